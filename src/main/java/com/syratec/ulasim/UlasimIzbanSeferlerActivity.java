package com.syratec.ulasim;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.syratec.adapters.ListAdapter;
import com.syratec.entity.IzbanSeferSaatiEntity;
import com.syratec.entity.IzbanSeferSaatleriEntity;
import com.syratec.entity.VapurSeferSaatiEntity;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.izmirbuyuksehirbelediyesi.IbbBaseActivity;
import com.syratec.izmirbuyuksehirbelediyesi.R;
import com.syratec.network.NetworkUtil;

import java.util.ArrayList;

/**
 * \defgroup IzbanSeferler IzbanSeferler
 * \ingroup IBBProject
 * \brief
 * Ulaşım menüsünde İZBAN seçimi yapılıp kullanıcının istasyonlar arası geçiş saatlerini gördüğü sınıf.
 */


/**
 * \ingroup IzbanSeferler
 */
public class UlasimIzbanSeferlerActivity extends IbbBaseActivity {
    /**
     * Kept as an Activity reference for the alert dialogs shown from CheckResult.
     */
    final Activity ctx = this;
    /**
     * The id set here must equal the task id passed to izbanSeferSaatleriniGetir in onCreate (both
     * 1). Otherwise onAsyncTaskPostExecute never fills the list.
     */
    public UlasimIzbanSeferlerActivity() {
        this.izbanSeferSaatiDoldur = 1;
    }
    private final int izbanSeferSaatiDoldur;
    Spinner spnIzbanNereye, spnIzbanNereden;
    ListView _lstIzbanSeferSaatleri;
    TextView _txtIzbanSeferAciklama, _txtIzbanSeferListNeredenHeader, _txtIzbanSeferListNereyeHeader;
    int izbanBaslangicIstasyonValue, izbanVarisIstasyonValue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ulasim_izban_seferler);

        // Without a connection the views and station values are never assigned, and only the
        // back-press dialog is shown.
        if(NetworkUtil.isConnecting(this)) {
			//region Sayfa Açılışına ait kodlar burda yaziliyor.
            _txtIzbanSeferAciklama = (TextView) findViewById(R.id.txtIzbanSeferAciklama);
			/// Seçmiş olduğu nereden ve nereyeye ait istasyonları başlık olarak ekliyorum.
            _txtIzbanSeferListNeredenHeader = (TextView) findViewById(R.id.txtUlasimIzbanSeferListesiHeaderNereden);
            _txtIzbanSeferListNereyeHeader = (TextView) findViewById(R.id.txtUlasimIzbanSeferListesiHeaderNereye);
            _lstIzbanSeferSaatleri = (ListView) findViewById(R.id.lstIzbanSeferSaatleri);
			/// Bir önceki sayfada seçilmiş olan başlangıç ve bitiş istasyonlarını değişkenlere atıyorum.
            izbanBaslangicIstasyonValue = getIntent().getIntExtra("izbanNereden", 0);
            izbanVarisIstasyonValue = getIntent().getIntExtra("izbanNereye", 0);
			/// Tıklanmış işaretini sıfırlayıp algoritmanın buna göre yapılmasını sağlıyorum.
            VapurSeferSaatiEntity.isMarked = false;
			//endregion
			//region fonksiyonlar calistiriliyor.
			/// Seçilmiş istasyonlar arası yapılan geçişleri almaya çalıştığım fonksiyon.
            IzbanSeferSaatleriEntity.izbanSeferSaatleriniGetir(this, izbanSeferSaatiDoldur, izbanBaslangicIstasyonValue, izbanVarisIstasyonValue);
			//endregion
        }else{
            /// Eğer ki internet bağlantısı mevzu bahis ise kullanıcıya bunu göstermek için alert u uyandırdım
            ShowNetworkControlWithBackPressDialog();
        }
    }
    /// İzban Seferlerini Doldur
    /// Kullanacağımız istasyonları yerleştirdiğimiz alan.
    /// \param sonuc İzban seferlerimizin bulunduğu sınıf
    private void IzbanSeferleriniDoldur(IzbanSeferSaatleriEntity sonuc) {

        ArrayList<IzbanSeferSaatiEntity> izbanSefer = new ArrayList<>();
		/// Tıklandı işaretini sıfırladım.
        IzbanSeferSaatiEntity.isMarked = false;
        // Starts at 0, so the list opens at the top when no departure passes saatKontrolu or the
        // list is empty.
        int markedIndex = 0;
		/// Gelen seferlerin saat ve dakika bilgilerinin bulunduğu for döngüsü
        for (int i = 0; i < sonuc.getKalkisVarisSaatleri().size(); i++) {
			///Gelen saat ve dakikayı o anki saat ve dakika ile kontrol ediyoruz.
            if (sonuc.getKalkisVarisSaatleri().get(i).saatKontrolu())
                markedIndex = i;
            // Every departure is added, whether or not it passed the time check.
            izbanSefer.add(sonuc.getKalkisVarisSaatleri().get(i));
        }
		/// Sefer saatlerini listede göstermek için kullanılan adapter
        ListAdapter<IzbanSeferSaatiEntity> seferAdapter = new ListAdapter<>(this, R.layout.adapter_ulasim_vapur_seferler, izbanSefer);
        /// Geri döndürdüğüm saatleri listeye ekleyip list view üzerinde devam etmesi için
		_lstIzbanSeferSaatleri.setAdapter(seferAdapter);
		///Seçimi ekranın üstünde göstermek için.(Bir bakıma sayfa listeye hoş geldiniz diyor.)
        _lstIzbanSeferSaatleri.setSelectionFromTop(markedIndex, 50);

        // The headers stay hidden until a result has arrived.
        _txtIzbanSeferListNeredenHeader.setVisibility(View.VISIBLE);
        _txtIzbanSeferListNereyeHeader.setVisibility(View.VISIBLE);

        _txtIzbanSeferListNeredenHeader.setText(sonuc.getBaslangicIstasyonAdi() +" "+ getResources().getString(R.string.str_Kalkis));
        _txtIzbanSeferListNereyeHeader.setText(sonuc.getBitisIstasyonAdi() +" "+ getResources().getString(R.string.str_Varis));
    }

    @Override
    public void onAsyncTaskPreExecute(int asyncTaskId, IBBServiceAsyncTask task) {
        showProgressDialogCancelable(task, R.string.bilgiler_aliniyor, R.string.lutfen_bekleyiniz, true, false);
    }

    /**
     * Null shows alert (1, 1) and an Exception shows alert (1, 2). Any other result shows nothing.
     * The caller goes on after this either way.
     */
    protected void CheckResult(Object result) {
        if(result != null){
            if(result instanceof Exception)
            {
                ShowAlertDialog(ctx, 1, 2, false, false);
            }
        }else{
            ShowAlertDialog(ctx, 1, 1, false, false);
        }
    }

    /// Async task sorgusundan döndüğümüz işaretler sonucu anlamak için.
        @Override
        public void onAsyncTaskPostExecute(Object result, int asyncTaskId) {
            // The progress dialog opened in onAsyncTaskPreExecute is closed before any alert, so
            // the two do not stack.
            hideProgressDialog();
            CheckResult(result);
             if(asyncTaskId == izbanSeferSaatiDoldur && result instanceof IzbanSeferSaatleriEntity){
                    IzbanSeferleriniDoldur((IzbanSeferSaatleriEntity)result);
             }
        }
}
