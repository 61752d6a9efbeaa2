/*
 * Gson model for one access point: name, district and neighbourhood text plus its position, each
 * read from the JSON key named in its annotation. It has no behaviour beyond getters and setters.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Wireless access point. KoordinatX is the latitude and KoordinatY the longitude, as text with
 * ',' or '.' decimals.
 */
public class WizmirNetNoktalari {

    @SerializedName("Adi")
    @Expose
    private String adi;
    @SerializedName("Ilce")
    @Expose
    private String ilce;
    @SerializedName("Mahalle")
    @Expose
    private String mahalle;
    /**
     * Because the decimal separator varies, a parser must turn ',' into '.' before
     * Double.parseDouble; for example "38,42" as is throws NumberFormatException.
     */
    @SerializedName("KoordinatX")
    @Expose
    private String koordinatX;
    /**
     * Y is the longitude here, while HimKayitBody uses KoordinatY for the latitude.
     */
    @SerializedName("KoordinatY")
    @Expose
    private String koordinatY;

    public String getAdi() {
        return adi;
    }

    public void setAdi(String adi) {
        this.adi = adi;
    }

    public String getIlce() {
        return ilce;
    }

    public void setIlce(String ilce) {
        this.ilce = ilce;
    }

    public String getMahalle() {
        return mahalle;
    }

    public void setMahalle(String mahalle) {
        this.mahalle = mahalle;
    }

    public String getKoordinatX() {
        return koordinatX;
    }

    public void setKoordinatX(String koordinatX) {
        this.koordinatX = koordinatX;
    }

    public String getKoordinatY() {
        return koordinatY;
    }

    public void setKoordinatY(String koordinatY) {
        this.koordinatY = koordinatY;
    }

}
