package com.syratec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syratec.izmirbuyuksehirbelediyesi.AnaMenulerActivity;
import com.syratec.izmirbuyuksehirbelediyesi.SplashActivity;
import com.syratec.util.GetSettingsFromService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** J01: the splash fetches the token and the settings file, then opens the main menu. */
@RunWith(RobolectricTestRunner.class)
public class BaslangicTest {

    @BeforeClass
    public static void sunucu() {
        Bekle.sunucu();
    }

    @Test
    public void splashTokenVeAyarlariAlipAnaMenuyuAcar() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity golge = shadowOf(splash);
        Intent[] acilan = new Intent[1];
        Bekle.kadar(() -> GetSettingsFromService.GetTokenId() != null
                && GetSettingsFromService.GetFotoUrl() != null
                && (acilan[0] = golge.getNextStartedActivity()) != null);
        assertEquals(AnaMenulerActivity.class.getName(), acilan[0].getComponent().getClassName());
        assertEquals("https://ferry.example/Mobile/arkaplan.png", GetSettingsFromService.GetFotoUrl());
        assertNotNull(GetSettingsFromService.GetTokenId());
    }
}
