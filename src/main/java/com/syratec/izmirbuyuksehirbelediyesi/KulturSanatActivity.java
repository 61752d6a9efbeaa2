/*
 * Shows the list of culture and arts events. A background AsyncTask downloads the event JSON into
 * jsonString. Its completion Runnable then runs on the UI thread: it parses each object into a
 * KulturSanatEtkinlikleri row, turns the start timestamp into an HTML day-and-month block and an
 * hh:mm time, and binds the rows through ListAdapter. Tapping a row opens
 * KulturSanatBelediyeBilgiActivity with the event's numeric id as "etkinlikID". KulturSanatGetir
 * and KulturSanatEtkinlikCompleted do the same binding from a Retrofit call that returns typed
 * KulturSanatEtkinlik objects.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.crashlytics.android.Crashlytics;
import com.syratec.RetroClass.KulturSanatEtkinlik;
import com.syratec.adapters.ListAdapter;
import com.syratec.annotations.AdapterImageProperty;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.AdapterValueProperty;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.util.HttpHandler;
import com.syratec.util.RestInterface;
import com.syratec.util.RetrofitApiClient;
import com.syratec.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KulturSanatActivity extends IbbBaseActivity {
    RestInterface restInterface;

    /**
     * The day is set to 1 before the month so it cannot overflow: on day 31, setting month 1
     * (February) directly would roll into March. The month is 0-based, and the abbreviation
     * follows the default locale.
     */
    public static String getMonthName_Abbr(int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, month);
        SimpleDateFormat month_date = new SimpleDateFormat("MMM");
        String month_name = month_date.format(cal.getTime());
        return month_name;
    }

    @Override
    public void onAsyncTaskPostExecute(Object result, int callerActivityConstant) {
    }

    @Override
    public void onAsyncTaskPreExecute(int callerActivityConstant, IBBServiceAsyncTask ibbServiceAsyncTask) {

    }

    /**
     * Inner row model. The annotations tie Id to the adapter value and the text and image fields
     * to row view ids, while EtkinlikBaslamaTarihi and BiletSatisLinki carry none.
     */
    public class KulturSanatEtkinlikleri {
        @AdapterValueProperty
        String Id;

        @AdapterTextProperty(elementResourceId = R.id.textViewEtkinlikAdiKS)
        String Adi;
        @AdapterTextProperty(elementResourceId = R.id.textViewKategoriAdiKS)
        String Tur;
        @AdapterTextProperty(elementResourceId = R.id.textViewEtkinlikFiyatiKS)
        String UcretsizMi;
        @AdapterTextProperty(elementResourceId = R.id.TextViewTarihKS, fromHtml = true)
        String EtkinlikTarihi;
        @AdapterTextProperty(elementResourceId = R.id.textViewEtkinlikSaatiKS)
        String EtkinlikSaati;
        @AdapterImageProperty(elementResourceId = R.id.imageViewKS, isObjectIcon = true)
        String KucukAfis;
        String EtkinlikBaslamaTarihi;
        String BiletSatisLinki;

        /**
         * Throws NumberFormatException if Id is not a decimal integer; the exception would surface
         * inside the row click handler.
         */
        public int getId() {
            return Integer.parseInt(Id);
        }
    }

    final Activity ctx = this;
    /**
     * Written by GetJsons on its worker thread and read by the completion Runnable; it stays empty
     * when the download returns null.
     */
    String jsonString = "";
    String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kultursanat_belediyeliste);

        try {
            // Shown before the fetch and hidden after the list is bound or when parsing throws.
            showProgressDialogCancelable(R.string.lutfen_bekleyiniz, R.string.lutfen_bekleyiniz, true, true);
            // Filled by the Runnable and captured by the click listener, so a clicked position
            // indexes straight into this list.
            List<KulturSanatEtkinlikleri> ksList = new ArrayList<KulturSanatEtkinlikleri>();
            GetJsons js = new GetJsons();
            // onPostExecute runs this on the UI thread after the background fetch completes, so
            // jsonString is already written when it is read below.
            js.tamamlandi = () -> {
            try {
            if (!Util.isNullOrEmpty(jsonString)) {
                JSONArray jArray = new JSONArray(jsonString);
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject o1 = jArray.getJSONObject(i);
                    KulturSanatEtkinlikleri gelen = new KulturSanatEtkinlikleri();
                    gelen.Adi = o1.getString("Adi");
                    gelen.Tur = o1.getString("Tur");
                    gelen.KucukAfis = o1.getString("KucukAfis");
                    gelen.Id = o1.getString("Id");
                    // parseBoolean is true only for "true" in any letter case; any other text,
                    // including "1", gives the paid label.
                    Boolean ucretsiz = Boolean.parseBoolean(o1.getString("UcretsizMi"));
                    if (ucretsiz) {
                        gelen.UcretsizMi = "ÜCRETSİZ";
                    } else {
                        gelen.UcretsizMi = "ÜCRETLİ";
                    }
                    gelen.BiletSatisLinki = o1.getString("BiletSatisLinki");
                    gelen.EtkinlikBaslamaTarihi = o1.getString("EtkinlikBaslamaTarihi");
                    // Expects a "YYYY-MM-DDThh:mm..." form. A value without "T" or ":" throws, and
                    // the catch below logs it and shows an alert, so no list is set.
                    String[] tarihsaat = gelen.EtkinlikBaslamaTarihi.split("T");
                    String[] tarih = tarihsaat[0].split("-");
                    String[] saat = tarihsaat[1].split(":");
                    // A month field of "05" parses to 5, and subtracting 1 gives Calendar month 4,
                    // whose abbreviation is May's.
                    String tarih1 = getMonthName_Abbr(Integer.valueOf(Integer.parseInt(tarih[1])) - 1);
                    String gun = tarih[2] + "";
                    // A day of "07" becomes "<h1>07</h1></br><h6>" plus the month abbreviation
                    // plus "</h6>", and the field's annotation marks it fromHtml.
                    gelen.EtkinlikTarihi = "<h1>" + gun + "</h1></br><h6>" + tarih1 + "</h6>";
                    // A time part of "14:30:00" yields "14:30".
                    gelen.EtkinlikSaati = saat[0] + ":" + saat[1];
                    ksList.add(gelen);
                }
                ListAdapter<KulturSanatEtkinlikleri> testAdapter = new ListAdapter<KulturSanatEtkinlikleri>(this, R.layout.adapter_kultursanat_satir, ksList);
                ListView ksListele = (ListView) findViewById(R.id.kulturSanatListView);
                ksListele.setAdapter(testAdapter);
                hideProgressDialog();
                ksListele.setOnItemClickListener((parent, view, position, id) ->
                {
                    int clickedId = ksList.get(position).getId();
                    Intent intent = new Intent(KulturSanatActivity.this, KulturSanatBelediyeBilgiActivity.class);
                    intent.putExtra("etkinlikID", clickedId);
                    startActivity(intent);
                });
            } else {
                // An empty or failed download leads here and shows the alert instead of a list.
                ShowAlertDialog(ctx, 1, 1, false, false);
            }
            } catch (Exception e) {
                hideProgressDialog();
                ShowAlertDialog(ctx, 1, 1, false, false);
                Log.e("KulturSanat", "Etkinlik listesi islenemedi", e);
            }
            };
            js.execute();
        } catch (Exception e) {
            Log.e("KulturSanat", "Etkinlik listesi alinamadi", e);
        }
    }

    protected void KulturSanatGetir() {

        // The call is enqueued, and on Android, Retrofit delivers callbacks on the main thread, so
        // onResponse can bind views directly.
        restInterface = RetrofitApiClient.getClient().create(RestInterface.class);
        Call<List<KulturSanatEtkinlik>> myCall = restInterface.getKulturSanatEtkinlik();

        myCall.enqueue(new Callback<List<KulturSanatEtkinlik>>() {
            @Override
            public void onResponse(Call<List<KulturSanatEtkinlik>> call, Response<List<KulturSanatEtkinlik>> response) {
                // Unsuccessful HTTP responses are ignored, and network failures are only reported
                // to Crashlytics.
                if (response.isSuccessful()) {
                    List<KulturSanatEtkinlik> serviceResponse = response.body();
                    KulturSanatEtkinlikCompleted(serviceResponse);
                }
            }

            @Override
            public void onFailure(Call<List<KulturSanatEtkinlik>> call, Throwable t) {
                Crashlytics.logException(t);
            }
        });

    }

    protected void KulturSanatEtkinlikCompleted(List<KulturSanatEtkinlik> etkinlikler) {
        ListAdapter<KulturSanatEtkinlik> testAdapter = new ListAdapter<KulturSanatEtkinlik>(this, R.layout.adapter_kultursanat_satir, etkinlikler);
        ListView ksListele = (ListView) findViewById(R.id.kulturSanatListView);
        ksListele.setAdapter(testAdapter);
        ksListele.setOnItemClickListener((parent, view, position, id) ->
        {
            int clickedId = etkinlikler.get(position).getId();
            Intent intent = new Intent(KulturSanatActivity.this, KulturSanatBelediyeBilgiActivity.class);
            intent.putExtra("etkinlikID", clickedId);
            startActivity(intent);
        });
    }

    private class GetJsons extends AsyncTask<Void, Void, Void> {
        Runnable tamamlandi;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            String url;
            url = "https://apiservices.izmir.bel.tr/api/KulturSanatEtkinlik";
            String jsonStr = sh.makeServiceCall(url, true, ctx);
            if (jsonStr != null) {
                try {
                    jsonString = jsonStr;
                } catch (final Exception e) {
                    Log.e(TAG, "JSON Ex" + e.getMessage());

                }
            } else {
                Log.e(TAG, "Couldn't get json from server.");


            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // isFinishing keeps the Runnable from touching views of a closing activity; tamamlandi
            // must be set before execute, or this call throws.
            if (!isFinishing()) tamamlandi.run();
        }
    }
}
