// Stand-in for HMS Map Kit's CameraUpdateFactory (not served). Fitting bounds centres the camera
// on them (there is no viewport to fit a zoom to).
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
  public static CameraUpdate zoomTo(float zoom) {
    return new CameraUpdate(p -> new CameraPosition(p.target, zoom, p.tilt, p.bearing));
  }

  public static CameraUpdate newCameraPosition(CameraPosition position) {
    return new CameraUpdate(p -> position);
  }

  public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
    LatLng centre = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
        (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
    return new CameraUpdate(p -> new CameraPosition(centre, p.zoom, p.tilt, p.bearing));
  }
}
