/*
 * Loads test results through HastaEntity.TahlilSonuclariGetir, using the TCKimlikNo and HastaNo
 * extras, and lists them. The result comes back through onAsyncTaskPostExecute, which routes
 * request id 0 to sonuclariGetirPostComplate. That method binds the list and, on a click,
 * repackages the chosen TahlilEntity for TahlilSonucDetayActivity.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.syratec.RetroClass.EsrefpasaTahlilSonuclari;
import com.syratec.adapters.ListAdapter;
import com.syratec.entity.HastaEntity;
import com.syratec.entity.TahlilEntity;
import com.syratec.ibbservice.IBBServiceAsyncTask;

public class HizmetRehberiEpasaSonucActivity extends IbbBaseActivity {
    private static final int SonuclariGetirProcessId = 0;
    private static final int tahlilSonucDetayiProcessId = 1;
    private TahlilEntity tahlil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hizmet_rehberi_epasa_sonuc);
        // A missing HastaNo extra is sent as 0.
        HastaEntity.TahlilSonuclariGetir(this, SonuclariGetirProcessId,
                getIntent().getStringExtra("TCKimlikNo"), getIntent().getLongExtra("HastaNo", 0));
    }

    protected void sonuclariGetirPostComplate(HastaEntity hastaEntity) {
        ListAdapter<TahlilEntity> adapter = new ListAdapter<TahlilEntity>(this, R.layout.adapter_tahlil_sonuclari_satir, hastaEntity.getTahliller());
        ListView lvwTahliller = (ListView) findViewById(R.id.lstTahlilSonuc);
        lvwTahliller.setAdapter(adapter);
        lvwTahliller.setOnItemClickListener((adapterView, view, i, l) -> {
            // The clicked item is also kept in the tahlil field.
            tahlil = (TahlilEntity) adapter.getItem(i);
            Gson json = new Gson();
            // The detail reads the result as EsrefpasaTahlilSonuclari, with the patient number in it.
            EsrefpasaTahlilSonuclari sonuc = new EsrefpasaTahlilSonuclari();
            sonuc.setHastaNo(String.valueOf(hastaEntity.getHastaNo()));
            // The cast narrows the protocol number to int.
            sonuc.setProtokolNo((int) tahlil.getProtokolNo());
            sonuc.setLabKodu(tahlil.getLabNo());

            Intent sonucIntent = new Intent(HizmetRehberiEpasaSonucActivity.this, TahlilSonucDetayActivity.class);
            sonucIntent.putExtra("tahlil", json.toJson(sonuc));
            // The patient number also goes as its own hastaNo extra beside the JSON.
            sonucIntent.putExtra("hastaNo", hastaEntity.getHastaNo());
            startActivity(sonucIntent);

        });
    }

    @Override
    public void onAsyncTaskPreExecute(int serviceID, IBBServiceAsyncTask iBBServiceAsyncTask) {
        showProgressDialogCancelable(iBBServiceAsyncTask, R.string.bilgiler_aliniyor, R.string.lutfen_bekleyiniz, true, false);
    }

    @Override
    public void onAsyncTaskPostExecute(Object o, int serviceID) {
        hideProgressDialog();
        // Only the results request id is handled; any other id just hides the progress dialog.
        switch (serviceID) {
            case SonuclariGetirProcessId:
                sonuclariGetirPostComplate((HastaEntity) o);
                break;

        }
    }
}
