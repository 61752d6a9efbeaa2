/*
 * Shows the metro service intervals for one day type as a list. onCreate checks the network, reads
 * the day type from the launching intent, opens a progress dialog and calls
 * MetroSeferSaatleriniGetir. That method asynchronously fetches every schedule row through
 * Retrofit. It keeps the rows whose tarifeId matches the day type and turns each into a display
 * object holding an interval text and a start to end time range. A non-empty result goes to
 * MetroSeferSaatleriniGetirCompleted, which binds it to the ListView. On the success, empty and
 * failure paths the progress dialog opened in onCreate is closed before the list or an alert
 * appears.
 */
package com.syratec.ulasim;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.crashlytics.android.Crashlytics;
import com.syratec.RetroClass.MetroSeferSaatleri;
import com.syratec.adapters.ListAdapter;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.izmirbuyuksehirbelediyesi.IbbBaseActivity;
import com.syratec.izmirbuyuksehirbelediyesi.R;
import com.syratec.network.NetworkUtil;
import com.syratec.util.RestInterface;
import com.syratec.util.RetrofitApiClient;
import com.syratec.util.Util;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UlasimMetroSeferlerActivity extends IbbBaseActivity {

    /**
     * The anonymous Retrofit callback uses this reference for its alert dialogs, because inside
     * the callback "this" would be the Callback rather than the activity.
     */
    final Activity ctx = this;
    String TAG = getClass().getSimpleName();

    /**
     * Fallback for the gunTipId extra. The tab page sends 1, 2 or 3, so 0 only applies when the
     * extra is absent.
     */
    private static final int islemSiraIlk = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super
            .onCreate(
                savedInstanceState);
        setContentView(
            R.layout.activity_ulasim_metro_seferler);

        // The request is made only when a connection is reported. Otherwise the network dialog is
        // shown and no progress dialog is opened.
        if (NetworkUtil
            .isConnecting(
                this))
        {
            Intent intent = getIntent();
            // For example, the Saturday tab puts 2, so only rows whose getTarifeId() equals 2 are
            // listed.
            int gunTipId = intent
                .getIntExtra(
                    "gunTipId",
                    islemSiraIlk);

            // The hideProgressDialog calls in the Retrofit callbacks and in
            // MetroSeferSaatleriniGetirCompleted close this dialog.
            showProgressDialogCancelable(
                R.string.lutfen_bekleyiniz,
                R.string.lutfen_bekleyiniz,
                true,
                true);

            MetroSeferSaatleriniGetir(
                gunTipId);
        }
        else
        {
            ShowNetworkControlWithBackPressDialog();
        }
    }

    /**
     * Hook for base-class service tasks. It shows a cancelable progress dialog tied to the given
     * task.
     */
    @Override
    public void onAsyncTaskPreExecute(
        int islemNo,
        IBBServiceAsyncTask service)
    {
        showProgressDialogCancelable(
            service,
            R.string.bilgiler_aliniyor,
            R.string.lutfen_bekleyiniz,
            true,
            true);
    }

    /**
     * Chooses the alert from the result. Null gives the alert with second argument 1, an Exception
     * gives 2, and any other object shows nothing. onResponse calls it with null when no rows are
     * left to show.
     */
    protected void CheckResult(
        Object input)
    {

        if (input != null)
        {
            if (input instanceof Exception)
            {
                ShowAlertDialog(
                    ctx,
                    1,
                    2,
                    false,
                    false
                );
            }
        }
        else
        {
            ShowAlertDialog(
                ctx,
                1,
                1,
                false,
                false
            );
        }
    }

    @Override
    public void onAsyncTaskPostExecute(
        Object result,
        int islemNo)
    {
        hideProgressDialog();
    }

    /**
     * getMetroSeferSaatleri takes no day argument, so every row is downloaded and gunId filters
     * them on the client.
     */
    protected void MetroSeferSaatleriniGetir(
        final int gunId)
    {
        try
        {
            // enqueue returns at once. Retrofit on Android delivers onResponse and onFailure on
            // the main thread, which lets them update dialogs and views directly.
            RetrofitApiClient.getClient().create(
                RestInterface.class)
                .getMetroSeferSaatleri().enqueue(
                    new Callback<List<MetroSeferSaatleri>>() {

                        @Override
                        public void onResponse(
                            Call<List<MetroSeferSaatleri>> call,
                            Response<List<MetroSeferSaatleri>> response)
                        {
                            if (response
                                .isSuccessful())
                            {
                                List<MetroSeferSaatleri> tumSeferler = response
                                    .body();
                                // An empty list skips the filtering and falls through to the alert
                                // below.
                                if (tumSeferler
                                    .size() > 0)
                                {
                                    // Keep only the trips of the requested day type
                                    List<MetroSeferSaatleri> gunSeferleri = new ArrayList<MetroSeferSaatleri>();
                                    for (int i = 0; i < tumSeferler
                                        .size(); i++)
                                    {
                                        MetroSeferSaatleri sefer = tumSeferler
                                            .get(
                                                i);

                                        // Rows from other day types are dropped here. Only
                                        // matching rows produce display objects.
                                        if (sefer
                                            .getTarifeId() == gunId)
                                        {
                                            // A fresh object carries only the two formatted
                                            // display strings that the list row needs.
                                            MetroSeferSaatleri gunSefer = new MetroSeferSaatleri();
                                            // For example, an interval of 7 becomes the text "7
                                            // dk.".
                                            gunSefer
                                                .setAralikDk(
                                                    sefer
                                                        .getAralik()
                                                        + " dk.");
                                            // Both ends are formatted by Util.parseTime and joined
                                            // as "start - end".
                                            gunSefer
                                                .setSeferSaatleri(
                                                    Util
                                                        .parseTime(
                                                            sefer
                                                                .getBaslangicSaati())
                                                        + " - " + Util
                                                            .parseTime(
                                                                sefer
                                                                    .getBitisSaati()));
                                            gunSeferleri
                                                .add(
                                                    gunSefer);
                                        }
                                    }

                                    // If no row matched the day type, control falls through to the
                                    // alert path.
                                    if (gunSeferleri
                                        .size() > 0)
                                    {
                                        MetroSeferSaatleriniGetirCompleted(
                                            gunSeferleri);
                                        // The return skips the hide and alert below.
                                        // MetroSeferSaatleriniGetirCompleted closes the dialog
                                        // itself.
                                        return;
                                    }
                                }
                            }
                            // Reached for an unsuccessful HTTP status, an empty body, or no
                            // matching rows. All three show the same null-result alert.
                            hideProgressDialog();
                            CheckResult(
                                null);
                        }

                        // Called when the request itself fails. It shows the alert with second
                        // argument 2, the same one CheckResult uses for an Exception.
                        @Override
                        public void onFailure(
                            Call<List<MetroSeferSaatleri>> call,
                            Throwable t)
                        {
                            hideProgressDialog();
                            ShowAlertDialog(
                                ctx,
                                1,
                                2,
                                false,
                                false
                            );
                        }
                    });
        }
        catch (Exception exception)
        {
            // Only errors raised while building or enqueuing the call end up here. Errors from the
            // request arrive through onFailure.
            Log
                .e(
                    TAG,
                    "MetroSeferSaatleriniGetir: ",
                    exception);
            Crashlytics
                .logException(
                    exception);
        }
    }

    /**
     * Runs on the main thread from onResponse with a list that has at least one entry.
     */
    protected void MetroSeferSaatleriniGetirCompleted(
        List<MetroSeferSaatleri> liste)
    {

        // Each entry is drawn with the adapter_metro_sefer_saatleri row layout.
        ListAdapter<MetroSeferSaatleri> adapter = new ListAdapter<MetroSeferSaatleri>(
            this,
            R.layout.adapter_metro_sefer_saatleri,
            liste);

        ListView lstMetroSeferler = (ListView) findViewById(
            R.id.lstMetroSeferler);
        lstMetroSeferler
            .setAdapter(
                adapter);

        hideProgressDialog();
    }
}
