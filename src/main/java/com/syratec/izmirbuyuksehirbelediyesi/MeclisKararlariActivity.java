/*
 * Lists council decisions fetched as JSON from a web API, narrowed by a year spinner, a month
 * spinner and a free-text search. Every fetch runs on an AsyncTask that writes the raw response
 * into the shared field jsonString from its background thread. The UI-thread step that follows
 * reads that same field: ListeyiDoldur rebuilds the list, and AyiDoldur and YiliDoldur rebuild the
 * spinners. The first, unfiltered fetch must finish before the spinners and search box are wired
 * up. After that, each spinner selection or query change starts a new fetch, and its follow-up
 * redraws from whatever response was stored last.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;

import com.syratec.adapters.ListAdapter;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.AdapterValueProperty;
import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.network.NetworkUtil;
import com.syratec.util.HttpHandler;
import com.syratec.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows council decisions filtered by month and year spinners and a search box. The first fetch
 * finishes its setup in onPostExecute. Every later fetch is an AsyncTask whose onPostExecute runs
 * the caller's follow-up once the response is stored in jsonString.
 */
public class MeclisKararlariActivity extends IbbBaseActivity {

    /**
     * Held so inner tasks and listeners can pass the activity wherever a Context or Activity is
     * needed, such as to makeServiceCall and the list adapters.
     */
    final Activity ctx = this;
    /**
     * Latest raw response, written only in doInBackground and read afterwards on the UI thread;
     * starting as the empty string makes ListeyiDoldur clear the list until a response arrives.
     */
    String jsonString = "";
    String TAG = this.getClass().getSimpleName();
    /**
     * Each flag becomes true once its spinner reports a selection and is never set back to false,
     * so from then on that filter is part of every later fetch.
     */
    boolean aySelected = false;
    boolean yilSelected = false;
    /**
     * Null until the matching spinner's first selection; GetJsonsKararArama adds the ay and yil
     * query parameters only when these are non-null.
     */
    Integer _selectedAy;
    Integer _selectedYil;

    private SearchView searchView;
    /**
     * Search text, stored only when it is at least three characters long; shorter text leaves the
     * last stored value in place.
     */
    String aranacakKelime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meclis_kararlari);

        // Looked up here but configured only in setSearchView, after the first response has
        // arrived.
        searchView = findViewById(R.id.searchViewKarar);

        // Without a connection nothing is fetched, so the list, spinners and search box stay
        // unconfigured for this instance.
        if (NetworkUtil.isConnecting(this)) {
            if (!aySelected && !yilSelected) {
                // The list, spinners and search box are set up in onPostExecute, after
                // doInBackground has filled jsonString.
                new GetJsons().execute();
            }
        }
    }

    /**
     * Picks the fetch matching the current spinner selections, whose onPostExecute then runs
     * tamamlandi. With neither selected it does nothing and the list keeps its contents.
     */
    protected void ListeyiYenile(Runnable tamamlandi) {
        try {
            // Both filters use the combined request, and month alone or year alone use the
            // single-parameter one. Each call creates a new task because an AsyncTask instance can
            // be executed only once.
            if (aySelected && yilSelected) {
                GetJsonsAyYil getJsons = new GetJsonsAyYil();
                getJsons.tamamlandi = tamamlandi;
                getJsons.execute();
            } else if (aySelected) {
                GetJsonsAy getJsons = new GetJsonsAy();
                getJsons.tamamlandi = tamamlandi;
                getJsons.execute();
            } else if (yilSelected) {
                GetJsonsYil getJsons = new GetJsonsYil();
                getJsons.tamamlandi = tamamlandi;
                getJsons.execute();
            }

        } catch (Exception e) {
            // Failures while creating or starting a task are only logged, and tamamlandi then
            // never runs.
            Log.e(TAG, "ListeyiYenile: ", e);
        }
    }

    /**
     * Rebuilds the decision list from jsonString and replaces the adapter and click handler each
     * time, so rows from the previous response are dropped; an empty response clears the list
     * instead.
     */
    protected void ListeyiDoldur() {

        List<MeclisKararlari> liste = new ArrayList<>();

        if (!Util.isNullOrEmpty(jsonString)) {
            try {
                JSONObject obj1 = new JSONObject(jsonString);
                // Expects a top-level object whose meclisKararlari array holds one object per
                // decision; a missing key throws JSONException, which is logged and leaves the
                // list as it was.
                JSONArray jsonarray = obj1.getJSONArray("meclisKararlari");
                String[] dateResult;
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    MeclisKararlari item = new MeclisKararlari();
                    item.KararNo = "Karar Numarası: " + jsonobject.getString("KararNo").trim();
                    item.KararOzet = jsonobject.getString("KararOzet").trim();
                    item.DetayVarMi = jsonobject.getBoolean("DetayVarMi");

                    // yyyy-MM-ddTHH:mm:ss -> dd.MM.yyyy
                    dateResult = jsonobject.getString("KararTarihi").split("T")[0].split("-");

                    // split("T")[0] keeps the date before the time, and split("-") yields [year,
                    // month, day], so indices 2, 1, 0 put the day first. The date part needs at
                    // least two dashes, since only JSONException is caught around this loop.
                    item.KararTarihi = "Karar Tarihi:"
                            + dateResult[2] + "." + dateResult[1] + "." + dateResult[0];

                    // Kept as text; getId parses it with Integer.parseInt only when a row is
                    // tapped, so opening details needs a numeric id.
                    item.KararId = jsonobject.getString("KararId");
                    liste.add(item);
                }

                final ListAdapter<MeclisKararlari> aMeclisKararlari =
                        new ListAdapter<>(ctx, R.layout.adapter_meclis_kararlari, liste);

                ListView listView = (ListView) findViewById(R.id.meclisKararlariListView);
                listView.setAdapter(aMeclisKararlari);

                // Only rows whose DetayVarMi is true open the detail screen, and other taps do
                // nothing. position indexes liste, the same list the adapter was built from.
                listView.setOnItemClickListener((parent, view, position, id) -> {

                    if (liste.get(position).getDetayVarMi()) {
                        int id2 = liste.get(position).getId();
                        Intent i = new Intent(ctx, MeclisKarariActivity.class);
                        // The detail screen receives the parsed id as an int extra named kararId.
                        i.putExtra("kararId", id2);
                        startActivity(i);
                    }
                });

            } catch (JSONException e) {
                Log.e(TAG, "ListeyiDoldur: ", e);
                e.printStackTrace();
            }
        } else {
            ListView listView = (ListView) findViewById(R.id.meclisKararlariListView);
            listView.setAdapter(null);
        }

    }


    /**
     * Rebuilds the month spinner from jsonString's ayListesi, an array of month numbers, and then
     * selects its last entry.
     */
    protected void AyiDoldur() {
        try {
            JSONObject obj1 = new JSONObject(jsonString);

            JSONArray jsonarray = obj1.getJSONArray("ayListesi");

            Spinner spinner = findViewById(R.id.spinnerMeclisAy);

            List<cAy> ayListesi = new ArrayList<>();

            for (int i = 0; i < jsonarray.length(); i++) {
                Integer jsonobject = jsonarray.getInt(i);

                cAy item = new cAy();
                item.setAy(jsonobject);

                Log.i(TAG, "AyiDoldur: " + jsonobject + " ---" + Util.getMonthName(jsonobject));

                // Each month number n is labelled with Util.getMonthName(n - 1), so month 3 is
                // labelled by index 2.
                item.setMonthName(Util.getMonthName(jsonobject - 1));

                ayListesi.add(item);
            }

            ListAdapter<cAy> dataAdapter = new ListAdapter<>(
                    this, R.layout.ulasim_spinner_rows, ayListesi);

            // attaching data adapter to spinner
            spinner.setAdapter(dataAdapter);

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing a month turns on the month filter and refetches; only the list is
                    // redrawn, so the month spinner keeps its entries.
                    aySelected = true;
                    _selectedAy = ayListesi.get(position).getAy();
                    ListeyiYenile(() -> ListeyiDoldur());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Moves the spinner to the last month; the listener above reports that position, which
            // marks a month as selected and starts a filtered fetch.
            spinner.setSelection(ayListesi.size() - 1);

        } catch (JSONException e) {
            // A parse failure before setAdapter leaves the spinner's previous entries and listener
            // in place.
            e.printStackTrace();
        }
    }

    /**
     * Wires up the search box; it is called only from GetJsons.onPostExecute, once the first
     * response has arrived.
     */
    private void setSearchView() {
        searchView.setIconifiedByDefault(false);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling, because
                // searching already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change at this length runs a request, and the list is redrawn when it
                // answers.
                if (newText.length() >= 3) {
                    // For example, typing "abc" stores it and fetches with the current ay and yil
                    // filters plus aranacakKelime=abc.
                    aranacakKelime = newText;
                    new GetJsonsKararArama().execute();
                } else {
                    // Below three characters the list goes back to the spinner filters; with no
                    // spinner selected, ListeyiYenile starts nothing and the last search results
                    // stay on screen.
                    ListeyiYenile(() -> ListeyiDoldur());
                }

                return false;
            }
        });
    }

    /**
     * Rebuilds the year spinner from jsonString's yilListesi; unlike AyiDoldur, it sets no
     * selection itself.
     */
    protected void YiliDoldur() {
        try {
            JSONObject obj1 = new JSONObject(jsonString);

            JSONArray jsonarray = obj1.getJSONArray("yilListesi");

            Spinner spinner = findViewById(R.id.spinnerMeclisYil);

            List<cYil> yilListesi = new ArrayList<>();

            for (int i = 0; i < jsonarray.length(); i++) {
                cYil item = new cYil();
                Integer jsonobject = jsonarray.getInt(i);
                item.setYil(jsonobject);
                yilListesi.add(item);
            }

            // After reversing, the spinner's first entry is the last year in the response.
            Collections.reverse(yilListesi);

            ListAdapter<cYil> dataAdapter = new ListAdapter<>(
                    this, R.layout.ulasim_spinner_rows, yilListesi);

            // attaching data adapter to spinner
            spinner.setAdapter(dataAdapter);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing a year refetches, then redraws the list and rebuilds the month
                    // spinner from the new response's ayListesi. AyiDoldur again selects the last
                    // month, so its listener starts one more fetch with both filters.
                    yilSelected = true;
                    _selectedYil = yilListesi.get(position).getYil();
                    ListeyiYenile(() -> {
                    ListeyiDoldur();
                    AyiDoldur();
                    });
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Spinner row for one year; its annotation names txtIstasyonAdi as the row view for Yil.
     */
    public class cYil {
        @AdapterTextProperty(elementResourceId = R.id.txtIstasyonAdi)
        private int Yil;

        public int getYil() {
            return this.Yil;
        }

        void setYil(int yil) {
            this.Yil = yil;
        }
    }

    /**
     * Spinner row for one month: Ay carries AdapterValueProperty, monthName carries
     * AdapterTextProperty for txtIstasyonAdi, and the month listener reads the number back through
     * getAy.
     */
    public class cAy {
        @AdapterValueProperty
        private int Ay;

        @AdapterTextProperty(elementResourceId = R.id.txtIstasyonAdi)
        private String monthName;

        public int getAy() {
            return this.Ay;
        }

        void setAy(int ay) {
            this.Ay = ay;
        }

        public String getMonthName() {
            return monthName;
        }

        public void setMonthName(String monthNames) {
            this.monthName = monthNames;
        }
    }

    /**
     * One list row; KararNo and KararTarihi already hold their label prefixes from ListeyiDoldur,
     * and KararOzet's annotation sets fromHtml = true.
     */
    public class MeclisKararlari {

        @AdapterTextProperty(elementResourceId = R.id.txtKararNo)
        String KararNo;

        @AdapterValueProperty
        String KararId;

        @AdapterTextProperty(elementResourceId = R.id.txtKararOzet, fromHtml = true)
        String KararOzet;

        @AdapterTextProperty(elementResourceId = R.id.txtKararTarihi, dateTextFormat = "dd.MM.yyyy")
        String KararTarihi;

        Boolean DetayVarMi;

        /**
         * Throws NumberFormatException when KararId is not a decimal integer.
         */
        public int getId() {
            return Integer.parseInt(KararId);
        }

        public Boolean getDetayVarMi() {
            return this.DetayVarMi;
        }
    }

    /**
     * These base-class hooks do nothing here; this activity's fetches are its own AsyncTasks and
     * show no progress dialog.
     */
    @Override
    public void onAsyncTaskPreExecute(int whatToDo, IBBServiceAsyncTask asyncTask) {

    }

    @Override
    public void onAsyncTaskPostExecute(Object result, int code) {

    }

    /**
     * Search fetch: it combines the stored search term with whichever spinner filters are set, and
     * afterwards always redraws the list instead of running a follow-up.
     */
    private class GetJsonsKararArama extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // sayi=1000 is part of every request URL in this activity.
            String subUrl = "?sayi=1000";
            String url = "https://apiservices.izmir.bel.tr/api/MeclisKararlari";

            if (_selectedAy != null) {
                subUrl += "&ay=" + _selectedAy;
            }

            if (_selectedYil != null) {
                subUrl += "&yil=" + _selectedYil;
            }

            if (!Util.isNullOrEmpty(aranacakKelime)) {
                // Uri.encode percent-escapes the term, so with month 3, no year and the term "a
                // b", subUrl becomes "?sayi=1000&ay=3&aranacakKelime=a%20b".
                subUrl += "&aranacakKelime=" + Uri.encode(aranacakKelime);
            }

            url += subUrl;

            // Runs on the AsyncTask's background thread, so the network call does not block the
            // UI.
            String jsonStr = sh.makeServiceCall(url,true, ctx);

            Log.i(TAG, "doInBackground: " + url);

            try {
                // Like the other tasks, a null response keeps the previous jsonString.
                if (jsonStr != null) {
                    jsonString = jsonStr;
                }
            } catch (final Exception e) {
                Log.e(TAG, " GetJsonsAyYil", e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // isFinishing keeps the redraw from touching views once the activity has begun to
            // finish.
            if (!isFinishing()) ListeyiDoldur();
        }
    }

    /**
     * Fetch filtered by both month and year; onPostExecute runs tamamlandi, which ListeyiYenile
     * sets before execute.
     */
    private class GetJsonsAyYil extends AsyncTask<Void, Void, Void> {
        Runnable tamamlandi;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Both fields are read when the background work starts, so a selection changed after
            // execute but before then is the one sent.
            String url = "https://apiservices.izmir.bel.tr/api/MeclisKararlari?sayi=1000&ay=" + _selectedAy + "&yil=" + _selectedYil;

            String jsonStr = sh.makeServiceCall(url,true, ctx);

            if (jsonStr != null) {
                try {
                    jsonString = jsonStr;
                } catch (final Exception e) {
                    Log.e(TAG, " GetJsonsAyYil", e);
                }
            } else {
                Log.e(TAG, "Couldn't get info from server.");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // tamamlandi must be set before execute, as ListeyiYenile does.
            if (!isFinishing()) tamamlandi.run();
        }
    }

    /**
     * Fetch filtered by month only, with the same flow as GetJsonsAyYil.
     */
    private class GetJsonsAy extends AsyncTask<Void, Void, Void> {
        Runnable tamamlandi;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            String url = "https://apiservices.izmir.bel.tr/api/MeclisKararlari?sayi=1000&ay=" + _selectedAy;

            String jsonStr = sh.makeServiceCall(url,true, ctx);

            if (jsonStr != null) {
                try {
                    jsonString = jsonStr;

                } catch (final Exception e) {
                    Log.e(TAG, " GetJsonsAy", e);
                }
            } else {
                Log.e(TAG, "Couldn't get info from server.");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (!isFinishing()) tamamlandi.run();
        }
    }

    /**
     * Fetch filtered by year only, with the same flow as GetJsonsAyYil.
     */
    private class GetJsonsYil extends AsyncTask<Void, Void, Void> {
        Runnable tamamlandi;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            String url = "https://apiservices.izmir.bel.tr/api/MeclisKararlari?sayi=1000&yil=" + _selectedYil;
            String jsonStr = sh.makeServiceCall(url,true,ctx);

            if (jsonStr != null) {
                try {
                    jsonString = jsonStr;
                } catch (final Exception e) {
                    Log.e(TAG, " GetJsonsYil", e);
                }
            } else {
                Log.e(TAG, "Couldn't get info from server.");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (!isFinishing()) tamamlandi.run();
        }
    }

    /**
     * Initial fetch without filters; its onPostExecute builds the list, both spinners and the
     * search box.
     */
    private class GetJsons extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            String url = "https://apiservices.izmir.bel.tr/api/MeclisKararlari?sayi=1000";
            String jsonStr = sh.makeServiceCall(url,true, ctx);
            if (jsonStr != null) {
                try {
                    jsonString = jsonStr;
                } catch (final Exception e) {
                    Log.e(TAG, " GetJsons", e);
                }
            } else {
                Log.e(TAG, "Couldn't get info from server.");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // If the first request stores nothing, no setup happens and no later fetch can start,
            // because every other fetch is started from a spinner or the search box.
            if (!Util.isNullOrEmpty(jsonString)) {
                ListeyiDoldur();
                AyiDoldur();
                // YiliDoldur parses the same response as AyiDoldur just above, so both spinners
                // come from one answer.
                YiliDoldur();
                setSearchView();
            }
        }
    }
}
