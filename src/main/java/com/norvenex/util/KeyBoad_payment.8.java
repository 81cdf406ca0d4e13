package com.norvenex.util;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.norvenex.adapter.PaymentAdapter;
import com.norvenex.job.CheckInternet;
import com.norvenex.job.VerifyPayment;
import com.norvenex.wifi.WifiConnector;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import dranetia.shreyans.R;

/**
 * Payment keypad dialog that records one or more payments against totalValue, then finalises the
 * sale and prints. Subclasses supply the missing pieces such as print() and the validation hooks.
 */
public abstract class KeyBoad_payment extends Dialog {

    /**
     * Value of keyboadType for an advance payment. In that mode bill_print() records nothing while
     * an amount is still left to pay.
     */
    public static int ADVANCE_PAYMENT = 7;
    /**
     * Value of keyboadType for a customer order. Split payments are taken only while
     * remaining_payment is below totalValue.
     */
    public static int CUSTOMER_ORDER = 5;
    private String TAG = "KeyBoad_payment";
    Context context;
    RelativeLayout Payment;
    private ListView paymentitemList;
    private Button btnPayment, payPrint, paymentOk;
    private LinearLayout multi_payment_list_wrapper;
    private EditText cashierTypeAmount;
    private ImageView add;
    private TextView tvRBalance;
    private LinearLayout cashBalanceLayout;
    private View cash_balance_dev;
    private TextView tvCashBalance;
    private ArrayList<PaymentAdapter> paymentList;
    private BaseAdapter paymentAdapter;

    /**
     * Invoice total in base currency. Every amount typed in the field is multiplied by
     * alternativeValue before it is compared with this.
     */
    Double totalValue;
    private double amount;
    private Double balance;
    private Double remainingPoint;
    private Double pointPurchasingValue;
    private String selectedPaymentMethod;
    private String stock_maintain;
    private String currentDateandTime;
    private String payment_currency;
    public int keyboadType;
    /**
     * Compared with totalValue to decide whether a customer order goes through the split payment
     * branch.
     */
    private Double remaining_payment;
    private String secret_key;
    private String publish_key;
    private String appKey;
    /**
     * Rate from the entered currency to the base currency. Base figures are divided by it for
     * display and entered figures are multiplied by it. With a rate of 2, a remaining base amount
     * of 100 shows as 50.00. The divisions below give Infinity or NaN if the rate is zero.
     */
    public double alternativeValue;
    private Double outstanding;
    private String creditNotId;
    /**
     * Number of decimal places used in every "%,.Nf" pattern in this class. With 2 places, 1234.5
     * is formatted as "1,234.50" in an English locale.
     */
    int decimalP;
    /**
     * Locale used both for formatting and for parsing amounts. Parsing with a different locale
     * would misread the grouping and decimal separators.
     */
    private Locale langFormat;
    public EditText etEmail;
    Boolean send_email;
    int kot;
    int kot_printer;
    /**
     * Formatted the same way as the remaining balance. If tvRBalance shows exactly this text, the
     * split payment is treated as already complete.
     */
    Double defaultVal;
    private String card_number;
    private int card_expMonth;
    private int card_expYear;
    private String card_CVC;
    private String devicePrinterType;
    int kot_type;
    View layout;
    TextView text;
    /**
     * Credit notes already added to the current split payment, kept so the same note is not
     * offered again.
     */
    ArrayList<String> usedCreditNoteList;
    double creditAmount;
    private String CurrentDate;
    private String CurrentTime;
    String MainInvoiceNumber,uname,CusID,cus_email;
    Typeface face;
    DataBase database;


    /**
     * Handles the pay button. It first records one part of a split payment when that mode applies,
     * then checks the email, and then settles the sale. Settling takes one of three routes:
     * closing a split payment as "Multi", taking a single payment, or reporting an error. On a
     * validation failure it returns early after enabling the button again.
     */
    public void bill_print() {
        // An empty email field means no receipt is emailed. cus_email is set to "" in that case,
        // which also skips the format check further down.
        if (!Utility.checkEditableEmpty(etEmail.getEditableText())) {
            cus_email = etEmail.getText().toString();
            send_email = true;
        } else {
            cus_email = "";
            send_email = false;
        }
        // Split payments apply to advance payments and to customer orders not yet fully paid.
        // Every other case goes straight to the final settlement.
        if (keyboadType == ADVANCE_PAYMENT || ( remaining_payment< totalValue && keyboadType == CUSTOMER_ORDER )) {
            // The part payment is taken only while some balance is left. The shown balance is
            // converted back to base currency before checking that it is nonzero.
            if (((double) Math.abs(Utility.convertLocaleDouble(tvRBalance.getText().toString().trim(),langFormat) * alternativeValue) > 0.0) ) {

                // Points cannot be one part of a split payment, so the operator is told and the
                // button is enabled again.
                if (selectedPaymentMethod.equals(Constant.pointsPayment)){
                    Toast.makeText(context, context.getString(R.string.toast_staff_multi_si), Toast.LENGTH_LONG).show();
                    btnPayment.setEnabled(true);
                    return;
                }
                // The balance shown equals the formatted default value, so nothing is left to pay.
                // The string comparison depends on both sides using the same locale and decimalP.
                if (tvRBalance.getText().toString().equals(String.format(langFormat,"%,." + decimalP + "f", defaultVal))) {
                    Toast.makeText(context, context.getString(R.string.toast_payment_complete_si), Toast.LENGTH_LONG).show();
                    btnPayment.setEnabled(true);
                    return;
                }else {
                    if (validateField()) {
                        System.out.println("PayMethod >>>" + selectedPaymentMethod);
                        // Sum of the payments already recorded. It is subtracted from the total
                        // with each new payment to find what is left.
                        double invoiceDetailList = getPaymentBucketTotal();
                        if (selectedPaymentMethod.equals(Constant.creditNotePayment)) {
                            // A credit note payment needs a selected note ID.
                            if (creditNotId.equals("")) {
                                Toast.makeText(context, context.getString(R.string.toast_inv_crid_empty_chk_si), Toast.LENGTH_LONG).show();
                               return;
                            } else {
                                amount = getCreditNoteValue(creditNotId);
                                // A note with no value, or one already used in this payment, is
                                // rejected and the amount field is cleared.
                                if(amount == 0 || checkPayMethod(creditNotId)) {
                                    Toast.makeText(context, context.getString(R.string.toast_inv_crid_invalid_chk_si), Toast.LENGTH_LONG).show();
                                    cashierTypeAmount.setText("");
                                    Log.d(TAG, "_set_cashierTypeAmount_ 19");
                                    return;
                                }else{
                                    // Amount left in base currency after this note and the earlier
                                    // payments. For example, 500 - (200*1 + 100) = 200.
                                    double remaining = totalValue-(amount*  alternativeValue+invoiceDetailList);
                                    setBalance(0.0);
                                    // An advance payment with money still owing records nothing
                                    // here. This same pattern repeats for each payment method
                                    // below.
                                    if ((keyboadType == ADVANCE_PAYMENT) && (remaining > 0)) {

                                    }else {
                                        // The note alone must be worth less than the whole total.
                                        // Otherwise the operator is told it exceeds the amount and
                                        // the split entry is refused.
                                        if (totalValue > (amount * alternativeValue)) {
                                            multi_payment_list_wrapper.setVisibility(View.VISIBLE);
                                            tvRBalance.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round(remaining / alternativeValue, decimalP)));
                                            // Stored in entered currency units with no balance,
                                            // unlike Cash, which stores a base amount.
                                            database.addPayment(selectedPaymentMethod, amount , 0.0, creditNotId);
                                            Log.d("Balla","add------new payment"+" ---1-----kkk-" +" :amount"+amount+"  balance"+balance);
                                            getPayment();
                                            paymentitemList.setAdapter(paymentAdapter);
                                            Utility.justifyListViewHeightBasedOnChildren(paymentitemList);
                                            // The amount field is prefilled with what is still
                                            // due, in entered currency, ready for the next part
                                            // payment.
                                            cashierTypeAmount.setText(String.format(langFormat,"%,." + decimalP + "f", Utility.round(remaining/alternativeValue,decimalP)));
                                            Log.d(TAG, "_set_cashierTypeAmount_ 19");
                                            selectCashierTypeAmount();
                                            // Order matters here: the note is marked as used
                                            // before refreshCreditNoteList() runs, so it drops out
                                            // of the choices.
                                            usedCreditNoteList.add(creditNotId);
                                            refreshCreditNoteList();
                                        } else {
                                            Toast.makeText(context, context.getString(R.string.exceed_amount_multi_payment), Toast.LENGTH_LONG).show();
                                            cashierTypeAmount.setText("");
                                            Log.d(TAG, "_set_cashierTypeAmount_ 20");
                                            btnPayment.setEnabled(true);
                                            return ;
                                        }
                                    }

                                }

                            }
                        } else {
                            System.out.println("PayMethod1 >>>" + selectedPaymentMethod);
                            if (selectedPaymentMethod.equals("Cash")) {
                                // If the field is empty, amount keeps whatever value it had
                                // before.
                                if (!Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())) {
                                    amount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(),langFormat) ;
                                    Log.d("NumNum", "cash value 3 " + cashierTypeAmount.getText().toString());
                                }

                                Double remaining;
                                // A cash part payment of zero is rejected.
                                if (amount == 0) {
                                    Toast.makeText(context, context.getString(R.string.validate_inv_discount_val_si), Toast.LENGTH_LONG).show();
                                    btnPayment.setEnabled(true);
                                    return ;
                                } else {
                                    remaining = (totalValue - ((amount * alternativeValue) + invoiceDetailList));
                                    // The absolute value of the remainder becomes the cash
                                    // balance. When the cash exceeds what is due, this is the
                                    // change. It is stored with the payment below.
                                    setBalance(Math.abs(remaining));
                                }
                                // Overpayment is clamped to zero so the displayed remaining
                                // balance never goes negative.
                                if (remaining < 0)
                                    remaining=0.0;
                                if ((keyboadType == ADVANCE_PAYMENT) && (remaining > 0)) {

                                }else {
                                    // The cash alone must be below the total. A single cash
                                    // payment that covers the total is refused as a part payment.
                                    if (totalValue > (amount *  alternativeValue)) {
                                        multi_payment_list_wrapper.setVisibility(View.VISIBLE);
                                        tvRBalance.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round(remaining / alternativeValue, decimalP)));
                                        // Stored in base currency: the amount times
                                        // alternativeValue, plus the change held in balance.
                                        database.addPayment(selectedPaymentMethod, amount*  alternativeValue , Math.abs(balance), "");
                                        Log.d("Balla","add------new payment"+" ---1-----kkk-" +" :amount"+amount+"  balance"+balance);
                                        getPayment();
                                        paymentitemList.setAdapter(paymentAdapter);
                                        Utility.justifyListViewHeightBasedOnChildren(paymentitemList);
                                        cashierTypeAmount.setText(String.format(langFormat,"%,." + decimalP + "f", Utility.round(remaining/alternativeValue,decimalP)));
                                        Log.d(TAG, "_set_cashierTypeAmount_ 21");
                                        selectCashierTypeAmount();
                                        // The cash change display is cleared once the amount has
                                        // been recorded as a split part.
                                        tvCashBalance.setText("");
                                        cashBalanceLayout.setVisibility(View.GONE);
                                        cash_balance_dev.setVisibility(View.GONE);
                                    } else {
                                        Toast.makeText(context, context.getString(R.string.exceed_amount_multi_payment), Toast.LENGTH_LONG).show();
                                        btnPayment.setEnabled(true);
                                        return ;
                                    }
                                }

                            } else if (selectedPaymentMethod.equals("Points")) {
                                // The entered number is a count of points, converted to money
                                // using pointPurchasingValue. For example, 50 points at 2.0 gives
                                // 100.
                                Double amount1 = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(),langFormat);
                                Double balance1 = amount1 *  pointPurchasingValue;
                                // A payment larger than the customer's remaining points is
                                // rejected.
                                if (remainingPoint < amount1) {
                                    Toast.makeText(context, context.getString(R.string.insufficient_point_si), Toast.LENGTH_LONG).show();
                                    btnPayment.setEnabled(true);
                                    return ;
                                } else {
                                    if (totalValue > balance1) {
                                        Double remaining = totalValue-(balance1+invoiceDetailList);
                                        setBalance(0.0);
                                        if ((keyboadType == ADVANCE_PAYMENT) && (remaining > 0)) {

                                        }
                                        else {
                                            // Points are deducted locally, rounded to decimalP,
                                            // before the payment is saved.
                                            remainingPoint = Utility.round(remainingPoint - amount1, decimalP);
                                            multi_payment_list_wrapper.setVisibility(View.VISIBLE);
                                            tvRBalance.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round(remaining / alternativeValue, decimalP)));
                                            // amount is set to the money value so that the stored
                                            // payment is in currency units, not points.
                                            amount = balance1;
                                            database.addPayment(selectedPaymentMethod, amount , 0.0, "");
                                            Log.d("Balla","add------new payment"+" ---1-----kkk-" +" :amount"+amount+"  balance"+balance);
                                            getPayment();
                                            paymentitemList.setAdapter(paymentAdapter);
                                            Utility.justifyListViewHeightBasedOnChildren(paymentitemList);
                                            // The field is prefilled from the remaining points
                                            // divided by the rate, not from the remaining balance.
                                            cashierTypeAmount.setText(String.format(langFormat,"%,." + decimalP + "f", remainingPoint/alternativeValue));
                                            cashierTypeAmount.setSelection(cashierTypeAmount.length());
                                            Log.d(TAG, "_set_cashierTypeAmount_ 22");

                                        }
                                    } else {
                                        Toast.makeText(context, context.getString(R.string.exceed_amount_multi_payment), Toast.LENGTH_LONG).show();
                                        btnPayment.setEnabled(true);
                                        return ;
                                    }
                                }
                            } else {
                                System.out.println("PayMethod2 >>>" + selectedPaymentMethod);
                                // The input is parsed and then turned back into a string so that
                                // isNumeric can check it. val is the input in normalised form.
                                String val = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(),langFormat).toString();
                               if(!Utility.isNumeric(val)) {
                                    Toast.makeText(context, context.getString(R.string.validate_inv_discount_val_si), Toast.LENGTH_LONG).show();
                                    btnPayment.setEnabled(true);
                                    return ;
                                } else {
                                    System.out.println("PayMethod2 >>>" + selectedPaymentMethod);
                                    // Remainder in base currency for Cheque, card, Credit, Paypal
                                    // and any other method, clamped at zero below.
                                    Double remaining = totalValue - ((Utility.convertLocaleDouble(val,langFormat) * alternativeValue + invoiceDetailList));
                                    if(remaining < 0)
                                        remaining = 0.0;
                                   setBalance(0.0);


                                    if ((keyboadType == ADVANCE_PAYMENT) && (remaining > 0)) {

                                    }
                                    else {
                                        if (totalValue > (Utility.convertLocaleDouble(val,langFormat) *  alternativeValue)) {
                                            multi_payment_list_wrapper.setVisibility(View.VISIBLE);
                                            tvRBalance.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round(remaining / alternativeValue, decimalP)));
                                            cashierTypeAmount.setText(String.format(langFormat,"%,." + decimalP + "f", Utility.round(remaining/alternativeValue,decimalP)));
                                            Log.d(TAG, "_set_cashierTypeAmount_ 23");
                                            selectCashierTypeAmount();
                                            // Every branch below saves the same base-currency
                                            // amount. Only the log line differs between them.
                                            if (selectedPaymentMethod.equals("Cheque")) {
                                                database.addPayment(selectedPaymentMethod, Utility.convertLocaleDouble(val,langFormat) *  alternativeValue , 0.0,"");
                                                Log.d("Balla","add------new payment"+" ---1-----kkk-" +" :amount"+val+"  balance"+balance);
                                            } else if (selectedPaymentMethod.equals("Credit Card")) {
                                                System.out.println("PayMethod3 >>>" + selectedPaymentMethod);
                                                database.addPayment(selectedPaymentMethod, Utility.convertLocaleDouble(val,langFormat) *  alternativeValue , 0.0, "");
                                                Log.d("Balla","add------new payment"+" ---1-----kkk-" +" :amount"+val+"  balance"+balance);
                                            } else if (selectedPaymentMethod.equals("Credit")) {
                                                database.addPayment(selectedPaymentMethod, Utility.convertLocaleDouble(val,langFormat) *  alternativeValue , 0.0, "");
                                                Log.d("Balla","add------new payment"+" ---1-----kkk-" +" :amount"+val+"  balance"+balance);
                                            }else if (selectedPaymentMethod.equals("Paypal")) {
                                                database.addPayment(selectedPaymentMethod, Utility.convertLocaleDouble(val,langFormat) *  alternativeValue , 0.0, "");
                                                Log.d("Balla","add------new payment"+" ---1-----kkk-" +" :amount"+val+"  balance"+balance);
                                            } else {
                                                database.addPayment(selectedPaymentMethod, Utility.convertLocaleDouble(val,langFormat) *  alternativeValue , 0.0, "");
                                                Log.d("Balla","add------new payment"+" ---1-----kkk-" +" :amount"+val+"  balance"+balance);
                                            }
                                            getPayment();
                                            paymentitemList.setAdapter(paymentAdapter);
                                            Utility.justifyListViewHeightBasedOnChildren(paymentitemList);

                                        } else {
                                            Toast.makeText(context, context.getString(R.string.exceed_amount_multi_payment), Toast.LENGTH_LONG).show();
                                            btnPayment.setEnabled(true);
                                            return ;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // An email that is given must be valid, or nothing is settled and the keypad is enabled
        // again.
        if (!(cus_email).equals("")) {
            if (!Utility.validateEmail(cus_email)) {
                enableKeyboad(true);
                Toast.makeText(context, context.getString(R.string.toast_alert_setting_check_email_si), Toast.LENGTH_LONG).show();
                return ;
            }
        }

        // Timestamp of the sale, passed to card verification.
        currentDateandTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        // These two printer types use Bluetooth, so they need an adapter before anything is
        // printed. Every other type uses the branch further down.
        if (devicePrinterType.equals("SGT-B58V") || devicePrinterType.equals("P10-005434-02")) {
            if (BluetoothAdapter.getDefaultAdapter() == null) {
                Toast.makeText(context, context.getString(R.string.bluetooth_not_supported), Toast.LENGTH_LONG).show();
            } else {
                // kot_type 0 settles and prints directly. kot_type 1 settles the same way but,
                // when kot is 0 and kot_printer is 1, also requires the Wi-Fi printer to be
                // connected. Any other value only shows the printer warning.
                if (kot_type == 0) {
                    getPayment();
                    // Split payment parts exist. The sale closes as "Multi" only when what is left
                    // is under 0.01 in base currency, which allows for rounding.
                    if (paymentList != null && paymentList.size() > 0) {
                        if (Math.abs(Utility.getNumuricString(Utility.convertLocaleDouble(tvRBalance.getText().toString().trim(),langFormat).toString()) * alternativeValue) < 0.01) {
                            selectedPaymentMethod = "Multi";
                            // The split parts are saved under the "Multi" method before printing.
                            // The buttons are disabled to stop a second submission.
                            addMutipayment();
                            payPrint.setEnabled(false);
                            paymentOk.setEnabled(false);
                            print();
                            payPrint.setClickable(false);
                            Payment.setClickable(false);
                            Payment.setEnabled(true);
                        } else {
                            Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                            enableKeyboad(true);
                        }
                    } else {
                        // Single payment path: an empty amount field is rejected for Cash and for
                        // the entry-based methods.
                        if (selectedPaymentMethod.equals("Cash") && Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())) {
                            Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                            enableKeyboad(true);
                        } else if ((selectedPaymentMethod.equals("Cheque") || selectedPaymentMethod.equals("Credit Card") || selectedPaymentMethod.equals("Credit") || selectedPaymentMethod.equals("Paypal")) && Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())) {
                            Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                            enableKeyboad(true);
                        } else {
                            // Cash is read again from the field, because validatePayment() checks
                            // this amount.
                            if (selectedPaymentMethod.equals("Cash")) {
                                amount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(),langFormat);
                                Log.d("NumNum", "cash value 4 " + cashierTypeAmount.getText().toString());
                                Log.d("NumNum", "cash value 4 getNumuricString " + amount);
                            }
                            if (validatePayment()) {
                                // A used credit note is marked as finished so it cannot be spent
                                // again.
                                if (selectedPaymentMethod.equals("Credit Note")) {
                                    updatCreditNoteIsFinish(creditNotId);
                                }
                                // On credit, the whole total is added to the customer's
                                // outstanding balance. It is also saved as an invoice credit and
                                // as an INVOICE settlement entry, which records the previous
                                // outstanding amount.
                                if (selectedPaymentMethod.equals("Credit")) {
                                    double totalOutstanding = (outstanding + totalValue);
                                    creditAmount = totalValue;
                                    database.updateCustomerOutstanding(CusID, totalOutstanding);
                                    database.addInvoiceCredit(MainInvoiceNumber, CusID, totalValue.toString(), totalValue.toString());
                                    database.addCreditSttlement(CusID, outstanding.toString(), totalValue.toString(), "", "", "", "INVOICE", CurrentDate + " " + CurrentTime, MainInvoiceNumber, appKey, appKey);
                                }
                                // Both buttons are disabled before the asynchronous card check, so
                                // taps made while it runs cannot settle the sale twice.
                                payPrint.setEnabled(false);
                                paymentOk.setEnabled(false);
                                // Card payments need internet access and a successful
                                // VerifyPayment before printing. If either fails, the keypad is
                                // enabled again so the operator can retry.
                                if (isCardPayment()) {
                                    new CheckInternet(context) {
                                        @Override
                                        public void result(Boolean internet) {
                                            if (internet) {
                                                new VerifyPayment(card_number, card_expMonth, card_expYear, card_CVC, context, publish_key, selectedPaymentMethod, paymentList, totalValue, appKey, payment_currency, secret_key, MainInvoiceNumber, uname, currentDateandTime, stock_maintain, database,layout,text,face) {
                                                    @Override
                                                    public void result(boolean isVarify) {
                                                        if (isVarify) {
                                                            print();
                                                        } else {
                                                            enableKeyboad(true);
                                                        }
                                                    }
                                                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                            } else {
                                                Toast.makeText(context, context.getString(R.string.toast_login_internet_problem_si), Toast.LENGTH_LONG).show();
                                                enableKeyboad(true);
                                            }
                                        }
                                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                } else {
                                    print();
                                }
                            } else {
                                enableKeyboad(true);
                            }
                        }
                    }

                } else if (kot_type == 1) {
                    if (kot == 0 && kot_printer == 1) {
                        // The Wi-Fi printer must be connected. Otherwise the sale is not settled
                        // and only a warning is shown.
                        if (!WifiConnector.isConnect) {
                            Toast.makeText(context, context.getString(R.string.wifi_printer_not_connect), Toast.LENGTH_LONG).show();
                        } else {
                            getPayment();
                            if (paymentList != null && paymentList.size() > 0) {
                                if (Math.abs(Utility.getNumuricString(Utility.convertLocaleDouble(tvRBalance.getText().toString().trim(),langFormat).toString()) * alternativeValue) < 0.01) {
                                    selectedPaymentMethod = "Multi";
                                    addMutipayment();
                                    payPrint.setEnabled(false);
                                    paymentOk.setEnabled(false);
                                    print();
                                    payPrint.setClickable(false);
                                    Payment.setClickable(false);
                                    Payment.setEnabled(true);
                                } else {
                                    Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                                    enableKeyboad(true);
                                }
                            } else {
                                if (selectedPaymentMethod.equals("Cash") && Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())) {
                                    Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                                    enableKeyboad(true);
                                } else if ((selectedPaymentMethod.equals("Cheque") || selectedPaymentMethod.equals("Credit Card") || selectedPaymentMethod.equals("Credit") || selectedPaymentMethod.equals("Paypal")) && Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())) {
                                    Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                                    enableKeyboad(true);
                                } else {
                                    if (selectedPaymentMethod.equals("Cash")) {
                                        amount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(),langFormat);
                                        Log.d("NumNum", "cash value getNumuricString " + cashierTypeAmount.getText().toString() + "------" + amount);
                                    }
                                    if (validatePayment()) {
                                        if (selectedPaymentMethod.equals("Credit Note")) {
                                            updatCreditNoteIsFinish(creditNotId);
                                        }
                                        if (selectedPaymentMethod.equals("Credit")) {
                                            Double totalOutstanding = (outstanding + totalValue);
                                            creditAmount = totalValue;
                                            database.updateCustomerOutstanding(CusID, totalOutstanding);
                                            database.addInvoiceCredit(MainInvoiceNumber, CusID, totalValue.toString(), totalValue.toString());
                                            database.addCreditSttlement(CusID, outstanding.toString(), totalValue.toString(), "", "", "", "INVOICE", CurrentDate + " " + CurrentTime, MainInvoiceNumber, appKey, appKey);
                                        }
                                        payPrint.setEnabled(false);
                                        paymentOk.setEnabled(false);
                                        if (isCardPayment()) {
                                            new CheckInternet(context) {
                                                @Override
                                                public void result(Boolean internet) {
                                                    if (internet) {
                                                        new VerifyPayment(card_number, card_expMonth, card_expYear, card_CVC, context, publish_key, selectedPaymentMethod, paymentList, totalValue, appKey, payment_currency, secret_key, MainInvoiceNumber, uname, currentDateandTime, stock_maintain, database,layout,text,face) {
                                                            @Override
                                                            public void result(boolean isVarify) {
                                                                if (isVarify) {
                                                                    print();
                                                                } else {
                                                                    enableKeyboad(true);
                                                                }
                                                            }
                                                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                                    } else {
                                                        Toast.makeText(context, context.getString(R.string.toast_login_internet_problem_si), Toast.LENGTH_LONG).show();
                                                        enableKeyboad(true);
                                                    }
                                                }
                                            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                        } else {
                                            print();
                                        }
                                    } else {
                                        enableKeyboad(true);
                                    }
                                }
                            }
                        }
                    } else {
                        getPayment();
                        if (paymentList != null && paymentList.size() > 0) {
                            if (Math.abs(Utility.getNumuricString(Utility.convertLocaleDouble(tvRBalance.getText().toString().trim(),langFormat).toString()) * alternativeValue) < 0.01) {
                                selectedPaymentMethod = "Multi";
                                addMutipayment();
                                payPrint.setEnabled(false);
                                paymentOk.setEnabled(false);
                                print();
                                payPrint.setClickable(false);
                                Payment.setClickable(false);
                                Payment.setEnabled(true);
                            } else {
                                Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                                enableKeyboad(true);
                            }
                        } else {
                            if (selectedPaymentMethod.equals("Cash") && Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())) {
                                Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                                enableKeyboad(true);
                            } else if ((selectedPaymentMethod.equals("Cheque") || selectedPaymentMethod.equals("Credit Card") || selectedPaymentMethod.equals("Credit") || selectedPaymentMethod.equals("Paypal")) && Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())) {
                                Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                                enableKeyboad(true);
                            } else {
                                if (selectedPaymentMethod.equals("Cash")) {
                                    amount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(),langFormat);
                                    Log.d("NumNum", "cash value getNumuricString " + cashierTypeAmount.getText().toString() + "------" + amount);
                                }
                                if (validatePayment()) {
                                    if (selectedPaymentMethod.equals("Credit Note")) {
                                        updatCreditNoteIsFinish(creditNotId);
                                    }
                                    if (selectedPaymentMethod.equals("Credit")) {
                                        Double totalOutstanding = (outstanding + totalValue);
                                        creditAmount = totalValue;
                                        database.updateCustomerOutstanding(CusID, totalOutstanding);
                                        database.addInvoiceCredit(MainInvoiceNumber, CusID, totalValue.toString(), totalValue.toString());
                                        database.addCreditSttlement(CusID, outstanding.toString(), totalValue.toString(), "", "", "", "INVOICE", CurrentDate + " " + CurrentTime, MainInvoiceNumber, appKey, appKey);
                                    }
                                    payPrint.setEnabled(false);
                                    paymentOk.setEnabled(false);
                                    if (isCardPayment()) {
                                        new CheckInternet(context) {
                                            @Override
                                            public void result(Boolean internet) {
                                                if (internet) {
                                                    new VerifyPayment(card_number, card_expMonth, card_expYear, card_CVC, context, publish_key, selectedPaymentMethod, paymentList, totalValue, appKey, payment_currency, secret_key, MainInvoiceNumber, uname, currentDateandTime, stock_maintain, database,layout,text,face) {
                                                        @Override
                                                        public void result(boolean isVarify) {
                                                            if (isVarify) {
                                                                print();
                                                            } else {
                                                                enableKeyboad(true);
                                                            }
                                                        }
                                                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                                } else {
                                                    Toast.makeText(context, context.getString(R.string.toast_login_internet_problem_si), Toast.LENGTH_LONG).show();
                                                    enableKeyboad(true);
                                                }
                                            }
                                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    } else {
                                        print();
                                    }
                                } else {
                                    enableKeyboad(true);
                                }
                            }
                        }

                    }
                } else {
                    //Wifi printer
                    Toast.makeText(context, context.getString(R.string.wifi_printer_not_connect), Toast.LENGTH_LONG).show();

                }
            }

        } else {
            if (kot_type == 0) {
                getPayment();
                if (paymentList != null && paymentList.size() > 0) {
                    // Same check as in the Bluetooth branch. Here the parsed balance is used
                    // directly, without getNumuricString.
                    if (Math.abs(Utility.convertLocaleDouble(tvRBalance.getText().toString().trim(),langFormat) * alternativeValue) < 0.01) {
                        selectedPaymentMethod = "Multi";
                        addMutipayment();
                        payPrint.setEnabled(false);
                        paymentOk.setEnabled(false);
                        print();
                        payPrint.setClickable(false);
                        Payment.setClickable(false);
                        Payment.setEnabled(true);
                    } else {
                        Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                        enableKeyboad(true);
                    }
                } else {
                    if (selectedPaymentMethod.equals("Cash") && Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())) {
                        Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                        enableKeyboad(true);
                    } else if ((selectedPaymentMethod.equals("Cheque") || selectedPaymentMethod.equals("Credit Card") || selectedPaymentMethod.equals("Credit") || selectedPaymentMethod.equals("Paypal")) && Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())) {
                        Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                        enableKeyboad(true);
                    } else {
                        if (selectedPaymentMethod.equals("Cash")) {
                            amount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(),langFormat);
                            Log.d("NumNum", "cash value getNumuricString 77" + cashierTypeAmount.getText().toString() + "------" + amount);
                        }
                        if (validatePayment()) {
                            if (selectedPaymentMethod.equals("Credit Note")) {
                                updatCreditNoteIsFinish(creditNotId);
                            }
                            if (selectedPaymentMethod.equals("Credit")) {
                                Double totalOutstanding = (outstanding + totalValue);
                                creditAmount = totalValue;
                                database.updateCustomerOutstanding(CusID, totalOutstanding);
                                database.addInvoiceCredit(MainInvoiceNumber, CusID, totalValue.toString(), totalValue.toString());
                                database.addCreditSttlement(CusID, outstanding.toString(), totalValue.toString(), "", "", "", "INVOICE", CurrentDate + " " + CurrentTime, MainInvoiceNumber, appKey, appKey);
                            }
                            payPrint.setEnabled(false);
                            paymentOk.setEnabled(false);
                            if (isCardPayment()) {
                                new CheckInternet(context) {
                                    @Override
                                    public void result(Boolean internet) {
                                        if (internet) {
                                            new VerifyPayment(card_number, card_expMonth, card_expYear, card_CVC, context, publish_key, selectedPaymentMethod, paymentList, totalValue, appKey, payment_currency, secret_key, MainInvoiceNumber, uname, currentDateandTime, stock_maintain, database,layout,text,face) {
                                                @Override
                                                public void result(boolean isVarify) {
                                                    if (isVarify) {
                                                        print();
                                                    } else {
                                                        enableKeyboad(true);
                                                    }
                                                }
                                            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                        } else {
                                            Toast.makeText(context, context.getString(R.string.toast_login_internet_problem_si), Toast.LENGTH_LONG).show();
                                            enableKeyboad(true);
                                        }
                                    }
                                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                print();
                            }
                        } else {
                            enableKeyboad(true);
                        }
                    }
                }

            } else if (kot_type == 1) {
                if (kot == 0 && kot_printer == 1) {
                    if (!WifiConnector.isConnect) {
                        Toast.makeText(context, context.getString(R.string.wifi_printer_not_connect), Toast.LENGTH_LONG).show();
                    } else {
                        getPayment();
                        if (paymentList != null && paymentList.size() > 0) {
                            if (Math.abs(Utility.convertLocaleDouble(tvRBalance.getText().toString().trim(),langFormat) * alternativeValue) < 0.01) {
                                selectedPaymentMethod = "Multi";
                                addMutipayment();
                                payPrint.setEnabled(false);
                                paymentOk.setEnabled(false);
                                print();
                                payPrint.setClickable(false);
                                Payment.setClickable(false);
                                Payment.setEnabled(true);
                            } else {
                                Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                                enableKeyboad(true);
                            }
                        } else {
                            if (selectedPaymentMethod.equals("Cash") && Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())) {
                                Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                                enableKeyboad(true);
                            } else if ((selectedPaymentMethod.equals("Cheque") || selectedPaymentMethod.equals("Credit Card") || selectedPaymentMethod.equals("Credit") || selectedPaymentMethod.equals("Paypal")) && Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())) {
                                Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                                enableKeyboad(true);
                            } else {
                                if (selectedPaymentMethod.equals("Cash")) {
                                    amount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(),langFormat);
                                    Log.d("NumNum", "cash value getNumuricString 88  " + cashierTypeAmount.getText().toString() + "------" + amount);
                                }
                                if (validatePayment()) {
                                    if (selectedPaymentMethod.equals("Credit Note")) {
                                        updatCreditNoteIsFinish(creditNotId);
                                    }
                                    if (selectedPaymentMethod.equals("Credit")) {
                                        Double totalOutstanding = (outstanding + totalValue);
                                        creditAmount = totalValue;
                                        database.updateCustomerOutstanding(CusID, totalOutstanding);
                                        database.addInvoiceCredit(MainInvoiceNumber, CusID, totalValue.toString(), totalValue.toString());
                                        database.addCreditSttlement(CusID, outstanding.toString(), totalValue.toString(), "", "", "", "INVOICE", CurrentDate + " " + CurrentTime, MainInvoiceNumber, appKey, appKey);
                                    }
                                    payPrint.setEnabled(false);
                                    paymentOk.setEnabled(false);
                                    if (isCardPayment()) {
                                        new CheckInternet(context) {
                                            @Override
                                            public void result(Boolean internet) {
                                                if (internet) {
                                                    new VerifyPayment(card_number, card_expMonth, card_expYear, card_CVC, context, publish_key, selectedPaymentMethod, paymentList, totalValue, appKey, payment_currency, secret_key, MainInvoiceNumber, uname, currentDateandTime, stock_maintain, database,layout,text,face) {
                                                        @Override
                                                        public void result(boolean isVarify) {
                                                            if (isVarify) {
                                                                print();
                                                            } else {
                                                                enableKeyboad(true);
                                                            }
                                                        }
                                                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                                } else {
                                                    Toast.makeText(context, context.getString(R.string.toast_login_internet_problem_si), Toast.LENGTH_LONG).show();
                                                    enableKeyboad(true);
                                                }
                                            }
                                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    } else {
                                        print();
                                    }
                                } else {
                                    enableKeyboad(true);
                                }
                            }
                        }
                    }
                } else {
                    getPayment();
                    if (paymentList != null && paymentList.size() > 0) {
                        if (Math.abs(Utility.convertLocaleDouble(tvRBalance.getText().toString().trim(),langFormat) * alternativeValue) < 0.01) {
                            selectedPaymentMethod = "Multi";
                            addMutipayment();
                            payPrint.setEnabled(false);
                            paymentOk.setEnabled(false);
                            print();
                            payPrint.setClickable(false);
                            Payment.setClickable(false);
                            Payment.setEnabled(true);
                        } else {
                            Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                            enableKeyboad(true);
                        }
                    } else {
                        if (selectedPaymentMethod.equals("Cash") && Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())) {
                            Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                            enableKeyboad(true);
                        } else if ((selectedPaymentMethod.equals("Cheque") || selectedPaymentMethod.equals("Credit Card") || selectedPaymentMethod.equals("Credit") || selectedPaymentMethod.equals("Paypal")) && Utility.checkEditableEmpty(cashierTypeAmount.getEditableText())) {
                            Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
                            enableKeyboad(true);
                        } else {
                            if (selectedPaymentMethod.equals("Cash")) {
                                amount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString().trim(),langFormat);
                                Log.d("NumNum", "cash value getNumuricString 88  " + cashierTypeAmount.getText().toString() + "------" + amount);
                            }
                            if (validatePayment()) {
                                if (selectedPaymentMethod.equals("Credit Note")) {
                                    updatCreditNoteIsFinish(creditNotId);
                                }
                                if (selectedPaymentMethod.equals("Credit")) {
                                    Double totalOutstanding = (outstanding + totalValue);
                                    creditAmount = totalValue;
                                    database.updateCustomerOutstanding(CusID, totalOutstanding);
                                    database.addInvoiceCredit(MainInvoiceNumber, CusID, totalValue.toString(), totalValue.toString());
                                    database.addCreditSttlement(CusID, outstanding.toString(), totalValue.toString(), "", "", "", "INVOICE", CurrentDate + " " + CurrentTime, MainInvoiceNumber, appKey, appKey);

                                }
                                payPrint.setEnabled(false);
                                paymentOk.setEnabled(false);
                                if (isCardPayment()) {
                                    new CheckInternet(context) {
                                        @Override
                                        public void result(Boolean internet) {
                                            if (internet) {
                                                new VerifyPayment(card_number, card_expMonth, card_expYear, card_CVC, context, publish_key, selectedPaymentMethod, paymentList, totalValue, appKey, payment_currency, secret_key, MainInvoiceNumber, uname, currentDateandTime, stock_maintain, database,layout,text,face) {
                                                    @Override
                                                    public void result(boolean isVarify) {
                                                        if (isVarify) {
                                                            print();
                                                        } else {
                                                            enableKeyboad(true);
                                                        }
                                                    }
                                                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                            } else {
                                                Toast.makeText(context, context.getString(R.string.toast_login_internet_problem_si), Toast.LENGTH_LONG).show();
                                                enableKeyboad(true);
                                            }
                                        }
                                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                } else {
                                    print();
                                }
                            } else {
                                enableKeyboad(true);
                            }
                        }
                    }

                }
            } else {
                //Wifi printer
                Toast.makeText(context, context.getString(R.string.wifi_printer_not_connect), Toast.LENGTH_LONG).show();
            }
        }
    }
}
