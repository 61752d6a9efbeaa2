/*
 * Shows the bus stops near the user's position on a list and a Google map, and lets the user add
 * or remove them as favorites. onCreate asks for the map asynchronously and runs haritayiOlustur,
 * which checks the GPS provider and Google Play services, reads coordinates from GPSTracker and
 * posts them once through Retrofit. The response is filtered to stops under 3000 and handed to
 * NoktayaYakinDuraklariGetirCompleted, which fills the list, places markers and wires the favorite
 * icons to the local FavoriteDbHelper. The flags isGPSFirstControl and isDuraklarIlkKontrol limit
 * the settings prompt and the stop request to once per run, and the refresh button resets them to
 * start a new run.
 */
package com.syratec.ulasim;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.syratec.RetroClass.EshotNoktayaYakinDuraklar;
import com.syratec.RetroClass.MevcutKonum;
import com.syratec.adapters.ListAdapter;
import com.syratec.db.FavoriteDbHelper;
import com.syratec.entity.DurakEntity;
import com.syratec.entity.LocalFavorilerEntity;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.izmirbuyuksehirbelediyesi.IbbBaseActivity;
import com.syratec.izmirbuyuksehirbelediyesi.R;
import com.syratec.util.GPSTracker;
import com.syratec.util.RestInterface;
import com.syratec.util.RetrofitApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UlasimOtobusYakinDuraklarActivity extends IbbBaseActivity implements  LocationListener, OnMapReadyCallback {
    private final int yakinNoktalariDoldur = 0;
    String TAG = this.getClass().getSimpleName();
    private GoogleMap googleMap;
    private FavoriteDbHelper favoriDb;
    private ListView lstYakinDuraklar;
    private LinearLayout lnrMaps;
    ImageButton btnYenile;
    /**
     * Set from the GPS provider on every haritayiOlustur call; the map container is only shown
     * when this is true and a fix is available.
     */
    private boolean isGPSEnabled = false;
    /**
     * While true, a disabled GPS provider opens the settings prompt; it is cleared after the first
     * prompt so later calls stay silent until refresh sets it again.
     */
    private boolean isGPSFirstControl = true;
    GPSTracker gpsTracker;
    /**
     * Request codes passed to ActivityCompat.requestPermissions: 11 when both location permissions
     * are asked for, 12 when only fine location is asked for.
     */
    private static final int MY_PERMISSION_ACCESS_COARSE_LOCATION = 11;
    private static final int MY_PERMISSION_ACCESS_FINE_LOCATION = 12;
    /**
     * Copied from GPSTracker in haritayiOlustur; a latitude of exactly 0 is read as "no fix yet".
     */
    private double latitude;
    private double longitude;
    protected LocationManager locationManager;
    /**
     * Last known GPS fix, then each later fix from the listener registered in getCurrentLocation.
     */
    Location location;
    /**
     * Gates the network request so a run posts the position once; set false after the request is
     * sent and back to true by the refresh button.
     */
    private boolean isDuraklarIlkKontrol = true;
    private ArrayList<LocalFavorilerEntity> favoriler;
    protected LocationListener locationListener;

    public static ArrayList<Polyline> lines;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ulasim_otobus_yakin_duraklar);
        // Shown before any location or map work; it is hidden when the stops arrive or the request
        // fails.
        showProgressDialogCancelable(R.string.lutfen_bekleyiniz, R.string.lutfen_bekleyiniz, true, true);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        lnrMaps = (LinearLayout) findViewById(R.id.lnrLytYakinDurakMaps);

        favoriDb = new FavoriteDbHelper(this);

        gpsTracker = new GPSTracker(this);

        final SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapYakinDuraklar);

        // googleMap is set only in onMapReady, so markers can be drawn only after this callback
        // has delivered the map.
        mapFragment.getMapAsync(this);

        haritayiOlustur();

        btnYenile = (ImageButton) findViewById(R.id.imgBtnUlasimListeyiYenile);

        // Refresh stops the old tracker before creating a new one, so a single tracker holds GPS.
        // It then resets both one-shot flags so the settings prompt and the stop request can
        // happen again, and asks for the map again because haritayiOlustur clears googleMap.
        btnYenile.setOnClickListener((View v)->{
                gpsTracker.stopUsingGPS();
                gpsTracker = new GPSTracker(UlasimOtobusYakinDuraklarActivity.this);
                isGPSFirstControl = true;
                isDuraklarIlkKontrol = true;
                mapFragment.getMapAsync(UlasimOtobusYakinDuraklarActivity.this);
                haritayiOlustur();

        });
    }

    @Override
    public void onAsyncTaskPreExecute(int processId, IBBServiceAsyncTask asyncTask) {
        // Ties a cancelable progress dialog to the running service task; processId is not used
        // here.
        showProgressDialogCancelable(asyncTask, R.string.bilgiler_aliniyor, R.string.lutfen_bekleyiniz, true, false);
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener from getCurrentLocation and stops the tracker, so neither keeps
        // receiving location updates after the screen is gone.
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        gpsTracker.stopUsingGPS();
        super.onDestroy();
    }
    @Override
    public void onAsyncTaskPostExecute(Object result, int processId) {
        hideProgressDialog();
    }

    /**
     * The same listener is attached to both buttons, so callers must compare which with
     * DialogInterface.BUTTON_POSITIVE; the negative button then only closes the dialog.
     */
    private void setAlertDialog(DialogInterface.OnClickListener onClickListener, String message, int drawableId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.str_Uyari));
        builder.setIcon(drawableId);
        builder.setMessage(message).setPositiveButton(R.string.str_Evet, onClickListener)
                .setNegativeButton(R.string.str_Hayir, onClickListener).show();
    }

    /**
     * Runs on create and on each refresh. It requires an enabled GPS provider and successful Play
     * services, then reads GPSTracker and requests the stops at most once per run. Any exception
     * is only logged.
     */
    public void haritayiOlustur() {
        try {
            isGPSEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            // Cleared here and set again only by onMapReady; if the map has not arrived when the
            // stops do, the marker code in NoktayaYakinDuraklariGetirCompleted throws and ends in
            // its error toast.
            googleMap = null;
            lnrMaps.setVisibility(View.INVISIBLE);
            if (isGPSEnabled) {
                int durum = GooglePlayServicesUtil
                        .isGooglePlayServicesAvailable(getBaseContext());

                SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapYakinDuraklar);
                // Any result other than SUCCESS shows the Play services error dialog with request
                // code 10, and no location is read.
                if (durum != ConnectionResult.SUCCESS) {
                    int requestCode = 10;
                    Dialog dialog = GooglePlayServicesUtil.getErrorDialog(durum, this, requestCode);
                    dialog.show();
                } else {
                    // Registers GPS updates when permission exists. The coordinates used below
                    // still come from gpsTracker, not from this method's location field.
                    getCurrentLocation();

                    Log.i(TAG, "haritayiOlustur: latY:" +  gpsTracker.getLatitude() +"--longX:" + gpsTracker.getLongitude());
                    if (gpsTracker.canGetLocation()) {
                        latitude = gpsTracker.getLatitude();
                        longitude = gpsTracker.getLongitude();
                        // A tracker without a fix reports 0; the user is told to wait and the map
                        // container stays invisible until a later refresh.
                        if (latitude == 0){
                            Toast.makeText(this, "Koordinat Bilgileriniz Bulunuyor. L\u00fctfen bekleyiniz...", Toast.LENGTH_SHORT).show();
                        }else{
                            lnrMaps.setVisibility(View.VISIBLE);
                            if (isDuraklarIlkKontrol){
                                // X carries longitude and Y latitude; for example, latitude 38.42
                                // and longitude 27.14 become KoordinatX "27.14" and KoordinatY
                                // "38.42".
                                MevcutKonum mevcutKonum = new MevcutKonum();
                                mevcutKonum.setKoordinatX(String.valueOf(longitude));
                                mevcutKonum.setKoordinatY(String.valueOf(latitude));
                                NoktayaYakinDuraklariGetir(mevcutKonum);
                                isDuraklarIlkKontrol = false;
                            }
                        }
                    }else{
                        Toast.makeText(this, "Koordinat Bilgileriniz Bulunuyor. L\u00fctfen bekleyiniz...", Toast.LENGTH_SHORT).show();
                    }
                }

            } else {
                if (isGPSFirstControl) {
                    // onResume does not re-run this method, so after GPS is turned on in settings
                    // the refresh button starts the lookup.
                    showSettingsAlert();
                    isGPSFirstControl = false;
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "haritayiOlustur: ", ex);
        }
    }

    private void getCurrentLocation() {
        // Coordinates are read only when at least one of fine or coarse location is granted.
        // Otherwise the missing permissions are requested together and no location is read this
        // round.
        if (ContextCompat.checkSelfPermission(UlasimOtobusYakinDuraklarActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(UlasimOtobusYakinDuraklarActivity.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(UlasimOtobusYakinDuraklarActivity.this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(UlasimOtobusYakinDuraklarActivity.this,
                        new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION,
                                android.Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSION_ACCESS_COARSE_LOCATION);
            } else if (ContextCompat.checkSelfPermission(UlasimOtobusYakinDuraklarActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(UlasimOtobusYakinDuraklarActivity.this,
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSION_ACCESS_FINE_LOCATION);
            }
        }else {
            // Read before the listener is registered, so location holds the provider's cached fix
            // until the first live update replaces it.
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Unregisters the listener of an earlier refresh so repeated calls do not leave
            // several listeners receiving updates.
            if (locationListener != null) {
                locationManager.removeUpdates(locationListener);
            }

            // Define a listener that responds to location updates
            locationListener = new LocationListener() {
                // Only stores the newest fix; nothing here refreshes the list or the map.
                public void onLocationChanged(Location loc) {
                    location = loc;
                }

                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                public void onProviderEnabled(String provider) {
                }

                public void onProviderDisabled(String provider) {
                }
            };
            // Register the listener with the Location Manager to receive location updates
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        }
    }

    /**
     * The positive button opens the system location settings and the negative one cancels the
     * dialog; neither re-runs the stop lookup.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.str_GPSAyarlari).setMessage(R.string.str_GPSAcin)
                .setPositiveButton(R.string.str_Ayarlar,
                        (DialogInterface dialog, int which) -> {
                                Intent intent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(intent);
                        })
                .setNegativeButton(R.string.str_Iptal,
                        (DialogInterface dialog, int which) -> dialog.cancel());
        alertDialog.show();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
    }


    /**
     * Posts the current position and hands the stops closer than 3000 to
     * NoktayaYakinDuraklariGetirCompleted. Network failures hide the progress dialog and show an error message.
     */
    protected void NoktayaYakinDuraklariGetir(MevcutKonum mevcutKonum) {
        try {
            RestInterface serviceRest = RetrofitApiClient.getClient().create(RestInterface.class);
            Call<List<EshotNoktayaYakinDuraklar>> call = serviceRest.postNoktayaYakinDuraklar(mevcutKonum);
            call.enqueue(new Callback<List<EshotNoktayaYakinDuraklar>>() {
                @Override
                public void onResponse(Call<List<EshotNoktayaYakinDuraklar>> call, Response<List<EshotNoktayaYakinDuraklar>> response) {
                    // A failed, empty or bodiless response does nothing, so the progress dialog
                    // stays until a later success or a failure. The dialog is hidden only in
                    // NoktayaYakinDuraklariGetirCompleted and onFailure.
                    if (response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                        List<EshotNoktayaYakinDuraklar> sonuc = response.body();
                        List<EshotNoktayaYakinDuraklar> duraklar = new ArrayList<EshotNoktayaYakinDuraklar>();
                        for (int i = 0; i < sonuc.size(); i++){
                            EshotNoktayaYakinDuraklar durak = sonuc.get(i);
                            EshotNoktayaYakinDuraklar durakTemp = new EshotNoktayaYakinDuraklar();
                            // The bound is strict, so a stop at 2999 is kept and one at 3000 is
                            // dropped. Kept stops are copied field by field into new objects.
                            if (durak.getMesafe() < 3000) {
                                durakTemp.setAdi(durak.getAdi());
                                durakTemp.setGecenHatNumaralari(durak.getGecenHatNumaralari());
                                durakTemp.setId(durak.getId());
                                durakTemp.setKoorX(durak.getKoorX());
                                durakTemp.setKoorY(durak.getKoorY());
                                durakTemp.setMesafe(durak.getMesafe());
                                durakTemp.setIsFavorite(durak.getIsFavorite());
                                duraklar.add(durakTemp);
                            }
                        }
                        // Completed is only called with at least one stop; the map bounds builder
                        // later relies on this, since building empty bounds throws.
                        if (duraklar.size() > 0){
                            NoktayaYakinDuraklariGetirCompleted(duraklar);
                        }
                    }
                }
                @Override
                public void onFailure(Call<List<EshotNoktayaYakinDuraklar>> call, Throwable t) {
                    Log.e(TAG, "NoktayaYakinDuraklariGetir: ", t);
                    hideProgressDialog();
                    Toast.makeText(UlasimOtobusYakinDuraklarActivity.this, getString(R.string.str_HataOlustuTekrarDeneyin), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception ex) {
            // Covers exceptions raised while building or queueing the call; network errors arrive
            // in onFailure instead.
            Log.e(TAG, "NoktayaYakinDuraklariGetir: ", ex);
            Crashlytics.logException(ex);
        }
    }



    /**
     * Builds the list, marks saved stops, wires the favorite icons and puts one marker per stop on
     * the map. Any exception, including a map not yet delivered, is shown as a generic error toast
     * and reported to Crashlytics.
     */
    protected void NoktayaYakinDuraklariGetirCompleted(List<EshotNoktayaYakinDuraklar> yakinDuraklar){

        try {
            final ListAdapter adapter = new ListAdapter<EshotNoktayaYakinDuraklar>(this, R.layout.adapter_ulasim_otobus_hat_duraklari,
                    yakinDuraklar);
            lstYakinDuraklar = (ListView) findViewById(R.id.lstYakinDuraklar);
            // Detaching the old adapter first makes the list drop rows from an earlier run before
            // the new adapter is set.
            lstYakinDuraklar.setAdapter(null);
            lstYakinDuraklar.setAdapter(adapter);
            hideProgressDialog();
            // Opens the approaching-buses screen for the tapped row, passing the stop id under the
            // extra key "durakID".
            lstYakinDuraklar.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
                int durakId = yakinDuraklar.get(position).getId();
                Intent otobusSaatleriActivity = new Intent(UlasimOtobusYakinDuraklarActivity.this, UlasimOtobusDuragaYaklasanOtobuslerActivity.class);
                otobusSaatleriActivity.putExtra("durakID", durakId);
                startActivity(otobusSaatleriActivity);
            });

            favoriler = new ArrayList<>();
            // Favorites are read by the stop type; each saved appID equal to a stop id marks that
            // stop.
            favoriler = favoriDb.favorileriIDyeGoreGetir(FavoriteDbHelper.DurakTipID);
            // Saved stops are marked before the rows are drawn, so their icon offers removal.
            for (LocalFavorilerEntity favori : favoriler)
                for (EshotNoktayaYakinDuraklar durak : yakinDuraklar)
                    if (favori.getAppID() == durak.getId()) durak.setIsFavorite(1);

            adapter.putElementListener(R.id.imgAdapterFavoriIcon, (View.OnClickListener) (View v) -> {
                // The cast relies on the icon view carrying its row's EshotNoktayaYakinDuraklar as
                // its tag.
                EshotNoktayaYakinDuraklar durak = (EshotNoktayaYakinDuraklar)v.getTag();
                // The label "id - adi" (for example "1234 - Konak") is the text stored when a stop
                // is added, and the text passed to favoriSil when it is removed.
                String DurakIDtoAdi = durak.getId() + " - " + durak.getAdi();
                if (durak.getIsFavorite() == 1) {
                    String message = DurakIDtoAdi + " dura\u011f\u0131 favorilerinizden \u00e7\u0131kar\u0131lacakt\u0131r. Onayl\u0131yor musunuz?";
                    setAlertDialog((DialogInterface dialog, int which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE){
                            try {

                                favoriDb.favoriSil(DurakIDtoAdi);
                                // Finishing and restarting with the same intent reloads the
                                // screen, so the list and icons are rebuilt from the database with
                                // a fresh location lookup.
                                finish();
                                startActivity(getIntent());

                            } catch (Exception ex) {
                                Toast.makeText(UlasimOtobusYakinDuraklarActivity.this, "Favori silinirken hata olu\u015ftu." + ex.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, message, R.drawable.ic_otobus_kirmizi);

                } else{
                    String message = DurakIDtoAdi + " dura\u011f\u0131 favorilerinize eklenecektir. Onayl\u0131yor musunuz?";
                    setAlertDialog((DialogInterface dialog, int which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE){
                            try {
                                // Stores the stop type, the stop id and the label; the two nulls
                                // leave the remaining values empty for stops.
                                favoriDb.FavoriEkle(FavoriteDbHelper.DurakTipID, durak.getId(), DurakIDtoAdi, null, null);
                                Toast.makeText(UlasimOtobusYakinDuraklarActivity.this, DurakIDtoAdi + " Dura\u011f\u0131 favorilerinize eklendi.", Toast.LENGTH_SHORT).show();
                                finish();
                                startActivity(getIntent());
                            } catch (Exception ex) {
                                Toast.makeText(UlasimOtobusYakinDuraklarActivity.this, "Favori eklenirken hata olu\u015ftu.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, message, R.drawable.ic_otobus_mavi);
                }
            });

            // Removes the previous place's stop markers before the new ones are added.
            googleMap.clear();
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < yakinDuraklar.size(); i++) {
                // KoorY is used as latitude and KoorX as longitude, the same order as the posted
                // position.
                LatLng latLng = new LatLng(yakinDuraklar.get(i).getKoorY(), yakinDuraklar.get(i).getKoorX());
                String kod = yakinDuraklar.get(i).getId() + " - " + yakinDuraklar.get(i).getAdi();
                String hatlar = (yakinDuraklar.get(i).getGecenHatNumaralari());
                // Each marker's title is "id - adi" and its snippet lists the line numbers that
                // pass the stop.
                MarkerOptions options = new MarkerOptions().position(latLng).title(kod).snippet(hatlar);
                googleMap.addMarker(options);
                builder.include(latLng);
            }

            final LatLngBounds bounds = builder.build();
            // The camera fits all markers with 60 pixels of padding on each side.
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 60);
            googleMap.animateCamera(cu);
            SetMyCurrentLocation();
        }catch (Exception ex){
            Toast.makeText(UlasimOtobusYakinDuraklarActivity.this, getString(R.string.str_HataOlustuTekrarDeneyin), Toast.LENGTH_LONG).show();
            Log.e(TAG, "NoktayaYakinDuraklariGetirCompleted: ", ex);
            Crashlytics.logException(ex);
        }
    }

    /**
     * When neither location permission is granted, both are requested under code 11; otherwise the
     * my-location layer is turned on.
     */
    protected void SetMyCurrentLocation(){
        if (ContextCompat.checkSelfPermission(UlasimOtobusYakinDuraklarActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(UlasimOtobusYakinDuraklarActivity.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(UlasimOtobusYakinDuraklarActivity.this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(UlasimOtobusYakinDuraklarActivity.this,
                        new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION,
                                android.Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSION_ACCESS_COARSE_LOCATION);
            } else if (ContextCompat.checkSelfPermission(UlasimOtobusYakinDuraklarActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(UlasimOtobusYakinDuraklarActivity.this,
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSION_ACCESS_FINE_LOCATION);
            }
        } else{
            googleMap.setMyLocationEnabled(true);
        }

        try {
            // Runs whether or not permission was present; any exception is discarded so the
            // markers already drawn stay on screen.
            googleMap.setMyLocationEnabled(true);
        } catch (Exception ex) { /* ignore */ }
    }

    private void YakinDuraklariDoldur(List<DurakEntity> yakinDuraklarList) {

    }

    /**
     * These activity callbacks do nothing; fixes are stored by the listener created in
     * getCurrentLocation.
     */
    @Override
    public void onLocationChanged(Location location) {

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
}
