// Stand-in for JPush's JPushMessageReceiver (client SDK not served by any registry): the app's receiver
// of push broadcasts; a tapped notification (JPushInterface.ACTION_NOTIFICATION_OPENED) is handed to
// onNotifyMessageOpened.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
  public static final String EXTRA_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
  public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

  @Override
  public void onReceive(Context context, Intent intent) {
    if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
      NotificationMessage message = new NotificationMessage();
      message.notificationTitle = intent.getStringExtra(EXTRA_TITLE);
      message.notificationContent = intent.getStringExtra(EXTRA_ALERT);
      onNotifyMessageOpened(context, message);
    }
  }

  public void onNotifyMessageOpened(Context context, NotificationMessage message) {
  }
}
