/*
 * Fetches the news list through Retrofit's getHaberler and shows it with the annotation-driven
 * ListAdapter; tapping a row opens HaberDetayActivity with that item's id as the string extra
 * "HaberId". When online, onCreate starts HaberleriGetir whatever the storage permission check
 * returns. If a permission result arrives later, a grant of the first permission fetches the list
 * again and a denial leaves the screen through onBackPressed. The two async-task callbacks show
 * and hide the progress dialog for base-class tasks.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.syratec.RetroClass.Haberler;
import com.syratec.adapters.ListAdapter;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.network.NetworkUtil;
import com.syratec.util.DialogLibrary;
import com.syratec.util.RestInterface;
import com.syratec.util.RetrofitApiClient;
import com.syratec.util.Util;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HaberListesiActivity extends IbbBaseActivity {

    private DialogLibrary dialogLibrary;
    private int haberId;
    private String HaberBaslik;
    final Activity ctx = this;
    RestInterface restInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_haber_listesi);
        if (NetworkUtil.isConnecting(this)) {
            // Both outcomes call HaberleriGetir, so the list loads without waiting for the user's
            // answer to the permission prompt.
            if (Util.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
                HaberleriGetir();
            else
                HaberleriGetir();
        } else
            ShowNetworkControlWithBackPressDialog();
    }

    protected void HaberleriGetir() {
        try {
            showProgressDialogCancelable(R.string.lutfen_bekleyiniz, R.string.lutfen_bekleyiniz, true, true);
            restInterface = RetrofitApiClient.getClient().create(RestInterface.class);
            Call<List<Haberler>> call = restInterface.getHaberler();
            call.enqueue(new Callback<List<Haberler>>() {
                @Override
                public void onResponse(Call<List<Haberler>> call, Response<List<Haberler>> response) {
                    // An empty list counts as a failure, like a non-2xx status or a null body. For
                    // example, a 200 response with [] gives the same toast as a server error.
                    if (response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                        haberleriGetirCompleted(response.body());
                    } else {
                        hideProgressDialog();
                        Toast.makeText(ctx, "Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<List<Haberler>> call, Throwable t) {
                    // Logged, the progress dialog is hidden and the same toast is shown.
                    Crashlytics.logException(t);
                    hideProgressDialog();
                    Toast.makeText(ctx, "Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Catches only errors thrown while building or enqueuing the call; response errors
            // reach the callbacks.
            Crashlytics.logException(e);
        }
    }

    protected void haberleriGetirCompleted(List<Haberler> listResponse) {
        // Receives a list that HaberleriGetir has already checked as non-empty.
        ListAdapter adapter = new ListAdapter<Haberler>(this, R.layout.adaptor_list_satir, listResponse);
        final ListView haberListView = (ListView) findViewById(R.id.haberlerListView);
        haberListView.setAdapter(adapter);
        hideProgressDialog();
        haberListView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(ctx, HaberDetayActivity.class);
            // The id is turned into a String because HaberDetayActivity reads "HaberId" with
            // getStringExtra; an int extra would read back as null there.
            intent.putExtra("HaberId", listResponse.get(position).getId().toString());
            startActivity(intent);
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission decides; an empty result counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            HaberleriGetir();
        } else {
            // Any denial, or an empty result, closes the screen instead of showing a list.
            onBackPressed();
        }
    }

    @Override
    public void onAsyncTaskPostExecute(Object response, int requestCode) {
        hideProgressDialog();
    }

    @Override
    public void onAsyncTaskPreExecute(int requestCode, IBBServiceAsyncTask task) {
        // Ties the base class's task to the dialog and uses the bilgiler_aliniyor title, not the
        // one used by HaberleriGetir.
        showProgressDialogCancelable(task, R.string.bilgiler_aliniyor, R.string.lutfen_bekleyiniz, true, true);
    }
}
