/*
 * Shows one event fetched by its id, taken from the "etkinlikID" extra. onCreate sets up the views
 * and a JavaScript-enabled WebView, then starts EtkinlikEntity.etkinlikGetir only when NetworkUtil
 * reports a connection; otherwise it shows the base class's back-press network dialog.
 * onAsyncTaskPreExecute shows a cancelable progress dialog. onAsyncTaskPostExecute hides it,
 * treats the result as an EtkinlikEntity, and fills the description HTML, title, image and share
 * icons. The share icons depend on that result, so setShareIcons runs only from the post-execute
 * callback.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.syratec.entity.EtkinlikEntity;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.network.NetworkUtil;
import com.syratec.util.CustomTextView;
import com.syratec.util.SharedUtility;
import com.syratec.util.Util;

public class KulturSanatWebActivity extends IbbBaseActivity {
    ImageView imgInstagram, imgWhatsApp, imgTwitter, imgFacebook;
    WebView webView;
    private SharedUtility sharedUtility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kultur_sanat_web);

        // Taken from a static field on the application class, so every screen that reads that
        // field uses the same instance and the same icon-visibility settings.
        sharedUtility = SyraTecMobilApplication.sharedUtility;
        imgInstagram = (ImageView) findViewById(R.id.imgInstagram);
        imgWhatsApp = (ImageView) findViewById(R.id.imgWhatsApp);
        imgTwitter = (ImageView) findViewById(R.id.imgTwitter);
        imgFacebook = (ImageView) findViewById(R.id.imgFacebook);
        webView = (WebView) findViewById(R.id.webViewKulturSanat);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && url.startsWith("http://")) {
                    webView.loadUrl(url);
                    return true;
                } else {
                    return false;
                }
            }
        });

        Intent intent = getIntent();
        // A missing extra gives 0, and that 0 is passed unchanged to the fetch.
        int etkinlikID = intent.getIntExtra("etkinlikID", 0);

        if (NetworkUtil.isConnecting(this)) {
            EtkinlikEntity.etkinlikGetir(this, 0, etkinlikID);
        } else {
            ShowNetworkControlWithBackPressDialog();
        }
    }


    /**
     * Each icon is shown and wired only when sharedUtility reports View.VISIBLE for it; otherwise
     * it keeps its layout visibility and gets no listener. Each listener passes its own fixed
     * integer to SharedTo: Instagram 0, Facebook 1, WhatsApp 2, Twitter 3.
     */
    private void setShareIcons(final String title, final String url, final String photo) {

        if (sharedUtility.GetVisibilityFacebookIcon() == View.VISIBLE) {
            imgFacebook.setVisibility(View.VISIBLE);
            imgFacebook.setOnClickListener(view -> sharedUtility.SharedTo(this, title, url, photo, 1));
        }
        if (sharedUtility.GetVisibilityInstagramIcon() == View.VISIBLE) {
            imgInstagram.setVisibility(View.VISIBLE);
            imgInstagram.setOnClickListener(view -> sharedUtility.SharedTo(this, title, url, photo, 0));
        }
        if (sharedUtility.GetVisibilityTwitterIcon() == View.VISIBLE) {
            imgTwitter.setVisibility(View.VISIBLE);
            imgTwitter.setOnClickListener(view -> sharedUtility.SharedTo(this, title, url, photo, 3));
        }
        if (sharedUtility.GetVisibilityWathsAppIcon() == View.VISIBLE) {
            imgWhatsApp.setVisibility(View.VISIBLE);
            imgWhatsApp.setOnClickListener(view -> sharedUtility.SharedTo(this, title, url, photo, 2));
        }
    }

    @Override
    public void onAsyncTaskPreExecute(int id, IBBServiceAsyncTask task) {
        showProgressDialogCancelable(task, R.string.bilgiler_aliniyor,
                R.string.lutfen_bekleyiniz, true, false);
    }

    @Override
    public void onAsyncTaskPostExecute(Object result, int id) {
        hideProgressDialog();

        // The cast assumes the callback always delivers an EtkinlikEntity. A null result would
        // throw at the next line.
        EtkinlikEntity etkinlikEntity = (EtkinlikEntity) result;

        String myHtmlString = etkinlikEntity.getAciklama();

        // A null base URL means relative links and images in the description have no site to
        // resolve against.
        webView.loadDataWithBaseURL(null, myHtmlString, "text/html; charset=UTF-8", "UTF-8", null);

        CustomTextView txtKulturSanatBaslik = (CustomTextView) findViewById(R.id.txtKulturSanatBaslik);
        txtKulturSanatBaslik.setText((etkinlikEntity.getAdi()));

        ImageView imageView = (ImageView) findViewById(R.id.listImageView);
        Uri imageUri = Uri.parse(etkinlikEntity.getResim());
        // The image is loaded from the event's image address, with the activity's root content
        // view passed along.
        Util.SetImageLoading(findViewById(android.R.id.content),
                imageView, etkinlikEntity.getResim(), null);

        // Shares the event name, its event URL and the large photo address, not the list image
        // used above.
        setShareIcons(etkinlikEntity.getAdi(),
                etkinlikEntity.getEtkinlikUrl(),
                etkinlikEntity.getBuyukFoto());
    }
}
