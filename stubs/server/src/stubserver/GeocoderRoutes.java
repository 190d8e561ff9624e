// Stand-in for the Tianditu reverse geocoder (api.tianditu.gov.cn/geocoder): the address of the place
// in stubs/server/data/geocoder/places.json nearest to the request's coordinates.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.Map;

/**
 * Answers a geocode request only from the seeded place list, with the place nearest by
 * great-circle distance however far away it is; any non-empty tk is accepted, unlike the real
 * Tianditu service, which checks the key.
 */
final class GeocoderRoutes implements StubServer.Routes {
  static final String HOST = "api.tianditu.gov.cn";
  private static final double EARTH_R = 6378137.0;

  private final Iterable<JsonElement> places = StubServer.dataJson("geocoder/places.json").getAsJsonArray();

  @Override
  public void register(StubServer server) {
    server.on(HOST, "/geocoder", req -> {
      Map<String, String> q = req.query;
      String tk = q.get("tk");
      if (tk == null || tk.isEmpty()) return answer(1, "missing tk", null);
      if (!"geocode".equals(q.get("type"))) return answer(1, "unknown type", null);
      double lon;
      double lat;
      try {
        JsonObject post = JsonParser.parseString(q.getOrDefault("postStr", "")).getAsJsonObject();
        lon = post.get("lon").getAsDouble();
        lat = post.get("lat").getAsDouble();
      } catch (RuntimeException e) {
        return answer(1, "bad postStr", null);
      }
      JsonObject nearest = null;
      double best = Double.MAX_VALUE;
      for (JsonElement e : places) {
        JsonObject p = e.getAsJsonObject();
        double d = metres(lat, lon, p.get("lat").getAsDouble(), p.get("lon").getAsDouble());
        if (d < best) {
          best = d;
          nearest = p;
        }
      }
      return answer(0, "ok", result(nearest, lon, lat, (int) Math.round(best)));
    });
  }

  private static JsonObject result(JsonObject place, double lon, double lat, int distance) {
    String position = place.get("lon").getAsString() + "," + place.get("lat").getAsString();
    JsonObject component = new JsonObject();
    for (String k : new String[] {"province", "province_code", "city", "city_code", "county", "county_code", "road", "poi"})
      component.add(k, place.get(k));
    component.addProperty("nation", "中国");
    component.addProperty("address", place.get("poi").getAsString());
    component.addProperty("address_position", position);
    component.addProperty("poi_position", position);
    // All three distances are the same value, the distance to the chosen seed place rounded to
    // whole metres.
    component.addProperty("address_distance", distance);
    component.addProperty("poi_distance", distance);
    component.addProperty("road_distance", distance);
    JsonObject location = new JsonObject();
    location.addProperty("lon", lon);
    location.addProperty("lat", lat);
    JsonObject result = new JsonObject();
    result.add("formatted_address", place.get("formatted_address"));
    result.add("location", location);
    result.add("addressComponent", component);
    return result;
  }

  private static StubServer.Response answer(int status, String msg, JsonObject result) {
    JsonObject o = new JsonObject();
    o.addProperty("status", status);
    o.addProperty("msg", msg);
    if (result != null) o.add("result", result);
    return StubServer.Response.json(200, o);
  }

  /** Great-circle distance in metres. */
  private static double metres(double latA, double lonA, double latB, double lonB) {
    double x = Math.sin(Math.toRadians(latA - latB) / 2);
    double y = Math.sin(Math.toRadians(lonA - lonB) / 2);
    return 2 * EARTH_R * Math.asin(Math.sqrt(x * x + Math.cos(Math.toRadians(latA)) * Math.cos(Math.toRadians(latB)) * y * y));
  }
}
