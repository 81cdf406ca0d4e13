/*
 * Robolectric tests that open the shop on a landscape tablet-sized screen and walk its navigation.
 * Each drawer entry is chosen through MainActivity.onNavigationItemSelected, each hub fragment
 * lands in container_body_main, and the rows of its menu_list open screens in container_body.
 * Several tests switch to an upright configuration and check that screens come back after
 * Shop.recreated. Others check that a cashier's password change leaves the login password alone,
 * that a supplier filter survives a refresh broadcast, and that a goods receipt update lands on
 * the line being edited after a line above it is deleted. The helpers select, hubRows, grnList,
 * hubList and firstOf are combined by the tests.
 */
package com.norvenex.screens;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.norvenex.TestShop;
import com.norvenex.adapter.GetProductAdapter;
import com.norvenex.dialog.DialogSelectDate;
import com.norvenex.fragments.CommonInventoryFragment2;
import com.norvenex.fragments.CommonInventoryFragment;
import com.norvenex.fragments.CommonReportFragment;
import com.norvenex.fragments.CommonRestoreFragment;
import com.norvenex.fragments.CommonSalesFragment;
import com.norvenex.fragments.ExtraItemFragment;
import com.norvenex.fragments.ProfileAddFragment;
import com.norvenex.fragments.UpdateFragment;
import com.norvenex.fragments.UserProfile;
import com.norvenex.fragments.extra.AddPrinterConfigurationFragment;
import com.norvenex.fragments.extra.BillFragment;
import com.norvenex.fragments.extra.ClearRecordFragment;
import com.norvenex.fragments.extra.CustomerDisplayConfigFragment;
import com.norvenex.fragments.extra.DayEndFragment;
import com.norvenex.fragments.extra.KotSetup;
import com.norvenex.fragments.extra.PaymentGatewayFragment;
import com.norvenex.fragments.extra.PrinterConfigurationFragment;
import com.norvenex.fragments.home.HomeFragment;
import com.norvenex.fragments.inventory.AddSubCategoryListFragment;
import com.norvenex.fragments.inventory.CreateGRN;
import com.norvenex.fragments.inventory.CreateSA;
import com.norvenex.fragments.inventory.CreateTOG;
import com.norvenex.fragments.inventory.SubCategoryListFragment;
import com.norvenex.fragments.inventory.ViewAllGRN;
import com.norvenex.fragments.inventory.ViewAllStockAjustement;
import com.norvenex.fragments.inventory.ViewAllStockTransfer;
import com.norvenex.fragments.inventory.ViewStockAjustment;
import com.norvenex.fragments.inventory.ViewStockTransfer;
import com.norvenex.fragments.product.AddProduct;
import com.norvenex.fragments.product.ViewProducts;
import com.norvenex.fragments.reports.CashierDailySalesReport;
import com.norvenex.fragments.sales.CashManagement;
import com.norvenex.models.StockAdjustment;
import com.norvenex.models.StockTransfer;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Each drawer entry and each settings screen opens through the app's own handlers, its views found. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
public class DrawerScreensTest {

    /**
     * Every drawer navigation here goes through this helper. The handler is called with the real
     * menu item, and the main looper is idled so the fragment transaction runs. Shop.shown then
     * returns the hub in container_body_main as the requested type.
     */
    private static <T extends Fragment> T select(MainActivity activity, int item, Class<T> type) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(nav.getMenu().findItem(item));
        Shop.idle();
        return Shop.shown(activity, R.id.container_body_main, type);
    }

    @Test
    public void eachDrawerEntryOpensItsScreenAndEachHubRowItsOwn() {
        MainActivity activity = Shop.open("1017", "1031", "1032", "1034", "1035", "1045", "1062", "1093", "1104",
                "2011", "2020", "2023", "2050");
        // The five hubs with a menu list are walked row by row. Update, Extra and Invoice are only
        // checked to open.
        hubRows(activity, select(activity, R.id.product, CommonInventoryFragment.class));
        hubRows(activity, select(activity, R.id.inventory, CommonInventoryFragment2.class));
        hubRows(activity, select(activity, R.id.sales, CommonSalesFragment.class));
        hubRows(activity, select(activity, R.id.nav_report, CommonReportFragment.class));
        hubRows(activity, select(activity, R.id.nav_upload_data, CommonRestoreFragment.class));
        select(activity, R.id.nav_update, UpdateFragment.class);
        select(activity, R.id.nav_extra, ExtraItemFragment.class);
        select(activity, R.id.invoice, HomeFragment.class);
    }

    /** Clicks each row of a hub's menu list: each opens its own screen in container_body. */
    private static void hubRows(MainActivity activity, Fragment hub) {
        // Reads the hub's own list, so each row index stands for a row the hub actually shows.
        ListView rows = hub.getView().findViewById(R.id.menu_list);
        Set<Class<?>> opened = new HashSet<>();
        for (int row = 0; row < rows.getAdapter().getCount(); row++) {
            Shop.clickRow(rows, row);
            Fragment screen = activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
            // Fails when a row leaves a screen with a null view or a hidden one; the message names
            // the hub and the row.
            assertTrue(hub.getClass().getSimpleName() + " row " + row, screen.getView() != null && screen.getView().isShown());
            opened.add(screen.getClass());
        }
        // The set keeps one entry per screen class, so two rows that open the same class shrink
        // it. For example, 5 rows opening only 4 distinct classes fails this check.
        assertEquals(hub.getClass().getSimpleName() + " " + opened, rows.getAdapter().getCount(), opened.size());
    }

    @Test
    public void eachSettingsRowOpensItsScreen() {
        MainActivity activity = Shop.open();
        ExtraItemFragment hub = select(activity, R.id.nav_extra, ExtraItemFragment.class);
        ListView rows = hub.getView().findViewById(R.id.menu_list);
        // The array order must match the row order of the settings hub: index i holds the screen
        // expected from row i.
        Class<?>[] screens = {ProfileAddFragment.class, UserProfile.class, BillFragment.class,
                PrinterConfigurationFragment.class, KotSetup.class, PaymentGatewayFragment.class,
                CustomerDisplayConfigFragment.class, ClearRecordFragment.class};
        // Walking from the last row back to row 0 means row 0 is clicked after other screens have
        // replaced the one the hub opened. Its own click is then what has to bring up
        // ProfileAddFragment.
        for (int row = screens.length - 1; row >= 0; row--) { // the hub opens the first itself on a tablet
            Shop.clickRow(rows, row);
            Shop.shown(activity, R.id.container_body, screens[row].asSubclass(Fragment.class));
        }
    }

    @Test
    public void aCashiersPasswordChangeChangesOnlyTheirOwnPassword() {
        MainActivity activity = Shop.open(); // logged in by PIN as the cashier
        ListView rows = select(activity, R.id.nav_extra, ExtraItemFragment.class).getView().findViewById(R.id.menu_list);
        // Row 1 is UserProfile, as the row order in the previous test shows.
        Shop.clickRow(rows, 1);
        View profile = Shop.shown(activity, R.id.container_body, UserProfile.class).getView();
        changePassword(profile, "pw", "newpass77");
        DataBase db = new DataBase(activity);
        // The cashier's user row takes the new password while the login details keep the admin
        // password, admin-pw.
        assertEquals("newpass77", db.getUser(TestShop.CASHIER).getPassword());
        assertEquals("admin-pw", db.getLoginDetails().get("LOGIN_PASSWORD"));
        changePassword(profile, "newpass77", "newpass88"); // the same visit: the new one is the old one now
        assertEquals("newpass88", db.getUser(TestShop.CASHIER).getPassword());
        assertEquals("admin-pw", db.getLoginDetails().get("LOGIN_PASSWORD"));
    }

    /**
     * Opens the dialog from the cashier-password button, enters the old password and the new one
     * twice, confirms, then idles so the change is saved before the caller reads the database.
     */
    private static void changePassword(View profile, String old, String password) {
        Dialog dialog = Shop.click(profile.findViewById(R.id.btnCashirPassword));
        ((EditText) dialog.findViewById(R.id.etValue)).setText(old);
        ((EditText) dialog.findViewById(R.id.etValueOne)).setText(password);
        ((EditText) dialog.findViewById(R.id.etValueTwo)).setText(password);
        dialog.findViewById(R.id.btnConfirm).performClick();
        Shop.idle();
    }

    @Test
    public void theScreensOpenedFromHubScreensOpen() {
        // Checks three screens that open one level below their hubs: day end from cash management,
        // a new transfer from the transfer list, and the printer form from printer settings.
        MainActivity activity = Shop.open("1093", "2023");
        ListView rows = select(activity, R.id.sales, CommonSalesFragment.class).getView().findViewById(R.id.menu_list);
        // Rows are found by their label through Shop.row, not by index.
        Shop.clickRow(rows, Shop.row(rows, activity.getString(R.string.common_sales_cash_management)));
        Shop.shown(activity, R.id.container_body, CashManagement.class).getView().findViewById(R.id.btn_open_day_end).performClick();
        Shop.idle();
        Shop.shown(activity, R.id.container_body, DayEndFragment.class);

        rows = select(activity, R.id.inventory, CommonInventoryFragment2.class).getView().findViewById(R.id.menu_list);
        Shop.clickRow(rows, Shop.row(rows, activity.getString(R.string.common_inv_frag2_transfer_of_goods_tog)));
        Shop.shown(activity, R.id.container_body, ViewAllStockTransfer.class).getView().findViewById(R.id.create_st).performClick();
        // The create button changes screens later, so the test waits until CreateTOG is the
        // fragment in container_body before checking that it is shown.
        Shop.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof CreateTOG);
        Shop.shown(activity, R.id.container_body, CreateTOG.class);

        rows = select(activity, R.id.nav_extra, ExtraItemFragment.class).getView().findViewById(R.id.menu_list);
        // Row 3 of the settings hub is PrinterConfigurationFragment, as in the screen order of
        // eachSettingsRowOpensItsScreen.
        Shop.clickRow(rows, 3);
        Shop.shown(activity, R.id.container_body, PrinterConfigurationFragment.class).getView().findViewById(R.id.add_printer).performClick();
        Shop.idle();
        Shop.shown(activity, R.id.container_body, AddPrinterConfigurationFragment.class);
    }

    @Test
    public void aReportShowsTheDateCalendar() {
        MainActivity activity = Shop.open("1035");
        CommonReportFragment hub = select(activity, R.id.nav_report, CommonReportFragment.class);
        ListView rows = hub.getView().findViewById(R.id.menu_list);
        Shop.clickRow(rows, Shop.row(rows, activity.getString(R.string.common_report_cashier_daily_sales)));
        CashierDailySalesReport report = Shop.shown(activity, R.id.container_body, CashierDailySalesReport.class);
        report.getView().findViewById(R.id.buttonSearchs).performClick();
        Shop.idle();
        // The search button's date dialog is the latest dialog Robolectric recorded. The asserts
        // require it to be a DialogSelectDate that is showing, with a visible
        // MaterialCalendarView.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogSelectDate);
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.calendarView) instanceof MaterialCalendarView);
        assertTrue(dialog.findViewById(R.id.calendarView).isShown());
    }

    @Test
    public void creatingAGoodsReceiptShowsItsSearchableProductSpinner() {
        MainActivity activity = Shop.open("1017");
        CommonInventoryFragment2 hub = select(activity, R.id.inventory, CommonInventoryFragment2.class);
        ListView rows = hub.getView().findViewById(R.id.menu_list);
        Shop.clickRow(rows, Shop.row(rows, activity.getString(R.string.common_inv_frag2_good_receive_notes)));
        ViewAllGRN list = Shop.shown(activity, R.id.container_body, ViewAllGRN.class);
        list.getView().findViewById(R.id.create_grn).performClick();
        Shop.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof CreateGRN);
        CreateGRN grn = Shop.shown(activity, R.id.container_body, CreateGRN.class);
        // firstOf only returns a visible SearchableSpinner, so a spinner that is present but
        // hidden fails this check.
        assertNotNull(firstOf(grn.getView(), SearchableSpinner.class));
    }

    /**
     * Opens the inventory hub and its goods receive notes row, and returns the list shown in
     * container_body. Tests call it again on each recreated activity.
     */
    private static ViewAllGRN grnList(MainActivity activity) {
        ListView rows = select(activity, R.id.inventory, CommonInventoryFragment2.class).getView().findViewById(R.id.menu_list);
        Shop.clickRow(rows, Shop.row(rows, activity.getString(R.string.common_inv_frag2_good_receive_notes)));
        return Shop.shown(activity, R.id.container_body, ViewAllGRN.class);
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp-mdpi") // upright, where the inventory hub opens no GRN list of its own
    public void theGoodsReceiptScreensAreRestoredWhenTheSystemRecreatesThem() {
        MainActivity activity = Shop.open("1017");
        grnList(activity);
        // Shop.recreated returns a new MainActivity, and Shop.restored checks that the given
        // fragment type came back in it. The create button is then pressed on a list opened in the
        // new activity, and that activity is recreated once more for CreateGRN.
        MainActivity again = Shop.recreated(activity);
        Shop.restored(again, ViewAllGRN.class);
        grnList(again).getView().findViewById(R.id.create_grn).performClick(); // full access only
        Shop.until(() -> again.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof CreateGRN);
        Shop.restored(Shop.recreated(again), CreateGRN.class);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aChosenSupplierKeepsTheGoodsReceiptListToItsReceiptsOnARefresh() {
        MainActivity activity = Shop.open("1017");
        DataBase db = new DataBase(activity);
        // Both headers carry today's date and go straight into Grn_header, one for each supplier.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (String supplier : new String[] {"1", "2"}) {
            db.addSupplierData(supplier, "Supplier " + supplier, "", "", "", "", "");
            db.getWritableDatabase().execSQL("INSERT INTO Grn_header (grn_id, grn_number, grn_date, Supplier_id, create_date) VALUES (?, ?, ?, ?, ?)",
                    new Object[] {"G" + supplier, "GRN-" + supplier, today, supplier, today + " 10:00:00"});
        }
        ViewAllGRN list = grnList(activity);
        Spinner suppliers = list.getView().findViewById(R.id.supplier_select);
        // Selecting by the adapter position of the label picks Supplier 1 wherever it falls in the
        // list, and the filter then leaves 1 of the 2 receipts.
        suppliers.setSelection(((ArrayAdapter<String>) suppliers.getAdapter()).getPosition("Supplier 1"));
        Shop.idle();
        RecyclerView rows = list.getView().findViewById(R.id.grn_list);
        assertEquals(1, rows.getAdapter().getItemCount());
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(Constant.broadcasterFireBaseAction)
                .putExtra(Constant.broadcasterFireBaseRefreshPoint, Constant.refreshGRNList)); // another terminal's GRN
        Shop.idle();
        // Still 1 and not 2 after the refresh point is broadcast, so the chosen supplier must go
        // on filtering the reloaded list.
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    /** A line is edited, a line above it is deleted from the save list, then Update: the edited line takes the change. */
    @Test
    public void aGoodsReceiptLineEditedWhileALineAboveItIsDeletedIsTheLineUpdated() {
        MainActivity activity = Shop.open("1017");
        DataBase db = new DataBase(activity);
        // Three products that differ only in name, all added through addProductData with the same
        // category, price and state.
        for (String name : new String[] {"Apples", "Bread", "Cheese"}) {
            GetProductAdapter product = new GetProductAdapter();
            product.pCode = name;
            product.pName = name;
            product.pCategory = "General";
            product.pPrice = "5.0";
            product.pState = "1";
            product.measurement = "";
            product.stock_control = 1;
            db.addProductData(product);
        }
        grnList(activity).getView().findViewById(R.id.create_grn).performClick();
        Shop.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof CreateGRN);
        View form = Shop.shown(activity, R.id.container_body, CreateGRN.class).getView();
        for (int i = 1; i <= 3; i++) { // Apples 1, Bread 2, Cheese 3: the first product not yet listed each time
            // Opens the searchable spinner's dialog, finds the first visible ListView in that
            // dialog's window and clicks its row 0.
            Shop.clickRow((ListView) firstOf(Shop.click(firstOf(form, SearchableSpinner.class)).getWindow().getDecorView(), ListView.class), 0);
            ((EditText) form.findViewById(R.id.quantity)).setText(String.valueOf(i));
            form.findViewById(R.id.btn_add_to_list).performClick();
            Shop.idle();
        }
        form.findViewById(R.id.btn_view_list).performClick();
        Shop.idle();
        RecyclerView rows = form.findViewById(R.id.rv_grn_save_item);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.grn_item_wrapper).performClick(); // Bread
        Shop.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // Edit
        Shop.idle();
        form.findViewById(R.id.btn_view_list).performClick();
        Shop.idle();
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.grn_item_wrapper).performLongClick(); // Apples ticked
        Shop.idle();
        Shop.click(form.findViewById(R.id.txt_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shop.idle();
        form.findViewById(R.id.back).performClick(); // back to the form, Bread still in it
        Shop.idle();
        ((EditText) form.findViewById(R.id.quantity)).setText("7");
        // After Apples is deleted the list holds Bread 2 and Cheese 3. Updating with 7 must change
        // Bread, giving Bread 7.0 and Cheese 3.0.
        form.findViewById(R.id.btn_update_to_list).performClick();
        Shop.idle();
        form.findViewById(R.id.btn_view_list).performClick();
        Shop.idle();
        List<String> lines = new ArrayList<>();
        // Each row is read from its bound view holder as name then quantity. The quantities show
        // one decimal, so 7 reads as 7.0.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            lines.add(((TextView) row.findViewById(R.id.product_name)).getText() + " " + ((TextView) row.findViewById(R.id.grn_qty)).getText());
        }
        assertEquals(List.of("Bread 7.0", "Cheese 3.0"), lines);
    }

    /** SubCategoryListFragment is opened only by its own add form: it is put in container_body as that form puts it. */
    @Test
    @Config(qualifiers = "w800dp-h1280dp-mdpi")
    public void theSubCategoryScreensAreRestoredWithTheirCategory() {
        MainActivity activity = Shop.open("1017", "2014");
        select(activity, R.id.inventory, CommonInventoryFragment2.class);
        // The Juice sub-category is stored before the list is built, so the list for Drinks shows
        // 1 row.
        new DataBase(activity).insertSubCatergory("Drinks", "Juice", 0);
        SubCategoryListFragment list = new SubCategoryListFragment("Drinks");
        // commitNow runs the transaction at once, so the list's view exists when its add button is
        // clicked on the next line.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container_body, list).commitNow();
        list.getView().findViewById(R.id.add_sub_category).performClick(); // the add form opens over the list
        Shop.idle();
        MainActivity again = Shop.recreated(activity);
        RecyclerView rows = Shop.restored(again, SubCategoryListFragment.class).getView().findViewById(R.id.rv_sub_category);
        assertEquals(1, rows.getAdapter().getItemCount()); // its category came back: Drinks' Juice
        Shop.restored(again, AddSubCategoryListFragment.class);
    }

    /**
     * Opens the inventory hub, clicks the row whose label is the given string resource and returns
     * the list shown in container_body.
     */
    private static Fragment hubList(MainActivity activity, int row, Class<? extends Fragment> list) {
        ListView rows = select(activity, R.id.inventory, CommonInventoryFragment2.class).getView().findViewById(R.id.menu_list);
        Shop.clickRow(rows, Shop.row(rows, activity.getString(row)));
        return Shop.shown(activity, R.id.container_body, list);
    }

    /** A stock list from the inventory hub is recreated, then the form its create button opens (full access only). */
    private static MainActivity listAndFormRestored(MainActivity activity, int row, Class<? extends Fragment> list, int create, Class<? extends Fragment> form) {
        // The activity is recreated twice: once with the list shown, then again after the create
        // button has opened the form. The third activity is returned so the next call starts from
        // it.
        hubList(activity, row, list);
        MainActivity again = Shop.recreated(activity);
        Shop.restored(again, list);
        hubList(again, row, list).getView().findViewById(create).performClick();
        // The create button changes screens later, so the test waits until container_body holds
        // the form type.
        Shop.until(() -> form.isInstance(again.getSupportFragmentManager().findFragmentById(R.id.container_body)));
        MainActivity third = Shop.recreated(again);
        Shop.restored(third, form);
        return third;
    }

    /** The two record screens are put in container_body as their lists put them. */
    @Test
    @Config(qualifiers = "w800dp-h1280dp-mdpi")
    public void theStockAdjustmentAndTransferScreensAreRestoredWhenTheSystemRecreatesThem() {
        MainActivity activity = Shop.open("2020", "2023");
        activity = listAndFormRestored(activity, R.string.common_inv_frag2_stock_adjustments, ViewAllStockAjustement.class, R.id.create_sa, CreateSA.class);
        activity = listAndFormRestored(activity, R.string.common_inv_frag2_transfer_of_goods_tog, ViewAllStockTransfer.class, R.id.create_st, CreateTOG.class);
        // Both record screens are built directly with empty records and full access. Each replaces
        // container_body once the inventory hub is selected, then the activity is recreated and
        // the same class must come back.
        for (Fragment record : new Fragment[] {new ViewStockAjustment(new StockAdjustment(), Constant.fullAccess), new ViewStockTransfer(new StockTransfer(), Constant.fullAccess)}) {
            select(activity, R.id.inventory, CommonInventoryFragment2.class);
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.container_body, record).commitNow();
            // Reassigned so the next record, and the select call before it, work on the newest
            // activity.
            activity = Shop.recreated(activity);
            Shop.restored(activity, record.getClass());
        }
    }

    /** The product form as a person opens it: product list -> add (full access only). */
    @Test
    @Config(qualifiers = "w800dp-h1280dp-mdpi")
    public void theProductFormIsRestoredWhenTheSystemRecreatesIt() {
        MainActivity activity = Shop.open("2011");
        ListView rows = select(activity, R.id.product, CommonInventoryFragment.class).getView().findViewById(R.id.menu_list);
        Shop.clickRow(rows, Shop.row(rows, activity.getString(R.string.common_inventory_creat_products)));
        Shop.shown(activity, R.id.container_body, ViewProducts.class).getView().findViewById(R.id.add_product).performClick();
        // Waits for AddProduct before recreating, since the add button changes screens later.
        Shop.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof AddProduct);
        Shop.restored(Shop.recreated(activity), AddProduct.class);
    }

    /**
     * Searches depth first, with children in index order. A view of the right type that is not
     * shown is passed over, but its children are still searched. Returns null when nothing
     * matches.
     */
    private static View firstOf(View view, Class<?> type) {
        if (type.isInstance(view) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstOf(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
