/*
 * Holds one item of a culture/art event listing as Gson maps it from JSON, each field tied to its
 * JSON key by @SerializedName and kept by @Expose under expose-only Gson settings. It is flatter
 * than KulturSanatDetayEntity: the venue and the ticket link are plain strings, and the event
 * carries its own start and end dates instead of a session list. Boxed types leave null for any
 * missing key.
 */
package com.syratec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KulturSanatEntity {

@SerializedName("Id")
@Expose
private Integer id;
@SerializedName("TurId")
@Expose
private Integer turId;
@SerializedName("Adi")
@Expose
private String adi;
@SerializedName("Tur")
@Expose
private String tur;
@SerializedName("KucukAfis")
@Expose
private String kucukAfis;
@SerializedName("BuyukFoto")
@Expose
private String buyukFoto;
@SerializedName("Resim")
@Expose
private String resim;
@SerializedName("KisaAciklama")
@Expose
private String kisaAciklama;
@SerializedName("EtkinlikUrl")
@Expose
private String etkinlikUrl;
/**
 * This is a plain string here, while the detail type reads the same key as a nested object, and
 * Gson fails to read a JSON object into a String field.
 */
@SerializedName("EtkinlikMerkezi")
@Expose
private String etkinlikMerkezi;
@SerializedName("BiletSatisLinki")
@Expose
private String biletSatisLinki;
/**
 * This is a boxed Boolean and is null when the key is absent, so a plain if on it throws
 * NullPointerException on unboxing; Boolean.TRUE.equals(...) avoids that.
 */
@SerializedName("UcretsizMi")
@Expose
private Boolean ucretsizMi;
/**
 * The start and end dates stay raw strings with no format check.
 */
@SerializedName("EtkinlikBaslamaTarihi")
@Expose
private String etkinlikBaslamaTarihi;
@SerializedName("EtkinlikBitisTarihi")
@Expose
private String etkinlikBitisTarihi;

public Integer getId() {
    return id;
}

public void setId(Integer id) {
    this.id = id;
}

public Integer getTurId() {
    return turId;
}

public void setTurId(Integer turId) {
    this.turId = turId;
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

public String getKucukAfis() {
    return kucukAfis;
}

public void setKucukAfis(String kucukAfis) {
    this.kucukAfis = kucukAfis;
}

public String getBuyukFoto() {
    return buyukFoto;
}

public void setBuyukFoto(String buyukFoto) {
    this.buyukFoto = buyukFoto;
}

public String getResim() {
    return resim;
}

public void setResim(String resim) {
    this.resim = resim;
}

public String getKisaAciklama() {
    return kisaAciklama;
}

public void setKisaAciklama(String kisaAciklama) {
    this.kisaAciklama = kisaAciklama;
}

public String getEtkinlikUrl() {
    return etkinlikUrl;
}

public void setEtkinlikUrl(String etkinlikUrl) {
    this.etkinlikUrl = etkinlikUrl;
}

public String getEtkinlikMerkezi() {
    return etkinlikMerkezi;
}

public void setEtkinlikMerkezi(String etkinlikMerkezi) {
    this.etkinlikMerkezi = etkinlikMerkezi;
}

public String getBiletSatisLinki() {
    return biletSatisLinki;
}

public void setBiletSatisLinki(String biletSatisLinki) {
    this.biletSatisLinki = biletSatisLinki;
}

public Boolean getUcretsizMi() {
    return ucretsizMi;
}

public void setUcretsizMi(Boolean ucretsizMi) {
    this.ucretsizMi = ucretsizMi;
}

public String getEtkinlikBaslamaTarihi() {
    return etkinlikBaslamaTarihi;
}

public void setEtkinlikBaslamaTarihi(String etkinlikBaslamaTarihi) {
    this.etkinlikBaslamaTarihi = etkinlikBaslamaTarihi;
}

public String getEtkinlikBitisTarihi() {
    return etkinlikBitisTarihi;
}

public void setEtkinlikBitisTarihi(String etkinlikBitisTarihi) {
    this.etkinlikBitisTarihi = etkinlikBitisTarihi;
}

}
