/*
 * Checks stock on hand along two paths. The first test writes a product and a StockRecord straight
 * into the database, watches the in-hand quantity through the cart and a cash sale, and reads the
 * StockTransaction and Invoice rows the sale leaves. The second runs against the in-process
 * BackOffice: it receives goods with AddShopStock, uploads a reducing adjustment, downloads
 * today's adjustments and reads the rows ViewStockAjustment renders. Each background job reports
 * through an overridden callback that sets a flag or id, which await polls.
 */
package com.norvenex.fragments.inventory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.TestShop;
import com.norvenex.adapter.GetProductAdapter;
import com.norvenex.database.ProductsDB;
import com.norvenex.job.AddShopStock;
import com.norvenex.job.DownloadShopStockAdjustment;
import com.norvenex.job.UploadShopStockAdjustment;
import com.norvenex.models.GRN;
import com.norvenex.models.GRNItem;
import com.norvenex.models.PaymentMethod;
import com.norvenex.models.StockAdjustment;
import com.norvenex.models.StockAdjustmentItem;
import com.norvenex.models.StockRecord;
import com.norvenex.models.Supplier;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import backoffice.BackOffice;
import dranetia.shreyans.R;

/** Stock on hand (as the stock download stores a GRN's result) goes down with the cart and with each sale, at its average cost. */
@RunWith(RobolectricTestRunner.class)
public class StockTest {

    @Test
    public void saleAndCartTakeFromStockOnHand() throws Exception {
        DataBase db = TestShop.signedIn();
        // The product is written with stock_control set, and the checks below expect its quantity
        // to follow the stock record.
        GetProductAdapter product = new GetProductAdapter();
        product.pCode = "P1";
        product.pName = "Tea";
        product.pCategory = "General";
        product.pPrice = "10.0";
        product.pState = "1";
        product.measurement = "";
        product.stock_control = 1;
        db.addProductData(product);
        StockRecord stock = new StockRecord();
        stock.stockId = "S1";
        // The stock is placed at the location held in the login details.
        stock.locationId = db.getLoginDetails().get("LOCATION_ID");
        stock.itemCode = "P1";
        stock.purchasedQty = 10000; // thousandths
        stock.inHandQty = 10000;
        stock.averageCost = "4.0";
        db.addStock(List.of(stock));
        // Stored quantities are thousandths, so 10000 reads back as 10 on the product.
        assertEquals(10, ProductsDB.getProductByProductCode(TestShop.context(), "P1").getInHandQty(), 0.001);

        TestShop.tap("P1", 3);
        // Tapping 3 already lowers the in-hand quantity to 7, before any sale exists.
        assertEquals(7, ProductsDB.getProductByProductCode(TestShop.context(), "P1").getInHandQty(), 0.001);
        String invoice = TestShop.pay(db, PaymentMethod.cashPayment);
        // Paying leaves it at 7, so the sale does not take the same 3 a second time.
        assertEquals(7, ProductsDB.getProductByProductCode(TestShop.context(), "P1").getInHandQty(), 0.001);

        SQLiteDatabase sql = DatabaseManager.getInstance().openDatabase();
        try (Cursor moved = sql.rawQuery("SELECT transaction_qty FROM StockTransaction WHERE item_code = 'P1' AND transaction_reference = ?", new String[]{invoice});
             Cursor sold = sql.rawQuery("SELECT ItemCost FROM Invoice WHERE MainInvoiceNumber = ?", new String[]{invoice})) {
            // The sale leaves one StockTransaction row, carrying the 3 units as 3000 thousandths.
            assertEquals(1, moved.getCount());
            moved.moveToFirst();
            assertEquals(3000, moved.getDouble(0), 0.001);
            sold.moveToFirst();
            assertEquals(4.0, sold.getDouble(0), 0.001); // cost of a stocked item is its stock's average cost
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /** An adjustment saved by CreateSA and downloaded again opens in ViewStockAjustment as in hand before, adjusted, after. */
    @Test
    public void downloadedAdjustmentShowsBeforeAdjustedAfterAndItsTotal() throws Exception {
        BackOffice.startForTests();
        DataBase db = TestShop.signedIn();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The same date is used for the goods receipt, the adjustment and both ends of the
        // download range, so the download picks up the adjustment made in this test.
        String location = db.getLoginDetails().get("LOCATION_ID"), today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        GRN grn = new GRN(); // 15 and 20 received first
        grn.grnDate = today;
        grn.grnType = "1";
        grn.paymentMethod = "Cash";
        GRNItem tea = new GRNItem(), bun = new GRNItem();
        tea.productCode = "SA-TEA";
        tea.quantity = 15;
        bun.productCode = "SA-BUN";
        bun.quantity = 20;
        // ids[0] receives the GRN id and ids[1] the adjustment id, each set by its job's success
        // callback.
        String[] ids = {null, null};
        new AddShopStock(activity, location, List.of(tea, bun), grn, TestShop.APP_KEY, TestShop.CASHIER, "T-SA1") {
            @Override
            public void success(String message, String grnID) {
                ids[0] = grnID;
            }
        }.execute();
        // The goods must be in before the adjustment, since the rows expect 15 and 20 in hand
        // before it.
        await(() -> ids[0] != null);
        StockAdjustment damage = new StockAdjustment(); // CreateSA's save: Green Tea 3 and Sweet Bun 5 reduced
        damage.typeId = Utility.stockReduce;
        damage.date = today;
        damage.supplier = new Supplier();
        List<StockAdjustmentItem> lines = new ArrayList<>();
        // Each triple is a product code, a quantity and a cost as strings, parsed into the fields
        // noted beside the assignments.
        for (String[] line : new String[][]{{"SA-TEA", "3", "0.67"}, {"SA-BUN", "5", "0.40"}}) {
            StockAdjustmentItem item = new StockAdjustmentItem();
            item.productCode = line[0];
            item.newUnitCost = Double.parseDouble(line[1]); // the quantity, as CreateSA keeps it
            item.adjustQty = Double.parseDouble(line[2]); // the cost
            lines.add(item);
        }
        new UploadShopStockAdjustment(activity, location, lines, damage, TestShop.APP_KEY, TestShop.CASHIER, "T-SA2") {
            @Override
            public void success(String description, String id) {
                ids[1] = id;
            }
        }.execute();
        // The adjustment id returned here is what getSABySaId looks up after the download.
        await(() -> ids[1] != null);
        boolean[] downloaded = {false};
        new DownloadShopStockAdjustment(activity, TestShop.APP_KEY, location, 1, today, today) {
            @Override
            public void finishDownload() {
                downloaded[0] = true;
            }
        }.execute();
        await(() -> downloaded[0]);

        ViewStockAjustment view = new ViewStockAjustment(db.getSABySaId(ids[1]), 0); // CreateSA's finishDownload opens it
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, view).commitNow();
        // Rows are created and bound one by one through the adapter, so every item is read whether
        // or not the RecyclerView has laid it out.
        RecyclerView rows = view.getView().findViewById(R.id.rv_sa_item);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, 0);
            rows.getAdapter().bindViewHolder(row, i);
            shown.add(text(row.itemView, R.id.current_qty) + " | " + text(row.itemView, R.id.new_qty) + " | " + text(row.itemView, R.id.cost));
        }
        // Each row shows the quantity in hand before, the quantity adjusted and the quantity in
        // hand after, to three decimals: 15 - 3 = 12 and 20 - 5 = 15.
        assertEquals(List.of("15.000 | 3.000 | 12.000", "20.000 | 5.000 | 15.000"), shown);
        // The total adjusted is 3 + 5 = 8.
        assertEquals("8.000", text(view.getView(), R.id.txt_adjust_qty));
    }

    /**
     * A missing id, or a view that is not a TextView, makes this throw and fail the test.
     */
    private static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Polls at most 100 times at 50 ms, idling the main looper between checks, so it waits about 5
     * seconds before the final assert fails.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, done.getAsBoolean());
    }
}
