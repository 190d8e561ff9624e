// Stand-in for HMS Map Kit's CameraUpdate (not served): a change of the camera position.
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;
import java.util.function.UnaryOperator;

public final class CameraUpdate {
  private final UnaryOperator<CameraPosition> change;

  CameraUpdate(UnaryOperator<CameraPosition> change) {
    this.change = change;
  }

  CameraPosition apply(CameraPosition from) {
    return change.apply(from);
  }
}
