/*
 * Lists bus lines with a live search and lets the user open a line's schedule, stops or route map,
 * or add and remove it as a favorite. onCreate checks the local line table and then always
 * requests the full list from the server. Typing sends a name search instead, and each new request
 * cancels the previous one through hatCagrisi. Every successful, non-empty response replaces the
 * adapter through EshotHatlariGetirCompleted; the full list also places saved favorite lines
 * first. Favorite changes restart the activity so the list is fetched again.
 */
package com.syratec.ulasim;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.syratec.RetroClass.EshotHatlar;
import com.syratec.adapters.ListAdapter;
import com.syratec.db.DbParameterCollection;
import com.syratec.db.FavoriteDbHelper;
import com.syratec.db.LocalDb;
import com.syratec.entity.LocalFavorilerEntity;
import com.syratec.izmirbuyuksehirbelediyesi.IbbBaseActivity;
import com.syratec.izmirbuyuksehirbelediyesi.R;
import com.syratec.network.NetworkUtil;
import com.syratec.util.RestInterface;
import com.syratec.util.RetrofitApiClient;
import com.syratec.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UlasimOtobusHatListesiActivity extends IbbBaseActivity {
        private ListView listView;
        private SearchView searchView;
        private LocalDb db;
        private FavoriteDbHelper favoriDb;
        /**
         * The most recent list request, full or search. It is cancelled when a newer one starts,
         * so an older response cannot overwrite the list.
         */
        private Call<List<EshotHatlar>> hatCagrisi;


        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_ulasim_otobus_hat_listesi);
                db = new LocalDb(this);
                favoriDb = new FavoriteDbHelper(this);

                searchView = (SearchView) findViewById(R.id.searchViewUlasim);
                listView = (ListView) findViewById(R.id.listViewHatlar);
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

                // dataKontrol may itself start a full-list request. The call below cancels it and
                // sets the adapter.
                dataKontrol();

                setSearchView();
                // Hidden in EshotHatlariGetirCompleted, which runs only for a successful,
                // non-empty response, or when the full-list request fails.
                showProgressDialogCancelable(R.string.lutfen_bekleyiniz, R.string.lutfen_bekleyiniz, true, true);
                EshotHatlariGetir();

                // Keeps the keyboard closed on entry even though setSearchView leaves the search
                // field expanded.
                Util.hideKeyboard(this);


        }


        /**
         * Base-activity callback before each of its service tasks. The dialog here is opened with
         * both flags false, unlike the true, true used in onCreate.
         */
        @Override
        public void onAsyncTaskPreExecute(int taskID, com.syratec.ibbservice.IBBServiceAsyncTask serviceRequest) {
                showProgressDialogCancelable(serviceRequest, R.string.bilgiler_aliniyor, R.string.lutfen_bekleyiniz, false, false);
        }

        @Override
        public void onAsyncTaskPostExecute(Object result, int processId) {
                hideProgressDialog();
        }


        /**
         * Checks the local EshotHatlar table. If it is missing, it is created when online;
         * offline, the network dialog is shown instead. If it exists but has no row added within
         * the last hatEntityRefreshTime days, the full list is requested when online, or a toast
         * asks the user to connect.
         */
        private void dataKontrol() {
                boolean isConnected = NetworkUtil.isConnecting(this);
                if (!db.checkTableExists("EshotHatlar")) {
                        if (!isConnected)
                                ShowNetworkControlWithBackPressDialog();
                        else
                                db.createTable(EshotHatlar.class);

                } else {

                        Calendar cal = Calendar.getInstance();
                        cal.setTime(new Date());
                        // The cutoff is now minus hatEntityRefreshTime days. For example, a value
                        // of 3 makes a row count as fresh only if it was added within the last
                        // three days.
                        cal.add(Calendar.DATE, (getResources().getInteger(R.integer.hatEntityRefreshTime)) * -1);

                        // This zero-padded, largest-unit-first format makes the string comparison
                        // in the condition follow time order, as long as eklenmeTarihi is stored
                        // in the same format.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        String condition = "eklenmeTarihi > ?";
                        DbParameterCollection params = new DbParameterCollection();
                        params.add("eklenmeTarihi", sdf.format(cal.getTime()));

                        // Only whether any row passes the cutoff matters; the rows themselves are
                        // not used.
                        ArrayList<EshotHatlar> hatGecmis = db.selectFromEntityTable(EshotHatlar.class, condition, null, "1", params.toArray());
                        if (hatGecmis.size() == 0) {
                                if (isConnected) {
                                        EshotHatlariGetir();
                                } else {
                                        Toast.makeText(this, "Güncel bilgiler için lütfen internet bağlantınızı açınız...", Toast.LENGTH_LONG).show();
                                }
                        }
                }
        }

        /**
         * Yes/no dialog with one listener for both buttons, so callers act only on
         * BUTTON_POSITIVE.
         */
        private void setAlertDialog(DialogInterface.OnClickListener onclick, String message, int iconId) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(UlasimOtobusHatListesiActivity.this);
                builder.setTitle(getString(R.string.str_Uyari));
                builder.setIcon(iconId);
                builder.setMessage(message)
                        .setPositiveButton(R.string.str_Evet, onclick)
                        .setNegativeButton(R.string.str_Hayir, onclick).show();


        }

        private void setSearchView() {
                // Keeps the search field expanded instead of collapsing it to an icon.
                searchView.setIconifiedByDefault(false);
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                                // Returning false lets the SearchView run its default submit
                                // action. Searching already happens as the text changes.
                                return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                                // Non-empty text is uppercased with Turkish rules and its spaces
                                // removed before the server search, e.g. "alsancak iskele" becomes
                                // "ALSANCAKİSKELE". The Turkish locale maps 'i' to 'İ'. Every
                                // change starts a new request and cancels the previous one, so the
                                // list shows the latest text's response. Clearing the field
                                // reloads the full list.
                                if (newText.length() >= 1) {
                                        String text = newText.toUpperCase(new Locale("tr", "TR")).replace(" ", "");
                                        DbParameterCollection parameter = new DbParameterCollection();

                                        parameter.add("adi", "%" + text + "%");
                                        parameter.add("numara", newText);
                                        // Only the normalized text is sent to the server search.
                                        EshotHatlariGetir(text);
                                } else
                                        EshotHatlariGetir();

                                return false;
                        }
                });

        }

        /**
         * Requests every line. A successful, non-empty response is shown with the saved favorite
         * lines first, each rebuilt from the local favorites table, followed by the server list.
         * An unsuccessful or empty response leaves the list and the progress dialog as they are.
         */
        protected void EshotHatlariGetir() {
                try{
                        Call<List<EshotHatlar>> s = RetrofitApiClient.getClient().create(RestInterface.class).getEshotHatlar();
                        // The old request is cancelled before the reference is replaced, so only
                        // the latest list request can reach the adapter.
                        if (hatCagrisi != null) hatCagrisi.cancel();
                        hatCagrisi = s;
                        s.enqueue(new Callback<List<EshotHatlar>>() {
                                @Override
                                public void onResponse(Call<List<EshotHatlar>> call, Response<List<EshotHatlar>> response) {
                                        if (response.isSuccessful() && response.body() != null && response.body().size()>0) {
                                                List<EshotHatlar> list = new ArrayList<EshotHatlar>();
                                                ArrayList<EshotHatlar> _eshotList= new ArrayList<EshotHatlar>();

                                                // Reads favorites straight from LocalDb where
                                                // isFavorite=1 and ParentId=0. These rows become the
                                                // top lines.
                                                ArrayList<LocalFavorilerEntity> favoriler = db.selectFromEntityTable(LocalFavorilerEntity.class, "isFavorite=1 AND ParentId=0", null, null);

                                                if(favoriler.size()>0) {

                                                        for (int i = 0; i < favoriler.size(); i++) {
                                                                LocalFavorilerEntity value = favoriler.get(i);
                                                                EshotHatlar hat = new EshotHatlar();
                                                                // The line number comes from AppID, and the start
                                                                // and end points from the stored OtobusGidis and
                                                                // OtobusDonus values.
                                                                hat.setHatNo(value.getAppID());
                                                                hat.setHatBaslangic(value.getOtobusGidis());
                                                                hat.setHatBitis(value.getOtobusDonus());
                                                                // AppText is the "number: name" text saved by the
                                                                // favorite handler, so the trimmed piece after the
                                                                // first colon is the name. For example, "42: Merkez"
                                                                // gives "Merkez".
                                                                hat.setAdi(value.getAppText().split(":")[1].trim());
                                                                // Marked as favorite so its icon offers removal.
                                                                hat.setIsFavorite(1);
                                                                _eshotList.add(hat);

                                                        }


                                                        list.addAll(_eshotList);


                                                }

                                                list.addAll(response.body());


                                                        EshotHatlariGetirCompleted(list);



                                        }
                                }
                                @Override
                                public void onFailure(Call<List<EshotHatlar>> call, Throwable t) {
                                        // cancel() also ends in onFailure. A superseded request
                                        // returns here, so it neither hides the dialog nor shows
                                        // the error.
                                        if (call.isCanceled()) return;
                                        hideProgressDialog();
                                        Toast.makeText(UlasimOtobusHatListesiActivity.this, "Hat listesi alınamadı. Lütfen internet bağlantınızı kontrol ediniz...", Toast.LENGTH_LONG).show();
                                }
                        });

                }
                catch (Exception e){
                        Log.e("UlasimOtobusHatListesi", "EshotHatlariGetir: ", e);
                        Crashlytics.log(e.getMessage());
                }
        }


        /**
         * Searches lines by the normalized text. Only a successful, non-empty result replaces the
         * list. An empty result or a failure, including cancellation by a newer request, leaves
         * the current list shown. No local favorite rows are added here.
         */
        protected void EshotHatlariGetir(String Adi) {
                try{
                        Call<List<EshotHatlar>> s = RetrofitApiClient.getClient().create(RestInterface.class).getEshotHatlar(Adi);
                        if (hatCagrisi != null) hatCagrisi.cancel();
                        hatCagrisi = s;
                        s.enqueue(new Callback<List<EshotHatlar>>() {
                                @Override
                                public void onResponse(Call<List<EshotHatlar>> call, Response<List<EshotHatlar>> response) {
                                        if (response.isSuccessful() && response.body() != null && response.body().size()>0)
                                                EshotHatlariGetirCompleted(response.body());
                                }
                                @Override
                                public void onFailure(Call<List<EshotHatlar>> call, Throwable t) {
                                }
                        });

                }
                catch (Exception e){
                        Log.e("UlasimOtobusHatListesi", "EshotHatlariGetir: ", e);
                        Crashlytics.log(e.getMessage());
                }
        }



        /**
         * Replaces the list with a new adapter and closes the progress dialog, then wires the
         * favorite icon and row taps to that adapter.
         */
        protected void EshotHatlariGetirCompleted(List<EshotHatlar> hatlar) {
                ListAdapter adapter = new ListAdapter<EshotHatlar>(this, R.layout.adapter_ulasim_otobus_hat_satir, hatlar);
                listView.setAdapter(adapter);
                hideProgressDialog();



                adapter.putElementListener(R.id.imgOtobusFavoriIcon, (View.OnClickListener) view -> {
                        EshotHatlar hat = (EshotHatlar) view.getTag();
                        // favText ("number: name") is both the saved favorite text and the value
                        // given to favoriSil. EshotHatlariGetir also splits it on the colon to
                        // recover the name, so this format must stay the same.
                        final String favText = hat.getHatNo()+ ": " + hat.getAdi();
                        if(hat.getIsFavorite()==1) {
                                String defaultMessage = favText + " hattı favorilerinizden çıkarılacaktır. Onaylıyor musunuz?";
                                setAlertDialog((dialog, which) -> {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                                try {
                                                        favoriDb.favoriSil(favText);
                                                        Toast.makeText((UlasimOtobusHatListesiActivity.this), favText + " hattı favorilerinizden çıkartıldı.", Toast.LENGTH_SHORT).show();
                                                        // Restarting with the same intent reruns onCreate,
                                                        // so the list is fetched again with the favorites
                                                        // rebuilt.
                                                        finish();
                                                        startActivity(getIntent());
                                                } catch (Exception ex) {
                                                        Toast.makeText(UlasimOtobusHatListesiActivity.this, "Hata oluþtu." + ex.toString(), Toast.LENGTH_SHORT).show();
                                                }
                                        }
                                }, defaultMessage, R.drawable.ic_otobus_kirmizi);


                        }
                        else
                        {
                                String message = favText+" hattı favorilerinize eklenecektir. Onaylıyor musunuz?";
                                setAlertDialog((dialog, which) -> {
                                        if(which == DialogInterface.BUTTON_POSITIVE) {
                                                try {
                                                        // Saved as bus type with the line's ID, favText, and
                                                        // its start and end points.
                                                        favoriDb.FavoriEkle(FavoriteDbHelper.OtobusTipID, hat.getHatId(), favText, hat.getHatBaslangic(), hat.getHatBitis());
                                                        Toast.makeText(UlasimOtobusHatListesiActivity.this, favText + " Hattı favorilerinize eklendi.", Toast.LENGTH_SHORT).show();
                                                        finish();
                                                        startActivity(getIntent());

                                                } catch (Exception e) {
                                                        Toast.makeText(UlasimOtobusHatListesiActivity.this, "Favori eklenirken hata oluştu.", Toast.LENGTH_SHORT).show();
                                                }
                                        }
                                }, message, R.drawable.ic_otobus_mavi );
                        }
                });

                listView.setOnItemClickListener((a, v, i, d) -> {

                        // The choice order follows R.array.OtobusHatSecenek: 0 opens schedules, 1
                        // the stops screen and 2 the route map. Each receives the line as Gson
                        // JSON under "hat".
                        AlertDialog.Builder builder = new AlertDialog.Builder(UlasimOtobusHatListesiActivity.this).setCancelable(true).setTitle("").setItems(R.array.OtobusHatSecenek, (dialog, which) -> {
                                // The line is read at the tapped position i from whichever adapter
                                // the list holds when the choice is made.
                                EshotHatlar hat = (EshotHatlar) ((ListAdapter) listView.getAdapter()).getItem(i);
                                Intent intent;
                                switch (which) {

                                        case 0:
                                                intent = new Intent(UlasimOtobusHatListesiActivity.this, UlasimOtobusSeferleriActivity.class);
                                                intent.putExtra("hat", new Gson().toJson(hat));
                                                startActivity(intent);
                                                break;
                                        case 1:
                                                intent = new Intent(UlasimOtobusHatListesiActivity.this, UlasimOtobusHatDuraklariActivity.class);
                                                intent.putExtra("hat", new Gson().toJson(hat));
                                                startActivity(intent);
                                                break;

                                        case 2:
                                                intent = new Intent(UlasimOtobusHatListesiActivity.this, UlasimOtobusGuzergahHaritaActivity.class);
                                                intent.putExtra("hat", new Gson().toJson(hat));
                                                startActivity(intent);
                                                break;
                                }
                        });

                        builder.show();
                });



        }


}
