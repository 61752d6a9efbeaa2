// Part of the stand-in server (stubs/server): metro timetable (MET-1) and tram lines (TRM-1…3).
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET /api/MetroSeferSaatleri (every day type's time bands, data/metro/seferler.json) and, per tram line
 * direction hatId, /api/TramvayIstasyon/{hatId}, /api/TramvaySeferV2/{hatId}, /api/TramvaySefer/{hatId}
 * (data/tramvay/hatlar.json: each line's stops in its first direction HatId; TersHatId is the same line the
 * other way, its stops reversed and its bands DonusFarkiDk minutes later).
 */
public class RayliSistemArea extends Area {

    static class MetroSefer {
        Integer SeferId;
        Integer TarifeId;
        Integer Sira;
        String BaslangicSaati;
        String BitisSaati;
        Double Aralik;
    }

    static class Durak {
        int IstasyonId;
        String Adi;
        String Enlem;
        String Boylam;
    }

    static class Bant {
        int TarifeId;
        double Aralik;
        String BaslangicSaati;
        String BitisSaati;
    }

    static class TramvayHatti {
        int HatId;
        int TersHatId;
        int DonusFarkiDk;
        List<Durak> Duraklar;
        List<Bant> Tarifeler;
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
        if (p[2].equals("MetroSeferSaatleri") && p.length == 3) {
            List<MetroSefer> seferler = data("metro/seferler.json", new TypeToken<List<MetroSefer>>() { }.getType());
            seferler.sort(Comparator.comparing((MetroSefer s) -> s.TarifeId).thenComparing(s -> s.Sira));
            return Response.json(seferler);
        }
        if (p.length != 4 || !p[2].startsWith("Tramvay")) {
            return null;
        }
        int hatId = IzbanArea.sayi(p[3]);
        List<TramvayHatti> hatlar = data("tramvay/hatlar.json", new TypeToken<List<TramvayHatti>>() { }.getType());
        TramvayHatti hat = null;
        for (TramvayHatti h : hatlar) {
            if (h.HatId == hatId || h.TersHatId == hatId) {
                hat = h;
            }
        }
        boolean ters = hat != null && hat.TersHatId == hatId;
        List<Map<String, Object>> cevap = new ArrayList<>();
        if (p[2].equals("TramvayIstasyon")) {
            List<Durak> duraklar = hat == null ? new ArrayList<>() : new ArrayList<>(hat.Duraklar);
            if (ters) {
                Collections.reverse(duraklar);
            }
            for (Durak d : duraklar) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("Adi", d.Adi);
                m.put("IstasyonId", d.IstasyonId);
                // The screen puts the pins at (LokasyonX, LokasyonY) as (latitude, longitude).
                m.put("LokasyonX", d.Enlem);
                m.put("LokasyonY", d.Boylam);
                cevap.add(m);
            }
            return Response.json(cevap);
        }
        if (p[2].equals("TramvaySeferV2") || p[2].equals("TramvaySefer")) {
            // TramvaySefer gives only today's day type, with its figures as text.
            boolean bugun = p[2].equals("TramvaySefer");
            int gunTipi = IzbanArea.gunTipi();
            for (Bant b : hat == null ? new ArrayList<Bant>() : hat.Tarifeler) {
                if (bugun && b.TarifeId != gunTipi) {
                    continue;
                }
                int fark = ters ? hat.DonusFarkiDk : 0;
                Map<String, Object> m = new LinkedHashMap<>();
                if (!bugun) {
                    m.put("TarifeId", b.TarifeId);
                }
                m.put("Aralik", bugun ? String.valueOf(b.Aralik) : b.Aralik);
                m.put("BaslangicSaati", IzbanArea.saat(IzbanArea.dakika(b.BaslangicSaati) + fark) + ":00");
                m.put("BitisSaati", IzbanArea.saat(IzbanArea.dakika(b.BitisSaati) + fark) + ":00");
                cevap.add(m);
            }
            return Response.json(cevap);
        }
        return null;
    }
}
