/*
 * Robolectric tests of the app's start. The splash must get a token and the settings from
 * StubServer before it opens the main menu. The main menu's background and its eleven buttons are
 * checked, and so is the Application's setup. Each asynchronous step is awaited with Bekle.kadar,
 * which idles the main looper until a condition holds or 20 s have passed.
 */
package com.syratec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;
import com.syratec.izmirbuyuksehirbelediyesi.AnaMenulerActivity;
import com.syratec.izmirbuyuksehirbelediyesi.BaskanActivity;
import com.syratec.izmirbuyuksehirbelediyesi.BizeUlasinOldActivity;
import com.syratec.izmirbuyuksehirbelediyesi.DigerUygulamalarActivity;
import com.syratec.izmirbuyuksehirbelediyesi.DuyuruListesiActivity;
import com.syratec.izmirbuyuksehirbelediyesi.EczaneMenulerActivity;
import com.syratec.izmirbuyuksehirbelediyesi.HaberListesiActivity;
import com.syratec.izmirbuyuksehirbelediyesi.HizmetRehberiMenuActivity;
import com.syratec.izmirbuyuksehirbelediyesi.IzmirTubeWebViewActivity;
import com.syratec.izmirbuyuksehirbelediyesi.KulturSanatMenuActivity;
import com.syratec.izmirbuyuksehirbelediyesi.R;
import com.syratec.izmirbuyuksehirbelediyesi.SplashActivity;
import com.syratec.izmirbuyuksehirbelediyesi.SyraTecMobilApplication;
import com.syratec.kameralar.TownActivity;
import com.syratec.ulasim.UlasimMenulerActivity;
import com.syratec.util.GetSettingsFromService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** J01–J03: the splash, the main menu and the Application's setup. */
@RunWith(RobolectricTestRunner.class)
public class BaslangicTest {

    /**
     * This runs once before the class's tests, so the app's requests during these tests are
     * answered by StubServer.
     */
    @BeforeClass
    public static void sunucu() {
        Bekle.sunucu();
    }

    @Test
    public void splashTokenVeAyarlariAlipAnaMenuyuAcar() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity golge = shadowOf(splash);
        // A one-element array is used because the lambda can only capture effectively final locals
        // but still has to store the started Intent.
        Intent[] acilan = new Intent[1];
        // The && chain is evaluated left to right, so the next started activity is only taken once
        // both settings are in. Taking it removes it from the shadow's queue, so it is kept in
        // acilan for the assertions.
        Bekle.kadar(() -> GetSettingsFromService.GetTokenId() != null
                && GetSettingsFromService.GetFotoUrl() != null
                && (acilan[0] = golge.getNextStartedActivity()) != null);
        assertEquals(AnaMenulerActivity.class.getName(), acilan[0].getComponent().getClassName());
        // The photo URL must equal exactly the value carried in StubServer's settings answer.
        assertEquals("https://ferry.example/Mobile/arkaplan.png", GetSettingsFromService.GetFotoUrl());
        assertNotNull(GetSettingsFromService.GetTokenId());
    }

    /** J02: the background named by the settings file is set, and each of the 11 buttons starts its screen. */
    @Test
    public void anaMenuArkaPlaniKoyarVeDugmelerEkranlariniAcar() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] acilan = new Intent[1];
        // This follows the same splash path as the previous test, only to get the Intent that the
        // menu is launched with.
        Bekle.kadar(() -> (acilan[0] = shadowOf(splash).getNextStartedActivity()) != null);
        AnaMenulerActivity menu = Robolectric.buildActivity(AnaMenulerActivity.class, acilan[0]).setup().get();
        // The test polls here because the background is not yet a bitmap right after setup.
        Bekle.kadar(() -> menu.findViewById(R.id.mainLayout).getBackground() instanceof BitmapDrawable);
        // A width of 360 shows that the image itself was decoded, not just that some drawable was
        // set.
        assertEquals(360, ((BitmapDrawable) menu.findViewById(R.id.mainLayout).getBackground()).getBitmap().getWidth());

        // dugmeler and ekranlar are parallel arrays: the i-th button must start the i-th activity
        // class, so both must keep the same length and order.
        int[] dugmeler = {R.id.imgBtnBizeUlasinHim, R.id.imgBtnAnaMenuKameralar, R.id.imgBtnIzmirTube, R.id.imgBtnAnaMenuHaberler,
                R.id.imgBtnAnaMenuDuyurular, R.id.imgBtnAnaMenuKulturSanat, R.id.imgBtnAnaMenuUlasim, R.id.imgBtnAnaMenuHizmetRehberi,
                R.id.imgBtnAnaMenuEczaneler, R.id.imgBtnAnaMenuBaskan, R.id.imgBtnAnaMenuDigerUygulamalar};
        Class<?>[] ekranlar = {BizeUlasinOldActivity.class, TownActivity.class, IzmirTubeWebViewActivity.class, HaberListesiActivity.class,
                DuyuruListesiActivity.class, KulturSanatMenuActivity.class, UlasimMenulerActivity.class, HizmetRehberiMenuActivity.class,
                EczaneMenulerActivity.class, BaskanActivity.class, DigerUygulamalarActivity.class};
        for (int i = 0; i < dugmeler.length; i++) {
            View dugme = menu.findViewById(dugmeler[i]);
            // Each click's Intent is taken off the queue before the next click. A button that
            // started nothing would make the next line fail with a NullPointerException.
            dugme.performClick();
            assertEquals(ekranlar[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** J03: the Application sets up the shared image loader and subscribes to the push topic. */
    @Test
    public void uygulamaResimYukleyiciyiKurarVeKonuyaAboneOlur() {
        // No activity is built here; the check relies on Robolectric creating the Application and
        // running its onCreate before each test.
        assertTrue(SyraTecMobilApplication.imageLoader.isInited());
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("syraTecMobil"));
    }
}
