/*
 * A full news item as Gson reads it from the Id, Baslik, Ayrinti, Resim, MobilResimUrl, Link and
 * Tarih keys. Unlike Haberler, it declares no view bindings, and every accessor passes its value
 * through unchanged.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HaberDetay {
    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("Baslik")
    @Expose
    private String baslik;
    @SerializedName("Ayrinti")
    @Expose
    private String ayrinti;
    /**
     * Resim and MobilResimUrl are separate keys; this class prefers neither, and either may be
     * null when absent.
     */
    @SerializedName("Resim")
    @Expose
    private String resim;
    @SerializedName("MobilResimUrl")
    @Expose
    private String mobilResimUrl;
    @SerializedName("Link")
    @Expose
    private String link;
    /**
     * The date stays the server's string, with no parsing here.
     */
    @SerializedName("Tarih")
    @Expose
    private String tarih;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getBaslik() {
        return baslik;
    }

    public void setBaslik(String baslik) {
        this.baslik = baslik;
    }

    public String getAyrinti() {
        return ayrinti;
    }

    public void setAyrinti(String ayrinti) {
        this.ayrinti = ayrinti;
    }

    public String getResim() {
        return resim;
    }

    public void setResim(String resim) {
        this.resim = resim;
    }

    public String getMobilResimUrl() {
        return mobilResimUrl;
    }

    public void setMobilResimUrl(String mobilResimUrl) {
        this.mobilResimUrl = mobilResimUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

}
