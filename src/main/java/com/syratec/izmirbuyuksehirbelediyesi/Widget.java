/*
 * App widget provider that lists the current balance of every card saved in the local database. On
 * each update a worker thread first fetches an access token, then asks for each stored card's
 * balance, then pushes one text block to all widget ids. Both AsyncTasks are started and waited on
 * with get(), so the requests run strictly one after another. They share state through fields:
 * GetApiServices writes Token and GetJsons reads it, and KartlariListele sets kartNo just before
 * each balance request. Tapping the widget sends an update broadcast back to this provider, which
 * repeats the whole cycle.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.widget.RemoteViews;

import com.crashlytics.android.Crashlytics;
import com.syratec.db.LocalDb;
import com.syratec.entity.LocalKayitliKartlar;
import com.syratec.util.HttpHandler;
import com.syratec.util.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation of App Widget functionality.
 */
public class Widget extends AppWidgetProvider {

    /**
     * Per-instance state: a receiver instance serves one broadcast, so nothing here carries over
     * to the next update.
     */
    String jsonString = "";
    String Token = "";
    String kartNo = "";
    String _BakiyeJsonStr = "";
    /**
     * Rebuilt by KartlariListele and read by updateAppWidget; it holds only the name and the
     * formatted balance of each card.
     */
    List<LocalKayitliKartlar> yeniListe = new ArrayList<>();
    Context cx;
    private LocalDb db;



    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds){
        // The requests run on a worker thread. goAsync keeps the broadcast alive until they are
        // done; it gives null when onUpdate is called outside a broadcast.
        final PendingResult pendingResult = goAsync();
        new Thread(() -> {
            try{
                // Blocks this worker thread until the token task ends. The token also lands in the
                // Token field, which stays empty if that request failed.
                String _TokenStr  = new Widget.GetApiServices().execute().get();
                cx =  context;
                // cx and db must be set before KartlariListele, which reads from db.
                db = new LocalDb(cx);

                KartlariListele();
                // Runs even when some balance requests failed, because KartlariListele catches its
                // own exceptions and leaves yeniListe holding the cards processed so far.
                updateAppWidget(context, appWidgetManager, appWidgetIds);

            }
            catch (Exception e){
                Crashlytics.logException(e);
            }
            finally {
                if (pendingResult != null) pendingResult.finish();
            }
        }).start();

    }

    public void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // Refresh time in the device's short time format, shown next to the heading.
        String sonGuncellemeZamani = DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date());

        String mesaj = context.getResources().getString(R.string.str_KartBakiyeBilginiz)+"  ("+sonGuncellemeZamani+")";
        String mesaj2 = context.getResources().getString(R.string.str_KayitliKartYok);
        StringBuilder txt = new StringBuilder();

        if(yeniListe.size() > 0){
            for (int i = 0; i < yeniListe.size(); i++) {
                LocalKayitliKartlar tmp = yeniListe.get(i);
                txt.append(tmp.getKartAdi()).append(" : ");
                // Cards are joined with <br/> because the text is rendered through Html.fromHtml
                // below.
                txt.append(tmp.getBakiye()).append("<br/>");

            }
        }
        else{
            txt.append(mesaj2);
        }


        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_main);
        views.setTextViewText(R.id.txtWidgetBakiyeBilgi, mesaj);
        views.setTextViewText(R.id.txtWidgetBakiye, Html.fromHtml(String.valueOf(txt)));

        Intent intent = new Intent(context, Widget.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        // The first widget id is used as the request code, so appWidgetIds needs at least one
        // entry. FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the
        // same code.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, appWidgetIds[0], intent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.llWidget, pendingIntent);
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }

    protected void KartlariListele(){
        try{
            ArrayList<LocalKayitliKartlar> liste =  db.selectFromEntityTable(LocalKayitliKartlar.class,null,null,null);
            yeniListe.clear();
            if(liste.size() == 0) {
                //listede kayıtlı kart yoksa
            }
            else{
                LocalKayitliKartlar localKayitliKartlar;
                for(int i=0;i<liste.size(); i++){
                    localKayitliKartlar = liste.get(i);
                    LocalKayitliKartlar tmpEntity =  new LocalKayitliKartlar();

                    kartNo = localKayitliKartlar.getKartNo();
                    // Blocks for each card in turn, so the total wait grows with the number of
                    // saved cards.
                    String jonString2 = new Widget.GetJsons().execute().get();
                    String _x_Bakiye = "";
                    if(!Util.isNullOrEmpty(jonString2)){

                        JSONObject jsonObj = null;
                        jsonObj = new JSONObject(jonString2);
                        // getString and getBoolean throw when a key is missing. The catch below
                        // then stops the loop for the remaining cards.
                        String bakiye = jsonObj.getString("Bakiye");
                        boolean kontorMu = jsonObj.getBoolean("KontorluKartMi");
                        String bekleyenDolum = jsonObj.getString("BekleyenDolum");

                        // Example: Bakiye "12.50", KontorluKartMi false and BekleyenDolum "5" give
                        // "12.50 TL " and then "12.50 TL  (+: 5 TL)".
                        _x_Bakiye = (kontorMu) ?  (bakiye + " Kontör ") : ( bakiye + " TL ");
                        if(!bekleyenDolum.equals("0")) _x_Bakiye = _x_Bakiye + " (+: "+bekleyenDolum+" TL)";

                    }

                    tmpEntity.setKartAdi(localKayitliKartlar.getKartAdi());
                    // On an empty reply the card still appears with its name, but no balance is
                    // set.
                    if(! Util.isNullOrEmpty(_x_Bakiye)) tmpEntity.setBakiye(_x_Bakiye);

                    yeniListe.add(tmpEntity);
                }
            }
        }
        catch(Exception ex){
            Log.e("WIDGET","KartlariListele: ",ex);
        }
    }

    //TOKEN BİLGİSİ____________________________________________________________________________________________________________
    private class GetApiServices extends AsyncTask<String, String, String> {


        @Override
        protected String doInBackground(String... strings) {
            HttpURLConnection conn = null;
            try
            {
                URL url = null;
                url = new URL("https://apiservices.municipality.example/api/Token");

                StringBuilder builder = new StringBuilder();

                byte[] postDataBytes = null;
                // StandardCharsets exists from API 19. Older versions use the platform default
                // charset instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    postDataBytes = "grant_type=password&username=API_USERNAME&password=API_PASSWORD".getBytes(StandardCharsets.UTF_8);
                }
                else {
                    postDataBytes = "grant_type=password&username=API_USERNAME&password=API_PASSWORD".getBytes();
                }

                conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(true);
                // Both connecting and reading give up after 5 seconds, ending in an IOException.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                conn.setRequestMethod("POST");

                OutputStream out = conn.getOutputStream();
                out.write(postDataBytes);
                out.close();

                int status = conn.getResponseCode();
                if (status == HttpURLConnection.HTTP_OK) {

                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String inputLine = null;
                    while ((inputLine = in.readLine()) != null) {
                        builder.append(inputLine);
                    }
                    in.close();
                }
                // On a non-200 status the builder stays empty, so this parse throws JSONException
                // and the task returns null.
                JSONObject json = new JSONObject(builder.toString()) ;

                String token = json.getString("access_token");
                // Stored for the GetJsons requests, which send it along with each card's balance
                // query.
                Token = token;
                return token;


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            finally {
                // The connection is released on success and on every caught failure.
                if (conn != null) {
                    conn.disconnect();
                }
            }

            return null;
        }
        @Override
        protected void onPostExecute(String result) {


        }
    }

    //KART BİLGİSİ İŞLEMLERİ_________________________________________________________________________________________________________
    private class GetJsons extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String url = "https://apiservices.municipality.example/api/EshotKartBakiye/" + kartNo;

            String jsonStr = sh.makeServiceCall(url, Token);
            // Also kept in a field, while the value returned through get() is what KartlariListele
            // parses.
            _BakiyeJsonStr = jsonStr;
            return jsonStr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }
    }

}
