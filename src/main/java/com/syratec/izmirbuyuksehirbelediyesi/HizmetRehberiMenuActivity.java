/*
 * Builds the service guide menu, which has eight destination screens, each opened by both an
 * ImageView and a Button in the layout. onCreate inflates the layout and creates one click
 * listener per destination. Each listener starts its target activity with a plain Intent that
 * carries no extras. The same listener is attached to the image and the button of its entry, so
 * either view leads to the same screen. The async task callbacks inherited from the base class are
 * empty because the menu loads no data.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;

import com.syratec.ibbservice.IBBServiceAsyncTask;

public class HizmetRehberiMenuActivity extends IbbBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turned on before setContentView so the layout's vector drawables can be loaded through
        // AppCompat; the setting is static and stays on for the rest of the process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_hizmet_rehberi_menu);
        // findViewById returns null when an id is missing from the layout, and the later
        // setOnClickListener calls would then throw, so every id used here must exist in
        // activity_hizmet_rehberi_menu.
        ImageView imageView0 = (ImageView) findViewById(R.id.imageView0);
        ImageView imageView2 = (ImageView) findViewById(R.id.imageView2);
        ImageView imgViewIhaleler = (ImageView) findViewById(R.id.imgViewIhaleler);
        ImageView imageViewSuKesintileri = (ImageView) findViewById(R.id.imageViewSuKesintileri);
        ImageView imgViewGorseller = (ImageView) findViewById(R.id.imgViewGorseller);
        ImageView imgViewHalFiyatlari = (ImageView) findViewById(R.id.imgViewHalFiyatlari);
        ImageView imgViewMeclisKararlari = (ImageView) findViewById(R.id.imgViewMeclisKararlari);
        ImageView imgViewWizmirNet = (ImageView) findViewById(R.id.imgViewWizmirNet);


        // Each listener below starts one activity on top of this menu; the menu stays on the back
        // stack, so Back returns here.
        View.OnClickListener epasaListOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HizmetRehberiMenuActivity.this, HizmetRehberiEpasaAnaActivity.class);
                startActivity(intent);
            }
        };
        // Shared by imgViewIhaleler and the imgBtnIhaleler button.
        View.OnClickListener ihaleListOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HizmetRehberiMenuActivity.this, IhaleListesiActivity.class);
                startActivity(intent);
            }
        };
        // Shared by imageView2 and the imgBtnAnaMenuAcilTelefonlar button.
        View.OnClickListener acilTelefonListOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HizmetRehberiMenuActivity.this, OnemliTelefonlarAnaKategoriActivity.class);
                startActivity(intent);
            }
        };

        // Shared by imageViewSuKesintileri and imgBtnHizmetRehberiAnaMenuSuKesintileri.
        View.OnClickListener suKesintileriListOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HizmetRehberiMenuActivity.this, SuKesintileriMenuActivity.class);
                startActivity(intent);
            }
        };
        // GaleriKategoriActivity is reached from imgViewGorseller and imgBtnGorseller.
        View.OnClickListener galeriListOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HizmetRehberiMenuActivity.this, GaleriKategoriActivity.class);
                startActivity(intent);
            }
        };

        // Shared by imgViewHalFiyatlari and imgBtnHizmetRehberiHaFiyatlari.
        View.OnClickListener halFiyatlariListOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HizmetRehberiMenuActivity.this, HalFiyatlariMenuActivity.class);
                startActivity(intent);
            }
        };
        // Despite its general name, this listener serves only the MeclisKararlari entry, for both
        // its image and its button.
        View.OnClickListener listOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HizmetRehberiMenuActivity.this, MeclisKararlariActivity.class);
                startActivity(intent);
            }
        };

// Opens KablosuzAgNoktalariActivity for both imgViewWizmirNet and imgBtnWizmirNet.
View.OnClickListener listWizmirNet = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(HizmetRehberiMenuActivity.this,KablosuzAgNoktalariActivity.class);
        startActivity(intent);
    }
};


        // imageView0 shares its listener with the imgBtnHizmetRehberiAnaMenuTahlilSonuclari
        // button, and both start HizmetRehberiEpasaAnaActivity; the remaining images pair with the
        // buttons wired below.
        imageView0.setOnClickListener(epasaListOnClickListener);
        imageView2.setOnClickListener(acilTelefonListOnClickListener);
        imgViewIhaleler.setOnClickListener(ihaleListOnClickListener);
        imageViewSuKesintileri.setOnClickListener(suKesintileriListOnClickListener);
        imgViewHalFiyatlari.setOnClickListener(halFiyatlariListOnClickListener);
        imgViewGorseller.setOnClickListener(galeriListOnClickListener);
        imgViewMeclisKararlari.setOnClickListener(listOnClickListener);
        imgViewWizmirNet.setOnClickListener(listWizmirNet);

        // The Button casts assume these ids are Button views in the layout; any other view type
        // throws ClassCastException here.
        Button epasa = (Button) findViewById(R.id.imgBtnHizmetRehberiAnaMenuTahlilSonuclari);
        epasa.setOnClickListener(epasaListOnClickListener);
        Button acilTelefon = (Button) findViewById(R.id.imgBtnAnaMenuAcilTelefonlar);
        acilTelefon.setOnClickListener(acilTelefonListOnClickListener);
        Button ihale = (Button) findViewById(R.id.imgBtnIhaleler);
        ihale.setOnClickListener(ihaleListOnClickListener);
        Button suKesintileri = (Button) findViewById(R.id.imgBtnHizmetRehberiAnaMenuSuKesintileri);
        suKesintileri.setOnClickListener(suKesintileriListOnClickListener);
        Button halFiyatlari = (Button) findViewById(R.id.imgBtnHizmetRehberiHaFiyatlari);
        halFiyatlari.setOnClickListener(halFiyatlariListOnClickListener);
        Button gorseller = (Button) findViewById(R.id.imgBtnGorseller);
        gorseller.setOnClickListener(galeriListOnClickListener);
        Button meclisKararlari = (Button) findViewById(R.id.imgBtnMeclisKararlari);
        meclisKararlari.setOnClickListener(listOnClickListener);
        Button wizmirNet = (Button) findViewById(R.id.imgBtnWizmirNet);
        wizmirNet.setOnClickListener(listWizmirNet);

    }

    /**
     * The menu makes no service calls, so both callbacks are empty.
     */
    @Override
    public void onAsyncTaskPreExecute(int islemSira, IBBServiceAsyncTask task) { }

    @Override
    public void onAsyncTaskPostExecute(Object result, int islemSira) { }
}
