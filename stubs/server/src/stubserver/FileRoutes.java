// Stand-in for the backend's file manager (component): multipart uploads are kept in memory under
// "<dir>/<file name>" and served back by the download endpoints (standard, older and fusion paths),
// with the defect attachments of stubs/server/data/wrong/files and the knowledge base's files seeded.
package stubserver;

import com.google.gson.JsonElement;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FileRoutes implements StubServer.Routes {
  private final Map<String, byte[]> files = new LinkedHashMap<>();

  FileRoutes() {
    for (String name : new String[] {"seed_oil_temp.png", "seed_oil_temp.mp4"})
      files.put("faultAttachments/" + name, seed("wrong/files/" + name));
    for (JsonElement e : StubServer.dataJson("knowledge/files.json").getAsJsonArray()) {
      String path = e.getAsJsonObject().get("storagePath").getAsString();
      files.put(path, seed(path));
    }
  }

  private static byte[] seed(String name) {
    try (java.io.InputStream in = FileRoutes.class.getResourceAsStream("/stubdata/" + name)) {
      return StubServer.readAll(in);
    } catch (java.io.IOException ex) {
      throw new IllegalStateException(ex);
    }
  }

  synchronized boolean has(String path) {
    return files.containsKey(path);
  }

  @Override
  public void register(StubServer server) {
    String b = StubServer.BACKEND;
    server.on(b, "/powercloud-filemanager/v1/file", req -> upload(req, req.query.get("fileDir"), false));
    server.on(b, "/fusion-gateway/powercloud/workorder/api/file/upload", req -> upload(req, req.query.get("directory"), false));
    server.on(b, "/filemanager/v1/file/many", req -> upload(req, req.query.get("fileDir"), true));
    server.on(b, "/filemanager/v1/file/download", req -> download(req.query.get("fileName")));
    server.on(b, "/powercloud-filemanager/v1/file/download", req -> download(req.query.get("fileName")));
    server.on(b, "/fusion-gateway/powercloud/workorder/api/file/download", req -> download(req.query.get("path")));
  }

  private synchronized StubServer.Response upload(StubServer.Request req, String dir, boolean many) {
    if (SystemRoutes.userOf(req) == null) return SystemRoutes.unauthorized();
    List<String> paths = new ArrayList<>();
    for (Map.Entry<String, byte[]> part : parts(req).entrySet()) {
      String path = (dir == null || dir.isEmpty() ? "" : dir + "/") + part.getKey();
      files.put(path, part.getValue());
      paths.add(path);
    }
    if (paths.isEmpty()) return StubServer.envelope(1, "no file", null, 0);
    return many ? StubServer.ok(paths) : StubServer.ok(paths.get(0));
  }

  private synchronized StubServer.Response download(String path) {
    byte[] body = path == null ? null : files.get(path);
    if (body == null) return StubServer.Response.json(404, "{\"code\":404,\"msg\":\"no such file\"}");
    return new StubServer.Response(200, "application/octet-stream", body);
  }

  /** The file parts of a multipart/form-data body, by file name. */
  private static Map<String, byte[]> parts(StubServer.Request req) {
    Map<String, byte[]> out = new LinkedHashMap<>();
    String type = req.header("Content-Type");
    int at = type == null ? -1 : type.indexOf("boundary=");
    if (at < 0) return out;
    String boundary = "--" + type.substring(at + 9).replace("\"", "");
    // ISO-8859-1 maps each byte to one char, so offsets in the text are offsets in the body
    String text = new String(req.body, StandardCharsets.ISO_8859_1);
    for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
      int headEnd = part.indexOf("\r\n\r\n");
      if (headEnd < 0) continue;
      String head = part.substring(0, headEnd);
      int fn = head.indexOf("filename=\"");
      if (fn < 0) continue;
      // The file name is turned back into bytes and decoded as UTF-8, so a name such as "设备.png"
      // keeps its Chinese characters rather than showing one char per byte.
      String name = new String(head.substring(fn + 10, head.indexOf('"', fn + 10)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
      String content = part.substring(headEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
      out.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
    }
    return out;
  }
}
