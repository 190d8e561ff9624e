// Stand-in for the backend's location endpoints (component): per user (by token), the history
// routes posted at going off duty, the current route (replaced by each upload) and the current
// position, in the standard and the fusion paths.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocationRoutes implements StubServer.Routes {
  private static final Map<String, List<JsonObject>> histories = new LinkedHashMap<>();
  private static final Map<String, JsonArray> routes = new LinkedHashMap<>();
  private static final Map<String, JsonObject> positions = new LinkedHashMap<>();

  /** The history routes the user posted, oldest first. */
  public static synchronized List<JsonObject> histories(String userId) {
    return new ArrayList<>(histories.getOrDefault(userId, List.of()));
  }

  /** The user's current route as last uploaded, or null. */
  public static synchronized JsonArray route(String userId) {
    return routes.get(userId);
  }

  public static synchronized JsonObject position(String userId) {
    return positions.get(userId);
  }

  @Override
  public void register(StubServer server) {
    synchronized (LocationRoutes.class) {
      histories.clear();
      routes.clear();
      positions.clear();
    }
    String b = StubServer.BACKEND;
    for (String base : new String[] {"/powercloud/v3/location", "/fusion-gateway/powercloud/workorder/api/location"}) {
      server.on(b, base + "/history", req -> withUser(req, (id, body) -> {
        JsonObject route = body.getAsJsonObject();
        if (!route.has("routeData") || route.getAsJsonArray("routeData").isEmpty())
          return StubServer.envelope(1, "empty route", null, 0);
        histories.computeIfAbsent(id, k -> new ArrayList<>()).add(route);
        return StubServer.ok(null);
      }));
      server.on(b, base + "/current/route", req -> withUser(req, (id, body) -> {
        routes.put(id, body.getAsJsonArray());
        return StubServer.ok(null);
      }));
      server.on(b, base + "/current", req -> withUser(req, (id, body) -> {
        positions.put(id, body.getAsJsonObject());
        return StubServer.ok(null);
      }));
    }
  }

  private interface Store {
    StubServer.Response apply(String userId, JsonElement body);
  }

  private static StubServer.Response withUser(StubServer.Request req, Store store) {
    JsonObject user = SystemRoutes.userOf(req);
    if (user == null) return SystemRoutes.unauthorized();
    synchronized (LocationRoutes.class) {
      return store.apply(user.get("id").getAsString(), JsonParser.parseString(req.text()));
    }
  }
}
