/*
 * Shows the buses approaching one bus stop, taking the stop number from the "durakID" intent extra
 * or from the text box, and drawing them in a list tab and a map tab. A Runnable posted on a
 * Handler fetches the approaching buses through Retrofit and reposts itself every 15 seconds;
 * isHandlerStart keeps the loop from being posted twice, and onDestroy removes it. Each successful
 * fetch fills the list, clears and redraws the bus markers, and then looks up the stop itself,
 * which adds the stop marker and sets durakAdi for the favorites button. Helpers for drawing line
 * routes and for the device location share the same googleMap field, which stays null until
 * onMapReady runs.
 */
package com.syratec.ulasim;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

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
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.tabs.TabLayout;
import com.syratec.RetroClass.EshotDuragaYaklasanOtobusler;
import com.syratec.RetroClass.EshotDurakAra;
import com.syratec.RetroClass.EshotHatGuzergahlari;
import com.syratec.adapters.ListAdapter;
import com.syratec.db.FavoriteDbHelper;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.izmirbuyuksehirbelediyesi.IbbBaseActivity;
import com.syratec.izmirbuyuksehirbelediyesi.R;
import com.syratec.network.NetworkUtil;
import com.syratec.util.GPSTracker;
import com.syratec.util.RestInterface;
import com.syratec.util.RetrofitApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UlasimOtobusDuragaYaklasanOtobuslerActivity extends IbbBaseActivity implements OnMapReadyCallback {
    /**
     * Created during instance construction, so it posts to the looper of the thread that built the
     * activity; both the refresh loop and the button use it.
     */
    Handler handler = new Handler();
    TabHost tabHost;
    Button btnFavoriler;
    /**
     * Stop number currently shown; 0 means no stop, and both the favorites button and the startup
     * loop check for a value above 0.
     */
    int durakId;
    EditText edit;
    GoogleMap googleMap;
    TextView txtMesaj;
    /**
     * Assigned in onCreate after the button listener is set; the listener reads the field only
     * when clicked, so it sees the assigned value.
     */
    Runnable refresh;
    /**
     * Set to true whenever refresh is posted and back to false when it is removed, so a second
     * post cannot run two loops and double the fetch rate.
     */
    boolean isHandlerStart = false;
    String TAG = getClass().getSimpleName();
    int fromMenu = -1;
    Boolean cameraUpdated = false;
    Boolean firstOpen = true;
    /**
     * Becomes true after the first zoom onto a stop, so the 15-second refreshes do not keep
     * pulling the camera back to the stop.
     */
    Boolean durakZoom = false;
    /**
     * Filled by EshotDurakAdiKonumuGetir and cleared when a new number is entered, so the
     * favorites label can have an empty name until the lookup returns.
     */
    String durakAdi = "";
    boolean cizim = false;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private FavoriteDbHelper favoriDb;
    private static final int MY_PERMISSION_ACCESS_COARSE_LOCATION = 11;
    private static final int MY_PERMISSION_ACCESS_FINE_LOCATION = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ulasim_otobus_duragayaklasan_hatlar);

        setTabWidget();


        Button btnDuragaYaklasanGetir = findViewById(R.id.button1);
        btnFavoriler = findViewById(R.id.btnFavorilereEkle);
        edit = findViewById(R.id.editText1);
        // Defaults to 0 when the extra is absent, which leaves the refresh loop unstarted until
        // the user enters a number.
        durakId = getIntent().getIntExtra("durakID", 0);
        txtMesaj = findViewById(R.id.textView2);
        fromMenu = getIntent().getIntExtra("Menu", 0);

        favoriDb = new FavoriteDbHelper(this);
        // Saves only when a stop number is set; the label is built as "number - name", so for stop
        // 1234 named "Konak" it is "1234 - Konak".
        btnFavoriler.setOnClickListener(view -> {
            if (durakId > 0)
                DuragiFavorilereEkle(durakId + " - " + this.durakAdi, durakId);
        });

        btnDuragaYaklasanGetir.setOnClickListener(v -> {
            if (NetworkUtil.isConnecting(this)) {
                // Spaces are removed before checking and parsing, so "12 34" becomes stop 1234 and
                // an input of only spaces counts as empty.
                if (edit.getText().toString().replace(" ", "").length() != 0) {
                    txtMesaj.setVisibility(View.INVISIBLE);
                    tabHost.setVisibility(View.VISIBLE);
                    durakId = Integer.parseInt(edit.getText().toString().replace(" ", ""));
                    durakAdi = "";
                    btnFavoriler.setVisibility(View.VISIBLE);
                    // The first valid press starts the 15-second loop, whose first run fetches
                    // immediately; later presses fetch directly without posting a second loop.
                    if (!isHandlerStart) {
                        handler.post(refresh);
                        isHandlerStart = true;
                    } else
                        DuragaYaklasanOtobusleriGetir(durakId);
                    try {


                        fromMenu = 2;
                        DuragaYaklasanOtobusleriGetir(durakId);
                    } catch (Exception e) {
                        Log.e(TAG, "onCreateDuragaYaklasanGetir: ", e);
                        Crashlytics.logException(e);
                    }
                } else {
                    // Empty input resets the stop to 0, stops the loop and shows the
                    // invalid-number message in place of the tabs.
                    durakId = 0;
                    handler.removeCallbacks(refresh);
                    isHandlerStart = false;
                    txtMesaj.setVisibility(View.VISIBLE);
                    tabHost.setVisibility(View.INVISIBLE);
                    txtMesaj.setText(getResources().getString(R.string.str_girilenduraknohatali));
                }
            } else {
                ShowNetworkControlDialog();
            }
        });

        //region Harita
        try {

            SupportMapFragment mapFragment;
            mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.mapDuragaYaklasanHatlar);

            // getMapAsync calls onMapReady later, so googleMap is null until then and the marker
            // code checks for that.
            if (mapFragment != null)
                mapFragment.getMapAsync(this);
        } catch (Exception e) {
            Log.e(TAG, "onCreateGetMap: ", e);
        }
        // Reloads the approaching buses every 15 seconds
        refresh = () -> {
            txtMesaj.setVisibility(View.GONE);
            DuragaYaklasanOtobusleriGetir(durakId);
            // Reposting from inside the Runnable is what makes it repeat; the first run comes from
            // handler.post, so the fetches happen at 0 s, 15 s, 30 s and so on.
            handler.postDelayed(refresh, 15000);
        };

        // Must stay after the assignment of refresh, because post takes the field's value at this
        // moment.
        if (durakId > 0 && !isHandlerStart) {
            // Writes the number into the box, so a stop opened through the intent extra shows in
            // the field.
            edit.setText(String.valueOf(durakId));
            handler.post(refresh);
            isHandlerStart = true;
        }

        //endregion
        // Keyboard kapatma
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Closes the soft keyboard that may open for the text box when the screen appears.
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);

    }


    @Override
    public void onDestroy() {
        // Without this the self-reposting Runnable would keep fetching and touching views after
        // the activity is gone.
        handler.removeCallbacks(refresh);
        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Kept in a field because the Retrofit callbacks and location helpers draw on it later.
        this.googleMap = googleMap;

        // The fixed starting view at zoom 8 is applied only once, so a later onMapReady call does
        // not reset the camera.
        if (firstOpen) {


            LatLng latLng = new LatLng(38.42270854, 27.15070097);
            this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 8f));
            firstOpen = false;
        }
        this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        this.googleMap.getUiSettings().setZoomControlsEnabled(true);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        this.googleMap.getUiSettings().setCompassEnabled(true);
        this.googleMap.getUiSettings().setRotateGesturesEnabled(true);
        this.googleMap.getUiSettings().setZoomGesturesEnabled(true);
        this.googleMap.getUiSettings().setMapToolbarEnabled(true);


    }

    /**
     * Builds two tabs over the list view and the map fragment; the tab contents are those views'
     * ids.
     */
    private void setTabWidget() {
        tabHost = findViewById(android.R.id.tabhost);
        // A TabHost found through findViewById has to be set up before tabs are added, or addTab
        // fails.
        tabHost.setup();


        String tabFirstTitle = "tabListe";
        TabHost.TabSpec tabFirst = tabHost.newTabSpec(tabFirstTitle);
        tabFirst.setIndicator("Listede göster");
        tabFirst.setContent(R.id.listViewDuragaYaklasanHatlar);

        TabHost.TabSpec tabSpecSecond = tabHost.newTabSpec("tabHarita");
        tabSpecSecond.setIndicator("Haritada göster");
        tabSpecSecond.setContent(R.id.mapDuragaYaklasanHatlar);

        tabHost.addTab(tabFirst);
        tabHost.addTab(tabSpecSecond);
        // Children 0 and 1 follow the order of the addTab calls above, so reordering the tabs
        // changes which title each line centers.
        TextView tv1 = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
        TextView tv2 = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        tabHost.setCurrentTab(0);

    }

    /**
     * Draws the points as one opaque polyline, 3 px wide, in a random color, so routes drawn one
     * after another are told apart; it then builds bounds over the points, and
     * LatLngBounds.Builder.build throws IllegalStateException when the list is empty.
     */
    private void drawPolyLineOnMap(List<LatLng> list) {
        Random mRandom = new Random();
        int color = Color.argb(255, mRandom.nextInt(256), mRandom.nextInt(256), mRandom.nextInt(256));
        PolylineOptions polyOptions = new PolylineOptions();
        polyOptions.color(color);
        polyOptions.width(3);
        polyOptions.addAll(list);

        googleMap.addPolyline(polyOptions);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : list) {
            builder.include(latLng);
        }
        final LatLngBounds bounds = builder.build();
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 100);
    }

    /**
     * When neither location permission is granted it asks for coarse and fine in two separate
     * requests, with codes 11 and 12; otherwise it turns on the my-location layer.
     */
    protected void SetMyCurrentLocation() {

        boolean hasPermissionFine = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean hasPermissionCoarse = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!hasPermissionCoarse && !hasPermissionFine) {
            if (hasPermissionCoarse == false) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        MY_PERMISSION_ACCESS_COARSE_LOCATION);

            }

            if (hasPermissionFine == false) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSION_ACCESS_FINE_LOCATION);
            }
        } else googleMap.setMyLocationEnabled(true);

        try {

            // setMyLocationEnabled throws a SecurityException without a location permission; the
            // catch logs it and the method returns normally.
            googleMap.setMyLocationEnabled(true);
        } catch (Exception e) {
            Log.d(TAG, "SetMyCurrentLocation: " + e.getMessage());
        }


    }

    /**
     * Reads the position through GPSTracker; when it cannot get a location it shows the settings
     * alert and stops there.
     */
    protected void MyCurrentLocation(boolean isMove) {
        GPSTracker gps = new GPSTracker(UlasimOtobusDuragaYaklasanOtobuslerActivity.this);

        // check if GPS enabled
        if (!gps.canGetLocation()) {
            gps.showSettingsAlert();
            return;
        }

        double latitude = gps.getLatitude();
        double longitude = gps.getLongitude();
        if (isMove) {
            LatLng myPositiontt = new LatLng(latitude, longitude);
            // Moves to the user at zoom 14 only while cameraUpdated is false.
            if (!cameraUpdated)
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myPositiontt, 14f));
            // The my-location layer is turned on only if at least one of the two location
            // permissions is granted.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            googleMap.setMyLocationEnabled(true);
        }
    }


    /**
     * Hook from the base activity for IBBServiceAsyncTask requests: hides the message text and
     * shows a cancelable progress dialog tied to that task.
     */
    @Override
    public void onAsyncTaskPreExecute(int apiId, IBBServiceAsyncTask asyncTask) {
        txtMesaj.setVisibility(View.GONE);
        this.showProgressDialogCancelable(asyncTask, R.string.bilgiler_aliniyor, R.string.lutfen_bekleyiniz, true, false);
    }

    @Override
    public void onAsyncTaskPostExecute(Object result, int apiId) {
        // Closes the dialog opened in onAsyncTaskPreExecute once the task delivers its result.
        this.hideProgressDialog();
    }


    /**
     * The stop number is fetched asynchronously. A successful, non-empty body refreshes the list,
     * the bus markers and the stop marker in that order. An empty body shows the message in place
     * of the tabs. An unsuccessful body leaves the previous screen as it is. A transport failure or
     * an exception here hides the tabs too.
     */
    protected void DuragaYaklasanOtobusleriGetir(Integer durakNo) {
        try {
            // The call runs through enqueue, so this method returns at once; on Android, Retrofit
            // runs the callbacks on the main thread, which lets them change views directly.
            Retrofit apiService = RetrofitApiClient.getClient();

            RestInterface api = apiService.create(RestInterface.class);
            api.getEshotDuragaYaklasanOtobusler(durakNo).enqueue(new Callback<List<EshotDuragaYaklasanOtobusler>>() {
                @Override
                public void onResponse(Call<List<EshotDuragaYaklasanOtobusler>> call, Response<List<EshotDuragaYaklasanOtobusler>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        List<EshotDuragaYaklasanOtobusler> duragaYaklasanOtobusList = response.body();
                        if (duragaYaklasanOtobusList.size() > 0) {
                            txtMesaj.setVisibility(View.GONE);
                            DuragaYaklasanOtobusleriGetirListe(duragaYaklasanOtobusList);
                            DuragaYaklasanOtobuslerHaritayiDoldur(duragaYaklasanOtobusList);
                            // The stop lookup runs after the map fill, whose googleMap.clear()
                            // would otherwise remove the stop marker this lookup adds.
                            EshotDurakAdiKonumuGetir(durakNo);
                        } else {
                            //Durak NO Geçerli holdukça fakat herhangi  bir otobüs yaklaşmadıysa --mesajını layouttan alıyoruz.#

                            txtMesaj.setVisibility(View.VISIBLE);
                            tabHost.setVisibility(View.INVISIBLE);
                        }
                    }

                }

                @Override
                public void onFailure(Call<List<EshotDuragaYaklasanOtobusler>> call, Throwable t) {
                    //Bir Hata durumu yada tanımsız bir durak NO girilesi holudunda--------
                    txtMesaj.setVisibility(View.VISIBLE);
                    tabHost.setVisibility(View.INVISIBLE);
                }
            });
        } catch (Exception e) {
            txtMesaj.setVisibility(View.VISIBLE);
            tabHost.setVisibility(View.INVISIBLE);
            Crashlytics.logException(e);
        }

    }


    protected void DuragaYaklasanOtobusleriGetirListe(List<EshotDuragaYaklasanOtobusler> duragaYaklasanOtobuss) {

        // A new adapter is made on each refresh, so the list always shows exactly the latest
        // response.
        ListAdapter adapter = new ListAdapter<>(this, R.layout.adapter_list_duraga_yaklasan, duragaYaklasanOtobuss);
        ListView listViewDuragaYaklasanHatlar = this.findViewById(R.id.listViewDuragaYaklasanHatlar);
        listViewDuragaYaklasanHatlar.setAdapter(adapter);

        listViewDuragaYaklasanHatlar.setVisibility(View.VISIBLE);
        // Keyboard kapatma
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);

    }

    /**
     * Does nothing before the map is ready; the list still updates, so the map tab just shows the
     * buses from the next refresh after onMapReady.
     */
    protected void DuragaYaklasanOtobuslerHaritayiDoldur(List<EshotDuragaYaklasanOtobusler> duragaYaklasanOtobuss) {

        if (googleMap != null) {
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.otobus_map_pin);

            // Removes every marker and polyline, including the stop marker and any drawn route, so
            // each refresh starts from an empty map.
            googleMap.clear();
            // The try surrounds the whole loop, so one malformed coordinate stops all markers
            // after it while the ones already added stay.
            try {
                for (int i = 0; i < duragaYaklasanOtobuss.size(); i++) {
                    EshotDuragaYaklasanOtobusler durak = duragaYaklasanOtobuss.get(i);
                    // An X coordinate of exactly "0" is skipped, so buses without a position
                    // appear in the list but not on the map.
                    if (!durak.getKoordinatX().equals("0")) {

                        LatLng latLng;
                        // The service may use a comma as decimal separator and parseDouble needs a
                        // dot, so "38,4512" becomes 38.4512; X is used as latitude and Y as
                        // longitude.
                        double x = Double.parseDouble(durak.getKoordinatX().replace(",", "."));
                        double y = Double.parseDouble(durak.getKoordinatY().replace(",", "."));
                        latLng = new LatLng(x, y);

                        MarkerOptions options = new MarkerOptions().position(latLng)
                                .title(durak.getHatNumarasi() + ":" + durak.getHatAdi() + "-" + durak.getKalanDakika() + " drk.")
                                .icon(bitmapDescriptor);
                        googleMap.addMarker(options);
                    }
                }


            } catch (Exception e) {
                Log.e(TAG, "DuragaYaklasanOtobuslerHaritayiDoldur: ", e);
                Crashlytics.logException(e);
            }

        }

    }


    /**
     * Looks up the stop by its number as a string and uses the first result for both the name and
     * the marker; failures and empty results leave the screen unchanged.
     */
    protected void EshotDurakAdiKonumuGetir(Integer durakId) {

        try {

            Retrofit apiService = RetrofitApiClient.getClient();
            RestInterface api = apiService.create(RestInterface.class);
            api.getEshotDurakAra(String.valueOf(durakId)).enqueue(new Callback<List<EshotDurakAra>>() {
                @Override
                public void onResponse(Call<List<EshotDurakAra>> call, Response<List<EshotDurakAra>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().size() > 0) {

                            List<EshotDurakAra> durak = response.body();

                            // The parameter hides the field, so this compares the requested number
                            // with the current one; if the user entered another stop while the
                            // request was pending, the old name is not stored.
                            if (durakId == UlasimOtobusDuragaYaklasanOtobuslerActivity.this.durakId)
                                durakAdi = durak.get(0).getAdi();


                            if (googleMap != null) {


                                EshotDurakAra d = durak.get(0);

                                LatLng latLng;
                                // KoorX is used as latitude and KoorY as longitude, the same order
                                // as for the bus markers.
                                double x = d.getKoorX();
                                double y = d.getKoorY();
                                latLng = new LatLng(x, y);

                                final LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_eshot_merker);
                                MarkerOptions options = new MarkerOptions().position(latLng)
                                        .title(d.getDurakId() + ":" + d.getAdi())
                                        .icon(bitmapDescriptor);

                                builder.include(latLng);
                                googleMap.addMarker(options);
                                // The first response zooms to the stop at level 15; later
                                // refreshes only add the marker again, after the map fill has
                                // cleared it.
                                if (!durakZoom) {
                                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f));
                                    durakZoom = true;
                                }
                            }
                        }

                    }

                }

                @Override
                public void onFailure(Call<List<EshotDurakAra>> call, Throwable t) {
                    //Bir Hata durumu yada tanımsız bir durak NO girilesi holudunda--------

                }
            });
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

    }

    /**
     * Asks for confirmation first; only the positive button saves the stop with the stop type id,
     * and a failure while saving is shown as a toast and does not propagate.
     */
    protected void DuragiFavorilereEkle(String durakAdi, int durakNo) {

        String message = durakAdi +" durağı favorilerinize eklenecektir. Onaylıyor musunuz?";

        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    try {
                        favoriDb.FavoriEkle(FavoriteDbHelper.DurakTipID, durakNo, durakAdi, null, null);
                        Toast.makeText(this, durakAdi + " Durağı favorilerinize eklendi.", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        Toast.makeText(this, "Favori eklenirken hata oluştu.", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    break;
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.str_Uyari) );
        builder.setIcon(R.drawable.ic_otobus_mavi);
        builder.setMessage(message).setPositiveButton(R.string.str_Evet, dialogClickListener)
                .setNegativeButton(R.string.str_Hayir, dialogClickListener).show();

    }

    /**
     * Fetches the route points for a line number and direction and draws them; an unsuccessful or
     * empty response shows a toast, and a network failure does nothing.
     */
    protected void EshotHatGuzergahlariniGetir(Integer hatNo, Integer hattinYonu) {
        try {
            Retrofit apiService = RetrofitApiClient.getClient();  // for getting service from retrofit (REST)
            RestInterface api = apiService.create(RestInterface.class);
            api.getEshotHatGuzergahlari(hatNo, hattinYonu).enqueue(new Callback<List<EshotHatGuzergahlari>>() {
                @Override
                public void onResponse(Call<List<EshotHatGuzergahlari>> call, Response<List<EshotHatGuzergahlari>> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                        List<EshotHatGuzergahlari> data = response.body();
                        if (data.size() > 0)
                            EshotHatGuzergahlariniCiz(data);
                    } else {

                        Toast t = Toast.makeText(UlasimOtobusDuragaYaklasanOtobuslerActivity.this,"Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.",Toast.LENGTH_SHORT);
                        t.show();
                    }
                }

                @Override
                public void onFailure(Call<List<EshotHatGuzergahlari>> call, Throwable t) {


                    //Bir Hata durumu yada tanımsız bir durak NO girilesi holudunda--------
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "EshotHatGuzergahlariniGetir: ", e);
            Crashlytics.logException(e);
        }
    }

    protected void EshotHatGuzergahlariniCiz(List<EshotHatGuzergahlari> hatGuzergahlari) {
        List<LatLng> points = new ArrayList<>();
        EshotHatGuzergahlari guzergahlari;
        // Parsing happens before the try, and without replacing commas as the marker code does, so
        // a malformed or comma-decimal value throws out of this method.
        for (int i = 0; i < hatGuzergahlari.size(); i++) {
            guzergahlari = hatGuzergahlari.get(i);
            double koordinatx = Double.parseDouble(guzergahlari.getLat());
            double koordinaty = Double.parseDouble(guzergahlari.getLng());
            points.add(new LatLng(koordinatx, koordinaty));
        }
        try {
            Random mRandom = new Random();
            int color = Color.argb(255, mRandom.nextInt(256), mRandom.nextInt(256), mRandom.nextInt(256));
            PolylineOptions polyOptions = new PolylineOptions();
            polyOptions.color(color);
            polyOptions.width(3);
            polyOptions.addAll(points);

            // Only the drawing is inside the try, so a null googleMap here is logged and no route
            // appears.
            googleMap.addPolyline(polyOptions);
        } catch (Exception e) {
            Log.e(TAG, "EshotHatGuzergahlariniCiz: ", e);
        }

    }

    /**
     * Expects params[0] as line number and params[1] as direction; fewer than two values throws
     * inside the try and is only logged.
     */
    class getGuzergah extends AsyncTask<Integer, Integer, Void> {

        @Override
        protected Void doInBackground(Integer... params) {
            try {

                Integer hatNo = params[0];
                Integer hattinYonu = params[1];

                Retrofit apiService = RetrofitApiClient.getClient();  // for getting service from retrofit (REST)
                RestInterface api = apiService.create(RestInterface.class);
                // enqueue returns at once, so doInBackground ends before any response arrives, and
                // the points are drawn in the Retrofit callback, the same way
                // EshotHatGuzergahlariniCiz draws them.
                api.getEshotHatGuzergahlari(hatNo, hattinYonu).enqueue(new Callback<List<EshotHatGuzergahlari>>() {
                    @Override
                    public void onResponse(Call<List<EshotHatGuzergahlari>> call, Response<List<EshotHatGuzergahlari>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().size() > 0) {
                                List<EshotHatGuzergahlari> data = response.body();
                                if (data.size() > 0) {
                                    List<LatLng> points = new ArrayList<>();
                                    EshotHatGuzergahlari guzergahlari;
                                    for (int i = 0; i < data.size(); i++) {
                                        guzergahlari = data.get(i);
                                        double koordinatx = Double.parseDouble(guzergahlari.getLat());
                                        double koordinaty = Double.parseDouble(guzergahlari.getLng());
                                        points.add(new LatLng(koordinatx, koordinaty));
                                    }
                                    try {
                                        Random mRandom = new Random();
                                        int color = Color.argb(255, mRandom.nextInt(256), mRandom.nextInt(256), mRandom.nextInt(256));
                                        PolylineOptions polyOptions = new PolylineOptions();
                                        polyOptions.color(color);
                                        polyOptions.width(3);
                                        polyOptions.addAll(points);

                                        googleMap.addPolyline(polyOptions);
                                    } catch (Exception e) {
                                        Log.e(TAG, "EshotHatGuzergahlariniCiz: ", e);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<EshotHatGuzergahlari>> call, Throwable t) {

                        //Bir Hata durumu yada tanımsız bir durak NO girilesi holudunda--------
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "doInBackgroundGetGuzergah: ", e);
                Crashlytics.logException(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }
    }

    /**
     * Holds a line id together with a direction, the same pair EshotHatGuzergahlariniGetir takes
     * as separate arguments.
     */
    private class HatYon {

        private Integer hatId;
        private Integer hattinYonu;

        public Integer getHatId() {
            return hatId;
        }

        public void setHatId(Integer hatId) {
            this.hatId = hatId;
        }

        public Integer getHattinYonu() {
            return hattinYonu;
        }

        public void setHattinYonu(Integer hattinYonu) {
            this.hattinYonu = hattinYonu;
        }

    }

}
