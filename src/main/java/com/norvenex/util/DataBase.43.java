package com.norvenex.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.norvenex.fragments.modelClass.ManageQueue;
import com.norvenex.fragments.modelClass.TransferStockWeb;
import com.norvenex.models.CustomerOrderNumber;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Each method opens through DatabaseManager and closes again before returning, so every call
 * stands alone and holds no connection between calls.
 */
public class DataBase extends SQLiteOpenHelper {

    /**
     * Newest order first. Returns an empty list when no row has the given status.
     */
    public List<ManageQueue> getQueueList(int status) {
        List<ManageQueue> addData=new ArrayList<>() ;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String selectQuery = "SELECT * FROM QueueManagement WHERE status= "+status+" ORDER BY orderId DESC  " ;
        Cursor cursorMain = db.rawQuery(selectQuery, null );

        if (cursorMain.getCount() > 0) {
            cursorMain.moveToFirst();
            do {
                String invoiceNo = cursorMain.getString(cursorMain.getColumnIndex("invoiceNo"));
                int orderId = cursorMain.getInt(cursorMain.getColumnIndex("orderId"));
                int st  = cursorMain.getInt(cursorMain.getColumnIndex("status"));
                int queueId  = cursorMain.getInt(cursorMain.getColumnIndex("queueId"));
                String date  = cursorMain.getString(cursorMain.getColumnIndex("date"));
                int id = cursorMain.getInt(cursorMain.getColumnIndex("id"));
                ManageQueue manageQueue = new ManageQueue(id,orderId,invoiceNo,queueId,date,st);
                addData.add(manageQueue);
            }
            while (cursorMain.moveToNext());
        }
        cursorMain.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return addData;
    }

    /**
     * Returns null when the invoice has no queue row. With several rows, only the first is read.
     */
    public ManageQueue getQueueData(String invoiceNumber) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String selectQuery = "SELECT * FROM QueueManagement WHERE invoiceNo= ?" ;
        Cursor cursorMain = db.rawQuery(selectQuery, new String[]{String.valueOf(invoiceNumber)});
        ManageQueue manageQueue=null;
        if (cursorMain.getCount() > 0) {
            cursorMain.moveToFirst();
                // The argument is returned as the invoice number instead of reading the column,
                // because the row was matched on it.
                String invoiceNo =invoiceNumber;
                int orderId = cursorMain.getInt(cursorMain.getColumnIndex("orderId"));
                int st  = cursorMain.getInt(cursorMain.getColumnIndex("status"));
                int queueId  = cursorMain.getInt(cursorMain.getColumnIndex("queueId"));
                String date  = cursorMain.getString(cursorMain.getColumnIndex("date"));
                int id = cursorMain.getInt(cursorMain.getColumnIndex("id"));
                manageQueue = new ManageQueue(id,orderId,invoiceNo,queueId,date,st);
        }
        cursorMain.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return manageQueue;
    }




    /**
     * Deleting a product also sets status 0 on packed items that refer to it by item_id.
     */
    public void deleteProduct(String id) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("Product", "product_code = ?", new String[]{String.valueOf(id)});
        db.execSQL("UPDATE Packed_item SET status=0 WHERE item_id = ?", new Object[]{String.valueOf(id)});
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * True when the code appears in any sales, KOT, pre-bill, hold, advance or temp invoice table.
     * UNION drops duplicates, but any single row is enough.
     */
    public boolean isUsedProduct(String productCode) {
        // The escaped value carries its own quotes, so it is placed into the SQL without extra
        // ones.
        productCode = DatabaseUtils.sqlEscapeString(productCode);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String selectQuery = "SELECT itemcode FROM Invoice where itemcode="+productCode+
                " UNION SELECT id FROM KotTemp where itemcode="+productCode+
                " UNION SELECT id FROM PreBillTemp where itemcode="+productCode+
                " UNION SELECT id FROM HoldInvoice where itemcode="+productCode+
                " UNION SELECT id FROM AdvanceInvoice where CustomerID="+productCode+
                " UNION SELECT id FROM InvoiceTemp where itemcode="+productCode+
                " ;";

        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();

        DatabaseManager.getInstance(this).closeDatabase();
        if (count > 0){
            return true;
        } else {
            return false;
        }
    }

    public void updateQueueList(String kotNo,String targetid) {
        Log.i("confrimQ","updateQueueList----11----kotNo :"+kotNo+"+targetId"+targetid);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues values = new ContentValues();
        values.put("status",1);
        db.update("QueueList", values, "kotNo = ? AND targetId = ?", new String[]{String.valueOf(kotNo), String.valueOf(targetid)});

        DatabaseManager.getInstance(this).closeDatabase();
    }
    /**
     * True when the order has no unfinished (status 0) queue rows on that date. The date is
     * compared against DATE(date_time), so it must be in the yyyy-MM-dd form.
     */
    public boolean isAllQueueFinished(Integer orderId, String date) {
        Log.i("confrimQ","--------isAllQueueFinished");
        String countQuery = "SELECT * FROM QueueList WHERE orderId = "+orderId+" AND DATE(date_time) = ? AND status = 0";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(date)});
        int count = cursor.getCount();
        Boolean isFinished = false;
        if (count > 0){
            cursor.moveToFirst();
            isFinished = false;
        } else {
            isFinished = true;
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return isFinished;

    }

    public void deleteQueueList(int orderIDCHECK) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("QueueList", "orderId =" +orderIDCHECK, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void resetStockTemp() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("StockTemp", null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Stored in lower case for every Profile row.
     */
    public void updateCurrencyFormatter(String numFormat){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues cv = new ContentValues();
        cv.put("numFormat",numFormat.toLowerCase());

        db.update("Profile",cv,null,null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Returns the locale used for number display, based on Profile.numFormat. An empty Profile
     * table gives "en".
     */
    public Locale getLocaleCurrency() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String query = "SELECT * FROM Profile";
        System.out.println("__getLocaleCurrency__ " + query);
        Cursor errorCursor = db.rawQuery(query, null);
        Locale locale;
        String numberFormat = "";

        if (errorCursor.getCount() > 0) {
            errorCursor.moveToFirst();
            numberFormat = errorCursor.getString(errorCursor.getColumnIndex("numFormat"));
        }else{
            numberFormat = "en";
        }

        // Fall back to "en" when the profile locale does not format numbers with plain digits
        String formatNumber = String.format(new Locale(numberFormat), "%,.2f", 122.00);
        if(!formatNumber.matches("[0-9, /,]+") && !formatNumber.matches("[0-9.]*")){
            locale = new Locale("en");
        }else{
            // These two codes are forced to "en" even when their digits pass the check.
            if (numberFormat.equals("IN") || numberFormat.equals("MY")){
                locale = new Locale("en");
            }else{
                locale = new Locale(numberFormat);
            }
        }
        Log.d("DataBase", "getLocaleCurrency: " + locale);

        errorCursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return  locale;
    }

    /**
     * Returns "" when Profile is empty.
     */
    public  String getProfileLanguage(){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String query = "SELECT * FROM Profile";
        Cursor errorCursor = db.rawQuery(query, null);
        String language = "";
        if (errorCursor.getCount() > 0) {
            errorCursor.moveToFirst();
            language = errorCursor.getString(errorCursor.getColumnIndex("language"));
        }
        errorCursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return language;
    }

    /**
     * Returns the distinct tax codes with tax_mode 1 as one comma-separated string, or "" when
     * there are none. GROUP_CONCAT gives null on no rows, which is why the null check is needed.
     */
    public String getInvTaxList(String invID){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String selectTax = "SELECT GROUP_CONCAT(DISTINCT tax_code) AS TAX FROM InvoiceTax WHERE invoice_number = ? AND tax_mode = 1";

        Cursor cursor = db.rawQuery(selectTax,new String[]{String.valueOf(invID)});
        String x = "";
        if (cursor.getCount()>0) {
            cursor.moveToFirst();
            x = cursor.getString(cursor.getColumnIndex("TAX"));
        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return x != null ? x : "";
    }

    /**
     * Stores a copy of a cash drawer entry, together with who deleted it, for upload.
     */
    public void insertDeleteCashDrawer(int drawid,Double amount,String type, String reason, String description, String name, String date, String deletedBy,
                                       int uploadFlag,String Create_time) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("drawer_id", drawid);
        contentValues.put("type", type);
        contentValues.put("reason", reason);
        contentValues.put("amount", amount);
        contentValues.put("description", description);
        contentValues.put("cashier", name);
        contentValues.put("datetime", date);
        contentValues.put("deleted_by", deletedBy);
        contentValues.put("uploadFlag", uploadFlag);
        contentValues.put("Create_time", Create_time);
        System.out.println("date_time 3>>"+date);

        db.insert("Cash_draw_delete", null, contentValues);

        DatabaseManager.getInstance(this).closeDatabase();

    }

    public void deleteCashDrawer(int id) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("Cash", "id=" +id, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void insertCusOrderNu (int  cusOrderNum, String date, int isBackup) {
        System.out.println("asassaasdfdfd"+" "+ cusOrderNum+" "+ date);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("custOrderNo", cusOrderNum);
        contentValues.put("Date", date);
        contentValues.put("isBackup", isBackup);
        db.insert("orderNumTable", null, contentValues);
        DatabaseManager.getInstance(this).closeDatabase();

    }

    /**
     * Returns at most one entry, the newest order number not yet backed up. Older pending rows are
     * not included.
     */
    public List<CustomerOrderNumber> getCustomerOrderNumberForUpload() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String query = "SELECT * FROM orderNumTable WHERE isBackup = 0 ORDER BY id DESC LIMIT 1";
        Cursor cursor = db.rawQuery(query,null);
        List<CustomerOrderNumber> customerOrderNumberUploadData = new ArrayList<>();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            CustomerOrderNumber customerOrderNumber = new CustomerOrderNumber();
            customerOrderNumber.id = cursor.getString(cursor.getColumnIndex("id"));
            customerOrderNumber.orderNumber = cursor.getInt(cursor.getColumnIndex("custOrderNo"));
            customerOrderNumber.date = cursor.getString(cursor.getColumnIndex("Date"));
            customerOrderNumberUploadData.add(customerOrderNumber);
        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return customerOrderNumberUploadData;
    }

    /**
     * Keeps a single token row with id 1. replace overwrites it, and nothing is written when the
     * token is unchanged.
     */
    public void addFireBaseToken (String token){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        if (db != null){

            String query = "SELECT * FROM FireBaseToken";
            Cursor cursor = db.rawQuery(query , null);
            String firebaseToken = "";
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                firebaseToken = cursor.getString(cursor.getColumnIndex("token"));
            }
            cursor.close();
            // token must not be null here, since equals is called on it.
            if (!token.equals(firebaseToken)){
                ContentValues cv = new ContentValues();
                cv.put("id",1);
                cv.put("token",token);
                db.replace("FireBaseToken",null,cv);
            }
        }

        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Returns "" when no row exists or the stored row has already been backed up.
     */
    public String getFCMToken() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String query = "SELECT * FROM FireBaseToken WHERE isBackup = 0";
        Cursor cursor = db.rawQuery(query ,null);
        String firebaseToken = "";
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            firebaseToken = cursor.getString(cursor.getColumnIndex("token"));
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        Log.d("FIRR", "dd getFCMToken ===" + firebaseToken);
        return firebaseToken;
    }

    public void updateFirebaseTokenIsBackup (int isBackup ){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("isBackup",isBackup);
        db.update("FireBaseToken",contentValues,null,  null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void deleteMesurement(String measurementName){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("measurement", "name = ?", new String[]{String.valueOf(measurementName)});
        Log.d("mesure", "**********deleteMesurement*************");
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Clears the measurement of every product using the given name, so no product keeps a
     * reference to a deleted measurement.
     */
    public void updateProductMessurement(String measurementName){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.execSQL("UPDATE Product SET measurement='' WHERE measurement ="+DatabaseUtils.sqlEscapeString(measurementName));
        Log.d("mesure", "**********updateProductMessurement*************");
        DatabaseManager.getInstance(this).closeDatabase();
    }

    // Moves the Invoice autoincrement counter to the given id
    public void updateInvoiceId(int id) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        // Setting seq alone is not enough to move the counter when the row is missing. The insert
        // and delete that follow make SQLite write the sequence as id, so the next invoice gets id
        // + 1.
        db.execSQL("UPDATE SQLITE_SEQUENCE SET seq ="+id+" WHERE name = 'Invoice'");
        db.execSQL("INSERT INTO Invoice (id) VALUES("+id+")");
        db.delete("Invoice", null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Applies to every product row.
     */
    public void updateAllQtyChange(String qtyChange) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues cv = new ContentValues();
        cv.put("qty_change",qtyChange);
        db.update("Product",cv,null,null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void updateIsEbt(String proCode, int isEbt) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        proCode = DatabaseUtils.sqlEscapeString(proCode);

        ContentValues cv = new ContentValues();
        cv.put("is_ebt",isEbt);
        db.update("Product",cv,"product_code ="+proCode,null);

        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * For a product, is_kot is always set. For a category, only products whose is_kot is empty or
     * 0 get it, so targets already set per product are kept.
     */
    public void acttachKotTragetToProduct(String productCode, String kotTarget, String targetType) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        productCode = DatabaseUtils.sqlEscapeString(productCode);
        ContentValues cv = new ContentValues();
        cv.put("is_kot",kotTarget);
        if (targetType.equals("product")){
            db.update("Product",cv,"product_code ="+productCode,null);
        }else {
            db.update("Product", cv, "category ="+productCode + " AND (is_kot = '' OR is_kot = 0)", null);
        }
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Moves qty out of the open Stock batches of itemCode, oldest first, and records each taken
     * slice in stockTranferWebTemp. Returns false and changes nothing when no batch has an open
     * quantity.
     */
    public boolean updateTableStockTransfer(Double qty, String itemCode, int locationFrom, String recordId, String requestId, String transferId, String transferLocationTo, String transferRef, String uniqueId) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date = new Date();
        String strDate = df.format(date);
        String strDate2 = df2.format(date);

        // Stock quantities are stored times 1000, so qty is in whole units here while inQTY is
        // divided by 1000 below. For example, inQTY 5000 reads as 5.0.
        Double addQty = qty;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        // Only unfinished batches with a positive quantity take part, and ascending id gives the
        // oldest-first order the loop depends on.
        String selectStock = "SELECT S.id AS id,S.supplierID AS supplierID,itemCost AS itemCost,S.itemCost AS itemCost,S.expire_date AS expire_date ,S.inQTY AS inQTY,S.returnQTY AS returnQTY,P.product_name AS product_name FROM Stock S INNER JOIN Product P ON S.stockItemCode = P.product_code WHERE S.stockItemCode = ? AND S.finish=0 AND S.inQTY > 0 ORDER BY S.id ASC";
        Cursor cursor = db.rawQuery(selectStock, new String[]{String.valueOf(itemCode)});
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            String sIds;
            Double itemCost;
            String product_name;
            String expire_date;
            Double costPrice;
            // Take the quantity from the open stock batches, oldest first
            do {
                int sid = cursor.getInt(cursor.getColumnIndex("id"));
                sIds = cursor.getString(cursor.getColumnIndex("supplierID"));
                itemCost = cursor.getDouble(cursor.getColumnIndex("itemCost"));

                String iaqt = cursor.getString(cursor.getColumnIndex("inQTY"));
                Double inqt = Double.parseDouble(iaqt) / 1000;
                Double allreturnQTY = cursor.getDouble(cursor.getColumnIndex("returnQTY")) / 1000;
                product_name = cursor.getString(cursor.getColumnIndex("product_name"));
                expire_date = cursor.getString(cursor.getColumnIndex("expire_date"));
                costPrice = cursor.getDouble(cursor.getColumnIndex("itemCost"));
                // The current batch covers what is left. It is finished only when it hits exactly
                // zero, and the loop stops here.
                if (inqt - addQty >= 0) {
                    if (inqt - addQty == 0) {

                        updateStock(sid, inqt, addQty, allreturnQTY, 1, locationFrom,transferId,transferLocationTo);
                        addTempStockWeb(recordId ,requestId ,itemCode ,addQty,expire_date,sIds,transferRef,uniqueId);
                        Log.d("StockTransferOut", "-----db-11----QTY " +addQty);

                        addQty = Double.valueOf(0.0);
                    } else {

                        updateStock(sid, inqt, addQty, allreturnQTY, 0, locationFrom,transferId,transferLocationTo);
                        addTempStockWeb(recordId ,requestId ,itemCode ,addQty,expire_date,sIds,transferRef,uniqueId);
                        Log.d("StockTransferOut", "-----db-22----QTY " +addQty);
                        addQty = Double.valueOf(0.0);
                    }

                    break;
                } else {


                    // The batch is too small, so all of it is taken and marked finished, and the
                    // rest carries on to the next batch.
                    updateStock(sid, inqt, inqt, allreturnQTY, 1, locationFrom,transferId,transferLocationTo);
                    addTempStockWeb(recordId ,requestId ,itemCode ,inqt,expire_date,sIds,transferRef,uniqueId);

                    addQty = addQty - inqt;

                }
            } while (cursor.moveToNext());

            // If the batches run out first, the loop ends with addQty still above zero. Nothing
            // signals the remainder.
            cursor.close();
            // Records the whole requested qty, scaled back by 1000, as a single transfer-out
            // entry. The cost, supplier and expiry come from the last batch read.
            addReturnStock(itemCode, qty * 1000.0, costPrice, sIds, itemCost, product_name,strDate,"tranfer_out",transferLocationTo,String.valueOf(locationFrom),"web",strDate2,transferId,expire_date,"Stock Transfer");

            return true;
        } else {
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
            return false;
        }
    }

    /**
     * Writes the reduced batch quantity back, scaled by 1000, and logs the taken amount as a
     * transfer item. stck == 1 also closes the batch.
     */
    private void updateStock(int sid, Double inqt, Double addQty,Double allreturnQTY, int stck, int locationFrom, String transferId, String transferTo) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        // inqt and addQty are in whole units. For example, 5.0 - 3.0 = 2.0 is stored as 2000.
        Double newInqt = inqt - addQty;
        addTransferItem(String.valueOf(locationFrom),String.valueOf(sid),addQty*1000.0);
        ContentValues cv = new ContentValues();
        cv.put("inQTY", newInqt * 1000.0);
        cv.put("transferId", transferId);
        cv.put("transferLocation", transferTo);
        // Clearing isBackup queues the changed batch for upload again.
        cv.put("isBackup", 0);

        if (stck == 1) {
            cv.put("finish", "1");
        }
        db.update("Stock", cv, "id=" + sid, null);

        DatabaseManager.getInstance().closeDatabase();

    }


    public void addTempStockWeb (String recordId, String requestId, String product_code, Double qty, String expireDate, String supplier_id, String transferId,String uniqueId){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("recordId",recordId);
        cv.put("requestId",requestId);
        cv.put("product_code",product_code);
        cv.put("qty",qty);
        cv.put("expireDate",expireDate);
        cv.put("Supplier_id",supplier_id);
        cv.put("TransferId",transferId);
        cv.put("unique_id",uniqueId);
        Log.d("StockTransferOut", "-----db--------");
        db.insert("stockTranferWebTemp",null,cv);
        DatabaseManager.getInstance(this).closeDatabase();

    }

    /**
     * Updates every temp row of the request at once.
     */
    public void updateTempStockWeb (String requestId, int confirm, String ids, String cancleIds) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("confirm",confirm);
        cv.put("productsIDs",ids);
        cv.put("cancleIds",cancleIds);
        Log.d("StockTransferOut", "-----db---update-----");
        db.update("stockTranferWebTemp",cv,"requestId = ?",new String[]{String.valueOf(requestId)});
        DatabaseManager.getInstance(this).closeDatabase();
    }


    /**
     * "fail" is a reserved requestID. It selects every unconfirmed row instead of one request.
     */
    public ArrayList<TransferStockWeb> getTransferStockRecords(String requestID) {
        ArrayList<TransferStockWeb> tWebArrayList = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String selectTemp ;
        String[] selectArgs = null;
        if (requestID.equals("fail")){
            // Rows are summed per product and expiry date, so the batch slices of one item come
            // back as a single quantity. The non-grouped columns come from one row of each group.
            selectTemp = "SELECT requestId,recordId,product_code,Supplier_id,expireDate,TransferId,unique_id,productsIDs,cancleIds,SUM (qty) AS qty FROM stockTranferWebTemp WHERE confirm = 0 group by product_code,expireDate";
        }else {
             selectTemp = "SELECT requestId,recordId,product_code,Supplier_id,expireDate,TransferId,unique_id,productsIDs,cancleIds,SUM (qty) AS qty FROM stockTranferWebTemp WHERE requestId = ? group by product_code,expireDate";
             selectArgs = new String[]{requestID};
        }
        Cursor cursor = db.rawQuery(selectTemp, selectArgs);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String reqId = cursor.getString(cursor.getColumnIndex("requestId"));
                String recordId = cursor.getString(cursor.getColumnIndex("recordId"));
                String proID = cursor.getString(cursor.getColumnIndex("product_code"));
                String supID = cursor.getString(cursor.getColumnIndex("Supplier_id"));
                double qty = cursor.getDouble(cursor.getColumnIndex("qty"));
                String expDate = cursor.getString(cursor.getColumnIndex("expireDate"));
                String transferID = cursor.getString(cursor.getColumnIndex("TransferId"));
                String unique = cursor.getString(cursor.getColumnIndex("unique_id"));
                String productsIDs = cursor.getString(cursor.getColumnIndex("productsIDs"));
                String cancleIds = cursor.getString(cursor.getColumnIndex("cancleIds"));

                TransferStockWeb transferStockWeb = new TransferStockWeb(reqId,recordId,proID,supID,qty,expDate,transferID,unique,productsIDs,cancleIds);
                tWebArrayList.add(transferStockWeb);
            } while (cursor.moveToNext());
        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return tWebArrayList;
    }

    /**
     * Removes all temp rows of the request.
     */
    public void deleteStockTranferWebTemp(int reqid) {
        Log.d("StockTransferOut", "-----db---delete-----");
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("stockTranferWebTemp","requestId ="+reqid,null);
        DatabaseManager.getInstance(this).closeDatabase();

    }

    /**
     * Runs on the caller's open db and leaves it open. The same locale rules as getLocaleCurrency
     * apply, but only "IN" is forced to "en" here.
     */
    public void checkLocaleCurrency(SQLiteDatabase db) {

        String query = "SELECT * FROM Profile";
        Cursor errorCursor = db.rawQuery(query, null);
        String numberFormat = "";

        if (errorCursor.getCount() > 0) {
            errorCursor.moveToFirst();
            numberFormat = errorCursor.getString(errorCursor.getColumnIndex("numFormat"));
        }else{
            numberFormat = "en";
        }

        String formatNumber = String.format(new Locale(numberFormat), "%,.2f", 122.00);
        Locale locale;
        if(!formatNumber.matches("[0-9, /,]+") && !formatNumber.matches("[0-9.]*")){
            locale = new Locale("en");
        }else{
            if (numberFormat.equals("IN")) {
                locale = new Locale("en");
            } else {
                locale = new Locale(numberFormat);
            }
        }

        // A comma decimal separator marks all invoices for backup again
        String formatNumber2 = String.format(locale, "%.2f", 10.5);
        if (formatNumber2.contains(",")){
            db.execSQL("UPDATE Invoice set isBackup=0");
        }
        errorCursor.close();
    }

}
