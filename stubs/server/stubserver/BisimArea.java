// Part of the stand-in server (stubs/server): the BİSİM bike-share stations of the api-services backend
// (BSM-1 GET /api/BisimIstasyonlar) and of the SOAP service (SOAP-1 BisimIstasyonlariGetir, the transport map's layer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stations from data/bisim/istasyonlar.json (the last two rows are service rows, which the app drops from the REST
 * list). The bikes docked are worked out from the request time (Europe/Istanbul): a station out of service
 * (Durumu 0) has none, any other (IstasyonId·7 + hour·5 + minute/10) mod (Kapasite+1); BosParkYeri is the rest of
 * Kapasite. The SOAP answer holds the stations with a known location, under the SOAP entity's names.
 */
public class BisimArea extends Area {

    public BisimArea() {
        SoapArea.kaydet("BisimIstasyonlariGetir", "ArrayOfBisimIstasyon", p -> {
            List<Map<String, Object>> liste = new ArrayList<>();
            for (JsonElement el : istasyonlar()) {
                JsonObject s = el.getAsJsonObject();
                if (!s.get("KoordinatX").getAsString().equals("0")) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("IstasyonID", s.get("IstasyonId").getAsInt());
                    m.put("Istasyonadi", s.get("IstasyonAdi").getAsString());
                    for (String ad : new String[]{"Durumu", "Kapasite", "BisikletSayisi", "BosParkYeri"}) {
                        m.put(ad, s.get(ad).getAsInt());
                    }
                    m.put("KoordinatX", s.get("KoordinatX").getAsString());
                    m.put("KoordinatY", s.get("KoordinatY").getAsString());
                    liste.add(m);
                }
            }
            return liste;
        });
    }

    @Override
    public Response handle(Request r) throws Exception {
        if (!API_HOSTS.contains(r.host) || !r.method.equals("GET") || !r.path.equalsIgnoreCase("/api/BisimIstasyonlar")) {
            return null;
        }
        return Response.json(istasyonlar());
    }

    private static JsonArray istasyonlar() throws Exception {
        LocalTime simdi = LocalTime.now(ZoneId.of("Europe/Istanbul"));
        JsonArray liste = data("bisim/istasyonlar.json").getAsJsonArray();
        for (JsonElement el : liste) {
            JsonObject s = el.getAsJsonObject();
            int kapasite = s.get("Kapasite").getAsInt();
            int bisiklet = s.get("Durumu").getAsInt() == 0 ? 0
                    : (s.get("IstasyonId").getAsInt() * 7 + simdi.getHour() * 5 + simdi.getMinute() / 10) % (kapasite + 1);
            s.addProperty("BisikletSayisi", bisiklet);
            s.addProperty("BosParkYeri", kapasite - bisiklet);
            s.addProperty("Koordinat", s.get("KoordinatX").getAsString() + "," + s.get("KoordinatY").getAsString());
        }
        return liste;
    }
}
