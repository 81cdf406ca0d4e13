/*
 * Animates a loading indicator by moving one dark dot along a row. start posts a 300 ms step on
 * the main thread that advances index, redraws the view and reposts itself while running. stop and
 * detaching from the window cancel it.
 */
package com.norvenex.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots of which one after the other is drawn full while the work runs (start / stop).
 */
public class DotsProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int dotsCount = 5;
    private int index = 0;
    private boolean running;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // With 5 dots the index runs 0, 1, 2, 3, 4, 0 and so on.
            index = (index + 1) % dotsCount;
            invalidate();
            if (running) {
                handler.postDelayed(this, 300);
            }
        }
    };

    public DotsProgressBar(Context context) {
        super(context);
    }

    public DotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDotsCount(int count) {
        // At least one dot, so the modulo in step and the division in onDraw never see zero.
        dotsCount = Math.max(1, count);
        index = 0;
        requestLayout();
        invalidate();
    }

    public void start() {
        // The guard stops a second start from posting a second chain of steps.
        if (!running) {
            running = true;
            handler.postDelayed(step, 300);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(step);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot gets a 16 dp square: 5 dots at density 2 ask for 160 x 32 px.
        int dot = (int) (16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(dot * dotsCount, widthMeasureSpec), resolveSize(dot, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = getWidth() / (float) dotsCount;
        // The radius is a quarter of the smaller of slot width and height: a 160 x 32 view gives
        // slots of 32 and a radius of 8.
        float radius = Math.min(step, getHeight()) / 4f;
        for (int i = 0; i < dotsCount; i++) {
            paint.setColor(i == index ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(step * i + step / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
