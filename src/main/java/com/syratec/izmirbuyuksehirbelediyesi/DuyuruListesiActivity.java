/*
 * Loads the announcement summaries with an asynchronous Retrofit call and fills a list view once a
 * non-empty list arrives. The call is made only when the device has a connection. A progress
 * dialog covers the request and is hidden in each callback branch or after the list is bound.
 * Tapping an item asks for confirmation before opening its link in an outside app; an item with no
 * link has its HTML summary shown as plain text in a dialog.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.syratec.entity.DuyuruOzetEntity;
import com.syratec.adapters.ListAdapter;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.network.NetworkUtil;
import com.syratec.util.DialogLibrary;
import com.syratec.util.RestInterface;
import com.syratec.util.RetrofitApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DuyuruListesiActivity extends IbbBaseActivity {

    final Activity ctx = this;

    RestInterface restInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duyuru_listesi);

        // Without a connection no request is made and only the base class's network dialog is
        // shown, so the list stays empty.
        if(NetworkUtil.isConnecting(DuyuruListesiActivity.this)) {
            showProgressDialogCancelable(R.string.lutfen_bekleyiniz, R.string.lutfen_bekleyiniz, true, true);

            // Retrofit on Android delivers both callbacks on the main thread, so the UI calls
            // inside them need no extra thread switch.
            restInterface = RetrofitApiClient.getClient().create(RestInterface.class);
            Call<List<DuyuruOzetEntity>> call = restInterface.getDuyurular();
            call.enqueue(new Callback<List<DuyuruOzetEntity>>() {
                @Override
                public void onResponse(Call<List<DuyuruOzetEntity>> call, Response<List<DuyuruOzetEntity>> response) {
                    // An empty list is handled like a failed call. The success path hides the
                    // progress dialog in duyurulariGetirCompleted; the other path hides it here.
                    if (response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                        List<DuyuruOzetEntity> duyurularList = response.body();
                        duyurulariGetirCompleted(duyurularList);
                    } else {
                        hideProgressDialog();
                        Toast.makeText(ctx, "Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<List<DuyuruOzetEntity>> call, Throwable t) {
                    // A failed call is logged, the progress dialog is hidden and a toast is shown.
                    Crashlytics.logException(t);
                    hideProgressDialog();
                    Toast.makeText(ctx, "Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            ShowNetworkControlWithBackPressDialog();
        }

    }

    /**
     * A null result shows the alert with arguments 1,1 and an Exception result shows it with 1,2;
     * any other non-null result passes without a dialog.
     */
    protected void CheckResult(Object p_Result) {
        if (p_Result != null) {
            if (p_Result instanceof Exception) {
                ShowAlertDialog(ctx, 1,2, false, false);
            }
        }
        else {
            ShowAlertDialog(ctx, 1,1, false, false);
        }
    }

    @Override
    public void onAsyncTaskPreExecute(int taskID, IBBServiceAsyncTask asyncTask) {
        showProgressDialogCancelable(asyncTask, R.string.bilgiler_aliniyor, R.string.lutfen_bekleyiniz, true, true);
    }

    /**
     * Every async-task result first hides the progress dialog, then goes through CheckResult.
     */
    @Override
    public void onAsyncTaskPostExecute(Object p_Result, int p_TaskID) {
        hideProgressDialog();

        CheckResult(p_Result);
    }

    /**
     * The adapter and the click handler share the same list object, so a tapped position indexes
     * the matching entry directly.
     */
    protected void duyurulariGetirCompleted(final List<DuyuruOzetEntity> p_DuyuruList) {
        ListAdapter adapter = new ListAdapter<DuyuruOzetEntity>(this,
                R.layout.adapter_duyuru_satir, p_DuyuruList);

        ListView duyuruList = (ListView) findViewById(R.id.duyuruListView);
        duyuruList.setAdapter(adapter);

        hideProgressDialog();

        //Duyuru Detayını Gösteren ListView
        duyuruList.setOnItemClickListener((parent, view, position, id) -> {
            // The URL picks the branch. A relative path such as /duyuru/5 gets the site address in
            // front and leads to the confirmation dialog. An empty string stays empty and leads to
            // the summary dialog.
            String url = p_DuyuruList.get(position).getUrl();

            // Relative announcement links are completed with the site address
            url = !url.equals("") && !Uri.parse(url).isAbsolute()?"http://www.city-portal.example" + url : url;

            if (!url.isEmpty()) {
                final String finalUrl = url;
                // Both buttons share this listener; only the positive button opens the link, and
                // the negative one just lets the dialog close.
                DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            Uri uri = Uri.parse(finalUrl);

                            // If no app can handle the ACTION_VIEW intent, the exception is only
                            // logged with the URL and the user sees nothing.
                            try {
                                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(i);
                            } catch (Exception ex) {
                                Log.e("DuyuruListesiActivity", "onClick: " + finalUrl);
                            }
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            break;
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(DuyuruListesiActivity.this);
                builder.setTitle(getString(R.string.str_Uyari) + " !");
                builder.setIcon(R.drawable.important_icon);
                builder.setMessage(getString(R.string.str_DuyuruInternetCikisOnayi))
                        .setPositiveButton(R.string.str_Evet, dialogClickListener)
                        .setNegativeButton(R.string.str_Hayir, dialogClickListener).show();
            }
            else {
                // Html.fromHtml drops the summary's tags and turns entities into characters before
                // the text goes into the dialog.
                String strOzet = Html.fromHtml(p_DuyuruList.get(position).getOzet()).toString();
                DialogLibrary dialog = new DialogLibrary(DuyuruListesiActivity.this);
                dialog.callDialog("DUYURU", strOzet).show();
            }
        });
    }

}
