/*
 * Builds a receipt-email request for a sale receipt or for a credit note or cash refund, sends it,
 * and reports the result through four abstract outcome methods that a subclass supplies.
 * Construction does all the work. Each constructor stores its inputs and calls init, which picks a
 * path by report type. The receipt path assembles a CustomerReceiptEmailRequest1 from the open
 * bill, with items, taxes, discounts, charges and payments as JSON text, and starts
 * CustomerReceiptEmailController1 with this object as its callback. The other path assembles a
 * credit-settlement request and hands it to an anonymous CustomerReceiptEmailCreditSettlementAPI,
 * whose own callbacks handle the outcome. The item builders share three running totals that are
 * zeroed after each item.
 */
package com.norvenex.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.norvenex.adapter.Employe;
import com.norvenex.api.callback.CustomerReceiptEmailCallBack;
import com.norvenex.api.controller.customerReceiptEmail.CustomerReceiptEmailController1;
import com.norvenex.api.model.request.CustomerReceiptEmailCreditSettlementRequest;
import com.norvenex.api.model.request.CustomerReceiptEmailRequest1;
import com.norvenex.job.CustomerReceiptEmailCreditSettlementAPI;
import com.norvenex.models.CashRefundCreditNote;
import com.norvenex.models.Customer1;
import com.norvenex.models.Discount1;
import com.norvenex.models.ItemTax;
import com.norvenex.models.Modifier;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.PaymentMethod;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.models.Tax;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.R;

/**
 * Subclasses fill in the four abstract outcome methods; the receipt path reaches them through
 * onSuccess and OnFailure, which arrive because this object is the controller's
 * CustomerReceiptEmailCallBack. init runs inside this superclass constructor, before any subclass
 * field initialisers or constructor body have run.
 */
public abstract class SendInvoiceEmail1 implements CustomerReceiptEmailCallBack {

    private static final String TAG = "SendInvoiceEmail1";

    /**
     * Set only by the credit-note constructor; the credit-settlement callbacks use it for toasts
     * and to start the share chooser.
     */
    private Context context;
    /**
     * Source of every receipt-path field; set by the two OpenBillReceipt constructors and read by
     * setDataForRequest and the make... builders.
     */
    private OpenBillReceipt receipt1;
    /**
     * Source of the credit-settlement request; set only by the first constructor and read by
     * setDataForCNCRRequest and makeCnCrItemObject.
     */
    private CashRefundCreditNote cnCrReceipt;

    private String email;
    /**
     * When true, the service is asked only to generate a file, and outcomes go to the file
     * callbacks. It takes precedence over isLinkSharing both in onSuccess and in the
     * credit-settlement callbacks.
     */
    private boolean fileSharing;
    /**
     * Asks for a shareable receipt link instead of an email; the five-argument constructor leaves
     * it false.
     */
    private boolean isLinkSharing;
    /**
     * Chooses the request in init. DEFAULT_TYPE, the customer-order type and the hold-invoice type
     * build a receipt request; any other value builds a credit-settlement request.
     */
    private int selectedReportType;
    /**
     * Dismissed by whichever outcome path ends the work; onSuccess shows the one case where it
     * stays open.
     */
    private ProgressDialog progressDialog;
    /**
     * Formats quantities with at most three decimals and no trailing zeros, e.g. 2.0 gives "2" and
     * 1.23456 gives "1.235".
     */
    private final DecimalFormat df = new DecimalFormat("###.###");

    /**
     * Running totals filled by the item helpers while one item is built, and zeroed by
     * clearInstanceTempData after each item.
     */
    private double itemTotalTaxValue = 0;
    private double itemTotalDiscount;
    private double modifierTotal;

    /**
     * Divisor applied to the cash, change, saved and total amounts. It is 1 here and nothing in
     * this class changes it, so 50.0 received is sent as "50.0".
     */
    private double alternativeValue = 1;

    /**
     * Report type for a plain receipt email.
     */
    private final int DEFAULT_TYPE = 0;

    /**
     * Credit-note and cash-refund constructor, and the only one that sets context, which the
     * credit-settlement callbacks need. selectedReportType must be other than the three receipt
     * types, because those branches read receipt1, which stays null here.
     */
    public SendInvoiceEmail1(Context context, CashRefundCreditNote cnCrReceipt, String email, boolean fileSharing, boolean isLinkSharing, int selectedReportType, ProgressDialog progressDialog) {
        this.context = context;
        this.cnCrReceipt = cnCrReceipt;
        this.email = email;
        this.fileSharing = fileSharing;
        this.isLinkSharing = isLinkSharing;
        this.selectedReportType = selectedReportType;
        this.progressDialog = progressDialog;
        // Must stay the last statement, because init reads every field assigned above and sends at
        // once.
        init();
    }

    /**
     * Receipt constructor without a link flag. isLinkSharing stays false and context stays null,
     * so selectedReportType should be one of the three receipt types.
     */
    public SendInvoiceEmail1(OpenBillReceipt receipt, String email, boolean fileSharing, int selectedReportType, ProgressDialog progressDialog) {
        this.receipt1 = receipt;
        this.email = email;
        this.fileSharing = fileSharing;
        this.selectedReportType = selectedReportType;
        this.progressDialog = progressDialog;
        init();
    }

    /**
     * Receipt constructor with link sharing; like the others, it starts the send before returning.
     */
    public SendInvoiceEmail1(OpenBillReceipt receipt, String email, boolean fileSharing, boolean isLinkSharing, int selectedReportType, ProgressDialog progressDialog) {
        this.receipt1 = receipt;
        this.email = email;
        this.fileSharing = fileSharing;
        this.isLinkSharing = isLinkSharing;
        this.selectedReportType = selectedReportType;
        this.progressDialog = progressDialog;
        init();
    }

    /**
     * Routes to one of the two request builders. The receipt request is built with plain-receipt
     * defaults first and then overridden for ORDER and HOLD, so the overrides must come after
     * setDataForRequest. A JSONException during building is only printed: nothing is sent, no
     * outcome method runs and the progress dialog is not dismissed.
     */
    private void init() {
        try {
            if (selectedReportType == DEFAULT_TYPE || selectedReportType == Constant.CUSTOMER_ORDER_REPORT_TYPE_TO_SHARE || selectedReportType == Constant.HOLD_INVOICE_REPORT_TYPE_TO_SHARE) {
                CustomerReceiptEmailRequest1 request = setDataForRequest();
                if (selectedReportType == DEFAULT_TYPE) {
                    request.setDataType("RECEIPT");
                } else if (Constant.CUSTOMER_ORDER_REPORT_TYPE_TO_SHARE == selectedReportType) {
                    request.setDataType("ORDER");
                    // Orders carry the receipt's start and end date-times, converted to date-only
                    // strings.
                    request.setStartDate(Utility.convertDateTimeToDate(receipt1.getStartDateTime()));
                    request.setEndDate(Utility.convertDateTimeToDate(receipt1.getEndDateTime()));
                    request.setDuration("");
                } else if (Constant.HOLD_INVOICE_REPORT_TYPE_TO_SHARE == selectedReportType) {
                    request.setDataType("HOLD");
                    // Hold invoices send the wrapper's grand total instead of the receipt total,
                    // and blank the cash received and change that setDataForRequest filled in.
                    request.setInvoiceAmount(String.valueOf(receipt1.getReceiptWrapper().getReceiptGrandTotal()));
                    request.setInvoiceCashReceived("");
                    request.setInvoiceCashChange("");
                }
                startAPI(request);

            } else {
                // Any other report type is treated as a credit note or cash refund.
                setDataForCNCRRequest();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills every receipt field from receipt1 and the shared ProfileData. keyId is the profile's
     * app key, while appKey is the receipt's original license key. Nested data goes in as JSON
     * text, each part built by one of the make... methods below. The RECEIPT data type and the
     * blank dates set near the end are defaults that init may overwrite.
     */
    private CustomerReceiptEmailRequest1 setDataForRequest() throws JSONException {
        CustomerReceiptEmailRequest1 request = new CustomerReceiptEmailRequest1();
        request.setAction("EMAIL_INVOICE");
        request.setKeyId(ProfileData.getInstance().getAppKey());
        request.setAppKey(receipt1.getOriginalLicenseKey());
        request.setCustomerEmail(email);

        Customer1 customer = receipt1.getCustomer();
        // A missing customer, or the customer id "COM1", sends all five customer fields as empty
        // strings.
        if (customer == null || customer.getCustomerId().equals("COM1")) {
            request.setCustomerName("");
            request.setCustomerBusinessName("");
            request.setCustomerNotes("");
            request.setCustomerBillingName("");
            request.setCustomerBillingAddress("");
        } else {
            // The name is built as first name, last name and code in brackets, ending with a
            // space, e.g. "A B (C1) ".
            request.setCustomerName(customer.getCustomerFirstName() + " " + customer.getCustomerLastName() + " " + "(" + customer.getCustomerCode() + ") ");
            request.setCustomerBusinessName(customer.getCustomerBusinessName());
            request.setCustomerNotes(customer.getNotes());
            request.setCustomerBillingName(customer.getCompanyName());
            request.setCustomerBillingAddress(customer.getAddress());
        }

        request.setBusinessName(ProfileData.getInstance().getCompanyname());
        request.setBusinessAddress(ProfileData.getInstance().getAddress());
        request.setBusinessTelNumber(ProfileData.getInstance().getPhone());

        request.setInvoiceNumber(receipt1.getMainInvoiceNumber());
        request.setInvoiceNumberReference(receipt1.getInvoiceNumberReference());
        request.setInvoiceDate(Utility.convertDateTimeToDate(receipt1.getDateTime()));
        request.setInvoiceTime(Utility.convertDateTimeToTime(receipt1.getDateTime()));
        request.setInvoiceAmount(String.valueOf(receipt1.getReceiptTotal()));
        request.setCurrencyCode(ProfileData.getInstance().getCurrency());

        request.setOrderType(receipt1.getOrderType());
        request.setTableName(receipt1.getTableNames());

        Employe employeeAssigned = receipt1.getEmployeeAssigned();
        // With no assigned employee, the other-staff name is sent as an empty string rather than
        // left unset.
        if (employeeAssigned != null) {
            request.setOtherStaffName(employeeAssigned.getName());
        } else {
            request.setOtherStaffName("");
        }
        request.setEmployeeName(receipt1.getCashier());
        request.setReceiptComment(receipt1.getBillNote());
        // Payment names pass through CommonMethod.creditCardAsCard, as in
        // makeInvoiceMultiPaymentsJsonObject, so the comma list and the multi-payment rows use the
        // same names.
        request.setPaymentMethods(getCommaSeparatedPaymentMethodListString(receipt1.getPaymentMethodList()));
        request.setSplitPaymentDueAmount("");

        // Each builder returns a wrapper object and its toString() is stored, so the request
        // carries JSON text rather than nested objects. makeInvoiceItemsJsonObject resets the
        // running totals after each item.
        request.setInvoiceItems(makeInvoiceItemsJsonObject().toString());
        request.setInvoiceItemWiseIncludeTotalTaxes(makeInvoiceItemWiseIncludeTotalTaxJsonObject().toString());
        request.setInvoiceItemWiseExcludeTotalTaxes(makeInvoiceItemWiseExcludeTotalTaxJsonObject().toString());
        request.setInvoiceItemWiseExcludeTotalAfterTaxes(makeInvoiceItemWiseTaxAfterTaxesJsonObject().toString());
        request.setInvoiceItemsTotalDiscounts(makeInvoiceItemTotalDiscountsJsonObject().toString());
        request.setInvoiceWiseDiscounts(makeInvoiceWiseDiscountsJsonObject().toString());
        request.setInvoiceFixedCharges(makeInvoiceFixedChargesJsonObject().toString());
        request.setInvoiceMultiPayments(makeInvoiceMultiPaymentsJsonObject().toString());

        request.setNoOfInvoiceProducts(String.valueOf(receipt1.getNumberOfItem()));
        request.setQtyOfInvoiceProducts(String.valueOf(receipt1.getNumberOfQty()));
        // Both sharing flags go out as 1 or 0. With both false, onSuccess later reads email_send
        // from the reply.
        request.setIsShareFileGenerateOnly(fileSharing ? 1 : 0);
        if (isLinkSharing) {
            request.setIsShareReceiptLinkOnly(1);
        } else {
            request.setIsShareReceiptLinkOnly(0);
        }
        // A receipt without a signature sends an empty image name.
        request.setCustomerSignatureImgName(receipt1.getReceiptSignature() != null ? receipt1.getReceiptSignature().getImageName() : "");

        request.setDataType("RECEIPT");
        request.setStartDate("");
        request.setEndDate("");
        request.setDuration("");

        // The print switches are read from profile common data under keys "2" and "1" and passed
        // on as returned.
        request.setProductCodePrintEnable(ProfileData.getInstance().getCommonData("2"));
        request.setProductNamePrintEnable(ProfileData.getInstance().getCommonData("1"));

        double cashReceived1 = receipt1.getReceiptWrapper().getCashReceived();
        double balanceValue1 = receipt1.getReceiptWrapper().getBalanceValue();
        // Cash received and change come from the receipt wrapper and are divided by
        // alternativeValue before being turned into strings.
        request.setInvoiceCashReceived(String.valueOf(cashReceived1 / alternativeValue));
        request.setInvoiceCashChange(String.valueOf(balanceValue1 / alternativeValue));

        // The saved-amount, net-total and cash-discount fields are filled only when Constant.cero
        // equals the empty string; otherwise they are left unset.
        if("".equals(Constant.cero)){
            // The wrapper computes the saved amount from the receipt total, and the same value is
            // sent as the cash discount.
            double savedAmount = receipt1.getReceiptWrapper().getSavedAmount(receipt1.getReceiptTotal());
            request.setAmountSaved(String.valueOf(savedAmount / alternativeValue));
            request.setInvoiceNetTotal(String.valueOf(receipt1.getReceiptTotal() / alternativeValue));
            request.setInvoiceCashDiscount(String.valueOf(savedAmount / alternativeValue));
        }

        // The invoice total is the wrapper's grand total, while invoiceAmount above holds the
        // receipt total.
        request.setInvoiceTotal(String.valueOf(receipt1.getReceiptWrapper().getReceiptGrandTotal() / alternativeValue));
        Log.d(TAG, "_setDataForRequest_  setInvoiceTotal: " + receipt1.getReceiptTotal());

        request.setIsRestructuring(1);
        request.setEcommerceReferenceNo(receipt1.getEComReferenceNumber());

        return request;
    }

    /**
     * Builds the credit-settlement request from cnCrReceipt and passes it to startAPICNCR. Unlike
     * the receipt path, the business fields come from the receipt's customer rather than
     * ProfileData, and the file flag is the string "1" or "0".
     */
    private void setDataForCNCRRequest() {
        Utility.convertDateTimeToDate(cnCrReceipt.getDateTime());

        // getUser() must not return null, since equals is called on it. The value "admin" becomes
        // "Admin" before it is used as both the cashier name and the other-settlement value.
        String user = cnCrReceipt.getUser();
        if (user.equals("admin")) {
            user = "Admin";
        }
        double total = cnCrReceipt.getTotal();
        String invoiceId = cnCrReceipt.getInvoiceNumber();
        String reciptType;
        // Type "CN" selects the credit-note receipt type; any other type, including "cn" in
        // another case, is sent as a cash refund.
        if (cnCrReceipt.getType().equals("CN")) {
            reciptType = "CREDIT_NOTE_RECEIPT";
        } else {
            reciptType = "CASH_REFUND_RECEIPT";
        }
        CustomerReceiptEmailCreditSettlementRequest request = new CustomerReceiptEmailCreditSettlementRequest();
        request.setAction("EMAIL_OTHER_FOMATS");
        request.setAppKey(cnCrReceipt.getLicenseKey());
        request.setReceiptType(reciptType);
        request.setCustomerEmail(email);

        Customer1 customer = cnCrReceipt.getCustomer();
        // Without a customer, the three business fields are sent as empty strings.
        if (customer != null) {
            request.setBusinessName(customer.getCustomerBusinessName());
            request.setBusinessAddress(customer.getAddress());
            request.setBusinessTelNumber(customer.getPhone());
        } else {
            request.setBusinessName("");
            request.setBusinessAddress("");
            request.setBusinessTelNumber("");
        }
        request.setTransactionDateTimeCNCR(cnCrReceipt.getDateTime());
        request.setTransactionAmountCNCR(total);
        request.setTransactionNumberCNCR(cnCrReceipt.getCN_CRId());
        request.setReceiptNumberCNCR(invoiceId);
        request.setCurrencyCode(ProfileData.getInstance().getCurrency());
        request.setCashierName(user);
        request.setIsOtherSettlementOption(user);
        try {
            // The item JSON is URL-encoded with the one-argument URLEncoder.encode, which uses the
            // platform default charset. If building or encoding throws, the items field stays
            // unset and the request is still sent.
            request.setCreditNoteItems(URLEncoder.encode(makeCnCrItemObject().toString()));
        } catch (Exception ex) {
        }
        if (fileSharing) {
            request.setIsShareFileGenerateOnly("1");
        } else
            request.setIsShareFileGenerateOnly("0");
        startAPICNCR(request);
    }

    private void startAPI(CustomerReceiptEmailRequest1 request) {
        // This object is the callback, so the reply comes back through onSuccess or OnFailure.
        CustomerReceiptEmailController1 controller = new CustomerReceiptEmailController1(this);
        controller.start(request);
    }

    private void startAPICNCR(CustomerReceiptEmailCreditSettlementRequest request) {
        // The sender instance is not kept, so these anonymous callbacks are its only link back.
        // Email outcomes here show toasts and dismiss the dialog themselves; they do not call this
        // class's onEmailSendSuccess or onEmailSendFail.
        new CustomerReceiptEmailCreditSettlementAPI(fileSharing, request,progressDialog,isLinkSharing) {
            @Override
            public void onEmailSendSuccess() {
                CommonMethod.showToast(SendInvoiceEmail1.this.context, SendInvoiceEmail1.this.context.getString(R.string.send_invoice_email_share_receipt_success));
                SendInvoiceEmail1.this.progressDialog.dismiss();
            }

            @Override
            public void onEmailSendFail() {
                CommonMethod.showToast(SendInvoiceEmail1.this.context, SendInvoiceEmail1.this.context.getString(R.string.send_invoice_email_cannot_send_receipt));
                SendInvoiceEmail1.this.progressDialog.dismiss();
            }

            @Override
            public void onFileURLDownloadSuccess(String primaryKey, String fileUrlForDownload) {
                // Stays empty if decoding throws, though UTF-8 is always available; decoding turns
                // "a%20b" into "a b".
                String decodedURL = "";
                try {
                    decodedURL = URLDecoder.decode(fileUrlForDownload, "UTF-8");
                } catch (UnsupportedEncodingException uee) {
                }
                // File sharing wins over link sharing and receives the raw, undecoded URL; this
                // branch does not dismiss the dialog.
                if (SendInvoiceEmail1.this.fileSharing) {
                    SendInvoiceEmail1.this.onFileURLDownloadSuccess(primaryKey, fileUrlForDownload);
                } else if (SendInvoiceEmail1.this.isLinkSharing) {
                    // Link sharing offers the decoded URL as plain text through the system
                    // chooser, started from the stored context.
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_TEXT, decodedURL);
                    share.setType("text/plain");
                    Intent chooser = Intent.createChooser(share, "Share invoice via");
                    SendInvoiceEmail1.this.context.startActivity(chooser);
                    SendInvoiceEmail1.this.progressDialog.dismiss();
                }
            }

            @Override
            public void onFileURLDownloadFail() {
                // The download-failure toast is skipped in link mode, but the dialog is always
                // closed.
                if(!SendInvoiceEmail1.this.isLinkSharing) {
                    CommonMethod.showToast(SendInvoiceEmail1.this.context, R.string.send_invoice_email_cannot_download_pdf);
                }
                SendInvoiceEmail1.this.progressDialog.dismiss();
            }
        };
    }

    /**
     * Reads the "result" object of the reply and its "Status". With status 1, file sharing passes
     * the file name and download URL to onFileURLDownloadSuccess. Link sharing passes an empty key
     * and the share link to that same method. Plain email checks email_send. A missing key throws
     * JSONException and takes the same failure route as a status other than 1 or a null reply.
     * Example: status 1, both flags false and email_send 0 calls onEmailSendFail.
     */
    @Override
    public void onSuccess(String responseString) {
        if (responseString != null) {
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                JSONObject sendInvoiceEmailResultObject = jsonObject.getJSONObject("result");
                System.out.println("email response ===========> " + jsonObject);
                int status = sendInvoiceEmailResultObject.getInt("Status");
                if (status == 1) {
                    if (fileSharing) {
                        String fileUrlForDownload = sendInvoiceEmailResultObject.getString("share_generate_file_download_url");
                        onFileURLDownloadSuccess(sendInvoiceEmailResultObject.getString("share_generate_file_name"), fileUrlForDownload);
                    } else if (isLinkSharing) {
                        String shareLink = sendInvoiceEmailResultObject.getString("share_receipt_link");
                        onFileURLDownloadSuccess("", shareLink);
                    } else if (sendInvoiceEmailResultObject.getInt("email_send") == 1) {
                        onEmailSendSuccess();
                    } else {
                        onEmailSendFail();
                    }
                } else {
                    if (fileSharing) {
                        progressDialog.dismiss();
                        onFileURLDownloadFail();
                    } else {
                        onEmailSendFail();
                    }
                }
            } catch (JSONException e) {
                progressDialog.dismiss();
                if (fileSharing) {
                    progressDialog.dismiss();
                    onFileURLDownloadFail();
                } else {
                    onEmailSendFail();
                }
                e.printStackTrace();
            }
        } else {
            if (fileSharing) {
                progressDialog.dismiss();
                onFileURLDownloadFail();
            } else {
                onEmailSendFail();
            }
        }
        // In email and link modes the dialog is closed here after the callback. In file-sharing
        // mode only the failure branches close it, so it stays open after a successful file share.
        if (!fileSharing) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void OnFailure(String errorString, int responseCode) {
        progressDialog.dismiss();
        if (fileSharing) {
            onFileURLDownloadFail();
        } else {
            onEmailSendFail();
        }
    }

    /**
     * Called from onSuccess when the reply has status 1 and email_send 1 and both sharing flags
     * are false.
     */
    public abstract void onEmailSendSuccess();

    /**
     * Called when a receipt request is not in file-sharing mode and fails: a status other than 1,
     * email_send other than 1, a parse error, a null reply or a transport failure.
     */
    public abstract void onEmailSendFail();

    /**
     * Receives the generated file name and download URL in file-sharing mode, or an empty key and
     * the share link in link mode. The credit-settlement callbacks also call it when fileSharing
     * is set.
     */
    public abstract void onFileURLDownloadSuccess(String primaryKey, String fileUrlForDownload);

    /**
     * Called for any file-sharing failure on the receipt path; the dialog has already been
     * dismissed when it runs.
     */
    public abstract void onFileURLDownloadFail();

    /**
     * Joins the normalised payment names with commas and no spaces, e.g. three methods give
     * "A,B,C", and an empty list gives "". The list must not be null, since size() is called on
     * it.
     */
    private String getCommaSeparatedPaymentMethodListString(List<PaymentMethod> paymentMethodList) {
        if (paymentMethodList.size() > 0) {
            StringBuilder commaSeparatedStringBuilder = new StringBuilder();
            for (int i = 0; i < paymentMethodList.size(); i++) {
                commaSeparatedStringBuilder.append(CommonMethod.creditCardAsCard(paymentMethodList.get(i).getPaymentMethod()));
                if (i < paymentMethodList.size() - 1) {
                    commaSeparatedStringBuilder.append(",");
                }
            }
            return commaSeparatedStringBuilder.toString();
        }
        return "";
    }

    /**
     * Builds {"invoice_items":[...]} with one object per receipt item, in list order. Add-ons,
     * discounts and each tax group are stored as JSON strings inside each item object. item_total
     * is the subtotal that the receipt wrapper calculates for that item.
     */
    private JSONObject makeInvoiceItemsJsonObject() throws JSONException {
        List<ReceiptItem1> receiptItemList = receipt1.getReceiptItemList();
        JSONArray invoiceItemsJsonArray = new JSONArray();
        for (int i = 0; i < receiptItemList.size(); i++) {
            ReceiptItem1 item = receiptItemList.get(i);
            JSONObject invoiceItemsJsonObject = new JSONObject();
            invoiceItemsJsonObject.put("product_code", item.getProductCode());
            invoiceItemsJsonObject.put("product_name", item.getProductName());
            // The quantity is formatted by df and joined to the measurement with no space, e.g.
            // 2.0 and "kg" give "2kg".
            invoiceItemsJsonObject.put("product_qty", df.format(item.getSelectedQuantity()) + item.getMeasurement());
            invoiceItemsJsonObject.put("item_price", item.getItemPrice());
            invoiceItemsJsonObject.put("item_remark", item.getItemRemark());
            invoiceItemsJsonObject.put("measurement", item.getMeasurement());

            invoiceItemsJsonObject.put("item_addons", makeItemAddonsJsonObject(item).toString());
            invoiceItemsJsonObject.put("item_discounts", getItemDiscountJsonObject(item.getDiscountList()).toString());

            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject1 = new JSONObject();
            JSONObject jsonObject2 = new JSONObject();
            // Each tax group calls getItemTaxesJsonObject again and keeps only its own array,
            // wrapped in an object under the same key. Every call also adds the item's mode-1
            // taxes to itemTotalTaxValue.
            invoiceItemsJsonObject.put("item_include_taxes", jsonObject.put("item_include_taxes", getItemTaxesJsonObject(item.getItemTaxList()).getJSONArray("item_include_taxes")).toString());
            invoiceItemsJsonObject.put("item_exclude_taxes", jsonObject1.put("item_exclude_taxes", getItemTaxesJsonObject(item.getItemTaxList()).getJSONArray("item_exclude_taxes")).toString());
            invoiceItemsJsonObject.put("item_exclude_after_taxes", jsonObject2.put("item_exclude_after_taxes", getItemTaxesJsonObject(item.getItemTaxList()).getJSONArray("item_exclude_after_taxes")).toString());

            invoiceItemsJsonObject.put("item_total", receipt1.getReceiptWrapper().getItemCalculation(receiptItemList.get(i)).getItemSubtotal());

            invoiceItemsJsonArray.put(invoiceItemsJsonObject);
            // Logs the array built so far, so each log line holds every item up to this one.
            Log.d(TAG, "_makeInvoiceItemsJsonObject_ " + invoiceItemsJsonArray.toString());
            // Zeroes the running totals so the next item starts from zero.
            clearInstanceTempData();
        }
        JSONObject itemObject = new JSONObject();
        itemObject.put("invoice_items", invoiceItemsJsonArray);
        return itemObject;
    }

    /**
     * Returns {"item_addons":[...]} for the item's modifiers, with the quantity formatted by df
     * and the price left raw. It adds item quantity × add-on price × add-on quantity to
     * modifierTotal, e.g. 2 × 1.5 × 3 adds 9.0.
     */
    private JSONObject makeItemAddonsJsonObject(ReceiptItem1 item) throws JSONException {
        List<Modifier> modifierList = item.getModifierList();
        JSONObject itemAddonJSONObject = new JSONObject();
        JSONArray itemAddonsJSONArray = new JSONArray();
        for (Modifier modifier : modifierList) {
            JSONObject itemAddonJsonObject = new JSONObject();
            itemAddonJsonObject.put("addon_name", modifier.getName());
            itemAddonJsonObject.put("addon_qty", df.format(modifier.getQty()));
            itemAddonJsonObject.put("addon_price", modifier.getPrice());
            itemAddonsJSONArray.put(itemAddonJsonObject);
            modifierTotal += ((item.getSelectedQuantity() * modifier.getPrice()) * modifier.getQty());
        }
        itemAddonJSONObject.put("item_addons", itemAddonsJSONArray);
        return itemAddonJSONObject;
    }

    /**
     * Returns {"item_discounts":[...]}. discount_ref is the configured discount value and
     * item_discount is the calculated amount, which is also summed into itemTotalDiscount, e.g.
     * amounts of 1.0 and 2.5 add 3.5.
     */
    private JSONObject getItemDiscountJsonObject(List<Discount1> itemDiscountList) throws JSONException {
        JSONObject itemDiscountObject = new JSONObject();
        JSONArray itemDiscountJsonArray = new JSONArray();
        for (Discount1 discount : itemDiscountList) {
            JSONObject itemDiscountJsonObject = new JSONObject();
            itemDiscountJsonObject.put("plan_id", discount.getPlanId());
            itemDiscountJsonObject.put("plan_name", discount.getPlanName());
            itemDiscountJsonObject.put("discount_type", discount.getDiscountType());
            itemDiscountJsonObject.put("discount_ref", discount.getDiscountValue());
            itemDiscountJsonObject.put("item_discount", discount.getCalculatedDiscountValue());
            itemDiscountJsonArray.put(itemDiscountJsonObject);
            itemTotalDiscount += discount.getCalculatedDiscountValue();
        }
        itemDiscountObject.put("item_discounts", itemDiscountJsonArray);
        return itemDiscountObject;
    }

    /**
     * Puts every tax of the list into one "item_taxes" array regardless of mode, adding only
     * mode-1 totals to itemTotalTaxValue.
     */
    private JSONObject getItemTaxesJsonObject1(List<ItemTax> itemTaxesList) throws JSONException {
        JSONObject itemTaxesObject = new JSONObject();
        JSONArray itemTaxesJsonArray = new JSONArray();
        for (ItemTax tax : itemTaxesList) {
            JSONObject itemTaxJsonObject = new JSONObject();
            itemTaxJsonObject.put("tax_code", tax.getTaxCode());
            itemTaxJsonObject.put("tax_name", tax.getTaxName());
            itemTaxJsonObject.put("tax_type", tax.getTaxValueType());
            itemTaxJsonObject.put("tax_percentage", tax.getTaxPercentage());
            itemTaxJsonObject.put("item_tax", tax.getItemTaxTotal());
            itemTaxesJsonArray.put(itemTaxJsonObject);
            if (tax.getTaxMode() == 1) {
                itemTotalTaxValue += tax.getItemTaxTotal();
            }
        }
        itemTaxesObject.put("item_taxes", itemTaxesJsonArray);
        return itemTaxesObject;
    }

    // sends include/exclude taxes separately
    private JSONObject getItemTaxesJsonObject(List<ItemTax> itemTaxesList) throws JSONException {
        // Mode-2 taxes go to item_include_taxes. Any other mode goes to item_exclude_taxes when
        // the apply time is 0, and to item_exclude_after_taxes otherwise. Only mode 1 is added to
        // itemTotalTaxValue, so a mode-2 tax is listed but not counted, while mode 1 with apply
        // time 3 goes to the after-taxes array and is counted. All three keys are always present,
        // possibly with empty arrays.
        JSONObject jsonObject = new JSONObject();
        JSONArray includeJsonArray = new JSONArray();
        JSONArray excludeJsonArray = new JSONArray();
        JSONArray excludeAfterTaxesJsonArray = new JSONArray();
        for (ItemTax tax : itemTaxesList) {
            JSONObject itemTaxJsonObject = new JSONObject();
            itemTaxJsonObject.put("tax_code", tax.getTaxCode());
            itemTaxJsonObject.put("tax_name", tax.getTaxName());
            itemTaxJsonObject.put("tax_type", tax.getTaxValueType());
            itemTaxJsonObject.put("tax_percentage", tax.getTaxPercentage());
            itemTaxJsonObject.put("item_tax", tax.getItemTaxTotal());

            if (tax.getTaxMode() == 2) {
                includeJsonArray.put(itemTaxJsonObject);
            } else {
                if (tax.getTaxApplyTime() == 0) {
                    excludeJsonArray.put(itemTaxJsonObject);
                } else {
                    excludeAfterTaxesJsonArray.put(itemTaxJsonObject);
                }
            }

            if (tax.getTaxMode() == 1) {
                itemTotalTaxValue += tax.getItemTaxTotal();
            }
        }
        jsonObject.put("item_include_taxes", includeJsonArray);
        jsonObject.put("item_exclude_taxes", excludeJsonArray);
        jsonObject.put("item_exclude_after_taxes", excludeAfterTaxesJsonArray);
        Log.d(TAG, "_getItemTaxesJsonObject_ " + jsonObject);
        return jsonObject;
    }

    /**
     * Receipt-level discounts, as {"invoicewise_discounts":[...]}; here the calculated amount goes
     * under discount_value rather than item_discount.
     */
    private JSONObject makeInvoiceWiseDiscountsJsonObject() throws JSONException {
        JSONObject invoiceWiseDiscountsObject = new JSONObject();
        JSONArray invoiceWiseDiscountsJsonArray = new JSONArray();
        for (Discount1 discount : receipt1.getDiscountList()) {
            JSONObject discountObject = new JSONObject();
            discountObject.put("plan_id", discount.getPlanId());
            discountObject.put("plan_name", discount.getPlanName());
            discountObject.put("discount_type", discount.getDiscountType());
            discountObject.put("discount_value", discount.getCalculatedDiscountValue());
            discountObject.put("discount_ref", discount.getDiscountValue());
            invoiceWiseDiscountsJsonArray.put(discountObject);
        }
        invoiceWiseDiscountsObject.put("invoicewise_discounts", invoiceWiseDiscountsJsonArray);
        return invoiceWiseDiscountsObject;
    }

    /**
     * Fixed charges are ItemTax entries, each reported by code, name and total under
     * invoice_fixed_charges.
     */
    private JSONObject makeInvoiceFixedChargesJsonObject() throws JSONException {
        JSONObject invoiceFixedChargesObject = new JSONObject();
        JSONArray invoiceFixedChargesJsonArray = new JSONArray();
        for (ItemTax tax : receipt1.getFixedCharges()) {
            JSONObject fixedCharge = new JSONObject();
            fixedCharge.put("tax_code", tax.getTaxCode());
            fixedCharge.put("tax_name", tax.getTaxName());
            fixedCharge.put("tax_value", tax.getItemTaxTotal());
            invoiceFixedChargesJsonArray.put(fixedCharge);
        }
        invoiceFixedChargesObject.put("invoice_fixed_charges", invoiceFixedChargesJsonArray);
        return invoiceFixedChargesObject;
    }

    /**
     * One row per payment, with its normalised name, amount and rounding flag.
     */
    private JSONObject makeInvoiceMultiPaymentsJsonObject() throws JSONException {
        JSONObject invoiceMultiPaymentsObject = new JSONObject();
        JSONArray multiPaymentJsonArray = new JSONArray();
        for (PaymentMethod paymentMethod : receipt1.getPaymentMethodList()) {
            JSONObject multiPaymentObject = new JSONObject();
            multiPaymentObject.put("payment_method", CommonMethod.creditCardAsCard(paymentMethod.getPaymentMethod()));
            multiPaymentObject.put("payment_value", paymentMethod.getPayAmount());
            multiPaymentObject.put("rounding_enable", paymentMethod.getIsRounding());
            multiPaymentJsonArray.put(multiPaymentObject);
        }
        invoiceMultiPaymentsObject.put("invoice_multi_payments", multiPaymentJsonArray);
        return invoiceMultiPaymentsObject;
    }

    /**
     * Turns the wrapper's include-tax map into rows. Each key is split into a Tax model by
     * CommonMethod.splitTaxToModel with mode 2 and the map value, and every row is marked
     * "included".
     */
    private JSONObject makeInvoiceItemWiseIncludeTotalTaxJsonObject() throws JSONException {
        JSONObject invoiceItemWiseTaxesObject = new JSONObject();
        JSONArray invoiceItemWiseTaxesJsonArray = new JSONArray();

        for (Map.Entry<String, Double> taxEntry : receipt1.getReceiptWrapper().getTaxMapInclude().entrySet()) {
            Tax tax = CommonMethod.splitTaxToModel(taxEntry.getKey(), 2, taxEntry.getValue());
            JSONObject taxObject = new JSONObject();
            taxObject.put("tax_code", tax.getCode());
            taxObject.put("tax_name", tax.getName());
            taxObject.put("tax_type", tax.getType());
            taxObject.put("tax_percentage", tax.getPercentage());
            taxObject.put("total_tax_value", tax.getValue());
            taxObject.put("display_included_text", "included");
            invoiceItemWiseTaxesJsonArray.put(taxObject);
        }

        Log.d(TAG, "_makeInvoiceItemWiseIncludeTotalTaxJsonObject_ " + invoiceItemWiseTaxesJsonArray);
        invoiceItemWiseTaxesObject.put("invoice_itemwise_include_total_taxes", invoiceItemWiseTaxesJsonArray);
        return invoiceItemWiseTaxesObject;
    }

    /**
     * Works like the include builder but reads the exclude map, uses mode 1 and adds no included
     * text.
     */
    private JSONObject makeInvoiceItemWiseExcludeTotalTaxJsonObject() throws JSONException {
        JSONObject invoiceItemWiseTaxesObject = new JSONObject();
        JSONArray invoiceItemWiseTaxesJsonArray = new JSONArray();

        for (Map.Entry<String, Double> taxEntry : receipt1.getReceiptWrapper().getTaxMapExclude().entrySet()) {
            Tax tax = CommonMethod.splitTaxToModel(taxEntry.getKey(), 1, taxEntry.getValue());
            JSONObject taxObject = new JSONObject();
            taxObject.put("tax_code", tax.getCode());
            taxObject.put("tax_name", tax.getName());
            taxObject.put("tax_type", tax.getType());
            taxObject.put("tax_percentage", tax.getPercentage());
            taxObject.put("total_tax_value", tax.getValue());
            invoiceItemWiseTaxesJsonArray.put(taxObject);
        }

        Log.d(TAG, "_invoice_itemwise_exclude_total_taxes_ " + invoiceItemWiseTaxesJsonArray);
        invoiceItemWiseTaxesObject.put("invoice_itemwise_exclude_total_taxes", invoiceItemWiseTaxesJsonArray);
        return invoiceItemWiseTaxesObject;
    }

    /**
     * Rows from the wrapper's after-tax map, split with mode 1 like the exclude taxes.
     */
    private JSONObject makeInvoiceItemWiseTaxAfterTaxesJsonObject() throws JSONException {
        JSONObject invoiceItemWiseTaxesObject = new JSONObject();
        JSONArray invoiceItemWiseTaxesJsonArray = new JSONArray();

        for (Map.Entry<String, Double> taxEntry : receipt1.getReceiptWrapper().getTaxMapAfterTax().entrySet()) {
            Tax tax = CommonMethod.splitTaxToModel(taxEntry.getKey(), 1, taxEntry.getValue());
            JSONObject taxObject = new JSONObject();
            taxObject.put("tax_code", tax.getCode());
            taxObject.put("tax_name", tax.getName());
            taxObject.put("tax_type", tax.getType());
            taxObject.put("tax_percentage", tax.getPercentage());
            taxObject.put("total_tax_value", tax.getValue());
            invoiceItemWiseTaxesJsonArray.put(taxObject);
        }

        Log.d(TAG, "_invoice_itemwise_exclude_total_taxes_ " + invoiceItemWiseTaxesJsonArray);
        invoiceItemWiseTaxesObject.put("invoice_itemwise_exclude_total_taxes", invoiceItemWiseTaxesJsonArray);
        return invoiceItemWiseTaxesObject;
    }

    /**
     * Per-plan line-discount totals from the wrapper's map. Each key is parsed back into a
     * Discount1 and its map value becomes total_item_discounts; discount_type comes from
     * getPlanType here.
     */
    private JSONObject makeInvoiceItemTotalDiscountsJsonObject() throws JSONException {
        JSONObject invoiceItemTotalDiscountsObject = new JSONObject();
        JSONArray invoiceItemTotalDiscountsJsonArray = new JSONArray();
        for (Map.Entry<String, Double> discountEntry : receipt1.getReceiptWrapper().getLineDiscountMap().entrySet()) {
            Discount1 discount = CommonMethod.splitDiscountsToModel(discountEntry.getKey());
            JSONObject discountObject = new JSONObject();
            discountObject.put("plan_id", discount.getPlanId());
            discountObject.put("plan_name", discount.getPlanName());
            discountObject.put("discount_type", discount.getPlanType());
            discountObject.put("discount_ref", discount.getDiscountValue());
            discountObject.put("total_item_discounts", discountEntry.getValue());
            invoiceItemTotalDiscountsJsonArray.put(discountObject);
        }
        invoiceItemTotalDiscountsObject.put("invoice_items_total_discounts", invoiceItemTotalDiscountsJsonArray);
        return invoiceItemTotalDiscountsObject;
    }

    /**
     * Builds {"credit_note_items":[...]} with each product name and raw quantity, which is not
     * formatted, unlike receipt items. An item whose fields throw is left out, and an empty item
     * list gives an empty array.
     */
    public JSONObject makeCnCrItemObject() throws JSONException {
        JSONArray ItemobjectArray = new JSONArray();
        if (cnCrReceipt.getReceiptItemList().size() > 0) {
            for (ReceiptItem1 item : cnCrReceipt.getReceiptItemList()) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("product_name", item.getProductName());
                    object.put("product_qty", item.getSelectedQuantity());
                    ItemobjectArray.put(object);
                } catch (Exception ex) {
                }
            }
        }
        JSONObject ItemobjectHead = new JSONObject();
        ItemobjectHead.put("credit_note_items", ItemobjectArray);
        return ItemobjectHead;
    }

    /**
     * Resets the three running totals; makeInvoiceItemsJsonObject calls it once per item.
     */
    private void clearInstanceTempData() {
        itemTotalDiscount = 0.0;
        modifierTotal = 0.0;
        itemTotalTaxValue = 0.0;
    }

}
