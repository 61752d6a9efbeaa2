/*
 * Static helpers shared by the pushnotification classes: one private SharedPreferences instance
 * named after SplashActivity's simple name, created on first request and cached, the app's
 * versionCode from PackageManager, and a broadcast carrying a title and message under
 * DISPLAY_MESSAGE_ACTION.
 */
package com.syratec.pushnotification;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.syratec.izmirbuyuksehirbelediyesi.SplashActivity;

public class AppPreferences {
    public static final String DISPLAY_MESSAGE_ACTION =
            "com.syratec.pushnotification.DISPLAY_MESSAGE";

    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_TITLE = "title";

    /**
     * Set by the first getGCMPreferences call and reused afterwards, whatever context later calls
     * pass.
     */
    public static SharedPreferences prefs;

    public static SharedPreferences getGCMPreferences(Context contextCall) {
        if(prefs == null){
            prefs = contextCall.getSharedPreferences(SplashActivity.class.getSimpleName(), Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    public static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // GCMProcessor stores this number next to the registration id and compares against it
            // when reading the id back.
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }
    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param title title of message
     * @param message message to be displayed.
     */
    public static void displayMessage(Context context, String title, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MESSAGE, message);
        // Receivers registered for DISPLAY_MESSAGE_ACTION read the two values back under the
        // EXTRA_TITLE and EXTRA_MESSAGE keys.
        context.sendBroadcast(intent);
    }

}
