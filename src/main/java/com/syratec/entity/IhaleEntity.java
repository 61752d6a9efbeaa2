/*
 * Maps a JSON group record, keyed GrupId, GrupAdi, Aciklama and IhaleListesi, onto fields through
 * Gson annotations, and nests an inner class that maps each item of that list. Both classes are
 * plain holders: getters return the stored values directly and setters store whatever they are
 * given. Gson reads the fields by their JSON names, so renaming a Java field leaves parsing
 * unchanged, while changing a SerializedName string changes which key is read.
 */
package com.syratec.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class
		IhaleEntity {

    /**
     * SerializedName fixes the JSON key. Expose only matters when the Gson instance is built to
     * exclude fields without it, and in that case every field here is still included.
     */
    @SerializedName("GrupId")
    @Expose
    private int grupId;
    @SerializedName("GrupAdi")
    @Expose
    private String grupAdi;
    @SerializedName("Aciklama")
    @Expose
    private String aciklama;
    /**
     * Starts as an empty list, so an entity made with new, or parsed from JSON that lacks the key,
     * returns an empty list rather than null; setIhaleListesi(null) would replace it with null.
     */
    @SerializedName("IhaleListesi")
    @Expose
    private List<IhaleListesi> ihaleListesi = new ArrayList<IhaleEntity.IhaleListesi>();


    /**
     * 
     * @return
     *     The ihaleListesi
     */
    public List<IhaleListesi> getIhaleListesi() {
        // Returns the list itself, not a copy, so adding to or clearing the result changes this
        // entity.
        return ihaleListesi;
    }

    /**
     * 
     * @param ihaleListesi
     *     The IhaleListesi
     */
    public void setIhaleListesi(List<IhaleListesi> ihaleListesi) {
        // Keeps the caller's list reference, so later changes the caller makes to that list show
        // through getIhaleListesi.
        this.ihaleListesi = ihaleListesi;
    }

    /**
     * 
     * @return
     *     The grupId
     */
    public int getGrupId() {
        return grupId;
    }

    /**
     * 
     * @param grupId
     *     The GrupId
     */
    public void setGrupId(int grupId) {
        this.grupId = grupId;
    }

    /**
     * 
     * @return
     *     The grupAdi
     */
    public String getGrupAdi() {
        return grupAdi;
    }

    /**
     * 
     * @param grupAdi
     *     The GrupAdi
     */
    public void setGrupAdi(String grupAdi) {
        this.grupAdi = grupAdi;
    }

    /**
     * 
     * @return
     *     The aciklama
     */
    public String getAciklama() {
        return aciklama;
    }

    /**
     * 
     * @param aciklama
     *     The Aciklama
     */
    public void setAciklama(String aciklama) {
        this.aciklama = aciklama;
    }

    /**
     * A non-static inner class, so outside code can create one only through an enclosing instance,
     * as outer.new IhaleListesi().
     */
    public class IhaleListesi {

        /**
         * Int keys missing from the JSON leave talepId and birimId at 0.
         */
        @SerializedName("TalepId")
        @Expose
        private int talepId;
        @SerializedName("TeklifNo")
        @Expose
        private String teklifNo;
        @SerializedName("BirimId")
        @Expose
        private int birimId;
        @SerializedName("BirimKodu")
        @Expose
        private String birimKodu;
        @SerializedName("Yili")
        @Expose
        private String yili;
        @SerializedName("BirimAdi")
        @Expose
        private String birimAdi;
        @SerializedName("IhaleTanimi")
        @Expose
        private String ihaleTanimi;
        @SerializedName("Durumu")
        @Expose
        private String durumu;
        /**
         * Kept as the raw string from the JSON; nothing here parses it as a date.
         */
        @SerializedName("SonTeklifTarihi")
        @Expose
        private String sonTeklifTarihi;
        @SerializedName("PdfLinki")
        @Expose
        private String pdfLinki;
        /**
         * Typed Object, so Gson fills it with whatever JSON type arrives, such as a String for
         * text, a Double for a number or a map for an object; check the type before casting.
         */
        @SerializedName("AltGrupAdi")
        @Expose
        private Object altGrupAdi;

        /**
         * 
         * @return
         *     The talepId
         */
        public int getTalepId() {
            return talepId;
        }

        /**
         * 
         * @param talepId
         *     The TalepId
         */
        public void setTalepId(int talepId) {
            this.talepId = talepId;
        }

        /**
         * 
         * @return
         *     The yili
         */
        public String getYili() {
            return yili;
        }

        /**
         * 
         * @param yili
         *     The Yili
         */
        public void setYili(String yili) {
            this.yili = yili;
        }

        /**
         * 
         * @return
         *     The birimKodu
         */
        public String getBirimKodu() {
            return birimKodu;
        }

        /**
         * 
         * @param birimKodu
         *     The BirimKodu
         */
        public void setBirimKodu(String birimKodu) {
            this.birimKodu = birimKodu;
        }

        /**
         * 
         * @return
         *     The teklifNo
         */
        public String getTeklifNo() {
            return teklifNo;
        }

        /**
         * 
         * @param teklifNo
         *     The TeklifNo
         */
        public void setTeklifNo(String teklifNo) {
            this.teklifNo = teklifNo;
        }


        /**
         * 
         * @return
         *     The birimAdi
         */
        public String getBirimAdi() {
            return birimAdi;
        }

        /**
         * 
         * @param birimAdi
         *     The BirimAdi
         */
        public void setBirimAdi(String birimAdi) {
            this.birimAdi = birimAdi;
        }

        /**
         * 
         * @return
         *     The ihaleTanimi
         */
        public String getIhaleTanimi() {
            return ihaleTanimi;
        }

        /**
         * 
         * @param ihaleTanimi
         *     The IhaleTanimi
         */
        public void setIhaleTanimi(String ihaleTanimi) {
            this.ihaleTanimi = ihaleTanimi;
        }

        /**
         * 
         * @return
         *     The durumu
         */
        public String getDurumu() {
            return durumu;
        }

        /**
         * 
         * @param durumu
         *     The Durumu
         */
        public void setDurumu(String durumu) {
            this.durumu = durumu;
        }

        /**
         * 
         * @return
         *     The sonTeklifTarihi
         */
        public String getSonTeklifTarihi() {
            return sonTeklifTarihi;
        }

        /**
         * 
         * @param sonTeklifTarihi
         *     The SonTeklifTarihi
         */
        public void setSonTeklifTarihi(String sonTeklifTarihi) {
            this.sonTeklifTarihi = sonTeklifTarihi;
        }

        /**
         * 
         * @return
         *     The pdfLinki
         */
        public String getPdfLinki() {
            return pdfLinki;
        }

        /**
         * 
         * @param pdfLinki
         *     The PdfLinki
         */
        public void setPdfLinki(String pdfLinki) {
            this.pdfLinki = pdfLinki;
        }

        /**
         * 
         * @return
         *     The altGrupAdi
         */
        public Object getAltGrupAdi() {
            return altGrupAdi;
        }

        /**
         * 
         * @param altGrupAdi
         *     The AltGrupAdi
         */
        public void setAltGrupAdi(Object altGrupAdi) {
            this.altGrupAdi = altGrupAdi;
        }



        public int getBirimId() {
            return birimId;
        }

        public void setBirimId(int birimId) {
            this.birimId = birimId;
        }



    }
}
