/*
 * Holds a tokenId and isletimSistemiTipi and sends both to the KullaniciKaydet service method.
 */
package com.syratec.entity;

import com.syratec.ibbservice.IBBService;

public class KullaniciKaydetEntity {
	String tokenId;
	int isletimSistemiTipi;
	
	public static void kullaniciKaydet(Object sender, int processId, String tokenId, int isletimSistemiTipId) 
	{
		// sender is typed Object, not Activity, and the int goes out under the key
		// isletimSistemiTipId, spelled differently from the field.
		new IBBService(sender, processId).CallingServiceMethodWithCallback("KullaniciKaydet", IBBService.GetNewProperty("tokenId", tokenId), IBBService.GetNewProperty("isletimSistemiTipId", isletimSistemiTipId));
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
