/*
 * Robolectric tests of three parts. NetworkChangeReceiver must pass a connectivity change to the
 * activity set as its current context. A SlidingDrawer screen's button must show a toast, and a
 * plain test screen must show its label. The connectivity test sends a real CONNECTIVITY_ACTION
 * broadcast after changing the shadowed ConnectivityManager, so the receiver has to be registered
 * for that action.
 */
package com.syratec.bildirim;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.syratec.izmirbuyuksehirbelediyesi.R;
import com.syratec.izmirbuyuksehirbelediyesi.SlidingDrawerTestActivity;
import com.syratec.izmirbuyuksehirbelediyesi.TestAmacli;
import com.syratec.network.INetworkRecevier;
import com.syratec.network.NetworkChangeReceiver;
import com.syratec.network.NetworkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** J80 (connectivity receiver), J74 and J75 (leftover screens). */
@RunWith(RobolectricTestRunner.class)
public class DigerEkranlarTest {

    /**
     * durum starts at -1 and holds the last status that the receiver passed in.
     */
    public static class AgDinleyen extends Activity implements INetworkRecevier {
        int durum = -1;

        @Override
        public void NetworkRecevier(int connStatu) {
            durum = connStatu;
        }
    }

    @Test
    public void j80BaglantiDegisimiEtkinligeUlasir() {
        AgDinleyen activity = Robolectric.buildActivity(AgDinleyen.class).setup().get();
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // The test starts with no active network, so the broadcast below reports a change to
        // Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The receiver needs the activity to call back, so it must be set before the broadcast is
        // sent.
        NetworkChangeReceiver.setCurrentContext(activity);

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Broadcast delivery is queued on the main looper, so the looper must be idled before the
        // activity's field is read.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(NetworkUtil.TYPE_WIFI, activity.durum);
    }

    @Test
    public void j74CekmeceAcilirDugmeToastGosterir() {
        SlidingDrawerTestActivity activity = Robolectric.buildActivity(SlidingDrawerTestActivity.class).setup().get();
        ((SlidingDrawer) activity.findViewById(R.id.slidingDrawer)).open();
        ImageButton tutamac = activity.findViewById(R.id.handle);
        // getCreatedFromResId tells which drawable resource the handle's image was made from.
        assertEquals(R.drawable.ic_maps_drawer_ac, shadowOf(tutamac.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.click).performClick();
        assertEquals("The button is clicked", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j75TestAmacliAcilir() {
        TestAmacli activity = Robolectric.buildActivity(TestAmacli.class).setup().get();
        // Takes the first child under android.R.id.content, the activity's root layout, whose own
        // first child must be the label.
        ViewGroup kok = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Test", ((TextView) kok.getChildAt(0)).getText().toString());
    }
}
