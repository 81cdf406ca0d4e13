package com.norvenex.util;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.models.Discount1;
import com.norvenex.models.ItemTax;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.ReceiptItem1;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBase2 {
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
}
