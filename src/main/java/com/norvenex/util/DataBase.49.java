package com.norvenex.util;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.norvenex.adapter.InvoiceId;
import com.norvenex.adapter.OrderAdapter;
import com.norvenex.adapter.StockTransferItem;
import com.norvenex.models.OrderDestination;
import java.util.ArrayList;

/**
 * Each upload reader opens the shared database through DatabaseManager and closes it once before
 * returning. Every openDatabase call here is matched by exactly one closeDatabase call, and new
 * readers should keep that pairing.
 */
public class DataBase extends SQLiteOpenHelper {

    /**
     * Reads TempCustomerOrder rows with isBackup = 0 and returns them as OrderAdapter objects.
     * There is no ORDER BY, so which rows fall inside the 1000-row cap is left to SQLite. An empty
     * table gives an empty list, never null.
     */
    public ArrayList<OrderAdapter> getAllTempCustomerOrderForUpload() {
        ArrayList<OrderAdapter> orderList = new ArrayList<OrderAdapter>();
        // The 1000-row limit caps one call. When more rows are pending, the remainder is returned
        // only by a later call, and only once the rows returned here no longer match isBackup = 0.
        String tempCustomerOrderQuery = "SELECT * FROM TempCustomerOrder WHERE isBackup = 0 " + "Limit 1000";
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor cursor = db.rawQuery(tempCustomerOrderQuery, null);
        // This guard is required because a do/while runs its body once before testing. Without it,
        // an empty cursor would be read at an invalid position.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // getColumnIndex returns -1 for a name not in the result set, and the getter then
                // fails. Every name here must match the table's column exactly, including case.
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String orderNumber = cursor.getString(cursor.getColumnIndex("orderNumber"));
                String itemCode = cursor.getString(cursor.getColumnIndex("itemcode"));
                String table = cursor.getString(cursor.getColumnIndex("table_code"));
                // If qty is NULL, getDouble yields 0.0, so a missing quantity reaches the adapter
                // as zero rather than null.
                Double qty = cursor.getDouble(cursor.getColumnIndex("qty"));
                String order_type = cursor.getString(cursor.getColumnIndex("order_type"));
                String comment = cursor.getString(cursor.getColumnIndex("comment"));

                // getInt turns NULL into 0, so flags such as is_kot, isFinish and status read 0
                // both when stored as 0 and when unset.
                int is_kot = cursor.getInt(cursor.getColumnIndex("is_kot"));
                String kot_note = cursor.getString(cursor.getColumnIndex("kot_note"));
                String user = cursor.getString(cursor.getColumnIndex("user"));
                String kot_target = cursor.getString(cursor.getColumnIndex("kot_target"));
                String dateTime = cursor.getString(cursor.getColumnIndex("date_time"));
                String kotNumber = cursor.getString(cursor.getColumnIndex("kot_number"));
                String unique_number = cursor.getString(cursor.getColumnIndex("unique_number"));
                String device_ip=cursor.getString(cursor.getColumnIndex("device_ip"));
                String item_addons = cursor.getString(cursor.getColumnIndex("item_addons"));
                String item_price = cursor.getString(cursor.getColumnIndex("item_price"));
                String discountValue = cursor.getString(cursor.getColumnIndex("discountValue"));
                String discountType = cursor.getString(cursor.getColumnIndex("discountType"));
                String totalDiscountValue = cursor.getString(cursor.getColumnIndex("totalDiscountValue"));
                String totalDiscountType = cursor.getString(cursor.getColumnIndex("totalDiscountType"));
                String customer_id = cursor.getString(cursor.getColumnIndex("customer"));
                String main_invoice_no = cursor.getString(cursor.getColumnIndex("mainInvoiceNumber"));
                String create_by = cursor.getString(cursor.getColumnIndex("create_by"));
                int isFinish = cursor.getInt(cursor.getColumnIndex("isFinish"));
                String pickup_details = cursor.getString(cursor.getColumnIndex("pickup_details"));
                String item_remark = cursor.getString(cursor.getColumnIndex("item_remark"));
                String due_date_time = cursor.getString(cursor.getColumnIndex("due_date_time"));
                // The column is spelled "appoiment_duration" in the table. The lookup has to keep
                // that spelling, or getColumnIndex returns -1.
                String appointment_duration = cursor.getString(cursor.getColumnIndex("appoiment_duration"));
                String end_date_time = cursor.getString(cursor.getColumnIndex("end_date_time"));
                String hour_list = cursor.getString(cursor.getColumnIndex("hour_list"));
                String location_id = cursor.getString(cursor.getColumnIndex("location_id"));
                String total_order_value = cursor.getString(cursor.getColumnIndex("total_order_value"));
                String channel = cursor.getString(cursor.getColumnIndex("channel"));
                String total_taxes = cursor.getString(cursor.getColumnIndex("total_taxes"));
                String tax_charge_type = cursor.getString(cursor.getColumnIndex("tax_charge_type"));
                String total_charges = cursor.getString(cursor.getColumnIndex("total_charges"));
                String order_subTotal = cursor.getString(cursor.getColumnIndex("order_subtotal"));
                String o_level_total_taxes = cursor.getString(cursor.getColumnIndex("o_level_total_taxes"));
                String InvoiceNumber = cursor.getString(cursor.getColumnIndex("InvoiceNumber"));
                String originalLineNo = cursor.getString(cursor.getColumnIndex("originalLineNo"));

                int orderTypeStatus = cursor.getInt(cursor.getColumnIndex("orderTypeStatus"));
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                int isCombo = cursor.getInt(cursor.getColumnIndex("is_combo"));

                // Only logs the discount fields being uploaded and has no effect on the returned
                // list.
                Log.d("Socket","---DB discount--+"+discountType+" td "+totalDiscountValue+" dT-"+totalDiscountType);

                // This constructor overload is positional and takes many same-typed String
                // arguments. Swapping two neighbours still compiles but silently moves values into
                // the wrong fields. The argument order must match OrderAdapter's parameter list
                // exactly.
                OrderAdapter orderAdapter = new OrderAdapter(id, orderNumber, itemCode,
                        table, qty, order_type, comment, is_kot, kot_note,
                        user, kot_target, dateTime, kotNumber, unique_number, device_ip, item_addons, item_price,
                        discountValue, discountType, totalDiscountValue, totalDiscountType, customer_id, main_invoice_no, create_by, isFinish, pickup_details, item_remark,due_date_time,appointment_duration,
                        end_date_time,hour_list,location_id,total_order_value,channel,total_taxes,tax_charge_type,total_charges,
                        order_subTotal,o_level_total_taxes,InvoiceNumber,orderTypeStatus,status,isCombo);
                // originalLineNo is not among the constructor arguments, so it is set afterwards
                // on each object.
                orderAdapter.setOriginalLineNo(originalLineNo);
                orderList.add(orderAdapter);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the database is released, so no open cursor outlives the
        // connection.
        cursor.close();
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
        return orderList;
    }
    /**
     * Reads TempCustomerOrderKOT rows with isBackup = 0, again capped at 1000 rows with no
     * ordering. It fills a different OrderAdapter overload, one that carries item_name, type,
     * item_status and is_send. It does not carry price, discount or invoice fields.
     */
    public ArrayList<OrderAdapter> getTempCustomerOrderKotListForUpload() {
        ArrayList<OrderAdapter> orderList = new ArrayList<OrderAdapter>();
        String tempCustomerOrderQuery = "SELECT * FROM TempCustomerOrderKOT WHERE isBackup = 0 " + "Limit 1000";
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor cursor = db.rawQuery(tempCustomerOrderQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String orderNumber = cursor.getString(cursor.getColumnIndex("orderNumber"));
                String itemCode = cursor.getString(cursor.getColumnIndex("itemcode"));
                String table = cursor.getString(cursor.getColumnIndex("table_code"));
                Double qty = cursor.getDouble(cursor.getColumnIndex("qty"));
                String order_type = cursor.getString(cursor.getColumnIndex("order_type"));
                String comment = cursor.getString(cursor.getColumnIndex("comment"));

                int is_kot = cursor.getInt(cursor.getColumnIndex("is_kot"));
                String kot_note = cursor.getString(cursor.getColumnIndex("kot_note"));
                String user = cursor.getString(cursor.getColumnIndex("user"));
                String kot_target = cursor.getString(cursor.getColumnIndex("kot_target"));
                String dateTime = cursor.getString(cursor.getColumnIndex("date_time"));
                String kotNumber = cursor.getString(cursor.getColumnIndex("kot_number"));
                String unique_number = cursor.getString(cursor.getColumnIndex("unique_number"));
                String device_ip=cursor.getString(cursor.getColumnIndex("device_ip"));
                int type=cursor.getInt(cursor.getColumnIndex("type"));

                int item_status = cursor.getInt(cursor.getColumnIndex("item_status"));
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                int is_Send = cursor.getInt(cursor.getColumnIndex("is_send"));
                int is_combo = cursor.getInt(cursor.getColumnIndex("is_combo"));
                int orderTypeStatus = cursor.getInt(cursor.getColumnIndex("orderTypeStatus"));
                String item_name = cursor.getString(cursor.getColumnIndex("item_name"));
                String item_addons = cursor.getString(cursor.getColumnIndex("item_addons"));
                String item_remark = cursor.getString(cursor.getColumnIndex("item_remark"));
                String location_id = cursor.getString(cursor.getColumnIndex("location_id"));
                String total_order_value = cursor.getString(cursor.getColumnIndex("total_order_value"));
                String tax_charge_type = cursor.getString(cursor.getColumnIndex("tax_charge_type"));

                // The argument order here differs from the other readers: item_name follows
                // itemCode, and item_remark follows dateTime. Check it against this specific
                // constructor.
                OrderAdapter orderAdapter = new OrderAdapter(id, orderNumber, itemCode,item_name,
                        table, qty, order_type, comment, is_kot, kot_note,
                        user, kot_target, dateTime,item_remark, kotNumber, unique_number,device_ip,type,item_status,is_Send,orderTypeStatus, status,is_combo,location_id,total_order_value,tax_charge_type,item_addons);

                orderList.add(orderAdapter);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
        return orderList;
    }

    /**
     * Reads customerOrder rows with isBackup = 0, up to 1000, with no ordering. Columns not
     * accepted by the constructor are applied through setters and public fields after
     * construction.
     */
    public ArrayList<OrderAdapter> getCustomerOrdersForUpload() {
        ArrayList<OrderAdapter> orderList = new ArrayList<OrderAdapter>();
        String tempCustomerOrderQuery = "SELECT * FROM customerOrder WHERE isBackup = 0 " + "Limit 1000";
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor cursor = db.rawQuery(tempCustomerOrderQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String orderNumber = cursor.getString(cursor.getColumnIndex("orderNumber"));
                // Column names in customerOrder use mixed casing, for example "InvoiceNumber",
                // "ItemPrice" and "stockID". The lookups must keep that casing exactly.
                String invoiceNumber = cursor.getString(cursor.getColumnIndex("InvoiceNumber"));
                String itemCode = cursor.getString(cursor.getColumnIndex("itemcode"));
                Double qty = cursor.getDouble(cursor.getColumnIndex("qty"));
                String itemPrice = cursor.getString(cursor.getColumnIndex("ItemPrice"));
                String itemCost = cursor.getString(cursor.getColumnIndex("ItemCost"));
                String InvoiceTotal = cursor.getString(cursor.getColumnIndex("InvoiceTotal"));
                String Discount = cursor.getString(cursor.getColumnIndex("Discount"));
                String InvoiceDate = cursor.getString(cursor.getColumnIndex("InvoiceDate"));
                String InvoiceTime = cursor.getString(cursor.getColumnIndex("InvoiceTime"));
                String CustomerID = cursor.getString(cursor.getColumnIndex("CustomerID"));
                String SupplierID = cursor.getString(cursor.getColumnIndex("SupplierID"));
                String PayMethod = cursor.getString(cursor.getColumnIndex("PayMethod"));
                String TotalDiscount = cursor.getString(cursor.getColumnIndex("TotalDiscount"));
                String taxValue = cursor.getString(cursor.getColumnIndex("taxValue"));
                String stock_id = cursor.getString(cursor.getColumnIndex("stockID"));
                String MainInvoiceNumber = cursor.getString(cursor.getColumnIndex("MainInvoiceNumber"));
                int TypeNumber = cursor.getInt(cursor.getColumnIndex("TypeNumber"));
                String ValueType = cursor.getString(cursor.getColumnIndex("ValueType"));
                String ChargeTotalTax = cursor.getString(cursor.getColumnIndex("ChargeTotalTax"));
                String ChargeTotalCharge = cursor.getString(cursor.getColumnIndex("ChargeTotalCharge"));
                String FinalTotalDiscount = cursor.getString(cursor.getColumnIndex("FinalTotalDiscount"));
                String originalLineNo = cursor.getString(cursor.getColumnIndex("originalLineNo"));
                String reference = cursor.getString(cursor.getColumnIndex("Reference"));
                String cashierName = cursor.getString(cursor.getColumnIndex("cashierName"));
                int stControlMode = cursor.getInt(cursor.getColumnIndex("stControlMode"));
                String tax_mode = cursor.getString(cursor.getColumnIndex("tax_mode"));

                String table = cursor.getString(cursor.getColumnIndex("table_code"));
                String order_type = cursor.getString(cursor.getColumnIndex("order_type"));
                String comment = cursor.getString(cursor.getColumnIndex("comment"));

                int item_status = cursor.getInt(cursor.getColumnIndex("item_status"));
                int is_kot = cursor.getInt(cursor.getColumnIndex("is_kot"));
                String kot_note = cursor.getString(cursor.getColumnIndex("kot_note"));
                String emp_id = cursor.getString(cursor.getColumnIndex("emp_id"));
                String kot_target = cursor.getString(cursor.getColumnIndex("kot_target"));
                String kot_no = cursor.getString(cursor.getColumnIndex("kot_no"));
                String unique_id = cursor.getString(cursor.getColumnIndex("unique_id"));
                String device_ip=cursor.getString(cursor.getColumnIndex("device_ip"));
                String item_addons = cursor.getString(cursor.getColumnIndex("item_addons"));
                String create_by = cursor.getString(cursor.getColumnIndex("create_by"));
                String item_remark = cursor.getString(cursor.getColumnIndex("item_remark"));
                int is_combo = cursor.getInt(cursor.getColumnIndex("is_combo"));
                String due_date_time = cursor.getString(cursor.getColumnIndex("due_date_time"));
                // This is the same "appoiment_duration" spelling as in TempCustomerOrder, and it
                // must match the column name.
                String appointment_duration = cursor.getString(cursor.getColumnIndex("appoiment_duration"));
                String end_date_time = cursor.getString(cursor.getColumnIndex("end_date_time"));
                String hour_list = cursor.getString(cursor.getColumnIndex("hour_list"));
                String channel = cursor.getString(cursor.getColumnIndex("channel"));
                String pickup_details = cursor.getString(cursor.getColumnIndex("pickup_details"));
                int isFinish = cursor.getInt(cursor.getColumnIndex("isFinish"));
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                // customer_order_type is assigned directly to a public field below, not through a
                // setter like its neighbours.
                int customerOrderType = cursor.getInt(cursor.getColumnIndex("customer_order_type"));
                int customerOrderdeleteFlag = cursor.getInt(cursor.getColumnIndex("customer_order_delete_flag"));
                int isNewCustomerOrder = cursor.getInt(cursor.getColumnIndex("is_new_customer_order"));
                String myLicenseKey = cursor.getString(cursor.getColumnIndex("license_key"));
                String myLocationID = cursor.getString(cursor.getColumnIndex("location_id"));
                int isCustomerOrderComplete = cursor.getInt(cursor.getColumnIndex("is_customer_order_complete"));
                String lastSendPOSKey = cursor.getString(cursor.getColumnIndex("last_edit_pos_key"));
                int isEditBill = cursor.getInt(cursor.getColumnIndex("is_edit_bill"));
                String dateTime = cursor.getString(cursor.getColumnIndex("date_time"));
                int is_Restructuring = cursor.getInt(cursor.getColumnIndex("is_restructuring"));
                int gOrderVersion = cursor.getInt(cursor.getColumnIndex("version_code"));

                // This overload takes cashierName where the TempCustomerOrder reader passes user.
                // It receives no separate date_time argument; dateTime is applied later with
                // setDateTime.
                OrderAdapter orderAdapter = new OrderAdapter(id, orderNumber, itemCode,
                        table, qty, order_type, comment, is_kot, kot_note,
                        cashierName, kot_target, kot_no, unique_id, device_ip, item_addons, itemPrice,
                        Discount, ValueType, TotalDiscount, CustomerID, MainInvoiceNumber, create_by, isFinish, pickup_details, item_remark,due_date_time,appointment_duration,
                        end_date_time,hour_list,InvoiceTotal,channel,taxValue,tax_mode,ChargeTotalCharge,ChargeTotalTax,
                        invoiceNumber,is_combo,itemCost,InvoiceDate,InvoiceTime,SupplierID,PayMethod,stock_id,TypeNumber,FinalTotalDiscount,stControlMode,emp_id,reference,item_status);
                // These values are set after construction because the constructor does not take
                // them. Their order among themselves does not matter, since each touches a
                // different field.
                orderAdapter.setStatus(status);
                orderAdapter.customerOrderType = customerOrderType;
                orderAdapter.setOrderDeleteFlag(customerOrderdeleteFlag);
                orderAdapter.setIsNewCustomerOrder(isNewCustomerOrder);
                orderAdapter.setLicenseKey(myLicenseKey);
                orderAdapter.setIsCustomerOrderComplete(isCustomerOrderComplete);
                orderAdapter.locationID = myLocationID;
                orderAdapter.setOriginalLineNo(originalLineNo);
                orderAdapter.setLastEditPOSKey(lastSendPOSKey);
                orderAdapter.setIsEditBill(isEditBill);
                orderAdapter.setDateTime(dateTime);
                orderAdapter.setIsRestructuring(is_Restructuring);
                orderAdapter.setVersionCode(gOrderVersion);

                orderList.add(orderAdapter);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
        return orderList;
    }

    /**
     * Because of ORDER BY id DESC LIMIT 1, the list holds at most one entry: the id of the newest
     * kot_numbers row that has isBackup = 0. It is empty when no such row exists.
     */
    public ArrayList<String> getAllKotNoForUpload() {
        ArrayList<String> smsMessageList = new ArrayList<String>();
        String sql = "SELECT * FROM kot_numbers  WHERE isBackup = 0 ORDER BY id DESC LIMIT 1";
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        // Logs the row count, which is 0 or 1 given the LIMIT 1 above.
        Log.d("DataBase", "_getAllKotNoForUpload_ " +  cursor.getCount());
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // id is read as a String, so callers receive its text form rather than an integer.
                smsMessageList.add(cursor.getString(cursor.getColumnIndex("id")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
        return smsMessageList;
    }

    /**
     * Maps each SelectedReservation row with isBackup = 0 to an OrderDestination, up to 1000 rows
     * with no ordering. The table_id column goes into code, and license_key goes into
     * originalLicenseKey.
     */
    public ArrayList<OrderDestination> getSelectedTableListForUpload() {
        ArrayList<OrderDestination> list = new ArrayList<OrderDestination>();
        String sql = "SELECT * FROM SelectedReservation WHERE isBackup = 0 " + "Limit 1000";
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                OrderDestination aodLocation = new OrderDestination();
                aodLocation.id = cursor.getInt(cursor.getColumnIndex("id"));
                aodLocation.code = cursor.getString(cursor.getColumnIndex("table_id"));
                aodLocation.invNo = cursor.getString(cursor.getColumnIndex("inv_no"));
                aodLocation.billType = cursor.getString(cursor.getColumnIndex("bill_type"));
                aodLocation.start_time = cursor.getString(cursor.getColumnIndex("start_time"));
                aodLocation.end_time = cursor.getString(cursor.getColumnIndex("end_time"));
                aodLocation.locationID = cursor.getString(cursor.getColumnIndex("location_id"));
                aodLocation.originalLicenseKey = cursor.getString(cursor.getColumnIndex("license_key"));
                list.add(aodLocation);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
        return list;
    }

    /**
     * Returns at most one id: the highest InvoiceLineNo id that still has isBackup = 0. An empty
     * list means no such row exists.
     */
    public ArrayList<String> getAllInvoiceLineNoForUpload() {
        ArrayList<String> smsMessageList = new ArrayList<String>();
        String sql = "SELECT * FROM InvoiceLineNo  WHERE isBackup = 0 ORDER BY id DESC LIMIT 1";
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                smsMessageList.add(cursor.getString(cursor.getColumnIndex("id")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
        Log.d("invoiceLineno", "getAllInvoiceLineNoForUpload()");
        return smsMessageList;
    }

    /**
     * This table names its flag is_backup, not isBackup like the other tables. The query must use
     * that name.
     */
    public ArrayList<String> getInvoiceSequenceNoForUpload() {
        ArrayList<String> smsMessageList = new ArrayList<String>();
        String sql = "SELECT * FROM centralized_invoice_sequence  WHERE is_backup = 0 ORDER BY id DESC LIMIT 1";
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // The list holds the invoice_sequence value of the newest unbacked row, not its
                // id. It contains at most one element.
                smsMessageList.add(cursor.getString(cursor.getColumnIndex("invoice_sequence")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
        return smsMessageList;
    }

    /**
     * Returns at most one value: the id of the highest-id StockTransferId row with isBackup = 0,
     * read as a String.
     */
    public ArrayList<String> getStockTransferIdForUpload() {
        ArrayList<String> smsMessageList = new ArrayList<String>();
        String sql = "SELECT * FROM StockTransferId  WHERE isBackup = 0 ORDER BY id DESC LIMIT 1";
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                smsMessageList.add(cursor.getString(cursor.getColumnIndex("id")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
        return smsMessageList;
    }

    /**
     * Returns at most one InvoiceId, built from the newest InvoiceId row with isBackup = 0. The
     * list is empty when every row has isBackup set.
     */
    public ArrayList<InvoiceId> getInvoiceIdForUpload(){
        ArrayList<InvoiceId> invoiceIdArrayList = new ArrayList<InvoiceId>();
        String sql = "SELECT * FROM InvoiceId WHERE isBackup = 0 ORDER BY id DESC LIMIT 1" ;
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do{
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String invoiceId = cursor.getString(cursor.getColumnIndex("InvoiceId"));
                String mainInvoiceId = cursor.getString(cursor.getColumnIndex("MainInvoiceNumber"));
                String date = cursor.getString(cursor.getColumnIndex("Date"));
                String createUser = cursor.getString(cursor.getColumnIndex("CreateUser"));
                InvoiceId invoiceIdclass = new InvoiceId(id,invoiceId,mainInvoiceId,date,createUser);
                invoiceIdArrayList.add(invoiceIdclass);
            }while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
        return invoiceIdArrayList;
    }

    /**
     * This has the same shape as getInvoiceIdForUpload but reads CentralizedInvoiceId. The two
     * tables share the column names InvoiceId, MainInvoiceNumber, Date and CreateUser.
     */
    public ArrayList<InvoiceId> getCentralizedInvoiceIdForUpload(){
        ArrayList<InvoiceId> invoiceIdArrayList = new ArrayList<InvoiceId>();
        String sql = "SELECT * FROM CentralizedInvoiceId WHERE isBackup = 0 ORDER BY id DESC LIMIT 1" ;
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do{
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String invoiceId = cursor.getString(cursor.getColumnIndex("InvoiceId"));
                String mainInvoiceId = cursor.getString(cursor.getColumnIndex("MainInvoiceNumber"));
                String date = cursor.getString(cursor.getColumnIndex("Date"));
                String createUser = cursor.getString(cursor.getColumnIndex("CreateUser"));
                InvoiceId invoiceIdclass = new InvoiceId(id,invoiceId,mainInvoiceId,date,createUser);
                invoiceIdArrayList.add(invoiceIdclass);
            }while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
        return invoiceIdArrayList;
    }

    /**
     * Reads StockTransferItem rows with isBackup = 0, up to 1000 with no ordering.
     */
    public ArrayList<StockTransferItem> getTransferItemsForUpload() {
        ArrayList<StockTransferItem> list = new ArrayList<StockTransferItem>();
        String sql = "SELECT * FROM StockTransferItem WHERE isBackup = 0 " + "Limit 1000";
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // id is read as a String because the StockTransferItem constructor takes a String
                // id.
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String stock_id = cursor.getString(cursor.getColumnIndex("stock_id"));
                String transfer_id = cursor.getString(cursor.getColumnIndex("transferId"));
                // If qty is NULL, getDouble yields 0.0, so an item with an unset quantity is
                // uploaded with zero quantity.
                Double qty = cursor.getDouble(cursor.getColumnIndex("qty"));
                // The constructor order is id, stock_id, qty, transfer_id. transfer_id comes last
                // even though it is read before qty.
                StockTransferItem item = new StockTransferItem(id, stock_id, qty, transfer_id);
                list.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
        return list;
    }

}
