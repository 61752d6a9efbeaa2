/*
 * Gson model for one route point; each getter and setter only reads or writes its field.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One point of a bus line's route, with '.' decimals.
 */
public class EshotHatGuzergahlari {

    /**
     * Latitude and longitude stay text as received, so callers must parse them; this class never
     * converts.
     */
    @SerializedName("Lat")
    @Expose
    private String lat;
    @SerializedName("Lng")
    @Expose
    private String lng;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

}
