package com.syratec.kameralar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the city camera screens. While a screen is in front, every connectivity change updates
 * NetworkUtil (isConnection, didChangedIPAddress) and is passed to connectionStatusChange.
 */
public class IzmirActivity extends AppCompatActivity {

    private final BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkUtil.getConnectivityStatusString(context, false);
            connectionStatusChange(NetworkUtil.isConnection);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        unregisterReceiver(connectionReceiver);
        super.onPause();
    }

    /**
     * Called on every connectivity change; subclasses override it to react. Does nothing here.
     */
    public void connectionStatusChange(Boolean isConnected) {
    }
}
