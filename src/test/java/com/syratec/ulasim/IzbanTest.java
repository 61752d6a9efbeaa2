/*
 * Drives the İZBAN screens under Robolectric, opening each one through the Ulaşım menu the way a
 * user would. The helper istasyonlarSecili opens the main İZBAN activity, waits for its station
 * spinners to be filled, and can pick two positions. Tests then click the list button and poll
 * with Bekle.kadar until asynchronously loaded views settle before asserting. With the xhdpi
 * qualifier the trips and fares appear on the same screen. Without it the click records an intent
 * for a separate timetable activity, which the test builds itself. The fare screen is built
 * directly from its extras.
 */
package com.syratec.ulasim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.syratec.Bekle;
import com.syratec.RetroClass.IzbanSeferSaatleri;
import com.syratec.entity.IzbanSeferSaatiEntity;
import com.syratec.izmirbuyuksehirbelediyesi.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J30 İZBAN trips and fare, J31 the SOAP timetable (≤ hdpi), J32 the fare screen; the station checks. */
@RunWith(RobolectricTestRunner.class)
public class IzbanTest {

    @BeforeClass
    public static void sunucu() {
        // Runs once before any test in the class, so every test shares whatever Bekle.sunucu sets
        // up.
        Bekle.sunucu();
    }

    /** The İZBAN screen from the Ulaşım menu, with its station list loaded; nereden/nereye are list positions (-1: untouched). */
    private static UlasimIzbanAnaActivity istasyonlarSecili(int nereden, int nereye) {
        // menudenAc also asserts that the menu button targets exactly this activity class, so a
        // changed menu target fails here rather than at a cast.
        UlasimIzbanAnaActivity izban = MetroTramvayTest.menudenAc(R.id.imgBtnUlasimAnaMenuIzban, UlasimIzbanAnaActivity.class);
        Spinner spnNereden = izban.findViewById(R.id.spinnerIzbanNereden);
        Spinner spnNereye = izban.findViewById(R.id.spinnerIzbanNereye);
        // The spinners are filled asynchronously; setting a selection before the adapter exists
        // would have nothing to select.
        Bekle.kadar(() -> spnNereden.getAdapter() != null);
        // With a negative nereden both spinners keep their initial selection, which the
        // same-station test relies on.
        if (nereden >= 0) {
            spnNereden.setSelection(nereden);
            spnNereye.setSelection(nereye);
            // Idling runs the item-selected callbacks posted to the main looper, so the activity
            // has taken in both stations before the caller clicks.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return izban;
    }

    private static String metin(UlasimIzbanAnaActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void menemenHalkapinarSeferleriVeUcretler() {
        // Positions 1 and 4 give Menemen and Halkapınar, as the header assertions below confirm.
        UlasimIzbanAnaActivity izban = istasyonlarSecili(1, 4);
        izban.findViewById(R.id.btnUlasimIzbanSeferListele).performClick();
        ListView liste = izban.findViewById(R.id.lstIzbanSeferSaatleri);
        // Waiting for the total-km text as well as the adapter makes sure the fare part has
        // arrived, not just the trip list.
        Bekle.kadar(() -> liste.getAdapter() != null && metin(izban, R.id.txtIzbanToplamKM).startsWith("Toplam"));
        IzbanSeferSaatleri ilk = (IzbanSeferSaatleri) liste.getAdapter().getItem(0);
        assertEquals("05:56", ilk.getHareketSaati());
        assertEquals("06:24", ilk.getVarisSaati());
        assertEquals("Menemen Kalkış", metin(izban, R.id.txtUlasimIzbanSeferListesiHeaderNereden));
        assertEquals("Halkapınar Varış", metin(izban, R.id.txtUlasimIzbanSeferListesiHeaderNereye));
        assertEquals("Toplam KM:26.7", metin(izban, R.id.txtIzbanToplamKM));
        assertEquals("Tam\n10.01 TL", metin(izban, R.id.btnIzbanTam));

        // With a transfer the base fare is lower; the student button shows the student's balance and refund.
        izban.findViewById(R.id.toggAktarma).performClick();
        // The toggle starts a new fare lookup, so the test polls for the changed full fare instead
        // of asserting at once.
        Bekle.kadar(() -> metin(izban, R.id.btnIzbanTam).endsWith("5.51 TL"));
        izban.findViewById(R.id.btnIzbanOgrenci).performClick();
        Bekle.kadar(() -> metin(izban, R.id.txtIzbanAciklama).contains("8.86 TL"));
        assertEquals("Öğrenci\n2.75 TL", metin(izban, R.id.btnIzbanOgrenci));
        assertTrue(metin(izban, R.id.txtIzbanDetay).contains("6.11 TL"));
    }

    @Test
    public void ayniIstasyonIkiKezSecilemez() {
        UlasimIzbanAnaActivity izban = istasyonlarSecili(-1, -1);
        // Flushes pending selection callbacks so both spinners hold their initial, identical
        // station before the click.
        shadowOf(Looper.getMainLooper()).idle();
        izban.findViewById(R.id.btnUlasimIzbanSeferListele).performClick();
        assertEquals(izban.getString(R.string.str_IkiIstasyonAyniSecilemez), metin(izban, R.id.txtIzbanSeferAciklama));
        // The error appears inline in txtIzbanSeferAciklama, and no activity is started.
        assertNull(shadowOf(izban).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dogrudanSeferOlmayanIkiIstasyon() {
        // Aliağa - Selçuk: no single run serves both (the runs meet between Cumaovası and Tepeköy).
        UlasimIzbanAnaActivity izban = istasyonlarSecili(0, 11);
        izban.findViewById(R.id.btnUlasimIzbanSeferListele).performClick();
        // The failure surfaces only as a toast, and the list adapter stays null, so no partial
        // result is shown.
        Bekle.kadar(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.", ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) izban.findViewById(R.id.lstIzbanSeferSaatleri)).getAdapter());
    }

    @Test
    public void dusukCozunurlukteSeferlerSoapIleGelir() {
        UlasimIzbanAnaActivity izban = istasyonlarSecili(4, 1);
        izban.findViewById(R.id.btnUlasimIzbanSeferListele).performClick();
        Intent acilan = shadowOf(izban).getNextStartedActivity();
        // The extras are one higher than the spinner positions (4 → 5, 1 → 2), so the timetable
        // screen receives station numbers counted from 1, not list indexes.
        assertEquals(5, acilan.getIntExtra("izbanNereden", 0));
        assertEquals(2, acilan.getIntExtra("izbanNereye", 0));
        // Robolectric only records started activities, so the test builds the timetable screen
        // itself from the recorded intent to keep its extras.
        UlasimIzbanSeferlerActivity seferler = Robolectric.buildActivity(UlasimIzbanSeferlerActivity.class, acilan).setup().get();
        ListView liste = seferler.findViewById(R.id.lstIzbanSeferSaatleri);
        Bekle.kadar(() -> liste.getAdapter() != null);
        // Northbound: the trains leave Tepeköy at 05:40, Halkapınar 35 and Menemen 63 minutes later.
        IzbanSeferSaatiEntity ilk = (IzbanSeferSaatiEntity) liste.getAdapter().getItem(0);
        // 05:40 + 35 min = 06:15 leaving Halkapınar; 05:40 + 63 min = 06:43 arriving at Menemen.
        assertEquals("06:15", ilk.getKalkisSaati());
        assertEquals("06:43", ilk.getVarisSaati());
        assertEquals("Halkapınar Kalkış",
                ((TextView) seferler.findViewById(R.id.txtUlasimIzbanSeferListesiHeaderNereden)).getText().toString());
    }

    @Test
    public void artiParaEkraniUcretiAlir() {
        // Station ids are passed as strings and the transfer flag as a boolean.
        Intent intent = new Intent().putExtra("BaslangicDurakId", "2").putExtra("BitisDurakId", "5")
                .putExtra("AktarmaVarMi", true);
        UlasimIzbanArtiParaActivity artiPara = Robolectric.buildActivity(UlasimIzbanArtiParaActivity.class, intent).setup().get();
        // jsonString is filled once the request returns; polling for ToplamKm avoids reading it
        // while null or incomplete.
        Bekle.kadar(() -> artiPara.jsonString != null && artiPara.jsonString.contains("ToplamKm"));
        assertTrue(artiPara.jsonString, artiPara.jsonString.contains("\"ToplamKm\":26.7"));
        // 5.51 matches the transfer full fare shown on the main screen for the same trip.
        assertTrue(artiPara.jsonString, artiPara.jsonString.contains("\"TamUcret\":5.51"));
    }
}
