// Part of the stand-in server (stubs/server): the important phone numbers (TEL-1, TEL-2).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * GET /api/OnemliTelefonKategorileri: the categories of data/telefon/kategoriler.json by their Sira.
 * GET /api/OnemliTelefonlar/{kategoriId}: {"KategoriAdi", "TelefonListesi"} of that category; 404 for an unknown id.
 */
public class TelefonArea extends Area {

    @Override
    public Response handle(Request r) throws Exception {
        String[] p = r.path.split("/");
        if (!API_HOSTS.contains(r.host) || !r.method.equals("GET") || p.length < 3 || !p[1].equalsIgnoreCase("api")) {
            return null;
        }
        if (p.length == 3 && p[2].equalsIgnoreCase("OnemliTelefonKategorileri")) {
            List<JsonObject> liste = new ArrayList<>();
            for (JsonElement e : data("telefon/kategoriler.json").getAsJsonArray()) {
                JsonObject k = e.getAsJsonObject().deepCopy();
                k.remove("Telefonlar");
                liste.add(k);
            }
            liste.sort(Comparator.comparingInt(k -> k.get("Sira").getAsInt()));
            JsonArray dizi = new JsonArray();
            liste.forEach(dizi::add);
            return Response.json(dizi);
        }
        if (p.length == 4 && p[2].equalsIgnoreCase("OnemliTelefonlar")) {
            for (JsonElement e : data("telefon/kategoriler.json").getAsJsonArray()) {
                JsonObject k = e.getAsJsonObject();
                if (k.get("OnemliTelefonKategoriId").getAsString().equals(p[3])) {
                    JsonObject cevap = new JsonObject();
                    cevap.add("KategoriAdi", k.get("Adi"));
                    cevap.add("TelefonListesi", k.get("Telefonlar"));
                    return Response.json(cevap);
                }
            }
            return Response.text(404, "Kategori bulunamadı");
        }
        return null;
    }
}
