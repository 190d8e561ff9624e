// Stand-in for the DCloud uni mini-program SDK's release result (io.dcloud.feature.unimp.config; the
// SDK is offline AARs only): code 1 and the installed path, or -1 and the reason.
package io.dcloud.feature.unimp.config;

public interface IUniMPReleaseCallBack {
  void onCallBack(int code, Object args);
}
