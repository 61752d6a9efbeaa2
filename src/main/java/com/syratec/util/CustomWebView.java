/*
 * A WebChromeClient that shows JavaScript alert() messages in an AppCompat dialog with an OK
 * button.
 */
package com.syratec.util;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

public class CustomWebView extends WebChromeClient {

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

        new AlertDialog.Builder(view.getContext()).setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> {
                })
                .create().show();
        // Confirmed at once, before the user taps OK, so the page's script resumes immediately.
        result.confirm();
        return true;
    }
}
