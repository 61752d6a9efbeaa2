/*
 * Looks up one request by the tracking number and security code passed in the starting Intent,
 * then shows its details and answers. onCreate checks the connection and the input, then calls
 * HimKayitEntity.himKayitGetir with HimIslemSira. onAsyncTaskPreExecute shows a cancelable
 * progress dialog. onAsyncTaskPostExecute hides that dialog and hands the HimKayitEntity to
 * sonuclariGetirPostComplate, which fills the header labels and a list of answer previews. Each
 * row's button opens the full answer in a dialog, together with the formatted application date
 * kept in basvuruTarihi.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syratec.adapters.ListAdapter;
import com.syratec.entity.HimCevapEntity;
import com.syratec.entity.HimKayitEntity;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.network.NetworkUtil;
import com.syratec.util.DialogLibrary;
import com.syratec.util.Util;

import java.util.ArrayList;

public class HizmetRehberiHimSonucOldActivity extends IbbBaseActivity {

    /**
     * Operation code passed to himKayitGetir and compared in onAsyncTaskPostExecute, so a result
     * carrying any other code is ignored.
     */
    private static final int HimIslemSira = 0;
    /**
     * Set in sonuclariGetirPostComplate and read later by each answer row's click listener; it
     * stays null until a result with a nonzero tracking number arrives.
     */
    private  String  basvuruTarihi = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hizmet_rehberi_him_sonuc_old);

        if (NetworkUtil.isConnecting(this)) {
            // A missing extra and an empty string both count as no input; the security code is not
            // checked here and may be null.
            if(this.getIntent().getStringExtra("takipNo")!=null && !this.getIntent().getStringExtra("takipNo").equals(""))
            {
                try {
                    // Integer.parseInt throws on text such as "12a" or on a value beyond the int
                    // range; that exception, like any other thrown by the call, lands in the catch
                    // below and shows the same prompt.
                    HimKayitEntity.himKayitGetir(this, HimIslemSira, Integer.parseInt(this.getIntent().getStringExtra("takipNo")), this.getIntent().getStringExtra("guvenlikKodu"));
                }
catch (Exception ex)
{
    // finishOnOk is true and doNothingOnClick is false, so the dialog has a single Yes button that
    // closes this screen.
    ShowAlertDialog(this,"Başvuru","Lütfen takip numaranızı ya da güvenlik kodunuzu giriniz",true,false);
}
            }
            else
            {
                ShowAlertDialog(this,"Başvuru","Lütfen takip numaranızı ya da güvenlik kodunuzu giriniz",true,false);
            }

        } else {
            // Without a connection no lookup starts; the dialog's OK button calls onBackPressed.
            ShowNetworkControlWithBackPressDialog();
        }

    }
    @Override
    public void onAsyncTaskPostExecute(Object result, int islemSira) {
        // Hidden before the code check, so the progress dialog goes away for every result.
        hideProgressDialog();
        if (islemSira == HimIslemSira)
            sonuclariGetirPostComplate((HimKayitEntity) result);
    }

    @Override
    public void onAsyncTaskPreExecute(int islemSira, IBBServiceAsyncTask task) {
        showProgressDialogCancelable(task, R.string.bilgiler_aliniyor, R.string.lutfen_bekleyiniz, true, false);
    }

    protected void sonuclariGetirPostComplate(HimKayitEntity sonuc) {
        // A tracking number of 0 is treated as no record found.
        if (sonuc.getTakipNo() != 0) {
            TextView lblTakipNo = (TextView) findViewById(R.id.txtHimSonucTakipNo);
            TextView lblBasvuruTarihi = (TextView) findViewById(R.id.txtHimSonucBasvuruTarihi);
            TextView lblIstek = (TextView) findViewById(R.id.txtHimSonucIstek);
            TextView lblDurum = (TextView) findViewById(R.id.txtHimSonucDurum);


            lblTakipNo.setText("  : " + String.valueOf(sonuc.getTakipNo()));
            // Kept in the field because the row click listener created below needs the same
            // formatted date when a dialog opens later.
            basvuruTarihi=Util.convertDateToString(sonuc.getBasvuruTarihi(),"dd.MM.yyyy");
            lblBasvuruTarihi.setText("  : " + basvuruTarihi);
            lblDurum.setText("  : " + sonuc.getDurum());
            lblIstek.setText(sonuc.getIstek());


            ArrayList<HimCevapEntity> cevaplar=new ArrayList<HimCevapEntity>();
            for(String cevap:sonuc.getCevaplar()) {
                HimCevapEntity elm=new HimCevapEntity();
                // Html.fromHtml turns the answer's markup into plain text for the short preview,
                // while FullCevap keeps the raw string for the dialog.
                String htmlCevap=Html.fromHtml(cevap).toString();
                // Only text longer than 100 characters is cut: a 150-character answer becomes its
                // first 99 characters plus " ...", while one of exactly 100 characters is shown
                // whole.
                if(htmlCevap.length()>100)
                {
                    elm.Cevap=htmlCevap.substring(0,99)+" ...";
                }else{
                    elm.Cevap=htmlCevap;
                }
                elm.FullCevap=cevap;
                cevaplar.add(elm);
            }
            ListAdapter<HimCevapEntity> adapter=new ListAdapter<HimCevapEntity>(this,R.layout.adapter_him_cevap_satir, cevaplar);
            adapter.putElementListener(R.id.button1, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast relies on the adapter having set each row's button tag to that
                    // row's HimCevapEntity.
                    HimCevapEntity elm=(HimCevapEntity)view.getTag();
                    DialogLibrary dlgLib = new DialogLibrary(HizmetRehberiHimSonucOldActivity.this);
                    dlgLib.callDialog("Him Cevap", elm.FullCevap, basvuruTarihi).show();
                }
            });


            ListView view = (ListView) findViewById(R.id.listView1);
            view.setAdapter(adapter);
        } else {
            // Same single Yes button as above, so confirming closes the screen.
            ShowAlertDialog(this,"Başvuru", "Başvuru Bilgisi Bulunamamıştır.",true,false);
        }
    }
}
