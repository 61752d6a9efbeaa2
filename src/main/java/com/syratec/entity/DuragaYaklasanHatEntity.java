/*
 * Holds a line approaching a stop (stop id, stop name and remaining-stops text). Its static method
 * fetches these lines and returns the list directly instead of going through a callback.
 */
package com.syratec.entity;

import com.syratec.ibbservice.IBBService;

import java.util.ArrayList;

public class DuragaYaklasanHatEntity {
	int durakId;
	String durakAdi;
	String kalanDurakBilgisi;

	public static ArrayList<DuragaYaklasanHatEntity> YaklasanOtobusHatlariniDuragaGoreGetir(
			int durakId) throws NoSuchFieldException {

		// The no-argument constructor is used here, unlike the activity-bound calls elsewhere, and
		// the result comes back as this method's return value.
		IBBService s = new IBBService();
		// Only the raw ArrayList class is passed, so the cast to
		// ArrayList<DuragaYaklasanHatEntity> is unchecked by the compiler.
		return (ArrayList<DuragaYaklasanHatEntity>) s.CallingServiceMethod(
				"YaklasanOtobusHatlariniDuragaGoreGetirtAra",
				ArrayList.class,
				IBBService.GetNewProperty("durakId", durakId)
				);
	}

	public int getDurakId() {
		return durakId;
	}

	public void setDurakId(int durakId) {
		this.durakId = durakId;
	}

	public String getDurakAdi() {
		return durakAdi;
	}

	public void setDurakAdi(String durakAdi) {
		this.durakAdi = durakAdi;
	}

	public String getKalanDurakBilgisi() {
		return kalanDurakBilgisi;
	}

	public void setKalanDurakBilgisi(String kalanDurakBilgisi) {
		this.kalanDurakBilgisi = kalanDurakBilgisi;
	}
}
