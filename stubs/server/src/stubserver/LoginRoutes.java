// Stand-in for the backend's login on the cloud and fusion paths: the app sends
// MD5("CET_Matterhorn#<password>#<timestamps>"), checked against the users of data/login/users.json;
// the answer carries the user's session token, which the other areas know (data/system/users.json).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

public final class LoginRoutes implements StubServer.Routes {
  private final JsonObject seed = StubServer.dataJson("login/users.json").getAsJsonObject();

  /** The platform flag the running server answers with ("fusion" or ""), until it is reset. */
  public static void usePlatform(String flag) {
    SystemRoutes.site().addProperty("platformFlag", flag);
  }

  @Override
  public void register(StubServer server) {
    String b = StubServer.BACKEND;
    server.on(b, "/powercloud/v3/auth/app/login", this::login);
    server.on(b, "/fusion-auth/cloud/api/auth/v1/login", this::login);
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
      String token = text(u.get("token"));
      JsonObject data = new JsonObject();
      data.addProperty("token", token);
      data.addProperty("id", text(user.get("id")));
      data.add("user", user);
      return StubServer.ok(data);
    }
    return StubServer.envelope(10001, "用户名或密码错误", null, 0);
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
