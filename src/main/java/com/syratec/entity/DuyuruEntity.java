/*
 * Holds one announcement with its title, date and detail text. Two static methods start
 * callback-based service calls: one fetches a single announcement by id within a category, the
 * other lists a category's announcements for one language id.
 */
package com.syratec.entity;

import android.app.Activity;

import com.syratec.annotations.AdapterTextProperty;
import com.syratec.ibbservice.IBBService;
import com.syratec.izmirbuyuksehirbelediyesi.R;

import java.util.Date;

public class DuyuruEntity {
	@AdapterTextProperty(elementResourceId = R.id.txtTitleView)
	String baslik;
	Date tarih;
	/**
	 * Only the detail text is marked fromHtml; the title is bound as plain text.
	 */
	@AdapterTextProperty(elementResourceId = R.id.txtContentView, fromHtml = true)
	String ayrinti;
	
	public static void duyuruGetir(Activity calledFromActivity, int intentCallbackKey,int duyuruId,int kategoriId)
	{
		IBBService s = new IBBService(calledFromActivity, intentCallbackKey);
		// Sends the announcement id first and the category id second, both as separate properties.
		s.CallingServiceMethodWithCallback("DuyuruyuKategoriyeGoreGetir",
				IBBService.GetNewProperty("duyuruId", duyuruId),
				IBBService.GetNewProperty("kategoriId", kategoriId));
	}
	public static void duyurulariGetir(Activity calledFromActivity, int intentCallbackKey, int kategoriId, int dilId)
	{
		IBBService s = new IBBService(calledFromActivity, intentCallbackKey);
		// kategoriId and dilId are sent as two properties, in that order.
		s.CallingServiceMethodWithCallback("DuyurulariKategoriyeGoreGetir",IBBService.GetNewProperty("kategoriId", kategoriId),IBBService.GetNewProperty("dilId", dilId));
	}
	public String getBaslik() {
		return baslik;
	}
	public void setBaslik(String baslik) {
		this.baslik = baslik;
	}
	public Date getTarih() {
		return tarih;
	}
	public void setTarih(Date tarih) {
		this.tarih = tarih;
	}
	public String getAyrinti() {
		return ayrinti;
	}
	public void setAyrinti(String ayrinti) {
		this.ayrinti = ayrinti;
	}
	
}
