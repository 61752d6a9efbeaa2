/*
 * Opens a fixed camera map page in a full-screen WebView with JavaScript enabled, letting the
 * user's rotation setting decide orientation.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.syratec.ibbservice.IBBServiceAsyncTask;

public class WebViewCbsTestActivity extends IbbBaseActivity {

    public WebView wb;
    final Activity ctx = this;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate ( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cbstest);
        // SCREEN_ORIENTATION_FULL_USER exists only from API 18 (JELLY_BEAN_MR2), hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        }

        wb = (WebView)findViewById(R.id.myWebView);
        wb.loadUrl("https://cbs.municipality.example/cbsuygulamalar/sehirportalicbsapi/Kameralar.aspx");

        // A plain WebChromeClient lets the page's JavaScript dialogs, title and progress events be
        // handled.
        wb.setWebChromeClient(new WebChromeClient());

        wb.getSettings().setJavaScriptEnabled(true);

    }

    /**
     * Left empty because this screen starts no service tasks.
     */
    @Override
    public void onAsyncTaskPreExecute(int processId, IBBServiceAsyncTask asynctask) {

    }

    @Override
    public void onAsyncTaskPostExecute(Object result, int processId) {

    }

}
