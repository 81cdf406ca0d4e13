/*
 * Lets the user create a credit note (CN) or cash refund (CR) for some items of a past receipt,
 * shows the running refund total, and prints and opens the result. Item selection comes from the
 * item adapter's callback, which stores the chosen items and recomputes the refund total. A button
 * tap runs checks and a confirmation dialog, then a background chain fetches a transaction id,
 * uploads pending invoices and invoice credits, and finally uploads the CN/CR. A shimmer
 * placeholder and the isLoading flag cover that chain, so the back key and back button are held
 * off until it ends. On success it prints the document where a printer is set up and replaces this
 * fragment with the past-receipt screen.
 */
package com.norvenex.fragments.sales;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.norvenex.adapter.CreateCashRefundCreditNoteItemAdapter;
import com.norvenex.adapter.InvoiceCreditAdapter;
import com.norvenex.flavours.FlavourValidator;
import com.norvenex.fragments.PastReceiptFragment1;
import com.norvenex.job.GenerateStockTransferId;
import com.norvenex.job.InvoiceUpload;
import com.norvenex.job.UploadCNCR;
import com.norvenex.job.UploadCustomerCreditInvoice;
import com.norvenex.models.PaymentMethod;
import com.norvenex.models.Receipt1;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.payment.model.PaxPaymentGatewayLogs;
import com.norvenex.printers.print_string_utils.CNCRPrintStringUtils;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;
import com.norvenex.util.ProfileData;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.R;

/**
 * Each instance must be built with the two-argument constructor, because init reads the receipt as
 * soon as the view is created.
 */
public class CreateCreditNoteCashRefund extends Fragment implements View.OnClickListener {

    private Context context;
    private Activity activity;
    private ImageView back;
    private TextView receipt_id;
    private TextView receipt_id_text;
    private TextView title;
    private TextView total;
    private TextView taxes;
    private TextView discounts;
    private TextView refund_total;
    private Button credit_note;
    private Button cash_refund;
    private DataBase database;
    private RecyclerView recyclerView;
    /**
     * Chooses which layout container back() and openCreditNote() use for the replacing fragment,
     * either container_body_main or container_body.
     */
    private int fragmentContainer;
    /**
     * Receipt being refunded; its item list is indexed by the keys of selectedItemMap.
     */
    private Receipt1 receipt;
    private CreateCashRefundCreditNoteItemAdapter createCashRefundCreditNoteItemAdapter;
    /**
     * Keyed by index into the receipt's item list, with values holding the quantity chosen for
     * return; the adapter callback replaces this whole map on each change.
     */
    private HashMap<Integer, ReceiptItem1> selectedItemMap = new HashMap<>();
    /**
     * Set by onClick just before a CN/CR starts; it picks dialog texts, the transaction id prefix
     * and which blocking rule applies.
     */
    private boolean isCreditNote = false;
    private LinearLayout credit_rollback_wrapper;
    private CheckBox credit_rollback;
    private LinearLayout avoid_wrapper;
    private CheckBox check_avoid;
    /**
     * Payment gateway code read for this invoice; compared with Constant.PG_PAX to offer the PAX
     * refund choice and the avoid option.
     */
    private String pgCode;
    /**
     * Only set inside showAlertDialog, from the avoid checkbox or the radio group shown for PAX
     * receipts.
     */
    private int returnPaymentType = Constant.CASH_REFUND;
    /**
     * Refund value of the selected items, rounded to decimalPlace; checked against the receipt
     * total before any upload starts.
     */
    private double CRNTotal = 0.0;
    private int decimalPlace = 2;
    private Locale langFormat;
    private static final String TAG = "PrinterTest";
    private LinearLayout shimmerLayoutCRCNProcessingWrapper;
    private ShimmerFrameLayout shimmerFrameLayoutCRCNProcessing;

    private CardView cvRefundDetailsWrapper;
    /**
     * Entries whose value is 1 are checked by blockCnCrCreation; keys are 1-based item positions.
     */
    private HashMap<Integer, Integer> active = new HashMap<>();

    /**
     * "CN" or "CR", set together with isCreditNote and passed to UploadCNCR.
     */
    private String returnType = "CN";
    private boolean showReceiptNumber = true;
    /**
     * True when any item already has a credit note quantity, so UploadCNCR knows this receipt has
     * been refunded before.
     */
    private boolean alreadyCreateCnCr = false;
    private View rootView;
    /**
     * True while the upload chain runs; the back key is ignored while it is set.
     */
    private boolean isLoading;

    /**
     * Leaves receipt null, so init would fail on receipt.getMainInvoiceNumber() if the view were
     * created from this constructor.
     */
    public CreateCreditNoteCashRefund() {
    }

    public CreateCreditNoteCashRefund(Receipt1 receipt, int fragmentContainer) {
        this.receipt = receipt;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println(UserFunction.currentFrag + " CreateCreditNoteCashRefund");
    }

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        this.context = c;
        this.activity = (Activity) context;
    }

    /**
     * Views must be found before init fills them, and init must run before showItemList because
     * the adapter needs the receipt.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.create_credit_note_cash_refund, container, false);
        findViews(rootView);
        init();
        showItemList();
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        // Focus is requested first so this listener receives the hardware back key.
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // ACTION_DOWN is consumed even while loading, so a back press during upload does
                // nothing; ACTION_UP is not consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (!isLoading) {
                            back();
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            }
        });
        return rootView;
    }

    /**
     * Fills the summary from the receipt and sets which controls are visible; the refund total
     * starts at zero until items are picked.
     */
    private void init() {
        database = new DataBase(context);
        showReceiptNumber = CommonMethod.showReceiptNumber(0);
        decimalPlace = ProfileData.getInstance().getDecimalPlaces();
        langFormat = ProfileData.getInstance().getLangFormat();
        receipt_id.setText(receipt.getMainInvoiceNumber());
        // pgCode is used with equals() in avoidReceipt and showAlertDialog, so those calls depend
        // on this returning a non-null code.
        pgCode = database.getPGMethod(receipt.getMainInvoiceNumber(), Constant.PG_PAX);
        // Both of these run before showItemList creates the adapter; the avoid listener only uses
        // the adapter once the user toggles it, and by then it exists.
        setCreditRollbackChecker();
        avoidReceipt();

        credit_note.setOnClickListener(this);
        cash_refund.setOnClickListener(this);

        cash_refund.setText(FlavourValidator.textRefund(context));
        // The credit note button appears only when the credit note feature is enabled; cash refund
        // is always shown.
        if (database.getFeature(Constant.featureCreditNote)) {
            credit_note.setVisibility(View.VISIBLE);
        } else {
            credit_note.setVisibility(View.GONE);
        }
        if (showReceiptNumber) {
            receipt_id_text.setVisibility(View.VISIBLE);
            receipt_id.setVisibility(View.VISIBLE);
        } else {
            receipt_id_text.setVisibility(View.GONE);
            receipt_id.setVisibility(View.GONE);
        }
        total.setText(Utility.getDecimalPlaceString(decimalPlace, receipt.getReceiptTotal()));
        taxes.setText(Utility.getDecimalPlaceString(decimalPlace, receipt.getReceiptWrapper().getTotalItemsTax()));
        discounts.setText(Utility.getDecimalPlaceString(decimalPlace, receipt.getReceiptWrapper().getTotalDiscount()));
        refund_total.setText(Utility.getDecimalPlaceString(decimalPlace, 0.0));
        // Stops at the first item with a credit note quantity above zero; one such item is enough
        // to set the flag.
        for (ReceiptItem1 itm : receipt.getReceiptItemList()) {
            if (itm.getCreditNoteQty() > 0) {
                alreadyCreateCnCr = true;
                break;
            }
        }
    }

    /**
     * The anonymous adapter subclass is how selection changes reach this fragment.
     */
    private void showItemList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        createCashRefundCreditNoteItemAdapter = new CreateCashRefundCreditNoteItemAdapter(context, receipt) {
            @Override
            public void getSelectedCNCRMap(HashMap<Integer, ReceiptItem1> selectedItemMap) {
                // Stores the adapter's map, then rebuilds CRNTotal from scratch so removed items
                // drop out of the total.
                CreateCreditNoteCashRefund.this.selectedItemMap = selectedItemMap;
                CRNTotal = 0.0;
                for (Map.Entry<Integer, ReceiptItem1> entry : CreateCreditNoteCashRefund.this.selectedItemMap.entrySet()) {
                    Integer id = entry.getKey();
                    // Unit value is the item's grand total divided by its sold quantity, times the
                    // quantity being returned; for example a grand total of 30.00 over 3 units,
                    // with 2 returned, adds 10.00 × 2 = 20.00.
                    CRNTotal = CRNTotal +
                            (receipt.getReceiptWrapper().getItemCalculation(receipt.getReceiptItemList().get(id)).getItemGrandTotal() /
                                    receipt.getReceiptItemList().get(id).getSelectedQuantity()) *
                                    entry.getValue().getSelectedQuantity();
                }
                // Rounded here so the later comparison with the rounded receipt total uses the
                // same precision as the screen.
                CRNTotal = Utility.round(CRNTotal, decimalPlace);
                refund_total.setText(Utility.getDecimalPlaceString(decimalPlace, CRNTotal));
            }
        };
        recyclerView.setAdapter(createCashRefundCreditNoteItemAdapter);
    }

    /**
     * Shows the credit rollback checkbox only for receipts paid partly or fully on credit that
     * have items, and guards unchecking it with a password prompt.
     */
    private void setCreditRollbackChecker() {
        Log.d(TAG, "_credit_rollback_onCheckedChanged_ 0:" + getCreditAmountDouble(receipt.getReceiptItemList()));
        System.out.println("_credit_rollback_onCheckedChanged_ 00");
        // The credit amount is only logged; visibility depends on the payment type and item count
        // alone.
        if (containsCreditPayment(receipt.getPaymentMethodList(), PaymentMethod.creditPayment) && receipt.getReceiptItemList().size() > 0) {
            System.out.println("_credit_rollback_onCheckedChanged_ if: " + (getCreditAmountDouble(receipt.getReceiptItemList()) > 0));
            credit_rollback_wrapper.setVisibility(View.VISIBLE);
            credit_rollback.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking needs no password; only unchecking opens the dialog.
                    if (isChecked) {
                        Log.d(TAG, "_credit_rollback_onCheckedChanged_: 1");
                    } else {
                        Log.d(TAG, "_credit_rollback_onCheckedChanged_: 2");
                        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(context);
                        View view = getLayoutInflater().inflate(R.layout.user_input_dialog_edittext, null);
                        alert.setView(view);
                        alert.setTitle(R.string.create_credit_note_cash_refund_credit_rollback);
                        alert.setMessage(R.string.create_credit_note_cash_refund_credit_rollback_body);

                        EditText password = view.findViewById(R.id.user_input_dialog);
                        password.setHint(context.getString(R.string.create_credit_note_cash_refund_toast_login_pwd_error_msg));
                        alert.setPositiveButton(R.string.create_credit_note_cash_refund_btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String pwdStr = password.getText().toString();
                                String loginPassword = database.getLoginDetails().get("LOGIN_PASSWORD");
                                String loginName = database.getLoginDetails().get("LOGIN_NAME");
                                // Unchecking is accepted when pinChecker passes or when the admin
                                // login name is used with the stored login password; otherwise the
                                // box is checked again.
                                if (database.pinChecker(pwdStr, "3011")  ||  loginName.equals("admin") && pwdStr.equals(loginPassword)) {

                                } else {
                                    CommonMethod.showToast(context, getString(R.string.create_credit_note_cash_refund_toast_login_pwd_inccorect));
                                    // Checking again fires this listener with isChecked true,
                                    // which only logs, so no second dialog opens.
                                    credit_rollback.setChecked(true);
                                }
                            }
                        });
                        alert.setNegativeButton(R.string.create_credit_note_cash_refund_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancelling also restores the checked state so unchecking needs
                                // the password.
                                credit_rollback.setChecked(true);
                            }
                        });
                        alert.create().show();
                    }
                }
            });
        } else {
            credit_rollback_wrapper.setVisibility(View.GONE);
            System.out.println("_credit_rollback_onCheckedChanged_ else: " + getCreditAmountDouble(receipt.getReceiptItemList()));
        }
    }

    /**
     * True when any payment method in the list has the given method name; both branches return the
     * same result.
     */
    public boolean containsCreditPayment(List<PaymentMethod> objectList, String targetField) {
        // Streams exist from API 24 (N); older devices use the plain loop.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return objectList.stream()
                    .anyMatch(obj -> targetField.equals(obj.getPaymentMethod()));
        } else {
            for (PaymentMethod obj : objectList) {
                if (targetField.equals(obj.getPaymentMethod())) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Sum of the credit note values already recorded on the items; 0.0 for an empty list.
     */
    private double getCreditAmountDouble(List<ReceiptItem1> itemList) {
        double total = 0.0;
        for (ReceiptItem1 receiptItem1 : itemList) {
            total += receiptItem1.getCreditNoteValue();
        }
        return total;
    }

    /**
     * The avoid option is offered only for PAX-paid receipts with at least one stored PAX log for
     * this invoice.
     */
    private void avoidReceipt() {
        List<PaxPaymentGatewayLogs> paxResponseList = database.getPaxPaymentLogsRelevantToInvNum(receipt.getMainInvoiceNumber());
        if (pgCode.equals(Constant.PG_PAX)  &&  paxResponseList.size() > 0) {
            avoid_wrapper.setVisibility(View.VISIBLE);
        } else {
            avoid_wrapper.setVisibility(View.GONE);
        }
        // The listener is attached even when the wrapper is hidden.
        check_avoid.setOnCheckedChangeListener(check_avoid_listener);
    }

    /**
     * Toggling avoid makes the adapter rebind every row.
     */
    CompoundButton.OnCheckedChangeListener check_avoid_listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            createCashRefundCreditNoteItemAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.credit_note:
                // With avoid checked, a credit note is refused and only the toast is shown.
                if (check_avoid.isChecked()) {
                    CommonMethod.showToast(context, "Some toast");
                } else {
                    isCreditNote = true;
                    returnType = "CN";
                    cashRefundOrCreditNote();
                }
                break;
            case R.id.cash_refund:
                // Cash refund is allowed whether or not avoid is checked; showAlertDialog uses
                // that box to choose the PAX refund.
                isCreditNote = false;
                returnType = "CR";
                cashRefundOrCreditNote();
                break;
        }
    }

    /**
     * Async chain: get a CN or CR transaction id, upload pending invoices, upload any stored
     * invoice credits, then upload the CN/CR. Each failed step closes the shimmer and stops,
     * leaving the screen ready for another try.
     */
    private void getTransactionId() {
        openShimmer();
        new GenerateStockTransferId(context, ProfileData.getInstance().getAppKey(), ProfileData.getInstance().getLocationID(), isCreditNote ? "CN" : "CR", true) {
            @Override
            public void getTransactionId(String tId) {
                // A null or empty id means no transaction id was issued, so nothing is uploaded.
                if (tId == null || tId.equals("")) {
                    closeShimmer();
                } else {
                    new InvoiceUpload(ProfileData.getInstance().getAppKey(), database, context, ProfileData.getInstance().getLocationID(), false) {
                        @Override
                        public void response(boolean isUploaded) {
                            if (isUploaded) {
                                // Stored invoice credits are sent before the CN/CR; with none
                                // stored, the refund upload starts at once.
                                if (database.getInvoiceCredit().size() > 0) {
                                    try {
                                        String invoiceCredit = URLEncoder.encode(makeInvoiceCreditJsonObject().toString());
                                        new UploadCustomerCreditInvoice(ProfileData.getInstance().getAppKey(), activity,
                                                ProfileData.getInstance().getLocationID(), invoiceCredit) {
                                            @Override
                                            public void result(String result) {
                                                if (result == null || result.equals("")) {
                                                    closeShimmer();
                                                } else {
                                                    // The server result is passed to deleteData for the
                                                    // InvoiceCredit table before the refund upload
                                                    // continues.
                                                    database.deleteData("InvoiceCredit", result);
                                                    uploadCashRefund(tId);
                                                }
                                            }
                                        };
                                    } catch (JSONException e) {
                                        // If building the JSON fails, the chain stops here with no
                                        // upload done.
                                        closeShimmer();
                                        e.printStackTrace();
                                    }
                                } else {
                                    uploadCashRefund(tId);
                                }
                            } else {
                                closeShimmer();
                            }
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds {"invoice_wise_credits": [...]} with one object per stored invoice credit row, each
     * carrying the terminal key; an empty or null list gives an empty array.
     */
    public JSONObject makeInvoiceCreditJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;
        ArrayList<InvoiceCreditAdapter> invoiceCreditAdapterArrayList = database.getInvoiceCredit();
        if (invoiceCreditAdapterArrayList != null) {
            for (int i = 0; i < invoiceCreditAdapterArrayList.size(); i++) {
                jsonObject = new JSONObject();
                try {
                    jsonObject.put("data_confirm_id", invoiceCreditAdapterArrayList.get(i).getId());
                    jsonObject.put("terminal_key", ProfileData.getInstance().getAppKey());
                    jsonObject.put("invoice_main_number", invoiceCreditAdapterArrayList.get(i).getMainInvoiceNumber());
                    jsonObject.put("invoice_date", invoiceCreditAdapterArrayList.get(i).getDate_time());
                    jsonObject.put("customer_id", invoiceCreditAdapterArrayList.get(i).getCustomerId());
                    jsonObject.put("invoice_amount", invoiceCreditAdapterArrayList.get(i).getInvoice_total());
                    jsonObject.put("credit_amount", invoiceCreditAdapterArrayList.get(i).getCredit_amount());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }
        }
        // This outer put is not caught, so its JSONException goes to the caller in
        // getTransactionId.
        jsonObject = new JSONObject();
        jsonObject.put("invoice_wise_credits", jsonArray);
        return jsonObject;
    }

    /**
     * Last step of the chain; UploadCNCR gets the selection, type, rounded total and prior-refund
     * flag, and reports the new CN/CR number to onFinish.
     */
    private void uploadCashRefund(String tId) {
        new UploadCNCR(context, receipt, selectedItemMap, returnType, CRNTotal, alreadyCreateCnCr) {
            @Override
            public void onFinish(String creditNoteNo) {
                closeShimmer();
                openCreditNote(creditNoteNo);
            }
        }.uploadCashRefund(tId);
    }

    /**
     * Gate before the dialog: the blocking rule comes first, then at least one item must be
     * selected.
     */
    private void cashRefundOrCreditNote() {
        if (blockCnCrCreation()) {
            return;
        }
        if (selectedItemMap.isEmpty()) {
            CommonMethod.showToast(context, R.string.create_credit_note_cash_refund_total_empty);
        } else {
            showAlertDialog();
        }
    }

    /**
     * Confirm dialog; it cannot be dismissed by touching outside or by the back key, only by its
     * buttons.
     */
    private void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(isCreditNote ? context.getResources().getString(R.string.create_credit_note_cash_refund_inv_history_crn_title) :
                context.getResources().getString(R.string.create_credit_note_cash_refund_inv_history_cr_title));
        builder.setMessage(isCreditNote ? context.getResources().getString(R.string.create_credit_note_cash_refund_cr_history_create_cn_body_msg) :
                context.getResources().getString(R.string.create_credit_note_cash_refund_cr_history_create_cr_body_msg));
        // The cash-or-PAX choice appears only for cash refunds on PAX-paid receipts.
        if (!isCreditNote && pgCode.equals(Constant.PG_PAX)) {
            // With avoid checked the refund goes through PAX and no radio group is shown.
            if (check_avoid.isChecked()) {
                returnPaymentType = Constant.PAX_REFUND;
            } else {
                View view = getLayoutInflater().inflate(R.layout.cn_cr_alert_box, null);
                builder.setView(view);
                RadioGroup radioGroup = view.findViewById(R.id.radioGroup);
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.cash:
                                returnPaymentType = Constant.CASH_REFUND;
                                break;
                            case R.id.pax:
                                returnPaymentType = Constant.PAX_REFUND;
                                break;
                        }
                    }
                });
            }
        }
        builder.setPositiveButton(R.string.create_credit_note_cash_refund_btn_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.d(TAG, "_onClick_CRNTotal_ " + CRNTotal + " - " + Utility.round(receipt.getReceiptTotal(), decimalPlace));
                // Stops when the selected value exceeds the receipt total, both rounded to
                // decimalPlace; an equal value is allowed.
                if (CRNTotal > Utility.round(receipt.getReceiptTotal(), decimalPlace)) {
                    if (isCreditNote) {
                        CommonMethod.showToast(context, R.string.create_credit_note_cash_refund_toast_credit_not_value_check);
                    } else {
                        CommonMethod.showToast(context, R.string.create_credit_note_cash_refund_toast_cash_refund_value_check);
                    }
                } else {
                    // Scans all payment methods; one credit payment is enough.
                    boolean creditPayment = false;
                    for (PaymentMethod p : receipt.getPaymentMethodList()) {
                        if (p.getPaymentMethod().equals(PaymentMethod.creditPayment)) {
                            creditPayment = true;
                        }
                    }
                    // Receipts paid on credit can only get a credit note, not a cash refund.
                    if (!isCreditNote && creditPayment) {
                        CommonMethod.showToast(context, R.string.create_credit_note_cash_refund_refund_error_payment_type);
                    } else {
                        // The chain needs a network, so it starts only when online.
                        if (Utility.isOnline(context)) {
                            getTransactionId();
                        } else {
                            CommonMethod.showToast(context, R.string.create_credit_note_cash_refund_internet_required);
                        }
                    }
                }
            }
        });
        builder.setNegativeButton(context.getResources().getString(R.string.create_credit_note_cash_refund_cancel), null);
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * Rebuilds the past-receipt screen for this invoice in the same container this fragment used,
     * instead of popping the back stack.
     */
    private void back() {
        FragmentTransaction transaction;
        PastReceiptFragment1 pastReceiptFragment = new PastReceiptFragment1(Constant.OPEN_PAST_RECEIPT_FROM_BACK_CN_CR, receipt.getMainInvoiceNumber(), "", fragmentContainer);
        transaction = getFragmentManager().beginTransaction();
        if (fragmentContainer == Constant.CONTAINER_BODY_MAIN) {
            transaction.replace(R.id.container_body_main, pastReceiptFragment);
        } else {
            transaction.replace(R.id.container_body, pastReceiptFragment);
        }
        transaction.commit();
    }

    /**
     * Printing is started before navigation; the new past-receipt screen opens on the created
     * CN/CR number along with the original invoice.
     */
    public void openCreditNote(String creditNoteNo) {
        printCreditNote(creditNoteNo);
        try {
            PastReceiptFragment1 pastReceiptFragment = new PastReceiptFragment1(Constant.OPEN_PAST_RECEIPT_FROM_CREATE_CN_CR, creditNoteNo, isCreditNote,
                    receipt.getMainInvoiceNumber(), fragmentContainer);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (fragmentContainer == Constant.CONTAINER_BODY_MAIN) {
                transaction.replace(R.id.container_body_main, pastReceiptFragment);
            } else {
                transaction.replace(R.id.container_body, pastReceiptFragment);
            }
            transaction.commit();
        } catch (Exception exception) {
            exception.printStackTrace();
            System.exit(1);
        }
    }

    private void printCreditNote(String crnId) {
        // Printing runs when the device type is not "NA" or an external printer is set; its end
        // callback does nothing.
        if (!ProfileData.getInstance().getDeviceType().equals("NA") || ProfileData.getInstance().getExternalPrinter() != null) {
            new CNCRPrintStringUtils(context, DataBase2.getCNCRReceiptByCrnId(crnId), database.getCrCnPaymentMethodByNumber(crnId)) {
                @Override
                public void receiptStringUtilsPrintingEnd(String result) {
                }
            }.printReceipt();
        }
    }

    /**
     * Returns true after showing a toast when an active item already holds the other return type:
     * a CN is refused for items with a CR, and a CR for items with a CN.
     */
    private boolean blockCnCrCreation() {
        for (Map.Entry<Integer, Integer> entry : active.entrySet()) {
            if (entry.getValue() == 1) {
                // Subtracting 1 turns the 1-based key of active into a list index.
                int _crCreated = receipt.getReceiptItemList().get(entry.getKey() - 1).getCreditNote();
                if (_crCreated == Constant.CR) {
                    if (isCreditNote) {
                        Log.d(TAG, "blockCnCrCreation: CN Blocked " + isCreditNote);
                        CommonMethod.showToast(context, getString(R.string.create_credit_note_cash_refund_cn_blocked));
                        return true;
                    }
                } else if (_crCreated == Constant.CN) {
                    if (!isCreditNote) {
                        Log.d(TAG, "blockCnCrCreation: CR Blocked " + isCreditNote);
                        CommonMethod.showToast(context, getString(R.string.create_credit_note_cash_refund_cr_blocked));
                        return true;
                    }
                }
                Log.d(TAG, "blockCnCrCreation: " + _crCreated + " - " + Constant.CN + " - " + Constant.CR);
            }
        }
        return false;
    }

    /**
     * Binds every view used elsewhere; back gets its click listener here, the two action buttons
     * in init.
     */
    private void findViews(View v) {
        back = v.findViewById(R.id.back);
        back.setOnClickListener(this);
        receipt_id = v.findViewById(R.id.receipt_id);
        title = v.findViewById(com.hbb20.R.id.title);
        total = v.findViewById(R.id.total);
        taxes = v.findViewById(R.id.taxes);
        discounts = v.findViewById(R.id.discounts);
        refund_total = v.findViewById(R.id.refund_total);
        credit_note = v.findViewById(R.id.credit_note);
        credit_rollback_wrapper = v.findViewById(R.id.credit_rollback_wrapper);
        credit_rollback = v.findViewById(R.id.credit_rollback);
        avoid_wrapper = v.findViewById(R.id.avoid_wrapper);
        check_avoid = v.findViewById(R.id.check_avoid);
        cash_refund = v.findViewById(R.id.cash_refund);
        recyclerView = v.findViewById(R.id.item_recycler);
        receipt_id_text = v.findViewById(R.id.receipt_id_text);
        shimmerLayoutCRCNProcessingWrapper = v.findViewById(R.id.shimmer_layout_crcn_processing);
        shimmerFrameLayoutCRCNProcessing = v.findViewById(R.id.shimmer_layout_content);
        cvRefundDetailsWrapper = v.findViewById(R.id.cardView);
    }

    /**
     * Hides the refund details and starts the placeholder; isLoading and the disabled back button
     * keep the user on this screen during the upload.
     */
    private void openShimmer() {
        isLoading = true;
        back.setEnabled(false);
        cvRefundDetailsWrapper.setVisibility(View.GONE);
        shimmerLayoutCRCNProcessingWrapper.setVisibility(View.VISIBLE);
        shimmerFrameLayoutCRCNProcessing.startShimmer();
    }

    /**
     * Reverses openShimmer in every failure branch and in onFinish, so the user can try again or
     * go back.
     */
    private void closeShimmer() {
        isLoading = false;
        back.setEnabled(true);
        shimmerFrameLayoutCRCNProcessing.stopShimmer();
        shimmerLayoutCRCNProcessingWrapper.setVisibility(View.GONE);
        cvRefundDetailsWrapper.setVisibility(View.VISIBLE);
    }
}
