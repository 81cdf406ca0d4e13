package com.norvenex.util;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.norvenex.models.Customer1;
import com.norvenex.models.ItemTax;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.OrderDestination;
import com.norvenex.models.SingletonReceipt;
import com.norvenex.models.User;
import java.util.ArrayList;
import java.util.List;

public class DataBase2 {

    /**
     * Builds one entry per non-advance-layout table, optionally limited to one table type. Each
     * entry carries its open bills and the count of pending e-commerce orders. An empty tableCode
     * means all types, and an empty keyWord means no text filter.
     */
    public static List<OrderDestination> getReservationList(String tableCode, String keyWord) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        List<OrderDestination> reservationList = new ArrayList<>(); // Initialize the list here
        String keyWordQuery = "";

        // The keyword is upper-cased and wrapped in % so it matches anywhere in the invoice number
        // or table name. KotNumber is compared without UPPER. sqlEscapeString adds the quotes, so
        // none are written around it.
        if (keyWord.length() > 0) {
            keyWordQuery = " WHERE "
                    + "UPPER(KotTemp.MainInvoiceNumber ) LIKE " + (DatabaseUtils.sqlEscapeString("%" + keyWord.toUpperCase() + "%"))
                    + " OR UPPER(A.reservation_name) LIKE " + (DatabaseUtils.sqlEscapeString("%" + keyWord.toUpperCase() + "%"))
                    + " OR KotTemp.KotNumber LIKE " + (DatabaseUtils.sqlEscapeString("%" + keyWord.toUpperCase() + "%")) + " ";
        }

        // A table with several SelectedReservation or KotTemp rows would repeat here, so GROUP BY
        // A.code keeps one row per table. The full bill list per table is read separately below.
        String query = "SELECT KotTemp.order_channel AS order_channel,"
                + " 1 AS dataTable,"
                + " A.*,"
                + "IFNULL(KotTemp.comment,'') AS billNote,"
                + "IFNULL(Customer.customer_id,'') AS customer_id, IFNULL(Customer.customer_name,'') AS fName,IFNULL(Customer.customer_lname,'') AS lName, "
                + "IFNULL(KotTemp.KotNumber,'') AS KotNumber, IFNULL(KotTemp.InvoiceTotal,0) AS InvoiceTotal FROM (SELECT OrderDestination.*,IFNULL(SelectedReservation.inv_no,'') AS invoiceNumber,"
                + "IFNULL(SelectedReservation.bill_type,'') AS bill_type FROM OrderDestination LEFT JOIN SelectedReservation ON OrderDestination.code = SelectedReservation.table_id WHERE is_advance_layout = 0 "
                + (tableCode.length() > 0 ? "AND  OrderDestination.type = " + DatabaseUtils.sqlEscapeString(tableCode) : "")
                + " ) AS A LEFT JOIN KotTemp ON A.invoiceNumber = KotTemp.MainInvoiceNumber LEFT JOIN Customer ON KotTemp.CustomerID = Customer.customer_id "
                + keyWordQuery
                + " GROUP BY A.code "
                + getReservationOrder(db, tableCode);

        Log.d("DataBase2", "_getReservationList_ " + query);
        Cursor resultSet = db.rawQuery(query, null);
        if (resultSet.getCount() > 0) {
            resultSet.moveToFirst();
            do {
                OrderDestination orderDestination = new OrderDestination();
                orderDestination.setInvNo(resultSet.getString(resultSet.getColumnIndexOrThrow("invoiceNumber")));
                orderDestination.setCode(resultSet.getString(resultSet.getColumnIndexOrThrow("code")));
                orderDestination.setDescription(resultSet.getString(resultSet.getColumnIndexOrThrow("description")));
                orderDestination.setTableName(resultSet.getString(resultSet.getColumnIndexOrThrow("reservation_name")));
                Log.d("DataBase2", "_getReservationList_ getInvNo = " + orderDestination.getInvNo());
                // invoiceNumber is '' from the IFNULL when the table has no SelectedReservation
                // row. Such tables get no open bill list.
                if (orderDestination.getInvNo().length() > 0) {
                    List<OpenBillReceipt> openBillReceiptsList = new ArrayList<>();

                    // Columns must keep the same count and order as queryCustomerOrder, because
                    // UNION ALL pairs columns by position, not by name.
                    String queryKOTTemp = "SELECT "
                            + "KotTemp.MainInvoiceNumber,KotTemp.receipt_name,KotTemp.comment,"
                            + " 1 AS dataTable, "
                            + "KotTemp.KotNumber AS KotNumber,"
                            + "KotTemp.InvoiceTotal AS InvoiceTotal,"
                            + "KotTemp.order_channel AS order_channel,"
                            + "Customer.customer_id AS customer_id,"
                            + "Customer.customer_name,"
                            + "Customer.customer_lname "
                            + "FROM KotTemp LEFT JOIN Customer ON KotTemp.CustomerID = Customer.customer_id WHERE KotTemp.MainInvoiceNumber IN (SELECT inv_no FROM SelectedReservation WHERE table_id = "
                            + DatabaseUtils.sqlEscapeString(orderDestination.getCode())
                            + " GROUP BY inv_no) GROUP BY KotTemp.MainInvoiceNumber "
                            + "ORDER BY KotTemp.id";

                    // Customer-order rows have no KOT number and use order_channel '-1'.
                    // receipt_name repeats the invoice number so both halves expose the same
                    // column set.
                    String queryCustomerOrder = "SELECT "
                            + "customerOrder.MainInvoiceNumber,customerOrder.MainInvoiceNumber AS receipt_name,customerOrder.comment,"
                            + " 3 AS dataTable, "
                            + "'' AS KotNumber,"
                            + "customerOrder.InvoiceTotal AS InvoiceTotal,"
                            + "'-1' AS order_channel,"
                            + "Customer.customer_id AS customer_id,"
                            + "Customer.customer_name,"
                            + "Customer.customer_lname "
                            + "FROM customerOrder LEFT JOIN Customer ON customerOrder.CustomerID = Customer.customer_id WHERE customerOrder.MainInvoiceNumber IN (SELECT inv_no FROM SelectedReservation WHERE table_id = "
                            + DatabaseUtils.sqlEscapeString(orderDestination.getCode())
                            + " GROUP BY inv_no) GROUP BY customerOrder.MainInvoiceNumber "
                            + "ORDER BY customerOrder.id";


                    // dataTable tags the source, 1 for KotTemp and 3 for customerOrder. Sorting on
                    // it lists all KOT bills before customer orders.
                    String orderQuery = "SELECT * FROM (" + queryKOTTemp + ") "
                            + " UNION ALL SELECT * FROM (" + queryCustomerOrder + ")"
                            + " ORDER BY dataTable";
                    Log.d("DataBase2", "_getReservationList_orderQuery " + orderQuery);
                    Log.d("DataBase2", "getReservationList_queryKOTTemp " + queryKOTTemp);
                    Cursor invoiceCursor = db.rawQuery(orderQuery, null);
                    if (invoiceCursor.getCount() > 0) {
                        invoiceCursor.moveToFirst();
                        do {
                            OpenBillReceipt receipt = new OpenBillReceipt();

                            String invoiceNumber = invoiceCursor.getString(invoiceCursor.getColumnIndexOrThrow("MainInvoiceNumber"));
                            receipt.setMainInvoiceNumber(invoiceNumber);
                            receipt.setBillNote(invoiceCursor.getString(invoiceCursor.getColumnIndexOrThrow("comment")));
                            receipt.setKotNumber(invoiceCursor.getString(invoiceCursor.getColumnIndexOrThrow("KotNumber")));
                            receipt.setReceiptTotal(invoiceCursor.getDouble(invoiceCursor.getColumnIndexOrThrow("InvoiceTotal")));
                            receipt.seteComChannelChannelCode(invoiceCursor.getString(invoiceCursor.getColumnIndexOrThrow("order_channel")));
                            receipt.setDataTable(invoiceCursor.getInt(invoiceCursor.getColumnIndexOrThrow("dataTable")));
                            receipt.setReceiptName(invoiceCursor.getString(invoiceCursor.getColumnIndexOrThrow("receipt_name")));
                            Customer1 customer = new Customer1();
                            customer.setCustomerId(invoiceCursor.getString(invoiceCursor.getColumnIndexOrThrow("customer_id")));
                            customer.setCustomerFirstName(invoiceCursor.getString(invoiceCursor.getColumnIndexOrThrow("customer_name")));
                            customer.setCustomerLastName(invoiceCursor.getString(invoiceCursor.getColumnIndexOrThrow("customer_lname")));
                            receipt.setCustomer(customer);
                            openBillReceiptsList.add(receipt);
                        } while (invoiceCursor.moveToNext());
                    }
                    invoiceCursor.close();
                    orderDestination.setOpenBillReceiptList(openBillReceiptsList);
                }
                // The inner query yields one row per pending system_unique_id, and the outer
                // SUM(1) counts those rows. For example, rows with ids a, a and b give 2. Orders
                // that already have an ECommerceOrderStatus row are not counted.
                String queryECommerceKotTemp = "SELECT SUM(1) AS count FROM (SELECT SUM(1) AS count FROM ECommerceKotTemp WHERE table_code = " + DatabaseUtils.sqlEscapeString(orderDestination.getCode())
                        + " AND system_unique_id NOT IN(SELECT system_unique_id FROM ECommerceOrderStatus)"
                        + " GROUP BY system_unique_id)";
                Log.d("DataBase2", "_getReservationList_queryECommerceKotTemp " + queryECommerceKotTemp);
                Cursor cursor = db.rawQuery(queryECommerceKotTemp, null);
                // An aggregate without GROUP BY always returns one row. With no pending orders SUM
                // gives NULL, which getInt reads as 0.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    orderDestination.setEcommercePendingOrdersCount(cursor.getInt(cursor.getColumnIndexOrThrow("count")));
                }
                cursor.close();
                reservationList.add(orderDestination);
            } while (resultSet.moveToNext());
        }
        resultSet.close();
        DatabaseManager.getInstance().closeDatabase();
        return reservationList;
    }

    /**
     * Lists tables that are free. These have no SelectedReservation row and are not among the
     * reservations selected on the current receipt. They can be narrowed by type and by a
     * case-sensitive name substring.
     */
    public static List<OrderDestination> getAvailableReservationList(String tableCode, String keyWord) {
        String tableCodeQuery = tableCode.length() > 0 ? " AND type = " + DatabaseUtils.sqlEscapeString(tableCode) : "";
        String keyWordQuery = keyWord.length() > 0 ? " AND OrderDestination.reservation_name LIKE " + DatabaseUtils.sqlEscapeString("%" + keyWord + "%") : "";

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor resultSet = db.rawQuery("SELECT OrderDestination.code, OrderDestination.description, OrderDestination.type, OrderDestination.isBackup, OrderDestination.isEnable, OrderDestination.date_time, OrderDestination.reservation_name FROM OrderDestination LEFT JOIN SelectedReservation ON OrderDestination.code = SelectedReservation.table_id WHERE SelectedReservation.id IS NULL AND is_advance_layout = 0 AND OrderDestination.code NOT IN (" + whereInBuilder(ReceiptDynamicData.getInstance().getSelectedReservation()) + ") " + tableCodeQuery + " " + keyWordQuery + " " + getReservationOrder(db, tableCode), null);
        DatabaseManager.getInstance().closeDatabase();
        return mapCategoryData(resultSet);
    }

    /**
     * Maps code, name, description, type and date_time for each row. It closes the cursor it is
     * given.
     */
    private static List<OrderDestination> mapCategoryData(Cursor resultSet) {
        List<OrderDestination> reservationList = new ArrayList<>();
        if (resultSet.getCount() > 0) {
            resultSet.moveToFirst();
            do {
                OrderDestination reservation = new OrderDestination();
                reservation.setCode(resultSet.getString(resultSet.getColumnIndexOrThrow("code")));
                reservation.setName(resultSet.getString(resultSet.getColumnIndexOrThrow("reservation_name")));
                reservation.setDescription(resultSet.getString(resultSet.getColumnIndexOrThrow("description")));
                reservation.setType(resultSet.getString(resultSet.getColumnIndexOrThrow("type")));
                reservation.setStart_time(resultSet.getString(resultSet.getColumnIndexOrThrow("date_time")));
                reservation.setTableName(resultSet.getString(resultSet.getColumnIndexOrThrow("reservation_name")));
                reservationList.add(reservation);
            } while (resultSet.moveToNext());
        }
        resultSet.close();
        DatabaseManager.getInstance().closeDatabase();
        return reservationList;
    }

    /**
     * The name is bound as a LIKE argument unchanged, so the caller must add any % wildcards.
     */
    public static List<OrderDestination> searchByName(String name) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        List<OrderDestination> orderDestinations = new ArrayList<>();
        Cursor resultSet = db.rawQuery("SELECT OrderDestination.code AS 'code', OrderDestination.reservation_name AS 'name' FROM OrderDestination WHERE reservation_name LIKE ?", new String[]{name});
        if (resultSet.getCount() > 0) {
            resultSet.moveToFirst();
            do {
                OrderDestination orderDestination = new OrderDestination();
                orderDestination.setCode(resultSet.getString(resultSet.getColumnIndexOrThrow("code")));
                orderDestination.setName(resultSet.getString(resultSet.getColumnIndexOrThrow("name")));
                orderDestinations.add(orderDestination);
            } while (resultSet.moveToNext());
        }
        resultSet.close();
        DatabaseManager.getInstance().closeDatabase();
        return orderDestinations;
    }

    /**
     * Returns only advance-layout tables that have an invoice attached. Each one carries a single
     * receipt holding that invoice's KotTemp total, or 0 when there is no KotTemp row.
     */
    public static List<OrderDestination> getReservedTableList() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        List<OrderDestination> reservedTableList = new ArrayList<>(); // Initialize the list here
        Log.d("DataBase2", "_getReservationList_ " + "SELECT A.*, IFNULL(kotTemp.InvoiceTotal,0) AS InvoiceTotal FROM (SELECT SelectedReservation.floor_id AS floor_id, OrderDestination.*,IFNULL(SelectedReservation.inv_no,'') AS invoiceNumber FROM OrderDestination LEFT JOIN SelectedReservation ON OrderDestination.code = SelectedReservation.table_id  WHERE OrderDestination.is_advance_layout = 1 ) AS A LEFT JOIN kotTemp ON A.invoiceNumber = kotTemp.MainInvoiceNumber LEFT JOIN Customer ON kotTemp.CustomerID = Customer.customer_id");
        Cursor resultSet = db.rawQuery("SELECT A.*, IFNULL(kotTemp.InvoiceTotal,0) AS InvoiceTotal FROM (SELECT SelectedReservation.floor_id AS floor_id, OrderDestination.*,IFNULL(SelectedReservation.inv_no,'') AS invoiceNumber FROM OrderDestination LEFT JOIN SelectedReservation ON OrderDestination.code = SelectedReservation.table_id  WHERE OrderDestination.is_advance_layout = 1 ) AS A LEFT JOIN kotTemp ON A.invoiceNumber = kotTemp.MainInvoiceNumber LEFT JOIN Customer ON kotTemp.CustomerID = Customer.customer_id", null);
        if (resultSet.getCount() > 0) {
            resultSet.moveToFirst();
            do {
                OrderDestination orderDestination = new OrderDestination();

                String invNo = resultSet.getString(resultSet.getColumnIndexOrThrow("invoiceNumber"));
                String code = resultSet.getString(resultSet.getColumnIndexOrThrow("code"));
                String floorID = resultSet.getString(resultSet.getColumnIndexOrThrow("floor_id"));
                double invoiceTotal = resultSet.getDouble(resultSet.getColumnIndexOrThrow("InvoiceTotal"));
                Log.d("DataBase2", "_getReservedTableList_ getInvNo = " + invNo);
                // Rows with an empty invoice number are tables with no selection and are skipped.
                if (invNo.length() > 0) {
                    OpenBillReceipt receipt = new OpenBillReceipt();
                    orderDestination.setCode(code);
                    orderDestination.setFloorID(floorID);

                    orderDestination.setInvNo(invNo);
                    receipt.setReceiptTotal(invoiceTotal);
                    List<OpenBillReceipt> openBillReceiptsList = new ArrayList<>();
                    openBillReceiptsList.add(receipt);
                    orderDestination.setOpenBillReceiptList(openBillReceiptsList);

                    reservedTableList.add(orderDestination);
                }

            } while (resultSet.moveToNext());
        }
        resultSet.close();
        DatabaseManager.getInstance().closeDatabase();
        return reservedTableList;
    }

    /**
     * Returns an ORDER BY clause built from the stored reservation_order JSON lists, or "" when
     * nothing is stored. The caller then keeps its natural order.
     */
    private static String getReservationOrder(SQLiteDatabase db, String tableGroupCode) {
        // An empty group code reads every group. Sorting by table_group_code makes the
        // concatenated list follow group order.
        Cursor resultSet = db.rawQuery("SELECT * FROM ReservationOrder " + (tableGroupCode.length() > 0 ? " WHERE table_group_code = " + DatabaseUtils.sqlEscapeString(tableGroupCode) : "") + " ORDER BY table_group_code ASC", null);
        ArrayList<String> reservationOrder = new ArrayList<>();
        if (resultSet.getCount() > 0) {
            resultSet.moveToFirst();
            do {
                reservationOrder.addAll(Utility.convertJsonArrayToList(resultSet.getString(resultSet.getColumnIndexOrThrow("reservation_order"))));
            } while (resultSet.moveToNext());
        }
        resultSet.close();
        // Each listed code is sorted to the top in the stored order
        StringBuilder orderQuery = new StringBuilder();
        if (reservationOrder.size() > 0) {
            orderQuery.append("ORDER BY ");
            String comma = "";
            for (String reservationCode : reservationOrder) {
                // "code = 'X' DESC" evaluates to 1 for the matching row, so that row sorts first,
                // and earlier terms take precedence. For example, the list [T3, T1] puts T3 first,
                // then T1, then the remaining codes in no set order.
                orderQuery.append(comma).append("code = ").append(DatabaseUtils.sqlEscapeString(reservationCode)).append(" DESC ");
                comma = ",";
            }
        }
        Log.d("DataBase2", "_getReservationOrder1_ " + orderQuery);
        return orderQuery.toString();
    }

    /**
     * Only enabled users are matched. The result is null when no row matches, and the first row is
     * used if several match.
     */
    public static User getUserByUserName(String userName) {
        String query = "SELECT * FROM SystemUser WHERE Is_Enable = 1 AND Username = " + DatabaseUtils.sqlEscapeString(userName);
        Log.d("DataBase2", "_getUserByUserName_ " + query);
        return getUserSimple(query);
    }

    public static List<User> getUserAllList() {
        return getUserListSimple("SELECT * FROM SystemUser WHERE Is_Enable = 1");
    }

    private static User getUserSimple(String query) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        User user = null;
        Cursor resultSet = db.rawQuery(query, null);
        if (resultSet.getCount() > 0) {
            resultSet.moveToFirst();
            user = getUser(resultSet);
        }
        resultSet.close();
        return user;
    }

    private static List<User> getUserListSimple(String query) {
        List<User> userList = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor resultSet = db.rawQuery(query, null);
        if (resultSet.getCount() > 0) {
            resultSet.moveToFirst();
            do {
                User user = getUser(resultSet);
                userList.add(user);
            } while (resultSet.moveToNext());
        }
        resultSet.close();
        return userList;
    }

    /**
     * Column lookups go through getColumnIndex, so this needs a cursor that includes every
     * SystemUser column read here.
     */
    private static User getUser(Cursor cursor) {
        User u = new User();
        u.setId(cursor.getInt(getColumnIndex(cursor, "id")));
        u.setName(cursor.getString(getColumnIndex(cursor, "Name")));
        u.setUserName(cursor.getString(getColumnIndex(cursor, "Username")));
        u.setUserType(cursor.getString(getColumnIndex(cursor, "User_type")));
        u.setPassword(cursor.getString(getColumnIndex(cursor, "Password")));
        u.setDiscountEnable(cursor.getInt(getColumnIndex(cursor, "Discount")));
        // An empty max_percentage means no percentage cap and is stored as 100. An empty max_value
        // means no value cap and becomes positive infinity. For example, '' becomes 100.0, and
        // '15' becomes 15.0.
        u.setMaxDiscountPercentage(cursor.getString(getColumnIndex(cursor, "max_percentage")).equals("") ? 100.0 : cursor.getDouble(getColumnIndex(cursor, "max_percentage")));
        u.setMaxDiscountValue(cursor.getString(getColumnIndex(cursor, "max_value")).equals("") ? Double.POSITIVE_INFINITY : cursor.getDouble(getColumnIndex(cursor, "max_value")));
        u.setUserEmail(cursor.getString(getColumnIndex(cursor, "email")));
        u.setPin(cursor.getString(getColumnIndex(cursor, "pin")));
        return u;
    }

    /**
     * Removes one cart line and everything keyed to it by originalLineNo: discounts, add-ons,
     * combo items and tax mapping. This prevents any of them from being left pointing at a deleted
     * line.
     */
    public static void deleteItem(String originalLineNumber) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String[] whereArgs = new String[]{String.valueOf(originalLineNumber)};
        db.delete("InvoiceTemp", "originalLineNo = ?", whereArgs);
        db.delete("InvoiceDiscountTemp", "originalLineNo = ?", whereArgs);
        db.delete("InvoiceItemAddonsTemp", "originalLineNo = ?", whereArgs);
        db.delete("SelectedTempComboItem", "originalLineNo = ?", whereArgs);
        db.delete("TaxLineNumberMap", "originalLineNo = ?", whereArgs);
        DatabaseManager.getInstance().closeDatabase();
    }

    public static void clearCart(Context context) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        clearCart(db, context);
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Resets the receipt state first and then applies the enabled default order type, so the
     * default overrides setDefault. The cart tables are emptied before addTaxTemp and
     * addFixedCharge run, so the taxes and charges those calls add are not deleted again.
     */
    private static void clearCart(SQLiteDatabase db, Context context) {
        ReceiptDynamicData.getInstance().setDefault();

        Cursor cursor = db.rawQuery("SELECT order_type_name FROM OrderType WHERE enable = 1 AND is_default = 1", null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            ReceiptDynamicData.getInstance().setOrderType(cursor.getString(getColumnIndex(cursor, "order_type_name")));
        }
        cursor.close();
        SingletonReceipt.getInstance().setReceipt(new OpenBillReceipt());
        db.delete("InvoiceTemp", null, null);
        db.delete("InvoiceDiscountTemp", null, null);
        db.delete("InvoiceItemAddonsTemp", null, null);
        db.delete("PaymentTemp", null, null);
        db.delete("SelectedTempComboItem", null, null);
        // Only TempDeleteData rows with isBackup = 1 are cleared. Other rows survive a cart clear.
        db.delete("TempDeleteData", "isBackup = 1", null);
        db.delete("TaxLineNumberMap", null, null);
        addTaxTemp(db);
        addFixedCharge(db);
    }

    /**
     * For taxMode 3, this returns every active tax in that mode that has a TaxTemp row, whatever
     * is in the cart. Other modes return only taxes linked to products now in InvoiceTemp and
     * matching isChargeORTax. The 'N/A' code is always excluded.
     */
    public static List<ItemTax> getCommonTaxList(int taxMode, int isChargeORTax) {
        List<ItemTax> itemTaxList = new ArrayList<>();

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String query;
        if (taxMode == 3) {
            query = "SELECT Tax.*,TaxTemp.status AS attached FROM Tax INNER JOIN TaxTemp ON Tax.taxCode = TaxTemp.taxCode WHERE Tax.status = 0 AND Tax.tax_mode = '" + taxMode + "' AND Tax.taxCode != " + DatabaseUtils.sqlEscapeString("N/A");
        } else {
            query = "SELECT Tax.*,TaxTemp.status AS attached FROM "
                    + "Tax INNER JOIN TaxTemp ON Tax.taxCode = TaxTemp.taxCode "
                    + "INNER JOIN ProductTax ON Tax.taxCode = ProductTax.Product_tax_code "
                    + "INNER JOIN InvoiceTemp ON ProductTax.product_code = InvoiceTemp.itemcode"
                    + " WHERE Tax.status = 0 AND Tax.tax_mode = '" + taxMode + "'"
                    + " AND Tax.taxCode != " + DatabaseUtils.sqlEscapeString("N/A")
                    + " AND is_charge = '" + isChargeORTax + "'"
                    + " GROUP BY Tax.taxCode";
        }
        Log.d("DataBase2", "_getCommonTaxList_ " + query);
        Cursor resultSet = db.rawQuery(query, null);
        if (resultSet.getCount() > 0) {
            resultSet.moveToFirst();
            do {
                ItemTax tax = new ItemTax();
                tax.setTaxCode(resultSet.getString(getColumnIndex(resultSet, "taxCode")));
                // An empty tax_name falls back to taxCode, so the name is never blank when a code
                // exists.
                tax.setTaxName(resultSet.getString(resultSet.getString(getColumnIndex(resultSet, "tax_name")).length() > 0 ? getColumnIndex(resultSet, "tax_name") : getColumnIndex(resultSet, "taxCode")));
                tax.setTaxPercentage(resultSet.getDouble(getColumnIndex(resultSet, "taxValue")));
                tax.setIsAttached(resultSet.getInt(getColumnIndex(resultSet, "attached")));
                tax.setTaxValueType(resultSet.getString(getColumnIndex(resultSet, "tax_value_type")));
                tax.setTaxMode(resultSet.getInt(getColumnIndex(resultSet, "tax_mode")));
                tax.setTaxApplyTime(resultSet.getInt(getColumnIndex(resultSet, "tax_after_add_other_tax")));
                tax.setIsChargeORTax(resultSet.getInt(getColumnIndex(resultSet, "is_charge")));
                tax.setIsTaxPriceChange(resultSet.getInt(getColumnIndex(resultSet, "is_tax_price_change")));
                itemTaxList.add(tax);
            } while (resultSet.moveToNext());
        }
        resultSet.close();
        DatabaseManager.getInstance().closeDatabase();
        return itemTaxList;
    }

}
