/*
 * Tests the ferry screens reached through the Vapur sub-menu. These are the pier timetable
 * selection and its result list, the same-pier guard, and the car-ferry capacity screen.
 * vapurMenusunden chains two menu hops, asserting each target class and building the final
 * activity from the recorded intent. The capacity test reads the wall clock in Istanbul time just
 * before clicking. It checks the shown departures against a 30-minute cycle and a rotation of
 * three ships rather than fixed times, so it passes at any hour.
 */
package com.syratec.ulasim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.syratec.Bekle;
import com.syratec.RetroClass.VapurClass.SeferSaatleri;
import com.syratec.izmirbuyuksehirbelediyesi.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.List;

/** J28 ferry timetable and J29 car-ferry capacity, from the Ulaşım menu's Vapur button; the same-pier check. */
@RunWith(RobolectricTestRunner.class)
public class VapurTest {

    @BeforeClass
    public static void sunucu() {
        Bekle.sunucu();
    }

    /** The Vapur menu's button (button1 timetables, button2 car ferries) opened from the Ulaşım menu. */
    private static <T extends android.app.Activity> T vapurMenusunden(int dugme, Class<T> tur) {
        // The first hop reuses menudenAc, which already asserts the Vapur menu class.
        UlasimVapurMenuActivity menu = MetroTramvayTest.menudenAc(R.id.imgBtnUlasimAnaMenuVapur, UlasimVapurMenuActivity.class);
        menu.findViewById(dugme).performClick();
        Intent acilan = shadowOf(menu).getNextStartedActivity();
        assertEquals(tur.getName(), acilan.getComponent().getClassName());
        return Robolectric.buildActivity(tur, acilan).setup().get();
    }

    private static String metin(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void konaktanKarsiyakayaPazarSeferleri() {
        UlasimVapurSeferleriMenuActivity secim = vapurMenusunden(R.id.button1, UlasimVapurSeferleriMenuActivity.class);
        Spinner nereden = secim.findViewById(R.id.spinnerVapurNereden);
        Spinner nereye = secim.findViewById(R.id.spinnerVapurNereye);
        Spinner neZaman = secim.findViewById(R.id.spinnerVapurNeZaman);
        // Only nereden and neZaman are waited on; nereye is selected right after, so it must be
        // filled by then too.
        Bekle.kadar(() -> nereden.getAdapter() != null && neZaman.getAdapter() != null);
        // Positions 3, 0 and 2 select Konak, Karşıyaka and the Sunday timetable, as the header
        // assertions and the comment below confirm.
        nereden.setSelection(3);
        nereye.setSelection(0);
        neZaman.setSelection(2);
        // Idling delivers the three selection callbacks before the list button reads them.
        shadowOf(Looper.getMainLooper()).idle();
        secim.findViewById(R.id.btnUlasimVapurSeferListele).performClick();
        Intent acilan = shadowOf(secim).getNextStartedActivity();

        UlasimVapurSeferlerActivity seferler = Robolectric.buildActivity(UlasimVapurSeferlerActivity.class, acilan).setup().get();
        ListView liste = seferler.findViewById(R.id.lstVapurSeferSaatleri);
        Bekle.kadar(() -> liste.getAdapter() != null);
        assertEquals("Konak Kalkış", metin(seferler, R.id.txtUlasimVapurSeferListesiHeaderNereden));
        assertEquals("Karşıyaka Varış", metin(seferler, R.id.txtUlasimVapurSeferListesiHeaderNereye));
        // Sunday: Karşıyaka - Konak returns hourly from 08:00 (20 min), the Üçkuyular line calls at Konak from 09:07.
        assertEquals(24, liste.getAdapter().getCount());
        // Rows are ordered by departure time, so the 09:07 Üçkuyular call comes after the 09:00
        // direct run.
        String[][] beklenen = {{"08:00", "08:20"}, {"09:00", "09:20"}, {"09:07", "09:30"}};
        for (int i = 0; i < beklenen.length; i++) {
            SeferSaatleri s = (SeferSaatleri) liste.getAdapter().getItem(i);
            assertEquals(beklenen[i][0], s.getKalkisSaati());
            assertEquals(beklenen[i][1], s.getVarisSaati());
        }
        // Clicking position 2, the 09:07 row, shows a toast naming the line that row belongs to.
        liste.performItemClick(null, 2, 2);
        assertEquals("Üçkuyular - Göztepe - Konak - Karşıyaka hattı seferi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ayniIskeleIkiKezSecilemez() {
        UlasimVapurSeferleriMenuActivity secim = vapurMenusunden(R.id.button1, UlasimVapurSeferleriMenuActivity.class);
        Bekle.kadar(() -> ((Spinner) secim.findViewById(R.id.spinnerVapurNereden)).getAdapter() != null);
        // Both spinners start on the same pier; idling settles those initial selections so the
        // guard sees them.
        shadowOf(Looper.getMainLooper()).idle();
        secim.findViewById(R.id.btnUlasimVapurSeferListele).performClick();
        assertEquals("Kalkış ve Varış iskeleleri aynı olamaz. Lütfen kontrol edip tekrar deneyiniz.",
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(secim).getNextStartedActivity());
    }

    @Test
    public void uckuyularArabaliVapurKapasitesi() {
        UlasimArabaliVapurKapasiteActivity kapasite = vapurMenusunden(R.id.button2, UlasimArabaliVapurKapasiteActivity.class);
        Spinner iskeleler = kapasite.findViewById(R.id.spinnerVapurIskeleList);
        Bekle.kadar(() -> iskeleler.getAdapter() != null);
        iskeleler.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Taken just before the click, so the shown departure cannot be earlier than this moment.
        ZonedDateTime simdi = ZonedDateTime.now(ZoneId.of("Europe/Istanbul"));
        kapasite.findViewById(R.id.btnUlasimArabaliVapurKapasiteGoster).performClick();
        Bekle.kadar(() -> !metin(kapasite, R.id.txt_simdikiVapurKalkis).isEmpty());

        // Üçkuyular's car ferries leave at :15 and :45, each ship of the three in turn.
        String[] kalkis = metin(kapasite, R.id.txt_simdikiVapurKalkis).split(":");
        // For example "09:45" gives 9 × 60 + 45 = 585 minutes, and 585 % 30 = 15 meets the :15/:45
        // rule.
        int dk = Integer.parseInt(kalkis[0]) * 60 + Integer.parseInt(kalkis[1]);
        assertEquals(15, dk % 30);
        // floorMod over 1440 minutes handles midnight. For a departure at 00:15 (15) seen at 23:50
        // (1430), 15 − 1430 = −1415 becomes 25 minutes.
        int kalan = Math.floorMod(dk - (simdi.getHour() * 60 + simdi.getMinute()), 1440);
        assertTrue("kalkış " + dk + " saat " + simdi, kalan <= 30);
        // The next departure is 30 minutes later, wrapped at midnight: 23:45 (1425) gives 1455 %
        // 1440 = 15, shown as "00:15".
        int sonraki = (dk + 30) % 1440;
        assertEquals(String.format("%02d:%02d", sonraki / 60, sonraki % 60), metin(kapasite, R.id.txt_birSonrakiVapurKalkis));
        List<String> kapasiteler = Arrays.asList("60", "51", "45");
        // indexOf gives −1 if the shown capacity is none of the three, which then fails the next
        // assertion.
        int gemi = kapasiteler.indexOf(metin(kapasite, R.id.txt_simdikiVapurKapasite));
        // The ship follows from the departure slot: 09:45 gives (585 − 15) / 30 = 19, and 19 % 3 =
        // 1, so the ship with capacity 51.
        assertEquals((dk - 15) / 30 % 3, gemi);
        // The next departure uses the following ship in the rotation, wrapping from the third back
        // to the first.
        assertEquals(kapasiteler.get((gemi + 1) % 3), metin(kapasite, R.id.txt_birSonrakiVapurKapasite));
        // The remaining space shown can never exceed the current ship's capacity.
        assertTrue(Integer.parseInt(metin(kapasite, R.id.txt_simdikiVapurKalan)) <= Integer.parseInt(kapasiteler.get(gemi)));
    }
}
