/*
 * Contact entity whose static method asks the service for the contact details in a given language,
 * passed as dilId; the five string fields hold the title, address, e-mail, phone and fax.
 */
package com.syratec.entity;

import android.app.Activity;

import com.syratec.ibbservice.IBBService;

/**
 * Contact details of the municipality. Every value is HTML text.
 */
public class IletisimEntity {
    /**
     * Since each value is HTML, it must go through an HTML parser such as Html.fromHtml before
     * display, or the tags show as literal text.
     */
    String baslik;
    String adres;
    String eposta;
    String telefon;
    String faks;

    /**
     * Only builds an IBBService and passes the single named parameter dilId; it returns nothing.
     */
    public static void IletisimBilgileriniGetir(Activity calledFromActivity, int intentCallbackKey, int dilId) {
        IBBService s = new IBBService(calledFromActivity, intentCallbackKey);
        s.CallingServiceMethodWithCallback("IletisimBilgileriniGetir", IBBService.GetNewProperty("dilId", dilId));
    }

    public String getBaslik() {
        return baslik;
    }

    public void setBaslik(String baslik) {
        this.baslik = baslik;
    }

    public String getAdres() {
        return adres;
    }

    public void setAdres(String adres) {
        this.adres = adres;
    }

    public String getEposta() {
        return eposta;
    }

    public void setEposta(String eposta) {
        this.eposta = eposta;
    }

    public String getTelefon() {
        return telefon;
    }

    public void setTelefon(String telefon) {
        this.telefon = telefon;
    }

    public String getFaks() {
        return faks;
    }

    public void setFaks(String faks) {
        this.faks = faks;
    }
}
