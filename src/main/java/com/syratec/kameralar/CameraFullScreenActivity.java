/*
 * Plays one camera stream full screen in forced landscape, reading the URL from the
 * "currentStreamURL" extra. BackgroundAsyncTask only parses the URL and hands the Uri to
 * onProgressUpdate, which runs on the UI thread and sets up the VideoView and its MediaController.
 * A non-cancellable progress dialog stays on screen until playback is prepared or fails.
 */
package com.syratec.kameralar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.syratec.izmirbuyuksehirbelediyesi.R;

public class CameraFullScreenActivity extends Activity {

	private String currentStreamURL;
	
	private VideoView video;
    private MediaController media;
    private BackgroundAsyncTask task;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Force landscape orientation
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        setContentView(R.layout.activity_camera_detail_fullscreen);

        // Requires the extras bundle and this key; without the bundle, getExtras() returns null
        // and the call throws.
        currentStreamURL = getIntent().getExtras().getString("currentStreamURL");
        video = findViewById(R.id.video_view);
        task = new CameraFullScreenActivity.BackgroundAsyncTask();
        task.execute(currentStreamURL);
    }

    @Override
    protected void onDestroy() {
        // The dialog always exists here, because onPreExecute runs on the UI thread during
        // execute() in onCreate.
        task.dialog.dismiss();
        super.onDestroy();
    }
	
	public class BackgroundAsyncTask extends AsyncTask<String, Uri, Void> {

        ProgressDialog dialog;
        Integer track = 0;

		@Override
		protected void onPreExecute()
		{   
			dialog = new ProgressDialog(CameraFullScreenActivity.this);
			dialog.setMessage("Tam ekran moduna geçiliyor. Lütfen Bekleyin...");
			// The dialog cannot be cancelled and is dismissed in onPrepared, or when opening or
			// preparing the stream fails.
			dialog.setCancelable(false);
			dialog.show();
		}		

		@Override
		protected void onProgressUpdate(Uri... value){
			try {
				media = new MediaController(CameraFullScreenActivity.this, false);


				video.setMediaController(media);

				// Returning false lets VideoView continue with its own error handling after the
				// dialog is dismissed.
				video.setOnErrorListener((mp, what, extra) -> {
					dialog.dismiss();
					return false;
				});

				video.setVideoURI(value[0]);
				video.requestFocus();

				// Once the stream is prepared, the controller's first child view is hidden,
				// playback starts and the waiting dialog is removed.
				video.setOnPreparedListener(mp -> {

                    media.getChildCount();

                    View progressView = media.getChildAt(0);
                    progressView.setVisibility(View.GONE);

                    video.start();

                    dialog.dismiss();

                });
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				dialog.dismiss();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				dialog.dismiss();
			} catch (SecurityException e) {
				e.printStackTrace();
				dialog.dismiss();
			}
		}

		@Override
		protected Void doInBackground(String... params) {
			try{
				// publishProgress is only a way to move the parsed Uri onto the UI thread, where
				// the views may be used.
				publishProgress(Uri.parse(params[0]));
			}catch(Exception ex){
				ex.printStackTrace();
			}

			return null;
		}

	}
}
