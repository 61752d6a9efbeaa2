/*
 * Request body for a new HİM record: callers fill it through the setters and Gson writes each
 * field under its SerializedName key. Sender details, position, message text and attached photos
 * travel together in one object.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request body of a new HİM record. KoordinatX is the longitude and KoordinatY the latitude;
 * Dosyalar holds the photos as base64 data URIs.
 */
public class HimKayitBody {

    /**
     * Under Gson's default settings a null field is left out of the output, unless the Gson
     * instance is built to serialize nulls.
     */
    @SerializedName("Ad")
    @Expose
    private String ad;
    @SerializedName("Soyad")
    @Expose
    private String soyad;
    @SerializedName("Eposta")
    @Expose
    private String eposta;
    /**
     * Mind the axis order: X carries the longitude and Y the latitude, the reverse of
     * WizmirNetNoktalari.
     */
    @SerializedName("KoordinatX")
    @Expose
    private String koordinatX;
    @SerializedName("KoordinatY")
    @Expose
    private String koordinatY;
    @SerializedName("Mesaj")
    @Expose
    private String mesaj;
    /**
     * The setter stores the caller's list by reference, so changes the caller makes after
     * setDosyalar still reach this body.
     */
    @SerializedName("Dosyalar")
    @Expose
    private List<String> dosyalar;

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public String getSoyad() {
        return soyad;
    }

    public void setSoyad(String soyad) {
        this.soyad = soyad;
    }

    public String getEposta() {
        return eposta;
    }

    public void setEposta(String eposta) {
        this.eposta = eposta;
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

    public String getMesaj() {
        return mesaj;
    }

    public void setMesaj(String mesaj) {
        this.mesaj = mesaj;
    }

    public List<String> getDosyalar() {
        return dosyalar;
    }

    public void setDosyalar(List<String> dosyalar) {
        this.dosyalar = dosyalar;
    }

}
