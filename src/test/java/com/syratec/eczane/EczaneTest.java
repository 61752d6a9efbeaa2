/*
 * Covers the pharmacy screens. It checks the menu navigation, the nearest on-duty pharmacy
 * measured from a simulated GPS fix, the region list and its detail screen, and the route map.
 * gps() runs before each test: it grants location permissions, enables the GPS provider and feeds
 * a fix near Basmane. The expected pharmacy names, distances and coordinates change with the
 * weekday parity held in TEK_GUN. The harita helper waits for the map of the R.id.map fragment,
 * which the nearest-pharmacy, detail and route screens share.
 */
package com.syratec.eczane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.syratec.Bekle;
import com.syratec.izmirbuyuksehirbelediyesi.AnaMenulerActivity;
import com.syratec.izmirbuyuksehirbelediyesi.EczaneBolgeListesiActivity;
import com.syratec.izmirbuyuksehirbelediyesi.EczaneEnYakinActivity;
import com.syratec.izmirbuyuksehirbelediyesi.EczaneHaritaActivty;
import com.syratec.izmirbuyuksehirbelediyesi.EczaneListesiActivity;
import com.syratec.izmirbuyuksehirbelediyesi.EczaneMenulerActivity;
import com.syratec.izmirbuyuksehirbelediyesi.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

/** J50–J53: the pharmacy menu, the nearest on-duty pharmacy, the on-duty list by region and the route map. */
@RunWith(RobolectricTestRunner.class)
public class EczaneTest {

    /** The stand-in's roster (data/eczane/eczaneler.json) alternates most regions between odd and even ISO week days. */
    private static final boolean TEK_GUN = LocalDate.now(ZoneId.of("Europe/Istanbul")).getDayOfWeek().getValue() % 2 == 1;

    /**
     * Set in gps() before each test; gpsKapaliykenAyarlarSorulur uses it to switch the GPS
     * provider off again.
     */
    private LocationManager konum;

    /**
     * Runs once before all tests in this class; every test that reads pharmacy data then waits for
     * its answer.
     */
    @BeforeClass
    public static void sunucu() {
        Bekle.sunucu();
    }

    /** A GPS fix in Basmane, İzmir. */
    @Before
    public void gps() {
        // Both fine and coarse location are granted so the screens can read the fix without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        konum = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // The provider has to be enabled before the fix is simulated; the GPS-off test disables it
        // again afterwards.
        shadowOf(konum).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(38.4237);
        l.setLongitude(27.1428);
        l.setAccuracy(10);
        l.setTime(System.currentTimeMillis());
        // simulateLocation hands this fix to the shadow LocationManager. The expected distances
        // 199.0 and 961.0 and the route's start point are measured from 38.4237, 27.1428.
        shadowOf(konum).simulateLocation(l);
    }

    /**
     * Returns the GoogleMap of the fragment with id R.id.map once getMapAsync has delivered it. A
     * one-element array lets the lambda store the map, and the wait ends when it is set.
     */
    private static GoogleMap harita(FragmentActivity a) {
        GoogleMap[] m = new GoogleMap[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(g -> m[0] = g);
        Bekle.kadar(() -> m[0] != null);
        return m[0];
    }

    /** J50: the image and the button of each entry open the nearest pharmacy and the region list. */
    @Test
    public void menuEnYakinVeTumEczaneleriAcar() {
        EczaneMenulerActivity menu = Robolectric.buildActivity(EczaneMenulerActivity.class).setup().get();
        // The two arrays run in parallel: at indexes 0–1, both the image and the button must start
        // EczaneEnYakinActivity, and at indexes 2–3 both must start EczaneBolgeListesiActivity.
        int[] dugmeler = {R.id.imageView0, R.id.imgBtnEczaneAnaMenuEnYakin, R.id.imageView1, R.id.imgBtnEczaneAnaMenuTumu};
        Class<?>[] ekranlar = {EczaneEnYakinActivity.class, EczaneEnYakinActivity.class,
                EczaneBolgeListesiActivity.class, EczaneBolgeListesiActivity.class};
        for (int i = 0; i < dugmeler.length; i++) {
            // getNextStartedActivity consumes the intent, so each click is checked against the
            // start it caused alone.
            menu.findViewById(dugmeler[i]).performClick();
            assertEquals(ekranlar[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** J51: today's on-duty pharmacy nearest to the GPS fix, its distance in metres and its marker. */
    @Test
    public void enYakinNobetciEczaneyiGosterir() {
        EczaneEnYakinActivity a = Robolectric.buildActivity(EczaneEnYakinActivity.class).setup().get();
        TextView uzaklik = a.findViewById(R.id.txtEczaneUzaklik);
        // The distance text stays empty until the on-duty data has been processed, so a non-empty
        // text marks the end of loading.
        Bekle.kadar(() -> uzaklik.getText().length() > 0);
        TextView baslik = a.findViewById(R.id.textViewBaslik);
        // The pharmacy on duty depends on TEK_GUN. For example, on a Wednesday (ISO day 3, odd)
        // the Alsancak pharmacy at 961 m is the nearest; on a Tuesday (day 2) it is the Basmane
        // one at 199 m.
        if (TEK_GUN) {
            assertEquals("Pasaport Eczanesi / Alsancak", baslik.getText().toString());
            assertEquals("Mesafe: 961.0", uzaklik.getText().toString());
        } else {
            assertEquals("Basmane Eczanesi / Konak", baslik.getText().toString());
            assertEquals("Mesafe: 199.0", uzaklik.getText().toString());
        }
        // The first marker is the chosen pharmacy, so its latitude shows which branch of the
        // roster was used.
        LatLng yer = harita(a).getMarkers().get(0).getPosition();
        assertEquals(TEK_GUN ? 38.4305 : 38.4225, yer.latitude, 1e-9);
    }

    /** J51 with GPS off: the settings dialog; İptal goes to the main menu. */
    @Test
    public void gpsKapaliykenAyarlarSorulur() {
        // GPS is switched off before the screen is built, so the check at creation finds it
        // disabled and shows the settings dialog.
        shadowOf(konum).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        EczaneEnYakinActivity a = Robolectric.buildActivity(EczaneEnYakinActivity.class).setup().get();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("GPS Ayarları", shadowOf(d).getTitle().toString());
        // The negative button is İptal; pressing it must start the main menu.
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling runs the click handler queued on the main looper before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AnaMenulerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // With no fix the distance text stays empty.
        assertTrue(((TextView) a.findViewById(R.id.txtEczaneUzaklik)).getText().toString().isEmpty());
    }

    /** J52: today's on-duty pharmacies sorted by region (Turkish order); a row opens its detail. */
    @Test
    public void bolgeListesiVeEczaneDetayi() {
        EczaneBolgeListesiActivity a = Robolectric.buildActivity(EczaneBolgeListesiActivity.class).setup().get();
        ListView liste = a.findViewById(R.id.lstNobetciEczaneBolgeListesi);
        // The adapter is set only after the roster arrives, so a non-null adapter ends the wait.
        Bekle.kadar(() -> liste.getAdapter() != null);
        // populateItems makes the ListView create its child rows, so getChildAt can read them
        // without a real layout pass.
        shadowOf(liste).populateItems();
        // Expected order is Turkish alphabetical: Çiğli sorts between Buca and Karşıyaka. Plain
        // code-point order would put Ç after all ASCII letters.
        String[] bolgeler = {"Alsancak", "Bornova", "Buca", "Çiğli", "Karşıyaka", "Konak"};
        assertEquals(bolgeler.length, liste.getCount());
        for (int i = 0; i < bolgeler.length; i++) {
            assertEquals(bolgeler[i], ((TextView) liste.getChildAt(i).findViewById(R.id.txt_EczaneBolgeSatir)).getText().toString());
        }
        // Row 5 is Konak; the detail screen is built from the intent that this click started.
        shadowOf(liste).performItemClick(5);
        Intent detay = shadowOf(a).getNextStartedActivity();
        EczaneListesiActivity d = Robolectric.buildActivity(EczaneListesiActivity.class, detay).setup().get();
        TextView baslik = d.findViewById(R.id.textViewBaslik);
        TextView telefon = d.findViewById(R.id.txtEczaneTelefon);
        // Which Konak pharmacy is on duty again follows the weekday parity, as in the
        // nearest-pharmacy test.
        if (TEK_GUN) {
            assertEquals("Saat Kulesi Eczanesi / Konak", baslik.getText().toString());
            assertEquals("02324412030", telefon.getText().toString());
        } else {
            assertEquals("Basmane Eczanesi / Konak", baslik.getText().toString());
            assertEquals("0232 445 11 22", telefon.getText().toString());
        }
        // Longitude tells the two Konak pharmacies apart: 27.1290 on odd days and 27.1445 on even
        // days.
        assertEquals(TEK_GUN ? 27.1290 : 27.1445, harita(d).getMarkers().get(0).getPosition().longitude, 1e-9);
    }

    /** J53: the route from the GPS fix to the pharmacy, drawn from the stand-in's Directions answer once the map is ready. */
    @Test
    public void eczaneHaritasiYolCizer() {
        // KoorX carries the latitude and KoorY the longitude, both as strings; YerAdi becomes the
        // marker title.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EczaneHaritaActivty.class)
                .putExtra("KoorX", "38.4370").putExtra("KoorY", "27.1430")
                .putExtra("YerAdi", "Kordon Eczanesi").putExtra("MenuAdi", "Eczane Yol Tarifi");
        EczaneHaritaActivty a = Robolectric.buildActivity(EczaneHaritaActivty.class, i).setup().get();
        GoogleMap m = harita(a);
        // The polylines are drawn after the route answer arrives, which can be after the map is
        // ready, so the test waits for them to be non-empty.
        Bekle.kadar(() -> !m.getPolylines().isEmpty());
        List<Polyline> yol = m.getPolylines();
        // Walking (the default radio): a straight line in 4 pieces from the fix to the pharmacy.
        assertEquals(4, yol.size());
        // The first piece starts at the GPS fix from gps(), and the fourth piece's second point is
        // the pharmacy position from the intent extras.
        assertEquals(38.4237, yol.get(0).getPoints().get(0).latitude, 1e-5);
        assertEquals(27.1428, yol.get(0).getPoints().get(0).longitude, 1e-5);
        assertEquals(38.4370, yol.get(3).getPoints().get(1).latitude, 1e-5);
        assertEquals(27.1430, yol.get(3).getPoints().get(1).longitude, 1e-5);
        assertEquals("Kordon Eczanesi", m.getMarkers().get(0).getTitle());
    }
}
