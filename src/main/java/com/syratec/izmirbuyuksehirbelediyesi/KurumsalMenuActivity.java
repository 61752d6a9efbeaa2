/*
 * Menu screen with three images and three buttons. Both the image and the button in each pair open
 * the same activity: BaskanActivity, HaberListesiActivity or DuyuruListesiActivity. All wiring
 * happens once in onCreate. No data is loaded, and the async callbacks required by IbbBaseActivity
 * are left empty.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.syratec.ibbservice.IBBServiceAsyncTask;

public class KurumsalMenuActivity extends IbbBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kurumsal_menu);
        // imageView0, imageView1 and imageView2 match the order of the three buttons below.
        ImageView imgSmarticon = (ImageView) findViewById(R.id.imageView0);
        imgSmarticon.setOnClickListener(view -> {
            Intent intent = new Intent(KurumsalMenuActivity.this, BaskanActivity.class);
            startActivity(intent);
        });
        ImageView imgHaberler = (ImageView) findViewById(R.id.imageView1);
        imgHaberler.setOnClickListener(view -> {
            Intent intent = new Intent(KurumsalMenuActivity.this, HaberListesiActivity.class);
            startActivity(intent);
        });
        ImageView imgDuyurular = (ImageView) findViewById(R.id.imageView2);
        imgDuyurular.setOnClickListener(view -> {
            Intent intent = new Intent(KurumsalMenuActivity.this, DuyuruListesiActivity.class);
            startActivity(intent);
        });
        Button btnBaskan = (Button) findViewById(R.id.imgBtnKurumsalBaskan);
        btnBaskan.setOnClickListener(v -> {
            Intent navigateActivity = new Intent(KurumsalMenuActivity.this, BaskanActivity.class);
            startActivity(navigateActivity);
        });
        Button btnKurumsalHaberler = (Button) findViewById(R.id.imgBtnHaberler);
        btnKurumsalHaberler.setOnClickListener(v -> {
            Intent navigateActivity = new Intent(KurumsalMenuActivity.this, HaberListesiActivity.class);
            startActivity(navigateActivity);
        });
        Button btnKurumsalDuyurular = (Button) findViewById(R.id.imgBtnDuyurular);
        btnKurumsalDuyurular.setOnClickListener(v -> {
            Intent navigateActivity = new Intent(KurumsalMenuActivity.this, DuyuruListesiActivity.class);
            startActivity(navigateActivity);
        });
    }

    /**
     * Empty, since this screen starts no service task of its own.
     */
    @Override
    public void onAsyncTaskPreExecute(int id, IBBServiceAsyncTask task) {

    }

    @Override
    public void onAsyncTaskPostExecute(Object result, int id) {

    }
}
