package com.syratec.util;

/**
 * Singleton holding the camera player's settings for the whole application lifetime, like
 * kameralar.Session.
 */
public class KameraSession {
    /**
     * Seconds the stream-limit notice stays before the player closes. Same wait as
     * kameralar.Session's NAVIGATION_BACK_DURATION (12000 ms), counted here in one-second ticks.
     */
    private final int WAIT_DURATION_FOR_STREAM_LIMIT = 12;
    private static KameraSession instance;

    public static synchronized KameraSession getInstance() {
        if (instance == null) {
            instance = new KameraSession();
        }
        return instance;
    }

    public int getWAIT_DURATION_FOR_STREAM_LIMIT() {
        return WAIT_DURATION_FOR_STREAM_LIMIT;
    }
}
