/*
 * Shows one pharmacy from intent extras: a title with its name and region, the address, an
 * optional note, the phone number and a map marker. Two buttons act on those values: one opens a
 * maps URL for directions and the other dials the phone. onCreate fills the views. onMapReady
 * places the marker through initilizeMap only when KoordX holds a usable value, which matches the
 * check in onCreate that hides the map and the directions button.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.syratec.util.CustomTextView;
import com.syratec.util.Util;

public class EczaneListesiActivity extends AppCompatActivity implements OnMapReadyCallback {

	String TAG = this.getClass().getSimpleName();
	private GoogleMap mMap;
	private String EczaneTelefon;
	private String KoordX;
	private String KoordY;
	private String EczaneAdi;
	private String EczaneUzaklik;
	private String BolgeAciklama;
	private LinearLayout lnrMaps;
	private static final int MY_PERMISSION_ACCESS_COARSE_LOCATION = 11;
	private static final int MY_PERMISSION_ACCESS_FINE_LOCATION = 12;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eczane_listesi);

		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		if (mapFragment != null) {
			mapFragment.getMapAsync(this);
		}

		CustomTextView txtBaslikEczaneAdi = (CustomTextView) findViewById(R.id.textViewBaslik);
		TextView txtEczaneAdres = (TextView) findViewById(R.id.txtEczaneAdres);
		TextView txtEczaneTelefon = (TextView) findViewById(R.id.txtEczaneTelefon);
		TextView txtEczaneAciklama = (TextView) findViewById(R.id.txtEczaneAciklama);
		LinearLayout lnrLytEczaneAciklama = (LinearLayout) findViewById(R.id.lnrLytEczaneAciklama);

		// All text and coordinate fields are filled only when the EczaneAdi extra exists;
		// otherwise KoordX stays null and the map is hidden further down.
		if(!(getIntent().getStringExtra("EczaneAdi") == null)) {
			EczaneAdi = getIntent().getStringExtra("EczaneAdi");
			// A name without that word gets it appended, so "Merkez" becomes "Merkez Eczanesi"; a
			// name that already contains it is kept as is.
			if(!EczaneAdi.contains("Eczanesi"))
				EczaneAdi = EczaneAdi + " Eczanesi";
			txtBaslikEczaneAdi.setText(String.format("%s / %s",EczaneAdi, getIntent().getStringExtra("EczaneBolge")));
			txtEczaneAdres.setText(getString(R.string.str_EczaneAdres, getIntent().getStringExtra("EczaneAdres")));
			BolgeAciklama = getIntent().getStringExtra("BolgeAciklama");
			// A missing note hides its whole row rather than showing empty text.
			if(BolgeAciklama != null)
				txtEczaneAciklama.setText(BolgeAciklama);
			else
				lnrLytEczaneAciklama.setVisibility(View.GONE);

			EczaneTelefon = getIntent().getStringExtra("EczaneTelefon");
			// Spaces are removed before counting. A seven-digit number gets the fixed prefix, so
			// "123 45 67" becomes "0232" + "1234567"; other lengths are shown as received. The
			// phone extra must be present whenever a name is, since replace is called on it.
			if(EczaneTelefon.replace(" ", "").length() == 7)
				EczaneTelefon = "0232" + EczaneTelefon.replace(" ", "");
			txtEczaneTelefon.setText(EczaneTelefon);
			KoordX = getIntent().getStringExtra("EczaneKoordX");
			KoordY = getIntent().getStringExtra("EczaneKoordY");
		}

		Button _btnGidilecekAdres = (Button) findViewById(R.id.btnEczaneYolTarifiAl);
		_btnGidilecekAdres.setOnClickListener(view -> {
			// The coordinates are parsed at click time. The button is hidden when KoordX is null
			// or "0", so a visible button means KoordX was given.
			Double lat = Double.valueOf(KoordX);
			Double lng = Double.valueOf(KoordY);
			String name = EczaneAdi;
			// The query puts latitude and longitude first and the name in parentheses, e.g.
			// q=38.4,27.1(Merkez Eczanesi), and asks for the Turkish interface.
			String navigateUrl = "http://maps.google.com/maps?q="+lat+","+lng+"("+name+")&iwloc=A&hl=tr";

			Log.i(TAG, "onCreate: navigateUrl" + navigateUrl);
			Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse(navigateUrl));
			startActivity(navigation);
		});

		ImageButton imgbtnAraEczane = (ImageButton) findViewById(R.id.imgBtnEczaneAra2);

		imgbtnAraEczane.setOnClickListener(view -> {
			try {
				// Spaces are stripped before dialing. Any exception, including one from a null
				// number, ends in a toast.
				Util.callExternalPhone(this, EczaneTelefon.replace(" ", ""));
			} catch(Exception e) {
				Toast.makeText(getApplicationContext(), "Arama işlemi Yapılamıyor...", Toast.LENGTH_SHORT).show();
			}
		});

		// Only KoordX is checked: null or "0" counts as no location, so the map block and the
		// directions button are removed from the layout.
		if(KoordX == null || KoordX.equals("0")) {
			Toast.makeText(getApplicationContext(), "Eczane yeri bulunamadı...", Toast.LENGTH_SHORT).show();
			lnrMaps = (LinearLayout) findViewById(R.id.lnrLytEczaneMaps);
			lnrMaps.setVisibility(View.GONE);
			_btnGidilecekAdres.setVisibility(View.GONE);
		}
	}

	private void initilizeMap() {
		// mMap is null only if no map was delivered; in that case the method just shows a toast.
		if(mMap == null) {
			Toast.makeText(getApplicationContext(), "Harita yüklenirken hata oluştu...", Toast.LENGTH_SHORT).show();
		} else {
			// Either permission is enough for the my-location layer. Otherwise permissions are
			// requested, and the marker is still placed without waiting for the answer.
			if((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
					|| ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
				mMap.setMyLocationEnabled(true);
			} else {
				if(ContextCompat.checkSelfPermission(this,
						android.Manifest.permission.ACCESS_COARSE_LOCATION)
						!= PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(EczaneListesiActivity.this, new String[]{
									android.Manifest.permission.ACCESS_COARSE_LOCATION,
									android.Manifest.permission.ACCESS_FINE_LOCATION},
							MY_PERMISSION_ACCESS_COARSE_LOCATION);
				} else if(ContextCompat.checkSelfPermission(this,
						android.Manifest.permission.ACCESS_FINE_LOCATION)
						!= PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(EczaneListesiActivity.this, new String[]{
									android.Manifest.permission.ACCESS_FINE_LOCATION},
							MY_PERMISSION_ACCESS_FINE_LOCATION);
				}
			}

			// The marker goes at the pharmacy with its name as the title, and the camera animates
			// there at zoom 15.
			LatLng eczaneKonum = new LatLng(Double.parseDouble(KoordX), Double.parseDouble(KoordY));
			MarkerOptions options = new MarkerOptions().position(eczaneKonum).title(EczaneAdi);
			mMap.addMarker(options).showInfoWindow();
			mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(eczaneKonum, 15));
		}
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		mMap = googleMap;
		// Unlike the route screen, this map shows its zoom controls, compass and my-location
		// button.
		mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		mMap.getUiSettings().setZoomControlsEnabled(true);
		mMap.getUiSettings().setMyLocationButtonEnabled(true);
		mMap.getUiSettings().setCompassEnabled(true);
		mMap.getUiSettings().setRotateGesturesEnabled(true);
		mMap.getUiSettings().setZoomGesturesEnabled(true);

		// This is the same test as in onCreate, so the marker step never runs for a pharmacy
		// without a location.
		if(KoordX != null && !KoordX.equals("0"))
			initilizeMap();
	}
}
