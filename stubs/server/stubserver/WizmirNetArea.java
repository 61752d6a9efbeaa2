// Part of the stand-in server (stubs/server): the WizmirNet Wi-Fi points of the api-services backend
// (WIFI-1 GET /api/WizmirNetNoktalari).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The points of data/wizmirnet/noktalar.json that are in service (Aktif), without that flag. */
public class WizmirNetArea extends Area {

    @Override
    public Response handle(Request r) throws Exception {
        if (!API_HOSTS.contains(r.host) || !r.method.equals("GET") || !r.path.equalsIgnoreCase("/api/WizmirNetNoktalari")) {
            return null;
        }
        JsonArray liste = new JsonArray();
        for (JsonElement el : data("wizmirnet/noktalar.json").getAsJsonArray()) {
            JsonObject n = el.getAsJsonObject();
            if (n.remove("Aktif").getAsBoolean()) {
                liste.add(n);
            }
        }
        return Response.json(liste);
    }
}
