/*
 * Robolectric tests that drive the app's upload and download jobs against the BackOffice server
 * started in the static block, then check the local database. Each test prepares rows or model
 * objects and starts a job whose reply arrives on another thread. It then waits in await, which
 * sleeps and drains the main looper until a flag set in the job's callback turns true. Several
 * tests upload data, delete it locally and download it again, so a passing assert shows the server
 * kept and returned it. Private helpers wrap the stock download, cloud sync, invoice download and
 * held-bill sync in the same wait pattern.
 */
package backoffice;

import android.app.Activity;
import android.database.Cursor;
import android.os.Looper;

import com.norvenex.TestShop;
import com.norvenex.adapter.Employe;
import com.norvenex.api.apiCaller.DownloadCreditReceiptAPICaller;
import com.norvenex.api.apiCaller.DownloadHoldReceiptCustomerOrderAPICaller;
import com.norvenex.api.apiCaller.DownloadSettlementsCreditReceiptAPICaller;
import com.norvenex.api.model.response.DownloadSettlementsCreditReceiptResponse;
import com.norvenex.dbThread.DeleteProductExecutor;
import com.norvenex.job.AddShopStock;
import com.norvenex.job.CommonJob;
import com.norvenex.job.DownLoadShopStock;
import com.norvenex.job.DownloadOtherData;
import com.norvenex.job.GRNDownload;
import com.norvenex.job.InvoiceUpload;
import com.norvenex.job.OtherInvoiceDownload;
import com.norvenex.job.PartnerAddNewTerminal;
import com.norvenex.job.ProductDownload;
import com.norvenex.job.UploadCNCR;
import com.norvenex.job.UploadCustomerCreditInvoice;
import com.norvenex.job.UploadEmploye;
import com.norvenex.job.UploadProduct;
import com.norvenex.job.UploadShopStockAdjustment;
import com.norvenex.job.UploadStockTransfer;
import com.norvenex.models.GRN;
import com.norvenex.models.GRNItem;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.PaymentMethod;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.models.StockAdjustment;
import com.norvenex.models.StockAdjustmentItem;
import com.norvenex.models.StockTransfer;
import com.norvenex.models.Supplier;
import com.norvenex.models.TOGItem;
import com.norvenex.invoice.MergeSplitTest;
import com.norvenex.models.WrapperCustomerCreditOutStandingDTO;
import com.norvenex.util.CloudUpload;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's own callers against the back-office stand-in that the build's setting points them at. */
@RunWith(RobolectricTestRunner.class)
public class BackOfficeTest {

    static {
        // Runs once when the class loads, before any instance field below is built, so every job
        // created in a test can already reach BackOffice.
        BackOffice.startForTests();
    }

    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity and
     * DataBase.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final DataBase db = new DataBase(activity);

    {
        // Instance initializers run in source order, so db is already assigned when this block
        // runs.
        db.intialDbManager();
    }

    /** Runs the main looper until done holds (the callers' replies arrive on other threads). */
    private static void await(Callable<Boolean> done) throws Exception {
        // Polls up to 300 times with 100 ms sleeps, about 30 seconds in all. Idling the main
        // looper lets callbacks posted to it run and set the flag. The final assertTrue fails the
        // test if the flag never became true.
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /**
     * Reads one column of product P-1, or null when there is no row, so await can wait for the row
     * to appear.
     */
    private String product(String column) {
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT " + column + " FROM Product WHERE product_code = ?", new String[]{"P-1"})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void uploadedProductsAreStoredAndDownloadedAgain() throws Exception {
        // isBackup starts at 0, and the wait below expects it to turn 1 after the upload. The
        // price is text, later asserted as "2.50".
        db.getWritableDatabase().execSQL("INSERT INTO Product (product_code, product_name, category, price, status, notes, taxcode, taxvalue,"
                        + " barcode, imagePath, max_qty, isBackup) VALUES (?, ?, ?, ?, 1, '', '', 0, '', '', 0, 0)",
                new Object[]{"P-1", "Green tea", "Drinks", "2.50"});
        new UploadProduct("TERMINAL-1", db, activity);
        await(() -> "1".equals(product("isBackup"))); // marked as sent with the ids the stand-in answered

        // The local row is deleted first, so the name and price asserted after ProductDownload can
        // only have come back from the server.
        db.getWritableDatabase().execSQL("DELETE FROM Product WHERE product_code = ?", new Object[]{"P-1"});
        // The callback is empty; completion is detected by polling for the product row instead.
        new ProductDownload("TERMINAL-1", db, true, activity, "0", "5") {
            @Override
            public void downloadFinish(boolean isSuccess, int pending) {
            }
        };
        await(() -> product("product_name") != null);
        assertEquals("Green tea", product("product_name"));
        assertEquals("2.50", product("price"));
    }

    @Test
    public void deletedProductIsNotDownloadedAgain() throws Exception {
        DataBase shop = TestShop.signedIn();
        TestShop.addProduct(shop, "D-1", "Cake", 3.00, "VAT");
        TestShop.addProduct(shop, "D-2", "Bun", 1.20);
        new UploadProduct("TERMINAL-1", shop, activity);
        // D-1 was added with a tax, so the wait is on its ProductTax row being marked as sent
        // before the delete.
        await(() -> MergeSplitTest.query("SELECT isBackup FROM ProductTax").equals("1"));
        HashMap<String, String> selected = new HashMap<>();
        selected.put("D-1", "Cake");
        boolean[] deleted = {false};
        // Only D-1 is selected. onTaskComplete sets the flag that await watches.
        new DeleteProductExecutor(shop, activity, selected, "1234") { // Products: long-press, delete, the PIN
            @Override
            public void onTaskComplete() {
                deleted[0] = true;
            }
        }.execute();
        await(() -> deleted[0]);
        new UploadProduct("TERMINAL-1", shop, activity); // the deletion goes up
        // An empty DeleteData table means the queued deletion went up with this upload.
        await(() -> MergeSplitTest.query("SELECT COUNT(*) FROM DeleteData").equals("0"));
        // D-2 is removed locally, so its return shows the download finished. D-1 must then be
        // absent from both Product and ProductTax.
        shop.getWritableDatabase().execSQL("DELETE FROM Product WHERE product_code = 'D-2'");
        new ProductDownload("TERMINAL-1", shop, true, activity, "0", "5") {
            @Override
            public void downloadFinish(boolean isSuccess, int pending) {
            }
        };
        await(() -> !MergeSplitTest.query("SELECT product_code FROM Product WHERE product_code = 'D-2'").isEmpty());
        assertEquals("", MergeSplitTest.query("SELECT product_code FROM Product WHERE product_code = 'D-1'"));
        assertEquals("", MergeSplitTest.query("SELECT product_code FROM ProductTax WHERE product_code = 'D-1'"));
    }

    @Test
    public void authenticationIsRefused() throws Exception {
        boolean[] opened = {false};
        // TERMINAL-2 must be refused: the test waits for the refusal toast and then checks that
        // openMainActivity never ran.
        new PartnerAddNewTerminal("TERMINAL-2", "android-id", activity, db, "1") {
            @Override
            public void openMainActivity() {
                opened[0] = true;
            }
        }.callAPI();
        await(() -> "licence refused".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(opened[0]);
    }

    @Test
    public void employeesTheBackOfficeDidNotReceiveAreSentAgain() throws Exception {
        Employe waiter = new Employe();
        waiter.setId("E-1");
        waiter.setName("Ann");
        waiter.setType("1");
        db.insertEmploye(waiter);
        db.insertEmployeType("Waiter", 0);
        String url = UserFunction.employeeLogURL;
        // Points the employee upload at a closed local port. The finally block restores the URL so
        // the second upload and other tests use the real one.
        UserFunction.employeeLogURL = "http://127.0.0.1:1/modules/employee_log.php"; // the back office out of reach
        try {
            new UploadEmploye(TestShop.APP_KEY, activity, "imei").execute().get();
        } finally {
            UserFunction.employeeLogURL = url;
        }
        // One employee and one type remain queued after the failed upload.
        assertEquals(1, db.getEmployeListForUpload().size());
        assertEquals(1, db.getEmpTypeListForUpload().size());
        new UploadEmploye(TestShop.APP_KEY, activity, "imei").execute().get();
        // The second run, with the URL restored, must empty both upload queues.
        assertEquals(0, db.getEmployeListForUpload().size() + db.getEmpTypeListForUpload().size());
    }

    /** The in-hand stock (thousandths) of a product once the stock download has run. */
    private double inHand(String code) throws Exception {
        // Runs the stock download for L1, then reads in-hand stock in thousandths. For example, 10
        // units read as 10000.
        boolean[] done = {false};
        new DownLoadShopStock(activity, "L1", "TERMINAL-1") {
            @Override
            public void downloadFinish(boolean success, int countShopStock, int countPending) {
                done[0] = true;
            }
        }.execute();
        await(() -> done[0]);
        return db.getStockInHandByCode(code);
    }

    @Test
    public void grnIsListedAndRaisesTheStock() throws Exception {
        // The same date is the GRN date and both ends of the download range, so the GRN falls
        // inside it.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        GRN grn = new GRN();
        grn.grnDate = today;
        grn.grnType = "1";
        // 18 is 10 × 1 for G-1 plus 20 × 0.4 for G-2.
        grn.grnAmount = 18;
        grn.paymentMethod = "Cash";
        GRNItem tea = new GRNItem(), bun = new GRNItem();
        tea.productCode = "G-1";
        tea.quantity = 10;
        tea.unitCost = 1;
        bun.productCode = "G-2";
        bun.quantity = 20;
        bun.unitCost = 0.4;
        String[] id = {null};
        new AddShopStock(activity, "L1", List.of(tea, bun), grn, "TERMINAL-1", "cashier", "T-1") {
            @Override
            public void success(String message, String grnID) {
                id[0] = grnID;
            }
        }.execute();
        await(() -> id[0] != null);
        boolean[] listed = {false};
        new GRNDownload(activity, "TERMINAL-1", "L1", 1, today, today) {
            @Override
            public void finishDownload() {
                listed[0] = true;
            }
        }.execute();
        await(() -> listed[0]);
        assertEquals(id[0], db.getAllGRNs(today, today).get(0).grnId);
        assertEquals(2, db.getGRNItemsByGRNID(id[0]).size());
        // 10 and 20 units appear as 10000 and 20000 thousandths.
        assertEquals(10000, inHand("G-1"), 0);
        assertEquals(20000, inHand("G-2"), 0);
    }

    @Test
    public void adjustmentAndTransferLowerTheStock() throws Exception {
        StockAdjustment damage = new StockAdjustment();
        damage.typeId = Utility.stockReduce;
        damage.supplier = new Supplier();
        StockAdjustmentItem line = new StockAdjustmentItem();
        line.productCode = "A-1";
        line.newUnitCost = 3; // the quantity, as CreateSA keeps it
        String[] sa = {null};
        new UploadShopStockAdjustment(activity, "L1", List.of(line), damage, "TERMINAL-1", "cashier", "T-2") {
            @Override
            public void success(String description, String id) {
                sa[0] = id;
            }
        }.execute();
        await(() -> sa[0] != null);
        // A reduce adjustment of 3 from no stock leaves −3 units, or −3000 thousandths.
        assertEquals(-3000, inHand("A-1"), 0);
        TOGItem moved = new TOGItem();
        moved.productCode = "A-1";
        moved.transferQty = 2;
        String[] tog = {null};
        new UploadStockTransfer(activity, "L1", "L2", List.of(moved), new StockTransfer(), "TERMINAL-1", "cashier", "T-3") {
            @Override
            public void success(String description, String id) {
                tog[0] = id;
            }
        }.execute();
        await(() -> tog[0] != null);
        // Transferring 2 out of L1 lowers the stock again: −3000 − 2000 = −5000.
        assertEquals(-5000, inHand("A-1"), 0);
    }

    @Test
    public void creditComesBackLessItsSettlements() throws Exception {
        // INV-9 has 50 invoiced and 30 on credit. After the 10.00 settlement, 30 − 10 = 20 should
        // remain.
        String credit = "{\"invoice_wise_credits\":[{\"data_confirm_id\":1,\"terminal_key\":\"TERMINAL-1\",\"invoice_main_number\":\"INV-9\","
                + "\"invoice_date\":\"2026-01-01 10:00:00\",\"customer_id\":\"C-9\",\"invoice_amount\":50,\"credit_amount\":30}]}";
        String[] sent = {null};
        // The JSON is URL-encoded here, so the job receives it already encoded. The ids reported
        // through result end the wait.
        new UploadCustomerCreditInvoice("TERMINAL-1", activity, "L1", URLEncoder.encode(credit, "UTF-8")) {
            @Override
            public void result(String ids) {
                sent[0] = ids;
            }
        };
        await(() -> sent[0] != null);
        // a settlement of 10.00, posted as Credit_setlment.save posts it
        HashMap<String, String> settle = new HashMap<>();
        settle.put("action", "CREATE_CREDIT_SETTLEMENT");
        settle.put("key_id", "TERMINAL-1");
        settle.put("location_id", "L1");
        settle.put("credit_settlements", URLEncoder.encode("{\"credit_settlements\":[{\"terminal_key\":\"TERMINAL-1\",\"original_key\":\"TERMINAL-1\",\"customer_id\":\"C-9\","
                + "\"settle_amount\":\"10.0\",\"settle_dateTime\":\"2026-01-02 10:00:00\",\"transaction_type\":\"SETTLEMENT\",\"payment_type\":\"Cash\",\"invoice_number\":\"INV-9\"}]}", "UTF-8"));
        boolean[] settled = {false};
        new CommonJob(activity, UserFunction.shop_invoice_manage, settle, ServiceHandler1.POST, false, false) {
            @Override
            public void response(String result) {
                settled[0] = true;
            }
        }.execute();
        await(() -> settled[0]);
        // Starts at −1 so await can tell a real reply of 0 from no reply yet.
        double[] outstanding = {-1};
        DownloadCreditReceiptAPICaller receipts = new DownloadCreditReceiptAPICaller(activity, "DOWNLOAD_CREDITS_RECEIPTS", 0, false) {
            @Override
            public void success(ArrayList<WrapperCustomerCreditOutStandingDTO> recordList, String customerID, double totalOutstandingPrice) {
                outstanding[0] = totalOutstandingPrice;
            }

            @Override
            public void failed() {
            }
        };
        receipts.setCustomerID("C-9");
        receipts.startDownload();
        await(() -> outstanding[0] >= 0);
        assertEquals(20, outstanding[0], 0);
        DownloadSettlementsCreditReceiptResponse[] history = {null};
        new DownloadSettlementsCreditReceiptAPICaller(activity, "DOWNLOAD_CREDITS_SETTLEMENTS", "C-9", "TERMINAL-1", "INV-9") {
            @Override
            public void success(DownloadSettlementsCreditReceiptResponse response) {
                history[0] = response;
            }
        }.startDownload();
        await(() -> history[0] != null);
        // The history holds the one settlement and an INV-9 balance of 20, matching the
        // outstanding total.
        assertEquals(1, history[0].getCreditSettlementAdapterList().size());
        assertEquals(20, history[0].getInvoiceCreditBalance(), 0);
    }

    @Test
    public void cashRefundComesBackAsItsCreditNote() throws Exception {
        DataBase shop = TestShop.signedIn();
        TestShop.addProduct(shop, "R-1", "Tea", 10.00);
        // Two units of R-1 at 10.00 are sold in cash, and the first receipt item is refunded with
        // amount 20.
        TestShop.tap("R-1", 2);
        String sale = TestShop.pay(shop, PaymentMethod.cashPayment);
        OpenBillReceipt receipt = DataBase2.getReceiptByMainInvoiceNumber(sale);
        HashMap<Integer, ReceiptItem1> refund = new HashMap<>();
        refund.put(0, receipt.getReceiptItemList().get(0));
        String[] number = {null};
        new UploadCNCR(activity, receipt, refund, "CR", 20, false) {
            @Override
            public void onFinish(String creditNoteNumber) {
                number[0] = String.valueOf(creditNoteNumber);
            }
        }.uploadCashRefund("T-4");
        await(() -> number[0] != null);
        // The credit note row must carry the number the callback returned and the refunded item
        // code. closeDatabase in finally balances openDatabase.
        try (Cursor c = DatabaseManager.getInstance(shop).openDatabase().rawQuery("SELECT cnId, itemcode FROM CreditNote WHERE InvoiceNumber = ?", new String[]{sale})) {
            assertTrue(c.moveToFirst());
            assertEquals(number[0], c.getString(0));
            assertEquals("R-1", c.getString(1));
        } finally {
            DatabaseManager.getInstance(shop).closeDatabase();
        }
    }

    @Test
    public void salePaymentComesBackWithItsInvoice() throws Exception {
        DataBase shop = TestShop.licensed(2);
        TestShop.addProduct(shop, "S-1", "Tea", 10.00);
        TestShop.tap("S-1", 2);
        String sale = TestShop.pay(shop, PaymentMethod.cashPayment);
        // After the sale is uploaded, Invoice and PaymentMethod are cleared, so only the download
        // can bring the payment line back.
        sync();
        shop.getWritableDatabase().execSQL("DELETE FROM Invoice");
        shop.getWritableDatabase().execSQL("DELETE FROM PaymentMethod"); // a reinstalled terminal's database
        downloadInvoices(shop);
        // Expects "Cash|20.0": two units at 10.00, with Amount cast to REAL.
        assertEquals("Cash|20.0", MergeSplitTest.query("SELECT PaymentType || '|' || CAST(Amount AS REAL) FROM PaymentMethod WHERE InvoiceNumber = '" + sale + "'"));
    }

    @Test
    public void saleUploadedByThePastReceiptsPathDownloadsOnAnotherTerminal() throws Exception {
        DataBase shop = TestShop.licensed(2);
        TestShop.addProduct(shop, "U-1", "Tea", 10.00);
        TestShop.tap("U-1", 1);
        String sale = TestShop.pay(shop, PaymentMethod.cashPayment);
        boolean[] sent = {false};
        new InvoiceUpload(TestShop.APP_KEY, shop, activity, "1", false) { // a past receipt's delete, while the sale is pending
            @Override
            public void response(boolean isSuccess) {
                sent[0] = isSuccess;
            }
        }.execute();
        // sent turns true only when the upload reports success.
        await(() -> sent[0]);
        shop.getWritableDatabase().execSQL("UPDATE login SET app_id = 'KEY-0002'"); // another terminal of the location
        shop.getWritableDatabase().execSQL("DELETE FROM Invoice");
        downloadInvoices(shop);
        // The sale's item must come down to the terminal using the other key.
        assertEquals("U-1", MergeSplitTest.query("SELECT itemcode FROM Invoice WHERE MainInvoiceNumber = '" + sale + "'"));
    }

    /** The cloud sync: the terminal's rows go up. */
    private void sync() throws Exception {
        boolean[] done = {false};
        // No start call is made here; the wait relies on the constructor starting the upload.
        // finalResult sets the flag whatever the result.
        new CloudUpload(activity, "", true, false, null, null, 0) {
            @Override
            public void finalResult(boolean result, String type) {
                done[0] = true;
            }
        };
        await(() -> done[0]);
    }

    /** The invoice download: the location's sales come down to this terminal. */
    private void downloadInvoices(DataBase shop) throws Exception {
        boolean[] done = {false};
        // Started by construction, as with CloudUpload. downloadFinish marks the end whatever the
        // result.
        new OtherInvoiceDownload(activity, shop, "1", "NORMAL", TestShop.APP_KEY, "", "", "", "", 1, "", "") {
            @Override
            public void downloadFinish(boolean result, int pending) {
                done[0] = true;
            }
        };
        await(() -> done[0]);
    }

    /** The open bills sync: the terminal's held bills go up, and come back down with their tables. */
    private void syncHeldBills(DataBase shop) throws Exception {
        boolean[] done = {false};
        // The end of the sync is taken from getNumberOfAPICallingCount. downloadFail leaves the
        // flag false, so a failure ends in the await timeout.
        new DownloadHoldReceiptCustomerOrderAPICaller(activity, shop, "") {
            @Override
            public void downloadFail() {
            }

            @Override
            public void getNumberOfAPICallingCount(int value) {
                done[0] = true;
            }
        };
        await(() -> done[0]);
    }

    @Test
    public void heldBillMovedToATableComesBackWithItsNewTableOnly() throws Exception {
        DataBase shop = MergeSplitTest.stock(TestShop.signedIn());
        String bill = MergeSplitTest.hold(shop, "Bar 2", "T1", "P3", 1);
        syncHeldBills(shop);
        // moved to T2 as MergeReceiptsDialog.saveTables moves it
        shop.deleteSelectedTable(bill, Constant.HOLD_TYPE_OPEN_BILL);
        shop.updateTableInReceipt("T2", bill);
        shop.addSelectedTable(bill, "T2", "KOT", "", "");
        syncHeldBills(shop);
        assertEquals("T2", MergeSplitTest.query("SELECT table_id FROM SelectedReservation WHERE inv_no = '" + bill + "'"));
    }

    @Test
    public void dayEndLogsComeBackThroughTheOtherDataDownload() throws Exception {
        DataBase shop = TestShop.licensed(2);
        // Opening a shift writes a DayEndLogs row; its id, open time, open flag and user are
        // captured before the sync.
        shop.openShift("2026-12-14 08:00:00", TestShop.CASHIER);
        String row = "SELECT id || '|' || shift_open_time || '|' || is_shift_open || '|' || run_by FROM DayEndLogs";
        String kept = MergeSplitTest.query(row);
        sync();
        boolean[] done = {false};
        shop.getWritableDatabase().execSQL("DELETE FROM DayEndLogs"); // a new device's database
        new DownloadOtherData(TestShop.APP_KEY, shop, true, activity, "NORMAL") {
            @Override
            public void downloadFinish(boolean isSuccess) {
                done[0] = isSuccess;
            }
        }.execute();
        await(() -> done[0]);
        // The downloaded row must match the captured one in all four fields.
        assertEquals(kept, MergeSplitTest.query(row));
    }
}
