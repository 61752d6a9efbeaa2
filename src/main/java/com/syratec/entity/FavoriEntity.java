/*
 * Holds one record as flat data: an id, a user id, a type id and card fields, then separate groups
 * of otobus, vapur and izban fields where each int id sits beside a String name. Every field has a
 * plain getter and setter pair, and no method checks, converts or links values, so a name and its
 * id can disagree if only one of them is set. An int that was never set reads as 0 and a String as
 * null, so 0 cannot be told apart from unset.
 */
package com.syratec.entity;

public class FavoriEntity {

	/**
	 * Fields are package-private with no initialisers, so any class in com.syratec.entity can
	 * write them directly without going through the setters.
	 */
	int id;
	/**
	 * kullaniciId, tipId and the card and hat ids are independent ints; nothing here requires
	 * tipId to match which of the otobus, vapur or izban groups is filled.
	 */
	int kullaniciId;
	int tipId;
	int ulasimKartId;
	int eshotHatId;
	int otobusHatNumarasi;
	String otobusHatAdi;
	int otobusDurakId;
	String otobusDurakAdi;

	/**
	 * The vapur and izban fields come as Baslangic and Bitis pairs, each an id plus a name, and
	 * both ends are set and read separately.
	 */
	int vapurBaslangicIskeleId;
	String vapurBaslangicIskeleAdi;
	int vapurBitisIskeleId;
	String vapurBitisIskeleAdi;
	int izbanBaslangicIstasyonId;
	String izbanBaslangicIstasyonAdi;
	int izbanBitisIstasyonId;
	String izbanBitisIstasyonAdi;
	
	public int getId() {
		return id;
	}
	/**
	 * Setters store the value as given, with no range or null check, so zero, negative or null
	 * values are kept.
	 */
	public void setId(int id) {
		this.id = id;
	}
	public int getKullaniciId() {
		return kullaniciId;
	}
	public void setKullaniciId(int kullaniciId) {
		this.kullaniciId = kullaniciId;
	}
	public int getTipId() {
		return tipId;
	}
	public void setTipId(int tipId) {
		this.tipId = tipId;
	}
	public int getUlasimKartId() {
		return ulasimKartId;
	}
	public void setUlasimKartId(int ulasimKartId) {
		this.ulasimKartId = ulasimKartId;
	}
	public int getEshotHatId() {
		return eshotHatId;
	}
	public void setEshotHatId(int eshotHatId) {
		this.eshotHatId = eshotHatId;
	}
	public int getOtobusHatNumarasi() {
		return otobusHatNumarasi;
	}
	public void setOtobusHatNumarasi(int otobusHatNumarasi) {
		this.otobusHatNumarasi = otobusHatNumarasi;
	}
	public String getOtobusHatAdi() {
		return otobusHatAdi;
	}
	public void setOtobusHatAdi(String otobusHatAdi) {
		this.otobusHatAdi = otobusHatAdi;
	}
	public int getOtobusDurakId() {
		return otobusDurakId;
	}
	public void setOtobusDurakId(int otobusDurakId) {
		this.otobusDurakId = otobusDurakId;
	}
	public String getOtobusDurakAdi() {
		return otobusDurakAdi;
	}
	public void setOtobusDurakAdi(String otobusDurakAdi) {
		this.otobusDurakAdi = otobusDurakAdi;
	}
	public int getVapurBaslangicIskeleId() {
		return vapurBaslangicIskeleId;
	}
	public void setVapurBaslangicIskeleId(int vapurBaslangicIskeleId) {
		this.vapurBaslangicIskeleId = vapurBaslangicIskeleId;
	}
	public String getVapurBaslangicIskeleAdi() {
		return vapurBaslangicIskeleAdi;
	}
	public void setVapurBaslangicIskeleAdi(String vapurBaslangicIskeleAdi) {
		this.vapurBaslangicIskeleAdi = vapurBaslangicIskeleAdi;
	}
	public int getVapurBitisIskeleId() {
		return vapurBitisIskeleId;
	}
	public void setVapurBitisIskeleId(int vapurBitisIskeleId) {
		this.vapurBitisIskeleId = vapurBitisIskeleId;
	}
	public String getVapurBitisIskeleAdi() {
		return vapurBitisIskeleAdi;
	}
	public void setVapurBitisIskeleAdi(String vapurBitisIskeleAdi) {
		this.vapurBitisIskeleAdi = vapurBitisIskeleAdi;
	}
	public int getIzbanBaslangicIstasyonId() {
		return izbanBaslangicIstasyonId;
	}
	public void setIzbanBaslangicIstasyonId(int izbanBaslangicIstasyonId) {
		this.izbanBaslangicIstasyonId = izbanBaslangicIstasyonId;
	}
	public String getIzbanBaslangicIstasyonAdi() {
		return izbanBaslangicIstasyonAdi;
	}
	public void setIzbanBaslangicIstasyonAdi(String izbanBaslangicIstasyonAdi) {
		this.izbanBaslangicIstasyonAdi = izbanBaslangicIstasyonAdi;
	}
	public int getIzbanBitisIstasyonId() {
		return izbanBitisIstasyonId;
	}
	public void setIzbanBitisIstasyonId(int izbanBitisIstasyonId) {
		this.izbanBitisIstasyonId = izbanBitisIstasyonId;
	}
	public String getIzbanBitisIstasyonAdi() {
		return izbanBitisIstasyonAdi;
	}
	public void setIzbanBitisIstasyonAdi(String izbanBitisIstasyonAdi) {
		this.izbanBitisIstasyonAdi = izbanBitisIstasyonAdi;
	}

}
