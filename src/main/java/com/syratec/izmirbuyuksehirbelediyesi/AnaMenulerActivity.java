/*
 * Main menu screen. In onCreate it prepares the local database, asks for file-write permission,
 * requests a Firebase instance token and passes it to GetSettingsFromService, runs TokenCheck,
 * sets the service language from the device locale, and starts a download of a remote background
 * image. It then binds each menu ImageButton to a listener that starts its target activity.
 * onStart clears the shared badge counter and the launcher badge each time the menu becomes
 * visible. The nested LoadBackground task fetches the image on a worker thread and applies it on
 * the UI thread through the layout field, so onCreate assigns layout before the task is started.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.github.arturogutierrez.Badges;
import com.github.arturogutierrez.BadgesNotSupportedException;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.syratec.db.FavoriteDbHelper;
import com.syratec.db.LocalDb;
import com.syratec.entity.LocalFavorilerEntity;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.kameralar.IzumKameraListesiActivity;
import com.syratec.kameralar.TownActivity;
import com.syratec.ulasim.UlasimMenulerActivity;
import com.syratec.util.GetSettingsFromService;
import com.syratec.util.HttpHandler;
import com.syratec.util.TokenCheck;
import com.syratec.util.Util;

import java.io.InputStream;
import java.net.URL;
import java.util.Locale;

import org.json.JSONObject;

public class AnaMenulerActivity extends IbbBaseActivity {
    /**
     * Sınıfımızın TAG bilgisini aliyoruz
     */
    String TAG = getClass().getSimpleName();
    /**
     * Set to this in onCreate. It is the Context for the database helpers, the permission check,
     * DeviceType's toast and GetJsonsTokenId's service call.
     */
    Activity ctx;
    private LinearLayout layout;

    /**
     * Built in onCreate together with db inside one try block. It is used only to seed the
     * favorites table after that table has been created.
     */
    private FavoriteDbHelper favoriIslemler;
    private LocalDb db;

    /**
     * Holds whichever token was stored last: the Firebase success callback and GetJsonsTokenId's
     * parsed TokenId both write it. It stays null until one of them runs.
     */
    private String REG_ID;
    /**
     * Appended to the user endpoint URL in GetJsonsTokenId. It starts empty and nothing in this
     * class assigns it.
     */
    String KullaniciId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // MultiDex.install runs before super.onCreate, so secondary dex classes can be loaded
        // before any other setup touches them.
        MultiDex.install(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ana_menuler);
        ctx = this;

        //Db initialize ediliyor.
        try {
            // If LocalDb throws, favoriIslemler is never created, because both helpers share this
            // try block. The exception is only logged and sent to Crashlytics, and onCreate
            // carries on.
            db = new LocalDb(ctx);
            favoriIslemler = new FavoriteDbHelper(ctx);
        } catch (Exception ex) {
            Log.e(TAG, "onCreate: ",ex);
            Crashlytics.logException(ex);
        }

        // Kullanıcının birçok işlem için dosya yazma iznini talep eder.
        Util.checkFileWriteForPermissions(ctx);

        //Firebase Token Al
        try {
            // The token arrives asynchronously. Because the listener is registered with this
            // activity, it is delivered only while the activity is active, and REG_ID stays null
            // until it arrives. Only exceptions thrown while registering reach the catch below.
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {
                    Log.i("newToken", instanceIdResult.getToken());
                    REG_ID = instanceIdResult.getToken();
                    GetSettingsFromService.SetRegId(REG_ID);
                }
            });


        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }

        try {
            // Any exception here is logged with its message only and does not stop the rest of
            // onCreate.
            TokenCheck.CheckTokenAndUpdate(ctx);
        } catch (Exception ex) {
            Log.e(TAG, "Tokencheck işleminde hataya düştü.Ex:" + ex.getMessage());

        }

        //Uygulama dili cihazın diline göre ayarlanır.
        try {
            // Locale.getDefault().getLanguage() yields a lowercase ISO code such as "tr" or "en".
            // Any exception from the call is swallowed without logging.
            GetSettingsFromService.SetLanguage(Locale.getDefault().getLanguage());

        } catch (Exception ex) {
        }

        try {
            layout = (LinearLayout) findViewById(R.id.mainLayout);
            // TextUtils.isEmpty is true for both null and "", so a missing URL skips the download
            // and the layout keeps its own background.
            String fotoUrl = GetSettingsFromService.GetFotoUrl();
            if (!TextUtils.isEmpty(fotoUrl)) {
                // The download runs in the background; the task's onPostExecute applies the
                // resulting Drawable.
                new LoadBackground(fotoUrl, "androidBackgroundImage").execute();
            }
        } catch (Exception e) {
            Log.e(TAG, "onCreateBG: " + e.getMessage());
        }
        // Runs only when the favorites table does not exist yet. The table is created from the
        // LocalFavorilerEntity class first and then seeded, so TabloyuHazirla never runs against
        // an existing table.
        if (!db.checkTableExists(FavoriteDbHelper.FavoriTableName)) {
            db.createTable(LocalFavorilerEntity.class);
            Log.i(TAG, "Tablo Oluştu");
            //Db Başlangıç aşamasında hazırlanıyor.
            favoriIslemler.TabloyuHazirla();
        }

        // ANA MENU TASARIM
        ImageButton imgBtnBizeUlasinHim = (ImageButton) this.findViewById(R.id.imgBtnBizeUlasinHim);

        imgBtnBizeUlasinHim.setOnClickListener(v -> {
            final Intent intent = new Intent(AnaMenulerActivity.this, BizeUlasinActivity.class);
            final Intent intentOld = new Intent(AnaMenulerActivity.this, BizeUlasinOldActivity.class);
            startActivity(intentOld);
        });

        ImageButton imgBtnAnaMenuKameralar = (ImageButton) this.findViewById(R.id.imgBtnAnaMenuKameralar);
        imgBtnAnaMenuKameralar.setOnClickListener(v -> {
            final Intent intent = new Intent(AnaMenulerActivity.this, TownActivity.class);
            final Intent intentOld = new Intent(AnaMenulerActivity.this, WebViewCbsTestActivity.class);
            final Intent intentOld2 = new Intent(AnaMenulerActivity.this, IzumKameraListesiActivity.class);

            startActivity(intent);
        });


        //GarsaVo Tüp
        ImageButton imgBtnIzmirTube = (ImageButton) this.findViewById(R.id.imgBtnIzmirTube);
        imgBtnIzmirTube.setOnClickListener(v -> {
            final Intent intent = new Intent(AnaMenulerActivity.this, IzmirTubeWebViewActivity.class);
            startActivity(intent);
        });

        //Haberler
        final ImageButton imgBtnAnaMenuHaberler = (ImageButton) this.findViewById(R.id.imgBtnAnaMenuHaberler);
        imgBtnAnaMenuHaberler.setOnClickListener(v -> {
            final Intent intent = new Intent(AnaMenulerActivity.this, HaberListesiActivity.class);
            startActivity(intent);
        });

        //Duyurular
        final ImageButton imgBtnAnaMenuDuyurular = (ImageButton) this.findViewById(R.id.imgBtnAnaMenuDuyurular);
        imgBtnAnaMenuDuyurular.setOnClickListener(v -> {
            final Intent intent = new Intent(AnaMenulerActivity.this, DuyuruListesiActivity.class);
            startActivity(intent);
        });

        //Kültür ve Sanat
        ImageButton imgBtnAnaMenuKulturSanat = (ImageButton) this.findViewById(R.id.imgBtnAnaMenuKulturSanat);
        imgBtnAnaMenuKulturSanat.setOnClickListener(v -> {
            final Intent intent = new Intent(AnaMenulerActivity.this, KulturSanatMenuActivity.class);
            startActivity(intent);
        });


        //Ulaşım
        ImageButton imgBtnAnaMenuUlasim = (ImageButton) this.findViewById(R.id.imgBtnAnaMenuUlasim);
        imgBtnAnaMenuUlasim.setOnClickListener(v -> {
            final Intent intent = new Intent(AnaMenulerActivity.this, UlasimMenulerActivity.class);
            startActivity(intent);
        });

        //Hizmet Rehberi
        ImageButton imgBtnAnaMenuHizmetRehberi = (ImageButton) this.findViewById(R.id.imgBtnAnaMenuHizmetRehberi);
        imgBtnAnaMenuHizmetRehberi.setOnClickListener(v -> {
            final Intent intent = new Intent(AnaMenulerActivity.this, HizmetRehberiMenuActivity.class);
            startActivity(intent);
        });

        //Eczane ve Nöbetçi Eczaneler

        ImageButton imgBtnAnaMenuEczaneler = (ImageButton) this.findViewById(R.id.imgBtnAnaMenuEczaneler);

        imgBtnAnaMenuEczaneler.setOnClickListener(v -> {
            final Intent intent = new Intent(AnaMenulerActivity.this, EczaneMenulerActivity.class);
            startActivity(intent);
        });

        //Başkan İçin
        ImageButton imgBtnAnaMenuBaskan = (ImageButton) this.findViewById(R.id.imgBtnAnaMenuBaskan);

        imgBtnAnaMenuBaskan.setOnClickListener(v -> {
            final Intent intent = new Intent(AnaMenulerActivity.this, BaskanActivity.class);
            startActivity(intent);
        });

        //Diğer Uygulamalar
        ImageButton imgBtnAnaMenuDigerUygulamalar = (ImageButton) this.findViewById(R.id.imgBtnAnaMenuDigerUygulamalar);

        imgBtnAnaMenuDigerUygulamalar.setOnClickListener(v -> {
            final Intent intent = new Intent(AnaMenulerActivity.this, DigerUygulamalarActivity.class);
            startActivity(intent);
        });

    }


    /**
     * Runs on every return to the menu, not only on first creation, so the badge is cleared
     * whenever this screen becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        SyraTecMobilApplication.badgeCount = 0;
        try {
            // Launchers without badge support throw BadgesNotSupportedException, which is ignored.
            // The counter has already been reset either way.
            Badges.removeBadge(getApplicationContext());
        } catch (BadgesNotSupportedException badgesNotSupportedException) {

        }
    }


    /**
     * Cihazın DPI bilgilerini toaster ile veren metod
     */
    protected void DeviceType() {
        // Collects the display size in pixels, the density in dpi and the screen size class, then
        // shows all of them in one long toast.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();

        // getSize reports the area available to the app, which can exclude system decorations, so
        // it may be smaller than the physical panel.
        display.getSize(size);

        int width = size.x;
        int height = size.y;
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        // Masking screenLayout with SCREENLAYOUT_SIZE_MASK keeps only the size bucket: 1 small, 2
        // normal, 3 large, 4 xlarge.
        int size1 = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        Toast.makeText(ctx, "Width:" + width + "... Height:" + height + "... DPI:" + densityDpi + "... ScreenSize:" + size1, Toast.LENGTH_LONG).show();
    }


    /**
     * Empty because this screen starts no IBBServiceAsyncTask, so the base-class callbacks have
     * nothing to show or hide.
     */
    @Override
    public void onAsyncTaskPostExecute(Object jsonString, int tag) {

    }

    @Override
    public void onAsyncTaskPreExecute(int progressBarTag, IBBServiceAsyncTask ibbServiceAsyncTask) {

    }


    /**
     * Downloads one image and sets it as the background of layout. The URL and source name come
     * from the constructor, and the varargs passed to execute are ignored.
     */
    private class LoadBackground extends AsyncTask<String, Void, Drawable> {

        private String imageUrl, imageName;

        public LoadBackground(String url, String name) {
            this.imageUrl = url;
            this.imageName = name;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Drawable doInBackground(String... arg0) {
            // The cast expects getContent to return an InputStream. Any other result, a bad URL or
            // a network error ends in the catch, which returns null. try-with-resources closes the
            // stream after decoding.
            try (InputStream input = (InputStream) this.fetch(this.imageUrl)) {
                // imageName is only the source name given to createFromStream. A stream that
                // cannot be decoded yields a null Drawable.
                return Drawable.createFromStream(input, this.imageName);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }

        private Object fetch(String address) throws Exception {
            URL url = new URL(address);
            Object content = url.getContent();
            return content;

        }

        @Override
        protected void onPostExecute(Drawable result) {
            super.onPostExecute(result);
            // onPostExecute runs on the UI thread, so touching the view here is allowed. A null
            // result clears the layout's background.
            SetBG(result);
        }

        @SuppressLint("NewApi")
        void SetBG(Drawable result) {
            // setBackground exists only from API 16 (JELLY_BEAN), so older devices use
            // setBackgroundDrawable. The NewApi lint warning is suppressed because this branch
            // guards the call.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                layout.setBackgroundDrawable(result);
            } else {
                layout.setBackground(result);
            }
        }

    }

    /**
     * Requests the user record for KullaniciId and copies its TokenId field into REG_ID. A null
     * response only logs an error. getString throws when TokenId is absent, and that is caught and
     * logged, leaving REG_ID unchanged.
     */
    private class GetJsonsTokenId extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String url = "https://apiservices.belediye.example/api/MobilKullanici/" + KullaniciId;

            String jsonStr = sh.makeServiceCall(url, true, ctx);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    String tokenId = jsonObj.getString("TokenId");
                    REG_ID = tokenId;

                } catch (Exception ex) {
                    Log.e(TAG, "JSON Ex" + ex.getStackTrace());
                }
            } else {
                Log.e(TAG, "Couldn't get json from server.");
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }

    }

}
