package com.syratec.pushnotification;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class GCMProcessor {
    /**
     * Sender ID (project number) used for cloud messaging.
     */
    public static String SENDER_ID = "YOUR_SENDER_ID";

    /**
     * Tag used on log messages.
     */
    public static String TAG = "SyraTec_GoogleCloud";

    /**
     * Property used to store the app version.
     */
    private static final String PROPERTY_APP_VERSION = "appVersion";

    /**
     * The request code used to start Google Play Services resolution (if needed).
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    private static final String PROPERTY_REG_ID = "registration_id";

    /**
     * Returns true when no usable registration id is stored, meaning none at all or one saved
     * under another app version. When Play services are unavailable, the error dialog is shown
     * first and then an exception is thrown.
     */
    public static boolean checkRegisterNeeded(Activity mainActivity) throws Exception{
        //check if play services available on device
        boolean servicesAvailable = checkPlayServices(mainActivity);
        if(servicesAvailable) {
            Context appContext = mainActivity.getApplicationContext();

            String registrationId = getRegistrationId(appContext);

            // getRegistrationId returns an empty string for every "not registered" case, never
            // null.
            if (registrationId.isEmpty()) {
                return true;
            }
            return false;
        }
        else{
            //play servisleri bu cihaza uygun değil fırla exep
            throw new Exception("Play servisleri bu uygulama için kullanılabilir değildir...");
        }
    }

    /**
     * Returns device registration id for GCM, stored before
     * @param contextCall target application context
     * @return registration id
     */
    public static String getRegistrationId(Context contextCall) {
        final SharedPreferences prefs = AppPreferences.getGCMPreferences(contextCall);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            return "";
        }
        // Check if app was updated; if so, the stored registration ID is treated as missing.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = AppPreferences.getAppVersion(contextCall);
        // The stored version defaults to Integer.MIN_VALUE, so an id saved without a version never
        // matches a real version code.
        if (registeredVersion != currentVersion) {
            Log.i(TAG, "App version changed.");
            return "";
        }
        return registrationId;
    }

    /**
     * Check if play services installed in current device
     * @param main MainActivtiy is needed
     * @return play services availble information
     */
    public static boolean checkPlayServices(Activity main) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(main);
        // Any result other than SUCCESS shows the Play services error dialog with request code
        // 9000 and reports the device as unsupported.
        if (result != ConnectionResult.SUCCESS) {

            Dialog dialog = googleAPI.getErrorDialog(main, result,
                    PLAY_SERVICES_RESOLUTION_REQUEST);
            dialog.show();

            Log.i(TAG, "This device is not supported.");
            return false;
        } else {
            return true;
        }
    }
    /**
     * Stores the registration ID and the app versionCode in the application's
     * {@code SharedPreferences}.
     */
    public static void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = AppPreferences.getGCMPreferences(context);
        int appVersion = AppPreferences.getAppVersion(context);
        Log.i(TAG, "Saving regId on app version " + appVersion);
        // The id and the version are written in one edit, so they are always saved together.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        // commit writes synchronously, so a getRegistrationId call right after this sees the new
        // values.
        editor.commit();
    }
}
