package com.syratec;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;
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
