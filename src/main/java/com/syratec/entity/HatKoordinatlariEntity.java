/*
 * Keeps an X/Y coordinate pair as strings and parses them to Double on request.
 */
package com.syratec.entity;

public class HatKoordinatlariEntity {
	private String KoordX;
	private String KoordY;
	public String getKoordX() {
		return KoordX;
	}
	public void setKoordX(String koordX) {
		KoordX = koordX;
	}
	public String getKoordY() {
		return KoordY;
	}
	public void setKoordY(String koordY) {
		KoordY = koordY;
	}
	/**
	 * Parses on every call; null or non-numeric text throws.
	 */
	public Double getKoordXDbl() {
		return Double.parseDouble(KoordX);
	}
	public Double getKoordYDbl() {
		return Double.parseDouble(KoordY);
	}
}
