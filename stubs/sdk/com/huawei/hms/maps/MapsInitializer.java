// Stand-in for HMS Map Kit's MapsInitializer (com.huawei.hms:maps, not served): there is no map
// service to set up; it notes that the app initialised the kit.
package com.huawei.hms.maps;

import android.content.Context;

public final class MapsInitializer {
  private static boolean initialized;

  public static void initialize(Context context) {
    initialized = true;
  }

  public static boolean isInitialized() {
    return initialized;
  }
}
