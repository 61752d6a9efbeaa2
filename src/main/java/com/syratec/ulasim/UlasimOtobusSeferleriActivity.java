/*
 * Shows the departure timetable of one bus line in two tabs, one per direction, with a spinner
 * that picks the weekday, Saturday or Sunday schedule. onCreate decodes the line from the
 * launching Intent, opens a progress dialog, builds the tabs and the spinner, and requests the
 * line's times. Each spinner selection requests the times for that schedule instead. Both Retrofit
 * responses pass through EshotHareketSaatleriGetirCompleted into SetTabsForListviews, which splits
 * each row into outbound and return entries, scrolls each list to the next departure and closes
 * the dialog. The decoded line in hat is shared by every step and must be set before the tabs or
 * spinner are built.
 */
package com.syratec.ulasim;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.syratec.RetroClass.EshotHareketSaatleri;
import com.syratec.RetroClass.EshotHareketSaatleriYon;
import com.syratec.RetroClass.EshotHatlar;
import com.syratec.adapters.ListAdapter;
import com.syratec.entity.HareketSaatiEntity;
import com.syratec.entity.HareketSaatiTekYonEntity;
import com.syratec.entity.TarifeEntity;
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

public class UlasimOtobusSeferleriActivity extends IbbBaseActivity {

    private final int tarife_getir_processId = 0;
    private final int hareket_saati_getir_processId = 1;
    private final int dilId = 1;
    /**
     * Log tag taken from the runtime class name, so a subclass logs under its own name.
     */
    String TAG = this.getClass().getSimpleName();
    /**
     * Set once in onCreate from the "hat" extra; the tab labels, the title and every request read
     * it.
     */
    private EshotHatlar hat = null;
    /**
     * Holds the schedule last chosen in the spinner.
     */
    private TarifeEntity tarife = null;
    /**
     * Counts completed async tasks so that onAsyncTaskPostExecute can close the progress dialog
     * only after several have finished. It is never reset.
     */
    private int progressBarIslemSayisi = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ulasim_otobus_seferleri);

        Intent intent = getIntent();
        String hatJson = intent.getStringExtra("hat");
        // The extra must be a JSON line object. If it is missing, hat is null and the calls below
        // that read it throw.
        hat = new Gson().fromJson(hatJson, EshotHatlar.class); //Seçili hattı aldık

        // The dialog stays up until SetTabsForListviews finishes, a request fails, or
        // onAsyncTaskPostExecute reaches its count.
        showProgressDialogCancelable(R.string.lutfen_bekleyiniz, R.string.lutfen_bekleyiniz, true, true);
        // Both this call and the spinner setup read hat, so they must come after it is decoded.
        setTabWidget();
        spinnerTarifeDoldur();

        // Asks for all of the line's times without a schedule. The spinner listener later asks
        // again with the chosen schedule, and whichever response arrives last fills the lists.
        EshotHareketSaatleriGetir(hat.getHatNo());

        String acilacakBaslik = hat.getAdi();
        TextView textViewBaslik = (TextView) findViewById(R.id.textViewBaslik);
        textViewBaslik.setText(hat.getHatNo() + " : " + Util.toTitleCase(acilacakBaslik));

        TextView txtAciklama = (TextView) findViewById(R.id.txtOtobusAciklama);
        if (!Util.isNullOrEmpty(hat.getAciklama())) {
            txtAciklama.setText(hat.getAciklama());
            txtAciklama.setVisibility(View.VISIBLE);
        } else {
            txtAciklama.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAsyncTaskPostExecute(Object object, int processId){
        // The counter goes from 0 to 1 on the first call and from 1 to 2 on the second. The dialog
        // is hidden on the third and each later call.
        if (progressBarIslemSayisi == 2) {
            hideProgressDialog();
        } else {
            progressBarIslemSayisi++;
        }
    }

    @Override
    public void onAsyncTaskPreExecute(int i, IBBServiceAsyncTask ibbServiceAsyncTask) {

    }

    /**
     * Builds a fixed three-item schedule list with ids 1 to 3 and preselects the entry that
     * matches today's weekday.
     */
    private void spinnerTarifeDoldur() {
        List<TarifeEntity> tarifeler = new ArrayList<TarifeEntity>();

        TarifeEntity tarifeHaftaici = new TarifeEntity();
        tarifeHaftaici.setAdi("Haftaiçi");
        tarifeHaftaici.setTarifeId(1);
        tarifeler.add(tarifeHaftaici);
        TarifeEntity tarifeCumartesi = new TarifeEntity();
        tarifeCumartesi.setAdi("Cumartesi");
        tarifeCumartesi.setTarifeId(2);
        tarifeler.add(tarifeCumartesi);
        TarifeEntity tarifePazar = new TarifeEntity();
        tarifePazar.setAdi("Pazar");
        tarifePazar.setTarifeId(3);
        tarifeler.add(tarifePazar);

        // Uses the device's default time zone, unlike the fixed Istanbul zone in
        // SetTabsForListviews.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        final ListAdapter<TarifeEntity> adapter = new ListAdapter<TarifeEntity>(this, R.layout.ulasim_spinner_rows, tarifeler);

        Spinner spinner = (Spinner) findViewById(R.id.spinnerTarife);
        spinner.setAdapter(adapter);

        // The selection index follows the order the items were added: Saturday gives 1
        // (Cumartesi), Sunday gives 2 (Pazar), and Monday to Friday give 0 (Haftaiçi).
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        switch (dayOfWeek) {
            case Calendar.SATURDAY:
                spinner.setSelection(1);
                break;
            case Calendar.SUNDAY:
                spinner.setSelection(2);
                break;
            default:
                spinner.setSelection(0);
                break;
        }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Stores the picked schedule before requesting, so the field always matches the
                // latest request.
                tarife = adapter.getItem(position);

                // With no connection nothing is requested and the lists keep whatever they showed
                // before.
                Boolean networkConnection = NetworkUtil.isConnecting(UlasimOtobusSeferleriActivity.this);
                if (networkConnection) {
                    EshotHareketSaatleriTarifeyeGoreGetir(hat.getHatNo(), tarife.getTarifeId());
                } else {
                    Toast.makeText(UlasimOtobusSeferleriActivity.this, R.string.str_InternetBaglantiniziAcin, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Builds outbound entries from getGidis and return entries from getDonus, skipping null times.
     * Each index is the position of the last entry whose saatKontrolu returned true, or 0 if none
     * did.
     */
    private void setListViewInTabs(ArrayList<HareketSaatiEntity> hareketSaatleri) {
        int kalkis1Index = 0;
        int kalkis2Index = 0;
        ArrayList<HareketSaatiTekYonEntity> kalkis1 = new ArrayList<HareketSaatiTekYonEntity>();
        ArrayList<HareketSaatiTekYonEntity> kalkis2 = new ArrayList<HareketSaatiTekYonEntity>();
        // The static isMarked flag is cleared before each direction's pass, because it is shared
        // by every HareketSaatiTekYonEntity.
        HareketSaatiTekYonEntity.isMarked = false;
        for (HareketSaatiEntity hareketSaatiEntity : hareketSaatleri) {
            if (hareketSaatiEntity.getGidis() != null) {
                HareketSaatiTekYonEntity hareketSaati = new HareketSaatiTekYonEntity();
                hareketSaati.setKalkisSaati(hareketSaatiEntity.getGidis());
                if (hareketSaati.saatKontrolu())
                    kalkis1Index = kalkis1.size();
                kalkis1.add(hareketSaati);
            }
        }
        HareketSaatiTekYonEntity.isMarked = false;
        for (HareketSaatiEntity hareketSaatiEntity : hareketSaatleri) {
            if (hareketSaatiEntity.getDonus() != null) {
                HareketSaatiTekYonEntity hareketSaati = new HareketSaatiTekYonEntity();
                hareketSaati.setKalkisSaati(hareketSaatiEntity.getDonus());
                if (hareketSaati.saatKontrolu())
                    kalkis2Index = kalkis2.size();
                kalkis2.add(hareketSaati);
            }
        }
        ListView listViewKalkis = (ListView) findViewById(R.id.listViewKalkis1);
        // The lists are crossed on purpose: listViewKalkis1 gets the return times and
        // listViewKalkis2 gets the outbound times. This matches the tab content mapping in
        // setTabWidget.
        ListAdapter<HareketSaatiTekYonEntity> hareketSaatleriListeAdaptoru = new ListAdapter<HareketSaatiTekYonEntity>(this, R.layout.ulasim_list_otobus_saat_rows, kalkis2);
        listViewKalkis.setAdapter(hareketSaatleriListeAdaptoru);
        // Puts the chosen row 120 pixels below the top of the list instead of flush with it.
        listViewKalkis.setSelectionFromTop(kalkis2Index, 120);

        ListView listViewKalkis2 = (ListView) findViewById(R.id.listViewKalkis2);
        ListAdapter<HareketSaatiTekYonEntity> hareketSaatleriListeAdaptoru2 = new ListAdapter<HareketSaatiTekYonEntity>(this, R.layout.ulasim_list_otobus_saat_rows, kalkis1);
        listViewKalkis2.setAdapter(hareketSaatleriListeAdaptoru2);
        listViewKalkis2.setSelectionFromTop(kalkis1Index, 120);
    }

    private void setTabWidget() {
        // Tab Host oluşturma
        TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // A TabHost found by id, rather than one owned by a TabActivity, needs setup() before
        // addTab.
        tabHost.setup();

        // Tab1 oluşturma
        TabSpec spec1 = tabHost.newTabSpec("tabKalkis1");
        // The first tab is labelled with the line's start stop and shows listViewKalkis2, which
        // holds the outbound (gidis) times.
        spec1.setIndicator(hat.getHatBaslangic() + " " + getResources().getString(R.string.str_Kalkis)).setContent(R.id.listViewKalkis2);

        // Tab2 oluşturma
        TabSpec spec2 = tabHost.newTabSpec("tabKalkis2");
        // The second tab is labelled with the line's end stop and shows listViewKalkis1, which
        // holds the return (donus) times.
        spec2.setIndicator(hat.getHatBitis() + " " + getResources().getString(R.string.str_Kalkis)).setContent(R.id.listViewKalkis1);

        tabHost.addTab(spec1);
        tabHost.addTab(spec2);

        // Tablar ortalama
        TextView tv1 = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
        // Each tab's title view is found through the tab widget's children, so this only works
        // after both tabs are added.
        tv1.setGravity(Gravity.CENTER);
        TextView tv2 = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
        tv2.setGravity(Gravity.CENTER);

        tabHost.setCurrentTab(0);
    }

    /**
     * Requests every departure of the line without a schedule filter.
     */
    protected void EshotHareketSaatleriGetir(Integer hatno) {
        try {
            RestInterface apiService = RetrofitApiClient.getClient().create(RestInterface.class);
            Call<List<EshotHareketSaatleri>> call = apiService.getEshotHareketSaatleri(hatno);

            call.enqueue(new Callback<List<EshotHareketSaatleri>>() {

                @Override
                public void onResponse(Call<List<EshotHareketSaatleri>> call, Response<List<EshotHareketSaatleri>> response) {
                    // A null body, for example on a non-success status, is skipped. In that case
                    // the dialog stays open until another path closes it.
                    List<EshotHareketSaatleri> eshotHareketSaatleriList = response.body();
                    if (eshotHareketSaatleriList != null) {
                        EshotHareketSaatleriGetirCompleted(eshotHareketSaatleriList);
                    }

                }

                @Override
                public void onFailure(Call<List<EshotHareketSaatleri>> call, Throwable t) {
                    Log.e(TAG, "EshotHareketSaatleriGetirHat: ", t);
                    // A transport failure closes the dialog and asks the user to turn on their
                    // connection.
                    hideProgressDialog();
                    Toast.makeText(UlasimOtobusSeferleriActivity.this, R.string.str_InternetBaglantiniziAcin, Toast.LENGTH_LONG).show();
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "EshotHareketSaatleriGetirHat: ", e);
            Crashlytics.log(e.getMessage());
        }
    }

    /**
     * Same flow as the one-argument request, but filtered by the schedule id (1 to 3) chosen in
     * the spinner.
     */
    protected void EshotHareketSaatleriTarifeyeGoreGetir(Integer hatno, Integer tarifeId) {
        try {
            RestInterface apiService = RetrofitApiClient.getClient().create(RestInterface.class);
            Call<List<EshotHareketSaatleri>> call = apiService.getEshotHareketSaatleri(hatno, tarifeId);

            call.enqueue(new Callback<List<EshotHareketSaatleri>>() {

                @Override
                public void onResponse(Call<List<EshotHareketSaatleri>> call, Response<List<EshotHareketSaatleri>> response) {
                    List<EshotHareketSaatleri> eshotHareketSaatleriList = response.body();
                    if (eshotHareketSaatleriList != null) {
                        EshotHareketSaatleriGetirCompleted(eshotHareketSaatleriList);
                    }
                }

                @Override
                public void onFailure(Call<List<EshotHareketSaatleri>> call, Throwable t) {
                    Log.e(TAG, "EshotHareketSaatleriGetirHatTarife: ", t);
                    hideProgressDialog();
                    Toast.makeText(UlasimOtobusSeferleriActivity.this, R.string.str_InternetBaglantiniziAcin, Toast.LENGTH_LONG).show();
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "EshotHareketSaatleriGetirHatTarife: ", e);
            Crashlytics.log(e.getMessage());
        }
    }

    /**
     * Requests one direction's times. Its success handler EshotHareketSaatleriGetirYonCompleted
     * does nothing, and failures are ignored.
     */
    protected void EshotHareketSaatleriGetir(Integer hatno, Integer tarifeId, Integer yön) {
        try {
            RestInterface apiService = RetrofitApiClient.getClient().create(RestInterface.class);
            Call<List<EshotHareketSaatleriYon>> call = apiService.getEshotHareketSaatleri(hatno, tarifeId, yön);

            call.enqueue(new Callback<List<EshotHareketSaatleriYon>>() {

                @Override
                public void onResponse(Call<List<EshotHareketSaatleriYon>> call, Response<List<EshotHareketSaatleriYon>> response) {
                    List<EshotHareketSaatleriYon> eshotHareketSaatleriYonList = response.body();
                    if (eshotHareketSaatleriYonList != null) {
                        EshotHareketSaatleriGetirYonCompleted(eshotHareketSaatleriYonList);
                    }
                }

                @Override
                public void onFailure(Call<List<EshotHareketSaatleriYon>> call, Throwable t) {

                }
            });

        } catch (Exception e) {
            Log.e(TAG, "EshotHareketSaatleriGetirHatTarife: ", e);
            Crashlytics.log(e.getMessage());
        }
    }

    /**
     * With a null list it shows a "no trips" toast and clears both lists by detaching their
     * adapters.
     */
    protected void EshotHareketSaatleriGetirCompleted(List<EshotHareketSaatleri> next) {
        if (next != null) {
            SetTabsForListviews(next);
        } else {
            Toast.makeText(this, "Sefer Bulunamadı", Toast.LENGTH_LONG).show();
            ListView listViewKalkis = (ListView) findViewById(R.id.listViewKalkis1);
            ListView listViewKalkis2 = (ListView) findViewById(R.id.listViewKalkis2);
            listViewKalkis.setAdapter(null);
            listViewKalkis2.setAdapter(null);
        }
    }

    protected void EshotHareketSaatleriGetirYonCompleted(List<EshotHareketSaatleriYon> next) {

    }

    /**
     * Turns each row into a pair of entries, one per direction, so row i sits at index i in both
     * lists. For each direction it finds the first row whose time today is strictly after the
     * current minute and scrolls to it.
     */
    protected void SetTabsForListviews(List<EshotHareketSaatleri> next) {
        // Stays -1 when no departure in that direction is later than now.
        int kalkis1Index = -1;
        int kalkis2Index = -1;
        ArrayList<EshotHareketSaatleriYon> kalkis1 = new ArrayList<EshotHareketSaatleriYon>();
        ArrayList<EshotHareketSaatleriYon> kalkis2 = new ArrayList<EshotHareketSaatleriYon>();

        for (int i = 0; i < next.size(); i++) {
            EshotHareketSaatleri eshotHareketSaatleri = next.get(i);
            EshotHareketSaatleriYon EshotHareketSaatleriYonGidis = new EshotHareketSaatleriYon();
            EshotHareketSaatleriYon EshotHareketSaatleriYonDonus = new EshotHareketSaatleriYon();

            EshotHareketSaatleriYonDonus.setBisikletliMi(eshotHareketSaatleri.getBisikletliMiDonus());
            EshotHareketSaatleriYonGidis.setBisikletliMi(eshotHareketSaatleri.getBisikletliMiGidis());

            EshotHareketSaatleriYonDonus.setEngelliMi(eshotHareketSaatleri.getEngelliMiDonus());
            EshotHareketSaatleriYonGidis.setEngelliMi(eshotHareketSaatleri.getEngelliMiGidis());

            EshotHareketSaatleriYonDonus.setElektrikliMi(eshotHareketSaatleri.getElektrikliMiDonus());
            EshotHareketSaatleriYonGidis.setElektrikliMi(eshotHareketSaatleri.getElektrikliMiGidis());

            String kalkisSaati2 = eshotHareketSaatleri.getDonus();
            String kalkisSaati1 = eshotHareketSaatleri.getGidis();

            // A time such as "14:20" splits into ["14", "20"]. An empty string gives [""], which
            // skips the time comparison below.
            String[] parts1 = kalkisSaati1.split(":");
            String[] parts2 = kalkisSaati2.split(":");

            try {
                Date now = new Date();
                Calendar calendar = Calendar.getInstance();
                Calendar calendar2 = Calendar.getInstance();
                Calendar calendar3 = Calendar.getInstance();
                // All three calendars use Istanbul time, so "now" and the departure times are
                // compared in the same zone whatever the device's setting.
                calendar2.setTimeZone(TimeZone.getTimeZone("Europe/Istanbul"));
                calendar.setTimeZone(TimeZone.getTimeZone("Europe/Istanbul"));
                calendar3.setTimeZone(TimeZone.getTimeZone("Europe/Istanbul"));
                calendar.setTime(now);
                calendar2.setTime(now);
                // Now is cut to the whole minute, so a departure at the current minute counts as
                // already gone. For example, at 14:05:37 with departures 13:50, 14:05 and 14:20,
                // the index becomes 2 (the 14:20 row).
                calendar2.set(Calendar.SECOND, 0);
                calendar2.set(Calendar.MILLISECOND, 0);

                if (!parts1[0].equals("")) {
                    // A non-numeric hour or minute becomes 0 through ParseIntFromString. A value
                    // without ":" throws on parts1[1] and lands in the catch block.
                    calendar.set(Calendar.HOUR_OF_DAY, ParseIntFromString(parts1[0]));
                    calendar.set(Calendar.MINUTE, ParseIntFromString(parts1[1]));
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    // The kalkis1Index == -1 test keeps only the first later departure. This
                    // relies on the rows arriving in time order.
                    if ((calendar2.getTimeInMillis() < calendar.getTimeInMillis()) && kalkis1Index == -1) {
                        kalkis1Index = i;
                    }
                }

                EshotHareketSaatleriYonGidis.setSaat(eshotHareketSaatleri.getGidis());

                // The return calendar is reset to now on its own, so the outbound parse cannot
                // leak into it.
                calendar3.setTime(now);
                if (!parts2[0].equals("")) {
                    calendar3.set(Calendar.HOUR_OF_DAY, ParseIntFromString(parts2[0]));
                    calendar3.set(Calendar.MINUTE, ParseIntFromString(parts2[1]));
                    calendar3.set(Calendar.SECOND, 0);
                    calendar3.set(Calendar.MILLISECOND, 0);
                    if ((calendar2.getTimeInMillis() < calendar3.getTimeInMillis()) && kalkis2Index == -1) {
                        kalkis2Index = i;
                    }
                }
                EshotHareketSaatleriYonDonus.setSaat(eshotHareketSaatleri.getDonus());

            } catch (Exception e) {
                Log.e(TAG, "SetTabsForListviews: ", e);
                EshotHareketSaatleriYonDonus.setSaat(eshotHareketSaatleri.getDonus());
                EshotHareketSaatleriYonGidis.setSaat(eshotHareketSaatleri.getGidis());

            }

            kalkis1.add(EshotHareketSaatleriYonGidis);
            kalkis2.add(EshotHareketSaatleriYonDonus);
        }

        ListView listViewKalkis = (ListView) findViewById(R.id.listViewKalkis1);
        ListAdapter<EshotHareketSaatleriYon> hareketSaatleriListeAdaptoru = new ListAdapter<EshotHareketSaatleriYon>(this, R.layout.ulasim_list_otobus_rows, kalkis2);
        listViewKalkis.setAdapter(hareketSaatleriListeAdaptoru);
        // With no offset, the next departure sits at the very top of each list.
        listViewKalkis.setSelectionFromTop(kalkis2Index, 0);

        ListView listViewKalkis2 = (ListView) findViewById(R.id.listViewKalkis2);
        ListAdapter<EshotHareketSaatleriYon> hareketSaatleriListeAdaptoru2 = new ListAdapter<EshotHareketSaatleriYon>(this, R.layout.ulasim_list_otobus_rows, kalkis1);
        listViewKalkis2.setAdapter(hareketSaatleriListeAdaptoru2);
        listViewKalkis2.setSelectionFromTop(kalkis1Index, 0);

        // Closing the dialog here means a successful response does not depend on the
        // onAsyncTaskPostExecute counter.
        hideProgressDialog();
    }

    /**
     * Returns 0 instead of throwing when parsing fails. For example, "07" gives 7, while " 7", ""
     * or null give 0 because Integer.parseInt does not trim spaces.
     */
    protected Integer ParseIntFromString(String value) {
        Integer result = 0;
        try {
            result = Integer.parseInt(value);
        } catch (Exception e) {
            Log.e(TAG, "ParseIntFromString: " + value, e);
        }
        return result;
    }
}
