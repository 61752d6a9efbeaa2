/*
 * Represents a bus stop with its id, name, X/Y coordinates, the numbers of the lines passing
 * through it and a favourite flag. Two static methods start callback-based service calls: one
 * finds the stops nearest a point, the other lists a line's stops in one direction. durakAra
 * searches by keyword and returns its list directly.
 */
package com.syratec.entity;

import android.app.Activity;

import com.syratec.annotations.AdapterImageProperty;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.Replace;
import com.syratec.ibbservice.IBBService;
import com.syratec.izmirbuyuksehirbelediyesi.R;

import java.util.ArrayList;

public class DurakEntity {
	@AdapterTextProperty(elementResourceId=R.id.txtDurakID2)
	int id;
	@AdapterTextProperty(elementResourceId=R.id.txtDurakAdi2)
	String adi;
	String koorX;
	String koorY;
	/**
	 * The replace pair maps ";" to " - " for the displayed text of the passing line numbers.
	 */
	@AdapterTextProperty(elementResourceId=R.id.txtDuraktanGecenHatlar2, replace = @Replace(oldStringOrReguler = ";", newString = " - "))
	String gecenHatNumaralari;
	/**
	 * The flag is kept as an int rather than a boolean and is bound to the favourite icon view
	 * through isFavoriteIcon.
	 */
	@AdapterImageProperty(elementResourceId = R.id.imgAdapterFavoriIcon, isFavoriteIcon = true)
	int isFavorite;
	
	/**
	 * Both coordinates are forwarded unchanged as strings under the names x and y, without
	 * validation.
	 */
	public static void yakinDuraklariGetir(Activity calledFromActivity, int intentCallbackKey, String x, String y){
		IBBService s = new IBBService(calledFromActivity, intentCallbackKey);
		s.CallingServiceMethodWithCallback("NoktayaEnYakinDuraklariGetir",IBBService.GetNewProperty("x", x), IBBService.GetNewProperty("y", y));
	}
	
	/**
	 * Sends the line id and the direction value yon as two separate properties, each unchanged.
	 */
	public static void hatDuraklariniGetir(Activity calledFromActivity, int intentCallbackKey, int eshotHatId, int yon)
	{
		IBBService s = new IBBService(calledFromActivity, intentCallbackKey);
		s.CallingServiceMethodWithCallback("HatDuraklariniGetir", IBBService.GetNewProperty("eshotHatId", eshotHatId), IBBService.GetNewProperty("yon", yon));		
	}
	
	public static ArrayList<DurakEntity> durakAra(String anahtarKelime) throws NoSuchFieldException
	{
		// The no-argument service constructor makes the result come back as the return value
		// instead of through an activity callback. The cast to a typed list is unchecked because
		// only ArrayList.class is passed.
		IBBService s = new IBBService();
		return (ArrayList<DurakEntity>)s.CallingServiceMethod("DurakAra", ArrayList.class, IBBService.GetNewProperty("anahtarKelime", anahtarKelime));
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAdi() {
		return adi;
	}

	public void setAdi(String adi) {
		this.adi = adi;
	}

	public String getKoorX() {
		return koorX;
	}

	public void setKoorX(String koorX) {
		this.koorX = koorX;
	}

	public String getKoorY() {
		return koorY;
	}

	public void setKoorY(String koorY) {
		this.koorY = koorY;
	}

	public String getGecenHatNumaralari() {
		return gecenHatNumaralari;
	}

	public void setGecenHatNumaralari(String gecenHatNumaralari) {
		this.gecenHatNumaralari = gecenHatNumaralari;
	}

	public int getIsFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(int isFavorite) {
		this.isFavorite = isFavorite;
	}
}
