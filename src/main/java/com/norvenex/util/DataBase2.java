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
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteStatement;
import com.norvenex.DTOs.COTimeDTO;
import com.norvenex.adapter.Employe;
import com.norvenex.adapter.ModifierGroup;
import com.norvenex.adapter.Terminal;
import com.norvenex.models.COId;
import com.norvenex.models.CashRefundCreditNote;
import com.norvenex.models.ComboItem;
import com.norvenex.models.CompositeItem;
import com.norvenex.models.Customer1;
import com.norvenex.models.DataSyncStatus;
import com.norvenex.models.Discount1;
import com.norvenex.models.DiscountPlan;
import com.norvenex.models.EComOrderStatus;
import com.norvenex.models.KOTId;
import com.norvenex.models.LoyaltyProgram;
import com.norvenex.models.MainInvoiceId;
import com.norvenex.models.Modifier;
import com.norvenex.models.OrderDestination;
import com.norvenex.models.PaymentMethod;
import com.norvenex.models.ProductNew;
import com.norvenex.models.Receipt1;
import com.norvenex.models.ReceiptPoint;
import com.norvenex.models.SelectedReservationModel;
import com.norvenex.models.StockTransaction;
import com.norvenex.models.TaxLineNumberMap;
import com.norvenex.models.TempDeleteData;
import com.norvenex.models.TipTransaction;
import com.norvenex.models.User;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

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
                "KotTemp.originalLineNo, KotTemp.isBackup, KotTemp.InvoiceTotal, " +
                "KotTemp.date_time,1 AS dataTable ,KotTemp.is_channelwise_order,KotTemp.order_reference_number FROM KotTemp "+
                "LEFT JOIN Customer ON KotTemp.CustomerID = Customer.customer_id "+
                "LEFT JOIN SelectedReservation ON KotTemp.MainInvoiceNumber = SelectedReservation.inv_no " +
                "LEFT JOIN OrderDestination ON SelectedReservation.table_id = OrderDestination.code " + where+" "+
                "GROUP BY KotTemp.MainInvoiceNumber ORDER BY KotTemp.date_time DESC "+searchLimit;

        List<OpenBillReceipt> openBillReceiptList = getKOTListSimple(db, query, receiptList);

        DatabaseManager.getInstance().closeDatabase();
        return openBillReceiptList;

    }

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
        String query = "SELECT kot_no,CustomerID,InvoiceNumber,MainInvoiceNumber,cashierName,table_code,order_type,'" + OpenBillReceipt.BILL_TYPE_CO + "' AS bill_type, orderNumber, customer_order_type,license_key,originalLineNo, CustomerID, customerOrder.isBackup, InvoiceTotal, date_time, create_by FROM customerOrder LEFT JOIN Customer ON customerOrder.CustomerID = Customer.customer_id "+where+" GROUP BY MainInvoiceNumber ORDER BY date_time DESC " +limit;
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
        confirmedOrder.setReceiptTotal(getDouble(cursor, "InvoiceTotal"));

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
        receipt.setReceiptTotal(getDouble(cursor, "InvoiceTotal"));

        Customer1 customer = getCustomerSimple(database, "SELECT * FROM Customer WHERE customer_id = ?", getString(cursor, "CustomerID"));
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
                OpenBillReceipt receipt = getKOTObjSimple(database, cursor);

                for (OpenBillReceipt selectedReceipt : selectedKOTList) {
                    // The selection state is carried over from the caller's list by
                    // MainInvoiceNumber, so a refreshed list keeps what the user had ticked. The
                    // first match wins because of the break.
                    if (receipt.getMainInvoiceNumber().equals(selectedReceipt.getMainInvoiceNumber())) {
                        receipt.getOpenBillReceiptWrapper().setSelected(selectedReceipt.getOpenBillReceiptWrapper().isSelected());
                        break;
                    }
                }

                list.add(receipt);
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
                OpenBillReceipt receipt = getCObjSimple(database, cursor);

                for (OpenBillReceipt selectedReceipt : selectedCOList) {
                    // There is no break here, so when several selected entries share a
                    // MainInvoiceNumber, the last one in the list sets the selection state.
                    if (receipt.getMainInvoiceNumber().equals(selectedReceipt.getMainInvoiceNumber())) {
                        receipt.getOpenBillReceiptWrapper().setSelected(selectedReceipt.getOpenBillReceiptWrapper().isSelected());
                    }
                }

                list.add(receipt);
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

    /*EDIT KOT, CO*/
    public static void editKOT(Context context, String mainInvoiceNumber) {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // Clearing must run before any temp insert. Otherwise rows from the previous cart would
        // mix with the reloaded bill.
        clearCart(db, context);

        OpenBillReceipt openBillReceipt = getKOTByMainInvoiceNumber(mainInvoiceNumber);
        Log.d("DataBase2", "_editKOT_openBillReceipt_ " + openBillReceipt.getReceiptName());

        //update item status
        for (ReceiptItem1 item : openBillReceipt.getReceiptItemList()) {
            item.setInsertUpdate(ReceiptItem1.ITEM_DELETE_ONLY);
        }

        ReceiptDynamicData.getInstance().setEditReceipt(true);
        ReceiptDynamicData.getInstance().setKotNumber(openBillReceipt.getKotNumber());
        ReceiptDynamicData.getInstance().setInvoiceNumber(openBillReceipt.getInvoiceNumber());
        ReceiptDynamicData.getInstance().setTempMainInvoiceNumber(openBillReceipt.getMainInvoiceNumber());
        ReceiptDynamicData.getInstance().setBillType(openBillReceipt.getBillType());
        ReceiptDynamicData.getInstance().setCustomerId(openBillReceipt.getCustomer().getCustomerId());
        ReceiptDynamicData.getInstance().setSelectedReservation(openBillReceipt.getTableCodes());
        ReceiptDynamicData.getInstance().setOrderType(openBillReceipt.getOrderType());
        ReceiptDynamicData.getInstance().setEmployeeId(openBillReceipt.getAssignEmployee());
        // An edited KOT is reopened as a hold bill, whatever its receipt type was when saved.
        ReceiptDynamicData.getInstance().setReceiptType(Constant.BILL_TYPE_HOLD); // hold bill
        ReceiptDynamicData.getInstance().setOriginalLicenseKey(openBillReceipt.getOriginalLicenseKey());
        SingletonReceipt.getInstance().getReceipt().setEComChannelWiseOrder(openBillReceipt.getEComChannelWiseOrder());
        SingletonReceipt.getInstance().getReceipt().seteComChannelChannelCode(openBillReceipt.geteComChannelChannelCode());
        SingletonReceipt.getInstance().getReceipt().setEComSystemUniqueId(openBillReceipt.getEComSystemUniqueId());
        SingletonReceipt.getInstance().getReceipt().setEComReferenceNumber(openBillReceipt.getEComReferenceId());

        SingletonReceipt.getInstance().setReceipt(openBillReceipt);

        /*insert into invoice temp*/
        String insertInvoiceTempQuery = buildInvoiceTempQuery(openBillReceipt.getReceiptItemList());
        Log.d("DataBase2", "_editKOT_ insertInvoiceTempQuery = " + insertInvoiceTempQuery);
        // Each builder returns an empty string when it has no rows. A bare "INSERT ... VALUES " is
        // not valid SQL, so the empty case is skipped rather than executed.
        if (insertInvoiceTempQuery.length() > 0) {
            executeQueryWithErrorReporting(db, insertInvoiceTempQuery);
        }

        /*insert into invoice item addon temp*/
        String insertModifierTempQuery = buildModifierTempQuery(openBillReceipt.getReceiptItemList());
        Log.d("DataBase2", "_editKOT_ insertModifierTempQuery = " + insertModifierTempQuery);
        if (insertModifierTempQuery.length() > 0) {
            executeQueryWithErrorReporting(db, insertModifierTempQuery);
        }

        /*insert into item discount temp*/
        String insertItemDiscountTempQuery = buildItemDiscountTempQuery(openBillReceipt.getReceiptItemList());
        Log.d("DataBase2", "_editKOT_ insertItemDiscountTempQuery = " + insertItemDiscountTempQuery);
        if (insertItemDiscountTempQuery.length() > 0) {
            executeQueryWithErrorReporting(db, insertItemDiscountTempQuery);
        }

         /*insert into receipt discount temp*/
        String insertReceiptDiscountTempQuery = buildReceiptDiscountTempQuery(openBillReceipt.getDiscountList());
        Log.d("DataBase2", "_editKOT_ insertReceiptDiscountTempQuery = " + insertReceiptDiscountTempQuery);
        if (insertReceiptDiscountTempQuery.length() > 0) {
            executeQueryWithErrorReporting(db, insertReceiptDiscountTempQuery);
        }

        String buildSelectedTempComboItemQuery = buildSelectedTempComboItemQuery(openBillReceipt.getReceiptItemList());
        Log.d("DataBase2", "_editKOT_ insertComboTemp = " + buildSelectedTempComboItemQuery);
        if (buildSelectedTempComboItemQuery.length() > 0) {
            executeQueryWithErrorReporting(db, buildSelectedTempComboItemQuery);
        }

        // Unlike editCO, the KOT edit also restores the item tax and charge line mapping.
        String buildTaxLineNumberMapQuery = buildTaxLineNumberMapQuery(openBillReceipt.getReceiptItemList());
        if (buildTaxLineNumberMapQuery.length() > 0) {
            executeQueryWithErrorReporting(db, buildTaxLineNumberMapQuery);
        }

        // Fixed charges are restored after the item rows, in the same open database session.
        addFixedCharge(db, getFixedCharge(db, mainInvoiceNumber));

        // This runs last, so temp taxes are narrowed to those the saved invoice actually used.
        updateTaxOpenBillStatus(db, openBillReceipt.getMainInvoiceNumber());

        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Loads a customer order back into the cart for editing. It follows the same steps as editKOT,
     * with two differences: it restores advance payments into PaymentTemp, and it does not rebuild
     * the tax line mapping. It also leaves the SingletonReceipt receipt unchanged.
     */
    public static void editCO(Context context, String mainInvoiceNumber) {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        clearCart(db, context);

        OpenBillReceipt openBillReceipt = getCOByMainInvoiceNumber(mainInvoiceNumber);

        //update item status
        for (ReceiptItem1 item : openBillReceipt.getReceiptItemList()) {
            item.setInsertUpdate(ReceiptItem1.ITEM_DELETE_ONLY);
        }

        ReceiptDynamicData.getInstance().setEditReceipt(true);
        ReceiptDynamicData.getInstance().setOrderNumber(openBillReceipt.getOrderNumber());
        ReceiptDynamicData.getInstance().setInvoiceNumber(openBillReceipt.getInvoiceNumber());
        ReceiptDynamicData.getInstance().setTempMainInvoiceNumber(openBillReceipt.getMainInvoiceNumber());
        ReceiptDynamicData.getInstance().setBillType(openBillReceipt.getBillType());
        ReceiptDynamicData.getInstance().setCustomerId(openBillReceipt.getCustomer().getCustomerId());
        ReceiptDynamicData.getInstance().setSelectedReservation(openBillReceipt.getTableCodes());
        ReceiptDynamicData.getInstance().setOrderType(openBillReceipt.getOrderType());
        ReceiptDynamicData.getInstance().setEmployeeId(openBillReceipt.getAssignEmployee());
        // An edited order keeps the customer order receipt type, not hold.
        ReceiptDynamicData.getInstance().setReceiptType(Constant.BILL_TYPE_CUSTOMER_ORDER);
        ReceiptDynamicData.getInstance().setOriginalLicenseKey(openBillReceipt.getOriginalLicenseKey());

       /*insert into invoice temp*/
        String insertInvoiceTempQuery = buildInvoiceTempQuery(openBillReceipt.getReceiptItemList());
        Log.d("DataBase2", "_editKOT_ insertInvoiceTempQuery = " + insertInvoiceTempQuery);
        if (insertInvoiceTempQuery.length() > 0) {
            executeQueryWithErrorReporting(db, insertInvoiceTempQuery);
        }

        /*insert into invoice item addon temp*/
        String insertModifierTempQuery = buildModifierTempQuery(openBillReceipt.getReceiptItemList());
        Log.d("DataBase2", "_editKOT_ insertModifierTempQuery = " + insertModifierTempQuery);
        if (insertModifierTempQuery.length() > 0) {
            executeQueryWithErrorReporting(db, insertModifierTempQuery);
        }

        /*insert into payment temp*/
        String insertPaymentTempQuery = buildPaymentTempQuery(openBillReceipt.getAdvancePaymentList());
        Log.d("DataBase2", "_editCO_ insertPaymentTempQuery: " + insertPaymentTempQuery);
        if (!insertPaymentTempQuery.isEmpty()) {
            executeQueryWithErrorReporting(db, insertPaymentTempQuery);
        }

        /*insert into item discount temp*/
        String insertItemDiscountTempQuery = buildItemDiscountTempQuery(openBillReceipt.getReceiptItemList());
        Log.d("DataBase2", "_editKOT_ insertItemDiscountTempQuery = " + insertItemDiscountTempQuery);
        if (insertItemDiscountTempQuery.length() > 0) {
            executeQueryWithErrorReporting(db, insertItemDiscountTempQuery);
        }

        /*insert into receipt discount temp*/
        String insertReceiptDiscountTempQuery = buildReceiptDiscountTempQuery(openBillReceipt.getDiscountList());
        Log.d("DataBase2", "_editKOT_ insertReceiptDiscountTempQuery = " + insertReceiptDiscountTempQuery);
        if (insertReceiptDiscountTempQuery.length() > 0) {
            executeQueryWithErrorReporting(db, insertReceiptDiscountTempQuery);
        }

        String buildSelectedTempComboItemQuery = buildSelectedTempComboItemQuery(openBillReceipt.getReceiptItemList());
        Log.d("DataBase2", "_editKOT_ insertComboTemp = " + buildSelectedTempComboItemQuery);
        if (buildSelectedTempComboItemQuery.length() > 0) {
            executeQueryWithErrorReporting(db, buildSelectedTempComboItemQuery);
        }

        addFixedCharge(db, getFixedCharge(db, mainInvoiceNumber));

        updateTaxOpenBillStatus(db, openBillReceipt.getMainInvoiceNumber());

        DatabaseManager.getInstance().closeDatabase();
    }

    // Disables temp taxes that the open bill has no invoice tax for
    private static void updateTaxOpenBillStatus(SQLiteDatabase db, String mainInvoiceNumber) {

        String selectTaxTempQuery = "SELECT tax_code" +
                " FROM InvoiceTax" +
                " WHERE invoice_number = " + DatabaseUtils.sqlEscapeString(mainInvoiceNumber) +
                " GROUP BY tax_code";

        String updateTaxTempQuery = "UPDATE TaxTemp SET status = 0 WHERE taxCode NOT IN (" + selectTaxTempQuery + ")";

        db.execSQL(updateTaxTempQuery);
    }

    /*End Edit KOT*/

    private static String buildInvoiceTempQuery(List<ReceiptItem1> receiptItemList) {

        StringBuilder insertInvoiceTempQueryBuilder = new StringBuilder("INSERT INTO InvoiceTemp (InvoiceNumber, itemcode,qty,stockID,itemprice,itemcost,kot_note,kot_target,item_remark,is_combo,originalLineNo,kot_item_id,item_order,item_insert_or_update) VALUES ");

        boolean isEmpty = true;
        String comma = "";

        for (ReceiptItem1 item : receiptItemList) {
            // The separator is empty before the first tuple and "," after it. This keeps a comma
            // out of the front of the VALUES list.
            insertInvoiceTempQueryBuilder.append(comma);
            insertInvoiceTempQueryBuilder.append("(");
            insertInvoiceTempQueryBuilder.append(DatabaseUtils.sqlEscapeString(item.getMainInvoiceNumber()));
            comma = ",";
            insertInvoiceTempQueryBuilder.append(",");
            insertInvoiceTempQueryBuilder.append(DatabaseUtils.sqlEscapeString(item.getProductCode()));
            insertInvoiceTempQueryBuilder.append(",");
            // Quantity is stored scaled by 1000, so a selected quantity of 2 is written as 2000.
            insertInvoiceTempQueryBuilder.append(item.getSelectedQuantity() * 1000);
            insertInvoiceTempQueryBuilder.append(",");
            insertInvoiceTempQueryBuilder.append(DatabaseUtils.sqlEscapeString(item.getStockId()));
            insertInvoiceTempQueryBuilder.append(",");
            insertInvoiceTempQueryBuilder.append(item.getItemPrice());
            insertInvoiceTempQueryBuilder.append(",");
            insertInvoiceTempQueryBuilder.append(item.getItemCost());
            insertInvoiceTempQueryBuilder.append(",");
            insertInvoiceTempQueryBuilder.append(DatabaseUtils.sqlEscapeString(item.getKotNote()));
            insertInvoiceTempQueryBuilder.append(",");
            insertInvoiceTempQueryBuilder.append(item.getIsKot());
            insertInvoiceTempQueryBuilder.append(",");
            insertInvoiceTempQueryBuilder.append(DatabaseUtils.sqlEscapeString(item.getItemRemark()));
            insertInvoiceTempQueryBuilder.append(",");
            insertInvoiceTempQueryBuilder.append(item.getIsCombo());
            insertInvoiceTempQueryBuilder.append(",");
            insertInvoiceTempQueryBuilder.append(DatabaseUtils.sqlEscapeString(item.getOriginalLineNo()));
            insertInvoiceTempQueryBuilder.append(",");
            insertInvoiceTempQueryBuilder.append(item.getId());
            insertInvoiceTempQueryBuilder.append(",");
            insertInvoiceTempQueryBuilder.append(item.getItemOrder());
            insertInvoiceTempQueryBuilder.append(",");
            // This carries the status set by the caller, which is delete-only when called from the
            // edit methods.
            insertInvoiceTempQueryBuilder.append(item.getInsertUpdate());
            insertInvoiceTempQueryBuilder.append(")");

            isEmpty = false;
        }

        String insertInvoiceTempQuery = insertInvoiceTempQueryBuilder.toString();

        if (isEmpty) {
            insertInvoiceTempQuery = "";
        }
        return insertInvoiceTempQuery;
    }

    /**
     * Writes one row per tax or charge mapping of each item, all tied to that item's original line
     * number. Taxes, included taxes, charges and included charges are merged into one list per
     * item. REPLACE replaces an existing row where a unique key on the table conflicts, rather
     * than failing.
     */
    private static String buildItemTaxMapQuery(List<ReceiptItem1> receiptItemList) {

        StringBuilder buildInvoiceItemTaxMap = new StringBuilder("REPLACE INTO TaxLineNumberMap (originalLineNo,taxCode) VALUES ");

        boolean isEmpty = true;
        String comma = "";

        for (ReceiptItem1 item : receiptItemList) {

            List<TaxLineNumberMap> taxesLineNumberMapList = new ArrayList<>();
            taxesLineNumberMapList.addAll(item.getTaxesLineNumberMap());
            taxesLineNumberMapList.addAll(item.getIncludeTaxesLineNumberMap());
            taxesLineNumberMapList.addAll(item.getChargesLineNumberMap());
            taxesLineNumberMapList.addAll(item.getIncludeChargesLineNumberMap());

            Log.d("DataBase2", "_buildItemTaxMapQuery_ " + taxesLineNumberMapList.size());

            for (TaxLineNumberMap taxLineNumberMap : taxesLineNumberMapList) {
                buildInvoiceItemTaxMap.append(comma);
                buildInvoiceItemTaxMap.append("(");
                buildInvoiceItemTaxMap.append(DatabaseUtils.sqlEscapeString(item.getOriginalLineNo()));
                comma = ",";
                buildInvoiceItemTaxMap.append(",");
                buildInvoiceItemTaxMap.append(DatabaseUtils.sqlEscapeString(taxLineNumberMap.getTaxCode()));
                buildInvoiceItemTaxMap.append(")");

                isEmpty = false;
            }
        }
        String insertQuery = buildInvoiceItemTaxMap.toString();

        // An item with no mappings adds no tuple. So the query is empty only when no item has any
        // mapping.
        if (isEmpty) {
            insertQuery = "";
        }
        return insertQuery;
    }

    /**
     * Only discounts whose record type is item discount are written here. The type check keeps
     * buildDiscountTempQuery from returning an empty string, which would produce an empty "()"
     * tuple.
     */
    private static String buildItemDiscountTempQuery(List<ReceiptItem1> receiptItemList) {


        StringBuilder itemDiscountTemp = new StringBuilder("INSERT INTO InvoiceDiscountTemp (invoiceNumber,plan_id,plan_name,discount_type,discount_ref,apply_to_invoice,customer_on,originalLineNo,license_key,discount_record_type) VALUES ");

        boolean isEmpty = true;
        String comma = "";

        for (ReceiptItem1 item : receiptItemList) {
            for (Discount1 discount : item.getDiscountList()) {
                if (discount.getDiscountRecordType() == Constant.DISCOUNT_RECORD_TYPE_ITEM_DISCOUNT) {
                    itemDiscountTemp.append(comma);
                    itemDiscountTemp.append("(");
                    itemDiscountTemp.append(buildDiscountTempQuery(item, discount));
                    itemDiscountTemp.append(")");

                    comma = ",";
                    isEmpty = false;
                }
            }
        }

        String itemDiscountTempQuery = itemDiscountTemp.toString();

        if (isEmpty) {
            itemDiscountTempQuery = "";
        }

        return itemDiscountTempQuery;
    }

    /**
     * Receipt-level discounts are written to the same InvoiceDiscountTemp table as item discounts.
     * discount_record_type tells them apart.
     */
    private static String buildReceiptDiscountTempQuery(List<Discount1> receiptDiscountList) {

        StringBuilder receiptDiscountTemp = new StringBuilder("INSERT INTO InvoiceDiscountTemp (invoiceNumber,plan_id,plan_name,discount_type,discount_ref,apply_to_invoice,customer_on,originalLineNo,license_key,discount_record_type) VALUES ");

        boolean isEmpty = true;
        String comma = "";

        for (Discount1 discount : receiptDiscountList) {

            receiptDiscountTemp.append(comma);
            receiptDiscountTemp.append("(");
            // The one-argument builder fills values only for item and raw invoice discount types.
            // Any other type in this list gives an empty tuple.
            receiptDiscountTemp.append(buildDiscountTempQuery(discount));
            receiptDiscountTemp.append(")");

            comma = ",";
            isEmpty = false;
        }

        String receiptDiscountTempQuery = receiptDiscountTemp.toString();

        if (isEmpty) {
            receiptDiscountTempQuery = "";
        }

        return receiptDiscountTempQuery;
    }

    /**
     * The column order must match the column list of the InvoiceDiscountTemp insert.
     * originalLineNo comes from the owning item rather than from the discount.
     */
    private static String buildDiscountTempQuery(ReceiptItem1 item, Discount1 discount) {

        StringBuilder sb = new StringBuilder();

        // Any other record type returns an empty string.
        if (discount.getDiscountRecordType() == Constant.DISCOUNT_RECORD_TYPE_ITEM_DISCOUNT) {

            sb.append(DatabaseUtils.sqlEscapeString(discount.getMainInvoiceNumber()));
            sb.append(",");
            sb.append(DatabaseUtils.sqlEscapeString(discount.getPlanId()));
            sb.append(",");
            sb.append(DatabaseUtils.sqlEscapeString(discount.getPlanName()));
            sb.append(",");
            sb.append(DatabaseUtils.sqlEscapeString(discount.getDiscountType()));
            sb.append(",");
            sb.append(discount.getDiscountValue());
            sb.append(",");
            sb.append(discount.getApplyToInvoice());
            sb.append(",");
            sb.append(discount.getCustomerOn());
            sb.append(",");
            sb.append(DatabaseUtils.sqlEscapeString(item.getOriginalLineNo()));
            sb.append(",");
            sb.append(DatabaseUtils.sqlEscapeString(discount.getLicenseKey()));
            sb.append(",");
            sb.append(discount.getDiscountRecordType());
        }

        return sb.toString();
    }

    /**
     * Takes the line number from the discount itself, since there is no owning item. Returns an
     * empty string unless the type is item or raw invoice discount.
     */
    private static String buildDiscountTempQuery(Discount1 discount) {

        StringBuilder sb = new StringBuilder();

        if (discount.getDiscountRecordType() == Constant.DISCOUNT_RECORD_TYPE_ITEM_DISCOUNT || discount.getDiscountRecordType() == Constant.DISCOUNT_RECORD_TYPE_RAW_INVOICE_DISCOUNT) {

            sb.append(DatabaseUtils.sqlEscapeString(discount.getMainInvoiceNumber()));
            sb.append(",");
            sb.append(DatabaseUtils.sqlEscapeString(discount.getPlanId()));
            sb.append(",");
            sb.append(DatabaseUtils.sqlEscapeString(discount.getPlanName()));
            sb.append(",");
            sb.append(DatabaseUtils.sqlEscapeString(discount.getDiscountType()));
            sb.append(",");
            sb.append(discount.getDiscountValue());
            sb.append(",");
            sb.append(discount.getApplyToInvoice());
            sb.append(",");
            sb.append(discount.getCustomerOn());
            sb.append(",");
            sb.append(DatabaseUtils.sqlEscapeString(discount.getOriginalLineNo()));
            sb.append(",");
            sb.append(DatabaseUtils.sqlEscapeString(discount.getLicenseKey()));
            sb.append(",");
            sb.append(discount.getDiscountRecordType());
        }

        return sb.toString();
    }

    /**
     * One tuple per modifier of each item. Each tuple is linked to its item through the item's
     * original line number. Items without modifiers add nothing.
     */
    private static String buildModifierTempQuery(List<ReceiptItem1> receiptItemList) {

        StringBuilder insertModifierTemp = new StringBuilder("INSERT INTO InvoiceItemAddonsTemp (code,qty,MainInvoiceNumber,cost,price,originalLineNo,license_key) VALUES ");

        boolean isEmpty = true;
        String comma = "";

        for (ReceiptItem1 item : receiptItemList) {
            for (Modifier modifier : item.getModifierList()) {

                insertModifierTemp.append(comma);
                insertModifierTemp.append("(");
                insertModifierTemp.append(DatabaseUtils.sqlEscapeString(modifier.getCode()));
                comma = ",";
                insertModifierTemp.append(",");
                insertModifierTemp.append(modifier.getQty());
                insertModifierTemp.append(",");
                insertModifierTemp.append(DatabaseUtils.sqlEscapeString(modifier.getMainInvoiceNumber()));
                insertModifierTemp.append(",");
                insertModifierTemp.append(modifier.getCost());
                insertModifierTemp.append(",");
                insertModifierTemp.append(modifier.getPrice());
                insertModifierTemp.append(",");
                insertModifierTemp.append(DatabaseUtils.sqlEscapeString(item.getOriginalLineNo()));
                insertModifierTemp.append(",");
                insertModifierTemp.append(DatabaseUtils.sqlEscapeString(modifier.getLicenseKey()));
                insertModifierTemp.append(")");

                isEmpty = false;
            }
        }

        String insertModifierTempQuery = insertModifierTemp.toString();

        if (isEmpty) {
            insertModifierTempQuery = "";
        }
        return insertModifierTempQuery;
    }

    /**
     * Restores payments into PaymentTemp, one tuple per payment, with values in the column order
     * of the insert. Returns "" for an empty list.
     */
    private static String buildPaymentTempQuery(List<PaymentMethod> paymentMethodList) {

        StringBuilder insertPaymentTemp = new StringBuilder("INSERT INTO PaymentTemp (paymentType,Amount,PaymentReference,Balance,is_advance,is_rounding,pg_code,is_surcharge,default_surcharge_value,initial_payment_type,DateTime) VALUES ");

        boolean isEmpty = true;
        String comma = "";

        for (PaymentMethod payment : paymentMethodList) {

            insertPaymentTemp.append(comma);
            insertPaymentTemp.append("(");
            insertPaymentTemp.append(DatabaseUtils.sqlEscapeString(payment.getPaymentMethod()));
            comma = ",";
            insertPaymentTemp.append(",");
            insertPaymentTemp.append(payment.getPayAmount());
            insertPaymentTemp.append(",");
            insertPaymentTemp.append(DatabaseUtils.sqlEscapeString(payment.getPaymentReference()));
            insertPaymentTemp.append(",");
            insertPaymentTemp.append(payment.getBalance());
            insertPaymentTemp.append(",");
            insertPaymentTemp.append(payment.getIsAdvance());
            insertPaymentTemp.append(",");
            insertPaymentTemp.append(payment.getIsRounding());
            insertPaymentTemp.append(",");
            insertPaymentTemp.append(DatabaseUtils.sqlEscapeString(payment.getPgCode()));
            insertPaymentTemp.append(",");
            insertPaymentTemp.append(payment.getIsSurcharge());
            insertPaymentTemp.append(",");
            insertPaymentTemp.append(payment.getDefaultSurchargeValue());
            insertPaymentTemp.append(",");
            insertPaymentTemp.append(DatabaseUtils.sqlEscapeString(payment.getInitialPaymentType()));
            insertPaymentTemp.append(",");
            insertPaymentTemp.append(DatabaseUtils.sqlEscapeString(payment.getDateTime()));
            insertPaymentTemp.append(")");

            isEmpty = false;
        }

        String insertPaymentTempQuery = insertPaymentTemp.toString();

        if (isEmpty) {
            insertPaymentTempQuery = "";
        }
        return insertPaymentTempQuery;
    }

    /**
     * Marks the KOT print text of an invoice as cancelled. It uses the caller's open database and
     * neither opens nor closes it. The invoice number is bound as a parameter rather than
     * concatenated.
     */
    public static void updateKOTPrinterTextCancel(SQLiteDatabase db, String invoiceNumber) {

        ContentValues values = new ContentValues();
        values.put("kot_bill_status", Constant.KOT_BILL_CANCEL);
        String selection = "InvoiceNumber = ?";
        db.update("kot_print_text", values, selection, new String[]{String.valueOf(invoiceNumber)});
    }

    /**
     * Marks the KOT print text of an invoice as finished. Unlike the cancel variant, it opens and
     * closes its own database.
     */
    public static void updateKOTPrinterTextFinish(String invoiceNumber) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        values.put("kot_bill_status", Constant.KOT_BILL_FINISH);
        String selection = "InvoiceNumber = ?";
        db.update("kot_print_text", values, selection, new String[]{String.valueOf(invoiceNumber)});
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Collects one TempDeleteData marker per table that holds rows for this bill, then turns them
     * into a single multi-row INSERT. Returns an empty string when nothing was collected, so
     * callers can skip execution; an INSERT with no VALUES tuples would be invalid SQL.
     */
    private static String buildInsertTempDeleteDataQuery(Context context, OpenBillReceipt currentBill , String invoiceType) {

        // Stays true until the first VALUES tuple is appended; it decides between the empty string
        // and the built query.
        boolean isEmpty = true;
        // composite and combo rows are keyed by invoice number, so each is added only once
        boolean isCompositeEmpty = true;
        boolean isComboItemEmpty = true;
        // Markers keep the order they are added in: per-item markers first, then the bill-level
        // discount, reservation and fixed-charge markers.
        List<TempDeleteData> tempDeleteDataList = new ArrayList<>();
        // One timestamp is taken up front so every marker from this call shares the same
        // create_date.
        String date_time = TimeUtility.getCurrentDateTime();

        for (ReceiptItem1 item : currentBill.getReceiptItemList()) {

            // Every receipt item gets a KotTemp marker keyed by its originalLineNo, even when it
            // has no modifiers, discounts, combos or taxes.
            TempDeleteData tempInvoiceTemp = new TempDeleteData();
            tempInvoiceTemp.setTableName("KotTemp");
            tempInvoiceTemp.setTableColumn("originalLineNo");
            tempInvoiceTemp.setDataValue(item.getOriginalLineNo());
            tempInvoiceTemp.setCreateDate(date_time);
            tempInvoiceTemp.setUser(SharedPref.getLoggedUser(context));
            tempInvoiceTemp.setIsBackup(0);
            tempInvoiceTemp.setLocationId(ProfileData.getInstance().getLocationID());
            tempInvoiceTemp.setInvoiceType(invoiceType);
            tempInvoiceTemp.setTempInvoiceNumber(currentBill.getMainInvoiceNumber());
            tempDeleteDataList.add(tempInvoiceTemp);

            // Addon, discount and tax markers are keyed per line, so an item with an empty list
            // adds no marker for that table.
            if (item.getModifierList().size() > 0) {

                TempDeleteData invoiceItemAddons = new TempDeleteData();
                invoiceItemAddons.setTableName("InvoiceItemAddons");
                invoiceItemAddons.setTableColumn("invoice_line_no");
                invoiceItemAddons.setDataValue(item.getOriginalLineNo());
                invoiceItemAddons.setCreateDate(date_time);
                invoiceItemAddons.setUser(SharedPref.getLoggedUser(context));
                invoiceItemAddons.setIsBackup(0);
                invoiceItemAddons.setLocationId(ProfileData.getInstance().getLocationID());
                invoiceItemAddons.setInvoiceType(invoiceType);
                invoiceItemAddons.setTempInvoiceNumber(currentBill.getMainInvoiceNumber());
                tempDeleteDataList.add(invoiceItemAddons);

            }

            if (item.getDiscountList().size() > 0) {

                TempDeleteData tempInvoiceDiscount = new TempDeleteData();
                tempInvoiceDiscount.setTableName("InvoiceDiscount");
                tempInvoiceDiscount.setTableColumn("line_number");
                tempInvoiceDiscount.setDataValue(item.getOriginalLineNo());
                tempInvoiceDiscount.setCreateDate(date_time);
                tempInvoiceDiscount.setUser(SharedPref.getLoggedUser(context));
                tempInvoiceDiscount.setIsBackup(0);
                tempInvoiceDiscount.setLocationId(ProfileData.getInstance().getLocationID());
                tempInvoiceDiscount.setInvoiceType(invoiceType);
                tempInvoiceDiscount.setTempInvoiceNumber(currentBill.getMainInvoiceNumber());
                tempDeleteDataList.add(tempInvoiceDiscount);

            }

            // Keyed by invoice number rather than line number, so the flag stops a second
            // identical marker when several items carry composite sales.
            if ((item.getCompositeItemSaleList().size()) > 0 && (isCompositeEmpty)) {

                TempDeleteData tempCompositeItemSale = new TempDeleteData();
                tempCompositeItemSale.setTableName("CompositeItemSale");
                tempCompositeItemSale.setTableColumn("inv_no");
                // The data value is the invoice number, not the line number, matching the inv_no
                // column named above.
                tempCompositeItemSale.setDataValue(currentBill.getMainInvoiceNumber());
                tempCompositeItemSale.setCreateDate(date_time);
                tempCompositeItemSale.setUser(SharedPref.getLoggedUser(context));
                tempCompositeItemSale.setIsBackup(0);
                tempCompositeItemSale.setLocationId(ProfileData.getInstance().getLocationID());
                tempCompositeItemSale.setInvoiceType(invoiceType);
                tempCompositeItemSale.setTempInvoiceNumber(currentBill.getMainInvoiceNumber());
                tempDeleteDataList.add(tempCompositeItemSale);
                isCompositeEmpty = false;

            }

            // Same one-per-bill rule as the composite marker: the first item with combo entries
            // adds it and later ones are skipped.
            if ((item.getComboItemList().size() > 0) && (isComboItemEmpty)) {

                TempDeleteData tempSelectedComboItem = new TempDeleteData();
                tempSelectedComboItem.setTableName("SelectedComboItem");
                tempSelectedComboItem.setTableColumn("inv_no");
                tempSelectedComboItem.setDataValue(currentBill.getMainInvoiceNumber());
                tempSelectedComboItem.setCreateDate(date_time);
                tempSelectedComboItem.setUser(SharedPref.getLoggedUser(context));
                tempSelectedComboItem.setIsBackup(0);
                tempSelectedComboItem.setLocationId(ProfileData.getInstance().getLocationID());
                tempSelectedComboItem.setInvoiceType(invoiceType);
                tempSelectedComboItem.setTempInvoiceNumber(currentBill.getMainInvoiceNumber());
                tempDeleteDataList.add(tempSelectedComboItem);
                isComboItemEmpty = false;

            }

            if ((item.getItemTaxList().size() > 0)) {

                TempDeleteData tempInvoiceTax = new TempDeleteData();
                tempInvoiceTax.setTableName("invoice_tax");
                tempInvoiceTax.setTableColumn("invoice_line_no");
                tempInvoiceTax.setDataValue(item.getOriginalLineNo());
                tempInvoiceTax.setCreateDate(date_time);
                tempInvoiceTax.setUser(SharedPref.getLoggedUser(context));
                tempInvoiceTax.setIsBackup(0);
                tempInvoiceTax.setLocationId(ProfileData.getInstance().getLocationID());
                tempInvoiceTax.setInvoiceType(invoiceType);
                tempInvoiceTax.setTempInvoiceNumber(currentBill.getMainInvoiceNumber());
                tempDeleteDataList.add(tempInvoiceTax);


            }

        }

        // A bill-level discount shares the InvoiceDiscount table with line discounts, so it is
        // recorded with an empty line_number to tell it apart from any per-line marker.
        if ((currentBill.getDiscountList().size() > 0)) {

            TempDeleteData discountTemp = new TempDeleteData();
            discountTemp.setTableName("InvoiceDiscount");
            discountTemp.setTableColumn("line_number");
            discountTemp.setDataValue("");
            discountTemp.setCreateDate(date_time);
            discountTemp.setUser(SharedPref.getLoggedUser(context));
            discountTemp.setIsBackup(0);
            discountTemp.setLocationId(ProfileData.getInstance().getLocationID());
            discountTemp.setInvoiceType(invoiceType);
            discountTemp.setTempInvoiceNumber(currentBill.getMainInvoiceNumber());
            tempDeleteDataList.add(discountTemp);

        }

        // Only added when the bill has reservations; the table name and column match the marker
        // that deleteSelectedReservation writes.
        if ((currentBill.getSelectedReservationList().size() > 0)) {

            TempDeleteData tempSelectedTable = new TempDeleteData();
            tempSelectedTable.setTableName("selected_table");
            tempSelectedTable.setTableColumn("inv_no");
            tempSelectedTable.setDataValue(currentBill.getMainInvoiceNumber());
            tempSelectedTable.setCreateDate(date_time);
            tempSelectedTable.setUser(SharedPref.getLoggedUser(context));
            tempSelectedTable.setIsBackup(0);
            tempSelectedTable.setLocationId(ProfileData.getInstance().getLocationID());
            tempSelectedTable.setInvoiceType(invoiceType);
            tempSelectedTable.setTempInvoiceNumber(currentBill.getMainInvoiceNumber());
            tempDeleteDataList.add(tempSelectedTable);

        }

        // Fixed charges go to invoice_tax with an empty invoice_line_no, so they stay apart from
        // per-line tax markers keyed by originalLineNo.
        if (currentBill.getFixedCharges().size() > 0) {

            TempDeleteData tempInvoiceTax = new TempDeleteData();
            tempInvoiceTax.setTableName("invoice_tax");
            tempInvoiceTax.setTableColumn("invoice_line_no");
            tempInvoiceTax.setDataValue("");
            tempInvoiceTax.setCreateDate(date_time);
            tempInvoiceTax.setUser(SharedPref.getLoggedUser(context));
            tempInvoiceTax.setIsBackup(0);
            tempInvoiceTax.setLocationId(ProfileData.getInstance().getLocationID());
            tempInvoiceTax.setInvoiceType(invoiceType);
            tempInvoiceTax.setTempInvoiceNumber(currentBill.getMainInvoiceNumber());
            tempDeleteDataList.add(tempInvoiceTax);

        }

        StringBuilder query = new StringBuilder();
        String comma = "";
        query.append("INSERT INTO TempDeleteData " +
                "(table_name," +
                "table_column," +
                "data_value," +
                "create_date," +
                "user," +
                "isBackup," +
                "location_id," +
                "invoiceType," +
                "temp_invoice_number) VALUES ");

        // The comma is empty before the first tuple and "," afterwards, so tuples are joined
        // without a leading or trailing separator. With three markers the result is "VALUES
        // (...),(...),(...)".
        for (int i = 0; i < tempDeleteDataList.size(); i++) {

            TempDeleteData tempDeleteData = tempDeleteDataList.get(i);

            query.append(comma);
            query.append("(");
            // Text values go through sqlEscapeString, which quotes them and doubles embedded
            // single quotes so the literal stays inside its quotes.
            query.append(DatabaseUtils.sqlEscapeString(tempDeleteData.getTableName()));
            comma = ",";
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(tempDeleteData.getTableColumn()));
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(tempDeleteData.getDataValue()));
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(tempDeleteData.getCreateDate()));
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(tempDeleteData.getUser()));
            query.append(",");
            // isBackup is an int and is appended as a bare number, without quoting.
            query.append(tempDeleteData.getIsBackup());
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(tempDeleteData.getLocationId()));
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(tempDeleteData.getInvoiceType()));
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(tempDeleteData.getTempInvoiceNumber()));
            query.append(")");
            isEmpty = false;
        }

        return isEmpty ? "" : query.toString();

    }

    /**
     * Deletes the bill's SelectedReservation rows and records a selected_table marker for the same
     * invoice number, so the removal is also kept in TempDeleteData.
     */
    public static void deleteSelectedReservation(Context context,String invoice_no,String invoiceType){

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        // String.valueOf turns a null invoice number into the text "null", so the delete then
        // matches rows whose inv_no is that literal string.
        db.delete("SelectedReservation", "inv_no = ?", new String[]{String.valueOf(invoice_no)});
        TempDeleteData deleteData = new TempDeleteData();
        deleteData.setTableName("selected_table");
        deleteData.setTableColumn("inv_no");
        deleteData.setDataValue(invoice_no);
        deleteData.setCreateDate(TimeUtility.getCurrentDateTime());
        deleteData.setUser(SharedPref.getLoggedUser(context));
        deleteData.setIsBackup(0);
        deleteData.setLocationId(ProfileData.getInstance().getLocationID());
        deleteData.setInvoiceType(invoiceType);
        deleteData.setTempInvoiceNumber(invoice_no);
        // The marker is written on the same open handle before it is released, so both writes
        // happen within one open/close pair.
        addDeleteTempTable(db,deleteData);
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Writes one TempDeleteData row. replace() inserts, or replaces a row that clashes on a unique
     * constraint, instead of failing.
     */
    private static void addDeleteTempTable(SQLiteDatabase db,TempDeleteData tempDeleteData) {
        ContentValues values = new ContentValues();
        values.put("table_name", tempDeleteData.getTableName());
        values.put("table_column", tempDeleteData.getTableColumn());
        values.put("data_value", tempDeleteData.getDataValue());
        values.put("create_date", tempDeleteData.getCreateDate());
        values.put("invoiceType", tempDeleteData.getInvoiceType());
        // Location is read from ProfileData at write time rather than taken from the marker; user
        // and isBackup are not written by this method.
        values.put("location_id", ProfileData.getInstance().getLocationID());
        values.put("temp_invoice_number", tempDeleteData.getTempInvoiceNumber());
        db.replace("TempDeleteData", null, values);
    }

    /**
     * Builds one INSERT with a tuple for each combo entry across all receipt items. Returns an
     * empty string when no item has combo entries.
     */
    private static String buildSelectedTempComboItemQuery(List<ReceiptItem1> receiptItemList) {

        StringBuilder query = new StringBuilder();
        String comma = "";
        boolean isEmpty = true;

        query.append("INSERT INTO SelectedTempComboItem " +
                "(inv_no," +
                "date_time," +
                "combo_code," +
                "pool_id," +
                "product_code," +
                "crn_qty," +
                "item_qty," +
                "item_addons," +
                "is_composite," +
                "is_production," +
                "originalLineNo) VALUES ");

        for (int x = 0; x < receiptItemList.size(); x++) {

            ReceiptItem1 item = receiptItemList.get(x);
            List<ComboItem> comboItemList = item.getComboItemList();

            for (int i = 0; i < comboItemList.size(); i++) {

                ComboItem comboItem = comboItemList.get(i);

                query.append(comma);
                query.append("(");
                // The invoice number comes from each combo entry, not from the receipt item that
                // holds it.
                query.append(DatabaseUtils.sqlEscapeString(comboItem.getMainInvoiceNumber()));
                comma = ",";
                query.append(",");
                // date_time and item_addons are always written as empty quoted strings.
                query.append(DatabaseUtils.sqlEscapeString(""));
                query.append(",");
                query.append(DatabaseUtils.sqlEscapeString(comboItem.getComboCode()));
                query.append(",");
                query.append(DatabaseUtils.sqlEscapeString(comboItem.getPoolId()));
                query.append(",");
                query.append(DatabaseUtils.sqlEscapeString(comboItem.getProductCode()));
                query.append(",");
                // crn_qty always starts at 0 for each row.
                query.append("0");
                query.append(",");
                // The quantity is stored scaled by 1000 as a double. An item quantity of 2 is
                // written as 2000.0, and 0.5 as 500.0.
                query.append(comboItem.getItemQty() * 1000.0);
                query.append(",");
                query.append(DatabaseUtils.sqlEscapeString(""));
                query.append(",");
                query.append(comboItem.getIsComposite());
                query.append(",");
                query.append(comboItem.getIsProduction());
                query.append(",");
                // originalLineNo is appended without quotes, so it lands in the SQL as a bare
                // token.
                query.append(comboItem.getOriginalLineNo());
                query.append(")");
                isEmpty = false;

            }

        }

        return isEmpty ? "" : query.toString();

    }

    /**
     * Maps each line to every tax code on that line, one tuple per pair. A line with two taxes
     * gives two rows with the same originalLineNo. Returns an empty string when no item has a tax.
     */
    private static String buildTaxLineNumberMapQuery(List<ReceiptItem1> receiptItemList) {

        String comma = "";
        boolean isEmpty = true;
        StringBuilder query = new StringBuilder();

        query.append("INSERT INTO TaxLineNumberMap " +
                "(originalLineNo," +
                "taxCode) VALUES ");

        for (ReceiptItem1 item : receiptItemList) {

            List<ItemTax> itemTaxList = item.getItemTaxList();

            for (ItemTax tax : itemTaxList) {

                query.append(comma);
                query.append("(");
                query.append(DatabaseUtils.sqlEscapeString(item.getOriginalLineNo()));
                comma = ",";
                query.append(",");
                query.append(DatabaseUtils.sqlEscapeString(tax.getTaxCode()));
                query.append(")");
                isEmpty = false;

            }

        }

        return isEmpty ? "" : query.toString();

    }

    //    LOCAL DATABASE FUNCTIONS

    public static Customer1 getCustomerByCode(String customer_code) {

        String query = "SELECT * FROM Customer WHERE customer_id = " + DatabaseUtils.sqlEscapeString(customer_code);
        Customer1 customer = getCustomerSimple(DatabaseManager.getInstance().openDatabase(), query);
        DatabaseManager.getInstance().closeDatabase();
        return customer;

    }

    /**
     * Reads only the first row of the result. If the query matches nothing, a blank Customer1 is
     * returned, so callers cannot test for null to detect a miss.
     */
    private static Customer1 getCustomerSimple(SQLiteDatabase db, String query, String... args) {

        Customer1 customer = new Customer1();
        Cursor cursor = db.rawQuery(query, args);

        // moveToFirst is called only after the count check, so the column reads in setCustomer
        // never run on an empty cursor.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            customer = setCustomer(cursor);
        }

        cursor.close();
        return customer;

    }

    /**
     * Maps the current cursor row onto a new Customer1. The cursor must already be positioned on a
     * row.
     */
    private static Customer1 setCustomer(Cursor cursor) {

        Customer1 customer = new Customer1();
        customer.setCustomerId(getString(cursor, "customer_id"));
        customer.setCustomerFirstName(getString(cursor, "customer_name"));
        customer.setCustomerLastName(getString(cursor, "customer_lname"));
        customer.setPhone(getString(cursor, "phone"));
        customer.setEmail(getString(cursor, "email"));
        customer.setCompanyName(getString(cursor, "company_name"));
        customer.setAddress(getString(cursor, "address"));
        customer.setCity(getString(cursor, "city"));
        customer.setRegion(getString(cursor, "region"));
        customer.setPostalCode(getString(cursor, "postalcode"));
        customer.setCountry(getString(cursor, "country"));
        customer.setNotes(getString(cursor, "notes"));
        customer.setLoyaltyStatus(getInt(cursor, "loyality_status"));
        customer.setLoyaltyProgram(getString(cursor, "loyalty_program"));
        customer.setLoyaltyPoint(getDouble(cursor, "loyalty_point"));
        customer.setTotalLoyaltyPoint(getDouble(cursor, "total_loyalty_point"));
        customer.setCustomerOutstanding(getDouble(cursor, "customer_outstanding"));
        customer.setCreditLimit(getString(cursor, "credit_limit"));
        customer.setCustomerBusinessName(getString(cursor, "customer_business_name"));
        customer.setCustomerBirthday(getString(cursor, "customer_birthday"));
        customer.setCustomerAttachToShop(getInt(cursor, "customer_attach_to_shop"));
        customer.setCustomerCode(getString(cursor, "customer_code"));
        return customer;

    }


    /**
     * Returns a blank Employe when nothing matches, and only the first row otherwise.
     */
    private static Employe getEmployeeSimple(SQLiteDatabase db, String query) {
        Employe employe = new Employe();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            employe = setEmployee(cursor);
        }

        cursor.close();
        return employe;
    }

    private static Employe setEmployee(Cursor cursor) {
        Employe employe = new Employe();
        employe.setId(getString(cursor, "emp_id"));
        employe.setName(getString(cursor, "name"));
        employe.setContactNo(getString(cursor, "contact"));
        employe.setType(getString(cursor, "type"));
        employe.setDateTime(getString(cursor, "customizeTime"));
        employe.setDelete_flag(getInt(cursor, "flag_delete"));
        employe.setIsBackup(getInt(cursor, "is_backup"));
        return employe;
    }

    /**
     * Only enabled programs match. Unlike the customer lookup, this returns null when no row is
     * found.
     */
    public static LoyaltyProgram getLoyaltyPrograms(String programId) {

        String query = "SELECT * FROM LoyaltyPrograms WHERE is_enable=1 AND program_code=" +
                DatabaseUtils.sqlEscapeString(programId);

        LoyaltyProgram program = null;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            program = new LoyaltyProgram();
            program.setProgramCode(getString(cursor, "program_code"));
            // The column name is spelled "programe_name" in the table, so the read must keep that
            // spelling.
            program.setProgramName(getString(cursor, "programe_name"));
            program.setPurchasingValue(getDouble(cursor, "purchasing_value"));
            program.setBillValue(getDouble(cursor, "bill_value"));
        }
        cursor.close();

        DatabaseManager.getInstance().closeDatabase();
        return program;

    }

    /**
     * Returns a blank ReceiptPoint when the query matches nothing.
     */
    private static ReceiptPoint getReceiptPointSimple(SQLiteDatabase db, String query) {

        ReceiptPoint receiptPoint = new ReceiptPoint();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            receiptPoint = setReceiptPoint(cursor);
        }

        cursor.close();
        return receiptPoint;

    }

    private static ReceiptPoint setReceiptPoint(Cursor cursor) {

        ReceiptPoint receiptPoint = new ReceiptPoint();
        receiptPoint.setMainInvoiceNumber(getString(cursor, "mainInvoiceNumber"));
        receiptPoint.setDate(getString(cursor, "added_date"));
        receiptPoint.setReceiptAmount(getDouble(cursor, "invoice_amount"));
        receiptPoint.setAddedPoint(getDouble(cursor, "added_point"));
        receiptPoint.setEarnPoint(getDouble(cursor, "invoice_earn_point"));
        receiptPoint.setRedeemPoint(getDouble(cursor, "invoice_redeem_point"));
        return receiptPoint;

    }

    /**
     * Only the id, name and contact are set. The id is copied from the argument, not read from the
     * row, and is set only when a row is found.
     */
    private static Employe getEmployee(SQLiteDatabase db, String empID) {

        Employe employe = new Employe();
        Cursor cursor = db.rawQuery("SELECT * FROM employe WHERE emp_id = ?", new String[]{String.valueOf(empID)});

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            employe.setId(empID);
            employe.setName(cursor.getString(getColumnIndex(cursor, "name")));
            employe.setContactNo(cursor.getString(getColumnIndex(cursor, "contact")));

        }

        cursor.close();
        return employe;

    }

    /**
     * Collects every row into a list. An empty result gives an empty list, never null.
     */
    private static List<Discount1> getDiscountListSimple(SQLiteDatabase db, String query) {

        List<Discount1> discountList = new ArrayList<>();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // do/while is safe here because the count check guarantees at least one row before the
            // first read.
            do {
                discountList.add(setDiscount(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();
        return discountList;

    }

    private static Discount1 getDiscountSimple(SQLiteDatabase db, String query) {

        Discount1 discount = new Discount1();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            discount = setDiscount(cursor);
        }

        cursor.close();
        return discount;

    }

    /**
     * The stored discount_value becomes the calculated value and discount_ref becomes the discount
     * value; the two columns are mapped crosswise on purpose to match the model.
     */
    private static Discount1 setDiscount(Cursor cursor) {

        Discount1 discount = new Discount1();
        discount.setId(getInt(cursor, "id"));
        discount.setMainInvoiceNumber(getString(cursor, "invoiceNumber"));
        discount.setPlanId(getString(cursor, "plan_id"));
        discount.setPlanName(getString(cursor, "plan_name"));
        discount.setDiscountType(getString(cursor, "discount_type"));
        discount.setCalculatedDiscountValue(getDouble(cursor, "discount_value"));
        discount.setDiscountValue(getDouble(cursor, "discount_ref"));
        discount.setApplyToInvoice(getInt(cursor, "apply_to_invoice"));
        discount.setCustomerOn(getInt(cursor, "customer_on"));
        discount.setLocationId(getString(cursor, "location_id"));
        discount.setBillType(getInt(cursor, "bill_type"));
        discount.setOriginalLineNo(getString(cursor, "originalLineNo"));
        discount.setLicenseKey(getString(cursor, "license_key"));
        discount.setDiscountRecordType(getInt(cursor, "discount_record_type"));

        Log.d("DataBase2", "_setDiscountRecordType_ 4");


        return discount;

    }


    /**
     * Collects every row into a list, giving an empty list when there are no rows.
     */
    private static List<Modifier> getModifierListSimple(SQLiteDatabase db, String query) {

        List<Modifier> modifierList = new ArrayList<>();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                modifierList.add(setModifier(cursor));
            } while (cursor.moveToNext());
        }

        cursor.close();
        return modifierList;

    }

    private static Modifier setModifier(Cursor cursor) {

        Modifier modifier = new Modifier();
        modifier.setId(getInt(cursor, "id"));
        modifier.setCode(getString(cursor, "code"));
        modifier.setLicenseKey(getString(cursor, "license_key"));
        modifier.setLocationId(getString(cursor, "location_id"));
        modifier.setMainInvoiceNumber(getString(cursor, "MainInvoiceNumber"));
        modifier.setOriginalLineNo(getString(cursor, "originalLineNo"));
        modifier.setCost(getDouble(cursor, "cost"));
        modifier.setPrice(getDouble(cursor, "price"));
        modifier.setQty(getDouble(cursor, "qty"));
        modifier.setBillType(getInt(cursor, "bill_type"));
        modifier.setName(getString(cursor, "name"));
        return modifier;

    }

    /**
     * First clears mapped taxes tied to order-type charges, then re-applies automatic taxes for
     * every line still in InvoiceTemp.
     */
    public static boolean addTaxOrderTypeChange() {

        boolean allOk = false;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        // Only taxes with status 0 that are linked to an order-type charge and a product tax are
        // removed from TaxLineNumberMap.
        String deleteTaxQuery = "DELETE FROM TaxLineNumberMap WHERE taxCode IN(SELECT Tax.taxCode FROM " +
                "Tax INNER JOIN OrderTypeCharges ON Tax.taxCode = OrderTypeCharges.charges_id INNER JOIN ProductTax ON " +
                "Tax.taxCode = ProductTax.Product_tax_code INNER JOIN OrderType ON OrderType.order_type_name = " +
                "OrderTypeCharges.order_type_id AND Tax.status = 0 GROUP BY taxCode)";

        db.execSQL(deleteTaxQuery);

        String query = "SELECT itemcode,originalLineNo FROM InvoiceTemp";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {

            cursor.moveToFirst();

            do {

                ReceiptItem1 item = new ReceiptItem1();
                item.setItemWriteFrom(ReceiptItem1.PRODUCT_LIST);
                item.setProductCode(cursor.getString(getColumnIndex(cursor, "itemcode")));
                item.setOriginalLineNo(cursor.getString(getColumnIndex(cursor, "originalLineNo")));
                // allOk is overwritten on each pass, so the method returns the result for the last
                // line only. With no lines in InvoiceTemp it stays false.
                allOk = addAutoTax(db, item);

            } while (cursor.moveToNext());

        }

        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return allOk;

    }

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


    /**
     * Opens and closes the shared database around the recursive expansion, so every level of the
     * expansion uses one connection.
     */
    public static List<CompositeItem> getCompositeItemList(String productId, double initQty) {
        Log.d("DataBase2", "getCompositeItemList_initQty  " + initQty);
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        List<CompositeItem> compositeList = getCompositeItemList(productId, initQty, db);
        DatabaseManager.getInstance().closeDatabase();
        return compositeList;
    }

    /**
     * Expands a packed product into the items it consumes. Production items are kept as they are.
     * A non-production item is replaced by its own packed items, scaled by its quantity. It is
     * kept itself as well only when it has no packed items of its own.
     */
    private static List<CompositeItem> getCompositeItemList(String productId, double initQty, SQLiteDatabase db) {

        List<CompositeItem> compositeItemList = new ArrayList<CompositeItem>();

        // The IFNULL column is an extra result column. The "qty" read later comes from
        // Packed_item.* by name.
        String itemQuery = "SELECT Packed_item.*,IFNULL(Packed_item.qty,'0'),Product.is_production FROM Packed_item LEFT JOIN ShopStock ON Packed_item.item_id = ShopStock.product_code INNER JOIN Product ON Product.product_code = Packed_item.item_id WHERE Packed_item.product_id = " + DatabaseUtils.sqlEscapeString(productId) + " AND Packed_item.status = 1";

        Log.d("DataBase2", "_getPackedItem_ query1 " + itemQuery);
        Cursor cursor_items = db.rawQuery(itemQuery, null);

        if (cursor_items.getCount() > 0) {
            cursor_items.moveToFirst();
            do {
                CompositeItem compositeItem = getCompositeItem(cursor_items, initQty);

                if (compositeItem.getIsProduction() == 1) {
                    compositeItemList.add(compositeItem);
                } else {
                    String query2 = "SELECT Packed_item.id,Product.is_production FROM Packed_item INNER JOIN Product ON Product.product_code = Packed_item.product_id WHERE Packed_item.product_id = " + DatabaseUtils.sqlEscapeString(compositeItem.getItemId());

                    Log.d("DataBase2", "_getPackedItem_ query2 " + query2);
                    Cursor cursor_composites = db.rawQuery(query2, null);
                    // A non-production item with no packed items of its own is listed itself. If
                    // it has packed items, only they appear, through the recursive call below.
                    if (cursor_composites.getCount() == 0) {
                        compositeItemList.add(compositeItem);
                    }
                    cursor_composites.close();

                    // a non-production item is expanded into its own packed items
                    compositeItemList.addAll(getCompositeItemList(compositeItem.getItemId(), compositeItem.getQty(), db));
                }
            } while (cursor_items.moveToNext());
        }
        cursor_items.close();

        for (CompositeItem compositeItem : compositeItemList) {
            Log.d("DataBase2", "_getCompositeItemList_size " + compositeItem.getProductId() + " " + compositeItemList.size());
        }

        return compositeItemList;
    }

    private static CompositeItem getCompositeItem(Cursor cursor, double initQty) {
        CompositeItem compositeItem = new CompositeItem();
        compositeItem.setId(cursor.getInt(getColumnIndex(cursor, "id")));
        compositeItem.setItemId(cursor.getString(getColumnIndex(cursor, "item_id")));
        compositeItem.setProductId(cursor.getString(getColumnIndex(cursor, "product_id")));
        // Scales the packed quantity by the parent quantity. For example, 2 of a product that
        // packs 3 of an item gives 6, and a nested item packed at 0.5 inside that gives 3.
        compositeItem.setQty(cursor.getDouble(getColumnIndex(cursor, "qty")) * initQty);
        compositeItem.setIsProduction(cursor.getInt(getColumnIndex(cursor, "is_production")));

        return compositeItem;
    }

    public static void addItemToCart(ReceiptItem1 receiptItem) throws Exception {


        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        Cursor cursorInvoiceTemp = db.rawQuery("SELECT id FROM InvoiceTemp", null);

        // An empty InvoiceTemp means this is the first item of a new receipt. Receipt discounts
        // left over from the previous receipt are cleared, and the automatic receipt discount is
        // applied once, before the first line is written.
        if (cursorInvoiceTemp.getCount() == 0) {
            db.delete("InvoiceDiscountTemp", null, null);
            addAutoReceiptDiscount(db);
        }
        cursorInvoiceTemp.close();

        ContentValues cv = new ContentValues();
        cv.put("itemcode", receiptItem.getProductCode());
        cv.put("stockID", receiptItem.getStockId());

        cv.put("itemprice", receiptItem.getItemPrice());
        cv.put("itemcost", receiptItem.getItemCost());
        cv.put("kot_target", receiptItem.getIsKot());
        cv.put("kot_note", receiptItem.getKotNote());
        cv.put("item_remark", receiptItem.getItemRemark());
        if (receiptItem.getPricingPlan() != null)
            cv.put("pricingPlanID", String.valueOf(receiptItem.getPricingPlan().getPlanID()));

        // Only the newest line marked ITEM_UPDATE_EXISTING for this item code can take more
        // quantity. Lines inserted as ITEM_INSERT_NEW_LINE are never merged into.
        String checkItemQuery = "SELECT qty,originalLineNo FROM InvoiceTemp WHERE itemcode = " + DatabaseUtils.sqlEscapeString(receiptItem.getProductCode()) + " AND item_insert_or_update = '" + ReceiptItem1.ITEM_UPDATE_EXISTING + "' ORDER BY InvoiceTemp.id DESC LIMIT 1";
        Log.d("DataBase2", "_addItemToCart_checkItem_ " + checkItemQuery);
        Cursor cursorCheckItem = db.rawQuery(checkItemQuery, null);

        if (cursorCheckItem.getCount() > 0) {

            cursorCheckItem.moveToFirst();
            // InvoiceTemp stores quantities scaled by 1000, so the stored value is turned back
            // into units before the new quantity is added. For example, a stored 1500 plus a
            // selected 1 gives 2.5, which is written back as 2500.
            double qty = cursorCheckItem.getDouble(cursorCheckItem.getColumnIndexOrThrow("qty")) / 1000 + receiptItem.getSelectedQuantity();
            receiptItem.setOriginalLineNo(cursorCheckItem.getString(cursorCheckItem.getColumnIndexOrThrow("originalLineNo")));

            cv.put("qty", qty * 1000);
            cv.put("originalLineNo", receiptItem.getOriginalLineNo());
            // The merged line keeps its originalLineNo, so tax, discount and modifier rows already
            // keyed to that number stay attached to it.
            db.update("InvoiceTemp", cv, "originalLineNo = " + DatabaseUtils.sqlEscapeString(receiptItem.getOriginalLineNo()), null);
            Log.d("DataBase2", "_itemWrite_ 3");
        } else {
            // Auto tax, product discount, combo and modifier rows are added only when a new line
            // is created. A merge into an existing line reuses the rows written for that line.
            receiptItem.setOriginalLineNo(getLineNo(db));

            cv.put("originalLineNo", receiptItem.getOriginalLineNo());
            cv.put("qty", receiptItem.getSelectedQuantity() * 1000);

            boolean hasTax = addAutoTax(db, receiptItem);
            boolean hasDiscount = false;
            boolean hasModifier = false;

            hasDiscount = addAutoProductDiscount(db, receiptItem, 0);
            addAutoCombo(db, receiptItem);
            List<ReceiptItem1> receiptItem1List = new ArrayList<>();
            receiptItem1List.add(receiptItem);
            String insertModifierTempQuery = buildModifierTempQuery(receiptItem1List);
            Log.d("DataBase2", "_updateItem_ insertModifierTempQuery = " + insertModifierTempQuery);
            if (insertModifierTempQuery.length() > 0) {
                hasModifier = executeQueryWithErrorReporting(db, insertModifierTempQuery);
            }

            // With the multi-line cart layout every addition is a separate line. Otherwise a line
            // becomes separate when it differs from a plain sale: extras chosen in the customize
            // dialog, a remark, combo items, a changed price or a price change flag. Only plain
            // lines are marked for later merging.
            if (ProfileData.getInstance().getCommonData("30") == Constant.ITEM_CART_LAYOUT_MULTIPLE_LINE) {
                cv.put("item_insert_or_update", ReceiptItem1.ITEM_INSERT_NEW_LINE);
            } else if ((receiptItem.getItemWriteFrom() == ReceiptItem1.ITEM_CUSTOMIZE_DIALOG && (hasTax || hasDiscount || hasModifier || receiptItem.getKotNote().length() > 0)) ||
                    receiptItem.getItemRemark().length() > 0 || receiptItem.getComboItemList().size() > 0 || receiptItem.getItemPrice() != receiptItem.getPrice() || receiptItem.getPriceChange() == 1) {
                cv.put("item_insert_or_update", ReceiptItem1.ITEM_INSERT_NEW_LINE);
            } else {
                cv.put("item_insert_or_update", ReceiptItem1.ITEM_UPDATE_EXISTING);
            }

            db.insert("InvoiceTemp", null, cv);
            Log.d("DataBase2", "_itemWrite_ 4");
        }

        cursorCheckItem.close();


        DatabaseManager.getInstance().closeDatabase();

    }

    /**
     * Rewrites an existing cart line in place. The addon, discount and tax-map rows for the line
     * are deleted and rebuilt from receiptItem1. Whenever any of them is present, or a note or
     * remark is set, the line is flagged ITEM_INSERT_NEW_LINE so later additions of the same item
     * do not merge into it.
     */
    public static void updateItem(ReceiptItem1 receiptItem1) {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        ContentValues cv = new ContentValues();
        cv.put("kot_note", receiptItem1.getKotNote());
        cv.put("item_remark", receiptItem1.getItemRemark());
        cv.put("itemprice", receiptItem1.getItemPrice());
        // Quantity is stored scaled by 1000, the same as in addItemToCart.
        cv.put("qty", receiptItem1.getSelectedQuantity() * 1000);

        if (receiptItem1.getPricingPlan() != null)
            cv.put("pricingPlanID", String.valueOf(receiptItem1.getPricingPlan().getPlanID()));
        else
            cv.put("pricingPlanID", "");

        List<ReceiptItem1> receiptItem1List = new ArrayList<>();
        receiptItem1List.add(receiptItem1);

        // Deleting before rebuilding keeps the line from holding both old and new addon rows.
        db.delete("InvoiceItemAddonsTemp", "originalLineNo = " + DatabaseUtils.sqlEscapeString(receiptItem1.getOriginalLineNo()), null);

        String insertModifierTempQuery = buildModifierTempQuery(receiptItem1List);
        Log.d("DataBase2", "_updateItem_ insertModifierTempQuery = " + insertModifierTempQuery);
        if (insertModifierTempQuery.length() > 0) {
            executeQueryWithErrorReporting(db, insertModifierTempQuery);
            cv.put("item_insert_or_update", ReceiptItem1.ITEM_INSERT_NEW_LINE);
        }

        db.delete("InvoiceDiscountTemp", "originalLineNo = " + DatabaseUtils.sqlEscapeString(receiptItem1.getOriginalLineNo()), null);
        String insertItemDiscountTempQuery = buildItemDiscountTempQuery(receiptItem1List);
        Log.d("DataBase2", "_updateItem_ insertItemDiscountTempQuery = " + insertItemDiscountTempQuery);
        if (insertItemDiscountTempQuery.length() > 0) {
            executeQueryWithErrorReporting(db, insertItemDiscountTempQuery);
            cv.put("item_insert_or_update", ReceiptItem1.ITEM_INSERT_NEW_LINE);
        }

        db.delete("TaxLineNumberMap", "originalLineNo = " + DatabaseUtils.sqlEscapeString(receiptItem1.getOriginalLineNo()), null);
        String insertTaxMapQuery = buildItemTaxMapQuery(receiptItem1List);
        Log.d("DataBase2", "_updateItem_ insertTaxMapQuery = " + insertTaxMapQuery);

        if (insertTaxMapQuery.length() > 0) {
            executeQueryWithErrorReporting(db, insertTaxMapQuery);
            cv.put("item_insert_or_update", ReceiptItem1.ITEM_INSERT_NEW_LINE);
        }


        if (receiptItem1.getKotNote().length() > 0 || receiptItem1.getItemRemark().length() > 0) {
            cv.put("item_insert_or_update", ReceiptItem1.ITEM_INSERT_NEW_LINE);
        }

        db.update("InvoiceTemp", cv, "originalLineNo = " + DatabaseUtils.sqlEscapeString(receiptItem1.getOriginalLineNo()), null);
        Log.d("DataBase2", "_itemWrite_ 5");


        DatabaseManager.getInstance().closeDatabase();

    }

    /**
     * Builds a comma-separated list of the product's taxes that have status 0. The first row
     * starts the list and each later row is appended after ", ".
     */
    public static String getProductTax(ProductNew productNew) {

        String productTax = "";
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        String itemQuery = "SELECT Tax.tax_name,Tax.taxCode FROM Tax INNER JOIN ProductTax ON Tax.taxCode = ProductTax.Product_tax_code WHERE ProductTax.product_code = " + DatabaseUtils.sqlEscapeString(productNew.getProductCode()) + " AND Tax.status = 0";

        Log.d("DataBase2", "_getPackedItem_ query1 " + itemQuery);
        Cursor cursor_items = db.rawQuery(itemQuery, null);

        if (cursor_items.getCount() > 0) {
            cursor_items.moveToFirst();
            do {

                // fall back to the tax code when the tax has no name
                String taxName = "taxCode";
                // A tax with an empty name is shown by its tax code instead.
                if (cursor_items.getString(getColumnIndex(cursor_items, "tax_name")).length() > 0)
                    taxName = "tax_name";
                String taxString = cursor_items.getString(getColumnIndex(cursor_items, taxName));
                if (cursor_items.getPosition() != 0) {
                    taxString = productTax + ", " + taxString;
                }
                productTax = taxString;

            } while (cursor_items.moveToNext());
        }
        cursor_items.close();

        return productTax;
    }

    /**
     * Returns true when any KOT row is new, failed or still uploading, or any customer order has
     * isBackup 0. Both sources are combined into one query, so a single count answers the check.
     */
    public static boolean HasNotBackedUpItems() {

        String query = "SELECT id FROM KotTemp WHERE isBackup = " + DataSyncStatus.NEW_RECORD + " OR isBackup = " + DataSyncStatus.UPLOAD_FAILED_RECORD + " OR isBackup = " + DataSyncStatus.UPLOADING_RECORD;
        String query0 = "SELECT * FROM (" + query + ") UNION ALL SELECT * FROM (SELECT id FROM customerOrder WHERE isBackup = 0)";
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor c = db.rawQuery(query0, null);

        if (c.getCount() > 0) {
            c.close();
            return true;
        }

        c.close();

        return false;
    }

    /**
     * productCodes is placed into IN(...) as given, so the caller must pass an SQL list of quoted
     * codes, such as 'A','B'. The available quantity is shop stock minus the cart quantity minus
     * stock transactions, all scaled back by 1000. For example, 5000, 1000 and 500 give 3.5.
     * Products without stock control report 0.
     */
    public static List<ProductNew> getCompositeItemStockList(String productCodes) {

        String query = "SELECT Product.product_code, (CASE WHEN Product.stock_control = 1 THEN ShopStock.inhand_qty/1000 - SUM(IFNULL(InvoiceTemp.qty,'0'))/1000 - SUM(IFNULL(StockTransaction.transaction_qty,'0'))/1000 ELSE 0 END) AS inHandQty FROM Product LEFT JOIN InvoiceTemp ON Product.product_code = InvoiceTemp.itemcode LEFT JOIN ShopStock ON Product.product_code = ShopStock.product_code LEFT JOIN StockTransaction ON Product.product_code = StockTransaction.item_code WHERE Product.status = 1 AND Product.product_code IN(" + productCodes + ") GROUP BY Product.product_code";

        List<ProductNew> productNewList = new ArrayList<>();

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Log.d("DataBase2", "_getCompositeStockMap_ " + query);
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                ProductNew productNew = new ProductNew();
                productNew.setProductCode(cursor.getString(cursor.getColumnIndexOrThrow("product_code")));
                productNew.setInHandQty(cursor.getDouble(cursor.getColumnIndexOrThrow("inHandQty")));

                productNewList.add(productNew);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();

        return productNewList;
    }

    /**
     * Reads the receipt discount plans for the customer currently on the singleton receipt.
     */
    public static List<DiscountPlan> getReceiptDiscountList() {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        List<DiscountPlan> receiptDiscountPlanList = getReceiptDiscountPlans(db, SingletonReceipt.getInstance().getReceipt().getCustomer().getCustomerId());
        DatabaseManager.getInstance().closeDatabase();
        return receiptDiscountPlanList;
    }

    public static List<DiscountPlan> getManualProductDiscountPlan(String productCode, String customerId) {

        Log.d("DataBase2", "_getManualProductDiscountPlan_ productCode=" + productCode + " customerId=" + customerId);
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        List<DiscountPlan> discountPlanList = getManualProductDiscountPlan(db, productCode, customerId);
        Log.d("DataBase2", "_getManualProductDiscountPlan_ " + discountPlanList.size());
        DatabaseManager.getInstance().closeDatabase();
        return discountPlanList;
    }

    /**
     * Lists the product-wise discount plans that are valid now for this product and customer.
     * Plans already applied to the line com_token come first. The remaining plans follow with a
     * null temp_id, which marks them as not selected.
     */
    public static List<DiscountPlan> getManualProductDiscountPlan(String productCode, String customerId, String com_token) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        Date currDate = new Date();
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        String cur_Date = dateFormatter.format(currDate);
        String cur_Time = timeFormatter.format(currDate);


        List<DiscountPlan> discountPlanList = new ArrayList<>();

        // An empty end_date means the plan has no end. day_id is compared with SQLite's weekday,
        // where 0 is Sunday, and times are compared as HH:mm strings.
        String querySelectedDiscount = "SELECT DP.*,IFNULL(InvoiceDiscountTemp.originalLineNo,0) AS temp_id FROM Discount_plan AS DP INNER JOIN Discount_plan_days AS PD ON(DP.plan_id = PD.plan_id) INNER JOIN Discount_plan_product AS PP ON(DP.plan_id = PP.plan_id) LEFT JOIN Discount_plan_customer AS CP ON(DP.plan_id = CP.plan_id) LEFT JOIN Customer AS C ON(CP.customer_id = C.customer_id) LEFT JOIN InvoiceDiscountTemp ON DP.plan_id = InvoiceDiscountTemp.plan_id WHERE DP.is_enable=1 AND DP.plan_type = 'PRODUCT_WISE' AND PD.day_id = strftime('%w','now') AND ('" + cur_Date + "' BETWEEN DP.start_date AND DP.end_date OR (DP.end_date='' AND DP.start_date <= '" + cur_Date + "')) AND '" + cur_Time + "' BETWEEN PD.start_time AND PD.end_time AND PP.product_code =" + DatabaseUtils.sqlEscapeString(productCode) + " AND (DP.customer_on = 0 OR (DP.customer_on = 1 AND CP.customer_id =" + DatabaseUtils.sqlEscapeString(customerId) + " AND '" + cur_Date + "' BETWEEN C.start AND C.end)) AND InvoiceDiscountTemp.originalLineNo = " + DatabaseUtils.sqlEscapeString(String.valueOf(com_token));
        Log.d("DataBase2", "_getManualProductDiscountPlan_ querySelectedDiscount = " + querySelectedDiscount);

        // The left join keeps only plans with no InvoiceDiscountTemp row for com_token. This stops
        // a selected plan from appearing twice in the union.
        String queryUnSelectedDiscount = "SELECT A.*,B.temp_id AS temp_id FROM (SELECT  DP.* FROM Discount_plan AS DP INNER JOIN Discount_plan_days AS PD ON(DP.plan_id = PD.plan_id) INNER JOIN Discount_plan_product AS PP ON(DP.plan_id = PP.plan_id) LEFT JOIN Discount_plan_customer AS CP ON(DP.plan_id = CP.plan_id) LEFT JOIN Customer AS C ON(CP.customer_id = C.customer_id) WHERE DP.is_enable=1 AND DP.plan_type = 'PRODUCT_WISE' AND PD.day_id = strftime('%w','now') AND ('" + cur_Date + "' BETWEEN DP.start_date AND DP.end_date OR (DP.end_date='' AND DP.start_date <= '" + cur_Date + "')) AND '" + cur_Time + "' BETWEEN PD.start_time AND PD.end_time AND PP.product_code =" + DatabaseUtils.sqlEscapeString(productCode) + " AND (DP.customer_on = 0 OR (DP.customer_on = 1 AND CP.customer_id =" + DatabaseUtils.sqlEscapeString(String.valueOf(SingletonReceipt.getInstance().getReceipt().getCustomer().getCustomerId())) + " AND '" + cur_Date + "' BETWEEN C.start AND C.end))) AS A LEFT JOIN (SELECT Discount_plan.*,InvoiceDiscountTemp.id AS temp_id FROM Discount_plan LEFT JOIN InvoiceDiscountTemp ON Discount_plan.plan_id = InvoiceDiscountTemp.plan_id WHERE InvoiceDiscountTemp.originalLineNo = " + DatabaseUtils.sqlEscapeString(String.valueOf(com_token)) + ") AS B ON A.plan_id = B.plan_id WHERE temp_id IS NULL";
        Log.d("DataBase2", "_getManualProductDiscountPlan_ queryUnSelectedDiscount = " + queryUnSelectedDiscount);

        // The outer ORDER BY applies to the combined union, so the final list is sorted by
        // plan_name.
        String queryDiscount = "SELECT * FROM (" + querySelectedDiscount + ") UNION ALL SELECT * FROM (" + queryUnSelectedDiscount + ") ORDER BY plan_name";
        Log.d("DataBase2", "_getManualProductDiscountPlan_ queryDiscount = " + queryDiscount);
        Cursor discountCursor = db.rawQuery(queryDiscount, null);

        if (discountCursor.getCount() > 0) {
            discountCursor.moveToFirst();
            do {
                discountPlanList.add(getDiscountPlan(discountCursor));
            } while (discountCursor.moveToNext());
        }
        discountCursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return discountPlanList;
    }

    /**
     * Uses the caller's open database and leaves it open. Here temp_id is derived from
     * apply_to_invoice instead of from InvoiceDiscountTemp, so a non-null value marks a plan that
     * applies by itself.
     */
    public static List<DiscountPlan> getManualProductDiscountPlan(SQLiteDatabase db, String productCode, String customerId) {
        Date currDate = new Date();

        Log.d("DataBase2", "_getManualProductDiscountPlan_ " + productCode + " " + customerId);

        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

        String cur_Date = dateFormatter.format(currDate);
        String cur_Time = timeFormatter.format(currDate);


        List<DiscountPlan> discountPlanList = new ArrayList<>();

        String query = "SELECT  DP.*,(CASE WHEN apply_to_invoice = 0 THEN NULL ELSE 1 END) AS temp_id FROM Discount_plan AS DP INNER JOIN Discount_plan_days AS PD ON(DP.plan_id = PD.plan_id) INNER JOIN Discount_plan_product AS PP ON(DP.plan_id = PP.plan_id) LEFT JOIN Discount_plan_customer AS CP ON(DP.plan_id = CP.plan_id) LEFT JOIN Customer AS C ON(CP.customer_id = C.customer_id) WHERE DP.is_enable=1 AND DP.plan_type = 'PRODUCT_WISE' AND PD.day_id = strftime('%w','now') AND ('" + cur_Date + "' BETWEEN DP.start_date AND DP.end_date OR (DP.end_date='' AND DP.start_date <= '" + cur_Date + "')) AND '" + cur_Time + "' BETWEEN PD.start_time AND PD.end_time AND PP.product_code =" + DatabaseUtils.sqlEscapeString(productCode) + " AND (DP.customer_on = 0 OR (DP.customer_on = 1 AND CP.customer_id =" + DatabaseUtils.sqlEscapeString(customerId) + " AND '" + cur_Date + "' BETWEEN C.start AND C.end))";

        Cursor cursor = db.rawQuery(query, null);
        Log.d("DataBase2", "_getProductDiscountPlans_ " + query);

        Log.d("DataBase2", "_getProductDiscountPlans_cursor " + cursor.getCount());
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                discountPlanList.add(getDiscountPlan(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return discountPlanList;
    }

    /**
     * Returns the enabled PRODUCT_WISE plans that apply to productCode right now. A plan must
     * cover today's date and weekday, have a day row whose time window holds the current HH:mm,
     * and either ignore customers or be linked to customerId within that customer's start..end
     * dates.
     */
    private static List<DiscountPlan> getProductAutoDiscountPlans(SQLiteDatabase db, String productCode, String customerId) {

        Date now = new Date();
        // The fixed yyyy-MM-dd and HH:mm patterns with Locale.ENGLISH keep the digits ASCII and
        // zero padded. This lets the SQL compare dates and times as plain strings, where
        // "2024-03-09" < "2024-03-10" and "09:30" < "10:00".
        SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat time_format = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        String date = date_format.format(now);
        String time = time_format.format(now);

        List<DiscountPlan> plans = new ArrayList<>();

        String sqlStr = "SELECT " +
                " DP.*," +
                "IFNULL(InvoiceDiscountTemp.originalLineNo,0) AS temp_id" +
                " FROM " +
                "Discount_plan AS DP" +
                " INNER JOIN Discount_plan_days AS PD ON(DP.plan_id = PD.plan_id)" +
                " INNER JOIN Discount_plan_product AS PP ON(DP.plan_id = PP.plan_id)" +
                " LEFT JOIN Discount_plan_customer AS CP ON(DP.plan_id = CP.plan_id)" +
                " LEFT JOIN Customer AS C ON(CP.customer_id = C.customer_id)" +
                " LEFT JOIN InvoiceDiscountTemp" +
                " ON DP.plan_id = InvoiceDiscountTemp.plan_id" +
                " WHERE" +
                " DP.apply_to_invoice=" + 1 +
                " AND DP.is_enable=" + 1 +
                " AND DP.plan_type = 'PRODUCT_WISE'" +
                " AND PD.day_id = strftime('%w','now')" +
                " AND ('" + date + "' BETWEEN DP.start_date AND DP.end_date" +
                " OR (DP.end_date='' AND DP.start_date <= '" + date + "'))" +
                " AND '" + time + "' BETWEEN PD.start_time AND PD.end_time" +
                " AND PP.product_code =" + DatabaseUtils.sqlEscapeString(productCode) +
                " AND (DP.customer_on = 0 OR (DP.customer_on = 1 AND CP.customer_id =" + DatabaseUtils.sqlEscapeString(customerId) +
                " AND '" + date + "' BETWEEN C.start AND C.end))" +
                " GROUP BY DP.plan_id";

        Log.d("DataBase2", "_getProductDiscountPlans_ " + sqlStr);

        Cursor c = db.rawQuery(sqlStr, null);

        // An empty cursor returns an empty list. Otherwise every row becomes one plan.
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                DiscountPlan plan = getDiscountPlan(c);
                plans.add(plan);
            } while (c.moveToNext());
        }
        c.close();

        return plans;
    }

    /**
     * Same filter as the product query, but for INVOICE_WISE plans and without a product join, so
     * the result holds receipt-level plans.
     */
    private static List<DiscountPlan> getReceiptDiscountPlans( SQLiteDatabase db, String customerId) {

        Date now = new Date();
        SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat time_format = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        String date = date_format.format(now);

        String sqlStr = "SELECT " +
                " DP.*," +
                "InvoiceDiscountTemp.id AS temp_id" +
                " FROM " +
                "Discount_plan AS DP" +
                " INNER JOIN Discount_plan_days AS PD ON(DP.plan_id = PD.plan_id)" +
                " LEFT JOIN Discount_plan_customer AS CP ON(DP.plan_id = CP.plan_id)" +
                " LEFT JOIN Customer AS C ON(CP.customer_id = C.customer_id)" +
                " LEFT JOIN InvoiceDiscountTemp" +
                " ON DP.plan_id = InvoiceDiscountTemp.plan_id" +
                " WHERE DP.is_enable=" + 1 +
                " AND DP.plan_type = 'INVOICE_WISE'" +
                " AND PD.day_id = strftime('%w','now')" +
                " AND ('" + date + "' BETWEEN DP.start_date AND DP.end_date" +
                " OR (DP.end_date='' AND DP.start_date <= '" + date + "'))" +
                " AND '" + time_format.format(now) + "' BETWEEN PD.start_time AND PD.end_time" +
                " AND (DP.customer_on = 0 OR (DP.customer_on = 1 AND CP.customer_id =" + DatabaseUtils.sqlEscapeString(customerId) +
                " AND '" + date + "' BETWEEN C.start AND C.end))" +
                " GROUP BY DP.plan_id";
        Log.d("DataBase2", "_getReceiptDiscountPlans_ " + sqlStr);
        List<DiscountPlan> plans = new ArrayList<>();

        Cursor c = db.rawQuery(sqlStr, null);

        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                DiscountPlan plan = getDiscountPlan(c);
                plans.add(plan);
            } while (c.moveToNext());
        }
        c.close();

        return plans;
    }

    /**
     * Reads one plan row from a cursor positioned on a Discount_plan row plus a temp_id column. It
     * always builds a Discount1, which is what makes the casts to Discount1 in
     * addAutoProductDiscount hold.
     */
    private static DiscountPlan getDiscountPlan(Cursor c) {
        DiscountPlan plan = new Discount1();
        plan.setPlanId(c.getString(getColumnIndex(c, "plan_id")));
        plan.setPlanName(c.getString(getColumnIndex(c, "plan_name")));
        plan.setApplyToInvoice(c.getInt(getColumnIndex(c, "apply_to_invoice")));
        plan.setCustomerOn(c.getInt(getColumnIndex(c, "customer_on")));
        plan.setPlanType(c.getString(getColumnIndex(c, "plan_type")));
        plan.setDiscountType(c.getString(getColumnIndex(c, "value_type")));
        plan.setDiscountValue(c.getDouble(getColumnIndex(c, "value")));
        Log.d("DataBase2", "_getDiscountPlan_temp_id_ " + c.getString(getColumnIndex(c, "temp_id")));
        // A NULL temp_id gives 0; any other value, including the IFNULL default "0", gives 1.
        plan.setTempTableId((c.getString(getColumnIndex(c, "temp_id")) == null) ? 0 : 1);

        return plan;
    }

    /**
     * Removes receipt-level plan discounts: rows with a plan_id, no line number, and the raw
     * invoice record type. Custom receipt discounts have an empty plan_id and are kept.
     */
    public static void deletePlanReceiptDiscount(){
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        db.delete("InvoiceDiscountTemp", "plan_id != '' AND " +
                "originalLineNo = '' AND " +
                "discount_record_type = '" + Constant.DISCOUNT_RECORD_TYPE_RAW_INVOICE_DISCOUNT + "'", null);

        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Removes only the receipt-level discount entered by hand, identified by an empty plan_id and
     * the plan name 'Custom'.
     */
    public static void deleteCustomReceiptDiscount(){
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        db.delete("InvoiceDiscountTemp", "plan_id = '' AND " +
                "originalLineNo = '' AND " +
                "plan_name = 'Custom' AND " +
                "discount_record_type = '" + Constant.DISCOUNT_RECORD_TYPE_RAW_INVOICE_DISCOUNT + "'", null);

        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Removes every plan-based discount attached to one receipt line. Discounts without a plan_id
     * on that line are left in place.
     */
    private static void deleteAutoAddedDiscount(SQLiteDatabase db, String originalLineNo) {

        db.delete("InvoiceDiscountTemp", "plan_id != '' AND " +
                "originalLineNo = " + DatabaseUtils.sqlEscapeString(originalLineNo), null);
    }

    /**
     * Like deleteAutoAddedDiscount, but only for customer-bound plans, so plans that ignore the
     * customer survive a customer change.
     */
    private static void deleteAutoAddedDiscountCustomerOn(SQLiteDatabase db, String originalLineNo) {

        db.delete("InvoiceDiscountTemp", "plan_id != '' AND " +
                "originalLineNo = " + DatabaseUtils.sqlEscapeString(originalLineNo) + " AND " +
                "customer_on = 1", null);
    }

    /**
     * Recomputes the automatic discounts after the receipt's customer changes. The line discounts
     * are refreshed first. Then the receipt-level plan rows are dropped, and the receipt plans
     * valid for the new customer are added again.
     */
    public static void addCustomerDiscount(){

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        List<ReceiptItem1> itemList = getOnGoingItemListSimple(db);

        for (ReceiptItem1 item : itemList){
            // Flag 1 clears only customer_on discounts on each line before plans are added back.
            addAutoProductDiscount(db, item, 1);
        }

        // This has to run before addAutoReceiptDiscount, so that receipt plans that no longer
        // apply to the new customer do not stay behind.
        db.delete("InvoiceDiscountTemp", "discount_record_type" +
                " = " + Constant.DISCOUNT_RECORD_TYPE_RAW_INVOICE_DISCOUNT + " AND " +
                "plan_id != ''", null);

        addAutoReceiptDiscount(db);
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Replaces the automatic discounts of one receipt line and returns true when at least one
     * discount was written for it.
     */
    private static boolean addAutoProductDiscount( SQLiteDatabase db, ReceiptItem1 item, int flag) {

        Log.d("DataBase2", "_addAutoDiscount_ getItemWriteFrom: " + item.getItemWriteFrom());
        // flag 0 clears every auto-added discount of the line, otherwise only the customer based ones
        if(flag == 0) {
            deleteAutoAddedDiscount(db, item.getOriginalLineNo());
        }else{
            deleteAutoAddedDiscountCustomerOn(db, item.getOriginalLineNo());
        }

        boolean itemCartHasDiscount = false;

        // Items edited in the customize dialog keep exactly the discounts chosen there, and plan
        // lookup is skipped for them.
        if (item.getItemWriteFrom() == ReceiptItem1.ITEM_CUSTOMIZE_DIALOG) {
            for (Discount1 customizeDiscount : item.getDiscountList()) {
                Log.d("DataBase2", "_addAutoDiscount_addDiscountTemp_ 1: " + customizeDiscount.getPlanId());
                addDiscountTemp(db, customizeDiscount, item.getOriginalLineNo());
                itemCartHasDiscount = true;
            }
        } else {
            List<DiscountPlan> discountPlans = getProductAutoDiscountPlans(db, item.getProductCode(), SingletonReceipt.getInstance().getReceipt().getCustomer().getCustomerId());
            List<Discount1> discounts = new ArrayList<>();
            for (DiscountPlan discountPlan : discountPlans) {
                Log.d("DataBase2", "_addAutoDiscount_addDiscountTemp_ 2: " + discountPlan.getPlanId());
                Discount1 discount = (Discount1) discountPlan;
                // Marked as an item discount so it is stored apart from receipt-level rows.
                discount.setDiscountRecordType(Constant.DISCOUNT_RECORD_TYPE_ITEM_DISCOUNT);
                discounts.add(discount);
            }
            // The candidate plans are reduced to the set the receipt wrapper allows for this
            // line's subtotal, so only that list is stored.
            discounts = SingletonReceipt.getInstance().getReceipt().getReceiptWrapper().getMaxAllowedDiscountList(discounts,
                    SingletonReceipt.getInstance().getReceipt().getReceiptWrapper().getItemCalculation(item).getItemSubtotal());

            for (Discount1 plan : discounts) {
                Log.d("DataBase2", "_addAutoDiscount_addDiscountTemp_ 3: " + plan.getPlanId());
                addDiscountTemp(db, plan, item.getOriginalLineNo());
                itemCartHasDiscount = true;
            }
        }

        return itemCartHasDiscount;
    }

    /**
     * Adds every current INVOICE_WISE plan for the receipt's customer as a receipt-level row,
     * meaning one with an empty line number.
     */
    private static void addAutoReceiptDiscount(SQLiteDatabase db) {
        List<DiscountPlan> discountPlans = getReceiptDiscountPlans( db, SingletonReceipt.getInstance().getReceipt().getCustomer().getCustomerId());
        for (DiscountPlan discountPlan : discountPlans) {
            if (discountPlan.getApplyToInvoice() == 1) {
                // A fresh Discount1 carries only the fields stored in the temp table, with the raw
                // invoice record type.
                Discount1 discount = new Discount1();
                discount.setDiscountType(discountPlan.getDiscountType());
                discount.setDiscountValue(discountPlan.getDiscountValue());
                discount.setPlanId(discountPlan.getPlanId());
                discount.setPlanName(discountPlan.getPlanName());
                discount.setApplyToInvoice(discountPlan.getApplyToInvoice());
                discount.setCustomerOn(discountPlan.getCustomerOn());
                discount.setDiscountRecordType(Constant.DISCOUNT_RECORD_TYPE_RAW_INVOICE_DISCOUNT);

                addDiscountTemp(db, discount, "");
            }
        }
    }

    /**
     * Stores a discount chosen outside the automatic plans at receipt level, using its own record
     * type as given.
     */
    public static void addAutoReceiptDiscount(Discount1 discount) {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        addDiscountTemp(db, discount, "");

        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Writes one discount row for a line, or for the receipt when originalLineNo is "". A row with
     * the same plan_id and line number is deleted first, so calling this again replaces the row
     * instead of duplicating it.
     */
    private static void addDiscountTemp(SQLiteDatabase db, Discount1 discount, String originalLineNo){

        db.delete("InvoiceDiscountTemp", "plan_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(discount.getPlanId())) + " AND " +
                "originalLineNo = " + DatabaseUtils.sqlEscapeString(String.valueOf(originalLineNo)), null);

        ContentValues contentValues = new ContentValues();
        contentValues.put("plan_id", discount.getPlanId());
        contentValues.put("plan_name", discount.getPlanName());
        contentValues.put("discount_type", discount.getDiscountType());
        // The discount value is stored in the discount_ref column.
        contentValues.put("discount_ref", discount.getDiscountValue());
        contentValues.put("apply_to_invoice", discount.getApplyToInvoice());
        contentValues.put("customer_on", discount.getCustomerOn());
        contentValues.put("originalLineNo", originalLineNo);
        contentValues.put("discount_record_type", discount.getDiscountRecordType());

        db.insert("InvoiceDiscountTemp", null, contentValues);
    }

    /**
     * True when at least one receipt-level plan discount is in the temp table. Custom discounts,
     * which have an empty plan_id, do not count.
     */
    public static boolean hasDiscountCartReceipt(){
        boolean state = false;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        String sqlStr = "SELECT id FROM " +
                "InvoiceDiscountTemp WHERE " +
                "plan_id != ''" +
                " AND originalLineNo = ''" +
                " AND discount_record_type = '" + Constant.DISCOUNT_RECORD_TYPE_RAW_INVOICE_DISCOUNT + "'";
        Log.d("DataBase2", "hasDiscountCartReceipt : " + sqlStr);

        Cursor c = db.rawQuery(sqlStr, null);
        if(c.getCount() > 0){
            state = true;
        }

        c.close();

        return state;
    }

    private static void deleteComboItems(SQLiteDatabase db, String originalLineNo){
        db.delete("SelectedTempComboItem", "originalLineNo = " + DatabaseUtils.sqlEscapeString(originalLineNo), null);
    }

    /**
     * Replaces the stored combo selection of a line with the item's current combo list. An empty
     * list leaves the line with no combo rows.
     */
    private static void addAutoCombo(SQLiteDatabase db, ReceiptItem1 item){

        deleteComboItems(db, item.getOriginalLineNo());

        for (ComboItem comboItem : item.getComboItemList()){

            addComboTemp(db, comboItem, item.getOriginalLineNo());
        }
    }

    private static void addComboTemp(SQLiteDatabase db, ComboItem comboItem, String originalLineNo){

        ContentValues contentValues = new ContentValues();
        contentValues.put("combo_code", comboItem.getComboCode());
        contentValues.put("pool_id", comboItem.getPoolId());
        contentValues.put("product_code", comboItem.getProductCode());
        contentValues.put("item_qty", comboItem.getItemQty());
        contentValues.put("is_composite", comboItem.getIsComposite());
        contentValues.put("is_production", comboItem.getIsProduction());
        contentValues.put("originalLineNo", originalLineNo);

        db.insert("SelectedTempComboItem", null, contentValues);
    }

    /**
     * Builds the modifier groups linked to productCode, sorted by name without regard to case.
     * Each group lists all of its addons, and those already chosen for itemOriginalLineNo are
     * marked selected and carry their stored qty.
     */
    public static List<ModifierGroup> getModifierGroups(String productCode, String itemOriginalLineNo){
        Log.d("DataBase2", "_getModifierGroups_ start");
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        List<ModifierGroup> groups = new ArrayList<>();

        String queryModifierGroup = "SELECT AddonGroupProduct.addon_group_id" +
                ",AddonGroup.addon_group_name" +
                " FROM AddonGroupProduct" +
                " INNER JOIN AddonGroupAddon ON AddonGroupAddon.addon_group_id = AddonGroupProduct.addon_group_id" +
                " INNER JOIN Addons ON AddonGroupAddon.code = Addons.code " +
                " INNER JOIN AddonGroup ON AddonGroup.addon_group_id = AddonGroupAddon.addon_group_id" +
                " WHERE product_code = " + DatabaseUtils.sqlEscapeString(String.valueOf(productCode)) +
                " GROUP BY AddonGroupProduct.addon_group_id" +
                " ORDER BY UPPER(AddonGroup.addon_group_name)";

        Log.d("DataBase2", "_getModifierGroups_ queryModifierGroup " + queryModifierGroup);

        Cursor modifierGroups = db.rawQuery(queryModifierGroup, null);

        if(modifierGroups.getCount() > 0){

            modifierGroups.moveToFirst();
            do{

                ModifierGroup group = new ModifierGroup();
                group.setGroupName(modifierGroups.getString(getColumnIndex(modifierGroups, "addon_group_name")));
                String groupId = (modifierGroups.getString(getColumnIndex(modifierGroups, "addon_group_id")));
                group.setGroupId(groupId);


                // Selected addons are those with a temp row for this line. qty falls back to 1
                // when the temp row has no quantity.
                String querySelectedModifiers = "SELECT Addons.*," +
                        "IFNULL(InvoiceItemAddonsTemp.originalLineNo,0) AS " +
                        "addon_temp_id," +
                        "IFNULL(InvoiceItemAddonsTemp.qty,1) AS qty" +
                        " FROM Addons" +
                        " INNER JOIN AddonGroupAddon ON Addons.code = AddonGroupAddon.code" +
                        " INNER JOIN AddonGroupProduct ON AddonGroupAddon.addon_group_id = AddonGroupProduct.addon_group_id" +
                        " LEFT JOIN InvoiceItemAddonsTemp ON Addons.code = InvoiceItemAddonsTemp.code" +
                        " WHERE AddonGroupProduct.addon_group_id" +
                        " = " + DatabaseUtils.sqlEscapeString(String.valueOf(groupId)) +
                        " AND AddonGroupProduct.product_code" +
                        " = " + DatabaseUtils.sqlEscapeString(String.valueOf(productCode)) +
                        " AND InvoiceItemAddonsTemp.originalLineNo" +
                        " = " + DatabaseUtils.sqlEscapeString(String.valueOf(itemOriginalLineNo));

                Log.d("DataBase2", "_getModifierGroups_ querySelectedModifiers = " + querySelectedModifiers);

                // Unselected addons are the group's addons that have no match in the selected
                // subquery, which the IS NULL test on temp_id detects.
                String queryUnselectModifiers = "SELECT " +
                        "Addons.*," +
                        "temp_id," +
                        "1 AS qty" +
                        " FROM Addons" +
                        " LEFT JOIN " +
                            "(SELECT " +
                            "Addons.*," +
                            "AddonGroupProduct.product_code," +
                            "InvoiceItemAddonsTemp.id AS temp_id" +
                            " FROM Addons" +
                            " INNER JOIN AddonGroupAddon ON Addons.code = AddonGroupAddon.code" +
                            " INNER JOIN AddonGroupProduct ON AddonGroupAddon.addon_group_id = AddonGroupProduct.addon_group_id" +
                            " LEFT JOIN InvoiceItemAddonsTemp ON Addons.code = InvoiceItemAddonsTemp.code" +
                            " WHERE AddonGroupProduct.addon_group_id" +
                            " = " + DatabaseUtils.sqlEscapeString(String.valueOf(groupId)) +
                            " AND AddonGroupProduct.product_code" +
                            " = " + DatabaseUtils.sqlEscapeString(String.valueOf(productCode)) +
                            " AND InvoiceItemAddonsTemp.originalLineNo" +
                            " = " + DatabaseUtils.sqlEscapeString(String.valueOf(itemOriginalLineNo)) +
                                ") AS A" +
                            " ON Addons.code" +
                            " = A.code" +
                        " INNER JOIN AddonGroupAddon ON Addons.code = AddonGroupAddon.code" +
                        " WHERE AddonGroupAddon.addon_group_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(groupId)) +
                        " AND temp_id IS NULL";

                Log.d("DataBase2", "_getModifierGroups_ queryUnselectModifiers = " + queryUnselectModifiers);

                // UNION ALL matches columns by position and takes the names from the first SELECT.
                // So temp_id of the unselected rows is read as addon_temp_id, and it is NULL
                // there, which marks them not selected. ORDER BY name sorts the combined list.
                String sqlStr = "SELECT * FROM (" + querySelectedModifiers + ") UNION ALL " +
                        "SELECT * FROM (" + queryUnselectModifiers + ") ORDER BY name";

                Log.d("DataBase2", "_getModifierGroups_ " + sqlStr);
                Cursor addons = db.rawQuery(sqlStr, null);

                if(addons.getCount() > 0){
                    addons.moveToFirst();
                    List<Modifier> addonList = new ArrayList<>();
                    do{
                        Modifier modifier = new Modifier();
                        modifier.setName(addons.getString(getColumnIndex(addons, "name")));
                        modifier.setPrice(addons.getDouble(getColumnIndex(addons, "price")));
                        modifier.setIsSelect(addons.getString(getColumnIndex(
                                addons, "addon_temp_id")) == null ? 0 : 1);
                        modifier.setCode(addons.getString(getColumnIndex(addons, "code")));
                        modifier.setCost(addons.getDouble(getColumnIndex(addons, "cost")));
                        modifier.setQty(addons.getDouble(getColumnIndex(addons, "qty")));
                        addonList.add(modifier);

                    } while (addons.moveToNext());

                    // A group whose query returns no addons never gets a modifier list set here.
                    group.setModifierList(addonList);
                }
                addons.close();
                groups.add(group);

            } while (modifierGroups.moveToNext());
        }

        modifierGroups.close();
        DatabaseManager.getInstance().closeDatabase();

        Log.d("DataBase2", "_getModifierGroups_ end " + groups.size());
        for (ModifierGroup group : groups){
            Log.d("DataBase2", "_getModifierGroups_list_ group name: -- " + group.getGroupName());
            for (Modifier modifier : group.getModifierList()){
                Log.d("DataBase2", "_getModifierGroups_list_ addon name: " + modifier.getName());
            }
        }
        return groups;
    }

    public static HashMap<String, Boolean> saveReceiptData(MainInvoiceId invoiceId) {

        Receipt1 r = SingletonReceipt.getInstance().getReceipt();
        // The receipt type is fixed before building rows because discountQueryBuilder writes it as
        // bill_type.
        r.setReceiptType(Constant.BILL_TYPE_RECEIPT);

        Date currentDate = new Date();
        HashMap<String, Boolean> isSucceeds = new HashMap<>();

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // InvoiceDate and InvoiceTime come from one Date instance, so they always agree with the
        // stored date-time; the time is 12-hour with an AM/PM marker, for example "03:05 PM".
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(currentDate);
        String time = new SimpleDateFormat( "hh:mm a", Locale.ENGLISH).format(currentDate);
        // The full 24-hour stamp is set on the receipt before any row is built because invoice
        // rows, discounts and payments all read it from there.
        r.setDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(currentDate));
        int lastId = getLastCompositeTableId(db);

        r.setMainInvoiceNumber(invoiceId.getMainInvoiceNumber());
        r.setInvoiceNumber(invoiceId.getInvoiceId());
        r.setDate(today);

        // Every insert below runs inside one transaction, so the invoice rows, discounts, taxes,
        // payments and stock movements are committed together or not at all. The composite id is
        // read before the transaction begins.
        db.beginTransaction();

        try {
            if (r != null && r.getReceiptItemList() != null) {
                // One builder per target table; each starts with its INSERT header so rows can be
                // appended directly after VALUES.
                StringBuilder invoice = new StringBuilder(), discount = new StringBuilder(), sbInvoiceDiscount = new StringBuilder(), sbInvoiceDiscountRaw = new StringBuilder(), addOns = new StringBuilder(), tax = new StringBuilder(), taxCharge = new StringBuilder(), comboItem = new StringBuilder(), composite = new StringBuilder(), payment = new StringBuilder(), st = new StringBuilder();
                invoice.append("INSERT INTO Invoice (InvoiceNumber,MainInvoiceNumber,itemcode,qty,ItemPrice,ItemCost,InvoiceTotal,Discount,InvoiceDate,InvoiceTime,CustomerID,SupplierID,PayMethod,TotalDiscount,taxValue,stockID,customizeTime,TypeNumber,ValueType, ChargeTotalTax,ChargeTotalCharge,FinalTotalDiscount,Reference,customerCash,customerBalance,cashierName,isBackup,stControlMode,tax_mode,table_code,order_type,emp_id,kot_number,credit_amount,is_composite,is_production,kot_target,product_tax, flag_delete,item_remark,is_combo,start_date_time,license_key,unique_id,bill_note,invoice_number_reference, originalLineNo,temp_invoice_number,is_restructuring,version_code,is_channelwise_order,order_channel,system_unique_id,order_reference_number,order_reference_id,subtotal) VALUES ");
                discount.append("INSERT INTO InvoiceDiscount (invoiceNumber,plan_id,plan_name,discount_type,discount_value,discount_ref,apply_to_invoice,customer_on,isBackup,location_id,bill_type,originalLineNo,license_key,discount_record_type,is_restructuring,version_code,invoice_date_time) VALUES ");
                sbInvoiceDiscount.append("INSERT INTO InvoiceDiscount (invoiceNumber,plan_id,plan_name,discount_type,discount_value,discount_ref,apply_to_invoice,customer_on,isBackup,location_id,bill_type,originalLineNo,license_key,discount_record_type,is_restructuring,version_code,invoice_date_time) VALUES ");
                sbInvoiceDiscountRaw.append("INSERT INTO InvoiceDiscount (invoiceNumber,plan_id,plan_name,discount_type,discount_value,discount_ref,apply_to_invoice,customer_on,isBackup,location_id,bill_type,originalLineNo,license_key,discount_record_type,is_restructuring,version_code,invoice_date_time) VALUES ");
                addOns.append("INSERT INTO InvoiceItemAddons (code,MainInvoiceNumber,cost,price,date_time,isBackup,status,create_user,qty,license_key,unique_id,location_id,bill_type,originalLineNo,is_restructuring,version_code,item_qty) VALUES ");
                tax.append("INSERT INTO InvoiceTax (tax_code,product_code,invoice_number,tax_mode,is_vat,tax_percentage,InvoiceDate,isBackup,itemTaxTotal,location_id,bill_type,originalLineNo,license_key,is_restructuring,version_code,invoice_date_time,tax_name,tax_value_type,tax_after_add_other_tax, is_charge) VALUES ");
                taxCharge.append("INSERT INTO InvoiceTax (tax_code,product_code,invoice_number,tax_mode,is_vat,tax_percentage,InvoiceDate,isBackup,itemTaxTotal,location_id,bill_type,originalLineNo,license_key,is_restructuring,version_code,invoice_date_time,tax_name,tax_value_type,tax_after_add_other_tax, is_charge) VALUES ");
                comboItem.append("INSERT INTO SelectedComboItem (inv_no,date_time,combo_code,pool_id,product_code,crn_qty,seperate_item_qty,stock_id,item_qty,isBackup,item_addons,license_key,unique_id,is_composite,is_production,location_id,bill_type,originalLineNo,is_restructuring,version_code) VALUES ");
                composite.append("INSERT INTO CompositeItemSale (mainInvoiceNumber,item_qty,item_code,crn_qty,stock_id,is_delete,isBackup,license_key,unique_id,seperate_item_qty,location_id,bill_type,originalLineNo,is_restructuring,version_code) VALUES");
                payment.append("INSERT INTO PaymentMethod (InvoiceNumber,PaymentType,Amount,PaymentReference,Cashier,DateTime,flag_delete,flag_upload,Balance,isBackup,is_advance,license_key,unique_id,is_rounding,location_id,bill_type,pg_code,is_surcharge,default_surcharge_value,initial_payment_type,is_restructuring,version_code) VALUES");
                st.append("INSERT INTO StockTransaction (location_id,item_code,transaction_qty,transaction_type,transaction_reference,transaction_date,transaction_user,average_cost) VALUES ");
                // Sum of every payment whose method is the credit payment; the same total is
                // written on every invoice row as credit_amount. With credit payments of 30 and 20
                // each row gets 50.0.
                double creditBalance = 0;
                for (PaymentMethod p : r.getPaymentMethodList()) {
                    Log.d("DataBase2", "_saveReceiptData_getPaymentMethod_ " + p.getPaymentMethod());
                    if (p.getPaymentMethod().equals(PaymentMethod.creditPayment)) {
                        creditBalance += p.getPayAmount();
                    }
                }
                List<ItemTax> itemTaxList = new ArrayList<>();

                boolean ditchFirstComma = false;
                boolean discountFirstComma = false;
                boolean sbInvoiceDiscountFirstComma = false;
                boolean addOnFirstComma = false;
                boolean comboItemFirstComma = false;
                boolean stFirstComma = false;

                int itemAddPosition = 0;
                int discountAddPosition = 0;
                int invoiceDiscountAddPosition = 0;
                int comboItemAddPosition = 0;
                int stPosition = 0;
                for (ReceiptItem1 item : r.getReceiptItemList()) {
                    // The first row gets no leading comma and every later row is prefixed with
                    // one, giving "(..),(..)" after the VALUES keyword.
                    invoice.append(ditchFirstComma ? "," : "");

                    invoice.append("(");

                    invoice.append(r.getInvoiceNumber());
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(r.getMainInvoiceNumber()));
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(item.getProductCode()));
                    invoice.append(",");
                    // Quantity is stored scaled by 1000, so a selected quantity of 1.5 is written
                    // as 1500.0 and 2 as 2000; readers of qty must divide by 1000 to get the sold
                    // amount.
                    invoice.append(item.getSelectedQuantity() * 1000);
                    invoice.append(",");
                    invoice.append(item.getItemPrice());
                    invoice.append(",");
                    invoice.append(calAvgCost(db, item));
                    invoice.append(",");
                    // InvoiceTotal holds the grand total of the whole receipt, repeated on every
                    // item row rather than a per-item amount.
                    invoice.append(r.getReceiptWrapper().getReceiptGrandTotal());
                    invoice.append(",");
                    invoice.append(0);
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(today));
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(time));
                    invoice.append(",");

                    invoice.append(DatabaseUtils.sqlEscapeString(r.getCustomer().getCustomerId()));
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString("COM1"));
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(PaymentMethod.multiPayment));
                    invoice.append(",");

                    invoice.append(0);
                    invoice.append(",");
                    invoice.append(0);
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(item.getStockId()));
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(r.getDateTime()));
                    invoice.append(",");
                    invoice.append(Constant.typeReceiptItem);
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(Discount1.DISCOUNT_TYPE_PERCENTAGE));

                    invoice.append(",");
                    invoice.append(0);
                    invoice.append(",");
                    invoice.append(0);
                    invoice.append(",");
                    invoice.append(0);
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString("0.0/0"));
                    invoice.append(",");
                    invoice.append(0);
                    invoice.append(",");
                    invoice.append(0);
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(r.getCashier()));
                    invoice.append(",");
                    invoice.append(0);
                    invoice.append(",");
                    invoice.append(item.getStockControl());
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString("Exclude"));
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(r.getTableCodes()));
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(r.getOrderType()));
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(ReceiptDynamicData.getInstance().getEmployeeId()));
                    invoice.append(",");
                    Log.d("DataBase2", "_saveReceiptData_ " + r.getEmployeeAssigned().getId());
                    invoice.append(DatabaseUtils.sqlEscapeString(r.getKotNumber()));
                    invoice.append(",");
                    // Column order here must match the column list in the INSERT header exactly;
                    // one missing or extra append shifts every later value into the wrong column.
                    invoice.append(creditBalance);
                    invoice.append(",");
                    invoice.append(item.getIsComposite());
                    invoice.append(",");
                    invoice.append(item.getIsProduction());
                    invoice.append(",");
                    invoice.append(item.getIsKot());
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(""));
                    invoice.append(",");
                    invoice.append(0);
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(item.getItemRemark()));
                    invoice.append(",");
                    invoice.append(item.getIsCombo());
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(r.getDateTime()));
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(ProfileData.getInstance().getAppKey()));
                    invoice.append(",");
                    invoice.append(item.getId());
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(r.getBillNote()));
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(invoiceId.getInvoiceSequence()));
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(item.getOriginalLineNo()));
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(r.getTempInvoiceNumber()));
                    invoice.append(",");
                    invoice.append(1);
                    invoice.append(",");
                    invoice.append(761);
                    invoice.append(",");
                    invoice.append(SingletonReceipt.getInstance().getReceipt().getEComChannelWiseOrder());
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(SingletonReceipt.getInstance().getReceipt().geteComChannelChannelCode()));
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(SingletonReceipt.getInstance().getReceipt().getEComSystemUniqueId()));
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(SingletonReceipt.getInstance().getReceipt().getEComReferenceNumber()));
                    invoice.append(",");
                    invoice.append(DatabaseUtils.sqlEscapeString(SingletonReceipt.getInstance().getReceipt().getEComReferenceId()));
                    invoice.append(",");
                    // subtotal receives the receipt's taxable subtotal, again the same value on
                    // every item row.
                    invoice.append(SingletonReceipt.getInstance().getReceipt().getReceiptWrapper().getReceiptTaxableSubtotal());
                    invoice.append(")");

                    ditchFirstComma = true;

                    // discount
                    Log.d("DataBase2", "_saveReceiptData_ " + invoice);
                    // Item-level discounts for this line; an empty discount list yields an empty
                    // string and adds no row, so the counter stays unchanged.
                    String sbDiscount = insertBulkDiscount(ProfileData.getInstance().getAppKey(), item.getDiscountList(), r, item);
                    if (sbDiscount.length() > 0) {
                        discount.append(discountFirstComma ? "," : "");
                        discount.append(sbDiscount);
                        discountAddPosition++;
                        discountFirstComma = true;
                    }

                    //InvoiceItemAddons add
                    String sbAddOns = insertInvoiceItemAddons(ProfileData.getInstance().getAppKey(), r, item);
                    if (sbAddOns.length() > 0) {
                        addOns.append(addOnFirstComma ? "," : "");
                        addOns.append(sbAddOns);
                        itemAddPosition++;
                        addOnFirstComma = true;
                    }

                    //InvoiceTax add to itemTaxList
                    itemTaxList.addAll(insertInvoiceItemTax1(r, item));

                    //SelectedComboItem add
                    String sbSelectedComboItem = insertSelectedComboItem(ProfileData.getInstance().getAppKey(), r, item);
                    if (sbSelectedComboItem.length() > 0) {
                        comboItem.append(comboItemFirstComma ? "," : "");
                        comboItem.append(sbSelectedComboItem);
                        comboItemAddPosition++;
                        comboItemFirstComma = true;
                    }

                    //StockTransaction
                    Log.d("DataBase2", "saveReceiptData: getStockControl: " + item.getStockControl());
                    // The stock transaction builder reads the open database, so it must run while
                    // the transaction is active.
                    String sbStockTransaction = addStockTransaction(r, item, db);
                    if (sbStockTransaction.length() > 0) {
                        st.append(stFirstComma ? "," : "");
                        st.append(sbStockTransaction);
                        stPosition++;
                        stFirstComma = true;
                    }

                    // Portions of receipt-level discounts allotted to this item. Portions with a
                    // discount value of zero or less are not stored.
                    for (Discount1 discount1 : r.getReceiptWrapper().getReceiptDiscountPortionList(item)) {
                        Log.d("DataBase2", "_saveReceiptData_ discount: " + discount1.getCalculatedDiscountValue());
                        if (discount1.getDiscountValue() > 0) {

                            sbInvoiceDiscount.append(sbInvoiceDiscountFirstComma ? "," : "");
                            sbInvoiceDiscount.append(discountQueryBuilder(ProfileData.getInstance().getAppKey(), discount1, r, item));
                            invoiceDiscountAddPosition++;
                            sbInvoiceDiscountFirstComma = true;

                        }
                    }

                }

                // Per-item taxes are collected for all items first and reduced to one list here,
                // so InvoiceTax rows are built once after the loop rather than per item.
                List<ItemTax> taxList = r.getReceiptWrapper().getReasonableTaxList(r, itemTaxList);

                //InvoiceTax add
                String sbTax = insertInvoiceItemTax(ProfileData.getInstance().getAppKey(), r, taxList);
                boolean hasTax = false;
                if (sbTax.length() > 0) {
                    tax.append(sbTax);
                    hasTax = true;
                }

                //Composite add
                String sbComposite = insertCompositeItem(ProfileData.getInstance().getAppKey(), r, lastId);
                boolean hasComposite = false;
                if (sbComposite.length() > 0) {
                    composite.append(sbComposite);
                    hasComposite = true;
                }

                // InvoiceDiscount
                String sbDiscountRaw = insertBulkDiscount(ProfileData.getInstance().getAppKey(), r.getReceiptWrapper().getRawReceiptDiscountList(), r, null);                //Raw discount
                boolean hasInvoiceDiscount = false;
                if (sbDiscountRaw.length() > 0) {
                    sbInvoiceDiscountRaw.append(sbDiscountRaw);
                    hasInvoiceDiscount = true;
                }

                Log.d("DataBase2", "_saveReceiptData_asass 2");

                // Fixed charges go into InvoiceTax through a separate INSERT so they run even when
                // there is no item tax.
                String sbCharges = insertFixedCharge(ProfileData.getInstance().getAppKey(), r);
                if (sbCharges.length() > 0) {
                    taxCharge.append(sbCharges);
                }

                // Payment rows are built with the open database as well and are inserted only when
                // at least one row was produced.
                String sbPaymentMethod = insertPaymentMethods(db, ProfileData.getInstance().getAppKey(), r);
                boolean hasPayment = false;
                if (sbPaymentMethod.length() > 0) {
                    payment.append(sbPaymentMethod);
                    hasPayment = true;
                }

                Log.d("DataBase2", "saveReceiptData_sbInvoiceDiscount = " + sbInvoiceDiscount);

                // Each table is written with one multi-row INSERT built above. A later put under
                // the same key replaces the earlier result, so "InvoiceDiscount" reports only the
                // last of up to three discount inserts and "InvoiceTax" reports the charge insert
                // when charges exist.
                isSucceeds.put("Invoice", executeQueryWithErrorReporting(db, invoice.toString()));
                // The counters and has-flags gate execution because a builder holding only its
                // INSERT header and no VALUES rows is not valid SQL.
                if (itemAddPosition > 0) {
                    isSucceeds.put("InvoiceItemAddons", executeQueryWithErrorReporting(db, addOns.toString()));
                }
                if (discountAddPosition > 0) {
                    isSucceeds.put("InvoiceDiscount", executeQueryWithErrorReporting(db, discount.toString()));
                }
                if (invoiceDiscountAddPosition > 0) {
                    isSucceeds.put("InvoiceDiscount", executeQueryWithErrorReporting(db, sbInvoiceDiscount.toString()));
                }
                if (hasInvoiceDiscount) {
                    isSucceeds.put("InvoiceDiscount", executeQueryWithErrorReporting(db, sbInvoiceDiscountRaw.toString()));
                }
                if (hasTax) {
                    isSucceeds.put("InvoiceTax", executeQueryWithErrorReporting(db, tax.toString()));
                }
                if (sbCharges.length() > 0) {
                    isSucceeds.put("InvoiceTax", executeQueryWithErrorReporting(db, taxCharge.toString()));
                }
                if (comboItemAddPosition > 0) {
                    isSucceeds.put("SelectedComboItem", executeQueryWithErrorReporting(db, comboItem.toString()));
                }
                if (hasComposite) {
                    isSucceeds.put("CompositeItemSale", executeQueryWithErrorReporting(db, composite.toString()));
                }
                if (hasPayment) {
                    isSucceeds.put("PaymentMethod", executeQueryWithErrorReporting(db, payment.toString()));
                }
                if (stPosition > 0) {
                    isSucceeds.put("StockTransaction", executeQueryWithErrorReporting(db, st.toString()));
                }
            }
            // Reached only when no exception escaped the builders or inserts; endTransaction in
            // the finally block then commits, and otherwise rolls back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // The database is released only after endTransaction, so the handle is not closed while a
        // transaction is open. If an exception escapes, this line is skipped.
        DatabaseManager.getInstance().closeDatabase();
        return isSucceeds;
    }

    /**
     * Joins one VALUES tuple per discount with commas. Returns an empty string for an empty list,
     * which callers use to skip the insert.
     */
    private static String insertBulkDiscount(String appKey, List<Discount1> discountList, Receipt1 receipt1, ReceiptItem1 item1) {
        StringBuilder sbDiscount = new StringBuilder();
        boolean discountFirstComma = false;
        for (Discount1 discount : discountList) {
            sbDiscount.append(discountFirstComma ? "," : "");
            sbDiscount.append(discountQueryBuilder(appKey, discount, receipt1, item1));
            discountFirstComma = true;
        }

        return sbDiscount.toString();
    }

    /**
     * Builds one VALUES tuple for InvoiceDiscount whose field order matches the column list used
     * by saveReceiptData.
     */
    private static String discountQueryBuilder(String appKey, Discount1 discount, Receipt1 receipt1, ReceiptItem1 item1) {
        StringBuilder s = new StringBuilder();
        s.append("(");

        s.append(DatabaseUtils.sqlEscapeString(receipt1.getMainInvoiceNumber()));
        s.append(",");
        s.append(DatabaseUtils.sqlEscapeString(discount.getPlanId()));
        s.append(",");
        s.append(DatabaseUtils.sqlEscapeString(discount.getPlanName()));
        s.append(",");
        s.append(DatabaseUtils.sqlEscapeString(discount.getDiscountType()));
        s.append(",");
        // The stored amount depends on the record type. An item discount is recalculated against
        // that item's subtotal and a final invoice discount uses its precomputed value; both need
        // an item. A raw invoice discount always uses its precomputed value. Any other
        // combination, including an item or final discount with no item, stores 0.
        if (discount.getDiscountRecordType() == Constant.DISCOUNT_RECORD_TYPE_ITEM_DISCOUNT && item1 != null) {
            // Rounded to the profile's decimal places, so with 2 places a computed 3.456 is stored
            // as 3.46 while discount_value keeps the unrounded setting.
            s.append(Utility.round(discount.getDiscountWrapper().getCalculatedDiscountValue(receipt1.getReceiptWrapper().getItemCalculation(item1).getItemSubtotal()), ProfileData.getInstance().getDecimalPlaces()));
        } else if (discount.getDiscountRecordType() == Constant.DISCOUNT_RECORD_TYPE_FINAL_INVOICE_DISCOUNT && item1 != null) {
            s.append(Utility.round(discount.getCalculatedDiscountValue(), ProfileData.getInstance().getDecimalPlaces()));
        } else if (discount.getDiscountRecordType() == Constant.DISCOUNT_RECORD_TYPE_RAW_INVOICE_DISCOUNT) {
            s.append(Utility.round(discount.getCalculatedDiscountValue(), ProfileData.getInstance().getDecimalPlaces()));
        } else {
            s.append(0);
        }

        s.append(",");
        s.append(discount.getDiscountValue());
        s.append(",");
        s.append(discount.getApplyToInvoice());
        s.append(",");
        s.append(discount.getCustomerOn());
        s.append(",");
        s.append(0);
        s.append(",");
        s.append(DatabaseUtils.sqlEscapeString(ProfileData.getInstance().getLocationID()));
        s.append(",");
        s.append(receipt1.getReceiptType());
        s.append(",");
        // Tuples built without an item carry an empty originalLineNo, which ties them to the
        // receipt rather than to a line.
        s.append(DatabaseUtils.sqlEscapeString((item1 == null) ? "" : item1.getOriginalLineNo()));
        s.append(",");
        s.append(DatabaseUtils.sqlEscapeString(appKey));
        s.append(",");
        Log.d("DataBase2", "discountQueryBuilder_getDiscountRecordType " + discount.getDiscountRecordType());
        s.append(discount.getDiscountRecordType());
        s.append(",");
        s.append("1");
        s.append(",");
        s.append(761);
        s.append(",");
        s.append(DatabaseUtils.sqlEscapeString(receipt1.getDateTime()));
        s.append(")");

        return s.toString();
    }

    /**
     * Builds one VALUES tuple per modifier of the line, joined by commas. The prefix trick leaves
     * no leading comma. An empty modifier list returns an empty string, which the caller must not
     * append as a VALUES clause. The order of the values must match the column list the caller
     * uses.
     */
    private static String insertInvoiceItemAddons(String mainInvoiceNumber, Receipt1 receipt1, ReceiptItem1 receiptItem1) {

        StringBuilder stringBuilder= new StringBuilder();
        String prefix = "";

        for (Modifier modifier : receiptItem1.getModifierList()){
            stringBuilder.append(prefix);
            prefix = ",";
            stringBuilder.append("(");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(modifier.getCode()));
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(receipt1.getMainInvoiceNumber()));
            stringBuilder.append(",");
            stringBuilder.append(modifier.getCost());
            stringBuilder.append(",");
            stringBuilder.append(modifier.getPrice());
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(receipt1.getDateTime()));
            stringBuilder.append(",");
            stringBuilder.append(0);
            stringBuilder.append(",");
            stringBuilder.append(1);
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(receipt1.getCashier()));
            stringBuilder.append(",");
            stringBuilder.append(modifier.getQty());
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(mainInvoiceNumber));
            stringBuilder.append(",");
            stringBuilder.append(modifier.getId());
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(ProfileData.getInstance().getLocationID()));
            stringBuilder.append(",");
            stringBuilder.append(receipt1.getReceiptType());
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(modifier.getOriginalLineNo()));
            stringBuilder.append(",");
            stringBuilder.append(1);
            stringBuilder.append(",");
            stringBuilder.append("761");
            stringBuilder.append(",");
            stringBuilder.append(receiptItem1.getSelectedQuantity());
            stringBuilder.append(")");
        }

        return stringBuilder.toString();

    }

    /**
     * Builds one tuple per tax. The unit is always the percentage marker, unlike fixed charges.
     * The column order matches insertFixedCharge, so both can go into the same table.
     */
    private static String insertInvoiceItemTax(String mainInvoiceNumber, Receipt1 receipt1, List<ItemTax> itemTaxList) {
        StringBuilder stringBuilder= new StringBuilder();
        String prefix = "";
        for(ItemTax itemTax : itemTaxList){
            stringBuilder.append(prefix);
            prefix = ",";
            stringBuilder.append("(");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(itemTax.getTaxCode()));
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(itemTax.getProductCode()));
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(receipt1.getMainInvoiceNumber()));
            stringBuilder.append(",");
            stringBuilder.append(itemTax.getTaxMode());
            stringBuilder.append(",");
            stringBuilder.append(itemTax.getIsVat());
            stringBuilder.append(",");
            stringBuilder.append(itemTax.getTaxPercentage());
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(receipt1.getDate()));
            stringBuilder.append(",");
            stringBuilder.append("0");
            stringBuilder.append(",");
            stringBuilder.append(itemTax.getItemTaxTotal());
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(ProfileData.getInstance().getLocationID()));
            stringBuilder.append(",");
            stringBuilder.append(receipt1.getReceiptType());
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(itemTax.getOriginalLineNumber()));
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(mainInvoiceNumber));
            stringBuilder.append(",");
            stringBuilder.append(1);
            stringBuilder.append(",");
            stringBuilder.append("761");
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(receipt1.getDateTime()));
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(itemTax.getTaxName()));
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(ItemTax.PERCENTAGE));
            stringBuilder.append(",");
            stringBuilder.append(itemTax.getTaxApplyTime());
            stringBuilder.append(",");
            stringBuilder.append(itemTax.getIsChargeORTax());
            stringBuilder.append(")");
        }
        return stringBuilder.toString();
    }

    /**
     * The three totals are worked out once per item before the loop, and every tax of the item is
     * calculated from these same figures. The list returned is made of new ItemTax objects, so the
     * item's own tax list is left unchanged.
     */
    private static List<ItemTax> insertInvoiceItemTax1(Receipt1 receipt1, ReceiptItem1 item) {

        double includeTaxRateTotal = receipt1.getReceiptWrapper().getSumOfIncludedTaxes(item.getItemTaxList());
        double taxableSubTotal = receipt1.getReceiptWrapper().getItemCalculation(item).getItemTaxableTotal();
        double includeTaxTotal = receipt1.getReceiptWrapper().getItemCalculation(item).getTotalIncludeTaxValue();

        Log.d("DataBase2","_insertInvoiceItemTax_ includeTaxRateTotal = " + includeTaxRateTotal);
        Log.d("DataBase2","_insertInvoiceItemTax_ taxableSubTotal = " + taxableSubTotal);
        Log.d("DataBase2","_insertInvoiceItemTax_ includeTaxTotal = " + includeTaxTotal);

        List<ItemTax> itemTaxList = new ArrayList<>();

        for(ItemTax itemTax : item.getItemTaxList()){
            ItemTax itemTax1= new ItemTax();
            itemTax1.setTaxCode(itemTax.getTaxCode());
            itemTax1.setProductCode(item.getProductCode());
            itemTax1.setMainInvoiceNumber(receipt1.getMainInvoiceNumber());
            itemTax1.setTaxMode(itemTax.getTaxMode());
            itemTax1.setIsVat(itemTax.getIsVat());
            itemTax1.setTaxPercentage(itemTax.getTaxPercentage());


            itemTax1.setItemTaxTotal(itemTax.getItemTaxWrapper().getCalculatedTaxValue(
                    receipt1, item, taxableSubTotal, includeTaxTotal, includeTaxRateTotal));
            itemTax1.setOriginalLineNumber(item.getOriginalLineNo());
            itemTax1.setTaxName(itemTax.getTaxName());
            itemTax1.setTaxApplyTime(itemTax.getTaxApplyTime());

            itemTax1.setIsChargeORTax(itemTax.getIsChargeORTax());

            itemTaxList.add(itemTax1);
        }

        return itemTaxList;
    }

    /**
     * Fixed charges belong to the receipt, not to a line, so the product code and the line number
     * are written as empty strings. The unit is the value marker.
     */
    private static String insertFixedCharge(String mainInvoiceNumber, Receipt1 receipt1) {
        StringBuilder stringBuilder= new StringBuilder();
        String prefix = "";
        for(ItemTax fixedCharge : receipt1.getFixedCharges()){
            stringBuilder.append(prefix);
            prefix = ",";
            stringBuilder.append("(");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(fixedCharge.getTaxCode()));
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(""));
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(receipt1.getMainInvoiceNumber()));
            stringBuilder.append(",");
            stringBuilder.append(fixedCharge.getTaxMode());
            stringBuilder.append(",");
            stringBuilder.append(fixedCharge.getIsVat());
            stringBuilder.append(",");
            stringBuilder.append(fixedCharge.getTaxPercentage());
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(receipt1.getDate()));
            stringBuilder.append(",");
            stringBuilder.append("0");
            stringBuilder.append(",");
            // In the tax-total position, the fixed charge's percentage field is written as the
            // amount.
            stringBuilder.append(fixedCharge.getTaxPercentage());
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(ProfileData.getInstance().getLocationID()));
            stringBuilder.append(",");
            stringBuilder.append(receipt1.getReceiptType());
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(""));
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(mainInvoiceNumber));
            stringBuilder.append(",");
            stringBuilder.append(1);
            stringBuilder.append(",");
            stringBuilder.append("761");
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(receipt1.getDateTime()));
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(fixedCharge.getTaxName()));
            stringBuilder.append(",");
            stringBuilder.append(DatabaseUtils.sqlEscapeString(ItemTax.VALUE));
            stringBuilder.append(",");
            stringBuilder.append(fixedCharge.getTaxApplyTime());
            stringBuilder.append(",");
            stringBuilder.append(fixedCharge.getIsChargeORTax());
            stringBuilder.append(")");
        }

        return stringBuilder.toString();
    }

    /**
     * Builds one tuple per combo component of this line. An empty combo list returns an empty
     * string.
     */
    private static String insertSelectedComboItem(String mainInvoiceNumber, Receipt1 receipt1, ReceiptItem1 item) {
        StringBuilder query = new StringBuilder();
        String prefix = "";

        for (ComboItem comboItem : item.getComboItemList()) {
            query.append(prefix);
            prefix = ",";
            query.append("(");
            query.append(DatabaseUtils.sqlEscapeString(receipt1.getMainInvoiceNumber()));
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(receipt1.getDateTime()));
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(comboItem.getComboCode()));
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(comboItem.getPoolId()));
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(comboItem.getProductCode()));
            query.append(",");
            query.append(0);

            Log.d("DataBase2","_insertSelectedComboItem_ getSeparateItemQty = " + comboItem.getSeparateItemQty() + " getSelectedQuantity = " + item.getSelectedQuantity() );

            query.append(",");
            // Quantities are written in thousandths as a double. For example, 1.5 becomes 1500.0.
            query.append(comboItem.getSeparateItemQty() * 1000.0);
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(comboItem.getStockId()));
            query.append(",");
            // Per-line quantity is the per-combo quantity times the number of combos sold, in
            // thousandths. For example, 2 per combo and 3 combos sold gives 2 * 3 * 1000.0 =
            // 6000.0.
            query.append(comboItem.getSeparateItemQty() * item.getSelectedQuantity() * 1000.0);
            query.append(",");
            query.append(0);
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(""));
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(mainInvoiceNumber));
            query.append(",");
            query.append(comboItem.getId());
            query.append(",");
            query.append(comboItem.getIsComposite());
            query.append(",");
            query.append(comboItem.getIsProduction());
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(ProfileData.getInstance().getLocationID()));
            query.append(",");
            query.append(comboItem.getBillType());
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(comboItem.getOriginalLineNo()));
            query.append(",");
            query.append(1);
            query.append(",");
            query.append("761");
            query.append(")");
        }

        return query.toString();

    }

    /**
     * Builds VALUES tuples for every composite item of every receipt line. A null receipt, or one
     * with no composite items, yields an empty string. The caller must supply the last id already
     * in the table so the new ids follow on from it.
     */
    private static String insertCompositeItem(String mainInvoiceNumber, Receipt1 receipt1, int lastCompositeItemTableId){
        Log.d("DataBase2","_insertCompositeItem_ lastCompositeItemTableId = " + lastCompositeItemTableId + " - queryCount = ");

        StringBuilder query = new StringBuilder();
        String prefix = "";

        int queryCount = 0;

        if(receipt1 != null) {
            for (ReceiptItem1 item : receipt1.getReceiptItemList()) {
                for (CompositeItem compositeItem : item.getCompositeItemList()) {
                    query.append(prefix);
                    prefix = ",";
                    query.append("(");
                    query.append(DatabaseUtils.sqlEscapeString(receipt1.getMainInvoiceNumber()));
                    query.append(",");
                    // Composite quantities are stored in thousandths, as in the combo rows. The
                    // same scaled value is written again further along this row.
                    query.append(compositeItem.getQty() * 1000.0);
                    query.append(",");
                    query.append(DatabaseUtils.sqlEscapeString(compositeItem.getItemId()));
                    query.append(",");
                    query.append(0);
                    query.append(",");
                    query.append(DatabaseUtils.sqlEscapeString(compositeItem.getStockId()));
                    query.append(",");
                    query.append(0);
                    query.append(",");
                    query.append(0);
                    query.append(",");
                    query.append(DatabaseUtils.sqlEscapeString(mainInvoiceNumber));
                    query.append(",");
                    // ids continue from the last id in the composite item table
                    query.append((lastCompositeItemTableId + ++queryCount));
                    query.append(",");
                    query.append(compositeItem.getQty() * 1000.0);
                    query.append(",");
                    query.append(DatabaseUtils.sqlEscapeString(ProfileData.getInstance().getLocationID()));
                    query.append(",");
                    query.append(receipt1.getReceiptType());
                    query.append(",");
                    query.append(DatabaseUtils.sqlEscapeString(item.getOriginalLineNo()));
                    query.append(",");
                    query.append(1);
                    query.append(",");
                    query.append("761");
                    query.append(")");
                }

            }
        }

        Log.d("DataBase2","_insertCompositeItem_query " + query.toString());

        return query.toString();

    }

    /**
     * Returns VALUES tuples for the payment rows. The returned text has to be inserted by the
     * caller. Along the way it also writes directly to the database: credit notes are closed,
     * credit payments are recorded and added to the customer's outstanding balance, and loyalty
     * points are totalled across all methods and saved once at the end. Run it once per receipt,
     * or those side effects repeat.
     */
    private static String insertPaymentMethods(SQLiteDatabase db, String mainInvoiceNumber, Receipt1 receipt1) {

        LoyaltyProgram loyaltyProgram = getLoyaltyPrograms(receipt1.getCustomer().getLoyaltyProgram());

        StringBuilder query = new StringBuilder();
        String prefix = "";
        double _point = 0;
        double _receiptAmount = 0;
        double _earnPoint = 0;
        double _redeemPoint = 0;

        for(PaymentMethod paymentMethod : receipt1.getPaymentMethodList()){
            query.append(prefix);
            prefix = ",";
            query.append("(");
            query.append(DatabaseUtils.sqlEscapeString(receipt1.getMainInvoiceNumber()));
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(paymentMethod.getPaymentMethod()));
            query.append(",");
            query.append(paymentMethod.getPayAmount());
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(paymentMethod.getPaymentReference()));
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(receipt1.getCashier()));
            query.append(",");
            // When a payment has an empty date-time, the receipt's date-time is used in its place.
            query.append(DatabaseUtils.sqlEscapeString(paymentMethod.getDateTime()
                    .length() == 0 ? receipt1.getDateTime() : paymentMethod.getDateTime()));
            query.append(",");
            query.append(0);
            query.append(",");
            query.append(0);
            query.append(",");
            query.append(paymentMethod.getBalance());
            query.append(",");
            query.append(0);
            query.append(",");

            Log.d("DataBase2","_insertPaymentMethods_ getIsAdvance = " + paymentMethod.getIsAdvance());

            // processing type 9 is an advance payment
            if(receipt1.getReceiptPaymentProcessingType() == 9 || paymentMethod.getIsAdvance() == 1)
                query.append(1);
            else
                query.append(0);
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(mainInvoiceNumber));
            query.append(",");
            query.append(paymentMethod.getId());
            query.append(",");
            query.append(paymentMethod.getIsRounding());
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(ProfileData.getInstance().getLocationID()));
            query.append(",");
            // The bill type follows the same type 9 test, so advance rows are filed as customer
            // orders.
            if(receipt1.getReceiptPaymentProcessingType() == 9)
                query.append(Constant.BILL_TYPE_CUSTOMER_ORDER);
            else
                query.append(Constant.BILL_TYPE_RECEIPT);
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(paymentMethod.getPgCode()));
            query.append(",");
            query.append(paymentMethod.getIsSurcharge());
            query.append(",");
            query.append(paymentMethod.getDefaultSurchargeValue());
            query.append(",");
            query.append(DatabaseUtils.sqlEscapeString(paymentMethod.getInitialPaymentType()));
            query.append(",");
            query.append(1);
            query.append(",");
            query.append("761");
            query.append(")");


            if(paymentMethod.getPaymentMethod().equals(PaymentMethod.creditNotePayment)) {
                ContentValues credit = new ContentValues();
                credit.put("isfinish", 1);

                if(receipt1.getReceiptPaymentProcessingType() == 9)
                    credit.put("payment_invoice", "Advance" + receipt1.getMainInvoiceNumber());
                else
                    credit.put("payment_invoice", receipt1.getMainInvoiceNumber());

                credit.put("flag_upload", 0);
                db.update("CreditNote", credit, "cnId = ?",
                        new String[]{String.valueOf(paymentMethod.getPaymentReference())});
            }

            if(paymentMethod.getPaymentMethod().equals(PaymentMethod.creditPayment)) {
                ContentValues invoiceCredit = new ContentValues();

                invoiceCredit.put("mainInvoiceNumber", receipt1.getMainInvoiceNumber());
                invoiceCredit.put("added_date", receipt1.getDateTime());
                invoiceCredit.put("customer_id", receipt1.getCustomer().getCustomerId());
                invoiceCredit.put("invoice_amount", receipt1.getReceiptWrapper().getReceiptGrandTotal());
                invoiceCredit.put("added_credit", paymentMethod.getPayAmount());
                // replace keeps a single InvoiceCredit row when the same row is written again,
                // rather than failing on a conflicting key.
                db.replace("InvoiceCredit", null, invoiceCredit);
                //update customer

                if (receipt1.getCustomer() != null) {

                    ContentValues outstanding_update = new ContentValues();
                    // The new outstanding balance is the in-memory outstanding plus this credit
                    // payment. For example, 100 outstanding plus 25 on credit stores 125.
                    outstanding_update.put("customer_outstanding", receipt1.getCustomer().getCustomerOutstanding() + paymentMethod.getPayAmount());

                    db.update("Customer", outstanding_update, "customer_id = ?",
                            new String[]{String.valueOf(receipt1.getCustomer().getCustomerId())});

                }

            }

            if(loyaltyProgram != null){
                if (paymentMethod.getPaymentMethod().equals(PaymentMethod.pointsPayment)) {
                    // Redeemed points are the amount paid divided by the purchasing value. A
                    // purchasing value of 0 is treated as 1, so the division never uses zero. For
                    // example, 20 paid at a purchasing value of 2 subtracts 10 points and adds 10
                    // to the redeemed total.
                    _point -= paymentMethod.getPayAmount() / (loyaltyProgram.getPurchasingValue() == 0 ? 1 : loyaltyProgram.getPurchasingValue());
                    _receiptAmount += paymentMethod.getPayAmount();
                    _redeemPoint += paymentMethod.getPayAmount() / (loyaltyProgram.getPurchasingValue() == 0 ? 1 : loyaltyProgram.getPurchasingValue());
                } else {
                    if(receipt1.getCustomer().getLoyaltyStatus() == 1 && paymentMethod.getLoyaltyEnable() == 1) {
                        // Earned points are the amount paid divided by the bill value, with 0
                        // treated as 1. Points are earned only when both the customer and this
                        // payment method have loyalty enabled. For example, 50 paid at a bill
                        // value of 10 adds 5 points.
                        _point += paymentMethod.getPayAmount() / (loyaltyProgram.getBillValue() == 0 ? 1 : loyaltyProgram.getBillValue());
                        _earnPoint += paymentMethod.getPayAmount() / (loyaltyProgram.getBillValue() == 0 ? 1 : loyaltyProgram.getBillValue());
                        _receiptAmount += paymentMethod.getPayAmount();

                        Log.d("DataBase2","_insertPaymentMethods_ point = " + _point);
                        Log.d("DataBase2","_insertPaymentMethods_ getBillValue = " + loyaltyProgram.getBillValue());

                    }
                }
            }else {
                // With no loyalty program, a points payment is counted one to one: 20 paid removes
                // 20 points.
                if (paymentMethod.getPaymentMethod().equals(PaymentMethod.pointsPayment)) {
                    _point -= paymentMethod.getPayAmount();
                    _receiptAmount += paymentMethod.getPayAmount();
                    _redeemPoint += paymentMethod.getPayAmount();
                }
            }

        }

        // Only the net change decides whether anything is written. If 5 points are earned and 5
        // redeemed, the net is 0, so no InvoicePoint row is saved and the customer is not updated.
        if (_point != 0.0) {
            ReceiptPoint receiptPoint = new ReceiptPoint();
            receiptPoint.setMainInvoiceNumber(receipt1.getMainInvoiceNumber());
            receiptPoint.setDate(receipt1.getDate());
            receiptPoint.setCustomerId(receipt1.getCustomer().getCustomerId());
            receiptPoint.setReceiptAmount(_receiptAmount);
            receiptPoint.setAddedPoint(_point);
            receiptPoint.setEarnPoint(_earnPoint);
            receiptPoint.setRedeemPoint(_redeemPoint);
            saveReceiptPoint(db, receiptPoint);

            Log.d("DataBase2", "_insertPaymentMethods_ " + _point);

            ContentValues points = new ContentValues();
            // Both balance columns are set from the customer's loyalty points as held in memory
            // plus the net change. They are not read back from the table first.
            points.put("total_loyalty_point", receipt1.getCustomer().getLoyaltyPoint() + _point);
            points.put("loyalty_point", receipt1.getCustomer().getLoyaltyPoint() + _point);

            db.update("Customer", points, "customer_id = ?",
                    new String[]{String.valueOf(receipt1.getCustomer().getCustomerId())});
        }

        return query.toString();
    }

    private static void saveReceiptPoint(SQLiteDatabase db, ReceiptPoint receiptPoint) {
        ContentValues receiptPointContent = new ContentValues();

        receiptPointContent.put("mainInvoiceNumber", receiptPoint.getMainInvoiceNumber());
        receiptPointContent.put("added_date", receiptPoint.getDate());
        receiptPointContent.put("customer_id", receiptPoint.getCustomerId());
        receiptPointContent.put("invoice_amount", receiptPoint.getReceiptAmount());
        receiptPointContent.put("added_point", receiptPoint.getAddedPoint());
        receiptPointContent.put("loyalty_level", receiptPoint.getLoyaltyLevel());
        receiptPointContent.put("invoice_earn_point", receiptPoint.getEarnPoint());
        receiptPointContent.put("invoice_redeem_point", receiptPoint.getRedeemPoint());

        // insert reports a failure through its return value, which is not checked here.
        db.insert("InvoicePoint", null, receiptPointContent);
    }

    /**
     * Returns an empty string when the bill has no table codes. Otherwise it returns one tuple per
     * table.
     */
    private static String addSelectedTable(Context context, OpenBillReceipt openBillReceipt) {

        if(openBillReceipt.getTableCodes().isEmpty()){
            return "";
        }else {

            // The split removes spaces around the commas, so "T1 , T2" gives "T1" and "T2".
            String tableCodeList[] = openBillReceipt.getTableCodes().split("\\s*,\\s*");

            StringBuilder query = new StringBuilder();
            String prefix = "";

            for (String tableCode : tableCodeList) {
                query.append(prefix);
                prefix = ",";
                query.append("(");
                query.append(DatabaseUtils.sqlEscapeString(openBillReceipt.getMainInvoiceNumber()));
                query.append(",");
                query.append(DatabaseUtils.sqlEscapeString(openBillReceipt.getBillType()));
                query.append(",");
                query.append(DatabaseUtils.sqlEscapeString(tableCode));
                query.append(",");
                query.append(DatabaseUtils.sqlEscapeString(""));
                query.append(",");
                query.append(DatabaseUtils.sqlEscapeString(""));
                query.append(",");
                query.append("0");
                query.append(",");
                query.append(DatabaseUtils.sqlEscapeString(ProfileData.getInstance().getLocationID()));
                query.append(",");
                query.append(DatabaseUtils.sqlEscapeString(openBillReceipt.getOriginalLicenseKey()));
                query.append(",");
                // A table with no floor entry gets an empty floor code.
                String floorCode = ReceiptDynamicData.getInstance().getFloorIDHashMap().get(tableCode) == null ? "" : ReceiptDynamicData.getInstance().getFloorIDHashMap().get(tableCode);
                query.append(DatabaseUtils.sqlEscapeString(floorCode));
                query.append(")");
            }
            // The floor map is cleared after it is used, so a second call sees no floor codes.
            ReceiptDynamicData.getInstance().setFloorIDHashMap(new HashMap<>());
            return query.toString();
        }


    }

    /**
     * This is true only if at least one KotTemp row was removed and the child tables report
     * success. The database is opened and closed through the shared manager.
     */
    public static boolean deleteUnSuccessKOTItemRecord(String mainInvoiceNumber){
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        boolean tempDetail = db.delete("KotTemp","MainInvoiceNumber" + " = "
                + DatabaseUtils.sqlEscapeString(mainInvoiceNumber), null) > 0;
        boolean addons = deleteUnSuccessChildTableRecords(db, mainInvoiceNumber);
        DatabaseManager.getInstance().closeDatabase();
        return tempDetail && addons;
    }

    /**
     * Same rule as the KOT cleanup, applied to customerOrder rows.
     */
    public static boolean deleteUnSuccessCOItemRecord(String mainInvoiceNumber){
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        boolean tempDetail = db.delete("customerOrder","MainInvoiceNumber" + " = "
                + DatabaseUtils.sqlEscapeString(mainInvoiceNumber), null) > 0;
        boolean addons = deleteUnSuccessChildTableRecords(db, mainInvoiceNumber);
        DatabaseManager.getInstance().closeDatabase();
        return tempDetail && addons;
    }

    /**
     * Same rule, applied to Invoice rows.
     */
    public static boolean deleteUnSuccessReceiptItemRecord(String mainInvoiceNumber){
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        boolean tempDetail = db.delete("Invoice","MainInvoiceNumber" + " = "
                + DatabaseUtils.sqlEscapeString(mainInvoiceNumber), null) > 0;
        boolean addons = deleteUnSuccessChildTableRecords(db, mainInvoiceNumber);
        DatabaseManager.getInstance().closeDatabase();
        return tempDetail && addons;
    }

    /**
     * Delete the child table records of an unsuccessfully synced invoice.
     * Returns true only if rows were deleted from every child table.
     */
    public static boolean deleteUnSuccessChildTableRecords(SQLiteDatabase db, String invoiceNumber) {
        // The result starts as true and becomes false at the first child table where nothing was
        // deleted. An invoice with no payment rows therefore reports false even when every other
        // delete succeeded.
        boolean track = true;

        // The escaped value already carries its own quotes. It is concatenated into each WHERE
        // clause instead of being passed as a bound argument.
        String sqlEscapedInvNo = DatabaseUtils.sqlEscapeString(invoiceNumber);

        // All six deletes run before any result is checked, so every child table is cleared even
        // when an earlier one had no rows.
        boolean trackAddons = db.delete("InvoiceItemAddons",
                "MainInvoiceNumber = "
                        + sqlEscapedInvNo, null) > 0;

        // The invoice-number column is named differently in each child table, so each WHERE clause
        // must match its own table.
        boolean trackDiscount = db.delete("InvoiceDiscount",
                "invoiceNumber = "
                        + sqlEscapedInvNo, null) > 0;

        boolean trackTax = db.delete("InvoiceTax",
                "invoice_number = "
                        + sqlEscapedInvNo, null) > 0;

        boolean trackCombo = db.delete("SelectedComboItem",
                "inv_no = "
                        + sqlEscapedInvNo, null) > 0;

        boolean trackComposite = db.delete("CompositeItemSale",
                "mainInvoiceNumber = "
                        + sqlEscapedInvNo, null) > 0;

        boolean trackPayment = db.delete("PaymentMethod",
                "InvoiceNumber = "
                        + sqlEscapedInvNo, null) > 0;

        if (!trackAddons) {
            track = false;
        } else if (!trackDiscount) {
            track = false;
        } else if (!trackTax) {
            track = false;
        } else if (!trackCombo) {
            track = false;
        } else if (!trackComposite) {
            track = false;
        } else if (!trackPayment) {
            track = false;
        }

        return track;
    }

    /**
     * Add stock transaction query converted into string with multiple entries
     */
    private static String addStockTransaction(Receipt1 receipt, ReceiptItem1 item, SQLiteDatabase db) {
        StringBuilder stringBuilder = new StringBuilder();

        double qty;

        Log.d("DataBase2", "_addStockTransaction_ " + item.getIsProduction() + " - " + item.getProductCode());

        // The composite check comes before the combo check, so an item flagged as both is handled
        // only as a composite.
        if (item.getIsComposite() == 1) {
            List<CompositeItem> compositeItems = item.getCompositeItemList();

            // A production composite deducts the finished item itself, and only when it is
            // stock-controlled. A non-production composite deducts each component instead.
            if (item.getIsProduction() == 1) {
                if (item.getStockControl() == 1) {
                    StockTransaction stockTransaction = new StockTransaction();
                    stockTransaction.setUser(receipt.getCashier());
                    stockTransaction.setLocationId(ProfileData.getInstance().getLocationID());
                    // Quantities are stored scaled by 1000, so a selected quantity of 2.5 becomes
                    // 2500.0.
                    qty = item.getSelectedQuantity() * 1000.0;
                    stockTransaction.setQuantity(qty);
                    stockTransaction.setItemCode(item.getProductCode());
                    stockTransaction.setType(Constant.STOCK_TRANSACTION_TYPE_CREATE_INVOICE);
                    stockTransaction.setReference(receipt.getMainInvoiceNumber());
                    stockTransaction.setDate(receipt.getDateTime());

                    String query = buildStockTransactionQuery(stockTransaction);
                    stringBuilder.append(query);

                    Log.d("DataBase2", "_addStockTransaction_is_production Quantity = " + stockTransaction.getQuantity());
                    Log.d("DataBase2", "_addStockTransaction_is_production ItemCode = " + stockTransaction.getItemCode());
                    Log.d("DataBase2", "_addStockTransaction_is_production MainInvoiceNumber = " + receipt.getMainInvoiceNumber());
                }
            } else {
                int i = 0;
                for (CompositeItem compositeItem : compositeItems) {
                    // A comma goes before every tuple except the first. The result can be dropped
                    // straight into a VALUES list. An empty composite list yields an empty string.
                    if (i != 0) stringBuilder.append(",");

                    StockTransaction stockTransaction = new StockTransaction();
                    stockTransaction.setUser(receipt.getCashier());
                    stockTransaction.setLocationId(ProfileData.getInstance().getLocationID());
                    qty = compositeItem.getQty() * 1000.0;
                    stockTransaction.setQuantity(qty);
                    stockTransaction.setItemCode(compositeItem.getItemId());
                    stockTransaction.setType(Constant.STOCK_TRANSACTION_TYPE_CREATE_INVOICE);
                    stockTransaction.setReference(receipt.getMainInvoiceNumber());
                    stockTransaction.setDate(receipt.getDateTime());

                    String query = buildStockTransactionQuery(stockTransaction);
                    stringBuilder.append(query);

                    i++;
                }
            }

        } else if (item.getIsCombo() == 1) {

            Log.d("DataBase2", "_isCombo_ 2");

            List<ComboItem> comboItems = item.getComboItemList();
            // separator is only written once an entry has been added before
            String separator = "";
            for (ComboItem comboItem : comboItems) {
                // Only non-production composite combo entries expand into components. Every other
                // combo entry deducts its own product code.
                if (comboItem.getIsComposite() == 1 && comboItem.getIsProduction() == 0) {
                    List<CompositeItem> compositeItemList = item.getCompositeItemList();
                    for (CompositeItem compositeItem : compositeItemList) {
                        stringBuilder.append(separator);

                        StockTransaction stockTransaction = new StockTransaction();
                        stockTransaction.setUser(receipt.getCashier());
                        stockTransaction.setLocationId(ProfileData.getInstance().getLocationID());
                        qty = item.getSelectedQuantity() * comboItem.getItemQty() * compositeItem.getQty() * 1000.0;
                        stockTransaction.setQuantity(qty);
                        stockTransaction.setItemCode(compositeItem.getItemId());
                        stockTransaction.setType(Constant.STOCK_TRANSACTION_TYPE_CREATE_INVOICE);
                        stockTransaction.setReference(receipt.getMainInvoiceNumber());
                        stockTransaction.setDate(receipt.getDateTime());

                        String query = buildStockTransactionQuery(stockTransaction);
                        stringBuilder.append(query);
                        separator = ",";
                    }
                } else {
                    stringBuilder.append(separator);

                    Log.d("DataBase2", "_addStockTransaction_combo_n getSelectedQuantity = " + item.getSelectedQuantity());
                    Log.d("DataBase2", "_addStockTransaction_combo_n getItemQty = " + comboItem.getItemQty());

                    // combo products use only the separate quantity here
                    StockTransaction stockTransaction = new StockTransaction();
                    stockTransaction.setUser(receipt.getCashier());
                    stockTransaction.setLocationId(ProfileData.getInstance().getLocationID());
                    // For example, 3 selected with a separate quantity of 2 gives 6000.0.
                    qty = item.getSelectedQuantity() * comboItem.getSeparateItemQty() * 1000.0;
                    stockTransaction.setQuantity(qty);
                    stockTransaction.setItemCode(comboItem.getProductCode());
                    stockTransaction.setType(Constant.STOCK_TRANSACTION_TYPE_CREATE_INVOICE);
                    stockTransaction.setReference(receipt.getMainInvoiceNumber());
                    stockTransaction.setDate(receipt.getDateTime());

                    String query = buildStockTransactionQuery(stockTransaction);
                    stringBuilder.append(query);
                    separator = ",";
                }
            }
        } else if (item.getStockControl() == 1) {

            StockTransaction stockTransaction = new StockTransaction();
            stockTransaction.setUser(receipt.getCashier());
            stockTransaction.setLocationId(ProfileData.getInstance().getLocationID());
            qty = item.getSelectedQuantity() * 1000.0;
            stockTransaction.setQuantity(qty);
            stockTransaction.setItemCode(item.getProductCode());
            stockTransaction.setType(Constant.STOCK_TRANSACTION_TYPE_CREATE_INVOICE);
            stockTransaction.setReference(receipt.getMainInvoiceNumber());
            stockTransaction.setDate(receipt.getDateTime());

            Log.d("DataBase2", "_addStockTransaction_normal_product Quantity = " + stockTransaction.getQuantity());
            Log.d("DataBase2", "_addStockTransaction_normal_product ItemCode = " + stockTransaction.getItemCode());
            Log.d("DataBase2", "_addStockTransaction_normal_product MainInvoiceNumber = " + receipt.getMainInvoiceNumber());

            String query = buildStockTransactionQuery(stockTransaction);
            stringBuilder.append(query);
        }

        return stringBuilder.toString();
    }

    /**
     * Add reservation query converted into string with multiple entries
     */
    private static String addReservation(OpenBillReceipt openBillReceipt) {
        StringBuilder stringBuilder = new StringBuilder();

        Log.d("DataBase2", "_addReservation_ " + openBillReceipt.getMainInvoiceNumber());

        List<SelectedReservationModel> selectedReservationList = openBillReceipt.getSelectedReservationList();
        int i = 0;
        while (i < selectedReservationList.size()) {
            SelectedReservationModel reservationModel = selectedReservationList.get(i);
            String query = buildReservationQuery(reservationModel, openBillReceipt);
            stringBuilder.append(query);
            i++;
            // The comma is written after an entry only while more entries follow, so the result
            // never ends with a comma. An empty list yields an empty string.
            if (selectedReservationList.size() > 1 && i < selectedReservationList.size()) {
                stringBuilder.append(",");
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Common function to calculate Average cost for a receipt item
     */
    private static double calAvgCost(SQLiteDatabase db, ReceiptItem1 item) {
        double avgCost = 0.00;

        if (item.getIsComposite() == 1) {
            double tot = 0.00;
            List<CompositeItem> compositeItems = item.getCompositeItemList();
            for (CompositeItem compositeItem : compositeItems) {
                tot += compositeItem.getQty() * getProductDefaultCost(db, compositeItem.getItemId());

                Log.d("DataBase2", "_calAvgCost_ 1: " + tot + " - " + item.getSelectedQuantity() + " - "
                        + compositeItem.getQty() + " - " + getProductDefaultCost(db, compositeItem.getItemId()));
            }

            // The summed component cost is for the whole selected quantity, so it is divided by
            // that quantity to get a per-unit cost. For example, a total of 30 for 3 units gives
            // 10. The result is rounded to the profile's decimal places. A selected quantity of 0
            // makes this division non-finite.
            avgCost = Utility.round(tot / item.getSelectedQuantity(), ProfileData.getInstance().getDecimalPlaces());
            return avgCost;
        } else if (item.getIsCombo() == 1) {
            double tot = 0.00;

            double tot_2 = 0.00;
            List<ComboItem> comboItems = item.getComboItemList();
            for (ComboItem comboItem : comboItems) {
                if (comboItem.getIsComposite() == 1 && comboItem.getIsProduction() == 0) {
                    List<CompositeItem> compositeItems = item.getCompositeItemList();
                    for (CompositeItem compositeItem : compositeItems) {
                        // The composite components of a combo are costed with the combo item's
                        // separate quantity as an extra multiplier.
                        tot_2 += getProductDefaultCost(db, compositeItem.getItemId()) * compositeItem.getQty() * comboItem.getSeparateItemQty();
                    }
                } else {
                    // only the separate quantity is used here
                    Log.d("DataBase2", "_calAvgCost_combo_ getProductCode=" + comboItem.getProductCode() + " getItemQty=" + comboItem.getSeparateItemQty());
                    tot += getProductDefaultCost(db, comboItem.getProductCode()) * comboItem.getSeparateItemQty();
                }
            }
            Log.d("DataBase2", "_calAvgCost_ 2: " + tot + tot_2);
            // The combo total is the plain-item sum plus the composite-component sum, returned
            // without rounding.
            return tot + tot_2;
        } else {
            Log.d("DataBase2", "_calAvgCost_ 3: " + item.getItemCost());
            // Items that are neither composite nor combo use the cost already held on the item,
            // without a database lookup.
            return item.getItemCost();
        }
    }

    /**
     * Common function to get the stock transaction data in string
     */
    private static String setStockTransactionData(String MainInvoiceNumber, String productCode, double qty, String cashier, String datetime) {
        // Takes the quantity as given, so any 1000 scaling must already have been applied by the
        // caller.
        StockTransaction stockTransaction = new StockTransaction();
        stockTransaction.setUser(cashier);
        stockTransaction.setLocationId(ProfileData.getInstance().getLocationID());
        stockTransaction.setQuantity(qty);
        stockTransaction.setItemCode(productCode);
        stockTransaction.setType(Constant.STOCK_TRANSACTION_TYPE_CREATE_INVOICE);
        stockTransaction.setReference(MainInvoiceNumber);
        stockTransaction.setDate(datetime);

        String query = buildStockTransactionQuery(stockTransaction);

        return query;
    }

    /**
     * Build the String for Stock Transaction
     */
    private static String buildStockTransactionQuery(StockTransaction stockTransaction) {
        // Produces one parenthesised row tuple for a multi-row VALUES clause. Every text field
        // goes through sqlEscapeString, which quotes it and doubles embedded single quotes; the
        // quantity is appended as a raw double. The location always comes from ProfileData, not
        // from the transaction.
        return ("("
                + DatabaseUtils.sqlEscapeString(ProfileData.getInstance().getLocationID())
                + ","
                + DatabaseUtils.sqlEscapeString(stockTransaction.getItemCode())
                + ","
                + stockTransaction.getQuantity()
                + ","
                + DatabaseUtils.sqlEscapeString(stockTransaction.getType())
                + ","
                + DatabaseUtils.sqlEscapeString(stockTransaction.getReference())
                + ","
                + DatabaseUtils.sqlEscapeString(stockTransaction.getDate())
                + ","
                + DatabaseUtils.sqlEscapeString(stockTransaction.getUser())
                + ","
                + DatabaseUtils.sqlEscapeString(stockTransaction.getAverageCost())
                + ")");
    }

    /**
     * Build the String for Reservation Query
     */
    private static String buildReservationQuery(SelectedReservationModel reservationModel, OpenBillReceipt openBillReceipt) {
        return ("("
                + DatabaseUtils.sqlEscapeString(openBillReceipt.getMainInvoiceNumber())
                + ","
                + DatabaseUtils.sqlEscapeString(openBillReceipt.getBillType())
                + ","
                + DatabaseUtils.sqlEscapeString(reservationModel.getCode())
                + ","
                + DatabaseUtils.sqlEscapeString(reservationModel.getStart_time())
                + ","
                + DatabaseUtils.sqlEscapeString(reservationModel.getEnd_time())
                + ","
                + 0
                + ","
                + DatabaseUtils.sqlEscapeString(ProfileData.getInstance().getLocationID())
                + ","
                + DatabaseUtils.sqlEscapeString(openBillReceipt.getOriginalLicenseKey())
                + ")");
    }

    /**
     * Common function to get the Default Cost of a product
     */
    private static double getProductDefaultCost(SQLiteDatabase db, String productCode) {
        // Items without stock control take their default cost, while stock-controlled items take
        // the shop average cost. The LEFT JOIN keeps the product row when it has no ShopStock row,
        // and IFNULL then turns the missing average into 0.
        String sqlQuery = "SELECT IFNULL((CASE WHEN "
                + "Product.stock_control"
                + " = 0 THEN " + "Product.default_cost"
                + " ELSE " + "ShopStock.average_cost"
                + " END),0) AS cost"
                + " FROM " + "Product"
                + " LEFT JOIN " + "ShopStock"
                + " ON " + "Product.product_code"
                + " = " + "ShopStock.product_code"
                + " WHERE " + "Product.product_code"
                + " =" + DatabaseUtils.sqlEscapeString(productCode);

        Cursor cursor = db.rawQuery(sqlQuery, null);

        double avgCost;
        // An unknown product code returns no rows and costs 0. If several ShopStock rows match,
        // only the first is read.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            int indexAverageCost = getColumnIndex(cursor, "cost");
            avgCost = cursor.getDouble(indexAverageCost);
            Log.d("DataBase2", "_getProductDefaultCost_ " + avgCost);
        } else {
            avgCost = 0.00;
        }

        cursor.close();
        return avgCost;
    }

    /**
     * Mark the KOT order as a completed invoice and its printed KOT as finished
     */
    public static void completeKOTOrder(String MainInvoiceNumber, String centralizeMainInvoiceNumber) {

        // The open here must be balanced by the closeDatabase call at the end, because the
        // connection is shared through DatabaseManager.
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();

        Log.d("DataBase2", "_completeKOTOrder_ tempInvoiceNumber = " + MainInvoiceNumber + " - centralizeMainInvoiceNumber = " + centralizeMainInvoiceNumber);

        ContentValues cv = new ContentValues();
        // The hold-delete flag and isBackup are reset so that the completed order is treated as
        // live and backed up again.
        cv.put("is_complete_invoice", 1);
        cv.put("hold_invoice_delete_flag", 0);
        cv.put("original_receipt_number", centralizeMainInvoiceNumber);

        cv.put("isBackup", 0);
        // Every KotTemp row for the temporary invoice is updated and linked to the centralised
        // receipt number.
        sqLiteDatabase.update("KotTemp", cv, "MainInvoiceNumber"
                + " = ?", new String[]{String.valueOf(MainInvoiceNumber)});

        ContentValues cv1 = new ContentValues();
        // The printed KOT rows are matched on the same temporary invoice number, not on the
        // centralised one.
        cv1.put("kot_bill_status", Constant.KOT_BILL_FINISH);
        sqLiteDatabase.update("kot_print_text", cv1, "InvoiceNumber"
                + " = ?", new String[]{String.valueOf(MainInvoiceNumber)});

        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Mark the customer order as complete
     */
    public static void completeCO(String MainInvoiceNumber, String orderNumber) {

        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();

        Log.d("DataBase2", "_saveCOData_ MainInvoiceNumber = " + MainInvoiceNumber);
        Log.d("DataBase2", "_saveCOData_ getOrderNumber = " + orderNumber);

        ContentValues cv = new ContentValues();
        // isBackup is reset to 0 so that the completed customer order is picked up again for
        // backup.
        cv.put("is_customer_order_complete", 1);
        cv.put("customer_order_delete_flag", 0);
        cv.put("isBackup", 0);
        sqLiteDatabase.update("customerOrder", cv, "MainInvoiceNumber"
                + " = ?", new String[]{String.valueOf(MainInvoiceNumber)});

        DatabaseManager.getInstance().closeDatabase();
    }
    public static HashMap<String, Boolean> saveKOTData(Context context, OpenBillReceipt receipt) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        HashMap<String, Boolean> hashMap = new HashMap<>();
        // The last composite table id is read before the transaction begins and is passed to
        // insertCompositeItem after the loop, which builds the composite rows from it.
        int compositeTableId = getLastCompositeTableId(db);

        // The hold type and a fresh date_time are set on the receipt before any SQL is built.
        // Every tuple and every addInsertQueryResult call reads them, so they must stay ahead of
        // the loop.
        receipt.setReceiptType(Constant.BILL_TYPE_HOLD);
        receipt.setDateTime(TimeUtility.getCurrentDateTime());

        // All inserts share one transaction, and setTransactionSuccessful is reached only when no
        // exception escapes. Any throw rolls back every table together, and endTransaction in
        // finally always closes the transaction.
        db.beginTransaction();
        try {
            // With no item list, the transaction still commits without any inserts, and an empty
            // map is returned.
            if (receipt != null && receipt.getReceiptItemList() != null) {
                StringBuilder kotInsertQuery = new StringBuilder();
                StringBuilder discountInsertQuery = new StringBuilder();
                StringBuilder addOnsInsertQuery = new StringBuilder();
                StringBuilder invoiceTaxInsertQuery = new StringBuilder();
                StringBuilder orginalInvoiceDiscountInsertQuery = new StringBuilder();
                StringBuilder invoiceAllDiscountInsertQuery = new StringBuilder();
                StringBuilder invoiceChargeTaxInsertQuery = new StringBuilder();
                StringBuilder comboItemInsertQuery = new StringBuilder();
                StringBuilder compositeSaleItemInsertQuery = new StringBuilder();
                StringBuilder resInsertQuery = new StringBuilder();

                // The VALUES tuples appended below must follow this exact column order, one value
                // per column; adding or moving a column here means changing the tuple built in the
                // loop at the same position.
                kotInsertQuery.append("INSERT INTO KotTemp(KotNumber,InvoiceNumber,itemcode,qty,ItemPrice,ItemCost,InvoiceTotal,Discount,InvoiceDate,InvoiceTime,CustomerID,SupplierID,PayMethod,TotalDiscount,taxValue,stockID,MainInvoiceNumber,TypeNumber,ValueType,ChargeTotalTax,ChargeTotalCharge,FinalTotalDiscount,Reference,cashierName,stControlMode,tax_mode,table_code,order_type,status,comment,item_status,is_kot,emp_id,kot_note,item_remark,is_combo,isBackup,start_time,end_time,bill_type,license_key,unique_id,is_complete_invoice,hold_invoice_delete_flag,is_new_hold_receipt,merge_pos_key,merge_invoice_number,receipt_name,original_receipt_number,split_pos_key,split_invoice_number,location_id,originalLineNo,last_edit_pos_key,is_edit_bill,item_order, date_time,is_restructuring,version_code,data_saved_from,is_channelwise_order,order_channel,system_unique_id,order_reference_number,order_reference_id,subtotal) VALUES ");
                discountInsertQuery.append("INSERT INTO InvoiceDiscount (invoiceNumber,plan_id,plan_name,discount_type,discount_value,discount_ref,apply_to_invoice,customer_on,isBackup,location_id,bill_type,originalLineNo,license_key,discount_record_type,is_restructuring,version_code,invoice_date_time) VALUES ");
                orginalInvoiceDiscountInsertQuery.append("INSERT INTO InvoiceDiscount (invoiceNumber,plan_id,plan_name,discount_type,discount_value,discount_ref,apply_to_invoice,customer_on,isBackup,location_id,bill_type,originalLineNo,license_key,discount_record_type,is_restructuring,version_code,invoice_date_time) VALUES ");
                invoiceAllDiscountInsertQuery.append("INSERT INTO InvoiceDiscount (invoiceNumber,plan_id,plan_name,discount_type,discount_value,discount_ref,apply_to_invoice,customer_on,isBackup,location_id,bill_type,originalLineNo,license_key,discount_record_type,is_restructuring,version_code,invoice_date_time) VALUES ");
                addOnsInsertQuery.append("INSERT INTO InvoiceItemAddons (code,MainInvoiceNumber,cost,price,date_time,isBackup,status,create_user,qty,license_key,unique_id,location_id,bill_type,originalLineNo,is_restructuring,version_code,item_qty) VALUES ");
                invoiceTaxInsertQuery.append("INSERT INTO InvoiceTax (tax_code,product_code,invoice_number,tax_mode,is_vat,tax_percentage,InvoiceDate,isBackup,itemTaxTotal,location_id,bill_type,originalLineNo,license_key,is_restructuring,version_code,invoice_date_time,tax_name,tax_value_type,tax_after_add_other_tax, is_charge) VALUES ");
                invoiceChargeTaxInsertQuery.append("INSERT INTO InvoiceTax (tax_code,product_code,invoice_number,tax_mode,is_vat,tax_percentage,InvoiceDate,isBackup,itemTaxTotal,location_id,bill_type,originalLineNo,license_key,is_restructuring,version_code,invoice_date_time,tax_name,tax_value_type,tax_after_add_other_tax, is_charge) VALUES ");
                comboItemInsertQuery.append("INSERT INTO SelectedComboItem (inv_no,date_time,combo_code,pool_id,product_code,crn_qty,seperate_item_qty,stock_id,item_qty,isBackup,item_addons,license_key,unique_id,is_composite,is_production,location_id,bill_type,originalLineNo,is_restructuring,version_code) VALUES ");
                compositeSaleItemInsertQuery.append("INSERT INTO CompositeItemSale (mainInvoiceNumber,item_qty,item_code,crn_qty,stock_id,is_delete,isBackup,license_key,unique_id,seperate_item_qty,location_id,bill_type,originalLineNo,is_restructuring,version_code) VALUES");
                resInsertQuery.append("INSERT INTO SelectedReservation (inv_no,bill_type,table_id,start_time,end_time,isBackup,location_id,license_key, floor_id) VALUES ");
                List<ItemTax> itemTaxList = new ArrayList<>();

                String splitChar = "";
                int kotQueryCount = 0;
                String addOnSplitChar = "";
                int addOnQueryCount = 0;
                String discountSplitChar = "";
                int discountQueryCount = 0;
                String comboSplitChar = "";
                int comboQueryCount = 0;
                boolean isRunCompositeSaleTableQuery = false;
                boolean isRunInvoiceDiscountQuery = false;
                boolean isRunInvoiceTaxQuery = false;

                // Each receipt item adds one KotTemp tuple, and may add rows to the discount,
                // add-on and combo statements. A statement runs only when its counter shows at
                // least one fragment, because an INSERT with an empty VALUES list is not valid
                // SQL.
                for (ReceiptItem1 receiptItem : receipt.getReceiptItemList()) {
                    // splitChar is empty for the first tuple and "," afterwards, so tuples are
                    // joined as "(..),(..)" without a leading or trailing comma.
                    kotInsertQuery.append(splitChar);
                    kotInsertQuery.append("(");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString(receipt.getKotNumber()));//kot_number
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(receipt.getInvoiceNumber());//InvoiceNumber
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString(receiptItem.getProductCode()));//itemcode
                    kotInsertQuery.append(",");
                    // Quantity is stored scaled by 1000 as a double, so a selected quantity of 2.5
                    // is written as 2500.0; readers of KotTemp.qty must divide by 1000 to get the
                    // selling quantity back.
                    kotInsertQuery.append((receiptItem.getSelectedQuantity()) * 1000.0);//qty
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(receiptItem.getItemPrice());//item_price
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(receiptItem.getItemCost());//item_cost
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(receipt.getReceiptWrapper().getReceiptGrandTotal());//InvoiceTotal
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(0);//Discount
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString(receipt.getDate()));//date
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString(receipt.getTime()));//time
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString(receipt.getCustomer().getCustomerId()));
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString("COM1"));
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString(""));
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(0);//totalDiscount
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(0);//taxValue
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString(receiptItem.getStockId()));
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString(receipt.getMainInvoiceNumber()));//MainInvoiceNumber
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(Constant.typeReceiptItem);//typeNumber
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString(Discount1.DISCOUNT_TYPE_PERCENTAGE));
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(0);//ChargeTotalTax
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(0);//ChargeTotalCharge
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(0);//FinalTotalDiscount
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString("0.0/0"));//Reference
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString(SharedPref.getLoggedUser(context)));//cashierName
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(receiptItem.getStockControl());//stControlMode
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString("Exclude"));//tax mode
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString(receipt.getTableCodes()));//table_code
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString(receipt.getOrderType()));//order_type
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(0);//status
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString(receipt.getBillNote()));//comment
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(0);//item_status
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(receiptItem.getIsKot());//is_kot
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString(receipt.getAssignEmployee()));//emp_id
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString(receiptItem.getKotNote()));//kot_note
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString(receiptItem.getItemRemark()));//item_remark
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(receiptItem.getIsCombo());//is_combo
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(0);//isBackup
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString(""));
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString(""));
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString(receipt.getBillType()));//bill_type
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString(receipt.getOriginalLicenseKey()));//license_key
                    kotInsertQuery.append(",");
                    // unique_id is the item's own id, so each KotTemp row can be tied to its
                    // add-on and combo rows, which share the same unique_id column.
                    kotInsertQuery.append(receiptItem.getId());//unique_id
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(receipt.getIsCompleteInvoice());
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(receipt.getIsCancelInvoice());
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(1);
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString(receipt.getMergePOSKey()));
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString(receipt.getMergeInvoiceNumber()));
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString(receipt.getReceiptName()));//receipt_name
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString(receipt.getOriginalMainInvoiceNumber()));//original_receipt_number
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString(receipt.getSplitPOSKey()));
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString(receipt.getSplitInvoiceNumber()));
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString(ProfileData.getInstance().getLocationID()));
                    kotInsertQuery.append(",");
                    // originalLineNo is the key that deletePreviousOtherReceiptData1 uses to
                    // remove this line's discount, add-on, combo and tax rows, so it has to be
                    // written the same way in every table.
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString(receiptItem.getOriginalLineNo()));
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString(ProfileData.getInstance().getAppKey()));
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(receipt.getIsEditReceipt());
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(receiptItem.getItemOrder());
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString(receipt.getDateTime()));
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(1);
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(761);
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(Constant.DATA_SAVED_FROM_POS);
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(receipt.getEComChannelWiseOrder());
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString(receipt.geteComChannelChannelCode()));
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString(receipt.getEComSystemUniqueId()));
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString(receipt.getEComReferenceNumber()));
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(DatabaseUtils.sqlEscapeString(receipt.getEComReferenceId()));
                    kotInsertQuery.append(",");
                    kotInsertQuery.append(receipt.getReceiptWrapper().getReceiptTaxableSubtotal());//subtotal
                    kotInsertQuery.append(")");
                    Log.d("DataBase2", "_saveReceiptData_ " + kotInsertQuery);

                    // Line-level discounts are passed the receipt item. The invoice-level
                    // discounts after the loop reuse the same builder, passing null as the item.
                    String bulkDiscountQuery = DataBase2.insertBulkDiscount(receipt.getOriginalLicenseKey(), receiptItem.getDiscountList(), receipt, receiptItem);
                    if (bulkDiscountQuery.length() > 0) {
                        discountInsertQuery.append(discountSplitChar);
                        discountInsertQuery.append(bulkDiscountQuery);
                        discountQueryCount++;
                        discountSplitChar = ",";
                    }

                    //process invoice items add on's
                    String invoiceItemsAddOnsQuery = DataBase2.insertInvoiceItemAddons(receipt.getOriginalLicenseKey(), receipt, receiptItem);
                    if (invoiceItemsAddOnsQuery.length() > 0) {
                        addOnsInsertQuery.append(addOnSplitChar);
                        addOnsInsertQuery.append(invoiceItemsAddOnsQuery);
                        addOnQueryCount++;
                        addOnSplitChar = ",";
                    }

                    //process invoice item tax's

                    itemTaxList.addAll(DataBase2.insertInvoiceItemTax1(receipt, receiptItem));

                    //process selected combo items

                    String selectedComboQuery = DataBase2.insertSelectedComboItem(receipt.getOriginalLicenseKey(), receipt, receiptItem);
                    if (selectedComboQuery.length() > 0) {
                        comboItemInsertQuery.append(comboSplitChar);
                        comboItemInsertQuery.append(selectedComboQuery);
                        comboQueryCount++;
                        comboSplitChar = ",";
                    }

                    ++kotQueryCount;
                    splitChar = ",";
                }
                //process composite sale item list

                Log.d("DataBase2", "saveKOTData _insertCompositeItem_ lastCompositeTableId = " + compositeTableId + " compositeSaleQueryCount = 0" + kotQueryCount);
                // Composite rows are built once for the whole receipt from compositeTableId, not
                // per item.
                String compositeQuery = DataBase2.insertCompositeItem(receipt.getOriginalLicenseKey(), receipt, compositeTableId);
                if (compositeQuery.length() > 0) {
                    compositeSaleItemInsertQuery.append(compositeQuery);
                    isRunCompositeSaleTableQuery = true;
                }

                //receipt invoice discounts
                String invoiceDiscountQuery = DataBase2.insertBulkDiscount(receipt.getOriginalLicenseKey(), receipt.getReceiptWrapper().getRawReceiptDiscountList(), receipt, null);
                if (invoiceDiscountQuery.length() > 0) {
                    orginalInvoiceDiscountInsertQuery.append(invoiceDiscountQuery);
                    isRunInvoiceDiscountQuery = true;
                }

                //process charge tax item's
                String invoiceChargeQuery = DataBase2.insertFixedCharge(receipt.getOriginalLicenseKey(), receipt);
                if (invoiceChargeQuery.length() > 0) {
                    invoiceChargeTaxInsertQuery.append(invoiceChargeQuery);
                }

                // The taxes must be reduced after the loop, because the reduction needs every
                // item's taxes collected in itemTaxList.
                List<ItemTax> taxList1 = receipt.getReceiptWrapper().getReasonableTaxList(receipt, itemTaxList);
                //process invoice item tax's
                String invoiceTaxQuery = DataBase2.insertInvoiceItemTax(receipt.getOriginalLicenseKey(), receipt, taxList1);
                if (invoiceTaxQuery.length() > 0) {
                    invoiceTaxInsertQuery.append(invoiceTaxQuery);
                    isRunInvoiceTaxQuery = true;
                }

                //process selected table item list
                String selectedTableQuery = DataBase2.addSelectedTable(context, receipt);
                if (selectedTableQuery.length() > 0) {
                    resInsertQuery.append(selectedTableQuery);
                }

                Log.d("DataBase2", "saveReceiptData_sbInvoiceDiscount = " + invoiceAllDiscountInsertQuery);


                //insert receipt to SQLite database

                boolean resultsKotTemp = executeQueryWithErrorReporting(db, kotInsertQuery.toString());
                // Each result is stored under its table name. When two statements write the same
                // table (InvoiceDiscount, InvoiceTax), the later one's result replaces the earlier
                // one in the map.
                hashMap.put("KotTemp", resultsKotTemp);
                // After each statement runs, the table name, SQL text, main invoice number and
                // date_time are passed to addInsertQueryResult.
                addInsertQueryResult(db, "KotTemp", kotInsertQuery.toString(), receipt.getMainInvoiceNumber(), receipt.getDateTime(), 0);

                if (addOnQueryCount > 0) {
                    boolean resultsInvoiceItemAddons = executeQueryWithErrorReporting(db, addOnsInsertQuery.toString());
                    hashMap.put("InvoiceItemAddons", resultsInvoiceItemAddons);
                    addInsertQueryResult(db, "InvoiceItemAddons", addOnsInsertQuery.toString(), receipt.getMainInvoiceNumber(), receipt.getDateTime(), 0);
                }

                if (discountQueryCount > 0) {
                    boolean resultsInvoiceDiscount = executeQueryWithErrorReporting(db, discountInsertQuery.toString());
                    hashMap.put("InvoiceDiscount", resultsInvoiceDiscount);
                    addInsertQueryResult(db, "InvoiceDiscount", discountInsertQuery.toString(), receipt.getMainInvoiceNumber(), receipt.getDateTime(), 0);
                }

                if (isRunInvoiceDiscountQuery) {
                    boolean resultsInvoiceDiscount = executeQueryWithErrorReporting(db, orginalInvoiceDiscountInsertQuery.toString());
                    hashMap.put("InvoiceDiscount", resultsInvoiceDiscount);
                    addInsertQueryResult(db, "InvoiceDiscount", orginalInvoiceDiscountInsertQuery.toString(), receipt.getMainInvoiceNumber(), receipt.getDateTime(), 0);
                }

                if (isRunInvoiceTaxQuery) {
                    boolean resultsInvoiceTax = executeQueryWithErrorReporting(db, invoiceTaxInsertQuery.toString());
                    hashMap.put("InvoiceTax", resultsInvoiceTax);
                    addInsertQueryResult(db, "InvoiceTax", invoiceTaxInsertQuery.toString(), receipt.getMainInvoiceNumber(), receipt.getDateTime(), 0);
                }

                // Charge taxes go to InvoiceTax as a separate statement from the item taxes. Their
                // builder had text appended only when invoiceChargeQuery was not empty, so the
                // same test decides whether it runs.
                if (invoiceChargeQuery.length() > 0) {
                    boolean resultsInvoiceTax = executeQueryWithErrorReporting(db, invoiceChargeTaxInsertQuery.toString());
                    hashMap.put("InvoiceTax", resultsInvoiceTax);
                    addInsertQueryResult(db, "InvoiceTax", invoiceChargeTaxInsertQuery.toString(), receipt.getMainInvoiceNumber(), receipt.getDateTime(), 0);
                }

                if (comboQueryCount > 0) {
                    boolean resultsSelectedComboItem = executeQueryWithErrorReporting(db, comboItemInsertQuery.toString());
                    hashMap.put("SelectedComboItem", resultsSelectedComboItem);
                    addInsertQueryResult(db, "SelectedComboItem", comboItemInsertQuery.toString(), receipt.getMainInvoiceNumber(), receipt.getDateTime(), 0);
                }

                if (isRunCompositeSaleTableQuery) {
                    boolean resultsCompositeItemSale = executeQueryWithErrorReporting(db, compositeSaleItemInsertQuery.toString());
                    hashMap.put("CompositeItemSale", resultsCompositeItemSale);
                    addInsertQueryResult(db, "CompositeItemSale", compositeSaleItemInsertQuery.toString(), receipt.getMainInvoiceNumber(), receipt.getDateTime(), 0);
                }

                // A reservation is written only for an open bill, meaning one that is neither
                // cancelled nor complete, even when table data exists.
                if (selectedTableQuery.length() > 0 && receipt.getIsCancelInvoice() == 0 && receipt.getIsCompleteInvoice() == 0) {
                    boolean resultsSelectedReservation = executeQueryWithErrorReporting(db, resInsertQuery.toString());
                    hashMap.put("SelectedReservation", resultsSelectedReservation);
                    addInsertQueryResult(db, "SelectedReservation", resInsertQuery.toString(), receipt.getMainInvoiceNumber(), receipt.getDateTime(), 0);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // The database is released only after the transaction has ended; the handle comes from the
        // shared DatabaseManager, which balances open and close calls.
        DatabaseManager.getInstance().closeDatabase();

        return hashMap;
    }

    /**
     * Returns true when at least one KotTemp row carries this main invoice number, meaning a held
     * receipt is already stored for it.
     */
    public static boolean isExistHoldReceipt(String mainInvoiceNumber) {
        boolean exisHold = false;
        StringBuilder stringBuilder = new StringBuilder("SELECT ");
        stringBuilder.append("id");
        stringBuilder.append(" FROM ");
        stringBuilder.append("KotTemp");
        stringBuilder.append(" WHERE ");
        stringBuilder.append("MainInvoiceNumber");
        stringBuilder.append(" = ");
        // String.valueOf turns a null argument into the text "null", so a null number is matched
        // literally rather than failing.
        stringBuilder.append(DatabaseUtils.sqlEscapeString(String.valueOf(mainInvoiceNumber)));

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        // The cursor is closed before the database is released, so the handle is not dropped while
        // the cursor is still open.
        Cursor cursor = db.rawQuery(stringBuilder.toString(), null);
        int count = cursor.getCount();
        if (count > 0) {
            exisHold = true;
        }
        cursor.close();

        DatabaseManager.getInstance().closeDatabase();

        return exisHold;
    }

    // Returns the quoted, comma-separated original line numbers backed up for the given temp invoice.
    private static String getTempLineNumberList(SQLiteDatabase db, String invoiceNumber) {
        String lineNumberList = "";
        // Each value is wrapped in single quotes before GROUP_CONCAT, giving text such as 'a','b'.
        // splitLineNumberList strips those quotes off again.
        String sql = "SELECT GROUP_CONCAT(data_value, ',') AS concatenated_values " +
                "FROM (SELECT DISTINCT \"'\" || data_value || \"'\" AS data_value FROM TempDeleteData " +
                "WHERE temp_invoice_number = " + DatabaseUtils.sqlEscapeString(String.valueOf(invoiceNumber)) + " AND table_column = 'originalLineNo' AND isBackup = 1) subquery";

        Cursor cursor = db.rawQuery(sql, null);
        int count = cursor.getCount();
        // An aggregate query always returns one row. When nothing matches, that row holds SQL
        // NULL, so the result can be null rather than empty.
        if (count > 0) {
            cursor.moveToFirst();

            lineNumberList = cursor.getString(getColumnIndex(cursor, "concatenated_values"));
        }
        cursor.close();
        return lineNumberList;
    }


    /**
     * In edit mode, the old hold receipt is copied into TempDeleteData under "OPEN_BILL" before
     * its rows are deleted. After the delete, the old data can no longer be read back.
     */
    public static void deletePreviousHoldReceipt(Context context, OpenBillReceipt openBillReceipt) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        ReceiptDynamicData receiptDynamicData = ReceiptDynamicData.getInstance();

        if (receiptDynamicData.isEditReceipt()) {
            // The old receipt is loaded by main invoice number before the KotTemp delete below
            // removes it.
            OpenBillReceipt openBillReceipt1Old = getKOTByMainInvoiceNumber(openBillReceipt.getMainInvoiceNumber());
            String editKOTTempDeleteQuery = buildInsertTempDeleteDataQuery(context, openBillReceipt1Old, "OPEN_BILL");
            Log.d("DataBase2", "_editKOT_ insertTempDeleteDataQuery = " + editKOTTempDeleteQuery);

            if (editKOTTempDeleteQuery.length() > 0) {
                executeQueryWithErrorReporting(db, editKOTTempDeleteQuery);
            }
        }

        String deleteHoldReceiptWhereClause = "MainInvoiceNumber = " + DatabaseUtils.sqlEscapeString(openBillReceipt.getMainInvoiceNumber());
        // KotTemp rows go first. The related tables are then cleared by the same main invoice
        // number.
        db.delete("KotTemp", deleteHoldReceiptWhereClause, null);

        //delete other data
        deletePreviousOtherReceiptData(db, openBillReceipt.getMainInvoiceNumber());

        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Removes the rows belonging to the listed original line numbers, and the invoice-wide rows
     * for the main invoice number. With an empty list, the placeholder list becomes "IN ()", which
     * SQLite accepts and which matches nothing, so only the invoice-wide deletes take effect.
     */
    public static void deletePreviousOtherReceiptData1(SQLiteDatabase db, String mainInvoiceNumber, String insertQueryOriginalLineList) {
        String[] lineNumbers = splitLineNumberList(insertQueryOriginalLineList);
        // One "?" is needed per line number, so the SQL text and the bound argument array always
        // have the same length.
        String lineNumberPlaceholders = buildPlaceholders(lineNumbers.length);
        String[] invoiceArgs = new String[]{String.valueOf(mainInvoiceNumber)};

        String deleteInvoiceDiscountWhereClause = "originalLineNo IN (" + lineNumberPlaceholders + ")";
        db.delete("InvoiceDiscount", deleteInvoiceDiscountWhereClause, lineNumbers);

        // Only raw invoice-level discounts are removed by invoice number. Line-level discounts are
        // matched by originalLineNo above.
        deleteInvoiceDiscountWhereClause = "discount_record_type = " + Constant.DISCOUNT_RECORD_TYPE_RAW_INVOICE_DISCOUNT + " AND  invoiceNumber IN (?)";
        db.delete("InvoiceDiscount", deleteInvoiceDiscountWhereClause, invoiceArgs);


        String deleteInvoiceItemAddonsWhereClause = "originalLineNo IN (" + lineNumberPlaceholders + ")";
        db.delete("InvoiceItemAddons", deleteInvoiceItemAddonsWhereClause, lineNumbers);

        String deleteSelectedComboItemWhereClause = "originalLineNo IN (" + lineNumberPlaceholders + ")";
        db.delete("SelectedComboItem", deleteSelectedComboItemWhereClause, lineNumbers);

        // Reservations, taxes and payment rows are treated differently. Taxes follow the line
        // list, while reservations and payments are removed for the whole invoice.
        String deleteSelectedReservationWhereClause = "inv_no = ?";
        db.delete("SelectedReservation", deleteSelectedReservationWhereClause, invoiceArgs);

        String deleteInvoiceTaxWhereClause = "originalLineNo IN (" + lineNumberPlaceholders + ")";
        db.delete("InvoiceTax", deleteInvoiceTaxWhereClause, lineNumbers);

        String deletePaymentMethodWhereClause = "InvoiceNumber = ?";
        db.delete("PaymentMethod", deletePaymentMethodWhereClause, invoiceArgs);
    }

    /**
     * This reverses the quoting done by getTempLineNumberList. For example, "'12','it''s'" becomes
     * ["12", "it's"]. A null or blank input gives an empty array, and a part without surrounding
     * quotes is kept as it is after trimming.
     */
    private static String[] splitLineNumberList(String lineNumberList) {
        if (lineNumberList == null || lineNumberList.trim().isEmpty()) {
            return new String[0];
        }
        String[] parts = lineNumberList.split(",");
        List<String> values = new ArrayList<>();
        for (String part : parts) {
            String value = part.trim();
            // The length check of at least 2 keeps a lone "'" from being treated as both the
            // opening and the closing quote.
            if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
                // A doubled quote inside a value is the SQL escape for a single quote, so it is
                // turned back into one quote.
                value = value.substring(1, value.length() - 1).replace("''", "'");
            }
            values.add(value);
        }
        return values.toArray(new String[0]);
    }

    /**
     * Builds "?,?,?" for a count of 3, and an empty string for 0.
     */
    private static String buildPlaceholders(int count) {
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < count; i++) {
            placeholders.append(i > 0 ? ",?" : "?");
        }
        return placeholders.toString();
    }

    /**
     * Despite the parameter name, this is the main invoice number. Every table related to that
     * invoice is cleared through its own invoice column, whose name differs from table to table.
     */
    public static void deletePreviousOtherReceiptData(SQLiteDatabase db, String previousInsertQuery) {
        String deleteInvoiceDiscountWhereClause = "invoiceNumber  = " + DatabaseUtils.sqlEscapeString(previousInsertQuery);
        db.delete("InvoiceDiscount", deleteInvoiceDiscountWhereClause, null);

        String deleteInvoiceItemAddonsWhereClause = "MainInvoiceNumber = " + DatabaseUtils.sqlEscapeString(previousInsertQuery);
        db.delete("InvoiceItemAddons", deleteInvoiceItemAddonsWhereClause, null);

        String deleteSelectedComboItemWhereClause = "inv_no = " + DatabaseUtils.sqlEscapeString(previousInsertQuery);
        db.delete("SelectedComboItem", deleteSelectedComboItemWhereClause, null);

        String deleteSelectedReservationWhereClause = "inv_no = " + DatabaseUtils.sqlEscapeString(previousInsertQuery);
        db.delete("SelectedReservation", deleteSelectedReservationWhereClause, null);

        String deleteInvoiceTaxWhereClause = "invoice_number = " + DatabaseUtils.sqlEscapeString(previousInsertQuery);
        db.delete("InvoiceTax", deleteInvoiceTaxWhereClause, null);

        String deletePaymentMethodWhereClause = "InvoiceNumber = " + DatabaseUtils.sqlEscapeString(previousInsertQuery);
        db.delete("PaymentMethod", deletePaymentMethodWhereClause, null);
    }
    /**
     * Cancels an open bill: KotTemp rows are flagged deleted and incomplete, printed KOT text is
     * marked cancelled, and the reservation link is dropped.
     */
    public static void updateKotCancel(String MainInvoiceNumber, Context context) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String[] invoiceArgs = new String[]{String.valueOf(MainInvoiceNumber)};

        ContentValues cv = new ContentValues();
        cv.put("is_complete_invoice", 0);

        cv.put("hold_invoice_delete_flag", 1);
        // isBackup is reset to 0 so the changed rows are picked up again by backup.
        cv.put("isBackup", 0);
        db.update("KotTemp", cv, "MainInvoiceNumber = ?", invoiceArgs);

        ContentValues contentValues = new ContentValues();
        contentValues.put("kot_bill_status", Constant.KOT_BILL_CANCEL);
        db.update("kot_print_text", contentValues, "InvoiceNumber = ?", invoiceArgs);

        // The reservation row is removed directly here and again through deleteSelectedReservation
        // with the open-bill hold type.
        db.delete("SelectedReservation", "inv_no = ?", invoiceArgs);
        deleteSelectedReservation(context, MainInvoiceNumber, Constant.HOLD_TYPE_OPEN_BILL);
        // Runs on the same open connection, before it is closed.
        updateKOTPrinterTextCancel(db,MainInvoiceNumber);
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Cancels a customer order: the order is flagged deleted and incomplete, its payment methods
     * are flagged deleted, and the reservation link is removed.
     */
    public static void updateCOCancel(String MainInvoiceNumber, Context context){
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String[] invoiceArgs = new String[]{String.valueOf(MainInvoiceNumber)};

        ContentValues contentValues = new ContentValues();
        contentValues.put("is_customer_order_complete", 0);
        contentValues.put("customer_order_delete_flag", 1);
        contentValues.put("isBackup", 0);
        db.update("customerOrder", contentValues, "MainInvoiceNumber = ?", invoiceArgs);

        ContentValues cv = new ContentValues();
        cv.put("flag_delete", 1);
        cv.put("isBackup", 0);
        db.update("PaymentMethod", cv, "InvoiceNumber = ?", invoiceArgs);

        db.delete("SelectedReservation", "inv_no = ?", invoiceArgs);
        deleteSelectedReservation(context, MainInvoiceNumber, Constant.HOLD_TYPE_OPEN_BILL);

        DatabaseManager.getInstance().closeDatabase();
    }

    // Collects already sent, newly added and cancelled KOT items of the given invoice
    public static List<ReceiptItem1> getKOTReceiptToSendKOTTarget(String referNo) {

        // One connection is shared by all three queries and closed once after they finish.
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        // Sent items come first, then new, then cancelled; each group keeps its item_order
        // sorting, so the list is in that order.
        List<ReceiptItem1> readyToprintReceiptItems = new ArrayList<>();
        readyToprintReceiptItems.addAll(getOtherKotItem(referNo, db));
        Log.d("DataBase2", "_getKOTReceiptToSendKOTTarget_ 1: " + readyToprintReceiptItems.size());
        readyToprintReceiptItems.addAll(getNewKotItem(db));
        Log.d("DataBase2", "_getKOTReceiptToSendKOTTarget_ 2: " + readyToprintReceiptItems.size());
        readyToprintReceiptItems.addAll(getCancelKotItem(referNo, db));
        Log.d("DataBase2", "_getKOTReceiptToSendKOTTarget_ 3:" + readyToprintReceiptItems.size());

        DatabaseManager.getInstance().closeDatabase();

        return readyToprintReceiptItems;
    }

    private static List<ReceiptItem1> getOtherKotItem(String referenceNo, SQLiteDatabase db) {

        // Lines already sent to a KOT target: KotTemp rows of this invoice with TypeNumber 1 and
        // is_kot above zero, joined to their current InvoiceTemp line by originalLineNo, flagged
        // as neither new nor cancelled.
        String getOtherKotItemSql = "SELECT InvoiceTemp.itemcode AS itemcode,InvoiceTemp.originalLineNo AS originalLineNo,InvoiceTemp.kot_note AS kot_note,InvoiceTemp.qty AS qty,InvoiceTemp.kot_target,KotTemp.id, Product.product_name, 0 AS is_new_item, 0 AS is_cancel_item, KotTemp.item_remark,Product.is_variant, Product.variant_product_code,0 AS CreditNoteStatus "
                + " FROM KotTemp "
                + " INNER JOIN InvoiceTemp ON (KotTemp.originalLineNo=InvoiceTemp.originalLineNo)"
                + " INNER JOIN Product ON (KotTemp.itemcode = Product.product_code)"
                + " WHERE KotTemp.MainInvoiceNumber=" + DatabaseUtils.sqlEscapeString(String.valueOf(referenceNo)) + " AND KotTemp.TypeNumber=1 AND KotTemp.is_kot > 0 ORDER BY InvoiceTemp.item_order";

        System.out.println("_____getOtherKotItem______ " + getOtherKotItemSql);
        return getItemListSimple(db, getOtherKotItemSql, referenceNo);

    }

    private static List<ReceiptItem1> getNewKotItem(SQLiteDatabase db) {

        // New lines are InvoiceTemp rows with no kot_item_id yet, a positive qty and a KOT target;
        // this query has no invoice filter, so it reads every such row in InvoiceTemp.
        String sql = "SELECT InvoiceTemp.itemcode AS itemcode,InvoiceTemp.originalLineNo AS originalLineNo,InvoiceTemp.kot_note AS kot_note,InvoiceTemp.qty AS qty,InvoiceTemp.kot_target, Product.product_name , 1 AS is_new_item, 0 AS is_cancel_item, InvoiceTemp.item_remark,Product.is_variant, Product.variant_product_code"
                + " FROM InvoiceTemp " + " INNER JOIN Product ON (InvoiceTemp.itemcode = Product.product_code) WHERE InvoiceTemp.kot_item_id IS NULL AND InvoiceTemp.qty>0 AND InvoiceTemp.kot_target > 0 ORDER BY InvoiceTemp.item_order";
        System.out.println("_____getNewKotItem______ 1 " + sql);
        return getOnGoingItemListSimple(db, sql);
    }

    private static List<ReceiptItem1> getCancelKotItem(String referenceNo, SQLiteDatabase sqlLiteDatabase) {

        // Cancelled lines are KotTemp rows already sent for this invoice whose line no longer has
        // an unsent InvoiceTemp match; the LEFT JOIN keeps rows with no InvoiceTemp line at all,
        // and is_kot is returned as kot_target.
        String getCancelKotItemSql = "SELECT KotTemp.itemcode AS itemcode,KotTemp.originalLineNo AS originalLineNo,KotTemp.kot_note AS kot_note,KotTemp.qty AS qty,KotTemp.is_kot AS kot_target,KotTemp.id, Product.product_name, 0 AS is_new_item, 1 AS is_cancel_item, KotTemp.item_remark,Product.is_variant, Product.variant_product_code,0 AS CreditNoteStatus"
                + " FROM KotTemp LEFT JOIN InvoiceTemp ON (KotTemp.originalLineNo=InvoiceTemp.originalLineNo)"
                + " INNER JOIN Product ON (KotTemp.itemcode = Product.product_code) WHERE InvoiceTemp.kot_item_id IS NULL AND " + "KotTemp.MainInvoiceNumber="
                + DatabaseUtils.sqlEscapeString(String.valueOf(referenceNo)) + " AND KotTemp.TypeNumber=1 AND KotTemp.is_kot > 0 AND KotTemp.data_saved_from = " + Constant.DATA_SAVED_FROM_POS + " ORDER BY InvoiceTemp.item_order";
        System.out.println("_____getCancelKotItem______ 1 " + getCancelKotItemSql);
        return getItemListSimple(sqlLiteDatabase, getCancelKotItemSql, referenceNo);
    }

    /**
     * Saves a customer order as one multi-row INSERT per table inside a single transaction and
     * returns, per table key, the value executeQueryWithErrorReporting gave for that insert.
     * Tables with no rows get no entry in the map.
     */
    public static HashMap<String, Boolean> saveCOData(Context context, OpenBillReceipt receipt) {
        try {
            HashMap<String, Boolean> cashedOrderInsertHeaderFlagMap = new HashMap<>();
            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
            // The ReceiptDynamicData singleton is filled before any rows are built because the
            // customerOrder rows read the employee id and original license key back from it rather
            // than from the receipt.
            ReceiptDynamicData.getInstance().setEditReceipt(true);
            ReceiptDynamicData.getInstance().setOrderNumber(receipt.getOrderNumber());
            ReceiptDynamicData.getInstance().setInvoiceNumber(receipt.getInvoiceNumber());
            ReceiptDynamicData.getInstance().setTempMainInvoiceNumber(receipt.getMainInvoiceNumber());
            ReceiptDynamicData.getInstance().setBillType(receipt.getBillType());
            // getCustomer() and getEmployeeAssigned() are dereferenced here, ahead of the null
            // check on receipt further down, so a receipt without a customer or assigned employee
            // throws before the transaction begins.
            ReceiptDynamicData.getInstance().setCustomerId(receipt.getCustomer().getCustomerId());
            ReceiptDynamicData.getInstance().setSelectedReservation(receipt.getTableCodes());
            ReceiptDynamicData.getInstance().setOrderType(receipt.getOrderType());
            ReceiptDynamicData.getInstance().setEmployeeId(receipt.getEmployeeAssigned().getId());
            ReceiptDynamicData.getInstance().setReceiptType(Constant.BILL_TYPE_CUSTOMER_ORDER);
            ReceiptDynamicData.getInstance().setOriginalLicenseKey(receipt.getOriginalLicenseKey());
            // One Date instance feeds both formats so the stored date and time describe the same
            // moment, for example 2024-03-05 with 09:15 PM.
            Date receipt_date = new Date();
            @SuppressLint("SimpleDateFormat") String formattedDate2 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(receipt_date);
            // The "hh:mm a" pattern gives a 12-hour clock with an English AM/PM marker; anything
            // that parses InvoiceTime must expect that shape, not 24-hour time.
            @SuppressLint("SimpleDateFormat") String formattedTime2 = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(receipt_date);
            receipt.setReceiptType(Constant.BILL_TYPE_CUSTOMER_ORDER);
            // The return value is discarded; only the call itself happens here.
            getLastInvoiceTableId(database);
            // Read before the transaction starts and handed to insertCompositeItem, which builds
            // the composite rows from this base id.
            int lastCompositeTableId = getLastCompositeTableId(database);
            receipt.setDateTime(TimeUtility.getCurrentDateTime());
            receipt.setDate(formattedDate2);
            receipt.setTime(formattedTime2);
            Log.d("DataBase2", "_saveCOData_ MainInvoiceNumber = " + receipt.getMainInvoiceNumber());
            Log.d("DataBase2", "_saveCOData_ getOrderNumber = " + receipt.getOrderNumber());
            // Everything from here to setTransactionSuccessful is committed or rolled back
            // together, so a throw from any builder leaves none of the order's tables half
            // written.
            database.beginTransaction();
            try {

                // When receipt or its item list is null, no rows are written, the empty
                // transaction still commits and an empty map is returned.
                if (receipt != null && receipt.getReceiptItemList() != null) {
                    StringBuilder sbCustomerOrder = new StringBuilder();
                    StringBuilder sbItemInvoiceDiscount = new StringBuilder();
                    // sbInvoiceDiscount only gets its header and is logged further down; it is
                    // never executed.
                    StringBuilder sbInvoiceDiscount = new StringBuilder();
                    StringBuilder sbReceiptDiscount = new StringBuilder();
                    StringBuilder sbInvoiceItemAddons = new StringBuilder();
                    StringBuilder sbInvoiceTax = new StringBuilder();
                    StringBuilder sbInvoiceTaxCharge = new StringBuilder();
                    StringBuilder sbSelectedComboItem = new StringBuilder();
                    StringBuilder sbCompositeItemSale = new StringBuilder();
                    StringBuilder sbPaymentMethod = new StringBuilder();
                    StringBuilder sbSelectedReservation = new StringBuilder();
                    // The column list and the value sequence appended in the loop below must stay
                    // in the same order and count; adding a column means adding a value at the
                    // matching position.
                    sbCustomerOrder.append("INSERT INTO customerOrder (orderNumber,InvoiceNumber,itemcode,qty,ItemPrice,ItemCost,InvoiceTotal,Discount,InvoiceDate,InvoiceTime,CustomerID,SupplierID,PayMethod,TotalDiscount,taxValue,stockID,MainInvoiceNumber,TypeNumber,ValueType,ChargeTotalTax,ChargeTotalCharge,FinalTotalDiscount,Reference,cashierName,stControlMode,tax_mode,table_code,order_type,status,comment,item_status,is_kot,emp_id,kot_no,unique_id,kot_note,device_ip,kot_target,item_addons,create_by,item_remark,is_combo,due_date_time,appoiment_duration,end_date_time,hour_list,channel,pickup_details,isFinish,isBackup,customer_order_type,license_key,is_customer_order_complete,customer_order_delete_flag,is_new_customer_order,location_id,originalLineNo,last_edit_pos_key,is_edit_bill,date_time,is_restructuring,version_code,subtotal) VALUES ");

                    sbItemInvoiceDiscount.append("INSERT INTO InvoiceDiscount (invoiceNumber,plan_id,plan_name,discount_type,discount_value,discount_ref,apply_to_invoice,customer_on,isBackup,location_id,bill_type,originalLineNo,license_key,discount_record_type,is_restructuring,version_code,invoice_date_time) VALUES ");

                    sbInvoiceDiscount.append("INSERT INTO InvoiceDiscount (invoiceNumber,plan_id,plan_name,discount_type,discount_value,discount_ref,apply_to_invoice,customer_on,isBackup,location_id,bill_type,originalLineNo,license_key,discount_record_type,is_restructuring,version_code,invoice_date_time) VALUES ");

                    sbReceiptDiscount.append("INSERT INTO InvoiceDiscount (invoiceNumber,plan_id,plan_name,discount_type,discount_value,discount_ref,apply_to_invoice,customer_on,isBackup,location_id,bill_type,originalLineNo,license_key,discount_record_type,is_restructuring,version_code,invoice_date_time) VALUES ");

                    sbInvoiceItemAddons.append("INSERT INTO InvoiceItemAddons (code,MainInvoiceNumber,cost,price,date_time,isBackup,status,create_user,qty,license_key,unique_id,location_id,bill_type,originalLineNo,is_restructuring,version_code,item_qty) VALUES ");

                    sbInvoiceTax.append("INSERT INTO InvoiceTax (tax_code,product_code,invoice_number,tax_mode,is_vat,tax_percentage,InvoiceDate,isBackup,itemTaxTotal,location_id,bill_type,originalLineNo,license_key,is_restructuring,version_code,invoice_date_time,tax_name,tax_value_type,tax_after_add_other_tax, is_charge) VALUES ");

                    sbInvoiceTaxCharge.append("INSERT INTO InvoiceTax (tax_code,product_code,invoice_number,tax_mode,is_vat,tax_percentage,InvoiceDate,isBackup,itemTaxTotal,location_id,bill_type,originalLineNo,license_key,is_restructuring,version_code,invoice_date_time,tax_name,tax_value_type,tax_after_add_other_tax, is_charge) VALUES ");

                    sbSelectedComboItem.append("INSERT INTO SelectedComboItem (inv_no,date_time,combo_code,pool_id,product_code,crn_qty,seperate_item_qty,stock_id,item_qty,isBackup,item_addons,license_key,unique_id,is_composite,is_production,location_id,bill_type,originalLineNo,is_restructuring,version_code) VALUES ");

                    sbCompositeItemSale.append("INSERT INTO CompositeItemSale (mainInvoiceNumber,item_qty,item_code,crn_qty,stock_id,is_delete,isBackup,license_key,unique_id,seperate_item_qty,location_id,bill_type,originalLineNo,is_restructuring,version_code) VALUES");

                    sbPaymentMethod.append("INSERT INTO PaymentMethod (InvoiceNumber,PaymentType,Amount,PaymentReference,Cashier,DateTime,flag_delete,flag_upload,Balance,isBackup,is_advance,license_key,unique_id,is_rounding,location_id,bill_type,pg_code,is_surcharge,default_surcharge_value,initial_payment_type,is_restructuring,version_code) VALUES");

                    sbSelectedReservation.append("INSERT INTO SelectedReservation (inv_no,bill_type,table_id,start_time,end_time,isBackup,location_id,license_key, floor_id) VALUES ");

                    List<ItemTax> itemTaxList = new ArrayList<>();

                    // Each separator starts empty and becomes "," after the first tuple, so the
                    // VALUES lists come out as "(a),(b)" with no leading comma.
                    String comStrCustomerOrder = "", comStrInvoiceItemAddons = "", comStrSelectedComboItem = "",
                            comStrItemInvoiceDiscount = "";
                    int insertRecodeCountInvoiceItemAddons = 0, insertRecodeCountSelectedComboItem = 0,
                            insertRecodeCountItemInvoiceDiscount = 0;
                    // Every receipt item becomes one customerOrder tuple plus optional tuples for
                    // its own discounts, addons and combo selections; its taxes are only collected
                    // here and written after the loop.
                    for (ReceiptItem1 receiptItem : receipt.getReceiptItemList()) {

                        sbCustomerOrder.append(comStrCustomerOrder);
                        sbCustomerOrder.append("(");
                        // Text values go through sqlEscapeString, which quotes them and doubles
                        // embedded single quotes; the numeric values are appended as they are.
                        sbCustomerOrder.append(DatabaseUtils.sqlEscapeString(receipt.getOrderNumber()));
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(receipt.getInvoiceNumber());
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(DatabaseUtils.sqlEscapeString(receiptItem.getProductCode()));
                        sbCustomerOrder.append(",");
                        // Quantity is stored scaled by 1000, so 1.5 units is written as 1500.0;
                        // readers must divide by 1000.
                        sbCustomerOrder.append((receiptItem.getSelectedQuantity() * 1000.0));
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(receiptItem.getItemPrice());
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(receiptItem.getItemCost());
                        sbCustomerOrder.append(",");
                        // The receipt grand total repeats on every item row, so summing
                        // InvoiceTotal across an order's rows counts it once per item.
                        sbCustomerOrder.append(receipt.getReceiptWrapper().getReceiptGrandTotal());
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(0);
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(DatabaseUtils.sqlEscapeString(receipt.getDate()));
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(DatabaseUtils.sqlEscapeString(receipt.getTime()));
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(DatabaseUtils.sqlEscapeString(receipt.getCustomer().getCustomerId()));
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(DatabaseUtils.sqlEscapeString("COM1"));//main supplier
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(DatabaseUtils.sqlEscapeString("Multi"));//PayMethod
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(0);
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(0);
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(DatabaseUtils.sqlEscapeString(receiptItem.getStockId()));
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(DatabaseUtils.sqlEscapeString(receipt.getMainInvoiceNumber()));
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(Constant.typeReceiptItem);
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(DatabaseUtils.sqlEscapeString(Discount1.DISCOUNT_TYPE_PERCENTAGE)); //valueType
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(0);
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(0);
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(0);
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(DatabaseUtils.sqlEscapeString("0.0/0"));//Reference
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(DatabaseUtils.sqlEscapeString(receipt.getCashier()));
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(receiptItem.getStockControl());
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(DatabaseUtils.sqlEscapeString("Exclude"));
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(DatabaseUtils.sqlEscapeString(receipt.getTableCodes()));
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(DatabaseUtils.sqlEscapeString(receipt.getOrderType()));
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(0);
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(DatabaseUtils.sqlEscapeString(receipt.getBillNote()));
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(0);
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(receiptItem.getIsKot());
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(DatabaseUtils.sqlEscapeString(ReceiptDynamicData.getInstance().getEmployeeId()));
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(DatabaseUtils.sqlEscapeString(receipt.getKotNumber()));
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(receiptItem.getId());
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(DatabaseUtils.sqlEscapeString(receiptItem.getKotNote()));
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(DatabaseUtils.sqlEscapeString(""));
                        sbCustomerOrder.append(",");
                        // is_kot is written again as kot_target, so both columns always hold the
                        // same value for rows saved here.
                        sbCustomerOrder.append(receiptItem.getIsKot());//kot target
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(DatabaseUtils.sqlEscapeString(""));//item_addons
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(DatabaseUtils.sqlEscapeString("pos"));//create_by
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(DatabaseUtils.sqlEscapeString(receiptItem.getItemRemark()));
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(receiptItem.getIsCombo());
                        sbCustomerOrder.append(",");
                        // With no coTimeDTO the start and end dates are stored as empty strings
                        // instead of NULL.
                        sbCustomerOrder.append(DatabaseUtils.sqlEscapeString(receipt.getCoTimeDTO() == null ? "" : receipt.getCoTimeDTO().getStartDate())); // start date
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(DatabaseUtils.sqlEscapeString(("0")));//appointment duration
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(DatabaseUtils.sqlEscapeString(receipt.getCoTimeDTO() == null ? "" : receipt.getCoTimeDTO().getEndDate()));//end date
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(DatabaseUtils.sqlEscapeString(""));//hour_list
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(DatabaseUtils.sqlEscapeString(receipt.getEComOrderChannelName()));//channel
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(DatabaseUtils.sqlEscapeString(""));//pickup_details
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(0);
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(0);//isBackup
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(DatabaseUtils.sqlEscapeString(receipt.getBillType()));
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(DatabaseUtils.sqlEscapeString(ReceiptDynamicData.getInstance().getOriginalLicenseKey()));
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(receipt.getIsCompleteInvoice());//is_customer_order_complete
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(receipt.getIsCancelInvoice());//customer_order_delete_flag
                        sbCustomerOrder.append(",");
                        // Rows written here are always marked as a new customer order, with
                        // is_restructuring 1 and version_code 761.
                        sbCustomerOrder.append(1);//is_new_customer_order
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(DatabaseUtils.sqlEscapeString(ProfileData.getInstance().getLocationID()));
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(DatabaseUtils.sqlEscapeString(receiptItem.getOriginalLineNo()));
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(DatabaseUtils.sqlEscapeString(ProfileData.getInstance().getAppKey()));
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(receipt.getIsEditReceipt());
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(DatabaseUtils.sqlEscapeString(receipt.getDateTime()));
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(1);//is_restructuring
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(761);//version_code
                        sbCustomerOrder.append(",");
                        sbCustomerOrder.append(receipt.getReceiptWrapper().getReceiptTaxableSubtotal());
                        sbCustomerOrder.append(")");
                        Log.d("DataBase2", "_saveReceiptData_ " + sbCustomerOrder);
                        // Set only after the first tuple has been appended, so the tuple separator
                        // lands between tuples and never before the first.
                        comStrCustomerOrder = ",";

                        // Item-level discounts pass the current item; the receipt-level call after
                        // the loop passes null instead.
                        String strInvoiceDiscounts = insertBulkDiscount(receipt.getOriginalLicenseKey(), receiptItem.getDiscountList(), receipt, receiptItem);
                        if (strInvoiceDiscounts.length() > 0) {
                            sbItemInvoiceDiscount.append(comStrItemInvoiceDiscount);
                            sbItemInvoiceDiscount.append(strInvoiceDiscounts);
                            comStrItemInvoiceDiscount = ",";
                            // A counter above zero shows at least one tuple follows the header;
                            // executing the bare header would be invalid SQL.
                            insertRecodeCountItemInvoiceDiscount++;
                        }

                        String strInvoiceItemAddons = insertInvoiceItemAddons(receipt.getOriginalLicenseKey(), receipt, receiptItem);
                        if (strInvoiceItemAddons.length() > 0) {
                            sbInvoiceItemAddons.append(comStrInvoiceItemAddons);
                            sbInvoiceItemAddons.append(strInvoiceItemAddons);
                            comStrInvoiceItemAddons = ",";
                            insertRecodeCountInvoiceItemAddons++;
                        }

                        // Item taxes are gathered across every item and filtered through
                        // getReasonableTaxList before one InvoiceTax insert is built.
                        itemTaxList.addAll(insertInvoiceItemTax1(receipt, receiptItem));

                        String strSelectedComboItem = insertSelectedComboItem(receipt.getOriginalLicenseKey(), receipt, receiptItem);
                        if (strSelectedComboItem.length() > 0) {
                            sbSelectedComboItem.append(comStrSelectedComboItem);
                            sbSelectedComboItem.append(strSelectedComboItem);
                            comStrSelectedComboItem = ",";
                            insertRecodeCountSelectedComboItem++;
                        }

                        Log.d("DataBase2", "saveReceiptData: getStockControl: " + receiptItem.getStockControl());
                        // Called for each item with the open database; its returned string is not
                        // added to any insert here.
                        String strStockTransaction = addStockTransaction(receipt, receiptItem, database);
                        if (strStockTransaction.length() > 0) {

                        }

                    }

                    String isCompositeItemAdded = "false";
                    // Composite rows are built once for the whole receipt, after the loop, from
                    // the base id read before the transaction.
                    String strCompositeItemSale = insertCompositeItem(receipt.getOriginalLicenseKey(), receipt, lastCompositeTableId);
                    if (strCompositeItemSale.length() > 0) {
                        sbCompositeItemSale.append(strCompositeItemSale);
                        isCompositeItemAdded = "true";
                    }

                    String isTableSelected = "false";
                    // Table selections come from the receipt and context; an empty string means no
                    // reservation rows.
                    String strSelectedReservation = addSelectedTable(context, receipt);
                    if (strSelectedReservation.length() > 0) {
                        sbSelectedReservation.append(strSelectedReservation);
                        isTableSelected = "true";
                    }

                    String isReceiptDiscountAdded = "false";
                    String strInvoiceDiscount = insertBulkDiscount(receipt.getOriginalLicenseKey(), receipt.getReceiptWrapper().getRawReceiptDiscountList(), receipt, null);
                    if (strInvoiceDiscount.length() > 0) {
                        sbReceiptDiscount.append(strInvoiceDiscount);
                        isReceiptDiscountAdded = "true";
                    }

                    String isTaxAdded = "false";
                    List<ItemTax> reasonableTaxList = receipt.getReceiptWrapper().getReasonableTaxList(receipt, itemTaxList);
                    String strInvoiceItemTax = insertInvoiceItemTax(receipt.getOriginalLicenseKey(), receipt, reasonableTaxList);
                    if (strInvoiceItemTax.length() > 0) {
                        sbInvoiceTax.append(strInvoiceItemTax);
                        isTaxAdded = "true";
                    }

                    String strFixedCharge = insertFixedCharge(receipt.getOriginalLicenseKey(), receipt);
                    if (strFixedCharge.length() > 0) {
                        sbInvoiceTaxCharge.append(strFixedCharge);
                    }

                    String isPaymentDetailsAdded = "false";
                    String strPaymentMethod = insertPaymentMethods(database, receipt.getOriginalLicenseKey(), receipt);
                    if (strPaymentMethod.length() > 0) {
                        sbPaymentMethod.append(strPaymentMethod);
                        isPaymentDetailsAdded = "true";
                    }

                    Log.d("DataBase2", "saveReceiptData_sbInvoiceDiscount = " + sbInvoiceDiscount);


                    // The customerOrder insert always runs once the list is non-null, even for an
                    // empty item list, in which case only the header is sent.
                    cashedOrderInsertHeaderFlagMap.put("Invoice", executeQueryWithErrorReporting(database, sbCustomerOrder.toString()));
                    if (insertRecodeCountInvoiceItemAddons > 0) {
                        cashedOrderInsertHeaderFlagMap.put("InvoiceItemAddons", executeQueryWithErrorReporting(database, sbInvoiceItemAddons.toString()));
                    }
                    if (insertRecodeCountItemInvoiceDiscount > 0) {
                        cashedOrderInsertHeaderFlagMap.put("InvoiceDiscount", executeQueryWithErrorReporting(database, sbItemInvoiceDiscount.toString()));
                    }
                    // Item and receipt discounts share the "InvoiceDiscount" key, so when both are
                    // inserted the map keeps only the receipt-level result.
                    if (isReceiptDiscountAdded.equals("true")) {
                        cashedOrderInsertHeaderFlagMap.put("InvoiceDiscount", executeQueryWithErrorReporting(database, sbReceiptDiscount.toString()));
                    }
                    if (isTaxAdded.equals("true")) {
                        cashedOrderInsertHeaderFlagMap.put("InvoiceTax", executeQueryWithErrorReporting(database, sbInvoiceTax.toString()));
                    }
                    // Fixed charges share the "InvoiceTax" key with item taxes, so the later
                    // charge result replaces the tax result in the map.
                    if (strFixedCharge.length() > 0) {
                        cashedOrderInsertHeaderFlagMap.put("InvoiceTax", executeQueryWithErrorReporting(database, sbInvoiceTaxCharge.toString()));
                    }
                    if (insertRecodeCountSelectedComboItem > 0) {
                        cashedOrderInsertHeaderFlagMap.put("SelectedComboItem", executeQueryWithErrorReporting(database, sbSelectedComboItem.toString()));
                    }
                    if (isCompositeItemAdded.equals("true")) {
                        cashedOrderInsertHeaderFlagMap.put("CompositeItemSale", executeQueryWithErrorReporting(database, sbCompositeItemSale.toString()));
                    }
                    if (isPaymentDetailsAdded.equals("true")) {
                        cashedOrderInsertHeaderFlagMap.put("PaymentMethod", executeQueryWithErrorReporting(database, sbPaymentMethod.toString()));
                    }
                    if (isTableSelected.equals("true")) {
                        cashedOrderInsertHeaderFlagMap.put("Reservation", executeQueryWithErrorReporting(database, sbSelectedReservation.toString()));
                    }
                }
                // Reached only when nothing above threw; otherwise endTransaction in the finally
                // block rolls back.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }

            // Not run when an exception escapes, because it sits outside the finally block.
            DatabaseManager.getInstance().closeDatabase();
            return cashedOrderInsertHeaderFlagMap;
        } catch (Throwable thrown) {
            // Any Throwable, checked ones included, is passed on through rethrow$ without being
            // wrapped.
            throw rethrow$(thrown);
        }
    }

    /**
     * Throws the given Throwable as it is, checked ones included, without wrapping it. It never
     * returns; the return type lets a caller write "throw rethrow$(thrown)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Removes every customerOrder row for the receipt's main invoice number plus related data.
     * When in edit mode, it first records the stored order through the temp-delete query.
     */
    public static void deletePreviousCOReceipt(Context context, OpenBillReceipt openBillReceipt) {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        // The previous order is read back before the delete so its rows can still be found for the
        // temp-delete record.
        if (ReceiptDynamicData.getInstance().isEditReceipt()) {
            OpenBillReceipt openBillReceiptDeleteTemp = getCOByMainInvoiceNumber(openBillReceipt.getMainInvoiceNumber());
            String insertTempDeleteDataQuery = buildInsertTempDeleteDataQuery(context, openBillReceiptDeleteTemp, "CUSTOMER_ORDER");
            Log.d("DataBase2", "_editKOT_ insertTempDeleteDataQuery = " + insertTempDeleteDataQuery);
            // An empty query means nothing was built for the temp-delete record, so nothing is
            // executed.
            if (insertTempDeleteDataQuery.length() > 0) {
                executeQueryWithErrorReporting(database, insertTempDeleteDataQuery);
            }
        }

        // Not inside a transaction, so a failure partway leaves the customerOrder rows removed
        // while related tables may still hold data.
        database.delete("customerOrder", "MainInvoiceNumber = " + DatabaseUtils.sqlEscapeString(openBillReceipt.getMainInvoiceNumber()), null);

        deletePreviousOtherReceiptData(database, openBillReceipt.getMainInvoiceNumber());

        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Returns the distinct type values of standard-layout order destinations, sorted without
     * regard to case, or an empty list when there are none.
     */
    public static List<String> getReservationGroupName() {
        List<String> reservationType = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery("SELECT type FROM OrderDestination  WHERE is_advance_layout = 0 GROUP BY type ORDER BY UPPER(type) ASC", null);
        // The do/while needs at least one row, because it reads the row before calling moveToNext;
        // the count check guarantees that.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                reservationType.add(type);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return reservationType;
    }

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

    /**
     * Returns true when the cart has at least one charge the shared tax pop-up can list: an active
     * fixed charge (mode 3) already in TaxTemp, or an active mode 1 or 2 tax that is linked to an
     * item now in InvoiceTemp. The "N/A" code is left out of both sets.
     */
    public static boolean isCommonTaxPopUp() {
        String fixCharge = "(" +
                "SELECT Tax.id " +
                "FROM Tax " +
                "INNER JOIN TaxTemp ON Tax.taxCode = TaxTemp.taxCode " +
                "WHERE Tax.status = 0 AND Tax.tax_mode = '3' AND Tax.taxCode != " + DatabaseUtils.sqlEscapeString("N/A") +
                ") AS fixCharge";
        String taxCharge = "(" +
                "SELECT Tax.id " +
                "FROM Tax " +
                "INNER JOIN TaxTemp ON Tax.taxCode = TaxTemp.taxCode " +
                "INNER JOIN ProductTax ON Tax.taxCode = ProductTax.Product_tax_code " +
                "INNER JOIN InvoiceTemp ON ProductTax.product_code = InvoiceTemp.itemcode " +
                "WHERE Tax.status = 0 AND (Tax.tax_mode = '2' OR Tax.tax_mode = '1') AND Tax.taxCode != " + DatabaseUtils.sqlEscapeString("N/A") + " " +
                "GROUP BY Tax.taxCode" +
                ") AS taxCharge";
        // UNION removes duplicate ids, but only the row count is read, so all that matters is
        // whether the result is empty.
        String part = "SELECT id FROM " + fixCharge +
                " UNION " +
                "SELECT id FROM " + taxCharge;
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = database.rawQuery(
                "" + part + " ", null);
        int count = cursor.getCount();
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return count > 0;
    }

    /**
     * Map keys are tax codes. Entries with isAttached 1 are switched on, and every other entry is
     * switched off. TaxTemp and TaxLineNumberMap are written per code, so running it again with
     * the same map gives the same end state.
     */
    public static void removeCommonProductTaxMap(HashMap<String, ItemTax> map) {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        
        for (Map.Entry<String, ItemTax> entry : map.entrySet()) {
            System.out.println(entry.getKey() + " = " + entry.getValue());
            // For an attached tax, each cart line whose item carries this tax code is recorded in
            // TaxLineNumberMap. The tax row in TaxTemp is then set to status 1.
            if (entry.getValue().getIsAttached() == 1) {

                String query = "SELECT InvoiceTemp.originalLineNo,ProductTax.Product_tax_code FROM InvoiceTemp INNER JOIN ProductTax ON InvoiceTemp.itemcode = ProductTax.product_code WHERE ProductTax.Product_tax_code = " + DatabaseUtils.sqlEscapeString(entry.getKey());
                Cursor cursor = database.rawQuery(query , null);
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {

                        ContentValues contentValues = new ContentValues();
                        contentValues.put("originalLineNo", cursor.getString(cursor.getColumnIndexOrThrow("originalLineNo")));
                        contentValues.put("taxCode", cursor.getString(cursor.getColumnIndexOrThrow("Product_tax_code")));

                        // replace depends on the table's unique key, so a line that is already
                        // mapped is overwritten rather than duplicated.
                        database.replace("TaxLineNumberMap",null,contentValues);

                    }while (cursor.moveToNext());
                }
                cursor.close();

                ContentValues values = new ContentValues();
                values.put("taxCode",entry.getKey());
                values.put("status",1);
                database.replace("TaxTemp",null,values);
            }else {
                ContentValues values = new ContentValues();
                values.put("taxCode",entry.getKey());
                values.put("status",0);
                database.replace("TaxTemp",null,values);

                String whereClause = "taxCode = "+DatabaseUtils.sqlEscapeString(entry.getKey());
                database.delete("TaxLineNumberMap", whereClause, null);
            }
        }
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * The tax code is read from the value, not the key. isAttached is stored as the status as it
     * is, so any value besides 0 or 1 passes straight into TaxTemp.
     */
    public static void removeFixedCharges(HashMap<String, ItemTax> map) {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        for (Map.Entry<String, ItemTax> entry : map.entrySet()) {
            ContentValues values = new ContentValues();
            values.put("taxCode",entry.getValue().getTaxCode());
            values.put("status",entry.getValue().getIsAttached());
            database.replace("TaxTemp",null,values);
        }
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Only attached entries are written. Each one overwrites the stored rate on every Tax row with
     * that code.
     */
    public static void updateTaxValue(HashMap<String, ItemTax> map) {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        for (Map.Entry<String, ItemTax> entry: map.entrySet()) {
            if (entry.getValue().getIsAttached() == 1) {
                ContentValues values = new ContentValues();
                values.put("taxValue", entry.getValue().getTaxPercentage());
                database.update("Tax", values, "taxCode =" + DatabaseUtils.sqlEscapeString(entry.getKey()), null);
            }
        }
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * The caller owns the database handle, so this neither opens nor closes it.
     */
    public static void addFixedCharge(SQLiteDatabase database,List<ItemTax> list) {
        for (ItemTax itemTax : list) {
            ContentValues values = new ContentValues();
            values.put("taxCode", itemTax.getTaxCode());
            values.put("status",1);
            database.replace("TaxTemp",null,values);
        }
    }

    public static void addTaxTemp() {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        addTaxTemp(database);
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * The order of the two passes matters. The first pass sets every active product tax (mode 1 or
     * 2) to status 0. The second pass then sets status 1 on the codes that apply, so any code the
     * second pass does not return stays off.
     */
    private static void addTaxTemp(SQLiteDatabase database) {
        String product_taxCode = "SELECT taxCode FROM Tax WHERE status = 0 AND taxCode != 'N/A' AND (tax_mode = '1' OR tax_mode = '2')";

        Cursor pt = database.rawQuery(product_taxCode,null);
        if (pt.getCount() > 0) {
            pt.moveToFirst();
            do {
                ContentValues values = new ContentValues();
                values.put("status",0);
                values.put("taxCode",pt.getString(pt.getColumnIndexOrThrow("taxCode")));
                database.replace("TaxTemp",null,values);
            } while (pt.moveToNext());
        }
        pt.close();

        // Taxes tied to the current order type through OrderTypeCharges are included only when
        // that order type is enabled.
        String onlineOrderProductTaxCode = "SELECT Tax.taxCode FROM Tax INNER JOIN OrderTypeCharges ON Tax.taxCode = OrderTypeCharges.charges_id INNER JOIN OrderType ON OrderTypeCharges.order_type_id = OrderType.order_type_name WHERE Tax.status = 0 AND OrderType.enable = 1 AND (tax_mode = '1' OR tax_mode = '2') AND OrderType.order_type_name = " + DatabaseUtils.sqlEscapeString(ReceiptDynamicData.getInstance().getOrderType());
        // Taxes with no order-type link at all are included only if they already have a TaxTemp
        // row. The first pass has just created that row for every active product tax.
        String normalProductTaxCode = "SELECT Tax.taxCode FROM Tax INNER JOIN TaxTemp ON Tax.taxCode = TaxTemp.taxCode LEFT JOIN OrderTypeCharges ON Tax.taxCode = OrderTypeCharges.charges_id LEFT JOIN ProductTax ON Tax.taxCode = ProductTax.Product_tax_code WHERE (tax_mode = '1' OR tax_mode = '2') AND OrderTypeCharges.charges_id IS NULL AND Tax.status = 0 GROUP BY Tax.taxCode";

        // UNION ALL followed by GROUP BY taxCode leaves one row per code, so each code is written
        // only once.
        String part = "SELECT * FROM ("+onlineOrderProductTaxCode+") UNION ALL SELECT * FROM ("+normalProductTaxCode+") GROUP BY taxCode";
        Log.d("DataBase2","_addTaxTemp_ "+part);
        Cursor cursor = database.rawQuery(part,null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                ContentValues values = new ContentValues();
                values.put("status",1);
                values.put("taxCode",cursor.getString(cursor.getColumnIndexOrThrow("taxCode")));
                database.replace("TaxTemp",null,values);
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    public static void addFixedCharge() {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        addFixedCharge(database);
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * As in addTaxTemp, every active fixed charge (mode 3) is first reset to 0. Only the charges
     * linked to the current order type are then set to 1.
     */
    private static void addFixedCharge(SQLiteDatabase database) {
        String product_fixed_charge_tax_code = "SELECT Tax.taxCode FROM Tax LEFT JOIN OrderTypeCharges ON Tax.taxCode = OrderTypeCharges.charges_id WHERE status = 0 AND taxCode != 'N/A' AND tax_mode = '3' GROUP BY Tax.taxCode";

        Cursor fixed = database.rawQuery(product_fixed_charge_tax_code,null);
        if (fixed.getCount() > 0) {
            fixed.moveToFirst();
            do {
                ContentValues values = new ContentValues();
                values.put("status",0);
                values.put("taxCode",fixed.getString(fixed.getColumnIndexOrThrow("taxCode")));
                database.replace("TaxTemp",null,values);
            } while (fixed.moveToNext());
        }
        fixed.close();

        // The equality test on order_type_id returns only rows that match the current order type.
        String orderTypeFixedCharge = "SELECT Tax.taxCode,OrderTypeCharges.order_type_id FROM Tax LEFT JOIN OrderTypeCharges ON Tax.taxCode = OrderTypeCharges.charges_id WHERE status = 0 AND taxCode != 'N/A' AND tax_mode = '3' AND order_type_id = " + DatabaseUtils.sqlEscapeString(ReceiptDynamicData.getInstance().getOrderType());
        Log.d("DataBase2","_addFixedCharge_ "+orderTypeFixedCharge);
        Cursor online = database.rawQuery(orderTypeFixedCharge,null);
        if (online.getCount() > 0) {
            online.moveToFirst();
            do {
                ContentValues values = new ContentValues();
                values.put("taxCode", online.getString(online.getColumnIndexOrThrow("taxCode")));
                if (online.getString(online.getColumnIndexOrThrow("order_type_id")) == null) {
                    values.put("status",0);
                }else {
                    values.put("status", 1);
                }
                database.replace("TaxTemp",null,values);
            } while (online.moveToNext());
        }
        online.close();
    }
    
    /**
     * Lists only fixed charges that are active and whose TaxTemp status is 1. Fills one ItemTax
     * per row, and returns an empty list when nothing matches.
     */
    private static List<ItemTax> getReceiptFixedChargeList(SQLiteDatabase database) {
        List<ItemTax> list = new ArrayList<>();
		String fixed_charge = "SELECT Tax.taxCode AS tax_code,Tax.taxValue AS tax_percentage,Tax.tax_mode,Tax.tax_name,Tax.tax_value_type,Tax.is_charge, TaxTemp.status AS attached" +
				" FROM Tax INNER JOIN TaxTemp ON Tax.taxCode = TaxTemp.taxCode" +
				" WHERE Tax.status = 0 AND Tax.tax_mode = '3' AND Tax.taxCode != " + DatabaseUtils.sqlEscapeString("N/A") +
                " AND TaxTemp.status = 1";
        Log.d("DataBase2","_getReceiptFixedChargeList_ "+fixed_charge);
		Cursor fix = database.rawQuery(fixed_charge,null);
		if (fix.getCount() > 0) {
			fix.moveToFirst();
			do {
				list.add(setItemTax(fix));
			} while (fix.moveToNext());
		}
		fix.close();
		return list;
	}

    /**
     * Builds the next invoice number for today from CentralizedInvoiceId. Nothing is reserved
     * here; the id counts as used only once addCentralizedInvoiceId stores it.
     */
    public static MainInvoiceId makeMainInvoiceNumber() {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        MainInvoiceId mainInvoiceId = new MainInvoiceId();

        int input = 1;
        DateFormat simple = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        DateFormat calender = new SimpleDateFormat("yyMMdd", Locale.ENGLISH);
        Date today = new Date();
        String date = simple.format(today);
        // An aggregate with no GROUP BY always returns exactly one row, so the branch below always
        // runs. On a day with no rows MAX is NULL, which getInt reads as 0 here, so each day
        // starts at 1.
        String q = "SELECT MAX(InvoiceId) AS maxInvoiceId FROM CentralizedInvoiceId WHERE Date = '" + date + "'";
        Cursor cursor = database.rawQuery(q, null);
        int count = cursor.getCount();
        if (count > 0) {
            cursor.moveToFirst();
            input += cursor.getInt(cursor.getColumnIndexOrThrow("maxInvoiceId"));
        }
        mainInvoiceId.setInvoiceId(input);
        mainInvoiceId.setDate(date);
        // The counter is appended without padding. With terminal "T1" and a day max of 41, the
        // number is "T1-" + yyMMdd + "42". Going from 9 to 10 therefore makes the number one
        // character longer.
        mainInvoiceId.setMainInvoiceNumber(ProfileData.getInstance().getTerminalId() + "-" + calender.format(today) + input);

        int kotNo = getKotNo(database);
        mainInvoiceId.setKotNumber(ProfileData.getInstance().getTerminalId() + "-" +kotNo);
        mainInvoiceId.setKotId(kotNo);

        int invoiceSequenceId = getInvoiceSequenceId(database);
        mainInvoiceId.setInvoiceSequenceId(invoiceSequenceId);
        // This builds on the main number. Using the example above with a sequence id of 7, it
        // gives "T1-" + yyMMdd + "42-7".
        mainInvoiceId.setInvoiceSequence(mainInvoiceId.getMainInvoiceNumber()+"-"+invoiceSequenceId);

        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return mainInvoiceId;
    }

    public static KOTId getKOTNumber() {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        KOTId kotId = new KOTId();
        kotId.setKotId(getKotNo(database));
        kotId.setKOTNumber(ProfileData.getInstance().getTerminalId() + "-" +getKotNo(database));
        DatabaseManager.getInstance().closeDatabase();
        return kotId;
    }

    /**
     * Order numbers restart each day, because generateCustomerOrderNo looks only at rows with
     * today's date.
     */
    public static COId getCONumber() {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        Date today = new Date();
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(today);
        int id = generateCustomerOrderNo(database,date);

        COId coId = new COId();
        coId.setOrderId(id);
        coId.setOrderNumber(ProfileData.getInstance().getTerminalId() + "-" + id);
        coId.setDate(date);
        DatabaseManager.getInstance().closeDatabase();
        return coId;
    }

    /**
     * This mirrors makeMainInvoiceNumber but reads the local InvoiceId table. The temp number has
     * no dash between the terminal id and the date.
     */
    public static MainInvoiceId makeTempInvoiceNumber() {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        MainInvoiceId mainInvoiceId = new MainInvoiceId();

        int input = 1;
        DateFormat simp = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        DateFormat calender = new SimpleDateFormat("yyMMdd", Locale.ENGLISH);
        Date today = new Date();
        String date = simp.format(today);
        String q = "SELECT MAX(InvoiceId) AS maxInvoiceId FROM InvoiceId WHERE Date = '"+date+"'";
        Cursor cursor = database.rawQuery(q, null);
        int count = cursor.getCount();
        if (count > 0) {
            cursor.moveToFirst();
            input += cursor.getInt(cursor.getColumnIndexOrThrow("maxInvoiceId"));
        }
        mainInvoiceId.setInvoiceId(input);
        mainInvoiceId.setDate(date);
        mainInvoiceId.setMainInvoiceNumber(ProfileData.getInstance().getTerminalId() + calender.format(today) + input);

        int customerOrderNo = generateCustomerOrderNo(database,date);
        mainInvoiceId.setOrderId(customerOrderNo);
        mainInvoiceId.setOrderNumber(ProfileData.getInstance().getTerminalId() + "-" +customerOrderNo);

        int kotNo = getKotNo(database);
        mainInvoiceId.setKotNumber(ProfileData.getInstance().getTerminalId() + "-" +kotNo);
        mainInvoiceId.setKotId(kotNo);
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return mainInvoiceId;
    }

    /**
     * Returns today's highest custOrderNo plus 1. For the same reason as the invoice query, a day
     * with no rows gives 1.
     */
    private static int generateCustomerOrderNo(SQLiteDatabase database, String date) {
        int id = 1;
        String query = "SELECT MAX(custOrderNo) AS max_id FROM orderNumTable WHERE Date ='"+date+"' ORDER BY custOrderNo DESC";
        Cursor cursor = database.rawQuery(query, null);
        int count = cursor.getCount();
        if (count > 0) {
            cursor.moveToFirst();
            id += cursor.getInt(cursor.getColumnIndexOrThrow("max_id"));
        }
        cursor.close();
        return id;
    }

    /**
     * True when at least one item of this e-commerce order maps through its KOT group to an
     * enabled printer that prints orders. The inner joins drop any item that has no such path.
     */
    public static boolean checkKOTItemAvailable(String system_unique_id) {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        String kotItems = "SELECT ECommerceKotTemp.id FROM ECommerceKotTemp INNER JOIN Product ON ECommerceKotTemp.itemcode = Product.product_code INNER JOIN KOT_group_device ON Product.is_kot = KOT_group_device.KOT_group_id INNER JOIN ExternalPrinter ON KOT_group_device.device_id = ExternalPrinter.id WHERE Product.status = 1 AND KOT_group_device.status = 1 AND ExternalPrinter.print_orders = 1 AND ExternalPrinter.is_enable = 1 AND ECommerceKotTemp.system_unique_id = " + DatabaseUtils.sqlEscapeString(system_unique_id);
        Cursor cursor = database.rawQuery(kotItems,null);
        int count = cursor.getCount();
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return count > 0;
    }

    /**
     * This is the same check applied to the current cart in InvoiceTemp.
     */
    public static boolean checkKOTItemAvailable() {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        String kotItems = "SELECT InvoiceTemp.id FROM InvoiceTemp INNER JOIN Product ON InvoiceTemp.itemcode = Product.product_code INNER JOIN KOT_group_device ON Product.is_kot = KOT_group_device.KOT_group_id INNER JOIN ExternalPrinter ON KOT_group_device.device_id = ExternalPrinter.id WHERE Product.status = 1 AND KOT_group_device.status = 1 AND ExternalPrinter.print_orders = 1 AND ExternalPrinter.is_enable = 1";
        Cursor cursor = database.rawQuery(kotItems,null);
        int count = cursor.getCount();
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return count > 0;
    }

    public static void addCOOrderNumber(COId coId) {
        if (coId != null) {
            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
            // Earlier rows are flagged as backed up before the new row goes in, so afterwards the
            // new row is the only one with isBackup 0.
            database.execSQL("UPDATE orderNumTable set isBackup = 1 WHERE isBackup = 0");
            ContentValues contentValues = new ContentValues();
            contentValues.put("custOrderNo",coId.getOrderId());
            contentValues.put("Date",coId.getDate());
            database.insert("orderNumTable",null,contentValues);
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    public static void addTempInvoiceId(MainInvoiceId mainInvoiceId) {
        if (mainInvoiceId != null) {
            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();

            // Same pattern as addCOOrderNumber: only the newest id is left with isBackup 0.
            database.execSQL("UPDATE InvoiceId set isBackup = 1 WHERE isBackup = 0");

            ContentValues contentValues = new ContentValues();
            contentValues.put("InvoiceId",mainInvoiceId.getInvoiceId());
            contentValues.put("MainInvoiceNumber",mainInvoiceId.getMainInvoiceNumber());
            contentValues.put("Date",mainInvoiceId.getDate());
            contentValues.put("CreateUser",mainInvoiceId.getUser());
            database.insert("InvoiceId",null,contentValues);

            DatabaseManager.getInstance().closeDatabase();
        }
    }

    public static void addKOTNo(KOTId kotId) {
        if (kotId != null) {
            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("id",kotId.getKotId());
            contentValues.put("isBackup", 0);
            contentValues.put("location_id",ProfileData.getInstance().getLocationID());
            // replace on the KOT id means storing the same id twice leaves one row, with isBackup
            // reset to 0.
            database.replace("kot_numbers",null,contentValues);
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    public static void addCentralizedInvoiceId(MainInvoiceId id) {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();

        // Same isBackup pattern, applied to the centralized invoice ids.
        database.execSQL("UPDATE CentralizedInvoiceId set isBackup = 1 WHERE isBackup = 0");

        ContentValues contentValues = new ContentValues();
        contentValues.put("InvoiceId", id.getInvoiceId());
        contentValues.put("MainInvoiceNumber",id.getMainInvoiceNumber());
        contentValues.put("Date",id.getDate());
        contentValues.put("CreateUser",id.getUser());
        database.insert("CentralizedInvoiceId",null,contentValues);

        DatabaseManager.getInstance().closeDatabase();
    }

    public static void addInvoiceSequenceId(MainInvoiceId id) {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("id",1);
        contentValues.put("is_backup",0);
        contentValues.put("invoice_sequence",id.getInvoiceSequenceId());
        // The fixed id 1 keeps this table to a single row that holds the latest sequence value.
        database.replace("centralized_invoice_sequence",null,contentValues);

        DatabaseManager.getInstance().closeDatabase();
    }


    /**
     * Falls back to the stored MaxInvoiceId only when Invoice gives 0. That happens when the table
     * is empty, or when its highest id really is 0.
     */
    private static int getLastInvoiceTableId(SQLiteDatabase database) {
        int id = 0;
        Cursor cursor = database.rawQuery("SELECT MAX(id) as max_id FROM Invoice", null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            id = cursor.getInt(cursor.getColumnIndexOrThrow("max_id"));
        }
        cursor.close();

        if (id == 0) {
            cursor = database.rawQuery("SELECT InvoiceId FROM MaxInvoiceId", null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                id = cursor.getInt(cursor.getColumnIndexOrThrow("InvoiceId"));
            }
            cursor.close();
        }

        return id;
    }

    /**
     * Keys are table names and values are ids. Each table gets a row with that id, and then all of
     * its rows are deleted. The table ends up empty, and for an AUTOINCREMENT table its sequence
     * is left at least at that id, so new rows are numbered above it.
     */
    public static void updateTempTableMaxId(HashMap<String,Integer> map) {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        for (Map.Entry<String,Integer> entry : map.entrySet()) {
            ContentValues values = new ContentValues();
            values.put("id", entry.getValue());
            try {
                database.insert(entry.getKey(),null,values);
                database.delete(entry.getKey(),null,null);
            }catch (Exception ignore) {}
        }
        DatabaseManager.getInstance().closeDatabase();
    }

    public static void updateNewMaxId(String maxId) {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        // "Invoice", "KotTemp" and "customerOrder" all reseed the same InvoiceTemp table.
        if (maxId.equals("Invoice") || maxId.equals("KotTemp") || maxId.equals("customerOrder")) {
            int lastInvoiceTableId = getLastInvoiceTempTableId(database);
            updateTempTableId(database,lastInvoiceTableId,"InvoiceTemp");
        } else if (maxId.equals("InvoiceItemAddons")) {
            int lastModifierTableId = getLastModifierTableId(database);
            updateTempTableId(database,lastModifierTableId,"InvoiceItemAddonsTemp");
        } else if (maxId.equals("PaymentMethod")) {
            int lastPaymentTempTableId = getLastPaymentTempTableId(database);
            updateTempTableId(database,lastPaymentTempTableId,"PaymentTemp");
        } else if (maxId.equals("SelectedComboItem")) {
            int lastComboTableId = getLastComboTableId(database);
            updateTempTableId(database,lastComboTableId,"SelectedTempComboItem");
        } else if (maxId.equals("CompositeItemSale")) {
            int idMax = getLastCompositeTableId(database);
            ContentValues values = new ContentValues();
            values.put("id",1);
            values.put("max_id",idMax);
            database.replace("MaxCompositeId",null,values);
        }
        DatabaseManager.getInstance().closeDatabase();
    }

    // Renumbers the rows of the table after lastTableId and moves the table's id counter past them
    private static void updateTempTableId(SQLiteDatabase db, int lastTableId, String tablename) {
        Cursor cursorUnsyncedTempItems = db.rawQuery("SELECT id FROM " + tablename,null);
        if(cursorUnsyncedTempItems.getCount() > 0) {
            cursorUnsyncedTempItems.moveToFirst();
            do {
                ContentValues idValues = new ContentValues();
                // Rows take consecutive ids starting at lastTableId + 1, in the order the SELECT
                // returns them. If a new id equals an id not yet visited, the update raises a
                // constraint error.
                idValues.put("id", ++lastTableId);
                db.update(tablename, idValues, "id = '" + cursorUnsyncedTempItems.getInt(cursorUnsyncedTempItems.getColumnIndexOrThrow("id")) + "'", null);
            } while (cursorUnsyncedTempItems.moveToNext());
        }
        // This runs even when the table is empty, so the counter is still moved to lastTableId +
        // 1.
        lastTableId++;
        // The REPLACE then DELETE of one row past the last renumbered id moves SQLite's
        // AUTOINCREMENT counter, so the next plain insert continues after the renumbered rows.
        // Example: three rows renumbered after 10 become 11, 12 and 13; a row with id 14 is
        // written and removed, and the next insert gets 15.
        db.execSQL("REPLACE INTO "+tablename+" (id) VALUES ("+lastTableId+")");
        db.delete(tablename,  "id = '" + String.valueOf(lastTableId) + "'", null);
        cursorUnsyncedTempItems.close();
    }


    public static int getLastCompositeTableId() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        int lastTableId = getLastCompositeTableId(db);
        DatabaseManager.getInstance().closeDatabase();
        return  lastTableId;
    }

    private static int getLastCompositeTableId(SQLiteDatabase db) {
        int itemTableId = 0;
        // unique_id is cast to a number so MAX compares numerically; as text, "9" would sort above
        // "10". If the table has no rows, MAX returns NULL and getInt reads it as 0.
        Cursor cursorSelectedItemId = db.rawQuery("SELECT MAX(CAST(unique_id AS DECIMAL)) as max_id FROM CompositeItemSale", null);
        if (cursorSelectedItemId.getCount() > 0) {
            cursorSelectedItemId.moveToFirst();
            itemTableId =  cursorSelectedItemId .getInt(cursorSelectedItemId.getColumnIndexOrThrow("max_id"));
        }
        cursorSelectedItemId.close();

        int tempTableId = 0;
        Cursor cursorTempItemId = db.rawQuery("SELECT max_id FROM MaxCompositeId", null);
        if (cursorTempItemId.getCount() > 0) {
            cursorTempItemId.moveToFirst();
            tempTableId =  cursorTempItemId .getInt(cursorTempItemId.getColumnIndexOrThrow("max_id"));
        }
        cursorTempItemId.close();

        // The next id is one above the larger of the highest id in use and the stored counter, so
        // an id is not handed out twice after rows are deleted. Example: highest unique_id 41 and
        // stored max_id 45 give 46. An empty table and an empty counter give 1.
        return Math.max(itemTableId,tempTableId) + 1;
    }

    public static int getLastComboTableId() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        int lastTableId = getLastComboTableId(db);
        DatabaseManager.getInstance().closeDatabase();
        return  lastTableId;
    }

    public static int getLastComboTableId(SQLiteDatabase db) {
        int itemTableId = 0;
        Cursor cursorSelectedComboItemId = db.rawQuery("SELECT MAX(CAST(unique_id AS DECIMAL)) as max_id FROM SelectedComboItem", null);
        if (cursorSelectedComboItemId.getCount() > 0) {
            cursorSelectedComboItemId.moveToFirst();
            itemTableId =  cursorSelectedComboItemId .getInt(cursorSelectedComboItemId.getColumnIndexOrThrow("max_id"));
        }
        cursorSelectedComboItemId.close();

        int tempTableId = 0;
        Cursor cursorTempItemId = db.rawQuery("SELECT max_id FROM MaxComboItemId", null);
        if (cursorTempItemId.getCount() > 0) {
            cursorTempItemId.moveToFirst();
            tempTableId =  cursorTempItemId .getInt(cursorTempItemId.getColumnIndexOrThrow("max_id"));
        }
        cursorTempItemId.close();

        return Math.max(itemTableId,tempTableId) + 1;
    }

    public static int getLastModifierTableId() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        int lastTableId = getLastModifierTableId(db);
        DatabaseManager.getInstance().closeDatabase();
        return  lastTableId;
    }

    public static int getLastModifierTableId(SQLiteDatabase db) {
        int itemTableId = 0;
        Cursor cursorSelectedItemId = db.rawQuery("SELECT MAX(CAST(unique_id AS DECIMAL)) as max_id FROM InvoiceItemAddons", null);
        if (cursorSelectedItemId.getCount() > 0) {
            cursorSelectedItemId.moveToFirst();
            itemTableId =  cursorSelectedItemId .getInt(cursorSelectedItemId.getColumnIndexOrThrow("max_id"));
        }
        cursorSelectedItemId.close();

        int tempTableId = 0;
        Cursor cursorTempItemId = db.rawQuery("SELECT max_id FROM MaxInvoiceAddonId", null);
        if (cursorTempItemId.getCount() > 0) {
            cursorTempItemId.moveToFirst();
            tempTableId =  cursorTempItemId .getInt(cursorTempItemId.getColumnIndexOrThrow("max_id"));
        }
        cursorTempItemId.close();

        return Math.max(itemTableId,tempTableId) + 1;
    }

    public static int getLastPaymentTempTableId(SQLiteDatabase db) {
        int invoiceTableId = 0;
        Cursor cursorInvoice = db.rawQuery("SELECT MAX(CAST(unique_id AS DECIMAL)) as max_id FROM PaymentMethod", null);
        if (cursorInvoice.getCount() > 0) {
            cursorInvoice.moveToFirst();
            invoiceTableId =  cursorInvoice.getInt(cursorInvoice.getColumnIndexOrThrow("max_id"));
        }
        cursorInvoice.close();

        int tempTableId = 0;
        Cursor cursorTempItemId = db.rawQuery("SELECT max_id FROM MaxPaymentMethod", null);
        if (cursorTempItemId.getCount() > 0) {
            cursorTempItemId.moveToFirst();
            tempTableId =  cursorTempItemId .getInt(cursorTempItemId.getColumnIndexOrThrow("max_id"));
        }
        cursorTempItemId.close();

        return Math.max(invoiceTableId,tempTableId) + 1;
    }

    public static int getLastInvoiceTempTableId() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        int lastTableId = getLastInvoiceTempTableId(db);
        DatabaseManager.getInstance().closeDatabase();
        return  lastTableId;
    }

    public static int getLastInvoiceTempTableId(SQLiteDatabase db) {
        int kotTempTableId = 0;
        Cursor cursorKot = db.rawQuery("SELECT MAX(CAST(unique_id AS DECIMAL)) as max_id FROM KotTemp", null);
        if (cursorKot.getCount() > 0) {
            cursorKot.moveToFirst();
            kotTempTableId =  cursorKot.getInt(cursorKot.getColumnIndexOrThrow("max_id"));
        }
        cursorKot.close();

        // This overwrites the KotTemp maximum instead of comparing with it, so only the
        // customerOrder maximum reaches the result below.
        Cursor cursorKotInvoice = db.rawQuery("SELECT MAX(CAST(unique_id AS DECIMAL)) as max_id FROM customerOrder", null);
        if (cursorKotInvoice.getCount() > 0) {
            cursorKotInvoice.moveToFirst();
            kotTempTableId = cursorKotInvoice.getInt(cursorKotInvoice.getColumnIndexOrThrow("max_id"));
        }
        cursorKotInvoice.close();

        int invoiceTableId = 0;
        Cursor cursorInvoice = db.rawQuery("SELECT MAX(CAST(unique_id AS DECIMAL)) as max_id FROM Invoice", null);
        if (cursorInvoice.getCount() > 0) {
            cursorInvoice.moveToFirst();
            invoiceTableId =  cursorInvoice.getInt(cursorInvoice.getColumnIndexOrThrow("max_id"));
        }
        cursorInvoice.close();

        int tempTableId = 0;
        // The counter in this table is read from the column InvoiceId, not max_id as in the other
        // counter tables.
        Cursor cursorTempItemId = db.rawQuery("SELECT InvoiceId FROM MaxInvoiceId", null);
        if (cursorTempItemId.getCount() > 0) {
            cursorTempItemId.moveToFirst();
            tempTableId =  cursorTempItemId .getInt(cursorTempItemId.getColumnIndexOrThrow("InvoiceId"));
        }
        cursorTempItemId.close();

        // Taking max with 0 keeps a negative value read from the order tables from pulling the
        // result below zero. Example: order 7, invoice 12 and stored counter 15 give 16.
        return Math.max(Math.max(Math.max(kotTempTableId, 0), invoiceTableId), tempTableId) + 1;
    }

    private static void addInsertQueryResult(SQLiteDatabase db, String table, String query, String error, String executeTime, int count) {
        ContentValues values = new ContentValues();
        values.put("table_name", table);
        values.put("insert_query", query);
        values.put("error", error);
        values.put("effected_count", count);
        values.put("execute_time", executeTime);
        db.insertWithOnConflict("InsertQueryResult", null,  values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public static boolean executeQueryWithErrorReporting(SQLiteDatabase db, String query) {
        try {
            Log.d("DataBase2","_executeQueryWithErrorReporting_ " + query);
            db.execSQL(query);

            // The value of changes() is read and then discarded; the method returns true whenever
            // execSQL does not throw.
            SQLiteStatement statement = db.compileStatement("SELECT changes()");
            statement.simpleQueryForLong();
            return true;

        }catch (SQLException e){
            String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
            addInsertQueryResult(db, "Invoice", query, e.toString(), timestamp, 0);
            Log.d("DataBase2","_executeQueryWithErrorReporting_" + e.toString());
            return false;
        }
    }

    /**
     * Reserves the next line number by inserting it into InvoiceLineNo, so two calls never return
     * the same number. The result is prefixed with the terminal id, for example terminal "T1" with
     * highest id 8 gives "T1-9". On an empty table MAX is NULL, read as 0, so the first number is
     * 1.
     */
    private static String getLineNo(SQLiteDatabase db) {
        int lastId = 1;
        Cursor cursor = db.rawQuery("SELECT MAX(id) AS max_id FROM InvoiceLineNo",null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0){
            lastId =  cursor.getInt(cursor.getColumnIndexOrThrow("max_id")) + lastId;
        }
        cursor.close();
        ContentValues values = new ContentValues();
        values.put("id", lastId);
        db.insert("InvoiceLineNo", null, values);
        Log.d("invoiceLineno", "getLineNo() : " + ProfileData.getInstance().getTerminalId() + "-" + lastId);
        return ProfileData.getInstance().getTerminalId() + "-" + lastId;

    }

    /**
     * Only computes the next KOT number and does not store it, so two calls made before a KOT row
     * is written return the same value.
     */
    private static int getKotNo(SQLiteDatabase db) {
        int lastId = 1;
        Cursor cursor = db.rawQuery("SELECT MAX(id) AS max_id FROM kot_numbers",null);
        cursor.moveToFirst();
        if (cursor.getCount() > 0){
            lastId =  cursor.getInt(cursor.getColumnIndexOrThrow("max_id")) + lastId;
        }
        cursor.close();
        return lastId;

    }

    /**
     * Returns the stored sequence plus one, or 0 when row id 1 is missing, so a caller cannot tell
     * a missing row from a stored value of -1.
     */
    private static int getInvoiceSequenceId(SQLiteDatabase db) {
        int id = 0;
        Cursor cursor = db.rawQuery("SELECT invoice_sequence FROM centralized_invoice_sequence WHERE id = 1",null);
        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            id =  cursor.getInt(cursor.getColumnIndexOrThrow("invoice_sequence")) + 1 ;
        }
        cursor.close();

        return id;
    }

    /**
     * A missing column gives index 0 instead of -1, so the read that follows returns the first
     * column's value, not an error.
     */
    private static int getColumnIndex(Cursor cursor, String name) {
        try {
            return Math.max(cursor.getColumnIndex(name), 0);

        } catch (Exception e){
            Log.d("DataBase2","_getColumnIndex_ " + e.toString());
            return  0;
        }
    }

    /**
     * These return 0, "" or 0.0 when the column is missing or cannot be read, so callers never see
     * an exception from a lookup.
     */
    private static int getInt(Cursor cursor, String name) {
        try {
            return cursor.getInt(cursor.getColumnIndexOrThrow(name));

        } catch (Exception e){
            Log.d("DataBase2","_getInt_ " + e.toString());
            return  0;
        }
    }
    private static String getString(Cursor cursor, String name) {
        try {
            return cursor.getString(cursor.getColumnIndexOrThrow(name));

        } catch (Exception e){
            Log.d("DataBase2","_getString_ " + e.toString());
            return  "";
        }
    }

    private static double getDouble(Cursor cursor, String name) {
        try {
            return cursor.getDouble(cursor.getColumnIndexOrThrow(name));

        } catch (Exception e){
            Log.d("DataBase2","_getDouble_ " + e.toString());
            return  0.0d;
        }
    }

    /**
     * Only orders with no row in ECommerceOrderStatus are listed. User text is escaped with
     * sqlEscapeString before it goes into the SQL. When there is no search text the result has no
     * row limit; a search caps it at 25 rows.
     */
    public static List<OpenBillReceipt> getAllEComReceipts1(String searchText, String tableCode){
        String where = "WHERE ECommerceKotTemp.system_unique_id NOT IN(SELECT system_unique_id FROM ECommerceOrderStatus)";
        if (!tableCode.isEmpty()) where = where + " AND  OrderDestination.reservation_name = " + DatabaseUtils.sqlEscapeString(tableCode);
        String limit = "";
        if (!searchText.equals("")){
            String like = DatabaseUtils.sqlEscapeString("%" + searchText + "%");
            where = where + " AND (order_channel LIKE " + like + " OR order_reference_number LIKE " + like + " OR OrderDestination.reservation_name LIKE " + like + " OR Customer.customer_name LIKE " + like + " OR Customer.customer_lname LIKE " + like + " OR Customer.phone LIKE " + like + " OR Customer.customer_code LIKE " + like + " OR Customer.email LIKE " + like + ")";
            limit = "LIMIT 25";
        }
        // The joins can repeat an order, for example once for each item row, so GROUP BY
        // system_unique_id keeps one row per order. The constant dataTable 0 marks the rows as
        // coming from the e-commerce table.
        String query = "SELECT ECommerceOrderingChannels.channel_name AS channel_name, ECommerceKotTemp.system_unique_id,ECommerceKotTemp.order_channel," +
                "ECommerceKotTemp.order_total,ECommerceKotTemp.order_date_time, ECommerceKotTemp.order_reference_number, " +
                "0 AS dataTable,ECommerceKotTemp.customer_id,OrderDestination.reservation_name " +
                "FROM ECommerceKotTemp LEFT JOIN ECommerceOrderingChannels ON ECommerceKotTemp.order_channel = ECommerceOrderingChannels.channel_code LEFT JOIN OrderDestination ON ECommerceKotTemp.table_code = OrderDestination.code LEFT JOIN Customer ON ECommerceKotTemp.customer_id = Customer.customer_id "
                + where + " GROUP BY ECommerceKotTemp.system_unique_id ORDER BY ECommerceKotTemp.order_date_time DESC " + limit;
        Log.d("DataBase2","_getAllEComReceipts_ " + query);
        return getAllEComReceiptsSimple(query);
    }
    /**
     * True if at least one unprocessed order exists; an empty tableCode checks all tables.
     */
    public static boolean hasEComReceipts(String tableCode){
        boolean hasData = false;
        String query = "SELECT system_unique_id FROM ECommerceKotTemp " +
                "LEFT JOIN OrderDestination ON ECommerceKotTemp.table_code = OrderDestination.code " +
                "WHERE system_unique_id NOT IN(SELECT system_unique_id FROM ECommerceOrderStatus) " + (tableCode.isEmpty() ? "" : " AND  OrderDestination.reservation_name = " + DatabaseUtils.sqlEscapeString(tableCode));
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if(cursor.getCount() > 0) hasData = true;
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return hasData;
    }


    /**
     * The query must be built by the caller, who is responsible for escaping any values in it.
     * Each row triggers a separate customer lookup on the same connection, so the connection stays
     * open until the loop ends. Callers always get a list back, which is empty when nothing
     * matches.
     */
    public static List<OpenBillReceipt> getAllEComReceiptsSimple(String query) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        List<OpenBillReceipt> billList = new ArrayList<>();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                OpenBillReceipt bill = new OpenBillReceipt();
                bill.setMainInvoiceNumber(cursor.getString(getColumnIndex(cursor, "system_unique_id")));
                bill.seteComChannelChannelCode(cursor.getString(getColumnIndex(cursor, "order_channel")));
                bill.setEComOrderChannelName(cursor.getString(getColumnIndex(cursor, "channel_name")));
                bill.setReceiptTotal(cursor.getDouble(getColumnIndex(cursor, "order_total")));
                bill.setDateTime(cursor.getString(getColumnIndex(cursor, "order_date_time")));
                bill.setDataTable(cursor.getInt(getColumnIndex(cursor, "dataTable")));
                bill.setEComReferenceNumber(cursor.getString(getColumnIndex(cursor, "order_reference_number")));
                String customerId = cursor.getString(getColumnIndex(cursor, "customer_id"));
                // String.valueOf turns a null customer_id into the text "null" before it is
                // escaped, so the lookup still runs. The id from the order row is then set on the
                // customer, even when the lookup found nothing.
                Customer1 customer = getCustomerSimple(db, "SELECT * FROM Customer WHERE customer_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(customerId)));
                customer.setCustomerId(customerId);
                bill.setCustomer(customer);
                bill.setTableNames(cursor.getString(getColumnIndex(cursor, "reservation_name")));
                bill.setEComChannelWiseOrder(1);
                billList.add(bill);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return billList;
    }

    /**
     * Returns an empty OpenBillReceipt, not null, when no row matches. Only a row with
     * product_type_number 1 is used as the order header.
     */
    public static OpenBillReceipt getEComReceiptByOrderReferenceNumber(Context context, String mainInvoiceNumber) {
        OpenBillReceipt bill = new OpenBillReceipt();
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String query = "" +
                "SELECT ECommerceOrderingChannels.channel_name AS channel_name, " +
                "system_unique_id,license_key,location_id,order_total,order_date," +
                "order_time,order_date_time,order_type,comment,table_code,customer_id,order_channel," +
                "order_reference_number,order_reference_id,channel_order_status_id,channel_order_status_name," +
                "system_order_status,0 AS dataTable,reservation_name " +
                "FROM ECommerceKotTemp " +
                "LEFT JOIN ECommerceOrderingChannels ON ECommerceKotTemp.order_channel = ECommerceOrderingChannels.channel_code " +
                "LEFT JOIN OrderDestination ON ECommerceKotTemp.table_code = OrderDestination.code " +
                "WHERE system_unique_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(mainInvoiceNumber)) + " AND product_type_number = 1 " +
                "LIMIT 1";
        Log.d("DataBase2","_getReceiptByMainInvoiceNumber_ " + query);
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            bill = getEComReceiptSimple(context, db, cursor);
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return bill;
    }

    /**
     * The cursor must already be on the header row. Items, the customer, discounts, taxes and the
     * terminal are read through the same open db, which the caller closes.
     */
    private static OpenBillReceipt getEComReceiptSimple(Context context, SQLiteDatabase db, Cursor cursor) {
        String systemUniqueId = cursor.getString(getColumnIndex(cursor, "system_unique_id"));
        OpenBillReceipt bill = new OpenBillReceipt();
        bill.setMainInvoiceNumber(systemUniqueId);
        bill.setOriginalLicenseKey(cursor.getString(getColumnIndex(cursor, "license_key")));
        bill.setLocationId(cursor.getString(getColumnIndex(cursor, "location_id")));
        bill.setReceiptTotal(cursor.getDouble(getColumnIndex(cursor, "order_total")));
        bill.setDate(cursor.getString(getColumnIndex(cursor, "order_date")));
        bill.setTime(cursor.getString(getColumnIndex(cursor, "order_time")));
        bill.setDateTime(cursor.getString(getColumnIndex(cursor, "order_date_time")));
        bill.setOrderType(cursor.getString(getColumnIndex(cursor, "order_type")));
        bill.setBillNote(cursor.getString(getColumnIndex(cursor, "comment")));
        bill.setTableCodes(cursor.getString(getColumnIndex(cursor, "table_code")));
        bill.setDataTable(cursor.getInt(getColumnIndex(cursor, "dataTable")));
        bill.setCashier(SharedPref.getLoggedUser(context));
        bill.setEComSystemUniqueId(cursor.getString(getColumnIndex(cursor, "system_unique_id")));
        bill.seteComChannelChannelCode(cursor.getString(getColumnIndex(cursor, "order_channel")));
        bill.setEComReferenceNumber(cursor.getString(getColumnIndex(cursor, "order_reference_number")));
        bill.setEComReferenceId(cursor.getString(getColumnIndex(cursor, "order_reference_id")));
        bill.setEComChannelOrderStatusId(cursor.getInt(getColumnIndex(cursor, "channel_order_status_id")));
        bill.setEComChannelOrderStatusName(cursor.getString(getColumnIndex(cursor, "channel_order_status_name")));
        bill.setEComSystemOrderStatus(cursor.getInt(getColumnIndex(cursor, "system_order_status")));
        bill.setEComOrderChannelName(cursor.getString(getColumnIndex(cursor, "channel_name")));
        bill.setEComChannelWiseOrder(1);
        bill.setTableNames(cursor.getString(getColumnIndex(cursor, "reservation_name")));

        List<ReceiptItem1> itemList = getEComReceiptItems(db, systemUniqueId);
        bill.setReceiptItemList(itemList);

        String customerId = cursor.getString(getColumnIndex(cursor, "customer_id"));
        Customer1 customer = getCustomerSimple(db, "SELECT * FROM Customer WHERE customer_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(customerId)));
        customer.setCustomerId(customerId);
        bill.setCustomer(customer);

        // originalLineNo = '' selects discounts that apply to the whole bill, not to a single
        // line.
        bill.setDiscountList(getEComDiscountListSimple(db, "SELECT * FROM ECommerceInvoiceDiscount WHERE system_unique_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(systemUniqueId)) + " AND originalLineNo = ''"));

        bill.setFixedCharges(getEComTaxes(db, "SELECT * FROM ECommerceInvoiceTax WHERE system_unique_id = " + DatabaseUtils.sqlEscapeString(systemUniqueId) + " AND originalLineNo = ''"));

        bill.setTerminal(getTerminal(db, bill.getOriginalLicenseKey()));

        int numberOfItems = getNumberOfItems(db, systemUniqueId, "ECommerceKotTemp", "system_unique_id");
        bill.setNumberOfItem(numberOfItems);
        int qtySum = getNumberOfQty(db, systemUniqueId, "ECommerceKotTemp", "system_unique_id");
        bill.setNumberOfQty(qtySum);

        return bill;
    }

    /**
     * The INNER JOIN leaves out items whose itemcode has no matching Product row, and IFNULL gives
     * measurement "" when Product.measurement is null.
     */
    private static List<ReceiptItem1> getEComReceiptItems(SQLiteDatabase db, String systemUniqueId) {
        String query = "SELECT ECommerceKotTemp.*,Product.is_kot, IFNULL(Product.measurement,'') AS measurement " +
                "FROM ECommerceKotTemp INNER JOIN Product ON ECommerceKotTemp.itemcode = Product.product_code " +
                "WHERE system_unique_id = " + DatabaseUtils.sqlEscapeString(systemUniqueId);
        Log.d("DataBase2","_getEComReceiptItems_ " + query);

        List<ReceiptItem1> itemList = new ArrayList<>();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                ReceiptItem1 item = getEComReceiptItemList(db, cursor, systemUniqueId);
                itemList.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return itemList;
    }
    /**
     * Builds one receipt line from the current cursor row. It then loads that line's discounts,
     * taxes, add-ons and composite parts from the four e-commerce child tables. Each child table
     * is matched on both system_unique_id and originalLineNo, so a line number alone never pulls
     * rows from another order. The cursor is only read here and is not moved or closed.
     */
    private static ReceiptItem1 getEComReceiptItemList(SQLiteDatabase db, Cursor cursor, String systemUniqueId){
        ReceiptItem1 item = new ReceiptItem1();
        item.setOriginalLineNo(cursor.getString(getColumnIndex(cursor, "originalLineNo")));
        item.setProductCode(cursor.getString(getColumnIndex(cursor, "itemcode")));
        item.setProductName(cursor.getString(getColumnIndex(cursor, "product_name")));
        // Quantity is stored scaled by 1000 and divided back here, so a stored 2500 becomes 2.5.
        // Add-on and composite quantities below are read without this scaling.
        item.setSelectedQuantity(cursor.getDouble(getColumnIndex(cursor, "qty")) / 1000.0);
        item.setItemPrice(cursor.getDouble(getColumnIndex(cursor, "product_price")));
        item.setItemCost(cursor.getDouble(getColumnIndex(cursor, "product_cost")));
        item.setProductTypeNumber(cursor.getInt(getColumnIndex(cursor,"product_type_number")));
        item.setIsComposite(cursor.getInt(getColumnIndex(cursor, "is_composite")));
        item.setIsCombo(cursor.getInt(getColumnIndex(cursor, "is_combo")));
        item.setIsKot(cursor.getInt(getColumnIndex(cursor, "is_kot")));
        item.setItemRemark(cursor.getString(getColumnIndex(cursor, "item_remark")));
        item.setMeasurement(cursor.getString(getColumnIndex(cursor, "measurement")));

        // Both keys go through sqlEscapeString, so quotes in an id or line number stay inside the
        // string literal.
        String discountQuery = "SELECT * FROM ECommerceInvoiceDiscount WHERE"
                + " system_unique_id = " + DatabaseUtils.sqlEscapeString(systemUniqueId)
                + " AND originalLineNo = " + DatabaseUtils.sqlEscapeString(item.getOriginalLineNo());
        List<Discount1> discountList = getEComDiscountListSimple(db, discountQuery);
        item.setDiscountList(discountList);

        String taxQuery = "SELECT * FROM ECommerceInvoiceTax WHERE"
                + " system_unique_id = " + DatabaseUtils.sqlEscapeString(systemUniqueId)
                + " AND originalLineNo = " + DatabaseUtils.sqlEscapeString(item.getOriginalLineNo());

        List<ItemTax> taxList = getEComTaxes(db, taxQuery);
        item.setItemTaxList(taxList);

        String modifierQuery = "SELECT * FROM ECommerceInvoiceAddonsItems WHERE"
                + " system_unique_id = " + DatabaseUtils.sqlEscapeString(systemUniqueId)
                + " AND originalLineNo = " + DatabaseUtils.sqlEscapeString(item.getOriginalLineNo());
        List<Modifier> addons = getEComModifierListSimple(db, modifierQuery);
        item.setModifierList(addons);

        String compositeQuery = "SELECT * FROM ECommerceCompositeItemSale WHERE"
                + " system_unique_id = " + DatabaseUtils.sqlEscapeString(systemUniqueId)
                + " AND originalLineNo = " + DatabaseUtils.sqlEscapeString(item.getOriginalLineNo());
        List<CompositeItem> compositeList = getEComCompositeListSimple(db, compositeQuery);
        item.setCompositeItemList(compositeList);

        return item;
    }
    /**
     * Returns an empty list, never null, when no rows match. The do/while only runs after the
     * count check, so moveToFirst is never called on an empty cursor.
     */
    private static List<Discount1> getEComDiscountListSimple(SQLiteDatabase db, String sql){
        List<Discount1> discountList = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            do {
                discountList.add(setEComDiscount(cursor));
            }while (cursor.moveToNext());
        }
        cursor.close();
        return discountList;
    }
    private static Discount1 setEComDiscount(Cursor cursor) {
        Discount1 d = new Discount1();
        d.setId(cursor.getInt(getColumnIndex(cursor,"id")));
        d.setMainInvoiceNumber(cursor.getString(getColumnIndex(cursor,"system_unique_id")));
        d.setOriginalLineNo(cursor.getString(getColumnIndex(cursor,"originalLineNo")));
        d.setPlanId(cursor.getString(getColumnIndex(cursor,"plan_id")));
        d.setPlanName(cursor.getString(getColumnIndex(cursor,"plan_name")));
        d.setDiscountType(cursor.getString(getColumnIndex(cursor,"discount_type")));
        // The column names cross over here. The computed amount comes from discount_value, while
        // the discount's own value comes from discount_ref.
        d.setCalculatedDiscountValue(cursor.getDouble(getColumnIndex(cursor,"discount_value")));
        d.setDiscountValue(cursor.getDouble(getColumnIndex(cursor,"discount_ref")));
        return d;
    }
    private static List<ItemTax> getEComTaxes(SQLiteDatabase db, String sql){
        List<ItemTax> taxList = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            do  {
                taxList.add(setEComItemTax(cursor));
            }while (cursor.moveToNext());
        }
        cursor.close();
        return taxList;
    }
    private static ItemTax setEComItemTax(Cursor cursor) {
        ItemTax it = new ItemTax();
        it.setMainInvoiceNumber(cursor.getString(getColumnIndex(cursor,"system_unique_id")));
        it.setOriginalLineNumber(cursor.getString(getColumnIndex(cursor,"originalLineNo")));
        it.setProductCode(cursor.getString(getColumnIndex(cursor,"product_code")));
        it.setTaxCode(cursor.getString(getColumnIndex(cursor,"tax_code")));
        String taxName = cursor.getString(getColumnIndex(cursor,"tax_name"));

        // An empty tax_name falls back to tax_code, so the tax always gets a display name.
        // tax_name is expected to be non-null, because length() is called on it directly.
        if(taxName.length()>0){
            it.setTaxName(cursor.getString(getColumnIndex(cursor,"tax_name")));
        }else{
            it.setTaxName(cursor.getString(getColumnIndex(cursor,"tax_code")));
        }

        it.setTaxValueType(cursor.getString(getColumnIndex(cursor,"tax_value_type")));
        it.setTaxPercentage(cursor.getDouble(getColumnIndex(cursor,"tax_percentage")));
        it.setTaxMode(cursor.getInt(getColumnIndex(cursor,"tax_type")));
        it.setItemTaxTotal(cursor.getDouble(getColumnIndex(cursor,"item_tax")));
        // is_charge tells whether this entry is a charge or a tax. apply_tax_after_other_taxes is
        // stored as the tax's apply time.
        it.setIsChargeORTax(cursor.getInt(getColumnIndex(cursor,"is_charge")));
        it.setTaxApplyTime(cursor.getInt(getColumnIndex(cursor, "apply_tax_after_other_taxes")));
        return it;
    }

    private static List<Modifier> getEComModifierListSimple(SQLiteDatabase db, String sql){
        List<Modifier> modifierList = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql,null);
        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            do {
                modifierList.add(setEComModifier(cursor));
            }while (cursor.moveToNext());
        }
        cursor.close();
        return modifierList;
    }
    private static Modifier setEComModifier(Cursor cursor) {
        Modifier addons = new Modifier();
        addons.setId(cursor.getInt(getColumnIndex(cursor,"id")));
        addons.setMainInvoiceNumber(cursor.getString(getColumnIndex(cursor,"system_unique_id")));
        addons.setOriginalLineNo(cursor.getString(getColumnIndex(cursor,"originalLineNo")));
        addons.setProductCode(cursor.getString(getColumnIndex(cursor,"product_code")));
        addons.setCode(cursor.getString(getColumnIndex(cursor,"code")));
        addons.setName(cursor.getString(getColumnIndex(cursor,"addon_name")));
        addons.setQty(cursor.getDouble(getColumnIndex(cursor,"qty")));
        addons.setItemQty(cursor.getDouble(getColumnIndex(cursor,"item_qty")));
        addons.setPrice(cursor.getDouble(getColumnIndex(cursor,"price")));
        addons.setCost(cursor.getDouble(getColumnIndex(cursor,"cost")));
        return addons;
    }

    private static List<CompositeItem> getEComCompositeListSimple(SQLiteDatabase db, String sql){
        List<CompositeItem> compositeItemList = new ArrayList<>();

        Cursor compositeCursor = db.rawQuery(sql, null);
        if (compositeCursor.getCount() > 0) {
            compositeCursor.moveToFirst();
            do {
                compositeItemList.add(setEComCompositeItem(compositeCursor));
            }while (compositeCursor.moveToNext());
        }
        compositeCursor.close();
        return compositeItemList;
    }
    private static CompositeItem setEComCompositeItem(Cursor compositeCursor) {
        CompositeItem compositeItem = new CompositeItem();
        compositeItem.setInvoiceNumber(compositeCursor.getString(getColumnIndex(compositeCursor,"system_unique_id")));
        compositeItem.setSystemProductLineNumber(compositeCursor.getString(getColumnIndex(compositeCursor,"originalLineNo")));
        compositeItem.setProductId(compositeCursor.getString(getColumnIndex(compositeCursor,"product_code")));
        compositeItem.setQty(compositeCursor.getDouble(getColumnIndex(compositeCursor,"item_qty")));
        compositeItem.setSeparateItemQty(compositeCursor.getDouble(getColumnIndex(compositeCursor,"seperate_item_qty")));
        return compositeItem;
    }

    /**
     * Appends a new status row on every call and never updates an existing one, so an order
     * collects a history of statuses. The database is opened and closed around the single insert.
     */
    public static void addEComOrderStatus(EComOrderStatus status) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        final ContentValues contentValues = new ContentValues();
        contentValues.put("system_unique_id", status.getSystemUniqueId());
        contentValues.put("order_reference_number", status.getOrderReferenceNumber());
        contentValues.put("status",status.getStatus());
        contentValues.put("status_name", status.getName());
        contentValues.put("status_comment", status.getComment());
        contentValues.put("order_channel",status.getChannel());
        contentValues.put("license_key",status.getLicenseKey());
        contentValues.put("date_time",status.getDateTime());

        db.insert("ECommerceOrderStatus", null, contentValues);
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * If no OrderingChannelsStatus row has this id, an empty status is returned with its name and
     * description left unset, not null.
     */
    public static EComOrderStatus getEComOrderStatus(int statusId){

        // statusId is an int, so concatenating it into the SQL cannot add quotes or extra clauses.
        String sql = "SELECT * FROM OrderingChannelsStatus WHERE status_id = " + statusId;

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery(sql, null);

        EComOrderStatus status = new EComOrderStatus();

        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            status.setName(cursor.getString(cursor.getColumnIndexOrThrow("status_name")));
            status.setStatusDesc(cursor.getString(cursor.getColumnIndexOrThrow("status_desc")));
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return status;
    }


    /**
     * An empty searchName lists every category. Otherwise single quotes are stripped from the
     * search text before it is placed inside the LIKE pattern. For example, "men's" matches as
     * "mens".
     */
    public static List<CategoryWithProductCount> getCategoryListWithProductCount(String searchName){

        // The LEFT JOIN keeps categories that have no products. COUNT(Product.id) ignores the null
        // ids those rows produce, so such a category reports 0 rather than 1. Products are linked
        // by category name, not by id.
        String sql = "SELECT Category.*,COUNT(Product.id) AS ProductCount FROM Category LEFT JOIN Product ON Category.category_name = Product.category " +
                (!searchName.isEmpty() ? " WHERE Category.category_name LIKE '%" + searchName.replace("'","") + "%' " : "") +
                "GROUP BY Category.category_name";

        return getCategoryListWithProductCountSimple(sql);

    }
    /**
     * Returns an empty list when nothing matches. The database is closed only after the cursor has
     * been read and closed.
     */
    private static List<CategoryWithProductCount> getCategoryListWithProductCountSimple(String query) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        List<CategoryWithProductCount> categoryList = new ArrayList<>();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                categoryList.add(getCategoryObjWithProductCountSimple(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();

        DatabaseManager.getInstance().closeDatabase();

        return categoryList;
    }
    private static CategoryWithProductCount getCategoryObjWithProductCountSimple(Cursor cursor) {
        CategoryWithProductCount category = new CategoryWithProductCount();

        category.setCategoryId(cursor.getInt(cursor.getColumnIndexOrThrow("category_id")));
        category.setCategoryName(cursor.getString(cursor.getColumnIndexOrThrow("category_name")));
        category.setProductCount(cursor.getInt(cursor.getColumnIndexOrThrow("ProductCount")));

        return category;
    }

    /**
     * Removes the sub-category row first, then detaches every product that pointed at it by
     * blanking sub_category_name. Products are matched by name, so a product whose name differs in
     * case or spacing keeps its old value.
     */
    public static void deleteSubcategoryAndUpdateProducts(String subCategoryName) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();

        String deleteSql = "sub_category_name" + " = " + DatabaseUtils.sqlEscapeString(subCategoryName);
        db.delete("sub_Category", deleteSql, null);

        ContentValues contentValues = new ContentValues();
        // isBackup is reset to 0 on each detached product along with the cleared name.
        contentValues.put("sub_category_name", "");
        contentValues.put("isBackup", 0);

        String updateSql = "sub_category_name" + " = " + DatabaseUtils.sqlEscapeString(subCategoryName);
        db.update("Product", contentValues, updateSql, null);

        // Make changes of table in local database for empty sub category field where sub category name is selected sub category name
        String updateStatement = "UPDATE Product " +
                "SET sub_category_name = '' " +
                "WHERE sub_category_name = " + DatabaseUtils.sqlEscapeString(subCategoryName);

        db.execSQL(updateStatement);

        DatabaseManager.getInstance().closeDatabase();
    }


    // Turns a comma separated string into a quoted, comma separated list for an SQL IN clause.
    private static String whereInBuilder(String data){
        String invoicesInString = "";

        List<String> invoiceNoList = Utility.commaSeparatedStringToList(data);
        String separator = "";
        for (String invoiceNo : invoiceNoList){
            invoicesInString += separator;
            invoicesInString += ("'" + invoiceNo +  "'");

            separator = ",";
        }

        return invoicesInString;
    }


    /**
     * Finds other invoices in KotTemp that were merged into invoiceNo and have is_complete_invoice
     * = 2. It records a status-2 entry for each one. Both placeholders are bound to invoiceNo: one
     * excludes the invoice itself, the other matches it as the merge target.
     */
    public static void checkMergeStatusAndSaveMergedEComOrderStatus(String invoiceNo) {
        String checkMergedStatusSql = "SELECT system_unique_id, MainInvoiceNumber, order_channel FROM KotTemp " +
                "WHERE MainInvoiceNumber != ? " +
                "AND is_complete_invoice = 2 " +
                "AND merge_invoice_number = ?  GROUP BY MainInvoiceNumber";
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery(checkMergedStatusSql,
                new String[]{String.valueOf(invoiceNo), String.valueOf(invoiceNo)});
        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            do {
                EComOrderStatus mergeStatus = new EComOrderStatus();
                mergeStatus.setSystemUniqueId(cursor.getString(cursor.getColumnIndexOrThrow("system_unique_id")));
                // The merged invoice's MainInvoiceNumber is stored as the order reference number.
                mergeStatus.setOrderReferenceNumber(cursor.getString(cursor.getColumnIndexOrThrow("MainInvoiceNumber")));
                mergeStatus.setChannel(cursor.getString(cursor.getColumnIndexOrThrow("order_channel")));
                mergeStatus.setStatus(2);
                mergeStatus.setDateTime(Utility.getDateTime());
                mergeStatus.setLicenseKey(ProfileData.getInstance().getAppKey());
                // The status name is looked up once per merged invoice. That lookup and
                // addEComOrderStatus each open and close the database while this cursor is still
                // open.
                mergeStatus.setName(getEComOrderStatus(2).getName());
                addEComOrderStatus(mergeStatus);
            }while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
    }

    public static void updateTempDeleteDataIsBackup(String invoiceNo) {
    }
}
