package com.norleno.lisapp.lis;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Makes the app's HTTP requests. ServiceHandler, JSONParser and WebService hand on to it.
 */
public class HttpHandler {

    public String makeServiceCall(String reqUrl) {
        return makeServiceCall(reqUrl, null);
    }

    /**
     * GETs the URL, or POSTs the form body when one is given. Returns the answer's body, or null
     * when the request fails or the server answers with an error status.
     */
    public String makeServiceCall(String reqUrl, String formBody) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            if (formBody != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(formBody.getBytes("UTF-8"));
                out.close();
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                body.write(buffer, 0, count);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            Log.e("HttpHandler", "Exception: " + e.getMessage());
            return null;
        }
    }
}
