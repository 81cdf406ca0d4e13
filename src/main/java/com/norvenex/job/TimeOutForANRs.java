/*
 * Schedules a one-shot timeout notice. The constructor creates a Handler on the calling thread's
 * Looper and posts a runnable that shows a toast and logs after 60000 ms, unless stopHandler
 * removes it first.
 */
package com.norvenex.job;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

public abstract class TimeOutForANRs {
    Context context;
    private Handler handler;
    private Runnable timeOutRunnable;

    public TimeOutForANRs(Context context) {
        this.context = context;
        timeOutTime();
    }

    public void timeOutTime() {

        handler = new Handler();
        timeOutRunnable = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "stop out after 4 minutes ", Toast.LENGTH_SHORT).show();
                Log.d("HandlerRun", "stop out after 4 minutes");
            }
        };

        startHandler();
    }

    public void stopHandler() {
        handler.removeCallbacks(timeOutRunnable);
        Log.d("HandlerRun", "stopHandlerMain");
    }

    public void startHandler() {
        // Each call posts another pending run; stopHandler removes every pending post of this
        // runnable.
        handler.postDelayed(timeOutRunnable, 60000);// 1 min
        Log.d("HandlerRun", "startHandlerMain");
    }

    public abstract void stopTimeOut();

}
