// Stand-in for the DCloud uni mini-program SDK's open options (io.dcloud.feature.unimp.config; the
// SDK is offline AARs only): the data and arguments handed to the program and the page it opens on.
package io.dcloud.feature.unimp.config;

import org.json.JSONObject;

public class UniMPOpenConfiguration {
  public JSONObject extraData;
  public JSONObject arguments;
  public String redirectPath;
}
