package com.syratec.izmirbuyuksehirbelediyesi;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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
import com.syratec.entity.HatKoordinatlariEntity;
import com.syratec.util.HttpHandler;
import com.syratec.util.XMLParser;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows buses approaching one stop on a map, plus that stop and the routes of the approaching
 * lines. The data is fetched once, when the map becomes ready.
 */
public class YaklasanOtobuslerHaritaFrag extends Fragment implements OnMapReadyCallback {

    //region değişkenler

    // Bu sınıfın bağlı bulunduğu ve açıldığı yerin referansını göstermektedir.
    private FragmentActivity myContext;

    // Konum izni istek kodları
    private static final int MY_PERMISSION_ACCESS_COARSE_LOCATION = 11;
    private static final int MY_PERMISSION_ACCESS_FINE_LOCATION = 12;

    //URL'den çekilen koordinatları ekleyeceğimiz liste.
    List<YakinDurakEntity> yakinDurakList;

    //JSON'dan çekilen yakın durak bilgisi
    String jsonString = "";

    //JSON'dan çekilen bulunulan durağa ilişkin bilgi
    String jsonStringDurak = "";

    //Google Map referansı
    GoogleMap googleMap;

    //Kamera güncellemesi
    Boolean cameraUpdated = false;

    //TAG
    String TAG = "YaklasanOtobuslerHaritaFrag";

    //Yakında olan otobüsleri çekmek için durak id'sini tutmak adına oluşturduğum değişken
    int _durakId;

    //bulunulan durağın bilgisini taşıyan entity
    DurakEntity durak;
    //endregion

    /**
     * The system recreates the fragment with this one, after a rotation or a process restart. The
     * stop id comes back from the arguments in onCreate.
     */
    public YaklasanOtobuslerHaritaFrag() {
    }

    /**
     * Alınan DuragId ataması yapan constructor
     *
     * @param durakId: Durağın id'si
     */
    public YaklasanOtobuslerHaritaFrag(int durakId) {
        // An id of zero or less skips both requests, so nothing is drawn beyond the default camera
        // setup.
        _durakId = durakId;
        Bundle arguments = new Bundle();
        arguments.putInt("durakId", durakId);
        setArguments(arguments);
    }

    /**
     * Bu metod ilerideki kodlarda sıkça kullanılacak olan Fragment metotlarını kullanmamıza olanak tanır.
     *
     * @param activity
     */
    @Override
    public void onAttach(Activity activity) {
        // The host must be a FragmentActivity or this cast throws ClassCastException. onCreate
        // relies on myContext being set here first.
        myContext = (FragmentActivity) activity;
        super.onAttach(activity);
    }

    /**
     * Haritayı susbcribe eden kod.
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            _durakId = getArguments().getInt("durakId");
        }
        // The map fragment is looked up in the activity's fragment manager, so a fragment with
        // this id must already exist there when onCreate runs.
        SupportMapFragment mapFragment = (SupportMapFragment) myContext.getSupportFragmentManager()
                .findFragmentById(R.id.mapDuragaYaklasanOtobus);
        mapFragment.getMapAsync(this);
    }

    /**
     * Fragment görünümünü inşa eden metod..
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_yaklasanotobusler_harita, container, false);
        return v;
    }

    /**
     * Bu metotta Google Harita'da yapılacak olan ayarlar yapılır.
     * Harita ile ilişkili işlemlerin başladığı yerdir. Örneğin işaretçiler, harita tipi, zoom kontrolü...
     *
     * @param googleMap
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // The downloads run on a worker thread, so the UI thread does not wait for the network.
        new Thread(() -> {
            try {
                IslemleriGerceklestir();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
        //google map yapılacak ayarlar yapılır.
        LatLng izmir = new LatLng(38.42270854, 27.15070097);

        // This is issued before the data is drawn, so the bounds animation that DrawRoad starts
        // later replaces it.
        this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(izmir, 8));
        this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);// hybrid, normal, satellite, terrain
        this.googleMap.getUiSettings().setZoomControlsEnabled(true);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        this.googleMap.getUiSettings().setCompassEnabled(true);
        this.googleMap.getUiSettings().setRotateGesturesEnabled(true);
        this.googleMap.getUiSettings().setZoomGesturesEnabled(true);
    }

    private void IslemleriGerceklestir() throws JSONException, ExecutionException, InterruptedException {
        // This runs on the worker thread started in onMapReady. execute().get() waits for each
        // task to finish, so both JSON strings are filled before the check below reads them. The
        // map itself is only changed on the UI thread.
        if (_durakId > 0) {
            // JSON'dan otobüslerin koordinat bilgisini çekiyoruz.
            Void temp = new GetJsons().execute().get();
            Void temp2 = new GetJsonsDurakKonumu().execute().get();
        }
        // The string stays empty when the id check failed or the server returned null, and then
        // nothing is parsed or drawn.
        if (!jsonString.equals("")) {
            // The worker waits until the UI thread has run this block, so YollariCiz reads the list
            // it filled.
            FutureTask<Void> haritayiCiz = new FutureTask<>(() -> {
                try {
                    // Order matters: the list must be read before ParseEntity and DrawRoad use it. An
                    // exception in any step is only logged and skips the rest of this block, but
                    // YollariCiz below still runs.
                    ReadYakinOtobusFromJson();
                    ParseEntity();
                    DrawRoad();
                } catch (Exception ex) {
                    Log.e(TAG, "Harita oluşturulurken hata oluştu:" + ex.getMessage());
                }
            }, null);
            myContext.runOnUiThread(haritayiCiz);
            haritayiCiz.get();
            try {
                // permitAll turns off StrictMode checks for the calling thread, so the URL-based
                // XML parsing in YollariCiz is not penalised here.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                YollariCiz();
            } catch (MalformedURLException e) {
                Log.e(TAG, "YollarıCiz: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * JSON'dan alınan bilgileri parse eden metot.
     *
     * @throws JSONException: JSON işlemlerinde oluşan hatalar
     */
    private void ReadYakinOtobusFromJson() throws JSONException {

        // The list is rebuilt on every call. getString throws JSONException on a missing key,
        // which leaves the list partly filled.
        yakinDurakList = new ArrayList<>();
        JSONArray jsonArray = new JSONArray(jsonString);

        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject JSON = jsonArray.getJSONObject(i);
            YakinDurakEntity duraklarEntity = new YakinDurakEntity();
            duraklarEntity.HatAdi = JSON.getString("HatAdi");
            duraklarEntity.KalanDakika = JSON.getString("KalanDakika");
            duraklarEntity.HattinYonu = JSON.getString("HattinYonu");
            duraklarEntity.KoordinatX = JSON.getString("KoordinatX");
            duraklarEntity.KoordinatY = JSON.getString("KoordinatY");
            duraklarEntity.HatNumarasi = JSON.getString("HatNumarasi");
            yakinDurakList.add(duraklarEntity);
        }
        // A failure for the stop is only logged and does not discard the bus list above. Only the
        // first element of the stop array is used, and an empty array throws and lands in the
        // catch.
        try {
            durak = new DurakEntity();
            JSONArray jsonArrayDurak = new JSONArray(jsonStringDurak);
            JSONObject JSON = jsonArrayDurak.getJSONObject(0);
            durak.Adi = JSON.getString("Adi");
            durak.KoorX = JSON.getString("KoorX");
            durak.KoorY = JSON.getString("KoorY");
            durak.DurakId = JSON.getString("DurakId");
        } catch (Exception e) {
            Log.e(TAG, "ReadYakinOtobusFromJson: ", e);
        }
    }

    /**
     * Bu metodu koordinat işaretçisi vermek ve polyLine oluşturmak için kullanıyoruz.
     */
    public void ParseEntity() {
        /** Bir polyline çizmek için öncelikle bir list'e noktaların LatLng karşılıklarını alıyoruz. */
        List<LatLng> points = new ArrayList<>();
        PolylineOptions lineOptions = new PolylineOptions();

        /** Tüm noktaları teker teker döngüye alıyoruz. */
        if (yakinDurakList != null) {
            for (int i = 0; i < yakinDurakList.size(); i++) {

                YakinDurakEntity durakEntity = yakinDurakList.get(i);

                /** Latitude ve Longitude'u ondalık sayıya dönüştürüyoruz, hesaplamalarda bunu kullanacağız. */
                double dLat = Double.parseDouble(durakEntity.KoordinatX);
                double dLng = Double.parseDouble(durakEntity.KoordinatY);

                /** LatLng örneğine Latitude ve Longitude'u ekliyoruz. */
                LatLng position = new LatLng(dLat, dLng);

                points.add(position);

                /** Tüm noktaları haritada göstermek için marker'lar ekliyoruz. */
                googleMap.addMarker(new MarkerOptions().position(position).title(durakEntity.HatAdi)).setTag(0);
            }
            /** Oluşturulan noktaları polyline'a ekliyoruz. */
            lineOptions.addAll(points);
            // çizgi kalınlığı ve çizgi rengini ayarlıyoruz.
            lineOptions.width(3);
            lineOptions.color(Color.RED);
            // A polyline is added only when there is at least one point.
            if (points.size() != 0)
                googleMap.addPolyline(lineOptions);
        }
    }

    /**
     * Bu metot haritayı temizleyip 7 dakika içinde gelecek otobüsleri ve bulunulan durağı işaretler,
     * ilk seferde kamerayı bu noktalara yaklaştırır.
     */
    public void DrawRoad() {
        // Clearing removes everything added so far, including the markers and red line from
        // ParseEntity.
        googleMap.clear();
        BitmapDescriptor bicon = BitmapDescriptorFactory.fromResource(R.drawable.busicon4);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        /** Tüm noktaları teker teker döngüye alıyoruz. */
        for (int i = yakinDurakList.size() - 1; i >= 0; i--) {
            YakinDurakEntity durakEntity = yakinDurakList.get(i);
            // KalanDakika must be an integer string, otherwise NumberFormatException stops the
            // remaining drawing. The limit is inclusive: 7 is shown, 8 is not.
            if (Integer.parseInt(durakEntity.KalanDakika) <= 7) {
                /** LatLng örneğine Latitude ve Longitude'u ekliyoruz. */
                LatLng position = new LatLng(Double.parseDouble(durakEntity.KoordinatX), Double.parseDouble(durakEntity.KoordinatY));

                /** Tüm noktaları haritada göstermek için marker'lar ekliyoruz. */
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(position)
                        .title(durakEntity.HatNumarasi + ": " + durakEntity.HatAdi + " - " + durakEntity.KalanDakika + " dk.")
                        .icon(bicon);

                /** addMarker ile ilgili objeyi oluşturuyoruz. */
                googleMap.addMarker(markerOptions).showInfoWindow();
                builder.include(position);

            }
        }
        //Bulunulan durağın konum bilgisini ekliyoruz.
        if (durak != null) {
            LatLng position = new LatLng(Double.parseDouble(durak.KoorX), Double.parseDouble(durak.KoorY));
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(position)
                    .title(durak.DurakId + ": " + durak.Adi);

            googleMap.addMarker(markerOptions).showInfoWindow();
            builder.include(position);
        }
        try {
            // build() throws IllegalStateException when no point was included, for example with no
            // bus within 7 minutes and no stop. The catch below handles this. The 100 is padding
            // in pixels.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 100);
            //Bulunulan duraga ve yakındaki otobüslere zoom yapmak için, eğer ilk defa ise
            if (!cameraUpdated) {
                googleMap.animateCamera(cameraUpdate);
                cameraUpdated = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "CameraUpdate: " + e.getMessage());
        }

    }

    /**
     * Otobüslerin hareket ettikleri hatları çizdirmek amacıyla kullandığımız bir metot.
     * xml parsing işlemi yapıyor, XMLParser adında başka bir sınıf kullanıyoruz.
     *
     * @throws MalformedURLException: Hatalı URL hatası alıyoruz.
     */
    private void YollariCiz() throws MalformedURLException {

        List<YakinDurakEntity> tempDurakEntity = new ArrayList<>();

        List<String> yollar = new ArrayList<>();
        for (YakinDurakEntity item2 : yakinDurakList) {

                // Only the first entry per line number is kept. For example, entries 202/dir 1 and
                // 202/dir 2 fetch only the GIDIS file.
                if (!yollar.contains(item2.HatNumarasi)) {
                    yollar.add(item2.HatNumarasi);
                    tempDurakEntity.add(item2);
                }

        }

        for (int i = 0; i < tempDurakEntity.size(); i++) {

        YakinDurakEntity item = tempDurakEntity.get(i);
            // Only "1" selects the outbound file; any other value selects DONUS.xml.
            String yon = item.HattinYonu.equals("1") ? "GIDIS.xml" : "DONUS.xml";
            // Uri.encode escapes the line number for use in the URL path.
            String url = "https://www.eshot.gov.tr/otobusHareket/Yollar/" + Uri.encode(item.HatNumarasi) + "_" + yon;
            List<HatKoordinatlariEntity> koordinatlar = new XMLParser(url).ParseFromUrl();
            List<LatLng> markerPoints = new ArrayList<>();
            for (int j = 0; j < koordinatlar.size(); j++) {
                HatKoordinatlariEntity hatKoordinatlariEntity = koordinatlar.get(j);
                // In the route XML the axes are the other way round from the JSON: Y is latitude
                // and X is longitude.
                double lat = hatKoordinatlariEntity.getKoordYDbl();
                double lon = hatKoordinatlariEntity.getKoordXDbl();
                markerPoints.add(new LatLng(lat, lon));
            }
            myContext.runOnUiThread(() -> drawPolyLineOnMap(markerPoints));
        }
    }

    /**
     * Otobüslerin hareket ettikleri hatları çizdirmek için kullandığımız metot
     *
     * @param list: Hat güzergahını çiziden gerçek noktalı - markerPoints  oluşan listelerdir.
     */
    private void drawPolyLineOnMap(List<LatLng> list) {
        Random rnd = new Random();
        //Random Color code
        int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        PolylineOptions lineOptions = new PolylineOptions();
        // çizgi kalınlığı ve çizgi rengini ayarlıyoruz.
        lineOptions.color(color);
        lineOptions.width(3);
        lineOptions.addAll(list);
        googleMap.addPolyline(lineOptions);
        // build() below is skipped for an empty list, where it would throw IllegalStateException.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : list) {
            builder.include(point);
        }
        if (!list.isEmpty())
            CameraUpdateFactory.newLatLngBounds(builder.build(), 100);
    }


    /**
     * All fields are kept as raw strings and parsed to numbers only where they are drawn.
     */
    public class YakinDurakEntity {
        String HatAdi, KalanDakika, HattinYonu, HatNumarasi, KoordinatX, KoordinatY;
    }

    public class DurakEntity {
        String DurakId, Adi, KoorX, KoorY;
    }

    /**
     * JSON formatında bilgiler çekmek için yararlanılan metod.
     */
    private class GetJsons extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // URL'ten JSON isteği yapıyoruz
            String url = "https://apiservices.izmir.bel.tr/api/EshotDuragaYaklasanOtobusler/" + _durakId;
            String jsonStr = sh.makeServiceCall(url, true);

            // A null response leaves the field at its previous value, which is "" on first use.
            if (jsonStr != null) {
                try {
                    jsonString = jsonStr;
                } catch (Exception ex) {
                    Log.e(TAG, "JSON Ex" + ex.getStackTrace());
                }
            } else {
                Log.e(TAG, "Couldn't get json from server.");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    private class GetJsonsDurakKonumu extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String url = "https://apiservices.izmir.bel.tr/api/EshotDurakAra/" + _durakId;
            String jsonStr = sh.makeServiceCall(url, true);

            if (jsonStr != null) {
                try {
                    jsonStringDurak = jsonStr;
                } catch (Exception ex) {
                    Log.e(TAG, "JSON Ex" + ex.getStackTrace());
                }
            } else {
                Log.e(TAG, "Couldn't get json from server.");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }
}
