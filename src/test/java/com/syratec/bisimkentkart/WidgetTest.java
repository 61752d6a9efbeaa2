/*
 * Checks the home-screen widget using Robolectric's app-widget shadow. Saved cards are set up
 * through KentkartTest.kartKaydet, a widget instance is created from the Widget provider with
 * R.layout.widget_main, and the view it inflates is read until the balances appear. The second
 * test creates the widget inside Bekle.agBeklerken so the balance text can be checked before the
 * balance answer has arrived, then waits for it to be filled in.
 */
package com.syratec.bisimkentkart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.TextView;

import com.syratec.Bekle;
import com.syratec.db.LocalDb;
import com.syratec.entity.LocalKayitliKartlar;
import com.syratec.izmirbuyuksehirbelediyesi.R;
import com.syratec.izmirbuyuksehirbelediyesi.Widget;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** J79 the home-screen widget: the balances of the saved cards, refreshed by a tap. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /**
     * Runs once before both tests, which each wait for balances that are filled in after the
     * widget update starts.
     */
    @BeforeClass
    public static void sunucu() {
        Bekle.sunucu();
    }

    /**
     * Reads the text of a TextView inside a widget view; the caller supplies the view, so a
     * freshly fetched getViewFor(id) can be passed after each update.
     */
    private static String yazi(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void kayitliKartlarinBakiyeleriGosterilir() {
        // Slots 1 and 2 decide the order of the lines below: "Ev" comes first and "İş" second.
        KentkartTest.kartKaydet(1, "12345678901", "Ev");
        KentkartTest.kartKaydet(2, "23456789012", "İş");
        ShadowAppWidgetManager yonetici = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        int id = yonetici.createWidget(Widget.class, R.layout.widget_main);
        View v = yonetici.getViewFor(id);
        // The header text is the sign that the update has finished, so the balance line is
        // asserted only after it shows up.
        Bekle.kadar(() -> yazi(v, R.id.txtWidgetBakiyeBilgi).startsWith("Kart Bakiye Bilginiz  ("));
        // Each card gives one line of the form "name : balance TL", and each line ends with a
        // newline. The second card also carries a figure in parentheses.
        assertEquals("Ev : 25.50 TL \nİş : 7.25 TL (+: 20 TL)\n", yazi(v, R.id.txtWidgetBakiye));

        // A tap on the widget updates it again: the deleted card is gone.
        new LocalDb(RuntimeEnvironment.getApplication()).delete(LocalKayitliKartlar.class, "KartNo=?", new String[]{"12345678901"});
        // The card is deleted straight from the local table, so only the click makes the widget
        // read the cards again. The wait below fetches the view again through getViewFor instead
        // of reusing v.
        v.findViewById(R.id.llWidget).performClick();
        Bekle.kadar(() -> yazi(yonetici.getViewFor(id), R.id.txtWidgetBakiye).startsWith("İş : 7.25 TL"));
    }

    /** The update does not hold the main thread while the balances are on their way. */
    @Test
    public void guncellemeAgiBeklemez() {
        // Only one card is saved, so the expected text starts with "Ev :" once the balance is in.
        KentkartTest.kartKaydet(1, "12345678901", "Ev");
        ShadowAppWidgetManager yonetici = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        int[] id = new int[1];
        // Inside agBeklerken the balance line must not yet start with "Ev :". This shows that
        // createWidget returned before the balance was filled in.
        Bekle.agBeklerken(() -> {
            id[0] = yonetici.createWidget(Widget.class, R.layout.widget_main);
            assertFalse(yazi(yonetici.getViewFor(id[0]), R.id.txtWidgetBakiye).startsWith("Ev :"));
        });
        // The same widget id is read again after the network answer, through the id stored in the
        // one-element array.
        Bekle.kadar(() -> yazi(yonetici.getViewFor(id[0]), R.id.txtWidgetBakiye).startsWith("Ev : 25.50 TL"));
    }
}
