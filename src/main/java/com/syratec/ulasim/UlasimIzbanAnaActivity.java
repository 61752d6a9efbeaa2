/*
 * Loads the station list from the REST service into two spinners, and lets the user list the
 * departures between the chosen pair and see the fare figures for it. The station ids picked in
 * the spinners, and the _aktarma flag set by the toggle, are kept in fields that every later
 * request reads. The list button either opens UlasimIzbanSeferlerActivity with those ids on
 * lower-density screens or fetches the timetable into the list here. Once a timetable arrives, the
 * fare request runs with type 3, and the four fare buttons and the toggle re-run it with their own
 * type. Each station or timetable request shows a cancelable progress dialog that is hidden on
 * every success, empty or failure path.
 */
package com.syratec.ulasim;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.crashlytics.android.Crashlytics;
import com.syratec.RetroClass.IzbanIstasyonlar;
import com.syratec.RetroClass.IzbanSeferSaatleri;
import com.syratec.RetroClass.IzbanTutarHesaplama;
import com.syratec.adapters.ListAdapter;
import com.syratec.entity.IzbanIstasyonEntity;
import com.syratec.entity.IzbanSeferSaatiEntity;
import com.syratec.entity.IzbanSeferSaatleriEntity;
import com.syratec.entity.VapurSeferSaatiEntity;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.izmirbuyuksehirbelediyesi.IbbBaseActivity;
import com.syratec.izmirbuyuksehirbelediyesi.R;
import com.syratec.network.NetworkUtil;
import com.syratec.util.RestInterface;
import com.syratec.util.RetrofitApiClient;
import com.syratec.util.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UlasimIzbanAnaActivity extends IbbBaseActivity {

    /**
     * Kept so the Retrofit callbacks can pass this activity to Toast.makeText without writing the
     * outer-class qualifier.
     */
    final Activity ctx = this;
    ListView _lstIzbanSeferSaatleri;
    Spinner spnIzbanNereden;
    Spinner spnIzbanNereye;

    TextView _txtIzbanSeferListNeredenHeader;
    TextView _txtIzbanSeferListNereyeHeader;

    /**
     * Filled only by the spinner listeners. Both fields default to 0, and both spinners share one
     * adapter starting at position 0, so the two ids stay equal until the user moves one of the
     * spinners.
     */
    int izbanBaslangicIstasyonValue;
    int izbanVarisIstasyonValue;
    private final int izbanNeredenNereyeDoldur = 0;
    private final int izbanSeferSaatiDoldur = 1;
    TextView _txtIzbanSeferAciklama;
    String TAG = this.getClass().getSimpleName();
    Switch swAktarma;
    /**
     * Sent as the third argument of every getIzbanTutarHesaplama call, and changed only by the
     * toggle listener.
     */
    Boolean _aktarma = false;
    ToggleButton toggAktarma;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The views and listeners below are set up only when a connection is present; otherwise
        // only the dialog at the end of onCreate is shown.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ulasim_izban_ana);
        // The tabs must be built right after the layout is inflated, because the fare results are
        // written into views inside the second tab.
        setTabWidget();

        //Bağlantı kontrolü
        if (NetworkUtil.isConnecting(this)) {

            // İzban istasyonlarını getirme metodu
            IzbanIstasyonlariGetir();

            _txtIzbanSeferAciklama = (TextView) findViewById(R.id.txtIzbanSeferAciklama);
            _txtIzbanSeferListNeredenHeader = (TextView) findViewById(R.id.txtUlasimIzbanSeferListesiHeaderNereden);
            _txtIzbanSeferListNereyeHeader = (TextView) findViewById(R.id.txtUlasimIzbanSeferListesiHeaderNereye);
            _lstIzbanSeferSaatleri = (ListView) findViewById(R.id.lstIzbanSeferSaatleri);

            //Seferleri listele butonu
            Button btnUlasimIzbanSeferListele = (Button) findViewById(R.id.btnUlasimIzbanSeferListele);
            // Clears the message and the list first, so a stale timetable never stays visible next
            // to a new result or error.
            btnUlasimIzbanSeferListele.setOnClickListener(view -> {
                _txtIzbanSeferAciklama.setText("");
                _lstIzbanSeferSaatleri.setAdapter(null);
                // With equal ids, for example both still on the first station at its default
                // position, no request is made and the same-station message is shown instead.
                if (izbanBaslangicIstasyonValue != izbanVarisIstasyonValue) {
                    //Seferleri Göreceğimiz sayfa değişikliği
                    if (getResources().getDisplayMetrics().densityDpi <= DisplayMetrics.DENSITY_HIGH) {
                        // Screens at or below DENSITY_HIGH (240 dpi) get the timetable in a
                        // separate activity, which receives the two ids as int extras under the
                        // keys izbanNereden and izbanNereye.
                        Intent i = new Intent(this, UlasimIzbanSeferlerActivity.class);
                        i.putExtra("izbanNereden", izbanBaslangicIstasyonValue);
                        i.putExtra("izbanNereye", izbanVarisIstasyonValue);
                        startActivity(i);
                    } else {
                        _txtIzbanSeferListNeredenHeader.setVisibility(View.VISIBLE);
                        _txtIzbanSeferListNereyeHeader.setVisibility(View.VISIBLE);
                        // Resets the static isMarked flag on VapurSeferSaatiEntity before a new
                        // timetable is loaded.
                        VapurSeferSaatiEntity.isMarked = false;
                        IzbanSeferleriniGetir(izbanBaslangicIstasyonValue, izbanVarisIstasyonValue);
                    }
                } else {
                    _txtIzbanSeferAciklama.setText(getResources().getString(R.string.str_IkiIstasyonAyniSecilemez));
                    _lstIzbanSeferSaatleri.setAdapter(null);
                    _txtIzbanSeferListNeredenHeader.setVisibility(View.INVISIBLE);                                                                                                // Metinleri gizliyoruz
                    _txtIzbanSeferListNereyeHeader.setVisibility(View.INVISIBLE);
                }
            });

            //Aktarma varmı diye sor
            toggAktarma = (ToggleButton) findViewById(R.id.toggAktarma);
            // Each toggle change re-requests the fare with type 3, so the figures shown switch
            // back to the MinBakiyeTam/IadeTam values even if another fare button was chosen
            // before.
            toggAktarma.setOnCheckedChangeListener((buttonView, isChecked) -> {
                _aktarma = isChecked;
                IzbanArtiParaHesaplama(3);
            });

        } else { // Bağlantı Yok ise uyarı göster
            // Without a connection no station request is started, and the spinners and list keep
            // no adapter.
            ShowNetworkControlWithBackPressDialog();
        }
    }

    // region IzbanNeredenNereye
    private void IzbanNeredenNereyeGetir(List<IzbanIstasyonEntity> iskeleObject) {

        ListAdapter<IzbanIstasyonEntity> dataAdapter = new ListAdapter<>(
                this, R.layout.ulasim_spinner_rows, iskeleObject);

        spnIzbanNereden = (Spinner) findViewById(R.id.spinnerIzbanNereden);
        spnIzbanNereden.setAdapter(dataAdapter);

        spnIzbanNereden.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                izbanBaslangicIstasyonValue = iskeleObject.get(position).getId();
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spnIzbanNereye = (Spinner) findViewById(R.id.spinnerIzbanNereye);
        spnIzbanNereye.setAdapter(dataAdapter);

        spnIzbanNereye.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                izbanVarisIstasyonValue = iskeleObject.get(position).getId();
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }
    //endregion

    // region Sefer Saatleri Doldur

    /**
     * Seçilen istasyonlar arasındaki sefer saatlerini listeler
     *
     * @param iskeleSeferSaatiObject Sefer saatleri
     */
    private void IzbanSeferleriniDoldur(final IzbanSeferSaatleriEntity iskeleSeferSaatiObject) {

        // List box with data(ArrayList)
        List<IzbanSeferSaatiEntity> myArray = new ArrayList<>();

        IzbanSeferSaatiEntity.isMarked = false;
        int idx = 0;

        for (int i = 0; i < iskeleSeferSaatiObject.getKalkisVarisSaatleri().size(); i++) {
            if (iskeleSeferSaatiObject.getKalkisVarisSaatleri().get(i).saatKontrolu()) {
                idx = i;
            }
            myArray.add(iskeleSeferSaatiObject.getKalkisVarisSaatleri().get(i));
        }

        ListAdapter<IzbanSeferSaatiEntity> myAdapter = new ListAdapter<>(this, R.layout.adapter_ulasim_vapur_seferler, myArray);

        if (iskeleSeferSaatiObject.getKalkisVarisSaatleri() != null) {
            _lstIzbanSeferSaatleri.setAdapter(myAdapter);

            _lstIzbanSeferSaatleri.setSelectionFromTop(idx, 50);

            _txtIzbanSeferListNeredenHeader.setVisibility(View.VISIBLE);
            _txtIzbanSeferListNereyeHeader.setVisibility(View.VISIBLE);
            _txtIzbanSeferListNeredenHeader.setText(iskeleSeferSaatiObject.getBaslangicIstasyonAdi() + " " + getResources().getString(R.string.str_Kalkis));
            _txtIzbanSeferListNereyeHeader.setText(iskeleSeferSaatiObject.getBitisIstasyonAdi() + " " + getResources().getString(R.string.str_Varis));
        } else {
            _txtIzbanSeferAciklama.setText(getResources().getString(R.string.str_IkiIstasyonSeferYok));
            _txtIzbanSeferListNeredenHeader.setVisibility(View.INVISIBLE);
            _txtIzbanSeferListNereyeHeader.setVisibility(View.INVISIBLE);
        }
    }
    //endregion

    @Override
    public void onAsyncTaskPreExecute(final int asyncTaskId, final IBBServiceAsyncTask asyncTask) {
        // Shows a cancelable progress dialog tied to the given IBBServiceAsyncTask.
        showProgressDialogCancelable(asyncTask, R.string.bilgiler_aliniyor, R.string.lutfen_bekleyiniz, true, true);
    }

    @Override
    public void onAsyncTaskPostExecute(final Object result, final int asyncTaskId) {

    }

    /**
     * The progress dialog shown here is hidden in IzbanIstasyonlariGetirCompleted, or when the call
     * fails or returns nothing.
     */
    protected void IzbanIstasyonlariGetir() {
        try {
            showProgressDialogCancelable(R.string.lutfen_bekleyiniz, R.string.lutfen_bekleyiniz, true, true);

            // enqueue runs the request asynchronously, and Retrofit on Android delivers onResponse
            // and onFailure on the main thread, which is why the callbacks can touch views
            // directly.
            RetrofitApiClient.getClient().create(RestInterface.class).getIzbanIstasyonlar().enqueue(new Callback<List<IzbanIstasyonlar>>() {
                @Override
                public void onResponse(Call<List<IzbanIstasyonlar>> call, Response<List<IzbanIstasyonlar>> response) {
                    // A successful but empty list is treated like a failure, so the spinners are
                    // only filled when there is at least one station.
                    if (response.isSuccessful() && response.body() != null && response.body().size() > 0)
                        IzbanIstasyonlariGetirCompleted(response.body());
                    else {
                        hideProgressDialog();
                        Toast.makeText(ctx, "Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<List<IzbanIstasyonlar>> call, Throwable t) {
                    hideProgressDialog();
                    Toast.makeText(ctx, "Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception ex) {
            Log.e(TAG, "IzbanIstasyonlariGetir: ", ex);
            Crashlytics.logException(ex);
        }
    }

    /**
     * Fills both spinners from one adapter over the same list. Each listener maps the selected
     * position back to getIstasyonId of the item at that index, so the list order must match the
     * adapter order.
     */
    protected void IzbanIstasyonlariGetirCompleted(final List<IzbanIstasyonlar> iskeleObject) {

        // Creating adapter for spinner
        ListAdapter<IzbanIstasyonlar> dataAdapter = new ListAdapter<>(
                this, R.layout.ulasim_spinner_rows, iskeleObject);

        spnIzbanNereden = (Spinner) findViewById(R.id.spinnerIzbanNereden);
        spnIzbanNereden.setAdapter(dataAdapter);

        spnIzbanNereden.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                izbanBaslangicIstasyonValue = iskeleObject.get(position).getIstasyonId();
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spnIzbanNereye = (Spinner) findViewById(R.id.spinnerIzbanNereye);
        spnIzbanNereye.setAdapter(dataAdapter);

        spnIzbanNereye.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                izbanVarisIstasyonValue = iskeleObject.get(position).getIstasyonId();
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Hidden only after both spinners are wired, which closes the dialog opened in
        // IzbanIstasyonlariGetir.
        hideProgressDialog();
    }

    /**
     * Sunucudan seferleri getir
     *
     * @param iskeleNereden Kalkış İstasyonu ID
     * @param iskeleNereye  Varış İstasyonu ID
     */
    @SuppressWarnings("Duplicates")
    protected void IzbanSeferleriniGetir(Integer iskeleNereden, Integer iskeleNereye) {
        try {
            showProgressDialogCancelable(R.string.lutfen_bekleyiniz, R.string.lutfen_bekleyiniz, true, true);
            // The two ids are passed as path or query values of getIzbanSeferSaatleri. An empty
            // body goes to the else branch, so the list stays cleared and the fare request is not
            // made.
            RetrofitApiClient.getClient().create(RestInterface.class).getIzbanSeferSaatleri(iskeleNereden, iskeleNereye).enqueue(new Callback<List<IzbanSeferSaatleri>>() {
                @Override
                public void onResponse(Call<List<IzbanSeferSaatleri>> call, Response<List<IzbanSeferSaatleri>> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().size() > 0)
                        IzbanSeferleriniGetirCompleted(response.body());
                    else {
                        hideProgressDialog();
                        Toast.makeText(ctx, "Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<List<IzbanSeferSaatleri>> call, Throwable t) {
                    hideProgressDialog();
                    Toast.makeText(ctx, "Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    /**
     * Returns 0 instead of throwing when the text is not a whole number, so "abc" becomes 0 and is
     * logged under TAG.
     */
    protected Integer ParseIntFromString(String integerString) {
        Integer returnInt = 0;
        try {
            returnInt = Integer.parseInt(integerString);
        } catch (Exception ex) {
            Log.e(TAG, "ParseIntFromString: " + integerString, ex);
        }

        return returnInt;
    }

    /**
     * Copies each departure into a new IzbanSeferSaatleri with times passed through
     * Util.parseTime, and finds the index of the first departure later than the current minute to
     * scroll the list to it.
     */
    protected void IzbanSeferleriniGetirCompleted(final List<IzbanSeferSaatleri> iskeleSeferSaatiObject) {
        ((LinearLayout) findViewById(R.id.llIzbanTabFrame)).setVisibility(View.VISIBLE);
        // List box with data(ArrayList)
        List<IzbanSeferSaatleri> myArray = new ArrayList<>();
        // Stays -1 when no departure of today is after the current time.
        int idx = -1;

        for (int i = 0; i < iskeleSeferSaatiObject.size(); i++) {
            IzbanSeferSaatleri newIzbanSeferSaatleri = new IzbanSeferSaatleri();
            IzbanSeferSaatleri currentIzbanSeferSaatleri = iskeleSeferSaatiObject.get(i);
            newIzbanSeferSaatleri.setHareketIstasyonAdi(currentIzbanSeferSaatleri.getHareketIstasyonAdi());
            newIzbanSeferSaatleri.setHareketIstasyonID(currentIzbanSeferSaatleri.getHareketIstasyonID());
            // The raw text is split on ':' before parseTime reformats it. A value without a colon
            // throws at parts[1], and the catch below only logs it, so that row simply takes no
            // part in choosing idx.
            String tp = currentIzbanSeferSaatleri.getHareketSaati();
            if (!Util.isNullOrEmpty(tp)) {
                try {
                    String[] parts = tp.split(":");
                    Date currentDate = new Date();
                    Calendar ctest2 = Calendar.getInstance();
                    Calendar c2 = Calendar.getInstance();
                    // Both calendars use the Europe/Istanbul zone, so the comparison uses local
                    // clock time there, whatever the device zone is.
                    c2.setTimeZone(TimeZone.getTimeZone("Europe/Istanbul"));
                    ctest2.setTimeZone(TimeZone.getTimeZone("Europe/Istanbul"));
                    ctest2.setTime(currentDate);
                    c2.setTime(currentDate);
                    // Seconds and milliseconds are cleared on the current time as well, so both
                    // sides compare whole minutes. Because the test is strict, a departure in the
                    // current minute is not chosen.
                    c2.set(Calendar.SECOND, 0);
                    c2.set(Calendar.MILLISECOND, 0);
                    // Worked case: tp "14:05" at 13:50 local time sets ctest2 to today
                    // 14:05:00.000, which is later than c2 at 13:50:00.000. If idx is still -1,
                    // this row becomes the selection.
                    if (!parts[0].equals("")) {
                        ctest2.set(Calendar.HOUR_OF_DAY, ParseIntFromString(parts[0]));
                        ctest2.set(Calendar.MINUTE, ParseIntFromString(parts[1]));
                        ctest2.set(Calendar.SECOND, 0);
                        ctest2.set(Calendar.MILLISECOND, 0);
                        // İlk ileri saatli seferi seçili yap
                        if (c2.getTimeInMillis() < ctest2.getTimeInMillis())
                            if (idx == -1)
                                idx = i;
                    }
                } catch (Exception ex) {
                    Log.e(TAG, "IzbanSeferleriniGetirCompletedDate: ", ex);
                }
            }
            // tp is passed on even when it is null or empty, and how that case is formatted is
            // left to Util.parseTime.
            newIzbanSeferSaatleri.setHareketSaati(Util.parseTime(tp));
            newIzbanSeferSaatleri.setVarisSaati(Util.parseTime(currentIzbanSeferSaatleri.getVarisSaati()));
            newIzbanSeferSaatleri.setVarisIstasyonAdi(currentIzbanSeferSaatleri.getVarisIstasyonAdi());
            newIzbanSeferSaatleri.setVarisIstasyonID(currentIzbanSeferSaatleri.getVarisIstasyonID());
            myArray.add(newIzbanSeferSaatleri);
        }

        if (myArray.size() > 0) {
            ListAdapter<IzbanSeferSaatleri> myAdapter = new ListAdapter<>(this, R.layout.adapter_ulasim_vapur_seferler, myArray);
            _lstIzbanSeferSaatleri.setAdapter(myAdapter);
            // Places the chosen departure 50 pixels below the top of the list.
            _lstIzbanSeferSaatleri.setSelectionFromTop(idx, 50);
            _txtIzbanSeferListNeredenHeader.setVisibility(View.VISIBLE);
            _txtIzbanSeferListNereyeHeader.setVisibility(View.VISIBLE);
            // The headers take the station names from the first row only, on the basis that every
            // row of one response shares the same departure and arrival station.
            _txtIzbanSeferListNeredenHeader.setText(myArray.get(0).getHareketIstasyonAdi() + " " + getResources().getString(R.string.str_Kalkis));
            _txtIzbanSeferListNereyeHeader.setText(myArray.get(0).getVarisIstasyonAdi() + " " + getResources().getString(R.string.str_Varis));
        }
        hideProgressDialog();
        // The fare request starts after the timetable is shown and uses type 3, the
        // MinBakiyeTam/IadeTam figures.
        IzbanArtiParaHesaplama(3);
    }


    /**
     * The tab tags and indicator labels are fixed strings, and each tab shows one child layout of
     * the activity view.
     */
    private void setTabWidget() {

        //Getting Reference to Tab Host
        TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);
        tabs.setup();

        //Creating tabs
        TabHost.TabSpec spec = tabs.newTabSpec("Seferler");
        spec.setIndicator("Seferler").setContent(R.id.tab_izbanListe);
        tabs.addTab(spec);


        spec = tabs.newTabSpec("Artı Para");
        spec.setIndicator("Artı Para").setContent(R.id.tab_artiPara);
        tabs.addTab(spec);
    }

    /**
     * Reads the current station ids and _aktarma at call time, so it reflects the latest spinner
     * and toggle state. tip is carried unchanged to the completion method and only picks which
     * deposit and refund figures are shown. Unlike the list requests, it shows no progress dialog.
     */
    protected void IzbanArtiParaHesaplama(int tip) {
        try {
            RetrofitApiClient.getClient().create(RestInterface.class).getIzbanTutarHesaplama(izbanBaslangicIstasyonValue, izbanVarisIstasyonValue, _aktarma).enqueue(new Callback<IzbanTutarHesaplama>() {
                @Override
                public void onResponse(Call<IzbanTutarHesaplama> call, Response<IzbanTutarHesaplama> response) {
                    // Unlike the list requests, any non-null body is accepted here, since the
                    // response is a single object and not a list.
                    if (response.isSuccessful() && response.body() != null)
                        IzbanArtiParaHesaplamaCompleted(response.body(), tip);
                    else
                        Toast.makeText(ctx, "Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Call<IzbanTutarHesaplama> call, Throwable t) {
                    Toast.makeText(ctx, "Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }
    }

    /**
     * Rewrites the whole fare tab from one response: total distance, four fare buttons, and the
     * deposit and refund sentences for the chosen type.
     */
    protected void IzbanArtiParaHesaplamaCompleted(IzbanTutarHesaplama izbanTutarHesaplama, final int tip) {
        TextView txtToplamKm = (TextView) findViewById(R.id.txtIzbanToplamKM);
        Button btnOgrenci = (Button) findViewById(R.id.btnIzbanOgrenci);
        Button btnOgretmen = (Button) findViewById(R.id.btnIzbanOgretmen);
        Button btnTam = (Button) findViewById(R.id.btnIzbanTam);
        Button btnSerbest = (Button) findViewById(R.id.btnIzbanSerbest);
        TextView txtIzbanAciklama = (TextView) findViewById(R.id.txtIzbanAciklama);
        TextView txtIzbanDetay = (TextView) findViewById(R.id.txtIzbanDetay);
        String aciklamaMetni = "";
        String detayMetni = "";

        // Starts from the Tam values, so a tip other than 1 to 4 still shows MinBakiyeTam and
        // IadeTam.
        String minBakiye = String.valueOf(izbanTutarHesaplama.getMinBakiyeTam());
        String iadeBakiye = String.valueOf(izbanTutarHesaplama.getIadeTam());

        // The listeners are set again on every completion. Each click makes a new request whose
        // result re-enters this method with the button's type, for example btnOgretmen gives tip 2
        // and the MinBakiyeOgretmen/IadeOgretmen figures.
        btnOgrenci.setOnClickListener(v -> IzbanArtiParaHesaplama(1));
        btnOgretmen.setOnClickListener(v -> IzbanArtiParaHesaplama(2));
        btnTam.setOnClickListener(v -> IzbanArtiParaHesaplama(3));
        btnSerbest.setOnClickListener(v -> IzbanArtiParaHesaplama(4));

        if (tip == 1) {

            minBakiye = String.valueOf(izbanTutarHesaplama.getMinBakiyeOgrenci());
            iadeBakiye = String.valueOf(izbanTutarHesaplama.getIadeOgrenci());
        }
        if (tip == 2) {

            minBakiye = String.valueOf(izbanTutarHesaplama.getMinBakiyeOgretmen());
            iadeBakiye = String.valueOf(izbanTutarHesaplama.getIadeOgretmen());
        }
        if (tip == 3) {

            minBakiye = String.valueOf(izbanTutarHesaplama.getMinBakiyeTam());
            iadeBakiye = String.valueOf(izbanTutarHesaplama.getIadeTam());
        }

        if (tip == 4) {

            minBakiye = String.valueOf(izbanTutarHesaplama.getMinBakiyeSerbest());
            iadeBakiye = String.valueOf(izbanTutarHesaplama.getIadeSerbest());
        }
        // String.valueOf prints the getter values as they are, with no rounding or currency
        // formatting.
        aciklamaMetni = "Biniş için kartınızda " + minBakiye + " TL bulunması gerekmektedir.";
        detayMetni = "İniş İstasyonunda kartınızdan " + iadeBakiye + " TL blokaj kaldırılacaktır.";
        txtIzbanAciklama.setText(aciklamaMetni);
        txtIzbanDetay.setText(detayMetni);

        // The button labels always show all four fares, whichever type is selected; only the two
        // sentences above depend on tip.
        txtToplamKm.setText("Toplam KM:" + izbanTutarHesaplama.getToplamKm());
        btnOgrenci.setText(getResources().getString(R.string.str_OgrenciUcret) + "\n" + izbanTutarHesaplama.getOgrenciUcret() + " TL");
        btnOgretmen.setText(getResources().getString(R.string.str_OgretmenUcret) + "\n" + izbanTutarHesaplama.getOgretmenUcret() + " TL");
        btnTam.setText(getResources().getString(R.string.str_TamUcret) + "\n" + izbanTutarHesaplama.getTamUcret() + " TL");
        btnSerbest.setText(getResources().getString(R.string.str_PersonelUcret) + "\n" + izbanTutarHesaplama.getSerbestUcret() + " TL");
    }
}
