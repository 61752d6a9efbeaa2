/*
 * Shows a table of lab test result details for one test record, which arrives as JSON in the
 * launching Intent. onCreate parses that record and passes its patient, protocol and lab codes to
 * TahlilSonuclariniGetir. That method starts an asynchronous Retrofit request, and on a non-empty
 * reply TahlilSonuclariniGetirCompleted appends one six-cell row per result to the TableLayout. A
 * touch listener on the table shows and hides a ZoomControls widget, whose buttons call
 * setTableLayoutFontsize to step the text size of every cell built so far.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import androidx.annotation.NonNull;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.syratec.RetroClass.EsrefpasaTahlilSonuclari;
import com.syratec.RetroClass.EsrefpasaTahlilSonuclariDetay;
import com.syratec.entity.TahlilSonucEntity;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.util.RestInterface;
import com.syratec.util.RetrofitApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TahlilSonucDetayActivity extends IbbBaseActivity {

    /**
     * Log tag taken from the runtime class's simple name, so subclasses log under their own name.
     */
    String TAG = getClass().getSimpleName();
    private static final int tahlilSonucDetayiProcessId = 0;

    private TableLayout tableLayout = null;
    private ZoomControls zoomControls = null;
    /**
     * Set on ACTION_DOWN and cleared on ACTION_MOVE, so on ACTION_UP it is still true only when
     * the finger did not move in between.
     */
    private Boolean isClick = false;
    private long hastaNo;
    private EsrefpasaTahlilSonuclari tahlil;

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tahlil_sonuc_detay);
        zoomControls = (ZoomControls) findViewById(R.id.zoomControls1);

        tableLayout = (TableLayout) findViewById(R.id.tableLayoutTahlilSonucDetay);

        // A tap toggles the zoom controls, dragging hides them
        tableLayout.setOnTouchListener((v, event) -> {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_MOVE:
                    zoomControls.setVisibility(View.INVISIBLE);
                    isClick = false;
                    break;
                case MotionEvent.ACTION_DOWN:
                    isClick = true;
                    break;
                case MotionEvent.ACTION_UP:
                    if (isClick) {
                        zoomControls.setVisibility(zoomControls.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                    }
                    isClick = false;
                    break;
            }
            // Returning true consumes every touch event, so the table itself does not handle them.
            return true;
        });

        // Each button press runs a single step of setTableLayoutFontsize over all rows currently
        // in the table.
        zoomControls.setOnZoomInClickListener(view -> setTableLayoutFontsize(true));

        zoomControls.setOnZoomOutClickListener(view -> setTableLayoutFontsize(false));

        Gson gson = new Gson();
        Intent intent = getIntent();
        String tahlilStr = intent.getStringExtra("tahlil");
        // The "tahlil" extra must be present and hold the record's JSON; otherwise the next line
        // has no record to read.
        tahlil = gson.fromJson(tahlilStr, EsrefpasaTahlilSonuclari.class);
        // The values are passed as (hastaNo, protokolNo, labKodu), and TahlilSonuclariniGetir
        // reorders them for the service call.
        TahlilSonuclariniGetir(Integer.valueOf(tahlil.getHastaNo()), tahlil.getProtokolNo(), tahlil.getLabKodu());

    }

    /**
     * The request is only enqueued here and the method returns at once; Retrofit on Android
     * delivers onResponse and onFailure on the main thread, so the table can be built directly in
     * the callback. The try/catch covers only building and enqueueing the call.
     */
    protected void TahlilSonuclariniGetir(Integer hastaNo, Integer protokolNo, Integer labKodu){
        try{

            RestInterface service = RetrofitApiClient.getClient().create(RestInterface.class);
            // The service method takes the protocol number first and the patient number second,
            // which is the reverse of this method's parameters.
            Call<List<EsrefpasaTahlilSonuclariDetay>> call = service.getEsrefpasaTahlilSonuclari(protokolNo,hastaNo,labKodu);
            call.enqueue(new Callback<List<EsrefpasaTahlilSonuclariDetay>>() {
                @Override
                public void onResponse(@NonNull Call<List<EsrefpasaTahlilSonuclariDetay>> call, @NonNull Response<List<EsrefpasaTahlilSonuclariDetay>> response) {
                    // An empty list is handled like an HTTP error: a toast is shown and nothing is
                    // added to the table.
                    if (response.isSuccessful() && response.body() != null && response.body().size()>0) {

                        TahlilSonuclariniGetirCompleted(response.body());
                    }
                    else{
                        Toast.makeText(TahlilSonucDetayActivity.this, "Bilgilerinize ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(@NonNull Call<List<EsrefpasaTahlilSonuclariDetay>> call, @NonNull Throwable t) {
                    Log.e(TAG, "TahlilSonuclariniGetir onFailure: ", t);
                    Toast.makeText(TahlilSonucDetayActivity.this, "Bilgilerinize ulaşılamadı. Lütfen kısa bir süre sonra tekrar deneyiniz.", Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception e){
            Log.e(TAG,"TahlilSonuclariniGetir: ", e);
            Crashlytics.logException(e);
        }
    }

    /**
     * Rows are appended after any rows the table already holds, so calling this twice shows the
     * results twice. The six cells are: parameter name in lower case, unit, result, range start,
     * range end and description. Only the description cell uses the drawable with a right border.
     */
    protected void TahlilSonuclariniGetirCompleted(List<EsrefpasaTahlilSonuclariDetay> list){

        final TableLayout stk = (TableLayout) findViewById(R.id.tableLayoutTahlilSonucDetay);
        int count = 0;
        for (EsrefpasaTahlilSonuclariDetay item : list) {
            TableRow tbRow = new TableRow(this);
            tbRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Every row but the last gets the top-border background, and the last gets the bottom
            // one. For 3 items, count becomes 1 and 2 (less than 3, top), then 3 (equal, bottom).
            if (++count < list.size())
                tbRow.setBackground(getResources().getDrawable(R.drawable.table_border_top));
            else if (count == list.size())
                tbRow.setBackground(getResources().getDrawable(R.drawable.table_border_bottom));

            tbRow.addView(getTextView( item.getParametreAdi().toLowerCase()                 , Gravity.LEFT  , R.drawable.table_border_left));
            tbRow.addView(getTextView( item.getBirimi()        , Gravity.CENTER, R.drawable.table_border_left));
            tbRow.addView(getTextView( String.valueOf(item.getSonuc())     , Gravity.CENTER, R.drawable.table_border_left));
            tbRow.addView(getTextView( String.valueOf(item.getNormalDegerBaslangic())   , Gravity.CENTER, R.drawable.table_border_left));
            tbRow.addView(getTextView( String.valueOf(item.getNormalDegerBitis())        , Gravity.CENTER, R.drawable.table_border_left));
            tbRow.addView(getTextView( item.getAciklama()                  , Gravity.LEFT  , R.drawable.table_border_left_right));
            stk.addView(tbRow);

        }

    }

    /**
     * Shows a cancelable progress dialog for IBBServiceAsyncTask work. The Retrofit request in
     * this class does not go through these callbacks.
     */
    @Override
    public void onAsyncTaskPreExecute(int processId, IBBServiceAsyncTask asynctask) {
        showProgressDialogCancelable(asynctask, R.string.bilgiler_aliniyor, R.string.lutfen_bekleyiniz, true, false);

    }

    @Override
    public void onAsyncTaskPostExecute(Object result, int processId) {
        hideProgressDialog();

    }

    /**
     * setTextSize(float) uses scaled sp units while the padding is in raw pixels. Every cell
     * starts at 8sp until the zoom buttons change it.
     */
    private TextView getTextView(String title, int gravity, int res) {
        TextView tv = new TextView(this);
        tv.setTextSize(8);
        tv.setBackground(getResources().getDrawable(res));
        tv.setPadding(5, 6, 5, 6);
        tv.setGravity(gravity);
        tv.setText(title);
        return tv;
    }

    /**
     * Builds the same row layout as TahlilSonuclariniGetirCompleted from TahlilSonucEntity items,
     * but passes the getter values to getTextView without String.valueOf.
     */
    private void makeTableLayout(ArrayList<TahlilSonucEntity> tahlilSonucEntityArrayList){

        final TableLayout stk = (TableLayout) findViewById(R.id.tableLayoutTahlilSonucDetay);
        int count = 0;
        for (TahlilSonucEntity item : tahlilSonucEntityArrayList) {
            TableRow tbRow = new TableRow(this);
            tbRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            if (++count < tahlilSonucEntityArrayList.size())
                tbRow.setBackground(getResources().getDrawable(R.drawable.table_border_top));
            else if (count == tahlilSonucEntityArrayList.size())
                tbRow.setBackground(getResources().getDrawable(R.drawable.table_border_bottom));

            tbRow.addView(getTextView( item.getParametreAdi().toLowerCase()                 , Gravity.LEFT  , R.drawable.table_border_left));
            tbRow.addView(getTextView( item.getBirimi()        , Gravity.CENTER, R.drawable.table_border_left));
            tbRow.addView(getTextView( item.getSonuc()     , Gravity.CENTER, R.drawable.table_border_left));
            tbRow.addView(getTextView( item.getDegerBaslangic()   , Gravity.CENTER, R.drawable.table_border_left));
            tbRow.addView(getTextView( item.getDegerBitis()        , Gravity.CENTER, R.drawable.table_border_left));
            tbRow.addView(getTextView( item.getAciklama()                  , Gravity.LEFT  , R.drawable.table_border_left_right));
            stk.addView(tbRow);

        }

    }

    private void dataControl(){

    }

    /**
     * getTextSize returns pixels, so the new size is set back with COMPLEX_UNIT_PX. Plain
     * setTextSize would read it as sp and scale it again. Each step is 5 px. Growing happens only
     * below 31, so 30 becomes 35 and 35 stays. Shrinking happens only above 11, so 12 becomes 7
     * and 7 stays.
     */
    private void setTableLayoutFontsize(boolean FontIncrease) {
        for (int rowIndex = 0; rowIndex < tableLayout.getChildCount(); rowIndex++) {
            // The casts rely on every child being a TableRow of TextViews, which holds for the
            // rows built in this class.
            TableRow row = (TableRow) tableLayout.getChildAt(rowIndex);
            for (int colIndex = 0; colIndex < row.getChildCount(); colIndex++) {
                TextView cell = (TextView) row.getChildAt(colIndex);
                float fontSize = cell.getTextSize();
                if (FontIncrease) {
                    if(fontSize < 31)
                        fontSize += 5;
                } else {
                    if(fontSize > 11)
                        fontSize-=5;
                }
                cell.setTextSize(TypedValue.COMPLEX_UNIT_PX , fontSize);
            }
        }
    }
}
