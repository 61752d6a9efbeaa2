// Part of the stand-in server (stubs/server): the on-duty pharmacy services of the api-services backend
// (PHR-1 GET /api/NobetciEczane, PHR-2 POST /api/EnYakinNobetciEczane).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Pharmacies from data/eczane/eczaneler.json; each is on duty on the ISO week days listed in NobetGunleri.
 * PHR-1: today's (Europe/Istanbul) on-duty pharmacies, Tarih = today. PHR-2: the same, without those whose
 * location is unknown ("0"), nearest first to the posted MevcutKonum (KoordinatX = latitude, KoordinatY =
 * longitude), with UzaklikMetre the great-circle distance in whole metres.
 */
public class EczaneArea extends Area {

    @Override
    public Response handle(Request r) throws Exception {
        if (!API_HOSTS.contains(r.host)) {
            return null;
        }
        if (r.method.equals("GET") && r.path.equalsIgnoreCase("/api/NobetciEczane")) {
            return Response.json(bugunNobetciler());
        }
        if (r.method.equals("POST") && r.path.equalsIgnoreCase("/api/EnYakinNobetciEczane")) {
            JsonObject konum = GSON.fromJson(r.bodyText(), JsonObject.class);
            double lat = Double.parseDouble(konum.get("KoordinatX").getAsString());
            double lng = Double.parseDouble(konum.get("KoordinatY").getAsString());
            List<JsonObject> liste = new ArrayList<>();
            for (JsonObject e : bugunNobetciler()) {
                if (!e.get("LokasyonX").getAsString().equals("0")) {
                    e.addProperty("UzaklikMetre", Math.round(mesafe(lat, lng,
                            e.get("LokasyonX").getAsDouble(), e.get("LokasyonY").getAsDouble())));
                    liste.add(e);
                }
            }
            liste.sort(Comparator.comparingLong(e -> e.get("UzaklikMetre").getAsLong()));
            return Response.json(liste);
        }
        return null;
    }

    private static List<JsonObject> bugunNobetciler() throws Exception {
        LocalDate bugun = LocalDate.now(ZoneId.of("Europe/Istanbul"));
        List<JsonObject> liste = new ArrayList<>();
        for (JsonElement el : data("eczane/eczaneler.json").getAsJsonArray()) {
            JsonObject e = el.getAsJsonObject();
            for (JsonElement gun : e.remove("NobetGunleri").getAsJsonArray()) {
                if (gun.getAsInt() == bugun.getDayOfWeek().getValue()) {
                    e.addProperty("Tarih", bugun + "T00:00:00");
                    liste.add(e);
                }
            }
        }
        return liste;
    }

    /** Haversine distance in metres. */
    static double mesafe(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }
}
