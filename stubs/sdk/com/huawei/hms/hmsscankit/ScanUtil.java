// Stand-in for HMS ScanKit's ScanUtil (Huawei's repository is not served). Decoding hands on to
// zxing core: the bitmap's pixels are read and every code found is returned with its text and
// border (an empty array when none is found). startScan opens the app's own scanner screen, which
// answers the request with its result.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

public class ScanUtil {
  public static void startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
    activity.startActivityForResult(new Intent().setClassName(activity, "com.evrilia.scan.activity.ScanActivity"), requestCode);
  }

  public static HmsScan[] decodeWithBitmap(Context context, Bitmap bitmap, HmsScanAnalyzerOptions options) {
    if (bitmap == null) return new HmsScan[0];
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int[] pixels = new int[width * height];
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
    Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    if (options != null && options.types == HmsScan.QRCODE_SCAN_TYPE) hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
    if (options != null && options.photoMode) hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    Result[] results;
    try {
      results = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(image, hints);
    } catch (NotFoundException e) {
      return new HmsScan[0];
    }
    HmsScan[] scans = new HmsScan[results.length];
    for (int i = 0; i < results.length; i++) scans[i] = new HmsScan(results[i].getText(), border(results[i].getResultPoints()));
    return scans;
  }

  private static Rect border(ResultPoint[] points) {
    Rect rect = null;
    for (ResultPoint p : points) {
      if (p == null) continue;
      if (rect == null) rect = new Rect((int) p.getX(), (int) p.getY(), (int) p.getX(), (int) p.getY());
      else rect.union((int) p.getX(), (int) p.getY());
    }
    return rect == null ? new Rect() : rect;
  }
}
