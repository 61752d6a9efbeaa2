/*
 * Menu with two entries, each reachable through an image and a button that share one listener: the
 * first opens KulturSanatActivity and the second opens PortalEtkinlikActivity.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;

import com.syratec.ibbservice.IBBServiceAsyncTask;

public class KulturSanatMenuActivity extends IbbBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before setContentView so that vector drawables referenced from resources can load
        // while the layout inflates.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_kultursanat_menu);

        //IMAGE
        ImageView imgViewKultursanatBelediye = (ImageView) findViewById(R.id.imgViewKultursanatBelediye);
        ImageView imgViewKultursanatPortal = (ImageView) findViewById(R.id.imgViewKultursanatPortal);

        View.OnClickListener onClickListener = v -> {
            Intent intent = new Intent(KulturSanatMenuActivity.this, KulturSanatActivity.class);
            startActivity(intent);
        };

        View.OnClickListener onClickListener1 = v -> {
            Intent intent = new Intent(KulturSanatMenuActivity.this, PortalEtkinlikActivity.class);
            startActivity(intent);
        };

        imgViewKultursanatBelediye.setOnClickListener(onClickListener);
        imgViewKultursanatPortal.setOnClickListener(onClickListener1);

        //BUTTON
        Button btnKulturSanatBelediyeBilgi = (Button) findViewById(R.id.imgBtnKultursanatBelediye);
        Button btnKulturSanatPortalBilgi = (Button) findViewById(R.id.imgBtnKultursanatPortal);

        btnKulturSanatBelediyeBilgi.setOnClickListener(onClickListener);
        btnKulturSanatPortalBilgi.setOnClickListener(onClickListener1);
    }

    /**
     * No async work runs on this screen, so both callbacks are empty.
     */
    @Override
    public void onAsyncTaskPreExecute(int requestCode, IBBServiceAsyncTask iibbServiceAsyncTask) {

    }

    @Override
    public void onAsyncTaskPostExecute(Object object, int requestCode) {

    }

}
