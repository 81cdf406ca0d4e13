package com.norvenex.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.norvenex.adapter.CreditNoteAdapter;
import com.norvenex.adapter.GetInvoiceDataAdapter;
import com.norvenex.models.CRCNPaymentMethod;
import com.norvenex.models.CashRefundCreditNote;
import com.norvenex.models.Receipt;
import com.norvenex.models.ReceiptItem;
import com.norvenex.models.TipTransaction;
import com.norvenex.payment.model.PaxPaymentGatewayLogs;
import java.util.ArrayList;
import java.util.List;

public class DataBase extends SQLiteOpenHelper {
    public List<PaxPaymentGatewayLogs> getPaxPaymentLogsRelevantToInvNum(String invNum) {
        List<PaxPaymentGatewayLogs> paymentGatewayLogsList = new ArrayList<>();
        String sq = "SELECT * FROM PaxTerminalLogs"
                + " WHERE temp_invoice_number = " + DatabaseUtils.sqlEscapeString(invNum)
                + " AND pg_code = " + DatabaseUtils.sqlEscapeString(Constant.PG_PAX) + "AND responseStatus = 'SUCCESS' AND tender_type = 'CREDIT' AND batch_close = 0";

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        Cursor cursor = db.rawQuery(sq, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                PaxPaymentGatewayLogs paymentGatewayLogs = new PaxPaymentGatewayLogs();
                paymentGatewayLogs.setId(cursor.getLong(cursor.getColumnIndex("id")));
                paymentGatewayLogs.setPaxRequest(cursor.getString(cursor.getColumnIndex("request")));
                paymentGatewayLogs.setRequestTime(cursor.getString(cursor.getColumnIndex("requestedTime")));
                paymentGatewayLogs.setPaxResponse(cursor.getString(cursor.getColumnIndex("response")));
                paymentGatewayLogs.setPaxResponseCode(cursor.getString(cursor.getColumnIndex("responseCode")));
                paymentGatewayLogs.setPaxResponseStatus(cursor.getString(cursor.getColumnIndex("responseStatus")));
                paymentGatewayLogs.setResponseTime(cursor.getString(cursor.getColumnIndex("responseTime")));
                paymentGatewayLogs.setPgCode(cursor.getString(cursor.getColumnIndex("pg_code")));
                paymentGatewayLogs.setPaymentType(cursor.getString(cursor.getColumnIndex("payment_type")));
                paymentGatewayLogs.setSerialNumber(cursor.getString(cursor.getColumnIndex("serialNumber")));
                paymentGatewayLogs.setIpAddress(cursor.getString(cursor.getColumnIndex("ip_address")));
                paymentGatewayLogs.setPort(cursor.getInt(cursor.getColumnIndex("port")));
                paymentGatewayLogs.setBruadRate(cursor.getInt(cursor.getColumnIndex("braudRate")));
                paymentGatewayLogs.setTempInvoiceNumber(cursor.getString(cursor.getColumnIndex("temp_invoice_number")));
                paymentGatewayLogs.setLicenceKey(cursor.getString(cursor.getColumnIndex("license_key")));
                paymentGatewayLogs.setInvoiceCashierName(cursor.getString(cursor.getColumnIndex("invoice_cashier_name")));
                paymentGatewayLogs.setBatchCloseStatus(cursor.getInt(cursor.getColumnIndex("batch_close")));
                paymentGatewayLogs.setTransactionId(cursor.getString(cursor.getColumnIndex("transaction_id")));
                paymentGatewayLogs.setTenderType(cursor.getString(cursor.getColumnIndex("tender_type")));
                paymentGatewayLogs.setCardNumber(cursor.getString(cursor.getColumnIndex("card_number")));
                paymentGatewayLogs.setCardType(cursor.getString(cursor.getColumnIndex("card_type")));

                paymentGatewayLogsList.add(paymentGatewayLogs);

            } while (cursor.moveToNext());
        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return paymentGatewayLogsList;
    }

    public List<TipTransaction> getAllTipTransactionForUpload() {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        List<TipTransaction> tips = new ArrayList<TipTransaction>();
        Cursor cursor = db.rawQuery("SELECT * FROM TipTransaction WHERE isBackup = 0 Limit 1000", null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                TipTransaction tipTransaction = new TipTransaction();
                tipTransaction.setId(cursor.getLong(cursor.getColumnIndex("id")));
                tipTransaction.setCashierName(cursor.getString(cursor.getColumnIndex("cashier_name")));
                tipTransaction.setEmployeeId(cursor.getString(cursor.getColumnIndex("emp_id")));
                tipTransaction.setTempInvoiceNumber(cursor.getString(cursor.getColumnIndex("invoice_temp_number")));
                tipTransaction.setMainInvoiceNumber(cursor.getString(cursor.getColumnIndex("main_invoice_number")));
                tipTransaction.setInvoiceAmount(cursor.getString(cursor.getColumnIndex("invoice_amount")));
                tipTransaction.setTipAmount(cursor.getDouble(cursor.getColumnIndex("tip_amount")));
                tipTransaction.setPaymentType(cursor.getString(cursor.getColumnIndex("payment_type")));
                tipTransaction.setPaymentGateway(cursor.getString(cursor.getColumnIndex("payment_gateway")));
                tipTransaction.setLicenceKey(cursor.getString(cursor.getColumnIndex("license_key")));
                tipTransaction.setCreatedAt(cursor.getString(cursor.getColumnIndex("created_at")));
                tipTransaction.setIsRestructuring(cursor.getInt(cursor.getColumnIndex("is_restructuring")));
                tipTransaction.setVersionCode(cursor.getInt(cursor.getColumnIndex("version_code")));

                tips.add(tipTransaction);

            } while (cursor.moveToNext());

        }
        cursor.close();

        DatabaseManager.getInstance(this).closeDatabase();
        return tips;

    }

    public boolean addPaymentTypeOrder(String value) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues values = new ContentValues();
        values.put("payment_method_order", value);
        values.put("id", 1);
        // Inserting or replacing the single row
        long rowID = db.replace("paymentMethodOrder", null, values);
        DatabaseManager.getInstance(this).closeDatabase();
        return rowID > 0;

    }

    public boolean addCategoryOrder(String value) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues values = new ContentValues();
        values.put("category_order", value);
        values.put("id", 1);
        // Inserting or replacing the single row
        long rowID = db.replace("CategoryOrder", null, values);
        DatabaseManager.getInstance(this).closeDatabase();
        return rowID > 0;

    }

    public void deletePaymentType(String paymentType) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String where = "paymentMethod = " + DatabaseUtils.sqlEscapeString(paymentType);

        ContentValues values = new ContentValues();
        values.put("delete_flag", 1);
        values.put("isEnable", 0);

        long ints = db.update("paymentOption", values, where, null);
        Log.d("typePay","---db delete "+ints);
        DatabaseManager.getInstance(this).closeDatabase();

    }

    public void updatePaymentType(String paymentType, int enable) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String where = "paymentMethod = " + DatabaseUtils.sqlEscapeString(paymentType);

        ContentValues values = new ContentValues();
        values.put("invoicing_enable", enable);

        db.update("paymentOption", values, where, null);
        DatabaseManager.getInstance(this).closeDatabase();

    }

    public ArrayList<GetInvoiceDataAdapter> getAllInvoicesForPrint(String invoiceNumbers) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        GetInvoiceDataAdapter getInvoiceData;

        ArrayList<GetInvoiceDataAdapter> invoiceList = new ArrayList<GetInvoiceDataAdapter>();

        String selectQuery = "SELECT customer_name, InvoiceNumber AS INVno, "
                + "MainInvoiceNumber AS MINumber,"
                + "InvoiceTotal AS InvoiceTotal,"
                + "TotalDiscount AS TotalDiscount,"
                + "FinalTotalDiscount AS FinalTotalDiscount,"
                + "PayMethod AS PayMethod, "
                + "InvoiceDate AS INVdate,"
                + "originalLineNo AS originalLineNo,"
                + "InvoiceTime AS INVtim, "
                + "CustomerID AS CusID, "
                + "Invoice.isBackup AS isBackup,"
                + "Invoice.license_key AS license_key"
                + " FROM  Invoice"
                + " INNER JOIN Customer c on(c.customer_id=CustomerID)"
                + " WHERE MainInvoiceNumber"
                + " IN (" + invoiceNumbers + ")"
                + " AND flag_delete = 0"
                + " AND TypeNumber = 1 "
                + " GROUP BY MainInvoiceNumber"
                + " ORDER BY Invoice.customizeTime"
                + " DESC";


        Log.d("DataBase", "___getAllInvoicesForPrint___ "+selectQuery);

        Cursor cursor = db.rawQuery(selectQuery, null);
        cursor.moveToFirst();


        if (cursor.getCount() > 0) {

            do {
                String invoiceNo = cursor.getString(cursor.getColumnIndex("INVno"));
                String invoiceDate = cursor.getString(cursor.getColumnIndex("INVdate"));
                String invoiceTime = cursor.getString(cursor.getColumnIndex("INVtim"));
                String customerId = cursor.getString(cursor.getColumnIndex("CusID"));
                String mainInvoiceNo = cursor.getString(cursor.getColumnIndex("MINumber"));
                String orgLineNum = cursor.getString(cursor.getColumnIndex("originalLineNo"));
                String invoiceTotal = cursor.getString(cursor.getColumnIndex("InvoiceTotal"));
                String totalDiscount = cursor.getString(cursor.getColumnIndex("TotalDiscount"));
                String finalTotalDiscount = cursor.getString(cursor.getColumnIndex("FinalTotalDiscount"));
                String payMethod = cursor.getString(cursor.getColumnIndex("PayMethod"));
                String customerName = cursor.getString(cursor.getColumnIndex("customer_name"));
                String isBackupTMP = cursor.getString(cursor.getColumnIndex("isBackup"));
                String terminalId = cursor.getString(cursor.getColumnIndex("license_key"));

                int isBackup = Integer.parseInt(isBackupTMP);

                getInvoiceData = new GetInvoiceDataAdapter("", invoiceNo, "", 0.00, "",
                        "", invoiceTotal, "", invoiceDate, invoiceTime, customerId,
                        payMethod, totalDiscount, "", "", "", "", "",
                        mainInvoiceNo, "", 0.00, "", "", 0, "", "", "",
                        finalTotalDiscount, "", "", "", "", "", "", "",
                        "", "", "", "", isBackup);

                getInvoiceData.setCustomerName(customerName);
                getInvoiceData.setTerminal_id(terminalId);
                getInvoiceData.setORIGINAL_LINE_NUMBER(orgLineNum);

                invoiceList.add(getInvoiceData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return invoiceList;
    }

    public ReceiptItem getReceiptItemByMainInvoiceNumber(String invNo) {

        String sq = "SELECT * FROM Invoice WHERE MainInvoiceNumber=" + DatabaseUtils.sqlEscapeString(String.valueOf(invNo)) + " AND TypeNumber = 1 GROUP BY MainInvoiceNumber ORDER BY id LIMIT 1";
        Log.d("DataBase", "__getReceiptItemByMainInvoiceNumber__ "+sq);
        ReceiptItem receiptItem = new ReceiptItem();

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        Cursor cursor = db.rawQuery(sq, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            receiptItem = getReceiptItemSimple(cursor);
        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return receiptItem;

    }

    public ReceiptItem getReceiptItemSimple(Cursor cursor) {

        ReceiptItem receiptItem = new ReceiptItem();

        receiptItem.invoiceId = cursor.getString(cursor.getColumnIndex("id"));
        receiptItem.invoiceNumber = cursor.getString(cursor.getColumnIndex("InvoiceNumber"));
        receiptItem.itemCode = cursor.getString(cursor.getColumnIndex("itemcode"));
        receiptItem.itemQuantity = cursor.getDouble(cursor.getColumnIndex("qty")) / 1000;
        receiptItem.itemPrice = cursor.getDouble(cursor.getColumnIndex("ItemPrice"));
        receiptItem.itemPrice = cursor.getDouble(cursor.getColumnIndex("ItemCost"));
        receiptItem.invoiceTotal = cursor.getDouble(cursor.getColumnIndex("InvoiceTotal"));
        receiptItem.invoiceDiscount = cursor.getDouble(cursor.getColumnIndex("Discount"));
        receiptItem.invoiceDate = cursor.getString(cursor.getColumnIndex("InvoiceDate"));
        receiptItem.invoiceTime = cursor.getString(cursor.getColumnIndex("InvoiceTime"));
        receiptItem.customerId = cursor.getString(cursor.getColumnIndex("CustomerID"));
        receiptItem.supplierId = cursor.getString(cursor.getColumnIndex("SupplierID"));
        receiptItem.paymentMethod = cursor.getString(cursor.getColumnIndex("PayMethod"));
        receiptItem.totalDiscount = cursor.getDouble(cursor.getColumnIndex("TotalDiscount"));
        receiptItem.taxValue = cursor.getDouble(cursor.getColumnIndex("taxValue"));
        receiptItem.stockId = cursor.getString(cursor.getColumnIndex("stockID"));
        receiptItem.mainInvoiceNumber = cursor.getString(cursor.getColumnIndex("MainInvoiceNumber"));
        receiptItem.itemTypeNumber = cursor.getString(cursor.getColumnIndex("TypeNumber"));
        receiptItem.valueType = cursor.getString(cursor.getColumnIndex("ValueType"));
        receiptItem.totalTax = cursor.getDouble(cursor.getColumnIndex("ChargeTotalTax"));
        receiptItem.totalCharge = cursor.getDouble(cursor.getColumnIndex("ChargeTotalCharge"));
        receiptItem.totalInvoiceDiscount = cursor.getDouble(cursor.getColumnIndex("FinalTotalDiscount"));
        receiptItem.lineNumber = cursor.getString(cursor.getColumnIndex("originalLineNo"));
        receiptItem.reference = cursor.getString(cursor.getColumnIndex("Reference"));
        receiptItem.cashier = cursor.getString(cursor.getColumnIndex("cashierName"));
        receiptItem.stockControlMode = cursor.getInt(cursor.getColumnIndex("stControlMode"));
        receiptItem.taxMode = cursor.getString(cursor.getColumnIndex("tax_mode"));
        receiptItem.orderType = cursor.getString(cursor.getColumnIndex("order_type"));
        receiptItem.empId = cursor.getString(cursor.getColumnIndex("emp_id"));
        receiptItem.creditAmount = cursor.getDouble(cursor.getColumnIndex("credit_amount"));

        return receiptItem;

    }

    public int getUnSyncInvoiceCount(){

        String sq = "SELECT id FROM Invoice WHERE isBackup = 0";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(sq, null);

        int count = cursor.getCount();

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return count;

    }

    public ArrayList<Receipt> getReceiptListSimple(String invoiceIdsToList) {

        Log.d("DataBase", "__getReceiptListSimple__ "+invoiceIdsToList);

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ArrayList<Receipt> receiptList = new ArrayList<Receipt>();
        try {
            Cursor cursor = db.rawQuery(invoiceIdsToList, null);

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                System.out.println("___cursor__ inv " + cursor.getCount());
                do {
                    Receipt receipt = getReceiptSimple(cursor);
                    receiptList.add(receipt);

                } while (cursor.moveToNext());

                System.out.println("__receiptList__ " + receiptList.size());
            }

            cursor.close();
        } catch (Exception e) {
            Log.e("error_DB_getReceiptListSimple", e.toString());
        }

        DatabaseManager.getInstance(this).closeDatabase();
        return receiptList;
    }

    private Receipt getReceiptSimple(Cursor cursor) {
        Receipt receipt = new Receipt();

        receipt.invoiceNumber = cursor.getString(cursor.getColumnIndex("MINumber"));
        receipt.tempInvoiceNumber = cursor.getString(cursor.getColumnIndex("tempInvNum"));
        receipt.total = cursor.getDouble(cursor.getColumnIndex("InvoiceTotal"));
        receipt.customerFirstName = cursor.getString(cursor.getColumnIndex("customer_name"));
        receipt.customerLastName = cursor.getString(cursor.getColumnIndex("customer_lname"));
        receipt.time = cursor.getString(cursor.getColumnIndex("INVtime"));
        receipt.date = cursor.getString(cursor.getColumnIndex("InvoiceDate"));
        receipt.customizeTime = cursor.getString(cursor.getColumnIndex("customizeTime"));
        receipt.isBackup = cursor.getInt(cursor.getColumnIndex("isBackup"));

        return receipt;

    }

    private List<String> getCreditNoteCashRefundDateListSimple(String sq) {
        List<String> dateList = new ArrayList<String>();
        System.out.println("__getCreditNoteCashRefundDateListSimple__ " + sq);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        Cursor cursor = db.rawQuery(sq, null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();

            do {

                String date = cursor.getString(cursor.getColumnIndex("date"));
                dateList.add(date);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return dateList;
    }

    private ArrayList<CashRefundCreditNote> getCreditNoteCashRefundListSimple(String sq) {

        ArrayList<CashRefundCreditNote> creditNoteCashRefundList = new ArrayList<CashRefundCreditNote>();
        System.out.println("__getCreditNoteCashRefundListSimple__ " + sq);

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(sq, null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();

            do {

                CashRefundCreditNote cashRefundCN = new CashRefundCreditNote();

                cashRefundCN.CN_CRId = cursor.getString(cursor.getColumnIndex("cnId"));
                cashRefundCN.invoiceNumber = cursor.getString(cursor.getColumnIndex("InvoiceNumber"));
                cashRefundCN.dateTime = cursor.getString(cursor.getColumnIndex("date"));
                cashRefundCN.total = cursor.getDouble(cursor.getColumnIndex("crnTotal"));
                cashRefundCN.date = Utility.formatDate("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", cashRefundCN.dateTime);
                cashRefundCN.type = cursor.getString(cursor.getColumnIndex("type"));

                cashRefundCN.isCreditInvoice = cursor.getInt(cursor.getColumnIndex("is_credit_invoice"));
                cashRefundCN.creditNoteCreditsReverse = cursor.getInt(cursor.getColumnIndex("credit_note_credits_reverse"));
                cashRefundCN.creditNoteCustomerId = cursor.getString(cursor.getColumnIndex("credit_note_customer_id"));
                cashRefundCN.isFinished = cursor.getInt(cursor.getColumnIndex("isfinish"));

                creditNoteCashRefundList.add(cashRefundCN);

            } while (cursor.moveToNext());

        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return creditNoteCashRefundList;

    }

    public List<CreditNoteAdapter> getAllCreditItem(String cnNo) {

        String sq = "SELECT C.*,P.product_name FROM CreditNote AS C INNER JOIN Product AS P ON(P.product_code = C.itemcode) WHERE  cnId="
                + DatabaseUtils.sqlEscapeString(String.valueOf(cnNo));
        Log.d("DataBase", "__getAllCreditItem__ " + sq);

        List<CreditNoteAdapter> allCreditItem = new ArrayList<CreditNoteAdapter>();

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        Cursor cursor = db.rawQuery(sq, null);

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();

            do {
                CreditNoteAdapter customer1 = new CreditNoteAdapter();

                customer1.Id = cursor.getString(cursor.getColumnIndex("id"));
                customer1.cnId = cursor.getString(cursor.getColumnIndex("cnId"));
                customer1.InvoiceNumber = cursor
                        .getString(cursor.getColumnIndex("InvoiceNumber"));
                customer1.itemcode = cursor.getString(cursor.getColumnIndex("itemcode"));
                customer1.qty = cursor.getDouble(cursor.getColumnIndex("qty")) / 1000;
                customer1.itemprice = cursor.getString(cursor.getColumnIndex("itemprice"));
                customer1.cnPrice = cursor.getString(cursor.getColumnIndex("cnPrice"));
                customer1.user = cursor.getString(cursor.getColumnIndex("user"));
                customer1.date = cursor.getString(cursor.getColumnIndex("date"));
                customer1.comment = cursor.getString(cursor.getColumnIndex("comment"));
                customer1.isfinish = cursor
                        .getString(cursor.getColumnIndex("isfinish"));
                customer1.crnTotal = cursor
                        .getString(cursor.getColumnIndex("crnTotal"));
                customer1.flag_delete = cursor.getString(cursor
                        .getColumnIndex("flag_delete"));
                customer1.type = cursor.getString(cursor.getColumnIndex("type"));
                customer1.terminal_id = cursor.getString(cursor.getColumnIndex("license_key"));

                customer1.itemName = cursor.getString(cursor.getColumnIndex("product_name"));

                allCreditItem.add(customer1);

            } while (cursor.moveToNext());
        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return allCreditItem;
    }

    public List<CRCNPaymentMethod> getCrCnPaymentMethodByNumber(String crCnNumber){

        List<CRCNPaymentMethod> paymentMethodList = new ArrayList<CRCNPaymentMethod>();

        String sq = "SELECT * FROM CreditNotePaymentMethod WHERE credit_note_number = ?";

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(sq, new String[]{String.valueOf(crCnNumber)});

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            do {
                CRCNPaymentMethod crCnPaymentMethod = new CRCNPaymentMethod();
                crCnPaymentMethod.setTerminalKey(cursor.getString(cursor.getColumnIndex("terminal_key")));
                crCnPaymentMethod.setOriginalKey(cursor.getString(cursor.getColumnIndex("original_key")));
                crCnPaymentMethod.setCrCnNumber(cursor.getString(cursor.getColumnIndex("credit_note_number")));
                crCnPaymentMethod.setCrCnInvoiceNumber(cursor.getString(cursor.getColumnIndex("credit_note_invoice_number")));
                crCnPaymentMethod.setType(cursor.getString(cursor.getColumnIndex("type")));
                crCnPaymentMethod.setPaymentMethod(cursor.getString(cursor.getColumnIndex("payment_method")));
                crCnPaymentMethod.setPaymentMethodAmount(cursor.getDouble(cursor.getColumnIndex("payment_method_amount")));
                crCnPaymentMethod.setUser(cursor.getString(cursor.getColumnIndex("user")));
                crCnPaymentMethod.setDate(cursor.getString(cursor.getColumnIndex("date")));
                crCnPaymentMethod.setCrCnFlagDelete(cursor.getInt(cursor.getColumnIndex("credit_note_flag_delete")));

                paymentMethodList.add(crCnPaymentMethod);
            }while (cursor.moveToNext());
        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return paymentMethodList;

    }

    public boolean checkCNFinished(String cnId) {

        String sql = "SELECT id FROM CreditNote WHERE cnId = " + DatabaseUtils.sqlEscapeString(String.valueOf(cnId)) + " AND isfinish = 1";

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor data = db.rawQuery(sql, null);

        boolean status = data.getCount() > 0;

        data.close();
        DatabaseManager.getInstance().closeDatabase();

        return status;
    }




}
