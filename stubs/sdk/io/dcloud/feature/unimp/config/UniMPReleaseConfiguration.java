// Stand-in for the DCloud uni mini-program SDK's release options (io.dcloud.feature.unimp.config;
// the SDK is offline AARs only): the wgt package to install.
package io.dcloud.feature.unimp.config;

public class UniMPReleaseConfiguration {
  public String wgtPath;
}
