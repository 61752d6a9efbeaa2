/*
 * Same shape and adapter view ids as IzsuKesintiOlanIlceler, without the Gson annotations.
 */
package com.syratec.entity;

import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.AdapterValueProperty;
import com.syratec.izmirbuyuksehirbelediyesi.R;

/**
 * District with a water outage. kodu holds the district id as text.
 */
public class SuKesintiIlcesiEntity {
    /**
     * Marked as the adapter value; being a string, it must be parsed before any integer use, such
     * as the ilceId of arizaKaynakliKesintileriGetir.
     */
    @AdapterValueProperty
    String kodu;
    @AdapterTextProperty(elementResourceId = R.id.txtIstasyonAdi)
    String adi;

    public String getKodu() {
        return kodu;
    }

    public void setKodu(String kodu) {
        this.kodu = kodu;
    }

    public String getAdi() {
        return adi;
    }

    public void setAdi(String adi) {
        this.adi = adi;
    }
}
