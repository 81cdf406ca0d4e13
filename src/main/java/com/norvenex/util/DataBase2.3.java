package com.norvenex.util;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norvenex.DTOs.COTimeDTO;
import com.norvenex.adapter.Terminal;
import com.norvenex.models.CashRefundCreditNote;
import com.norvenex.models.Customer1;
import com.norvenex.models.ItemTax;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.models.SelectedReservationModel;
import com.norvenex.models.TipTransaction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBase2 {


    private static List<SelectedReservationModel> getReservationList(SQLiteDatabase db, String queryReservations, String storeId) {
        Log.d("DataBase2", "_getItemListSimple_ queryReservations = " + queryReservations);
        Cursor cursor = db.rawQuery(queryReservations, null);
        List<SelectedReservationModel> selectedReservationModels = new ArrayList<>();
        Log.d("DataBase2", "_getItemListSimple_getCount " + cursor.getCount());

        // The floor map is shared, app-wide state. Each table_id seen here overwrites any earlier
        // floor for that table, and existing entries are kept. Duplicate table_ids within one
        // result leave the last row's floor.
        HashMap<String, String> floorIDHashMap = ReceiptDynamicData.getInstance().getFloorIDHashMap();

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                SelectedReservationModel selectedReservationModel = new SelectedReservationModel();
                selectedReservationModel.setId(cursor.getInt(getColumnIndex(cursor, "id")));
                selectedReservationModel.setInvNo(cursor.getString(getColumnIndex(cursor, "inv_no")));
                selectedReservationModel.setBillType(cursor.getString(getColumnIndex(cursor, "bill_type")));

                String tableID = cursor.getString(getColumnIndex(cursor, "table_id"));
                selectedReservationModel.setCode(tableID);
                selectedReservationModel.setStart_time((cursor.getString(getColumnIndex(cursor, "start_time"))));
                selectedReservationModel.setEnd_time(cursor.getString(getColumnIndex(cursor, "end_time")));

                selectedReservationModel.setLocationID(cursor.getString(getColumnIndex(cursor, "location_id")));
                selectedReservationModel.setLicenseKey(cursor.getString(getColumnIndex(cursor, "license_key")));

                String floorID = cursor.getString(getColumnIndex(cursor, "floor_id"));
                selectedReservationModel.setFloorID(floorID);
                floorIDHashMap.put(tableID, floorID);
                selectedReservationModels.add(selectedReservationModel);
            } while (cursor.moveToNext());
        }
        // The updated map is written back even when the query returned no rows. In that case it is
        // unchanged.
        ReceiptDynamicData.getInstance().setFloorIDHashMap(floorIDHashMap);
        cursor.close();
        return selectedReservationModels;
    }


    private static int getNumberOfItems(SQLiteDatabase db, String mainInvoiceNumber, String table, String mainInvoiceNumberName) {
        // InvoiceTemp holds only the current invoice, so it is not filtered
        String queryNumItems = "SELECT SUM(qty) as qty FROM (SELECT 1 AS qty FROM " + table + (table.equals("InvoiceTemp") ? "" : (" WHERE " + mainInvoiceNumberName + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(mainInvoiceNumber)))) + " GROUP BY itemcode)";
        Log.d("DataBase2", "_getNumberOfItems_ " + queryNumItems);
        Cursor cursorNumItems = db.rawQuery(queryNumItems, null);
        int numberOfItems = 0;
        if (cursorNumItems.getCount() > 0) {
            cursorNumItems.moveToFirst();
            numberOfItems = cursorNumItems.getInt(cursorNumItems.getColumnIndexOrThrow("qty"));
        }
        cursorNumItems.close();
        return numberOfItems;
    }

    private static int getNumberOfQty(SQLiteDatabase db, String mainInvoiceNumber, String table, String mainInvoiceNumberName) {

        // Counts units of each line's product. When Product.measurement holds no letters (it
        // equals its own upper case, e.g. an empty string), qty/1000 with the integer part
        // compared to the float part: qty 2000 gives 2, qty 1500 gives 1 because 1 < 1.5. Qty 500
        // gives 1 only because 0 < 0.5, and qty 0 gives 0. Any other measurement counts each line
        // as 1.
        String queryNumQty = "SELECT SUM(qty) AS qty FROM (SELECT CASE WHEN Product.measurement = '' || UPPER(Product.measurement) THEN SUM(CASE WHEN CAST(" +
                table + ".qty AS int)/1000 < CAST(" + table + ".qty AS float)/1000 THEN 1 ELSE CAST(" +
                table + ".qty AS int)/1000 END) ELSE SUM(1) END AS qty, 1 AS tempId FROM " +
                table + " INNER JOIN Product ON " + table + ".itemcode = Product.product_code  " +
                (table.equals("InvoiceTemp") ? "" : (" WHERE " + table + "." + mainInvoiceNumberName + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(mainInvoiceNumber)))) +
                " GROUP BY " + table + ".originalLineNo) GROUP BY tempId ";
        Log.d("DataBase2", "_getNumberOfQty_ " + queryNumQty);
        Cursor cursorNumQty = db.rawQuery(queryNumQty, null);
        int numberOfQty = 0;
        if (cursorNumQty.getCount() > 0) {
            cursorNumQty.moveToFirst();
            // With no matching lines the outer grouped query returns no row, so the count stays 0.
            numberOfQty = cursorNumQty.getInt(cursorNumQty.getColumnIndexOrThrow("qty"));
        }
        cursorNumQty.close();
        return numberOfQty;
    }

    /**
     * Always returns a Terminal. When no LocationTerminal row matches the key, its id and name are
     * left unset rather than returning null.
     */
    private static Terminal getTerminal(SQLiteDatabase db, String licenceKey) {
        Terminal terminal = new Terminal();
        Cursor cursor = db.rawQuery("SELECT * FROM LocationTerminal WHERE terminal_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(licenceKey)), null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            terminal.setTerminal_id(getString(cursor, "terminal_id"));
            terminal.setTerminal_name(getString(cursor, "terminal_name"));
        }
        cursor.close();
        return terminal;
    }

    /**
     * Returns only InvoiceTax rows with tax_mode '3'. An invoice with none gives an empty list.
     */
    private static List<ItemTax> getFixedCharge(SQLiteDatabase db, String mainInvoiceNumber) {
        List<ItemTax> itemTaxList = new ArrayList<>();
        Cursor chargeCursor = db.rawQuery("SELECT * FROM InvoiceTax WHERE invoice_number = " + DatabaseUtils.sqlEscapeString(String.valueOf(mainInvoiceNumber)) + " AND tax_mode = '3'", null);
        if (chargeCursor.getCount() > 0) {
            chargeCursor.moveToFirst();
            do {
                itemTaxList.add(setItemTax(chargeCursor));
            } while (chargeCursor.moveToNext());
        }
        chargeCursor.close();
        return itemTaxList;
    }

    public static List<TipTransaction> getTipTransactions(SQLiteDatabase db, String mainInvNo) {
        List<TipTransaction> tipTransactions = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT * FROM TipTransaction WHERE main_invoice_number = " + DatabaseUtils.sqlEscapeString(mainInvNo), null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                TipTransaction tipTransaction = getTipTransaction(cursor);
                tipTransactions.add(tipTransaction);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return tipTransactions;
    }

    private static TipTransaction getTipTransaction(Cursor cursor) {
        TipTransaction tipTransaction = new TipTransaction();
        tipTransaction.setId(cursor.getLong(getColumnIndex(cursor, "id")));
        tipTransaction.setCashierName(cursor.getString(getColumnIndex(cursor, "cashier_name")));
        tipTransaction.setEmployeeId(cursor.getString(getColumnIndex(cursor, "emp_id")));
        tipTransaction.setTempInvoiceNumber(cursor.getString(getColumnIndex(cursor, "invoice_temp_number")));
        tipTransaction.setMainInvoiceNumber(cursor.getString(getColumnIndex(cursor, "main_invoice_number")));
        tipTransaction.setInvoiceAmount(cursor.getString(getColumnIndex(cursor, "invoice_amount")));
        tipTransaction.setTipAmount(cursor.getDouble(getColumnIndex(cursor, "tip_amount")));
        tipTransaction.setPaymentType(cursor.getString(getColumnIndex(cursor, "payment_type")));
        tipTransaction.setPaymentGateway(cursor.getString(getColumnIndex(cursor, "payment_gateway")));
        tipTransaction.setLicenceKey(cursor.getString(getColumnIndex(cursor, "license_key")));
        tipTransaction.setCreatedAt(cursor.getString(getColumnIndex(cursor, "created_at")));
        return tipTransaction;
    }

    /**
     * Returns null when no CreditNote row has this cnId. Opens and closes the shared database
     * itself, so it must not be called with a database handle already held for the same work.
     */
    public static CashRefundCreditNote getCNCRReceiptByCrnId(String crnId) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String queryCrn = "SELECT * FROM CreditNote WHERE cnId = " + DatabaseUtils.sqlEscapeString(String.valueOf(crnId)) + " LIMIT 1";
        Log.d("DataBase2", "_getReceiptByMainInvoiceNumber_ " + queryCrn);
        Cursor cursorReceipt = db.rawQuery(queryCrn, null);
        CashRefundCreditNote crnReceipt = null;
        if (cursorReceipt.getCount() > 0) {
            cursorReceipt.moveToFirst();
            // Reads from the first row only. Item lines are loaded separately by cnId, so the
            // other rows of the note are not lost.
            crnReceipt = DataBase2.getCNCRReceiptSimple(db, cursorReceipt);
        }
        cursorReceipt.close();
        DatabaseManager.getInstance().closeDatabase();
        return crnReceipt;
    }

    public static List<CashRefundCreditNote> getCNCRReceiptListHeadersByUser(String type,String searchText, String user, String startDate, String endDate) {
        return getCNCRReceiptListHeaders(type, startDate, endDate, user, "", searchText);
    }

    public static List<CashRefundCreditNote> getCNCRReceiptListHeaders(String type, String startDate, String endDate) {
        return getCNCRReceiptListHeaders(type, startDate, endDate, "", "","");
    }

    public static List<CashRefundCreditNote> getCNCRReceiptListHeadersByUser(String type, String startDate, String endDate, String user) {
        return getCNCRReceiptListHeaders(type, startDate, endDate, user, "","");
    }

    public static List<CashRefundCreditNote> getCNCRReceiptListHeaders(String type, String startDate, String endDate, String user, String keyword) {
        return getCNCRReceiptListHeaders(type, startDate, endDate, user, keyword,"");
    }

    /**
     * Empty strings disable each filter. The date filter applies only when both dates are given. A
     * search text also caps the result at 25 rows.
     */
    private static List<CashRefundCreditNote> getCNCRReceiptListHeaders(String type, String startDate, String endDate, String user, String keyword, String searchText) {
        String selection = "WHERE flag_delete = 0 AND type = " + DatabaseUtils.sqlEscapeString(String.valueOf(type));
        if (!startDate.isEmpty() && !endDate.isEmpty()) {
            selection += " AND DATE(CreditNote.date) BETWEEN " + DatabaseUtils.sqlEscapeString(startDate) + " AND " + DatabaseUtils.sqlEscapeString(endDate);
        }
        String searchLimit = "";
        if (!user.equals("")) {
            selection += " AND user = " + DatabaseUtils.sqlEscapeString(user);
        }

        if(!searchText.equals("")) {
            String likeText = DatabaseUtils.sqlEscapeString("%" + searchText + "%");
            // The LEFT JOIN keeps notes with no customer, but a search text then matches those
            // notes only through InvoiceNumber, since the Customer columns are NULL.
            selection += " AND (Customer.customer_name || \" \" || Customer.customer_lname LIKE "+likeText +
                    " OR Customer.customer_name LIKE "+likeText+
                    " OR Customer.customer_lname LIKE "+likeText+
                    " OR Customer.phone LIKE "+likeText+
                    " OR Customer.customer_code LIKE "+likeText+
                    " OR CreditNote.InvoiceNumber LIKE "+likeText+")";
            searchLimit = "LIMIT 25";
        }

        // The selected columns do not include user. getCNCRReceiptListHeaders reads "user" through
        // getString, so the header's user comes from however that helper handles a missing column.
        String queryReceipt = "SELECT CreditNote.InvoiceNumber,CreditNote.crnTotal,CreditNote.date," +
                "CreditNote.cnId,CreditNote.credit_note_customer_id,CreditNote.type FROM CreditNote LEFT JOIN " +
                "Customer ON CreditNote.credit_note_customer_id = Customer.customer_id "+selection+" GROUP BY CreditNote.cnId " +
                "ORDER BY CreditNote.date DESC "+searchLimit;
        Log.d("DataBase2", "_getReceiptListHeaders_ " + queryReceipt);
        return getCNCRReceiptListHeadersSimple(queryReceipt);
    }


    /**
     * Only unfinished, undeleted notes for the invoice are returned, one per cnId. The result is
     * an empty list when none match.
     */
    public static List<CashRefundCreditNote> getCRCNByInvoiceNumber(String invoiceNumber) {
        List<CashRefundCreditNote> receipts = new ArrayList<>();
        String query = "SELECT * FROM CreditNote WHERE " +
                "InvoiceNumber = " + DatabaseUtils.sqlEscapeString(String.valueOf(invoiceNumber)) + " AND "+
                "isfinish = 0 AND "+
                "flag_delete=0 " +
                "GROUP BY cnId;";

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                receipts.add(getCNCRReceiptListHeaders(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();

        return receipts;
    }

    public static List<CashRefundCreditNote> getCNCRReceiptListByCustomer(String type,String Id) {
        // Filtering on Customer.customer_id turns the LEFT JOIN into an inner match: notes without
        // a customer never appear.
        String selection = "WHERE CreditNote.flag_delete = 0  AND Customer.customer_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(Id)) + " AND flag_delete = 0 AND type = " + DatabaseUtils.sqlEscapeString(String.valueOf(type)) + " ";

        String queryReceipt = "SELECT CreditNote.InvoiceNumber,CreditNote.crnTotal,CreditNote.date," +
                "CreditNote.cnId,CreditNote.credit_note_customer_id,CreditNote.type FROM CreditNote LEFT JOIN " +
                "Customer ON CreditNote.credit_note_customer_id = Customer.customer_id "+selection+" GROUP BY CreditNote.cnId " +
                "ORDER BY CreditNote.date DESC LIMIT 25";

        Log.d("DataBase2", "_getReceiptListHeaders_ " + queryReceipt);

        return getCNCRReceiptListHeadersSimple(queryReceipt);
    }

    private static List<CashRefundCreditNote> getCNCRReceiptListHeadersSimple(String queryReceiptList) {
        List<CashRefundCreditNote> cnReceipts = new ArrayList<>();

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursorReceiptList = db.rawQuery(queryReceiptList, null);
        if (cursorReceiptList.getCount() > 0) {
            cursorReceiptList.moveToFirst();
            do {
                CashRefundCreditNote receiptHeader = getCNCRReceiptListHeaders(cursorReceiptList);
                cnReceipts.add(receiptHeader);
            } while (cursorReceiptList.moveToNext());
        }
        cursorReceiptList.close();
        DatabaseManager.getInstance().closeDatabase();

        return cnReceipts;
    }

    private static CashRefundCreditNote getCNCRReceiptListHeaders(Cursor cursorReceiptHeaders) {
        CashRefundCreditNote receiptHeader = new CashRefundCreditNote();
        receiptHeader.setInvoiceNumber(getString(cursorReceiptHeaders, "InvoiceNumber"));
        receiptHeader.setCN_CRId(getString(cursorReceiptHeaders, "cnId"));
        receiptHeader.setUser(getString(cursorReceiptHeaders, "user"));
        receiptHeader.setDateTime(getString(cursorReceiptHeaders, "date"));
        receiptHeader.setTotal(getDouble(cursorReceiptHeaders, "crnTotal"));
        receiptHeader.setType(getString(cursorReceiptHeaders, "type"));
        receiptHeader.setCreditNoteCustomerId(getString(cursorReceiptHeaders, "credit_note_customer_id"));
        return receiptHeader;
    }

    private static CashRefundCreditNote getCNCRReceiptSimple(SQLiteDatabase db, Cursor cursorReceipt) {

        CashRefundCreditNote receipt;
        String mainInvoiceNumber;
        receipt = new CashRefundCreditNote();
        mainInvoiceNumber = getString(cursorReceipt, "InvoiceNumber");
        receipt.setInvoiceNumber(mainInvoiceNumber);

        receipt.setCN_CRId(getString(cursorReceipt, "cnId"));
        receipt.setUser(getString(cursorReceipt, "user"));
        receipt.setDateTime(getString(cursorReceipt, "date"));
        receipt.setTotal(getDouble(cursorReceipt, "crnTotal"));
        receipt.setType(getString(cursorReceipt, "type"));
        receipt.setCreditNoteCustomerId(getString(cursorReceipt, "credit_note_customer_id"));
        receipt.setLicenseKey(getString(cursorReceipt, "license_key"));

        String queryCustomer = "SELECT * FROM Customer WHERE customer_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(receipt.getCreditNoteCustomerId()));
        Log.d("DataBase2", "_getAllReceipt_ queryCustomer: " + queryCustomer);
        Customer1 customer = getCustomerSimple(db, queryCustomer);
        receipt.setCustomer(customer);

        // CreditNoteStatus is fixed at 0 and cnPrice is exposed as ItemPrice, so the column names
        // line up with what getItemListSimple reads.
        String queryItem = "SELECT Product.product_name, CreditNote.itemcode, CreditNote.cnPrice AS ItemPrice, CreditNote.qty,0 AS CreditNoteStatus FROM CreditNote "+
                 "LEFT JOIN Product ON CreditNote.itemcode = Product.product_code " +
                 "WHERE CreditNote.cnId = "+DatabaseUtils.sqlEscapeString(String.valueOf(receipt.getCN_CRId()));

        List<ReceiptItem1> itemList = getItemListSimple(db, queryItem, mainInvoiceNumber);
        receipt.setReceiptItemList(itemList);

        Terminal terminal = getTerminal(db, receipt.getLicenseKey());
        receipt.setTerminal(terminal);

        return receipt;
    }


    /**
     * The GROUP BY collapses all KOT lines of the bill into one header row. dataTable 1 marks the
     * source as KotTemp for getKOTFullObj.
     */
    public static OpenBillReceipt getKOTByMainInvoiceNumber(String mainInvoiceNumber) {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        String queryReceipt = "SELECT KotNumber,CustomerID,InvoiceNumber,MainInvoiceNumber,cashierName," +
                "table_code,order_type,bill_type,license_key,receipt_name,date_time,emp_id,comment," +
                "1 AS dataTable,is_channelwise_order,system_unique_id,order_channel," +
                "order_reference_number,order_reference_id " +
                "FROM KotTemp WHERE MainInvoiceNumber = "+DatabaseUtils.sqlEscapeString(mainInvoiceNumber)+" GROUP BY MainInvoiceNumber";

        OpenBillReceipt kotReceipt = getKOTFullObj(db, queryReceipt);
        DatabaseManager.getInstance().closeDatabase();

        return kotReceipt;
    }

    public static OpenBillReceipt getCOByMainInvoiceNumber(String mainInvoiceNumber) {
        Log.d("DataBase2", "_getCOByMainInvoiceNumber_ " + mainInvoiceNumber);
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        // bill_type is supplied as a constant because customerOrder rows are always customer
        // orders. dataTable 3 marks this source.
        String queryReceipt = "SELECT kot_no,CustomerID,InvoiceNumber,orderNumber,MainInvoiceNumber,cashierName,table_code," +
                "'"+OpenBillReceipt.BILL_TYPE_CO+"' AS bill_type," +
                "order_type,customer_order_type,license_key,due_date_time,end_date_time,date_time,emp_id," +
                "3 AS dataTable " +
                "FROM customerOrder WHERE MainInvoiceNumber = "+DatabaseUtils.sqlEscapeString(mainInvoiceNumber)+" GROUP BY MainInvoiceNumber";
        Log.d("DataBase2", "_getCOByMainInvoiceNumber_ " + queryReceipt);
        OpenBillReceipt kotReceipt = getCOFullObj(db, queryReceipt);
        DatabaseManager.getInstance().closeDatabase();


        return kotReceipt;
    }

    /**
     * Returns an empty COTimeDTO, with its dates unset, when no customer order matches.
     */
    public static COTimeDTO getReservationDataByMainInvoiceNumber(String mainInvoiceNumber) {
        Log.d("DataBase2", "getReservationDataByMainInvoiceNumber " + mainInvoiceNumber);
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        String queryReceipt = "SELECT due_date_time,end_date_time " +
                "FROM customerOrder WHERE MainInvoiceNumber = "+DatabaseUtils.sqlEscapeString(mainInvoiceNumber)+" GROUP BY MainInvoiceNumber";
        Log.d("DataBase2", "getReservationDataByMainInvoiceNumber " + queryReceipt);

        COTimeDTO coTimeDTO = new COTimeDTO();

        Cursor cursorReceipt = db.rawQuery(queryReceipt, null);
        if (cursorReceipt.getCount() > 0) {
            cursorReceipt.moveToFirst();

            coTimeDTO.setStartDate(cursorReceipt.getString(getColumnIndex(cursorReceipt,"due_date_time")));
            coTimeDTO.setEndDate(cursorReceipt.getString(getColumnIndex(cursorReceipt,"end_date_time")));
        }
        cursorReceipt.close();

        DatabaseManager.getInstance().closeDatabase();
        return coTimeDTO;
    }

    /**
     * Lists open bills only: not deleted and not completed. There is one row per
     * MainInvoiceNumber, newest first. receiptList is passed through to getKOTListSimple.
     */
    public static List<OpenBillReceipt> getAllKOTList(String orderChannel, ArrayList<OpenBillReceipt> receiptList){
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        String query = "SELECT KotNumber,CustomerID,InvoiceNumber,MainInvoiceNumber,cashierName," +
                "table_code,order_type,bill_type,license_key,receipt_name," +
                "originalLineNo, CustomerID, isBackup, " +
                "date_time,1 AS dataTable ,is_channelwise_order FROM KotTemp " +
                "WHERE hold_invoice_delete_flag = 0 AND is_complete_invoice = 0 AND order_channel = " + DatabaseUtils.sqlEscapeString(orderChannel)+
                " GROUP BY MainInvoiceNumber ORDER BY date_time DESC";

        List<OpenBillReceipt> openBillReceiptList = getKOTListSimple(db, query, receiptList);

        DatabaseManager.getInstance().closeDatabase();
        return openBillReceiptList;

    }

    /**
     * Same as getAllKOTList, but restricted to bills that have a table assigned, meaning a
     * non-empty table_code.
     */
    public static List<OpenBillReceipt> getAllKOTTablesList(String orderChannel, ArrayList<OpenBillReceipt> receiptList){
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        String query = "SELECT KotNumber,CustomerID,InvoiceNumber,MainInvoiceNumber,cashierName," +
                "table_code,order_type,bill_type,license_key,receipt_name," +
                "originalLineNo, CustomerID, isBackup, " +
                "date_time,1 AS dataTable ,is_channelwise_order FROM KotTemp " +
                "WHERE hold_invoice_delete_flag = 0 AND is_complete_invoice = 0 AND order_channel = " + DatabaseUtils.sqlEscapeString(orderChannel)+ " AND table_code != ''" +
                " GROUP BY MainInvoiceNumber ORDER BY date_time DESC";


        List<OpenBillReceipt> openBillReceiptList = getKOTListSimple(db, query, receiptList);

        DatabaseManager.getInstance().closeDatabase();
        return openBillReceiptList;

    }

    /**
     * Empty searchCashier, searchText and reservationName each skip their filter. A search text
     * also limits the result to 25 rows.
     */
    public static List<OpenBillReceipt> getAllKOTList1(String orderChannel, ArrayList<OpenBillReceipt> receiptList, String searchCashier, String searchText, String reservationName){
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        String where = "WHERE hold_invoice_delete_flag = 0 AND is_complete_invoice = 0 AND order_channel = " + DatabaseUtils.sqlEscapeString(orderChannel);

        if (!searchCashier.isEmpty()) {
            where += " AND cashierName = " + DatabaseUtils.sqlEscapeString(searchCashier);
        }

        if (!reservationName.isEmpty()) {
            where += " AND  OrderDestination.reservation_name = " + DatabaseUtils.sqlEscapeString(reservationName);
        }

        String searchLimit = "";
        if(!searchText.equals("")) {
            String likeText = DatabaseUtils.sqlEscapeString("%" + searchText + "%");
            where += " AND (Customer.customer_name || \" \" || Customer.customer_lname LIKE "+likeText +
                    " OR Customer.customer_name LIKE "+likeText+
                    " OR Customer.customer_lname LIKE "+likeText+
                    " OR Customer.phone LIKE "+likeText+
                    " OR Customer.customer_code LIKE "+likeText+
                    " OR Customer.email LIKE "+likeText+
                    " OR KotTemp.MainInvoiceNumber LIKE "+likeText+
                    " OR KotTemp.receipt_name LIKE "+likeText+
                    " OR KotTemp.KotNumber LIKE "+likeText+
                    " OR KotTemp.order_reference_number LIKE "+likeText+
                    " OR OrderDestination.reservation_name LIKE "+likeText+")";
            searchLimit = "LIMIT 25";
        }

        // Columns are qualified with KotTemp because Customer and OrderDestination are joined in.
        // The joins can repeat a bill, and the GROUP BY on MainInvoiceNumber brings it back to one
        // row.
        String query = "SELECT KotTemp.KotNumber,KotTemp.CustomerID,KotTemp.InvoiceNumber,KotTemp.MainInvoiceNumber,KotTemp.cashierName," +
                "KotTemp.table_code,KotTemp.order_type,KotTemp.bill_type,KotTemp.license_key,KotTemp.receipt_name," +
                "KotTemp.originalLineNo, KotTemp.isBackup, " +
                "KotTemp.date_time,1 AS dataTable ,KotTemp.is_channelwise_order,KotTemp.order_reference_number FROM KotTemp "+
                "LEFT JOIN Customer ON KotTemp.CustomerID = Customer.customer_id "+
                "LEFT JOIN SelectedReservation ON KotTemp.MainInvoiceNumber = SelectedReservation.inv_no " +
                "LEFT JOIN OrderDestination ON SelectedReservation.table_id = OrderDestination.code " + where+" "+
                "GROUP BY KotTemp.MainInvoiceNumber ORDER BY KotTemp.date_time DESC "+searchLimit;

        List<OpenBillReceipt> openBillReceiptList = getKOTListSimple(db, query, receiptList);

        DatabaseManager.getInstance().closeDatabase();
        return openBillReceiptList;

    }

}
