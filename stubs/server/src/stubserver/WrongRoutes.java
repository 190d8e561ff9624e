// Stand-in for the backend's defect endpoints (plain and fusion-gateway paths): the project's
// device tree, a device's dates, the defect query (time range, statuses, keyword, paged from the
// 1-based row pageNum, with total) and saveDefectEvent, whose attachments must be files that
// FileRoutes holds.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class WrongRoutes implements StubServer.Routes {
  static final int PAGE_SIZE = 10;

  private final JsonArray trees = StubServer.dataJson("wrong/tree.json").getAsJsonArray();
  private final JsonObject devices = StubServer.dataJson("wrong/devices.json").getAsJsonObject();
  private final List<JsonObject> defects = new ArrayList<>();
  private final FileRoutes files;

  WrongRoutes(FileRoutes files) {
    this.files = files;
    long now = System.currentTimeMillis();
    for (JsonElement e : StubServer.dataJson("wrong/defects.json").getAsJsonArray()) {
      JsonObject d = e.getAsJsonObject();
      if ("now".equals(d.get("eventTime").getAsString())) d.addProperty("eventTime", String.valueOf(now));
      defects.add(d);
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
        if (!files.has(path)) return StubServer.envelope(1, "no such file " + path, null, 0);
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
}
