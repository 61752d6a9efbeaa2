/*
 * Holds one sub-category of important phone numbers: its id, name, ordering value and the
 * OnemliTelefonEntity entries beneath it. The static fetch method starts a service call for the
 * sub-categories of one main category and returns nothing itself; the activity and callback key
 * handed to IBBService are what link the response back to the caller.
 */
package com.syratec.entity;

import android.app.Activity;

import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.AdapterValueProperty;
import com.syratec.ibbservice.IBBService;
import com.syratec.izmirbuyuksehirbelediyesi.R;

import java.util.List;

public class AltKategoriEntity {
	/**
	 * id is marked as the adapter value, while adi below is the adapter text bound to
	 * R.id.txt_EczaneBolgeSatir.
	 */
	@AdapterValueProperty
	int id;
	@AdapterTextProperty(elementResourceId = R.id.txt_EczaneBolgeSatir)
	String adi;
	int sira;
	List<OnemliTelefonEntity> onemliTelefonlar;

	
	public static void onemliTelefonAltKategorileriniGetir(
			Activity calledFromActivity, int intentCallbackKey,
			int anaKategoriId){
		
		// anaKategoriId is the only property sent with the request.
		IBBService s = new IBBService(calledFromActivity, intentCallbackKey);
		s.CallingServiceMethodWithCallback("OnemliTelefonlariKategoriyeGoreGetir", IBBService.GetNewProperty("anaKategoriId", anaKategoriId));
	}
	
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
	
	public int getSira() {
		return sira;
	}

	public void setSira(int sira) {
		this.sira = sira;
	}
	
	public List<OnemliTelefonEntity> getOnemliTelefonlar() {
		return onemliTelefonlar;
	}

	public void setOnemliTelefonlar(List<OnemliTelefonEntity> onemliTelefonlar) {
		this.onemliTelefonlar = onemliTelefonlar;
	}
}
