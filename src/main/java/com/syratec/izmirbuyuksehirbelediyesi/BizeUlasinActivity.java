/*
 * Contact menu with four actions, each bound to both a Button and an ImageView: open the query
 * list, open the mail form, open the locally stored requests, or place a phone call. The call
 * action first checks that the device reports a network operator, then checks or requests the
 * CALL_PHONE permission before starting ACTION_CALL. When no operator is reported, a toast says
 * the call could not be made.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;

import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.util.Util;

public class BizeUlasinActivity extends IbbBaseActivity {
    final Activity ctx = this;

    /**
     * Returns false only when getNetworkOperator gives an empty string. A null operator counts as
     * available, and a non-empty value such as a numeric MCC+MNC code returns true.
     */
    public static Boolean isMobileAvailable(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Operatör bilgisi boş dönerse arama yapılamaz kabul edilir.
        if (telephony.getNetworkOperator() != null) {
            if (!telephony.getNetworkOperator().equals("")) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * Burada 21'den küçük API levellerinde de svg formatındaki resimlerin gösterilebilmesi
         * için gerekli olan tanımlama yapılıyor
         */
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_bize_ulasin_menu);

        ImageView imageSorgu = (ImageView) findViewById(R.id.imageViewHimSorgu);
        ImageView imageBasvuru = (ImageView) findViewById(R.id.imageViewHimBasvuru);
        ImageView imageTelefonAc = (ImageView) findViewById(R.id.imageViewHimTelefonAc);
        ImageView imageTumIstekler = (ImageView) findViewById(R.id.imgViewHimTumIstekler);
        Button btnSorgu = (Button) findViewById(R.id.imgBtnHimSorgu);
        Button btnBasvuru = (Button) findViewById(R.id.imgBtnHimBasvuru);
        Button btnTelefonAc = (Button) findViewById(R.id.imgBtnHimTelefonAc);
        Button btnTumIstekler = (Button) findViewById(R.id.imgBtnHimTumIstekler);
        View.OnClickListener himAnaClick;
        himAnaClick = (v) -> {
            final Intent intent = new Intent(this, HizmetRehberiHimAnaActivity.class);
            startActivity(intent);
        };

        View.OnClickListener himTumIsteklerClick;
        himTumIsteklerClick = (v) -> {
            final Intent intent = new Intent(this, HizmetRehberiHimYerelDbActivity.class);
            startActivity(intent);
        };


        View.OnClickListener mailClick;
        mailClick = (v) -> {
            final Intent intent = new Intent(this, HizmetRehberiHimMailGonderActivity.class);
            startActivity(intent);
        };

        View.OnClickListener callClick;
        callClick = (v) -> {
            // ACTION_CALL dials at once without user confirmation, so CALL_PHONE has to be granted
            // before startActivity is called.
            final Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:5550100"));

            boolean isMobileAvail = isMobileAvailable(ctx);
            if (isMobileAvail) {

                // When the permission is missing, Util.checkSelfPermission decides. The call
                // starts only if it returns true; otherwise this tap does nothing further.
                if ((ActivityCompat.checkSelfPermission(ctx, Manifest.permission.CALL_PHONE)) != PackageManager.PERMISSION_GRANTED) {
                    if (Util.checkSelfPermission(ctx, Manifest.permission.CALL_PHONE)) {
                        startActivity(intent);
                    }
                } else {
                    startActivity(intent);
                }
            } else {
                Toast.makeText(ctx, getResources().getString(R.string.str_TelefonAcilamadi), Toast.LENGTH_SHORT).show();
            }
        };

        //Sorgu İşlemleri için servis listesi
        btnSorgu.setOnClickListener(himAnaClick);
        //Başvuru için mail ekranı çağrılır
        btnBasvuru.setOnClickListener(mailClick);
        // Each listener instance is shared by a button and its matching image below, so both views
        // of an entry always do the same thing.
        btnTelefonAc.setOnClickListener(callClick);
        // Yapılan isteklerin görüntüleneceği liste
        btnTumIstekler.setOnClickListener(himTumIsteklerClick);

        imageBasvuru.setOnClickListener(mailClick);
        imageSorgu.setOnClickListener(himAnaClick);
        imageTelefonAc.setOnClickListener(callClick);
        imageTumIstekler.setOnClickListener(himTumIsteklerClick);

    }

    /**
     * Empty because this screen starts no IBBServiceAsyncTask.
     */
    @Override
    public void onAsyncTaskPreExecute(int progressBarTag, IBBServiceAsyncTask ibbServiceAsyncTask) {

    }

    @Override
    public void onAsyncTaskPostExecute(Object jsonString, int tag) {

    }
}
