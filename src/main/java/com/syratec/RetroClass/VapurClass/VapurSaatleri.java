/*
 * Describes the top level of a timetable response: the hatAdi string, a list of plain iskeleler
 * strings, and a list of SeferSatirlari that each carry their own SeferSaatleri.
 */
package com.syratec.RetroClass.VapurClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VapurSaatleri {

    /**
     * Keys at this level are lowercase, unlike the capitalised keys of the nested types. Both
     * lists start as null and remain null when their key is absent.
     */
    @SerializedName("iskeleler")
    @Expose
    private List<String> iskeleler = null;
    @SerializedName("hatAdi")
    @Expose
    private String hatAdi;
    @SerializedName("seferSatirlari")
    @Expose
    private List<SeferSatirlari> seferSatirlari = null;

    public String getHatAdi() {
        return hatAdi;
    }

    public void setHatAdi(String hatAdi) {
        this.hatAdi = hatAdi;
    }

    public List<String> getIskeleler() {
        return iskeleler;
    }

    public void setIskeleler(List<String> iskeleler) {
        this.iskeleler = iskeleler;
    }

    public List<SeferSatirlari> getSeferSatirlari() {
        return seferSatirlari;
    }

    public void setSeferSatirlari(List<SeferSatirlari> seferSatirlari) {
        this.seferSatirlari = seferSatirlari;
    }

}
