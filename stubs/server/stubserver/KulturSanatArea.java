// Part of the stand-in server (stubs/server): culture and arts events – the municipal events (CUL-1 list,
// CUL-2 detail), the culture portal's events (CUL-3 list, CUL-4 detail with its programme) and their pictures; the
// same municipal events over SOAP (SOAP-9 EtkinlikGetir, SOAP-10 EtkinlikleriGetir).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers from data/kultursanat/: etkinlikler.json (municipal events), portal.json (portal events),
 * mekanlar.json (venues), resim/ (one picture per event). Sessions are stored as a day offset from today
 * and a clock time, so every date is computed from the request time (Europe/Istanbul): a list holds the
 * events that still have a session to come, dated by that next session and ordered by it.
 */
public class KulturSanatArea extends Area {

    static final ZoneId IZMIR = ZoneId.of("Europe/Istanbul");
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final DateTimeFormatter YAZI = DateTimeFormatter.ofPattern("d MMMM yyyy EEEE HH:mm", new Locale("tr", "TR"));
    static final String RESIM = "https://kultursanat.izmir.bel.tr/Resimler/";

    private static final Pattern DETAY = Pattern.compile("/api/KulturSanatEtkinlik(?:/(\\d+))?/?");
    private static final Pattern PORTAL = Pattern.compile("/api/tr/PortalEtkinlik(?:/(\\d+))?/?");
    private static final Pattern RESIM_YOLU = Pattern.compile("/Resimler/(?:Kucuk|Buyuk|OnKapak|BuyukKapak)/(\\d+)\\.png");

    public KulturSanatArea() {
        SoapArea.kaydet("EtkinlikleriGetir", "ArrayOfEtkinlikOzet", p -> {
            List<Object> liste = new ArrayList<>();
            for (JsonObject e : gelecekEtkinlikler("kultursanat/etkinlikler.json", "Seanslar", LocalDateTime.now(IZMIR))) {
                int id = e.get("Id").getAsInt();
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("Id", id);
                o.put("Adi", e.get("Adi").getAsString());
                o.put("Tur", e.get("Tur").getAsString());
                o.put("KisaAciklama", e.get("KisaAciklama").getAsString());
                o.put("Resim", RESIM + "Kucuk/" + id + ".png");
                o.put("EtkinlikUrl", e.get("EtkinlikUrl").getAsString());
                o.put("KucukAfis", RESIM + "Kucuk/" + id + ".png");
                liste.add(o);
            }
            return liste;
        });
        SoapArea.kaydet("EtkinlikGetir", "Etkinlik", p -> {
            JsonObject e = bul("kultursanat/etkinlikler.json", Integer.parseInt(p.get("etkinlikId")));
            return e == null ? null : soapEtkinlik(e, LocalDateTime.now(IZMIR));
        });
    }

    /** SOAP-9: one municipal event with its sessions (SeasListesi, as the app's entity spells it). */
    private static Map<String, Object> soapEtkinlik(JsonObject e, LocalDateTime simdi) throws Exception {
        int id = e.get("Id").getAsInt();
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("Adi", e.get("Adi").getAsString());
        o.put("Tur", e.get("Tur").getAsString());
        o.put("Aciklama", e.get("Aciklama").getAsString());
        o.put("Resim", RESIM + "Kucuk/" + id + ".png");
        o.put("BuyukFoto", RESIM + "Buyuk/" + id + ".png");
        o.put("EtkinlikUrl", e.get("EtkinlikUrl").getAsString());
        o.put("EtkinlikMerkezi", mekan(e.get("MekanId").getAsInt()).get("Adi").getAsString());
        List<Object> seanslar = new ArrayList<>();
        for (Map.Entry<LocalDateTime, JsonObject> s : gelecek(e, "Seanslar", simdi)) {
            LocalDateTime t = s.getKey();
            Map<String, Object> so = new LinkedHashMap<>();
            so.put("SeansBaslangicTarihi", ISO.format(t));
            so.put("SeansBitisTarihi", ISO.format(bitis(e, t)));
            so.put("SatisaSunusTarihi", ISO.format(satisaSunus(t)));
            so.put("SalonDolulukOrani", s.getValue().get("Doluluk").getAsString());
            so.put("SeansTipi", satisDurumu(e, t, simdi));
            seanslar.add(so);
        }
        o.put("SeasListesi", seanslar);
        return o;
    }

    @Override
    public Response handle(Request r) throws Exception {
        if (!r.method.equals("GET")) {
            return null;
        }
        if (r.host.equals("kultursanat.izmir.bel.tr")) {
            Matcher m = RESIM_YOLU.matcher(r.path);
            return m.matches() ? file("kultursanat/resim/" + m.group(1) + ".png") : null;
        }
        if (!API_HOSTS.contains(r.host)) {
            return null;
        }
        LocalDateTime simdi = LocalDateTime.now(IZMIR);
        Matcher m = DETAY.matcher(r.path);
        if (m.matches()) {
            if (m.group(1) == null) {
                return Response.json(etkinlikListesi(simdi));
            }
            JsonObject e = bul("kultursanat/etkinlikler.json", Integer.parseInt(m.group(1)));
            return e == null ? Response.text(404, "Etkinlik bulunamadı") : Response.json(etkinlikDetayi(e, simdi));
        }
        m = PORTAL.matcher(r.path);
        if (m.matches()) {
            if (m.group(1) == null) {
                return Response.json(portalListesi(simdi));
            }
            JsonObject e = bul("kultursanat/portal.json", Integer.parseInt(m.group(1)));
            return e == null ? Response.text(404, "Etkinlik bulunamadı") : Response.json(portalDetayi(e, simdi));
        }
        return null;
    }

    /** The event with this id in a data file, or null. */
    static JsonObject bul(String dosya, int id) throws Exception {
        for (JsonElement e : data(dosya).getAsJsonArray()) {
            if (e.getAsJsonObject().get("Id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject mekan(int id) throws Exception {
        return bul("kultursanat/mekanlar.json", id);
    }

    /** Start times of an event's sessions ("Seanslar" or "Programlar"), earliest first, with their entries. */
    static List<Map.Entry<LocalDateTime, JsonObject>> seanslar(JsonObject etkinlik, String anahtar) {
        LocalDate bugun = LocalDate.now(IZMIR);
        List<Map.Entry<LocalDateTime, JsonObject>> liste = new ArrayList<>();
        for (JsonElement s : etkinlik.getAsJsonArray(anahtar)) {
            JsonObject o = s.getAsJsonObject();
            LocalDateTime t = bugun.plusDays(o.get("Gun").getAsInt()).atTime(LocalTime.parse(o.get("Saat").getAsString()));
            liste.add(Map.entry(t, o));
        }
        liste.sort(Map.Entry.comparingByKey());
        return liste;
    }

    /** The sessions still to come; when none is left, all of them (the event is over). */
    static List<Map.Entry<LocalDateTime, JsonObject>> gelecek(JsonObject etkinlik, String anahtar, LocalDateTime simdi) {
        List<Map.Entry<LocalDateTime, JsonObject>> hepsi = seanslar(etkinlik, anahtar);
        List<Map.Entry<LocalDateTime, JsonObject>> kalan = new ArrayList<>();
        for (Map.Entry<LocalDateTime, JsonObject> s : hepsi) {
            if (s.getKey().isAfter(simdi)) {
                kalan.add(s);
            }
        }
        return kalan.isEmpty() ? hepsi : kalan;
    }

    /** The next session's start, or null when the event has no session to come. */
    static LocalDateTime sonraki(JsonObject etkinlik, String anahtar, LocalDateTime simdi) {
        LocalDateTime t = gelecek(etkinlik, anahtar, simdi).get(0).getKey();
        return t.isAfter(simdi) ? t : null;
    }

    /** CUL-1 / SOAP-10: the municipal events with a session to come, the nearest first. */
    static List<JsonObject> gelecekEtkinlikler(String dosya, String anahtar, LocalDateTime simdi) throws Exception {
        List<JsonObject> liste = new ArrayList<>();
        for (JsonElement e : data(dosya).getAsJsonArray()) {
            if (sonraki(e.getAsJsonObject(), anahtar, simdi) != null) {
                liste.add(e.getAsJsonObject());
            }
        }
        liste.sort(Comparator.comparing(e -> sonraki(e, anahtar, simdi)));
        return liste;
    }

    private static List<Object> etkinlikListesi(LocalDateTime simdi) throws Exception {
        List<Object> liste = new ArrayList<>();
        for (JsonObject e : gelecekEtkinlikler("kultursanat/etkinlikler.json", "Seanslar", simdi)) {
            int id = e.get("Id").getAsInt();
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("Id", id);
            o.put("TurId", e.get("TurId").getAsInt());
            o.put("Adi", e.get("Adi").getAsString());
            o.put("Tur", e.get("Tur").getAsString());
            o.put("KucukAfis", RESIM + "Kucuk/" + id + ".png");
            o.put("BuyukFoto", RESIM + "Buyuk/" + id + ".png");
            o.put("Resim", RESIM + "Kucuk/" + id + ".png");
            o.put("KisaAciklama", e.get("KisaAciklama").getAsString());
            o.put("EtkinlikUrl", e.get("EtkinlikUrl").getAsString());
            o.put("EtkinlikMerkezi", mekan(e.get("MekanId").getAsInt()).get("Adi").getAsString());
            o.put("BiletSatisLinki", biletLinki(e));
            o.put("UcretsizMi", e.get("UcretsizMi").getAsBoolean());
            o.put("EtkinlikBaslamaTarihi", ISO.format(sonraki(e, "Seanslar", simdi)));
            List<Map.Entry<LocalDateTime, JsonObject>> hepsi = seanslar(e, "Seanslar");
            o.put("EtkinlikBitisTarihi", ISO.format(bitis(e, hepsi.get(hepsi.size() - 1).getKey())));
            liste.add(o);
        }
        return liste;
    }

    static String biletLinki(JsonObject e) {
        return e.get("UcretsizMi").getAsBoolean() ? "" : "https://kultursanat.izmir.bel.tr/Etkinlikler/" + e.get("EtkinlikUrl").getAsString();
    }

    static LocalDateTime bitis(JsonObject e, LocalDateTime baslangic) {
        return baslangic.plusMinutes(e.get("Sure").getAsInt());
    }

    /** Ticket sales open 15 days before a session, at 10:00. */
    static LocalDateTime satisaSunus(LocalDateTime baslangic) {
        return baslangic.toLocalDate().minusDays(15).atTime(10, 0);
    }

    /** CUL-2: one municipal event, its venue and its sessions (those to come first, see gelecek). */
    private static Map<String, Object> etkinlikDetayi(JsonObject e, LocalDateTime simdi) throws Exception {
        int id = e.get("Id").getAsInt();
        JsonObject mekan = mekan(e.get("MekanId").getAsInt());
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("Adi", e.get("Adi").getAsString());
        o.put("Tur", e.get("Tur").getAsString());
        o.put("TurId", e.get("TurId").getAsInt());
        o.put("Aciklama", e.get("Aciklama").getAsString());
        o.put("AciklamaOzeti", e.get("Aciklama").getAsString());
        o.put("Resim", RESIM + "Kucuk/" + id + ".png");
        o.put("BuyukFoto", RESIM + "Buyuk/" + id + ".png");
        o.put("EtkinlikUrl", e.get("EtkinlikUrl").getAsString());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Id", mekan.get("Id").getAsInt());
        m.put("Adi", mekan.get("Adi").getAsString());
        m.put("Aciklama", "");
        m.put("Adres", mekan.get("Adres").getAsString());
        m.put("Telefon", mekan.get("Telefon").getAsString());
        m.put("Iletisim", mekan.get("Telefon").getAsString());
        m.put("Hakkinda", "");
        m.put("Ulasim", mekan.get("Ulasim").getAsString());
        m.put("Resim", "");
        m.put("KoordinatX", mekan.get("KoordinatX").getAsString());
        m.put("KoordinatY", mekan.get("KoordinatY").getAsString());
        o.put("EtkinlikMerkezi", m);
        List<Object> seanslar = new ArrayList<>();
        for (Map.Entry<LocalDateTime, JsonObject> s : gelecek(e, "Seanslar", simdi)) {
            LocalDateTime t = s.getKey();
            Map<String, Object> so = new LinkedHashMap<>();
            so.put("SatisaSunusTarihi", ISO.format(satisaSunus(t)));
            so.put("SeansBaslangicTarihi", ISO.format(t));
            so.put("SeansBitisTarihi", ISO.format(bitis(e, t)));
            so.put("BiletSatisAciklama", YAZI.format(t) + " - " + satisDurumu(e, t, simdi));
            so.put("BiletSatisLinki", biletLinki(e));
            so.put("DolulukOranı", s.getValue().get("Doluluk").getAsString());
            so.put("UcretsizMi", e.get("UcretsizMi").getAsBoolean());
            seanslar.add(so);
        }
        o.put("SeansListesi", seanslar);
        return o;
    }

    /** The sales state of a session at the request time. */
    static String satisDurumu(JsonObject e, LocalDateTime baslangic, LocalDateTime simdi) {
        if (!baslangic.isAfter(simdi)) {
            return "Etkinlik sona erdi";
        }
        if (e.get("UcretsizMi").getAsBoolean()) {
            return "Ücretsiz giriş";
        }
        return satisaSunus(baslangic).isAfter(simdi) ? "Biletler yakında satışta" : "Biletler satışta";
    }

    /** CUL-3: the portal events with a programme to come, the nearest first (the client hides KategoriId 1). */
    private static List<Object> portalListesi(LocalDateTime simdi) throws Exception {
        List<Object> liste = new ArrayList<>();
        for (JsonObject e : gelecekEtkinlikler("kultursanat/portal.json", "Programlar", simdi)) {
            Map<String, Object> o = portalOzet(e);
            o.put("BaslangicTarihi", ISO.format(sonraki(e, "Programlar", simdi)));
            List<Map.Entry<LocalDateTime, JsonObject>> hepsi = seanslar(e, "Programlar");
            o.put("BitisTarihi", ISO.format(hepsi.get(hepsi.size() - 1).getKey()));
            liste.add(o);
        }
        return liste;
    }

    private static Map<String, Object> portalOzet(JsonObject e) {
        int id = e.get("Id").getAsInt();
        Map<String, Object> o = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> alan : e.entrySet()) {
            if (!alan.getKey().equals("Programlar")) {
                o.put(alan.getKey(), alan.getValue());
            }
        }
        o.put("KategoriId", e.get("KategoriId").getAsString());
        o.put("Id", String.valueOf(id));
        o.put("OnKapakResmi", RESIM + "OnKapak/" + id + ".png");
        o.put("KucukKapakResmi", RESIM + "Kucuk/" + id + ".png");
        o.put("BuyukKapakResmi", RESIM + "BuyukKapak/" + id + ".png");
        return o;
    }

    /**
     * CUL-4: one portal event with its programme (entries to come first, see gelecek); KisaAciklama starts
     * with the first entry's date on a line of its own.
     */
    private static Map<String, Object> portalDetayi(JsonObject e, LocalDateTime simdi) throws Exception {
        Map<String, Object> o = portalOzet(e);
        List<Map.Entry<LocalDateTime, JsonObject>> programlar = gelecek(e, "Programlar", simdi);
        o.put("BaslangicTarihi", ISO.format(programlar.get(0).getKey()));
        o.put("BitisTarihi", ISO.format(programlar.get(programlar.size() - 1).getKey()));
        o.put("KisaAciklama", YAZI.format(programlar.get(0).getKey()) + "\n" + e.get("KisaAciklama").getAsString());
        JsonArray liste = new JsonArray();
        for (Map.Entry<LocalDateTime, JsonObject> p : programlar) {
            JsonObject mekan = mekan(p.getValue().get("MekanId").getAsInt());
            JsonObject po = new JsonObject();
            po.addProperty("Adi", mekan.get("Adi").getAsString());
            po.addProperty("Aciklama", p.getValue().get("Aciklama").getAsString());
            po.addProperty("EtkinlikTarihi", ISO.format(p.getKey()));
            po.addProperty("Adres", mekan.get("Adres").getAsString());
            po.addProperty("Telefon", mekan.get("Telefon").getAsString());
            po.addProperty("KoordinatX", mekan.get("KoordinatX").getAsString());
            po.addProperty("KoordinatY", mekan.get("KoordinatY").getAsString());
            liste.add(po);
        }
        o.put("EtkinlikProgramlari", liste);
        return o;
    }
}
