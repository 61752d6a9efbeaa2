/*
 * Holds one pair of time strings, KalkisSaati and VarisSaati, as an element of SeferSatirlari's
 * list. Each time is bound to its own row view through AdapterTextProperty, and two further
 * strings are kept alongside them.
 */
package com.syratec.RetroClass.VapurClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.izmirbuyuksehirbelediyesi.R;

public class SeferSaatleri {

    /**
     * Times are plain strings, and no parsing or ordering is applied to them here.
     */
    @SerializedName("VarisSaati")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.txtVapurSeferNereyeKalkis)
    private String varisSaati;
    @SerializedName("KalkisSaati")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.txtVapurSeferNeredenKalkis)
    private String kalkisSaati;

    /**
     * These two fields have no SerializedName or Expose. Gson's default naming looks for JSON keys
     * literally named aciklama and iptalAciklama, and a Gson built with
     * excludeFieldsWithoutExposeAnnotation skips them altogether, leaving them to the setters.
     */
    private String aciklama;
    private String iptalAciklama;


    public String getVarisSaati() {
        return varisSaati;
    }

    public void setVarisSaati(String varisSaati) {
        this.varisSaati = varisSaati;
    }

    public String getKalkisSaati() {
        return kalkisSaati;
    }

    public void setKalkisSaati(String kalkisSaati) {
        this.kalkisSaati = kalkisSaati;
    }

    public String getAciklama() {
        return aciklama;
    }

    public void setAciklama(String aciklama) {
        this.aciklama = aciklama;
    }

    public String getIptalAciklama() {
        return iptalAciklama;
    }

    public void setIptalAciklama(String iptalAciklama) {
        this.iptalAciklama = iptalAciklama;
    }

}
