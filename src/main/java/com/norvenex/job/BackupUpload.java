/*
 * Runs the upload as an AsyncTask that shows a progress dialog only for manual runs and streams
 * the file in the background. It then hands a boolean to result() on the main thread. A missing
 * file, any exception or any status other than 200 all give false.
 */
package com.norvenex.job;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.norvenex.util.Utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/*
    uploads a file (the database or Logcat.txt) to the terminal's backup path: the url ends with
    "?filename=", the file name is appended and the file is the request body
* */
public abstract class BackupUpload extends AsyncTask<String, String, Boolean> {

    private static final String TAG = "BackupUpload";
    private ProgressDialog pDialog;
    private String url;
    private Context context;
    private String filePath;
    private String fileName;
    private boolean isAuto;

    public BackupUpload(String url, Context context, String filePath, String fileName, boolean isAuto) {
        this.url = url;
        this.context = context;
        this.filePath = filePath;
        this.fileName = fileName;
        this.isAuto = isAuto;
    }

    @Override
    protected void onPreExecute() {
        if (!isAuto) {
            pDialog = Utility.showProgress(context);
        }
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        HttpURLConnection conn = null;
        try {
            // The file name is URL-encoded because it becomes part of the query string.
            conn = (HttpURLConnection) new URL(url + URLEncoder.encode(fileName, "UTF-8")).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            // The connect time-out is 30 seconds and the read time-out is 5 minutes, which leaves
            // the server time to take in a large file.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(300000);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            // Fixed-length streaming sends a Content-Length and writes the file out in chunks
            // instead of buffering it all in memory.
            conn.setFixedLengthStreamingMode(file.length());
            // Try-with-resources closes both streams, finishing the body, before the response code
            // is read.
            try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            // Reading the response code waits for the server's answer to the finished body.
            int code = conn.getResponseCode();
            Log.d(TAG, "upload " + fileName + " " + code);
            return code == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            Log.e(TAG, "" + e);
            return false;
        } finally {
            // The connection is released on every path, including a failed one.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean isUploaded) {
        super.onPostExecute(isUploaded);
        // pDialog is null when isAuto is true, because no dialog was shown.
        if (pDialog != null) {
            pDialog.dismiss();
        }
        result(isUploaded);
    }

    public abstract void result(boolean isUploaded);
}
