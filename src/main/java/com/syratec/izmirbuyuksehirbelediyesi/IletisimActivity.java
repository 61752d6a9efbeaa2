/*
 * Shows contact details and offers shortcuts to the service directory's mail and query screens.
 * onCreate wires two images and two buttons to those screens. With a network available, it asks
 * IletisimEntity to fetch the details under sequence number 0 and hooks up the call button;
 * without one, it shows the network dialog. The base activity's callbacks show a progress dialog
 * before the fetch. After it, they hide the dialog and pass sequence 0 results to
 * sonuclariGetirPostComplate, which fills the text views and stores the number the call button
 * dials.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syratec.entity.IletisimEntity;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.network.NetworkUtil;
import com.syratec.util.Util;

import java.util.List;

public class IletisimActivity extends IbbBaseActivity {
    /**
     * Sequence number given to the fetch and matched in onAsyncTaskPostExecute to recognise its
     * result.
     */
    private static final int iletisimBilgileriniGetirSira = 0;
    TextView _txtAdres;
    TextView _txtEposta;
    TextView _txtTelefon;
    TextView _txtFaks;
    /**
     * Null until the fetch completes; the call button reads it at click time, so a tap before then
     * passes null to Util.callExternalPhone.
     */
    String strTelefon;
    ImageButton _btnCallHim;
    TextView _txtBaslik;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iletisim);
        final ImageView img2 = findViewById(R.id.imageView1);
        ImageView img3 = findViewById(R.id.imageView2);
        // Two shared listeners serve four views: imageView1 and the application button open the
        // mail screen, imageView2 and the query button open the query screen.
        View.OnClickListener listenerMail = v -> {
            Intent myIntent = new Intent(IletisimActivity.this, HizmetRehberiHimMailGonderActivity.class);
            startActivity(myIntent);
        };
        View.OnClickListener listenerHimSorgu = v -> {
            Intent myIntent = new Intent(IletisimActivity.this, HizmetRehberiHimAnaActivity.class);
            startActivity(myIntent);

        };
        img2.setOnClickListener(listenerMail);
        img3.setOnClickListener(listenerHimSorgu);

        Button x = findViewById(R.id.imgBtnHizmetRehberiAnaMenuHimSorgu);
        Button x1 = findViewById(R.id.imgBtnHizmetRehberiAnaMenuHimBasvuru);
        x.setOnClickListener(listenerHimSorgu);
        x1.setOnClickListener(listenerMail);

        if (NetworkUtil.isConnecting(this)) {
            IletisimEntity.IletisimBilgileriniGetir(this, iletisimBilgileriniGetirSira, 1);

            _btnCallHim = findViewById(R.id.imgIletisimHimAra);
            _btnCallHim.setOnClickListener(v -> {
                try {
                    // Any exception from placing the call is caught and shown as a short toast.
                    Util.callExternalPhone(this, strTelefon);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            "Arama İşlemi Yapılamıyor...", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            ShowNetworkControlWithBackPressDialog();
        }
    }

    protected void sonuclariGetirPostComplate(List<IletisimEntity> iletisimEntities) {
        _txtBaslik = findViewById(R.id.txtIletisimBaslik);
        _txtAdres = findViewById(R.id.txtIletisimAdres);
        _txtEposta = findViewById(R.id.txtIletisimEPosta);
        _txtTelefon = findViewById(R.id.txtIletisimTelefon);
        _txtFaks = findViewById(R.id.txtIletisimFax);
        // Only the first entity is shown; an empty list makes get(0) throw.
        strTelefon = iletisimEntities.get(0).getTelefon();
        // Each value goes through Html.fromHtml, so markup inside it is rendered, and the bold
        // labels are prepended as HTML.
        _txtBaslik.setText(Html.fromHtml(iletisimEntities.get(0).getBaslik()));
        Spanned adresValue = Html.fromHtml("<b>Adres:</b> "
                + iletisimEntities.get(0).getAdres());
        _txtAdres.setText(adresValue);
        _txtEposta.setText(Html.fromHtml("<b>E-Posta:</b> "
                + iletisimEntities.get(0).getEposta()));
        _txtTelefon.setText(Html.fromHtml("<b>Telefon:</b> " + strTelefon));
        _txtFaks.setText(Html.fromHtml("<b>Faks:</b> "
                + iletisimEntities.get(0).getFaks()));
        _btnCallHim = findViewById(R.id.imgIletisimHimAra);
        // The call button gets its phone icon only after data has arrived.
        _btnCallHim.setBackgroundResource(R.drawable.iletisim_telefon_icon);
    }

    @Override
    public void onAsyncTaskPreExecute(int sira, IBBServiceAsyncTask task) {

        showProgressDialogCancelable(task, R.string.bilgiler_aliniyor, R.string.lutfen_bekleyiniz, true, false);

    }

    @Override
    public void onAsyncTaskPostExecute(Object result, int sira) {
        hideProgressDialog();
        // Results with any other sequence number are ignored, but the progress dialog is hidden
        // for every result.
        switch (sira) {
            case iletisimBilgileriniGetirSira:
                sonuclariGetirPostComplate((List<IletisimEntity>) result);
                break;
        }
    }
}
