package com.syratec.entity;

/**
 * Main category of the important phone numbers; AltKategoriEntity holds its sub-categories.
 */
public class AnaKategoriEntity {
    int id;
    String adi;
    int sira;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAdi() {
        return adi;
    }

    public void setAdi(String adi) {
        this.adi = adi;
    }

    public int getSira() {
        return sira;
    }

    public void setSira(int sira) {
        this.sira = sira;
    }
}
