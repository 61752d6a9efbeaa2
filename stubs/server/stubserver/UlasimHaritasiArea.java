// Part of the stand-in server (stubs/server): the SOAP methods of the transport map's layers (SOAP-2…7 on
// Service1.svc): İZBAN stations, metro stations, ferry piers, bus lines, the stops of a line, the stops nearest a point.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * SOAP only (handle answers nothing). İZBAN stations come from data/izban/istasyonlar.json in line order, ferry piers
 * in service from data/vapur/iskeleler.json; metro stations, bus stops and lines from data/ulasimharitasi/harita.json.
 * Stations, piers and stops go out with KoorX = longitude and KoorY = latitude. HatDuraklariniGetir gives a line's
 * stops in order (yon 2: the return direction, reversed); an unknown line gives an empty result.
 * NoktayaEnYakinDuraklariGetir(x = longitude, y = latitude, "," allowed) gives the stops within 1000 m, nearest
 * first. Each stop carries the numbers of the lines through it (GecenHatNumaralari, ";"-separated).
 */
public class UlasimHaritasiArea extends Area {

    public UlasimHaritasiArea() {
        SoapArea.kaydet("IzbanIstasyonlariGetir", "ArrayOfIzbanIstasyon", p -> {
            List<Map<String, Object>> liste = new ArrayList<>();
            List<JsonElement> istasyonlar = new ArrayList<>();
            data("izban/istasyonlar.json").getAsJsonArray().forEach(istasyonlar::add);
            istasyonlar.sort(Comparator.comparingInt(e -> e.getAsJsonObject().get("IstasyonSirasi").getAsInt()));
            for (JsonElement e : istasyonlar) {
                JsonObject i = e.getAsJsonObject();
                liste.add(nokta(i.get("IstasyonId").getAsInt(), i.get("IstasyonAdi").getAsString(),
                        i.get("Boylam").getAsString(), i.get("Enlem").getAsString()));
            }
            return liste;
        });
        SoapArea.kaydet("MetroIstasyonlariniGetir", "ArrayOfMetroIstasyon",
                p -> data("ulasimharitasi/harita.json").getAsJsonObject().get("MetroIstasyonlari"));
        SoapArea.kaydet("VapurIskeleleriGetir", "ArrayOfVapurIskelesi", p -> {
            List<Map<String, Object>> liste = new ArrayList<>();
            for (JsonElement e : data("vapur/iskeleler.json").getAsJsonArray()) {
                JsonObject i = e.getAsJsonObject();
                if (i.get("AktifMi").getAsBoolean()) {
                    liste.add(nokta(i.get("IskeleId").getAsInt(), i.get("Adi").getAsString(),
                            i.get("KoorX").getAsString(), i.get("KoorY").getAsString()));
                }
            }
            return liste;
        });
        SoapArea.kaydet("HatlariGetir", "ArrayOfHat", p -> {
            List<Map<String, Object>> liste = new ArrayList<>();
            Map<Integer, JsonObject> duraklar = duraklar();
            for (JsonElement e : data("ulasimharitasi/harita.json").getAsJsonObject().getAsJsonArray("Hatlar")) {
                JsonObject h = e.getAsJsonObject();
                JsonArray d = h.getAsJsonArray("Duraklar");
                Map<String, Object> hat = new LinkedHashMap<>();
                hat.put("Id", h.get("Id").getAsInt());
                hat.put("Numara", h.get("Numara").getAsInt());
                hat.put("Adi", h.get("Adi").getAsString());
                hat.put("Gidis", duraklar.get(d.get(0).getAsInt()).get("Adi").getAsString());
                hat.put("Donus", duraklar.get(d.get(d.size() - 1).getAsInt()).get("Adi").getAsString());
                liste.add(hat);
            }
            return liste;
        });
        SoapArea.kaydet("HatDuraklariniGetir", "ArrayOfDurak", p -> {
            Map<Integer, JsonObject> duraklar = duraklar();
            List<Object> liste = new ArrayList<>();
            for (JsonElement e : data("ulasimharitasi/harita.json").getAsJsonObject().getAsJsonArray("Hatlar")) {
                JsonObject h = e.getAsJsonObject();
                if (h.get("Id").getAsString().equals(p.get("eshotHatId"))) {
                    for (JsonElement d : h.getAsJsonArray("Duraklar")) {
                        liste.add(duraklar.get(d.getAsInt()));
                    }
                    if ("2".equals(p.get("yon"))) {
                        Collections.reverse(liste);
                    }
                }
            }
            return liste;
        });
        SoapArea.kaydet("NoktayaEnYakinDuraklariGetir", "ArrayOfDurak", p -> {
            double lng = Double.parseDouble(p.get("x").replace(",", "."));
            double lat = Double.parseDouble(p.get("y").replace(",", "."));
            List<JsonObject> liste = new ArrayList<>();
            for (JsonObject d : duraklar().values()) {
                if (uzaklik(d, lat, lng) <= 1000) {
                    liste.add(d);
                }
            }
            liste.sort(Comparator.comparingDouble(d -> uzaklik(d, lat, lng)));
            return liste;
        });
    }

    @Override
    public Response handle(Request r) {
        return null;
    }

    private static Map<String, Object> nokta(int id, String adi, String koorX, String koorY) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Id", id);
        m.put("Adi", adi);
        m.put("KoorX", koorX);
        m.put("KoorY", koorY);
        return m;
    }

    private static double uzaklik(JsonObject durak, double lat, double lng) {
        return EczaneArea.mesafe(lat, lng, durak.get("KoorY").getAsDouble(), durak.get("KoorX").getAsDouble());
    }

    /** The stops by id, each with the lines through it and IsFavorite 0. */
    private static Map<Integer, JsonObject> duraklar() throws Exception {
        JsonObject harita = data("ulasimharitasi/harita.json").getAsJsonObject();
        Map<Integer, JsonObject> duraklar = new LinkedHashMap<>();
        for (JsonElement e : harita.getAsJsonArray("Duraklar")) {
            JsonObject d = e.getAsJsonObject();
            List<String> hatlar = new ArrayList<>();
            for (JsonElement h : harita.getAsJsonArray("Hatlar")) {
                if (h.getAsJsonObject().getAsJsonArray("Duraklar").contains(d.get("Id"))) {
                    hatlar.add(h.getAsJsonObject().get("Numara").getAsString());
                }
            }
            d.addProperty("GecenHatNumaralari", String.join(";", hatlar));
            d.addProperty("IsFavorite", 0);
            duraklar.put(d.get("Id").getAsInt(), d);
        }
        return duraklar;
    }
}
