/*
 * Saves one cash sale, then clears with "6" and checks that the sales tables are empty while the
 * product stays. It then clears with "2" and checks that products are gone but the single login
 * row, its key and its licence remain. count reads row counts through DatabaseManager directly.
 */
package com.norvenex.fragments.extra;

import static org.junit.Assert.assertEquals;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.norvenex.TestShop;
import com.norvenex.models.PaymentMethod;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Clearing records ("6" the sales, "2" everything) empties the shop's data but keeps its login and licence. */
@RunWith(RobolectricTestRunner.class)
public class ClearRecordsTest {

    @Test
    public void clearingKeepsTheLoginAndLicence() throws Exception {
        DataBase db = TestShop.signedIn();
        TestShop.addProduct(db, "P1", "Tea", 10.00);
        TestShop.tap("P1", 1);
        TestShop.pay(db, PaymentMethod.cashPayment);

        db.clearAllRecords("6", TestShop.context());
        assertEquals(0, count("Invoice"));
        assertEquals(0, count("PaymentMethod"));
        // Clearing with "6" leaves the product added above.
        assertEquals(1, count("Product"));

        db.clearAllRecords("2", TestShop.context());
        assertEquals(0, count("Product"));
        assertEquals(1, count("login"));
        assertEquals(TestShop.APP_KEY, db.getLoginDetails().get("APP_ID"));
        assertEquals("PREMIUM", db.getLoginDetails().get("LOGIN_LICENCE"));
    }

    private static long count(String table) {
        // openDatabase is paired with closeDatabase in the finally block, so the manager is
        // released even if the count throws.
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
            return DatabaseUtils.queryNumEntries(db, table);
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }
}
