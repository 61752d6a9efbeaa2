/*
 * Holds the detail view of one culture/art event as Gson maps it from JSON. The top-level fields
 * take the event's text, image and link values. EtkinlikMerkezi nests one venue object, and
 * SeansListesi nests a list of sessions. Every field carries @SerializedName, so its Java name can
 * differ from the JSON key, and @Expose, so it is still read when Gson is built to skip
 * unannotated fields. All values are boxed or reference types, so a key missing from the JSON
 * leaves null rather than 0 or false, and dates, coordinates and links stay as the raw strings the
 * service sent.
 */
package com.syratec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KulturSanatDetayEntity {

@SerializedName("Adi")
@Expose
private String adi;
@SerializedName("Tur")
@Expose
private String tur;
/**
 * This is a boxed Integer, so it is null when the JSON lacks TurId; unboxing it to int in that
 * case throws NullPointerException.
 */
@SerializedName("TurId")
@Expose
private Integer turId;
@SerializedName("Aciklama")
@Expose
private String aciklama;
@SerializedName("AciklamaOzeti")
@Expose
private String aciklamaOzeti;
@SerializedName("Resim")
@Expose
private String resim;
@SerializedName("BuyukFoto")
@Expose
private String buyukFoto;
@SerializedName("EtkinlikUrl")
@Expose
private String etkinlikUrl;
/**
 * Here the venue is a nested JSON object mapped to the inner EtkinlikMerkezi type, unlike
 * KulturSanatEntity, where the same key holds a plain string.
 */
@SerializedName("EtkinlikMerkezi")
@Expose
private EtkinlikMerkezi etkinlikMerkezi;
/**
 * This stays null, not an empty list, when the response has no SeansListesi key, so callers must
 * check for null before iterating.
 */
@SerializedName("SeansListesi")
@Expose
private List<SeansListesi> seansListesi = null;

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

public Integer getTurId() {
    return turId;
}

public void setTurId(Integer turId) {
    this.turId = turId;
}

public String getAciklama() {
    return aciklama;
}

public void setAciklama(String aciklama) {
    this.aciklama = aciklama;
}

public String getAciklamaOzeti() {
    return aciklamaOzeti;
}

public void setAciklamaOzeti(String aciklamaOzeti) {
    this.aciklamaOzeti = aciklamaOzeti;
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

public void setBuyukFoto(String buyukFoto) {
    this.buyukFoto = buyukFoto;
}

public String getEtkinlikUrl() {
    return etkinlikUrl;
}

public void setEtkinlikUrl(String etkinlikUrl) {
    this.etkinlikUrl = etkinlikUrl;
}

public EtkinlikMerkezi getEtkinlikMerkezi() {
    return etkinlikMerkezi;
}

public void setEtkinlikMerkezi(EtkinlikMerkezi etkinlikMerkezi) {
    this.etkinlikMerkezi = etkinlikMerkezi;
}

public List<SeansListesi> getSeansListesi() {
    return seansListesi;
}

public void setSeansListesi(List<SeansListesi> seansListesi) {
    this.seansListesi = seansListesi;
}
	/**
	 * This is an inner (non-static) class, so creating one with new needs an enclosing
	 * KulturSanatDetayEntity instance, as in outer.new SeansListesi().
	 */
	public class SeansListesi {

	/**
	 * Dates are kept as the strings the JSON carries and no format is enforced, so any comparison
	 * or ordering must parse them first.
	 */
	@SerializedName("SatisaSunusTarihi")
	@Expose
	private String satisaSunusTarihi;
	@SerializedName("SeansBitisTarihi")
	@Expose
	private String seansBitisTarihi;
	@SerializedName("SeansBaslangicTarihi")
	@Expose
	private String seansBaslangicTarihi;
	@SerializedName("BiletSatisAciklama")
	@Expose
	private String biletSatisAciklama;
	/**
	 * Declared as Object, so Gson keeps whatever JSON type arrives: a string becomes String, a
	 * number Double, an object a Map and an array a List, and callers must check the runtime type
	 * before using it.
	 */
	@SerializedName("BiletSatisLinki")
	@Expose
	private Object biletSatisLinki;
	/**
	 * The JSON key must match exactly, including its ı character, while the field name drops that
	 * character.
	 */
	@SerializedName("DolulukOranı")
	@Expose
	private Integer dolulukOran;
	@SerializedName("UcretsizMi")
	@Expose
	private Boolean ucretsizMi;
	
	public String getSatisaSunusTarihi() {
	    return satisaSunusTarihi;
	}
	
	public void setSatisaSunusTarihi(String satisaSunusTarihi) {
	    this.satisaSunusTarihi = satisaSunusTarihi;
	}
	
	public String getSeansBitisTarihi() {
	    return seansBitisTarihi;
	}
	
	public void setSeansBitisTarihi(String seansBitisTarihi) {
	    this.seansBitisTarihi = seansBitisTarihi;
	}
	
	public String getSeansBaslangicTarihi() {
	    return seansBaslangicTarihi;
	}
	
	public void setSeansBaslangicTarihi(String seansBaslangicTarihi) {
	    this.seansBaslangicTarihi = seansBaslangicTarihi;
	}
	
	public String getBiletSatisAciklama() {
	    return biletSatisAciklama;
	}
	
	public void setBiletSatisAciklama(String biletSatisAciklama) {
	    this.biletSatisAciklama = biletSatisAciklama;
	}
	
	public Object getBiletSatisLinki() {
	    return biletSatisLinki;
	}
	
	public void setBiletSatisLinki(Object biletSatisLinki) {
	    this.biletSatisLinki = biletSatisLinki;
	}
	
	public Integer getDolulukOran() {
	    return dolulukOran;
	}
	
	public void setDolulukOran(Integer dolulukOran) {
	    this.dolulukOran = dolulukOran;
	}
	
	public Boolean getUcretsizMi() {
	    return ucretsizMi;
	}
	
	public void setUcretsizMi(Boolean ucretsizMi) {
	    this.ucretsizMi = ucretsizMi;
	}

}
	/**
	 * This is also an inner class and mirrors one venue object, with its own Adi, Aciklama and
	 * Resim kept apart from the event's fields of the same keys.
	 */
	public class EtkinlikMerkezi {

	@SerializedName("Id")
	@Expose
	private Integer id;
	@SerializedName("Adi")
	@Expose
	private String adi;
	@SerializedName("Aciklama")
	@Expose
	private String aciklama;
	@SerializedName("Adres")
	@Expose
	private String adres;
	@SerializedName("Telefon")
	@Expose
	private String telefon;
	@SerializedName("Iletisim")
	@Expose
	private String iletisim;
	@SerializedName("Hakkinda")
	@Expose
	private String hakkinda;
	@SerializedName("Ulasim")
	@Expose
	private String ulasim;
	@SerializedName("Resim")
	@Expose
	private String resim;
	/**
	 * Coordinates arrive and stay as strings, so code that plots them must parse them into numbers
	 * and handle an empty or null value.
	 */
	@SerializedName("KoordinatX")
	@Expose
	private String koordinatX;
	@SerializedName("KoordinatY")
	@Expose
	private String koordinatY;
	
	public Integer getId() {
	    return id;
	}
	
	public void setId(Integer id) {
	    this.id = id;
	}
	
	public String getAdi() {
	    return adi;
	}
	
	public void setAdi(String adi) {
	    this.adi = adi;
	}
	
	public String getAciklama() {
	    return aciklama;
	}
	
	public void setAciklama(String aciklama) {
	    this.aciklama = aciklama;
	}
	
	public String getAdres() {
	    return adres;
	}
	
	public void setAdres(String adres) {
	    this.adres = adres;
	}
	
	public String getTelefon() {
	    return telefon;
	}
	
	public void setTelefon(String telefon) {
	    this.telefon = telefon;
	}
	
	public String getIletisim() {
	    return iletisim;
	}
	
	public void setIletisim(String iletisim) {
	    this.iletisim = iletisim;
	}
	
	public String getHakkinda() {
	    return hakkinda;
	}
	
	public void setHakkinda(String hakkinda) {
	    this.hakkinda = hakkinda;
	}
	
	public String getUlasim() {
	    return ulasim;
	}
	
	public void setUlasim(String ulasim) {
	    this.ulasim = ulasim;
	}
	
	public String getResim() {
	    return resim;
	}
	
	public void setResim(String resim) {
	    this.resim = resim;
	}
	
	public String getKoordinatX() {
	    return koordinatX;
	}
	
	public void setKoordinatX(String koordinatX) {
	    this.koordinatX = koordinatX;
	}
	
	public String getKoordinatY() {
	    return koordinatY;
	}
	
	public void setKoordinatY(String koordinatY) {
	    this.koordinatY = koordinatY;
	}

	}
}
