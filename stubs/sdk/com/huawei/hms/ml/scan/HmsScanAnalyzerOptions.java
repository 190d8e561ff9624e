// Stand-in for HMS ScanKit's HmsScanAnalyzerOptions (not served): the code types to look for
// (0 = every type) and whether the image is a photo (decoded more thoroughly).
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
  public final int types;
  public final boolean photoMode;

  private HmsScanAnalyzerOptions(int types, boolean photoMode) {
    this.types = types;
    this.photoMode = photoMode;
  }

  public static class Creator {
    private int types;
    private boolean photoMode;

    public Creator setHmsScanTypes(int type, int... otherTypes) {
      types = type;
      for (int t : otherTypes) types |= t;
      return this;
    }

    public Creator setPhotoMode(boolean photoMode) {
      this.photoMode = photoMode;
      return this;
    }

    public HmsScanAnalyzerOptions create() {
      return new HmsScanAnalyzerOptions(types, photoMode);
    }
  }
}
