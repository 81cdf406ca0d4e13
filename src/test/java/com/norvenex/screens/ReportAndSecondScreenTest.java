/*
 * Checks what a person reads on two reports and on the customer-facing second screen.
 * reportAfterTwoTeas grants report modules, sells two units of one product for cash and opens a
 * report by its caption from the Reports menu, leaving the test to assert which fragment appeared.
 * The second-screen test turns dual display on in the profile and registers an external
 * presentation display. Only then does it start a fresh MainActivity, so the app finds both while
 * it starts.
 */
package com.norvenex.screens;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.Display;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.norvenex.TestShop;
import com.norvenex.dualDisplay.SecondaryDisplay;
import com.norvenex.fragments.home.HomeFragment;
import com.norvenex.fragments.reports.ReportDailySale;
import com.norvenex.fragments.reports.ReportRevenueFragment;
import com.norvenex.models.PaymentMethod;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.ProfileData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The revenue report's summary and the customer's second screen, as a person sees them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
public class ReportAndSecondScreenTest {

    /** Two Tea (10.00, cost 5.00 each) sold for cash, then Reports and the report with the given caption. */
    private static MainActivity reportAfterTwoTeas(int caption) throws Exception {
        // These module codes are granted with full access before the activity starts.
        MainActivity activity = Shop.open("1031", "1032", "1034", "1035", "1045", "2053", "3014");
        DataBase db = new DataBase(activity);
        TestShop.addProduct(db, "P1", "Tea", 10.00);
        TestShop.tap("P1", 2);
        TestShop.pay(db, PaymentMethod.cashPayment);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_report));
        Shop.idle();
        // The Reports menu fragment is not asserted by class, only used for its list.
        ListView rows = activity.getSupportFragmentManager().findFragmentById(R.id.container_body_main).getView().findViewById(R.id.menu_list);
        Shop.clickRow(rows, Shop.row(rows, activity.getString(caption)));
        return activity;
    }

    @Test
    public void revenueReportShowsTheProductCostBesideItsCaption() throws Exception {
        // The daily-sales caption is expected to open the revenue report.
        MainActivity activity = reportAfterTwoTeas(R.string.common_report_daily_sales);
        ReportRevenueFragment report = Shop.shown(activity, R.id.container_body, ReportRevenueFragment.class);
        TextView caption = report.getView().findViewById(R.id.tvTotalReturn);
        // The value sits in the caption's own parent, as its second child.
        android.view.ViewGroup row = (android.view.ViewGroup) caption.getParent();
        assertEquals(activity.getString(R.string.report_revenue_frag_product_cost), caption.getText().toString());
        assertTrue(row.isShown());
        // 10.00 is the product cost: 2 units × 5.00 each.
        assertEquals("10.00", ((TextView) row.getChildAt(1)).getText().toString());
    }

    @Test
    public void itemSalesReportShowsEachProductOnOneLine() throws Exception {
        MainActivity activity = reportAfterTwoTeas(R.string.common_report_item_sales);
        ListView list = Shop.shown(activity, R.id.container_body, ReportDailySale.class).getView().findViewById(R.id.commonListView);
        // Lets the list lay out its rows so getChildAt(0) is not null.
        Shop.idle();
        android.view.View row = list.getChildAt(0);
        TextView name = row.findViewById(R.id.tv_solld_product_name), total = row.findViewById(R.id.tv_solld_TPrice), qty = row.findViewById(R.id.tv_solld_QTY);
        // 2 units × 10.00 give a total of 20.00 and a quantity of 2.
        assertEquals("Tea 20.00 2", name.getText() + " " + total.getText() + " " + qty.getText());
        // Name, total and quantity must run left to right without overlap and share one top edge,
        // so the item sits on a single line.
        assertTrue(name.getRight() <= total.getLeft() && total.getRight() <= qty.getLeft());
        assertEquals(name.getTop(), qty.getTop());
    }

    @Test
    public void aShortSecondScreenShowsTheCustomerTheCart() throws Exception {
        // No modules are granted; the sale screen is the home screen.
        Shop.open();
        DataBase db = new DataBase(TestShop.context());
        TestShop.addProduct(db, "P1", "Tea", 10.00);
        SQLiteDatabase sql = DatabaseManager.getInstance().openDatabase();
        // Sets the flag straight in the table, then reloads ProfileData so the app reads the new
        // value.
        sql.execSQL("UPDATE Profile SET dual_display = 1"); // the dual display switch of the profile settings
        DatabaseManager.getInstance().closeDatabase();
        ProfileData.getInstance().setProfileData(db);
        int display = ShadowDisplayManager.addDisplay("w800dp-h480dp", Display.TYPE_EXTERNAL); // under 500 px high
        // The presentation flag marks the added display as one a presentation can use.
        shadowOf(TestShop.context().getSystemService(android.hardware.display.DisplayManager.class).getDisplay(display)).setFlags(Display.FLAG_PRESENTATION);
        // A fresh activity, built after the flag and the display exist, so they are seen while it
        // starts.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Shop.idle();
        RecyclerView products = Shop.shown(activity, R.id.container_body_main, HomeFragment.class).getView().findViewById(R.id.home_product_recycler);
        // Waits until the product grid has drawn the single product.
        Shop.until(() -> products.getChildCount() == 1);
        products.getChildAt(0).findViewById(R.id.product_layout).performClick();
        Shop.idle();
        Dialog screen = ShadowDialog.getLatestDialog();
        // The latest dialog must be the second screen, shown on the added display, with a cart
        // total of 10.00 for one Tea.
        assertTrue(screen instanceof SecondaryDisplay && screen.isShowing());
        assertEquals(display, ((SecondaryDisplay) screen).getDisplay().getDisplayId());
        assertEquals("10.00", ((TextView) screen.findViewById(R.id.txt_list_total)).getText().toString());
    }
}
