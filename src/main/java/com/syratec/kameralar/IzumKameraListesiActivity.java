/*
 * Shows the camera list on a map. onCreate requests the map asynchronously and starts a Retrofit
 * call for the cameras; whichever arrives last lets HaritayiPinle pin every camera and zoom to fit
 * them. Tapping an info window opens IzumKameraIzleActivity with that camera's stream URL and
 * name. The list is static, so it is shared by all instances and outlives the activity, and a
 * reopened screen can pin the old list until a new response replaces it. Failures are logged and
 * sent to Crashlytics; a failed request also shows a toast.
 */
package com.syratec.kameralar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TabHost;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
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
import com.syratec.RetroClass.IzumKamera;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.izmirbuyuksehirbelediyesi.IbbBaseActivity;
import com.syratec.izmirbuyuksehirbelediyesi.R;
import com.syratec.util.RestInterface;
import com.syratec.util.RetrofitApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IzumKameraListesiActivity extends IbbBaseActivity implements OnMapReadyCallback {


    String TAG = this.getClass().getSimpleName();
    TabHost tabHost;
    GoogleMap googleMap;
    /**
     * Lets the anonymous Retrofit callback and the marker listener use the activity as a Context.
     */
    final Activity ctx = this;

    /**
     * Changed only in onResponse; a failed request or a null body leaves it as it was.
     */
    static List<IzumKamera> izumKameraListesi = new ArrayList<>();
    /**
     * Per instance. Each HaritayiPinle call clears it and adds one entry for every camera.
     */
    private Map<Marker, IzumKamera> allMarkersMap = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_izum_kameralistesi);
        if (com.syratec.network.NetworkUtil.isConnecting(this)) {


            try {
                SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.mapIzumKamera);
                // onMapReady is called later on the main thread, so googleMap is usually still
                // null during the HaritayiPinle call below.
                mapFragment.getMapAsync(this);

                IzumKameraListesiGetir();

                // Pins nothing unless both the map and a list kept from an earlier response are
                // already present.
                HaritayiPinle();

            } catch (Exception e) {
                Log.e(TAG, "onCreateIzum: " + e.getMessage());
                Crashlytics.logException(e);
            }

        } else {
            super.ShowNetworkControlWithBackPressDialog();
        }
    }


    private void setTabWidget() {
    }


    protected void IzumKameraListesiGetir() {
        try {
            RestInterface api = RetrofitApiClient.getClientIzum().create(RestInterface.class);
            Call<List<IzumKamera>> call = api.getIzumKamera();
            // enqueue runs the request off the main thread, and Retrofit on Android delivers
            // onResponse and onFailure on the main thread, which HaritayiPinle and the Toast need.
            call.enqueue(new Callback<List<IzumKamera>>() {
                @Override
                public void onResponse(Call<List<IzumKamera>> call, Response<List<IzumKamera>> response) {

                    // A non-2xx status or a null body ends here with no log or toast, and the
                    // markers stay as they were.
                    if (response.isSuccessful()) {

                        if (response.body() != null) {
                            izumKameraListesi.clear();
                            izumKameraListesi.addAll(response.body());
                            HaritayiPinle();
                            Log.i(TAG, "onResponse: " + izumKameraListesi.size());
                        }

                    }

                }

                @Override
                public void onFailure(Call<List<IzumKamera>> call, Throwable t) {
                    Log.e(TAG, "IzumKameraListesiGetir onFailure: ", t);
                    Crashlytics.logException(t);
                    Toast.makeText(ctx, "Kamera listesi alınamadı.", Toast.LENGTH_LONG).show();
                }
            });


        } catch (Exception e) {
            Log.e(TAG, "IzumKameraListesiGetir: ", e);
            Crashlytics.logException(e);
        }
    }

    protected void IzumKameraListesiGetirCompleted(final List<IzumKamera> webcamList) {
    }


    @Override
    public void onAsyncTaskPostExecute(Object obj, int task_id) {

    }

    @Override
    public void onAsyncTaskPreExecute(int task_id, IBBServiceAsyncTask iBBServiceAsyncTask) {

    }


    @Override
    public void onMapReady(GoogleMap map) {
        // Stored so HaritayiPinle can run now and in later calls from onResponse.
        googleMap = map;
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.getUiSettings().setRotateGesturesEnabled(true);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(true);

        try {
            if (googleMap != null) {
                HaritayiPinle();
            }


        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Called from onCreate, onMapReady and onResponse because the map and the data can arrive in
     * either order. It needs both a map and a non-empty list, and it removes markers added by
     * earlier calls before pinning.
     */
    protected void HaritayiPinle() {

        // Clearing allMarkersMap together with the map ensures it holds only Marker objects that
        // are on screen.
        if (googleMap != null && izumKameraListesi.size() > 0) {
            googleMap.clear();
            allMarkersMap.clear();
            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            // One icon descriptor is shared by all markers.
            BitmapDescriptor iconIzmir = BitmapDescriptorFactory.fromResource(R.drawable.icon_sag_ok);
            for (int i = 0; i < izumKameraListesi.size(); i++) {
                IzumKamera kamera = izumKameraListesi.get(i);
                LatLng ltg = new LatLng(kamera.getLat(), kamera.getLng());
                kamera.getUfid();

                MarkerOptions options = new MarkerOptions()
                        .position(ltg)
                        .title(kamera.getName())
                        .icon(iconIzmir)
                        .flat(true);


                builder.include(ltg);
                Marker marker_ = googleMap.addMarker(options);
                // A map shows at most one info window at a time, so after the loop only the last
                // camera's window stays open.
                marker_.showInfoWindow();

                // The Marker instance is the key, so the listener below finds the camera from the
                // marker the map passes back.
                allMarkersMap.put(marker_, kamera);


            }

            // Set again on each call; a new listener replaces the old one, so only one is active.
            googleMap.setOnInfoWindowClickListener(marker -> {
                final IzumKamera selectedKamera = allMarkersMap.get(marker);
                if (selectedKamera != null) {
                    final Intent intent = new Intent(ctx, IzumKameraIzleActivity.class);
                    intent.putExtra("mjpegStreamUrl", selectedKamera.getMjpegStreamUrl());
                    intent.putExtra("name", selectedKamera.getName());

                    Log.e(TAG, "MarkerClick: " + selectedKamera.getName() + " ;;; URL:" + selectedKamera.getMjpegStreamUrl());
                    startActivity(intent);
                }

            });

            // Pan to see all markers on map:

            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 100);
            // Fits all pinned cameras into the view with 100 px padding.
            googleMap.animateCamera(cu);
        }
    }


}
