/*
 * One request record as Gson reads it: tracking number, date, time, request text, state and a list
 * of answer strings; accessors pass values through unchanged.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HimSonuc {

    @SerializedName("TakipNo")
    @Expose
     private Integer takipNo;
    @SerializedName("BasvuruTarihi")
    @Expose
     private String basvuruTarihi;
    /**
     * Typed Object, so Gson stores whatever JSON value arrives: a string as String, a number as
     * Double, an object as a map, and null when the key is missing or null.
     */
    @SerializedName("BasvuruSaati")
    @Expose
     private Object basvuruSaati;
    @SerializedName("Istek")
    @Expose
     private String istek;
    @SerializedName("Durum")
    @Expose
     private String durum;
    /**
     * Starts null and Gson leaves it null when Cevaplar is absent, so callers must check before
     * iterating; an empty JSON array yields an empty list instead.
     */
    @SerializedName("Cevaplar")
    @Expose
     private List<String> cevaplar = null;

    public Integer getTakipNo() {
        return takipNo;
    }

    public void setTakipNo(Integer takipNo) {
        this.takipNo = takipNo;
    }

    public String getBasvuruTarihi() {
        return basvuruTarihi;
    }

    public void setBasvuruTarihi(String basvuruTarihi) {
        this.basvuruTarihi = basvuruTarihi;
    }

    public Object getBasvuruSaati() {
        return basvuruSaati;
    }

    public void setBasvuruSaati(Object basvuruSaati) {
        this.basvuruSaati = basvuruSaati;
    }

    public String getIstek() {
        return istek;
    }

    public void setIstek(String istek) {
        this.istek = istek;
    }

    public String getDurum() {
        return durum;
    }

    public void setDurum(String durum) {
        this.durum = durum;
    }

    public List<String> getCevaplar() {
        return cevaplar;
    }

    public void setCevaplar(List<String> cevaplar) {
        this.cevaplar = cevaplar;
    }

}
