/*
 * Shows a photo gallery for the category given by the kategoriId extra. GetJsons downloads the
 * category's JSON array through HttpHandler in the background and stores it in jsonString. On the
 * main thread it then adds one ImageButton per entry to llGaleri; Glide loads each Fotograf URL,
 * and a click opens GaleriFotografDetay with that URL as "Resim". A progress dialog is shown
 * before the task starts and is hidden only after every entry has been added.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.network.NetworkUtil;
import com.syratec.util.HttpHandler;
import com.syratec.util.Util;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class GaleriDetayActivity extends IbbBaseActivity {

	String TAG = this.getClass().getSimpleName();
	private Activity context = this;
	int _gorselKategori;
	String jsonString;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_galeri_detay);
		try {
			// When connected, the storage permission is checked; when not, the base class dialog
			// is shown. Exceptions from either branch are ignored, and the download below starts
			// in both cases.
			if(NetworkUtil.isConnecting(this)){
				Util.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
			} else {
				ShowNetworkControlWithBackPressDialog();
			}
		} catch (Exception ignored) {
		}

		context = this;
		// Without the extra, the category is 0, and that value still goes into the request path.
		_gorselKategori = getIntent().getIntExtra("kategoriId",0);

		showProgressDialogCancelable(R.string.lutfen_bekleyiniz, R.string.lutfen_bekleyiniz, true, true);
		GetJsons getJson = new GetJsons();
		// onPostExecute runs once the task finishes, so jsonString is set before parsing. If the
		// fetch fails, jsonString stays null, the parse throws, and no images are added.
		getJson.execute();
	}

	@Override
	public void onAsyncTaskPostExecute(Object result, int _nArkaplanGorevModulu) {

	}

	@Override
	public void onAsyncTaskPreExecute(int _nCagrilanServisAdi, IBBServiceAsyncTask _activity) {

	}

	private class GetJsons extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			HttpHandler sh = new HttpHandler();
			// The category number is appended to the service path, so category 7 makes the path
			// end in /7.
			String url = "https://apiservices.izmir.bel.tr/api/tr/Gorseller/"+_gorselKategori;
			String jsonStr = sh.makeServiceCall(url,true);

			// jsonString is written here on the background thread and read in onPostExecute, which
			// runs only after this method returns.
			if (jsonStr != null) {
				try {
					jsonString = jsonStr;
				} catch (Exception e) {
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
			// No views are added once the activity is finishing.
			if(!isFinishing()){
				try {
					JSONArray galeriJson = new JSONArray(jsonString);
					LinearLayout llGaleri = (LinearLayout) findViewById(R.id.llGaleri);

					for(int i=0; i< galeriJson.length(); i++){
						// Each entry must have both Fotograf and FotografBaslik. A missing key
						// throws, which stops the loop, keeps the buttons already added and skips
						// hiding the dialog.
						JSONObject gorsel = (JSONObject) galeriJson.getJSONObject(i);
						final String fotograf = gorsel.getString("Fotograf");
						String fotografBaslik = gorsel.getString("FotografBaslik");
						// fotograf is captured per entry, so each button opens its own photo.
						View.OnClickListener listener = view -> {
							Intent detayGaleri = new Intent(context, GaleriFotografDetay.class);
							detayGaleri.putExtra("Resim",fotograf);
							startActivity(detayGaleri);
						};

						ImageButton _imgGorselKategori = new ImageButton(context);
						_imgGorselKategori.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

						Glide.with(context)
								.load(fotograf)
								.into(_imgGorselKategori);

						_imgGorselKategori.setOnClickListener(listener);
						llGaleri.addView(_imgGorselKategori);
					}

					// Reached only when every entry was added without an exception.
					hideProgressDialog();
				}catch(Exception e){
					Log.e(TAG, "onPostExecute: ", e);
				}
			}
		}
	}

	public class GorselDetay{
		String Fotograf;
	}

	private class DownloadImageTask extends AsyncTask<String, Void, Drawable> {

		private String imageUrl;
		private String imageName;

		public DownloadImageTask(String url, String resimAdi) {
			imageUrl = url;
			imageName = resimAdi;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Drawable doInBackground(String... params) {
			try {

				// The result of URL.getContent is cast to InputStream. Any failure, including a
				// failed cast, returns null instead of a Drawable.
				InputStream is = (InputStream) this.fetch(imageUrl);
				Drawable d = Drawable.createFromStream(is, imageName);
				return d;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		private Object fetch(String address) throws Exception {
			URL url = new URL(address);
			Object content = url.getContent();
			return content;
		}

		@Override
		protected void onPostExecute(Drawable drawable) {
			super.onPostExecute(drawable);
		}
	}
}
