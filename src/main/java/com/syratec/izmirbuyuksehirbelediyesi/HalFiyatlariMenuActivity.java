/*
 * Menu screen whose two image views and two buttons open HalFiyatlariActivity. One listener sends
 * HalTipi 1 and the other sends 2, and each is attached to one image and one button. Vector
 * drawables from resources are enabled before setContentView so the layout can inflate them
 * through AppCompat.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;

import com.syratec.ibbservice.IBBServiceAsyncTask;

public class HalFiyatlariMenuActivity extends IbbBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        setContentView(R.layout.activity_halfiyatlari_menu);

        ImageView imbBalik = (ImageView) findViewById(R.id.imageViewHalFiyatlariBalik);
        ImageView imbSebze = (ImageView) findViewById(R.id.imageViewHalFiyatlariSebze);

        // The 1 sent here becomes the last path segment of the price request in
        // HalFiyatlariActivity.
        final View.OnClickListener sebzeClickListener = view -> {
            Intent intent = new Intent(HalFiyatlariMenuActivity.this, HalFiyatlariActivity.class);
            intent.putExtra("HalTipi", 1);
            startActivity(intent);
        };

        // Same as the other listener except that it sends 2, which selects the other price list on
        // the server.
        final View.OnClickListener balikClickListener = view -> {
            Intent intent = new Intent(HalFiyatlariMenuActivity.this, HalFiyatlariActivity.class);
            intent.putExtra("HalTipi", 2);
            startActivity(intent);
        };

        // Attaching each listener to both an image and a button makes either one open the same
        // list.
        imbSebze.setOnClickListener(sebzeClickListener);
        imbBalik.setOnClickListener(balikClickListener);

        ((Button) findViewById(R.id.imgBtnHalfiyatlariSebze)).setOnClickListener(sebzeClickListener);
        ((Button) findViewById(R.id.imgBtnHalfiyatlariBalik)).setOnClickListener(balikClickListener);
    }

    @Override
    public void onAsyncTaskPostExecute(Object response, int requestCode) {

    }

    @Override
    public void onAsyncTaskPreExecute(int requestCode, IBBServiceAsyncTask task) {

    }
}
