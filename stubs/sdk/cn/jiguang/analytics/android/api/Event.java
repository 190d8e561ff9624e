// Stand-in for JAnalytics' Event (client SDK not served by any registry): an event's key-value pairs.
package cn.jiguang.analytics.android.api;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Event {
  private final Map<String, String> extra = new LinkedHashMap<>();

  public void addKeyValue(String key, String value) {
    extra.put(key, value);
  }

  public Map<String, String> getExtra() {
    return extra;
  }
}
