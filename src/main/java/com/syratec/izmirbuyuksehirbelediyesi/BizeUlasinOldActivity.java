/*
 * Contact menu with three actions, each bound to both a Button and an ImageView: open
 * HizmetRehberiHimAnaOldActivity, open the mail form, or place a phone call. Its listeners are
 * anonymous classes. The call path uses the same operator check, CALL_PHONE permission check and
 * ACTION_CALL intent as BizeUlasinActivity.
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

import androidx.core.app.ActivityCompat;

import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.util.Util;

public class BizeUlasinOldActivity extends IbbBaseActivity {
    final Activity ctx = this;

    /**
     * Empty operator string means no call. A null or non-empty operator means a call is attempted.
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
        // Only three button and image pairs are looked up and bound here.
        setContentView(R.layout.activity_bize_ulasin_menu_old);


        ImageView imageSorgu = (ImageView) findViewById(R.id.imageViewHimSorgu);
        ImageView imageBasvuru = (ImageView) findViewById(R.id.imageViewHimBasvuru);
        ImageView imageTelefonAc = (ImageView) findViewById(R.id.imageViewHimTelefonAc);
        Button btnSorgu = (Button) findViewById(R.id.imgBtnHimSorgu);
        Button btnBasvuru = (Button) findViewById(R.id.imgBtnHimBasvuru);
        Button btnTelefonAc = (Button) findViewById(R.id.imgBtnHimTelefonAc);

        View.OnClickListener himAnaClick;
        himAnaClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(BizeUlasinOldActivity.this, HizmetRehberiHimAnaOldActivity.class);
                startActivity(intent);

            }

        };

        View.OnClickListener mailClick;
        mailClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(BizeUlasinOldActivity.this, HizmetRehberiHimMailGonderOldActivity.class);
                startActivity(intent);

            }

        };

        View.OnClickListener callClick;
        callClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:5550100"));

                boolean isMobileAvail = isMobileAvailable(ctx);
                if (isMobileAvail) {

                    // A granted permission starts the call directly. Otherwise the call proceeds
                    // only when Util.checkSelfPermission returns true.
                    if ((ActivityCompat.checkSelfPermission(ctx, Manifest.permission.CALL_PHONE)) != PackageManager.PERMISSION_GRANTED) {
                        if (Util.checkSelfPermission(ctx, Manifest.permission.CALL_PHONE)) {
                            startActivity(intent);
                        }
                    } else {
                        startActivity(intent);
                    }
                } else {
                    // Reached only when the operator string is empty.
                    Toast.makeText(ctx, getResources().getString(R.string.str_TelefonAcilamadi), Toast.LENGTH_SHORT).show();
                }

            }
        };

        btnSorgu.setOnClickListener(himAnaClick);
        btnBasvuru.setOnClickListener(mailClick);
        btnTelefonAc.setOnClickListener(callClick);

        imageBasvuru.setOnClickListener(mailClick);
        imageSorgu.setOnClickListener(himAnaClick);
        imageTelefonAc.setOnClickListener(callClick);
    }

    /**
     * Both callbacks are empty because this screen runs no service task.
     */
    @Override
    public void onAsyncTaskPreExecute(int progressBarTag, IBBServiceAsyncTask ibbServiceAsyncTask) {

    }

    @Override
    public void onAsyncTaskPostExecute(Object jsonString, int tag) {

    }
}
