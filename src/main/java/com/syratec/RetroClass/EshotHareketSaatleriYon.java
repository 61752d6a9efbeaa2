/*
 * Holds one direction's timetable entry, parsed by Gson. The time is bound to a text view, and two
 * of the three flags are bound to image views through AdapterImageProperty. A static mark field is
 * shared across every instance.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syratec.annotations.AdapterImageProperty;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.izmirbuyuksehirbelediyesi.R;

public class EshotHareketSaatleriYon {

    /**
     * The time stays a raw string and is shown as-is in txtSaatBilgisi.
     */
    @SerializedName("Saat")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.txtSaatBilgisi)
    private String saat;

    public String getSaat(){
        return saat;
    }
    public void setSaat(String saat){
        this.saat = saat;
    }

    @SerializedName("Sira")
    @Expose
    private Integer sira;

    public Integer getSira(){
        return sira;
    }
    public void setSira(Integer sira){
        this.sira = sira;
    }

    /**
     * A Boolean is bound to an image view, so the adapter decides from this value how the icon is
     * shown. The value is null when the key is absent.
     */
    @SerializedName("EngelliMi")
    @Expose
    @AdapterImageProperty(elementResourceId = R.id.imgViewEngelli)
    private Boolean engelliMi;

    public Boolean getEngelliMi(){
        return engelliMi;
    }
    public void setEngelliMi(Boolean engelliMi){
        this.engelliMi = engelliMi;
    }

    @SerializedName("BisikletliMi")
    @Expose
    @AdapterImageProperty(elementResourceId = R.id.imgViewBisikletUyumlu)
    private Boolean bisikletliMi;

    public Boolean getBisikletliMi(){
        return bisikletliMi;
    }
    public void setBisikletliMi(Boolean bisikletliMi){
        this.bisikletliMi = bisikletliMi;
    }

    /**
     * Unlike the two flags above, this flag has no view binding.
     */
    @SerializedName("ElektrikliMi")
    @Expose
    private Boolean elektrikliMi;

    public Boolean getElektrikliMi(){
        return elektrikliMi;
    }
    public void setElektrikliMi(Boolean elektrikliMi){
        this.elektrikliMi = elektrikliMi;
    }

    /**
     * The flag is static, so one value is shared by every instance and every screen using this
     * class. Gson skips static fields by default, so parsing never sets it.
     */
    public static boolean mark = false;

}
