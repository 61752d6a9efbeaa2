/*
 * Finds the on-duty pharmacy nearest to the device. onCreate reads the most accurate last known
 * location and posts it to the service; a non-empty reply is stored and its first entry is shown
 * with name, region, address, phone, distance and a map marker. The map and the response can
 * arrive in either order. EnYakinEczaneyiBulCompleted runs on the response and runs again from
 * onMapReady if the map becomes ready only afterwards. sKoordX and sKoordY first hold the device
 * location for the request and are then overwritten with the pharmacy's coordinates. The
 * directions and call buttons both act on the first entry of the stored list.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.syratec.RetroClass.MevcutKonum;
import com.syratec.RetroClass.NobetciEczaneBolge;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.util.CustomTextView;
import com.syratec.util.RestInterface;
import com.syratec.util.RetrofitApiClient;
import com.syratec.util.Util;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EczaneEnYakinActivity extends IbbBaseActivity implements OnMapReadyCallback {

    final Activity ctx = this;
    String TAG = this.getClass().getSimpleName();
    /**
     * Null until onMapReady; the marker, camera and my-location calls run only once it is set.
     */
    private GoogleMap mMap;
    private TextView txtEczaneAdres, txtEczaneTelefon, txtEczaneUzaklik;
    LocationManager mLocationManager;
    private LinearLayout lnrMaps, lnrEczaneUzaklik;
    CustomTextView txtEczaneAdi, txtMenuBaslik;
    ProgressDialog progress;
    private static final int MY_PERMISSION_ACCESS_COARSE_LOCATION = 11;
    /**
     * Request code passed with both location permission requests in this class.
     */
    private static final int MY_PERMISSION_ACCESS_FINE_LOCATION = 12;
    private boolean isGPSEnabled;
    private LocationManager locManager;
    private LocationListener locListener;
    private boolean konumIlkKontrol = true;
    String sKoordX, sKoordY;
    double _xCoord, _yCoord;
    Button btnYolTarifiAl;
    ImageButton imgBtnEczaneAra;
    ProgressDialog progressDialog;
    String sEczaneAdi;
    /**
     * Null until a non-empty response arrives; read by both buttons and by onMapReady.
     */
    List<NobetciEczaneBolge> enYakinEczaneList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eczane_listesi);

        txtEczaneAdres = (TextView) findViewById(R.id.txtEczaneAdres);
        txtEczaneAdi = (CustomTextView) findViewById(R.id.textViewBaslik);
        txtMenuBaslik = (CustomTextView) findViewById(R.id.txt_UlasimMenuBaslik);
        txtEczaneTelefon = (TextView) findViewById(R.id.txtEczaneTelefon);
        txtEczaneUzaklik = (TextView) findViewById(R.id.txtEczaneUzaklik);

        txtMenuBaslik.setText(R.string.str_EnYakinNobetciEczane);
        lnrMaps = (LinearLayout) findViewById(R.id.lnrLytEczaneMaps);
        lnrEczaneUzaklik = (LinearLayout) findViewById(R.id.lnrLytEczaneUzaklik);
        lnrEczaneUzaklik.setVisibility(View.VISIBLE);

        imgBtnEczaneAra = (ImageButton) findViewById(R.id.imgBtnEczaneAra2);

        // This dialog is hidden below when no location is found; otherwise it is hidden in the
        // request's callbacks or in the completed method.
        showProgressDialogCancelable(R.string.lutfen_bekleyiniz, R.string.lutfen_bekleyiniz, true, true);

        locManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        btnYolTarifiAl = (Button) findViewById(R.id.btnEczaneYolTarifiAl);
        // Builds a maps query from the first entry: a LokasyonX of "38,42" becomes 38.42 after the
        // comma is replaced, and the pharmacy name is appended in parentheses as the label. With
        // no list loaded, a toast is shown instead.
        btnYolTarifiAl.setOnClickListener(v -> {
            if (enYakinEczaneList != null && enYakinEczaneList.size() > 0) {
                _xCoord = Double.valueOf(enYakinEczaneList.get(0).getLokasyonX().replace(",", "."));
                _yCoord = Double.valueOf(enYakinEczaneList.get(0).getLokasyonY().replace(",", "."));

                String label = enYakinEczaneList.get(0).getAdi();

                String uri = "http://maps.google.com/maps?q=" + _xCoord + "," + _yCoord + "(" + label + ")&iwloc=A&hl=tr";

                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                startActivity(intent);
            } else {
                Toast.makeText(ctx, "Yol tarifi yapılacak bir eczane tespit edilemedi.", Toast.LENGTH_SHORT).show();
            }
        });

        imgBtnEczaneAra.setOnClickListener(v -> {
            try {
                // Spaces are stripped from the phone number before dialing. Any exception,
                // including the one raised when no list is loaded yet, ends in a toast.
                Util.callExternalPhone(EczaneEnYakinActivity.this, enYakinEczaneList.get(0).getTelefon().replace(" ", ""));
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), "Arama İşlemi Yapılamıyor...", Toast.LENGTH_SHORT).show();
            }
        });

        Location location = getLastKnownLocation();

        if (location != null) {
            // Longitude goes into sKoordX and latitude into sKoordY; EnYakinEczaneyiBul reassigns
            // them by their first digit before sending.
            sKoordX = String.valueOf(location.getLongitude());
            sKoordY = String.valueOf(location.getLatitude());
            Log.i(TAG, "onCreateKonumTespiti: X:" + sKoordX + "---Y:" + sKoordY);
            EnYakinEczaneyiBul();
        } else {
            hideProgressDialog();
            Toast.makeText(ctx, "Konum bilgilerinize ulaşılamadı. Lütfen konumunuzun açık olduğunu doğrulayıp kısa bir süre bekledikten sonra tekrar deneyiniz.", Toast.LENGTH_LONG).show();
        }

        // The map loads asynchronously, so onMapReady may run before or after the request returns.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * Returns null in three cases: GPS is off (the settings alert is shown), neither location
     * permission is granted (both are requested), or no enabled provider has a cached fix.
     * Otherwise it returns the fix with the smallest accuracy radius; for example, 5 m beats 20 m.
     */
    private Location getLastKnownLocation() {
        Location bestLocation = null;

        isGPSEnabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // Only the GPS provider's state is checked here; once it is on, cached fixes from every
        // enabled provider are compared.
        if (!isGPSEnabled) {
            showSettingsAlert();
        } else {
            mLocationManager = (LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE);
            List<String> providers = mLocationManager.getProviders(true);

            Location bestLocation1 = null;
            for (String provider : providers) {

                // The permission check sits inside the loop, so with an empty provider list no
                // request is made and null is returned.
                if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // Permissions are requested and no location is read without them
                    ActivityCompat.requestPermissions(ctx, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSION_ACCESS_FINE_LOCATION);
                    return null;
                }
                Location l = mLocationManager.getLastKnownLocation(provider);
                if (l == null) {
                    continue;
                }
                // Keep the most accurate last known location
                if (bestLocation1 == null || l.getAccuracy() < bestLocation1.getAccuracy()) {
                    bestLocation1 = l;
                }
            }
            bestLocation = bestLocation1;
        }

        return bestLocation;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The Settings button opens the system location settings; the cancel button closes the dialog
     * and starts AnaMenulerActivity. show() does not block, so the caller gets null at once
     * without waiting for either choice.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(EczaneEnYakinActivity.this);

        // Setting Dialog Title
        alertDialog.setTitle(getResources().getString(R.string.str_GPSAyarlari));

        // Setting Dialog Message
        alertDialog.setMessage(getResources().getString(R.string.str_GPSAcin));

        // On pressing Settings button
        alertDialog.setPositiveButton(getResources().getString(R.string.str_Ayarlar), (dialog, which) -> {
            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        });

        // on pressing cancel button
        alertDialog.setNegativeButton(getResources().getString(R.string.str_Iptal), (dialog, which) -> {
            dialog.cancel();

            Intent intent = new Intent(EczaneEnYakinActivity.this, AnaMenulerActivity.class);
            startActivity(intent);
        });

        // Showing Alert Message
        alertDialog.show();
    }

    @Override
    public void onAsyncTaskPreExecute(int taskID, IBBServiceAsyncTask asyncTask) {
        showProgressDialogCancelable(asyncTask, R.string.bilgiler_aliniyor, R.string.lutfen_bekleyiniz, true, true);
    }

    @Override
    public void onAsyncTaskPostExecute(Object p_Result, int p_TaskID) {
        hideProgressDialog();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setRotateGesturesEnabled(true);
        mMap.getUiSettings().setZoomGesturesEnabled(true);

        // When the response came before the map, this second run adds the marker that the first
        // run skipped because mMap was null.
        if (enYakinEczaneList != null) {
            EnYakinEczaneyiBulCompleted(enYakinEczaneList);
        }
    }

    /**
     * Expects sKoordX and sKoordY to hold the device location set in onCreate.
     */
    protected void EnYakinEczaneyiBul() {
        try {
            RestInterface restInterface = RetrofitApiClient.getClient().create(RestInterface.class);
            MevcutKonum mevcutKonum = new MevcutKonum();

            // Values are assigned by their leading digit, not by field name. With latitude "38.4"
            // and longitude "27.1", the latitude does not start with 2 and goes to KoordinatX. The
            // longitude does not start with 3 and goes to KoordinatY.
            if (sKoordY.startsWith("2")) {
                mevcutKonum.setKoordinatY(sKoordY);
            } else mevcutKonum.setKoordinatX(sKoordY);

            if (sKoordX.startsWith("3")) {
                mevcutKonum.setKoordinatX(sKoordX);
            } else mevcutKonum.setKoordinatY(sKoordX);

            Log.i(TAG, "EnYakinEczaneyiBul: X:" + mevcutKonum.getKoordinatX() + "***Y:" + mevcutKonum.getKoordinatY());

            Call<List<NobetciEczaneBolge>> call = restInterface.postEnYakinNobetciEczane(mevcutKonum);
            call.enqueue(new Callback<List<NobetciEczaneBolge>>() {
                @Override
                public void onResponse(Call<List<NobetciEczaneBolge>> call, Response<List<NobetciEczaneBolge>> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                        // The list is stored before the display runs, so onMapReady can repeat the
                        // display if the map becomes ready later.
                        enYakinEczaneList = response.body();
                        EnYakinEczaneyiBulCompleted(response.body());
                    } else {
                        hideProgressDialog();
                        Toast.makeText(ctx, "Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                    }
                }

                // A failed call shows a message and hides the progress dialog.
                @Override
                public void onFailure(Call<List<NobetciEczaneBolge>> call, Throwable t) {
                    hideProgressDialog();
                    Toast.makeText(ctx, "Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception ex) {
            Log.e(TAG, "EnYakinEczaneyiBul: ", ex);
            Crashlytics.logException(ex);
        }
    }

    /**
     * Only the first entry is displayed and mapped, and its coordinates replace the device
     * location held in sKoordX and sKoordY.
     */
    protected void EnYakinEczaneyiBulCompleted(List<NobetciEczaneBolge> p_EnYakinEczaneList) {
        try {
            sKoordX = p_EnYakinEczaneList.get(0).getLokasyonX();
            sKoordY = p_EnYakinEczaneList.get(0).getLokasyonY();

            sEczaneAdi = p_EnYakinEczaneList.get(0).getAdi();

            txtEczaneAdi.setText(sEczaneAdi + " / " + p_EnYakinEczaneList.get(0).getBolge());
            txtEczaneAdres.setText(getString(R.string.str_EczaneAdres, p_EnYakinEczaneList.get(0).getAdres()));
            txtEczaneTelefon.setText(getString(R.string.str_EczaneTelefon, p_EnYakinEczaneList.get(0).getTelefon(), ""));
            // The distance value is appended exactly as returned, with no unit added.
            txtEczaneUzaklik.setText("Mesafe: " + p_EnYakinEczaneList.get(0).getUzaklikMetre());

            // Only the exact string "0" counts as having no location. In that branch the map and
            // directions button are hidden and the progress dialog is hidden.
            if (sKoordY.equals("0")) {
                Toast.makeText(getApplicationContext(), "Eczane yeri bulunamadı...", Toast.LENGTH_SHORT).show();
                hideProgressDialog();
                lnrMaps.setVisibility(View.GONE);
                btnYolTarifiAl.setVisibility(View.GONE);
            } else {
                lnrMaps.setVisibility(View.VISIBLE);
                btnYolTarifiAl.setVisibility(View.VISIBLE);
                // Comma decimals are replaced before parsing, so "38,42" and "27,14" become
                // LatLng(38.42, 27.14); the camera then zooms to level 15 on the marker. A value
                // that does not parse throws, and the catch below only logs it.
                LatLng eczaneKonumu = new LatLng(Double.parseDouble(sKoordX.replace(",", ".")), Double.parseDouble(sKoordY.replace(",", ".")));
                MarkerOptions markerOptions = new MarkerOptions().position(eczaneKonumu).title(sEczaneAdi);
                if (mMap != null) {
                    Marker eczaneMarker = mMap.addMarker(markerOptions);
                    eczaneMarker.showInfoWindow();
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(eczaneKonumu, 15));
                }

                hideProgressDialog();

                if (mMap != null) {
                    // SetMyCurrentLocation calls mMap directly, so it runs only with a ready map.
                    SetMyCurrentLocation();
                }
                Log.i(TAG, "EnYakinEczaneyiBulCompleted: X:" + sKoordX + "-Y:" + sKoordY);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception ex) {
            // Any exception in the display block is only logged, and the phone check below still
            // runs.
            Log.e(TAG, "EnYakinEczaneyiBulCompleted: ", ex);
        }

        // A null phone hides both the phone text and the call button; a non-null number is only
        // logged.
        try {
            if (p_EnYakinEczaneList.get(0).getTelefon() == null) {
                if (txtEczaneTelefon != null) {
                    txtEczaneTelefon.setVisibility(View.GONE);
                }
                if (imgBtnEczaneAra != null) {
                    imgBtnEczaneAra.setVisibility(View.GONE);
                }
            } else {
                Log.i(TAG, "EnYakinEczaneyiBulCompleted: " + p_EnYakinEczaneList.get(0).getTelefon());
            }
        } catch (Exception ex) {
            Log.d(TAG, "EnYakinEczaneyiBulCompleted: Visibility", ex);
        }
    }

    /**
     * Without either location permission, both permissions are requested together. The
     * enable call after the if/else always runs, and its exception is only logged.
     */
    protected void SetMyCurrentLocation() {

        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) { // Check Permissions Now

            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSION_ACCESS_FINE_LOCATION);
        } else {
            mMap.setMyLocationEnabled(true);
        }

        try {
            mMap.setMyLocationEnabled(true);
        } catch (Exception ex) {
            Log.d(TAG, "SetMyCurrentLocation: " + ex.getMessage());
        }
    }

}
