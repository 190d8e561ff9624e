// Stand-in for the backend of the main screen (home): menu groups per role (cloud path, fusion
// resources and group menus) and the fusion resource map, notices of a time range (newest first,
// pageParams' pageSize rows from the 1-based row pageNum), push registration (kept, readable
// through registrations()), the user's tenant/project list and permissions. Seeded from data/home;
// a request without a token is refused.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

/**
 * Menus, notices, hub lists and permissions come from fixed seed data, chosen by role id, ownerId
 * or User-ID header. Notice times are set relative to the moment register runs, each hoursAgo
 * hours before it, so the same seed always falls in the recent past.
 */
public final class HomeRoutes implements StubServer.Routes {
  private static final List<JsonObject> registrations = new ArrayList<>();

  /** The push registrations received ({regId, userId}), oldest first. */
  public static synchronized List<JsonObject> registrations() {
    return new ArrayList<>(registrations);
  }

  /**
   * Any non-empty Authorization header counts as signed in, and the token's value is never
   * checked.
   */
  private static boolean signedIn(StubServer.Request req) {
    String token = req.header("Authorization");
    return token != null && !token.isEmpty();
  }

  private static StubServer.Handler signed(StubServer.Handler h) {
    return req -> signedIn(req) ? h.handle(req) : StubServer.envelope(401, "登录已失效", null, 0);
  }

  private static JsonElement orEmpty(JsonObject map, String key) {
    JsonElement e = key == null ? null : map.get(key);
    return e == null ? new JsonArray() : e;
  }

  @Override
  public void register(StubServer server) {
    synchronized (HomeRoutes.class) {
      registrations.clear();
    }
    JsonObject menus = StubServer.dataJson("home/menus.json").getAsJsonObject();
    JsonArray notices = StubServer.dataJson("home/notices.json").getAsJsonArray();
    JsonObject users = StubServer.dataJson("home/users.json").getAsJsonObject();
    long seeded = System.currentTimeMillis();
    String b = StubServer.BACKEND;
    String gw = "/fusion-gateway/powercloud/app/api";

    server.on(b, "/powercloud/v3/role/appMenu/*", signed(req ->
        StubServer.ok(orEmpty(menus.getAsJsonObject("roles"), req.path.substring(req.path.lastIndexOf('/') + 1)))));
    StubServer.Handler roleMenus = signed(req ->
        StubServer.ok(orEmpty(menus.getAsJsonObject("roles"), str(req.json(), "ownerId"))));
    server.on(b, "/fusion-auth/cloud/api/auth/v1/resources", roleMenus);
    server.on(b, "/publish/menu/api/getGroupMenu", roleMenus);
    server.on(b, "/auth/v1/resourceMap", signed(req -> {
      JsonArray labels = new JsonArray();
      for (JsonElement l : orEmpty(menus.getAsJsonObject("resourceMap"), str(req.json(), "ownerId")).getAsJsonArray()) {
        JsonObject o = new JsonObject();
        o.add("resourceLabel", l);
        labels.add(o);
      }
      return StubServer.ok(labels);
    }));

    StubServer.Handler noticeQuery = signed(req -> {
      JsonObject q = req.json();
      long start = q.get("startTime").getAsLong();
      long end = q.get("endTime").getAsLong();
      JsonObject page = q.getAsJsonObject("pageParams");
      int size = page != null && page.has("pageSize") ? page.get("pageSize").getAsInt() : 20;
      int num = page != null && page.has("pageNum") ? page.get("pageNum").getAsInt() : 1;
      List<JsonObject> hits = new ArrayList<>();
      for (JsonElement e : notices) {
        JsonObject n = e.getAsJsonObject().deepCopy();
        long time = seeded - n.remove("hoursAgo").getAsLong() * 3_600_000L;
        if (time < start || time > end) continue;
        n.addProperty("recordTime", time);
        hits.add(n);
      }
      hits.sort((x, y) -> Long.compare(y.get("recordTime").getAsLong(), x.get("recordTime").getAsLong()));
      JsonArray out = new JsonArray();
      for (int i = num - 1; i >= 0 && i < Math.min(hits.size(), num - 1 + size); i++) out.add(hits.get(i));
      return StubServer.envelope(0, "", out, hits.size());
    });
    server.on(b, "/powercloud/v3/log/notice/query/app/all", noticeQuery);
    server.on(b, gw + "/log/notice/query/app/all", noticeQuery);

    // The same paths unregister with DELETE (the system area): other methods go on to its handler.
    for (String path : new String[] {"/powercloud/v3/app/notice/register", gw + "/notice/register"}) {
      StubServer.Handler before = server.handler(b, path);
      server.on(b, path, req -> {
        if (!"POST".equals(req.method))
          return before == null ? StubServer.Response.json(404, "{\"code\":404,\"msg\":\"no such endpoint\"}") : before.handle(req);
        if (!signedIn(req)) return StubServer.envelope(401, "登录已失效", null, 0);
        synchronized (HomeRoutes.class) {
          registrations.add(req.json());
        }
        return StubServer.ok(null);
      });
    }

    server.on(b, gw + "/auth/user/hub/list", signed(req ->
        StubServer.ok(orEmpty(users.getAsJsonObject("hubs"), req.header("User-ID")))));
    server.on(b, gw + "/auth/user/permissions", signed(req -> {
      JsonArray auths = new JsonArray();
      for (JsonElement name : orEmpty(users.getAsJsonObject("permissions"), req.header("User-ID")).getAsJsonArray()) {
        JsonObject o = new JsonObject();
        o.add("name", name);
        auths.add(o);
      }
      JsonObject data = new JsonObject();
      data.add("auths", auths);
      return StubServer.ok(data);
    }));
  }

  private static String str(JsonObject o, String key) {
    return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
  }
}
