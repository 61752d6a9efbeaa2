/*
 * One parameter line of a lab result as parsed by Gson: the value from Sonuc, its unit from
 * Birimi, the two NormalDeger bounds, a note, the lab name and the date. No annotation binds any
 * of it to a view or a table, and the accessors only pass values through.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EsrefpasaTahlilSonuclariDetay {

    @SerializedName("ParametreAdi")
    @Expose
     private String parametreAdi;
    @SerializedName("Birimi")
    @Expose
     private String birimi;
    /**
     * Sonuc and both NormalDeger fields are boxed Double. A missing or null key leaves null, and
     * unboxing that throws NullPointerException, so compare them only after a null check.
     */
    @SerializedName("Sonuc")
    @Expose
     private Double sonuc;
    @SerializedName("NormalDegerBaslangic")
    @Expose
     private Double normalDegerBaslangic;
    @SerializedName("NormalDegerBitis")
    @Expose
     private Double normalDegerBitis;
    @SerializedName("Aciklama")
    @Expose
     private String aciklama;
    @SerializedName("LabAdi")
    @Expose
     private String labAdi;
    /**
     * Kept as the server's text; no date parsing happens in this class.
     */
    @SerializedName("IslemTarihi")
    @Expose
     private String islemTarihi;



    public String getParametreAdi() {
        return parametreAdi;
    }

    public void setParametreAdi(String parametreAdi) {
        this.parametreAdi = parametreAdi;
    }

    public String getBirimi() {
        return birimi;
    }

    public void setBirimi(String birimi) {
        this.birimi = birimi;
    }

    public Double getSonuc() {
        return sonuc;
    }

    public void setSonuc(Double sonuc) {
        this.sonuc = sonuc;
    }

    public Double getNormalDegerBaslangic() {
        return normalDegerBaslangic;
    }

    public void setNormalDegerBaslangic(Double normalDegerBaslangic) {
        this.normalDegerBaslangic = normalDegerBaslangic;
    }

    public Double getNormalDegerBitis() {
        return normalDegerBitis;
    }

    public void setNormalDegerBitis(Double normalDegerBitis) {
        this.normalDegerBitis = normalDegerBitis;
    }

    public String getAciklama() {
        return aciklama;
    }

    public void setAciklama(String aciklama) {
        this.aciklama = aciklama;
    }

    public String getLabAdi() {
        return labAdi;
    }

    public void setLabAdi(String labAdi) {
        this.labAdi = labAdi;
    }

    public String getIslemTarihi() {
        return islemTarihi;
    }

    public void setIslemTarihi(String islemTarihi) {
        this.islemTarihi = islemTarihi;
    }
}
