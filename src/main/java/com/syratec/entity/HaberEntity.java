package com.syratec.entity;

import android.app.Activity;

import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.Replace;
import com.syratec.ibbservice.IBBService;
import com.syratec.izmirbuyuksehirbelediyesi.R;

import java.util.Date;

public class HaberEntity {

	/**
	 * Before the title is shown, every "&quot;" in it is replaced with a right double quote.
	 */
	@AdapterTextProperty (elementResourceId = R.id.txtTitleView, replace=@Replace(newString="\u201d", oldStringOrReguler="&quot;"))
	String baslik;
	/**
	 * The body gets the same quote replacement and is also rendered as HTML in txtContentView.
	 */
	@AdapterTextProperty (elementResourceId = R.id.txtContentView, fromHtml=true, replace=@Replace(newString="\u201d", oldStringOrReguler="&quot;"))
	String ayrinti;
	Date tarih;
	String mobilUrlResim;
	String resim;
	int id;

	/**
	 * Requests one news item by id through the "HaberGetir" service method. The result goes to the
	 * callback bound to sender and the process id.
	 */
	public static void HaberGetir(Activity sender, int processId, int haberId) 
	{
		new IBBService(sender, processId).CallingServiceMethodWithCallback("HaberGetir", IBBService.GetNewProperty("haberId", haberId));

	}
	public static void haberleriGetir(Activity sender, int processId, int dilId) {
		new IBBService(sender, processId).CallingServiceMethodWithCallback("HaberleriGetir", IBBService.GetNewProperty("dilId", dilId));
	}
	public String getBaslik() {
		return baslik;
	}
	public void setBaslik(String baslik) {
		this.baslik = baslik;
	}
	public String getAyrinti() {
		return ayrinti;
	}
	public void setAyrinti(String ayrinti) {
		this.ayrinti = ayrinti;
	}
	public Date getTarih() {
		return tarih;
	}
	public void setTarih(Date tarih) {
		this.tarih = tarih;
	}
	/**
	 * mobilUrlResim has a getter but no setter, and resim has neither, so only direct field writes
	 * fill them.
	 */
	public String getMobilUrlResim() {
		return mobilUrlResim;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
}
