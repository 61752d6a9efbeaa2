/*
 * Ferry menu screen: onCreate inflates the layout and wires its two buttons to start the timetable
 * menu and the car-ferry capacity screen. It makes no service calls, so both async callbacks are
 * empty.
 */
package com.syratec.ulasim;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.izmirbuyuksehirbelediyesi.IbbBaseActivity;
import com.syratec.izmirbuyuksehirbelediyesi.R;

/**
 * Ferry menu with two entries: ferry timetables and car-ferry capacity.
 */
public class UlasimVapurMenuActivity extends IbbBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView must run before findViewById, or the lookups return null and the listener
        // calls throw.
        setContentView(R.layout.activity_ulasim_vapur_menu);

        // button1 and button2 are the same generic ids that the tram menu uses in its own layout.
        Button btnVapurSeferleri = (Button) findViewById(R.id.button1);
        Button btnArabaliVapurKapasite = (Button) findViewById(R.id.button2);

        btnVapurSeferleri.setOnClickListener(v ->
                startActivity(new Intent(UlasimVapurMenuActivity.this, UlasimVapurSeferleriMenuActivity.class)));
        btnArabaliVapurKapasite.setOnClickListener(v ->
                startActivity(new Intent(UlasimVapurMenuActivity.this, UlasimArabaliVapurKapasiteActivity.class)));
    }

    /**
     * Overrides the IbbBaseActivity hook; it is empty because this screen starts no service task.
     */
    @Override
    public void onAsyncTaskPreExecute(int islemNo, IBBServiceAsyncTask servis) {

    }

    @Override
    public void onAsyncTaskPostExecute(Object result, int islemNo) {

    }
}
