/*
 * Tracks the device's connection type and Wi-Fi access point in static fields, so each result
 * depends on the previous call. getConnectivityStatusString calls getConnectivityStatus, which
 * moves the current values into the previous slots before reading the active network. It then
 * compares the two to set didChangedIPAddress. This class only ever sets that flag to true after
 * its initializer.
 */
package com.syratec.kameralar;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.syratec.izmirbuyuksehirbelediyesi.R;

public class NetworkUtil {
    public static final int TYPE_NOT_CONNECTED = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    public static String previousWIFIBSSID;
    public static String currentWIFIBSSID;
    public static Boolean didChangedIPAddress;
    public static Boolean isConnection;
    /**
     * TYPE_* values of the last two checks; both start at TYPE_NOT_CONNECTED.
     */
    private static int previousType;
    private static int currentType;

    static {
        isConnection = didChangedIPAddress = false;
        previousType = currentType = 0;
        currentWIFIBSSID = previousWIFIBSSID = "";
    }

    private static int getConnectivityStatus(Context context) {
        // Shifted before the lookup so previousType takes whatever currentType held before this
        // call.
        previousType = currentType;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork;
        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        } else {
            return 0;
        }

        // Only Wi-Fi and mobile are recognized; any other active network type returns
        // TYPE_NOT_CONNECTED.
        if (null != activeNetwork) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {

                currentType = TYPE_WIFI;
                // The access point's BSSID lets a move between two Wi-Fi networks count as a
                // change even though the type stays TYPE_WIFI.
                previousWIFIBSSID = currentWIFIBSSID;
                currentWIFIBSSID = getWIFINetworkBSSID(context);
                return TYPE_WIFI;
            }

            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                currentType = TYPE_MOBILE;
                return TYPE_MOBILE;
            }
        }
        return TYPE_NOT_CONNECTED;
    }

    /**
     * Returns the localized label and sets isConnection. With skipIpAddressChangeControl true, the
     * comparison is skipped, but the fields are still shifted, so the next call compares against
     * this one.
     */
    public static String getConnectivityStatusString(Context context, Boolean skipIpAddressChangeControl) {
        int conn = getConnectivityStatus(context);
        String status = null;
        if (conn == TYPE_WIFI) {
            status = context.getString(R.string.wifi_enabled);
            isConnection = true;
        } else if (conn == TYPE_MOBILE) {
            status = context.getString(R.string.mobile_data_enabled);
            isConnection = true;
        } else if (conn == TYPE_NOT_CONNECTED) {
            status = context.getString(R.string.is_not_connection);
            isConnection = false;
        }
        if (!skipIpAddressChangeControl) {
            if (currentType != previousType) {
                didChangedIPAddress = true;
            } else if (currentType == TYPE_WIFI) {
                // E.g. Wi-Fi on access point A, then on B: both types are TYPE_WIFI but the BSSIDs
                // differ, so the flag is set.
                if (!currentWIFIBSSID.equalsIgnoreCase(previousWIFIBSSID)) {
                    didChangedIPAddress = true;
                }
            }
        }
        return status;
    }

    private static String getWIFINetworkBSSID(Context context) {
        String BSSID = "";
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wm.getConnectionInfo();
        if (wifiInfo != null && wifiInfo.getBSSID() != null) {
            BSSID = wifiInfo.getBSSID();
        }
        return BSSID;
    }

}
