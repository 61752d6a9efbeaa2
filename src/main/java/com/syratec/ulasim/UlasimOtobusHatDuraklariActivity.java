/*
 * Shows the stops of one bus line in two tabs, one per direction, and lets the user open a stop's
 * approaching buses or add and remove stops as favorites. onCreate rebuilds the line from the
 * "hat" extra (Gson JSON), builds the tabs and title, loads the saved stop favorites once, and
 * OtobusHatDuraklariniGetir then sends one request per direction. Each response passes through
 * OtobusHatDuraklariniGetirCompleted, which parses the stops and marks favorites, and then
 * BindListView, which fills the tab for that direction. A favorite change finishes and restarts
 * the activity with the same intent, so the favorites and both lists are loaded again.
 */
package com.syratec.ulasim;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.syratec.RetroClass.EshotHatDuraklari;
import com.syratec.RetroClass.EshotHatlar;
import com.syratec.adapters.ListAdapter;
import com.syratec.db.FavoriteDbHelper;
import com.syratec.entity.LocalFavorilerEntity;
import com.syratec.izmirbuyuksehirbelediyesi.IbbBaseActivity;
import com.syratec.izmirbuyuksehirbelediyesi.R;
import com.syratec.network.NetworkUtil;
import com.syratec.util.RestInterface;
import com.syratec.util.RetrofitApiClient;
import com.syratec.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UlasimOtobusHatDuraklariActivity extends IbbBaseActivity {
        private final int hat_duraklari_getir_gidis=0;
        private final int hat_duraklari_getir_donus=1;
        String TAG = this.getClass().getSimpleName();
        /**
         * Counts calls to onAsyncTaskPostExecute. It starts at 1 and the first call raises it to
         * 2. From then on onAsyncTaskPreExecute no longer shows a dialog and each
         * onAsyncTaskPostExecute hides it. Nothing lowers it again.
         */
        private int progressBarIslemSayisi = 1;


        /**
         * The line being shown, rebuilt from the "hat" extra in onCreate. The tabs, the title,
         * both requests and both buttons read it, so it must be set before setTabWidget runs.
         */
        private EshotHatlar hat = null;

        private FavoriteDbHelper favoriDb;
        /**
         * Stop favorites read once in onCreate and checked against each parsed stop. They are not
         * reread while the activity lives, which is why adding or removing a favorite restarts the
         * screen.
         */
        private ArrayList<LocalFavorilerEntity> favoriler;

        @Override
        protected void onCreate(Bundle savedInstanceState) {

                // Lifts every StrictMode check for the main thread, so disk and network work there
                // is not flagged. It is set before super.onCreate so it covers the whole setup.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);


                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_ulasim_otobus_hat_duraklari);
                // Stays up until the direction-2 list is bound in BindListView or the direction-2
                // request fails.
                showProgressDialogCancelable(R.string.lutfen_bekleyiniz, R.string.lutfen_bekleyiniz, true, true);

                favoriDb = new FavoriteDbHelper(this);
                // Only favorites of the stop type are loaded. Their AppID values are compared with
                // stop IDs when responses are parsed.
                favoriler = favoriDb.favorileriIDyeGoreGetir(FavoriteDbHelper.DurakTipID);

                Intent intent = getIntent();
                // The "hat" extra is required: Gson returns null for a missing extra, and
                // setTabWidget reads fields of hat right after.
                hat = new Gson().fromJson(intent.getStringExtra("hat"), EshotHatlar.class);


                setTabWidget();

                String baslik = hat.getAdi();
                // Title rules: with no line number (null or 0), only the title-cased name is
                // shown. With a number, the name is shown alone when it already holds a colon,
                // else as "number : Name". For example, number 5 and a name without a colon give
                // "5 : " followed by the title-cased name.
                if (hat.getHatNo() == null || hat.getHatNo() == 0)
                        ((TextView) findViewById(R.id.textViewBaslik)).setText(Util.toTitleCase(baslik));
                else {
                        TextView textViewBaslik= (TextView) findViewById(R.id.textViewBaslik);

                        if(hat.getAdi().contains(":"))
                                textViewBaslik.setText(Util.toTitleCase(baslik));
                        else
                                textViewBaslik.setText(hat.getHatNo() + " : " + Util.toTitleCase(baslik));

                }

                if (NetworkUtil.isConnecting(this)) {
                        try {
                                // This only starts the two asynchronous calls. The lists are
                                // filled later from their callbacks, so nothing below waits for
                                // the stops.
                                OtobusHatDuraklariniGetir();

                        } catch (Exception e) {

                        }

                } else {
                        ShowNetworkControlWithBackPressDialog();
                }

                ImageButton imgOtobusSaatleri = (ImageButton) findViewById(R.id.imgOtobusSaatleri);
                // Both buttons pass the same line on as Gson JSON under "hat", the key this screen
                // reads too.
                imgOtobusSaatleri.setOnClickListener(v -> {
                        Intent i = new Intent(UlasimOtobusHatDuraklariActivity.this, UlasimOtobusSeferleriActivity.class);
                        i.putExtra("hat", new Gson().toJson(hat));
                        startActivity(i);
                });

                ImageButton imgOtobusGuzergah = (ImageButton) findViewById(R.id.imgOtobusGuzergah);
                imgOtobusGuzergah.setOnClickListener(v -> {
                        Intent i = new Intent(UlasimOtobusHatDuraklariActivity.this, UlasimOtobusGuzergahHaritaActivity.class);
                        i.putExtra("hat", new Gson().toJson(hat));
                        startActivity(i);
                });
        }

        /**
         * Base-activity callback before each of its service tasks. Once the counter has reached 2,
         * the dialog is not reopened.
         */
        @Override
        public void onAsyncTaskPreExecute(int taskID, com.syratec.ibbservice.IBBServiceAsyncTask serviceRequest) {
                if (progressBarIslemSayisi != 2) {
                        showProgressDialogCancelable(serviceRequest, R.string.bilgiler_aliniyor, R.string.lutfen_bekleyiniz, true, true);
                }
        }

        /**
         * The first call only counts. The second and any later call hide the dialog.
         */
        @Override
        public void onAsyncTaskPostExecute(Object result, int processId) {
        if (progressBarIslemSayisi == 2)
                hideProgressDialog();
        else
                progressBarIslemSayisi++;

        }

        /**
         * Builds a yes/no warning dialog. Both buttons get the same listener, so callers act only
         * when which equals BUTTON_POSITIVE, and "no" just dismisses it.
         */
        private void setAlertDialog(DialogInterface.OnClickListener onclick, String message, int iconId) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(UlasimOtobusHatDuraklariActivity.this);
                builder.setTitle(getString(R.string.str_Uyari));
                builder.setIcon(iconId);
                builder.setMessage(message)
                        .setPositiveButton(R.string.str_Evet, onclick)
                        .setNegativeButton(R.string.str_Hayir, onclick).show();

        }

        /**
         * Tab 0 is labeled with the line's start point and shows listViewDonusDuraklar, which
         * BindListView fills for direction 1. Tab 1 is labeled with the end point and shows
         * listViewGidisDuraklar, which is filled for any other direction.
         */
        private void setTabWidget(){
                TabHost host = (TabHost)findViewById(android.R.id.tabhost);
                // A TabHost found by ID needs setup() before any addTab call.
                host.setup();


                //TAB 1

                TabHost.TabSpec spec = host.newTabSpec("tabKalkis1");
                spec.setIndicator(hat.getHatBaslangic()+" "+getResources().getString(R.string.str_Kalkis));
                spec.setContent(R.id.listViewDonusDuraklar);


                //TAB 2

                TabHost.TabSpec spec2 = host.newTabSpec("tabKalkis2");
                spec2.setIndicator(hat.getHatBitis()+" "+getResources().getString(R.string.str_Kalkis));
                spec2.setContent(R.id.listViewGidisDuraklar);


                host.addTab(spec);
                host.addTab(spec2);


                ((TextView) host.getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setGravity(Gravity.CENTER);
                ((TextView) host.getTabWidget().getChildAt(1).findViewById(android.R.id.title)).setGravity(Gravity.CENTER);

                // Opens on the start-point tab, the direction-1 list.
                host.setCurrentTab(0);

        }



        /**
         * Sends two independent requests for the same line number, direction 1 and direction 2.
         * Retrofit delivers their callbacks on the main thread in whatever order the responses
         * arrive. Each successful, non-empty body goes to OtobusHatDuraklariniGetirCompleted with
         * its direction. Only the direction-2 failure hides the progress dialog; a direction-1
         * failure just shows a toast.
         */
        protected void OtobusHatDuraklariniGetir() {

                try{
                        // Each block has its own _yon because the callback captures it to tell the
                        // two responses apart.
                        Integer _yon=1;
                        Call<String> s = RetrofitApiClient.getClient(true).create(RestInterface.class).getEshotHatDuraklari(hat.getHatNo(),_yon);
                        s.enqueue(new Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call, Response<String> response) {
                                        if (response.isSuccessful()) {
                                                String result = response.body();
                                                // An empty body is dropped, leaving that tab without
                                                // rows.
                                                if(!result.equals(""))
                                                        OtobusHatDuraklariniGetirCompleted(result,_yon);
                                        }
                                }
                                @Override
                                public void onFailure(Call<String> call, Throwable t) {
                                        Log.e(TAG, "OtobusHatDuraklariniGetir onFailure: ", t);
                                        Toast.makeText(UlasimOtobusHatDuraklariActivity.this, "Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                                }
                        });

                }
                catch (Exception e){
                        // An exception while building or enqueuing the first call is logged and
                        // reported, and the second request is still attempted.
                        Log.e(TAG, "OtobusHatDuraklariniGetir: ", e);
                        Crashlytics.logException(e);
                }

                try{
                        Integer _yon=2;
                        Call<String> s = RetrofitApiClient.getClient(true).create(RestInterface.class).getEshotHatDuraklari(hat.getHatNo(),_yon);

                        s.enqueue(new Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call, Response<String> response) {
                                        if (response.isSuccessful()) {
                                                String result = response.body();
                                                if(!result.equals(""))
                                                        OtobusHatDuraklariniGetirCompleted(result,_yon);
                                        }
                                }
                                @Override
                                public void onFailure(Call<String> call, Throwable t) {
                                        Log.e(TAG, "OtobusHatDuraklariniGetir onFailure: ", t);
                                        // The progress dialog is tied to direction 2, so a
                                        // direction-2 failure must also close it.
                                        hideProgressDialog();
                                        Toast.makeText(UlasimOtobusHatDuraklariActivity.this, "Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                                }
                        });

                }
                catch (Exception e){
                        Log.e(TAG, "OtobusHatDuraklariniGetir: ", e);
                        Crashlytics.logException(e);
                }



        }



        /**
         * Parses the body as a JSON object whose "Duraklar" array holds one object per stop. Each
         * object needs the keys Adi, GecenHatNumaralari, Id, KoorX, KoorY and Mesafe. Only a
         * non-empty result is bound.
         */
        protected void OtobusHatDuraklariniGetirCompleted(String obj ,Integer _yon) {

                if (!Util.isNullOrEmpty(obj)) {
                        List<EshotHatDuraklari> duraklari = new ArrayList<>();
                        JSONArray arr;
                        // A missing key or malformed element throws JSONException and ends the
                        // loop. Stops parsed before it are kept and still bound; for example, an
                        // error in the fourth element binds the first three.
                        try {
                                JSONObject json = new JSONObject(obj);
                                arr = json.getJSONArray("Duraklar");

                                for (int i = 0; i < arr.length(); i++) {
                                        JSONObject obj2 = arr.getJSONObject(i);
                                        EshotHatDuraklari dk = new EshotHatDuraklari();

                                        dk.setAdi(obj2.getString("Adi"));
                                        dk.setGecenHatNumaralari(obj2.getString("GecenHatNumaralari"));
                                        dk.setId(obj2.getInt("Id"));
                                        dk.setKoorX(obj2.getDouble("KoorX"));
                                        dk.setKoorY(obj2.getDouble("KoorY"));
                                        dk.setMesafe(obj2.getDouble("Mesafe"));
                                        // A saved stop shows the remove icon.
                                        for (LocalFavorilerEntity favori : favoriler)
                                                if (favori.getAppID() == dk.getId()) dk.setIsFavorite(1);
                                        duraklari.add(dk);

                                }
                        } catch (JSONException e) {
                                e.printStackTrace();
                        }

                        // An empty list leaves the tab untouched and, for direction 2, skips the
                        // hideProgressDialog call in BindListView.
                        if (duraklari.size() > 0) {

                                BindListView(duraklari,_yon);
                        }
                }
        }

        /**
         * Fills the tab for one direction: 1 goes to listViewDonusDuraklar (tab 0) and any other
         * value to listViewGidisDuraklar (tab 1). Each call makes a new adapter, favorite-icon
         * handler and row-tap handler for that list. The two branches differ only in the list ID
         * and the final hideProgressDialog.
         */
        protected void BindListView(List<EshotHatDuraklari> duraklari,Integer _yon) {
                Log.i(TAG, "BindListView: "+_yon);

                if(_yon==1) {
                        final ListAdapter adapter1 = new ListAdapter<EshotHatDuraklari>(this, R.layout.adapter_ulasim_otobus_hat_duraklari, duraklari);

                        ListView lstView1 = (ListView) findViewById(R.id.listViewDonusDuraklar);

                        lstView1.setAdapter(adapter1);

                        // The handler expects the icon's tag to hold the row's stop, and its
                        // favorite flag decides between the remove and add dialogs.
                        adapter1.putElementListener(R.id.imgAdapterFavoriIcon, (View.OnClickListener) view -> {
                                EshotHatDuraklari durak = (EshotHatDuraklari) view.getTag();
                                // favText ("ID - name") is both the text saved when adding and the
                                // value passed to favoriSil when removing, so both paths must
                                // build it the same way.
                                final String favText = durak.getId() + " - " + durak.getAdi();
                                if (durak.getIsFavorite() == 1) {
                                        String defaultMessage = favText + " durağı favorilerinizden çıkarılacaktır. Onaylıyor musunuz?";
                                        setAlertDialog((dialog, which) -> {
                                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                                        try {
                                                                favoriDb.favoriSil(favText);
                                                                // Finishing and starting the same intent reruns
                                                                // onCreate with the same "hat" extra. Favorites are
                                                                // then reread and both directions fetched again, so
                                                                // the icons show the change.
                                                                finish();
                                                                startActivity(getIntent());
                                                        } catch (Exception ex) {
                                                                Toast.makeText(UlasimOtobusHatDuraklariActivity.this, "Favori silinirken hata oluþtu." + ex.toString(), Toast.LENGTH_SHORT).show();
                                                        }
                                                }
                                        }, defaultMessage, R.drawable.ic_otobus_kirmizi);


                                } else {
                                        String message = favText + " durağı favorilerinize eklenecektir. Onaylıyor musunuz?";
                                        setAlertDialog((dialog, which) -> {
                                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                                        try {
                                                                // Saved as stop type with the stop ID as app ID,
                                                                // which is what onCreate loads and the parser
                                                                // compares. The last two values are null for stops.
                                                                favoriDb.FavoriEkle(FavoriteDbHelper.DurakTipID, durak.getId(), favText, null, null);
                                                                Toast.makeText(UlasimOtobusHatDuraklariActivity.this, favText + " Durağı favorilerinize eklendi.", Toast.LENGTH_SHORT).show();
                                                                finish();
                                                                startActivity(getIntent());

                                                        } catch (Exception e) {
                                                                Toast.makeText(UlasimOtobusHatDuraklariActivity.this, "Favori eklenirken hata oluştu.", Toast.LENGTH_SHORT).show();
                                                        }

                                                }
                                        }, message, R.drawable.ic_otobus_mavi);
                                }
                        });

                        lstView1.setOnItemClickListener((a, v, i, d) -> {
                                // Position i indexes the same list given to the adapter, so the
                                // tapped row's stop ID is sent as "durakID".
                                int data = duraklari.get(i).getId();
                                Intent intent2 = new Intent(UlasimOtobusHatDuraklariActivity.this, UlasimOtobusDuragaYaklasanOtobuslerActivity.class);
                                intent2.putExtra("durakID", data);
                                startActivity(intent2);
                        });

                }
                else{
                        final ListAdapter adapter2 = new ListAdapter<EshotHatDuraklari>(this, R.layout.adapter_ulasim_otobus_hat_duraklari, duraklari);


                        ListView lstView2 = (ListView) findViewById(R.id.listViewGidisDuraklar);

                        lstView2.setAdapter(adapter2);

                        // Same favorite handling as the direction-1 list, acting on this list's
                        // rows.
                        adapter2.putElementListener(R.id.imgAdapterFavoriIcon, (View.OnClickListener) view -> {
                                EshotHatDuraklari durak = (EshotHatDuraklari) view.getTag();
                                final String favText = durak.getId() + " - " + durak.getAdi();
                                if (durak.getIsFavorite() == 1) {
                                        String defaultMessage = favText + " durağı favorilerinizden çıkarılacaktır. Onaylıyor musunuz?";
                                        setAlertDialog((dialog, which) -> {
                                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                                        try {
                                                                favoriDb.favoriSil(favText);
                                                                finish();
                                                                startActivity(getIntent());
                                                        } catch (Exception ex) {
                                                                Toast.makeText(UlasimOtobusHatDuraklariActivity.this, "Favori silinirken hata oluþtu." + ex.toString(), Toast.LENGTH_SHORT).show();
                                                        }
                                                }
                                        }, defaultMessage, R.drawable.ic_otobus_kirmizi);


                                } else {
                                        String message = favText + " durağı favorilerinize eklenecektir. Onaylıyor musunuz?";
                                        setAlertDialog((dialog, which) -> {
                                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                                        try {
                                                                favoriDb.FavoriEkle(FavoriteDbHelper.DurakTipID, durak.getId(), favText, null, null);
                                                                Toast.makeText(UlasimOtobusHatDuraklariActivity.this, favText + " Durağı favorilerinize eklendi.", Toast.LENGTH_SHORT).show();
                                                                finish();
                                                                startActivity(getIntent());

                                                        } catch (Exception e) {
                                                                Toast.makeText(UlasimOtobusHatDuraklariActivity.this, "Favori eklenirken hata oluştu.", Toast.LENGTH_SHORT).show();
                                                        }

                                                }
                                        }, message, R.drawable.ic_otobus_mavi);
                                }
                        });

                        lstView2.setOnItemClickListener((a, v, i, d) -> {
                                int data = duraklari.get(i).getId();
                                Intent intent2 = new Intent(UlasimOtobusHatDuraklariActivity.this, UlasimOtobusDuragaYaklasanOtobuslerActivity.class);
                                intent2.putExtra("durakID", data);
                                startActivity(intent2);
                        });

                        // Closes the dialog opened in onCreate once the direction-2 list is shown,
                        // whether or not direction 1 has arrived yet.
                        hideProgressDialog();

                }



        }



}
