/*
 * Shows a secondary-screen dialog on the display offered by the selected live-video media route
 * and forwards receipt, total and payment data to it. The host calls callOnCreate to get the
 * MediaRouter, then callInOnResume to register the route callback and sync, and callInOnPause to
 * unregister; callOnCreate must run first or mMediaRouter is null. updatePresentation and the
 * dismiss listener are the only code that creates or clears secondaryDisplay, and each route
 * callback funnels into updatePresentation. The last receipt is kept so it can be replayed onto a
 * newly shown dialog, while the other setters are dropped when no dialog exists.
 */
package com.norvenex.dualDisplay;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.display.DisplayManager;
import android.media.MediaRouter;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.norvenex.adapter.PaymentAdapter;
import com.norvenex.models.Receipt1;

import java.util.ArrayList;

public class DualDisplayManager {

    private static final String TAG = "DualDisplayManager";
    private MediaRouter mMediaRouter;
    private DisplayManager mDisplayManager;
    private Context context;
    private SecondaryDisplay secondaryDisplay;
    private Receipt1 receipt;

    public DualDisplayManager(Context context) {
        this.context = context;
    }

    /**
     * Compares the current dialog's display with the route's presentation display, dismissing a
     * stale dialog before creating one for the new display, so one pass handles a lost, changed or
     * newly added display.
     */
    private void updatePresentation() {
        // Get the current route and its presentation display.
        MediaRouter.RouteInfo route = mMediaRouter.getSelectedRoute(
                MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
        Display presentationDisplay = route != null ? route.getPresentationDisplay() : null;

        // Update the presentation display.
        mDisplayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        // A null presentation display, meaning no route or no display, also differs from the
        // dialog's display, so the dialog is dismissed in that case too.
        if (secondaryDisplay != null && secondaryDisplay.getDisplay() != presentationDisplay) {
            Log.i(TAG, "Dismissing presentation because the current route no longer "
                    + "has a presentation display.");
            secondaryDisplay.dismiss();
            secondaryDisplay = null;
        }

        if (secondaryDisplay == null && presentationDisplay != null) {
            Log.i(TAG, "Showing presentation on display: " + presentationDisplay);
            secondaryDisplay = new SecondaryDisplay(context, presentationDisplay);
            secondaryDisplay.setOnDismissListener(mOnDismissListener);
            try {
                secondaryDisplay.show();
                // A dialog created after setReceipt was called would start empty, so the stored
                // receipt is pushed to it right after show.
                if (receipt != null) {
                    setReceipt(receipt);
                }
            } catch (WindowManager.InvalidDisplayException ex) {
                Log.w(TAG, "Couldn't show presentation!  Display was removed in "
                        + "the meantime.", ex);
                secondaryDisplay = null;
            }
        }
    }

    /**
     * Each event ignores the route info passed in and re-reads the selected route inside
     * updatePresentation.
     */
    private final MediaRouter.SimpleCallback mMediaRouterCallback =
            new MediaRouter.SimpleCallback() {
                @Override
                public void onRouteSelected(MediaRouter router, int type, MediaRouter.RouteInfo info) {
                    Log.d(TAG, "onRouteSelected: type=" + type + ", info=" + info);
                    updatePresentation();
                }

                @Override
                public void onRouteUnselected(MediaRouter router, int type, MediaRouter.RouteInfo info) {
                    Log.d(TAG, "onRouteUnselected: type=" + type + ", info=" + info);
                    updatePresentation();
                }

                @Override
                public void onRoutePresentationDisplayChanged(MediaRouter router, MediaRouter.RouteInfo info) {
                    Log.d(TAG, "onRoutePresentationDisplayChanged: info=" + info);
                    updatePresentation();
                }
            };

    public void callOnCreate() {
        mMediaRouter = (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
    }

    /**
     * The update runs after registering because the route may have changed while the callback was
     * removed during pause.
     */
    public void callInOnResume() {
        mMediaRouter.addCallback(MediaRouter.ROUTE_TYPE_LIVE_VIDEO, mMediaRouterCallback);
        updatePresentation();
    }

    public void callInOnPause() {
        mMediaRouter.removeCallback(mMediaRouterCallback);

    }

    /**
     * The receipt is stored even with no dialog showing, so updatePresentation can apply it once a
     * display appears.
     */
    public void setReceipt(Receipt1 receipt) {
        this.receipt = receipt;
        if (secondaryDisplay != null) {
            secondaryDisplay.setCartData(receipt);
        }
    }

    /**
     * Unlike the receipt, this value and those of the setters below are not stored, so a dialog
     * created later will not show them until they are set again.
     */
    public void setSurcharge(double surcharge) {
        if (secondaryDisplay != null) {
            secondaryDisplay.setSurcharge(surcharge);
        }
    }

    public void setTotal(double toPay, double amtSaved) {
        if (secondaryDisplay != null) {
            secondaryDisplay.setBillTotal(toPay, amtSaved);
        }
    }

    public void setAmountSaved(double amtSaved) {
        if (secondaryDisplay != null) {
            secondaryDisplay.setAmountSaved(amtSaved);
        }
    }

    public void setPayment(ArrayList<PaymentAdapter> paymentTypeList) {
        if (secondaryDisplay != null) {
            secondaryDisplay.setPaymentTypeList(paymentTypeList);
        }
    }

    public void setFoodStamp(double totalFoodStampVal) {
        if (secondaryDisplay != null) {
            secondaryDisplay.setFoodStamp(totalFoodStampVal);
        }
    }

    // Listens for when presentations are dismissed.
    private final DialogInterface.OnDismissListener mOnDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // The field is cleared only when the dismissed dialog is still the current one, so a
            // late dismissal of an earlier dialog leaves a newer one in place.
            if (dialog == secondaryDisplay) {
                Log.i(TAG, "Presentation was dismissed.");
                secondaryDisplay = null;
            }
        }
    };

    /**
     * Loads the shop logo, background image and shop QR into the dialog; it does nothing if no
     * dialog is showing.
     */
    public void setMetaData() {
        if (secondaryDisplay != null) {
            secondaryDisplay.setShopLogo();
            secondaryDisplay.setBackgroundImage();
            secondaryDisplay.setShopQR();
        }
    }

    public void showPaymentSuccess(Receipt1 receipt) {
        if (secondaryDisplay != null) {
            secondaryDisplay.showPaymentSuccess(receipt);
        }
    }
}
