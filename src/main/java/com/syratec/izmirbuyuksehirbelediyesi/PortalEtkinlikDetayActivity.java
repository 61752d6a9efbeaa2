/*
 * Shows one portal event's details. It fetches the event JSON by the id passed in as etkinlikID,
 * fills the text views, downloads the cover image, wires the share icons and pins the venue on a
 * Google map. Control runs from onCreate to GetJsons.doInBackground, which only stores the
 * response in jsonString, then to GetJsons.onPostExecute, which calls showEtkinlik on the main
 * thread. showEtkinlik records the venue name and coordinates in etkinlikMerkezi, _xCoord and
 * _yCoord and only then requests the map, so onMapReady and HaritayiPinle read fields that are
 * already set. The image and the map each arrive later through their own callbacks.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.syratec.annotations.AdapterImageProperty;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.network.NetworkUtil;
import com.syratec.util.HttpHandler;
import com.syratec.util.SharedUtility;
import com.syratec.util.Util;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

public class PortalEtkinlikDetayActivity extends IbbBaseActivity implements OnMapReadyCallback {
    /**
     * Raw response from GetJsons; it stays at this initializer when the download returns null.
     */
    String jsonString = "";
    String etkinlikMerkezi;
    /**
     * Event id read from the intent; it is 0 when the extra is missing and is appended to the
     * request path.
     */
    int _etkinlikId;
    String TAG = getClass().getSimpleName();

    GoogleMap googleMap;
    /**
     * Coordinates kept as strings from the first program entry; an empty _xCoord makes
     * HaritayiPinle use its fallback view.
     */
    String _xCoord = "";
    String _yCoord = "";

    private Activity context;

    private SharedUtility sharedUtility;
    ImageView imgFacebook, imgWhatsApp, imgInstagram, imgTwitter;

    public class KulturSanatPortalBilgiler {
        String EtkinlikSaati;
        String EtkinlikBaslamaTarihi;
        @AdapterTextProperty(elementResourceId = R.id.tvEtkinlikAdi)
        String Adi;
        String Aciklama;
        @AdapterTextProperty(elementResourceId = R.id.tvAyrintilar)
        String AciklamaOzeti;
        @AdapterTextProperty(elementResourceId = R.id.tvEtkinlikTarihSaati)
        String EtkinlikTarihi;
        @AdapterTextProperty(elementResourceId = R.id.tvIletisim)
        String Telefon;
        @AdapterImageProperty(elementResourceId = R.id.imgViewKulturSanatFoto, isObjectIcon = true)
        String BuyukFoto;
        String EtkinlikMerkezi;
        String KoordinatX;
        String KoordinatY;
    }

    @Override
    public void onAsyncTaskPostExecute(Object result, int taskId) {
    }

    @Override
    public void onAsyncTaskPreExecute(int taskId, IBBServiceAsyncTask task) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kultursanat_portaldetay);

        try {
            if (NetworkUtil.isConnecting(PortalEtkinlikDetayActivity.this)) {
                Util.checkSelfPermission(PortalEtkinlikDetayActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                ShowNetworkControlWithBackPressDialog();
            }
        } catch (Exception e) {

        }

        try {

            context = this;
            final Intent intent = getIntent();
            _etkinlikId = intent.getIntExtra("etkinlikID", 0);
            // jsonString is filled in the background and parsed in showEtkinlik afterwards.
            new PortalEtkinlikDetayActivity.GetJsons().execute();
        } catch (Exception ex) {
            Log.e("KulturSanat", "onCreate: ", ex);
        }
    }

    private void showEtkinlik() {
        try {
            if (!Util.isNullOrEmpty(jsonString)) {
                JSONObject etkinlikProgramlari = new JSONObject(jsonString);
                // Venue name, phone and coordinates come from the first element of
                // EtkinlikProgramlari. An empty array throws here and skips the rest of this
                // block, but the map is still requested below.
                JSONObject detay = etkinlikProgramlari.getJSONArray("EtkinlikProgramlari").getJSONObject(0);
                String imageUrl = etkinlikProgramlari.getString("OnKapakResmi");
                String[] uriParts = imageUrl.split("/");
                // The icon name is the last path segment of the image address, so a/b/c.jpg yields
                // c.jpg; it becomes the drawable's source name in LoadImageAsync.
                final String iconName = uriParts[uriParts.length - 1];
                LoadImageAsync imageAsync = new PortalEtkinlikDetayActivity.LoadImageAsync(imageUrl, iconName);
                // The download runs in the background. onPostExecute sets the image later on the
                // main thread, after onCreate returns.
                imageAsync.execute();

                TextView etkinlikAdi = (TextView) findViewById(R.id.tvEtkinlikAdi);
                String adi = etkinlikProgramlari.getString("Adi");
                etkinlikAdi.setText(adi);

                String aciklamaOzeti = etkinlikProgramlari.getString("Aciklama");
                TextView tvAciklamaOzeti = (TextView) findViewById(R.id.tvAyrintilar);
                tvAciklamaOzeti.setText(Html.fromHtml(aciklamaOzeti));

                String etkinlikAdres = detay.getString("Adi");
                TextView tvetkinlikAdres = (TextView) findViewById(R.id.tvEtkinlikYeri);
                tvetkinlikAdres.setText(etkinlikAdres);
                etkinlikMerkezi = etkinlikAdres;

                TextView etkinlikTarihSaati = (TextView) findViewById(R.id.tvEtkinlikTarihSaati);
                String trh = etkinlikProgramlari.getString("KisaAciklama");
                // KisaAciklama is split at newlines. When its first line passes
                // Util.CheckDateFromText, only that line is shown; otherwise the whole text is.
                String[] aaa = trh.split("\\n");
                if (Util.CheckDateFromText(aaa[0])) {
                    etkinlikTarihSaati.setText(Html.fromHtml(aaa[0]));
                } else {
                    etkinlikTarihSaati.setText(Html.fromHtml(etkinlikProgramlari.getString("KisaAciklama")));
                }

                TextView iletisim = (TextView) findViewById(R.id.tvIletisim);
                iletisim.setText(Html.fromHtml(detay.getString("Telefon")));

                // getString throws if the key is absent, which ends this block like any other
                // parse error; an empty value is stored as empty.
                if (!TextUtils.isEmpty(detay.getString("KoordinatX")))
                    _xCoord = detay.getString("KoordinatX");
                else
                    _xCoord = "";

                if (!TextUtils.isEmpty(detay.getString("KoordinatY")))
                    _yCoord = detay.getString("KoordinatY");
                else _yCoord = "";

                // sharedUtility is assigned before setShareIcons runs, because that method
                // dereferences it for each icon.
                sharedUtility = SyraTecMobilApplication.sharedUtility;

                imgInstagram = (ImageView) findViewById(R.id.imgInstagram);
                imgWhatsApp = (ImageView) findViewById(R.id.imgWhatsApp);
                imgTwitter = (ImageView) findViewById(R.id.imgTwitter);
                imgFacebook = (ImageView) findViewById(R.id.imgFacebook);
                final String mesaj = etkinlikProgramlari.getString("Adi");
                String link = etkinlikProgramlari.getString("BuyukKapakResmi");
                String shareContentUrl = etkinlikProgramlari.getString("OnKapakResmi");
                // The event name becomes the share message, BuyukKapakResmi the link and
                // OnKapakResmi the content address.
                setShareIcons(mesaj, link, shareContentUrl);
                View.OnClickListener clickListener = (final View view) -> {
                    Intent i = new Intent(PortalEtkinlikDetayActivity.this, KulturSanatWebActivity.class);
                    i.putExtra("etkinlikID", _etkinlikId);
                    startActivity(i);
                };

            } else {
                ShowAlertDialog(context, 1, 1, false, false);
            }
        } catch (Exception ex) {
            Log.e("KulturSanat", "showEtkinlik: ", ex);
        }

        // Kept in its own try so that a parse failure above still leads to a map request; the
        // fragment calls onMapReady once the map is loaded.
        try {//HARITA
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapEtkinlikMerkeziPortal);
            mapFragment.getMapAsync(this);
        } catch (Exception e) {
            Log.e(TAG, "onCreateHaritaPin: " + e.getMessage());
        }

    }

    private void setShareIcons(final String Mesaj, final String Link, final String ShareContentUrl) {
        // Each icon is made visible and clickable only when sharedUtility reports VISIBLE for it;
        // Instagram also needs a non-null ShareContentUrl. Icons not switched on here keep their
        // layout visibility. Each icon passes its own code as the last argument to SharedTo: 1
        // here, 0 for Instagram, 3 for Twitter and 2 for WhatsApp.
        if (sharedUtility.GetVisibilityFacebookIcon() == View.VISIBLE) {
            imgFacebook.setVisibility(View.VISIBLE);
            imgFacebook.setOnClickListener((final View view) -> sharedUtility.SharedTo(context, Mesaj, Link, ShareContentUrl, 1));
        }
        //gizli olabilir
        if ((ShareContentUrl != null) && (sharedUtility.GetVisibilityInstagramIcon() == View.VISIBLE)) {
            imgInstagram.setVisibility(View.VISIBLE);
            imgInstagram.setOnClickListener((final View view) -> sharedUtility.SharedTo(context, Mesaj, Link, ShareContentUrl, 0));
        }
//gizli olabilir
        if (sharedUtility.GetVisibilityTwitterIcon() == View.VISIBLE) {
            imgTwitter.setVisibility(View.VISIBLE);
            imgTwitter.setOnClickListener((final View view) -> sharedUtility.SharedTo(context, Mesaj, Link, ShareContentUrl, 3));
        }

        if (sharedUtility.GetVisibilityWathsAppIcon() == View.VISIBLE) {
            imgWhatsApp.setVisibility(View.VISIBLE);
            imgWhatsApp.setOnClickListener((final View view) -> sharedUtility.SharedTo(context, Mesaj, Link, ShareContentUrl, 2));
        }

    }

    private class LoadImageAsync extends AsyncTask<String, Void, Drawable> {

        /**
         * Address to download, and the name handed to Drawable.createFromStream.
         */
        private String imageUrl, imageName;

        public LoadImageAsync(String url, String name) {
            imageUrl = url;
            imageName = name;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Drawable doInBackground(String... strings) {
            try {
                // The cast assumes URL.getContent yields an InputStream. Any other type throws
                // ClassCastException, which is caught below, and the task then returns null.
                InputStream inputStream = (InputStream) fetch(imageUrl);
                try {
                    Drawable drawable = Drawable.createFromStream(inputStream, imageName);
                    return drawable;
                } finally {
                    inputStream.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        private Object fetch(String address) throws Exception {
            URL url = new URL(address);
            Object content = url.getContent();
            return content;
        }

        @Override
        protected void onPostExecute(Drawable drawable) {
            super.onPostExecute(drawable);

            // Runs on the main thread; a null drawable from a failed download clears the image
            // view.
            ImageView img = (ImageView) findViewById(R.id.imgViewKulturSanatFoto);
            img.setImageDrawable(drawable);
        }
    }

    private class GetJsons extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall("https://apiservices.example/api/tr/PortalEtkinlik/" + _etkinlikId, true, context);

            if (jsonStr != null) {
                try {
                    PortalEtkinlikDetayActivity.this.jsonString = jsonStr;

                } catch (final Exception e) {
                    Log.e(TAG, "JSON Ex" + e.getStackTrace());
                }

            } else {
                Log.e(TAG, "Couldn't get json from server.");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // When the activity is finishing, showEtkinlik is skipped, so the map is never
            // requested either.
            if (!isFinishing()) showEtkinlik();
        }
    }


    protected void HaritayiPinle() {
        if (!TextUtils.isEmpty(_xCoord)) {
            // Add a marker at the event coordinates and move the camera
            double latitude = Double.parseDouble(_xCoord.replace(",", "."));
            // Commas become dots before parsing, so "12,5" parses as 12.5. X is used as latitude
            // and Y as longitude, and a value that still fails to parse throws into the catch in
            // onMapReady.
            double longitude = Double.parseDouble(_yCoord.replace(",", "."));
            LatLng izmir = new LatLng(latitude, longitude);

            Log.e(TAG, "HaritayiPinle: X:" + latitude + "-Y:" + longitude);

            MarkerOptions options = new MarkerOptions().position(izmir).title(etkinlikMerkezi);

            Marker marker = googleMap.addMarker(options);
            marker.showInfoWindow();
            // Zoom 15 for a known venue, compared with 11 for the fallback view below.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(izmir, 15));

            // Tapping the marker opens a google.navigation intent to the coordinates. Returning
            // true consumes the click, so the map's default marker behaviour does not run.
            googleMap.setOnMarkerClickListener(arg0 -> {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("google.navigation:q=" + izmir.latitude + "," + izmir.longitude));
                startActivity(intent);
                return true;
            });

        } else {
            Log.e(TAG, "HaritayiPinle: Koordinat yok.");
            // Without coordinates the camera moves to a fixed point at zoom 11 and no marker is
            // added.
            LatLng izmir = new LatLng(38.4107164, 27.1684364);
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(izmir, 11));
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored in the field because HaritayiPinle reads googleMap instead of taking it as a
        // parameter.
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
                // Exceptions from pinning, such as a coordinate that fails to parse, are caught
                // and dropped, and the map keeps the settings applied above.
                HaritayiPinle();
            }
        } catch (Exception ex) {
        }

    }
}
