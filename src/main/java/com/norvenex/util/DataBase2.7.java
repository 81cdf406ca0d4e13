package com.norvenex.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.norvenex.models.ComboItem;
import com.norvenex.models.CompositeItem;
import com.norvenex.models.ItemTax;
import com.norvenex.models.PaymentMethod;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.models.SingletonReceipt;
import com.norvenex.models.TaxLineNumberMap;
import java.util.ArrayList;
import java.util.List;

public class DataBase2 {

    /**
     * Builds the SQL for the taxes to apply automatically to one product: taxes tied to the
     * receipt's current order type, plus plain product taxes that belong to no order type. Only
     * taxes with Tax.status 0 whose TaxTemp row has status 1 qualify.
     */
    private static String getOrderTypeTaxQuery(String productCode) {
        String queryTaxOrderType = "SELECT Tax.* FROM Tax INNER JOIN TaxTemp ON Tax.taxCode = TaxTemp.taxCode " +
                "INNER JOIN OrderTypeCharges ON Tax.taxCode = OrderTypeCharges.charges_id " +
                "INNER JOIN ProductTax ON Tax.taxCode = ProductTax.Product_tax_code " +
                "INNER JOIN OrderType ON OrderType.order_type_name = OrderTypeCharges.order_type_id " +
                "WHERE  ProductTax.product_code = " + DatabaseUtils.sqlEscapeString(String.valueOf(productCode)) + " AND " +
                "OrderType.order_type_name = " + DatabaseUtils.sqlEscapeString(SingletonReceipt.getInstance().getReceipt().getOrderType()) + " AND " +
                "Tax.status = 0 AND taxTemp.status = 1 " +
                "GROUP BY Tax.taxCode";

        // The LEFT JOIN with "charges_id IS NULL" keeps only taxes that have no OrderTypeCharges
        // row at all, so order-type taxes never come in through this half.
        String queryTaxProduct = "SELECT Tax.* FROM Tax INNER JOIN TaxTemp ON Tax.taxCode = TaxTemp.taxCode " +
                "LEFT JOIN OrderTypeCharges ON Tax.taxCode = OrderTypeCharges.charges_id " +
                "LEFT JOIN ProductTax ON Tax.taxCode = ProductTax.Product_tax_code " +
                "WHERE  OrderTypeCharges.charges_id IS NULL AND ProductTax.product_code = " + DatabaseUtils.sqlEscapeString(String.valueOf(productCode)) + " AND " +
                "Tax.status = 0 AND taxTemp.status = 1 " +
                "GROUP BY Tax.taxCode";

        Log.d("DataBase2", "_getOrderTypeTaxQuery_ queryTaxOrderType = " + queryTaxOrderType);
        Log.d("DataBase2", "_getOrderTypeTaxQuery_ queryTaxProduct = " + queryTaxProduct);

        // UNION ALL keeps every row from both halves; the second half only takes taxes with no
        // OrderTypeCharges row, so a tax can't appear from both sides, but one applied through
        // several ProductTax rows is still grouped to one row within its half.
        String query = "SELECT * FROM (" + queryTaxOrderType + ") UNION ALL SELECT * FROM (" + queryTaxProduct + ")";
        return query;
    }

    /**
     * Builds the SQL for one product's taxes, limited to a tax mode and to charges or taxes by
     * isCharge. Unlike the one-argument form, the TaxTemp status isn't filtered; it is returned as
     * tax_temp_status for the caller to read.
     */
    private static String getOrderTypeTaxQuery(String productCode, int taxMode, int isCharge) {
        String taxModeConditionsTaxOrderType = "";
        // only tax modes 1 and 2 add a tax mode condition
        if (taxMode == 1 || taxMode == 2) {
            // taxMode is an int here, so quoting it can't change the SQL. For example, taxMode 2
            // gives " Tax.tax_mode = '2' AND ".
            taxModeConditionsTaxOrderType = " Tax.tax_mode = '" + taxMode + "' AND ";
        }
        String orderType = SingletonReceipt.getInstance().getReceipt().getOrderType();
        String queryBasicTaxOrderType = " FROM Tax INNER JOIN TaxTemp ON Tax.taxCode = TaxTemp.taxCode " +
                "INNER JOIN OrderTypeCharges ON Tax.taxCode = OrderTypeCharges.charges_id " +
                "INNER JOIN ProductTax ON Tax.taxCode = ProductTax.Product_tax_code " +
                "INNER JOIN OrderType ON OrderType.order_type_name = OrderTypeCharges.order_type_id " +
                "WHERE " + taxModeConditionsTaxOrderType + " ProductTax.product_code = " + DatabaseUtils.sqlEscapeString(String.valueOf(productCode)) + " AND " +
                "OrderType.order_type_name = " + DatabaseUtils.sqlEscapeString(orderType) + " AND " +
                "is_charge = " + isCharge + " AND " +
                "Tax.status = 0 " +
                "GROUP BY Tax.taxCode";
        // tax_map_id 1 marks rows that apply under the current order type or as plain product
        // taxes; the middle query returns NULL there.
        String queryTaxOrderType = "SELECT Tax.*,1 AS tax_map_id,TaxTemp.status AS tax_temp_status " + queryBasicTaxOrderType;

        // Same joins and filters as the current-order-type query but only the codes, so it can be
        // used to exclude those codes below.
        String queryBasicTaxCodes = "SELECT Tax.taxCode" + queryBasicTaxOrderType;
        // Taxes the product has under other order types, minus any code already returned for the
        // current order type, so the same tax code isn't listed twice across the first two halves.
        // The NULL tax_map_id tells these rows apart.
        String queryTaxCodesFiltered = "SELECT Tax.*,NULL AS tax_map_id,TaxTemp.status AS tax_temp_status FROM Tax INNER JOIN TaxTemp ON Tax.taxCode = TaxTemp.taxCode " +
                "INNER JOIN OrderTypeCharges ON Tax.taxCode = OrderTypeCharges.charges_id " +
                "INNER JOIN ProductTax ON Tax.taxCode = ProductTax.Product_tax_code " +
                "INNER JOIN OrderType ON OrderType.order_type_name = OrderTypeCharges.order_type_id " +
                "WHERE " + taxModeConditionsTaxOrderType + " ProductTax.product_code = " + DatabaseUtils.sqlEscapeString(String.valueOf(productCode)) + " AND " +
                "OrderType.order_type_name != " + DatabaseUtils.sqlEscapeString(orderType) + " AND " +
                "is_charge = " + isCharge + " AND " +
                " Tax.status = 0 AND charges_id NOT IN (" + queryBasicTaxCodes + ") " +
                "GROUP BY Tax.taxCode";

        String queryTaxProduct = "SELECT Tax.*,1 AS tax_map_id,TaxTemp.status AS tax_temp_status FROM Tax INNER JOIN TaxTemp ON Tax.taxCode = TaxTemp.taxCode " +
                "LEFT JOIN OrderTypeCharges ON Tax.taxCode = OrderTypeCharges.charges_id " +
                "LEFT JOIN ProductTax ON Tax.taxCode = ProductTax.Product_tax_code " +
                "WHERE " + taxModeConditionsTaxOrderType + " OrderTypeCharges.charges_id IS NULL AND ProductTax.product_code = " + DatabaseUtils.sqlEscapeString(String.valueOf(productCode)) + " AND " +
                "Tax.status = 0 AND Tax.is_charge = " + isCharge + " " +
                "GROUP BY Tax.taxCode";

        Log.d("DataBase2", "_getOrderTypeTaxQuery2_ queryTaxOrderType1 = " + queryTaxOrderType);
        Log.d("DataBase2", "_getOrderTypeTaxQuery2_ queryTaxOrderType2 = " + queryTaxCodesFiltered);
        Log.d("DataBase2", "_getOrderTypeTaxQuery2_ queryTaxProduct = " + queryTaxProduct);

        // All three SELECTs return Tax.* plus the same two added columns in the same order, which
        // UNION ALL needs to line up the columns.
        String query = "SELECT * FROM (" + queryTaxOrderType + ") " +
                "UNION ALL SELECT * FROM (" + queryTaxCodesFiltered + ") " +
                "UNION ALL SELECT * FROM (" + queryTaxProduct + ")";
        return query;
    }

    /**
     * Writes the TaxLineNumberMap rows for one receipt line and returns false when there's no tax
     * to map. Lines from the customize dialog are rebuilt from their own tax selection; any other
     * line gets the automatic taxes for its product and the current order type.
     */
    public static boolean addAutoTax(SQLiteDatabase db, ReceiptItem1 receiptItem1) {
        boolean isTax = true;
        // The old rows are deleted before inserting, so taxes removed in the dialog don't stay
        // mapped to the line.
        if (receiptItem1.getItemWriteFrom() == ReceiptItem1.ITEM_CUSTOMIZE_DIALOG) {
            //delete old tax map rows and insert
            db.delete("TaxLineNumberMap", "originalLineNo = " + DatabaseUtils.sqlEscapeString(receiptItem1.getOriginalLineNo()), null);
            List<ReceiptItem1> receiptItem1s = new ArrayList<>();
            receiptItem1s.add(receiptItem1);

            String insertTaxMapQuery = buildItemTaxMapQuery(receiptItem1s);
            Log.d("DataBase2", "_updateItem_ insertTaxMapQuery = " + insertTaxMapQuery);
            // An empty query means the line has no tax to map; by then its old rows have already
            // been deleted, so the line ends up with no taxes.
            if (insertTaxMapQuery.length() > 0) {
                executeQueryWithErrorReporting(db, insertTaxMapQuery);
            } else {
                isTax = false;
            }
        } else {
            //check order type tax or product tax
            String querySelectTax = getOrderTypeTaxQuery(receiptItem1.getProductCode());
            Log.d("DataBase2", "_addAutoTax_ " + querySelectTax);
            // The old map rows aren't deleted on this path, so any taxes already mapped to the
            // line stay alongside the automatic ones.
            Cursor cursorCheckTax = db.rawQuery(querySelectTax, null);
            // getCount() is checked before moveToFirst() because the do-while reads a row before
            // testing; running it on an empty cursor would fail at the first read.
            if (cursorCheckTax.getCount() > 0) {
                cursorCheckTax.moveToFirst();
                do {
                    String taxCode = cursorCheckTax.getString(getColumnIndex(cursorCheckTax, "taxCode"));
                    Log.d("DataBase2", "_addAutoTax_taxCode_ " + taxCode);
                    ContentValues values = new ContentValues();
                    values.put("taxCode", taxCode);
                    values.put("originalLineNo", receiptItem1.getOriginalLineNo());
                    // replace() rather than insert(), so mapping a tax a second time doesn't fail
                    // on a unique constraint, if the table has one, and ends with one row per
                    // pair.
                    db.replace("TaxLineNumberMap", null, values);
                } while (cursorCheckTax.moveToNext());
            } else {
                isTax = false;
            }
            cursorCheckTax.close();
        }
        return isTax;
    }

    /**
     * Runs a query and turns every row into an ItemTax; gives back an empty list when nothing
     * matches. The cursor is always closed before returning.
     */
    private static List<ItemTax> getItemTaxListSimple(SQLiteDatabase db, String query) {
        List<ItemTax> itemTaxList = new ArrayList<>();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                ItemTax itemTax = setItemTax(cursor);
                itemTaxList.add(itemTax);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return itemTaxList;
    }

    private static ItemTax setItemTax(Cursor cursor) {
        ItemTax itemTax = new ItemTax();
        itemTax.setTaxCode(getString(cursor, "tax_code"));
        String taxName = getString(cursor, "tax_name");
        // When tax_name is empty the tax code is used as the display name. getString is assumed to
        // return non-null here, or length() would throw.
        itemTax.setTaxName(getString(cursor, taxName.length() <= 0 ? "taxCode" : "tax_name"));
        itemTax.setProductCode(getString(cursor, "product_code"));
        itemTax.setMainInvoiceNumber(getString(cursor, "invoice_number"));
        itemTax.setTaxMode(getInt(cursor, "tax_mode"));
        itemTax.setIsVat(getInt(cursor, "is_vat"));
        itemTax.setTaxPercentage(getDouble(cursor, "tax_percentage"));
        itemTax.setItemTaxTotal(getDouble(cursor, "itemTaxTotal"));
        itemTax.setLocationId(getString(cursor, "location_id"));
        itemTax.setOriginalLineNumber(getString(cursor, "originalLineNo"));
        itemTax.setLicenseKey(getString(cursor, "license_key"));
        itemTax.setTaxValueType(getString(cursor, "tax_value_type"));
        itemTax.setTaxApplyTime(getInt(cursor, "tax_after_add_other_tax"));
        itemTax.setIsChargeORTax(getInt(cursor, "is_charge"));
        return itemTax;
    }

    /**
     * Lists the taxes mapped to one receipt line, limited to a tax mode and to charges or taxes by
     * isCharge. The joined Tax row is used only to filter.
     */
    private static List<TaxLineNumberMap> getTaxLineNumberMap(SQLiteDatabase sqLiteDatabase, String originalLineNo, int taxMode, int isCharge) {
        String querySelectTaxMap = "SELECT TaxLineNumberMap.* FROM TaxLineNumberMap INNER JOIN Tax ON TaxLineNumberMap.taxCode = Tax.taxCode WHERE TaxLineNumberMap.originalLineNo = " + DatabaseUtils.sqlEscapeString(String.valueOf(originalLineNo)) + " " +
                "AND Tax.tax_mode = " + taxMode + " AND Tax.is_charge = " + isCharge;
        List<TaxLineNumberMap> taxLineNumberMapList = new ArrayList<>();
        Cursor cursorCount = sqLiteDatabase.rawQuery(querySelectTaxMap, null);
        if (cursorCount.getCount() > 0) {
            cursorCount.moveToFirst();
            do {
                TaxLineNumberMap taxLineNumberMap = new TaxLineNumberMap();
                taxLineNumberMap.setOriginalLineNumber(originalLineNo);
                taxLineNumberMap.setTaxCode(cursorCount.getString(getColumnIndex(cursorCount, "taxCode")));

                taxLineNumberMapList.add(taxLineNumberMap);
            } while (cursorCount.moveToNext());
        }
        cursorCount.close();

        return taxLineNumberMapList;
    }

    private static List<ComboItem> getOnGoingComboListSimple(SQLiteDatabase db, String query) {
        List<ComboItem> comboItems = new ArrayList<>();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                ComboItem comboItem = setOnGoingComboItem(cursor);
                comboItems.add(comboItem);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return comboItems;
    }

    private static List<ComboItem> getComboListSimple(SQLiteDatabase db, String query) {
        List<ComboItem> comboItems = new ArrayList<>();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                ComboItem comboItem = setComboItem(cursor);
                comboItems.add(comboItem);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return comboItems;
    }

    /**
     * Maps a row of an in-progress combo. Unlike setComboItem, item_qty here is used as it is and
     * not divided by 1000, and it goes into the separate item quantity.
     */
    private static ComboItem setOnGoingComboItem(Cursor cursor) {
        ComboItem comboItem = new ComboItem();
        comboItem.setId(getInt(cursor, "id"));
        comboItem.setComboCode(getString(cursor, "combo_code"));
        comboItem.setPoolId(getString(cursor, "pool_id"));
        comboItem.setProductCode(getString(cursor, "product_code"));
        comboItem.setSeparateItemQty(getDouble(cursor, "item_qty"));
        comboItem.setStockId(getString(cursor, "stock_id"));
        comboItem.setIsComposite(getInt(cursor, "is_composite"));
        comboItem.setIsProduction(getInt(cursor, "is_production"));
        comboItem.setOriginalLineNo(getString(cursor, "originalLineNo"));
        comboItem.setComboName(getString(cursor, "product_name"));
        return comboItem;
    }

    private static ComboItem setComboItem(Cursor cursor) {
        ComboItem comboItem = new ComboItem();
        comboItem.setMainInvoiceNumber(getString(cursor, "inv_no"));
        comboItem.setComboCode(getString(cursor, "combo_code"));
        comboItem.setComboName(getString(cursor, "product_name"));
        comboItem.setPoolId(getString(cursor, "pool_id"));
        comboItem.setProductCode(getString(cursor, "product_code"));
        // Quantities are stored multiplied by 1000; dividing turns a stored 2500 into 2.5.
        comboItem.setSeparateItemQty(getDouble(cursor, "seperate_item_qty") / 1000.0);
        comboItem.setItemQty(getDouble(cursor, "item_qty") / 1000.0);
        comboItem.setStockId(getString(cursor, "stock_id"));
        comboItem.setIsComposite(getInt(cursor, "is_composite"));
        comboItem.setIsProduction(getInt(cursor, "is_production"));
        comboItem.setBillType(getInt(cursor, "bill_type"));
        comboItem.setOriginalLineNo(getString(cursor, "originalLineNo"));
        return comboItem;
    }

    private static List<CompositeItem> getCompositeListSimple(SQLiteDatabase db, String query) {
        List<CompositeItem> compositeItemList = new ArrayList<>();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                CompositeItem compositeItem = setCompositeItem(cursor);
                compositeItemList.add(compositeItem);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return compositeItemList;
    }

    private static CompositeItem setCompositeItem(Cursor cursor) {
        CompositeItem compositeItem = new CompositeItem();
        compositeItem.setItemId(getString(cursor, "item_code"));
        // seperate_item_qty is stored multiplied by 1000; a stored 500 becomes 0.5.
        compositeItem.setQty(getDouble(cursor, "seperate_item_qty") / 1000.0);
        compositeItem.setStockId(getString(cursor, "stock_id"));
        return compositeItem;
    }

    /**
     * Gets an invoice's non-advance payments, one row per initial_payment_type, with the amounts
     * of each group added up. The other columns come from whichever row SQLite picks for the
     * group. Opens and closes its own database handle.
     */
    private static List<PaymentMethod> getPaymentMethodsByInvoiceNumber(String invNo) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String query = "SELECT PaymentMethod.InvoiceNumber," +
                "PaymentMethod.PaymentType AS paymentType," +
                "SUM(PaymentMethod.Amount) AS Amount," +
                "PaymentMethod.PaymentReference," +
                "PaymentMethod.Cashier," +
                "PaymentMethod.DateTime," +
                "PaymentMethod.flag_delete," +
                "PaymentMethod.flag_upload," +
                "PaymentMethod.Balance," +
                "PaymentMethod.isBackup," +
                "PaymentMethod.is_advance," +
                "PaymentMethod.license_key," +
                "PaymentMethod.unique_id," +
                "PaymentMethod.is_rounding," +
                "PaymentMethod.location_id," +
                "PaymentMethod.bill_type," +
                "PaymentMethod.pg_code," +
                "PaymentMethod.is_surcharge," +
                "PaymentMethod.default_surcharge_value," +
                "PaymentMethod.initial_payment_type," +
                "PO.loyalty_enable," +
                "PO.cash_drawer_enable " +
                "FROM PaymentMethod " +
                "LEFT JOIN (" +
                "SELECT CASE WHEN paymentMethod ='Card' THEN 'Credit Card' ELSE paymentMethod END AS paymentMethodCorrect, * " +
                "FROM paymentOption" +
                ") AS PO " +
                "ON PaymentMethod.PaymentType = PO.paymentMethodCorrect " +
                "WHERE InvoiceNumber = " + DatabaseUtils.sqlEscapeString(String.valueOf(invNo)) + " AND PaymentMethod.is_advance" +
                " = 0 GROUP BY initial_payment_type";
        Log.d("DataBase2", "_getPaymentMethodsByInvoiceNumber_ " + query);
        List<PaymentMethod> paymentMethods = getPaymentMethodSimple(db, query);

        DatabaseManager.getInstance().closeDatabase();
        return paymentMethods;
    }

    /**
     * Gets an invoice's advance payments one row each, newest first, with no summing.
     */
    private static List<PaymentMethod> getAdvancePaymentMethodsByInvoiceNumber(String invNo) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String query = "SELECT PaymentMethod.InvoiceNumber," +
                "PaymentMethod.PaymentType AS paymentType," +
                "PaymentMethod.Amount AS Amount," +
                "PaymentMethod.PaymentReference," +
                "PaymentMethod.Cashier," +
                "PaymentMethod.DateTime," +
                "PaymentMethod.flag_delete," +
                "PaymentMethod.flag_upload," +
                "PaymentMethod.Balance," +
                "PaymentMethod.isBackup," +
                "PaymentMethod.is_advance," +
                "PaymentMethod.license_key," +
                "PaymentMethod.unique_id," +
                "PaymentMethod.is_rounding," +
                "PaymentMethod.location_id," +
                "PaymentMethod.bill_type," +
                "PaymentMethod.pg_code," +
                "PaymentMethod.is_surcharge," +
                "PaymentMethod.default_surcharge_value," +
                "PaymentMethod.initial_payment_type," +
                "PO.loyalty_enable," +
                "PO.cash_drawer_enable " +
                "FROM PaymentMethod " +
                "LEFT JOIN (" +
                "SELECT CASE WHEN paymentMethod ='Card' THEN 'Credit Card' ELSE paymentMethod END AS paymentMethodCorrect, * " +
                "FROM paymentOption" +
                ") AS PO " +
                "ON PaymentMethod.PaymentType = PO.paymentMethodCorrect " +
                "WHERE InvoiceNumber = " + DatabaseUtils.sqlEscapeString(String.valueOf(invNo)) + " AND PaymentMethod.is_advance" +
                " = 1 ORDER BY PaymentMethod.DateTime DESC";
        Log.d("DataBase2", "_getPaymentMethodsByInvoiceNumber_ " + query);
        List<PaymentMethod> paymentMethods = getPaymentMethodSimple(db, query);

        DatabaseManager.getInstance().closeDatabase();
        return paymentMethods;
    }

    /**
     * Reads the payments currently held in PaymentTemp. The INNER JOIN drops any payment whose
     * type has no paymentOption row.
     */
    public static List<PaymentMethod> getAllTempPaymentMethods() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String query = "SELECT PT.*," +
                "PO.loyalty_enable AS loyalty_enable," +
                "PO.cash_drawer_enable AS cash_drawer_enable ," +
                "PO.surcharge_payment_type AS surcharge_payment_type " +
                "FROM PaymentTemp AS PT " +
                "INNER JOIN (" +
                "SELECT CASE WHEN paymentMethod ='Card' THEN 'Credit Card' ELSE paymentMethod END AS paymentMethodCorrect, * " +
                "FROM paymentOption" +
                ") AS PO " +
                "ON(PT.paymentType = PO.paymentMethodCorrect)";
        List<PaymentMethod> paymentMethods = getPaymentMethodSimple(db, query);

        DatabaseManager.getInstance().closeDatabase();
        return paymentMethods;
    }

    /**
     * Same query on a database the caller already holds open; the handle isn't opened or closed
     * here.
     */
    private static List<PaymentMethod> getAllTempPaymentMethods(SQLiteDatabase db) {
        String query = "SELECT PT.*," +
                "PO.loyalty_enable AS loyalty_enable," +
                "PO.cash_drawer_enable AS cash_drawer_enable ," +
                "PO.surcharge_payment_type AS surcharge_payment_type " +
                "FROM PaymentTemp AS PT " +
                "INNER JOIN (" +
                "SELECT CASE WHEN paymentMethod ='Card' THEN 'Credit Card' ELSE paymentMethod END AS paymentMethodCorrect, * " +
                "FROM paymentOption" +
                ") AS PO " +
                "ON(PT.paymentType = PO.paymentMethodCorrect)";
        Log.d("DataBase2", "_getAllTempPaymentMethods_ " + query);

        return getPaymentMethodSimple(db, query);
    }

    private static List<PaymentMethod> getPaymentMethodSimple(SQLiteDatabase db, String query) {
        List<PaymentMethod> paymentMethods = new ArrayList<>();

        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                PaymentMethod paymentMethod = setPaymentMethod(cursor);

                paymentMethods.add(paymentMethod);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return paymentMethods;
    }

    /**
     * getColumnIndex must find every column named here in the query's result. "id" and
     * "surcharge_payment_type" aren't selected by the invoice payment queries, so their values
     * depend on how getColumnIndex handles a missing column.
     */
    private static PaymentMethod setPaymentMethod(Cursor cursor) {
        PaymentMethod paymentMethod = new PaymentMethod();
        paymentMethod.setId(cursor.getInt(getColumnIndex(cursor, "id")));
        paymentMethod.setPaymentMethod(cursor.getString(getColumnIndex(cursor, "paymentType")));
        paymentMethod.setInitialPaymentType(cursor.getString(getColumnIndex(cursor, "initial_payment_type")));
        paymentMethod.setPgCode(cursor.getString(getColumnIndex(cursor, "pg_code")));
        paymentMethod.setPaymentReference(cursor.getString(getColumnIndex(cursor, "PaymentReference")));
        paymentMethod.setDateTime(cursor.getString(getColumnIndex(cursor, "DateTime")));
        paymentMethod.setPayAmount(cursor.getDouble(getColumnIndex(cursor, "Amount")));
        paymentMethod.setDefaultSurchargeValue(cursor.getDouble(getColumnIndex(cursor, "default_surcharge_value")));
        paymentMethod.setBalance(cursor.getDouble(getColumnIndex(cursor, "Balance")));
        paymentMethod.setIsAdvance(cursor.getInt(getColumnIndex(cursor, "is_advance")));
        paymentMethod.setIsRounding(cursor.getInt(getColumnIndex(cursor, "is_rounding")));
        paymentMethod.setIsSurcharge(cursor.getInt(getColumnIndex(cursor, "is_surcharge")));
        paymentMethod.setSurchargePaymentType(cursor.getString(getColumnIndex(cursor, "surcharge_payment_type")));
        paymentMethod.setLoyaltyEnable(cursor.getInt(getColumnIndex(cursor, "loyalty_enable")));
        paymentMethod.setCashDrawerEnable(cursor.getInt(getColumnIndex(cursor, "cash_drawer_enable")));
        paymentMethod.setDateTime(cursor.getString(getColumnIndex(cursor, "DateTime")));

        Log.d("DataBase2", "_setPaymentMethod_ loyalty_enable = " + paymentMethod.getLoyaltyEnable());
        return paymentMethod;
    }

    /**
     * The drawer opens only when at least one payment on the invoice uses an option that has the
     * cash drawer enabled, and the external printer is set up with its cash drawer enabled.
     * Without an external printer it stays closed.
     */
    private static boolean getOpenCashDrawer(SQLiteDatabase db, String invoiceNumber) {
        boolean openCashDrawer = false;
        String query = "SELECT PaymentMethod.id " +
                "FROM PaymentMethod " +
                "LEFT JOIN (" +
                "SELECT CASE WHEN paymentMethod ='Card' THEN 'Credit Card' ELSE paymentMethod END AS paymentMethodCorrect, * " +
                "FROM paymentOption" +
                ") AS PO " +
                "ON PaymentMethod.PaymentType = PO.paymentMethodCorrect " +
                "WHERE InvoiceNumber = " + DatabaseUtils.sqlEscapeString(String.valueOf(invoiceNumber)) + " AND PO.cash_drawer_enable = 1";

        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            if (ProfileData.getInstance().getExternalPrinter() != null) {
                openCashDrawer = ProfileData.getInstance().getExternalPrinter().isCashDrawerEnable == 1;
            }
        }
        cursor.close();

        return openCashDrawer;
    }

    /**
     * Expands each composite product in InvoiceTemp into its component items, using the line
     * quantity divided by 1000. All of them go into one list, so a component used by two lines
     * appears twice.
     */
    public static List<CompositeItem> getCompositeItemListInInvoiceTemp() {
        List<CompositeItem> compositeItemList = new ArrayList<>();

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String querySelectInvoiceTemp = "SELECT InvoiceTemp.itemcode," +
                "InvoiceTemp.qty " +
                "FROM InvoiceTemp " +
                "INNER JOIN Product ON Product.product_code = InvoiceTemp.itemcode " +
                "WHERE Product.is_composite = 1";

        Cursor c = db.rawQuery(querySelectInvoiceTemp, null);
        if (c.getCount() > 0) {
            c.moveToFirst();

            do {
                String orderItemCode = c.getString(c.getColumnIndexOrThrow("itemcode"));
                double orderItemQty = c.getDouble(c.getColumnIndexOrThrow("qty")) / 1000.0;

                // The open handle is passed down so the lookup runs on the same connection before
                // it is closed below.
                List<CompositeItem> compositeItems = getCompositeItemList(orderItemCode, orderItemQty, db);
                compositeItemList.addAll(compositeItems);

            } while (c.moveToNext());
        }
        c.close();
        DatabaseManager.getInstance().closeDatabase();
        return compositeItemList;
    }

}
