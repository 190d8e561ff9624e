// Stand-in for JAnalytics' BrowseEvent (client SDK not served by any registry): a page view with its
// duration in seconds.
package cn.jiguang.analytics.android.api;

/**
 * Holds a page view's id, name, type and duration; toString prints them with the inherited
 * key-value pairs.
 */
public class BrowseEvent extends Event {
  private String browseId;
  private String browseName;
  private String browseType;
  private float browseDuration;

  public String getBrowseId() {
    return browseId;
  }

  public void setBrowseId(String browseId) {
    this.browseId = browseId;
  }

  public String getBrowseName() {
    return browseName;
  }

  public void setBrowseName(String browseName) {
    this.browseName = browseName;
  }

  public String getBrowseType() {
    return browseType;
  }

  public void setBrowseType(String browseType) {
    this.browseType = browseType;
  }

  public float getBrowseDuration() {
    return browseDuration;
  }

  public void setBrowseDuration(float browseDuration) {
    this.browseDuration = browseDuration;
  }

  @Override
  public String toString() {
    return "BrowseEvent{browseId=" + browseId + ", browseName=" + browseName + ", browseType=" + browseType
        + ", browseDuration=" + browseDuration + ", extra=" + getExtra() + "}";
  }
}
