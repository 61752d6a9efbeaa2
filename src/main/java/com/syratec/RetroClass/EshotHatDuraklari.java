/*
 * Holds one stop on a bus line, parsed by Gson, plus a locally set favourite flag. The id, name
 * and passing lines are bound to text views, and the favourite flag is bound to an icon.
 * Coordinates and distance are kept for callers only.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syratec.annotations.AdapterImageProperty;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.Replace;
import com.syratec.izmirbuyuksehirbelediyesi.R;

public class EshotHatDuraklari {

    /**
     * The Integer id is shown as text in txtDurakID2, not just used as a key.
     */
    @SerializedName("Id")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.txtDurakID2)
    private Integer id;

    public Integer getId(){
        return id;
    }
    public void setId(Integer id){
        this.id = id;
    }

    @SerializedName("Adi")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.txtDurakAdi2)
    private String adi;

    public String getAdi(){
        return adi;
    }
    public void setAdi(String adi){
        this.adi = adi;
    }

    @SerializedName("KoorX")
    @Expose
    private Double koorX;

    public Double getKoorX(){
        return koorX;
    }
    public void setKoorX(Double koorX){
        this.koorX = koorX;
    }

    @SerializedName("KoorY")
    @Expose
    private Double koorY;

    public Double getKoorY(){
        return koorY;
    }
    public void setKoorY(Double koorY){
        this.koorY = koorY;
    }

    /**
     * The distance is a boxed Double, null when the response omits it. It has no view binding.
     */
    @SerializedName("Mesafe")
    @Expose
    private Double mesafe;

    public Double getMesafe(){
        return mesafe;
    }
    public void setMesafe(Double mesafe){
        this.mesafe = mesafe;
    }

    /**
     * The annotation declares that each ";" becomes " - " for display, so "35;202" is meant to
     * read "35 - 202".
     */
    @SerializedName("GecenHatNumaralari")
    @Expose
    @AdapterTextProperty( elementResourceId = R.id.txtDuraktanGecenHatlar2, replace=@Replace(oldStringOrReguler =";", newString = " - ") )
    private String gecenHatNumaralari;

    public String getGecenHatNumaralari(){
        return gecenHatNumaralari;
    }
    public void setGecenHatNumaralari(String gecenHatNumaralari){
        this.gecenHatNumaralari = gecenHatNumaralari;
    }

    /**
     * This field has no SerializedName or Expose, so it is set through setIsFavorite rather than
     * by parsing. As a primitive int it starts at 0. The isFavoriteIcon option marks the bound
     * image as the favourite icon.
     */
    @AdapterImageProperty(elementResourceId = R.id.imgAdapterFavoriIcon, isFavoriteIcon = true)
    int isFavorite;

    public int getIsFavorite(){
        return isFavorite;
    }
    public void setIsFavorite(int isFavorite){
        this.isFavorite = isFavorite;
    }

}
