package com.syratec.bildirim;

import static org.junit.Assert.assertEquals;

import com.google.firebase.iid.FirebaseInstanceId;
import com.syratec.Bekle;
import com.syratec.entity.KullaniciKaydetEntity;
import com.syratec.ibbservice.IAsyncTaskActivity;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.izmirbuyuksehirbelediyesi.AnaMenulerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.BildirimArea;

/** SOAP-11: the main menu registers the device's push token with KullaniciKaydet; the same token is kept once. */
@RunWith(RobolectricTestRunner.class)
public class TokenKayitTest {

    @BeforeClass
    public static void sunucu() {
        Bekle.sunucu();
    }

    public static class Alici implements IAsyncTaskActivity {
        Object sonuc;

        @Override
        public void onAsyncTaskPreExecute(int processId, IBBServiceAsyncTask task) {
        }

        @Override
        public void onAsyncTaskPostExecute(Object result, int processId) {
            sonuc = result;
        }
    }

    @Test
    public void anaMenuTokeniKaydederAyniTokenIkinciKezEklenmez() {
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        Robolectric.buildActivity(AnaMenulerActivity.class).setup();
        Bekle.kadar(() -> BildirimArea.KAYITLI_TOKENLAR.containsKey(token));
        int kayitSayisi = BildirimArea.KAYITLI_TOKENLAR.size();

        Alici alici = new Alici();
        KullaniciKaydetEntity.kullaniciKaydet(alici, 0, token, 2);
        Bekle.kadar(() -> alici.sonuc != null);

        assertEquals(token, ((KullaniciKaydetEntity) alici.sonuc).getTokenId());
        assertEquals(2, ((KullaniciKaydetEntity) alici.sonuc).getIsletimSistemiTipi());
        assertEquals(kayitSayisi, BildirimArea.KAYITLI_TOKENLAR.size());
        assertEquals(Integer.valueOf(2), BildirimArea.KAYITLI_TOKENLAR.get(token));
    }
}
