/*
 * Sets up process-wide services once when the application starts: Crashlytics through Fabric, a
 * static SharedUtility, and the static Universal Image Loader with a disk cache under the public
 * Pictures folder. After that it subscribes the install to a messaging topic. It also holds a
 * current-activity reference through its accessors, plus static marking colors and a badge count
 * shared across the app.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.syratec.util.CustomMD5FileNameGenerator;
import com.syratec.util.SharedUtility;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import io.fabric.sdk.android.Fabric;

import java.io.File;

public class SyraTecMobilApplication extends MultiDexApplication {
    public static final String markedColor = "#aa0000";
    public final static String markedTextColor = "#ffffff";
    /**
     * Static and assigned in onCreate, so code reading it must run after the application has been
     * created.
     */
    public static SharedUtility sharedUtility;
    public final static ImageLoader imageLoader = ImageLoader.getInstance();
    public static int badgeCount = 0;
    /**
     * Holds whichever activity was last passed to setCurrentActivity; nothing in this class clears
     * it.
     */
    private Activity currentActivity = null;

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        sharedUtility = new SharedUtility(this);

        Context context = getApplicationContext();
        // The cachePath resource is appended directly to the Pictures path, so it must begin with
        // a path separator.
        String cachePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + getResources().getString(R.string.cachePath);
        CustomMD5FileNameGenerator fileName = new CustomMD5FileNameGenerator();

        // Decoding threads run at priority 3, two below normal; LIFO loads the most recently
        // requested images first; only one size per image is kept in memory; and disk file names
        // come from CustomMD5FileNameGenerator.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(fileName)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCache(new UnlimitedDiskCache(new File(cachePath)))
                .diskCacheFileCount(100)
                .writeDebugLogs()
                .build();
        // The shared static loader is configured only here, so every other ImageLoader use depends
        // on this running first.
        imageLoader.init(config);
        // Subscribes this install so messages sent to the "syraTecMobil" topic reach it.
        FirebaseMessaging.getInstance().subscribeToTopic("syraTecMobil");
    }
}
