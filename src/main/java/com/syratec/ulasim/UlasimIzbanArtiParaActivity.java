package com.syratec.ulasim;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.izmirbuyuksehirbelediyesi.IbbBaseActivity;
import com.syratec.izmirbuyuksehirbelediyesi.R;
import com.syratec.util.HttpHandler;

import org.json.JSONObject;

/**
 * Loads the fare figures for the station pair passed in the intent. The request is started in
 * onCreate and the response is read once it completes.
 */
public class UlasimIzbanArtiParaActivity extends IbbBaseActivity {

    String TAG = getClass().getSimpleName();
    String jsonString = "";
    String BaslangicDurakId = "";
    String BitisDurakId = "";
    Boolean AktarmaVarMi;
    private Activity context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ulasim_izban_artipara);

        // Read as string extras. A missing extra is null and becomes the text "null" in the
        // request URL.
        BaslangicDurakId = getIntent().getStringExtra("BaslangicDurakId");

        BitisDurakId = getIntent().getStringExtra("BitisDurakId");
        AktarmaVarMi = getIntent().getBooleanExtra("AktarmaVarMi", false);

        new GetJsons().execute();

    }

    @Override
    public void onAsyncTaskPreExecute(final int asyncTaskId, final IBBServiceAsyncTask asyncTask) {

    }

    @Override
    public void onAsyncTaskPostExecute(final Object result, final int asyncTaskId) {
    }

    private class GetJsons extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressWarnings("Duplicates")
        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            HttpHandler httpHandler = new HttpHandler();

            // Making a request to url and getting response
            String url = "https://api.transit.example/api/IzbanTutarHesaplama/" + BaslangicDurakId + "/" + BitisDurakId + "/" + AktarmaVarMi.toString();
            String jsonStr = httpHandler.makeServiceCall(url, true);

            // A null result means no response body. jsonString is then left unchanged.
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
            try {
                // onPostExecute runs on the UI thread after doInBackground finishes, so the
                // jsonString written in the background is visible here.
                // jsonString keeps its initial value when the call returned null, and parsing then
                // throws into the catch below.
                JSONObject o = new JSONObject(jsonString);
                // Each getDouble throws when its key is missing or not numeric, so the first such
                // field ends the sequence.
                o.getDouble("ToplamKm");
                o.getDouble("TamUcret");
                o.getDouble("OgrenciUcret");
                o.getDouble("OgretmenUcret");
                o.getDouble("SerbestUcret");
                o.getDouble("MinBakiyeOgrenci");
                o.getDouble("MinBakiyeOgretmen");
                o.getDouble("MinBakiyeTam");
                o.getDouble("MinBakiyeSerbest");
                o.getDouble("IadeOgrenci");
                o.getDouble("IadeOgretmen");
                o.getDouble("IadeTam");
                o.getDouble("IadeSerbest");
            } catch (Exception ex) {
                Log.e(TAG, "Fare response could not be read", ex);
            }
        }

    }
}
