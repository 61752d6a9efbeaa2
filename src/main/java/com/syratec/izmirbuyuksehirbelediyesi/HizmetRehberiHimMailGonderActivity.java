/*
 * Collects a citizen request made of a name, surname, phone, message, an optional photo from the
 * camera or gallery, and an optional map location, and posts it to a REST service through
 * Retrofit. Sending is blocked until the KVKK switch has been accepted in
 * HizmetRehberiHimKvkkActivity, whose result arrives in onActivityResult. The photo path and
 * coordinate live in static fields shared by the camera, gallery, map and GPS paths, and
 * IstegiGonder reads them when it builds the body. A reply with a positive tracking number is
 * shown to the user and stored, with its security code, in a local SQLite table under the next
 * local id.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.syratec.RetroClass.HimKayitBody;
import com.syratec.RetroClass.HimKayitResponse;
import com.syratec.db.LocalDb;
import com.syratec.entity.LocalHimIstek;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.util.RestInterface;
import com.syratec.util.RetrofitApiClient;
import com.syratec.util.Util;
import com.syratec.util.WorkaroundMapFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HizmetRehberiHimMailGonderActivity extends IbbBaseActivity implements OnMapReadyCallback {

    final Activity ctx = this;
    String TAG = this.getClass().getSimpleName();
    Switch swKvkk;
    /**
     * Lets onMapReady centre the camera on its fixed start point only on the first call, so later
     * calls keep the current view.
     */
    Boolean firstOpen = true;
    boolean foto = false;
    boolean kvkkKabulEdildiMi = false;
    GoogleMap googleMap;
    /**
     * lat and lon are written by a map tap or by getKoordinat, and are read by KonumdanAdresAl and
     * by IstegiGonder. When no fix is found they keep their earlier values, which are 0.0 before
     * any location has been set.
     */
    double lat;
    double lon;
    private static final int KVKK_REQUEST=200;
    protected LocationManager locationManager;
    private boolean isGPSEnabled = false;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    public static final int MEDIA_TYPE_IMAGE = 1;
    private static final String IMAGE_DIRECTORY_NAME = "SyraTec_Him";
    private static int RESULT_LOAD_IMAGE = 2;
    private static int GALLERY_REQUEST_CODE = 3;
    /**
     * Static, so it outlives a recreated activity. It is set by getOutputMediaFile before the
     * camera even runs and by a gallery pick, and IstegiGonder encodes the file it names.
     */
    private static String captureImagePath = "";
    /**
     * Set by getKoordinat and by a map tap, and a non-null value makes IstegiGonder send
     * coordinates.
     */
    private static String strKoordinat;
    private static String timeStamp;
    private Uri fileUri; // file url to store image/video
    private ImageView imgPreview;
    private Button _btnCapturePicture;
    private Button _btnMailGonder;
    private Button _btnChoosePhoto;
    EditText _edtMailIcerik, _edtAdi, _edtTelefon,_edtSoyadi;
    private LocalDb db;
    private String _fullMailText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hizmet_rehberi_him_mail_gonder);
        // The static path and coordinate are cleared only on a fresh start, so a recreation with
        // saved state, such as a rotation, keeps the photo and the location the user already
        // chose.
        if (savedInstanceState == null) {
            captureImagePath = "";
            strKoordinat = null;
        }
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (!isDeviceSupportCamera()) {
            Toast.makeText(getApplicationContext(),
                    "Cihazınız uygulamanın bu bölümünü desteklememektedir...",
                    Toast.LENGTH_LONG).show();
            // will close this screen if the device doesn't have a camera
            finish();
        }

        imgPreview = (ImageView) findViewById(R.id.imgHimKameraFoto);


        _btnChoosePhoto = (Button) findViewById(R.id.btnHimFotografSec);
        _btnCapturePicture = (Button) findViewById(R.id.btnHimFotografCek);
        _btnCapturePicture.setOnClickListener(v -> captureImage());
        _btnMailGonder = (Button) findViewById(R.id.btnHimMailGonder);
        _btnMailGonder.setOnClickListener(v -> IstegiGonder());
        _btnChoosePhoto.setOnClickListener(v -> choosePhotoFromGallery());

        swKvkk = (Switch) findViewById(R.id.swKvkk);
        // Only switching on opens the KVKK screen. Its result sets kvkkKabulEdildiMi, and
        // switching off clears it.
        swKvkk.setOnCheckedChangeListener((compoundButton, b) -> {
            // Only a change of checked state fires this listener, so the setChecked calls in
            // onActivityResult do not relaunch the KVKK screen when the switch already matches.
            if (b){
                startActivityForResult(new Intent(this, HizmetRehberiHimKvkkActivity.class), KVKK_REQUEST);
            } else {
                kvkkKabulEdildiMi = false;
            }
        });

        Button btnHimAdresAl = (Button) findViewById(R.id.btnHimAdresAl);
        btnHimAdresAl.setOnClickListener(view -> KonumdanAdresAl(true));

        // A missing or failed map fragment is only logged, so the form can still be filled and
        // sent without a map.
        try {
            WorkaroundMapFragment mapFragHimBasvuru = (WorkaroundMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapHimBasvuru);
            mapFragHimBasvuru.getMapAsync(this);
            final ScrollView mScrollView = (ScrollView) findViewById(R.id.scrollHimBasvuru);

            // Whenever the fragment's listener fires, the ScrollView is told not to intercept the
            // current touch sequence, so the drag reaches the map instead of scrolling the form.
            mapFragHimBasvuru.setListener(() -> mScrollView.requestDisallowInterceptTouchEvent(true));

        } catch (Exception e) {
            Log.e(TAG, "onCreateHaritaPin: " + e.getMessage());
        }

    }

/**
 * Reads the form fields at send time, requires an accepted KVKK and a message, shows a cancelable
 * progress dialog, and then calls one of the two HimKayitApi overloads depending on whether a
 * coordinate has been stored.
 */
protected void IstegiGonder(){
        _edtMailIcerik = (EditText) findViewById(R.id.edtHimMailIcerik);
        _edtAdi = (EditText) findViewById(R.id.edtHimMailAdi);
        _edtTelefon = (EditText) findViewById(R.id.edtHimMailTelefon);
        _edtSoyadi = (EditText) findViewById(R.id.edtHimMailSoyadi);
        String adi=_edtAdi.getText().toString();
        String soyadi = _edtSoyadi.getText().toString();
        String telefon = _edtTelefon.getText().toString();
        String mesaj = _edtMailIcerik.getText().toString();

        if(!kvkkKabulEdildiMi || Util.isNullOrEmpty(mesaj)){
            Toast.makeText(ctx, "Eksik bilgi tespit edildi. Lütfen KVKK kabul ediniz ya da bir mesaj yazınız.", Toast.LENGTH_SHORT).show();
        }
        else {
            showProgressDialogCancelable(R.string.gonderiliyor, R.string.lutfen_bekleyiniz, true, true);
            String base64;
            List<String> dosyaList = new ArrayList<>();
            Bitmap bm;

            if (captureImagePath != null && !captureImagePath.isEmpty()) {
                try {
                    bm = BitmapFactory.decodeFile(captureImagePath);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The photo is re-encoded as JPEG at quality 70 and sent as a data URI string,
                    // which is the only entry ever added to dosyaList.
                    bm.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                    byte[] byteArrayImage = baos.toByteArray();
                    base64 = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
                    String s = "data:image/jpg;base64," + base64;
                    dosyaList.add(s);

                } catch (Exception ex) {
                    Log.e(TAG, "IstegiGonder: ", ex);
                    Crashlytics.log("HimIstegiGonderCaptureImagePath:" + captureImagePath + "... Exception:" + ex);
                    Crashlytics.logException(ex);
                }
            }


            // Coordinates are sent only once getKoordinat or a map tap has stored a location.
            if (strKoordinat != null) {

                // Longitude is passed as X and latitude as Y, so KoordinatX holds the longitude.
                if (!mesaj.isEmpty())
                    HimKayitApi(adi, soyadi, mesaj, telefon, lon, lat, dosyaList);
                else
                    Toast.makeText(getApplicationContext(), "Bilgileri eksiksiz giriniz...", Toast.LENGTH_SHORT).show();

            } else {
                HimKayitApi(adi, soyadi, mesaj, telefon, dosyaList);
            }
        }
    }

    /**
     * The result returns under RESULT_LOAD_IMAGE. On KitKat and later, EXTRA_MIME_TYPES narrows
     * the image picker to JPEG and PNG.
     */
    protected void choosePhotoFromGallery() {

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        String[] mimeTypes = {"image/jpeg", "image/png"};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

        }
        startActivityForResult(Intent.createChooser(intent, "Fotoğraf seçiniz..."), RESULT_LOAD_IMAGE);
    }

    /**
     * Shown by getKoordinat when the GPS provider is off. Nothing re-reads the location after the
     * user returns from settings, so the address button has to be tapped again.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Setting Dialog Title
        alertDialog.setTitle(getResources().getString(R.string.str_GPSAyarlari));
        // Setting Dialog Message
        alertDialog
                .setMessage(getResources().getString(R.string.str_GPSAcin));
        // On pressing Settings button
        alertDialog.setPositiveButton(getResources().getString(R.string.str_Ayarlar),
                (dialog, which) -> {
                    Intent intent = new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                });
        // on pressing cancel button
        alertDialog.setNegativeButton(getResources().getString(R.string.str_Iptal),
                (dialog, which) -> dialog.cancel());
        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Each call configures the map controls and installs the tap handler. The camera is centred at
     * zoom 8 only while firstOpen is true.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.getUiSettings().setRotateGesturesEnabled(true);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);

        if (firstOpen) {
            LatLng syraTecHasanAgaDcs = new LatLng(38.4107164, 27.1684364);
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(syraTecHasanAgaDcs, 8));
            firstOpen = false;
        }

        // A tap replaces every marker with a single one, stores the point as the request
        // coordinate, and reverse-geocodes it without reading the GPS.
        googleMap.setOnMapClickListener(latLng -> {
            googleMap.clear();
            googleMap.addMarker(new MarkerOptions().position(latLng));
            lat = latLng.latitude;
            lon = latLng.longitude;
            // The text is latitude, then " , ", then longitude, for example "38.41 , 27.17".
            // IstegiGonder only checks whether it is null.
            strKoordinat = lat + " , " + lon;
            KonumdanAdresAl( false);
        });
    }

    /**
     * Reads a coordinate only when the GPS provider is on, Play services report SUCCESS, and fine
     * or coarse location permission is granted. Without permission it returns and leaves all
     * location fields unchanged.
     */
    private void getKoordinat() {
        isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isGPSEnabled) {
            int errorCode;
            GoogleApiAvailability gAPI = GoogleApiAvailability.getInstance();
            errorCode = gAPI.isGooglePlayServicesAvailable(getBaseContext());
            if (errorCode != ConnectionResult.SUCCESS) {
                // Play services supply the dialog for the specific error code, using request code
                // 10.
                Dialog errorDialog = gAPI.getErrorDialog(ctx, errorCode, 10);
                errorDialog.show();
            } else {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                Location loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (loc != null) {
                    lon = loc.getLongitude();
                    lat = loc.getLatitude();
                    strKoordinat = loc.getLatitude()
                            + " , " + loc.getLongitude();
                } else {
                    // Having no last GPS fix makes IstegiGonder send no coordinates, but lat and
                    // lon keep their earlier values, which KonumdanAdresAl then geocodes.
                    strKoordinat = null;
                }
            }

        } else {
            // settings acilmali
            showSettingsAlert();
        }
    }

    private boolean isDeviceSupportCamera() {
        if (getApplicationContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    /*
     * Capturing Camera Image will launch camera app requrest image capture
     */
    private void captureImage() {

        // Capture starts only when Util.checkSelfPermission reports true for both camera and
        // storage write.
        if (Util.checkSelfPermission(this, android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // This call also sets captureImagePath to the new file name as a side effect, before
            // any image exists.
            fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
            if (fileUri == null) {
                Toast.makeText(getApplicationContext(),
                        "Fotoğraf çekimi başarısız oldu...",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            // start the image capture Intent
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        }
    }

    /*
     * Here we store the file url as it will be null after returning from camera
     * app
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // save file url in bundle as it will be null on screen orientation
        // changes
        outState.putParcelable("file_uri", fileUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // get the file url
        fileUri = savedInstanceState.getParcelable("file_uri");
    }

    /**
     * With true, it first refreshes lat and lon from the GPS. With false, which the map tap uses,
     * it geocodes the point already stored. Any exception, such as an empty result list failing at
     * get(0), a geocoder error, or the map not being ready yet, returns quietly and leaves the
     * address field unchanged.
     */
    protected void KonumdanAdresAl( Boolean ilkKonumdanAdres) {
        try {
            if (ilkKonumdanAdres) {
                getKoordinat();
            }
            Geocoder geocoder;
            List<Address> addresses;
            geocoder = new Geocoder(this, Locale.getDefault());
            addresses = geocoder.getFromLocation(lat, lon, 1);

            if (addresses != null) {
                Address address = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder();
                // The bound is inclusive, so a maximum index of 0 appends one line and -1 appends
                // none. Each line ends with a newline.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(address.getAddressLine(i)).append("\n");
                }
                EditText myEdit = (EditText) findViewById(R.id.edtHimAdres);
                myEdit.setText(strReturnedAddress.toString());
                Log.w("My Current location", strReturnedAddress.toString());
                LatLng kordinatlar = new LatLng(lat, lon);
                MarkerOptions markerOptions = new MarkerOptions().position(kordinatlar);
                googleMap.clear();
                googleMap.addMarker(markerOptions);
                // Zoom 15 brings the camera much closer than the zoom-8 start view.
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(kordinatlar, 15));
            } else {
                Log.w("My Current loction", "No Address returned!");
            }
        } catch (Exception ex) {
            return;
        }
    }

    /*
     * Receiving activity result method will be called after closing the camera
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // if the result is capturing Image
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            // The three request codes are checked independently, and only the KVKK branch acts on
            // every result code.
            if (resultCode == RESULT_OK) {
                // successfully captured the image
                // display it in image view
                previewCapturedImage();
            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled Image capture
                Toast.makeText(getApplicationContext(),
                        "Fotoğraf çekimi iptal edildi...", Toast.LENGTH_SHORT)
                        .show();
                foto = false;
            } else {
                // failed to capture image
                Toast.makeText(
                        getApplicationContext(),
                        "Fotoğraf çekimi başarısız oldu...",
                        Toast.LENGTH_SHORT).show();
                foto = false;
            }
        }

        if (requestCode == KVKK_REQUEST){
            if (resultCode == RESULT_OK){
                // On acceptance the switch is already on, so this call changes nothing. On
                // refusal, setChecked(false) fires the switch listener's off branch, which also
                // clears kvkkKabulEdildiMi.
                this.swKvkk.setChecked(true);
                kvkkKabulEdildiMi = true;
            }
            else {
                kvkkKabulEdildiMi = false;
                this.swKvkk.setChecked(false);
            }
        }
        // The picked image's path is looked up from the MediaStore DATA column and replaces
        // captureImagePath, so IstegiGonder sends the gallery file rather than an earlier camera
        // file.
        if (requestCode == RESULT_LOAD_IMAGE
                && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 8 divides each dimension by 8 for the preview only, so a 4000x3000
            // image decodes to 500x375. The full file is still what gets sent.
            options.inSampleSize = 8;
            imgPreview.setImageBitmap(BitmapFactory.decodeFile(picturePath, options));
            imgPreview.setVisibility(View.VISIBLE);
            captureImagePath = picturePath;
        }
    }


    /*
     * Display image from a path to ImageView
     */
    private void previewCapturedImage() {
        try {
            // show image preview
            imgPreview.setVisibility(View.VISIBLE);
            BitmapFactory.Options options = new BitmapFactory.Options();

            // down sizing image as it throws OutOfMemory Exception for larger
            // images
            options.inSampleSize = 8;

            final Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(),
                    options);
            imgPreview.setImageBitmap(bitmap);
            foto = true;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * ------------ Helper Methods ---------------------
     */

    /*
     * Creating file uri to store image
     */
    public Uri getOutputMediaFileUri(int type) {
        File mediaFile = getOutputMediaFile(type);
        return mediaFile == null ? null : Uri.fromFile(mediaFile);
    }

    /*
     * returning image file
     */
    private static File getOutputMediaFile(int type) {

        // External sdcard location
        String externalState = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(externalState)) {
            Log.d("IBB",
                    "Error: external storage is unavailable");
        }
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(externalState)) {
            Log.d("IBB",
                    "Error: external storage is read only.");

        }
        Log.d("IBB",
                "External storage is not read only or unavailable");

        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, " Dizin oluşturulamadı "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }
        // Create a media file name
        timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE) {
            // The name is IMG_ followed by a timestamp down to the second and .jpg, and the same
            // path is published through captureImagePath.
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
            captureImagePath = mediaFile.getPath();
        } else {
            return null;
        }

        return mediaFile;
    }


    @Override
    public void onAsyncTaskPreExecute(int from, IBBServiceAsyncTask task) {
        showProgressDialogCancelable(task, R.string.bilgiler_aliniyor, R.string.lutfen_bekleyiniz, true, false);
    }

    /**
     * The telefon argument is stored in the body's Eposta field. The coordinates are sent as the
     * text of the doubles, so 27.1684364 becomes "27.1684364".
     */
    protected void HimKayitApi(String adi, String soyadi, String mesaj, String telefon, double X, double Y, List<String> dosya) {

        HimKayitBody istek = new HimKayitBody();
        istek.setAd(adi);
        istek.setSoyad(soyadi);
        istek.setEposta(telefon);
        istek.setKoordinatX(String.valueOf(X));
        istek.setKoordinatY(String.valueOf(Y));
        istek.setMesaj(mesaj);
        istek.setDosyalar(dosya);
        HimKayitPostToApiServices(istek);
    }

    /**
     * Leaves both coordinate fields of the body unset. It is used when no location has been
     * stored.
     */
    protected void HimKayitApi(String adi, String soyadi, String mesaj, String telefon, List<String> dosya) {
        HimKayitBody istek = new HimKayitBody();
        istek.setAd(adi);
        istek.setSoyad(soyadi);
        istek.setEposta(telefon);
        istek.setMesaj(mesaj);
        istek.setDosyalar(dosya);
        HimKayitPostToApiServices(istek);
    }

    /**
     * Sends the body asynchronously, and Retrofit delivers the callbacks on the Android main
     * thread. Every branch closes the progress dialog that IstegiGonder opened. A tracking number
     * of 0 or less counts as failure, and only a positive one is saved locally.
     */
    protected void HimKayitPostToApiServices(HimKayitBody body) {

        RestInterface api = RetrofitApiClient.getClient().create(RestInterface.class);
        Call<HimKayitResponse> call = api.postHimKayit(body);

        call.enqueue(new Callback<HimKayitResponse>() {
            @Override
            public void onResponse(Call<HimKayitResponse> call, Response<HimKayitResponse> response) {

                if (response.isSuccessful()) {
                    HimKayitResponse gelenCevap = response.body();
                    hideProgressDialog();
                    if (gelenCevap != null) {


                        if (gelenCevap.getTakipNo() > 0) {

                            String mailgonderildi = "Takip Numarası:" + gelenCevap.getTakipNo() + ", Güvenlik Kodu:" + gelenCevap.getGuvenlikKodu();
                            ShowAlertDialog(ctx, "Başvurunuzla ilgili", mailgonderildi, true, false, true);
                            KayitSonrasiVeritabaninaKaydet(gelenCevap.getTakipNo(), gelenCevap.getGuvenlikKodu());
                        } else {
                            hideProgressDialog();
                            Log.i(TAG, "onResponse: Takip:" + gelenCevap.getTakipNo());
                            Toast.makeText(ctx, "Başvurunuz gönderilirken bir sorun oluştu. Lütfen tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(HizmetRehberiHimMailGonderActivity.this, "İstek Body", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    hideProgressDialog();
                    Toast.makeText(HizmetRehberiHimMailGonderActivity.this, "İstek Başarısız", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<HimKayitResponse> call, Throwable t) {
                Crashlytics.logException(t);
                hideProgressDialog();
                Toast.makeText(HizmetRehberiHimMailGonderActivity.this, "İstek Başarısız", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * db must be assigned before GetMaxIdFromSqlite runs, because that method reads it. The table
     * is created on the first save, and any insert error is shown as a toast.
     */
    protected void KayitSonrasiVeritabaninaKaydet(Integer takipNo, String guvenlikKodu) {
        db = new LocalDb(this);
        Util.checkFileWriteForPermissions(ctx);
        if (!db.checkTableExists("LocalHimIstek")) {
            db.createTable(LocalHimIstek.class);
            Log.i(TAG, "Tablo Oluştu");
        }
        try {
            LocalHimIstek hi = new LocalHimIstek();
            hi.setGuvenlikKodu(guvenlikKodu);
            hi.setTakipNo(takipNo);
            hi.setYerelId(GetMaxIdFromSqlite());

            db.insertTable(hi);
            Toast.makeText(ctx, "Başvurunuz başarılı bir şekilde telefonunuza kaydedilmiştir. Tüm başvurular sayfasından başvurunuzu takip edebilirsiniz.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Reads at most one row, ordered by YerelId descending, and returns that value plus one. For
     * example, a highest id of 7 gives 8, while a null result, an empty table or an exception
     * gives 1.
     */
    protected int GetMaxIdFromSqlite() {
        int id = 0;
        ArrayList<LocalHimIstek> himIstekArray = db.selectFromEntityTable(LocalHimIstek.class, null, "YerelId DESC", "1");
        if (himIstekArray != null) {
            try {
                if (himIstekArray.size() > 0)
                    id = himIstekArray.get(0).getYerelId();
            } catch (Exception ex) {

            }
        }
        return ++id;
    }

    @Override
    public void onAsyncTaskPostExecute(Object result, int from) {

    }



    private void SendMail(String kimden, String isim) {
    }

}
