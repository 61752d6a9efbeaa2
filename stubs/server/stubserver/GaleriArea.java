// Part of the stand-in server (stubs/server): the photo gallery (GAL-1, GAL-2) and its pictures.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * GET /api/tr/GorselKategoriler/: the categories of data/galeri/galeri.json that hold photos, each with its first
 * photo as KategoriResim. GET /api/tr/Gorseller/{kategoriId}: that category's photos ([] for an unknown id).
 * GET /Dosyalar/Galeri/{name}: the picture data/galeri/resim/{name}. Picture URLs name the asked host.
 */
public class GaleriArea extends Area {

    @Override
    public Response handle(Request r) throws Exception {
        String[] p = r.path.split("/");
        if (!API_HOSTS.contains(r.host) || !r.method.equals("GET") || p.length < 4) {
            return null;
        }
        String adres = "https://" + r.host + "/Dosyalar/Galeri/";
        if (p.length == 4 && p[1].equals("Dosyalar") && p[2].equals("Galeri")) {
            Response f = file("galeri/resim/" + p[3]);
            return f != null ? f : Response.text(404, "Not found");
        }
        if (!p[1].equalsIgnoreCase("api") || !p[2].equalsIgnoreCase("tr")) {
            return null;
        }
        if (p.length == 4 && p[3].equalsIgnoreCase("GorselKategoriler")) {
            JsonArray dizi = new JsonArray();
            for (JsonElement e : data("galeri/galeri.json").getAsJsonArray()) {
                JsonObject k = e.getAsJsonObject();
                JsonArray fotograflar = k.getAsJsonArray("Fotograflar");
                if (fotograflar.size() == 0) {
                    continue;
                }
                JsonObject satir = new JsonObject();
                satir.add("KategoriAdi", k.get("KategoriAdi"));
                satir.addProperty("KategoriResim", adres + fotograflar.get(0).getAsJsonObject().get("Dosya").getAsString());
                satir.addProperty("KategoriId", k.get("KategoriId").getAsString());
                dizi.add(satir);
            }
            return Response.json(dizi);
        }
        if (p.length == 5 && p[3].equalsIgnoreCase("Gorseller")) {
            JsonArray dizi = new JsonArray();
            for (JsonElement e : data("galeri/galeri.json").getAsJsonArray()) {
                JsonObject k = e.getAsJsonObject();
                if (k.get("KategoriId").getAsString().equals(p[4])) {
                    for (JsonElement f : k.getAsJsonArray("Fotograflar")) {
                        JsonObject satir = new JsonObject();
                        satir.addProperty("Fotograf", adres + f.getAsJsonObject().get("Dosya").getAsString());
                        satir.add("FotografBaslik", f.getAsJsonObject().get("Baslik"));
                        dizi.add(satir);
                    }
                }
            }
            return Response.json(dizi);
        }
        return null;
    }
}
