// Stand-in for XXPermissions (com.hjq.permissions; JitPack-only, not served). It asks through
// Android's runtime permission API and answers from the real result: what is granted already is
// answered at once; otherwise the system's request is shown and, when the asking activity comes
// back from it (paused, then resumed), each permission is answered granted or denied as it is then.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
  private static final int REQUEST_CODE = 1025;
  private final Activity activity;
  private final List<String> permissions = new ArrayList<>();

  private XXPermissions(Activity activity) {
    this.activity = activity;
  }

  public static XXPermissions with(Activity activity) {
    return new XXPermissions(activity);
  }

  public XXPermissions permission(String... permissions) {
    this.permissions.addAll(Arrays.asList(permissions));
    return this;
  }

  public static boolean isGranted(Context context, String... permissions) {
    for (String p : permissions) {
      if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) return false;
    }
    return true;
  }

  public void request(OnPermissionCallback callback) {
    if (isGranted(activity, permissions.toArray(new String[0]))) {
      callback.onGranted(new ArrayList<>(permissions), true);
      return;
    }
    activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      private boolean paused;

      @Override public void onActivityPaused(Activity a) {
        if (a == activity) paused = true;
      }

      @Override public void onActivityResumed(Activity a) {
        if (a != activity || !paused) return;
        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        answer(callback);
      }

      @Override public void onActivityDestroyed(Activity a) {
        if (a == activity) activity.getApplication().unregisterActivityLifecycleCallbacks(this);
      }

      @Override public void onActivityCreated(Activity a, Bundle b) {}
      @Override public void onActivityStarted(Activity a) {}
      @Override public void onActivityStopped(Activity a) {}
      @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
    });
    activity.requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
  }

  private void answer(OnPermissionCallback callback) {
    List<String> granted = new ArrayList<>();
    List<String> denied = new ArrayList<>();
    boolean never = false;
    for (String p : permissions) {
      if (isGranted(activity, p)) {
        granted.add(p);
      } else {
        denied.add(p);
        never |= !activity.shouldShowRequestPermissionRationale(p);
      }
    }
    if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
    if (!denied.isEmpty()) callback.onDenied(denied, never);
  }
}
