package com.syratec.izmirbuyuksehirbelediyesi;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.syratec.ibbservice.IBBServiceAsyncTask;

/**
 * İzmir Tube screen, opened from the main menu: a WebView set up like WebViewCbsTestActivity that
 * loads the İzmir Tube page of the city portal.
 */
public class IzmirTubeWebViewActivity extends IbbBaseActivity {

    public WebView wb;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_izmir_tube_web_view);

        wb = (WebView) findViewById(R.id.myWebView);
        wb.loadUrl("http://www.city-portal.example/tr/IzmirTube");
        wb.setWebChromeClient(new WebChromeClient());
        wb.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void onAsyncTaskPreExecute(int processId, IBBServiceAsyncTask asynctask) {

    }

    @Override
    public void onAsyncTaskPostExecute(Object result, int processId) {

    }

}
