/*
 * Bus main menu with three buttons and three images. Each button and the image in the same
 * position share one listener, which opens the bus line list, the approaching-buses-at-a-stop
 * screen, or the nearby stops screen. The async task hooks inherited from the base activity are
 * left empty.
 */
package com.syratec.ulasim;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.izmirbuyuksehirbelediyesi.IbbBaseActivity;
import com.syratec.izmirbuyuksehirbelediyesi.R;

public class UlasimOtobusAnaMenuActivity extends IbbBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ulasim_otobus_ana_menu);

        // Buttons are found by position-numbered ids, and button1 through button3 must line up
        // with imageView1 through imageView3 for the pairs below.
        Button btnHatListesi = (Button) findViewById(R.id.button1);
        Button btnDuraklar = (Button) findViewById(R.id.button2);
        Button btnYakinDuraklar = (Button) findViewById(R.id.button3);

        ImageView imagebutton1 = (ImageView) findViewById(R.id.imageView1);
        ImageView imagebutton2 = (ImageView) findViewById(R.id.imageView2);
        ImageView imagebutton3 = (ImageView) findViewById(R.id.imageView3);

        // Each listener is created once and assigned to both a button and an image, so either view
        // starts the same screen.
        View.OnClickListener adapter1 = v -> {
            Intent internal_intent = new Intent(UlasimOtobusAnaMenuActivity.this, UlasimOtobusHatListesiActivity.class);
            startActivity(internal_intent);
        };

        View.OnClickListener adapter2 = v -> {
            Intent internal_intent = new Intent(UlasimOtobusAnaMenuActivity.this, UlasimOtobusDuragaYaklasanOtobuslerActivity.class);
            startActivity(internal_intent);
        };

        View.OnClickListener adapter3 = v -> {
            Intent internal_intent = new Intent(UlasimOtobusAnaMenuActivity.this, UlasimOtobusYakinDuraklarActivity.class);
            // Only the nearby stops screen receives a Menu extra, with the value 1.
            internal_intent.putExtra("Menu", 1);
            startActivity(internal_intent);
        };

        btnHatListesi.setOnClickListener(adapter1);
        btnDuraklar.setOnClickListener(adapter2);
        btnYakinDuraklar.setOnClickListener(adapter3);

        imagebutton1.setOnClickListener(adapter1);
        imagebutton2.setOnClickListener(adapter2);
        imagebutton3.setOnClickListener(adapter3);
    }

    /**
     * This screen starts no service task, so there is no progress dialog to show here.
     */
    @Override
    public void onAsyncTaskPreExecute(int islemNo, IBBServiceAsyncTask servis) {

    }

    /**
     * Nothing to close or process, for the same reason as the pre-execute hook.
     */
    @Override
    public void onAsyncTaskPostExecute(Object result, int islemNo) {

    }
}
