/*
 * Groups the SeferSaatleri list of one row with its Aciklama, IptalMi and IptalAciklama values,
 * forming one element of VapurSaatleri.seferSatirlari.
 */
package com.syratec.RetroClass.VapurClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SeferSatirlari {

    /**
     * Unlike the other keys here, this one is lowercase. The list starts as null and stays null
     * when the key is missing, so callers must check before iterating.
     */
    @SerializedName("seferSaatleri")
    @Expose
    private List<SeferSaatleri> seferSaatleri = null;
    @SerializedName("Aciklama")
    @Expose
    private String aciklama;
    /**
     * Both values are Object-typed, so Gson stores a JSON boolean as Boolean, a number as Double
     * and text as String. Readers must check the runtime type before casting.
     */
    @SerializedName("IptalMi")
    @Expose
    private Object iptalMi;
    @SerializedName("IptalAciklama")
    @Expose
    private Object iptalAciklama;

    public String getAciklama() {
        return aciklama;
    }

    public void setAciklama(String aciklama) {
        this.aciklama = aciklama;
    }

    public Object getIptalAciklama() {
        return iptalAciklama;
    }

    public void setIptalAciklama(Object iptalAciklama) {
        this.iptalAciklama = iptalAciklama;
    }

    public Object getIptalMi() {
        return iptalMi;
    }

    public void setIptalMi(Object iptalMi) {
        this.iptalMi = iptalMi;
    }

    public List<SeferSaatleri> getSeferSaatleri() {
        return seferSaatleri;
    }

    public void setSeferSaatleri(List<SeferSaatleri> seferSaatleri) {
        this.seferSaatleri = seferSaatleri;
    }

}
