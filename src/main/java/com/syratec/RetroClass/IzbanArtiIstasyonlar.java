/*
 * Station entry parsed by Gson from the IstasyonId, IstasyonAdi, Sira and Resim keys, with plain
 * accessors and no view or table declarations.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IzbanArtiIstasyonlar {

    @SerializedName("IstasyonId")
    @Expose
     private Integer istasyonId;
    @SerializedName("IstasyonAdi")
    @Expose
     private String istasyonAdi;
    /**
     * Boxed Integer, so a missing Sira is null, and sorting on it with unboxing would throw
     * NullPointerException.
     */
    @SerializedName("Sira")
    @Expose
     private Integer sira;
    @SerializedName("Resim")
    @Expose
     private String resim;

    public Integer getIstasyonId() {
        return istasyonId;
    }

    public void setIstasyonId(Integer istasyonId) {
        this.istasyonId = istasyonId;
    }

    public String getIstasyonAdi() {
        return istasyonAdi;
    }

    public void setIstasyonAdi(String istasyonAdi) {
        this.istasyonAdi = istasyonAdi;
    }

    public Integer getSira() {
        return sira;
    }

    public void setSira(Integer sira) {
        this.sira = sira;
    }

    public String getResim() {
        return resim;
    }

    public void setResim(String resim) {
        this.resim = resim;
    }

}
