// Stand-in for the privacy policy host named in PrivacyActivity (privacy.host.example): its page.
package stubserver;

import java.nio.charset.StandardCharsets;

final class PrivacyRoutes implements StubServer.Routes {
  @Override
  public void register(StubServer server) {
    byte[] page = StubServer.data("privacy/index.html").getBytes(StandardCharsets.UTF_8);
    server.on("privacy.host.example", "/privacy/*", req -> new StubServer.Response(200, "text/html; charset=utf-8", page));
  }
}
