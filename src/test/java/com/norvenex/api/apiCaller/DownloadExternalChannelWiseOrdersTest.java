/*
 * Feeds a canned download reply straight into DownloadExternalChannelWiseOrders.onSuccess, with no
 * network call, and reads back the rows it writes to the local database. Each test builds a reply
 * whose record counts are zero except for one record type, so only that table receives a row. Each
 * test opens the database through DatabaseManager for its checks and closes it once afterwards.
 */
package com.norvenex.api.apiCaller;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvenex.TestShop;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The online-order download stores the orders' composite components and status history, which the online-order screens read. */
@RunWith(RobolectricTestRunner.class)
public class DownloadExternalChannelWiseOrdersTest {

    @Test
    public void statusHistoryIsStoredAsTheOrdersStatus() {
        DataBase db = TestShop.signedIn();
        // The reply carries exactly one status-history record, and its key_id is the signed-in
        // shop's app key.
        String reply = "{\"result\":{\"Status\":1,\"no_of_time_api_call_pending\":0,\"channelwise_order_records_count\":0,"
                + "\"channelwise_order_taxes_records_count\":0,\"channelwise_order_addons_records_count\":0,"
                + "\"channelwise_order_discounts_records_count\":0,\"channelwise_order_composites_records_count\":0,"
                + "\"channelwise_order_status_history_records_count\":1,\"channelwise_order_status_history_records\":["
                + "{\"server_table_id\":9,\"system_unique_id\":\"U1\",\"key_id\":\"" + TestShop.APP_KEY + "\",\"order_status\":\"1\","
                + "\"order_status_comment\":\"ok\",\"receipt_reference_number\":\"INV-1\",\"transaction_date_time\":\"2026-12-14 09:00:00\",\"pos_table_id\":\"4\"}]}}";
        // downloadFinish is overridden with an empty body, so the test does not depend on what the
        // callback does, and onSuccess is called directly with the reply text.
        new DownloadExternalChannelWiseOrders(TestShop.context(), db) {
            @Override
            public void downloadFinish(boolean success, int count) {
            }
        }.onSuccess(reply);

        SQLiteDatabase sql = DatabaseManager.getInstance().openDatabase();
        // The test reads the row back through the column names that the online-order screens
        // query.
        try (Cursor c = sql.rawQuery("SELECT system_unique_id, status, order_reference_number, isBackup FROM ECommerceOrderStatus", null)) {
            c.moveToFirst();
            // All five values are joined into one string so that a failure shows them together.
            // For example, order_status "1" is stored as status 1, receipt_reference_number INV-1
            // goes into order_reference_number, and isBackup is 1.
            assertEquals("1 U1 1 INV-1 1", c.getCount() + " " + c.getString(0) + " " + c.getInt(1) + " " + c.getString(2) + " " + c.getInt(3));
        }
        DatabaseManager.getInstance().closeDatabase();
    }

    @Test
    public void compositeComponentsAreStored() {
        DataBase db = TestShop.signedIn();
        String reply = "{\"result\":{\"Status\":1,\"no_of_time_api_call_pending\":0,\"channelwise_order_records_count\":0,"
                + "\"channelwise_order_taxes_records_count\":0,\"channelwise_order_addons_records_count\":0,"
                + "\"channelwise_order_discounts_records_count\":0,\"channelwise_order_composites_records_count\":1,"
                + "\"channelwise_order_composites_records\":[{\"server_table_id\":7,\"system_unique_id\":\"U1\",\"system_product_line_no\":\"1\","
                + "\"product_code\":\"C1\",\"product_qty\":\"2\",\"seperate_item_qty\":\"1\"}],"
                + "\"channelwise_order_status_history_records_count\":0}}";
        new DownloadExternalChannelWiseOrders(TestShop.context(), db) {
            @Override
            public void downloadFinish(boolean success, int count) {
            }
        }.onSuccess(reply);

        SQLiteDatabase sql = DatabaseManager.getInstance().openDatabase();
        try (Cursor c = sql.rawQuery("SELECT product_code, item_qty FROM ECommerceCompositeItemSale WHERE system_unique_id = 'U1'", null)) {
            c.moveToFirst();
            // product_qty arrives as the text "2" and is read back as the number 2.0 from
            // item_qty.
            assertEquals("1 C1 2.0", c.getCount() + " " + c.getString(0) + " " + c.getDouble(1));
        }
        DatabaseManager.getInstance().closeDatabase();
    }
}
