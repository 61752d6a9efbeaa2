/*
 * Robolectric tests for the bus screens: line list and search, favourite lines and stops, a line's
 * stops in both directions, departure times by day type, the route map, buses approaching a stop
 * as a list and a map, nearby stops by location, and the approaching-buses map fragment. Screens
 * are opened either through the menu chain in otobusMenusunden or directly with an intent whose
 * hat extra holds a line as JSON. Asynchronous results are handed to Bekle.kadar as conditions,
 * such as row counts from sayi or markers on a map obtained through harita. Favourite changes are
 * confirmed with evet. The screen then restarts itself, and the test builds the queued intent to
 * check what was saved.
 */
package com.syratec.otobus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.gson.Gson;
import com.syratec.Bekle;
import com.syratec.RetroClass.EshotHatlar;
import com.syratec.izmirbuyuksehirbelediyesi.AnaMenulerActivity;
import com.syratec.izmirbuyuksehirbelediyesi.FavorilerActivity;
import com.syratec.izmirbuyuksehirbelediyesi.R;
import com.syratec.izmirbuyuksehirbelediyesi.YaklasanOtobuslerHaritaFrag;
import com.syratec.ulasim.UlasimMenulerActivity;
import com.syratec.ulasim.UlasimOtobusAnaMenuActivity;
import com.syratec.ulasim.UlasimOtobusDuragaYaklasanOtobuslerActivity;
import com.syratec.ulasim.UlasimOtobusGuzergahHaritaActivity;
import com.syratec.ulasim.UlasimOtobusHatDuraklariActivity;
import com.syratec.ulasim.UlasimOtobusHatListesiActivity;
import com.syratec.ulasim.UlasimOtobusSeferleriActivity;
import com.syratec.ulasim.UlasimOtobusYakinDuraklarActivity;
import com.syratec.util.RetrofitApiClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.OkHttpClient;

/** J18–J25, J36, J76: bus lines, stops, departures, approaching buses, nearby stops and favourites. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OtobusTest.GercekTabHost.class, OtobusTest.GercekTabSpec.class})
public class OtobusTest {

    /** Robolectric's TabHost shadows only record the tabs; these let the framework's own TabHost code run. */
    @Implements(TabHost.class)
    public static class GercekTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class GercekTabSpec {
    }

    // A line in the JSON form that screens read from the hat extra, the same form Gson parses into
    // EshotHatlar. HatNo 86 runs from EGE ÜNİVERSİTESİ to KONAK, and Aciklama is empty.
    private static final String HAT_86 = "{\"HatId\":86,\"HatNo\":86,\"Adi\":\"EGE ÜNİVERSİTESİ - KONAK\","
            + "\"HatBaslangic\":\"EGE ÜNİVERSİTESİ\",\"HatBitis\":\"KONAK\",\"Aciklama\":\"\"}";

    @BeforeClass
    public static void sunucu() {
        Bekle.sunucu();
    }

    private static <T extends Activity> T ac(Intent intent, Class<T> sinif) {
        // setup() takes the screen through create, start and resume. Callers pass null when the
        // screen needs no extras.
        return Robolectric.buildActivity(sinif, intent).setup().get();
    }

    private static Intent hatIntent(Class<?> sinif, String hat) {
        // Screens that show one line read it as JSON from the extra named hat.
        return new Intent(RuntimeEnvironment.getApplication(), sinif).putExtra("hat", hat);
    }

    private static Intent tikla(Activity a, int id) {
        a.findViewById(id).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        // Fails at once when the click started nothing, and returns the intent without building
        // the screen.
        assertNotNull(i);
        return i;
    }

    /** The bus menu (main menu → Ulaşım → Otobüs) and the screen its button opens. */
    private static Intent otobusMenusunden(int buton) {
        // Each step builds the next screen with the intent the previous click produced, so extras
        // passed along the chain are kept.
        Intent ulasim = tikla(ac(null, AnaMenulerActivity.class), R.id.imgBtnAnaMenuUlasim);
        Intent otobus = tikla(ac(ulasim, UlasimMenulerActivity.class), R.id.imgBtnUlasimAnaMenuOtobus);
        return tikla(ac(otobus, UlasimOtobusAnaMenuActivity.class), buton);
    }

    private static String yazi(ListView liste, int sira, int id) {
        // A null convertView makes the adapter inflate a new row for that position, whatever is
        // currently laid out.
        View satir = liste.getAdapter().getView(sira, null, liste);
        return ((TextView) satir.findViewById(id)).getText().toString();
    }

    private static int sayi(Activity a, int id) {
        ListView l = a.findViewById(id);
        // Returns -1 while no adapter is set, so a wait for a count such as 4, or even 0, cannot
        // pass before the data has arrived.
        return l.getAdapter() == null ? -1 : l.getAdapter().getCount();
    }

    private static GoogleMap harita(FragmentActivity a, int id) {
        GoogleMap[] m = new GoogleMap[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(id)).getMapAsync(g -> m[0] = g);
        // Idling the main looper runs the async callback. If the callback has not run, null is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return m[0];
    }

    private static void izmirdeMi(Marker m) {
        // Latitude must lie strictly between 38.3 and 38.5, and longitude between 27.0 and 27.3.
        // For example, 38.4237, 27.1428 from the location test lies inside. The marker title names
        // the failing marker.
        assertTrue(m.getTitle(), m.getPosition().latitude > 38.3 && m.getPosition().latitude < 38.5);
        assertTrue(m.getTitle(), m.getPosition().longitude > 27.0 && m.getPosition().longitude < 27.3);
    }

    private static void evet() {
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The latest dialog must be an AlertDialog. After its positive button is pressed, the main
        // looper is idled so the listener's work runs.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ulasimMenusuOtobusVeFavorilerEkraniniAcar() {
        Intent ulasim = tikla(ac(null, AnaMenulerActivity.class), R.id.imgBtnAnaMenuUlasim);
        UlasimMenulerActivity menu = ac(ulasim, UlasimMenulerActivity.class);
        // imageView0 opens the bus menu. Only the intents' targets are checked.
        assertEquals(UlasimOtobusAnaMenuActivity.class.getName(), tikla(menu, R.id.imageView0).getComponent().getClassName());
        assertEquals(FavorilerActivity.class.getName(), tikla(menu, R.id.imgBtnUlasimAnaMenuFavoriler).getComponent().getClassName());
    }

    @Test
    public void otobusMenusuUcEkraniAcar() {
        UlasimOtobusAnaMenuActivity menu = ac(null, UlasimOtobusAnaMenuActivity.class);
        assertEquals(UlasimOtobusHatListesiActivity.class.getName(), tikla(menu, R.id.button1).getComponent().getClassName());
        assertEquals(UlasimOtobusDuragaYaklasanOtobuslerActivity.class.getName(), tikla(menu, R.id.imageView2).getComponent().getClassName());
        Intent yakin = tikla(menu, R.id.button3);
        assertEquals(UlasimOtobusYakinDuraklarActivity.class.getName(), yakin.getComponent().getClassName());
        // getIntExtra defaults to 0, so reading 1 proves the intent sets Menu to 1.
        assertEquals(1, yakin.getIntExtra("Menu", 0));
    }

    @Test
    public void hatListesiAdaVeNumarayaGoreAranir() {
        UlasimOtobusHatListesiActivity a = ac(otobusMenusunden(R.id.button1), UlasimOtobusHatListesiActivity.class);
        ListView liste = a.findViewById(R.id.listViewHatlar);
        // Four lines appear before any search.
        Bekle.kadar(() -> sayi(a, R.id.listViewHatlar) == 4);
        SearchView arama = a.findViewById(R.id.searchViewUlasim);
        arama.setQuery("alsancak iskele", false);
        Bekle.kadar(() -> sayi(a, R.id.listViewHatlar) == 1);
        assertEquals("12", yazi(liste, 0, R.id.txtHatNumarasi2));
        arama.setQuery("202", false);
        // After a new query the single row must become 202. The count is checked only after the
        // row content has changed.
        Bekle.kadar(() -> "202".equals(yazi(liste, 0, R.id.txtHatNumarasi2)));
        assertEquals(1, liste.getAdapter().getCount());

        shadowOf(liste).performItemClick(0);
        // The row click offers a list of choices. Item 1 opens the line's stops, with the line
        // passed as JSON in hat.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent duraklar = shadowOf(a).getNextStartedActivity();
        assertEquals(UlasimOtobusHatDuraklariActivity.class.getName(), duraklar.getComponent().getClassName());
        assertEquals(202, (int) new Gson().fromJson(duraklar.getStringExtra("hat"), EshotHatlar.class).getHatNo());
    }

    @Test
    public void favoriHatEklenirEkranYenidenAcilincaKalirVeCikarilir() {
        Intent hatlar = otobusMenusunden(R.id.button1);
        UlasimOtobusHatListesiActivity a = ac(hatlar, UlasimOtobusHatListesiActivity.class);
        ListView liste = a.findViewById(R.id.listViewHatlar);
        Bekle.kadar(() -> sayi(a, R.id.listViewHatlar) == 4);
        assertEquals("86", yazi(liste, 1, R.id.txtHatNumarasi2));
        liste.getAdapter().getView(1, null, liste).findViewById(R.id.imgOtobusFavoriIcon).performClick();
        evet();
        // Confirming closes the list screen and queues a new instance of it.
        assertTrue(a.isFinishing());

        UlasimOtobusHatListesiActivity yeni = ac(shadowOf(a).getNextStartedActivity(), UlasimOtobusHatListesiActivity.class);
        Bekle.kadar(() -> sayi(yeni, R.id.listViewHatlar) == 5);
        assertEquals("86", yazi(yeni.findViewById(R.id.listViewHatlar), 0, R.id.txtHatNumarasi2));

        FavorilerActivity f = ac(null, FavorilerActivity.class);
        // The favourites screen is built fresh and still shows the line saved from the list
        // screen, so the favourite outlives that activity.
        ExpandableListView grup = f.findViewById(R.id.expandLstFavoriler);
        assertEquals("Otobüsler", ((TextView) grup.getChildAt(0).findViewById(R.id.txtFavoriHeader)).getText().toString());
        // Clicking the group header at flat position 0 expands it. The looper is idled so the
        // child row appears at flat position 1.
        grup.performItemClick(grup.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        View cocuk = grup.getChildAt(1);
        assertEquals("86: EGE ÜNİVERSİTESİ - KONAK", ((TextView) cocuk.findViewById(R.id.txtFavoriChild)).getText().toString());
        grup.performItemClick(cocuk, 1, grup.getItemIdAtPosition(1));
        Intent hat = shadowOf(f).getNextStartedActivity();
        assertEquals(UlasimOtobusHatDuraklariActivity.class.getName(), hat.getComponent().getClassName());
        assertEquals(86, (int) new Gson().fromJson(hat.getStringExtra("hat"), EshotHatlar.class).getHatNo());

        // The child's icon removes the favourite after confirmation. The screen then restarts, and
        // group 0 has no children.
        cocuk.findViewById(R.id.imgAdapterFavoriIcon).performClick();
        evet();
        FavorilerActivity sonra = ac(shadowOf(f).getNextStartedActivity(), FavorilerActivity.class);
        ExpandableListView sonraGrup = sonra.findViewById(R.id.expandLstFavoriler);
        assertEquals(0, sonraGrup.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void hatDuraklariIkiYonuAyriGosterir() {
        String hat = "{\"HatId\":12,\"HatNo\":12,\"Adi\":\"ALSANCAK İSKELE - ÜÇKUYULAR\","
                + "\"HatBaslangic\":\"ALSANCAK İSKELE\",\"HatBitis\":\"ÜÇKUYULAR\"}";
        ac(null, AnaMenulerActivity.class); // the main menu makes the favourites table
        UlasimOtobusHatDuraklariActivity a = ac(hatIntent(UlasimOtobusHatDuraklariActivity.class, hat), UlasimOtobusHatDuraklariActivity.class);
        // The two directions load into separate lists: 7 stops in listViewDonusDuraklar, starting
        // at the line's HatBaslangic, and 8 in listViewGidisDuraklar, starting at its HatBitis.
        Bekle.kadar(() -> sayi(a, R.id.listViewDonusDuraklar) == 7 && sayi(a, R.id.listViewGidisDuraklar) == 8);
        ListView yon1 = a.findViewById(R.id.listViewDonusDuraklar);
        ListView yon2 = a.findViewById(R.id.listViewGidisDuraklar);
        assertEquals("10004", yazi(yon1, 0, R.id.txtDurakID2));
        assertEquals("ALSANCAK İSKELE", yazi(yon1, 0, R.id.txtDurakAdi2));
        assertEquals("ÜÇKUYULAR", yazi(yon2, 0, R.id.txtDurakAdi2));
        assertEquals("ALSANCAK GARI", yazi(yon2, 6, R.id.txtDurakAdi2));
        // Passing lines are joined with " - ", and row 4 is a stop shared by three lines.
        assertEquals("12 - 86 - 202", yazi(yon2, 4, R.id.txtDuraktanGecenHatlar2));

        shadowOf(yon2).performItemClick(4);
        // That stop's click opens a screen with its id, 10001, as the int extra durakID.
        assertEquals(10001, shadowOf(a).getNextStartedActivity().getIntExtra("durakID", 0));

        // A saved stop is shown as a favourite when the screen opens again: its icon offers removal.
        yon1.getAdapter().getView(0, null, yon1).findViewById(R.id.imgAdapterFavoriIcon).performClick();
        evet();
        // Confirming restarts the screen, and the new instance is built from the queued intent.
        UlasimOtobusHatDuraklariActivity yeni = ac(shadowOf(a).getNextStartedActivity(), UlasimOtobusHatDuraklariActivity.class);
        Bekle.kadar(() -> sayi(yeni, R.id.listViewDonusDuraklar) == 7);
        ListView yeni1 = yeni.findViewById(R.id.listViewDonusDuraklar);
        yeni1.getAdapter().getView(0, null, yeni1).findViewById(R.id.imgAdapterFavoriIcon).performClick();
        // The removal question names the stop as id - name, here row 0's 10004 and ALSANCAK
        // İSKELE.
        assertEquals("10004 - ALSANCAK İSKELE durağı favorilerinizden çıkarılacaktır. Onaylıyor musunuz?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void seferlerSecilenGunTipineGoreSiraliGelir() {
        UlasimOtobusSeferleriActivity a = ac(hatIntent(UlasimOtobusSeferleriActivity.class, HAT_86), UlasimOtobusSeferleriActivity.class);
        // The Retrofit client's call factory is the OkHttp client, whose dispatcher shows whether
        // requests are still running.
        OkHttpClient istemci = (OkHttpClient) RetrofitApiClient.getClient().callFactory();
        // Requiring no running calls ensures a late reply to the first load is not mistaken for
        // the list of the day type chosen below.
        Bekle.kadar(() -> sayi(a, R.id.listViewKalkis2) > 0 && istemci.dispatcher().runningCallsCount() == 0);
        // Another day type than today's: Haftaiçi 1, Cumartesi 2, Pazar 3 (spinner positions 0..2).
        int gun = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Saturday gives 1, Sunday gives 2 and any other day gives 0, which is the spinner
        // position for today's type.
        int bugun = gun == Calendar.SATURDAY ? 1 : gun == Calendar.SUNDAY ? 2 : 0;
        // Taking the next position modulo 3 always differs from today's. For example, on Sunday 2
        // becomes 0 (Haftaiçi), so the expected first times are 06:00 and 06:40 with 15 rows.
        int secilen = (bugun + 1) % 3;
        String[] ilkGidis = {"06:00", "06:30", "07:00"};
        String[] ilkDonus = {"06:40", "07:10", "07:40"};
        // These are the expected row counts of listViewKalkis2 for each day type, indexed like the
        // spinner.
        int[] satir = {15, 11, 8};
        ((Spinner) a.findViewById(R.id.spinnerTarife)).setSelection(secilen);
        ListView gidis = a.findViewById(R.id.listViewKalkis2);
        ListView donus = a.findViewById(R.id.listViewKalkis1);
        // The condition holds only once the first row shows the chosen type's first departure.
        Bekle.kadar(() -> ilkGidis[secilen].equals(yazi(gidis, 0, R.id.txtSaatBilgisi)));
        assertEquals(satir[secilen], gidis.getAdapter().getCount());
        assertEquals(ilkDonus[secilen], yazi(donus, 0, R.id.txtSaatBilgisi));
        for (int i = 1; i < gidis.getAdapter().getCount(); i++) {
            String onceki = yazi(gidis, i - 1, R.id.txtSaatBilgisi);
            String bu = yazi(gidis, i, R.id.txtSaatBilgisi);
            // Zero-padded HH:MM strings sort like times, so each row must be later than the one
            // before it. Empty rows are allowed.
            assertTrue(onceki + " < " + bu, bu.isEmpty() || onceki.compareTo(bu) < 0);
        }
        // The title shows the line number, " : " and the name in title case.
        assertEquals("86 : Ege Üniversitesi - Konak", ((TextView) a.findViewById(R.id.textViewBaslik)).getText().toString());
    }

    @Test
    public void guzergahHaritasiDuraklariVeOtobusleriYonDegistirerekGosterir() {
        UlasimOtobusGuzergahHaritaActivity a = ac(hatIntent(UlasimOtobusGuzergahHaritaActivity.class, HAT_86), UlasimOtobusGuzergahHaritaActivity.class);
        GoogleMap m = harita(a, R.id.mapOtobusGuzergah);
        // More than 8 markers means the 8 stops plus at least one bus.
        Bekle.kadar(() -> m.getMarkers().size() > 8);
        assertEquals("Durak Adı: EGE ÜNİVERSİTESİ", m.getMarkers().get(0).getTitle());
        // Markers 0 to 7 are the stops in order from the start of the line to its end.
        assertEquals("Durak Adı: KONAK", m.getMarkers().get(7).getTitle());
        for (Marker k : m.getMarkers()) {
            izmirdeMi(k);
        }
        // Marker 8 is titled with the line's name rather than a stop.
        assertEquals("EGE ÜNİVERSİTESİ - KONAK", m.getMarkers().get(8).getTitle());

        // Changing direction redraws the map with the stops reversed, and the title's two ends are
        // swapped.
        a.findViewById(R.id.imgOtobusYonDegistir).performClick();
        Bekle.kadar(() -> m.getMarkers().size() > 8);
        assertEquals("Durak Adı: KONAK", m.getMarkers().get(0).getTitle());
        assertEquals("86 : Konak - Ege Üniversitesi", ((TextView) a.findViewById(R.id.textViewBaslik)).getText().toString());
    }

    @Test
    public void duragaYaklasanOtobuslerListeVeHaritadaGosterilirVeYenilenir() {
        UlasimOtobusDuragaYaklasanOtobuslerActivity a = ac(otobusMenusunden(R.id.button2), UlasimOtobusDuragaYaklasanOtobuslerActivity.class);
        ((EditText) a.findViewById(R.id.editText1)).setText("10001");
        // The stop number is typed in and submitted with button1.
        a.findViewById(R.id.button1).performClick();
        Bekle.kadar(() -> sayi(a, R.id.listViewDuragaYaklasanHatlar) > 0);
        ListView liste = a.findViewById(R.id.listViewDuragaYaklasanHatlar);
        List<String> hatlar = new ArrayList<>();
        int onceki = 0;
        for (int i = 0; i < liste.getAdapter().getCount(); i++) {
            hatlar.add(yazi(liste, i, R.id.textHatNo));
            String dakika = yazi(liste, i, R.id.textKalanDakika);
            assertTrue(dakika, dakika.endsWith(" drk."));
            int dk = Integer.parseInt(dakika.replace(" drk.", ""));
            // Minutes run from 1 to 15 and never decrease down the list, so rows are ordered by
            // arrival.
            assertTrue(dakika, dk >= onceki && dk >= 1 && dk <= 15);
            onceki = dk;
        }
        assertTrue(hatlar.toString(), hatlar.contains("86"));
        assertTrue(hatlar.toString(), List.of("12", "86", "202").containsAll(hatlar));

        GoogleMap m = harita(a, R.id.mapDuragaYaklasanHatlar);
        // The stop's marker is titled id:name, without a space.
        Bekle.kadar(() -> m.getMarkers().stream().anyMatch(k -> "10001:KONAK".equals(k.getTitle())));
        // There is one marker per listed bus, each with a title ending in its minutes.
        assertEquals(liste.getAdapter().getCount(), m.getMarkers().stream().filter(k -> k.getTitle().endsWith(" drk.")).count());
        for (Marker k : m.getMarkers()) {
            izmirdeMi(k);
        }

        Object ilk = liste.getAdapter();
        // Moving the main looper's clock on by 15 seconds fires the scheduled refresh, which
        // installs a new adapter. The adapters are compared by identity, not by content.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        Bekle.kadar(() -> liste.getAdapter() != ilk);
        // After the refresh, the add-to-favourites button is visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnFavorilereEkle).getVisibility());
    }

    /** Stop 10001 is followed until its list is in and no request runs; then the box gets the text and the button is pressed. */
    private static UlasimOtobusDuragaYaklasanOtobuslerActivity izlenenDuraktanSonra(String kutuya) {
        UlasimOtobusDuragaYaklasanOtobuslerActivity a = ac(null, UlasimOtobusDuragaYaklasanOtobuslerActivity.class);
        EditText kutu = a.findViewById(R.id.editText1);
        kutu.setText("10001");
        a.findViewById(R.id.button1).performClick();
        OkHttpClient istemci = (OkHttpClient) RetrofitApiClient.getClient().callFactory();
        // The condition must hold on two successive Bekle.kadar calls before the box is changed.
        for (int tur = 0; tur < 2; tur++) {
            Bekle.kadar(() -> sayi(a, R.id.listViewDuragaYaklasanHatlar) > 0 && istemci.dispatcher().runningCallsCount() == 0);
        }
        // The new text replaces 10001 and is submitted the same way.
        kutu.setText(kutuya);
        a.findViewById(R.id.button1).performClick();
        return a;
    }

    @Test
    public void bosDurakNumarasiHataliDenir() {
        // A stop is being followed before the box is emptied.
        UlasimOtobusDuragaYaklasanOtobuslerActivity a = izlenenDuraktanSonra("  ");
        EditText kutu = a.findViewById(R.id.editText1);
        TextView mesaj = a.findViewById(R.id.textView2);
        // Blank input shows the error message and hides the tab host that held the list and the
        // map.
        assertEquals(View.VISIBLE, mesaj.getVisibility());
        assertEquals("Girilen durak numarası hatalı.", mesaj.getText().toString());
        assertEquals(View.INVISIBLE, a.findViewById(android.R.id.tabhost).getVisibility());

        // The refresh has stopped: the box and the message stay as they are.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // The box and message are unchanged after 15 seconds, which shows that no refresh wrote to
        // the screen.
        assertEquals("  ", kutu.getText().toString());
        assertEquals(View.VISIBLE, mesaj.getVisibility());
    }

    /** A stop that no bus is approaching now: the last stop's list and map go, and the message shows. */
    @Test
    public void otobusYaklasmayanDuraktaOncekiListeGizlenir() {
        UlasimOtobusDuragaYaklasanOtobuslerActivity a = izlenenDuraktanSonra("10019");
        View sekmeler = a.findViewById(android.R.id.tabhost);
        // The tab host is hidden only once the answer for 10019 arrives.
        Bekle.kadar(() -> sekmeler.getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.textView2).getVisibility());
    }

    @Test
    public void olmayanDurakNumarasiHataliDenir() {
        UlasimOtobusDuragaYaklasanOtobuslerActivity a = ac(null, UlasimOtobusDuragaYaklasanOtobuslerActivity.class);
        ((EditText) a.findViewById(R.id.editText1)).setText("99999");
        // Stop 99999 is submitted on a fresh screen, with no stop followed before it.
        a.findViewById(R.id.button1).performClick();
        View sekmeler = a.findViewById(android.R.id.tabhost);
        Bekle.kadar(() -> sekmeler.getVisibility() == View.INVISIBLE);
        TextView mesaj = a.findViewById(R.id.textView2);
        assertEquals(View.VISIBLE, mesaj.getVisibility());
        // An unknown stop gets the same message as blank input.
        assertEquals("Girilen durak numarası hatalı.", mesaj.getText().toString());
    }

    @Test
    public void yakinDuraklarGpsKonumunaGoreGelir() {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before the screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        // The GPS provider is enabled and then given a fix. simulateLocation makes that fix the
        // last known location and notifies listeners.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location konum = new Location(LocationManager.GPS_PROVIDER);
        konum.setLatitude(38.4237);
        konum.setLongitude(27.1428);
        konum.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(konum);

        // The screen is opened through the bus menu, so its intent carries Menu set to 1.
        UlasimOtobusYakinDuraklarActivity a = ac(otobusMenusunden(R.id.button3), UlasimOtobusYakinDuraklarActivity.class);
        Bekle.kadar(() -> sayi(a, R.id.lstYakinDuraklar) > 0);
        ListView liste = a.findViewById(R.id.lstYakinDuraklar);
        assertEquals("10010", yazi(liste, 0, R.id.txtDurakID2));
        assertEquals("BASMANE", yazi(liste, 0, R.id.txtDurakAdi2));
        assertEquals("202", yazi(liste, 0, R.id.txtDuraktanGecenHatlar2));
        assertEquals("ÇANKAYA", yazi(liste, 1, R.id.txtDurakAdi2));
        assertEquals(7, liste.getAdapter().getCount());
        GoogleMap m = harita(a, R.id.mapYakinDuraklar);
        // The map has one marker per listed stop, titled id - name, in the same order as the list.
        assertEquals(7, m.getMarkers().size());
        assertEquals("10010 - BASMANE", m.getMarkers().get(0).getTitle());
        izmirdeMi(m.getMarkers().get(0));

        shadowOf(liste).performItemClick(0);
        assertEquals(10010, shadowOf(a).getNextStartedActivity().getIntExtra("durakID", 0));

        // Refreshed at a second place (Bornova), the map shows only that place's stops.
        konum.setLatitude(38.46);
        konum.setLongitude(27.20);
        // The refresh button is pressed only after the new fix is in place.
        shadowOf(lm).simulateLocation(konum);
        a.findViewById(R.id.imgBtnUlasimListeyiYenile).performClick();
        Bekle.kadar(() -> sayi(a, R.id.lstYakinDuraklar) == 3);
        // The same map object now holds 3 markers, so the earlier 7 were cleared rather than added
        // to.
        assertEquals(3, m.getMarkers().size());
        assertEquals("10008 - BORNOVA METRO", m.getMarkers().get(0).getTitle());

        // A stop saved here is shown as a favourite when the list comes again.
        liste.getAdapter().getView(0, null, liste).findViewById(R.id.imgAdapterFavoriIcon).performClick();
        evet();
        UlasimOtobusYakinDuraklarActivity yeni = ac(shadowOf(a).getNextStartedActivity(), UlasimOtobusYakinDuraklarActivity.class);
        Bekle.kadar(() -> sayi(yeni, R.id.lstYakinDuraklar) == 3);
        ListView yeniListe = yeni.findViewById(R.id.lstYakinDuraklar);
        yeniListe.getAdapter().getView(0, null, yeniListe).findViewById(R.id.imgAdapterFavoriIcon).performClick();
        // The icon now offers removal, so the new screen recognises the stop saved from the
        // refreshed list.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("favorilerinizden çıkarılacaktır"));
    }

    @Test
    public void yaklasanOtobuslerHaritaParcasiDuragiVeHatYollariniCizer() {
        // The fragment is added to HaritaEvi, whose layout provides the map the fragment draws on.
        FragmentActivity a = Robolectric.buildActivity(HaritaEvi.class).setup().get();
        GoogleMap m = harita(a, R.id.mapDuragaYaklasanOtobus);

        // commitNow attaches the fragment synchronously. Its constructor argument is the stop id.
        a.getSupportFragmentManager().beginTransaction().add(new YaklasanOtobuslerHaritaFrag(10001), "yaklasan").commitNow();
        // The routes are drawn only after the data arrives.
        Bekle.kadar(() -> !m.getPolylines().isEmpty());
        // The fragment titles the stop id: name, with a space, unlike the activity's marker.
        assertTrue(m.getMarkers().stream().anyMatch(k -> "10001: KONAK".equals(k.getTitle())));
        for (Marker k : m.getMarkers()) {
            izmirdeMi(k);
        }
        // One route per line approaching the stop (12, 86, 202): its stops and the midpoints between them.
        assertTrue(m.getPolylines().size() >= 1 && m.getPolylines().size() <= 3);
        for (Polyline yol : m.getPolylines()) {
            // A route of n stops with one midpoint between each pair has 2n-1 points, so 7 stops
            // give 13 and 8 stops give 15.
            assertTrue(yol.getPoints().size() == 13 || yol.getPoints().size() == 15);
            // The first point must lie north of 38.3 and west of 27.3.
            assertTrue(yol.getPoints().get(0).latitude > 38.3 && yol.getPoints().get(0).longitude < 27.3);
        }
    }

    /** J76: the map comes up without waiting for the network; once the data is in, the camera goes to the stop and its buses. */
    @Test
    public void yaklasanOtobuslerHaritaParcasiAgiBeklemedenAcilirVeDuragaOdaklanir() {
        FragmentActivity a = Robolectric.buildActivity(HaritaEvi.class).setup().get();
        GoogleMap m = harita(a, R.id.mapDuragaYaklasanOtobus);

        // Inside this block the map must still have no markers right after the fragment is added
        // and the looper idled, so adding the fragment does not wait for its data.
        Bekle.agBeklerken(() -> {
            a.getSupportFragmentManager().beginTransaction().add(new YaklasanOtobuslerHaritaFrag(10001), "yaklasan").commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(m.getMarkers().isEmpty());
        });
        Bekle.kadar(() -> m.getMarkers().stream().anyMatch(k -> "10001: KONAK".equals(k.getTitle())));
        // The expected camera target is the centre of the bounds of every marker, that is, the
        // stop and its buses.
        LatLngBounds.Builder sinir = new LatLngBounds.Builder();
        for (Marker k : m.getMarkers()) {
            sinir.include(k.getPosition());
        }
        LatLng orta = sinir.build().getCenter();
        // The comparison is within 1e-9 degrees, so the camera must be centred on those bounds.
        assertEquals(orta.latitude, m.getCameraPosition().target.latitude, 1e-9);
        assertEquals(orta.longitude, m.getCameraPosition().target.longitude, 1e-9);
    }

    /** A host whose layout holds the map fragment, as YaklasanOtobuslerHaritaFrag looks it up. */
    public static class HaritaEvi extends FragmentActivity {
        @Override
        protected void onCreate(Bundle durum) {
            super.onCreate(durum);
            setContentView(R.layout.fragment_yaklasanotobusler_harita);
        }
    }

    /** J76 after a rotation: the fragment is made again with its stop and draws it again. */
    @Test
    public void yaklasanOtobuslerHaritaParcasiDondurulunceDuragiYenidenCizer() {
        ActivityController<HaritaEvi> ev = Robolectric.buildActivity(HaritaEvi.class).setup();
        ev.get().getSupportFragmentManager().beginTransaction().add(new YaklasanOtobuslerHaritaFrag(10001), "yaklasan").commitNow();
        // recreate destroys the activity and builds a new one from its saved state, so the
        // fragment comes back through the fragment manager.
        ev.recreate();
        // The map is taken from the new activity, so markers on the old instance do not count.
        GoogleMap m = harita(ev.get(), R.id.mapDuragaYaklasanOtobus);
        Bekle.kadar(() -> m.getMarkers().stream().anyMatch(k -> "10001: KONAK".equals(k.getTitle())));
    }
}
