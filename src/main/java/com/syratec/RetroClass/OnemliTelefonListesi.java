/*
 * Gson model for one phone entry with the same two view ids as OnemliTelefonEntity; the JSON key
 * TelefonNumarasi differs from that entity's field name, telefon.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.izmirbuyuksehirbelediyesi.R;

/**
 * One important phone number, shown in the adapter_onemli_telefon_satir row.
 */
public class OnemliTelefonListesi {

    @SerializedName("Adi")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.txtOnemliTelefonAdi)
    private String adi;
    /**
     * The number is kept as a string, so leading zeros, spaces and dashes survive exactly as
     * received.
     */
    @SerializedName("TelefonNumarasi")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.txtOnemliTelefonNumarasi)
    private String telefonNumarasi;

    public String getAdi() {
        return adi;
    }

    public void setAdi(String adi) {
        this.adi = adi;
    }

    public String getTelefonNumarasi() {
        return telefonNumarasi;
    }

    public void setTelefonNumarasi(String telefonNumarasi) {
        this.telefonNumarasi = telefonNumarasi;
    }

}
