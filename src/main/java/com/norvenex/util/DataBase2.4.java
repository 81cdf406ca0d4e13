package com.norvenex.util;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.norvenex.models.Customer1;
import com.norvenex.models.Discount1;
import com.norvenex.models.Employe;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.PaymentMethod;
import com.norvenex.models.SelectedReservationModel;
import java.util.ArrayList;
import java.util.List;

public class DataBase2 {

    public static boolean hasKOTReceipts(String eComChannel, String cashier, String reservationName) {


        String notFetchedCashier = "";

        // "All" is the sentinel meaning no cashier filter. Any other value restricts rows to that
        // cashier.
        if (!cashier.equals("All")) {
            notFetchedCashier = " AND cashierName = " + DatabaseUtils.sqlEscapeString(cashier);
        }

        // An empty reservation name adds no filter. Otherwise only orders whose reserved table has
        // that reservation_name count.
        if (!reservationName.isEmpty()) {
            notFetchedCashier += "AND  OrderDestination.reservation_name = " + DatabaseUtils.sqlEscapeString(reservationName);
        }

        // The LEFT JOINs keep orders that have no reservation or destination row. The INNER JOIN
        // drops any KOT whose order_channel has no matching ECommerceOrderingChannels row.
        String query = "SELECT KotNumber FROM KotTemp K " +
                " LEFT JOIN SelectedReservation ON MainInvoiceNumber = SelectedReservation.inv_no" +
                " LEFT JOIN OrderDestination ON SelectedReservation.table_id = OrderDestination.code" +
                " INNER JOIN ECommerceOrderingChannels E ON K.order_channel = E.channel_code" +
                " WHERE hold_invoice_delete_flag = 0 AND is_complete_invoice = 0" +
                " AND channel_code = " + DatabaseUtils.sqlEscapeString(eComChannel) +
                " " + notFetchedCashier ;

        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = database.rawQuery(query, null);

        boolean should = false;

        // Only the existence of a row matters, so any count above zero means true.
        if (cursor.getCount() > 0) {
            should = true;
        }

        cursor.close();
        // Each openDatabase call is paired with one closeDatabase call on DatabaseManager before
        // returning.
        DatabaseManager.getInstance().closeDatabase();

        return should;
    }

    /************    >>>>>>>>>>>>   Customer Order   <<<<<<<<<<<<<<   ***********************/
    public static List<OpenBillReceipt> getAllCOList1(ArrayList<OpenBillReceipt> selectedOOList, String searchText) {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        String where;
        String limit = "";
        // An empty search lists every open customer order with no row limit. A non-empty search
        // matches name, phone, code or order numbers and is capped at 25 rows.
        if (!searchText.equals("")) {
            // quotes are doubled so the text stays inside the LIKE literals
            String escapedSearchText = searchText.replace("'", "''");
            where = "WHERE customer_order_delete_flag = 0 AND is_customer_order_complete = 0 AND (Customer.customer_name || \" \" || Customer.customer_lname LIKE '%"+escapedSearchText+"%' OR Customer.customer_name LIKE '%" + escapedSearchText + "%' OR Customer.customer_lname LIKE '%" + escapedSearchText + "%' OR Customer.phone LIKE '%" + escapedSearchText + "%' OR Customer.customer_code LIKE '%" + escapedSearchText + "%' OR customerOrder.MainInvoiceNumber LIKE '%"+escapedSearchText+"%' OR customerOrder.orderNumber LIKE '%"+escapedSearchText+"%' OR customerOrder.kot_no LIKE '%"+escapedSearchText+"%')";
            limit = "LIMIT 25";
        } else {
            where = "WHERE customer_order_delete_flag = 0 AND is_customer_order_complete = 0";
        }

        // Grouping by MainInvoiceNumber gives one row per order even though customerOrder holds
        // one row per line. The LEFT JOIN keeps orders whose customer row is missing.
        String query = "SELECT kot_no,CustomerID,InvoiceNumber,MainInvoiceNumber,cashierName,table_code,order_type,'" + OpenBillReceipt.BILL_TYPE_CO + "' AS bill_type, orderNumber, customer_order_type,license_key,originalLineNo, CustomerID, customerOrder.isBackup, date_time, create_by FROM customerOrder LEFT JOIN Customer ON customerOrder.CustomerID = Customer.customer_id "+where+" GROUP BY MainInvoiceNumber ORDER BY date_time DESC " +limit;
        Log.i("DataBase2","getAllCOList : "+query);
        List<OpenBillReceipt> list = DataBase2.getCOListSimple(database, query, selectedOOList);
        DatabaseManager.getInstance().closeDatabase();
        return list;
    }

    public static List<OpenBillReceipt> getAllCOList(ArrayList<OpenBillReceipt> selectedOOList) {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();

        // This is the same listing without the Customer join or any search, so the column names
        // need no table prefix.
        String query = "SELECT kot_no,CustomerID,InvoiceNumber,MainInvoiceNumber,cashierName,table_code,order_type,'" + OpenBillReceipt.BILL_TYPE_CO + "' AS bill_type, orderNumber, customer_order_type,license_key,originalLineNo, CustomerID, isBackup, date_time, create_by FROM customerOrder WHERE customer_order_delete_flag = 0 AND is_customer_order_complete = 0 GROUP BY MainInvoiceNumber ORDER BY date_time DESC";
        Log.i("DataBase2","getAllCOList : "+query);
        List<OpenBillReceipt> list = DataBase2.getCOListSimple(database, query, selectedOOList);
        DatabaseManager.getInstance().closeDatabase();
        return list;
    }

    public static List<OpenBillReceipt> getAllCOList(ArrayList<OpenBillReceipt> selectedOOList, String cashierName) {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();

        // The cashier name is escaped as a quoted SQL literal. Only that cashier's open, undeleted
        // orders are returned.
        String query = "SELECT kot_no,CustomerID,InvoiceNumber,MainInvoiceNumber,cashierName,table_code,order_type,'" + OpenBillReceipt.BILL_TYPE_CO + "' AS bill_type, orderNumber, customer_order_type,license_key,originalLineNo, CustomerID, isBackup, date_time, create_by FROM customerOrder WHERE cashierName = " + DatabaseUtils.sqlEscapeString(cashierName) + " AND  customer_order_delete_flag = 0 AND is_customer_order_complete = 0 GROUP BY MainInvoiceNumber ORDER BY date_time DESC";
        Log.i("DataBase2","getAllCOList : "+query);
        List<OpenBillReceipt> list = DataBase2.getCOListSimple(database, query, selectedOOList);
        DatabaseManager.getInstance().closeDatabase();
        return list;
    }
    /************    >>>>>>>>>>>>   Customer Order   <<<<<<<<<<<<<<   ***********************/


    private static OpenBillReceipt getKOTFullObj(SQLiteDatabase database, String query) {
        OpenBillReceipt confirmedOrder = new OpenBillReceipt();
        Cursor cursor = database.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            confirmedOrder = getKOTFullObj(database, cursor);
        }

        return confirmedOrder;
    }

    /**
     * Like getKOTFullObj, this returns an empty receipt when nothing matches and reads only the
     * first row.
     */
    private static OpenBillReceipt getCOFullObj(SQLiteDatabase database, String query) {
        OpenBillReceipt confirmedOrder = new OpenBillReceipt();
        Cursor cursor = database.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            confirmedOrder = getCOFullObj(database, cursor);
        }

        return confirmedOrder;
    }

    /******************** * KOT Simple Data Call  ****************/
    public static OpenBillReceipt getKOTObjSimple(SQLiteDatabase database, Cursor cursor) {
        OpenBillReceipt confirmedOrder = new OpenBillReceipt();

        String invoiceNumber = DataBase2.getString(cursor, "MainInvoiceNumber");
        confirmedOrder.setKotNumber(DataBase2.getString(cursor, "KotNumber"));
        confirmedOrder.setInvoiceNumber(DataBase2.getInt(cursor, "InvoiceNumber"));
        confirmedOrder.setMainInvoiceNumber(invoiceNumber);
        confirmedOrder.setCashier(DataBase2.getString(cursor, "cashierName"));

        String tableCodes = DataBase2.getString(cursor, "table_code");

        confirmedOrder.setTableCodes(tableCodes);
        // Table names are derived from the stored table codes, so both stay consistent with the
        // row.
        confirmedOrder.setTableNames(CommonMethod.getTableNamesFromCodes(tableCodes));
        confirmedOrder.setOrderType(DataBase2.getString(cursor, "order_type"));

        confirmedOrder.setBillType(DataBase2.getString(cursor, "bill_type"));
        confirmedOrder.setOriginalLicenseKey(DataBase2.getString(cursor, "license_key"));
        confirmedOrder.setReceiptName(DataBase2.getString(cursor, "receipt_name"));
        confirmedOrder.setDateTime(DataBase2.getString(cursor, "date_time"));
        confirmedOrder.setIsBackup(DataBase2.getInt(cursor, "isBackup"));

        confirmedOrder.setEComChannelWiseOrder(getInt(cursor,"is_channelwise_order"));
        confirmedOrder.setEComReferenceNumber(getString(cursor,"order_reference_number"));

        // Every receipt read from KotTemp is marked as a hold bill, whatever its bill_type column
        // holds.
        confirmedOrder.setReceiptType(Constant.BILL_TYPE_HOLD);

        Customer1 customer = getCustomerSimple(database, "SELECT * FROM Customer WHERE customer_id = " + DatabaseUtils.sqlEscapeString(DataBase2.getString(cursor, "CustomerID")));

        confirmedOrder.setCustomer(customer);

        return confirmedOrder;
    }

    /******************** * KOT Data Call  ****************/
    public static OpenBillReceipt getKOTFullObj(SQLiteDatabase database, Cursor cursor) {
        OpenBillReceipt confirmedOrder = new OpenBillReceipt();

        String invoiceNumber = getString(cursor, "MainInvoiceNumber");

        confirmedOrder.setKotNumber(getString(cursor, "KotNumber"));
        confirmedOrder.setInvoiceNumber(getInt(cursor, "InvoiceNumber"));
        confirmedOrder.setMainInvoiceNumber(invoiceNumber);
        confirmedOrder.setCashier(getString(cursor, "cashierName"));

        String tableCodes = getString(cursor, "table_code");
        confirmedOrder.setTableCodes(tableCodes);
        confirmedOrder.setTableNames(CommonMethod.getTableNamesFromCodes(tableCodes));

        confirmedOrder.setOrderType(getString(cursor, "order_type"));
        confirmedOrder.setBillType(getString(cursor, "bill_type"));
        confirmedOrder.setOriginalLicenseKey(getString(cursor, "license_key"));
        confirmedOrder.setReceiptName(getString(cursor, "receipt_name"));
        confirmedOrder.setDateTime(getString(cursor, "date_time"));
        confirmedOrder.setBillNote(getString(cursor, "comment"));
        confirmedOrder.setAssignEmployee(getString(cursor, "emp_id"));
        confirmedOrder.setReceiptType(Constant.BILL_TYPE_HOLD);
        confirmedOrder.setDataTable(DataBase2.getInt(cursor, "dataTable"));

        confirmedOrder.setEComChannelWiseOrder(getInt(cursor,"is_channelwise_order"));
        confirmedOrder.setEComSystemUniqueId(getString(cursor,"system_unique_id"));
        confirmedOrder.seteComChannelChannelCode(getString(cursor,"order_channel"));
        confirmedOrder.setEComReferenceNumber(getString(cursor,"order_reference_number"));
        confirmedOrder.setEComReferenceId(getString(cursor,"order_reference_id"));


        Customer1 customer = getCustomerSimple(database, "SELECT * FROM Customer WHERE customer_id = " + DatabaseUtils.sqlEscapeString(getString(cursor, "CustomerID")));
        confirmedOrder.setCustomer(customer);

        // The employee lookup is skipped when no emp_id is stored.
        if (!getString(cursor, "emp_id").isEmpty()){
            Employe employe = getEmployeeSimple(database, "SELECT * FROM employe WHERE emp_id = " + DatabaseUtils.sqlEscapeString(getString(cursor, "emp_id")));
            confirmedOrder.setEmployeeAssigned(employe);
        }

        // Only raw invoice discount records are loaded here, not other discount record types.
        String query = "SELECT * FROM InvoiceDiscount WHERE invoiceNumber = " + DatabaseUtils.sqlEscapeString(invoiceNumber) + " AND discount_record_type = " + Constant.DISCOUNT_RECORD_TYPE_RAW_INVOICE_DISCOUNT;
        Log.d("DataBase2", "_getAllReceipt_ " + query);
        List<Discount1> discountList = getDiscountListSimple(database, query);
        confirmedOrder.setDiscountList(discountList);

        // The LEFT JOIN keeps lines whose product was removed, with an empty name and measurement.
        // TypeNumber = 1 selects the item lines.
        String itemQuery = "SELECT K.id, IFNULL(P.product_name,'') AS product_name , K.stockID, K.itemcode, IFNULL(P.measurement,'') AS measurement, K.qty, K.ItemPrice,K.itemcost, K.is_kot AS kot_target, K.kot_note, K.item_remark, K.item_order, K.originalLineNo, K.is_channelwise_order,0 AS CreditNoteStatus FROM KotTemp K" +
                " LEFT JOIN Product P ON P.product_code = K.itemcode WHERE TypeNumber = 1 AND MainInvoiceNumber = " + DatabaseUtils.sqlEscapeString(invoiceNumber);
        Log.d("DataBase2", "_getAllReceipt_ " + itemQuery);

        query = "SELECT floor_id, id, inv_no, bill_type, table_id, start_time, end_time, location_id, license_key FROM SelectedReservation WHERE inv_no = " + DatabaseUtils.sqlEscapeString(invoiceNumber);
        Log.d("DataBase2", "_getAllReceipt_ " + query);
        List<SelectedReservationModel> reservationModelList = getReservationList(database, query, invoiceNumber);

        confirmedOrder.setSelectedReservationList(reservationModelList);
        confirmedOrder.setFixedCharges(getFixedCharge(database, invoiceNumber));
        confirmedOrder.setReceiptItemList(getItemListSimple(database, itemQuery, invoiceNumber));
        confirmedOrder.setReceiptShrinkItemList(getShrinkItemListToPrint(database, invoiceNumber, "KotTemp"));
        confirmedOrder.setTerminal(getTerminal(database, confirmedOrder.getOriginalLicenseKey()));
        confirmedOrder.setNumberOfItem(getNumberOfItems(database, invoiceNumber, "KotTemp", "MainInvoiceNumber"));
        confirmedOrder.setNumberOfQty(getNumberOfQty(database, invoiceNumber, "KotTemp", "MainInvoiceNumber"));

        return confirmedOrder;
    }

    /**************  Customer order data call methods  ***************************/
    public static OpenBillReceipt getCObjSimple(SQLiteDatabase database, Cursor cursor) {
        OpenBillReceipt receipt = new OpenBillReceipt();
        String invoiceNumber = getString(cursor, "MainInvoiceNumber");
        receipt.setKotNumber(getString(cursor, "kot_no"));
        receipt.setInvoiceNumber(getInt(cursor, "InvoiceNumber"));
        receipt.setMainInvoiceNumber(invoiceNumber);
        receipt.setCashier(getString(cursor, "cashierName"));
        receipt.setTableCodes(getString(cursor, "table_code"));
        receipt.setOrderType(getString(cursor, "order_type"));
        receipt.setBillType(getString(cursor, "customer_order_type"));
        receipt.setOriginalLicenseKey(getString(cursor, "license_key"));
        receipt.setDateTime(getString(cursor, "date_time"));
        // bill_type is set twice, so the value from the "bill_type" column overwrites the one just
        // read from "customer_order_type". The queries in this class select the constant
        // BILL_TYPE_CO under that alias, so customer orders end up with that constant.
        receipt.setBillType(getString(cursor, "bill_type"));
        receipt.setReceiptType(Constant.BILL_TYPE_CUSTOMER_ORDER);
        receipt.setOrderNumber(getString(cursor, "orderNumber"));
        receipt.setCreatedBY(getString(cursor, "create_by"));
        receipt.setIsBackup(getInt(cursor, "isBackup"));

        Customer1 customer = new Customer1();
        customer.setCustomerId(DataBase2.getString(cursor, "CustomerID"));
        receipt.setCustomer(customer);

        return receipt;
    }


    /**
     * This loads the full customer order. Unlike the KOT path, the INNER JOIN on Product drops
     * lines whose product no longer exists, and advance payments are also loaded.
     */
    public static OpenBillReceipt getCOFullObj(SQLiteDatabase database, Cursor cursor) {
        OpenBillReceipt receipt = new OpenBillReceipt();

        String invoiceNumber = getString(cursor, "MainInvoiceNumber");
        receipt.setKotNumber(getString(cursor, "kot_no"));
        receipt.setInvoiceNumber(getInt(cursor, "InvoiceNumber"));
        receipt.setMainInvoiceNumber(invoiceNumber);
        receipt.setCashier(getString(cursor, "cashierName"));
        String tableCodes = getString(cursor, "table_code");
        receipt.setTableCodes(tableCodes);
        receipt.setTableNames(CommonMethod.getTableNamesFromCodes(tableCodes));
        receipt.setOrderType(getString(cursor, "order_type"));
        // This value is replaced a few lines below by the "bill_type" column, so only that later
        // read decides the stored bill type.
        receipt.setBillType(getString(cursor, "customer_order_type"));
        receipt.setOriginalLicenseKey(getString(cursor, "license_key"));
        receipt.setDueDateTime(getString(cursor, "due_date_time"));
        receipt.setEndDateTime(getString(cursor,"end_date_time"));
        receipt.setDateTime(getString(cursor, "date_time"));
        receipt.setOrderNumber(getString(cursor, "orderNumber"));
        receipt.setAssignEmployee(getString(cursor, "emp_id"));
        receipt.setBillType(getString(cursor, "bill_type"));
        receipt.setReceiptType(Constant.BILL_TYPE_CUSTOMER_ORDER);
        receipt.setDataTable(getInt(cursor, "dataTable"));

        Customer1 customer = getCustomerSimple(database, "SELECT * FROM Customer WHERE customer_id = " + DatabaseUtils.sqlEscapeString(getString(cursor, "CustomerID")));
        receipt.setCustomer(customer);

        if (!getString(cursor, "emp_id").isEmpty()){
            Employe employe = getEmployeeSimple(database, "SELECT * FROM employe WHERE emp_id = " + DatabaseUtils.sqlEscapeString(getString(cursor, "emp_id")));
            receipt.setEmployeeAssigned(employe);
        }

        String query = "SELECT * FROM InvoiceDiscount WHERE invoiceNumber = " + DatabaseUtils.sqlEscapeString(invoiceNumber) + " AND discount_record_type = " + Constant.DISCOUNT_RECORD_TYPE_RAW_INVOICE_DISCOUNT;
        Log.d("DataBase2", "_getAllReceipt_ " + query);
        List<Discount1> discountList = getDiscountListSimple(database, query);
        receipt.setDiscountList(discountList);

        query = "SELECT customerOrder.id, customerOrder.MainInvoiceNumber, Product.product_name,Product.measurement, customerOrder.itemcode,customerOrder.qty,customerOrder.ItemPrice,customerOrder.itemcost,customerOrder.is_kot AS kot_target,customerOrder.kot_note,customerOrder.item_remark,customerOrder.originalLineNo,0 AS CreditNoteStatus FROM customerOrder INNER JOIN Product ON customerOrder.itemcode = Product.product_code WHERE TypeNumber = 1 AND MainInvoiceNumber = " + DatabaseUtils.sqlEscapeString(invoiceNumber);
        Log.d("DataBase2", "_getAllReceipt_ " + query);
        receipt.setReceiptItemList(getItemListSimple(database, query, invoiceNumber));
        receipt.setReceiptShrinkItemList(getShrinkItemListToPrint(database, invoiceNumber, "customerOrder"));

        query = "SELECT floor_id, id, inv_no, bill_type, table_id, start_time, end_time, location_id, license_key FROM SelectedReservation WHERE inv_no = " + DatabaseUtils.sqlEscapeString(invoiceNumber);
        Log.d("DataBase2", "_getAllReceipt_ " + query);
        receipt.setSelectedReservationList(getReservationList(database, query, invoiceNumber));
        receipt.setTerminal(getTerminal(database, receipt.getOriginalLicenseKey()));

        // maps the tax rows to the line numbers of the loaded items
        String updateQuery = buildTaxLineNumberMapQuery(receipt.getReceiptItemList());
        // An empty string means no statement was built for the loaded items, and then nothing is
        // executed.
        if (updateQuery.length() > 0){
            // This runs after the item list is loaded because the statement is built from those
            // items' line numbers. Moving it earlier would map nothing.
            executeQueryWithErrorReporting(database, updateQuery);
        }

        receipt.setFixedCharges(getFixedCharge(database, invoiceNumber));

        query = "SELECT PaymentMethod.InvoiceNumber,PaymentMethod.PaymentType AS paymentType,PaymentMethod.Amount,PaymentMethod.PaymentReference,PaymentMethod.Cashier,PaymentMethod.DateTime,PaymentMethod.flag_delete,PaymentMethod.flag_upload,PaymentMethod.Balance,PaymentMethod.isBackup,PaymentMethod.is_advance,PaymentMethod.license_key,PaymentMethod.unique_id,PaymentMethod.is_rounding,PaymentMethod.location_id,PaymentMethod.bill_type,PaymentMethod.pg_code,PaymentMethod.is_surcharge,PaymentMethod.default_surcharge_value,PaymentMethod.initial_payment_type,PO.loyalty_enable,PO.cash_drawer_enable" +
                " FROM PaymentMethod" +
                " LEFT JOIN (" +
                "SELECT CASE WHEN paymentMethod ='Card' THEN 'Credit Card' ELSE paymentMethod END AS paymentMethodCorrect, * FROM paymentOption" +
                ") AS PO ON PaymentMethod.PaymentType = PO.paymentMethodCorrect" +
                " WHERE InvoiceNumber = " + DatabaseUtils.sqlEscapeString(invoiceNumber) + " AND PaymentMethod.is_advance = 1 ORDER BY PaymentMethod.DateTime DESC";

        List<PaymentMethod> advancePaymentList = getPaymentMethodSimple(database, query);
        receipt.setAdvancePaymentList(advancePaymentList);

        receipt.setNumberOfItem(getNumberOfItems(database, invoiceNumber, "customerOrder", "MainInvoiceNumber"));
        receipt.setNumberOfQty(getNumberOfQty(database, invoiceNumber, "customerOrder", "MainInvoiceNumber"));

        return receipt;
    }



    /**************  Customer order data call methods end ***************************/

    public static List<OpenBillReceipt> getKOTListSimple(SQLiteDatabase database, String query, ArrayList<OpenBillReceipt> selectedKOTList) {
        List<OpenBillReceipt> list = new ArrayList<>();
        Cursor cursor = database.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                OpenBillReceipt obj = getKOTObjSimple(database, cursor);

                for (OpenBillReceipt obj1 : selectedKOTList) {
                    // The selection state is carried over from the caller's list by
                    // MainInvoiceNumber, so a refreshed list keeps what the user had ticked. The
                    // first match wins because of the break.
                    if (obj.getMainInvoiceNumber().equals(obj1.getMainInvoiceNumber())) {
                        obj.getOpenBillReceiptWrapper().setSelected(obj1.getOpenBillReceiptWrapper().isSelected());
                        break;
                    }
                }

                list.add(obj);
            } while (cursor.moveToNext());
        }

        return list;
    }


    /**
     * This builds one full KOT receipt per row. Each row triggers several further queries.
     */
    public static List<OpenBillReceipt> getKOTFullList(SQLiteDatabase database, String query) {
        List<OpenBillReceipt> list = new ArrayList<>();
        Cursor cursor = database.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                OpenBillReceipt obj = getKOTFullObj(database, cursor);
                list.add(obj);

            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * This builds one light customer-order receipt per row, keeping the selection state from
     * selectedCOList.
     */
    public static List<OpenBillReceipt> getCOListSimple(SQLiteDatabase database, String query, ArrayList<OpenBillReceipt> selectedCOList) {
        List<OpenBillReceipt> list = new ArrayList<>();
        Cursor cursor = database.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                OpenBillReceipt obj = getCObjSimple(database, cursor);

                for (OpenBillReceipt obj1 : selectedCOList) {
                    // There is no break here, so when several selected entries share a
                    // MainInvoiceNumber, the last one in the list sets the selection state.
                    if (obj.getMainInvoiceNumber().equals(obj1.getMainInvoiceNumber())) {
                        obj.getOpenBillReceiptWrapper().setSelected(obj1.getOpenBillReceiptWrapper().isSelected());
                    }
                }

                list.add(obj);
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * This builds one full customer-order receipt per row. An empty result gives an empty list.
     */
    public static List<OpenBillReceipt> getCOFullList(SQLiteDatabase database, String query) {
        List<OpenBillReceipt> list = new ArrayList<>();
        Cursor cursor = database.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                OpenBillReceipt obj = getCOFullObj(database, cursor);
                list.add(obj);

            } while (cursor.moveToNext());
        }

        return list;
    }
}
