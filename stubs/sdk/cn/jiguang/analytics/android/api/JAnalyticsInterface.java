// Stand-in for JAnalytics' JAnalyticsInterface (client SDK not served by any registry; analytics is an
// outside service). Nothing is sent anywhere: the events the app hands over are kept in memory, in
// order, so its calls can be seen. A page's start and end make one BrowseEvent of type "page" with the
// time between them.
package cn.jiguang.analytics.android.api;

import android.content.Context;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class JAnalyticsInterface {
  private static final List<Event> events = new ArrayList<>();
  private static final Map<String, Long> pageStarts = new HashMap<>();

  private JAnalyticsInterface() {
  }

  public static void init(Context context) {
  }

  public static void onEvent(Context context, Event event) {
    synchronized (events) {
      events.add(event);
    }
  }

  public static void onPageStart(Context context, String pageName) {
    synchronized (events) {
      pageStarts.put(pageName, System.currentTimeMillis());
    }
  }

  public static void onPageEnd(Context context, String pageName) {
    Long start;
    synchronized (events) {
      start = pageStarts.remove(pageName);
    }
    if (start == null) return;
    BrowseEvent page = new BrowseEvent();
    page.setBrowseId(pageName);
    page.setBrowseName(pageName);
    page.setBrowseType("page");
    page.setBrowseDuration((System.currentTimeMillis() - start) / 1000f);
    onEvent(context, page);
  }

  /** The events kept so far, oldest first. */
  public static List<Event> getEvents() {
    synchronized (events) {
      return new ArrayList<>(events);
    }
  }
}
