// Stand-in for HMS Map Kit's HuaweiMap (not served). Draws nothing: it keeps the markers and
// polylines added (until removed), the camera position and the UI settings, so they can be seen.
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.Polyline;
import com.huawei.hms.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;

public class HuaweiMap {
  private final List<Marker> markers = new ArrayList<>();
  private final List<Polyline> polylines = new ArrayList<>();
  private final UiSettings uiSettings = new UiSettings();
  private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 3f, 0f, 0f);

  public interface CancelableCallback {
    void onFinish();

    void onCancel();
  }

  public static class UiSettings {
    private boolean zoomControlsEnabled = true;

    public boolean isZoomControlsEnabled() {
      return zoomControlsEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
      zoomControlsEnabled = enabled;
    }
  }

  public UiSettings getUiSettings() {
    return uiSettings;
  }

  public void moveCamera(CameraUpdate update) {
    cameraPosition = update.apply(cameraPosition);
  }

  /**
   * This jumps to the new position and calls onFinish before returning. The kit instead animates
   * the camera, then calls onFinish once the move ends, or onCancel if it is interrupted.
   */
  public void animateCamera(CameraUpdate update, CancelableCallback callback) {
    moveCamera(update);
    if (callback != null) callback.onFinish();
  }

  public CameraPosition getCameraPosition() {
    return cameraPosition;
  }

  public Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker(options, markers::remove);
    markers.add(marker);
    return marker;
  }

  public Polyline addPolyline(PolylineOptions options) {
    Polyline polyline = new Polyline(options, polylines::remove);
    polylines.add(polyline);
    return polyline;
  }

  public List<Marker> getMarkers() {
    return new ArrayList<>(markers);
  }

  public List<Polyline> getPolylines() {
    return new ArrayList<>(polylines);
  }
}
