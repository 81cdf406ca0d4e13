/*
 * A LinearLayout that inflates a receipt layout and fills it with the details of one bill: header
 * lines, customer, items, line and receipt discounts, taxes and charges, payments, cash and
 * change, loyalty points, KOT resend targets and refunds. It can also show a credit note or cash
 * refund through setCreditNoteCashRefund. setReceipt stores the receipt, database and bill type,
 * loads credit and refund rows, then calls init. init reads those fields plus the currency and
 * decimal places taken from ProfileData, and switches sections between VISIBLE and GONE. The
 * constructor must bind the views through initViews before init can run, and init does nothing
 * until setReceipt supplies a receipt.
 */
package com.norvenex.customViews;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.adapter.AdvancePaymentRecyclerAdapter;
import com.norvenex.adapter.CRCNRecyclerAdapter;
import com.norvenex.adapter.CreditNoteCashRefundItemAdapter1;
import com.norvenex.adapter.Employe;
import com.norvenex.adapter.KOTPrintTextAdapter;
import com.norvenex.adapter.PastReceiptItemAdapter1;
import com.norvenex.adapter.PaymentAdapter;
import com.norvenex.adapter.TaxRecyclerAdapter;
import com.norvenex.dialog.DraneTiaProgressDialog;
import com.norvenex.models.CRCNPaymentMethod;
import com.norvenex.models.CashRefundCreditNote;
import com.norvenex.models.Customer1;
import com.norvenex.models.Discount1;
import com.norvenex.models.ItemTax;
import com.norvenex.models.KOTPrinterText;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.PaymentMethod;
import com.norvenex.models.Receipt1;
import com.norvenex.models.ReceiptTaxAndCharge;
import com.norvenex.models.Tax;
import com.norvenex.openBills.MakeKOTReceipt;
import com.norvenex.payment.model.PaxPaymentGatewayLogs;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import dranetia.shreyans.R;

public class DraneTiaReceiptInfo extends LinearLayout {
    /**
     * Values for billType. init compares against them to decide which sections to show: payment,
     * cash and change only for PAST_RECEIPT; check-in and check-out only for CUSTOMER_ORDER or
     * KOT; advance payments only for CUSTOMER_ORDER or PAST_RECEIPT.
     */
    public static final int CUSTOMER_ORDER = 1;
    public static final int KOT = 2;
    public static final int PAST_RECEIPT = 3;

    /**
     * Log tag used by the Log.d calls in init and showKOTPrinterTargetList.
     */
    private final String TAG = "DraneTiaReceiptInfo";
    private LinearLayout parentLayout;
    private Listener listener;
    private TextView invoice_total;
    private TextView txt_currency;
    private TextView cashier;
    private TextView txtCustomer;
    private TextView order_type;
    private TextView description;
    private TextView date;
    private RecyclerView rv_past_receipt_items;
    private TextView sub_total;
    private TextView sub_total_text;
    private LinearLayout sub_total_wrapper;
    private View grandTotalDiv;
    private LinearLayout payment_type_wrapper;
    private TextView payment_type_text;
    private TextView payment_value;
    private ImageView more;
    private TextView otherstaffTextView;
    /**
     * Copied from openBillReceipt in init and may be null. Every read of it in init checks for
     * null first, or sits in a branch where it is known to be non-null.
     */
    private Customer1 customer;
    private TextView no_item_record;
    private TextView invoice_ref;
    private TextView checkOut;
    private TextView checkIn;
    private LinearLayout include_charge_wrapper;
    private TextView include_charge_text;
    private TextView include_charge;
    private LinearLayout syncWrapper;
    private ImageView syncIcon;
    private TextView tvPos;
    private TextView tvCustomerAddress;
    private TextView tvCustomerPhone;
    private TextView tvCustomerOutstanding;
    private TextView tvInvoiceNum;
    //for total line discount
    private TextView tvTotalLineDiscountName;
    private TextView tvTotalLineDiscountValue;
    //for total receipt discount
    private TextView tvTotalReceiptDiscountName;
    private TextView tvTotalReceiptDiscountValue;
    private View discountDivider;
    private LinearLayout totalLineDiscountWrapper;
    private LinearLayout totalReceiptDiscountWrapper;
    private TextView tvNumOfProduct;
    private TextView tvQuantity;
    private TextView tvGrandTotalValue;
    private TextView tvCashReceivedValue;
    private TextView tvChangeValue;
    private TextView tvPointEarnedValue;
    private TextView tvAvailablePointBalanceValue;
    private LinearLayout loyaltyPointDetailWrapper;
    private LinearLayout receiptCommentWrapper;
    private TextView tvReceiptComment;
    private View receiptCommentDivider;
    private View taxChargeDivider;
    private RecyclerView rvTax;
    private TextView orderNo;
    private TextView orderRef;
    private TextView tvTotalValue;
    private TextView tvItemName;
    private TextView tvQty;
    private LinearLayout uniquePastReceiptWrapper;
    private LinearLayout refundAmountWrapper;
    private TextView tvRefundAmountValue;
    private LinearLayout paymentInfoLinearLayout;
    private RecyclerView advancePaymentListView;
    private TextView dueAmountValueTextView;
    private LinearLayout dueAmountLinerarLayout;
    private LinearLayout tv_point_earned_wrapper;

    /**
     * Set only by setReceipt. While it is null, init returns at once, which is what happens during
     * the constructor.
     */
    private OpenBillReceipt openBillReceipt;
    private DataBase dataBase;
    private TaxRecyclerAdapter taxRecyclerAdapter;
    /**
     * Holds CUSTOMER_ORDER, KOT or PAST_RECEIPT as passed to setReceipt. init, setReceipt and
     * showKOTPrinterTargetList branch on it.
     */
    private int billType;
    private Activity activity;
    /**
     * Read from ProfileData at the end of the constructor, after the first init has already
     * returned early, so the first formatted output appears only after setReceipt.
     */
    private String currency;
    private Locale langFormat = Locale.ENGLISH;
    /**
     * Number of decimals passed to every Utility.getDecimalPlaceString call in this view. It keeps
     * its default of zero until the constructor reads it from ProfileData.
     */
    private int decimalPlace;

    private String cusName;
    private String cusLastName;
    private String cusEmail;

    private View rootView;
    private String stock_maintain = "NORMAL";
    private int loyaltyMode = 1;
    /**
     * Set to the literal "COM1" in init when the receipt has no customer; otherwise set to the
     * customer's id. The loyalty check in init also treats the id "COM1" as having no loyalty
     * display.
     */
    private String selectedCustomerId;
    /**
     * Filled by setReceipt: the credit note value for the invoice, or the credit return value when
     * the credit note value is zero.
     */
    private double creditValue;
    private String invoiceNumber;
    private String invoiceNumberReference;
    /**
     * Taken from the receipt's original license key in init and written to the log.
     */
    private String invoiceTerminalId;
    private LinearLayout kot_target_resend_wrapper;
    private RecyclerView kot_target_recyclerview;

    private RecyclerView rvRefundList;
    private TextView tvCrCnPaymentMethodTypeText;
    private TextView tvCrCnPaymentMethodValue;
    private TextView tvCrCnTotalValue;
    private String cnCrId;
    private String crType;
    /**
     * Refund and credit-note rows for the current invoice. They are loaded only when billType is
     * PAST_RECEIPT and set to null otherwise. init shows the refund section only when the list is
     * non-empty.
     */
    private List<CashRefundCreditNote> CRCNByInvoiceNumber;
    private LinearLayout refundDetailsWrapper;
    private LinearLayout cashReceivedChangeInfoLayoutWrapper;
    private LinearLayout advancePaymentInfoWrapper;
    private LinearLayout uniqueCrCnWrapper;
    /**
     * Loaded in setReceipt by the receipt's temporary invoice number, not by its main invoice
     * number.
     */
    private List<PaxPaymentGatewayLogs> paxPaymentLogsRelevantToInvNum;

    /**
     * Inflates common_layout_past_receipt into this view, then stores the unwrapped context.
     * Because init uses context, the context must be assigned before initViews and init run. The
     * styled-attribute array is recycled in the finally block, so it is released even if view
     * binding throws.
     */
    public DraneTiaReceiptInfo(Context context, AttributeSet att) {
        super(context, att);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.common_layout_past_receipt, this);
        this.context = unwrap(context);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                att,
                R.styleable.draneTiaCart,
                0, 0
        );

        try {
            initViews();
            // Runs before setReceipt, so openBillReceipt is still null here and init returns
            // without touching any view.
            init();
        } finally {
            typedArray.recycle();
        }
        currency = ProfileData.getInstance().getCurrency();
        langFormat = ProfileData.getInstance().getLangFormat();
        decimalPlace = ProfileData.getInstance().getDecimalPlaces();
    }

    /**
     * Builds one row per advance payment: the type name (a credit card shown as card), the
     * formatted date and time, and the amount. It reads advancePaymentList when called, so it sees
     * whatever list init loaded last. getView returns null when the list is empty, and getItem
     * returns the position itself rather than a payment.
     */
    private BaseAdapter advancePaymentAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return advancePaymentList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = null;
            if (advancePaymentList.size() != 0) {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.advance_payment_list_item, null);
                TextView name = (TextView) itemView.findViewById(R.id.name);
                TextView dateTime = (TextView) itemView.findViewById(R.id.date_time);
                TextView total = (TextView) itemView.findViewById(R.id.total);
                name.setText(CommonMethod.convertCreditCardToCard(advancePaymentList.get(position).getType()));
                // The stored date uses the pattern "yyyy-MM-dd kk:mm:ss", where kk is the 1 to 24
                // hour field. It is converted to the profile's date-time format.
                dateTime.setText(Utility.formatDate("yyyy-MM-dd kk:mm:ss", ProfileData.getInstance().getDateTimeFormat(), advancePaymentList.get(position).getDateTime()));
                total.setText(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), advancePaymentList.get(position).getAmount().doubleValue()));
            }
            return itemView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    };
    /**
     * Replaced in init by the database rows for the main invoice number when billType is
     * CUSTOMER_ORDER or PAST_RECEIPT. init checks the result for null before summing.
     */
    private ArrayList<PaymentAdapter> advancePaymentList = new ArrayList<>();
    /**
     * Cleared and rebuilt on every init, then handed to a new TaxRecyclerAdapter. Its order is the
     * display order of the tax rows.
     */
    private List<Tax> taxList = new ArrayList<>();
    /**
     * Every tax and fixed-charge value is divided by this before formatting. At 1 the values pass
     * through unchanged; for example, a tax of 12.5 stays 12.5.
     */
    private double alternativeValue = 1;
    /**
     * Copied from the customer's outstanding balance in init when a customer is present.
     */
    private double outstanding = 0;

    /**
     * Builds the whole receipt display from openBillReceipt, billType, decimalPlace and currency.
     * Each block decides its own visibility, so calling init again for a new receipt re-evaluates
     * every section instead of relying on the previous state.
     */
    private void init() {
        if (openBillReceipt == null) return;
        Double paidAmount = 0d;
        Double balanceAmount = 0d;

        // change ui with bill type
        refundAmountWrapper.setVisibility(View.GONE);
        uniquePastReceiptWrapper.setVisibility(View.VISIBLE);
        uniqueCrCnWrapper.setVisibility(View.GONE);
        // Advance payments apply only to customer orders and past receipts. The amount due is the
        // wrapper's grand total minus the sum of all advances; for example, a grand total of 100
        // with advances of 30 and 20 gives a due amount of 50.
        if (billType == CUSTOMER_ORDER || billType == PAST_RECEIPT) {
            advancePaymentList = dataBase.getAdvancePaymentDataByMainInvoiceNumber(openBillReceipt.getMainInvoiceNumber());
            if (advancePaymentList != null && advancePaymentList.size() > 0) {
                Double advanceAmount = 0d;
                for (PaymentAdapter i: advancePaymentList) {
                    advanceAmount = advanceAmount + i.getAmount();
                }
                Double dueAmount = openBillReceipt.getReceiptWrapper().getReceiptGrandTotal() - advanceAmount;
                dueAmountValueTextView.setText(Utility.getDecimalPlaceString(decimalPlace, dueAmount));
                initAdvancePaymentsAdapter();
                advancePaymentInfoWrapper.setVisibility(View.VISIBLE);
                // A past receipt lists its advances but hides the due row and shows the
                // payment-type row instead.
                if (billType == PAST_RECEIPT) {
                    dueAmountLinerarLayout.setVisibility(View.GONE);
                    payment_type_wrapper.setVisibility(View.VISIBLE);
                }
            } else {
                dueAmountLinerarLayout.setVisibility(View.GONE);
                advancePaymentInfoWrapper.setVisibility(View.GONE);
            }
        } else {
            dueAmountLinerarLayout.setVisibility(View.GONE);
            advancePaymentInfoWrapper.setVisibility(View.GONE);
        }
        // Customer orders and KOTs have not been paid yet, so the payment, cash-received and
        // change sections are hidden. Only a customer order with at least one reservation can show
        // check-in and check-out, and only the first reservation is used. Each line is hidden when
        // its time string is empty.
        if (billType == CUSTOMER_ORDER || billType == KOT) {
            paymentInfoLinearLayout.setVisibility(View.GONE);
            cashReceivedChangeInfoLayoutWrapper.setVisibility(View.GONE);
            checkIn.setVisibility(View.VISIBLE);
            checkOut.setVisibility(View.VISIBLE);
            if (billType == CUSTOMER_ORDER) {
                if (!openBillReceipt.getSelectedReservationList().isEmpty()) {
                    String startTime = openBillReceipt.getSelectedReservationList().get(0).getStart_time();
                    String endTime = openBillReceipt.getSelectedReservationList().get(0).getEnd_time();
                    if (!startTime.isEmpty()) {
                        // The reservation time is stored as "yyyy-MM-dd HH:mm:ss" and shown in the
                        // profile's date format.
                        checkIn.setText(context.getString(R.string.dranetia_receipt_info_check_in) + ": " + Utility.formatDate("yyyy-MM-dd HH:mm:ss", ProfileData.getInstance().getDateFormat(), startTime));
                    } else {
                        checkIn.setVisibility(View.GONE);
                    }
                    if (!endTime.isEmpty()) {
                        checkOut.setText(context.getString(R.string.dranetia_receipt_info_check_out) + ": " + Utility.formatDate("yyyy-MM-dd HH:mm:ss", ProfileData.getInstance().getDateFormat(), endTime));
                    } else {
                        checkOut.setVisibility(View.GONE);
                    }
                } else {
                    checkIn.setVisibility(View.GONE);
                    checkOut.setVisibility(View.GONE);
                }
            } else {
                checkIn.setVisibility(View.GONE);
                checkOut.setVisibility(View.GONE);
            }
        } else {
            paymentInfoLinearLayout.setVisibility(View.VISIBLE);
            cashReceivedChangeInfoLayoutWrapper.setVisibility(View.VISIBLE);
            checkIn.setVisibility(View.GONE);
            checkOut.setVisibility(View.GONE);
        }

        // make customer
        customer = openBillReceipt.getCustomer();

        // The product count and quantity are set here from the receipt, and are set again near the
        // end of init from the receipt wrapper's counts.
        tvNumOfProduct.setText(String.format("%s: %s", context.getString(R.string.dranetia_receipt_info_product), Utility.getDecimalPlaceQty(openBillReceipt.getNumberOfItem())));
        tvQuantity.setText(String.format("%s: %s", context.getString(R.string.dranetia_receipt_info_qty_), Utility.getDecimalPlaceQty(openBillReceipt.getNumberOfQty())));

        /*for customer address, phone, city wise outstanding*/
        String custAddress = "";
        // Address and city are each taken only when non-null and non-empty. Both present gives
        // "address, city"; one present gives that one alone; neither hides the line.
        String custCity = "";
        if (customer != null && customer.getAddress() != null && !customer.getAddress().isEmpty()) {
            custAddress = customer.getAddress();
        }
        if (customer != null && customer.getCity() != null && !customer.getCity().isEmpty()) {
            custCity = customer.getCity();
        }

        if (!custAddress.isEmpty() && !custCity.isEmpty()) {
            tvCustomerAddress.setText(context.getString(R.string.dranetia_receipt_info_pro_address) + ": " + customer.getAddress() + ", " + customer.getCity());
        } else if (!custAddress.isEmpty()) {
            tvCustomerAddress.setText(context.getString(R.string.dranetia_receipt_info_pro_address) + ": " + customer.getAddress());
        } else if (!custCity.isEmpty()) {
            tvCustomerAddress.setText(context.getString(R.string.dranetia_receipt_info_pro_address) + ": " + customer.getCity());
        } else {
            tvCustomerAddress.setVisibility(GONE);
        }

        if (customer != null) {
            // A phone equal to the literal "xxxx-xxxxxxx" is hidden just like an empty one.
            // getPhone is assumed to be non-null here.
            if (!customer.getPhone().isEmpty() && !customer.getPhone().equals("xxxx-xxxxxxx")) {
                tvCustomerPhone.setText(context.getString(R.string.dranetia_receipt_info_cus_phone) + ": " + customer.getPhone());
                tvCustomerPhone.setVisibility(View.VISIBLE);
            } else {
                tvCustomerPhone.setVisibility(GONE);
            }
        } else {
            tvCustomerPhone.setVisibility(GONE);
        }

        if (customer != null && customer.getCustomerOutstanding() != 0) {
            tvCustomerOutstanding.setText(context.getString(R.string.dranetia_receipt_info_cr_outstanding) + ": " + Utility.getDecimalPlaceString(decimalPlace, customer.getCustomerOutstanding()));
            tvCustomerOutstanding.setVisibility(GONE);
        } else {
            tvCustomerOutstanding.setVisibility(GONE);
        }

        //set invoice_id
        tvInvoiceNum.setVisibility(View.VISIBLE);
        // A past receipt always shows "#" plus the main invoice number. Any other bill shows the
        // main invoice number only for an e-commerce channel order (flag 1) that has one;
        // otherwise it shows the receipt name, or hides the line when that name is empty. The
        // e-commerce reference block further down can hide this line again.
        if (billType == PAST_RECEIPT) {
            tvInvoiceNum.setText(context.getString(R.string.dranetia_receipt_info_receipt_view) + ": #" + openBillReceipt.getMainInvoiceNumber());
        } else {
            // show invoice number for ecom customer order
            if (openBillReceipt.getEComChannelWiseOrder() == 1 && !openBillReceipt.getMainInvoiceNumber().isEmpty()) {
                tvInvoiceNum.setText(context.getString(R.string.dranetia_receipt_info_receipt_view) + ": #" + openBillReceipt.getMainInvoiceNumber());
            } else {
                if (openBillReceipt.getReceiptName().isEmpty()) {
                    tvInvoiceNum.setVisibility(GONE);
                } else {
                    tvInvoiceNum.setText(openBillReceipt.getReceiptName());
                }
            }
        }

        //        set invoice reference
        invoiceNumberReference = openBillReceipt.getInvoiceNumberReference();
        // These two totals are used only by the log line after the invoice total is set.
        double _discount_past_receipt = openBillReceipt.getReceiptWrapper().getTotalReceiptDiscount();
        double _discount_past_lineDis = openBillReceipt.getReceiptWrapper().getTotalLineDiscount();

        // The reference line appears only when the profile's receipt sequence setting is 1 and the
        // reference is non-empty. The reference is appended directly after the label string, with
        // no separator added.
        if (ProfileData.getInstance().getReceiptSequence() == 1 && !invoiceNumberReference.equals("")) {
            invoice_ref.setVisibility(View.VISIBLE);
            invoice_ref.setText(context.getString(R.string.dranetia_receipt_info_receipt_ref) + invoiceNumberReference);
        } else {
            invoice_ref.setVisibility(GONE);
        }

        /*show total line discount*/
        Set<Map.Entry<String, Double>> lineDiscountMapEntrySet = openBillReceipt.getReceiptWrapper().getLineDiscountMap().entrySet();
        List<Discount1> discountList = openBillReceipt.getDiscountList();

        // One divider covers both discount blocks, so it shows when either line discounts or
        // receipt discounts exist.
        if (lineDiscountMapEntrySet.size() <= 0 && discountList.size() <= 0) {
            discountDivider.setVisibility(GONE);
        } else {
            discountDivider.setVisibility(View.VISIBLE);
        }

        // Builds two parallel newline-joined columns, names and values, in the map's iteration
        // order. The last entry gets no newline, so there is no trailing blank line. For example,
        // entries A→2.5 and B→1 give names "A\nB" and values "<2.5 formatted>\n<1 formatted>".
        // Keys pass through CommonMethod.splitDiscountName before display.
        if (lineDiscountMapEntrySet.size() > 0) {
            String lineDiscountName = "";
            String lineDiscountValue = "";
            int i = 0;
            for (Map.Entry<String, Double> entry : lineDiscountMapEntrySet) {
                if (i == lineDiscountMapEntrySet.size() - 1) {
                    lineDiscountName += CommonMethod.splitDiscountName(entry.getKey());
                    lineDiscountValue += Utility.getDecimalPlaceString(decimalPlace, entry.getValue());
                } else {
                    lineDiscountName += CommonMethod.splitDiscountName(entry.getKey()) + "\n";
                    lineDiscountValue += Utility.getDecimalPlaceString(decimalPlace, entry.getValue()) + "\n";
                }
                i++;
            }
            tvTotalLineDiscountName.setText(lineDiscountName);
            tvTotalLineDiscountValue.setText(lineDiscountValue);
            totalLineDiscountWrapper.setVisibility(View.VISIBLE);
        } else {
            totalLineDiscountWrapper.setVisibility(View.GONE);
        }

        // Each receipt discount becomes one name line: "-", then the plan name, then ", ", then
        // either the percentage with "%" or the calculated amount. A plan named exactly "Custom"
        // is shown with the localized receipt-discount label instead. The value column always
        // shows the calculated amount. For example, a 10 percent plan "Happy" calculated at 5
        // reads "-Happy, 10%" on the left and 5 on the right.
        if (discountList.size() > 0) {
            String totalReceiptDiscName = "";
            String totalReceiptDiscValue = "";
            int i = 0;
            for (Discount1 discount : discountList) {
                if (i == discountList.size() - 1) {
                    totalReceiptDiscName += "-" + (discount.getPlanName().equals("Custom") ? context.getString(R.string.dranetia_receipt_info_receipt_discount) : discount.getPlanName())
                            + ", "
                            + (discount.getDiscountType().equals(Discount1.DISCOUNT_TYPE_PERCENTAGE) ? Utility.getDecimalPlacePercentage(discount.getDiscountValue()) + "%" : Utility.getDecimalPlaceString(decimalPlace, discount.getCalculatedDiscountValue()));
                    totalReceiptDiscValue += Utility.getDecimalPlaceString(decimalPlace, discount.getCalculatedDiscountValue());
                } else {
                    totalReceiptDiscName += "-" + (discount.getPlanName().equals("Custom") ? context.getString(R.string.dranetia_receipt_info_receipt_discount) : discount.getPlanName())
                            + ", "
                            + (discount.getDiscountType().equals(Discount1.DISCOUNT_TYPE_PERCENTAGE) ? Utility.getDecimalPlacePercentage(discount.getDiscountValue()) + "%" : Utility.getDecimalPlaceString(decimalPlace, discount.getCalculatedDiscountValue()))
                            + "\n";
                    totalReceiptDiscValue += Utility.getDecimalPlaceString(decimalPlace, discount.getCalculatedDiscountValue()) + "\n";
                }
                i++;
            }
            tvTotalReceiptDiscountName.setText(totalReceiptDiscName);
            tvTotalReceiptDiscountValue.setText(totalReceiptDiscValue);
            totalReceiptDiscountWrapper.setVisibility(View.VISIBLE);
        } else {
            totalReceiptDiscountWrapper.setVisibility(View.GONE);
        }

        // The subtotal row shows the wrapper's taxable subtotal rather than a sum of the item
        // lines.
        sub_total.setText(Utility.getDecimalPlaceString(decimalPlace, openBillReceipt.getReceiptWrapper().getReceiptTaxableSubtotal()));

        // A past receipt shows its stored receipt total, and other bill types show the wrapper's
        // computed grand total. The grand-total row further down follows the same rule.
        if (billType == PAST_RECEIPT) {
            invoice_total.setText(Utility.getDecimalPlaceString(decimalPlace, openBillReceipt.getReceiptTotal()));
        } else {
            invoice_total.setText(Utility.getDecimalPlaceString(decimalPlace, openBillReceipt.getReceiptWrapper().getReceiptGrandTotal()));
        }

        Log.d(TAG, "_discount_past_receipt_ " + _discount_past_receipt + " - " + _discount_past_lineDis);
        txt_currency.setText(currency);

        StringBuilder includeTextSB = new StringBuilder();
        StringBuilder includeValueSB = new StringBuilder();

        // Tax and charge entries of type 1 or 3 are left out of this list. Every other type is
        // written as "name + included label" with its value, and every line, including the last,
        // ends in "\n". The wrapper stays hidden when no entry was added.
        for(ReceiptTaxAndCharge receiptTaxAndCharge:openBillReceipt.getReceiptTaxAndChargeList()){
            if (receiptTaxAndCharge.getType() == 3 || receiptTaxAndCharge.getType() == 1) {
                receiptTaxAndCharge.getValue();
            } else {
                includeTextSB.append(receiptTaxAndCharge.getName());
                includeTextSB.append(context.getString(R.string.dranetia_receipt_info_included));
                includeTextSB.append("\n");
                includeValueSB.append(Utility.getDecimalPlaceString(decimalPlace, receiptTaxAndCharge.getValue()));
                includeValueSB.append("\n");
            }
        }

        include_charge_text.setText(includeTextSB.toString());
        include_charge.setText(includeValueSB.toString());

        if (includeTextSB.toString().length() == 0) {
            include_charge_wrapper.setVisibility(GONE);
        } else {
            include_charge_wrapper.setVisibility(View.VISIBLE);
        }

        cashier.setText(context.getString(R.string.dranetia_receipt_info_inv_cashier) + ": " + openBillReceipt.getCashier());
        invoiceTerminalId = openBillReceipt.getOriginalLicenseKey();
        Log.d(TAG, "__invoice_terminal_id__ " + invoiceTerminalId);

        // get customer
        if (customer == null) {
            selectedCustomerId = "COM1";
            txtCustomer.setVisibility(View.GONE);
            cusName = "N/A";
        } else {
            if (customer.getCustomerFirstName().isEmpty() && customer.getCustomerLastName().isEmpty()) {
                txtCustomer.setVisibility(View.GONE);
                cusName = "N/A";
            } else {
                txtCustomer.setVisibility(View.VISIBLE);
                txtCustomer.setText(String.format("%s: %s%s", context.getString(R.string.dranetia_receipt_info_cust_name), customer.getCustomerFirstName(), customer.getCustomerLastName().isEmpty() ? "" : " " + customer.getCustomerLastName()));
                cusName = customer.getCustomerFirstName();
                cusLastName = customer.getCustomerLastName();
                cusEmail = customer.getEmail();
            }
            loyaltyMode = customer.getLoyaltyStatus();
            selectedCustomerId = customer.getCustomerId();
            outstanding = customer.getCustomerOutstanding();
        }


        // get order type
        String _order_type = openBillReceipt.getOrderType();
        // The order type is hidden when it is null, empty, "NA" or "N/A"; any other value is shown
        // after the localized label.
        if (_order_type == null) {
            order_type.setVisibility(View.GONE);
        } else {
            if (_order_type.equals("") || _order_type.equals("NA") || _order_type.equals("N/A")) {
                order_type.setVisibility(View.GONE);
            } else {
                order_type.setVisibility(View.VISIBLE);
                order_type.setText(context.getString(R.string.dranetia_receipt_info_inv_order_type) + ": " + _order_type);
            }
        }

        // get receipt discription
        String _res_description = openBillReceipt.getBillNote();
        // The bill note is shown here as the description, and the same note also drives the
        // receipt comment block further down.
        if (_res_description == null) {
            description.setVisibility(View.GONE);
        } else {
            if (_res_description.equals("")) {
                description.setVisibility(View.GONE);
            } else {
                description.setVisibility(View.VISIBLE);
                description.setText(context.getString(R.string.dranetia_receipt_info_prod_l_dis) + ": " + _res_description);
            }
        }

        // The receipt time is stored as "yyyy-MM-dd HH:mm:ss" and shown in the profile's date-time
        // format.
        String tempDateTime = Utility.formatDate("yyyy-MM-dd HH:mm:ss", ProfileData.getInstance().getDateTimeFormat(), openBillReceipt.getDateTime());
        date.setText(context.getString(R.string.dranetia_receipt_info_date) + ": " + tempDateTime);

        if (openBillReceipt.getTerminal() != null) {
            tvPos.setText(String.format("%s: %s",
                    context.getString(R.string.dranetia_receipt_info_common_layout_past_receipt_pos),
                    openBillReceipt.getTerminal().getTerminal_name()));
            tvPos.setVisibility(View.VISIBLE);
        } else {
            tvPos.setVisibility(View.GONE);
        }

        // show invoice details
        sub_total_wrapper.setVisibility(View.VISIBLE);
        grandTotalDiv.setVisibility(View.VISIBLE);

        tvItemName.setText(context.getString(R.string.dranetia_receipt_info_rep_item_price));
        tvQty.setGravity(Gravity.CENTER_HORIZONTAL);
        tvTotalValue.setVisibility(View.VISIBLE);
        tvTotalValue.setText(String.format("%s (%s)", context.getString(R.string.dranetia_receipt_info_total), ProfileData.getInstance().getCurrency()));
        // The item list adapter receives the OpenBillReceipt as a Receipt1.
        showPastReceiptItemList(openBillReceipt);

        Employe employe = openBillReceipt.getEmployeeAssigned();

        // The assigned employee line is hidden when there is no employee or when the name is
        // empty, "NA" or "N/A".
        if (employe != null) {
            if (!employe.getName().isEmpty() && !employe.getName().equals("NA") && !employe.getName().equals("N/A")) {
                otherstaffTextView.setText(context.getString(R.string.dranetia_receipt_info_employee_name)+" "+employe.getName());
                otherstaffTextView.setVisibility(View.VISIBLE);
            } else {
                otherstaffTextView.setVisibility(View.GONE);
            }
        } else {
            otherstaffTextView.setVisibility(View.GONE);
        }

        // payment type and value
        if (openBillReceipt.getPaymentMethodList().size() > 0) {
            StringBuilder stringBuilderType = new StringBuilder();
            StringBuilder stringBuilderValue = new StringBuilder();
            String separator = "";
            String separatorValue = "";

            for (PaymentMethod paymentMethod : openBillReceipt.getPaymentMethodList()) {
                stringBuilderType.append(separator);
                if (paymentMethod.getPaymentMethod().equals("Credit Card")) {
                    stringBuilderType.append("Card");
                } else {
                    stringBuilderType.append(paymentMethod.getInitialPaymentType());
                }
                stringBuilderValue.append(separatorValue);
                stringBuilderValue.append(Utility.getDecimalPlaceString(decimalPlace, paymentMethod.getPayAmount()));
                separator = "\n";
                separatorValue = "\n";
            }

            payment_type_text.setText(stringBuilderType.toString());
            payment_value.setText(stringBuilderValue.toString());
        }

        // Tax rows are added in a fixed order. Included taxes come first and are marked 2;
        // excluded taxes next and marked 1; after-tax entries next and also marked 1; fixed
        // charges last and marked 3. Each map is scanned twice so that keys whose splitTaxCharge
        // value is 0 come before keys whose value is 1. Keys with any other value are not shown.
        HashMap<String, Double> taxMapInclude = openBillReceipt.getReceiptWrapper().getTaxMapInclude();
        HashMap<String, Double> taxMapExclude = openBillReceipt.getReceiptWrapper().getTaxMapExclude();
        HashMap<String, Double> taxAfterTax = openBillReceipt.getReceiptWrapper().getTaxMapAfterTax();
        List<ItemTax> fixedTaxList = openBillReceipt.getFixedCharges();

        taxList.clear();

        // When all four sources are empty, the divider and list are hidden and no new adapter is
        // created.
        if (taxMapInclude.size() == 0 && taxMapExclude.size() == 0 && fixedTaxList.size() <= 0 && taxAfterTax.size() <= 0) {
            taxChargeDivider.setVisibility(GONE);
            rvTax.setVisibility(GONE);

        } else {

            for (Map.Entry<String, Double> tax : taxMapInclude.entrySet()) {
                if (CommonMethod.splitTaxCharge(tax.getKey()) == 0) {
                    Tax newTax = getTaxMap(tax, 2);
                    taxList.add(newTax);
                }
            }
            for (Map.Entry<String, Double> tax : taxMapInclude.entrySet()) {
                if (CommonMethod.splitTaxCharge(tax.getKey()) == 1) {
                    Tax newTax = getTaxMap(tax, 2);
                    taxList.add(newTax);
                }
            }
            for (Map.Entry<String, Double> tax : taxMapExclude.entrySet()) {
                if (CommonMethod.splitTaxCharge(tax.getKey()) == 0) {
                    Tax newTax = getTaxMap(tax, 1);
                    taxList.add(newTax);
                }
            }
            for (Map.Entry<String, Double> tax : taxMapExclude.entrySet()) {
                if (CommonMethod.splitTaxCharge(tax.getKey()) == 1) {
                    Tax newTax = getTaxMap(tax, 1);
                    taxList.add(newTax);
                }
            }

            for (Map.Entry<String, Double> tax : taxAfterTax.entrySet()) {
                if (CommonMethod.splitTaxCharge(tax.getKey()) == 0) {
                    Tax newTax = getTaxMap(tax, 1);
                    taxList.add(newTax);
                }
            }

            for (Map.Entry<String, Double> tax : taxAfterTax.entrySet()) {
                if (CommonMethod.splitTaxCharge(tax.getKey()) == 1) {
                    Tax newTax = getTaxMap(tax, 1);
                    taxList.add(newTax);
                }
            }

            // set fixed tax
            for (ItemTax itemTax : fixedTaxList) {
                // Fixed charges skip getTaxMap because they come as ItemTax objects rather than
                // map entries. Their value is still divided by alternativeValue.
                Tax newTax = new Tax(itemTax.getTaxName(), 3, Utility.getDecimalPlaceString(decimalPlace, itemTax.getItemTaxTotal() / alternativeValue));
                taxList.add(newTax);
            }

            taxChargeDivider.setVisibility(View.VISIBLE);
            rvTax.setVisibility(View.VISIBLE);

            // A new adapter is built on every init that has taxes, and it is bound to the shared
            // taxList.
            taxRecyclerAdapter = new TaxRecyclerAdapter(context, taxList);
            rvTax.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            rvTax.setHasFixedSize(true);
            rvTax.setAdapter(taxRecyclerAdapter);
        }

        // Refreshes the adapter created on this or an earlier call, if one exists.
        if (taxRecyclerAdapter != null) {
            taxRecyclerAdapter.notifyDataSetChanged();
        }
        // These replace the counts set near the start of init with the receipt wrapper's item and
        // quantity counts.
        tvNumOfProduct.setText(String.format("%s: %s", context.getString(R.string.dranetia_receipt_info_product), Utility.getDecimalPlaceQty(openBillReceipt.getReceiptWrapper().getNoOfItems())));
        tvQuantity.setText(String.format("%s: %s", context.getString(R.string.dranetia_receipt_info_qty_), Utility.getDecimalPlaceQty(openBillReceipt.getReceiptWrapper().getGetNoOfQty())));

        if (billType == PAST_RECEIPT) {
            tvGrandTotalValue.setText(Utility.getDecimalPlaceString(decimalPlace, openBillReceipt.getReceiptTotal()));
        } else {
            tvGrandTotalValue.setText(Utility.getDecimalPlaceString(decimalPlace, openBillReceipt.getReceiptWrapper().getReceiptGrandTotal()));
        }

        // Only payments whose initial type equals PaymentMethod.cashPayment count. Cash received
        // is the paid amount plus the balance returned, and change is that balance. For example,
        // pay amount 80 with balance 20 shows 100 received and 20 change.
        if (openBillReceipt.getPaymentMethodList() != null) {
            for (PaymentMethod paymentMethod : openBillReceipt.getPaymentMethodList()) {
                if (paymentMethod.getInitialPaymentType().equals(PaymentMethod.cashPayment)) {
                    paidAmount += paymentMethod.getPayAmount() + paymentMethod.getBalance();
                    balanceAmount += paymentMethod.getBalance();
                }
            }
        }

        tvCashReceivedValue.setText(Utility.getDecimalPlaceString(decimalPlace, paidAmount));
        tvChangeValue.setText(Utility.getDecimalPlaceString(decimalPlace, balanceAmount));

        // Loyalty details need a customer whose id is not "COM1" and a receipt that earned more
        // than zero points. The available balance comes from the customer record, not from the
        // receipt.
        if ((customer != null && !customer.getCustomerId().equals("COM1")) && openBillReceipt.getReceiptPoint().getEarnPoint() > 0) {
            tvPointEarnedValue.setText(Utility.getDecimalPlaceString(decimalPlace, openBillReceipt.getReceiptPoint().getEarnPoint()));
            tvAvailablePointBalanceValue.setText(Utility.getDecimalPlaceString(decimalPlace, customer.getLoyaltyPoint()));
            loyaltyPointDetailWrapper.setVisibility(View.VISIBLE);
        } else {
            loyaltyPointDetailWrapper.setVisibility(View.GONE);
        }

        if (openBillReceipt.getBillNote() == null || openBillReceipt.getBillNote().isEmpty()) {
            receiptCommentDivider.setVisibility(GONE);
            receiptCommentWrapper.setVisibility(View.GONE);
        } else {
            tvReceiptComment.setText(openBillReceipt.getBillNote());
            receiptCommentDivider.setVisibility(View.VISIBLE);
            receiptCommentWrapper.setVisibility(View.VISIBLE);
        }

        // A KOT number takes precedence over an order number. The KOT label and number are joined
        // with no space, while the order number gets a space after its label.
        if (openBillReceipt.getKotNumber() != null && !openBillReceipt.getKotNumber().isEmpty()) {
            orderNo.setText(String.format("%s%s", context.getString(R.string.dranetia_receipt_info_kot), openBillReceipt.getKotNumber()));
            orderNo.setVisibility(View.VISIBLE);
        } else if (openBillReceipt.getOrderNumber() != null && !openBillReceipt.getOrderNumber().isEmpty()) {
            orderNo.setText(context.getResources().getString(R.string.open_bill_receipt_adapter_order_no) + " " + openBillReceipt.getOrderNumber());
            orderNo.setVisibility(View.VISIBLE);
        } else {
            orderNo.setVisibility(View.GONE);
        }

        // An e-commerce reference shows as "#ref | channel", or "#ref" when the channel name is
        // empty. When the receipt's data table value is 0, the invoice number line set earlier is
        // hidden.
        if (!openBillReceipt.getEComReferenceNumber().isEmpty()) {
            if (!openBillReceipt.getEComOrderChannelName().isEmpty()) {
                orderRef.setText(context.getResources().getString(R.string.open_bill_receipt_adapter_ecommerce_order_ref) + ": " + "#" + openBillReceipt.getEComReferenceNumber() +" | "+ openBillReceipt.getEComOrderChannelName());
            } else {
                orderRef.setText(context.getResources().getString(R.string.open_bill_receipt_adapter_ecommerce_order_ref) + ": " +"#" + openBillReceipt.getEComReferenceNumber());
            }
            orderRef.setVisibility(View.VISIBLE);

            if (openBillReceipt.getDataTable() == 0) {
                tvInvoiceNum.setVisibility(View.GONE);
            }
        } else {
            orderRef.setVisibility(View.GONE);
        }

        // Loads the KOT printer targets for the main invoice number. For past receipts the section
        // stays hidden.
        showKOTPrinterTargetList(openBillReceipt.getMainInvoiceNumber());

        // CRCNByInvoiceNumber was loaded by setReceipt, and it is null for any bill type other
        // than PAST_RECEIPT, so the refund section appears only on past receipts.
        if (CRCNByInvoiceNumber != null && CRCNByInvoiceNumber.size() > 0) {
            initRefundAdapter();
            refundDetailsWrapper.setVisibility(View.VISIBLE);
        } else {
            refundDetailsWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * Binds advancePaymentList to a RecyclerView with a vertical layout. The local adapter
     * variable shadows the BaseAdapter field of the same name, so this method uses the recycler
     * adapter.
     */
    private void initAdvancePaymentsAdapter() {
        AdvancePaymentRecyclerAdapter advancePaymentAdapter = new AdvancePaymentRecyclerAdapter(advancePaymentList);
        RecyclerView.LayoutManager advancePaymentAdapterLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        advancePaymentListView.setLayoutManager(advancePaymentAdapterLayoutManager);
        advancePaymentListView.setItemAnimator(new DefaultItemAnimator());
        advancePaymentListView.setHasFixedSize(true);
        advancePaymentListView.setAdapter(advancePaymentAdapter);
    }


    /**
     * Turns one tax map entry into a display row: CommonMethod.splitTaxName gives the name,
     * include gives the marker (1 or 2 as chosen by init), and the value is divided by
     * alternativeValue and formatted to decimalPlace.
     */
    private Tax getTaxMap(Map.Entry<String, Double> tax, int include) {
        return new Tax(CommonMethod.splitTaxName(tax.getKey()), include, Utility.getDecimalPlaceString(decimalPlace, tax.getValue() / alternativeValue));
    }

    /**
     * Shows the refund and credit-note rows loaded for a past receipt in a default vertical list.
     */
    private void initRefundAdapter(){
        CRCNRecyclerAdapter adapter = new CRCNRecyclerAdapter(CRCNByInvoiceNumber);
        rvRefundList.setLayoutManager(new LinearLayoutManager(context));
        rvRefundList.setAdapter(adapter);
    }

    /**
     * Reuses the receipt layout to show a credit note or cash refund, and does nothing when item
     * is null. crcnPaymentMethodList is read without a null check whenever item is non-null.
     * Receipt-only sections are hidden and the refund amount is shown, and setReceipt followed by
     * init switches the shared wrappers back. Payment lines follow the same two-column joining as
     * init, except that methods other than "Credit Card" show their payment method name rather
     * than an initial type.
     */
    public void setCreditNoteCashRefund(CashRefundCreditNote item, List<CRCNPaymentMethod> crcnPaymentMethodList) {
        if (item != null) {
            crType = item.getType();
            invoice_total.setText(Utility.getDecimalPlaceString(decimalPlace, item.getTotal()));
            txt_currency.setText(currency);
            tvItemName.setText(context.getString(R.string.dranetia_receipt_info_in_item));

            // The item list here has no total column, so the header hides it and right-aligns the
            // quantity heading. init reverses both settings.
            tvTotalValue.setVisibility(View.GONE);
            tvQty.setGravity(Gravity.RIGHT);
            CreditNoteCashRefundItemAdapter1 creditNoteCashRefundItemAdapter = new CreditNoteCashRefundItemAdapter1(item.getReceiptItemList());
            rv_past_receipt_items.setLayoutManager(new LinearLayoutManager(context));
            rv_past_receipt_items.setAdapter(creditNoteCashRefundItemAdapter);

            if (item.getTerminal() != null) {
                tvPos.setText(String.format("%s: %s",
                        context.getString(R.string.dranetia_receipt_info_common_layout_past_receipt_pos),
                        item.getTerminal().getTerminal_name()));
                tvPos.setVisibility(View.VISIBLE);
            } else {
                tvPos.setVisibility(View.GONE);
            }

            cashier.setText(String.format("%s: %s", context.getString(R.string.dranetia_receipt_info_inv_cashier), item.getUser()));

            // This local customer shadows the customer field, so showing a refund leaves the field
            // as init last set it.
            Customer1 customer = item.getCustomer();
            if (customer == null) {
                txtCustomer.setVisibility(View.GONE);
            } else {
                if (customer.getCustomerFirstName().isEmpty() && customer.getCustomerLastName().isEmpty()) {
                    txtCustomer.setVisibility(View.GONE);
                } else {
                    txtCustomer.setVisibility(View.VISIBLE);
                    txtCustomer.setText(String.format("%s: %s%s", context.getString(R.string.dranetia_receipt_info_cust_name), customer.getCustomerFirstName(), customer.getCustomerLastName().isEmpty() ? "" : " " + customer.getCustomerLastName()));
                }
            }
            order_type.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
            date.setText(String.format("%s: %s", context.getString(R.string.dranetia_receipt_info_date), Utility.formatDate("yyyy-MM-dd HH:mm:ss", ProfileData.getInstance().getDateTimeFormat(), item.getDateTime())));

            /*for customer address, phone, city wise outstanding*/
            String custAddress = "";
            String custCity = "";
            if (customer != null && customer.getAddress() != null && !customer.getAddress().isEmpty()) {
                custAddress = customer.getAddress();
            }
            if (customer != null && customer.getCity() != null && !customer.getCity().isEmpty()) {
                custCity = customer.getCity();
            }

            if (!custAddress.isEmpty() && !custCity.isEmpty()) {
                tvCustomerAddress.setText(context.getString(R.string.dranetia_receipt_info_pro_address) + ": " + customer.getAddress() + ", " + customer.getCity());
            } else if (!custAddress.isEmpty()) {
                tvCustomerAddress.setText(context.getString(R.string.dranetia_receipt_info_pro_address) + ": " + customer.getAddress());
            } else if (!custCity.isEmpty()) {
                tvCustomerAddress.setText(context.getString(R.string.dranetia_receipt_info_pro_address) + ": " + customer.getCity());
            } else {
                tvCustomerAddress.setVisibility(GONE);
            }

            if (customer != null) {
                if (!customer.getPhone().isEmpty() && !customer.getPhone().equals("xxxx-xxxxxxx")) {
                    tvCustomerPhone.setText(context.getString(R.string.dranetia_receipt_info_cus_phone) + ": " + customer.getPhone());
                    tvCustomerPhone.setVisibility(View.VISIBLE);
                } else {
                    tvCustomerPhone.setVisibility(GONE);
                }
            } else {
                tvCustomerPhone.setVisibility(GONE);
            }

            if (customer != null && customer.getCustomerOutstanding() != 0) {
                tvCustomerOutstanding.setText(context.getString(R.string.dranetia_receipt_info_cr_outstanding) + ": " + Utility.getDecimalPlaceString(decimalPlace, customer.getCustomerOutstanding()));
            }
            tvCustomerOutstanding.setVisibility(GONE);

            otherstaffTextView.setVisibility(View.GONE);
            sub_total_wrapper.setVisibility(View.GONE);
            grandTotalDiv.setVisibility(View.GONE);
            // The payment-type row is forced visible, but in this method its text is not changed.
            payment_type_wrapper.setVisibility(View.VISIBLE);
            tvInvoiceNum.setVisibility(View.GONE);
            invoice_ref.setVisibility(View.GONE);
            order_type.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
            orderNo.setVisibility(View.GONE);
            uniquePastReceiptWrapper.setVisibility(View.GONE);
            refundAmountWrapper.setVisibility(View.VISIBLE);
            checkIn.setVisibility(View.GONE);
            checkOut.setVisibility(View.GONE);

            tvRefundAmountValue.setText(Utility.getDecimalPlaceString(decimalPlace, item.getTotal()));
            // The credit-note block with the total and payment split appears only when at least
            // one payment method row exists. The refund amount row above is shown either way.
            if (crcnPaymentMethodList.size() > 0) {
                uniqueCrCnWrapper.setVisibility(View.VISIBLE);
                tvCrCnTotalValue.setText(Utility.getDecimalPlaceString(decimalPlace, item.getTotal()));
                StringBuilder stringBuilderType = new StringBuilder();
                StringBuilder stringBuilderValue = new StringBuilder();
                String separator = "";
                String separatorValue = "";

                for (CRCNPaymentMethod paymentMethod : crcnPaymentMethodList) {
                    stringBuilderType.append(separator);
                    if (paymentMethod.getPaymentMethod().equals("Credit Card")) {
                        stringBuilderType.append("Card");
                    } else {
                        stringBuilderType.append(paymentMethod.getPaymentMethod());
                    }
                    stringBuilderValue.append(separatorValue);
                    stringBuilderValue.append(Utility.getDecimalPlaceString(decimalPlace, paymentMethod.getPaymentMethodAmount()));
                    separator = "\n";
                    separatorValue = "\n";
                }

                tvCrCnPaymentMethodTypeText.setText(stringBuilderType.toString());
                tvCrCnPaymentMethodValue.setText(stringBuilderValue.toString());
            } else {
                uniqueCrCnWrapper.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Lists the KOT printer targets stored for the invoice, but only when there is at least one
     * and the bill is not a past receipt. The adapter's resend callback shows a progress dialog
     * and asks MakeKOTReceipt to resend to that target. When printing finishes, the callback
     * re-enables the row view, dismisses the dialog, reloads the targets from the database and
     * refreshes the list so the rows show the resend.
     */
    private void showKOTPrinterTargetList(String mainInvoiceNumber) {
        List<KOTPrinterText> resend_targetList = dataBase.getKOTPrinterListByInvoiceNumber(mainInvoiceNumber);
        Log.d(TAG, "_showKOTPrinterTextList_ " + resend_targetList.size());
        if (resend_targetList.size() > 0 && billType != PAST_RECEIPT) {
            kot_target_resend_wrapper.setVisibility(View.VISIBLE);
            KOTPrintTextAdapter kotPrintTextAdapter = new KOTPrintTextAdapter(resend_targetList, context, Constant.OPEN_BILL_DIALOG) {
                @Override
                public void resend(final String targetId, final View view) {
                    // The outer class is named explicitly because these calls run inside two
                    // nested anonymous classes.
                    ProgressDialog progressDialog = new DraneTiaProgressDialog(DraneTiaReceiptInfo.this.context);
                    progressDialog.show();
                    new MakeKOTReceipt() {
                        @Override
                        public void printFinish() {
                            view.setEnabled(true);
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            List<KOTPrinterText> resend_targetList = DraneTiaReceiptInfo.this.dataBase.getKOTPrinterListByInvoiceNumber(mainInvoiceNumber);
                            setKotPrinterTextList(resend_targetList);
                            notifyDataSetChanged();
                        }
                    }.resendKOT(DraneTiaReceiptInfo.this.dataBase, DraneTiaReceiptInfo.this.context, targetId);
                }
            };
            kot_target_recyclerview.setLayoutManager(new LinearLayoutManager(context));
            kot_target_recyclerview.setAdapter(kotPrintTextAdapter);
        } else {
            kot_target_resend_wrapper.setVisibility(View.GONE);
        }
    }

    private String userName = "admin";
    private String endDate = "2023-08-11";
    private String startDate = "2023-08-11";
    private String filterCustomerId = "";
    private String selectedCashier = "All";

    /**
     * The fields must be assigned before init, because init reads all three. The credit value uses
     * the credit note value, and when that is zero it uses the credit return value for
     * Constant.CR. Payment gateway logs are looked up by the temporary invoice number, while every
     * other lookup here uses the main invoice number.
     */
    public void setReceipt(OpenBillReceipt openBillReceipt, DataBase dataBase, int billType) {
        this.openBillReceipt = openBillReceipt;
        this.dataBase = dataBase;
        this.billType = billType;
        invoiceNumber = openBillReceipt.getMainInvoiceNumber();
        creditValue = dataBase.getCreditNoteValue(invoiceNumber);
        if (creditValue == 0) {
            creditValue = dataBase.getCreditReturnValue(invoiceNumber, Constant.CR);
        }
        // Refund and credit-note rows are loaded only for PAST_RECEIPT. For other bill types the
        // list is cleared.
        if (billType == PAST_RECEIPT) {
            CRCNByInvoiceNumber = DataBase2.getCRCNByInvoiceNumber(openBillReceipt.getMainInvoiceNumber());
        } else {
            CRCNByInvoiceNumber = null;
        }
        paxPaymentLogsRelevantToInvNum = dataBase.getPaxPaymentLogsRelevantToInvNum(openBillReceipt.getTempInvoiceNumber());
        init();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the item list adapter with one built from the given receipt.
     * setCreditNoteCashRefund replaces the same list with refund items.
     */
    private void showPastReceiptItemList(Receipt1 receipt) {
        PastReceiptItemAdapter1 pastReceiptItemAdapter = new PastReceiptItemAdapter1(receipt, context);
        rv_past_receipt_items.setLayoutManager(new LinearLayoutManager(context));
        rv_past_receipt_items.setAdapter(pastReceiptItemAdapter);
    }

    /**
     * Callbacks for the edit, delete, payment, print and share actions. An implementation is
     * stored through setListener.
     */
    public interface Listener {
        void onclickEdit();
        void onclickDelete();
        void onclickPayment();
        void onclickPrint();
        void onclickShare();
    }

    /**
     * Set in the constructor to the result of unwrap, and used for string lookups, adapters and
     * the KOT progress dialog.
     */
    private Context context;
    /**
     * Follows getBaseContext through ContextWrapper layers until it reaches an Activity or a
     * context that is not a wrapper. For example, a theme wrapper around an Activity yields that
     * Activity. A context that is neither is returned as it is.
     */
    public Context unwrap(Context context) {
        Context unwrapped = context;
        while (!(unwrapped instanceof Activity) && unwrapped instanceof ContextWrapper) {
            unwrapped = ((ContextWrapper) unwrapped).getBaseContext();
        }
        return unwrapped;
    }

    /**
     * Binds every child view of the inflated layout by id. findViewById returns null when no view
     * has that id, and later calls on such a view would throw. orderNo, orderRef and the
     * points-earned wrapper start hidden here, and init decides whether orderNo and orderRef
     * appear.
     */
    private void initViews() {
        invoice_total = (TextView) findViewById(R.id.invoice_total);
        txt_currency = (TextView) findViewById(R.id.currency);
        cashier = (TextView) findViewById(R.id.cashier);
        txtCustomer = (TextView) findViewById(R.id.customer);
        order_type = (TextView) findViewById(R.id.order_type);
        description = (TextView) findViewById(R.id.description);
        date = (TextView) findViewById(R.id.date);
        rv_past_receipt_items = (RecyclerView) findViewById(R.id.rv_past_receipt_items);
        sub_total = (TextView) findViewById(R.id.sub_total);
        sub_total_text = (TextView) findViewById(R.id.sub_total_text);
        sub_total_wrapper = (LinearLayout) findViewById(R.id.sub_total_wrapper);
        grandTotalDiv = findViewById(R.id.grand_total_div);
        payment_type_wrapper = (LinearLayout) findViewById(R.id.payment_type_wrapper);
        payment_type_text = (TextView) findViewById(R.id.payment_type_text);
        payment_value = (TextView) findViewById(R.id.payment_value);
        parentLayout = (LinearLayout) findViewById(R.id.parent_layout);
        more = (ImageView) findViewById(R.id.more);
        otherstaffTextView = (TextView) findViewById(R.id.other_staff);
        no_item_record = (TextView) findViewById(R.id.no_item_record);
        invoice_ref = (TextView) findViewById(R.id.invoice_ref);
        checkOut = (TextView) findViewById(R.id.checkOut);
        checkIn = (TextView) findViewById(R.id.checkIn);
        include_charge_wrapper = (LinearLayout) findViewById(R.id.include_charge_wrapper);
        include_charge_text = (TextView) findViewById(R.id.include_charge_text);
        include_charge = (TextView) findViewById(R.id.include_charge);
        syncWrapper = (LinearLayout) findViewById(R.id.sync_wrapper);
        syncIcon = (ImageView) findViewById(R.id.sync_icon);
        tvPos = (TextView) findViewById(R.id.tvPos);
        tvCustomerAddress = (TextView) findViewById(R.id.tvCustomerAddress);
        tvCustomerPhone = (TextView) findViewById(R.id.tvCustomerPhone);
        tvCustomerOutstanding = (TextView) findViewById(R.id.tvCustomerOutstanding);
        tvInvoiceNum = (TextView) findViewById(R.id.invoice_id);
        tvTotalLineDiscountName = (TextView) findViewById(R.id.tvTotalLineDiscountName);
        tvTotalLineDiscountValue = (TextView) findViewById(R.id.tvTotalLineDiscountValue);
        tvTotalReceiptDiscountName = (TextView) findViewById(R.id.tvTotalReceiptDiscountName);
        tvTotalReceiptDiscountValue = (TextView) findViewById(R.id.tvTotalReceiptDiscountValue);
        discountDivider = findViewById(R.id.discount_divider);
        totalLineDiscountWrapper = (LinearLayout) findViewById(R.id.total_line_discount_wrapper);
        totalReceiptDiscountWrapper = (LinearLayout) findViewById(R.id.total_receipt_discount_wrapper);
        tvNumOfProduct = (TextView) findViewById(R.id.tvNumOfProduct);
        tvQuantity = (TextView) findViewById(R.id.tvQuantity);
        tvGrandTotalValue = (TextView) findViewById(R.id.tv_grand_total_value);
        tvCashReceivedValue = (TextView) findViewById(R.id.tv_cash_received_value);
        tvChangeValue = (TextView) findViewById(R.id.tv_change_value);
        tvPointEarnedValue = (TextView) findViewById(R.id.tv_point_earned_value);
        tvAvailablePointBalanceValue = (TextView) findViewById(R.id.tv_available_point_balance_value);
        loyaltyPointDetailWrapper = (LinearLayout) findViewById(R.id.loyaltyPointDetailWrapper);
        receiptCommentWrapper = (LinearLayout) findViewById(R.id.receiptCommentWrapper);
        tvReceiptComment = (TextView) findViewById(R.id.tvReceiptComment);
        receiptCommentDivider = findViewById(R.id.receiptCommentDivider);
        taxChargeDivider = findViewById(R.id.taxChargeDivider);
        rvTax = (RecyclerView) findViewById(R.id.rv_tax);
        orderNo = (TextView) findViewById(R.id.order_no);
        orderNo.setVisibility(View.GONE);
        orderRef = (TextView) findViewById(R.id.order_ref);
        orderRef.setVisibility(View.GONE);
        tvTotalValue = (TextView) findViewById(R.id.tv_total_val);
        tvItemName = (TextView) findViewById(R.id.tv_item_name);
        tvQty = (TextView) findViewById(R.id.tv_qty);
        uniquePastReceiptWrapper = (LinearLayout) findViewById(R.id.unique_past_receipt_wrapper);
        refundAmountWrapper = (LinearLayout) findViewById(R.id.refund_amount_wrapper);
        tvRefundAmountValue = (TextView) findViewById(R.id.tvRefundAmountValue);
        paymentInfoLinearLayout = (LinearLayout) findViewById(R.id.payment_info_layout);
        advancePaymentListView = (RecyclerView) findViewById(R.id.advance_payment_listview);
        dueAmountValueTextView = (TextView) findViewById(R.id.due_amount_value);
        dueAmountLinerarLayout = (LinearLayout) findViewById(R.id.due_amount_wrapper);
        tv_point_earned_wrapper = (LinearLayout) findViewById(R.id.tv_point_earned_wrapper);
        kot_target_resend_wrapper = (LinearLayout) findViewById(R.id.kot_target_resend_wrapper);
        kot_target_recyclerview = (RecyclerView) findViewById(R.id.kot_target_recyclerview);
        tv_point_earned_wrapper.setVisibility(GONE);
        refundDetailsWrapper = (LinearLayout) findViewById(R.id.refund_details_wrapper);
        rvRefundList = (RecyclerView) findViewById(R.id.rv_refund_list);
        cashReceivedChangeInfoLayoutWrapper = (LinearLayout) findViewById(R.id.cash_received_change_info_layout_wrapper);
        advancePaymentInfoWrapper = (LinearLayout) findViewById(R.id.advance_payment_info_wrapper);
        uniqueCrCnWrapper = (LinearLayout) findViewById(R.id.unique_cr_cn_wrapper);
        tvCrCnPaymentMethodTypeText = (TextView) findViewById(R.id.cr_cn_payment_method_type_text);
        tvCrCnPaymentMethodValue = (TextView) findViewById(R.id.cr_cn_payment_method_value);
        // This binds the refund block's total view, tv_total_value. It is a different view from
        // tvTotalValue, which is bound to tv_total_val.
        tvCrCnTotalValue = (TextView) findViewById(R.id.tv_total_value);
    }

}
