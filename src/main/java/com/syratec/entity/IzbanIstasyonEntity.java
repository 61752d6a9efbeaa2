/*
 * Station entity for the İzban list: its static method requests the stations with no parameter,
 * and id and adi carry the project's adapter annotations, id as the value and adi as the shown
 * text.
 */
package com.syratec.entity;

import android.app.Activity;

import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.AdapterValueProperty;
import com.syratec.ibbservice.IBBService;
import com.syratec.izmirbuyuksehirbelediyesi.R;

/**
 * İzban station. koorX is the longitude and koorY the latitude, as text.
 */
public class IzbanIstasyonEntity {
    /**
     * Primitive int, so a missing id reads as 0.
     */
    @AdapterValueProperty
    int id;
    @AdapterTextProperty(elementResourceId = R.id.txtIstasyonAdi)
    String adi;
    /**
     * X is the longitude and Y the latitude, the reverse of EshotHatOtobusKonumlari and
     * WizmirNetNoktalari; swapping them puts a map point in the wrong place.
     */
    String koorX;
    String koorY;

    public static void izbanIstasyonlariGetir(Activity calledFromActivity, int intentCallbackKey) {
        IBBService s = new IBBService(calledFromActivity, intentCallbackKey);
        s.CallingServiceMethodWithCallback("IzbanIstasyonlariGetir");
    }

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

    public String getKoorX() {
        return koorX;
    }

    public void setKoorX(String koorX) {
        this.koorX = koorX;
    }

    public String getKoorY() {
        return koorY;
    }

    public void setKoorY(String koorY) {
        this.koorY = koorY;
    }
}
