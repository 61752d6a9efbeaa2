/*
 * Handles Firebase Cloud Messaging callbacks for the app. When a new token arrives, it is saved
 * through KullaniciKaydetEntity and checked with TokenCheck, and then the KullaniciEntity table is
 * created in the local database if it does not exist. When a data message arrives with a
 * "notification" entry, that entry is parsed as JSON and shown as a system notification. Tapping
 * the notification opens either the main menu or the given URL. Each message that has data also
 * raises the application-wide badge counter held in SyraTecMobilApplication.
 */
package com.syratec.AppFirebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.syratec.db.LocalDb;
import com.syratec.entity.KullaniciEntity;
import com.syratec.entity.KullaniciKaydetEntity;
import com.syratec.izmirbuyuksehirbelediyesi.AnaMenulerActivity;
import com.syratec.izmirbuyuksehirbelediyesi.R;
import com.syratec.izmirbuyuksehirbelediyesi.SyraTecMobilApplication;
import com.syratec.util.TokenCheck;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "SyraTec_GoogleCloud";
    /**
     * The channel id is used both when the channel is created and when the builder is made. On
     * Android 8 and later the two must match, or the notification is not shown.
     */
    private static final String KANAL = "bildirimler";

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // The token is registered before it is logged, so the log line appears only after
        // registration and the token check have returned.
        sendRegistrationToServer(s);
        Log.e("NEW_TOKEN",s);
    }

    private void sendRegistrationToServer(String token){
        KullaniciKaydetEntity.kullaniciKaydet(this,0,token,2);
        try {
            // This call can throw ExecutionException and InterruptedException, so it blocks until
            // asynchronous work finishes. Either failure is only printed, and the method still
            // goes on to the table check.
            TokenCheck.CheckTokenAndUpdate(this);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        LocalDb db = new LocalDb(getApplicationContext());
        // The table is created only when it is missing, so later token refreshes leave the
        // existing table and its rows alone.
        if(!db.checkTableExists("KullaniciEntity")){
            db.createTable(KullaniciEntity.class);
        }



    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
    	
        // Messages with an empty data map are ignored completely and do not change the badge
        // count.
        if (remoteMessage.getData().size() > 0) {
            // The badge is raised before the "notification" key is checked. A data message without
            // that key, or with invalid JSON, still adds one to the count even though no
            // notification is shown.
            SyraTecMobilApplication.badgeCount++;

            JSONObject json = null;
            try {
                String notification = remoteMessage.getData().get("notification");
                if (notification == null) {
                    return;
                }
                // If the value is not valid JSON, a JSONException is thrown and only printed, and
                // no notification is posted.
                json = new JSONObject(notification);
                sendNotification(json);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }                         
    }


    /**
     * Shows the message as a notification whose tap target is built from the message JSON: the
     * main menu when there is no URL, otherwise a view of that URL.
     */
    private void sendNotification(JSONObject json) {

        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);


        // The same timestamp is used as the notification's displayed time and, after the cast
        // below, as its id.
        long when = System.currentTimeMillis();  

        String message = null, urlStr = null;


            try {
                // getString throws when a key is missing. If "message" is missing, the url is
                // never read, so urlStr stays null and the main menu opens with empty text. If
                // only "url" is missing, the message is kept.
                message = json.getString("message");
                urlStr	 = json.getString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // Without a URL the main menu is opened, otherwise the URL is viewed
            Intent notificationIntent;
            if(urlStr == null || urlStr.equals("")){
                notificationIntent = new Intent(this, AnaMenulerActivity.class);
            }else{
                notificationIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(urlStr));
            }

            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Android 8+ shows a notification only on a channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists does not add a second channel, so
                // this can safely run for every message.
                mNotificationManager.createNotificationChannel(new NotificationChannel(KANAL, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
            // FLAG_IMMUTABLE is required for PendingIntents on newer Android versions. With
            // request code 0, intents that compare equal share one PendingIntent, and
            // FLAG_UPDATE_CURRENT refreshes it.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, KANAL)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(message)
                    .setWhen(when)
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent);
            // The cast keeps only the low 32 bits of the millisecond time, so the id may be
            // negative. Messages posted in different milliseconds get different ids and appear as
            // separate entries.
            mNotificationManager.notify((int) when, builder.build());
    }

}
