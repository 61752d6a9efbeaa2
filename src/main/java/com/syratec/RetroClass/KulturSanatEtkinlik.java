/*
 * Holds one event entry. Gson fills the annotated fields from JSON, and three display strings sit
 * outside parsing. Adi, Tur and KucukAfis are linked to views through @AdapterTextProperty and
 * @AdapterImageProperty. FiyatDurumu is derived from UcretsizMi: setUcretsizMi stores the flag,
 * then calls setFiyatDurumu to pick one of two fixed labels. Gson assigns fields directly and
 * never calls setters. After parsing alone, ucretsizMi is therefore set but FiyatDurumu stays null
 * until one of those setters runs.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syratec.annotations.AdapterImageProperty;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.izmirbuyuksehirbelediyesi.R;

public class KulturSanatEtkinlik {

    @SerializedName("Id")
    @Expose
    private Integer id;
    @SerializedName("TurId")
    @Expose
    private Integer turId;
    @SerializedName("Adi")
    @AdapterTextProperty(elementResourceId = R.id.textViewEtkinlikAdiKS)
    @Expose
    private String adi;
    @SerializedName("Tur")
    @AdapterTextProperty(elementResourceId = R.id.textViewKategoriAdiKS)
    @Expose
    private String tur;
    /**
     * isObjectIcon = true appears only on this image field. BuyukFoto and Resim also hold image
     * strings but have no view annotation.
     */
    @SerializedName("KucukAfis")
    @Expose
    @AdapterImageProperty(elementResourceId = R.id.imageViewKS, isObjectIcon = true)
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
    @SerializedName("EtkinlikMerkezi")
    @Expose
    private String etkinlikMerkezi;
    /**
     * BiletSatisLinki is typed Object, so Gson picks the runtime type from the JSON value. A
     * string becomes String, a number Double, an object LinkedTreeMap, and null stays null. Check
     * the type before using it as a link.
     */
    @SerializedName("BiletSatisLinki")
    @Expose
    private Object biletSatisLinki;
    /**
     * UcretsizMi is a boxed Boolean and is null when the key is missing. setFiyatDurumu unboxes
     * it, so calling that method in this state throws NullPointerException.
     */
    @SerializedName("UcretsizMi")
    @Expose
    private Boolean ucretsizMi;
    /**
     * The start and end dates stay raw strings, and no date parsing happens here.
     */
    @SerializedName(value = "EtkinlikBaslamaTarihi")
    @Expose
    private String etkinlikBaslamaTarihi;
    @SerializedName(value = "EtkinlikBitisTarihi")
    @Expose
    private String etkinlikBitisTarihi;

    @AdapterTextProperty(elementResourceId = R.id.textViewEtkinlikSaatiKS)
    String EtkinlikSaati;
    @AdapterTextProperty(elementResourceId = R.id.TextViewTarihKS, fromHtml = true)
    String EtkinlikTarihi;


    /**
     * FiyatDurumu is private and not exposed, so inside this class only setFiyatDurumu writes it.
     */
    @AdapterTextProperty(elementResourceId = R.id.textViewEtkinlikFiyatiKS)
    private String FiyatDurumu;

    /**
     *
     * @return
     * The id
     */
    public Integer getId() {
        return id;
    }

    /**
     *
     * @param id
     * The Id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     *
     * @return
     * The turId
     */
    public Integer getTurId() {
        return turId;
    }

    /**
     *
     * @param turId
     * The TurId
     */
    public void setTurId(Integer turId) {
        this.turId = turId;
    }

    /**
     *
     * @return
     * The adi
     */
    public String getAdi() {
        return adi;
    }

    /**
     *
     * @param adi
     * The Adi
     */
    public void setAdi(String adi) {
        this.adi = adi;
    }

    /**
     *
     * @return
     * The tur
     */
    public String getTur() {
        return tur;
    }

    /**
     *
     * @param tur
     * The Tur
     */
    public void setTur(String tur) {
        this.tur = tur;
    }

    /**
     *
     * @return
     * The kucukAfis
     */
    public String getKucukAfis() {
        return kucukAfis;
    }

    /**
     *
     * @param kucukAfis
     * The KucukAfis
     */
    public void setKucukAfis(String kucukAfis) {
        this.kucukAfis = kucukAfis;
    }

    /**
     *
     * @return
     * The buyukFoto
     */
    public String getBuyukFoto() {
        return buyukFoto;
    }

    /**
     *
     * @param buyukFoto
     * The BuyukFoto
     */
    public void setBuyukFoto(String buyukFoto) {
        this.buyukFoto = buyukFoto;
    }

    /**
     *
     * @return
     * The resim
     */
    public String getResim() {
        return resim;
    }

    /**
     *
     * @param resim
     * The Resim
     */
    public void setResim(String resim) {
        this.resim = resim;
    }

    /**
     *
     * @return
     * The kisaAciklama
     */
    public String getKisaAciklama() {
        return kisaAciklama;
    }

    /**
     *
     * @param kisaAciklama
     * The KisaAciklama
     */
    public void setKisaAciklama(String kisaAciklama) {
        this.kisaAciklama = kisaAciklama;
    }

    /**
     *
     * @return
     * The etkinlikUrl
     */
    public String getEtkinlikUrl() {
        return etkinlikUrl;
    }

    /**
     *
     * @param etkinlikUrl
     * The EtkinlikUrl
     */
    public void setEtkinlikUrl(String etkinlikUrl) {
        this.etkinlikUrl = etkinlikUrl;
    }

    /**
     *
     * @return
     * The etkinlikMerkezi
     */
    public String getEtkinlikMerkezi() {
        return etkinlikMerkezi;
    }

    /**
     *
     * @param etkinlikMerkezi
     * The EtkinlikMerkezi
     */
    public void setEtkinlikMerkezi(String etkinlikMerkezi) {
        this.etkinlikMerkezi = etkinlikMerkezi;
    }

    /**
     *
     * @return
     * The biletSatisLinki
     */
    public Object getBiletSatisLinki() {
        return biletSatisLinki;
    }

    /**
     *
     * @param biletSatisLinki
     * The BiletSatisLinki
     */
    public void setBiletSatisLinki(Object biletSatisLinki) {
        this.biletSatisLinki = biletSatisLinki;
    }

    /**
     *
     * @return
     * The ucretsizMi
     */
    public Boolean getUcretsizMi() {
        return ucretsizMi;
    }

    /**
     *
     * @param ucretsizMi
     * The UcretsizMi
     */
    public void setUcretsizMi(Boolean ucretsizMi) {
        this.ucretsizMi = ucretsizMi;
        // Recomputes the label right after the flag changes, so the flag and the label agree
        // whenever this setter is used. Passing null makes setFiyatDurumu throw
        // NullPointerException.
        setFiyatDurumu();
    }

    /**
     *
     * @return
     * The etkinlikBaslamaTarihi
     */
    public String getEtkinlikBaslamaTarihi() {
        return etkinlikBaslamaTarihi;
    }

    /**
     *
     * @param etkinlikBaslamaTarihi
     * The EtkinlikBaslamaTarihi
     */
    public void setEtkinlikBaslamaTarihi(String etkinlikBaslamaTarihi) {
        this.etkinlikBaslamaTarihi = etkinlikBaslamaTarihi;
    }

    /**
     *
     * @return
     * The etkinlikBitisTarihi
     */
    public String getEtkinlikBitisTarihi() {
        return etkinlikBitisTarihi;
    }

    /**
     *
     * @param etkinlikBitisTarihi
     * The EtkinlikBitisTarihi
     */
    public void setEtkinlikBitisTarihi(String etkinlikBitisTarihi) {
        this.etkinlikBitisTarihi = etkinlikBitisTarihi;
    }

    public String getFiyatDurumu() {
        return this.FiyatDurumu;
    }

    /**
     * Takes no argument and derives the label from the current ucretsizMi: true gives "ÜCRETSİZ"
     * and false gives "ÜCRETLİ". For example, setUcretsizMi(true) leaves FiyatDurumu as
     * "ÜCRETSİZ".
     */
    public void setFiyatDurumu() {
        this.FiyatDurumu = ucretsizMi ? "ÜCRETSİZ" : "ÜCRETLİ";
    }
}
