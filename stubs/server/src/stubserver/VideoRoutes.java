// Stand-in for the backend's video monitoring: the node tree under a project cut to the labels
// asked for (cloud and fusion paths), the cameras of a room with their play URLs as {"hls":url}
// (cameras without a stream have none), and one camera's URL, seeded from stubs/server/data/video.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class VideoRoutes implements StubServer.Routes {
  private final JsonArray nodes = StubServer.dataJson("video/nodes.json").getAsJsonArray();
  private final JsonArray cameras = StubServer.dataJson("video/cameras.json").getAsJsonArray();

  @Override
  public void register(StubServer server) {
    String b = StubServer.BACKEND;
    server.on(b, "/powercloud/v3/nodeTree/common", req -> StubServer.ok(tree(req.json())));
    server.on(b, "/fusion-gateway/powercloud/scada/api/nodeTree/device/common", req -> StubServer.ok(tree(req.json())));
    server.on(b, "/powercloud/v3/environment/video/queryVideoByRoom", req -> StubServer.ok(ofRoom(req.json().get("roomId").getAsString())));
    server.on(b, "/fusion-gateway/powercloud/scada/api/environment/video/queryVideoByRoom", req -> StubServer.ok(ofRoom(req.json().get("roomId").getAsString())));
    server.on(b, "/powercloud/v3/environment/video/cameraUrl", req -> {
      JsonObject c = camera(req.query.get("id"));
      if (c == null || c.get("url").isJsonNull()) return StubServer.envelope(1, "摄像头不存在或未配置地址", null, 0);
      return StubServer.ok(c.get("url").getAsString());
    });
  }

  /** The root asked for, with only the descendants whose label is in subLabelList. */
  private JsonArray tree(JsonObject body) {
    JsonArray out = new JsonArray();
    for (JsonElement e : nodes) {
      JsonObject n = e.getAsJsonObject();
      if (n.get("id").getAsString().equals(body.get("rootId").getAsString())
          && n.get("modelLabel").getAsString().equals(body.get("rootLabel").getAsString()))
        out.add(node(n, body.getAsJsonArray("subLabelList")));
    }
    return out;
  }

  private static JsonObject node(JsonObject n, JsonArray labels) {
    JsonObject o = new JsonObject();
    for (String k : new String[] {"id", "name", "modelLabel", "roomtype"}) if (n.has(k)) o.add(k, n.get(k));
    o.addProperty("tree_id", n.get("modelLabel").getAsString() + "_" + n.get("id").getAsString());
    JsonArray children = new JsonArray();
    if (n.has("children"))
      for (JsonElement c : n.getAsJsonArray("children"))
        if (labels.contains(c.getAsJsonObject().get("modelLabel"))) children.add(node(c.getAsJsonObject(), labels));
    o.add("children", children);
    return o;
  }

  private JsonArray ofRoom(String roomId) {
    JsonArray out = new JsonArray();
    for (JsonElement e : cameras) {
      JsonObject c = e.getAsJsonObject();
      if (!c.get("roomId").getAsString().equals(roomId)) continue;
      JsonObject o = new JsonObject();
      o.add("id", c.get("id"));
      o.add("name", c.get("name"));
      if (!c.get("url").isJsonNull()) {
        JsonObject url = new JsonObject();
        url.add("hls", c.get("url"));
        o.addProperty("playUrl", url.toString());
      }
      out.add(o);
    }
    return out;
  }

  private JsonObject camera(String id) {
    for (JsonElement e : cameras) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
    return null;
  }
}
