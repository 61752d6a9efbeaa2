/*
 * Holds one camera's details as parsed from the camera service and builds the RTSP addresses used
 * to play it. Callers set the server fields and call setDefaultStreamURL first, then set the
 * resolutions and call createResolutionsURL. That method joins the base address with each
 * resolution's stream name and token and stores the result under the resolution value. The class
 * is Serializable, so a whole camera can be passed to another activity as an Intent extra.
 */
package com.syratec.kameralar;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Camera implements Serializable {
	
	private static final String TAG = "Camera";

	private int cameraId;

	private String cameraName;

	private String cameraDescription;

	private String imgUrl;

	private String serverIp;

	private String serverPort;

	private String serverApp;

	private String serverStreamName;

	private double latitude;

	private double longitude;

	/**
	 * CameraReceiver sets this to the shared list of every camera, this one included, so
	 * serializing a camera into an Intent carries the whole list with it.
	 */
	private List<Camera> neighborCameraPoints;

	private List<Resolution> resolutions;
	
	/**
	 * Maps a resolution value, such as "720", to its full stream URL. createResolutionsURL fills
	 * it, and a repeated value overwrites the earlier entry.
	 */
	private HashMap<String, String> streamResolutionsURL;

	private int cameraZoom;
    
    private int streamDuration;
    
    private CameraState cameraState = CameraState.NONE;
    
    private String defaultStreamURL;
    
    /**
     * -1 means no resolution was flagged as the mobile default; the getter reports that case as 0,
     * the first resolution.
     */
    private int defaultResolutionPosition = -1;
    
    public Camera() {
    	streamResolutionsURL = new HashMap<String, String>();
    	resolutions = new ArrayList<Resolution>();
	}
    
    public int getDefaultResolutionPosition() {
    	if(defaultResolutionPosition < 0)
    		return 0;
            return defaultResolutionPosition;
	}

	public void setDefaultResolutionPosition(int defaultResolutionPosition) {
		this.defaultResolutionPosition = defaultResolutionPosition;
	}
    
	public int getCameraZoom() {
		return cameraZoom;
	}

	public void setCameraZoom(int cameraZoom) {
		this.cameraZoom = cameraZoom;
	}

	public CameraState getCameraState() {
		return cameraState;
	}

	public void setCameraState(CameraState cameraState) {
		this.cameraState = cameraState;
	}

	public String getDefaultStreamURL() {
		return defaultStreamURL;
	}

	public void setDefaultStreamURL(String serverIp, String serverPort, String serverApp) {
		this.defaultStreamURL = "rtsp://"+serverIp+":"+serverPort+"/"+serverApp+"/";
	}

	public HashMap<String, String> getStreamResolutionsURL() {
		return streamResolutionsURL;
	}
	
	public List<Camera> getNeighborCameraPoints() {
		return neighborCameraPoints;
	}

	public void setNeighborCameraPoints(List<Camera> neighborCameraPoints) {
		this.neighborCameraPoints = neighborCameraPoints;
	}

	public String getCameraName() {
		return cameraName;
	}

	public void setCameraName(String cameraName) {
		this.cameraName = cameraName;
	}

	public String getCameraDescription() {
		return cameraDescription;
	}

	public void setCameraDescription(String cameraDescription) {
		this.cameraDescription = cameraDescription;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getServerIp() {
		return serverIp;
	}

	public void setServerIp(String serverIp) {
		this.serverIp = serverIp;
	}

	public String getServerPort() {
		return serverPort;
	}

	public void setServerPort(String serverPort) {
		this.serverPort = serverPort;
	}

	public String getServerApp() {
		return serverApp;
	}

	public void setServerApp(String serverApp) {
		this.serverApp = serverApp;
	}

	public String getServerStreamName() {
		return serverStreamName;
	}
	public void setServerStreamName(String serverStreamName) {
		this.serverStreamName = serverStreamName;
	}

	public int getCameraId() {
		return cameraId;
	}

	public void setCameraId(int cameraId) {
		this.cameraId = cameraId;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	
	public int getStreamDuration() {
		return streamDuration;
	}

	public void setStreamDuration(int streamDuration) {
		this.streamDuration = streamDuration;
	}

	public List<Resolution> getResolutions() {
		return resolutions;
	}

	public void setResolutions(List<Resolution> resolutions) {
		this.resolutions = resolutions;
	}
	
	public void createResolutionsURL(){
		for(Resolution resolution : getResolutions()){
			try{
				String resolutionValue = resolution.getResolutionValue();
				String streamURL = getDefaultStreamURL();
				String removalService =(String) resolution.getStreamNameOfResolution()+resolution.getTokenOfResolution();
				streamURL = streamURL + removalService;
				getStreamResolutionsURL().put(resolutionValue, streamURL);
			}catch(Exception ex){
				Log.e(TAG, ex.getLocalizedMessage());				
			}
			}
	}
}
