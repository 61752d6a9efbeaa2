/*
 * Holds one stop found by a stop search, parsed by Gson: id, name, Double coordinates, a region
 * code and the lines passing through. It has no adapter annotations, so callers read it only
 * through its getters.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EshotDurakAra {

    @SerializedName("DurakId")
    @Expose
    private Integer durakId;

    public Integer getDurakId(){
        return durakId;
    }
    public void setDurakId(Integer durakId){
        this.durakId = durakId;
    }

    @SerializedName("Adi")
    @Expose
    private String adi;

    public String getAdi(){
        return adi;
    }
    public void setAdi(String adi){
        this.adi = adi;
    }

    /**
     * Both coordinates are boxed Doubles. They are null when the key is absent, so unboxing them
     * without a check throws.
     */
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
     * The region code is a string and is not interpreted here.
     */
    @SerializedName("BolgeKodu")
    @Expose
    private String bolgeKodu;

    public String getBolgeKodu(){
        return bolgeKodu;
    }
    public void setBolgeKodu(String bolgeKodu){
        this.bolgeKodu = bolgeKodu;
    }

    /**
     * All lines are carried in one string. EshotHatDuraklari shows the same key with each ";"
     * replaced by " - ".
     */
    @SerializedName("GecenHatNumaralari")
    @Expose
    private String gecenHatNumaralari;

    public String getGecenHatNumaralari(){
        return gecenHatNumaralari;
    }
    public void setGecenHatNumaralari(String gecenHatNumaralari){
        this.gecenHatNumaralari = gecenHatNumaralari;
    }

}
