/*
 * Holds a long hastaNo with its list of TahlilEntity, plus a static request that fetches such
 * results from the service.
 */
package com.syratec.entity;

import android.app.Activity;

import com.syratec.ibbservice.IBBService;

import java.util.List;

public class HastaEntity {

	long hastaNo;
	List <TahlilEntity> tahliller;
	
	/**
	 * Sends tcNo as TcNo and hastaNo as HastaNo; the result comes back through the callback for
	 * sender and processId.
	 */
	public static void TahlilSonuclariGetir(Activity sender, int processId, String tcNo, long hastaNo) 
	{
		new IBBService(sender, processId).CallingServiceMethodWithCallback("EsrefpasaTahlilSonuclariniGetir", IBBService.GetNewProperty("TcNo", tcNo), IBBService.GetNewProperty("HastaNo", hastaNo));
	}
	public long getHastaNo() {
		return hastaNo;
	}
	public void setHastaNo(long hastaNo) {
		this.hastaNo = hastaNo;
	}
	public List<TahlilEntity> getTahliller() {
		return tahliller;
	}
	public void setTahliller(List<TahlilEntity> tahliller) {
		this.tahliller = tahliller;
	}
}
