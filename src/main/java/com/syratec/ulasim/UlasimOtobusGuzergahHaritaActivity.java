/*
 * Shows one bus line on a Google map. onCreate reads the line from the "hat" intent extra and
 * requests the map, and onMapReady stores the map and draws the first direction. Each draw updates
 * the header, fetches the stops for direction 1 or 2 over Retrofit, places stop markers and fits
 * the camera. It then fetches vehicle positions and adds bus markers only for the direction being
 * shown. The fields googleMap, hat, isFirstLoading and yonKontrol carry state between these steps.
 * ReadTask and ParserTask chain a URL download into polyline drawing, styled by the static
 * lineWidth and lineColor.
 */
package com.syratec.ulasim;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.syratec.RetroClass.EshotHatDuraklari;
import com.syratec.RetroClass.EshotHatOtobusKonumlari;
import com.syratec.RetroClass.EshotHatlar;
import com.syratec.entity.DurakEntity;
import com.syratec.googlemaps.HttpConnection;
import com.syratec.googlemaps.PathJSONParser;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.izmirbuyuksehirbelediyesi.IbbBaseActivity;
import com.syratec.izmirbuyuksehirbelediyesi.R;
import com.syratec.util.RestInterface;
import com.syratec.util.RetrofitApiClient;
import com.syratec.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UlasimOtobusGuzergahHaritaActivity extends IbbBaseActivity implements OnMapReadyCallback {

	/**
	 * Stays null until onMapReady runs; the direction button checks it so that a tap before the
	 * map is ready does nothing.
	 */
	GoogleMap googleMap;
	final Activity ctx = this;

	// Global lists for routes [GOOGLE MAPS]
	ArrayList<DurakEntity> gidisDuraklari = null;
	// Direction of the bus line shown on the map
	boolean yonKontrol = false;
	// True until the route is drawn for the first time
	boolean isFirstLoading = true;
	boolean toastKontrol = true;


	// For debugging
	String TAG = getClass().getSimpleName();

	// Line data
	private EshotHatlar hat = null;

	// Part size for urls
	private static int urlParseSayisi = 8;

	// Permission request codes
	private static final int MY_PERMISSION_ACCESS_COARSE_LOCATION = 11;
	private static final int MY_PERMISSION_ACCESS_FINE_LOCATION = 12;

	// Design
	private static int lineColor = 0, lineWidth = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ulasim_otobus_guzergah_harita);

		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapOtobusGuzergah);
		mapFragment.getMapAsync(this);

		// Take from intent
		Intent intent = getIntent();

		// The caller must put the line under "hat" as Gson JSON, because every header update and
		// service request below reads hat.
		hat = new Gson().fromJson(intent.getStringExtra("hat"), EshotHatlar.class);

		//Clicking listeners

		ImageButton imgOtobusSaatleri = (ImageButton) findViewById(R.id.imgOtobusSaatleri);
		imgOtobusSaatleri.setOnClickListener(v -> {

			Intent goOtobusSeferleri = new Intent(ctx, UlasimOtobusSeferleriActivity.class);
			// The line is passed on in the same JSON form it arrived in.
			goOtobusSeferleri.putExtra("hat", new Gson().toJson(hat));
			startActivity(goOtobusSeferleri);
		});

        ImageButton imgOtobusYonDegistir = (ImageButton)findViewById(R.id.imgOtobusYonDegistir);
		imgOtobusYonDegistir.setOnClickListener(v -> {
            if (googleMap == null) return;
            // Clearing removes the previous direction's stop and bus markers; without it, both
            // directions would stack on the map.
            googleMap.clear();
            YonKontroluYaparakYoluCiz();
		});
	}

	/**
	 * Works as a small state machine: the first call (from onMapReady) shows start to end and asks
	 * for direction 1, and later calls alternate. Trace: first call gives 1; first tap sees
	 * yonKontrol false, so it shows end to start, sets true and asks for 2; the next tap asks for
	 * 1 again.
	 */
	private void YonKontroluYaparakYoluCiz() {

		if (isFirstLoading) {
			((TextView) findViewById(R.id.textViewBaslik)).setText(hat.getHatNo() + " : " + Util.toTitleCase(hat.getHatBaslangic() + " - " + hat.getHatBitis()));
			isFirstLoading = false;
			OtobusHatDuraklariniGetir(1);
		} else {
			if (!yonKontrol) {
				((TextView) findViewById(R.id.textViewBaslik)).setText(hat.getHatNo() + " : " + Util.toTitleCase(hat.getHatBitis() + " - " + hat.getHatBaslangic()));
				// The flag is set before the request because the bus filter in
				// OtobusHatKonumlariniGetirCompleted reads it to match direction 2.
				yonKontrol = true;
				OtobusHatDuraklariniGetir(2);
			} else {
				((TextView) findViewById(R.id.textViewBaslik)).setText(hat.getHatNo() + " : " + Util.toTitleCase(hat.getHatBaslangic() + " - " + hat.getHatBitis()));
				yonKontrol = false;
				OtobusHatDuraklariniGetir(1);
			}
		}
	}

	/**
	 * Splits the stops into ceil(size / urlParseSayisi) parts, and each part begins on the last
	 * stop of the previous one. Example with 20 stops: 20/8 = 2.5 rounds to 3 parts covering
	 * indexes 0–7, 7–14 and 14–19.
	 */
	private void getPartOfBusDirections(List<DurakEntity> duraklarList, int width, int color) {

		double katNo = Double.valueOf(duraklarList.size()) / urlParseSayisi;
		katNo = Math.ceil(katNo);

		// Each part starts with the last stop of the previous part, therefore - 1 per part
		int startingIndex = 1;

		// Design
		lineColor = color;
		// These statics are what ParserTask.onPostExecute later uses to style the polyline.
		lineWidth = width;

		// Create url
		for (int a = 0; a < katNo; a++) {

			DurakEntity endPoints = new DurakEntity();
			ArrayList<DurakEntity> durakPoints = new ArrayList<>();

			startingIndex--;

			// Fill waypoints
			for (int i = 0; i < urlParseSayisi; i++) {
				try {
					// Past the end of the list, get throws and the index is not advanced, so the
					// remaining iterations of this part add nothing.
					durakPoints.add(duraklarList.get(startingIndex));
					startingIndex++;
				} catch (Exception ex) {
					// End of the list reached; nothing to do
				}
			}
		}
	}


	/**
	 * The map must already be set, because both branches call googleMap.
	 */
	protected void SetMyCurrentLocation() {
		int permissionCheckFine = ContextCompat.
				checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
		int permissionCheckCoarse = ContextCompat.
				checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
		// The request path runs only when both permissions are missing, and each missing
		// permission is then requested with its own request code.
		if (permissionCheckFine != PackageManager.PERMISSION_GRANTED && permissionCheckCoarse != PackageManager.PERMISSION_GRANTED) {
			String permission1 = Manifest.permission.ACCESS_COARSE_LOCATION;
			String permission2 = Manifest.permission.ACCESS_FINE_LOCATION;

			if (permissionCheckCoarse != PackageManager.PERMISSION_GRANTED)
				ActivityCompat.requestPermissions(this, new String[]{permission1}, MY_PERMISSION_ACCESS_COARSE_LOCATION);
			if (permissionCheckFine != PackageManager.PERMISSION_GRANTED)
				ActivityCompat.requestPermissions(this, new String[]{permission2}, MY_PERMISSION_ACCESS_FINE_LOCATION);
		} else {
			// Permission has already been granted
			googleMap.setMyLocationEnabled(true);
		}

		// This runs in both branches; if permission is still missing the map throws a
		// SecurityException, which is swallowed here.
		try {
			googleMap.setMyLocationEnabled(true);
		} catch (Exception ex) {

		}

	}


	// Builds a Google Directions url for the given stops
	private String getMapsApiDirectionsUrl(List<DurakEntity> wayPoints) {
		// Create all url-address
		String completeAddress = null;

		// Start-end point of a route
		if (wayPoints.size() > 0) {
			// Coordinates are written as KoorY,KoorX (latitude, longitude), the same order
			// HaritayiBagla uses for stop markers.
			completeAddress = "https://maps.googleapis.com/maps/api/directions/json?" + "origin=" + wayPoints.get(0).getKoorY() + "," +
					wayPoints.get(0).getKoorX() + "&";
			completeAddress += "destination=" + wayPoints.get(wayPoints.size() - 1).getKoorY() + "," +
					wayPoints.get(wayPoints.size() - 1).getKoorX() + "&";

			// Waypoints
			completeAddress += "waypoints=optimize:true";
		}
		// Every stop, endpoints included, is appended as a "|"-separated waypoint. Two stops give
		// origin=y0,x0&destination=y1,x1&waypoints=optimize:true|y0,x0|y1,x1&sensor=false.
		for (int i = 0; i < wayPoints.size(); i++) {
			completeAddress += "|" + wayPoints.get(i).getKoorY() + "," + wayPoints.get(i).getKoorX();
		}

		// Set format
		completeAddress += "&sensor=false";

		return completeAddress;
	}


	// Fires after the map is ready
	@Override
	public void onMapReady(GoogleMap gMap) {
		// Stored before drawing, since the draw chain adds markers to this field.
		googleMap = gMap;

		YonKontroluYaparakYoluCiz();
	}

	@Override
	public void onAsyncTaskPreExecute(int asyncTaskId, IBBServiceAsyncTask asyncTask) {
		// Shows a cancelable wait dialog for service tasks reported through the base activity;
		// onAsyncTaskPostExecute hides it.
		showProgressDialogCancelable(asyncTask, R.string.bilgiler_aliniyor, R.string.lutfen_bekleyiniz, true, true);
	}

	@Override
	public void onAsyncTaskPostExecute(Object result, int asyncTaskId) {
		hideProgressDialog();
	}

	// Retrieve and hold the contents of the URL
	private class ReadTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... url) {
			// On a download error the task returns this empty string, and ParserTask then returns
			// null, so nothing is drawn.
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
			try {
				// Runs on the UI thread, which AsyncTask.execute requires; it chains the parse
				// onto the download.
				new ParserTask().execute(result);
			} catch (Exception ex) {
			}
		}
	}


	// Parsing the data in non-ui thread
	private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {

		/**
		 * Yields a list of routes, each a list of point maps keyed "lat" and "lng"; empty input or
		 * a parse error gives null.
		 */
		@Override
		protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {
			// Check empty strings
			if (!jsonData[0].isEmpty()) {
				try {
					JSONObject jObject = new JSONObject(jsonData[0]);
					PathJSONParser parser = new PathJSONParser();
					return parser.parse(jObject);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// There is no line to define!!
			return null;
		}

		@Override
		protected void onPostExecute(List<List<HashMap<String, String>>> routes) {

			if (routes != null) {
				ArrayList<LatLng> points = null;
				PolylineOptions polyLineOptions = null;
				// List of lists - from bus duraks for waypoints
				for (int j = 0; j < routes.size(); j++) {
					// points and polyLineOptions are reassigned for every route. After the loop
					// they hold the last route, which is drawn only when it has at least one
					// point.
					points = new ArrayList<>();
					polyLineOptions = new PolylineOptions();
					List<HashMap<String, String>> path = routes.get(j);

					for (int i = 0; i < path.size(); i++) {
						HashMap<String, String> point = path.get(i);
						double lat = Double.parseDouble(point.get("lat"));
						double lng = Double.parseDouble(point.get("lng"));
						LatLng position = new LatLng(lat, lng);
						points.add(position);
					}

					// Define line
					polyLineOptions.addAll(points);
					polyLineOptions.width(lineWidth);
					polyLineOptions.color(lineColor);
				}
				// Draw polylines
				int listSize = (points == null) ? 0 : points.size();
				if (listSize != 0) {
					googleMap.addPolyline(polyLineOptions);
				}

			}
		}
	}



	/**
	 * gidisDonus is 1 or 2, as chosen in YonKontroluYaparakYoluCiz. The call is asynchronous, and
	 * the surrounding catch sees only errors raised while building or enqueuing it.
	 */
	protected void OtobusHatDuraklariniGetir(Integer gidisDonus) {
		try{
			RetrofitApiClient
					.getClient(true)
					.create(RestInterface.class)
					.getEshotHatDuraklari(hat.getHatNo(), gidisDonus)
					.enqueue(new retrofit2.Callback<String>() {
						@Override
						public void onResponse(@NonNull retrofit2.Call<String> call, @NonNull retrofit2.Response<String> response) {
							// An unsuccessful or empty response is dropped without any message;
							// only a transport failure shows the alert.
							if (response.isSuccessful() && response.body() != null && response.body().length() > 0) {
								OtobusHatDuraklariniGetirCompleted(response.body());
							}

						}

						@Override
						public void onFailure(@NonNull retrofit2.Call<String> call, @NonNull Throwable t) {
							ShowAlertDialog(UlasimOtobusGuzergahHaritaActivity.this, 1, 1, false, false);
						}
					});
		}catch (Exception ex)
		{
			Log.e(TAG, "OtobusHatDuraklariniGetir: " , ex);
			Crashlytics.logException(ex);
		}
	}

	/**
	 * Expects an object with a "Duraklar" array. The catch sits outside the loop, so a bad element
	 * stops parsing but keeps the stops read before it. If element 3 lacks "Mesafe", stops 0–2 are
	 * still drawn.
	 */
	protected void OtobusHatDuraklariniGetirCompleted(String result) {
		if (Util.isNullOrEmpty(result)) return;

		List<EshotHatDuraklari> eshotHatDuraklariList = new ArrayList<>();
		try {
			//Şimdi bu JSON dizinin içindekileri parse ediyoruz
			JSONObject json = new JSONObject(result);
			JSONArray duraklar = json.getJSONArray("Duraklar");

			for (int i = 0; i < duraklar.length(); i++) {
				JSONObject dr = duraklar.getJSONObject(i);

				EshotHatDuraklari eshotHatDuraklari = new EshotHatDuraklari();
				eshotHatDuraklari.setAdi(dr.getString("Adi"));
				eshotHatDuraklari.setGecenHatNumaralari(dr.getString("GecenHatNumaralari"));
				eshotHatDuraklari.setId(dr.getInt("Id"));
				eshotHatDuraklari.setKoorX(dr.getDouble("KoorX"));
				eshotHatDuraklari.setKoorY(dr.getDouble("KoorY"));
				eshotHatDuraklari.setMesafe(dr.getDouble("Mesafe"));

				eshotHatDuraklariList.add(eshotHatDuraklari);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		//Herşey tamam, artık haritaya işlemeye başlayabiliriz
		if(eshotHatDuraklariList.size() > 0)
			HaritayiBagla(eshotHatDuraklariList);
	}

	/**
	 * Places one marker per stop and fits the camera to all of them with 100 px padding. The
	 * caller passes at least one stop, which LatLngBounds.Builder.build requires.
	 */
	protected void HaritayiBagla(List<EshotHatDuraklari> duraklar){

		BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_eshot_merker);

		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for(int i = 0; i < duraklar.size(); i++)
		{
			//Önce merkeri ekliyoruz
			LatLng latLng = new LatLng(duraklar.get(i).getKoorY(), duraklar.get(i).getKoorX());

			MarkerOptions markerOptions = new MarkerOptions()
					.position(latLng)
					.title("Durak Adı: " + duraklar.get(i).getAdi())
					.snippet("Geçen Hatlar: " + duraklar.get(i).getGecenHatNumaralari())
					.icon(markerIcon);
			googleMap.addMarker(markerOptions);

			builder.include(latLng);
		}

		LatLngBounds bounds = builder.build();

		int padding = 100; // offset from edges of the map in pixels
		CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);

		googleMap.animateCamera(cu);

		// Vehicle positions are fetched only after the stops are drawn, so they land on the map of
		// the current direction.
		OtobusHatKonumlariniGetir();
	}

	//Otobüsün harita üzerindeki konumlarını alıyoruz
	protected void OtobusHatKonumlariniGetir() {
		// Requests positions for the whole line, with no direction given. Filtering happens on
		// completion, and failures are ignored, which leaves only the stops on the map.
		try{
			RetrofitApiClient
					.getClient(true)
					.create(RestInterface.class)
					.getEshotHatOtobusKonumlari(hat.getHatNo())
					.enqueue(new retrofit2.Callback<String>() {
						@Override
						public void onResponse(@NonNull retrofit2.Call<String> call, @NonNull retrofit2.Response<String> response) {
							if (response.isSuccessful() && response.body() != null && response.body().length() > 0) {
								OtobusHatKonumlariniGetirCompleted(response.body());
							}

						}

						@Override
						public void onFailure(@NonNull retrofit2.Call<String> call, @NonNull Throwable t) {
						}
					});
		}catch (Exception ex)
		{
			Log.e(TAG, "OtobusHatKonumlariniGetir: " , ex);
			Crashlytics.logException(ex);
		}
	}

	protected void OtobusHatKonumlariniGetirCompleted(String result) {
		if (Util.isNullOrEmpty(result)) return;

		List<EshotHatOtobusKonumlari> eshotHatOtobusKonumlariList = new ArrayList<>();
		try {

			// Expects a top-level array whose first object holds "OtobusKonumlari". An empty array
			// makes getJSONObject(0) throw, which is logged below.
			JSONArray dizi = new JSONArray(result);
			JSONObject obj = dizi.getJSONObject(0);
			JSONArray konumlarArray = obj.getJSONArray("OtobusKonumlari");

			for (int i = 0; i < konumlarArray.length(); i++) {
				JSONObject konumu = konumlarArray.getJSONObject(i);
				// Keeps Yon 1 while yonKontrol is false and Yon 2 while it is true, matching the
				// stops request.
				if (konumu.getInt("Yon") != (yonKontrol ? 2 : 1)) continue;

				EshotHatOtobusKonumlari otobusKonumlari = new EshotHatOtobusKonumlari();
				otobusKonumlari.setKoorX(konumu.getString("KoorX"));
				otobusKonumlari.setKoorY(konumu.getString("KoorY"));
				otobusKonumlari.setYon(konumu.getInt("Yon"));

				eshotHatOtobusKonumlariList.add(otobusKonumlari);
			}

			// Unlike the stop parser, any exception in the loop or while adding markers ends up in
			// the catch below. No bus is added if parsing fails, though markers already placed
			// stay.
			if(eshotHatOtobusKonumlariList.size() > 0)
				OtobusHatKonumlariniHaritayaEkle(eshotHatOtobusKonumlariList);

		} catch (Exception e) {
			Log.e(TAG, "OtobusHatKonumlariniGetirCompleted: ", e);
			Crashlytics.logException(e);
		}

	}

	/**
	 * Here KoorX is passed as latitude and KoorY as longitude, the opposite field order to the
	 * stop markers. A non-numeric value throws NumberFormatException, which the caller's catch
	 * logs.
	 */
	protected void OtobusHatKonumlariniHaritayaEkle(List<EshotHatOtobusKonumlari> otobusKonumlariList) {

		BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.otobus_map_pin);

		for (int i = 0; i < otobusKonumlariList.size(); i++) {
			//Önce merkeri ekliyoruz
			LatLng latLng = new LatLng(
					Double.parseDouble(otobusKonumlariList.get(i).getKoorX()),
					Double.parseDouble(otobusKonumlariList.get(i).getKoorY()));

			MarkerOptions markerOptions = new MarkerOptions()
					.position(latLng)
					.icon(markerIcon)
					.title(hat.getAdi());

			googleMap.addMarker(markerOptions);
		}
	}

	private void OtobusDurakMarkerYolOlusturPostComplete(List<DurakEntity> durakEntityList)
	{
	}


}
