/*
 * Reads a tracking number and a security code and opens HizmetRehberiHimSonucActivity with them in
 * the takipNo and guvenlikKodu extras, or shows the network dialog when offline. Nothing is saved
 * or checked, so empty fields are passed on as empty strings.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.network.NetworkUtil;

public class HizmetRehberiHimAnaOldActivity extends IbbBaseActivity {
    /**
     * Static, so the last entered values are shared by all instances of this screen.
     */
    private static String  strTakipNo, strGuvenlikKodu;
    EditText _edtTakipNo, _edtGuvenlikKodu;
    Button _btnSonuclariGoster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hizmet_rehberi_him_ana_old);

        _edtTakipNo = (EditText) findViewById(R.id.edtHimTakipNo);
        _edtGuvenlikKodu = (EditText) findViewById(R.id.edtHimGuvenlikKodu);
        _btnSonuclariGoster = (Button) findViewById(R.id.btnHimSonuclariGetir);
        _btnSonuclariGoster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The values are passed on unchecked; the result screen receives whatever was
                // typed.
                if (NetworkUtil.isConnecting(HizmetRehberiHimAnaOldActivity.this)) {
                    strTakipNo = _edtTakipNo.getText().toString();
                    strGuvenlikKodu = _edtGuvenlikKodu.getText().toString();

                    Intent sonucIntent = new Intent(HizmetRehberiHimAnaOldActivity.this, HizmetRehberiHimSonucActivity.class);
                    sonucIntent.putExtra("takipNo", strTakipNo);
                    sonucIntent.putExtra("guvenlikKodu", strGuvenlikKodu);
                    startActivity(sonucIntent);
                } else
                    ShowNetworkControlDialog();
            }
        });
    }

    @Override
    public void onAsyncTaskPreExecute(int serviceID, IBBServiceAsyncTask iBBServiceAsyncTask) {

            // Shows a cancelable progress dialog tied to the running task.
            showProgressDialogCancelable(iBBServiceAsyncTask, R.string.bilgiler_aliniyor, R.string.lutfen_bekleyiniz, true, false);

    }

    @Override
    public void onAsyncTaskPostExecute(Object o, int serviceID) {

    }


}
