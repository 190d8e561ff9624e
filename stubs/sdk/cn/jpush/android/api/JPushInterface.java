// Stand-in for JPush's JPushInterface (client SDK not served by any registry; push is an outside
// service that can't be had here). init gives this install a registration id once and keeps it in
// SharedPreferences; nothing is sent anywhere.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;

public final class JPushInterface {
  /** The broadcast the push service sends to the app's receiver when a notification is tapped. */
  public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
  private static final String PREFS = "jpush_stand_in";
  private static final String REGISTRATION_ID = "registration_id";
  private static boolean debugMode;

  private JPushInterface() {
  }

  public static void setDebugMode(boolean debug) {
    debugMode = debug;
  }

  public static void init(Context context) {
    SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    if (!sp.contains(REGISTRATION_ID)) {
      String id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
      sp.edit().putString(REGISTRATION_ID, id).apply();
    }
  }

  /** The id of this install, or "" before init has run once. */
  public static String getRegistrationID(Context context) {
    return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(REGISTRATION_ID, "");
  }
}
