package com.syratec.kameralar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.longdo.mjpegviewer.MjpegView;
import com.syratec.Bekle;
import com.syratec.izmirbuyuksehirbelediyesi.AnaMenulerActivity;
import com.syratec.izmirbuyuksehirbelediyesi.KameraPlayerActivity;
import com.syratec.izmirbuyuksehirbelediyesi.R;
import com.syratec.izmirbuyuksehirbelediyesi.WebViewCbsTestActivity;
import com.syratec.util.RetrofitApiClient;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

/** J64–J71: city cameras – districts, cameras of a district, the players, the İZUM MJPEG cameras, the CBS page. */
@RunWith(RobolectricTestRunner.class)
public class KameralarTest {

    private static final String AKIS = "rtsp://city-cameras.example:1935/live/";

    /** The URLs that reached a MediaPlayer, and the players made. */
    private final List<String> oynatilan = new CopyOnWriteArrayList<>();
    private final List<MediaPlayer> oynaticilar = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void sunucu() {
        Bekle.sunucu();
    }

    @Before
    public void oynatici() {
        ShadowMediaPlayer.setMediaInfoProvider(kaynak -> {
            oynatilan.add(ReflectionHelpers.getField(kaynak, "dataSource"));
            return new ShadowMediaPlayer.MediaInfo(3_600_000, 0);
        });
        ShadowMediaPlayer.setCreateListener((oynatici, golge) -> oynaticilar.add(oynatici));
        // The lists are static; every test starts as after a fresh start of the app.
        TownReceiver.getTownsList().clear();
        CameraReceiver.getCamerasList().clear();
    }

    /** J64: Kameralar on the main menu lists İzmir's districts by letter; the filter and a tap open a district. */
    @Test
    public void ilceleriHarfBasliklariylaListelerVeSecileniAcar() {
        AnaMenulerActivity menu = Robolectric.buildActivity(AnaMenulerActivity.class).setup().get();
        menu.findViewById(R.id.imgBtnAnaMenuKameralar).performClick();
        TownActivity ilceler = Robolectric.buildActivity(TownActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        ListView liste = ilceler.findViewById(R.id.townsListView);
        Bekle.kadar(() -> liste.getAdapter() != null && liste.getAdapter().getCount() > 0);

        List<String> adlar = satirlar(liste, false);
        assertEquals(13, adlar.size());
        assertEquals("Balçova", adlar.get(0));
        assertEquals("Urla", adlar.get(12));
        assertEquals(List.of("B", "Ç", "G", "K", "M", "N", "U"), satirlar(liste, true));

        ((EditText) ilceler.findViewById(R.id.town_txt_search)).setText("bor");
        assertEquals(List.of("Bornova"), satirlar(liste, false));
        tikla(liste, "Bornova");
        Intent acilan = shadowOf(ilceler).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), acilan.getComponent().getClassName());
        assertEquals(3, acilan.getIntExtra("townId", 0));
        assertEquals("Bornova", acilan.getStringExtra("townName"));
    }

    /** J65: the cameras of the chosen district, with thumbnails; a tap opens the live view. */
    @Test
    public void ilceninKameralariniResimleriyleGosterir() {
        CameraActivity kameralar = kameraListesi(3, "Bornova");
        ListView liste = kameralar.findViewById(R.id.cameraListView);
        assertEquals("BORNOVA - KAMERA SEÇİNİZ", ((TextView) kameralar.findViewById(R.id.camera_title)).getText().toString());
        assertEquals(List.of("Bornova Küçükpark", "Bornova Metro", "Ege Üniversitesi Kavşağı"), satirlar(liste, false));
        View satir = liste.getAdapter().getView(2, null, liste);
        ImageView resim = satir.findViewById(R.id.imageView);
        assertEquals(100, ((BitmapDrawable) resim.getDrawable()).getBitmap().getWidth());
        assertEquals(100, resim.getLayoutParams().width);

        ((EditText) kameralar.findViewById(R.id.camera_txt_search)).setText("metro");
        assertEquals(List.of("Bornova Metro"), satirlar(liste, false));
        tikla(liste, "Bornova Metro");
        Camera kamera = (Camera) shadowOf(kameralar).getNextStartedActivity().getSerializableExtra("camera");
        assertEquals(301, kamera.getCameraId());
        assertTrue(kamera.getStreamResolutionsURL().get("360").startsWith(AKIS + "bornova_metro_360p?token="));
    }

    /** J66: the stream plays, the map shows the district's cameras, a marker and a resolution switch the stream, full screen takes it over. */
    @Test
    public void canliYayinHaritaCozunurlukVeTamEkran() {
        CameraViewActivity izle = Robolectric.buildActivity(CameraViewActivity.class, kameraSec(3, "Bornova", "Bornova Metro")).setup().get();
        yuzeyHazir(izle);
        assertTrue(oynayan().startsWith(AKIS + "bornova_metro_720p?token="));
        assertEquals("00:00:00/00:01:00", ((TextView) izle.findViewById(R.id.durationTextView)).getText().toString());

        GoogleMap harita = harita(izle, R.id.map);
        assertEquals(3, harita.getMarkers().size());
        assertEquals(38.4580, harita.getCameraPosition().target.latitude, 1e-9);
        assertEquals(16f, harita.getCameraPosition().zoom, 0f);
        harita.clickMarker(harita.getMarkers().stream().filter(m -> m.getSnippet().startsWith("Ege")).findFirst().get());
        assertTrue(oynayan().startsWith(AKIS + "ege_kavsak_360p?token="));
        assertEquals("EGE ÜNIVERSITESI KAVŞAĞI", ((TextView) izle.findViewById(R.id.camera_title)).getText().toString());

        Spinner cozunurluk = izle.findViewById(R.id.resolutionsList);
        assertEquals(3, cozunurluk.getCount());
        cozunurluk.setSelection(2);
        String url = oynayan();
        assertTrue(url.startsWith(AKIS + "ege_kavsak_1080p?token="));

        izle.findViewById(R.id.fullScreenButton).performClick();
        Activity tam = Robolectric.buildActivity(CameraFullScreenActivity.class, shadowOf(izle).getNextStartedActivity()).setup().get();
        assertEquals(url, shadowOf((VideoView) tam.findViewById(R.id.video_view)).getVideoURIString());
    }

    /** J66: after the camera's streamDuration (60 s) the stream stops, the limit notice shows and the screen closes 12 s later. */
    @Test
    public void izlemeSuresiDolunca12SaniyeSonraKapanir() {
        CameraViewActivity izle = Robolectric.buildActivity(CameraViewActivity.class, kameraSec(1, "Konak", "Kemeralt")).setup().get();
        yuzeyHazir(izle);
        oynayan();
        TextView sure = izle.findViewById(R.id.durationTextView);
        int saniye = saniyeKadar(() -> sure.getText().toString().equals("00:01:00/00:01:00"));
        assertTrue("" + saniye, saniye >= 60 && saniye <= 62);
        assertFalse(oynaticilar.get(oynaticilar.size() - 1).isPlaying());
        TextView uyari = ShadowDialog.getLatestDialog().findViewById(R.id.messageContent);
        assertEquals("Yayın izleme süresi doldu. 12 saniye sonra önceki ekrana dönülecek.", uyari.getText().toString());
        assertEquals(12, saniyeKadar(izle::isFinishing));
    }

    /** J65 error path: a district without cameras, opened after one with cameras, shows the empty-list text. */
    @Test
    public void kamerasizIlceBosListeYazisiGosterir() {
        kameraListesi(3, "Bornova");
        CameraActivity kameralar = Robolectric.buildActivity(CameraActivity.class, ilceIntenti(12, "Kemalpaşa")).setup().get();
        Bekle.kadar(() -> kameralar.findViewById(R.id.emptyCameras).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) kameralar.findViewById(R.id.cameraListView)).getAdapter().getCount());
    }

    /** J65 error path: a reply that does not decrypt (the district's maintenance notice), after a district with cameras, leaves an empty list, no crash. */
    @Test
    public void cozulemeyenCevapBosListeBirakir() {
        kameraListesi(1, "Konak");
        CameraActivity kameralar = Robolectric.buildActivity(CameraActivity.class, ilceIntenti(13, "Menemen")).setup().get();
        Bekle.kadar(() -> kameralar.findViewById(R.id.emptyCameras).getVisibility() == View.VISIBLE);
        assertTrue(CameraReceiver.getCamerasList().isEmpty());
        assertFalse(kameralar.isFinishing());
    }

    /** J67: the older copy of the live view plays the same camera extra. */
    @Test
    public void yedekIzlemeEkraniYayiniOynatir() {
        Intent intent = kameraSec(4, "Buca", "Buca Ko").setClass(RuntimeEnvironment.getApplication(), CameraViewActivityYedek.class);
        Activity yedek = Robolectric.buildActivity(CameraViewActivityYedek.class, intent).setup().get();
        yuzeyHazir(yedek);
        assertTrue(oynayan().startsWith(AKIS + "buca_kosu_360p?token="));
        assertEquals("BUCA KOŞU YOLU", ((TextView) yedek.findViewById(R.id.camera_title)).getText().toString());
    }

    /** J68: the test screen hands the Stream URL to a viewer app. */
    @Test
    public void testEkraniYayiniDisUygulamayaVerir() {
        Camera kamera = (Camera) kameraSec(2, "Karşıyaka", "Bostanl").getSerializableExtra("camera");
        String url = kamera.getStreamResolutionsURL().get("720");
        Activity test = Robolectric.buildActivity(CameraTEst.class, new Intent().putExtra("Stream", url)).setup().get();
        Intent gor = shadowOf(test).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, gor.getAction());
        assertEquals(url, gor.getDataString());
        assertTrue(url.startsWith(AKIS + "bostanli_720p?token="));
    }

    /** J69: KameraPlayerActivity plays the Stream URL, stops at its 300 s cap and closes KameraSession's 12 s later. */
    @Test
    public void oynaticiYayiniOynatir300SaniyedeKeser() {
        Camera kamera = (Camera) kameraSec(5, "Bayraklı", "Manavkuyu").getSerializableExtra("camera");
        String url = kamera.getStreamResolutionsURL().get("720");
        KameraPlayerActivity oynatici = Robolectric.buildActivity(KameraPlayerActivity.class, new Intent().putExtra("Stream", url)).setup().get();
        yuzeyHazir(oynatici);
        assertEquals(url, oynayan());
        TextView sure = oynatici.findViewById(R.id.durationTextView);
        int saniye = saniyeKadar(() -> sure.getText().toString().equals("00:05:00/00:05:00"));
        assertTrue("" + saniye, saniye >= 300 && saniye <= 302);
        Bekle.kadar(() -> !oynaticilar.get(0).isPlaying());
        assertEquals(12, saniyeKadar(oynatici::isFinishing));
    }

    /** J70: the İZUM cameras on the map; an info window opens the camera's MJPEG stream, whose frames the view decodes. */
    @Test
    public void izumKameralariHaritadaVeMjpegYayini() {
        IzumKameraListesiActivity liste = Robolectric.buildActivity(IzumKameraListesiActivity.class).setup().get();
        GoogleMap harita = harita(liste, R.id.mapIzumKamera);
        Bekle.kadar(() -> harita.getMarkers().size() == 6);
        Marker mursel = harita.getMarkers().stream().filter(m -> m.getTitle().startsWith("M")).findFirst().get();
        harita.clickInfoWindow(mursel);
        Intent intent = shadowOf(liste).getNextStartedActivity();
        assertEquals("http://city-cameras.example/izum/mjpeg/IZM-0103", intent.getStringExtra("mjpegStreamUrl"));

        IzumKameraIzleActivity izle = Robolectric.buildActivity(IzumKameraIzleActivity.class, intent).setup().get();
        assertEquals("Mürselpaşa Bulvarı", ((TextView) izle.findViewById(R.id.txtKameraBaslik)).getText().toString());
        MjpegView goruntu = izle.findViewById(R.id.mjpegview);
        Bekle.kadar(() -> goruntu.getBitmap() != null);
        assertEquals(320, goruntu.getBitmap().getWidth());
        assertEquals(180, goruntu.getBitmap().getHeight());

        // Opened again, the map shows each camera once.
        IzumKameraListesiActivity tekrar = Robolectric.buildActivity(IzumKameraListesiActivity.class).setup().get();
        GoogleMap harita2 = harita(tekrar, R.id.mapIzumKamera);
        OkHttpClient istemci = (OkHttpClient) RetrofitApiClient.getClientIzum().callFactory();
        Bekle.kadar(() -> harita2.getMarkers().size() >= 6 && istemci.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, harita2.getMarkers().size());
    }

    /** J71: the CBS camera page in a WebView with JavaScript. */
    @Test
    public void cbsKameraSayfasiniAcar() {
        WebViewCbsTestActivity cbs = Robolectric.buildActivity(WebViewCbsTestActivity.class).setup().get();
        WebView web = cbs.findViewById(R.id.myWebView);
        assertEquals("https://cbs.municipality.example/cbsuygulamalar/sehirportalicbsapi/Kameralar.aspx", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    // ---- helpers ----

    private static Intent ilceIntenti(int ilceId, String ilce) {
        return new Intent().putExtra("townId", ilceId).putExtra("townName", ilce);
    }

    /** CameraActivity as TownActivity starts it, once its list has arrived. */
    private static CameraActivity kameraListesi(int ilceId, String ilce) {
        CameraActivity kameralar = Robolectric.buildActivity(CameraActivity.class, ilceIntenti(ilceId, ilce)).setup().get();
        ListView liste = kameralar.findViewById(R.id.cameraListView);
        Bekle.kadar(() -> liste.getAdapter() != null && liste.getAdapter().getCount() > 0);
        return kameralar;
    }

    /** The intent CameraActivity starts when the camera whose name begins so is tapped. */
    private static Intent kameraSec(int ilceId, String ilce, String kamera) {
        CameraActivity kameralar = kameraListesi(ilceId, ilce);
        ListView liste = kameralar.findViewById(R.id.cameraListView);
        for (String ad : satirlar(liste, false)) {
            if (ad.startsWith(kamera)) {
                tikla(liste, ad);
            }
        }
        return shadowOf(kameralar).getNextStartedActivity();
    }

    /** The texts of the item rows (or of the letter headers) as the adapter draws them. */
    private static List<String> satirlar(ListView liste, boolean basliklar) {
        List<String> metinler = new ArrayList<>();
        for (int i = 0; i < liste.getAdapter().getCount(); i++) {
            if (liste.getAdapter().isEnabled(i) != basliklar) {
                View satir = liste.getAdapter().getView(i, null, liste);
                TextView metin = satir.findViewById(basliklar ? R.id.rowContactNameHeader : R.id.rowContactName);
                metinler.add(metin.getText().toString());
            }
        }
        return metinler;
    }

    private static void tikla(ListView liste, String ad) {
        for (int i = 0; i < liste.getAdapter().getCount(); i++) {
            View satir = liste.getAdapter().getView(i, null, liste);
            if (liste.getAdapter().isEnabled(i) && ad.equals(((TextView) satir.findViewById(R.id.rowContactName)).getText().toString())) {
                liste.performItemClick(satir, i, i);
                return;
            }
        }
        throw new AssertionError("satır yok: " + ad);
    }

    /** The host creates the video surface (Robolectric's SurfaceView does not). */
    private static void yuzeyHazir(Activity a) {
        ShadowSurfaceView.FakeSurfaceHolder tutucu = shadowOf((SurfaceView) a.findViewById(R.id.surfView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : new ArrayList<>(tutucu.getCallbacks())) {
            c.surfaceCreated(tutucu);
        }
    }

    /**
     * Runs the main looper (and its clock, so layouts and selection events happen) until the last player made
     * plays and no new one has come for a while; returns the URL it plays.
     */
    private String oynayan() {
        long son = System.currentTimeMillis() + 20000;
        int onceki = -1;
        int sabit = 0;
        while (sabit < 5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            int n = oynaticilar.size();
            boolean oynuyor = n > 0 && oynatilan.size() == n && oynaticilar.get(n - 1).isPlaying();
            sabit = oynuyor && n == onceki ? sabit + 1 : 0;
            onceki = n;
            if (System.currentTimeMillis() > son) {
                throw new AssertionError("oynatılmadı: " + oynatilan);
            }
            uyu();
        }
        return oynatilan.get(onceki - 1);
    }

    /** Advances the clock second by second until the condition holds; the seconds it took. */
    private static int saniyeKadar(BooleanSupplier kosul) {
        for (int saniye = 1; saniye <= 400; saniye++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            uyu();
            shadowOf(Looper.getMainLooper()).idle();
            if (kosul.getAsBoolean()) {
                return saniye;
            }
        }
        throw new AssertionError("zaman aşımı");
    }

    /** Lets the app's worker threads (player stop/prepare) run. */
    private static void uyu() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static GoogleMap harita(androidx.fragment.app.FragmentActivity a, int id) {
        GoogleMap[] harita = new GoogleMap[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(id)).getMapAsync(m -> harita[0] = m);
        Bekle.kadar(() -> harita[0] != null);
        assertNotNull(harita[0]);
        return harita[0];
    }
}
