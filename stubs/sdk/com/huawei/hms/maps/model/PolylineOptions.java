// Stand-in for HMS Map Kit's PolylineOptions (not served).
package com.huawei.hms.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PolylineOptions {
  private final List<LatLng> points = new ArrayList<>();
  private int color = 0xff000000;
  private float width = 10f;

  public PolylineOptions add(LatLng... points) {
    this.points.addAll(Arrays.asList(points));
    return this;
  }

  public PolylineOptions color(int color) {
    this.color = color;
    return this;
  }

  public PolylineOptions width(float width) {
    this.width = width;
    return this;
  }

  public List<LatLng> getPoints() {
    return points;
  }

  public int getColor() {
    return color;
  }

  public float getWidth() {
    return width;
  }
}
