/*
 * Checks the metro timetable tabs and the tram line screen reached from the Ulaşım menu; menudenAc
 * is shared with the other test classes. The metro test installs the GercekSekmeler shadows so the
 * TabActivity uses its layout's TabHost, and each tab's activity is created when that tab is first
 * selected. sekmeSeferleri reads the list from whichever tab activity is current. Native graphics
 * mode lays text out with real measurement, which makes the ellipsis check meaningful. The tram
 * test follows a line button to its map screen and waits for markers. It then checks the stops,
 * the direction swap and the timetable dialog.
 */
package com.syratec.ulasim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.syratec.Bekle;
import com.syratec.RetroClass.MetroSeferSaatleri;
import com.syratec.izmirbuyuksehirbelediyesi.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** J26 metro timetable and J27 tram line, opened from the Ulaşım menu. */
@RunWith(RobolectricTestRunner.class)
public class MetroTramvayTest {

    @BeforeClass
    public static void sunucu() {
        Bekle.sunucu();
    }

    /** Clicks a button of the Ulaşım menu and starts the screen it opens. */
    static <T extends Activity> T menudenAc(int dugme, Class<T> tur) {
        // setup runs the full create–start–resume sequence, so the menu's click listeners are in
        // place before the click.
        Activity menu = Robolectric.buildActivity(UlasimMenulerActivity.class).setup().get();
        menu.findViewById(dugme).performClick();
        // The click only records the intent. The target is built here with that same intent, so
        // its extras and component reach it.
        Intent acilan = shadowOf(menu).getNextStartedActivity();
        assertEquals(tur.getName(), acilan.getComponent().getClassName());
        return Robolectric.buildActivity(tur, acilan).setup().get();
    }

    /** Waits for the list of the current tab's activity and returns its rows. */
    static ListAdapter sekmeSeferleri(UlasimMetroTabPageActivity sayfa) {
        // The current activity comes from the LocalActivityManager; under Yonetici it is the last
        // tab activity started, so switching tabs changes which list is read.
        ListView liste = sayfa.getCurrentActivity().findViewById(R.id.lstMetroSeferler);
        Bekle.kadar(() -> liste.getAdapter() != null);
        return liste.getAdapter();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {GercekSekmeler.Grup.class, GercekSekmeler.Sekmeli.class,
            GercekSekmeler.Host.class, GercekSekmeler.Spec.class, GercekSekmeler.Yonetici.class})
    public void metroSekmeleriGunTipininSeferleriniGosterir() {
        UlasimMetroTabPageActivity sayfa = menudenAc(R.id.imgBtnUlasimAnaMenuMetro, UlasimMetroTabPageActivity.class);
        ListAdapter haftaIci = sekmeSeferleri(sayfa);
        // The three labels read whole on a 360x640 dp screen.
        for (int i = 0; i < 3; i++) {
            TextView etiket = sayfa.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            // getEllipsisCount(0) counts characters cut from the first line, and 0 means the label
            // fits. The label text is the failure message.
            assertEquals(etiket.getText().toString(), 0, etiket.getLayout().getEllipsisCount(0));
        }
        assertEquals(5, haftaIci.getCount());
        assertEquals("06:00 - 07:00", ((MetroSeferSaatleri) haftaIci.getItem(0)).getSeferSaatleri());
        assertEquals("4.5 dk.", ((MetroSeferSaatleri) haftaIci.getItem(1)).getAralikDk());

        // Index 2 is the third tab; clicking its view selects it, and its activity is created on
        // this first visit.
        sayfa.getTabWidget().getChildTabViewAt(2).performClick();
        ListAdapter pazar = sekmeSeferleri(sayfa);
        assertEquals(3, pazar.getCount());
        MetroSeferSaatleri ilk = (MetroSeferSaatleri) pazar.getItem(0);
        assertEquals("06:00 - 11:00", ilk.getSeferSaatleri());
        assertEquals("12.0 dk.", ilk.getAralikDk());
        assertEquals("20:00 - 00:20", ((MetroSeferSaatleri) pazar.getItem(2)).getSeferSaatleri());
    }

    @Test
    public void tramvayHattiDuraklariYonuVeSaatleriGosterir() {
        UlasimTramvayHatlarActivity hatlar = menudenAc(R.id.imgBtnUlasimAnaMenuTramvay, UlasimTramvayHatlarActivity.class);
        hatlar.findViewById(R.id.button2).performClick();
        Intent acilan = shadowOf(hatlar).getNextStartedActivity();
        // The second line button opens line id 3.
        assertEquals(3, acilan.getIntExtra("hatId", 0));
        UlasimTramvaySeferActivity sefer = Robolectric.buildActivity(UlasimTramvaySeferActivity.class, acilan).setup().get();
        // Markers are added only after the stop data arrives, so the wait is on at least one
        // marker existing.
        Bekle.kadar(() -> sefer.googleMap != null && !sefer.googleMap.getMarkers().isEmpty());
        TextView baslik = sefer.findViewById(R.id.textViewBaslikTramvay);
        assertEquals("Alaybey - Ataşehir", baslik.getText().toString());
        Marker ilk = sefer.googleMap.getMarkers().get(0);
        assertEquals("Durak Adı: Alaybey", ilk.getTitle());
        assertEquals(38.4640, ilk.getPosition().latitude, 1e-6);
        assertEquals(6, sefer.googleMap.getMarkers().size());
        // The route joins the six stops.
        assertEquals(1, sefer.googleMap.getPolylines().size());
        // One polyline with six points, one per stop.
        assertEquals(6, sefer.googleMap.getPolylines().get(0).getPoints().size());

        sefer.findViewById(R.id.imgTramvayYonDegistir).performClick();
        // Reversing the direction reloads asynchronously; the title change marks the end of the
        // reload.
        Bekle.kadar(() -> baslik.getText().toString().startsWith("Ataşehir"));
        assertEquals("Ataşehir - Alaybey", baslik.getText().toString());
        assertEquals("Durak Adı: Ataşehir", sefer.googleMap.getMarkers().get(0).getTitle());

        sefer.findViewById(R.id.imgTramvaySeferSaatleri).performClick();
        // Returns the most recently shown dialog, here the one opened by the timetable button.
        AlertDialog saatler = ShadowAlertDialog.getLatestAlertDialog();
        String metin = shadowOf(saatler).getMessage().toString();
        assertTrue(metin, metin.contains("06:00 - 21:00 arası 6.0 dk."));
        assertTrue(metin, metin.contains("07:00 - 00:00 arası 15.0 dk."));
    }
}
