// Part of the stand-in server (stubs/server): it stands in for every remote service the app calls.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The stand-in server: HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443. The host names the app uses
 * resolve here through stubs/server/hosts; stubs/server/stubs.p12 is the key store (and the client's
 * trust store). Each request goes to the areas in AREAS order; the first one that answers wins.
 */
public final class StubServer {

    /** The areas. A new area is a subclass of Area plus one line here. */
    static final Area[] AREAS = {
            new BaslangicArea(),
            new SoapArea(),
            new BildirimArea(),
            new HimArea(),
            new KulturSanatArea(),
            new IzbanArea(),
            new RayliSistemArea(),
            new VapurArea(),
            new KurumsalArea(),
            new KameraArea(),
            new TahlilArea(),
            new IhaleArea(),
            new TelefonArea(),
            new SuKesintiArea(),
            new GaleriArea(),
            new HalArea(),
            new MeclisArea(),
            new OtobusArea(),
            new BisimArea(),
            new KentkartArea(),
            new WizmirNetArea(),
            new EczaneArea(),
            new YolTarifiArea(),
            new UlasimHaritasiArea(),
    };

    /** The folder holding hosts, stubs.p12 and data/: property stubs.server.dir, else stubs/server under the working directory. */
    static final File DIR = new File(System.getProperty("stubs.server.dir", "stubs/server"));

    private static boolean basladi;

    private StubServer() {
    }

    /**
     * Starts both listeners once per JVM (per class loader). A later call does nothing; a port that is
     * already taken (another JVM or class loader runs the server) is skipped.
     */
    public static synchronized void start() {
        if (basladi) {
            return;
        }
        basladi = true;
        jdkTlsHazirla();
        // The listeners are made on a daemon thread: their dispatcher threads inherit that, so the
        // server never keeps a JVM alive.
        IOException[] hata = new IOException[1];
        Thread t = new Thread(() -> {
            try {
                dinle();
            } catch (IOException e) {
                hata[0] = e;
            }
        }, "stub-server-start");
        t.setDaemon(true);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (hata[0] != null) {
            throw new UncheckedIOException(hata[0]);
        }
    }

    /**
     * The JDK's TLS classes read the EC curves through the first security provider when they are first
     * used. Under Robolectric that is Conscrypt, which rejects the binary-field curves, so the server's
     * first handshake would fail: they are loaded here with the JDK's own providers, then Conscrypt goes
     * back in its place.
     */
    private static void jdkTlsHazirla() {
        java.security.Provider[] hepsi = java.security.Security.getProviders();
        java.util.List<java.security.Provider> cikan = new java.util.ArrayList<>();
        for (java.security.Provider p : hepsi) {
            if (p.getClass().getName().startsWith("org.conscrypt.")) {
                cikan.add(p);
                java.security.Security.removeProvider(p.getName());
            }
        }
        try {
            sslContext().createSSLEngine().getSupportedCipherSuites();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            for (java.security.Provider p : cikan) {
                java.security.Security.insertProviderAt(p, java.util.Arrays.asList(hepsi).indexOf(p) + 1);
            }
        }
    }

    private static void dinle() throws IOException {
        ExecutorService is = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            http.createContext("/", StubServer::karsila);
            http.setExecutor(is);
            http.start();
        } catch (BindException e) {
            System.out.println("StubServer: port 80 is taken, going on");
        }
        try {
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", StubServer::karsila);
            https.setExecutor(is);
            https.start();
        } catch (BindException e) {
            System.out.println("StubServer: port 443 is taken, going on");
        }
    }

    private static SSLContext sslContext() throws IOException {
        try (InputStream in = new FileInputStream(new File(DIR, "stubs.p12"))) {
            char[] parola = "stubpass".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, parola);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, parola);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static void karsila(HttpExchange ex) throws IOException {
        Response cevap = null;
        try {
            Request r = new Request(ex);
            for (Area area : AREAS) {
                cevap = area.handle(r);
                if (cevap != null) {
                    break;
                }
            }
            if (cevap == null) {
                cevap = Response.text(404, "Not found: " + r.method + " " + r.host + r.path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            cevap = Response.text(500, String.valueOf(e));
        }
        cevap.send(ex);
    }
}
