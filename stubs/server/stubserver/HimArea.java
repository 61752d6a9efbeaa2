// Part of the stand-in server (stubs/server): the citizen request centre (HİM) – a new request (HIM-1),
// a request looked up by tracking number and security code (HIM-2) and the KVKK consent text (CFG-2).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * POST /api/HimKayit stores a request under the next tracking number and a new security code;
 * GET /api/HimSonuc/{takipNo}/{guvenlikKodu} finds a stored request only when both match (else TakipNo 0);
 * GET https://backend.example/api/kvkk gives the KVKK text (data/him/kvkk.html) as raw HTML.
 * SOAP HimKayitGetir(takipNo, guvenlikKodu) (SOAP-14) answers the same lookup as a HimKayit entity.
 * The requests start as data/him/kayitlar.json and live in memory.
 */
public class HimArea extends Area {

    private static final String HARFLER = "ABCDEFGHJKLMNPRSTUVYZ23456789";
    private static final SecureRandom RASTGELE = new SecureRandom();
    private static final DateTimeFormatter TARIH = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** One stored request; the field names are the JSON keys. */
    static class Kayit {
        int TakipNo;
        String GuvenlikKodu;
        String Ad;
        String Soyad;
        String BasvuruTarihi;
        String Durum;
        String Istek;
        List<String> Cevaplar;
    }

    private List<Kayit> kayitlar;

    public HimArea() {
        SoapArea.kaydet("HimKayitGetir", "HimKayit", p -> soapKayit(p.get("takipNo"), p.get("guvenlikKodu")));
    }

    @Override
    public Response handle(Request r) throws Exception {
        if (r.host.equals("backend.example") && r.method.equals("GET") && r.path.equalsIgnoreCase("/api/kvkk")) {
            return Response.bytes(200, "text/html; charset=utf-8", dataBytes("him/kvkk.html"));
        }
        if (!API_HOSTS.contains(r.host)) {
            return null;
        }
        if (r.method.equals("POST") && r.path.equalsIgnoreCase("/api/HimKayit")) {
            return Response.json(kaydet(GSON.fromJson(r.bodyText(), JsonObject.class)));
        }
        String[] parca = r.path.split("/");
        if (r.method.equals("GET") && parca.length == 5 && parca[2].equalsIgnoreCase("HimSonuc")) {
            return Response.json(bul(parca[3], parca[4]));
        }
        return null;
    }

    private synchronized List<Kayit> kayitlar() throws Exception {
        if (kayitlar == null) {
            kayitlar = data("him/kayitlar.json", new TypeToken<ArrayList<Kayit>>() { }.getType());
        }
        return kayitlar;
    }

    /** HIM-1: a request without a message gets TakipNo 0 (the app shows its failure toast). */
    private synchronized Map<String, Object> kaydet(JsonObject govde) throws Exception {
        Map<String, Object> cevap = new LinkedHashMap<>();
        String mesaj = metin(govde, "Mesaj");
        if (mesaj == null || mesaj.trim().isEmpty()) {
            cevap.put("TakipNo", 0);
            cevap.put("GuvenlikKodu", null);
            return cevap;
        }
        Kayit k = new Kayit();
        for (Kayit eski : kayitlar()) {
            k.TakipNo = Math.max(k.TakipNo, eski.TakipNo);
        }
        k.TakipNo++;
        StringBuilder kod = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            kod.append(HARFLER.charAt(RASTGELE.nextInt(HARFLER.length())));
        }
        k.GuvenlikKodu = kod.toString();
        k.Ad = metin(govde, "Ad");
        k.Soyad = metin(govde, "Soyad");
        k.BasvuruTarihi = LocalDateTime.now(ZoneId.of("Europe/Istanbul")).format(TARIH);
        k.Durum = "Alındı";
        StringBuilder istek = new StringBuilder("<p>").append(kacir(mesaj)).append("</p>");
        if (metin(govde, "KoordinatX") != null && metin(govde, "KoordinatY") != null) {
            // KoordinatY is the latitude, KoordinatX the longitude.
            istek.append("<p>Konum: ").append(metin(govde, "KoordinatY")).append(", ")
                    .append(metin(govde, "KoordinatX")).append("</p>");
        }
        int foto = 0;
        long bayt = 0;
        JsonElement dosyalar = govde.get("Dosyalar");
        if (dosyalar != null && dosyalar.isJsonArray()) {
            for (JsonElement d : (JsonArray) dosyalar) {
                String s = d.getAsString();
                int virgul = s.indexOf(";base64,");
                if (s.startsWith("data:image/") && virgul > 0) {
                    bayt += Base64.getMimeDecoder().decode(s.substring(virgul + 8)).length;
                    foto++;
                }
            }
        }
        if (foto > 0) {
            istek.append("<p>Ek: ").append(foto).append(" fotoğraf (").append(bayt).append(" bayt)</p>");
        }
        k.Istek = istek.toString();
        k.Cevaplar = new ArrayList<>();
        k.Cevaplar.add("<p>Sayın " + kacir(k.Ad + " " + k.Soyad) + ", başvurunuz " + k.TakipNo
                + " takip numarası ile kayda alınmıştır.</p>");
        kayitlar().add(k);
        cevap.put("TakipNo", k.TakipNo);
        cevap.put("GuvenlikKodu", k.GuvenlikKodu);
        return cevap;
    }

    /** HIM-2: the request with this number and code, else only TakipNo 0 ("not found" in the app). */
    private synchronized Map<String, Object> bul(String takipNo, String guvenlikKodu) throws Exception {
        Map<String, Object> cevap = new LinkedHashMap<>();
        int no;
        try {
            no = Integer.parseInt(takipNo);
        } catch (NumberFormatException e) {
            no = 0;
        }
        for (Kayit k : kayitlar()) {
            if (no != 0 && k.TakipNo == no && k.GuvenlikKodu.equalsIgnoreCase(guvenlikKodu)) {
                cevap.put("TakipNo", k.TakipNo);
                cevap.put("BasvuruTarihi", k.BasvuruTarihi);
                cevap.put("BasvuruSaati", k.BasvuruTarihi.substring(11, 16));
                cevap.put("Istek", k.Istek);
                cevap.put("Durum", k.Durum);
                cevap.put("Cevaplar", k.Cevaplar);
                return cevap;
            }
        }
        cevap.put("TakipNo", 0);
        return cevap;
    }

    /** SOAP-14: the same lookup; the old screen shows Istek as plain text, so its tags are left out. */
    private Map<String, Object> soapKayit(String takipNo, String guvenlikKodu) throws Exception {
        Map<String, Object> cevap = bul(takipNo, guvenlikKodu);
        if (cevap.containsKey("Istek")) {
            cevap.remove("BasvuruSaati");
            cevap.put("Istek", ((String) cevap.get("Istek")).replaceAll("<[^>]+>", " ").trim());
        }
        return cevap;
    }

    private static String metin(JsonObject o, String ad) {
        JsonElement e = o.get(ad);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String kacir(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
