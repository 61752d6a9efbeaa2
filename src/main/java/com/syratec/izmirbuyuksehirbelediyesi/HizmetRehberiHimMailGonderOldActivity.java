/*
 * Lets a user compose a complaint mail with name, phone, message, an optional GPS coordinate and
 * an optional photo, then hands it to an external mail app. The photo comes either from the
 * camera, which writes to a timestamped file under the shared Pictures directory, or from the
 * gallery. Either way its file path lands in the static captureImagePath, which SendMail attaches.
 * The coordinate checkbox fills the static strKoordinat from the last known GPS fix. The send
 * button reads every field, picks one of three HTML body layouts from the checkbox and whether a
 * fix exists, and calls SendMail; camera results come back through onActivityResult, with fileUri
 * kept across recreation in the saved instance state.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.util.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HizmetRehberiHimMailGonderOldActivity extends IbbBaseActivity {
    // Activity request codes
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
	
    // directory name to store captured images 
    private static final String IMAGE_DIRECTORY_NAME = "SyraTec_Him";

    /**
     * Request code for the gallery pick. It must differ from CAMERA_CAPTURE_IMAGE_REQUEST_CODE
     * (100), because onActivityResult tells the two results apart by this value.
     */
    private static int RESULT_LOAD_IMAGE = 2;

    final Activity ctx = this;

	private Button _btnCapturePicture;
	private Button _btnMailGonder;
	private Button _btnChoosePhoto;
	private ImageView imgPreview;
	/**
	 * These four fields are looked up inside the send-button handler on every click, not in
	 * onCreate, so they stay null until the first send.
	 */
	EditText _edtKonuIcerik;  
	EditText _edtMailIcerik;
	EditText _edtAdiSoyadi;
	EditText _edtTelefon;
    /**
     * Read on send to choose between the body layouts with and without a coordinate.
     */
    private CheckBox chkKoordinat;

    /**
     * Uri of the file the camera is asked to write. previewCapturedImage decodes from it after the
     * camera returns, which may be into a recreated activity, so it is saved and restored with the
     * instance state.
     */
    private Uri fileUri;
    /**
     * A field rather than a local, because the dialog's "Evet" button reads it after the click
     * handler has returned.
     */
    private String _fullMailText;
    /**
     * Holds "latitude , longitude" from the last GPS fix, e.g. "1.5 , 2.25". It is null when there
     * is no fix, when the box is unchecked, or on a fresh start. Being static, it outlives the
     * activity instance; onCreate clears it only when there is no saved state.
     */
    private static String strKoordinat = null;
    /**
     * Obtained in onCreate; getKoordinat reads the GPS provider state and last fix through it.
     */
    protected LocationManager locationManager;
    // flag for GPS status
    private boolean isGPSEnabled = false;

    /**
     * Holds the file that SendMail attaches. It is set by either the camera path or the gallery
     * pick, and cleared when the screen starts fresh or a capture does not complete.
     */
    private static String captureImagePath = null;
    /**
     * Set to a yyyyMMdd_HHmmss stamp on each getOutputMediaFile call, which has one-second
     * resolution, so two calls in the same second build the same file path.
     */
    private static String timeStamp = null;

    /**
     * The only type value getOutputMediaFile builds a file for.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;

    /**
     * Builds Pictures/SyraTec_Him/IMG_<yyyyMMdd_HHmmss>.jpg. Returns null if the directory cannot
     * be created, or if type is anything other than MEDIA_TYPE_IMAGE.
     */
    private static File getOutputMediaFile(int type) {

        // Stays null for any type other than MEDIA_TYPE_IMAGE, which makes getOutputMediaFileUri
        // return null.
        File mediaFile = null;
        String exStorageState = Environment.getExternalStorageState();
        // External Storage checking
        if (!Environment.MEDIA_MOUNTED.equals(exStorageState)) {
            // These storage states are only logged and do not stop the method; whether null is
            // returned is decided by the directory step below.
            Log.d("IBB", "Error: external storage is unavailable");
        }

        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(exStorageState)) {
            Log.d("IBB", "Error: external storage is read only.");
        }

        Log.d("IBB", "External storage is not read only or unavailable");
        // Get the pictures directory, it's a shared storage allowing it to be seen across other apps
        File mediaStorageDir =  new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);
        // Create the storage directory if it doesn't exist
        if (!mediaStorageDir.exists()){
            // On a failed mkdirs, null is returned; captureImage then puts a null EXTRA_OUTPUT
            // into the camera intent.
            if (!mediaStorageDir.mkdirs()){
                Log.d(IMAGE_DIRECTORY_NAME, " Dizin oluşturulamadı " + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Create a media file name
        timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());

        // Example file name: IMG_ followed by the 15-character stamp and .jpg, inside
        // Pictures/SyraTec_Him.
        if (type == MEDIA_TYPE_IMAGE){
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_"+timeStamp+".jpg");

            // The attachment path is set here, before the camera has run. That is why
            // onActivityResult clears it again when the capture is cancelled or fails.
            captureImagePath = mediaFile.getPath().toString();
        }
        return mediaFile;
    }

	@Override
	public void onAsyncTaskPreExecute(int taskId, IBBServiceAsyncTask task) {
        // Cancelable progress dialog for tasks started through the base class.
        showProgressDialogCancelable(task, R.string.bilgiler_aliniyor,
                R.string.lutfen_bekleyiniz, true, false);
	}

	/**
	 * Does nothing, so no task result is consumed on this screen.
	 */
	@Override
	public void onAsyncTaskPostExecute(Object result, int taskId) {
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No saved state means a fresh start, so the static photo path and coordinate left by an
        // earlier instance are dropped. On recreation they are kept, so rotation does not lose the
        // chosen photo or fix.
        if (savedInstanceState == null) {
            captureImagePath = null;
            strKoordinat = null;
        }

        setContentView(R.layout.activity_hizmet_rehberi_him_mail_gonder_old);

        // initialize location manager
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Checking device has camera hardware or not
        if (!isDeviceSupportCamera()) {
            // finish() only schedules the close, so the view setup below still runs on this
            // instance.
            Toast.makeText(getApplicationContext(),
                    "Cihazınız uygulamanın bu bölümünü desteklememektedir...",
                    Toast.LENGTH_LONG).show();
            // will close the app if the device does't have camera
            finish();
        }

        imgPreview = (ImageView) findViewById(R.id.imgHimKameraFoto);
        _btnCapturePicture = (Button) findViewById(R.id.btnHimFotografCek);
        _btnCapturePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                captureImage();
            }
        });

        _btnMailGonder = (Button) findViewById(R.id.btnHimMailGonder);
        _btnMailGonder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looked up again on each click; see the field note above.
                _edtKonuIcerik = (EditText)findViewById(R.id.edtHimMailKonu);
                _edtMailIcerik = (EditText)findViewById(R.id.edtHimMailIcerik);
                _edtAdiSoyadi = (EditText)findViewById(R.id.edtHimMailAdiSoyadi);
                _edtTelefon = (EditText)findViewById(R.id.edtHimMailTelefon);

                String _konu = _edtKonuIcerik.getText().toString();
                final String _Icerik = _edtMailIcerik.getText().toString();
                final String _AdiSoyadi = _edtAdiSoyadi.getText().toString();
                final String _Telefon = _edtTelefon.getText().toString();
                // The local names do not match the fields: _cihaz holds the model, _build the
                // device code and _telefon the product. The bodies below label them Cihaz=device,
                // Model=model, Ürün=product.
                final String _cihaz = Build.MODEL;
                final String _build = Build.DEVICE;
                final String _telefon = Build.PRODUCT;

                // Only the coordinate path insists on a non-empty message. The unchecked branch
                // sends whatever the fields contain.
                if (chkKoordinat.isChecked()) {
                    if (_Icerik != null && !_Icerik.isEmpty()) {
                        // The box is checked but getKoordinat left no fix. This happens when there
                        // is no last known GPS location, when GPS is off, or when the Play
                        // services or permission checks stopped it. The user is asked whether to
                        // send without a coordinate.
                        if (strKoordinat == null) {
                            _fullMailText = "<b>Adı Soyadı:</b> " + _AdiSoyadi +
                                    "<p><b>Telefon No:</b> " + _Telefon +
                                    "</p> <b>Cihaz Bilgisi:</b> <p> Cihaz:" + _build + ", Model:" + _cihaz + ", Ürün:" + _telefon + "</p>" +
                                    "<p><b>Mesaj İçeriği</b>: " + _Icerik +
                                    "<p>&nbsp;</p>" +
                                    "<p>&nbsp;</p>" +
                                    "<p>&nbsp;</p>" +
                                    "<p></p>" +
                                    "--- Bu mail İzmir Büyükşehir Belediyesi Andoid Uygulamasından Gönderilmiştir. ---";

                            // "Evet" sends the body already built without a coordinate. "Hayır"
                            // only retries getKoordinat and sends nothing, so the user has to
                            // press send again to use a fix that is now available.
                            AlertDialog.Builder imBuilder = new AlertDialog.Builder(HizmetRehberiHimMailGonderOldActivity.this);
                            imBuilder.setTitle("Koordinat bilgilerinize ulaşılamıyor. Koordinat bilgileriniz olmadan devam etmek istiyor musunuz?");
                            imBuilder.setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    SendMail(_konu, _fullMailText);
                                }
                            });
                            imBuilder.setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    getKoordinat();
                                }
                            });
                            imBuilder.show();
                        } else {
                            // Same layout as above plus a Koordinat line, sent at once because a
                            // fix is present.
                            _fullMailText = "<b>Adı Soyadı:</b> " + _AdiSoyadi +
                                    "<p><b>Telefon No:</b> " + _Telefon + "</p>" +
                                    "<p><b>Koordinat:</b> " + strKoordinat + "</p>" +
                                    "<b>Cihaz Bilgisi:</b> <p> Cihaz:" + _build + ", Model:" + _cihaz + ", Ürün:" + _telefon + "</p>" +
                                    "<p><b>Mesaj İçeriği</b>: " + _Icerik +
                                    "<p>&nbsp;</p>" +
                                    "<p>&nbsp;</p>" +
                                    "<p>&nbsp;</p>" +
                                    "<p></p>" +
                                    "<p></p>" +
                                    "--- Bu mail İzmir Büyükşehir Belediyesi Andoid Uygulamasından Gönderilmiştir. ---";
                            SendMail(_konu, _fullMailText);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Bilgileri eksiksiz giriniz...", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Layout for an unchecked box: name, phone and message only, with no
                    // coordinate and no device information.
                    _fullMailText = "<b>Adı Soyadı</b> " + _AdiSoyadi +
                            "<p><b>Telefon No:</b> " + _Telefon + "<p><b>Mesaj İçeriği</b>: " + _Icerik +
                            "<p>&nbsp;</p>" +
                            "<p>&nbsp;</p>" +
                            "<p>&nbsp;</p>" +
                            "<p></p>" +
                            "--- Bu mail İzmir Büyükşehir Belediyesi Andoid Uygulamasından Gönderilmiştir. ---";

                    SendMail(_konu, _fullMailText);
                }
            }
        });

        _btnChoosePhoto = (Button) findViewById(R.id.btnHimFotografSec);
        _btnChoosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the gallery; the chosen image's file path is resolved in onActivityResult
                // under RESULT_LOAD_IMAGE.
                Intent intent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(intent, RESULT_LOAD_IMAGE);
            }
        });

        chkKoordinat = (CheckBox)findViewById(R.id.chkHimMailKoodrinatOnay);
        // Checking the box reads a fix once, at click time, and unchecking drops it. The value is
        // not refreshed afterwards, so the mail carries whatever was read at that moment.
        chkKoordinat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chkKoordinat.isChecked()) {
                    getKoordinat();
                }
                else {
                    strKoordinat = null;
                }
            }
        });
    }

    /**
     * "Ayarlar" opens the system location settings without waiting for a result. After enabling
     * GPS, a fix is read only when the box is toggled again or "Hayır" is pressed.
     */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle(getResources().getString(R.string.str_GPSAyarlari));
        alertDialog.setMessage(getResources().getString(R.string.str_GPSAcin));

        alertDialog.setPositiveButton(getResources().getString(R.string.str_Ayarlar),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                });

        alertDialog.setNegativeButton(getResources().getString(R.string.str_Iptal),new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }


    /**
     * Checks run in order: GPS provider enabled, then Play services available, then fine-location
     * permission via Util. Only the last step writes strKoordinat; a Play services error or a
     * false permission check leaves the previous value as it was.
     */
    private void getKoordinat(){

         // getting GPS status
            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (isGPSEnabled) {

                // A non-SUCCESS status shows the Play services error dialog, and no location is
                // read on this call.
                final int playServicesState = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
                if (playServicesState != ConnectionResult.SUCCESS){
                    final Dialog errorDialog = GooglePlayServicesUtil
                            .getErrorDialog(
                                    playServicesState,
                                    this,
                                    10);
                    errorDialog.show();
                } else if (Util.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // Returns the cached GPS fix without requesting a new one; it is null when the
                    // provider has none, which clears strKoordinat.
                    Location location = locationManager
                            .getLastKnownLocation(LocationManager.GPS_PROVIDER);

                    if (location != null) {
                        strKoordinat = location.getLatitude() + " , " + location.getLongitude();
                        double longit = location.getLongitude();

                    }
                    else {
                        strKoordinat = null;
                    }
                }

            }
            else {
               // GPS is not enabled, ask user to enable it in settings
               showSettingsAlert();
            }

    }

    /**
     * Hands subject, HTML-rendered body and an optional file attachment to a mailto handler. If no
     * app handles mailto, a message is shown instead.
     */
    private void SendMail(String konu, String text){

        // ACTION_SENDTO with mailto data, so only apps that handle mailto are offered.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // Attach only when a camera or gallery path is set; otherwise the mail goes without a
        // file.
        if (captureImagePath != null && !captureImagePath.isEmpty()) {
            emailIntent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(new File(captureImagePath)));
        }

        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, konu);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(text));

        // setData clears the type set above, so the intent is resolved by the mailto scheme alone.
        emailIntent.setData(Uri.parse("mailto:complaints@service.example"));
        // The mail app opens in its own task.
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "Mail gönderecek uygulama bulunamadı...", Toast.LENGTH_SHORT).show();
        }
}

	/*
	 * Checking device has camera hardware or not
	 * */
	private boolean isDeviceSupportCamera() {
		// FEATURE_CAMERA is the back-facing camera, so a device with only a front camera counts as
		// unsupported, and onCreate closes the screen.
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
	 * Capturing Camera Image will launch camera app request image capture
	 */
	private void captureImage() {

        // Proceeds only when Util reports both permissions; otherwise the click does nothing here.
        if (Util.checkSelfPermission(
                this,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // Besides building the Uri, this sets the static captureImagePath and timeStamp as
            // side effects.
            fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

            // start the image capture Intent
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            // The outcome arrives in onActivityResult under request code 100.
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        }
    }

	/*
	 * Here we store the file url as it will be null after returning from camera
	 * app
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores fileUri so that onRestoreInstanceState can put it back when the activity is
		// recreated while the camera is open.
		super.onSaveInstanceState(outState);
		
		// save file url in bundle as it will be null on screen orientation
		// changes	
		 outState.putParcelable("file_uri", fileUri);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// fileUri may be null here if no capture had started before saving.
		super.onRestoreInstanceState(savedInstanceState);
		
		// get the file url
		fileUri = savedInstanceState.getParcelable("file_uri");
	}
	
	/**
	 * Receiving activity result method will be called after closing the camera
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// if the result is capturing Image
		if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
			// Only a successful capture shows a preview. Cancel and failure clear the path that
			// getOutputMediaFile set before launch, so SendMail does not attach a file that was
			// never written.
			if (resultCode == RESULT_OK) {
				// successfully captured the image
				// display it in image view
				previewCapturedImage();
			} else if (resultCode == RESULT_CANCELED) {
				// user cancelled Image capture
				captureImagePath = null;
				Toast.makeText(getApplicationContext(),
						"Fotoğraf çekimi iptal edildi...", Toast.LENGTH_SHORT)
						.show();
			} else {
				// failed to capture image
				captureImagePath = null;
				Toast.makeText(getApplicationContext(),
						"Fotoğraf çekimi başarısız oldu...", Toast.LENGTH_SHORT)
						.show();
			}	
		}

        // The data null check covers pickers that return RESULT_OK without a Uri.
        if(requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data){

            Uri selectedImageUri = data.getData();
            String[] projection = { MediaStore.Images.Media.DATA };

            // Resolves the content Uri to a filesystem path through the DATA column, because
            // decodeFile and SendMail both work with file paths.
            Cursor cursor = getContentResolver().query(selectedImageUri,
                    projection, null, null, null);
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(projection[0]);
            String imageFilePath = cursor.getString(columnIndex);
            cursor.close();

            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 8 decodes at one eighth of the width and height: a 4000x3000 photo
            // becomes 500x375, one sixty-fourth of the pixels.
            options.inSampleSize = 8;
            Bitmap frontImage = BitmapFactory.decodeFile(imageFilePath, options);

            imgPreview.setImageBitmap(frontImage);
            imgPreview.setVisibility(View.VISIBLE);

            // Replaces any earlier camera path, so only the most recently chosen photo is
            // attached.
            captureImagePath = imageFilePath;
        }
	}
	
	/**
	 * Display image from a path to ImageView
	 */
	private void previewCapturedImage() {
		// fileUri is null when getOutputMediaFile returned null or nothing was restored. The
		// resulting NullPointerException is caught and only printed, leaving the preview visible
		// but empty.
		try {
			imgPreview.setVisibility(View.VISIBLE);

            BitmapFactory.Options options = new BitmapFactory.Options();

			// down sizing image as it throws OutOfMemory Exception for larger images
			options.inSampleSize = 8;

			// decodeFile returns null for a missing or undecodable file, and setImageBitmap(null)
			// leaves the view blank.
			Bitmap bitmap = BitmapFactory.decodeFile(fileUri.getPath(), options);

			imgPreview.setImageBitmap(bitmap);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null-safe wrapper: a null file from getOutputMediaFile gives a null Uri instead of an
	 * exception from Uri.fromFile.
	 */
	public Uri getOutputMediaFileUri(int type) {
		File mediaFile = getOutputMediaFile(type);
		return mediaFile == null ? null : Uri.fromFile(mediaFile);
	}

}
