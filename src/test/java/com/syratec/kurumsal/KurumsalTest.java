/*
 * Robolectric tests that drive the corporate screens, mostly starting from AnaMenulerActivity: the
 * mayor page, the news list and news detail, announcements, the corporate menu, contact details,
 * the İzmir Tube web view and the other-apps screen. Most tests build a menu, click a button, and
 * let tikla build the activity named by the queued intent, so each screen receives the intent its
 * caller actually produced. Loaded data is handed to Bekle.kadar as a condition before anything is
 * asserted, and Bekle.sunucu runs once before the class's tests. Shadows stand in for the
 * platform: started intents are read from each activity's queue, permissions are granted or
 * refused through the shadow application, and dialogs are read through ShadowDialog.
 */
package com.syratec.kurumsal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syratec.Bekle;
import com.syratec.izmirbuyuksehirbelediyesi.AnaMenulerActivity;
import com.syratec.izmirbuyuksehirbelediyesi.BaskanActivity;
import com.syratec.izmirbuyuksehirbelediyesi.DigerUygulamalarActivity;
import com.syratec.izmirbuyuksehirbelediyesi.DuyuruListesiActivity;
import com.syratec.izmirbuyuksehirbelediyesi.HaberDetayActivity;
import com.syratec.izmirbuyuksehirbelediyesi.HaberListesiActivity;
import com.syratec.izmirbuyuksehirbelediyesi.IletisimActivity;
import com.syratec.izmirbuyuksehirbelediyesi.IzmirTubeWebViewActivity;
import com.syratec.izmirbuyuksehirbelediyesi.KurumsalMenuActivity;
import com.syratec.izmirbuyuksehirbelediyesi.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** J04–J07, J63, J72, J73: the mayor, news, announcements, corporate menu, contact info, İzmir Tube, other apps. */
@RunWith(RobolectricTestRunner.class)
public class KurumsalTest {

    /**
     * Runs once before any test of this class, so every test here starts after Bekle.sunucu has
     * run.
     */
    @BeforeClass
    public static void sunucu() {
        Bekle.sunucu();
    }

    /** Clicks a view of the activity and starts the screen it asked for. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T tikla(Activity ekran, int dugme) {
        // performClick runs the view's listener synchronously. Under Robolectric, a listener that
        // starts a screen only queues an Intent on the shadow activity, and nothing is launched.
        ekran.findViewById(dugme).performClick();
        // getNextStartedActivity pops the oldest queued intent. The click must have started
        // something, because the intent's component is read on the next line.
        Intent intent = shadowOf(ekran).getNextStartedActivity();
        try {
            // The target class is resolved by name from the intent's component and built with that
            // same intent, so extras set by the caller reach the new screen. setup() takes the
            // screen through create, start and resume. The cast is unchecked, so a wrong T at the
            // call site fails only when the result is used.
            T yeni = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            // Drains every intent the new screen queued while starting, so a later
            // getNextStartedActivity on it returns only what the test itself triggers.
            while (shadowOf(yeni).getNextStartedActivity() != null) {
                // permission requests of the screens before it
            }
            return yeni;
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded fails the test as an assertion, so callers need
            // not declare a checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * Every call builds a fresh main menu, so tests share no menu instance.
     */
    private static <T extends Activity> T menudenAc(int dugme) {
        return tikla(Robolectric.buildActivity(AnaMenulerActivity.class).setup().get(), dugme);
    }

    private static String satir(ListView liste, int sira, int metin) {
        // A null convertView makes the adapter inflate a new row for that position, so a row can
        // be read whether or not the ListView has laid it out. The id picks the TextView inside
        // that row.
        return ((TextView) liste.getAdapter().getView(sira, null, liste).findViewById(metin)).getText().toString();
    }

    @Test
    public void j04BaskanOzgecmisiSatirSonlariylaGosterilir() {
        BaskanActivity ekran = menudenAc(R.id.imgBtnAnaMenuBaskan);
        WebView web = ekran.findViewById(R.id.wvBaskan);
        // The shadow records the last loadDataWithBaseURL call, and the value stays null until the
        // screen has built its HTML.
        Bekle.kadar(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The whole HTML is the failure message, so a mismatch shows the page. The <br/> between
        // the heading and the paragraph is part of the expected text.
        assertTrue(html, html.contains("<h3>Başkan</h3><br/><p>1964 yılında İzmir'de doğdu."));
        assertTrue(html.endsWith("Evli ve iki çocuk babasıdır.</p></body></html>"));
    }

    @Test
    public void j05HaberlerIzinVerilinceYayinSirasiylaResimleriyleListelenirDetayIdIleGelir() {
        HaberListesiActivity liste = menudenAc(R.id.imgBtnAnaMenuHaberler);
        // The list screen asks for a permission while starting. The request is read back from the
        // shadow so the test can answer it.
        ShadowActivity.PermissionsRequest istek = shadowOf(liste).getLastRequestedPermission();
        shadowOf(liste.getApplication()).grantPermissions(istek.requestedPermissions);
        // A new int array is all zeros and PERMISSION_GRANTED is 0, so this reports every
        // requested permission as granted.
        liste.onRequestPermissionsResult(istek.requestCode, istek.requestedPermissions, new int[istek.requestedPermissions.length]);
        ListView haberler = liste.findViewById(R.id.haberlerListView);
        Bekle.kadar(() -> haberler.getAdapter() != null);
        // The list holds three items, and rows 0 and 1 are checked by title to fix their order.
        assertEquals(3, haberler.getAdapter().getCount());
        assertEquals("Kültürpark'ta ”Kitap Günleri” başlıyor", satir(haberler, 0, R.id.txtTitleView));
        assertEquals("Körfez'e yeni vapur seferleri", satir(haberler, 1, R.id.txtTitleView));
        ImageView resim = haberler.getAdapter().getView(0, null, haberler).findViewById(R.id.imgViewHaberResmi);
        // The row's drawable is awaited separately, so the test proves the picture is loaded into
        // the row and not only the text.
        Bekle.kadar(() -> resim.getDrawable() != null);

        shadowOf(haberler).performItemClick(1);
        Intent intent = shadowOf(liste).getNextStartedActivity();
        // Row 1 carries id 4101 as a String extra named HaberId, and the detail screen is built
        // from this exact intent.
        assertEquals("4101", intent.getStringExtra("HaberId"));
        HaberDetayActivity detay = Robolectric.buildActivity(HaberDetayActivity.class, intent).setup().get();
        TextView baslik = detay.findViewById(R.id.txtHaberBaslik);
        // The title is filled only after the detail arrives. The WebView's HTML is read right
        // after it, with no separate wait.
        Bekle.kadar(() -> baslik.getText().length() > 0);
        assertEquals("Körfez'e yeni vapur seferleri", baslik.getText().toString());
        String html = shadowOf((WebView) detay.findViewById(R.id.wvHaberDetay)).getLastLoadDataWithBaseURL().data;
        // The body HTML combines the item's image, its text and a link to the item's page, all
        // built from the same id.
        assertTrue(html, html.contains("<img src='http://www.city-portal.example/images/haber/4101.jpg'/>"));
        assertTrue(html.contains("seferleri 10 dakikada bir yapacak"));
        assertTrue(html.contains("<a href='http://www.city-portal.example/tr/Haberler/4101'>"));
    }

    /** A news item opened while the storage question is still unanswered comes all the same. */
    @Test
    public void haberDetayiIzinCevaplanmadanDaGelir() {
        HaberListesiActivity liste = menudenAc(R.id.imgBtnAnaMenuHaberler);
        ListView haberler = liste.findViewById(R.id.haberlerListView);
        Bekle.kadar(() -> haberler.getAdapter() != null);
        shadowOf(haberler).performItemClick(1);
        HaberDetayActivity detay = Robolectric.buildActivity(HaberDetayActivity.class, shadowOf(liste).getNextStartedActivity()).setup().get();
        // The detail screen makes its own permission request, and the title still arrives while
        // that request stays unanswered.
        assertNotNull(shadowOf(detay).getLastRequestedPermission());
        TextView baslik = detay.findViewById(R.id.txtHaberBaslik);
        Bekle.kadar(() -> baslik.getText().length() > 0);
        assertEquals("Körfez'e yeni vapur seferleri", baslik.getText().toString());
    }

    @Test
    public void haberlerIzniReddedilinceEkranKapanir() {
        HaberListesiActivity liste = menudenAc(R.id.imgBtnAnaMenuHaberler);
        ShadowActivity.PermissionsRequest istek = shadowOf(liste).getLastRequestedPermission();
        int[] cevap = new int[istek.requestedPermissions.length];
        // With every slot set to PERMISSION_DENIED, the list screen must finish itself.
        Arrays.fill(cevap, PackageManager.PERMISSION_DENIED);
        liste.onRequestPermissionsResult(istek.requestCode, istek.requestedPermissions, cevap);
        assertTrue(liste.isFinishing());

        // A request that was interrupted comes back with no answers and counts as a denial.
        HaberListesiActivity yarim = menudenAc(R.id.imgBtnAnaMenuHaberler);
        // The request code from the first screen is reused here; only the empty arrays matter.
        yarim.onRequestPermissionsResult(istek.requestCode, new String[0], new int[0]);
        assertTrue(yarim.isFinishing());
    }

    @Test
    public void j06DuyurularYeniOnceGelirBaglantisizOlanOzetiGosterir() {
        DuyuruListesiActivity ekran = menudenAc(R.id.imgBtnAnaMenuDuyurular);
        ListView duyurular = ekran.findViewById(R.id.duyuruListView);
        // The adapter is set only once the announcements are in, so its presence is the condition.
        Bekle.kadar(() -> duyurular.getAdapter() != null);
        assertEquals(3, duyurular.getAdapter().getCount());
        // Row 0 is the newest item. Its summary is trimmed because the shown text may carry
        // surrounding whitespace.
        assertEquals("Su faturalarında son ödeme günü ayın 20'sine ertelendi.", satir(duyurular, 0, R.id.txtDuyuruOzet).trim());
        // Row 1's date line begins with a day.month.year date followed by " - ".
        assertTrue(satir(duyurular, 1, R.id.txtDuyuruOzetTarih).startsWith("03.05.2024 - "));

        // Row 0 has no link, so clicking it shows the full text in a dialog titled DUYURU and
        // queues no intent.
        shadowOf(duyurular).performItemClick(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("DUYURU", ((TextView) dialog.findViewById(R.id.txtTitleView)).getText().toString());
        assertEquals("Su faturalarında son ödeme günü ayın 20'sine ertelendi.",
                ((TextView) dialog.findViewById(R.id.txtContentView)).getText().toString().trim());
        assertNull(shadowOf(ekran).getNextStartedActivity());
    }

    @Test
    public void duyuruBaglantisiOnaydanSonraTarayicidaAcilir() {
        DuyuruListesiActivity ekran = menudenAc(R.id.imgBtnAnaMenuDuyurular);
        ListView duyurular = ekran.findViewById(R.id.duyuruListView);
        Bekle.kadar(() -> duyurular.getAdapter() != null);

        shadowOf(duyurular).performItemClick(1);
        // Row 1 has a link, so the click first asks for confirmation, using the string resource as
        // the message.
        AlertDialog onay = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(ekran.getString(R.string.str_DuyuruInternetCikisOnayi), shadowOf(onay).getMessage().toString());
        // Cancelling must dismiss the dialog and start nothing. Idling the main looper lets the
        // dismissal run before isShowing is checked.
        onay.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(onay.isShowing());
        assertNull(shadowOf(ekran).getNextStartedActivity());

        // A second click opens a new dialog. Confirming it queues an ACTION_VIEW intent whose data
        // is the announcement's page address.
        shadowOf(duyurular).performItemClick(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent tarayici = shadowOf(ekran).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tarayici.getAction());
        assertEquals("http://www.city-portal.example/tr/Duyurular/801", tarayici.getDataString());
    }

    @Test
    public void j07KurumsalMenuUcEkraniAcar() {
        // The corporate menu is opened directly with an explicit intent, not through the main
        // menu.
        KurumsalMenuActivity menu = Robolectric.buildActivity(KurumsalMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KurumsalMenuActivity.class)).setup().get();
        // Each target screen has two clickable views, an image and a button, at adjacent indexes,
        // and dugmeler[i] must open ekranlar[i]. For example, index 3 (imgBtnHaberler) opens
        // HaberListesiActivity.
        int[] dugmeler = {R.id.imageView0, R.id.imgBtnKurumsalBaskan, R.id.imageView1, R.id.imgBtnHaberler,
                R.id.imageView2, R.id.imgBtnDuyurular};
        Class<?>[] ekranlar = {BaskanActivity.class, BaskanActivity.class, HaberListesiActivity.class, HaberListesiActivity.class,
                DuyuruListesiActivity.class, DuyuruListesiActivity.class};
        for (int i = 0; i < dugmeler.length; i++) {
            menu.findViewById(dugmeler[i]).performClick();
            // Only the queued intent's target is checked; none of these screens is built here.
            assertEquals(ekranlar[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        // The last button is then followed through tikla, to show that the announcements screen
        // opened from this menu loads its three items.
        DuyuruListesiActivity duyurular = tikla(menu, R.id.imgBtnDuyurular);
        ListView liste = duyurular.findViewById(R.id.duyuruListView);
        Bekle.kadar(() -> liste.getAdapter() != null);
        assertEquals(3, liste.getAdapter().getCount());
    }

    @Test
    public void j63IletisimBilgileriSoapIleGelirAramaDugmesiNumarayiArar() {
        // CALL_PHONE is granted before the screen is built, and the call icon's ACTION_CALL intent
        // is expected below.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        IletisimActivity ekran = Robolectric.buildActivity(IletisimActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IletisimActivity.class)).setup().get();
        TextView adres = ekran.findViewById(R.id.txtIletisimAdres);
        // The address text stays empty until the contact details arrive. The other fields are read
        // only after it is set.
        Bekle.kadar(() -> adres.getText().length() > 0);
        // Each field is shown with its label prefix, for example "Adres: " before the address.
        assertEquals("Adres: Cumhuriyet Bulvarı No:1 Konak / İZMİR", adres.getText().toString());
        assertEquals("E-Posta: him@belediye.example", ((TextView) ekran.findViewById(R.id.txtIletisimEPosta)).getText().toString());
        assertEquals("Faks: 0 232 293 39 99", ((TextView) ekran.findViewById(R.id.txtIletisimFax)).getText().toString());
        assertEquals("İzmir Büyükşehir Belediyesi", ((TextView) ekran.findViewById(R.id.txtIletisimBaslik)).getText().toString());

        // The call icon queues ACTION_CALL with a tel: URI. That action places the call directly
        // rather than opening the dialer.
        ekran.findViewById(R.id.imgIletisimHimAra).performClick();
        Intent arama = shadowOf(ekran).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, arama.getAction());
        assertEquals("tel:4440353", arama.getDataString());
    }

    @Test
    public void j72IzmirTubeEkraniWebViewIleAcilir() throws Exception {
        IzmirTubeWebViewActivity ekran = menudenAc(R.id.imgBtnIzmirTube);
        WebView wv = ekran.findViewById(R.id.myWebView);
        // JavaScript must be enabled, and a WebChromeClient must be set on the view.
        assertTrue(wv.getSettings().getJavaScriptEnabled());
        assertNotNull(shadowOf(wv).getWebChromeClient());
        // The shadow only records the URL handed to loadUrl. The page content is therefore checked
        // by fetching that URL here with java.net.URL and decoding the bytes as UTF-8.
        String adres = shadowOf(wv).getLastLoadedUrl();
        assertEquals("http://www.city-portal.example/tr/IzmirTube", adres);
        String sayfa = new String(new URL(adres).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The page must list the videos with their lengths and must leave out the item named on
        // the next line.
        assertTrue(sayfa, sayfa.contains("<ul><li>Kordon'da gün batımı (3:25)</li><li>Körfez'de yelken yarışları (5:10)</li>"));
        assertFalse(sayfa.contains("Yeni metro hattı"));
    }

    @Test
    public void j73YukluUygulamaAcilirOlmayaninMagazaSayfasiAcilir() {
        Application app = RuntimeEnvironment.getApplication();
        // A bare PackageInfo registers the package as installed in the shadow package manager.
        PackageInfo eshot = new PackageInfo();
        eshot.packageName = "com.syratec.eshot";
        shadowOf(app.getPackageManager()).installPackage(eshot);
        ComponentName giris = new ComponentName("com.syratec.eshot", "com.syratec.eshot.GirisActivity");
        // The activity gets a MAIN/LAUNCHER filter, so a launch intent for the package can resolve
        // to this component.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(giris);
        IntentFilter filtre = new IntentFilter(Intent.ACTION_MAIN);
        filtre.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(giris, filtre);

        DigerUygulamalarActivity ekran = menudenAc(R.id.imgBtnAnaMenuDigerUygulamalar);
        ekran.findViewById(R.id.imgBtnDigerMenuEshot).performClick();
        // An installed app is started at its launcher component.
        assertEquals(giris, shadowOf(ekran).getNextStartedActivity().getComponent());

        // None of these packages is installed, so each view opens a store page, with dugmeler[i]
        // paired with paketler[i]. For example, index 2 clicks imgBtnDigerMenuDogalYasam and
        // expects a market details intent for com.syratec.dogalyasam.
        int[] dugmeler = {R.id.imgBtnDigerMenuIzum, R.id.imgViewDigerMenuYarimada, R.id.imgBtnDigerMenuDogalYasam,
                R.id.imgViewDigerMenuKapaliAlan, R.id.imgBtnDigerMenuEsrefpasa};
        String[] paketler = {"izum", "yarimada", "dogalyasam", "kapalialan", "esrefpasa"};
        for (int i = 0; i < dugmeler.length; i++) {
            ekran.findViewById(dugmeler[i]).performClick();
            Intent magaza = shadowOf(ekran).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, magaza.getAction());
            // The data uses the market details scheme, with the full package name as the id
            // parameter.
            assertEquals("market://details?id=com.syratec." + paketler[i], magaza.getDataString());
        }
    }
}
