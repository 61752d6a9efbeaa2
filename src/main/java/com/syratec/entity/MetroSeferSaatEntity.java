/*
 * Carries one metro timetable row (departure time and interval text), each part bound to a view
 * id. A static call asks the service for the timetable of one day type.
 */
package com.syratec.entity;

import android.app.Activity;

import com.syratec.annotations.AdapterTextProperty;
import com.syratec.ibbservice.IBBService;
import com.syratec.izmirbuyuksehirbelediyesi.R;

public class MetroSeferSaatEntity {
	
	public MetroSeferSaatEntity()
	{}
	
	@AdapterTextProperty(elementResourceId = R.id.txtMetroSeferSaatleri)
	String seferSaati;
	@AdapterTextProperty(elementResourceId = R.id.txtMetroSeferZamanlari)
	String aralik;
	
	public String getSeferSaati() {
		return seferSaati;
	}
	public void setSeferSaati(String seferSaati) {
		this.seferSaati = seferSaati;
	}
	public String getAralik() {
		return aralik;
	}
	public void setAralik(String aralik) {
		this.aralik = aralik;
	}
	
	public static void metroSeferSaatleriniGetir(Activity activity, int processId, int gunTipId)
	{
		// A new IBBService is built on each call from the activity and processId; the method
		// returns nothing, so the response reaches the caller through the service and not through
		// this method.
		IBBService service = new IBBService(activity, processId);
		
		service.CallingServiceMethodWithCallback("MetroSeferSaatleriniTarifeyeGoreGetir", IBBService.GetNewProperty("gunTipId", gunTipId));
	}
}
