// Part of the stand-in server (stubs/server): İZSU water outages (WTR-1, WTR-2, WTR-3).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Failure outages (data/izsu/arizalar.json) start "BaslangicDakikaOnce" minutes before the request and last
 * "SureSaat" hours; only those going on at the request time count.
 * GET /api/IzsuKesintiOlanIlceler: the districts of data/izsu/ilceler.json that have such an outage.
 * GET /api/IzsuArizaKaynakliKesinti/{ilceId}: that district's outages, with their time span and the time left.
 * GET /api/IzsuPlanliKesintiler: planned outages (data/izsu/planli.json, "GunSonra" days after the request day)
 * that have not ended yet, soonest first, each as an HTML text.
 */
public class SuKesintiArea extends Area {

    private static final DateTimeFormatter GUN_SAAT = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");
    private static final DateTimeFormatter SAAT = DateTimeFormatter.ofPattern("HH:mm");

    @Override
    public Response handle(Request r) throws Exception {
        String[] p = r.path.split("/");
        if (!API_HOSTS.contains(r.host) || !r.method.equals("GET") || p.length < 3 || !p[1].equalsIgnoreCase("api")) {
            return null;
        }
        LocalDateTime simdi = LocalDateTime.now();
        if (p.length == 3 && p[2].equalsIgnoreCase("IzsuKesintiOlanIlceler")) {
            JsonArray dizi = new JsonArray();
            for (JsonElement e : data("izsu/ilceler.json").getAsJsonArray()) {
                if (!suanki(e.getAsJsonObject().get("Kodu").getAsString(), simdi).isEmpty()) {
                    dizi.add(e);
                }
            }
            return Response.json(dizi);
        }
        if (p.length == 4 && p[2].equalsIgnoreCase("IzsuArizaKaynakliKesinti")) {
            String ilceAdi = "";
            for (JsonElement e : data("izsu/ilceler.json").getAsJsonArray()) {
                if (e.getAsJsonObject().get("Kodu").getAsString().equals(p[3])) {
                    ilceAdi = e.getAsJsonObject().get("Adi").getAsString();
                }
            }
            JsonArray dizi = new JsonArray();
            for (JsonObject a : suanki(p[3], simdi)) {
                LocalDateTime bas = simdi.minusMinutes(a.get("BaslangicDakikaOnce").getAsLong());
                LocalDateTime bit = bas.plusHours(a.get("SureSaat").getAsLong());
                long kalan = Duration.between(simdi, bit).toMinutes();
                JsonObject k = new JsonObject();
                k.add("Birim", a.get("Birim"));
                k.add("KesintiTipi", a.get("KesintiTipi"));
                k.addProperty("KesintiSuresi", bas.format(GUN_SAAT) + " - " + bit.format(SAAT));
                k.addProperty("Ilce", ilceAdi);
                k.add("Mahalle", a.get("Mahalle"));
                k.add("Aciklama", a.get("Aciklama"));
                k.addProperty("Durum", "Çalışma sürüyor, tahmini " + kalan / 60 + " saat " + kalan % 60 + " dakika içinde su verilecek");
                dizi.add(k);
            }
            return Response.json(dizi);
        }
        if (p.length == 3 && p[2].equalsIgnoreCase("IzsuPlanliKesintiler")) {
            List<JsonObject> liste = new ArrayList<>();
            for (JsonElement e : data("izsu/planli.json").getAsJsonArray()) {
                JsonObject pk = e.getAsJsonObject();
                LocalDate gun = simdi.toLocalDate().plusDays(pk.get("GunSonra").getAsLong());
                LocalDateTime bas = gun.atTime(LocalTime.parse(pk.get("Baslangic").getAsString()));
                LocalDateTime bit = gun.atTime(LocalTime.parse(pk.get("Bitis").getAsString()));
                if (bit.isBefore(simdi)) {
                    continue;
                }
                JsonObject k = new JsonObject();
                k.add("Semt", pk.get("Semt"));
                k.addProperty("Kesinti", "<b>" + bas.format(GUN_SAAT) + " - " + bit.format(SAAT) + "</b><br/>"
                        + pk.get("Ilce").getAsString() + ": " + pk.get("Mahalleler").getAsString() + " Mahalleleri<br/>"
                        + pk.get("Aciklama").getAsString());
                k.addProperty("sira", bas.toString());
                liste.add(k);
            }
            liste.sort(Comparator.comparing(k -> k.get("sira").getAsString()));
            JsonArray dizi = new JsonArray();
            for (JsonObject k : liste) {
                k.remove("sira");
                dizi.add(k);
            }
            return Response.json(dizi);
        }
        return null;
    }

    /** The failure outages of a district that go on at the given time. */
    private static List<JsonObject> suanki(String ilceKodu, LocalDateTime simdi) throws Exception {
        List<JsonObject> liste = new ArrayList<>();
        for (JsonElement e : data("izsu/arizalar.json").getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            long once = a.get("BaslangicDakikaOnce").getAsLong();
            if (a.get("IlceKodu").getAsString().equals(ilceKodu) && once >= 0 && once < a.get("SureSaat").getAsLong() * 60) {
                liste.add(a);
            }
        }
        return liste;
    }
}
