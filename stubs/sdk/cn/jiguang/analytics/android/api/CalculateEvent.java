// Stand-in for JAnalytics' CalculateEvent (client SDK not served by any registry): a counted event.
package cn.jiguang.analytics.android.api;

/**
 * Holds an event id and value, printed with the inherited key-value pairs.
 */
public class CalculateEvent extends Event {
  private String eventId;
  private double eventValue;

  public CalculateEvent() {
  }

  public CalculateEvent(String eventId, double eventValue) {
    this.eventId = eventId;
    this.eventValue = eventValue;
  }

  public String getEventId() {
    return eventId;
  }

  public void setEventId(String eventId) {
    this.eventId = eventId;
  }

  public double getEventValue() {
    return eventValue;
  }

  public void setEventValue(double eventValue) {
    this.eventValue = eventValue;
  }

  @Override
  public String toString() {
    return "CalculateEvent{eventId=" + eventId + ", eventValue=" + eventValue + ", extra=" + getExtra() + "}";
  }
}
