/*
 * Metro station entity with a fetch method that takes no parameter; unlike the İzban and ferry
 * entities, it has no id and no adapter annotations.
 */
package com.syratec.entity;

import android.app.Activity;

import com.syratec.ibbservice.IBBService;

/**
 * Metro station. koorX is the longitude and koorY the latitude, as text.
 */
public class MetroIstasyonEntity {
    String adi;
    /**
     * Both are strings; parse them to double before building a map position, with X as the
     * longitude.
     */
    String koorX;
    String koorY;

    public static void MetroIstasyonlariniGetir(Activity calledFromActivity, int intentCallbackKey) {
        IBBService s = new IBBService(calledFromActivity, intentCallbackKey);
        s.CallingServiceMethodWithCallback("MetroIstasyonlariniGetir");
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
