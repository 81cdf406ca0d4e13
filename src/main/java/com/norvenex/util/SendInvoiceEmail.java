/*
 * Builds and sends a receipt-sharing request for one bill, and the constructor does all of it: it
 * shows the progress dialog and runs the whole flow. Depending on the report type, it loads the
 * bill from the Invoice, customerOrder or kotTemp table, or loads credit note or cash refund
 * items, from the local SQLite database. Loaders fill shared fields that the JSON builders read,
 * and the builders add to balance and TotalTaxValue before those values are copied onto the
 * request. Bill requests go through CustomerReceiptEmailController with this object as callback,
 * and onSuccess and OnFailure route the reply to four abstract callbacks that a subclass supplies.
 */
package com.norvenex.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.norvenex.adapter.Addons;
import com.norvenex.adapter.CreditNoteAdapter;
import com.norvenex.adapter.GetCustomers;
import com.norvenex.adapter.GetInvoiceDataAdapter;
import com.norvenex.adapter.GetTaxData;
import com.norvenex.adapter.InvoiceDiscount;
import com.norvenex.adapter.PaymentAdapter;
import com.norvenex.api.callback.CustomerReceiptEmailCallBack;
import com.norvenex.api.controller.customerReceiptEmail.CustomerReceiptEmailController;
import com.norvenex.api.model.request.CustomerReceiptEmailCreditSettlementRequest;
import com.norvenex.api.model.request.CustomerReceiptEmailRequest;
import com.norvenex.dialog.DraneTiaProgressDialog;
import com.norvenex.job.CustomerReceiptEmailCreditSettlementAPI;
import com.norvenex.job.DownloadFile;
import com.norvenex.models.OpenBillReceipt;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.R;

/**
 * Abstract so each caller decides what happens when an email is sent, when it fails, when a
 * download URL or link arrives, and when that fails. It implements CustomerReceiptEmailCallBack so
 * the controller started in startAPI reports back to onSuccess and OnFailure here. An instance is
 * single-use: setDataForRequest is private and runs only from the constructor, and balance,
 * TotalTaxValue and taxList only ever accumulate.
 */
public abstract class SendInvoiceEmail implements CustomerReceiptEmailCallBack {

    private static final String TAG = "SendInvoiceEmail";
    private Context context;
    /**
     * Local database helper for customer, employee, payment, tax, discount, addon, credit item and
     * signature lookups. The constructor calls intialDbManager on it before any query runs.
     */
    private DataBase database;
    private String mainInvoiceNumber;
    private boolean is_auto;
    private String email;
    /**
     * Shared handle reused by each raw-query method below. Every method opens it through
     * DatabaseManager and closes the manager after its cursor, so the handle is only meant for use
     * inside one of those calls.
     */
    private SQLiteDatabase searchDB;
    /**
     * Set from the same ProfileData app key that fills the request's keyId, and passed as appKey
     * to both request types.
     */
    private String invoiceOriginalKey;
    /**
     * fileSharing asks the server to generate a file to download and share, and isLinkSharing asks
     * for a receipt link. onSuccess and the credit handlers test fileSharing first, so when both
     * are true the file path wins.
     */
    private boolean fileSharing;
    private boolean isLinkSharing;
    /**
     * Shown in the constructor and dismissed on the success and failure paths, either by this
     * class or by the anonymous handlers in startAPICNCR.
     */
    private DraneTiaProgressDialog progressDialog;
    /**
     * Chooses the branch in setDataForRequest. DEFAULT_TYPE gives a receipt, the customer order
     * and hold invoice constants from Constant give those branches, and any other value gives a
     * credit note or cash refund.
     */
    private int selectedReportType;
    /**
     * Item rows (TypeNumber 1) for the current bill, rebuilt by whichever loader runs. Bill-level
     * values such as customer, date, cashier and totals are read from its first element.
     */
    private ArrayList<GetInvoiceDataAdapter> invoiceArrayList;

    private String CompanyName, Address, Phone, Currency;
    private HashMap<String, String> profileData;
    /**
     * Customer cash for single-method receipts and orders. It stays empty for multi-payment bills
     * and for hold invoices.
     */
    private String pay_value = "";
    /**
     * Credit note or cash refund items loaded by cnCrId. It is filled only in the last branch of
     * setDataForRequest and read by makeCnCrItemObject.
     */
    private List<CreditNoteAdapter> creditNoteCashRefundItemList;
    /**
     * Charge rows (TypeNumber 2 or 4) collected by the loaders and serialized by
     * makeOtherChargesJsonObject.
     */
    private ArrayList<GetInvoiceDataAdapter> invoiceChargeArrayList;
    /**
     * Payment rows, filled only when the bill's payment method is Multi. Otherwise it stays empty
     * and makePaymentBucketJsonObject produces an empty array.
     */
    private ArrayList<PaymentAdapter> pay = new ArrayList<>();
    /**
     * Starts at 0.00. Single-method receipts and orders set it from the customer balance column,
     * and makePaymentBucketJsonObject adds each payment's balance, so it is read only after that
     * builder has run.
     */
    private double balance = 0.00;
    /**
     * Running sum of item tax for lines whose tax mode is not Include Tax, added in
     * makeInvoiceBucketJsonObject and sent as the total tax value.
     */
    private Double TotalTaxValue = 0.00;
    /**
     * Comma-separated tax codes: the codes of TypeNumber 4 rows plus the database's invoice tax
     * list, de-duplicated at the end of each loader.
     */
    private String taxList = "";
    /**
     * Formats quantities with up to three decimals and no trailing zeros: 2.5 prints as 2.5, 3.0
     * as 3 and 1.23456 as 1.235.
     */
    private DecimalFormat df = new DecimalFormat("###.###");
    /**
     * Report type value that selects the regular invoice receipt path in setDataForRequest.
     */
    private final int DEFAULT_TYPE = 0;
    private String customer_email;
    /**
     * Credit note or cash refund id. It is used to load credit items and is sent as the
     * transaction number.
     */
    private String cnCrId = "";
    boolean showInvoiceNumber;

    /**
     * Captures the bill number and recipient email from the receipt, stores the sharing options,
     * shows the dialog, and then builds and sends the request. Creating the object is what starts
     * the send, so there is no separate start call.
     */
    public SendInvoiceEmail(Context context, OpenBillReceipt openBillReceipt,
                            boolean is_auto, boolean showInvoiceNumber, boolean fileSharing, int selectedReportType, String cnCrId, DraneTiaProgressDialog progressDialog, boolean isLinkSharing) {
        this.context = context;
        // intialDbManager must run before any database call made by setDataForRequest below.
        this.database = new DataBase(context);
        database.intialDbManager();


        mainInvoiceNumber = openBillReceipt.getMainInvoiceNumber();
        this.is_auto = is_auto;
        this.showInvoiceNumber = showInvoiceNumber;
        this.invoiceOriginalKey = ProfileData.getInstance().getAppKey();
        // The recipient address comes from the receipt's customer object, not from the customer
        // row that is later loaded by ID.
        this.email = openBillReceipt.getCustomer().getEmail();
        this.fileSharing = fileSharing;
        this.selectedReportType = selectedReportType;
        this.cnCrId = cnCrId;
        this.progressDialog = progressDialog;
        this.isLinkSharing = isLinkSharing;
        // The dialog is shown before the synchronous database work in setDataForRequest, and the
        // result paths dismiss it later.
        this.progressDialog.show();

        setDataForRequest();
    }

    /**
     * Loads the profile, then takes one of four branches by selectedReportType. The three bill
     * branches fill invoiceArrayList through a loader, read bill-level values from its first row,
     * build the JSON parts and send a CustomerReceiptEmailRequest. The last branch sends a
     * credit-settlement request. If the loader finds no rows, nothing is sent and no callback
     * runs.
     */
    private void setDataForRequest() {

        // Profile values must be loaded first, because every branch copies CompanyName, Address,
        // Phone and Currency onto its request.
        LoadProfileData();
        String URL = UserFunction.customer_receipt_email;
        if (selectedReportType == DEFAULT_TYPE) {
            // getAllInvoices resets invoiceArrayList and invoiceChargeArrayList before it queries.
            // When the bill has no rows, the size check below therefore sees an empty list, not
            // null.
            getAllInvoices(mainInvoiceNumber);
            if (invoiceArrayList.size() > 0) {

                // Bill-level values are read from the first item row only.
                String _Customer_ID = invoiceArrayList.get(0).getINVOICE_CUSTOMER_ID();
                String Invoice_Date = invoiceArrayList.get(0).getINVOICE_DATE();
                String Invoice_Time = invoiceArrayList.get(0).getINVOICE_TIME();
                String _receiptComment = invoiceArrayList.get(0).getBill_note();
                Log.d(TAG, "_receiptComment_ " + _receiptComment);
                // INVOICE_TOTAL must be numeric. It is sent later through String.valueOf, so a
                // stored 150 goes out as 150.0.
                double totalValue = Double.parseDouble(invoiceArrayList.get(0).getINVOICE_TOTAL());

                GetCustomers cus = database.getCustomer(_Customer_ID);
                // Null when the bill has no TotalDiscount row. Only the value Percentage triggers
                // the percentage lookup further down.
                String discount_type = getDiscountType(mainInvoiceNumber);
                String payMethod = invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD();
                String InvoiceCashier = invoiceArrayList.get(0).getINVOICE_CASHIER();
                // The cashier login admin is shown as Admin, and any other name passes through
                // unchanged.
                String Invoice_Cashier = InvoiceCashier.equals("admin") ? "Admin" : InvoiceCashier;
                String tableCode = invoiceArrayList.get(0).getINVOICE_TABLE_CODE();
                String orderId = invoiceArrayList.get(0).getOrder_number();
                String order_type = invoiceArrayList.get(0).getINVOICE_ORDER_TYPE();
                String invoiceReference = invoiceArrayList.get(0).invoiceNumberReference;


                // The employee name is looked up through the database helper by the first row's
                // employee id.
                String Invoice_Emp = database.getEmploye(invoiceArrayList.get(0).getEmpId()).getName();
                // Multi bills load their payment rows from the database and take a slash-joined
                // method list such as Cash/Card from getPayMethod. Single-method bills instead
                // take balance and cash from the first row, and pay stays empty.
                if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Multi")) {
                    pay = database.getAllPaymentDataByMainInvoiceNumberToPrint(mainInvoiceNumber);
                    payMethod = getPayMethod(mainInvoiceNumber);
                } else {

                    // Parsed directly, so the customer balance column must hold a number for
                    // single-method receipts.
                    balance = Double.parseDouble(invoiceArrayList.get(0).getINVOICE_CUSTOMER_BALANCE());
                    pay_value = invoiceArrayList.get(0).getINVOICE_CUSTOMER_CASH();
                }
                customer_email = email;
                Double GrossValue = 0.00;
                System.out.println("cus_email>>>>>>" + email);
                System.out.println("cus_email>>>>>>" + customer_email);

                String customer_name = "";
                String customer_tel_no = "";
                String customer_billing_address = "";
                String customer_billing_name = "";
                String customer_business_name = "";
                // Customer fields stay empty strings unless a customer row exists and the ID is
                // not COM1. The name is first name, last name and the code in parentheses, for
                // example A B (C01).
                if (cus != null && !_Customer_ID.equals("COM1")) {
                    customer_name = cus.getCname() + " " + cus.getLastName() + " (" + cus.getCustomerCode() + ")";
                    customer_billing_address = cus.getaddress();
                    customer_billing_name = cus.getcompanyname();
                    cus.getOutstanding();
                    customer_business_name = cus.customerBusinessName;
                    // The customer's note fills customer_tel_no, which the request carries as
                    // customer notes.
                    customer_tel_no = cus.getnote();
                }

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                String currentDateTime = sdf.format(new Date());
                HashMap<String, String> queryValues = new HashMap<String, String>();

                // Fields are copied from the first item row, the customer row and the profile. The
                // action starts as EMAIL_INVOICE and is replaced by INVOICE_LINK further down when
                // link sharing is on.
                CustomerReceiptEmailRequest request = new CustomerReceiptEmailRequest();
                request.setDataType("RECEIPT");//set type
                request.setAction("EMAIL_INVOICE");
                // keyId and appKey both carry the ProfileData app key.
                request.setKeyId(ProfileData.getInstance().getAppKey());
                Log.d(TAG, "_invoiceOriginalKey_ " + invoiceOriginalKey);
                request.setAppKey(invoiceOriginalKey);
                request.setInvoiceNumber(mainInvoiceNumber);
                request.setCustomerName(customer_name);
                request.setCustomerBillingName(customer_billing_name);
                request.setCustomerBillingAddress(customer_billing_address);
                request.setCustomerBusinessName(customer_business_name);
                request.setCustomerNotes(customer_tel_no);
                request.setCustomerEmail(customer_email);
                request.setBusinessName(CompanyName);
                request.setBusinessAddress(Address);
                request.setBusinessTelNumber(Phone);
                request.setInvoiceDate(Invoice_Date);
                request.setInvoiceTime(Invoice_Time);
                request.setInvoiceAmount(String.valueOf(totalValue));
                request.setCurrencyCode(Currency);
                request.setInvoiceCashierName(Invoice_Cashier);
                request.setPayValue(pay_value);
                request.setTableName(tableCode);
                request.setOrderType(order_type);
                request.setEmployeeName(Invoice_Emp);
                request.setOrderNumber(orderId);
                // The receipt comment is the first row's bill note.
                request.setReceiptComment(_receiptComment);
                request.setInvoiceNumberReference(invoiceReference);


                // The whole-invoice discount amount is sent as a number string. When the discount
                // type is Percentage, the TotalDiscount row's Reference is also sent as the
                // percentage; otherwise that field is sent empty.
                double FullInvoiceDis = Double.parseDouble(invoiceArrayList.get(0).getINVOICE_FULL_INVOICE_DISCOUNT());
                String disValuepercentage = "";
                if (discount_type != null && discount_type.equals("Percentage")) {
                    disValuepercentage = getDiscount(mainInvoiceNumber);
                } else {
                    disValuepercentage = "";
                }

                request.setTotalDiscount(String.valueOf(FullInvoiceDis));
                request.setTotalDiscountPercentage(disValuepercentage);

                String invoiceBucket = "";
                String otherChargesArray = "";
                String paymentBucket = "";
                String all_tax = "";
                JSONObject invoiceBucketObj;
                JSONObject otherChargesObj;
                JSONObject paymentBucketObj;
                JSONObject taxArrayObj;
                // Order matters here. The item builder adds to TotalTaxValue and the payment
                // builder adds to balance, and both fields are read after this block. A
                // JSONException leaves the strings not yet built empty, and the request is still
                // sent.
                try {
                    invoiceBucketObj = makeInvoiceBucketJsonObject();
                    invoiceBucket = invoiceBucketObj.toString();
                    otherChargesObj = makeOtherChargesJsonObject();
                    otherChargesArray = otherChargesObj.toString();
                    paymentBucketObj = makePaymentBucketJsonObject();
                    paymentBucket = paymentBucketObj.toString();
                    System.out.println("_paymentBucket_ " + paymentBucket);
                    taxArrayObj = makeTaxJsonObject();
                    all_tax = taxArrayObj.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Read only now, after makePaymentBucketJsonObject has added each payment's
                // balance. For a Multi bill with payment balances 0 and 5.5, this sends 5.5.
                request.setBalance(String.valueOf(balance));


                // Credit Card is sent as Card, matching the mapping in
                // makePaymentBucketJsonObject. For Multi bills payMethod is the slash-joined list,
                // which is compared as a whole string.
                if (payMethod.equals("Credit Card")) {
                    request.setPaymentMethods("Card");
                } else {
                    request.setPaymentMethods(payMethod);
                }
                // Each JSON string is URL-encoded with URLEncoder before it is set, so spaces
                // become plus signs and braces and quotes are percent-escaped.
                request.setInvoiceItems(URLEncoder.encode(invoiceBucket));
                request.setInvoiceOtherCharges(URLEncoder.encode(otherChargesArray));
                // With no payment rows, the payment builder produces exactly this string, and the
                // field is then sent empty instead of as an encoded empty array.
                if (paymentBucket.equals("{\"invoice_multi_payments\":[]}")) {
                    request.setInvoiceMultiPayments("");
                } else {
                    request.setInvoiceMultiPayments(URLEncoder.encode(paymentBucket));
                }
                // taxList was filled by the loader and TotalTaxValue by the item builder above.
                request.setTotalTaxNames(taxList);
                request.setTotalTaxValue(TotalTaxValue.toString());
                request.setInvoiceAllTax(URLEncoder.encode(all_tax));

                // fileSharing is sent as 1 or 0. With 1, onSuccess expects a download URL and a
                // file name in the reply.
                if (fileSharing) {
                    request.setIsShareFileGenerateOnly(1);
                } else {
                    request.setIsShareFileGenerateOnly(0);
                }

                // Link sharing replaces the EMAIL_INVOICE action set earlier, and onSuccess then
                // expects share_receipt_link in the reply.
                if (isLinkSharing) {
                    request.setAction("INVOICE_LINK");
                    request.setIsShareReceiptLinkOnly("1");
                } else {
                    request.setIsShareReceiptLinkOnly("0");
                }

                request.setProductNamePrintEnable(ProfileData.getInstance().getCommonData("1")); //product name
                request.setProductCodePrintEnable(ProfileData.getInstance().getCommonData("2")); //product code
                // The signature image name is looked up by the bill number.
                request.setCustomerSignatureImgName(database.getSignatureImageName(mainInvoiceNumber));

                // The controller gets this object as its callback, so the reply arrives in
                // onSuccess or OnFailure.
                startAPI(request);
            }
        } else if (Constant.CUSTOMER_ORDER_REPORT_TYPE_TO_SHARE == selectedReportType) {
            // Builds the same request as the receipt branch, but the rows come from the
            // customerOrder table, the data type is ORDER, and the first row's start date, end
            // date and duration are added.
            getCustomerOrders(mainInvoiceNumber);
            // Nothing is sent when the customer order has no rows.
            if (invoiceArrayList.size() > 0) {

                String _Customer_ID = invoiceArrayList.get(0).getINVOICE_CUSTOMER_ID();
                String Invoice_Date = invoiceArrayList.get(0).getINVOICE_DATE();
                String Invoice_Time = invoiceArrayList.get(0).getINVOICE_TIME();
                String _receiptComment = invoiceArrayList.get(0).getBill_note();
                Log.d(TAG, "_receiptComment_ " + _receiptComment);
                // INVOICE_TOTAL must be numeric here, as in the receipt branch.
                double totalValue = Double.parseDouble(invoiceArrayList.get(0).getINVOICE_TOTAL());

                GetCustomers cus = database.getCustomer(_Customer_ID);
                String discount_type = getDiscountType(mainInvoiceNumber);
                String payMethod = invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD();
                String InvoiceCashier = invoiceArrayList.get(0).getINVOICE_CASHIER();
                String Invoice_Cashier = InvoiceCashier.equals("admin") ? "Admin" : InvoiceCashier;
                String tableCode = invoiceArrayList.get(0).getINVOICE_TABLE_CODE();
                String orderId = invoiceArrayList.get(0).getOrder_number();
                String order_type = invoiceArrayList.get(0).getINVOICE_ORDER_TYPE();
                String invoiceReference = invoiceArrayList.get(0).invoiceNumberReference;

                String Invoice_Emp = database.getEmploye(invoiceArrayList.get(0).getEmpId()).getName();
                // Due date, end date and duration are only filled by getCustomerOrders, which
                // copies them onto each item row.
                String dueDate = invoiceArrayList.get(0).getDueDate();
                String endDate = invoiceArrayList.get(0).getEndDate();
                String dueDuration = invoiceArrayList.get(0).getDuration();
                if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Multi")) {
                    // Multi orders load payments with getAllPaymentDataByMainInvoiceNumber rather
                    // than the print variant used by the receipt branch.
                    pay = database.getAllPaymentDataByMainInvoiceNumber(mainInvoiceNumber);
                    payMethod = getPayMethod(mainInvoiceNumber);
                } else {

                    // An empty customer balance is read as 0.00, so parsing does not fail on it. A
                    // non-empty value must still be numeric.
                    balance = Double.parseDouble(invoiceArrayList.get(0).getINVOICE_CUSTOMER_BALANCE().isEmpty() ? "0.00" : invoiceArrayList.get(0).getINVOICE_CUSTOMER_BALANCE());
                    pay_value = invoiceArrayList.get(0).getINVOICE_CUSTOMER_CASH();
                }

                customer_email = email;
                Double GrossValue = 0.00;
                System.out.println("cus_email>>>>>>" + email);
                System.out.println("cus_email>>>>>>" + customer_email);

                String customer_name = "";
                String customer_tel_no = "";
                String customer_billing_address = "";
                String customer_billing_name = "";
                String customer_business_name = "";
                // Customer fields follow the same rule as the receipt branch: they stay empty with
                // no customer row or with the ID COM1.
                if (cus != null && !_Customer_ID.equals("COM1")) {
                    customer_name = cus.getCname() + " " + cus.getLastName() + " (" + cus.getCustomerCode() + ")";
                    customer_billing_address = cus.getaddress();
                    customer_billing_name = cus.getcompanyname();
                    cus.getOutstanding();
                    customer_business_name = cus.customerBusinessName;
                    customer_tel_no = cus.getnote();
                }


                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                String currentDateTime = sdf.format(new Date());
                HashMap<String, String> queryValues = new HashMap<String, String>();


                CustomerReceiptEmailRequest request = new CustomerReceiptEmailRequest();
                // The data type is ORDER; the rest of the header fields match the receipt branch.
                request.setDataType("ORDER");//set type
                request.setAction("EMAIL_INVOICE");
                request.setKeyId(ProfileData.getInstance().getAppKey());
                request.setAppKey(invoiceOriginalKey);
                request.setInvoiceNumber(mainInvoiceNumber);
                request.setCustomerName(customer_name);
                request.setCustomerBillingName(customer_billing_name);
                request.setCustomerBillingAddress(customer_billing_address);
                request.setCustomerBusinessName(customer_business_name);
                request.setCustomerNotes(customer_tel_no);
                request.setCustomerEmail(customer_email);
                request.setBusinessName(CompanyName);
                request.setBusinessAddress(Address);
                request.setBusinessTelNumber(Phone);
                request.setInvoiceDate(Invoice_Date);
                request.setInvoiceTime(Invoice_Time);
                request.setInvoiceAmount(String.valueOf(totalValue));
                request.setCurrencyCode(Currency);
                request.setInvoiceCashierName(Invoice_Cashier);
                request.setPayValue(pay_value);
                request.setTableName(tableCode);
                request.setOrderType(order_type);
                request.setEmployeeName(Invoice_Emp);
                request.setOrderNumber(orderId);
                request.setReceiptComment(_receiptComment);
                request.setInvoiceNumberReference(invoiceReference);

                // The discount handling matches the receipt branch: the amount is always sent, and
                // the percentage is sent only for the Percentage type.
                double FullInvoiceDis = Double.parseDouble(invoiceArrayList.get(0).getINVOICE_FULL_INVOICE_DISCOUNT());
                String disValuepercentage = "";
                if (discount_type != null && discount_type.equals("Percentage")) {
                    disValuepercentage = getDiscount(mainInvoiceNumber);
                } else {
                    disValuepercentage = "";
                }
                request.setTotalDiscount(String.valueOf(FullInvoiceDis));
                request.setTotalDiscountPercentage(disValuepercentage);

                String invoiceBucket = "";
                String otherChargesArray = "";
                String paymentBucket = "";
                String all_tax = "";
                JSONObject invoiceBucketObj;
                JSONObject otherChargesObj;
                JSONObject paymentBucketObj;
                JSONObject taxArrayObj;
                try {
                    // The builders run in the same order as in the receipt branch, so
                    // TotalTaxValue and balance are complete before they are copied below.
                    invoiceBucketObj = makeInvoiceBucketJsonObject();
                    invoiceBucket = invoiceBucketObj.toString();
                    otherChargesObj = makeOtherChargesJsonObject();
                    otherChargesArray = otherChargesObj.toString();
                    paymentBucketObj = makePaymentBucketJsonObject();
                    paymentBucket = paymentBucketObj.toString();
                    System.out.println("_paymentBucket_ " + paymentBucket);
                    taxArrayObj = makeTaxJsonObject();
                    all_tax = taxArrayObj.toString();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                request.setBalance(String.valueOf(balance));

                // getPayMethod can return null, because its GROUP_CONCAT query always yields one
                // row and that value is NULL when no PaymentMethod rows match. In that case the
                // payment methods field is left unset.
                if (payMethod != null) {
                    if (payMethod.equals("Credit Card")) {
                        request.setPaymentMethods("Card");
                    } else {
                        request.setPaymentMethods(payMethod);
                    }
                }
                // The payment bucket is sent the same way as in the receipt branch: empty when
                // there are no payments, URL-encoded JSON otherwise.
                request.setInvoiceItems(URLEncoder.encode(invoiceBucket));
                request.setInvoiceOtherCharges(URLEncoder.encode(otherChargesArray));
                if (paymentBucket.equals("{\"invoice_multi_payments\":[]}")) {
                    request.setInvoiceMultiPayments("");
                } else {
                    request.setInvoiceMultiPayments(URLEncoder.encode(paymentBucket));
                }
                request.setTotalTaxNames(taxList);
                request.setTotalTaxValue(TotalTaxValue.toString());
                request.setInvoiceAllTax(URLEncoder.encode(all_tax));

                if (fileSharing) {
                    request.setIsShareFileGenerateOnly(1);
                } else {
                    request.setIsShareFileGenerateOnly(0);
                }

                // Link sharing switches the action to INVOICE_LINK here too.
                if (isLinkSharing) {
                    request.setAction("INVOICE_LINK");
                    request.setIsShareReceiptLinkOnly("1");
                } else {
                    request.setIsShareReceiptLinkOnly("0");
                }

                request.setCustomerSignatureImgName(database.getSignatureImageName(mainInvoiceNumber));

                // The first row's dueDate fills the start date, alongside the end date and
                // duration.
                request.setStartDate(dueDate);
                request.setEndDate(endDate);
                request.setDuration(dueDuration);

                request.setProductNamePrintEnable(ProfileData.getInstance().getCommonData("1")); //product name
                request.setProductCodePrintEnable(ProfileData.getInstance().getCommonData("2")); //product code

                startAPI(request);
            }
        } else if (Constant.HOLD_INVOICE_REPORT_TYPE_TO_SHARE == selectedReportType) {
            // Hold invoices come from kotTemp with data type HOLD. There is no single-payment
            // branch, so balance stays at 0.00 and pay_value stays empty unless the bill is Multi
            // and its payments add balances.
            getHoldInvoices(mainInvoiceNumber);
            if (invoiceArrayList.size() > 0) {
                String _Customer_ID = invoiceArrayList.get(0).getINVOICE_CUSTOMER_ID();
                String Invoice_Date = invoiceArrayList.get(0).getINVOICE_DATE();
                String Invoice_Time = invoiceArrayList.get(0).getINVOICE_TIME();
                // For hold invoices, the bill note holds the kot_note column, set by
                // getHoldInvoices.
                String _receiptComment = invoiceArrayList.get(0).getBill_note();
                Log.d(TAG, "_receiptComment_ " + _receiptComment);
                double totalValue = Double.parseDouble(invoiceArrayList.get(0).getINVOICE_TOTAL());

                GetCustomers cus = database.getCustomer(_Customer_ID);
                String discount_type = getDiscountType(mainInvoiceNumber);
                String payMethod = invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD();
                String InvoiceCashier = invoiceArrayList.get(0).getINVOICE_CASHIER();
                String Invoice_Cashier = InvoiceCashier.equals("admin") ? "Admin" : InvoiceCashier;
                String tableCode = invoiceArrayList.get(0).getINVOICE_TABLE_CODE();
                // The order number here is the KotNumber column.
                String orderId = invoiceArrayList.get(0).getOrder_number();
                String order_type = invoiceArrayList.get(0).getINVOICE_ORDER_TYPE();
                String invoiceReference = invoiceArrayList.get(0).invoiceNumberReference;
                String Invoice_Emp = database.getEmploye(invoiceArrayList.get(0).getEmpId()).getName();
                // Only Multi hold invoices load payment rows and the joined method list.
                if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Multi")) {
                    pay = database.getAllPaymentDataByMainInvoiceNumber(mainInvoiceNumber);
                    payMethod = getPayMethod(mainInvoiceNumber);
                }

                customer_email = email;
                Double GrossValue = 0.00;
                System.out.println("cus_email>>>>>>" + email);
                System.out.println("cus_email>>>>>>" + customer_email);

                String customer_name = "";
                String customer_tel_no = "";
                String customer_billing_address = "";
                String customer_billing_name = "";
                String customer_business_name = "";
                // Customer fields stay empty with no customer row or with the ID COM1, as in the
                // other branches.
                if (cus != null && !_Customer_ID.equals("COM1")) {
                    customer_name = cus.getCname() + " " + cus.getLastName() + " (" + cus.getCustomerCode() + ")";
                    customer_billing_address = cus.getaddress();
                    customer_billing_name = cus.getcompanyname();
                    cus.getOutstanding();
                    customer_business_name = cus.customerBusinessName;
                    customer_tel_no = cus.getnote();
                }

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                String currentDateTime = sdf.format(new Date());
                HashMap<String, String> queryValues = new HashMap<String, String>();

                CustomerReceiptEmailRequest request = new CustomerReceiptEmailRequest();
                request.setDataType("HOLD");//set type
                request.setAction("EMAIL_INVOICE");
                request.setKeyId(ProfileData.getInstance().getAppKey());
                request.setAppKey(invoiceOriginalKey);
                request.setInvoiceNumber(mainInvoiceNumber);
                request.setCustomerName(customer_name);
                request.setCustomerBillingName(customer_billing_name);
                request.setCustomerBillingAddress(customer_billing_address);
                request.setCustomerBusinessName(customer_business_name);
                request.setCustomerNotes(customer_tel_no);
                request.setCustomerEmail(customer_email);
                request.setBusinessName(CompanyName);
                request.setBusinessAddress(Address);
                request.setBusinessTelNumber(Phone);
                request.setInvoiceDate(Invoice_Date);
                request.setInvoiceTime(Invoice_Time);
                request.setInvoiceAmount(String.valueOf(totalValue));
                request.setCurrencyCode(Currency);
                request.setInvoiceCashierName(Invoice_Cashier);
                request.setPayValue(pay_value);
                request.setTableName(tableCode);
                request.setOrderType(order_type);
                request.setEmployeeName(Invoice_Emp);
                request.setOrderNumber(orderId);
                request.setReceiptComment(_receiptComment);
                request.setInvoiceNumberReference(invoiceReference);

                // The discount handling matches the other bill branches.
                double FullInvoiceDis = Double.parseDouble(invoiceArrayList.get(0).getINVOICE_FULL_INVOICE_DISCOUNT());
                String disValuepercentage = "";
                if (discount_type != null && discount_type.equals("Percentage")) {
                    disValuepercentage = getDiscount(mainInvoiceNumber);
                } else {
                    disValuepercentage = "";
                }

                request.setTotalDiscount(String.valueOf(FullInvoiceDis));
                request.setTotalDiscountPercentage(disValuepercentage);


                String invoiceBucket = "";
                String otherChargesArray = "";
                String paymentBucket = "";
                String all_tax = "";
                JSONObject invoiceBucketObj;
                JSONObject otherChargesObj;
                JSONObject paymentBucketObj;
                JSONObject taxArrayObj;
                try {
                    // The builders run in the same order as in the other branches, so the tax and
                    // balance totals are complete before they are read.
                    invoiceBucketObj = makeInvoiceBucketJsonObject();
                    invoiceBucket = invoiceBucketObj.toString();
                    otherChargesObj = makeOtherChargesJsonObject();
                    otherChargesArray = otherChargesObj.toString();
                    paymentBucketObj = makePaymentBucketJsonObject();
                    paymentBucket = paymentBucketObj.toString();
                    System.out.println("_paymentBucket_ " + paymentBucket);
                    taxArrayObj = makeTaxJsonObject();
                    all_tax = taxArrayObj.toString();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                request.setBalance(String.valueOf(balance));

                // Credit Card is mapped to Card. For a Multi hold invoice the joined list is
                // compared as a whole.
                if (payMethod.equals("Credit Card")) {
                    request.setPaymentMethods("Card");
                } else {
                    request.setPaymentMethods(payMethod);
                }
                request.setInvoiceItems(URLEncoder.encode(invoiceBucket));
                request.setInvoiceOtherCharges(URLEncoder.encode(otherChargesArray));
                if (paymentBucket.equals("{\"invoice_multi_payments\":[]}")) {
                    request.setInvoiceMultiPayments("");
                } else {
                    request.setInvoiceMultiPayments(URLEncoder.encode(paymentBucket));
                }
                request.setTotalTaxNames(taxList);
                request.setTotalTaxValue(TotalTaxValue.toString());
                request.setInvoiceAllTax(URLEncoder.encode(all_tax));

                if (fileSharing) {
                    request.setIsShareFileGenerateOnly(1);
                } else {
                    request.setIsShareFileGenerateOnly(0);
                }

                // Link sharing switches the action to INVOICE_LINK for hold invoices too.
                if (isLinkSharing) {
                    request.setAction("INVOICE_LINK");
                    request.setIsShareReceiptLinkOnly("1");
                } else {
                    request.setIsShareReceiptLinkOnly("0");
                }

                request.setProductNamePrintEnable(ProfileData.getInstance().getCommonData("1")); //product name
                request.setProductCodePrintEnable(ProfileData.getInstance().getCommonData("2")); //product code
                request.setCustomerSignatureImgName(database.getSignatureImageName(mainInvoiceNumber));

                startAPI(request);
            }
        } else {
            // Credit note and cash refund branch. The bill's invoice lines are loaded as in the
            // receipt branch, and the items for cnCrId are read from the database. Only the first
            // credit item's values and the item list go onto the request.
            getAllInvoices(mainInvoiceNumber);
            creditNoteCashRefundItemList = database.getAllCreditItem(cnCrId);

            // Nothing is sent when no credit items match cnCrId.
            if (creditNoteCashRefundItemList.size() > 0) {
                String Invoice_Date = creditNoteCashRefundItemList.get(0).getDate();
                String InvoiceCashier = creditNoteCashRefundItemList.get(0).getUser();
                // The cashier login admin becomes Admin, as in the bill branches.
                String Invoice_Cashier = InvoiceCashier.equals("admin") ? "Admin" : InvoiceCashier;
                // crnTotal is parsed as a double and set on the request as a number, not a string.
                double totalValue = Double.parseDouble(creditNoteCashRefundItemList.get(0).crnTotal);
                String invoiceNumber = creditNoteCashRefundItemList.get(0).InvoiceNumber;

                // A type of CN gives CREDIT_NOTE_RECEIPT, and any other type is sent as
                // CASH_REFUND_RECEIPT.
                String transactionType = !creditNoteCashRefundItemList.get(0).type.equals("CN") ?
                        "CASH_REFUND_RECEIPT" :
                        "CREDIT_NOTE_RECEIPT";


                customer_email = email;

                CustomerReceiptEmailCreditSettlementRequest creditSettlementRequest = new CustomerReceiptEmailCreditSettlementRequest();
                // This request type uses the EMAIL_OTHER_FOMATS action and carries a receipt type,
                // amount and numbers instead of bill lines.
                creditSettlementRequest.setAction("EMAIL_OTHER_FOMATS");
                creditSettlementRequest.setAppKey(invoiceOriginalKey);
                creditSettlementRequest.setReceiptType(transactionType);
                creditSettlementRequest.setCustomerEmail(customer_email);
                creditSettlementRequest.setBusinessName(CompanyName);
                creditSettlementRequest.setBusinessAddress(Address);
                creditSettlementRequest.setBusinessTelNumber(Phone);
                creditSettlementRequest.setTransactionDateTimeCNCR(Invoice_Date);
                creditSettlementRequest.setTransactionAmountCNCR(totalValue);
                // cnCrId is the transaction number, while the receipt number is the invoice number
                // stored on the first credit item.
                creditSettlementRequest.setTransactionNumberCNCR(cnCrId);
                creditSettlementRequest.setReceiptNumberCNCR(invoiceNumber);
                creditSettlementRequest.setCurrencyCode(Currency);
                creditSettlementRequest.setCashierName(Invoice_Cashier);
                creditSettlementRequest.setIsOtherSettlementOption(Invoice_Cashier);

                // If building or encoding the item JSON throws, the exception is swallowed and the
                // request is sent without credit note items.
                try {
                    creditSettlementRequest.setCreditNoteItems(URLEncoder.encode(makeCnCrItemObject().toString()));
                } catch (Exception e) {
                }

                // This request type takes the file flag as the string 1 or 0, unlike the int used
                // on bill requests.
                if (fileSharing) {
                    creditSettlementRequest.setIsShareFileGenerateOnly("1");
                } else {
                    creditSettlementRequest.setIsShareFileGenerateOnly("0");
                }

                // Sent through the credit-settlement job, whose result handlers are defined in
                // startAPICNCR rather than in onSuccess.
                startAPICNCR(creditSettlementRequest);
            }
        }


    }


    /**
     * The controller receives this object as its callback, which is how server replies reach
     * onSuccess and OnFailure.
     */
    private void startAPI(CustomerReceiptEmailRequest request) {

        new CustomerReceiptEmailController(this).start(request);
    }

    /**
     * Creates the credit-settlement job with the database, the sharing flags, the request and the
     * progress dialog, and overrides its four result handlers inline. These handlers show toasts
     * and share files themselves and never call this class's abstract callbacks. The created
     * object is not kept.
     */
    private void startAPICNCR(CustomerReceiptEmailCreditSettlementRequest request) {
        new CustomerReceiptEmailCreditSettlementAPI(database, fileSharing, request, progressDialog, isLinkSharing) {
            @Override
            public void onEmailSendSuccess() {
                // The success toast comes from a string resource, and the dialog is dismissed
                // afterwards.
                CommonMethod.showToast(SendInvoiceEmail.this.context, SendInvoiceEmail.this.context.getString(R.string.send_invoice_email_share_receipt_success));
                SendInvoiceEmail.this.progressDialog.dismiss();
            }

            @Override
            public void onEmailSendFail() {
                CommonMethod.showToast(SendInvoiceEmail.this.context, SendInvoiceEmail.this.context.getString(R.string.send_invoice_email_cannot_send_receipt));
                SendInvoiceEmail.this.progressDialog.dismiss();
            }

            @Override
            public void onFileURLDownloadSuccess(String shareFileName, String downloadUrl) {
                // The download URL is URL-decoded as UTF-8. If decoding threw, the link would stay
                // an empty string.
                String downLoadLink = "";
                try {
                    downLoadLink = URLDecoder.decode(downloadUrl, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
                // File sharing is checked before link sharing. With neither flag set, nothing is
                // shared and this handler does not dismiss the dialog.
                if (SendInvoiceEmail.this.fileSharing) {
                    // DownloadFile is given the server's file name, the decoded link and the
                    // dialog, and its callbacks below either open the share sheet or report
                    // failure.
                    new DownloadFile(SendInvoiceEmail.this.context, shareFileName, downLoadLink, SendInvoiceEmail.this.progressDialog, false) {
                        @Override
                        public void onFileSaveSuccess() {
                            Context context = SendInvoiceEmail.this.context;
                            // The shared file is resolved under the app's files directory, inside
                            // the invoice PDF directory, and is named by ProfileData's temporary
                            // sharing file name.
                            File pdfFile = new File(context.getFilesDir(), Constant.INVOICE_PDF_FILES_DIRECTORY_NAME + File.separator + ProfileData.getInstance().getTempPDFFileNameForSharing());
                            File f = new File(pdfFile.getAbsolutePath());
                            Intent share = new Intent();
                            share.setAction(Intent.ACTION_SEND);
                            // Read permission on the content URI is granted to the receiving app,
                            // which needs it to open a file from the app's private storage.
                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // The FileProvider authority is the package name plus .provider, so it
                            // must match the provider declared for the app or getUriForFile
                            // throws.
                            Uri uri = FileProvider.getUriForFile(
                                    context,
                                    context.getApplicationContext()
                                            .getPackageName() + ".provider", f);

                            share.putExtra(Intent.EXTRA_STREAM, uri);
                            share.setType("application/pdf");
                            // A chooser with no title lets the user pick the app that receives the
                            // PDF.
                            Intent chooser = Intent.createChooser(share, null);
                            context.startActivity(chooser);
                        }

                        @Override
                        public void onFileSaveFail() {
                            // Only a toast is shown here when the file could not be saved.
                            CommonMethod.showToast(SendInvoiceEmail.this.context, R.string.send_invoice_email_cannot_save_pdf);
                        }

                        @Override
                        public void onFileDownloadingExternally() {
                            SendInvoiceEmail.this.progressDialog.dismiss();
                            CommonMethod.showToast(SendInvoiceEmail.this.context, SendInvoiceEmail.this.context.getString(R.string.send_invoice_email_file_downloading));
                        }
                    };
                } else if (SendInvoiceEmail.this.isLinkSharing) {
                    // Link sharing sends the decoded link as plain text through a titled chooser
                    // and then dismisses the dialog.
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_TEXT, downLoadLink);
                    share.setType("text/plain");

                    Intent chooser = Intent.createChooser(share, "Share invoice via");
                    SendInvoiceEmail.this.context.startActivity(chooser);

                    SendInvoiceEmail.this.progressDialog.dismiss();
                }
            }

            @Override
            public void onFileURLDownloadFail() {
                // When the download URL fails, the toast is skipped for link sharing, and the
                // dialog is dismissed either way.
                if (!SendInvoiceEmail.this.isLinkSharing)
                    CommonMethod.showToast(SendInvoiceEmail.this.context, R.string.send_invoice_email_cannot_download_pdf);
                SendInvoiceEmail.this.progressDialog.dismiss();
            }
        };
    }

    /**
     * Parses a reply of the form {"result":{"Status":…}}. Status 1 leads to the file, link or
     * email callback depending on the flags. Any other status, a null reply or a parse error leads
     * to the matching failure callback. After a parsed reply, a confirmed automatic email deletes
     * the bill's stored customer email, and any manual send without a confirmed email stores it.
     * The dialog is dismissed at the end unless both sharing flags are true.
     */
    @Override
    public void onSuccess(@org.jetbrains.annotations.Nullable String response) {
        boolean isEmailSend = false;
        if (response != null) {
            try {
                JSONObject result = new JSONObject(response);
                JSONObject jsonObject = result.getJSONObject("result");
                // "Status" 1 means the server handled the request
                int loginStatus = jsonObject.getInt("Status");
                if (loginStatus == 1) {
                    if (fileSharing) {
                        // File sharing needs both the download URL and the file name. A missing
                        // key throws JSONException and ends in the failure callback below.
                        String downloadURL = jsonObject.getString("share_generate_file_download_url");
                        String shareFileName = jsonObject.getString("share_generate_file_name");
                        onFileURLDownloadSuccess(shareFileName, downloadURL);
                    } else if (isLinkSharing) {
                        String invoice_link = jsonObject.getString("share_receipt_link");
                        // The link reuses the download-success callback with an empty file name.
                        onFileURLDownloadSuccess("", invoice_link);
                    } else {
                        // An email_send of 1 is the only value treated as delivered.
                        int email_send = jsonObject.getInt("email_send");
                        if (email_send == 1) {
                            onEmailSendSuccess();
                            isEmailSend = true;
                        } else {
                            onEmailSendFail();
                            isEmailSend = false;
                        }
                    }

                } else {
                    // When the status is not 1, sharing requests report a download failure and
                    // plain sends report an email failure.
                    if (fileSharing || isLinkSharing) {
                        progressDialog.dismiss();
                        onFileURLDownloadFail();
                    } else {
                        onEmailSendFail();
                    }

                    isEmailSend = false;
                }

                // File and link shares leave isEmailSend false, so on a manual send they also
                // store the customer email.
                if (isEmailSend) {
                    if (is_auto) {
                        database.deleteCustomerEmail(mainInvoiceNumber);
                    }
                } else {
                    if (!is_auto) {
                        database.addCustomerEmail(mainInvoiceNumber, customer_email);
                    }
                }

            } catch (JSONException e) {
                // A missing key or malformed JSON ends here, which skips the stored-email update
                // above.
                progressDialog.dismiss();
                if (fileSharing || isLinkSharing) {
                    progressDialog.dismiss();
                    onFileURLDownloadFail();
                } else {
                    onEmailSendFail();
                }
                e.printStackTrace();
            }
        } else {
            if (fileSharing || isLinkSharing) {
                progressDialog.dismiss();
                onFileURLDownloadFail();
            } else {
                onEmailSendFail();
            }
        }
        // Runs after every path through the method. The dialog is left open here only when
        // fileSharing and isLinkSharing are both true.
        if (!(fileSharing && isLinkSharing)) {
            progressDialog.dismiss();
        }
    }

    /**
     * Called when the request fails. The dialog is dismissed first, then a sharing request reports
     * a download failure and a plain send reports an email failure. The stored customer email is
     * not changed.
     */
    @Override
    public void OnFailure(@org.jetbrains.annotations.Nullable String message, int code) {
        progressDialog.dismiss();
        if (fileSharing || isLinkSharing) {
            onFileURLDownloadFail();
        } else {
            onEmailSendFail();
        }
    }

    /**
     * Serializes every item row into invoice_items, with addons, per-line taxes and discount
     * fields looked up by original line number. As a side effect it adds the tax of each line
     * whose mode is not Include Tax to TotalTaxValue, so calling it twice would count that tax
     * twice. A JSONException on one line is caught and that line is left out.
     */
    public JSONObject makeInvoiceBucketJsonObject() throws JSONException {
        JSONArray JSONAray_mainObj = new JSONArray();

        for (int i = 0; i < invoiceArrayList.size(); i++) {
            JSONObject jSONObject = new JSONObject();
            try {
                String product_name = invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME();
                String product_code = invoiceArrayList.get(i).getINVOICE_ITEMCODE();
                String item_remark = invoiceArrayList.get(i).getItem_remark();
                double product_qty = invoiceArrayList.get(i).getINVOICE_QTY();
                double product_tax = invoiceArrayList.get(i).getINVOICE_TAX_VALUE(); // This is calculated tax value for this item
                // The line discount column must be numeric. A NumberFormatException is not caught
                // by the JSONException handler and leaves the method.
                double item_discount = Double.parseDouble(invoiceArrayList.get(i).getINVOICE_DISCOUNT());
                String item_price = invoiceArrayList.get(i).getINVOICE_PRICE();
                String item_addon = invoiceArrayList.get(i).getAddons();
                String item_measurement = invoiceArrayList.get(i).getMeasurement();
                // Addons are fetched by original line number and bill number, and each addon's
                // quantity and price are scaled by the line quantity.
                ArrayList<Addons> addonsArrayList = database.getInvoiceLineAddons(invoiceArrayList.get(i).getORIGINAL_LINE_NUMBER(), mainInvoiceNumber);
                JSONArray itemAddonJson = new JSONArray();
                double addonsTotal = 0.00;
                for (Addons addon : addonsArrayList) {
                    JSONObject addonObj = new JSONObject();
                    addonObj.put("addon_name", addon.getName());
                    addonObj.put("addon_price", addon.getPrice());
                    // Example: an addon qty of 1 on a line with qty 2 gives addon_qty 2, and an
                    // addon price of 7.5 adds 15 to addonsTotal.
                    addonObj.put("addon_qty", df.format(addon.qty * product_qty));
                    addonsTotal += (addon.getPrice() * product_qty);
                    itemAddonJson.put(addonObj);
                }

                // The addon array is wrapped in an item_addons object and stored as a string, not
                // as a nested JSON array.
                String addons_array = new JSONObject().put("item_addons", itemAddonJson).toString();

                // Only line taxes whose tax method equals 1 are added into the line total.
                double addon_tax = 0.00;
                List<GetTaxData> lineTaxList =
                        database.getInvoiceTaxByLineId(mainInvoiceNumber, invoiceArrayList.get(i).getORIGINAL_LINE_NUMBER());
                for (GetTaxData taxData : lineTaxList) {
                    if (taxData.getTax_method() == 1) {
                        addon_tax += taxData.itemTotalTax;
                    }
                }


                Log.d(TAG, "_addon_price_" + addonsTotal);

                // Line total = price × qty − line discount + addons + taxes of method 1. Example:
                // price 100, qty 2, discount 10, addons 15 and tax 3 give 208.
                Double item_total = (Double.parseDouble(item_price) * product_qty) - item_discount + addonsTotal + addon_tax;
                // Lines not in Include Tax mode add their tax value to TotalTaxValue.
                if (!invoiceArrayList.get(i).getINVOICE_TAX_MODE().equals("Include Tax")) {
                    TotalTaxValue = TotalTaxValue + product_tax;
                }

                // The reference is split on a slash. For a Percentage line with a positive
                // discount amount, the second part becomes the value: a reference of 10/25 uses
                // the part 25. The value stays 0.00 when there is no second part, and other types
                // use the discount amount itself.
                String[] splitArray = invoiceArrayList.get(i).getINVOICE_REF_VALUE().split("/");
                double valueDiscount = 0.00;
                if (invoiceArrayList.get(i).getINVOICE_VALUE_TYPE().equalsIgnoreCase("Percentage")) {
                    if (Double.parseDouble(invoiceArrayList.get(i).getINVOICE_DISCOUNT()) > 0) {
                        if (splitArray.length == 2) {
                            valueDiscount = Utility.getNumuricString(splitArray[1]);
                        }
                    }
                } else {
                    valueDiscount = Utility.getNumuricString(invoiceArrayList.get(i).getINVOICE_DISCOUNT());
                }


                jSONObject.put("product_name", product_name);
                jSONObject.put("product_code", product_code);
                // The quantity is formatted with df and the measurement appended directly, so 2.5
                // with kg gives 2.5kg.
                jSONObject.put("product_qty", df.format(product_qty) + item_measurement);
                jSONObject.put("item_remark", item_remark);
                jSONObject.put("item_tax", product_tax);

                jSONObject.put("item_total", item_total);
                jSONObject.put("item_price", item_price);
                jSONObject.put("item_addons", addons_array);
                // Per-line taxes are nested as a string holding an invoice_include_tax array.
                jSONObject.put("item_taxes", makeProductTaxJsonObject(invoiceArrayList.get(i).getORIGINAL_LINE_NUMBER()).toString());


                // More than one discount row for the line sends the line's aggregate amount, type
                // and computed value. Exactly one row sends that row's own values, and no rows
                // sends no discount keys at all.
                List<InvoiceDiscount> invoiceDiscountList = database.getLineDiscountByInvoiceNumberLineNumber(invoiceArrayList.get(i).getINVOICE_MAIN_NUMBER(), invoiceArrayList.get(i).getORIGINAL_LINE_NUMBER());
                if (invoiceDiscountList.size() > 1) {
                    jSONObject.put("item_discount", item_discount);
                    jSONObject.put("item_discount_type", invoiceArrayList.get(i).getINVOICE_VALUE_TYPE());
                    jSONObject.put("item_discount_value", valueDiscount);
                } else {
                    for (InvoiceDiscount item : invoiceDiscountList) {
                        jSONObject.put("item_discount", item.getDiscount_value());
                        jSONObject.put("item_discount_type", item.getDiscount_type());
                        jSONObject.put("item_discount_value", item.getDiscount_ref());
                    }
                }
                Log.d(TAG, "makeInvoiceBucketJsonObject: " + jSONObject.toString());

                JSONAray_mainObj.put(jSONObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject invoiceObj = new JSONObject();
        invoiceObj.put("invoice_items", JSONAray_mainObj);
        return invoiceObj;
    }

    /**
     * Serializes charge rows into invoice_other_charges, using the code as name, the price as
     * charge_value, the value type, and the tax mode as method. For a Percentage charge with a
     * positive price, the first part of the slash-split reference is the value, so 10/50 gives 10.
     * A zero price leaves 0.00, and other types use the price. An empty list gives an empty array.
     */
    public JSONObject makeOtherChargesJsonObject() throws JSONException {
        JSONArray JSONAray_otherChargesObj = new JSONArray();
        System.out.println("_percentage_value_ " + invoiceChargeArrayList.size());
        if (invoiceChargeArrayList.size() > 0) {
            for (int i = 0; i < invoiceChargeArrayList.size(); i++) {

                JSONObject jSONObject_IO = new JSONObject();
                try {

                    jSONObject_IO.put("charge_name", invoiceChargeArrayList.get(i).getINVOICE_ITEMCODE());
                    jSONObject_IO.put("charge_value", invoiceChargeArrayList.get(i).getINVOICE_PRICE());
                    jSONObject_IO.put("value_type", invoiceChargeArrayList.get(i).getINVOICE_VALUE_TYPE());
                    jSONObject_IO.put("method", invoiceChargeArrayList.get(i).getINVOICE_TAX_MODE());

                    String[] splitArray = invoiceChargeArrayList.get(i).getINVOICE_REF_VALUE().split("/");
                    double valuePercentage = 0.00;
                    System.out.println("_percentage_value_ " + i);

                    if (invoiceChargeArrayList.get(i).getINVOICE_VALUE_TYPE().equalsIgnoreCase("Percentage")) {

                        // The price must be numeric, because it is parsed before the reference is
                        // read.
                        if (Double.parseDouble(invoiceChargeArrayList.get(i).getINVOICE_PRICE()) > 0) {
                            valuePercentage = Utility.getNumuricString(splitArray[0]);
                        }
                    } else {
                        valuePercentage = Utility.getNumuricString(invoiceChargeArrayList.get(i).getINVOICE_PRICE());
                    }
                    jSONObject_IO.put("value", valuePercentage);
                    JSONAray_otherChargesObj.put(jSONObject_IO);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //end for loop for other charges list
            }
        }

        JSONObject invoiceOtherCharges = new JSONObject();
        invoiceOtherCharges.put("invoice_other_charges", JSONAray_otherChargesObj);
        Log.d(TAG, "makeOtherChargesJsonObject: " + JSONAray_otherChargesObj);
        return invoiceOtherCharges;
    }

    /**
     * Lists each tax name and its value from the database's tax map for the bill under
     * invoice_tax. The order follows HashMap iteration and is not fixed, and an empty map gives an
     * empty array.
     */
    public JSONObject makeTaxJsonObject() throws JSONException {
        JSONArray JSONAray_taxObj = new JSONArray();

        HashMap<String, Double> taxMap = database.getTaxMapWithValue(mainInvoiceNumber);
        if (taxMap.size() > 0) {
            for (Map.Entry<String, Double> item : taxMap.entrySet()) {
                JSONObject jSONObject_TAX = new JSONObject();
                try {

                    jSONObject_TAX.put("tax_name", item.getKey());
                    jSONObject_TAX.put("tax_value", item.getValue());
                    JSONAray_taxObj.put(jSONObject_TAX);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //end for loop for tax list
            }
        }

        JSONObject invoiceObj = new JSONObject();
        invoiceObj.put("invoice_tax", JSONAray_taxObj);
        Log.d(TAG, "makeTaxJsonObject: " + invoiceObj.toString());
        return invoiceObj;
    }

    /**
     * Writes each credit item's name and quantity under credit_note_items. A failure on one item
     * is swallowed and that item is skipped. It must run after creditNoteCashRefundItemList is
     * loaded, or the size call fails on null.
     */
    public JSONObject makeCnCrItemObject() throws JSONException {
        JSONArray JSONArrayCnCrObj = new JSONArray();

        Log.d(TAG, "makeCnCrItemObject: " + creditNoteCashRefundItemList.size());

        if (creditNoteCashRefundItemList.size() > 0) {
            for (CreditNoteAdapter item : creditNoteCashRefundItemList) {
                try {
                    JSONObject jSONObject_CNCR = new JSONObject();
                    jSONObject_CNCR.put("product_name", item.itemName);
                    jSONObject_CNCR.put("product_qty", item.qty);
                    JSONArrayCnCrObj.put(jSONObject_CNCR);

                } catch (Exception e) {
                }
            }
        }

        JSONObject cnCrObj = new JSONObject();
        cnCrObj.put("credit_note_items", JSONArrayCnCrObj);
        Log.d(TAG, "_makeCnCrItemObject_" + cnCrObj);
        return cnCrObj;
    }

    /**
     * Lists the taxes stored for one original line of the bill, each with its tax code,
     * gettaxValue and itemTotalTax, under invoice_include_tax. A line with no taxes gives an empty
     * array.
     */
    public JSONObject makeProductTaxJsonObject(String originalLineNo) throws JSONException {
        JSONArray JSONAray_taxObj = new JSONArray();

        List<GetTaxData> lineTaxList =
                database.getInvoiceTaxByLineId(mainInvoiceNumber, originalLineNo);
        if (lineTaxList.size() > 0) {
            for (GetTaxData item : lineTaxList) {
                JSONObject jSONObject_TAX = new JSONObject();
                try {
                    jSONObject_TAX.put("tax_code", item.gettaxCode());
                    jSONObject_TAX.put("tax_value", item.gettaxValue());
                    jSONObject_TAX.put("item_tax", item.itemTotalTax);
                    JSONAray_taxObj.put(jSONObject_TAX);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //end for loop for tax list
            }
        }

        JSONObject invoiceObj = new JSONObject();
        invoiceObj.put("invoice_include_tax", JSONAray_taxObj);
        return invoiceObj;
    }


    /**
     * Writes each payment's method (Credit Card renamed to Card) and amount under
     * invoice_multi_payments. It adds every payment's balance to the balance field, even when that
     * payment's JSON put failed. With no payments it returns exactly
     * {"invoice_multi_payments":[]}, the string setDataForRequest tests for.
     */
    public JSONObject makePaymentBucketJsonObject() throws JSONException {
        JSONArray jsonArray_paymentMethod = new JSONArray();
        for (int i = 0; i < pay.size(); i++) {
            JSONObject jsonObject_payment_method = new JSONObject();
            try {

                // getType must be non-null, because equals is called on it.
                if (pay.get(i).getType().equals("Credit Card")) {
                    jsonObject_payment_method.put("payment_method", "Card");
                } else {
                    jsonObject_payment_method.put("payment_method", pay.get(i).getType());
                }
                jsonObject_payment_method.put("payment_value", pay.get(i).getAmount());
                jsonArray_paymentMethod.put(jsonObject_payment_method);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            //end for loop for Payment Method list
            balance = balance + pay.get(i).getBalance();

        }
        JSONObject jSONObject_item = new JSONObject();
        jSONObject_item.put("invoice_multi_payments", jsonArray_paymentMethod);
        return jSONObject_item;
    }

    /**
     * Returns the Reference of the bill's TotalDiscount row, or null when there is none. With
     * several matching rows, the first row the cursor returns is used. setDataForRequest calls it
     * only when getDiscountType returns Percentage.
     */
    public String getDiscount(String mainInvoiceNo) {
        String query = "SELECT Reference AS Reference," + "ValueType AS ValueType" + " FROM Invoice " + "WHERE MainInvoiceNumber" + "=? " + "AND " + "itemcode = 'TotalDiscount'";
        searchDB = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = searchDB.rawQuery(query, new String[]{String.valueOf(mainInvoiceNo)});
        cursor.moveToFirst();
        String discValue = null;
        if (cursor.getCount() > 0) {
            discValue = cursor.getString(cursor.getColumnIndex("Reference"));
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return discValue;
    }

    /**
     * Runs the same query as getDiscount but reads ValueType, and returns null when the bill has
     * no TotalDiscount row.
     */
    public String getDiscountType(String mainInvoiceNo) {
        String query = "SELECT Reference AS Reference," + "ValueType AS ValueType" + " FROM Invoice " + "WHERE MainInvoiceNumber" + "=? " + "AND " + "itemcode = 'TotalDiscount'";
        searchDB = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = searchDB.rawQuery(query, new String[]{String.valueOf(mainInvoiceNo)});
        cursor.moveToFirst();
        String discValueType = null;
        if (cursor.getCount() > 0) {
            discValueType = cursor.getString(cursor.getColumnIndex("ValueType"));
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return discValueType;
    }

    /**
     * Joins the PaymentType values for an invoice number with slashes, for example Cash/Card. The
     * query is an aggregate without GROUP BY, so it always returns one row and the count check
     * always passes. The result is null, not empty, when nothing matches.
     */
    private String getPayMethod(String InvoiceNumber) {
        String paymentMethodStr = "";
        String query = "select GROUP_CONCAT(PaymentType,'/') as METHODS from PaymentMethod where InvoiceNumber=?";
        searchDB = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = searchDB.rawQuery(query, new String[]{String.valueOf(InvoiceNumber)});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            paymentMethodStr = cursor.getString(cursor.getColumnIndex("METHODS"));
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return paymentMethodStr;
    }

    /**
     * Reads the bill's non-deleted Invoice rows, grouped by original line and item code with
     * quantity and tax summed, and ordered by TypeNumber. TypeNumber 1 rows become items, 2 and 4
     * become charges, and the codes of type 4 are appended to taxList. Rows with other type
     * numbers are skipped. Both lists are reset first, so callers see empty lists when the method
     * returns null for no rows.
     */
    public ArrayList<GetInvoiceDataAdapter> getAllInvoices(String MainInvoiceNo) {
        invoiceArrayList = new ArrayList();
        invoiceChargeArrayList = new ArrayList();
        String query = "SELECT I.id AS ID, " +
                "I.itemcode AS CODE, " +
                "SUM(I.qty) AS QTY, " +
                "I.InvoiceNumber AS InvoiceNumber, " +
                "I.invoice_number_reference AS invoice_number_reference," +
                "I.emp_id, I.ItemPrice AS PRICE, I.InvoiceTotal AS TOTAL, I.Discount AS ItemDiscount, I.stockID AS StockID, I.crnItem AS crnItem, credit_note_qty AS credit_note_qty, tax_mode AS tax_mode,I.stControlMode AS stControlMode," +
                "item_addons AS item_addons," +
                "I.PayMethod AS PMETHOD, I.TypeNumber AS TypeNumber, I.ValueType AS ValueType, I.ChargeTotalTax AS ChargeTotalTax, I.ChargeTotalCharge AS ChargeTotalCharge, I.FinalTotalDiscount AS FinalTotalDiscount,I.originalLineNo AS originalLineNo,I.Reference AS Reference,I.cashierName AS cashierName,I.InvoiceDate AS INVdate,I.InvoiceTime AS INVtim" +
                ",I.CustomerID AS CusID, I.ItemCost AS ItemCost, SUM(I.taxValue) AS TaxValue, I.SupplierID AS SupplierID,I.bill_note AS bill_note, P.product_name AS ProductName, I.ChequeNo AS ChequeNo, I.cardNo AS CardNo, I.creditDays AS CreditDays, I.TotalDiscount AS TotalDisccount" +
                ",I.customerCash AS customerCash,I.customerBalance AS customerBalance,I.table_code AS table_code,I.order_type AS order_type,I.order_number AS order_number,I.item_remark AS item_remark,P.measurement AS measurement,P.vat_product AS vat_product " +
                "FROM Invoice I LEFT JOIN Product P ON I.itemcode = P.product_code " +
                "WHERE  I.flag_delete = 0 AND I.MainInvoiceNumber = ? Group by I.originalLineNo,I.itemcode ORDER BY I.TypeNumber";

        // Product is left-joined, so product name and measurement are null for codes with no
        // matching product row.
        searchDB = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = searchDB.rawQuery(query, new String[]{String.valueOf(MainInvoiceNo)});
        cursor.moveToFirst();
        // moveToFirst does nothing harmful on an empty cursor; the count check decides whether any
        // row is read.
        if (cursor.getCount() > 0) {
            do {
                String ID = cursor.getString(cursor.getColumnIndex("ID"));
                String InvoiceNumber = cursor.getString(cursor.getColumnIndex("InvoiceNumber"));
                String CODE = cursor.getString(cursor.getColumnIndex("CODE"));
                // Stored quantities are divided by 1000, so a summed value of 2500 becomes 2.5.
                // The credit note quantity below is scaled the same way.
                Double QTY = cursor.getDouble(cursor.getColumnIndex("QTY")) / 1000;
                String PRICE = cursor.getString(cursor.getColumnIndex("PRICE"));
                String ItemCost = cursor.getString(cursor.getColumnIndex("ItemCost"));
                String TOTAL = cursor.getString(cursor.getColumnIndex("TOTAL"));
                String ItemDiscount = cursor.getString(cursor.getColumnIndex("ItemDiscount"));
                String PAY_METHOD = cursor.getString(cursor.getColumnIndex("PMETHOD"));
                // A null pay method becomes an empty string, so later equals calls on it do not
                // throw.
                PAY_METHOD = PAY_METHOD != null ? PAY_METHOD : "";
                String TOTALDISCOUNT = cursor.getString(cursor.getColumnIndex("TotalDisccount"));
                String ProductName = cursor.getString(cursor.getColumnIndex("ProductName"));
                String Cheque_no = cursor.getString(cursor.getColumnIndex("ChequeNo"));
                String Card_no = cursor.getString(cursor.getColumnIndex("CardNo"));
                String Credit_day = cursor.getString(cursor.getColumnIndex("CreditDays"));
                Double TaxValue = cursor.getDouble(cursor.getColumnIndex("TaxValue"));
                String SupplierID = cursor.getString(cursor.getColumnIndex("SupplierID"));
                String StockID = cursor.getString(cursor.getColumnIndex("StockID"));
                String ValueType = cursor.getString(cursor.getColumnIndex("ValueType"));
                String ChargeTotalTax = cursor.getString(cursor.getColumnIndex("ChargeTotalTax"));
                String ChargeTotalCharge = cursor.getString(cursor.getColumnIndex("ChargeTotalCharge"));
                String FinalTotalDiscount = cursor.getString(cursor.getColumnIndex("FinalTotalDiscount"));
                int TypeNumber = cursor.getInt(cursor.getColumnIndex("TypeNumber"));
                String originalLineNo = cursor.getString(cursor.getColumnIndex("originalLineNo"));
                String Ref = cursor.getString(cursor.getColumnIndex("Reference"));
                String customerCash = cursor.getString(cursor.getColumnIndex("customerCash"));
                String customerBalance = cursor.getString(cursor.getColumnIndex("customerBalance"));
                String cashier = cursor.getString(cursor.getColumnIndex("cashierName"));
                String crnItem = cursor.getString(cursor.getColumnIndex("crnItem"));
                Double CreditNoteQty = cursor.getDouble(cursor.getColumnIndex("credit_note_qty"));
                CreditNoteQty = CreditNoteQty / 1000;
                String taxMethod = cursor.getString(cursor.getColumnIndex("tax_mode"));
                String table_code = cursor.getString(cursor.getColumnIndex("table_code"));
                String order_type = cursor.getString(cursor.getColumnIndex("order_type"));
                String emp_id = cursor.getString(cursor.getColumnIndex("emp_id"));
                String measurement = cursor.getString(cursor.getColumnIndex("measurement"));
                String invoice_date = cursor.getString(cursor.getColumnIndex("INVdate"));
                String invoice_time = cursor.getString(cursor.getColumnIndex("INVtim"));
                String setCustomerId = cursor.getString(cursor.getColumnIndex("CusID"));
                String controlMode = cursor.getString(cursor.getColumnIndex("stControlMode"));
                String addons_qty = cursor.getString(cursor.getColumnIndex("item_addons"));
                String item_remark = cursor.getString(cursor.getColumnIndex("item_remark"));
                String order_number = cursor.getString(cursor.getColumnIndex("order_number"));
                String bill_note = cursor.getString(cursor.getColumnIndex("bill_note"));
                int is_vat_product = cursor.getInt(cursor.getColumnIndex("vat_product"));
                String invoiceNumberReference = cursor.getString(cursor.getColumnIndex("invoice_number_reference"));

                // The employee name is looked up for each row on the same open database handle.
                String query2 = "select name from employe where emp_id=?";
                Cursor cursor2 = searchDB.rawQuery(query2, new String[]{String.valueOf(emp_id)});
                cursor2.moveToFirst();
                String empName = "";
                if (cursor2.getCount() > 0) {
                    empName = cursor2.getString(cursor2.getColumnIndex("name"));
                }
                // The bank reference is the first of cheque number, card number and credit days
                // that is neither empty nor 0, and 0 otherwise. For example, cheque 0, card empty
                // and credit days 30 give 30. Each column must be non-null for isEmpty to work.
                String bankRefrence = (!Cheque_no.isEmpty() && !Cheque_no.equals("0")) ? Cheque_no :
                        (!Card_no.isEmpty() && !Card_no.equals("0")) ? Card_no :
                                (!Credit_day.isEmpty() && !Credit_day.equals("0")) ? Credit_day : "0";

                // Item rows carry the full column set, plus addons, order number, VAT flag,
                // remark, employee id, bill note and number reference.
                if (TypeNumber == 1) {
                    GetInvoiceDataAdapter invoiceData = new GetInvoiceDataAdapter(ID, InvoiceNumber, CODE, QTY, PRICE, ItemCost,
                            TOTAL, ItemDiscount, invoice_date, invoice_time, setCustomerId, PAY_METHOD, TOTALDISCOUNT, bankRefrence, "",
                            Credit_day, "", ProductName, String.valueOf(mainInvoiceNumber), "", TaxValue, SupplierID, StockID,
                            TypeNumber, ValueType, ChargeTotalTax, ChargeTotalCharge, FinalTotalDiscount, Ref, customerCash, customerBalance,
                            cashier, crnItem, taxMethod, table_code, order_type, empName, measurement, controlMode);
                    invoiceData.setAddons(addons_qty);

                    invoiceData.setOrder_number(order_number);
                    invoiceData.setVat_product(is_vat_product);
                    invoiceData.setItem_remark(item_remark);
                    invoiceData.setEmpId(emp_id);
                    invoiceData.setBill_note(bill_note);
                    invoiceData.invoiceNumberReference = invoiceNumberReference;
                    invoiceData.setORIGINAL_LINE_NUMBER(originalLineNo);

                    invoiceArrayList.add(invoiceData);
                }
                if (TypeNumber == 2 || TypeNumber == 4) {
                    // Charge rows keep only the code, price, value type, tax mode, reference and
                    // bill-level columns; the other fields are blank or zero.
                    GetInvoiceDataAdapter invoiceChargeData = new GetInvoiceDataAdapter("", "", CODE, 0.00, PRICE, "", "", "", invoice_date, invoice_time, setCustomerId, PAY_METHOD, "",
                            "", "", "", "", "", "", "", 0.00, "", "", TypeNumber, ValueType, ChargeTotalTax, ChargeTotalCharge, FinalTotalDiscount, Ref,
                            customerCash, customerBalance, "", "", taxMethod, "", "", empName, "", controlMode);
                    invoiceChargeData.setORIGINAL_LINE_NUMBER(originalLineNo);
                    invoiceChargeArrayList.add(invoiceChargeData);
                    // Codes of TypeNumber 4 rows are appended to taxList, separated by commas.
                    if (TypeNumber == 4) {
                        if (taxList.equals("")) {
                            taxList = CODE;
                        } else {
                            taxList = taxList + "," + CODE;
                        }

                    }
                }


            } while (cursor.moveToNext());
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();

            // The database's tax list for the bill is appended, then duplicates are removed. T1,T2
            // plus T1 becomes the set {T1, T2}, which is joined back with commas in HashSet order.
            if (taxList.equals("")) {
                taxList = database.getInvTaxList(String.valueOf(MainInvoiceNo));
            } else {
                taxList = taxList + "," + database.getInvTaxList(String.valueOf(MainInvoiceNo));
            }

            if (taxList == null || taxList.equals("")) {

            } else {
                Set<String> taxSet = new HashSet<>(Arrays.asList(taxList.split("\\s*,\\s*")));
                ArrayList<String> tempTaxList = new ArrayList<>();
                tempTaxList.addAll(taxSet);
                taxList = TextUtils.join(",", tempTaxList);
            }

            return invoiceArrayList;
        } else {
            // With no rows the method returns null, but the fields already hold empty lists.
            return null;
        }
    }

    /**
     * Uses the same grouping and splitting as getAllInvoices, reading kotTemp rows whose
     * hold_invoice_delete_flag is 0. There are no cheque, card, credit, cash or balance columns,
     * so the bank reference is 0 and cash and balance are blank. KotNumber fills the order number
     * and kot_note the bill note.
     */
    public ArrayList<GetInvoiceDataAdapter> getHoldInvoices(String MainInvoiceNo) {
        invoiceArrayList = new ArrayList();
        invoiceChargeArrayList = new ArrayList();
        String query = "SELECT I.id AS ID, " +
                "I.itemcode AS CODE, " +
                "SUM(I.qty) AS QTY, " +
                "I.InvoiceNumber AS InvoiceNumber, " +
                "I.emp_id, I.ItemPrice AS PRICE, I.InvoiceTotal AS TOTAL, I.Discount AS ItemDiscount, I.stockID AS StockID, tax_mode AS tax_mode,I.stControlMode AS stControlMode," +
                "item_addons AS item_addons," +
                "I.PayMethod AS PMETHOD, I.TypeNumber AS TypeNumber, I.ValueType AS ValueType, I.ChargeTotalTax AS ChargeTotalTax, I.ChargeTotalCharge AS ChargeTotalCharge, I.FinalTotalDiscount AS FinalTotalDiscount,I.originalLineNo AS originalLineNo,I.Reference AS Reference,I.cashierName AS cashierName,I.InvoiceDate AS INVdate,I.InvoiceTime AS INVtim" +
                ",I.CustomerID AS CusID, I.ItemCost AS ItemCost, SUM(I.taxValue) AS TaxValue, I.SupplierID AS SupplierID, P.product_name AS ProductName, I.TotalDiscount AS TotalDisccount" +
                ",I.table_code AS table_code,I.order_type AS order_type,I.KotNumber AS KotNumber,I.item_remark AS item_remark, I.kot_note AS kot_note, P.measurement AS measurement,P.vat_product AS vat_product " +
                "FROM kotTemp I LEFT JOIN Product P ON I.itemcode = P.product_code " +
                "WHERE  I.hold_invoice_delete_flag = 0 AND I.MainInvoiceNumber = ? Group by I.originalLineNo,I.itemcode ORDER BY I.TypeNumber";

        searchDB = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = searchDB.rawQuery(query, new String[]{String.valueOf(MainInvoiceNo)});
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            do {
                String ID = cursor.getString(cursor.getColumnIndex("ID"));
                String InvoiceNumber = cursor.getString(cursor.getColumnIndex("InvoiceNumber"));
                String CODE = cursor.getString(cursor.getColumnIndex("CODE"));
                // Quantities are scaled down by 1000 here as in getAllInvoices.
                Double QTY = cursor.getDouble(cursor.getColumnIndex("QTY")) / 1000;
                String PRICE = cursor.getString(cursor.getColumnIndex("PRICE"));
                String ItemCost = cursor.getString(cursor.getColumnIndex("ItemCost"));
                String TOTAL = cursor.getString(cursor.getColumnIndex("TOTAL"));
                String ItemDiscount = cursor.getString(cursor.getColumnIndex("ItemDiscount"));
                String PAY_METHOD = cursor.getString(cursor.getColumnIndex("PMETHOD"));
                PAY_METHOD = PAY_METHOD != null ? PAY_METHOD : "";
                String TOTALDISCOUNT = cursor.getString(cursor.getColumnIndex("TotalDisccount"));
                String ProductName = cursor.getString(cursor.getColumnIndex("ProductName"));
                Double TaxValue = cursor.getDouble(cursor.getColumnIndex("TaxValue"));
                String SupplierID = cursor.getString(cursor.getColumnIndex("SupplierID"));
                String StockID = cursor.getString(cursor.getColumnIndex("StockID"));
                String ValueType = cursor.getString(cursor.getColumnIndex("ValueType"));
                String ChargeTotalTax = cursor.getString(cursor.getColumnIndex("ChargeTotalTax"));
                String ChargeTotalCharge = cursor.getString(cursor.getColumnIndex("ChargeTotalCharge"));
                String FinalTotalDiscount = cursor.getString(cursor.getColumnIndex("FinalTotalDiscount"));
                int TypeNumber = cursor.getInt(cursor.getColumnIndex("TypeNumber"));
                String originalLineNo = cursor.getString(cursor.getColumnIndex("originalLineNo"));
                String Ref = cursor.getString(cursor.getColumnIndex("Reference"));

                String cashier = cursor.getString(cursor.getColumnIndex("cashierName"));
                String taxMethod = cursor.getString(cursor.getColumnIndex("tax_mode"));
                String table_code = cursor.getString(cursor.getColumnIndex("table_code"));
                String order_type = cursor.getString(cursor.getColumnIndex("order_type"));
                String emp_id = cursor.getString(cursor.getColumnIndex("emp_id"));
                String measurement = cursor.getString(cursor.getColumnIndex("measurement"));
                String invoice_date = cursor.getString(cursor.getColumnIndex("INVdate"));
                String invoice_time = cursor.getString(cursor.getColumnIndex("INVtim"));
                String setCustomerId = cursor.getString(cursor.getColumnIndex("CusID"));
                String controlMode = cursor.getString(cursor.getColumnIndex("stControlMode"));
                String addons_qty = cursor.getString(cursor.getColumnIndex("item_addons"));
                String item_remark = cursor.getString(cursor.getColumnIndex("item_remark"));
                // The order number for hold invoices is read from the KotNumber column.
                String order_number = cursor.getString(cursor.getColumnIndex("KotNumber"));
                String kot_note = cursor.getString(cursor.getColumnIndex("kot_note"));
                int is_vat_product = cursor.getInt(cursor.getColumnIndex("vat_product"));

                String query2 = "select name from employe where emp_id=?";
                Cursor cursor2 = searchDB.rawQuery(query2, new String[]{String.valueOf(emp_id)});
                cursor2.moveToFirst();
                String empName = "";
                if (cursor2.getCount() > 0) {
                    empName = cursor2.getString(cursor2.getColumnIndex("name"));
                }

                if (TypeNumber == 1) {
                    GetInvoiceDataAdapter invoiceData = new GetInvoiceDataAdapter(ID, InvoiceNumber, CODE, QTY, PRICE, ItemCost,
                            TOTAL, ItemDiscount, invoice_date, invoice_time, setCustomerId, PAY_METHOD, TOTALDISCOUNT, "0", "",
                            "", "", ProductName, String.valueOf(mainInvoiceNumber), "", TaxValue, SupplierID, StockID,
                            TypeNumber, ValueType, ChargeTotalTax, ChargeTotalCharge, FinalTotalDiscount, Ref, "", "",
                            cashier, "", taxMethod, table_code, order_type, empName, measurement, controlMode);
                    invoiceData.setAddons(addons_qty);

                    invoiceData.setOrder_number(order_number);
                    invoiceData.setVat_product(is_vat_product);
                    invoiceData.setItem_remark(item_remark);
                    invoiceData.setEmpId(emp_id);
                    invoiceData.setBill_note(kot_note);
                    invoiceData.setORIGINAL_LINE_NUMBER(originalLineNo);
                    invoiceArrayList.add(invoiceData);
                }
                if (TypeNumber == 2 || TypeNumber == 4) {
                    GetInvoiceDataAdapter invoiceChargeData = new GetInvoiceDataAdapter("", "", CODE, 0.00, PRICE, "", "", "", invoice_date, invoice_time,
                            setCustomerId, PAY_METHOD, "", "", "", "", "", "", "", "", 0.00, "", "", TypeNumber, ValueType, ChargeTotalTax, ChargeTotalCharge, FinalTotalDiscount, Ref,
                            "", "", "", "", taxMethod, "", "", empName, "", controlMode);
                    invoiceChargeData.setORIGINAL_LINE_NUMBER(originalLineNo);
                    invoiceChargeArrayList.add(invoiceChargeData);
                    // Tax codes from TypeNumber 4 rows are appended to taxList as in
                    // getAllInvoices.
                    if (TypeNumber == 4) {
                        if (taxList.equals("")) {
                            taxList = CODE;
                        } else {
                            taxList = taxList + "," + CODE;
                        }

                    }
                }


            } while (cursor.moveToNext());
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();

            // The database tax list is merged in and de-duplicated as in getAllInvoices.
            if (taxList.equals("")) {
                taxList = database.getInvTaxList(String.valueOf(MainInvoiceNo));
            } else {
                taxList = taxList + "," + database.getInvTaxList(String.valueOf(MainInvoiceNo));
            }

            if (taxList == null || taxList.equals("")) {

            } else {
                Set<String> taxSet = new HashSet<>(Arrays.asList(taxList.split("\\s*,\\s*")));
                ArrayList<String> tempTaxList = new ArrayList<>();
                tempTaxList.addAll(taxSet);
                taxList = TextUtils.join(",", tempTaxList);
            }

            return invoiceArrayList;
        } else {
            return null;
        }
    }

    // Customer Order Query Method
    public ArrayList<GetInvoiceDataAdapter> getCustomerOrders(String MainInvoiceNo) {
        // Uses the same grouping and splitting as getAllInvoices, reading customerOrder rows whose
        // customer_order_delete_flag is 0. Reference is selected a second time as
        // invoice_number_reference, and orderNumber fills the order number. The bill note is
        // empty, and each item row also gets the due date, end date and appointment duration.
        invoiceArrayList = new ArrayList<>();
        invoiceChargeArrayList = new ArrayList<>();
        String query = "SELECT I.id AS ID, " +
                "I.itemcode AS CODE, " +
                "SUM(I.qty) AS QTY, " +
                "I.InvoiceNumber AS InvoiceNumber, " +
                "I.Reference AS invoice_number_reference," +
                "I.emp_id, I.ItemPrice AS PRICE, I.InvoiceTotal AS TOTAL, I.Discount AS ItemDiscount, I.stockID AS StockID, tax_mode AS tax_mode,I.stControlMode AS stControlMode," +
                "item_addons AS item_addons," +
                "I.PayMethod AS PMETHOD, I.TypeNumber AS TypeNumber, I.ValueType AS ValueType, I.ChargeTotalTax AS ChargeTotalTax, I.ChargeTotalCharge AS ChargeTotalCharge, I.FinalTotalDiscount AS FinalTotalDiscount," +
                "I.originalLineNo AS originalLineNo,I.Reference AS Reference,I.cashierName AS cashierName,I.InvoiceDate AS INVdate,I.InvoiceTime AS INVtim" +
                ",I.CustomerID AS CusID, I.ItemCost AS ItemCost, SUM(I.taxValue) AS TaxValue, I.SupplierID AS SupplierID," +
                " I.due_date_time AS due_date_time, I.end_date_time AS end_date_time, I.appoiment_duration AS appoiment_duration, " +
                "P.product_name AS ProductName, I.TotalDiscount AS TotalDisccount" +
                ",I.table_code AS table_code,I.order_type AS order_type,I.orderNumber AS order_number,I.item_remark AS item_remark,P.measurement AS measurement,P.vat_product AS vat_product " +
                "FROM customerOrder I LEFT JOIN Product P ON I.itemcode = P.product_code " +
                "WHERE  I.customer_order_delete_flag = 0 AND I.MainInvoiceNumber = ? Group by I.originalLineNo,I.itemcode ORDER BY I.TypeNumber";

        searchDB = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = searchDB.rawQuery(query, new String[]{String.valueOf(MainInvoiceNo)});
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            do {
                String ID = cursor.getString(cursor.getColumnIndex("ID"));
                String InvoiceNumber = cursor.getString(cursor.getColumnIndex("InvoiceNumber"));
                String CODE = cursor.getString(cursor.getColumnIndex("CODE"));
                // Quantities are scaled down by 1000 here as in the other loaders.
                Double QTY = cursor.getDouble(cursor.getColumnIndex("QTY")) / 1000;
                String PRICE = cursor.getString(cursor.getColumnIndex("PRICE"));
                String ItemCost = cursor.getString(cursor.getColumnIndex("ItemCost"));
                String TOTAL = cursor.getString(cursor.getColumnIndex("TOTAL"));
                String ItemDiscount = cursor.getString(cursor.getColumnIndex("ItemDiscount"));
                String PAY_METHOD = cursor.getString(cursor.getColumnIndex("PMETHOD"));
                PAY_METHOD = PAY_METHOD != null ? PAY_METHOD : "";
                String TOTALDISCOUNT = cursor.getString(cursor.getColumnIndex("TotalDisccount"));
                String ProductName = cursor.getString(cursor.getColumnIndex("ProductName"));
                Double TaxValue = cursor.getDouble(cursor.getColumnIndex("TaxValue"));
                String SupplierID = cursor.getString(cursor.getColumnIndex("SupplierID"));
                String StockID = cursor.getString(cursor.getColumnIndex("StockID"));
                String ValueType = cursor.getString(cursor.getColumnIndex("ValueType"));
                String ChargeTotalTax = cursor.getString(cursor.getColumnIndex("ChargeTotalTax"));
                String ChargeTotalCharge = cursor.getString(cursor.getColumnIndex("ChargeTotalCharge"));
                String FinalTotalDiscount = cursor.getString(cursor.getColumnIndex("FinalTotalDiscount"));
                int TypeNumber = cursor.getInt(cursor.getColumnIndex("TypeNumber"));
                String originalLineNo = cursor.getString(cursor.getColumnIndex("originalLineNo"));
                String Ref = cursor.getString(cursor.getColumnIndex("Reference"));

                String cashier = cursor.getString(cursor.getColumnIndex("cashierName"));
                String taxMethod = cursor.getString(cursor.getColumnIndex("tax_mode"));
                String table_code = cursor.getString(cursor.getColumnIndex("table_code"));
                String order_type = cursor.getString(cursor.getColumnIndex("order_type"));
                String emp_id = cursor.getString(cursor.getColumnIndex("emp_id"));
                String measurement = cursor.getString(cursor.getColumnIndex("measurement"));
                String invoice_date = cursor.getString(cursor.getColumnIndex("INVdate"));
                String invoice_time = cursor.getString(cursor.getColumnIndex("INVtim"));
                String setCustomerId = cursor.getString(cursor.getColumnIndex("CusID"));
                String controlMode = cursor.getString(cursor.getColumnIndex("stControlMode"));
                String addons_qty = cursor.getString(cursor.getColumnIndex("item_addons"));
                String item_remark = cursor.getString(cursor.getColumnIndex("item_remark"));
                String order_number = cursor.getString(cursor.getColumnIndex("order_number"));
                int is_vat_product = cursor.getInt(cursor.getColumnIndex("vat_product"));
                String invoiceNumberReference = cursor.getString(cursor.getColumnIndex("invoice_number_reference"));
                String due_date_time = cursor.getString(cursor.getColumnIndex("due_date_time"));
                String end_date_time = cursor.getString(cursor.getColumnIndex("end_date_time"));
                String appoiment_duration = cursor.getString(cursor.getColumnIndex("appoiment_duration"));

                String query2 = "select name from employe where emp_id=?";
                Cursor cursor2 = searchDB.rawQuery(query2, new String[]{String.valueOf(emp_id)});
                cursor2.moveToFirst();
                String empName = "";
                if (cursor2.getCount() > 0) {
                    empName = cursor2.getString(cursor2.getColumnIndex("name"));
                }

                if (TypeNumber == 1) {
                    GetInvoiceDataAdapter invoiceData = new GetInvoiceDataAdapter(ID, InvoiceNumber, CODE, QTY, PRICE, ItemCost,
                            TOTAL, ItemDiscount, invoice_date, invoice_time, setCustomerId, PAY_METHOD, TOTALDISCOUNT, "0", "",
                            "", "", ProductName, String.valueOf(mainInvoiceNumber), "", TaxValue, SupplierID, StockID,
                            TypeNumber, ValueType, ChargeTotalTax, ChargeTotalCharge, FinalTotalDiscount, Ref, "", "",
                            cashier, "", taxMethod, table_code, order_type, empName, measurement, controlMode);
                    invoiceData.setAddons(addons_qty);
                    invoiceData.setOrder_number(order_number);
                    invoiceData.setVat_product(is_vat_product);
                    invoiceData.setItem_remark(item_remark);
                    invoiceData.setEmpId(emp_id);
                    invoiceData.setBill_note("");
                    invoiceData.invoiceNumberReference = invoiceNumberReference;
                    invoiceData.setORIGINAL_LINE_NUMBER(originalLineNo);

                    // These three values are what the customer order branch sends as start date,
                    // end date and duration.
                    invoiceData.setDueDate(due_date_time);
                    invoiceData.setEndDate(end_date_time);
                    invoiceData.setDuration(appoiment_duration);

                    invoiceArrayList.add(invoiceData);
                }
                if (TypeNumber == 2 || TypeNumber == 4) {
                    GetInvoiceDataAdapter invoiceChargeData = new GetInvoiceDataAdapter("", "", CODE, 0.00, PRICE, "", "", "", invoice_date, invoice_time,
                            setCustomerId, PAY_METHOD, "", "", "", "", "", "", "", "", 0.00, "", "", TypeNumber, ValueType, ChargeTotalTax, ChargeTotalCharge, FinalTotalDiscount, Ref,
                            "", "", "", "", taxMethod, "", "", empName, "", controlMode);
                    invoiceChargeData.setORIGINAL_LINE_NUMBER(originalLineNo);
                    invoiceChargeArrayList.add(invoiceChargeData);
                    // Tax codes from TypeNumber 4 rows are appended to taxList as in the other
                    // loaders.
                    if (TypeNumber == 4) {
                        if (taxList.equals("")) {
                            taxList = CODE;
                        } else {
                            taxList = taxList + "," + CODE;
                        }

                    }
                }


            } while (cursor.moveToNext());
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();

            // The database tax list is merged in and de-duplicated as in getAllInvoices.
            if (taxList.equals("")) {
                taxList = database.getInvTaxList(String.valueOf(MainInvoiceNo));
            } else {
                taxList = taxList + "," + database.getInvTaxList(String.valueOf(MainInvoiceNo));
            }

            if (taxList == null || taxList.equals("")) {

            } else {
                Set<String> taxSet = new HashSet<>(Arrays.asList(taxList.split("\\s*,\\s*")));
                ArrayList<String> tempTaxList = new ArrayList<>();
                tempTaxList.addAll(taxSet);
                taxList = TextUtils.join(",", tempTaxList);
            }

            return invoiceArrayList;
        } else {
            return null;
        }
    }

    /**
     * Copies company name, address, phone and currency from the database's user details map. All
     * four keys must be present, because toString is called on each value.
     */
    private void LoadProfileData() {
        profileData = database.getUserDetails();

        CompanyName = profileData.get("PROFILE_COMPANY_NAME").toString();
        Address = profileData.get("PROFILE_ADDRESS").toString();
        Phone = profileData.get("PROFILE_PHONE").toString();
        Currency = profileData.get("PROFILE_CURRENCY").toString();
    }

    /**
     * Called from onSuccess when the server reports the email as sent.
     */
    public abstract void onEmailSendSuccess();

    /**
     * Called for a plain email send when the status is not 1, email_send is not 1, the reply is
     * null or unparsable, or OnFailure runs.
     */
    public abstract void onEmailSendFail();

    /**
     * Called with the generated file name and download URL when file sharing succeeds, or with an
     * empty name and the receipt link when link sharing succeeds.
     */
    public abstract void onFileURLDownloadSuccess(String shareFileName, String downloadUrl);

    /**
     * Called for file or link sharing when the status is not 1, the reply is null or unparsable,
     * or OnFailure runs.
     */
    public abstract void onFileURLDownloadFail();

}
