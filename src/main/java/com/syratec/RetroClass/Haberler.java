/*
 * News summary for a list: Gson fills it from JSON, and the adapter annotations say which view
 * each field feeds. The title and summary go into text views, and resim goes into an image view
 * flagged as the object's icon. id carries @AdapterValueProperty instead of a view id, while
 * mobilResimUrl and tarih are bound to no view.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syratec.annotations.AdapterImageProperty;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.AdapterValueProperty;
import com.syratec.annotations.Replace;
import com.syratec.izmirbuyuksehirbelediyesi.R;

public class Haberler {
    @SerializedName("Id")
    @Expose
    @AdapterValueProperty
    private Integer id;
    /**
     * "&quot;" in the title is declared to become "”". Quotes at both ends of a phrase then show
     * as the same closing mark.
     */
    @SerializedName("Baslik")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.txtTitleView,replace = @Replace(newString = "”",oldStringOrReguler = "&quot;"))
    private String baslik;
    /**
     * The summary is flagged fromHtml and also carries the same "&quot;" replacement as the title.
     */
    @SerializedName("Ozet")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.textViewHaberOzet,fromHtml = true,replace = @Replace(newString = "”",oldStringOrReguler = "&quot;"))
    private String ozet;
    /**
     * The image binding is declared on resim rather than on mobilResimUrl, so it is the Resim key
     * that feeds imgViewHaberResmi.
     */
    @SerializedName("Resim")
    @Expose
    @AdapterImageProperty(elementResourceId = R.id.imgViewHaberResmi,isObjectIcon = true)
    private String resim;
    /**
     * Neither this field nor tarih declares a view binding; both only carry JSON values to callers
     * of the getters.
     */
    @SerializedName("MobilResimUrl")
    @Expose
    private String mobilResimUrl;
    @SerializedName("Tarih")
    @Expose
    private String tarih;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getBaslik() {
        return baslik;
    }

    public void setBaslik(String baslik) {
        this.baslik = baslik;
    }

    public String getOzet() {
        return ozet;
    }

    public void setOzet(String ozet) {
        this.ozet = ozet;
    }

    public String getResim() {
        return resim;
    }

    public void setResim(String resim) {
        this.resim = resim;
    }

    public String getMobilResimUrl() {
        return mobilResimUrl;
    }

    public void setMobilResimUrl(String mobilResimUrl) {
        this.mobilResimUrl = mobilResimUrl;
    }

    public String getTarih() {
        return tarih;
    }

    public void setTarih(String tarih) {
        this.tarih = tarih;
    }

}
