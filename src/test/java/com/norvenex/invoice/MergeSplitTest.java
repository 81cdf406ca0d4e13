/*
 * Builds held bills the way the hold action does, then merges or splits them. hold taps the cart,
 * writes it as a KOT and clears the cart, so several holds can be made in a row; shop and stock
 * give every test the same three products and two tables. The merge and save-split runs report
 * through callbacks that set a flag, which waitFor polls. The split adapter and controller work on
 * an in-memory receipts list that the tests inspect directly. query and items read stored rows
 * back as single strings, so a whole result is compared in one assertion.
 */
package com.norvenex.invoice;

import android.app.Activity;
import android.database.Cursor;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.TestShop;
import com.norvenex.adapter.SplitReceiptsAdapter;
import com.norvenex.dbThread.CreateKOTExecutor;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.models.SingletonReceipt;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.ReceiptDynamicData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backoffice.BackOffice;
import dranetia.shreyans.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Open bills: merging held bills into one and splitting one, as DialogProcessingReceipts starts them. */
@RunWith(RobolectricTestRunner.class)
public class MergeSplitTest {

    /** The cart (code, quantity pairs) on the given tables held as HomeFragment.executeHoldSave holds it; returns its number. */
    public static String hold(DataBase db, String name, String tables, Object... items) throws Exception {
        ReceiptDynamicData dynamic = ReceiptDynamicData.getInstance();
        // Tables are given as one comma-separated string, such as "T1,T2".
        dynamic.setSelectedReservation(tables);
        // The items alternate code and quantity, so one tap is made per pair; an odd count would
        // index past the end of the array.
        for (int i = 0; i < items.length; i += 2) TestShop.tap((String) items[i], (Integer) items[i + 1]);
        // The receipt the taps built is stamped with the ongoing KOT number, invoice number and
        // bill type before it is written.
        OpenBillReceipt hold = SingletonReceipt.getInstance().getReceipt();
        hold.setKotNumber(dynamic.getKotNumber());
        hold.setMainInvoiceNumber(dynamic.getTempMainInvoiceNumber());
        hold.setBillType(dynamic.getBillType());
        hold.setReceiptName(name);
        // The executor reports each write into a map, and any false value fails the hold.
        assertFalse(TestShop.await(callback -> new CreateKOTExecutor(TestShop.context()).executeQueryInBackground(hold, callback)).containsValue(false));
        DataBase2.addKOTNo(dynamic.getKotId());
        DataBase2.addTempInvoiceId(dynamic.getMainInvoiceId());
        // Clearing the cart lets the next hold start from empty.
        DataBase2.clearCart(TestShop.context());
        return hold.getMainInvoiceNumber();
    }

    private static DataBase shop() {
        return stock(TestShop.signedIn());
    }

    /** Three products and two tables as their downloads store them. */
    public static DataBase stock(DataBase db) {
        // Tea is 10.00, Cake 25.00 and Juice 8.00; the totals asserted below are built from these
        // prices.
        TestShop.addProduct(db, "P1", "Tea", 10.00);
        TestShop.addProduct(db, "P2", "Cake", 25.00);
        TestShop.addProduct(db, "P3", "Juice", 8.00);
        db.addOrderDestination("T1", "Window", "Dine In", 1, 0, "Table 1", 0);
        db.addOrderDestination("T2", "Door", "Dine In", 1, 0, "Table 2", 0);
        return db;
    }

    /**
     * Joins the first column of each row with "; ", so rows "a" and "b" give "a; b" and no rows
     * give an empty string; the database is opened and closed around each call.
     */
    public static String query(String sql) {
        Cursor c = DatabaseManager.getInstance().openDatabase().rawQuery(sql, null);
        StringBuilder b = new StringBuilder();
        while (c.moveToNext()) b.append(b.length() > 0 ? "; " : "").append(c.getString(0));
        c.close();
        DatabaseManager.getInstance().closeDatabase();
        return b.toString();
    }

    /**
     * Lists a held bill's items as "Name xQty,", with the quantity cut to a whole number, for
     * example "Juice x1,".
     */
    private static String items(String number) {
        StringBuilder b = new StringBuilder();
        for (ReceiptItem1 item : DataBase2.getKOTByMainInvoiceNumber(number).getReceiptItemList())
            b.append(item.getProductName()).append(" x").append((int) item.getSelectedQuantity()).append(",");
        return b.toString();
    }

    private static List<OpenBillReceipt> held() {
        // All filters are empty, so every held bill is returned.
        return DataBase2.getAllKOTList1("", new ArrayList<>(), "", "", "");
    }

    /**
     * Polls up to 100 times at 50 ms, idling the main looper, then fails unless done[0] was set;
     * any further slots are left for the callback's own result.
     */
    private static void waitFor(boolean[] done) throws InterruptedException {
        for (int i = 0; i < 100 && !done[0]; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done[0]);
    }

    @Test
    public void mergedBillsLeaveOneBillHoldingEachItemOnce() throws Exception {
        DataBase db = shop();
        // The base bill holds 2 x Tea (20.00) and Cake (25.00), 45.00 on T1; the other bill holds
        // 3 x Juice, 24.00 on T1 and T2.
        String base = hold(db, "Table 4", "T1", "P1", 2, "P2", 1);
        String other = hold(db, "Bar 2", "T1,T2", "P3", 3);

        boolean[] merged = new boolean[2];
        // Every held bill is passed, the base included, and the base is read fresh from the
        // database.
        new MergeReceipts(TestShop.context(), new ArrayList<>(held()), DataBase2.getKOTByMainInvoiceNumber(base), db) {
            @Override
            public void onMerged(boolean isSuccess, OpenBillReceipt openBillReceipt) {
                merged[1] = isSuccess;
                merged[0] = true;
            }
        }.merge();
        // merged[0] shows that the callback ran, and merged[1] holds whether it succeeded.
        waitFor(merged);

        assertTrue(merged[1]);
        assertEquals(1, held().size());
        // One bill remains, totalling 45.00 + 24.00 = 69.00.
        assertEquals(69.0, held().get(0).getReceiptTotal(), 0.001);
        // There are three item lines, since the two bills had no product in common.
        assertEquals(3, DataBase2.getKOTByMainInvoiceNumber(base).getReceiptItemList().size());
        assertTrue(items(base), items(base).contains("Juice x3"));
        // the merged-away bill is closed as merged into the base bill, for the back office too
        assertEquals("2 " + base, query("SELECT DISTINCT is_complete_invoice || ' ' || merge_invoice_number FROM KotTemp WHERE MainInvoiceNumber = '" + other + "'"));
        // its tables follow the base bill, and the base bill's old lines leave delete records
        assertEquals(base + " T1; " + base + " T2", query("SELECT inv_no || ' ' || table_id FROM SelectedReservation ORDER BY table_id"));
        assertEquals("T1,T2", DataBase2.getKOTByMainInvoiceNumber(base).getTableCodes()); // the hold download keeps a bill's tables only where its lines name them
        // The base bill's two earlier lines, Tea and Cake, each leave a delete record.
        assertEquals("2", query("SELECT COUNT(*) FROM TempDeleteData WHERE table_name = 'KotTemp' AND temp_invoice_number = '" + base + "'"));
        // The merge leaves no receipt in edit mode.
        assertFalse(ReceiptDynamicData.getInstance().isEditReceipt());
    }

    @Test
    public void theAddButtonPutsTheTickedItemsOnTheNewReceipt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BackOffice.startForTests();
        DataBase db = shop();
        // The bill holds one each of Tea, Cake and Juice, 43.00 in all.
        String number = hold(db, "Split 7", "T1", "P1", 1, "P2", 1, "P3", 1);

        // SplitReceiptsAdapter as SplitReceiptsDialog shows it: the bill and one empty receipt
        ArrayList<OpenBillReceipt> receipts = new ArrayList<>(Arrays.asList(DataBase2.getKOTByMainInvoiceNumber(number)));
        SplitReceiptsAdapter adapter = new SplitReceiptsAdapter(receipts, activity, db) {
            @Override
            public void receiptCreated(int size) {
            }
        };
        FrameLayout parent = new FrameLayout(activity);
        // The bill's row is created and bound by hand at position 0, which gives access to its
        // inner item list and add button.
        SplitReceiptsAdapter.ViewHolder bill = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(bill, 0);
        // the Juice row of the bill is ticked, then the bill's add button is pressed
        RecyclerView inner = bill.itemView.findViewById(R.id.split_recycler_view);
        RecyclerView.Adapter innerAdapter = inner.getAdapter();
        for (int i = 0; i < innerAdapter.getItemCount(); i++) {
            // The loop indexes the inner list and the bill's item list with the same position, and
            // only the Juice row is bound and clicked.
            if (!receipts.get(0).getReceiptItemList().get(i).getProductName().equals("Juice")) continue;
            RecyclerView.ViewHolder row = innerAdapter.createViewHolder(inner, 0);
            innerAdapter.bindViewHolder(row, i);
            row.itemView.findViewById(R.id.split_inner_item_layout).performClick();
        }
        bill.itemView.findViewById(R.id.split_add_imageview).performClick();

        // Pressing add appended a third receipt after the bill and the empty one.
        assertEquals(3, receipts.size());
        OpenBillReceipt added = receipts.get(2);
        assertEquals(1, added.getReceiptItemList().size());
        assertEquals("Juice", added.getReceiptItemList().get(0).getProductName());
        // Juice left the bill, so two items stay on it and the new receipt totals Juice's 8.00.
        assertEquals(2, receipts.get(0).getReceiptItemList().size());
        assertEquals(8.0, added.getReceiptWrapper().getReceiptGrandTotal(), 0.001);
    }

    @Test
    public void splitMovesTheChosenItemsToANewBill() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BackOffice.startForTests();
        DataBase db = shop();
        String number = hold(db, "Split 6", "T1", "P1", 1, "P2", 1, "P3", 1);

        // SplitReceiptsDialog and SplitReceiptsAdapter: the bill, one new receipt, items moved by the move button
        ArrayList<OpenBillReceipt> receipts = new ArrayList<>(Arrays.asList(DataBase2.getKOTByMainInvoiceNumber(number)));
        ArrayList<ReceiptItem1> selected = new ArrayList<>();
        // The controller works on the same receipts and selected lists the test holds, so its
        // changes are visible here.
        SplitReceiptController controller = new SplitReceiptController(activity, db, receipts, selected);
        OpenBillReceipt second = controller.createReceipt();
        for (ReceiptItem1 item : receipts.get(0).getReceiptItemList()) if (item.getProductName().equals("Juice")) selected.add(item);
        // Moving Juice leaves the bill at 10.00 + 25.00 = 35.00 and the new receipt at 8.00.
        controller.moveItems(selected, second);
        // each item belongs to the receipt whose number it holds (SplitReceiptsAdapter.removeSelectedItem)
        for (OpenBillReceipt receipt : receipts)
            for (ReceiptItem1 item : receipt.getReceiptItemList()) assertEquals(receipt.getMainInvoiceNumber(), item.getMainInvoiceNumber());
        assertEquals(35.0, receipts.get(0).getReceiptWrapper().getReceiptGrandTotal(), 0.001);
        assertEquals(8.0, second.getReceiptWrapper().getReceiptGrandTotal(), 0.001);
        // three items make three receipts at most
        assertTrue(controller.createReceipt() != null);
        assertNull(controller.createReceipt());
        // The empty third receipt is dropped, so only the two filled receipts are saved.
        receipts.remove(2);

        boolean[] saved = new boolean[1];
        // The bill the split started from is passed along with the full receipts list.
        new SaveSplit(activity, db, receipts, receipts.get(0)) {
            @Override
            public void finished() {
                saved[0] = true;
            }

            @Override
            public void uploadFinished() {
            }

            @Override
            public void uploadFailed() {
            }

            @Override
            public void splitDismiss() {
            }

            @Override
            public void noDataToUploadSplit() {
            }
        }.save();
        waitFor(saved);

        // Two held bills now exist: the original and the new one.
        assertEquals(2, held().size());
        assertEquals(2, DataBase2.getKOTByMainInvoiceNumber(number).getReceiptItemList().size());
        assertFalse(items(number), items(number).contains("Juice"));
        assertEquals("Juice x1,", items(second.getMainInvoiceNumber()));
        // The new bill gets its own number and is named after the original, with " - 2" appended.
        assertFalse(number.equals(second.getMainInvoiceNumber()));
        assertEquals("Split 6 - 2", DataBase2.getKOTByMainInvoiceNumber(second.getMainInvoiceNumber()).getReceiptName());
    }
}
