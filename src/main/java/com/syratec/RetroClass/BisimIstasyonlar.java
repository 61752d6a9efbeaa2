/*
 * Holds one bicycle station parsed from JSON by Gson. Only the name, bicycle count and free
 * parking count carry adapter annotations that bind them to list-row views. Status, capacity and
 * the coordinates are kept just for callers to read.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.Replace;
import com.syratec.izmirbuyuksehirbelediyesi.R;

public class BisimIstasyonlar {



    /**
     * The id is boxed, so it stays null when the key is absent from the response.
     */
    @SerializedName("IstasyonId")
    @Expose
    private Integer istasyonId;

    public Integer getIstasyonId(){
        return istasyonId;
    }
    public void setIstasyonId(Integer istasyonId){
        this.istasyonId = istasyonId;
    }

    /**
     * Besides binding to the row's name view, the annotation declares a text replacement of "A.A
     * Saygun" with "Ahmed Adnan Saygun". A station named "A.A Saygun" is meant to read in full in
     * the list.
     */
    @SerializedName("IstasyonAdi")
    @Expose
	@AdapterTextProperty(elementResourceId = R.id.lstTxtBisimAdapterIstasyonAdi,   replace=@Replace(oldStringOrReguler = "A.A Saygun", newString = "Ahmed Adnan Saygun")   )
    private String istasyonAdi;

    public String getIstasyonAdi(){
        return istasyonAdi;
    }
    public void setIstasyonAdi(String istasyonAdi){
        this.istasyonAdi	= istasyonAdi;
    }

    /**
     * Status and capacity have no adapter binding. They are only reachable through their getters,
     * and they are null when the response leaves them out.
     */
    @SerializedName("Durumu")
    @Expose
    private Integer durumu;

    public Integer getDurumu(){
        return durumu;
    }
    public void setDurumu(Integer durumu){
        this.durumu = durumu;
    }

    @SerializedName("Kapasite")
    @Expose
    private Integer kapasite;

    public Integer getKapasite(){
        return kapasite;
    }
    public void setKapasite(Integer kapasite){
        this.kapasite = kapasite;
    }

    /**
     * This Integer is bound to a text view, so the adapter turns a number into display text.
     */
    @SerializedName("BisikletSayisi")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.lstBisimAdapterBisikletSayisi)
    private Integer bisikletSayisi;

    public Integer getBisikletSayisi(){
        return bisikletSayisi;
    }
    public void setBisikletSayisi(Integer bisikletSayisi){
        this.bisikletSayisi = bisikletSayisi;
    }

    @SerializedName("BosParkYeri")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.lstBisimAdapterBosPark)
    private Integer bosParkYeri;

    public Integer getBosParkYeri(){
        return bosParkYeri;
    }
    public void setBosParkYeri(Integer bosParkYeri){
        this.bosParkYeri = bosParkYeri;
    }

    /**
     * All three coordinate fields are strings. Callers must parse them before using them as
     * numbers.
     */
    @SerializedName("Koordinat")
    @Expose
    private String koordinat;

    public String getKoordinat(){
        return koordinat;
    }
    public void setKoordinat(String koordinat){
        this.koordinat = koordinat;
    }

    @SerializedName("KoordinatX")
    @Expose
    private String koordinatX;

    public String getKoordinatX(){
        return koordinatX;
    }
    public void setKoordinatX(String koordinatX){
        this.koordinatX = koordinatX;
    }

    @SerializedName("KoordinatY")
    @Expose
    private String koordinatY;

    public String getKoordinatY(){
        return koordinatY;
    }
    public void setKoordinatY(String koordinatY){
        this.koordinatY = koordinatY;
    }

}
