/*
 * Shows failed KOT print texts as a floating overlay window near the top right corner of the
 * screen, through one shared instance. initWindowManager must run first, because setView does
 * nothing while no window manager is stored. setView inflates the given layout and binds the items
 * to a KOTPrintTextNotificationAdapter. That adapter's resend callback reprints a KOT through
 * MakeKOTReceipt, and its removeViews callback takes the overlay down again.
 */
package com.norvenex.openBills;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.adapter.KOTPrintTextNotificationAdapter;
import com.norvenex.models.KOTPrinterText;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.DataBase;

import java.util.List;

import dranetia.shreyans.R;

public class ShowFailedKOT {
    private static ShowFailedKOT INSTANCE = null;

    private ShowFailedKOT() {

    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building an instance.
     */
    public static ShowFailedKOT getInstance() {
        if (INSTANCE == null) {
            synchronized(ShowFailedKOT.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ShowFailedKOT();
                }
            }
        }

        return INSTANCE;
    }

    private WindowManager windowManager = null;

    public void initWindowManager(Activity activity) {
        // Only the first call stores a manager, so later calls with other activities keep the
        // first activity's window service.
        if (this.windowManager == null) {
            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        }
    }

    public void setView(int layout, Context context, DataBase dataBase, List<KOTPrinterText> items) {
        if (this.windowManager != null) {
            // Each call inflates and adds a fresh view, so two calls give two overlays, and each
            // adapter's removeViews removes only its own view.
            View view = LayoutInflater.from(context).inflate(layout, null);

            RecyclerView rvNotifiedItemList = view.findViewById(R.id.rv_failed_kot);
            KOTPrintTextNotificationAdapter notificationAdapter = new KOTPrintTextNotificationAdapter(
                    items,context
            ){
                @Override
                public void resend(String invoiceNumber) {
                    new MakeKOTReceipt() {
                        @Override
                        public void printFinish() {

                        }
                    }.resendKOT(dataBase, context, invoiceNumber);
                }

                @Override
                public void removeViews() {
                    // The anonymous adapter captures the same view instance that is added to the
                    // window below.
                    windowManager.removeView(view);
                }
            };

            rvNotifiedItemList.setLayoutManager(new LinearLayoutManager(context));
            rvNotifiedItemList.setAdapter(notificationAdapter);

            final int LAYOUT_FLAG;
            // From API 26 (Android O) overlays must use TYPE_APPLICATION_OVERLAY; older releases
            // use TYPE_PHONE.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
            }

            // The window wraps its content, and FLAG_NOT_FOCUSABLE leaves key focus with the app
            // underneath.
            final WindowManager.LayoutParams WINDOW_MANAGER_LAYOUT_PARAMETERS = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    LAYOUT_FLAG,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            WINDOW_MANAGER_LAYOUT_PARAMETERS.gravity = Gravity.TOP | Gravity.RIGHT;

            // With TOP|RIGHT gravity, x and y are pixel offsets from the right and top edges, so
            // the window sits 50 px in from that corner.
            WINDOW_MANAGER_LAYOUT_PARAMETERS.x = 50;
            WINDOW_MANAGER_LAYOUT_PARAMETERS.y = 50;

            // addView throws when the app may not draw overlays, for example, and the user then
            // sees a toast instead of the app crashing.
            try {
                windowManager.addView(view, WINDOW_MANAGER_LAYOUT_PARAMETERS);
            } catch (Exception e) {
                CommonMethod.showToast(context, context.getString(R.string.show_failed_kot_kot_log_popup_issue));
            }
        }
    }
}
