/*
 * Runs the checkout screen for the receipt held in SingletonReceipt. The cashier keys an amount,
 * picks a payment method, and each payment becomes a row in a temporary payment table kept by
 * DataBase. The amount still due is recomputed each time as billTotal minus that table's total. So
 * adding or deleting a payment, cash or manual rounding, surcharge and currency changes all write
 * rows, then refresh the amount field, total, change and payment list. Charging checks the method
 * and amount and may go through a payment gateway. Once the rows add up to billTotal it calls the
 * subclass hooks save and finishReceipt, while split payments go to SplitPayment.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.gms.common.util.ArrayUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.integration.android.ActionItem;
import com.google.zxing.integration.android.QuickAction;
import com.norvenex.adapter.AlternativeCurrencyAdapter;
import com.norvenex.adapter.PaymentAdapter;
import com.norvenex.adapter.PaymentTempAdapter;
import com.norvenex.dualDisplay.DualDisplayManager;
import com.norvenex.fragments.home.HomeFragment;
import com.norvenex.models.Customer1;
import com.norvenex.models.MainInvoiceId;
import com.norvenex.models.PaymentGateway;
import com.norvenex.models.PaymentMethod;
import com.norvenex.models.PaymentOptionModel;
import com.norvenex.models.Receipt1;
import com.norvenex.models.SingletonReceipt;
import com.norvenex.models.Surcharge;
import com.norvenex.payment.CreateWalleePayment;
import com.norvenex.payment.widget.DialogPaxErrorDisplay;
import com.norvenex.socket.WifiCustomerDisplay;
import com.norvenex.util.CashRoundingService;
import com.norvenex.util.CashRoundingServiceImpl;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.CurrencyWatcherNew;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;
import com.norvenex.util.ProfileData;
import com.norvenex.util.ReceiptDynamicData;
import com.norvenex.util.SplitPayment;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.List;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

/**
 * Subclasses supply the abstract hooks (back, setCustomer, printSplitPayment, save, finishReceipt,
 * dismissPayment, onWindowAttached). The dialog is also the single click listener for every button
 * wired in findViews, and onClick dispatches by comparing the clicked view with each field.
 */
public abstract class PaymentDialog extends BaseDialog implements View.OnClickListener {
    private static final String TAG = "PaymentDialog";

    /**
     * A receiptProcessingType of this value puts the dialog in advance mode through isAdvance().
     * In that mode a temporary invoice number is used, cash rounding, loyalty points and
     * alternative currency are skipped, and the charge goes through firstAdvancePayment.
     */
    public static final int CUSTOMER_ORDER_ADVANCE = 9;
    /**
     * PAYMENT and PAYMENT_AUTO_ADD are both 1, so the charge button's validatePayment(PAYMENT)
     * follows the auto-add branches, which finish the receipt after recording the row.
     * PAYMENT_MANUAL_ADD, from the add-payment icon, only records a partial payment.
     */
    public static final int PAYMENT = 1;
    public static final int PAYMENT_AUTO_ADD = 1;
    public static final int PAYMENT_MANUAL_ADD = 2;

    /**
     * openSplit overwrites this with receiptProcessingType, and the split-finish callback
     * overwrites it with the value SplitPayment reports.
     */
    public int preReceiptProcessingType = 1;

    /**
     * This is replaced in the constructor by the profile setting, and every Utility.round and
     * amount string in this class uses it. For example, with 2 places 17.4349 is handled as 17.43.
     */
    private int decimalPlaces = 2;

    private SplitPayment splitPayment;

    private Context context;

    private LinearLayout total_wrapper;
    private TextView payment_total;
    private TextView payment_title;
    private TextView order_type;
    private View dev_order_type;
    private TextView cash_balance;
    private View cash_balance_dev;
    private LinearLayout cash_balance_wrapper;
    private ImageView back_payment;
    private TextView tv_view_cus_name;
    private ImageView more_button_dropdown;

    private EditText cashier_type_amount;
    private Button payment_1;
    private Button payment_2;
    private Button payment_3;
    private ImageView add_multi_payment;
    private Button main_charge;

    private Button one;
    private Button two;
    private Button three;
    private Button four;
    private Button five;
    private Button six;
    private Button seven;
    private Button eight;
    private Button nine;
    private Button zero;
    private Button dot;
    private Button clear;

    private LinearLayout third_button_layout;
    private LinearLayout cash_round_wrapper;
    private ImageView manual_round;

    private TextView surcharge_value;
    private ImageView pickup_data;
    private TextView split;

    private LinearLayout split_wrapper;
    private LinearLayout payment_wrapper;
    private LinearLayout keyboard_wrapper;
    private TextView txt_discount;
    private TextView txt_tax;
    private TextView customer_email;
    private TextView txt_list_total;
    private TextView tv_cus_phone;
    private TextView actual_value;
    private CheckBox check_surcharge_value;
    private ImageView cus_image;
    private View dev_tax_wrapper_bottom;
    private TextView rounded_value;
    private TextView cashier_type_amount_text;

    public int receiptProcessingType;
    /**
     * This is the total that the temporary payment rows must add up to before the receipt can
     * finish. initReceipt sets it from the receipt's grand total. It rises by each surcharge row
     * added in addPaymentTempData and drops again when such a row is deleted.
     */
    private double billTotal = 0;
    /**
     * Rate of the alternative currency chosen in the spinner, where 1.00 means the home currency.
     * Amounts shown to the cashier are divided by it, and typed amounts are multiplied by it
     * before they are compared with or stored against billTotal.
     */
    private double alternativeValue = 1.00;
    private String alternativeCurrency = "";
    private LinearLayout surcharge_wrapper;
    private String mainInvoiceNumber = "";
    private String advanceNumber = "";

    /**
     * Holds the method name in the form returned by convertCardToCreditCard. It stays empty until
     * setPaymentMethodButtons picks the first listed method, and finishMultiPayment replaces it
     * with multiPayment.
     */
    private String selectedPaymentMethod = "";

    private LinearLayout multi_payment_list_wrapper;
    private ListView payment_list;

    private String pgCode = "";
    private DataBase dataBase;
    /**
     * Set only when askCreditNoteId finds a positive value for the typed id. It is reset to empty
     * when cash or card is selected, and clickCharge reopens the prompt while it is empty.
     */
    private String creditNoteId = "";
    private MainInvoiceId mainInvoiceId;
    private String invoiceDateTime = "";
    private String userName = "";
    private List<PaymentOptionModel> paymentMethodsList;

    private String customerEmail = "";
    private Receipt1 receipt;
    private String currentDateTime = "";
    private double creditAmount = 0;
    private Customer1 customer;
    private double itemTaxes = 0;
    private double totalCharges = 0;
    private double itemTotalDiscount = 0;
    private double invoiceTotalDiscount = 0;
    private String orderType = "";
    private String table = "";
    private String itemQty = "";
    /**
     * Points value to pay with, read from ReceiptDynamicData in initReceipt or set by the customer
     * picker. redeemLoyaltyPoint caps it at billTotal.
     */
    private double redeemLoyaltyPoint = 0;
    private DualDisplayManager dualDisplayManager;
    private Spinner spinner_alternative_currency;
    private RelativeLayout alternative_currency_wrapper;
    private ArrayList<AlternativeCurrencyAdapter> currencyList;

    /**
     * Whether surcharges are charged. The checkbox listener changes it only after confirmation or
     * a valid PIN, and setSurchargeValue, addPaymentTempData and createWalleePayment all read it.
     */
    private boolean addSurcharge = true;
    private HomeFragment homeFragment;
    public interface PaymentDialogListener {
        void onCustomerSelect(String customerId);
    }

    private PaymentDialogListener paymentDialogListener;

    /**
     * Builds the dialog full-screen with the app theme. It picks a temporary invoice id for
     * advance orders and a main invoice id otherwise, before any view exists, so mainInvoiceId is
     * ready for finishReceipt and printSplitPayment.
     */
    public PaymentDialog(Context context, int receiptProcessingType, HomeFragment homeFragment) {
        super(context, R.style.AppTheme);
        this.context = context;
        this.receiptProcessingType = receiptProcessingType;
        this.homeFragment = homeFragment;
        Log.d(TAG, "_PaymentDialog_receiptProcessingType " + receiptProcessingType);
        decimalPlaces = ProfileData.getInstance().getDecimalPlaces();
        if (receiptProcessingType == CUSTOMER_ORDER_ADVANCE) {
            mainInvoiceId = DataBase2.makeTempInvoiceNumber();
        } else {
            mainInvoiceId = DataBase2.makeMainInvoiceNumber();
        }
        dataBase = new DataBase(context);
        Log.d(TAG, "_PaymentDialog_ billTotal = " + billTotal);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setContentView(R.layout.payment_layout_2);
        findViews();
        initReceipt();
        init();
        // Choosing the default method here also runs addCashRound(true), so the rounding row
        // exists before setCashierTypeAmount fills in the first amount.
        setPaymentMethodButtons();
        setCustomerData(SingletonReceipt.getInstance().getReceipt().getCustomer().getCustomerId());
        setAlternativeCurrency();
        dismissListener();
        // Setting the text fires the watcher added in init, which refreshes the total and cash
        // balance.
        setCashierTypeAmount();
        selectCashierTypeAmount();
        setPaymentTotalAmount();
        setPaymentListData();
        setCashBalance();
    }

    public abstract void back();

    public void setCustomerId(String customerId) {

    }

    public abstract void setCustomer(String customerId);

    public abstract void printSplitPayment(MainInvoiceId mainInvoiceId);

    public abstract void save();

    public abstract void finishReceipt(MainInvoiceId mainInvoiceId);

    public abstract void dismissPayment();

    public abstract void onWindowAttached();

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        onWindowAttached();
    }

    /**
     * This assigns billTotal from the receipt wrapper, replacing any value passed to setBillTotal
     * before the dialog was shown.
     */
    private void initReceipt() {
        receipt = SingletonReceipt.getInstance().getReceipt();
        billTotal = receipt.getReceiptWrapper().getReceiptGrandTotal();
        redeemLoyaltyPoint = ReceiptDynamicData.getInstance().getRedeemPint();
    }

    /**
     * The temp table is prepared first (advance rows, loyalty points) so that later amount
     * calculations already include them.
     */
    private void init() {
        addAdvancePayment();
        redeemLoyaltyPoint();
        customer = DataBase2.getCustomerByCode(SingletonReceipt.getInstance().getReceipt().getCustomer().getCustomerId());
        alternativeCurrency = ProfileData.getInstance().getCurrency();
        // COM1 is the id this class treats as "no customer chosen". setCustomerData also
        // substitutes it for a null or empty id.
        if (customer.getCustomerId().equals("COM1")) {
            setCustomerSelectImage(false);
        } else {
            setCustomerSelectImage(true);
        }

        int loading = context.getResources().getInteger(R.integer.loading_layout);
        // The loading_layout integer picks the screen layout. Layouts listed here hide the
        // on-screen keypad and rely on the soft keyboard, while the others show the keypad.
        if (loading == Constant.layout_normal || loading == Constant.layout_land || loading == Constant.layout_600_normal || loading == Constant.layout_820_normal) {
            keyboard_wrapper.setVisibility(View.GONE);
        } else {
            // FLAG_ALT_FOCUSABLE_IM keeps the soft keyboard from opening over the on-screen
            // keypad. openSplit clears it again so the split screen can type.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            keyboard_wrapper.setVisibility(View.VISIBLE);
        }
        showMultiPaymentButton();

        // Each edit of the amount field recomputes the displayed total, surcharge and change, so
        // every programmatic setText on this field triggers the same refresh.
        cashier_type_amount.addTextChangedListener(new CurrencyWatcherNew(cashier_type_amount, decimalPlaces, "Value") {
            @Override
            public void onTextChange(CharSequence text2, int start, int lengthBefore, int lengthAfter) {
                Log.d(TAG, "_cashier_type_amount_ text:" + text2.toString());
                setPaymentTotalAmount();
                setCashBalance();
            }

            @Override
            public void beforeTextChange(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChange(Editable editable) {

            }
        });
        payment_wrapper.setVisibility(View.VISIBLE);
        split_wrapper.setVisibility(View.GONE);

        check_surcharge_value.setOnCheckedChangeListener(checkSurchargeValueListener);
        Log.d(TAG, "getEComChannelWiseOrder_init_ " + SingletonReceipt.getInstance().getReceipt().getEComChannelWiseOrder());

        // When customer displays are configured, the receipt is pushed to them on the thread-pool
        // executor so network work stays off the UI thread.
        if (ProfileData.getInstance().getSpCustomerDisplays().size() > 0) {
            new WifiCustomerDisplay(SingletonReceipt.getInstance().getReceipt(), 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }

    /**
     * The add-payment icon appears only when the multi-payment feature is on, the bill is positive
     * and the receipt is not an advance. Split is offered whenever the bill is positive, except in
     * advance mode with the feature on, where the title changes instead.
     */
    private void showMultiPaymentButton() {
        if (dataBase.getFeature(Constant.featureMultiPayment) && billTotal > 0) {
            if (isAdvance()) {
                split.setVisibility(View.GONE);
                payment_title.setText(context.getResources().getString(R.string.payment_dialog_popup_advance_invoice));
                add_multi_payment.setVisibility(View.GONE);
            } else {
                if (billTotal > 0) {
                    split.setVisibility(View.VISIBLE);
                } else {
                    split.setVisibility(View.GONE);
                }
                add_multi_payment.setVisibility(View.VISIBLE);
            }
        } else {
            add_multi_payment.setVisibility(View.GONE);
            if (billTotal > 0) {
                split.setVisibility(View.VISIBLE);
            } else {
                split.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Position 0 of the spinner is always the home currency, and position n maps to currencyList
     * entry n-1. The selector is shown only when enabled currencies exist, the receipt is not an
     * advance and profile common data "24" equals 1.
     */
    private void setAlternativeCurrency() {
        ArrayList<String> spinnerList = new ArrayList<>();
        spinnerList.add(ProfileData.getInstance().getCurrency());

        currencyList = dataBase.getEnabledAlternativeCurrency();
        if (currencyList.size() > 0 && !isAdvance() && (ProfileData.getInstance().getCommonData("24") == 1)) {
            alternative_currency_wrapper.setVisibility(View.VISIBLE);

            for (int i = 0; i < currencyList.size(); i++) {
                spinnerList.add(currencyList.get(i).getCode());
            }
            ArrayAdapter<String> paymentTypeAdapter = new ArrayAdapter<String>(context, R.layout.custom_spinner_dropdown_item, spinnerList);
            spinner_alternative_currency.setAdapter(paymentTypeAdapter);
            spinner_alternative_currency.setOnItemSelectedListener(alternativeItemSelectedListener);
        } else {
            alternative_currency_wrapper.setVisibility(View.GONE);
        }
    }

    /**
     * Re-prices the screen in the chosen currency: it updates alternativeCurrency and
     * alternativeValue, then refreshes the list, total and amount field.
     */
    AdapterView.OnItemSelectedListener alternativeItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            // A manual rounding row was computed in the current currency, so the change is
            // refused. The listener is detached while the old selection is restored, so
            // setSelection does not fire this handler again.
            if (dataBase.checkManualRoundApply()) {
                spinner_alternative_currency.setOnItemSelectedListener(null);
                CommonMethod.showToast(context, "Cannot change alternative currency due to the manual rounding.");
                spinner_alternative_currency.setSelection(Utility.getIndex(spinner_alternative_currency, alternativeCurrency));
                spinner_alternative_currency.setOnItemSelectedListener(this);
                return;
            }
            if (pos == 0) {
                alternativeCurrency = ProfileData.getInstance().getCurrency();
                alternativeValue = 1.00;
                String selectedCurrency = spinner_alternative_currency.getSelectedItem().toString();
            } else {
                // Spinner index minus one gives the currencyList entry, because index 0 is the
                // home currency added first.
                alternativeCurrency = currencyList.get((pos - 1)).getCode();
                alternativeValue = currencyList.get((pos - 1)).getValue();
            }

            int loading = context.getResources().getInteger(R.integer.loading_layout);
            if (loading == Constant.layout_normal || loading == Constant.layout_land
                    || loading == Constant.layout_600_normal) {

            } else if (loading == Constant.layout_820_normal) {

            } else {
            }

            // The list and total are refreshed before the amount field, whose setText then fires
            // the watcher with the new rate already in place.
            setPaymentListData();
            setPaymentTotalAmount();
            setCashierTypeAmount();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };


    /**
     * The customer icon is disabled so a second tap cannot open another picker. The picker
     * re-enables it through enableCustomerButton.
     */
    private void selectCustomer() {
        cus_image.setEnabled(false);

        DialogSelectCustomer dialogSelectCustomer = new DialogSelectCustomer(context, receipt, 0) {
            @Override
            public void enableCustomerButton() {
                cus_image.setEnabled(true);
            }

            @Override
            public void selectedCustomer(String cusCode, double pointRedeem) {
                Log.d(TAG, "_selectedCustomer_ " + cusCode);
                ReceiptDynamicData.getInstance().setCustomerId(cusCode);
                PaymentDialog.this.setCustomerData(cusCode);
                PaymentDialog.this.redeemLoyaltyPoint = pointRedeem;
                // Any earlier points row is removed first. A new one is added only when the new
                // customer redeems points, so switching customers leaves no stale points payment.
                PaymentDialog.this.dataBase.deletePaymentTempDataByName(PaymentMethod.pointsPayment);
                if (PaymentDialog.this.redeemLoyaltyPoint > 0) {
                    PaymentDialog.this.redeemLoyaltyPoint();
                }
                // Rounding is recomputed because the points row changes the amount due.
                PaymentDialog.this.addCashRound(false);
                if ((!cusCode.equals(Constant.DEFAULT_CUSTOMER_TYPE)) && !cusCode.isEmpty()) {
                    cus_image.setImageResource(R.drawable.bottom_icon_selected_customer);
                } else {
                    cus_image.setImageResource(R.drawable.bottom_icon_add_customer);
                }
                PaymentDialog.this.customer = DataBase2.getCustomerByCode(cusCode);
                PaymentDialog.this.receipt.setCustomer(PaymentDialog.this.customer);
                if (paymentDialogListener != null) {
                    paymentDialogListener.onCustomerSelect(cusCode);
                }
            }

            @Override
            public void showPurchaseHistory(String cusCode) {

            }
        };
        dialogSelectCustomer.show();
    }

    public void setPaymentDialogListener(PaymentDialogListener paymentDialogListener) {
        this.paymentDialogListener = paymentDialogListener;
    }

    /**
     * A null or empty id falls back to COM1, and the subclass hook setCustomer receives that
     * resolved id before the details are loaded for display.
     */
    public void setCustomerData(String customerId) {
        if (customerId == null || (customerId.equals(""))) {
            customerId = "COM1";
        }
        setCustomer(customerId);
        customer = DataBase2.getCustomerByCode(customerId);

        // Only a named customer shows name, email and phone, and the phone line is hidden when its
        // value is empty.
        if (customerId != null && (!customerId.equals("COM1"))) {
            if (customer != null) {
                tv_view_cus_name.setVisibility(View.VISIBLE);
                tv_view_cus_name.setText(customer.getCustomerFirstName());
                customer_email.setText(customer.getEmail());

                setCustomerSelectImage(true);

                if (customer.getPhone().equals("")) {
                    tv_cus_phone.setVisibility(View.GONE);
                } else {
                    tv_cus_phone.setVisibility(View.VISIBLE);
                    // In landscape the phone sits on its own line. Otherwise it follows the name,
                    // so a separator is prefixed.
                    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        tv_cus_phone.setText(customer.getPhone());
                    } else {
                        tv_cus_phone.setText(" -  " + customer.getPhone());
                    }
                }
            }
        } else {
            setCustomerSelectImage(false);
            tv_view_cus_name.setVisibility(View.GONE);
            customer_email.setText("");
            tv_cus_phone.setVisibility(View.GONE);
        }
    }

    /**
     * The null check lets this run before findViews has bound the icon.
     */
    private void setCustomerSelectImage(boolean isCustomerSelected) {
        if (cus_image != null) {
            if (isCustomerSelected) {
                cus_image.setImageResource(R.drawable.bottom_icon_selected_customer);
            } else {
                cus_image.setImageResource(R.drawable.bottom_icon_add_customer);
            }
        }
    }

    /**
     * When points cover less than the bill, a points row is written right away. Otherwise the
     * points are capped at the bill and points becomes the selected method, so the cashier charges
     * it. Example: bill 30.00 with 50 points gives redeemLoyaltyPoint 30.00 and no row yet.
     */
    private void redeemLoyaltyPoint() {
        if (redeemLoyaltyPoint > 0 && !isAdvance()) {
            if (billTotal > redeemLoyaltyPoint) {
                dataBase.addPayment(PaymentMethod.pointsPayment, redeemLoyaltyPoint, 0, "", 0, 0, 0, "", 0, PaymentMethod.pointsPayment, "-1", -1);
            } else {
                redeemLoyaltyPoint = billTotal;
                selectedPaymentMethod = PaymentMethod.pointsPayment;
            }
        }
    }

    /**
     * Replaces the automatic rounding row so the amount due matches the rounding rules of the
     * selected method's payment option. skipSetAmount=true leaves the views untouched, which
     * onCreate needs before the amount field is filled. Advance receipts are not rounded.
     */
    private void addCashRound(boolean skipSetAmount) {
        if (!isAdvance()) {
            // The old automatic row is deleted before getAvailableAmount is read, so the new
            // rounding applies to the unrounded remainder and rows do not pile up.
            dataBase.deletePaymentTempAutoCashRoundData();
            PaymentOptionModel paymentOption = dataBase.getPaymentOptionCashDetails(CommonMethod.convertCreditCardToCard(selectedPaymentMethod));
            if (paymentOption != null) {
                if (paymentOption.getCashRoundingEnable() == 1) {
                    CashRoundingService cashRoundingService = new CashRoundingServiceImpl();
                    double availableAmount = getAvailableAmount();
                    double withoutRound = 0;
                    if (ProfileData.getInstance().getCurrency().equals("JPY")) {
                        // For JPY the remainder is truncated to a whole number before rounding,
                        // since roundCashJapanCurrency takes an int.
                        int num = Double.valueOf(availableAmount).intValue();
                        withoutRound = cashRoundingService.roundCashJapanCurrency(num, paymentOption.getCashRoundingIntervalId(), paymentOption.getCashRoundingRuleId());
                    } else {
                        withoutRound = cashRoundingService.roundCashCommonCurrency(availableAmount, paymentOption.getCashRoundingIntervalId(), paymentOption.getCashRoundingRuleId());
                    }
                    // The row holds the difference between the unrounded and the rounded amount.
                    // If the service returns 17.45 for 17.43, the row is -0.02 and the amount due
                    // becomes 17.45. A zero difference writes no row.
                    double roundValue = Utility.round((availableAmount - withoutRound), decimalPlaces);
                    if (roundValue != 0) {
                        // Rounding rows pass 1 as the last argument, manual rounding rows pass 2
                        // and ordinary payments pass -1.
                        dataBase.addPayment(paymentOption.getCashRoundingPaymentType(), roundValue, 0, "", 1, 0, 0, "", 0, paymentOption.getCashRoundingPaymentType(), "-1", 1);
                    }
                }
            }

            if (!skipSetAmount) {
                setCashierTypeAmount();
                selectCashierTypeAmount();
                setPaymentTotalAmount();
                setPaymentListData();
            }
        }
    }

    /**
     * The value argument is the target amount the cashier entered in ManualRoundDialog, and the
     * row records the gap. Example: with 17.43 due and 17.00 entered, a 0.43 row is written and
     * 17.00 remains due. The button is then highlighted to show rounding is active.
     */
    private void addManualRound(double value) {
        PaymentOptionModel paymentOption = dataBase.getPaymentOptionCashDetails(CommonMethod.convertCreditCardToCard(selectedPaymentMethod));
        // Any earlier manual row is deleted before the remainder is read, so a second manual round
        // works from the unrounded amount.
        dataBase.deletePaymentTempManualCashRoundData();
        if (paymentOption != null) {
            if (paymentOption.getCashRoundingEnable() == 1) {
                double availableAmount = getAvailableAmount();
                double roundValue = Utility.round((availableAmount - value), decimalPlaces);
                if (roundValue != 0) {
                    dataBase.addPayment(paymentOption.getCashRoundingPaymentType(), roundValue, 0, "", 1, 0, 0, "", 0, paymentOption.getCashRoundingPaymentType(), "-1", 2);
                    manual_round.setBackground(context.getResources().getDrawable(R.drawable.selected_bg_with_borders));
                }
                setCashierTypeAmount();
                selectCashierTypeAmount();
                setPaymentTotalAmount();
                setPaymentListData();
            }
        }
    }

    /**
     * Returns the surcharge to add to the displayed total. It looks the surcharge up for the
     * amount actually paid, which is the typed amount minus change, and returns 0 when surcharges
     * are switched off, although the wrapper still shows in that case.
     */
    private double setSurchargeValue() {
        double increaseValue = 0;
        double cashierTypeAmount = getCashierTypeAmount();
        double cashBalance = getCashBalance();
        // Example: with 20.00 typed and 2.60 change, the surcharge is looked up for 17.40.
        double payValue = Utility.round((cashierTypeAmount - cashBalance), decimalPlaces);
        Surcharge surcharge = CommonMethod.getSurchargeValue(dataBase, payValue, selectedPaymentMethod);
        if (surcharge != null && surcharge.getValue() > 0 && !isAdvance()) {
            if (addSurcharge) {
                increaseValue = surcharge.getValue();
            }

            surcharge_value.setText(" - " + Utility.getDecimalPlaceString(decimalPlaces, increaseValue));
            // The secondary display manager is fetched lazily from the hosting activity. Any
            // exception is swallowed so a display problem does not stop the payment.
            if (ProfileData.getInstance().getDualDisplay() == 1) {
                try {
                    if (dualDisplayManager == null) {
                        dualDisplayManager = ((MainActivity) context).getDualDisplayManager();
                    }
                    dualDisplayManager.setSurcharge(increaseValue);
                } catch (Exception e) {

                }
            }
            surcharge_wrapper.setVisibility(View.VISIBLE);
        } else {
            surcharge_wrapper.setVisibility(View.GONE);
            if (ProfileData.getInstance().getDualDisplay() == 1) {
                try {
                    if (dualDisplayManager == null) {
                        dualDisplayManager = ((MainActivity) context).getDualDisplayManager();
                    }
                    dualDisplayManager.setSurcharge(increaseValue);
                } catch (Exception e) {

                }
            }
        }
        return increaseValue;
    }

    /**
     * Amount still due in the home currency: billTotal minus every temp row (payments, surcharges,
     * rounding, advance), rounded. It goes negative when rows exceed the bill.
     */
    private double getAvailableAmount() {
        Log.d(TAG, "_getAvailableAmount_ billTotal=" + billTotal);
        Log.d(TAG, "_getAvailableAmount_ dataBase.getPaymentTempTotal()=" + dataBase.getPaymentTempTotal());
        return Utility.round((billTotal - dataBase.getPaymentTempTotal()), decimalPlaces);
    }

    /**
     * Fills the amount field with the remaining due in the selected currency. Example: 10.00 due
     * at rate 3.0 shows 3.33. It then selects the text again so the next keypad press replaces it.
     */
    private void setCashierTypeAmount() {
        double cashierTypeAmount = getAvailableAmount() / alternativeValue;
        cashier_type_amount.setText(Utility.getDecimalPlaceString(decimalPlaces, Utility.round(cashierTypeAmount, decimalPlaces)));
        selectCashierTypeAmount();
    }

    /**
     * Returns what rounding removed from the displayed amount. Example: 10.00 / 3.0 = 3.3333,
     * shown as 3.33, leaves 0.0033. getCashierTypeAmount adds it back so the untouched field
     * converts to exactly 10.00.
     */
    private double getAlternativeError() {
        double epsilon = 0;
        double cashierTypeAmount = getAvailableAmount() / alternativeValue;
        epsilon = cashierTypeAmount - Utility.round(cashierTypeAmount, decimalPlaces);
        return epsilon;
    }

    /**
     * Select-all plus focus means the next keypad digit replaces the prefilled amount, because
     * pressNumber overwrites when the cursor sits at 0.
     */
    private void selectCashierTypeAmount() {
        cashier_type_amount.setSelectAllOnFocus(true);
        cashier_type_amount.selectAll();
        cashier_type_amount.requestFocus();
        Log.d(TAG, "_selectCashierTypeAmount_ clicked");
    }

    /**
     * Total to display: billTotal less advance payments and rounding only. Ordinary payments
     * already made are not deducted here, unlike getAvailableAmount.
     */
    private double getPaymentTotalAmount() {
        return Utility.round(billTotal - dataBase.getAdvancePaymentTotal(mainInvoiceNumber) - dataBase.getCashRoundValue(), decimalPlaces);
    }

    private void setPaymentTotalAmount() {
        double addCharge = setSurchargeValue();
        double paymentTotalAmount = getPaymentTotalAmount() / alternativeValue;

        if (ProfileData.getInstance().getDualDisplay() == 1) {
            try {
                if (dualDisplayManager == null) {
                    dualDisplayManager = ((MainActivity) context).getDualDisplayManager();
                }
                dualDisplayManager.setTotal(paymentTotalAmount, addCharge);
            } catch (Exception e) {

            }
        }
        // Shown as the currency-converted total plus the current surcharge. Example: a total of
        // 100.00 with a 1.50 surcharge shows 101.50.
        payment_total.setText(Utility.getDecimalPlaceString(decimalPlaces, Utility.round((paymentTotalAmount + addCharge), decimalPlaces)));
    }

    /**
     * Parses the field in the locale's number format, adds back the conversion error and converts
     * into the home currency. Example: "3.33" at rate 3.0 with an error of 0.0033 gives 10.00.
     */
    public double getCashierTypeAmount() {
        double cashierTypeAmount = Utility.convertLocaleDouble(cashier_type_amount.getText().toString().trim(), decimalPlaces) + getAlternativeError();
        return Utility.round((cashierTypeAmount * alternativeValue), decimalPlaces);
    }

    /**
     * Change due when the typed amount exceeds the remaining due, otherwise 0. Example: 20.00
     * typed against 17.40 gives 2.60, and 15.00 gives 0.
     */
    public double getCashBalance() {
        double cashBalance = Utility.round((getCashierTypeAmount() - getAvailableAmount()), decimalPlaces);
        return cashBalance > 0 ? cashBalance : 0;
    }


    private boolean isAllowToAutoAddMultiPayment() {
        Log.d(TAG, "_isAllowToAutoAddMultiPayment_ 1");
        double remainingBalance = getAvailableAmount();
        double cashierTypeAmount = getCashierTypeAmount();

        if (isAdvance()) {
            if (selectedPaymentMethod.equals(PaymentMethod.cashPayment)) {
                Log.d(TAG, "_isAllowToAutoAddMultiPayment_ 30");
                return true;
            } else {
                Log.d(TAG, "_isAllowToAutoAddMultiPayment_ 60");
                if (cashierTypeAmount == remainingBalance) {
                    Log.d(TAG, "_isAllowToAutoAddMultiPayment_ 70");
                    return true;
                } else if (cashierTypeAmount < remainingBalance) {
                    Log.d(TAG, "_isAllowToAutoAddMultiPayment_ 70");
                    return true;
                } else {
                    Log.d(TAG, "_isAllowToAutoAddMultiPayment_ 80");
                    return false;
                }
            }
        } else {
            Log.d(TAG, "_isAllowToAutoAddMultiPayment_ 9");
            Log.d(TAG, "_isAllowToAutoAddMultiPayment_ 2");
            Log.d(TAG, "isAllowToAutoAddMultiPayment_ remainingBalance = " + remainingBalance);
            Log.d(TAG, "isAllowToAutoAddMultiPayment_ cashierTypeAmount = " + cashierTypeAmount);
            if (selectedPaymentMethod.equals(PaymentMethod.cashPayment)) {
                Log.d(TAG, "_isAllowToAutoAddMultiPayment_ 3");
                if (cashierTypeAmount >= remainingBalance && billTotal >= dataBase.getPaymentTempTotal()) {
                    Log.d(TAG, "_isAllowToAutoAddMultiPayment_ 4");
                    return true;
                } else {
                    Log.d(TAG, "_isAllowToAutoAddMultiPayment_ 5");
                    return false;
                }
            } else {
                Log.d(TAG, "_isAllowToAutoAddMultiPayment_ 6");
                if (cashierTypeAmount == remainingBalance) {
                    Log.d(TAG, "_isAllowToAutoAddMultiPayment_ 7");
                    return true;
                } else {
                    Log.d(TAG, "_isAllowToAutoAddMultiPayment_ 8");
                    return false;
                }
            }
        }
    }

    /**
     * Decides whether the typed amount may be recorded. A manual add needs a nonzero partial
     * amount strictly below the nonzero remainder. For a charge, advance receipts accept any cash
     * and up to the remainder for other methods. Normal receipts need at least the remainder, with
     * rows not already above the bill.
     */
    private boolean canPaymentAdd(int from) {
        double remainingBalance = getAvailableAmount();
        double cashierTypeAmount = getCashierTypeAmount();
        Log.d(TAG, "_canPaymentAdd_ availableAmount = " + remainingBalance);
        Log.d(TAG, "_canPaymentAdd_ getCashierTypeAmount = " + getCashierTypeAmount());
        // Example: with 20.00 due, 15.00 passes a manual add, but 20.00 is refused because a full
        // amount must go through the charge button.
        if (from == PAYMENT_MANUAL_ADD) {
            if (cashierTypeAmount < remainingBalance && cashierTypeAmount != 0 && remainingBalance != 0) {
                return true;
            } else {
                return false;
            }
        } else {
            if (isAdvance()) {
                if (selectedPaymentMethod.equals(PaymentMethod.cashPayment)) {
                    Log.d(TAG, "_isAllowToAutoAddMultiPayment_ 30");
                    return true;
                } else {
                    Log.d(TAG, "_isAllowToAutoAddMultiPayment_ 60");
                    if (cashierTypeAmount == remainingBalance) {
                        Log.d(TAG, "_isAllowToAutoAddMultiPayment_ 70");
                        return true;
                    } else if (cashierTypeAmount < remainingBalance) {
                        Log.d(TAG, "_isAllowToAutoAddMultiPayment_ 70");
                        return true;
                    } else {
                        Log.d(TAG, "_isAllowToAutoAddMultiPayment_ 80");
                        return false;
                    }
                }
            } else {
                double c1 = getAvailableAmount();
                Log.d(TAG, "_canPaymentAdd_ c1 = " + (remainingBalance >= c1));
                Log.d(TAG, "_canPaymentAdd_ c2 = " + remainingBalance);
                Log.d(TAG, "_canPaymentAdd_ billTotal = " + billTotal);
                Log.d(TAG, "_canPaymentAdd_ getPaymentTempTotal = " + dataBase.getPaymentTempTotal());
                // Example: with 20.00 due, a 25.00 charge passes and leaves 5.00 change for cash,
                // while 15.00 is refused with the "less than receipt due" toast.
                if (cashierTypeAmount >= remainingBalance && billTotal >= Utility.round(dataBase.getPaymentTempTotal(), decimalPlaces)) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Change is shown only for cash. Other methods never display it, even when the typed amount is
     * higher.
     */
    private void setCashBalance() {
        double cashBalance = getCashBalance();
        Log.d(TAG, "setCashBalance: " + cashBalance);

        if (cashBalance > 0 && selectedPaymentMethod.equals(PaymentMethod.cashPayment)) {
            cash_balance_wrapper.setVisibility(View.VISIBLE);
            cash_balance_dev.setVisibility(View.VISIBLE);
            cash_balance.setText(Utility.getDecimalPlaceString(decimalPlaces, cashBalance));
        } else {
            cash_balance_wrapper.setVisibility(View.GONE);
            cash_balance_dev.setVisibility(View.GONE);
        }
    }

    /**
     * Lists the methods enabled for invoicing. The first one becomes the default only while
     * nothing is selected, which also sets up the manual-round button and the first rounding row.
     */
    private void setPaymentMethodButtons() {
        paymentMethodsList = dataBase.getPaymentOptionList("invoicing_enable");

        if (paymentMethodsList.size() > 0 && selectedPaymentMethod.equals("")) {
            String paymentMethod = paymentMethodsList.get(0).getPaymentMethod();
            selectedPaymentMethod = CommonMethod.convertCardToCreditCard(paymentMethod);
            showManualRoundButton();
            addCashRound(true);
        }

        // All method controls are hidden first, so the branches below only switch on what the
        // count needs.
        payment_1.setVisibility(View.GONE);
        payment_2.setVisibility(View.GONE);
        payment_3.setVisibility(View.GONE);
        third_button_layout.setVisibility(View.GONE);
        more_button_dropdown.setVisibility(View.GONE);

        // One to three methods get a fixed button each. From four methods on, the third button
        // plus a dropdown covers index 2 onward, and the third button's text shows whichever of
        // those was last picked.
        if (paymentMethodsList.size() != 0) {
            if (paymentMethodsList.size() == 1) {
                payment_1.setVisibility(View.VISIBLE);
                payment_1.setText(paymentMethodsList.get(0).getPaymentMethod());

                payment_2.setVisibility(View.GONE);
                payment_3.setVisibility(View.GONE);
                third_button_layout.setVisibility(View.GONE);
                more_button_dropdown.setVisibility(View.GONE);

            } else if (paymentMethodsList.size() == 2) {
                payment_1.setVisibility(View.VISIBLE);
                payment_1.setText(paymentMethodsList.get(0).getPaymentMethod());
                payment_2.setVisibility(View.VISIBLE);
                payment_2.setText(paymentMethodsList.get(1).getPaymentMethod());
                payment_3.setVisibility(View.GONE);
                third_button_layout.setVisibility(View.GONE);
                more_button_dropdown.setVisibility(View.GONE);

            } else if (paymentMethodsList.size() == 3) {
                payment_1.setVisibility(View.VISIBLE);
                payment_1.setText(paymentMethodsList.get(0).getPaymentMethod());
                payment_2.setVisibility(View.VISIBLE);
                payment_2.setText(paymentMethodsList.get(1).getPaymentMethod());
                payment_3.setVisibility(View.VISIBLE);
                third_button_layout.setVisibility(View.VISIBLE);
                payment_3.setBackgroundResource(R.drawable.box_gray_line_bg);
                payment_3.setTextColor(context.getResources().getColor(R.color.text_color));
                more_button_dropdown.setVisibility(View.GONE);
                payment_3.setText(paymentMethodsList.get(2).getPaymentMethod());

            } else {
                payment_1.setVisibility(View.VISIBLE);
                payment_1.setText(paymentMethodsList.get(0).getPaymentMethod());
                payment_2.setVisibility(View.VISIBLE);
                payment_2.setText(paymentMethodsList.get(1).getPaymentMethod());
                payment_3.setVisibility(View.VISIBLE);
                third_button_layout.setVisibility(View.VISIBLE);
                more_button_dropdown.setVisibility(View.VISIBLE);
                payment_3.setText(paymentMethodsList.get(2).getPaymentMethod());
            }
        }
    }

    /**
     * Opens a vertical popup with every method from index 2 on, each created with its list
     * position as id. The anchor stays disabled until an item is picked or the popup closes, which
     * prevents stacked popups.
     */
    private void setMorePaymentMethods(final View anchorView) {
        anchorView.setEnabled(false);
        final QuickAction quickAction = new QuickAction(context, QuickAction.VERTICAL);
        for (int i = 0; i < paymentMethodsList.size(); i++) {
            if (i >= 2) {
                String cardText = paymentMethodsList.get(i).getPaymentMethod();
                // Some method names are replaced by localized labels for display only. The raw
                // method name is what ends up on payment_3.
                if (cardText.equals(PaymentMethod.chequePayment)) {
                    cardText = context.getString(R.string.payment_dialog_pro_cheque);
                } else if (cardText.equals(PaymentMethod.creditPayment)) {
                    cardText = context.getString(R.string.payment_dialog_pro_credit);
                } else if (cardText.equals(PaymentMethod.creditNotePayment)) {
                    cardText = context.getString(R.string.payment_dialog_pro_credit_note);
                } else if (cardText.equals(PaymentMethod.pointsPayment)) {
                    cardText = context.getString(R.string.payment_dialog_pro_point);
                } else if (cardText.equals(PaymentMethod.staffPayment)) {
                    cardText = context.getString(R.string.payment_dialog_pro_staff);
                }
                quickAction.addActionItem(new ActionItem(i, cardText), false);
            }
        }
        quickAction.show(anchorView);
        quickAction.setAnimStyle(4);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(anchorView.getWindowToken(), 0);

        // The raw method name is written to payment_3, because a later tap on that button reads
        // its text back to pick the method.
        quickAction.setOnActionItemClickListener((source, pos, actionId, index) -> {
            anchorView.setEnabled(true);
            selectedPaymentMethod = CommonMethod.convertCardToCreditCard(paymentMethodsList.get(index).getPaymentMethod());
            Log.d(TAG, "_setMorePaymentMethods_ " + selectedPaymentMethod + " - " + paymentMethodsList.get(index));
            addCashRound(false);
            payment_3.setText(paymentMethodsList.get(index).getPaymentMethod());
            setPaymentTypeButtonBackground(payment_3);
            selectOtherPaymentMethod();
        });
        quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
            @Override
            public void onDismiss() {
                anchorView.setEnabled(true);
            }
        });
    }

    /**
     * Highlights the chosen method button and resets the others. The third button's shape depends
     * on whether the dropdown is attached: with exactly three methods it stands alone with a full
     * shape, otherwise it is squared to join the dropdown, which is highlighted with it.
     */
    private void setPaymentTypeButtonBackground(Button button) {
        List<Button> buttonList = new ArrayList<>();
        buttonList.add(payment_1);
        buttonList.add(payment_2);
        buttonList.add(payment_3);

        for (int i = 0; i < buttonList.size(); i++) {
            if (buttonList.get(i) == button) {
                if (i == (buttonList.size() - 1)) {
                    if (paymentMethodsList.size() == 3) {
                        buttonList.get(i).setBackgroundResource(R.drawable.button_select_background);
                    } else {
                        buttonList.get(i).setBackgroundResource(R.drawable.button_right_not_round_select_background);
                    }
                    more_button_dropdown.setBackgroundResource(R.drawable.button_split__select_background);
                } else {
                    buttonList.get(i).setBackgroundResource(R.drawable.button_select_background);
                }
                buttonList.get(i).setTextColor(context.getResources().getColor(R.color.text_color_dark));
            } else {
                if (i == (buttonList.size() - 1)) {
                    if (paymentMethodsList.size() == 3) {
                        buttonList.get(i).setBackgroundResource(R.drawable.box_gray_line_bg);
                    } else {
                        buttonList.get(i).setBackgroundResource(R.drawable.button_right_not_round_background);
                    }
                    more_button_dropdown.setBackgroundResource(R.drawable.button_split_background);
                } else {
                    buttonList.get(i).setBackgroundResource(R.drawable.box_gray_line_bg);
                }
                buttonList.get(i).setTextColor(context.getResources().getColor(R.color.text_color));
            }
        }
    }

    /**
     * Applies side effects of a new method. A credit note asks for its id, while cash and card
     * drop any credit note id. Card opens the card details dialog when payment gateways are
     * enabled. For every method the manual-round button is refreshed.
     */
    private void selectOtherPaymentMethod() {
        if (selectedPaymentMethod.equals(PaymentMethod.creditNotePayment)) {
            askCreditNoteId();
        } else if (selectedPaymentMethod.equals(PaymentMethod.cashPayment)) {
            creditNoteId = "";
        } else if (selectedPaymentMethod.equals(PaymentMethod.cardPayment)) {
            if (dataBase.getEnablePaymentGateways().size() > 0) {
                new CardDetailsDialog((Activity) context, ProfileData.getInstance().getCurrency()) {
                    @Override
                    public void confirm(String cardType, int cardNumberLast4Digit, int expirationYear, String securityCode, String month, String year) {

                    }
                }.show();
            }
            creditNoteId = "";
        }
        showManualRoundButton();
    }

    /**
     * Any manual rounding row is dropped because it belongs to the previous method. The button
     * shows only for interval ids that allow manual rounding, outside advance mode. Without a
     * payment option for the method, its visibility is left unchanged.
     */
    private void showManualRoundButton() {
        dataBase.deletePaymentTempManualCashRoundData();
        PaymentOptionModel paymentOption = dataBase.getPaymentOptionCashDetails(CommonMethod.convertCreditCardToCard(selectedPaymentMethod));
        if (paymentOption != null) {
            if (ArrayUtils.contains(CashRoundingServiceImpl.manualRoundingIntervalIds, paymentOption.getCashRoundingIntervalId()) && !isAdvance()) {
                manual_round.setVisibility(View.VISIBLE);
            } else {
                manual_round.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Prompts for a numeric credit note id, reusing the password input layout with the password
     * part hidden.
     */
    private void askCreditNoteId() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View view = getLayoutInflater().inflate(R.layout.user_input_dialog_edittext, null);
        builder.setView(view);
        builder.setTitle(R.string.payment_dialog_pro_credit_note);
        builder.setMessage(R.string.payment_dialog_toast_inv_crid_empty_chk);
        TextInputLayout password_wrapper_dialog = view.findViewById(R.id.password_wrapper_dialog);
        password_wrapper_dialog.setVisibility(View.GONE);
        EditText creditNoteText = view.findViewById(R.id.user_text_input_dialog);
        creditNoteText.setVisibility(View.VISIBLE);
        creditNoteText.setHint(context.getString(R.string.payment_dialog_credit_note_id));
        creditNoteText.setInputType(EditorInfo.TYPE_CLASS_NUMBER);

        builder.setPositiveButton(R.string.payment_dialog_btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String text = creditNoteText.getText().toString();
                if (!text.equals("")) {
                    double creditNoteValue = dataBase.getCreditNoteValue(text);
                    Log.d(TAG, "_selectOtherPaymentMethod_ " + creditNoteValue + " - " + text);
                    // The id is accepted only when the note has a positive value in the database,
                    // and an empty entry or zero value just shows a toast.
                    if (creditNoteValue > 0) {
                        creditNoteId = text;

                        // When the note is smaller than the total, the amount field is prefilled
                        // with the note value in the selected currency. Example: a 40.00 note
                        // against 55.00 at rate 1 fills 40.00, and a larger note leaves the field
                        // as it is.
                        if (getPaymentTotalAmount() > creditNoteValue) {
                            cashier_type_amount.setText(Utility.getDecimalPlaceString(decimalPlaces, Utility.round((creditNoteValue / alternativeValue), decimalPlaces)));
                        }
                    } else {
                        CommonMethod.showToast(context, R.string.payment_dialog_toast_inv_crid_invalid_chk);
                    }
                } else {
                    CommonMethod.showToast(context, R.string.payment_dialog_empty_field);
                }
            }
        });
        builder.setNegativeButton(R.string.payment_dialog_cancel, null);
        builder.create().show();
    }

    /**
     * The charge button is disabled at once so it cannot be pressed twice. Every rejecting path
     * below and in validatePayment turns it back on, otherwise it would stay disabled.
     */
    private void clickCharge() {
        Log.d(TAG, "_clickCharge_ 1");
        main_charge.setEnabled(false);
        if (selectedPaymentMethod.equals(PaymentMethod.creditNotePayment)) {
            if (creditNoteId.equals("")) {
                askCreditNoteId();
                main_charge.setEnabled(true);
                return;
            }
        }
        validatePayment(PAYMENT);
    }

    /**
     * Stamps the payment time, then records the advance payment or, for normal receipts, completes
     * only when the rows exactly cover billTotal.
     */
    private void finishPayment() {
        currentDateTime = Utility.getCurrentDateTime();
        if (isAdvance()) {
            Log.d(TAG, "_clickCharge_ 4");
            firstAdvancePayment();
        } else {
            Log.d(TAG, "_clickCharge_ 5");
            if (continuePayment()) {
                finishMultiPayment();
            } else {
                Log.d(TAG, "_tost_inv_wrong_cash_si_ 1");
                main_charge.setEnabled(true);
                CommonMethod.showToast(context, R.string.payment_dialog_tost_inv_wrong_cash);
            }
        }
    }

    /**
     * Compares billTotal with the rounded temp total. Example: a 17.45 bill with 17.40 cash and a
     * 0.05 rounding row passes, while 17.40 alone does not.
     */
    private boolean continuePayment() {
        Log.d(TAG, "_continuePayment_ 1 billTotal = " + billTotal);
        Log.d(TAG, "_continuePayment_ 1 getPaymentTempTotal = " + dataBase.getPaymentTempTotal());
        if (billTotal == Utility.round(dataBase.getPaymentTempTotal(), decimalPlaces)) {
            return true;
        }
        return false;
    }

    /**
     * Offers the remaining due and the rate to the rounding dialog, and the confirmed target
     * amount becomes a manual rounding row.
     */
    private void showManualRoundDialog() {
        new ManualRoundDialog(context, getAvailableAmount(), alternativeValue) {
            @Override
            public void onRound(double value) {
                PaymentDialog.this.addManualRound(value);
            }
        }.show();
    }

    private double getCustomerOutstanding() {
        double customerOutstanding = 0.00;
        if (customer != null) {
            customerOutstanding = customer.getCustomerOutstanding();
        }
        return customerOutstanding;
    }

    /**
     * Finishes the receipt as a multi payment. printOrSave runs save() unless a split is active,
     * then the temp rows and billTotal are copied to the shared receipt before finishReceipt gets
     * the invoice id.
     */
    private void finishMultiPayment() {
        Log.d(TAG, "_clickCharge_ 9");
        selectedPaymentMethod = PaymentMethod.multiPayment;
        dataBase.getTempPaymentList();

        getCustomerOutstanding();
        Log.d(TAG, "_printOrSave_ 2");
        printOrSave();
        SingletonReceipt.getInstance().getReceipt().setPaymentMethodList(DataBase2.getAllTempPaymentMethods());
        SingletonReceipt.getInstance().getReceipt().setReceiptPaidValue(billTotal);
        finishReceipt(mainInvoiceId);
    }

    /**
     * Records the single advance payment and finishes. Credit is refused, a credit note is marked
     * used for this invoice and advance number, and non-cash amounts above the bill are refused.
     * The amount paid is the typed amount minus change.
     */
    private void firstAdvancePayment() {
        double payAmount = 0;
        double cashierTypeAmount = 0;
        double cashBalance = 0;

        if (selectedPaymentMethod.equals(PaymentMethod.creditPayment)) {
            main_charge.setEnabled(true);
            CommonMethod.showToast(context, R.string.payment_dialog_advance_payment_credit_not_allowed);
            return;
        } else if (selectedPaymentMethod.equals(PaymentMethod.creditNotePayment)) {
            Log.d(TAG, "_PaymentDialog_receiptProcessingType " + receiptProcessingType);
            dataBase.updateCreditNoteIsFinish(creditNoteId, receiptProcessingType, mainInvoiceNumber, advanceNumber);
        } else if (!selectedPaymentMethod.equals(PaymentMethod.cashPayment)) {
            if (getCashierTypeAmount() > billTotal) {
                main_charge.setEnabled(true);
                CommonMethod.showToast(context, R.string.payment_dialog_tost_inv_wrong_cash);
                return;
            }
        }
        cashierTypeAmount = getCashierTypeAmount();
        cashBalance = getCashBalance();
        // Example: 50.00 cash typed against 40.00 due records 40.00 with 10.00 change.
        if (cashBalance > 0) {
            payAmount = Utility.round((cashierTypeAmount - cashBalance), decimalPlaces);
        } else {
            payAmount = cashierTypeAmount;
        }
        Log.d(TAG, "_firstAdvancePayment_ " + payAmount + " - " + cashBalance);
        dataBase.addPayment(selectedPaymentMethod, payAmount, cashBalance, "", 0, 0, 1, "", 0, selectedPaymentMethod, "-1", -1);
        selectedPaymentMethod = PaymentMethod.multiPayment;
        finishMultiPayment();
    }

    /**
     * Checks the method rules, then canPaymentAdd, then records the row for the selected method.
     * On the charge path it also finishes the receipt. It returns false when refused, and true
     * once recording has started, even when a gateway dialog finishes it later.
     */
    private boolean validatePayment(int clickFrom) {
        Log.d(TAG, "_addMultiPayment_ called");

        // Only one credit row is allowed among the temp payments.
        if (dataBase.checkPayMethodExist(selectedPaymentMethod) && selectedPaymentMethod.equals(PaymentMethod.creditPayment)) {
            CommonMethod.showToast(context, R.string.payment_dialog_credit_payment_not_allowed_multi_payment);
            main_charge.setEnabled(true);
            return false;
        }

        // Staff payments are refused on both the charge and the add path in this dialog.
        if (selectedPaymentMethod.equals(PaymentMethod.staffPayment)) {
            CommonMethod.showToast(context, R.string.payment_dialog_toast_staff_multi);
            main_charge.setEnabled(true);
            return false;
        } else if (selectedPaymentMethod.equals(PaymentMethod.creditPayment) && isAdvance()) {
            CommonMethod.showToast(context, R.string.payment_dialog_advance_payment_credit_not_allowed);
            main_charge.setEnabled(true);
            return false;
        } else if (selectedPaymentMethod.equals(PaymentMethod.creditPayment)
                && (customer.getCustomerId() == null || customer.getCustomerId().equals("COM1") || customer.getCustomerId().equals(""))) {
            CommonMethod.showToast(context, R.string.payment_dialog_select_customer_cr_invoice);
            main_charge.setEnabled(true);
            return false;
        } else if (selectedPaymentMethod.equals(PaymentMethod.creditNotePayment)) {
            if (creditNoteId.equals("")) {
                CommonMethod.showToast(context, R.string.payment_dialog_toast_inv_crid_empty_chk);
                main_charge.setEnabled(true);
                return false;
            }
        }

        if (!canPaymentAdd(clickFrom)) {
            if (clickFrom == PAYMENT_AUTO_ADD) {
                CommonMethod.showToast(context, "Payment amount can not be less than receipt due amount");
            } else {
                CommonMethod.showToast(context, "Multi payment amount can not be higher than the receipt due amount");
            }

            main_charge.setEnabled(true);
            Log.d(TAG, "_tost_inv_wrong_cash_si_ 3");
            return false;
        }

        if (isAdvance()) {
            finishPayment();
            return true;
        } else {
            Log.d(TAG, "_addMultiPayment_ exxx");
            // A manual partial payment removes automatic rounding first. addPaymentTempData then
            // recomputes rounding for the smaller remainder.
            if (clickFrom == PAYMENT_MANUAL_ADD) {
                dataBase.deletePaymentTempAutoCashRoundData();
            }
            if (selectedPaymentMethod.equals(PaymentMethod.creditNotePayment)) {
                // A note with no value, or one already used in the temp rows, is not recorded. On
                // the charge path finishPayment still runs and completes only if the rows already
                // cover the bill.
                if (dataBase.getCreditNoteValue(creditNoteId) == 0 || dataBase.checkPayMethod(creditNoteId)) {
                    CommonMethod.showToast(context, R.string.payment_dialog_toast_inv_crid_invalid_chk);
                } else {
                    addPaymentTempData(getCashierTypeAmount(), 0, creditNoteId, "");
                }
                if (clickFrom == PAYMENT_AUTO_ADD) {
                    finishPayment();
                }
            } else if (selectedPaymentMethod.equals(PaymentMethod.cashPayment)) {
                // Cash records the amount kept and stores the change beside it. Example: 20.00
                // typed against 17.40 due gives a 17.40 row with 2.60 change.
                double changeAmount = 0;
                double cashBalance = getCashBalance();
                if (cashBalance > 0) {
                    changeAmount = cashBalance;
                }
                addPaymentTempData(Utility.round((getCashierTypeAmount() - changeAmount), decimalPlaces), changeAmount, "", "");
                if (clickFrom == PAYMENT_AUTO_ADD) {
                    finishPayment();
                }
            } else {
                // The gateway list starts with a skip entry, so the cashier can record the payment
                // without a terminal.
                List<PaymentGateway> paymentGatewayList = getPaymentGatewayList();
                if (paymentGatewayList.size() > 0) {
                    double payValue1 = 0;
                    double cashBalance = getCashBalance();
                    if (cashBalance > 0) {
                        payValue1 = cashBalance;
                    }
                    final double payValue = Utility.round((getCashierTypeAmount() - payValue1), decimalPlaces);
                    // The gateway is called directly only when the list, skip entry included,
                    // holds just that one gateway.
                    if (paymentGatewayList.size() == 1 && paymentGatewayList.get(0).pgCode.equals(Constant.PG_WALLEE)) {
                        createWalleePayment(clickFrom, 0);
                    } else {
                        // The picker routes to the chosen gateway. The skip choice records the
                        // typed amount minus change straight away, on the same rules as cash but
                        // without storing change.
                        PaymentTypeDialog paymentGatewayDialog = new PaymentTypeDialog(context, paymentGatewayList) {
                            @Override
                            public void getSelectedPg(String pgCode) {
                                Log.d(TAG, "_paymentGateway_ pgCode = " + pgCode);
                                if (pgCode.equals(Constant.PG_PAX)) {
                                    PaymentDialog.this.createPaxPayment(0, clickFrom);
                                } else if (pgCode.equals(Constant.PG_WALLEE)) {
                                    PaymentDialog.this.createWalleePayment(clickFrom, 0);
                                } else if (pgCode.equals(Constant.PG_SKIP_PG)) {
                                    PaymentDialog.this.addPaymentTempData(payValue, 0, "", "");
                                    if (clickFrom == PAYMENT_AUTO_ADD) {
                                        PaymentDialog.this.finishPayment();
                                    }
                                }
                            }
                        };
                        paymentGatewayDialog.show();
                        // Closing the picker re-enables the charge button whatever was chosen.
                        paymentGatewayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                main_charge.setEnabled(true);
                            }
                        });
                    }
                } else {
                    // Without gateways the excess over the remainder is dropped rather than stored
                    // as change.
                    double changeAmount = 0;
                    double cashBalance = getCashBalance();
                    if (cashBalance > 0) {
                        changeAmount = cashBalance;
                    }
                    addPaymentTempData(Utility.round((getCashierTypeAmount() - changeAmount), decimalPlaces), 0, "", "");
                    if (clickFrom == PAYMENT_AUTO_ADD) {
                        finishPayment();
                    }
                }
            }
        }
        return true;
    }

    /**
     * While a split is running, saving is left to the split flow and only the charge button is
     * re-enabled.
     */
    private void printOrSave() {
        Log.d(TAG, "_clickCharge_ 11");
        if (!getIsSplit()) {
            save();
        } else {
            main_charge.setEnabled(true);
        }
    }

    /**
     * Copies earlier advance payments for mainInvoiceNumber into the temp table so they count
     * toward the amount due. An empty mainInvoiceNumber therefore brings none in.
     */
    private void addAdvancePayment() {
        ArrayList<PaymentAdapter> paymentAdapterList = dataBase.getAdvancePaymentDataByMainInvoiceNumber(mainInvoiceNumber);
        if (paymentAdapterList != null) {
            for (int i = 0; i < paymentAdapterList.size(); i++) {
                dataBase.addAdvancePaymentTemp(paymentAdapterList.get(i).getType(),
                        paymentAdapterList.get(i).getAmount(), paymentAdapterList.get(i).getBalance(),
                        paymentAdapterList.get(i).getReferance(), 1);
            }
        }
    }

    /**
     * Writes one payment row plus any surcharge row, then refreshes the list, rounding and amount
     * field. A zero amount is ignored, unless rounding alone equals the bill.
     */
    private void addPaymentTempData(double payAmount, double cashBalance, String referance, String pgCode) {
        Log.d(TAG, "_addPaymentData_ getCashRoundValue = " + dataBase.getCashRoundValue());
        Log.d(TAG, "_addPaymentData_ billTotal = " + billTotal + " - " + payAmount);
        if (payAmount != 0 || billTotal == dataBase.getCashRoundValue()) {
            String paymentTempId = "";
            Surcharge surcharge = CommonMethod.getSurchargeValue(dataBase, payAmount, selectedPaymentMethod);
            double surchargeValue2 = 0;

            if (addSurcharge) {
                if (surcharge != null && surcharge.getValue() == 0) { // a zero value falls back to the default surcharge percentage
                    double defaultSurchargePercentage = ProfileData.getInstance().getDefaultSurchargeValue();
                    Log.d(TAG, "_addPaymentTempData_ 0 defaultSurchargePercentage = " + defaultSurchargePercentage);
                    // A surcharge entry whose value is 0 falls back to the profile percentage,
                    // which is stored on the payment row itself. Example: 50.00 at 2 percent gives
                    // 1.00.
                    surchargeValue2 = Utility.round(((payAmount / 100) * defaultSurchargePercentage), decimalPlaces);
                    Log.d(TAG, "_addPaymentTempData_ 1 " + defaultSurchargePercentage + " - " + surchargeValue2 + " - " + selectedPaymentMethod);
                } else {
                    Log.d(TAG, "_addPaymentTempData_ 2  - " + surcharge.getValue() + " - " + selectedPaymentMethod);
                }
            }

            Log.d(TAG, "_addPaymentTempData_ 3  - " + surcharge.getValue() + " - " + surchargeValue2);

            // The returned row id links the surcharge row added next, so deleting the payment can
            // remove its surcharge too.
            paymentTempId = dataBase.addPayment(selectedPaymentMethod, payAmount, cashBalance, referance, 0, 0, 0, pgCode, surchargeValue2, selectedPaymentMethod, "-1", -1);
            if (addSurcharge && surcharge != null) {
                if (surcharge.getValue() > 0) {
                    dataBase.addPayment(surcharge.getPaymentType(), Utility.round(surcharge.getValue(), decimalPlaces), 0, "", 0, 1, 0, pgCode, 0, selectedPaymentMethod, paymentTempId, -1);
                    // billTotal grows by the surcharge so the extra row does not count toward the
                    // amount due. Example: a 100.00 bill with a 50.00 card payment and 1.50
                    // surcharge gives rows of 51.50, a bill of 101.50 and 50.00 still due.
                    billTotal = Utility.round((billTotal + surcharge.getValue()), decimalPlaces);
                }
            }
            setPaymentListData();
            addCashRound(false);
            setCashierTypeAmount();
        }
    }

    /**
     * Rebuilds the list of recorded payments with their delete actions, and sends the rows and the
     * sum of their default surcharges to the secondary display.
     */
    private void setPaymentListData() {
        ArrayList<PaymentAdapter> paymentList = dataBase.getTempPaymentListForPayment();
        Log.d(TAG, "_setPaymentListData_ " + paymentList.size());

        double savedAmount = 0;
        for (PaymentAdapter paymentAdapter : paymentList) {
            savedAmount += paymentAdapter.defaultSurchargeValue;
        }

        if (ProfileData.getInstance().getDualDisplay() == 1) {
            try {
                if (dualDisplayManager == null) {
                    dualDisplayManager = ((MainActivity) context).getDualDisplayManager();
                }
                dualDisplayManager.setAmountSaved(savedAmount);
                dualDisplayManager.setPayment(dataBase.getTempPaymentListForPrint());
            } catch (Exception e) {

            }
        }

        // The list is hidden when nothing is recorded, or when a single row already settles the
        // bill, because there is nothing to review or delete.
        if (paymentList.size() > 1 || (paymentList.size() > 0 && (billTotal > Utility.round(dataBase.getPaymentTempTotal(), decimalPlaces)))) {
            multi_payment_list_wrapper.setVisibility(View.VISIBLE);
            PaymentTempAdapter paymentTempAdapter = new PaymentTempAdapter(paymentList, alternativeValue) {
                @Override
                public void deletePayment(String tempId) {
                    PaymentDialog.this.dataBase.deletePaymentById(tempId);
                    double deletePaymentValue = PaymentDialog.this.dataBase.deleteSurchargePayment(tempId);
                    Log.d(TAG, "_deletePayment_ " + deletePaymentValue);
                    PaymentDialog.this.dataBase.deletePaymentTempAutoCashRoundData();
                    // The surcharge value returned by the delete is taken off billTotal, undoing
                    // the increase made when it was added.
                    PaymentDialog.this.billTotal = Utility.round(PaymentDialog.this.billTotal - deletePaymentValue, PaymentDialog.this.decimalPlaces);
                    PaymentDialog.this.addCashRound(false);
                    PaymentDialog.this.setCashierTypeAmount();
                    PaymentDialog.this.selectCashierTypeAmount();
                    PaymentDialog.this.setPaymentTotalAmount();
                    PaymentDialog.this.setPaymentListData();
                }
            };

            payment_list.setAdapter(paymentTempAdapter);
            Utility.justifyListViewHeightBasedOnChildren(payment_list);
        } else {
            multi_payment_list_wrapper.setVisibility(View.GONE);
        }
    }

    /**
     * The single test behind every advance-only rule in this class.
     */
    private boolean isAdvance() {
        Log.d(TAG, "_PaymentDialog_receiptProcessingType " + receiptProcessingType);
        return receiptProcessingType == CUSTOMER_ORDER_ADVANCE;
    }

    /**
     * Backspace for the on-screen keypad. It acts only when the focused view's class is exactly
     * AppCompatEditText, deletes the character before the cursor and clears the field when the
     * cursor is at the start.
     */
    private void pressClear() {
        View focusedView = getWindow().getCurrentFocus();

        if (focusedView != null && focusedView.getClass() == AppCompatEditText.class) {
            EditText editText = (EditText) getCurrentFocus();
            Editable editable = editText.getText();
            int start = editText.getSelectionStart();
            if (start > 0)
                editable.delete(start - 1, start);
            else
                editText.setText("");
        }
    }

    /**
     * Types a keypad character into the focused field. With the cursor at 0, as after select-all,
     * the whole text is replaced and the cursor moved to the end. Otherwise the character is
     * inserted at the cursor.
     */
    private void pressNumber(CharSequence text) {
        View focusedView = getCurrentFocus();
        if (focusedView != null && focusedView.getClass() == AppCompatEditText.class) {
            EditText editText = (EditText) getCurrentFocus();
            Editable editable = editText.getText();
            int start = editText.getSelectionStart();
            if (start > 0) {
                editable.insert(start, text);
            } else {
                editText.setText(text);
                editText.setSelection(editText.getText().length());
            }
        }
    }

    /**
     * Returns the gateways configured for the selected method in card form. When any exist and
     * Constant.nineThreeFourPos is non-empty, a skip entry named after the method is placed first.
     */
    private List<PaymentGateway> getPaymentGatewayList() {
        List<PaymentGateway> methodGateways = dataBase.getPaymentGateways(CommonMethod.convertCreditCardToCard(selectedPaymentMethod));
        List<PaymentGateway> gatewayList = new ArrayList<>();
        if (methodGateways.size() > 0 && !"".equals(Constant.nineThreeFourPos)) {
            PaymentGateway paymentGateway = new PaymentGateway();
            paymentGateway.pgName = CommonMethod.convertCreditCardToCard(selectedPaymentMethod);
            paymentGateway.pgCode = Constant.PG_SKIP_PG;
            gatewayList.add(paymentGateway);
        }
        gatewayList.addAll(methodGateways);
        return gatewayList;
    }

    /**
     * Turns the surcharge on or off only after confirmation. Without a PIN set up a confirm dialog
     * is used, otherwise PIN validation. Title and button read "remove" when surcharges are
     * currently on.
     */
    CompoundButton.OnCheckedChangeListener checkSurchargeValueListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
            if (!dataBase.pinAvailable()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentDialog.this.context);
                builder.setTitle(addSurcharge ? R.string.payment_dialog_remove_payment_surcharge_title : R.string.payment_dialog_add_payment_surcharge_title);
                builder.setMessage(addSurcharge ? R.string.payment_dialog_remove_payment_surcharge_body : R.string.payment_dialog_add_payment_surcharge_body);
                builder.setCancelable(false);
                builder.setPositiveButton(addSurcharge ? R.string.payment_dialog_btn_remove : R.string.payment_dialog_btn_add, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The new state takes effect and the displayed total is refreshed with or
                        // without the surcharge.
                        addSurcharge = isChecked;
                        setPaymentTotalAmount();
                    }
                });
                builder.setNegativeButton(context.getString(R.string.payment_dialog_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The box is unticked with the listener detached, so reverting does not
                        // open the prompt again.
                        check_surcharge_value.setOnCheckedChangeListener(null);
                        check_surcharge_value.setChecked(!isChecked);
                        check_surcharge_value.setOnCheckedChangeListener(checkSurchargeValueListener);
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            } else {
                PinValidationDialog pinDialog = new PinValidationDialog(dataBase, context,
                        addSurcharge ? context.getString(R.string.payment_dialog_remove_payment_surcharge_title) : context.getString(R.string.payment_dialog_add_payment_surcharge_title),
                        addSurcharge ? context.getString(R.string.payment_dialog_remove_payment_surcharge_body) : context.getString(R.string.payment_dialog_add_payment_surcharge_body),
                        addSurcharge ? context.getString(R.string.payment_dialog_btn_remove) : context.getString(R.string.payment_dialog_btn_add),
                        context.getString(R.string.payment_dialog_cancel)) {
                    @Override
                    public void onResult(String pin, boolean valid) {
                        // A valid PIN applies the new state and refreshes the total.
                        if (valid) {
                            PaymentDialog.this.addSurcharge = isChecked;
                            check_surcharge_value.setChecked(isChecked);
                            PaymentDialog.this.setPaymentTotalAmount();
                        } else {
                            check_surcharge_value.setChecked(!isChecked);
                        }
                        check_surcharge_value.setOnCheckedChangeListener(null);
                        check_surcharge_value.setOnCheckedChangeListener(checkSurchargeValueListener);
                    }

                    @Override
                    public void onClose() {
                        check_surcharge_value.setOnCheckedChangeListener(null);
                        check_surcharge_value.setChecked(!isChecked);
                        check_surcharge_value.setOnCheckedChangeListener(checkSurchargeValueListener);
                        dismissDialog();
                    }
                };
            }
        }
    };

    /**
     * The platform dismiss listener is set through super so dismissPayment runs however the dialog
     * closes. A Dialog keeps one dismiss listener, so a later setOnDismissListener call replaces
     * this one.
     */
    private void dismissListener() {
        super.setOnDismissListener(dialog -> dismissPayment());
    }

    /**
     * Switches to the split screen and hands the amount due to SplitPayment, with currency, order
     * details and the combined invoice and item discount.
     */
    private void openSplit() {
        Log.d(TAG, "_PaymentDialog_receiptProcessingType " + receiptProcessingType);
        // Non-advance temp rows are cleared so the split starts from the full remainder.
        dataBase.deletePaymentTempDataWithoutAdvance();
        // The soft keyboard is allowed again for inputs on the split screen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        preReceiptProcessingType = receiptProcessingType;
        payment_wrapper.setVisibility(View.GONE);
        split_wrapper.setVisibility(View.VISIBLE);

        splitPayment = new SplitPayment(context, dataBase, preReceiptProcessingType, mainInvoiceNumber, split_wrapper, getAvailableAmount(),
                alternativeCurrency, alternativeValue, userName, table, orderType, invoiceDateTime, (invoiceTotalDiscount + itemTotalDiscount)) {
            @Override
            public void splitBack() {
                // Going back from the split rebuilds automatic rounding, because the split cleared
                // the temp rows.
                Log.d(TAG, "_splitBack_ called");
                PaymentDialog.this.addCashRound(false);
                PaymentDialog.this.payment_wrapper.setVisibility(View.VISIBLE);
                PaymentDialog.this.split_wrapper.setVisibility(View.GONE);
            }

            @Override
            public void splitPayment() {
                // Each split part puts the current temp rows on the shared receipt before the
                // subclass prints it.
                SingletonReceipt.getInstance().getReceipt().setPaymentMethodList(DataBase2.getAllTempPaymentMethods());
                PaymentDialog.this.printSplitPayment(PaymentDialog.this.mainInvoiceId);
            }

            @Override
            public void finishSplitPayment() {
                // Processing types and method from the split are adopted before finishMultiPayment
                // so the saved receipt reflects the split.
                PaymentDialog.this.receiptProcessingType = getReceiptProcessingType();
                PaymentDialog.this.preReceiptProcessingType = getSplitReceiptPreProcessingType();
                PaymentDialog.this.selectedPaymentMethod = getSplitSelectedPaymentMethod();
                Log.d(TAG, "_finishSplitPayment_ 1 " + PaymentDialog.this.selectedPaymentMethod);
                PaymentDialog.this.currentDateTime = Utility.getCurrentDateTime();
                PaymentDialog.this.finishMultiPayment();
            }
        };

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(cashier_type_amount.getWindowToken(), 0);
    }


    /**
     * Passes straight to super, so a caller's listener replaces the one from dismissListener.
     */
    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        Log.d(TAG, "_setOnDismissListener_ called");
    }

    @Override
    public void onClick(View v) {
        if (v == one) {
            Log.d(TAG, "_number_keypad_ 1 pressed");
            pressNumber("1");
        } else if (v == two) {
            pressNumber("2");
        } else if (v == three) {
            pressNumber("3");
        } else if (v == four) {
            pressNumber("4");
        } else if (v == five) {
            pressNumber("5");
        } else if (v == six) {
            pressNumber("6");
        } else if (v == seven) {
            pressNumber("7");
        } else if (v == eight) {
            pressNumber("8");
        } else if (v == nine) {
            pressNumber("9");
        } else if (v == zero) {
            pressNumber("0");
        } else if (v == dot) {
            pressNumber(".");
        } else if (v == clear) {
            pressClear();
        } else if (v == payment_1) {
            // Method buttons are locked while manual rounding applies, because that row was
            // computed for the current method. The button text is converted back to the method
            // key.
            if (blockPaymentTypeChange()) return;
            selectedPaymentMethod = CommonMethod.convertCardToCreditCard(((Button) v).getText().toString().trim());
            selectOtherPaymentMethod();
            setPaymentTypeButtonBackground(payment_1);
            // Rounding is rebuilt last, after the method switch has cleared manual rounding and
            // set the new method's options.
            addCashRound(false);
        } else if (v == payment_2) {
            if (blockPaymentTypeChange()) return;
            selectedPaymentMethod = CommonMethod.convertCardToCreditCard(((Button) v).getText().toString().trim());
            selectOtherPaymentMethod();
            setPaymentTypeButtonBackground(payment_2);
            addCashRound(false);
        } else if (v == payment_3) {
            if (blockPaymentTypeChange()) return;
            selectedPaymentMethod = CommonMethod.convertCardToCreditCard(((Button) v).getText().toString().trim());
            selectOtherPaymentMethod();
            setPaymentTypeButtonBackground(payment_3);
            addCashRound(false);
        } else if (v == more_button_dropdown) {
            if (blockPaymentTypeChange()) return;
            // The dropdown opens only when more than three methods exist.
            if (paymentMethodsList.size() > 3) {
                setMorePaymentMethods(v);
            }
        } else if (v == add_multi_payment) {
            if (blockAddMultiPayment()) return;
            validatePayment(PAYMENT_MANUAL_ADD);
        } else if (v == main_charge) {
            clickCharge();
        } else if (v == pickup_data) {

        } else if (v == back_payment) {
            // After a gateway payment the dialog cannot be left, so that payment stays recorded.
            if (dataBase.checkPaymentGatewayPaymentEnable()) {
                Utility.showSingleButtonAlertDialog(context, "Can't back", context.getString(R.string.payment_dialog_pg_cannot_back_msg));
            } else {
                // For e-commerce channel orders, going back also clears the cart on the home
                // screen.
                if (SingletonReceipt.getInstance().getReceipt().getEComChannelWiseOrder() == 1) {
                    homeFragment.clearCart();
                }
                // Only non-advance temp rows are removed on the way back. Advance rows belong to
                // the saved order.
                dataBase.deletePaymentTempDataWithoutAdvance();
                back();
                super.dismiss();
            }
        } else if (v == cus_image) {
            selectCustomer();
        } else if (v == split) {
            // Split is blocked by manual rounding and by gateway payments, since openSplit would
            // delete those rows.
            if (dataBase.checkManualRoundApply()) {
                CommonMethod.showToast(context, "Cannot split payment due to the manual rounding");
            } else {
                if (dataBase.checkPaymentGatewayPaymentEnable()) {
                    Utility.showSingleButtonAlertDialog(context, "Can't split payment", context.getString(R.string.payment_dialog_pg_cannot_back_msg));
                } else {
                    openSplit();
                }
            }
        } else if (v == cashier_type_amount) {
            selectCashierTypeAmount();
        } else if (v == manual_round) {
            // Tapping manual round acts as a toggle: an existing manual row is removed and the
            // highlight cleared, otherwise the rounding dialog opens.
            if (dataBase.checkManualRoundApply()) {
                dataBase.deletePaymentTempManualCashRoundData();
                manual_round.setBackgroundResource(0);
                setCashierTypeAmount();
                selectCashierTypeAmount();
                setPaymentTotalAmount();
                setPaymentListData();
            } else {
                showManualRoundDialog();
            }
        }
    }

    /**
     * Returns true, after a toast, while a manual rounding row exists.
     */
    private boolean blockPaymentTypeChange() {
        if (dataBase.checkManualRoundApply()) {
            CommonMethod.showToast(context, "Cannot change payment type due to the manual rounding");
            return true;
        }
        return false;
    }

    private boolean blockAddMultiPayment() {
        if (dataBase.checkManualRoundApply()) {
            CommonMethod.showToast(context, "Cannot add multi payment due to the manual rounding.");
            return true;
        }
        return false;
    }

    /**
     * Rounded to decimalPlaces so exact comparisons such as continuePayment hold. initReceipt
     * replaces the value when the dialog is first created.
     */
    public void setBillTotal(double billTotal) {
        Log.d(TAG, "_setBillTotal_ " + billTotal + " " + decimalPlaces);
        this.billTotal = Utility.round(billTotal, decimalPlaces);
    }

    public void setReceiptProcessingType(int receiptProcessingType) {
        this.receiptProcessingType = receiptProcessingType;
    }

    /**
     * Must be set before the dialog is first shown, because init loads advance payments for this
     * invoice.
     */
    public void setMainInvoiceNumber(String mainInvoiceNumber) {
        Log.d(TAG, "_getMainInvoiceNumber_ " + mainInvoiceNumber);
        this.mainInvoiceNumber = mainInvoiceNumber;
    }

    public void setInvoiceDateTime(String invoiceDateTime) {
        this.invoiceDateTime = invoiceDateTime;
    }

    public String getSelectedPaymentMethod() {
        return selectedPaymentMethod;
    }

    public String getPgCode() {
        return pgCode;
    }

    public double getAlternativeValue() {
        return alternativeValue;
    }

    public String getAlternativeCurrency() {
        return alternativeCurrency;
    }

    public double getCreditAmount() {
        return creditAmount;
    }

    public String getAdvanceNumber() {
        return advanceNumber;
    }

    public void setAdvanceNumber(String advanceNumber) {
        this.advanceNumber = advanceNumber;
    }

    public String getCustomerId() {
        return "";
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setTotalCharges(double totalCharges) {
        this.totalCharges = totalCharges;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public void setItemTaxes(double itemTaxes) {
        this.itemTaxes = itemTaxes;
    }

    public void setItemQty(String itemQty) {
        this.itemQty = itemQty;
    }

    public void setItemTotalDiscount(double itemTotalDiscount) {
        this.itemTotalDiscount = itemTotalDiscount;
    }

    public void setInvoiceTotalDiscount(double invoiceTotalDiscount) {
        this.invoiceTotalDiscount = invoiceTotalDiscount;
    }

    public void setRedeemLoyaltyPoint(double redeemLoyaltyPoint) {
        this.redeemLoyaltyPoint = redeemLoyaltyPoint;
    }

    public void setPaymentButtonEnable(boolean enable) {
        main_charge.setEnabled(enable);
    }

    public String getMainInvoiceNumber() {
        return mainInvoiceNumber;
    }

    /**
     * SplitPayment exists only after openSplit, so before that this and the getters below return 0
     * or false.
     */
    public double getSplitBalance() {
        if (splitPayment != null) {
            return splitPayment.getBalance();
        }
        return 0.0;
    }

    public double getSplitPayAmount() {
        if (splitPayment != null) {
            return splitPayment.getPayAmount();
        }
        return 0.0;
    }

    public boolean getIsSplitPayment() {
        if (splitPayment != null) {
            return splitPayment.isSplitPayment();
        }
        return false;
    }

    /**
     * printOrSave uses this to hand saving to the split flow.
     */
    public boolean getIsSplit() {
        if (splitPayment != null) {
            return splitPayment.isSplit();
        }
        return false;
    }

    private void createPaxPayment(int isPrepaid, int clickFrom) {
        double cashierTypeAmount = getCashierTypeAmount();
        Surcharge surcharge = CommonMethod.getSurchargeValue(dataBase, cashierTypeAmount, selectedPaymentMethod);
        double surchargeAmount = 0.00d;
        if (surcharge != null && addSurcharge) {
            surchargeAmount = surcharge.getValue();
        }
        selectedPaymentMethod.equals(PaymentMethod.cashBenefit);
    }

    /**
     * Charges the typed amount plus any enabled surcharge through the payment helper, then records
     * the typed amount with the gateway code. The surcharge row is added separately by
     * addPaymentTempData.
     */
    private void createWalleePayment(int clickFrom, int prepaidRetryCount) {
        double cashierTypeAmount = getCashierTypeAmount();
        Surcharge surcharge = CommonMethod.getSurchargeValue(dataBase, cashierTypeAmount, selectedPaymentMethod);
        double surchargeAmount = 0.00d;
        if (surcharge != null && addSurcharge) {
            surchargeAmount = surcharge.getValue();
        }
        // Example: 50.00 typed with a 1.50 surcharge sends 51.5 as the sale amount, in
        // String.valueOf's format without fixed decimals.
        double saleAmount = cashierTypeAmount + surchargeAmount;
        // The reference joins the terminal id with the current time in milliseconds.
        String referenceNumber = "" + ProfileData.getInstance().getTerminalId() + System.currentTimeMillis();
        new CreateWalleePayment(context, String.valueOf(saleAmount), dataBase, mainInvoiceNumber, userName, referenceNumber) {
            @Override
            public void paymentFinish(String status, String message) {
                if (status.equals(Constant.WALLEE_SUCCESS)) {
                    PaymentDialog.this.pgCode = Constant.PG_WALLEE;
                    // The amount is read again from the field at completion, and on the charge
                    // path the receipt is finished right after.
                    PaymentDialog.this.addPaymentTempData(PaymentDialog.this.getCashierTypeAmount(), 0, "", PaymentDialog.this.pgCode);
                    if (clickFrom == PAYMENT_AUTO_ADD) {
                        PaymentDialog.this.finishPayment();
                    }
                } else {
                    PaymentDialog.this.main_charge.setEnabled(true);
                    // On failure the charge button is re-enabled and an error dialog with a retry
                    // option is shown. Closing that dialog re-enables the button as well.
                    DialogPaxErrorDisplay dialogPaxErrorDisplay = new DialogPaxErrorDisplay(PaymentDialog.this.context, "Payment error", status, message, prepaidRetryCount) {
                        @Override
                        public void retry() {
                            PaymentDialog.this.createWalleePayment(PAYMENT_AUTO_ADD, clickFrom);
                        }
                    };
                    dialogPaxErrorDisplay.show();
                    dialogPaxErrorDisplay.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            PaymentDialog.this.main_charge.setEnabled(true);
                        }
                    });
                }
            }
        }.initProcess();
    }

    /**
     * Binds every view from payment_layout_2 and registers this dialog as click listener for each
     * tappable one. The pickup icon is bound but hidden.
     */
    private void findViews() {
        payment_wrapper = findViewById(R.id.payment_wrapper);
        back_payment = findViewById(R.id.back_payment);
        back_payment.setOnClickListener(this);

        payment_title = findViewById(R.id.payment_title);
        cus_image = findViewById(R.id.cus_image);

        cus_image.setOnClickListener(this);
        split = findViewById(R.id.split);
        split.setOnClickListener(this);
        payment_total = findViewById(R.id.payment_total);
        cash_balance_dev = findViewById(R.id.cash_balance_dev);
        cash_balance_wrapper = findViewById(R.id.cash_balance_wrapper);
        cash_balance = findViewById(R.id.cash_balance);
        actual_value = findViewById(R.id.actual_value);
        payment_1 = findViewById(R.id.payment_1);
        payment_1.setOnClickListener(this);
        payment_2 = findViewById(R.id.payment_2);
        payment_2.setOnClickListener(this);
        payment_3 = findViewById(R.id.payment_3);
        payment_3.setOnClickListener(this);
        third_button_layout = findViewById(R.id.third_button_layout);
        more_button_dropdown = findViewById(R.id.more_button_dropdown);
        more_button_dropdown.setOnClickListener(this);
        cashier_type_amount_text = findViewById(R.id.cashier_type_amount_text);
        cashier_type_amount = findViewById(R.id.cashier_type_amount);
        cashier_type_amount.setOnClickListener(this);
        add_multi_payment = findViewById(R.id.add_multi_payment);
        add_multi_payment.setOnClickListener(this);

        alternative_currency_wrapper = findViewById(R.id.alternative_currency_wrapper);
        spinner_alternative_currency = findViewById(R.id.spinner_alternative_currency);

        multi_payment_list_wrapper = findViewById(R.id.multi_payment_list_wrapper);
        payment_list = findViewById(R.id.payment_list);
        main_charge = findViewById(R.id.main_charge);
        main_charge.setOnClickListener(this);
        split_wrapper = findViewById(R.id.split_wrapper);
        keyboard_wrapper = findViewById(R.id.keyboard_wrapper);

        cash_round_wrapper = findViewById(R.id.cash_round_wrapper);
        rounded_value = findViewById(R.id.rounded_value);
        order_type = findViewById(R.id.order_type);
        dev_order_type = findViewById(R.id.dev_order_type);
        txt_discount = findViewById(R.id.txt_discount);

        txt_tax = findViewById(R.id.txt_tax);
        total_wrapper = findViewById(R.id.total_wrapper);

        txt_list_total = findViewById(R.id.txt_list_total);
        tv_view_cus_name = findViewById(R.id.tv_view_cus_name);
        tv_cus_phone = findViewById(R.id.tv_cus_phone);
        customer_email = findViewById(R.id.customer_email);

        pickup_data = findViewById(R.id.pickup_data);
        pickup_data.setOnClickListener(this);
        pickup_data.setVisibility(View.GONE);

        surcharge_wrapper = findViewById(R.id.surcharge_wrapper);
        surcharge_value = findViewById(R.id.surcharge_value);
        check_surcharge_value = findViewById(R.id.check_surcharge_value);
        manual_round = findViewById(R.id.manual_round);
        manual_round.setOnClickListener(this);

        one = findViewById(R.id.one);
        one.setOnClickListener(this);
        two = findViewById(R.id.two);
        two.setOnClickListener(this);
        three = findViewById(R.id.three);
        three.setOnClickListener(this);
        four = findViewById(R.id.four);
        four.setOnClickListener(this);
        five = findViewById(R.id.five);
        five.setOnClickListener(this);
        six = findViewById(R.id.six);
        six.setOnClickListener(this);
        seven = findViewById(R.id.seven);
        seven.setOnClickListener(this);
        eight = findViewById(R.id.eight);
        eight.setOnClickListener(this);
        nine = findViewById(R.id.nine);
        nine.setOnClickListener(this);
        zero = findViewById(R.id.zero);
        zero.setOnClickListener(this);
        dot = findViewById(R.id.dot);
        dot.setOnClickListener(this);
        clear = findViewById(R.id.clear);
        clear.setOnClickListener(this);
    }

}
