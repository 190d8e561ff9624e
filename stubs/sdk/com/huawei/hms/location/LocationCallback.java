// Stand-in for HMS Location Kit's LocationCallback (not served).
package com.huawei.hms.location;

public abstract class LocationCallback {
  public void onLocationResult(LocationResult locationResult) {}
}
