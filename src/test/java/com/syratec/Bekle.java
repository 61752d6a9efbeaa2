package com.syratec;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test helper: starts the stand-in server and runs the main looper until the app's background work has answered. */
public final class Bekle {

    private Bekle() {
    }

    public static void sunucu() {
        StubServer.start();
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
