// Part of the stand-in server (stubs/server): ferries – piers (FRY-1), day types (FRY-2), the timetable between
// two piers (FRY-3), the car-ferry piers (FRY-4) and the current and next car ferry with its capacity (FRY-5).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET /api/VapurIskeleleri, /api/VapurGunleri, /api/VapurSaatleri/{nereden}/{nereye}/{gunTipi},
 * /api/ArabaliVapurIskeleler, /api/ArabaliVapurKapasite/{iskeleId} on the api-services hosts, from
 * data/vapur/: iskeleler.json, gunler.json, hatlar.json (each line's piers with minutes from its first pier and,
 * per day type, first and last departure and headway; the return trips leave the last pier at the same times),
 * arabali.json (car-ferry piers: minute of the first departure and headway, all day; the ships in turn).
 */
public class VapurArea extends Area {

    static class HatIskelesi {
        int IskeleId;
        int Dk;
    }

    static class VapurHatti {
        String Adi;
        List<HatIskelesi> Iskeleler;
        List<IzbanArea.Tarife> Tarifeler;
    }

    static class ArabaliIskele {
        int IskeleId;
        int IlkDk;
        int Aralik;
    }

    static class Gemi {
        String Adi;
        int Kapasite;
    }

    static class Arabali {
        List<ArabaliIskele> Iskeleler;
        List<Gemi> Gemiler;
    }

    @Override
    public Response handle(Request r) throws Exception {
        if (!API_HOSTS.contains(r.host) || !r.method.equals("GET")) {
            return null;
        }
        String[] p = r.path.split("/");
        if (p.length < 3 || !p[1].equalsIgnoreCase("api")) {
            return null;
        }
        if (p[2].equals("VapurIskeleleri") && p.length == 3) {
            return Response.json(data("vapur/iskeleler.json"));
        }
        if (p[2].equals("VapurGunleri") && p.length == 3) {
            return Response.json(data("vapur/gunler.json"));
        }
        if (p[2].equals("VapurSaatleri") && p.length == 6) {
            return Response.json(saatler(IzbanArea.sayi(p[3]), IzbanArea.sayi(p[4]), IzbanArea.sayi(p[5])));
        }
        if (p[2].equals("ArabaliVapurIskeleler") && p.length == 3) {
            List<Map<String, String>> cevap = new ArrayList<>();
            for (ArabaliIskele a : arabali().Iskeleler) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("iskeleIdField", String.valueOf(a.IskeleId));
                m.put("iskeleAdiField", iskeleAdi(a.IskeleId));
                cevap.add(m);
            }
            return Response.json(cevap);
        }
        if (p[2].equals("ArabaliVapurKapasite") && p.length == 4) {
            Map<String, Object> kapasite = kapasite(IzbanArea.sayi(p[3]));
            return kapasite == null ? Response.text(404, "İskele bulunamadı") : Response.json(kapasite);
        }
        return null;
    }

    /**
     * FRY-3: the trips of the day type from pier nereden to pier nereye on every line that calls at both, in that
     * direction, sorted by departure; [] when there are none.
     */
    private static JsonArray saatler(int nereden, int nereye, int gunTipi) throws Exception {
        JsonArray cevap = new JsonArray();
        List<int[]> seferler = new ArrayList<>();
        List<String> hatAdlari = new ArrayList<>();
        List<VapurHatti> hatlar = data("vapur/hatlar.json", new TypeToken<List<VapurHatti>>() { }.getType());
        for (VapurHatti h : hatlar) {
            int a = sira(h, nereden);
            int b = sira(h, nereye);
            if (a < 0 || b < 0 || a == b) {
                continue;
            }
            // Return trips leave the line's last pier: their minutes count back from it.
            int son = h.Iskeleler.get(h.Iskeleler.size() - 1).Dk;
            int kalkisFarki = a < b ? h.Iskeleler.get(a).Dk : son - h.Iskeleler.get(a).Dk;
            int varisFarki = a < b ? h.Iskeleler.get(b).Dk : son - h.Iskeleler.get(b).Dk;
            for (IzbanArea.Tarife t : h.Tarifeler) {
                if (t.GunId != gunTipi) {
                    continue;
                }
                for (int dk = IzbanArea.dakika(t.Ilk); dk <= IzbanArea.dakika(t.Son); dk += t.Aralik) {
                    seferler.add(new int[]{dk + kalkisFarki, dk + varisFarki, hatAdlari.size()});
                }
                hatAdlari.add(h.Adi);
            }
        }
        if (seferler.isEmpty()) {
            return cevap;
        }
        seferler.sort(Comparator.comparingInt(s -> s[0]));
        JsonArray satirlar = new JsonArray();
        for (int[] s : seferler) {
            JsonArray saatler = new JsonArray();
            JsonObject kalkis = new JsonObject();
            kalkis.addProperty("KalkisSaati", IzbanArea.saat(s[0]));
            saatler.add(kalkis);
            JsonObject varis = new JsonObject();
            varis.addProperty("VarisSaati", IzbanArea.saat(s[1]));
            saatler.add(varis);
            JsonObject satir = new JsonObject();
            satir.add("seferSaatleri", saatler);
            satir.addProperty("Aciklama", hatAdlari.get(s[2]) + " hattı seferi");
            satir.addProperty("IptalMi", false);
            satir.addProperty("IptalAciklama", "");
            satirlar.add(satir);
        }
        JsonArray iskeleler = new JsonArray();
        iskeleler.add(iskeleAdi(nereden));
        iskeleler.add(iskeleAdi(nereye));
        JsonObject sonuc = new JsonObject();
        sonuc.add("iskeleler", iskeleler);
        sonuc.addProperty("hatAdi", String.join(", ", hatAdlari));
        sonuc.add("seferSatirlari", satirlar);
        cevap.add(sonuc);
        return cevap;
    }

    /**
     * FRY-5 at the request time: the current car ferry is the next one to leave the pier (it is loading; the
     * nearer its departure, the fuller it is), the next one leaves a headway later.
     */
    private static Map<String, Object> kapasite(int iskeleId) throws Exception {
        Arabali veri = arabali();
        for (ArabaliIskele a : veri.Iskeleler) {
            if (a.IskeleId != iskeleId) {
                continue;
            }
            ZonedDateTime simdi = ZonedDateTime.now(IzbanArea.IZMIR);
            int dk = simdi.getHour() * 60 + simdi.getMinute();
            // The index of the first departure at or after now (departures run all day, wrapping at midnight).
            int sira = Math.floorDiv(dk - a.IlkDk + a.Aralik - 1, a.Aralik);
            int kalkis = a.IlkDk + sira * a.Aralik;
            Gemi gemi = veri.Gemiler.get(Math.floorMod(sira, veri.Gemiler.size()));
            Gemi sonraki = veri.Gemiler.get(Math.floorMod(sira + 1, veri.Gemiler.size()));
            Map<String, Object> simdiki = new LinkedHashMap<>();
            simdiki.put("Adi", gemi.Adi);
            simdiki.put("KalkisSaati", IzbanArea.saat(kalkis));
            simdiki.put("ToplamKapasite", String.valueOf(gemi.Kapasite));
            simdiki.put("KalanKapasite", String.valueOf(gemi.Kapasite * (kalkis - dk) / a.Aralik));
            Map<String, Object> birSonraki = new LinkedHashMap<>();
            birSonraki.put("Adi", sonraki.Adi);
            birSonraki.put("KalkisSaati", IzbanArea.saat(kalkis + a.Aralik));
            birSonraki.put("ToplamKapasite", String.valueOf(sonraki.Kapasite));
            Map<String, Object> cevap = new LinkedHashMap<>();
            cevap.put("ArabaliVapur", simdiki);
            cevap.put("BirSonrakiArabaliVapur", birSonraki);
            return cevap;
        }
        return null;
    }

    private static Arabali arabali() throws Exception {
        return data("vapur/arabali.json", Arabali.class);
    }

    /** The index of the pier on the line, or -1. */
    private static int sira(VapurHatti h, int iskeleId) {
        for (int i = 0; i < h.Iskeleler.size(); i++) {
            if (h.Iskeleler.get(i).IskeleId == iskeleId) {
                return i;
            }
        }
        return -1;
    }

    private static String iskeleAdi(int iskeleId) throws Exception {
        for (JsonElement e : data("vapur/iskeleler.json").getAsJsonArray()) {
            if (e.getAsJsonObject().get("IskeleId").getAsInt() == iskeleId) {
                return e.getAsJsonObject().get("Adi").getAsString();
            }
        }
        return "";
    }
}
