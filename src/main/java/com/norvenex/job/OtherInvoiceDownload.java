/*
 * Downloads invoice records for other terminals from the server, stores them in local tables, and
 * then reports back to the server which records were stored. The constructor saves the filter
 * settings and sends a DOWNLOAD_INVOICE_DATA request at once through startAPI. onSuccess parses
 * the reply group by group into Invoice, CreditNote, CreditNotePaymentMethod, CreditSettlement,
 * SplitPayment, AdvanceInvoice, the CommonJson-handled tables and signature records, collecting
 * server row ids as it goes. If any id list is non-empty, confirmInvoiceData sends them as a
 * DOWNLOAD_CONFIRMATION request. The shared direction field tells onSuccess which request a reply
 * answers, and the run ends in the subclass's downloadFinish.
 */
package com.norvenex.job;

import android.content.Context;
import android.database.DatabaseUtils;
import android.util.Log;

import com.norvenex.api.callback.DownloadInvoiceCallBack;
import com.norvenex.api.controller.invoices.DownloadInvoiceController;
import com.norvenex.api.model.request.DownloadInvoiceRequest;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.models.InvoiceSignatureModel;
import com.norvenex.util.CommonJson;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;

import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclasses only implement downloadFinish, and creating an instance is enough to start the
 * request. Java runs this constructor before the subclass's own field initializers and constructor
 * body, so the request is started before those have run. A subclass should not rely on its own
 * state being set if a reply can arrive during construction.
 */
public abstract class OtherInvoiceDownload implements DownloadInvoiceCallBack {

    /**
     * Used as the log tag and also passed to the CommonJson helpers, which receive it on each
     * call.
     */
    public static final String TAG ="OtherInvoiceDownload";

    /**
     * The two values of direction. DOWNLOAD marks the data request and CONFIRM marks the
     * confirmation request, and onSuccess branches on whichever one was started last.
     */
    private static final int DOWNLOAD = 1;
    private static final int CONFIRM = 2;

    /**
     * Sent to the server as the filter type, and it also chooses how some groups are stored. With
     * 1, the invoice numbers listed in the reply are deleted locally before the new invoice rows
     * are written. With 2, split-payment and advance rows are collected into one batched REPLACE
     * instead of being inserted one per call. The value is also handed to
     * CommonJson.saveMultiPayment.
     */
    private int fiter_type=1;

    private Context context;
    /**
     * Read in the constructor from the login details' APP_ID entry and sent as the key of both the
     * download and the confirmation request.
     */
    private String appKey;
    private String invoiceNo;
    private String locationId;
    /**
     * Sent as the other terminal keys, and only when isFilter is 1. The same holds for invoiceNo,
     * cusId, startDate and endDate.
     */
    private String terminalKeys;
    private String startDate;
    private String endDate;
    private String cusId;
    private String stock_maintain;
    /**
     * Sent only when it is not the empty string. It must not be null, because syncOtherInvoice
     * calls equals on it.
     */
    private String filterReceiptType;

    /**
     * Always copied into the download request, even when it is empty.
     */
    private String multipleInvoiceNumbers = "";

    //download success fail status
    private boolean success = true;
    /**
     * Copied from the download reply and handed to downloadFinish on the success paths, including
     * after the confirmation reply. Failure paths pass 0 instead. It stays 0 if no download reply
     * has been parsed.
     */
    private int no_of_time_api_call_pending =0;
    /**
     * Set by startAPI just before each request starts. onSuccess reads it to pick between the
     * download branch and the confirmation branch.
     */
    private int direction;
    /**
     * When 1, the terminal keys, invoice number, customer id and date range are added to the
     * request. Any other value sends only the flag itself.
     */
    private int isFilter;
    private boolean is_auto = false;
    private DataBase database;
    /**
     * The invoice, credit note, credit-note-payment and settlement lists hold server table ids
     * joined by commas. Each new id goes in front, so ids 4, 7 and 9 arriving in that order give
     * "9,7,4". Such a list is reset to "" when its table write reports failure, so those ids are
     * left out of the confirmation. The other lists come straight from the CommonJson helpers. All
     * of them are sent by confirmInvoiceData.
     */
    private String invoiceIdList = "";
    private String paymentIdList = "";
    private String creditNoteIdList = "";
    private String crCnPaymentMethodIdsList = "";
    private String crediteSettlementIdList = "";
    private String tax_invoice_ids = "";
    private String splitIdList = "";
    private String addonIdList = "";
    private String advanceIdList="";
    private String comboIdList="";
    private String kotIdList="";
    private String compositeIdList="";
    /**
     * Overwritten for every invoice row from kot_target, with an empty string giving 0. The row
     * itself stores the raw kot_target string, so after the loop this field holds only the last
     * row's parsed value.
     */
    private int kotTarget=0;


    /**
     * Stores the database handle, the filters and the app key, then starts the download. Every
     * field that syncOtherInvoice reads is assigned before that call, and the call has to stay
     * last for that reason. dbHandler must already hold login details with an APP_ID entry,
     * because toString is called on that entry here.
     */
    public OtherInvoiceDownload(Context context, DataBase dbHandler, String locationId, String maintainStock,
                                String terminalKey,String invoiceNo, String customerId,
                                String startDate, String endDate, int isFillter, String filterReceiptType, String mlt_inv_no) {

        this.database = dbHandler;
        this.context = context;
        this.locationId = locationId;
        this.terminalKeys = terminalKey;
        this.invoiceNo = invoiceNo;
        this.cusId = customerId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.stock_maintain = maintainStock;
        // This has to happen before syncOtherInvoice runs below, because that method copies appKey
        // into the request.
        this.appKey = database.getLoginDetails().get("APP_ID").toString();
        this.isFilter = isFillter;
        this.filterReceiptType = filterReceiptType;
        this.multipleInvoiceNumbers = mlt_inv_no;

        // Starting the request here means the download begins as soon as the object is created.
        // Callers have no separate start step.
        syncOtherInvoice();
    }

    /**
     * Builds the DOWNLOAD_INVOICE_DATA request from the fields and hands it to startAPI with
     * DOWNLOAD, so the reply is handled by the download branch of onSuccess. The method is public
     * and can be called again on the same object. The id lists and the success flag are not reset
     * between calls, so a second call starts from whatever the first run left in them.
     */
    public void syncOtherInvoice(){

        DownloadInvoiceRequest downloadInvoiceData = new DownloadInvoiceRequest();
        downloadInvoiceData.setAction("DOWNLOAD_INVOICE_DATA");
        downloadInvoiceData.setKey(appKey);
        downloadInvoiceData.setLocationId(locationId);
        downloadInvoiceData.setIsFilter(String.valueOf(isFilter));
        downloadInvoiceData.setFilterType(fiter_type+"");
        // Centralise is always sent as "0" for this request, whatever the other filters are.
        downloadInvoiceData.setIsCentralise("0");

        // Only with isFilter equal to 1 do the terminal keys, invoice number, customer and date
        // range go into the request. Otherwise those request fields are left as the request object
        // leaves them.
        if (isFilter == 1){
            downloadInvoiceData.setOtherTerminalKeys(terminalKeys);
            downloadInvoiceData.setInvoiceMainNumber(invoiceNo);
            downloadInvoiceData.setCustomerId(cusId);
            downloadInvoiceData.setStartDate(startDate);
            downloadInvoiceData.setEndDate(endDate);

        }

        // An empty receipt type means no receipt filter, so the setter is skipped.
        if (!filterReceiptType.equals("")){
            downloadInvoiceData.setFilterReceiptType(filterReceiptType);
        }

        // All-data sync is always requested. The multiple invoice numbers are always passed, and
        // may be an empty string.
        downloadInvoiceData.setIsAllDataSyncEnable(1);
        downloadInvoiceData.setMultipleInvoiceNumbers(multipleInvoiceNumbers);

        // Logs only the customer id of the request, followed by a marker for the first step of the
        // download and confirm sequence.
        Log.d(TAG,"_downloadInvoiceRequest_ "+downloadInvoiceData.getCustomerId());
        Log.d(TAG,"_data_download_confirm_ 1");
        // DOWNLOAD makes the reply go through the parsing branch of onSuccess.
        startAPI(downloadInvoiceData, DOWNLOAD);

    }

    /**
     * Records which phase is being started, then creates a fresh DownloadInvoiceController with
     * this object as its callback. The reply therefore returns to onSuccess or OnFailure on this
     * object. direction is assigned before start so that any reply, even one delivered while start
     * is still running, is matched to the phase that produced it.
     */
    private void startAPI(DownloadInvoiceRequest requestData, int status) {
        this.direction = status;
        new DownloadInvoiceController(this).start(requestData);
    }

    /**
     * Handles the replies to both requests. For a download reply with status SUCCESS it stores
     * each record group in turn, then either finishes or sends the confirmation. Any other status,
     * or any exception thrown while parsing or storing, ends the run with downloadFinish(false,
     * 0). For a confirmation reply the body is not read at all. downloadFinish then gets the
     * current success flag and the pending count from the earlier download reply.
     */
    @Override
    public void onSuccess(String result) {

        if (direction == DOWNLOAD) {
            // Prints the whole raw reply to standard output before parsing it.
            System.out.println("__OtherInvoiceDownload__ result "+result);
            try {
                JSONObject downloadInvoiceResponse = new JSONObject(result);
                // getString throws if status is missing, and that lands in the catch below as a
                // failed download.
                if (downloadInvoiceResponse.getString("status").equals("SUCCESS")) {

                    JSONObject jsonRoot = downloadInvoiceResponse.getJSONObject("result");
                    // The loop below is driven by this count, not by the length of invoice_list. A
                    // count larger than the array makes getJSONObject throw and fails the whole
                    // run. A smaller count leaves the extra entries unstored.
                    int invoiceResultCount = jsonRoot.getInt("invoice_record_count");

                    // Kept in the field so that both the no-confirmation path and the later
                    // confirmation reply can pass it to downloadFinish.
                    no_of_time_api_call_pending = jsonRoot.getInt("no_of_time_api_call_pending");

                    JSONArray jsonInvoicesArray;

                    // With a count of zero, invoice_list and invoice_number_list are never read,
                    // and no local invoices are deleted.
                    if (invoiceResultCount > 0) {

                        jsonInvoicesArray = jsonRoot.getJSONArray("invoice_list");

                        if (fiter_type == 1){
                            // invoice_number_list arrives URL-encoded. URLDecoder with UTF-8 turns
                            // %XX escapes back into characters and plus signs into spaces before
                            // the list is handed on.
                            String invoice_number_list = jsonRoot.getString("invoice_number_list");
                            String decode_string = URLDecoder.decode(invoice_number_list, "UTF-8");

                            // The delete runs before any new invoice row is written, so it cannot
                            // remove the rows stored from this reply.
                            database.deleteLocalInvoice(decode_string);
                        }

                        // One REPLACE statement gets a VALUES tuple per line item and is run once
                        // through backupTable. In SQLite, REPLACE removes a row that clashes on a
                        // unique key before inserting, so downloading the same lines again
                        // overwrites them instead of failing. The values in both branches below
                        // must follow this column list in exactly the same order.
                        String invoice = "REPLACE INTO Invoice " +
                                "(InvoiceNumber," +
                                "MainInvoiceNumber," +
                                "itemcode," +
                                "qty," +
                                "ItemPrice," +
                                "ItemCost," +
                                "InvoiceTotal," +
                                "Discount," +
                                "InvoiceDate," +
                                "InvoiceTime," +
                                "CustomerID," +
                                "SupplierID," +
                                "PayMethod," +
                                "TotalDiscount," +
                                "ChequeNo," +
                                "cardNo, " +
                                "creditDays," +
                                "taxValue," +
                                "stockID," +
                                "customizeTime," +
                                "TypeNumber," +
                                "ValueType, " +
                                "ChargeTotalTax," +
                                "ChargeTotalCharge," +
                                "FinalTotalDiscount," +
                                "Reference," +
                                "customerCash," +
                                "customerBalance," +
                                "cashierName," +
                                "isBackup," +
                                "stControlMode," +
                                "credit_note," +
                                "credit_note_qty," +
                                "tax_mode," +
                                "credit_note_value, " +
                                "crnId," +
                                "crnItem," +
                                "table_code," +
                                "order_type," +
                                "emp_id," +
                                "kot_number," +
                                "credit_amount," +
                                "credit_compelete, " +
                                "is_composite," +
                                "is_production," +
                                "kot_target," +
                                "item_addons," +
                                "order_number," +
                                "product_tax, " +
                                "flag_delete," +
                                "item_remark," +
                                "is_combo," +
                                "invoice_centralise_id," +
                                "channel," +
                                "pickup_details," +
                                "start_date_time," +
                                "invoice_complete_disable," +
                                "invoice_last_action," +
                                "start_time," +
                                "end_time," +
                                "license_key," +
                                "unique_id," +
                                "invoice_number_reference, " +
                                "originalLineNo," +
                                "is_new_sync_enable," +
                                "temp_invoice_number," +
                                "is_restructuring," +
                                "version_code," +
                                "subtotal)  VALUES ";


                        // Each pass reads one line item and appends its tuple. A missing key or a
                        // value of the wrong type in any item throws and fails the whole download,
                        // and then nothing is confirmed.
                        for (int i = 0; i < invoiceResultCount; i++) {

                            JSONObject jsonObject = jsonInvoicesArray.getJSONObject(i);

                            // The server's row id. It is used in the confirmation list and is also
                            // stored in invoice_centralise_id.
                            String table_id = jsonObject.getString("invoice_table_id");
                            String terminalKey = jsonObject.getString("terminal_key");
                            String id = jsonObject.getString("invoice_id");
                            String mainInvoiceNumber = jsonObject.getString("invoice_main_number");
                            // Read as an int, so a non-numeric invoice number throws and the run
                            // fails.
                            int InvoiceNumber = jsonObject.getInt("invoice_number");
                            String line_no = jsonObject.getString("invoice_line_no");
                            String itemCode = jsonObject.getString("invoice_itemcode");
                            double qty = jsonObject.getDouble("invoice_qty");
                            String ItemPrice = jsonObject.getString("invoice_price");
                            String ItemCost = jsonObject.getString("invoice_item_cost");
                            String InvoiceTotal = jsonObject.getString("invoice_total");
                            String Discount = jsonObject.getString("invoice_discount");
                            String InvoiceDate = jsonObject.getString("invoice_date");

                            // Quantities are stored multiplied by 1000 as the text of a double,
                            // with no rounding: 2.5 becomes 2500.0 and is written as '2500.0'.
                            // Advance rows round the scaled value to an int instead.
                            double unit_qty = qty * 1000;
                            String itemQty = String.valueOf(unit_qty);

                            String customerTime = jsonObject.getString("invoice_time");
                            String customerId = jsonObject.getString("invoice_customer_id");
                            String payMethod = jsonObject.getString("invoice_payment_method");
                            String totalDiscount = jsonObject.getString("invoice_total_discount");
                            String taxValue = jsonObject.getString("item_taxes");
                            int delete_flag = jsonObject.getInt("invoice_delete_flag");
                            String chequeNo = jsonObject.getString("invoice_payment_cheque_no");
                            String cardNoString = jsonObject.getString("invoice_payment_card_no");

                            int cardNoInt;
                            // An empty card number is stored as 0. Any other text goes through
                            // Integer.parseInt. Non-digits, or a value above 2147483647, throw and
                            // fail the whole download.
                            if (!cardNoString.equals(""))
                                cardNoInt = Integer.parseInt(cardNoString);
                            else
                                cardNoInt = 0;

                            String creditDaysString = jsonObject.getString("invoice_payment_credit_days");

                            int creditDaysInt;
                            // Same rule as the card number: an empty string means 0, and anything
                            // that is not an int fails the run.
                            if (!creditDaysString.equals(""))
                                creditDaysInt = Integer.parseInt(creditDaysString);
                            else
                                creditDaysInt = 0;

                            String supplierId = jsonObject.getString("invoice_supplier_id");
                            double taxValue_new = jsonObject.getDouble("invoice_tax_value");
                            String stockId = jsonObject.getString("invoice_stock_id");
                            int typeNumber = jsonObject.getInt("invoice_itemtype_number");
                            int is_composite = jsonObject.getInt("is_composite");
                            int is_production = jsonObject.getInt("is_production");
                            int is_combo = jsonObject.getInt("is_combo");
                            String valueType = jsonObject.getString("invoice_value_type");
                            String chargeTaxTotal = jsonObject.getString("invoice_charge_total_tax");
                            String chargeTotal = jsonObject.getString("invoice_charge_total_charge");
                            String fullTotalDiscount = jsonObject.getString("invoice_full_discount");
                            String referenceValue = jsonObject.getString("invoice_ref_value");
                            String customerCash = jsonObject.getString("invoice_customer_cash");
                            String customerBalance = jsonObject.getString("invoice_customer_balance");
                            String cashierName = jsonObject.getString("cashier");
                            String orderNo = jsonObject.getString("invoice_order_no");
                            String invoiceWeight = jsonObject.getString("invoice_item_weight");
                            int stContolMode = jsonObject.getInt("stock_control_mode");
                            String taxMode = jsonObject.getString("tax_mode");
                            String emp_id = jsonObject.getString("emp_id");

                            int credit_note = jsonObject.getInt("credit_note");
                            double crnQty = jsonObject.getDouble("credit_note_qty");
                            // Credit note quantity uses the same times-1000 scaling as the line
                            // quantity, so 1.5 is stored as '1500.0'.
                            double crnQtyI = crnQty * 1000;
                            String creditNoteQty = String.valueOf(crnQtyI);
                            String creditNoteValue = jsonObject.getString("credit_note_value");
                            String crnId = jsonObject.getString("crnId");
                            int creditNoteItemNumber = jsonObject.getInt("crnItem");
                            double credit_balance = jsonObject.getDouble("credit_balance");
                            String order_type = jsonObject.getString("order_type");
                            String table_name = jsonObject.getString("table");

                            // This full date-time is what the customizeTime column receives. When
                            // it is empty, it is rebuilt below from invoice_date and invoice_time.
                            String invoiceDate = jsonObject.getString("invoice_date_time");

                            // Build the date time from the date and 12-hour time when the server sends none
                            if (invoiceDate.equals("")) {
                                String normalDate = InvoiceDate + " " + customerTime;
                                SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a",Locale.ENGLISH);
                                // The 12-hour time with an AM/PM marker is turned into a 24-hour
                                // time, so "09:05 PM" on a given date becomes that date with
                                // 21:05:00. If parsing fails, the stack trace is printed and
                                // invoiceDate stays empty, and the empty string is what gets
                                // stored.
                                try {
                                    Date parsedDate = inputDateFormat.parse(normalDate);
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                                    invoiceDate = format.format(parsedDate);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }

                            String kot_number = jsonObject.getString("kot_number");
                            String kot_target_str = jsonObject.getString("kot_target");
                            // An empty kot_target means 0. Other text must be an int or the run
                            // fails. Only the raw string goes into the row.
                            if(kot_target_str.equals("")){
                                kotTarget= 0;
                            }else {
                                kotTarget= Integer.parseInt(kot_target_str);
                            }
                            String addons = jsonObject.getString("item_addons");
                            String itemRemark = jsonObject.getString("item_remark");
                            String credit_complete = jsonObject.getString("credit_complete");
                            String pickUpDetails = jsonObject.getString("pickup_details");
                            String channel = jsonObject.getString("channel");
                            String startDateTime = jsonObject.getString("start_date_time");
                            String invoiceLastAction = jsonObject.getString("invoice_last_action");
                            int invoiceCompleteDisable = jsonObject.getInt("invoice_complete_disable");
                            String startTime = jsonObject.getString("start_time");
                            String endTime = jsonObject.getString("end_time");
                            String invoice_number_reference = jsonObject.getString("invoice_number_reference");

                            int is_new_sync_enable = jsonObject.getInt("is_new_sync_enable");
                            String temp_invoice_number = jsonObject.getString("temp_invoice_number");
                            int is_restructuring = jsonObject.getInt("is_restructuring");
                            int version_code = jsonObject.getInt("version_code");
                            String sub_total = jsonObject.getString("invoice_subtotal");

                            // The first tuple has no leading comma and every later one starts with
                            // a comma. This keeps the VALUES list valid for any count of one or
                            // more.
                            if (i == 0) {

                                // Some columns are filled from keys with other names.
                                // customizeTime gets the date-time built above. taxValue gets
                                // invoice_tax_value while product_tax gets item_taxes. table_code
                                // gets table and credit_amount gets credit_balance.
                                // invoice_centralise_id gets the server row id, license_key gets
                                // the terminal key, unique_id gets invoice_id and originalLineNo
                                // gets the line number. isBackup is always '1'. Text goes through
                                // sqlEscapeString, which adds single quotes and doubles any quote
                                // inside it; numbers are wrapped in quotes by hand.
                                invoice += "('" + InvoiceNumber + "', " + DatabaseUtils.sqlEscapeString(mainInvoiceNumber) + ", " + DatabaseUtils.sqlEscapeString(itemCode) + ", " +
                                        DatabaseUtils.sqlEscapeString(itemQty) + ", " + DatabaseUtils.sqlEscapeString(ItemPrice) + ", " + DatabaseUtils.sqlEscapeString(ItemCost) + ", " +
                                        DatabaseUtils.sqlEscapeString(InvoiceTotal) + ", " + DatabaseUtils.sqlEscapeString(Discount) + ", " + DatabaseUtils.sqlEscapeString(InvoiceDate) + ", " +
                                        DatabaseUtils.sqlEscapeString(customerTime) + ", " + DatabaseUtils.sqlEscapeString(customerId) + ", " + DatabaseUtils.sqlEscapeString(supplierId) + ", " +
                                        DatabaseUtils.sqlEscapeString(payMethod) + ", " + DatabaseUtils.sqlEscapeString(totalDiscount) + ", " + DatabaseUtils.sqlEscapeString(chequeNo) + ", " +
                                        "'" + cardNoInt + "', '" + creditDaysInt + "', '" + taxValue_new + "', " +
                                        DatabaseUtils.sqlEscapeString(stockId) + ", " + DatabaseUtils.sqlEscapeString(invoiceDate) + ", '" + typeNumber + "', " +
                                        DatabaseUtils.sqlEscapeString(valueType) + ", " + DatabaseUtils.sqlEscapeString(chargeTaxTotal) + ", " + DatabaseUtils.sqlEscapeString(chargeTotal) + ", " +
                                        DatabaseUtils.sqlEscapeString(fullTotalDiscount) + ", " + DatabaseUtils.sqlEscapeString(referenceValue) + ", " + DatabaseUtils.sqlEscapeString(customerCash) + ", " +
                                        DatabaseUtils.sqlEscapeString(customerBalance) + ", " + DatabaseUtils.sqlEscapeString(cashierName) + ", '1', " +
                                        "'" + stContolMode + "', '" + credit_note + "', " + DatabaseUtils.sqlEscapeString(creditNoteQty) + ", " +
                                        DatabaseUtils.sqlEscapeString(taxMode) + ", " + DatabaseUtils.sqlEscapeString(creditNoteValue) + ", " + DatabaseUtils.sqlEscapeString(crnId) + ", " +
                                        "'" + creditNoteItemNumber + "', " + DatabaseUtils.sqlEscapeString(table_name) + ", " + DatabaseUtils.sqlEscapeString(order_type) + ", " +
                                        DatabaseUtils.sqlEscapeString(emp_id) + ", " + DatabaseUtils.sqlEscapeString(kot_number) + ", '" + credit_balance + "', " +
                                        DatabaseUtils.sqlEscapeString(credit_complete) + ", '" + is_composite + "','" + is_production + "', " +
                                        DatabaseUtils.sqlEscapeString(kot_target_str) + ", " + DatabaseUtils.sqlEscapeString(addons) + ", " + DatabaseUtils.sqlEscapeString(orderNo) + ", " +
                                        DatabaseUtils.sqlEscapeString(taxValue) + ", '" + delete_flag + "', " + DatabaseUtils.sqlEscapeString(itemRemark) + ", " +
                                        "'" + is_combo + "', " + DatabaseUtils.sqlEscapeString(table_id) + ", " + DatabaseUtils.sqlEscapeString(channel) + ", " +
                                        DatabaseUtils.sqlEscapeString(pickUpDetails) + ", " + DatabaseUtils.sqlEscapeString(startDateTime) + ", '" + invoiceCompleteDisable + "', " +
                                        DatabaseUtils.sqlEscapeString(invoiceLastAction) + ", " + DatabaseUtils.sqlEscapeString(startTime) + ", " + DatabaseUtils.sqlEscapeString(endTime) + ", " + DatabaseUtils.sqlEscapeString(terminalKey) + ", " + DatabaseUtils.sqlEscapeString(id) + "," +
                                        DatabaseUtils.sqlEscapeString(invoice_number_reference) + "," + DatabaseUtils.sqlEscapeString(line_no) + ",'" + is_new_sync_enable + "'," + DatabaseUtils.sqlEscapeString(temp_invoice_number) + "," +
                                        "'" + is_restructuring + "','" + version_code + "'," + DatabaseUtils.sqlEscapeString(sub_total) + ")";


                            } else {

                                // The same tuple as the first row, with a leading comma. Any
                                // column added or moved must be changed in both branches and in
                                // the column list.
                                invoice += ",('" + InvoiceNumber + "', " + DatabaseUtils.sqlEscapeString(mainInvoiceNumber) + ", " + DatabaseUtils.sqlEscapeString(itemCode) + ", " +
                                        DatabaseUtils.sqlEscapeString(itemQty) + ", " + DatabaseUtils.sqlEscapeString(ItemPrice) + ", " + DatabaseUtils.sqlEscapeString(ItemCost) + ", " +
                                        DatabaseUtils.sqlEscapeString(InvoiceTotal) + ", " + DatabaseUtils.sqlEscapeString(Discount) + ", " + DatabaseUtils.sqlEscapeString(InvoiceDate) + ", " +
                                        DatabaseUtils.sqlEscapeString(customerTime) + ", " + DatabaseUtils.sqlEscapeString(customerId) + ", " + DatabaseUtils.sqlEscapeString(supplierId) + ", " +
                                        DatabaseUtils.sqlEscapeString(payMethod) + ", " + DatabaseUtils.sqlEscapeString(totalDiscount) + ", " + DatabaseUtils.sqlEscapeString(chequeNo) + ", " +
                                        "'" + cardNoInt + "', '" + creditDaysInt + "', '" + taxValue_new + "', " +
                                        DatabaseUtils.sqlEscapeString(stockId) + ", " + DatabaseUtils.sqlEscapeString(invoiceDate) + ", '" + typeNumber + "', " +
                                        DatabaseUtils.sqlEscapeString(valueType) + ", " + DatabaseUtils.sqlEscapeString(chargeTaxTotal) + ", " + DatabaseUtils.sqlEscapeString(chargeTotal) + ", " +
                                        DatabaseUtils.sqlEscapeString(fullTotalDiscount) + ", " + DatabaseUtils.sqlEscapeString(referenceValue) + ", " + DatabaseUtils.sqlEscapeString(customerCash) + ", " +
                                        DatabaseUtils.sqlEscapeString(customerBalance) + ", " + DatabaseUtils.sqlEscapeString(cashierName) + ", '1', " +
                                        "'" + stContolMode + "', '" + credit_note + "', " + DatabaseUtils.sqlEscapeString(creditNoteQty) + ", " +
                                        DatabaseUtils.sqlEscapeString(taxMode) + ", " + DatabaseUtils.sqlEscapeString(creditNoteValue) + ", " + DatabaseUtils.sqlEscapeString(crnId) + ", " +
                                        "'" + creditNoteItemNumber + "', " + DatabaseUtils.sqlEscapeString(table_name) + ", " + DatabaseUtils.sqlEscapeString(order_type) + ", " +
                                        DatabaseUtils.sqlEscapeString(emp_id) + ", " + DatabaseUtils.sqlEscapeString(kot_number) + ", '" + credit_balance + "', " +
                                        DatabaseUtils.sqlEscapeString(credit_complete) + ", '" + is_composite + "','" + is_production + "', " +
                                        DatabaseUtils.sqlEscapeString(kot_target_str) + ", " + DatabaseUtils.sqlEscapeString(addons) + ", " + DatabaseUtils.sqlEscapeString(orderNo) + ", " +
                                        DatabaseUtils.sqlEscapeString(taxValue) + ", '" + delete_flag + "', " + DatabaseUtils.sqlEscapeString(itemRemark) + ", " +
                                        "'" + is_combo + "', " + DatabaseUtils.sqlEscapeString(table_id) + ", " + DatabaseUtils.sqlEscapeString(channel) + ", " +
                                        DatabaseUtils.sqlEscapeString(pickUpDetails) + ", " + DatabaseUtils.sqlEscapeString(startDateTime) + ", '" + invoiceCompleteDisable + "', " +
                                        DatabaseUtils.sqlEscapeString(invoiceLastAction) + ", " + DatabaseUtils.sqlEscapeString(startTime) + ", " + DatabaseUtils.sqlEscapeString(endTime) + ", " + DatabaseUtils.sqlEscapeString(terminalKey) + ", " + DatabaseUtils.sqlEscapeString(id) + "," +
                                        DatabaseUtils.sqlEscapeString(invoice_number_reference) + "," + DatabaseUtils.sqlEscapeString(line_no) + ",'" + is_new_sync_enable + "'," + DatabaseUtils.sqlEscapeString(temp_invoice_number) + "," +
                                        "'" + is_restructuring + "','" + version_code + "'," + DatabaseUtils.sqlEscapeString(sub_total) + ")";


                            }

                            // Prepending gives a newest-first list. The first id is stored without
                            // a comma, so the list never starts or ends with one.
                            if (invoiceIdList.length() > 0)
                                invoiceIdList = table_id + "," + invoiceIdList;

                            else
                                invoiceIdList = table_id;

                        }
                        // backupTable runs the built statement. On a false result the invoice ids
                        // are dropped, so the server is not asked to confirm lines that were not
                        // stored. Rows written before this point stay as they are.
                        boolean isBackedUp = database.backupTable(invoice,"Invoice");
                        if (!isBackedUp)
                            invoiceIdList = "";
                    }
                    // Payments are parsed and stored by CommonJson.saveMultiPayment, which returns
                    // the id list to confirm. Its result is used as returned, with no separate
                    // check here.
                    paymentIdList = CommonJson.saveMultiPayment(database, jsonRoot, TAG,fiter_type);

                    JSONArray jsonArray;

                    // getInt throws if the count key is missing, and the run fails even when there
                    // are no credit notes.
                    int creditNoteCount = jsonRoot.getInt("credit_note_record_count");

                    //save credit note method download data

                    Log.d(TAG,"_credit_note_list_ "+creditNoteCount);

                    // With a count of zero, credit_note_list is not read and no credit note SQL is
                    // run.
                    if (creditNoteCount > 0){
                        jsonArray = jsonRoot.getJSONArray("credit_note_list");
                        // Batched REPLACE for credit notes. The value order in both tuple branches
                        // below must match this column list.
                        String creditNoteSql = "REPLACE INTO CreditNote " +
                                "(cnId, " +
                                "InvoiceNumber," +
                                " itemcode," +
                                " itemprice," +
                                " cnPrice," +
                                " user," +
                                " date," +
                                " comment," +
                                "qty," +
                                "isfinish," +
                                "payment_invoice," +
                                "crnTotal," +
                                "flag_upload," +
                                "flag_delete," +
                                "type," +
                                "isBackup," +
                                "license_key," +
                                "unique_id," +
                                "is_credit_invoice," +
                                "credit_note_credits_reverse," +
                                "credit_note_customer_id, " +
                                "originalLineNo) " +
                                "VALUES ";
                        for (int i=0;i<creditNoteCount;i++){
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            int table_id = jsonObject.getInt("credit_note_table_id");
                            String terminal_key = jsonObject.getString("terminal_key");
                            // The credit note's unique id is read as an int and stored in the
                            // unique_id column.
                            int unique_id = jsonObject.getInt("credit_note_unique_id");
                            String credit_note_num = jsonObject.getString("credit_note_number");
                            String invoice_num = jsonObject.getString("credit_note_invoice_number");
                            String invoice_id = jsonObject.getString("invoice_id");
                            String item_code =  jsonObject.getString("itemcode");
                            double qty =  jsonObject.getDouble("qty");
                            String price = jsonObject.getString("itemprice");
                            String crnPrice =  jsonObject.getString("cnPrice");
                            String user= jsonObject.getString("user");

                            // Scaled by 1000 like the invoice quantities, and concatenated as a
                            // double, so 2 is written as '2000.0'.
                            double reQty = qty*1000;

                            String date =  jsonObject.getString("date");
                            String comment =  jsonObject.getString("comment");
                            String type =  jsonObject.getString("type");
                            int isFinish =  jsonObject.getInt("isfinish");
                            String crnTotal= jsonObject.getString("crnTotal");
                            int crFlagDelete =  jsonObject.getInt("credit_note_flag_delete");
                            int is_credit_invoices = jsonObject.getInt("is_credit_invoice");
                            int credit_note_credits_reverse = jsonObject.getInt("credit_note_credits_reverse");
                            String credit_note_customer_id = jsonObject.getString("credit_note_customer_id");
                            String line_no = jsonObject.getString("invoice_line_no");

                            // The id is added before the tuple is appended. If backupTable later
                            // fails, the whole list is cleared anyway.
                            if (creditNoteIdList.length()>0){
                                creditNoteIdList = table_id +","+creditNoteIdList;
                            }else
                                creditNoteIdList = String.valueOf(table_id);

                            if (i == 0){
                                // cnId receives the credit note number and payment_invoice
                                // receives invoice_id. flag_upload and isBackup are both fixed at
                                // '1', and license_key receives the terminal key. The last two
                                // values are the credit note's customer id and the original line
                                // number.
                                creditNoteSql += "("+DatabaseUtils.sqlEscapeString(credit_note_num)+", "+DatabaseUtils.sqlEscapeString(invoice_num)+", "+DatabaseUtils.sqlEscapeString(item_code)+", "+DatabaseUtils.sqlEscapeString(price)+", " +
                                        DatabaseUtils.sqlEscapeString(crnPrice)+", "+DatabaseUtils.sqlEscapeString(user)+", "+DatabaseUtils.sqlEscapeString(date)+", "+DatabaseUtils.sqlEscapeString(comment)+", " +
                                        "'"+reQty+"', '"+isFinish+"', "+DatabaseUtils.sqlEscapeString(invoice_id)+", "+DatabaseUtils.sqlEscapeString(crnTotal)+", " +
                                        "'1', '"+crFlagDelete+"', "+DatabaseUtils.sqlEscapeString(type)+", '1', " +
                                        DatabaseUtils.sqlEscapeString(terminal_key)+", '"+unique_id+"', '"+is_credit_invoices+"'," +
                                        " '"+credit_note_credits_reverse+"'," +
                                        " "+DatabaseUtils.sqlEscapeString(credit_note_customer_id)+",  "+DatabaseUtils.sqlEscapeString(line_no)+")";
                            }
                            else
                                creditNoteSql += ",("+DatabaseUtils.sqlEscapeString(credit_note_num)+", "+DatabaseUtils.sqlEscapeString(invoice_num)+", "+DatabaseUtils.sqlEscapeString(item_code)+", "+DatabaseUtils.sqlEscapeString(price)+", " +
                                        DatabaseUtils.sqlEscapeString(crnPrice)+", "+DatabaseUtils.sqlEscapeString(user)+", "+DatabaseUtils.sqlEscapeString(date)+", "+DatabaseUtils.sqlEscapeString(comment)+", " +
                                        "'"+reQty+"', '"+isFinish+"', "+DatabaseUtils.sqlEscapeString(invoice_id)+", "+DatabaseUtils.sqlEscapeString(crnTotal)+", " +
                                        "'1', '"+crFlagDelete+"', "+DatabaseUtils.sqlEscapeString(type)+", '1', " +
                                        DatabaseUtils.sqlEscapeString(terminal_key)+", '"+unique_id+"', '"+is_credit_invoices+"', " +
                                        "'"+credit_note_credits_reverse+"'," +
                                        " "+DatabaseUtils.sqlEscapeString(credit_note_customer_id)+",  "+DatabaseUtils.sqlEscapeString(line_no)+")";

                        }
                        // A failed write clears the credit note ids so that none of them go into
                        // the confirmation.
                        boolean isCreditNoteBackup = database.backupTable(creditNoteSql,"CreditNote");
                        if (!isCreditNoteBackup)
                            creditNoteIdList = "";

                    }

                    // Read even when it is zero, so the key must be present in every successful
                    // reply.
                    int crCnPaymentCount = jsonRoot.getInt("credit_note_payment_method_record_count");
                    if (crCnPaymentCount > 0){
                        jsonArray = jsonRoot.getJSONArray("credit_note_payment_method_list");
                        // Unlike the other batched tables, this column list has no isBackup
                        // column.
                        String creditNotePayment = "REPLACE INTO CreditNotePaymentMethod " +
                                "(terminal_key, " +
                                "original_key, " +
                                "credit_note_number, " +
                                "credit_note_invoice_number, " +
                                "type, " +
                                "payment_method, " +
                                "payment_method_amount, " +
                                "user, " +
                                "date, " +
                                "credit_note_flag_delete) " +
                                "VALUES ";
                        for (int i=0;i < crCnPaymentCount;i++){
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            // The server row id goes only into the confirmation list; it is not
                            // stored in the row.
                            int table_id = jsonObject.getInt("credit_note_payment_table_id");
                            String terminal_key = jsonObject.getString("terminal_key");
                            String original_key = jsonObject.getString("original_key");
                            String credit_note_number= jsonObject.getString("credit_note_number");
                            String credit_note_invoice_number = jsonObject.getString("credit_note_invoice_number");
                            String type = jsonObject.getString("type");
                            String payment_method = jsonObject.getString("payment_method");
                            // The amount is concatenated as a double, so 150 is written as
                            // '150.0'.
                            double payment_method_amount = jsonObject.getDouble("payment_method_amount");
                            String user = jsonObject.getString("user");
                            String date = jsonObject.getString("date");
                            int credit_note_flag_delete = jsonObject.getInt("credit_note_flag_delete");

                            if (crCnPaymentMethodIdsList.length()>0){
                                crCnPaymentMethodIdsList = table_id +","+crCnPaymentMethodIdsList;
                            }else
                                crCnPaymentMethodIdsList = String.valueOf(table_id);
                            if (i == 0){
                                creditNotePayment += "("+DatabaseUtils.sqlEscapeString(terminal_key)+", "+DatabaseUtils.sqlEscapeString(original_key)+", "+DatabaseUtils.sqlEscapeString(credit_note_number)+"," +
                                        " "+DatabaseUtils.sqlEscapeString(credit_note_invoice_number)+", "+DatabaseUtils.sqlEscapeString(type)+", "+DatabaseUtils.sqlEscapeString(payment_method)+", '"+payment_method_amount+"', "+DatabaseUtils.sqlEscapeString(user)+", "+DatabaseUtils.sqlEscapeString(date)+", '"+credit_note_flag_delete+"')";
                            }else {
                                creditNotePayment += ",("+DatabaseUtils.sqlEscapeString(terminal_key)+", "+DatabaseUtils.sqlEscapeString(original_key)+", "+DatabaseUtils.sqlEscapeString(credit_note_number)+"," +
                                        " "+DatabaseUtils.sqlEscapeString(credit_note_invoice_number)+", "+DatabaseUtils.sqlEscapeString(type)+", "+DatabaseUtils.sqlEscapeString(payment_method)+", '"+payment_method_amount+"', "+DatabaseUtils.sqlEscapeString(user)+", "+DatabaseUtils.sqlEscapeString(date)+", '"+credit_note_flag_delete+"')";
                            }

                        }
                        // A failed write clears the credit-note-payment ids, leaving them out of
                        // the confirmation.
                        boolean isCnPaymentBackup = database.backupTable(creditNotePayment,"CreditNotePaymentMethod");
                        if (!isCnPaymentBackup)
                            crCnPaymentMethodIdsList = "";

                    }
                    //save credit settlement data
                    int creditSettlementCount = jsonRoot.getInt("credit_settlement_record_count");
                    // Settlements are written in one batched REPLACE, and the value order must
                    // follow the column list here.
                    if (creditSettlementCount > 0){
                        String creditSettlement = "REPLACE INTO  CreditSettlement " +
                                "(customer_id," +
                                "previous_outstanding," +
                                "settlement_amount," +
                                "settlement_method," +
                                "settlement_reference," +
                                "cheque_date," +
                                "trsnsaction_type," +
                                "trsnsaction_date," +
                                "MainInvoiceNumber," +
                                "isCancel," +
                                "isBackup," +
                                "date_time," +
                                "license_key," +
                                "unique_id," +
                                "original_key," +
                                "is_other_settlement_option," +
                                "other_option_type," +
                                "other_option_reference)" +
                                " VALUES ";

                        jsonArray = jsonRoot.getJSONArray("credit_settlement_list");
                        // The whole settlement array is logged before parsing.
                        Log.d(TAG,"_credit_settlement_list_ "+jsonArray.toString());

                        for (int t=0;t<creditSettlementCount;t++){
                            JSONObject jsonObject = jsonArray.getJSONObject(t);
                            Integer table_id = jsonObject.getInt("settlement_table_id");
                            String terminal_key = jsonObject.getString("terminal_key");
                            int settlement_unique_id = jsonObject.getInt("settlement_unique_id");
                            String customer_id = jsonObject.getString("customer_id");
                            String previous_outstanding = jsonObject.getString("previous_outstanding");
                            String invoice_number = jsonObject.getString("invoice_number");
                            String settle_amount = jsonObject.getString("settle_amount");
                            String settle_date = jsonObject.getString("settle_date");
                            String payment_method = jsonObject.getString("payment_type");
                            String payment_reference = jsonObject.getString("payment_reference");
                            int is_cancel = jsonObject.getInt("is_cancel");
                            String cheque_date = jsonObject.getString("cheque_date");
                            String transaction_type = jsonObject.getString("transaction_type");
                            String date_time = jsonObject.getString("date_time");
                            String original_key = jsonObject.getString("original_key");
                            int is_other_settlement_option = jsonObject.getInt("is_other_settlement_option");
                            String other_option_type = jsonObject.getString("other_option_type");
                            String other_option_reference = jsonObject.getString("other_option_reference");

                            if (crediteSettlementIdList.length()>0){

                                crediteSettlementIdList = table_id+","+crediteSettlementIdList;

                            }else
                                crediteSettlementIdList = String.valueOf(table_id);

                            if (t == 0){
                                // trsnsaction_date receives settle_date, MainInvoiceNumber
                                // receives invoice_number and settlement_method receives
                                // payment_type. isBackup is fixed at '1' and license_key receives
                                // the terminal key. The unique id and the other-option fields
                                // close the tuple.
                                creditSettlement += "("+DatabaseUtils.sqlEscapeString(customer_id)+", "+DatabaseUtils.sqlEscapeString(previous_outstanding)+", "+DatabaseUtils.sqlEscapeString(settle_amount)+", " +
                                        DatabaseUtils.sqlEscapeString(payment_method)+", "+DatabaseUtils.sqlEscapeString(payment_reference)+", "+DatabaseUtils.sqlEscapeString(cheque_date)+", " +
                                        DatabaseUtils.sqlEscapeString(transaction_type)+", "+DatabaseUtils.sqlEscapeString(settle_date)+", "+DatabaseUtils.sqlEscapeString(invoice_number)+", '"+is_cancel+"', '1', " +
                                        DatabaseUtils.sqlEscapeString(date_time)+", "+DatabaseUtils.sqlEscapeString(terminal_key)+", '"+settlement_unique_id+"', "+DatabaseUtils.sqlEscapeString(original_key)+",'"+is_other_settlement_option+"',"+DatabaseUtils.sqlEscapeString(other_option_type)+","+DatabaseUtils.sqlEscapeString(other_option_reference)+")";
                            }else {
                                creditSettlement += ",("+DatabaseUtils.sqlEscapeString(customer_id)+", "+DatabaseUtils.sqlEscapeString(previous_outstanding)+", "+DatabaseUtils.sqlEscapeString(settle_amount)+", " +
                                        DatabaseUtils.sqlEscapeString(payment_method)+", "+DatabaseUtils.sqlEscapeString(payment_reference)+", "+DatabaseUtils.sqlEscapeString(cheque_date)+", " +
                                        DatabaseUtils.sqlEscapeString(transaction_type)+", "+DatabaseUtils.sqlEscapeString(settle_date)+", "+DatabaseUtils.sqlEscapeString(invoice_number)+", '"+is_cancel+"', '1', " +
                                        DatabaseUtils.sqlEscapeString(date_time)+", "+DatabaseUtils.sqlEscapeString(terminal_key)+", '"+settlement_unique_id+"', "+DatabaseUtils.sqlEscapeString(original_key)+",'"+is_other_settlement_option+"',"+DatabaseUtils.sqlEscapeString(other_option_type)+","+DatabaseUtils.sqlEscapeString(other_option_reference)+")";
                            }
                        }

                        // On a false result the settlement ids are dropped from the confirmation.
                        boolean isBackupRslt = database.backupTable(creditSettlement,"CreditSettlement");

                        if (!isBackupRslt)
                            crediteSettlementIdList="";
                    }
                    // The tax rows are stored by CommonJson.invoiceTaxData. Its confirm ids are
                    // kept only when the result reports success, and are otherwise replaced by an
                    // empty string.
                    CommonJson.Result result_invoice_tax = CommonJson.invoiceTaxData(database, jsonRoot, TAG, Constant.originalTransactionTable);
                    if(result_invoice_tax.isSuccess()) {
                        tax_invoice_ids = result_invoice_tax.getConfirmId();
                    }else{
                        tax_invoice_ids = "";
                    }

                    // As with the other counts, the key must exist even when there are no split
                    // payments.
                    int splitCount=jsonRoot.getInt("split_payment_record_count");
                    if (splitCount>0){
                        JSONArray jsonSplitArray =jsonRoot.getJSONArray("split_payment_list");
                        Log.d(TAG,"+++++++++++++++++++jsonSplitArray++++++++++++++++++++++"+jsonSplitArray.toString());
                        String splitPayment = "REPLACE INTO  SplitPayment" +
                                " (splitInvoiceNumber," +
                                "splitPaymentType," +
                                "splitAmount," +
                                "customerEmail," +
                                "dateTime," +
                                "user," +
                                "status," +
                                "isBackup," +
                                "license_key," +
                                "unique_id," +
                                "is_restructuring," +
                                "version_code)" +
                                " VALUES ";
                        // Each split-payment record is stored either by the batched statement or
                        // by a direct insert, depending on fiter_type.
                        for(int t=0;t<splitCount;t++){
                            JSONObject splitJsonObject = jsonSplitArray.getJSONObject(t);
                            Integer splitTableId = splitJsonObject.getInt("split_table_id");
                            String terminal_key = splitJsonObject.getString("terminal_key");
                            Integer splitUniqueId = splitJsonObject.getInt("split_unique_id");
                            String paymentType = splitJsonObject.getString("payment_type");
                            String splitPaymentReference = splitJsonObject.getString("payment_reference");
                            String splitPaymentAmount = splitJsonObject.getString("payment_amount");
                            String splitInvoiceNumber= splitJsonObject.getString("invoice_main_number");
                            String splitDateTime = splitJsonObject.getString("invoice_datetime");
                            String splitInvoiceDeleteFlag = splitJsonObject.getString("invoice_delete_flag");
                            String user = splitJsonObject.getString("invoice_cashier_name");
                            String customerEmail = splitJsonObject.getString("customer_email");
                            int status = splitJsonObject.getInt("status");
                            int is_restructuring = splitJsonObject.getInt("is_restructuring");
                            int version_code = splitJsonObject.getInt("version_code");

                            if (splitJsonObject.length() > 0) {
                                splitIdList = splitTableId + "," + splitIdList;
                            } else {
                                splitIdList = String.valueOf(splitTableId);
                            }

                            // With fiter_type 2, the tuple is appended to the batched REPLACE,
                            // carrying is_restructuring and version_code. With any other value,
                            // each record is written at once through insertSplitPaymentOther.
                            if(fiter_type == 2){

                                if(t == 0){

                                    splitPayment += "(" + DatabaseUtils.sqlEscapeString(splitInvoiceNumber) + ", " + DatabaseUtils.sqlEscapeString(paymentType) + ", " +
                                            DatabaseUtils.sqlEscapeString(splitPaymentAmount) + ", " + DatabaseUtils.sqlEscapeString(customerEmail) + "," +
                                            " " + DatabaseUtils.sqlEscapeString(splitDateTime) + ", " + DatabaseUtils.sqlEscapeString(user) + ", '" + status + "', " +
                                            "'1', " + DatabaseUtils.sqlEscapeString(terminal_key) + "," +
                                            " '" + splitUniqueId + "', '" + is_restructuring + "', '" + version_code + "')";
                                }else{
                                    splitPayment += ",(" + DatabaseUtils.sqlEscapeString(splitInvoiceNumber) + ", " + DatabaseUtils.sqlEscapeString(paymentType) + ", " +
                                            DatabaseUtils.sqlEscapeString(splitPaymentAmount) + ", " + DatabaseUtils.sqlEscapeString(customerEmail) + ", " +
                                            DatabaseUtils.sqlEscapeString(splitDateTime) + ", " + DatabaseUtils.sqlEscapeString(user) + ", '" + status + "', " +
                                            "'1', " + DatabaseUtils.sqlEscapeString(terminal_key) + ", " +
                                            "'" + splitUniqueId + "', '" + is_restructuring + "', '" + version_code + "')";
                                }
                            }else{

                                // The direct insert gets the unique id, terminal key, invoice
                                // number, payment type, amount, customer email, date-time, cashier
                                // and status. It does not get payment_reference, is_restructuring
                                // or version_code.
                                database.insertSplitPaymentOther(splitUniqueId,terminal_key,splitInvoiceNumber,
                                        paymentType,splitPaymentAmount,customerEmail,splitDateTime,user,status);
                            }

                        }

                        // The batched split-payment statement is only built and run when
                        // fiter_type is 2.
                        if(fiter_type == 2){

                            database.backupTable(splitPayment,"SplitPayment");
                        }


                    }

                    // Add-on rows are stored by CommonJson.insertInvoiceAddonData. Their ids are
                    // kept only on a successful result.
                    CommonJson.Result result_invoice_add_on = CommonJson.insertInvoiceAddonData(database, jsonRoot, TAG, Constant.originalTransactionTable);
                    if (result_invoice_add_on.isSuccess()) {
                        addonIdList = result_invoice_add_on.getConfirmId();
                    } else {
                        addonIdList = "";
                    }

                    // Advance invoices follow the same pattern as split payments: batched when
                    // fiter_type is 2, and one insert per record otherwise.
                    int invoiceAdvanceCount=jsonRoot.getInt("invoice_advance_record_count");
                    if (invoiceAdvanceCount>0){
                        JSONArray jsonAdvanceArray =jsonRoot.getJSONArray("invoice_advance_list");
                        Log.d(TAG,"+++++++++++++++++++jsonAdvanceArray++++++++++++++++++++++"+jsonAdvanceArray.toString());

                        // The batched column list has no terminal key or unique id column. The
                        // per-record insert below does receive both.
                        String advanceInvoice =                 "REPLACE INTO  AdvanceInvoice " +
                                "(InvoiceNumber," +
                                "itemcode," +
                                "qty," +
                                "ItemPrice," +
                                "payment_ref," +
                                "InvoiceTotal," +
                                "Discount," +
                                "InvoiceDate," +
                                "InvoiceTime," +
                                "CustomerID," +
                                "PayMethod," +
                                "TotalDiscount," +
                                "taxValue," +
                                "TempInvoiceNumber," +
                                "TypeNumber," +
                                "ValueType," +
                                "ChargeTotalTax," +
                                "ChargeTotalCharge," +
                                "FinalTotalDiscount," +
                                "Reference," +
                                "cashierName," +
                                "stControlMode," +
                                "tax_mode," +
                                "table_code," +
                                "order_type," +
                                "status," +
                                "emp_id," +
                                "item_status," +
                                "amount," +
                                "bind_invoice_no," +
                                "item_addons," +
                                "originalLineNo," +
                                "isBackup)" +
                                " VALUES ";

                        for(int t=0;t<invoiceAdvanceCount;t++){

                            JSONObject advanceJsonObject = jsonAdvanceArray.getJSONObject(t);
                            Integer advance_table_id=advanceJsonObject.getInt("advance_table_id");
                            String terminal_key = advanceJsonObject.getString("terminal_key");
                            int unique_id = advanceJsonObject.getInt ("advance_unique_id");
                            // invNumber and tempInvnumber are read as ints, so non-numeric values
                            // fail the run.
                            int invNumber= advanceJsonObject.getInt("invoice_number");
                            int tempInvnumber= advanceJsonObject.getInt("temp_invoice_number");
                            String itemCoded= advanceJsonObject.getString("invoice_itemcode");
                            String additions=advanceJsonObject.getString("invoice_addons");
                            // The quantity is read as a decimal, scaled by 1000 and rounded. A
                            // quantity of 2 becomes 2000, and a quantity of 1.5 becomes 1500.
                            int quantity= (int) Math.round(advanceJsonObject.getDouble("invoice_qty")*1000);
                            String itemsPrice= advanceJsonObject.getString("invoice_price");
                            String totals= advanceJsonObject.getString("invoice_total");
                            String totalDiscounts= advanceJsonObject.getString("invoice_total_discount");
                            String discounts= advanceJsonObject.getString("invoice_discount");
                            // The boxed Double is concatenated into the SQL, so 12.5 is written as
                            // '12.5'.
                            Double taxValue = advanceJsonObject.getDouble("invoice_tax_value");
                            String fullDiscount= advanceJsonObject.getString("invoice_full_discount");
                            int itemtypeNumber = advanceJsonObject.getInt("invoice_itemtype_number");
                            String chageTotalTax = advanceJsonObject.getString("invoice_charge_total_tax");
                            String chargeTotalCharge = advanceJsonObject.getString("invoice_charge_total_charge");
                            String valueTypes = advanceJsonObject.getString("invoice_value_type");
                            String referenceValue= advanceJsonObject.getString("invoice_reference_value");
                            String invoiceDate= advanceJsonObject.getString("invoice_date");
                            String invoiceTime = advanceJsonObject.getString("invoice_time");
                            String customerId= advanceJsonObject.getString("invoice_customer_id");
                            String paymentMethod = advanceJsonObject.getString("invoice_payment_method");
                            String cashierName= advanceJsonObject.getString("invoice_cashier_name");
                            String orderNumber= advanceJsonObject.getString("invoice_order_no");
                            int stockControl= advanceJsonObject.getInt("invoice_stock_control");
                            String invoiceTaxMode= advanceJsonObject.getString("invoice_tax_mode");
                            String emp_id = advanceJsonObject.getString("emp_id");
                            String orderType = advanceJsonObject.getString("order_type");
                            String tableName= advanceJsonObject.getString("table_name");
                            double amount= advanceJsonObject.getDouble("advance_amount");
                            String bindMainInvoice= advanceJsonObject.getString("bind_invoice_number");
                            String itemstatus= advanceJsonObject.getString("delete_flag");
                            int statuses = advanceJsonObject.getInt("item_status");
                            String payment_ref = advanceJsonObject.getString("payment_ref");
                            String originalLineNo = advanceJsonObject.getString("originalLineNo");
                            int status = advanceJsonObject.getInt("status");

                            if(advanceJsonObject.length()>0) {

                                advanceIdList = advance_table_id + "," + advanceIdList;
                            }
                            else {
                                advanceIdList =String.valueOf(advance_table_id) ;
                            }

                            // Both storage paths receive the same values, apart from the terminal
                            // key and unique id, which only the per-record insert takes.
                            if(fiter_type == 2){

                                if(t == 0){

                                    // In order after the item code come quantity and price, then
                                    // payment_ref, total, discount, date, time, customer, method
                                    // and total discount. status receives status, item_status
                                    // receives item_status and amount receives advance_amount.
                                    // bind_invoice_no receives bind_invoice_number and isBackup is
                                    // fixed at '1'.
                                    advanceInvoice +="('"+invNumber+"', "+DatabaseUtils.sqlEscapeString(itemCoded)+", '"+quantity+"', "+DatabaseUtils.sqlEscapeString(itemsPrice)+"," +
                                            " "+DatabaseUtils.sqlEscapeString(payment_ref)+", "+DatabaseUtils.sqlEscapeString(totals)+", "+DatabaseUtils.sqlEscapeString(discounts)+", "+DatabaseUtils.sqlEscapeString(invoiceDate)+", " +
                                            DatabaseUtils.sqlEscapeString(invoiceTime)+", "+DatabaseUtils.sqlEscapeString(customerId)+", "+DatabaseUtils.sqlEscapeString(paymentMethod)+", "+DatabaseUtils.sqlEscapeString(totalDiscounts)+"," +
                                            " '"+taxValue+"', '"+tempInvnumber+"', '"+itemtypeNumber+"'," +
                                            " "+DatabaseUtils.sqlEscapeString(valueTypes)+", "+DatabaseUtils.sqlEscapeString(chageTotalTax)+", "+DatabaseUtils.sqlEscapeString(chargeTotalCharge)+", " +
                                            DatabaseUtils.sqlEscapeString(fullDiscount)+", "+DatabaseUtils.sqlEscapeString(referenceValue)+", "+DatabaseUtils.sqlEscapeString(cashierName)+", " +
                                            "'"+stockControl+"', "+DatabaseUtils.sqlEscapeString(invoiceTaxMode)+", "+DatabaseUtils.sqlEscapeString(tableName)+", " +
                                            ""+DatabaseUtils.sqlEscapeString(orderType)+", " +
                                            "'"+status+"', "+DatabaseUtils.sqlEscapeString(emp_id)+", '"+statuses+"'," +
                                            " '"+amount+"', "+DatabaseUtils.sqlEscapeString(bindMainInvoice)+", "+DatabaseUtils.sqlEscapeString(additions)+", "+DatabaseUtils.sqlEscapeString(originalLineNo)+", '1')";

                                }else{
                                    advanceInvoice +=",('"+invNumber+"', "+DatabaseUtils.sqlEscapeString(itemCoded)+", '"+quantity+"', "+DatabaseUtils.sqlEscapeString(itemsPrice)+"," +
                                            " "+DatabaseUtils.sqlEscapeString(payment_ref)+", "+DatabaseUtils.sqlEscapeString(totals)+", "+DatabaseUtils.sqlEscapeString(discounts)+", "+DatabaseUtils.sqlEscapeString(invoiceDate)+", " +
                                            DatabaseUtils.sqlEscapeString(invoiceTime)+", "+DatabaseUtils.sqlEscapeString(customerId)+", "+DatabaseUtils.sqlEscapeString(paymentMethod)+", "+DatabaseUtils.sqlEscapeString(totalDiscounts)+"," +
                                            " '"+taxValue+"', '"+tempInvnumber+"', '"+itemtypeNumber+"'," +
                                            " "+DatabaseUtils.sqlEscapeString(valueTypes)+", "+DatabaseUtils.sqlEscapeString(chageTotalTax)+", "+DatabaseUtils.sqlEscapeString(chargeTotalCharge)+", " +
                                            DatabaseUtils.sqlEscapeString(fullDiscount)+", "+DatabaseUtils.sqlEscapeString(referenceValue)+", "+DatabaseUtils.sqlEscapeString(cashierName)+", " +
                                            "'"+stockControl+"', "+DatabaseUtils.sqlEscapeString(invoiceTaxMode)+", "+DatabaseUtils.sqlEscapeString(tableName)+", " +
                                            ""+DatabaseUtils.sqlEscapeString(orderType)+", " +
                                            "'"+status+"', "+DatabaseUtils.sqlEscapeString(emp_id)+", '"+statuses+"'," +
                                            " '"+amount+"', "+DatabaseUtils.sqlEscapeString(bindMainInvoice)+", "+DatabaseUtils.sqlEscapeString(additions)+", "+DatabaseUtils.sqlEscapeString(originalLineNo)+", '1')";
                                }

                            }else{

                                // Per-record insert, used whenever fiter_type is not 2. It takes
                                // the unique id and terminal key in addition to the batched
                                // columns.
                                database.insertAdvanceInvoiceOther(unique_id,terminal_key,invNumber,itemCoded,quantity,itemsPrice,
                                        payment_ref,totals,discounts,invoiceDate,invoiceTime,customerId,paymentMethod,totalDiscounts,taxValue,
                                        tempInvnumber,itemtypeNumber,valueTypes,chageTotalTax,chargeTotalCharge,fullDiscount,referenceValue,
                                        cashierName,stockControl,invoiceTaxMode,tableName,orderType,status,emp_id,statuses,amount,bindMainInvoice,
                                        additions,originalLineNo);

                            }


                        }

                        // The batched advance statement is run only when fiter_type is 2.
                        if(fiter_type == 2){

                            database.backupTable(advanceInvoice,"AdvanceInvoice");

                        }

                    }

                    // Combo items are stored by CommonJson.saveComboInvoiceItem. Their confirm ids
                    // are kept only on a successful result.
                    CommonJson.Result result_invoice_combo = CommonJson.saveComboInvoiceItem(database, jsonRoot, TAG, Constant.originalTransactionTable);
                    if (result_invoice_combo.isSuccess()) {
                        comboIdList = result_invoice_combo.getConfirmId();
                    } else {
                        comboIdList = "";
                    }

                    // CommonJson.insertCompositeSale stores composite sales and returns the id
                    // list directly, with no separate success check here.
                    compositeIdList = CommonJson.insertCompositeSale(database, jsonRoot, TAG, Constant.originalTransactionTable);

                    // Read before the count is checked, so this key must be present even when
                    // there are no signatures; otherwise getString throws and the run fails.
                    String customer_signature_image_download_url = jsonRoot.getString("invoice_customer_signature_img_download_url");

                    // Signatures are saved one at a time through syncSignatureData, and none of
                    // their ids are added to any confirmation list.
                    int custome_signature_result_count = jsonRoot.getInt("invoice_customer_signature_record_count");
                    if (custome_signature_result_count>0){

                        JSONArray jsonCustomSignatureArray =jsonRoot.getJSONArray("invoice_customer_signature_list");
                        for (int t=0;t<custome_signature_result_count;t++){

                            JSONObject custometSignatureJsonObject = jsonCustomSignatureArray.getJSONObject(t);

                            // A fresh model is built for each record, marked as backed up, and
                            // handed to syncSignatureData.
                            InvoiceSignatureModel invoiceSignatureModel = new InvoiceSignatureModel();

                            invoiceSignatureModel.setID(custometSignatureJsonObject.getInt("invoice_customer_signature_table_id"));
                            invoiceSignatureModel.setAppKey(custometSignatureJsonObject.getString("terminal_key"));
                            invoiceSignatureModel.setInvoiceNumber(custometSignatureJsonObject.getString("invoice_main_number"));
                            invoiceSignatureModel.setCustomerID(custometSignatureJsonObject.getString("customer_id"));
                            invoiceSignatureModel.setCustomerName(custometSignatureJsonObject.getString("customer_name"));
                            invoiceSignatureModel.setBackendImageName(custometSignatureJsonObject.getString("img_name"));
                            invoiceSignatureModel.setDateTime(custometSignatureJsonObject.getString("invoice_datetime"));
                            invoiceSignatureModel.setInvoiceDeleteFlag(custometSignatureJsonObject.getInt("invoice_delete_flag"));
                            invoiceSignatureModel.setInvoiceCashierName(custometSignatureJsonObject.getString("invoice_cashier_name"));
                            invoiceSignatureModel.setIsBackUp(1);
                            // The download prefix and img_name are joined with nothing in between.
                            // If the prefix ends in a slash and img_name is sig1.png, the image
                            // URL is the prefix followed directly by sig1.png.
                            invoiceSignatureModel.setImageURL(customer_signature_image_download_url+custometSignatureJsonObject.getString("img_name"));
                            invoiceSignatureModel.setIsRestructuring(custometSignatureJsonObject.getInt("is_restructuring"));
                            invoiceSignatureModel.setVersionCode(custometSignatureJsonObject.getInt("version_code"));

                            database.syncSignatureData(invoiceSignatureModel);
                        }
                    }

                    Log.d(TAG,"_data_download_confirm_ 2");
                    // The confirmation is skipped only when all twelve id lists are empty. A
                    // non-empty list in any group sends the confirmation, and downloadFinish then
                    // waits for its reply.
                    if (invoiceIdList.equals("") && paymentIdList.equals("")
                            && creditNoteIdList.equals("") && crediteSettlementIdList.equals("")
                            && splitIdList.equals("") && addonIdList.equals("")
                            && advanceIdList.equals("") && comboIdList.equals("")
                            && compositeIdList.equals("") &&kotIdList.equals("")
                            && tax_invoice_ids.equals("") && crCnPaymentMethodIdsList.equals(""))
                        downloadFinish(success,no_of_time_api_call_pending);
                    else
                        confirmInvoiceData();

                    // Runs after both branches, so it also runs once confirmInvoiceData has
                    // started the confirmation request.
                    DatabaseManager.getInstance().closeDatabase();
                } else {
                    // A reply whose status is not SUCCESS stores nothing and ends the run as a
                    // failure with a pending count of 0.
                    success = false;
                    downloadFinish(false, 0);

                }
            } catch (Exception e) {
                // An exception at any point in parsing or storing lands here. Groups already
                // written stay in the database, but no confirmation is sent for them.
                success = false;
                downloadFinish(false, 0);
                Log.e(TAG,"1 --------------error -----------------",e);
            }


        }
        else{
            // This branch handles the confirmation reply. Its body is ignored, and the result
            // passed on is the success flag, which is still true unless something set it false
            // earlier.
            Log.d(TAG,"_data_download_confirm_ 4");
            downloadFinish(success,no_of_time_api_call_pending);
        }

        // The invoice API status flag is cleared after every reply, in both phases and whether or
        // not the reply reported success.
        SharedPref.setInvoiceApiStatus(context, false);

    }

    /**
     * Any transport failure, in either the download or the confirmation phase, ends the run with
     * downloadFinish(false, 0) and clears the invoice API status flag.
     */
    @Override
    public void OnFailure(String message, int direction) {
        success = false;
        downloadFinish(false, 0);
        SharedPref.setInvoiceApiStatus(context, false);
    }

    /**
     * Sends every id list back under the DOWNLOAD_CONFIRMATION action. Only the key and the lists
     * are set; no location or filter is sent. startAPI switches direction to CONFIRM, so the reply
     * is handled by the else branch of onSuccess.
     */
    public void confirmInvoiceData(){
        DownloadInvoiceRequest confirmData = new DownloadInvoiceRequest();
        confirmData.setAction("DOWNLOAD_CONFIRMATION");
        confirmData.setKey(appKey);
        confirmData.setInvoiceIds(invoiceIdList);
        confirmData.setPaymentIds(paymentIdList);
        confirmData.setCreditNoteIds(creditNoteIdList);
        confirmData.setCreditSettlementIds(crediteSettlementIdList);
        confirmData.setSplitPaymentIds(splitIdList);
        confirmData.setInvoiceAddonIds(addonIdList);
        confirmData.setInvoiceAdvanceIds(advanceIdList);
        confirmData.setInvoiceComboIds(comboIdList);
        confirmData.setInvoiceCompositeIds(compositeIdList);
        confirmData.setInvoiceKotIds(kotIdList);
        confirmData.setInvoiceTaxIds(tax_invoice_ids);
        confirmData.setCreditNotePaymentIds(crCnPaymentMethodIdsList);

        Log.d(TAG,"+++++++++++APPP key------- ***");
        // Logs only the invoice, payment, credit note and settlement lists; the other lists are
        // not logged.
        Log.d(TAG,"--------IDs---------"+invoiceIdList+"--\n----"+paymentIdList+"-------\n-----"+creditNoteIdList+"-----\n------"+crediteSettlementIdList);
        Log.d(TAG,"_data_download_confirm_ 3");

        // CONFIRM routes the reply away from parsing and straight to downloadFinish.
        startAPI(confirmData,CONFIRM);
    }

    /**
     * Receives the end of the run. result is false on a non-SUCCESS download, on a parsing or
     * storing exception, or on a transport failure, and in those cases the count is 0. Otherwise
     * it comes from the success flag, together with the download reply's
     * no_of_time_api_call_pending value.
     */
    public abstract  void downloadFinish(boolean result,int no_of_time_api_call_pending);

}
