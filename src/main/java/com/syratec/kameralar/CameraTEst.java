package com.syratec.kameralar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.VideoView;

import com.syratec.izmirbuyuksehirbelediyesi.R;

public class CameraTEst extends Activity{

    VideoView videoview;
    ProgressDialog pDialog;
    String VideoURL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the layout of the Activity
        setContentView(R.layout.activity_camera_test);

        // Get the intent sent by the activity
        Intent i = getIntent();

        // Get the Streaming URL sent by the activity
        VideoURL = i.getStringExtra("Stream");

        // The "Stream" extra must be set; a null URL fails here and in Uri.parse.
        Log.i("CameraTEst", VideoURL);

        // Playback is handed to whichever app handles ACTION_VIEW for this URL; this activity
        // stays underneath.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(VideoURL)));

        // Get the videoview from the layout
        videoview = (VideoView) findViewById(R.id.videoTest);
    }

}
