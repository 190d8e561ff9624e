// Stand-in for HMS Map Kit's MapView (not served; the real one renders map tiles natively). A plain
// view holding one HuaweiMap, which keeps what the app drew on it; getMapAsync hands that map over
// on the main thread, as the kit does once the map is ready.
package com.huawei.hms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
  private final HuaweiMap map = new HuaweiMap();

  public MapView(Context context) {
    super(context);
  }

  public MapView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void getMapAsync(OnMapReadyCallback callback) {
    new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
  }

  /** The map this view shows (what was drawn on it can be read back). */
  public HuaweiMap getMap() {
    return map;
  }

  public void onCreate(Bundle savedInstanceState) {}

  public void onResume() {}

  public void onPause() {}

  public void onDestroy() {}

  public void onSaveInstanceState(Bundle outState) {}
}
