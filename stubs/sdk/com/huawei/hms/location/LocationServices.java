// Stand-in for HMS Location Kit's LocationServices (com.huawei.hms:location, not served).
package com.huawei.hms.location;

import android.content.Context;

public final class LocationServices {
  public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
    return new FusedLocationProviderClient(context);
  }
}
