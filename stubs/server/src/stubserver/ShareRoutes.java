// Stand-in for the share service (share-service.example) that CETShareView asks for the app's
// download page: the page address, the app name and its platforms ("1" iOS, "2" Android).
package stubserver;

final class ShareRoutes implements StubServer.Routes {
  static final String HOST = "share-service.example";

  @Override
  public void register(StubServer server) {
    server.on(HOST, "/", req -> StubServer.ok(StubServer.dataJson("share/share.json")));
  }
}
