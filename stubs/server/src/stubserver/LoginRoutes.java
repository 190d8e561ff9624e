// Stand-in for the backend's account endpoints: login on the cloud and fusion paths (the app sends
// MD5("CET_Matterhorn#<password>#<timestamps>"), checked against the users of data/login/users.json),
// the push registration of a logged-in user (register and remove), the tenant projects of the
// session's user, and the platform's version and flag (data/login/users.json "platform"; fusion when
// platformFlag is "fusion"; usePlatform changes it until the server is reset).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class LoginRoutes implements StubServer.Routes {
  private static LoginRoutes current;
  private final JsonObject seed = StubServer.dataJson("login/users.json").getAsJsonObject();
  /** token -> user id of each session. */
  private final Map<String, String> sessions = new ConcurrentHashMap<>();
  /** user id -> push registration id. */
  private final Map<String, String> registrations = new ConcurrentHashMap<>();

  /** The push registration ids of the running server, by user id. */
  public static Map<String, String> registrations() {
    return new LinkedHashMap<>(current.registrations);
  }

  /** The platform flag the running server answers with ("fusion" or ""). */
  public static void usePlatform(String flag) {
    current.seed.getAsJsonObject("platform").addProperty("platformFlag", flag);
  }

  @Override
  public void register(StubServer server) {
    current = this;
    String b = StubServer.BACKEND;
    server.on(b, "/powercloud/v3/auth/app/login", this::login);
    server.on(b, "/fusion-auth/cloud/api/auth/v1/login", this::login);
    server.on(b, "/fusion-gateway/powercloud/app/api/system/info/version", req -> StubServer.ok(seed.get("platform")));
    server.on(b, "/fusion-gateway/powercloud/app/api/auth/user/hub/list", req -> {
      JsonObject u = user(sessions.get(String.valueOf(req.header("Authorization"))));
      return u == null ? StubServer.envelope(401, "未登录", null, 0) : StubServer.ok(u.get("projects"));
    });
    server.on(b, "/powercloud/v3/app/notice/register", this::pushRegister);
    server.on(b, "/fusion-gateway/powercloud/app/api/notice/register", this::pushRegister);
  }

  private StubServer.Response login(StubServer.Request req) {
    JsonObject body = req.json();
    String name = text(body.get("userName"));
    for (JsonElement e : seed.getAsJsonArray("users")) {
      JsonObject u = e.getAsJsonObject();
      if (!name.equals(text(u.get("userName")))) continue;
      String hash = md5("CET_Matterhorn#" + text(u.get("password")) + "#" + text(body.get("timestamps")));
      if (!hash.equalsIgnoreCase(text(body.get("password")))) break;
      JsonObject user = u.getAsJsonObject("user");
      String token = UUID.randomUUID().toString();
      sessions.put(token, text(user.get("id")));
      JsonObject data = new JsonObject();
      data.addProperty("token", token);
      data.addProperty("id", text(user.get("id")));
      data.add("user", user);
      return StubServer.ok(data);
    }
    return StubServer.envelope(10001, "用户名或密码错误", null, 0);
  }

  /** POST stores the registration id of the body's user; DELETE removes that of the token's user. */
  private StubServer.Response pushRegister(StubServer.Request req) {
    if (req.method.equals("DELETE")) {
      String userId = sessions.get(String.valueOf(req.header("Authorization")));
      if (userId == null || !userId.equals(req.header("User-ID"))) return StubServer.envelope(401, "未登录", null, 0);
      registrations.remove(userId);
      return StubServer.ok(null);
    }
    JsonObject body = req.json();
    String userId = text(body.get("userId"));
    if (!sessions.containsValue(userId)) return StubServer.envelope(401, "未登录", null, 0);
    registrations.put(userId, text(body.get("regId")));
    return StubServer.ok(null);
  }

  private JsonObject user(String id) {
    for (JsonElement e : seed.getAsJsonArray("users"))
      if (text(e.getAsJsonObject().getAsJsonObject("user").get("id")).equals(id)) return e.getAsJsonObject();
    return null;
  }

  private static String text(JsonElement e) {
    return e == null || e.isJsonNull() ? "" : e.getAsString();
  }

  private static String md5(String s) {
    try {
      return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
