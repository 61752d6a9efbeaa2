/*
 * Lists water outages caused by faults for a district chosen from a spinner. onCreate checks
 * connectivity, then IzsuSuKesintisiIlceleriDoldur requests the districts that currently have
 * outages through Retrofit, and a non-empty result fills the spinner in
 * IzsuSuKesintisiOlanIlceleriDoldurCompleted. Each selection stores the parsed district code in
 * _selectedIlceId and calls IzsuKesintileriGetir, whose response reaches
 * IzsuKesintileriGetirCompleted to fill the list view and show or hide the no-outage text.
 * arizaKaynakliSuKesintileriniDoldur and suKesintiIlceleriDoldur follow the same pattern with
 * entity classes. The progress-dialog hooks answer IBBServiceAsyncTask callbacks, not the Retrofit
 * calls.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.syratec.RetroClass.IzsuArizaKaynakliKesinti;
import com.syratec.RetroClass.IzsuKesintiOlanIlceler;
import com.syratec.adapters.ListAdapter;
import com.syratec.entity.ArizaKaynakliSuKesintisiEntity;
import com.syratec.entity.SuKesintiIlcesiEntity;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.network.NetworkUtil;
import com.syratec.util.RestInterface;
import com.syratec.util.RetrofitApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuKesintileriArizaKaynakliActivity extends IbbBaseActivity {

    Spinner suKesintiIlceSpinner;
    // constant names
    private final static int ilceleri_Getir=0;
    /**
     * Task index passed, together with the district id, when suKesintiIlceleriDoldur starts the
     * entity-based loader.
     */
    private final static int ariza_kaynakli_su_kesintilerini_getir=1;
    String TAG = this.getClass().getSimpleName();
    /**
     * -1 means no district has been selected yet, and IzsuKesintileriGetir sends no request while
     * the field holds this value.
     */
    Integer _selectedIlceId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_su_kesintileri_ariza_kaynakli);

        // When offline, no request is made and the base class's network dialog is shown instead.
        if(NetworkUtil.isConnecting(this))
        {
            IzsuSuKesintisiIlceleriDoldur();
        }
        else
        {
            ShowNetworkControlWithBackPressDialog();
        }
    }

    @Override
    public void onAsyncTaskPreExecute(
            int asyncTaskIndex,
            IBBServiceAsyncTask asyncTask) {

        // Shows the loading dialog while an IBBServiceAsyncTask runs. onAsyncTaskPostExecute hides
        // it when the task returns.
        showProgressDialogCancelable(
                asyncTask,
                R.string.bilgiler_aliniyor,
                R.string.lutfen_bekleyiniz,
                true, true);
    }

    @Override
    public void onAsyncTaskPostExecute(Object asyncTaskResult, int asyncTaskIndex) {
        hideProgressDialog();
    }

    /**
     * Binds a list to the list view. A null list shows the no-outage text instead, while an empty
     * non-null list shows no rows and leaves that text hidden. Any exception is swallowed and the
     * screen stays as it was.
     */
    protected void arizaKaynakliSuKesintileriniDoldur(ArrayList<ArizaKaynakliSuKesintisiEntity> arizaKaynakliSuKesintisitList) {

        try
        {
            if(arizaKaynakliSuKesintisitList != null)
            {
                ListAdapter<ArizaKaynakliSuKesintisiEntity> adapter = new ListAdapter<ArizaKaynakliSuKesintisiEntity>(
                        this,
                        R.layout.adapter_ariza_kaynakli_su_kesintisi_satir,
                        arizaKaynakliSuKesintisitList);

                ListView lv = (ListView)findViewById(R.id.suKesintileriArizaKaynakliListView);
                lv.setAdapter(adapter);
            }
            else
            {
                TextView textView = (TextView) findViewById(R.id.txt_ArizaKaynakliSuKesintisiYok);
                textView.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception ex)
        {}
    }

    /**
     * Fills the spinner from entity objects. Each selection parses the item's code as an int and
     * starts ArizaKaynakliSuKesintisiEntity's loader with this activity and the task index. Unlike
     * the Retrofit path, it does not store the id in _selectedIlceId.
     */
    private void suKesintiIlceleriDoldur(final ArrayList<SuKesintiIlcesiEntity> suKesintisiBolgesi)
    {
        final ListAdapter<SuKesintiIlcesiEntity> adapter = new ListAdapter<SuKesintiIlcesiEntity>(
                this,
                R.layout.ulasim_spinner_rows,
                suKesintisiBolgesi);

        suKesintiIlceSpinner = (Spinner)findViewById(R.id.spinnerSuKesintiIlce);
        suKesintiIlceSpinner.setAdapter(adapter);
        suKesintiIlceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // The adapter was built from suKesintisiBolgesi, so the position always indexes
                // this same list.
                SuKesintiIlcesiEntity item = suKesintisiBolgesi.get(position);

                int ilceId = Integer.parseInt(item.getKodu());
                ArizaKaynakliSuKesintisiEntity.arizaKaynakliKesintileriGetir(
                        SuKesintileriArizaKaynakliActivity.this,
                        ariza_kaynakli_su_kesintilerini_getir,
                        ilceId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * On Android, Retrofit runs these callbacks on the main thread, so the Toast and view updates
     * can run directly. A network failure reaches onFailure and shows the same toast, and the
     * spinner stays empty.
     */
    protected void IzsuSuKesintisiIlceleriDoldur()
    {
        try
        {
            RestInterface apiService = RetrofitApiClient.getClient().create(RestInterface.class);
            Call<List<IzsuKesintiOlanIlceler>> kesintiIlceler = apiService.getSuKesintisiOlanIlceler();
            kesintiIlceler.enqueue(new Callback<List<IzsuKesintiOlanIlceler>>() {
                @Override
                public void onResponse(Call<List<IzsuKesintiOlanIlceler>> call,
                                       Response<List<IzsuKesintiOlanIlceler>> response )
                {
                    // A successful but empty district list is treated like an error: the toast is
                    // shown and IzsuSuKesintisiOlanIlceleriDoldurCompleted is not called.
                    if(response.isSuccessful() && response.body() != null && response.body().size() > 0)
                    {
                        List<IzsuKesintiOlanIlceler> UlasimServicesList = response.body();
                        IzsuSuKesintisiOlanIlceleriDoldurCompleted(UlasimServicesList);
                    }
                    else
                    {
                        Toast.makeText(SuKesintileriArizaKaynakliActivity.this, "Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Call<List<IzsuKesintiOlanIlceler>> call, Throwable t) {
                    Log.e(TAG, "onFailure: ", t);
                    Toast.makeText(SuKesintileriArizaKaynakliActivity.this, "Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception ex)
        {
            Log.e(TAG, "IzsuSuKesintisiIlceleriDoldur: ", ex);
            Crashlytics.logException(ex);
        }
    }

    /**
     * Setting a new adapter replaces any earlier spinner contents. Android's Spinner normally
     * reports its initial selection once laid out, so the first district's outages usually load
     * without a tap.
     */
    protected void IzsuSuKesintisiOlanIlceleriDoldurCompleted(final List<IzsuKesintiOlanIlceler> ilceler)
    {
        final ListAdapter<IzsuKesintiOlanIlceler> adapter = new ListAdapter<IzsuKesintiOlanIlceler>(
                this,
                R.layout.ulasim_spinner_rows,
                ilceler);

        suKesintiIlceSpinner = (Spinner)findViewById(R.id.spinnerSuKesintiIlce);
        suKesintiIlceSpinner.setAdapter(adapter);
        suKesintiIlceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                IzsuKesintiOlanIlceler item = ilceler.get(position);

                // getKodu must hold a decimal integer. For example, the code "35" stores 35 in
                // _selectedIlceId and requests outages for district 35.
                int ilceId = Integer.parseInt(item.getKodu());
                _selectedIlceId = ilceId;
                IzsuKesintileriGetir();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Every call enqueues a new request for the current _selectedIlceId. Responses are applied as
     * they arrive, so after quick successive selections the list shows whichever response came
     * last.
     */
    protected void IzsuKesintileriGetir()
    {
        try
        {
            if(_selectedIlceId != -1)
            {
                RestInterface apiService = RetrofitApiClient.getClient().create(RestInterface.class);
                Call<List<IzsuArizaKaynakliKesinti>> kesintiler = apiService.getIzsuArizaKaynakliKesinti(_selectedIlceId);
                kesintiler.enqueue(new Callback<List<IzsuArizaKaynakliKesinti>>() {
                    @Override
                    public void onResponse(Call<List<IzsuArizaKaynakliKesinti>> call,
                                           Response<List<IzsuArizaKaynakliKesinti>> response )
                    {
                        // An empty result clears the list and shows the "no outage" text.
                        if(response.isSuccessful() && response.body() != null)
                        {
                            List<IzsuArizaKaynakliKesinti> ServicesList = response.body();
                            IzsuKesintileriGetirCompleted(ServicesList);
                        }
                        else
                        {
                            // An error status or a null body only shows the toast, leaving the
                            // rows and text from the previous district on screen.
                            Toast.makeText(SuKesintileriArizaKaynakliActivity.this, "Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onFailure(Call<List<IzsuArizaKaynakliKesinti>> call, Throwable t) {
                        Log.e(TAG, "onFailure: ", t);
                        // On a network failure both the list and the no-outage text are cleared,
                        // so rows from an earlier district do not stay under the new selection.
                        ListView lv = (ListView)findViewById(R.id.suKesintileriArizaKaynakliListView);
                        lv.setAdapter(null);
                        findViewById(R.id.txt_ArizaKaynakliSuKesintisiYok).setVisibility(View.GONE);
                        Toast.makeText(SuKesintileriArizaKaynakliActivity.this, "Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
        catch (Exception ex)
        {
            Log.e(TAG, "IzsuKesintileriGetir: ", ex);
            Crashlytics.logException(ex);
        }
    }

    protected void IzsuKesintileriGetirCompleted(final List<IzsuArizaKaynakliKesinti> ariza_Kaynakli_Kesintileri)
    {
        try
        {
            if(ariza_Kaynakli_Kesintileri != null)
            {
                ListAdapter<IzsuArizaKaynakliKesinti> adapter = new ListAdapter<IzsuArizaKaynakliKesinti>(
                        this,
                        R.layout.adapter_ariza_kaynakli_su_kesintisi_satir,
                        ariza_Kaynakli_Kesintileri);

                ListView lv = (ListView)findViewById(R.id.suKesintileriArizaKaynakliListView);
                lv.setAdapter(adapter);
                TextView textView = (TextView) findViewById(R.id.txt_ArizaKaynakliSuKesintisiYok);
                // For example, 0 items gives VISIBLE and 3 items gives GONE, so the text hides
                // again after an earlier district had no outages.
                textView.setVisibility(ariza_Kaynakli_Kesintileri.isEmpty() ? View.VISIBLE : View.GONE);
            }
            else
            {
                TextView textView = (TextView) findViewById(R.id.txt_ArizaKaynakliSuKesintisiYok);
                textView.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception ex)
        {
            // Exceptions here are only logged. The request methods also report theirs to
            // Crashlytics.
            Log.e(TAG, "IzsuKesintileriGetirCompleted: ", ex);
        }
    }
}
