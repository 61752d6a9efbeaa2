// Part of the stand-in server (stubs/server): the tender list (IHL-1) and the tender PDFs it links to.
package stubserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * GET /api/Ihale: the tender groups of data/ihale/ihaleler.json. Each tender's last offer date is its "GunSonra"
 * days after the request day at its "Saat"; Durumu says whether offers are still taken at the request time; the
 * tenders of a group come by that date. PdfLinki is the document's URL on the asked host, or null.
 * GET /Dosyalar/Ihale/{name}: the PDF data/ihale/pdf/{name} (404 when missing).
 */
public class IhaleArea extends Area {

    private static final DateTimeFormatter TARIH = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    @Override
    public Response handle(Request r) throws Exception {
        if (!API_HOSTS.contains(r.host) || !r.method.equals("GET")) {
            return null;
        }
        if (r.path.equalsIgnoreCase("/api/Ihale")) {
            return ihaleler(r.host);
        }
        String[] p = r.path.split("/");
        if (p.length == 4 && p[1].equals("Dosyalar") && p[2].equals("Ihale")) {
            File f = dataFile("ihale/pdf/" + p[3]);
            return f.isFile() ? Response.bytes(200, "application/pdf", dataBytes("ihale/pdf/" + p[3]))
                    : Response.text(404, "Not found");
        }
        return null;
    }

    private Response ihaleler(String host) throws Exception {
        LocalDateTime simdi = LocalDateTime.now();
        JsonArray gruplar = new JsonArray();
        for (JsonElement g : data("ihale/ihaleler.json").getAsJsonArray()) {
            JsonObject grup = g.getAsJsonObject();
            List<JsonObject> liste = new ArrayList<>();
            for (JsonElement i : grup.getAsJsonArray("Ihaleler")) {
                JsonObject ihale = i.getAsJsonObject().deepCopy();
                LocalDateTime son = simdi.toLocalDate().plusDays(ihale.remove("GunSonra").getAsInt())
                        .atTime(LocalTime.parse(ihale.remove("Saat").getAsString()));
                ihale.addProperty("SonTeklifTarihi", son.format(TARIH));
                ihale.addProperty("Yili", son.getYear());
                ihale.addProperty("Durumu", son.isAfter(simdi) ? "Teklif Alınıyor" : "Teklif Süresi Doldu");
                JsonElement pdf = ihale.remove("Pdf");
                ihale.add("PdfLinki", pdf.isJsonNull() ? JsonNull.INSTANCE
                        : new JsonPrimitive("https://" + host + "/Dosyalar/Ihale/" + pdf.getAsString()));
                liste.add(ihale);
            }
            liste.sort(Comparator.comparing(i -> i.get("SonTeklifTarihi").getAsString()));
            JsonArray ihaleListesi = new JsonArray();
            liste.forEach(ihaleListesi::add);
            JsonObject cikan = new JsonObject();
            cikan.add("GrupId", grup.get("GrupId"));
            cikan.add("GrupAdi", grup.get("GrupAdi"));
            cikan.add("Aciklama", grup.get("Aciklama"));
            cikan.add("IhaleListesi", ihaleListesi);
            gruplar.add(cikan);
        }
        // Written with nulls kept: a tender without a document has "PdfLinki": null, which the app reads as "null".
        return new Response(200, "application/json; charset=utf-8", new GsonBuilder().serializeNulls()
                .disableHtmlEscaping().create().toJson(gruplar).getBytes(StandardCharsets.UTF_8));
    }
}
