// Stand-in for JCore's JCollectionAuth (client SDK not served by any registry): the user's consent to
// the SDK's data collection, kept for the process.
package cn.jiguang.api.utils;

import android.content.Context;

public final class JCollectionAuth {
  private static boolean auth;

  private JCollectionAuth() {
  }

  public static void setAuth(Context context, boolean enable) {
    auth = enable;
  }
}
