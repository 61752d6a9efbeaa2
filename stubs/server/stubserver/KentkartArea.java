// Part of the stand-in server (stubs/server): the Kentkart balance service of the api-services backend
// (CARD-1 GET /api/EshotKartBakiye/{kartNo}).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * The balance, the pending top-up and the card type of the card asked for, from data/kentkart/kartlar.json.
 * An unknown number gets the record with every field null, which the app shows as "balance not found".
 */
public class KentkartArea extends Area {

    private static final String YOL = "/api/EshotKartBakiye/";

    @Override
    public Response handle(Request r) throws Exception {
        if (!API_HOSTS.contains(r.host) || !r.method.equals("GET")
                || !r.path.regionMatches(true, 0, YOL, 0, YOL.length())) {
            return null;
        }
        String kartNo = r.path.substring(YOL.length());
        for (JsonElement el : data("kentkart/kartlar.json").getAsJsonArray()) {
            JsonObject k = el.getAsJsonObject();
            if (k.remove("KartNo").getAsString().equals(kartNo)) {
                return Response.json(k);
            }
        }
        return Response.bytes(200, "application/json; charset=utf-8",
                "{\"Bakiye\":null,\"BekleyenDolum\":null,\"KontorluKartMi\":null}".getBytes(StandardCharsets.UTF_8));
    }
}
