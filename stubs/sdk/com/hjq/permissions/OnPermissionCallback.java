// Stand-in for XXPermissions' OnPermissionCallback (not served): the granted ones (all = nothing
// refused) and the refused ones (never = the system will not ask again).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
  void onGranted(List<String> permissions, boolean all);

  default void onDenied(List<String> permissions, boolean never) {}
}
