/*
 * Looks up lab results from the values typed in txtTCKimlik and txtHastaNo and lists them. A
 * button click first checks the network and the inputs, and then TahlilSonuclariniGetir sends the
 * two strings through Retrofit. A non-empty reply goes to TahlilSonuclariniGetirCompleted, which
 * parses the JSON into EsrefpasaTahlilSonuclari objects. TahlilSonuclariniGetirBind then shows
 * these in a list whose items open TahlilSonucDetayActivity. Failures end in a toast, a hidden
 * list or a Crashlytics log rather than a thrown exception.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.syratec.RetroClass.EsrefpasaTahlilSonuclari;
import com.syratec.adapters.ListAdapter;
import com.syratec.entity.HastaEntity;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.network.NetworkUtil;
import com.syratec.util.RestInterface;
import com.syratec.util.RetrofitApiClient;
import com.syratec.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HizmetRehberiEpasaAnaActivity extends IbbBaseActivity {
    private static final int SonuclariGetirProcessId = 0;

    /**
     * These fields are static, so the last parsed patient number and the last inputs are shared by
     * all instances of this screen.
     */
    private static long lngHastaNo;
    private static String strTcKimlikNo, strHastaNo;
    TextView txtTCKimlik;

    TextView txtHastaNo;
    Button btnSonuclariGoster;
    String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hizmet_rehberi_epasa_ana);
        txtTCKimlik = (TextView) findViewById(R.id.txtEpasaTCK);
        txtHastaNo = (TextView) findViewById(R.id.txtEpsaHastaNo);
        btnSonuclariGoster = (Button) findViewById(R.id.btnEpasaSonucGetir);
        btnSonuclariGoster.setOnClickListener(view -> {

            // Without a connection, only the network dialog is shown.
            if (NetworkUtil.isConnecting(HizmetRehberiEpasaAnaActivity.this)) {
                strTcKimlikNo = txtTCKimlik.getText().toString();
                strHastaNo = txtHastaNo.getText().toString();
                // If either field is empty, the warning layout is shown and the keyboard hidden,
                // and no request is sent.
                if (strTcKimlikNo.isEmpty() || strHastaNo.isEmpty()) {
                    LinearLayout lytTahlilSonucUyari = (LinearLayout) findViewById(R.id.lytTahlilSonucUyari);
                    lytTahlilSonucUyari.setVisibility(View.VISIBLE);
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(txtHastaNo.getWindowToken(),
                            InputMethodManager.RESULT_UNCHANGED_SHOWN);
                } else {
                    // Non-numeric input, or a number beyond the long range, shows the warning
                    // and makes no request.
                    try {
                        lngHastaNo = Long.parseLong(strHastaNo);
                    } catch (NumberFormatException e) {
                        findViewById(R.id.lytTahlilSonucUyari).setVisibility(View.VISIBLE);
                        return;
                    }
                    // The request carries the typed string, not the parsed long.
                    TahlilSonuclariniGetir(strTcKimlikNo, strHastaNo);

                }

            } else {
                ShowNetworkControlDialog();
            }
        });
    }

    @Override
    public void onAsyncTaskPreExecute(int serviceID, IBBServiceAsyncTask iBBServiceAsyncTask) {
        // Shows a cancelable progress dialog tied to the running IBBServiceAsyncTask.
        showProgressDialogCancelable(iBBServiceAsyncTask, R.string.bilgiler_aliniyor, R.string.lutfen_bekleyiniz, true, false);
    }

    protected void sonuclariGetirPostComplate(HastaEntity hastaEntity) {
    }


    @Override
    public void onAsyncTaskPostExecute(Object o, int serviceID) {
        // Hides the progress dialog and then the keyboard once a task finishes.
        hideProgressDialog();
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(txtHastaNo.getWindowToken(),
                InputMethodManager.RESULT_UNCHANGED_SHOWN);

    }


    /**
     * The parameters shadow the static fields of the same names, so the callback below uses the
     * values passed in. Retrofit on Android runs these callbacks on the main thread, which lets
     * them show toasts and touch views.
     */
    protected void TahlilSonuclariniGetir(String strTcKimlikNo, String strHastaNo) {
        try {

            Retrofit retrofit = RetrofitApiClient.getClient(true);
            RestInterface apiComponent = retrofit.create(RestInterface.class);

            Call<String> call = apiComponent.getEsrefpasaTahlilSonuclari(strTcKimlikNo, strHastaNo);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Only a 2xx reply with a non-empty body is parsed; anything else gets the
                    // same toast as a network failure.
                    if (response.isSuccessful() && response.body() != null && response.body().length() > 0) {
                        TahlilSonuclariniGetirCompleted(response.body(), strHastaNo);
                    } else {
                        Toast.makeText(HizmetRehberiEpasaAnaActivity.this, "Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Log.e(TAG, "TahlilSonuclariniGetir: ", t);
                    Toast.makeText(HizmetRehberiEpasaAnaActivity.this, "Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                }

            });

        } catch (Exception e) {
            // Errors while building the client or the call are logged and sent to Crashlytics,
            // with no toast.
            Log.e(TAG, "TahlilSonuclariniGetir: ", e);
            Crashlytics.logException(e);
        }
    }

    /**
     * Expects a JSON object whose Tahliller array holds objects with Adi, IslemTarihi, LabNo and
     * ProtokolNo. Each object becomes one EsrefpasaTahlilSonuclari that carries the patient number
     * that was sent.
     */
    protected void TahlilSonuclariniGetirCompleted(String response, String hastaNo) {
        if (Util.isNullOrEmpty(response)) return;
        try {
            JSONObject json = new JSONObject(response);
            JSONArray jsonArArray = json.getJSONArray("Tahliller");

            List<EsrefpasaTahlilSonuclari> tahlilList = new ArrayList<>();
            for (int i = 0; i < jsonArArray.length(); i++) {
                JSONObject object = jsonArArray.getJSONObject(i);
                EsrefpasaTahlilSonuclari tahlil = new EsrefpasaTahlilSonuclari();
                tahlil.setAdi(object.getString("Adi"));
                tahlil.setIslemTarihi(Util.parseDatetime(object.getString("IslemTarihi")));
                tahlil.setLabKodu(object.getInt("LabNo"));
                tahlil.setProtokolNo(object.getInt("ProtokolNo"));
                tahlil.setHastaNo(hastaNo);

                tahlilList.add(tahlil);
            }
            // An empty array hides any earlier list.
            if (tahlilList.size() > 0)
                TahlilSonuclariniGetirBind(tahlilList);
            else
                findViewById(R.id.lstTahlilSonuc).setVisibility(View.GONE);

        } catch (Exception e) {
            // Text that is not JSON, a missing key, or a LabNo or ProtokolNo that is not an int
            // all land here: the list is hidden and the error logged.
            findViewById(R.id.lstTahlilSonuc).setVisibility(View.GONE);
            Log.e(TAG, "TahlilSonuclariniGetirCompleted: ", e);
            Crashlytics.logException(e);
        }

    }

    /**
     * Binds a fresh adapter on each call, replacing earlier results, and makes the list visible
     * again in case an empty or failed reply hid it.
     */
    protected void TahlilSonuclariniGetirBind(List<EsrefpasaTahlilSonuclari> sonuclari) {

        ListAdapter<EsrefpasaTahlilSonuclari> adapter = new ListAdapter<EsrefpasaTahlilSonuclari>(this, R.layout.adapter_tahlil_sonuclari_satir, sonuclari);
        ListView lvwTahliller = (ListView) findViewById(R.id.lstTahlilSonuc);


        lvwTahliller.setAdapter(adapter);
        lvwTahliller.setVisibility(View.VISIBLE);
       
        // The clicked item goes to the detail screen as Gson JSON in the tahlil extra.
        lvwTahliller.setOnItemClickListener((adapterView, view, i, l) -> {
            EsrefpasaTahlilSonuclari tahlil = (EsrefpasaTahlilSonuclari) adapter.getItem(i);
            Gson gson = new Gson();
            Intent sonucIntent = new Intent(HizmetRehberiEpasaAnaActivity.this, TahlilSonucDetayActivity.class);
            sonucIntent.putExtra("tahlil", gson.toJson(tahlil));
            startActivity(sonucIntent);
            
        });
    }

}
