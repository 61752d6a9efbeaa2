/*
 * Holds a user's id, tokenId and isletimSistemiTipi, and offers two ways to request a user by
 * token from the service.
 */
package com.syratec.entity;

import android.app.Activity;

import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.AdapterValueProperty;
import com.syratec.annotations.SqliteDbDataType;
import com.syratec.ibbservice.IBBService;
import com.syratec.util.GetSettingsFromService;

public class KullaniciEntity {
	@AdapterValueProperty
	@SqliteDbDataType(type="INTEGER") 
	int id;
	@AdapterTextProperty
	String tokenId;
	int isletimSistemiTipi;

	public static void kullaniciGetir(Activity sender, int processId, String tokenId) 
	{
		// Sends only tokenId; the reply goes to the callback for sender and processId.
		new IBBService(sender, processId).CallingServiceMethodWithCallback("KullaniciGetir", IBBService.GetNewProperty("tokenId", tokenId));
		
	}
	/**
	 * Uses the no-argument IBBService constructor, so this overload is not tied to an Activity or
	 * process id.
	 */
	public static void kullaniciGetir(String tokenId){
		new IBBService().CallingServiceMethodWithCallback("KullaniciGetir", IBBService.GetNewProperty("tokenId", tokenId));
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
		// Every call through setId also hands the id to GetSettingsFromService, so filling an
		// entity through its setters updates that setting; writing the package-private id field
		// directly skips this.
		GetSettingsFromService.SetKullaniciId(this.id);
	}
	public String getTokenId() {
		return tokenId;
	}
	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}
	public int getIsletimSistemiTipi() {
		return isletimSistemiTipi;
	}
	public void setIsletimSistemiTipi(int isletimSistemiTipi) {
		this.isletimSistemiTipi = isletimSistemiTipi;
	}
	
	
}
