/*
 * Loads the on-duty pharmacy list with an asynchronous Retrofit call, sorts it by region name with
 * Turkish collation and shows it in a list view. A progress dialog covers the request and is
 * hidden in each callback branch or after the list is bound. When a connection is available,
 * tapping a row opens EczaneListesiActivity and passes that row's values as intent extras.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.syratec.RetroClass.NobetciEczaneBolge;
import com.syratec.adapters.ListAdapter;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.network.NetworkUtil;
import com.syratec.util.RestInterface;
import com.syratec.util.RetrofitApiClient;

import java.text.Collator;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EczaneBolgeListesiActivity extends IbbBaseActivity {

    final Activity ctx = this;
    /**
     * Log tag taken from the runtime class name.
     */
    String TAG = this.getClass().getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eczane_bolge_listesi);

        NobetciEczaneleriGetir();
    }

    @Override
    public void onAsyncTaskPreExecute(int taskID, IBBServiceAsyncTask asyncTask) {
        showProgressDialogCancelable(asyncTask, R.string.bilgiler_aliniyor, R.string.lutfen_bekleyiniz, true, true);
    }

    @Override
    public void onAsyncTaskPostExecute(Object p_Result, int p_TaskID) {
        hideProgressDialog();
    }

    protected void NobetciEczaneleriGetir() {
        // The try only covers building and queueing the call; errors in the request itself arrive
        // later through onFailure.
        try {
            showProgressDialogCancelable(R.string.lutfen_bekleyiniz, R.string.lutfen_bekleyiniz, true, true);

            RestInterface restInterface = RetrofitApiClient.getClient().create(RestInterface.class);
            Call<List<NobetciEczaneBolge>> call = restInterface.getNobetciEczane();
            call.enqueue(new Callback<List<NobetciEczaneBolge>>() {
                @Override
                public void onResponse(Call<List<NobetciEczaneBolge>> call, Response<List<NobetciEczaneBolge>> response) {
                    // An empty list counts as a failure. The progress dialog is hidden here or in the
                    // completed method.
                    if(response.isSuccessful() && response.body() != null && response.body().size() > 0){
                        NobetciEczaneleriGetirCompleted(response.body());
                    } else {
                        hideProgressDialog();
                        Toast.makeText(ctx, "Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                    }
                }

                // A failed call hides the progress dialog and shows a message.
                @Override
                public void onFailure(Call<List<NobetciEczaneBolge>> call, Throwable t) {
                    Log.e(TAG, "NobetciEczaneleriGetir: ", t);
                    hideProgressDialog();
                    Toast.makeText(ctx, "Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            Log.e(TAG, "NobetciEczaneleriGetir: ", ex);
            Crashlytics.logException(ex);
        }
    }

    protected void NobetciEczaneleriGetirCompleted(final List<NobetciEczaneBolge> p_NobetciEczaneBolgeList) {
        // Sorts the response list in place by region with a Turkish collator, so Buca, Çiğli and
        // Dikili come out in that order. Plain String comparison would put Çiğli after Dikili,
        // because Ç has a higher code point than every ASCII letter. A new collator is obtained
        // for each comparison.
        Collections.sort(p_NobetciEczaneBolgeList, (p_Bolge1, p_Bolge2) -> Collator.getInstance(new Locale("tr", "TR")).compare(p_Bolge1.getBolge(), p_Bolge2.getBolge()));

        // The adapter and the click handler share the sorted list, so a row position indexes the
        // same entry in both.
        ListAdapter adapter = new ListAdapter<NobetciEczaneBolge>(this,
                R.layout.adapter_eczane_bolge_satir, p_NobetciEczaneBolgeList);

        ListView eczaneBolgeList = (ListView) findViewById(R.id.lstNobetciEczaneBolgeListesi);

        eczaneBolgeList.setAdapter(adapter);

        hideProgressDialog();

        eczaneBolgeList.setOnItemClickListener((parent, view, position, id) -> {
            // Connectivity is checked again on each tap; offline taps show the base class's
            // network dialog and no activity is started.
            if (NetworkUtil.isConnecting(EczaneBolgeListesiActivity.this)) {
                Intent intent = new Intent(EczaneBolgeListesiActivity.this, EczaneListesiActivity.class);
                // These key strings are the names the receiving activity must use to read each
                // value; the coordinates are passed unparsed, as the strings the service returned.
                intent.putExtra("EczaneAdi", p_NobetciEczaneBolgeList.get(position).getAdi());
                intent.putExtra("EczaneAdres", p_NobetciEczaneBolgeList.get(position).getAdres());
                intent.putExtra("EczaneTelefon", p_NobetciEczaneBolgeList.get(position).getTelefon());
                intent.putExtra("EczaneBolge", p_NobetciEczaneBolgeList.get(position).getBolge());
                intent.putExtra("EczaneKoordX", p_NobetciEczaneBolgeList.get(position).getLokasyonX());
                intent.putExtra("EczaneKoordY", p_NobetciEczaneBolgeList.get(position).getLokasyonY());
                intent.putExtra("BolgeAciklama", p_NobetciEczaneBolgeList.get(position).getBolgeAciklama());
                startActivity(intent);
            } else {
                ShowNetworkControlDialog();
            }
        });
    }

}
