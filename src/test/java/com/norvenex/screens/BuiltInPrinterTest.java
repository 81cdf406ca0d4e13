/*
 * Robolectric tests that drive the terminal's built-in printer through the real MainActivity
 * screens and check what reaches the device log file in a temporary folder. open() points the
 * pos.device.log property at that folder, opens the shop and rewrites the device type, then
 * refreshes ProfileData's login details so they pick it up. printed() reads the log back, or
 * returns an empty string while nothing has been written. The ClosingPrinter shadow replaces only
 * PRN_Close of the Printer class and counts its calls in a static field, which the bill test
 * resets first. The firmware test calls the SDK's Sys directly and does not use the screens.
 */
package com.norvenex.screens;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fentavel.sdk.DriverManager;
import com.fentavel.sdk.Sys;
import com.google.android.material.navigation.NavigationView;
import com.norvenex.TestShop;
import com.norvenex.fragments.extra.BillFragment;
import com.norvenex.fragments.extra.DayEndFragment;
import com.norvenex.fragments.sales.CashManagement;
import com.norvenex.models.PaymentMethod;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.wintec.wtandroidjar.Printer;
import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The terminal's own printer (POS - Model 10B): the day end print and the bill setup print; the smart-POS SDK's firmware update. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-mdpi", instrumentedPackages = "cn.wintec.wtandroidjar", shadows = BuiltInPrinterTest.ClosingPrinter.class)
public class BuiltInPrinterTest {

    /**
     * A fresh folder for each test, so every test's printer-output.log starts out absent.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Counts the closes of the built-in printer; the rest prints to the device log as before. */
    @Implements(value = Printer.class, isInAndroidSdk = false)
    public static class ClosingPrinter {
        /**
         * Static because Robolectric creates the shadow instances itself, so the count lives
         * beyond any one printer object and must be reset before it is read.
         */
        static int closes;

        @Implementation
        public void PRN_Close() {
            closes++;
        }
    }

    /** Shop.open on the device type that ProfileAddFragment stores for POS - Model 10B. */
    private MainActivity open(String... modules) {
        // Set first, so any print from here on writes into this test's folder.
        System.setProperty("pos.device.log", folder.getRoot().getPath());
        MainActivity activity = Shop.open(modules);
        DataBase db = new DataBase(activity);
        // The new type is only in the table until setLoginDetails reads it back into ProfileData
        // on the next line.
        db.updateDeviceType("SPLH10B", "POS - Model 10B");
        ProfileData.getInstance().setLoginDetails(db);
        return activity;
    }

    private String printed() throws Exception {
        File log = new File(folder.getRoot(), "printer-output.log");
        // Returns an empty string rather than throwing when nothing has been printed yet, so a
        // polling check can keep asking.
        return log.isFile() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
    }

    /**
     * Selects the drawer entry through the activity's own handler and idles the main looper so the
     * transaction runs. It then returns the menu_list of whatever hub now sits in
     * container_body_main.
     */
    private static ListView hub(MainActivity activity, int item) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(item));
        Shop.idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body_main).getView().findViewById(R.id.menu_list);
    }

    @Test
    public void dayEndPrintsACashShortageWithOneMinus() throws Exception {
        MainActivity activity = open("1093", "3014", "2053");
        DataBase db = new DataBase(activity);
        // One Tea at 10.00 is paid in cash and 7.50 is counted later, so the difference is 7.50 -
        // 10.00 = -2.50.
        TestShop.addProduct(db, "P1", "Tea", 10.00);
        TestShop.tap("P1", 1);
        TestShop.pay(db, PaymentMethod.cashPayment);
        ListView rows = hub(activity, R.id.sales);
        Shop.clickRow(rows, Shop.row(rows, activity.getString(R.string.common_sales_cash_management)));
        Shop.shown(activity, R.id.container_body, CashManagement.class).getView().findViewById(R.id.btn_open_day_end).performClick();
        Shop.idle();
        View dayEnd = Shop.shown(activity, R.id.container_body, DayEndFragment.class).getView();
        ((EditText) dayEnd.findViewById(R.id.actual_cash)).setText("7.50");
        dayEnd.findViewById(R.id.btn_day_end).performClick();
        // Waits until the log holds the Difference line. printed() can throw, so the lambda wraps
        // any exception as an AssertionError.
        Shop.until(() -> {
            try {
                return printed().contains("Difference");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The leading space, together with the negative check on the next line, requires exactly
        // one minus sign before 2.50.
        assertTrue(printed().contains(" -2.50"));
        assertFalse(printed().contains("--2.50"));
    }

    @Test
    public void billSetupPrintClosesThePrinterWhenItFinishes() throws Exception {
        MainActivity activity = open("1104");
        // Reset here because the static count outlives earlier tests and anything before this
        // point.
        ClosingPrinter.closes = 0;
        // Row 2 of the settings hub is the bill setup screen, BillFragment.
        Shop.clickRow(hub(activity, R.id.nav_extra), 2);
        Shop.shown(activity, R.id.container_body, BillFragment.class).getView().findViewById(R.id.btnPreview).performClick();
        Shop.idle();
        Dialog preview = ShadowDialog.getLatestDialog();
        preview.findViewById(R.id.btnPrint).performClick();
        Shop.idle();
        assertTrue(printed().contains("Test Shop"));
        // Exactly one close: printing the bill setup must release the printer once when it
        // finishes.
        assertEquals(1, ClosingPrinter.closes);
    }

    @Test
    public void firmwareUpdateFromAMissingFileReportsAnError() {
        String[] outcome = new String[1];
        // The file in the fresh folder was never created. The listener records either outcome in a
        // one-element array.
        DriverManager.getInstance().getSys().updateFirmware(new File(folder.getRoot(), "firmware.bin"), new Sys.UpdateListener() {
            @Override
            public void onSuccess() {
                outcome[0] = "success";
            }

            @Override
            public void onError(int code, String msg) {
                outcome[0] = code + " " + msg;
            }

            @Override
            public void onProgressChange(long curSize, long totalSize) {
            }
        });
        // The outcome is read right after the call without waiting, so the error must be delivered
        // before updateFirmware returns.
        assertEquals("-1 File does not exist", outcome[0]);
    }
}
