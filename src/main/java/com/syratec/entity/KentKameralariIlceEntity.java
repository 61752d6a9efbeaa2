/*
 * Pairs a String DistId, marked as the adapter value, with a DistName shown in
 * R.id.txt_EczaneBolgeSatir; the setters take lower-case parameters and assign the capitalised
 * fields.
 */
package com.syratec.entity;

import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.AdapterValueProperty;
import com.syratec.izmirbuyuksehirbelediyesi.R;

public class KentKameralariIlceEntity {
	
	@AdapterValueProperty
	String DistId;
	
	@AdapterTextProperty(elementResourceId=R.id.txt_EczaneBolgeSatir)
	String DistName;
	
	
	public String getDistId() {
		return DistId;
	}
	public void setDistId(String distId) {
		DistId = distId;
	}
	public String getDistName() {
		return DistName;
	}
	public void setDistName(String distName) {
		DistName = distName;
	}

	
	

}
