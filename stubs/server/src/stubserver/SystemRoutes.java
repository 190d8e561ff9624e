// Stand-in for the backend's system endpoints (component): the site's version and platform (a
// fusion site also answers behind fusion-gateway), the app config and home pages, roles, and the
// push unregistration at logout. Seeded from data/system; users carry the token they log in with.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

public final class SystemRoutes implements StubServer.Routes {
  private static JsonObject site;
  private static JsonArray users;
  private static final List<String> unregistered = new ArrayList<>();

  /** The site this backend is (its platformFlag, version, configs); changes hold until reset(). */
  public static synchronized JsonObject site() {
    return site;
  }

  /** The user ids whose push registration was dropped, oldest first. */
  public static synchronized List<String> unregistered() {
    return new ArrayList<>(unregistered);
  }

  /** The seed user whose token the request carries (Authorization), or null. */
  static synchronized JsonObject userOf(StubServer.Request req) {
    String token = req.header("Authorization");
    for (JsonElement u : users)
      if (token != null && token.equals(u.getAsJsonObject().get("token").getAsString())) return u.getAsJsonObject();
    return null;
  }

  static StubServer.Response unauthorized() {
    return StubServer.envelope(401, "登录已失效", null, 0);
  }

  private static boolean fusion() {
    return "fusion".equals(site().has("platformFlag") ? site().get("platformFlag").getAsString() : "");
  }

  @Override
  public void register(StubServer server) {
    synchronized (SystemRoutes.class) {
      site = StubServer.dataJson("system/site.json").getAsJsonObject();
      users = StubServer.dataJson("system/users.json").getAsJsonArray();
      unregistered.clear();
    }
    JsonArray roles = StubServer.dataJson("system/roles.json").getAsJsonArray();
    String b = StubServer.BACKEND;
    String gw = "/fusion-gateway/powercloud/app/api";
    server.on(b, "/powercloud/v3/system/info/version", req -> StubServer.ok(site().get("version")));
    server.on(b, "/powercloud/v3/system/info/appConfig", req -> StubServer.ok(site().get("appConfig")));
    server.on(b, gw + "/system/info/version", req -> {
      if (!fusion()) return StubServer.Response.json(404, "{\"code\":404,\"msg\":\"no such endpoint\"}");
      JsonObject v = new JsonObject();
      v.add("version", site().get("version"));
      v.add("platformFlag", site().get("platformFlag"));
      return StubServer.ok(v);
    });
    server.on(b, gw + "/system/info/appConfig", req -> StubServer.ok(site().get("appConfig")));
    server.on(b, gw + "/system/info/mapConfig", req -> {
      JsonElement c = site().getAsJsonObject("mapConfig").get(req.query.getOrDefault("type", ""));
      return c == null ? StubServer.envelope(1, "unknown map type", null, 0) : StubServer.ok(c);
    });
    server.on(b, "/publish/menu/api/homePageList", req -> StubServer.ok(site().get("homePages")));
    server.on(b, "/auth/v1/role/*", req -> {
      String id = req.path.substring(req.path.lastIndexOf('/') + 1);
      for (JsonElement r : roles)
        if (r.getAsJsonObject().get("id").getAsString().equals(id)) return StubServer.ok(r);
      return StubServer.envelope(1, "no such role", null, 0);
    });
    StubServer.Handler unregister = req -> {
      JsonObject user = userOf(req);
      if (user == null) return unauthorized();
      synchronized (SystemRoutes.class) {
        unregistered.add(user.get("id").getAsString());
      }
      return StubServer.ok(null);
    };
    server.on(b, "/powercloud/v3/app/notice/register", unregister);
    server.on(b, gw + "/notice/register", unregister);
  }
}
