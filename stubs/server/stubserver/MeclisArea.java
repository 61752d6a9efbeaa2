// Part of the stand-in server (stubs/server): council decisions (MEC-1, MEC-2).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/**
 * GET /api/MeclisKararlari?sayi=N[&ay=M][&yil=Y][&aranacakKelime=W]: the decisions of data/meclis/kararlar.json
 * of that month and year whose summary or number holds the word (Turkish case folding, tags ignored), newest
 * first, at most N; "ayListesi" holds the months that have decisions in the asked year (all years when none is
 * asked), "yilListesi" every year with decisions, both ascending. DetayVarMi is true when a detail text exists.
 * GET /api/MeclisKararlari/{kararId}: {"KararDetay": html}; 404 for an unknown id or one without detail.
 */
public class MeclisArea extends Area {

    private static final Locale TR = new Locale("tr", "TR");

    @Override
    public Response handle(Request r) throws Exception {
        String[] p = r.path.split("/");
        if (!API_HOSTS.contains(r.host) || !r.method.equals("GET") || p.length < 3
                || !p[1].equalsIgnoreCase("api") || !p[2].equalsIgnoreCase("MeclisKararlari")) {
            return null;
        }
        JsonArray kararlar = data("meclis/kararlar.json").getAsJsonArray();
        if (p.length == 4) {
            for (JsonElement e : kararlar) {
                JsonObject k = e.getAsJsonObject();
                if (k.get("KararId").getAsString().equals(p[3]) && !k.get("KararDetay").isJsonNull()) {
                    JsonObject cevap = new JsonObject();
                    cevap.add("KararDetay", k.get("KararDetay"));
                    return Response.json(cevap);
                }
            }
            return Response.text(404, "Karar bulunamadı");
        }
        Map<String, String> q = r.params();
        int sayi = q.containsKey("sayi") ? Integer.parseInt(q.get("sayi")) : Integer.MAX_VALUE;
        String kelime = q.containsKey("aranacakKelime") ? q.get("aranacakKelime").toLowerCase(TR) : "";
        List<JsonObject> liste = new ArrayList<>();
        TreeSet<Integer> aylar = new TreeSet<>();
        TreeSet<Integer> yillar = new TreeSet<>();
        for (JsonElement e : kararlar) {
            JsonObject k = e.getAsJsonObject();
            String tarih = k.get("KararTarihi").getAsString();
            int yil = Integer.parseInt(tarih.substring(0, 4));
            int ay = Integer.parseInt(tarih.substring(5, 7));
            yillar.add(yil);
            if (q.containsKey("yil") && yil != Integer.parseInt(q.get("yil"))) {
                continue;
            }
            aylar.add(ay);
            String metin = (k.get("KararNo").getAsString() + " " + k.get("KararOzet").getAsString())
                    .replaceAll("<[^>]*>", "").toLowerCase(TR);
            if ((q.containsKey("ay") && ay != Integer.parseInt(q.get("ay"))) || !metin.contains(kelime)) {
                continue;
            }
            JsonObject satir = new JsonObject();
            satir.add("KararNo", k.get("KararNo"));
            satir.add("KararOzet", k.get("KararOzet"));
            satir.addProperty("DetayVarMi", !k.get("KararDetay").isJsonNull());
            satir.add("KararTarihi", k.get("KararTarihi"));
            satir.addProperty("KararId", k.get("KararId").getAsString());
            liste.add(satir);
        }
        liste.sort(Comparator.comparing((JsonObject k) -> k.get("KararTarihi").getAsString()).reversed());
        JsonArray dizi = new JsonArray();
        liste.stream().limit(sayi).forEach(dizi::add);
        JsonObject cevap = new JsonObject();
        cevap.add("meclisKararlari", dizi);
        cevap.add("ayListesi", GSON.toJsonTree(aylar));
        cevap.add("yilListesi", GSON.toJsonTree(yillar));
        return Response.json(cevap);
    }
}
