/*
 * Takes a tracking number and a security code, records the pair in a local table through LocalDb,
 * and opens HizmetRehberiHimSonucActivity with both values. KontrolEtVeKaydet creates the
 * LocalHimIstek table on first use. It inserts a row only when that tracking number is not yet
 * stored, taking the row's YerelId from GetMaxIdFromSqlite.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import com.syratec.db.LocalDb;
import com.syratec.entity.LocalHimIstek;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.network.NetworkUtil;

import java.util.ArrayList;

public class HizmetRehberiHimAnaActivity extends IbbBaseActivity {
    private LocalDb db;
    /**
     * Static, so the last entered values are shared across instances; KontrolEtVeKaydet reads them
     * from here, not from parameters.
     */
    private static String strTakipNo, strGuvenlikKodu;
    EditText _edtTakipNo, _edtGuvenlikKodu;
    Button _btnSonuclariGoster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hizmet_rehberi_him_ana);
        db= new LocalDb(HizmetRehberiHimAnaActivity.this);
        _edtTakipNo = (EditText) findViewById(R.id.edtHimTakipNo);
        _edtGuvenlikKodu = (EditText) findViewById(R.id.edtHimGuvenlikKodu);
        _btnSonuclariGoster = (Button) findViewById(R.id.btnHimSonuclariGetir);
        _btnSonuclariGoster.setOnClickListener(view -> {

            if (NetworkUtil.isConnecting(HizmetRehberiHimAnaActivity.this)) {
                strTakipNo = _edtTakipNo.getText().toString();
                strGuvenlikKodu = _edtGuvenlikKodu.getText().toString();
                // Saving runs before the result screen opens, and a failed save does not stop the
                // navigation because KontrolEtVeKaydet swallows its errors.
                KontrolEtVeKaydet();
                Intent sonucIntent = new Intent(HizmetRehberiHimAnaActivity.this, HizmetRehberiHimSonucActivity.class);
                sonucIntent.putExtra("takipNo", strTakipNo);
                sonucIntent.putExtra("guvenlikKodu", strGuvenlikKodu);
                startActivity(sonucIntent);
            } else
                ShowNetworkControlDialog();
        });
    }

    @Override
    public void onAsyncTaskPreExecute(int serviceID, IBBServiceAsyncTask iBBServiceAsyncTask) {

            showProgressDialogCancelable(iBBServiceAsyncTask, R.string.bilgiler_aliniyor, R.string.lutfen_bekleyiniz, true, false);

    }

    @Override
    public void onAsyncTaskPostExecute(Object o, int serviceID) {

    }

    protected void KontrolEtVeKaydet() {
        // The table is created on first use so the select below has a table to read.
        if (!db.checkTableExists(LocalHimIstek.class.getSimpleName())) {
            db.createTable(LocalHimIstek.class);
            Log.i("HizmetRehberiHimAna", "Tablo Oluştu");
        }
        // A tracking number that is not an int, or any database error, is swallowed and nothing is
        // saved.
        try {
            // The tracking number is parsed as an integer so that only a number reaches the query
            if (db.selectFromEntityTable(LocalHimIstek.class, "TakipNo=" + Integer.parseInt(HizmetRehberiHimAnaActivity.strTakipNo), null, null).size() == 0) {
                // A tracking number already stored keeps its first security code; the new one is
                // not saved.
                LocalHimIstek localHimIstek = new LocalHimIstek();
                localHimIstek.setGuvenlikKodu(HizmetRehberiHimAnaActivity.strGuvenlikKodu);
                localHimIstek.setTakipNo(Integer.valueOf(HizmetRehberiHimAnaActivity.strTakipNo));
                localHimIstek.setYerelId(GetMaxIdFromSqlite());
                db.insertTable(localHimIstek);

            }
        } catch (Exception e) {
        }
    }

    protected Integer GetMaxIdFromSqlite() {
        Integer intReturn = 0;
        // Reads at most one row, the one with the largest YerelId.
        ArrayList<LocalHimIstek> lstLocalHzm = db.selectFromEntityTable(LocalHimIstek.class, null, " YerelId desc", "1");

        // A null list or a failed read leaves the base at 0.
        if (lstLocalHzm != null)
            try {
                if (lstLocalHzm.size() > 0) {
                    intReturn = lstLocalHzm.get(0).getYerelId();
                }
            } catch (Exception ex) {

            }
        // Returns one past the highest YerelId: 1 for an empty table, and 8 when the highest is 7.
        return intReturn + 1;
    }
}
