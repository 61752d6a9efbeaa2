/*
 * Shows a map that flies to a destination passed in through the intent extras. When location
 * permission is granted and GPS is on, it also draws a route to that destination from the device's
 * current position. onCreate reads the extras and asks for the map, and onMapReady stores the map
 * and calls haritayiOlustur. The refresh button and the travel-mode radio group call
 * haritayiOlustur again after clearing the map, and a permission grant calls it too. The
 * isMarkered flag links these calls so that the marker and camera flight run once per clear, while
 * DrawPathTask draws the route from five strings built from the current fix, the destination and
 * the mode.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.syratec.googlemaps.DrawPathTask;
import com.syratec.util.GPSTracker;

import java.util.ArrayList;

/**
 * Implements LocationListener so each location fix recentres the camera, and OnMapReadyCallback so
 * getMapAsync can hand the map back to onMapReady.
 */
public class HaritaActivty extends AppCompatActivity implements LocationListener, OnMapReadyCallback {

    private static final int MY_PERMISSION_ACCESS_COARSE_LOCATION = 11;
    /**
     * Request code for the location permission request. Both coarse and fine are asked for under
     * this fine code, and onRequestPermissionsResult reacts only to it.
     */
    private static final int MY_PERMISSION_ACCESS_FINE_LOCATION = 12;
    /**
     * gecerliKonum is the device position read from gpsTracker when a route is drawn; varisKonumu
     * is the destination built once in onCreate from the KoorX and KoorY extras.
     */
    private LatLng gecerliKonum, varisKonumu;
    /**
     * These belong to each instance, so every screen keeps its own destination.
     */
    private String strKoorX, strKoorY, strYerAdi, strMenuAdi;
    /**
     * Null until onMapReady runs; the refresh and radio handlers return early while it is null.
     */
    private GoogleMap googleMap;
    protected Context context;
    RadioGroup _radioGrupTip;
    /**
     * Holds the most recently started route task; each haritayiOlustur run that reaches the route
     * step replaces it.
     */
    private DrawPathTask task;
    Button _btnYolCiz;
    /**
     * Refreshed from the LocationManager on each haritayiOlustur call that passes the permission
     * check.
     */
    private boolean isGPSEnabled = false;
    /**
     * Static, so the list is shared by every instance of this activity.
     */
    public static ArrayList<Polyline> lines;
    protected LocationManager locationManager;
    GPSTracker gpsTracker;
    protected LocationListener locationListener;
    /**
     * True means the next haritayiOlustur call adds the destination marker and flies the camera to
     * it. It starts true for the first draw, is cleared after the flight, and is set again by both
     * handlers that clear the map.
     */
    private boolean isMarkered = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature must be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        if(getActionBar()!=null)
            getActionBar().hide();
        setContentView(R.layout.activity_harita_yol_ciz);


        // getMapAsync delivers the map later through onMapReady, so googleMap stays null for the
        // rest of onCreate.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        gpsTracker = new GPSTracker(this);
        strKoorX = getIntent().getStringExtra("KoorX");
        strKoorY = getIntent().getStringExtra("KoorY");
        strYerAdi = getIntent().getStringExtra("YerAdi");
        strMenuAdi = getIntent().getStringExtra("MenuAdi");
        // KoorX is used as latitude and KoorY as longitude. A missing extra, or one that is not a
        // number, makes Double.valueOf throw here.
        varisKonumu = new LatLng(Double.valueOf(strKoorX), Double.valueOf(strKoorY));
        ImageButton imgHaritayiGuncelle = (ImageButton) findViewById(R.id.imgBtnHaritaGuncelle);
        imgHaritayiGuncelle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map is cleared and rebuilt, with the destination marker added again.
                if (googleMap == null) return;
                googleMap.clear();
                isMarkered = true;
                haritayiOlustur();
            }
        });
        _radioGrupTip = (RadioGroup) findViewById(R.id.radioGroupMapsSecenek);
        // Switching travel mode rebuilds the whole map, so the route is requested again with the
        // newly checked mode.
        _radioGrupTip.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (googleMap == null) return;
                googleMap.clear();
                isMarkered = true;
                haritayiOlustur();
            }
        });
        TextView txtBaslik = (TextView) findViewById(R.id.txt_HaritaMenuBaslik);
        txtBaslik.setText(strMenuAdi);
        // The LocationManager has to be set before haritayiOlustur runs, because that method reads
        // the GPS provider state from it.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // This call runs while googleMap may still be null. The try keeps an exception from ending
        // onCreate, and onMapReady repeats the call once the map exists.
        try {
           haritayiOlustur();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the tracker's GPS use when the user leaves with the back button.
        gpsTracker.stopUsingGPS();
    }
    @Override
    public void onLocationChanged(Location currentLocation) {
        // Recentres on each new fix; newLatLng keeps the current zoom and tilt.
        LatLng newPosition = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
        googleMap.moveCamera(CameraUpdateFactory.newLatLng((newPosition)));
    }
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * Offers to open the system location settings; cancelling only dismisses the dialog.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(HaritaActivty.this);
        alertDialog.setTitle(getResources().getString(R.string.str_GPSAyarlari));
        alertDialog.setMessage(getResources().getString(R.string.str_GPSAcin));
        alertDialog.setPositiveButton(getResources().getString(R.string.str_Ayarlar), (dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        });
        alertDialog.setNegativeButton(getResources().getString(R.string.str_Iptal), (dialog, which) -> dialog.cancel());
        alertDialog.show();
    }
    @Override
    public void onMapReady(final GoogleMap googleMap1) {
        googleMap = googleMap1;
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.getUiSettings().setRotateGesturesEnabled(true);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);
        haritayiOlustur();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request sent by haritayiOlustur is handled, and only once the map exists,
        // because the redraw needs it.
        if (requestCode != MY_PERMISSION_ACCESS_FINE_LOCATION || googleMap == null) return;
        // One granted entry among the coarse and fine results is enough. The tracker is rebuilt so
        // it reads location under the new permission, and the map is drawn once.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                gpsTracker = new GPSTracker(this);
                haritayiOlustur();
                return;
            }
        }
    }
    /**
     * With no location permission, this only requests it and returns without drawing. Otherwise it
     * flies to the destination after each clear of the map, then draws the route if GPS is on, or shows the settings
     * alert if it is off.
     */
    public void haritayiOlustur(){
        // The request is sent only when neither fine nor coarse location is granted; having either
        // one lets drawing go ahead.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSION_ACCESS_FINE_LOCATION);

        }
        else{

            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (isMarkered) {
                MarkerOptions mo = new MarkerOptions().position(varisKonumu).title(strYerAdi);
                Marker mMarker = googleMap.addMarker(mo);
                mMarker.showInfoWindow();
                // The fly-in takes 2000 ms and ends over the destination at zoom 13 with a 30
                // degree tilt.
                int duration = 2000; /* milisecond to fly */
                CameraPosition cameraPosition =
                        CameraPosition.builder()
                                .target(varisKonumu)
                                // 1 is the minimum zoom (whole world)
                                .zoom(13)
                                // set the camera angle to 30 degrees
                                .tilt(30)
                                .build();
                googleMap.animateCamera(
                        CameraUpdateFactory.newCameraPosition(cameraPosition),
                        duration,
                        null /* callback, null is ok */
                );
                // Cleared so that later calls without a clear, such as after a permission grant,
                // don't stack markers or restart the flight.
                isMarkered=false;
            }
            if (isGPSEnabled) {
                //before making any map requests, it is always a good idea to check that
                // the Google Play Services APK is installed, up-to-date, and enabled with GooglePlayServicesUtil
                int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
                // Any status other than SUCCESS shows the Play Services error dialog instead of
                // drawing the route.
                if (status != ConnectionResult.SUCCESS) { // Google Play Services are not available
                    int requestCode = 10;
                    Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, requestCode);
                    dialog.show();

                } else {
                    // Google Play Services are available
                    googleMap.setMyLocationEnabled(true); // Get the Current Location and show it in Map
                    // The route needs a current fix; without one the map keeps only the
                    // destination marker and the flight.
                    if (gpsTracker.canGetLocation()) {
                        // The bounds take in both the current position and the destination, so the
                        // camera move below shows both.
                        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        gecerliKonum = new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude());
                        builder.include(gecerliKonum);
                        builder.include(varisKonumu);
                        // newLatLngBounds needs the map to have its size, so the bounds move waits
                        // for the map-loaded callback, which also adds the destination marker
                        // again.
                        googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                            @Override
                            public void onMapLoaded() {
                                MarkerOptions mo = new MarkerOptions().position(varisKonumu).title(strYerAdi);
                                Marker mMarker = googleMap.addMarker(mo);
                                mMarker.showInfoWindow();
                                // 200 is the padding in pixels kept between the bounds and the map
                                // edges.
                                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 200);
                                googleMap.animateCamera(cu);
                            }
                        });
                        // Mode is walking unless radio1 is checked, in which case it is driving.
                        String strSecenek = "walking";
                        if (_radioGrupTip.getCheckedRadioButtonId() == R.id.radio1)
                            strSecenek = "driving";
                        // Five strings in this order: current latitude, current longitude, the raw
                        // KoorX and KoorY extras, then the mode.
                        String[] straNeredenNereye={String.valueOf(gecerliKonum.latitude),String.valueOf(gecerliKonum.longitude),strKoorX,strKoorY,strSecenek};
                        // Each call builds a new task on the current map and starts it with the
                        // array above.
                        task = new DrawPathTask(this,googleMap);
                        task.execute(straNeredenNereye);
                    }
                }
            }
            else
            {
                showSettingsAlert();
            }
        }
    }

}
