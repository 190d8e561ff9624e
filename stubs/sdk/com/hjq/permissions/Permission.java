// Stand-in for XXPermissions' Permission names (com.hjq.permissions; JitPack-only, not served).
package com.hjq.permissions;

public final class Permission {
  public static final String CAMERA = "android.permission.CAMERA";
  public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
  public static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";

  private Permission() {}
}
