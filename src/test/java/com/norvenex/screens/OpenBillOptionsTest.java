/*
 * Drives MainActivity's sale screen under Robolectric through its open-bill features: customer
 * orders, reservations on the staff time panel, an agent in the options menu, and KOT groups sent
 * to Bluetooth printers or to a web display. The @Before method stores two products, a waiter, and
 * the open-receipts feature, then shows the sale screen. Each test taps views, lets the main
 * looper run through Shop, and checks the result in the SQLite tables through query, in the
 * printer log file, or in laid-out lists. A RecyclerView has no children until it is measured and
 * laid out, so the helpers do that before they search a list for a text.
 */
package com.norvenex.screens;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.TestShop;
import com.norvenex.adapter.Employe;
import com.norvenex.dialog.DialogSelectCustomer;
import com.norvenex.fragments.ExtraItemFragment;
import com.norvenex.fragments.home.HomeFragment;
import com.norvenex.models.Feature;
import com.norvenex.models.KOTGroup;
import com.norvenex.models.SingletonReceipt;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Open bills from the sale screen's options: customer orders, reservations, agents; KOT groups on the printer chosen for them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
public class OpenBillOptionsTest {

    private MainActivity activity;
    private DataBase db;
    /**
     * The HomeFragment in container_body_main. addPrinter moves the main container to the settings
     * hub, so a test that adds printers must call showSaleScreen again before it uses these views.
     */
    private HomeFragment sale;

    @Before
    public void saleScreenWithStaffAndOpenBills() {
        activity = Shop.open("3000", "3001", "3002", "3003", "3004", "3005", "3006", "3007", "3008", "3009", "1104");
        db = new DataBase(activity);
        TestShop.addProduct(db, "P1", "Tea", 10.00);
        TestShop.addProduct(db, "P2", "Juice", 8.00);
        // Its id E1 is the emp_id the reservation test expects to find in customerOrder.
        Employe waiter = new Employe(); // as the users download stores one
        waiter.setId("E1");
        waiter.setName("Waiter Sam");
        waiter.setType("1");
        db.insertEmploye(waiter);
        // Stored before showSaleScreen runs, so the sale screen already finds the feature when it
        // is built.
        Feature openBills = new Feature(); // as the software setup download stores it
        openBills.featureId = Constant.featureOpenReceipts;
        openBills.status = 1;
        db.addFeatureData(openBills);
        showSaleScreen();
    }

    private void showSaleScreen() {
        // Shop.idle lets the fragment transaction commit; Shop.shown can then find HomeFragment in
        // the main container.
        activity.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.invoice));
        Shop.idle();
        sale = Shop.shown(activity, R.id.container_body_main, HomeFragment.class);
    }

    @Test
    public void aCustomerOrderShowsTheCartTotalAndTakesTheCustomerPickedInIt() {
        // Two teas and one juice make the cart total checked below: 2 × 10.00 + 8.00 = 28.00.
        tapThrough("Tea");
        tapThrough("Tea");
        tapThrough("Juice");
        option(R.string.home_options_create_order);
        Dialog order = Shop.click(sale.getView().findViewById(R.id.create_customer_order_text));
        assertEquals("28.00", ((TextView) order.findViewById(R.id.total)).getText().toString());
        TextView name = order.findViewById(R.id.customer_name);
        // The picker hands its choice back after the main looper runs, so the test waits for the
        // name to appear rather than reading it at once.
        addCustomer(Shop.click(name), "Kamal");
        Shop.until(() -> "Kamal".contentEquals(name.getText()));
        order.findViewById(R.id.save).performClick();
        // Compares the first row of each query, so the saved order must point to the customer that
        // was just added.
        Shop.until(() -> query("SELECT customer_id FROM Customer WHERE customer_name = 'Kamal'").equals(query("SELECT CustomerID FROM customerOrder")));
        RecyclerView orders = Shop.click(sale.getView().findViewById(R.id.open_bill_button)).findViewById(R.id.common_recyclerview); // its Customer order tab
        // The list only binds its rows after an exact 1200×760 measure and layout, and
        // Shop.withText needs those rows.
        orders.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(760, View.MeasureSpec.EXACTLY));
        orders.layout(0, 0, 1200, 760);
        assertTrue(Shop.withText(orders, "28.00").isShown());
    }

    @Test
    public void aReservationTakesTheCellsEmployeeAndThePickedTimeAndIsListed() {
        // Choosing the customer first means the reservation list can show the name Ruwan.
        addCustomer(Shop.click(sale.getView().findViewById(R.id.add_customer_imageview)), "Ruwan");
        tapThrough("Tea");
        option(R.string.home_options_create_co_reservation);
        Dialog staff = Shop.click(sale.getView().findViewById(R.id.create_reservation_text));
        ((Spinner) staff.findViewById(R.id.spinner)).setSelection(1); // assign other staff
        Shop.idle();
        Dialog reservation = ShadowDialog.getLatestDialog();
        ViewGroup panel = reservation.findViewById(R.id.time_reservation_panel);
        ViewGroup rows = (ViewGroup) ((ViewGroup) panel.getChildAt(0)).getChildAt(0);
        // Row 0 holds the staff names and row 1 is 12 AM, so the hour H AM sits at row H + 1,
        // which gives 10 + 1 = 11.
        ViewGroup tenAm = (ViewGroup) rows.getChildAt(11); // after the row of staff names
        assertEquals("10 AM", ((TextView) tenAm.getChildAt(0).findViewById(R.id.txt_hour)).getText().toString());
        // Child 0 of an hour row is its label, and child 1 is the waiter's cell.
        Dialog time = Shop.click(tenAm.getChildAt(1).findViewById(R.id.pms_cell_container));
        ((NumberPicker) time.findViewById(R.id.pick_end_time_hour)).setValue(2);
        time.findViewById(R.id.btnConfirm).performClick();
        Shop.idle();
        reservation.findViewById(R.id.confirm).performClick();
        // emp_id stays null until the confirm handler has stored the order, so this waits for the
        // write.
        Shop.until(() -> query("SELECT emp_id FROM customerOrder") != null);
        // %tF formats today as year-month-day, which matches the date part of the stored times.
        String day = String.format("%tF", java.util.Calendar.getInstance());
        // SQLite's || joins start, end and employee into one string, so one assertion checks all
        // three.
        assertEquals(day + " 10:00:00 " + day + " 12:00:00 E1", query("SELECT due_date_time || ' ' || end_date_time || ' ' || emp_id FROM customerOrder"));
        // The dialog is dismissed so that it is not the latest dialog when the next option opens
        // its own.
        reservation.dismiss();

        Dialog view = option(R.string.home_options_view_reservation);
        RecyclerView list = view.findViewById(R.id.reservation_recycler);
        // Exactly one reservation, the one just confirmed.
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 400);
        assertTrue(Shop.withText(list, "10:00 - 12:00").isShown());
        assertTrue(Shop.withText(list, "Ruwan").isShown());
    }

    @Test
    public void aReservationFromHalfPastTenForAnHourShowsHalfOfTenAndHalfOfElevenBooked() {
        addCustomer(Shop.click(sale.getView().findViewById(R.id.add_customer_imageview)), "Ruwan");
        tapThrough("Tea");
        Dialog reservation = reservationForWaiter();
        // Row 11 is 10 AM, because row 1 is 12 AM.
        Dialog time = Shop.click(cell(reservation, 11).findViewById(R.id.pms_cell_container)); // 10 AM
        NumberPicker start = time.findViewById(R.id.minutes_picker);
        start.setValue(30);
        // NumberPicker.setValue does not notify its listener, so the test calls the listener
        // itself to make the start 10:30.
        shadowOf(start).getOnValueChangeListener().onValueChange(start, 0, 30);
        // The hour picker keeps its default. The assertions below expect the booking to span from
        // 10:30 into the eleven o'clock hour.
        time.findViewById(R.id.btnConfirm).performClick(); // for the default hour
        Shop.idle();
        reservation.findViewById(R.id.confirm).performClick();
        Shop.until(() -> query("SELECT emp_id FROM customerOrder") != null);

        tapThrough("Juice");
        Dialog next = reservationForWaiter();
        // The booking covers the second half of 10 AM (row 11) and the first half of 11 AM (row
        // 12). The test expects both cells to hold 6 minute items.
        assertEquals(6, ((RecyclerView) cell(next, 11).findViewById(R.id.cell_minute_recycler)).getAdapter().getItemCount()); // 30 of 60 minutes in 13 bars
        assertEquals(6, ((RecyclerView) cell(next, 12).findViewById(R.id.cell_minute_recycler)).getAdapter().getItemCount());
    }

    /** The sale screen's options, create reservation, the staff dialog's "assign other staff": the time panel. */
    private Dialog reservationForWaiter() {
        // Goes the same way as the first reservation test: options, create reservation, then
        // spinner index 1 in the staff dialog. The time panel then opens as the latest dialog.
        option(R.string.home_options_create_co_reservation);
        Dialog staff = Shop.click(sale.getView().findViewById(R.id.create_reservation_text));
        ((Spinner) staff.findViewById(R.id.spinner)).setSelection(1);
        Shop.idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The waiter's cell in the panel's row (row 0 holds the staff names, row 1 is 12 AM). */
    private static View cell(Dialog reservation, int row) {
        // The same nesting the first reservation test walks: the panel's first child, then that
        // child's first child, which holds one row per hour.
        ViewGroup panel = reservation.findViewById(R.id.time_reservation_panel);
        ViewGroup rows = (ViewGroup) ((ViewGroup) panel.getChildAt(0)).getChildAt(0);
        return ((ViewGroup) rows.getChildAt(row)).getChildAt(1);
    }

    @Test
    public void anAgentIsOfferedOnceAndListedInTheAgentDialog() {
        db.addAgent(1, "NIC1", "Agent Ann", "0770000000", "5", "0", 1, 0);
        sale.getView().findViewById(R.id.extra_imageview).performClick();
        Shop.idle();
        // Flattens the popup menu into one string of texts, each followed by '|'.
        String menu = texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of times the label appears. For example, "X|label|" split on "label" gives 2
        // pieces, which counts 1.
        assertEquals(1, menu.split(sale.getString(R.string.home_options_popup_assign_agent_inv), -1).length - 1);
        // The popup is closed so that option opens the menu afresh.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        Dialog agents = option(R.string.home_options_popup_assign_agent_inv);
        RecyclerView list = agents.findViewById(R.id.recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 400);
        // The agent's row text is built from its NIC and its name in brackets.
        assertTrue(Shop.withText(list, "NIC1 (Agent Ann) ") != null);
    }

    @Test
    public void aKotGroupsProductPrintsOnThePrinterChosenForTheGroupInThePrinterEditor() throws Exception {
        KOTGroup kitchen = kotGroup("1", "Kitchen food"); // as the product download stores the groups and Product.is_kot
        KOTGroup bar = kotGroup("2", "Bar drinks");
        db.addKOTGroups(Arrays.asList(kitchen, bar));
        // Puts Juice (P2) in group 2, the bar, and every other product, here Tea, in group 1, the
        // kitchen.
        DatabaseManager.getInstance().openDatabase().execSQL("UPDATE Product SET is_kot = CASE WHEN product_code = 'P2' THEN 2 ELSE 1 END");
        // Each openDatabase here is paired with closeDatabase, as query also does.
        DatabaseManager.getInstance().closeDatabase();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The shadow adapter reports Bluetooth as on, with the two printers' addresses already
        // bonded.
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(new java.util.HashSet<>(Arrays.asList(adapter.getRemoteDevice("00:11:22:33:44:66"), adapter.getRemoteDevice("00:11:22:33:44:77"))));
        addPrinter("Kitchen", "00:11:22:33:44:66", "Kitchen food");
        addPrinter("Bar", "00:11:22:33:44:77", "Bar drinks");

        // The folder comes from the system property pos.device.log and falls back to "target".
        File log = new File(System.getProperty("pos.device.log", "target"), "printer-output.log");
        // The log may hold output from earlier tests, so only text after this many bytes is
        // examined.
        int before = log.isFile() ? Files.readAllBytes(log.toPath()).length : 0;
        // addPrinter left the settings hub in the main container, so the sale screen is shown
        // again.
        showSaleScreen();
        tapThrough("Tea");
        tapThrough("Juice");
        Dialog name = Shop.click(sale.getView().findViewById(R.id.save_button));
        ((EditText) name.findViewById(R.id.receipt_name)).setText("Table 4");
        name.findViewById(R.id.btn_save).performClick();
        // Waits until the bar printer's address shows up in the new output; the test asserts that
        // it follows the kitchen ticket.
        Shop.until(() -> log.isFile() && log.length() > before && new String(read(log), StandardCharsets.UTF_8).substring(before).contains("44:77"));
        String printed = new String(read(log), StandardCharsets.UTF_8).substring(before);
        // Each ticket runs from its printer's header up to the other printer's header, if that
        // header comes later. For "[…66]Tea[…77]Juice", the kitchen slice is "[…66]Tea" and the
        // bar slice is "[…77]Juice".
        String kitchenTicket = printed.substring(printed.indexOf("[bluetooth:00:11:22:33:44:66]"));
        String barTicket = printed.substring(printed.indexOf("[bluetooth:00:11:22:33:44:77]"));
        kitchenTicket = kitchenTicket.contains("[bluetooth:00:11:22:33:44:77]") ? kitchenTicket.substring(0, kitchenTicket.indexOf("[bluetooth:00:11:22:33:44:77]")) : kitchenTicket;
        barTicket = barTicket.contains("[bluetooth:00:11:22:33:44:66]") ? barTicket.substring(0, barTicket.indexOf("[bluetooth:00:11:22:33:44:66]")) : barTicket;
        // Each group's product appears only on its own printer's ticket.
        assertTrue(kitchenTicket.contains("Tea") && !kitchenTicket.contains("Juice"));
        assertTrue(barTicket.contains("Juice") && !barTicket.contains("Tea"));
    }

    @Test
    public void aKotGroupsProductIsUploadedToTheGroupsWebDisplay() {
        KOTGroup kitchen = kotGroup("1", "Kitchen food");
        db.addKOTGroups(Collections.singletonList(kitchen));
        DatabaseManager.getInstance().openDatabase().execSQL("UPDATE Product SET is_kot = 1");
        DatabaseManager.getInstance().closeDatabase();
        // A KOT target of type WEB_DISPLAY with target id 5; the query on the next line finds its
        // ExternalPrinter row through that id.
        db.addKOTDisplay("5", "Kitchen screen", "", Constant.WEB_DISPLAY); // a web KOT target, as the product download stores it
        // The group must be marked as selected for addKOtGroupPrinter to link it to the display's
        // printer row.
        kitchen.isSelect = true;
        db.addKOtGroupPrinter(Collections.singletonList(kitchen), query("SELECT id FROM ExternalPrinter WHERE kot_target_id = '5'"));

        showSaleScreen();
        tapThrough("Tea");
        Dialog name = Shop.click(sale.getView().findViewById(R.id.save_button));
        ((EditText) name.findViewById(R.id.receipt_name)).setText("Table 4");
        name.findViewById(R.id.btn_save).performClick();
        // Waits until the upload's text has been stored under device_id 0.
        Shop.until(() -> query("SELECT KOT_bill_string FROM kot_print_text WHERE device_id = 0") != null); // what the upload sent
        // The stored text must contain Tea as an item name, in the encoded form the upload stores.
        assertTrue(query("SELECT KOT_bill_string FROM kot_print_text WHERE device_id = 0").contains("item_name%22%3A%22Tea"));
    }

    @Test
    public void anEditedPrinterKeepsItsGroupsUnderItsOwnId() {
        KOTGroup kitchen = kotGroup("1", "Kitchen food");
        db.addKOTGroups(Collections.singletonList(kitchen));
        // A printer without groups is added first, so the Kitchen printer is not the first row
        // stored.
        addPrinter("Receipts", "00:11:22:33:44:55", null);
        addPrinter("Kitchen", "00:11:22:33:44:66", "Kitchen food");
        // the printer list's card opens the editor with that printer (addExternalPrinter answers 0 on update)
        RecyclerView printers = body().getView().findViewById(R.id.rv_printer);
        printers.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.AT_MOST));
        printers.layout(0, 0, 1000, 700);
        // Cards show the name and model together as "Kitchen - OTHER MODEL".
        View card = Shop.withText(printers, "Kitchen - OTHER MODEL");
        while (card.getParent() != printers) card = (View) card.getParent();
        card.findViewById(R.id.wrapper_card).performClick();
        Shop.idle();
        View editor = body().getView();
        assertEquals("Kitchen", ((EditText) editor.findViewById(R.id.et_display_name)).getText().toString());
        RecyclerView groups = editor.findViewById(R.id.rv_kot_groups);
        groups.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        groups.layout(0, 0, 1000, 400);
        // The first row is the only group, Kitchen food, which addPrinter switched on.
        SwitchCompat kitchenSwitch = groups.getChildAt(0).findViewById(R.id.group_enable);
        assertTrue(kitchenSwitch.isChecked());
        // Switching it off and saving must remove the link in the edited printer's own rows.
        kitchenSwitch.performClick();
        editor.findViewById(R.id.btnSave).performClick();
        Shop.idle();
        // Asserts the group is no longer selected for the printer checked here, and that group 1's
        // printer list is now empty.
        assertFalse(db.isSelectKOTGroup("2", "1"));
        assertEquals(0, db.getKOTPrinterList(1).size());
    }

    /** The customer picker: add a new customer and choose it. */
    private static void addCustomer(Dialog picker, String name) {
        assertTrue(picker instanceof DialogSelectCustomer);
        picker.findViewById(R.id.buttonADDNew).performClick();
        Shop.idle();
        ((EditText) picker.findViewById(R.id.name)).setText(name);
        ((EditText) picker.findViewById(R.id.last_name)).setText("Silva");
        ((EditText) picker.findViewById(R.id.etPhone)).setText("0777654321");
        ((EditText) picker.findViewById(R.id.email)).setText("kamal@example.com");
        picker.findViewById(R.id.confirm).performClick(); // saves it and shows its profile
        // The form is hidden once the customer is saved and its profile is shown. The second
        // confirm is only valid after that point.
        Shop.until(() -> picker.findViewById(R.id.wrapperForm).getVisibility() == View.GONE);
        picker.findViewById(R.id.confirm).performClick(); // chooses it
        // The picker closes once the customer has been chosen.
        Shop.until(() -> !picker.isShowing());
    }

    /** Settings hub, printers, add: name, Bluetooth address, print orders and the named KOT group's switch, save. */
    private static KOTGroup kotGroup(String id, String name) {
        // Builds an active group (status 1) in memory only. Callers store it through addKOTGroups.
        KOTGroup group = new KOTGroup();
        group.groupId = id;
        group.groupName = name;
        group.status = 1;
        return group;
    }

    /**
     * Opens the settings hub, then its fourth menu row (index 3), which shows the printer list in
     * container_body. From there it adds one printer. A null group leaves print orders unticked,
     * so the printer gets no KOT group.
     */
    private void addPrinter(String name, String address, String group) {
        activity.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_extra));
        Shop.idle();
        ExtraItemFragment hub = (ExtraItemFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container_body_main);
        Shop.clickRow((ListView) hub.getView().findViewById(R.id.menu_list), 3);
        body().getView().findViewById(R.id.add_printer).performClick();
        Shop.idle();
        View editor = body().getView();
        ((EditText) editor.findViewById(R.id.et_display_name)).setText(name);
        ((Spinner) editor.findViewById(R.id.sp_connection)).setSelection(1);
        ((EditText) editor.findViewById(R.id.et_device_address)).setText(address);
        RecyclerView groups = editor.findViewById(R.id.rv_kot_groups);
        // The group list is hidden until print orders is ticked. The check below confirms that
        // ticking it shows the list.
        assertEquals(View.GONE, groups.getVisibility());
        ((CheckBox) editor.findViewById(R.id.cb_print_orders)).setChecked(group != null);
        if (group != null) {
            assertEquals(View.VISIBLE, groups.getVisibility());
            groups.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
            groups.layout(0, 0, 1000, 400);
            // Finds the row by the group's name, then climbs to the row's root to reach its
            // switch.
            View row = Shop.withText(groups, group);
            while (row.getParent() != groups) row = (View) row.getParent();
            row.findViewById(R.id.group_enable).performClick();
        }
        editor.findViewById(R.id.btnSave).performClick();
        Shop.idle();
    }

    /**
     * The detail container, where the hub's screens and the printer editor are shown.
     */
    private androidx.fragment.app.Fragment body() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /** A tap on the product's tile on the sale screen. */
    private void tapThrough(String name) {
        RecyclerView products = sale.getView().findViewById(R.id.home_product_recycler);
        // Tiles only exist after layout; 1000×800 is large enough to bind both products.
        products.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        products.layout(0, 0, 1000, 800);
        View tile = Shop.withText(products, name);
        while (tile.getParent() != products) tile = (View) tile.getParent();
        tile.findViewById(R.id.product_layout).performClick();
        Shop.idle();
    }

    /**
     * Turns an IOException into an AssertionError, so the wait condition in a lambda can read the
     * log without a checked exception.
     */
    private static byte[] read(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private String query(String sql) {
        // Returns the first column of the first row, or null when there are no rows. It closes the
        // cursor and then the database, balancing the open.
        Cursor c = DatabaseManager.getInstance().openDatabase().rawQuery(sql, null);
        String value = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        DatabaseManager.getInstance().closeDatabase();
        return value;
    }

    private Dialog option(int text) {
        // Opens the sale screen's options entry with this label text and returns the dialog it
        // opens.
        return Shop.option(sale, text);
    }

    private static String texts(View view) {
        // Depth-first walk. A TextView adds its text and a '|', and a ViewGroup adds its children
        // in order. For example, a layout holding "A" and "B" gives "A|B|".
        StringBuilder b = new StringBuilder();
        if (view instanceof TextView) b.append(((TextView) view).getText()).append('|');
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) b.append(texts(((ViewGroup) view).getChildAt(i)));
        return b.toString();
    }
}
