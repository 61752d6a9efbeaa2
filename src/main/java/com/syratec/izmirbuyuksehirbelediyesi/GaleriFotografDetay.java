/*
 * Shows one image, whose address arrives as the "Resim" intent extra, in a zoomable PhotoView with
 * a share button below it, both built in code inside a RelativeLayout that is added to the
 * llFotograf container. When online, onCreate asks for external-storage read permission; when
 * offline, it shows the base class's back-press network dialog. Tapping the button has Glide fetch
 * the same URL as a File, and Paylas copies that file into the external cache directory and offers
 * it through a share chooser as a FileProvider content URI. The async-task callbacks have empty
 * bodies.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.network.NetworkUtil;
import com.syratec.util.Util;

import org.apache.commons.io.FileUtils;

import java.io.File;

public class GaleriFotografDetay extends IbbBaseActivity {
    String TAG = getClass().getSimpleName();
    private Activity context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_galeri_fotograf);

        // SCREEN_ORIENTATION_FULL_USER exists from API 18 (JELLY_BEAN_MR2) on, so older devices
        // keep the default orientation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        }
        try {
            if (NetworkUtil.isConnecting(this))
                Util.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            else
                ShowNetworkControlWithBackPressDialog();
        } catch (Exception ex) {

        }
        context = this;

        // Final because the share listener lambda captures it and reloads the same address when
        // tapped.
        final String url = getIntent().getStringExtra("Resim");
        LinearLayout llFotograf = (LinearLayout) findViewById(R.id.llFotograf);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        PhotoView photoView = new PhotoView(context);
        // FIT_XY stretches the bitmap to the view's bounds without keeping its aspect ratio.
        photoView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Lets the parent take over the touch gesture once the zoomed image is dragged to its
        // edge, instead of PhotoView consuming it.
        photoView.setAllowParentInterceptOnEdge(true);
        Glide.with(context).
                load(url).
                into(photoView);
        relativeLayout.addView(photoView);

        ImageButton imbPaylas = new ImageButton(context);
        imbPaylas.setClickable(true);
        imbPaylas.setScaleType(ImageView.ScaleType.FIT_XY);
        // The photo needs an id before the BELOW rule is added, because RelativeLayout rules refer
        // to views by id.
        photoView.setId(ViewCompat.generateViewId());
        layoutParams.addRule(RelativeLayout.BELOW, photoView.getId());
        // The picture loaded for the URL is taken from Glide's cache and shared from a copy.
        View.OnClickListener paylasClickListener = view -> Glide.with(context).downloadOnly().load(url).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resim, @Nullable Transition<? super File> transition) {
                Paylas(url, resim);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        Glide.with(context).
                load(R.drawable.btn_share).
                into(imbPaylas);
        imbPaylas.setOnClickListener(paylasClickListener);
        relativeLayout.addView(imbPaylas, layoutParams);
        llFotograf.addView(relativeLayout);
    }

    /**
     * Builds the share intent from the downloaded file, not from the URL. For example,
     * ".../foto/abc.jpg" gives the cache file "abc.jpg", the extension "jpg" and the MIME type
     * "image/jpeg". A name with no dot makes lastIndexOf return -1, so the extension is the whole
     * name.
     */
    protected void Paylas(String imageLocation, File resim) {
        try {
            // If the URL has no path segment, the child name is null and the File constructor
            // throws NullPointerException, which ends in the failure toast.
            File file = new File(getExternalCacheDir(), Uri.parse(imageLocation).getLastPathSegment());
            FileUtils.copyFile(resim, file);
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            String ext = file.getName().substring(file.getName().lastIndexOf(".") + 1);
            String type = mime.getMimeTypeFromExtension(ext);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType(type);
            // The authority must match a FileProvider declared for this package, or getUriForFile
            // throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", file);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            // Gives the receiving app temporary read access to the content URI; without it, the
            // target could not open the cached file.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "ile Paylaş"));
        } catch (Exception ex) {
            // Copy, MIME lookup, URI creation and chooser launch all share this one catch, so any
            // failure gives the same short toast.
            Toast.makeText(context, "Paylaşılamadı", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onAsyncTaskPostExecute(Object response, int requestCode) {

    }

    @Override
    public void onAsyncTaskPreExecute(int requestCode, IBBServiceAsyncTask task) {

    }
}
