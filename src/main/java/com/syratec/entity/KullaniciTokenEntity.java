/*
 * Holds token data with an SQLite column type on every field, TokenID as the adapter text and Id
 * as the adapter value.
 */
package com.syratec.entity;

import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.AdapterValueProperty;
import com.syratec.annotations.SqliteDbDataType;

public class KullaniciTokenEntity {
	
	@SqliteDbDataType(type="TEXT")
	String ApplicationID;
	@SqliteDbDataType(type="TEXT")
	String KullaniciId;
	@SqliteDbDataType(type="TEXT") 
	@AdapterTextProperty
	String TokenID;
	@AdapterValueProperty
	@SqliteDbDataType(type="INTEGER") 
	int Id;
	
	/**
	 * ApplicationID has only this setter and Id has no accessor, so outside this class both can be
	 * read only through the fields themselves.
	 */
	public void setApplicationID(String applicationID) {
		ApplicationID = applicationID;
	}
	public String getKullaniciId() {
		return KullaniciId;
	}
	public void setKullaniciId(String kullaniciId) {
		KullaniciId = kullaniciId;
	}
	public String getTokenID() {
		return TokenID;
	}
	public void setTokenID(String tokenID) {
		TokenID = tokenID;
	}

	
	
	
}
