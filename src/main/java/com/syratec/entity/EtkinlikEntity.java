/*
 * Full detail of a cultural event: name, type, HTML description, icon image, large photo, link
 * fragment, venue and its list of sessions. Two static methods start callback-based service calls,
 * one listing all events and one loading a single event by id. getEtkinlikUrl builds a full
 * address by putting a fixed site path in front of the stored fragment.
 */
package com.syratec.entity;

import android.app.Activity;

import com.syratec.annotations.AdapterImageProperty;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.ibbservice.IBBService;
import com.syratec.izmirbuyuksehirbelediyesi.R;

import java.util.List;

public class EtkinlikEntity {
	@AdapterTextProperty(elementResourceId = R.id.txtDialogKultursanatBaslik)
	String adi;
	String tur;
	
	
	@AdapterTextProperty(elementResourceId = R.id.txtContentView,fromHtml = true)
	String aciklama;
	/**
	 * Bound to R.id.imageView1 as an object icon, although the field itself holds a string.
	 */
	@AdapterImageProperty(elementResourceId=R.id.imageView1,isObjectIcon = true)
	String resim;
	
	/**
	 * buyukFoto and etkinlikUrl have getters but no setters in this class.
	 */
	String buyukFoto;
	String etkinlikUrl;

	String etkinlikMerkezi;
	/**
	 * The field is spelled seasListesi, and its accessors follow that spelling.
	 */
	List<SeansEntity> seasListesi;

	
	public static void etkinlikleriGetir(Activity calledFromActivity, int intentCallbackKey) {
		
		IBBService s = new IBBService(calledFromActivity, intentCallbackKey);
		s.CallingServiceMethodWithCallback("EtkinlikleriGetir");
	}

	public static void etkinlikGetir(Activity calledFromActivity, int intentCallbackKey, int etkinlikId) {
		
		IBBService s = new IBBService(calledFromActivity, intentCallbackKey);
		// etkinlikId is the only property sent with the request.
		s.CallingServiceMethodWithCallback("EtkinlikGetir",IBBService.GetNewProperty("etkinlikId", etkinlikId));
	}
	
	public String getAdi() {
		return adi;
	}

	public void setAdi(String adi) {
		this.adi = adi;
	}

	public String getTur() {
		return tur;
	}

	public void setTur(String tur) {
		this.tur = tur;
	}

	public String getAciklama() {
		return aciklama;
	}

	public void setAciklama(String aciklama) {
		this.aciklama = aciklama;
	}

	public String getResim() {
		return resim;
	}

	public void setResim(String resim) {
		this.resim = resim;
	}
	public String getBuyukFoto() {
		return buyukFoto;
	}

	public String getEtkinlikMerkezi() {
		return etkinlikMerkezi;
	}

	public void setEtkinlikMerkezi(String etkinlikMerkezi) {
		this.etkinlikMerkezi = etkinlikMerkezi;
	}

	public List<SeansEntity> getSeasListesi() {
		return seasListesi;
	}
	
	public void setSeasListesi(List<SeansEntity> seasListesi) {
		this.seasListesi = seasListesi;
	}

	/**
	 * The result is never null: if etkinlikUrl is null, it ends in the text "null", and an empty
	 * fragment gives just the bare prefix.
	 */
	public String getEtkinlikUrl() {
		return "https://kultursanat.izmir.bel.tr/Etkinlikler/" + etkinlikUrl;
	}
	
	
	
}
