package com.syratec.entity;

import android.app.Activity;

import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.SqliteDbDataType;
import com.syratec.ibbservice.IBBService;

import java.util.Date;

/**
 * Bus line from the SOAP service, also kept as the local SQLite table HatEntity. FavoriteDbHelper
 * reads the table by column index, so the six columns stay in this order: adi, donus,
 * eklenmeTarihi, gidis, id, numara. isFavorite is not a column.
 */
public class HatEntity {
    @AdapterTextProperty(elementResourceId = android.R.id.text1, toTitleCase = true, extraText = "{@field/numara} - ", isExtraTextHeader = true)
    @SqliteDbDataType(type = "TEXT")
    String adi;
    @SqliteDbDataType(type = "TEXT")
    String donus;
    /**
     * Left null, so an insert takes the column default (the insert time as text).
     */
    @SqliteDbDataType(type = "TIMESTAMP DEFAULT CURRENT_TIMESTAMP")
    Date eklenmeTarihi;
    @SqliteDbDataType(type = "TEXT")
    String gidis;
    @SqliteDbDataType(type = "INTEGER")
    int id;
    @SqliteDbDataType(type = "INTEGER")
    int numara;
    int isFavorite;

    public static void hatlariGetir(Activity calledFromActivity, int intentCallbackKey) {
        IBBService s = new IBBService(calledFromActivity, intentCallbackKey);
        s.CallingServiceMethodWithCallback("HatlariGetir");
    }

    public String getAdi() {
        return adi;
    }

    public void setAdi(String adi) {
        this.adi = adi;
    }

    public String getDonus() {
        return donus;
    }

    public void setDonus(String donus) {
        this.donus = donus;
    }

    public Date getEklenmeTarihi() {
        return eklenmeTarihi;
    }

    public void setEklenmeTarihi(Date eklenmeTarihi) {
        this.eklenmeTarihi = eklenmeTarihi;
    }

    public String getGidis() {
        return gidis;
    }

    public void setGidis(String gidis) {
        this.gidis = gidis;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNumara() {
        return numara;
    }

    public void setNumara(int numara) {
        this.numara = numara;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }
}
