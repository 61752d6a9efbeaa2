/*
 * Loads the list of important-phone categories from a Retrofit service and shows it in a list.
 * Tapping a row opens OnemliTelefonAltKategoriActivity with that row's category id. onCreate
 * starts the request only when NetworkUtil reports a connection, so when offline the list stays
 * empty and no message appears. The request opens a progress dialog, and every callback outcome
 * closes it: the empty-result and error branches close it directly, and the success branch closes
 * it through OnemliTelefonKategorileriniGetirCompleted after binding the adapter and click
 * handler.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.syratec.RetroClass.OnemliTelefonKategorileri;
import com.syratec.adapters.ListAdapter;
import com.syratec.entity.AnaKategoriEntity;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.network.NetworkUtil;
import com.syratec.util.RestInterface;
import com.syratec.util.RetrofitApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnemliTelefonlarAnaKategoriActivity extends IbbBaseActivity {
    String TAG = getClass().getSimpleName();

    @Override
    public void onAsyncTaskPostExecute(Object result, int taskId) {
        this.hideProgressDialog();
    }

    @Override
    public void onAsyncTaskPreExecute(int taskId, IBBServiceAsyncTask task) {
        // Opens a cancelable progress dialog for a starting task and passes the task itself along,
        // unlike the dialog opened in OnemliTelefonKategorileriniGetir.
        showProgressDialogCancelable(task, R.string.bilgiler_aliniyor, R.string.lutfen_bekleyiniz, true, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_onemli_telefonlar_ana_kategori);

        if (NetworkUtil.isConnecting(OnemliTelefonlarAnaKategoriActivity.this)) {
            OnemliTelefonKategorileriniGetir();
        }

    }

    protected void OnemliTelefonKategorileriniGetir() {
        // This dialog is hidden once the request finishes, whether it succeeds, returns no rows or
        // fails. A failure also shows the service message.
        showProgressDialogCancelable(R.string.lutfen_bekleyiniz, R.string.lutfen_bekleyiniz, true, true);
        try {
            RetrofitApiClient.getClient().create(RestInterface.class).getOnemliTelefonKategorileri().enqueue(new Callback<List<OnemliTelefonKategorileri>>() {
                @Override
                public void onResponse(Call<List<OnemliTelefonKategorileri>> call, final Response<List<OnemliTelefonKategorileri>> response) {
                    if (response.isSuccessful()) {
                        // A successful reply with a null or empty body only closes the dialog: no
                        // adapter is set and no toast appears.
                        if (response.body() == null || response.body().size() <= 0) {
                            OnemliTelefonlarAnaKategoriActivity.this.hideProgressDialog();
                            return;
                        }
                        OnemliTelefonKategorileriniGetirCompleted(response.body());
                    } else {
                        OnemliTelefonlarAnaKategoriActivity.this.hideProgressDialog();
                        Toast.makeText(OnemliTelefonlarAnaKategoriActivity.this, "Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<List<OnemliTelefonKategorileri>> call, Throwable t) {
                    OnemliTelefonlarAnaKategoriActivity.this.hideProgressDialog();
                    Toast.makeText(OnemliTelefonlarAnaKategoriActivity.this, "Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "OnemliTelefonKategorileriniGetir: ", t);
                }
            });
        } catch (Exception ex) {
            Log.e(TAG, "OnemliTelefonKategorileriniGetir: ", ex);
            Crashlytics.logException(ex);
        }
    }


    protected void OnemliTelefonKategorileriniGetirCompleted(final List<OnemliTelefonKategorileri> anaKategoriDetailList) {
        // Rows use the adapter_eczane_bolge_satir layout. The adapter holds the same list instance
        // that the click handler indexes into, so a row position maps directly to its element.
        ListAdapter anaKategoriDetailListAdapter = new ListAdapter<OnemliTelefonKategorileri>(this, R.layout.adapter_eczane_bolge_satir, anaKategoriDetailList);
        final ListView listView = (ListView) findViewById(R.id.lstOnemliTelefonlarAnaKategori);
        listView.setAdapter(anaKategoriDetailListAdapter);

        this.hideProgressDialog();

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Position 0 is the first category in the list, so its OnemliTelefonKategoriId is sent
            // under the extra key anaKategoriID.
            int OnemliTelefonKategoriId = anaKategoriDetailList.get(position).getOnemliTelefonKategoriId();

            Intent intent = new Intent(OnemliTelefonlarAnaKategoriActivity.this, OnemliTelefonAltKategoriActivity.class);
            intent.putExtra("anaKategoriID", OnemliTelefonKategoriId);
            startActivity(intent);
        });
    }

    private void setListView(ArrayList<AnaKategoriEntity> anaKategoriListLocal) {

    }

}
