// Stand-in for XXPermissions' permission names (com.hjq.permissions, JitPack only).
package com.hjq.permissions;

public final class Permission {
  public static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";

  private Permission() {}
}
