/*
 * Represents one test entry, a name and a process date for display, plus the protocol and lab
 * numbers needed to request its results. The static method builds an IBBService for the given
 * activity and request code and calls a named service method with the patient, protocol and lab
 * numbers as named properties.
 */
package com.syratec.entity;

import android.app.Activity;

import com.syratec.annotations.AdapterTextProperty;
import com.syratec.ibbservice.IBBService;
import com.syratec.izmirbuyuksehirbelediyesi.R;

import java.util.Date;

public class TahlilEntity {
    @AdapterTextProperty(elementResourceId = R.id.txtTahlilAdi)
    String adi;
    /**
     * The date is shown with the pattern dd.MM.yyyy, so for example a process date of 7 March
     * becomes 07.03.2024 style text, day first.
     */
    @AdapterTextProperty(elementResourceId = R.id.txtIslemTarihi, dateTextFormat = "dd.MM.yyyy")
    Date islemTarihi;
    /**
     * protokolNo and labNo carry no display annotation; they are kept so a listed entry can be
     * passed back to esrefpasaTahlilSonucunuGetir.
     */
    long protokolNo;
    int labNo;

    /**
     * Returns void, so the service's reply is not available from this call; requestCode is passed
     * to the IBBService constructor along with the activity.
     */
    public static void esrefpasaTahlilSonucunuGetir(Activity activity, int requestCode, long hastaNo, long protokolNo, int labNo){
        IBBService service = new IBBService(activity, requestCode);
        // Property names must match what the service method expects, and protokolNo goes out as a
        // long while labNo goes out as an int.
        service.CallingServiceMethodWithCallback("EsrefpasaTahlilSonucunuGetir", IBBService.GetNewProperty("hastaNo", hastaNo),
                IBBService.GetNewProperty("protokolNo", protokolNo),
                IBBService.GetNewProperty("labNo", labNo));
    }

    public Date getIslemTarihi() {
        return islemTarihi;
    }

    public void setIslemTarihi(Date islemTarihi) {
        this.islemTarihi = islemTarihi;
    }

    public String getAdi() {
        return adi;
    }

    public void setAdi(String adi) {
        this.adi = adi;
    }

    public long getProtokolNo() {
        return protokolNo;
    }

    public void setProtokolNo(long protokolNo) {
        this.protokolNo = protokolNo;
    }

    public int getLabNo() {
        return labNo;
    }

    public void setLabNo(int labNo) {
        this.labNo = labNo;
    }
}
