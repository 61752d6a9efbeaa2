/*
 * Holds one JSON response with two station names, a ToplamKm value and twelve amounts. For each of
 * Ogrenci, Ogretmen, Tam and Serbest there is an Ucret field, a MinBakiye field and an Iade field.
 * Gson writes every field straight from the key in its @SerializedName. The class does no
 * arithmetic of its own, and each getter and setter reads or replaces one field. No field carries
 * an adapter annotation, so these values are reached only through the getters.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IzbanTutarHesaplama {

    /**
     * Both station fields are plain strings as the JSON sends them, and no numeric ID is stored
     * alongside them.
     */
    @SerializedName("BinisIstasyonu")
    @Expose
    private String binisIstasyonu;
    @SerializedName("InisIstasyonu")
    @Expose
    private String inisIstasyonu;
    /**
     * ToplamKm is a Double, so a fractional distance parses as sent. It stays null when the key is
     * absent or null.
     */
    @SerializedName("ToplamKm")
    @Expose
    private Double toplamKm;
    /**
     * All amounts are boxed, so a missing key leaves null. Code doing arithmetic with them must
     * check for null first, since unboxing null throws NullPointerException.
     */
    @SerializedName("TamUcret")
    @Expose
    private Double tamUcret;
    @SerializedName("OgrenciUcret")
    @Expose
    private Double ogrenciUcret;
    @SerializedName("OgretmenUcret")
    @Expose
    private Double ogretmenUcret;
    /**
     * The Tam, Ogrenci and Ogretmen amounts are Double, but every Serbest amount is Integer.
     * Gson's Integer handling rejects a non-whole number, so a Serbest value of 2.5 makes the
     * whole parse fail with JsonSyntaxException, while 2 or 2.0 parses as 2.
     */
    @SerializedName("SerbestUcret")
    @Expose
    private Integer serbestUcret;
    /**
     * The MinBakiye group lists the four categories in a different order from the Ucret group.
     * Field order has no effect on Gson, which matches by key name only.
     */
    @SerializedName("MinBakiyeOgrenci")
    @Expose
    private Double minBakiyeOgrenci;
    @SerializedName("MinBakiyeOgretmen")
    @Expose
    private Double minBakiyeOgretmen;
    @SerializedName("MinBakiyeTam")
    @Expose
    private Double minBakiyeTam;
    @SerializedName("MinBakiyeSerbest")
    @Expose
    private Integer minBakiyeSerbest;
    /**
     * The Iade group follows the same layout as MinBakiye, and IadeSerbest is again Integer under
     * the same whole-number rule.
     */
    @SerializedName("IadeOgrenci")
    @Expose
    private Double iadeOgrenci;
    @SerializedName("IadeOgretmen")
    @Expose
    private Double iadeOgretmen;
    @SerializedName("IadeTam")
    @Expose
    private Double iadeTam;
    @SerializedName("IadeSerbest")
    @Expose
    private Integer iadeSerbest;

    /**
     *
     * @return
     * The binisIstasyonu
     */
    public String getBinisIstasyonu() {
        return binisIstasyonu;
    }

    /**
     *
     * @param binisIstasyonu
     * The BinisIstasyonu
     */
    public void setBinisIstasyonu(String binisIstasyonu) {
        this.binisIstasyonu = binisIstasyonu;
    }

    /**
     *
     * @return
     * The inisIstasyonu
     */
    public String getInisIstasyonu() {
        return inisIstasyonu;
    }

    /**
     *
     * @param inisIstasyonu
     * The InisIstasyonu
     */
    public void setInisIstasyonu(String inisIstasyonu) {
        this.inisIstasyonu = inisIstasyonu;
    }

    /**
     *
     * @return
     * The toplamKm
     */
    public Double getToplamKm() {
        return toplamKm;
    }

    /**
     *
     * @param toplamKm
     * The ToplamKm
     */
    public void setToplamKm(Double toplamKm) {
        this.toplamKm = toplamKm;
    }

    /**
     *
     * @return
     * The tamUcret
     */
    public Double getTamUcret() {
        return tamUcret;
    }

    /**
     *
     * @param tamUcret
     * The TamUcret
     */
    public void setTamUcret(Double tamUcret) {
        this.tamUcret = tamUcret;
    }

    /**
     *
     * @return
     * The ogrenciUcret
     */
    public Double getOgrenciUcret() {
        return ogrenciUcret;
    }

    /**
     *
     * @param ogrenciUcret
     * The OgrenciUcret
     */
    public void setOgrenciUcret(Double ogrenciUcret) {
        this.ogrenciUcret = ogrenciUcret;
    }

    /**
     *
     * @return
     * The ogretmenUcret
     */
    public Double getOgretmenUcret() {
        return ogretmenUcret;
    }

    /**
     *
     * @param ogretmenUcret
     * The OgretmenUcret
     */
    public void setOgretmenUcret(Double ogretmenUcret) {
        this.ogretmenUcret = ogretmenUcret;
    }

    /**
     *
     * @return
     * The serbestUcret
     */
    public Integer getSerbestUcret() {
        return serbestUcret;
    }

    /**
     *
     * @param serbestUcret
     * The SerbestUcret
     */
    public void setSerbestUcret(Integer serbestUcret) {
        // A computed fractional amount must be rounded to an Integer before it is passed to any
        // Serbest setter.
        this.serbestUcret = serbestUcret;
    }

    /**
     *
     * @return
     * The minBakiyeOgrenci
     */
    public Double getMinBakiyeOgrenci() {
        return minBakiyeOgrenci;
    }

    /**
     *
     * @param minBakiyeOgrenci
     * The MinBakiyeOgrenci
     */
    public void setMinBakiyeOgrenci(Double minBakiyeOgrenci) {
        this.minBakiyeOgrenci = minBakiyeOgrenci;
    }

    /**
     *
     * @return
     * The minBakiyeOgretmen
     */
    public Double getMinBakiyeOgretmen() {
        return minBakiyeOgretmen;
    }

    /**
     *
     * @param minBakiyeOgretmen
     * The MinBakiyeOgretmen
     */
    public void setMinBakiyeOgretmen(Double minBakiyeOgretmen) {
        this.minBakiyeOgretmen = minBakiyeOgretmen;
    }

    /**
     *
     * @return
     * The minBakiyeTam
     */
    public Double getMinBakiyeTam() {
        return minBakiyeTam;
    }

    /**
     *
     * @param minBakiyeTam
     * The MinBakiyeTam
     */
    public void setMinBakiyeTam(Double minBakiyeTam) {
        this.minBakiyeTam = minBakiyeTam;
    }

    /**
     *
     * @return
     * The minBakiyeSerbest
     */
    public Integer getMinBakiyeSerbest() {
        return minBakiyeSerbest;
    }

    /**
     *
     * @param minBakiyeSerbest
     * The MinBakiyeSerbest
     */
    public void setMinBakiyeSerbest(Integer minBakiyeSerbest) {
        this.minBakiyeSerbest = minBakiyeSerbest;
    }

    /**
     *
     * @return
     * The iadeOgrenci
     */
    public Double getIadeOgrenci() {
        return iadeOgrenci;
    }

    /**
     *
     * @param iadeOgrenci
     * The IadeOgrenci
     */
    public void setIadeOgrenci(Double iadeOgrenci) {
        this.iadeOgrenci = iadeOgrenci;
    }

    /**
     *
     * @return
     * The iadeOgretmen
     */
    public Double getIadeOgretmen() {
        return iadeOgretmen;
    }

    /**
     *
     * @param iadeOgretmen
     * The IadeOgretmen
     */
    public void setIadeOgretmen(Double iadeOgretmen) {
        this.iadeOgretmen = iadeOgretmen;
    }

    /**
     *
     * @return
     * The iadeTam
     */
    public Double getIadeTam() {
        return iadeTam;
    }

    /**
     *
     * @param iadeTam
     * The IadeTam
     */
    public void setIadeTam(Double iadeTam) {
        this.iadeTam = iadeTam;
    }

    /**
     *
     * @return
     * The iadeSerbest
     */
    public Integer getIadeSerbest() {
        return iadeSerbest;
    }

    /**
     *
     * @param iadeSerbest
     * The IadeSerbest
     */
    public void setIadeSerbest(Integer iadeSerbest) {
        this.iadeSerbest = iadeSerbest;
    }

}
