/*
 * Maps one entry of a JSON list through Gson keys, with getters and setters only. The id is the
 * adapter's value field and Adi is the text bound to a row view.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.AdapterValueProperty;
import com.syratec.izmirbuyuksehirbelediyesi.R;

public class OnemliTelefonKategorileri {

    @SerializedName("OnemliTelefonKategoriId")
    @Expose
    @AdapterValueProperty
    private Integer onemliTelefonKategoriId;
    /**
     * Bound to the same view id as NobetciEczaneBolge.bolge, so any row layout that contains
     * txt_EczaneBolgeSatir can show either type.
     */
    @SerializedName("Adi")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.txt_EczaneBolgeSatir)
    private String adi;
    /**
     * Carried through from the JSON but not annotated for the adapter, and nothing here orders
     * entries by it.
     */
    @SerializedName("Sira")
    @Expose
    private Integer sira;

    public Integer getOnemliTelefonKategoriId() {
        return onemliTelefonKategoriId;
    }

    public void setOnemliTelefonKategoriId(Integer onemliTelefonKategoriId) {
        this.onemliTelefonKategoriId = onemliTelefonKategoriId;
    }

    public String getAdi() {
        return adi;
    }

    public void setAdi(String adi) {
        this.adi = adi;
    }

    public Integer getSira() {
        return sira;
    }

    public void setSira(Integer sira) {
        this.sira = sira;
    }

}
