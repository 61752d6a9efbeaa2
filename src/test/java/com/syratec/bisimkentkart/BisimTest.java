/*
 * Robolectric tests of the BİSİM station list reached from the transport menu, and of the route
 * map opened from a station row. Both tests open the list the same way, by clicking the menu
 * button and building the started activity from its Intent. They then wait until the adapter is
 * set. The route test first fixes a GPS location, then checks the map's polylines in walking mode
 * and again after switching to driving. Row positions 0, 1, 3, 5 and 8 depend on the order of
 * StubServer's station data.
 */
package com.syratec.bisimkentkart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.syratec.Bekle;
import com.syratec.izmirbuyuksehirbelediyesi.HaritaActivty;
import com.syratec.izmirbuyuksehirbelediyesi.R;
import com.syratec.ulasim.UlasimBisimIstasyonListesiActivity;
import com.syratec.ulasim.UlasimMenulerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J33 BİSİM stations (Ulaşım → BİSİM) and J34 the route to a station. */
@RunWith(RobolectricTestRunner.class)
public class BisimTest {

    @BeforeClass
    public static void sunucu() {
        Bekle.sunucu();
    }

    /**
     * Returns the text of one TextView inside a row view; it throws if the id is not in that row.
     */
    private static String yazi(View satir, int id) {
        return ((TextView) satir.findViewById(id)).getText().toString();
    }

    private static UlasimBisimIstasyonListesiActivity istasyonlar() {
        UlasimMenulerActivity menu = Robolectric.buildActivity(UlasimMenulerActivity.class).setup().get();
        menu.findViewById(R.id.imgBtnUlasimAnaMenuBisim).performClick();
        // The screen is built from the Intent the menu recorded, so it gets whatever extras the
        // menu put in.
        return Robolectric.buildActivity(UlasimBisimIstasyonListesiActivity.class, shadowOf(menu).getNextStartedActivity())
                .setup().get();
    }

    /** J33: the stations without the two service rows; bikes and free slots of each add up to its capacity. */
    @Test
    public void istasyonlarBisikletVeBosParkSayisiylaListelenir() {
        UlasimBisimIstasyonListesiActivity a = istasyonlar();
        ListView liste = a.findViewById(R.id.lstBisimIstasyonListesi);
        // The adapter is only present once the station data has been set, so its presence marks
        // the load as done.
        Bekle.kadar(() -> liste.getAdapter() != null);
        assertEquals(9, liste.getAdapter().getCount());
        View alsancak = liste.getAdapter().getView(0, null, liste);
        assertEquals("Alsancak", yazi(alsancak, R.id.lstTxtBisimAdapterIstasyonAdi));
        // Only the sum of 24 is checked, so the split between bikes and free slots may differ from
        // one answer to the next.
        assertEquals(24, Integer.parseInt(yazi(alsancak, R.id.lstBisimAdapterBisikletSayisi))
                + Integer.parseInt(yazi(alsancak, R.id.lstBisimAdapterBosPark)));
        View saygun = liste.getAdapter().getView(3, null, liste);
        assertEquals("Ahmed Adnan Saygun Sanat Merkezi", yazi(saygun, R.id.lstTxtBisimAdapterIstasyonAdi));
        // Üçkuyular is out of service: no bikes, every slot free.
        View uckuyular = liste.getAdapter().getView(5, null, liste);
        assertEquals("0", yazi(uckuyular, R.id.lstBisimAdapterBisikletSayisi));
        assertEquals("22", yazi(uckuyular, R.id.lstBisimAdapterBosPark));
        // The mobile station (id 1200) has no route.
        liste.getAdapter().getView(8, null, liste).findViewById(R.id.imgBtnBisimYolCiz).performClick();
        // A null next activity means the click started nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** J34: the row's route button opens the map; the stand-in's route runs from the GPS fix to the station, stepped when driving. */
    @Test
    public void istasyonaYolTarifiCizilir() {
        // The permissions and the fix are set before any screen is built; the route's start point
        // (38.4237, 27.1428) checked below comes from this fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(38.4237);
        l.setLongitude(27.1428);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);

        UlasimBisimIstasyonListesiActivity a = istasyonlar();
        ListView liste = a.findViewById(R.id.lstBisimIstasyonListesi);
        Bekle.kadar(() -> liste.getAdapter() != null);
        liste.getAdapter().getView(1, null, liste).findViewById(R.id.imgBtnBisimYolCiz).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        // The extra named KoorX holds 38.4215, which is the latitude the driving route ends at
        // below.
        assertEquals("38.4215", i.getStringExtra("KoorX"));
        HaritaActivty h = Robolectric.buildActivity(HaritaActivty.class, i).setup().get();
        // The getMapAsync callback stores the map in a one-element array so that the lambda can
        // write to it.
        GoogleMap[] m = new GoogleMap[1];
        ((SupportMapFragment) h.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(g -> m[0] = g);
        // Waits both for the map and for the first route to be drawn on it.
        Bekle.kadar(() -> m[0] != null && !m[0].getPolylines().isEmpty());
        // Walking: a straight line in 4 pieces.
        assertEquals(4, m[0].getPolylines().size());
        // The first marker's title is the station's name.
        assertEquals("Konak Pier", m[0].getMarkers().get(0).getTitle());

        // radio1 switches the map to driving and the route is drawn again, so the wait is for the
        // polyline count to become 2.
        h.findViewById(R.id.radio1).performClick();
        Bekle.kadar(() -> m[0].getPolylines().size() == 2);
        // Driving: north/south first, then east/west to the station.
        LatLng baslangic = m[0].getPolylines().get(0).getPoints().get(0);
        LatLng kose = m[0].getPolylines().get(1).getPoints().get(0);
        LatLng varis = m[0].getPolylines().get(1).getPoints().get(1);
        // Traced: the start (38.4237, 27.1428) is the fix, the corner (38.4215, 27.1428) keeps the
        // fix's longitude with the station's latitude, and the end (38.4215, 27.1280) is the
        // station.
        assertEquals(38.4237, baslangic.latitude, 1e-5);
        assertEquals(27.1428, baslangic.longitude, 1e-5);
        assertEquals(38.4215, kose.latitude, 1e-5);
        assertEquals(27.1428, kose.longitude, 1e-5);
        assertEquals(38.4215, varis.latitude, 1e-5);
        assertEquals(27.1280, varis.longitude, 1e-5);
        // The expected title has two spaces before İstasyonu and is matched exactly.
        assertEquals("Konak Pier  İstasyonu Yol Tarifi", ((TextView) h.findViewById(R.id.txt_HaritaMenuBaslik)).getText().toString());
    }
}
