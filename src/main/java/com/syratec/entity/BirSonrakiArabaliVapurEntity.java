/*
 * Holds the name, departure time and total capacity of the following car ferry as strings. Unlike
 * ArabaliVapurEntity, it carries no remaining-capacity field.
 */
package com.syratec.entity;

public class BirSonrakiArabaliVapurEntity {
	private String Adi;
	private String KalkisSaati;
    private String ToplamKapasite;
    
    
	public String getAdi() {
		return Adi;
	}
	public void setAdi(String adi) {
		Adi = adi;
	}
	public String getKalkisSaati() {
		return KalkisSaati;
	}
	public void setKalkisSaati(String kalkisSaati) {
		KalkisSaati = kalkisSaati;
	}
	public String getToplamKapasite() {
		return ToplamKapasite;
	}
	public void setToplamKapasite(String toplamKapasite) {
		ToplamKapasite = toplamKapasite;
	}

}
