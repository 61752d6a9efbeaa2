/*
 * Shows a profile page loaded from a web service. When a network is available it opens a
 * cancelable progress dialog and starts GetJsons. GetJsons downloads a JSON-quoted HTML string in
 * the background, then on the UI thread removes the surrounding quotes and escapes, wraps the text
 * in a minimal HTML page and loads it into the WebView. The dialog is hidden in a finally block.
 * Without a network, a base-class dialog is shown instead.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;

import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.network.NetworkUtil;
import com.syratec.util.HttpHandler;
import com.syratec.util.Util;


public class BaskanActivity extends IbbBaseActivity {


    private Activity context;
    private TextView txtBaskanIsim,txtBaskanUnvan;
    String TAG = getClass().getSimpleName();
    /**
     * Written in doInBackground and read in onPostExecute. AsyncTask makes the background write
     * visible to the UI-thread callback. It stays "" when the request fails, which skips the
     * rendering.
     */
    String resultString = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_baskan);

        if (NetworkUtil.isConnecting(this)) {
            showProgressDialogCancelable(R.string.lutfen_bekleyiniz, R.string.lutfen_bekleyiniz, true, true);

            // GetJsons fills resultString in the background and parses it in onPostExecute.
            new GetJsons().execute();
        } else {
            ShowNetworkControlWithBackPressDialog();
        }
    }
    /**
     * Html.fromHtml parses the markup and toString drops the tags, returning only the text
     * content.
     */
    public String stripHtml(String strValue) {
        return Html.fromHtml(strValue).toString();
    }
    @Override
    public void onAsyncTaskPreExecute(int progressBarTag, IBBServiceAsyncTask ibbServiceAsyncTask) {
        // These base-class callbacks manage a dialog for IBBServiceAsyncTask requests. GetJsons
        // shows and hides its own dialog directly instead.
        showProgressDialogCancelable(ibbServiceAsyncTask, R.string.bilgiler_aliniyor, R.string.lutfen_bekleyiniz, true, true);
    }

    @Override
    public void onAsyncTaskPostExecute(Object jsonString, int tag) {
        hideProgressDialog();
    }

    private class GetJsons extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // The language path segment is always "tr" here, whatever the device locale.
            String surl = String.format("https://apiservices.belediye.example/api/%s/BaskanOzgecmis/", "tr");
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(surl, true, context);
            if (jsonStr != null) {
                try {

                    resultString = jsonStr;
                } catch (Exception ex) {
                    Log.e(TAG, " Ex" + ex.getStackTrace());
                }
            } else {
                Log.e(TAG, "Couldn't get info from server.");

            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if(!Util.isNullOrEmpty(resultString)) {
                    // The body arrives as a JSON string literal, so the first and last characters
                    // are its quotes. Example: the raw body "A\r\nB" (with literal backslashes)
                    // becomes A\r\nB, the escaped-newline replace turns it into A<br/>B, and then
                    // leftover quote and backslash characters are removed.
                    resultString = resultString.substring(1);
                    resultString = resultString.substring(0, resultString.length() - 1);
                    // Both real CRLF pairs and their escaped text form become <br/>. A single pass
                    // then collapses each adjacent pair of breaks into one.
                    resultString = resultString.replace("\r\n", "<br/>");
                    resultString = resultString.replace("\\r\\n", "<br/>");
                    resultString = resultString.replace("<br/><br/>", "<br/>");
                    resultString = resultString.replace("\"", "");
                    resultString = resultString.replace("\\", "");
                    // The style rule shrinks images to the WebView width while keeping their
                    // aspect ratio.
                    String additionStrings = "<html><head><style>img{max-width: 100%; width:auto; height: auto;}</style></head>" +
                            "<body>";
                    String htmlString = additionStrings + resultString + "</body></html>";
                    WebView wv = (WebView) findViewById(R.id.wvBaskan);
                    wv.getSettings().setJavaScriptEnabled(true);
                    wv.getSettings().setDefaultTextEncodingName("UTF-8");
                    wv.getSettings().setDefaultFontSize(18);
                    // No base URL is given, so relative links and images in the content have
                    // nothing to resolve against.
                    wv.loadDataWithBaseURL(null, htmlString, "text/html", "UTF-8", null);
                }
            } finally {
                // Runs even if the string handling or the WebView setup throws, so the dialog
                // opened in onCreate is closed in every case.
                hideProgressDialog();
            }
        }
    }

}
