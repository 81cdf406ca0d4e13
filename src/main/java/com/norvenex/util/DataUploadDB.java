/*
 * Reads pending sales data from the local SQLite tables and packs it into models for upload.
 * getCOData and getKOTData first reduce the matching customerOrder or KotTemp rows to one string
 * of distinct, single-quoted MainInvoiceNumber values. They then pass that string, with the same
 * open database handle, to private helpers; each helper queries one related table through an IN
 * clause and maps its rows to models, and the results are collected into one KOTUpload. getKOTData
 * and getStockTransactionList also set isBackup to UPLOADING_RECORD on the rows they select, and
 * getKOTData writes a HOLD_RECEIPT entry to DataSyncStatus for each invoice it picks up. The
 * public entry points without a db parameter open the database through DatabaseManager and close
 * it before returning, while the methods that take a db expect the caller to hold it open and do
 * not close it.
 */
package com.norvenex.util;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norvenex.adapter.Addons;
import com.norvenex.adapter.DeleteData;
import com.norvenex.adapter.GetSoldStockData;
import com.norvenex.adapter.GetTaxData;
import com.norvenex.adapter.InvoiceDiscount;
import com.norvenex.adapter.KotDataAdapter;
import com.norvenex.adapter.OrderAdapter;
import com.norvenex.models.DataSyncStatus;
import com.norvenex.models.EComOrderStatus;
import com.norvenex.models.KOTUpload;
import com.norvenex.models.OrderDestination;
import com.norvenex.models.StockTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * This class contain read DB, query from DB to upload online db model
 */
public class DataUploadDB {

    /**
     * Log tag shared by every Log.d call in this class, so all of the SQL strings it logs can be
     * filtered together.
     */
    private static final String TAG = "DataUploadDB";

    /**
     * Builds one KOTUpload from the customer orders whose isBackup is 0, together with their
     * discounts, addons, taxes, combo lines, reservations and delete records. Unlike getKOTData,
     * it only reads and leaves isBackup unchanged, so a repeated call returns the same orders
     * until something else updates them.
     */
    public static KOTUpload getCOData() {

        // The handle opened here is shared with every helper called below and released by the
        // closeDatabase call at the end, so the helpers must not open or close it themselves.
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        KOTUpload kotUpload = new KOTUpload();

        // The inner select wraps each MainInvoiceNumber in single quotes. SQLite reads the
        // double-quoted "'" as a one-character string literal, because no column has that name.
        // DISTINCT then drops repeats, and GROUP_CONCAT joins what is left with commas. For
        // example, rows for INV1, INV1 and INV2 give the single value 'INV1','INV2', which can go
        // straight into the IN (...) clauses the helpers build.
        String DRAFT_CO_INVOICE_NUM_SQL = "SELECT GROUP_CONCAT(MainInvoiceNumber, ',') AS concatenated_values " +
                "FROM (SELECT DISTINCT \"'\" || MainInvoiceNumber || \"'\" AS MainInvoiceNumber FROM customerOrder " +
                "WHERE isBackup = 0) subquery";
        Cursor InvoiceNumCursor = db.rawQuery(DRAFT_CO_INVOICE_NUM_SQL, null);
        // GROUP_CONCAT is an aggregate, so the query returns a single row, and its only column
        // holds the whole list.
        if (InvoiceNumCursor.getCount() > 0) {
            InvoiceNumCursor.moveToFirst();
            //get all quoted invoice unique ids as a comma separated list
            @SuppressLint("Range") String invoiceUniqueId = InvoiceNumCursor.getString(InvoiceNumCursor.getColumnIndexOrThrow("concatenated_values"));

            // Every helper filters its own table with the same quoted list, so all child lists in
            // the upload describe the same set of invoices. The order of these setter calls does
            // not matter, because none of the helpers writes to the database.
            kotUpload.setCOList(getCustomerOrdersForUpload(db, invoiceUniqueId));
            kotUpload.setDiscountList(getInvoiceDiscountListSimple(db, invoiceUniqueId));
            kotUpload.setAddonsList(getInvoiceAddons(db, invoiceUniqueId));
            kotUpload.setTaxList(getInvoiceTaxes(db, invoiceUniqueId));
            kotUpload.setComboSaleList(getComboSales(db, invoiceUniqueId));
            kotUpload.setSelectedReservationList(getSelectedReservationList(db, invoiceUniqueId));
            kotUpload.setDeleteDataList(getTempDataDeleteList(db, invoiceUniqueId));

        }
        // The cursor is closed before the database is released. Closing the database first would
        // leave the cursor open on a released handle.
        InvoiceNumCursor.close();

        DatabaseManager.getInstance().closeDatabase();
        return kotUpload;
    }

    /**
     * Returns true when at least one KotTemp row still has isBackup equal to
     * DataSyncStatus.NEW_RECORD. Only the row count is used, so selecting id alone keeps the query
     * small.
     */
    public static boolean checkHoldCoNewRecordAvailable() {
        // The status constant is appended as a literal into the SQL text rather than passed as a
        // bound argument; it is a number, so it needs no quoting.
        String SQL = "SELECT id FROM KotTemp WHERE isBackup = " + DataSyncStatus.NEW_RECORD;
        // Opens and closes its own handle, so callers must not hold the database open on its
        // behalf.
        Cursor cursor = DatabaseManager.getInstance().openDatabase().rawQuery(SQL, null);
        boolean isAvailable = cursor.getCount() > 0;
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return isAvailable;
    }

    /**
     * Collects the KotTemp invoices whose isBackup is one of backupValues, marks them as
     * uploading, gathers their related rows into a KOTUpload, and logs a HOLD_RECEIPT sync status
     * for each invoice. backupValues lets the caller choose which states to pick up. For example,
     * passing both the new and the uploading state would also retry invoices that an earlier run
     * left in the uploading state.
     */
    public static KOTUpload getKOTData(int[] backupValues) {

        // This uses the same quoting and GROUP_CONCAT trick as getCOData, but the isBackup filter
        // is an IN list built from the caller's array instead of the fixed 0.
        final String DRAFT_KOT_INVOICE_NUM_SQL = "SELECT GROUP_CONCAT(MainInvoiceNumber, ',') AS concatenated_values " +
                "FROM (SELECT DISTINCT \"'\" || MainInvoiceNumber || \"'\" AS MainInvoiceNumber FROM KotTemp " +
                "WHERE isBackup IN (" + Utility.intArraytoCommaString(backupValues) + ")) subquery";
        // Logs the generated SQL so the invoice selection can be checked when an upload goes
        // wrong.
        Log.d(TAG, "_getKOTData_ " + DRAFT_KOT_INVOICE_NUM_SQL);

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        KOTUpload kotUpload = new KOTUpload();

        // The aggregate returns a single row whose column holds the quoted, comma-separated
        // invoice list used by every step below.
        Cursor InvoiceNumCursor = db.rawQuery(DRAFT_KOT_INVOICE_NUM_SQL, null);
        if (InvoiceNumCursor.getCount() > 0) {
            InvoiceNumCursor.moveToFirst();
            //get all invoice unique id to set isUpload status
            @SuppressLint("Range") String invoiceUniqueId = InvoiceNumCursor.getString(InvoiceNumCursor.getColumnIndexOrThrow("concatenated_values"));

            //set upload status
            ContentValues uploadingStatusCV = new ContentValues();
            // The status is changed before the child rows are read. Once this update runs, a later
            // call whose backupValues leave out UPLOADING_RECORD will not select these invoices
            // again. getKOTItemList matches on MainInvoiceNumber only, not on isBackup, so the
            // update does not hide the rows from it.
            uploadingStatusCV.put("isBackup", DataSyncStatus.UPLOADING_RECORD);
            // The where clause takes the quoted list from the query above as written, so its
            // values must keep the single-quote wrapping. Without the quotes, SQLite would read
            // non-numeric invoice numbers as column names.
            db.update("KotTemp", uploadingStatusCV, "MainInvoiceNumber IN (" + invoiceUniqueId + ")", null);

            // All helpers share the open handle and the same invoice list, so the upload holds KOT
            // lines and the discounts, addons, taxes, combo lines, reservations and delete records
            // for the very same invoices.
            kotUpload.setKotItemList(getKOTItemList(db, invoiceUniqueId));
            kotUpload.setDiscountList(getInvoiceDiscountListSimple(db, invoiceUniqueId));
            kotUpload.setAddonsList(getInvoiceAddons(db, invoiceUniqueId));
            kotUpload.setTaxList(getInvoiceTaxes(db, invoiceUniqueId));
            kotUpload.setComboSaleList(getComboSales(db, invoiceUniqueId));
            kotUpload.setSelectedReservationList(getSelectedReservationList(db, invoiceUniqueId));
            kotUpload.setDeleteDataList(getTempDataDeleteList(db, invoiceUniqueId));

            //insert into data sync status
            String GET_HOLD_RECEIPT_INVOICE_SQL = "SELECT MainInvoiceNumber FROM KotTemp WHERE MainInvoiceNumber IN (" + invoiceUniqueId + "" +
                    ") GROUP BY MainInvoiceNumber";
            // The query groups by MainInvoiceNumber, so each invoice yields one row however many
            // item lines it has. For example, three lines for INV1 and one for INV2 produce two
            // status records.
            Cursor holdReceiptCursor = db.rawQuery(GET_HOLD_RECEIPT_INVOICE_SQL, null);
            // The sync-status step is skipped when nothing matches, which keeps an empty list away
            // from insertDataSyncStatus.
            if (holdReceiptCursor.getCount() > 0) {
                List<DataSyncStatus> dataSyncStatusList = new ArrayList<>();

                holdReceiptCursor.moveToFirst();
                // do-while is used because moveToFirst has already placed the cursor on a valid
                // row once the count check passed.
                do {
                    DataSyncStatus dataSyncStatus = new DataSyncStatus();
                    dataSyncStatus.setDataType("HOLD_RECEIPT");
                    dataSyncStatus.setKey(holdReceiptCursor.getString(holdReceiptCursor.getColumnIndexOrThrow("MainInvoiceNumber")));
                    // The record is logged as UPLOADING_RECORD, the same value just written to
                    // KotTemp.isBackup, so the two tables agree on the invoice's state.
                    dataSyncStatus.setUploadStatus(DataSyncStatus.UPLOADING_RECORD);

                    dataSyncStatusList.add(dataSyncStatus);
                } while (holdReceiptCursor.moveToNext());

                // This guard matters because insertDataSyncStatus builds its VALUES clause from
                // the list and cannot produce a valid INSERT from an empty one.
                if (dataSyncStatusList.size() > 0) {
                    // The same open handle is passed in, so the insert runs before the
                    // closeDatabase call below releases it.
                    insertDataSyncStatus(db, dataSyncStatusList);
                }
            }
            holdReceiptCursor.close();
        }
        InvoiceNumCursor.close();

        DatabaseManager.getInstance().closeDatabase();
        return kotUpload;
    }

    /**
     * Writes all given statuses in one multi-row INSERT on the caller's open handle. The list must
     * not be empty, because the statement is built only from its items. The method neither opens
     * nor closes the database.
     */
    public static void insertDataSyncStatus(SQLiteDatabase db, List<DataSyncStatus> dataSyncStatusList) {
        Log.d(TAG, "_insertDataSyncStatus_ 1");
        // The timestamp is taken once, so every row written by one call carries the same
        // date_time.
        String currentDateTime = Utility.getDateTime();
        StringBuilder sql = new StringBuilder();
        sql.append("INSERT INTO DataSyncStatus");
        sql.append("(");
        sql.append("data_type,");
        sql.append("key_value,");
        sql.append("upload_status,");
        sql.append("date_time");
        sql.append(")");
        sql.append(" VALUES ");
        // prefix is empty for the first tuple and a comma after that, which puts commas only
        // between tuples. For example, two items give VALUES (...),(...) with no trailing comma.
        String prefix = "";
        for (DataSyncStatus dataSyncStatus : dataSyncStatusList) {
            sql.append(prefix);
            sql.append("(");
            // sqlEscapeString wraps each text value in single quotes and doubles any quote inside
            // it, so an invoice number such as O'Neil stays one SQL literal.
            sql.append(DatabaseUtils.sqlEscapeString(dataSyncStatus.getDataType()));
            sql.append(",");
            sql.append(DatabaseUtils.sqlEscapeString(dataSyncStatus.getKey()));
            sql.append(",");
            // The upload status is numeric and is appended unquoted.
            sql.append(dataSyncStatus.getUploadStatus());
            sql.append(",");
            sql.append(DatabaseUtils.sqlEscapeString(currentDateTime));
            sql.append(")");
            prefix = ",";
        }
        // The whole batch goes out as one statement, so either all tuples are handled by one SQL
        // execution or the statement fails as a whole.
        DataBase2.executeQueryWithErrorReporting(db, sql.toString());
        Log.d(TAG, "_insertDataSyncStatus_ 2");
    }

    /**
     * Maps every KotTemp row that belongs to the listed invoices to a KotDataAdapter, one per item
     * line, using the handle the caller already opened.
     */
    private static List<KotDataAdapter> getKOTItemList(SQLiteDatabase db, String invoiceUniqueId) {

        // The filter uses MainInvoiceNumber alone, so an invoice's rows are read whatever their
        // isBackup value, including rows getKOTData has just set to uploading.
        String SQL = "SELECT * FROM KotTemp WHERE MainInvoiceNumber " +
                "IN(" + invoiceUniqueId + ")";
        Log.d(TAG, "_getKOTItemList_ " + SQL);

        List<KotDataAdapter> kotItemList = new ArrayList<>();
        Cursor cursor = db.rawQuery(SQL, null);
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so
        // renaming or dropping any column read below makes the whole upload fail rather than send
        // a partial row.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                @SuppressLint("Range") String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));

                @SuppressLint("Range") String kot_no = cursor.getString(cursor.getColumnIndexOrThrow("KotNumber"));

                @SuppressLint("Range") String invoiceNumber = cursor.getString(cursor.getColumnIndexOrThrow("InvoiceNumber"));
                @SuppressLint("Range") String code = cursor.getString(cursor.getColumnIndexOrThrow("itemcode"));
                // qty and taxValue are read as doubles here, while the prices, totals and
                // discounts stay as the stored text and are handed on unparsed.
                @SuppressLint("Range") double qty = cursor.getDouble(cursor.getColumnIndexOrThrow("qty"));
                @SuppressLint("Range") String price = cursor.getString(cursor.getColumnIndexOrThrow("ItemPrice"));
                @SuppressLint("Range") String cost = cursor.getString(cursor.getColumnIndexOrThrow("ItemCost"));

                @SuppressLint("Range") String invoiceTotal = cursor.getString(cursor.getColumnIndexOrThrow("InvoiceTotal"));
                @SuppressLint("Range") String discount = cursor.getString(cursor.getColumnIndexOrThrow("Discount"));
                @SuppressLint("Range") String invoiceDate = cursor.getString(cursor.getColumnIndexOrThrow("InvoiceDate"));
                @SuppressLint("Range") String invoiceTime = cursor.getString(cursor.getColumnIndexOrThrow("InvoiceTime"));

                @SuppressLint("Range") String customerId = cursor.getString(cursor.getColumnIndexOrThrow("CustomerID"));
                @SuppressLint("Range") String supplierId = cursor.getString(cursor.getColumnIndexOrThrow("SupplierID"));

                @SuppressLint("Range") String payMethod = cursor.getString(cursor.getColumnIndexOrThrow("PayMethod"));
                @SuppressLint("Range") String totalDiscount = cursor.getString(cursor.getColumnIndexOrThrow("TotalDiscount"));
                @SuppressLint("Range") double taxValue = cursor.getDouble(cursor.getColumnIndexOrThrow("taxValue"));

                @SuppressLint("Range") String stockId = cursor.getString(cursor.getColumnIndexOrThrow("stockID"));
                @SuppressLint("Range") String mainInvoice = cursor.getString(cursor.getColumnIndexOrThrow("MainInvoiceNumber"));
                // TypeNumber, item_status, is_kot and the flag columns below are read as ints,
                // while the text columns keep whatever string SQLite returns.
                @SuppressLint("Range") int typeNumber = cursor.getInt(cursor.getColumnIndexOrThrow("TypeNumber"));
                @SuppressLint("Range") String valueType = cursor.getString(cursor.getColumnIndexOrThrow("ValueType"));
                @SuppressLint("Range") String chargeTotalTax = cursor.getString(cursor.getColumnIndexOrThrow("ChargeTotalTax"));
                @SuppressLint("Range") String chargeTotalCharges = cursor.getString(cursor.getColumnIndexOrThrow("ChargeTotalCharge"));
                @SuppressLint("Range") String finalTotalDiscount = cursor.getString(cursor.getColumnIndexOrThrow("FinalTotalDiscount"));
                @SuppressLint("Range") String reference = cursor.getString(cursor.getColumnIndexOrThrow("Reference"));

                @SuppressLint("Range") String cashierName = cursor.getString(cursor.getColumnIndexOrThrow("cashierName"));
                @SuppressLint("Range") String stControlMode = cursor.getString(cursor.getColumnIndexOrThrow("stControlMode"));
                @SuppressLint("Range") String tax_mode = cursor.getString(cursor.getColumnIndexOrThrow("tax_mode"));
                @SuppressLint("Range") String restaurant_table = cursor.getString(cursor.getColumnIndexOrThrow("table_code"));

                @SuppressLint("Range") String order_type = cursor.getString(cursor.getColumnIndexOrThrow("order_type"));
                @SuppressLint("Range") String order_comment = cursor.getString(cursor.getColumnIndexOrThrow("comment"));
                @SuppressLint("Range") int item_status = cursor.getInt(cursor.getColumnIndexOrThrow("item_status"));

                @SuppressLint("Range") int is_kot = cursor.getInt(cursor.getColumnIndexOrThrow("is_kot"));
                @SuppressLint("Range") String emp_id = cursor.getString(cursor.getColumnIndexOrThrow("emp_id"));
                @SuppressLint("Range") String note = cursor.getString(cursor.getColumnIndexOrThrow("kot_note"));

                @SuppressLint("Range") String item_addons = cursor.getString(cursor.getColumnIndexOrThrow("item_addons"));
                @SuppressLint("Range") String item_remark = cursor.getString(cursor.getColumnIndexOrThrow("item_remark"));
                @SuppressLint("Range") int is_combo = cursor.getInt(cursor.getColumnIndexOrThrow("is_combo"));
                @SuppressLint("Range") int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));

                @SuppressLint("Range") String start_time = cursor.getString(cursor.getColumnIndexOrThrow("start_time"));
                @SuppressLint("Range") String end_time = cursor.getString(cursor.getColumnIndexOrThrow("end_time"));
                @SuppressLint("Range") String bill_type = cursor.getString(cursor.getColumnIndexOrThrow("bill_type"));

                @SuppressLint("Range") String licence = cursor.getString(cursor.getColumnIndexOrThrow("license_key"));
                @SuppressLint("Range") String unique_id = cursor.getString(cursor.getColumnIndexOrThrow("unique_id"));
                @SuppressLint("Range") int isCompleteInvoice = cursor.getInt(cursor.getColumnIndexOrThrow("is_complete_invoice"));
                @SuppressLint("Range") int hold_invoice_delete_flag = cursor.getInt(cursor.getColumnIndexOrThrow("hold_invoice_delete_flag"));

                @SuppressLint("Range") int isNewHoldReceipt = cursor.getInt(cursor.getColumnIndexOrThrow("is_new_hold_receipt"));
                @SuppressLint("Range") String mergePOSKey = cursor.getString(cursor.getColumnIndexOrThrow("merge_pos_key"));
                @SuppressLint("Range") String mergeInvoiceNo = cursor.getString(cursor.getColumnIndexOrThrow("merge_invoice_number"));
                @SuppressLint("Range") String receiptName = cursor.getString(cursor.getColumnIndexOrThrow("receipt_name"));
                @SuppressLint("Range") String originalReceiptNo = cursor.getString(cursor.getColumnIndexOrThrow("original_receipt_number"));
                @SuppressLint("Range") String splitPOSKey = cursor.getString(cursor.getColumnIndexOrThrow("split_pos_key"));
                @SuppressLint("Range") String splitInvoiceNo = cursor.getString(cursor.getColumnIndexOrThrow("split_invoice_number"));

                @SuppressLint("Range") String locationId = cursor.getString(cursor.getColumnIndexOrThrow("location_id"));
                @SuppressLint("Range") String originalLineNo = cursor.getString(cursor.getColumnIndexOrThrow("originalLineNo"));
                @SuppressLint("Range") String lastEditPOSKey = cursor.getString(cursor.getColumnIndexOrThrow("last_edit_pos_key"));
                @SuppressLint("Range") int isEditBill = cursor.getInt(cursor.getColumnIndexOrThrow("is_edit_bill"));
                @SuppressLint("Range") String date_time = cursor.getString(cursor.getColumnIndexOrThrow("date_time"));

                @SuppressLint("Range") int isRestructuring = cursor.getInt(cursor.getColumnIndexOrThrow("is_restructuring"));
                @SuppressLint("Range") int versionCode = cursor.getInt(cursor.getColumnIndexOrThrow("version_code"));
                @SuppressLint("Range") String isChannelWiseOrder = cursor.getString(cursor.getColumnIndexOrThrow("is_channelwise_order"));
                @SuppressLint("Range") String orderChannel = cursor.getString(cursor.getColumnIndexOrThrow("order_channel"));
                @SuppressLint("Range") String systemUniqueID = cursor.getString(cursor.getColumnIndexOrThrow("system_unique_id"));
                @SuppressLint("Range") String orderReferenceNumber = cursor.getString(cursor.getColumnIndexOrThrow("order_reference_number"));
                @SuppressLint("Range") String orderReferenceID = cursor.getString(cursor.getColumnIndexOrThrow("order_reference_id"));

                @SuppressLint("Range") double subTotal = cursor.getDouble(cursor.getColumnIndexOrThrow("subtotal"));

                // The constructor takes its arguments by position. Many of them are Strings, so
                // swapping two of them still compiles but silently moves values between fields;
                // keep this order in line with the constructor's parameter list.
                KotDataAdapter kotAdapter = new KotDataAdapter(id, kot_no, invoiceNumber,
                        code, qty,
                        price, cost, invoiceTotal, discount,
                        invoiceDate, invoiceTime,
                        customerId, payMethod, totalDiscount, mainInvoice, taxValue,
                        supplierId, stockId, typeNumber, valueType, chargeTotalTax,
                        chargeTotalCharges, finalTotalDiscount, reference,
                        cashierName, stControlMode, tax_mode, restaurant_table,
                        order_type, order_comment, item_status, is_kot, emp_id, note);
                // The columns that the constructor does not take are applied afterwards through
                // setters and public fields. The order of these assignments does not matter.
                kotAdapter.setAddons(item_addons);
                kotAdapter.setItem_remark(item_remark);
                kotAdapter.setIs_combo(is_combo);
                kotAdapter.setStatus(status);

                kotAdapter.setStart_time(start_time);
                kotAdapter.setEnd_time(end_time);
                kotAdapter.setBill_type(bill_type);
                // licenseKey and locationID are public fields on the adapter and are assigned
                // directly rather than through setters.
                kotAdapter.licenseKey = licence;

                kotAdapter.setUnique_id(unique_id);
                kotAdapter.setIsCompleteInvoice(isCompleteInvoice);
                kotAdapter.setHoldInvoiceDeleteFlag(hold_invoice_delete_flag);
                kotAdapter.setIsNewHoldReceipt(isNewHoldReceipt);

                kotAdapter.setMergePosKey(mergePOSKey);
                kotAdapter.setMergeInvoiceNumber(mergeInvoiceNo);
                kotAdapter.setReceiptName(receiptName);
                kotAdapter.setOriginalReceiptNumber(originalReceiptNo);

                kotAdapter.setSplitPOSKey(splitPOSKey);
                kotAdapter.setSplitInvoiceNumber(splitInvoiceNo);
                kotAdapter.setOriginalLineNo(originalLineNo);
                kotAdapter.locationID = locationId;
                kotAdapter.setLastEditPOSKey(lastEditPOSKey);
                kotAdapter.setIsEditBill(isEditBill);
                // The row's date_time column goes into the adapter's invoice date-time, separate
                // from the InvoiceDate and InvoiceTime columns passed to the constructor.
                kotAdapter.setINVOICE_DATETIME(date_time);

                kotAdapter.setIsRestructuring(isRestructuring);
                kotAdapter.setVersionCode(versionCode);
                kotAdapter.setIsChannelWiseOrder(isChannelWiseOrder);
                kotAdapter.setOrderChannel(orderChannel);
                kotAdapter.setSystemUniqueID(systemUniqueID);
                kotAdapter.setChannelOrderReferenceNumber(orderReferenceNumber);
                kotAdapter.setChannelOrderReferenceID(orderReferenceID);
                // subtotal is read as a double here, while InvoiceTotal and the other totals above
                // stay as text.
                kotAdapter.setSubTotal(subTotal);

                kotItemList.add(kotAdapter);
            } while (cursor.moveToNext());
        }

        // The cursor is closed here, but the database stays open because the caller owns it.
        cursor.close();
        return kotItemList;
    }

    /**
     * Reads the InvoiceDiscount rows for the listed invoices and maps each to an InvoiceDiscount
     * model. The table's invoiceNumber column is matched against the main invoice numbers that the
     * caller collected.
     */
    private static List<InvoiceDiscount> getInvoiceDiscountListSimple(SQLiteDatabase db, String invoiceUniqueId) {

        List<InvoiceDiscount> invoiceDiscounts = new ArrayList<>();

        // The IN list comes from the caller already quoted and joined. This method adds only the
        // IN(...) wrapper around it.
        final String SQL = "SELECT  * FROM InvoiceDiscount WHERE invoiceNumber " +
                "IN(" + invoiceUniqueId + ")";
        Log.d(TAG, "_getInvoiceDiscountListSimple_ " + SQL);

        Cursor cursor = db.rawQuery(SQL, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                @SuppressLint("Range") int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                String invoiceNumber = cursor.getString(cursor.getColumnIndexOrThrow("invoiceNumber"));
                String discountType = cursor.getString(cursor.getColumnIndexOrThrow("discount_type"));
                String discountValue = cursor.getString(cursor.getColumnIndexOrThrow("discount_value"));
                String discountRef = cursor.getString(cursor.getColumnIndexOrThrow("discount_ref"));
                String discountPlanId = cursor.getString(cursor.getColumnIndexOrThrow("plan_id"));
                String discountPlanName = cursor.getString(cursor.getColumnIndexOrThrow("plan_name"));

                // apply_to_invoice and customer_on are read as ints and passed to the constructor
                // unchanged.
                int applyToInvoice = cursor.getInt(cursor.getColumnIndexOrThrow("apply_to_invoice"));
                int customerOn = cursor.getInt(cursor.getColumnIndexOrThrow("customer_on"));

                String locationId = cursor.getString(cursor.getColumnIndexOrThrow("location_id"));
                String originalLineNo = cursor.getString(cursor.getColumnIndexOrThrow("originalLineNo"));

                int billType = cursor.getInt(cursor.getColumnIndexOrThrow("bill_type"));
                String licenseKey = cursor.getString(cursor.getColumnIndexOrThrow("license_key"));

                int isRestructuring = cursor.getInt(cursor.getColumnIndexOrThrow("is_restructuring"));
                int versionCode = cursor.getInt(cursor.getColumnIndexOrThrow("version_code"));
                String invoiceDateTime = cursor.getString(cursor.getColumnIndexOrThrow("invoice_date_time"));
                int invoiceDeleteFlag = cursor.getInt(cursor.getColumnIndexOrThrow("invoice_delete_flag"));

                // The constructor takes originalLineNo third, which is not the order the columns
                // are read in above, so compare the positions with the constructor when editing
                // this call.
                InvoiceDiscount invoiceDiscount = new InvoiceDiscount(id, invoiceNumber, originalLineNo, discountType, discountValue,
                        discountRef, discountPlanId, discountPlanName, applyToInvoice, customerOn);
                invoiceDiscount.locationID = locationId;

                invoiceDiscount.billType = billType;
                invoiceDiscount.originalLicenseKey = licenseKey;
                // discount_record_type is read inline because it is used only once, in this setter
                // call.
                invoiceDiscount.setDiscountRecordType(cursor.getInt(cursor.getColumnIndexOrThrow("discount_record_type")));

                // The same restructuring, version, date-time and delete-flag columns appear in the
                // tax helper too, so both kinds of record carry the same bookkeeping.
                invoiceDiscount.setIsRestructuring(isRestructuring);
                invoiceDiscount.setVersionCode(versionCode);
                invoiceDiscount.setInvoiceDateTime(invoiceDateTime);
                invoiceDiscount.setInvoiceDeleteFlag(invoiceDeleteFlag);

                invoiceDiscounts.add(invoiceDiscount);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return invoiceDiscounts;
    }

    /**
     * Reads the InvoiceItemAddons rows whose MainInvoiceNumber is in the list and turns each into
     * an Addons model for the upload.
     */
    private static List<Addons> getInvoiceAddons(SQLiteDatabase db, String invoiceUniqueId) {
        List<Addons> addonsList = new ArrayList<>();

        final String SQL = "SELECT * FROM InvoiceItemAddons WHERE MainInvoiceNumber " +
                "IN(" + invoiceUniqueId + ")";
        Log.d(TAG, "_getInvoiceAddons_ " + SQL);
        Cursor cursor = db.rawQuery(SQL, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                @SuppressLint("Range") int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                @SuppressLint("Range") String code = cursor.getString(cursor.getColumnIndexOrThrow("code"));
                String invoiceNumber = cursor.getString(cursor.getColumnIndexOrThrow("MainInvoiceNumber"));
                // price and qty are boxed Doubles because that is what the Addons constructor
                // receives. getDouble returns 0.0 for a NULL column, so the boxed value itself is
                // never null.
                @SuppressLint("Range") Double price = cursor.getDouble(cursor.getColumnIndexOrThrow("price"));
                String originalLineNo = cursor.getString(cursor.getColumnIndexOrThrow("originalLineNo"));
                @SuppressLint("Range") Double qty = cursor.getDouble(cursor.getColumnIndexOrThrow("qty"));
                String cost = cursor.getString(cursor.getColumnIndexOrThrow("cost"));
                String dateTime = cursor.getString(cursor.getColumnIndexOrThrow("date_time"));
                String created_user = cursor.getString(cursor.getColumnIndexOrThrow("create_user"));
                int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));

                String licenseKey = cursor.getString(cursor.getColumnIndexOrThrow("license_key"));
                String uniqueId = cursor.getString(cursor.getColumnIndexOrThrow("unique_id"));

                int isRestructuring = cursor.getInt(cursor.getColumnIndexOrThrow("is_restructuring"));
                int versionCode = cursor.getInt(cursor.getColumnIndexOrThrow("version_code"));
                // item_qty is kept apart from qty and set after construction; the constructor gets
                // only qty.
                double itemQty = cursor.getDouble(cursor.getColumnIndexOrThrow("item_qty"));

                // Positional constructor: cost is passed as text while price and qty are Doubles,
                // and invoiceNumber comes before originalLineNo.
                Addons addons = new Addons(id, code, price, cost, invoiceNumber, originalLineNo,
                        dateTime, status, created_user, qty);
                // unique_id is stored as the centralized unique id and license_key as the terminal
                // id, so the row's source can be traced after upload.
                addons.setCentralized_unique_id(uniqueId);
                addons.setTerminal_id(licenseKey);
                addons.locationID = cursor.getString(cursor.getColumnIndexOrThrow("location_id"));
                addons.billType = cursor.getInt(cursor.getColumnIndexOrThrow("bill_type"));

                addons.setIsRestructuring(isRestructuring);
                addons.setVersionCode(versionCode);
                addons.setItemQty(itemQty);

                addonsList.add(addons);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return addonsList;
    }

    /**
     * Reads the InvoiceTax rows for the listed invoices, matched on invoice_number, and maps each
     * to a GetTaxData with its line, charge and ordering attributes.
     */
    private static List<GetTaxData> getInvoiceTaxes(SQLiteDatabase db, String invoiceUniqueId) {

        List<GetTaxData> taxDataList = new ArrayList<>();

        final String SQL = "SELECT * FROM InvoiceTax WHERE invoice_number " +
                "IN(" + invoiceUniqueId + ")";
        Log.d(TAG, "_getInvoiceTaxes_ " + SQL);
        Cursor cursor = db.rawQuery(SQL, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                @SuppressLint("Range") int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                @SuppressLint("Range") String code = cursor.getString(cursor.getColumnIndexOrThrow("tax_code"));
                @SuppressLint("Range") String itemCode = cursor.getString(cursor.getColumnIndexOrThrow("product_code"));
                @SuppressLint("Range") String invoiceNumber = cursor.getString(cursor.getColumnIndexOrThrow("invoice_number"));
                @SuppressLint("Range") String taxPecentage = cursor.getString(cursor.getColumnIndexOrThrow("tax_percentage"));
                @SuppressLint("Range") int taxMode = cursor.getInt(cursor.getColumnIndexOrThrow("tax_mode"));
                // is_vat and tax_mode are read as ints for the constructor; tax_percentage stays
                // text.
                @SuppressLint("Range") int isVAT = cursor.getInt(cursor.getColumnIndexOrThrow("is_vat"));

                String originalLineNo = cursor.getString(cursor.getColumnIndexOrThrow("originalLineNo"));
                String invoiceDate = cursor.getString(cursor.getColumnIndexOrThrow("InvoiceDate"));
                double itemTotalTax = cursor.getDouble(cursor.getColumnIndexOrThrow("itemTaxTotal"));
                String licenseKey = cursor.getString(cursor.getColumnIndexOrThrow("license_key"));

                // The constructor covers the core tax fields in this order: id, tax code, product
                // code, percentage, mode, invoice number, VAT flag. Everything else is set
                // afterwards.
                GetTaxData taxData = new GetTaxData(id, code, itemCode, taxPecentage, taxMode, invoiceNumber, isVAT);
                taxData.itemTotalTax = itemTotalTax;
                taxData.setInvoiceDate(invoiceDate);

                taxData.locationID = cursor.getString(cursor.getColumnIndexOrThrow("location_id"));
                taxData.billType = cursor.getInt(cursor.getColumnIndexOrThrow("bill_type"));
                taxData.setOriginalLineNo(originalLineNo);
                taxData.setOriginalLicenseKey(licenseKey);
                taxData.setIsRestructuring(cursor.getInt(cursor.getColumnIndexOrThrow("is_restructuring")));
                taxData.setVersionCode(cursor.getInt(cursor.getColumnIndexOrThrow("version_code")));
                taxData.setInvoiceDateTime(cursor.getString(cursor.getColumnIndexOrThrow("invoice_date_time")));
                taxData.setInvoiceDeleteFlag(cursor.getInt(cursor.getColumnIndexOrThrow("invoice_delete_flag")));
                taxData.setTaxName(cursor.getString(cursor.getColumnIndexOrThrow("tax_name")));
                taxData.setTaxValueType(cursor.getString(cursor.getColumnIndexOrThrow("tax_value_type")));

                // tax_after_add_other_tax is copied into applyTaxAfterOtherTaxes, and is_charge
                // decides through setIsChargeORTax whether the row counts as a charge or a tax.
                taxData.applyTaxAfterOtherTaxes = cursor.getInt(cursor.getColumnIndexOrThrow("tax_after_add_other_tax"));
                taxData.setIsChargeORTax(cursor.getInt(cursor.getColumnIndexOrThrow("is_charge")));

                taxDataList.add(taxData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return taxDataList;
    }

    /**
     * Reads the SelectedComboItem rows for the listed invoices, matched on inv_no, and turns each
     * into a GetSoldStockData with its quantities scaled back down.
     */
    private static List<GetSoldStockData> getComboSales(SQLiteDatabase db, String invoiceUniqueId) {

        List<GetSoldStockData> comboSaleDataList = new ArrayList<>();
        // Unlike the other helpers, this one does not log its SQL.
        final String GET_COMBO_SQL = "SELECT * FROM SelectedComboItem WHERE inv_no " +
                "IN(" + invoiceUniqueId + ")";

        Cursor cursor = db.rawQuery(GET_COMBO_SQL, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                @SuppressLint("Range") int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                @SuppressLint("Range") double itemQty = cursor.getDouble(cursor.getColumnIndexOrThrow("item_qty"));
                @SuppressLint("Range") String stockId = cursor.getString(cursor.getColumnIndexOrThrow("stock_id"));
                @SuppressLint("Range") String originalLineNo = cursor.getString(cursor.getColumnIndexOrThrow("originalLineNo"));
                @SuppressLint("Range") String productCode = cursor.getString(cursor.getColumnIndexOrThrow("product_code"));
                @SuppressLint("Range") String invoiceNumber = cursor.getString(cursor.getColumnIndexOrThrow("inv_no"));
                @SuppressLint("Range") double crnQty = cursor.getDouble(cursor.getColumnIndexOrThrow("crn_qty"));

                // The default "0.00" is used whenever seperate_item_qty is not numeric, such as
                // NULL or empty, so the field is always a string.
                String separate_item_qty = "0.00";
                @SuppressLint("Range") String _separate_item_qty = cursor.getString(cursor.getColumnIndexOrThrow("seperate_item_qty"));
                // A numeric value is divided by 1000. For example, a stored "2500" becomes 2.5 and
                // is kept as the string "2.5", which is formatted differently from the default
                // "0.00".
                if (Utility.isNumeric(_separate_item_qty)) {
                    separate_item_qty = String.valueOf(Double.parseDouble(_separate_item_qty) / 1000);
                }

                // quantities are stored multiplied by 1000
                GetSoldStockData data = new GetSoldStockData(id, stockId, itemQty / 1000, productCode, crnQty / 1000,
                        originalLineNo, invoiceNumber, 0);
                // The remaining combo columns are copied into public fields after construction.
                // license_key becomes terminal_id and unique_id becomes centralized_unique_id, the
                // same mapping the addons helper uses.
                data.comboCode = cursor.getString(cursor.getColumnIndexOrThrow("combo_code"));
                data.poolId = cursor.getString(cursor.getColumnIndexOrThrow("pool_id"));
                data.item_addons = cursor.getString(cursor.getColumnIndexOrThrow("item_addons"));
                data.dateTime = cursor.getString(cursor.getColumnIndexOrThrow("date_time"));
                data.terminal_id = cursor.getString(cursor.getColumnIndexOrThrow("license_key"));
                data.centralized_unique_id = cursor.getString(cursor.getColumnIndexOrThrow("unique_id"));
                data.seperate_item_qty = separate_item_qty;
                // is_composite and is_production are read as ints and copied without change.
                data.isComposite = cursor.getInt(cursor.getColumnIndexOrThrow("is_composite"));
                data.isProduction = cursor.getInt(cursor.getColumnIndexOrThrow("is_production"));

                data.locationID = cursor.getString(cursor.getColumnIndexOrThrow("location_id"));
                data.billType = cursor.getInt(cursor.getColumnIndexOrThrow("bill_type"));
                data.setIsRestructuring(cursor.getInt(cursor.getColumnIndexOrThrow("is_restructuring")));
                data.setVersionCode(cursor.getInt(cursor.getColumnIndexOrThrow("version_code")));

                comboSaleDataList.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return comboSaleDataList;
    }

    /**
     * Reads the SelectedReservation rows for the listed invoices and maps each to an
     * OrderDestination, the table or place the order is attached to.
     */
    private static List<OrderDestination> getSelectedReservationList(SQLiteDatabase db, String invoiceUniqueId) {

        List<OrderDestination> orderDestinationList = new ArrayList<>();

        final String GET_RESERVATION_LIST = "SELECT * FROM SelectedReservation WHERE inv_no " +
                "IN(" + invoiceUniqueId + ")";
        // The log label says getSelectedTableList, so search the log for that text, not the method
        // name.
        Log.d(TAG, "_getSelectedTableList_ " + GET_RESERVATION_LIST);
        Cursor cursor = db.rawQuery(GET_RESERVATION_LIST, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {

                OrderDestination orderDestination = new OrderDestination();
                orderDestination.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                // The reservation's table_id is stored in the model's code field.
                orderDestination.code = cursor.getString(cursor.getColumnIndexOrThrow("table_id"));
                orderDestination.invNo = cursor.getString(cursor.getColumnIndexOrThrow("inv_no"));
                // bill_type is read as a string here, while the discount, addon, tax and combo
                // helpers read it as an int.
                orderDestination.billType = cursor.getString(cursor.getColumnIndexOrThrow("bill_type"));
                orderDestination.start_time = cursor.getString(cursor.getColumnIndexOrThrow("start_time"));
                orderDestination.end_time = cursor.getString(cursor.getColumnIndexOrThrow("end_time"));
                orderDestination.locationID = cursor.getString(cursor.getColumnIndexOrThrow("location_id"));
                orderDestination.originalLicenseKey = cursor.getString(cursor.getColumnIndexOrThrow("license_key"));
                orderDestination.floorID = cursor.getString(cursor.getColumnIndexOrThrow("floor_id"));

                orderDestinationList.add(orderDestination);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return orderDestinationList;
    }

    /**
     * @param db               SQLiteDatabase
     * @param invoiceUniqueIds comma separated, quoted temp invoice numbers
     */
    public static List<DeleteData> getTempDataDeleteList(SQLiteDatabase db, String invoiceUniqueIds) {

        // Public so that other callers can reuse it with their own open handle. Like the other
        // helpers, it never opens or closes the database.
        List<DeleteData> deleteDataList = new ArrayList<>();

        // Rows are matched on temp_invoice_number, so invoiceUniqueIds must list the same quoted
        // temporary invoice numbers that the KotTemp and customerOrder queries produce.
        final String GET_DELETE_DATA_LIST = "SELECT * FROM TempDeleteData" +
                " WHERE temp_invoice_number IN(" + invoiceUniqueIds + ")";
        Log.d(TAG, "_getTempDataDeleteList_ " + GET_DELETE_DATA_LIST);
        Cursor cursor = db.rawQuery(GET_DELETE_DATA_LIST, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {

                DeleteData deleteData = new DeleteData();
                // Each record names a table, a column and a value; these are copied into table,
                // column and value1 together with the record's date, location, invoice type and
                // temp invoice number.
                deleteData.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));

                deleteData.table = cursor.getString(cursor.getColumnIndexOrThrow("table_name"));

                deleteData.column = cursor.getString(cursor.getColumnIndexOrThrow("table_column"));
                deleteData.value1 = cursor.getString(cursor.getColumnIndexOrThrow("data_value"));
                deleteData.create_date = cursor.getString(cursor.getColumnIndexOrThrow("create_date"));
                deleteData.locationID = cursor.getString(cursor.getColumnIndexOrThrow("location_id"));
                deleteData.invoiceType = cursor.getString(cursor.getColumnIndexOrThrow("invoiceType"));
                deleteData.tempInvoiceNumber = cursor.getString(cursor.getColumnIndexOrThrow("temp_invoice_number"));

                deleteDataList.add(deleteData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return deleteDataList;
    }

    /**
     * Maps every customerOrder row for the listed invoices to an OrderAdapter, one per order line,
     * on the caller's open handle.
     */
    private static List<OrderAdapter> getCustomerOrdersForUpload(SQLiteDatabase db, String invoiceUniqueId) {

        List<OrderAdapter> customerOrders = new ArrayList<>();

        // The rows are matched on MainInvoiceNumber without an isBackup filter; the isBackup = 0
        // selection is done once, in getCOData.
        String SQL = "SELECT * FROM customerOrder WHERE MainInvoiceNumber" +
                " IN(" + invoiceUniqueId + ")";
        Log.d(TAG, "_getCustomerOrdersForUpload_ " + SQL);

        Cursor cr = db.rawQuery(SQL, null);

        if (cr.getCount() > 0) {
            cr.moveToFirst();
            do {
                @SuppressLint("Range") int orderId = cr.getInt(cr.getColumnIndexOrThrow("id"));
                @SuppressLint("Range") String orderNumber = cr.getString(cr.getColumnIndexOrThrow("orderNumber"));

                @SuppressLint("Range") String invNo = cr.getString(cr.getColumnIndexOrThrow("InvoiceNumber"));
                @SuppressLint("Range") String itemCode = cr.getString(cr.getColumnIndexOrThrow("itemcode"));
                // The columns are read with the types OrderAdapter expects. taxValue stays text
                // and stControlMode is an int here, while getKOTItemList reads taxValue as a
                // double and stControlMode as text.
                @SuppressLint("Range") Double qty = cr.getDouble(cr.getColumnIndexOrThrow("qty"));
                @SuppressLint("Range") String itemPrice = cr.getString(cr.getColumnIndexOrThrow("ItemPrice"));
                @SuppressLint("Range") String itemCost = cr.getString(cr.getColumnIndexOrThrow("ItemCost"));
                @SuppressLint("Range") String tot = cr.getString(cr.getColumnIndexOrThrow("InvoiceTotal"));
                @SuppressLint("Range") String discount = cr.getString(cr.getColumnIndexOrThrow("Discount"));
                @SuppressLint("Range") String invoiceDate = cr.getString(cr.getColumnIndexOrThrow("InvoiceDate"));
                @SuppressLint("Range") String invoiceTime = cr.getString(cr.getColumnIndexOrThrow("InvoiceTime"));

                @SuppressLint("Range") String customerId = cr.getString(cr.getColumnIndexOrThrow("CustomerID"));
                @SuppressLint("Range") String supplierId = cr.getString(cr.getColumnIndexOrThrow("SupplierID"));
                @SuppressLint("Range") String payMethod = cr.getString(cr.getColumnIndexOrThrow("PayMethod"));
                @SuppressLint("Range") String totalDiscount = cr.getString(cr.getColumnIndexOrThrow("TotalDiscount"));
                @SuppressLint("Range") String taxvalue = cr.getString(cr.getColumnIndexOrThrow("taxValue"));
                @SuppressLint("Range") String stockId = cr.getString(cr.getColumnIndexOrThrow("stockID"));

                @SuppressLint("Range") String mainInvoiceNumber = cr.getString(cr.getColumnIndexOrThrow("MainInvoiceNumber"));
                @SuppressLint("Range") int typeNumber = cr.getInt(cr.getColumnIndexOrThrow("TypeNumber"));
                @SuppressLint("Range") String valueType = cr.getString(cr.getColumnIndexOrThrow("ValueType"));
                @SuppressLint("Range") String chargeTotalTax = cr.getString(cr.getColumnIndexOrThrow("ChargeTotalTax"));
                @SuppressLint("Range") String chargeTotalCharges = cr.getString(cr.getColumnIndexOrThrow("ChargeTotalCharge"));

                @SuppressLint("Range") String finalTotalDiscount = cr.getString(cr.getColumnIndexOrThrow("FinalTotalDiscount"));
                @SuppressLint("Range") String originalLineNo = cr.getString(cr.getColumnIndexOrThrow("originalLineNo"));
                @SuppressLint("Range") String reference = cr.getString(cr.getColumnIndexOrThrow("Reference"));

                @SuppressLint("Range") String cashierName = cr.getString(cr.getColumnIndexOrThrow("cashierName"));
                @SuppressLint("Range") int stControlMode = cr.getInt(cr.getColumnIndexOrThrow("stControlMode"));
                @SuppressLint("Range") String tax_mode = cr.getString(cr.getColumnIndexOrThrow("tax_mode"));
                @SuppressLint("Range") String table_code = cr.getString(cr.getColumnIndexOrThrow("table_code"));

                @SuppressLint("Range") String order_type = cr.getString(cr.getColumnIndexOrThrow("order_type"));
                @SuppressLint("Range") String comment = cr.getString(cr.getColumnIndexOrThrow("comment"));
                @SuppressLint("Range") int item_status = cr.getInt(cr.getColumnIndexOrThrow("item_status"));

                @SuppressLint("Range") int is_kot = cr.getInt(cr.getColumnIndexOrThrow("is_kot"));
                @SuppressLint("Range") String emp_id = cr.getString(cr.getColumnIndexOrThrow("emp_id"));
                @SuppressLint("Range") String kot_note = cr.getString(cr.getColumnIndexOrThrow("kot_note"));
                @SuppressLint("Range") String kot_no = cr.getString(cr.getColumnIndexOrThrow("kot_no"));
                @SuppressLint("Range") String uniqueId = cr.getString(cr.getColumnIndexOrThrow("unique_id"));

                @SuppressLint("Range") String device_ip = cr.getString(cr.getColumnIndexOrThrow("device_ip"));
                @SuppressLint("Range") String kot_target = cr.getString(cr.getColumnIndexOrThrow("kot_target"));
                @SuppressLint("Range") String addons = cr.getString(cr.getColumnIndexOrThrow("item_addons"));
                @SuppressLint("Range") String createBy = cr.getString(cr.getColumnIndexOrThrow("create_by"));
                @SuppressLint("Range") String item_remark = cr.getString(cr.getColumnIndexOrThrow("item_remark"));
                @SuppressLint("Range") int is_combo = cr.getInt(cr.getColumnIndexOrThrow("is_combo"));

                // due_date_time goes into pickUpDateTime, and hour_list into timeTable.
                @SuppressLint("Range") String pickUpDateTime = cr.getString(cr.getColumnIndexOrThrow("due_date_time"));
                @SuppressLint("Range") String appoimentDuration = cr.getString(cr.getColumnIndexOrThrow("appoiment_duration"));
                @SuppressLint("Range") String endDate = cr.getString(cr.getColumnIndexOrThrow("end_date_time"));
                @SuppressLint("Range") String timeTable = cr.getString(cr.getColumnIndexOrThrow("hour_list"));
                @SuppressLint("Range") String channel = cr.getString(cr.getColumnIndexOrThrow("channel"));

                @SuppressLint("Range") String pickUpDetails = cr.getString(cr.getColumnIndexOrThrow("pickup_details"));
                @SuppressLint("Range") int isFinish = cr.getInt(cr.getColumnIndexOrThrow("isFinish"));
                @SuppressLint("Range") int status = cr.getInt(cr.getColumnIndexOrThrow("status"));

                @SuppressLint("Range") int customerOrderType = cr.getInt(cr.getColumnIndexOrThrow("customer_order_type"));
                @SuppressLint("Range") int customerOrderDeleteFlag = cr.getInt(cr.getColumnIndexOrThrow("customer_order_delete_flag"));
                @SuppressLint("Range") int isNewCustomerOrder = cr.getInt(cr.getColumnIndexOrThrow("is_new_customer_order"));
                @SuppressLint("Range") String licenseKey = cr.getString(cr.getColumnIndexOrThrow("license_key"));

                @SuppressLint("Range") String locationId = cr.getString(cr.getColumnIndexOrThrow("location_id"));
                @SuppressLint("Range") int isCustomerOrderComplete = cr.getInt(cr.getColumnIndexOrThrow("is_customer_order_complete"));
                @SuppressLint("Range") String lastEditPOSKey = cr.getString(cr.getColumnIndexOrThrow("last_edit_pos_key"));
                @SuppressLint("Range") int isEditBill = cr.getInt(cr.getColumnIndexOrThrow("is_edit_bill"));
                @SuppressLint("Range") String dateTime = cr.getString(cr.getColumnIndexOrThrow("date_time"));

                @SuppressLint("Range") int isRestructuring = cr.getInt(cr.getColumnIndexOrThrow("is_restructuring"));
                @SuppressLint("Range") int versionCode = cr.getInt(cr.getColumnIndexOrThrow("version_code"));
                @SuppressLint("Range") double subTotal = cr.getDouble(cr.getColumnIndexOrThrow("subtotal"));

                // This very long positional constructor mixes many String arguments. A misplaced
                // argument still compiles and moves data between fields, so check each position
                // against OrderAdapter when adding a column.
                OrderAdapter cst = new OrderAdapter(orderId, orderNumber, itemCode, table_code, qty, order_type, comment,
                        is_kot, kot_note, cashierName,
                        kot_target, kot_no, uniqueId, device_ip, addons, itemPrice, discount,
                        valueType, totalDiscount,
                        customerId, mainInvoiceNumber, createBy,
                        isFinish, pickUpDetails, item_remark, pickUpDateTime,
                        appoimentDuration, endDate, timeTable, tot, channel,
                        taxvalue, tax_mode, chargeTotalCharges, chargeTotalTax, invNo, is_combo,
                        itemCost, invoiceDate, invoiceTime, supplierId, payMethod, stockId, typeNumber,
                        finalTotalDiscount, stControlMode, emp_id, reference, item_status);
                // Fields not covered by the constructor are applied through setters and the public
                // customerOrderType and locationID fields.
                cst.setStatus(status);
                cst.customerOrderType = customerOrderType;
                cst.setOrderDeleteFlag(customerOrderDeleteFlag);
                cst.setIsNewCustomerOrder(isNewCustomerOrder);
                cst.setLicenseKey(licenseKey);
                cst.setIsCustomerOrderComplete(isCustomerOrderComplete);
                cst.locationID = locationId;
                cst.setOriginalLineNo(originalLineNo);
                cst.setLastEditPOSKey(lastEditPOSKey);
                cst.setIsEditBill(isEditBill);
                cst.setDateTime(dateTime);
                cst.setIsRestructuring(isRestructuring);
                cst.setVersionCode(versionCode);
                // subtotal is read as a double here, as in getKOTItemList.
                cst.setSubTotal(subTotal);

                customerOrders.add(cst);
            } while (cr.moveToNext());
        }
        cr.close();
        return customerOrders;
    }

    /**
     * Returns an EComOrderStatus for every ECommerceOrderStatus row whose isBackup is 0. It opens
     * and closes its own handle and changes no rows.
     */
    public static List<EComOrderStatus> getEComOrderStatusToUpload() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        List<EComOrderStatus> orderStatuses = new ArrayList<>();
        String SQL = "SELECT * FROM ECommerceOrderStatus WHERE isBackup = 0";
        Cursor cursor = db.rawQuery(SQL, null);
        // When no rows match, the method returns an empty list and the cursor is still closed.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {

                EComOrderStatus orderStatus = new EComOrderStatus();
                // id is read as a string here, while most other tables in this class read id as an
                // int.
                @SuppressLint("Range") String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                @SuppressLint("Range") String unique_id = cursor.getString(cursor.getColumnIndexOrThrow("system_unique_id"));
                @SuppressLint("Range") String order_reference_number = cursor.getString(cursor.getColumnIndexOrThrow("order_reference_number"));
                @SuppressLint("Range") String order_channel = cursor.getString(cursor.getColumnIndexOrThrow("order_channel"));
                @SuppressLint("Range") String comment = cursor.getString(cursor.getColumnIndexOrThrow("status_comment"));
                @SuppressLint("Range") String name = cursor.getString(cursor.getColumnIndexOrThrow("status_name"));
                @SuppressLint("Range") String licenseKey = cursor.getString(cursor.getColumnIndexOrThrow("license_key"));
                @SuppressLint("Range") String date_time = cursor.getString(cursor.getColumnIndexOrThrow("date_time"));
                @SuppressLint("Range") int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));

                orderStatus.setId(id);
                orderStatus.setSystemUniqueId(unique_id);
                orderStatus.setOrderReferenceNumber(order_reference_number);
                orderStatus.setChannel(order_channel);
                orderStatus.setComment(comment);
                orderStatus.setName(name);
                orderStatus.setLicenseKey(licenseKey);
                orderStatus.setDateTime(date_time);
                orderStatus.setStatus(status);

                orderStatuses.add(orderStatus);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return orderStatuses;
    }

    /**
     * Selects the StockTransaction rows whose isBackup is in backupValues. The rows are marked as
     * uploading by getStockTransactionList before the list is returned.
     */
    public static List<StockTransaction> getAllStockTransactions(int[] backupValues) {
        // The backup values are turned into a comma-joined IN list by a Utility helper.
        final String SQL = "SELECT * FROM StockTransaction" +
                " WHERE isBackup IN (" + Utility.intArraytoCommaString(backupValues) + ")";
        Log.d(TAG, "_getAllStockTransactions_ " + SQL);
        return getStockTransactionList(SQL);
    }

    /**
     * Runs the given SELECT on a handle it opens itself, maps each row through
     * getStockTransaction, and collects the quoted ids as it goes. It then sets isBackup on
     * exactly those rows to UPLOADING_RECORD and closes the database.
     */
    private static List<StockTransaction> getStockTransactionList(String sql) {

        List<StockTransaction> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // The ids are collected during the same pass that builds the list, so the update below
        // touches only the rows this call returns.
        StringBuilder stockTransactionsIds = new StringBuilder();

        Cursor cursor = db.rawQuery(sql, null);
        Log.d(TAG, "_getStockTransactionList_ " + cursor.getCount());
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            String prefix = "";
            do {
                StockTransaction stockTransaction = getStockTransaction(cursor);
                list.add(stockTransaction);

                stockTransactionsIds.append(prefix);
                // Each id is wrapped in single quotes and joined with commas. For example, ids 7
                // and 9 give '7','9' for the update's IN clause.
                stockTransactionsIds.append("'").append(stockTransaction.getTableId()).append("'");
                prefix = ",";
            } while (cursor.moveToNext());
        }
        cursor.close();

        //set upload status
        ContentValues uploadingStatusCV = new ContentValues();
        uploadingStatusCV.put("isBackup", DataSyncStatus.UPLOADING_RECORD);
        // This update runs after the cursor is closed and before the database is released. SQLite
        // accepts an empty IN list, so when no rows were selected the update matches nothing.
        db.update("StockTransaction", uploadingStatusCV,
                "id IN (" + stockTransactionsIds.toString() + ")", null);
        DatabaseManager.getInstance().closeDatabase();
        return list;
    }

    /**
     * Copies one StockTransaction row from the cursor's current position into a model. The caller
     * must have moved the cursor to a valid row, and this method does not advance it.
     */
    private static StockTransaction getStockTransaction(Cursor cursor) {

        StockTransaction stockTransaction = new StockTransaction();

        @SuppressLint("Range") String stock_transaction_id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
        @SuppressLint("Range") String location_id = cursor.getString(cursor.getColumnIndexOrThrow("location_id"));
        @SuppressLint("Range") String item_code = cursor.getString(cursor.getColumnIndexOrThrow("item_code"));
        // transaction_qty is read as a double so that the division below keeps its fractional
        // part.
        @SuppressLint("Range") double transaction_qty = cursor.getDouble(cursor.getColumnIndexOrThrow("transaction_qty"));
        @SuppressLint("Range") String transaction_type = cursor.getString(cursor.getColumnIndexOrThrow("transaction_type"));
        @SuppressLint("Range") String reference_number = cursor.getString(cursor.getColumnIndexOrThrow("transaction_reference"));
        @SuppressLint("Range") String date_time = cursor.getString(cursor.getColumnIndexOrThrow("transaction_date"));
        @SuppressLint("Range") String user = cursor.getString(cursor.getColumnIndexOrThrow("transaction_user"));
        @SuppressLint("Range") String averageCost = cursor.getString(cursor.getColumnIndexOrThrow("average_cost"));

        stockTransaction.tableId = stock_transaction_id;
        stockTransaction.locationId = location_id;
        stockTransaction.itemCode = item_code;
        // The stored quantity is a thousandfold value. For example, a stored 2500 becomes a
        // quantity of 2.5, the same scaling used for combo item quantities.
        stockTransaction.quantity = transaction_qty / 1000;
        stockTransaction.type = transaction_type;
        stockTransaction.reference = reference_number;
        stockTransaction.date = date_time;
        stockTransaction.user = user;
        // average_cost is passed on as the stored text, without parsing.
        stockTransaction.averageCost = averageCost;
        return stockTransaction;
    }
}
