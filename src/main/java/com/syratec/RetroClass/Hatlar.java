/*
 * Bus line parsed from JSON by Gson. Through @SqliteDbDataType it also declares the columns a
 * SQLite row would use: hatId as the INTEGER PRIMARY KEY, hatNo, adi and guzergahAciklama, plus
 * three fields with no JSON key. Adapter annotations bind hatNo and adi to text views and
 * isFavorite to a favorite icon. Getters and setters cover the JSON-backed fields and isFavorite.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syratec.annotations.AdapterImageProperty;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.SqliteDbDataType;
import com.syratec.izmirbuyuksehirbelediyesi.R;

import java.util.Date;

public class Hatlar {

    @SerializedName("HatId")
    @Expose
    @SqliteDbDataType(type = "INTEGER PRIMARY KEY")
    private Integer hatId;
    @SerializedName("HatNo")
    @Expose
    @SqliteDbDataType(type = "INTEGER")
    @AdapterTextProperty(elementResourceId = R.id.textHatNo,toTitleCase = true)
    private Integer hatNo;
    @SerializedName("Adi")
    @Expose
    @SqliteDbDataType(type = "TEXT")
    @AdapterTextProperty(elementResourceId = R.id.textHatAdi,toTitleCase = true)
    private String adi;
    @SerializedName("GuzergahAciklama")
    @Expose
    @SqliteDbDataType(type = "TEXT")
    private String guzergahAciklama;
    @SerializedName("Aciklama")
    @Expose
    private String aciklama;
    @SerializedName("HatBaslangic")
    @Expose
    private String hatBaslangic;
    @SerializedName("HatBitis")
    @Expose
    private String hatBitis;
    @SerializedName("HimHatId")
    @Expose
    private Integer himHatId;
    @AdapterImageProperty(elementResourceId = R.id.imgOtobusFavoriIcon,isFavoriteIcon = true)
    int isFavorite;
    /**
     * Declared TIMESTAMP DEFAULT CURRENT_TIMESTAMP, so SQLite stores the current time when an
     * insert omits the column. Like gidis and donus, it is package-private with no accessor in
     * this class.
     */
    @SqliteDbDataType(type = "TIMESTAMP DEFAULT CURRENT_TIMESTAMP")
    Date eklenmeTarihi;
    /**
     * gidis and donus are declared TEXT columns without JSON keys, so their values must be
     * assigned directly from within the package or by reflection.
     */
    @SqliteDbDataType(type = "TEXT")
    String gidis;
    @SqliteDbDataType(type = "TEXT")
    String donus;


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
