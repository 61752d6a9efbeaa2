// Part of the stand-in server (stubs/server): the start's services – the token endpoint (AUTH-1) and the
// settings file with its background picture (CFG-1).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * POST /api/Token on the api-services hosts: an OAuth password grant checked against data/kullanicilar.json.
 * GET on ferry.example: the files under data/ferry/ (Mobile/app2.txt, the picture its FotoUrl names).
 */
public class BaslangicArea extends Area {

    private static final SecureRandom RASTGELE = new SecureRandom();

    @Override
    public Response handle(Request r) throws Exception {
        if (API_HOSTS.contains(r.host) && r.path.equalsIgnoreCase("/api/Token") && r.method.equals("POST")) {
            return token(r.form());
        }
        if (r.host.equals("ferry.example") && r.method.equals("GET")) {
            return file("ferry" + r.path);
        }
        return null;
    }

    /** A fresh token for a known user name and password; the usual OAuth error body (400) otherwise. */
    private Response token(Map<String, String> form) throws Exception {
        if (!"password".equals(form.get("grant_type"))) {
            return hata("unsupported_grant_type", null);
        }
        for (JsonElement e : data("kullanicilar.json").getAsJsonArray()) {
            JsonObject k = e.getAsJsonObject();
            if (k.get("username").getAsString().equals(form.get("username"))
                    && k.get("password").getAsString().equals(form.get("password"))) {
                byte[] b = new byte[32];
                RASTGELE.nextBytes(b);
                String token = Base64.getUrlEncoder().withoutPadding().encodeToString(b);
                Map<String, Object> cevap = new LinkedHashMap<>();
                cevap.put("access_token", token);
                cevap.put("token_type", "bearer");
                cevap.put("expires_in", 86399);
                return Response.json(cevap);
            }
        }
        return hata("invalid_grant", "The user name or password is incorrect.");
    }

    private static Response hata(String kod, String aciklama) {
        Map<String, Object> cevap = new LinkedHashMap<>();
        cevap.put("error", kod);
        if (aciklama != null) {
            cevap.put("error_description", aciklama);
        }
        return Response.json(400, cevap);
    }
}
