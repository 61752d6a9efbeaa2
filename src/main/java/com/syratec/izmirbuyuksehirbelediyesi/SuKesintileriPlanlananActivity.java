/*
 * Shows the planned water outages in a list. onCreate checks connectivity, and when online
 * IzsuPlanlananSuKesintileriniGetir fetches the list through Retrofit. A non-empty result is bound
 * to the list view by IzsuPlanlananSuKesintileriniGetirCompleted.
 * planlananSuKesintleriniGetirPostComplate does the same binding for entity objects, and the
 * progress-dialog hooks answer IBBServiceAsyncTask callbacks.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.syratec.RetroClass.IzsuPlanliKesintiler;
import com.syratec.adapters.ListAdapter;
import com.syratec.entity.PlanliSuKesintisiEntity;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.network.NetworkUtil;
import com.syratec.util.RestInterface;
import com.syratec.util.RetrofitApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuKesintileriPlanlananActivity extends IbbBaseActivity
{
    // constant names
    private final static int planlanan_su_kesintilerini_getir=1;
    String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_su_kesintileri_planlanan);

        if(NetworkUtil.isConnecting(this))
        {
            IzsuPlanlananSuKesintileriniGetir();
        }
        else
        {
            // When offline, no request is made and the base class's network dialog is shown
            // instead.
            ShowNetworkControlWithBackPressDialog();
        }
    }

    @Override
    public void onAsyncTaskPreExecute(
            int asyncTaskIndex,
            IBBServiceAsyncTask asyncTask) {

        // Shows a loading dialog for an IBBServiceAsyncTask. onAsyncTaskPostExecute hides it when
        // the task returns.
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
     * The adapter is built before the null check. A null list leaves the list view without this
     * adapter and shows the no-outage text, while an empty list binds an adapter with no rows and
     * leaves the text hidden.
     */
    protected void planlananSuKesintleriniGetirPostComplate(ArrayList<PlanliSuKesintisiEntity> planlisuKesintileriList) {

        ListAdapter<PlanliSuKesintisiEntity> adapter = new ListAdapter<PlanliSuKesintisiEntity>(
                this,
                R.layout.adapter_planli_sukesinti_satir,
                planlisuKesintileriList);

        if(planlisuKesintileriList != null)
        {
            ListView lv = (ListView)findViewById(R.id.suKesintileriPlanlananListView);
            lv.setAdapter(adapter);
        }
        else
        {
            TextView textView = (TextView) findViewById(R.id.txt_PlanliSuKesintisiYok);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Retrofit delivers callbacks on the main thread. An empty list shows the "no outage" text. The
     * error-status and network-failure cases show a toast.
     */
    protected void IzsuPlanlananSuKesintileriniGetir()
    {
        try
        {
            RestInterface apiService = RetrofitApiClient.getClient().create(RestInterface.class);
            Call<List<IzsuPlanliKesintiler>> kesintiler = apiService.getIzsuPlanliKesintiler();
            kesintiler.enqueue(new Callback<List<IzsuPlanliKesintiler>>() {
                @Override
                public void onResponse(Call<List<IzsuPlanliKesintiler>> call,
                                       Response<List<IzsuPlanliKesintiler>> response )
                {
                    // An empty list shows the "no outage" text.
                    if(response.isSuccessful() && response.body() != null && response.body().size() > 0)
                    {
                        List<IzsuPlanliKesintiler> ServicesList = response.body();
                        IzsuPlanlananSuKesintileriniGetirCompleted(ServicesList);
                    }
                    else if(response.isSuccessful() && response.body() != null)
                    {
                        TextView textView = (TextView) findViewById(R.id.txt_PlanliSuKesintisiYok);
                        textView.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        // Reached only for an error status or a null body, since a successful
                        // non-null body is handled by one of the two branches above.
                        Toast.makeText(SuKesintileriPlanlananActivity.this, "Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Call<List<IzsuPlanliKesintiler>> call, Throwable t) {
                    Log.e(TAG, "onFailure: ", t);
                    Toast.makeText(SuKesintileriPlanlananActivity.this, "Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception ex)
        {
            // Exceptions while building or enqueuing the call are logged and reported to
            // Crashlytics, with no toast shown.
            Log.e(TAG, "IzsuPlanlananSuKesintileriniGetir: ", ex);
            Crashlytics.logException(ex);
        }
    }

    /**
     * Called only from onResponse, and only with a non-empty list, so the null branch is never
     * reached from that path. The no-outage text is not touched when rows are bound.
     */
    protected void IzsuPlanlananSuKesintileriniGetirCompleted(final List<IzsuPlanliKesintiler> planliKesintiler)
    {
        final ListAdapter<IzsuPlanliKesintiler> adapter = new ListAdapter<IzsuPlanliKesintiler>(
                this,
                R.layout.adapter_planli_sukesinti_satir,
                planliKesintiler);

        if(planliKesintiler != null)
        {
            ListView lv = (ListView)findViewById(R.id.suKesintileriPlanlananListView);
            lv.setAdapter(adapter);
        }
        else
        {
            TextView textView = (TextView) findViewById(R.id.txt_PlanliSuKesintisiYok);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
