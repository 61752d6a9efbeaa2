/*
 * Holds one portal event record as Gson maps it from JSON, with identifiers and ordering as
 * Integer and credits, descriptions, image references, trailer and dates as strings. Each field
 * carries @SerializedName for its exact JSON key and @Expose, so expose-only Gson settings still
 * read it. Nothing is parsed or validated here, and any key absent from the JSON leaves its field
 * null.
 */
package com.syratec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PortalEtkinlik {

@SerializedName("Id")
@Expose
private Integer id;
@SerializedName("KategoriId")
@Expose
private Integer kategoriId;
@SerializedName("Sira")
@Expose
private Integer sira;
/**
 * Integer fields read only whole JSON numbers; a fractional value such as 7.5 makes Gson fail to
 * parse the record.
 */
@SerializedName("Imdb")
@Expose
private Integer imdb;
@SerializedName("Adi")
@Expose
private String adi;
@SerializedName("Tur")
@Expose
private String tur;
@SerializedName("Organizasyon")
@Expose
private String organizasyon;
@SerializedName("Yonetmen")
@Expose
private String yonetmen;
/**
 * Cast and crew fields are single strings, and any separation of several names is left exactly as
 * the JSON gives it.
 */
@SerializedName("Oyuncular")
@Expose
private String oyuncular;
@SerializedName("Muzik")
@Expose
private String muzik;
@SerializedName("Koreografi")
@Expose
private String koreografi;
@SerializedName("Dekor")
@Expose
private String dekor;
@SerializedName("Yazar")
@Expose
private String yazar;
/**
 * The JSON key must match exactly, including its ü, while the field and its getSRe and setSRe
 * accessors keep the name sRe.
 */
@SerializedName("Süre")
@Expose
private String sRe;
@SerializedName("KisaAciklama")
@Expose
private String kisaAciklama;
/**
 * The three cover image fields are separate strings with no fallback between them, so one may be
 * null while another is set.
 */
@SerializedName("OnKapakResmi")
@Expose
private String onKapakResmi;
@SerializedName("KucukKapakResmi")
@Expose
private String kucukKapakResmi;
@SerializedName("BuyukKapakResmi")
@Expose
private String buyukKapakResmi;
@SerializedName("Fragman")
@Expose
private String fragman;
/**
 * The start and end dates stay raw strings in the service's format, and no parsing or range check
 * between them is done here.
 */
@SerializedName("BaslangicTarihi")
@Expose
private String baslangicTarihi;
@SerializedName("Aciklama")
@Expose
private String aciklama;
@SerializedName("BitisTarihi")
@Expose
private String bitisTarihi;

public Integer getId() {
  return id;
}

public void setId(Integer id) {
  this.id = id;
}

public Integer getKategoriId() {
  return kategoriId;
}

public void setKategoriId(Integer kategoriId) {
  this.kategoriId = kategoriId;
}

public Integer getSira() {
  return sira;
}

public void setSira(Integer sira) {
  this.sira = sira;
}

public Integer getImdb() {
  return imdb;
}

public void setImdb(Integer imdb) {
  this.imdb = imdb;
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

public String getOrganizasyon() {
  return organizasyon;
}

public void setOrganizasyon(String organizasyon) {
  this.organizasyon = organizasyon;
}

public String getYonetmen() {
  return yonetmen;
}

public void setYonetmen(String yonetmen) {
  this.yonetmen = yonetmen;
}

public String getOyuncular() {
  return oyuncular;
}

public void setOyuncular(String oyuncular) {
  this.oyuncular = oyuncular;
}

public String getMuzik() {
  return muzik;
}

public void setMuzik(String muzik) {
  this.muzik = muzik;
}

public String getKoreografi() {
  return koreografi;
}

public void setKoreografi(String koreografi) {
  this.koreografi = koreografi;
}

public String getDekor() {
  return dekor;
}

public void setDekor(String dekor) {
  this.dekor = dekor;
}

public String getYazar() {
  return yazar;
}

public void setYazar(String yazar) {
  this.yazar = yazar;
}

public String getSRe() {
  return sRe;
}

public void setSRe(String sRe) {
  this.sRe = sRe;
}

public String getKisaAciklama() {
  return kisaAciklama;
}

public void setKisaAciklama(String kisaAciklama) {
  this.kisaAciklama = kisaAciklama;
}

public String getOnKapakResmi() {
  return onKapakResmi;
}

public void setOnKapakResmi(String onKapakResmi) {
  this.onKapakResmi = onKapakResmi;
}

public String getKucukKapakResmi() {
  return kucukKapakResmi;
}

public void setKucukKapakResmi(String kucukKapakResmi) {
  this.kucukKapakResmi = kucukKapakResmi;
}

public String getBuyukKapakResmi() {
  return buyukKapakResmi;
}

public void setBuyukKapakResmi(String buyukKapakResmi) {
  this.buyukKapakResmi = buyukKapakResmi;
}

public String getFragman() {
  return fragman;
}

public void setFragman(String fragman) {
  this.fragman = fragman;
}

public String getBaslangicTarihi() {
  return baslangicTarihi;
}

public void setBaslangicTarihi(String baslangicTarihi) {
  this.baslangicTarihi = baslangicTarihi;
}

public String getAciklama() {
  return aciklama;
}

public void setAciklama(String aciklama) {
  this.aciklama = aciklama;
}

public String getBitisTarihi() {
  return bitisTarihi;
}

public void setBitisTarihi(String bitisTarihi) {
  this.bitisTarihi = bitisTarihi;
}

}
