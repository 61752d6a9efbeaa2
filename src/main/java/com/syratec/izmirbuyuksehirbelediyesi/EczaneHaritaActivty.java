/*
 * Shows a destination passed in the intent as a marker on a Google map. When GPS is on and the
 * tracker has a fix, it also passes the current position, the destination and a travel mode to
 * DrawPathTask. haritayiOlustur is the single build step, called from onCreate, onMapReady, the
 * refresh button, the travel-mode radio group and after a permission grant. googleMap is assigned
 * only in onMapReady, so every path that draws depends on that callback having run. isMarkered is
 * the shared flag that decides whether a build adds the destination marker and runs the opening
 * camera animation.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.syratec.googlemaps.DrawPathTask;
import com.syratec.util.GPSTracker;

import java.util.ArrayList;

public class EczaneHaritaActivty extends AppCompatActivity implements LocationListener,
        OnMapReadyCallback {
    GPSTracker gpsTracker;
    protected LocationManager locationManager;
    protected android.location.LocationListener locationListener;
    protected Context context;
    private boolean isGPSEnabled = false;
    private boolean isMarkered = true;
    /**
     * Destination built once in onCreate from the KoorX and KoorY extras and reused by every
     * rebuild.
     */
    private LatLng varisKonumu;
    /**
     * Current position from the last build that found a GPS fix; it is one corner of the camera
     * bounds and the route origin.
     */
    private LatLng gecerliKonum;
    /**
     * These belong to each instance, so every screen keeps its own destination.
     */
    private String strKoorX, strKoorY, strYerAdi, strMenuAdi;
    /**
     * Request codes passed to requestPermissions; onRequestPermissionsResult does not look at the
     * code, so both are handled alike.
     */
    private static final int MY_PERMISSION_ACCESS_COARSE_LOCATION = 11;
    private static final int MY_PERMISSION_ACCESS_FINE_LOCATION = 12;
    private GoogleMap googleMap;
    final Activity ctx = this;
    /**
     * Holds the most recent route task; each build with a fix replaces it with a new one.
     */
    private DrawPathTask task;
    private GoogleApiClient client;
    Button _btnYolCiz;
    RadioGroup _radioGrupTip;
    public static ArrayList<Polyline> lines;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features can only be requested before content is added, so this call has to stay
        // ahead of setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        if (getActionBar() != null)
            getActionBar().hide();

        setContentView(R.layout.activity_harita_yol_ciz);

        // Get google map
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        mapFragment.getMapAsync(this);

        gpsTracker = new GPSTracker(EczaneHaritaActivty.this);

        strKoorX = getIntent().getStringExtra("KoorX");
        strKoorY = getIntent().getStringExtra("KoorY");
        strYerAdi = getIntent().getStringExtra("YerAdi");
        strMenuAdi = getIntent().getStringExtra("MenuAdi");

        // KoorX is used as latitude and KoorY as longitude. Both extras must be present and
        // numeric, otherwise onCreate throws here. For example, "38.4" and "27.1" give
        // LatLng(38.4, 27.1).
        varisKonumu = new LatLng(Double.valueOf(strKoorX), Double.valueOf(strKoorY));

        final ImageButton imgBtnHaritaYenile = (ImageButton) findViewById(R.id.imgBtnHaritaGuncelle);
        // Clearing removes the marker and any drawn lines, so isMarkered is reset to make the next
        // build add the marker and camera move again. The click relies on onMapReady having
        // already set googleMap.
        imgBtnHaritaYenile.setOnClickListener(view -> {
            googleMap.clear();
            isMarkered = true;
            haritayiOlustur();
        });

        _radioGrupTip = (RadioGroup) findViewById(R.id.radioGroupMapsSecenek);
        // Switching between driving and walking rebuilds the same way, so a new route task gets
        // the newly checked mode.
        _radioGrupTip.setOnCheckedChangeListener((group, checkedId) -> {
            googleMap.clear();
            isMarkered = true;
            haritayiOlustur();
        });

        final TextView _txtBaslik = (TextView) findViewById(R.id.txt_HaritaMenuBaslik);
        _txtBaslik.setText(strMenuAdi);

        // haritayiOlustur reads the GPS provider state through this manager, so it must be set
        // before the first build below.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        try {
            // Any exception from the first build is only printed, including one thrown while
            // googleMap is still unassigned. onMapReady builds the map again once it exists.
            haritayiOlustur();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Android geri tuşuna basıldığında
     */
    @Override
    public void onBackPressed() {
        // The tracker is stopped after the normal back handling has run.
        super.onBackPressed();
        gpsTracker.stopUsingGPS();
    }

    /**
     * GPS açma uyarısı
     */
    public void showSettingsAlert() {
        // Shown by haritayiOlustur when the GPS provider is off. The positive button opens the
        // system location settings, and the negative one only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(EczaneHaritaActivty.this);

        // Setting Dialog Title
        builder.setTitle(getResources().getString(R.string.str_GPSAyarlari));

        // Setting Dialog Message
        builder.setMessage(getResources().getString(R.string.str_GPSAcin));

        // On pressing Settings button
        builder.setPositiveButton(getResources().getString(R.string.str_Ayarlar),
                (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                });

        // On pressing cancel button
        builder.setNegativeButton(getResources().getString(R.string.str_Iptal),
                (dialog, which) -> dialog.cancel());

        // Showing Alert Message
        builder.show();
    }

    /**
     * Haritayı oluştur
     */
    public void haritayiOlustur() {
        // The provider state is read again on every build, so turning GPS on in settings takes
        // effect at the next refresh.
        isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // isMarkered starts true, so the marker and the 2000 ms camera move (zoom 13, tilt 30)
        // happen on the first call and after each clear of the map.
        if (isMarkered) {
            MarkerOptions marker = new MarkerOptions().position(varisKonumu).title(strYerAdi);
            googleMap.addMarker(marker).showInfoWindow();

            CameraPosition cameraPosition = CameraPosition.builder().
                    target(varisKonumu).
                    zoom(13.0f).
                    tilt(30.0f).
                    build();

            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition),
                    2000, null);

            isMarkered = false;
        }

        if (isGPSEnabled) {
            // Play services must be available before location is used. Otherwise the library's
            // error dialog is shown with request code 10, and the build ends after the marker
            // step.
            final int responseGooglePlay = GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(ctx);
            if (responseGooglePlay != ConnectionResult.SUCCESS) {
                GoogleApiAvailability.getInstance().getErrorDialog(ctx,
                        responseGooglePlay, 10).show();
                return;
            } else {
                // Either location permission is enough for the my-location layer. Otherwise each
                // missing permissions are requested together, and this method carries on without
                // waiting for the answer.
                if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                                this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED)) {
                    googleMap.setMyLocationEnabled(true);
                } else {
                    if (ContextCompat.checkSelfPermission(this,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(EczaneHaritaActivty.this, new String[]{
                                        android.Manifest.permission.ACCESS_COARSE_LOCATION,
                                        android.Manifest.permission.ACCESS_FINE_LOCATION},
                                MY_PERMISSION_ACCESS_COARSE_LOCATION);
                    } else if (ContextCompat.checkSelfPermission(this,
                            android.Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(EczaneHaritaActivty.this, new String[]{
                                        android.Manifest.permission.ACCESS_FINE_LOCATION},
                                MY_PERMISSION_ACCESS_FINE_LOCATION);
                    }
                }

                // The route part runs whenever the tracker reports it can locate, whatever the
                // outcome of the permission request above.
                if (gpsTracker.canGetLocation()) {
                    // The bounds hold both points, so the camera can later frame the current
                    // position and the destination together.
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    gecerliKonum = new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude());
                    builder.include(gecerliKonum);
                    builder.include(varisKonumu);

                    // Runs once the map has finished loading. It adds the destination marker again
                    // and animates to the bounds with 200 pixels of padding, replacing the earlier
                    // zoom-13 view.
                    googleMap.setOnMapLoadedCallback(() -> {
                        MarkerOptions options = new MarkerOptions().position(varisKonumu).title(strYerAdi);
                        googleMap.addMarker(options).showInfoWindow();
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 200);
                        googleMap.animateCamera(cameraUpdate);
                    });

                    // radio1 selects "driving"; any other checked button, or none, selects
                    // "walking".
                    String travel_mode = _radioGrupTip.getCheckedRadioButtonId()
                            == R.id.radio1 ? "driving" : "walking";

                    // The order matters to DrawPathTask: origin latitude, origin longitude,
                    // destination X, destination Y, mode. The destination values go in as the raw
                    // extras, not as parsed doubles, e.g.
                    // ["38.41","27.12","38.4","27.1","walking"].
                    String[] urls = new String[]{String.valueOf(gecerliKonum.latitude),
                            String.valueOf(gecerliKonum.longitude), strKoorX, strKoorY,
                            travel_mode};

                    task = new DrawPathTask(EczaneHaritaActivty.this, googleMap);
                    task.execute(urls);
                }
            }
        } else {
            // With GPS off, no permission is requested and no route task starts; only the settings
            // dialog follows the marker step.
            showSettingsAlert();
        }
    }

    /**
     * Konum değişikliğinde yapılacaklar...
     *
     * @param location Konum
     */
    @Override
    public void onLocationChanged(Location location) {
        // Centres the camera on each new fix without changing the zoom.
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The first granted entry triggers a full rebuild. An empty array, as after a cancelled
        // dialog, or all denials leave the map unchanged.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                googleMap.clear();
                isMarkered = true;
                // The tracker is created again after the grant, before the rebuild that reads its
                // position.
                gpsTracker = new GPSTracker(EczaneHaritaActivty.this);
                haritayiOlustur();
                // Returning ends the loop, so a grant of both permissions rebuilds only once.
                return;
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The only place the map field is assigned; builds that run before this have no map to
        // draw on.
        this.googleMap = googleMap;

        // The compass, zoom buttons and my-location button are hidden while all gestures stay
        // enabled, so the map is moved by touch only.
        this.googleMap.getUiSettings().setCompassEnabled(false);
        this.googleMap.getUiSettings().setZoomControlsEnabled(false);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        this.googleMap.getUiSettings().setAllGesturesEnabled(true);
        // The map now exists, so this build adds the marker and, with a GPS fix, starts the route.
        haritayiOlustur();
    }
}
