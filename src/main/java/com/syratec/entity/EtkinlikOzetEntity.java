/*
 * The short form of a cultural event for lists: id, name, type, short HTML description, icon
 * image, link fragment and small poster. It has no service call of its own. Like EtkinlikEntity,
 * it builds the full event address from a fixed prefix plus the stored fragment.
 */
package com.syratec.entity;

import com.syratec.annotations.AdapterImageProperty;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.AdapterValueProperty;
import com.syratec.izmirbuyuksehirbelediyesi.R;

public class EtkinlikOzetEntity {
	@AdapterValueProperty
	int id;
	/**
	 * No elementResourceId is given here, and the image annotation below sets none either, so both
	 * rely on the annotations' defaults.
	 */
	@AdapterTextProperty
	String adi;
	String tur;
	@AdapterTextProperty(elementResourceId = R.id.textViewAciklama,fromHtml = true)
	String kisaAciklama;
	@AdapterImageProperty(isObjectIcon = true)
	String resim;
	/**
	 * etkinlikUrl and kucukAfis are exposed only through getters.
	 */
	String etkinlikUrl;
	String kucukAfis;
	
	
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

	public String getTur() {
		return tur;
	}

	public void setTur(String tur) {
		this.tur = tur;
	}

	public String getKisaAciklama() {
		return kisaAciklama;
	}

	public void setKisaAciklama(String kisaAciklama) {
		this.kisaAciklama = kisaAciklama;
	}

	public String getResim() {
		return resim;
	}

	public void setResim(String resim) {
		this.resim = resim;
	}

	/**
	 * A null fragment gives the prefix followed by "null", because string concatenation turns null
	 * into that text.
	 */
	public String getEtkinlikUrl() {
		return "https://kultursanat.izmir.bel.tr/Etkinlikler/" + etkinlikUrl;
	}
	public String getKucukAfis() {
		return kucukAfis;
	}

}
