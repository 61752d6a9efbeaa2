/*
 * Shows one tram line's stops and route on a Google map, plus a timetable dialog, for the
 * line-direction id passed in the intent extra "hatId". onCreate starts two background fetches.
 * The first stores station JSON in jsonString, and its callback requests the map and wires the two
 * buttons. The second stores timetable JSON in jsonStringSefer and parses it into three day lists.
 * When the map is ready, YonKontroluYaparakYoluCiz fetches the stations again, then the
 * single-interval timetable, then parses, draws, sets the title, hides the progress dialog and
 * enables the location layer. All of these steps share the activity's fields and run on the main
 * thread from onPostExecute.
 */
package com.syratec.ulasim;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.izmirbuyuksehirbelediyesi.IbbBaseActivity;
import com.syratec.izmirbuyuksehirbelediyesi.R;
import com.syratec.util.HttpHandler;
import com.syratec.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own map callback, so drawing starts only from onMapReady, which is reachable
 * only after a non-empty station response has led to getMapAsync.
 */
public class UlasimTramvaySeferActivity extends IbbBaseActivity implements OnMapReadyCallback
{

    /**
     * Null until onMapReady; ParseEntity, DrawRoad and SetMyCurrentLocation dereference it, so
     * they run only in chains started after that point.
     */
    GoogleMap googleMap;
    /**
     * Line-direction id, 1 to 4 per the titles: 1 and 2 are the two directions of one line, 3 and
     * 4 of the other. Each request path appends it, so a fetch uses whatever value it holds when
     * doInBackground runs.
     */
    int hatId;
    /**
     * Raw station JSON, written on the worker thread only when the response is non-null, so a
     * failed fetch leaves the previous value in place.
     */
    String jsonString;
    String TAG = getClass().getSimpleName();
    List<TramvayDurakEntity> tramvayDurakEntityList;
    final Activity ctx = this;
    /**
     * Keeps the first draw from switching direction; it is cleared only at the end of a first
     * chain that parsed without a JSONException.
     */
    Boolean firstLoad = true;

    private final static int MY_PERMISSION_ACCESS_COARSE_LOCATION = 11;
    private final static int MY_PERMISSION_ACCESS_FINE_LOCATION = 12;

    /**
     * True while hatId is the first direction of its line (1 or 3), and flipped together with
     * hatId.
     */
    Boolean yonKontrol = true;

    /**
     * Filled by GetJsonsSeferSaati from the first row of its response.
     */
    String SeferSaati="";

    /**
     * Timetable rows with TarifeId 1, shown under the "Haftaiçi" heading;
     * ReadSeferSaatleriFromJson only appends to these lists.
     */
    List<String> tramvaySeferHaftaici = new ArrayList<String>();

    /**
     * Rows with TarifeId 2, shown under the "Cumartesi" heading.
     */
    List<String> tramvaySeferCumartesi = new ArrayList<String>();
    /**
     * Rows with TarifeId 3, shown under the "Pazar" heading.
     */
    List<String> tramvaySeferPazar = new ArrayList<String>();
    /**
     * Raw timetable JSON from GetJsonsSeferSaatiV2; it stays "" when that fetch returns null.
     */
    String jsonStringSefer = "";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ulasim_tramvaysefer);

        // The dialog stays up until hideProgressDialog runs at the end of a draw chain.
        showProgressDialogCancelable(R.string.lutfen_bekleyiniz, R.string.lutfen_bekleyiniz, true, true);


        Intent intent = getIntent();

        hatId = intent.getIntExtra("hatId",0);
        // hatId 2 or 4 gives false and 1 or 3 gives true. A missing extra gives 0 and therefore
        // true, but 0 matches neither pair in YonKontroluYaparakYoluCiz, so it never switches.
        yonKontrol = hatId != 2 && hatId != 4;

        GetJsons getJsons = new GetJsons();
        // onPostExecute runs this once the background fetch finishes, so jsonString is already
        // filled (or still null) when checked below.
        getJsons.tamamlandi = () -> {
        try{

            if(!Util.isNullOrEmpty(jsonString))
            {


                SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapTramvayGuzergah);
                // The draw chain starts in onMapReady, so the map is requested only once station
                // data exists.
                mapFragment.getMapAsync(UlasimTramvaySeferActivity.this);

                ImageButton imgTramvayYonDegistir = (ImageButton) findViewById(R.id.imgTramvayYonDegistir);
                imgTramvayYonDegistir.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v)
                    {

                        // After the first load this flips the direction and redraws. While
                        // firstLoad is still true, it reloads the same direction instead.
                        YonKontroluYaparakYoluCiz();

                    }
                });

                ImageButton imgTramvaySeferSaatleri = (ImageButton) findViewById(R.id.imgTramvaySeferSaatleri);
                imgTramvaySeferSaatleri.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v)
                    {


                        try {


                            // With empty lists the dialog shows only the three bold headings, for
                            // example when the timetable fetch failed.
                            StringBuilder sb = new StringBuilder();

                            sb.append("<b>Haftaiçi</b>").append("<br/>");

                            for(int i=0;i<tramvaySeferHaftaici.size();i++)
                            {
                                sb.append( tramvaySeferHaftaici.get(i)).append("<br/>");
                            }

                            sb.append("<b>Cumartesi</b>").append("<br/>");

                            for(int i=0;i<tramvaySeferCumartesi.size();i++)
                            {
                                sb.append( tramvaySeferCumartesi.get(i)).append("<br/>");
                            }

                            sb.append("<b>Pazar</b>").append("<br/>");

                            for(int i=0;i<tramvaySeferPazar.size();i++)
                            {
                                sb.append( tramvaySeferPazar.get(i)).append("<br/>");
                            }

                            // Html.fromHtml(String, int) exists from API 24 (N); older devices use
                            // the one-argument form.
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                                ShowAlertDialog(ctx, "Tramvay Seferleri", Html.fromHtml(sb.toString(), Html.FROM_HTML_MODE_LEGACY));
                            } else {

                                ShowAlertDialog(ctx, "Tramvay Seferleri", Html.fromHtml(sb.toString()));
                            }




                        } catch (Exception e)
                        {
                            Log.e(TAG, "onCreateTramvaySeferV2Parse: ",e );
                        }
                    }
                });
            }
            else
            {
                ShowAlertDialog(ctx, 1, 1, false, false);
            }

        }catch (Exception e) {
            Log.e(TAG, "onCreate: ", e);
        }
        };
        // execute() uses AsyncTask's serial executor, so this station fetch runs in the background
        // before the timetable fetch below starts.
        getJsons.execute();

        // The timetable is fetched only here, so switching direction later does not refresh the
        // three day lists; they keep the hatId read in onCreate.
        new GetJsonsSeferSaatiV2().execute();
    }

    /**
     * Parses jsonStringSefer into the three day lists by TarifeId. Any exception is logged, which
     * stops the loop but keeps the rows already added.
     */
    public void ReadSeferSaatleriFromJson()
    {
        try{

            if (!Util.isNullOrEmpty(jsonStringSefer))
            {
                JSONArray jsonArray = new JSONArray(jsonStringSefer);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject c = jsonArray.getJSONObject(i);
                    int TarifeId = c.getInt("TarifeId");
                    double aralik = c.getDouble("Aralik");
                    String BaslangicSaati = c.getString("BaslangicSaati");
                    // Drops the last three characters, so "06:00:00" becomes "06:00". A value
                    // shorter than three characters throws, and the catch below ends parsing.
                    BaslangicSaati = BaslangicSaati.substring(0,BaslangicSaati.length()-3);
                    String BitisSaati = c.getString("BitisSaati");
                    BitisSaati = BitisSaati.substring(0,BitisSaati.length()-3);

                    // "&emsp;" is an HTML entity rendered by Html.fromHtml in the schedule dialog.
                    // Aralik is a double, so a row reads like "06:00 - 07:30 arası 10.0 dk.".
                    String saat = "&emsp;" + BaslangicSaati + " - " + BitisSaati + " arası " + aralik + " dk.";

                    // A TarifeId other than 1, 2 or 3 is read but ignored.
                    if (TarifeId == 1)
                        tramvaySeferHaftaici.add(saat);
                    if (TarifeId == 2)
                        tramvaySeferCumartesi.add(saat);
                    if (TarifeId == 3)
                        tramvaySeferPazar.add(saat);

                }
            }

        }catch (Exception e )
        {
            Log.e(TAG,"onCreate: ",e);
        }

    }

    /**
     * Switches hatId to the other direction of the same line (except on first load), then fetches
     * stations and the interval and redraws. The two fetches run one after the other because the
     * second is started from the first one's callback.
     */
    public void YonKontroluYaparakYoluCiz()
    {
        if(!firstLoad) {
            // Example: hatId 1 with yonKontrol true becomes 2 and false. The next check then sees
            // 2, so the 3/4 block does not flip it again.
            if (hatId == 1 || hatId == 2) {
                if (yonKontrol) {
                    hatId = 2;
                    yonKontrol = false;
                } else {
                    hatId = 1;
                    yonKontrol = true;
                }
            }
            // This block runs separately from the 1/2 block; because hatId was already moved into
            // 1 or 2 there, the two blocks never both apply.
            if (hatId == 3 || hatId == 4) {
                if (yonKontrol) {
                    hatId = 4;
                    yonKontrol = false;
                } else {
                    hatId = 3;
                    yonKontrol = true;
                }
            }

            // get the tramvay durak entitiy list
            GetJsons getJsons = new GetJsons();
            // Starts the interval fetch only after the station fetch finishes, so the parse below
            // reads the jsonString for the new hatId (or the old one if that fetch failed).
            getJsons.tamamlandi = () -> {

            // get the seefer saatleri from api
            GetJsonsSeferSaati getJsonsSeferSaati = new GetJsonsSeferSaati();
            getJsonsSeferSaati.tamamlandi = () -> {
            // Only JSONException is caught here. A NumberFormatException from a bad coordinate in
            // ParseEntity or DrawRoad propagates out of the callback.
            try{

            // read the json string and create list of tramvay durak entity
            ReadTramvayDurakFromJson();

            // parse the enntity list and create latlng list
            ParseEntity();

            // draw the road to map from latlng list
            DrawRoad();

            // set the title on top of the map
            SetBaslikFromHatId();

            // hide the progress dialog
            hideProgressDialog();

            // enable the my-location layer
            SetMyCurrentLocation();
            }catch (JSONException e ) {
                e.printStackTrace();
            }
            };
            getJsonsSeferSaati.execute();
            };
            getJsons.execute();
        }
        else
        {
            // get the tramvay durak entitiy list
            GetJsons getJsons = new GetJsons();
            getJsons.tamamlandi = () -> {

            // get the seefer saatleri from api
            GetJsonsSeferSaati getJsonsSeferSaati = new GetJsonsSeferSaati();
            getJsonsSeferSaati.tamamlandi = () -> {
            try{

            // read the json string and create list of tramvay durak entity
            ReadTramvayDurakFromJson();

            // parse the enntity list and create latlng list
            ParseEntity();

            // draw the road to map from latlng list
            DrawRoad();

            // set the title on top of the map
            SetBaslikFromHatId();

            // Set after drawing, so a JSONException earlier in this block leaves firstLoad true
            // and the next button press reloads without switching direction.
            firstLoad = false;

            // hide the progress dialog
            hideProgressDialog();

            // enable the my-location layer
            SetMyCurrentLocation();
            }catch (JSONException e ) {
                e.printStackTrace();
            }
            };
            getJsonsSeferSaati.execute();
            };
            getJsons.execute();
        }
    }

    @Override
    public void onAsyncTaskPreExecute(int count, IBBServiceAsyncTask task)
    {

    }

    @Override
    public void onAsyncTaskPostExecute(Object result, int taskId)
    {

    }

    @Override
    public void onMapReady(GoogleMap map)
    {
        // Stores the map before drawing, because every drawing method reads this field.
        googleMap = map;

        //show all stops in the line
        YonKontroluYaparakYoluCiz();
    }

    /**
     * Builds a new list on each call, so a reload replaces the stops instead of adding to them.
     * Each array element must have Adi, IstasyonId, LokasyonX and LokasyonY, or getString throws
     * JSONException.
     */
    public void ReadTramvayDurakFromJson() throws JSONException
    {
        tramvayDurakEntityList = new ArrayList<>();

        JSONArray jsonArray = new JSONArray(jsonString);
        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject c = jsonArray.getJSONObject(i);
            TramvayDurakEntity tramvayDurakEntity = new TramvayDurakEntity();
            tramvayDurakEntity.Adi = c.getString("Adi");
            tramvayDurakEntity.IstasyonId = c.getString("IstasyonId");
            tramvayDurakEntity.KoordX=c.getString("LokasyonX");
            tramvayDurakEntity.KoordY=c.getString("LokasyonY");

            tramvayDurakEntityList.add(tramvayDurakEntity);
        }
    }

    /**
     * Adds a default marker per stop and a red polyline, treating KoordY as latitude and KoordX as
     * longitude. It ends by setting the title. A non-numeric coordinate throws
     * NumberFormatException.
     */
    public void ParseEntity()
    {

        LatLng latLng;

        List<LatLng> lstPoints = new ArrayList<LatLng>();
        PolylineOptions polylineOptions = new PolylineOptions();

        if(tramvayDurakEntityList!=null) {

            for (int i = 0; i<tramvayDurakEntityList.size();i++)
            {

                TramvayDurakEntity tramvayDurakEntity = tramvayDurakEntityList.get(i);

                double latitude = Double.parseDouble(tramvayDurakEntity.KoordY);
                double longitude = Double.parseDouble(tramvayDurakEntity.KoordX);
                latLng = new LatLng(latitude, longitude);

                lstPoints.add(latLng);
                Marker tmpMarker = googleMap.addMarker(new MarkerOptions().position(latLng).title(tramvayDurakEntity.Adi));
                tmpMarker.setTag(0);
            }

            //Draw polyline
            polylineOptions.addAll(lstPoints);
            polylineOptions.width(3);
            polylineOptions.color(Color.RED);

            // No polyline is added for an empty list, though the title is still set below.
            if(lstPoints.size()!=0)
                googleMap.addPolyline(polylineOptions);

        }

        SetBaslikFromHatId();
    }

    /**
     * Any hatId other than 1 to 4 leaves the text as the layout sets it.
     */
    public void SetBaslikFromHatId()
    {
        TextView tv = (TextView) findViewById(R.id.textViewBaslikTramvay);
        if(hatId==1) tv.setText("Fahrettin Altay - Halkapınar");
        if(hatId==2) tv.setText("Halkapınar - Fahrettin Altay");
        if(hatId==3) tv.setText("Alaybey - Ataşehir");
        if(hatId==4) tv.setText("Ataşehir - Alaybey");
    }

    public void DrawRoad()
    {

        // Removes every marker and polyline, including those ParseEntity just added, so after the
        // chain only this method's pins and line remain.
        this.googleMap.clear();
        PolylineOptions polylineOptions = new PolylineOptions().width(3).color(Color.RED);
        TramvayDurakEntity tramvayDurakEntity;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        // Loaded once and shared by all markers.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.tramvay_map_pin_yslt);

        for (int i = 0, l=tramvayDurakEntityList.size(); i < l; i++)
        {
            tramvayDurakEntity = tramvayDurakEntityList.get(i);

            // LatLng takes latitude then longitude, so KoordX is used as the latitude here.
            LatLng latLng = new LatLng(Double.parseDouble(tramvayDurakEntity.KoordX), Double.parseDouble(tramvayDurakEntity.KoordY));

            MarkerOptions markerOptions = new MarkerOptions().position(latLng).title("Durak Adı: " + tramvayDurakEntity.Adi)
                    .icon(bitmapDescriptor);

            // Each marker opens its info window. Google Maps shows one window at a time, so the
            // last stop's window stays open.
            this.googleMap.addMarker(markerOptions).showInfoWindow();

            builder.include(markerOptions.getPosition());
            polylineOptions.add(latLng);
        }

        // LatLngBounds.Builder.build() throws IllegalStateException when no point was included, so
        // an empty list returns here, after clear() has already emptied the map.
        if (tramvayDurakEntityList.isEmpty())
            return;

        this.googleMap.addPolyline(polylineOptions);

        //set camera position
        LatLngBounds bounds = builder.build();
        // Example: with 100 px padding, the outermost stops sit at least 100 px inside each map
        // edge after the camera move.
        int padding = 100; // offset from edges of the map in pixels

        //set the map position
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        this.googleMap.animateCamera(cu);
    }

    /**
     * Asks for location permission if neither fine nor coarse is granted; otherwise turns on the
     * blue my-location layer.
     */
    protected void SetMyCurrentLocation()
    {

        // The location layer is enabled here only when neither check fails. Otherwise the missing
        // permissions are requested together in one request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {


            // Inside this branch coarse location is known to be missing, so this request with code
            // 11 is the one that is made.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // request the permission
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSION_ACCESS_COARSE_LOCATION);
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // request the permission
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSION_ACCESS_FINE_LOCATION);
            }
        } else {

            this.googleMap.setMyLocationEnabled(true);
        }

        try{
            // setMyLocationEnabled throws SecurityException without location permission; the empty
            // catch discards it, so the screen keeps working without the layer.
            this.googleMap.setMyLocationEnabled(true);
        }
        catch (Exception e){}
    }

    /**
     * Fetches the stations for the current hatId into jsonString. tamamlandi must be assigned
     * before execute(), because onPostExecute runs it without a null check.
     */
    private class GetJsons extends AsyncTask<Void, Void, Void> {
        Runnable tamamlandi;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall("https://api.transit-service.example/api/TramvayIstasyon/" + hatId, true, ctx);


            if (jsonStr != null) {
                try
                {
                    // Stores the text without parsing it; parsing happens later in
                    // ReadTramvayDurakFromJson.
                    jsonString = jsonStr;

                }
                catch (Exception e)
                {
                    Log.e(TAG, "JSON Ex" + e.getStackTrace());

                }

            } else {
                Log.e(TAG, "Couldn't get json from server.");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Skipped while the activity is finishing, so the callback does not touch views or the
            // map of a closing screen.
            if (!isFinishing()) tamamlandi.run();
        }
    }

    /**
     * Fetches the per-day timetable once, from onCreate. It has no completion callback and parses
     * directly in onPostExecute.
     */
    private class GetJsonsSeferSaatiV2 extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall("https://api.transit-service.example/api/TramvaySeferV2/" + hatId, true, ctx);


            if (jsonStr != null) {
                // A null response leaves jsonStringSefer as "", and ReadSeferSaatleriFromJson then
                // adds nothing.
                jsonStringSefer = jsonStr;

            } else {
                Log.e(TAG, "Couldn't get json from server.");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread, so the lists are filled there and not in the worker thread.
            if (!isFinishing()) ReadSeferSaatleriFromJson();
        }
    }

    /**
     * Fetches the first timetable row for the current hatId into SeferSaati, then runs tamamlandi,
     * which must be set before execute().
     */
    private class GetJsonsSeferSaati extends AsyncTask<Void, Void, Void> {
        Runnable tamamlandi;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall("https://api.transit-service.example/api/TramvaySefer/" + hatId, true, ctx);


            if (jsonStr != null) {
                try
                {
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    // An empty array makes getJSONObject(0) throw JSONException. That is caught
                    // below, so SeferSaati keeps its previous value.
                    JSONObject obj = jsonArray.getJSONObject(0);

                    SeferSaati = obj.getString("BaslangicSaati") + " - " +
                            obj.getString("BitisSaati") + " - Sefer Sıklığı: " +
                            obj.getString("Aralik") + " dk";
                }
                catch (Exception e)
                {
                    Log.e(TAG, "JSON Ex" + e.getStackTrace());

                }

            } else {
                Log.e(TAG, "Couldn't get json from server.");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs the parse-and-draw block even when the request or parsing failed, since
            // failures here are only logged.
            if (!isFinishing()) tamamlandi.run();
        }
    }





    /**
     * One stop as received from the service, with coordinates kept as text and parsed to double
     * only when drawn.
     */
    public class TramvayDurakEntity
    {
        String IstasyonId;
        String Adi;
        String KoordX;
        String KoordY;
    }
}
