// Stand-in for the backend's download folder (ip:port/downloads/): the self-hosted update's
// AppUpdate.json and the APKs it names, served from stubs/server/data/downloads.
package stubserver;

import java.io.IOException;
import java.io.InputStream;

final class DownloadsRoutes implements StubServer.Routes {
  @Override
  public void register(StubServer server) {
    server.on(StubServer.BACKEND, "/downloads/*", req -> file(req.path.substring(1)));
  }

  /** A seed file as it is stored (404 when there is none). */
  static StubServer.Response file(String name) throws IOException {
    try (InputStream in = StubServer.class.getResourceAsStream("/stubdata/" + name)) {
      if (in == null) return StubServer.Response.json(404, "{\"code\":404,\"msg\":\"no such file\"}");
      String type = name.endsWith(".json") ? "application/json; charset=utf-8" : "application/vnd.android.package-archive";
      return new StubServer.Response(200, type, StubServer.readAll(in));
    }
  }
}
