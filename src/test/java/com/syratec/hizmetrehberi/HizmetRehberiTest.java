/*
 * Robolectric tests for the service guide screens. Most tests build the menu activity, click a
 * button, take the intent that click recorded, build the activity it names with that same intent,
 * and then wait for the adapters and tables to fill before checking their text. The tikla, sonraki
 * and menudenAc helpers form that click-then-open chain. One test swaps RetrofitApiClient's static
 * retrofit field for a client aimed at a closed port and restores it afterwards, because that
 * field is shared by all tests in the JVM.
 */
package com.syratec.hizmetrehberi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.syratec.Bekle;
import com.syratec.izmirbuyuksehirbelediyesi.GaleriDetayActivity;
import com.syratec.izmirbuyuksehirbelediyesi.GaleriFotografDetay;
import com.syratec.izmirbuyuksehirbelediyesi.GaleriKategoriActivity;
import com.syratec.izmirbuyuksehirbelediyesi.HalFiyatlariActivity;
import com.syratec.izmirbuyuksehirbelediyesi.HalFiyatlariMenuActivity;
import com.syratec.entity.TahlilEntity;
import com.syratec.izmirbuyuksehirbelediyesi.HizmetRehberiEpasaAnaActivity;
import com.syratec.izmirbuyuksehirbelediyesi.HizmetRehberiEpasaSonucActivity;
import com.syratec.izmirbuyuksehirbelediyesi.HizmetRehberiMenuActivity;
import com.syratec.izmirbuyuksehirbelediyesi.IhaleListesiActivity;
import com.syratec.izmirbuyuksehirbelediyesi.KablosuzAgNoktalariActivity;
import com.syratec.izmirbuyuksehirbelediyesi.MeclisKarariActivity;
import com.syratec.izmirbuyuksehirbelediyesi.MeclisKararlariActivity;
import com.syratec.izmirbuyuksehirbelediyesi.OnemliTelefonAltKategoriActivity;
import com.syratec.izmirbuyuksehirbelediyesi.OnemliTelefonlarAnaKategoriActivity;
import com.syratec.izmirbuyuksehirbelediyesi.R;
import com.syratec.izmirbuyuksehirbelediyesi.SuKesintileriArizaKaynakliActivity;
import com.syratec.izmirbuyuksehirbelediyesi.SuKesintileriMenuActivity;
import com.syratec.izmirbuyuksehirbelediyesi.SuKesintileriPlanlananActivity;
import com.syratec.izmirbuyuksehirbelediyesi.TahlilSonucDetayActivity;
import com.syratec.util.RetrofitApiClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** J38–J48: the service guide screens, each reached from the Hizmet Rehberi menu. */
@RunWith(RobolectricTestRunner.class)
public class HizmetRehberiTest {

    /**
     * Used by gun so that day-name patterns such as EEE format in Turkish, matching the text the
     * screens show.
     */
    private static final Locale TR = new Locale("tr", "TR");

    /**
     * Runs once before any test in the class, ahead of the first activity being built.
     */
    @BeforeClass
    public static void sunucu() {
        Bekle.sunucu();
    }

    /** Clicks the view in the activity and starts the screen the click asked for. */
    private static Activity tikla(Activity a, int id) {
        // performClick runs the listener synchronously, but Robolectric only records the activity
        // the click starts, so sonraki builds it.
        a.findViewById(id).performClick();
        return sonraki(a);
    }

    /**
     * Pops the most recent recorded intent, so the next call sees only later starts. If nothing
     * was started, i is null and getComponent throws a NullPointerException.
     */
    private static Activity sonraki(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        try {
            // The intent itself is passed to buildActivity so its extras reach the new screen.
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> c = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, i).setup().get();
        } catch (ClassNotFoundException e) {
            // Wrapping the checked exception lets callers skip a throws clause while still failing
            // the test.
            throw new AssertionError(e);
        }
    }

    /**
     * Builds a fresh menu on every call, so no intent recorded by an earlier test or click is
     * still queued on it.
     */
    private static Activity menudenAc(int id) {
        return tikla(Robolectric.buildActivity(HizmetRehberiMenuActivity.class).setup().get(), id);
    }

    /** The text of the view id in row i of the list. */
    private static String metin(ListView l, int i, int id) {
        // Passing a null convertView inflates a new row straight from the adapter for each call,
        // instead of relying on the ListView's laid-out children.
        return ((TextView) l.getAdapter().getView(i, null, l).findViewById(id)).getText().toString();
    }

    /**
     * Returns -1 before an adapter is set, so a wait such as sayi(...) == 2 simply stays false
     * until data arrives, rather than throwing.
     */
    private static int sayi(Adapter a) {
        return a == null ? -1 : a.getCount();
    }

    /**
     * Adds days to the current clock and lets Calendar roll over month and year. For example,
     * gun(9, "dd.MM.yyyy") gives the date nine days from now, so expected dates follow the run
     * date.
     */
    private static String gun(int gunSonra, String format) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, gunSonra);
        return new SimpleDateFormat(format, TR).format(c.getTime());
    }

    /**
     * The two arrays are paired by index, and both hold eight entries: a click on dugmeler[i] must
     * start ekranlar[i].
     */
    @Test
    public void j38MenuDugmeleriEkranlariAcar() {
        HizmetRehberiMenuActivity menu = Robolectric.buildActivity(HizmetRehberiMenuActivity.class).setup().get();
        int[] dugmeler = {R.id.imgBtnHizmetRehberiAnaMenuTahlilSonuclari, R.id.imgBtnAnaMenuAcilTelefonlar, R.id.imgBtnIhaleler,
                R.id.imgBtnHizmetRehberiAnaMenuSuKesintileri, R.id.imgBtnHizmetRehberiHaFiyatlari, R.id.imgBtnGorseller,
                R.id.imgBtnMeclisKararlari, R.id.imgBtnWizmirNet};
        Class<?>[] ekranlar = {HizmetRehberiEpasaAnaActivity.class, OnemliTelefonlarAnaKategoriActivity.class,
                IhaleListesiActivity.class, SuKesintileriMenuActivity.class, HalFiyatlariMenuActivity.class,
                GaleriKategoriActivity.class, MeclisKararlariActivity.class, KablosuzAgNoktalariActivity.class};
        for (int i = 0; i < dugmeler.length; i++) {
            menu.findViewById(dugmeler[i]).performClick();
            // getNextStartedActivity consumes the intent, so each iteration checks only its own
            // click. Only the target class name is compared; the screen is never built.
            assertEquals(ekranlar[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void j39HastaninTahlilleriVeSonuclari() {
        Activity a = menudenAc(R.id.imgBtnHizmetRehberiAnaMenuTahlilSonuclari);
        ((TextView) a.findViewById(R.id.txtEpasaTCK)).setText("20000000218");
        ((TextView) a.findViewById(R.id.txtEpsaHastaNo)).setText("530071");
        a.findViewById(R.id.btnEpasaSonucGetir).performClick();
        ListView l = a.findViewById(R.id.lstTahlilSonuc);
        // The list is filled asynchronously after the button click, so the wait must come before
        // any row is read.
        Bekle.kadar(() -> sayi(l.getAdapter()) == 2);
        assertEquals("Tam İdrar Tahlili", metin(l, 0, R.id.txtTahlilAdi));
        assertEquals("02.12.2026 10:20", metin(l, 0, R.id.txtIslemTarihi));
        assertEquals("Tiroid Fonksiyon Testleri", metin(l, 1, R.id.txtTahlilAdi));

        // With a null view and id 0, this fires the item-click listener for position 1, the second
        // row.
        l.performItemClick(null, 1, 0);
        TahlilSonucDetayActivity d = (TahlilSonucDetayActivity) sonraki(a);
        TableLayout t = d.findViewById(R.id.tableLayoutTahlilSonucDetay);
        // The assertions read columns 0 and 2 of children 1 and 2; child 0 is not checked here.
        Bekle.kadar(() -> t.getChildCount() == 3);
        TableRow satir = (TableRow) t.getChildAt(1);
        assertEquals("tsh", ((TextView) satir.getChildAt(0)).getText().toString());
        assertEquals("2.31", ((TextView) satir.getChildAt(2)).getText().toString());
        assertEquals("serbest t4", ((TextView) ((TableRow) t.getChildAt(2)).getChildAt(0)).getText().toString());

        // Dragging the table hides the zoom controls and leaves them hidden.
        long an = android.os.SystemClock.uptimeMillis();
        // Every event shares one down and event time. The y value is 10 + action*40: DOWN (0)
        // gives 10, MOVE (2) gives 90 and UP (1) gives 50.
        for (int hareket : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            t.dispatchTouchEvent(MotionEvent.obtain(an, an, hareket, 10, 10 + hareket * 40, 0));
        }
        // Checked after the UP event, so the end of the drag must not make the controls visible
        // again.
        assertEquals(View.INVISIBLE, d.findViewById(R.id.zoomControls1).getVisibility());
    }

    @Test
    public void j39BosKimlikYaDaHastaNoUyariGosterir() {
        // Three invalid pairs: an empty identity number, an empty patient number, and a patient
        // number that contains a letter.
        String[][] girdiler = {{"", "530071"}, {"20000000218", ""}, {"20000000218", "53A071"}};
        for (String[] g : girdiler) {
            // A new activity for each case keeps a warning shown for one case from carrying into
            // the next.
            Activity a = Robolectric.buildActivity(HizmetRehberiEpasaAnaActivity.class).setup().get();
            ((TextView) a.findViewById(R.id.txtEpasaTCK)).setText(g[0]);
            ((TextView) a.findViewById(R.id.txtEpsaHastaNo)).setText(g[1]);
            a.findViewById(R.id.btnEpasaSonucGetir).performClick();
            Bekle.kadar(() -> true);
            // Both the warning layout and the hidden list are checked, so showing only the warning
            // while the list stays visible would fail.
            assertEquals(View.VISIBLE, a.findViewById(R.id.lytTahlilSonucUyari).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.lstTahlilSonuc).getVisibility());
        }
    }

    @Test
    public void j40SoapIleHastaninTahlilleri() {
        // HastaNo is put as a long. Read back with getLongExtra, an int extra would give the
        // default value instead.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HizmetRehberiEpasaSonucActivity.class)
                .putExtra("TCKimlikNo", "10000000146").putExtra("HastaNo", 482113L);
        Activity a = Robolectric.buildActivity(HizmetRehberiEpasaSonucActivity.class, i).setup().get();
        ListView l = a.findViewById(R.id.lstTahlilSonuc);
        Bekle.kadar(() -> sayi(l.getAdapter()) == 3);
        assertEquals("Lipid Profili", metin(l, 0, R.id.txtTahlilAdi));
        assertEquals("09.12.2026", metin(l, 0, R.id.txtIslemTarihi));
        // getItem returns the entity object the adapter holds, so the cast exposes fields that are
        // not shown in the row text.
        assertEquals(7100231L, ((TahlilEntity) l.getAdapter().getItem(2)).getProtokolNo());

        l.performItemClick(null, 2, 0);
        // The detail screen opens for position 2, the third lesson, and its table is waited on
        // until it has four children.
        TableLayout t = sonraki(a).findViewById(R.id.tableLayoutTahlilSonucDetay);
        Bekle.kadar(() -> t.getChildCount() == 4);
        assertEquals("hgb", ((TextView) ((TableRow) t.getChildAt(2)).getChildAt(0)).getText().toString());
    }

    @Test
    public void j41IhalelerVePdfIndirme() throws Exception {
        Activity a = menudenAc(R.id.imgBtnIhaleler);
        ListView l = a.findViewById(R.id.ihaleListview);
        Bekle.kadar(() -> sayi(l.getAdapter()) == 5);
        assertEquals(5, l.getAdapter().getCount());
        assertEquals("Fen İşleri Dairesi Başkanlığı", metin(l, 1, R.id.txtIhaleBaslik));
        assertEquals("Teklif Süresi Doldu\nBornova ve Bayraklı ilçelerinde yol bakım onarım işi", metin(l, 0, R.id.txtIhaleTanim));
        assertEquals("Teklif Alınıyor\nKonak Meydanı peyzaj düzenlemesi yapım işi", metin(l, 1, R.id.txtIhaleTanim));
        // The time part is fixed, while the date part is computed relative to today.
        assertEquals(gun(9, "dd.MM.yyyy") + " 10:30", metin(l, 1, R.id.txtIhaleSonTeklifTarihi));
        // In row 3 the download button is INVISIBLE rather than GONE, so the row keeps its layout.
        assertEquals(View.INVISIBLE, l.getAdapter().getView(3, null, l).findViewById(R.id.imageViewButton).getVisibility());

        // The permission is granted before the click, so the download runs with it already in
        // place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        l.getAdapter().getView(1, null, l).findViewById(R.id.imageViewButton).performClick();
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "2026-1184.pdf");
        // This is a path relative to the working directory, so the test must run from the
        // directory that contains the stubs folder.
        byte[] beklenen = Files.readAllBytes(new File("stubs/server/data/ihale/pdf/2026-1184.pdf").toPath());
        // Waiting on the length alone could match a different file of the same size, so the full
        // byte comparison below is still needed.
        Bekle.kadar(() -> pdf.length() == beklenen.length);
        assertTrue(Arrays.equals(beklenen, Files.readAllBytes(pdf.toPath())));
    }

    @Test
    public void j42KategorininTelefonlariVeArama() {
        Activity a = menudenAc(R.id.imgBtnAnaMenuAcilTelefonlar);
        ListView l = a.findViewById(R.id.lstOnemliTelefonlarAnaKategori);
        Bekle.kadar(() -> sayi(l.getAdapter()) == 4);
        assertEquals("Acil Durum", metin(l, 0, R.id.txt_EczaneBolgeSatir));
        assertEquals("Belediye Hizmetleri", metin(l, 1, R.id.txt_EczaneBolgeSatir));

        l.performItemClick(null, 1, 0);
        OnemliTelefonAltKategoriActivity alt = (OnemliTelefonAltKategoriActivity) sonraki(a);
        ListView t = alt.findViewById(R.id.lstOnemliTelefonList);
        Bekle.kadar(() -> sayi(t.getAdapter()) == 4);
        assertEquals("Belediye Hizmetleri", ((TextView) alt.findViewById(R.id.txt_UlasimMenuBaslik)).getText().toString());
        assertEquals("Zabıta Daire Başkanlığı", metin(t, 1, R.id.txtOnemliTelefonAdi));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        t.performItemClick(null, 1, 0);
        // Because the CALL_PHONE permission was granted, the row click records an ACTION_CALL
        // start rather than anything else.
        Intent arama = shadowOf(alt).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, arama.getAction());
        assertEquals("tel:02322933000", arama.getDataString());
    }

    /** J42 with the service out of reach: the dialog goes and the service message shows. */
    @Test
    public void acilTelefonKategorileriGelmezseMesajGosterilir() throws Exception {
        // Port 0 asks the system for a free port, and closing the socket when the try block ends
        // leaves nothing listening on it, so connections are refused.
        int kapaliPort;
        try (ServerSocket s = new ServerSocket(0)) {
            kapaliPort = s.getLocalPort();
        }
        // The field is private and static, so it is made accessible and then read and written with
        // a null instance.
        Field istemci = RetrofitApiClient.class.getDeclaredField("retrofit");
        istemci.setAccessible(true);
        Object asil = istemci.get(null);
        // The replacement keeps the Gson converter and posts callbacks to the main looper, so
        // failure callbacks run on the thread Robolectric drives. The base URL ends with a slash,
        // as Retrofit requires.
        istemci.set(null, new Retrofit.Builder().baseUrl("http://127.0.0.1:" + kapaliPort + "/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).build());
        try {
            menudenAc(R.id.imgBtnAnaMenuAcilTelefonlar);
            // Waits for any toast, then checks that its text is the unreachable-service message.
            Bekle.kadar(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restoring in finally puts the original client back even when the assertion fails, so
            // later tests are not left with the dead port.
            istemci.set(null, asil);
        }
    }

    @Test
    public void j44PlanliSuKesintileri() {
        // Two clicks in a row: the menu opens the water-outage submenu, and tikla on that submenu
        // opens the planned-outage list.
        Activity a = tikla(menudenAc(R.id.imgBtnHizmetRehberiAnaMenuSuKesintileri), R.id.imgBtnPlanliSuKesintisi);
        assertTrue(a instanceof SuKesintileriPlanlananActivity);
        ListView l = a.findViewById(R.id.suKesintileriPlanlananListView);
        Bekle.kadar(() -> sayi(l.getAdapter()) == 3);
        String ilk = metin(l, 0, R.id.txtPlanliSuKesintisiBilgi);
        // startsWith is used because the row text goes on past the district line, and the first
        // argument prints the actual text if the check fails.
        assertTrue(ilk, ilk.startsWith(gun(1, "dd.MM.yyyy") + " 09:00 - 16:00\nKarşıyaka: Mavişehir, Bostanlı Mahalleleri"));
        assertTrue(metin(l, 2, R.id.txtPlanliSuKesintisiBilgi).startsWith(gun(3, "dd.MM.yyyy") + " 10:00 - 14:00\nBuca"));
    }

    @Test
    public void j45IlceyeGoreArizaKesintileri() {
        Activity a = tikla(menudenAc(R.id.imgBtnHizmetRehberiAnaMenuSuKesintileri), R.id.imgBtnArizaKaynakliSuKesintisi);
        assertTrue(a instanceof SuKesintileriArizaKaynakliActivity);
        Spinner s = a.findViewById(R.id.spinnerSuKesintiIlce);
        ListView l = a.findViewById(R.id.suKesintileriArizaKaynakliListView);
        // Before any selection the list shows two entries for the spinner's default choice, and
        // the spinner has three choices.
        Bekle.kadar(() -> sayi(l.getAdapter()) == 2);
        assertEquals(3, s.getAdapter().getCount());
        assertEquals("Bornova", metin(l, 0, R.id.lstArizaSuKesintisiIlceMahalle));
        assertEquals("Kazımdirik, Erzene Mahalleleri", metin(l, 0, R.id.lstArizaSuKesintisiIlceMahalle2));

        // Selecting index 2 reloads the list, which is then waited on until it shrinks to one
        // Karşıyaka row.
        s.setSelection(2);
        Bekle.kadar(() -> sayi(l.getAdapter()) == 1);
        assertEquals("Karşıyaka", metin(l, 0, R.id.lstArizaSuKesintisiIlceMahalle));
        assertEquals("Bostanlı Mahalleleri", metin(l, 0, R.id.lstArizaSuKesintisiIlceMahalle2));
    }

    @Test
    public void j46GaleriKategorisininFotograflari() throws Exception {
        Activity a = menudenAc(R.id.imgBtnGorseller);
        ListView l = a.findViewById(R.id.lstGaleriKategori);
        Bekle.kadar(() -> sayi(l.getAdapter()) == 3);
        assertEquals(3, l.getAdapter().getCount());
        assertEquals("Kemeraltı Çarşısı", metin(l, 2, R.id.textViewGKategoriAdi));

        // This opens the third category, the one whose name was checked at index 2.
        l.performItemClick(null, 2, 0);
        GaleriDetayActivity d = (GaleriDetayActivity) sonraki(a);
        LinearLayout galeri = d.findViewById(R.id.llGaleri);
        Bekle.kadar(() -> galeri.getChildCount() == 4);
        assertEquals(4, galeri.getChildCount());
        // The wait is on the last thumbnail's drawable, since the count of four can be reached
        // before the images have loaded.
        Bekle.kadar(() -> ((ImageButton) galeri.getChildAt(3)).getDrawable() != null);

        galeri.getChildAt(1).performClick();
        Intent i = shadowOf(d).getNextStartedActivity();
        assertEquals("https://apiservices.izmir.bel.tr/Dosyalar/Galeri/kemeralti-2.png", i.getStringExtra("Resim"));
        // Built directly from i because getNextStartedActivity already consumed it, so sonraki
        // would find nothing.
        GaleriFotografDetay f = Robolectric.buildActivity(GaleriFotografDetay.class, i).setup().get();
        LinearLayout kap = f.findViewById(R.id.llFotograf);
        // The first child of the container holds the photo view at index 0 and the share button at
        // index 1.
        PhotoView foto = (PhotoView) ((android.view.ViewGroup) kap.getChildAt(0)).getChildAt(0);
        Bekle.kadar(() -> foto.getDrawable() != null);

        Bekle.dosyaKokleriniUnut();
        ((android.view.ViewGroup) kap.getChildAt(0)).getChildAt(1).performClick();
        // A one-element array lets the lambda store the intent it finds, since lambdas can only
        // capture effectively final locals.
        Intent[] secici = new Intent[1];
        // Each poll pops one started intent. Anything that is not a chooser is dropped until a
        // chooser appears.
        Bekle.kadar(() -> (secici[0] = shadowOf(f).getNextStartedActivity()) != null && Intent.ACTION_CHOOSER.equals(secici[0].getAction()));
        // The shared image is the EXTRA_STREAM URI of the intent wrapped inside the chooser. It is
        // read through the content resolver and compared with the reference file.
        Uri akis = secici[0].<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        byte[] paylasilan = f.getContentResolver().openInputStream(akis).readAllBytes();
        assertTrue(Arrays.equals(Files.readAllBytes(new File("stubs/server/data/galeri/resim/kemeralti-2.png").toPath()), paylasilan));
    }

    @Test
    public void j47BalikHaliFiyatlari() {
        Activity a = tikla(menudenAc(R.id.imgBtnHizmetRehberiHaFiyatlari), R.id.imgBtnHalfiyatlariBalik);
        assertTrue(a instanceof HalFiyatlariActivity);
        ListView l = a.findViewById(R.id.lstHalFiyatlari);
        Bekle.kadar(() -> sayi(l.getAdapter()) == 6);
        assertEquals(6, l.getAdapter().getCount());
        assertEquals("Çipura (Kültür)", metin(l, 0, R.id.txt_HalMalAdi));
        assertEquals("180,00 TL", metin(l, 0, R.id.txt_HalMalAsgari));
        assertEquals("Kabuklu ve Yumuşakça", metin(l, 5, R.id.txt_HalMalTipi));
        // The header shows today's date with the Turkish short day name, for example dd.MM.yyyy
        // followed by " - " and the day abbreviation.
        assertEquals(gun(0, "dd.MM.yyyy - EEE"), ((TextView) a.findViewById(R.id.txt_Baslik)).getText().toString());
    }

    /** Waits until the screen shows the decisions of the preselected month of the latest year. */
    private static MeclisKararlariActivity meclisAc() {
        MeclisKararlariActivity a = (MeclisKararlariActivity) menudenAc(R.id.imgBtnMeclisKararlari);
        ListView l = a.findViewById(R.id.meclisKararlariListView);
        Spinner ay = a.findViewById(R.id.spinnerMeclisAy);
        Spinner yil = a.findViewById(R.id.spinnerMeclisYil);
        // All three conditions must hold in the same check, so callers see the list, the year
        // selection and the month entries all set.
        Bekle.kadar(() -> sayi(l.getAdapter()) == 3 && yil.getSelectedItemPosition() == 0 && sayi(ay.getAdapter()) == 3);
        return a;
    }

    @Test
    public void j48AyVeYilaGoreKararlarVeDetay() {
        MeclisKararlariActivity a = meclisAc();
        ListView l = a.findViewById(R.id.meclisKararlariListView);
        assertEquals("Karar Tarihi:26.11.2026", metin(l, 0, R.id.txtKararTarihi));
        assertEquals("Karar Numarası: 05.1102", metin(l, 1, R.id.txtKararNo));
        assertEquals("Karar Tarihi:12.11.2026", metin(l, 2, R.id.txtKararTarihi));
        // The year spinner holds two entries, and meclisAc waited for position 0 to be selected.
        assertEquals(2, ((Spinner) a.findViewById(R.id.spinnerMeclisYil)).getAdapter().getCount());

        l.performItemClick(null, 1, 0);
        MeclisKarariActivity d = (MeclisKarariActivity) sonraki(a);
        TextView karar = d.findViewById(R.id.tvMeclisKarari);
        // The detail text arrives asynchronously, so the wait is on its content rather than on the
        // view.
        Bekle.kadar(() -> karar.getText().toString().contains("katlı otopark"));
        String detay = karar.getText().toString();
        assertTrue(detay, detay.contains("katlı otopark yapılmasına ilişkin"));
    }

    @Test
    public void j48UcHarftenKisaAramaSuzgeceDoner() {
        MeclisKararlariActivity a = meclisAc();
        ListView l = a.findViewById(R.id.meclisKararlariListView);
        SearchView ara = a.findViewById(R.id.searchViewKarar);
        // Passing false updates only the query text without submitting, so only the text-change
        // path filters the list down to one row.
        ara.setQuery("Otopark", false);
        Bekle.kadar(() -> sayi(l.getAdapter()) == 1);
        assertEquals("Karar Numarası: 05.1102", metin(l, 0, R.id.txtKararNo));

        // A two-letter query brings all three rows back instead of filtering by "ot".
        ara.setQuery("ot", false);
        Bekle.kadar(() -> sayi(l.getAdapter()) == 3);
    }
}
