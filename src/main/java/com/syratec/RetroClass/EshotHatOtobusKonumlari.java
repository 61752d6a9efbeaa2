/*
 * Gson model for one bus position, filled from the JSON keys KoorX, KoorY and Yon; the coordinates
 * stay strings and callers parse them.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Position of one bus on a line. KoorX is the latitude and KoorY the longitude.
 */
public class EshotHatOtobusKonumlari {

    @SerializedName("KoorX")
    @Expose
    private String koorX;
    @SerializedName("KoorY")
    @Expose
    private String koorY;
    /**
     * Yon is a boxed Integer, so it is null when the key is missing from the JSON, and unboxing it
     * into an int would then throw.
     */
    @SerializedName("Yon")
    @Expose
    private Integer yon;

    public String getKoorX() {
        return koorX;
    }

    public void setKoorX(String koorX) {
        this.koorX = koorX;
    }

    public String getKoorY() {
        return koorY;
    }

    public void setKoorY(String koorY) {
        this.koorY = koorY;
    }

    public Integer getYon() {
        return yon;
    }

    public void setYon(Integer yon) {
        this.yon = yon;
    }

}
