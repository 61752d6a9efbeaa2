/*
 * Holds one JSON list entry with two strings. Semt has no view annotation and is reached only
 * through its getter. Kesinti is linked by @AdapterTextProperty to txtPlanliSuKesintisiBilgi with
 * fromHtml = true.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.izmirbuyuksehirbelediyesi.R;

public class IzsuPlanliKesintiler {

    @SerializedName("Semt")
    @Expose
    private String semt;
    @SerializedName("Kesinti")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.txtPlanliSuKesintisiBilgi, fromHtml = true)
    private String kesinti;

    /**
     *
     * @return
     * The semt
     */
    public String getSemt() {
        return semt;
    }

    /**
     *
     * @param semt
     * The Semt
     */
    public void setSemt(String semt) {
        this.semt = semt;
    }

    /**
     *
     * @return
     * The kesinti
     */
    public String getKesinti() {
        return kesinti;
    }

    /**
     *
     * @param kesinti
     * The Kesinti
     */
    public void setKesinti(String kesinti) {
        this.kesinti = kesinti;
    }

}
