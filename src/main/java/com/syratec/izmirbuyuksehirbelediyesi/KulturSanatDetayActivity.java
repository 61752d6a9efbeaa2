/*
 * When online, asks EtkinlikEntity.etkinlikGetir with request code 0 for the event id passed in
 * the intent and shows a progress dialog while the request runs; offline it shows the back-press
 * network dialog instead.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.os.Bundle;

import com.syratec.entity.EtkinlikEntity;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.network.NetworkUtil;

public class KulturSanatDetayActivity extends IbbBaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kultur_sanat_detay);

        // Defaults to 0 when the caller set no 'etkinlikID' extra.
        int etkinlikID = getIntent().getIntExtra("etkinlikID", 0);
        if(NetworkUtil.isConnecting(this)){
            EtkinlikEntity.etkinlikGetir(this, 0, etkinlikID);
        }else{
            ShowNetworkControlWithBackPressDialog();
        }

    }


    @Override
    public void onAsyncTaskPreExecute(int requestCode, IBBServiceAsyncTask iibbServiceAsyncTask) {
        showProgressDialogCancelable(iibbServiceAsyncTask, R.string.bilgiler_aliniyor, R.string.lutfen_bekleyiniz, true, false);
    }

    @Override
    public void onAsyncTaskPostExecute(Object o, int requestCode) {
        hideProgressDialog();

    }

}
