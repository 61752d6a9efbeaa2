/*
 * Shows wireless access points on a Google map. onCreate starts a Retrofit request and asks the
 * map fragment for its map; the points and the map can arrive in either order. HaritayiPinle is
 * therefore called from onCreate, onResponse and onMapReady, and does nothing until both are
 * present. Pinning adds a marker per point, fits the camera to all of them, hides the wait dialog
 * and then turns on the my-location layer, asking for location permissions when neither is held.
 * onRequestPermissionsResult enables the layer when any requested permission is granted.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.google.android.gms.maps.model.MarkerOptions;
import com.syratec.RetroClass.WizmirNetNoktalari;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.util.RestInterface;
import com.syratec.util.RetrofitApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KablosuzAgNoktalariActivity extends IbbBaseActivity implements
        OnMapReadyCallback {

    private static final int MY_PERMISSION_ACCESS_COARSE_LOCATION = 11;
    private static final int MY_PERMISSION_ACCESS_FINE_LOCATION = 12;
    String TAG = getClass().getSimpleName();
    private Activity context;
    GoogleMap googleMap;
    /**
     * Filled once per opening from the server's response.
     */
    List<WizmirNetNoktalari> wizmirNetNoktalariList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kablosuz_agnoktalari);
        showProgressDialogCancelable(R.string.lutfen_bekleyiniz, R.string.lutfen_bekleyiniz, true, true);
        // The callbacks of Retrofit's enqueue run on the main thread, so they touch the same list
        // and map as onMapReady without locking.
        WizmirNetNoktalariApi();
        try {
            SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.mapWizmirNet);
            // A missing fragment makes this throw; the error is only logged, the map never becomes
            // ready, and no pins are drawn.
            fragment.getMapAsync(this);
        } catch (Exception e) {
            Log.e(TAG, "onCreateHaritaPin: " + e.getMessage());
        }

        // At this point neither the map nor the list is normally present, so the guard in
        // HaritayiPinle returns without drawing.
        HaritayiPinle();
    }

    /**
     * Requests coarse and fine location together, with code 12, when neither is granted.
     * Otherwise enables the my-location layer.
     */
    protected void SetMyCurrentLocation() {
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    MY_PERMISSION_ACCESS_FINE_LOCATION);
        } else {
            googleMap.setMyLocationEnabled(true);
        }
        // setMyLocationEnabled throws SecurityException without a location permission; it is
        // swallowed here, and onRequestPermissionsResult enables the layer once the user grants
        // one.
        try {
            googleMap.setMyLocationEnabled(true);
        } catch (Exception e) {
        }
    }

    protected void WizmirNetNoktalariApi() {
        RestInterface restInterface = RetrofitApiClient.getClient().create(RestInterface.class);
        Call<List<WizmirNetNoktalari>> wizmirNetNoktalariCall = restInterface.getKablosuzAgNoktalari();
        wizmirNetNoktalariCall.enqueue(new Callback<List<WizmirNetNoktalari>>() {
            @Override
            public void onResponse(Call<List<WizmirNetNoktalari>> call, Response<List<WizmirNetNoktalari>> response) {
                // An error, null body or empty list leaves the list unchanged, so nothing is
                // pinned, and the progress dialog is hidden.
                if (response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                    // Drawing here covers the case where the map was ready first; if the map
                    // arrives later, onMapReady draws the pins instead.
                    wizmirNetNoktalariList.addAll(response.body());
                    HaritayiPinle();
                } else {
                    hideProgressDialog();
                }
            }

            @Override
            public void onFailure(Call<List<WizmirNetNoktalari>> call, Throwable t) {
                // Failures are reported to Crashlytics and shown to the user.
                Crashlytics.logException(t);
                hideProgressDialog();
                Toast.makeText(KablosuzAgNoktalariActivity.this, "Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map is stored before the guarded HaritayiPinle call, so pins are drawn right away if
        // the list arrived first.
        this.googleMap = googleMap;
        this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        this.googleMap.getUiSettings().setZoomControlsEnabled(true);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        this.googleMap.getUiSettings().setCompassEnabled(true);
        this.googleMap.getUiSettings().setRotateGesturesEnabled(true);
        this.googleMap.getUiSettings().setZoomGesturesEnabled(true);
        this.googleMap.getUiSettings().setMapToolbarEnabled(true);
        try {
            if (this.googleMap != null) {
                HaritayiPinle();
            }

        } catch (Exception e) {
            // Errors raised while drawing on this path, such as an unparsable coordinate, are sent
            // to Crashlytics.
            Crashlytics.logException(e);
        }
    }

    protected void HaritayiPinle() {
        if (googleMap != null && wizmirNetNoktalariList.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.wifi_icon);
            for (int i = 0; i < wizmirNetNoktalariList.size(); i++) {
                WizmirNetNoktalari wizmirNetNoktalari = wizmirNetNoktalariList.get(i);
                LatLng latLng = null;
                // Coordinates arrive as text that may use a comma as decimal separator, so
                // "38,4237" becomes 38.4237; KoordinatX is used as latitude and KoordinatY as
                // longitude.
                double koordinatX = Double.parseDouble(wizmirNetNoktalari.getKoordinatX().replace(",", "."));
                double koordinatY = Double.parseDouble(wizmirNetNoktalari.getKoordinatY().replace(",", "."));
                latLng = new LatLng(koordinatX, koordinatY);
                // The snippet reads district, a dash, then neighbourhood followed by "Mah.".
                String value = wizmirNetNoktalari.getIlce() + " - " + wizmirNetNoktalari.getMahalle() + " Mah.";
                MarkerOptions marker = new MarkerOptions().position(latLng)
                        .title(wizmirNetNoktalari.getAdi())
                        .icon(icon)
                        .snippet(value);
                builder.include(marker.getPosition());
                // The info-window listener below is replaced on every pass, but each version reads
                // the clicked marker's position, so the one left serves all markers.
                googleMap.addMarker(marker);
                // Navigate to the position of the marker whose info window was clicked
                googleMap.setOnInfoWindowClickListener(marker1 -> {
                    LatLng llx = marker1.getPosition();
                    // The google.navigation URI asks a navigation app for directions to the
                    // latitude and longitude given after q=.
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse("google.navigation:q=" + llx.latitude + "," + llx.longitude));
                    startActivity(intent);
                });
            }
            // build needs at least one included point, which the size check above ensures; the 100
            // pixel padding keeps edge markers off the map border.
            LatLngBounds bounds = builder.build();
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 100);
            googleMap.animateCamera(cu);
            hideProgressDialog();
            // Runs after the camera move and after the wait dialog is hidden, so any permission
            // prompt comes after the pins are shown.
            SetMyCurrentLocation();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only responses to code 12 are handled, and one granted result among them is enough; a
        // SecurityException is ignored.
        if (requestCode == MY_PERMISSION_ACCESS_FINE_LOCATION && googleMap != null) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    try {
                        googleMap.setMyLocationEnabled(true);
                    } catch (SecurityException e) {
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onAsyncTaskPreExecute(int sira, IBBServiceAsyncTask task) {

    }

    @Override
    public void onAsyncTaskPostExecute(Object result, int sira) {

    }
}
