/*
 * Represents a car ferry pier with an id and a name, both readable but not settable from outside,
 * plus a static method that starts the service call listing every pier.
 */
package com.syratec.entity;

import android.app.Activity;

import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.AdapterValueProperty;
import com.syratec.ibbservice.IBBService;
import com.syratec.izmirbuyuksehirbelediyesi.R;

public class ArabaliVapurIskelesiEntity {
	@AdapterValueProperty
	int Id;
	@AdapterTextProperty(elementResourceId = R.id.txtIstasyonAdi)
	String Adi;

	
	/**
	 * No properties are sent, and the method returns void; the response is tied to the caller only
	 * through the activity and callback key.
	 */
	public static void arabaliVapurIskeleleriniGetir(
			Activity calledFromActivity, int intentCallbackKey) {
		IBBService s = new IBBService(calledFromActivity, intentCallbackKey);
		s.CallingServiceMethodWithCallback("ArabaliVapurIskeleleriniGetir");

	}
	
	public int getId() {
		return Id;
	}

	public String getAdi() {
		return Adi;
	}

}
