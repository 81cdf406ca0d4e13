package com.norvenex.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.norvenex.DTOs.CellReservedTimeDTO;
import com.norvenex.adapter.Employe;
import com.norvenex.fragments.modelClass.CalenderOrder;
import com.norvenex.models.PaxPaymentInfo;
import com.norvenex.models.PaxTerminal;
import com.norvenex.models.PaymentGateway;
import com.norvenex.models.WalleeTerminal;
import com.norvenex.payment.model.PaxPaymentGatewayLogs;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DataBase extends SQLiteOpenHelper {

    /**
     * Returns the open appointment orders (TypeNumber 1) for one employee that overlap the
     * one-hour slot starting at startHour on date. startHour must parse as an integer and date
     * must be "yyyy-MM-dd", or the boundaries will not line up with the stored timestamps.
     */
    public ArrayList<CellReservedTimeDTO> getCellReservedTimeListToCalculate(String startHour, String date, String empId) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        // The next hour is computed from the unpadded value before padding. For example, "9" gives
        // "10", so the window is "09:00:00" to "10:00:00".
        String endHour = String.valueOf(Integer.parseInt(startHour) + 1);
        ArrayList<CellReservedTimeDTO> list = new ArrayList<>();
        // hours are padded to two digits to build "yyyy-MM-dd HH:00:00"
        if (startHour.length() == 1) {
            startHour = "0" + startHour;
        }
        endHour = endHour.length() == 1 ? "0" + endHour : endHour;
        // The stored date-times are compared to these boundaries as text. That only orders
        // correctly because both sides use the same zero-padded "yyyy-MM-dd HH:mm:ss" layout, so
        // an unpadded hour would sort wrongly.
        String startDate = date + " " + startHour + ":00:00";
        String endDate = date + " " + endHour + ":00:00";
        Log.d("ReservedCalculate", "");
        Log.d("ReservedCalculate", " startHour : " + startHour + " empID : " + empId);
        String query;
        // The four bracketed groups are alternative overlap cases between the slot and an order's
        // due/end range. Any one matching makes the order count as reserving the slot.
        query= "SELECT due_date_time,end_date_time FROM customerOrder WHERE TypeNumber = 1" +
                " AND (" +
                "(? >= due_date_time AND ? <= end_date_time)" +
                " or " +
                "(? >= due_date_time AND ? > end_date_time AND ? < end_date_time) or " +
                "(? <= due_date_time AND ? < end_date_time AND ? > due_date_time)" +
                " or " +
                "(? <= due_date_time  " +
                "AND ? > due_date_time " +
                "AND ? >= end_date_time " +
                "AND ? < end_date_time))" +
                " AND emp_id = ?" +
                "  AND customer_order_delete_flag == 0" +
                " AND is_customer_order_complete == 0  " +
                "GROUP BY unique_id ORDER BY due_date_time ASC";
        // The values must follow the placeholders in the query text exactly: 2 for the first
        // group, 3 for the second, 3 for the third, 4 for the fourth, then emp_id, 13 in all.
        // Reordering either the query or this array silently changes which orders match.
        String[] args = {
                startDate, endDate,
                startDate, endDate, startDate,
                startDate, endDate, endDate,
                startDate, endDate, endDate, startDate,
                String.valueOf(empId)
        };
        Log.d("ReservedCalculate", "query : " + query);

        Cursor cursor = db.rawQuery(query, args);
        // The count check comes first because the do/while reads the first row before testing. An
        // empty cursor would otherwise be read.
        if(cursor.getCount()>0){
            cursor.moveToFirst();
            do {

                CellReservedTimeDTO dto = new CellReservedTimeDTO();
                String dateS = cursor.getString(cursor.getColumnIndex("due_date_time"));
                String dateE = cursor.getString(cursor.getColumnIndex("end_date_time"));

                // If either timestamp fails to parse, the DTO is still added with whichever dates
                // were set before the failure. Callers must allow for a DTO with missing dates.
                try {
                    Date dateStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateS);
                    Date dateEnd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateE);

                    dto.setStartDateTimeDateObj(dateStart);
                    dto.setEndDateTimeDateObj(dateEnd);

                    Log.d("ReservedCalculate", "dateS : " + (dateStart!=null?dateStart.toString():"") + " dateE : " + ( dateEnd!=null?dateEnd.toString():""));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                list.add(dto);
            }while (cursor.moveToNext());

        }
        // Every openDatabase call is matched by one closeDatabase call before returning, including
        // when no rows are found.
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return list;
    }
    /**
     * Maps each open appointment order's start time to its end time. The query does not filter on
     * empId, so every employee's orders are returned.
     */
    public HashMap<Date,Date> getReservedDates(String empId) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String query;
        HashMap<Date,Date> reservedArr = new HashMap<>();
        query = "SELECT * FROM customerOrder " +
                "  WHERE TypeNumber = 1" +
                " AND customer_order_delete_flag == 0 " +
                "AND is_customer_order_complete == 0  " +
                "GROUP BY unique_id";
        Log.d("getCellReservedDates", "query : " + query);

        Cursor cursor = db.rawQuery(query, null);
        if(cursor.getCount()>0){
            cursor.moveToFirst();
            do {

                String dateS = cursor.getString(cursor.getColumnIndex("due_date_time"));
                String dateE = cursor.getString(cursor.getColumnIndex("end_date_time"));

                try {
                    Date dateStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateS);
                    Date dateEnd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateE);

                    // Keys are start times, so two orders starting at the same moment keep only
                    // the later row's end time. A row whose dates fail to parse is left out
                    // entirely.
                    reservedArr.put(dateStart,dateEnd);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }while (cursor.moveToNext());

        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return reservedArr;
    }

    /**
     * Returns an Employe with no fields set when no row matches, never null. Only the first
     * matching row is read.
     */
    public Employe getEmploye(String empID) {
        Employe employe = new Employe();
        String query = "SELECT * FROM employe WHERE emp_id= ?";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Log.d("DataBase", "getEmploye: " + query);
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(empID)});
        if(cursor.getCount() > 0) {
            cursor.moveToFirst();
            employe.setId(cursor.getString(cursor.getColumnIndex("emp_id")));
            employe.setName(cursor.getString(cursor.getColumnIndex("name")));
            employe.setContactNo(cursor.getString(cursor.getColumnIndex("contact")));
            employe.setType(cursor.getString(cursor.getColumnIndex("type")));
            employe.setDateTime(cursor.getString(cursor.getColumnIndex("customizeTime")));
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return employe;
    }
    /**
     * cll is matched against strftime('%H'), which yields a two-digit hour such as "09", so a
     * one-digit hour never matches. date must be "yyyy-MM-dd" to equal date(due_date_time).
     */
    public List<CalenderOrder> getCustomerOrderListWiseEmploye(String date, String cll, String id) {
        List<CalenderOrder> calenderOrders = new ArrayList<>();

        String query = "SELECT * FROM customerOrder " +
                "WHERE TypeNumber = 1 " +
                "AND strftime('%H',due_date_time) = ? AND date(due_date_time) = ? AND emp_id = ? GROUP BY orderNumber";

        System.out.println("sdfjksfjkfsfjskfkjl " + query);

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(cll), String.valueOf(date), String.valueOf(id)});
        if(cursor.getCount() >0){
            cursor.moveToFirst();
            do {
                CalenderOrder calenderOrder = new CalenderOrder();
                calenderOrder.endDate = cursor.getString(cursor.getColumnIndex("end_date_time"));
                calenderOrder.duration = cursor.getString(cursor.getColumnIndex("appoiment_duration"));
                calenderOrder.dateTime = cursor.getString(cursor.getColumnIndex("due_date_time"));
                calenderOrder.cusId = cursor.getString(cursor.getColumnIndex("CustomerID"));
                calenderOrder.orederNo = cursor.getString(cursor.getColumnIndex("orderNumber"));
                calenderOrder.order_invoice_number = cursor.getString(cursor.getColumnIndex("MainInvoiceNumber"));

                calenderOrders.add(calenderOrder);

            }while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return calenderOrders;
    }

    /**
     * Removes every plan row with this plan_id. Product prices for the plan are removed separately
     * by deleteProductPrice.
     */
    public void deletePricePlan(String planId){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("Pricing_plane", "plan_id = ?", new String[]{String.valueOf(planId)});
        DatabaseManager.getInstance(this).closeDatabase();
    }
    public void deleteProductPrice(String planId){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("Product_pricing", "plan_id = ?", new String[]{String.valueOf(planId)});
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Writes one payment type row with is_backup set to 1 and CreateUser set to "web". Values are
     * stored as given, with no range checks.
     */
    public boolean addNewPaymentType(String paymentMethod, int isFoc, int status, int isEnable, int deleteFlag, String dateTime, int isInvoicingEnable, int isInvetoryEnable, int isSettlementEnable, int isSplitEnable, int isSignature, int isLoyalityEnable, int isCashDrawerEnable, int isCashRoundingEnable, int cashRoundingIntervalId, int cashRoundingRule, String roundingPaymentType, int isPGEnable, int isSurchargeEnable, double surchargeValue, String surchargePaymentType, int isEbtEnable, int isTaxRemove) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("paymentMethod", paymentMethod);
        cv.put("is_foc", isFoc);
        cv.put("status", status);
        cv.put("isEnable", isEnable);
        cv.put("delete_flag", deleteFlag);
        cv.put("date_time", dateTime);
        cv.put("invoicing_enable", isInvoicingEnable);
        cv.put("inventory_enable", isInvetoryEnable);
        cv.put("settlement_enable", isSettlementEnable);
        cv.put("split_enable", isSplitEnable);
        cv.put("is_backup", 1);
        cv.put("CreateUser", "web");
        cv.put("is_signature", isSignature);
        cv.put("loyalty_enable",isLoyalityEnable);
        cv.put("cash_drawer_enable",isCashDrawerEnable);
        cv.put("cash_rounding_enable",isCashRoundingEnable);
        cv.put("cash_rounding_interval_id",cashRoundingIntervalId);
        cv.put("cash_rounding_rule_id",cashRoundingRule);
        cv.put("rounding_payment_type",roundingPaymentType);
        cv.put("payment_gateway_enable",isPGEnable);
        cv.put("surcharge_value",surchargeValue);
        cv.put("surcharge_enable",isSurchargeEnable);
        cv.put("surcharge_payment_type",surchargePaymentType);
        cv.put("ebt_enable",isEbtEnable);
        cv.put("is_tax_remove",isTaxRemove);

        // replace inserts the row, or deletes a row it conflicts with on a unique key and inserts
        // this one. It returns the new row id, or -1 on failure, so the test treats any positive
        // id as success.
        boolean isInserted = db.replace("paymentOption", null, cv) > 0;
        DatabaseManager.getInstance(this).closeDatabase();
        return isInserted;
    }

    public boolean addNewPaymentTypePgData(String paymentType, String pgCode, int isEnable) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("payment_type", paymentType);
        cv.put("pg_code", pgCode);
        cv.put("is_enable", isEnable);

        // Same replace semantics as addNewPaymentType. An existing conflicting row is overwritten,
        // not duplicated.
        boolean isInserted = db.replace("paymentTypesPgData", null, cv) > 0;
        DatabaseManager.getInstance(this).closeDatabase();

        return isInserted;
    }
    /**
     * Keeps at most one Wallee terminal. The table is emptied before the write, so the previous
     * terminal is always discarded, even if the new write fails.
     */
    public boolean addWalleeTerminal(WalleeTerminal walleeTerminal){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("pg_code", walleeTerminal.pgCode);
        cv.put("terminal_name", walleeTerminal.terminalName);
        cv.put("ip_address", walleeTerminal.ipAddress);
        cv.put("port", walleeTerminal.port);
        cv.put("status", walleeTerminal.status);

        db.delete("WalleeTerminal", null, null);//clear if data already available.
        boolean isInserted = db.replace("WalleeTerminal", null, cv) > 0;
        DatabaseManager.getInstance(this).closeDatabase();
        return isInserted;
    }
    public void deleteWalleeTerminal(){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("WalleeTerminal", null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Returns an empty WalleeTerminal when the table has no row, never null. pg_code is not read
     * into the result.
     */
    public WalleeTerminal getWalleeTerminal(){
        String query = "SELECT * FROM WalleeTerminal";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        Cursor cur = db.rawQuery(query, null);
        WalleeTerminal walleeTerminal = new WalleeTerminal();
        if (cur.getCount() > 0) {
            cur.moveToFirst();
            walleeTerminal.terminalName = cur.getString(cur.getColumnIndex("terminal_name"));
            walleeTerminal.ipAddress = cur.getString(cur.getColumnIndex("ip_address"));
            walleeTerminal.port = cur.getInt(cur.getColumnIndex("port"));
            walleeTerminal.status = cur.getInt(cur.getColumnIndex("status"));
        }
        cur.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return walleeTerminal;
    }
    /**
     * Keeps at most one Pax terminal in the same way as addWalleeTerminal, including the batch
     * close time and auto batch status.
     */
    public boolean addPaxTerminal(PaxTerminal paxTerminal){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("pg_code", paxTerminal.pgCode);
        cv.put("terminal_name", paxTerminal.terminalName);
        cv.put("ip_address", paxTerminal.ipAddress);
        cv.put("port", paxTerminal.port);
        cv.put("status", paxTerminal.status);
        cv.put("batch_close_time", paxTerminal.batchCloseTime);
        cv.put("auto_batch_status", paxTerminal.batchCloseStatus);

        db.delete("PaxTerminal", null, null);//clear if data already available.
        boolean isInserted = db.replace("PaxTerminal", null, cv) > 0;
        DatabaseManager.getInstance(this).closeDatabase();
        return isInserted;
    }
    public void deletePaxTerminal(){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("PaxTerminal", null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Returns an empty PaxTerminal when no row exists, and reads only the first row.
     */
    public PaxTerminal getPaxTerminal(){
        String query = "SELECT * FROM PaxTerminal";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        Cursor cur = db.rawQuery(query, null);
        PaxTerminal paxTerminal = new PaxTerminal();
        if (cur.getCount() > 0) {
            cur.moveToFirst();
            paxTerminal.terminalName = cur.getString(cur.getColumnIndex("terminal_name"));
            paxTerminal.ipAddress = cur.getString(cur.getColumnIndex("ip_address"));
            paxTerminal.port = cur.getInt(cur.getColumnIndex("port"));
            paxTerminal.status = cur.getInt(cur.getColumnIndex("status"));
            paxTerminal.batchCloseTime = cur.getString(cur.getColumnIndex("batch_close_time"));
            paxTerminal.batchCloseStatus = cur.getInt(cur.getColumnIndex("auto_batch_status"));
        }
        cur.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return paxTerminal;
    }

    public List<PaymentGateway> getPaymentGateways(String payment_type){
        // payment_type is inserted into the SQL text through sqlEscapeString, which wraps it in
        // quotes and doubles embedded quotes. A gateway is listed only when the payment option,
        // the gateway and the link row are all enabled.
        String query = "SELECT systemPaymentGatewayData.* FROM systemPaymentGatewayData " +
                "INNER JOIN paymentTypesPgData ON(systemPaymentGatewayData.pg_code = paymentTypesPgData.pg_code) " +
                "INNER JOIN paymentOption ON (paymentOption.paymentMethod = paymentTypesPgData.payment_type) " +
                "WHERE paymentOption.payment_gateway_enable = 1 " +
                "AND systemPaymentGatewayData.is_enable = 1 " +
                "AND paymentTypesPgData.is_enable = 1 " +
                "AND paymentTypesPgData.payment_type = " + DatabaseUtils.sqlEscapeString(payment_type);
        Log.d("DataBase","__getPaymentGateways " + query);
        List<PaymentGateway> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cur = db.rawQuery(query, null);
        if (cur.getCount() > 0) {
            cur.moveToFirst();
            do {
                PaymentGateway paymentGateway = new PaymentGateway();
                paymentGateway.pgCode = cur.getString(cur.getColumnIndex("pg_code"));
                paymentGateway.pgName = cur.getString(cur.getColumnIndex("pg_name"));

                list.add(paymentGateway);
            } while (cur.moveToNext());
        }
        cur.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }


    /**
     * Joins the stored Wallee terminal to its payment type links and reads only the first joined
     * row. Columns present in both tables, such as pg_code, are looked up by bare name, so the
     * value comes from whichever column the cursor reports for that name.
     */
    public PaxPaymentInfo getWalleePaymentInfo(){
        String query = "SELECT T.*, P.* FROM WalleeTerminal AS T " +
                "INNER JOIN paymentTypesPgData AS P ON(P.pg_code = T.pg_code)";
        Log.d("DataBase","__getPaymentPaxInfo " + query);
        PaxPaymentInfo paxPaymentInfo = new PaxPaymentInfo();
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cur = db.rawQuery(query, null);
        if (cur.getCount() > 0) {
            cur.moveToFirst();
            paxPaymentInfo.setPgCode(cur.getString(cur.getColumnIndex("pg_code")));
            paxPaymentInfo.setTerminalName(cur.getString(cur.getColumnIndex("terminal_name")));
            paxPaymentInfo.setIpAddress(cur.getString(cur.getColumnIndex("ip_address")));
            paxPaymentInfo.setPort(cur.getInt(cur.getColumnIndex("port")));
            paxPaymentInfo.setStatus(cur.getInt(cur.getColumnIndex("status")));
            paxPaymentInfo.setPaymentType(cur.getString(cur.getColumnIndex("payment_type")));
            paxPaymentInfo.setIsEnable(cur.getInt(cur.getColumnIndex("is_enable")));
        }
        cur.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return paxPaymentInfo;
    }

    /**
     * GROUP BY on the link table's pg_code gives one entry per gateway code that is linked to at
     * least one payment type, whatever the enable flags.
     */
    public List<PaymentGateway> getAllPaymentGatewayList(){
        String query = "SELECT systemPaymentGatewayData.* FROM systemPaymentGatewayData INNER JOIN paymentTypesPgData ON (systemPaymentGatewayData.pg_code = paymentTypesPgData.pg_code) " +
                "GROUP BY paymentTypesPgData.pg_code";

        List<PaymentGateway> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cur = db.rawQuery(query, null);
        if (cur.getCount() > 0) {
            cur.moveToFirst();
            do {
                PaymentGateway paymentGateway = new PaymentGateway();
                paymentGateway.pgCode = cur.getString(cur.getColumnIndex("pg_code"));
                paymentGateway.pgName = cur.getString(cur.getColumnIndex("pg_name"));

                list.add(paymentGateway);
            } while (cur.moveToNext());
        }
        cur.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    public long addNewPaymentGatewayLogs(PaxPaymentGatewayLogs logs){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("request", logs.getPaxRequest());
        cv.put("requestedTime", logs.getRequestTime());
        cv.put("response", logs.getPaxResponse());
        cv.put("responseCode", logs.getPaxResponseCode());
        cv.put("responseStatus", logs.getPaxResponseStatus());
        cv.put("responseTime", logs.getResponseTime());
        cv.put("pg_code", logs.getPgCode());
        cv.put("payment_type", logs.getPaymentType());
        cv.put("serialNumber", logs.getSerialNumber());
        cv.put("ip_address", logs.getIpAddress());
        cv.put("port", logs.getPort());
        cv.put("braudRate", logs.getBruadRate());
        cv.put("temp_invoice_number", logs.getTempInvoiceNumber());
        cv.put("license_key", logs.getLicenceKey());
        cv.put("invoice_cashier_name", logs.getInvoiceCashierName());
        cv.put("transaction_id", logs.getTransactionId());
        cv.put("tender_type", logs.getTenderType());
        cv.put("card_number", logs.getCardNumber());
        cv.put("card_type", logs.getCardType());

        long returnCount;
        // An id above zero updates the existing log row and returns the number of rows changed,
        // possibly 0. Otherwise a new row is inserted and its row id, or -1 on failure, is
        // returned.
        if(logs.getId() > 0){
            returnCount = db.update("PaxTerminalLogs", cv, "id=" + logs.getId(), null);
        }else {
            returnCount = db.insert("PaxTerminalLogs", null, cv);
        }
        DatabaseManager.getInstance(this).closeDatabase();
        return returnCount;
    }

    /**
     * Returns at most 1000 log rows not yet backed up (isBackup 0) per call, so callers must
     * repeat until an empty list comes back. No order is imposed on which rows come first.
     */
    public List<PaxPaymentGatewayLogs> getAllPaxPaymentGatewayLogsForUpload(){

        String query = "SELECT * FROM PaxTerminalLogs WHERE isBackup = 0 " +
                "Limit 1000";

        List<PaxPaymentGatewayLogs> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cur = db.rawQuery(query, null);
        if (cur.getCount() > 0) {
            cur.moveToFirst();
            do {
                PaxPaymentGatewayLogs logs = new PaxPaymentGatewayLogs();
                logs.setId(cur.getLong(cur.getColumnIndex("id")));
                logs.setPaxRequest(cur.getString(cur.getColumnIndex("request")));
                logs.setRequestTime(cur.getString(cur.getColumnIndex("requestedTime")));
                logs.setPaxResponse(cur.getString(cur.getColumnIndex("response")));
                logs.setPaxResponseCode(cur.getString(cur.getColumnIndex("responseCode")));
                logs.setPaxResponseStatus(cur.getString(cur.getColumnIndex("responseStatus")));
                logs.setResponseTime(cur.getString(cur.getColumnIndex("responseTime")));
                logs.setPgCode(cur.getString(cur.getColumnIndex("pg_code")));
                logs.setPaymentType(cur.getString(cur.getColumnIndex("payment_type")));
                logs.setSerialNumber(cur.getString(cur.getColumnIndex("serialNumber")));
                logs.setIpAddress(cur.getString(cur.getColumnIndex("ip_address")));
                logs.setPort(cur.getInt(cur.getColumnIndex("port")));
                logs.setBruadRate(cur.getInt(cur.getColumnIndex("braudRate")));
                logs.setTempInvoiceNumber(cur.getString(cur.getColumnIndex("temp_invoice_number")));
                logs.setLicenceKey(cur.getString(cur.getColumnIndex("license_key")));
                logs.setInvoiceCashierName(cur.getString(cur.getColumnIndex("invoice_cashier_name")));
                // batch_close is read here although addNewPaymentGatewayLogs never writes it, so
                // its value comes from whatever else sets that column.
                logs.setBatchCloseStatus(cur.getInt(cur.getColumnIndex("batch_close")));
                logs.setTransactionId(cur.getString(cur.getColumnIndex("transaction_id")));
                logs.setTenderType(cur.getString(cur.getColumnIndex("tender_type")));
                logs.setCardNumber(cur.getString(cur.getColumnIndex("card_number")));
                logs.setCardType(cur.getString(cur.getColumnIndex("card_type")));

                list.add(logs);
            } while (cur.moveToNext());
        }
        cur.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }
}
