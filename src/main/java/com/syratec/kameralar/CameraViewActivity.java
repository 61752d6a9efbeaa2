/*
 * Shows one camera's live video stream above a map of its neighbouring cameras; tapping a marker
 * switches cameras, and a spinner switches stream resolution. The camera comes from the launching
 * intent, and onCreate picks the stream URL of its default resolution. Playback starts in
 * surfaceCreated once the video surface exists. streamPrepare builds a fresh MediaPlayer on a
 * worker thread and prepares it, onPrepared starts it, and a once-a-second handler then counts
 * watched seconds until the camera's allowed duration runs out. The resolution, camera-change,
 * stop and surface paths replace and release the shared mediaPlayer field under playerLock.
 */
package com.syratec.kameralar;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.syratec.izmirbuyuksehirbelediyesi.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for the map, marker taps, the resolution spinner, the video surface
 * lifecycle and player preparation, so each callback below works on this activity's fields.
 */
public class CameraViewActivity extends IzmirActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener,
		AdapterView.OnItemSelectedListener,SurfaceHolder.Callback,MediaPlayer.OnPreparedListener {
	private ProgressBar progressBar;
	private Handler navigationBackHandler;
	private SurfaceHolder vidHolder;
	private MediaPlayer mediaPlayer;
	/**
	 * Lock on mediaPlayer changes made by the UI thread, the prepare thread and the stop threads;
	 * code that reads the field after releasing the lock must check that it still holds the same
	 * player.
	 */
	private final Object playerLock = new Object();
	private ImageButton fullScreenButton;
	private ImageButton playButton;
	private TextView durationTextView;

	private LinearLayout videoLayout;
	private LinearLayout mainLayout;
	private RelativeLayout blackScreenArea;
	private RelativeLayout mediaBarLayout;
	private RelativeLayout customActionBar;
	private SurfaceView vidSurface;
	private Spinner resolutionsList;
	private TextView cameraTitleTextView;
	private TextView mapTitleTextView;
	private final String TAG = "CameraViewActivity";

	/**
	 * Each touch toggles the media bar. Returning false leaves the event unconsumed.
	 */
	View.OnTouchListener videoLayoutTouchHandler = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent event) {

			if (mediaBarLayout.getVisibility() == View.GONE) {
				mediaBarLayout.setVisibility(View.VISIBLE);
			} else {
				mediaBarLayout.setVisibility(View.GONE);
			}
			return false;
		}
	};

	private GoogleMap googleMap = null;
	private SupportMapFragment fm = null;
	/**
	 * Keyed by the string form of a marker's LatLng, because onMarkerClick looks cameras up by the
	 * tapped marker's position. Two cameras at identical coordinates share a key, and the later
	 * put wins.
	 */
	private Map<String, Camera> allMarkersMap = new HashMap<String, Camera>();
	/**
	 * Also carries the playback state (NONE, PREPARING, PLAYING, PAUSE…) through setCameraState;
	 * the stop paths read it to decide whether stop() may be called before release().
	 */
	private Camera currentCamera = null;
	private Marker markerOfCurrentCamera = null;

	private int currentScreenStatus;

	/**
	 * The URL that streamPrepare uses next. It changes with the chosen resolution or camera and
	 * may be null if a resolution key has no URL.
	 */
	private String currentStreamURL;
	/**
	 * The spinner reports a selection when the adapter is set. While this is false, that first
	 * report is swallowed so rebuilding the list does not restart the stream. It is reset before
	 * every initialResolutionList call.
	 */
	private Boolean itemSelectedCheck = false;
	/**
	 * Decides in onConfigurationChanged whether landscape hides the map. onStart resets it on
	 * return from the full-screen screen.
	 */
	private Boolean isVideoFullScreen = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_camera_detail);

		// Mapin oluştuğunun bildirilmesi işlemi
		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		// The map arrives later in onMapReady, and the markers are drawn there.
		mapFragment.getMapAsync(this);

		setComponents();
		setTextFont();

		// The intent must carry a serialized Camera under "camera". The default resolution's value
		// is the key into the URL map; for example, default position 1 over resolutions [A, B]
		// looks up B's value.
		currentCamera = (Camera) getIntent().getSerializableExtra("camera");
		String key = currentCamera.getResolutions().get(currentCamera.getDefaultResolutionPosition())
				.getResolutionValue();

		currentStreamURL = currentCamera.getStreamResolutionsURL().get(key);

		TextView cameraTitleTextView = (TextView) findViewById(R.id.camera_title);
		cameraTitleTextView.setText(currentCamera.getCameraName().toUpperCase());

		// The bar starts at zero over the camera's allowed watch duration, the same limit
		// bufferHandlerPlayingControl enforces.
		durationTextView.setText(Helper.beautifyTime(0) + "/" + Helper.beautifyTime(currentCamera.getStreamDuration()));
		playButton.setOnClickListener(playButtonClickHandler);
		fullScreenButton.setOnClickListener(fullscreenButtonClickHandler);
		videoLayout.setOnTouchListener(videoLayoutTouchHandler);

		vidHolder = vidSurface.getHolder();
		// Registering here means surfaceCreated, not onCreate, starts the first prepare, so the
		// player always has a display holder to bind to.
		vidHolder.addCallback(this);
		vidHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		resolutionsList.setOnItemSelectedListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();

		isVideoFullScreen = false;
		fullScreenButton.setImageResource(R.drawable.fullscreen);
		// Cleared before the adapter is rebuilt, so the selection event the new adapter fires is
		// ignored.
		itemSelectedCheck = false;
		initialResolutionList();

		Log.i(TAG, "On Start .....");

	}

	private void setComponents() {

		playButton = (ImageButton) findViewById(R.id.playButton);
		fullScreenButton = (ImageButton) findViewById(R.id.fullScreenButton);
		durationTextView = (TextView) findViewById(R.id.durationTextView);
		videoLayout = (LinearLayout) findViewById(R.id.videoLayout);
		mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
		mediaBarLayout = (RelativeLayout) findViewById(R.id.mediaBarLayout);
		blackScreenArea = (RelativeLayout) findViewById(R.id.blackScreenArea);
		vidSurface = (SurfaceView) findViewById(R.id.surfView);

		progressBar = (ProgressBar) findViewById(R.id.cameraView_progress_bar);
		resolutionsList = (Spinner) findViewById(R.id.resolutionsList);
		cameraTitleTextView = (TextView) findViewById(R.id.camera_title);
		mapTitleTextView = (TextView) findViewById(R.id.mapTitle);

	}

	private void setTextFont() {
		cameraTitleTextView.setTypeface(Helper.createTypeFaceBold(this));
		mapTitleTextView.setTypeface(Helper.createTypeFaceBold(this));
		durationTextView.setTypeface(Helper.createTypeFaceRegular(this));
	}

	/**
	 * Each onStart and camera change rebuilds the spinner from the current camera's resolutions.
	 * Both row kinds show the resolution value; the dropdown also highlights the spinner's
	 * selected row.
	 */
	private void initialResolutionList() {
		ArrayAdapter<Resolution> dataAdapter = new ArrayAdapter<Resolution>(this, android.R.layout.simple_spinner_item,
				currentCamera.getResolutions()) {

			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				TextView tv = (TextView) v;
				Resolution resolution = getItem(position);
				tv.setText(resolution.getResolutionValue());
				tv.setTypeface(Helper.createTypeFaceRegular(CameraViewActivity.this));
				return v;
			}

			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				// Passing null instead of convertView inflates every dropdown row fresh, so the
				// white text and highlight background of a previously selected row never carry
				// over to a reused view.
				View v = super.getDropDownView(position, null, parent);

				TextView tv = (TextView) v;
				Resolution resolution = getItem(position);
				tv.setText(resolution.getResolutionValue());
				if (resolutionsList.getSelectedItemPosition() == position) {
					tv.setTextColor(Color.WHITE);
					v.setBackgroundColor(CameraViewActivity.this.getResources().getColor(R.color.search_view));
					tv.setTypeface(Helper.createTypeFaceBold(CameraViewActivity.this));
				}
				else{
					tv.setTypeface(Helper.createTypeFaceRegular(CameraViewActivity.this));
				}

				return v;
			};

		};
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		resolutionsList.setAdapter(dataAdapter);
		// This selection triggers onItemSelected, which the itemSelectedCheck flag swallows.
		resolutionsList.setSelection(currentCamera.getDefaultResolutionPosition());
	}

	private void initialMap() {
		try {
			initMap();
		} catch (Exception e) {
			Log.e(TAG, e.getLocalizedMessage());
		}

	}

	View.OnClickListener fullscreenButtonClickHandler = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			pressFullScreenButton();

		}
	};

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	/**
	 * Runs each time the surface is created, including after the screen comes back, and prepares
	 * whatever currentStreamURL holds at that moment.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		{
			playButton.setImageResource(R.drawable.pause);
			streamPrepare(currentStreamURL);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		// The player draws into this holder, so it is released with the surface. The next
		// surfaceCreated builds a new one.
		synchronized (playerLock) {
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {

			Log.e(TAG,"Stream Prepared! URL: "+currentStreamURL);
			// Start happens here rather than in streamPrepare, after the blocking prepare has
			// finished.
			mediaPlayer.start();
			mediaPlayer.seekTo(0);
			// Removing before posting keeps a single counting loop even if a player is prepared
			// again while a tick is pending. The first tick comes 1000 ms later.
			bufferHandler.removeCallbacks(bufferControl);
			bufferHandler.postDelayed(bufferControl, 1000);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape picks the full-screen layout (video weight 0, map hidden) only while the
		// full-screen flag is set, and otherwise a side-by-side layout. Portrait restores the
		// stacked layout.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			if (isVideoFullScreen == true) {

				playingFullScreenState();
			} else {

				orientationLandscapeState();
			}
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

			orientationPortraitState();
		}
	}


	@Override
	public boolean onMarkerClick(Marker atmarker) {

		// The key must be built the same way as in createCameraPoints. Unknown markers are
		// ignored, the camera comparison is by reference, and returning true consumes the tap so
		// the map skips its default marker handling.
		Camera camera = allMarkersMap.get(atmarker.getPosition().toString());
		if (camera != null) {
			if (currentCamera != camera) {
				changeActivityValues(atmarker);
			}
		}

		return true;
	}
	View.OnClickListener playButtonClickHandler = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			pressPlayButton();
		}
	};


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Swallows the first report after each adapter rebuild, as described at the flag.
		if (itemSelectedCheck == false) {
			itemSelectedCheck = true;
			return;
		} else {
			Resolution selectedResolution = (Resolution) parent.getItemAtPosition(position);
			String resolutionKey = selectedResolution.getResolutionValue();

			// Only the URL changes here. If no player exists (for example after a stop), the new
			// resolution is used on the next play press.
			currentStreamURL = currentCamera.getStreamResolutionsURL().get(resolutionKey);

			Log.e("New stream URL is: "," "+currentStreamURL);

			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {

					// stop() is skipped while the camera is marked PREPARING, because MediaPlayer
					// rejects stop() before preparation completes; release() is valid in any
					// state. streamPrepare is called inside the lock, but its worker thread waits
					// for the lock before creating the new player.
					synchronized (playerLock) {
					if (mediaPlayer != null) {
						if (currentCamera.getCameraState() == CameraState.PREPARING) {
							mediaPlayer.release();
							mediaPlayer = null;
							Log.e(TAG,"Player is stopped in PREPARING state and set new resolution!");
						} else {
							mediaPlayer.stop();
							mediaPlayer.release();
							mediaPlayer = null;
							Log.e(TAG,"Player is stopped in " + (currentCamera.getCameraState() == CameraState.PLAYING ? "PLAYING" : "BUFFERING")
									+ " and set new resolution!");
						}
						streamPrepare(currentStreamURL);
					}
					}

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// The spinner animation runs after every resolution change, whether or
							// not a player was restarted.
							startSpinnerFadeEffect();
						}
					});
				}
			});
			thread.start();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * With a map, registers the marker listener and draws the markers. Without one, it shows a
	 * warning if Play services are available and an error if they are not.
	 */
	private void initMap() {

		if (googleMap != null) {
			googleMap.setOnMarkerClickListener(this);
			createCameraPoints(currentCamera);
		} else {
			if (googleMap == null) {
				if (checkGooglePlayServices()) {
					showAlertDialog(CustomDialog.WARNING_TITLE,
							getResources().getString(R.string.createMapErrorLabel),true);
				} else {
					showAlertDialog(CustomDialog.ERROR_TITLE,
							getResources().getString(R.string.map_creat_error_for_missing_play_services),true);
				}
			} else {
				googleMap.setOnMarkerClickListener(this);
				createCameraPoints(currentCamera);
			}

		}

	}

	private void orientationPortraitState() {
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		// Both orientation layouts give the video weight 1 so it shares space with the visible
		// map. The full-screen layout sets weight 0 and hides the map fragment's view.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoLayout.getLayoutParams();
		if (params != null) {
			params.weight = 1.0f;
		}
		videoLayout.setLayoutParams(params);
		if (fm != null) {
			fm.getView().setVisibility(View.VISIBLE);
		}
	}

	private void orientationLandscapeState() {
		mainLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoLayout.getLayoutParams();
		if (params != null) {
			params.weight = 1.0f;
		}
		videoLayout.setLayoutParams(params);

		if (fm != null) {
			fm.getView().setVisibility(View.VISIBLE);
		}
	}

	private void playingFullScreenState() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoLayout.getLayoutParams();
		if (params != null) {
			params.weight = 0.0f;
		}
		videoLayout.setLayoutParams(params);
		if (fm != null) {
			fm.getView().setVisibility(View.GONE);
		}
	}

	private int getScreenOrientation() {
		int orientation = 0;
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			orientation = 1;
		}
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			orientation = 2;
		}
		return orientation;
	}

	/**
	 * Adds one marker per neighbour. A neighbour whose coordinates exactly equal the main camera's
	 * gets the red icon, the map view animates to it at the current camera's zoom, and it becomes
	 * markerOfCurrentCamera; the rest are orange. If no neighbour matches, markerOfCurrentCamera
	 * stays null, and later marker taps end in the critical-error dialog.
	 */
	private void createCameraPoints(Camera mainCamera) {
		if (mainCamera == null) {
			showAlertDialog(CustomDialog.ERROR_TITLE,
					getResources().getString(R.string.createCameraPointsErrorLabel),true);
		} else {

			List<Camera> neighborCameraList = mainCamera.getNeighborCameraPoints();
			for (int i = 0; i < neighborCameraList.size(); i++) {
				Camera camera = neighborCameraList.get(i);
				MarkerOptions tempMarkerOptions = new MarkerOptions().position(
						new LatLng(camera.getLatitude(), camera.getLongitude()));
				tempMarkerOptions.snippet(camera.getCameraName());
				if ((camera.getLatitude() == mainCamera.getLatitude())
						&& (camera.getLongitude() == mainCamera.getLongitude())) {

					tempMarkerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));

					CameraPosition position = new CameraPosition.Builder()
							.target(new LatLng(mainCamera.getLatitude(), mainCamera.getLongitude()))
							.zoom(currentCamera.getCameraZoom()).build();

					googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(position));

					markerOfCurrentCamera = googleMap.addMarker(tempMarkerOptions);
					allMarkersMap.put(markerOfCurrentCamera.getPosition().toString(), camera);

				} else {
					tempMarkerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE));
					Marker marker = googleMap.addMarker(tempMarkerOptions);
					allMarkersMap.put(marker.getPosition().toString(), camera);
				}
			}
		}
	}

	/**
	 * Swaps the red and orange icons, then makes the tapped marker current before
	 * changeStreamValues. That method reads the new camera from this marker, so the title set
	 * afterwards already shows the new camera's name.
	 */
	private void changeActivityValues(Marker marker) {
		if ((marker != null) && (markerOfCurrentCamera != null)) {
			markerOfCurrentCamera.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE));
			marker.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
			markerOfCurrentCamera = marker;
			changeStreamValues();
			TextView cameraTitleTextView = (TextView) findViewById(R.id.camera_title);
			cameraTitleTextView.setText(currentCamera.getCameraName().toUpperCase());
		} else {
			showAlertDialog(CustomDialog.ERROR_TITLE, getResources().getString(R.string.criticalError),true);
		}
	}

	/**
	 * Reached from the buffer tick on the UI thread while playerLock is held, and the same thread
	 * may hold that lock again. The message shows the back-navigation delay in seconds, e.g. 10000
	 * ms → 10, and the screen finishes after that same delay.
	 */
	private void stopLiveBroadcast() {

		if (mediaPlayer != null) {
			if (currentCamera.getCameraState() == CameraState.PREPARING) {
				mediaPlayer.release();
				mediaPlayer = null;
				Log.e(TAG,"Player is stopped in stopLiveBroadcast state! 1st");
			} else {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
				Log.e(TAG,"Player is stopped in stopLiveBroadcast state! 2nd");
			}

		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showAlertDialog(CustomDialog.WARNING_TITLE,
						getResources().getString(R.string.stream_watch_limit, Session.getInstance().getNAVIGATION_BACK_DURATION()/1000), false);
				playButton.setImageResource(R.drawable.play);
				hideProgressBar();
				navigationBackHandler = new Handler();
				navigationBackHandler.postDelayed(navigationBackRunnable, Session.getInstance().getNAVIGATION_BACK_DURATION());
			}
		});
	}

	/**
	 * Releases the old player, resets the watch counters, and loads the camera behind
	 * markerOfCurrentCamera with state NONE and its default-resolution URL. It then rebuilds the
	 * spinner with the flag cleared and shows the black screen, which the first playing tick
	 * hides, before preparing the new stream.
	 */
	private void changeStreamValues() {
		synchronized (playerLock) {
		if (mediaPlayer != null) {
			if (currentCamera.getCameraState() == CameraState.PREPARING) {
				mediaPlayer.release();
				mediaPlayer = null;
				Log.e(TAG,"Player is stopped in PREPARING state!");
			} else {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
				Log.e(TAG,"Player is stopped in " + (currentCamera.getCameraState() == CameraState.PLAYING ? "PLAYING" : "BUFFERING")+ " state!");
			}
		}
		}

		currentDuration = 0;
		currentBufferValue = 0;

		currentCamera = allMarkersMap.get(markerOfCurrentCamera.getPosition().toString());
		currentCamera.setCameraState(CameraState.NONE);
		String key = currentCamera.getResolutions().get(currentCamera.getDefaultResolutionPosition())
				.getResolutionValue();

		currentStreamURL = currentCamera.getStreamResolutionsURL().get(key);

		cameraTitleTextView.setText(currentCamera.getCameraName().toUpperCase());
		durationTextView.setText(Helper.beautifyTime(0) + "/" + Helper.beautifyTime(currentCamera.getStreamDuration()));
		itemSelectedCheck = false;
		initialResolutionList();
		mediaBarLayout.setVisibility(View.VISIBLE);

		blackScreenArea.setVisibility(View.VISIBLE);
		playButton.setImageResource(R.drawable.pause);
		streamPrepare(currentStreamURL);
	}

	private void pressPlayButton() {

		CameraState status = currentCamera.getCameraState();
		// NONE or PAUSE start a new prepare. Any other state, including PREPARING, stops, so a tap
		// during preparation cancels it.
		if (status == CameraState.NONE || status == CameraState.PAUSE) {
			streamPrepare(currentStreamURL);
		} else {
			stopStream();
		}

	}

	private void pressFullScreenButton() {
		if (isVideoFullScreen == false) {
			fullScreenButton.setImageResource(R.drawable.fullscreen_reverse);
			isVideoFullScreen = true;

			// Only the URL is passed on. The full-screen activity plays its own stream, and on
			// return onStart resets the flag and icon.
			Intent intent = new Intent(CameraViewActivity.this, CameraFullScreenActivity.class);
			intent.putExtra("currentStreamURL", currentStreamURL);
			startActivity(intent);

		} else {
			fullScreenButton.setImageResource(R.drawable.fullscreen);
			isVideoFullScreen = false;

		}
	}

	private void streamPrepare(final String url) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showProgressBar();
				playButton.setImageResource(R.drawable.pause);
			}
		});
		Thread thread = new Thread(new Runnable() {
			public void run() {
				// The player is captured in a local under the lock, so the rest of this attempt
				// uses its own instance even if another thread replaces the field meanwhile.
				MediaPlayer player = null;
				try {
					synchronized (playerLock) {
						mediaPlayerCreateNewInstance();
						player = mediaPlayer;
					}
					player.setDataSource(url);
					Log.e(TAG,"Stream Preparing! URL: "+url);
					// Set before the blocking prepare, so a stop or switch during preparation
					// takes the release-only path.
					currentCamera.setCameraState(CameraState.PREPARING);
					player.prepare(); // might take long!
						hideProgressBar();

				} catch (IllegalStateException e) {
					hideProgressBar();
					Log.e(TAG,"IllegalStateException " + e.getLocalizedMessage());
					prepareFailed(player);
				} catch (IOException e) {
					hideProgressBar();
					Log.e(TAG,"IOException " + e.getLocalizedMessage()+"Not Found StreamURL:"+url);
					final MediaPlayer failed = player;

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A different player (or null) in the field means this attempt was
							// abandoned or replaced, so its failure is dropped without a dialog.
							if (mediaPlayer != failed) {
								return;
							}
							// When the network flag is set, asks the user to refresh the list and
							// closes the screen after the back-navigation delay. Otherwise it
							// shows a plain stream-not-found warning.
							if (NetworkUtil.didChangedIPAddress) {
								showAlertDialog(CustomDialog.WARNING_TITLE, getResources().getString(
												R.string.navigation_you_must_update_list_for_token, Session.getInstance().getNAVIGATION_BACK_DURATION()/1000), false);
								navigationBackHandler = new Handler();
								navigationBackHandler.postDelayed(navigationBackRunnable, Session.getInstance().getNAVIGATION_BACK_DURATION());
							} else {
								showAlertDialog(CustomDialog.WARNING_TITLE,
										getResources().getString(R.string.streamNotFound),true);
							}

							synchronized (playerLock) {
							if (mediaPlayer != null) {
								mediaPlayer.release();
								mediaPlayer = null;
							}
							}
							playButton.setImageResource(R.drawable.play);
							currentCamera.setCameraState(CameraState.NONE);
						}
					});
				} catch (IllegalArgumentException e) {
					hideProgressBar();
					Log.e(TAG,"IllegalArgumentException " + e.getLocalizedMessage());
					prepareFailed(player);
				}
			}

		});
		thread.start();

	}

	/**
	 * Releases the failed player only if it is still the current one. A null player (when creation
	 * itself threw) or a replaced field ends quietly, without a dialog or state change.
	 */
	private void prepareFailed(final MediaPlayer player) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				synchronized (playerLock) {
					if (player == null || mediaPlayer != player) {
						return;
					}
					player.release();
					mediaPlayer = null;
				}
				showAlertDialog(CustomDialog.WARNING_TITLE, getResources().getString(R.string.streamNotFound), true);
				playButton.setImageResource(R.drawable.play);
				currentCamera.setCameraState(CameraState.NONE);
			}
		});
	}

	/**
	 * Callers hold playerLock. The new player is bound to vidHolder, so the surface must exist.
	 * Any earlier instance in the field is overwritten here, not released.
	 */
	private void mediaPlayerCreateNewInstance() {
		Log.e(TAG,"Media player created !");
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setDisplay(vidHolder);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

	}

	/**
	 * Touches the progress bar directly, so it must run on the UI thread. The dialog's window is
	 * widened to full width, with height fitted to its content.
	 */
	private void showAlertDialog(int dialogType, String message, Boolean showButton) {
		progressBar.setVisibility(View.GONE);
		Dialog dialog = CustomDialog.getInstance().showAlert(this, dialogType,message, showButton,false);
		android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();

		Window window = dialog.getWindow();
		if (window != null) {

			params.copyFrom(window.getAttributes());
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(params);
		}
	}

	private void showProgressBar() {

		// Posts to the UI thread so worker threads can call it. The visibility check avoids
		// redundant changes and log lines; hideProgressBar works the same way.
		if (progressBar != null) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (progressBar.getVisibility() != View.VISIBLE) {
						Log.e(TAG,"showProgressBar");
						progressBar.setVisibility(View.VISIBLE);
					}
				}
			});
		} else {
			Log.e(TAG,"progressBar Error ProgressBar is null");
		}

	}

	private void hideProgressBar() {
		if (progressBar != null) {

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (progressBar.getVisibility() != View.GONE) {
						Log.e(TAG,"hideProgressBar");
						progressBar.setVisibility(View.GONE);
					}
				}
			});
		} else {
			Log.e(TAG,"ProgressBar is null");
		}
	}

	private boolean checkGooglePlayServices() {

		// Returns true only on SUCCESS. The result decides which map-error dialog initMap shows.
		int checkGooglePlayServices = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (checkGooglePlayServices != ConnectionResult.SUCCESS) {
			Log.e(TAG,GooglePlayServicesUtil.getErrorString(checkGooglePlayServices));
			return false;
		} else {
			Log.i(TAG,GooglePlayServicesUtil.getErrorString(checkGooglePlayServices));
			return true;
		}
	}

	/****************************************************************************************
	 * Progress Bar Changed by Buffer Handler
	 ****************************************************************************************/
	private int currentBufferValue = 0;
	/**
	 * Seconds watched of the current stream. changeStreamValues resets it to 0, and each playing
	 * tick advances it by one.
	 */
	private int currentDuration = 0;
	/**
	 * Created during field initialisation on the UI thread, so bufferControl runs there and may
	 * touch views.
	 */
	private final Handler bufferHandler = new Handler();

	/**
	 * Counts one second of watching while the player plays and this screen is not closing.
	 */
	private final Runnable bufferControl = new Runnable() {
		@Override
		public void run() {
			synchronized (playerLock) {
			// Reposting happens only while playing, so a release, a stop or a finishing screen
			// ends the loop; onPrepared starts it again.
			if (!isFinishing() && mediaPlayer != null && mediaPlayer.isPlaying()) {
				bufferHandlerPlayingControl();
				bufferHandler.postDelayed(this, 1000);
			}
			}
		}
	};

	/**
	 * Each tick marks the camera PLAYING, hides the black screen and progress bar, and shows the
	 * count before advancing it. With a duration of 30, ticks display 0/30 through 30/30; the tick
	 * that shows 30 stops the stream, about 31 seconds after the first tick.
	 */
	private void bufferHandlerPlayingControl() {
        System.gc();

		currentCamera.setCameraState(CameraState.PLAYING);
		if (blackScreenArea.getVisibility() == View.VISIBLE){
			blackScreenArea.setVisibility(View.GONE);
		}
		if((progressBar != null)&&(progressBar.getVisibility() == View.VISIBLE)){
			hideProgressBar();
		}
		durationTextView.setText(Helper.beautifyTime(currentDuration) + "/"
				+ Helper.beautifyTime(currentCamera.getStreamDuration()));
		if (currentDuration >= currentCamera.getStreamDuration()) {
			Log.e(TAG,"Izleme süresi sonra erdi.");
			// stopLiveBroadcast releases the player itself, so the stopStream thread then finds no
			// player and only sets PAUSE and the play icon.
			stopLiveBroadcast();
			stopStream();
		} else currentDuration = (currentDuration + 1) %86400;
	}

	private void startSpinnerFadeEffect() {
		RelativeLayout rLayout = (RelativeLayout) findViewById(R.id.spinnerLayout);
		// The spinner container's background must be an AnimationDrawable, or this cast fails.
		AnimationDrawable aDrawable = (AnimationDrawable) rLayout.getBackground();
		aDrawable.run();
	}

	private Runnable navigationBackRunnable = new Runnable() {

		@Override
		public void run() {
			// navigationBackHandler is always assigned just before this runnable is posted, so it
			// is non-null here.
			navigationBackHandler.removeCallbacks(this);
			finish();
		}
	};

	private void stopStream() {

		// Runs off the UI thread, so a slow stop() or release() does not block taps. The icon and
		// progress bar are updated back on the UI thread.
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {

				synchronized (playerLock) {
				if (mediaPlayer != null) {
					if (currentCamera.getCameraState() == CameraState.PREPARING) {
						mediaPlayer.release();
						mediaPlayer = null;
						Log.e(TAG,"Player is stopped in PREPARING state!");
					} else {
						mediaPlayer.stop();
						mediaPlayer.release();
						mediaPlayer = null;
						Log.e(TAG,"Player is stopped in " + (currentCamera.getCameraState() == CameraState.PLAYING ? "PLAYING" : "BUFFERING")+ " state!");
					}

				}
				}
				// PAUSE lets the next play press prepare the same URL again.
				currentCamera.setCameraState(CameraState.PAUSE);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						playButton.setImageResource(R.drawable.play);
						hideProgressBar();
					}
				});
			}
		});
		thread.start();
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		// Stores the map first, because initMap reads the field to decide between drawing markers
		// and showing an error.
		if (googleMap != null) {
			this.googleMap = googleMap;
			initMap();
		}
	}
}
