// Stand-in for HMS Map Kit's BitmapDescriptor (not served): the drawable resource of an icon.
package com.huawei.hms.maps.model;

public final class BitmapDescriptor {
  public final int resourceId;

  BitmapDescriptor(int resourceId) {
    this.resourceId = resourceId;
  }
}
