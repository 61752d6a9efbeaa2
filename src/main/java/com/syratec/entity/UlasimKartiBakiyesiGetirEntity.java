/*
 * Sends a card number to the service method that fetches a transport card's balance, through a new
 * IBBService built from the activity and request code. The kartNumarasi field and its accessors
 * are separate from that call.
 */
package com.syratec.entity;

import android.app.Activity;

import com.syratec.ibbservice.IBBService;

public class UlasimKartiBakiyesiGetirEntity {
    String kartNumarasi;

    /**
     * The card number comes from the parameter, not from the instance field, so setting the field
     * has no effect on this call.
     */
    public static void kartBakiyesiGetir(Activity activity, int requestCode, String kartNumarasi){
        IBBService service = new IBBService(activity, requestCode);
        service.CallingServiceMethodWithCallback("UlasimKartiBakiyesiGetir", IBBService.GetNewProperty("kartNumarasi", kartNumarasi));
    }

    public String getkartNumarasi() {
        return kartNumarasi;
    }

    public void setkartNumarasi(String kartNumarasi) {
        this.kartNumarasi = kartNumarasi;
    }
}
