/*
 * Carries one planned water outage entry (a district string and an outage text shown through a
 * view id), plus a static call that requests the outage list from the service.
 */
package com.syratec.entity;

import android.app.Activity;

import com.syratec.annotations.AdapterTextProperty;
import com.syratec.ibbservice.IBBService;
import com.syratec.izmirbuyuksehirbelediyesi.R;

public class PlanliSuKesintisiEntity {
	
	public PlanliSuKesintisiEntity()
	{}
	
	String semt;
	
	/**
	 * The fromHtml = true setting marks this text as HTML for its view binding, while semt has no
	 * binding at all.
	 */
	@AdapterTextProperty(elementResourceId=R.id.textView1, fromHtml = true)
	String kesinti;

	public String getSemt() {
		return semt;
	}

	public void setSemt(String semt) {
		this.semt = semt;
	}

	public String getKesinti() {
		return kesinti;
	}

	public void setKesinti(String kesinti) {
		this.kesinti = kesinti;
	}


	public static void izsuSuPlanliKesintileriniGetir(Activity activity, int processId)
	{
		IBBService service = new IBBService(activity, processId);
		
		service.CallingServiceMethodWithCallback("IzsuPlanliSuKesintileriniGetir");	
	}
}
