/*
 * Holds one kalkisSaati string, and saatKontrolu marks the first instance checked whose time is
 * still ahead, using a static flag that every instance shares.
 */
package com.syratec.entity;

import com.syratec.annotations.AdapterTextProperty;
import com.syratec.izmirbuyuksehirbelediyesi.R;

import java.util.Calendar;
import java.util.Date;

public class HareketSaatiTekYonEntity
{
	
	@AdapterTextProperty(elementResourceId = R.id.txtIstasyonAdi,markedColor = "{@field/markedColor}")
	private String kalkisSaati;
	public String markedColor="#00000000";
	public static boolean isMarked=false;
	
	public String getKalkisSaati()
	{
		return kalkisSaati;
	}
	public void setKalkisSaati(String kalkisSaati)
	{
		this.kalkisSaati = kalkisSaati;
	}
	
	public boolean saatKontrolu()
	{
		if(!isMarked){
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
		// Uses strict less-than: at 14:05, "14:10" becomes 14:10 today, which is later, so it is
		// marked and true is returned; "14:05" is equal and returns false.
		if(now.getTimeInMillis()<saatCal.getTimeInMillis())
		
	{
		isMarked=true;
		markedColor="#aa0000";
		return true;
		
	}}
		return false;
	}
	
}
