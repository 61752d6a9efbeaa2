// Part of the stand-in server (stubs/server): İZBAN – the stations (IZB-1), the trips between two stations
// (IZB-2, and SOAP-8 IzbanSeferSaatleriniIstasyonaGoreGetir) and the fare between two stations (IZB-3).
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.time.DayOfWeek;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET /api/IzbanIstasyonlar, /api/IzbanSeferSaatleri/{nereden}/{nereye}, /api/IzbanTutarHesaplama/{binis}/{inis}/{aktarma}
 * on the api-services hosts, from data/izban/: istasyonlar.json (line order, km and minutes from the northern end),
 * hatlar.json (the runs: end stations and, per day type, first and last departure and headway), tarife.json.
 */
public class IzbanArea extends Area {

    static final ZoneId IZMIR = ZoneId.of("Europe/Istanbul");

    static class Istasyon {
        int IstasyonId;
        String IstasyonAdi;
        int IstasyonSirasi;
        double Km;
        int Dk;
        String Enlem;
        String Boylam;
    }

    static class Tarife {
        int GunId;
        String Ilk;
        String Son;
        int Aralik;
    }

    static class Hat {
        String Adi;
        int Bas;
        int Son;
        List<Tarife> Tarifeler;
    }

    static class UcretTarifesi {
        double IlkKm;
        double Taban;
        double AktarmaTaban;
        double KmUcreti;
        Map<String, Double> Oranlar;
    }

    /** One trip: departure at the first station and arrival at the second, in minutes from midnight (may pass 1440). */
    static class Sefer {
        final int kalkis;
        final int varis;

        Sefer(int kalkis, int varis) {
            this.kalkis = kalkis;
            this.varis = varis;
        }
    }

    /** SOAP-8, the same trips for the SOAP client; nil when there are none. */
    public IzbanArea() {
        SoapArea.kaydet("IzbanSeferSaatleriniIstasyonaGoreGetir", "IzbanSeferSaatleri", p -> {
            int nereden = sayi(p.get("baslangicIstasyonId"));
            int nereye = sayi(p.get("bitisIstasyonId"));
            List<Map<String, String>> saatler = new ArrayList<>();
            for (Sefer s : seferler(nereden, nereye, gunTipi())) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("KalkisSaati", saat(s.kalkis));
                m.put("VarisSaati", saat(s.varis));
                saatler.add(m);
            }
            if (saatler.isEmpty()) {
                return null;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("BaslangicIstasyonId", nereden);
            m.put("BitisIstasyonId", nereye);
            m.put("BaslangicIstasyonAdi", istasyon(nereden).IstasyonAdi);
            m.put("BitisIstasyonAdi", istasyon(nereye).IstasyonAdi);
            m.put("KalkisVarisSaatleri", saatler);
            return m;
        });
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
        if (p[2].equals("IzbanIstasyonlar") && p.length == 3) {
            List<Map<String, Object>> cevap = new ArrayList<>();
            for (Istasyon i : istasyonlar()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("IstasyonId", i.IstasyonId);
                m.put("IstasyonAdi", i.IstasyonAdi);
                m.put("IstasyonSirasi", i.IstasyonSirasi);
                m.put("KoordinatX", i.Enlem);
                m.put("KoordinatY", i.Boylam);
                cevap.add(m);
            }
            return Response.json(cevap);
        }
        if (p[2].equals("IzbanSeferSaatleri") && p.length == 5) {
            return Response.json(seferSatirlari(sayi(p[3]), sayi(p[4])));
        }
        if (p[2].equals("IzbanTutarHesaplama") && p.length == 6) {
            Map<String, Object> tutar = tutar(sayi(p[3]), sayi(p[4]), Boolean.parseBoolean(p[5]));
            return tutar == null ? Response.text(404, "İstasyon bulunamadı") : Response.json(tutar);
        }
        return null;
    }

    /** IZB-2 rows for today's day type: departure at nereden, arrival at nereye, sorted by departure. */
    private static List<Map<String, Object>> seferSatirlari(int nereden, int nereye) throws Exception {
        List<Map<String, Object>> cevap = new ArrayList<>();
        Istasyon a = istasyon(nereden);
        Istasyon b = istasyon(nereye);
        for (Sefer s : seferler(nereden, nereye, gunTipi())) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("HareketIstasyonID", a.IstasyonId);
            m.put("HareketIstasyonAdi", a.IstasyonAdi);
            m.put("VarisIstasyonID", b.IstasyonId);
            m.put("VarisIstasyonAdi", b.IstasyonAdi);
            m.put("HareketSaati", saat(s.kalkis) + ":00");
            m.put("VarisSaati", saat(s.varis) + ":00");
            cevap.add(m);
        }
        return cevap;
    }

    /**
     * The trips of the day type from station nereden to station nereye: every run that stops at both, in the
     * direction from nereden to nereye, sorted by departure. Empty for an unknown or equal pair, or when no
     * single run serves both stations.
     */
    static List<Sefer> seferler(int nereden, int nereye, int gunTipi) throws Exception {
        List<Sefer> liste = new ArrayList<>();
        Istasyon a = istasyon(nereden);
        Istasyon b = istasyon(nereye);
        if (a == null || b == null || a.IstasyonId == b.IstasyonId) {
            return liste;
        }
        List<Hat> hatlar = data("izban/hatlar.json", new TypeToken<List<Hat>>() { }.getType());
        for (Hat h : hatlar) {
            Istasyon bas = istasyon(h.Bas);
            Istasyon son = istasyon(h.Son);
            if (!icinde(a, bas, son) || !icinde(b, bas, son)) {
                continue;
            }
            // Southbound runs leave the northern end, northbound ones the southern end, at the same times.
            boolean guneyeDogru = a.IstasyonSirasi < b.IstasyonSirasi;
            int kalkisFarki = guneyeDogru ? a.Dk - bas.Dk : son.Dk - a.Dk;
            int varisFarki = guneyeDogru ? b.Dk - bas.Dk : son.Dk - b.Dk;
            for (Tarife t : h.Tarifeler) {
                if (t.GunId != gunTipi) {
                    continue;
                }
                for (int dk = dakika(t.Ilk); dk <= dakika(t.Son); dk += t.Aralik) {
                    liste.add(new Sefer(dk + kalkisFarki, dk + varisFarki));
                }
            }
        }
        liste.sort(Comparator.comparingInt(s -> s.kalkis));
        return liste;
    }

    /** IZB-3: the fares for the distance between the stations, with the boarding balance and the refund at the exit. */
    private static Map<String, Object> tutar(int binis, int inis, boolean aktarma) throws Exception {
        Istasyon a = istasyon(binis);
        Istasyon b = istasyon(inis);
        if (a == null || b == null) {
            return null;
        }
        List<Istasyon> hepsi = istasyonlar();
        UcretTarifesi u = data("izban/tarife.json", UcretTarifesi.class);
        double km = Math.abs(b.Km - a.Km);
        // At boarding the card must hold the fare to the farther end of the line; the rest is refunded at the exit.
        double enUzakKm = Math.max(a.Km - hepsi.get(0).Km, hepsi.get(hepsi.size() - 1).Km - a.Km);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("BinisIstasyonu", a.IstasyonAdi);
        m.put("InisIstasyonu", b.IstasyonAdi);
        m.put("ToplamKm", Math.round(km * 10) / 10.0);
        for (String tip : new String[]{"Tam", "Ogrenci", "Ogretmen"}) {
            double ucret = kurus(ucret(u, km, aktarma, tip));
            double minBakiye = kurus(ucret(u, enUzakKm, aktarma, tip));
            m.put(tip + "Ucret", ucret);
            m.put("MinBakiye" + tip, minBakiye);
            m.put("Iade" + tip, kurus(minBakiye - ucret));
        }
        // The Serbest figures are whole liras (the app reads them as Integer).
        long serbest = Math.round(ucret(u, km, aktarma, "Serbest"));
        long serbestMin = Math.round(ucret(u, enUzakKm, aktarma, "Serbest"));
        m.put("SerbestUcret", serbest);
        m.put("MinBakiyeSerbest", serbestMin);
        m.put("IadeSerbest", serbestMin - serbest);
        return m;
    }

    private static double ucret(UcretTarifesi u, double km, boolean aktarma, String tip) {
        double taban = aktarma ? u.AktarmaTaban : u.Taban;
        return (taban + u.KmUcreti * Math.max(0, km - u.IlkKm)) * u.Oranlar.get(tip);
    }

    private static double kurus(double tl) {
        return Math.round(tl * 100) / 100.0;
    }

    private static boolean icinde(Istasyon i, Istasyon bas, Istasyon son) {
        return i.IstasyonSirasi >= Math.min(bas.IstasyonSirasi, son.IstasyonSirasi)
                && i.IstasyonSirasi <= Math.max(bas.IstasyonSirasi, son.IstasyonSirasi);
    }

    /** The stations in line order. */
    static List<Istasyon> istasyonlar() throws Exception {
        List<Istasyon> liste = data("izban/istasyonlar.json", new TypeToken<List<Istasyon>>() { }.getType());
        liste.sort(Comparator.comparingInt(i -> i.IstasyonSirasi));
        return liste;
    }

    /** The station with this id, or null. */
    static Istasyon istasyon(int id) throws Exception {
        for (Istasyon i : istasyonlar()) {
            if (i.IstasyonId == id) {
                return i;
            }
        }
        return null;
    }

    /** Today's day type in İzmir: 1 weekday, 2 Saturday, 3 Sunday. */
    static int gunTipi() {
        DayOfWeek g = ZonedDateTime.now(IZMIR).getDayOfWeek();
        return g == DayOfWeek.SATURDAY ? 2 : g == DayOfWeek.SUNDAY ? 3 : 1;
    }

    /** "HH:mm[:ss]" as minutes from midnight. */
    static int dakika(String saat) {
        String[] p = saat.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    /** Minutes from midnight (after midnight wraps to the next day) as "HH:mm". */
    static String saat(int dakika) {
        int d = Math.floorMod(dakika, 1440);
        return String.format("%02d:%02d", d / 60, d % 60);
    }

    /** A path segment as an int; -1 when it is not a number (an unknown id). */
    static int sayi(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
