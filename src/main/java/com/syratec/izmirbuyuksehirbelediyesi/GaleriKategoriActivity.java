/*
 * Lists gallery image categories fetched as a JSON array from a fixed endpoint, and opens
 * GaleriDetayActivity for the tapped category, passing its id as the int extra "kategoriId".
 * onCreate shows a cancelable progress dialog and starts GetJsons. Its background step stores the
 * raw response in the shared jsonString field, and its onPostExecute, on the UI thread, parses
 * that field into GorselKategori rows for the annotation-driven ListAdapter. The progress dialog
 * is hidden after the adapter is set; parsing errors are logged.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.Manifest;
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

public class GaleriKategoriActivity extends IbbBaseActivity {

    /**
     * Starts empty and is written from the background thread. If the fetch returns null it stays
     * "", and new JSONArray("") then throws in onPostExecute, so no list is shown and the error is
     * logged.
     */
    String jsonString = "";
    String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_galeri_kategori);
        try {
            if (NetworkUtil.isConnecting(this))
                Util.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            else
                ShowNetworkControlWithBackPressDialog();
        } catch (Exception ex) {

        }
        showProgressDialogCancelable(R.string.lutfen_bekleyiniz, R.string.lutfen_bekleyiniz, true, true);
        // onPostExecute runs once the category JSON has been fetched
        new GetJsons().execute();
    }

    @Override
    public void onAsyncTaskPostExecute(Object response, int requestCode) {

    }

    @Override
    public void onAsyncTaskPreExecute(int requestCode, IBBServiceAsyncTask task) {

    }

    /**
     * Row model holding the three JSON values as strings. The adapter annotations on its fields
     * tie them to ids in the adapter_gorsel_kategori row.
     */
    private class GorselKategori {
        @AdapterImageProperty(elementResourceId = R.id.imageViewGKategoriResim, isObjectIcon = true)
        String KategoriResim;
        @AdapterTextProperty(elementResourceId = R.id.textViewGKategoriAdi)
        String KategoriAdi;
        @AdapterValueProperty
        String KategoriId;

        /**
         * Parses the stored id string, for example "12" to 12. A non-numeric value throws
         * NumberFormatException from inside the item click listener, where nothing catches it.
         */
        public int getId() {
            return Integer.parseInt(this.KategoriId);
        }
    }


    /**
     * Returns nothing. The result reaches the activity only through jsonString, so it is read in
     * onPostExecute.
     */
    private class GetJsons extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall("https://apiservices.example/api/tr/GorselKategoriler/", true);
            // A null response leaves jsonString untouched, so onPostExecute still runs and fails
            // on the empty string.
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
                    final List<GorselKategori> gorselKategoriListesi = new ArrayList<>();
                    // Expects a top-level array whose elements each have KategoriAdi,
                    // KategoriResim and KategoriId. One missing key makes getString throw and
                    // drops the whole list, not just that row.
                    JSONArray jsonArray = new JSONArray(jsonString);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        GorselKategori gorselKategori = new GorselKategori();
                        gorselKategori.KategoriAdi = jsonObj.getString("KategoriAdi");
                        gorselKategori.KategoriResim = jsonObj.getString("KategoriResim");
                        gorselKategori.KategoriId = jsonObj.getString("KategoriId");
                        gorselKategoriListesi.add(gorselKategori);
                    }
                    ListAdapter adapter = new ListAdapter<GorselKategori>(GaleriKategoriActivity.this, R.layout.adapter_gorsel_kategori, gorselKategoriListesi);
                    final ListView lstGaleriKategori = (ListView) findViewById(R.id.lstGaleriKategori);
                    lstGaleriKategori.setAdapter(adapter);
                    hideProgressDialog();
                    // The listener reads the same list the adapter was built from, so a click
                    // position maps to the category shown in that row.
                    lstGaleriKategori.setOnItemClickListener((parent, view, position, id) -> {
                        int kategoriId = gorselKategoriListesi.get(position).getId();
                        Intent intent = new Intent(GaleriKategoriActivity.this, GaleriDetayActivity.class);
                        intent.putExtra("kategoriId", kategoriId);
                        startActivity(intent);
                    });
                } catch (Exception ex) {
                    Log.e(TAG, "onPostExecute: ", ex);
                }
            }
        }
    }
}
