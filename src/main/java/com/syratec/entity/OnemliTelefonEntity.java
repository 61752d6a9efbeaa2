/*
 * Plain entity with two string fields; both carry adapter annotations with the same view ids as
 * OnemliTelefonListesi.
 */
package com.syratec.entity;

import com.syratec.annotations.AdapterTextProperty;
import com.syratec.izmirbuyuksehirbelediyesi.R;

/**
 * One important phone number of an AltKategoriEntity, shown in the adapter_onemli_telefon_satir
 * row.
 */
public class OnemliTelefonEntity {
    @AdapterTextProperty(elementResourceId = R.id.txtOnemliTelefonAdi)
    String adi;
    /**
     * The number is kept as text, not as a numeric type.
     */
    @AdapterTextProperty(elementResourceId = R.id.txtOnemliTelefonNumarasi)
    String telefon;

    public String getAdi() {
        return adi;
    }

    public void setAdi(String adi) {
        this.adi = adi;
    }

    public String getTelefon() {
        return telefon;
    }

    public void setTelefon(String telefon) {
        this.telefon = telefon;
    }
}
