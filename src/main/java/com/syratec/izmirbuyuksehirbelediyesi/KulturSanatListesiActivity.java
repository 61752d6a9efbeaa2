/*
 * Lists culture and arts events. onCreate loads them through EtkinlikEntity.etkinlikleriGetir only
 * when online and storage permission is held; the start and end of that request arrive in
 * onAsyncTaskPreExecute and onAsyncTaskPostExecute, which show and hide a progress dialog. When
 * request code 1 completes, etkinlikleriGetirPostComplete builds a ListAdapter over the returned
 * entities, sets share-icon visibility from sharedUtility and registers click handlers that read
 * each row's entity from the clicked view's tag.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.syratec.adapters.ListAdapter;
import com.syratec.entity.EtkinlikEntity;
import com.syratec.entity.EtkinlikOzetEntity;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.network.NetworkUtil;
import com.syratec.util.SharedUtility;
import com.syratec.util.Util;

import java.util.List;

public class KulturSanatListesiActivity extends IbbBaseActivity {

    private SharedUtility sharedUtility;

    /**
     * Request codes passed to the fetch and matched in onAsyncTaskPostExecute; only
     * etkinlikleri_getir is handled there.
     */
    private static final int etkinlikleri_getir = 1;
    private static final int etkinlik_detay_getir = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kultur_sanat_listesi);
        sharedUtility = SyraTecMobilApplication.sharedUtility;

        if(NetworkUtil.isConnecting(this)){
            //Kontrollerden sonra etkinlikler web serivisinden çekilecek!
            if (Util.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                EtkinlikEntity.etkinlikleriGetir(this, etkinlikleri_getir);
            }
        }
        else {
            ShowNetworkControlWithBackPressDialog();
        }
     }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; an empty result array counts as refusal and leaves the
        // screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            EtkinlikEntity.etkinlikleriGetir(this, etkinlikleri_getir);
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onAsyncTaskPreExecute(int requestCode, IBBServiceAsyncTask iibbServiceAsyncTask) {
        showProgressDialogCancelable(iibbServiceAsyncTask, R.string.bilgiler_aliniyor, R.string.lutfen_bekleyiniz, true, true);
    }

    @Override
    public void onAsyncTaskPostExecute(Object o, int requestCode) {
        hideProgressDialog();
        if (requestCode == etkinlikleri_getir) {
            // The cast relies on request code 1 always delivering a List of EtkinlikOzetEntity.
            etkinlikleriGetirPostComplete((List<EtkinlikOzetEntity>) o);
         }
     }

    private void SharedItem(EtkinlikOzetEntity etkinlikOzetEntity, int sharedType){
        // The large image URL comes from the small one by text replacement, so '.../Kucuk/x.jpg'
        // becomes '.../Buyuk/x.jpg'; every occurrence is replaced.
        sharedUtility.SharedTo(KulturSanatListesiActivity.this, etkinlikOzetEntity.getAdi(), etkinlikOzetEntity.getEtkinlikUrl(), etkinlikOzetEntity.getResim().replace("Kucuk", "Buyuk"), sharedType);
    }

    private void etkinlikleriGetirPostComplete(List<EtkinlikOzetEntity> etkinlikOzetEntityList) {
        ListAdapter listAdapterKulturSanat = new ListAdapter(this, R.layout.adapter_list_kultursanat, etkinlikOzetEntityList);
        listAdapterKulturSanat.putElementVisibility(R.id.imgWhatsApp, sharedUtility.GetVisibilityWathsAppIcon());
        listAdapterKulturSanat.putElementVisibility(R.id.imgFacebook, sharedUtility.GetVisibilityFacebookIcon());
        listAdapterKulturSanat.putElementVisibility(R.id.imgTwitter, sharedUtility.GetVisibilityTwitterIcon());
        listAdapterKulturSanat.putElementVisibility(R.id.imgInstagram, sharedUtility.GetVisibilityInstagramIcon());

        // The network is checked again at tap time because the list may have loaded long before.
        listAdapterKulturSanat.putElementListener(R.id.button1, (View.OnClickListener) v -> {
            EtkinlikOzetEntity etkinlikOzetEntity = (EtkinlikOzetEntity) v.getTag();
            if(NetworkUtil.isConnecting(this)){
                Intent intent = new Intent(this, KulturSanatWebActivity.class);
                intent.putExtra("etkinlikID", etkinlikOzetEntity.getId());
                startActivity(intent);
            }else{
                ShowNetworkControlWithBackPressDialog();
            }
        });
        // Share type codes are 2 WhatsApp, 1 Facebook, 3 Twitter and 0 Instagram; each handler
        // expects the adapter to store the row's EtkinlikOzetEntity as the view tag.
        listAdapterKulturSanat.putElementListener(R.id.imgWhatsApp, (View.OnClickListener) v -> SharedItem((EtkinlikOzetEntity) v.getTag(), 2));
        listAdapterKulturSanat.putElementListener(R.id.imgFacebook, (View.OnClickListener) v -> SharedItem((EtkinlikOzetEntity) v.getTag(), 1));
        listAdapterKulturSanat.putElementListener(R.id.imgTwitter, (View.OnClickListener) v -> SharedItem((EtkinlikOzetEntity) v.getTag(), 3));
        listAdapterKulturSanat.putElementListener(R.id.imgInstagram, (View.OnClickListener) v -> SharedItem((EtkinlikOzetEntity) v.getTag(), 0));
        ListView kulturSanatListView = (ListView) findViewById(R.id.kulturSanatListView);
        kulturSanatListView.setAdapter(listAdapterKulturSanat);
    }

}
