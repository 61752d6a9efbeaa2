package com.syratec.ulasim;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.izmirbuyuksehirbelediyesi.IbbBaseActivity;
import com.syratec.izmirbuyuksehirbelediyesi.R;

/**
 * Tram line menu. Each button opens UlasimTramvaySeferActivity with the "hatId" of the line's
 * first direction (1 Fahrettin Altay - Halkapınar, 3 Alaybey - Ataşehir); that screen switches to
 * the reverse direction (2, 4) itself.
 */
public class UlasimTramvayHatlarActivity extends IbbBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ulasim_tramvay_hatlar);

        Button btnFahrettinAltayHalkapinar = (Button) findViewById(R.id.button1);
        Button btnAlaybeyAtasehir = (Button) findViewById(R.id.button2);

        btnFahrettinAltayHalkapinar.setOnClickListener(v -> TramvaySeferiAc(1));
        btnAlaybeyAtasehir.setOnClickListener(v -> TramvaySeferiAc(3));
    }

    private void TramvaySeferiAc(int hatId) {
        Intent internal_intent = new Intent(UlasimTramvayHatlarActivity.this, UlasimTramvaySeferActivity.class);
        internal_intent.putExtra("hatId", hatId);
        startActivity(internal_intent);
    }

    @Override
    public void onAsyncTaskPreExecute(int islemNo, IBBServiceAsyncTask servis) {

    }

    @Override
    public void onAsyncTaskPostExecute(Object result, int islemNo) {

    }
}
