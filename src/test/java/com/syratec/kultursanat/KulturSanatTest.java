/*
 * Robolectric tests for the culture and arts screens: each test builds an activity with setup(),
 * waits with Bekle.kadar for its data to arrive, then checks row texts, map markers and the
 * intents the screen starts. The static helpers are shared by every test: ac opens a screen with
 * an optional etkinlikID extra, satir and yazi draw and read adapter rows, tikla clicks a row and
 * takes the started intent, and harita hands back the map once it has markers. Expected dates come
 * from gun and tarih, so they move with the current day just as the server's session dates do.
 * Bekle.sunucu is called once before any test.
 */
package com.syratec.kultursanat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.syratec.Bekle;
import com.syratec.izmirbuyuksehirbelediyesi.AnaMenulerActivity;
import com.syratec.izmirbuyuksehirbelediyesi.KulturSanatActivity;
import com.syratec.izmirbuyuksehirbelediyesi.KulturSanatBelediyeBilgiActivity;
import com.syratec.izmirbuyuksehirbelediyesi.KulturSanatDetayActivity;
import com.syratec.izmirbuyuksehirbelediyesi.KulturSanatEtkinlikDetayActivity;
import com.syratec.izmirbuyuksehirbelediyesi.KulturSanatListesiActivity;
import com.syratec.izmirbuyuksehirbelediyesi.KulturSanatMenuActivity;
import com.syratec.izmirbuyuksehirbelediyesi.KulturSanatWebActivity;
import com.syratec.izmirbuyuksehirbelediyesi.KultursanatPortalSeansActivity;
import com.syratec.izmirbuyuksehirbelediyesi.PortalEtkinlikActivity;
import com.syratec.izmirbuyuksehirbelediyesi.PortalEtkinlikDetayActivity;
import com.syratec.izmirbuyuksehirbelediyesi.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * J08–J17: the culture and arts screens against the stand-in server, whose sessions are dated from today
 * (J11, J15 and J16 go over SOAP through the J82 client).
 */
@RunWith(RobolectricTestRunner.class)
public class KulturSanatTest {

    @BeforeClass
    public static void sunucu() {
        Bekle.sunucu();
    }

    /** Today + days in İzmir, as the server dates the sessions. */
    static LocalDate gun(int gun) {
        // The fixed Europe/Istanbul zone keeps "today" the same as the server's İzmir date even
        // when the machine's default zone is elsewhere, which matters near midnight; gun(3) is
        // three days after today's İzmir date.
        return LocalDate.now(ZoneId.of("Europe/Istanbul")).plusDays(gun);
    }

    static String tarih(int gun, String saat) {
        // The pattern gives the day without a leading zero, the full Turkish month name, the
        // four-digit year and the full Turkish weekday; saat is appended as given after one space,
        // so tarih(3, "20:00 ") keeps the trailing space that the detail screen shows.
        return gun(gun).format(DateTimeFormatter.ofPattern("d MMMM yyyy EEEE", new Locale("tr", "TR"))) + " " + saat;
    }

    static <T extends Activity> T ac(Class<T> sinif, int etkinlikId) {
        // The intent names the class explicitly; an etkinlikId of 0 adds no extra, which is how
        // the list screens are opened.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), sinif);
        if (etkinlikId != 0) {
            intent.putExtra("etkinlikID", etkinlikId);
        }
        return Robolectric.buildActivity(sinif, intent).setup().get();
    }

    static View satir(ListView liste, int i) {
        // No convertView is passed, so a fresh row is built from the adapter's data at position i,
        // whether or not the ListView has laid out any children.
        return liste.getAdapter().getView(i, null, liste);
    }

    static String yazi(View v, int id) {
        // The view must be a TextView; another type fails with a ClassCastException.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static Intent tikla(Activity a, ListView liste, int i) {
        // The freshly drawn row stands in as the clicked view; getNextStartedActivity then takes
        // the intent the click listener started off the shadow's queue, or null if none was
        // started.
        liste.performItemClick(satir(liste, i), i, i);
        return shadowOf(a).getNextStartedActivity();
    }

    static GoogleMap harita(FragmentActivity a, int id) {
        // A one-element array lets the callback lambda hand the map out.
        GoogleMap[] h = new GoogleMap[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(id)).getMapAsync(m -> h[0] = m);
        // Waiting for a marker as well as the map lets callers read getMarkers().get(0) at once,
        // as j10 and j14 do.
        Bekle.kadar(() -> h[0] != null && !h[0].getMarkers().isEmpty());
        return h[0];
    }

    @Test
    public void j08AnaMenudenKulturSanatMenusuVeIkiListe() {
        AnaMenulerActivity ana = Robolectric.buildActivity(AnaMenulerActivity.class).setup().get();
        ana.findViewById(R.id.imgBtnAnaMenuKulturSanat).performClick();
        // Each started intent is taken off the queue right after its click, so the next check sees
        // only the next screen.
        Intent menuIntent = shadowOf(ana).getNextStartedActivity();
        assertEquals(KulturSanatMenuActivity.class.getName(), menuIntent.getComponent().getClassName());
        KulturSanatMenuActivity menu = Robolectric.buildActivity(KulturSanatMenuActivity.class, menuIntent).setup().get();
        menu.findViewById(R.id.imgBtnKultursanatBelediye).performClick();
        assertEquals(KulturSanatActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.imgViewKultursanatPortal).performClick();
        assertEquals(PortalEtkinlikActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j09BelediyeEtkinlikleriSiradakiSeansaGore() {
        KulturSanatActivity a = ac(KulturSanatActivity.class, 0);
        ListView liste = a.findViewById(R.id.kulturSanatListView);
        // The counts are read as soon as an adapter is set, so the screen is expected to set it
        // with its full list at once.
        Bekle.kadar(() -> liste.getAdapter() != null);
        // The exhibition whose sessions are over is left out; the rest come by their next session.
        assertEquals(4, liste.getAdapter().getCount());
        View ilk = satir(liste, 0);
        assertEquals("Bir Yaz Gecesi Rüyası", yazi(ilk, R.id.textViewEtkinlikAdiKS));
        assertEquals("20:30", yazi(ilk, R.id.textViewEtkinlikSaatiKS));
        assertEquals("ÜCRETLİ", yazi(ilk, R.id.textViewEtkinlikFiyatiKS));
        View konser = satir(liste, 1);
        assertEquals("İzmir Senfoni Konseri", yazi(konser, R.id.textViewEtkinlikAdiKS));
        // Its session four days ago is past: the row shows the one in three days.
        assertTrue(yazi(konser, R.id.TextViewTarihKS).startsWith(String.format("%02d", gun(3).getDayOfMonth())));
        assertEquals("ÜCRETSİZ", yazi(satir(liste, 2), R.id.textViewEtkinlikFiyatiKS));
        Intent detay = tikla(a, liste, 1);
        assertEquals(KulturSanatBelediyeBilgiActivity.class.getName(), detay.getComponent().getClassName());
        // 101 is the concert's id, the same event that j10 opens.
        assertEquals(101, detay.getIntExtra("etkinlikID", 0));
    }

    static void yukle(String... paketler) {
        // Each name becomes a bare PackageInfo in Robolectric's package manager, enough for
        // lookups by package name to find it installed.
        for (String paket : paketler) {
            PackageInfo bilgi = new PackageInfo();
            bilgi.packageName = paket;
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(bilgi);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void j10BelediyeEtkinlikDetayi() {
        // The apps are installed before ac builds the screen, so they are present when it sets up
        // its share icons.
        yukle("com.facebook.katana", "com.instagram.android", "com.twitter.android", "com.whatsapp");
        KulturSanatBelediyeBilgiActivity a = ac(KulturSanatBelediyeBilgiActivity.class, 101);
        ImageView foto = a.findViewById(R.id.imgViewKulturSanatFoto);
        Bekle.kadar(() -> foto.getDrawable() != null);
        assertEquals("İzmir Senfoni Konseri", yazi(a.getWindow().getDecorView(), R.id.tvEtkinlikAdi));
        assertEquals("Ahmed Adnan Saygun Sanat Merkezi", yazi(a.getWindow().getDecorView(), R.id.tvEtkinlikYeri));
        assertEquals(tarih(3, "20:00 "), yazi(a.getWindow().getDecorView(), R.id.tvEtkinlikTarihSaati));
        assertEquals("0 232 293 39 00", yazi(a.getWindow().getDecorView(), R.id.tvIletisim));
        // harita has already waited for a marker, so get(0) has one to return.
        Marker pin = harita(a, R.id.mapEtkinlikMerkezi).getMarkers().get(0);
        assertEquals(38.3977, pin.getPosition().latitude, 1e-6);
        assertEquals(27.0743, pin.getPosition().longitude, 1e-6);
        a.findViewById(R.id.btnDetaylar).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(KulturSanatWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(101, web.getIntExtra("etkinlikID", 0));
        // With the apps installed their share icons show: each takes room, draws its own picture and shares to its app.
        int[] ikonlar = {R.id.imgInstagram, R.id.imgFacebook, R.id.imgWhatsApp, R.id.imgTwitter};
        String[] paketler = {"com.instagram.android", "com.facebook.katana", "com.whatsapp", "com.twitter.android"};
        Bitmap[] resimler = new Bitmap[4];
        // The arrays are index-aligned: ikonlar[i] must share to paketler[i].
        for (int i = 0; i < 4; i++) {
            ImageView paylas = a.findViewById(ikonlar[i]);
            assertTrue(paylas.getWidth() > 0 && paylas.getHeight() > 0);
            resimler[i] = Bitmap.createBitmap(paylas.getWidth(), paylas.getHeight(), Bitmap.Config.ARGB_8888);
            paylas.draw(new Canvas(resimler[i]));
            // Each icon is compared with every earlier one, six comparisons for four icons, so all
            // four pictures must differ.
            for (int j = 0; j < i; j++) {
                assertFalse(resimler[i].sameAs(resimler[j]));
            }
            paylas.performClick();
            // getPackage must name the app, so the share goes straight to it rather than to a
            // chooser.
            assertEquals(paketler[i], shadowOf(a).getNextStartedActivity().getPackage());
        }
    }

    @Test
    public void j10BilinmeyenEtkinlikUyariGosterir() {
        // 999 is an id the server has no event for.
        ac(KulturSanatBelediyeBilgiActivity.class, 999);
        // The alert comes only after the reply, so the test waits for it to exist.
        Bekle.kadar(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void j12PortalEtkinlikleri() {
        PortalEtkinlikActivity a = ac(PortalEtkinlikActivity.class, 0);
        ListView liste = a.findViewById(R.id.kulturSanatListView);
        Bekle.kadar(() -> liste.getAdapter() != null);
        // The cinema item (KategoriId 1) is hidden and the play that is over is not sent.
        assertEquals(3, liste.getAdapter().getCount());
        assertEquals("Hamlet", yazi(satir(liste, 0), R.id.textViewEtkinlikAdiKS));
        assertEquals("ÜCRETLİ", yazi(satir(liste, 0), R.id.textViewEtkinlikFiyatiKS));
        assertEquals("Diğer", yazi(satir(liste, 1), R.id.textViewKategoriAdiKS));
        View sergi = satir(liste, 2);
        assertEquals("Kent Belleği Fotoğraf Sergisi", yazi(sergi, R.id.textViewEtkinlikAdiKS));
        // The exhibition's row shows its next session, eight days ahead.
        assertTrue(yazi(sergi, R.id.TextViewTarihKS).startsWith(String.format("%02d", gun(8).getDayOfMonth())));
        // Row 2 is the exhibition, id 204.
        Intent seans = tikla(a, liste, 2);
        assertEquals(KultursanatPortalSeansActivity.class.getName(), seans.getComponent().getClassName());
        assertEquals(204, seans.getIntExtra("etkinlikID", 0));
    }

    @Test
    public void j13PortalEtkinlikProgrami() {
        // 201 is Hamlet's id; the detail opened from row 1 below carries the same 201, so the
        // extra names the event, not the session.
        KultursanatPortalSeansActivity a = ac(KultursanatPortalSeansActivity.class, 201);
        ListView liste = a.findViewById(R.id.kulturSanatListView);
        ImageView kapak = a.findViewById(R.id.imgViewKultursanatPortalSeans);
        // Both the session list and the cover picture load separately, so the test waits for each.
        Bekle.kadar(() -> liste.getAdapter() != null && kapak.getDrawable() != null);
        assertEquals("Hamlet", yazi(a.getWindow().getDecorView(), R.id.txtPortalSeansEtkinlikAdi));
        assertEquals(2, liste.getAdapter().getCount());
        View ilk = satir(liste, 0);
        assertEquals("İzmir Sanat", yazi(ilk, R.id.textViewEtkinlikMerkeziAdiKS));
        assertEquals("Gala gösterimi", yazi(ilk, R.id.textViewAciklamaKS));
        assertTrue(yazi(ilk, R.id.TextViewTarihKS).startsWith(String.format("%02d", gun(2).getDayOfMonth())));
        assertEquals("Ahmed Adnan Saygun Sanat Merkezi", yazi(satir(liste, 1), R.id.textViewEtkinlikMerkeziAdiKS));
        Intent detay = tikla(a, liste, 1);
        assertEquals(PortalEtkinlikDetayActivity.class.getName(), detay.getComponent().getClassName());
        assertEquals(201, detay.getIntExtra("etkinlikID", 0));
    }

    @Test
    public void j14PortalEtkinlikDetayi() throws Exception {
        // Only Instagram is installed, the one icon this test clicks.
        yukle("com.instagram.android");
        // Reached from the list (J12), whose row puts the event's cover picture in the image cache.
        ListView liste = ac(PortalEtkinlikActivity.class, 0).findViewById(R.id.kulturSanatListView);
        Bekle.kadar(() -> liste.getAdapter() != null);
        // Row 2 is the exhibition, id 204, the event opened below.
        ImageView kapak = satir(liste, 2).findViewById(R.id.imageViewKS);
        // Waiting for the row's image lets it reach the cache before the detail screen opens.
        Bekle.kadar(() -> kapak.getDrawable() != null);
        PortalEtkinlikDetayActivity a = ac(PortalEtkinlikDetayActivity.class, 204);
        ImageView foto = a.findViewById(R.id.imgViewKulturSanatFoto);
        // The map is fetched before waiting on the photo; harita waits for its own marker.
        Marker pin = harita(a, R.id.mapEtkinlikMerkeziPortal).getMarkers().get(0);
        Bekle.kadar(() -> foto.getDrawable() != null);
        View v = a.getWindow().getDecorView();
        assertEquals("Kent Belleği Fotoğraf Sergisi", yazi(v, R.id.tvEtkinlikAdi));
        // The opening three days ago is over: the venue and date are those of the stop in eight days.
        assertEquals("Aşık Veysel Rekreasyon Alanı", yazi(v, R.id.tvEtkinlikYeri));
        assertEquals(tarih(8, "10:00"), yazi(v, R.id.tvEtkinlikTarihSaati));
        assertEquals("Aşık Veysel Rekreasyon Alanı", pin.getTitle());
        assertEquals(38.4569, pin.getPosition().latitude, 1e-6);
        // Instagram gets the event's picture from the image cache as a stream.
        Bekle.dosyaKokleriniUnut();
        a.findViewById(R.id.imgInstagram).performClick();
        Uri akis = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading at least one byte shows the shared Uri resolves through the content resolver to
        // real picture data.
        assertTrue(a.getContentResolver().openInputStream(akis).readAllBytes().length > 0);
    }

    @Test
    public void j17EtkinlikDetayiniArkadaAlir() throws Exception {
        KulturSanatEtkinlikDetayActivity a = ac(KulturSanatEtkinlikDetayActivity.class, 105);
        // The private field is read by exact name; renaming it in the activity makes
        // getDeclaredField throw NoSuchFieldException.
        Field json = KulturSanatEtkinlikDetayActivity.class.getDeclaredField("jsonString");
        json.setAccessible(true);
        Bekle.kadar(() -> {
            try {
                return !((String) json.get(a)).isEmpty();
            } catch (IllegalAccessException e) {
                // The lambda cannot throw a checked exception, so the access failure is rethrown
                // as an AssertionError.
                throw new AssertionError(e);
            }
        });
        String govde = (String) json.get(a);
        assertTrue(govde.contains("\"Adi\":\"Caz Akşamı\""));
        // LocalDate prints as yyyy-MM-dd, so this matches the JSON date-time of the session seven
        // days ahead.
        assertTrue(govde.contains(gun(7) + "T21:00:00"));
    }

    @Test
    public void j11EtkinlikAciklamasiSoapIle() {
        KulturSanatWebActivity a = ac(KulturSanatWebActivity.class, 102);
        TextView baslik = a.findViewById(R.id.txtKulturSanatBaslik);
        // The constant goes first and contentEquals takes any CharSequence, so styled text
        // compares without toString and an empty title simply fails the wait.
        Bekle.kadar(() -> "Bir Yaz Gecesi Rüyası".contentEquals(baslik.getText()));
        WebView web = a.findViewById(R.id.webViewKulturSanat);
        // data is the HTML the screen passed to loadDataWithBaseURL.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Yönetmen: Deniz Aras"));
    }

    @Test
    public void j15EtkinlikListesiSoapIle() {
        // The storage permission is granted before the screen is built, so it goes on to load the
        // list instead of stopping at the request.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        KulturSanatListesiActivity a = ac(KulturSanatListesiActivity.class, 0);
        ListView liste = a.findViewById(R.id.kulturSanatListView);
        Bekle.kadar(() -> liste.getAdapter() != null);
        assertEquals(4, liste.getAdapter().getCount());
        assertEquals("Bir Yaz Gecesi Rüyası", yazi(satir(liste, 0), R.id.txtHaberKategori));
        View konser = satir(liste, 1);
        // The description is trimmed because the row may pad it with whitespace.
        assertEquals("Beethoven ve Saygun eserleriyle bir senfoni akşamı.", yazi(konser, R.id.textViewAciklama).trim());
        // The row's own button, not a row click, opens the web screen with the event's id.
        konser.findViewById(R.id.button1).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(KulturSanatWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(101, web.getIntExtra("etkinlikID", 0));
    }

    @Test
    public void j15DepolamaIzniVerilmezseGeriDoner() {
        KulturSanatListesiActivity a = ac(KulturSanatListesiActivity.class, 0);
        // The callback is called directly with request code 1 and a denial, as the system would
        // after the user refuses.
        a.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // isFinishing is true once the activity has called finish().
        assertTrue(a.isFinishing());
    }

    @Test
    public void j16EtkinlikSoapIleAlinir() {
        ac(KulturSanatDetayActivity.class, 103);
        // The screen shows nothing of the event: its progress dialog opens with the call and closes with the answer.
        Bekle.kadar(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
    }
}
