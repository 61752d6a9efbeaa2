/*
 * Holds one entry of a JSON list made of seven String fields. Gson decodes each field from the key
 * in its @SerializedName. Each field also has @AdapterTextProperty pointing to its own view id.
 * Ilce, Mahalle and Aciklama set fromHtml = true; the other four fields leave it out. The getters
 * and setters only read or replace one field each and do no conversion.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.izmirbuyuksehirbelediyesi.R;

public class IzsuArizaKaynakliKesinti {

    /**
     * Every field here is a String, KesintiSuresi included, so a duration is kept only as the text
     * the JSON sends.
     */
    @SerializedName("Birim")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.lstArizaSuKesintiBirimi)
    private String birim;
    @SerializedName("KesintiTipi")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.lstArizaSuKesintiTipi)
    private String kesintiTipi;
    @SerializedName("KesintiSuresi")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.lstArizaSuKesintisiSure)
    private String kesintiSuresi;
    /**
     * Ilce and Mahalle are bound to two separate views, lstArizaSuKesintisiIlceMahalle and
     * lstArizaSuKesintisiIlceMahalle2. They are not joined into one string in this class.
     */
    @SerializedName("Ilce")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.lstArizaSuKesintisiIlceMahalle, fromHtml = true)
    private String ilce;
    /**
     * Only Mahalle carries extraText. That string begins with a space character, which belongs to
     * the attribute value.
     */
    @SerializedName("Mahalle")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.lstArizaSuKesintisiIlceMahalle2, fromHtml = true, extraText = " Mahalleleri")
    private String mahalle;
    @SerializedName("Aciklama")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.lstArizaSuKesintisiAciklama, fromHtml = true)
    private String aciklama;
    /**
     * Durum is free text, not an enum, so any value the JSON sends is accepted without checking.
     */
    @SerializedName("Durum")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.lstArizaSuKesintisiDurumu)
    private String durum;

    /**
     *
     * @return
     * The birim
     */
    public String getBirim() {
        return birim;
    }

    /**
     *
     * @param birim
     * The Birim
     */
    public void setBirim(String birim) {
        this.birim = birim;
    }

    /**
     *
     * @return
     * The kesintiTipi
     */
    public String getKesintiTipi() {
        return kesintiTipi;
    }

    /**
     *
     * @param kesintiTipi
     * The KesintiTipi
     */
    public void setKesintiTipi(String kesintiTipi) {
        this.kesintiTipi = kesintiTipi;
    }

    /**
     *
     * @return
     * The kesintiSuresi
     */
    public String getKesintiSuresi() {
        return kesintiSuresi;
    }

    /**
     *
     * @param kesintiSuresi
     * The KesintiSuresi
     */
    public void setKesintiSuresi(String kesintiSuresi) {
        this.kesintiSuresi = kesintiSuresi;
    }

    /**
     *
     * @return
     * The ilce
     */
    public String getIlce() {
        return ilce;
    }

    /**
     *
     * @param ilce
     * The Ilce
     */
    public void setIlce(String ilce) {
        this.ilce = ilce;
    }

    /**
     *
     * @return
     * The mahalle
     */
    public String getMahalle() {
        return mahalle;
    }

    /**
     *
     * @param mahalle
     * The Mahalle
     */
    public void setMahalle(String mahalle) {
        this.mahalle = mahalle;
    }

    /**
     *
     * @return
     * The aciklama
     */
    public String getAciklama() {
        return aciklama;
    }

    /**
     *
     * @param aciklama
     * The Aciklama
     */
    public void setAciklama(String aciklama) {
        this.aciklama = aciklama;
    }

    /**
     *
     * @return
     * The durum
     */
    public String getDurum() {
        return durum;
    }

    /**
     *
     * @param durum
     * The Durum
     */
    public void setDurum(String durum) {
        this.durum = durum;
    }

}
