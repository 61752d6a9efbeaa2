/*
 * Holds one row of a bus timetable, parsed by Gson. The row pairs an outbound time (Gidis) with a
 * return time (Donus) at one position (Sira) within a timetable (TarifeId). Each direction has its
 * own three Boolean flags. The class has no adapter annotations, so it is never bound to a view
 * directly. EshotHareketSaatleriYon carries the single-direction form that is displayed.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EshotHareketSaatleri {

    /**
     * Times are plain strings as sent by the server; nothing here parses or validates them.
     */
    @SerializedName("Gidis")
    @Expose
    private String gidis;

    public String getGidis(){
        return gidis;
    }
    public void setGidis(String gidis){
        this.gidis = gidis;
    }

    @SerializedName("Donus")
    @Expose
    private String donus;

    public String getDonus(){
        return donus;
    }
    public void setDonus(String donus){
        this.donus = donus;
    }

    /**
     * Sira is the row's position, and TarifeId groups rows into one timetable; both are boxed
     * Integers that stay null when absent.
     */
    @SerializedName("Sira")
    @Expose
    private Integer sira;

    public Integer getSira(){
        return sira;
    }
    public void setSira(Integer sira){
        this.sira = sira;
    }

    @SerializedName("TarifeId")
    @Expose
    private Integer tarifeId;

    public Integer getTarifeId(){
        return tarifeId;
    }
    public void setTarifeId(Integer tarifeId){
        this.tarifeId = tarifeId;
    }

    /**
     * The flags are boxed Booleans and are null when the key is missing. Auto-unboxing a missing
     * flag into boolean throws NullPointerException.
     */
    @SerializedName("EngelliMiGidis")
    @Expose
    private Boolean engelliMiGidis;

    public Boolean getEngelliMiGidis(){
        return engelliMiGidis;
    }
    public void setEngelliMiGidis(Boolean engelliMiGidis){
        this.engelliMiGidis = engelliMiGidis;
    }

    @SerializedName("EngelliMiDonus")
    @Expose
    private Boolean engelliMiDonus;

    public Boolean getEngelliMiDonus(){
        return engelliMiDonus;
    }
    public void setEngelliMiDonus(Boolean engelliMiDonus){
        this.engelliMiDonus = engelliMiDonus;
    }

    /**
     * Each flag comes as a pair, one for Gidis and one for Donus. Code that picks a direction must
     * read the matching member of each pair.
     */
    @SerializedName("BisikletliMiGidis")
    @Expose
    private Boolean bisikletliMiGidis;

    public Boolean getBisikletliMiGidis(){
        return bisikletliMiGidis;
    }
    public void setBisikletliMiGidis(Boolean bisikletliMiGidis){
        this.bisikletliMiGidis = bisikletliMiGidis;
    }

    @SerializedName("BisikletliMiDonus")
    @Expose
    private Boolean bisikletliMiDonus;

    public Boolean getBisikletliMiDonus(){
        return bisikletliMiDonus;
    }
    public void setBisikletliMiDonus(Boolean bisikletliMiDonus){
        this.bisikletliMiDonus = bisikletliMiDonus;
    }

    @SerializedName("ElektrikliMiGidis")
    @Expose
    private Boolean elektrikliMiGidis;

    public Boolean getElektrikliMiGidis(){
        return elektrikliMiGidis;
    }
    public void setElektrikliMiGidis(Boolean elektrikliMiGidis){
        this.elektrikliMiGidis = elektrikliMiGidis;
    }

    @SerializedName("ElektrikliMiDonus")
    @Expose
    private Boolean elektrikliMiDonus;

    public Boolean getElektrikliMiDonus(){
        return elektrikliMiDonus;
    }
    public void setElektrikliMiDonus(Boolean elektrikliMiDonus){
        this.elektrikliMiDonus = elektrikliMiDonus;
    }

}
