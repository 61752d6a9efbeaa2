/*
 * Looks up transport card balances and keeps a local list of saved cards. On create it reads every
 * saved card from the local database, fetches each card's balance on one background thread through
 * GetJsons, and shows them in the list. The button checks the typed number and asks whether to
 * save it: Yes asks for a name, stores the card and relists, while No queries that one balance
 * through the Retrofit interface and shows it in txtBakiye, hiding the list. Deleting a row
 * removes it from the database and relists. The fields strKartNo and _kartNo carry card numbers
 * between these steps, so they must be set before the code that reads them runs.
 */
package com.syratec.ulasim;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.syratec.RetroClass.EshotKartBakiye;
import com.syratec.adapters.ListAdapter;
import com.syratec.db.LocalDb;
import com.syratec.entity.LocalKayitliKartlar;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.izmirbuyuksehirbelediyesi.IbbBaseActivity;
import com.syratec.izmirbuyuksehirbelediyesi.R;
import com.syratec.network.NetworkUtil;
import com.syratec.util.HttpHandler;
import com.syratec.util.RestInterface;
import com.syratec.util.RetrofitApiClient;
import com.syratec.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * \defgroup UlasimKartBakiyesi UlasimKartBakiyesi
 * \ingroup IBBProject
 * \brief
 * Ulaşım menüsünde Kentkart seçimi yapılıp kullanıcının ulaşım kartlarının bakiyesini gördüğü sınıf.
 */

/**
 * \ingroup UlasimKartBakiyesi
 */
public class UlasimKartBakiyesiActivity extends IbbBaseActivity {
    public static String REG_ID;
    final Context context = this;
    /**
     * ctx is passed to the HTTP call in GetJsons and to the alert dialogs; context builds the
     * card-name dialog.
     */
    final Activity ctx = this;
    ListView listView;
    TextView txtBakiye;
    /**
     * Number typed at the last button press; KartiKaydetSqlite saves this field rather than a
     * parameter.
     */
    String strKartNo;
    private LocalDb db;
    /**
     * _kartNo is the card GetJsons queries; KartlariListele sets it just before each execute.
     */
    String kartNo = "",_aliasBakiye = "", _kartNo = "";
    /**
     * Being static, this one thread is shared by every instance of the activity, so a listing
     * started on a recreated screen still queues behind earlier ones.
     */
    private static final ExecutorService KARTLARI_LISTELE_ISI = Executors.newSingleThreadExecutor();
    //region GetJson
    private class GetJsons extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * The card number comes from the _kartNo field, not from arg0, which is empty because
         * KartlariListele calls execute() with no arguments.
         */
        protected String doInBackground(String... arg0) {
            HttpHandler sh = new HttpHandler();
            // Webservisi çağırıp Gelen değeri Stringe dönüştürüyoruz.
            String jsonStr = sh.makeServiceCall("https://apiservices.example/api/EshotKartBakiye/"+_kartNo,true, ctx);
            _BakiyeJsonStr = jsonStr;
            return jsonStr;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }
    }
    //endregion
    RestInterface restInterface;
    String _BakiyeJsonStr = "";

    private String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ulasim_kart_bakiyesi);
        // The database helper must exist before KartlariListele runs on the next lines.
        db = new LocalDb(this);
        final EditText edtKartNo = (EditText) findViewById(R.id.edtUlasimKartNo);
        txtBakiye = (TextView) findViewById(R.id.txtkartBakiye);
        listView = (ListView) findViewById(R.id.lstKartBakiyesi);

        // A listing failure is only logged, so the screen still opens with the balance button
        // working.
        try {
            KartlariListele();
        }
        catch (Exception e) {
            Log.e(TAG, "onCreate: ", e);
        }

        Button btn = (Button)findViewById(R.id.btnUlasimKartBakiyeGoster);
        btn.setOnClickListener(view -> {

            // Without a connection only the network dialog is shown; nothing is checked, saved or
            // queried.
            if (NetworkUtil.isConnecting(UlasimKartBakiyesiActivity.this)){
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(txtBakiye.getWindowToken(), 0);
                // Kept in the field because the save path reads strKartNo later, from the name
                // dialog's callback.
                strKartNo = edtKartNo.getText().toString();

                // Only the length is checked, so for example "abcdefghij" passes as a 10-character
                // number.
                if(checkKartNo(strKartNo)) {
                    // Yes leads to saving under a name and then relisting every saved card with
                    // its balance; No shows this card's balance once without saving it.
                    DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:

                                KartKayitEdilsinAlert();
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:

                                BakiyeSorgula(strKartNo);
                                break;
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(UlasimKartBakiyesiActivity.this);
                    builder.setTitle(getString(R.string.str_Uyari));
                    builder.setIcon(R.drawable.important_icon);
                    builder.setMessage(getString(R.string.str_KartKaydetilsinMi)).setPositiveButton(R.string.str_Evet, dialogClickListener)
                            .setNegativeButton(R.string.str_Hayir, dialogClickListener).show();
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "Girilen Kart Numarası Hatalı...", Toast.LENGTH_LONG).show();
                }
            }
            else {
                ShowNetworkControlDialog();
            }
        });
    }

    /**
     * Only a positive button is set, so dismissing the dialog saves nothing; the name is stored as
     * typed, even when empty.
     */
    private void KartKayitEdilsinAlert() {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(context);
        alertDialogBuilder.setTitle("Kart Bilgileri");
        alertDialogBuilder.setMessage("Kart Adı Giriniz...");

        final EditText edtKartAdı = new EditText(context);
        alertDialogBuilder.setView(edtKartAdı);

        alertDialogBuilder.setPositiveButton("Kaydet", (dialog, which) -> {

            String strKartAdı = edtKartAdı.getEditableText().toString();
            //Kartin bilgilerini Local Db ye kayediyoruz.
            KartiKaydetSqlite(strKartAdı);
        });
        android.app.AlertDialog alertDialogNoAccount = alertDialogBuilder.create();
        alertDialogNoAccount.show();
    }

    /**
     * Returns true for 10 or 11 characters and false for anything else, including an empty string.
     */
    private boolean checkKartNo(String strKartNo) {
        int strLen = strKartNo.length();
        if(strLen == 11 || strLen == 10)
            return true;
        return false;
    }

    /**
     * Applies the same length rule again, then clears the old balance text before the asynchronous
     * query, whose callback fills it in.
     */
    private void BakiyeSorgula(String strKartNo) {

        int strLen = strKartNo.length();

        if(strLen == 11 || strLen == 10){
            txtBakiye.setText("");
            UlasimKartiniSorgula(strKartNo);
        }
        else
        {
            Toast.makeText(getApplicationContext(), "Girilen Kart Numarası Hatalı...",  Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAsyncTaskPreExecute(int asyncTaskId, IBBServiceAsyncTask task) {

    }

    /*region Local Sqlite/Db Process(Sql)*/
    //region Kartlari Tablosunun yaratanmasi
    protected void TabloyuKontrolEtYoksaYarat() {
        // Both saving and listing call this first, so the first run of the screen creates the
        // table instead of failing on it.
        if (!db.checkTableExists("LocalKayitliKartlar")) {
            db.createTable(LocalKayitliKartlar.class);
            Log.i(TAG, "Tablo Oluştu");
        }
    }
    //endregion
    //region KartiKaydetSqlite(Bazı kontrollerden sonra Kartı local sqlite da kayediyoruz)
    protected void KartiKaydetSqlite(String strKartAdı) {
        TabloyuKontrolEtYoksaYarat();

        try {
            // Tırnak işaretleri sorguyu bozmasın diye kaçırılıyor.
            ArrayList list = db.selectFromEntityTable(LocalKayitliKartlar.class, "KartNo='" + String.valueOf(strKartNo).replace("'", "''") + "'", null, null);

            // A card is saved only when no row has this number; for a duplicate, nothing is
            // inserted and the list is not refreshed.
            if(list.size() == 0)
            {
                LocalKayitliKartlar kart = new LocalKayitliKartlar();
                kart.setKartAdi(strKartAdı);
                kart.setKartNo(strKartNo);
                // The id is one above the current highest, so the first card on an empty table
                // gets 1.
                kart.setKartId(GetMaxIdFromSqlite());
                db.insertTable(kart);

                //region KartlariListele(Local Sqlite daki kartları listeleyen method)
                KartlariListele();
                // endregion
            }
        }catch (Exception e){Log.e(TAG, "KartiKaydetSqlite: ",e);
        }
    }
    //endregion
    //endregion

    protected void UlasimKartiniSorgula(String strKartNo) {

        try{
            restInterface  = RetrofitApiClient.getClient().create(RestInterface.class);
            Call<EshotKartBakiye> call1 = restInterface.getEshotKartBakiye(strKartNo);
            // enqueue runs the request off the UI thread, and Retrofit on Android delivers the
            // callbacks on the main thread, so they can touch the views.
            call1.enqueue(new Callback<EshotKartBakiye>() {
                @Override
                public void onResponse(Call<EshotKartBakiye> call, Response<EshotKartBakiye> response) {
                    // A null body, as with an error status, calls nothing, so the balance text
                    // cleared by BakiyeSorgula stays empty.
                    EshotKartBakiye result = response.body();
                    if (result != null) {
                        UlasimKartiniSorgulaCompleted(result);
                    }
                }

                @Override
                public void onFailure(Call<EshotKartBakiye> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), "Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception ex){
            // Exceptions while building the call only go to the crash log; the user sees no
            // message.
            Crashlytics.log(ex.getMessage());
        }
    }

    /**
     * UlasimKartiniSorgulaCompleted
     * Dönen değeri listeliyoruz.
     * @param result dışardan EshotKartBakiye result diye bir döndürme işareti alıyor
     */
    protected void UlasimKartiniSorgulaCompleted(EshotKartBakiye result) {

        try{
            if(result != null){
                listView.setVisibility(View.GONE);
                txtBakiye.setVisibility(View.VISIBLE);
                // For balance 25.50 on a non-counter card the text becomes the str_Kartinizda
                // string, " 25.50 TL ", the str_bulunmaktadir string and a space.
                String strBakiyeText =  getResources().getString(R.string.str_Kartinizda) +" "+ result.getBakiye();

                if(!result.getKontorluKartMi())
                {
                    strBakiyeText += " TL ";
                }else{
                    strBakiyeText += " Kontör ";
                }
                strBakiyeText += getResources().getString(R.string.str_bulunmaktadir)+" ";
                // The pending top-up is compared as text, so only exactly "0" leaves out the
                // second sentence.
                if(!result.getBekleyenDolum().equals("0")){
                    strBakiyeText += getResources().getString(R.string.str_Kartinizda) +" "+result.getBekleyenDolum()+" "+ getResources().getString(R.string.str_bekleyenDolum);
                }
                txtBakiye.setText(strBakiyeText);
            }
            else
            {
                // Shows the not-found message in the red button colour instead of a balance.
                txtBakiye.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                txtBakiye.setTextColor(getResources().getColor(R.color.kirmiziButon));
                txtBakiye.setText(getResources().getString(R.string.str_KartBakiyeBulunamadi));
            }
        }
        catch (Exception e){
            // Any exception while formatting, for example a null BekleyenDolum reaching equals,
            // shows the same not-found text.
            listView.setVisibility(View.GONE);
            txtBakiye.setTextColor(getResources().getColor(R.color.kirmiziButon));
            txtBakiye.setText(getResources().getString(R.string.str_KartBakiyeBulunamadi));
        }
    }

    //region KartlariListele(Local Sqlite daki kartları listeleyen method)
    protected void KartlariListele() {
        TabloyuKontrolEtYoksaYarat();

        try {
            // Reads every saved card, with no filter or order.
            ArrayList list = db.selectFromEntityTable(LocalKayitliKartlar.class, null, null, null);
            List<LocalKayitliKartlar> kartListesi = new ArrayList<>();
            // With no saved cards no balance is fetched and the list is emptied.
            if (list.size() != 0) {
                //region ProgressDialog
                //Kartların bakiyeleri internetten alınırken gösterilir.

                showProgressDialogCancelable(R.string.lutfen_bekleyiniz, R.string.lutfen_bekleyiniz, true, true);
                //endregion

                // The balances are fetched on a worker thread, so the UI thread does not wait for
                // the network, and the list is shown on the UI thread when all have answered. The
                // one thread runs listings in turn, as they share the _kartNo field.
                KARTLARI_LISTELE_ISI.execute(() -> {
                    try {
                        String result = "";
                        for (int i = 0; i < list.size(); i++) {
                            LocalKayitliKartlar kart = (LocalKayitliKartlar) list.get(i);

                            LocalKayitliKartlar listeKarti = new LocalKayitliKartlar();
                            // Both fields are set because GetJsons reads _kartNo when it runs.
                            kartNo = kart.getKartNo();
                            _kartNo = kartNo;
                            // get() blocks this worker until that card's request finishes, so the
                            // cards are queried one at a time, in list order.
                            result = new GetJsons().execute().get();
                            String bakiye = "";
                            // With a null or empty response the card is still listed, just without
                            // a balance.
                            if(!Util.isNullOrEmpty(result))
                            {
                                //Dönen JSON değerini objeye çeviriyoruz.
                                JSONObject obj = new JSONObject(result);
                                // A missing key throws JSONException, which ends the whole loop in
                                // the catch below, so no list is shown for that run.
                                bakiye = obj.getString("Bakiye");
                                boolean kontorMu = obj.getBoolean("KontorluKartMi");
                                String bekleyen = obj.getString("BekleyenDolum");

                                // For example, Bakiye "12.5", KontorluKartMi false and
                                // BekleyenDolum "10" give "12.5 TL  ( Bekleyen: 10 TL )".
                                if(!kontorMu){
                                    bakiye += " TL ";}
                                else{
                                    bakiye += " Kontör ";
                                }
                                if(!bekleyen.equals("0")){
                                    bakiye += " ( Bekleyen: " +bekleyen+ " TL )";
                                }
                            }


                            // A new entity is built for display instead of changing the stored
                            // one; it holds only the name, number and formatted balance.
                            listeKarti.setKartAdi(kart.getKartAdi());

                            if(!Util.isNullOrEmpty(bakiye))
                                listeKarti.setBakiye(bakiye);

                            listeKarti.setKartNo(kart.getKartNo());
                            kartListesi.add(listeKarti);
                        }
                        // The adapter and views may only be touched on the UI thread, so the
                        // finished list is posted there.
                        runOnUiThread(() -> KartlariListeleCompleted(kartListesi));
                    } catch (Exception e) {
                        Log.e(TAG, "KartlariListele: ", e);
                    }
                });
                // Returns here so the call below runs only when no cards are saved; in the other
                // case the worker posts its own completion.
                return;
            }
            // An empty list clears the ListView, which still matters after the last card has been
            // deleted.
            KartlariListeleCompleted(kartListesi);
        }catch (Exception e){Log.e(TAG, "KartlariListele: ",e);
        }
    }
    //endregion

    /**
     * KartlariListeleCompleted
     * Liste olarak hepsini bir listede birleştiriyoruz.
     * \param kartListesi Listelemek ıcın elimizdeki kartlari liste oalrak döndürüyoruz bunu.
     */
    protected void KartlariListeleCompleted(List<LocalKayitliKartlar> kartListesi) {
        // Hides the keyboard and the single-card balance text, so the list takes the place of any
        // earlier query result.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(txtBakiye.getWindowToken(), 0);

        if (kartListesi != null) {
            txtBakiye.setVisibility(View.GONE);
            ListAdapter<LocalKayitliKartlar> arrayAdapter = new ListAdapter<>(this,R.layout.adapter_ulasim_kart_bakiyesi, kartListesi);
            // When Yes is pressed, the row's card is read from the clicked view's tag.
            arrayAdapter.putElementListener(R.id.imgBtnUlasimKartiSil, (View.OnClickListener) view -> {

                DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {

                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            LocalKayitliKartlar model= (LocalKayitliKartlar) view.getTag();

                            // Deletes every row with this number, escaping quotes the same way as
                            // on save, then relists so the screen matches the database.
                            db.delete(LocalKayitliKartlar.class, "KartNo='" + String.valueOf(model.getKartNo()).replace("'", "''") + "'", null);

                            //region KartlariListele(Local Sqlite daki kartları listeleyen method)
                            KartlariListele();
                            // endregion

                            break;

                        case DialogInterface.BUTTON_NEGATIVE:

                            break;
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(UlasimKartBakiyesiActivity.this);
                builder.setTitle(getString(R.string.str_Uyari));
                builder.setIcon(R.drawable.important_icon);
                builder.setMessage(getString(R.string.str_KayitliUlasimKartiSil))
                        .setPositiveButton(R.string.str_Evet, dialogClickListener)
                        .setNegativeButton(R.string.str_Hayir, dialogClickListener).show();

            });
            listView.setAdapter(arrayAdapter);
            // Closes the dialog opened in KartlariListele; it runs on every completion, including
            // the empty case, where no dialog was opened.
            hideProgressDialog();
        }
    }

    @Override
    public void onAsyncTaskPostExecute(Object result, int asyncTaskId) {

    }

    //region GetMaxIdFromSqlite
    protected Integer GetMaxIdFromSqlite() {
        // Reads at most one row, ordered by KartId descending, so it holds the highest id.
        ArrayList list = db.selectFromEntityTable(LocalKayitliKartlar.class, null, "KartId DESC", "1");
        int maxId = 0;

        // A null list, an empty table or a failed cast leaves maxId at 0, so the next id is 1.
        if(list != null) {
            try {
                if (list.size() > 0) {
                    maxId = ((LocalKayitliKartlar) list.get(0)).getKartId();
                }
            }
            catch (Exception ex) {
            }
        }

        // For example, a highest stored id of 7 gives 8 for the new card.
        maxId = maxId + 1;
        return maxId;
    }
    //endregion


}
