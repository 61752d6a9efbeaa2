/*
 * Shows the important phone numbers of one main category, whose id arrives as the anaKategoriID
 * intent extra (0 if absent). onCreate starts a Retrofit request, and its callback passes a
 * non-empty body to OnemliTelefonlariGetirCompleted. That method parses the category name and
 * number list, sets the title and calls OnemliTelefonlariGetirBind to fill the list. Tapping a
 * number starts a phone call with ACTION_CALL once a CALL_PHONE permission check passes.
 * sonuclariGetirPostComplate and onemliTelefonlariGetirPostComplate bind sub-category entities to
 * the same ListView.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.crashlytics.android.Crashlytics;
import com.syratec.RetroClass.OnemliTelefonListesi;
import com.syratec.adapters.ListAdapter;
import com.syratec.entity.AltKategoriEntity;
import com.syratec.entity.OnemliTelefonEntity;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.util.RestInterface;
import com.syratec.util.RetrofitApiClient;
import com.syratec.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class OnemliTelefonAltKategoriActivity extends IbbBaseActivity {

    final Activity ctx = this;
    Spinner altKategoriSpinner;
    private static final int aLtKategoriOncelik = 0;
    private static final int onemliTelefonGetirOncelik = 1;
    /**
     * Static, so one value is shared by every instance of this activity; each onCreate overwrites
     * it with its own extra.
     */
    private static int anaKategoriId;
    /**
     * Null until sonuclariGetirPostComplate shows a single sub-category, and never cleared after
     * that; a non-null value makes a tap dial instead of opening a sub-category.
     */
    ListAdapter<OnemliTelefonEntity> onemliTelefonAdapter = null;
    String TAG = this.getClass().getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onemli_telefon_alt_kategori);

        Intent intent = this.getIntent();
        anaKategoriId = intent.getIntExtra("anaKategoriID", 0);

        OnemliTelefonlariGetirById(anaKategoriId);
    }


    /**
     * Binds sub-categories: a list of exactly one shows that sub-category's phone numbers at once,
     * and any other size shows the sub-categories themselves.
     */
    protected void sonuclariGetirPostComplate(List<AltKategoriEntity> result) {
        ListAdapter<AltKategoriEntity> aEczaneBolgeAdapter = new ListAdapter<AltKategoriEntity>(
                this, R.layout.adapter_eczane_bolge_satir, result);

        ListView listView;

        // a single sub-category shows its phone numbers directly
        if (result.size() == 1) {
            onemliTelefonAdapter = new ListAdapter<OnemliTelefonEntity>(this, R.layout.adapter_onemli_telefon_satir,
                    result.get(0).getOnemliTelefonlar());
            listView = findViewById(R.id.lstOnemliTelefonList);
            listView.setAdapter(onemliTelefonAdapter);
        } else {
            listView = findViewById(R.id.lstOnemliTelefonList);
            listView.setAdapter(aEczaneBolgeAdapter);
        }


        // One handler serves both modes, choosing between them by whether onemliTelefonAdapter is
        // set at tap time.
        listView.setOnItemClickListener((adapterView, view, position, l) -> {

            if (onemliTelefonAdapter != null) {
                OnemliTelefonEntity selectedObject = onemliTelefonAdapter.getItem(position);
                String telefonNumarasi = onemliTelefonAdapter.getItem(position).getTelefon();
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + telefonNumarasi));

                // When ActivityCompat reports CALL_PHONE as not granted, Util.checkSelfPermission
                // decides; the call starts only if it returns true, and otherwise the tap does
                // nothing more here.
                if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    if (Util.checkSelfPermission(ctx, Manifest.permission.CALL_PHONE)) {
                        startActivity(intent);
                    }
                } else {
                    startActivity(intent);
                }
            } else {
                // Rebinding with a one-element list holding the tapped sub-category takes the
                // single-entry branch above and switches the list to its phone numbers.
                Object selectedObject = aEczaneBolgeAdapter.getItem(position);
                List<AltKategoriEntity> onemliTelefonsLessList = new ArrayList<>();
                onemliTelefonsLessList.add((AltKategoriEntity) selectedObject);
                sonuclariGetirPostComplate(onemliTelefonsLessList);
            }
        });
    }

    /**
     * Shows the phone numbers of the first entity only; the list must be non-empty, or get(0)
     * throws IndexOutOfBoundsException.
     */
    protected void onemliTelefonlariGetirPostComplate(List<AltKategoriEntity> altKategoriEntities) {
        ListAdapter<OnemliTelefonEntity> aOnemliTelefonAdapter = new ListAdapter<OnemliTelefonEntity>(this, R.layout.adapter_onemli_telefon_satir,
                altKategoriEntities.get(0).getOnemliTelefonlar());

        ListView listView = findViewById(R.id.lstOnemliTelefonList);
        listView.setAdapter(aOnemliTelefonAdapter);
    }

    /**
     * Hook for IBBServiceAsyncTask-based calls: shows a cancelable progress dialog, which
     * onAsyncTaskPostExecute hides.
     */
    @Override
    public void onAsyncTaskPreExecute(int whatToDo, IBBServiceAsyncTask asyncTask) {
        showProgressDialogCancelable(asyncTask, R.string.bilgiler_aliniyor,
                R.string.lutfen_bekleyiniz, true, false);
    }

    @Override
    public void onAsyncTaskPostExecute(Object result, int code) {
        hideProgressDialog();
    }

    /**
     * enqueue returns at once, and Retrofit later runs the callbacks on Android's main thread, so
     * they can touch views and show toasts.
     */
    protected void OnemliTelefonlariGetirById(Integer id) {
        try {
            // The dialog is hidden in OnemliTelefonlariGetirBind when at least one number was
            // parsed, and otherwise wherever the request or parsing ends without data.
            showProgressDialogCancelable(R.string.lutfen_bekleyiniz,
                    R.string.lutfen_bekleyiniz, true, true);

            Retrofit retrofit = RetrofitApiClient.getClient(true);
            RestInterface service = retrofit.create(RestInterface.class);
            Call<String> call = service.getOnemliTelefonlar(id);

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {

                    // The body is used only on HTTP success with a non-empty body. Otherwise a
                    // toast is shown, as it is in onFailure.
                    if (response.isSuccessful() && response.body() != null && response.body().length() > 0) {
                        String bodyString = response.body();
                        OnemliTelefonlariGetirCompleted(bodyString);
                    } else {
                        hideProgressDialog();
                        Toast.makeText(ctx, "Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                    hideProgressDialog();
                    Toast.makeText(ctx, "Servise ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "OnemliTelefonlariGetirById: ", e);
            Crashlytics.logException(e);
        }
    }

    /**
     * Parses the body: KategoriAdi becomes the screen title, and each TelefonListesi entry becomes
     * an OnemliTelefonListesi with its Adi and TelefonNumarasi. A missing key throws
     * JSONException, which the catch below handles.
     */
    protected void OnemliTelefonlariGetirCompleted(String jsonString) {

        if (!Util.isNullOrEmpty(jsonString)) {
            JSONObject oTelefonObject;
            JSONArray oTelefonArray;
            List<OnemliTelefonListesi> listesi = new ArrayList<>();

            try {

                oTelefonObject = new JSONObject(jsonString);
                oTelefonArray = oTelefonObject.getJSONArray("TelefonListesi");

                TextView txt_UlasimMenuBaslik = findViewById(R.id.txt_UlasimMenuBaslik);
                // The title is set before the entries are read, so it stays even if a later entry
                // fails to parse.
                txt_UlasimMenuBaslik.setText(oTelefonObject.getString("KategoriAdi"));

                for (int i = 0; i < oTelefonArray.length(); i++) {
                    JSONObject myjsonobject = oTelefonArray.getJSONObject(i);
                    OnemliTelefonListesi item = new OnemliTelefonListesi();
                    item.setAdi(myjsonobject.getString("Adi"));
                    item.setTelefonNumarasi(myjsonobject.getString("TelefonNumarasi"));
                    listesi.add(item);
                }

                if (listesi.size() > 0) {
                    OnemliTelefonlariGetirBind(listesi);
                } else {
                    hideProgressDialog();
                }

            } catch (Exception e) {
                // Catches every exception, so a malformed body hides the dialog and is logged and
                // reported to Crashlytics without reaching the caller.
                hideProgressDialog();
                Log.e(TAG, "OnemliTelefonlariGetirCompleted: ", e);
                Crashlytics.logException(e);
            }
        }
    }

    /**
     * Binds the parsed numbers, closes the progress dialog and makes each row dial its number; the
     * new tap handler replaces any earlier one on the same ListView.
     */
    protected void OnemliTelefonlariGetirBind(List<OnemliTelefonListesi> liste) {
        final ListAdapter<OnemliTelefonListesi> aOnemliTelefonListesiAdapter = new ListAdapter<>(ctx, R.layout.adapter_onemli_telefon_satir, liste);
        ListView listView = (ListView) findViewById(R.id.lstOnemliTelefonList);

        listView.setAdapter(aOnemliTelefonListesiAdapter);

        hideProgressDialog();

        listView.setOnItemClickListener((adapterView, view, position, l) -> {

            Object selectedObject = aOnemliTelefonListesiAdapter.getItem(position);
            // Items are the OnemliTelefonListesi entries from liste, so the cast holds.
            String telefonNumarasi = ((OnemliTelefonListesi) selectedObject).getTelefonNumarasi();

            Intent intent = new Intent(Intent.ACTION_CALL);
            // For example, a TelefonNumarasi of "123" gives the URI tel:123.
            intent.setData(Uri.parse("tel:" + telefonNumarasi));

            // Same permission gate as in sonuclariGetirPostComplate: without CALL_PHONE granted,
            // Util.checkSelfPermission must return true for the call to start.
            if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                if (Util.checkSelfPermission(ctx, Manifest.permission.CALL_PHONE)) {
                    startActivity(intent);
                }
            } else {
                startActivity(intent);
            }
        });

    }
}
