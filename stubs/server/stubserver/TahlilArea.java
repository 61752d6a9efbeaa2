// Part of the stand-in server (stubs/server): Eşrefpaşa hospital lab results over REST (LAB-1, LAB-2) and SOAP
// (SOAP-12).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * GET /api/EsrefpasaTahlilSonuclari/{tcKimlikNo}/{hastaNo}: {"Tahliller":[...]} of the patient whose identity
 * number and patient number both match (newest first; an empty list otherwise).
 * GET /api/EsrefpasaTahlilSonuclari/{protokolNo}/{hastaNo}/{labKodu}: the parameter rows of that test of that
 * patient ([] when nothing matches).
 * SOAP EsrefpasaTahlilSonuclariniGetir(TcNo, HastaNo): the patient (Hasta: HastaNo, Tahliller) whose identity number
 * and patient number both match, or nil. Data: data/tahlil/hastalar.json.
 */
public class TahlilArea extends Area {

    public TahlilArea() {
        SoapArea.kaydet("EsrefpasaTahlilSonuclariniGetir", "Hasta", p -> {
            JsonObject hasta = hasta(p.get("TcNo"), p.get("HastaNo"));
            if (hasta == null) {
                return null;
            }
            JsonObject cevap = new JsonObject();
            cevap.add("HastaNo", hasta.get("HastaNo"));
            cevap.add("Tahliller", ozet(hasta));
            return cevap;
        });
    }

    @Override
    public Response handle(Request r) throws Exception {
        String[] p = r.path.split("/");
        if (!API_HOSTS.contains(r.host) || !r.method.equals("GET") || p.length < 5
                || !p[1].equalsIgnoreCase("api") || !p[2].equalsIgnoreCase("EsrefpasaTahlilSonuclari")) {
            return null;
        }
        if (p.length == 5) {
            return tahliller(p[3], p[4]);
        }
        return p.length == 6 ? sonuclar(p[3], p[4], p[5]) : null;
    }

    private Response tahliller(String tc, String hastaNo) throws Exception {
        JsonObject hasta = hasta(tc, hastaNo);
        JsonObject cevap = new JsonObject();
        cevap.add("Tahliller", hasta == null ? new JsonArray() : ozet(hasta));
        return Response.json(cevap);
    }

    /** The patient with that identity number and patient number, or null. */
    private static JsonObject hasta(String tc, String hastaNo) throws Exception {
        for (JsonElement e : data("tahlil/hastalar.json").getAsJsonArray()) {
            JsonObject hasta = e.getAsJsonObject();
            if (hasta.get("TcKimlikNo").getAsString().equals(tc) && hasta.get("HastaNo").getAsString().equals(hastaNo)) {
                return hasta;
            }
        }
        return null;
    }

    /** The patient's tests (Adi, IslemTarihi, LabNo, ProtokolNo), newest first. */
    private static JsonArray ozet(JsonObject hasta) {
        List<JsonObject> liste = new ArrayList<>();
        for (JsonElement t : hasta.getAsJsonArray("Tahliller")) {
            JsonObject tahlil = t.getAsJsonObject();
            JsonObject satir = new JsonObject();
            satir.add("Adi", tahlil.get("Adi"));
            satir.add("IslemTarihi", tahlil.get("IslemTarihi"));
            satir.add("LabNo", tahlil.get("LabNo"));
            satir.add("ProtokolNo", tahlil.get("ProtokolNo"));
            liste.add(satir);
        }
        liste.sort(Comparator.comparing((JsonObject t) -> t.get("IslemTarihi").getAsString()).reversed());
        JsonArray dizi = new JsonArray();
        liste.forEach(dizi::add);
        return dizi;
    }

    private Response sonuclar(String protokolNo, String hastaNo, String labKodu) throws Exception {
        JsonArray dizi = new JsonArray();
        for (JsonElement e : data("tahlil/hastalar.json").getAsJsonArray()) {
            JsonObject hasta = e.getAsJsonObject();
            if (!hasta.get("HastaNo").getAsString().equals(hastaNo)) {
                continue;
            }
            for (JsonElement t : hasta.getAsJsonArray("Tahliller")) {
                JsonObject tahlil = t.getAsJsonObject();
                if (tahlil.get("ProtokolNo").getAsString().equals(protokolNo) && tahlil.get("LabNo").getAsString().equals(labKodu)) {
                    for (JsonElement s : tahlil.getAsJsonArray("Sonuclar")) {
                        JsonObject satir = s.getAsJsonObject().deepCopy();
                        satir.add("LabAdi", tahlil.get("LabAdi"));
                        satir.add("IslemTarihi", tahlil.get("IslemTarihi"));
                        dizi.add(satir);
                    }
                }
            }
        }
        return Response.json(dizi);
    }
}
