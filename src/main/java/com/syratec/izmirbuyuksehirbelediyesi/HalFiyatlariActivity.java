/*
 * Shows market prices for the type passed as the int extra "HalTipi" (1 or 2 from
 * HalFiyatlariMenuActivity, 0 if absent), which is appended to the endpoint path. GetJsons fetches
 * in the background into jsonString. Its onPostExecute reads the "HalFiyatListesi" array from the
 * response object, turns each entry into a HalFiyatlari row for ListAdapter, and puts the device's
 * current date in the header. An empty response shows ShowAlertDialog instead of a list.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.syratec.adapters.ListAdapter;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.util.HttpHandler;
import com.syratec.util.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HalFiyatlariActivity extends IbbBaseActivity {

    /**
     * doInBackground assigns this only when the response is non-null, so a failed fetch leaves ""
     * and sends onPostExecute to the alert branch.
     */
    String jsonString = "";
    String TAG = getClass().getSimpleName();
    int HalTipi;
    private Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_halfiyatlari);

        // Set here because GetJsons passes it to makeServiceCall and ShowAlertDialog.
        context = this;
        HalTipi = getIntent().getIntExtra("HalTipi", 0);
        showProgressDialogCancelable(R.string.lutfen_bekleyiniz, R.string.lutfen_bekleyiniz, true, true);
        // onPostExecute reads jsonString once the fetch finishes, so jsonString is final there.
        new GetJsons().execute();
    }

    @Override
    public void onAsyncTaskPostExecute(Object response, int requestCode) {

    }

    @Override
    public void onAsyncTaskPreExecute(int requestCode, IBBServiceAsyncTask task) {

    }

    /**
     * Display rows only: every field holds text ready to show, including the price with its unit
     * suffix.
     */
    private class HalFiyatlari {
        @AdapterTextProperty(elementResourceId = R.id.txt_HalMalTipi)
        String MalTipi;
        @AdapterTextProperty(elementResourceId = R.id.txt_HalMalBirim)
        String MalBirim;
        @AdapterTextProperty(elementResourceId = R.id.txt_HalMalAdi)
        String MalAdi;
        @AdapterTextProperty(elementResourceId = R.id.txt_HalMalAsgari)
        String MalAsgari;
        @AdapterTextProperty(elementResourceId = R.id.txt_HalMalAzami)
        String MalAzami;
    }

    private class GetJsons extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall("https://apiservices.example/api/HalFiyatlari/" + HalTipi, true, context);
            if (jsonStr != null) {
                try {

                    jsonString = jsonStr;

                } catch (Exception e) {
                    Log.e(TAG, "JSON Ex" + e.getStackTrace());
                }
            } else {
                Log.e(TAG, "Couldn't get json from server.");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Skips all view work if the activity is already closing when the fetch finishes.
            if (!isFinishing()) {
                try {
                    if (!Util.isNullOrEmpty(jsonString)) {
                        final List<HalFiyatlari> halFiyatlariListesi = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(jsonString);
                        Date date = Calendar.getInstance().getTime();
                        // The header shows the phone's current date, as day.month.year followed by
                        // the short weekday name, not a date from the response.
                        String dateString = Util.convertDateToString(date, "dd.MM.yyyy - EEE");
                        TextView txtBaslik = (TextView) findViewById(R.id.txt_Baslik);
                        txtBaslik.setText(dateString);
                        // The response must be an object holding this array; a top-level array or
                        // a missing key throws, and the error is logged.
                        JSONArray jsonarray = jsonObject.getJSONArray("HalFiyatListesi");
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonObj = jsonarray.getJSONObject(i);
                            HalFiyatlari halFiyatlari = new HalFiyatlari();
                            halFiyatlari.MalAdi = jsonObj.getString("MalAdi");
                            halFiyatlari.MalBirim = jsonObj.getString("Birim");
                            halFiyatlari.MalTipi = jsonObj.getString("MalTipAdi");
                            // Prices stay as the server's strings, with " TL" appended; for
                            // example, "12.5" shows as "12.5 TL".
                            halFiyatlari.MalAsgari = jsonObj.getString("AsgariUcret") + " TL";
                            halFiyatlari.MalAzami = jsonObj.getString("AzamiUcret") + " TL";
                            halFiyatlariListesi.add(halFiyatlari);
                        }
                        ListAdapter adapter = new ListAdapter<HalFiyatlari>(HalFiyatlariActivity.this, R.layout.adapter_halbirim, halFiyatlariListesi);
                        final ListView lstHalFiyatlari = (ListView) findViewById(R.id.lstHalFiyatlari);

                        lstHalFiyatlari.setAdapter(adapter);
                        hideProgressDialog();
                    } else {
                        // The dialog is shown instead of the list when jsonString is empty.
                        ShowAlertDialog(context, 1, 1, false, false);
                    }
                } catch (Exception ex) {
                    Log.e(TAG, "onPostExecute: ", ex);
                }
            }
        }
    }
}
