/*
 * Shows the cameras of one town as a list with letter headers and a search box, and opens a
 * camera's view when a row is tapped. CameraBackgroundTask builds the service URL from the session
 * and the "townId" extra. It fills CameraReceiver's static camera list over the network, and
 * CameraImg then preloads the thumbnails. On success init() rebuilds the list from that static
 * data, and on failure the returned error key selects an alert. Every keystroke in the search box
 * calls init() again without any network access, and the refresh menu item starts a new fetch.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syratec.izmirbuyuksehirbelediyesi.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class CameraActivity extends IzmirActivity {

    private static final String TAG = "CameraActivity";

    private TextView cameraTitle;
    private EditText cameraTextFilter;
    private static int imgHeight = 100;
    private static int imgWidth = 100;
    private List<Camera> newCameraList;
    private CharSequence filterCharSequence;
    private MenuItem itemRefresh;
    private ListView camerasListView;
    private TextView emptyCamerasTextView;
    private Intent cameraViewIntent;
    private ProgressDialog progressBar;
    private boolean destroyed;


    public static int getImgWidth() {
        return imgWidth;
    }

    public static int getImgHeight() {
        return imgHeight;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_list);
        setTextFont();
        String cityName = getIntent().getStringExtra("townName");
        // cameraTitle is only assigned inside setTextFont, so that call has to come before this
        // line.
        cameraTitle.setText(getResources().getString(R.string.select_camera_center, cityName).toUpperCase());
        camerasListView =  findViewById(R.id.cameraListView);
        emptyCamerasTextView =  findViewById(R.id.emptyCameras);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Relies on init() having run, because it creates both cameraViewIntent and newCameraList.
        // The position indexes newCameraList, which also holds the camera copies that sit in the
        // header slots.
        AdapterView.OnItemClickListener onItemClickListener =  (adapterView, view, position, id) -> {
            cameraViewIntent.putExtra("camera", newCameraList.get(position));
            startActivity(cameraViewIntent);
        };
        camerasListView.setOnItemClickListener(onItemClickListener);
        cameraTextFilter = findViewById(R.id.camera_txt_search);
        cameraTextFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the text so that cameraFilter can read it, then rebuilds the adapter from
                // the cached list.
                filterCharSequence = s;
                init();
            }
        });
        new CameraBackgroundTask().execute();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // onPostExecute checks this flag so that a task finishing after destruction does not touch
        // the views.
        destroyed = true;
        if(progressBar!=null)
            progressBar.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        itemRefresh = menu.findItem(R.id.refresh_and_info_contact);
        // A second fetch also starts here, because the refresh item only exists once the menu has
        // been inflated.
        new CameraBackgroundTask().execute();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.refresh_and_info_contact)
            new CameraBackgroundTask().execute();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void connectionStatusChange(Boolean isConnected) {
        if (NetworkUtil.didChangedIPAddress) {
        }
    }

    /**
     * Builds a new list in which the first camera of each upper-cased initial takes two slots: a
     * header slot and then its normal row. For example, "Alpha", "Atlas" and "Beta" give a header
     * at 0 (Alpha), rows Alpha, Atlas, a header at 3 (Beta) and a row Beta, five slots in total.
     * Headers are added only when a letter is first seen, so the grouping relies on the input
     * being ordered by name. An empty camera name would make charAt(0) throw.
     */
    private void init(){
        newCameraList = new ArrayList<>();
        final List<Camera> selectedCamerasList = cameraFilter();
        TreeSet<String> camerasAssignedLetter;
        camerasAssignedLetter = new TreeSet<>();
        cameraViewIntent = new Intent(this, CameraViewActivity.class);
        cameraViewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        CameraSelectionAdapter cameraSelectionAdapter = new CameraSelectionAdapter(this,R.layout.listview_row,newCameraList);
        for(Camera camera : selectedCamerasList) {
            if(!camerasAssignedLetter.contains(Character.toString(camera.getCameraName().toUpperCase().charAt(0)))) {
                cameraSelectionAdapter.addSectionHeaderItem(newCameraList.size());
                newCameraList.add(camera);
                camerasAssignedLetter.add(Character.toString(camera.getCameraName().toUpperCase().charAt(0)));
            }
            newCameraList.add(camera);
        }
        camerasListView.setItemsCanFocus(false);
        camerasListView.setAdapter(cameraSelectionAdapter);
        if(newCameraList.size() > 0)
            emptyCamerasTextView.setVisibility(View.GONE);
        else
            emptyCamerasTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Matches are case-insensitive substring matches on the camera name. When the filter is null
     * or empty, the shared static list itself is returned instead of a copy.
     */
    private List<Camera> cameraFilter() {
        List<Camera> camerasList = CameraReceiver.getCamerasList();
        if (filterCharSequence != null && filterCharSequence.length() > 0) {
            List<Camera> searchList = new ArrayList<>();
            for (Camera camera : camerasList) {
                if (camera.getCameraName().toLowerCase().contains(String.valueOf(filterCharSequence).toLowerCase()))
                    searchList.add(camera);
            }
            camerasList = searchList;
        }
        return camerasList;
    }

    /**
     * Re-enables refresh, because onPreExecute disabled it, and widens the dialog window to the
     * full screen width.
     */
    private void showAlertDialog(int messageType, String message, Boolean connectionPage){
        Dialog dialog = CustomDialog.getInstance().showAlert(this, messageType, message, true, false);
        if(itemRefresh != null)
            itemRefresh.setEnabled(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if(window != null) {
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    /**
     * doInBackground returns null on success, or a short error key that onPostExecute maps to a
     * message.
     */
    class CameraBackgroundTask extends AsyncTask<String, String, String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Several tasks can start one after another, from onCreate, the menu and refresh, so
            // the old dialog is dismissed before it is replaced.
            if(progressBar!=null)
                progressBar.dismiss();
            progressBar = new ProgressDialog(CameraActivity.this);
            progressBar.setMessage("Lütfen Bekleyiniz...");
            progressBar.show();

            if(itemRefresh != null)
                itemRefresh.setEnabled(false);
            emptyCamerasTextView.setVisibility(View.GONE);
            // The search box stays disabled while the static camera list is being replaced.
            cameraTextFilter.setEnabled(false);
        }

        @Override
        protected String doInBackground(String... params) {
            String cameraServiceUrl;

            ConnectionUrl connection = new ConnectionUrl();
            // Falls back to 0 when the extra is missing.
            int townId = getIntent().getIntExtra("townId", 0);
            cameraServiceUrl = Session.getInstance().getSERVER_URL()+Session.getInstance().getCAMERA_SERVICE()+townId;

            String method_result;
            // Updates NetworkUtil.isConnection
            NetworkUtil.getConnectivityStatusString(getApplicationContext(), false);

            if(NetworkUtil.isConnection) {

                // A non-null result from the connection is passed straight on as the error key,
                // and the thumbnail load is skipped.
                method_result = connection.openConnectionUrl(new CameraReceiver(), cameraServiceUrl);

                if(method_result!=null){
                    return  method_result;
                }

                CameraImg cameraImg = new CameraImg();

                try {
                    // Thumbnails are loaded only after CameraReceiver has filled the camera list,
                    // because this call iterates over that list.
                    cameraImg.voidInitBitMapList();
                } catch (IOException e) {
                    return "IOException";
                }


                return null;
            }
            return "NoInternetConnection";
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog was already dismissed in onDestroy, and the views may no longer be valid.
            if(destroyed)
                return;

            System.gc();

            if(progressBar!=null)
                progressBar.dismiss();

            if(itemRefresh !=null)
                itemRefresh.setEnabled(true);

            cameraTextFilter.setEnabled(true);

            NetworkUtil.didChangedIPAddress = false;

            // An error key without a matching branch shows no alert and is only logged.
            if(result!=null){
                if(result.equalsIgnoreCase("SocketTimeoutException"))
                    showAlertDialog(CustomDialog.WARNING_TITLE,getResources().getString(R.string.SocketTimeoutException), true);
                else if (result.equalsIgnoreCase("EOFException"))
                    showAlertDialog(CustomDialog.ERROR_TITLE,getResources().getString(R.string.message), true);
                else if (result.equalsIgnoreCase("IOException"))
                    showAlertDialog(CustomDialog.ERROR_TITLE,getResources().getString(R.string.message), true);
                else if (result.equalsIgnoreCase("NoInternetConnection"))
                    showAlertDialog(CustomDialog.WARNING_TITLE,getResources().getString(R.string.is_not_connection), true);
                else if (result.equalsIgnoreCase("UnknownHostException"))
                    showAlertDialog(CustomDialog.WARNING_TITLE,getResources().getString(R.string.service_not_found), true);
                else if (result.equalsIgnoreCase("JSONException"))
                    showAlertDialog(CustomDialog.WARNING_TITLE,getResources().getString(R.string.camera_fetching_error), true);
                Log.e(TAG, result);
                if(newCameraList!=null)
                    emptyCamerasTextView.setVisibility(View.GONE);
                else
                    emptyCamerasTextView.setVisibility(View.VISIBLE);
            }
            else {
                init();
            }
        }
    }

    /**
     * Also assigns cameraTitle, which onCreate uses immediately after this call.
     */
    private void setTextFont(){
        cameraTitle =  findViewById(R.id.camera_title);
        cameraTitle.setTypeface(Helper.createTypeFaceBold(this));
        TextView description = findViewById(R.id.description);
        description.setTypeface(Helper.createTypeFaceRegular(this));
        EditText search = findViewById(R.id.camera_txt_search);
        search.setTypeface(Helper.createTypeFaceRegular(this));
        TextView emptyCameras = findViewById(R.id.emptyCameras);
        emptyCameras.setTypeface(Helper.createTypeFaceRegular(this));
    }
}
