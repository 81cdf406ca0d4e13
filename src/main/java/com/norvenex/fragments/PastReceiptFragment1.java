/*
 * Shows a fragment that lists a terminal's past sales receipts, cash refunds and credit notes for
 * a date range, and shows one entry's details beside or in place of the list. The layout's tag
 * decides the mode: "portrait" switches between the list and the detail card, and "landscape"
 * shows both and opens the first entry on its own. A spinner position sets selectedReportType, and
 * every loader, filter and action menu branches on it. The loaders fill receiptList1 or
 * cashRefundCreditNoteList from DataBase2 and rebuild the matching adapter. Date picks and cloud
 * syncs reload these lists once their callbacks fire. Opening an entry fills the invoice, customer
 * and credit-note fields that the print, share, email, tip, delete and refund actions read later.
 */
package com.norvenex.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.integration.android.ActionItem;
import com.google.zxing.integration.android.QuickAction;
import com.norvenex.adapter.AlternativeCurrencyAdapter;
import com.norvenex.adapter.CashRefundCreditNotesAdapter;
import com.norvenex.adapter.CreditNoteAdapter;
import com.norvenex.adapter.DayEndAdapter;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.adapter.TaxRecyclerAdapter;
import com.norvenex.adapter.pastreceipt.PastReceiptsAdapter;
import com.norvenex.adapter.pastreceipt.RecyclerItemDecoration;
import com.norvenex.customViews.DraneTiaReceiptInfo;
import com.norvenex.dialog.DialogAddTip;
import com.norvenex.dialog.DialogSelectDate;
import com.norvenex.dialog.PinValidationDialog;
import com.norvenex.dialog.ShareDialog1;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.fragments.sales.CreateCreditNoteCashRefund;
import com.norvenex.helpers.pastReceipts.CNCRListPrintUtils;
import com.norvenex.helpers.pastReceipts.DeletePastReceiptFunc;
import com.norvenex.helpers.pastReceipts.PastReceiptListPrintUtils;
import com.norvenex.job.DeleteCNCR;
import com.norvenex.job.DownloadOtherData;
import com.norvenex.job.OtherInvoiceDownload;
import com.norvenex.job.UploadShopStockChanges;
import com.norvenex.models.CRCNPaymentMethod;
import com.norvenex.models.CashRefundCreditNote;
import com.norvenex.models.Customer1;
import com.norvenex.models.DataSyncStatus;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.Receipt1;
import com.norvenex.models.Tax;
import com.norvenex.payment.model.PaxPaymentGatewayLogs;
import com.norvenex.printers.print_string_utils.CNCRPrintStringUtils;
import com.norvenex.printers.print_string_utils.ReceiptStringUtils;
import com.norvenex.util.CloudUpload;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.ConnectionDetector;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;
import com.norvenex.util.PrintString;
import com.norvenex.util.ProfileData;
import com.norvenex.util.SendInvoiceEmail1;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

/**
 * Each of the three constructors records FROM and the target container, and some also record the
 * receipt or note to open. FROM is read in setReceiptTypeSpinner, showReceiptList and datePick.
 * fragmentContainer is read whenever this fragment swaps itself for a refund screen or for a fresh
 * copy of itself.
 */
public class PastReceiptFragment1 extends Fragment {

    /**
     * Log tag; the "_slow_check_" messages use it to bracket each stage of view creation.
     */
    private final String TAG = PastReceiptFragment1.class.getSimpleName();
    private LinearLayout parentLayout, no_item_wrapper, syncWrapper;
    private TextView key_primary, key_secondary, refund, txtSubtitle, no_item_record;
    private Spinner spinnerTitle;
    private CardView receiptListWrapper, receiptWrapper;
    private ImageView back, copy, calender, print, more, syncIcon;
    /**
     * Scroll area for the detail content. It is hidden, and no_item_wrapper shown, when a
     * landscape list turns out empty.
     */
    private NestedScrollView receipt_inner_wrapper;
    private RecyclerView rv_past_receipts;
    private DraneTiaReceiptInfo draneTiaReceiptInfo;
    private Space search_space;
    private SearchView search_report;
    private ExternalPrinterAdapter extPrinter;
    private DataBase dataBase;
    private ProfileData profileDataInstance;
    /**
     * layoutTag is read once from parent_layout's tag and compared with the portrait and landscape
     * constants below to pick the single-pane or two-pane behaviour.
     */
    private String device_type, layoutTag;
    private String appKey;
    /**
     * invoiceTerminalId takes the open receipt's original license key and is passed to the receipt
     * delete helper.
     */
    private String device_location_id, invoiceTerminalId;
    private int decimalPlace;
    /**
     * Decides whether receipt and note numbers are shown in the header and in both adapters. It is
     * set from CommonMethod.showReceiptNumber(0).
     */
    private boolean showReceiptNumber;
    /**
     * Receipt currently open in the detail pane. The delete, share, email and print paths cast it
     * to OpenBillReceipt.
     */
    private Receipt1 receipt1;
    private PastReceiptsAdapter pastReceiptsAdapter;
    /**
     * Backing list for the past-receipt adapter. Searches and customer filters clear and refill
     * this same list and then notify the adapter.
     */
    private List<Receipt1> receiptList1;
    private List<Tax> taxList;
    /**
     * Backing list for cash refunds or credit notes, whichever the spinner selects. It is shared
     * by the adapter, the section headers and the list print button.
     */
    private List<CashRefundCreditNote> cashRefundCreditNoteList;
    /**
     * Note or refund currently open, with its payment methods on the next field. Print, share,
     * email and delete read both.
     */
    private CashRefundCreditNote cnCrReceipt;
    private List<CRCNPaymentMethod> crCnPaymentMethodByNumber;
    private TaxRecyclerAdapter taxRecyclerAdapter;
    private CashRefundCreditNotesAdapter cashRefundCreditNotesAdapter;
    private String currency;
    /**
     * Spinner position of the chosen report. Every branch compares it with
     * Constant.POS_PAST_RECEIPTS, POS_CASH_REFUND or POS_CREDIT_NOTE.
     */
    private int selectedReportType;
    private PrintString textPrinter;
    /**
     * PAX gateway logs for the open receipt's temporary invoice number. A non-empty list adds the
     * tip option to the overflow menu.
     */
    private List<PaxPaymentGatewayLogs> paxPaymentLogsRelevantToInvNum;
    private PaxPaymentGatewayLogs paymentGatewayLogs;
    /**
     * Currency code and exchange rate used when a past receipt is printed. They start as the base
     * currency and 1, and the currency picker in receiptItemPrint changes them.
     */
    private String alternativeCurrency;
    private Context context;
    private Activity activity;
    private Locale langFormat = Locale.ENGLISH;
    /**
     * Values the parent layout's tag is compared against; see layoutTag.
     */
    private final String portrait = "portrait", landscape = "landscape";
    /**
     * Action ids given to the QuickAction items. The click listener branches on them, so each must
     * be distinct.
     */
    private final int OPTION_DELETE = 1, OPTION_PRINT = 2, OPTION_SEND_EMAIL = 3, OPTION_SHARE_PDF = 4, OPTION_ADD_TIP = 5;
    /**
     * userName is replaced by the logged-in user in initObjects. filterCustomerId stays empty
     * until a customer is picked in the date dialog.
     */
    private String userName = "admin", stock_maintain = "NORMAL", filterCustomerId = "";
    /**
     * Cashier filter for the list queries. ALL_PROCESSING_RECEIPTS means no cashier restriction;
     * any other value is a user name passed to the ...ByCashier and ...ByUser queries.
     */
    private String selectedCashier = Constant.ALL_PROCESSING_RECEIPTS;
    /**
     * Placeholder range; initObjects replaces both ends with today's date before any query runs.
     */
    private String startDate = "2023-08-11";
    private String endDate = "2023-08-11";
    private List<CreditNoteAdapter> creditNoteCashRefundItemList;
    /**
     * Shared progress dialog that downloadInvoice and the date dialog show, and that the download
     * callback or a failed load dismisses.
     */
    private ProgressDialog progressDialog;
    private double alternativeValue = 1;
    private Customer1 customer;
    private View rootView;
    /**
     * Customer details taken from whichever receipt or note was opened last; cusEmail pre-fills
     * the send-receipt dialog. searchCustomerID, when set, filters the list by customer on open.
     */
    private String cusName, cusLastName, selectedCustomerId, cusEmail, searchCustomerID = "";
    private int FROM, fragmentContainer;
    /**
     * Identity of the open entry. invoiceNumber keys receipt lookups and the refund button, cnCrId
     * keys note lookups and the copy button, and crType picks the credit-note or refund wording on
     * delete.
     */
    private String invoiceNumber, cnCrId, crType, creditNoteCustomerId;
    /**
     * Flags copied from the tapped note row and passed unchanged to DeleteCNCR.
     */
    private int isCreditInvoice, creditNoteCreditsReverse;
    private boolean isCreditNote;

    /**
     * Plain entry, for example from a menu; no receipt is preselected.
     */
    public PastReceiptFragment1(int FROM, int fragmentContainer) {
        this.FROM = FROM;
        this.fragmentContainer = fragmentContainer;
    }

    /**
     * Opens with a receipt number and an optional customer filter. searchCustomerID must not be
     * null, because isEmpty() is called on it; an empty value leaves the field at "" so no
     * customer filter applies.
     */
    public PastReceiptFragment1(int FROM, String invoiceNumber, String searchCustomerID, int fragmentContainer) {
        this.FROM = FROM;
        this.invoiceNumber = invoiceNumber;
        this.fragmentContainer = fragmentContainer;
        if (!searchCustomerID.isEmpty())
            this.searchCustomerID = searchCustomerID;
    }

    /**
     * Opens directly on a credit note or cash refund. isCreditNote picks which of the two spinner
     * entries setReceiptTypeSpinner selects before it opens cnCrId.
     */
    public PastReceiptFragment1(int FROM, String cnCrId, boolean isCreditNote, String invoiceNumber, int fragmentContainer) {
        this.FROM = FROM;
        this.cnCrId = cnCrId;
        this.isCreditNote = isCreditNote;
        this.invoiceNumber = invoiceNumber;
        this.fragmentContainer = fragmentContainer;
    }

    /**
     * Keeps the host as both Context and Activity, so the fragment assumes it is attached to an
     * Activity; later code also casts it to MainActivity.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = (Activity) context;
    }

    /**
     * The setup order matters. initViews must run before initObjects, which reads parent_layout's
     * tag and fills the spinner. showReceiptList needs layoutTag. setReceiptTypeSpinner replaces
     * the spinner's adapter and listener and may open a preselected entry. initialCustomerFilter
     * loads the first list before filtering it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.past_receipts, container, false);
        initViews();
        initObjects();
        initListeners();
        showReceiptList();
        listInitialization();
        setReceiptTypeSpinner();
        initialCustomerFilter(searchCustomerID);

        // The root view has to be focusable and focused for its key listener to receive the
        // hardware back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of a back press is handled, so one press calls back()
                // once. Returning true consumes it, so the activity's own back handling does not
                // also run.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    back();
                    return true;
                }

                return false;
            }
        });

        return rootView;
    }

    /**
     * reportTypeSelection must run first: it creates the list and the adapter that
     * filterReceiptsByCustomer clears, refills and notifies.
     */
    private void initialCustomerFilter(String customerID) {
        reportTypeSelection();
        filterReceiptsByCustomer(customerID);
    }

    /**
     * Binds every widget from rootView. The later setup methods rely on these fields being
     * non-null, which depends on the ids existing in both the portrait and landscape past_receipts
     * layouts.
     */
    private void initViews() {
        Log.d(TAG, "_slow_check_ 1");
        back = rootView.findViewById(R.id.back);
        spinnerTitle = rootView.findViewById(R.id.spinner_title);
        receiptListWrapper = rootView.findViewById(R.id.receipt_list_wrapper);
        txtSubtitle = rootView.findViewById(R.id.txt_subtitle);
        search_space = rootView.findViewById(R.id.search_space);
        search_report = rootView.findViewById(R.id.search_receipts);
        calender = rootView.findViewById(R.id.calender);
        print = rootView.findViewById(R.id.print);
        rv_past_receipts = rootView.findViewById(R.id.rv_past_receipts);
        receiptWrapper = rootView.findViewById(R.id.receipt_wrapper);
        key_primary = rootView.findViewById(R.id.key_primary);
        copy = rootView.findViewById(R.id.copy);
        refund = rootView.findViewById(R.id.refund);
        key_secondary = rootView.findViewById(R.id.key_secondary);
        parentLayout = rootView.findViewById(R.id.parent_layout);
        more = rootView.findViewById(R.id.more);
        no_item_wrapper = rootView.findViewById(R.id.no_item_wrapper);
        receipt_inner_wrapper = rootView.findViewById(R.id.receipt_inner_wrapper);
        no_item_record = rootView.findViewById(R.id.no_item_record);
        syncWrapper = rootView.findViewById(R.id.sync_wrapper);
        syncIcon = rootView.findViewById(R.id.sync_icon);
        draneTiaReceiptInfo = rootView.findViewById(R.id.draneTiaReceiptInfo);
        Log.d(TAG, "_slow_check_ 2");
    }

    /**
     * Loads profile settings and opens today's range. Unsynced invoices make the sync strip
     * visible and start an upload. The cashier filter is then limited to the logged-in user when
     * the "3013" permission check returns full access and the user is not admin; otherwise it is
     * left unrestricted.
     */
    private void initObjects() {
        dataBase = new DataBase(context);
        profileDataInstance = ProfileData.getInstance();
        // The tag is required; a layout without one would fail here with a NullPointerException
        // from toString().
        layoutTag = parentLayout.getTag().toString();
        decimalPlace = profileDataInstance.getDecimalPlaces();
        langFormat = profileDataInstance.getLangFormat();
        showReceiptNumber = CommonMethod.showReceiptNumber(0);
        currency = profileDataInstance.getCurrency();
        alternativeCurrency = currency;
        device_type = profileDataInstance.getDeviceType();
        device_location_id = profileDataInstance.getLocationID();
        appKey = profileDataInstance.getAppKey();
        extPrinter = ProfileData.getInstance().getExternalPrinter();
        // The range starts as a single day, with start and end equal, until the user picks other
        // dates.
        startDate = Utility.getDate();
        endDate = startDate;
        initReceiptTypeSpinner();

        if (dataBase.getUnSyncInvoiceCount() > 0) {
            syncWrapper.setVisibility(View.VISIBLE);
            uploadInvoice();
        } else {
            syncWrapper.setVisibility(View.GONE);
        }

        userName = SharedPref.getLoggedUser(context);
        if (((MainActivity) context).getUserEnable("3013") == Constant.fullAccess && !userName.equals("admin")) {
            selectedCashier = userName;
        } else {
            selectedCashier = Constant.ALL_PROCESSING_RECEIPTS;
        }
    }

    /**
     * Wires the header buttons. Each long-running action disables its button first and enables it
     * again from a completion or dismiss callback, which blocks double taps.
     */
    private void initListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until the date dialog's dismiss listener turns it back on.
                calender.setEnabled(false);
                datePick();
            }
        });

        searchReceipts();

        syncWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadInvoice();
            }
        });

        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Printing needs either a device type other than "NA" or a configured external
                // printer; otherwise the user only sees a toast.
                if (device_type.equals("NA") && extPrinter == null) {
                    CommonMethod.showToast(context, getString(R.string.past_receipt_frag_toast_printer_connection));
                } else {
                    if (selectedReportType == Constant.POS_PAST_RECEIPTS) {
                        print.setEnabled(false);
                        // Past receipts are fetched again for the whole date range here, so a
                        // search typed in the list does not narrow the printout. The cash-refund
                        // and credit-note branch prints cashRefundCreditNoteList as it stands.
                        List<Receipt1> receiptList = DataBase2.getAllReceipt(startDate, endDate);
                        new PastReceiptListPrintUtils(context, receiptList) {
                            @Override
                            public void receiptStringUtilsPrintingEnd(String printerName) {
                                print.setEnabled(true);
                            }
                        }.printReceipt();
                    } else {
                        print.setEnabled(false);
                        new CNCRListPrintUtils(context, cashRefundCreditNoteList) {
                            @Override
                            public void receiptStringUtilsPrintingEnd(String printerName) {
                                print.setEnabled(true);
                            }
                        }.printReceipt();
                    }
                }
            }
        });

        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the id of the open credit note or refund; reportTypeSelection resets it
                // to an empty string whenever past receipts are loaded.
                Utility.copyToClipboard(context, cnCrId);
            }
        });

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled for the life of the menu; each branch or the menu's dismiss listener
                // enables it again.
                more.setEnabled(false);
                Utility.hideKeyboad(activity);

                DayEndAdapter dayEndAdapter = dataBase.getDayEndData();
                // When day-end data exists, its isShiftOpen is 0 and the drawer-reason feature is
                // on, the shift-close dialog replaces the menu.
                if (dayEndAdapter != null && dayEndAdapter.isShiftOpen == 0 && dataBase.getFeature(Constant.featureDrawerReason)) {
                    ((MainActivity) getActivity()).showShiftCloseDialog();
                    more.setEnabled(true);
                } else {
                    final ActionItem delete = new ActionItem(OPTION_DELETE, getString(R.string.past_receipt_frag_delete));
                    final ActionItem print = new ActionItem(OPTION_PRINT, getString(R.string.past_receipt_frag_print));
                    final ActionItem send_receipt = new ActionItem(OPTION_SEND_EMAIL, getString(R.string.past_receipt_frag_send_receipt));
                    final ActionItem share = new ActionItem(OPTION_SHARE_PDF, getString(R.string.past_receipt_frag_share));
                    final ActionItem add_tip = new ActionItem(OPTION_ADD_TIP, getString(R.string.past_receipt_frag_add_tip));

                    final QuickAction mQuickAction = new QuickAction(context, QuickAction.VERTICAL);
                    mQuickAction.addActionItem(delete, false);
                    mQuickAction.addActionItem(print, false);
                    mQuickAction.addActionItem(send_receipt, false);
                    mQuickAction.addActionItem(share, false);
                    // The tip entry appears only for a receipt that has PAX payment logs. The
                    // first log is kept as the current gateway log.
                    if (paxPaymentLogsRelevantToInvNum != null && paxPaymentLogsRelevantToInvNum.size() > 0) {
                        mQuickAction.addActionItem(add_tip, false);

                        paymentGatewayLogs = paxPaymentLogsRelevantToInvNum.get(0);
                    }

                    mQuickAction.show(v);
                    // The animation style is set after show(), so it is not certain to affect the
                    // popup already on screen.
                    mQuickAction.setAnimStyle(4);

                    mQuickAction.setOnActionItemClickListener((view, action1, pos, actionId) -> {
                        more.setEnabled(false);
                        if (actionId == OPTION_DELETE) {
                            // A past receipt is removed through DeletePastReceiptFunc, whose
                            // refresh callback rebuilds the whole fragment. A note or refund is
                            // first checked with checkCNFinished, and one it reports as claimed is
                            // refused with a toast. This branch does not enable the button again
                            // itself; it relies on the dismiss listener registered below.
                            if (selectedReportType == Constant.POS_PAST_RECEIPTS) {

                                new DeletePastReceiptFunc(context, activity, dataBase, invoiceNumber, appKey, device_location_id, invoiceTerminalId,
                                        userName, selectedCustomerId, customer, receipt1, profileDataInstance) {
                                    @Override
                                    public void refresh(){
                                        refreshFragment();
                                    }
                                }.deletePastReceipt();

                            } else {
                                if (dataBase.checkCNFinished(cnCrId)) {
                                    CommonMethod.showToast(context, R.string.past_receipt_frag_credit_note_has_already_claimed);
                                } else {
                                    deleteCreditNote();
                                }
                            }
                        } else if (actionId == OPTION_PRINT) {
                            if (selectedReportType == Constant.POS_PAST_RECEIPTS) {
                                if (device_type.equals("NA") && extPrinter == null) {
                                    CommonMethod.showToast(context, getResources().getString(R.string.past_receipt_frag_toast_printer_connection));
                                } else {
                                    receiptItemPrint();
                                }
                            } else {
                                if (device_type.equals("NA") && extPrinter == null) {
                                    CommonMethod.showToast(context, getString(R.string.past_receipt_frag_toast_printer_connection));
                                } else {
                                    // The note is read again from the database by id for printing,
                                    // together with the payment methods loaded when it was opened.
                                    new CNCRPrintStringUtils(context, DataBase2.getCNCRReceiptByCrnId(cnCrId), crCnPaymentMethodByNumber) {
                                        @Override
                                        public void receiptStringUtilsPrintingEnd(String printerName) {

                                        }
                                    }.printReceipt();
                                }
                            }
                            more.setEnabled(true);
                        } else if (actionId == OPTION_SEND_EMAIL) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            // The dialog layout is shared with password prompts, so the password
                            // field and its wrapper are hidden and only the text-input wrapper is
                            // used for the email.
                            View dialogView = getLayoutInflater().inflate(R.layout.user_input_dialog_edittext, null);
                            builder.setView(dialogView);
                            builder.setTitle(R.string.past_receipt_frag_send_receipt);

                            TextInputLayout textInputLayout = dialogView.findViewById(R.id.password_wrapper_dialog);
                            textInputLayout.setVisibility(View.GONE);

                            EditText passwordEditText = dialogView.findViewById(R.id.user_input_dialog);
                            passwordEditText.setVisibility(View.GONE);

                            final TextInputLayout wrapperTextInputLayout = dialogView.findViewById(R.id.user_text_input_wrapper);
                            wrapperTextInputLayout.setErrorEnabled(true);

                            final EditText editText = dialogView.findViewById(R.id.user_text_input_dialog);
                            // Email address keyboard
                            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                            editText.setVisibility(View.VISIBLE);
                            editText.setHint(getResources().getString(R.string.past_receipt_frag_pro_Email));
                            editText.requestFocus();

                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            // Forces the soft keyboard up so the email field can be typed into at
                            // once; the dismiss listener hides it again.
                            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

                            // The email is pre-filled only for a known customer, meaning non-null
                            // with an id other than "COM1", whose stored email is not empty.
                            if (customer != null && !customer.getCustomerId().equals("COM1")) {
                                if (cusEmail != null && !cusEmail.isEmpty()) {
                                    editText.setText(cusEmail);
                                    editText.setSelection(cusEmail.length()); // Set cursor to the end
                                }
                            }

                            // Add a TextWatcher to validate email input in real-time
                            editText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    String email = s.toString().trim();

                                    // An empty field clears the error instead of flagging it, so
                                    // the field starts neutral. Setting the error text to ""
                                    // removes it while error space stays reserved by
                                    // setErrorEnabled(true).
                                    if (!email.isEmpty()) {
                                        if (!Utility.validateEmail(email)) {
                                            wrapperTextInputLayout.setError(getString(R.string.past_receipt_frag_invaild_email));
                                        } else {
                                            wrapperTextInputLayout.setError("");
                                        }
                                    } else {
                                        wrapperTextInputLayout.setError("");
                                    }
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                }
                            });

                            // Set positive button action in a separate click listener
                            builder.setPositiveButton(R.string.past_receipt_frag_send_receipt, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String email = editText.getText().toString().trim();

                                    // Validated again on send, because the watcher only marks the
                                    // field. An empty entry and a malformed one get different
                                    // toasts, and only a valid address reaches sendEmail, always
                                    // with training mode off.
                                    if (!Utility.validateEmail(email)) {
                                        if (email.isEmpty()) {
                                            CommonMethod.showToast(context, getString(R.string.past_receipt_frag_please_enter_email));
                                        } else {
                                            CommonMethod.showToast(context, getString(R.string.past_receipt_frag_invaild_email));
                                        }
                                    } else {
                                        try {
                                            // Failures while hiding the keyboard are ignored so
                                            // they cannot stop the email from being sent.
                                            Utility.hideKeyboad((Dialog) dialog, activity);
                                        } catch (Exception ignore) {}

                                        sendEmail(email, false);
                                    }
                                }
                            });

                            // Set negative button action
                            builder.setNegativeButton(R.string.past_receipt_frag_cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });

                            // Create and show the dialog
                            final AlertDialog dialog = builder.create();
                            // The dismiss listener is attached after show(), and it still runs
                            // when the dialog closes through either button or by cancel.
                            dialog.show();

                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    more.setEnabled(true);
                                    Utility.hideKeyBoard(activity, 500);
                                    Log.d(TAG, "_getCurrentFocus_ " + activity.getCurrentFocus());
                                }
                            });
                        } else if (actionId == OPTION_SHARE_PDF) {

                            // Builds a soft-copy receipt text in the base currency rather than any
                            // picked alternative. printReceipt(true) returns that text, and
                            // ShareDialog1 shares it.
                            if (selectedReportType == Constant.POS_PAST_RECEIPTS) {
                                ReceiptStringUtils generator = new ReceiptStringUtils(context, (OpenBillReceipt) receipt1) {
                                    @Override
                                    public void receiptStringUtilsPrintingEnd(String printerName) {
                                    }
                                };
                                generator.setReceiptCopyType(Constant.RECEIPT_SOFT_COPY);
                                generator.setAlternativeCurrency(ProfileData.getInstance().getCurrency());
                                String receipt = generator.printReceipt(true);

                                new ShareDialog1(context, (OpenBillReceipt) receipt1, receipt, selectedReportType).show();
                            } else {
                                // Same for a note or refund: a soft-copy text built from the
                                // stored note and its payment methods, shared together with the
                                // open cnCrReceipt.
                                CNCRPrintStringUtils cncrPrintStringUtils = new CNCRPrintStringUtils(context, DataBase2.getCNCRReceiptByCrnId(cnCrId),
                                        crCnPaymentMethodByNumber) {
                                    @Override
                                    public void receiptStringUtilsPrintingEnd(String printerName) {

                                    }
                                };
                                cncrPrintStringUtils.setReceiptCopyType(Constant.RECEIPT_SOFT_COPY);
                                String cnCrPrintString = cncrPrintStringUtils.printReceipt();

                                new ShareDialog1(context, cnCrReceipt, cnCrPrintString, selectedReportType).show();
                            }

                            more.setEnabled(true);

                            Log.d(TAG, "_invoice_terminal_id_ " + invoiceTerminalId);
                        } else if (actionId == OPTION_ADD_TIP) {
                            // The tip dialog gets every PAX log for the receipt. A non-null log
                            // returned by finished replaces the stored gateway log; a null one
                            // leaves it unchanged.
                            new DialogAddTip(context, langFormat, decimalPlace, paxPaymentLogsRelevantToInvNum) {
                                @Override
                                public void finished(String printStatus, PaxPaymentGatewayLogs paymentGatewayLogs) {
                                    if (paymentGatewayLogs != null) {
                                        PastReceiptFragment1.this.paymentGatewayLogs = paymentGatewayLogs;
                                    }
                                }
                            }.show();

                            more.setEnabled(true);
                        }
                    });

                    mQuickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            more.setEnabled(true);
                        }
                    });
                }
            }
        });

        refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refunds need full access to "3010"; without it the tap does nothing. Passing
                // that check, the same shift-close check as the menu applies, then
                // isEnableCreditNote must allow a note for the open invoice.
                if (((MainActivity) activity).getUserEnable("3010") == Constant.fullAccess) {
                    DayEndAdapter dayEndAdapter = dataBase.getDayEndData();
                    if ((dayEndAdapter != null && dayEndAdapter.isShiftOpen == 0 && dataBase.getFeature(Constant.featureDrawerReason))) {
                        ((MainActivity) getActivity()).showShiftCloseDialog();
                    } else {
                        if (dataBase.isEnableCreditNote(invoiceNumber)) {
                            OpenBillReceipt receipt = DataBase2.getReceiptByMainInvoiceNumber(invoiceNumber);

                            if (receipt != null) {
                                CreateCreditNoteCashRefund fragment2 = new CreateCreditNoteCashRefund(receipt, fragmentContainer);
                                FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                                Log.d(TAG, "_onClick_FROM " + FROM);
                                // The refund screen goes into the same container this fragment
                                // occupies: container_body_main when the recorded container is
                                // CONTAINER_BODY_MAIN, otherwise container_body.
                                if (fragmentContainer == Constant.CONTAINER_BODY_MAIN) {
                                    fragmentTransaction.replace(R.id.container_body_main, fragment2);
                                } else {
                                    fragmentTransaction.replace(R.id.container_body, fragment2);

                                }
                                fragmentTransaction.commit();
                            } else {
                                CommonMethod.showToast(context, "Receipt not found");
                            }
                        } else {
                            CommonMethod.showToast(context, getString(R.string.past_receipt_frag_inv_history_crn_access));
                        }
                    }
                }
            }
        });
    }

    /**
     * Each text change re-queries the database rather than filtering in memory. Returning false
     * from both callbacks lets the SearchView keep its default handling.
     */
    private void searchReceipts() {
        search_report.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.d(TAG, "onQueryTextChange: " + newText);
                filterReportBySearch(newText);
                return false;
            }
        });

        search_report.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // While the search box has focus, the subtitle and spacer are hidden so it can
                    // widen. In landscape the calendar and print icons are hidden too. Closing the
                    // search shows all four again.
                    if (layoutTag.equals(landscape)) {
                        calender.setVisibility(View.GONE);
                        print.setVisibility(View.GONE);
                    }
                    search_space.setVisibility(View.GONE);
                    txtSubtitle.setVisibility(View.GONE);
                }
            }
        });

        search_report.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                calender.setVisibility(View.VISIBLE);
                print.setVisibility(View.VISIBLE);
                txtSubtitle.setVisibility(View.VISIBLE);
                search_space.setVisibility(View.VISIBLE);
                return false;
            }
        });

        // Without an unlimited max width the expanded SearchView would stay at its default width.
        search_report.setMaxWidth(Integer.MAX_VALUE);
    }

    /**
     * Fills the report spinner. The position is stored directly as selectedReportType, so the
     * labels must be added in the order that matches the POS_ constants. The credit-note label
     * appears only when the credit-note feature is enabled. setReceiptTypeSpinner later replaces
     * this adapter and listener with the same labels.
     */
    private void initReceiptTypeSpinner() {
        final List<String> spinnerList = new ArrayList<>();
        spinnerList.add(getString(R.string.past_receipt_frag_past_resipts));
        spinnerList.add(getString(R.string.past_receipt_frag_cash_refund));

        if (dataBase.getFeature(Constant.featureCreditNote))
            spinnerList.add(getString(R.string.past_receipt_frag_credit_note));

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.custom_spinner_item_transparent, spinnerList);
        arrayAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinnerTitle.setAdapter(arrayAdapter);

        spinnerTitle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedReportType = position;
                System.out.println("_reportTypeSelection_ 1");
                reportTypeSelection();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Resets the header to list mode. In portrait the detail card and its actions are hidden and
     * the spinner is enabled again; in landscape both panes stay visible. The back arrow shows
     * when Utility.showBackArrow allows it or when the screen was opened from purchase history.
     */
    private void showReceiptList() {
        Log.d(TAG, "_slow_check_ 5");
        if (layoutTag.equals(portrait)) {
            receiptListWrapper.setVisibility(View.VISIBLE);
            receiptWrapper.setVisibility(View.GONE);
            spinnerTitle.setEnabled(true);
            calender.setVisibility(View.VISIBLE);
            print.setVisibility(View.VISIBLE);
            spinnerTitle.setVisibility(View.VISIBLE);
            key_primary.setVisibility(View.GONE);
            refund.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
        } else {
            receiptListWrapper.setVisibility(View.VISIBLE);
            receiptWrapper.setVisibility(View.VISIBLE);
        }

        if (Utility.showBackArrow(activity, context) || FROM == Constant.OPEN_PAST_RECEIPT_FROM_VIEW_PURCHASE_HISTORY) {
            back.setVisibility(View.VISIBLE);
        } else {
            back.setVisibility(View.GONE);
        }

        copy.setVisibility(View.GONE);
        Log.d(TAG, "_slow_check_ 6");
    }

    /**
     * Sets up the vertical list. When the shared preference for the invoice API is on, a download
     * from the server starts at once.
     */
    private void listInitialization() {
        Log.d(TAG, "_slow_check_ 7");
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv_past_receipts.setLayoutManager(linearLayoutManager);
        rv_past_receipts.setHasFixedSize(false);
        Log.d(TAG, "_slow_check_ 8");

        if (SharedPref.getInvoiceApiStatus(context)) {
            downloadInvoice();
        }
    }

    /**
     * Rebuilds the spinner and then acts on FROM. Opened after creating a note or refund, it
     * selects the matching report, sets selectedReportType to it and opens cnCrId. Opened on
     * return from a note or refund screen, it opens the receipt for invoiceNumber.
     */
    private void setReceiptTypeSpinner() {
        Log.d(TAG, "_slow_check_ 9");
        final List<String> spinnerList = new ArrayList<>();
        spinnerList.add(getString(R.string.past_receipt_frag_past_resipts));
        spinnerList.add(getString(R.string.past_receipt_frag_cash_refund));

        if (dataBase.getFeature(Constant.featureCreditNote))
            spinnerList.add(getString(R.string.past_receipt_frag_credit_note));

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.custom_spinner_item_transparent, spinnerList);
        arrayAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinnerTitle.setAdapter(arrayAdapter);

        spinnerTitle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedReportType = position;
                System.out.println("_reportTypeSelection_ 1");

                // When the fragment opens with a customer ID, the selection event reapplies that
                // customer filter after the reload, so the date-based list does not replace it.
                if (searchCustomerID.isEmpty()) {
                    reportTypeSelection();
                } else {
                    initialCustomerFilter(searchCustomerID);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        System.out.println("___isCreditNote___ " + isCreditNote);
        if (FROM == Constant.OPEN_PAST_RECEIPT_FROM_CREATE_CN_CR) {
            if (isCreditNote) {
                // setSelection only schedules the selection callback, so selectedReportType is set
                // here as well, which makes openCreditNoteCashRefund and later code see the right
                // type at once.
                spinnerTitle.setSelection(Constant.POS_CREDIT_NOTE);
                selectedReportType = Constant.POS_CREDIT_NOTE;
            } else {
                spinnerTitle.setSelection(Constant.POS_CASH_REFUND);
                selectedReportType = Constant.POS_CASH_REFUND;
            }

            openCreditNoteCashRefund();
        } else if (FROM == Constant.OPEN_PAST_RECEIPT_FROM_BACK_CN_CR) {
            openReceipt();
        }
        Log.d(TAG, "_slow_check_ 10");
    }

    /**
     * Loads the list for the current report type, date range and cashier and installs a new
     * adapter for it. The two note types share one list and query and differ only in the "CR" or
     * "CN" type code. Any exception dismisses the progress dialog and shows a retry toast.
     */
    private void reportTypeSelection() {
        try {
            if (selectedReportType == Constant.POS_PAST_RECEIPTS) {
                // Clearing cnCrId here stops the copy button and note actions from keeping an id
                // from an earlier note view.
                cnCrId = "";
                if (selectedCashier.equals(Constant.ALL_PROCESSING_RECEIPTS)) {
                    receiptList1 = DataBase2.getReceiptListHeaders(startDate, endDate);
                } else {
                    receiptList1 = DataBase2.getReceiptListHeaders(startDate, endDate, selectedCashier);
                }

                showAllPastReceipts();
                txtSubtitle.setText(getString(R.string.past_receipt_frag_search_past_resipts));
            } else if (selectedReportType == Constant.POS_CASH_REFUND) {
                if (selectedCashier.equals(Constant.ALL_PROCESSING_RECEIPTS)) {
                    cashRefundCreditNoteList = DataBase2.getCNCRReceiptListHeaders("CR", startDate, endDate);
                } else {
                    cashRefundCreditNoteList = DataBase2.getCNCRReceiptListHeadersByUser("CR", startDate, endDate, selectedCashier);
                }

                showAllCreditCashRefundNotes();
                txtSubtitle.setText(getString(R.string.past_receipt_frag_search_cash_refund));
            } else if (selectedReportType == Constant.POS_CREDIT_NOTE) {
                if (selectedCashier.equals(Constant.ALL_PROCESSING_RECEIPTS)) {
                    cashRefundCreditNoteList = DataBase2.getCNCRReceiptListHeaders("CN", startDate, endDate);
                } else {
                    cashRefundCreditNoteList = DataBase2.getCNCRReceiptListHeadersByUser("CN", startDate, endDate, selectedCashier);
                }

                showAllCreditCashRefundNotes();
                txtSubtitle.setText(getString(R.string.past_receipt_frag_search_credit_note));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            CommonMethod.showToast(context, R.string.past_receipt_frag_toast_try_agin);
        }
    }

    /**
     * Creates a new past-receipt adapter over receiptList1. A tapped row sets invoiceNumber and
     * opens the receipt. In landscape the first receipt is opened straight away, or the no-receipt
     * message is shown when the list is empty.
     */
    private void showAllPastReceipts() {
        pastReceiptsAdapter = new PastReceiptsAdapter(context, receiptList1, decimalPlace, langFormat, showReceiptNumber) {
            @Override
            public void openInvoice(String invoiceNumber) {
                PastReceiptFragment1.this.invoiceNumber = invoiceNumber;
                openReceipt();
            }
        };

        createDecoration();

        rv_past_receipts.setAdapter(pastReceiptsAdapter);

        if (layoutTag.equals(landscape) && selectedReportType == Constant.POS_PAST_RECEIPTS) {
            if (receiptList1.size() > 0) {
                invoiceNumber = receiptList1.get(0).getMainInvoiceNumber();
                openReceipt();
            } else {
                no_item_record.setText(getString(R.string.past_receipt_frag_no_receipt_found));
                receipt_inner_wrapper.setVisibility(View.GONE);
                no_item_wrapper.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Refills the current list in place from the database. An empty query restores the date-range
     * list, limited to the selected cashier when one is set. A non-empty query searches by the
     * text, and the note branches pass empty dates so the search ignores the date range. The
     * adapter for the current type must already exist, so this relies on reportTypeSelection
     * having run.
     */
    private void filterReportBySearch(String searchVal) {
        if (selectedReportType == Constant.POS_PAST_RECEIPTS) {
            receiptList1.clear();
            if (searchVal.isEmpty()) {
                if (selectedCashier.equals(Constant.ALL_PROCESSING_RECEIPTS))
                    receiptList1.addAll(DataBase2.getReceiptListHeaders(startDate, endDate));
                else
                    receiptList1.addAll(DataBase2.getReceiptListHeaders(startDate, endDate, selectedCashier));
            } else {
                if (selectedCashier.equals(Constant.ALL_PROCESSING_RECEIPTS))
                    receiptList1.addAll(DataBase2.getReceiptListHeaders(searchVal));
                else
                    receiptList1.addAll(DataBase2.getReceiptListHeadersByCashier(searchVal, selectedCashier));

                Log.d(TAG, "_filterReportBySearch_ " + receiptList1.size());
            }
            pastReceiptsAdapter.notifyDataSetChanged();
            txtSubtitle.setText(getString(R.string.past_receipt_frag_past_resipts));
        } else if (selectedReportType == Constant.POS_CASH_REFUND) {
            cashRefundCreditNoteList.clear();

            if (searchVal.isEmpty()) {
                if (selectedCashier.equals(Constant.ALL_PROCESSING_RECEIPTS))
                    cashRefundCreditNoteList.addAll(DataBase2.getCNCRReceiptListHeaders("CR", startDate, endDate));
                else
                    cashRefundCreditNoteList.addAll(DataBase2.getCNCRReceiptListHeadersByUser("CR", searchVal, selectedCashier, startDate, endDate));
            } else {
                if (selectedCashier.equals(Constant.ALL_PROCESSING_RECEIPTS))
                    cashRefundCreditNoteList.addAll(DataBase2.getCNCRReceiptListHeadersByUser("CR", searchVal, "", "", ""));
                else
                    cashRefundCreditNoteList.addAll(DataBase2.getCNCRReceiptListHeadersByUser("CR", searchVal, selectedCashier, "", ""));
            }

            cashRefundCreditNotesAdapter.notifyDataSetChanged();
            txtSubtitle.setText(getString(R.string.past_receipt_frag_cash_refund));
        } else if (selectedReportType == Constant.POS_CREDIT_NOTE) {
            cashRefundCreditNoteList.clear();

            if (searchVal.isEmpty()) {
                if (selectedCashier.equals(Constant.ALL_PROCESSING_RECEIPTS) && searchVal.isEmpty())
                    cashRefundCreditNoteList.addAll(DataBase2.getCNCRReceiptListHeaders("CN", startDate, endDate));
                else
                    cashRefundCreditNoteList.addAll(DataBase2.getCNCRReceiptListHeadersByUser("CN", searchVal, selectedCashier, startDate, endDate));
            } else {
                if (selectedCashier.equals(Constant.ALL_PROCESSING_RECEIPTS))
                    cashRefundCreditNoteList.addAll(DataBase2.getCNCRReceiptListHeadersByUser("CN", searchVal, "", "", ""));
                else
                    cashRefundCreditNoteList.addAll(DataBase2.getCNCRReceiptListHeadersByUser("CN", searchVal, selectedCashier, "", ""));
            }

            cashRefundCreditNotesAdapter.notifyDataSetChanged();
            txtSubtitle.setText(getString(R.string.past_receipt_frag_credit_note));
        }
    }

    /**
     * Replaces the current list with every receipt, refund or note for one customer, without the
     * date range. Like the search, it needs the adapter that reportTypeSelection created.
     */
    private void filterReceiptsByCustomer(String selectedCustomerID) {
        if (selectedReportType == Constant.POS_PAST_RECEIPTS) {
            receiptList1.clear();
            receiptList1.addAll(DataBase2.getReceiptListByCustomerID(selectedCustomerID));

            Log.d(TAG, "_filterReportBySearch_ " + receiptList1.size());
            pastReceiptsAdapter.notifyDataSetChanged();
            txtSubtitle.setText(getString(R.string.past_receipt_frag_past_resipts));
        } else if (selectedReportType == Constant.POS_CASH_REFUND) {
            cashRefundCreditNoteList.clear();
            cashRefundCreditNoteList.addAll(DataBase2.getCNCRReceiptListByCustomer("CR", selectedCustomerID));

            cashRefundCreditNotesAdapter.notifyDataSetChanged();
            txtSubtitle.setText(getString(R.string.past_receipt_frag_cash_refund));
        } else if (selectedReportType == Constant.POS_CREDIT_NOTE) {
            cashRefundCreditNoteList.clear();
            cashRefundCreditNoteList.addAll(DataBase2.getCNCRReceiptListByCustomer("CN", selectedCustomerID));

            cashRefundCreditNotesAdapter.notifyDataSetChanged();
            txtSubtitle.setText(getString(R.string.past_receipt_frag_credit_note));
        }
    }

    /**
     * Opens one past receipt by invoiceNumber and fills the detail card, the PAX logs used for
     * tips, the customer fields and the terminal key used when deleting. A null customer is
     * treated as "COM1" with name "N/A". The receipt is cast to OpenBillReceipt, so the database
     * must return that subtype.
     */
    private void openReceipt() {
        showReceipt();

        receipt1 = DataBase2.getReceiptByMainInvoiceNumber(invoiceNumber);
        draneTiaReceiptInfo.setReceipt((OpenBillReceipt) receipt1, dataBase, 3);
        paxPaymentLogsRelevantToInvNum = dataBase.getPaxPaymentLogsRelevantToInvNum(((OpenBillReceipt) receipt1).getTempInvoiceNumber());
        customer = receipt1.getCustomer();

        if (layoutTag.equals(portrait)) {
            back.setVisibility(View.VISIBLE);
        }
        // The header shows the invoice number prefixed with "#"; showReceipt has already decided
        // whether it is visible.
        key_primary.setText("#" + invoiceNumber);
        copy.setVisibility(View.GONE);
        invoiceTerminalId = receipt1.getOriginalLicenseKey();

        if (customer == null) {
            selectedCustomerId = "COM1";
            cusName = "N/A";
        } else {
            if (customer.getCustomerFirstName().equals("N/A")) {
                cusName = "N/A";
            } else {
                cusName = customer.getCustomerFirstName();
                cusLastName = customer.getCustomerLastName();
                cusEmail = customer.getEmail();
            }
            selectedCustomerId = customer.getCustomerId();
        }

        refund.setVisibility(View.VISIBLE);
        key_secondary.setVisibility(View.GONE);
        receipt_inner_wrapper.setVisibility(View.VISIBLE);
        no_item_wrapper.setVisibility(View.GONE);
    }

    /**
     * Switches the header to detail mode. In portrait the list, calendar, print and spinner are
     * hidden and the refund and menu buttons shown; in landscape both panes stay visible.
     * key_primary follows showReceiptNumber.
     */
    private void showReceipt() {
        if (layoutTag.equals(portrait)) {
            receiptListWrapper.setVisibility(View.GONE);
            receiptWrapper.setVisibility(View.VISIBLE);
            calender.setVisibility(View.GONE);
            print.setVisibility(View.GONE);
            spinnerTitle.setEnabled(false);
            spinnerTitle.setVisibility(View.GONE);
            refund.setVisibility(View.VISIBLE);
            more.setVisibility(View.VISIBLE);
        } else {
            receiptListWrapper.setVisibility(View.VISIBLE);
            receiptWrapper.setVisibility(View.VISIBLE);
        }

        if (showReceiptNumber) {
            key_primary.setVisibility(View.VISIBLE);
        } else {
            key_primary.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the list's date header decoration with one built over receiptList1, so the headers
     * follow the rows now shown, then installs the past-receipt adapter.
     */
    private void createDecoration() {
        RecyclerItemDecoration recyclerItemDecoration = new RecyclerItemDecoration(context,
                getResources().getDimensionPixelSize(R.dimen.header_height), true, getSectionCallback(receiptList1));

        // The old decorations are removed first so that headers from an earlier list are not drawn
        // on top of the new ones.
        int count = rv_past_receipts.getItemDecorationCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                rv_past_receipts.removeItemDecorationAt(i);
            }
        }

        rv_past_receipts.addItemDecoration(recyclerItemDecoration);
        rv_past_receipts.setAdapter(pastReceiptsAdapter);

        if (layoutTag.equals(landscape) && selectedReportType == Constant.POS_PAST_RECEIPTS) {
            if (receiptList1.size() > 0) {
                invoiceNumber = receiptList1.get(0).getMainInvoiceNumber();
                openReceipt();
            } else {
                no_item_record.setText(getString(R.string.past_receipt_frag_no_receipt_found));
                receipt_inner_wrapper.setVisibility(View.GONE);
                no_item_wrapper.setVisibility(View.VISIBLE);
            }
        }
    }

    //-------------------- Date-wise section headers of the report list
    private RecyclerItemDecoration.SectionCallback getSectionCallback(final List<?> entries) {
        // A row starts a section when it is the first row, or when its date, formatted by
        // convertDateToStandedType, differs from the previous row's, ignoring case. Example: rows
        // dated day A, day A and day B give headers at positions 0 and 2 only. Every entry must be
        // either a Receipt1 or a CashRefundCreditNote, because any other object is cast to
        // CashRefundCreditNote.
        return new RecyclerItemDecoration.SectionCallback() {
            @Override
            public boolean isSection(int position) {
                if (position == 0) {
                    return true;
                } else {
                    Object object = entries.get(position);
                    if (object instanceof Receipt1) {
                        return !Utility.convertDateToStandedType(((Receipt1) object).getDateTime())
                                .equalsIgnoreCase(Utility.convertDateToStandedType(((Receipt1) entries
                                        .get(position - 1)).getDateTime()));
                    } else {
                        return !Utility.convertDateToStandedType(((CashRefundCreditNote) object).dateTime)
                                .equalsIgnoreCase(Utility.convertDateToStandedType(((CashRefundCreditNote) entries
                                        .get(position - 1)).dateTime));
                    }
                }
            }

            @Override
            public String getSectionHeaderName(int pos) {
                // The header text is the formatted date of the row at that position, so all rows
                // in one section share one label.
                Object object = entries.get(pos);
                if (object instanceof Receipt1) {
                    return Utility.convertDateToStandedType(((Receipt1) object).getDateTime());
                } else {
                    return Utility.convertDateToStandedType(((CashRefundCreditNote) object).dateTime);
                }
            }
        };
    }

    /**
     * In portrait with the detail card showing, back returns to the list. Otherwise it leaves the
     * screen, either by replacing it with CommonSalesFragment when the back arrow is in use or by
     * passing the press to the activity. The orientation is read from the current configuration,
     * not from layoutTag.
     */
    private void back() {
        Log.d(TAG, "__back__");
        int orientation = getResources().getConfiguration().orientation;
        if (receiptWrapper.getVisibility() == View.VISIBLE && orientation == Configuration.ORIENTATION_PORTRAIT) {
            showReceiptList();
        }else {
            if (Utility.showBackArrow(activity, context)) {
                ((MainActivity)getActivity()).replaceFragment(new CommonSalesFragment());
            } else {
                activity.onBackPressed();
            }
        }
    }

    /**
     * Creates the note adapter over cashRefundCreditNoteList. A tapped row copies its id, invoice,
     * flags and customer into the fields that delete and print read, then opens it. Section
     * headers and the empty-list message follow the same pattern as for past receipts.
     */
    private void showAllCreditCashRefundNotes() {
        cashRefundCreditNotesAdapter = new CashRefundCreditNotesAdapter(showReceiptNumber, langFormat, decimalPlace, context, cashRefundCreditNoteList) {
            @Override
            public void openCashRefundCreditNote(String cnCrId, String invoiceNumber, int isCreditInvoice, int creditNoteCreditsReverse, String creditNoteCustomerId) {
                PastReceiptFragment1.this.cnCrId = cnCrId;
                PastReceiptFragment1.this.isCreditInvoice = isCreditInvoice;
                PastReceiptFragment1.this.creditNoteCreditsReverse = creditNoteCreditsReverse;
                PastReceiptFragment1.this.creditNoteCustomerId = creditNoteCustomerId;
                PastReceiptFragment1.this.invoiceNumber = invoiceNumber;
                openCreditNoteCashRefund();
            }
        };

        RecyclerItemDecoration recyclerItemDecoration = new RecyclerItemDecoration(context,
                getResources().getDimensionPixelSize(R.dimen.header_height), true, getSectionCallback(cashRefundCreditNoteList));

        int count = rv_past_receipts.getItemDecorationCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                rv_past_receipts.removeItemDecorationAt(i);
            }
        }

        rv_past_receipts.addItemDecoration(recyclerItemDecoration);

        rv_past_receipts.setAdapter(cashRefundCreditNotesAdapter);

        if (layoutTag.equals(landscape) && (selectedReportType == Constant.POS_CREDIT_NOTE || selectedReportType == Constant.POS_CASH_REFUND)) {
            if (cashRefundCreditNoteList.size() > 0) {
                // In landscape the first entry is opened automatically, but only cnCrId is
                // updated; the other note fields keep their earlier values until a row is tapped.
                cnCrId = cashRefundCreditNoteList.get(0).CN_CRId;
                openCreditNoteCashRefund();
            } else {
                if (selectedReportType == Constant.POS_CASH_REFUND) {
                    no_item_record.setText(getString(R.string.past_receipt_frag_no_cash_found));
                } else if (selectedReportType == Constant.POS_CREDIT_NOTE) {
                    no_item_record.setText(getString(R.string.past_receipt_frag_no_credit_note_found));
                }

                receipt_inner_wrapper.setVisibility(View.GONE);
                no_item_wrapper.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens one credit note or refund by cnCrId. It loads the note's items, which delete uses to
     * name the issuing terminal, along with the note and its payment methods, and passes both to
     * the detail view. A missing note leaves the header and customer fields unchanged.
     */
    private void openCreditNoteCashRefund() {
        showReceipt();

        creditNoteCashRefundItemList = dataBase.getAllCreditItem(cnCrId);

        cnCrReceipt = DataBase2.getCNCRReceiptByCrnId(cnCrId);
        crCnPaymentMethodByNumber = dataBase.getCrCnPaymentMethodByNumber(cnCrId);

        draneTiaReceiptInfo.setCreditNoteCashRefund(cnCrReceipt, crCnPaymentMethodByNumber);

        if (cnCrReceipt != null) {
            copy.setVisibility(View.VISIBLE);

            customer = cnCrReceipt.getCustomer();
            // The stored type decides the credit-note or cash-refund wording in the delete dialog.
            crType = cnCrReceipt.getType();

            // Header shows the refund id. The invoice it refers to appears underneath with "#"
            // only when receipt numbers are enabled. The refund button is hidden because a note
            // cannot itself be refunded here.
            key_primary.setText(getString(R.string.past_receipt_frag_refund_id) + cnCrId);
            key_secondary.setText("#" + cnCrReceipt.getInvoiceNumber());
            refund.setVisibility(View.GONE);

            if (showReceiptNumber) {
                key_secondary.setVisibility(View.VISIBLE);
            } else {
                key_secondary.setVisibility(View.GONE);
            }

            if (layoutTag.equals(portrait)) {
                back.setVisibility(View.VISIBLE);
            }

            receipt_inner_wrapper.setVisibility(View.VISIBLE);
            no_item_wrapper.setVisibility(View.GONE);
            refund.setVisibility(View.GONE);

            no_item_wrapper.setVisibility(View.GONE);

            creditNoteCustomerId = cnCrReceipt.getCreditNoteCustomerId();

            // Same customer defaults as for a receipt: a missing customer becomes "COM1" with name
            // "N/A".
            if (customer == null) {
                selectedCustomerId = "COM1";
                cusName = "N/A";
            } else {
                if (customer.getCustomerFirstName().equals("N/A")) {
                    cusName = "N/A";
                } else {
                    cusName = customer.getCustomerFirstName();
                    cusLastName = customer.getCustomerLastName();
                    cusEmail = customer.getEmail();
                }
                selectedCustomerId = customer.getCustomerId();
            }
        }
    }

    /**
     * Builds the cashier choices for the date dialog. A user who passes the "3013" full-access
     * check and is not admin gets only "my receipts". Everyone else gets "all", "my receipts" and
     * every other cashier name from the database, with their own name skipped because "my
     * receipts" already covers it.
     */
    public void datePick() {
        ArrayList<String> list = new ArrayList<>();
        list.add(Constant.SELECT_EMPLOYEE);

        if (((MainActivity) context).getUserEnable("3013") == Constant.fullAccess && !userName.equals("admin")) {
            list.add(Constant.MY_RECEIPTS_ONLY);
        } else {
            list.add(Constant.ALL_PROCESSING_RECEIPTS);
            list.add(Constant.MY_RECEIPTS_ONLY);
            List<String> cashier = dataBase.getCashiers();
            for (String c : cashier) {
                if (!c.equals(userName)) {
                    list.add(c);
                }
            }
        }

        DialogSelectDate dialogDatePick = new DialogSelectDate(activity, list, 1, Constant.NOT_REPORTS) {
            @Override
            public String selectedDate(String startDate, String endDate, String selectedCashier, String selectedTerminal, String customerId) {
                progressDialog = Utility.showProgress(context);
                PastReceiptFragment1.this.selectedCashier = selectedCashier;
                if (PastReceiptFragment1.this.selectedCashier.equals(Constant.MY_RECEIPTS_ONLY)) {
                    PastReceiptFragment1.this.selectedCashier = userName;
                }

                PastReceiptFragment1.this.startDate = startDate;
                PastReceiptFragment1.this.endDate = endDate;
                PastReceiptFragment1.this.filterCustomerId = customerId;

                Log.d(TAG, "selectedDate: " + PastReceiptFragment1.this.startDate + " " + PastReceiptFragment1.this.endDate + " " + filterCustomerId);
                downloadInvoice();
                System.out.println("_reportTypeSelection_ 2");
                return null;
            }
        };
        dialogDatePick.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogDatePick.setShowSelectTerminal(false);
        dialogDatePick.setCustomerVisible(true);
        dialogDatePick.setCustomerId(filterCustomerId);

        if (FROM == Constant.OPEN_PAST_RECEIPT_FROM_VIEW_PURCHASE_HISTORY) {
            // Opened from purchase history, the dialog is given 10 for its cursor days.
            dialogDatePick.setCursorDays(10);
        }

        dialogDatePick.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                calender.setEnabled(true);
            }
        });
        dialogDatePick.show();
    }

    /**
     * Checks the "2050" permission through MainActivity.
     */
    public boolean checkFullAccess() {
        return (((MainActivity) getActivity()).checkFullAccessStatus("2050", false));
    }

    /**
     * Downloads invoices for the current range and customer, showing progress only when no dialog
     * is already held. When totalCount is above zero the callback calls downloadInvoice again
     * before reloading. Every finished call reloads the current report, applies the customer
     * filter when one is set and dismisses the progress dialog.
     */
    private void downloadInvoice() {
        if (progressDialog == null)
            progressDialog = Utility.showProgress(context);

        new OtherInvoiceDownload(context, dataBase, device_location_id, stock_maintain, appKey, "", filterCustomerId, startDate, endDate, 1, "", "") {
            @Override
            public void downloadFinish(boolean success, int totalCount) {
                if (totalCount > 0) {
                    downloadInvoice();
                }
                reportTypeSelection();
                if (!filterCustomerId.isEmpty())
                    filterReceiptsByCustomer(filterCustomerId);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        };

        // Other shop data is fetched in parallel on the thread-pool executor; its result is not
        // used here.
        new DownloadOtherData(appKey, dataBase, true, context, "NORMAL") {
            @Override
            public void downloadFinish(boolean success) {

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Uploads unsynced invoices with the sync strip disabled and its icon spinning. Success
     * reloads the past-receipt list for the current range and cashier when that list and its
     * adapter exist; failure shows an offline toast. Either way the strip is enabled again, then
     * kept visible when unsynced invoices remain, or collapsed.
     */
    private void uploadInvoice() {
        syncWrapper.setEnabled(false);
        syncIcon.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate));

        new CloudUpload(context, "", true, false, null, null, 0) {
            @Override
            public void finalResult(boolean success, String message) {
                Log.d(TAG, "finalResult: " + success);
                if (success) {
                    if (receiptList1 != null && pastReceiptsAdapter != null) {
                        receiptList1.clear();

                        if (selectedCashier.equals(Constant.ALL_PROCESSING_RECEIPTS)) {
                            receiptList1.addAll(DataBase2.getReceiptListHeaders(startDate, endDate));
                        } else {
                            receiptList1.addAll(DataBase2.getReceiptListHeaders(startDate, endDate, selectedCashier));
                        }
                        pastReceiptsAdapter.notifyDataSetChanged();
                    }
                } else {
                    CommonMethod.showToast(context, R.string.past_receipt_frag_qpp_offline);
                }

                syncWrapper.setEnabled(true);
                syncIcon.clearAnimation();

                if (dataBase.getUnSyncInvoiceCount() > 0) {
                    syncWrapper.setVisibility(View.VISIBLE);
                } else {
                    Utility.collapse(syncWrapper);
                }
            }
        };
        // Shop stock changes are sent alongside every invoice upload.
        uploadStock();
    }

    /**
     * Sends stock changes whose sync status is NEW_RECORD or UPLOAD_FAILED_RECORD; the synced
     * count passed back is not used.
     */
    private void uploadStock() {
        new UploadShopStockChanges(context, device_location_id, appKey, new int[]{DataSyncStatus.NEW_RECORD, DataSyncStatus.UPLOAD_FAILED_RECORD}) {
            @Override
            public void finishUpload(int syncLength) {

            }
        };
    }

    //-------------------------------- Delete the credit note -------
    private void deleteCreditNote() {
        // Asks for confirmation before deleting the open note or refund. crType "CN" selects the
        // credit-note wording and anything else the refund wording. Without a stored PIN a plain
        // confirm dialog is shown; with one, PinValidationDialog must report a valid PIN before
        // anything is deleted. crType must already be set by openCreditNoteCashRefund.
        String title = "";
        String message = "";

        if (crType.equals("CN")) {
            title = getString(R.string.past_receipt_frag_cn_history_deleted_title_new);
            message = getString(R.string.past_receipt_frag_cn_history_deleted_body_msg_new);
        } else {
            title = getString(R.string.past_receipt_frag_cr_history_deleted_title_new);
            message = getString(R.string.past_receipt_frag_cr_history_deleted_body_msg_new);
        }

        if (!dataBase.pinAvailable()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(context.getString(R.string.past_receipt_frag_delete), (dialog, id) -> {
                execDeleteCrNote();
            });
            builder.setNegativeButton(context.getString(R.string.past_receipt_frag_cancel), (dialog, id) -> {
                dialog.dismiss();
            });
            builder.create().show();
        } else {
            new PinValidationDialog(dataBase, context, title, message) {
                @Override
                public void onResult(String pin, boolean isValidate) {
                    if (isValidate) {
                        execDeleteCrNote();
                    }
                }

                @Override
                public void onClose() {
                    dismissDialog();
                }
            };
        }
    }

    /**
     * Deleting is allowed only on the terminal whose app key matches the note's license key, and
     * only with an internet connection. Otherwise the user is told which terminal to use, named
     * from the first credit item's terminal id, so this path needs a non-empty item list. A
     * successful delete rebuilds the fragment.
     */
    private void execDeleteCrNote() {
        if (cnCrReceipt.getLicenseKey().equals(appKey)) {
            ConnectionDetector connectionDetector = new ConnectionDetector(context);
            if (connectionDetector.isConnectingToInternet()) {
                new DeleteCNCR(dataBase, context, userName, activity, invoiceNumber, cnCrId, crType,
                        Utility.getDecimalPlaceString(decimalPlace, cnCrReceipt.getTotal()), cnCrReceipt.getDateTime(),
                        cnCrReceipt.getLicenseKey(), creditNoteCustomerId, isCreditInvoice, creditNoteCreditsReverse, stock_maintain) {
                    public void deleteSuccess() {
                        refreshFragment();
                    }
                }.delete();
            } else {
                CommonMethod.showToast(context, getString(R.string.past_receipt_frag_internet_required));
            }
        } else {
            String terminalName = dataBase.getLocationName(creditNoteCashRefundItemList.get(0).getTerminal_id());
            CommonMethod.showToast(context, String.format(context.getResources().getString(R.string.past_receipt_frag_use_original_terminal), terminalName));
        }
    }

    /**
     * Replaces this screen with a fresh menu-mode copy in the same container, so every list and
     * field is reloaded. The container test here is against CONTAINER_BODY, while the refund
     * button tests CONTAINER_BODY_MAIN.
     */
    private void refreshFragment() {
        PastReceiptFragment1 fragment1 = new PastReceiptFragment1(Constant.OPEN_PAST_RECEIPT_FROM_MENU, fragmentContainer);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        if (fragmentContainer == Constant.CONTAINER_BODY) {
            fragmentTransaction.replace(R.id.container_body, fragment1);
        } else {
            fragmentTransaction.replace(R.id.container_body_main, fragment1);
        }
        fragmentTransaction.commit();
    }

    //----------------------------- print Receipt --------------------------------------------

    public void receiptItemPrint() {
        // With alternative currencies enabled, asks which currency to print in before printing;
        // otherwise prints straight away with the stored currency and rate, which may still hold
        // an earlier pick.
        final ArrayList list_alternative_currency = dataBase.getEnabledAlternativeCurrency();
        if (list_alternative_currency.size() > 0) {

            AlertDialog.Builder build = new AlertDialog.Builder(context);
            View dialogView = this.getLayoutInflater().inflate(R.layout.alert_spinner, null);
            build.setView(dialogView);
            build.setTitle(R.string.past_receipt_frag_msg_title_alternative_currency);
            build.setMessage(R.string.past_receipt_frag_msg_alternative_currency);
            Spinner spinner = dialogView.findViewById(R.id.spinner);

            // Spinner entry 0 is the base currency and entry n is alternative n-1. With
            // alternatives X and Y the spinner reads base, X, Y, and picking position 2 sets Y's
            // code and rate, while position 0 goes back to the base currency and 1.
            List<String> list_primary_currency = new ArrayList<>();
            list_primary_currency.add(currency);
            for (int i = 0; i < list_alternative_currency.size(); i++) {
                list_primary_currency.add(((AlternativeCurrencyAdapter) list_alternative_currency.get(i)).getCode());
            }

            final ArrayAdapter arrayAdapter = new ArrayAdapter(context, R.layout.custom_spinner_dropdown_item, list_primary_currency);
            spinner.setAdapter(arrayAdapter);

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    if (position == 0) {
                        alternativeCurrency = currency;
                        alternativeValue = 1;
                    } else {
                        alternativeCurrency = ((AlternativeCurrencyAdapter) list_alternative_currency.get(position - 1)).getCode();
                        alternativeValue = ((AlternativeCurrencyAdapter) list_alternative_currency.get(position - 1)).getValue();
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            build.setPositiveButton(R.string.past_receipt_frag_btn_confirm, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    // The printer is checked again on confirm, because the outer menu check
                    // happens before this dialog opens.
                    if (device_type.equals("NA") && extPrinter == null) {
                        CommonMethod.showToast(context, getString(R.string.past_receipt_frag_toast_printer_connection));
                    } else {
                        printPastReceiptItems();
                    }
                    dialog.cancel();
                }
            });
            build.setNegativeButton(R.string.past_receipt_frag_cancel, null);
            build.create().show();

        } else {
            if (device_type.equals("NA") && extPrinter == null) {
                CommonMethod.showToast(context, getString(R.string.past_receipt_frag_toast_printer_connection));
            } else {
                printPastReceiptItems();
            }
        }
    }

    /**
     * Reloads the open receipt from the database, marks its printing type as 1 and prints it with
     * the chosen currency and rate. receipt1 must already be set by openReceipt.
     */
    private void printPastReceiptItems() {
        OpenBillReceipt receipt = ((OpenBillReceipt) DataBase2.getReceiptByMainInvoiceNumber(receipt1.getMainInvoiceNumber()));
        receipt.setReceiptPrintingType(1);

        PrintReceipt printReceipt = new PrintReceipt(receipt);
        printReceipt.setAlternativeCurrency(alternativeCurrency);
        printReceipt.setAlternativeValue(alternativeValue);
        printReceipt.printReceipt(false);
    }

    /**
     * Receipt printer bound to this fragment's context; it does nothing when printing ends.
     */
    public class PrintReceipt extends ReceiptStringUtils {

        public PrintReceipt(OpenBillReceipt receipt) {
            super(PastReceiptFragment1.this.context, receipt);
        }

        @Override
        public void receiptStringUtilsPrintingEnd(String printerName) {

        }
    }

    /**
     * Emails the open past receipt, or the open note or refund, depending on the report type. A
     * progress dialog owned by this call is passed to SendInvoiceEmail1. Only the send result is
     * reported, by toast; the file-URL callbacks are left empty.
     */
    private void sendEmail(String email, boolean isTrainingMode) {
        ProgressDialog progressDialog = Utility.showProgress(context);

        if (selectedReportType == Constant.POS_PAST_RECEIPTS) {
            new SendInvoiceEmail1(((OpenBillReceipt) receipt1), email, isTrainingMode, 0, progressDialog) {
                public void onFileURLDownloadSuccess(String originalFileUrl, String generatedCode){}
                public void onFileURLDownloadFail(){}
                public void onEmailSendSuccess() {
                    CommonMethod.showToast(context, getString(R.string.past_receipt_frag_share_receipt_success));
                }
                public void onEmailSendFail() {
                    CommonMethod.showToast(context, getString(R.string.past_receipt_frag_cannot_send_receipt));
                }
            };
        } else {
            new SendInvoiceEmail1(context, cnCrReceipt, email, isTrainingMode, false, selectedReportType, progressDialog) {
                public void onFileURLDownloadSuccess(String originalFileUrl, String generatedCode){}
                public void onFileURLDownloadFail(){}
                public void onEmailSendSuccess() {
                    CommonMethod.showToast(context, getString(R.string.past_receipt_frag_share_receipt_success));
                }
                public void onEmailSendFail() {
                    CommonMethod.showToast(context, getString(R.string.past_receipt_frag_cannot_send_receipt));
                }
            };
        }

    }

}
