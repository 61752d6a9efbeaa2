/*
 * Holds one result row of a test: parameter name, unit, result value, lower and upper reference
 * values and a note, plus a process date. Each string field is tagged with an SQLite TEXT type,
 * while islemTarihi has none. It has only getters and setters and no logic.
 */
package com.syratec.entity;

import com.syratec.annotations.SqliteDbDataType;

import java.util.Date;

public class TahlilSonucEntity {
    /**
     * id is public and has no getter or setter, so code reads and writes it directly.
     */
    @SqliteDbDataType(type = "TEXT")
    public String id;
    /**
     * Unlike every other field here, this Date carries no SqliteDbDataType annotation.
     */
    Date islemTarihi;
    @SqliteDbDataType(type = "TEXT")
    String parametreAdi;
    @SqliteDbDataType(type = "TEXT")
    String birimi;
    @SqliteDbDataType(type = "TEXT")
    String sonuc;
    /**
     * The reference range bounds are kept as strings, so comparing them with sonuc needs parsing
     * by the caller.
     */
    @SqliteDbDataType(type = "TEXT")
    String degerBaslangic;
    @SqliteDbDataType(type = "TEXT")
    String degerBitis;
    @SqliteDbDataType(type = "TEXT")
    String aciklama;

    public Date getIslemTarihi() {
        return islemTarihi;
    }

    public void setIslemTarihi(Date islemTarihi) {
        this.islemTarihi = islemTarihi;
    }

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

    public String getSonuc() {
        return sonuc;
    }

    public void setSonuc(String sonuc) {
        this.sonuc = sonuc;
    }

    public String getDegerBaslangic() {
        return degerBaslangic;
    }

    public void setDegerBaslangic(String degerBaslangic) {
        this.degerBaslangic = degerBaslangic;
    }

    public String getDegerBitis() {
        return degerBitis;
    }

    public void setDegerBitis(String degerBitis) {
        this.degerBitis = degerBitis;
    }

    public String getAciklama() {
        return aciklama;
    }

    public void setAciklama(String aciklama) {
        this.aciklama = aciklama;
    }
}
