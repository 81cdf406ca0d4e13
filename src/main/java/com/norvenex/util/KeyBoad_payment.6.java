package com.norvenex.util;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.norvenex.adapter.AdvanceAdapter;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.adapter.GetInvoiceTempData;
import com.norvenex.adapter.GetOtherTaxData;
import com.norvenex.adapter.PaymentAdapter;
import com.norvenex.adapter.PaymentGateway;
import com.norvenex.job.CheckInternet;
import com.norvenex.job.VerifyPayment;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

/**
 * Abstract payment keypad dialog. It collects one or more payments for an invoice, advance or
 * order, writes them to the local database and then hands off to print() or save(). Most of its
 * state arrives through setters before the dialog is used.
 */
public abstract class KeyBoad_payment extends Dialog {

    int invoiceNumber;
    private double TotalValueMain;
    View layout;
    TextView text;
    Typeface face;
    private Button btnPayment;
    RelativeLayout Payment;
    private ListView paymentitemList;
    private TextView tvRBalance;
    private LinearLayout multi_payment_list_wrapper;

    private EditText cashierTypeAmount;
    private String device_type;
    private String appKey;
    private String selectedPaymentMethod;
    private String selectType;
    private String DiscountType;
    private String TAG = "KeyBoad_payment";

    private double amount;
    Double totalValue;
    private Double outstanding;
    private Double remainingPoint;
    private Double nuberOfpoints;
    private Double balance;
    private Double CH_TotalTaxValue;
    private Double CH_TotalChargesValue;
    private double totalWithOG;
    private Double InvoiceTrueTotalDiscount;
    private double TotalDiscount;
    private double InvoiceTotalDiscount;
    private String CurrentDate;
    private String CurrentTime;
    public String alternativeCurrency;
    public double alternativeValue;
    private String Currency;

    private BaseAdapter paymentAdapter;
    private ArrayList<PaymentAdapter> paymentList;
    private ArrayList<GetInvoiceTempData> listQTY;
    private List<String> idList;
    ArrayList<GetOtherTaxData> chargesArrayList;
    private TextView payment_list_title;
    int kot;
    private Button payPrint;
    private Button paymentOk;
    DataBase database;
    Context context;
    Activity activity;
    SQLiteDatabase searchDB;

    private String locationId;
    private String order_type;
    private String assigneEmp;
    private String table;
    private String creditNotId;
    private String stock_maintain;
    private double totalItemsValue;
    int kot_printer;
    int kot_type;
    String uname;
    double creditAmount;
    public EditText etEmail;
    String CusID;
    private String totalItemQty;

    public boolean live_sync;

    int decimalP;
    private Locale langFormat;

    String payment_ref;

    private String currentDateandTime;
    private String card_number;
    private int card_expMonth;
    private int card_expYear;
    private String card_CVC;

    private String paymentGateway;
    private String payment_currency;
    private String secret_key;
    private String publish_key;
    private boolean isSplitPayment;
    private Double remaining_payment;
    Boolean send_email;
    String cus_email;
    String MainInvoiceNumber;
    String advanceNo;

    private String devicePrinterType;
    private final ExternalPrinterAdapter ext_printer;


    public double getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(double creditAmount) {
        this.creditAmount = creditAmount;
    }

    public String getCurrency() {

        return Currency;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }


    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setInvoiceNumber(int invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public int getInvoiceNumber() {
        return invoiceNumber;
    }

    public int getKot_type() {
        return kot_type;
    }

    public void setKot_type(int kot_type) {
        this.kot_type = kot_type;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getCusID() {
        return CusID;
    }

    public void setCusID(String cusID) {
        CusID = cusID;
    }


    public String getMainInvoiceNumber() {
        return MainInvoiceNumber;
    }

    public void setMainInvoiceNumber(String mainInvoiceNumber) {
        MainInvoiceNumber = mainInvoiceNumber;
    }


    public Double getNuberOfpoints() {
        return nuberOfpoints;
    }

    public void setNuberOfpoints(Double nuberOfpoints) {
        this.nuberOfpoints = nuberOfpoints;
        // Loading a new point balance also resets the remaining points to the full balance.
        remainingPoint = nuberOfpoints;
    }

    private void addPaymentMethod(String type, Double amount, Double balance, String payRef, String authUsername) {

        searchDB = database.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("PaymentType", type);
        values.put("Amount", amount);
        values.put("Balance", balance);
        values.put("PaymentReference", payRef);
        values.put("DateTime", currentDateandTime);
        values.put("Cashier", authUsername);
        values.put("license_key", appKey);

        // Stand-alone advances are keyed by advanceNo. Customer order and reservation advances are
        // keyed by MainInvoiceNumber but still flagged is_advance. All other payments carry only
        // the main invoice number and no is_advance flag.
        if (keyboadType == ADVANCE) {
            values.put("is_advance", 1);
            values.put("InvoiceNumber", advanceNo);
        } else if (keyboadType == CUSTOMER_ORDER_ADVANCE || keyboadType == CUSTOMER_ORDER_ADVANCE_EDIT || keyboadType == RESERVATION_ADVANCE) {
            values.put("is_advance", 1);
            values.put("InvoiceNumber", MainInvoiceNumber);
        } else {
            values.put("InvoiceNumber", MainInvoiceNumber);
        }

        long tId = searchDB.insert("PaymentMethod", null, values);

        //update unique_id
        ContentValues values2 = new ContentValues();
        // The row id exists only after the insert, so unique_id is set by a second statement that
        // copies the new id into it. If the insert fails, tId is -1 and the update matches no row.
        values2.put("unique_id", String.valueOf(tId));
        searchDB.update("PaymentMethod", values2, "id ='" + tId + "'", null);

        searchDB.close();
    }

    public double getTotalDiscount() {
        return TotalDiscount;
    }

    public void setTotalDiscount(double totalDiscount) {
        this.TotalDiscount = totalDiscount;
    }

    public double getInvoiceTotalDiscount() {
        return InvoiceTotalDiscount;
    }

    public void setInvoiceTotalDiscount(double InvoiceTotalDiscount) {
        this.InvoiceTotalDiscount = InvoiceTotalDiscount;
    }

    public double getTotalValueMain() {
        return TotalValueMain;
    }

    public void setTotalValueMain(double TotalValueMain) {
        this.TotalValueMain = TotalValueMain;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
        this.devicePrinterType = device_type;
        // When an external printer is attached, its name replaces device_type in the later
        // printer-model checks. device_type itself is kept.
        if(null != ext_printer) devicePrinterType = ext_printer.getPrinter_name();
    }

    public Double getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(Double totalValue) {
        this.totalValue = totalValue;
    }

    public String getSelectedPaymentMethod() {
        return selectedPaymentMethod;
    }

    public ArrayList<PaymentAdapter> getPaymentList() {
        return paymentList;
    }

    public int keyboadType;
    public static int HOLD_INVOICE = 4;
    public static int CUSTOMER_ORDER = 5;
    public static int ADVANCE = 6;
    public static int CUSTOMER_ORDER_ADVANCE = 9;
    public static int CUSTOMER_ORDER_ADVANCE_EDIT = 10;
    public static int RESERVATION_ADVANCE = 11;


    public int getKeyboadType() {
        return keyboadType;
    }

    public void setKeyboadType(int keyboadType) {
        this.keyboadType = keyboadType;
    }

    public Double getOutstanding() {
        return outstanding;
    }


    public void setOutstanding(Double outstanding) {
        this.outstanding = outstanding;
    }

    public int getKot() {
        return kot;
    }

    public void setKot(int kot) {
        this.kot = kot;
    }


    public double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    /**
     * Returns the amount converted by the alternative currency rate. For example, amount 10 with
     * alternativeValue 2.5 gives 25.
     */
    public double getAmount() {
        return amount * alternativeValue;
    }


    public void setCurrentDate(String CurrentDate) {
        this.CurrentDate = CurrentDate;
    }

    public String getCurrentDate() {
        return CurrentDate;
    }

    public void setCurrentTime(String CurrentTime) {
        this.CurrentTime = CurrentTime;
    }

    public String getCurrentTime() {
        return CurrentTime;
    }


    public void setKotPrinterType(int kotPrinter) {
        kot_printer = kotPrinter;
    }

    public int getKotPrinter() {
        return kot_printer;
    }

    public boolean getIsSendEmail() {
        return send_email;
    }

    public String getCus_email() {
        return cus_email;
    }

    public void setCus_email(String cus_email) {
        this.cus_email = cus_email;
        // The email field may only be changed on the UI thread, so activity and etEmail must be
        // set before this is called.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                etEmail.setText(cus_email);
            }
        });
        System.out.println("Email >>>>>" + cus_email);
    }


    public void setChargesArrayList(ArrayList<GetOtherTaxData> chargesArrayList) {
        this.chargesArrayList = chargesArrayList;
    }

    public String getDiscountType() {
        return DiscountType;
    }

    public void setDiscountType(String discountType) {
        DiscountType = discountType;
    }

    public Double getCH_TotalTaxValue() {
        return CH_TotalTaxValue;
    }

    public void setCH_TotalTaxValue(Double CH_TotalTaxValue) {
        this.CH_TotalTaxValue = CH_TotalTaxValue;
    }

    public Double getCH_TotalChargesValue() {
        return CH_TotalChargesValue;
    }

    public void setCH_TotalChargesValue(Double CH_TotalChargesValue) {
        this.CH_TotalChargesValue = CH_TotalChargesValue;
    }

    public String getAssigneEmp() {
        return assigneEmp;
    }

    public void setAssigneEmp(String assigneEmp) {
        this.assigneEmp = assigneEmp;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public double getTotalItemsValue() {
        return totalItemsValue;
    }

    public void setTotalItemsValue(double totalItemsValue) {
        this.totalItemsValue = totalItemsValue;
    }

    public void setTotalWithOG(double totalWithOG) {
        this.totalWithOG = totalWithOG;
    }

    public void setInvoiceTrueTotalDiscount(Double totalDisValue) {
        this.InvoiceTrueTotalDiscount = totalDisValue;
    }


    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    public void setListQTY(ArrayList<GetInvoiceTempData> listQTY) {
        this.listQTY = listQTY;
    }

    public void setStock_maintain(String stock_maintain) {

        this.stock_maintain = stock_maintain;
    }

    public List<String> getIdList() {
        return idList;
    }

    public void setIdList(List<String> id) {
        idList = id;
    }

    public double getAlternativeValue() {
        return alternativeValue;
    }

    public void setAlternativeValue(double alternativeValue) {
        this.alternativeValue = alternativeValue;
    }

    public String getAlternativeCurrency() {
        return alternativeCurrency;
    }

    public void setAlternativeCurrency(String alternativeCurrency) {
        this.alternativeCurrency = alternativeCurrency;
    }

    public void setTotalItemQty(String totalItemQty) {
        this.totalItemQty = totalItemQty;
    }


    public boolean isLive_sync() {
        return live_sync;
    }

    public void setLive_sync(boolean live_sync) {
        this.live_sync = live_sync;
    }


    /**
     * Unlike enableKeyboad, this method also toggles clickability and the Payment layout, but it
     * leaves btnPayment untouched.
     */
    public void setEnableButton(boolean ok) {
        payPrint.setEnabled(ok);
        paymentOk.setEnabled(ok);
        payPrint.setClickable(ok);
        Payment.setClickable(ok);
        Payment.setEnabled(ok);
    }

    public boolean isCardPayment(){
        // A gateway of "N/A" means card verification is never needed. Otherwise the gateway keys
        // and currency are loaded as a side effect, even when no card payment is found.
        if(!paymentGateway.equals("N/A")) {
            PaymentGateway amore = database.getPaymentGateway(paymentGateway);
            if (amore != null) {
                payment_currency = amore.Currency;
                secret_key = amore.secretKey;
                publish_key = amore.publishKey;
            }

            if (selectedPaymentMethod.equals("Credit Card")) {
                return true;
            } else if (selectedPaymentMethod.equals("Multi")) {
                // In a multi payment, a single Credit Card entry is enough to require online
                // verification.
                for (int i = 0; i < paymentList.size(); i++) {

                    if (paymentList.get(i).getType().equals("Credit Card")) {

                        return true;
                    }

                }
            }
        }
        return false;
    }



    public boolean isCreditPayment(){

        if(selectedPaymentMethod.equals("Credit")){

            return true;
        }else if(selectedPaymentMethod.equals("Multi")){
            for(int i=0;i<paymentList.size();i++){

                if(paymentList.get(i).getType().equals("Credit")){

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * For a single Credit payment, the whole invoice total counts as credit. For Multi, only the
     * first Credit entry in the list is counted, because the loop returns at the first match.
     */
    public Double invoiceCreditValue(){
        Double creditValue =0.0;
        if(selectedPaymentMethod.equals("Credit")){

            creditValue = totalValue;
        }else if(selectedPaymentMethod.equals("Multi")){
            for(int i=0;i<paymentList.size();i++){

                if(paymentList.get(i).getType().equals("Credit")){
                    creditValue+= paymentList.get(i).getAmount();
                    return creditValue;
                }
            }
        }
        return creditValue;
    }



    public boolean getStockControlOn() {

        boolean vreturn=false;
        // True as soon as any line has stock control 1. An empty list gives false.
        for(int i=0;i<listQTY.size();i++){
            if(listQTY.get(i).getStock_control()==1){

                vreturn = true;
                break;
            }
        }
        return vreturn;
    }


    public void refreshCreditNoteList(){

        ArrayList<String> lst = getCreditNoteList();
        ArrayAdapter<String> dataAdapter_sepinner = new ArrayAdapter<>(context, R.layout.custom_spinner_dropdown_item, lst);

    }


    public void enableKeyboad(boolean enable){

        btnPayment.setEnabled(enable);
        payPrint.setEnabled(enable);
        paymentOk.setEnabled(enable);

    }


    public void saveAdvancePayment(boolean is_print) {

        // The buttons stay disabled for the whole save. Every rejected or failed path below
        // enables them again, while success continues to print() or save().
        enableKeyboad(false);

        // This timestamp is written into every PaymentMethod row added during this save.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        currentDateandTime = df.format(new Date());
        getPayment();

        Log.d("ADVANCE", "---PayMethod " + selectedPaymentMethod);
        Log.d("ADVANCE", "---paymentList.size() ");

        // Only cheque, card, credit and PayPal payments keep a payment reference. For every other
        // method the reference is cleared.
        if (!selectedPaymentMethod.equals("Cheque") && !selectedPaymentMethod.equals("Credit Card") && !selectedPaymentMethod.equals("Credit")
                && !selectedPaymentMethod.equals("Paypal")) {

            payment_ref = "";
        }

        // A cash entry is rejected when it is larger than the remaining payment, or when it is
        // zero while something is still owed. For example, with 50 remaining, entries of 60 or 0
        // are refused.
        if (selectedPaymentMethod.equals("Cash") && (remaining_payment < amount || (remaining_payment > 0 && amount == 0))) { // Cash Payment check amount
            Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
            enableKeyboad(true);

        } else if ((selectedPaymentMethod.equals("Cheque") || selectedPaymentMethod.equals("Credit Card") || selectedPaymentMethod.equals("Paypal")) &&
                Utility.checkEditableEmpty(cashierTypeAmount.getEditableText()) && ((Utility.getNumuricString(cashierTypeAmount.getText().toString()) > remaining_payment) || (remaining_payment > 0 && Utility.getNumuricString(cashierTypeAmount.getText().toString()) == 0))) {
            Toast.makeText(context, context.getString(R.string.tost_inv_wrong_cash_si), Toast.LENGTH_LONG).show();
            enableKeyboad(true);

        } else {

            if (validatePayment()) {

                if (selectedPaymentMethod.equals("Credit Note")) {
                    updatCreditNoteIsFinish(creditNotId);
                }

                if (selectedPaymentMethod.equals("Cheque") || selectedPaymentMethod.equals("Credit Card") || selectedPaymentMethod.equals("Credit") || selectedPaymentMethod.equals("Paypal")) {
                    // For these methods and cash, the typed text is parsed with the dialog locale,
                    // so grouping and decimal marks follow langFormat.
                    this.amount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString(),langFormat);
                }

                if (selectedPaymentMethod.equals("Cash")) {
                    this.amount = Utility.convertLocaleDouble(cashierTypeAmount.getText().toString(),langFormat);
                }
                // The stored amount is in the alternative currency, meaning the typed value
                // multiplied by alternativeValue.
                database.addPayment(selectedPaymentMethod, amount * alternativeValue, balance, payment_ref);

                Log.d("ADVAA", "add------qqqqq- :amount" + (amount * alternativeValue) + "  balance" + balance + " TotalValue " + (totalValue));

                // The list is reloaded so the new row is included. The sum of all rows then
                // replaces amount, so from here on amount is the paid total rather than the last
                // entry.
                getPayment();
                if (paymentList != null && paymentList.size() > 0) {
                    double totalPay = 0;
                    for (int i = 0; i < paymentList.size(); i++) {
                        totalPay = totalPay + paymentList.get(i).getAmount();
                    }
                    amount = totalPay;
                    // If nothing has been paid in total, nothing is saved and the keypad is
                    // enabled again.
                    if (amount > 0) {
                        // Card payments must pass network and gateway verification before anything
                        // is printed or saved. A failed check or a lost connection only enables
                        // the keypad again.
                        if (isCardPayment()) {
                            new CheckInternet(context) {

                                @Override
                                public void result(Boolean networkStatus) {
                                    if (networkStatus) {

                                        new VerifyPayment(card_number, card_expMonth, card_expYear, card_CVC, context, publish_key, "Multi", paymentList, totalValue, appKey, payment_currency, secret_key, MainInvoiceNumber,
                                                uname, currentDateandTime, stock_maintain, database, layout, text, face) {
                                            @Override
                                            public void result(boolean response) {
                                                if (response) {
                                                    // The method is switched to Multi before
                                                    // addMutipayment, so even a single verified payment
                                                    // is recorded as a multi payment.
                                                    selectedPaymentMethod = "Multi";
                                                    addMutipayment();
                                                    if (is_print) {
                                                        print();
                                                    } else {
                                                        save();
                                                    }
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

                            selectedPaymentMethod = "Multi";
                            addMutipayment();
                            if (is_print) {
                                print();
                            } else {
                                save();
                            }
                        }
                    } else {
                        enableKeyboad(true);
                    }
                }


            } else {
                enableKeyboad(true);
            }

        }
    }

    public void printAdvancePayment() {

        // "NA" with no external printer means no printer at all, so printing is refused before any
        // payment is saved.
        if(device_type.equals("NA") && null == ext_printer){
            Toast.makeText(context,context.getString(R.string.toast_printer_connection_si), Toast.LENGTH_LONG).show();
            enableKeyboad(true);

        }else {
            // These two printer models print over Bluetooth. The adapter must exist and be enabled
            // before the payment is saved and printed.
            if(devicePrinterType.equals("SGT-B58V") || devicePrinterType.equals("P10-005434-02")){
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if(mBluetoothAdapter == null) {
                    Toast.makeText(context, context.getString(R.string.toast_not_support_si), Toast.LENGTH_LONG).show();
                    enableKeyboad(true);
                }else if (!mBluetoothAdapter.isEnabled()) {
                    Toast.makeText(context, context.getString(R.string.bluetooth_connection_fail_si), Toast.LENGTH_LONG).show();
                    enableKeyboad(true);
                }else {
                    saveAdvancePayment(true);
                }
            }else{

                saveAdvancePayment(true);
            }

        }
    }


    public void loadAdvanceInvoice(String invoiceNumber){

        // invoiceNumber must be a numeric string, because Long.valueOf throws on anything else.
        ArrayList<PaymentAdapter> pay = database.getAdvancePaymentData(Long.valueOf(invoiceNumber));

        // For order, reservation and hold types with no stored advance payments, the full total is
        // still due.
        if(pay==null && (keyboadType == CUSTOMER_ORDER_ADVANCE || keyboadType == CUSTOMER_ORDER || keyboadType == CUSTOMER_ORDER_ADVANCE_EDIT || keyboadType == RESERVATION_ADVANCE || keyboadType == HOLD_INVOICE)){

                remaining_payment = totalValue;

        }else if(pay==null && !(keyboadType == CUSTOMER_ORDER_ADVANCE || keyboadType == CUSTOMER_ORDER || keyboadType == CUSTOMER_ORDER_ADVANCE_EDIT)) {
            // no stored advance payments: take the payment from the advance invoice itself

            AdvanceAdapter p = database.getAdvanceInvoice(Long.valueOf(invoiceNumber));
            // Balance is the advance amount minus its total, rounded to decimalP places. For
            // example, 120 paid on a total of 100 gives 20.
            balance= Utility.round(p.amount-p.total,decimalP);

            // This is the invoice total still unpaid after the advance. For example, a total of
            // 300 with 120 paid leaves 180, shown divided by alternativeValue.
            Double aFinalBalance = totalValue-p.amount;

            // The final argument 1 is passed for payments copied from an advance, the same as in
            // the stored-payment branch below.
            database.addPayment(p.invoice_payment_method,p.amount,balance,p.payment_ref,1);

            tvRBalance.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round(aFinalBalance / alternativeValue, decimalP)));
            cashierTypeAmount.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round(aFinalBalance / alternativeValue, decimalP)));

            Log.d(TAG, "_set_cashierTypeAmount_ 16");
            selectCashierTypeAmount();
            // Here remaining_payment is set to the whole total, although the field shows only the
            // unpaid remainder.
            remaining_payment = totalValue;
        }else{
            // copy every stored advance payment into the current payment list

            Double creditRemainder = 0.0;

            // Every stored advance payment is copied into the current payment table, and the
            // running sum of their amounts is what has already been paid.
            for(int k=0;k<pay.size();k++){
                database.addPayment(pay.get(k).getType(), pay.get(k).getAmount(), pay.get(k).getBalance(), pay.get(k).getReferance(), 1);
                creditRemainder += pay.get(k).getAmount();
            }

            multi_payment_list_wrapper.setVisibility(View.VISIBLE);
            payment_list_title.setText(context.getString(R.string.advance_payment));

            // For example, a total of 500 with advances of 200 and 100 leaves 200. That value
            // becomes both the displayed remainder and remaining_payment.
            double aFinalBalance = totalValue-creditRemainder;
            tvRBalance.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round(aFinalBalance / alternativeValue, decimalP)));
            cashierTypeAmount.setText(String.format(langFormat, "%,." + decimalP + "f", Utility.round(aFinalBalance / alternativeValue, decimalP)));

            Log.d(TAG, "_set_cashierTypeAmount_ 17");
            selectCashierTypeAmount();

            remaining_payment = aFinalBalance;
        }


        // The payment list is reloaded after the copies above, so the adapter shows the added
        // rows. The list height is then recalculated to fit them.
        getPayment();

        paymentitemList.setAdapter(paymentAdapter);
        Utility.justifyListViewHeightBasedOnChildren(paymentitemList);
    }

    public boolean isSplitPayment() {
        return isSplitPayment;
    }
}
