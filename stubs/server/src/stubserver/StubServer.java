// Stand-in for the app's backend and the outside servers its code names (tests and the start run it
// in-process). One JDK HttpServer on 127.0.0.1 at a free port is the backend that the user points
// the app at (IP setting http://127.0.0.1, this port); a second one on port 80 answers the outside
// host names, which the JVM's hosts file (stubs/server/hosts) maps to this machine, by Host header;
// a third on port 443 does the same over https with the certificate of tools/StubCert.java.
// State is in memory, seeded from stubs/server/data; each Routes class adds the handlers of one area.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {
  /** The host key of the backend's routes; outside hosts use their own names. */
  public static final String BACKEND = "backend";
  public static final Gson GSON = new Gson();

  /** One area of handlers. */
  public interface Routes {
    void register(StubServer server);
  }

  public interface Handler {
    Response handle(Request request) throws IOException;
  }

  public static final class Request {
    public final String method;
    public final String host;
    public final String path;
    public final Map<String, String> query;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final byte[] body;
    /** Whether it came over https (port 443). */
    public final boolean secure;

    Request(HttpExchange ex, String host) throws IOException {
      method = ex.getRequestMethod();
      secure = ex instanceof HttpsExchange;
      this.host = host;
      path = ex.getRequestURI().getPath();
      query = parseQuery(ex.getRequestURI().getRawQuery());
      ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
      body = readAll(ex.getRequestBody());
    }

    public String text() {
      return new String(body, StandardCharsets.UTF_8);
    }

    /** The body as a JSON object (an empty object when there is none). */
    public JsonObject json() {
      String t = text().trim();
      return t.isEmpty() ? new JsonObject() : JsonParser.parseString(t).getAsJsonObject();
    }

    public String header(String name) {
      return headers.get(name.toLowerCase());
    }
  }

  public static final class Response {
    public final int status;
    public final String contentType;
    public final byte[] body;

    public Response(int status, String contentType, byte[] body) {
      this.status = status;
      this.contentType = contentType;
      this.body = body;
    }

    public static Response json(int status, Object body) {
      String text = body instanceof String ? (String) body : GSON.toJson(body);
      return new Response(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }
  }

  /** The envelope the app reads: {code, msg, data, total}. */
  public static Response ok(Object data) {
    return envelope(0, "", data, data instanceof List ? ((List<?>) data).size() : 0);
  }

  public static Response envelope(int code, String msg, Object data, int total) {
    JsonObject o = new JsonObject();
    o.addProperty("code", code);
    o.addProperty("msg", msg);
    o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
    o.addProperty("total", total);
    return Response.json(200, o);
  }

  private static StubServer instance;

  static {
    // Plain-http calls to any other address (such as the fixed one the app falls back to when no
    // server address is set) go to a closed loopback port instead of leaving this machine.
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", "9");
    System.setProperty("http.nonProxyHosts", "localhost|127.*|*.example|*.gov.cn");
  }

  private final Map<String, Map<String, Handler>> routes = new LinkedHashMap<>();
  private final List<Request> received = new ArrayList<>();
  private HttpServer backend;
  private HttpServer outside;
  private HttpsServer secure;

  /** The running server of this JVM, started on first use. */
  public static synchronized StubServer get() {
    if (instance == null) {
      instance = new StubServer();
      instance.start();
    }
    return instance;
  }

  /** Drops all state kept by the handlers: they are seeded again from the data files. */
  public synchronized void reset() {
    routes.clear();
    synchronized (received) {
      received.clear();
    }
    for (Routes r : areas()) r.register(this);
  }

  private static List<Routes> areas() {
    FileRoutes files = new FileRoutes();
    return List.of(
        new OperationRoutes(),
        new ShareRoutes(),
        new GeocoderRoutes(),
        new MiniProgramRoutes(),
        new PgyerRoutes(),
        new DownloadsRoutes(),
        new ReportRoutes(),
        new SystemRoutes(),
        files,
        new LocationRoutes(),
        new PrivacyRoutes(),
        new KnowledgeRoutes(),
        new VideoRoutes(),
        new WrongRoutes(files),
        new HomeRoutes(),
        new LoginRoutes());
  }

  public void on(String host, String path, Handler handler) {
    routes.computeIfAbsent(host, h -> new LinkedHashMap<>()).put(path, handler);
  }

  /** The handler registered for exactly this path, or null (for an area that adds a method to it). */
  public synchronized Handler handler(String host, String path) {
    return routes.getOrDefault(host, Map.of()).get(path);
  }

  /** The IP setting the app is given (as a user types it) and the port that goes with it. */
  public String ip() {
    return "http://127.0.0.1";
  }

  public int port() {
    return backend.getAddress().getPort();
  }

  /** The requests received so far, oldest first. */
  public List<Request> received() {
    synchronized (received) {
      return new ArrayList<>(received);
    }
  }

  private void start() {
    reset();
    try {
      backend = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
      backend.createContext("/", ex -> serve(ex, BACKEND));
      backend.setExecutor(Executors.newCachedThreadPool());
      backend.start();
      // the outside hosts resolve (hosts file) to the address that port 80 (OutsideRelay) listens on
      InetAddress outsideHosts = InetAddress.getByName("mobile.app-vendor.example");
      outside = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
      outside.createContext("/", ex -> serve(ex, hostOf(ex)));
      outside.setExecutor(Executors.newCachedThreadPool());
      outside.start();
      OutsideRelay.start(new InetSocketAddress(outsideHosts, 80), outside.getAddress());
      secure = HttpsServer.create(new InetSocketAddress(outsideHosts, 443), 0);
      secure.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
      secure.createContext("/", ex -> serve(ex, hostOf(ex)));
      secure.setExecutor(Executors.newCachedThreadPool());
      secure.start();
    } catch (IOException | GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The key of the JVM's trust store (the stand-in's own certificate) serves the https hosts. */
  private static SSLContext sslContext() throws IOException, GeneralSecurityException {
    char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
    KeyStore ks = KeyStore.getInstance("PKCS12");
    try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
      ks.load(in, pass);
    }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(ks, pass);
    SSLContext ctx = SSLContext.getInstance("TLS");
    ctx.init(kmf.getKeyManagers(), null, null);
    return ctx;
  }

  private static String hostOf(HttpExchange ex) {
    String h = ex.getRequestHeaders().getFirst("Host");
    return h == null ? "" : h.replaceFirst(":\\d+$", "");
  }

  private void serve(HttpExchange ex, String host) throws IOException {
    try (ex) {
      Request req = new Request(ex, host);
      synchronized (received) {
        received.add(req);
      }
      Handler h = find(host, req.path);
      Response res;
      try {
        res = h == null ? Response.json(404, "{\"code\":404,\"msg\":\"no such endpoint\"}") : h.handle(req);
      } catch (RuntimeException e) {
        res = Response.json(500, "{\"code\":500,\"msg\":\"" + e + "\"}");
      }
      ex.getResponseHeaders().set("Content-Type", res.contentType);
      ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
      if (res.body.length > 0) ex.getResponseBody().write(res.body);
    }
  }

  /** An exact path, else the longest registered prefix that ends in "*". */
  private synchronized Handler find(String host, String path) {
    Map<String, Handler> m = routes.getOrDefault(host, Map.of());
    Handler h = m.get(path);
    if (h != null) return h;
    String best = null;
    for (String p : m.keySet())
      if (p.endsWith("*") && path.startsWith(p.substring(0, p.length() - 1)) && (best == null || p.length() > best.length())) best = p;
    return best == null ? null : m.get(best);
  }

  static Map<String, String> parseQuery(String raw) {
    Map<String, String> q = new LinkedHashMap<>();
    if (raw == null || raw.isEmpty()) return q;
    for (String kv : raw.split("&")) {
      int i = kv.indexOf('=');
      String k = i < 0 ? kv : kv.substring(0, i);
      String v = i < 0 ? "" : kv.substring(i + 1);
      q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
    }
    return q;
  }

  static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    in.transferTo(out);
    return out.toByteArray();
  }

  /** A seed file of stubs/server/data (on the test class path under stubdata/). */
  public static String data(String name) {
    try (InputStream in = StubServer.class.getResourceAsStream("/stubdata/" + name)) {
      if (in == null) throw new IllegalArgumentException("no seed file " + name);
      return new String(readAll(in), StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public static JsonElement dataJson(String name) {
    return JsonParser.parseString(data(name));
  }
}
