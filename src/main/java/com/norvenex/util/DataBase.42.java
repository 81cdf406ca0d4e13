package com.norvenex.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.norvenex.adapter.MenuList;
import com.norvenex.adapter.PaymentAdapter;
import com.norvenex.adapter.PaymentOption;
import com.norvenex.fragments.modelClass.ManageQueue;
import com.norvenex.job.StockAdjustmentConfirm;
import com.norvenex.models.PaymentOptionModel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Local SQLite access for menu visibility, stock adjustments, payment options and the queue.
 * Methods that take no SQLiteDatabase open and close through DatabaseManager around each call; the
 * overloads that take one only use the handle they are given.
 */
public class DataBase extends SQLiteOpenHelper {

    /**
     * Works on the handle it is passed, such as one in the middle of table creation, and neither
     * opens nor closes it.
     */
    public void addMenuListData(SQLiteDatabase database) {
        Log.i("Save DB", "Menu List Data Save\n");
        String table = "MenuItem";
        List<MenuList> MenuItems = new ArrayList<MenuList>();
        MenuItems.add(new MenuList("Sales", "other_charges_si", 2));
        MenuItems.add(new MenuList("Sales", "pro_credit_note_cash_refund_si", 2));
        MenuItems.add(new MenuList("Sales", "sales_cancel_creditnote", 2));
        MenuItems.add(new MenuList("Sales", "more_option", 2));
        MenuItems.add(new MenuList("Sales", "sales_past_invoices", 2));
        MenuItems.add(new MenuList("Sales", "payment_method", 2));
        MenuItems.add(new MenuList("Sales", "title_cash_si", 0));
        MenuItems.add(new MenuList("Sales", "kot_note_si", 0));
        MenuItems.add(new MenuList("Sales", "customer_credit_setl_si", 0));
        MenuItems.add(new MenuList("Sales", "manage_table_si", 0));
        MenuItems.add(new MenuList("Sales", "currency_in_bill_si", 0));
        MenuItems.add(new MenuList("Sales", "manage_employee_si", 0));
        MenuItems.add(new MenuList("Sales", "print_inv_order_type_si", 0));
        MenuItems.add(new MenuList("Sales", "cancel_credit_setl_si", 0));
        MenuItems.add(new MenuList("Product", "creat_products", 2));
        MenuItems.add(new MenuList("Product", "category_view_si", 2));
        MenuItems.add(new MenuList("Product", "more_option", 2));
        MenuItems.add(new MenuList("Product", "addons_info_si", 0));
        MenuItems.add(new MenuList("Product", "rm_title_si", 0));
        MenuItems.add(new MenuList("Product", "manage_tax_si", 0));
        MenuItems.add(new MenuList("Product", "grn_print_si", 0));
        MenuItems.add(new MenuList("Product", "adjustment_grn_si", 0));
        MenuItems.add(new MenuList("Product", "delete_past_grn_si", 0));
        MenuItems.add(new MenuList("Product", "view_stock_si", 0));
        MenuItems.add(new MenuList("Product", "grn_wise_stock_si", 0));
        MenuItems.add(new MenuList("Product", "return_stock_si", 0));
        MenuItems.add(new MenuList("Product", "return_view_si", 0));
        MenuItems.add(new MenuList("Product", "stock_transfer_si", 0));
        MenuItems.add(new MenuList("Product", "cancel_past_st_transfer_si", 0));
        MenuItems.add(new MenuList("Product", "sup_title", 0));
        MenuItems.add(new MenuList("Product", "unit_measurement_si", 0));
        MenuItems.add(new MenuList("Reports", "past_invoices_si", 2));
        MenuItems.add(new MenuList("Reports", "item_sales_si", 2));
        MenuItems.add(new MenuList("Reports", "daily_sales_si", 2));
        MenuItems.add(new MenuList("Reports", "category_report", 2));
        MenuItems.add(new MenuList("Reports", "cashier_daily_sales_si", 2));
        MenuItems.add(new MenuList("Reports", "cash_return_si", 2));
        MenuItems.add(new MenuList("Reports", "report_cr_si", 2));
        MenuItems.add(new MenuList("Reports", "more_option_report", 2));
        MenuItems.add(new MenuList("Reports", "past_invoices_delete_si", 0));
        MenuItems.add(new MenuList("Reports", "past_grn_si", 0));
        MenuItems.add(new MenuList("Reports", "check_daily_stock_movement_si", 0));
        MenuItems.add(new MenuList("Reports", "return_report_si", 0));
        MenuItems.add(new MenuList("Reports", "stock_movement_si", 0));
        MenuItems.add(new MenuList("Reports", "past_st_si", 0));
        MenuItems.add(new MenuList("Reports", "report_credit_settlement", 0));
        MenuItems.add(new MenuList("Reports", "report_day_end_si", 0));
        MenuItems.add(new MenuList("Reports", "report_cash_si", 0));
        MenuItems.add(new MenuList("Reports", "report_kot", 0));
        MenuItems.add(new MenuList("Reports", "pro_table_sales_si", 0));
        MenuItems.add(new MenuList("Reports", "supplier_report_si", 0));
        MenuItems.add(new MenuList("Reports", "report_user_acces", 0));

        // An exception stops the loop, and rows already inserted stay. SQLiteDatabase.insert
        // reports a constraint failure by returning -1 rather than throwing, so such rows are
        // skipped quietly.
        try {
            for (int index = 0; index < MenuItems.size(); index++) {
                ContentValues menuName = new ContentValues();
                menuName.put("category", MenuItems.get(index).getCategory());
                menuName.put("menu_name", MenuItems.get(index).getMenuName());
                menuName.put("status", MenuItems.get(index).isStatus());
                database.insert(table, null, menuName);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Inserts one row on the handle it is given; the handle is not closed here.
     */
    public void addMenuListData(SQLiteDatabase database, String category, String menu, int status) {
        String table = "MenuItem";

        ContentValues menuName = new ContentValues();
        menuName.put("category", category);
        menuName.put("menu_name", menu);
        menuName.put("status", status);
        database.insert(table, null, menuName);

    }

    public void updateMenuListData(String category, String menu, Integer status) {
        String[] whereArgs = new String[]{category, menu};
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("status", status);
        // Both category and menu_name must match; with no match nothing changes.
        database.update("MenuItem", values, "category=? AND menu_name=?", whereArgs);
        DatabaseManager.getInstance(this).closeDatabase();

    }

    public List<MenuList> getMenuListData(String category, Integer status) {

        List<MenuList> MenuItems = new ArrayList<MenuList>();
        // The category is escaped; status is an Integer spliced in as a number, so it must not be
        // null. Rows whose status equals it are dropped, and the names in the NOT IN list are
        // always left out, whatever their status.
        String qry = "SELECT * FROM MenuItem WHERE category = " + DatabaseUtils.sqlEscapeString(category) + " AND "
                + "status" + "!= " + status + " AND menu_name NOT IN ('addons_info_si','manage_tax_si'," +
                "'grn_wise_stock_si','sup_title','rm_title_si','unit_measurement_si')";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(qry, null);
        // The count is checked before do/while, so an empty result gives an empty list.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String categoryName = cursor.getString(cursor.getColumnIndex("category"));
                String name = cursor.getString(cursor.getColumnIndex("menu_name"));
                Integer st = cursor.getInt(cursor.getColumnIndex("status"));
                MenuItems.add(new MenuList(categoryName, name, st));
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return MenuItems;
    }

    public void insertStockAdjustment(Integer request_id, Integer unique_id, Integer stock_available, String productIds) {
        // Local time in a fixed English locale, so create_date keeps the same digits and text on
        // every device.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.ENGLISH);
        String created_at = dateFormat.format(new Date());
        String table = "Stock_adjustment";
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        ContentValues menuName = new ContentValues();
        menuName.put("request_id", request_id);
        menuName.put("unique_id", unique_id);
        menuName.put("stock_available", stock_available);
        menuName.put("create_date", created_at);
        // New adjustments always start with status 0 and confirm 0; updateStockAdjustment moves
        // them on.
        menuName.put("status", 0);
        menuName.put("confirm", 0);
        menuName.put("productsIDs", productIds);
        database.insert(table, null, menuName);

    }

    public void updateStockAdjustment(Integer request_id, Integer status, Integer confirm, String productIds) {
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();

        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("productsIDs", productIds);
        values.put("confirm", confirm);
        // request_id is spliced in as a number. Every row with that request_id is updated, not
        // just the newest.
        database.update("Stock_adjustment", values, "request_id = " + request_id, null);
        DatabaseManager.getInstance(this).closeDatabase();

    }

    public List<StockAdjustmentConfirm> getStackAdjustmentStatus() {

        List<StockAdjustmentConfirm> stockAdjustmentConfirm = new ArrayList<StockAdjustmentConfirm>();
        // Yields at most one entry, the row with the highest Id and confirm 4, or an empty list.
        String qry = "SELECT * FROM Stock_adjustment Where confirm = 4 ORDER BY Id DESC LIMIT 1 ";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(qry, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            int request_id = cursor.getInt(cursor.getColumnIndex("request_id"));
            int unique_id = cursor.getInt(cursor.getColumnIndex("unique_id"));
            String productIds = cursor.getString(cursor.getColumnIndex("productsIDs"));
            int confirm = cursor.getInt(cursor.getColumnIndex("confirm"));
            stockAdjustmentConfirm.add(new StockAdjustmentConfirm(request_id, unique_id, confirm, productIds));
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return stockAdjustmentConfirm;
    }

    public void addPaymentList(SQLiteDatabase database) {
        Log.i("Save DB", "payment List Data Save\n");
        String table = "paymentOption";
        List<PaymentOption> PaymentItems = new ArrayList<PaymentOption>();
        PaymentItems.add(new PaymentOption("Cash", 4, 1, 1));
        PaymentItems.add(new PaymentOption("Card", 4, 1, 1));
        PaymentItems.add(new PaymentOption("Cheque", 2, 1, 0));
        PaymentItems.add(new PaymentOption("Credit", 2, 1, 1));
        PaymentItems.add(new PaymentOption("Credit Note", 3, 1, 0));
        PaymentItems.add(new PaymentOption("Points", 3, 1, 0));
        PaymentItems.add(new PaymentOption("Staff", 3, 1, 0));

        try {
            for (int index = 0; index < PaymentItems.size(); index++) {
                ContentValues paymentItems = new ContentValues();
                paymentItems.put("paymentMethod", PaymentItems.get(index).getPaymentName());
                paymentItems.put("status", PaymentItems.get(index).getStatus());
                paymentItems.put("is_backup", PaymentItems.get(index).getBackup());
                // isEnable is read as a field, whereas the other values come from getters.
                paymentItems.put("isEnable", PaymentItems.get(index).isEnable);
                // replace instead of insert: running this again swaps any row that hits a unique
                // constraint, so the seed list does not pile up duplicates.
                long rowId = database.replace(table, null, paymentItems);
                System.out.println("__addPaymentList__ "+rowId);
            }
        } catch (Exception e) {
            e.getStackTrace();
            System.out.println("__addPaymentList__ E "+e.toString());
        }
    }

    public List<PaymentOption> getPaymentMethodsListForUpload() {

        List<PaymentOption> paymentOption = new ArrayList<PaymentOption>();
        // Only rows whose is_backup is 0 are returned.
        String qry = "SELECT * FROM paymentOption WHERE " + "is_backup" + "= 0";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(qry, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Integer payCode = cursor.getInt(cursor.getColumnIndex("payCode"));
                String paymentMethod = cursor.getString(cursor.getColumnIndex("paymentMethod"));
                Integer status = cursor.getInt(cursor.getColumnIndex("status"));
                Integer is_backup = cursor.getInt(cursor.getColumnIndex("is_backup"));
                String date_time = cursor.getString(cursor.getColumnIndex("date_time"));
                String CreateUser = cursor.getString(cursor.getColumnIndex("CreateUser"));
                Integer deleteFlag = cursor.getInt(cursor.getColumnIndex("delete_flag"));
                paymentOption.add(new PaymentOption(payCode, paymentMethod, status, is_backup,
                        deleteFlag, date_time, CreateUser));
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return paymentOption;
    }

    //Payment
    private ArrayList<PaymentAdapter> getPaymentMethodListSimple(String paymentOptionQuery) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(paymentOptionQuery, null);
        ArrayList<PaymentAdapter> paymentOption = new ArrayList<PaymentAdapter>();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                paymentOption.add(getPaymentMethodObjSimple(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return paymentOption;
    }

    private PaymentAdapter getPaymentMethodObjSimple(Cursor cursor){
        PaymentAdapter paymentAdapter = new PaymentAdapter();
        paymentAdapter.type = cursor.getString(cursor.getColumnIndex("paymentMethod"));
        paymentAdapter.cashDrawerEnable = cursor.getInt(cursor.getColumnIndex("cash_drawer_enable"));
        return paymentAdapter;
    }

    public List<String> getPaymentMethods(String payOption) {
        String paymentOptionQuery;
        List<String> paymentOption = new ArrayList<String>();
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        // The order lookup reuses this handle before the main query runs on it.
        String orderQry = getPaymentMethodsOrder(db);
        System.out.println("___getPaymentMethodsOrder___ "+orderQry);
        if (orderQry.equals("")) {
            // payOption is spliced in unquoted as a column name, so it must be a paymentOption
            // column such as a flag column, never user text. Only rows with isEnable = 1 and that
            // column = 1 are returned.
            paymentOptionQuery = "SELECT * FROM paymentOption WHERE isEnable = 1 AND " + payOption + " = 1";
        } else {
            paymentOptionQuery = "SELECT * FROM paymentOption WHERE isEnable = 1 AND " + payOption + " = 1 " + orderQry;
        }
        System.out.println("___getPaymentMethodsForPayment___ "+paymentOptionQuery);
        Cursor cursor = db.rawQuery(paymentOptionQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                paymentOption.add(cursor.getString(cursor.getColumnIndex("paymentMethod")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return paymentOption;
    }

    public PaymentOptionModel getPaymentOptionCashDetails(String paymentMethod) {
        // The method name is escaped because it is compared as a value, unlike payOption in the
        // list queries.
        String paymentQuery = "SELECT * FROM paymentOption WHERE isEnable = 1 AND paymentMethod = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(paymentMethod));
        return getPaymentOptionSimple(paymentQuery);
    }

    public List<PaymentOptionModel> getDefaultSurchargeValues() {
        // Rows are returned whatever their isEnable value; only a surcharge above zero counts.
        String paymentQuery = "SELECT * FROM paymentOption WHERE surcharge_value > 0";
        return getPaymentOptionListSimple(paymentQuery);
    }

    public List<PaymentOptionModel> getPaymentOptionList(String payOption) {
        String paymentOptionQuery;
        // This handle serves the order lookup only; getPaymentOptionListSimple opens and closes
        // its own, and this one is closed after the list is built.
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String orderQry = getPaymentMethodsOrder(db);
        if (orderQry.equals("")) {
            paymentOptionQuery = "SELECT * FROM paymentOption WHERE isEnable = 1 AND " + payOption + " = 1";
        } else {
            paymentOptionQuery = "SELECT * FROM paymentOption WHERE isEnable = 1 AND " + payOption + " = 1 " + orderQry;
        }
        List<PaymentOptionModel> paymentOption = getPaymentOptionListSimple(paymentOptionQuery);

        DatabaseManager.getInstance(this).closeDatabase();
        return paymentOption;
    }

    //Payment Method list
    private List<PaymentOptionModel> getPaymentOptionListSimple(String paymentOptionQuery) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(paymentOptionQuery, null);
        List<PaymentOptionModel> paymentOption = new ArrayList<PaymentOptionModel>();
        if (cursor.getCount() > 0) {
            // On a fresh cursor, moveToNext lands on the first row just as moveToFirst would.
            cursor.moveToNext();
            do {
                // This is the Cursor overload, which maps the current row; the String overload
                // would run a new query.
                paymentOption.add(getPaymentOptionCashDetails(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return paymentOption;
    }

    public PaymentOptionModel getPaymentOptionSimple(String paymentQuery) {
        // With no matching row the caller gets this blank model, never null.
        PaymentOptionModel paymentOptionModel = new PaymentOptionModel();
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(paymentQuery, null);
        if (cursor.getCount() > 0) {
            // Only the first matching row is used; later matches are ignored.
            cursor.moveToFirst();
            paymentOptionModel = getPaymentOptionCashDetails(cursor);
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return paymentOptionModel;
    }

    /**
     * Maps the cursor's current row and does not move it. Every column named here must exist in
     * the queried table, because getColumnIndex returns -1 for a missing column and the getter
     * then throws.
     */
    public PaymentOptionModel getPaymentOptionCashDetails(Cursor cursor) {
        PaymentOptionModel paymentOptionModel = new PaymentOptionModel();
        paymentOptionModel.setPayCode(cursor.getInt(cursor.getColumnIndex("payCode")));
        paymentOptionModel.setPaymentMethod(cursor.getString(cursor.getColumnIndex("paymentMethod")));
        paymentOptionModel.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        paymentOptionModel.setIsBackUp(cursor.getInt(cursor.getColumnIndex("is_backup")));
        paymentOptionModel.setDeleteFlag(cursor.getInt(cursor.getColumnIndex("delete_flag")));
        paymentOptionModel.setDateTime(cursor.getString(cursor.getColumnIndex("date_time")));
        paymentOptionModel.setCreateUser(cursor.getString(cursor.getColumnIndex("CreateUser")));
        paymentOptionModel.setIsFoc(cursor.getInt(cursor.getColumnIndex("is_foc")));
        paymentOptionModel.setIsEnable(cursor.getInt(cursor.getColumnIndex("isEnable")));
        paymentOptionModel.setIsSignature(cursor.getInt(cursor.getColumnIndex("is_signature")));
        paymentOptionModel.setLoyaltyEnable(cursor.getInt(cursor.getColumnIndex("loyalty_enable")));
        paymentOptionModel.setCashDrawerEnable(cursor.getInt(cursor.getColumnIndex("cash_drawer_enable")));
        paymentOptionModel.setInvoicingEnable(cursor.getInt(cursor.getColumnIndex("invoicing_enable")));
        paymentOptionModel.setInventoryEnable(cursor.getInt(cursor.getColumnIndex("inventory_enable")));
        paymentOptionModel.setSettlementEnable(cursor.getInt(cursor.getColumnIndex("settlement_enable")));
        paymentOptionModel.setSplitEnable(cursor.getInt(cursor.getColumnIndex("split_enable")));
        paymentOptionModel.setCashRoundingEnable(cursor.getInt(cursor.getColumnIndex("cash_rounding_enable")));
        paymentOptionModel.setCashRoundingIntervalId(cursor.getInt(cursor.getColumnIndex("cash_rounding_interval_id")));
        paymentOptionModel.setCashRoundingRuleId(cursor.getInt(cursor.getColumnIndex("cash_rounding_rule_id")));
        paymentOptionModel.setCashRoundingPaymentType(cursor.getString(cursor.getColumnIndex("rounding_payment_type")));
        paymentOptionModel.setSurchargeValue(cursor.getDouble(cursor.getColumnIndex("surcharge_value")));
        paymentOptionModel.setSurchargePaymentType(cursor.getString(cursor.getColumnIndex("surcharge_payment_type")));
        return paymentOptionModel;
    }

    // Builds an ORDER BY clause that sorts payment methods in the stored (or default) order
    private String getPaymentMethodsOrder(SQLiteDatabase db) {

        // At most one order row is read; with none, a fixed default order is used instead.
        Cursor cursor = db.rawQuery("SELECT * FROM paymentMethodOrder LIMIT 1 ", null);
        String paymentOrderString = "";
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            paymentOrderString = cursor.getString(cursor.getColumnIndex("payment_method_order"));
        } else {
            paymentOrderString = "[\"Cash\",\"Card\",\"Credit\",\"Cheque\",\"Credit Note\",\"Points\",\"Staff\"]";
        }
        cursor.close();

        //parse the JSON array of method names
        List<String> orderList = Utility.convertJsonArrayToList(paymentOrderString);
        StringBuilder sbOrderQry = new StringBuilder();
        if (orderList.size() > 0) {
            // Each term "paymentMethod = 'X' DESC" is 1 for the matching row and 0 for the rest,
            // so DESC puts that method first. The terms chain in list order: for ["Cash","Card"],
            // Cash sorts first, then Card, then every method not in the list, in no fixed order.
            sbOrderQry.append("ORDER BY ");
            String ar = "";
            for (String s : orderList) {
                sbOrderQry.append(ar);
                sbOrderQry.append("paymentMethod = ");
                // Names are escaped because they come from stored JSON rather than a fixed list.
                sbOrderQry.append(DatabaseUtils.sqlEscapeString(s));
                sbOrderQry.append(" DESC ");
                ar = ",";
            }
        }
        // Returns "" when the parsed list is empty; callers check for that and leave off the ORDER
        // BY.
        return sbOrderQry.toString();
    }

    public List<String> getPaymentMethodsList() {
        List<String> paymentOption = new ArrayList<String>();
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM paymentOption", null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String paymentMethodName = cursor.getString(cursor.getColumnIndex("paymentMethod"));
                // The stored name stays "Card"; only the returned label becomes "Credit Card", so
                // it cannot be fed back into queries that match paymentMethod.
                if (paymentMethodName.equals("Card")) {
                    paymentMethodName = "Credit Card";
                }
                paymentOption.add(paymentMethodName);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return paymentOption;
    }

    public void updateQueueManagement(int id, int targetId,int status) {
        Log.i("confrimQ", "updateQueueList-----22---Id :"+id+" targetId "+targetId+" :status "+status);
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("queueId", targetId);
        // Sets both status and queueId on the row with this id, moving the ticket to targetId.
        database.update("QueueManagement", values, "id ='" + id + "'", null);
        DatabaseManager.getInstance(this).closeDatabase();

    }

    public void updateQueueManagement(String invoiceNo, int status) {
        Log.i("confrimQ", "updateQueueList-----33---invoiceNo :"+invoiceNo+" :status "+status);
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("status", status);
        // Updates every queue row with this invoice number, not just one.
        database.update("QueueManagement", values, "invoiceNo =" + DatabaseUtils.sqlEscapeString(String.valueOf(invoiceNo)), null);
        DatabaseManager.getInstance(this).closeDatabase();

    }

    public List<ManageQueue> getQueueList(int statusPendingTk,int statusServingTk,String date) {

        List<ManageQueue> queueManagementItems = new ArrayList<ManageQueue>();
        // The date must equal the stored text exactly, because no date parsing is done. Only the
        // two given statuses are kept, newest orderId first.
        String qry = "SELECT * FROM QueueManagement WHERE date = "+DatabaseUtils.sqlEscapeString(String.valueOf(date))+" AND status IN("+statusPendingTk+","+statusServingTk+") ORDER BY orderId DESC , date";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(qry, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                int orderId = cursor.getInt(cursor.getColumnIndex("orderId"));
                String invoiceNo = cursor.getString(cursor.getColumnIndex("invoiceNo"));
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                int queueId = cursor.getInt(cursor.getColumnIndex("queueId"));
                int qId = cursor.getInt(cursor.getColumnIndex("id"));
                int isBackup = cursor.getInt(cursor.getColumnIndex("isBackup"));

                // The row's own date is not read back; the date argument is stored instead, which
                // is the same value given the WHERE clause.
                ManageQueue manageQueue = new ManageQueue(qId,orderId, invoiceNo, queueId, date, status);
                manageQueue.setIsBackup(isBackup);
                queueManagementItems.add(manageQueue);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return queueManagementItems;
    }


    public boolean getQueueListHasData(int statusPendingTk,int statusServingTk,String date) {
        // Uses the same filter as getQueueList but only checks whether any row matches; the ORDER
        // BY has no effect on the result.
        String qry = "SELECT * FROM QueueManagement WHERE date = "+DatabaseUtils.sqlEscapeString(String.valueOf(date))+" AND status IN("+statusPendingTk+","+statusServingTk+") ORDER BY orderId DESC  ";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(qry, null);
        boolean hasData = cursor.getCount() > 0;
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return hasData;
    }
}
