package com.norvenex.util;
import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.norvenex.models.Discount1;
import com.norvenex.models.ItemTax;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.ReceiptItem1;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers that write and clear customer-order rows and read reservation groups through the
 * shared DatabaseManager connection; each method opens and closes the connection itself.
 */
public class DataBase2 {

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

}
