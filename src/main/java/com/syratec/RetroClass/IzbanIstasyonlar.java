/*
 * Station for a list: Gson fills it from JSON, istasyonId carries @AdapterValueProperty, and
 * istasyonAdi feeds the txtIstasyonAdi text view. The order number and both coordinates come from
 * JSON but have no view binding.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.AdapterValueProperty;
import com.syratec.izmirbuyuksehirbelediyesi.R;

public class IzbanIstasyonlar {

    @SerializedName("IstasyonId")
    @Expose
    @AdapterValueProperty
     private Integer istasyonId;
    @SerializedName("IstasyonAdi")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.txtIstasyonAdi)
     private String istasyonAdi;
    @SerializedName("IstasyonSirasi")
    @Expose
     private Integer istasyonSirasi;
    /**
     * Both coordinates are kept as the server's strings. Turning them into numbers, for example
     * with Double.parseDouble, throws NumberFormatException on text that is not a number and
     * NullPointerException on null.
     */
    @SerializedName("KoordinatX")
    @Expose
     private String koordinatX;
    @SerializedName("KoordinatY")
    @Expose
     private String koordinatY;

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

    public Integer getIstasyonSirasi() {
        return istasyonSirasi;
    }

    public void setIstasyonSirasi(Integer istasyonSirasi) {
        this.istasyonSirasi = istasyonSirasi;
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
