/*
 * Holds one car ferry departure: name, departure time, total capacity and remaining capacity. All
 * four are kept as strings with no parsing or checks, so any arithmetic on the capacities needs
 * the caller to convert them first.
 */
package com.syratec.entity;

public class ArabaliVapurEntity {
	private String Adi;
	private String KalkisSaati;
    private String ToplamKapasite;
    private String KalanKapasite;
	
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

    public String getKalanKapasite() {
        return KalanKapasite;
    }

    public void setKalanKapasite(String kalanKapasite) {
        KalanKapasite = kalanKapasite;
    }
}
