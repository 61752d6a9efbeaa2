// Part of the stand-in server (stubs/server): one incoming request, read in full.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** An incoming request: method, host (lower case, no port), decoded path, query, headers and body. */
public final class Request {

    public final String method;
    public final String host;
    public final String path;
    /** The raw query string, or null. */
    public final String query;
    public final byte[] body;
    public final HttpExchange exchange;

    Request(HttpExchange ex) throws IOException {
        exchange = ex;
        method = ex.getRequestMethod();
        String h = ex.getRequestHeaders().getFirst("Host");
        h = h == null ? "" : h.toLowerCase(Locale.ROOT);
        int iki = h.indexOf(':');
        host = iki >= 0 ? h.substring(0, iki) : h;
        path = ex.getRequestURI().getPath();
        query = ex.getRequestURI().getRawQuery();
        body = ex.getRequestBody().readAllBytes();
    }

    /** A request header, or null. */
    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The body as UTF-8 text. */
    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The query parameters (decoded). */
    public Map<String, String> params() {
        return cozumle(query);
    }

    /** The fields of an application/x-www-form-urlencoded body (decoded). */
    public Map<String, String> form() {
        return cozumle(bodyText());
    }

    private static Map<String, String> cozumle(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String cift : s.split("&")) {
            int esit = cift.indexOf('=');
            String ad = esit >= 0 ? cift.substring(0, esit) : cift;
            String deger = esit >= 0 ? cift.substring(esit + 1) : "";
            m.put(URLDecoder.decode(ad, StandardCharsets.UTF_8), URLDecoder.decode(deger, StandardCharsets.UTF_8));
        }
        return m;
    }
}
