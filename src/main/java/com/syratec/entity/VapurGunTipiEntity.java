/*
 * Entity counterpart of VapurGunleri: the id is the adapter value and adi uses txtSpinnerName.
 */
package com.syratec.entity;

import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.AdapterValueProperty;
import com.syratec.izmirbuyuksehirbelediyesi.R;

/**
 * Ferry day type (weekday, Saturday, Sunday ...), shown in the ulasim_spinner_rows_iki row.
 */
public class VapurGunTipiEntity {
    /**
     * A primitive int, so unlike VapurGunleri's Integer it can't be null; a missing id reads as 0.
     */
    @AdapterValueProperty
    int id;
    @AdapterTextProperty(elementResourceId = R.id.txtSpinnerName)
    String adi;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAdi() {
        return adi;
    }

    public void setAdi(String adi) {
        this.adi = adi;
    }
}
