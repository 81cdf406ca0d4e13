package com.norvenex.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import dranetia.shreyans.R;

/**
 * Shows a small popup anchored to a view that closes itself after DELAY_DURATION.
 */
public class TooltipHelper {

    private static final int DELAY_DURATION = 5000; // 5 seconds delay
    public static final String EMPTY_VALUE = "";

    public static void showCustomTooltip(Context context, View targetView, String title, String description) {
        // Inflate the layout for the tooltip
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root means the root layout params in the XML are ignored. The
        // popup's WRAP_CONTENT size governs instead.
        View tooltipView = inflater.inflate(R.layout.custom_tooltip_layout, null);

        // Find and set text to your TextViews
        TextView titleTextView = tooltipView.findViewById(R.id.tooltip_title);
        TextView descriptionTextView = tooltipView.findViewById(R.id.tooltip_description);

        // The title view is only switched to VISIBLE here. With an empty title it keeps whatever
        // visibility the layout gives it. title must not be null.
        if (!title.isEmpty()) {
            titleTextView.setVisibility(View.VISIBLE);
        }
        titleTextView.setText(title);
        descriptionTextView.setText(description);

        // Create the PopupWindow
        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        boolean isFocusable = true; // Allow dismiss when touched outside
        // A focusable popup takes key and touch focus, so a touch outside it closes it before the
        // timer does.
        PopupWindow popupWindow = new PopupWindow(tooltipView, width, height, isFocusable);

        // Optional: Set animation
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);

        // Optional: Set background (transparent for rounded corners)
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));

        // Get the position of the target view
        int[] position = new int[2];
        targetView.getLocationOnScreen(position);
        int x = position[0];  // X position of the target view
        int y = position[1] + targetView.getHeight(); // Y position just below the target view

        // Calculate available space on the screen
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenHeight = size.y;

        // Move the tooltip above the target view if there isn't enough space below it
        tooltipView.measure(View.MeasureSpec.makeMeasureSpec(size.x, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int tooltipHeight = tooltipView.getMeasuredHeight(); // Height of the tooltip
        int tooltipX = x; // Aligned with the left edge of the target view
        int tooltipY = y; // Position just below the target view
        if ((tooltipY + tooltipHeight) > screenHeight) { // Check if it would run past the bottom of the screen
            tooltipY = position[1] - tooltipHeight; // Place it above the target view
        }

        // Show the tooltip at the calculated position
        popupWindow.showAtLocation(targetView, Gravity.NO_GRAVITY, tooltipX, tooltipY);

        // Set a timer to dismiss the tooltip after 5 seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        }, DELAY_DURATION);
    }
}
