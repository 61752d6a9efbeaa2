package com.syratec.entity;

import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.SqliteDbDataType;
import com.syratec.izmirbuyuksehirbelediyesi.R;

/**
 * A saved transport card. Its three text fields point at view ids in R, so removing one of those
 * ids stops this class from compiling.
 */
public class LocalKayitliKartlar {
	
	@SqliteDbDataType(type = "INTEGER PRIMARY KEY AUTOINCREMENT")
	private int KartId;
	@SqliteDbDataType(type = "INTEGER")
	@AdapterTextProperty(elementResourceId = R.id.txtUlasimKartNo)
	private String KartNo;
	@SqliteDbDataType(type = "TEXT")
	@AdapterTextProperty(elementResourceId = R.id.txtUlasimKartAdi)
	private String KartAdi;
	/**
	 * The balance is kept as text and must be parsed before any arithmetic.
	 */
	@SqliteDbDataType(type = "TEXT")
	@AdapterTextProperty(elementResourceId = R.id.txtUlasimKartBakiye)
	private String bakiye;

	/**
	 * @return the kartNo
	 */
	public String getKartNo() {
		return KartNo;
	}
	/**
	 * @param kartNo the kartNo to set
	 */
	public void setKartNo(String kartNo) {
		this.KartNo = kartNo;
	}
	/**
	 * @return the kartAdi
	 */
	public String getKartAdi() {
		return KartAdi;
	}
	/**
	 * @param kartAdi the kartAdi to set
	 */
	public void setKartAdi(String kartAdi) {
		this.KartAdi = kartAdi;
	}
	/**
	 * @return the kartId
	 */
	public int getKartId() {
		return KartId;
	}
	/**
	 * @param kartId the kartId to set
	 */
	public void setKartId(int kartId) {
		this.KartId = kartId;
	}
	public String getBakiye() {
		return bakiye;
	}
	public void setBakiye(String bakiye) {
		this.bakiye = bakiye;
	}
}
