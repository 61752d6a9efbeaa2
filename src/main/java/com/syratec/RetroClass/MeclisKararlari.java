/*
 * Holds one entry parsed by Gson: KararNo, KararTarihi, KararOzet and KararId come from JSON keys
 * and are linked to views through adapter annotations. KararId uses @AdapterValueProperty instead
 * of a text annotation. DetayVarMi has no Gson annotations. Getters and setters pass values
 * through unchanged.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.AdapterValueProperty;
import com.syratec.izmirbuyuksehirbelediyesi.R;

public class MeclisKararlari {
    @SerializedName("KararNo")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.txtKararNo)
    private String KararNo;
    /**
     * KararTarihi stays a String here. Its dateTextFormat pattern means two-digit day, two-digit
     * month and four-digit year separated by dots, and this class does no conversion itself.
     */
    @SerializedName(value = "KararTarihi")
    @AdapterTextProperty(elementResourceId = R.id.txtKararTarihi, dateTextFormat = "dd.MM.yyyy")
    @Expose
    private String KararTarihi;
    @SerializedName(value = "KararOzet")
    @AdapterTextProperty(elementResourceId = R.id.txtKararOzet, fromHtml = true)
    @Expose
    private String KararOzet;
    /**
     * KararId is a String. Gson's String handling also accepts a JSON number and keeps its literal
     * text.
     */
    @SerializedName(value = "KararId")
    @AdapterValueProperty
    @Expose
    private String KararId;
    /**
     * DetayVarMi stays null until setDetayVarMi is called, unless the Gson instance also handles
     * unexposed fields and the JSON has this key.
     */
    private Boolean DetayVarMi;

    /**
     * @return The KararNo
     */
    public String getKararNo()
    {
        return KararNo;
    }

    /**
     * @param KararNo The KararNo
     */
    public void setKararNo(String KararNo)
    {
        this.KararNo = KararNo;
    }

    /**
     * @return The KararTarihi
     */
    public String getKararTarihi() {
        return KararTarihi;
    }

    /**
     * @param KararTarihi The KararTarihi
     */
    public void setKararTarihi(String KararTarihi) {
        this.KararTarihi = KararTarihi;
    }

    /**
     * @return The KararOzet
     */
    public String getKararOzet() {
        return KararOzet;
    }

    /**
     * @param KararOzet The KararOzet
     */
    public void setKararOzet(String KararOzet) {
        this.KararOzet = KararOzet;
    }

    /**
     *
     * @return
     * The KararId
     */
    public String getKararId() {
        return KararId;
    }

    /**
     *
     * @param KararId
     * The KararId
     */
    public void setKararId(String KararId) {
        this.KararId = KararId;
    }

    /**
     * @return The DetayVarMi
     */
    public Boolean getDetayVarMi() {
        return DetayVarMi;
    }

    /**
     * @param DetayVarMi The DetayVarMi
     */
    public void setDetayVarMi(Boolean DetayVarMi) {
        this.DetayVarMi = DetayVarMi;
    }

}
