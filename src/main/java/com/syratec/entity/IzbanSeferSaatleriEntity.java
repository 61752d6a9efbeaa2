/*
 * Holds the result of a timetable query between two izban stations: both station ids and names,
 * plus the list of IzbanSeferSaatiEntity entries. The static method only starts the request, and
 * no method in this class fills these fields from the reply.
 */
package com.syratec.entity;

import android.app.Activity;

import com.syratec.ibbservice.IBBService;

import java.util.List;

public class IzbanSeferSaatleriEntity {

	int baslangicIstasyonId;
	int bitisIstasyonId;
	String baslangicIstasyonAdi;
	String bitisIstasyonAdi;
	/**
	 * Stored and returned as the same reference, never copied. The entries' highlight flag is
	 * static in IzbanSeferSaatiEntity, so it carries over between lists unless it is reset.
	 */
	List<IzbanSeferSaatiEntity> kalkisVarisSaatleri;
	
	/**
	 * Sends both station ids to "IzbanSeferSaatleriniIstasyonaGoreGetir". The reply is delivered
	 * through the callback bound to sender and processId, not returned from this method.
	 */
	public static void izbanSeferSaatleriniGetir(Activity sender, int processId, int baslangicIstasyonId, int bitisIstasyonId)
	{
		
		new IBBService(sender, processId).CallingServiceMethodWithCallback("IzbanSeferSaatleriniIstasyonaGoreGetir", IBBService.GetNewProperty("baslangicIstasyonId", baslangicIstasyonId), IBBService.GetNewProperty("bitisIstasyonId", bitisIstasyonId));

	}
	public int getBaslangicIstasyonId() {
		return baslangicIstasyonId;
	}
	public void setBaslangicIstasyonId(int baslangicIstasyonId) {
		this.baslangicIstasyonId = baslangicIstasyonId;
	}
	public int getBitisIstasyonId() {
		return bitisIstasyonId;
	}
	public void setBitisIstasyonId(int bitisIstasyonId) {
		this.bitisIstasyonId = bitisIstasyonId;
	}
	public String getBaslangicIstasyonAdi() {
		return baslangicIstasyonAdi;
	}
	public void setBaslangicIstasyonAdi(String baslangicIstasyonAdi) {
		this.baslangicIstasyonAdi = baslangicIstasyonAdi;
	}
	public String getBitisIstasyonAdi() {
		return bitisIstasyonAdi;
	}
	public void setBitisIstasyonAdi(String bitisIstasyonAdi) {
		this.bitisIstasyonAdi = bitisIstasyonAdi;
	}
	public List<IzbanSeferSaatiEntity> getKalkisVarisSaatleri() {
		return kalkisVarisSaatleri;
	}
	/**
	 * Accepts null, after which getKalkisVarisSaatleri returns null.
	 */
	public void setKalkisVarisSaatleri(
			List<IzbanSeferSaatiEntity> kalkisVarisSaatleri) {
		this.kalkisVarisSaatleri = kalkisVarisSaatleri;
	}

	
	
	
}
