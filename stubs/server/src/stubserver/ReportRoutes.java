// Stand-in for the report and graph backend: the report tree and the graph-node tree of each user
// (cloud and fusion paths), built from stubs/server/data/report/reports.json (a folder shows when it
// holds a node the user may see); a PEC report for the requested node, type and time range as an
// HTML page (exportType "0") or an .xlsx workbook (exportType "1"); an M report page for the
// requested cycle and range; the page of one graph node. Values are made from node and time.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class ReportRoutes implements StubServer.Routes {
  private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
  private final JsonObject data = StubServer.dataJson("report/reports.json").getAsJsonObject();

  @Override
  public void register(StubServer server) {
    for (String prefix : new String[] {"/powercloud/v3/nodeTree/", "/fusion-gateway/powercloud/scada/api/nodeTree/"}) {
      server.on(StubServer.BACKEND, prefix + "pecStar/*", req -> tree("reportTree", req.path));
      server.on(StubServer.BACKEND, prefix + "graph/*", req -> tree("graphTree", req.path));
    }
    server.on(StubServer.BACKEND, "/powercloud/v3/report/pec", this::pecReport);
    server.on(StubServer.BACKEND, "/mreport-service/api/v1/export/html", this::mReport);
    server.on(StubServer.BACKEND, "/graph/view", this::graphPage);
  }

  private StubServer.Response tree(String name, String path) {
    String user = path.substring(path.lastIndexOf('/') + 1);
    return StubServer.ok(children(data.getAsJsonArray(name), null, user));
  }

  /** The nodes under parent that the user may see: its own nodes and the folders holding any. */
  private static JsonArray children(JsonArray all, JsonElement parent, String user) {
    JsonArray out = new JsonArray();
    for (JsonElement e : all) {
      JsonObject n = e.getAsJsonObject();
      if (!String.valueOf(n.get("parentId")).equals(String.valueOf(parent))) continue;
      JsonObject node = n.deepCopy();
      node.remove("parentId");
      node.add("text", n.get("nodeName"));
      JsonArray users = (JsonArray) node.remove("users");
      JsonArray kids = children(all, n.get("nodeId"), user);
      if (users == null ? kids.size() == 0 : !users.contains(new com.google.gson.JsonPrimitive(user))) continue;
      if (users == null) node.add("children", kids);
      out.add(node);
    }
    return out;
  }

  private JsonObject node(String tree, String id) {
    for (JsonElement e : data.getAsJsonArray(tree))
      if (e.getAsJsonObject().get("nodeId").getAsString().equals(id)) return e.getAsJsonObject();
    return null;
  }

  private StubServer.Response pecReport(StubServer.Request req) throws IOException {
    String auth = req.header("Authorization");
    if (auth == null || auth.isEmpty()) return StubServer.envelope(401, "no token", null, 0);
    JsonObject q = req.json();
    JsonObject report = node("reportTree", str(q, "reportID"));
    if (report == null) return StubServer.envelope(404, "no such report", null, 0);
    List<String[]> rows;
    try {
      rows = rows(str(q, "reportID"), str(q, "startTime"), str(q, "endTime"), 0);
    } catch (DateTimeParseException e) {
      return StubServer.envelope(400, "bad time range", null, 0);
    }
    String[] head = {report.get("nodeName").getAsString(), "type " + str(q, "reportType"), str(q, "startTime"), str(q, "endTime")};
    if ("1".equals(str(q, "exportType")))
      return new StubServer.Response(200, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", xlsx(head, rows));
    return html(head, rows);
  }

  private StubServer.Response mReport(StubServer.Request req) {
    String cycle = req.query.getOrDefault("aggregationcycle", "12");
    int unit = "17".equals(cycle) ? 2 : "14".equals(cycle) ? 1 : 0;
    String start = req.query.getOrDefault("startTime", "");
    String end = req.query.getOrDefault("endTime", "");
    try {
      String[] head = {req.query.getOrDefault("_u", ""), "cycle " + cycle, start, end};
      return html(head, rows(head[0], start, end, unit));
    } catch (DateTimeParseException e) {
      return new StubServer.Response(400, "text/plain", "bad time range".getBytes(StandardCharsets.UTF_8));
    }
  }

  private StubServer.Response graphPage(StubServer.Request req) {
    String token = req.query.getOrDefault("token", "");
    if (token.isEmpty()) return new StubServer.Response(401, "text/plain", "no token".getBytes(StandardCharsets.UTF_8));
    JsonObject n = node("graphTree", req.query.getOrDefault("nodeId", ""));
    if (n == null) return new StubServer.Response(404, "text/plain", "no such graph".getBytes(StandardCharsets.UTF_8));
    String page = "<html><body><h1>" + n.get("nodeName").getAsString() + "</h1><p>" + req.query.get("userName")
        + "</p><svg width=\"200\" height=\"80\"><rect x=\"10\" y=\"30\" width=\"180\" height=\"4\"/></svg></body></html>";
    return new StubServer.Response(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
  }

  /** One row per day, month or year (unit 0, 1, 2) from start up to end, with a value made from key and time. */
  private static List<String[]> rows(String key, String start, String end, int unit) {
    LocalDateTime from = LocalDateTime.parse(start, TIME);
    LocalDateTime to = LocalDateTime.parse(end, TIME);
    ChronoUnit step = unit == 2 ? ChronoUnit.YEARS : unit == 1 ? ChronoUnit.MONTHS : ChronoUnit.DAYS;
    List<String[]> rows = new ArrayList<>();
    for (LocalDateTime t = from; t.isBefore(to); t = t.plus(1, step)) {
      int v = Math.floorMod((key + t).hashCode(), 10000);
      rows.add(new String[] {TIME.format(t), (v / 10) + "." + (v % 10)});
    }
    return rows;
  }

  private static String str(JsonObject o, String k) {
    return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
  }

  private static StubServer.Response html(String[] head, List<String[]> rows) {
    StringBuilder b = new StringBuilder("<html><body><h1>").append(head[0]).append("</h1><p>").append(head[1])
        .append("</p><p>").append(head[2]).append(" ~ ").append(head[3]).append("</p><table>");
    for (String[] r : rows) b.append("<tr><td>").append(r[0]).append("</td><td>").append(r[1]).append("</td></tr>");
    b.append("</table></body></html>");
    return new StubServer.Response(200, "text/html; charset=utf-8", b.toString().getBytes(StandardCharsets.UTF_8));
  }

  /** A one-sheet workbook: the head in the first row, then the rows, all as inline strings. */
  private static byte[] xlsx(String[] head, List<String[]> rows) throws IOException {
    StringBuilder sheet = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><worksheet xmlns=\""
        + "http://schemas.openxmlformats.org/spreadsheetml/2006/main\"><sheetData>");
    List<String[]> all = new ArrayList<>();
    all.add(head);
    all.addAll(rows);
    for (int i = 0; i < all.size(); i++) {
      sheet.append("<row r=\"").append(i + 1).append("\">");
      for (int c = 0; c < all.get(i).length; c++)
        sheet.append("<c r=\"").append((char) ('A' + c)).append(i + 1).append("\" t=\"inlineStr\"><is><t>")
            .append(all.get(i)[c]).append("</t></is></c>");
      sheet.append("</row>");
    }
    sheet.append("</sheetData></worksheet>");
    String rel = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
    String pkg = "http://schemas.openxmlformats.org/package/2006/relationships";
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
      put(zip, "[Content_Types].xml", "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
          + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
          + "<Default Extension=\"xml\" ContentType=\"application/xml\"/>"
          + "<Override PartName=\"/xl/workbook.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml\"/>"
          + "<Override PartName=\"/xl/worksheets/sheet1.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml\"/></Types>");
      put(zip, "_rels/.rels", "<Relationships xmlns=\"" + pkg + "\"><Relationship Id=\"rId1\" Type=\"" + rel
          + "/officeDocument\" Target=\"xl/workbook.xml\"/></Relationships>");
      put(zip, "xl/workbook.xml", "<workbook xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" xmlns:r=\""
          + rel + "\"><sheets><sheet name=\"report\" sheetId=\"1\" r:id=\"rId1\"/></sheets></workbook>");
      put(zip, "xl/_rels/workbook.xml.rels", "<Relationships xmlns=\"" + pkg + "\"><Relationship Id=\"rId1\" Type=\"" + rel
          + "/worksheet\" Target=\"worksheets/sheet1.xml\"/></Relationships>");
      put(zip, "xl/worksheets/sheet1.xml", sheet.toString());
    }
    return bytes.toByteArray();
  }

  private static void put(ZipOutputStream zip, String name, String text) throws IOException {
    zip.putNextEntry(new ZipEntry(name));
    zip.write(text.getBytes(StandardCharsets.UTF_8));
    zip.closeEntry();
  }
}
