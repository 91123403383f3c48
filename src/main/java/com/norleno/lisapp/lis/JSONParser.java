package com.norleno.lisapp.lis;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

    /**
     * GETs the URL through HttpHandler. Returns the answer as a JSONObject, or null when the
     * request fails or the answer is not a JSON object.
     */
    public JSONObject getJSONFromUrl(String url) {
        String json = new HttpHandler().makeServiceCall(url);
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
            return null;
        }
    }
}
