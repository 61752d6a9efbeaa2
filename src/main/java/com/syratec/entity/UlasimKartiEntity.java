/*
 * Represents a user's saved transport card, an id, owner id, number, name and balance text, and
 * offers three static calls to save a card, list a user's cards and delete one. Each call builds a
 * new IBBService from the activity and request code and passes the arguments as named properties.
 * Number, name and balance are tagged for display, the balance with a trailing " TL".
 */
package com.syratec.entity;

import android.app.Activity;
import android.util.Log;

import com.syratec.annotations.AdapterTextProperty;
import com.syratec.ibbservice.IBBService;
import com.syratec.izmirbuyuksehirbelediyesi.R;

public class UlasimKartiEntity {
    int id;
    int kullaniciId;
    @AdapterTextProperty(elementResourceId = R.id.txtUlasimKartNo)
    String numarasi;
    @AdapterTextProperty(elementResourceId = R.id.txtUlasimKartAdi)
    String adi;
    @AdapterTextProperty(elementResourceId = R.id.txtUlasimKartBakiye, extraText = " TL")
    String bakiye;

    /**
     * The bakiye property is always sent as the fixed string "-1" rather than taken from a
     * parameter, so a new card is saved without a real balance.
     */
    public static void UlasimKartiKaydet(Activity activity, int requestCode, int kullaniciId, String adi, String numarasi){
        IBBService serv = new IBBService(activity, requestCode);
        serv.CallingServiceMethodWithCallback("UlasimKartiKaydet", IBBService.GetNewProperty("kullaniciId", kullaniciId),
                IBBService.GetNewProperty("adi", adi),
                IBBService.GetNewProperty("bakiye", "-1"),
                IBBService.GetNewProperty("numarasi", numarasi));
    }

    public static void KullanicininUlasimKartlariniGetir(Activity activity, int requestCode, int kullaniciId){
        IBBService serv = new IBBService(activity, requestCode);
        serv.CallingServiceMethodWithCallback("KullanicininUlasimKartlariniGetir", IBBService.GetNewProperty("kullaniciId", kullaniciId));
        // The log line is written after the call is issued, so it appears even when the request
        // does not succeed.
        Log.i("KullanicininUlasimKartlariniGetir", "Kullanıcı Id: " + kullaniciId);
    }

    /**
     * The Java method name differs from the service method name "UlasimKartiSil"; the string, not
     * the Java name, must match the service.
     */
    public static void KayitliUlasimKartiSil(Activity activity, int requestCode, int kullaniciId, String kartNumarasi){
        IBBService serv = new IBBService(activity, requestCode);
        serv.CallingServiceMethodWithCallback("UlasimKartiSil", IBBService.GetNewProperty("kullaniciId", kullaniciId), IBBService.GetNewProperty("kartNumarasi", kartNumarasi));
        // The log message includes the user id and the full card number.
        Log.i("KayitliUlasimKartiSil", "Kullanıcı Id: " + kullaniciId + " - Kart Numarası: " + kartNumarasi);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getKullaniciId() {
        return kullaniciId;
    }

    public void setKullaniciId(int kullaniciId) {
        this.kullaniciId = kullaniciId;
    }

    public String getNumarasi() {
        return numarasi;
    }

    public void setNumarasi(String numarasi) {
        this.numarasi = numarasi;
    }

    public String getAdi() {
        return adi;
    }

    public void setAdi(String adi) {
        this.adi = adi;
    }

    public String getBakiye() {
        return bakiye;
    }

    public void setBakiye(String bakiye) {
        this.bakiye = bakiye;
    }

}
