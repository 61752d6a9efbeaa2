/*
 * Fetches one event's JSON from the same endpoint as the other detail screen, using its own
 * AsyncTask. doInBackground stores the response body in jsonString, and onPostExecute then maps it
 * with Gson onto a KulturSanatDetayEntity on the main thread. The async callbacks from the base
 * activity are left empty.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.syratec.entity.KulturSanatDetayEntity;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.util.HttpHandler;

public class KulturSanatEtkinlikDetayActivity extends IbbBaseActivity {

    int EtkinlikId;
    String jsonString = "";
    final Activity ctx = this;
    String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kultursanat_belediyedetay);

        // Defaults to 0 when the extra is absent, and that value is still appended to the URL.
        EtkinlikId = getIntent().getIntExtra("etkinlikID", 0);

        try {

            new GetJsons().execute();



        } catch (Exception ex) {
            Log.e("KulturSanatDetay", "onCreate: ", ex);
        }


    }


    // Asynctask JSONDATA Class
    private class GetJsons extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler httpHandler = new HttpHandler();

            // Making a request to url and getting response
            String url = "https://apiservices.citycouncil.example/api/KulturSanatEtkinlik/" + EtkinlikId;
            String jsonStr;

            // A null response leaves jsonString empty; onPostExecute runs in either case.
            jsonStr = httpHandler.makeServiceCall(url, true, ctx);

            // Logs the whole body at error level, or 'null' when the call failed.
            Log.e(TAG, "Response from url: " + jsonStr);

            if (jsonStr != null) {
                try {
                    jsonString = jsonStr;


                } catch (Exception ex) {
                    Log.e(TAG, "JSON Ex" + ex.getStackTrace());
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
                // Malformed JSON makes Gson throw a JsonSyntaxException, which is caught and
                // logged below.
                KulturSanatDetayEntity kulturSanat = new Gson().fromJson(jsonString, KulturSanatDetayEntity.class);
            } catch (Exception ex) {
                Log.e("KulturSanatDetay", "onPostExecute: ", ex);
            }


        }
    }

    @Override
    public void onAsyncTaskPreExecute(int requestCode, IBBServiceAsyncTask iibbServiceAsyncTask) {

    }

    @Override
    public void onAsyncTaskPostExecute(Object object, int requestCode) {

    }
}
