/*
 * Holds a ferry line's departures as a javax.sql.RowSet together with the line name and a
 * description. Getters and setters store and return the same objects; there is no logic.
 */
package com.syratec.entity;

import javax.sql.RowSet;

public class VapurHatSeferleriEntity {
    RowSet dsSeferler;
    String hatAdi;
    String aciklama;

    public RowSet getDsSeferler() {
        return dsSeferler;
    }

    public void setDsSeferler(RowSet dsSeferler) {
        this.dsSeferler = dsSeferler;
    }

    public String getHatAdi() {
        return hatAdi;
    }

    public void setHatAdi(String hatAdi) {
        this.hatAdi = hatAdi;
    }

    public String getAciklama() {
        return aciklama;
    }

    public void setAciklama(String aciklama) {
        this.aciklama = aciklama;
    }
}
