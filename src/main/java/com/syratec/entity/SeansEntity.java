/*
 * Holds the data of one session as plain fields with matching getters and setters: start, end and
 * sale dates as java.util.Date, and cancellation info, hall occupancy and session type as strings.
 * It has no logic of its own, and fields stay null until set.
 */
package com.syratec.entity;

import java.util.Date;

public class SeansEntity {
    Date seansBaslangicTarihi;
    Date seansBitisTarihi;
    String iptalBilgisi;
    Date satisaSunusTarihi;
    String salonDolulukOrani;
    String seansTipi;

    public String getSeansTipi() {
        return seansTipi;
    }

    public void setSeansTipi(String seansTipi) {
        this.seansTipi = seansTipi;
    }

    public Date getSatisaSunusTarihi() {
        return satisaSunusTarihi;
    }

    public void setSatisaSunusTarihi(Date satisaSunusTarihi) {
        this.satisaSunusTarihi = satisaSunusTarihi;
    }

    public Date getSeansBaslangicTarihi() {
        return seansBaslangicTarihi;
    }

    /**
     * Date is mutable and the setters store the caller's object, so changing a Date after setting
     * it, or one returned by a getter, also changes this entity.
     */
    public void setSeansBaslangicTarihi(Date seansBaslangicTarihi) {
        this.seansBaslangicTarihi = seansBaslangicTarihi;
    }

    public Date getSeansBitisTarihi() {
        return seansBitisTarihi;
    }

    public void setSeansBitisTarihi(Date seansBitisTarihi) {
        this.seansBitisTarihi = seansBitisTarihi;
    }

    public String getSalonDolulukOrani() {
        return salonDolulukOrani;
    }

    public void setSalonDolulukOrani(String salonDolulukOrani) {
        this.salonDolulukOrani = salonDolulukOrani;
    }

    public String getIptalBilgisi() {
        return iptalBilgisi;
    }

    public void setIptalBilgisi(String iptalBilgisi) {
        this.iptalBilgisi = iptalBilgisi;
    }
}
