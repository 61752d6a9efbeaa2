/*
 * Makes click listeners that open transport screens. Most helpers delegate to
 * getBaseClickForIntent, which builds a new explicit Intent for the given activity class on each
 * click and starts it from the captured context. getUlasimBaskaUygulamaClickIntent instead gets
 * one intent to another application from the shared utility when the listener is made, and starts
 * that same intent on every click.
 */
package com.syratec.ulasim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syratec.izmirbuyuksehirbelediyesi.FavorilerActivity;
import com.syratec.izmirbuyuksehirbelediyesi.SyraTecMobilApplication;

/**
 * \defgroup UlasimMenulerClickIntent UlasimMenulerClickIntent
 * \ingroup IBBProject
 * \brief
 * Ulasimdan açılan sayfalara intent oluşturma sınıfı
 */
/**
 * \ingroup UlasimMenulerClickIntent
 */
public class UlasimMenulerClickIntent {
    /**
     * The lambda captures the context, so the listener holds it for as long as a view holds the
     * listener; pass the activity that owns the views.
     */
    private static View.OnClickListener getBaseClickForIntent(Context context, Class<?> klass) {
        View.OnClickListener click = view -> {
            Intent intent = new Intent(context, klass);
            context.startActivity(intent);
        };
        return click;
    }


    public static View.OnClickListener getUlasimBaskaUygulamaClickIntent(Context context, int index) {
        // The cast needs context to be an Activity; any other Context throws ClassCastException
        // when the listener is made, not when it is clicked.
        Intent intent = SyraTecMobilApplication.sharedUtility.GetIntentAnotherApplication(((Activity) context).getApplication(), index);
        View.OnClickListener click = view -> {
            context.startActivity(intent);
        };
        return click;
    }
    public static View.OnClickListener getUlasimOtobusClickIntent(Context context) {
        return getBaseClickForIntent(context, UlasimOtobusAnaMenuActivity.class);
    }
    public static View.OnClickListener getUlasimMetroClickIntent(Context context) {
        return getBaseClickForIntent(context, UlasimMetroTabPageActivity.class);
    }
    public static View.OnClickListener getUlasimTramvayClickIntent(Context context) {
        return getBaseClickForIntent(context, UlasimTramvayHatlarActivity.class);
    }
    public static View.OnClickListener getUlasimVapurClickIntent(Context context) {
        return getBaseClickForIntent(context, UlasimVapurMenuActivity.class);
    }
    public static View.OnClickListener getUlasimIzbanClickIntent(Context context) {
        return getBaseClickForIntent(context, UlasimIzbanAnaActivity.class);
    }
    public static View.OnClickListener getUlasimBisimClickIntent(Context context) {
        return getBaseClickForIntent(context, UlasimBisimIstasyonListesiActivity.class);
    }
    public static View.OnClickListener getUlasimKentkartClickIntent(Context context) {
        // Opens the card balance screen.
        return getBaseClickForIntent(context, UlasimKartBakiyesiActivity.class);
    }
    public static View.OnClickListener getUlasimUlasimHaritasiClickIntent(Context context) {
        return getBaseClickForIntent(context, UlasimHaritasiActivity.class);
    }
    public static View.OnClickListener getUlasimFavorilerClickIntent(Context context) {
        return getBaseClickForIntent(context, FavorilerActivity.class);
    }
}
