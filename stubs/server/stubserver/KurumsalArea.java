// Part of the stand-in server (stubs/server): the corporate services – the mayor's biography (CFG-3), news (NEWS-1,
// NEWS-2) and their pictures, announcements (ANN-1), the SOAP contact info (IletisimBilgileriniGetir) and the city
// portal's İzmir Tube page.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * From data/kurumsal/: GET /api/{dil}/BaskanOzgecmis/ gives the biography in that language as a JSON string (404
 * for a language it lacks); GET /api/Haberler and /api/Duyurular give the items already published at the request
 * time (Tarih not later than now), newest first; GET /api/HaberDetay/{id} gives one published news item in full
 * (404 for an unknown id). SOAP IletisimBilgileriniGetir(dilId) gives the contact entries of that language.
 * On www.city-portal.example: GET /images/haber/{name} gives the picture data/kurumsal/resim/{name}; GET /tr/IzmirTube
 * gives an HTML list of the published videos of data/kurumsal/tube.json, newest first, with their length (m:ss).
 */
public class KurumsalArea extends Area {

    private static final Pattern BASKAN = Pattern.compile("/api/([^/]+)/BaskanOzgecmis/?", Pattern.CASE_INSENSITIVE);
    private static final Pattern HABER_DETAY = Pattern.compile("/api/HaberDetay/([^/]+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern HABER_RESMI = Pattern.compile("/images/haber/([^/]+)");

    public KurumsalArea() {
        SoapArea.kaydet("IletisimBilgileriniGetir", "ArrayOfIletisim", p -> {
            List<JsonObject> sonuc = new ArrayList<>();
            for (JsonElement e : data("kurumsal/iletisim.json").getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("DilId").getAsString().equals(p.get("dilId"))) {
                    o.remove("DilId");
                    sonuc.add(o);
                }
            }
            return sonuc;
        });
    }

    @Override
    public Response handle(Request r) throws Exception {
        if (r.host.equals("www.city-portal.example") && r.method.equals("GET")) {
            Matcher m = HABER_RESMI.matcher(r.path);
            if (m.matches()) {
                Response f = file("kurumsal/resim/" + m.group(1));
                return f != null ? f : Response.text(404, "Not found");
            }
            return r.path.equalsIgnoreCase("/tr/IzmirTube") ? tube() : null;
        }
        if (!API_HOSTS.contains(r.host) || !r.method.equals("GET")) {
            return null;
        }
        Matcher m = BASKAN.matcher(r.path);
        if (m.matches()) {
            JsonElement metin = data("kurumsal/baskan.json").getAsJsonObject().get(m.group(1).toLowerCase());
            return metin == null ? Response.text(404, "Not found") : Response.json(metin.getAsString());
        }
        if (r.path.equalsIgnoreCase("/api/Haberler")) {
            List<JsonObject> haberler = yayinda("kurumsal/haberler.json");
            for (JsonObject h : haberler) {
                h.remove("Ayrinti");
                h.remove("Link");
            }
            return Response.json(haberler);
        }
        m = HABER_DETAY.matcher(r.path);
        if (m.matches()) {
            for (JsonObject h : yayinda("kurumsal/haberler.json")) {
                if (h.get("Id").getAsString().equals(m.group(1))) {
                    h.remove("Ozet");
                    return Response.json(h);
                }
            }
            return Response.text(404, "Not found");
        }
        if (r.path.equalsIgnoreCase("/api/Duyurular")) {
            return Response.json(yayinda("kurumsal/duyurular.json"));
        }
        return null;
    }

    /** The İzmir Tube page: one list row per published video, "title (m:ss)". */
    private static Response tube() throws Exception {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>İzmir Tube</title></head><body><h1>İzmir Tube</h1><ul>");
        for (JsonObject v : yayinda("kurumsal/tube.json")) {
            int sure = v.get("Sure").getAsInt();
            html.append("<li>").append(v.get("Baslik").getAsString().replace("&", "&amp;").replace("<", "&lt;"))
                    .append(String.format(" (%d:%02d)</li>", sure / 60, sure % 60));
        }
        return Response.bytes(200, "text/html; charset=utf-8", html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The items of a data file whose Tarih is not later than now, newest first. */
    private static List<JsonObject> yayinda(String dosya) throws Exception {
        String simdi = LocalDateTime.now().toString();
        List<JsonObject> sonuc = new ArrayList<>();
        for (JsonElement e : data(dosya).getAsJsonArray()) {
            if (e.getAsJsonObject().get("Tarih").getAsString().compareTo(simdi) <= 0) {
                sonuc.add(e.getAsJsonObject());
            }
        }
        sonuc.sort(Comparator.comparing((JsonObject o) -> o.get("Tarih").getAsString()).reversed());
        return sonuc;
    }
}
