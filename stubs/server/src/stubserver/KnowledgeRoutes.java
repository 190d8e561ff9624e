// Stand-in for the backend's knowledge base: the folders a user (User-ID header) may see and the
// files of such a folder, seeded from stubs/server/data/knowledge (FileRoutes serves the files).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Folder visibility rests only on the User-ID header matching a folder's users list, and no token
 * is checked.
 */
final class KnowledgeRoutes implements StubServer.Routes {
  private final JsonArray folders = StubServer.dataJson("knowledge/folders.json").getAsJsonArray();
  private final JsonArray files = StubServer.dataJson("knowledge/files.json").getAsJsonArray();

  @Override
  public void register(StubServer server) {
    String b = StubServer.BACKEND;
    for (String prefix : new String[] {"/powercloud/v3/knowledge/query/", "/fusion-gateway/powercloud/workorder/api/knowledge/query/"}) {
      server.on(b, prefix + "authFolders", req -> StubServer.ok(visibleFolders(req.header("User-ID"))));
      server.on(b, prefix + "files/*", req -> files(req.header("User-ID"), req.path.substring(req.path.lastIndexOf('/') + 1)));
    }
  }

  private JsonArray visibleFolders(String userId) {
    JsonArray out = new JsonArray();
    for (JsonElement e : folders) {
      JsonObject f = e.getAsJsonObject();
      if (userId == null || !f.getAsJsonArray("users").contains(new JsonPrimitive(userId))) continue;
      JsonObject o = new JsonObject();
      o.add("id", f.get("id"));
      o.add("name", f.get("name"));
      out.add(o);
    }
    return out;
  }

  private StubServer.Response files(String userId, String folderId) {
    boolean visible = false;
    for (JsonElement f : visibleFolders(userId)) visible |= f.getAsJsonObject().get("id").getAsString().equals(folderId);
    if (!visible) return StubServer.envelope(1, "无权查看该文件夹", null, 0);
    JsonArray out = new JsonArray();
    for (JsonElement e : files) {
      JsonObject f = e.getAsJsonObject();
      if (!f.get("folderId").getAsString().equals(folderId)) continue;
      JsonObject o = new JsonObject();
      o.add("name", f.get("name"));
      o.add("storagePath", f.get("storagePath"));
      out.add(o);
    }
    return StubServer.ok(out);
  }
}
