/*
 * Holds kalkisSaati and varisSaati strings, both bound to views by annotation. saatKontrolu
 * highlights the first entry checked whose kalkisSaati is still ahead of the current minute.
 */
package com.syratec.entity;

import com.syratec.annotations.AdapterTextProperty;
import com.syratec.izmirbuyuksehirbelediyesi.R;

import java.util.Calendar;
import java.util.Date;

public class IzbanSeferSaatiEntity {

	@AdapterTextProperty(elementResourceId=R.id.txtVapurSeferNeredenKalkis, markedColor="{@field/markedColor}")
	String kalkisSaati;
	
	@AdapterTextProperty(elementResourceId=R.id.txtVapurSeferNereyeKalkis)
	String varisSaati;
	
	public String markedColor="#00000000";
	
	/**
	 * Static, so one flag serves all instances of this class, apart from
	 * HareketSaatiTekYonEntity's own flag; once it is set, saatKontrolu returns false for every
	 * instance until isMarked is set back to false.
	 */
	public static boolean isMarked=false;
	
	public String getKalkisSaati() {
		return kalkisSaati;
	}
	public void setKalkisSaati(String kalkisSaati) {
		this.kalkisSaati = kalkisSaati;
	}
	public String getVarisSaati() {
		return varisSaati;
	}
	public void setVarisSaati(String varisSaati) {
		this.varisSaati = varisSaati;
	}
	
	public boolean saatKontrolu(){
		
		
		if(!isMarked){
		// Expects hour:minute text; null throws, and text without a colon or with non-digits fails
		// at the index or in parseInt. varisSaati is never checked.
		String[] saat=kalkisSaati.split(":");
		Date date=new Date();
		Calendar saatCal=Calendar.getInstance();
		saatCal.setTime(date);
		saatCal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(saat[0]));
		saatCal.set(Calendar.MINUTE, Integer.parseInt(saat[1]));
		saatCal.set(Calendar.SECOND, 0);
		saatCal.set(Calendar.MILLISECOND, 0);
		
		
		Calendar now=Calendar.getInstance();
		now.setTime(date);
		now.set(Calendar.SECOND, 0);
		now.set(Calendar.MILLISECOND, 0);
		
		if(now.getTimeInMillis()<saatCal.getTimeInMillis())
	{
		isMarked=true;
		markedColor="#aa0000";
		return true;
		
	}
		
	
		}
		return false;
	}
}
