package com.norvenex.fragments.inventory;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvenex.TestShop;
import com.norvenex.adapter.GetProductAdapter;
import com.norvenex.database.ProductsDB;
import com.norvenex.models.PaymentMethod;
import com.norvenex.models.StockRecord;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job L: stock on hand (as the stock download stores a GRN's result) goes down with the cart and with each sale, at its average cost. */
@RunWith(RobolectricTestRunner.class)
public class StockTest {

    @Test
    public void saleAndCartTakeFromStockOnHand() throws Exception {
        DataBase db = TestShop.signedIn();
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
        stock.locationId = db.getLoginDetails().get("LOCATION_ID");
        stock.itemCode = "P1";
        stock.purchasedQty = 10000; // thousandths
        stock.inHandQty = 10000;
        stock.averageCost = "4.0";
        db.addStock(List.of(stock));
        assertEquals(10, ProductsDB.getProductByProductCode(TestShop.context(), "P1").getInHandQty(), 0.001);

        TestShop.tap("P1", 3);
        assertEquals(7, ProductsDB.getProductByProductCode(TestShop.context(), "P1").getInHandQty(), 0.001);
        String invoice = TestShop.pay(db, PaymentMethod.cashPayment);
        assertEquals(7, ProductsDB.getProductByProductCode(TestShop.context(), "P1").getInHandQty(), 0.001);

        SQLiteDatabase sql = DatabaseManager.getInstance().openDatabase();
        try (Cursor moved = sql.rawQuery("SELECT transaction_qty FROM StockTransaction WHERE item_code = 'P1' AND transaction_reference = ?", new String[]{invoice});
             Cursor sold = sql.rawQuery("SELECT ItemCost FROM Invoice WHERE MainInvoiceNumber = ?", new String[]{invoice})) {
            assertEquals(1, moved.getCount());
            moved.moveToFirst();
            assertEquals(3000, moved.getDouble(0), 0.001);
            sold.moveToFirst();
            assertEquals(4.0, sold.getDouble(0), 0.001); // cost of a stocked item is its stock's average cost
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }
}
