/*
 * Opens the WizmirNet map from the service-guide menu, waits for the map and its markers, and
 * checks the pins. It also checks that tapping an info window starts turn-by-turn navigation, and
 * that opening the screen a second time still gives six markers. On the second opening the test
 * waits until the OkHttp dispatcher of the shared Retrofit client has no running calls, then idles
 * the main looper. Any late answer is then applied before the markers are counted.
 */
package com.syratec.bisimkentkart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.syratec.Bekle;
import com.syratec.izmirbuyuksehirbelediyesi.HizmetRehberiMenuActivity;
import com.syratec.izmirbuyuksehirbelediyesi.KablosuzAgNoktalariActivity;
import com.syratec.izmirbuyuksehirbelediyesi.R;
import com.syratec.util.RetrofitApiClient;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J49 WizmirNet Wi-Fi points (Hizmet Rehberi → WizmirNet). */
@RunWith(RobolectricTestRunner.class)
public class WizmirNetTest {

    @BeforeClass
    public static void sunucu() {
        Bekle.sunucu();
    }

    /** The points in service are pinned (comma decimals too), once each when opened again; an info window tap starts navigation. */
    @Test
    public void hizmettekiNoktalarHaritadaGosterilir() {
        HizmetRehberiMenuActivity menu = Robolectric.buildActivity(HizmetRehberiMenuActivity.class).setup().get();
        // The menu click only records the start intent; the map screen is built from that intent
        // so the extras pass through unchanged.
        menu.findViewById(R.id.imgBtnWizmirNet).performClick();
        KablosuzAgNoktalariActivity a = Robolectric.buildActivity(KablosuzAgNoktalariActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        GoogleMap[] m = new GoogleMap[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.mapWizmirNet)).getMapAsync(g -> m[0] = g);
        // Both conditions are needed, because getMapAsync sets m[0] first and the markers are
        // added later.
        Bekle.kadar(() -> m[0] != null && !m[0].getMarkers().isEmpty());
        assertEquals(6, m[0].getMarkers().size());
        // Index 3 relies on the markers being added in the order the points arrive.
        Marker bornova = m[0].getMarkers().get(3);
        assertEquals("Bornova Küçükpark", bornova.getTitle());
        assertEquals("Bornova - Kazım Dirik Mah.", bornova.getSnippet());
        assertEquals(38.4652, bornova.getPosition().latitude, 1e-9);
        assertEquals("Göztepe Sahil", m[0].getMarkers().get(5).getTitle());

        m[0].clickInfoWindow(bornova);
        Intent yol = shadowOf(a).getNextStartedActivity();
        // The navigation URI carries latitude and longitude joined by a comma, printed as double
        // values, so 27.2180 shows as 27.218.
        assertEquals("google.navigation:q=38.4652,27.218", yol.getData().toString());

        // Opened again: each point once, after the server's answer.
        menu.findViewById(R.id.imgBtnWizmirNet).performClick();
        KablosuzAgNoktalariActivity b = Robolectric.buildActivity(KablosuzAgNoktalariActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        ((SupportMapFragment) b.getSupportFragmentManager().findFragmentById(R.id.mapWizmirNet)).getMapAsync(g -> m[0] = g);
        // The factory from RetrofitApiClient.getClient is cast to OkHttpClient to reach its
        // dispatcher. A runningCallsCount of 0 means no request from this client is still in
        // flight.
        Dispatcher istekler = ((OkHttpClient) RetrofitApiClient.getClient().callFactory()).dispatcher();
        Bekle.kadar(() -> istekler.runningCallsCount() == 0 && !m[0].getMarkers().isEmpty());
        // Idling the main looper runs the callbacks queued by the finished calls. A second drawing
        // of the points would then show up in the count below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, m[0].getMarkers().size());
    }
}
