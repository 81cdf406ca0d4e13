/*
 * Performs one blocking HTTP request per call, so it must run off the main thread. Every outcome,
 * including network failures, comes back as a string rather than an exception.
 */
package com.norvenex.util;

import android.util.Base64;
import android.util.Log;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a JSON body to a card-payment REST API that takes the account key by basic
 * authorization, and returns the answer; an error answer comes back as well (it holds "error").
 */
public class HttpsServerConnection {

    public String requestUrl(String key, String url, JSONObject body, String method) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("Content-Type", "application/json");
            // The key alone is the Basic credential, Base64-encoded without line breaks.
            conn.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(key.getBytes("UTF-8"), Base64.NO_WRAP));
            if (body != null) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
            }
            // A status of 400 or above reads the error stream, so the API's error body is returned
            // too; that stream can be null, which gives an empty string.
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            StringBuilder sb = new StringBuilder();
            if (in != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined without newlines, which leaves JSON content intact.
                    sb.append(line);
                }
                reader.close();
            }
            return sb.toString();
        } catch (Exception e) {
            Log.e("HttpsServerConnection", "" + e);
            // A failure becomes {"error": message}, and a null message is quoted as "null".
            return "{\"error\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
        } finally {
            if (conn != null) {
                // Runs on every path, so the connection is always released.
                conn.disconnect();
            }
        }
    }
}
