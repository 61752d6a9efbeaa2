/*
 * Loads one event's program from a web API and lists its sessions. onCreate reads the "etkinlikID"
 * extra into _etkinlikId and starts GetJsons. The background step of GetJsons stores the raw
 * response in jsonString, and its onPostExecute then calls showSeanslar on the main thread.
 * showSeanslar parses the name, cover image and "EtkinlikProgramlari" array into
 * KulturSanatPortalSeans rows for a ListAdapter. The cover image is downloaded separately by
 * LoadImageAsync, which sets the ImageView when it finishes.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.syratec.adapters.ListAdapter;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.network.NetworkUtil;
import com.syratec.util.HttpHandler;
import com.syratec.util.Util;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class KultursanatPortalSeansActivity extends IbbBaseActivity {

    String TAG = getClass().getSimpleName();
    /**
     * Starts empty, so if the response was null it stays "" and showSeanslar takes the alert
     * branch.
     */
    String jsonString = "";
    private Activity context;
    int _etkinlikId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kultursanat_portal_seans);
        context = this;
        // A missing extra gives 0, which then becomes the last path segment of the request URL.
        this._etkinlikId = getIntent().getIntExtra("etkinlikID",0);
        try {
            if(NetworkUtil.isConnecting(this)) {
                // The storage permission check runs only when a connection is reported.
                Util.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            else {
                ShowNetworkControlWithBackPressDialog();
            }
        }catch (Exception io){}

        GetJsons getJsons = new GetJsons();
        // onPostExecute calls showSeanslar once jsonString is filled, or left empty.
        getJsons.execute();
    }

    private void showSeanslar() {
        try{
            // A null or empty response shows ShowAlertDialog instead of the list.
            if (!Util.isNullOrEmpty(jsonString)) {

                List<KulturSanatPortalSeans> arraylist = new ArrayList<KulturSanatPortalSeans>();

                JSONObject jsonObject = new JSONObject(jsonString);

                String jsonAdi = jsonObject.getString("Adi");
                TextView txtAdi = (TextView) findViewById(R.id.txtPortalSeansEtkinlikAdi);
                txtAdi.setText(jsonAdi);

                String urlBuyukFoto = jsonObject.getString("OnKapakResmi");
                // The last "/" segment becomes the drawable's source name, so ".../x/cover.jpg"
                // gives "cover.jpg". A URL without "/" is used whole. Because split drops trailing
                // empty strings, "a/b/" gives "b".
                String[] photoPathSplit = urlBuyukFoto.split("/");
                String photoName = photoPathSplit[photoPathSplit.length -1];
                LoadImageAsync loadImageAsync= new LoadImageAsync(urlBuyukFoto,photoName);
                // The download starts before the array is parsed, so a JSON error further down
                // still leaves the cover image loading.
                loadImageAsync.execute();

                ImageView arkaPlan = (ImageView) findViewById(R.id.imgViewKultursanatPortalSeans);

                JSONArray jsonArray = jsonObject.getJSONArray("EtkinlikProgramlari");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObj = jsonArray.getJSONObject(i);
                    KulturSanatPortalSeans kulturSanatPortalSeans = new KulturSanatPortalSeans();

                    kulturSanatPortalSeans.Adi = jObj.getString("Adi");
                    kulturSanatPortalSeans.Aciklama = jObj.getString("Aciklama");

                    // Expects the form "YYYY-MM-DDThh:mm:ss". For month "05", Integer.valueOf
                    // gives 5, and index 4 is passed to getMonthName_Abbr. The day string keeps
                    // any leading zero, such as "07".
                    String[] date = jObj.getString("EtkinlikTarihi").split("T");
                    String[] date2 = date[0].split("-");
                    String month = Util.getMonthName_Abbr(Integer.valueOf(date2[1]) - 1 );
                    String day = ""+ date2[2];

                    // The platform line separator puts the day above the abbreviated month inside
                    // one text view.
                    kulturSanatPortalSeans.EtkinlikTarihi = day + System.getProperty("line.separator")+ month;

                    arraylist.add(kulturSanatPortalSeans);
                }

                // Each row uses adapter_kultursanat_seans, and the row fields carry
                // @AdapterTextProperty with the target view id.
                ListAdapter<KulturSanatPortalSeans> adapter = new ListAdapter<KulturSanatPortalSeans>(
                        this, R.layout.adapter_kultursanat_seans, arraylist);
                final ListView kulturSanatList = (ListView) findViewById(R.id.kulturSanatListView);
                kulturSanatList.setAdapter(adapter);
                kulturSanatList.setOnItemClickListener((adapterView, view, pos, id) -> {
                    int clickedEtkinlikId = _etkinlikId;
                    Intent KultursanatDetayIntent = new Intent(KultursanatPortalSeansActivity.this, PortalEtkinlikDetayActivity.class);
                    KultursanatDetayIntent.putExtra("etkinlikID",clickedEtkinlikId);
                    startActivity(KultursanatDetayIntent); });
            }
            else {
                ShowAlertDialog(context,1,1,false,false);
            }
        }
        catch (Exception ex){
            Crashlytics.logException(ex);
            Log.e(TAG, "showSeanslar: ", ex);
        }
    }

    @Override
    public void onAsyncTaskPreExecute(int id, IBBServiceAsyncTask task) {

    }

    @Override
    public void onAsyncTaskPostExecute(Object result, int id) {

    }

    /**
     * An inner, non-static row model. Its three package-private string fields are filled directly
     * in showSeanslar.
     */
    public class KulturSanatPortalSeans {

        @AdapterTextProperty(elementResourceId = R.id.textViewEtkinlikMerkeziAdiKS)
        String Adi;

        @AdapterTextProperty(elementResourceId = R.id.textViewAciklamaKS)
        String Aciklama;

        @AdapterTextProperty(elementResourceId = R.id.TextViewTarihKS)
        String EtkinlikTarihi;
    }

    /**
     * Downloads the cover image off the main thread. The URL and name come from the constructor,
     * and the execute arguments are not used.
     */
    private class LoadImageAsync extends AsyncTask<String, Void, Drawable> {

        private String imageUrl , imageName;

        public LoadImageAsync(String url , String name) {
            this.imageUrl = url ;
            this.imageName = name;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Drawable doInBackground(String... arg0) {
            // If URL.getContent returns something other than an InputStream, the cast throws. That
            // error, and any network or decode error, is caught and yields null. The stream is
            // closed by try-with-resources.
            try (InputStream stream = (InputStream)this.fetch(this.imageUrl)) {
                return Drawable.createFromStream(stream, this.imageName);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        private Object fetch(String address) throws Exception {
            URL url = new URL(address);
            Object content = url.getContent();
            return content;
        }

        @Override
        protected void onPostExecute(Drawable result) {
            super.onPostExecute(result);

            ImageView imgView = (ImageView) findViewById(R.id.imgViewKultursanatPortalSeans);
            // A null result clears the ImageView rather than keeping a previous image.
            imgView.setImageDrawable(result);
        }
    }

    /**
     * Fetches the event JSON on a background thread. It only writes the jsonString field, and
     * parsing is left to showSeanslar on the main thread.
     */
    private class GetJsons extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            HttpHandler sh = new HttpHandler();

            String url = "https://apiservices.izmir.bel.tr/api/tr/PortalEtkinlik/" + KultursanatPortalSeansActivity.this._etkinlikId;

            String jsonStr = sh.makeServiceCall(url,true, KultursanatPortalSeansActivity.this.context);

            // A null response leaves jsonString at its previous value.
            if (jsonStr != null) {
                try {
                    KultursanatPortalSeansActivity.this.jsonString = jsonStr;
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
            // Skips the UI update when the activity is already closing.
            if (!isFinishing()) showSeanslar();
        }
    }
}
