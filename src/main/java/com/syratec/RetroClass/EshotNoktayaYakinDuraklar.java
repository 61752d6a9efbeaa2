/*
 * Models one stop near a point, read by Gson from JSON and bound to a list row through the adapter
 * annotations. The id, the name and the lines passing the stop each name a text view, and
 * isFavorite names an image view flagged as a favorite icon. The coordinates and distance come
 * from JSON but are bound to no view.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syratec.annotations.AdapterImageProperty;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.Replace;
import com.syratec.izmirbuyuksehirbelediyesi.R;

public class EshotNoktayaYakinDuraklar {

    @SerializedName("Id")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.txtDurakID2)
     private Integer id;
    @SerializedName("Adi")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.txtDurakAdi2)
     private String adi;
    /**
     * Boxed Double, so it is null when KoorX is absent, and unboxing it then throws
     * NullPointerException; koorY and mesafe behave the same.
     */
    @SerializedName("KoorX")
    @Expose
     private Double koorX;
    @SerializedName("KoorY")
    @Expose
     private Double koorY;
    @SerializedName("Mesafe")
    @Expose
     private Double mesafe;
    /**
     * The replace declaration swaps ";" for " - ", so a value of "202;303" would read "202 - 303"
     * in txtDuraktanGecenHatlar2.
     */
    @SerializedName("GecenHatNumaralari")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.txtDuraktanGecenHatlar2,replace = @Replace(newString = " - ", oldStringOrReguler = ";"))
     private String gecenHatNumaralari;
    @AdapterImageProperty(elementResourceId = R.id.imgAdapterFavoriIcon,isFavoriteIcon = true)
    private int isFavorite;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAdi() {
        return adi;
    }

    public void setAdi(String adi) {
        this.adi = adi;
    }

    public Double getKoorX() {
        return koorX;
    }

    public void setKoorX(Double koorX) {
        this.koorX = koorX;
    }

    public Double getKoorY() {
        return koorY;
    }

    public void setKoorY(Double koorY) {
        this.koorY = koorY;
    }

    public Double getMesafe() {
        return mesafe;
    }

    public void setMesafe(Double mesafe) {
        this.mesafe = mesafe;
    }

    public String getGecenHatNumaralari() {
        return gecenHatNumaralari;
    }

    public void setGecenHatNumaralari(String gecenHatNumaralari) {
        this.gecenHatNumaralari = gecenHatNumaralari;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }
}
