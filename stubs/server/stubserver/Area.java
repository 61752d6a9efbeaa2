// Part of the stand-in server (stubs/server): the base of one service area.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;

/**
 * One service area. To add one: extend this class, answer in handle(Request) (null when the request is
 * not this area's), and add an instance to StubServer.AREAS. Data files live in stubs/server/data/.
 */
public abstract class Area {

    /** Host names of the "api-services" REST backend (one /api/Token and /api/<Name> scheme on all of them). */
    public static final Set<String> API_HOSTS = Set.of(
            "apiservices.example", "apiservices.izmir.bel.tr", "apiservices.belediye.example",
            "apiservices.municipality.example", "apiservices.citycouncil.example",
            "api.transit-service.example", "api.transit.example");

    /** Gson for the areas; no HTML escaping, so '<', '>' and '=' go out as they are. */
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** The answer to r, or null when r is not this area's request. */
    public abstract Response handle(Request r) throws Exception;

    /** A data file as a File (stubs/server/data/name). */
    protected static File dataFile(String name) {
        return new File(new File(StubServer.DIR, "data"), name);
    }

    /** A data file's bytes. */
    protected static byte[] dataBytes(String name) throws IOException {
        return Files.readAllBytes(dataFile(name).toPath());
    }

    /** A data file parsed as JSON. */
    protected static JsonElement data(String name) throws IOException {
        return JsonParser.parseString(new String(dataBytes(name), StandardCharsets.UTF_8));
    }

    /** A data file read by Gson into the given type (a class or a TypeToken's type). */
    protected static <T> T data(String name, Type type) throws IOException {
        return GSON.fromJson(new String(dataBytes(name), StandardCharsets.UTF_8), type);
    }

    /**
     * A data file answered as it is (200), or null when it does not exist. Pictures go out as
     * application/octet-stream: the app loads some of them with URL.getContent() and casts the result to
     * an InputStream, which on the JVM host holds only for content types without a JDK content handler
     * (image/png and image/jpeg give an ImageProducer).
     */
    protected static Response file(String name) throws IOException {
        File f = dataFile(name);
        if (!f.isFile()) {
            return null;
        }
        String tur = name.endsWith(".txt") ? "text/plain; charset=utf-8"
                : name.endsWith(".json") ? "application/json; charset=utf-8"
                : "application/octet-stream";
        return Response.bytes(200, tur, dataBytes(name));
    }
}
