/*
 * Holds one bus approaching a stop, parsed by Gson. The line number, line name and remaining
 * minutes are bound to list-row text views. Position, direction, remaining stop count and the
 * system date are kept for callers only.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.izmirbuyuksehirbelediyesi.R;

public class EshotDuragaYaklasanOtobusler {

    /**
     * These coordinates are strings, while the stop model EshotDurakAra uses Double. Callers must
     * parse them before any map use.
     */
    @SerializedName("KoordinatX")
    @Expose
    private String koordinatX;

    public String getKoordinatX(){
        return koordinatX;
    }
    public void setKoordinatX(String koordinatX){
        this.koordinatX = koordinatX;
    }

    @SerializedName("KoordinatY")
    @Expose
    private String koordinatY;

    public String getKoordinatY(){
        return koordinatY;
    }
    public void setKoordinatY(String koordinatY){
        this.koordinatY = koordinatY;
    }

    /**
     * The line number is an Integer, so the adapter converts it to text for textHatNo.
     */
    @SerializedName("HatNumarasi")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.textHatNo)
    private Integer hatNumarasi;

    public Integer getHatNumarasi(){
        return hatNumarasi;
    }
    public void setHatNumarasi(Integer hatNumarasi){
        this.hatNumarasi = hatNumarasi;
    }

    /**
     * The direction code has no view binding, and this class does not check its range.
     */
    @SerializedName("HattinYonu")
    @Expose
    private Integer hattinYonu;

    public Integer getHattinYonu(){
        return hattinYonu;
    }
    public void setHattinYonu(Integer hattinYonu){
        this.hattinYonu = hattinYonu;
    }

    @SerializedName("HatAdi")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.textHatAdi)
    private String hatAdi;

    public String getHatAdi(){
        return hatAdi;
    }
    public void setHatAdi(String hatAdi){
        this.hatAdi = hatAdi;
    }

    /**
     * The remaining stop count is parsed but not bound to any view.
     */
    @SerializedName("KalanDurakSayisi")
    @Expose
    private Integer kalanDurakSayisi;

    public Integer getKalanDurakSayisi(){
        return kalanDurakSayisi;
    }
    public void setKalanDurakSayisi(Integer kalanDurakSayisi){
        this.kalanDurakSayisi = kalanDurakSayisi;
    }

    /**
     * The annotation declares the suffix " drk." for this value, so 7 remaining minutes is meant
     * to read "7 drk.".
     */
    @SerializedName("KalanDakika")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.textKalanDakika, extraText = " drk.")
    private Integer kalanDakika;

    public Integer getKalanDakika(){
        return kalanDakika;
    }
    public void setKalanDakika(Integer kalanDakika){
        this.kalanDakika = kalanDakika;
    }

    /**
     * The date stays the raw server string; nothing here parses or validates it.
     */
    @SerializedName("SistemTarihi")
    @Expose
    private String sistemTarihi;

    public String getSistemTarihi(){
        return sistemTarihi;
    }
    public void setSistemTarihi(String sistemTarihi){
        this.sistemTarihi = sistemTarihi;
    }

}
