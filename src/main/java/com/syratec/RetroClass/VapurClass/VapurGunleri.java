/*
 * Gson model of one ferry day type, holding the same data as VapurGunTipiEntity and using the same
 * txtSpinnerName view.
 */
package com.syratec.RetroClass.VapurClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.AdapterValueProperty;
import com.syratec.izmirbuyuksehirbelediyesi.R;

/**
 * Ferry day type. Id goes to the timetable request; Gun is shown in the spinner.
 */
public class VapurGunleri {

    /**
     * Boxed Integer: null when the JSON has no Id, so callers that unbox it for a request must
     * check first.
     */
    @SerializedName("Id")
    @Expose
    @AdapterValueProperty
    private Integer id;
    @SerializedName("Gun")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.txtSpinnerName)
    private String gun;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getGun() {
        return gun;
    }

    public void setGun(String gun) {
        this.gun = gun;
    }

}
