// Stand-in for HMS ScanKit's HmsScan (Huawei's repository is not served): one decoded code, its text
// and its border in the pixels of the decoded image. zxing gives no zoom hint, so the zoom is 1.0.
package com.huawei.hms.ml.scan;

import android.graphics.Rect;

public class HmsScan {
  public static final int QRCODE_SCAN_TYPE = 1;

  private final String originalValue;
  private final Rect borderRect;

  public HmsScan(String originalValue, Rect borderRect) {
    this.originalValue = originalValue;
    this.borderRect = borderRect;
  }

  public String getOriginalValue() {
    return originalValue;
  }

  public Rect getBorderRect() {
    return borderRect;
  }

  public double getZoomValue() {
    return 1.0;
  }
}
