package com.syratec;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test helper: starts the stand-in server and runs the main looper until the app's background work has answered. */
public final class Bekle {

    private Bekle() {
    }

    public static void sunucu() {
        StubServer.start();
    }

    /**
     * FileProvider keeps each authority's roots in a static cache, while each test has storage dirs of its own:
     * a test that shares a file makes it read them anew.
     */
    public static void dosyaKokleriniUnut() throws ReflectiveOperationException {
        Field onbellek = FileProvider.class.getDeclaredField("sCache");
        onbellek.setAccessible(true);
        ((Map<?, ?>) onbellek.get(null)).clear();
    }

    /**
     * Runs the step while every new HttpURLConnection of the app waits before it connects (it asks the default
     * ProxySelector first), then lets them go. One waits 5 s at most, so a step whose main thread waits for the
     * network still ends, with the answer in.
     */
    public static void agBeklerken(Runnable adim) {
        ProxySelector asil = ProxySelector.getDefault();
        CountDownLatch kapi = new CountDownLatch(1);
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                try {
                    kapi.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return asil.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress adres, IOException e) {
                asil.connectFailed(uri, adres, e);
            }
        });
        try {
            adim.run();
        } finally {
            kapi.countDown();
            ProxySelector.setDefault(asil);
        }
    }

    /** Idles the main looper until the condition holds; fails after 20 s. */
    public static void kadar(BooleanSupplier kosul) {
        long son = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (kosul.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > son) {
                throw new AssertionError("zaman aşımı");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
