/*
 * Non-cancelable progress dialog that starts a DownloadOtherData task as soon as it is created and
 * passes the task's result to the abstract downloadSuccess. It never dismisses itself, so what
 * follows success or failure is up to the subclass.
 */
package com.norvenex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.norvenex.job.DownloadOtherData;
import com.norvenex.util.DataBase;

import dranetia.shreyans.R;

/**
 * Data migration for a replaced terminal: while shown, downloads the terminal's transaction data
 * from the server into the local database and reports the outcome through downloadSuccess.
 */
public abstract class DataRestoreDialog extends Dialog {

    private final Context context;
    private final String appKey;
    private final DataBase database;
    private final String locationId;
    /**
     * Set only by the five-argument constructor; null keeps the layout's font.
     */
    private Typeface face;

    public DataRestoreDialog(Context context, String appKey, DataBase database, String locationId) {
        super(context);
        this.context = context;
        this.appKey = appKey;
        this.database = database;
        this.locationId = locationId;
    }

    public DataRestoreDialog(Context context, String appKey, DataBase database, Typeface face, String locationId) {
        this(context, appKey, database, locationId);
        this.face = face;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.data_restore_dialog_layout);
        // Back presses and outside taps are ignored, so only code can close the dialog.
        setCancelable(false);
        TextView message = findViewById(R.id.tvBody);
        if (face != null) message.setTypeface(face);
        message.setText(context.getString(R.string.data_restore_dialog_downloading));

        // Runs on the thread-pool executor instead of the default serial one, so it does not queue
        // behind other AsyncTasks; false and "NORMAL" are passed as they stand.
        new DownloadOtherData(appKey, database, false, context, "NORMAL") {
            @Override
            public void downloadFinish(boolean isSuccess) {
                // On success the message is empty; on failure it is the localized failure text.
                downloadSuccess(isSuccess, isSuccess ? "" : context.getString(R.string.data_restore_dialog_failed));
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public abstract void downloadSuccess(boolean isSuccess, String message);
}
