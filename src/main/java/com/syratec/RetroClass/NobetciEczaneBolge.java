/*
 * Holds one record of a JSON list, mapped field by field through Gson's SerializedName keys, with
 * plain getters and setters and no other logic. Three fields carry annotations for the project's
 * list adapter. bolgeId is the value that ListAdapter.getPosition compares against, and bolge and
 * bolgeAciklama each name the row view their text belongs to. Ids are boxed Integers, so a key
 * missing from the JSON leaves the field null rather than zero.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.AdapterValueProperty;
import com.syratec.annotations.Replace;
import com.syratec.izmirbuyuksehirbelediyesi.R;

public class NobetciEczaneBolge {

    @SerializedName("EczaneId")
    @Expose
    private Integer eczaneId;
    @SerializedName("Adi")
    @Expose
    private String adi;
    @SerializedName("Adres")
    @Expose
    private String adres;
    @SerializedName("IlceId")
    @Expose
    private Integer ilceId;
    /**
     * Names R.id.txt_EczaneBolgeSatir as this text's view, the same view id that
     * OnemliTelefonKategorileri gives its Adi field.
     */
    @SerializedName("Bolge")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.txt_EczaneBolgeSatir)
    private String bolge;
    /**
     * Marks the value that ListAdapter.getPosition reads through getValueFromFieldAnnotation and
     * tests with equals(), so positions are looked up by BolgeId rather than by object identity.
     */
    @SerializedName("BolgeId")
    @Expose
    @AdapterValueProperty
    private Integer bolgeId;
    @SerializedName("Telefon")
    @Expose
    private String telefon;
    /**
     * The coordinates stay as the raw JSON strings, so a caller that needs numbers has to parse
     * them itself.
     */
    @SerializedName("LokasyonX")
    @Expose
    private String lokasyonX;
    @SerializedName("LokasyonY")
    @Expose
    private String lokasyonY;
    /**
     * The date is kept exactly as the JSON sends it, and no parsing happens here.
     */
    @SerializedName("Tarih")
    @Expose
    private String tarih;
    /**
     * Besides its target view, the annotation supplies a replacement of the literal text "null" by
     * an empty string and sets the whenNullValueVisibility flag; the code that reads the
     * annotation decides how both are applied.
     */
    @SerializedName("BolgeAciklama")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.txt_EczaneBolgeAciklama
            , replace = @Replace(newString = "",oldStringOrReguler = "null")
            ,whenNullValueVisibility = true)
    private String bolgeAciklama;
    /**
     * Typed as Object, so Gson stores whatever the JSON holds: a Double for a number, a String for
     * text, or null when the key is absent or null.
     */
    @SerializedName("UzaklikMetre")
    @Expose
    private Object uzaklikMetre;

    public Integer getEczaneId() {
        return eczaneId;
    }

    public void setEczaneId(Integer eczaneId) {
        this.eczaneId = eczaneId;
    }

    public String getAdi() {
        return adi;
    }

    public void setAdi(String adi) {
        this.adi = adi;
    }

    public String getAdres() {
        return adres;
    }

    public void setAdres(String adres) {
        this.adres = adres;
    }

    public Integer getIlceId() {
        return ilceId;
    }

    public void setIlceId(Integer ilceId) {
        this.ilceId = ilceId;
    }

    public String getBolge() {
        return bolge;
    }

    public void setBolge(String bolge) {
        this.bolge = bolge;
    }

    public Integer getBolgeId() {
        return bolgeId;
    }

    public void setBolgeId(Integer bolgeId) {
        this.bolgeId = bolgeId;
    }

    public String getTelefon() {
        return telefon;
    }

    public void setTelefon(String telefon) {
        this.telefon = telefon;
    }

    public String getLokasyonX() {
        return lokasyonX;
    }

    public void setLokasyonX(String lokasyonX) {
        this.lokasyonX = lokasyonX;
    }

    public String getLokasyonY() {
        return lokasyonY;
    }

    public void setLokasyonY(String lokasyonY) {
        this.lokasyonY = lokasyonY;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

    public String getBolgeAciklama() {
        return bolgeAciklama;
    }

    public void setBolgeAciklama(String bolgeAciklama) {
        this.bolgeAciklama = bolgeAciklama;
    }

    public Object getUzaklikMetre() {
        return uzaklikMetre;
    }

    public void setUzaklikMetre(Object uzaklikMetre) {
        this.uzaklikMetre = uzaklikMetre;
    }

}
