/*
 * One lab test entry for a list row: islemTarihi and adi come from the IslemTarihi and Adi keys,
 * and each fills a text view. The other three fields are plain properties with neither Gson nor
 * adapter annotations.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.izmirbuyuksehirbelediyesi.R;

public class EsrefpasaTahlilSonuclari {

    private String hastaNo;
    private Integer protokolNo;
    @SerializedName("IslemTarihi")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.txtIslemTarihi)
     private String islemTarihi;
    @SerializedName("Adi")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.txtTahlilAdi)
     private String adi;
    private Integer labKodu;



    public String getIslemTarihi() {
        return islemTarihi;
    }

    public void setIslemTarihi(String islemTarihi) {
        this.islemTarihi = islemTarihi;
    }

    public String getAdi() {
        return adi;
    }

    public void setAdi(String adi) {
        this.adi = adi;
    }

    public Integer getLabKodu() {
        return labKodu;
    }

    public void setLabKodu(Integer labKodu) {
        this.labKodu = labKodu;
    }

    public Integer getProtokolNo() {
        return protokolNo;
    }

    public void setProtokolNo(Integer protokolNo) {
        this.protokolNo = protokolNo;
    }

    public String getHastaNo() {
        return hastaNo;
    }

    public void setHastaNo(String hastaNo) {
        this.hastaNo = hastaNo;
    }

}
