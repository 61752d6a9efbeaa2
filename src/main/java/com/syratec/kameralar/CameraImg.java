/*
 * Keeps a static cache of camera thumbnails keyed by camera name. voidInitBitMapList downloads the
 * image of each camera in CameraReceiver's list and appends it to the cache. getBitmap(name) scans
 * the cache without regard to case, returns the last match, and returns null when nothing matches.
 */
package com.syratec.kameralar;

import android.graphics.Bitmap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraImg {
	
	private static List<CameraImg> bitMapList = new ArrayList<>();	
	private String cameraName;
	private Bitmap bitmap;
	
	public void voidInitBitMapList() throws IOException{
		List<Camera> camerasList = CameraReceiver.getCamerasList();
		
	        ConnectionUrl connectionUrl = new ConnectionUrl();
	        // This object's own fields serve as scratch space for each camera before a new cache
	        // entry is built from them.
	        for(Camera camera : camerasList){
	        	setCameraName(camera.getCameraName());
	        	setBitmap(connectionUrl.getBitMapFromUrl(camera.getImgUrl()));
	        	CameraImg cameraImg = new CameraImg(cameraName, bitmap);
	        	bitMapList.add(cameraImg);
	        }
	}
	
	public CameraImg(){
		
	}
	public CameraImg(String cameraName, Bitmap bitmap){
		this.cameraName = cameraName;
		this.bitmap = bitmap;
	}
	
	/**
	 * Scans the whole list instead of stopping at the first hit, so the last matching entry wins.
	 */
	public Bitmap getBitmap(String cameraName) {
		Bitmap cameraImg = null;
		for(int i = 0;i<bitMapList.size();i++){
			if(bitMapList.get(i).getCameraName().equalsIgnoreCase(cameraName))
				cameraImg = bitMapList.get(i).getBitmap();
		}
		return cameraImg;		
	}
	
	public String getCameraName() {
		return cameraName;
	}
	public void setCameraName(String cameraName) {
		this.cameraName = cameraName;
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
