/*
 * Shows one news item whose id arrives as the "HaberId" string extra. When online, onCreate opens
 * a progress dialog and enqueues a Retrofit getHaberDetay call. A successful, non-null body goes
 * to haberiGetirCompleted, which wraps the lead image, the Ayrinti HTML and a link into one page
 * for the WebView and sets the title text. Retrofit delivers Android callbacks on the main thread,
 * which is why they touch views and toasts directly.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.syratec.RetroClass.HaberDetay;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.network.NetworkUtil;
import com.syratec.util.CustomTextView;
import com.syratec.util.RestInterface;
import com.syratec.util.RetrofitApiClient;
import com.syratec.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HaberDetayActivity extends IbbBaseActivity {

    final Activity ctx = this;
    /**
     * Replaced by the intent extra before the call, so the "" default is never sent; a missing
     * extra makes it null instead.
     */
    String _id = "";
    RestInterface restInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_haber_detay);

        // The request runs only when online. The permission is asked for, but the news is
        // fetched whatever the answer is, as HaberListesiActivity does.
        if (NetworkUtil.isConnecting(this)) {
            Util.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            showProgressDialogCancelable(R.string.lutfen_bekleyiniz, R.string.lutfen_bekleyiniz, true, true);
            _id = getIntent().getStringExtra("HaberId");
            // Builds a fresh service proxy from the shared client each time the screen is created.
            restInterface = RetrofitApiClient.getClient().create(RestInterface.class);
            Call<HaberDetay> call = restInterface.getHaberDetay(_id);
            call.enqueue(new Callback<HaberDetay>() {

                @Override
                public void onResponse(Call<HaberDetay> call, Response<HaberDetay> response) {
                    // A non-2xx response hides the progress dialog and shows a message.
                    if (response.isSuccessful()) {
                        HaberDetay haberDetay = response.body();
                        if (haberDetay != null) {
                            haberiGetirCompleted(haberDetay);
                        } else {
                            Log.e("HaberDetayActivity", "onResponse: " + response.message());
                            hideProgressDialog();
                            Toast.makeText(ctx, "Haber yüklenirken bir hata oluştu. Lütfen tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        hideProgressDialog();
                        Toast.makeText(ctx, "Haber yüklenirken bir hata oluştu. Lütfen tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<HaberDetay> call, Throwable t) {
                    // A network failure is logged, the progress dialog is hidden and a message is shown.
                    Crashlytics.logException(t);
                    hideProgressDialog();
                    Toast.makeText(ctx, "Haber yüklenirken bir hata oluştu. Lütfen tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                }
            });
        } else
            ShowNetworkControlWithBackPressDialog();
    }

    private void haberiGetirCompleted(HaberDetay haberDetay) {
        if (haberDetay != null) {
            WebView wvDetayHaber = (WebView) findViewById(R.id.wvHaberDetay);
            // The page is built from server HTML, so any scripts it contains run in this WebView.
            wvDetayHaber.getSettings().setJavaScriptEnabled(true);
            wvDetayHaber.getSettings().setDefaultTextEncodingName("UTF-8");
            wvDetayHaber.getSettings().setDefaultFontSize(18);

            String htmlDoc = haberDetay.getAyrinti();

            if (htmlDoc != null) {
                // The inline CSS caps every image at the page width and keeps its aspect ratio, so
                // large photos in the body scale down instead of forcing horizontal scrolling.
                // Resim and Link are pasted into single-quoted attributes as received; for
                // example, Resim "a.jpg" becomes <img src='a.jpg'/>.
                String tempHtml = "<html>" +
                        "<head>" +
                        "<meta charset='UTF-8'>" +
                        "<style>" +
                        "img" +
                        "{" +
                        "max-width: 100%; " +
                        "width:auto; " +
                        "height: auto;" +
                        "}" +
                        "</style>" + "</head>" +
                        "<body>" + "<img src='" + haberDetay.getResim() + "'/>" +
                        " <br/>" + htmlDoc +
                        "<br/><br/><a href='" + haberDetay.getLink() + "'>Habere ulaşmak için tıklayınız.</a>";

                // A null base URL makes the document load as about:blank, so relative links inside
                // the HTML have no server to resolve against. UTF-8 is stated in the MIME type,
                // the encoding argument and the meta tag.
                wvDetayHaber.loadDataWithBaseURL(null, tempHtml, "text/html; charset=utf-8", "UTF-8", null);

                CustomTextView haberBaslik = (CustomTextView) findViewById(R.id.txtHaberBaslik);
                haberBaslik.setText(haberDetay.getBaslik());
                hideProgressDialog();
            } else {
                // Clears any earlier content when the body is missing, before the error toast.
                wvDetayHaber.loadUrl("about:blank");
                hideProgressDialog();
                Toast.makeText(ctx, "Haber yüklenirken bir hata oluştu. Lütfen tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(ctx, "Haber yüklenirken bir hata oluştu. Lütfen tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAsyncTaskPostExecute(Object response, int requestCode) {

    }

    @Override
    public void onAsyncTaskPreExecute(int requestCode, IBBServiceAsyncTask task) {

    }
}
