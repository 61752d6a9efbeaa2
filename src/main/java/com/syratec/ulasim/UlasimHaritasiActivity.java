/*
 * Shows a transit map. On creation it makes sure the local line table exists and is fresh,
 * restores which station layers (bike, suburban rail, metro, ferry) the user enabled, requests
 * those layers and wires a search box that filters lines in the local database. Service results
 * come back through onAsyncTaskPostExecute, keyed by a process id. Map-drawing results that arrive
 * before onMapReady are queued in bekleyenSonuclar and replayed once the map exists. Picking a
 * line loads its stops, marks them and asks the Google Directions service for road geometry in
 * overlapping chunks; ReadTask downloads each chunk and ParserTask draws it. A long press on the
 * map marks that point and loads the stops near it.
 */
package com.syratec.ulasim;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SlidingDrawer;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.syratec.adapters.ListAdapter;
import com.syratec.db.DbParameterCollection;
import com.syratec.db.LocalDb;
import com.syratec.db.MapsConfigDB;
import com.syratec.entity.BisimIstasyonEntity;
import com.syratec.entity.DurakEntity;
import com.syratec.entity.HatEntity;
import com.syratec.entity.IzbanIstasyonEntity;
import com.syratec.entity.MapsUserSettings;
import com.syratec.entity.MetroIstasyonEntity;
import com.syratec.entity.VapurIskelesiEntity;
import com.syratec.googlemaps.HttpConnection;
import com.syratec.googlemaps.PathJSONParser;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.izmirbuyuksehirbelediyesi.IbbBaseActivity;
import com.syratec.izmirbuyuksehirbelediyesi.R;
import com.syratec.network.NetworkUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The activity is also the map-ready callback, so getMapAsync(this) in onCreate later hands the
 * map to onMapReady.
 */
public class UlasimHaritasiActivity extends IbbBaseActivity implements OnMapReadyCallback {
    final String TAG = "PathGoogleMapActivity";
    private ListView listView;
    private List<MapsUserSettings> mapList;
    private SearchView searchView;
    /**
     * Process ids tell onAsyncTaskPostExecute which request a result belongs to. They must stay
     * distinct because they are used as switch case labels.
     */
    private final int hat_duraklari_getir_gidis = 0;
    private final int hatlari_doldur_process_id = 1;
    private final int vapur_iskeleleri_getir_process_id = 2;
    private final int metro_istasyonlari_getir_process_id = 3;
    private final int izban_istasyonlari_getir_process_id = 4;
    private final int yakin_duraklari_getir_process_id = 5;
    private final int bisim_istasyonlari_getir_process_id = 6;
    /**
     * Stops of the last selected line, replaced by every stop result for a line.
     */
    ArrayList<DurakEntity> gidisDuraklari = null;
    /***
     * Google map ile ilgili bilgiler, SlidingUpPanel ve yürünen yolu Marker ve Polyline ile çizmek için eklendi
     */
    private SlidingDrawer drawer;
    GoogleMap googleMap;
    /**
     * Results that arrived before onMapReady, drawn once the map is set.
     */
    private final List<Object[]> bekleyenSonuclar = new ArrayList<>();
    /**
     * Static, so the last camera target is shared by all instances of this activity. It is only
     * written just before the camera moves.
     */
    private static LatLng ANIMATE_POSITION;
    /**
     * Static route style that ParserTask reads when it draws, so a newer getPartOfBusDirections
     * call also changes the style of downloads still in flight.
     */
    private static int lineColor, lineWidth;
    /**
     * Stops per Directions request. Consecutive chunks share one stop, so each request advances by
     * urlParseSayisi - 1 stops.
     */
    private static int urlParseSayisi = 8;
    private ImageButton handle;
    private CheckBox chkBisim, chkIzban, chkMetro, chkVapur;
    private LocalDb db;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Field database used for the line table. The MapsConfigDB local declared below shadows
        // this name for the rest of onCreate, including the checkbox listeners.
        db = new LocalDb(this);
        setContentView(R.layout.activity_ulasim_haritasi);
        handle = (ImageButton) findViewById(R.id.handle);
        drawer = (SlidingDrawer) findViewById(R.id.slidingDrawer);
        chkBisim = (CheckBox) findViewById(R.id.chkBisim);
        chkIzban = (CheckBox) findViewById(R.id.chkIzban);
        chkMetro = (CheckBox) findViewById(R.id.chkMetro);
        chkVapur = (CheckBox) findViewById(R.id.chkVapur);

        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives asynchronously, so the requests started below may finish first.
        // onAsyncTaskPostExecute queues those results until onMapReady.
        supportMapFragment.getMapAsync(this);
        dataKontrol();
        setListView();
        setSearchView();
        drawer.setOnDrawerOpenListener(() -> handle.setImageResource(R.drawable.ic_maps_drawer_ac));
        drawer.setOnDrawerCloseListener(() -> handle.setImageResource(R.drawable.ic_maps_drawer_kapat));


        // Ayarlar veritabanýnda lazým olacak checkboxların iþaretlenebilme kontrolü yapýlýyor.
        MapsConfigDB db = new MapsConfigDB(this);
        // An empty settings list means there are no stored choices yet. Defaults are stored with
        // every layer set to 1, but no layer is requested and no box is checked until onCreate
        // runs again.
        mapList = db.getAllSettings();
        if (mapList.size() == 0) {
            db.addSetting("Bisim", 1);
            db.addSetting("Izban", 1);
            db.addSetting("Metro", 1);
            db.addSetting("Vapur", 1);
            db.addSetting("YakinDurak", 1);
            db.addSetting("OtobusDurak", 1);

        } else {
            // Each enabled layer is requested and its box is checked, so the boxes mirror the
            // stored settings.
            if (db.gorunecekMi("Bisim")) {
                BisimIstasyonEntity.bisimIstasyonlariniGetir(this, bisim_istasyonlari_getir_process_id);
                hideProgressDialog();
                chkBisim.setChecked(true);
            }
            if (db.gorunecekMi("Izban")) {
                IzbanIstasyonEntity.izbanIstasyonlariGetir(this, izban_istasyonlari_getir_process_id);
                hideProgressDialog();
                chkIzban.setChecked(true);
            }
            if (db.gorunecekMi("Metro")) {
                MetroIstasyonEntity.MetroIstasyonlariniGetir(this, metro_istasyonlari_getir_process_id);
                hideProgressDialog();
                chkMetro.setChecked(true);
            }
            if (db.gorunecekMi("Vapur")) {
                VapurIskelesiEntity.vapurIskeleleriGetir(this, vapur_iskeleleri_getir_process_id);
                hideProgressDialog();
                chkVapur.setChecked(true);
            }
        }
        // The box listeners only persist the choice. Markers already on the map stay, and the
        // change takes effect the next time onCreate reads the settings.
        chkBisim.setOnClickListener(view -> {
            if (((CheckBox) view).isChecked()) {
                db.updateSetting("Bisim", 1);
            } else {
                db.updateSetting("Bisim", 0);
            }
        });
        chkIzban.setOnClickListener(view -> {
            if (((CheckBox) view).isChecked()) {
                db.updateSetting("Izban", 1);
            } else {
                db.updateSetting("Izban", 0);
            }
        });
        chkMetro.setOnClickListener(view -> {
            if (((CheckBox) view).isChecked()) {
                db.updateSetting("Metro", 1);
            } else {
                db.updateSetting("Metro", 0);
            }
        });
        chkVapur.setOnClickListener(view -> {
            if (((CheckBox) view).isChecked()) {
                db.updateSetting("Vapur", 1);
            } else {
                db.updateSetting("Vapur", 0);
            }
        });
    }

    @Override
    public void onAsyncTaskPreExecute(int processId, IBBServiceAsyncTask asyncTask) {
        // The dialog receives the task so the request can be cancelled from it;
        // onAsyncTaskPostExecute hides it again.
        showProgressDialogCancelable(asyncTask, R.string.bilgiler_aliniyor, R.string.lutfen_bekleyiniz, true, true);
    }

    /**
     * Task tamamlandýðýnda ortaya çýkacak iþlemler.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onAsyncTaskPostExecute(Object entity, int processId) {
        hideProgressDialog();
        // The line list only touches the database, so it is handled at once. Any other result
        // needs googleMap, so it is stored with its id for onMapReady to replay.
        if (googleMap == null && processId != hatlari_doldur_process_id) {
            bekleyenSonuclar.add(new Object[]{entity, processId});
            return;
        }
        switch (processId) {
            case hat_duraklari_getir_gidis:
                OtobusDurakMarkerYolOlusturPostComplete((List<DurakEntity>) entity);
                break;
            // Replaces the whole line table: existing rows are deleted before the downloaded list
            // is inserted, so the table holds only the latest download.
            case hatlari_doldur_process_id:
                // Hatlar tablosundaki verileri temizliyoruz
                db.deleteAll(HatEntity.class);
                // Gelen tüm verileri listeye atýp
                ArrayList<HatEntity> hatEntityData = (ArrayList<HatEntity>) entity;
                // Tüm veriyi sýfýrlanan veritabanýnda güncelleme yapýyoruz...
                db.insertAllTable(hatEntityData);
                break;
            case vapur_iskeleleri_getir_process_id:
                VapurIskelesiMarkerOlusturPostComplete((List<VapurIskelesiEntity>) entity);
                break;
            case metro_istasyonlari_getir_process_id:
                MetroMarkerOlusturPostComplete((List<MetroIstasyonEntity>) entity);
                break;
            case izban_istasyonlari_getir_process_id:
                IzbanMarkerOlusturPostComplete((List<IzbanIstasyonEntity>) entity);
                break;
            case yakin_duraklari_getir_process_id:
                YakinDuraklariGetirMarkerOlustur((List<DurakEntity>) entity);
                break;
            case bisim_istasyonlari_getir_process_id:
                BisimIstasyonlariGetirMarkerOlustur((List<BisimIstasyonEntity>) entity);
                break;
        }
    }

    /**
     * OSTOBÜS DURAK MARKER YOL OLUÞTUR POST COMPLETE
     */
    private void OtobusDurakMarkerYolOlusturPostComplete(List<DurakEntity> entity) {
        // The cast assumes the service returned an ArrayList, and at least one stop is needed for
        // get(0) below. Bus stop coordinates are parsed as given, so they need a dot as decimal
        // separator, while the other layers replace commas first. koorY is latitude and koorX is
        // longitude.
        gidisDuraklari = (ArrayList<DurakEntity>) entity;
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_eshot_merker);
        MarkerOptions markerOptions;
        for (int i = 0, l = gidisDuraklari.size(); i < l; i++) {
            markerOptions = new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(gidisDuraklari.get(i).getKoorY()), Double.parseDouble(gidisDuraklari.get(i).getKoorX())))
                    .title("Durak Adı: " + gidisDuraklari.get(i).getAdi())
                    .snippet("GeÃ§en Hatlar: " + gidisDuraklari.get(i).getGecenHatNumaralari())
                    .icon(icon);
            // Each stop marker opens its info window as it is added. The map shows one info window
            // at a time, so the last stop's window stays visible.
            googleMap.addMarker(markerOptions).showInfoWindow();
        }

        // ANIMATE_POSITION : Ýlk duraðýn konumu...
        ANIMATE_POSITION = new LatLng(Double.parseDouble(gidisDuraklari.get(0).getKoorY()), Double.parseDouble(gidisDuraklari.get(0).getKoorX()));
        // Kamera hedefe taþýnýr
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ANIMATE_POSITION, 13));
        // Duraklar arasýndaki yol çiziliyor
        getPartOfBusDirections(entity, 3, Color.RED);
    }

    /**
     * Asenkron olarak URL'yi okur ve sonucu ParserTask'a verir
     */
    private class ReadTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... url) {
            // On any download error the empty string is returned. ParserTask then fails to build a
            // JSONObject from it, catches that and returns null, so nothing is drawn for this
            // chunk.
            String data = "";
            try {
                HttpConnection http = new HttpConnection();
                data = http.readUrl(url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Parsing is chained as a second task, started here on the UI thread as
            // AsyncTask.execute requires.
            new ParserTask().execute(result);
        }
    }

    /**
     * Parses Json
     */

    private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

        // Parsing the data in non-ui thread
        @Override
        protected List<List<HashMap<String, String>>> doInBackground(
                String... jsonData) {

            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = null;
            try {
                // Only the first argument is parsed. As read in onPostExecute, the parser yields
                // routes, each a list of points with "lat" and "lng" string entries.
                jObject = new JSONObject(jsonData[0]);
                PathJSONParser parser = new PathJSONParser();
                routes = parser.parse(jObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return routes;
        }

        // Executes in UI thread, after the parsing process
        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            // Null means the download or the parsing failed.
            if (result == null) {
                return;
            }
            PolylineOptions lineOptions = null;
            // A fresh PolylineOptions is built for every route, but only the one for the last
            // route is added after the loop. An empty result list leaves lineOptions null, so
            // nothing is drawn.
            for (int i = 0; i < result.size(); i++) {
                ArrayList<LatLng> pointsOfLine = new ArrayList<>();
                lineOptions = new PolylineOptions();
                List<HashMap<String, String>> path = result.get(i);
                for (int j = 0; j < path.size(); j++) {
                    HashMap<String, String> point = path.get(j);

                    // A point without "lat" or "lng" makes parseDouble throw on the null value.
                    double lat = Double.parseDouble(point.get("lat"));
                    double lng = Double.parseDouble(point.get("lng"));
                    pointsOfLine.add(new LatLng(lat, lng));
                }
                lineOptions.addAll(pointsOfLine);
                lineOptions.width(lineWidth);
                lineOptions.color(lineColor);
            }
            if (lineOptions != null) {
                googleMap.addPolyline(lineOptions);
            }
        }
    }

    /**
     * @param lineColor  Haritada çizilecek alanlarýn rengi
     * @param lineWidth  Haritada çizilecek alanlarýn kalýnlýðý
     * @param duraklarim Durak listesi
     */

    private void getPartOfBusDirections(List<DurakEntity> duraklarim, int lineWidth, int lineColor) {
        // Stops are split into chunks of urlParseSayisi and each chunk becomes one Directions
        // request. For example, 20 stops give ceil(19 / 7) = 3 requests covering indices 0-7, 7-14
        // and 14-19.
        int parseSayisi = (int) Math.ceil(Double.valueOf(duraklarim.size() - 1) / Double.valueOf(urlParseSayisi - 1));
        UlasimHaritasiActivity.lineColor = lineColor;
        UlasimHaritasiActivity.lineWidth = lineWidth;
        // indis starts at 1 so the first decrement yields 0. Every later decrement steps back onto
        // the previous chunk's last stop, which makes chunks overlap by one.
        int indis = 1;
        for (int i = 0; i < parseSayisi; i++) {
            final DurakEntity durakEntity = new DurakEntity();
            ArrayList<DurakEntity> kapsamDurak = new ArrayList<>();
            // Bir önceki parçanýn son duraðý bu parçaya da eklenir
            indis = indis - 1;
            for (int j = 0; j < urlParseSayisi; j++) {
                // The last chunk can run past the end of the list. get then throws, and the empty
                // catch skips the index without advancing indis, so the chunk just ends short.
                try {
                    kapsamDurak.add(duraklarim.get(indis));
                    indis++;
                }
                catch (Exception ex) {

                }
            }

            // Getting URL to the Google Directions API
            String url = getMapsApiDirectionsUrl(kapsamDurak);
            // Each chunk gets its own ReadTask, so chunks download and draw independently and may
            // finish in any order.
            ReadTask downloadTask = new ReadTask();
            // Start downloading json data from Google Directions API
            downloadTask.execute(url);
        }
    }

    /**
     * Durak listesinden tek bir url oluþturur ve döndürür...
     *
     * @param lstDuraklar bir otobüs için durak dizisi
     * @return api request stringi
     */

    private String getMapsApiDirectionsUrl(List<DurakEntity> lstDuraklar) {

        // optimize:true asks the Directions service to reorder the waypoints. Each stop is
        // appended as "|lat,lng" (URL-encoded as %7C), e.g. "waypoints=optimize:true|38.42,27.13|38.43,27.14".
        String gidis = "waypoints=optimize:true";

        for (int i = 0, l = lstDuraklar.size(); i < l; i++) {
            gidis += "%7C" + lstDuraklar.get(i).getKoorY() + "," + lstDuraklar.get(i).getKoorX();

        }

        // sensor and output are fixed. The json output format is what ParserTask expects when it
        // builds a JSONObject from the response.
        String sensor = "sensor=false";
        String parametreler = gidis + "&" + sensor;
        String output = "json";
        String ulasimUrl = "https://maps.googleapis.com/maps/api/directions/" + output + "?" + parametreler;

        return ulasimUrl;
    }

    /**
     * Uygulama ilk açýlýþta sunucu ile senkronize olur...
     * Sonrasýnda güncel veri yoksa yeniden senkronize olur.
     */
    private void dataKontrol() {
        // Connectivity is checked once and decides both branches below.
        boolean internetVar = NetworkUtil.isConnecting(this);
        // Veritabanýnda tablo hiç yoksa
        if (!db.checkTableExists("HatEntity")) {
            // The table is created and filled only when internetVar is true. Otherwise the dialog
            // is shown and the table stays absent.
            if (!internetVar) {
                ShowNetworkControlWithBackPressDialog();
            } else {
                // Tablo oluþturuluyor...
                db.createTable(HatEntity.class);
                // Tablodaki verileri web servisten dolduruyoruz..
                HatEntity.hatlariGetir(this, hatlari_doldur_process_id);
            }
        }
        // Tabloda güncel veri yoksa
        else {
            // The cutoff is now minus hatEntityRefreshTime days. With a value of 7, the data
            // counts as fresh only if some row was added during the last seven days.
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            cal.add(Calendar.DAY_OF_MONTH, (getResources().getInteger(R.integer.hatEntityRefreshTime)) * (-1));
            // The year-first, zero-padded format makes string order match time order. The
            // eklenmeTarihi > ? comparison depends on that, as long as rows store the date in the
            // same format.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            DbParameterCollection dbParameterCollection = new DbParameterCollection();
            dbParameterCollection.add("eklenmeTarihi", sdf.format(cal.getTime()));
            ArrayList<HatEntity> hatEntityList = db.selectFromEntityTable(HatEntity.class, "eklenmeTarihi > ?", null, "1", dbParameterCollection.toArray());
            // No fresh row means the data is stale. It is downloaded again when online; otherwise
            // the old rows stay and the user is asked to connect.
            if (hatEntityList.size() == 0) {
                if (internetVar) {
                    // Tablodaki verileri web servisten dolduruyoruz..
                    HatEntity.hatlariGetir(this, hatlari_doldur_process_id);
                } else {
                    Toast.makeText(this, "Güncel bilgileri için lütfen internet bağlantınızı açınız...", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Ana sayfadaki listviewe öðelerin doldurulmasýný saðlar
     */
    private void setListView() {
        // Hatlar data iþlemleri
        listView = (ListView) findViewById(R.id.listViewHatlar);
        // Hatlar'a týklama assign ediliyor...
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Seçilen satýrýn entity nesnesi için id bilgisi alýnýyor
            HatEntity idBilgisi = (HatEntity) ((ListAdapter) listView.getAdapter()).getItem(position);
            // Loads the chosen line's stops. The result arrives under hat_duraklari_getir_gidis
            // and is drawn by OtobusDurakMarkerYolOlusturPostComplete. The getItem cast assumes
            // the adapter set by setListViewAdapter.
            DurakEntity.hatDuraklariniGetir(this, hat_duraklari_getir_gidis, idBilgisi.getId(), 0);
        });

    }

    /**
     * Autocomplete için yapýlan filtrelemeye göre adapter verileri doladurulur.
     *
     * @param sonuc listenin adaptera eklenmesi için dolu olduðu liste
     */
    private void setListViewAdapter(ArrayList<HatEntity> sonuc) {
        // A new adapter on every call replaces the list contents, so an empty list clears it.
        ListAdapter<HatEntity> listAdapter = new ListAdapter<>(this, android.R.layout.simple_list_item_1, sonuc);
        listView.setAdapter(listAdapter);
    }

    /**
     * Autocomplete için SearchView
     */
    private void setSearchView() {
        searchView = (SearchView) findViewById(R.id.searchViewUlasim);
        searchView.setIconifiedByDefault(false);

        // hide keyboard
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(searchView.getApplicationWindowToken(), 0);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Queries need at least two characters; shorter text clears the list.
                if (newText.length() >= 2) {
                    DbParameterCollection dbParameterCollection = new DbParameterCollection();
                    // The name pattern is upper-cased in the Turkish locale and stripped of
                    // spaces, to match the replace(adi,' ','') side of the query. For example,
                    // "izmir" becomes "%İZMİR%". The raw text must equal a line number exactly.
                    dbParameterCollection.add("adi", "%" + newText.toUpperCase(new Locale("tr", "TR")).replace(" ", "") + "%");
                    dbParameterCollection.add("numara", newText);
                    ArrayList<HatEntity> sonuc = db.selectFromEntityTable(HatEntity.class, "replace(adi,' ','') like ? or numara = ? ", "adi, numara", null, dbParameterCollection.toArray());
                    setListViewAdapter(sonuc);
                } else {
                    setListViewAdapter(new ArrayList<>());
                }
                // Returning false leaves the default handling to the SearchView.
                return false;
            }
        });
    }

    /**
     * GoogleMaps'e customize markerlerin çekildiði metod
     */
    private void VapurIskelesiMarkerOlusturPostComplete(List<VapurIskelesiEntity> entity) {
        // Ferry coordinates may use a comma as decimal separator, so commas become dots before
        // parsing. The camera then moves to the first pier, which needs at least one entry for
        // get(0).
        ArrayList<VapurIskelesiEntity> vapurList = (ArrayList<VapurIskelesiEntity>) entity;
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_izdeniz_marker);
        MarkerOptions markerOptions;
        for (int i = 0, l = vapurList.size(); i < l; i++) {
            markerOptions = new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(vapurList.get(i).getKoorY().replace(",", ".")), Double.parseDouble(vapurList.get(i).getKoorX().replace(",", ".")))).title(vapurList.get(i).getAdi() + " Vapur İskelesi")
                    .icon(icon);
            googleMap.addMarker(markerOptions);
        }
        // ANIMATE_POSITION : Ýlk iskelenin konumu...
        ANIMATE_POSITION = new LatLng(Double.parseDouble(vapurList.get(0).getKoorY().replace(",", ".")), Double.parseDouble(vapurList.get(0).getKoorX().replace(",", ".")));
        // Kamera hedefe taþýnýr
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ANIMATE_POSITION, 13));
    }

    private void MetroMarkerOlusturPostComplete(List<MetroIstasyonEntity> entity) {
        ArrayList<MetroIstasyonEntity> metroList = (ArrayList<MetroIstasyonEntity>) entity;
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_metro_marker);
        MarkerOptions markerOptions;
        // The same points feed a blue polyline that joins the stations in list order.
        ArrayList<LatLng> path = new ArrayList<>();
        for (int i = 0, l = metroList.size(); i < l; i++) {
            markerOptions = new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(metroList.get(i).getKoorY().replace(",", ".")), Double.parseDouble(metroList.get(i).getKoorX().replace(",", ".")))).title(metroList.get(i).getAdi() + " Metro Ýstasyonu")
                    .icon(icon);
            googleMap.addMarker(markerOptions);
            path.add(new LatLng(Double.parseDouble(metroList.get(i).getKoorY().replace(",", ".")), Double.parseDouble(metroList.get(i).getKoorX().replace(",", "."))));
        }
        PolylineOptions options = new PolylineOptions();
        options.color(Color.BLUE);
        options.width(5);
        options.addAll(path);
        googleMap.addPolyline(options);
    }


    private void IzbanMarkerOlusturPostComplete(List<IzbanIstasyonEntity> entity) {
        ArrayList<IzbanIstasyonEntity> izbanList = (ArrayList<IzbanIstasyonEntity>) entity;
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_izban_marker);
        MarkerOptions markerOptions;
        ArrayList<LatLng> path = new ArrayList<>();
        // Same as the metro layer, but with a magenta line joining the stations in list order.
        for (int i = 0, l = izbanList.size(); i < l; i++) {
            markerOptions = new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(izbanList.get(i).getKoorY().replace(",", ".")), Double.parseDouble(izbanList.get(i).getKoorX().replace(",", ".")))).title("Ä°zban " + izbanList.get(i).getAdi())
                    .icon(icon);
            googleMap.addMarker(markerOptions);
            path.add(new LatLng(Double.parseDouble(izbanList.get(i).getKoorY().replace(",", ".")), Double.parseDouble(izbanList.get(i).getKoorX().replace(",", "."))));
        }
        PolylineOptions options = new PolylineOptions();
        options.color(Color.MAGENTA);
        options.width(5);
        options.addAll(path);
        googleMap.addPolyline(options);
    }

    /**
     * Holds only the options of the last bike marker built.
     */
    private MarkerOptions bisimMarker = null;

    private void BisimIstasyonlariGetirMarkerOlustur(List<BisimIstasyonEntity> entity) {
        ArrayList<BisimIstasyonEntity> bisimList = (ArrayList<BisimIstasyonEntity>) entity;
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_bisim_marker);
        for (int i = 0, l = bisimList.size(); i < l; i++) {
            // Unlike the other layers, koordinatX is used as latitude and koordinatY as longitude.
            bisimMarker = new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(bisimList.get(i).getKoordinatX().replace(",", ".")), Double.parseDouble(bisimList.get(i).getKoordinatY().replace(",", "."))))
                    .title(bisimList.get(i).getIstasyonadi())
                    .snippet("Bisiklet Sayýsý: " + bisimList.get(i).getBisikletSayisi() + "\nBoþ Park Sayýsý: " + bisimList.get(i).getbosParkYeri())
                    .icon(icon);
            googleMap.addMarker(bisimMarker);
        }
    }

    private void YakinDuraklariGetirMarkerOlustur(List<DurakEntity> entity) {
        // Nearby stops only get markers; the camera stays where the long press moved it.
        ArrayList<DurakEntity> durakEntityArrayList = (ArrayList<DurakEntity>) entity;
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_eshot_merker);
        MarkerOptions markerOptions;
        for (int i = 0, l = durakEntityArrayList.size(); i < l; i++) {
            markerOptions = new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(durakEntityArrayList.get(i).getKoorY().replace(",", ".")), Double.parseDouble(durakEntityArrayList.get(i).getKoorX().replace(",", "."))))
                    .title(durakEntityArrayList.get(i).getAdi())
                    .snippet("Geçen Hatlar: " + durakEntityArrayList.get(i).getGecenHatNumaralari())
                    .icon(icon);
            googleMap.addMarker(markerOptions);
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Set first, so the results replayed below and any later results can draw immediately.
        googleMap = map;
        // Map'e Long Click Listener ekliyoruz...
        googleMap.setOnMapLongClickListener(lng -> {
            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_kisi_nokta);
            MarkerOptions options = new MarkerOptions();
            options.position(lng);
            options.title("Seçtiðininiz Konum").icon(icon);
            // Harita üzerine Marker'ý ekler...
            googleMap.addMarker(options);
            // ANIMATE_POSITION : Seçilen Lokasyonun konumu...
            ANIMATE_POSITION = new LatLng(lng.latitude, lng.longitude);
            // Kamera hedefe taþýnýr
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ANIMATE_POSITION, 16));
            // Longitude is passed before latitude, both as decimal strings.
            DurakEntity.yakinDuraklariGetir(this, yakin_duraklari_getir_process_id, String.valueOf(lng.longitude), String.valueOf(lng.latitude));
        });
        // Info Window Click Listener
        googleMap.setOnInfoWindowClickListener(marker -> Toast.makeText(this, "Info Window Týklandý", Toast.LENGTH_LONG).show());
        // Each queued result is replayed through the normal handler. googleMap is already set, so
        // nothing is queued again during this loop. A RuntimeException from one entry is logged so
        // the rest still draw.
        for (Object[] sonuc : bekleyenSonuclar) {
            try {
                onAsyncTaskPostExecute(sonuc[0], (int) sonuc[1]);
            } catch (RuntimeException e) {
                Log.e(TAG, "onMapReady: ", e);
            }
        }
        // Clearing keeps results from being drawn twice if onMapReady runs again.
        bekleyenSonuclar.clear();
    }
}
