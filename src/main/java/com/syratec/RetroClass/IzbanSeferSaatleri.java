/*
 * Holds one timetable entry from a JSON response: a departure and an arrival station, each as an
 * Integer ID plus a name, and a departure and an arrival time kept as text. Gson fills the fields
 * by reflection from the keys named in @SerializedName, so the setters play no part in parsing.
 * Each getter and setter only reads or replaces one field. Only the two time fields carry
 * @AdapterTextProperty, which links them to txtVapurSeferNeredenKalkis and
 * txtVapurSeferNereyeKalkis. The station fields are reached only through the getters.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.izmirbuyuksehirbelediyesi.R;

public class IzbanSeferSaatleri {

    /**
     * The station IDs are boxed Integer, so they stay null when the JSON omits the key or sends
     * null. Unboxing such a value into an int throws NullPointerException.
     */
    @SerializedName("HareketIstasyonID")
    @Expose
    private Integer hareketIstasyonID;
    @SerializedName("HareketIstasyonAdi")
    @Expose
    private String hareketIstasyonAdi;
    @SerializedName("VarisIstasyonID")
    @Expose
    private Integer varisIstasyonID;
    @SerializedName("VarisIstasyonAdi")
    @Expose
    private String varisIstasyonAdi;
    /**
     * Both times stay as the raw strings from the JSON. No parsing or format check happens in this
     * class, so any reformatting has to be done where the value is read.
     */
    @SerializedName(value = "HareketSaati")
    @AdapterTextProperty(elementResourceId = R.id.txtVapurSeferNeredenKalkis)
    @Expose
    private String hareketSaati;
    @SerializedName(value = "VarisSaati")
    @AdapterTextProperty(elementResourceId = R.id.txtVapurSeferNereyeKalkis)
    @Expose
    private String varisSaati;

    /**
     *
     * @return
     * The hareketIstasyonID
     */
    public Integer getHareketIstasyonID() {
        return hareketIstasyonID;
    }

    /**
     *
     * @param hareketIstasyonID
     * The HareketIstasyonID
     */
    public void setHareketIstasyonID(Integer hareketIstasyonID) {
        this.hareketIstasyonID = hareketIstasyonID;
    }

    /**
     *
     * @return
     * The hareketIstasyonAdi
     */
    public String getHareketIstasyonAdi() {
        return hareketIstasyonAdi;
    }

    /**
     *
     * @param hareketIstasyonAdi
     * The HareketIstasyonAdi
     */
    public void setHareketIstasyonAdi(String hareketIstasyonAdi) {
        this.hareketIstasyonAdi = hareketIstasyonAdi;
    }

    /**
     *
     * @return
     * The varisIstasyonID
     */
    public Integer getVarisIstasyonID() {
        return varisIstasyonID;
    }

    /**
     *
     * @param varisIstasyonID
     * The VarisIstasyonID
     */
    public void setVarisIstasyonID(Integer varisIstasyonID) {
        this.varisIstasyonID = varisIstasyonID;
    }

    /**
     *
     * @return
     * The varisIstasyonAdi
     */
    public String getVarisIstasyonAdi() {
        return varisIstasyonAdi;
    }

    /**
     *
     * @param varisIstasyonAdi
     * The VarisIstasyonAdi
     */
    public void setVarisIstasyonAdi(String varisIstasyonAdi) {
        this.varisIstasyonAdi = varisIstasyonAdi;
    }

    /**
     *
     * @return
     * The hareketSaati
     */
    public String getHareketSaati() {
        return hareketSaati;
    }

    /**
     *
     * @param hareketSaati
     * The HareketSaati
     */
    public void setHareketSaati(String hareketSaati) {
        this.hareketSaati = hareketSaati;
    }

    /**
     *
     * @return
     * The varisSaati
     */
    public String getVarisSaati() {
        return varisSaati;
    }

    /**
     *
     * @param varisSaati
     * The VarisSaati
     */
    public void setVarisSaati(String varisSaati) {
        // The setters take any value, null included, and store it without checks.
        this.varisSaati = varisSaati;
    }
}
