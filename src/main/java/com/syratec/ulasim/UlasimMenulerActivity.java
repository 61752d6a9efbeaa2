/*
 * Builds the transport main menu. Most destinations have both an image and a button, and both get
 * the same listener from UlasimMenulerClickIntent, so tapping either one opens the same screen.
 * The listeners are made once in onCreate, with this activity as their context. No async work
 * starts here; the async callbacks only show a cancelable progress dialog before a task and do
 * nothing after it.
 */
package com.syratec.ulasim;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.izmirbuyuksehirbelediyesi.IbbBaseActivity;
import com.syratec.izmirbuyuksehirbelediyesi.R;

/**
 * \defgroup UlasimMenuler UlasimMenuler
 * \ingroup IBBProject
 * \brief
 * Ulaşım ana menü
 */
/**
 * \ingroup UlasimMenuler
 */
public class UlasimMenulerActivity extends IbbBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ulasim_menuler);
        // These views are local and are used only to attach listeners, so the activity keeps no
        // reference to them.
        ImageView otbs_IMG, metro_IMG, vapur_IMG, izban_IMG, bisim_IMG, kentkart_IMG, izum_IMG, uygulamalar_IMG, ulasimAnaMenuTramvay;

        otbs_IMG = (ImageView) findViewById(R.id.imageView0);
        ulasimAnaMenuTramvay = (ImageView) findViewById(R.id.imgViewUlasimAnaMenuTramvay);

        metro_IMG= (ImageView)findViewById(R.id.imageView1);
        vapur_IMG = (ImageView) findViewById(R.id.imageView2);
        izban_IMG = (ImageView) findViewById(R.id.imageView3);
        bisim_IMG = (ImageView) findViewById(R.id.imageView4);
        kentkart_IMG = (ImageView) findViewById(R.id.imageView5);
        izum_IMG = (ImageView) findViewById(R.id.imageViewIZUM);

        // Despite its name, this image gets the favourites listener, the same one as the Favoriler
        // button.
        uygulamalar_IMG = (ImageView) findViewById(R.id.imageView7);

        //MENÜ CLICKLERİNE TIKLADIĞIMIZ ZAMAN YÖNLENDİRİLECEĞİ SAYFALAR
        View.OnClickListener mNereOtbsSecClickListener = UlasimMenulerClickIntent.getUlasimOtobusClickIntent(this);
        // Each listener is shared by an image and a button, so changing one here changes both
        // entry points.
        View.OnClickListener mNereTramvaySecClickListener = UlasimMenulerClickIntent.getUlasimTramvayClickIntent(this);
        View.OnClickListener mNereMetroSecClickListener = UlasimMenulerClickIntent.getUlasimMetroClickIntent(this);
        View.OnClickListener mNereVapurSecClickListener = UlasimMenulerClickIntent.getUlasimVapurClickIntent(this);
        View.OnClickListener mNereIzbaSnecClickListener = UlasimMenulerClickIntent.getUlasimIzbanClickIntent(this);
        View.OnClickListener mNereBisimSecClickListener = UlasimMenulerClickIntent.getUlasimBisimClickIntent(this);
        View.OnClickListener mUlasimFavoriClickListener = UlasimMenulerClickIntent.getUlasimFavorilerClickIntent(this);
        View.OnClickListener mUlasimKentkartSecClickListener = UlasimMenulerClickIntent.getUlasimKentkartClickIntent(this);
        // Index 4 selects the intent to another application; it is built now, when onCreate runs,
        // not at the tap.
        View.OnClickListener mUlasimIzumClickListener = UlasimMenulerClickIntent.getUlasimBaskaUygulamaClickIntent(this, 4);

        //IMAGE CLICK

        otbs_IMG.setOnClickListener(mNereOtbsSecClickListener);

        metro_IMG.setOnClickListener(mNereMetroSecClickListener);
        uygulamalar_IMG.setOnClickListener(mUlasimFavoriClickListener);

        vapur_IMG.setOnClickListener(mNereVapurSecClickListener);
        izban_IMG.setOnClickListener(mNereIzbaSnecClickListener);
        bisim_IMG.setOnClickListener(mNereBisimSecClickListener);
        kentkart_IMG.setOnClickListener(mUlasimKentkartSecClickListener);
        izum_IMG.setOnClickListener(mUlasimIzumClickListener);
        // The tram image is wired last but behaves like the others; the order of these calls has
        // no effect.
        ulasimAnaMenuTramvay.setOnClickListener(mNereTramvaySecClickListener);

        //BUTTON
        Button UlasimAnaMenuOtobus = (Button) findViewById(R.id.imgBtnUlasimAnaMenuOtobus);
        UlasimAnaMenuOtobus.setOnClickListener(mNereOtbsSecClickListener);
        Button UlasimAnaMenuMetro = (Button) findViewById(R.id.imgBtnUlasimAnaMenuMetro);
        UlasimAnaMenuMetro.setOnClickListener(mNereMetroSecClickListener);
        Button UlasimAnaMenuTramvay = (Button) findViewById(R.id.imgBtnUlasimAnaMenuTramvay);
        UlasimAnaMenuTramvay.setOnClickListener(mNereTramvaySecClickListener);
        Button UlasimAnaMenuVapur = (Button) findViewById(R.id.imgBtnUlasimAnaMenuVapur);
        UlasimAnaMenuVapur.setOnClickListener(mNereVapurSecClickListener);
        Button UlasimAnaMenuIzban = (Button) findViewById(R.id.imgBtnUlasimAnaMenuIzban);
        UlasimAnaMenuIzban.setOnClickListener(mNereIzbaSnecClickListener);
        Button UlasimAnaMenuBisim = (Button) findViewById(R.id.imgBtnUlasimAnaMenuBisim);
        UlasimAnaMenuBisim.setOnClickListener(mNereBisimSecClickListener);
        Button UlasimAnaMenuKentkart = (Button) findViewById(R.id.imgBtnUlasimAnaMenuKentkart);
        UlasimAnaMenuKentkart.setOnClickListener(mUlasimKentkartSecClickListener);
        Button ulasimAnaMenuIzum = (Button) findViewById(R.id.imgBtnUlasimAnaMenuIZUM);
        ulasimAnaMenuIzum.setOnClickListener(mUlasimIzumClickListener);

        // The favourites button, like the uygulamalar image, opens FavorilerActivity.
        Button UlaşimAnaMenuFavoriler = (Button) findViewById(R.id.imgBtnUlasimAnaMenuFavoriler);
        UlaşimAnaMenuFavoriler.setOnClickListener(mUlasimFavoriClickListener);
    }

    @Override
    public void onAsyncTaskPreExecute(int asyncTaskId, IBBServiceAsyncTask task) {
        // Shows a cancelable dialog tied to the task; no task is started from this screen.
        showProgressDialogCancelable(task, R.string.bilgiler_aliniyor, R.string.lutfen_bekleyiniz, true, false);
    }

    /**
     * Left empty because no task result is handled on this screen.
     */
    @Override
    public void onAsyncTaskPostExecute(Object result, int asyncTaskId) {

    }
}
