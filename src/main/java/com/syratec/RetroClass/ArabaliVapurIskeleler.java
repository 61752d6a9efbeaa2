/*
 * Holds one pier from a Gson-parsed response. The custom adapter annotations make the id the
 * item's value and show the name in the txtIstasyonAdi view.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.AdapterValueProperty;
import com.syratec.izmirbuyuksehirbelediyesi.R;

public class ArabaliVapurIskeleler {

    /**
     * This string id is the field marked as the item's value; the name below supplies the
     * displayed text.
     */
    @SerializedName("iskeleIdField")
    @Expose
    @AdapterValueProperty
    private String iskeleIdField;

    public String getIskeleIdField(){
        return iskeleIdField;
    }
    public void setIskeleIdField(String iskeleIdField){
        this.iskeleIdField = iskeleIdField;
    }

    @SerializedName("iskeleAdiField")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.txtIstasyonAdi)
    private String iskeleAdiField;

    public String getIskeleAdiField(){
        return iskeleAdiField;
    }
    public void setIskeleAdiField(String iskeleAdiField){
        this.iskeleAdiField = iskeleAdiField;
    }

}
