/*
 * Plays one camera's MJPEG stream at full width, taking the URL and title from the starting
 * intent's "mjpegStreamUrl" and "name" extras. KamerayiBagla starts the stream and onPause stops
 * it, so it runs only while the screen is in the foreground. The async task callbacks are empty.
 */
package com.syratec.kameralar;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.syratec.ibbservice.IBBServiceAsyncTask;
import com.syratec.izmirbuyuksehirbelediyesi.IbbBaseActivity;
import com.syratec.izmirbuyuksehirbelediyesi.R;
import com.longdo.mjpegviewer.MjpegView;

public class IzumKameraIzleActivity extends IbbBaseActivity {

    String TAG = this.getClass().getSimpleName();
    MjpegView viewer;
    String mjpegStreamUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_izum_kameraizle);


        // Lets the user's rotation settings choose among all orientations, on API 18 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        }

        if (com.syratec.network.NetworkUtil.isConnecting(this)) {
            mjpegStreamUrl = this.getIntent().getStringExtra("mjpegStreamUrl");
            KamerayiBagla();
        } else {
            super.ShowNetworkControlWithBackPressDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this restarts the stream on first launch and
        // after every pause.
        KamerayiBagla();
    }

    @Override
    public void onAsyncTaskPostExecute(Object obj, int task_id) {

    }

    @Override
    public void onAsyncTaskPreExecute(int task_id, IBBServiceAsyncTask iBBServiceAsyncTask) {

    }

    /**
     * Looks the view up again and reapplies mode, URL and title each time, so repeated calls are
     * expected.
     */
    protected void KamerayiBagla() {

        viewer = findViewById(R.id.mjpegview);

        viewer.setMode(MjpegView.MODE_FIT_WIDTH);
        viewer.setAdjustHeight(true);

        viewer.setUrl(mjpegStreamUrl);
        viewer.startStream();

        TextView txtKameraBaslik = findViewById(R.id.txtKameraBaslik);
        txtKameraBaslik.setText(this.getIntent().getStringExtra("name"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // viewer is assigned in KamerayiBagla, which onResume runs before any onPause.
        viewer.stopStream();
    }


}
