// Stand-in for the backend's defect endpoints (plain and fusion-gateway paths): the project's
// device tree, a device's dates, the defect query (time range, statuses, keyword, paged from the
// 1-based row pageNum, with total) and saveDefectEvent. It also holds the attachment files
// (the file-manager upload and download endpoints the defect screens use), seeded from
// stubs/server/data/wrong/files and kept in memory.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class WrongRoutes implements StubServer.Routes {
  static final int PAGE_SIZE = 10;

  private final JsonArray trees = StubServer.dataJson("wrong/tree.json").getAsJsonArray();
  private final JsonObject devices = StubServer.dataJson("wrong/devices.json").getAsJsonObject();
  private final List<JsonObject> defects = new ArrayList<>();
  private final Map<String, byte[]> files = new HashMap<>();

  WrongRoutes() {
    long now = System.currentTimeMillis();
    for (JsonElement e : StubServer.dataJson("wrong/defects.json").getAsJsonArray()) {
      JsonObject d = e.getAsJsonObject();
      if ("now".equals(d.get("eventTime").getAsString())) d.addProperty("eventTime", String.valueOf(now));
      defects.add(d);
    }
    for (String name : new String[] {"seed_oil_temp.png", "seed_oil_temp.mp4"}) {
      try (InputStream in = WrongRoutes.class.getResourceAsStream("/stubdata/wrong/files/" + name)) {
        files.put("faultAttachments/" + name, StubServer.readAll(in));
      } catch (IOException ex) {
        throw new IllegalStateException(ex);
      }
    }
  }

  @Override
  public void register(StubServer server) {
    String b = StubServer.BACKEND;
    StubServer.Handler tree = req -> {
      JsonArray out = new JsonArray();
      for (JsonElement t : trees)
        if (t.getAsJsonObject().get("id").getAsString().equals(req.query.get("projectId"))) out.add(t);
      return StubServer.ok(out);
    };
    server.on(b, "/powercloud/v3/nodeTree/device/project/all", tree);
    server.on(b, "/fusion-gateway/powercloud/workorder/api/order/common/nodeTree/project/all", tree);
    StubServer.Handler details = req -> {
      String[] parts = req.path.split("/");
      JsonElement d = devices.get(parts[parts.length - 2] + "/" + req.query.get("deviceId"));
      return d == null ? StubServer.envelope(1, "no such device", null, 0) : StubServer.ok(d);
    };
    server.on(b, "/powercloud/v3/device/*", details);
    server.on(b, "/fusion-gateway/powercloud/app/api/node/*", details);
    server.on(b, "/powercloud/v3/defect/query", this::query);
    server.on(b, "/fusion-gateway/powercloud/workorder/api/defect/query", this::query);
    server.on(b, "/powercloud/v3/defect/saveDefectEvent", this::save);
    server.on(b, "/fusion-gateway/powercloud/workorder/api/defect/saveDefectEvent", this::save);
    StubServer.Handler uploadOne = req -> {
      List<String> stored = store(req);
      return stored.size() == 1 ? StubServer.ok(stored.get(0)) : StubServer.envelope(1, "one file expected", null, 0);
    };
    server.on(b, "/powercloud-filemanager/v1/file", uploadOne);
    server.on(b, "/fusion-gateway/powercloud/workorder/api/file/upload", uploadOne);
    server.on(b, "/filemanager/v1/file/many", req -> StubServer.ok(store(req)));
    server.on(b, "/powercloud-filemanager/v1/file/download", req -> download(req.query.get("fileName")));
    server.on(b, "/filemanager/v1/file/download", req -> download(req.query.get("fileName")));
    server.on(b, "/fusion-gateway/powercloud/workorder/api/file/download", req -> download(req.query.get("path")));
  }

  private synchronized StubServer.Response query(StubServer.Request req) {
    JsonObject q = req.json();
    long start = q.get("startTime").getAsLong();
    long end = q.get("endTime").getAsLong();
    String keyword = q.has("description") ? q.get("description").getAsString() : "";
    List<String> statuses = new ArrayList<>();
    if (q.has("defectEventStatus")) for (JsonElement s : q.getAsJsonArray("defectEventStatus")) statuses.add(s.getAsString());
    String project = q.get("modelId").getAsString();
    List<JsonObject> hits = new ArrayList<>();
    for (JsonObject d : defects) {
      long t = Long.parseLong(d.get("eventTime").getAsString());
      if (!project.equals(d.get("projectId").getAsString()) || t < start || t >= end) continue;
      if (!statuses.isEmpty() && !statuses.contains(d.get("confirmEventStatus").getAsString())) continue;
      if (!keyword.isEmpty() && !d.get("description").getAsString().contains(keyword)) continue;
      hits.add(d);
    }
    hits.sort(Comparator.comparingLong((JsonObject d) -> Long.parseLong(d.get("eventTime").getAsString())).reversed());
    int from = q.getAsJsonObject("pageParams").get("pageNum").getAsInt() - 1;
    List<JsonObject> page = hits.subList(Math.min(Math.max(from, 0), hits.size()), Math.min(Math.max(from, 0) + PAGE_SIZE, hits.size()));
    return StubServer.envelope(0, "", new ArrayList<>(page), hits.size());
  }

  private synchronized StubServer.Response save(StubServer.Request req) {
    JsonObject r = req.json();
    if (!r.has("description") || !r.has("eventTime") || !r.has("projectId"))
      return StubServer.envelope(1, "缺少必填项", null, 0);
    JsonObject d = new JsonObject();
    d.addProperty("projectId", r.get("projectId").getAsString());
    d.addProperty("projectName", nodeName(trees, "project", r.get("projectId").getAsString()));
    d.addProperty("roomName", r.has("roomId") ? nodeName(trees, "room", r.get("roomId").getAsString()) : "");
    d.addProperty("deviceName", r.has("deviceId") ? nodeName(trees, r.get("deviceLabel").getAsString(), r.get("deviceId").getAsString()) : "");
    d.addProperty("deviceId", r.has("deviceId") ? r.get("deviceId").getAsString() : "");
    d.addProperty("confirmEventStatus", "1");
    for (String k : new String[] {"description", "eventTime", "commissionDate", "lastPretestDate", "lastOverhaulDate", "extend"})
      if (r.has(k)) d.add(k, r.get(k));
    if (d.has("extend"))
      for (String path : d.get("extend").getAsString().split(";"))
        if (!files.containsKey(path)) return StubServer.envelope(1, "no such file " + path, null, 0);
    defects.add(d);
    return StubServer.ok(null);
  }

  private static String nodeName(JsonArray nodes, String label, String id) {
    for (JsonElement e : nodes) {
      JsonObject n = e.getAsJsonObject();
      if (label.equals(n.get("modelLabel").getAsString()) && id.equals(n.get("id").getAsString())) return n.get("name").getAsString();
      String inner = n.has("children") ? nodeName(n.getAsJsonArray("children"), label, id) : "";
      if (!inner.isEmpty()) return inner;
    }
    return "";
  }

  /** Keeps each file part of a multipart body; returns the paths they are stored under. */
  private synchronized List<String> store(StubServer.Request req) {
    String type = req.header("Content-Type");
    byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
    String body = new String(req.body, StandardCharsets.ISO_8859_1);
    String sep = new String(boundary, StandardCharsets.ISO_8859_1);
    List<String> stored = new ArrayList<>();
    for (String part : body.split(java.util.regex.Pattern.quote(sep))) {
      int head = part.indexOf("\r\n\r\n");
      int name = part.indexOf("filename=\"");
      if (head < 0 || name < 0 || name > head) continue;
      String fileName = part.substring(name + 10, part.indexOf('"', name + 10));
      String content = part.substring(head + 4, part.length() - 2);
      String path = "faultAttachments/" + UUID.randomUUID().toString().replace("-", "") + "_" + fileName;
      files.put(path, content.getBytes(StandardCharsets.ISO_8859_1));
      stored.add(path);
    }
    return stored;
  }

  private synchronized StubServer.Response download(String path) {
    byte[] bytes = path == null ? null : files.get(path);
    if (bytes == null) return StubServer.Response.json(404, "{\"code\":404,\"msg\":\"no such file\"}");
    return new StubServer.Response(200, "application/octet-stream", bytes);
  }
}
