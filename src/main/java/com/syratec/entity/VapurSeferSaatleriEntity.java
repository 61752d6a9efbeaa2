/*
 * Holds a ferry timetable between two piers: their ids and names, the list of departure and
 * arrival times, and explanatory notes. The static call sends start pier, end pier, period and day
 * type ids to the service through a new IBBService built from the activity and request code. The
 * entries of kalkisVarisSaatleri share one static marker, so saatKontrolu on them highlights at
 * most one trip.
 */
package com.syratec.entity;

import android.app.Activity;

import com.syratec.ibbservice.IBBService;

import java.util.List;

public class VapurSeferSaatleriEntity {
    int baslangicIskeleId;
    int bitisIskeleId;
    String baslangicIskeleAdi;
    String bitisIskeleAdi;
    /**
     * Null until set; the getter returns this same list, so changes a caller makes to it change
     * this entity.
     */
    List<VapurSeferSaatiEntity> kalkisVarisSaatleri;
    /**
     * Notes are plain strings with no structure, kept separately from the time entries.
     */
    List<String> aciklamalar;

    /**
     * All four ids are sent as ints under fixed property names; the method returns void, so the
     * timetable is not returned from this call.
     */
    public static void vapurSeferleriniIskeleyeTarifeyeGoreGetir(Activity activity, int requestCode, int baslangicIskeleId, int bitisIskeleId, int donemId, int gunTipId){
        IBBService serv = new IBBService(activity, requestCode);
        serv.CallingServiceMethodWithCallback("VapurSeferleriniIskeleyeTarifeyeGoreGetir", IBBService.GetNewProperty("baslangicIskeleId", baslangicIskeleId),
                IBBService.GetNewProperty("bitisIskeleId", bitisIskeleId),
                IBBService.GetNewProperty("donemId", donemId), IBBService.GetNewProperty("gunTipId", gunTipId));
    }

    public int getBaslangicIskeleId() {
        return baslangicIskeleId;
    }

    public void setBaslangicIskeleId(int baslangicIskeleId) {
        this.baslangicIskeleId = baslangicIskeleId;
    }

    public int getBitisIskeleId() {
        return bitisIskeleId;
    }

    public void setBitisIskeleId(int bitisIskeleId) {
        this.bitisIskeleId = bitisIskeleId;
    }

    public String getBaslangicIskeleAdi() {
        return baslangicIskeleAdi;
    }

    public void setBaslangicIskeleAdi(String baslangicIskeleAdi) {
        this.baslangicIskeleAdi = baslangicIskeleAdi;
    }

    public String getBitisIskeleAdi() {
        return bitisIskeleAdi;
    }

    public void setBitisIskeleAdi(String bitisIskeleAdi) {
        this.bitisIskeleAdi = bitisIskeleAdi;
    }

    public List<VapurSeferSaatiEntity> getKalkisVarisSaatleri() {
        return kalkisVarisSaatleri;
    }

    public void setKalkisVarisSaatleri(List<VapurSeferSaatiEntity> kalkisVarisSaatleri) {
        this.kalkisVarisSaatleri = kalkisVarisSaatleri;
    }

    public List<String> getAciklamalar() {
        return aciklamalar;
    }

    public void setAciklamalar(List<String> aciklamalar) {
        this.aciklamalar = aciklamalar;
    }
}
