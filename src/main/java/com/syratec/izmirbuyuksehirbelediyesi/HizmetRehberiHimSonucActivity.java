/*
 * Shows the status of a service request looked up by a tracking number and security code passed in
 * the launching Intent. onCreate checks connectivity and both extras, then HimSonuclariniGetir
 * fetches the record with an asynchronous Retrofit call. On success, HimSonuclariniGetirCompleted
 * fills the header views and a list of answers, each shortened for its row, with the full HTML
 * kept for a detail dialog. A tracking number of 0 in the response is treated as not found.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.syratec.RetroClass.HimSonuc;
import com.syratec.adapters.ListAdapter;
import com.syratec.entity.HimCevapEntity;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.network.NetworkUtil;
import com.syratec.util.DialogLibrary;
import com.syratec.util.RestInterface;
import com.syratec.util.RetrofitApiClient;
import com.syratec.util.Util;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HizmetRehberiHimSonucActivity extends IbbBaseActivity {

    private static final int HimIslemSira = 0;
    /**
     * Kept as a field because the answer-row button handler passes it to the detail dialog after
     * this method has returned.
     */
    private String basvuruTarihi = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hizmet_rehberi_him_sonuc);

        // Without a connection as reported by NetworkUtil, a dialog is shown and no request is
        // made.
        if (NetworkUtil.isConnecting(this)) {
            String strTakipNo = getIntent().getStringExtra("takipNo");
            String strGuvenlikKodu = getIntent().getStringExtra("guvenlikKodu");

            // Only null extras are rejected here; empty strings pass and are sent to the service
            // as they are.
            if (strTakipNo != null && strGuvenlikKodu != null) {
                try {

                    HimSonuclariniGetir(strTakipNo, strGuvenlikKodu);

                } catch (Exception ex) {
                    ShowAlertDialog(HizmetRehberiHimSonucActivity.this,
                            "Başvuru",
                            "Lütfen takip numaranızı ya da güvenlik kodunuzu giriniz",
                            true, false);
                }
            } else {
                ShowAlertDialog(HizmetRehberiHimSonucActivity.this,
                        "Başvuru",
                        "Lütfen takip numaranızı ya da güvenlik kodunuzu giriniz",
                        true, false);
            }
        } else {
            ShowNetworkControlWithBackPressDialog();
        }
    }

    @Override
    public void onAsyncTaskPreExecute(int taskId, IBBServiceAsyncTask task) {
        // These hooks serve IBBServiceAsyncTask tasks; HimSonuclariniGetir uses Retrofit directly
        // and does not go through them.
        showProgressDialogCancelable(task,
                R.string.bilgiler_aliniyor,
                R.string.lutfen_bekleyiniz,
                true,
                false);
    }

    @Override
    public void onAsyncTaskPostExecute(Object result, int taskId) {
        hideProgressDialog();
    }

    /**
     * Asynchronous Retrofit call; its callbacks run on the main thread, so they may touch views
     * directly. onFailure logs the error and shows the user a toast.
     */
    protected void HimSonuclariniGetir(String takipNo, String guvenlikKodu) {

        try {
            Retrofit retrofit = RetrofitApiClient.getClient();
            RestInterface apiService = retrofit.create(RestInterface.class);

            Call<HimSonuc> call = apiService.getHimSonuc(takipNo, guvenlikKodu);

            call.enqueue(new Callback<HimSonuc>() {
                @Override
                public void onResponse(Call<HimSonuc> call, Response<HimSonuc> response) {
                    // A non-2xx status or an empty body shows the same toast as a network failure,
                    // and the screen stays unfilled.
                    if (response.isSuccessful() && response.body() != null) {
                        HimSonuc himSonuc = response.body();

                        HimSonuclariniGetirCompleted(himSonuc);
                    } else {
                        Toast.makeText(HizmetRehberiHimSonucActivity.this,
                                "Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.",
                                Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<HimSonuc> call, Throwable t) {
                    Crashlytics.logException(t);
                    Toast.makeText(HizmetRehberiHimSonucActivity.this,
                            "Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.",
                            Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            Log.e("HimSonucActivity", "HimSonuclariniGetir: ", ex);
            Crashlytics.logException(ex);
        }
    }

    protected void HimSonuclariniGetirCompleted(HimSonuc result) {


        // A tracking number of 0 is the service's answer for no matching record.
        if (result.getTakipNo() != 0) {

            TextView txtTakipNo = (TextView) findViewById(R.id.txtHimSonucTakipNo);
            TextView txtBasvuruTarihi = (TextView) findViewById(R.id.txtHimSonucBasvuruTarihi);
            TextView txtIstek = (TextView) findViewById(R.id.txtHimSonucIstek);
            TextView txtDurum = (TextView) findViewById(R.id.txtHimSonucDurum);

            txtTakipNo.setText("  : " + result.getTakipNo());
            // The formatted date is shown here and also kept for the answer dialog.
            basvuruTarihi = Util.parseDatetimeGunAyYil(result.getBasvuruTarihi());
            txtBasvuruTarihi.setText("  : " + basvuruTarihi);
            txtDurum.setText("  : " + result.getDurum());
            // API 24 and later use the overload with flags; older versions only have the
            // single-argument form.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                txtIstek.setText(Html.fromHtml(result.getIstek(),  Html.FROM_HTML_MODE_LEGACY));
            }
            else {
                txtIstek.setText(Html.fromHtml(result.getIstek()));
            }
            final ArrayList<HimCevapEntity> list = new ArrayList<HimCevapEntity>();

            for (String cvp : result.getCevaplar()) {

                HimCevapEntity cvpe = new HimCevapEntity();

                // The row shows plain text with the HTML tags removed, while FullCevap keeps the
                // original HTML for the dialog.
                String str = Html.fromHtml(cvp).toString();

                // Example: a 300-character answer becomes its first 250 characters plus " ...",
                // 254 in all; an answer of exactly 250 is kept whole.
                if (str.length() > 250) {
                    cvpe.Cevap = str.substring(0, 250) + " ...";
                } else {
                    cvpe.Cevap = str;
                }
                
                cvpe.FullCevap = cvp;

                list.add(cvpe);
            }

            ListAdapter<HimCevapEntity> adp = new ListAdapter<HimCevapEntity>(
                    this,
                    R.layout.adapter_him_cevap_satir,
                    list);

            // The handler reads the row's entity from the clicked view's tag, so it relies on the
            // adapter tagging each row's button with its HimCevapEntity.
            adp.putElementListener(R.id.button1, (View.OnClickListener) view -> {

                HimCevapEntity temp = (HimCevapEntity) view.getTag();

                DialogLibrary dl = new DialogLibrary(this);
                // Opens the full HTML answer together with the application date saved above.
                dl.callDialog("Him Cevap", temp.FullCevap, basvuruTarihi).show();
            });

            ListView listView = (ListView) findViewById(R.id.listView1);
            listView.setAdapter(adp);

        } else {
            // Shown for a not-found result; a failed request gives only a toast, from the
            // callbacks above.
            ShowAlertDialog(HizmetRehberiHimSonucActivity.this,
                    "Başvuru",
                    "Başvuru Bilgisi Bulunamamıştır.",
                    true, false);
        }
    }
}
