package com.norvenex.util;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.norvenex.adapter.GetInvoiceDataAdapter;
import com.norvenex.adapter.InvHoldItemAdapter;
import com.norvenex.adapter.KotDataAdapter;
import com.norvenex.adapter.PoolItem;
import com.norvenex.fragments.modelClass.ManageQueue;
import java.util.ArrayList;
import java.util.List;

public class DataBase extends SQLiteOpenHelper {

    /**
     * Reads unbacked HoldInvoice lines into adapters for upload, one adapter per row.
     */
    public ArrayList<InvHoldItemAdapter> getAllHoldInvoiceForUpload() {
        ArrayList<InvHoldItemAdapter> item_list = new ArrayList<>();
        // At most 1000 unbacked rows are read per call, and in no fixed order since there is no
        // ORDER BY. This method never changes isBackup, so the same rows come back on every call
        // until something else marks them backed up. Callers needing every row must loop until an
        // empty list comes back.
        String sql = "SELECT * FROM HoldInvoice WHERE isBackup = 0 Limit 1000";
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        // An empty result skips the loop, so an empty list is returned. It is never null.
        if (cursor.getCount() > 0) {
            // moveToFirst is needed because a new cursor sits before the first row. The do-while
            // is safe only because getCount() > 0 was checked.
            cursor.moveToFirst();
            do {
                // getColumnIndex returns -1 for a column the table lacks, and reading index -1
                // throws. So every name here must match the HoldInvoice schema exactly, case
                // included.
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String invoice_no = cursor.getString(cursor.getColumnIndex("InvoiceNumber"));
                String item_code = cursor.getString(cursor.getColumnIndex("itemcode"));
                // getDouble and getInt turn a NULL column into 0, so a NULL qty or tax value reads
                // as zero rather than null. String columns keep NULL as null.
                Double qty = cursor.getDouble(cursor.getColumnIndex("qty"));
                String item_price = cursor.getString(cursor.getColumnIndex("ItemPrice"));
                String item_cost = cursor.getString(cursor.getColumnIndex("ItemCost"));
                String invoice_total = cursor.getString(cursor.getColumnIndex("InvoiceTotal"));
                String discount = cursor.getString(cursor.getColumnIndex("Discount"));
                String invoice_date = cursor.getString(cursor.getColumnIndex("InvoiceDate"));
                String invoice_time = cursor.getString(cursor.getColumnIndex("InvoiceTime"));
                String customer_id = cursor.getString(cursor.getColumnIndex("CustomerID"));
                String supplier_id = cursor.getString(cursor.getColumnIndex("SupplierID"));
                String pay_method = cursor.getString(cursor.getColumnIndex("PayMethod"));
                String total_discount = cursor.getString(cursor.getColumnIndex("TotalDiscount"));
                Double tax_value = cursor.getDouble(cursor.getColumnIndex("taxValue"));
                String stock_id = cursor.getString(cursor.getColumnIndex("stockID"));
                String main_invoice_no = cursor.getString(cursor.getColumnIndex("MainInvoiceNumber"));
                int type_number = cursor.getInt(cursor.getColumnIndex("TypeNumber"));
                String value_Type = cursor.getString(cursor.getColumnIndex("ValueType"));
                String charge_total_tax = cursor.getString(cursor.getColumnIndex("ChargeTotalTax"));
                String charge_total_charge = cursor.getString(cursor.getColumnIndex("ChargeTotalCharge"));
                String final_total_discount = cursor.getString(cursor.getColumnIndex("FinalTotalDiscount"));
                String original_line_number = cursor.getString(cursor.getColumnIndex("originalLineNo"));
                String refference = cursor.getString(cursor.getColumnIndex("Reference"));
                String cashier_name = cursor.getString(cursor.getColumnIndex("cashierName"));
                String st_control_mode = cursor.getString(cursor.getColumnIndex("stControlMode"));
                String tax_mode = cursor.getString(cursor.getColumnIndex("tax_mode"));
                String table_code = cursor.getString(cursor.getColumnIndex("table_code"));
                String order_type = cursor.getString(cursor.getColumnIndex("order_type"));
                int item_status = cursor.getInt(cursor.getColumnIndex("item_status"));
                String emp_id = cursor.getString(cursor.getColumnIndex("emp_id"));
                String item_addons = cursor.getString(cursor.getColumnIndex("item_addons"));
                String item_remark = cursor.getString(cursor.getColumnIndex("item_remark"));
                int is_combo = cursor.getInt(cursor.getColumnIndex("is_combo"));
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                String start_time = cursor.getString(cursor.getColumnIndex("start_time"));
                String end_time = cursor.getString(cursor.getColumnIndex("end_time"));


                // Arguments are positional, and many neighbours share the type String. Note that
                // pay_method comes before total_discount, and main_invoice_no before tax_value,
                // which differs from the read order above. Swapping two String arguments compiles
                // but silently stores the wrong field.
                InvHoldItemAdapter invHoldItemAdapter = new InvHoldItemAdapter(id, invoice_no, item_code, qty, item_price,
                        item_cost, invoice_total, discount,  invoice_date, invoice_time,  customer_id,  pay_method,
                        total_discount,  main_invoice_no, tax_value,  supplier_id,  stock_id,type_number,  value_Type,
                        charge_total_tax,  charge_total_charge,  final_total_discount,  original_line_number,
                        refference,  cashier_name,  st_control_mode, tax_mode,  table_code,  order_type,
                        item_status,  emp_id);
                invHoldItemAdapter.setAddons(item_addons);
                invHoldItemAdapter.setItem_remark(item_remark);
                invHoldItemAdapter.setIs_combo(is_combo);
                invHoldItemAdapter.setStatus(status);
                invHoldItemAdapter.setStart_time(start_time);
                invHoldItemAdapter.setEnd_time(end_time);

                item_list.add(invHoldItemAdapter);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the database is released. Each call pairs exactly one
        // openDatabase with one closeDatabase.
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return item_list;

    }

    /**
     * Reads unbacked KotTemp lines, including the merge, split and edit fields, one adapter per
     * row.
     */
    public ArrayList<KotDataAdapter> getAllKotListForUpload() {
        ArrayList<KotDataAdapter> item_list = new ArrayList<>();
        // At most 1000 rows per call, with no ORDER BY. Rows stay at isBackup = 0 after this read,
        // so repeated calls return the same batch until the flag is updated elsewhere.
        String sql = "SELECT * FROM KotTemp WHERE isBackup = 0 Limit 1000";
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String kot_number = cursor.getString(cursor.getColumnIndex("KotNumber"));
                String invoice_no = cursor.getString(cursor.getColumnIndex("InvoiceNumber"));
                String item_code = cursor.getString(cursor.getColumnIndex("itemcode"));
                Double qty = cursor.getDouble(cursor.getColumnIndex("qty"));
                String item_price = cursor.getString(cursor.getColumnIndex("ItemPrice"));
                String item_cost = cursor.getString(cursor.getColumnIndex("ItemCost"));
                String invoice_total = cursor.getString(cursor.getColumnIndex("InvoiceTotal"));
                String discount = cursor.getString(cursor.getColumnIndex("Discount"));
                String invoice_date = cursor.getString(cursor.getColumnIndex("InvoiceDate"));
                String invoice_time = cursor.getString(cursor.getColumnIndex("InvoiceTime"));
                String customer_id = cursor.getString(cursor.getColumnIndex("CustomerID"));
                String supplier_id = cursor.getString(cursor.getColumnIndex("SupplierID"));
                String pay_method = cursor.getString(cursor.getColumnIndex("PayMethod"));
                String total_discount = cursor.getString(cursor.getColumnIndex("TotalDiscount"));
                Double tax_value = cursor.getDouble(cursor.getColumnIndex("taxValue"));
                String stock_id = cursor.getString(cursor.getColumnIndex("stockID"));
                String main_invoice_no = cursor.getString(cursor.getColumnIndex("MainInvoiceNumber"));
                int type_number = cursor.getInt(cursor.getColumnIndex("TypeNumber"));
                String value_Type = cursor.getString(cursor.getColumnIndex("ValueType"));
                String charge_total_tax = cursor.getString(cursor.getColumnIndex("ChargeTotalTax"));
                String charge_total_charge = cursor.getString(cursor.getColumnIndex("ChargeTotalCharge"));
                String final_total_discount = cursor.getString(cursor.getColumnIndex("FinalTotalDiscount"));
                String refference = cursor.getString(cursor.getColumnIndex("Reference"));
                String cashier_name = cursor.getString(cursor.getColumnIndex("cashierName"));
                String st_control_mode = cursor.getString(cursor.getColumnIndex("stControlMode"));
                String tax_mode = cursor.getString(cursor.getColumnIndex("tax_mode"));
                String table_code = cursor.getString(cursor.getColumnIndex("table_code"));
                String order_type = cursor.getString(cursor.getColumnIndex("order_type"));
                String comment = cursor.getString(cursor.getColumnIndex("comment"));
                int item_status = cursor.getInt(cursor.getColumnIndex("item_status"));
                int is_kot = cursor.getInt(cursor.getColumnIndex("is_kot"));
                String emp_id = cursor.getString(cursor.getColumnIndex("emp_id"));
                String kot_note = cursor.getString(cursor.getColumnIndex("kot_note"));
                String item_addons = cursor.getString(cursor.getColumnIndex("item_addons"));
                String item_remark = cursor.getString(cursor.getColumnIndex("item_remark"));
                int is_combo = cursor.getInt(cursor.getColumnIndex("is_combo"));
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                String start_time = cursor.getString(cursor.getColumnIndex("start_time"));
                String end_time = cursor.getString(cursor.getColumnIndex("end_time"));
                String bill_type = cursor.getString(cursor.getColumnIndex("bill_type"));
                String license_key = cursor.getString(cursor.getColumnIndex("license_key"));
                String unique_id = cursor.getString(cursor.getColumnIndex("unique_id"));
                int is_complete_invoice = cursor.getInt(cursor.getColumnIndex("is_complete_invoice"));
                int hold_invoice_delete_flag = cursor.getInt(cursor.getColumnIndex("hold_invoice_delete_flag"));
                int isNewHoldReceipt = cursor.getInt(cursor.getColumnIndex("is_new_hold_receipt"));
                String merge_pos_key = cursor.getString(cursor.getColumnIndex("merge_pos_key"));
                String merge_invoice_number = cursor.getString(cursor.getColumnIndex("merge_invoice_number"));
                String receipt_name = cursor.getString(cursor.getColumnIndex("receipt_name"));
                String original_receipt_number = cursor.getString(cursor.getColumnIndex("original_receipt_number"));
                String split_pos_key = cursor.getString(cursor.getColumnIndex("split_pos_key"));
                String split_invoice_number = cursor.getString(cursor.getColumnIndex("split_invoice_number"));
                String location_id = cursor.getString(cursor.getColumnIndex("location_id"));
                String original_line_number = cursor.getString(cursor.getColumnIndex("originalLineNo"));
                String last_edit_pos_key = cursor.getString(cursor.getColumnIndex("last_edit_pos_key"));
                // The is_edit_bill column feeds setIsEditBill, and date_time feeds
                // setINVOICE_DATETIME. The local names differ from the columns.
                int edit_status = cursor.getInt(cursor.getColumnIndex("is_edit_bill"));
                String date_time = cursor.getString(cursor.getColumnIndex("date_time"));
                int isRestructuring = cursor.getInt(cursor.getColumnIndex("is_restructuring"));
                int version_code = cursor.getInt(cursor.getColumnIndex("version_code"));

                // Same positional risk as above: comment follows order_type, and is_kot and emp_id
                // follow item_status. Fields not in this constructor are set through the setters
                // below.
                KotDataAdapter kotDataAdapter = new KotDataAdapter(id, kot_number, invoice_no, item_code, qty, item_price, item_cost, invoice_total, discount,  invoice_date,  invoice_time,  customer_id, pay_method,  total_discount,  main_invoice_no, tax_value,  supplier_id,  stock_id,  type_number,  value_Type,  charge_total_tax,  charge_total_charge, final_total_discount,  refference,  cashier_name,  st_control_mode,  tax_mode,  table_code,  order_type,  comment,  item_status,  is_kot,  emp_id,  kot_note);

                kotDataAdapter.setAddons(item_addons);
                kotDataAdapter.setItem_remark(item_remark);
                kotDataAdapter.setIs_combo(is_combo);
                kotDataAdapter.setStatus(status);
                kotDataAdapter.setStart_time(start_time);
                kotDataAdapter.setEnd_time(end_time);
                kotDataAdapter.setBill_type(bill_type);
                // licenseKey and locationID are assigned as fields directly, while the other
                // values go through setters.
                kotDataAdapter.licenseKey = license_key;
                kotDataAdapter.setUnique_id(unique_id);
                kotDataAdapter.setIsCompleteInvoice(is_complete_invoice);
                kotDataAdapter.setHoldInvoiceDeleteFlag(hold_invoice_delete_flag);
                kotDataAdapter.setIsNewHoldReceipt(isNewHoldReceipt);
                kotDataAdapter.setMergePosKey(merge_pos_key);
                kotDataAdapter.setMergeInvoiceNumber(merge_invoice_number);
                kotDataAdapter.setReceiptName(receipt_name);
                kotDataAdapter.setOriginalReceiptNumber(original_receipt_number);
                kotDataAdapter.setSplitPOSKey(split_pos_key);
                kotDataAdapter.setSplitInvoiceNumber(split_invoice_number);
                kotDataAdapter.setOriginalLineNo(original_line_number);
                kotDataAdapter.locationID = location_id;
                kotDataAdapter.setLastEditPOSKey(last_edit_pos_key);
                kotDataAdapter.setIsEditBill(edit_status);
                kotDataAdapter.setINVOICE_DATETIME(date_time);
                kotDataAdapter.setIsRestructuring(isRestructuring);
                kotDataAdapter.setVersionCode(version_code);

                item_list.add(kotDataAdapter);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return item_list;

    }

    /**
     * Reads unbacked PreBillTemp lines, one adapter per row.
     */
    public ArrayList<GetInvoiceDataAdapter> getAllPreBillForUpload() {
        ArrayList<GetInvoiceDataAdapter> item_list = new ArrayList<>();
        // At most 1000 rows per call, with no ORDER BY. isBackup is not changed here, so the batch
        // repeats until the rows are marked elsewhere.
        String sql = "SELECT * FROM PreBillTemp  WHERE isBackup = 0 Limit 1000";
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String invoice_no = cursor.getString(cursor.getColumnIndex("InvoiceNumber"));
                String item_code = cursor.getString(cursor.getColumnIndex("itemcode"));
                Double qty = cursor.getDouble(cursor.getColumnIndex("qty"));
                String item_price = cursor.getString(cursor.getColumnIndex("ItemPrice"));
                String item_cost = cursor.getString(cursor.getColumnIndex("ItemCost"));
                String invoice_total = cursor.getString(cursor.getColumnIndex("InvoiceTotal"));
                String discount = cursor.getString(cursor.getColumnIndex("Discount"));
                String invoice_date = cursor.getString(cursor.getColumnIndex("InvoiceDate"));
                String invoice_time = cursor.getString(cursor.getColumnIndex("InvoiceTime"));
                String customer_id = cursor.getString(cursor.getColumnIndex("CustomerID"));
                String supplier_id = cursor.getString(cursor.getColumnIndex("SupplierID"));
                String pay_method = cursor.getString(cursor.getColumnIndex("PayMethod"));
                String total_discount = cursor.getString(cursor.getColumnIndex("TotalDiscount"));
                Double tax_value = cursor.getDouble(cursor.getColumnIndex("taxValue"));
                String stock_id = cursor.getString(cursor.getColumnIndex("stockID"));
                String main_invoice_no = cursor.getString(cursor.getColumnIndex("MainInvoiceNumber"));
                int type_number = cursor.getInt(cursor.getColumnIndex("TypeNumber"));
                String value_Type = cursor.getString(cursor.getColumnIndex("ValueType"));
                String charge_total_tax = cursor.getString(cursor.getColumnIndex("ChargeTotalTax"));
                String charge_total_charge = cursor.getString(cursor.getColumnIndex("ChargeTotalCharge"));
                String final_total_discount = cursor.getString(cursor.getColumnIndex("FinalTotalDiscount"));
                String original_line_number = cursor.getString(cursor.getColumnIndex("originalLineNo"));
                String refference = cursor.getString(cursor.getColumnIndex("Reference"));
                String cashier_name = cursor.getString(cursor.getColumnIndex("cashierName"));
                String st_control_mode = cursor.getString(cursor.getColumnIndex("stControlMode"));
                String tax_mode = cursor.getString(cursor.getColumnIndex("tax_mode"));
                String table_code = cursor.getString(cursor.getColumnIndex("table_code"));
                String order_type = cursor.getString(cursor.getColumnIndex("order_type"));
                int is_kot = cursor.getInt(cursor.getColumnIndex("is_kot"));
                String emp_id = cursor.getString(cursor.getColumnIndex("emp_id"));
                String item_addons = cursor.getString(cursor.getColumnIndex("item_addons"));
                String item_remark = cursor.getString(cursor.getColumnIndex("item_remark"));
                int is_combo = cursor.getInt(cursor.getColumnIndex("is_combo"));

                // This constructor takes is_kot where the hold invoice one takes item_status.
                // original_line_number is passed by setter instead of by position.
                GetInvoiceDataAdapter getInvoiceDataAdapter = new GetInvoiceDataAdapter(id, invoice_no, item_code, qty,
                        item_price, item_cost, invoice_total, discount, invoice_date, invoice_time, customer_id, pay_method,
                        total_discount, main_invoice_no, tax_value, supplier_id, stock_id, type_number, value_Type,
                        charge_total_tax, charge_total_charge, final_total_discount, refference, cashier_name,
                        st_control_mode, tax_mode, table_code, order_type, is_kot, emp_id);

                getInvoiceDataAdapter.setAddons(item_addons);
                getInvoiceDataAdapter.setItem_remark(item_remark);
                getInvoiceDataAdapter.setIs_combo(is_combo);
                getInvoiceDataAdapter.setORIGINAL_LINE_NUMBER(original_line_number);

                item_list.add(getInvoiceDataAdapter);
            } while (cursor.moveToNext());
            // Both branches close the cursor and release the database, so every path still pairs
            // one openDatabase with one closeDatabase before returning.
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
        } else {
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
        }
        return item_list;

    }

    /**
     * Returns the id of the newest GRNId row not yet backed up.
     */
    public ArrayList<String> getAllGRNIdForUpload() {
        ArrayList<String> list = new ArrayList<>();
        // Only the newest unbacked GRNId row is returned, because of ORDER BY id DESC LIMIT 1. The
        // list therefore holds zero or one id, even though the loop below is written for many
        // rows.
        String sql = "SELECT * FROM GRNId  WHERE isBackup = 0 ORDER BY id DESC LIMIT 1";
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                list.add(id);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    /**
     * Reads unbacked QueueList rows into ManageQueue objects.
     */
    public List<ManageQueue> getAllQueueListForUpload() {
        List<ManageQueue> list = new ArrayList<>();
        // At most 1000 unbacked queue rows per call, with no ORDER BY. The flag is not cleared
        // here.
        String sql = "SELECT * FROM QueueList WHERE isBackup = 0 Limit 1000";
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // id and orderId are read as int here, whereas the invoice tables read id as a
                // String.
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                int orderId = cursor.getInt(cursor.getColumnIndex("orderId"));
                String kotNo = cursor.getString(cursor.getColumnIndex("kotNo"));
                String target_id = cursor.getString(cursor.getColumnIndex("targetId"));
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                String date_time = cursor.getString(cursor.getColumnIndex("date_time"));
                ManageQueue manageQueue = new ManageQueue(id,orderId,kotNo,target_id,date_time,status);
                // location_id and bill_type are assigned after construction because the
                // constructor does not take them. bill_type is read as an int here, but as a
                // String in the KotTemp read.
                manageQueue.locationID = cursor.getString(cursor.getColumnIndex("location_id")) ;
                manageQueue.billType = cursor.getInt(cursor.getColumnIndex("bill_type")) ;

                list.add(manageQueue);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    /**
     * Reads unbacked QueueManagement rows into ManageQueue objects.
     */
    public List<ManageQueue> getAllQueueManagementForUpload() {
        List<ManageQueue> list = new ArrayList<>();
        // At most 1000 unbacked queue management rows per call, with no ORDER BY. The flag is not
        // cleared here.
        String sql = "SELECT * FROM QueueManagement WHERE isBackup = 0 Limit 1000";
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                // The seqNo column is stored as seqId. This eight-argument constructor is the
                // queue management form of ManageQueue, distinct from the six-argument queue list
                // form.
                int seqId = cursor.getInt(cursor.getColumnIndex("seqNo"));
                int orderId = cursor.getInt(cursor.getColumnIndex("orderId"));
                String invoiceNo = cursor.getString(cursor.getColumnIndex("invoiceNo"));
                int queueId = cursor.getInt(cursor.getColumnIndex("queueId"));
                String date = cursor.getString(cursor.getColumnIndex("date"));
                String type = cursor.getString(cursor.getColumnIndex("type"));
                int status = cursor.getInt(cursor.getColumnIndex("status"));


                // Argument order must follow the constructor: id, seqId, orderId, invoiceNo,
                // queueId, date, type, status.
                ManageQueue manageQueue = new ManageQueue(id,seqId,orderId,invoiceNo,queueId,date,type,status);
                manageQueue.locationID = cursor.getString(cursor.getColumnIndex("location_id")) ;
                manageQueue.billType = cursor.getInt(cursor.getColumnIndex("bill_type")) ;

                list.add(manageQueue);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    public ArrayList<PoolItem> getALLAdvanceComboItemForUpload() {
        ArrayList<PoolItem> itemList = new ArrayList<>();
        return itemList;
    }


}
