/*
 * The constructor picks one of two paths. A download-only request is queued with the system
 * DownloadManager, and onFileDownloadingExternally is called at once on the calling thread without
 * running the task. Otherwise the task executes itself on the thread pool. doInBackground makes
 * sure the directory exists, fetches the URL and copies the body into the file. onPostExecute
 * closes the dialog, records the file name for sharing and calls the success or failure callback.
 */
package com.norvenex.job;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.norvenex.util.Constant;
import com.norvenex.util.ProfileData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a file the back office generated (a receipt PDF). To share it, it is saved in the app's
 * files under Constant.INVOICE_PDF_FILES_DIRECTORY_NAME with its name kept as the profile's
 * temporary share file name (onFileSaveSuccess / onFileSaveFail); a download-only request is
 * handed to the system's download manager, which saves it in Downloads
 * (onFileDownloadingExternally). Starts from the constructor.
 */
public abstract class DownloadFile extends AsyncTask<String, String, Boolean> {
    private static final String TAG = "DownloadFile";

    private Context context;
    private String fileName;
    private String fileUrl;
    private ProgressDialog progressDialog;

    /**
     * The progress dialog may be null.
     */
    public DownloadFile(Context context, String fileName, String fileUrl, ProgressDialog progressDialog, boolean downloadOnly) {
        this.context = context;
        this.fileName = fileName;
        this.fileUrl = fileUrl;
        this.progressDialog = progressDialog;
        if (downloadOnly) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl));
            request.setTitle(fileName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
            // Called right after enqueueing, before the download finishes. The progress dialog is
            // not dismissed on this path.
            onFileDownloadingExternally();
        } else {
            // The task is already started here, so callers must not call execute on it again.
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        File dir = new File(context.getFilesDir(), Constant.INVOICE_PDF_FILES_DIRECTORY_NAME);
        // If the directory is missing and cannot be created, the run fails before any network
        // call.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(fileUrl).openConnection();
            // Waits up to 30 seconds to connect and 60 seconds between reads.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(60000);
            // Any status other than 200, such as 404, reports failure without writing the file.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // A file with the same name is overwritten. Both streams are closed when the copy ends
            // or throws.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                byte[] buffer = new byte[8192];
                int read;
                // read returns -1 at the end of the body. Only the bytes actually read are written
                // on each pass.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "" + e);
            return false;
        } finally {
            if (conn != null) {
                // Runs on every path after the connection was opened.
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean saved) {
        super.onPostExecute(saved);
        // Only a dialog that is still showing is dismissed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (saved) {
            // The name is recorded before the callback, so onFileSaveSuccess can read it from
            // ProfileData.
            ProfileData.getInstance().setTempPDFFileNameForSharing(fileName);
            onFileSaveSuccess();
        } else {
            onFileSaveFail();
        }
    }

    public abstract void onFileSaveSuccess();

    public abstract void onFileSaveFail();

    public abstract void onFileDownloadingExternally();
}
