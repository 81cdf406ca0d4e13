/*
 * Drives the real MainActivity in a landscape 1280×800 dp configuration. The first test starts
 * from a closed earlier shift, taps Start shift through its two dialogs, checks that one shift is
 * open and the panel is hidden, taps the first product tile, and checks that Charge is on screen.
 * The other two open the payment dialog through chargeAndSplit and exercise split shares: removing
 * a share after the last one is paid, and keeping a share's chosen method when a share is added.
 * Taps go through real touch events, and the main looper is idled after each step so posted UI
 * work runs.
 */
package com.norvenex.fragments.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.TestShop;
import com.norvenex.models.Feature;
import com.norvenex.models.SingletonReceipt;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

/** A sale on the sale screen as a person meets it: start the shift, tap a product tile, reach Charge. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class SaleScreenTest {

    @Test
    public void startShiftOpensOneShiftAndHidesItsPanelThenATappedTileFillsTheCart() {
        DataBase db = TestShop.licensed(2);
        // The cashier gets module "3000" with full access, on top of the sale module that licensed
        // adds.
        db.addModule("2", "cashier", "3000", Constant.fullAccess, 1);
        TestShop.addProduct(db, "P1", "Tea", 10.00);
        // openShift followed by the update below leaves only a closed shift, so the screen offers
        // Start shift.
        db.openShift("2026-12-13 08:00:00", TestShop.CASHIER); // yesterday's shift, closed
        // Two openDatabase calls, each matched by one closeDatabase below, so the manager ends as
        // it began.
        DatabaseManager.getInstance().openDatabase().execSQL("UPDATE DayEndLogs SET is_shift_open = 0");
        // The input mode is set before the activity starts, since the screen reads the profile
        // while it sets up.
        DatabaseManager.getInstance().openDatabase().execSQL("UPDATE Profile SET inv_input_mode = 'Item_Menu'");
        DatabaseManager.getInstance().closeDatabase();
        DatabaseManager.getInstance().closeDatabase();
        Feature drawerReason = new Feature();
        drawerReason.featureId = Constant.featureDrawerReason;
        drawerReason.status = 1;
        db.addFeatureData(drawerReason);
        // setup takes the activity through create, start and resume; idle then lets its posted
        // work finish.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View sale = activity.getSupportFragmentManager().findFragmentById(R.id.container_body_main).getView();
        View start = sale.findViewById(R.id.start_shift_button);
        assertTrue(start.isShown());

        tap(start);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // opening balance
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // start
        idle();

        assertEquals(1, db.getDayEndData().isShiftOpen);
        assertFalse(start.isShown());
        RecyclerView products = sale.findViewById(R.id.home_product_recycler);
        tap(products.getChildAt(0));
        // One tap on Tea makes one item.
        assertEquals(1, SingletonReceipt.getInstance().getReceipt().getNumberOfItem(), 0.001);
        View charge = sale.findViewById(R.id.charge_button);
        int[] at = new int[2];
        charge.getLocationInWindow(at);
        // The Charge button must be shown and enabled, and its bottom must fall within the decor
        // view's height, so it is not pushed off-screen in this 800 dp high layout.
        assertTrue(charge.isShown() && charge.isEnabled() && at[1] + charge.getHeight() <= activity.getWindow().getDecorView().getHeight());
    }

    @Test
    public void minusAfterTheLastShareIsPaidTakesAnUnpaidShareAway() {
        Dialog pay = chargeAndSplit();
        ViewGroup shares = pay.findViewById(R.id.split_list);
        pay.findViewById(R.id.split_add).performClick(); // three shares of 10.00
        idle();
        // Charging the third share and confirming pays it in cash, leaving the first two unpaid.
        shares.getChildAt(2).findViewById(R.id.charge).performClick();
        idle();
        pay.findViewById(R.id.split_confirm).performClick(); // the last share, 3.33, paid in cash
        idle();

        // After removal the test expects two shares: the first unpaid and holding the rest, 10.00
        // − 3.33 = 6.67, and the second shown as paid.
        pay.findViewById(R.id.split_remove).performClick();
        idle();

        assertEquals(2, shares.getChildCount());
        assertEquals("6.67", ((EditText) shares.getChildAt(0).findViewById(R.id.amount)).getText().toString());
        assertTrue(shares.getChildAt(1).findViewById(R.id.wrapperPaid).isShown());
    }

    @Test
    public void aSharesPaymentMethodStaysWhenAShareIsAdded() {
        Dialog pay = chargeAndSplit();
        ViewGroup shares = pay.findViewById(R.id.split_list);
        ((Spinner) shares.getChildAt(1).findViewById(R.id.payMethod)).setSelection(1); // Card
        idle();

        pay.findViewById(R.id.split_add).performClick();
        idle();

        assertEquals("Card", ((Spinner) shares.getChildAt(1).findViewById(R.id.payMethod)).getSelectedItem());
    }

    /** Tea (10.00) charged on an open shift, Cash and Card allowed in splits, then Split: two shares. */
    private static Dialog chargeAndSplit() {
        DataBase db = TestShop.licensed(2);
        db.addModule("2", "cashier", "3000", Constant.fullAccess, 1);
        TestShop.addProduct(db, "P1", "Tea", 10.00);
        // Stored in this order, so the other test finds Card at index 1 of the method spinner.
        db.addNewPaymentType("Cash", 0, 1, 1, 0, "2026-12-14 08:00:00", 1, 1, 1, 1, 0, 0, 1, 0, 0, 0, "", 0, 0, 0, "", 0, 0);
        db.addNewPaymentType("Card", 0, 1, 1, 0, "2026-12-14 08:00:00", 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, "", 0, 0, 0, "", 0, 0);
        // The shift is left open, so the sale screen shows products without the Start shift step.
        db.openShift("2026-12-14 08:00:00", TestShop.CASHIER);
        DatabaseManager.getInstance().openDatabase().execSQL("UPDATE Profile SET inv_input_mode = 'Item_Menu'");
        DatabaseManager.getInstance().closeDatabase();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View sale = activity.getSupportFragmentManager().findFragmentById(R.id.container_body_main).getView();
        // The first tile is Tea, the only product.
        tap(((RecyclerView) sale.findViewById(R.id.home_product_recycler)).getChildAt(0));
        sale.findViewById(R.id.charge_button).performClick();
        idle();
        Dialog pay = ShadowDialog.getLatestDialog();
        // Split starts with two shares of the 10.00 total.
        pay.findViewById(R.id.split).performClick();
        idle();
        return pay;
    }

    /** A finger on the middle of the view, as the window delivers it. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre of the view in window coordinates; for example, a 100×60 view at (40, 200)
        // gives (90, 230).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = view.getRootView();
        // Sent to the root view so the event is routed through the hierarchy like a real touch; a
        // down followed by an up 50 ms later reads as a click, not a long press.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static void idle() {
        // Five steps of 100 ms advance the main looper's clock by half a second, so delayed posts
        // also run.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
