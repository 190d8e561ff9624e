// Stand-in for the update-check service (https://www.pgyer.com) that UpdateUtils asks: "check"
// compares the build the request names with the latest build of the app its keys name (seed
// stubs/server/data/pgyer/apps.json); "install" serves that build's APK file.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;

final class PgyerRoutes implements StubServer.Routes {
  static final String HOST = "www.pgyer.com";

  @Override
  public void register(StubServer server) {
    server.on(HOST, "/apiv2/app/check", req -> {
      Map<String, String> form = StubServer.parseQuery(req.text());
      JsonObject app = app(form);
      if (app == null) return StubServer.Response.json(200, "{\"code\":1216,\"message\":\"应用不存在\"}");
      String latest = app.get("buildVersion").getAsString();
      JsonObject data = new JsonObject();
      data.addProperty("buildVersion", latest);
      data.addProperty("buildHaveNewVersion", compare(latest, form.getOrDefault("buildVersion", "")) > 0);
      data.add("needForceUpdate", app.get("needForceUpdate"));
      data.add("buildUpdateDescription", app.get("buildUpdateDescription"));
      data.addProperty("downloadURL", "https://" + HOST + "/apiv2/app/install?_api_key=" + form.get("_api_key") + "&appKey=" + form.get("appKey"));
      JsonObject res = new JsonObject();
      res.addProperty("code", 0);
      res.add("data", data);
      return StubServer.Response.json(200, res);
    });
    server.on(HOST, "/apiv2/app/install", req -> {
      JsonObject app = app(req.query);
      if (app == null) return StubServer.Response.json(404, "{\"code\":1216,\"message\":\"应用不存在\"}");
      return DownloadsRoutes.file(app.get("file").getAsString());
    });
  }

  /** The app record of the request's _api_key and appKey, or null. */
  private static JsonObject app(Map<String, String> keys) {
    for (JsonElement e : StubServer.dataJson("pgyer/apps.json").getAsJsonArray()) {
      JsonObject app = e.getAsJsonObject();
      if (app.get("apiKey").getAsString().equals(keys.get("_api_key")) && app.get("appKey").getAsString().equals(keys.get("appKey"))) return app;
    }
    return null;
  }

  /** Compares dotted version names part by part as numbers ("1.10.0" after "1.9.2"). */
  static int compare(String a, String b) {
    String[] x = a.split("\\."), y = b.split("\\.");
    for (int i = 0; i < Math.max(x.length, y.length); i++) {
      int c = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
      if (c != 0) return c;
    }
    return 0;
  }

  private static int num(String part) {
    String digits = part.replaceAll("\\D.*", "");
    return digits.isEmpty() ? 0 : Integer.parseInt(digits);
  }
}
