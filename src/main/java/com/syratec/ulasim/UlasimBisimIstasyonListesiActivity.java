/*
 * Lists BisimIstasyonlar entries in a ListView, each row with a button that opens HaritaActivty
 * with that entry's coordinates and name. onCreate requests the list through Retrofit only when
 * NetworkUtil.isConnecting reports a connection, and otherwise shows the network dialog. The
 * response is trimmed and then bound by BisimIstasyonListesiGetirCompleted.
 */
package com.syratec.ulasim;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.crashlytics.android.Crashlytics;
import com.syratec.RetroClass.BisimIstasyonlar;
import com.syratec.adapters.ListAdapter;
import com.syratec.entity.BisimIstasyonEntity;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.izmirbuyuksehirbelediyesi.HaritaActivty;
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
import retrofit2.Retrofit;

public class UlasimBisimIstasyonListesiActivity extends IbbBaseActivity {

    /**
     * Same object as this; the click lambdas use it to build Intents and read strings.
     */
    final Activity ctx = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ulasim_bisim_istasyon_listesi);

		if(NetworkUtil.isConnecting(this)){
            BisimIstasyonListesiGetirApi();
        }
        else{
            ShowNetworkControlWithBackPressDialog();
        }
    }

    /**
     * These hooks serve IBBServiceAsyncTask requests; the Retrofit request below manages its own
     * dialog.
     */
    @Override
    public void onAsyncTaskPreExecute(int taskId, IBBServiceAsyncTask asyncTask){
        showProgressDialogCancelable(asyncTask, R.string.bilgiler_aliniyor, R.string.lutfen_bekleyiniz, true,true);
    }

    @Override
    public void onAsyncTaskPostExecute(Object result,int taskId){
        hideProgressDialog();
    }

    /**
     * Binds the BisimIstasyonEntity model with the same row layout and button, but without the id
     * check, and with no space before the suffix.
     */
    private void setListView(ArrayList<BisimIstasyonEntity> istasyonlar){
        ListAdapter<BisimIstasyonEntity> istasyonListAdapter = new ListAdapter<BisimIstasyonEntity>(ctx, R.layout.adapter_bisim_istasyon_satir, istasyonlar);
        // The cast assumes the row adapter stores each row's entity in the button's tag.
        istasyonListAdapter.putElementListener(R.id.imgBtnBisimYolCiz, (View.OnClickListener) (view) -> {
                BisimIstasyonEntity selectedRow = (BisimIstasyonEntity)view.getTag();

                Intent intent = new Intent(ctx, HaritaActivty.class);

                intent.putExtra("KoorX", selectedRow.getKoordinatX());
                intent.putExtra("KoorY", selectedRow.getKoordinatY());
                intent.putExtra("YerAdi", selectedRow.getIstasyonadi());
                intent.putExtra("MenuAdi", selectedRow.getIstasyonadi() + ctx.getString(R.string.str_IstasyonuYolTarifi));

                startActivity(intent);
            });

        ((ListView)findViewById(R.id.lstBisimIstasyonListesi)).setAdapter(istasyonListAdapter);
    }

    protected void BisimIstasyonListesiGetirApi(){

        showProgressDialogCancelable(R.string.lutfen_bekleyiniz,R.string.lutfen_bekleyiniz, true, true);

        try
        {
            // Retrofit Version
            Retrofit retrofit = RetrofitApiClient.getClient();
            final RestInterface api = retrofit.create(RestInterface.class);

            Call<List<BisimIstasyonlar>> iskelelerCall = api.getBisimIstasyonlar();

            iskelelerCall.enqueue(new Callback<List<BisimIstasyonlar>>() {
                @Override
                public void onResponse(Call<List<BisimIstasyonlar>> call, final Response<List<BisimIstasyonlar>> response) {
                    if(response.isSuccessful()) {
                        final List<BisimIstasyonlar> istasyonlar = response.body();
                        // The last two entries of the body are always dropped, for example 50
                        // received gives 48 shown. The body must be non-null and hold at least two
                        // entries, or these calls throw.
                        istasyonlar.remove(istasyonlar.size()-1);
                        istasyonlar.remove(istasyonlar.size()-1);

                        BisimIstasyonListesiGetirCompleted(istasyonlar);
                    }
                    else {
                        hideProgressDialog();
                    }
                }
                // A transport failure is logged, reported to Crashlytics, and answered with the
                // network dialog.
                @Override
                public void onFailure(Call<List<BisimIstasyonlar>> call, Throwable t) {
                    Log.e("BisimIstasyonlari", "onFailure: " , t);
                    Crashlytics.logException(t);
                    hideProgressDialog();
                    ShowNetworkControlWithBackPressDialog();
                }
            });
        }
        catch (Exception ex){
            Log.e("BisimIstasyonlari", "BisimIstasyonListesiGetirApi: ", ex);
            Crashlytics.logException(ex);
        }
    }

    /**
     * Binds the trimmed list. A row whose id matches 1200 gets no map action, so tapping its
     * button does nothing.
     */
    protected void BisimIstasyonListesiGetirCompleted(final List<BisimIstasyonlar> istasyonlar){
        ListAdapter<BisimIstasyonlar> istasyonListAdapter = new ListAdapter<BisimIstasyonlar>(ctx, R.layout.adapter_bisim_istasyon_satir, istasyonlar);
        istasyonListAdapter.putElementListener(R.id.imgBtnBisimYolCiz, (View.OnClickListener) (view) -> {
                BisimIstasyonlar selectedRow = (BisimIstasyonlar)view.getTag();
                // 1200 is boxed to Integer, so the skip applies only when getIstasyonId yields an
                // Integer equal to 1200.
                if(!selectedRow.getIstasyonId().equals(1200)) {
                    Intent intent = new Intent(ctx, HaritaActivty.class);

                    intent.putExtra("KoorX", selectedRow.getKoordinatX());
                    intent.putExtra("KoorY", selectedRow.getKoordinatY());
                    intent.putExtra("YerAdi", selectedRow.getIstasyonAdi());
                    // Unlike setListView, a space separates the name from the suffix string.
                    intent.putExtra("MenuAdi", selectedRow.getIstasyonAdi() + " " + ctx.getString(R.string.str_IstasyonuYolTarifi));

                    startActivity(intent);
                }
            });

        ((ListView)findViewById(R.id.lstBisimIstasyonListesi)).setAdapter(istasyonListAdapter);
        // On success the progress dialog is hidden here, after the adapter is set; failed
        // responses hide it in the request callbacks.
        hideProgressDialog();
    }
}
