/*
 * Plays one live camera stream, whose URL comes from the "Stream" intent extra, through a
 * MediaPlayer drawn on a SurfaceView, and cuts viewing off after a fixed watch limit. When the
 * surface exists, a fresh player is built and prepared, and onPrepared starts it and begins a
 * one-second bufferControl poll on the UI Handler. Each poll checks whether the playback position
 * moved. Ticks with movement count toward the 300-tick limit, while a stall either keeps polling
 * or ends the loop, depending on the play flag. Blocking player calls (reset, prepare, stop,
 * release) are queued on one single-thread executor, so they run in submission order off the UI
 * thread. Reaching the limit stops the stream and starts a second once-a-second countdown that
 * closes the activity.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syratec.util.KameraSession;
import com.syratec.util.Util;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Registered as the surface callback and the player's prepared listener, and as an item-selected
 * listener whose first call is ignored.
 */
public class KameraPlayerActivity extends Activity implements SurfaceHolder.Callback,
                                                             AdapterView.OnItemSelectedListener,
                                                             MediaPlayer.OnPreparedListener {

    /**
     * Replaced rather than reused each time the surface is created; the previous instance is
     * released on the executor.
     */
    private MediaPlayer mediaPlayer;
    private SurfaceHolder vidHolder;
    private SurfaceView  vidSurface;
    /**
     * Read once in onCreate and passed to streamPrepare on every start, so every play prepares
     * this same URL again from scratch.
     */
    private String       currentStreamURL;
    private TextView     durationTextView;
    private ImageButton  playButton;

    //=========Activity Bulunduğu Ekranın Verileri=========
    private LinearLayout videoLayout;

    /**
     * mediaBarLayout is toggled by touches on the video; blackScreenArea is hidden the first time
     * a poll sees the position advance.
     */
    private RelativeLayout mediaBarLayout, blackScreenArea;
    private ImageButton    fullScreenButton;
    private String         cameraName;
    private final String TAG = "CameraViewActivity";
    ProgressDialog pDialog;
    /**
     * isPressPlayButton means playback is wanted and decides whether a stalled poll reschedules
     * itself. isPressStopButton always holds the opposite value and lets a stalled poll fold the
     * position into totalMillis. itemSelectedCheck swallows the first selection callback.
     */
    private Boolean isVideoFullScreen = false, isPressPlayButton = false, isPressStopButton = false, itemSelectedCheck = false;
    /**
     * Value from getScreenOrientation, saved on entering full screen and requested again on
     * leaving it.
     */
    private int currentScreenStatus;
    /**
     * With a single worker, a release queued after a stop or prepare cannot overtake it, and the
     * blocking prepare never stalls the UI thread.
     */
    private final ExecutorService playerThread = Executors.newSingleThreadExecutor();

    //=================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kamera_stream);
        setComponents(); // Değişkenleri sınıf değişkenlerine atıyoruz.
        // Requires the launching intent to carry extras; if there are none, getExtras() returns
        // null and this line throws.
        currentStreamURL = getIntent().getExtras().getString("Stream"); // Activity 'e gönderilen streamUrl bilgisi
        String videoAdi = cameraName; // videoAdi namıyla variable oluşturuyoruz.
        TextView title = (TextView) findViewById(R.id.camera_title);
        title.setText(videoAdi); // Video adı başlığa yazılıyor.
        durationTextView.setText(null); //Süre Gösterimi Sıfırlanıyor
        // The label starts at zero out of the 300-tick limit that bufferHandlerPlayingControl
        // enforces.
        durationTextView.setText(Util.beautifyTime(0) + "/" + Util.beautifyTime(300));
        playButton.setOnClickListener(playButtonClickHandler);
        fullScreenButton.setOnClickListener(fullscreenButtonClickHandler);
        videoLayout.setOnTouchListener(videoLayoutTouchHandler);
        pDialog = new ProgressDialog(this); //pDialog nesnesini oluşturuyoruz.
        // Playback begins only when surfaceCreated fires on this holder, not in onCreate, because
        // the player needs a live surface to draw into.
        vidHolder = vidSurface.getHolder(); // Covaslarımızı Handler ediyoruz.
        vidHolder.addCallback(this);
        // Created on the UI thread, so bufferControl and everything it calls run there.
        bufferHandler = new Handler(); // bufferHandler nesnesini oluşturuyoruz.

    }

    private void setComponents() {
        playButton = (ImageButton) findViewById(R.id.playButton);
        fullScreenButton = (ImageButton) findViewById(R.id.fullScreenButton);
        durationTextView = (TextView) findViewById(R.id.durationTextView);
        videoLayout = (LinearLayout) findViewById(R.id.videoLayout);
        mediaBarLayout = (RelativeLayout) findViewById(R.id.mediaBarLayout);
        blackScreenArea = (RelativeLayout) findViewById(R.id.blackScreenArea);
        vidSurface = (SurfaceView) findViewById(R.id.surfView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The poll is removed first, so no later tick reads the player after its release has been
        // queued.
        bufferHandler.removeCallbacks(bufferControl);
        mediaPlayer.setOnPreparedListener(null);
        mediaPlayer.setOnBufferingUpdateListener(null);
        // Release is only queued here. shutdown lets already queued tasks finish, so the release
        // still runs, but any task submitted after shutdown is rejected.
        releasePlayer(mediaPlayer);
        playerThread.shutdown();
        pDialog.dismiss();
    }

    private void releasePlayer(final MediaPlayer player) {
        // Running release on the executor keeps it behind any stop, reset or prepare already
        // queued for the same player.
        playerThread.execute(() -> player.release());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops and resets the player instead of pausing it and clears the play flag, so
        // the next poll ends the loop and playing again means preparing the URL from scratch.
        isPressPlayButton = false;
        isPressStopButton = true;
        playerThread.execute(() -> {
            mediaPlayer.stop();
            mediaPlayer.reset();
            runOnUiThread(() -> {
                playButton.setImageResource(R.drawable.play);
                hideProgressBar();
            });
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Any earlier instance is released and a fresh one is bound to this holder, then
            // playback is requested at once without a button press.
            mediaPlayerCreateNewInstance();
            isPressPlayButton = true;
            isPressStopButton = false;
            playButton.setImageResource(R.drawable.pause);
            streamPrepare(currentStreamURL); // Stream Prepare yöntemi çağırılıyor
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.i(TAG, "Video Hazır");
        runOnUiThread(() -> {
            bufferHandler.removeCallbacks(bufferControl);
            // Removing before posting keeps a single poll chain alive even if prepare completes
            // more than once.
            bufferHandler.postDelayed(bufferControl, 1000L); // bufferControl başlatılıyor
        });
        mediaPlayer.start(); // Videoyu Başlatıyoruz
        // The dialog closes here, and bufferControl also hides it on every tick that sees
        // progress.
        pDialog.dismiss();
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The first selection callback only sets the flag; each later one stops and resets the
        // player the same way onPause does.
        if (!itemSelectedCheck) {
            itemSelectedCheck = true;
            return;
        }
        isPressPlayButton = false;
        isPressStopButton = true;
        playerThread.execute(() -> {
            mediaPlayer.stop();
            mediaPlayer.reset();
            runOnUiThread(() -> {
                playButton.setImageResource(R.drawable.play);
                hideProgressBar();
            });
        });
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    View.OnTouchListener videoLayoutTouchHandler = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {
            // Dokunulduğunda medya çubuğu gösterilip gizleniyor.
            if (mediaBarLayout.getVisibility() == View.GONE) {
                mediaBarLayout.setVisibility(View.VISIBLE);
            } else {
                mediaBarLayout.setVisibility(View.GONE);
            }
            // Returning false leaves the touch unconsumed, so other handlers on the layout still
            // receive it.
            return false;
        }
    };

    /**
     * Maps the current configuration to 1 for portrait, 2 for landscape and 0 for anything else.
     */
    private int getScreenOrientation() {
        int rotation = 0;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            rotation = 1;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rotation = 2;
        }
        return rotation;
    }

    /**
     * Used when the watch limit is hit. It stops like the play button and, after the reset task
     * has run and the UI has updated, starts the once-a-second countdown that finishes the
     * activity.
     */
    private void stopLiveBroadcast() {
        isPressPlayButton = false;
        isPressStopButton = true;
        playerThread.execute(() -> {
            mediaPlayer.stop();
            mediaPlayer.reset();
            runOnUiThread(() -> {
                playButton.setImageResource(R.drawable.play);
                hideProgressBar();
                // A new Handler is made on the UI thread each time, while the counter
                // dismissStreamLimitAlertTime continues from its current value.
                streamLimitDurationHandler = new Handler();
                streamLimitDurationHandler.postDelayed(dismissStreamLimitAlert, 1000);
            });
        });
    }

    View.OnClickListener fullscreenButtonClickHandler = view -> pressFullScreenButton();

    private void pressFullScreenButton() {
        // Full screen forces landscape and hides the title area. Leaving it shows the title and
        // ends with an UNSPECIFIED request, which is the request left in effect.
        if (!isVideoFullScreen) {
            currentScreenStatus = getScreenOrientation();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            fullScreenButton.setImageResource(R.drawable.fullscreen_reverse);
            isVideoFullScreen = true;
            View viewById = findViewById(R.id.cameraTitleArea);
            viewById.setVisibility(View.GONE);
        } else {
            setRequestedOrientation(currentScreenStatus);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            fullScreenButton.setImageResource(R.drawable.fullscreen);
            isVideoFullScreen = false;
            View viewById = findViewById(R.id.cameraTitleArea);
            viewById.setVisibility(View.VISIBLE);
        }
    }

    /**
     * bufferCheck is the latest combined position in ms, previousBufferValue and
     * currentBufferValue are the two readings compared each tick, totalMillis is the offset
     * carried across stops, and currentDuration counts the ticks that saw progress.
     */
    private int bufferCheck = 0, totalMillis = 0, previousBufferValue = 0,
            currentBufferValue = 0, currentDuration = 0;


    private Handler bufferHandler;   //bufferHandler nesnesi
    private Handler streamLimitDurationHandler;
    /**
     * Seconds elapsed in the post-limit countdown; set back to 0 when it reaches the wait
     * duration.
     */
    private int dismissStreamLimitAlertTime = 0;

    View.OnClickListener playButtonClickHandler = view -> pressPlayButton();

    private void pressPlayButton() {
        // isPressPlayButton is false after a stop, so a press then prepares the stream again from the
        // beginning.
        if (!isPressPlayButton) {// If Video durdurulmuşsa
            isPressPlayButton = true; // Video başlatılıyor
            isPressStopButton = false;
            // Duraklat butonu Ayarlanıyor.
            playButton.setImageResource(R.drawable.pause);
            streamPrepare(currentStreamURL); // Video Başlatılıyor

        } else { // Video Oynatılıyorsa
            isPressPlayButton = false; //Video Durduruluyor.
            isPressStopButton = true;
            // Oynat Butonu Ayarlanıyor
            playerThread.execute(() -> {
                mediaPlayer.stop();
                mediaPlayer.reset();
                runOnUiThread(() -> {
                    playButton.setImageResource(R.drawable.play);
                    hideProgressBar();
                });
            });
            // The dialog is dismissed immediately, before the queued stop task has run.
            pDialog.dismiss(); // ProgressDialog kapatılıyor.

        }
    }

    /**
     * Counts one per run, once a second. With a wait duration of 5, the fifth run finishes the
     * activity about five seconds after the stop. The check uses ==, so the counter must hit the
     * value exactly.
     */
    private Runnable dismissStreamLimitAlert = new Runnable() {
        public void run() {
            dismissStreamLimitAlertTime++; //Süre Arttırılıyor.
            if (dismissStreamLimitAlertTime == KameraSession.getInstance().getWAIT_DURATION_FOR_STREAM_LIMIT()) {
                streamLimitDurationHandler.removeCallbacks(this);
                dismissStreamLimitAlertTime = 0;
                finish();
            } else {
                streamLimitDurationHandler.postDelayed(this, 1000);
            }
        }
    };


    /**
     * Bu Methoda Stream URL Adresi Gönderilerek Video Videonun Hazır Olması ve Sesli Olması Sağlanıyor.
     *
     * @param streamURL Stream Url Adresi
     */

    private void streamPrepare(final String streamURL) {
        Log.e("CameraViewActivity", "Stream Prepare! URL: " + streamURL);
        // The dialog is shown on the calling thread before the work is queued; both callers,
        // surfaceCreated and pressPlayButton, run on the UI thread.
        showProgressBar();
        playerThread.execute(() -> {
            try {
                // Resetting first returns the player to the idle state that setDataSource
                // requires, whether it was fresh, stopped or in error.
                mediaPlayer.reset(); // MediaPlayer Resetleniyor
                mediaPlayer.setDataSource(streamURL); // Stream URL Adresi Ataması Yapılıyor
                // prepare() blocks this worker until the stream is ready, and then the
                // OnPreparedListener set in mediaPlayerCreateNewInstance starts playback.
                mediaPlayer.prepare(); // MediaPlayer Oynatmaya Hazır hale getiriliyor.
            } catch (IllegalStateException e) {
                runOnUiThread(() -> Toast.makeText(KameraPlayerActivity.this, "Kamera Yayını Alınamadı", Toast.LENGTH_LONG).show());
                hideProgressBar();
                Log.e(TAG, "IllegalStateException " + e.getLocalizedMessage());
            } catch (IOException e) {
                hideProgressBar();
                Log.e(TAG, "IOException " + e.getLocalizedMessage() + " URL:" + streamURL);
                runOnUiThread(() -> Toast.makeText(KameraPlayerActivity.this, "Kamera Yayını Alınamadı", Toast.LENGTH_LONG).show());
            } catch (IllegalArgumentException e) {
                runOnUiThread(() -> Toast.makeText(KameraPlayerActivity.this, "Kamera Yayını Alınamadı", Toast.LENGTH_LONG).show());
                hideProgressBar();
                Log.e(TAG, "IllegalArgumentException " + e.getLocalizedMessage());
            }
        });
    }

    private void mediaPlayerCreateNewInstance() {
        if (mediaPlayer != null) {
            releasePlayer(mediaPlayer);
        }
        mediaPlayer = new MediaPlayer();
        // Binding the display before any prepare lets the video frames render into the surface
        // view.
        mediaPlayer.setDisplay(vidHolder);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * Bu Method ProgressBar Eklemeyi Dialog Olarak Sağlıyor.
     */
    private void showProgressBar() {
        if (pDialog != null) {
            pDialog.setMessage("İzmir Büyükşehir Belediyesi video sunucularına bağlanılıyor. Lütfen Bekleyiniz... \n\n* Bu süre yayın kalitesine ve internet hızınıza göre değişiklik gösterebilir.");
            pDialog.setIndeterminate(false);
            // Cancelable with an empty listener, so backing out only closes the dialog and the
            // queued prepare keeps running.
            pDialog.setCancelable(true);
            pDialog.setOnCancelListener(dialog -> {

            });
            pDialog.show();
        } else {
            Log.e(TAG, "progressBar Error ProgressBar is null");
        }

    }

    /**
     * Bu Method ProgressBar Dialog'unu Gizeliyor
     */
    private void hideProgressBar() {
        if (pDialog != null) {
            pDialog.dismiss();//progressBar nesnesi kapatılıyor.
        } else {
            Log.e(TAG, "ProgressBar is null");
        }
    }

    /**
     * Runs once a second on the UI thread while a stream is active; each run either reschedules
     * itself directly or leaves the decision to bufferHandlerStoppingControl.
     */
    private Runnable bufferControl = new Runnable() {
        public void run() {
            Log.e(TAG, "if control :" + ((bufferCheck != mediaPlayer.getCurrentPosition() && mediaPlayer.isPlaying()) + " " + bufferCheck + " " + mediaPlayer.getCurrentPosition() + " " + mediaPlayer.isPlaying()));
            previousBufferValue = bufferCheck;
            // 86,400,000 ms is 24 hours. With position 86,400,500 and totalMillis 0 the value
            // wraps to 500; with position 5,000 it stays 5,000.
            bufferCheck = (mediaPlayer.getCurrentPosition() + totalMillis) % 86400000; //BUFFER POSITION + TOTALMILLIS
            currentBufferValue = bufferCheck;
            /*
             * Pozisyon değiştiyse ve video oynuyorsa yayın devam ediyor sayılır,
             * aksi halde durma kontrolü yapılır.
             */
            if (previousBufferValue != currentBufferValue && mediaPlayer.isPlaying()) {
                bufferHandlerPlayingControl();
                bufferHandler.postDelayed(this, 1000L);
                hideProgressBar();
            } else {
                // A stalled or non-playing player goes down the stall path, which reschedules only
                // while playback is still wanted.
                bufferHandlerStoppingControl();
            }
        }
    };

    private void bufferHandlerStoppingControl() {
        Log.e(TAG, "Video Takenld. " + "bufferCheck:" + bufferCheck + "  mediaPlayerCurrentPos:" + mediaPlayer.getCurrentPosition() + "  totalSecond:" + totalMillis + " " + bufferCheck / 1000);

        // totalMillis'e ms cinsinden(toplam yayın için) yayının anlık durumuna eriştiğimiz değeri yolladık.
        if (isPressStopButton && totalMillis != bufferCheck)
            totalMillis = bufferCheck;
        durationTextView.setText(Util.beautifyTime(currentDuration) + "/" + Util.beautifyTime(300));
        // While playback is still wanted, a stall keeps polling every second; otherwise the loop
        // ends here and the icon returns to play.
        if (isPressPlayButton) {
            bufferHandler.postDelayed(bufferControl, 1000L);
        } else {
            bufferHandler.removeCallbacks(bufferControl);
            playButton.setImageResource(R.drawable.play);// Oynat Butonu Ayarlanıyor.
            isPressPlayButton = false; // Play butonuna basılma kontrolü.
        }
    }

    private void bufferHandlerPlayingControl() {
        Log.i(TAG, "Oynuyor bufferCheck:" + bufferCheck + "  mediaPlayerCurrentPos:" + mediaPlayer.getCurrentPosition() + "  totalSecond:" + totalMillis + " " + bufferCheck / 1000);
        if (blackScreenArea.getVisibility() == View.VISIBLE) {
            blackScreenArea.setVisibility(View.GONE);
        }
        durationTextView.setText(Util.beautifyTime(currentDuration) + "/" + Util.beautifyTime(300));
        Log.i(TAG, "Currrent Duration: " + currentDuration);
        Log.i(TAG, Util.beautifyTime(currentDuration) + "/" + Util.beautifyTime(300));

        // STREAM DURATION TIME LIMIT
        if (currentDuration >= 300) {
            Log.i(TAG, "İzleme Süresi Sona Erdi.");
            stopLiveBroadcast();
            return;
        }
        // The modulo would only matter past 86400, which the 300 check above never lets the
        // counter reach.
        currentDuration = (currentDuration + 1) % 86400;

        // STREAM DURATION TIME LIMIT END
    }
}
