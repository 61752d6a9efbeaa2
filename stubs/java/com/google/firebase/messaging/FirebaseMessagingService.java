// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase Cloud Messaging, needs Google Play services):
// a plain Service; the push channel calls onNewToken/onMessageReceived (a test can call them with a RemoteMessage).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
