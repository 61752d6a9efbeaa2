/*
 * Reply to a submission: a tracking number from TakipNo and a security code from GuvenlikKodu,
 * each null if its key is absent.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HimKayitResponse {

    @SerializedName("TakipNo")
    @Expose
    private Integer takipNo;
    @SerializedName("GuvenlikKodu")
    @Expose
    private String guvenlikKodu;

    public Integer getTakipNo() {
        return takipNo;
    }

    public void setTakipNo(Integer takipNo) {
        this.takipNo = takipNo;
    }

    public String getGuvenlikKodu() {
        return guvenlikKodu;
    }

    public void setGuvenlikKodu(String guvenlikKodu) {
        this.guvenlikKodu = guvenlikKodu;
    }

}
