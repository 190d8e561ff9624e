// Stand-in for the DCloud uni mini-program SDK's start options (io.dcloud.feature.sdk; the SDK is
// offline AARs only): the capsule button and background running switches, kept as given.
package io.dcloud.feature.sdk;

public final class DCSDKInitConfig {
  public final boolean capsule;
  public final boolean enableBackground;

  private DCSDKInitConfig(boolean capsule, boolean enableBackground) {
    this.capsule = capsule;
    this.enableBackground = enableBackground;
  }

  public static final class Builder {
    private boolean capsule;
    private boolean enableBackground;

    public Builder setCapsule(boolean capsule) {
      this.capsule = capsule;
      return this;
    }

    public Builder setEnableBackground(boolean enableBackground) {
      this.enableBackground = enableBackground;
      return this;
    }

    public DCSDKInitConfig build() {
      return new DCSDKInitConfig(capsule, enableBackground);
    }
  }
}
