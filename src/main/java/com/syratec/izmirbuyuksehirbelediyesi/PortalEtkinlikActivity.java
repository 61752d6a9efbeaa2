/*
 * Downloads the portal event list as a JSON array on a background thread, turns each entry into a
 * KulturSanatPortal row, and shows the rows in a list. Tapping a row opens
 * KultursanatPortalSeansActivity for that event. onCreate shows a progress dialog and starts
 * GetJsons whether or not NetworkUtil reports a connection; when offline it also shows the
 * back-press network dialog. doInBackground only stores the raw response in jsonString, and
 * onPostExecute does all parsing and view work on the main thread, skipping it if the activity is
 * finishing.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.syratec.adapters.ListAdapter;
import com.syratec.annotations.AdapterImageProperty;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.AdapterValueProperty;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.network.NetworkUtil;
import com.syratec.util.HttpHandler;
import com.syratec.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PortalEtkinlikActivity extends IbbBaseActivity {
    final Activity ctx = this;
    String TAG = getClass().getSimpleName();

    /**
     * Row model read by ListAdapter through its annotations, which pair fields with view ids in
     * adapter_kultursanatportal_satir. EtkinlikFiyati and UcretliMi both target
     * textViewEtkinlikFiyatiKS, and only UcretliMi is filled in onPostExecute.
     */
    public class KulturSanatPortal {
        @AdapterValueProperty
        String Id;
        @AdapterTextProperty(elementResourceId = R.id.textViewEtkinlikAdiKS)
        String Adi;
        @AdapterTextProperty(elementResourceId = R.id.textViewKategoriAdiKS)
        String Tur;
        @AdapterTextProperty(elementResourceId = R.id.TextViewTarihKS, fromHtml = true)
        String EtkinlikTarihi;
        @AdapterImageProperty(elementResourceId = R.id.imageViewKS, isObjectIcon = true)
        String OnKapakResmi;
        @AdapterTextProperty(elementResourceId = R.id.textViewEtkinlikFiyatiKS)
        String EtkinlikFiyati;
        @AdapterTextProperty(elementResourceId = R.id.textViewEtkinlikFiyatiKS, fromHtml = true)
        String UcretliMi;
        String BaslangicTarihi;

        /**
         * Id is kept as the JSON string, so a non-numeric value makes parseInt throw
         * NumberFormatException when that row is tapped.
         */
        public int getId() {
            return Integer.parseInt(Id);
        }
    }


    @Override
    public void onAsyncTaskPostExecute(Object result, int taskId) {
    }

    @Override
    public void onAsyncTaskPreExecute(int taskId, IBBServiceAsyncTask task) {
    }

    String jsonString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kultursanat_digerliste);


        try {
            if (NetworkUtil.isConnecting(PortalEtkinlikActivity.this)) {
                Util.checkSelfPermission(PortalEtkinlikActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                ShowNetworkControlWithBackPressDialog();
            }
        } catch (Exception e) {

        }

        // This dialog is hidden only on the path in onPostExecute where parsing succeeds and the
        // adapter is set.
        showProgressDialogCancelable(R.string.lutfen_bekleyiniz, R.string.lutfen_bekleyiniz, true, true);
        // onPostExecute runs after doInBackground returns, so jsonString is already assigned when
        // it is read there.
        new PortalEtkinlikActivity.GetJsons().execute();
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
            String jsonStr = sh.makeServiceCall("https://apiservices.example/api/tr/PortalEtkinlik/", true, ctx);

            // When the service returns null, jsonString is not assigned and keeps its field
            // initializer, so onPostExecute takes the alert branch.
            if (jsonStr != null) {
                try {
                    PortalEtkinlikActivity.this.jsonString = jsonStr;

                } catch (final Exception e) {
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
            // Skipped once the activity is finishing, so no views or dialogs are touched after the
            // user has left.
            if (!isFinishing()) {
                try {
                    if (!Util.isNullOrEmpty(jsonString)) {
                        final List<KulturSanatPortal> kList = new ArrayList<>();

                        JSONArray sd = new JSONArray(jsonString);
                        for (int i = 0; i < sd.length(); i++) {
                            JSONObject jsonObject = sd.getJSONObject(i);
                            // Entries whose KategoriId is the string "1" are left out of the list
                            // entirely.
                            if (!jsonObject.getString("KategoriId").equals("1")) {
                                KulturSanatPortal k = new KulturSanatPortal();
                                k.Adi = jsonObject.getString("Adi");
                                String turr = jsonObject.getString("Tur");
                                // A type of Belirtilmemiş is shown as Diğer, and every other type
                                // is copied as is.
                                if (!turr.equals("Belirtilmemiş")) {
                                    k.Tur = turr;
                                } else {
                                    k.Tur = "Diğer";
                                }

                                k.OnKapakResmi = jsonObject.getString("OnKapakResmi");
                                k.Id = jsonObject.getString("Id");
                                String timeTxt = jsonObject.getString("BaslangicTarihi");
                                // BaslangicTarihi is expected as a date and a time joined by T,
                                // like yyyy-MM-ddTHH:mm:ss. The date part splits on - into year,
                                // month and day. Month "05" becomes index 4 for getMonthName_Abbr,
                                // and day "07" keeps its leading zero. A value without T makes
                                // index 1 fail, and the catch below then drops the whole list, not
                                // just this entry.
                                String[] etkinlikTarihSaat = timeTxt.split("T");
                                String[] arr = etkinlikTarihSaat[0].split("-");
                                String[] clocktime = etkinlikTarihSaat[1].split(":");
                                String monthName = Util.getMonthName_Abbr(Integer.parseInt(arr[1]) - 1);
                                String day = arr[2] + "";
                                k.EtkinlikTarihi = "<h1>" + day + "</h1></br><h6>" + monthName + "</h6>";
                                String isFree = jsonObject.getString("UcretliMi");
                                // UcretliMi "1" shows ÜCRETLİ, "0" shows ÜCRETSİZ, and any other
                                // value leaves the price text empty.
                                if (isFree.equals("1")) {
                                    k.UcretliMi = "ÜCRETLİ";
                                } else if (isFree.equals("0")) {
                                    k.UcretliMi = "ÜCRETSİZ";
                                } else {
                                    k.UcretliMi = "";
                                }
                                kList.add(k);
                            }

                        }


                        // The adapter is built only after the loop, so an exception in any entry
                        // leaves the list view without an adapter.
                        ListAdapter listAdapter = new ListAdapter<>(PortalEtkinlikActivity.this, R.layout.adapter_kultursanatportal_satir, kList);
                        final ListView listView = (ListView) findViewById(R.id.kulturSanatListView);
                        listView.setAdapter(listAdapter);

                        PortalEtkinlikActivity.this.hideProgressDialog();

                        listView.setOnItemClickListener((parent, view, position, id) -> {
                            // kList is the same list the adapter shows, so the position picks the
                            // tapped event, and getId parses its Id for the etkinlikID extra.
                            int clickedItemID = kList.get(position).getId();
                            Intent intent = new Intent(PortalEtkinlikActivity.this, KultursanatPortalSeansActivity.class);
                            intent.putExtra("etkinlikID", clickedItemID);
                            startActivity(intent);

                        });

                    } else {
                        // Reached when no response text was stored, for example after a failed
                        // download.
                        ShowAlertDialog(ctx, 1, 1, false, false);
                    }
                } catch (Exception ex) {
                    Log.e("KulturSanat", "onPostExecute: ", ex);
                }
            }
        }
    }
}
