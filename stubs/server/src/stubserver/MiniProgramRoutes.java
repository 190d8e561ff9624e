// Stand-in for the mini-program server (https mobile-s1.example, or the backend's address when the app
// stores it): the check answers the md5 and path of the wgt it holds in stubs/server/data/mini for
// the app id and environment (<mpId>_<env>.wgt; env 0 test, 1 release), and the file is served there.
package stubserver;

import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class MiniProgramRoutes implements StubServer.Routes {
  static final String HOST = "mobile-s1.example";
  private static final String FILES = "/publish/mp/wgt/";

  /** The wgt held under that name, or null. */
  private static byte[] wgt(String name) throws IOException {
    if (!name.matches("[\\w-]+\\.wgt")) return null;
    try (InputStream in = StubServer.class.getResourceAsStream("/stubdata/mini/" + name)) {
      return in == null ? null : StubServer.readAll(in);
    }
  }

  @Override
  public void register(StubServer server) {
    for (String host : new String[] {HOST, StubServer.BACKEND}) {
      server.on(host, "/publish/mp/api/mobile/check", req -> {
        JsonObject body = req.json();
        String mpId = body.has("mpId") ? body.get("mpId").getAsString() : "";
        String name = mpId + "_" + (body.has("env") ? body.get("env").getAsInt() : 1) + ".wgt";
        byte[] file = wgt(name);
        if (file == null) return StubServer.envelope(1, "no such mini program", null, 0);
        JsonObject data = new JsonObject();
        data.addProperty("mpId", mpId);
        data.addProperty("md5", md5(file));
        data.addProperty("filePath", FILES + name);
        return StubServer.ok(data);
      });
      server.on(host, FILES + "*", req -> {
        byte[] file = wgt(req.path.substring(FILES.length()));
        return file == null ? StubServer.Response.json(404, "{\"code\":404,\"msg\":\"no such file\"}")
            : new StubServer.Response(200, "application/octet-stream", file);
      });
    }
  }

  private static String md5(byte[] bytes) {
    try {
      return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
