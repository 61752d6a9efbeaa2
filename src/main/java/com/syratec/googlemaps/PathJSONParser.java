package com.syratec.googlemaps;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PathJSONParser - Class for parsing coordinates
 */
public class PathJSONParser {

    /**
     * Parsing jsonDirection coming from Google Maps Directions API with the structure reflected below
     * {
     *   "routes" : [
     *       {
     *          "legs":[
     *              {
     *                  "steps":[
     *                      {
     *                          "polyline":{"points":"..."},
     *                          ()
     *                      },
     *                      ()
     *                  ],
     *                  ()
     *              }
     *          ],
     *          ()
     *       }
     *   ]
     * }
     *
     * @param jsonDirections result from Google Maps Directions API
     * @return Array List s consisting hash map (key-attribute)-(value-value) as Polyline points
     */
    public List<List<HashMap<String,String>>> parse(JSONObject jsonDirections) {
        List<List<HashMap<String,String>>> routes = new ArrayList<List<HashMap<String,String>>>() ;
        JSONArray jRoutes = null;
        JSONArray jLegs = null;
        JSONArray jSteps = null;

        // A malformed element stops the whole traversal, and the routes completed before it are
        // still returned. JSONException is printed; other exceptions are dropped silently.
        try {
            /*
             * Navigate the given jsonDirections object until polylines reached
             */
            int k = 0;
            /** Traversing all routes (usually exist one route) */
            jRoutes = jsonDirections.getJSONArray("routes");
            for(int i = 0; i < jRoutes.length(); i ++) {
                jLegs = ( (JSONObject)jRoutes.get(i) ).getJSONArray("legs");
                List path = new ArrayList<HashMap<String, String>>();

                /** Traversing all legs */
                for(int j = 0; j < jLegs.length(); j ++) {
                    jSteps = ( (JSONObject)jLegs.get(j) ).getJSONArray("steps");

                    /** Traversing all steps */
                    for(k = 0; k < jSteps.length(); k ++) {
                        String polyline = "";
                        // The "points" value must be a JSON string, or the cast throws
                        // ClassCastException and ends parsing.
                        polyline = (String)((JSONObject)((JSONObject)jSteps.get(k)).get("polyline")).get("points");
                        List<LatLng> points = decodePoly(polyline);

                        /** Traversing all points */
                        for(int l = 0; l < points.size(); l++){
                            HashMap<String, String> hashMap = new HashMap<String, String>();
                            // Coordinates are kept as decimal strings under the keys "lat" and
                            // "lng", so readers must parse them back to double.
                            hashMap.put("lat", Double.toString( (points.get(l)).latitude) );
                            hashMap.put("lng", Double.toString( (points.get(l)).longitude) );
                            path.add(hashMap);
                        }
                    }
                }
                routes.add((List<HashMap<String, String>>) path);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        catch (Exception e){
        }
        return routes;
    }

    /**
     * Method to decode polyline points
     */
    private List<LatLng> decodePoly(String encoded) {
        List<LatLng> poly = new ArrayList<LatLng>();
        /** Traversing whole string */
        int index = 0, len = encoded.length();
        int lat = 0, lng = 0;
        // This is the same decoding as DrawPathTask. Deltas accumulate over the whole string, so
        // each step's polyline is decoded separately from its first character.
        while (index < len) {
            int b, shift = 0, result = 0;
            do{
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lat += dlat;

            shift = 0;
            result = 0;
            do{
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lng += dlng;

            // Stored values are degrees times 1e5, so 2713456 becomes 27.13456.
            LatLng p = new LatLng((((double) lat / 1E5)),
                    (((double) lng / 1E5)));
            poly.add(p);
        }

        return poly;
    }
}
