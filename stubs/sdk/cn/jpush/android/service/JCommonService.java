// Stand-in for JCore's JCommonService (client SDK not served by any registry): the service the push
// SDK binds to in the app's process; here it offers no binder.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
