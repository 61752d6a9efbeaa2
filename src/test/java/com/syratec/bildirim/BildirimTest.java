/*
 * Robolectric tests of push handling: a data message shown as a notification, a new token sent to
 * StubServer, the main menu registering its token without adding it twice, the instance-ID
 * service, and GCMProcessor's stored registration id. The services are found the way the system
 * finds them, by resolving the manifest's intent action, so these tests depend on the manifest
 * declarations. Registrations are checked through BildirimArea.KAYITLI_TOKENLAR, a static map from
 * token to a number.
 */
package com.syratec.bildirim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.syratec.Bekle;
import com.syratec.db.LocalDb;
import com.syratec.entity.KullaniciKaydetEntity;
import com.syratec.ibbservice.IAsyncTaskActivity;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.izmirbuyuksehirbelediyesi.AnaMenulerActivity;
import com.syratec.pushnotification.GCMProcessor;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BildirimArea;

/** J77, J78, J81 and the push token registration (SOAP-11 KullaniciKaydet). */
@RunWith(RobolectricTestRunner.class)
public class BildirimTest {

    @BeforeClass
    public static void sunucu() {
        Bekle.sunucu();
    }

    /**
     * A minimal IAsyncTaskActivity that keeps only the post-execute result. sonuc stays null until
     * the task has finished, and the tests wait on that.
     */
    public static class Alici implements IAsyncTaskActivity {
        Object sonuc;

        @Override
        public void onAsyncTaskPreExecute(int processId, IBBServiceAsyncTask task) {
        }

        @Override
        public void onAsyncTaskPostExecute(Object result, int processId) {
            sonuc = result;
        }
    }

    /** The service the manifest declares for the push action, created as the system creates it. */
    private static Service servis(String eylem) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(eylem).setPackage(ctx.getPackageName());
        // resolveService returns null when no service in the package handles the action, and the
        // next line would then throw a NullPointerException.
        ResolveInfo bulunan = ctx.getPackageManager().resolveService(intent, 0);
        Class<? extends Service> sinif = Class.forName(bulunan.serviceInfo.name).asSubclass(Service.class);
        // create() runs the service's onCreate before the test delivers anything to it.
        return Robolectric.buildService(sinif, intent).create().get();
    }

    @Test
    public void j77MesajBildirimGosterirYeniTokenSunucuyaGider() throws Exception {
        FirebaseMessagingService servis = (FirebaseMessagingService) servis("com.google.firebase.MESSAGING_EVENT");
        Bundle veri = new Bundle();
        // The payload sits under a single "notification" key as a JSON string, holding a message
        // and an empty url.
        veri.putString("notification", "{\"message\":\"Alsancak'ta su kesintisi\",\"url\":\"\"}");
        servis.onMessageReceived(new RemoteMessage(veri));

        NotificationManager nm = (NotificationManager) servis.getSystemService(Context.NOTIFICATION_SERVICE);
        // This takes the first posted notification and throws if onMessageReceived posted none.
        Notification bildirim = shadowOf(nm).getAllNotifications().get(0);
        assertNotNull(nm.getNotificationChannel(bildirim.getChannelId()));
        assertEquals("Alsancak'ta su kesintisi", bildirim.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent returns the Intent wrapped in the PendingIntent, so the tap target can be
        // checked without sending it.
        Intent hedef = shadowOf(bildirim.contentIntent).getSavedIntent();
        assertEquals(AnaMenulerActivity.class.getName(), hedef.getComponent().getClassName());

        servis.onNewToken("yeni-token-77");
        // Waits until StubServer has recorded the new token; the number stored with it must be 2.
        Bekle.kadar(() -> BildirimArea.KAYITLI_TOKENLAR.containsKey("yeni-token-77"));
        assertEquals(Integer.valueOf(2), BildirimArea.KAYITLI_TOKENLAR.get("yeni-token-77"));
        assertTrue(new LocalDb(servis.getApplicationContext()).checkTableExists("KullaniciEntity"));
    }

    @Test
    public void anaMenuTokeniKaydederAyniTokenIkinciKezEklenmez() {
        // The token is read up front, so the map lookups below can use the same value the menu
        // registers.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        Robolectric.buildActivity(AnaMenulerActivity.class).setup();
        Bekle.kadar(() -> BildirimArea.KAYITLI_TOKENLAR.containsKey(token));
        // The map's size after the menu's registration is the baseline for the repeated call
        // below.
        int kayitSayisi = BildirimArea.KAYITLI_TOKENLAR.size();

        Alici alici = new Alici();
        // Registers the same token with the same number 2 again, this time directly and not
        // through the menu.
        KullaniciKaydetEntity.kullaniciKaydet(alici, 0, token, 2);
        Bekle.kadar(() -> alici.sonuc != null);

        assertEquals(token, ((KullaniciKaydetEntity) alici.sonuc).getTokenId());
        // The map size must be unchanged after the repeated registration, even though that call
        // still returned an entity.
        assertEquals(kayitSayisi, BildirimArea.KAYITLI_TOKENLAR.size());
    }

    @Test
    public void j78InstanceIdServisiBaslar() throws Exception {
        Service servis = servis("com.google.firebase.INSTANCE_ID_EVENT");
        assertEquals("com.syratec.AppFirebase.MyFirebaseInstanceIDService", servis.getClass().getName());
        // A null from onBind means the service cannot be bound.
        assertNull(servis.onBind(new Intent()));
    }

    @Test
    public void j81PlayServisleriVarKayitIdSaklanir() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh Activity has no stored id, so registration counts as needed; once an id is
        // stored, it no longer does.
        assertTrue(GCMProcessor.checkRegisterNeeded(activity));
        GCMProcessor.storeRegistrationId(activity, "gcm-kayit-81");
        assertEquals("gcm-kayit-81", GCMProcessor.getRegistrationId(activity));
        assertFalse(GCMProcessor.checkRegisterNeeded(activity));
    }
}
