/*
 * Shows one city culture-and-arts event. onCreate reads the event id and starts GetJsons, which
 * downloads the event JSON off the main thread into jsonString. Its onPostExecute calls
 * showEtkinlik, which fills the text views, starts LoadImageAsync for the large photo, wires the
 * share icons and the details button, stores the venue coordinates and only then requests the map.
 * onMapReady keeps the GoogleMap and calls HaritayiPinle, which pins the venue or falls back to a
 * fixed view. jsonString, _xCoord, _yCoord and etkinlikMerkezi carry state from the parse step to
 * the map step.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.Manifest;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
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

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class KulturSanatBelediyeBilgiActivity extends IbbBaseActivity implements OnMapReadyCallback {

    /**
     * Same instance as ctx; inner classes and lambdas pass it to dialogs, share calls and the HTTP
     * handler.
     */
    final Activity context = this;
    GoogleMap googleMap;
    /**
     * Event id from the 'etkinlikID' extra; it is 0 when the extra is absent and is appended to
     * the request URL as is.
     */
    int _etkinlikId;

    ImageView _imgView;
    final Activity ctx = this;
    /**
     * Raw response body, written by GetJsons on its worker thread; it stays empty when the server
     * returns nothing, and showEtkinlik treats that as failure.
     */
    String jsonString = "";


    String TAG = getClass().getSimpleName();
    LatLng EtkinlikMerkeziPin;

    /**
     * Venue coordinates as text, possibly with a decimal comma; an empty X means no pin. They are
     * filled before the map is requested and read in HaritayiPinle.
     */
    String _xCoord = "";
    String _yCoord = "";
    /**
     * Venue name, later used as the marker title.
     */
    String etkinlikMerkezi = "";

    /**
     * Taken from the application object in showEtkinlik; it must be set before setShareIcons runs,
     * because that method dereferences it.
     */
    private SharedUtility sharedUtility;

    ImageView imgInstagram;
    ImageView imgWhatsApp;
    ImageView imgTwitter;
    ImageView imgFacebook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kultursanat_belediyebilgiler);

        try {

            // Storage permission is checked only when online; offline a dialog offers to go back.
            // In both cases the fetch below is still started.
            if (NetworkUtil.isConnecting(this)) {
                Util.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            } else {
                ShowNetworkControlWithBackPressDialog();
            }


        } catch (Exception ex) {

        }

        try {
            showProgressDialogCancelable(R.string.lutfen_bekleyiniz, R.string.lutfen_bekleyiniz, true, true);
            

            _etkinlikId = getIntent().getIntExtra("etkinlikID", 0);

            // The response is parsed in showEtkinlik once doInBackground has filled jsonString.
            new GetJsons().execute();

        } catch (Exception ex) {
            Log.e("KulturSanat", "onCreate: ", ex);
        }
    }

    /**
     * Parses jsonString and fills the screen. An empty string means no response and leads to the
     * alert dialog in the else branch.
     */
    private void showEtkinlik() {
        try {
            if (!Util.isNullOrEmpty(jsonString)) {
                JSONObject jsonObject = new JSONObject(jsonString);

                // A missing key or a wrong type makes getJSONObject or getString throw, which
                // skips the rest of this block to the catch. The map is still requested and the
                // dialog hidden afterwards.
                JSONObject jsonEtkinlikMerkezi = jsonObject.getJSONObject("EtkinlikMerkezi");
                JSONArray jsonSeansListesi = jsonObject.getJSONArray("SeansListesi");
                // Only the first session is shown; an empty SeansListesi throws here, so none of
                // the fields are filled.
                JSONObject jsonSeans = jsonSeansListesi.getJSONObject(0);

                String path = jsonObject.getString("BuyukFoto");

                // The last path segment becomes the drawable's source name, e.g.
                // '.../foto/abc.jpg' gives 'abc.jpg'; a path without slashes is used whole.
                String[] image = path.split("/");
                String image_name = image[image.length - 1];

                // Runs as a separate task, so the photo may appear after the text.
                new LoadImageAsync(path, image_name).execute();

                String websiteUrl = "http://kultursanat.citycouncil.example/Etkinlikler/" + jsonObject.getString("EtkinlikUrl");

                String etkinlikAdi = jsonObject.getString("Adi");

                TextView tvEtkinlikAdi = (TextView) findViewById(R.id.tvEtkinlikAdi);
                tvEtkinlikAdi.setText(etkinlikAdi);

                String etkinlikAciklamasi = jsonObject.getString("AciklamaOzeti");
                // Text up to 1000 characters is unchanged; a 1500-character description is cut to
                // 997 characters plus '...', exactly 1000 in all.
                etkinlikAciklamasi = StringUtils.abbreviate(etkinlikAciklamasi, 1000);
                TextView tvAyrintilar = (TextView) findViewById(R.id.tvAyrintilar);
                tvAyrintilar.setText(Html.fromHtml(etkinlikAciklamasi));

                String etkinlikMerkeziAdi = jsonEtkinlikMerkezi.getString("Adi");
                TextView tvEtkinlikYeri = (TextView) findViewById(R.id.tvEtkinlikYeri);
                tvEtkinlikYeri.setText(etkinlikMerkeziAdi);

                TextView tvEtkinlikTarihSaati = (TextView) findViewById(R.id.tvEtkinlikTarihSaati);
                String EtkinlikSaati = jsonSeans.getString("BiletSatisAciklama");
                // Keeps only the text before the first hyphen, so '20:00-22:00' shows '20:00';
                // text with no hyphen is kept whole.
                String[] date = EtkinlikSaati.split("-");
                EtkinlikSaati = date[0];
                tvEtkinlikTarihSaati.setText(EtkinlikSaati);

                TextView tvEtkinlikiletisim = (TextView) findViewById(R.id.tvIletisim);
                tvEtkinlikiletisim.setText(Html.fromHtml(jsonEtkinlikMerkezi.getString("Telefon")));

                // getString throws when the key is absent, so an empty value only clears the
                // coordinate while a missing key aborts the parse.
                boolean etkinlikxcoord = !TextUtils.isEmpty(jsonEtkinlikMerkezi.getString("KoordinatX"));
                if (etkinlikxcoord) {
                    _xCoord = jsonEtkinlikMerkezi.getString("KoordinatX");
                } else {
                    _xCoord = "";
                }

                boolean etkinlikycoord = !TextUtils.isEmpty(jsonEtkinlikMerkezi.getString("KoordinatY"));
                if (etkinlikycoord) {
                    _yCoord = jsonEtkinlikMerkezi.getString("KoordinatY");
                } else {
                    _yCoord = "";
                }

                etkinlikMerkezi = etkinlikMerkeziAdi;

                this.sharedUtility = SyraTecMobilApplication.sharedUtility;


                imgInstagram = (ImageView)findViewById(R.id.imgInstagram);
                imgWhatsApp = (ImageView)findViewById(R.id.imgWhatsApp);
                imgTwitter      = (ImageView)findViewById(R.id.imgTwitter);
                imgFacebook    = (ImageView)findViewById(R.id.imgFacebook);

                // Passing websiteUrl as the image argument makes it non-null, so the Instagram
                // icon is also eligible.
                setShareIcons(etkinlikAdi, websiteUrl, websiteUrl);



                Button btnDetaylar = (Button) findViewById(R.id.btnDetaylar);
                // Opens the web screen for the same event id instead of reusing the parsed data.
                View.OnClickListener onClickListener = v -> {
                    Intent intent = new Intent(this, KulturSanatWebActivity.class);
                    intent.putExtra("etkinlikID", _etkinlikId);
                    startActivity(intent);
                };
                btnDetaylar.setOnClickListener(onClickListener);
            } else {
                // Reached when jsonString is still empty, that is when the request returned null.
                ShowAlertDialog(context, 1, 1, false, false);
            }

        } catch (Exception ex) {
            Log.e("KulturSanat", "showEtkinlik: ", ex);
        }

        try {
            // Requested only after the coordinates above are stored, because onMapReady pins from
            // those fields. If parsing failed they stay empty and the map shows the fallback view.
            SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapEtkinlikMerkezi);
            supportMapFragment.getMapAsync(this);

        } catch (Exception ex) {
            Log.e(TAG, "onCreateHaritaPin: " + ex.getMessage());
        }

        // Runs once the response has been handled, so the dialog stays up for the whole data fetch.
        hideProgressDialog();
    }

    protected void HaritayiPinle() {
        // Only the X value is checked; X is read as latitude and Y as longitude.
        if (!TextUtils.isEmpty(_xCoord)) {

            // Decimal commas are normalised first, so '38,41' parses as 38.41.
            double latitude = Double.parseDouble(_xCoord.replace(",", "."));
            double longitude = Double.parseDouble(_yCoord.replace(",", "."));
            LatLng dlatLongDetail = new LatLng(latitude, longitude);

            Log.e(TAG, "HaritayiPinle: X:"+ latitude +"-Y:"+longitude);

            MarkerOptions options = new MarkerOptions()
                    .position(dlatLongDetail)
                    .title(etkinlikMerkezi);

            // showInfoWindow opens the title bubble without a tap.
            googleMap.addMarker(options).showInfoWindow();
            googleMap.animateCamera(CameraUpdateFactory
                    .newLatLngZoom(dlatLongDetail, 14.6f));
            // Tapping the marker starts navigation to the pin through a 'google.navigation' URI;
            // returning true suppresses the map's default marker-click handling.
            googleMap.setOnMarkerClickListener(arg0 -> {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("google.navigation:q=" + dlatLongDetail.latitude + ","
                                + dlatLongDetail.longitude));
                startActivity(intent);
                return true;
            });


        } else {
            // With no coordinates the camera moves to this fixed point at a wider zoom, 11 against
            // 14.6 for a venue, and no marker is added.
            LatLng dlatLongDetail = new LatLng(38.4107164, 27.1684364);
            googleMap.animateCamera(CameraUpdateFactory
                    .newLatLngZoom(dlatLongDetail, 11.0f));
            Log.e(TAG, "HaritayiPinle: Koordinat yok.");

        }
    }

    @Override
    public void onMapReady(GoogleMap g_map) {
        // Kept in the field because HaritayiPinle reads it there instead of taking a parameter.
        googleMap = g_map;
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true); // MyLocation butonu burada
        googleMap.getUiSettings().setCompassEnabled(true);                // Compass burada
        googleMap.getUiSettings().setRotateGesturesEnabled(true);         // Google Map rotate hareketleri acik
        googleMap.getUiSettings().setZoomGesturesEnabled(true);           // Google Map zoom hareketleri acik
        googleMap.getUiSettings().setMapToolbarEnabled(true);
        try {

            if (googleMap != null) {
                // Exceptions from pinning, such as an unparseable coordinate string, are caught,
                // so the map stays usable without a pin.
                HaritayiPinle();
            }

        } catch (Exception ex) {
        }


    }

    /**
     * Shows and wires each share icon whose sharedUtility setting is VISIBLE; other icons keep
     * their layout visibility and get no listener. The last SharedTo argument selects the target:
     * 0 Instagram, 1 Facebook, 2 WhatsApp, 3 Twitter.
     */
    private void setShareIcons(final String title, final String shareUrl, final String shareImage) {

        if (sharedUtility.GetVisibilityFacebookIcon() == View.VISIBLE) {
            imgFacebook.setVisibility(View.VISIBLE);
            imgFacebook.setOnClickListener(v -> sharedUtility.SharedTo(context, title, shareUrl, shareImage, 1));
        }

        // Instagram is offered only when an image value is present.
        if (shareImage != null)
            if (sharedUtility.GetVisibilityInstagramIcon() == View.VISIBLE) {
                imgInstagram.setVisibility(View.VISIBLE);
                imgInstagram.setOnClickListener(v -> sharedUtility.SharedTo(context, title, shareUrl, shareImage, 0));

            }

        //IMAGE - Twitter -X
        if (sharedUtility.GetVisibilityTwitterIcon() == View.VISIBLE) {
            imgTwitter.setVisibility(View.VISIBLE);
            imgTwitter.setOnClickListener(v -> sharedUtility.SharedTo(context, title, shareUrl, shareImage, 3));
        }

        //IMAGE -whatsapp
        if (sharedUtility.GetVisibilityWathsAppIcon() == View.VISIBLE) {
            imgWhatsApp.setVisibility(View.VISIBLE);
            imgWhatsApp.setOnClickListener(v -> sharedUtility.SharedTo(context, title, shareUrl, shareImage, 2));
        }

    }

    /**
     * The field annotations tie each value to a view id on this layout, the same views that
     * showEtkinlik fills directly.
     */
    public class KulturSanatBelediyeBilgiler {
        @AdapterTextProperty(elementResourceId = R.id.tvAyrintilar)
        String AciklamaOzeti;
        String EtkinlikSaati;
        @AdapterTextProperty(elementResourceId = R.id.tvEtkinlikAdi)
        String Adi;
        @AdapterImageProperty(elementResourceId = R.id.imgViewKulturSanatFoto, isObjectIcon = true)
        String BuyukFoto;
        String KoordinatX;
        String KoordinatY;
        @AdapterTextProperty(elementResourceId = R.id.tvEtkinlikTarihSaati)
        String EtkinlikTarihi;
        String Aciklama;
        String EtkinlikBaslamaTarihi;
        String EtkinlikMerkezi;
        @AdapterTextProperty(elementResourceId = R.id.tvIletisim)
        String Telefon;
    }

    /**
     * Empty, because this screen shows and hides its progress dialog from onCreate and
     * showEtkinlik instead.
     */
    @Override
    public void onAsyncTaskPreExecute(int requestCode, IBBServiceAsyncTask iibbServiceAsyncTask) {

    }

    @Override
    public void onAsyncTaskPostExecute(Object object, int requestCode) {

    }

    /**
     * Downloads the event photo off the main thread and puts it into imgViewKulturSanatFoto.
     */
    private class LoadImageAsync extends AsyncTask<String, Void, Drawable> {

        private String imageUrl;
        private String imageName;

        public LoadImageAsync(String imageUrl, String imageName) {
            this.imageUrl = imageUrl;
            this.imageName = imageName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Drawable doInBackground(String... arg) {
            try {

                // The result of URL.getContent is cast to InputStream, and try-with-resources
                // closes it once the drawable is decoded.
                try (InputStream stream = (InputStream) this.fetch(this.imageUrl)) {
                    return Drawable.createFromStream(stream, imageName);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any failure, including content that is not a stream, yields null.
                return null;
            }
        }

        private Object fetch(String address) throws Exception {
            URL url = new URL(address);
            Object content = url.getContent();
            return content;
        }

        @Override
        protected void onPostExecute(Drawable result) {
            super.onPostExecute(result);

            ImageView imgView = (ImageView) findViewById(R.id.imgViewKulturSanatFoto);
            // A null result clears the view instead of leaving a previous image in place.
            imgView.setImageDrawable(result);
        }
    }

    /**
     * Fetches the event JSON: the HTTP call runs in doInBackground and the UI update in
     * onPostExecute on the main thread.
     */
    private class GetJsons extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler httpHandler = new HttpHandler();

            // Making a request to url and getting response
            String url = "https://apiservices.citycouncil.example/api/KulturSanatEtkinlik/" + _etkinlikId;
            String jsonStr;

            jsonStr = httpHandler.makeServiceCall(url, true, context);
            // On null the field keeps its empty value, and showEtkinlik then shows an alert.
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
            // Skips the UI update when the activity is closing, since showEtkinlik looks up and
            // writes views.
            if (!isFinishing()) showEtkinlik();
        }

    }


}
