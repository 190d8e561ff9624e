// Stand-in for HMS Map Kit's Polyline (not served): a line on a HuaweiMap stand-in; remove() takes
// it off that map.
package com.huawei.hms.maps.model;

import java.util.List;
import java.util.function.Consumer;

public final class Polyline {
  private final PolylineOptions options;
  private final Consumer<Polyline> onRemove;

  public Polyline(PolylineOptions options, Consumer<Polyline> onRemove) {
    this.options = options;
    this.onRemove = onRemove;
  }

  public List<LatLng> getPoints() {
    return options.getPoints();
  }

  public int getColor() {
    return options.getColor();
  }

  public float getWidth() {
    return options.getWidth();
  }

  public void remove() {
    onRemove.accept(this);
  }
}
