package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body carrying a position as text. Which axis is X depends on the caller.
 */
public class MevcutKonum {

    @SerializedName("KoordinatX")
    @Expose
    private String koordinatX;
    @SerializedName("KoordinatY")
    @Expose
    private String koordinatY;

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
