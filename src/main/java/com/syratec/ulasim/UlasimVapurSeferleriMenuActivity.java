/*
 * Lets the user pick departure pier, arrival pier and day type, then opens
 * UlasimVapurSeferlerActivity for that choice. When connected, onCreate queues two independent
 * Retrofit requests, one for day types and one for piers, and each fills its spinners when it
 * returns, in either order. Spinner listeners write the chosen ids and names into shared fields.
 * The list button reads those fields to validate the choice and pass them as Intent extras. Only
 * the pier request's callbacks close the progress dialog, so the button checks that day types have
 * actually arrived.
 */
package com.syratec.ulasim;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.syratec.RetroClass.VapurClass.VapurGunleri;
import com.syratec.RetroClass.VapurClass.VapurIskeleleri;
import com.syratec.adapters.ListAdapter;
import com.syratec.entity.VapurGunTipiEntity;
import com.syratec.entity.VapurIskelesiEntity;
import com.syratec.entity.VapurSeferSaatiEntity;
import com.syratec.entity.VapurSeferSaatleriEntity;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.izmirbuyuksehirbelediyesi.IbbBaseActivity;
import com.syratec.izmirbuyuksehirbelediyesi.R;
import com.syratec.network.NetworkUtil;
import com.syratec.util.RestInterface;
import com.syratec.util.RetrofitApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UlasimVapurSeferleriMenuActivity extends IbbBaseActivity {

    Spinner spnNereden;
    Spinner spnNereye;
    Spinner spnNeZaman;
    /**
     * Written by the spinner listeners and read by the list button. The ints start at 0 and the
     * strings at null until a selection event arrives.
     */
    int neredenValue;
    int nereyeValue;
    int neZamanValue;
    TextView _txtVapurSeferAciklama;
    ListView _lstVapurSeferSaatleri;
    TextView _txtVapurSeferListNeredenHeader;
    TextView _txtVapurSeferListNereyeHeader;
    String sNeredenValue;
    String sNereyeValue;
    String sNeZamanValue;

    private final int NeredenDoldur = 0;
    private final int NeZamanDoldur = 1;
    private final int SeferSaatiDoldur = 3;
    /**
     * Lets anonymous callbacks and listeners reach the activity for toasts.
     */
    final Activity ctx = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ulasim_vapur_seferleri_menu);
        Activity activity = UlasimVapurSeferleriMenuActivity.this;
        // Both requests and the button setup happen only when connected; otherwise the base-class
        // network dialog is shown instead.
        if (NetworkUtil.isConnecting(activity)) {
            showProgressDialogCancelable(R.string.lutfen_bekleyiniz, R.string.lutfen_bekleyiniz, true, true);
            // Both calls are only queued here. Their main-thread callbacks cannot run until
            // onCreate returns, and they look up their spinners themselves.
            VapurGunleriniGetir();
            VapurIskeleleriniGetir();
            _txtVapurSeferAciklama = (TextView) findViewById(R.id.txtVapurSeferAciklama);
            _txtVapurSeferListNeredenHeader = (TextView) findViewById(R.id.txtUlasimVapurSeferListesiHeaderNereden);
            _txtVapurSeferListNereyeHeader = (TextView) findViewById(R.id.txtUlasimVapurSeferListesiHeaderNereye);
            _lstVapurSeferSaatleri = (ListView) findViewById(R.id.lstVapurSeferSaatleri);
            Button btnUlasimVapurSeferListele = (Button) findViewById(R.id.btnUlasimVapurSeferListele);
            // Validates the current choice and launches the timetable screen; this screen's own
            // list is not filled here.
            btnUlasimVapurSeferListele.setOnClickListener(view -> {
                // Clears the notes text and list before deciding, so old results on this screen do
                // not linger.
                _txtVapurSeferAciklama.setText("");
                _lstVapurSeferSaatleri.setAdapter(null);
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                int densityDpi = metrics.densityDpi;
                // The order of checks matters. Different piers with no day-type name yet asks the
                // user to retry. Equal piers always fall to the last branch: for example, 3 to 3
                // gives the same-pier toast even before day types load.
                if (neredenValue != nereyeValue && sNeZamanValue == null) {
                    Toast.makeText(ctx, "Gün tipi henüz yüklenmedi. Lütfen tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                } else if (neredenValue != nereyeValue) {
                    // The timetable screen reads these exact extra keys: ids feed its request and
                    // names feed its list headers.
                    Intent intent = new Intent(this, UlasimVapurSeferlerActivity.class);
                    intent.putExtra("vapurNereden", neredenValue); //burada iskele id'leri extras ile gidiyor
                    intent.putExtra("vapurNereye", nereyeValue); //burada iskele id'leri extras ile gidiyor
                    intent.putExtra("vapurNeZaman", neZamanValue);
                    intent.putExtra("vapurNeZamanAdi", sNeZamanValue);
                    intent.putExtra("vapurNereyeAdi", sNereyeValue);
                    intent.putExtra("vapurNeredenAdi", sNeredenValue);
                    startActivity(intent);
                } else {
                    Toast.makeText(ctx, "Kalkış ve Varış iskeleleri aynı olamaz. Lütfen kontrol edip tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            ShowNetworkControlWithBackPressDialog();
        }
    }

    /**
     * Fills both pier spinners from one adapter over the same entity list. A position picked in
     * either spinner therefore indexes iskele directly to get the id and name.
     */
    private void vapurNeredenGetir(final List<VapurIskelesiEntity> iskele) {
        ListAdapter adapterArrayList = new ListAdapter<VapurIskelesiEntity>(this, R.layout.ulasim_spinner_rows, iskele);
        spnNereden = (Spinner) findViewById(R.id.spinnerVapurNereden);
        spnNereden.setAdapter(adapterArrayList);
        spnNereden.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                neredenValue = iskele.get(position).getId();
                sNeredenValue = iskele.get(position).getAdi();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spnNereye = (Spinner) findViewById(R.id.spinnerVapurNereye);
        spnNereye.setAdapter(adapterArrayList);
        spnNereye.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                nereyeValue = iskele.get(position).getId();
                sNereyeValue = iskele.get(position).getAdi();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Fills the day-type spinner from entity objects. A selection stores getId as the request id
     * and getAdi as the name. Setting sNeZamanValue also satisfies the button's loaded check.
     */
    private void vapurGunTipiniGetir(final List<VapurGunTipiEntity> NeZaman) {
        ListAdapter adapterArrayList = new ListAdapter<VapurGunTipiEntity>(this, R.layout.ulasim_spinner_rows_iki, NeZaman);
        spnNeZaman = (Spinner) findViewById(R.id.spinnerVapurNeZaman);
        spnNeZaman.setAdapter(adapterArrayList);
        spnNeZaman.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                neZamanValue = NeZaman.get(position).getId();
                sNeZamanValue = NeZaman.get(position).getAdi();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    /**
     * Shows parsed times inside this screen. Each entry is copied to the adapter list, and saat
     * ends on the last index whose saatKontrolu() is true: true at 1 and 4 gives 4, none gives 0.
     * Headers get upper-case KALKIŞ and VARIŞ suffixes.
     */
    private void vapurSeferleriGetir(VapurSeferSaatleriEntity seferSaati) {

        List<VapurSeferSaatiEntity> veriler = new ArrayList<VapurSeferSaatiEntity>();
        // Resets the class-wide marker before a new list is built.
        VapurSeferSaatiEntity.isMarked = false;

        int saat = 0;
        for (int i = 0; i < seferSaati.getKalkisVarisSaatleri().size(); i++) {
            if(seferSaati.getKalkisVarisSaatleri().get(i).saatKontrolu())
                saat = i;
            veriler.add(seferSaati.getKalkisVarisSaatleri().get(i));
        }

        ListAdapter adapterArrayList = new ListAdapter<VapurSeferSaatiEntity>(this, R.layout.adapter_ulasim_vapur_seferler, veriler);
        if (seferSaati.getKalkisVarisSaatleri() != null) {
            if (seferSaati.getAciklamalar() != null) {
                // Square brackets are stripped from the notes' string form before HTML rendering.
                _txtVapurSeferAciklama.setText(Html.fromHtml(seferSaati.getAciklamalar().toString().replace("[", "").replace("]", "")));
            }
            _lstVapurSeferSaatleri.setAdapter(adapterArrayList);
            _lstVapurSeferSaatleri.setSelectionFromTop(saat, 50);

            _txtVapurSeferListNeredenHeader.setVisibility(View.VISIBLE);
            _txtVapurSeferListNereyeHeader.setVisibility(View.VISIBLE);
            _txtVapurSeferListNeredenHeader.setText(seferSaati.getBaslangicIskeleAdi() + " KALKIŞ");
            _txtVapurSeferListNereyeHeader.setText(seferSaati.getBitisIskeleAdi() + " VARIŞ");
        } else {
            // Without times, the message replaces the notes and both headers are hidden while
            // keeping their space.
            _txtVapurSeferAciklama.setText("Bu iskeleler arasında sefer bulunmamaktadır...");
            _txtVapurSeferListNeredenHeader.setVisibility(View.INVISIBLE);
            _txtVapurSeferListNereyeHeader.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAsyncTaskPreExecute(int taskId, IBBServiceAsyncTask task) {
        showProgressDialogCancelable(task, R.string.bilgiler_aliniyor, R.string.lutfen_bekleyiniz, true, true);
    }

    @Override
    public void onAsyncTaskPostExecute(Object result, int taskId) {
        hideProgressDialog();
    }

    /**
     * Requests all piers and keeps, in server order, only those whose getAktifMi() is true; for
     * example, five piers with two inactive leave three rows. A non-empty answer whose piers are
     * all inactive still goes on with an empty list. Unsuccessful, empty or failed calls close the
     * dialog and toast a retry message.
     */
    protected void VapurIskeleleriniGetir() {
        try {
            Call<List<VapurIskeleleri>> iskeleAPi = RetrofitApiClient
                    .getClient()
                    .create(RestInterface.class)
                    .getVapurIskeleleri();
            iskeleAPi.enqueue(new Callback<List<VapurIskeleleri>>() {
                @Override
                public void onResponse(Call<List<VapurIskeleleri>> call, Response<List<VapurIskeleleri>> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                        List<VapurIskeleleri> veriler = response.body();
                        List<VapurIskeleleri> vapurIskeleleri = new ArrayList<>();
                        for (int i = 0; i < veriler.size(); i++) {
                            VapurIskeleleri item = veriler.get(i);
                            if (item.getAktifMi())
                                vapurIskeleleri.add(item);
                        }
                        VapurIskeleleriniGetirCompleted(vapurIskeleleri);
                    } else {
                        hideProgressDialog();
                        Toast.makeText(ctx, "İskele listesi alınamadı. Lütfen tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<List<VapurIskeleleri>> call, Throwable t) {
                    hideProgressDialog();
                    Toast.makeText(ctx, "İskele listesi alınamadı. Lütfen tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Only errors raised while building or queueing the call land here; they are reported
            // to Crashlytics.
            Crashlytics.logException(e);
        }
    }

    /**
     * Both pier spinners share one adapter over the filtered list, so a position means the same
     * pier in each and indexes vapurIskeleleri directly. Ids come from getIskeleId. This callback
     * closes the progress dialog opened in onCreate.
     */
    protected void VapurIskeleleriniGetirCompleted(List<VapurIskeleleri> vapurIskeleleri) {
        ListAdapter adapterArrayList = new ListAdapter<VapurIskeleleri>(this, R.layout.ulasim_spinner_rows_uc, vapurIskeleleri);
        spnNereden = (Spinner) findViewById(R.id.spinnerVapurNereden);
        spnNereden.setAdapter(adapterArrayList);
        spnNereden.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                neredenValue = vapurIskeleleri.get(position).getIskeleId();
                sNeredenValue = vapurIskeleleri.get(position).getAdi();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spnNereye = (Spinner) findViewById(R.id.spinnerVapurNereye);
        spnNereye.setAdapter(adapterArrayList);
        spnNereye.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                nereyeValue = vapurIskeleleri.get(position).getIskeleId();
                sNereyeValue = vapurIskeleleri.get(position).getAdi();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        hideProgressDialog();
    }


    /**
     * Requests day types and uses only a successful non-empty list. An unsuccessful or empty
     * answer is ignored silently, and a transport failure only toasts. In those cases
     * sNeZamanValue stays null, so the button asks the user to retry.
     */
    protected void VapurGunleriniGetir() {
        try {
            Call<List<VapurGunleri>> gunleri = RetrofitApiClient
                    .getClient()
                    .create(RestInterface.class)
                    .getVapurGunleri();
            gunleri.enqueue(new Callback<List<VapurGunleri>>() {
                @Override
                public void onResponse(Call<List<VapurGunleri>> call, Response<List<VapurGunleri>> response) {
                    if (response.isSuccessful()) {
                        List<VapurGunleri> vapurGunleri = response.body();
                        if (vapurGunleri != null && vapurGunleri.size() > 0) {
                            VapurGunleriniGetirCompleted(vapurGunleri);
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<VapurGunleri>> call, Throwable t) {
                    Toast.makeText(ctx, "Gün tipleri alınamadı. Lütfen tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Only errors raised while building or queueing the call reach this catch.
            Crashlytics.logException(e);
        }
    }

    /**
     * Stores getId for the request and getGun as the name. The list button treats a non-null
     * sNeZamanValue as proof that day types have loaded.
     */
    protected void VapurGunleriniGetirCompleted(List<VapurGunleri> vapurGunleri) {
        ListAdapter adapterArrayList = new ListAdapter<VapurGunleri>(this, R.layout.ulasim_spinner_rows_iki, vapurGunleri);
        spnNeZaman = (Spinner) findViewById(R.id.spinnerVapurNeZaman);
        spnNeZaman.setAdapter(adapterArrayList);
        spnNeZaman.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                neZamanValue = vapurGunleri.get(position).getId();
                sNeZamanValue = vapurGunleri.get(position).getGun();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }
}
