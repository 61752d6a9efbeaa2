/*
 * Plays a camera's network video stream in a SurfaceView and shows that camera and its neighbours
 * as markers on a Google map. onCreate reads the Camera from the intent, picks the stream URL for
 * its default resolution, and wires the buttons, the surface callback, the resolution spinner and
 * the map. Playback starts only once the surface exists, through surfaceCreated, streamPrepare,
 * prepareAsync and finally onPrepared. The camera's state (NONE, PREPARING, PLAYING, PAUSE) is
 * shared by every start and stop path and decides whether stop() is called before release(). A
 * click on another marker releases the player, looks up the new camera in allMarkersMap by marker
 * position, and restarts the stream, while fullscreen and orientation changes re-weight the video
 * layout and hide or show the map.
 */
package com.syratec.kameralar;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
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
import java.util.Map;

public class CameraViewActivityYedek extends IzmirActivity implements
		GoogleMap.OnMarkerClickListener, SurfaceHolder.Callback, AdapterView.OnItemSelectedListener,
		MediaPlayer.OnPreparedListener, OnMapReadyCallback {
	private final String TAG = "CameraViewActivity";

	private ImageButton playButton;
	private ImageButton fullScreenButton;
	private TextView durationTextView;
	private SurfaceHolder vidHolder;
	private SurfaceView vidSurface;
	/**
	 * URL handed to streamPrepare on the next start; it is set in onCreate, onItemSelected and
	 * changeStreamValues, and is null when the camera has no URL for the chosen resolution.
	 */
	private String currentStreamURL;
	/**
	 * Null whenever no player exists; every start replaces it with a fresh instance, and every
	 * stop path releases it and sets it back to null.
	 */
	private MediaPlayer mediaPlayer;
	private RelativeLayout mediaBarLayout;
	private RelativeLayout blackScreenArea;
	private ProgressBar progressBar;
	private LinearLayout mainLayout;
	private LinearLayout videoLayout;
	private GoogleMap googleMap = null;
	private SupportMapFragment fm = null;
	/**
	 * Keys are LatLng.toString() of each marker's position, so a later camera at exactly the same
	 * coordinates replaces the earlier entry.
	 */
	private Map<String, Camera> allMarkersMap = new HashMap<String, Camera>();
	private Camera currentCamera = null;
	private Marker markerOfCurrentCamera = null;
	private Boolean isVideoFullScreen = false;
	private Spinner resolutionsList;
	/**
	 * Orientation captured just before fullscreen locks the screen to landscape, so leaving
	 * fullscreen knows which layout to restore.
	 */
	private int currentScreenStatus;
	private TextView cameraTitleTextView;
	private TextView mapTitleTextView;
	/**
	 * False until the spinner's first selection event has been swallowed, so the event fired when
	 * the adapter and default position are set doesn't overwrite currentStreamURL.
	 */
	private Boolean itemSelectedCheck = false;
	private Handler navigationBackHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// request the action bar window feature
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

		// The action bar feature is requested above but the bar is hidden; the activity uses its
		// own title area instead.
		getSupportActionBar().hide();
		setContentView(R.layout.activity_camera_detail);
		setComponents();
		setTextFont();

		// The "camera" extra must be present; every later step dereferences currentCamera.
		currentCamera = (Camera) getIntent().getSerializableExtra("camera");
		// Example: with resolutions [low, high] and default position 1 this yields "high", which
		// is then used as the key into the URL map.
		String resolutionValue = currentCamera.getResolutions()
				.get(currentCamera.getDefaultResolutionPosition())
				.getResolutionValue();

		currentStreamURL = currentCamera.getStreamResolutionsURL().get(
				resolutionValue);
		Log.i("DigerSayfa", currentStreamURL);

		// Stays visible until onPrepared, streamFailed, stopStream or an alert dialog hides it.
		showProgressBar();

		// Initializing title of Camera Screen
		final TextView cameraTitle = (TextView) findViewById(R.id.camera_title);
		cameraTitle.setText(currentCamera.getCameraName().toUpperCase());

		// Initializing duration of video
		durationTextView.setText(Helper.beautifyTime(0) + "/"
				+ Helper.beautifyTime(currentCamera.getStreamDuration()));

		// Adding onClickListeners to screen control buttons
		playButton.setOnClickListener(playButtonClickHandler);
		fullScreenButton.setOnClickListener(fullscreenButtonClickHandler);
		videoLayout.setOnTouchListener(videoLayoutTouchHandler);

		// Needed objects for play ip camera stream
		vidHolder = vidSurface.getHolder();
		// Playback is not started here; surfaceCreated starts it, because the player needs a live
		// surface for setDisplay.
		vidHolder.addCallback(this);

		// Needed for android version lower than HoneyComb
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			// Older platforms need push buffers for a surface that a MediaPlayer draws into.
			vidHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// Registered before the adapter is set, so the first selection event reaches
		// onItemSelected and is skipped there.
		resolutionsList.setOnItemSelectedListener(this);

		initialResolutionList();

		// Initializing map if google play service is setup
		initialMap();
	}

	private void setComponents() {
		playButton = (ImageButton) findViewById(R.id.playButton);
		fullScreenButton = (ImageButton) findViewById(R.id.fullScreenButton);
		durationTextView = (TextView) findViewById(R.id.durationTextView);
		videoLayout = (LinearLayout) findViewById(R.id.videoLayout);
		mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
		mediaBarLayout = (RelativeLayout) findViewById(R.id.mediaBarLayout);
		blackScreenArea = (RelativeLayout) findViewById(R.id.blackScreenArea);
		progressBar = (ProgressBar) findViewById(R.id.cameraView_progress_bar);
		vidSurface = (SurfaceView) findViewById(R.id.surfView);
		resolutionsList = (Spinner) findViewById(R.id.resolutionsList);
		cameraTitleTextView = (TextView) findViewById(R.id.camera_title);
		mapTitleTextView = (TextView) findViewById(R.id.mapTitle);
	}

	private void setTextFont() {
		cameraTitleTextView.setTypeface(Helper.createTypeFaceBold(this));
		mapTitleTextView.setTypeface(Helper.createTypeFaceBold(this));
		durationTextView.setTypeface(Helper.createTypeFaceRegular(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e(TAG, "onPause!");
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// Shows the pause icon since playback begins right away; the surface is also recreated
		// when the activity returns to the foreground, so the stream restarts then.
		playButton.setImageResource(R.drawable.pause);
		streamPrepare(currentStreamURL);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Losing the surface ends playback, since the player can no longer draw.
		stopStream();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.e(TAG, "Stream Prepared! URL: " + currentStreamURL);
		// The stream starts playing as soon as it is prepared, then is seeked back to its
		// beginning.
		mediaPlayer.start();
		mediaPlayer.seekTo(0);
		// PLAYING lets stopStream and changeStreamValues call stop() before release().
		currentCamera.setCameraState(CameraState.PLAYING);
		hideProgressBar();
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// In landscape the map is hidden only while fullscreen is on; otherwise video and map sit
		// side by side.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (isVideoFullScreen) {
				playingFullScreenState();
			} else {
				orientationLandscapeState();
			}
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			orientationPortraitState();
		}

	}

	// Switches stream and title to the camera of the clicked marker
	@Override
	public boolean onMarkerClick(Marker clickedMarker) {
		// Uses the same key format as createCameraPoints, so only markers added there resolve to a
		// camera.
		Camera clickedCamera = allMarkersMap.get(clickedMarker.getPosition()
				.toString());
		// Compared by reference; clicking the marker of the camera already shown does nothing.
		if (clickedCamera != null && currentCamera != clickedCamera) {
			changeActivityValues(clickedMarker);
		}

		// Returning true consumes the click, so the map neither shows an info window nor recenters
		// by itself.
		return true;
	}

	// Camera resolution list item click
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Swallows the event fired when the adapter and default position are set, then lets later
		// user choices through.
		if (itemSelectedCheck == false) {
			itemSelectedCheck = true;
			return;
		}
		Resolution selectedResolution = (Resolution) parent.getItemAtPosition(position);
		String resolutionValue = selectedResolution.getResolutionValue();

		// Only the URL changes here; the new resolution is used the next time streamPrepare runs,
		// for example when play is pressed after a pause.
		currentStreamURL = currentCamera.getStreamResolutionsURL().get(
				resolutionValue);

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	// Initializes info menu item on top bar of app
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		// Reuses the main menu and turns its item into an enabled info icon.
		MenuItem aboutPageMenuItem = (MenuItem) menu.findItem(R.id.refresh_and_info_contact);
		aboutPageMenuItem.setIcon(R.drawable.info);
		aboutPageMenuItem.setEnabled(true);
		return true;
	}

	private void initialResolutionList() {
		// The adapter's rows come from the camera's resolution list; both overrides replace the
		// default text with getResolutionValue().
		ArrayAdapter<Resolution> adapter = new ArrayAdapter<Resolution>(this,
				android.R.layout.simple_spinner_item,
				currentCamera.getResolutions()) {

			// called when the collapsed Spinner is drawn
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				View v = super.getView(position, convertView, parent);
				((TextView) v)
						.setText(this.getItem(position).getResolutionValue());
				((TextView) v).setTypeface(Helper
						.createTypeFaceRegular(CameraViewActivityYedek.this));

				return v;
			}

			// called when the expanded Spinner drop-down list is drawn
			@Override
			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {
				View v = super.getDropDownView(position, convertView, parent);
				((TextView) v)
						.setText(this.getItem(position).getResolutionValue());

				// Highlight the selected item, otherwise use the regular font
				if (resolutionsList.getSelectedItemPosition() == position) {
					((TextView) v).setTextColor(Color.WHITE);
					v.setBackgroundColor(getResources().getColor(R.color.search_view));
					((TextView) v).setTypeface(Helper
							.createTypeFaceBold(CameraViewActivityYedek.this));
				} else {
					((TextView) v).setTypeface(Helper
							.createTypeFaceRegular(CameraViewActivityYedek.this));
				}
				return v;
			}

		};
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		resolutionsList.setAdapter(adapter);
		// Setting the default position produces the first selection event, which onItemSelected
		// ignores.
		resolutionsList.setSelection(currentCamera
				.getDefaultResolutionPosition());
	}

	private void initialMap() {
		// Any exception from map setup is only logged, so the video screen still opens without a
		// map.
		try {
			initMap();
		} catch (Exception e) {
			Log.e(TAG, e.getLocalizedMessage());
		}
	}

	private void initMap() {
		// Runs setup only once; googleMap is filled in later by onMapReady.
		if (googleMap == null) {
			fm = (SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map);
			if (fm != null) {
				// The map arrives asynchronously in onMapReady, which then places the markers.
				fm.getMapAsync(this);
			}

			// An alert is shown when the fragment is missing or Play services fail: the first
			// dialog when services are available (so the fragment is the problem), the second when
			// they are not.
			if (fm == null || !checkGooglePlayServices()) {

				if (checkGooglePlayServices()) {
					// Google Play Services are available
					showAlertDialog(0, getResources()
							.getString(R.string.createMapErrorLabel),
							true);

				} else {
					// Google Play Services are not available
					showAlertDialog(1, getResources()
							.getString(R.string.map_creat_error_for_missing_play_services),
							true);
				}
			}
		}
	}

	private void orientationPortraitState() {
		// Portrait stacks video above map; the video layout keeps weight 1 and the map stays
		// visible.
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoLayout
				.getLayoutParams();
		if (params != null) {
			params.weight = 1.0f;
		}
		// Params are set back so the changed weight takes effect in the next layout pass.
		videoLayout.setLayoutParams(params);
		if (fm != null) {
			fm.getView().setVisibility(View.VISIBLE);
		}
	}

	private void orientationLandscapeState() {
		// Landscape puts video and map side by side with the same weight as in portrait.
		mainLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoLayout
				.getLayoutParams();
		if (params != null) {
			params.weight = 1.0f;
		}
		videoLayout.setLayoutParams(params);
		if (fm != null) {
			fm.getView().setVisibility(View.VISIBLE);
		}

	}

	private void playingFullScreenState() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoLayout
				.getLayoutParams();
		if (params != null) {
			// Weight 0 together with the map view set to GONE is the fullscreen layout.
			params.weight = 0.0f;
		}
		videoLayout.setLayoutParams(params);
		if (fm != null) {
			fm.getView().setVisibility(View.GONE);
		}
	}

	private int getScreenOrientation() {
		// Example: a landscape configuration gives UNDEFINED from the first test and LANDSCAPE
		// from the second; any orientation other than portrait or landscape stays UNDEFINED.
		int orientation = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? Configuration.ORIENTATION_PORTRAIT
				: Configuration.ORIENTATION_UNDEFINED;
		orientation = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Configuration.ORIENTATION_LANDSCAPE
				: orientation;
		return orientation;
	}

	private void createCameraPoints(Camera camera) {
		// Without a camera no markers can be placed, so the user gets an alert instead.
		if (camera == null) {
			showAlertDialog(1, getResources().getString(
					R.string.createCameraPointsErrorLabel), true);
			return;
		}
		// The neighbour list is expected to include the camera itself; that entry is matched below
		// by exact coordinates.
		for (Camera cameraPoint : camera.getNeighborCameraPoints()) {
			MarkerOptions cameraPointMarkerOptions = new MarkerOptions()
					.position(new LatLng(cameraPoint.getLatitude(),
							cameraPoint.getLongitude()));
			cameraPointMarkerOptions.snippet(cameraPoint.getCameraName());

			// Exact double equality picks the current camera's marker; it gets the red icon and
			// the map animates to it, while every other neighbour gets an orange icon.
			if (cameraPoint.getLatitude() == camera.getLatitude()
					&& cameraPoint.getLongitude() == camera.getLongitude()) {

				cameraPointMarkerOptions.icon(BitmapDescriptorFactory
						.defaultMarker(BitmapDescriptorFactory.HUE_RED));
				// Zoom is read from currentCamera, which is the camera passed in when called from
				// onMapReady.
				CameraPosition defaultCameraPosition = new CameraPosition.Builder()
						.target(new LatLng(camera.getLatitude(), camera
								.getLongitude())).zoom(
								currentCamera.getCameraZoom()).build();
				googleMap.animateCamera(CameraUpdateFactory
						.newCameraPosition(defaultCameraPosition));
				markerOfCurrentCamera = googleMap
						.addMarker(cameraPointMarkerOptions);
				// The current marker is remembered so its icon can be turned orange when another
				// marker is chosen.
				allMarkersMap.put(markerOfCurrentCamera.getPosition()
						.toString(), cameraPoint);
			} else {
				cameraPointMarkerOptions.icon(BitmapDescriptorFactory
						.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE));
				Marker cameraPointMarker = googleMap
						.addMarker(cameraPointMarkerOptions);
				allMarkersMap.put(cameraPointMarker.getPosition().toString(),
						cameraPoint);
			}

		}
	}

	private void changeActivityValues(Marker clickedMarker) {
		// Swaps the red and orange icons; the current marker must be reassigned before
		// changeStreamValues, because that method looks up the new camera from
		// markerOfCurrentCamera.
		if (clickedMarker != null && markerOfCurrentCamera != null) {
			markerOfCurrentCamera.setIcon(BitmapDescriptorFactory
					.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE));
			clickedMarker.setIcon(BitmapDescriptorFactory
					.defaultMarker(BitmapDescriptorFactory.HUE_RED));
			markerOfCurrentCamera = clickedMarker;
			changeStreamValues();

			final TextView cameraTitle = (TextView) findViewById(R.id.camera_title);
			cameraTitle.setText(currentCamera.getCameraName().toUpperCase());

		} else {
			// Reached when no current marker was recorded, for example because the map markers
			// were never created.
			showAlertDialog(1, getResources()
					.getString(R.string.criticalError), true);
		}
	}

	private void changeStreamValues() {

		// Stop stream
		if (mediaPlayer != null) {
			// Same teardown as stopStream, but the state is not set to PAUSE and the play icon is
			// not reset, because a new stream starts below.
			if (currentCamera.getCameraState() == CameraState.PREPARING) {
				// In PREPARING state the player is only released, without
				// mediaPlayer.stop()
				mediaPlayer.release();
				mediaPlayer = null;
				Log.e(TAG, "Player is stopped in PREPARING state!");
			} else {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
				Log.e(TAG, "Player is stopped in "
						+ (currentCamera.getCameraState() == CameraState.PLAYING ? "PLAYING"
								: "BUFFERING") + " state!");
			}
		}

		// The camera switch happens here: the marker position string selects the new Camera from
		// allMarkersMap.
		currentCamera = allMarkersMap.get(markerOfCurrentCamera.getPosition()
				.toString());
		// NONE marks the new camera as not yet started before streamPrepare sets PREPARING.
		currentCamera.setCameraState(CameraState.NONE);
		String resolutionValue = currentCamera.getResolutions()
				.get(currentCamera.getDefaultResolutionPosition())
				.getResolutionValue();

		currentStreamURL = currentCamera.getStreamResolutionsURL().get(
				resolutionValue);

		cameraTitleTextView.setText(currentCamera.getCameraName()
				.toUpperCase());
		durationTextView.setText(Helper.beautifyTime(0) + "/"
				+ Helper.beautifyTime(currentCamera.getStreamDuration()));
		// Reset before the spinner is rebuilt, so the new adapter's initial selection event is
		// ignored again.
		itemSelectedCheck = false;
		initialResolutionList();

		// Media bar and black area are made visible again in case a touch on the video had hidden
		// the bar.
		mediaBarLayout.setVisibility(View.VISIBLE);
		blackScreenArea.setVisibility(View.VISIBLE);
		playButton.setImageResource(R.drawable.pause);
		streamPrepare(currentStreamURL);
	}

	private void pressPlayButton() {
		CameraState cameraState = currentCamera.getCameraState();
		// NONE or PAUSE starts a new stream; PREPARING or PLAYING stops it. For example, pressing
		// during buffering releases the player without stop().
		if (cameraState == CameraState.NONE
				|| cameraState == CameraState.PAUSE) {
			streamPrepare(currentStreamURL);
		} else {
			stopStream();
		}
	}

	private void pressFullScreenButton() {
		if (!isVideoFullScreen) {
			// Saved before locking to landscape, since after the lock the configuration reports
			// landscape.
			currentScreenStatus = getScreenOrientation();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			// If the screen is already landscape no configuration change follows, so the
			// fullscreen layout is applied here; otherwise onConfigurationChanged applies it after
			// rotation, when isVideoFullScreen is already true.
			if (currentScreenStatus == Configuration.ORIENTATION_LANDSCAPE) {
				playingFullScreenState();
			}
			fullScreenButton.setImageResource(R.drawable.fullscreen_reverse);
			isVideoFullScreen = true;

			// Hide activity label
			findViewById(R.id.cameraTitleArea).setVisibility(View.GONE);
		} else {
			setRequestedOrientation(currentScreenStatus);
			// Releasing the lock with UNSPECIFIED lets the sensor decide the orientation again.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			// As on entry, an already landscape screen gets no configuration change, so the
			// side-by-side layout is restored directly.
			if (currentScreenStatus == Configuration.ORIENTATION_LANDSCAPE) {
				orientationLandscapeState();
			}
			fullScreenButton.setImageResource(R.drawable.fullscreen);
			isVideoFullScreen = false;

			// Show activity label
			findViewById(R.id.cameraTitleArea).setVisibility(View.VISIBLE);
		}
	}

	private void streamPrepare(String currentStreamURL) {

		// The parameter shadows the field of the same name; the three catch blocks all end in
		// streamFailed.
		try {
			// Replaces the mediaPlayer field with a new player that is bound to the surface and
			// has its listeners attached.
			mediaPlayerCreateNewInstance();
			mediaPlayer.setDataSource(currentStreamURL);
			Log.e(TAG, "Stream Preparing! URL: " + currentStreamURL);
			// The state is set before prepareAsync() so that stopStream and changeStreamValues know
			// to skip stop() while preparing.
			currentCamera.setCameraState(CameraState.PREPARING);
			// prepareAsync() returns at once; onPrepared or the error listener reports the result.
			// Each failure below releases the player, resets the play button and logs.
			mediaPlayer.prepareAsync();
		} catch (IllegalStateException e) {
			streamFailed();
			Log.e(TAG, "IllegalStateException " + e.getLocalizedMessage());
		} catch (IOException e) {
			streamFailed();
			Log.e(TAG, "IOException " + e.getLocalizedMessage()
					+ "Not Found StreamURL:" + currentStreamURL);
		} catch (IllegalArgumentException e) {
			streamFailed();
			Log.e(TAG, "IllegalArgumentException " + e.getLocalizedMessage());
		}
	}

	private void streamFailed() {
		// Releases the player if one exists; the PAUSE state then makes the next play press start
		// a fresh stream.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		currentCamera.setCameraState(CameraState.PAUSE);
		playButton.setImageResource(R.drawable.play);
		hideProgressBar();
	}

	private void mediaPlayerCreateNewInstance() {
		Log.e(TAG, "Media player created !");
		mediaPlayer = new MediaPlayer();
		// Binds output to the surface holder; this is why playback waits for surfaceCreated.
		mediaPlayer.setDisplay(vidHolder);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Log.e(TAG, "MediaPlayer error " + what + "/" + extra + " URL: " + currentStreamURL);
				// Returning true marks the error as handled, so the player does not go on to
				// signal completion.
				streamFailed();
				return true;
			}
		});
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	}

	private void showAlertDialog(int alertType, String description,
			Boolean cancelable) {
		// The spinner is hidden first so it doesn't stay on screen behind the dialog.
		progressBar.setVisibility(View.GONE);
		Dialog cunstomDialog = CustomDialog.getInstance().showAlert(this,
				alertType, description, cancelable, false);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = cunstomDialog.getWindow();
		// Copies the window's current attributes, so only the width and height below change.
		lp.copyFrom(window.getAttributes());
		// This makes the cunstomDialog take up the full width
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}

	private void showProgressBar() {
		// The guard skips the log and the visibility change when the bar is already shown.
		if (progressBar.getVisibility() != View.VISIBLE) {
			Log.e(TAG, "showProgressBar");
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	private void hideProgressBar() {
		if (progressBar.getVisibility() != View.GONE) {
			Log.e(TAG, "hideProgressBar");
			progressBar.setVisibility(View.GONE);
		}
	}

	private boolean checkGooglePlayServices() {
		// Query for the status of Google Play services on the device
		int statusCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this);
		// Any status other than SUCCESS is logged with its error text and reported as unavailable.
		if (statusCode != ConnectionResult.SUCCESS) {
			Log.e(TAG, GooglePlayServicesUtil.getErrorString(statusCode));
			return false;
		}
		Log.i(TAG, GooglePlayServicesUtil.getErrorString(statusCode));
		return true;
	}

	private void stopStream() {
		if (mediaPlayer != null) {
			if (currentCamera.getCameraState() == CameraState.PREPARING) {
				// In PREPARING state the player is only released, without
				// mediaPlayer.stop()
				mediaPlayer.release();
				mediaPlayer = null;
				Log.e(TAG, "Player is stopped in PREPARING state!");
			} else {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
				Log.e(TAG, "Player is stopped in "
						+ (currentCamera.getCameraState() == CameraState.PLAYING ? "PLAYING"
								: "BUFFERING") + " state!");
			}
		}
		// PAUSE is set even when no player existed, so the next play press always prepares a new
		// stream.
		currentCamera.setCameraState(CameraState.PAUSE);
		// The icon and progress updates are posted to the main thread, since views may only be
		// changed there.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				playButton.setImageResource(R.drawable.play);
				hideProgressBar();
			}
		});
	}

	@Override
	public void onMapReady(GoogleMap map) {
		// Markers are created only now, because createCameraPoints needs the map instance.
		googleMap = map;
		googleMap.setOnMarkerClickListener(this);
		createCameraPoints(currentCamera);
	}

	View.OnTouchListener videoLayoutTouchHandler = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// Each touch on the video toggles the media bar between visible and gone.
			if (mediaBarLayout.getVisibility() == View.GONE) {
				mediaBarLayout.setVisibility(View.VISIBLE);
			} else {
				mediaBarLayout.setVisibility(View.GONE);
			}
			// Returning false leaves the event unconsumed, so other handlers can still receive it.
			return false;
		}
	};

	View.OnClickListener playButtonClickHandler = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			pressPlayButton();
		}
	};

	View.OnClickListener fullscreenButtonClickHandler = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			pressFullScreenButton();
		}

	};
}
