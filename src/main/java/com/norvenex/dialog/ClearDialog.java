/*
 * Shows a non-cancelable dialog with a circular progress bar that counts from 0 to 100 percent
 * over roughly 1.6 seconds, then dismisses itself and calls the abstract finish hook. Subclasses
 * supply finish, and whoever creates the dialog sets title and msgBody before it is shown, because
 * onCreate reads them once. A background thread advances the shared progress counter and posts
 * each UI update to a Handler created on the thread running onCreate.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import dranetia.shreyans.R;

public abstract class ClearDialog extends Dialog {
    private final Context context;
    /**
     * Package-private and read into tvTitle only in onCreate, so later changes do not reach the
     * screen.
     */
    String title;
    String msgBody;
    Typeface face;
    TextView text;
    View layout;
    private final Activity activity;

    private ProgressBar mProgress;
    private int progress;
    private View wrapper_progress;
    private View layout_01;
    private TextView tv;

    public ClearDialog(Activity context) {
        super(context);

        this.context = context;
        // Same object as context, kept with its Activity type.
        this.activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.clear_record_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setCancelable(false);
        face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        layout = getLayoutInflater().inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toastText));
        text = (TextView) layout.findViewById(R.id.toastText);
        text.setTypeface(this.face);


        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTypeface(this.face);
        tvTitle.setText(title);
        tv = (TextView) findViewById(R.id.tv);

        Drawable drawable= context.getResources().getDrawable(R.drawable.progress_pracentage);
        mProgress = (ProgressBar) findViewById(R.id.circularProgressbar);

        // Secondary progress is fixed at the maximum of 100, so it fills the track behind the main
        // progress.
        mProgress.setProgress(0);   // Main Progress
        mProgress.setSecondaryProgress(100); // Secondary Progress
        mProgress.setMax(100); // Maximum Progress
        mProgress.setProgressDrawable(drawable);
        wrapper_progress=findViewById(R.id.wrapper_progress);
        layout_01=findViewById(R.id.layout_01);

        TextView body = (TextView) findViewById(R.id.tvBody);
        body.setTypeface(this.face);
        body.setText(msgBody);
        // layout_01 is hidden and the progress wrapper shown, so only the countdown is visible
        // while it runs.
        layout_01.setVisibility(View.GONE);
        wrapper_progress.setVisibility(View.VISIBLE);
        progress=0;
        Handler handler = new Handler();
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 100 steps of 1, each followed by a 16 ms sleep, take about 100 × 16 = 1600 ms
                // until progress reaches 100.
                while (progress < 100) {
                    progress += 1;
                    // Widget updates must run on the UI thread, so each step is posted to handler
                    // instead of touching the views from this worker thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The posted code reads progress when it runs, not when it was posted;
                            // at 100 it shows OK, dismisses, and calls finish so the subclass can
                            // act once the dialog closes.
                            if(progress==100){
                                tv.setText("OK");
                                dismiss();
                                finish();
                            }else {
                                tv.setText(progress + "%");
                            }

                            mProgress.setProgress(progress);
                        }
                    });
                    try {
                        Thread.sleep(16);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();


    }

    /**
     * Called on the UI thread right after the dialog is dismissed at 100 percent.
     */
    public abstract void finish();

}
