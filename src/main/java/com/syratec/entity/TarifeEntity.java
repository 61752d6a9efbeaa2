/*
 * Represents one tariff entry, an integer id and a name, and offers a static call that asks the
 * service for the tariff list in a given language id. The id is tagged as the adapter value and as
 * an SQLite INTEGER, the name as displayed text converted to title case and stored as TEXT.
 */
package com.syratec.entity;

import android.app.Activity;

import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.AdapterValueProperty;
import com.syratec.annotations.SqliteDbDataType;
import com.syratec.ibbservice.IBBService;
import com.syratec.izmirbuyuksehirbelediyesi.R;

public class TarifeEntity {
    @AdapterValueProperty
    @SqliteDbDataType(type = "INTEGER")
    int tarifeId;
    @AdapterTextProperty(elementResourceId = R.id.txtIstasyonAdi, toTitleCase = true)
    @SqliteDbDataType(type = "TEXT")
    String adi;

    /**
     * Creates a new IBBService for each call and sends only dilId; it returns void, so nothing
     * comes back from this method itself.
     */
    public static void tarifeleriGetir(Activity activity, int requestCode, int dilId){
        IBBService service = new IBBService(activity, requestCode);
        service.CallingServiceMethodWithCallback("TarifeleriGetir", IBBService.GetNewProperty("dilId", dilId));
    }

    public int getTarifeId() {
        return tarifeId;
    }

    public void setTarifeId(int tarifeId) {
        this.tarifeId = tarifeId;
    }

    public String getAdi() {
        return adi;
    }

    public void setAdi(String adi) {
        this.adi = adi;
    }
}
