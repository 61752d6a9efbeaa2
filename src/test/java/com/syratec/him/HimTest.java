/*
 * Tests the HİM request screens end to end with Robolectric. It covers the old and new contact
 * menus, the query form and result screen, and the older result screen over SOAP. It also covers
 * the mail complaint form, the saved-requests list stored in LocalDb, and the new complaint form
 * gated by KVKK consent. cihaz() runs before each test: it grants permissions, declares a camera,
 * enables GPS and sets a last known fix. The helpers click and idle the main looper, read texts
 * and dialogs, and imitate the camera by writing a JPEG to the file the screen asked for. Tests
 * chain screens by building each next activity from the intent the previous one started.
 */
package com.syratec.him;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Switch;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.syratec.Bekle;
import com.syratec.db.LocalDb;
import com.syratec.entity.LocalHimIstek;
import com.syratec.izmirbuyuksehirbelediyesi.AnaMenulerActivity;
import com.syratec.izmirbuyuksehirbelediyesi.BizeUlasinActivity;
import com.syratec.izmirbuyuksehirbelediyesi.BizeUlasinOldActivity;
import com.syratec.izmirbuyuksehirbelediyesi.HizmetRehberiHimAnaActivity;
import com.syratec.izmirbuyuksehirbelediyesi.HizmetRehberiHimAnaOldActivity;
import com.syratec.izmirbuyuksehirbelediyesi.HizmetRehberiHimKvkkActivity;
import com.syratec.izmirbuyuksehirbelediyesi.HizmetRehberiHimMailGonderActivity;
import com.syratec.izmirbuyuksehirbelediyesi.HizmetRehberiHimMailGonderOldActivity;
import com.syratec.izmirbuyuksehirbelediyesi.HizmetRehberiHimSonucActivity;
import com.syratec.izmirbuyuksehirbelediyesi.HizmetRehberiHimSonucOldActivity;
import com.syratec.izmirbuyuksehirbelediyesi.HizmetRehberiHimYerelDbActivity;
import com.syratec.izmirbuyuksehirbelediyesi.R;
import com.syratec.util.ScrollViewExt;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J54–J61: contact menus, HİM query and result, the e-mail complaint, saved requests, the new request with KVKK. */
@RunWith(RobolectricTestRunner.class)
public class HimTest {

    /**
     * Runs once before all tests; every result and submission test waits for answers that arrive
     * asynchronously.
     */
    @BeforeClass
    public static void sunucu() {
        Bekle.sunucu();
    }

    @Before
    public void cihaz() {
        // Runs before each test, so every screen finds the permissions, camera and location set
        // up.
        Application app = RuntimeEnvironment.getApplication();
        // CALL_PHONE is needed for the direct-dial button, and the camera and storage permissions
        // are needed for the photo flow in fotografCek.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
        // Declaring the camera feature lets the photo button start the capture intent.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both location services and the GPS provider are enabled; the coordinate and address
        // features need a usable provider.
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location konum = new Location(LocationManager.GPS_PROVIDER);
        konum.setLatitude(38.4237);
        konum.setLongitude(27.1428);
        konum.setTime(System.currentTimeMillis());
        // A last known location is set instead of a simulated update. This fix is what later shows
        // up as "38.4237 , 27.1428" in the mail body and in the geocoded address.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, konum);
    }

    // --- helpers ---

    private static Intent tikla(Activity a, int id) {
        // The click may post its work to the main looper, so the looper is idled before the
        // started intent is collected.
        a.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Returns and consumes the next started intent, or null when the click started nothing;
        // eskiBasvuruBosMesajReddedilir relies on that null.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void yaz(Activity a, int id, String metin) {
        ((EditText) a.findViewById(id)).setText(metin);
    }

    /**
     * Reads the visible text of a TextView or EditText of the given activity by id.
     */
    private static String yazi(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String sonDialogMesaji() {
        // Returns null while no AlertDialog has been shown, so callers can poll it safely inside
        // Bekle.kadar.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : String.valueOf(shadowOf(d).getMessage());
    }

    /** The result screen started with the intent its caller put; waits until the server's answer is shown or refused. */
    private static HizmetRehberiHimSonucActivity sonuc(Intent intent) {
        // Either outcome ends the wait: the tracking-number text is filled in, or the not-found
        // dialog appears. The caller then checks which one happened.
        HizmetRehberiHimSonucActivity s = Robolectric.buildActivity(HizmetRehberiHimSonucActivity.class, intent).setup().get();
        Bekle.kadar(() -> yazi(s, R.id.txtHimSonucTakipNo).length() > 0
                || "Başvuru Bilgisi Bulunamamıştır.".equals(sonDialogMesaji()));
        return s;
    }

    /**
     * The extras keys takipNo and guvenlikKodu are the same ones the query forms put, as
     * sorguYerelKaydeder checks.
     */
    private static Intent sonucIntent(String takipNo, String kod) {
        return new Intent(RuntimeEnvironment.getApplication(), HizmetRehberiHimSonucActivity.class)
                .putExtra("takipNo", takipNo).putExtra("guvenlikKodu", kod);
    }

    /** A photo taken with the camera the screen starts: the picture goes to the EXTRA_OUTPUT file. */
    private static File fotografCek(Activity a) throws Exception {
        // The camera intent is what the photo button starts, and its action must be image capture.
        Intent kamera = tikla(a, R.id.btnHimFotografCek);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, kamera.getAction());
        // The path comes from the EXTRA_OUTPUT Uri the screen supplied, so the picture ends up
        // exactly where the screen will look for it.
        File dosya = new File(((Uri) kamera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // A 64×48 bitmap in one colour, compressed at quality 90, is enough to form a valid JPEG
        // file.
        Bitmap bm = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bm.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(dosya)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivers RESULT_OK for the camera intent as if the camera had returned. The data intent
        // is null because the picture is already in the file.
        shadowOf(a).receiveResult(kamera, Activity.RESULT_OK, null);
        return dosya;
    }

    // --- jobs ---

    /** J54: the main menu's contact button opens the old contact menu; its buttons open J55, J57 and the phone call. */
    @Test
    public void anaMenudenBizeUlasin() {
        // The telephony shadow gets a network operator before the menu opens; the call button is
        // then expected to dial the number asserted below.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setNetworkOperator("28601");
        AnaMenulerActivity menu = Robolectric.buildActivity(AnaMenulerActivity.class).setup().get();
        // The main-menu contact button leads to the old contact menu, which is built from the
        // started intent.
        Intent i = tikla(menu, R.id.imgBtnBizeUlasinHim);
        assertEquals(BizeUlasinOldActivity.class.getName(), i.getComponent().getClassName());
        BizeUlasinOldActivity bize = Robolectric.buildActivity(BizeUlasinOldActivity.class, i).setup().get();
        assertEquals(HizmetRehberiHimAnaOldActivity.class.getName(), tikla(bize, R.id.imgBtnHimSorgu).getComponent().getClassName());
        assertEquals(HizmetRehberiHimMailGonderOldActivity.class.getName(), tikla(bize, R.id.imageViewHimBasvuru).getComponent().getClassName());
        Intent ara = tikla(bize, R.id.imgBtnHimTelefonAc);
        // The call button uses ACTION_CALL, so the number is dialled directly; cihaz grants
        // CALL_PHONE for this reason.
        assertEquals(Intent.ACTION_CALL, ara.getAction());
        assertEquals("tel:5550100", ara.getDataString());
    }

    /** J55 → J56: the old query form passes the number and code; the result screen shows the server's record. */
    @Test
    public void sorguFormuSonucuGosterir() {
        HizmetRehberiHimAnaOldActivity form = Robolectric.buildActivity(HizmetRehberiHimAnaOldActivity.class).setup().get();
        yaz(form, R.id.edtHimTakipNo, "2024117");
        yaz(form, R.id.edtHimGuvenlikKodu, "K7M2QX");
        // The button starts the new result screen even from the old form; the intent carries the
        // two typed values.
        Intent i = tikla(form, R.id.btnHimSonuclariGetir);
        assertEquals(HizmetRehberiHimSonucActivity.class.getName(), i.getComponent().getClassName());

        HizmetRehberiHimSonucActivity s = sonuc(i);
        // Each result field is shown after a two-space-and-colon prefix.
        assertEquals("  : 2024117", yazi(s, R.id.txtHimSonucTakipNo));
        assertEquals("  : 04.03.2024", yazi(s, R.id.txtHimSonucBasvuruTarihi));
        assertEquals("  : Cevaplandı", yazi(s, R.id.txtHimSonucDurum));
        assertTrue(yazi(s, R.id.txtHimSonucIstek).contains("sokak lambası"));
        ListView liste = s.findViewById(R.id.listView1);
        // The record has two answers; row 1 is the second one, and its full text opens through the
        // Devamı button.
        assertEquals(2, liste.getAdapter().getCount());
        assertTrue(devami(liste, 1).startsWith("Arızalı armatür 06.03.2024 tarihinde değiştirilmiş, lamba yeniden yanmaktadır."));
    }

    /** Presses the row's "Devamı" and reads the answer the dialog shows. */
    private static String devami(ListView liste, int satir) {
        // getView inflates a fresh row for the given position. Pressing its button1 opens a dialog
        // whose txtContentView holds the full answer.
        liste.getAdapter().getView(satir, null, liste).findViewById(R.id.button1).performClick();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtContentView)).getText().toString();
    }

    /** J56: a right number with a wrong code is not found. */
    @Test
    public void yanlisGuvenlikKoduBulunamaz() {
        // Number 2024118 exists with code P3RT8A, as eskiSonucSoapIleGelir shows, so pairing it
        // with another record's code must fail.
        sonuc(sonucIntent("2024118", "K7M2QX"));
        assertEquals("Başvuru Bilgisi Bulunamamıştır.", sonDialogMesaji());
    }

    /** J56: started without the code, it asks for the number and code instead of calling the server. */
    @Test
    public void eksikKodUyarir() {
        // Only takipNo is put; the missing guvenlikKodu extra is what triggers the warning.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HizmetRehberiHimSonucActivity.class)
                .putExtra("takipNo", "2024117");
        Robolectric.buildActivity(HizmetRehberiHimSonucActivity.class, i).setup();
        // Checked right after setup with no wait, so the refusal is shown while the screen is
        // being created, without waiting for a server answer.
        assertEquals("Lütfen takip numaranızı ya da güvenlik kodunuzu giriniz", sonDialogMesaji());
    }

    /** J62: the old result screen fetches the same record over SOAP (HimKayitGetir). */
    @Test
    public void eskiSonucSoapIleGelir() {
        // setClass keeps the extras put by sonucIntent and only points the intent at the old
        // result screen.
        Intent i = sonucIntent("2024118", "P3RT8A").setClass(RuntimeEnvironment.getApplication(), HizmetRehberiHimSonucOldActivity.class);
        HizmetRehberiHimSonucOldActivity s = Robolectric.buildActivity(HizmetRehberiHimSonucOldActivity.class, i).setup().get();
        // The SOAP answer comes in asynchronously; the tracking-number text is filled in once it
        // is shown.
        Bekle.kadar(() -> yazi(s, R.id.txtHimSonucTakipNo).length() > 0);
        assertEquals("  : 2024118", yazi(s, R.id.txtHimSonucTakipNo));
        assertEquals("  : 05.03.2024", yazi(s, R.id.txtHimSonucBasvuruTarihi));
        assertEquals("  : İşlemde", yazi(s, R.id.txtHimSonucDurum));
        assertTrue(yazi(s, R.id.txtHimSonucIstek).startsWith("Bornova Erzene"));
        // This record has a single answer, so the Devamı press uses row 0.
        assertEquals(1, ((ListView) s.findViewById(R.id.listView1)).getAdapter().getCount());
        assertTrue(devami(s.findViewById(R.id.listView1), 0).contains("ekiplerimiz bölgeye yönlendirilmiştir."));
    }

    /** J62: a tracking number that is not a number is refused before the SOAP call. */
    @Test
    public void eskiSonucSayiOlmayanTakipNoUyarir() {
        // "12a" is not a number, so the old screen warns at once, before any SOAP call.
        Intent i = sonucIntent("12a", "P3RT8A").setClass(RuntimeEnvironment.getApplication(), HizmetRehberiHimSonucOldActivity.class);
        Robolectric.buildActivity(HizmetRehberiHimSonucOldActivity.class, i).setup();
        assertEquals("Lütfen takip numaranızı ya da güvenlik kodunuzu giriniz", sonDialogMesaji());
    }

    /** J57: the old complaint form hands a mail app the message, the GPS coordinates and the photo. */
    @Test
    public void eskiBasvuruMailIleGider() throws Exception {
        HizmetRehberiHimMailGonderOldActivity a = Robolectric.buildActivity(HizmetRehberiHimMailGonderOldActivity.class).setup().get();
        yaz(a, R.id.edtHimMailKonu, "Kaldırım");
        yaz(a, R.id.edtHimMailAdiSoyadi, "Deniz Ak");
        yaz(a, R.id.edtHimMailTelefon, "05550001122");
        yaz(a, R.id.edtHimMailIcerik, "Kaldırım taşları yerinden çıkmış.");
        // Ticking the coordinate box makes the form add the GPS coordinates to the message body.
        a.findViewById(R.id.chkHimMailKoodrinatOnay).performClick();
        File foto = fotografCek(a);

        // Sending starts a mail app with ACTION_SENDTO; the subject, body and photo travel as
        // intent extras.
        Intent mail = tikla(a, R.id.btnHimMailGonder);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:complaints@service.example", mail.getDataString());
        assertEquals("Kaldırım", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String govde = String.valueOf(mail.getCharSequenceExtra(Intent.EXTRA_TEXT));
        // The coordinates are written as latitude, a space, a comma, a space and longitude, taken
        // from the last known fix set in cihaz().
        assertTrue(govde, govde.contains("Koordinat: 38.4237 , 27.1428"));
        assertTrue(govde, govde.contains("Kaldırım taşları yerinden çıkmış."));
        // The attachment is the file Uri of the exact file that fotografCek wrote.
        assertEquals(Uri.fromFile(foto), mail.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** J57: with the coordinate box ticked, an empty message is refused. */
    @Test
    public void eskiBasvuruBosMesajReddedilir() {
        HizmetRehberiHimMailGonderOldActivity a = Robolectric.buildActivity(HizmetRehberiHimMailGonderOldActivity.class).setup().get();
        // Only the box is ticked; subject, name, phone and message stay empty.
        a.findViewById(R.id.chkHimMailKoodrinatOnay).performClick();
        // A null intent means the click started no mail app; the toast below explains why.
        assertNull(tikla(a, R.id.btnHimMailGonder));
        assertEquals("Bilgileri eksiksiz giriniz...", ShadowToast.getTextOfLatestToast());
    }

    /** J58: the new contact menu (started by the intent that names it) opens J59, J60 and J61. */
    @Test
    public void yeniBizeUlasinMenusu() {
        // The new menu is built without extras; each button must start its own screen.
        BizeUlasinActivity bize = Robolectric.buildActivity(BizeUlasinActivity.class).setup().get();
        assertEquals(HizmetRehberiHimAnaActivity.class.getName(), tikla(bize, R.id.imgBtnHimSorgu).getComponent().getClassName());
        assertEquals(HizmetRehberiHimYerelDbActivity.class.getName(), tikla(bize, R.id.imgBtnHimTumIstekler).getComponent().getClassName());
        assertEquals(HizmetRehberiHimMailGonderActivity.class.getName(), tikla(bize, R.id.imageViewHimBasvuru).getComponent().getClassName());
    }

    /** J59: the query form saves the pair in the local table once and opens the result. */
    @Test
    public void sorguYerelKaydeder() {
        // The same pair is sent twice, each time from a fresh form. The table must still hold a
        // single row afterwards, so a repeated pair is not inserted again.
        for (int n = 0; n < 2; n++) {
            HizmetRehberiHimAnaActivity form = Robolectric.buildActivity(HizmetRehberiHimAnaActivity.class).setup().get();
            yaz(form, R.id.edtHimTakipNo, "2024125");
            yaz(form, R.id.edtHimGuvenlikKodu, "H6NB2Y");
            // The result intent carries both values as strings, even though the table stores the
            // tracking number as an int.
            Intent i = tikla(form, R.id.btnHimSonuclariGetir);
            assertEquals("2024125", i.getStringExtra("takipNo"));
            assertEquals("H6NB2Y", i.getStringExtra("guvenlikKodu"));
        }
        LocalDb db = new LocalDb(RuntimeEnvironment.getApplication());
        // Null selection, arguments and order read every row of the LocalHimIstek table.
        List<LocalHimIstek> satirlar = db.selectFromEntityTable(LocalHimIstek.class, null, null, null);
        assertEquals(1, satirlar.size());
        assertEquals(2024125, satirlar.get(0).getTakipNo());
        assertEquals("H6NB2Y", satirlar.get(0).getGuvenlikKodu());
    }

    /**
     * Creates the LocalHimIstek table and inserts one row per number, with yerelId 1, 2, and so
     * on. 2024121 gets code Z9WD4C and every other number gets P3RT8A. The list screen is opened
     * last, so it reads these rows when it is created.
     */
    private static HizmetRehberiHimYerelDbActivity kayitliIstekler(int... takipNolar) {
        LocalDb db = new LocalDb(RuntimeEnvironment.getApplication());
        db.checkTableExists("LocalHimIstek");
        db.createTable(LocalHimIstek.class);
        for (int i = 0; i < takipNolar.length; i++) {
            LocalHimIstek k = new LocalHimIstek();
            k.setYerelId(i + 1);
            k.setTakipNo(takipNolar[i]);
            k.setGuvenlikKodu(takipNolar[i] == 2024121 ? "Z9WD4C" : "P3RT8A");
            db.insertTable(k);
        }
        return Robolectric.buildActivity(HizmetRehberiHimYerelDbActivity.class).setup().get();
    }

    /**
     * Robolectric does not lay out the list by itself. The list is measured and laid out at
     * 480×2000 so its child rows exist, and sira is the child index.
     */
    private static View satir(Activity a, int sira) {
        ListView liste = a.findViewById(R.id.lstHimIstekListe);
        liste.measure(0, 0);
        liste.layout(0, 0, 480, 2000);
        return liste.getChildAt(sira);
    }

    /** J60: the saved requests are listed; a row opens its result. */
    @Test
    public void kayitliIsteklerListelenir() {
        // Rows are inserted in the given order, so child 1 is 2024121.
        HizmetRehberiHimYerelDbActivity a = kayitliIstekler(2024118, 2024121);
        ListView liste = a.findViewById(R.id.lstHimIstekListe);
        assertEquals(2, liste.getAdapter().getCount());
        assertEquals("2024121", ((TextView) satir(a, 1).findViewById(R.id.txtTakipNo3)).getText().toString());
        // The click passes the row view, position 1 and id 1; the screen then starts the result
        // screen with that row's number and code.
        liste.performItemClick(satir(a, 1), 1, 1);
        Intent i = shadowOf(a).getNextStartedActivity();
        HizmetRehberiHimSonucActivity s = sonuc(i);
        // The saved code Z9WD4C for 2024121 is accepted by the server, and the record shows as
        // received.
        assertEquals("  : 2024121", yazi(s, R.id.txtHimSonucTakipNo));
        assertEquals("  : Alındı", yazi(s, R.id.txtHimSonucDurum));
    }

    /** J60: deleting a saved request after the confirmation removes it from the table and the list. */
    @Test
    public void kayitliIstekSilinir() {
        HizmetRehberiHimYerelDbActivity a = kayitliIstekler(2024118, 2024121);
        // The delete button of row 0, which holds 2024118, asks for confirmation before deleting.
        satir(a, 0).findViewById(R.id.imgBtnHimKayitSil).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive click's work is posted to the main looper; idling runs it before the toast
        // and list are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("2024118 numaralı istek listenizden silinmiştir.", ShadowToast.getTextOfLatestToast());
        ListView liste = a.findViewById(R.id.lstHimIstekListe);
        assertEquals(1, liste.getAdapter().getCount());
        LocalDb db = new LocalDb(a);
        // Only 2024121 remains in the table, so the deletion removed the confirmed row alone.
        assertEquals(2024121, db.selectFromEntityTable(LocalHimIstek.class, null, null, null).get(0).getTakipNo());
    }

    /** Test helper: a geocoder that names the point it is given (Robolectric's own has no addresses). */
    @Implements(Geocoder.class)
    public static class AdresBulucu {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Address a = new Address(Locale.getDefault());
            // The address line embeds the coordinates it was given, so the test can tell the GPS
            // address from the map-tap address.
            a.setAddressLine(0, "Konak/İzmir (" + lat + ", " + lon + ")");
            return Collections.singletonList(a);
        }
    }

    /** J61: KVKK accepted, GPS address, map tap and photo; the posted request gets a number and code that J56 finds. */
    @Test
    @Config(shadows = AdresBulucu.class)
    public void yeniBasvuruKvkkIleGonderilirVeSorgulanir() throws Exception {
        // AdresBulucu is active here through @Config, so every address this form looks up contains
        // its coordinates.
        HizmetRehberiHimMailGonderActivity a = Robolectric.buildActivity(HizmetRehberiHimMailGonderActivity.class).setup().get();
        yaz(a, R.id.edtHimMailAdi, "Deniz");
        yaz(a, R.id.edtHimMailSoyadi, "Ak");
        yaz(a, R.id.edtHimMailTelefon, "05550001122");
        yaz(a, R.id.edtHimMailIcerik, "Otobüs durağının camı kırık.");

        // KVKK: the switch opens the text; its buttons work only after scrolling to the end.
        Intent kvkkIntent = tikla(a, R.id.swKvkk);
        // The KVKK screen is built from the intent that the switch click started.
        HizmetRehberiHimKvkkActivity kvkk = Robolectric.buildActivity(HizmetRehberiHimKvkkActivity.class, kvkkIntent).setup().get();
        Bekle.kadar(() -> yazi(kvkk, R.id.txtHimKvkk).contains("Aydınlatma Metni"));
        // The accept button stays disabled until the text has been scrolled to its end.
        assertFalse(kvkk.findViewById(R.id.btnKabul).isEnabled());
        ScrollViewExt scrl = kvkk.findViewById(R.id.scrlKvkk);
        // The child's bottom minus the view height is the last scroll position, and reaching it is
        // what enables the accept button.
        scrl.scrollTo(0, scrl.getChildAt(0).getBottom() - scrl.getHeight());
        assertTrue(kvkk.findViewById(R.id.btnKabul).isEnabled());
        kvkk.findViewById(R.id.btnKabul).performClick();
        // The KVKK screen finishes with RESULT_OK, and the test has to hand this result back to
        // the form itself.
        assertEquals(Activity.RESULT_OK, shadowOf(kvkk).getResultCode());
        shadowOf(a).receiveResult(kvkkIntent, Activity.RESULT_OK, shadowOf(kvkk).getResultIntent());
        // The switch is turned on only after the form receives the OK result.
        assertTrue(((Switch) a.findViewById(R.id.swKvkk)).isChecked());

        // Address from GPS, then a tap on the map inside the scroll view moves the point.
        tikla(a, R.id.btnHimAdresAl);
        // The address comes from AdresBulucu applied to the last known fix, followed by a newline.
        assertEquals("Konak/İzmir (38.4237, 27.1428)\n", yazi(a, R.id.edtHimAdres));
        SupportMapFragment harita = (SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.mapHimBasvuru);
        GoogleMap[] map = new GoogleMap[1];
        harita.getMapAsync(m -> map[0] = m);
        Bekle.kadar(() -> map[0] != null);
        // A map tap places the point and geocodes it again. There is still one marker afterwards,
        // so the tap moves the point instead of adding another.
        map[0].clickMap(new LatLng(38.4189, 27.1287));
        assertEquals(1, map[0].getMarkers().size());
        assertEquals("Konak/İzmir (38.4189, 27.1287)\n", yazi(a, R.id.edtHimAdres));
        fotografCek(a);

        a.findViewById(R.id.btnHimMailGonder).performClick();
        // The confirmation dialog appears after the post is answered; its message starts with the
        // tracking number.
        Bekle.kadar(() -> sonDialogMesaji() != null && sonDialogMesaji().startsWith("Takip Numarası:"));
        // The pattern must match the whole message and captures the digits of the number and the
        // word characters of the code.
        Matcher m = Pattern.compile("Takip Numarası:(\\d+), Güvenlik Kodu:(\\w+)").matcher(sonDialogMesaji());
        assertTrue(m.matches());
        LocalDb db = new LocalDb(a);
        // The new request is also saved locally; the first row's number equals the one in the
        // dialog.
        assertEquals(m.group(1), String.valueOf(db.selectFromEntityTable(LocalHimIstek.class, null, null, null).get(0).getTakipNo()));

        // The returned pair, queried like any other request, must find the record just posted.
        HizmetRehberiHimSonucActivity s = sonuc(sonucIntent(m.group(1), m.group(2)));
        assertEquals("  : " + m.group(1), yazi(s, R.id.txtHimSonucTakipNo));
        assertEquals("  : Alındı", yazi(s, R.id.txtHimSonucDurum));
        String istek = yazi(s, R.id.txtHimSonucIstek);
        assertTrue(istek, istek.contains("Otobüs durağının camı kırık."));
        // The stored request text includes the map-tap coordinates and a count of attached photos.
        assertTrue(istek, istek.contains("Konum: 38.4189, 27.1287"));
        assertTrue(istek, istek.contains("Ek: 1 fotoğraf"));

        // The next complaint, opened afresh and sent without a photo, carries no photo of this one.
        HizmetRehberiHimMailGonderActivity b = Robolectric.buildActivity(HizmetRehberiHimMailGonderActivity.class).setup().get();
        // This second form gets only a message and no photo, so a photo left over from the first
        // send would show up as "Ek:".
        yaz(b, R.id.edtHimMailIcerik, "Kaldırım taşı yerinden çıkmış.");
        // Consent is handed straight back with a null data intent, without going through the KVKK
        // screen.
        shadowOf(b).receiveResult(tikla(b, R.id.swKvkk), Activity.RESULT_OK, null);
        b.findViewById(R.id.btnHimMailGonder).performClick();
        // The first submission's dialog stays the latest until the second one appears. The wait
        // therefore also requires a message that does not end with the first code.
        Bekle.kadar(() -> sonDialogMesaji() != null && sonDialogMesaji().startsWith("Takip Numarası:")
                && !sonDialogMesaji().endsWith(m.group(2)));
        Matcher m2 = Pattern.compile("Takip Numarası:(\\d+), Güvenlik Kodu:(\\w+)").matcher(sonDialogMesaji());
        assertTrue(m2.matches());
        String ikinci = yazi(sonuc(sonucIntent(m2.group(1), m2.group(2))), R.id.txtHimSonucIstek);
        // The second request's text has no attachment line.
        assertFalse(ikinci, ikinci.contains("Ek:"));
    }

    /** J61: without KVKK consent nothing is posted. */
    @Test
    public void kvkkOnayiOlmadanGonderilmez() {
        HizmetRehberiHimMailGonderActivity a = Robolectric.buildActivity(HizmetRehberiHimMailGonderActivity.class).setup().get();
        yaz(a, R.id.edtHimMailIcerik, "Mesaj");
        // With no consent the form shows a toast and posts nothing, so no dialog appears.
        a.findViewById(R.id.btnHimMailGonder).performClick();
        assertEquals("Eksik bilgi tespit edildi. Lütfen KVKK kabul ediniz ya da bir mesaj yazınız.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Consent given in the KVKK screen and then switched off again counts as none.
        shadowOf(a).receiveResult(tikla(a, R.id.swKvkk), Activity.RESULT_OK, null);
        ((Switch) a.findViewById(R.id.swKvkk)).setChecked(false);
        // Resetting clears the earlier toast, so the next assertion sees only the toast from the
        // second click.
        ShadowToast.reset();
        a.findViewById(R.id.btnHimMailGonder).performClick();
        assertEquals("Eksik bilgi tespit edildi. Lütfen KVKK kabul ediniz ya da bir mesaj yazınız.", ShadowToast.getTextOfLatestToast());
        // Turning the switch off after consent counts as no consent, so again nothing is posted
        // and no dialog appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
