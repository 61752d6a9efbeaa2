/*
 * Holds one camera entry decoded by Gson from lower-camel-case keys that match the field names one
 * to one. Only name carries @AdapterTextProperty, which links it to txtAdapterSatirIlceAdi. The
 * two URL strings and the coordinates are reached only through the getters. Each getter and setter
 * reads or replaces one field with no checking.
 */
package com.syratec.RetroClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.izmirbuyuksehirbelediyesi.R;

public class IzumKamera {

    @SerializedName("ufid")
    @Expose
    private String ufid;
    @SerializedName("name")
    @Expose
    @AdapterTextProperty(elementResourceId = R.id.txtAdapterSatirIlceAdi)
    private String name;
    /**
     * Both URLs are plain strings. Nothing here checks that they are well formed, so callers must
     * handle a null or malformed value themselves.
     */
    @SerializedName("mjpegStreamUrl")
    @Expose
    private String mjpegStreamUrl;
    @SerializedName("snapshotUrl")
    @Expose
    private String snapshotUrl;
    /**
     * lat and lng are boxed Double and stay null if the JSON omits them, so check them before
     * building a coordinate.
     */
    @SerializedName("lat")
    @Expose
    private Double lat;
    @SerializedName("lng")
    @Expose
    private Double lng;

    /**
     * 
     * @return
     *     The ufid
     */
    public String getUfid() {
        return ufid;
    }

    /**
     * 
     * @param ufid
     *     The ufid
     */
    public void setUfid(String ufid) {
        this.ufid = ufid;
    }

    /**
     * 
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 
     * @return
     *     The mjpegStreamUrl
     */
    public String getMjpegStreamUrl() {
        return mjpegStreamUrl;
    }

    /**
     * 
     * @param mjpegStreamUrl
     *     The mjpegStreamUrl
     */
    public void setMjpegStreamUrl(String mjpegStreamUrl) {
        this.mjpegStreamUrl = mjpegStreamUrl;
    }

    /**
     * 
     * @return
     *     The snapshotUrl
     */
    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    /**
     * 
     * @param snapshotUrl
     *     The snapshotUrl
     */
    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    /**
     * 
     * @return
     *     The lat
     */
    public Double getLat() {
        return lat;
    }

    /**
     * 
     * @param lat
     *     The lat
     */
    public void setLat(Double lat) {
        this.lat = lat;
    }

    /**
     * 
     * @return
     *     The lng
     */
    public Double getLng() {
        return lng;
    }

    /**
     * 
     * @param lng
     *     The lng
     */
    public void setLng(Double lng) {
        this.lng = lng;
    }

}
