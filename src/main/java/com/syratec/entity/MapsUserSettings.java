/*
 * Holds one row of map display settings: a station/stop string, an int visibility flag and an int
 * id.
 */
package com.syratec.entity;

public class MapsUserSettings {

	int Id;
	String IstasyonDurak;
	int GorunsunMu;
	public MapsUserSettings()
	{}
	
	public MapsUserSettings(int id, String istasyonDurak, int gorunsunMu)
	{
		this.Id = id;
		this.IstasyonDurak = istasyonDurak;
		this.GorunsunMu = gorunsunMu;
	}
	
	/**
	 * This constructor leaves Id at the int default of 0; setId sets it later if a real id is
	 * needed.
	 */
	public MapsUserSettings(String istasyonDurak, int gorunsunMu)
	{
		this.IstasyonDurak = istasyonDurak;
		this.GorunsunMu = gorunsunMu;
	}
	
	public int getId() {
		return Id;
	}


	public void setId(int id) {
		Id = id;
	}


	public String getIstasyonDurak() {
		return IstasyonDurak;
	}


	public void setIstasyonDurak(String istasyonDurak) {
		IstasyonDurak = istasyonDurak;
	}


	public int getGorunsunMu() {
		return GorunsunMu;
	}


	public void setGorunsunMu(int gorunsunMu) {
		GorunsunMu = gorunsunMu;
	}
}
