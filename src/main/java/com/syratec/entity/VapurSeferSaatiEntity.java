/*
 * Holds one ferry departure and arrival time as text, plus a colour used to highlight the next
 * departure. saatKontrolu compares the departure time with the current time of day and, through
 * the static isMarked flag shared by every instance, marks at most one instance as the upcoming
 * trip until isMarked is set back to false.
 */
package com.syratec.entity;

import com.syratec.annotations.AdapterTextProperty;
import com.syratec.izmirbuyuksehirbelediyesi.R;

import java.util.Calendar;
import java.util.Date;

public class VapurSeferSaatiEntity {
    /**
     * The markedColor attribute names the markedColor field in a string, so that field must keep
     * its name.
     */
    @AdapterTextProperty(elementResourceId = R.id.txtVapurSeferNeredenKalkis, markedColor = "{@field/markedColor}")
    String kalkisSaati;
    @AdapterTextProperty(elementResourceId = R.id.txtVapurSeferNereyeKalkis)
    String varisSaati;
    /**
     * Starts fully transparent and only saatKontrolu changes it to a red value when this instance
     * becomes the marked one.
     */
    public String markedColor = "#00000000";

    public String getKalkisSaati() {
        return kalkisSaati;
    }

    public void setKalkisSaati(String kalkisSaati) {
        this.kalkisSaati = kalkisSaati;
    }

    public String getVarisSaati() {
        return varisSaati;
    }

    public void setVarisSaati(String varisSaati) {
        this.varisSaati = varisSaati;
    }

    // Shared across all instances so that only the first upcoming departure gets marked
    public static boolean isMarked = false;
    /**
     * Which instance gets marked depends on call order: the first one checked whose time is later
     * than now, so callers must check entries in departure order.
     */
    public boolean saatKontrolu(){
        if(!isMarked){
            // kalkisSaati must be "HH:mm"; a null value, a value without ':' or non-numeric parts
            // throws instead of returning false.
            String[] saatBilgi = kalkisSaati.split(":");
            Date now = new Date();
            Calendar gelecekSeferTarih = Calendar.getInstance();
            gelecekSeferTarih.setTime(now);
            // Today's date is kept and only hour and minute are replaced, so the departure is
            // always compared as a time on the current day.
            gelecekSeferTarih.set(Calendar.HOUR_OF_DAY, Integer.parseInt(saatBilgi[0]));
            gelecekSeferTarih.set(Calendar.MINUTE, Integer.parseInt(saatBilgi[1]));
            gelecekSeferTarih.set(Calendar.SECOND, 0);
            gelecekSeferTarih.set(Calendar.MILLISECOND, 0);

            Calendar suankiTarih = Calendar.getInstance();
            suankiTarih.setTime(now);
            // Seconds are dropped from now too, so comparison is per minute: at 14:05:30 a "14:05"
            // departure gives equal times and is not marked, while "14:06" is.
            suankiTarih.set(Calendar.SECOND, 0);
            suankiTarih.set(Calendar.MILLISECOND, 0);

            if(suankiTarih.getTimeInMillis() < gelecekSeferTarih.getTimeInMillis()){
                isMarked = true;
                markedColor = "#aa0000";
                return true;
            }
        }

        return false;
    }
}
