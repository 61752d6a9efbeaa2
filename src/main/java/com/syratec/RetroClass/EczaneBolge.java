/*
 * Holds one region from a Gson-parsed response: its id, its name and a description. None of these
 * fields carry adapter annotations.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EczaneBolge {

    /**
     * The boxed type lets a missing BolgeId stay null instead of defaulting to 0.
     */
    @SerializedName("BolgeId")
    @Expose
    private Integer bolgeId;

    public Integer getBolgeId(){
        return bolgeId;
    }
    public void setBolgeId(Integer bolgeId){
        this.bolgeId = bolgeId;
    }

    @SerializedName("BolgeAdi")
    @Expose
    private String bolgeAdi;

    public String getBolgeAdi(){
        return bolgeAdi;
    }
    public void setBolgeAdi(String bolgeAdi){
        this.bolgeAdi = bolgeAdi;
    }

    @SerializedName("Aciklama")
    @Expose
    private String aciklama;

    public String getAciklama(){
        return aciklama;
    }
    public void setAciklama(String aciklama){
        this.aciklama = aciklama;
    }
}
