/*
 * Small static helpers: formatting a second count as a zero-padded clock string, loading the app's
 * typefaces from asset paths held by the Session singleton, and comparing the device API level
 * with Session's supported version. Each typeface call reads the font from assets again; nothing
 * is cached here.
 */
package com.syratec.kameralar;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;

public class Helper {


    /**
     * Wraps at one day, then splits: 90061 % 86400 = 3661, giving 1 hour, 1 minute and 1 second,
     * so "01:01:01".
     */
    static String beautifyTime(int time) {
        int MODULO = 24 * 3600;
        int hour;
        int min;
        int second;
        String hourString;
        String minString;
        String secondString;
        String returnString;


        time = time % MODULO;
        hour = time / 3600;
        min = (time % 3600) / 60;
        second = (time % 3600) % 60;
        hourString = "" + (hour > 9 ? hour : ("0" + hour));
        minString = "" + (min > 9 ? min : ("0" + min));
        secondString = "" + (second > 9 ? second : ("0" + second));
        returnString = hourString + ":" + minString + ":" + secondString;
        return returnString;
    }

    /**
     * Unlike the light and regular variants, a failure here is logged and returns null instead of
     * throwing.
     */
    static Typeface createTypeFaceBold(Context context) {
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), Session.getInstance().getSPECIAL_FONT_BOLD());
        } catch (Exception e) {
            Log.e("Typeface Error", e.getLocalizedMessage());
        }
        return typeface;
    }

    public static Typeface createTypeFaceLight(Context context) {
        return Typeface.createFromAsset(context.getAssets(), Session.getInstance().getSPECIAL_FONT_LIGHT());
    }


    static Typeface createTypeFaceRegular(Context context) {
        return Typeface.createFromAsset(context.getAssets(), Session.getInstance().getSPECIAL_FONT_REGULAR());
    }


    public static Boolean versionControl() {
        return Build.VERSION.SDK_INT >= Session.getInstance().getSUPPORTED_VERSION();
    }

}
