/*
 * Turns the camera service response into the static camera list that the activities read. The
 * response is decrypted and parsed as JSON. A "success" status leads to one Camera per dataList
 * entry, including its stream server and resolutions. After that, every camera gets the full list
 * as its neighbours.
 */
package com.syratec.kameralar;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraReceiver implements IReceiver {

    private static final String TAG = "cameraReceiver";

    private static List<Camera> camerasList = new ArrayList<>();

    public static List<Camera> getCamerasList() {
        return camerasList;
    }

    @Override
    public void fillList(String results) throws JSONException {

        // The response is decrypted first. The previous district's cameras are cleared before it,
        // so a null or empty result leaves the list empty.
        camerasList.clear();
        String decryptedString = Decrypt.decrypt(results);

        if(decryptedString ==null || decryptedString.equalsIgnoreCase("")) {
            Log.e(TAG, "townStr is null or empty");
            return;
        }

        JSONObject obj = new JSONObject(decryptedString);
        String status = obj.getString("status");
        // Any status other than "success" is only logged, and the list stays empty.
        if(status.equalsIgnoreCase("success")){

            JSONArray cameraArray = obj.getJSONArray("dataList");

            // A missing key or a wrong type in any entry throws JSONException and stops the loop,
            // and cameras added before that point stay in the list.
            for (int i = 0; i < cameraArray.length(); i++) {

                Camera camera = new Camera();

                camera.setCameraName(cameraArray.getJSONObject(i).getString("camName"));
                camera.setCameraDescription(cameraArray.getJSONObject(i).getString("camDescription"));
                camera.setImgUrl(cameraArray.getJSONObject(i).getString("imgUrl"));
                camera.setCameraId(cameraArray.getJSONObject(i).getInt("camId"));
                camera.setCameraZoom(cameraArray.getJSONObject(i).getInt("zoom"));
                camera.setStreamDuration(cameraArray.getJSONObject(i).getInt("streamDuration"));
                camera.setLatitude(cameraArray.getJSONObject(i).getDouble("latitude"));
                camera.setLongitude(cameraArray.getJSONObject(i).getDouble("longitude"));
                JSONObject streamSource = cameraArray.getJSONObject(i).getJSONObject("streamSource");
                String serverIp = streamSource.getString("serverIp");
                camera.setServerIp(serverIp);
                String serverPort = streamSource.getString("serverPort");
                camera.setServerPort(serverPort);
                String serverApp = streamSource.getString("serverApp");
                camera.setServerApp(serverApp);
                camera.setServerStreamName(streamSource.getString("serverStreamName"));
                // Has to come before createResolutionsURL, which builds each resolution's address
                // on top of this base URL.
                camera.setDefaultStreamURL(serverIp, serverPort, serverApp);
                JSONArray resolutionsArray = cameraArray.getJSONObject(i).getJSONArray("resolution");
                List<Resolution> resolutions = new ArrayList<>();

                for (int j = 0; j < resolutionsArray.length(); j++) {
                    JSONObject resolutionObject = resolutionsArray.getJSONObject(j);
                    Resolution resolution = new Resolution();
                    resolution.setStreamNameOfResolution(resolutionObject.getString("stream"));
                    // The integer value is stored as text because it becomes the key in the
                    // camera's resolution URL map.
                    resolution.setResolutionValue(Integer.toString(resolutionObject.getInt("resolution")));
                    resolution.setTokenOfResolution(resolutionObject.getString("token"));
                    Boolean defaultResolution = resolutionObject.getBoolean("is_default_mobile");
                    resolution.setIsDefaultResolution(defaultResolution);
                    // If several resolutions are flagged, the last flagged index is kept.
                    if(defaultResolution)
                    	camera.setDefaultResolutionPosition(j);
                    resolutions.add(resolution);
                }

                camera.setResolutions(resolutions);
                camera.createResolutionsURL();
                camerasList.add(camera);
            }

            for (Camera cameraPoint : camerasList){
                // Every camera holds a reference to this same list instance rather than a copy of
                // it.
                cameraPoint.setNeighborCameraPoints(camerasList);
            }
        }
        else
            Log.e(TAG, "status is failure");
    }

}
