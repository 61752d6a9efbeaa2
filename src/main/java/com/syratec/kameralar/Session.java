/*
 * Application-wide singleton that exposes fixed configuration through getters: the server base
 * URL, two service paths, timing values and font asset paths. Callers build request URLs by
 * joining getSERVER_URL with a service path, as TownActivity does with getTOWN_SERVICE. Every
 * field is a final constant, so the values are identical on every call.
 */
package com.syratec.kameralar;

/**
 * EN: -it is a singleton class that keeps the data in application lifecycle
 * TR: -uygulama çalışması boyunca verileri muhafaza eden singleton sınıf
 */
public class Session {
    private final int SUPPORTED_VERSION = 11;
    private final String SERVER_URL = "http://city-cameras.example";
    /**
     * A complete path and query that is appended directly to SERVER_URL; the city id in the query
     * is fixed here, so no caller input changes it.
     */
    private final String TOWN_SERVICE = "/webservices?service=getRegionByCitieId&citieId=35";
    /**
     * Ends in "regionId=", so a caller must append the region id itself before using it.
     */
    private final String CAMERA_SERVICE = "/webservices?service=getStreamListByRegion&regionId=";
    private final int SERVICE_TIMEOUT_DURATION = 15000;
    private final int PRELOADER_ACTIVITY_DURATION = 7000;
    /**
     * Kept on a different scale from the neighbouring duration values, so callers must not assume
     * a shared unit.
     */
    private final int MEDIA_CONTROLBAR_SHOW_DURATION = 7;
    private final int NAVIGATION_BACK_DURATION = 12000;
    private static Session instance;
    private final String SPECIAL_FONT_BOLD = "fonts/SourceSansPro-Bold.ttf";
    private final String SPECIAL_FONT_LIGHT = "fonts/SourceSansPro-Light.ttf";
    private final String SPECIAL_FONT_REGULAR = "fonts/SourceSansPro-Regular.ttf";

    /**
     * Lazy creation under synchronized, so concurrent first calls still share a single instance;
     * later calls return the stored one.
     */
    public static synchronized Session getInstance() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }

    public String getCAMERA_SERVICE() {
        return CAMERA_SERVICE;
    }

    public int getMEDIA_CONTROLBAR_SHOW_DURATION() {
        return MEDIA_CONTROLBAR_SHOW_DURATION;
    }

    public int getNAVIGATION_BACK_DURATION() {
        return NAVIGATION_BACK_DURATION;
    }

    public int getPRELOADER_ACTIVITY_DURATION() {
        return PRELOADER_ACTIVITY_DURATION;
    }

    public String getSERVER_URL() {
        return SERVER_URL;
    }

    public int getSERVICE_TIMEOUT_DURATION() {
        return SERVICE_TIMEOUT_DURATION;
    }

    public String getSPECIAL_FONT_BOLD() {
        return SPECIAL_FONT_BOLD;
    }

    public String getSPECIAL_FONT_LIGHT() {
        return SPECIAL_FONT_LIGHT;
    }

    public String getSPECIAL_FONT_REGULAR() {
        return SPECIAL_FONT_REGULAR;
    }

    public int getSUPPORTED_VERSION() {
        return SUPPORTED_VERSION;
    }

    public String getTOWN_SERVICE() {
        return TOWN_SERVICE;
    }
}
