/*
 * Runs the app's real launch path once under Robolectric. It resolves the launcher Intent from the
 * package manager and runs the splash until it starts another activity, then builds whichever
 * activity that is. It then prints the visible text of that activity's view tree and saves a PNG
 * of it. Native graphics mode and the fixed 360x640 dp xhdpi qualifiers make the saved picture
 * real drawn pixels of a phone-sized screen.
 */
package com.syratec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.syratec.izmirbuyuksehirbelediyesi.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): the host's part and no more. Launches the app's launcher activity with the stand-in
 * server running, follows the splash to the screen it opens, prints that screen's labels and writes its picture.
 * Left out of the plain test run; run it with -Dtest=UygulamaBaslat.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UygulamaBaslat {

    @Test
    public void baslat() throws Exception {
        Bekle.sunucu();
        android.content.Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
        // The launch Intent is the one the manifest declares, so the splash receives the same
        // Intent it would on a real start.
        Intent baslatici = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, baslatici).setup().get();
        Intent[] sonraki = new Intent[1];
        Bekle.kadar(() -> (sonraki[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // The next screen's class is read from the Intent rather than named in the test.
        Class<? extends Activity> sinif = Class.forName(sonraki[0].getComponent().getClassName()).asSubclass(Activity.class);
        Activity ekran = Robolectric.buildActivity(sinif, sonraki[0]).setup().get();
        // Idling once more lets work posted during setup run before the tree is printed and drawn.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        System.out.println("Ekran: " + sinif.getSimpleName());
        yaz(ekran.getWindow().getDecorView());

        View kok = ekran.getWindow().getDecorView();
        // The bitmap is sized from the decor view's laid-out width and height. A zero size would
        // make createBitmap throw IllegalArgumentException.
        Bitmap resim = Bitmap.createBitmap(kok.getWidth(), kok.getHeight(), Bitmap.Config.ARGB_8888);
        kok.draw(new Canvas(resim));
        File dosya = new File("target/screens/ana_menu.png");
        // The result of mkdirs is ignored; if the directory cannot be made, the FileOutputStream
        // below throws instead.
        dosya.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(dosya)) {
            resim.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Resim: " + dosya.getPath());
    }

    /**
     * Prints the non-empty text of every TextView depth first, buttons included since Button
     * extends TextView. Returning early on a view that is not visible skips its whole subtree.
     */
    private static void yaz(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                yaz(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
