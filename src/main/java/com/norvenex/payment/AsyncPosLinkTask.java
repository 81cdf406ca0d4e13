/*
 * Runs a payment listener's blocking work off the main thread while a progress dialog is shown.
 * execute shows the dialog on the calling thread and hands the listener's run() to the single
 * thread of POSLinkThreadPool. It then posts onPostExecute to the main looper, which calls the
 * listener's onTaskCompleted and then dismisses the dialog.
 */
package com.norvenex.payment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.norvenex.payment.listener.OnPaxPaymentListener;
import com.norvenex.payment.util.POSLinkThreadPool;
import com.norvenex.payment.widget.ProcessProgressDialog;

import dranetia.shreyans.R;

public class AsyncPosLinkTask implements ProcessProgressDialog.OnSetListener  {
    private Dialog mLoadingDialog;
    private OnPaxPaymentListener onPaxPaymentListener;
    private Activity activity;

    public AsyncPosLinkTask(Activity activity, OnPaxPaymentListener onPaxPaymentListener) {
        this.activity = activity;
        this.onPaxPaymentListener = onPaxPaymentListener;
    }

    public void execute(){
        onPreExecute();
        POSLinkThreadPool.getInstance().runInSingleThread(new Runnable() {
            @Override
            public void run() {
                // Lowers the worker's priority so the wait on the terminal does not compete with
                // UI work.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                doInBackground();
                // The completion step goes through the main looper because onTaskCompleted and the
                // dialog dismissal touch the UI.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute();
                    }
                });
            }
        });
    }

    protected void onPreExecute() {
        displayDialog();
    }


    protected Void doInBackground() {
        onPaxPaymentListener.run();
        return null;
    }

    /**
     * The listener is told before the dialog closes; the dialog has stayed up while the
     * listener's run() waited for the terminal.
     */
    protected void onPostExecute() {
        notifyActivityTaskCompleted();
        // The null check covers the case where createDialog returned nothing and no dialog was
        // shown.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    private void notifyActivityTaskCompleted() {
        onPaxPaymentListener.onTaskCompleted();
    }

    private void displayDialog() {

        mLoadingDialog = ProcessProgressDialog.createDialog(
                activity,
                activity.getString(R.string.async_pos_link_task_please_wait_while_processing),
                true,
                false,
                this);

        if(mLoadingDialog != null){
            mLoadingDialog.show();
        }
    }

    /**
     * Left empty, so proceed or cancel choices in the dialog have no effect on the running task.
     */
    @Override
    public void onSetListener(ProgressDialog dialog, boolean isProceed, boolean isCancel) {

    }
}
