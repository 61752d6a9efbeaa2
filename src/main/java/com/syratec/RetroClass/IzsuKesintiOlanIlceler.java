/*
 * Gson model for one outage district, with the project's adapter annotations on both fields.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.AdapterValueProperty;
import com.syratec.izmirbuyuksehirbelediyesi.R;

/**
 * District that has a water outage. Kodu holds the district id as text; Adi is shown.
 */
public class IzsuKesintiOlanIlceler {

    /**
     * Marked as the adapter value; it is a String, so a caller needing the numeric district id
     * must parse it.
     */
    @SerializedName("Kodu")
    @Expose
    @AdapterValueProperty
    private String kodu;
    /**
     * Uses R.id.txtIstasyonAdi, the same view id that the station, pier and SuKesintiIlcesiEntity
     * names use.
     */
    @SerializedName("Adi")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.txtIstasyonAdi)
    private String adi;

    public String getKodu() {
        return kodu;
    }

    public void setKodu(String kodu) {
        this.kodu = kodu;
    }

    public String getAdi() {
        return adi;
    }

    public void setAdi(String adi) {
        this.adi = adi;
    }

}
