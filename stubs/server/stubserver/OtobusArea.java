// Part of the stand-in server (stubs/server): the ESHOT bus services – lines, stops, departures, buses approaching
// a stop, stops near a point, live bus positions (api-services REST) and the route XML files on www.eshot.gov.tr.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * Answers from data/otobus/duraklar.json (stops with latitude/longitude) and data/otobus/hatlar.json (lines: stops per
 * direction, departures per day type 1 Haftaiçi / 2 Cumartesi / 3 Pazar, service interval and minutes between stops).
 * <p>
 * Buses are simulated from the request time: on each line a bus leaves the first stop of each direction every
 * SeferAraligi minutes (direction 2 half an interval later) and reaches the next stop every DurakArasiDakika minutes.
 * <p>
 * Axes differ per call (as the callers read them): EshotHatDuraklari and NoktayaYakinDuraklar KoorX = longitude;
 * EshotDurakAra KoorX = latitude; EshotDuragaYaklasanOtobusler KoordinatX and EshotHatOtobusKonumlari KoorX = latitude
 * ("." decimals); the route XML KoordX = longitude. An unknown stop asked for approaching buses gets a message object
 * instead of a list, which the app reports as an invalid stop number.
 */
public class OtobusArea extends Area {

    private static final Locale TR = new Locale("tr", "TR");

    static class Durak {
        int Id;
        String Adi;
        double Enlem;
        double Boylam;
        String BolgeKodu;
    }

    static class Tarife {
        List<String> Gidis;
        List<String> Donus;
    }

    static class Hat {
        int HatId;
        int HatNo;
        String Adi;
        String GuzergahAciklama;
        String Aciklama;
        String HatBaslangic;
        String HatBitis;
        int HimHatId;
        int SeferAraligi;
        int DurakArasiDakika;
        boolean Engelli;
        boolean Bisikletli;
        boolean Elektrikli;
        List<Integer> Duraklar1;
        List<Integer> Duraklar2;
        Map<String, Tarife> Tarifeler;

        List<Integer> duraklar(int yon) {
            return yon == 1 ? Duraklar1 : yon == 2 ? Duraklar2 : null;
        }
    }

    private List<Durak> duraklar;
    private List<Hat> hatlar;

    @Override
    public Response handle(Request r) throws Exception {
        if (r.host.equals("www.eshot.gov.tr") && r.method.equals("GET") && r.path.startsWith("/otobusHareket/Yollar/")) {
            oku();
            return yol(r.path.substring("/otobusHareket/Yollar/".length()));
        }
        if (!API_HOSTS.contains(r.host) || !r.path.startsWith("/api/")) {
            return null;
        }
        String[] p = r.path.substring(5).split("/");
        oku();
        LocalDateTime simdi = LocalDateTime.now();
        if (r.method.equals("POST")) {
            return p[0].equals("NoktayaYakinDuraklar") ? yakinDuraklar(r.bodyText()) : null;
        }
        switch (p[0]) {
            case "EshotHatlar":
                return Response.json(hatlar.stream()
                        .filter(h -> p.length == 1 || h.Adi.toUpperCase(TR).replace(" ", "").contains(p[1])
                                || String.valueOf(h.HatNo).equals(p[1]))
                        .map(OtobusArea::hatBilgisi).collect(Collectors.toList()));
            case "EshotHatDuraklari":
                return hatDuraklari(hat(p[1]), sayi(p[2]));
            case "EshotHareketSaatleri":
                return hareketSaatleri(hat(p[1]), p.length > 2 ? sayi(p[2]) : bugununTarifesi(simdi));
            case "EshotDuragaYaklasanOtobusler":
                return yaklasanOtobusler(durak(p[1]), simdi);
            case "EshotDurakAra":
                return durakAra(durak(p[1]));
            case "EshotHatOtobusKonumlari":
                return otobusKonumlari(hat(p[1]), simdi);
            default:
                return null;
        }
    }

    private synchronized void oku() throws Exception {
        if (hatlar == null) {
            duraklar = data("otobus/duraklar.json", new TypeToken<List<Durak>>() { }.getType());
            hatlar = data("otobus/hatlar.json", new TypeToken<List<Hat>>() { }.getType());
        }
    }

    private static Integer sayi(String s) {
        try {
            return Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Hat hat(String hatNo) {
        Integer no = sayi(hatNo);
        return hatlar.stream().filter(h -> no != null && h.HatNo == no).findFirst().orElse(null);
    }

    private Durak durak(String id) {
        Integer no = sayi(id);
        return duraklar.stream().filter(d -> no != null && d.Id == no).findFirst().orElse(null);
    }

    private Durak durak(int id) {
        return durak(String.valueOf(id));
    }

    /** The EshotHatlar keys of a line. */
    private static Map<String, Object> hatBilgisi(Hat h) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("HatId", h.HatId);
        m.put("HatNo", h.HatNo);
        m.put("Adi", h.Adi);
        m.put("GuzergahAciklama", h.GuzergahAciklama);
        m.put("Aciklama", h.Aciklama);
        m.put("HatBaslangic", h.HatBaslangic);
        m.put("HatBitis", h.HatBitis);
        m.put("HimHatId", h.HimHatId);
        return m;
    }

    /** The numbers of the lines that stop at a stop, e.g. "12;86;202". */
    private String gecenHatlar(int durakId) {
        return hatlar.stream().filter(h -> h.Duraklar1.contains(durakId) || h.Duraklar2.contains(durakId))
                .map(h -> String.valueOf(h.HatNo)).collect(Collectors.joining(";"));
    }

    /** BUS-3: the stops of one direction, Mesafe = metres along the route from its first stop. */
    private Response hatDuraklari(Hat h, Integer yon) {
        List<Map<String, Object>> liste = new ArrayList<>();
        if (h != null && yon != null && h.duraklar(yon) != null) {
            double mesafe = 0;
            Durak onceki = null;
            for (int id : h.duraklar(yon)) {
                Durak d = durak(id);
                mesafe += onceki == null ? 0 : EczaneArea.mesafe(onceki.Enlem, onceki.Boylam, d.Enlem, d.Boylam);
                onceki = d;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("Id", d.Id);
                m.put("Adi", d.Adi);
                m.put("GecenHatNumaralari", gecenHatlar(d.Id));
                m.put("KoorX", d.Boylam);
                m.put("KoorY", d.Enlem);
                m.put("Mesafe", (double) Math.round(mesafe));
                liste.add(m);
            }
        }
        Map<String, Object> cevap = new LinkedHashMap<>();
        cevap.put("Duraklar", liste);
        return Response.json(cevap);
    }

    private static int bugununTarifesi(LocalDateTime simdi) {
        DayOfWeek gun = simdi.getDayOfWeek();
        return gun == DayOfWeek.SATURDAY ? 2 : gun == DayOfWeek.SUNDAY ? 3 : 1;
    }

    /** BUS-4/5: the departures of a day type, each direction sorted by time, side by side ("" where one runs out). */
    private Response hareketSaatleri(Hat h, Integer tarifeId) {
        List<Map<String, Object>> liste = new ArrayList<>();
        Tarife t = h == null || tarifeId == null ? null : h.Tarifeler.get(String.valueOf(tarifeId));
        if (t != null) {
            List<String> gidis = new ArrayList<>(new TreeSet<>(t.Gidis));
            List<String> donus = new ArrayList<>(new TreeSet<>(t.Donus));
            for (int i = 0; i < Math.max(gidis.size(), donus.size()); i++) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("Sira", i + 1);
                m.put("TarifeId", tarifeId);
                m.put("Gidis", i < gidis.size() ? gidis.get(i) : "");
                m.put("Donus", i < donus.size() ? donus.get(i) : "");
                m.put("EngelliMiGidis", h.Engelli);
                m.put("EngelliMiDonus", h.Engelli);
                m.put("BisikletliMiGidis", h.Bisikletli);
                m.put("BisikletliMiDonus", h.Bisikletli);
                m.put("ElektrikliMiGidis", h.Elektrikli);
                m.put("ElektrikliMiDonus", h.Elektrikli);
                liste.add(m);
            }
        }
        return Response.json(liste);
    }

    /**
     * The buses of a line and direction at the given time, as positions along the direction's stops (0 = first stop,
     * 1.5 = half way between the second and the third).
     */
    private static List<Double> otobusler(Hat h, int yon, LocalDateTime simdi) {
        double dakika = simdi.toLocalTime().toNanoOfDay() / 60e9;
        double kayma = h.HatNo % h.SeferAraligi + (yon == 2 ? h.SeferAraligi / 2.0 : 0);
        double gecen = ((dakika - kayma) % h.SeferAraligi + h.SeferAraligi) % h.SeferAraligi;
        double yolSuresi = (h.duraklar(yon).size() - 1) * h.DurakArasiDakika;
        List<Double> konumlar = new ArrayList<>();
        for (double t = gecen; t <= yolSuresi; t += h.SeferAraligi) {
            konumlar.add(t / h.DurakArasiDakika);
        }
        return konumlar;
    }

    /** Latitude and longitude of a position along a direction's stops. */
    private double[] nokta(Hat h, int yon, double konum) {
        List<Integer> d = h.duraklar(yon);
        int i = (int) Math.floor(konum);
        Durak a = durak(d.get(i));
        Durak b = durak(d.get(Math.min(i + 1, d.size() - 1)));
        double k = konum - i;
        return new double[]{a.Enlem + (b.Enlem - a.Enlem) * k, a.Boylam + (b.Boylam - a.Boylam) * k};
    }

    private static String yazi(double d) {
        return String.format(Locale.ROOT, "%.6f", d);
    }

    /** BUS-7: every bus still before the stop on each line and direction through it, nearest first. */
    private Response yaklasanOtobusler(Durak durak, LocalDateTime simdi) {
        if (durak == null) {
            Map<String, Object> hata = new LinkedHashMap<>();
            hata.put("Message", "Durak bulunamadı.");
            return Response.json(hata);
        }
        List<Map<String, Object>> liste = new ArrayList<>();
        for (Hat h : hatlar) {
            for (int yon = 1; yon <= 2; yon++) {
                int sira = h.duraklar(yon).indexOf(durak.Id);
                for (double konum : otobusler(h, yon, simdi)) {
                    if (konum >= sira) {
                        continue;
                    }
                    double[] n = nokta(h, yon, konum);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("KoordinatX", yazi(n[0]));
                    m.put("KoordinatY", yazi(n[1]));
                    m.put("HatNumarasi", h.HatNo);
                    m.put("HattinYonu", yon);
                    m.put("HatAdi", h.Adi);
                    m.put("KalanDurakSayisi", sira - (int) Math.floor(konum));
                    m.put("KalanDakika", (int) Math.ceil((sira - konum) * h.DurakArasiDakika));
                    m.put("SistemTarihi", simdi.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
                    liste.add(m);
                }
            }
        }
        liste.sort(Comparator.comparing(m -> (Integer) m.get("KalanDakika")));
        return Response.json(liste);
    }

    /** BUS-8: the stop with this number (KoorX = latitude), or an empty list. */
    private Response durakAra(Durak d) {
        List<Map<String, Object>> liste = new ArrayList<>();
        if (d != null) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("DurakId", d.Id);
            m.put("Adi", d.Adi);
            m.put("KoorX", d.Enlem);
            m.put("KoorY", d.Boylam);
            m.put("BolgeKodu", d.BolgeKodu);
            m.put("GecenHatNumaralari", gecenHatlar(d.Id));
            liste.add(m);
        }
        return Response.json(liste);
    }

    /** BUS-9: the ten stops nearest to {"KoordinatX": longitude, "KoordinatY": latitude}, with their distance in metres. */
    private Response yakinDuraklar(String govde) {
        double enlem;
        double boylam;
        try {
            JsonObject konum = JsonParser.parseString(govde).getAsJsonObject();
            boylam = Double.parseDouble(konum.get("KoordinatX").getAsString());
            enlem = Double.parseDouble(konum.get("KoordinatY").getAsString());
        } catch (RuntimeException e) {
            return Response.json(400, Map.of("Message", "Konum okunamadı."));
        }
        List<Map<String, Object>> liste = new ArrayList<>();
        for (Durak d : duraklar) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Id", d.Id);
            m.put("Adi", d.Adi);
            m.put("KoorX", d.Boylam);
            m.put("KoorY", d.Enlem);
            m.put("Mesafe", (double) Math.round(EczaneArea.mesafe(enlem, boylam, d.Enlem, d.Boylam)));
            m.put("GecenHatNumaralari", gecenHatlar(d.Id));
            liste.add(m);
        }
        liste.sort(Comparator.comparing(m -> (Double) m.get("Mesafe")));
        return Response.json(liste.subList(0, Math.min(10, liste.size())));
    }

    /** BUS-10: [{"HatNo", "OtobusKonumlari": [{KoorX = latitude, KoorY = longitude, Yon}]}] of both directions. */
    private Response otobusKonumlari(Hat h, LocalDateTime simdi) {
        List<Map<String, Object>> liste = new ArrayList<>();
        if (h != null) {
            List<Map<String, Object>> konumlar = new ArrayList<>();
            for (int yon = 1; yon <= 2; yon++) {
                for (double konum : otobusler(h, yon, simdi)) {
                    double[] n = nokta(h, yon, konum);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("KoorX", yazi(n[0]));
                    m.put("KoorY", yazi(n[1]));
                    m.put("Yon", yon);
                    konumlar.add(m);
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("HatNo", h.HatNo);
            m.put("OtobusKonumlari", konumlar);
            liste.add(m);
        }
        return Response.json(liste);
    }

    /** BUS-12: <hatNo>_GIDIS.xml (direction 1) or _DONUS.xml (direction 2): the stops and the midpoints between them. */
    private Response yol(String dosya) {
        int alt = dosya.indexOf('_');
        Hat h = alt < 0 ? null : hat(dosya.substring(0, alt));
        String tur = alt < 0 ? "" : dosya.substring(alt + 1);
        int yon = tur.equals("GIDIS.xml") ? 1 : tur.equals("DONUS.xml") ? 2 : 0;
        if (h == null || yon == 0) {
            return Response.text(404, "Not found: " + dosya);
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<HatKoordinatlari>");
        int son = h.duraklar(yon).size() - 1;
        for (int i = 0; i < son * 2 + 1; i++) {
            double[] n = nokta(h, yon, i / 2.0);
            xml.append("<HatKoordinat><KoordX>").append(yazi(n[1])).append("</KoordX><KoordY>").append(yazi(n[0]))
                    .append("</KoordY></HatKoordinat>");
        }
        xml.append("</HatKoordinatlari>");
        return Response.bytes(200, "text/xml; charset=utf-8", xml.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
