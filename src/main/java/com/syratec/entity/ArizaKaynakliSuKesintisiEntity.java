/*
 * Outage entity whose fields carry the project's adapter annotations for the row views, and whose
 * static method asks IBBService for the outages of one district. The request and the fields are
 * separate: the static call only passes a method name and a district id, and nothing in this class
 * fills the fields except the setters.
 */
package com.syratec.entity;

import android.app.Activity;

import com.syratec.annotations.AdapterTextProperty;
import com.syratec.ibbservice.IBBService;
import com.syratec.izmirbuyuksehirbelediyesi.R;

/**
 * Water outage caused by a failure, shown in the adapter_ariza_kaynakli_su_kesintisi_satir row
 * like RetroClass.IzsuArizaKaynakliKesinti.
 */
public class ArizaKaynakliSuKesintisiEntity {
    /**
     * Seven string fields, each with its own view id; the two district views are the ilce and
     * mahalle fields.
     */
    @AdapterTextProperty(elementResourceId = R.id.lstArizaSuKesintiBirimi)
    String birim;
    @AdapterTextProperty(elementResourceId = R.id.lstArizaSuKesintiTipi)
    String kesintiTipi;
    @AdapterTextProperty(elementResourceId = R.id.lstArizaSuKesintisiSure)
    String kesintiSuresi;
    /**
     * ilce, mahalle and aciklama carry fromHtml = true; birim, kesintiTipi, kesintiSuresi and
     * durum do not.
     */
    @AdapterTextProperty(elementResourceId = R.id.lstArizaSuKesintisiIlceMahalle, fromHtml = true)
    String ilce;
    /**
     * The only field here with extraText; that value starts with a space.
     */
    @AdapterTextProperty(elementResourceId = R.id.lstArizaSuKesintisiIlceMahalle2, fromHtml = true, extraText = " Mahalleleri")
    String mahalle;
    @AdapterTextProperty(elementResourceId = R.id.lstArizaSuKesintisiAciklama, fromHtml = true)
    String aciklama;
    @AdapterTextProperty(elementResourceId = R.id.lstArizaSuKesintisiDurumu)
    String durum;

    /**
     * Builds a new IBBService for each call from the activity and intentCallbackKey, then names
     * the service method with one parameter, ilceId. It returns nothing, so no result comes back
     * through this method.
     */
    public static void arizaKaynakliKesintileriGetir(Activity calledFromActivity, int intentCallbackKey, int ilceId) {
        IBBService s = new IBBService(calledFromActivity, intentCallbackKey);
        s.CallingServiceMethodWithCallback("ArizaKaynakliKesintileriGetir", IBBService.GetNewProperty("ilceId", ilceId));
    }

    public String getBirim() {
        return birim;
    }

    public void setBirim(String birim) {
        this.birim = birim;
    }

    public String getKesintiTipi() {
        return kesintiTipi;
    }

    public void setKesintiTipi(String kesintiTipi) {
        this.kesintiTipi = kesintiTipi;
    }

    public String getKesintiSuresi() {
        return kesintiSuresi;
    }

    public void setKesintiSuresi(String kesintiSuresi) {
        this.kesintiSuresi = kesintiSuresi;
    }

    public String getIlce() {
        return ilce;
    }

    public void setIlce(String ilce) {
        this.ilce = ilce;
    }

    public String getMahalle() {
        return mahalle;
    }

    public void setMahalle(String mahalle) {
        this.mahalle = mahalle;
    }

    public String getAciklama() {
        return aciklama;
    }

    public void setAciklama(String aciklama) {
        this.aciklama = aciklama;
    }

    public String getDurum() {
        return durum;
    }

    public void setDurum(String durum) {
        this.durum = durum;
    }
}
