// Stand-in for the operation server (mobile.app-vendor.example): the feedback thresholds per app.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class OperationRoutes implements StubServer.Routes {
  static final String HOST = "mobile.app-vendor.example";

  private final JsonObject feedbackConfig = StubServer.dataJson("operation/feedback-config.json").getAsJsonObject();

  @Override
  public void register(StubServer server) {
    server.on(HOST, "/publish/operation/api/getOperationFeedbackConfig", req -> {
      JsonElement app = req.json().get("appName");
      JsonElement config = app == null ? null : feedbackConfig.get(app.getAsString());
      if (config == null) return StubServer.envelope(1, "unknown app", null, 0);
      return StubServer.ok(config);
    });
  }
}
