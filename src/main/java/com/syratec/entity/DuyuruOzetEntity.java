/*
 * A summary of an announcement for list display: id, summary text, date, link and category id.
 * Each field's Gson SerializedName gives its capitalised JSON key, so renaming a Java field does
 * not change the key it is read from.
 */
package com.syratec.entity;

import com.google.gson.annotations.SerializedName;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.AdapterValueProperty;
import com.syratec.izmirbuyuksehirbelediyesi.R;

import java.util.Date;

public class DuyuruOzetEntity {
	/**
	 * id is marked as the adapter value, while ozet and tarih are the fields bound as text.
	 */
	@AdapterValueProperty
	@SerializedName("Id")
	int id;
	@AdapterTextProperty(elementResourceId = R.id.txtDuyuruOzet,fromHtml = true)
	@SerializedName("Ozet")
	String ozet;
	/**
	 * dateTextFormat uses date pattern letters: two-digit day, dot, two-digit month, dot,
	 * four-digit year, a dash, then the full weekday name.
	 */
	@AdapterTextProperty(elementResourceId = R.id.txtDuyuruOzetTarih,dateTextFormat = "dd.MM.yyyy - EEEE")
	@SerializedName("Tarih")
	Date tarih;
	@SerializedName("Url")
	String url;
	@SerializedName("KategoriId")
	int kategoriId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOzet() {
		return ozet;
	}

	public void setOzet(String ozet) {
		this.ozet = ozet;
	}

	public Date getTarih() {
		return tarih;
	}

	public void setTarih(Date tarih) {
		this.tarih = tarih;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	public int getKategoriId() {
		return kategoriId;
	}

	public void setKategoriId(int kategoriId) {
		this.kategoriId = kategoriId;
	}

}
