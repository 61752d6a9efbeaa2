package com.syratec.util;

import android.app.Activity;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP GET. Every overload returns the response body as text, or null when the request
 * fails (bad URL, no connection, an error status).
 */
public class HttpHandler {

    private static final String TAG = HttpHandler.class.getSimpleName();

    public HttpHandler() {
    }

    /**
     * GET without an Authorization header.
     */
    public String makeServiceCall(String reqUrl) {
        return makeServiceCall(reqUrl, (String) null);
    }

    /**
     * GET with "Authorization: Bearer token" when token is not null.
     */
    public String makeServiceCall(String reqUrl, String token) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(reqUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            if (token != null) {
                conn.setRequestProperty("Authorization", "Bearer " + token);
            }
            // The body is kept byte for byte, line breaks included.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e(TAG, "makeServiceCall: " + reqUrl + " " + e.getMessage());
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * With useToken the access token that SplashActivity stored from api/Token
     * (GetSettingsFromService.GetTokenId) is sent as the bearer token.
     */
    public String makeServiceCall(String reqUrl, boolean useToken) {
        return makeServiceCall(reqUrl, useToken ? GetSettingsFromService.GetTokenId() : null);
    }

    public String makeServiceCall(String reqUrl, boolean useToken, Activity ctx) {
        return makeServiceCall(reqUrl, useToken);
    }
}
