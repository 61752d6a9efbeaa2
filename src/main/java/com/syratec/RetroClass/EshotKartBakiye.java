/*
 * Carries a card balance reply parsed by Gson from the Bakiye, BekleyenDolum and KontorluKartMi
 * keys; the accessors only pass values through.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EshotKartBakiye {

    /**
     * Kept as the server's text rather than a number, so any formatting in it reaches callers
     * unchanged.
     */
    @SerializedName("Bakiye")
    @Expose
    private String bakiye;
    @SerializedName("BekleyenDolum")
    @Expose
    private String bekleyenDolum;
    /**
     * Boxed Boolean, so it is null rather than false when KontorluKartMi is absent.
     */
    @SerializedName("KontorluKartMi")
    @Expose
    private Boolean kontorluKartMi;

    public String getBakiye() {
        return bakiye;
    }

    public void setBakiye(String bakiye) {
        this.bakiye = bakiye;
    }

    public String getBekleyenDolum() {
        return bekleyenDolum;
    }

    public void setBekleyenDolum(String bekleyenDolum) {
        this.bekleyenDolum = bekleyenDolum;
    }

    public Boolean getKontorluKartMi() {
        return kontorluKartMi;
    }

    public void setKontorluKartMi(Boolean kontorluKartMi) {
        this.kontorluKartMi = kontorluKartMi;
    }

}
