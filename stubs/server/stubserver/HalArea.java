// Part of the stand-in server (stubs/server): wholesale market prices (HAL-1).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * GET /api/HalFiyatlari/{halTipi}: {"HalFiyatListesi":[...]} with the goods of data/hal/fiyatlar.json of that
 * market type (1 fruit and vegetables, 2 fish); 404 for a type with no goods.
 */
public class HalArea extends Area {

    @Override
    public Response handle(Request r) throws Exception {
        String[] p = r.path.split("/");
        if (!API_HOSTS.contains(r.host) || !r.method.equals("GET") || p.length != 4
                || !p[1].equalsIgnoreCase("api") || !p[2].equalsIgnoreCase("HalFiyatlari")) {
            return null;
        }
        JsonArray dizi = new JsonArray();
        for (JsonElement e : data("hal/fiyatlar.json").getAsJsonArray()) {
            JsonObject mal = e.getAsJsonObject();
            if (mal.get("HalTipi").getAsString().equals(p[3])) {
                JsonObject satir = mal.deepCopy();
                satir.remove("HalTipi");
                dizi.add(satir);
            }
        }
        if (dizi.size() == 0) {
            return Response.text(404, "Hal tipi bulunamadı");
        }
        JsonObject cevap = new JsonObject();
        cevap.add("HalFiyatListesi", dizi);
        return Response.json(cevap);
    }
}
