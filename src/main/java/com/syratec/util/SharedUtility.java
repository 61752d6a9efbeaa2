package com.syratec.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.syratec.izmirbuyuksehirbelediyesi.SyraTecMobilApplication;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Sharing to the social apps and opening the other municipal apps. One package table serves
 * both: indexes 0-3 are the share targets, 4-10 the other apps (7 is not used).
 */
public class SharedUtility {

    private static final int INSTAGRAM = 0;
    private static final int FACEBOOK = 1;
    private static final int WHATSAPP = 2;
    private static final int TWITTER = 3;

    private static final String[] PAKETLER = {
            "com.instagram.android",
            "com.facebook.katana",
            "com.whatsapp",
            "com.twitter.android",
            "com.syratec.izum",
            "com.syratec.eshot",
            "com.syratec.yarimada",
            null,
            "com.syratec.dogalyasam",
            "com.syratec.kapalialan",
            "com.syratec.esrefpasa"
    };

    /**
     * The authority of the FileProvider in the manifest. It shares copies of the ImageLoader's
     * disk cache files, made in the external cache dir, with Instagram.
     */
    private static final String FILE_PROVIDER = "com.syratec.izmirbuyuksehirbelediyesi.fileprovider";

    private final Context context;

    public SharedUtility(Context context) {
        this.context = context;
    }

    public int GetVisibilityInstagramIcon() {
        return yukluMu(PAKETLER[INSTAGRAM]) ? View.VISIBLE : View.GONE;
    }

    public int GetVisibilityFacebookIcon() {
        return yukluMu(PAKETLER[FACEBOOK]) ? View.VISIBLE : View.GONE;
    }

    public int GetVisibilityWathsAppIcon() {
        return yukluMu(PAKETLER[WHATSAPP]) ? View.VISIBLE : View.GONE;
    }

    public int GetVisibilityTwitterIcon() {
        return yukluMu(PAKETLER[TWITTER]) ? View.VISIBLE : View.GONE;
    }

    private boolean yukluMu(String paket) {
        try {
            context.getPackageManager().getPackageInfo(paket, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Sends title and url to the target app (0 Instagram, 1 Facebook, 2 WhatsApp, 3 Twitter).
     * Instagram gets the image at mediaPath, taken from the ImageLoader's disk cache, since it
     * shares only media. It goes over a copy in the external cache dir, which the FileProvider's
     * paths hold; without the copy Instagram gets the text alone.
     */
    public void SharedTo(Activity activity, String title, String url, String mediaPath, int target) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(PAKETLER[target]);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + url);
        intent.setType("text/plain");
        if (target == INSTAGRAM) {
            File resim = SyraTecMobilApplication.imageLoader.getDiskCache().get(mediaPath);
            if (resim != null && resim.exists()) {
                try {
                    File kopya = new File(activity.getExternalCacheDir(), resim.getName());
                    FileUtils.copyFile(resim, kopya);
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, FILE_PROVIDER, kopya));
                    intent.setType("image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        activity.startActivity(intent);
    }

    /**
     * The launch intent of the other app at index, or its store page when it is not installed.
     */
    public Intent GetIntentAnotherApplication(Application application, int index) {
        String paket = PAKETLER[index];
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(paket);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + paket));
        }
        return intent;
    }
}
