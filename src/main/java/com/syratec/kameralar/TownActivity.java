/*
 * Shows the list of towns fetched from the town service, grouped under initial-letter headers and
 * narrowed by a search box, and opens CameraActivity with the tapped town's id and name. A
 * TownBackgroundTask checks connectivity and calls ConnectionUrl with a TownReceiver; a null
 * result counts as success and triggers init, while any other string is an error code mapped to a
 * dialog. init reads TownReceiver's static list through townFilter, builds newTownList with an
 * extra entry for each header and hands it to a TownSelectionAdapter. The fetch starts in onCreate
 * and again from the refresh menu item, and the destroyed flag keeps a late result from touching
 * the UI.
 */
package com.syratec.kameralar;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.multidex.MultiDexApplication;

import com.syratec.izmirbuyuksehirbelediyesi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class TownActivity extends IzmirActivity {
    protected MultiDexApplication app;
    private static final String TAG = "TownActivity";

    private ListView townsListView;

    private ProgressDialog progressBar;
    private MenuItem itemRefresh;

    /**
     * Rows as displayed, including the repeated entry placed at each header position, so ListView
     * positions index straight into it.
     */
    private List<Town> newTownList;
    /**
     * Created in init, which also sets the adapter, so it exists by the time a row can be clicked.
     */
    private Intent camerasIntent;
    private EditText townTextFilter;
    /**
     * Last search text; null or empty means no filtering.
     */
    private CharSequence filterCharSequence;


    private ConnectionUrl connectionUrl;
    private TextView emptyTownsTextView;
    /**
     * Set in onDestroy so a task finishing afterwards returns before touching views or showing
     * dialogs.
     */
    private boolean destroyed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_town_list);
        createActionBar();
        setTextFont();
        connectionUrl = new ConnectionUrl();
        app = (MultiDexApplication) getApplicationContext();
        townsListView = (ListView) findViewById(R.id.townsListView);
        emptyTownsTextView = (TextView) findViewById(R.id.emptyTowns);
        // Header rows are disabled by the adapter's isEnabled, so a click lands on a town row; its
        // position reads the town from newTownList.
        townsListView.setOnItemClickListener((parent, view, position, id) -> {
            // Reads the static connectivity flag last refreshed by the background task, not a
            // fresh check.
            if (NetworkUtil.isConnection) {
                camerasIntent.putExtra("townId", newTownList.get(position).getTownId());
                camerasIntent.putExtra("townName", newTownList.get(position).getTownName());
                startActivity(camerasIntent);
            } else {
                showAlertDialog(CustomDialog.WARNING_TITLE, getResources().getString(R.string.next_activity_no_internet), true);
            }
        });
        townTextFilter = (EditText) findViewById(R.id.town_txt_search);
        townTextFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable paramEditable) {
            }

            @Override
            public void beforeTextChanged(CharSequence paramCharSequence,
                                          int paramInt1, int paramInt2, int paramInt3) {
            }

            @Override
            public void onTextChanged(CharSequence paramCharSequence,
                                      int paramInt1, int paramInt2, int paramInt3) {
                // Every keystroke rebuilds the whole list from TownReceiver's stored data; no new
                // request is made.
                filterCharSequence = paramCharSequence;
                init();
            }
        });
        // onCreateOptionsMenu also tries to fetch, but skips it while the dialog shown in
        // onPreExecute is still up.
        new TownBackgroundTask().execute();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // Dismissing here keeps the progress dialog from outliving the activity window.
        if(progressBar!=null)
            progressBar.dismiss();
        super.onDestroy();
    }

    /**
     * EN: -fetches the town list from the service in the background
     * TR: -bölge listesini arka planda servisten çeker
     */

    class TownBackgroundTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread at execute(), so progressBar is showing before
            // onCreateOptionsMenu checks it.
            progressBar = new ProgressDialog(TownActivity.this);
            progressBar.setMessage("Lütfen Bekleyin...");
            progressBar.show();
        }

        @Override
        protected String doInBackground(String... args) {
            // Refreshes NetworkUtil.isConnection before it is read on the next line.
            NetworkUtil.getConnectivityStatusString(getApplicationContext(), false);
            if (NetworkUtil.isConnection == false) {
                return "NoInternetConnection";
            }
            // A null return means the request succeeded; a non-null string names the failure and
            // is matched in onPostExecute.
            return connectionUrl.openConnectionUrl(new TownReceiver(), Session.getInstance().getSERVER_URL() + Session.getInstance().getTOWN_SERVICE());
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Stops here so no dialog or view update is attempted on a destroyed activity.
            if(destroyed)
                return;
            System.gc();
            // Re-enables the controls that onCreateOptionsMenu and onOptionsItemSelected disable
            // while a fetch runs.
            if (itemRefresh != null)
                itemRefresh.setEnabled(true);
            if (townTextFilter != null)
                townTextFilter.setEnabled(true);
            if (progressBar != null)
                progressBar.dismiss();
            // Error names are compared case-insensitively; a string matching none of them shows no
            // dialog and is only logged.
            if (result != null) {
                if (result.equalsIgnoreCase("SocketTimeoutException"))
                    showAlertDialog(CustomDialog.WARNING_TITLE, getResources().getString(R.string.SocketTimeoutException), true);
                else if (result.equalsIgnoreCase("EOFException"))
                    showAlertDialog(CustomDialog.ERROR_TITLE, getResources().getString(R.string.message), true);
                else if (result.equalsIgnoreCase("IOException"))
                    showAlertDialog(CustomDialog.ERROR_TITLE, getResources().getString(R.string.message), true);
                else if (result.equalsIgnoreCase("NoInternetConnection"))
                    showAlertDialog(CustomDialog.WARNING_TITLE, getResources().getString(R.string.is_not_connection), true);
                else if (result.equalsIgnoreCase("UnknownHostException"))
                    showAlertDialog(CustomDialog.WARNING_TITLE, getResources().getString(R.string.service_not_found), true);
                else if (result.equalsIgnoreCase("JSONException"))
                    showAlertDialog(CustomDialog.WARNING_TITLE, getResources().getString(R.string.district_fetching_error), true);
                Log.e(TAG, result);
                // A non-null newTownList means an earlier init already filled the list, so it
                // stays on screen and the empty message is hidden.
                if (newTownList != null) {
                    emptyTownsTextView.setVisibility(View.GONE);
                } else {
                    emptyTownsTextView.setVisibility(View.VISIBLE);
                }
            } else {
                init();
            }
        }
    }

    private void createActionBar() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu item handle is only available from here, so itemRefresh stays null until this
        // runs.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        itemRefresh = menu.findItem(R.id.refresh_and_info_contact);
        emptyTownsTextView.setVisibility(View.GONE);
        townTextFilter.setEnabled(false);
        // Starts a fetch only when none appears to be running; otherwise it disables refresh,
        // which onPostExecute re-enables.
        if (progressBar == null || !progressBar.isShowing())
            new TownBackgroundTask().execute();
        else if (itemRefresh != null)
            itemRefresh.setEnabled(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh_and_info_contact) {
            // Disables refresh and search until onPostExecute runs, so a second refresh cannot
            // start while one is pending.
            itemRefresh.setEnabled(false);
            townTextFilter.setEnabled(false);
            emptyTownsTextView.setVisibility(View.GONE);
            new TownBackgroundTask().execute();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * en: it fills the info to listview and adds district
     * tr: listview oluşturur ve bilgileri yazar, districti ekler
     */
    private void init() {
        // Builds a fresh row list on each call; the old adapter is replaced below.
        newTownList = new ArrayList<Town>();
        List<Town> townList = townFilter();
        // First letters already given a header; the first town seen with a new letter is added
        // twice, with the first copy marked as header. For Bornova, Buca, Konak the rows are
        // Bornova(header 0), Bornova, Buca, Konak(header 3), Konak, five in all.
        TreeSet<String> charauthorSort = new TreeSet<>();
        camerasIntent = new Intent(this, CameraActivity.class);
        // The intent is rebuilt on every init, so the extras put by the click listener are
        // overwritten with each selection.
        camerasIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final TownSelectionAdapter adapter = new TownSelectionAdapter(this, R.layout.listview_row,
                newTownList);
        for (Town town : townList) {
            if (!charauthorSort.contains(Character.toString(town.getTownName().toUpperCase().charAt(0)))) {
                // The header index is the row count before the header copy is added, so it matches
                // that copy's position.
                adapter.addSectionHeaderItem(newTownList
                        .size());
                newTownList.add(town);//sections
                charauthorSort.add(Character.toString(town.getTownName().toUpperCase().charAt(0)));
            }
            newTownList.add(town);
        }
        townsListView.setItemsCanFocus(false);
        // newTownList is filled before this call, so the ListView gets the complete rows on
        // attach.
        townsListView.setAdapter(adapter);
        // Counts header rows too, so any matching town makes the size positive.
        if (newTownList.size() > 0) {
            emptyTownsTextView.setVisibility(View.GONE);
        } else {
            emptyTownsTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * en: it compares filter and townsList
     * tr: townsListesinde filtreleme yapar
     *
     * @return List of Town - destek iletiminden dönen districtsListesi
     */
    private List<Town> townFilter() {
        // Returns TownReceiver's static list itself when there is no filter, not a copy.
        List<Town> townsList = TownReceiver.getTownsList();
        if (filterCharSequence == null || filterCharSequence.length() <= 0) {
            return townsList;
        }
        ArrayList<Town> townSearchList = new ArrayList();
        for (Town t : townsList) {
            // Case-insensitive substring match anywhere in the name: filter "ova" keeps Bornova.
            if (t.getTownName().toLowerCase().contains(String.valueOf(filterCharSequence).toLowerCase())) {
                townSearchList.add(t);
            }
        }
        return townSearchList;
    }

    /**
     * en: show the dialog that it takes the  dimension and text
     * tr: gelen boyutlara göre pencere çizen ve comment yazdıran metot
     *
     * @param comment - uyarı seçeneğinin türünü belirler
     * @param message - dialoga yazılacak özel mesaj
     * @param cancel  - kullanılmıyor
     */
    private void showAlertDialog(int comment, String message, Boolean cancel) {
        // Shows the dialog through CustomDialog, then widens its window to full width while the
        // height wraps the content.
        Dialog alertDialog = CustomDialog.getInstance().showAlert(this, comment, message, true, false);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = alertDialog.getWindow();
        // Copies the current window attributes first so only width and height change.
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.FILL_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alertDialog.getWindow().setAttributes(params);
    }

    /**
     * en: sets the name of text font
     * tr: özel font isimlerini alan metot
     */
    private void setTextFont() {
        // Depends on setContentView having run, since it looks up views of that layout.
        TextView title = (TextView) findViewById(R.id.town_title);
        title.setTypeface(Helper.createTypeFaceBold(this));
        TextView desc = (TextView) findViewById(R.id.description);
        desc.setTypeface(Helper.createTypeFaceRegular(this));
        EditText searchtxt = (EditText) findViewById(R.id.town_txt_search);
        searchtxt.setTypeface(Helper.createTypeFaceRegular(this));
        TextView alert = (TextView) findViewById(R.id.emptyTowns);
        alert.setTypeface(Helper.createTypeFaceRegular(this));
    }
}
