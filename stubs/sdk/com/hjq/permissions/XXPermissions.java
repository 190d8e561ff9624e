// Stand-in for XXPermissions (com.hjq.permissions, JitPack only): checks the runtime permissions
// the app holds and reports them to the callback; it shows no system prompt of its own.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
  private final Activity activity;
  private final List<String> permissions = new ArrayList<>();

  private XXPermissions(Activity activity) {
    this.activity = activity;
  }

  public static XXPermissions with(Activity activity) {
    return new XXPermissions(activity);
  }

  public XXPermissions permission(String... names) {
    permissions.addAll(Arrays.asList(names));
    return this;
  }

  public void request(OnPermissionCallback callback) {
    List<String> granted = new ArrayList<>();
    List<String> denied = new ArrayList<>();
    for (String p : permissions) (isGranted(activity, p) ? granted : denied).add(p);
    if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
    if (!denied.isEmpty()) callback.onDenied(denied, false);
  }

  public static boolean isGranted(Context context, String... names) {
    for (String p : names)
      if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) return false;
    return true;
  }
}
