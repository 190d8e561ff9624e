// Stand-in for HMS ScanKit's HmsScanAnalyzer (not served): every code in a frame, keyed by position,
// decoded by ScanUtil's zxing hand-over.
package com.huawei.hms.ml.scan;

import android.util.SparseArray;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.mlsdk.common.MLFrame;

public class HmsScanAnalyzer {
  private final HmsScanAnalyzerOptions options;

  public HmsScanAnalyzer(HmsScanAnalyzerOptions options) {
    this.options = options;
  }

  public SparseArray<HmsScan> analyseFrame(MLFrame frame) {
    SparseArray<HmsScan> result = new SparseArray<>();
    HmsScan[] scans = ScanUtil.decodeWithBitmap(null, frame.getPreviewBitmap(), options);
    for (int i = 0; i < scans.length; i++) result.put(i, scans[i]);
    return result;
  }
}
