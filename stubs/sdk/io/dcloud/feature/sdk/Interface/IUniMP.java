// Stand-in for the DCloud uni mini-program SDK's handle of an opened mini program
// (io.dcloud.feature.sdk.Interface; the SDK is offline AARs only).
package io.dcloud.feature.sdk.Interface;

public interface IUniMP {
  String getAppid();

  boolean isRunning();

  boolean closeUniMP();
}
