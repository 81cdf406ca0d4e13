package com.norvenex.util;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.models.ItemTax;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.PricingPlan;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.models.SingletonReceipt;
import java.util.ArrayList;
import java.util.List;

// Builds receipts, order items and tax lists from the local database.
public class DataBase2 {

    private static final String TAG = "DataBase2";

    /**
     * Multi-row insert prefixes: the column order here fixes the order of values in every appended
     * tuple, so adding a column means updating each builder.
     */
    private static final String buildInsertQueryCompositeSale = "INSERT INTO CompositeItemSale (mainInvoiceNumber,item_qty,item_code,crn_qty,stock_id,is_delete,isBackup,license_key,unique_id,seperate_item_qty,location_id,bill_type,originalLineNo,is_restructuring,version_code) VALUES";
    private static final String buildInsertQueryInvoiceDiscount = "INSERT INTO InvoiceDiscount (invoiceNumber,plan_id,plan_name,discount_type,discount_value,discount_ref,apply_to_invoice,customer_on,isBackup,location_id,bill_type,originalLineNo,license_key,discount_record_type,is_restructuring,version_code,invoice_date_time) VALUES ";
    private static final String buildInsertQueryInvoiceItemAddons = "INSERT INTO InvoiceItemAddons (code,MainInvoiceNumber,cost,price,date_time,isBackup,status,create_user,qty,license_key,unique_id,location_id,bill_type,originalLineNo,is_restructuring,version_code,item_qty) VALUES ";
    private static final String buildInsertQueryInvoiceItemTax = "INSERT INTO InvoiceTax (tax_code,product_code,invoice_number,tax_mode,is_vat,tax_percentage,InvoiceDate,isBackup,itemTaxTotal,location_id,bill_type,originalLineNo,license_key,is_restructuring,version_code,invoice_date_time,tax_name,tax_value_type,tax_after_add_other_tax, is_charge) VALUES ";
    private static final String buildInsertQueryPaymentMethods = "INSERT INTO PaymentMethod (InvoiceNumber,PaymentType,Amount,PaymentReference,Cashier,DateTime,flag_delete,flag_upload,Balance,isBackup,is_advance,license_key,unique_id,is_rounding,location_id,bill_type,pg_code,is_surcharge,default_surcharge_value,initial_payment_type,is_restructuring,version_code) VALUES";
    private static final String buildInsertQuerySelectedComboItem = "INSERT INTO SelectedComboItem (inv_no,date_time,combo_code,pool_id,product_code,crn_qty,seperate_item_qty,stock_id,item_qty,isBackup,item_addons,license_key,unique_id,is_composite,is_production,location_id,bill_type,originalLineNo,is_restructuring,version_code) VALUES ";
    /**
     * Stock movement insert header, shared with other writers of this class. Callers append the
     * value tuples after VALUES.
     */
    private static final String buildInsertQueryStockTransaction = "INSERT INTO StockTransaction (location_id,item_code,transaction_qty,transaction_type,transaction_reference,transaction_date,transaction_user,average_cost) VALUES ";
    private static final String buildInsertSelectedReservation = "INSERT INTO SelectedReservation (inv_no,bill_type,table_id,start_time,end_time,isBackup,location_id,license_key, floor_id) VALUES ";
    /**
     * Derived table giving one CreditNoteStatus per invoice, counting only credit notes with
     * flag_delete = 0: 0 when there are none, 1 when there are only CN, 2 when there are only CR,
     * and 3 when both types exist (or any other type is present without CN or CR).
     */
    private static final String filterCnCrReceipt = "(SELECT " +
            "   CASE " +
            "       WHEN NOT EXISTS (SELECT 1 FROM CreditNote WHERE CreditNote.InvoiceNumber = Invoice.MainInvoiceNumber AND CreditNote.flag_delete = 0) THEN 0 " +
            "       WHEN EXISTS (SELECT 1 FROM CreditNote WHERE CreditNote.InvoiceNumber = Invoice.MainInvoiceNumber AND CreditNote.type = 'CN' AND CreditNote.flag_delete = 0) AND NOT EXISTS (SELECT 1 FROM CreditNote WHERE CreditNote.InvoiceNumber = Invoice.MainInvoiceNumber AND CreditNote.type = 'CR' AND CreditNote.flag_delete = 0) THEN 1 " +
            "       WHEN NOT EXISTS (SELECT 1 FROM CreditNote WHERE CreditNote.InvoiceNumber = Invoice.MainInvoiceNumber AND CreditNote.type = 'CN' AND CreditNote.flag_delete = 0) AND EXISTS (SELECT 1 FROM CreditNote WHERE CreditNote.InvoiceNumber = Invoice.MainInvoiceNumber AND CreditNote.type = 'CR' AND CreditNote.flag_delete = 0) THEN 2 " +
            "       ELSE 3 " +
            "   END AS CreditNoteStatus, Invoice.MainInvoiceNumber FROM Invoice GROUP BY MainInvoiceNumber) AS CnCrReceipt ";

    /**
     * The trailing space matters because callers append "FROM ..." directly. The constant 4 AS
     * dataTable tags every row this select produces with the table it came from.
     */
    private static final String selectReceipt = "SELECT MainInvoiceNumber,InvoiceNumber,temp_invoice_number,invoice_number_reference," +
            "kot_number,InvoiceTotal,customizeTime,invoice_last_action,bill_note,license_key,CustomerID,cashierName,table_code,order_type,emp_id," +
            "credit_amount,isBackup,4 AS dataTable,system_unique_id, is_channelwise_order, order_channel, order_reference_number,order_reference_id ";

    /**
     * Rebuilds the in-progress receipt from ReceiptDynamicData and the temp tables, then replaces
     * the singleton receipt with it. The database is opened here and closed once after every read.
     */
    public static OpenBillReceipt getOnGoingReceipt(Context context) {
        SQLiteDatabase mDb = DatabaseManager.getInstance().openDatabase();

        OpenBillReceipt receipt = new OpenBillReceipt();
        receipt.setMainInvoiceNumber(ReceiptDynamicData.getInstance().getTempMainInvoiceNumber());
        receipt.setReceiptPaymentProcessingType(ReceiptDynamicData.getInstance().getReceiptPaymentProcessingType());
        receipt.setReceiptType(ReceiptDynamicData.getInstance().getReceiptType());
        receipt.setReceiptPrintingType(ReceiptDynamicData.getInstance().getReceiptPrintingType());
        receipt.setReceiptItemList(getOnGoingItemListSimple(mDb));

        String customerQuery = "SELECT * FROM Customer WHERE customer_id = " + sqlLiteral(ReceiptDynamicData.getInstance().getCustomerId());
        receipt.setCustomer(getCustomerSimple(mDb, customerQuery));

        String employeeId = ReceiptDynamicData.getInstance().getEmployeeId();
        receipt.setEmployeeAssigned(getEmployee(mDb, employeeId));

        receipt.setOriginalLicenseKey(ReceiptDynamicData.getInstance().getOriginalLicenseKey());
        receipt.setTableCodes(ReceiptDynamicData.getInstance().getSelectedReservation());
        receipt.setTableNames(CommonMethod.getTableNamesFromCodes(ReceiptDynamicData.getInstance().getSelectedReservation()));
        receipt.setCashier(SharedPref.getLoggedUser(context));
        receipt.setOrderType(ReceiptDynamicData.getInstance().getOrderType());
        receipt.setInvoiceLastAction("CREATE");
        // Counts are taken from InvoiceTemp, because the ongoing receipt has not been written to
        // Invoice.
        receipt.setNumberOfItem(getNumberOfItems(mDb, receipt.getMainInvoiceNumber(), "InvoiceTemp", ""));
        receipt.setNumberOfQty(getNumberOfQty(mDb, receipt.getMainInvoiceNumber(), "InvoiceTemp", ""));
        receipt.setPaymentMethodList(getAllTempPaymentMethods(mDb));
        // The receipt name and the e-commerce fields are copied from the current singleton
        // receipt. This must happen before setReceipt below overwrites it, or the values would be
        // lost.
        receipt.setReceiptName(SingletonReceipt.getInstance().getReceipt().getReceiptName());
        // An empty originalLineNo selects invoice-level discounts; line-level discounts are read
        // per item with that item's line number.
        String discountQuery = "SELECT id,plan_id,plan_name,discount_type,discount_value,discount_ref,apply_to_invoice,customer_on,originalLineNo,license_key,discount_record_type FROM InvoiceDiscountTemp WHERE originalLineNo = ''";
        receipt.setDiscountList(getDiscountListSimple(mDb, discountQuery));
        receipt.setFixedCharges(getReceiptFixedChargeList(mDb));
        receipt.setEComReferenceId(SingletonReceipt.getInstance().getReceipt().getEComReferenceId());
        receipt.setEComReferenceNumber(SingletonReceipt.getInstance().getReceipt().getEComReferenceNumber());
        receipt.setEComSystemUniqueId(SingletonReceipt.getInstance().getReceipt().getEComSystemUniqueId());
        receipt.setEComChannelWiseOrder(SingletonReceipt.getInstance().getReceipt().getEComChannelWiseOrder());
        receipt.seteComChannelChannelCode(SingletonReceipt.getInstance().getReceipt().geteComChannelChannelCode());

        // Closed before the singleton is updated, so every query above must already have run;
        // adding a read after this point needs its own open and close.
        DatabaseManager.getInstance().closeDatabase();

        SingletonReceipt.getInstance().setReceipt(receipt);
        return receipt;
    }

    /**
     * Items are read newest first (id descending). Only rows whose itemcode has a matching Product
     * row appear, because of the inner join.
     */
    private static List<ReceiptItem1> getOnGoingItemListSimple(SQLiteDatabase mDb) {
        String query = "SELECT InvoiceTemp.id, InvoiceTemp.InvoiceNumber, InvoiceTemp.originalLineNo," +
                "InvoiceTemp.qty,InvoiceTemp.itemcode,InvoiceTemp.stockID,InvoiceTemp.itemprice," +
                "InvoiceTemp.itemcost,InvoiceTemp.kot_target,InvoiceTemp.kot_note," +
                "InvoiceTemp.item_remark,InvoiceTemp.item_order,InvoiceTemp.item_insert_or_update,Product.taxcode," +
                "Product.product_name,Product.measurement,Product.is_composite,Product.is_combo,Product.stock_control," +
                "Product.is_production,Product.vat_product, Product.price,Product.price_change, InvoiceTemp.pricingPlanID," +
                "Product.is_ebt,Product.is_variant, Product.variant_product_code" +
                " FROM InvoiceTemp" +
                " INNER JOIN Product ON InvoiceTemp.itemcode = Product.product_code" +
                " ORDER BY InvoiceTemp.id DESC";
        Log.d(TAG, "_getOnGoingItemListSimple_ " + query);
        return getOnGoingItemListSimple(mDb, query);
    }

    private static List<ReceiptItem1> getOnGoingItemListSimple(SQLiteDatabase mDb, String query) {
        Cursor cursor = mDb.rawQuery(query, null);

        List<ReceiptItem1> receiptItemList = new ArrayList<>();

        Log.d(TAG, "_getOnGoingItemListSimple_ before add data : " + cursor.getCount() + " - " + query);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String originalLineNo = getString(cursor, "originalLineNo");
                Log.d(TAG, "_getOnGoingItemListSimple_ " + originalLineNo);
                // Rows with a null line number are skipped entirely; every child query below is
                // keyed on the line number.
                if (originalLineNo != null) {

                    ReceiptItem1 receiptItem = new ReceiptItem1();
                    receiptItem.setId(getInt(cursor, "id"));
                    receiptItem.setMainInvoiceNumber(getString(cursor, "InvoiceNumber"));
                    receiptItem.setProductCode(getString(cursor, "itemcode"));
                    receiptItem.setProductName(getString(cursor, "product_name"));
                    receiptItem.setMeasurement(getString(cursor, "measurement"));
                    // qty is stored in thousandths of a unit, so a stored 2500 becomes a selected
                    // quantity of 2.5; any writer of InvoiceTemp.qty must use the same scale.
                    receiptItem.setSelectedQuantity(getDouble(cursor, "qty") / 1000);
                    receiptItem.setStockId(getString(cursor, "stockID"));
                    receiptItem.setItemPrice(getDouble(cursor, "itemprice"));
                    receiptItem.setPrice(getDouble(cursor, "price"));
                    receiptItem.setItemCost(getDouble(cursor, "itemcost"));
                    receiptItem.setStockControl(getInt(cursor, "stock_control"));
                    receiptItem.setIsComposite(getInt(cursor, "is_composite"));
                    receiptItem.setIsCombo(getInt(cursor, "is_combo"));
                    receiptItem.setIsProduction(getInt(cursor, "is_production"));
                    receiptItem.setIsKot(getInt(cursor, "kot_target"));
                    receiptItem.setKotNote(getString(cursor, "kot_note"));
                    receiptItem.setIsVatProduct(getInt(cursor, "vat_product"));
                    receiptItem.setItemRemark(getString(cursor, "item_remark"));
                    receiptItem.setItemOrder(getInt(cursor, "item_order"));
                    receiptItem.setPriceChange(getInt(cursor, "price_change"));
                    receiptItem.setTaxCode(getString(cursor, "taxcode"));
                    receiptItem.setInsertUpdate(getInt(cursor, "item_insert_or_update"));
                    // is_new_item and is_cancel_item are not in the select list above, so these
                    // values depend on getInt's handling of an absent column.
                    receiptItem.setIsNewItem(getInt(cursor, "is_new_item"));
                    receiptItem.setIsCancelItem(getInt(cursor, "is_cancel_item"));
                    receiptItem.setIsEbt(getInt(cursor, "is_ebt"));
                    receiptItem.setIsVariant(getInt(cursor, "is_variant"));
                    receiptItem.setVariantProductCode(getString(cursor, "variant_product_code"));

                    String planId = getString(cursor, "pricingPlanID");
                    // An empty pricingPlanID means no plan, and the item's pricing plan stays
                    // unset.
                    if (!planId.isEmpty()) {
                        PricingPlan pricingPlan = new PricingPlan();
                        pricingPlan.setPlanID(planId);
                        receiptItem.setPricingPlan(pricingPlan);
                    }
                    receiptItem.setOriginalLineNo(originalLineNo);

                    // The add-ons, discounts and combo items for a line are matched only by
                    // originalLineNo, so a line number must be unique across the temp tables.
                    String addOnQuery = "SELECT InvoiceItemAddonsTemp.id,InvoiceItemAddonsTemp.code,InvoiceItemAddonsTemp.cost," +
                            "InvoiceItemAddonsTemp.price,InvoiceItemAddonsTemp.qty,InvoiceItemAddonsTemp.originalLineNo,InvoiceItemAddonsTemp.license_key," +
                            "Addons.name FROM InvoiceItemAddonsTemp INNER JOIN Addons ON InvoiceItemAddonsTemp.code = Addons.code WHERE originalLineNo = " + sqlLiteral(originalLineNo);
                    Log.d(TAG, "_getAllReceipt_ " + addOnQuery);
                    receiptItem.setModifierList(getModifierListSimple(mDb, addOnQuery));

                    String discountQuery = "SELECT id,plan_id,plan_name,discount_type,discount_value,discount_ref,apply_to_invoice,customer_on,originalLineNo,license_key," +
                            "discount_record_type FROM InvoiceDiscountTemp WHERE originalLineNo = " + sqlLiteral(originalLineNo);
                    Log.d(TAG, "_getAllReceipt_ " + discountQuery);
                    receiptItem.setDiscountList(getDiscountListSimple(mDb, discountQuery));

                    String comboItemQuery = "SELECT SelectedTempComboItem.id,SelectedTempComboItem.combo_code,SelectedTempComboItem.pool_id," +
                            "SelectedTempComboItem.product_code,SelectedTempComboItem.item_qty,SelectedTempComboItem.is_composite,SelectedTempComboItem.is_production,SelectedTempComboItem.originalLineNo,Product.product_name" +
                            " FROM SelectedTempComboItem" +
                            " INNER JOIN Product ON SelectedTempComboItem.product_code = Product.product_code" +
                            " WHERE originalLineNo = " + sqlLiteral(originalLineNo);
                    Log.d(TAG, "_getAllReceipt_ " + comboItemQuery);
                    receiptItem.setComboItemList(getOnGoingComboListSimple(mDb, comboItemQuery));

                    receiptItem.setItemTaxList(getTaxByCodes(mDb, receiptItem));

                    // Composite components are derived from the product code and the already
                    // scaled quantity, so they use units, not thousandths.
                    receiptItem.setCompositeItemList(getCompositeItemList(receiptItem.getProductCode(), receiptItem.getSelectedQuantity(), mDb));
                    // The four maps split the line's tax mappings by tax mode (1 or 2) and by
                    // charge flag (0 for taxes, 1 for charges).
                    receiptItem.setTaxesLineNumberMap(getTaxLineNumberMap(mDb, receiptItem.getOriginalLineNo(), 1, 0));
                    receiptItem.setIncludeTaxesLineNumberMap(getTaxLineNumberMap(mDb, receiptItem.getOriginalLineNo(), 2, 0));
                    receiptItem.setChargesLineNumberMap(getTaxLineNumberMap(mDb, receiptItem.getOriginalLineNo(), 1, 1));
                    receiptItem.setIncludeChargesLineNumberMap(getTaxLineNumberMap(mDb, receiptItem.getOriginalLineNo(), 2, 1));

                    receiptItemList.add(receiptItem);
                }
            } while (cursor.moveToNext());
        }
        Log.d(TAG, "_getOnGoingItemListSimple_ after add data");

        cursor.close();
        Log.d(TAG, "_getOnGoingItemListSimple_ " + receiptItemList.size());
        return receiptItemList;
    }

    /**
     * Returns only taxes that are both mapped to the item's line in TaxLineNumberMap and assigned
     * to its product, with status 0. They are ordered by tax_after_add_other_tax ascending, so
     * taxes applied before other taxes come first.
     */
    public static List<ItemTax> getTaxByCodes(SQLiteDatabase mDb, ReceiptItem1 receiptItem) {
        List<ItemTax> taxList = new ArrayList<>();

        String taxQuery = "SELECT Tax.* FROM Tax " +
                "INNER JOIN TaxLineNumberMap ON Tax.taxCode = TaxLineNumberMap.taxCode " +
                "INNER JOIN ProductTax ON Tax.taxCode = ProductTax.Product_tax_code  " +
                "WHERE Tax.status = 0 AND ProductTax.product_code = ? " +
                "AND TaxLineNumberMap.originalLineNo = ? " +
                "ORDER BY Tax.tax_after_add_other_tax ASC";
        Log.d(TAG, "_getTaxByCodes_ " + taxQuery);

        Cursor cursor = mDb.rawQuery(taxQuery, new String[]{
                String.valueOf(receiptItem.getProductCode()),
                String.valueOf(receiptItem.getOriginalLineNo())});

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                ItemTax itemTax = new ItemTax();
                itemTax.setTaxCode(getString(cursor, "taxCode"));
                // An empty tax_name falls back to the tax code so the list never shows a blank
                // label.
                itemTax.setTaxName(getString(cursor, "tax_name").length() > 0 ? getString(cursor, "tax_name") : getString(cursor, "taxCode"));
                itemTax.setTaxPercentage(getDouble(cursor, "taxValue"));
                itemTax.setIsVat(getInt(cursor, "vat_receipt"));
                itemTax.setTaxMode(getInt(cursor, "tax_mode"));
                itemTax.setTaxValueType(getString(cursor, "tax_value_type"));
                itemTax.setTaxApplyTime(getInt(cursor, "tax_after_add_other_tax"));
                itemTax.setIsChargeORTax(getInt(cursor, "is_charge"));

                taxList.add(itemTax);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return taxList;
    }

    /**
     * Opens the database itself and returns taxes filtered by taxMode and isCharge for one receipt
     * item. The result holds both selected and unselected taxes, each flagged through
     * setTaxMapTableId.
     */
    public static List<ItemTax> getTaxByCodes(ReceiptItem1 receiptItem, int taxMode, int isCharge) {
        List<ItemTax> taxList = new ArrayList<>();
        SQLiteDatabase mDb = DatabaseManager.getInstance().openDatabase();

        String taxQuery;
        String[] taxQueryArgs = null;
        // An empty originalLineNo marks a line that has no saved line number yet, so taxes come
        // from the order-type query instead of TaxLineNumberMap. A null line number is not treated
        // as temporary and takes the mapped branch.
        boolean isTempLine = (receiptItem.getOriginalLineNo() != null && receiptItem.getOriginalLineNo().equals(""));
        if (isTempLine) {
            taxQuery = getOrderTypeTaxQuery(receiptItem.getProductCode(), taxMode, isCharge);
        } else {
            Log.d(TAG, "_getTaxByCodes_ " + receiptItem.getOriginalLineNo());

            String querySelectedTax = "SELECT Tax.*,TaxLineNumberMap.id AS tax_map_id FROM Tax " +
                    "INNER JOIN TaxLineNumberMap ON Tax.taxCode = TaxLineNumberMap.taxCode " +
                    "WHERE TaxLineNumberMap.originalLineNo = ? AND Tax.tax_mode = " + taxMode + " AND Tax.is_charge = " + isCharge + " AND Tax.status = 0";
            Log.d(TAG, "_getTaxByCodes_ querySelectedTax = " + querySelectedTax);

            // The LEFT JOIN with "A.tax_map_id IS NULL" keeps only product taxes that the line has
            // not already mapped.
            String queryUnselectTax = "SELECT Tax.*,A.tax_map_id AS tax_map_id FROM Tax " +
                    "LEFT JOIN (" + querySelectedTax + ") AS A ON Tax.taxCode = A.taxCode " +
                    "INNER JOIN ProductTax ON Tax.taxCode = ProductTax.Product_tax_code " +
                    "WHERE Tax.status = 0 AND ProductTax.product_code = ? AND Tax.tax_mode = " + taxMode + " AND Tax.is_charge = " + isCharge + " AND Tax.status = 0 AND A.tax_map_id IS NULL";
            Log.d(TAG, "_getTaxByCodes_ queryUnselectTax = " + queryUnselectTax);

            // Both halves select Tax.* plus tax_map_id, so UNION ALL lines up their columns. The
            // first half is taxes already mapped to this line; the second is the product's own
            // taxes with no mapping for the line. A tax can't be in both halves, so no row
            // repeats. The result is sorted by taxCode.
            taxQuery = "SELECT * FROM (" + querySelectedTax + ") " +
                    "UNION ALL " +
                    "SELECT * FROM (" + queryUnselectTax + ") " +
                    "ORDER BY taxCode";
            String lineNo = String.valueOf(receiptItem.getOriginalLineNo());
            // Placeholders bind in text order: the line number appears twice because
            // querySelectedTax is inlined once directly and once inside queryUnselectTax, and the
            // product code comes last. Reordering the SQL pieces means reordering these arguments
            // too.
            taxQueryArgs = new String[]{lineNo, lineNo, String.valueOf(receiptItem.getProductCode())};
        }

        Log.d(TAG, "_getTaxByCodes_ " + taxQuery);
        Cursor cursor = mDb.rawQuery(taxQuery, taxQueryArgs);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                ItemTax itemTax = new ItemTax();
                itemTax.setTaxCode(getString(cursor, "taxCode"));
                itemTax.setTaxName(getString(cursor, "tax_name").length() > 0 ? getString(cursor, "tax_name") : getString(cursor, "taxCode"));
                itemTax.setTaxPercentage(getDouble(cursor, "taxValue"));
                itemTax.setIsVat(getInt(cursor, "vat_receipt"));
                itemTax.setTaxMode(getInt(cursor, "tax_mode"));
                if (isTempLine) {
                    // For a temporary line a tax counts as selected only when it has a map row and
                    // tax_temp_status is non-zero; the flag stored is 1 or 0, not a row id.
                    itemTax.setTaxMapTableId(getString(cursor, "tax_map_id") != null && getInt(cursor, "tax_temp_status") != 0 ? 1 : 0);
                } else {
                    // For a saved line, the selected half of the union carries a map id and the
                    // unselected half carries NULL, which becomes the 1/0 flag here.
                    itemTax.setTaxMapTableId(getString(cursor, "tax_map_id") == null ? 0 : 1);
                }
                itemTax.setTaxValueType(getString(cursor, "tax_value_type"));
                itemTax.setTaxApplyTime(getInt(cursor, "tax_after_add_other_tax"));
                itemTax.setIsChargeORTax(getInt(cursor, "is_charge"));
                taxList.add(itemTax);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return taxList;
    }

    /**
     * Reads the invoice header with TypeNumber 1, taking at most one row. It returns null when no
     * such invoice exists, and closes the database it opened in both cases.
     */
    public static OpenBillReceipt getReceiptByMainInvoiceNumber(String mainInvoiceNumber) {
        SQLiteDatabase mDb = DatabaseManager.getInstance().openDatabase();

        String query = selectReceipt +
                "FROM Invoice " +
                "WHERE MainInvoiceNumber = ? AND TypeNumber = 1 LIMIT 1";
        Log.d(TAG, "_getReceiptByMainInvoiceNumber_ " + query);
        Cursor cursor = mDb.rawQuery(query, new String[]{String.valueOf(mainInvoiceNumber)});

        OpenBillReceipt receipt = null;

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // The cast assumes getReceiptSimple builds an OpenBillReceipt for rows from this
            // select.
            receipt = (OpenBillReceipt) getReceiptSimple(mDb, cursor);
        }

        cursor.close();

        DatabaseManager.getInstance().closeDatabase();
        return receipt;
    }

    /**
     * Quotes the value and doubles embedded single quotes, so O'Brien becomes 'O''Brien'.
     * String.valueOf turns a null into the text null, which is then matched as the quoted string
     * 'null' and not as SQL NULL.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

}
