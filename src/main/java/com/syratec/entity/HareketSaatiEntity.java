/*
 * Carries one hatId and tarifeId row with gidis and donus text, each field annotated with its
 * SQLite column type. Two static methods ask IBBService for such rows by eshot hat id and tarife
 * id, one of them also passing a yon value.
 */
package com.syratec.entity;

import android.app.Activity;

import com.syratec.annotations.SqliteDbDataType;
import com.syratec.ibbservice.IBBService;

public class HareketSaatiEntity {

	@SqliteDbDataType(type="INTEGER") 
	int hatId;

	@SqliteDbDataType(type="TEXT") 
	String gidis;
	
	@SqliteDbDataType(type="TEXT") 
	String donus;
	
	@SqliteDbDataType(type="INTEGER") 
	int tarifeId;
	
	/**
	 * Sends eshotHatId and tarifeId as named properties and returns nothing, since the reply
	 * arrives through the callback tied to sender and processId; the key eshotHatId is not linked
	 * to the hatId field.
	 */
	public static void hareketSaatleriniHattaTarifeyeGoreGetir(Activity sender, int processId, int eshotHatId, int tarifeId){
		new IBBService(sender, processId).CallingServiceMethodWithCallback("HareketSaatleriniHattaTarifeyeGoreGetir", IBBService.GetNewProperty("eshotHatId", eshotHatId), IBBService.GetNewProperty("tarifeId", tarifeId));
	}
	
	/**
	 * This one also sends a "yon" key. It builds IBBService with the sender and process id,
	 * like the overload above.
	 */
	public static void hareketSaatleriniHattaYoneTarifeyeGoreGetir(Activity sender, int processId, int eshotHatId, int yon, int tarifeId)
	{ 
		
		new IBBService(sender, processId).CallingServiceMethodWithCallback("HareketSaatleriniHattaYoneTarifeyeGoreGetir", IBBService.GetNewProperty("eshotHatId", eshotHatId), IBBService.GetNewProperty("yon", yon), IBBService.GetNewProperty("tarifeId", tarifeId));
	}


	public int getTarifeId() {
		return tarifeId;
	}

	public void setTarifeId(int tarifeId) {
		this.tarifeId = tarifeId;
	}

	public String getGidis() {
		return gidis;
	}

	public void setGidis(String gidis) {
		this.gidis = gidis;
	}

	public String getDonus() {
		return donus;
	}

	public void setDonus(String donus) {
		this.donus = donus;
	}

	public int getHatId() {
		return hatId;
	}

	public void setHatId(int hatId) {
		this.hatId = hatId;
	}
	
	
}
