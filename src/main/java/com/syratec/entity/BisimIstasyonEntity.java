/*
 * Describes one bike-sharing station: id, name, status, capacity, bike count, free parking slots
 * and X/Y coordinates held as strings. Three fields carry adapter annotations that tie them to
 * list row views. A static method starts the service call that loads all stations, with no filter
 * sent.
 */
package com.syratec.entity;

import android.app.Activity;

import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.Replace;
import com.syratec.ibbservice.IBBService;
import com.syratec.izmirbuyuksehirbelediyesi.R;

public class BisimIstasyonEntity {
	public int getIstasyonID() {
		return istasyonID;
	}
	public void setIstasyonID(int istasyonID) {
		this.istasyonID = istasyonID;
	}
	public String getIstasyonadi() {
		return istasyonadi;
	}
	public void setIstasyonadi(String istasyonadi) {
		this.istasyonadi = istasyonadi;
	}
	public int getDurumu() {
		return durumu;
	}
	public void setDurumu(int durumu) {
		this.durumu = durumu;
	}
	public int getKapasite() {
		return kapasite;
	}
	public void setKapasite(int kapasite) {
		this.kapasite = kapasite;
	}
	
	public int getBisikletSayisi() {
		return bisikletSayisi;
	}
	public void setBisikletSayisi(int bisikletSayisi) {
		this.bisikletSayisi = bisikletSayisi;
	}
	
	/**
	 * The accessor is spelled getbosParkYeri with a lowercase b, so callers must use that exact
	 * name.
	 */
	public int getbosParkYeri() {
		return bosParkYeri;
	}
	public void setbosParkYeri(int bosParkYeri) {
		this.bosParkYeri = bosParkYeri;
	}
	/**
	 * Coordinates stay as strings here, and nothing parses them, so any conversion to numbers is
	 * left to the caller.
	 */
	public String getKoordinatX() {
		return koordinatX;
	}
	public void setKoordinatX(String koordinatX) {
		this.koordinatX = koordinatX;
	}
	public String getKoordinatY() {
		return koordinatY;
	}
	public void setKoordinatY(String koordinatY) {
		this.koordinatY = koordinatY;
	}
	private int istasyonID;
	
	/**
	 * Besides the row view id, the annotation carries a replace pair that maps "A.A Saygun" to
	 * "Ahmed Adnan Saygun" for the displayed name.
	 */
	@AdapterTextProperty(elementResourceId = R.id.lstTxtBisimAdapterIstasyonAdi, replace = @Replace(oldStringOrReguler = "A.A Saygun", newString = "Ahmed Adnan Saygun"))
	private String istasyonadi;
	private int durumu;
	private int kapasite;
	
	/**
	 * Both counts are int fields, yet they are marked with AdapterTextProperty like the string
	 * name above.
	 */
	@AdapterTextProperty(elementResourceId = R.id.lstBisimAdapterBisikletSayisi)
	private int bisikletSayisi;
	@AdapterTextProperty(elementResourceId = R.id.lstBisimAdapterBosPark)
	private int bosParkYeri;
	private String koordinatX;
	private String koordinatY;
	
	
	public static void bisimIstasyonlariniGetir(Activity calledFromActivity, int intentCallbackKey)
	{
		IBBService s = new IBBService(calledFromActivity, intentCallbackKey);
		s.CallingServiceMethodWithCallback("BisimIstasyonlariGetir");
	}
}
