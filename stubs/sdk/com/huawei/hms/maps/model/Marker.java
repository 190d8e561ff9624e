// Stand-in for HMS Map Kit's Marker (not served): a marker on a HuaweiMap stand-in; remove() takes
// it off that map.
package com.huawei.hms.maps.model;

import java.util.function.Consumer;

public final class Marker {
  private final MarkerOptions options;
  private final Consumer<Marker> onRemove;

  public Marker(MarkerOptions options, Consumer<Marker> onRemove) {
    this.options = options;
    this.onRemove = onRemove;
  }

  public LatLng getPosition() {
    return options.getPosition();
  }

  public BitmapDescriptor getIcon() {
    return options.getIcon();
  }

  public void remove() {
    onRemove.accept(this);
  }
}
