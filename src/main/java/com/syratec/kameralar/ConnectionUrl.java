/*
 * Sends HTTP requests for the camera screens. openConnectionUrl configures a POST connection
 * through getHttpURLConnection, reads the whole body as UTF-8 and hands it to an IReceiver.
 * Instead of throwing, it returns a short error name. getBitMapFromUrl downloads an image and
 * scales it to a 100 by 100 bitmap. Both timeouts come from TIME_OUT.
 */
package com.syratec.kameralar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;

public class ConnectionUrl {
    private static final String TAG = "ConnectionUrl";

    /**
     * Read once from Session when the class is first initialized, so later changes to that setting
     * don't reach this class; used as both connect and read timeout, in milliseconds.
     */
    private static final int TIME_OUT = Session.getInstance().getSERVICE_TIMEOUT_DURATION();


    //HTTP post to server
    /* Servera git ve orada doldurduğu liste istenilen yere döndürülsün*/
    public String
    openConnectionUrl(IReceiver iReceiver, String url) {

        HttpURLConnection con = null;
        InputStream connectionIs = null;
        // Stays null on success, so a null return means the body reached the receiver; otherwise
        // it names the exception, e.g. a read timeout returns "SocketTimeoutException".
        String errorMessage = null;

        try {
            con = getHttpURLConnection(url);
            // getInputStream is where the request is actually sent, so connection, timeout and
            // host errors surface here.
            connectionIs = new BufferedInputStream( con.getInputStream());
            final String response_str = IOUtils.toString(connectionIs, "UTF-8");
            if (response_str == null) {
                Log.d(TAG, "response is null ");
            }
            else {
                iReceiver.fillList(response_str);
            }

        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            errorMessage = "SocketTimeoutException";
        } catch (EOFException e) {
            e.printStackTrace();
            errorMessage = "EOFException";
        } catch (UnknownHostException e) {
            e.printStackTrace();
            errorMessage = "UnknownHostException";
        } catch (JSONException e) {
            e.printStackTrace();
            errorMessage = "JSONException";
        } catch (IOException e) {
            // The IOException subclasses above are matched first; any other I/O failure, such as a
            // MalformedURLException from getHttpURLConnection, ends here.
            e.printStackTrace();
            errorMessage = "IOException";
        }

        finally {
            if (con != null) {
                con.disconnect();
            }

            if (connectionIs != null) {
                try {
                    connectionIs.close();
                } catch (IOException e) {
                    // A failed close overwrites any earlier error name and turns a success into
                    // "IOException".
                    errorMessage = "IOException";
                }
            }
        }

        return errorMessage;

    }

    /**
     * Uses a plain URLConnection with default settings, not TIME_OUT. It returns null when the
     * stream is missing, decoding yields null or an IOException occurs; otherwise it returns a
     * filtered copy scaled to 100 by 100.
     */
    public Bitmap getBitMapFromUrl(final String url) throws IOException {
        Bitmap bitmap = null;
        InputStream inputStream;
        try {
            URLConnection con = new URL(url).openConnection();
            con.connect();
            inputStream = con.getInputStream();

            if (inputStream != null) {
                final BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                bitmap = BitmapFactory.decodeStream(bufferedInputStream);
                bufferedInputStream.close();
                inputStream.close();
            }
            if (bitmap == null) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }

        return Bitmap.createScaledBitmap(bitmap, 100, 100, true);
    }

    /**
     * Only configures the connection; nothing is sent until the caller opens its input stream.
     */
    private HttpURLConnection getHttpURLConnection(String urlCalistirici) throws IOException {
        URL serviceUrl = null;
        try {
            serviceUrl = new URL(urlCalistirici);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw e;
        }

        // This setter is static, so it changes the default for every HttpURLConnection created
        // afterwards in the process.
        HttpURLConnection.setFollowRedirects(false);
        HttpURLConnection con = (HttpURLConnection) serviceUrl.openConnection();
        con.setConnectTimeout(TIME_OUT);
        con.setReadTimeout(TIME_OUT);

        // post request
        con.setRequestMethod("POST");
        con.setUseCaches(false);
        // Asks the server to close the socket after the response, so each call opens a fresh
        // connection.
        con.setRequestProperty("Connection", "close");

        return con;
    }
}
