package com.norvenex.util;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.norvenex.models.Customer1;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.Receipt1;
import com.norvenex.models.ReceiptItem1;
import java.util.ArrayList;
import java.util.List;

public class DataBase2 {

    public static List<Receipt1> getAllReceipt(String dateFrom, String dateTo) {
        // The dataTable column is a constant 4 so every receipt built from this query carries the
        // same source marker. GROUP BY MainInvoiceNumber collapses an invoice's line rows into one
        // header row.
        String queryReceipt = "SELECT MainInvoiceNumber,InvoiceNumber,temp_invoice_number,invoice_number_reference,kot_number,InvoiceTotal,customizeTime,invoice_last_action,bill_note,license_key,CustomerID,cashierName,table_code,order_type,emp_id,credit_amount,isBackup,4 AS dataTable,system_unique_id, is_channelwise_order, order_channel, order_reference_number,order_reference_id " +
                "FROM Invoice WHERE flag_delete = 0 AND InvoiceDate BETWEEN " + sqlLiteral(dateFrom) + " AND " + sqlLiteral(dateTo) + " GROUP BY MainInvoiceNumber ORDER BY customizeTime DESC";
        return getReceiptListSimple(queryReceipt);
    }

    public static List<Receipt1> getReceiptListHeaders(String searchText) {
        return getReceiptListHeaders("", "", "", searchText);
    }

    public static List<Receipt1> getReceiptListHeadersByCashier(String searchText, String cashierName) {
        return getReceiptListHeaders("", "", cashierName, searchText);
    }

    public static List<Receipt1> getReceiptListHeaders(String dateFrom, String dateTo) {
        return getReceiptListHeaders(dateFrom, dateTo, "", "");
    }

    public static List<Receipt1>getReceiptListHeaders(String dateFrom, String dateTo, String cashierName) {
        return getReceiptListHeaders(dateFrom, dateTo, cashierName, "");
    }

    public static List<Receipt1> getAllReceipt() {
        // Unlike the dated overload, this query has no flag_delete filter, so deleted invoices are
        // also returned.
        String sendQueryString = "SELECT MainInvoiceNumber,InvoiceNumber,temp_invoice_number,invoice_number_reference,kot_number,InvoiceTotal,customizeTime,invoice_last_action,bill_note,license_key,CustomerID,cashierName,table_code,order_type,emp_id,credit_amount,isBackup,4 AS dataTable,system_unique_id, is_channelwise_order, order_channel, order_reference_number,order_reference_id " +
                "FROM Invoice GROUP BY MainInvoiceNumber ORDER BY customizeTime DESC";
        return getReceiptListSimple(sendQueryString);
    }

    public static List<Receipt1> getReceiptListByCustomerID(String customerID) {
        String sendQueryPart1 = "SELECT Invoice.MainInvoiceNumber,Invoice.InvoiceTotal,Invoice.customizeTime,Invoice.invoice_number_reference,Invoice.isBackup,Customer.customer_name, Customer.customer_id FROM Invoice LEFT JOIN Customer ON Invoice.CustomerID = Customer.customer_id ";
        // Filtering on Customer.customer_id in WHERE drops invoices that have no customer, which
        // effectively turns the LEFT JOIN into an inner join.
        String sendQueryPart2 = "WHERE Invoice.flag_delete = 0 AND Invoice.TypeNumber = 1 AND Customer.customer_id = " + sqlLiteral(customerID) + " ";
        // The results are capped at the 25 most recent receipts by customizeTime.
        String sendQueryPart3 = " GROUP BY Invoice.MainInvoiceNumber ORDER BY Invoice.customizeTime DESC LIMIT 25";
        String sendQueryString = sendQueryPart1 + sendQueryPart2 + sendQueryPart3;
        Log.d("DataBase2", "_getReceiptListHeaders_ " + sendQueryString);
        return getReceiptListHeadersSimple(sendQueryString);
    }
    private static List<Receipt1> getReceiptListHeaders(String dateFrom, String dateTo, String cashieName, String searchText) {
        // Credit note status per receipt: 0 = none, 1 = CN only, 2 = CR only, 3 = both
        String creditNoteStatusQuery = "(SELECT    CASE        WHEN NOT EXISTS (SELECT 1 FROM CreditNote WHERE CreditNote.InvoiceNumber = Invoice.MainInvoiceNumber AND CreditNote.flag_delete = 0) THEN 0        WHEN EXISTS (SELECT 1 FROM CreditNote WHERE CreditNote.InvoiceNumber = Invoice.MainInvoiceNumber AND CreditNote.type = 'CN' AND CreditNote.flag_delete = 0) AND NOT EXISTS (SELECT 1 FROM CreditNote WHERE CreditNote.InvoiceNumber = Invoice.MainInvoiceNumber AND CreditNote.type = 'CR' AND CreditNote.flag_delete = 0) THEN 1        WHEN NOT EXISTS (SELECT 1 FROM CreditNote WHERE CreditNote.InvoiceNumber = Invoice.MainInvoiceNumber AND CreditNote.type = 'CN' AND CreditNote.flag_delete = 0) AND EXISTS (SELECT 1 FROM CreditNote WHERE CreditNote.InvoiceNumber = Invoice.MainInvoiceNumber AND CreditNote.type = 'CR' AND CreditNote.flag_delete = 0) THEN 2        ELSE 3    END AS CreditNoteStatus, Invoice.MainInvoiceNumber FROM Invoice GROUP BY MainInvoiceNumber) AS CnCrReceipt ";
        Log.d("DataBase2", "getReceiptListHeaders: " + creditNoteStatusQuery);
        String digitalOrder;
        // The date filter applies only when both bounds are non-empty. If just one is given, every
        // date is listed. A null bound throws here rather than being treated as empty.
        if (!dateFrom.isEmpty() && !dateTo.isEmpty()) {
            digitalOrder = "WHERE flag_delete = 0 AND Invoice.TypeNumber = 1 AND InvoiceDate BETWEEN " + DatabaseUtils.sqlEscapeString(dateFrom) + " AND " + DatabaseUtils.sqlEscapeString(dateTo);
        }
        else {
            digitalOrder = "WHERE flag_delete = 0 AND Invoice.TypeNumber = 1";
        }
        String limitText = "";
        if (!cashieName.equals("")) {
            digitalOrder = digitalOrder + " AND cashierName = " + DatabaseUtils.sqlEscapeString(cashieName);
        }
        if (!searchText.equals("")) {
            // Single quotes are stripped before escaping, so a search for O'Brien matches the text
            // OBrien. The % wildcards are added inside the escaped literal so they stay pattern
            // characters.
            String formattedText = searchText.replace("'","");
            String likePattern = DatabaseUtils.sqlEscapeString("%" + formattedText + "%");
            // The LIKE filters reference Customer columns, which depend on the LEFT JOIN in the
            // main query. An invoice with no customer can match only through MainInvoiceNumber.
            digitalOrder = digitalOrder + " AND (Customer.customer_name || \" \" || Customer.customer_lname LIKE " + likePattern + " OR Customer.customer_name LIKE " + likePattern + " OR Customer.customer_lname LIKE " + likePattern + " OR Customer.phone LIKE " + likePattern + " OR Customer.customer_code LIKE " + likePattern + " OR Invoice.MainInvoiceNumber LIKE " + likePattern + ")";
            // Only text searches are capped at 25 rows. Date-range and cashier-only listings
            // return every matching receipt.
            limitText = "LIMIT 25";
        }
        String sendQueryPart1 = "SELECT Invoice.MainInvoiceNumber AS MainInvoiceNumber, Invoice.InvoiceTotal AS InvoiceTotal, Invoice.customizeTime AS customizeTime, " +
                "Invoice.invoice_number_reference AS invoice_number_reference, Invoice.isBackup AS isBackup, " +
                "Customer.customer_name AS customer_name, Customer.customer_id AS customer_id, " +
                "CnCrReceipt.CreditNoteStatus AS CreditNoteStatus FROM Invoice LEFT JOIN Customer ON Invoice.CustomerID = Customer.customer_id ";
        // This is a LEFT JOIN, so rows are kept even when the derived table has no match, and
        // CreditNoteStatus then comes back NULL rather than 0.
        String sendQueryPart2 = "LEFT JOIN " + creditNoteStatusQuery + " ON Invoice.MainInvoiceNumber = CnCrReceipt.MainInvoiceNumber ";
        String sendQueryString = sendQueryPart1 + sendQueryPart2 + digitalOrder + " GROUP BY Invoice.MainInvoiceNumber ORDER BY Invoice.customizeTime DESC " + limitText;
        Log.d("DataBase2", "_getReceiptListHeaders_ " + sendQueryString);
        return getReceiptListHeadersSimple(sendQueryString);
    }

    /**
     * Reads header-only rows for list screens. The database is opened and closed around each call,
     * so each open must be paired with the closeDatabase below. An exception between them leaves
     * both the cursor and the database open.
     */
    private static List<Receipt1> getReceiptListHeadersSimple(String queryString) {
        List<Receipt1> receiptList = new ArrayList<Receipt1>();
        Cursor dbCursor = DatabaseManager.getInstance().openDatabase().rawQuery(queryString, null);
        if (dbCursor.getCount() > 0) {
            dbCursor.moveToFirst();
            do {
                receiptList.add(getReceiptListHeaders(dbCursor));
            } while (dbCursor.moveToNext());
        }
        dbCursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return receiptList;
    }

    /**
     * Builds full receipts. The same open database is passed down to every nested lookup so they
     * share one connection before closeDatabase runs once at the end.
     */
    private static List<Receipt1> getReceiptListSimple(String queryString) {
        List<Receipt1> receiptList = new ArrayList<>();
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        Cursor dbCursor = database.rawQuery(queryString, null);
        if (dbCursor.getCount() > 0) {
            dbCursor.moveToFirst();
            do {
                receiptList.add(getReceiptSimple(database, dbCursor));
            } while (dbCursor.moveToNext());
        }
        dbCursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return receiptList;
    }

    /**
     * CreditNoteStatus and the customer columns exist only in the header query. The getInt and
     * getString helpers are relied on to cope when a column is absent or NULL.
     */
    private static Receipt1 getReceiptListHeaders(Cursor dbCursor) {
        Receipt1 mReceipt = new Receipt1();
        mReceipt.setMainInvoiceNumber(getString(dbCursor, "MainInvoiceNumber"));
        mReceipt.setReceiptTotal(getDouble(dbCursor, "InvoiceTotal"));
        mReceipt.setInvoiceNumberReference(getString(dbCursor, "invoice_number_reference"));
        mReceipt.setDateTime(getString(dbCursor, "customizeTime"));
        mReceipt.setIsBackup(getInt(dbCursor, "isBackup"));
        mReceipt.setCreditNoteStatus(getInt(dbCursor, "CreditNoteStatus"));
        Customer1 mCustomer = new Customer1();
        mCustomer.setCustomerFirstName(getString(dbCursor, "customer_name"));
        mCustomer.setCustomerId(getString(dbCursor, "customer_id"));
        mReceipt.setCustomer(mCustomer);
        return mReceipt;
    }

    private static Receipt1 getReceiptSimple(SQLiteDatabase database, Cursor dbCursor) {
        // Every full receipt is built as an OpenBillReceipt, whatever state the invoice is in.
        Receipt1 mReceipt = new OpenBillReceipt();
        String mainInvoiceID = getString(dbCursor, "MainInvoiceNumber");
        mReceipt.setMainInvoiceNumber(mainInvoiceID);
        mReceipt.setInvoiceNumber(getInt(dbCursor, "InvoiceNumber"));
        mReceipt.setReceiptTotal(getDouble(dbCursor, "InvoiceTotal"));
        mReceipt.setTempInvoiceNumber(getString(dbCursor, "temp_invoice_number"));
        mReceipt.setInvoiceNumberReference(getString(dbCursor, "invoice_number_reference"));
        mReceipt.setKotNumber(getString(dbCursor, "kot_number"));
        mReceipt.setDateTime(getString(dbCursor, "customizeTime"));
        mReceipt.setInvoiceLastAction(getString(dbCursor, "invoice_last_action"));
        mReceipt.setBillNote(getString(dbCursor, "bill_note"));
        mReceipt.setOriginalLicenseKey(getString(dbCursor, "license_key"));
        String tableCodes = getString(dbCursor, "table_code");
        mReceipt.setTableCodes(tableCodes);
        // Table names are derived from the stored code list rather than read from a column, so
        // they reflect the current table setup.
        mReceipt.setTableNames(CommonMethod.getTableNamesFromCodes(tableCodes));
        mReceipt.setCashier(getString(dbCursor, "cashierName"));
        mReceipt.setOrderType(getString(dbCursor, "order_type"));
        mReceipt.setCreditAmount(getDouble(dbCursor, "credit_amount"));
        mReceipt.setIsBackup(getInt(dbCursor, "isBackup"));
        mReceipt.setDataTable(getInt(dbCursor, "dataTable"));
        mReceipt.setEComChannelWiseOrder(getInt(dbCursor, "is_channelwise_order"));
        mReceipt.seteComChannelChannelCode(getString(dbCursor, "order_channel"));
        mReceipt.setEComSystemUniqueId(getString(dbCursor, "system_unique_id"));
        mReceipt.setEComReferenceNumber(getString(dbCursor, "order_reference_number"));
        mReceipt.setEComReferenceId(getString(dbCursor, "order_reference_id"));

        String customerID = getString(dbCursor, "CustomerID");
        String employeeID = getString(dbCursor, "emp_id");

        // A receipt without a customer looks up customer_id 'null' through sqlLiteral.
        String queryCustomer = "SELECT * FROM Customer WHERE customer_id = " + sqlLiteral(customerID);
        String queryInvoicePoint = "SELECT * FROM InvoicePoint WHERE mainInvoiceNumber = " + sqlLiteral(mainInvoiceID);

        mReceipt.setCustomer(getCustomerSimple(database,queryCustomer));
        mReceipt.setReceiptPoint(getReceiptPointSimple(database, queryInvoicePoint));

        // Only invoice-level discounts are loaded here. Item discounts are loaded per line in
        // getItemListSimple, filtered by the item record type.
        String queryInvoiceDiscount = "SELECT * FROM InvoiceDiscount WHERE invoiceNumber = " + sqlLiteral(mainInvoiceID) + " AND discount_record_type = " + Constant.DISCOUNT_RECORD_TYPE_RAW_INVOICE_DISCOUNT;
        Log.d("DataBase2", "_getAllReceipt_ queryInvoiceDiscount:" + queryInvoiceDiscount);
        mReceipt.setDiscountList(getDiscountListSimple(database, queryInvoiceDiscount));

        // A line with crnId 0 has status 0 without any subquery. Otherwise 3 means both CN and CR
        // types exist, 1 means CN only, and 2 means CR only. GROUP BY originalLineNo keeps one row
        // per line despite the credit-note join.
        String queryReceiptItems = "SELECT Invoice.itemcode, Invoice.qty, Invoice.ItemPrice, Invoice.ItemCost, Invoice.credit_note, Invoice.credit_note_qty, Invoice.credit_note_value, Invoice.crnId, Invoice.originalLineNo, Invoice.item_remark, Invoice.unique_id, Product.product_name, Product.vat_product, Invoice.kot_target, Product.measurement, Product.stock_control, Product.is_composite, Product.is_combo, CASE     WHEN Invoice.crnId = 0 THEN 0     ELSE         (SELECT             CASE                 WHEN COUNT(DISTINCT type) = 2 THEN 3                 WHEN MAX(type) = 'CN' THEN 1                 WHEN MAX(type) = 'CR' THEN 2             END         FROM (SELECT * FROM CreditNote WHERE flag_delete = 0) AS CreditNoteTemp         WHERE CreditNoteTemp.originalLineNo = Invoice.originalLineNo) END AS CreditNoteStatus"
                + " FROM Invoice INNER JOIN Product ON Product.product_code = Invoice.itemcode LEFT JOIN ((SELECT * FROM CreditNote WHERE flag_delete = 0) AS CreditNoteTemp) AS CreditNoteTemp ON CreditNoteTemp.originalLineNo = Invoice.originalLineNo WHERE Invoice.TypeNumber = 1 AND Invoice.MainInvoiceNumber = " + sqlLiteral(mainInvoiceID) + " GROUP BY Invoice.originalLineNo";
        Log.d("DataBase2", "_getAllReceipt_ queryReceiptItems:" + queryReceiptItems);

        mReceipt.setOpenCashDrawer(getOpenCashDrawer(database, mainInvoiceID));
        mReceipt.setReceiptItemList(getItemListSimple(database,queryReceiptItems,mainInvoiceID));
        mReceipt.setReceiptShrinkItemList(getShrinkItemListToPrint(database, mainInvoiceID, "Invoice"));

        // Item and quantity counts are computed from the Invoice table by MainInvoiceNumber,
        // independently of the loaded item list.
        mReceipt.setNumberOfItem(getNumberOfItems(database, mReceipt.getMainInvoiceNumber(), "Invoice", "MainInvoiceNumber"));
        mReceipt.setNumberOfQty(getNumberOfQty(database, mReceipt.getMainInvoiceNumber(), "Invoice", "MainInvoiceNumber"));
        mReceipt.setPaymentMethodList(getPaymentMethodsByInvoiceNumber(mainInvoiceID));
        mReceipt.setAdvancePaymentList(getAdvancePaymentMethodsByInvoiceNumber(mainInvoiceID));

        mReceipt.setEmployeeAssigned(getEmployee(database,employeeID));

        mReceipt.setTerminal(getTerminal(database, mReceipt.getOriginalLicenseKey()));
        mReceipt.setFixedCharges(getFixedCharge(database, mReceipt.getMainInvoiceNumber()));
        mReceipt.setTipTransactionList(getTipTransactions(database, mReceipt.getMainInvoiceNumber()));
        return mReceipt;
    }

    /**
     * The table name is concatenated unescaped, so it must be a fixed table name supplied by code.
     * The inner query keeps one row per line. The outer query then merges lines that share the
     * same item, price, remark, addon flag and discount flag, summing their qty.
     */
    public static List<ReceiptItem1> getShrinkItemListToPrint(SQLiteDatabase database, String mainInvoicenumber, String table) {
        // ItemCost and the per-item flags are absent here, and CreditNoteStatus is fixed at 0, so
        // shrunk print lines never show credit-note state.
        String queryShrinkItems = "SELECT A.itemcode AS itemcode,SUM(qty) AS qty,A.product_name AS product_name,A.itemprice AS ItemPrice,A.measurement AS measurement, A.originalLineNo AS originalLineNo,A.item_remark AS item_remark,A.addon_available,A.discount_available , A.tax_available ,0 AS CreditNoteStatus " +
                "FROM (SELECT "+ table +".itemcode,"+ table +".qty,"+ table +".itemprice,"+ table +".originalLineNo,"+table+".item_remark,Product.product_name,Product.measurement, " +
                "CASE WHEN InvoiceItemAddons.originalLineNo >0 THEN InvoiceItemAddons.originalLineNo ELSE '0' END addon_available, CASE WHEN InvoiceDiscount.originalLineNo >0 AND InvoiceDiscount.discount_record_type = "+ Constant.DISCOUNT_RECORD_TYPE_ITEM_DISCOUNT +" THEN InvoiceDiscount.originalLineNo ELSE '0' END discount_available, CASE WHEN InvoiceTax.originalLineNo >0 THEN InvoiceTax.originalLineNo ELSE '0' END tax_available " +
                "FROM "+ table +" " +
                "INNER JOIN Product ON "+ table +".itemcode = Product.product_code " +
                "LEFT JOIN InvoiceItemAddons ON "+ table +".originalLineNo = InvoiceItemAddons.originalLineNo " +
                "LEFT JOIN InvoiceDiscount ON "+ table +".originalLineNo = InvoiceDiscount.originalLineNo " +
                "LEFT JOIN InvoiceTax ON "+ table +".originalLineNo = InvoiceTax.originalLineNo " +
                "WHERE "+table+".MainInvoiceNumber = "+ sqlLiteral(mainInvoicenumber) +" GROUP BY "+table+".originalLineNo) AS A " +
                "GROUP BY A.itemcode,A.addon_available,A.itemprice,A.item_remark,A.discount_available order by A.originalLineNo ASC";


        Log.d("DataBase2", "_getShrinkItemListToPrint_ "+queryShrinkItems);

        return getItemListSimple(database,queryShrinkItems, mainInvoicenumber);
    }

    /**
     * String.valueOf turns null into the text "null", so a null id is quoted and matches the
     * literal string "null" instead of failing or matching SQL NULL.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Columns missing from a given query, such as id, kot_note and stockID, are read through the
     * helpers and left at their defaults.
     */
    private static List<ReceiptItem1> getItemListSimple(SQLiteDatabase database, String queryReceiptItems, String mainInvoice) {
        Log.d("DataBase2", "_getItemListSimple_ queryReceiptItems = " + queryReceiptItems);
        Cursor itemCursor = database.rawQuery(queryReceiptItems,null);
        List<ReceiptItem1> receiptItemList = new ArrayList<ReceiptItem1>();
        Log.d("DataBase2", "_getItemListSimple_getCount " +  itemCursor.getCount());
        if (itemCursor.getCount() > 0) {
            itemCursor.moveToFirst();
            do {
                String id = getString(itemCursor,"originalLineNo");
                ReceiptItem1 mReceiptItem = new ReceiptItem1();
                mReceiptItem.setId(getInt(itemCursor, "id"));
                mReceiptItem.setProductName(getString(itemCursor, "product_name"));
                mReceiptItem.setProductCode(getString(itemCursor, "itemcode"));
                // quantities are stored in thousandths
                mReceiptItem.setSelectedQuantity(getDouble(itemCursor, "qty")/1000);
                mReceiptItem.setMeasurement(getString(itemCursor, "measurement"));
                mReceiptItem.setItemPrice(getDouble(itemCursor, "ItemPrice"));
                mReceiptItem.setItemCost(getDouble(itemCursor, "ItemCost"));
                mReceiptItem.setCreditNote(getInt(itemCursor, "credit_note"));
                // Credit note quantities use the same thousandths scale as qty, so a stored 1000
                // reads as 1.0.
                mReceiptItem.setCreditNoteQty(getDouble(itemCursor, "credit_note_qty")/1000);
                mReceiptItem.setCreditNoteValue(getDouble(itemCursor, "credit_note_value"));
                mReceiptItem.setCrnId(getString(itemCursor, "crnId"));
                mReceiptItem.setIsKot(getInt(itemCursor, "kot_target"));
                mReceiptItem.setItemRemark(getString(itemCursor, "item_remark"));
                mReceiptItem.setIsVatProduct(getInt(itemCursor, "vat_product"));
                mReceiptItem.setKotNote(getString(itemCursor, "kot_note"));
                mReceiptItem.setIsNewItem(getInt(itemCursor, "is_new_item"));
                mReceiptItem.setIsCancelItem(getInt(itemCursor, "is_cancel_item"));
                mReceiptItem.setUniqueId(getInt(itemCursor, "unique_id"));
                mReceiptItem.setMainInvoiceNumber(getString(itemCursor, "MainInvoiceNumber"));
                mReceiptItem.setStockId(getString(itemCursor, "stockID"));
                mReceiptItem.setStockControl(getInt(itemCursor, "stock_control"));
                mReceiptItem.setIsComposite(getInt(itemCursor, "is_composite"));
                mReceiptItem.setIsCombo(getInt(itemCursor, "is_combo"));
                mReceiptItem.setItemCreditNoteStatus(getInt(itemCursor, "CreditNoteStatus"));
                mReceiptItem.setOriginalLineNo(id);
                // Modifiers, discounts, taxes, combo parts and composite parts are loaded only
                // when both the invoice number and the line number are present. Otherwise the item
                // keeps whatever lists ReceiptItem1 starts with.
                if (mainInvoice != null && id != null) {
                    String QueryReceiptModifiers = "SELECT InvoiceItemAddons.code,InvoiceItemAddons.MainInvoiceNumber,InvoiceItemAddons.cost,InvoiceItemAddons.price,InvoiceItemAddons.qty,InvoiceItemAddons.location_id,InvoiceItemAddons.bill_type,InvoiceItemAddons.originalLineNo,InvoiceItemAddons.license_key, Addons.name FROM " +
                            "InvoiceItemAddons INNER JOIN Addons ON InvoiceItemAddons.code = Addons.code WHERE MainInvoiceNumber = " + DatabaseUtils.sqlEscapeString(mainInvoice) + " AND originalLineNo = " + DatabaseUtils.sqlEscapeString(id);
                    Log.d("DataBase2", "_getAllReceipt_ queryModifiers:" + QueryReceiptModifiers);
                    mReceiptItem.setModifierList(getModifierListSimple(database,QueryReceiptModifiers));

                    String queryItemDiscount = "SELECT * FROM InvoiceDiscount WHERE invoiceNumber = " + DatabaseUtils.sqlEscapeString(mainInvoice) + " AND originalLineNo = " + DatabaseUtils.sqlEscapeString(id)
                            + " AND discount_record_type = " + Constant.DISCOUNT_RECORD_TYPE_ITEM_DISCOUNT;
                    Log.d("DataBase2", "_getAllReceipt_ queryItemDiscount:" + queryItemDiscount);

                    mReceiptItem.setDiscountList(getDiscountListSimple(database,queryItemDiscount));

                    // Taxes are ordered by tax_after_add_other_tax ascending, so taxes computed on
                    // the base amount come before compounded ones.
                    String queryItemTax = "SELECT * FROM InvoiceTax WHERE invoice_number = " + DatabaseUtils.sqlEscapeString(mainInvoice) + " AND originalLineNo = " + DatabaseUtils.sqlEscapeString(id) + " ORDER BY tax_after_add_other_tax ASC";
                    Log.d("DataBase2", "_getAllReceipt_ queryItemTax:" + queryItemTax);

                    mReceiptItem.setItemTaxList(getItemTaxListSimple(database,queryItemTax));

                    String QueryComboItems = "SELECT SelectedComboItem.*,Product.product_name FROM SelectedComboItem INNER JOIN Product ON SelectedComboItem.product_code = Product.product_code "+
                            "WHERE inv_no = " + DatabaseUtils.sqlEscapeString(mainInvoice) + " AND originalLineNo = " + DatabaseUtils.sqlEscapeString(id);
                    Log.d("DataBase2", "_getAllReceipt_ " + QueryComboItems);
                    mReceiptItem.setComboItemList(getComboListSimple(database,QueryComboItems));

                    String queryCompositeItem = "SELECT * FROM CompositeItemSale WHERE mainInvoiceNumber = " + DatabaseUtils.sqlEscapeString(mainInvoice) + " AND originalLineNo = " + DatabaseUtils.sqlEscapeString(id);
                    Log.d("DataBase2", "_getAllReceipt_ " + queryCompositeItem);

                    mReceiptItem.setCompositeItemList(getCompositeListSimple(database,queryCompositeItem));
                }
                receiptItemList.add(mReceiptItem);
            } while (itemCursor.moveToNext());
        }
        // Only the cursor is closed here. The database belongs to the caller, which closes it.
        itemCursor.close();
        return receiptItemList;
    }
}
