/*
 * Holds one timetable row. Gson fills six fields (SeferId, TarifeId, BaslangicSaati, BitisSaati,
 * Sira, Aralik) from JSON. The two view-bound strings, seferSaatleri and aralikDk, have no Gson
 * annotations. Nothing in the class derives them from the parsed fields, so they stay null until
 * setSeferSaatleri and setAralikDk are called.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.izmirbuyuksehirbelediyesi.R;

public class MetroSeferSaatleri {

    @SerializedName("SeferId")
    @Expose
    private Integer seferId;
    @SerializedName("TarifeId")
    @Expose
    private Integer tarifeId;
    /**
     * Start and end times are raw strings as sent in the JSON, and no time parsing happens here.
     */
    @SerializedName("BaslangicSaati")
    @Expose
    private String baslangicSaati;
    @SerializedName("BitisSaati")
    @Expose
    private String bitisSaati;
    @SerializedName("Sira")
    @Expose
    private Integer sira;
    /**
     * Aralik is a Double, and the class never converts it into aralikDk. Whoever sets aralikDk
     * chooses the text; for example, String.valueOf(5.0) gives "5.0", not "5".
     */
    @SerializedName("Aralik")
    @Expose
    private Double aralik;

    @AdapterTextProperty(elementResourceId = R.id.txtMetroSeferSaatleri)
    private String seferSaatleri;
    @AdapterTextProperty(elementResourceId = R.id.txtMetroSeferZamanlari)
    private String aralikDk;

    /**
     * Gson can call this no-arg constructor when building instances. With no field initializers,
     * every field starts as null.
     */
    public MetroSeferSaatleri(){}

    /**
     * 
     * @return
     *     The seferId
     */
    public Integer getSeferId() {
        return seferId;
    }

    /**
     * 
     * @param seferId
     *     The SeferId
     */
    public void setSeferId(Integer seferId) {
        this.seferId = seferId;
    }

    /**
     * 
     * @return
     *     The tarifeId
     */
    public Integer getTarifeId() {
        return tarifeId;
    }

    /**
     * 
     * @param tarifeId
     *     The TarifeId
     */
    public void setTarifeId(Integer tarifeId) {
        this.tarifeId = tarifeId;
    }

    /**
     * 
     * @return
     *     The baslangicSaati
     */
    public String getBaslangicSaati() {
        return baslangicSaati;
    }

    /**
     * 
     * @param baslangicSaati
     *     The BaslangicSaati
     */
    public void setBaslangicSaati(String baslangicSaati) {
        this.baslangicSaati = baslangicSaati;
    }

    /**
     * 
     * @return
     *     The bitisSaati
     */
    public String getBitisSaati() {
        return bitisSaati;
    }

    /**
     * 
     * @param bitisSaati
     *     The BitisSaati
     */
    public void setBitisSaati(String bitisSaati) {
        this.bitisSaati = bitisSaati;
    }

    /**
     * 
     * @return
     *     The sira
     */
    public Integer getSira() {
        return sira;
    }

    /**
     * 
     * @param sira
     *     The Sira
     */
    public void setSira(Integer sira) {
        this.sira = sira;
    }

    /**
     * 
     * @return
     *     The aralik
     */
    public Double getAralik() {
        return aralik;
    }

    /**
     * 
     * @param aralik
     *     The Aralik
     */
    public void setAralik(Double aralik) {
        this.aralik = aralik;
    }

    /**
     *
     * @return
     * The seferSaatleri
     */
    public String getSeferSaatleri() {
        return seferSaatleri;
    }

    /**
     *
     * @param seferSaatleri
     * The SeferSaatleri
     */
    public void setSeferSaatleri(String seferSaatleri) {
        this.seferSaatleri = seferSaatleri;
    }

    /**
     *
     * @return
     * The aralikDk
     */
    public String getAralikDk() {
        return aralikDk;
    }

    /**
     *
     * @param aralikDk
     * The AralikDk
     */
    public void setAralikDk(String aralikDk) {
        // Accepts any string, null included. No check ties it to the aralik value.
        this.aralikDk = aralikDk;
    }

}
