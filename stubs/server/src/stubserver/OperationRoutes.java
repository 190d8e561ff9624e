// Stand-in for the operation server (mobile.app-vendor.example: the feedback thresholds per app;
// mobile.operation.example: the app's events). Each event's info is decrypted with the app's AES
// scheme (AES/CBC/PKCS5Padding, shared key and IV, Base64) and kept in memory.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class OperationRoutes implements StubServer.Routes {
  static final String HOST = "mobile.app-vendor.example";
  static final String EVENT_HOST = "mobile.operation.example";
  private static final byte[] KEY = "evriliaOperation".getBytes(StandardCharsets.UTF_8);
  private static final byte[] IV = "evriliaOpIvector".getBytes(StandardCharsets.UTF_8);

  private static final List<JsonObject> events = new ArrayList<>();
  /** While true the event endpoint answers 503, as a server that is down. */
  public static volatile boolean down;

  private final JsonObject feedbackConfig = StubServer.dataJson("operation/feedback-config.json").getAsJsonObject();

  OperationRoutes() {
    synchronized (events) {
      events.clear();
    }
    down = false;
  }

  /** The events received so far, decrypted, oldest first. */
  public static List<JsonObject> events() {
    synchronized (events) {
      return new ArrayList<>(events);
    }
  }

  @Override
  public void register(StubServer server) {
    server.on(HOST, "/publish/operation/api/getOperationFeedbackConfig", req -> {
      JsonElement app = req.json().get("appName");
      JsonElement config = app == null ? null : feedbackConfig.get(app.getAsString());
      if (config == null) return StubServer.envelope(1, "unknown app", null, 0);
      return StubServer.ok(config);
    });
    server.on(EVENT_HOST, "/publish/operation/api/sendEvent", req -> {
      if (down) return StubServer.Response.json(503, "{\"code\":503,\"msg\":\"down\"}");
      JsonObject event;
      try {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        byte[] plain = cipher.doFinal(Base64.getDecoder().decode(req.json().get("info").getAsString()));
        event = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
      } catch (Exception e) {
        return StubServer.envelope(1, "bad info: " + e, null, 0);
      }
      synchronized (events) {
        events.add(event);
      }
      return StubServer.ok(null);
    });
  }
}
