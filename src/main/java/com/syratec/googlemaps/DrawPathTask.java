package com.syratec.googlemaps;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.syratec.izmirbuyuksehirbelediyesi.HaritaActivty;
import com.syratec.izmirbuyuksehirbelediyesi.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DrawPathTask
 * Asynchronous task for grab directions from a web service and decode with it to draw a directional path from source position to target position
 */
public class DrawPathTask extends AsyncTask<String, String, String> {

    /** Context (source) */
    private Activity context;
    /** GoogleMap object */
    private GoogleMap mMap;


    public DrawPathTask(Activity activity, GoogleMap googleMap) {
        context = activity;
        mMap = googleMap;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Expects five strings in this order: source latitude, source longitude, target latitude,
     * target longitude, transportation mode. Fewer throw ArrayIndexOutOfBoundsException on the
     * worker thread.
     */
    protected String doInBackground(String... parameters) {
        String srcLatitude = parameters[0], srcLongitude = parameters[1];
        String trgLatitude = parameters[2], trgLongitude = parameters[3];
        String transportationMode = parameters[4];

        /** An URL of consuming directions web service .. */
        String url = makeURL(srcLatitude, srcLongitude, trgLatitude, trgLongitude, transportationMode);

        /** Get response from web service */
        String response = JSONParser.getJSONFromUrl(url);
        Log.i(DrawPathTask.class.getSimpleName(), "Response---->" + response);

        /** Result of asynchronous task is passed to onPostExecute */
        return response;
    }

    /**
     * Runs on the UI thread, where adding polylines to the map has to happen. A null response
     * draws nothing and leaves the lines list untouched.
     */
    protected void onPostExecute(String result) {

        if(result != null)
          drawPath(result);

        super.onPostExecute(result);
    }

    /**
     * Make a URL connecting to directions web service
     * @param srcLatitude Source Latitude
     * @param srcLongitude Source Longitude
     * @param destLatitude  Destination Latitude
     * @param destLongitude Destination longitude
     * @param transportationMode Transportation mode
     * @return String formed URL
     */
    private String makeURL(String srcLatitude, String srcLongitude, String destLatitude, String destLongitude, String transportationMode) {
        // The parts are concatenated without URL encoding, so each argument must already be a
        // plain coordinate or mode token.
        String urlString = "http://maps.googleapis.com/maps/api/directions/json?";
        urlString += "origin=" + srcLatitude + "," + srcLongitude;//from
        urlString += "&destination=" + destLatitude + "," + destLongitude;//to
        urlString += "&sensor=false&mode=" + transportationMode + "&alternatives=true";
        return urlString;
    }

    /**
     * Decode an encoded polyline string to Polyline points
     * @param encoded Encoded polyline string
     * @return List of LatLng points represent source of directional path
     */
    private List<LatLng> decodePoly(String encoded) {

        List<LatLng> poly = new ArrayList<LatLng>();
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;
        while (index < len) {

            /** For the latitude */
            int b, shift = 0, result = 0;
            // Each character carries 5 bits after subtracting 63. A chunk of 0x20 or more means
            // another chunk follows, and chunks are joined low bits first.
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);

            // Zigzag sign: an odd result is negative. For example, 3 gives ~1 = -2 and 4 gives 2.
            int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            // Encoded values are deltas from the previous point, so points must be decoded in
            // order from the start of the string.
            lat += dlat;

            /** For the longitude */
            shift = 0;
            result = 0;
            do {
                // A string that ends in the middle of a value throws
                // StringIndexOutOfBoundsException, which drawPath does not catch.
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);

            int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lng += dlng;

            // Coordinates are stored as degrees times 1e5, so an accumulated 3842345 becomes
            // 38.42345.
            LatLng p = new LatLng((((double) lat / 1E5)),
                    (((double) lng / 1E5)));

            poly.add(p);
        }

        return poly;
    }


    /**
     * The shared list is replaced before parsing, so after a failed parse it is empty. Lines drawn
     * earlier stay on the map but are no longer in the list.
     */
    public void drawPath(String result) {
        try {
            /** Initializing a new lines list data source */
            HaritaActivty.lines = new ArrayList<>();

            /** Tranform string into JSONObject */
            final JSONObject json = new JSONObject(result);
            // Only the first route is drawn. An empty routes array throws JSONException, which is
            // caught, logged and reported with a toast, so nothing is drawn.
            JSONObject routes = json.getJSONArray("routes").getJSONObject(0);
            JSONObject overviewPolylines = routes.getJSONObject("overview_polyline");
            String encodedString = overviewPolylines.getString("points");

            /** Decoding polyline points */
            List<LatLng> pointsList = decodePoly(encodedString);

            /** Draw polyline by list of points */
            for(int i = 0; i < pointsList.size() - 1; i ++){
                // Each consecutive pair becomes one two-point polyline, so n points give n-1 lines
                // and fewer than two points give none.
                LatLng src = pointsList.get(i);
                LatLng dest = pointsList.get(i+1);

                /** Configure polyline */
                Polyline line = mMap.addPolyline(new PolylineOptions().add(
                       new LatLng(src.latitude, src.longitude),
                       new LatLng(dest.latitude, dest.longitude) )
                       .width(4).color(Color.BLUE).geodesic(true) );

                /** Insert new polyline to data source */
                HaritaActivty.lines.add(line);
            }
        }catch (JSONException e) {
            Log.e(DrawPathTask.class.getSimpleName(), "Could not parse directions response", e);
            Toast.makeText(context, R.string.str_HataOlustuTekrarDeneyin, Toast.LENGTH_SHORT).show();
        }
    }



}
