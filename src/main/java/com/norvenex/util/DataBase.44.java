package com.norvenex.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.norvenex.DTOs.CellReservedTimeDTO;
import com.norvenex.adapter.BookingCell;
import com.norvenex.adapter.CustomerOrderListModel;
import com.norvenex.adapter.GetSoldStockData;
import com.norvenex.adapter.Pool;
import com.norvenex.adapter.PoolItem;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class DataBase extends SQLiteOpenHelper {
    public void addSelectedTable(String invoiceNo, String tableID, String bill_type, String start_time, String end_time) {
        Log.i("reservedTable", "addSelectedTable() inv no : " + invoiceNo);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("SelectedReservation", "inv_no = ?", new String[]{invoiceNo});
        List<String> tableIDList = Arrays.asList(tableID.split("\\s*,\\s*"));
        Iterator<String> it = tableIDList.iterator();
        while (it.hasNext()) {
            String id = it.next();
            ContentValues values = new ContentValues();
            values.put("inv_no", invoiceNo);
            values.put("table_id", id);
            values.put("bill_type", bill_type);
            values.put("start_time", start_time);
            values.put("end_time", end_time);
            values.put("location_id", ProfileData.getInstance().getLocationID());
            values.put("license_key", ProfileData.getInstance().getAppKey());
            db.replace("SelectedReservation", null, values);
        }
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void updateSelectedTable(String invoiceNo, String oldInvNo) {
        Log.i("reservedTable", "updateSelectedTable()");
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("inv_no", invoiceNo);
        values.put("isBackup", (Integer) 0);
        db.update("SelectedReservation", values, "inv_no = ?", new String[]{oldInvNo});
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void deleteSelectedTable(String orderNo, String delete_key) {
        Log.i("reservedTable", "deleteSelectedTable() inv no : " + orderNo);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("SelectedReservation", "inv_no = ?", new String[]{orderNo});
        DatabaseManager.getInstance(this).closeDatabase();
        addDeleteTempTable("selected_table", "inv_no", orderNo, delete_key, orderNo);
    }

    public void deleteSelectedTableDownload(String orderNo, String delete_key) {
        Log.i("reservedTable", "deleteSelectedTable() inv no : " + orderNo);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("SelectedReservation", "inv_no = ?", new String[]{orderNo});
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void deleteSelectedTableDownload(String orderNos) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("SelectedReservation", "inv_no IN( " + orderNos + ")", null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public ArrayList<String> getStockProductCodes() {
        ArrayList<String> codes = new ArrayList<>();
        String sql = "SELECT stockItemCode FROM Stock GROUP BY stockItemCode";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor c = db.rawQuery(sql, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                codes.add(c.getString(c.getColumnIndex("stockItemCode")));
            } while (c.moveToNext());
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return codes;
    }

    public boolean addPoolData(List<Pool> poolList) {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("REPLACE INTO ");
        sqlBuilder.append("PoolTable");
        sqlBuilder.append("(pool_id,combo_code,pool_name,isEnable,date_time,select_qty) VALUES ");
        String separator = "";
        for (Pool pool : poolList) {
            sqlBuilder.append(separator);
            sqlBuilder.append("(");
            sqlBuilder.append(DatabaseUtils.sqlEscapeString(pool.poolId));
            separator = ",";
            sqlBuilder.append(",");
            sqlBuilder.append(DatabaseUtils.sqlEscapeString(pool.comboCode));
            sqlBuilder.append(",");
            sqlBuilder.append(DatabaseUtils.sqlEscapeString(pool.poolName));
            sqlBuilder.append(",");
            sqlBuilder.append(pool.isEnable);
            sqlBuilder.append(",");
            sqlBuilder.append(DatabaseUtils.sqlEscapeString(pool.dateTime));
            sqlBuilder.append(",");
            sqlBuilder.append(pool.maxSelectableQty);
            sqlBuilder.append(")");
        }
        return backupTable(sqlBuilder.toString(), "");
    }

    public boolean addPoolItemData(List<PoolItem> poolList) {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("REPLACE INTO ");
        sqlBuilder.append("PoolItemTable");
        sqlBuilder.append("(product_code,combo_code,isEnable,date_time,pool_id) VALUES ");
        String separator = "";
        for (PoolItem pool : poolList) {
            sqlBuilder.append(separator);
            sqlBuilder.append("(");
            sqlBuilder.append(DatabaseUtils.sqlEscapeString(pool.productCode));
            separator = ",";
            sqlBuilder.append(",");
            sqlBuilder.append(DatabaseUtils.sqlEscapeString(pool.comboCode));
            sqlBuilder.append(",");
            sqlBuilder.append(pool.isEnable);
            sqlBuilder.append(",");
            sqlBuilder.append(DatabaseUtils.sqlEscapeString(pool.dateTiem));
            sqlBuilder.append(",");
            sqlBuilder.append(DatabaseUtils.sqlEscapeString(pool.poolId));
            sqlBuilder.append(")");
        }
        return backupTable(sqlBuilder.toString(), "");
    }

    public List<Pool> getAllPoolsByComboId(String comboId) {
        List<Pool> poolList = new ArrayList<>();
        String sql = "SELECT * FROM PoolTable WHERE combo_code = ?";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor c = db.rawQuery(sql, new String[]{comboId});
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                Pool pool = new Pool();
                pool.poolId = c.getString(c.getColumnIndex("pool_id"));
                pool.poolName = c.getString(c.getColumnIndex("pool_name"));
                pool.maxSelectableQty = c.getDouble(c.getColumnIndex("select_qty"));
                pool.comboCode = c.getString(c.getColumnIndex("combo_code"));
                poolList.add(pool);
            } while (c.moveToNext());
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return poolList;
    }

    public List<PoolItem> getPoolItemByProductCode(String productCode) {
        List<PoolItem> poolItemList = new ArrayList<>();
        String sql = "SELECT * FROM PoolItemTable WHERE product_code = ? GROUP BY pool_id";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor c = db.rawQuery(sql, new String[]{productCode});
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                PoolItem poolItem = new PoolItem();
                poolItem.poolId = c.getString(c.getColumnIndex("pool_id"));
                poolItemList.add(poolItem);
            } while (c.moveToNext());
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return poolItemList;
    }

    public void updateSelectedComboItemUniqueID(String invoiceNumber) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery("SELECT id from SelectedComboItem  WHERE  inv_no = ?", new String[]{invoiceNumber});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                db.execSQL("UPDATE SelectedComboItem SET unique_id = ? WHERE id = ?", new Object[]{id, id});
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public ArrayList<PoolItem> getComboItem(String originalLineNo) {
        ArrayList<PoolItem> list = new ArrayList<>();
        String sql = "SELECT SelectedTempComboItem.*,Product.product_name FROM Product INNER JOIN SelectedTempComboItem ON Product.product_code = SelectedTempComboItem.product_code WHERE SelectedTempComboItem.originalLineNo = ?";
        System.out.println("kslklksasjas " + sql);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{originalLineNo});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                PoolItem item = new PoolItem();
                item.invoiceNumber = cursor.getString(cursor.getColumnIndex("inv_no"));
                item.comboCode = cursor.getString(cursor.getColumnIndex("combo_code"));
                item.poolId = cursor.getString(cursor.getColumnIndex("pool_id"));
                item.productCode = cursor.getString(cursor.getColumnIndex("product_code"));
                item.qty = cursor.getString(cursor.getColumnIndex("item_qty"));
                item.name = cursor.getString(cursor.getColumnIndex("product_name"));
                item.addons = cursor.getString(cursor.getColumnIndex("item_addons"));
                list.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    public void deletePool(String poolId, String comboCode) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("PoolTable", "pool_id = ? AND combo_code = ?", new String[]{poolId, comboCode});
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void deletePoolItem(String poolId, String comboCode, String productCode) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("PoolItemTable", "pool_id = ? AND combo_code = ? AND product_code = ?", new String[]{poolId, comboCode, productCode});
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public ArrayList<GetSoldStockData> getComboSaleForUpload() {
        ArrayList<GetSoldStockData> soldList = new ArrayList<>();
        String sql = "SELECT * FROM SelectedComboItem WHERE isBackup = 0";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                double itemQty = cursor.getDouble(cursor.getColumnIndex("item_qty"));
                String stockID = cursor.getString(cursor.getColumnIndex("stock_id"));
                String originalLineNo = cursor.getString(cursor.getColumnIndex("originalLineNo"));
                String productCode = cursor.getString(cursor.getColumnIndex("product_code"));
                String invNO = cursor.getString(cursor.getColumnIndex("inv_no"));
                double CRNQty = cursor.getDouble(cursor.getColumnIndex("crn_qty"));
                String item_seperate_qty = cursor.getString(cursor.getColumnIndex("seperate_item_qty"));
                String seperate_item_qty = "0.00";
                if (Utility.isNumeric(item_seperate_qty)) {
                    seperate_item_qty = String.valueOf(Double.parseDouble(item_seperate_qty) / 1000.0d);
                }
                GetSoldStockData stockData = new GetSoldStockData(id, stockID, Double.valueOf(itemQty / 1000.0d), productCode, Double.valueOf(CRNQty / 1000.0d), originalLineNo, invNO, 0);
                stockData.comboCode = cursor.getString(cursor.getColumnIndex("combo_code"));
                stockData.poolId = cursor.getString(cursor.getColumnIndex("pool_id"));
                stockData.item_addons = cursor.getString(cursor.getColumnIndex("item_addons"));
                stockData.dateTime = cursor.getString(cursor.getColumnIndex("date_time"));
                stockData.terminal_id = cursor.getString(cursor.getColumnIndex("license_key"));
                stockData.centralized_unique_id = cursor.getString(cursor.getColumnIndex("unique_id"));
                stockData.seperate_item_qty = seperate_item_qty;
                stockData.isComposite = cursor.getInt(cursor.getColumnIndex("is_composite"));
                stockData.isProduction = cursor.getInt(cursor.getColumnIndex("is_production"));
                stockData.locationID = cursor.getString(cursor.getColumnIndex("location_id"));
                stockData.billType = cursor.getInt(cursor.getColumnIndex("bill_type"));
                stockData.setIsRestructuring(cursor.getInt(cursor.getColumnIndex("is_restructuring")));
                stockData.setVersionCode(cursor.getInt(cursor.getColumnIndex("version_code")));
                soldList.add(stockData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return soldList;
    }

    public List<String> getHourseListInCustomerOrders(String date) {
        List<String> hours = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String sql = "SELECT strftime('%H',due_date_time) AS hour FROM customerOrder WHERE TypeNumber = 1 AND DATE(due_date_time) = ? AND customer_order_delete_flag == 0 AND is_customer_order_complete == 0 GROUP BY hour";
        System.out.println("hoursListCO " + sql);
        Cursor cursor = db.rawQuery(sql, new String[]{date});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                hours.add(cursor.getString(cursor.getColumnIndex("hour")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return hours;
    }

    public CustomerOrderListModel getCustomerOrderListModel(String hour, String date, String employeeID) {
        int intHour = Integer.parseInt(hour);
        int intHour2 = intHour + 1;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String startDateTimeStr = date + " " + hour + ":00:00";
        String endDateTimeStr = date + " " + (intHour2 > 9 ? String.valueOf(intHour2) : "0" + intHour2) + ":00:00";
        CustomerOrderListModel model = new CustomerOrderListModel();
        String sqlDuplicate = "SELECT due_date_time,end_date_time,appoiment_duration,MainInvoiceNumber FROM customerOrder WHERE TypeNumber = 1 AND  end_date_time is not null AND end_date_time != '' AND ((due_date_time <= ? AND end_date_time >=  ?) OR (due_date_time >= ? AND end_date_time <=  ?)) AND emp_id = ? AND customer_order_delete_flag == 0 AND is_customer_order_complete == 0  GROUP BY unique_id";
        Log.d("DataBase", "_getCustomerOrderListModel_ 1 " + sqlDuplicate);
        Cursor duplicateCursor = db.rawQuery(sqlDuplicate, new String[]{startDateTimeStr, endDateTimeStr, startDateTimeStr, endDateTimeStr, employeeID});
        if (duplicateCursor.getCount() > 0) {
            duplicateCursor.moveToFirst();
            Log.d("DataBase", "_getCustomerOrderListModel_ 4 " + sqlDuplicate);
            do {
                BookingCell bookingCell = new BookingCell();
                bookingCell.endDateTimeStr = duplicateCursor.getString(duplicateCursor.getColumnIndex("end_date_time"));
                bookingCell.startDateTimeStr = duplicateCursor.getString(duplicateCursor.getColumnIndex("due_date_time"));
                bookingCell.duration = duplicateCursor.getString(duplicateCursor.getColumnIndex("appoiment_duration"));
                bookingCell.mainInvoiceNumber = duplicateCursor.getString(duplicateCursor.getColumnIndex("MainInvoiceNumber"));
                Log.d("DataBase", "bookingCell_mainInvoiceNumber " + bookingCell.mainInvoiceNumber);
                bookingCell.isBooking = true;
                model.dublivatelBookingCellList.add(bookingCell);
            } while (duplicateCursor.moveToNext());
        }
        String sql = "SELECT * FROM customerOrder WHERE TypeNumber = 1 AND end_date_time is not null AND end_date_time != '' AND strftime('%H',due_date_time) = ? AND date(due_date_time) = ? AND emp_id = ? AND customer_order_delete_flag == 0 AND is_customer_order_complete == 0  GROUP BY orderNumber";
        Log.d("DataBase", "_getCustomerOrderListModel_ 2 " + sql);
        Cursor cursor = db.rawQuery(sql, new String[]{hour, date, employeeID});
        if (cursor.getCount() > 0) {
            Log.d("DataBase", "_getCustomerOrderListModel_ 3 " + sql);
            cursor.moveToFirst();
            do {
                BookingCell bookingCell2 = new BookingCell();
                bookingCell2.endDateTimeStr = cursor.getString(cursor.getColumnIndex("end_date_time"));
                bookingCell2.startDateTimeStr = cursor.getString(cursor.getColumnIndex("due_date_time"));
                bookingCell2.duration = cursor.getString(cursor.getColumnIndex("appoiment_duration"));
                bookingCell2.mainInvoiceNumber = cursor.getString(cursor.getColumnIndex("MainInvoiceNumber"));
                model.originalBookingCellList.add(bookingCell2);
            } while (cursor.moveToNext());
        }
        duplicateCursor.close();
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return model;
    }

    public ArrayList<CellReservedTimeDTO> getCellReservedTimeList(String hour, String date, String empID) {
        String str = empID;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String startHourStr = hour;
        int endHour = Integer.parseInt(hour) + 1;
        String endHourStr = String.valueOf(endHour);
        String startHourStr2 = startHourStr.length() == 1 ? "0" + startHourStr : startHourStr;
        String endHourStr2 = endHourStr.length() == 1 ? "0" + endHourStr : endHourStr;
        String selectedDateTime1 = date + " " + startHourStr2 + ":00:00";
        String selectedDateTime2 = date + " " + endHourStr2 + ":00:00";
        ArrayList<CellReservedTimeDTO> cellReservedTimeDTOArrayList = new ArrayList<>();
        String selectQuery = "SELECT kot_no,orderNumber,MainInvoiceNumber,unique_id,license_key,due_date_time,end_date_time,Customer.customer_id as cusID,Customer.email as cusEmail,Customer.customer_name as cusName, employe.name as empName FROM customerOrder  LEFT JOIN Customer ON Customer.customer_id = customerOrder.CustomerID LEFT JOIN employe ON employe.emp_id = customerOrder.emp_id WHERE TypeNumber = 1 AND ((? >= due_date_time AND ? <= end_date_time) or (? >= due_date_time AND ? > end_date_time AND ? < end_date_time) or (? <= due_date_time AND ? < end_date_time AND ? > due_date_time) or (? <= due_date_time  AND ? > due_date_time AND ? >= end_date_time AND ? < end_date_time)) AND customerOrder.emp_id = ?  AND customer_order_delete_flag == 0 AND is_customer_order_complete == 0  GROUP BY MainInvoiceNumber";
        String[] selectionArgs = new String[]{
                selectedDateTime1, selectedDateTime2,
                selectedDateTime1, selectedDateTime2, selectedDateTime1,
                selectedDateTime1, selectedDateTime2, selectedDateTime2,
                selectedDateTime1, selectedDateTime2, selectedDateTime2, selectedDateTime1,
                str};
        Log.d("getCellReservedTimeList", "query : " + selectQuery);
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            Log.d("DataBase", "_getCustomerOrderListModel_ 4 " + selectQuery);
            do {
                CellReservedTimeDTO cellReservedTimeDTO = new CellReservedTimeDTO();
                String endDateTimeStr = cursor.getString(cursor.getColumnIndex("end_date_time"));
                String startDateTimeStr = cursor.getString(cursor.getColumnIndex("due_date_time"));
                String customer = cursor.getString(cursor.getColumnIndex("cusName"));
                String employee = cursor.getString(cursor.getColumnIndex("empName"));
                String kot_no = cursor.getString(cursor.getColumnIndex("kot_no"));
                String orderNumber = cursor.getString(cursor.getColumnIndex("orderNumber"));
                String MainInvoiceNumber = cursor.getString(cursor.getColumnIndex("MainInvoiceNumber"));
                String unique_no = cursor.getString(cursor.getColumnIndex("unique_id"));
                String appKey = cursor.getString(cursor.getColumnIndex("license_key"));
                String cusId = cursor.getString(cursor.getColumnIndex("cusID"));
                String cusEmail = cursor.getString(cursor.getColumnIndex("cusEmail"));
                String keyDateFormat = "yyyy-MM-dd HH:mm:ss";
                String outPutDateFormat = "HH:mm";
                cellReservedTimeDTO.setStartTime(Utility.formatDate(keyDateFormat, outPutDateFormat, startDateTimeStr));
                cellReservedTimeDTO.setEndTime(Utility.formatDate(keyDateFormat, outPutDateFormat, endDateTimeStr));
                cellReservedTimeDTO.setCustomer(customer);
                cellReservedTimeDTO.setEmployee(employee);
                cellReservedTimeDTO.setKotNumber(kot_no);
                cellReservedTimeDTO.setOrder_number(orderNumber);
                cellReservedTimeDTO.setInvoiceNumber(MainInvoiceNumber);
                cellReservedTimeDTO.setUnique_no(unique_no);
                cellReservedTimeDTO.setAppKey(appKey);
                cellReservedTimeDTO.setStartDateTime(startDateTimeStr);
                cellReservedTimeDTO.setEndDateTime(endDateTimeStr);
                cellReservedTimeDTO.setEmpID(str);
                cellReservedTimeDTO.setCusID(cusId);
                cellReservedTimeDTO.setCusEmail(cusEmail);
                cellReservedTimeDTOArrayList.add(cellReservedTimeDTO);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return cellReservedTimeDTOArrayList;
    }
}
