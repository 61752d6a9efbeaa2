/*
 * Shows the ferry timetable between two piers for one day type picked on the previous screen.
 * onCreate reads pier and day ids plus display names from the launching Intent into fields. If the
 * network check passes, it shows a progress dialog and queues an asynchronous Retrofit request
 * keyed by those ids. The JSON text answer is parsed into list rows, and the list is scrolled to
 * the first departure still ahead of the current Istanbul time. The headers show the passed-in
 * names, and tapping a row toasts its note.
 */
package com.syratec.ulasim;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.syratec.RetroClass.VapurClass.SeferSaatleri;
import com.syratec.adapters.ListAdapter;
import com.syratec.entity.VapurSeferSaatiEntity;
import com.syratec.entity.VapurSeferSaatleriEntity;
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

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UlasimVapurSeferlerActivity extends IbbBaseActivity {
    int neredenValue;
    int nereyeValue;
    int neZamanValue;
    TextView _txtVapurSeferAciklama;
    ListView _lstVapurSeferSaatleri;
    TextView _txtVapurSeferListNeredenHeader;
    TextView _txtVapurSeferListNereyeHeader;
    Spinner spnNereden;
    Spinner spnNereye;
    Spinner spnNeZaman;
    String sNeredenValue;
    String sNereyeValue;
    String sNeZamanValue;

    /**
     * Request ids read from the Intent extras, so onCreate must set them before
     * VapurSeferleriniGetir reads them as call parameters. Being static, they are shared by every
     * instance of this activity.
     */
    private static Integer strNereden;
    private static Integer strNereye;
    private static Integer strNeZaman;

    private final int SeferSaatiDoldur = 0;
    /**
     * Kept so the anonymous Retrofit callbacks can reach the activity, where this would mean the
     * callback object.
     */
    final Activity ctx = this;

    String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ulasim_vapur_seferler);
        _txtVapurSeferAciklama = (TextView) findViewById(R.id.txtVapurSeferAciklama);
        _txtVapurSeferListNeredenHeader = (TextView) findViewById(R.id.txtUlasimVapurSeferListesiHeaderNereden);
        _txtVapurSeferListNereyeHeader = (TextView) findViewById(R.id.txtUlasimVapurSeferListesiHeaderNereye);
        _lstVapurSeferSaatleri = (ListView) findViewById(R.id.lstVapurSeferSaatleri);
        _txtVapurSeferAciklama.setVisibility(View.GONE);
        Activity activity = UlasimVapurSeferlerActivity.this;
        // Missing id extras fall back to 0. A missing name extra stays null, and string
        // concatenation then prints it as null in the header text.
        strNereden = getIntent().getIntExtra("vapurNereden", 0);
        strNereye = getIntent().getIntExtra("vapurNereye", 0);
        strNeZaman = getIntent().getIntExtra("vapurNeZaman", 0);
        sNeZamanValue = getIntent().getStringExtra("vapurNeZamanAdi");
        sNereyeValue = getIntent().getStringExtra("vapurNereyeAdi");
        sNeredenValue = getIntent().getStringExtra("vapurNeredenAdi");
        // The request is only queued when connected. Otherwise the base-class network dialog is
        // shown and no request is made.
        if (NetworkUtil.isConnecting(activity)) {
            showProgressDialogCancelable(R.string.lutfen_bekleyiniz, R.string.lutfen_bekleyiniz, true, true);
            VapurSeferleriniGetir();
        } else {
            ShowNetworkControlWithBackPressDialog();
        }
    }

    /**
     * Fills the list from an entity that already holds parsed times. A null or empty time list
     * toasts and closes the screen. Otherwise every entry is copied into the adapter list, and
     * saat ends as the index of the last entry whose saatKontrolu() returns true: true at 2 and 5
     * gives 5, none gives 0. The list is then scrolled there with a 50 pixel top offset.
     */
    private void vapurSeferleriGetir(VapurSeferSaatleriEntity seferSaati) {
        List<VapurSeferSaatiEntity> veriler = new ArrayList<>();
        // Resets a flag that is static, so it is class-wide rather than per row, before a new list
        // is built.
        VapurSeferSaatiEntity.isMarked = false;
        List<VapurSeferSaatiEntity> lstVapurSeferSaatleri = new ArrayList<>();
        int saat = 0;
        if (seferSaati.getKalkisVarisSaatleri() == null || seferSaati.getKalkisVarisSaatleri().isEmpty()) {
            Toast.makeText(this, "Sefer Bulunamadı", Toast.LENGTH_LONG).show();
            this.finish();
        } else {
            Log.i("Seferler", "null değil");
            for (int i = 0; i < seferSaati.getKalkisVarisSaatleri().size(); i++) {
                if (seferSaati.getKalkisVarisSaatleri().get(i).saatKontrolu())
                    saat = i;

                veriler.add(seferSaati.getKalkisVarisSaatleri().get(i));
            }
            Log.i("Sefer Adedi if", String.valueOf(seferSaati.getKalkisVarisSaatleri().size()));
            ListAdapter adapter = new ListAdapter<VapurSeferSaatiEntity>(this, R.layout.adapter_ulasim_vapur_seferler, veriler);
            if (seferSaati.getKalkisVarisSaatleri() != null) {
                if (seferSaati.getAciklamalar() != null) {
                    _txtVapurSeferAciklama.setVisibility(View.VISIBLE);
                    // Every square bracket is stripped from the string form of the notes before it
                    // is rendered as HTML.
                    _txtVapurSeferAciklama.setText(Html.fromHtml(seferSaati.getAciklamalar().toString().replace("[", "").replace("]", "")));
                }
                _lstVapurSeferSaatleri.setAdapter(adapter);
                _lstVapurSeferSaatleri.setSelectionFromTop(saat, 50);
                _txtVapurSeferListNeredenHeader.setVisibility(View.VISIBLE);
                _txtVapurSeferListNereyeHeader.setVisibility(View.VISIBLE);
                _txtVapurSeferListNeredenHeader.setText(seferSaati.getBaslangicIskeleAdi() + " Kalkış");
                _txtVapurSeferListNereyeHeader.setText(seferSaati.getBitisIskeleAdi() + " Varış");
            } else {
                _txtVapurSeferAciklama.setText("Bu iskeleler arasında sefer bulunmamaktadır...");
                _txtVapurSeferListNeredenHeader.setVisibility(View.INVISIBLE);
                _txtVapurSeferListNereyeHeader.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onAsyncTaskPreExecute(int taskId, IBBServiceAsyncTask task) {
        showProgressDialogCancelable(task, R.string.bilgiler_aliniyor, R.string.lutfen_bekleyiniz, true, false);
    }

    @Override
    public void onAsyncTaskPostExecute(Object result, int taskId) {
        hideProgressDialog();
    }

    /**
     * Queues the timetable request with the three ids. Retrofit runs it off the main thread and,
     * on Android, delivers the callbacks on the main thread, so they can touch views. A successful
     * non-empty body goes to VapurSeferleriniGetirCompleted, which hides the dialog itself.
     */
    protected void VapurSeferleriniGetir() {
        try {

            Call<String> call = RetrofitApiClient.getClient(true)
                    .create(RestInterface.class)
                    .getVapurSaatleriString(strNereden, strNereye, strNeZaman);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        String result = response.body();
                        if (!Util.isNullOrEmpty(result)) {
                            VapurSeferleriniGetirCompleted(result);
                            // Returning here skips the dialog hiding and toast below, which serve
                            // only the unsuccessful or empty cases.
                            return;
                        }
                    }
                    hideProgressDialog();
                    Toast.makeText(ctx, "Sefer Bulunamadı", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Transport or conversion failures log the cause, close the dialog and show
                    // the network dialog.
                    Log.e(TAG, "VapurSeferleriniGetir onFailure: ", t);
                    hideProgressDialog();
                    ShowNetworkControlWithBackPressDialog();
                }
            });
        } catch (Exception e) {
            // Only errors raised while building or queueing the call reach here; they are logged
            // and reported to Crashlytics.
            Log.e(TAG, "VapurSeferleriniGetir: ", e);
            Crashlytics.logException(e);
        }
    }

    /**
     * Expects a JSON array whose first object holds seferSatirlari. Each row needs seferSaatleri
     * with a departure object at index 0 and an arrival object at index 1, plus Aciklama and
     * IptalAciklama strings. A missing key or index throws, and the outer catch logs and reports
     * it, leaving the list unset.
     */
    protected void VapurSeferleriniGetirCompleted(String result) {
        List<SeferSaatleri> saatleri = new ArrayList<>();
        try {
            JSONObject serializedObject = new JSONArray(result).getJSONObject(0);
            JSONArray seferSatiri = serializedObject.getJSONArray("seferSatirlari");
            // index of the first departure later than now, used to scroll the list
            int durak = -1;
            for (int i = 0; i < seferSatiri.length(); i++) {
                JSONObject satir = seferSatiri.getJSONObject(i);
                JSONArray saatler = satir.getJSONArray("seferSaatleri");
                SeferSaatleri seferSaat = new SeferSaatleri();
                String kalkisSaati = saatler.getJSONObject(0).getString("KalkisSaati");
                seferSaat.setAciklama(satir.getString("Aciklama"));
                seferSaat.setIptalAciklama(satir.getString("IptalAciklama"));
                if (!Util.isNullOrEmpty(kalkisSaati)) {
                    try {
                        // For 08:45 this gives 08 and 45, so hour 8 and minute 45. Text without a
                        // colon fails on index 1; the inner catch logs that, and the row is still
                        // added.
                        String[] tempKalkisSaati = kalkisSaati.split(":");
                        Date today = new Date();
                        // Both calendars start from the same instant in the Europe/Istanbul zone,
                        // so only hour and minute differ. Seconds and milliseconds are zeroed on
                        // both: at 14:05:40 a 14:05 departure compares equal, not later, while
                        // 14:20 is later.
                        Calendar calKalkis = Calendar.getInstance();
                        Calendar calBugun = Calendar.getInstance();
                        calBugun.setTimeZone(TimeZone.getTimeZone("Europe/Istanbul"));
                        calKalkis.setTimeZone(TimeZone.getTimeZone("Europe/Istanbul"));
                        calKalkis.setTime(today);
                        calBugun.setTime(today);
                        calBugun.set(Calendar.SECOND, 0);
                        calBugun.set(Calendar.MILLISECOND, 0);
                        // An empty hour part, as in :30, skips the comparison.
                        if (!tempKalkisSaati[0].equals("")) {
                            calKalkis.set(Calendar.HOUR_OF_DAY, ParseIntFromString(tempKalkisSaati[0]));
                            calKalkis.set(Calendar.MINUTE, ParseIntFromString(tempKalkisSaati[1]));
                            calKalkis.set(Calendar.SECOND, 0);
                            calKalkis.set(Calendar.MILLISECOND, 0);
                            // With now at 14:05 and rows departing 13:30, 14:20 and 15:00, durak
                            // becomes 1. The durak == -1 check stops later rows from replacing it,
                            // and it stays -1 when no row is later than now.
                            if (calBugun.getTimeInMillis() < calKalkis.getTimeInMillis() && durak == -1) {
                                durak = i;
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "VapurSeferleriniGetirCompletedDate: ", e);
                    }
                }
                // Times are stored through Util.parseTime whether or not the comparison above ran.
                seferSaat.setKalkisSaati(Util.parseTime(kalkisSaati));
                String varisSaati = saatler.getJSONObject(1).getString("VarisSaati");
                seferSaat.setVarisSaati(Util.parseTime(varisSaati));
                saatleri.add(seferSaat);
            }
            // One list item per parsed row. The list scrolls to durak with a 50 pixel top offset.
            ListAdapter adapterArrayList = new ListAdapter<SeferSaatleri>(UlasimVapurSeferlerActivity.this, R.layout.ulasim_vapur_seferler, saatleri);
            _lstVapurSeferSaatleri.setAdapter(adapterArrayList);
            _lstVapurSeferSaatleri.setSelectionFromTop(durak, 50);
            // A tap toasts the row's note only when it is non-empty.
            _lstVapurSeferSaatleri.setOnItemClickListener((parent, view, position, id) -> {
                SeferSaatleri sefSaat = (SeferSaatleri) adapterArrayList.getItem(position);
                if (sefSaat != null && !Util.isNullOrEmpty(sefSaat.getAciklama())) {
                    Toast.makeText(ctx, sefSaat.getAciklama(), Toast.LENGTH_SHORT).show();
                }
            });
            _txtVapurSeferListNeredenHeader.setVisibility(View.VISIBLE);
            _txtVapurSeferListNereyeHeader.setVisibility(View.VISIBLE);
            _txtVapurSeferListNeredenHeader.setText(sNeredenValue + " Kalkış");
            _txtVapurSeferListNereyeHeader.setText(sNereyeValue + " Varış");
            // The dialog is hidden last, after the list and headers are set.
            hideProgressDialog();
        } catch (Exception e) {
            Log.e(TAG, "VapurSeferleriniGetirCompleted: ", e);
            Crashlytics.logException(e);
        }
    }

    /**
     * Parses the whole string with Integer.parseInt and returns 0 when that fails. For example, 08
     * gives 8 and 8a gives 0.
     */
    protected Integer ParseIntFromString(String tempKalkisSaati) {
        Integer toInteger = 0;
        try {
            return toInteger = Integer.parseInt(tempKalkisSaati);
        } catch (Exception e) {
            Log.e(TAG, "ParseIntFromString: " + tempKalkisSaati, e);
            return (0);
        }
    }
}
