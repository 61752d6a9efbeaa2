// Part of the stand-in server (stubs/server): one answer (status, content type, body).
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * An answer. Areas build it with json/text/bytes; one that must stream (e.g. MJPEG) can subclass it and
 * override send.
 */
public class Response {

    public final int status;
    public final String contentType;
    public final byte[] body;

    public Response(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** body serialised by Gson (a String becomes a JSON string literal; a JsonElement goes out as it is). */
    public static Response json(int status, Object body) {
        return new Response(status, "application/json; charset=utf-8",
                Area.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public static Response json(Object body) {
        return json(200, body);
    }

    public static Response text(int status, String text) {
        return new Response(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Response bytes(int status, String contentType, byte[] body) {
        return new Response(status, contentType, body);
    }

    /** Writes the answer and closes the exchange. */
    public void send(HttpExchange ex) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        ex.close();
    }
}
