/*
 * Stores a tracking number and its security code as one row for a local SQLite table, with the two
 * public fields also linked to view ids for display in a list item.
 */
package com.syratec.entity;

import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.SqliteDbDataType;
import com.syratec.izmirbuyuksehirbelediyesi.R;

public class LocalHimIstek {

	/**
	 * This is declared as an AUTOINCREMENT primary key column and, unlike the two fields below,
	 * has no view binding.
	 */
	@SqliteDbDataType(type = "INTEGER PRIMARY KEY AUTOINCREMENT")
	private int YerelId;
	@AdapterTextProperty(elementResourceId = R.id.txtTakipNo3)
	@SqliteDbDataType(type = "INTEGER")
	public int TakipNo;
	@AdapterTextProperty(elementResourceId = R.id.txtGuvenlikKodu3)
	@SqliteDbDataType(type = "TEXT")
	public String GuvenlikKodu;
	
	public int getTakipNo() {
		return TakipNo;
	}
	public void setTakipNo(int takipNo) {
		TakipNo = takipNo;
	}
	public String getGuvenlikKodu() {
		return GuvenlikKodu;
	}
	public void setGuvenlikKodu(String guvenlikKodu) {
		this.GuvenlikKodu = guvenlikKodu;
	}
	public int getYerelId() {
		return YerelId;
	}
	public void setYerelId(int yerelId) {
		this.YerelId = yerelId;
	}	
}
