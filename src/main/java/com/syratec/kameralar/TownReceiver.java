/*
 * Parses the town service response into a static list of Town objects that TownActivity reads
 * through getTownsList. fillList first passes the raw string through Decrypt.decrypt, then reads
 * "status" and the "dataList" array of distName and distId pairs.
 */
package com.syratec.kameralar;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TownReceiver implements IReceiver {
    private static final String TAG = "TownReceiver";
    /**
     * Static and shared, so its contents outlive any activity and persist until the next
     * successful fill.
     */
    private static List<Town> townsList = new ArrayList<Town>();

    public static List<Town> getTownsList() {
        return townsList;
    }

    @Override
    public void fillList(String townStr) throws JSONException {
        townStr = Decrypt.decrypt(townStr);
        // An empty or null decrypted string is only logged, leaving the list unchanged.
        if (townStr == null || townStr.equalsIgnoreCase("")) {
            Log.e(TAG, "townStr is null or empty");
        } else {
            JSONObject json = new JSONObject(townStr);
            if (json.getString("status").equalsIgnoreCase("success")) {
                JSONArray data = json.getJSONArray("dataList");
                // Cleared only when the new data has entries, so a successful but empty response
                // keeps the previous towns.
                if (data.length() > 0)
                    townsList.clear();
                for (int i = 0; i < data.length(); i++) {
                    String townName = data.getJSONObject(i).getString("distName");
                    int townId = data.getJSONObject(i).getInt("distId");
                    Town newTown = new Town(townName, townId);
                    townsList.add(newTown);
                }
            } else {
                Log.e(TAG, "status is failure");
            }
        }

    }
}
