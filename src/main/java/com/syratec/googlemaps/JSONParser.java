package com.syratec.googlemaps;

import android.util.Log;

import java.io.IOException;

/**
 * Fetches the directions JSON for DrawPathTask.
 */
public class JSONParser {

    /**
     * The response text, or null when nothing could be read.
     */
    public static String getJSONFromUrl(String url) {
        try {
            String data = new HttpConnection().readUrl(url);
            return data.isEmpty() ? null : data;
        } catch (IOException e) {
            Log.e(JSONParser.class.getSimpleName(), "getJSONFromUrl: " + e.getMessage());
            return null;
        }
    }
}
