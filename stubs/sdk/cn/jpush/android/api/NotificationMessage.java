// Stand-in for JPush's NotificationMessage (client SDK not served by any registry): the tapped
// notification's title and text.
package cn.jpush.android.api;

public class NotificationMessage {
  public String notificationTitle;
  public String notificationContent;
}
