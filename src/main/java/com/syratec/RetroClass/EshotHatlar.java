/*
 * Models one bus line that Gson reads from JSON, with each @SerializedName naming the PascalCase
 * key a field comes from. The same fields also carry declarations for two other uses.
 * @SqliteDbDataType gives a field a SQLite column type. @AdapterTextProperty or
 * @AdapterImageProperty ties a field to a view id in a list row. guzergahAciklama, aciklama and
 * himHatId carry only JSON annotations, and the accessors pass values through unchanged.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syratec.annotations.AdapterImageProperty;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.SqliteDbDataType;
import com.syratec.izmirbuyuksehirbelediyesi.R;

import java.util.Date;

public class EshotHatlar {
    /**
     * Boxed Integer, so it stays null when HatId is absent from the JSON; it is declared as the
     * INTEGER PRIMARY KEY column.
     */
    @SerializedName("HatId")
    @Expose
    @SqliteDbDataType(type = "INTEGER PRIMARY KEY")
     private Integer hatId;
    @SerializedName("HatNo")
    @Expose
    @SqliteDbDataType(type = "INTEGER")
    @AdapterTextProperty(elementResourceId = R.id.txtHatNumarasi2,toTitleCase = true)
     private Integer hatNo;
    @SerializedName("Adi")
    @Expose
    @SqliteDbDataType(type = "TEXT")
    @AdapterTextProperty(elementResourceId = R.id.txtHatAdi2,toTitleCase = true)
     private String adi;
    @SerializedName("GuzergahAciklama")
    @Expose
    private String guzergahAciklama;
    @SerializedName("Aciklama")
    @Expose
     private String aciklama;
    @SerializedName("HatBaslangic")
    @Expose
    @SqliteDbDataType(type = "TEXT")
     private String hatBaslangic;
    @SerializedName("HatBitis")
    @Expose
    @SqliteDbDataType(type = "TEXT")
     private String hatBitis;
    @SerializedName("HimHatId")
    @Expose
     private Integer himHatId;
    @AdapterImageProperty(elementResourceId = R.id.imgOtobusFavoriIcon,isFavoriteIcon = true)
    int isFavorite;
    @SqliteDbDataType(type = "TIMESTAMP DEFAULT CURRENT_TIMESTAMP")
     private Date eklenmeTarihi;


    public Date getEklenmeTarihi() {
        return eklenmeTarihi;
    }

    public void setEklenmeTarihi(Date eklenmeTarihi) {
        this.eklenmeTarihi = eklenmeTarihi;
    }

    public Integer getHatId() {
        return hatId;
    }

    public void setHatId(Integer hatId) {
        this.hatId = hatId;
    }

    public Integer getHatNo() {
        return hatNo;
    }

    public void setHatNo(Integer hatNo) {
        this.hatNo = hatNo;
    }

    public String getAdi() {
        return adi;
    }

    public void setAdi(String adi) {
        this.adi = adi;
    }

    public String getGuzergahAciklama() {
        return guzergahAciklama;
    }

    public void setGuzergahAciklama(String guzergahAciklama) {
        this.guzergahAciklama = guzergahAciklama;
    }

    public String getAciklama() {
        return aciklama;
    }

    public void setAciklama(String aciklama) {
        this.aciklama = aciklama;
    }

    public String getHatBaslangic() {
        return hatBaslangic;
    }

    public void setHatBaslangic(String hatBaslangic) {
        this.hatBaslangic = hatBaslangic;
    }

    public String getHatBitis() {
        return hatBitis;
    }

    public void setHatBitis(String hatBitis) {
        this.hatBitis = hatBitis;
    }

    public Integer getHimHatId() {
        return himHatId;
    }

    public void setHimHatId(Integer himHatId) {
        this.himHatId = himHatId;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }
}
