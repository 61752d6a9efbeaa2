/*
 * Lets the user choose an ArabaliVapurIskeleler entry from a spinner, then shows departure time
 * and capacity figures for a current and a next ArabaliVapur record in two tabs. onCreate enqueues
 * the list request, builds the tabs and wires the button. The list response fills the spinner,
 * whose selection is kept in secilenIskele. A button click requests capacity for that entry's id.
 * The capacity body arrives as a JSON string, is parsed into two entities and is bound to the tab
 * views. A progress dialog is shown before each request and is hidden by its callbacks.
 */
package com.syratec.ulasim;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.syratec.RetroClass.ArabaliVapurIskeleler;
import com.syratec.adapters.ListAdapter;
import com.syratec.entity.ArabaliVapurEntity;
import com.syratec.entity.ArabaliVapurKapasiteEntity;
import com.syratec.entity.BirSonrakiArabaliVapurEntity;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.izmirbuyuksehirbelediyesi.IbbBaseActivity;
import com.syratec.izmirbuyuksehirbelediyesi.R;
import com.syratec.util.RestInterface;
import com.syratec.util.RetrofitApiClient;
import com.syratec.util.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UlasimArabaliVapurKapasiteActivity extends IbbBaseActivity {
	
	String TAG = getClass().getSimpleName();
	/**
	 * Same object as this; CheckResult uses it as the owner of its alert dialogs.
	 */
	private Activity currentActivity;
	private Spinner spnIskeleListe;
    private Button btnGoster;
    /**
     * Last spinner selection; null until the spinner reports one, and the button ignores clicks
     * while it is null.
     */
    private ArabaliVapurIskeleler secilenIskele;
    /**
     * Fixed notice text placed above the tabs each time capacity is bound; it does not depend on
     * the chosen entry.
     */
    String iskeleAdiAciklama = "1 Ağustos 2019 tarihinden itibaren Arabalı Vapur geçişlerinde, arabada içinde bulunan sürücü dışındaki yolculardan 1 TL ücret alınmasına başlanacaktır. Siz değerli hemşehrilerimize önemle duyurulur";

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ulasim_arabali_vapur_kapasite);
		currentActivity = this;

        // The request is only enqueued here; its callback uses spnIskeleListe, which is assigned
        // below, so that callback must not run before onCreate returns.
        IskeleleriGetir();
        setTabWidget();

        spnIskeleListe = (Spinner) findViewById(R.id.spinnerVapurIskeleList);
        btnGoster = (Button) findViewById(R.id.btnUlasimArabaliVapurKapasiteGoster);

        // Clicking before a selection exists does nothing, so no capacity request is sent without
        // an id.
        btnGoster.setOnClickListener(v -> {
            if (secilenIskele == null)
                return;
            ArabaliVapurSaatleriniGetir(Integer.valueOf(secilenIskele.getIskeleIdField()));
        });
	}

    /**
     * These hooks serve IBBServiceAsyncTask requests; the Retrofit requests in this class show and
     * hide the dialog themselves.
     */
    @Override
    public void onAsyncTaskPreExecute(int taskId, IBBServiceAsyncTask asyncTask){
        showProgressDialogCancelable(asyncTask,R.string.bilgiler_aliniyor, R.string.lutfen_bekleyiniz, true, true);
    }

    /**
     * Maps a request result to an alert: an Exception shows ShowAlertDialog with arguments 1, 2,
     * null shows it with 1, 1, and any other value shows nothing.
     */
    protected void CheckResult(Object result){
        if(result != null){//sonuç exception dönerse hata
            if(result instanceof  Exception){
                ShowAlertDialog(currentActivity, 1, 2,false,false);
            }
        }
        else{//sonuç null dönerse sunucuda hata
            ShowAlertDialog(currentActivity, 1, 1,false,false);
        }
    }

    @Override
    public void onAsyncTaskPostExecute(Object result, int taskId){
        hideProgressDialog();
    }

    /**
     * Fills the same views as ArabaliVapurSaatleriniGetirBindToGridview, but takes both records
     * from one ArabaliVapurKapasiteEntity.
     */
    private void setArabaliVapurKapasite(ArabaliVapurKapasiteEntity vapurKapasite) {
        LinearLayout fl = (LinearLayout) findViewById(R.id.lnrLytArabaluVapurTabFrame);
        // The frame is made visible here, so the tabs appear only once data is bound.
        fl.setVisibility(View.VISIBLE);

        TextView txtArabaliVapurIskeleAciklama = (TextView)findViewById(R.id.txt_ArabaliVapurIskeleTitle);
        txtArabaliVapurIskeleAciklama.setText(iskeleAdiAciklama);
        txtArabaliVapurIskeleAciklama.setVisibility(View.VISIBLE);

        TextView txtSimdikiVapurKalkis = (TextView) findViewById(R.id.txt_simdikiVapurKalkis);
        TextView txtSimdikiVapurToplamKapasite = (TextView) findViewById(R.id.txt_simdikiVapurKapasite);
        TextView txtSimdikiVapurKalanKapasite = (TextView) findViewById(R.id.txt_simdikiVapurKalan);

        // Both nested records must be non-null; either missing throws NullPointerException at its
        // first getter call.
        ArabaliVapurEntity vapur = vapurKapasite.getArabaliVapur();
        txtSimdikiVapurKalanKapasite.setText(vapur.getKalanKapasite());
        txtSimdikiVapurKalkis.setText(vapur.getKalkisSaati());
        txtSimdikiVapurToplamKapasite.setText(vapur.getToplamKapasite());

        BirSonrakiArabaliVapurEntity  birSonrakiVapur = vapurKapasite.getBirSonrakiArabaliVapur();

        TextView txtBirSonrakiVapurKalkis = (TextView) findViewById(R.id.txt_birSonrakiVapurKalkis);
        TextView txtBirSonrakiVapurToplamKapasite = (TextView) findViewById(R.id.txt_birSonrakiVapurKapasite);

        txtBirSonrakiVapurKalkis.setText(birSonrakiVapur.getKalkisSaati());
        txtBirSonrakiVapurToplamKapasite.setText(birSonrakiVapur.getToplamKapasite());
    }

    /**
     * Builds two tabs whose tag and indicator share one string and whose content is a view already
     * in the layout.
     */
    private void setTabWidget(){
        TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup() must run before addTab on a TabHost that is found by id rather than provided by
        // a TabActivity.
        tabHost.setup();

        TabHost.TabSpec tab1 = tabHost.newTabSpec(getResources().getString(R.string.str_simdikiVapur));
        tab1.setIndicator(getResources().getString(R.string.str_simdikiVapur)).setContent(R.id.tab_arabaliVapurSimdiki);
        tabHost.addTab(tab1);
        TabHost.TabSpec tab2 = tabHost.newTabSpec(getResources().getString(R.string.str_birsonrakiVapur));
        tab2.setIndicator(getResources().getString(R.string.str_birsonrakiVapur)).setContent(R.id.tab_arabaliVapurBirSonraki);
        tabHost.addTab(tab2);
    }

    /**
     * The progress dialog is hidden in IskeleleriGetirCompleted, or when the call fails or returns
     * no entries.
     */
    protected void IskeleleriGetir(){
        showProgressDialogCancelable(R.string.lutfen_bekleyiniz,R.string.lutfen_bekleyiniz, true, true);
        try
        {
            // Retrofit Version
            Retrofit retrofit = RetrofitApiClient.getClient();
            final RestInterface api = retrofit.create(RestInterface.class);

            Call<List<ArabaliVapurIskeleler>> iskelelerCall = api.getArabaliVapurIskeleler();

            // enqueue returns at once, so the dialog stays up until one of the callbacks below
            // hides it.
            iskelelerCall.enqueue(new Callback<List<ArabaliVapurIskeleler>>() {
                @Override
                public void onResponse(Call<List<ArabaliVapurIskeleler>> call, final Response<List<ArabaliVapurIskeleler>> response) {
                    if(response.isSuccessful()) {
                        final List<ArabaliVapurIskeleler> iskeleler = response.body();

                        // A null or empty body only hides the dialog: the spinner is left as it
                        // was, and no toast is shown.
                        if(iskeleler != null && iskeleler.size() > 0)
                            IskeleleriGetirCompleted(iskeleler);
                        else
                            hideProgressDialog();
                    } else
                        hideProgressDialog();
                }
                // Only a transport failure shows the toast; a non-2xx status above closes the
                // dialog silently.
                @Override
                public void onFailure(Call<List<ArabaliVapurIskeleler>> call, Throwable t) {
                    hideProgressDialog();
                    Toast.makeText(UlasimArabaliVapurKapasiteActivity.this, "Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception ex){
            Log.e(TAG, "IskeleleriGetir", ex);
            Crashlytics.logException(ex);
        }
    }

    /**
     * Binds the list to the spinner. The listener closes over the same list, so the spinner
     * position is used directly as the list index.
     */
    protected void IskeleleriGetirCompleted(final List<ArabaliVapurIskeleler> iskeleler){

        ListAdapter<ArabaliVapurIskeleler>iskeleListAdapter = new ListAdapter<ArabaliVapurIskeleler>(this, R.layout.ulasim_spinner_rows, iskeleler);
        spnIskeleListe.setAdapter(iskeleListAdapter);

        // The dialog is hidden after the adapter is set, so the spinner is already filled when the
        // dialog closes.
        hideProgressDialog();

        spnIskeleListe.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                secilenIskele = iskeleler.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

	/**
	 * Requests capacity for one entry id. The client is built with getClient(true), unlike the
	 * list request, and the body arrives as a String that is parsed by hand.
	 */
	protected void ArabaliVapurSaatleriniGetir(Integer iskeleId){

        showProgressDialogCancelable(R.string.lutfen_bekleyiniz,R.string.lutfen_bekleyiniz, true, true);

        try
        {
            // Retrofit Version
            Retrofit retrofit = RetrofitApiClient.getClient(true);
            final RestInterface api = retrofit.create(RestInterface.class);

            Call<String> arabaliVapurKapasiteCall = api.getArabaliVapurKapasite(iskeleId);

            arabaliVapurKapasiteCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, final Response<String> response) {
                    // The progress dialog is hidden on an unsuccessful response or a failure too.
                    if(response.isSuccessful())
                        ArabaliVapurSaatleriniGetirCompleted(response.body());
                    else
                        hideProgressDialog();
                }
                // A failure only shows the toast; the views keep whatever they showed before.
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    hideProgressDialog();
                    Toast.makeText(UlasimArabaliVapurKapasiteActivity.this, "Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                }
            });

        }
        catch (Exception ex){
            Log.e(TAG, "ArabaliVapurSaatleriniGetir: ", ex);
            Crashlytics.logException(ex);
        }
    }

	/**
	 * Expects JSON shaped like
	 * {"ArabaliVapur":{"Adi","KalkisSaati","ToplamKapasite","KalanKapasite"},"BirSonrakiArabaliVapur":{"Adi","KalkisSaati","ToplamKapasite"}}.
	 * getString converts a number to text, so "ToplamKapasite":120 yields "120".
	 */
	protected void ArabaliVapurSaatleriniGetirCompleted(String data){

        ArabaliVapurEntity vapur = null;
        BirSonrakiArabaliVapurEntity birSonrakiVapur = null;

        // For an empty or null body nothing is parsed or bound, and only the dialog is closed.
        if(!Util.isNullOrEmpty(data)) {
            vapur = new ArabaliVapurEntity();
            birSonrakiVapur = new BirSonrakiArabaliVapurEntity();

            JSONObject rootJSON;
            try {
                rootJSON = new JSONObject(data);

                // getJSONObject and getString throw JSONException when a key is missing, which
                // jumps to the catch before any view is touched.
                JSONObject vapurJSONObj = rootJSON.getJSONObject("ArabaliVapur");

                vapur.setAdi(vapurJSONObj.getString("Adi"));
                vapur.setKalkisSaati(vapurJSONObj.getString("KalkisSaati"));
                vapur.setToplamKapasite(vapurJSONObj.getString("ToplamKapasite"));
                vapur.setKalanKapasite(vapurJSONObj.getString("KalanKapasite"));

                JSONObject birSonrakiVapurJSONObj = rootJSON.getJSONObject("BirSonrakiArabaliVapur");

                birSonrakiVapur.setAdi(birSonrakiVapurJSONObj.getString("Adi"));
                birSonrakiVapur.setKalkisSaati(birSonrakiVapurJSONObj.getString("KalkisSaati"));
                birSonrakiVapur.setToplamKapasite(birSonrakiVapurJSONObj.getString("ToplamKapasite"));

                // Binding runs only after both objects have parsed completely, so a partial
                // response never reaches the screen.
                ArabaliVapurSaatleriniGetirBindToGridview(vapur, birSonrakiVapur);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Runs after a parse error and after an empty body too, so the dialog shown by the request
        // closes in both cases.
        hideProgressDialog();
    }

	/**
	 * The current record fills departure, total and remaining capacity; the next record fills only
	 * departure and total, since it has no remaining-capacity view.
	 */
	private void ArabaliVapurSaatleriniGetirBindToGridview(ArabaliVapurEntity vapur, BirSonrakiArabaliVapurEntity birSonrakiVapur){
        LinearLayout fl = (LinearLayout) findViewById(R.id.lnrLytArabaluVapurTabFrame);
        fl.setVisibility(View.VISIBLE);

        TextView txtArabaliVapurIskeleAciklama = (TextView)findViewById(R.id.txt_ArabaliVapurIskeleTitle);
        txtArabaliVapurIskeleAciklama.setText(iskeleAdiAciklama);
        txtArabaliVapurIskeleAciklama.setVisibility(View.VISIBLE);

        TextView txtSimdikiVapurKalkis = (TextView) findViewById(R.id.txt_simdikiVapurKalkis);
        TextView txtSimdikiVapurToplamKapasite = (TextView) findViewById(R.id.txt_simdikiVapurKapasite);
        TextView txtSimdikiVapurKalanKapasite = (TextView) findViewById(R.id.txt_simdikiVapurKalan);

        txtSimdikiVapurKalanKapasite.setText(vapur.getKalanKapasite());
        txtSimdikiVapurKalkis.setText(vapur.getKalkisSaati());
        txtSimdikiVapurToplamKapasite.setText(vapur.getToplamKapasite());

        TextView txtBirSonrakiVapurKalkis = (TextView) findViewById(R.id.txt_birSonrakiVapurKalkis);
        TextView txtBirSonrakiVapurToplamKapasite = (TextView) findViewById(R.id.txt_birSonrakiVapurKapasite);

        txtBirSonrakiVapurKalkis.setText(birSonrakiVapur.getKalkisSaati());
        txtBirSonrakiVapurToplamKapasite.setText(birSonrakiVapur.getToplamKapasite());
    }

}
