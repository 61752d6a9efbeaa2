package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one station. Nothing here is bound to a view.
 */
public class MetroIstasyonlar {

    @SerializedName("IstasyonId")
    @Expose
    private Integer istasyonId;
    @SerializedName("Adi")
    @Expose
    private String adi;
    @SerializedName("Fotograf")
    @Expose
    private String fotograf;
    @SerializedName("Sira")
    @Expose
    private Integer sira;
    /**
     * Boolean wrapper: a missing key gives null, which is neither true nor false, and unboxing it
     * in a condition throws NullPointerException.
     */
    @SerializedName("AktifMi")
    @Expose
    private Boolean aktifMi;
    /**
     * Float keeps about 7 significant digits, so a JSON value such as 27.1234567 is held as about
     * 27.12346. KoorY loses digits the same way.
     */
    @SerializedName("KoorX")
    @Expose
    private Float koorX;
    @SerializedName("KoorY")
    @Expose
    private Float koorY;

    /**
     *
     * @return
     * The istasyonId
     */
    public Integer getIstasyonId() {
        return istasyonId;
    }

    /**
     *
     * @param istasyonId
     * The IstasyonId
     */
    public void setIstasyonId(Integer istasyonId) {
        this.istasyonId = istasyonId;
    }

    /**
     *
     * @return
     * The adi
     */
    public String getAdi() {
        return adi;
    }

    /**
     *
     * @param adi
     * The Adi
     */
    public void setAdi(String adi) {
        this.adi = adi;
    }

    /**
     *
     * @return
     * The fotograf
     */
    public String getFotograf() {
        return fotograf;
    }

    /**
     *
     * @param fotograf
     * The Fotograf
     */
    public void setFotograf(String fotograf) {
        this.fotograf = fotograf;
    }

    /**
     *
     * @return
     * The sira
     */
    public Integer getSira() {
        return sira;
    }

    /**
     *
     * @param sira
     * The Sira
     */
    public void setSira(Integer sira) {
        this.sira = sira;
    }

    /**
     *
     * @return
     * The aktifMi
     */
    public Boolean getAktifMi() {
        return aktifMi;
    }

    /**
     *
     * @param aktifMi
     * The AktifMi
     */
    public void setAktifMi(Boolean aktifMi) {
        this.aktifMi = aktifMi;
    }

    /**
     *
     * @return
     * The koorX
     */
    public Float getKoorX() {
        return koorX;
    }

    /**
     *
     * @param koorX
     * The KoorX
     */
    public void setKoorX(Float koorX) {
        this.koorX = koorX;
    }

    /**
     *
     * @return
     * The koorY
     */
    public Float getKoorY() {
        return koorY;
    }

    /**
     *
     * @param koorY
     * The KoorY
     */
    public void setKoorY(Float koorY) {
        this.koorY = koorY;
    }

}
