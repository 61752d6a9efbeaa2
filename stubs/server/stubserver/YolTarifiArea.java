// Part of the stand-in server (stubs/server): it stands in for the Google Directions web service
// (maps.googleapis.com/maps/api/directions/json) – GMAP-1 and GMAP-2.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A route computed between the points asked for: origin → destination (GMAP-1, mode walking or driving), or one
 * leg step per consecutive pair of the waypoints list (GMAP-2, no origin/destination). Walking goes straight, in
 * 4 equal pieces; driving goes in steps, first north/south, then east/west. Every path is sent as an encoded
 * polyline (1e5 precision), as googlemaps/DrawPathTask and PathJSONParser decode it. Bad or missing points give
 * status INVALID_REQUEST with no routes.
 */
public class YolTarifiArea extends Area {

    @Override
    public Response handle(Request r) throws Exception {
        if (!r.host.equals("maps.googleapis.com") || !r.path.equals("/maps/api/directions/json")) {
            return null;
        }
        Map<String, String> p = r.params();
        List<double[]> noktalar = new ArrayList<>();
        try {
            if (p.containsKey("origin") || p.containsKey("destination")) {
                noktalar.add(nokta(p.get("origin")));
                noktalar.add(nokta(p.get("destination")));
            } else {
                for (String w : p.getOrDefault("waypoints", "").split("\\|")) {
                    if (!w.startsWith("optimize:")) {
                        noktalar.add(nokta(w));
                    }
                }
            }
        } catch (RuntimeException e) {
            noktalar.clear();
        }
        Map<String, Object> cevap = new LinkedHashMap<>();
        if (noktalar.size() < 2) {
            cevap.put("routes", new ArrayList<>());
            cevap.put("status", "INVALID_REQUEST");
            return Response.json(cevap);
        }
        boolean yuruyerek = "walking".equals(p.get("mode"));
        List<Object> adimlar = new ArrayList<>();
        List<double[]> tumYol = new ArrayList<>();
        for (int i = 0; i + 1 < noktalar.size(); i++) {
            List<double[]> yol = yol(noktalar.get(i), noktalar.get(i + 1), yuruyerek);
            adimlar.add(Map.of("polyline", Map.of("points", kodla(yol)),
                    "travel_mode", yuruyerek ? "WALKING" : "DRIVING"));
            tumYol.addAll(i == 0 ? yol : yol.subList(1, yol.size()));
        }
        Map<String, Object> rota = new LinkedHashMap<>();
        rota.put("legs", List.of(Map.of("steps", adimlar)));
        rota.put("overview_polyline", Map.of("points", kodla(tumYol)));
        cevap.put("routes", List.of(rota));
        cevap.put("status", "OK");
        return Response.json(cevap);
    }

    /** "lat,lng" → {lat, lng}. */
    private static double[] nokta(String s) {
        String[] iki = s.split(",");
        return new double[]{Double.parseDouble(iki[0].trim()), Double.parseDouble(iki[1].trim())};
    }

    private static List<double[]> yol(double[] a, double[] b, boolean yuruyerek) {
        List<double[]> yol = new ArrayList<>();
        if (yuruyerek) {
            for (int i = 0; i <= 4; i++) {
                yol.add(new double[]{a[0] + (b[0] - a[0]) * i / 4, a[1] + (b[1] - a[1]) * i / 4});
            }
        } else {
            yol.add(a);
            yol.add(new double[]{b[0], a[1]});
            yol.add(b);
        }
        return yol;
    }

    /** The encoded polyline algorithm: deltas of degrees × 1e5, zigzag sign, 5-bit chunks + 63. */
    private static String kodla(List<double[]> yol) {
        StringBuilder sb = new StringBuilder();
        long oncekiLat = 0, oncekiLng = 0;
        for (double[] n : yol) {
            long lat = Math.round(n[0] * 1e5), lng = Math.round(n[1] * 1e5);
            deger(sb, lat - oncekiLat);
            deger(sb, lng - oncekiLng);
            oncekiLat = lat;
            oncekiLng = lng;
        }
        return sb.toString();
    }

    private static void deger(StringBuilder sb, long v) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }
}
