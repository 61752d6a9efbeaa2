/*
 * Lists the requests saved in the local database and lets the user open or delete one. onCreate
 * opens LocalDb and fills the list only when the LocalHimIstek table exists; otherwise it shows a
 * toast. ListeyiDoldur reads the rows, binds them through a ListAdapter and wires two actions. The
 * row's delete button asks for confirmation, removes rows with that tracking number and rebuilds
 * the list. Tapping a row starts HizmetRehberiHimSonucActivity with that row's tracking number and
 * security code.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.syratec.adapters.ListAdapter;
import com.syratec.db.LocalDb;
import com.syratec.entity.LocalHimIstek;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.util.Util;

import java.util.ArrayList;

public class HizmetRehberiHimYerelDbActivity extends IbbBaseActivity  {
    /**
     * Nothing in this activity starts a service task, so both IAsyncTaskActivity callbacks are
     * empty.
     */
    @Override
    public void onAsyncTaskPreExecute(int islemSira, IBBServiceAsyncTask task) {

    }

    @Override
    public void onAsyncTaskPostExecute(Object result, int islemSira) {

    }
    private LocalDb db;
    /**
     * Held as a final Activity so the anonymous listeners and the lambda can use it for toasts and
     * intents.
     */
    final Activity ctx=this;
    String TAG=this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_him_isteklistesi);
        db = new LocalDb(this);
        Util.checkFileWriteForPermissions(ctx);
        if (db.checkTableExists("LocalHimIstek")) {
            ListeyiDoldur();
        } else {
            Toast.makeText(ctx,"Hiçbir kayıt bulunamadı.", Toast.LENGTH_SHORT).show();
        }
    }
    protected void ListeyiDoldur() {
        // Final so the item-click lambda can index it by the clicked position; each call builds a
        // new list and a new adapter.
        final ArrayList<LocalHimIstek> himListesi= db.selectFromEntityTable(LocalHimIstek.class, null, null, null);
        ListAdapter<LocalHimIstek> adapter=new ListAdapter<LocalHimIstek>(this,R.layout.adapter_him_liste, himListesi);
        ListView view = (ListView) findViewById(R.id.lstHimIstekListe);
        adapter.putElementListener(R.id.imgBtnHimKayitSil, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                // Here view is the onClick parameter, the pressed delete button,
                                // which shadows the ListView above; its tag is expected to hold
                                // the row's LocalHimIstek.
                                LocalHimIstek gonderilecek = (LocalHimIstek)view.getTag();
                                // The where clause is built from the numeric tracking number, so
                                // every stored row with that number is removed.
                                db.delete(LocalHimIstek.class, "TakipNo="+gonderilecek.getTakipNo(), null);
                                Toast.makeText(ctx,gonderilecek.getTakipNo()+" numaralı istek listenizden silinmiştir.", Toast.LENGTH_SHORT).show();
                                // Rebuilding replaces the adapter and the captured himListesi,
                                // which keeps item positions in step with the rows that remain.
                                ListeyiDoldur();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                // Choosing No only closes the dialog.
                                break;
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(HizmetRehberiHimYerelDbActivity.this);
                builder.setTitle(getString(R.string.str_Uyari));
                builder.setIcon(R.drawable.important_icon);
                builder.setMessage(getString(R.string.str_KayitliIstekSil)).setPositiveButton(R.string.str_Evet, dialogClickListener)
                        .setNegativeButton(R.string.str_Hayir, dialogClickListener).show();
            }
        });
        view.setAdapter(adapter);
        // The lambda parameter is named referenceView because a lambda may not reuse the name of
        // the local ListView view.
        view.setOnItemClickListener((parent, referenceView, position, id) -> {
            Intent intent=new Intent(ctx,HizmetRehberiHimSonucActivity.class);
            String guvenlikKodu=himListesi.get(position).getGuvenlikKodu();
            // The tracking number is converted to a String, so the receiving screen gets both
            // values as string extras.
            String takipNo=String.valueOf(himListesi.get(position).getTakipNo());
            intent.putExtra("guvenlikKodu",guvenlikKodu);
            intent.putExtra("takipNo",takipNo);
            startActivity(intent);
        });
    }
}
