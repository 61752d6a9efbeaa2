/*
 * Entity for looking up a HİM request: the static method passes the tracking number and security
 * code to the service, and the fields hold a request's status, date, text and replies.
 */
package com.syratec.entity;

import android.app.Activity;

import com.syratec.ibbservice.IBBService;

import java.util.Date;
import java.util.List;

/**
 * One HİM request. takipNo 0 means no record was found for the given number and code.
 */
public class HimKayitEntity {
    /**
     * A primitive int defaults to 0, the not-found value, so an entity that was never filled also
     * reads as not found.
     */
    int takipNo;
    Date basvuruTarihi;
    String durum;
    String istek;
    /**
     * The getter hands out the stored list itself, so edits by callers change this entity.
     */
    List<String> cevaplar;

    /**
     * Both values go in one call as named parameters, takipNo then guvenlikKodu.
     */
    public static void himKayitGetir(Activity calledFromActivity, int intentCallbackKey, int takipNo, String guvenlikKodu) {
        IBBService s = new IBBService(calledFromActivity, intentCallbackKey);
        s.CallingServiceMethodWithCallback("HimKayitGetir", IBBService.GetNewProperty("takipNo", takipNo), IBBService.GetNewProperty("guvenlikKodu", guvenlikKodu));
    }

    public int getTakipNo() {
        return takipNo;
    }

    public void setTakipNo(int takipNo) {
        this.takipNo = takipNo;
    }

    public Date getBasvuruTarihi() {
        return basvuruTarihi;
    }

    public void setBasvuruTarihi(Date basvuruTarihi) {
        this.basvuruTarihi = basvuruTarihi;
    }

    public String getDurum() {
        return durum;
    }

    public void setDurum(String durum) {
        this.durum = durum;
    }

    public String getIstek() {
        return istek;
    }

    public void setIstek(String istek) {
        this.istek = istek;
    }

    public List<String> getCevaplar() {
        return cevaplar;
    }

    public void setCevaplar(List<String> cevaplar) {
        this.cevaplar = cevaplar;
    }
}
