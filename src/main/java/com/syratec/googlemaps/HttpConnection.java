/*
 * Opens an HttpURLConnection to the given address, reads the whole response body into one string
 * and returns it. Any failure is logged and surfaces as an IOException, and the stream and
 * connection are released in the finally block either way.
 */
package com.syratec.googlemaps;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnection {

    public HttpConnection() {
    }

    /**
     * Reading data's from url
     */
    public String readUrl(String mapsApiDirectionsUrl) throws IOException {
        String data = "";
        InputStream istream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(mapsApiDirectionsUrl);

             urlConnection = (HttpURLConnection) url.openConnection();

             urlConnection.connect();
             istream = urlConnection.getInputStream();
             BufferedReader reader = new BufferedReader(new InputStreamReader(istream));
             StringBuffer stringBuffer = new StringBuffer();
             String line = "";

             // readLine drops line terminators, so lines are joined with nothing between them: a
             // body of "a\nb" comes back as "ab".
             while( (line = reader.readLine()) != null)
                stringBuffer.append(line);

             data = stringBuffer.toString();

             reader.close();
        }
        catch(Exception e) {
            Log.d("Exception while reading url", e.toString());
            // Other exceptions, such as a ClassCastException when the address is not HTTP, are
            // wrapped, so callers only handle IOException.
            throw (e instanceof IOException) ? (IOException) e : new IOException(e);
        }
        finally {
            // Closing can throw IOException too, and IOException is the only exception this method lets out.
            if (istream != null)
                istream.close();
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        return data;
    }

}
