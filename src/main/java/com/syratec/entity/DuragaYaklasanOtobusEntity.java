/*
 * Describes a bus approaching a stop: remaining stops and minutes, line number, direction, line
 * name, stop name and system date. Three of these fields are annotated for list row views. The
 * static method starts a callback-based service call for one stop id.
 */
package com.syratec.entity;

import android.app.Activity;

import com.syratec.annotations.AdapterTextProperty;
import com.syratec.ibbservice.IBBService;
import com.syratec.izmirbuyuksehirbelediyesi.R;

import java.util.Date;

public class DuragaYaklasanOtobusEntity {
	private int kalanDurakSayisi;
	/**
	 * Along with the view id, the annotation adds extraText " dk" for the minute count.
	 */
	@AdapterTextProperty(elementResourceId = R.id.textKalanDakika, extraText = " dk")
	private int kalanDakika;

	@AdapterTextProperty(elementResourceId = R.id.textHatNo)
	private int hatNumarasi;
	private int hattinYonu;

	@AdapterTextProperty(elementResourceId = R.id.textHatAdi)
	private String hatAdi;
	/**
	 * durakAdi and sistemTarihi have no accessors in this class.
	 */
	private String durakAdi;
	private Date sistemTarihi;

	public static void YaklasanOtobusleriDuragaGoreGetir(
			Activity calledFromActivity, int intentCallbackKey, int durakId) {

		IBBService s;
		// Any exception from building the service or starting the call is caught and dropped, so
		// the caller gets no error and cannot tell whether a request went out.
		try {
			s = new IBBService(calledFromActivity, intentCallbackKey);
			s.CallingServiceMethodWithCallback("YaklasanOtobusleriDuragaGoreGetir",
					IBBService.GetNewProperty("durakId", durakId));
		} catch (Exception e) {
		}
	}

	/**
	 * The getter and setter are named with HadAdi, but they read and write the hatAdi field.
	 */
	public String getHadAdi() {
		return hatAdi;
	}

	public void setHadAdi(String hatAdi) {
		this.hatAdi = hatAdi;
	}

	public int getHatNumarasi() {
		return hatNumarasi;
	}

	public void setHatNumarasi(int hatNumarasi) {
		this.hatNumarasi = hatNumarasi;
	}

	public int getHattinYonu() {
		return hattinYonu;
	}

	public void setHattinYonu(int hattinYonu) {
		this.hattinYonu = hattinYonu;
	}

	public int getKalanDakika() {
		return kalanDakika;
	}

	public void setKalanDakika(int kalanDakika) {
		this.kalanDakika = kalanDakika;
	}

	public int getKalanDurakSayisi() {
		return kalanDurakSayisi;
	}

	public void setKalanDurakSayisi(int kalanDurakSayisi) {
		this.kalanDurakSayisi = kalanDurakSayisi;
	}

}
