/*
 * Shows the detail text of one record fetched by the "kararId" extra. When NetworkUtil reports a
 * connection, onCreate starts GetJsons. Its background step stores the raw response in jsonString,
 * and its onPostExecute parses "KararDetay" on the main thread and renders it as HTML in a
 * TextView. With no connection nothing is fetched and the layout stays as inflated.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.network.NetworkUtil;
import com.syratec.util.HttpHandler;
import com.syratec.util.Util;


import org.json.JSONException;
import org.json.JSONObject;

public class MeclisKarariActivity extends IbbBaseActivity {

    /**
     * A final reference to the activity, read by the background task when it makes the service
     * call.
     */
    final Activity ctx = this;
    String jsonString = "";
    String TAG = getClass().getSimpleName();
    int _id = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meclis_karari);
        Intent i = getIntent();
        // A missing extra gives 0, which is appended to the request URL as is.
        this._id = i.getIntExtra("kararId", 0);

        if (NetworkUtil.isConnecting(this)) {
            GetJsons getJsons = new GetJsons();
            // onPostExecute runs after doInBackground has stored jsonString, so its check sees
            // the response.
            getJsons.execute();
        }
    }

    @Override
    public void onAsyncTaskPreExecute(int id, IBBServiceAsyncTask task) {

    }

    @Override
    public void onAsyncTaskPostExecute(Object result, int id) {

    }

    private class GetJsons extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            HttpHandler sh = new HttpHandler();

            String url = "https://apiservices.izmir.bel.tr/api/MeclisKararlari/" + MeclisKarariActivity.this._id;

            String jsonStr = sh.makeServiceCall(url,true, MeclisKarariActivity.this.ctx);

            // A null response leaves jsonString at "", which onPostExecute treats as nothing to
            // show.
            if (jsonStr != null) {

                try {
                    MeclisKarariActivity.this.jsonString = jsonStr ;
                } catch(Exception ex) {
                    Log.e(TAG," Ex" + ex.getStackTrace());
                }
            } else {
                Log.e(TAG, "Couldn't get info from server.");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try{
                // An empty response leaves the TextView as the layout set it.
                if(!Util.isNullOrEmpty(jsonString)){

                    JSONObject jsonObject = new JSONObject(jsonString);
                    String text = jsonObject.getString("KararDetay");
                    // The detail is wrapped in a small document with a UTF-8 meta tag before
                    // Html.fromHtml turns its tags into styled text.
                    String htmlString ="<html><head><meta charset='UTF-8'></head><body>" + text + "</body></html>";
                    TextView txtDetail = (TextView) findViewById(R.id.tvMeclisKarari);
                    txtDetail.setText(Html.fromHtml(htmlString));
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
