/*
 * Maps one entry of a JSON list: an id, a name, two coordinates and two Boolean flags. IskeleId is
 * the adapter's value field and Adi is bound to the view txtSpinnerName.
 */
package com.syratec.RetroClass.VapurClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.AdapterValueProperty;
import com.syratec.izmirbuyuksehirbelediyesi.R;

public class VapurIskeleleri {

    /**
     * ListAdapter.getPosition compares this value with equals(), so getPosition(7) autoboxes to
     * Integer and returns the first index whose IskeleId is 7, or -1. A Long 7 never matches.
     */
    @SerializedName("IskeleId")
    @Expose
    @AdapterValueProperty
    private Integer iskeleId;
    @SerializedName("Adi")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.txtSpinnerName)
    private String adi;
    /**
     * Gson narrows the JSON number to a Float, and a missing key leaves the field null rather than
     * 0.
     */
    @SerializedName("KoorX")
    @Expose
    private Float koorX;
    @SerializedName("KoorY")
    @Expose
    private Float koorY;
    /**
     * The key contains a non-ASCII letter written as a Unicode escape, so matching does not depend
     * on the source file's encoding. It must equal the JSON key character for character, or the
     * flag stays null.
     */
    @SerializedName("Arabal\u0131VapurIskelesiMi")
    @Expose
    private Boolean arabaliVapurIskelesiMi;
    @SerializedName("AktifMi")
    @Expose
    private Boolean aktifMi;

    public Integer getIskeleId() {
        return iskeleId;
    }

    public void setIskeleId(Integer iskeleId) {
        this.iskeleId = iskeleId;
    }

    public String getAdi() {
        return adi;
    }

    public void setAdi(String adi) {
        this.adi = adi;
    }

    public Float getKoorX() {
        return koorX;
    }

    public void setKoorX(Float koorX) {
        this.koorX = koorX;
    }

    public Float getKoorY() {
        return koorY;
    }

    public void setKoorY(Float koorY) {
        this.koorY = koorY;
    }

    public Boolean getArabaliVapurIskelesiMi() {
        return arabaliVapurIskelesiMi;
    }

    public void setArabaliVapurIskelesiMi(Boolean arabaliVapurIskelesiMi) {
        this.arabaliVapurIskelesiMi = arabaliVapurIskelesiMi;
    }

    public Boolean getAktifMi() {
        return aktifMi;
    }

    public void setAktifMi(Boolean aktifMi) {
        this.aktifMi = aktifMi;
    }

}
