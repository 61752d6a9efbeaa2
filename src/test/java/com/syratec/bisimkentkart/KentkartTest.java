/*
 * Robolectric tests of the Kentkart balance screen opened from the transport menu. They cover
 * querying a typed card with and without saving it, an unknown number, a number of the wrong
 * length, and the list of saved cards with their balances, including adding and deleting cards.
 * Saved cards are written to LocalDb before the screen opens, through kartKaydet. Balance answers
 * come from StubServer, and each asynchronous step is awaited with Bekle.kadar. One test uses
 * Bekle.agBeklerken to hold the network back, so it can see the screen before any answer arrives.
 */
package com.syratec.bisimkentkart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syratec.Bekle;
import com.syratec.db.LocalDb;
import com.syratec.entity.LocalKayitliKartlar;
import com.syratec.izmirbuyuksehirbelediyesi.R;
import com.syratec.ulasim.UlasimKartBakiyesiActivity;
import com.syratec.ulasim.UlasimMenulerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J35 Kentkart balance (Ulaşım → Kentkart): a one-off query, saved cards, and the input checks. */
@RunWith(RobolectricTestRunner.class)
public class KentkartTest {

    @BeforeClass
    public static void sunucu() {
        Bekle.sunucu();
    }

    /** A card saved earlier in LocalKayitliKartlar, as the screen saves it. */
    static void kartKaydet(int id, String no, String ad) {
        LocalDb db = new LocalDb(RuntimeEnvironment.getApplication());
        // The table is created on first use, so the insert works on a fresh database.
        if (!db.checkTableExists("LocalKayitliKartlar")) {
            db.createTable(LocalKayitliKartlar.class);
        }
        LocalKayitliKartlar k = new LocalKayitliKartlar();
        k.setKartId(id);
        k.setKartNo(no);
        k.setKartAdi(ad);
        // The card is inserted before the screen is built, so the screen's first load of saved
        // cards includes it.
        db.insertTable(k);
    }

    private static UlasimKartBakiyesiActivity ekran() {
        UlasimMenulerActivity menu = Robolectric.buildActivity(UlasimMenulerActivity.class).setup().get();
        menu.findViewById(R.id.imgBtnUlasimAnaMenuKentkart).performClick();
        // The screen is built from the Intent the menu click started, along the same path a user
        // takes.
        return Robolectric.buildActivity(UlasimKartBakiyesiActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    /** Types the number and presses the button; the answer to "save the card?" is the given button. */
    private static void sorgula(UlasimKartBakiyesiActivity a, String kartNo, int cevap) {
        ((EditText) a.findViewById(R.id.edtUlasimKartNo)).setText(kartNo);
        // The save question only appears for a number the button accepts. The dialog button chosen
        // then decides whether the card is saved.
        a.findViewById(R.id.btnUlasimKartBakiyeGoster).performClick();
        // getLatestAlertDialog returns null when no question was shown, and this line would then
        // throw.
        ShadowAlertDialog.getLatestAlertDialog().getButton(cevap).performClick();
    }

    private static String yazi(ListView liste, int satir, int id) {
        // Each call builds a fresh row view for the position, so the text reflects the adapter's
        // current data.
        return ((TextView) liste.getAdapter().getView(satir, null, liste).findViewById(id)).getText().toString();
    }

    /** J35, "do not save": the balance and the pending top-up of the typed card. */
    @Test
    public void kartBakiyesiVeBekleyenDolumGosterilir() {
        UlasimKartBakiyesiActivity a = ekran();
        // BUTTON_NEGATIVE answers "do not save", so only the balance is fetched.
        sorgula(a, "23456789012", AlertDialog.BUTTON_NEGATIVE);
        TextView bakiye = a.findViewById(R.id.txtkartBakiye);
        Bekle.kadar(() -> bakiye.getText().length() > 0);
        assertEquals("Kartınızda 7.25 TL bulunmaktadır. Kartınızda 20 bekleyen dolum bulunmaktadır.", bakiye.getText().toString());
    }

    /** An unknown card number: the red "not found" text. */
    @Test
    public void bilinmeyenKartBulunamadiDer() {
        UlasimKartBakiyesiActivity a = ekran();
        sorgula(a, "99999999999", AlertDialog.BUTTON_NEGATIVE);
        TextView bakiye = a.findViewById(R.id.txtkartBakiye);
        Bekle.kadar(() -> bakiye.getText().length() > 0);
        assertEquals("Kart bakiyesi bulunamadı.", bakiye.getText().toString());
    }

    /** A number of the wrong length: the toast, and no question. */
    @Test
    public void yanlisUzunluktakiKartNumarasiReddedilir() {
        UlasimKartBakiyesiActivity a = ekran();
        ((EditText) a.findViewById(R.id.edtUlasimKartNo)).setText("123456789");
        // The 9-digit number is rejected at the button; the assertNull below shows that no dialog
        // was opened.
        a.findViewById(R.id.btnUlasimKartBakiyeGoster).performClick();
        assertEquals("Girilen Kart Numarası Hatalı...", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** The screen is up, with its progress dialog, while the saved cards' balances are on their way. */
    @Test
    public void kayitliKartBakiyeleriEkranAcikkenGelir() {
        // With a card already saved, the screen requests that card's balance as soon as it opens.
        kartKaydet(1, "12345678901", "Ev");
        UlasimKartBakiyesiActivity[] a = new UlasimKartBakiyesiActivity[1];
        // The screen is built while connections are held back. Its list must still have no
        // adapter, which shows the list is only filled after the answer.
        Bekle.agBeklerken(() -> {
            a[0] = ekran();
            assertNull(((ListView) a[0].findViewById(R.id.lstKartBakiyesi)).getAdapter());
        });
        ListView liste = a[0].findViewById(R.id.lstKartBakiyesi);
        // Once agBeklerken has let the requests go, the balance arrives and the adapter is set.
        Bekle.kadar(() -> liste.getAdapter() != null);
        // The trailing space is part of the displayed text and must match.
        assertEquals("25.50 TL ", yazi(liste, 0, R.id.txtUlasimKartBakiye));
    }

    /** J35 saved cards: the list shows each saved card's balance; a new card is saved under its name; cards are deleted, the last one too. */
    @Test
    public void kartKaydedilirListelenirVeSilinir() {
        kartKaydet(1, "12345678901", "Ev");
        UlasimKartBakiyesiActivity a = ekran();
        ListView liste = a.findViewById(R.id.lstKartBakiyesi);
        Bekle.kadar(() -> liste.getAdapter() != null);
        assertEquals(1, liste.getAdapter().getCount());
        assertEquals("25.50 TL ", yazi(liste, 0, R.id.txtUlasimKartBakiye));

        // A 10-digit number is accepted and passes the length check. Answering yes leads to a
        // second dialog that asks for the card's name.
        sorgula(a, "3456789012", AlertDialog.BUTTON_POSITIVE);
        // Waits until the latest dialog is the name dialog, recognised by its Kaydet button.
        Bekle.kadar(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString().equals("Kaydet"));
        // The dialog's custom view is the EditText that takes the card's name.
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ad).getView()).setText("Okul");
        ad.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Bekle.kadar(() -> liste.getAdapter().getCount() == 2);
        assertEquals("Okul", yazi(liste, 1, R.id.txtUlasimKartAdi));
        // The second card's balance is shown as "40 Kontör " where the first card's is shown in
        // TL.
        assertEquals("40 Kontör ", yazi(liste, 1, R.id.txtUlasimKartBakiye));

        // Each delete button asks for confirmation, and the positive button confirms it.
        liste.getAdapter().getView(0, null, liste).findViewById(R.id.imgBtnUlasimKartiSil).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Bekle.kadar(() -> liste.getAdapter().getCount() == 1);
        assertEquals("3456789012", yazi(liste, 0, R.id.txtUlasimKartNo));
        // The database also holds just one card, so the deletion reached LocalDb and not only the
        // list.
        assertEquals(1, new LocalDb(a).selectFromEntityTable(LocalKayitliKartlar.class, null, null, null).size());

        liste.getAdapter().getView(0, null, liste).findViewById(R.id.imgBtnUlasimKartiSil).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // There is one idle here and no polling: the list must already be empty once the pending
        // main-thread work has run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, liste.getAdapter().getCount());
    }
}
