/*
 * Shows a KVKK text fetched from a backend URL and returns the user's acceptance or refusal to the
 * caller as the activity result. onCreate starts GetKVKK, which downloads the text off the UI
 * thread into the KvKK field and renders it as HTML when it finishes. The accept and refuse
 * buttons are enabled only while the scroll view sits exactly at its bottom, and each one finishes
 * the screen with RESULT_OK or RESULT_CANCELED.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.util.HttpHandler;
import com.syratec.util.ScrollViewExt;


public class HizmetRehberiHimKvkkActivity extends IbbBaseActivity {


    final Activity ctx = this;
    String TAG = this.getClass().getSimpleName();
    /**
     * Written on the background thread in doInBackground and read on the UI thread, first by
     * onCreate while it is still empty and later by onPostExecute.
     */
    String KvKK = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hizmet_rehberi_him_kvkk);

        // The TextView below is filled again in onPostExecute once KvKK holds the downloaded
        // text, or null.
        new GetKVKK().execute();
        TextView txt = (TextView) findViewById(R.id.txtHimKvkk);
        txt.setText(Html.fromHtml("<html><head><meta charset='UTF-8'></head><body>" + KvKK + "<br/><br/><br/></body></html>"));

        final Button btnKabul = (Button) findViewById(R.id.btnKabul);
        btnKabul.setOnClickListener(view -> {
            KvkkKabul();
        });
        final Button btnRed = (Button) findViewById(R.id.btnRed);
        btnRed.setOnClickListener(view -> KvkkRed());

        ScrollViewExt scrlViewkvkk;
        scrlViewkvkk = (ScrollViewExt) findViewById(R.id.scrlKvkk);
        // The buttons are re-evaluated on every scroll event. diff is the last child's bottom
        // minus the visible bottom edge: with a child bottom of 2000, a view height of 800 and
        // scrollY 1200 it is 0 and both buttons are enabled, while scrolling back up to 1100 makes
        // it 100 and disables them again.
        scrlViewkvkk.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {
            View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
            int diff = (view.getBottom() - (scrollView.getHeight() + scrollView
                    .getScrollY()));
            if (diff == 0) {
                btnKabul.setEnabled(true);
                btnRed.setEnabled(true);
            } else {
                btnKabul.setEnabled(false);
                btnRed.setEnabled(false);
            }
        });
    }

    /**
     * HizmetRehberiHimMailGonderActivity treats RESULT_OK under its KVKK request code as
     * acceptance and any other result, including the RESULT_CANCELED from a back press, as
     * refusal.
     */
    protected void KvkkKabul() {
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    protected void KvkkRed() {
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();
    }

    @Override
    public void onAsyncTaskPreExecute(int from, IBBServiceAsyncTask task) {

    }

    private class GetKVKK extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            KvKK = sh.makeServiceCall("https://backend.example/api/kvkk",false,ctx);
            if (KvKK == null) Log.e(TAG, "doInBackground:KVKK: KVKK Metni okunamadı.");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            TextView txt = (TextView) findViewById(R.id.txtHimKvkk);
            txt.setText(Html.fromHtml("<html><head><meta charset='UTF-8'></head><body>" + KvKK + "<br/><br/><br/></body></html>"));
        }
    }

    @Override
    public void onAsyncTaskPostExecute(Object result, int from) {

    }
}
