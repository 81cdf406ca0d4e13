/*
 * Shows the shop's past sales receipts, cash refunds and credit notes from the local database, and
 * a detail pane for the entry the user picks. In portrait the list and the detail pane replace
 * each other; in the two-pane layout both stay visible and the first entry opens by itself.
 * onCreateView wires everything in a fixed order: views, then settings, then the pane state, the
 * list, the report-type spinner, the buttons and the search. Picking a report type, a date range
 * or a search text reloads receiptList or cashRefundCreditNoteList into a list grouped by date.
 * Tapping a row stores invoiceNumber or cnCrId, and later steps act on those fields: the detail
 * view, the password-confirmed deletes that ask the server first and then reverse local records,
 * stock and customer balances, and the receipt prints built as fixed-width text for PrintString.
 * JSON builders and an AsyncTask package invoice data for a backup upload.
 */
package com.norvenex.fragments.reports;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import com.cruxlab.sectionedrecyclerview.lib.SectionHeaderLayout;
import com.google.zxing.integration.android.ActionItem;
import com.google.zxing.integration.android.QuickAction;
import com.norvenex.adapter.CreditNoteAdapter;
import com.norvenex.adapter.DayEndAdapter;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.adapter.GetCustomers;
import com.norvenex.adapter.GetInvoiceDataAdapter;
import com.norvenex.adapter.KotTarget;
import com.norvenex.adapter.PaymentAdapter;
import com.norvenex.fragments.sales.CreateCreditNoteCashRefund;
import com.norvenex.job.CheckInternet;
import com.norvenex.job.ProductDownload;
import com.norvenex.models.CashRefundCreditNote;
import com.norvenex.models.Receipt;
import com.norvenex.models.ReceiptDateMap;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.Print;
import com.norvenex.util.PrintString;
import com.norvenex.util.SessionManager;
import com.norvenex.util.UserFunction;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.cruxlab.sectionedrecyclerview.lib.SectionDataManager;
import com.google.gson.Gson;
import com.norvenex.adapter.Addons;
import com.norvenex.adapter.Agent;
import com.norvenex.adapter.AlternativeCurrencyAdapter;
import com.norvenex.adapter.BucketItem;
import com.norvenex.adapter.CashRefundCreditNoteAdapter;
import com.norvenex.adapter.CashTransactionAdapter;
import com.norvenex.adapter.CreditNoteCashRefundItemAdapter;
import com.norvenex.adapter.Employe;
import com.norvenex.adapter.GetSoldStockData;
import com.norvenex.adapter.GetTaxData;
import com.norvenex.adapter.InvoiceCreditAdapter;
import com.norvenex.adapter.PackedItemAdapter;
import com.norvenex.adapter.PastReceiptAdapter;
import com.norvenex.adapter.PastReceiptItemAdapter;
import com.norvenex.adapter.PoolItem;
import com.norvenex.adapter.Recipe;
import com.norvenex.adapter.RecipeStock;
import com.norvenex.adapter.SplitPaymentAdapter;
import com.norvenex.dialog.DialogSelectDate;
import com.norvenex.fragments.CommonSalesFragment;
import com.norvenex.fragments.modelClass.ManageQueue;
import com.norvenex.job.CommonJob;
import com.norvenex.job.InvoiceUpload;
import com.norvenex.job.OtherInvoiceDownload;
import com.norvenex.job.QueueUploadConfirmAuto;
import com.norvenex.job.UploadCustomer;
import com.norvenex.job.UploadCustomerCreditInvoice;
import com.norvenex.job.UploadKot;
import com.norvenex.job.UploadShopStockChanges;
import com.norvenex.models.ReceiptItem;
import com.norvenex.models.StockTransaction;
import com.norvenex.socket.WifiKOTDisplay;
import com.norvenex.socket.WifiPrinter;
import com.norvenex.util.ConnectionDetector;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.StringAlignUtils;
import com.norvenex.util.Utility;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on being hosted by MainActivity, which it casts to for the shift dialog, the full-access
 * check, the user name and fragment replacement. It also uses the container_body view of that
 * activity when it replaces itself.
 */
public class PastReceiptFragment extends Fragment {

    private final String TAG = "PastReceiptFragment";
    /**
     * Positions of the report types in spinner_title; selectedReportType holds one of these, and
     * every branch on the report type compares against 0, 1 or 2 in this order. The credit note
     * entry at position 2 exists only when the credit note feature is enabled.
     */
    private final int POS_PAST_RECEIPTS = 0;
    private final int POS_CASH_REFUND = 1;
    private final int POS_CREDIT_NOTE = 2;

    /**
     * Action ids of the two entries in the quick-action menu opened by the more button;
     * onItemClick compares the tapped actionId with them.
     */
    private final int OPTION_DELETE = 1;
    private final int OPTION_PRINT = 2;
    /**
     * Values that the tag of parent_layout is compared with. initials copies the tag into
     * layoutTag; the code tests for portrait to swap list and detail, and anything else keeps both
     * panes on screen.
     */
    public static final String landscape = "landscape";
    public static final String portrait = "portrait";

    private Context context;
    private Activity activity;
    private String currency;
    private DataBase dataBase;
    /**
     * Locale for every number formatted for the screen and for print; initials replaces this
     * English default with the currency locale stored in the database.
     */
    private Locale langFormat = Locale.ENGLISH;
    /**
     * Lines of the opened invoice as built by getAllInvoicesItem: sale lines, plus one extra entry
     * for each credited or refunded line. The detail view, subtotal, printing and deletion read
     * invoice-level values from index 0, so they need at least one entry.
     */
    private ArrayList<GetInvoiceDataAdapter> invoiceArrayList;
    /**
     * Invoice-level charge and tax rows of the opened invoice, kept apart from the item lines so
     * the printed receipt can list them after the subtotal.
     */
    private ArrayList<GetInvoiceDataAdapter> invoiceChargeArrayList;
    private LinearLayout no_item_wrapper, tax_wrapper, include_tax_wrapper, discount_wrapper, payment_type_wrapper, charge_wrapper, sub_total_wrapper;
    private TextView cashier, employee, order_type, tax, refund, discount, charge,
            credit_note_id, invoice_number, include_tax;
    private TextView txtCustomer, include_tax_text;
    private TextView no_item_record, invoice_total, payment_value, sub_total_text, sub_total, grand_total_text, grand_total, payment_type_text;
    private View layout, rootView, grand_total_div;
    private ImageView back, more, calender, print;
    private EditText password;
    private SearchView search_report;
    private RecyclerView rv_past_receipts;
    private CardView receipt_wrapper, receipt_list_wrapper;
    private ArrayList<KotTarget> kotTargetList;
    /**
     * Settings maps read once in initials. Keys read there with parseInt or toString must be
     * present, or the screen fails while it is opening.
     */
    private HashMap<String, String> MSGdata, loginData, profileData;
    private TextView txt_currency, txt_subtitle;
    /**
     * Handler made anew by the KOT cancel code to post ENABLE_BUTTON once a cancel has been sent.
     */
    private MyHandler handler;
    /**
     * Number of decimals from the profile. It is built into format strings such as "%,.2f", so a
     * value of 2 turns 1234.5 into 1,234.50.
     */
    private int decimalPlace;
    private Spinner spinner_title;
    private NestedScrollView receipt_inner_wrapper;
    private Space search_space;
    private ArrayList<PaymentAdapter> pay;
    private Print receiptItemPrint;
    private List<ReceiptDateMap> receiptDateMaps;
    /**
     * Receipts in the past-receipt list. The date range or the search reloads it;
     * printPastReceipts refuses to print while it is empty.
     */
    private List<Receipt> receiptList;
    /**
     * Cash refunds or credit notes listed for report type 1 or 2. The same list holds either kind,
     * depending on whether "CR" or "CN" was used to load it.
     */
    private List<CashRefundCreditNote> cashRefundCreditNoteList;
    /**
     * selectedReportType is the spinner position (0, 1 or 2). signature is 1 when printed receipts
     * should end with a signature line.
     */
    private int selectedReportType, signature;
    private TextView date;
    private RecyclerView rv_past_receipt_items;
    private String device_type, device_location_id;
    private String co_number, layoutTag;
    /**
     * taxList holds the comma-joined tax codes of the opened invoice for the total-tax label.
     * cnCrId is the id of the opened credit note or cash refund. invoiceNumber is the main number
     * of the opened receipt; opening a credit item also sets it to that item's source invoice.
     */
    private String taxList = "", cnCrId = "", invoiceNumber = "";
    /**
     * Cashier filter for the date-range queries. It stays "All" until the date dialog returns
     * another choice.
     */
    private String selectedCashier = "All";
    /**
     * startDate and endDate are yyyy-MM-dd strings that start as today. The header and footer
     * strings come from the profile and message settings and end up on the printed receipts.
     */
    private String startDate, endDate, stock_maintain, HEADER1, HEADER2, MSG_FOOTER1, MSG_FOOTER2, MSG_FOOTER_MOBILE, profileName, companyName, address, phone, city, hPath, footerMsg, taxRegNo;

    /**
     * Print and stock options from the settings: item printed by code and/or by name, item
     * numbering, a KOT flag set when KOT targets exist, and recipe management, which makes stock
     * changes reach the ingredients.
     */
    private int inv_print_by_code, inv_print_by_name, inv_item_no, kot, recipeMangement;
    /**
     * Logged-in user name, with admin as the fallback. It is written on stock transactions, cash
     * transactions and log entries, and printed as cashier on the summary slips.
     */
    private String uname;
    private String appKey;
    /**
     * SQL-escaped, comma-joined invoice numbers of the receipts now listed. showAllPastReceipts
     * rebuilds it, and the list print passes it to getAllInvoicesForPrint.
     */
    private StringBuilder invoiceNumberList;
    /**
     * Items of the opened credit note or cash refund. Index 0 supplies the header values: total,
     * type, date, user, source invoice and terminal.
     */
    private List<CreditNoteAdapter> creditNoteCashRefundItemList;
    private SectionHeaderLayout section_header_layout;
    /**
     * Current print job. MyHandler calls print on this field, so the job it acts on is whichever
     * was assigned last.
     */
    private PrintString textPrinter;
    /**
     * External printer from the database, or null. When it is null the device type names the
     * printer; device type "NA" with no external printer means no printer, and every print path
     * then only shows a toast.
     */
    private ExternalPrinterAdapter ext_printer;
    private TextView text;
    /**
     * Message codes handled by MyHandler. The KOT cancel code sends the literal 2, which is
     * ENABLE_BUTTON.
     */
    private final int PRINTIT = 1, ENABLE_BUTTON = 2;
    /**
     * kot_type and kot become 1 when any KOT target exists. The three inv_print flags switch the
     * company name, address and phone on printed headers when a header image is in use.
     */
    private int kot_type, inv_print_name=0, inv_print_address=0, inv_print_phone = 0, kot_wifiPrinter=0;
    private String alternativeCurrency;
    /**
     * Divisor applied to printed amounts and to the tax breakdown for the chosen print currency.
     * It is 1.0 for the base currency; with a value of 4.0 an amount of 100 prints as 25.00.
     */
    private double alternativeValue = 1.0;
    /**
     * Customer details used on printed receipts. A name of "N/A" means no named customer and
     * leaves out the whole customer block.
     */
    private String cusName = "", cusCity = "", cusLastName = "";
    private LinearLayout parent_layout;
    /**
     * Sent as action_type in the invoice JSON when stock is centralized; this fragment never sets
     * it, so it stays empty.
     */
    private String action_type = "";
    /**
     * Where the fragment was opened from. setReceiptTypeSpinner compares it with Constant values
     * to jump straight to a credit item or to a receipt.
     */
    private int FROM;
    /**
     * Customer id of the opened receipt, "COM1" when no customer record is found. The
     * outstanding-balance and loyalty reversals use it.
     */
    private String customerId = "";
    /**
     * Outstanding balance of the opened receipt's customer. It is printed only when above zero,
     * and InvoiceDeletion reads the customer object rather than this field.
     */
    private double outstanding = 0;
    /**
     * Type of the opened credit item, "CN" or "CR". It selects titles, the stock query and the
     * stock transaction type, and it is sent with credit item deletes.
     */
    private String crType = "";
    /**
     * Terminal key that created the opened invoice or credit item's source invoice. Delete
     * requests send it as terminal_key.
     */
    private String invoice_terminal_id;
    private int from = 0;

    /**
     * 1 when credit-based loyalty is on. Together with loyaltiMode it decides whether any point
     * change is made or sent.
     */
    private int credit_based_loyalty;
    /**
     * isDelete switches makeCustomerPointJsonObject to the deletion rules. isAuto hides failure
     * toasts in the KOT cancel code, and sendCancelKot resets it to false at the end of every
     * call.
     */
    private boolean isDelete = false, isAuto = false;
    /**
     * Loyalty status of the opened receipt's customer. It starts at 1 and openReceipt overwrites
     * it whenever a customer record is found.
     */
    private int loyaltiMode = 1;
    /**
     * Divisor that turns an amount paid in points back into points. With 1.00, a 250 points
     * payment returns 250 points.
     */
    private double pointPurchasingValue = 1.00;
    /**
     * Gates the credit-return branch of makeCustomerPointJsonObject; point changes are computed
     * there only while it is false.
     */
    private boolean isCriditNote = false;
    /**
     * Set by the constructor when opened from credit item creation; true selects the credit note
     * entry and false the cash refund entry.
     */
    private boolean isCreditNote;
    private GetCustomers customer;
    private boolean stop = false;
    private final int CANCELKOT = 7;

    private final int BUKETSIZE = 25;

    /**
     * Payment method summary of a multi-payment invoice, loaded in openReceipt and printed in the
     * receipt header.
     */
    private String payMethods;
    /**
     * Divisor that turns an amount paid by cash, cheque or card into points earned. The deletion
     * and credit-return code divide by it to take those points back.
     */
    private double pointBuyingValue1;
    /**
     * Customer type of the opened receipt's customer, sent with the loyalty point data.
     */
    private String loyalty_level;

    /**
     * Leaves FROM at 0 and the invoice and credit item ids empty.
     */
    public PastReceiptFragment() {
    }

    /**
     * Sets only the opening source. refreshFragment uses this form with
     * OPEN_PAST_RECEIPT_FROM_MENU to rebuild the screen after a delete.
     */
    public PastReceiptFragment(int FROM) {
        this.FROM = FROM;
    }

    /**
     * Opening source plus an invoice. With OPEN_PAST_RECEIPT_FROM_BACK_CN_CR,
     * setReceiptTypeSpinner opens this invoice at once.
     */
    public PastReceiptFragment(int FROM, String invoiceNumber) {
        this.FROM = FROM;
        this.invoiceNumber = invoiceNumber;
    }

    /**
     * Used when coming back from credit item creation. cnCrId picks the item to open, and
     * isCreditNote picks the spinner entry selected for it.
     */
    public PastReceiptFragment(int FROM, String cnCrId, boolean isCreditNote, String invoiceNumber) {
        this.FROM = FROM;
        this.cnCrId = cnCrId;
        this.isCreditNote = isCreditNote;
        this.invoiceNumber = invoiceNumber;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.past_receipts, container, false);
        System.out.println(UserFunction.currentFrag + " PastReceiptFragment");

        // The order matters. findViews binds the views that initials reads (parent_layout for
        // layoutTag, and back). showReceiptList needs layoutTag. setReceiptTypeSpinner may open an
        // entry at once, which needs the database, the settings and the list setup in place.
        findViews();
        initials();
        showReceiptList();
        listInitialization();
        setReceiptTypeSpinner();
        buttonClick();
        search();

        // The root view takes focus so its key listener gets the hardware back key; back then
        // closes the detail pane before it leaves the screen.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one press runs back once instead of on both the
                // down and the up event. Returning true marks the key as used.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    back();
                    return true;
                }
                return false;
            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = (Activity) context;
    }

    //Initialize the all requirements
    private void initials() {
        // Loads the database settings, user data and printer data in one pass. Each parseInt and
        // toString below expects its key to be present, so a missing value stops the screen from
        // opening.
        dataBase = new DataBase(context);
        dataBase.resetDownloadLog();
        langFormat = dataBase.getLocaleCurrency();
        profileData = dataBase.getUserDetails();
        // Integer.parseInt on a stored value: "1" gives 1. A null value throws
        // NumberFormatException.
        credit_based_loyalty = Integer.parseInt(profileData.get("CREADIT_BASE_LOYALTY"));
        loginData = dataBase.getLoginDetails();
        decimalPlace = Integer.parseInt(profileData.get("DECI_PLACE"));
        MSGdata = dataBase.getMSGDetails();
        device_type = loginData.get("DEVICE_TYPE");
        stock_maintain = MSGdata.get("APP_STOCK_MAINTAIN").toString().trim();
        MSG_FOOTER1 = MSGdata.get("MSG_FOOTER1").toString().trim();
        MSG_FOOTER2 = MSGdata.get("MSG_FOOTER2").toString().trim();
        MSG_FOOTER_MOBILE = MSGdata.get("MSG_FOOTER_MOBILE").toString().trim();
        inv_item_no = Integer.parseInt(profileData.get("INV_ITEM_NO"));
        recipeMangement = Integer.parseInt(profileData.get("RECIPE"));
        profileName = profileData.get("PROFILE_NAME").toString();
        // The header image path and the profile notes may be missing; both fall back to empty. An
        // empty hPath makes the text receipts print the company name, address and phone as their
        // header.
        if (profileData.get("HEADER_IMG_PATH") != null) {
            hPath = profileData.get("HEADER_IMG_PATH").toString();
        } else {
            hPath = "";
        }
        if (profileData.get("PROFILE_NOTES") != null) {
            footerMsg = profileData.get("PROFILE_NOTES").toString();
        } else {
            footerMsg = "";
        }
        HEADER1 = profileData.get("HEADER1");
        HEADER2 = profileData.get("HEADER2");
        // Missing headers become empty strings so the print code can compare them with equals.
        HEADER1 = (HEADER1 == null) ? "" : HEADER1;
        HEADER2 = (HEADER2 == null) ? "" : HEADER2;
        // The common settings map is keyed by numeric strings. Each value read here is a 0/1
        // switch for a print option, converted through toString and parseInt.
        HashMap<String, Integer> setting = dataBase.getAllCommonData();
        inv_print_by_code = Integer.parseInt(setting.get("2").toString());
        inv_print_by_name = Integer.parseInt(setting.get("1").toString());
        inv_print_name = Integer.parseInt(setting.get("27").toString());
        inv_print_address = Integer.parseInt(setting.get("29").toString());
        inv_print_phone = Integer.parseInt(setting.get("28").toString());
        kot_wifiPrinter = Integer.parseInt(setting.get("23").toString());
        companyName = profileData.get("PROFILE_COMPANY_NAME");
        address = profileData.get("PROFILE_ADDRESS");
        phone = profileData.get("PROFILE_PHONE");
        city = profileData.get("PROFILE_CITY");
        // Tax registration number printed on receipts. An empty value leaves out the tax-invoice
        // lines and the tax summary.
        taxRegNo = dataBase.getVatRegNo();
        signature = Integer.parseInt(profileData.get("SIGNATURE"));
        appKey = loginData.get("APP_ID");
        // device_location_id stays null when the login data has no location. It is then sent as
        // null in uploads and deletes.
        if (loginData.get("LOCATION_ID") != null) {
            device_location_id = loginData.get("LOCATION_ID");
        }
        ext_printer = dataBase.getExternalPrinter(true);
        currency = profileData.get("PROFILE_CURRENCY");
        // Printing starts in the base currency. receiptItemPrint can switch alternativeCurrency
        // and alternativeValue to another one.
        alternativeCurrency = currency;
        kotTargetList = dataBase.getKotTargetList();
        // Any configured KOT target turns on both KOT flags. uploadKotCancel checks both before it
        // posts ENABLE_BUTTON.
        if (kotTargetList.size() > 0) {
            kot_type = 1;
            kot = 1;
        }

        // User name from the session. Null or empty falls back to admin, so stock and cash records
        // always carry a user.
        HashMap<String, String> userFromSession = new SessionManager(context).getLoginDetails();
        if (userFromSession != null) {
            uname = userFromSession.get("username");
        }
        if (uname == null || uname.equals("")) {
            uname = "admin";
        }

        invoiceNumberList = new StringBuilder();
        // The default range is today only, in the yyyy-MM-dd form that the date-range queries
        // receive.
        SimpleDateFormat currentDate = new SimpleDateFormat("yyyy-MM-dd");
        startDate = endDate = currentDate.format(new Date());

        // The tag on parent_layout tells which layout was inflated. In portrait the back arrow is
        // shown because list and detail replace each other there.
        layoutTag = parent_layout.getTag().toString();
        if (layoutTag.equals(portrait)) {
            back.setVisibility(View.VISIBLE);
        } else {
            back.setVisibility(View.GONE);
        }
        // The toast layout and its text view are handed to every PrintString so it can show its
        // own messages.
        layout = activity.getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) rootView.findViewById(R.id.toastText));
        text = layout.findViewById(R.id.toastText);
        // When autoInvoice returns true, an internet check runs and its result callback starts a
        // product download on the thread pool. The Boolean the check passes in is not tested, so
        // the download starts in either case.
        if (dataBase.autoInvoice()) {
            new CheckInternet(context) {
                @Override
                public void result(Boolean b) {
                    new ProductDownload(appKey, dataBase, false, context, "", device_location_id) {
                        @Override
                        public void downloadFinish(boolean isSuccess, int error) {

                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }.execute();
        }
    }

    //Click events assign
    private void buttonClick() {
        // The on-screen back arrow runs the same back step as the hardware key.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        // Opens the credit note / cash refund screen for the opened invoice and hands it
        // invoiceArrayList. It is blocked by a closed shift when the drawer-reason feature is on,
        // and by isEnableCreditNote returning false for the invoice.
        refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DayEndAdapter dayEnd = dataBase.getDayEndData();
                // A shift that is not open (isShiftOpen 0) with the drawer-reason feature enabled
                // sends the user to the shift dialog instead of going on.
                if (dayEnd != null && dayEnd.isShiftOpen == 0 && dataBase.getFeature(Constant.featureDrawerReason)) {
                    ((MainActivity) getActivity()).showShiftCloseDialog();
                } else {
                    boolean shouldEnable = dataBase.isEnableCreditNote(invoiceNumber);
                    if (shouldEnable) {
                        CreateCreditNoteCashRefund createSales = new CreateCreditNoteCashRefund(invoiceArrayList);
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.container_body, createSales);
                        transaction.commit();
                    } else {
                        showToast(getString(R.string.inv_history_crn_access_si));
                    }
                }
            }
        });

        // The calendar opens the date and cashier dialog, whose choice reloads the current list.
        calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePick();
            }
        });

        // Print on the list screen prints the whole current list: receipts for type 0, cash
        // refunds or credit notes otherwise.
        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedReportType == POS_PAST_RECEIPTS) {
                    printPastReceipts();
                } else {
                    printCashRefundReceipts();
                }
            }
        });

        // The more button offers delete and print for the opened entry. It is blocked by a closed
        // shift under the same rule as refund.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DayEndAdapter dayEnd = dataBase.getDayEndData();
                if (dayEnd != null && dayEnd.isShiftOpen == 0 && dataBase.getFeature(Constant.featureDrawerReason)) {
                    ((MainActivity) getActivity()).showShiftCloseDialog();
                } else {
                    ActionItem deleteItem = new ActionItem(OPTION_DELETE, getString(R.string.delete));
                    ActionItem printItem = new ActionItem(OPTION_PRINT, getString(R.string.print));
                    QuickAction quickAction = new QuickAction(context, 1);
                    quickAction.addActionItem(deleteItem, false);
                    quickAction.addActionItem(printItem, false);
                    quickAction.show(v);
                    quickAction.setAnimStyle(4);
                    quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                        @Override
                        public void onItemClick(View source, QuickAction quickAction, int pos, int actionId) {
                            // The tapped action and the current report type decide which delete or
                            // print runs. Types 1 and 2 both go to the credit item code.
                            if (actionId == OPTION_DELETE) {
                                if (selectedReportType == POS_PAST_RECEIPTS) {
                                    deletePastReceipt();
                                } else {
                                    deleteCreditNote();
                                }
                            } else if (actionId == OPTION_PRINT) {
                                // A receipt print goes through receiptItemPrint, which may first
                                // ask for an alternative currency. The printer check stops it
                                // early when there is no printer.
                                if (selectedReportType == POS_PAST_RECEIPTS) {
                                    if (device_type.equals("NA") && ext_printer == null) {
                                        showToast(getResources().getString(R.string.toast_printer_connection_si));
                                    } else {
                                        receiptItemPrint();
                                    }
                                } else {
                                    getCNItemPrintString(device_type);
                                    if (device_type.equals("NA") && ext_printer == null) {
                                        showToast(getString(R.string.toast_printer_connection_si));
                                    } else {
                                        // With no external printer, the device type names the
                                        // printer and decides the paper size; otherwise the
                                        // external printer's name does.
                                        if (ext_printer == null) {
                                            textPrinter = new PrintString(context, text, layout, new MyHandler(), device_type, 1, getCNItemPrintString(device_type));
                                        } else {
                                            textPrinter = new PrintString(context, text, layout, new MyHandler(), ext_printer.getPrinter_name(), 1, getCNItemPrintString(ext_printer.getPrinter_name()));
                                        }
                                        // The header image path is set before configPrinter.
                                        // MyHandler's PRINTIT case is what calls print on this
                                        // job.
                                        textPrinter.sethPath(hPath);
                                        textPrinter.configPrinter();
                                    }
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Handler given to every PrintString and also used by the KOT cancel code. It reads the
     * textPrinter field, so a message always acts on the most recently created job.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PRINTIT:
                    // PRINTIT prints the job held in textPrinter.
                    textPrinter.print();
                    break;
                case ENABLE_BUTTON:
                    // ENABLE_BUTTON closes the built-in printer of the two named device types once
                    // their job reports "finish". Other devices are left as they are.
                    if(textPrinter.getPrintFinish().equals("finish") && (device_type.equals("SPLH10B") || device_type.equals("SPLH15A"))){
                        textPrinter.getPrint().getPrinter().PRN_Close();
                    }
                    break;
            }
        }
    }


    private void setReceiptTypeSpinner() {

        // The order of the entries must match POS_PAST_RECEIPTS, POS_CASH_REFUND and
        // POS_CREDIT_NOTE, because the tapped position is stored straight into selectedReportType.
        List<String> reportList = new ArrayList<>();
        reportList.add(getString(R.string.past_resipts));
        reportList.add(getString(R.string.cash_refund_si));
        if (dataBase.getFeature(Constant.featureCreditNote)) {
            reportList.add(getString(R.string.credit_note));
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, R.layout.custom_spinner_item_transparent, reportList);
        dataAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinner_title.setAdapter(dataAdapter);
        // Every selection reloads the list for the current date range and cashier. The Spinner
        // also reports its first selection after the adapter is set, which loads today's receipts
        // when the screen opens.
        spinner_title.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedReportType = i;
                reportTypeSelection();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Debug output of the credit-note flag the fragment was built with.
        System.out.println("___isCreditNote___ "+isCreditNote);

        // Coming back from credit item creation selects the matching report type and opens the
        // credit item at once. selectedReportType is also set here so it is right before the
        // Spinner's own callback runs.
        if (FROM == Constant.OPEN_PAST_RECEIPT_FROM_CREATE_CN_CR) {
            if (isCreditNote) {
                spinner_title.setSelection(2);
                selectedReportType = 2;
            } else {
                spinner_title.setSelection(1);
                selectedReportType = 1;
            }
            // Opens the item in cnCrId directly, without waiting for the list to load.
            openCreditNoteCashRefund();

        } else if (FROM == Constant.OPEN_PAST_RECEIPT_FROM_BACK_CN_CR) {
            openReceipt();
        }

    }


    /**
     * Reloads the list for the selected type, using the date range and cashier, and sets the
     * subtitle to the search hint for that type.
     */
    private void reportTypeSelection() {

        // Receipts clear cnCrId so that no credit item stays marked as the open entry.
        if (selectedReportType == 0) {
            cnCrId = "";
            receiptList = dataBase.getReceiptListByDatePicker(startDate, endDate, selectedCashier);
            showAllPastReceipts();

            txt_subtitle.setText(getString(R.string.search_past_resipts));

        } else if (selectedReportType == 1) {

            // Cash refunds and credit notes share one query; the "CR" or "CN" argument tells them
            // apart.
            cashRefundCreditNoteList = dataBase.getAllCreditNoteCashRefundListByDatePicker("CR",startDate, endDate, selectedCashier);
            showAllCreditCashRefundNotes();
            txt_subtitle.setText(getString(R.string.search_cash_refund_si));

        } else if (selectedReportType == 2) {

            cashRefundCreditNoteList = dataBase.getAllCreditNoteCashRefundListByDatePicker("CN",startDate, endDate, selectedCashier);
            showAllCreditCashRefundNotes();
            txt_subtitle.setText(getString(R.string.search_credit_note));

        }

    }

    /**
     * Searches the current report type by text. The date range and cashier are ignored while a
     * query is active, and the subtitle shows the plain report name.
     */
    private void filterReportBySearch(String search) {

        if (selectedReportType == 0) {
            receiptList = dataBase.getReceiptListBySearch(search);
            showAllPastReceipts();
            txt_subtitle.setText(getString(R.string.past_resipts));
        } else if (selectedReportType == 1) {
            cashRefundCreditNoteList = dataBase.getAllCreditNoteCashRefundListBySearch("CR", search);
            showAllCreditCashRefundNotes();
            txt_subtitle.setText(getString(R.string.cash_refund_si));

        } else if (selectedReportType == 2) {
            cashRefundCreditNoteList = dataBase.getAllCreditNoteCashRefundListBySearch("CN", search);
            showAllCreditCashRefundNotes();
            txt_subtitle.setText(getString(R.string.credit_note));
        }

    }


    /**
     * Sets up the vertical list once. The adapter itself is replaced on every reload by the show
     * methods.
     */
    private void listInitialization() {

        LinearLayoutManager category = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rv_past_receipts.setLayoutManager(category);
        // Fixed size is off, so a change in item count may resize the RecyclerView.
        rv_past_receipts.setHasFixedSize(false);

    }


    /**
     * Turns receiptList into one section per distinct date, joined into a single adapter. In the
     * two-pane layout it also opens the first receipt or shows the empty message.
     */
    private void showAllPastReceipts() {

        List<PastReceiptAdapter> sections = new ArrayList<>();

        List<String> dateList = new ArrayList<>();
        String glue = "";
        // The escaped number list is rebuilt from scratch, so the list print covers exactly the
        // receipts now shown. Receipts 101 and 102 give '101','102', because sqlEscapeString wraps
        // each one in single quotes.
        invoiceNumberList.setLength(0);
        for (Receipt data : receiptList) {
            dateList.add(data.date);
            Log.d("PastReceiptFragment", "___date___ 1 " + data.date);
            invoiceNumberList.append(glue).append(DatabaseUtils.sqlEscapeString(data.invoiceNumber));
            glue = ",";
        }
        Log.d("PastReceiptFragment", "___invoiceNumberList___ " + invoiceNumberList.toString());
        // The result of removeDuplicateItemFromArrayList is not reassigned; the code relies on it
        // changing dateList itself. The reversal then puts the dates in the opposite order to
        // their first appearance, so a query sorted by ascending date shows the latest day first.
        Utility.removeDuplicateItemFromArrayList(dateList);
        Collections.reverse(dateList);


        for (String value : dateList) {

            Log.d("PastReceiptFragment", "___date___ 2 " + value);

            List<Receipt> list = new ArrayList<>();

            // Each date's section gets its receipts in receiptList order. The whole list is
            // scanned once for every date.
            for (Receipt data : receiptList) {

                if (data.date.equals(value)) {
                    list.add(data);
                }
            }
            // The anonymous subclass sends a row tap back here: the tapped number becomes
            // invoiceNumber and the detail pane is filled for it.
            PastReceiptAdapter adapter = new PastReceiptAdapter(true, true, list, value, decimalPlace, langFormat, context, layoutTag) {

                @Override
                public void openInvoice(String invoiceNumber) {
                    PastReceiptFragment.this.invoiceNumber = invoiceNumber;
                    PastReceiptFragment.this.openReceipt();
                }
            };
            sections.add(adapter);

        }

        // SectionDataManager joins the per-date adapters into one RecyclerView adapter, and
        // section_header_layout is attached to the list with the same manager.
        SectionDataManager sectionDataManager = new SectionDataManager();

        for (PastReceiptAdapter header : sections) {
            sectionDataManager.addSection(header, (short) 1);
        }

        RecyclerView.Adapter sectionBasedAdapter = sectionDataManager.getAdapter();

        rv_past_receipts.setAdapter(sectionBasedAdapter);
        section_header_layout.attachTo(rv_past_receipts, sectionDataManager);

        // In the two-pane layout the detail pane is always visible, so the first receipt opens at
        // once, or the empty message shows when there is none. Portrait waits for a tap.
        if (layoutTag.equals("landscape") && (selectedReportType == 0)) {
            if (receiptList.size() > 0) {

                invoiceNumber = receiptList.get(0).invoiceNumber;
                openReceipt();

            } else {
                no_item_record.setText(getString(R.string.no_receipt_found));
                receipt_inner_wrapper.setVisibility(View.GONE);
                no_item_wrapper.setVisibility(View.VISIBLE);
            }
            Log.d("PastReceiptFragment", "___run___ layoutTag.equals(landscape) && receiptList.size()>0");
        }

    }

    /**
     * Same date grouping as showAllPastReceipts for cash refunds and credit notes, but rows open a
     * credit item by its id.
     */
    private void showAllCreditCashRefundNotes() {

        List<CashRefundCreditNoteAdapter> sections = new ArrayList<>();

        List<String> dateList = new ArrayList<>();

        // Debug output of how many credit items were loaded.
        System.out.println("___cashRefundCreditNoteList____ " + cashRefundCreditNoteList.size());
        for (CashRefundCreditNote data : cashRefundCreditNoteList) {
            dateList.add(data.date);
        }
        // Duplicate dates are removed from dateList itself, and the order is reversed as for
        // receipts.
        Utility.removeDuplicateItemFromArrayList(dateList);
        Collections.reverse(dateList);

        System.out.println("___cashRefundCreditNoteList____ dates " + dateList.size());
        for (String value : dateList) {

            List<CashRefundCreditNote> list = new ArrayList<>();

            for (CashRefundCreditNote data : cashRefundCreditNoteList) {
                if (data.date.equals(value)) {
                    list.add(data);
                }
            }
            // A row tap stores the credit item id in cnCrId and opens it in the detail pane.
            CashRefundCreditNoteAdapter adapter = new CashRefundCreditNoteAdapter(true, true, value, list, decimalPlace, langFormat) {
                @Override
                public void openCashRefundCreditNote(String id) {
                    PastReceiptFragment.this.cnCrId = id;
                    PastReceiptFragment.this.openCreditNoteCashRefund();
                }
            };
            sections.add(adapter);

        }

        SectionDataManager sectionDataManager = new SectionDataManager();

        for (CashRefundCreditNoteAdapter header : sections) {
            sectionDataManager.addSection(header, (short) 1);
        }

        RecyclerView.Adapter sectionBasedAdapter = sectionDataManager.getAdapter();

        rv_past_receipts.setAdapter(sectionBasedAdapter);
        section_header_layout.attachTo(rv_past_receipts, sectionDataManager);

        // In the two-pane layout the first credit item opens at once, or the empty message for the
        // current type is shown.
        if (layoutTag.equals("landscape")) {
            if (selectedReportType == 2 || selectedReportType == 1) {
                if (cashRefundCreditNoteList.size() > 0) {
                    cnCrId = cashRefundCreditNoteList.get(0).CN_CRId;
                    openCreditNoteCashRefund();
                } else {
                    if (selectedReportType == 1) {
                        no_item_record.setText(getString(R.string.no_cash_found));
                    } else if (selectedReportType == 2) {
                        no_item_record.setText(getString(R.string.no_credit_note_found));
                    }
                    receipt_inner_wrapper.setVisibility(View.GONE);
                    no_item_wrapper.setVisibility(View.VISIBLE);
                }
                Log.d("PastReceiptFragment", "___run___ layoutTag.equals(landscape) && cashRefundCreditNoteList.size()>0");

            }
        }
    }


    /**
     * Fills the detail pane for invoiceNumber. It switches to the detail view first, then loads
     * the lines; if no lines are found, the pane keeps whatever it showed before.
     */
    private void openReceipt() {
        showReceipt();

        getAllInvoicesItem(invoiceNumber);

        if (invoiceArrayList.size() > 0) {

            customer = dataBase.getCustomer(invoiceArrayList.get(0).getINVOICE_CUSTOMER_ID());
            // The grand total is the invoice total minus its credit note value or, when that is
            // zero, minus its cash refund value. A 500 total with a 120 credit note shows 380.
            double creditNote = dataBase.getCreditNoteValue(invoiceNumber);

            if (creditNote == 0) {
                creditNote = dataBase.getCreditReturnValue(invoiceNumber, Constant.CR);
            }

            double grandTotal = Double.parseDouble(invoiceArrayList.get(0).getINVOICE_TOTAL()) - creditNote;

            // The discount shown is the invoice-wide discount plus the total line discount. Both
            // come from the first line, which carries the invoice-level values.
            double invoiceDiscount = Double.parseDouble(invoiceArrayList.get(0).getINVOICE_FULL_INVOICE_DISCOUNT());
            double totalDiscount = Double.parseDouble(invoiceArrayList.get(0).getINVOICE_TOTAL_DISCOUNT());

            invoice_number.setText("#" + invoiceNumber);

            // The subtotal is computed from the lines (price plus add-ons, times quantity), while
            // the totals use the stored invoice total.
            sub_total.setText(Utility.getDecimalPlaceString(langFormat, decimalPlace, getSubTotal(invoiceNumber)));
            invoice_total.setText(Utility.getDecimalPlaceString(langFormat, decimalPlace, grandTotal));
            grand_total.setText(Utility.getDecimalPlaceString(langFormat, decimalPlace, grandTotal));

            discount.setText(Utility.getDecimalPlaceString(langFormat, decimalPlace, invoiceDiscount + totalDiscount));
            txt_currency.setText(currency);
            // Tax and charge totals are stored on the first line as text and turned into numbers
            // before formatting.
            tax.setText(Utility.getDecimalPlaceString(langFormat, decimalPlace, Utility.getNumuricString(invoiceArrayList.get(0).getINVOICE_CHARGE_TOTAL_TAX())));
            charge.setText(Utility.getDecimalPlaceString(langFormat, decimalPlace, Utility.getNumuricString(invoiceArrayList.get(0).getINVOICE_CHARGE_TOTAL_CHARGE())));

            cashier.setText(getString(R.string.inv_cashier) + ": " + invoiceArrayList.get(0).getINVOICE_CASHIER());
            // Kept for delete requests, which must name the terminal that created the invoice.
            invoice_terminal_id = invoiceArrayList.get(0).getTerminal_id();

            Log.d("PastReceiptFragment", "__invoice_terminal_id__ " + invoice_terminal_id);

            // With no customer record the id becomes "COM1" and the name "N/A", and loyalty mode,
            // level and outstanding keep their earlier values.
            if (customer == null) {
                customerId = "COM1";
                txtCustomer.setVisibility(View.GONE);
                cusName = "N/A";
            } else {
                // A customer named "N/A" stays hidden on screen but still supplies the loyalty
                // mode, level, id and outstanding balance.
                if (customer.getCname().equals("N/A")) {
                    txtCustomer.setVisibility(View.GONE);
                    cusName = "N/A";
                } else {
                    txtCustomer.setVisibility(View.VISIBLE);
                    txtCustomer.setText(getString(R.string.cust_name) + ": " + customer.getCname());
                    cusName = customer.getCname();
                    cusLastName = customer.getLastName();

                }

                loyaltiMode = customer.getLoyalityStatus();
                loyalty_level = customer.getCustomer_type();
                customerId = customer.getCid();
                outstanding = customer.getOutstanding();
            }


            // Order type is hidden when it is null, empty, "NA" or "N/A".
            String orderType = invoiceArrayList.get(0).getINVOICE_ORDER_TYPE();
            if (orderType == null) {
                order_type.setVisibility(View.GONE);
            } else if (orderType.equals("") || orderType.equals("NA") || orderType.equals("N/A")) {
                order_type.setVisibility(View.GONE);
            } else {
                order_type.setVisibility(View.VISIBLE);
                order_type.setText(getString(R.string.inv_order_type_si) + ": " + orderType);
            }
            date.setText(getString(R.string.date) + ": " + invoiceArrayList.get(0).getINVOICE_DATE() + " " + invoiceArrayList.get(0).getINVOICE_TIME());

            // openCreditNoteCashRefund hides these parts, so they are shown again every time a
            // receipt opens.
            discount_wrapper.setVisibility(View.VISIBLE);
            tax_wrapper.setVisibility(View.VISIBLE);
            sub_total_wrapper.setVisibility(View.VISIBLE);
            grand_total_div.setVisibility(View.VISIBLE);
            grand_total_text.setText(getString(R.string.inv_total_si));
            refund.setVisibility(View.VISIBLE);
            credit_note_id.setVisibility(View.GONE);
            charge_wrapper.setVisibility(View.VISIBLE);
            payment_type_wrapper.setVisibility(View.VISIBLE);

            receipt_inner_wrapper.setVisibility(View.VISIBLE);
            no_item_wrapper.setVisibility(View.GONE);

            showPastReceiptItemList();

            // The employee line is hidden when the line's employee name is empty.
            String emplyeName = invoiceArrayList.get(0).getINVOICE_EMP();
            if (emplyeName.equals("")) {
                employee.setVisibility(View.GONE);
            } else {
                employee.setVisibility(View.VISIBLE);
                employee.setText(getString(R.string.employee_name) + " " + emplyeName);
            }

            // Multi-payment invoices list each payment and its amount from the payment table, and
            // keep the list in pay for printing and reversal. Other invoices show their single
            // method against the grand total. "Credit Card" is shown as "Card" in both cases.
            if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals(Constant.multiPayment)) {

                payMethods = dataBase.getPayMethod(invoiceNumber);
                pay = dataBase.getPaymentData(invoiceNumber);
                StringBuilder payMethodTxt = new StringBuilder();
                StringBuilder payMethodValue = new StringBuilder();

                for (PaymentAdapter method : pay) {

                    if (method.getType().equals("Credit Card")) {
                        payMethodTxt.append("Card");
                    } else {
                        payMethodTxt.append(method.getType());
                    }

                    payMethodTxt.append("\n");
                    payMethodValue.append(Utility.getDecimalPlaceString(langFormat, decimalPlace, method.getAmount().doubleValue()));
                    payMethodValue.append("\n");

                }

                payment_type_text.setText(payMethodTxt.toString());
                payment_value.setText(payMethodValue.toString());

            } else {
                String payMethod = invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD();
                if (payMethod.equals("Credit Card")) {
                    payMethod = "Card";
                }

                payment_type_text.setText(payMethod);
                payment_value.setText(Utility.getDecimalPlaceString(langFormat, decimalPlace, grandTotal));
            }

            //tax Breakdown
            HashMap<String, Double> taxBreakDownMap = dataBase.getTaxMap(invoiceNumber);

            // Included-tax breakdown by tax name, divided by alternativeValue. That value is 1.0
            // unless an earlier receipt print chose another currency, and it stays at that choice
            // afterwards.
            if (!taxBreakDownMap.isEmpty()) {
                StringBuilder taxNameTxt = new StringBuilder();
                StringBuilder taxValue = new StringBuilder();

                for (Map.Entry<String, Double> taxBreakDownData : taxBreakDownMap.entrySet()) {
                    taxNameTxt.append(taxBreakDownData.getKey());
                    taxNameTxt.append("\n");
                    taxValue.append(Utility.getDecimalPlaceString(langFormat, decimalPlace, taxBreakDownData.getValue() / alternativeValue));
                    taxValue.append("\n");
                }

                include_tax_text.setText(taxNameTxt.toString());
                include_tax.setText(taxValue.toString());

                include_tax_wrapper.setVisibility(View.VISIBLE);
            } else {
                include_tax_wrapper.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the detail pane for the credit item cnCrId. If it has no items, nothing below runs and
     * the pane keeps its earlier content.
     */
    private void openCreditNoteCashRefund() {

        showReceipt();
        creditNoteCashRefundItemList = dataBase.getAllCreditItem(cnCrId);
        if (creditNoteCashRefundItemList.size() > 0) {

            // A plain item adapter for the credit item's lines, in place of the receipt line list.
            CreditNoteCashRefundItemAdapter adapter = new CreditNoteCashRefundItemAdapter(creditNoteCashRefundItemList, langFormat, decimalPlace);

            // The customer and order type come from the source invoice, found by the first item's
            // invoice number.
            ReceiptItem invoice = dataBase.getReceiptItemByMainInvoiceNumber(creditNoteCashRefundItemList.get(0).InvoiceNumber);
            customer = dataBase.getCustomer(invoice.customerId);

            crType = creditNoteCashRefundItemList.get(0).type;
            rv_past_receipt_items.setLayoutManager(new LinearLayoutManager(context));
            rv_past_receipt_items.setAdapter(adapter);

            // Both totals show the credit total stored on the first item.
            invoice_total.setText(Utility.getDecimalPlaceString(langFormat, decimalPlace, Utility.getNumuricString(creditNoteCashRefundItemList.get(0).crnTotal)));
            grand_total.setText(Utility.getDecimalPlaceString(langFormat, decimalPlace, Utility.getNumuricString(creditNoteCashRefundItemList.get(0).crnTotal)));
            txt_currency.setText(currency);



            cashier.setText(getString(R.string.inv_cashier) + ": " + creditNoteCashRefundItemList.get(0).user);

            // The customer line shows only for a found customer whose name is not "N/A".
            if (customer == null) {
                txtCustomer.setVisibility(View.GONE);
            } else if (customer.getCname().equals("N/A")) {
                txtCustomer.setVisibility(View.GONE);
            } else {
                txtCustomer.setVisibility(View.VISIBLE);
                txtCustomer.setText(getString(R.string.cust_name) + ": " + customer.getCname());
            }


            String order_Type = invoice.orderType;


            // Order type is hidden when it is null, empty, "NA" or "N/A".
            if (order_Type == null) {
                order_type.setVisibility(View.GONE);
            } else if (order_Type.equals("") || order_Type.equals("NA") || order_Type.equals("N/A")) {
                order_type.setVisibility(View.GONE);
            } else {
                order_type.setVisibility(View.VISIBLE);
                order_type.setText(getString(R.string.inv_order_type_si) + ": " + order_Type);
            }

            // The stored yyyy-MM-dd HH:mm:ss time is shown in 12-hour form, so 13:05:00 becomes
            // 01:05 PM.
            date.setText(getString(R.string.date) + ": " + Utility.formatDate("yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd hh:mm a", creditNoteCashRefundItemList.get(0).date));


            // Portrait puts the refund id in the title and the invoice number below it; the
            // two-pane layout swaps them.
            if (layoutTag.equals("portrait")) {
                invoice_number.setText(getString(R.string.refund_id) + cnCrId);
                credit_note_id.setText("#" + creditNoteCashRefundItemList.get(0).InvoiceNumber);
            } else {
                credit_note_id.setText(getString(R.string.refund_id) + cnCrId);
                invoice_number.setText("#" + creditNoteCashRefundItemList.get(0).InvoiceNumber);
            }

            // invoiceNumber and invoice_terminal_id now point at the source invoice. A later
            // credit item delete sends them, and the refund button then acts on that invoice.
            invoiceNumber = creditNoteCashRefundItemList.get(0).InvoiceNumber;
            invoice_terminal_id = creditNoteCashRefundItemList.get(0).getTerminal_id();


            System.out.println("__delete_param__ "+ invoiceNumber +" - "+invoice_terminal_id);

            // The employee comes from the source invoice. A missing record or an empty, "N/A" or
            // "NA" name hides the line.
            Employe emp = dataBase.getEmploye(invoice.empId);
            if (emp == null) {
                employee.setVisibility(View.GONE);
            } else if (emp.getName() == null) {
                employee.setVisibility(View.GONE);
            } else if (emp.getName().equals("") || emp.getName().equals("N/A") || emp.getName().equals("NA")) {
                employee.setVisibility(View.GONE);
            } else {
                employee.setText(emp.getName());
            }

            // The total label reads cash refund amount for "CR" and credit note amount for any
            // other type.
            if (creditNoteCashRefundItemList.get(0).type.equals("CR")){
                grand_total_text.setText(getString(R.string.cash_refund_amount));
            }else {
                grand_total_text.setText(getString(R.string.credit_note_amount));
            }

            // The receipt-only parts (discount, tax, subtotal, payment, charges and included tax)
            // and the refund button are hidden for a credit item; the credit note id line is
            // shown.
            discount_wrapper.setVisibility(View.GONE);
            tax_wrapper.setVisibility(View.GONE);
            sub_total_wrapper.setVisibility(View.GONE);
            grand_total_div.setVisibility(View.GONE);

            refund.setVisibility(View.GONE);
            credit_note_id.setVisibility(View.VISIBLE);
            payment_type_wrapper.setVisibility(View.GONE);
            tax_wrapper.setVisibility(View.GONE);
            charge_wrapper.setVisibility(View.GONE);
            include_tax_wrapper.setVisibility(View.GONE);
            receipt_inner_wrapper.setVisibility(View.VISIBLE);
            no_item_wrapper.setVisibility(View.GONE);

        }
    }

    /**
     * Deletes the opened invoice after a password check, but only when it has no credit note or
     * refund and is not settled. Each blocked case shows its own toast.
     */
    private void deletePastReceipt() {
        // isCreditNote must return 0 and the invoice must not be settled. A settled invoice, a
        // value of 1 and any other value each get a different toast.
        int creditNote = dataBase.isCreditNote(invoiceNumber);
        boolean settledInvoice = dataBase.isSettledInvoice(invoiceNumber);
        if (creditNote == 0 && !settledInvoice) {
            // Users who pass the full-access check confirm with their own password from the users
            // table; others confirm with the stored login password. Both dialogs then run the same
            // steps.
            if (((MainActivity) activity).checkFullAccessStatus("2050", false)) {
                String getPassword = dataBase.getUser(((MainActivity) activity).getUname()).getPassword();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View mView = getLayoutInflater().inflate(R.layout.user_input_dialog_edittext, null);
                builder.setView(mView);
                builder.setTitle(R.string.inv_history_deleted_title_si_new);
                builder.setMessage(R.string.inv_del_body_si_new);
                password = (EditText) mView.findViewById(R.id.user_input_dialog);
                password.setHint(context.getResources().getString(R.string.provide_user_password));
                builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // An empty or wrong password only shows a toast. The dialog closes in
                        // every case because this is its positive button.
                        String s = password.getText().toString().trim();
                        if (s.isEmpty()) {
                            showToast(getString(R.string.toast_validate_fill_required_si));
                        } else if (s.equals(getPassword)) {
                            dataBase.getTerminalList(device_location_id);
                            // The delete needs the network. Pending invoices are uploaded first,
                            // then any pending invoice credits, and only then does uploadDelete
                            // ask the server to delete. Local records change only after the server
                            // confirms.
                            new CheckInternet(context) {
                                @Override
                                public void result(Boolean b) {
                                    if (b) {
                                        InvoiceUpload invoiceUpload = new InvoiceUpload(appKey, dataBase, context, device_location_id, true) {
                                            @Override
                                            public void response(String response) {
                                                // When invoice credits are pending, they are sent
                                                // first; their result string goes to deleteData for
                                                // the InvoiceCredit table before uploadDelete runs.
                                                // With none pending, uploadDelete runs right away.
                                                if (dataBase.getInvoiceCredit().size() > 0) {
                                                    try {
                                                        String encodeRequest = URLEncoder.encode(makeInvoiceCreditJsonObject().toString());
                                                        new UploadCustomerCreditInvoice(appKey, activity, device_location_id, encodeRequest) {
                                                            @Override
                                                            public void result(String result) {
                                                                dataBase.deleteData("InvoiceCredit", result);
                                                                uploadDelete();
                                                            }
                                                        };
                                                    } catch (JSONException e) {
                                                        // If the credit JSON cannot be built, the chain
                                                        // stops here and no delete request is sent.
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    uploadDelete();
                                                }
                                            }
                                        };
                                        invoiceUpload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    } else {
                                        showToast(getString(R.string.internet_required));
                                    }
                                }
                            }.execute();
                        } else {
                            showToast(getString(R.string.login_error_pwd_si));
                        }
                        // The keyboard is hidden whatever the outcome.
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(password.getWindowToken(), 0);
                    }
                });
                builder.setNegativeButton(R.string.cancel, null);
                final AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                // Path for users without full access: the password typed must match the stored
                // login password.
                String getPassword = loginData.get("LOGIN_PASSWORD").toString();
                loginData.get("LOGIN_NAME").toString();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View mView = getLayoutInflater().inflate(R.layout.user_input_dialog_edittext, null);
                builder.setView(mView);
                builder.setTitle(R.string.inv_history_deleted_title_si_new);
                builder.setMessage(R.string.inv_del_body_si_new);
                password = (EditText) mView.findViewById(R.id.user_input_dialog);
                password.setHint(context.getResources().getString(R.string.provide_user_password));
                builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        String s = password.getText().toString().trim();
                        if (s.isEmpty()) {
                            showToast(getString(R.string.toast_validate_fill_required_si));
                        } else if (s.equals(getPassword)) {
                            dataBase.getTerminalList(device_location_id);
                            new CheckInternet(context) {
                                @Override
                                public void result(Boolean b) {
                                    if (b) {
                                        InvoiceUpload invoiceUpload = new InvoiceUpload(appKey, dataBase, context, device_location_id, true) {
                                            @Override
                                            public void response(String response) {
                                                if (dataBase.getInvoiceCredit().size() > 0) {
                                                    try {
                                                        String encodeRequest = URLEncoder.encode(makeInvoiceCreditJsonObject().toString());
                                                        new UploadCustomerCreditInvoice(appKey, activity, device_location_id, encodeRequest) {
                                                            @Override
                                                            public void result(String result) {
                                                                dataBase.deleteData("InvoiceCredit", result);
                                                                uploadDelete();
                                                            }
                                                        };
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    uploadDelete();
                                                }
                                            }
                                        };
                                        invoiceUpload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    } else {
                                        showToast(getString(R.string.internet_required));
                                    }
                                }
                            }.execute();
                        } else {
                            showToast(getString(R.string.login_error_pwd_si));
                        }
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(password.getWindowToken(), 0);
                    }
                });
                builder.setNegativeButton(R.string.cancel, null);
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        } else if (settledInvoice) {
            showToast(getString(R.string.settled_inv_history_delete_access_si));
        } else if (creditNote == 1) {
            showToast(getString(R.string.inv_history_delete_access_si));
        } else {
            showToast(getString(R.string.inv_history_delete_access_cr_si));
        }
    }

    /**
     * Deletes the opened credit note or cash refund after a login-password check. The server must
     * confirm before the local row is flagged and the screen is rebuilt.
     */
    private void deleteCreditNote() {
        String getPassword = loginData.get("LOGIN_PASSWORD").toString();
        loginData.get("LOGIN_NAME").toString();
        String title, body;
        // Titles and bodies follow crType, so "CN" gets the credit note texts and anything else
        // the cash refund texts.
        if (crType.equals("CN")) {
            title = getString(R.string.cn_history_deleted_title_si_new);
            body = getString(R.string.cn_history_deleted_body_msg_si_new);
        } else {
            title = getString(R.string.cr_history_deleted_title_si_new);
            body = getString(R.string.cr_history_deleted_body_msg_si_new);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View mView = getLayoutInflater().inflate(R.layout.user_input_dialog_edittext, null);
        builder.setView(mView);
        builder.setTitle(title);
        builder.setMessage(body);
        password = (EditText) mView.findViewById(R.id.user_input_dialog);
        password.setHint(context.getResources().getString(R.string.provide_user_password));
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dataBase.getTerminalList(device_location_id);
                // Empty input and a wrong password only show a toast; the dialog closes either
                // way.
                String s = password.getText().toString().trim();
                if (s.isEmpty()) {
                    Toast.makeText(context, getString(R.string.toast_validate_fill_required_si), Toast.LENGTH_SHORT).show();
                } else if (s.equals(getPassword)) {
                    // Only the terminal whose key created the credit item may delete it. Anywhere
                    // else, a toast names that terminal's location.
                    if (creditNoteCashRefundItemList.get(0).getTerminal_id().equals(appKey)) {
                        // Connectivity is checked on the spot here, unlike invoice deletion, which
                        // waits for CheckInternet.
                        boolean isInternet = new ConnectionDetector(context).isConnectingToInternet();
                        if (isInternet) {
                            String encodeRequest = null;
                            try {
                                // The request body is the JSON from makeDeleteCnCrJsonObject,
                                // URL-encoded. If it cannot be built, encodeRequest stays null and
                                // the request still goes out.
                                encodeRequest = URLEncoder.encode(makeDeleteCnCrJsonObject().toString());
                                System.out.println("__encodedCreditNoteDelete__" + makeDeleteCnCrJsonObject().toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String version = "";
                            try {
                                // The app version name goes with the request. It stays empty when
                                // the package lookup fails.
                                version = activity.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            String currentDate = format.format(new Date());
                            String url = UserFunction.shop_invoice_manage;
                            HashMap<String, String> param = new HashMap<String, String>();
                            param.put("action", "DELETE_CR/CN");
                            param.put("key_id", appKey);
                            param.put("location_id", device_location_id);
                            param.put("app_version", version);
                            param.put("transaction_date", currentDate);
                            param.put("delete_credit_notes", encodeRequest);
                            // The reply must carry result.Status 1 and a positive
                            // success_credit_notes_count. The local row is then flagged as
                            // deleted; a cash refund also gets a "Cancel cash refund" cash
                            // transaction for the first item's credit price, dated with the item's
                            // date.
                            CommonJob commonJob = new CommonJob(context, url, param, 2, true, false) {
                                @Override
                                public void response(String json) {
                                    if (json != null) {
                                        try {
                                            JSONObject jsonObj = new JSONObject(json);
                                            JSONObject jsonObjResult = jsonObj.getJSONObject("result");
                                            String error = jsonObj.getString("error");
                                            int status = jsonObjResult.getInt("Status");
                                            if (status == 1) {
                                                String description = jsonObjResult.getString("Description");
                                                int count = jsonObjResult.getInt("success_credit_notes_count");
                                                if (count > 0) {
                                                    dataBase.updateCreditNoteDeleteFlag(cnCrId);
                                                    if (crType.equals("CN")) {
                                                        showToast(getString(R.string.cn_history_deleted_sucess_si_new));
                                                    } else {
                                                        dataBase.updateCreditNoteDeleteFlag(cnCrId);
                                                        dataBase.addCashTransaction("1", "Cancel cash refund", "Cancel cash refund",
                                                                Utility.getNumuricString(creditNoteCashRefundItemList.get(0).getCnPrice()),
                                                                creditNoteCashRefundItemList.get(0).getDate(), uname, 0);
                                                        showToast(getString(R.string.cr_history_deleted_sucess_si_new));
                                                    }

                                                    // After the delete, other invoices are downloaded.
                                                    // When that finishes, autoInvoice is called and the
                                                    // fragment is replaced by a fresh one opened as from
                                                    // the menu.
                                                    OtherInvoiceDownload otherInvoiceDownload = new OtherInvoiceDownload(context, dataBase, device_location_id,
                                                            stock_maintain, 1, false) {
                                                        @Override
                                                        public void downloadFinish(boolean isFinished, int type) {
                                                            dataBase.autoInvoice();
                                                            refreshFragment();
                                                        }
                                                    };
                                                } else {
                                                    // A Status of 1 with no credit items deleted shows
                                                    // the server's Description; any other Status shows
                                                    // the error field.
                                                    showToast(description);
                                                }
                                            } else {
                                                showToast(error);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            };
                            commonJob.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        } else {
                            showToast(getString(R.string.internet_required));
                        }

                    } else {
                        String locationName = dataBase.getLocationName(creditNoteCashRefundItemList.get(0).getTerminal_id());
                        showToast(String.format(context.getResources().getString(R.string.use_original_terminal), locationName));
                    }
                } else {
                    showToast(getString(R.string.login_error_pwd_si));
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        final AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Reverses the stock effect of credit item cnCrId on invoice invoiceId, then clears the credit
     * marks on its lines. crType decides whether credit note or cash refund lines are picked, and
     * lines come in descending stockID order.
     */
    public void updateItemStockSold(String invoiceId) {
        Date obj = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTime = simpleDateFormat.format(obj);
        // crnItem 1 marks credit note lines, 2 marks cash refund lines
        String query = "SELECT * FROM Invoice WHERE MainInvoiceNumber=? AND crnItem = 1 and crnId=?  ORDER BY stockID DESC";
        if (crType.equals("CR")) {
            query = "SELECT * FROM Invoice WHERE MainInvoiceNumber=? AND crnItem = 2 and crnId=?  ORDER BY stockID DESC";
        }
        SQLiteDatabase database = dataBase.getReadableDatabase();
        // cnCrId is bound as a string parameter, next to the invoice id.
        Cursor cursor = database.rawQuery(query, new String[]{invoiceId, String.valueOf(cnCrId)});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                final String id = cursor.getString(cursor.getColumnIndex("id"));
                cursor.getString(cursor.getColumnIndex("stockID"));
                // Quantities are stored in thousandths (getAllInvoicesItem divides them by 1000).
                // Stock transactions get the raw stored value, while the recipe update below
                // divides by 1000 first, so a stored 2500 reaches the ingredients as 2.5 units.
                double creditNoteQty = cursor.getDouble(cursor.getColumnIndex("credit_note_qty"));
                String itemCode = cursor.getString(cursor.getColumnIndex("itemcode"));
                String lineNo = cursor.getString(cursor.getColumnIndex("lineNo"));
                double qty = cursor.getDouble(cursor.getColumnIndex("qty"));
                int isStockControl = cursor.getInt(cursor.getColumnIndex("stControlMode"));
                // Plain products: a stock-controlled item gets one reversing transaction, and
                // recipe ingredients follow when recipe management is on. Composite products go
                // through their component sale rows instead. getProduct must find the item code.
                if (dataBase.getProduct(itemCode).getIs_composite() == 0) {
                    if (isStockControl == 1) {
                        StockTransaction st = new StockTransaction();
                        st.user = uname;
                        st.locationId = device_location_id;
                        st.quantity = creditNoteQty;
                        st.itemCode = itemCode;
                        st.reference = invoiceId;
                        st.date = currentTime;
                        if (crType.equals("CR")) {
                            st.type = "DELETE_CASH_REFUND";
                        } else {
                            st.type = "DELETE_CREDIT_NOTE";
                        }
                        dataBase.addStockTransaction(st);
                    }
                    if (recipeMangement == 1) {
                        updateIngredientsStock(itemCode, creditNoteQty / 1000);
                    }
                } else {
                    // Component sale rows of this composite line. A positive separate quantity on
                    // the first row means the components were sold as separate items; otherwise
                    // the product's packed-item list is used.
                    ArrayList<GetSoldStockData> composteSale = dataBase.getComposteSale(invoiceId, lineNo);
                    if (composteSale.size() > 0) {
                        if (Utility.getNumuricString(composteSale.get(0).getSeperate_item_qty()) > 0) {
                            // Separate Item
                            for (GetSoldStockData stockData : composteSale) {
                                // Each component's reversal is its separate quantity times the
                                // credited quantity: 2 per unit with 3000 credited gives 6000. The
                                // component's sale row is then set to 0.
                                Double itemStock = Utility.getNumuricString(stockData.getSeperate_item_qty()) * creditNoteQty;
                                StockTransaction st = new StockTransaction();
                                st.user = uname;
                                st.locationId = device_location_id;
                                st.quantity = itemStock;
                                st.itemCode = stockData.getST_Code();
                                st.reference = invoiceId;
                                st.date = currentTime;
                                if (crType.equals("CR")) {
                                    st.type = "DELETE_CASH_REFUND";
                                } else {
                                    st.type = "DELETE_CREDIT_NOTE";
                                }
                                dataBase.addStockTransaction(st);
                                dataBase.updateCompositSale(0.0, stockData.getId());
                            }
                        } else {
                            //Packed Item
                            ArrayList<PackedItemAdapter> packedItemList = dataBase.getPackedItem(itemCode);
                            // For each packed component, the reversal is its packed quantity times
                            // the credited quantity. Then its sale rows are zeroed in order until
                            // their sold quantities cover that amount.
                            for (PackedItemAdapter item : packedItemList) {
                                Double itemStock = item.getQty() * creditNoteQty;
                                StockTransaction st = new StockTransaction();
                                st.user = uname;
                                st.locationId = device_location_id;
                                st.quantity = itemStock;
                                st.itemCode = item.getItem_id();
                                st.reference = invoiceId;
                                st.date = currentTime;
                                if (crType.equals("CR")) {
                                    st.type = "DELETE_CASH_REFUND";
                                } else {
                                    st.type = "DELETE_CREDIT_NOTE";
                                }
                                dataBase.addStockTransaction(st);
                                for (GetSoldStockData stockData : composteSale) {
                                    if (item.getItem_id().equals(stockData.getST_Code())) {
                                        double last_stock = 0.0;
                                        last_stock = stockData.getST_SOLD_QTY();
                                        // A row below what is still left is zeroed and the rest
                                        // carries on to the next row of that component; the first
                                        // row that covers the rest is zeroed and the search stops.
                                        // With 5 to cover over rows of 3 and 4, the first is
                                        // zeroed with 2 left, then the second is zeroed and the
                                        // loop ends.
                                        if (last_stock < itemStock) {
                                            itemStock = itemStock - last_stock;
                                            dataBase.updateCompositSale(0.0, stockData.getId());
                                            continue;
                                        } else {
                                            dataBase.updateCompositSale(0.0, stockData.getId());
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Finally the line loses its credit marks: quantity and value back to 0, crnItem
                // 0, crnId set to the text "null", and qty written back with its stored value.
                ContentValues dataToInsert = new ContentValues();
                dataToInsert.put("credit_note_qty", 0);
                dataToInsert.put("credit_note_value", 0);
                dataToInsert.put("crnItem", 0);
                dataToInsert.put("crnId", "null");
                dataToInsert.put("qty", qty);
                database.update("Invoice", dataToInsert, "id = ?", new String[]{id});
            } while (cursor.moveToNext());
        }
        // The database handle is closed once every matched line has been processed.
        database.close();
    }

    /**
     * Takes recipe quantity × stock of each ingredient of itemCode out of that ingredient's stock
     * rows. Rows with no stock are skipped. With 5 needed over rows of 3 and 10, the first becomes
     * 0 and the second 8.
     */
    public void updateIngredientsStock(String itemCode, Double stock) {
        ArrayList<Recipe> recipes = dataBase.getAllRcipes(itemCode);
        for (Recipe recipeItem : recipes) {
            ArrayList<RecipeStock> rcipeStock = dataBase.getRcipeStock(recipeItem.getItemId());
            // The amount per ingredient is its recipe quantity times the given stock; 0.25 per
            // unit and 4 units need 1.0.
            double rcipeStockDel = recipeItem.getQty() * stock;
            // Take the quantity from the stock batches in order until it is used up
            for (RecipeStock recipeStockItem : rcipeStock) {
                if (recipeStockItem.getStockInhand() > 0 && recipeStockItem.getStockInhand() < rcipeStockDel) {
                    dataBase.updateIngredientsStock(recipeStockItem.getId(), 0.0);
                    rcipeStockDel = rcipeStockDel - recipeStockItem.getStockInhand();
                    recipeStockItem.setStockInhand(0.0);
                } else if (recipeStockItem.getStockInhand() > 0) {
                    double oldStock = recipeStockItem.getStockInhand() - rcipeStockDel;
                    dataBase.updateIngredientsStock(recipeStockItem.getId(), oldStock);
                    break;
                }
            }
        }


    }

    /**
     * Shows the opened receipt's lines with a new adapter and layout manager each time.
     */
    private void showPastReceiptItemList() {
        PastReceiptItemAdapter pastReceiptItemAdapter = new PastReceiptItemAdapter(invoiceArrayList, context, langFormat, decimalPlace);
        rv_past_receipt_items.setLayoutManager(new LinearLayoutManager(context));
        rv_past_receipt_items.setAdapter(pastReceiptItemAdapter);
    }

    /**
     * Portrait shows the list with its title spinner, calendar and print controls, and hides the
     * detail pane and its actions. The two-pane layout keeps both panes visible.
     */
    private void showReceiptList(){
        if(layoutTag.equals("portrait")){
            receipt_list_wrapper.setVisibility(View.VISIBLE);
            receipt_wrapper.setVisibility(View.GONE);
            spinner_title.setEnabled(true);
            calender.setVisibility(View.VISIBLE);
            print.setVisibility(View.VISIBLE);
            spinner_title.setVisibility(View.VISIBLE);
            invoice_number.setVisibility(View.GONE);
            refund.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
        }else{
            receipt_list_wrapper.setVisibility(View.VISIBLE);
            receipt_wrapper.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Portrait counterpart of showReceiptList: the detail pane replaces the list, and the spinner
     * is disabled and hidden so the report type cannot change while an entry is open.
     */
    private void showReceipt(){
        if(layoutTag.equals("portrait")){
            receipt_list_wrapper.setVisibility(View.GONE);
            receipt_wrapper.setVisibility(View.VISIBLE);
            calender.setVisibility(View.GONE);
            print.setVisibility(View.GONE);
            spinner_title.setEnabled(false);
            spinner_title.setVisibility(View.GONE);
            invoice_number.setVisibility(View.VISIBLE);
            refund.setVisibility(View.VISIBLE);
            more.setVisibility(View.VISIBLE);
        }else{
            receipt_list_wrapper.setVisibility(View.VISIBLE);
            receipt_wrapper.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A visible detail pane is closed back to the list first. Otherwise the screen is left,
     * replaced by the sales fragment when showBackArrow returns true, or through the activity's
     * own back handling.
     */
    private void back(){
        Log.d("PastReceiptFragment","__back__");
        if(receipt_wrapper.getVisibility()==View.VISIBLE){
            showReceiptList();
        }else {
            if(Utility.showBackArrow(activity,context)){
                ((MainActivity) getActivity()).replaceFragment(new CommonSalesFragment());
            }else{
                activity.onBackPressed();
            }
        }
    }

    /**
     * Replaces this fragment with a new one opened as from the menu, so the list and detail reload
     * from the database after a delete.
     */
    private void refreshFragment(){
        Fragment updateFragment = new PastReceiptFragment(Constant.OPEN_PAST_RECEIPT_FROM_MENU);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_body, updateFragment);
        fragmentTransaction.commit();
    }

    /**
     * Sums (price + line add-ons) × quantity over the sale lines and skips the CR and CRN entries
     * added for credited lines. Price 10, add-ons 2 and quantity 3 give 36. The argument is only
     * used for the add-on lookup; the lines come from invoiceArrayList.
     */
    private double getSubTotal(String invoiceNumber){
        double subTotal = 0;
        for (GetInvoiceDataAdapter invoice : invoiceArrayList) {
            if (!invoice.getINVOICE_CRITEM().equals("CR") && !invoice.getINVOICE_CRITEM().equals("CRN")){
                subTotal+=((Utility.getNumuricString(invoice.getINVOICE_PRICE())+dataBase.getLineAddonsTotal(invoiceNumber,invoice.getINVOICE_LINE_NO()))* invoice.getINVOICE_QTY());
            }
        }
        return subTotal;
    }

    /**
     * Offers a date range and cashier. The first entry is a prompt; users with the login-type
     * right or full access may pick All or any cashier, and others only themselves. The returned
     * range and cashier reload the list.
     */
    public void datePick(){
        ArrayList<String> cashiers = new ArrayList<>();
        cashiers.add("Select Cashier");
        if(dataBase.checkLoginType() || checkFullAccess()){
            cashiers.add("All");
            for (String cashier : dataBase.getCashiers()) {
                cashiers.add(cashier);
            }
        }else {
            cashiers.add(uname);
        }
        DialogSelectDate fDate = new DialogSelectDate(activity, cashiers, 1) {
            @Override
            public String selectedDate(String fDate, String sDate, String casher,String Type) {
                    // The dialog's range and cashier are kept in the fields, so later reloads and
                    // type changes keep using them.
                    selectedCashier = casher;
                    startDate = fDate;
                    endDate = sDate;
                    reportTypeSelection();
                return null;
            }
        };
        // A transparent window background lets the dialog's own layout set its look.
        fDate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The terminal choice is turned off for this report.
        fDate.setShowSelectTerminal(false);
        fDate.show();
    }

    /**
     * Wires the search box: text changes filter the list, focus hides the side controls, and
     * closing brings them back.
     */
    private void search(){
        search_report.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Every keystroke queries by text. Once the box is empty, a posted task clears
                // focus and reloads the date-range list, and it runs after the empty query's own
                // search.
                filterReportBySearch(query);
                if (query.length()==0) {
                    search_report.post(new Runnable() {
                        @Override
                        public void run() {
                            search_report.clearFocus();
                            reportTypeSelection();
                        }
                    });
                }
                return false;
            }
        });

        // While the search box has focus, the subtitle and spacer are hidden, and in the two-pane
        // layout the calendar and print icons as well.
        search_report.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (layoutTag.equals("landscape")) {
                        calender.setVisibility(View.GONE);
                        print.setVisibility(View.GONE);
                    }

                    search_space.setVisibility(View.GONE);
                    txt_subtitle.setVisibility(View.GONE);
                }
            }
        });

        // Closing the search puts back every control that focus had hidden.
        search_report.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                calender.setVisibility(View.VISIBLE);
                print.setVisibility(View.VISIBLE);
                txt_subtitle.setVisibility(View.VISIBLE);
                search_space.setVisibility(View.VISIBLE);

                return false;
            }
        });
        // Lets the expanded search box take the full width available.
        search_report.setMaxWidth(Integer.MAX_VALUE);
    }

    /**
     * The same full-access check used by invoice deletion; datePick uses it to decide whether all
     * cashiers can be chosen.
     */
    public boolean checkFullAccess(){
        return ((MainActivity)getActivity()).checkFullAccessStatus("2050", false);
    }

    /**
     * Short toast in the fragment's context.
     */
    private void showToast(String msg){
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * Prints a summary of the receipts now listed. An empty list or a missing printer only shows a
     * toast.
     */
    public void printPastReceipts(){
        if(receiptList.size()>0){
            if(device_type.equals("NA") && ext_printer==null){
                showToast(getString(R.string.toast_printer_connection_si));
            }else {
                if(ext_printer==null){
                    textPrinter = new PrintString(context, text, layout, new MyHandler(), device_type, 1, getReceiptPrintString(device_type));
                }else {
                    textPrinter = new PrintString(context, text, layout, new MyHandler(), ext_printer.getPrinter_name(), 1, getReceiptPrintString(ext_printer.getPrinter_name()));
                }
                textPrinter.configPrinter();
            }
        }else {
            showToast(getString(R.string.toast_no_records_found_si));
        }
    }

    /**
     * Prints a summary of the credit items now listed, under the same empty-list and printer
     * checks as printPastReceipts.
     */
    private void printCashRefundReceipts(){
        if(cashRefundCreditNoteList.size()>0){
            if(device_type.equals("NA") && ext_printer==null){
                showToast(getString(R.string.toast_printer_connection_si));
            }else {
                if(ext_printer==null){
                    textPrinter = new PrintString(context, text, layout, new MyHandler(), device_type, 1, getCnCrPrintString(device_type));
                }else {
                    textPrinter = new PrintString(context, text, layout, new MyHandler(), ext_printer.getPrinter_name(), 1, getCnCrPrintString(ext_printer.getPrinter_name()));
                }
                textPrinter.configPrinter();
            }
        }else {
            showToast(getString(R.string.toast_no_records_found_si));
        }
    }

    /**
     * Rebuilds invoiceArrayList, invoiceChargeArrayList and taxList for main invoice co_inv; rows
     * with flag_delete set are left out. Rows are grouped by line number and item code, so split
     * rows of one line sum their quantity and tax, and are ordered by TypeNumber.
     */
    private void getAllInvoicesItem(String co_inv){
        invoiceArrayList = new ArrayList<>();
        invoiceChargeArrayList = new ArrayList<>();
        taxList = "";
        String selectQuery = "SELECT "
                + "I.id AS ID, "
                + "I.itemcode AS CODE, "
                + "SUM(I.qty) AS QTY, "
                + "I.InvoiceNumber AS InvoiceNumber , "
                + "I.item_remark AS item_remark ,"
                + "I.emp_id, "
                + "I.ItemPrice AS PRICE, "
                + "I.InvoiceTotal AS TOTAL, "
                + "I.Discount AS ItemDiscount, "
                + "I.stockID AS StockID, "
                + "I.crnItem AS crnItem, "
                + "I.credit_note_qty AS credit_note_qty, "
                + "I.tax_mode AS tax_mode,"
                + "I.stControlMode AS stControlMode,"
                + "P.is_composite AS is_composite,"
                + "I.item_addons AS item_addons, "
                + "I.bill_note AS bill_note,"
                + "I.product_tax AS product_tax,"
                + "I.license_key AS license_key,"
                + "I.unique_id AS unique_id, "
                + "I.PayMethod AS PMETHOD, " + "I.TypeNumber AS TypeNumber, "
                + "I.ValueType AS ValueType, "
                + "I.ChargeTotalTax AS ChargeTotalTax, "
                + "I.ChargeTotalCharge AS ChargeTotalCharge, "
                + "I.FinalTotalDiscount AS FinalTotalDiscount," + "I.lineNo AS lineNo,"
                + "I.Reference AS Reference,"
                + "I.cashierName AS cashierName, "
                + "I.CustomerID AS CustomerID, "
                + "I.InvoiceDate AS InvoiceDate, "
                + "I.InvoiceTime AS InvoiceTime, "
                + "I.ItemCost AS ItemCost, "
                + "SUM(I.taxValue) AS TaxValue, "
                + "I.SupplierID AS SupplierID, "
                + "P.product_name AS ProductName, "
                + "I.ChequeNo AS ChequeNo, "
                + "I.cardNo AS CardNo, "
                + "I.creditDays AS CreditDays, "
                + "I.TotalDiscount AS TotalDisccount,"
                + "I.customerCash AS customerCash,"
                + "I.customerBalance AS customerBalance,"
                + "I.table_code AS table_code,"
                + "I.order_type AS order_type,"
                + "I.order_number AS order_number,"
                + "P.measurement AS measurement,"
                + "P.is_combo AS is_combo,"
                + "P.vat_product AS vat_product"
                + " FROM Invoice I "
                + "LEFT JOIN Product P ON "
                + "I.itemcode = P.product_code"
                + " WHERE "
                + " I.flag_delete = 0"
                + " AND I.MainInvoiceNumber = ?"
                + " Group by I.lineNo,I.itemcode ORDER BY I.TypeNumber";

        System.out.println("___selectQuery___ " + selectQuery);
        // Uses the shared DatabaseManager connection, which both paths below release with
        // closeDatabase.
        final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(co_inv)});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String id = cursor.getString(cursor.getColumnIndex("ID"));
                String invoiceNumber = cursor.getString(cursor.getColumnIndex("InvoiceNumber"));
                String itemCode = cursor.getString(cursor.getColumnIndex("CODE"));
                // Quantities are stored in thousandths, so 1500 becomes 1.5 here; the credited
                // quantity is scaled the same way.
                double quentity = cursor.getDouble(cursor.getColumnIndex("QTY")) / 1000;
                String itemPrice = cursor.getString(cursor.getColumnIndex("PRICE"));
                String itemCost = cursor.getString(cursor.getColumnIndex("ItemCost"));
                String total = cursor.getString(cursor.getColumnIndex("TOTAL"));
                String itemDiscount = cursor.getString(cursor.getColumnIndex("ItemDiscount"));
                String pay_method = cursor.getString(cursor.getColumnIndex("PMETHOD"));
                String totalDiscount = cursor.getString(cursor.getColumnIndex("TotalDisccount"));
                String itemName = cursor.getString(cursor.getColumnIndex("ProductName"));
                String chequeNo = cursor.getString(cursor.getColumnIndex("ChequeNo"));
                String cardNo = cursor.getString(cursor.getColumnIndex("CardNo"));
                String creditDays = cursor.getString(cursor.getColumnIndex("CreditDays"));
                double taxValue = cursor.getDouble(cursor.getColumnIndex("TaxValue"));
                String supplierID = cursor.getString(cursor.getColumnIndex("SupplierID"));
                String stockID = cursor.getString(cursor.getColumnIndex("StockID"));
                String valueType = cursor.getString(cursor.getColumnIndex("ValueType"));
                String chargeTotalTax = cursor.getString(cursor.getColumnIndex("ChargeTotalTax"));
                String chargeTotalCharge = cursor.getString(cursor.getColumnIndex("ChargeTotalCharge"));
                String finalTotalDiscount = cursor.getString(cursor.getColumnIndex("FinalTotalDiscount"));
                int typeNumber = cursor.getInt(cursor.getColumnIndex("TypeNumber"));
                String lineNo = cursor.getString(cursor.getColumnIndex("lineNo"));
                String reference = cursor.getString(cursor.getColumnIndex("Reference"));
                String customerCash = cursor.getString(cursor.getColumnIndex("customerCash"));
                String customerBalance = cursor.getString(cursor.getColumnIndex("customerBalance"));
                String cashierName = cursor.getString(cursor.getColumnIndex("cashierName"));
                String crn_item = cursor.getString(cursor.getColumnIndex("crnItem"));
                double credit_note_qty = cursor.getDouble(cursor.getColumnIndex("credit_note_qty")) / 1000;
                String customerId = cursor.getString(cursor.getColumnIndex("CustomerID"));
                String inv_date = cursor.getString(cursor.getColumnIndex("InvoiceDate"));
                String inv_time = cursor.getString(cursor.getColumnIndex("InvoiceTime"));
                String tax_mode = cursor.getString(cursor.getColumnIndex("tax_mode"));
                String tableCode = cursor.getString(cursor.getColumnIndex("table_code"));
                String order_type = cursor.getString(cursor.getColumnIndex("order_type"));
                String emp_id = cursor.getString(cursor.getColumnIndex("emp_id"));
                String measurement = cursor.getString(cursor.getColumnIndex("measurement"));
                String stContorlMode = cursor.getString(cursor.getColumnIndex("stControlMode"));
                int is_composite = cursor.getInt(cursor.getColumnIndex("is_composite"));
                String item_addons = cursor.getString(cursor.getColumnIndex("item_addons"));
                String order_number = cursor.getString(cursor.getColumnIndex("order_number"));
                String bill_note = cursor.getString(cursor.getColumnIndex("bill_note"));
                String product_tax = cursor.getString(cursor.getColumnIndex("product_tax"));
                String license_key = cursor.getString(cursor.getColumnIndex("license_key"));
                int vat_product = cursor.getInt(cursor.getColumnIndex("vat_product"));
                int is_combo = cursor.getInt(cursor.getColumnIndex("is_combo"));
                String cud_id = cursor.getString(cursor.getColumnIndex("unique_id"));
                String item_remark = cursor.getString(cursor.getColumnIndex("item_remark"));

                // co_number ends up as the order number of the last row read; the receipt print
                // shows it when it is not empty.
                co_number = order_number;

                // The employee name is looked up for every row by its employee id and stays empty
                // when none is found.
                Cursor empcursor = db.rawQuery("select name from employe where emp_id=?", new String[]{String.valueOf(emp_id)});
                String empName = "";
                if (empcursor.getCount() > 0) {
                    empcursor.moveToFirst();
                    empName = empcursor.getString(empcursor.getColumnIndex("name"));
                }
                empcursor.close();

                // chequeNo is reused as the payment reference: the cheque number, else the card
                // number, else the credit days, else "0". A row with no cheque and card 77 keeps
                // "77".
                if (chequeNo.isEmpty() || chequeNo.equals("0")) {
                    if (cardNo.isEmpty() || cardNo.equals("0")) {
                        if (creditDays.isEmpty() || creditDays.equals("0")) {
                            chequeNo = "0";
                        } else {
                            chequeNo = creditDays;
                        }
                    } else {
                        chequeNo = cardNo;
                    }
                }

                // TypeNumber 1 rows are sale lines; they go into invoiceArrayList with their extra
                // fields set.
                if (typeNumber == 1){
                    GetInvoiceDataAdapter getInvoiceDataAdapter = new GetInvoiceDataAdapter(
                            id, invoiceNumber,itemCode, quentity, itemPrice,
                            itemCost, total, itemDiscount,"","","",
                            pay_method, totalDiscount, chequeNo, "", creditDays, "",
                            itemName, String.valueOf(co_inv), "",
                            taxValue,supplierID,stockID,typeNumber,valueType,chargeTotalTax,chargeTotalCharge,finalTotalDiscount,lineNo,reference, customerCash,customerBalance,
                            cashierName, crn_item,tax_mode,tableCode,order_type,empName,measurement,stContorlMode);

                    getInvoiceDataAdapter.setINVOICE_CREDIT_NOTE_QTY(credit_note_qty);
                    getInvoiceDataAdapter.setIsComposite(is_composite);
                    getInvoiceDataAdapter.setAddons(item_addons);
                    getInvoiceDataAdapter.setOrder_number(order_number);
                    getInvoiceDataAdapter.setVat_product(vat_product);
                    getInvoiceDataAdapter.setIs_combo(is_combo);
                    getInvoiceDataAdapter.setBill_note(bill_note);
                    getInvoiceDataAdapter.setINVOICE_PRODUCT_TAX(product_tax);
                    getInvoiceDataAdapter.setTerminal_id(license_key);
                    getInvoiceDataAdapter.setCentrelized_unique_id(cud_id);
                    getInvoiceDataAdapter.setINVOICE_CUSTOMER_ID(customerId);
                    getInvoiceDataAdapter.setINVOICE_DATE(inv_date);
                    getInvoiceDataAdapter.setINVOICE_TIME(inv_time);
                    getInvoiceDataAdapter.setItem_remark(item_remark);
                    invoiceArrayList.add(getInvoiceDataAdapter);
                }

                // A row marked as cash refund or credit note adds a second entry labelled "CR" or
                // "CRN". It carries the credited quantity, no discount or tax, and the reference
                // "0.00/0.00"; the subtotal, tax and print code pick these entries out by that
                // label.
                if(crn_item.equals(""+Constant.CR) || crn_item.equals(""+Constant.CN)){
                    crn_item = crn_item.equals(""+Constant.CR)?"CR" : "CRN";
                    GetInvoiceDataAdapter getInvoiceDataAdapter = new GetInvoiceDataAdapter(
                            id, invoiceNumber,itemCode, credit_note_qty, itemPrice,
                            itemCost, total, "0.00","","","",
                            pay_method, totalDiscount, chequeNo, "", creditDays, "",
                            itemName, String.valueOf(co_inv), "",
                            0.00,supplierID,stockID,typeNumber,valueType,chargeTotalTax,chargeTotalCharge,finalTotalDiscount,lineNo,"0.00/0.00", customerCash,customerBalance,
                            cashierName, crn_item,tax_mode,tableCode,order_type,empName,measurement,stContorlMode);

                    getInvoiceDataAdapter.setINVOICE_CREDIT_NOTE_QTY(0.0);
                    getInvoiceDataAdapter.setAddons(item_addons);
                    getInvoiceDataAdapter.setOrder_number(order_number);
                    getInvoiceDataAdapter.setBill_note(bill_note);
                    getInvoiceDataAdapter.setVat_product(vat_product);
                    getInvoiceDataAdapter.setTerminal_id(license_key);
                    invoiceArrayList.add(getInvoiceDataAdapter);
                }

                // TypeNumber 2 and 4 rows are invoice-level charges and taxes. For type 4, the
                // item code is also added to taxList.
                if (typeNumber == 2 || typeNumber == 4){

                    GetInvoiceDataAdapter getInvoiceDataAdapter = new GetInvoiceDataAdapter(
                            "", "",itemCode, 0.0, itemPrice,
                            "", "", "","","","",
                            pay_method, "", "", "", "", "",
                            "", "", "",
                            0.00,"","",typeNumber,valueType,chargeTotalTax,chargeTotalCharge,finalTotalDiscount,"",reference, customerCash,customerBalance,
                            "", "","","","",empName,"",stContorlMode);
                    getInvoiceDataAdapter.setTerminal_id(license_key);
                    if(typeNumber == 4){
                        if(taxList.equals("")){
                            taxList = itemCode;
                        }else {
                            taxList = taxList + "," + itemCode;
                        }
                    }

                    invoiceChargeArrayList.add(getInvoiceDataAdapter);
                }
            } while (cursor.moveToNext());
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();

            // Tax codes from getInvTaxList are added, then duplicates removed. The HashSet keeps
            // no order, so "A,B" plus "A" gives A and B once each, in an order that may vary.
            if(taxList.equals("")){
                taxList = dataBase.getInvTaxList(String.valueOf(co_inv));
            }else {
                taxList = taxList + "," + dataBase.getInvTaxList(String.valueOf(co_inv));
            }

            if(taxList!=null && !taxList.equals("")){
                // The split pattern also trims spaces around each comma.
                List<String> taxItemsCodesList = Arrays.asList(taxList.split("\\s*,\\s*"));
                Set<String> uniqueTaxes = new HashSet<>(taxItemsCodesList);
                ArrayList<String> unique_taxes = new ArrayList<>();
                unique_taxes.addAll(uniqueTaxes);
                taxList = TextUtils.join(",", unique_taxes);
            }
        }else {
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * For the opened invoice, passes any queue entry to QueueUploadConfirmAuto with a timestamp
     * and 2, and sends a KOT cancel when the invoice has a KOT number.
     */
    public void deleteFromQueue(){
        invoiceNumber = String.valueOf(invoiceNumber);
        ManageQueue manageQueue = dataBase.getQueueData(invoiceNumber);
        if (manageQueue != null) {
            String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            new QueueUploadConfirmAuto(context, dataBase, invoiceNumber, manageQueue.getId(), manageQueue.getQueue_id(), timeStamp,2);
        }

        String kot_no = dataBase.getKotNumber(invoiceNumber);
        if(!kot_no.equals("")){
            // The cancel goes to the targets that getTargetList returns for this invoice.
            ArrayList<Integer> targets = dataBase.getTargetList(invoiceNumber,2);
            sendCancelKot(targets,kot_no,invoiceNumber);
        }
    }

    /**
     * Sends a KOT cancel for an invoice to the selected targets: Wi-Fi printers get a text slip,
     * KOT displays get a JSON cancel item, and other targets are cancelled through the server.
     */
    public void sendCancelKot(ArrayList<Integer> selectedTargets, String kotNumber, String Invoice_no) {
        boolean networkPrinterNotConnect = false;
        boolean newHandler = false;

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat timeFormat = new SimpleDateFormat("h:mm a");
        Date date = new Date();

        String strDate = dateFormat.format(date);
        String strTime = timeFormat.format(date);

        // The cancel slip is plain text: title, date and time, invoice number, KOT number when
        // present, and cashier.
        StringBuffer msgBody = new StringBuffer();

        msgBody.append(" \n\n KOT CANCEL \n");
        msgBody.append(" " + strDate + " " + strTime + " \n");

        msgBody.append(" " + context.getResources().getString(R.string.print_inv_history_no_si) + " :" + Invoice_no + "\n");
        if (!kotNumber.equals("")) {
            msgBody.append(" " + context.getResources().getString(R.string.kot_number_si) + kotNumber + " \n");
        }

        msgBody.append(" " + context.getResources().getString(R.string.print_cashier_name_si) + ":" + uname + " \n");



        msgBody.append("\n\n\n");



        // Type 1 targets get the slip text. Type 2 targets with printer_type 1 get a JSON list
        // holding one cancel item. Other type 2 targets make newHandler true, so the server cancel
        // runs.
        for (int i = 0; i < kotTargetList.size(); i++) {
            if (kotTargetList.get(i).type == 1 && selectedTargets.contains(kotTargetList.get(i).id)) {
                kotTargetList.get(i).body = msgBody.toString();
                WifiPrinter wifiPriner = new WifiPrinter(kotTargetList.get(i).ip, msgBody.toString());
                wifiPriner.print();

                // A failed printer send is recorded, and the toast about it shows only when isAuto
                // is set.
                if (wifiPriner.isSend) {
                    kotTargetList.get(i).printingStatus = "Success";
                } else {
                    networkPrinterNotConnect = true;
                }
            } else if (kotTargetList.get(i).type == 2 && selectedTargets.contains(kotTargetList.get(i).id)) {
                if (kotTargetList.get(i).printer_type == 1) {
                    ArrayList<BucketItem> kotData = new ArrayList<>();

                    BucketItem bucketItem = new BucketItem();
                    bucketItem.setCancel_order(1);
                    bucketItem.setKotNumber(kotNumber);
                    kotData.add(bucketItem);
                    Gson gson = new Gson();
                    String kotItems = gson.toJson(kotData);

                    final KotTarget kot = kotTargetList.get(i);

                    // The display reports back through isSuccess, which sets that target's status.
                    WifiKOTDisplay wifiKOTDisplay = new WifiKOTDisplay(kotTargetList.get(i).ip, kotItems, 53400) {
                        @Override
                        public void isSuccess(boolean isSend) {
                            if (isSend) {
                                kot.printingStatus = "Success";
                            } else {
                                kot.printingStatus = "Unsuccess";
                            }
                        }
                    };
                    wifiKOTDisplay.send();
                } else {
                    newHandler = true;
                }
            }
        }

        // If any target needs the server, uploadKotCancel posts ENABLE_BUTTON on success;
        // otherwise ENABLE_BUTTON is posted at once.
        if (newHandler) {
            uploadKotCancel(Invoice_no);
        } else {
            handler = new MyHandler();
            handler.sendMessage(handler.obtainMessage(2, 1, 0, null));
        }

        if (networkPrinterNotConnect && isAuto) {
            Toast.makeText(context, "Connect the WIFI-printer error", Toast.LENGTH_SHORT).show();
        }
        // isAuto is reset so the next call reports failures again.
        isAuto = false;
    }

    /**
     * Asks the server to remove the KOT of the invoice. Success posts ENABLE_BUTTON only when KOT
     * targets exist; failure shows a toast unless isAuto is set.
     */
    public void uploadKotCancel(String preInvoiceNumber) {

        String kotUploadUrl = UserFunction.deviceKotOrderUploadURL;
        HashMap<String, String> kotParams = new HashMap<>();

        kotParams.put("action", "kot_remove");
        kotParams.put("device_key", appKey);
        kotParams.put("invoice_number", preInvoiceNumber);


        new UploadKot(kotUploadUrl, kotParams, 2, context) {
            @Override
            public void result(boolean isSuccess) {

                if (isSuccess) {
                    if (kot_type == 1 && kot == 1) {
                        handler = new MyHandler();
                        handler.sendMessage(handler.obtainMessage(2, 1, 0, null));
                    }
                } else {
                    if (!isAuto) {
                        showToast("Kot cancellation is fail");
                    }
                }
            }
        }.execute();
    }

    /**
     * Puts every pending invoice credit under invoice_wise_credits. Each entry names this
     * terminal, the invoice, the customer, the invoice amount and the credit amount. A null or
     * empty list gives an empty array.
     */
    public JSONObject makeInvoiceCreditJsonObject() throws JSONException {
        JSONObject isSyncObject = new JSONObject();
        ArrayList<InvoiceCreditAdapter> invoiceCredit = dataBase.getInvoiceCredit();
        JSONArray jsonArray = new JSONArray();
        if (invoiceCredit != null) {
            for (int i = 0; i < invoiceCredit.size(); i++) {
                JSONObject issync = new JSONObject();
                try {
                    issync.put("data_confirm_id", invoiceCredit.get(i).getId());
                    issync.put("terminal_key", appKey);

                    issync.put("invoice_main_number", invoiceCredit.get(i).getMainInvoiceNumber());
                    issync.put("invoice_date", invoiceCredit.get(i).getDate_time());
                    issync.put("customer_id", invoiceCredit.get(i).getCustomerId());
                    issync.put("invoice_amount", invoiceCredit.get(i).getInvoice_total());
                    issync.put("credit_amount", invoiceCredit.get(i).getCredit_amount());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(issync);

            }
        }
        isSyncObject.put("invoice_wise_credits", jsonArray);
        return isSyncObject;
    }

    /**
     * Builds a one-entry delete_invoices array for the opened invoice and the terminal that
     * created it.
     */
    public JSONObject makeDeleteInvoiceJsonObject() throws JSONException {
        JSONObject isSyncObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject issync = new JSONObject();
        try {
            issync.put("terminal_key", invoice_terminal_id);
            issync.put("invoice_main_number", invoiceNumber);
            jsonArray.put(issync);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        isSyncObject.put("delete_invoices", jsonArray);
        return isSyncObject;
    }

    /**
     * Builds a one-entry delete_credit_notes array naming the source invoice, its terminal and
     * original key, and the credit item's id and type.
     */
    public JSONObject makeDeleteCnCrJsonObject() throws JSONException {
        JSONObject isSyncObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject issync = new JSONObject();
        try {
            issync.put("terminal_key", invoice_terminal_id);
            issync.put("original_key", dataBase.getInvoiceOriginalKey(invoiceNumber));
            issync.put("invoice_main_number", invoiceNumber);
            issync.put("credit_note_number", cnCrId);
            issync.put("credit_note_type", crType);
            jsonArray.put(issync);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        isSyncObject.put("delete_credit_notes", jsonArray);
        return isSyncObject;
    }

    /**
     * Sends DELETE_INVOICE for the opened invoice. Local records change only when the server
     * answers with Status 1 and a positive success_invoices_count.
     */
    public void uploadDelete() {
        String shopInvoicesJsonData = null;

        try {
            // If the JSON cannot be built, the request still goes out with a null value.
            shopInvoicesJsonData = URLEncoder.encode(makeDeleteInvoiceJsonObject().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String versionName;

        try {
            // The app version name goes with the request and falls back to empty.
            versionName = activity.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }

        String formattedDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        String urlProxy = UserFunction.shop_invoice_manage;



        HashMap<String, String> postMap = new HashMap<>();

        postMap.put("action", "DELETE_INVOICE");
        postMap.put("key_id", appKey);
        postMap.put("location_id", device_location_id);
        postMap.put("app_version", versionName);
        postMap.put("transaction_date", formattedDate);
        postMap.put("delete_invoices", shopInvoicesJsonData);

        new CommonJob(context, urlProxy, postMap, 2, true, false){
            @Override
            public void response(String responce) {
                if (responce != null) {
                    try {
                        JSONObject jObj = new JSONObject(responce);
                        JSONObject resultObj = jObj.getJSONObject("result");

                        String error = jObj.getString("error");
                        int status = resultObj.getInt("Status");

                        if (status == 1) {
                            int total_invoices_count = resultObj.getInt("success_invoices_count");
                            String Description = resultObj.getString("Description");

                            if (total_invoices_count > 0) {
                                String formattedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

                                // The deletion is logged with user and time before the local
                                // records are reversed.
                                dataBase.insertLogData(uname, "Delete invoice " + invoiceNumber, formattedDate);
                                // InvoiceDeletion gets false, so its stock and ingredient rollback
                                // is skipped; records, balances, points and commission are still
                                // reversed. Credit note payments are cancelled and the KOT status
                                // set to 2 afterwards, then the screen is rebuilt.
                                InvoiceDeletion(false);
                                dataBase.cancelCreditNotePayments(invoiceNumber);

                                dataBase.updateKotStatus(2,invoiceNumber);

                                showToast(getString(R.string.inv_history_deleted_sucess_si));
                                refreshFragment();
                            } else {
                               // The server processed the request but deleted nothing; its
                               // Description is shown.
                               showToast(Description);
                            }

                        } else {
                            // api status false
                            showToast(error);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * Reverses the local effects of deleting the opened invoice. It needs invoiceArrayList,
     * customer and, for multi-payment invoices, pay loaded by openReceipt.
     */
    private void InvoiceDeletion(boolean role) {

        // With role true, combo, composite and stock-controlled lines get reversing stock
        // transactions; with recipe management on, each line also gives its ingredients back.
        if (role) {
            for (int i = 0; i < invoiceArrayList.size(); i++) {
                // A combo line always goes through the combo sale rows; other lines use their
                // composite flag, 0 meaning a plain product.
                if (invoiceArrayList.get(i).getIs_combo() == 1 || invoiceArrayList.get(i).getIsComposite() == 1 || Integer.parseInt(invoiceArrayList.get(i).getINVOICE_ST_CONTROL()) == 1) {
                    if (invoiceArrayList.get(i).getIs_combo() == 1) {
                        updateStockSold(invoiceArrayList.get(i).getINVOICE_LINE_NO(), 1, true);
                    } else {
                        updateStockSold(invoiceArrayList.get(i).getINVOICE_LINE_NO(), invoiceArrayList.get(i).getIsComposite(), false);
                    }
                }

                if (recipeMangement == 1) {
                    updateIngredientsStockRoleBack(invoiceArrayList.get(i).getINVOICE_ITEMCODE(), invoiceArrayList.get(i).getINVOICE_QTY());
                }
            }
        }
        // Deletes or flags the invoice's credit, add-on, line, payment and discount records. role
        // is passed on to the add-on, line and payment updates.
        dataBase.deleteInvoiceCredit(invoiceNumber);
        dataBase.updateInvoiceAddonDelete(invoiceNumber.toString(), role);
        dataBase.updateInvoiceDeleteFlag(invoiceNumber, role);
        dataBase.updatePaymentMethodDeleteFlag(invoiceNumber, role);
        dataBase.deleteInvoiceDiscount(invoiceNumber.toString());

        // Outstanding starts from the customer loaded when the receipt opened, or 0 without a
        // customer.
        double CustomerOutstanding = 0.0;

        if (customer != null) {
            CustomerOutstanding = customer.getOutstanding();
        }

        // Multi payments: each Credit part writes the starting outstanding minus its own amount.
        // Points paid come back at amount / pointPurchasingValue, and points earned on cash,
        // cheque or card go at amount / pointBuyingValue1, summed and applied once. Paying 100 in
        // points at 1 and 200 cash at 100 per point gives +100 − 2 = +98.
        if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Multi")) {
            double p = 0.0;

            for (PaymentAdapter pad : pay) {
                if (pad.getType().equals("Credit")) {
                    Double newOutstanding = CustomerOutstanding - pad.getAmount();
                    dataBase.updateCustomerOutstanding(customerId, newOutstanding);
                    dataBase.updateIsCancelCreditSettlement(invoiceNumber.toString());
                }

                if (loyaltiMode == 1 || credit_based_loyalty == 1) {
                    if (pad.getType().equals("Points")) {
                        p = p + (pad.getAmount() / pointPurchasingValue);
                    } else if (loyaltiMode == 1 && (pad.getType().equals("Cash") || pad.getType().equals("Cheque") || pad.getType().equals("Credit Card"))) {
                        p = p - (pad.getAmount() / pointBuyingValue1);
                    }
                }
            }
            if (loyaltiMode == 1 || credit_based_loyalty == 1) {
                dataBase.addPoint(p, customerId);
            }

        } else if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Credit")) {
            CustomerOutstanding = CustomerOutstanding - Double.parseDouble(invoiceArrayList.get(0).getINVOICE_TOTAL());
            dataBase.updateCustomerOutstanding(customerId, CustomerOutstanding);
            dataBase.updateIsCancelCreditSettlement(invoiceNumber.toString());
        } else if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Points")) {
            if (loyaltiMode == 1 || credit_based_loyalty == 1) {
                Double pointreturn = Utility.getNumuricString(invoiceArrayList.get(0).getINVOICE_TOTAL()) / pointBuyingValue1;
                dataBase.addPoint(pointreturn, customerId);
            }
        } else if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Cash") || invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Cheque") || invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Credit Card")) {
            if (loyaltiMode == 1) {
                double p = Utility.getNumuricString(invoiceArrayList.get(0).getINVOICE_TOTAL()) / pointBuyingValue1;
                p = p * -1;
                dataBase.addPoint(p, customerId);
            }
        }

        // An agent on the invoice gets a negative commission of total × rate / 100. A total of
        // 1000 at 5% adds −50, and the agent record is flagged deleted.
        String agent = dataBase.getAgentId(String.valueOf(invoiceNumber));
        if (!(agent.equals(""))) {
            Agent ag = dataBase.getAgentDetails(agent);
            Double commission = (((Double.parseDouble(invoiceArrayList.get(0).getINVOICE_TOTAL()) * -1) * ag.getCommission_rate()) / 100);
            dataBase.addCommission(commission, agent);
            dataBase.updateDeleteFlag(String.valueOf(invoiceNumber));
        }
    }
    /**
     * Writes DELETE_INVOICE stock transactions for one invoice line. A plain line uses its Invoice
     * rows; a composite or combo line uses its component sale rows.
     */
    public void updateStockSold(String InvoiceLineNo, int compositeProduct, boolean isCombo) {
        Date date = new Date();
        java.text.DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String curTime = df.format(date);

        if (compositeProduct == 0) {
            //Regular Products
            // the line number must be numeric before it goes into the query
            Integer.parseInt(InvoiceLineNo);
            // Each Invoice row with this line number gets a transaction for its stored qty, in
            // thousandths, with the opened invoice as reference.
            String sql = ("SELECT * FROM Invoice WHERE lineNo=" + InvoiceLineNo);
            SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
            Cursor cur = db.rawQuery(sql, null);
            StockTransaction transaction;
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                do {
                    cur.getString(cur.getColumnIndex("stockID"));
                    String itemCode = cur.getString(cur.getColumnIndex("itemcode"));
                    Double soldQty = cur.getDouble(cur.getColumnIndex("qty"));

                    double Sold = soldQty;
                    transaction = new StockTransaction();
                    transaction.user = uname;
                    transaction.locationId = device_location_id;
                    transaction.quantity = Sold;
                    transaction.itemCode = itemCode;
                    transaction.reference = invoiceNumber;
                    transaction.date = curTime;
                    transaction.type = "DELETE_INVOICE";

                    dataBase.addStockTransaction(transaction);

                } while (cur.moveToNext());
            }

            DatabaseManager.getInstance().closeDatabase();
        } else {
            //Composite Products

            ArrayList<GetSoldStockData> composite = new ArrayList<>();
            // Combo lines read the combo sale rows and composite lines the composite sale rows.
            // Each row gets a transaction for its sold quantity, the row is deleted, and with
            // recipe management on its ingredients are restored.
            if (isCombo) {
                composite = dataBase.getComboSale(invoiceNumber, InvoiceLineNo);
            } else {
                composite = dataBase.getComposteSale(invoiceNumber, InvoiceLineNo);
            }
            StockTransaction transaction;

            if (composite.size() > 0) {
                for (int i = 0; i < composite.size(); i++) {

                    transaction = new StockTransaction();
                    transaction.user = uname;
                    transaction.locationId = device_location_id;
                    transaction.quantity = composite.get(i).getST_SOLD_QTY();
                    transaction.itemCode = composite.get(i).getST_Code();
                    transaction.reference = invoiceNumber;
                    transaction.date = curTime;
                    transaction.type = "DELETE_INVOICE";

                    dataBase.addStockTransaction(transaction);

                    //here update composite sold data
                    dataBase.deleteCompositSale(composite.get(i).getId());

                    if (recipeMangement == 1) {
                        updateIngredientsStockRoleBack(composite.get(i).getST_Code(), composite.get(i).getST_SOLD_QTY());
                    }
                }
                // The shared connection is released only when component rows were found.
                DatabaseManager.getInstance().closeDatabase();
            }
        }
    }
    /**
     * Adds recipe quantity × sold_qty back to the ingredients of itemCode. A recipe of 0.2 per
     * unit with 5 sold adds 1.0; ingredients with no stock rows stay unchanged.
     */
    public void updateIngredientsStockRoleBack(String itemCode, Double sold_qty) {
        for (Recipe recipe : dataBase.getAllRcipes(itemCode)) {
            ArrayList<RecipeStock> rcipeStock = dataBase.getRcipeStock(recipe.getItemId());
            double need = recipe.getQty() * sold_qty;
            // only the first stock entry of each ingredient is restored
            for (RecipeStock rcipeStckObj : rcipeStock) {
                double q;
                RecipeStock r = rcipeStckObj;
                q = r.getStockInhand() + need;

                dataBase.updateIngredientsStock(r.getId(), Double.valueOf(q));
                break;
            }
        }
    }

    /**
     * Puts every row getInvoices returns for the opened invoice under "Invoice". Money fields are
     * rounded and formatted with decimalPlace digits in the English locale, so the server always
     * gets a dot decimal. A value that fails to parse is sent as an empty string.
     */
    public JSONObject makeInvoiceJsonObject() throws JSONException {

        JSONArray jsonArray_invoice = new JSONArray();
        ArrayList<GetInvoiceDataAdapter> invoice = dataBase.getInvoices(invoiceNumber, true);

        for (int i = 0; i < invoice.size(); i++) {

            String invoicePrice = "";
            String invoiceItemCost = "";
            String invoiceTotal = "";
            String invoiceDiscount = "";
            String invoiceTotalDiscount = "";
            String invoiceChargeTotalTax = "";
            String invoiceFullInvoiceDiscount = "";
            String invoiceCustomerCash = "";
            String invoiceCustomerBalance = "";

            try {
                // With 2 decimals, a stored 7.5 is sent as "7.50".
                invoicePrice = String.format(Locale.ENGLISH, "%." + decimalPlace + "f", Utility.round(Double.parseDouble(invoice.get(i).getINVOICE_PRICE()), decimalPlace));
            } catch (Exception ignored) {
            }

            try {
                invoiceItemCost = String.format(Locale.ENGLISH, "%." + decimalPlace + "f", Utility.round(Double.parseDouble(invoice.get(i).getINVOICE_ITEM_COST()), decimalPlace));
            } catch (Exception ignored) {
            }

            try {
                invoiceTotal = String.format(Locale.ENGLISH, "%." + decimalPlace + "f", Utility.round(Double.parseDouble(invoice.get(i).getINVOICE_TOTAL()), decimalPlace));
            } catch (Exception ignored) {
            }

            try {
                invoiceDiscount = String.format(Locale.ENGLISH, "%." + decimalPlace + "f", Utility.round(Double.parseDouble(invoice.get(i).getINVOICE_DISCOUNT()), decimalPlace));
            } catch (Exception ignored) {
            }

            try {
                invoiceTotalDiscount = String.format(Locale.ENGLISH, "%." + decimalPlace + "f", Utility.round(Double.parseDouble(invoice.get(i).getINVOICE_TOTAL_DISCOUNT()), decimalPlace));
            } catch (Exception ignored) {
            }

            try {
                invoiceChargeTotalTax = String.format(Locale.ENGLISH, "%." + decimalPlace + "f", Utility.round(Double.parseDouble(invoice.get(i).getINVOICE_CHARGE_TOTAL_TAX()), decimalPlace));
            } catch (Exception ignored) {
            }

            try {
                invoiceFullInvoiceDiscount = String.format(Locale.ENGLISH, "%." + decimalPlace + "f", Utility.round(Double.parseDouble(invoice.get(i).getINVOICE_FULL_INVOICE_DISCOUNT()), decimalPlace));
            } catch (Exception ignored) {
            }

            try {
                invoiceCustomerCash = String.format(Locale.ENGLISH, "%." + decimalPlace + "f", Utility.round(Double.parseDouble(invoice.get(i).getINVOICE_CUSTOMER_CASH()), decimalPlace));
            } catch (Exception ignored) {
            }

            try {
                invoiceCustomerBalance = String.format(Locale.ENGLISH, "%." + decimalPlace + "f", Utility.round(Double.parseDouble(invoice.get(i).getINVOICE_CUSTOMER_BALANCE()), decimalPlace));
            } catch (Exception ignored) {
            }

            JSONObject insideInvoiceObject = new JSONObject();
            try {

                // Centralized stock adds action_type, this terminal's key and the unique id.
                // terminal_key is put again at the end with the row's own terminal id, and
                // org.json's put replaces the earlier value.
                if (stock_maintain.equals("CENTRALIZED")) {
                    insideInvoiceObject.put("action_type", action_type);
                    insideInvoiceObject.put("terminal_key", appKey);
                    insideInvoiceObject.put("centralize_unique_id", invoice.get(i).getInvoice_centralise_id());
                }
                insideInvoiceObject.put("data_confirm_id", invoice.get(i).getINVOICE_ID());
                insideInvoiceObject.put("invoice_number", invoice.get(i).getINVOICE_NUMBER());
                insideInvoiceObject.put("invoice_itemcode", invoice.get(i).getINVOICE_ITEMCODE());
                insideInvoiceObject.put("invoice_qty", invoice.get(i).getINVOICE_QTY());
                insideInvoiceObject.put("invoice_price", invoicePrice);
                insideInvoiceObject.put("invoice_item_cost", invoiceItemCost);
                insideInvoiceObject.put("invoice_total", invoiceTotal);
                insideInvoiceObject.put("invoice_discount", invoiceDiscount);
                insideInvoiceObject.put("invoice_customer_id", invoice.get(i).getINVOICE_CUSTOMER_ID());
                insideInvoiceObject.put("invoice_payment_method", invoice.get(i).getINVOICE_PAYMENT_METHOD());
                insideInvoiceObject.put("invoice_total_discount", invoiceTotalDiscount);
                insideInvoiceObject.put("invoice_payment_cheque_no", invoice.get(i).getINVOICE_PAYMENT_CHEQUE_NO());
                insideInvoiceObject.put("invoice_payment_card_no", invoice.get(i).getINVOICE_PAYMENT_CARD_NO());
                insideInvoiceObject.put("invoice_payment_credit_days", invoice.get(i).getINVOICE_PAYMENT_CREDIT_DAYS());
                insideInvoiceObject.put("invoice_supplier_id", invoice.get(i).getINVOICE_SUPPLIER_ID());
                insideInvoiceObject.put("invoice_main_number", invoice.get(i).getINVOICE_MAIN_NUMBER());
                insideInvoiceObject.put("invoice_delete_flag", invoice.get(i).getINVOICE_DELETE_FLAG());
                insideInvoiceObject.put("invoice_date", invoice.get(i).getINVOICE_DATE());
                insideInvoiceObject.put("invoice_time", invoice.get(i).getINVOICE_TIME());
                // Tax is rounded but sent as a number, unlike the formatted money strings above.
                insideInvoiceObject.put("invoice_tax_value", Utility.round(invoice.get(i).getINVOICE_TAX_VALUE(), decimalPlace));
                insideInvoiceObject.put("invoice_stock_id", invoice.get(i).getINVOICE_STOCK_ID());
                insideInvoiceObject.put("invoice_itemtype_number", invoice.get(i).getINVOICE_ITEMTYPE_NUMBER());
                insideInvoiceObject.put("invoice_value_type", invoice.get(i).getINVOICE_VALUE_TYPE());
                insideInvoiceObject.put("invoice_charge_total_tax", invoiceChargeTotalTax);
                insideInvoiceObject.put("invoice_charge_total_charge", invoice.get(i).getINVOICE_CHARGE_TOTAL_CHARGE());
                insideInvoiceObject.put("invoice_full_discount", invoiceFullInvoiceDiscount);
                insideInvoiceObject.put("invoice_line_no", invoice.get(i).getINVOICE_LINE_NO());
                insideInvoiceObject.put("invoice_ref_value", invoice.get(i).getINVOICE_REF_VALUE());
                insideInvoiceObject.put("invoice_customer_cash", invoiceCustomerCash);
                insideInvoiceObject.put("invoice_customer_balance", invoiceCustomerBalance);
                insideInvoiceObject.put("cashier", invoice.get(i).getINVOICE_CASHIER());
                insideInvoiceObject.put("stock_control_mode", invoice.get(i).getINVOICE_ST_CONTROL());
                insideInvoiceObject.put("credit_note", invoice.get(i).getINVOICE_CREDIT_NOTE());
                insideInvoiceObject.put("credit_note_qty", invoice.get(i).getINVOICE_CREDIT_NOTE_QTY());
                insideInvoiceObject.put("crnId", invoice.get(i).getINVOICE_CREDIT_NOTE_ID());
                insideInvoiceObject.put("tax_mode", invoice.get(i).getINVOICE_TAX_MODE());
                insideInvoiceObject.put("credit_note_value", invoice.get(i).getINVOICE_CREDIT_NOTE_VALUE());
                insideInvoiceObject.put("crnItem", invoice.get(i).getINVOICE_CREDIT_NOTE_ITEM());

                insideInvoiceObject.put("emp_id", invoice.get(i).getEmpId());
                insideInvoiceObject.put("payment_credit_note_id", invoice.get(i).getCrnId());

                insideInvoiceObject.put("table", invoice.get(i).getINVOICE_TABLE_CODE());
                insideInvoiceObject.put("order_type", invoice.get(i).getINVOICE_ORDER_TYPE());
                insideInvoiceObject.put("credit_balance", invoice.get(i).getCreditAmount());
                insideInvoiceObject.put("is_composite", invoice.get(i).getIsComposite());
                insideInvoiceObject.put("invoice_addons", invoice.get(i).getAddons());
                insideInvoiceObject.put("product_tax", invoice.get(i).getINVOICE_PRODUCT_TAX());
                insideInvoiceObject.put("is_combo", invoice.get(i).getIs_combo());
                insideInvoiceObject.put("kot_number", invoice.get(i).getKot_number());
                insideInvoiceObject.put("kot_target", invoice.get(i).getKot_target());
                insideInvoiceObject.put("item_addons", invoice.get(i).getAddons());
                insideInvoiceObject.put("item_remark", invoice.get(i).getItem_remark());
                insideInvoiceObject.put("credit_complete", invoice.get(i).getCredit_compelete());
                insideInvoiceObject.put("pickup_details", invoice.get(i).getPickup_details());
                insideInvoiceObject.put("channel", invoice.get(i).getChannelId());
                insideInvoiceObject.put("invoice_order_no", invoice.get(i).getOrder_number());
                insideInvoiceObject.put("invoice_note", invoice.get(i).getBill_note());
                insideInvoiceObject.put("start_date_time", invoice.get(i).getStart_date_time());
                insideInvoiceObject.put("invoice_complete_disable", invoice.get(i).getInvoice_complete_disable());
                insideInvoiceObject.put("invoice_last_action", invoice.get(i).getLast_action());
                insideInvoiceObject.put("start_time", invoice.get(i).getStart_time());
                insideInvoiceObject.put("end_time", invoice.get(i).getEnd_time());
                insideInvoiceObject.put("invoice_id", invoice.get(i).getCentrelized_unique_id());
                insideInvoiceObject.put("terminal_key", invoice.get(i).getTerminal_id());
                jsonArray_invoice.put(insideInvoiceObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject wholeInvoiceJsonObject = new JSONObject();
        wholeInvoiceJsonObject.put("Invoice", jsonArray_invoice);

        return wholeInvoiceJsonObject;
    }

    /**
     * Puts every payment row of the opened invoice under "payment", with its unique id, local id,
     * type, amount, flags and terminal. A null list gives an empty array.
     */
    public JSONObject makePaymentMethodJsonObject() throws JSONException {

        JSONArray jsonArray_addPayment = new JSONArray();
        ArrayList<PaymentAdapter> addPayment = dataBase.getPaymentData(invoiceNumber);

        if (addPayment != null) {
            for (int i = 0; i < addPayment.size(); i++) {

                JSONObject insideAddPaymentObject = new JSONObject();
                try {
                    insideAddPaymentObject.put("id", addPayment.get(i).getCentralized_unique_id());
                    insideAddPaymentObject.put("data_confirm_id", addPayment.get(i).getId());
                    insideAddPaymentObject.put("Type", addPayment.get(i).getType());
                    insideAddPaymentObject.put("amount", addPayment.get(i).getAmount());
                    insideAddPaymentObject.put("InvoiceNumber", invoiceNumber.toString());
                    insideAddPaymentObject.put("dateTime", addPayment.get(i).getDateTime());
                    insideAddPaymentObject.put("deleteflag", addPayment.get(i).getDeleteflag());
                    insideAddPaymentObject.put("referance", addPayment.get(i).getReferance());
                    insideAddPaymentObject.put("user", addPayment.get(i).getUser());
                    insideAddPaymentObject.put("is_advance", addPayment.get(i).getIs_advance());
                    insideAddPaymentObject.put("terminal_key", addPayment.get(i).getTerminal_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray_addPayment.put(insideAddPaymentObject);
            }
        }

        JSONObject wholeAddPaymentJsonObject = new JSONObject();
        wholeAddPaymentJsonObject.put("payment", jsonArray_addPayment);

        return wholeAddPaymentJsonObject;
    }

    /**
     * Puts every split payment of the opened invoice under "split_payment"; payment_reference is
     * always empty.
     */
    public JSONObject makeSplitPaymentJsonObject() throws JSONException {

        JSONArray jsonArray_splitPayment = new JSONArray();
        ArrayList<SplitPaymentAdapter> splitPayment = dataBase.getSplitPayment(invoiceNumber.toString());

        for (int i = 0; i < splitPayment.size(); i++) {

            JSONObject insideSplitPaymentObject = new JSONObject();
            try {

                insideSplitPaymentObject.put("id", splitPayment.get(i).getCentralizes_unique_id());
                insideSplitPaymentObject.put("payment_type", splitPayment.get(i).getPay_method());
                insideSplitPaymentObject.put("payment_reference", "");
                insideSplitPaymentObject.put("payment_amount", splitPayment.get(i).getAmount());
                insideSplitPaymentObject.put("invoice_number", splitPayment.get(i).getInvoice_number());
                insideSplitPaymentObject.put("create_datetime", splitPayment.get(i).getDate_time());
                insideSplitPaymentObject.put("invoice_delete_flag", splitPayment.get(i).getDelete_flag());
                insideSplitPaymentObject.put("cashier", splitPayment.get(i).getUser());
                insideSplitPaymentObject.put("data_confirm_id", splitPayment.get(i).getId());
                insideSplitPaymentObject.put("terminal_key", splitPayment.get(i).getTerminal_id());
                jsonArray_splitPayment.put(insideSplitPaymentObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject wholeSplitPaymentJsonObject = new JSONObject();
        wholeSplitPaymentJsonObject.put("split_payment", jsonArray_splitPayment);

        return wholeSplitPaymentJsonObject;
    }

    /**
     * Puts the composite sale rows pending upload, from any invoice, under "composite_sale". Sold
     * and credited quantities are divided by 1000, so 2500 goes out as 2.5.
     */
    public JSONObject makeCompositeJsonObject() throws JSONException {

        JSONArray jsonArray_composite = new JSONArray();
        ArrayList<GetSoldStockData> composite = dataBase.getComposteSaleForUpload();

        if (composite != null) {
            for (int i = 0; i < composite.size(); i++) {

                JSONObject insideCompositeObject = new JSONObject();
                try {
                    insideCompositeObject.put("id", composite.get(i).getCentralized_unique_id());
                    insideCompositeObject.put("mainInvoiceNumber", composite.get(i).getInvoice_number());
                    insideCompositeObject.put("lineId", composite.get(i).getLineNo());
                    insideCompositeObject.put("item_code", composite.get(i).getST_Code());
                    insideCompositeObject.put("stock_id", composite.get(i).getST_ID());
                    insideCompositeObject.put("item_qty", (composite.get(i).getST_SOLD_QTY()) / 1000d);
                    insideCompositeObject.put("crn_qty", (composite.get(i).getCrn_qty()) / 1000d);
                    insideCompositeObject.put("invoice_delete_flag", composite.get(i).getDelete_flag());
                    insideCompositeObject.put("data_confirm_id", composite.get(i).getId());
                    insideCompositeObject.put("terminal_key", composite.get(i).getTerminal_id());
                    insideCompositeObject.put("seperate_item_qty", composite.get(i).getSeperate_item_qty());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray_composite.put(insideCompositeObject);
            }
        }

        JSONObject wholeCompositeObject = new JSONObject();
        wholeCompositeObject.put("composite_sale", jsonArray_composite);

        return wholeCompositeObject;
    }

    /**
     * Puts every invoice add-on getInvoiceAddons returns under "invoice_addons". The add-on status
     * goes out both as invoice_delete_flag and as status.
     */
    public JSONObject invoiceAddonsJsonObject() throws JSONException {

        JSONArray jsonArray_addons = new JSONArray();
        ArrayList<Addons> addons = dataBase.getInvoiceAddons();

        if (addons != null) {
            for (int i = 0; i < addons.size(); i++) {

                JSONObject insideAddonsObject = new JSONObject();
                try {
                    insideAddonsObject.put("id", addons.get(i).getCentralized_unique_id());
                    insideAddonsObject.put("addon_code", addons.get(i).getCode());
                    insideAddonsObject.put("mainInvoiceNumber", addons.get(i).getInvoiceNumber());
                    insideAddonsObject.put("invoice_line_no", addons.get(i).getLineNo());
                    insideAddonsObject.put("addon_price", addons.get(i).getPrice());
                    insideAddonsObject.put("addon_cost", addons.get(i).getCost());
                    insideAddonsObject.put("create_datetime", addons.get(i).getDateTime());
                    insideAddonsObject.put("invoice_delete_flag", addons.get(i).getStatus());
                    insideAddonsObject.put("invoice_cashier_name", addons.get(i).getUser());
                    insideAddonsObject.put("qty", addons.get(i).getAddon_qty());
                    insideAddonsObject.put("status", addons.get(i).getStatus());
                    insideAddonsObject.put("data_confirm_id", addons.get(i).getId());
                    insideAddonsObject.put("terminal_key", addons.get(i).getTerminal_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray_addons.put(insideAddonsObject);
            }
        }

        JSONObject wholeAddonsObject = new JSONObject();
        wholeAddonsObject.put("invoice_addons", jsonArray_addons);

        return wholeAddonsObject;
    }

    /**
     * Puts the deleted cash transactions pending upload under "cash_transaction_delete". An object
     * is added only when all its fields were set.
     */
    public JSONObject makeCashTransDeleteJsonObject() throws JSONException {

        JSONArray cashdrawerArraay = new JSONArray();

        for (CashTransactionAdapter getCatList : dataBase.getCashTransDeleteList()) {

            JSONObject cashObject = new JSONObject();
            try {

                cashObject.put("table_id", getCatList.getId());
                cashObject.put("transaction_id", getCatList.getDrawerId());
                cashObject.put("type", getCatList.getType());
                cashObject.put("reason", getCatList.getReason());
                cashObject.put("description", getCatList.getDescription());
                cashObject.put("amount", getCatList.getAmount());
                cashObject.put("cashier", getCatList.getCashier());
                cashObject.put("datetime", getCatList.getDateTime());
                cashObject.put("deleted_date", getCatList.getDeleted_date());
                cashObject.put("deleted_by", getCatList.getDeleted_by());

                cashdrawerArraay.put(cashObject);

                Log.d("CashDrawerDeleteApi", "CashDrawerDeleteApi --respon:---" + getCatList.getId() + "transaction_id " + getCatList.getId() + "amount" + getCatList.getAmount() + "type" + getCatList.getType());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject cashdrawerObj = new JSONObject();
        cashdrawerObj.put("cash_transaction_delete", cashdrawerArraay);

        return cashdrawerObj;
    }

    /**
     * Puts the combo sale rows pending upload under "combo_sale". Unlike composite sales,
     * quantities go out as stored, without dividing by 1000.
     */
    public JSONObject makeComboJsonObject() throws JSONException {

        JSONArray jsonArray_combo = new JSONArray();
        ArrayList<GetSoldStockData> combo = dataBase.getComboSaleForUpload();

        if (combo != null) {
            for (int i = 0; i < combo.size(); i++) {

                JSONObject insideComboObject = new JSONObject();
                try {
                    insideComboObject.put("id", combo.get(i).getId());
                    insideComboObject.put("mainInvoiceNumber", combo.get(i).getInvoice_number());
                    insideComboObject.put("lineId", combo.get(i).getLineNo());
                    insideComboObject.put("combo_code", combo.get(i).comboCode);
                    insideComboObject.put("combo_set_id", combo.get(i).poolId);
                    insideComboObject.put("item_code", combo.get(i).getST_Code());
                    insideComboObject.put("stock_id", combo.get(i).getST_ID());
                    insideComboObject.put("item_qty", combo.get(i).getST_SOLD_QTY());
                    insideComboObject.put("crn_qty", combo.get(i).getCrn_qty());
                    insideComboObject.put("item_addons", combo.get(i).getItem_addons());
                    insideComboObject.put("date_time", combo.get(i).getDateTime());
                    insideComboObject.put("pool_id", combo.get(i).getPoolId());
                    insideComboObject.put("seperate_item_qty", combo.get(i).getSeperate_item_qty());
                    insideComboObject.put("terminal_key", combo.get(i).getTerminal_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray_combo.put(insideComboObject);
            }
        }

        JSONObject wholeComboObject = new JSONObject();
        wholeComboObject.put("combo_sale", jsonArray_combo);

        return wholeComboObject;
    }

    /**
     * Puts the credit notes due for manual backup under "credit_note", each with the original app
     * key of its invoice.
     */
    public JSONObject makeCreditNoteJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        ArrayList<CreditNoteAdapter> creditNoteDataList = dataBase.getCreditNoteDataForManualBackup();

        for (int i = 0; i < creditNoteDataList.size(); i++) {
            JSONObject creditNoteData = new JSONObject();

            try {
                creditNoteData.put("id", creditNoteDataList.get(i).getCentralized_unique_id());
                creditNoteData.put("cnId", creditNoteDataList.get(i).getCnId());
                creditNoteData.put("InvoiceNumber", creditNoteDataList.get(i).getInvoiceNumber());
                creditNoteData.put("itemcode", creditNoteDataList.get(i).getItemcode());
                creditNoteData.put("qty", creditNoteDataList.get(i).getQty());
                creditNoteData.put("itemprice", creditNoteDataList.get(i).getItemprice());
                creditNoteData.put("cnPrice", creditNoteDataList.get(i).getCnPrice());
                creditNoteData.put("user", creditNoteDataList.get(i).getUser());
                creditNoteData.put("date", creditNoteDataList.get(i).getDate());
                creditNoteData.put("comment", creditNoteDataList.get(i).getComment());
                creditNoteData.put("isfinish", creditNoteDataList.get(i).getIsfinish());
                creditNoteData.put("crnTotal", creditNoteDataList.get(i).getCrnTotal());
                creditNoteData.put("flag_delete", creditNoteDataList.get(i).getFlag_delete());
                creditNoteData.put("type", creditNoteDataList.get(i).getType());
                creditNoteData.put("invoice_id", creditNoteDataList.get(i).getPayment_invoice());
                creditNoteData.put("data_confirm_id", creditNoteDataList.get(i).getId());
                creditNoteData.put("terminal_key", creditNoteDataList.get(i).getTerminal_id());
                creditNoteData.put("original_key", dataBase.getInvoiceAppKey(creditNoteDataList.get(i).getInvoiceNumber()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(creditNoteData);
        }

        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("credit_note", jsonArray);
        return jsonObject1;
    }

    /**
     * Builds one loyalty_points entry for the opened invoice: the point change rounded to
     * decimalPlace, with the customer and level and an invoice amount of 0. With neither loyalty
     * mode on, the change is 0.
     */
    public JSONObject makeCustomerPointJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        double loyaltyPoint = 0;
        if (loyaltiMode == 1 || credit_based_loyalty == 1) {

            // The delete rules match InvoiceDeletion: points used come back and points earned on
            // cash, cheque or card are taken back.
            if (isDelete) {
                if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Multi")) {
                    for (PaymentAdapter adapter : pay) {
                        if (adapter.getType().equals("Points")) {
                            loyaltyPoint += (adapter.getAmount() / pointPurchasingValue);
                        } else {
                            if (loyaltiMode == 1) {
                                if (adapter.getType().equals("Cash") || adapter.getType().equals("Cheque") || adapter.getType().equals("Credit Card")) {
                                    loyaltyPoint -= adapter.getAmount() / pointBuyingValue1;
                                }
                            }
                        }
                    }
                    System.out.println("loyaly point multi >>>" + loyaltyPoint);
                } else if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Points")) {
                    // A points sale gives back total / pointBuyingValue1 whenever a loyalty mode
                    // is on.
                    loyaltyPoint = (Utility.getNumuricString(invoiceArrayList.get(0).getINVOICE_TOTAL()) / pointBuyingValue1);
                } else {
                    if (loyaltiMode == 1) {
                        if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Cash") ||
                                invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Cheque") ||
                                invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Credit Card")) {
                            loyaltyPoint = (Utility.getNumuricString(invoiceArrayList.get(0).getINVOICE_TOTAL()) / pointBuyingValue1) * -1;
                        }
                    }
                }
            } else {
                // Credit-return rules apply only when isCriditNote is false and loyaltiMode is 1.
                // A cash, cheque or card sale loses the points of the returned value. A multi sale
                // loses the points of its cash-like payments when they total less than the
                // returned value, and otherwise the points of the returned value.
                if (!isCriditNote) {
                    if (loyaltiMode == 1) {
                        if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Cash") ||
                                invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Cheque") ||
                                invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Credit Card")) {
                            loyaltyPoint = (dataBase.getCreditReturnValue(invoiceNumber) / pointBuyingValue1) * -1;
                        } else if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Multi")) {
                            Double grTotal = 0.0;
                            for (PaymentAdapter adapter : pay) {
                                if (loyaltiMode == 1) {
                                    if (adapter.getType().equals("Cash") || adapter.getType().equals("Cheque") || adapter.getType().equals("Credit Card")) {
                                        loyaltyPoint += adapter.getAmount() / pointBuyingValue1;
                                        grTotal += adapter.getAmount();
                                    }
                                }
                            }

                            if (loyaltiMode == 1) {
                                // With cash-like payments of 300 and a return of 500 at 100 per
                                // point, 300 < 500 gives −3; payments of 600 with the same return
                                // give −5.
                                if (grTotal < dataBase.getCreditReturnValue(invoiceNumber)) {
                                    if (loyaltyPoint > 0.0) {
                                        loyaltyPoint = loyaltyPoint * -1;
                                    }
                                } else {
                                    loyaltyPoint = (dataBase.getCreditReturnValue(invoiceNumber) / pointBuyingValue1) * -1;
                                }
                            }
                        }
                    }
                }
            }
        }

        JSONObject creditNoteData = new JSONObject();

        try {
            creditNoteData.put("invoice_main_number", invoiceNumber);
            creditNoteData.put("invoice_date", invoiceArrayList.get(0).getINVOICE_DATE());
            creditNoteData.put("customer_id", customerId);
            creditNoteData.put("invoice_amount", 0);
            creditNoteData.put("loyalty_point", Utility.round(loyaltyPoint, decimalPlace));
            creditNoteData.put("loyalty_level", loyalty_level);
            jsonArray.put(creditNoteData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("loyalty_points", jsonArray);
        return jsonObject1;
    }

    /**
     * Binds every view the fragment uses. It must run before initials, which reads parent_layout
     * and back.
     */
    private void findViews() {
        back = (ImageView) rootView.findViewById(R.id.back);
        spinner_title = (Spinner) rootView.findViewById(R.id.spinner_title);
        receipt_list_wrapper = (CardView) rootView.findViewById(R.id.receipt_list_wrapper);
        txt_subtitle = (TextView) rootView.findViewById(R.id.txt_subtitle);
        search_space = (Space) rootView.findViewById(R.id.search_space);
        search_report = (SearchView) rootView.findViewById(R.id.search_grn);
        calender = (ImageView) rootView.findViewById(R.id.calender);
        print = (ImageView) rootView.findViewById(R.id.print);
        section_header_layout = (SectionHeaderLayout) rootView.findViewById(R.id.section_header_layout);
        rv_past_receipts = (RecyclerView) rootView.findViewById(R.id.rv_past_receipts);
        receipt_wrapper = (CardView) rootView.findViewById(R.id.receipt_wrapper);
        invoice_number = (TextView) rootView.findViewById(R.id.invoice_number);
        refund = (TextView) rootView.findViewById(R.id.refund);
        invoice_total = (TextView) rootView.findViewById(R.id.invoice_total);
        txt_currency = (TextView) rootView.findViewById(R.id.currency);
        cashier = (TextView) rootView.findViewById(R.id.cashier);
        txtCustomer = (TextView) rootView.findViewById(R.id.customer);
        order_type = (TextView) rootView.findViewById(R.id.order_type);
        date = (TextView) rootView.findViewById(R.id.date);
        rv_past_receipt_items = (RecyclerView) rootView.findViewById(R.id.rv_past_receipt_items);
        sub_total = (TextView) rootView.findViewById(R.id.sub_total);
        discount_wrapper = (LinearLayout) rootView.findViewById(R.id.discount_wrapper);
        discount = (TextView) rootView.findViewById(R.id.discount);
        tax_wrapper = (LinearLayout) rootView.findViewById(R.id.tax_wrapper);
        tax = (TextView) rootView.findViewById(R.id.tax);
        grand_total = (TextView) rootView.findViewById(R.id.grand_total);
        grand_total_text = (TextView) rootView.findViewById(R.id.grand_total_text);
        sub_total_text = (TextView) rootView.findViewById(R.id.sub_total_text);
        sub_total_wrapper = (LinearLayout) rootView.findViewById(R.id.sub_total_wrapper);
        grand_total_div = rootView.findViewById(R.id.grand_total_div);
        credit_note_id = (TextView) rootView.findViewById(R.id.credit_note_id);
        payment_type_wrapper = (LinearLayout) rootView.findViewById(R.id.payment_type_wrapper);
        payment_type_text = (TextView) rootView.findViewById(R.id.payment_type_text);
        payment_value = (TextView) rootView.findViewById(R.id.payment_value);
        parent_layout = (LinearLayout) rootView.findViewById(R.id.parent_layout);
        more = (ImageView) rootView.findViewById(R.id.more);
        charge_wrapper = (LinearLayout) rootView.findViewById(R.id.charge_wrapper);
        charge = (TextView) rootView.findViewById(R.id.charge);
        include_tax_wrapper = (LinearLayout) rootView.findViewById(R.id.include_tax_wrapper);
        include_tax_text = (TextView) rootView.findViewById(R.id.include_tax_text);
        include_tax = (TextView) rootView.findViewById(R.id.include_tax);
        employee = (TextView) rootView.findViewById(R.id.employee);
        no_item_wrapper = (LinearLayout) rootView.findViewById(R.id.no_item_wrapper);
        receipt_inner_wrapper = (NestedScrollView) rootView.findViewById(R.id.receipt_inner_wrapper);
        no_item_record = (TextView) rootView.findViewById(R.id.no_item_record);
    }

    //------------------------------------printer part -----------------------------------------------------------------------------------------------------------

    public void receiptItemPrint() {
        // When alternative currencies are enabled, a dialog offers the base currency and each
        // alternative; confirming builds the receipt and sends it to the printer. With none
        // enabled, the receipt prints at once in the current currency.
        final ArrayList<AlternativeCurrencyAdapter> currencyList = dataBase.getEnabledAlternativeCurrency();
        if (currencyList.size() > 0) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.alert_spinner);
            // The dialog cannot be dismissed from outside; only cancel or confirm closes it.
            dialog.setCancelable(false);
            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
            tvTitle.setText(context.getResources().getString(R.string.msg_title_alternative_currency_si));
            TextView tvBody = dialog.findViewById(R.id.tvBody);
            tvBody.setText(context.getResources().getString(R.string.msg_alternative_currency_si));
            Button btnReturn = dialog.findViewById(R.id.btnReturn33);
            btnReturn.setText(context.getResources().getString(R.string.btn_cancel_si));
            btnReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            Spinner spinner = (Spinner) dialog.findViewById(R.id.spinner);
            List<String> list = new ArrayList<String>();
            list.add(currency);
            for (int i = 0; i < currencyList.size(); i++) {
                list.add(currencyList.get(i).getCode());
            }
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
                    R.layout.custom_spinner_dropdown_item, list);
            spinner.setAdapter(dataAdapter);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position 0 is the base currency at value 1.0; later positions map to
                    // currencyList at i − 1. The choice stays in the fields for later prints.
                    if (i == 0) {
                        alternativeCurrency = currency;
                        alternativeValue = 1.0;
                    } else {
                        alternativeCurrency = currencyList.get(i - 1).getCode();
                        alternativeValue = currencyList.get(i - 1).getValue();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            Button btnConfirm = dialog.findViewById(R.id.btnConfirm);
            btnConfirm.setText(context.getResources().getString(R.string.btn_confirm_si));
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm repeats the printer check, so a missing printer only shows a toast
                    // before the dialog closes.
                    if (device_type.equals("NA") && ext_printer == null) {
                        showToast(getString(R.string.toast_printer_connection_si));
                    } else {
                        if (ext_printer == null) {
                            textPrinter = new PrintString(context, text, layout, new MyHandler(), device_type, 1, getReceiptItemPrint(device_type));
                        } else {
                            textPrinter = new PrintString(context, text, layout, new MyHandler(), ext_printer.getPrinter_name(), 1, getReceiptItemPrint(ext_printer.getPrinter_name()));
                        }
                        textPrinter.sethPath(hPath);
                        textPrinter.configPrinter();
                    }
                    dialog.cancel();
                }
            });

            dialog.show();
        } else {
            if (device_type.equals("NA") && ext_printer == null) {
                showToast(getString(R.string.toast_printer_connection_si));
            } else {
                if (ext_printer == null) {
                    textPrinter = new PrintString(context, text, layout, new MyHandler(), device_type, 1, getReceiptItemPrint(device_type));
                } else {
                    textPrinter = new PrintString(context, text, layout, new MyHandler(), ext_printer.getPrinter_name(), 1, getReceiptItemPrint(ext_printer.getPrinter_name()));
                }
                textPrinter.sethPath(hPath);
                textPrinter.configPrinter();
            }
        }
    }


    /**
     * Builds a summary slip of all listed receipts: number, total and discount for each invoice,
     * plus totals. Paper size 1 uses the narrow columns; the wider layout adds the payment method.
     * The date comes from the first row, so the list must not be empty.
     */
    public ArrayList<String> getReceiptPrintString(String paperSize) {
        List<GetInvoiceDataAdapter> getInvoicePrintData = dataBase.getAllInvoicesForPrint(invoiceNumberList.toString());
        ArrayList<String> getReceiptPrintList = new ArrayList();
        HashMap<String,String> msgDetails               = dataBase.getMSGDetails();
        String footerMessage1 = msgDetails.get("MSG_FOOTER1").toString().trim();
        String footerMassage2 = msgDetails.get("MSG_FOOTER2").toString().trim();
        String footerMobile = msgDetails.get("MSG_FOOTER_MOBILE").toString().trim();

        // Narrow paper puts everything in one string with 30-column rules.
        if(Utility.getPrintPaperSize(paperSize, ext_printer) == 1){
            StringBuffer sb = new StringBuffer();
            sb.append(" " + getResources().getString(R.string.print_invoice_list_history_si) + " \n");
            sb.append(" " + getResources().getString(R.string.print_cashier_name_si) + " : " + uname + " \n");
            sb.append(" " + getResources().getString(R.string.print_daily_sales_date_si) + " : " + getInvoicePrintData.get(0).getINVOICE_DATE() + " \n");
            sb.append("------------------------------\n");
            sb.append(getResources().getString(R.string.print_inv_no_si) + "    " + getResources().getString(R.string.print_inv_dup_total_si) + "(" + currency + ") \t" + getResources().getString(R.string.print_inv_dup_discount_short) + "(" + currency + ")\n");
            double total = 0;
            double alldiscount = 0;
            double discount;
            int limit;
            // The 25-row blocks only change the loop shape; rows still go in order into the same
            // buffer, so the text matches a plain loop. 60 rows give blocks of 25, 25 and 10.
            if (getInvoicePrintData.size() > 25) {
                // number of 25-line blocks, the last one possibly partial
                if (getInvoicePrintData.size() % 25 != 0) {
                    limit = getInvoicePrintData.size() / 25 + 1;
                } else {
                    limit = getInvoicePrintData.size() / 25;
                }

                int m = 0;

                for (int i = 0; i < limit; i++) {
                    if (i == limit -1 && getInvoicePrintData.size() % 25 !=0) {

                        for (int k = 0; k < (getInvoicePrintData.size() % 25); k++) {
                            // Each row's discount is its total discount plus its invoice-wide
                            // discount.
                            discount = Double.parseDouble(getInvoicePrintData.get(m).getINVOICE_TOTAL_DISCOUNT()) + Double.parseDouble(getInvoicePrintData.get(m).getINVOICE_FULL_INVOICE_DISCOUNT());
                            sb.append(getInvoicePrintData.get(m).getINVOICE_MAIN_NUMBER() + "   ");
                            sb.append(padString(""+String.format(langFormat, "%,."+decimalPlace+"f",Double.parseDouble(getInvoicePrintData.get(m).getINVOICE_TOTAL())), 12)+padString(String.format(langFormat, "%,."+decimalPlace+"f", discount),8)
                                    + "\n");
                            total = total + Double.parseDouble(getInvoicePrintData.get(m).getINVOICE_TOTAL());
                            alldiscount = alldiscount + discount;
                            m++;
                        }
                    } else {
                        for (int j = 0; j < 25; j++) {
                            discount = Double.parseDouble(getInvoicePrintData.get(m).getINVOICE_TOTAL_DISCOUNT()) + Double.parseDouble(getInvoicePrintData.get(m).getINVOICE_FULL_INVOICE_DISCOUNT());
                            sb.append(getInvoicePrintData.get(m).getINVOICE_MAIN_NUMBER() + "   ");
                            sb.append(padString(""+String.format(langFormat, "%,."+decimalPlace+"f",Double.parseDouble(getInvoicePrintData.get(m).getINVOICE_TOTAL())), 12)+padString(String.format(langFormat, "%,."+decimalPlace+"f", discount),8)
                                    + "\n");
                            total = total + Double.parseDouble(getInvoicePrintData.get(m).getINVOICE_TOTAL());
                            alldiscount = alldiscount + discount;
                            m++;
                        }

                    }
                }

            } else {
                for (int i = 0; i < getInvoicePrintData.size(); i++) {
                    discount = Double.parseDouble(getInvoicePrintData.get(i).getINVOICE_TOTAL_DISCOUNT()) + Double.parseDouble(getInvoicePrintData.get(i).getINVOICE_FULL_INVOICE_DISCOUNT());
                    sb.append(getInvoicePrintData.get(i).getINVOICE_MAIN_NUMBER() + "   ");
                    sb.append(padString(""+String.format(langFormat, "%,."+decimalPlace+"f",Double.parseDouble(getInvoicePrintData.get(i).getINVOICE_TOTAL())), 12)+padString(String.format(langFormat, "%,." + decimalPlace + "f", discount), 8)
                            + "\n");
                    total = total + Double.parseDouble(getInvoicePrintData.get(i).getINVOICE_TOTAL());
                    alldiscount = alldiscount + discount;
                }
            }

            sb.append("------------------------------\n");
            // Totals of invoice totals and of discounts, padded into the same columns as the rows.
            sb.append(padString(getResources().getString(R.string.print_total),8)+padString(String.format(langFormat, "%,."+decimalPlace+"f",total),12)+padString(String.format(langFormat, "%,."+decimalPlace+"f",alldiscount),10)+"\n");
            sb.append(" ----------" + getResources().getString(R.string.print_thanks_si) + "---------\n");
            sb.append(" " + footerMessage1 + " \n");
            sb.append(" " + footerMassage2 + " \n");
            sb.append(" " + footerMobile + "\n \n \n \n");
            getReceiptPrintList.add(sb.toString());
        }else{
            // Wide paper uses 47-column rules and one loop over all rows.
            StringBuffer sb = new StringBuffer();
            double total = 0;
            double alldiscount = 0;
            double discount = 0;
            sb.append(" " + getResources().getString(R.string.print_invoice_list_history_si) + " \n");
            sb.append(" " + getResources().getString(R.string.print_cashier_name_si) + " : " + uname + " \n");
            sb.append(" " + getResources().getString(R.string.print_daily_sales_date_si) + " : " + getInvoicePrintData.get(0).getINVOICE_DATE() + " \n");
            sb.append("-----------------------------------------------\n");
            sb.append(getResources().getString(R.string.print_inv_no_si) + " \t   " + getResources().getString(R.string.print_inv_dup_total_si) + "(" + currency + ") \t" + getResources().getString(R.string.print_inv_dup_discount_si) + "(" + currency + ")\n");
            for (int i = 0; i < getInvoicePrintData.size(); i++) {
                discount = Double.parseDouble(getInvoicePrintData.get(i).getINVOICE_TOTAL_DISCOUNT()) + Double.parseDouble(getInvoicePrintData.get(i).getINVOICE_FULL_INVOICE_DISCOUNT());
                sb.append(getInvoicePrintData.get(i).getINVOICE_MAIN_NUMBER() + "   ");
                sb.append(padString(""+String.format(langFormat, "%,."+decimalPlace+"f",Double.parseDouble(getInvoicePrintData.get(i).getINVOICE_TOTAL())), 15)
                        +padString(String.format(langFormat, "%,."+decimalPlace+"f", discount),10)
                        +padString(""+getInvoicePrintData.get(i).getINVOICE_PAYMENT_METHOD(),10)
                        + "\n");


                total = total + Double.parseDouble(getInvoicePrintData.get(i).getINVOICE_TOTAL());
                alldiscount = alldiscount + discount;
            }
            sb.append("-----------------------------------------------\n");
            sb.append(padString(getResources().getString(R.string.print_total),10)
                    + padString(String.format(langFormat, "%,."+decimalPlace+"f", total),11)
                    + padString(String.format(langFormat, "%,."+decimalPlace+"f", alldiscount),8)+"\n");
            sb.append("\n         ----------" + context.getResources().getString(R.string.print_thanks_si) + "----------\n");
            sb.append("         " + footerMessage1 + " \n");
            sb.append("         " + footerMassage2 + " \n");
            sb.append("         " + footerMobile + "\n \n \n \n");
            getReceiptPrintList.add(sb.toString());
            Log.d("PastReceiptFragment",sb.toString());
        }
        return getReceiptPrintList;
    }

    /**
     * Builds a summary slip of the listed credit items: id and total for each, dated today. Narrow
     * paper returns the text as a list of parts: header, body blocks of up to 25 lines, then
     * footer.
     */
    public ArrayList<String> getCnCrPrintString(String paperSize){
        ArrayList<String> getCnCrPrintList = new ArrayList<>();
        int limit = 25;
        HashMap<String, String> msgDetails = dataBase.getMSGDetails();
        String footerMessage1 = msgDetails.get("MSG_FOOTER1").toString().trim();
        String footerMassage2 = msgDetails.get("MSG_FOOTER2").toString().trim();
        String footerMobile = msgDetails.get("MSG_FOOTER_MOBILE").toString().trim();
        if(Utility.getPrintPaperSize(paperSize, ext_printer) == 1){
            StringBuffer sb = new StringBuffer();
            sb.append(" " + getResources().getString(R.string.print_history_crn_title_si) + " \n");
            sb.append(" " + getResources().getString(R.string.print_cashier_name_si) + " : " + uname + " \n");
            sb.append(" " + getResources().getString(R.string.print_daily_sales_date_si) + " : " +
                    (new SimpleDateFormat("yyyy-MM-dd")).format(new Date()) + " \n");
            sb.append("------------------------------\n");
            sb.append(getResources().getString(R.string.print_inv_cr_id_si) + "   " + getResources().getString(R.string.print_inv_dup_total_si) + "(" + currency + ")\n ");
            getCnCrPrintList.add(sb.toString());
            // Up to 25 items fit in one body part.
            if (cashRefundCreditNoteList.size() <= limit) {
                StringBuffer sb1 = new StringBuffer();
                for (int i = 0; i < cashRefundCreditNoteList.size(); i++) {
                    sb1.append(padString("" + cashRefundCreditNoteList.get(i).CN_CRId, 15)
                            + padString("" + String.format(langFormat, "%,." + decimalPlace + "f", cashRefundCreditNoteList.get(i).total), 8)
                            + "\n");
                }
                getCnCrPrintList.add(sb1.toString());
            } else {
                // one list entry per block of 25 lines, the last one possibly partial
                int noOfBound;
                if (cashRefundCreditNoteList.size() % limit != 0) {
                    noOfBound = cashRefundCreditNoteList.size() / limit + 1;
                } else {
                    noOfBound = cashRefundCreditNoteList.size() / limit;
                }

                // Full blocks read items at i × limit + j; m counts the same positions, so the
                // last partial block goes on from where the full blocks ended. 60 items give 0–24,
                // 25–49 and then 50–59.
                int m = 0;
                for (int i = 0; i < noOfBound; i++) {
                    StringBuffer sb2 = new StringBuffer();
                    if (i == noOfBound - 1 && (cashRefundCreditNoteList.size() % limit != 0)) {
                        for (int k = 0; k < cashRefundCreditNoteList.size() % limit; k++) {
                            sb2.append(padString("" + cashRefundCreditNoteList.get(m).CN_CRId, 15)
                                    + padString("" + String.format(langFormat, "%,." + decimalPlace + "f", cashRefundCreditNoteList.get(m).total), 8)
                                    + "\n");
                            m++;
                        }

                    } else {
                        for (int j = 0; j < limit; j++) {
                            sb2.append(padString("" + cashRefundCreditNoteList.get(i * limit + j).CN_CRId, 15)
                                    + padString("" + String.format(langFormat, "%,." + decimalPlace + "f", cashRefundCreditNoteList.get(i * limit + j).total), 8)
                                    + "\n");
                            m++;
                        }
                    }

                    // Inserting at i + 1 puts block i right after the header and the earlier
                    // blocks, which is the end of the list at that point.
                    getCnCrPrintList.add(i + 1, sb2.toString());

                }
            }

            StringBuffer sb3 = new StringBuffer();
            sb3.append(" ----------" + getResources().getString(R.string.print_thanks_si) + "---------\n");
            sb3.append(" " + footerMessage1 + " \n");
            sb3.append(" " + footerMassage2 + " \n");
            sb3.append(" " + footerMobile + "\n \n \n \n");
            getCnCrPrintList.add(sb3.toString());
        }else{
            // Wide paper builds header, rows and footer as one part.
            StringBuffer sb = new StringBuffer();
            sb.append(" " + getResources().getString(R.string.print_history_crn_title_si) + " \n");
            sb.append(" " + getResources().getString(R.string.print_cashier_name_si) + " : " + uname + " \n");
            sb.append(" " + getResources().getString(R.string.print_daily_sales_date_si) + " : " + (new SimpleDateFormat("yyyy-MM-dd")).format(new Date()) + " \n");
            sb.append("-----------------------------------------------\n");
            sb.append(getResources().getString(R.string.print_inv_cr_id_si) + "   " + getResources().getString(R.string.print_inv_dup_total_si) + "(" + currency + ")\n ");
            for (int i = 0; i < cashRefundCreditNoteList.size(); i++) {
                sb.append(padString(""+cashRefundCreditNoteList.get(i).CN_CRId,15)
                        +padString(""+String.format(langFormat, "%,."+decimalPlace+"f", cashRefundCreditNoteList.get(i).total),8)+"\n");
            }

            sb.append(" ----------" + getResources().getString(R.string.print_thanks_si) + "---------\n");
            sb.append(" " + footerMessage1 + " \n");
            sb.append(" " + footerMassage2 + " \n");
            sb.append(" " + footerMobile + "\n \n \n \n");

            getCnCrPrintList.add(sb.toString());
            Log.d("PastReceiptFragment", "__getCnCrPrintString__ "+sb.toString());
        }

        return getCnCrPrintList;
    }

    /**
     * Appends spaces until the string is one longer than size. "ab" with size 4 becomes five
     * characters; a string of exactly size gets one space, and longer strings stay unchanged.
     */
    public static String padString(String stringToBePadded,int size) {
        int strlen                                              =   stringToBePadded.length();
        for (int i = strlen; i <= size; i++) {
            stringToBePadded += " ";
        }
        return stringToBePadded;
    }

    /**
     * Builds the slip for the opened credit item: shop header when there is no header image, title
     * and number by type, source invoice, cashier, date, total and footer. Narrow paper returns
     * header, total and footer as three parts, wide paper one part.
     */
    public ArrayList<String> getCNItemPrintString(String paperSize){
        ArrayList<String> getCNPrintList = new ArrayList<>();
        HashMap<String,String> msgDetails               =   dataBase.getMSGDetails();
        String footerMessage1                           =   msgDetails.get("MSG_FOOTER1").toString().trim();
        String footerMassage2                           =   msgDetails.get("MSG_FOOTER2").toString().trim();
        String footerMobile                             =   msgDetails.get("MSG_FOOTER_MOBILE").toString().trim();

        // The first item's stored time is reformatted to the 12-hour form shown on screen.
        String date                                     =   Utility.formatDate("yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd hh:mm a", creditNoteCashRefundItemList.get(0).date);
        if(Utility.getPrintPaperSize(paperSize, ext_printer) == 1){
            StringBuffer sb = new StringBuffer();
            // Narrow paper centres on 30 columns; the wide branch uses 47.
            StringAlignUtils alCA = new StringAlignUtils(30, StringAlignUtils.Alignment.CENTER);
            StringAlignUtils alLA = new StringAlignUtils(20, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils alRA = new StringAlignUtils(10, StringAlignUtils.Alignment.RIGHT);

            String[] addressLineWise = address.split("\n");

            // With a header image path set, the text header of name, address lines and phone is
            // left out.
            if (hPath.equals("")) {
                sb.append(alCA.format(companyName) + "\n");

                for (String line : addressLineWise) {
                    sb.append(alCA.format(line.trim().replace("\t","")) + "\n");
                }
                sb.append(alCA.format(phone) + "\n");
                sb.append("------------------------------\n");
            }
            // "CN" prints the credit note title and number; any other type prints the cash refund
            // ones.
            if (crType.equals("CN")) {
                sb.append(alCA.format(getResources().getString(R.string.print_inv_crn_si)) + "\n");
                sb.append(getResources().getString(R.string.print_inv_crn_no_si) + " :" + cnCrId + "\n");

            } else {
                sb.append(alCA.format(getResources().getString(R.string.cash_refund_si)) + "\n");
                sb.append(getResources().getString(R.string.print_inv_cr_no_si) + " :" + cnCrId + "\n");
            }
            sb.append(getResources().getString(R.string.print_inv_history_no_si) + " :" + creditNoteCashRefundItemList.get(0).getInvoiceNumber() + "\n");
            sb.append(getResources().getString(R.string.inv_cashier) + " :" + creditNoteCashRefundItemList.get(0).getUser() + " \n");
            sb.append(getResources().getString(R.string.print_inv_dup_date_si) + " :" + date + "\n");

            sb.append("--------------------------------");
            getCNPrintList.add(sb.toString());

            StringBuffer sb1 = new StringBuffer();

            if (crType.equals("CN")) {
                sb1.append("\n" + alCA.format(getResources().getString(R.string.print_inv_total_crn_si) + "(" + currency + ") : " + String.format(langFormat, "%,." + decimalPlace + "f", Double.parseDouble(creditNoteCashRefundItemList.get(0).crnTotal))) + "\n");

            } else {
                sb1.append("\n" + alCA.format(getResources().getString(R.string.print_inv_total_cr_si) + "(" + currency + ") : " + String.format(langFormat, "%,." + decimalPlace + "f", Double.parseDouble(creditNoteCashRefundItemList.get(0).crnTotal))) + "\n");

            }

            getCNPrintList.add(sb1.toString());

            StringBuffer sb3 = new StringBuffer();
            sb3.append("\n" + "----------" + getResources().getString(R.string.print_thanks_si) + "---------\n");
            sb3.append(alCA.format(footerMessage1) + "\n");
            sb3.append(alCA.format(footerMassage2) + "\n");
            sb3.append(alCA.format(footerMobile) + "\n \n \n \n");
            Log.d("PastReceiptFragment",sb3.toString());
            getCNPrintList.add(sb3.toString());
        }else{
            StringBuffer sb = new StringBuffer();
            StringAlignUtils alCA = new StringAlignUtils(47, StringAlignUtils.Alignment.CENTER);
            StringAlignUtils alLA = new StringAlignUtils(30, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils alRA = new StringAlignUtils(17, StringAlignUtils.Alignment.RIGHT);

            String[] addressLineWise = address.split("\n");

            if (hPath.equals("")) {
                sb.append(alCA.format(companyName) + "\n");

                for (String line : addressLineWise) {
                    sb.append(alCA.format(line.trim().replace("\t","")) + "\n");
                }
                sb.append(alCA.format(phone) + " \n");
                sb.append("----------------------------------------------\n");
            }

            if (crType.equals("CN")) {
                sb.append(alCA.format(getResources().getString(R.string.print_inv_crn_si)) + "\n");
                sb.append(getResources().getString(R.string.print_inv_crn_no_si) + " :" + cnCrId + "\n");


            } else {
                sb.append(alCA.format(getResources().getString(R.string.cash_refund_si)) + "\n");
                sb.append(getResources().getString(R.string.print_inv_cr_no_si) + " :" + cnCrId + "\n");
            }
            sb.append(getResources().getString(R.string.print_inv_history_no_si) + " :" + creditNoteCashRefundItemList.get(0).getInvoiceNumber() + "\n");

            sb.append(getResources().getString(R.string.inv_cashier) + " :" + creditNoteCashRefundItemList.get(0).getUser() + " \n");

            sb.append(getResources().getString(R.string.print_inv_dup_date_si) + " :" + date + "\n");

            sb.append("----------------------------------------------\n");

            if (crType.equals("CN")) {
                sb.append("\n" + alCA.format(getResources().getString(R.string.print_inv_total_crn_si) + "(" + currency + ") : " + String.format(langFormat, "%,." + decimalPlace + "f", Double.parseDouble(creditNoteCashRefundItemList.get(0).crnTotal))) + "\n");
            } else {
                sb.append("\n" + alCA.format(getResources().getString(R.string.print_inv_total_cr_si) + "(" + currency + ") : " + String.format(langFormat, "%,." + decimalPlace + "f", Double.parseDouble(creditNoteCashRefundItemList.get(0).crnTotal))) + "\n");

            }


            sb.append("\n"+alCA.format("----------" + getResources().getString(R.string.print_thanks_si) + "---------")+"\n");
            sb.append(alCA.format(footerMessage1) + "\n");
            sb.append(alCA.format(footerMassage2) + "\n");
            sb.append(alCA.format(footerMobile) + "\n \n \n \n");
            Log.d("PastReceiptFragment",sb.toString());
            getCNPrintList.add(sb.toString());
        }

        return getCNPrintList;
    }


    /**
     * Builds the full receipt text for the opened invoice, on 30 columns for paper size 1 and 47
     * otherwise. Printed amounts are divided by alternativeValue for the chosen currency, while
     * line discounts keep the base currency label.
     */
    private ArrayList<String> getReceiptItemPrint(String type) {

        // Invoice discount type, used below to decide whether the invoice discount is shown as a
        // rate.
        String discountType = dataBase.getDiscountType(invoiceNumber);

        String date = invoiceArrayList.get(0).getINVOICE_DATE();
        String time = invoiceArrayList.get(0).getINVOICE_TIME();

        HashMap<String, Double> tax_map = dataBase.getTaxMap(String.valueOf(invoiceNumber));

        // Sum of the rounded tax of lines not in "Include Tax" mode; it is printed with taxList as
        // the total tax when above zero.
        double totalVat = 0.00;

        StringBuffer buffer;
        ArrayList<String> invoice = new ArrayList<>();
        int paper_size = Utility.getPrintPaperSize(type,ext_printer);
        String invoiceItemName = "";
        if (paper_size == 1) {

            buffer = new StringBuffer();

            StringAlignUtils centeralign = new StringAlignUtils(30, StringAlignUtils.Alignment.CENTER);
            StringAlignUtils leftalign = new StringAlignUtils(20, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils rightalign = new StringAlignUtils(10, StringAlignUtils.Alignment.RIGHT);
            StringAlignUtils addressAlign = new StringAlignUtils(30, StringAlignUtils.Alignment.LEFT);


            String[] address_array = address.split("\n");
            // With no header image, name, address lines and phone always print. With an image,
            // each prints only when its switch is 1, followed by any non-empty custom headers.
            if (hPath.equals("")) {
                buffer.append(centeralign.format(companyName) + "\n");

                for (String s: address_array) {
                    buffer.append(centeralign.format(s.trim().replace("\t",""))+ "\n");
                }

                buffer.append(centeralign.format(phone) + "\n");

            } else {

                if (inv_print_name == 1) {
                    buffer.append(centeralign.format(companyName) + "\n");
                }

                if (inv_print_address == 1) {
                    for (String s: address_array) {
                        buffer.append(centeralign.format(s.trim().replace("\t",""))+ "\n");
                    }

                }

                if (inv_print_phone == 1) {
                    buffer.append(centeralign.format(phone)+ "\n");
                }

                if (!HEADER1.equals("")) {
                    buffer.append(centeralign.format(HEADER1)+ "\n");
                }

                if (!HEADER2.equals("")) {
                    buffer.append(centeralign.format(HEADER2)+ "\n");
                }

            }

            // A tax registration number adds its line under the header and a tax-invoice title
            // further down.
            if (!taxRegNo.equals("")) {
                buffer.append(centeralign.format(context.getResources().getString(R.string.tax_reg_no) + taxRegNo)+ "\n");
            }
            buffer.append("------------------------------" + "\n");

            buffer.append(context.getResources().getString(R.string.print_inv_history_no_si) + " :" + invoiceNumber + " (" + context.getResources().getString(R.string.print_inv_dup_name_si) + ")" + "\n");

            if (!co_number.equals("")) {
                buffer.append(context.getResources().getString(R.string.create_co_ref_no) + " :" + co_number + "\n");
            }

            Log.d("PastReceiptFragment", "getReceiptItemPrint:cusLastName 1 " + cusLastName +" - " + cusName);

            // The customer block prints for any name other than "N/A": the full name, the city
            // when set, and the outstanding balance when above zero.
            if (!cusName.equals("N/A")) {
                if(cusLastName!=null){
                    buffer.append(context.getResources().getString(R.string.print_inv_dup_cust_si)+ " :" + cusName + " " + cusLastName + "\n");
                }else{
                    buffer.append(context.getResources().getString(R.string.print_inv_dup_cust_si)+ " :" + cusName + "\n");
                }
                if (!(cusCity==null || cusCity.equals(""))) {
                    buffer.append(context.getResources().getString(R.string.print_inv_dup_address_si) + " :" + cusCity + "\n");
                }

                if( outstanding > 0) {
                    buffer.append(context.getResources().getString(R.string.new_outstanding_si) + "("+ alternativeCurrency +") : " + String.format(langFormat, "%,."+ decimalPlace +"f",outstanding / alternativeValue) + " \n");
                }

            }

            // Table code is left out when empty or "N/A"; order type when empty or "NA".
            if (!(invoiceArrayList.get(0).getINVOICE_TABLE_CODE().equals("") || invoiceArrayList.get(0).getINVOICE_TABLE_CODE().equals("N/A"))) {
                buffer.append(context.getResources().getString(R.string.print_inv_dup_table_si)+ " :" + invoiceArrayList.get(0).getINVOICE_TABLE_CODE() + "\n");
            }

            if (!(invoiceArrayList.get(0).getINVOICE_ORDER_TYPE().equals("")||invoiceArrayList.get(0).getINVOICE_ORDER_TYPE().equals("NA"))) {
                buffer.append(context.getResources().getString(R.string.print_inv_order_type_si) + " :" + invoiceArrayList.get(0).getINVOICE_ORDER_TYPE() + "\n");
                Log.d("orderP", "---------111----");
            }

            // The user admin is printed as "Admin".
            if (invoiceArrayList.get(0).getINVOICE_CASHIER().equals("admin")) {
                buffer.append(context.getResources().getString(R.string.inv_cashier) + " :" + "Admin" + " "+"\n");
            } else {
                buffer.append(context.getResources().getString(R.string.inv_cashier) + " :"+ invoiceArrayList.get(0).getINVOICE_CASHIER() + " \n");
            }

            if (!invoiceArrayList.get(0).getINVOICE_EMP().equals("")) {
                buffer.append(context.getResources().getString(R.string.pro_emp_name) + " :" + invoiceArrayList.get(0).getINVOICE_EMP() + "\n");
            }

            buffer.append(context.getResources().getString(R.string.print_inv_dup_date_si) + " :" + invoiceArrayList.get(0).getINVOICE_DATE() + " " + invoiceArrayList.get(0).getINVOICE_TIME() + "\n");

            // Multi payments print the payMethods summary loaded in openReceipt; "Card" prints as
            // "Card Payment" and "Credit Card" as "Card".
            if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Multi")) {
                buffer.append(context.getResources().getString(R.string.print_inv_dup_pay_si) + " :" + payMethods + "\n");
            } else if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Card")) {
                buffer.append(context.getResources().getString(R.string.print_inv_dup_pay_si) + " :Card Payment" + "\n");
            }else if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Credit Card")) {
                buffer.append(context.getResources().getString(R.string.print_inv_dup_pay_si) + " :Card" + "\n");
            } else {
                buffer.append(context.getResources().getString(R.string.print_inv_dup_pay_si) + " :" + invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD() + "\n");
            }

            if (!taxRegNo.equals("")) {
                buffer.append(centeralign.format(context.getResources().getString(R.string.tax_invoice))+ "\n");
            }
            buffer.append("------------------------------" + "\n");

            // Column headings padded to the widths that the price, quantity and total fields below
            // use.
            String price = padString(context.getResources().getString(R.string.print_inv_dup_price_si), 13);
            String qty = padString(context.getResources().getString(R.string.print_inv_dup_qty_si),6);

            String total_i = context.getResources().getString(R.string.print_inv_dup_total_si)+"("+alternativeCurrency+")";
            buffer.append( price + "" + qty + "" + rightalign.format(total_i) + "\n");
            buffer.append("------------------------------" + "\n");


            // Up to 25 lines go through one loop; longer invoices use the paged loop below, which
            // visits the lines in the same order.
            if (!(invoiceArrayList.size() > 25)) {
                for (int i = 0; i < invoiceArrayList.size(); i++) {

                    String priceX = invoiceArrayList.get(i).getINVOICE_PRICE().trim();
                    // Credited entries print the credit note item price from the database instead
                    // of their own price.
                    if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CRN") || invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CR")) {

                        priceX = dataBase.getCreditNoteItemPrice(String.valueOf(invoiceNumber), invoiceArrayList.get(i).getINVOICE_ITEMCODE());
                    }

                    Double qty1 = invoiceArrayList.get(i).getINVOICE_QTY();
                    double unitPrice = Double.parseDouble(priceX);

                    double addonTotal = dataBase.getLineAddonsTotal(invoiceNumber, invoiceArrayList.get(i).getINVOICE_LINE_NO());
                    // Line total is qty × (unit price + add-ons), before discount: 2 × (150 + 10)
                    // = 320.
                    Double Total = qty1 * (unitPrice +addonTotal);
                    Double.valueOf(Total - Double.parseDouble(invoiceArrayList.get(i).getINVOICE_DISCOUNT()));

                    // Only tax on lines not marked "Include Tax" adds to the printed total tax,
                    // rounded line by line.
                    if (!invoiceArrayList.get(i).getINVOICE_TAX_MODE().equals("Include Tax")) {
                        totalVat = totalVat + Utility.round(invoiceArrayList.get(i).getINVOICE_TAX_VALUE(),decimalPlace);
                    }

                    // Item label: name and code when both switches are 1, code alone when only
                    // code is on, otherwise the name. It is numbered when inv_item_no is 1, and
                    // credited entries get a mark.
                    if (inv_print_by_name == 1 && inv_print_by_code == 1) {
                        if (inv_item_no == 1) {
                            if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CRN")) {
                                invoiceItemName = invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME();
                                buffer.append(addressAlign.format( (i + 1) + ". " + invoiceItemName + "-" + invoiceArrayList.get(i).getINVOICE_ITEMCODE() + " (CR)") + "\n");
                            } else if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CR")){
                                buffer.append(addressAlign.format((i + 1) + ". " + invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(i).getINVOICE_ITEMCODE() + " (CR)") + "\n");
                            } else {
                                buffer.append(addressAlign.format((i + 1) + ". " + invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(i).getINVOICE_ITEMCODE()) + "\n");
                            }
                        } else {
                            if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CRN")) {
                                buffer.append(addressAlign.format(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(i).getINVOICE_ITEMCODE() + " (CN)") + "\n");
                            } else if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CR")){
                                buffer.append(addressAlign.format(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(i).getINVOICE_ITEMCODE() + " (CR)") + "\n");
                            } else {
                                buffer.append(addressAlign.format(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(i).getINVOICE_ITEMCODE()) + "\n");
                            }
                        }
                    } else if (inv_print_by_name == 0 && inv_print_by_code == 1) {
                        if (inv_item_no == 1) {
                            if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CRN")) {
                                buffer.append( (i + 1) + ". " +  padString(invoiceArrayList.get(i).getINVOICE_ITEMCODE(), 15) + "(CN) \n" );
                            } else if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CR")) {
                                buffer.append( (i + 1) + ". " +  padString(invoiceArrayList.get(i).getINVOICE_ITEMCODE(), 15) + "(CR) \n" );
                            } else {
                                buffer.append( (i + 1) + ". " +  padString(invoiceArrayList.get(i).getINVOICE_ITEMCODE(), 15) + " \n" );
                            }
                        } else if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CRN")) {
                            buffer.append( padString(invoiceArrayList.get(i).getINVOICE_ITEMCODE(), 15) + "(CN) \n" );
                        } else if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CR")) {
                            buffer.append( padString(invoiceArrayList.get(i).getINVOICE_ITEMCODE(), 15) + "(CR) \n" );
                        } else {
                            buffer.append( padString(invoiceArrayList.get(i).getINVOICE_ITEMCODE(),15) +  " \n" );
                        }
                    } else {
                        if (inv_item_no == 1) {
                            if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CRN")) {
                                buffer.append( addressAlign.format( (i + 1) + ". " +  padString(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME(), 24 )+ " (CN)")+ " \n");
                            } else if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CR")) {
                                buffer.append( addressAlign.format( (i + 1) + ". " +  padString(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME(),24)+ " (CR)")+ " \n");
                            } else {
                                buffer.append( addressAlign.format( (i + 1) + ". " +  padString(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME(),24) )+ " \n");
                            }
                        } else {
                            if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CRN")) {
                                buffer.append( addressAlign.format(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME()+"(CN)")+ " \n" );
                            } else if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CR")) {
                                buffer.append( addressAlign.format(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME()+"(CR)")+ " \n" );
                            } else{
                                buffer.append( addressAlign.format(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME())+ " \n" );
                            }
                        }
                    }

                    // Price, quantity with its unit, and total are padded to fixed columns under
                    // the headings.
                    String p = padString(String.valueOf(String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(priceX) / alternativeValue)),11);
                    String q = padString(Utility.showWholeNumber(invoiceArrayList.get(i).getINVOICE_QTY().toString())+invoiceArrayList.get(i).getMeasurement(),6);
                    String t = padString(String.valueOf(String.format(langFormat,"%,." + decimalPlace + "f",Total / alternativeValue)),10);

                    buffer.append( "  " + p + q + t+ "\n");

                    // Combo items chosen for this line print with their quantity converted from
                    // thousandths, so 500 prints as 0.5.
                    ArrayList<PoolItem> list = dataBase.getComboItemFromSelectedCombo(Integer.parseInt(invoiceArrayList.get(i).getINVOICE_LINE_NO()));
                    for (PoolItem item : list) {
                        buffer.append(addressAlign.format(" - " + item.name + " (" + Utility.showWholeNumber(String.valueOf(Double.parseDouble(item.qty) / 1000)) + ")") + " \n");
                    }

                    //Addon
                    ArrayList<Addons> invoiceLineAddons = dataBase.getInvoiceLineAddons(invoiceArrayList.get(i).getINVOICE_LINE_NO(), invoiceArrayList.get(i).getINVOICE_MAIN_NUMBER());

                    // Each add-on prints with its price times the line quantity: 5 × 2 units
                    // prints 10.
                    for (Addons addon : invoiceLineAddons) {
                        Double cost = addon.getPrice() * invoiceArrayList.get(i).getINVOICE_QTY();
                        buffer.append(addressAlign.format(" +" + addon.getName() + " x " + addon.getAddon_qty() + " (" + String.format(langFormat,"%,." + decimalPlace + "f", cost) + ")")+ " \n");
                    }

                    buffer.append( "   " + invoiceArrayList.get(i).getItem_remark() + "\n");

                    // The reference value splits on "/", and its second part is printed as the
                    // rate. A percentage discount line prints only for a positive discount with
                    // both parts present; a value discount always prints, even at 0.
                    String[] disVal = invoiceArrayList.get(i).getINVOICE_REF_VALUE().split("/");

                    if (invoiceArrayList.get(i).getINVOICE_VALUE_TYPE().equalsIgnoreCase("Percentage")) {
                        if (Double.parseDouble(invoiceArrayList.get(i).getINVOICE_DISCOUNT()) > 0 && disVal.length == 2) {
                            buffer.append( "  " + context.getResources().getString(R.string.print_inv_line_discount_si) + "(" + Utility.showWholeNumber(disVal[1]) + "%)(" + currency + "): " + String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceArrayList.get(i).getINVOICE_DISCOUNT())) + " \n");
                        }
                    } else {
                        buffer.append( "  " + context.getResources().getString(R.string.print_inv_line_discount_si) + "(" + currency + "): " + String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceArrayList.get(i).getINVOICE_DISCOUNT())) + " \n");
                    }
                }

            } else if (invoiceArrayList.size() > 25) {
                int pageNo;

                if (invoiceArrayList.size() % 25 != 0) {
                    pageNo = (invoiceArrayList.size() / 25) + 1;
                } else {
                    pageNo = (invoiceArrayList.size() / 25);
                }

                int j = (pageNo - 1) * 25;
                for (int i = 0; i < pageNo; i++) {
                    if (i == pageNo - 1 && invoiceArrayList.size() % 25 != 0) {
                        for (int k = 0; k < invoiceArrayList.size() % 25; k++) {

                            String priceX = invoiceArrayList.get(j).getINVOICE_PRICE().trim();

                            if (invoiceArrayList.get(j).getINVOICE_CRITEM().equals("CRN") || invoiceArrayList.get(j).getINVOICE_CRITEM().equals("CR")) {

                                priceX = dataBase.getCreditNoteItemPrice(String.valueOf(invoiceNumber), invoiceArrayList.get(j).getINVOICE_ITEMCODE());
                            }
                            Double qty1 = invoiceArrayList.get(j).getINVOICE_QTY();
                            double unitPrice = Double.parseDouble(priceX);

                            double addonTotal = dataBase.getLineAddonsTotal(invoiceNumber, invoiceArrayList.get(j).getINVOICE_LINE_NO());
                            Double Total = qty1 * (unitPrice + addonTotal);

                            Double.valueOf(Total - Double.parseDouble(invoiceArrayList.get(j).getINVOICE_DISCOUNT()));



                            if (!invoiceArrayList.get(j).getINVOICE_TAX_MODE().equals("Include Tax")) {

                                Double tax = invoiceArrayList.get(j).getINVOICE_TAX_VALUE();
                                totalVat = totalVat + Utility.round(tax,decimalPlace);
                            }

                            if (inv_print_by_name == 1 && inv_print_by_code == 1) {
                                if (inv_item_no == 1) {
                                    if (invoiceArrayList.get(j).getINVOICE_CRITEM().equals("CRN")) {
                                        invoiceItemName = invoiceArrayList.get(j).getINVOICE_PRODUCT_NAME();
                                        buffer.append(addressAlign.format((j + 1) + ". " + invoiceItemName + "-" + invoiceArrayList.get(j).getINVOICE_ITEMCODE() + " (CN)") + "\n");
                                    } else if (invoiceArrayList.get(j).getINVOICE_CRITEM().equals("CR")){
                                        buffer.append(addressAlign.format((j + 1) + ". " + invoiceArrayList.get(j).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(j).getINVOICE_ITEMCODE() + " (CR)") + "\n");
                                    } else {
                                        buffer.append(addressAlign.format((j + 1) + ". " + invoiceArrayList.get(j).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(j).getINVOICE_ITEMCODE()) + "\n");
                                    }
                                } else {
                                    if (invoiceArrayList.get(j).getINVOICE_CRITEM().equals("CRN")) {
                                        buffer.append(addressAlign.format(invoiceArrayList.get(j).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(j).getINVOICE_ITEMCODE() + " (CN)") + "\n");
                                    } else if (invoiceArrayList.get(j).getINVOICE_CRITEM().equals("CR")){
                                        buffer.append(addressAlign.format(invoiceArrayList.get(j).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(j).getINVOICE_ITEMCODE() + " (CR)") + "\n");
                                    } else {
                                        buffer.append(addressAlign.format(invoiceArrayList.get(j).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(j).getINVOICE_ITEMCODE()) + "\n");
                                    }
                                }
                            } else if (inv_print_by_name == 0 && inv_print_by_code == 1) {
                                if (inv_item_no == 1) {
                                    if (invoiceArrayList.get(j).getINVOICE_CRITEM().equals("CRN")) {
                                        buffer.append((j + 1) + ". " + padString(invoiceArrayList.get(j).getINVOICE_ITEMCODE(), 15) + "(CN) \n");

                                    } else if (invoiceArrayList.get(j).getINVOICE_CRITEM().equals("CR")) {
                                        buffer.append((j + 1) + ". " + padString(invoiceArrayList.get(j).getINVOICE_ITEMCODE(), 15) + "(CR) \n");

                                    } else {
                                        buffer.append((j + 1) + ". " + padString(invoiceArrayList.get(j).getINVOICE_ITEMCODE(), 15) + " \n");

                                    }
                                } else {
                                    // Code-only labels without numbering test the credit mark at k
                                    // + i × 25, which on this last page is the same line as j.
                                    if (invoiceArrayList.get(k + (i * 25)).getINVOICE_CRITEM().equals("CRN")) {
                                        buffer.append(padString(invoiceArrayList.get(j).getINVOICE_ITEMCODE(), 15) + "(CN) \n");
                                    } else if (invoiceArrayList.get(k + (i * 25)).getINVOICE_CRITEM().equals("CR")) {
                                        buffer.append(padString(invoiceArrayList.get(j).getINVOICE_ITEMCODE(), 15) + "(CR) \n");
                                    } else {
                                        buffer.append(padString(invoiceArrayList.get(j).getINVOICE_ITEMCODE(), 15) + " \n");
                                    }
                                }
                            } else {
                                if (inv_item_no == 1) {
                                    if (invoiceArrayList.get(j).getINVOICE_CRITEM().equals("CRN")) {
                                        buffer.append(addressAlign.format((j + 1) + ". " + padString(invoiceArrayList.get(j).getINVOICE_PRODUCT_NAME(), 24) + " (CN)") + "\n");
                                    } else if (invoiceArrayList.get(j).getINVOICE_CRITEM().equals("CR")){
                                        buffer.append(addressAlign.format((j + 1) + ". " + padString(invoiceArrayList.get(j).getINVOICE_PRODUCT_NAME(), 24) + " (CR)") + "\n");
                                    } else {
                                        buffer.append(addressAlign.format((j + 1) + ". " + padString(invoiceArrayList.get(j).getINVOICE_PRODUCT_NAME(), 24)) + "\n");
                                    }
                                } else {
                                    if (invoiceArrayList.get(j).getINVOICE_CRITEM().equals("CRN")) {
                                        buffer.append(addressAlign.format(invoiceArrayList.get(j).getINVOICE_PRODUCT_NAME() +" (CN)" ) + "\n");
                                    } else if (invoiceArrayList.get(j).getINVOICE_CRITEM().equals("CR")){
                                        buffer.append(addressAlign.format(invoiceArrayList.get(j).getINVOICE_PRODUCT_NAME() +" (CR)" ) + "\n");
                                    } else {
                                        buffer.append(addressAlign.format(invoiceArrayList.get(j).getINVOICE_PRODUCT_NAME()) + "\n");
                                    }
                                }
                            }

                            String p = padString(String.valueOf(String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(priceX) / alternativeValue)),11);
                            String q = padString(Utility.showWholeNumber(invoiceArrayList.get(j).getINVOICE_QTY().toString())+invoiceArrayList.get(j).getMeasurement(),5);
                            String t = padString(String.valueOf(String.format(langFormat,"%,." + decimalPlace + "f",Total / alternativeValue)),10);

                            buffer.append("  " + p + q + t + "\n");

                            ArrayList<PoolItem> list = dataBase.getComboItemFromSelectedCombo(Integer.parseInt(invoiceArrayList.get(j).getINVOICE_LINE_NO()));
                            for (PoolItem item : list) {
                                buffer.append(addressAlign.format(" - " + item.name + " (" + Utility.showWholeNumber(String.valueOf(Double.parseDouble(item.qty) / 1000)) + ")") + " \n");
                            }


                            //Addon
                            ArrayList<Addons> invoiceLineAddons = dataBase.getInvoiceLineAddons(invoiceArrayList.get(j).getINVOICE_LINE_NO(), invoiceArrayList.get(j).getINVOICE_MAIN_NUMBER());

                            for (Addons addon : invoiceLineAddons) {
                                Double cost = addon.getPrice() * invoiceArrayList.get(j).getINVOICE_QTY();
                                buffer.append(addressAlign.format(" +" + addon.getName() + " x " + addon.getAddon_qty() + " (" + String.format(langFormat,"%,." + decimalPlace + "f", cost) + ")") + " \n");
                            }

                            buffer.append( "   " + invoiceArrayList.get(j).getItem_remark() + "\n");

                            String[] disVal = invoiceArrayList.get(j).getINVOICE_REF_VALUE().split("/");

                            if (invoiceArrayList.get(j).getINVOICE_VALUE_TYPE().equalsIgnoreCase("Percentage")) {
                                if (Double.parseDouble(invoiceArrayList.get(j).getINVOICE_DISCOUNT()) > 0 && disVal.length == 2) {
                                    buffer.append( "  " + context.getResources().getString(R.string.print_inv_line_discount_si) + "(" + Utility.showWholeNumber(disVal[1]) + "%)(" + currency + "): " + String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceArrayList.get(j).getINVOICE_DISCOUNT())) + " \n");
                                }
                            } else {
                                buffer.append( "  " + context.getResources().getString(R.string.print_inv_line_discount_si) + "(" + currency + "): " + String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceArrayList.get(j).getINVOICE_DISCOUNT())) + " \n");
                            }

                            j = j + 1;
                        }
                    } else {
                        // Full pages address lines at k + i × 25 and number them from 1 across
                        // pages, so page 2 starts at 26.
                        for (int k = 0; k < 25; k++) {
                            String priceX = invoiceArrayList.get(k + (i * 25)).getINVOICE_PRICE().trim();
                            if (invoiceArrayList.get(k + (i * 25)).getINVOICE_CRITEM().equals("CRN") || invoiceArrayList.get(k + (i * 25)).getINVOICE_CRITEM().equals("CR")) {

                                priceX = dataBase.getCreditNoteItemPrice(String.valueOf(invoiceNumber), invoiceArrayList.get(k + (i * 25)).getINVOICE_ITEMCODE());
                            }
                            Double qty1 = invoiceArrayList.get(k +(i*25)).getINVOICE_QTY();
                            double unitPrice = Double.parseDouble(priceX);

                            double addonTotal = dataBase.getLineAddonsTotal(invoiceNumber, invoiceArrayList.get(k +(i*25)).getINVOICE_LINE_NO());
                            Double Total = qty1 * (unitPrice + addonTotal);
                            Double.valueOf(Total - Double.parseDouble(invoiceArrayList.get(k +(i*25)).getINVOICE_DISCOUNT()));

                            if (!invoiceArrayList.get(k +(i*25)).getINVOICE_TAX_MODE().equals("Include Tax")) {
                                Double tax = invoiceArrayList.get(k +(i*25)).getINVOICE_TAX_VALUE();
                                totalVat = totalVat + Utility.round(tax,decimalPlace);
                            }

                            if (inv_print_by_name == 1 && inv_print_by_code == 1) {
                                if (inv_item_no == 1) {
                                    if (invoiceArrayList.get(k + (i * 25)).getINVOICE_CRITEM().equals("CRN")) {
                                        invoiceItemName = invoiceArrayList.get(k + (i * 25)).getINVOICE_PRODUCT_NAME();
                                        buffer.append(addressAlign.format( ((k + 1) + (i * 25)) + ". " + invoiceItemName + "-" + invoiceArrayList.get(k + (i * 25)).getINVOICE_ITEMCODE() + " (CN)") + "\n");
                                    } else if (invoiceArrayList.get(k + (i * 25)).getINVOICE_CRITEM().equals("CR")){
                                        buffer.append(addressAlign.format( ((k + 1) + (i * 25)) + ". " + invoiceArrayList.get(k + (i * 25)).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(k + (i * 25)).getINVOICE_ITEMCODE() + " (CR)") + "\n");
                                    } else {
                                        buffer.append(addressAlign.format( ((k + 1) + (i * 25)) + ". " + invoiceArrayList.get(k + (i * 25)).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(k + (i * 25)).getINVOICE_ITEMCODE()) + "\n");
                                    }
                                } else {
                                    if (invoiceArrayList.get(k + (i * 25)).getINVOICE_CRITEM().equals("CRN")) {
                                        buffer.append(addressAlign.format(invoiceArrayList.get(k + (i * 25)).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(k + (i * 25)).getINVOICE_ITEMCODE() + " (CN)") + "\n");
                                    } else if (invoiceArrayList.get(k + (i * 25)).getINVOICE_CRITEM().equals("CR")){
                                        buffer.append(addressAlign.format(invoiceArrayList.get(k + (i * 25)).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(k + (i * 25)).getINVOICE_ITEMCODE() + " (CR)") + "\n");
                                    } else {
                                        buffer.append(addressAlign.format(invoiceArrayList.get(k + (i * 25)).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(k + (i * 25)).getINVOICE_ITEMCODE()) + "\n");
                                    }
                                }
                            } else if (inv_print_by_name == 0 && inv_print_by_code == 1) {
                                if (inv_item_no == 1) {
                                    if (invoiceArrayList.get(k + (i * 25)).getINVOICE_CRITEM().equals("CRN")) {
                                        buffer.append(((k + 1) + (i * 25)) + ". " + padString(invoiceArrayList.get(k + (i * 25)).getINVOICE_ITEMCODE(), 15) +"(CN)\n");

                                    } else if (invoiceArrayList.get(k + (i * 25)).getINVOICE_CRITEM().equals("CR")) {
                                        buffer.append(((k + 1) + (i * 25)) + ". " + padString(invoiceArrayList.get(k + (i * 25)).getINVOICE_ITEMCODE(), 15) + "(CR)\n");

                                    } else {
                                        buffer.append(((k + 1) + (i * 25)) + ". " + padString(invoiceArrayList.get(k + (i * 25)).getINVOICE_ITEMCODE(), 15) + "\n");
                                    }
                                } else {
                                    if (invoiceArrayList.get(k + (i * 25)).getINVOICE_CRITEM().equals("CRN")) {
                                        buffer.append(padString(invoiceArrayList.get(k + (i * 25)).getINVOICE_ITEMCODE(), 15) + "(CN)\n");
                                    } else if (invoiceArrayList.get(k + (i * 25)).getINVOICE_CRITEM().equals("CR")) {
                                        buffer.append(padString(invoiceArrayList.get(k + (i * 25)).getINVOICE_ITEMCODE(), 15) + "(CR)\n");
                                    } else {
                                        buffer.append(padString(invoiceArrayList.get(k + (i * 25)).getINVOICE_ITEMCODE(), 15) + "\n");
                                    }
                                }
                            } else {
                                if (inv_item_no == 1) {
                                    if (invoiceArrayList.get(k + (i * 25)).getINVOICE_CRITEM().equals("CRN")) {
                                        buffer.append(addressAlign.format(((k + 1) + (i * 25)) + ". " + padString(invoiceArrayList.get(k + (i * 25)).getINVOICE_PRODUCT_NAME(),24) + " (CN)") + "\n");
                                    } else if (invoiceArrayList.get(k + (i * 25)).getINVOICE_CRITEM().equals("CR")) {
                                        buffer.append(addressAlign.format(((k + 1) + (i * 25)) + ". " + padString(invoiceArrayList.get(k + (i * 25)).getINVOICE_PRODUCT_NAME(),24) + " (CR)") + "\n");
                                    } else {
                                        buffer.append(addressAlign.format(((k + 1) + (i * 25)) + ". " + padString(invoiceArrayList.get(k + (i * 25)).getINVOICE_PRODUCT_NAME(),24)) + "\n");
                                    }
                                } else {
                                    if (invoiceArrayList.get(k + (i * 25)).getINVOICE_CRITEM().equals("CRN")) {
                                        buffer.append(addressAlign.format(invoiceArrayList.get(k + (i * 25)).getINVOICE_PRODUCT_NAME()+" (CN)") + "\n");
                                    } else if (invoiceArrayList.get(k + (i * 25)).getINVOICE_CRITEM().equals("CR")){
                                        buffer.append(addressAlign.format(invoiceArrayList.get(k + (i * 25)).getINVOICE_PRODUCT_NAME()+" (CR)") + "\n");
                                    } else {
                                        buffer.append(addressAlign.format(invoiceArrayList.get(k + (i * 25)).getINVOICE_PRODUCT_NAME()) + "\n");
                                    }
                                }
                            }

                            String p = padString(String.valueOf(String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(priceX) / alternativeValue)),11);
                            String q = padString(Utility.showWholeNumber(invoiceArrayList.get(k + (i * 25)).getINVOICE_QTY().toString()) + invoiceArrayList.get(k + (i * 25)).getMeasurement(),6);
                            String t = padString(String.valueOf(String.format(langFormat,"%,." + decimalPlace + "f",Total / alternativeValue)),10);

                            buffer.append("  " + p + q + t+ "\n");


                            ArrayList<PoolItem> list = dataBase.getComboItemFromSelectedCombo(Integer.parseInt(invoiceArrayList.get(k + (i * 25)).getINVOICE_LINE_NO()));
                            for (PoolItem item : list) {
                                buffer.append(addressAlign.format(" - " + item.name + " (" + Utility.showWholeNumber(String.valueOf(Double.parseDouble(item.qty) / 1000)) + ")") + " \n");
                            }

                            //Addon
                            ArrayList<Addons> invoiceLineAddons = dataBase.getInvoiceLineAddons(invoiceArrayList.get(k + (i * 25)).getINVOICE_LINE_NO(), invoiceArrayList.get(k + (i * 25)).getINVOICE_MAIN_NUMBER());

                            for (Addons addon : invoiceLineAddons) {
                                Double cost = addon.getPrice() * invoiceArrayList.get(k + (i * 25)).getINVOICE_QTY();
                                buffer.append(addressAlign.format(" +" + addon.getName() + " x " + addon.getAddon_qty() + " (" + String.format(langFormat,"%,." + decimalPlace + "f", cost) + ")") + " \n");
                            }

                            buffer.append( "   " + invoiceArrayList.get(k + (i * 25)).getItem_remark() + "\n");

                            String[] disVal = invoiceArrayList.get(k + (i * 25)).getINVOICE_REF_VALUE().split("/");

                            if (invoiceArrayList.get(k + (i * 25)).getINVOICE_VALUE_TYPE().equalsIgnoreCase("Percentage")) {
                                if (Double.parseDouble(invoiceArrayList.get(k + (i * 25)).getINVOICE_DISCOUNT()) > 0 && disVal.length == 2) {
                                    buffer.append( "  " + context.getResources().getString(R.string.print_inv_line_discount_si) + "(" + Utility.showWholeNumber(disVal[1]) + "%)(" + currency + "): " + String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceArrayList.get(k + (i * 25)).getINVOICE_DISCOUNT())) + " \n");
                                }
                            } else {
                                buffer.append( "  " + context.getResources().getString(R.string.print_inv_line_discount_si) + "(" + currency + "): " + String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceArrayList.get(k + (i * 25)).getINVOICE_DISCOUNT())) + " \n");
                            }
                        }
                    }
                }

            }
            // Subtotal is the getSubTotal sum in the chosen currency.
            buffer.append("------------------------------" + "\n");
            String sub_tot = context.getResources().getString(R.string.print_inv_SUB_tota_si)+ "("+alternativeCurrency+")";
            buffer.append(leftalign.format(sub_tot) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",getSubTotal(invoiceNumber) / alternativeValue)) + "\n");

            // The line-discount total and the invoice-wide discount are both read from the first
            // line.
            double totalCusDiscount = Double.parseDouble(invoiceArrayList.get(0).getINVOICE_TOTAL_DISCOUNT());

            Double totalLineDiscount = Double.parseDouble(invoiceArrayList.get(0).getINVOICE_FULL_INVOICE_DISCOUNT());

            if (totalCusDiscount > 0) {
                String total = context.getResources().getString(R.string.print_inv_short_line_total_discount_si) + "("+alternativeCurrency+")";
                buffer.append(leftalign.format(total) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",totalCusDiscount / alternativeValue)) + "\n");
            }

            // Charges are listed first, then taxes, from invoiceChargeArrayList. Fixed values show
            // the currency; percentages show the rate taken from the reference value.
            if (invoiceChargeArrayList.size() > 0) {
                for (int i = 0; i < invoiceChargeArrayList.size(); i++) {
                    String valueType = invoiceChargeArrayList.get(i).getINVOICE_VALUE_TYPE();
                    if (invoiceChargeArrayList.get(i).getINVOICE_PAYMENT_METHOD().equals("Charges")) {
                        if (valueType.equals("Value")) {
                            String charge = invoiceChargeArrayList.get(i).getINVOICE_ITEMCODE() + "("+alternativeCurrency+")";
                            buffer.append(leftalign.format(charge) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceChargeArrayList.get(i).getINVOICE_PRICE()) / alternativeValue)) + "\n");

                        } else {
                            Double value = Double.parseDouble(invoiceChargeArrayList.get(i).getINVOICE_REF_VALUE());
                            String charge = invoiceChargeArrayList.get(i).getINVOICE_ITEMCODE() + "("+ Utility.showWholeNumber(value.toString()) +"%)";
                            buffer.append(leftalign.format(charge) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceChargeArrayList.get(i).getINVOICE_PRICE()) / alternativeValue)) + "\n");
                        }
                    }
                }
            }

            if (invoiceChargeArrayList.size() > 0) {
                for (int i = 0; i < invoiceChargeArrayList.size(); i++) {
                    String valueType = invoiceChargeArrayList.get(i).getINVOICE_VALUE_TYPE();
                    if (invoiceChargeArrayList.get(i).getINVOICE_PAYMENT_METHOD().equals("Tax")) {
                        if (valueType.equals("Value")) {
                            String charge = invoiceChargeArrayList.get(i).getINVOICE_ITEMCODE() +"("+alternativeCurrency+")";
                            buffer.append(leftalign.format(charge) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceChargeArrayList.get(i).getINVOICE_PRICE()) / alternativeValue)) + "\n");

                        } else {
                            Double value = Double.parseDouble(invoiceChargeArrayList.get(i).getINVOICE_REF_VALUE());
                            String charge = invoiceChargeArrayList.get(i).getINVOICE_ITEMCODE() + "(" + Utility.showWholeNumber(value.toString()) + "%)";
                            buffer.append(leftalign.format(charge) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceChargeArrayList.get(i).getINVOICE_PRICE()) / alternativeValue)) + "\n");
                        }
                    }
                }
            }

            // The total tax label carries taxList, such as "(A,B)", and the print currency.
            if (totalVat > 0) {
                String m = context.getResources().getString(R.string.print_inv_dup_total_tax_si) + "("+ taxList +")("+alternativeCurrency+")";
                buffer.append(leftalign.format(m) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",totalVat / alternativeValue)) + "\n");
            }

            // For a Percentage discount type this value is printed as the rate, but the amount
            // printed is always the invoice-wide discount: 10 with an amount of 25 prints "(10%)"
            // and 25.
            Double discount = Double.parseDouble(dataBase.getDiscount(invoiceNumber));

            if (discountType != null) {
                if (discountType.equals("Percentage")) {
                    if (discount > 0) {
                        String sub_tota = context.getResources().getString(R.string.print_inv_short_dup_total_discount_si) + "(" + Utility.showWholeNumber(discount.toString()) + "%)("+alternativeCurrency+")";
                        buffer.append(leftalign.format(sub_tota) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",totalLineDiscount /alternativeValue)) + "\n");
                    }

                } else {
                    if (totalLineDiscount > 0) {
                        String sub_tota = context.getResources().getString(R.string.print_inv_short_dup_total_discount_si) + "("+alternativeCurrency+")";
                        buffer.append(leftalign.format(sub_tota) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",totalLineDiscount /alternativeValue)) + "\n");
                    }
                }
            } else {
                if (totalLineDiscount > 0) {
                    String sub_tota = context.getResources().getString(R.string.print_inv_short_dup_total_discount_si) + "("+alternativeCurrency+")";
                    buffer.append(leftalign.format(sub_tota) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",totalLineDiscount /alternativeValue)) + "\n");
                }
            }

            buffer.append("------------------------------" + "\n");

            String total_g = context.getResources().getString(R.string.print_inv_dup_total_grand_si) + "("+alternativeCurrency+")";
            // Grand total is the stored invoice total, not the sum of the printed lines.
            buffer.append(leftalign.format(total_g) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceArrayList.get(0).getINVOICE_TOTAL()) / alternativeValue)) + "\n");

            if (!tax_map.isEmpty()) {
                for (Map.Entry<String, Double> entry : tax_map.entrySet()) {
                    buffer.append(entry.getKey()+"("+alternativeCurrency+") " + String.format(langFormat,"%,." + decimalPlace + "f",entry.getValue() / alternativeValue) + "\n");
                    Log.d("PastReceiptFragment", "__TAX_MAP__ " + entry.getKey() + " - " + entry.getValue());

                }
            }

            double balance = 0;

            // A single-method sale with a nonzero tendered amount prints that amount and takes the
            // stored balance. A multi-payment sale prints each part, tags advance payments, and
            // sums the parts' balances.
            if (!invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Multi") && Double.parseDouble(invoiceArrayList.get(0).getINVOICE_CUSTOMER_CASH()) != 0) {
                buffer.append(leftalign.format(invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD()+"("+alternativeCurrency+")") + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceArrayList.get(0).getINVOICE_CUSTOMER_CASH()) / alternativeValue)) + "\n");
                balance = Double.parseDouble(invoiceArrayList.get(0).getINVOICE_CUSTOMER_BALANCE());
            }
            if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Multi") && pay != null) {

                for (int i = 0; i < pay.size(); i++) {
                    if (pay.get(i).getIs_advance()==0) {
                        if (pay.get(i).getType().equals("Credit Card")) {
                            buffer.append(leftalign.format("Card(" +alternativeCurrency+")") + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",pay.get(i).getAmount() / alternativeValue)) + "\n");
                        } else {
                            buffer.append(leftalign.format(pay.get(i).getType()+"("+alternativeCurrency+")") + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",pay.get(i).getAmount()/alternativeValue)) + "\n");
                        }

                    }else {
                        if (pay.get(i).getType().equals("Credit Card")) {

                            buffer.append(leftalign.format("Card(" +alternativeCurrency+")") + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",pay.get(i).getAmount() / alternativeValue)+"("+context.getResources().getString(R.string.advance_b)+")") + "\n");

                        } else {
                            buffer.append(leftalign.format(pay.get(i).getType()+"("+alternativeCurrency+")") + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",pay.get(i).getAmount() / alternativeValue)+"("+context.getResources().getString(R.string.advance_b)+")") + "\n");
                        }
                    }
                    balance = balance + pay.get(i).getBalance();
                }
            }

            String in = context.getResources().getString(R.string.in_balance_si) + "("+alternativeCurrency+")";
            buffer.append(leftalign.format(in) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",balance / alternativeValue)) + "\n");

            // With a tax registration number a tax summary follows. If any non-credited VAT
            // product line exists, it prints code, rate, tax and taxable total, preferring the
            // invoice's own VAT record over the default one.
            if (!taxRegNo.equals("")) {
                buffer.append("-------------------------------" + "\n");
                Double taxAble = getTotalForVat();

                if (taxAble > 0) {

                    GetTaxData data = dataBase.getVatData(invoiceNumber);
                    Double taxValue = 0.0;
                    Double taxTotal = 0.0;

                    if (data == null) {
                        data = dataBase.getVatData();
                        if (data != null) {
                            taxValue = Double.parseDouble(data.gettaxValue());
                            // With only the default record, tax is taxable × rate / 100, rounded:
                            // 1,000 at 15% gives 150.
                            taxTotal = Utility.round((taxAble / 100) * taxValue, decimalPlace);
                        }
                    } else {
                        taxValue = Double.parseDouble(data.gettaxValue());
                        taxTotal = getTotalVat();
                    }

                    if (data != null) {
                        buffer.append(data.gettaxCode() + "  " + Utility.showWholeNumber(taxValue.toString()) + "%" + "  " + String.format(langFormat,"%,." + decimalPlace + "f",taxTotal / alternativeValue) + "  " + String.format(langFormat,"%,." + decimalPlace + "f",taxAble / alternativeValue) + "\n");
                    }
                } else {
                    // With no taxable lines, the VAT-flagged charge rows are listed with their
                    // rate, amount and negated amount.
                    for (GetInvoiceDataAdapter adapter : invoiceChargeArrayList) {
                        if (adapter != null && adapter.getVat_product() == 1) {
                            Double tax_value = Double.parseDouble(adapter.getINVOICE_REF_VALUE());
                            Double cost = Utility.getNumuricString(adapter.getINVOICE_PRICE());
                            Double taxAmount = 0.00 - cost;

                            buffer.append( adapter.getINVOICE_ITEMCODE()+"  "+ tax_value  +"%" +"  "+ String.format(langFormat,"%,." + decimalPlace + "f", cost/alternativeValue)  +"  "+ String.format(langFormat,"%,." + decimalPlace + "f",taxAmount/alternativeValue) + "\n");
                        }
                    }
                }
                buffer.append("-------------------------------" + "\n");
            }

            // A signature line, then the profile notes line by line, the bill note, and the footer
            // messages end the receipt.
            if (signature == 1) {
                buffer.append("\nSignature:");
                buffer.append("\n          ----------------------");
            }
            if (!footerMsg.isEmpty()) {
                String[] footer = footerMsg.split("\n");
                buffer.append("--------------------------------\n");
                for (String s: footer) {
                    buffer.append(centeralign.format(s.trim().replace("\t","")) + "\n");
                }

            }
            if (!invoiceArrayList.get(0).getBill_note().equals("")) {
                buffer.append(centeralign.format(invoiceArrayList.get(0).getBill_note()) + "\n");
            }

            buffer.append(centeralign.format(context.getResources().getString(R.string.print_thanks_si)) + "\n");
            buffer.append(centeralign.format(MSG_FOOTER1) + "\n");
            buffer.append(centeralign.format(MSG_FOOTER2) + "\n");
            buffer.append(leftalign.format(MSG_FOOTER_MOBILE) + "\n \n \n \n");

            String invoice1 = buffer.toString();
            invoice.add(invoice1);
            Log.d("PastReceiptFragment", "PaperSize1" + buffer.toString());

        } else {
            // Wide paper: the same sections on 47 columns, with the employee line also printed
            // right after the order number.
            buffer = new StringBuffer();
            StringAlignUtils centeralign = new StringAlignUtils(47, StringAlignUtils.Alignment.CENTER);
            StringAlignUtils leftalign = new StringAlignUtils(30, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils rightalign = new StringAlignUtils(17, StringAlignUtils.Alignment.RIGHT);
            StringAlignUtils rightalign1 = new StringAlignUtils(14, StringAlignUtils.Alignment.RIGHT);
            StringAlignUtils addressAlign = new StringAlignUtils(47, StringAlignUtils.Alignment.LEFT);

            String[] address_array = address.split("\n");
            if (hPath.equals("")) {
                buffer.append(centeralign.format(companyName) + "\n");

                for (String s: address_array) {
                    buffer.append(centeralign.format(s.trim().replace("\t",""))+ "\n");
                }


                buffer.append(centeralign.format(phone) + "\n");

            } else {

                if (inv_print_name == 1) {
                    buffer.append(centeralign.format(companyName) + "\n");
                }

                if (inv_print_address == 1) {
                    for (String s: address_array) {
                        buffer.append(centeralign.format(s.trim().replace("\t",""))+ "\n");
                    }

                }

                if (inv_print_phone == 1) {
                    buffer.append(centeralign.format(phone) + "\n");
                }

                if (!HEADER1.equals("")) {
                    buffer.append(centeralign.format(HEADER1) + "\n");
                }

                if (!HEADER2.equals("")) {
                    buffer.append(centeralign.format(HEADER2) + "\n");
                }

            }

            if (!taxRegNo.equals("")) {
                buffer.append(centeralign.format(context.getResources().getString(R.string.tax_reg_no)+ taxRegNo) + "\n");
            }
            buffer.append("-----------------------------------------------" + "\n");

            buffer.append(context.getResources().getString(R.string.print_inv_history_no_si) + " :" + invoiceNumber + "(" + context.getResources().getString(R.string.print_inv_dup_name_si) + ")" + "\n");
            if (!co_number.equals("")) {
                buffer.append(context.getResources().getString(R.string.create_co_ref_no) + " :" + co_number + "\n");
            }

            if (invoiceArrayList.get(0).getINVOICE_EMP() != null && !invoiceArrayList.get(0).getINVOICE_EMP().equals("")) {
                buffer.append(context.getResources().getString(R.string.employee_name) + invoiceArrayList.get(0).getINVOICE_EMP() + "\n");
            }

            Log.d("PastReceiptFragment", "getReceiptItemPrint:cusLastName 2 " + cusLastName +" - " + cusName);
            if (!cusName.equals("N/A")) {
                if(cusLastName!=null){
                    buffer.append(context.getResources().getString(R.string.print_inv_dup_cust_si) + " :" + cusName + " " + cusLastName + "\n");
                }else{
                    buffer.append(context.getResources().getString(R.string.print_inv_dup_cust_si) + " :" + cusName + "\n");
                }

                if (!(cusCity == null || cusCity.equals(""))) {
                    buffer.append(context.getResources().getString(R.string.print_inv_dup_address_si) + " :" +cusCity + "\n");
                }

                if( outstanding > 0) {
                    buffer.append(context.getResources().getString(R.string.new_outstanding_si) + "("+ alternativeCurrency +") : " + String.format(langFormat, "%,."+ decimalPlace +"f",outstanding / alternativeValue) + " \n");
                }
            }

            if (!(invoiceArrayList.get(0).getINVOICE_TABLE_CODE().equals("") || invoiceArrayList.get(0).getINVOICE_TABLE_CODE().equals("N/A"))) {
                buffer.append(context.getResources().getString(R.string.print_inv_dup_table_si) + " :" + invoiceArrayList.get(0).getINVOICE_TABLE_CODE() + "\n");
            }

            if (!(invoiceArrayList.get(0).getINVOICE_ORDER_TYPE().equals("") || invoiceArrayList.get(0).getINVOICE_ORDER_TYPE().equals("NA"))) {
                buffer.append(context.getResources().getString(R.string.print_inv_order_type_si) + " :" + invoiceArrayList.get(0).getINVOICE_ORDER_TYPE() + "\n");
            }

            if (invoiceArrayList.get(0).getINVOICE_CASHIER().equals("admin")) {
                buffer.append(context.getResources().getString(R.string.inv_cashier) + " :" + "Admin" + " "+"\n");

            } else {
                buffer.append(context.getResources().getString(R.string.inv_cashier) + " :" + invoiceArrayList.get(0).getINVOICE_CASHIER() + " "+"\n");
            }

            if (!invoiceArrayList.get(0).getINVOICE_EMP().equals("")) {
                buffer.append(context.getResources().getString(R.string.pro_emp_name) + " :" + invoiceArrayList.get(0).getINVOICE_EMP() + "\n");
            }

            buffer.append(context.getResources().getString(R.string.print_inv_dup_date_si) + " :" + date + " " + time + "\n");

            if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Multi")) {
                buffer.append(context.getResources().getString(R.string.print_inv_dup_pay_si) + " :" + payMethods + "\n");
            } else if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Card")) {
                buffer.append(context.getResources().getString(R.string.print_inv_dup_pay_si) + " :Card Payment"  + "\n");
            }else {
                buffer.append(context.getResources().getString(R.string.print_inv_dup_pay_si) + " :" +  invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD() + "\n");
            }

            if (!taxRegNo.equals("")) {
                buffer.append(centeralign.format(context.getResources().getString(R.string.tax_invoice)) + "\n");
            }

            buffer.append("-----------------------------------------------" + "\n");

            // On wide paper, a registered invoice with a taxable base adds a tax column for each
            // line; otherwise price, quantity and total use wider gaps.
            Double taxAble = getTotalForVat();

            if (!taxRegNo.equals("") && taxAble != 0) {

                String p2 = padString(context.getResources().getString(R.string.print_inv_dup_price_si),11);
                String qty = padString(context.getResources().getString(R.string.print_inv_dup_qty_si),8);
                String temp1 = padString( context.getResources().getString(R.string.v_prod_tax_si) +"("+alternativeCurrency+")",7);
                String temp = context.getResources().getString(R.string.print_inv_dup_total_si)+"("+alternativeCurrency+")";
                buffer.append(p2 + qty +temp1+rightalign1.format(temp) +  "\n");
            } else {
                String price_v = padString(context.getResources().getString(R.string.print_inv_dup_price_si),21);
                String qty_v = padString(context.getResources().getString(R.string.print_inv_dup_qty_si),8);
                String temp_v = context.getResources().getString(R.string.print_inv_dup_total_si)+"("+alternativeCurrency+")";
                buffer.append( price_v + qty_v + rightalign1.format(temp_v) +  "\n");
            }

            buffer.append("-----------------------------------------------" + "\n");

            for (int i = 0; i < invoiceArrayList.size(); i++) {
                String price = invoiceArrayList.get(i).getINVOICE_PRICE().trim();
                if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CRN") || invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CR")) {

                    price = dataBase.getCreditNoteItemPrice(invoiceNumber, invoiceArrayList.get(i).getINVOICE_ITEMCODE());
                }
                Double qty1 = invoiceArrayList.get(i).getINVOICE_QTY();
                double unitPrice = Double.parseDouble(price);

                double addonTotal = dataBase.getLineAddonsTotal(invoiceNumber, invoiceArrayList.get(i).getINVOICE_LINE_NO());
                Double Total = qty1 * (unitPrice + addonTotal);
                Double.valueOf(Total - Double.parseDouble(invoiceArrayList.get(i).getINVOICE_DISCOUNT()));

                if (!invoiceArrayList.get(i).getINVOICE_TAX_MODE().equals("Include Tax")) {
                    Double tax = invoiceArrayList.get(i).getINVOICE_TAX_VALUE();
                    totalVat = totalVat + Utility.round(tax,decimalPlace);
                }

                if (inv_print_by_name == 1 && inv_print_by_code == 1) {
                    if (inv_item_no == 1) {
                        if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CRN")) {
                            invoiceItemName = invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME();

                            buffer.append(addressAlign.format( (i + 1) + ". " + padString(invoiceItemName + "-" + invoiceArrayList.get(i).getINVOICE_ITEMCODE(),24) + " (CN)") + " \n");
                        } else if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CR")){
                            buffer.append(addressAlign.format( (i + 1) + ". " + padString(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(i).getINVOICE_ITEMCODE(),24) + " (CR)") + " \n");
                        } else {
                            buffer.append(addressAlign.format( (i + 1) + ". " + padString(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(i).getINVOICE_ITEMCODE(),24)) + " \n");
                        }
                    } else {
                        if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CRN")) {
                            buffer.append(addressAlign.format(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(i).getINVOICE_ITEMCODE() + " (CN)") + " \n");
                        } else if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CR")){
                            buffer.append(addressAlign.format(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(i).getINVOICE_ITEMCODE() + " (CR)") + " \n");
                        } else {
                            buffer.append(addressAlign.format(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(i).getINVOICE_ITEMCODE()) + " \n");
                        }
                    }
                } else if (inv_print_by_name == 0 && inv_print_by_code == 1) {
                    if (inv_item_no == 1) {
                        if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CRN")) {
                            buffer.append((i + 1) + ". " + padString(invoiceArrayList.get(i).getINVOICE_ITEMCODE(), 24) + "(CN) \n");
                        } else if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CR")) {
                            buffer.append((i + 1) + ". " + padString(invoiceArrayList.get(i).getINVOICE_ITEMCODE(), 24) + "(CR) \n");
                        } else {
                            buffer.append((i + 1) + ". " + padString(invoiceArrayList.get(i).getINVOICE_ITEMCODE(), 24) + " \n");
                        }
                    } else {
                        if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CRN")) {
                            buffer.append(padString(invoiceArrayList.get(i).getINVOICE_ITEMCODE(), 24) + "(CN) \n");
                        } else if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CR")) {
                            buffer.append(padString(invoiceArrayList.get(i).getINVOICE_ITEMCODE(), 24) + "(CR) \n");
                        } else {
                            buffer.append(padString(invoiceArrayList.get(i).getINVOICE_ITEMCODE(),24) + " \n");
                        }
                    }
                } else {
                    if (inv_item_no == 1) {
                        if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CRN")) {
                            buffer.append(addressAlign.format((i + 1) + ". " + padString(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME(),24) +" (CN)") + " \n");
                        } else if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CR")){
                            buffer.append(addressAlign.format((i + 1) + ". " + padString(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME(),24) +" (CR)") + " \n");
                        } else {
                            buffer.append(addressAlign.format((i + 1) + ". " + padString(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME(),24)) + " \n");
                        }
                    } else {
                        if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CRN")) {
                            buffer.append(addressAlign.format(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME()+" (CN)") + " \n");
                        } else if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CR")){
                            buffer.append(addressAlign.format(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME()+" (CR)") + " \n");
                        } else {
                            buffer.append(addressAlign.format(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME()) + " \n");
                        }
                    }
                }

                if (taxRegNo.equals("") || taxAble == 0) {
                    String p2 = padString(String.valueOf(String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(price) / alternativeValue)),19);
                    String q = padString(Utility.showWholeNumber(invoiceArrayList.get(i).getINVOICE_QTY().toString())+invoiceArrayList.get(i).getMeasurement(),8);
                    String t = padString(rightalign1.format(String.valueOf(String.format(langFormat,"%,." + decimalPlace + "f",Total / alternativeValue))),19);

                    buffer.append("    "+p2+q+  t+ "\n");

                } else {
                    double vatTotal;
                    Double tax_value;
                    // Line tax applies only to VAT products. It uses the line's own rate, or the
                    // default rate when that is not positive, or 0 when there is no default
                    // record.
                    if (invoiceArrayList.get(i).getVat_product() == 1) {
                        tax_value = dataBase.getProductVatDataByInvoiceLine(String.valueOf(invoiceNumber), invoiceArrayList.get(i).getINVOICE_LINE_NO());

                        if (tax_value > 0) {
                            // Line tax = (qty × price − discount) / 100 × rate, rounded: (2 × 100
                            // − 20) / 100 × 15 = 27.
                            vatTotal = Utility.round((((invoiceArrayList.get(i).getINVOICE_QTY() * Double.parseDouble(price)) - Double.parseDouble(invoiceArrayList.get(i).getINVOICE_DISCOUNT())) / 100) * tax_value,decimalPlace);

                        } else {
                            GetTaxData data = dataBase.getVatData();
                            if (data != null) {
                                tax_value = Double.parseDouble(data.gettaxValue());
                                vatTotal = Utility.round((((invoiceArrayList.get(i).getINVOICE_QTY() * Double.parseDouble(price)) - Double.parseDouble(invoiceArrayList.get(i).getINVOICE_DISCOUNT())) / 100) * tax_value,decimalPlace);
                            } else {
                                vatTotal = 0.0;
                            }
                        }
                    } else {
                        vatTotal = 0.0;
                    }
                    String p = padString(String.valueOf(String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(price) / alternativeValue)),11);
                    String q = padString(Utility.showWholeNumber(invoiceArrayList.get(i).getINVOICE_QTY().toString())+invoiceArrayList.get(i).getMeasurement(),8);
                    String t = padString(String.valueOf(String.format(this.langFormat,"%,." + decimalPlace + "f",vatTotal / alternativeValue)),7);
                    String lite = String.valueOf(String.format(langFormat,"%,." + decimalPlace + "f",Total / alternativeValue));
                    buffer.append("    "+p+q+  t+ padString(rightalign1.format(lite), 13)+ "\n");

                }

                ArrayList<PoolItem> list = dataBase.getComboItemFromSelectedCombo(Integer.parseInt(invoiceArrayList.get(i).getINVOICE_LINE_NO()));
                for (PoolItem item : list) {
                    buffer.append(addressAlign.format(" - " + item.name + " (" + Utility.showWholeNumber(String.valueOf(Double.parseDouble(item.qty) / 1000)) + ")") + " \n");
                }


                //Addon
                ArrayList<Addons> invoiceLineAddons = dataBase.getInvoiceLineAddons(invoiceArrayList.get(i).getINVOICE_LINE_NO(), invoiceArrayList.get(i).getINVOICE_MAIN_NUMBER());

                for (Addons addon : invoiceLineAddons) {
                    Double cost = addon.getPrice() * invoiceArrayList.get(i).getINVOICE_QTY();
                    buffer.append(addressAlign.format(" +" + addon.getName() + " x " + addon.getAddon_qty() + " (" + String.format(langFormat,"%,." + decimalPlace + "f",cost) + ")") + " \n");
                }
                buffer.append( "   " + invoiceArrayList.get(i).getItem_remark() + "\n");

                String[] disVal = invoiceArrayList.get(i).getINVOICE_REF_VALUE().split("/");

                if (invoiceArrayList.get(i).getINVOICE_VALUE_TYPE().equalsIgnoreCase("Percentage")) {
                    if (Double.parseDouble(invoiceArrayList.get(i).getINVOICE_DISCOUNT()) > 0 && disVal.length == 2) {
                        buffer.append( "  " + context.getResources().getString(R.string.print_inv_line_discount_si) + "(" + Utility.showWholeNumber(disVal[1]) + "%)(" + currency + "): " + String.format(this.langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceArrayList.get(i).getINVOICE_DISCOUNT())) + " \n");
                    }
                } else {
                    buffer.append( "  " + context.getResources().getString(R.string.print_inv_line_discount_si) + "(" + this.currency + "): " + String.format(this.langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceArrayList.get(i).getINVOICE_DISCOUNT())) + " \n");
                }
            }

            buffer.append("-----------------------------------------------" + "\n");
            String sub_tot = context.getResources().getString(R.string.print_inv_SUB_tota_si)+ "("+alternativeCurrency+")";
            buffer.append( leftalign.format(sub_tot) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",getSubTotal(invoiceNumber) / alternativeValue)) + "\n");

            double totalCusDiscount = Double.parseDouble(invoiceArrayList.get(0).getINVOICE_TOTAL_DISCOUNT());

            Double totalLineDiscount = Double.parseDouble(invoiceArrayList.get(0).getINVOICE_FULL_INVOICE_DISCOUNT());

            if (totalCusDiscount > 0) {
                buffer.append( leftalign.format(context.getResources().getString(R.string.print_inv_line_total_discount_si) + "("+alternativeCurrency+")") + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",totalCusDiscount / alternativeValue)) + "\n");
            }

            if (invoiceChargeArrayList.size() > 0) {
                for (int i = 0; i < invoiceChargeArrayList.size(); i++) {
                    String valueType = invoiceChargeArrayList.get(i).getINVOICE_VALUE_TYPE();
                    if (invoiceChargeArrayList.get(i).getINVOICE_PAYMENT_METHOD().equals("Charges")) {
                        if (valueType.equals("Value")) {
                            String charge = leftalign.format(invoiceChargeArrayList.get(i).getINVOICE_ITEMCODE() +"("+alternativeCurrency+")");
                            buffer.append( charge + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceChargeArrayList.get(i).getINVOICE_PRICE()) / alternativeValue)) + "\n");

                        } else {
                            Double value = Double.parseDouble(invoiceChargeArrayList.get(i).getINVOICE_REF_VALUE());
                            String charge = leftalign.format(invoiceChargeArrayList.get(i).getINVOICE_ITEMCODE() + "(" + Utility.showWholeNumber(value.toString()) + "%)");
                            buffer.append( charge + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceChargeArrayList.get(i).getINVOICE_PRICE()) / alternativeValue)) + "\n");
                        }
                    }
                }
            }

            if (invoiceChargeArrayList.size() > 0) {
                for (int i = 0; i < invoiceChargeArrayList.size(); i++) {
                    String valueType = invoiceChargeArrayList.get(i).getINVOICE_VALUE_TYPE();
                    if (invoiceChargeArrayList.get(i).getINVOICE_PAYMENT_METHOD().equals("Tax")) {
                        if (valueType.equals("Value")) {
                            String charge = leftalign.format(invoiceChargeArrayList.get(i).getINVOICE_ITEMCODE() +"("+alternativeCurrency+")");
                            buffer.append(charge + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceChargeArrayList.get(i).getINVOICE_PRICE()) / alternativeValue)) + "\n");

                        } else {
                            Double value = Double.parseDouble(invoiceChargeArrayList.get(i).getINVOICE_REF_VALUE());
                            String charge = leftalign.format(invoiceChargeArrayList.get(i).getINVOICE_ITEMCODE() + "(" + Utility.showWholeNumber(value.toString()) + "%)");
                            buffer.append(charge + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceChargeArrayList.get(i).getINVOICE_PRICE()) / alternativeValue)) + "\n");
                        }
                    }
                }
            }
            if (totalVat > 0) {
                buffer.append( leftalign.format(context.getResources().getString(R.string.print_inv_dup_total_tax_si) + "("+taxList+")("+alternativeCurrency+")") + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",totalVat / alternativeValue)) + "\n");
            }

            invoiceArrayList.get(0).getINVOICE_MAIN_NUMBER();

            // Same discount rule as the narrow layout: a Percentage type shows the rate, with the
            // invoice-wide discount as the amount.
            Double discount = Double.parseDouble(dataBase.getDiscount(invoiceNumber));

            if (discountType != null) {
                if (discountType.equals("Percentage")) {
                    if (discount > 0) {
                        buffer.append( leftalign.format(context.getResources().getString(R.string.print_inv_dup_total_discount_si) + "(" + Utility.showWholeNumber(discount.toString()) + "%)("+alternativeCurrency+")") + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",totalLineDiscount /alternativeValue)) + "\n");
                    }

                } else {
                    if (totalLineDiscount > 0) {
                        buffer.append( leftalign.format(context.getResources().getString(R.string.print_inv_dup_total_discount_si) + "("+alternativeCurrency+")") + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",totalLineDiscount /alternativeValue)) + "\n");
                    }
                }
            } else {
                if (totalLineDiscount > 0) {
                    buffer.append( leftalign.format(context.getResources().getString(R.string.print_inv_dup_total_discount_si) + "("+alternativeCurrency+")") + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",totalLineDiscount /alternativeValue)) + "\n");
                }
            }
            buffer.append("-----------------------------------------------" + "\n");
            buffer.append(leftalign.format(context.getResources().getString(R.string.print_inv_dup_total_grand_si) + "("+alternativeCurrency+")") + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceArrayList.get(0).getINVOICE_TOTAL()) / alternativeValue)) + "\n");

            if (!tax_map.isEmpty()) {
                for (Map.Entry<String, Double> entry : tax_map.entrySet()) {
                    buffer.append(entry.getKey()+"("+alternativeCurrency+") " + String.format(langFormat,"%,." + decimalPlace + "f",entry.getValue() / alternativeValue) + "\n");
                    Log.d("PastReceiptFragment", "__TAX_MAP__ " + entry.getKey() + " - " + entry.getValue());

                }
            }

            double balance = 0;

            if (!invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Multi") && Double.parseDouble(invoiceArrayList.get(0).getINVOICE_CUSTOMER_CASH()) != 0) {
                // Payment labels are padded to 22 before alignment, so the amounts line up with
                // the total column.
                buffer.append( leftalign.format("" + padString(invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD()+"("+alternativeCurrency+")",22)) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceArrayList.get(0).getINVOICE_CUSTOMER_CASH()) / alternativeValue)) + "\n");
                balance = Double.parseDouble(invoiceArrayList.get(0).getINVOICE_CUSTOMER_BALANCE());
            }
            if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Multi") && pay != null) {

                for (int i = 0; i < pay.size(); i++) {
                    if (pay.get(i).getIs_advance()==0) {
                        if (pay.get(i).getType().equals("Credit Card")) {
                            buffer.append( leftalign.format("" + padString("Card(" +alternativeCurrency+")",22)) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",pay.get(i).getAmount() / alternativeValue)) + "\n");

                        } else {
                            buffer.append(leftalign.format("" + padString(pay.get(i).getType()+"("+alternativeCurrency+")",22)) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",pay.get(i).getAmount() / alternativeValue)) + "\n");

                        }
                    }else {
                        if (pay.get(i).getType().equals("Credit Card")) {
                            buffer.append(leftalign.format("" + padString("Card(" +alternativeCurrency+")",22)) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",pay.get(i).getAmount() / alternativeValue)+"("+context.getResources().getString(R.string.advance_b)+")") + "\n");

                        } else {
                            buffer.append(leftalign.format("" + padString(pay.get(i).getType()+"("+alternativeCurrency+")",22)) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",pay.get(i).getAmount() / alternativeValue)+"("+context.getResources().getString(R.string.advance_b)+")") + "\n");
                        }
                    }
                    balance = balance + pay.get(i).getBalance();
                }

            }

            buffer.append(leftalign.format(context.getResources().getString(R.string.in_balance_si) + "("+alternativeCurrency+")") + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",balance /alternativeValue)) + "\n");

            if (signature == 1) {
                buffer.append("\nSignature:");
                buffer.append("\n          --------------------------");
            }
            if (!footerMsg.isEmpty()) {
                String[] footer = footerMsg.split("\n");
                buffer.append("\n-----------------------------------------------\n");
                for (String s: footer) {
                    buffer.append(centeralign.format(s.trim().replace("\t","")) + "\n");
                }

            }
            if (!invoiceArrayList.get(0).getBill_note().equals("")) {
                buffer.append(centeralign.format(invoiceArrayList.get(0).getBill_note()) + "\n");
            }
            buffer.append("\n"+centeralign.format(context.getResources().getString(R.string.print_thanks_si)) + "\n");
            buffer.append(centeralign.format(MSG_FOOTER1) + "\n");
            buffer.append(centeralign.format(MSG_FOOTER2) + "\n");
            buffer.append(centeralign.format(MSG_FOOTER_MOBILE) + "\n \n \n \n");
            Log.d("PastReceiptFragment", "PaperSize2" + buffer.toString());
            String invoice1 = buffer.toString();
            invoice.add(invoice1);
        }
        return invoice;
    }

    /**
     * Taxable base: qty × price of sale lines marked as VAT products, credited entries excluded,
     * before discount. Three units at 40 give 120.
     */
    public Double getTotalForVat(){
        Double total = 0.0;
        for (GetInvoiceDataAdapter invoiceLine : invoiceArrayList) {
            if (invoiceLine.getVat_product() == 1 && !invoiceLine.getINVOICE_CRITEM().equals("CRN") && !invoiceLine.getINVOICE_CRITEM().equals("CR")) {
                double invoiceLineTotal = invoiceLine.getINVOICE_QTY() * Double.parseDouble(invoiceLine.getINVOICE_PRICE().trim());
                total = total + invoiceLineTotal;
            }
        }
        return total;
    }

    /**
     * Tax on the same lines at each line's own VAT rate, (qty × price − discount) / 100 × rate,
     * rounded per line. Lines without a positive rate add nothing.
     */
    public Double getTotalVat(){
        Double totalVat = 0.0;
        for (GetInvoiceDataAdapter invoiceLine : invoiceArrayList) {
            if (invoiceLine.getVat_product() == 1 && !invoiceLine.getINVOICE_CRITEM().equals("CRN") && !invoiceLine.getINVOICE_CRITEM().equals("CR")) {
                Double vatPercentage = dataBase.getProductVatDataByInvoiceLine(invoiceNumber, invoiceLine.getINVOICE_LINE_NO());
                if (vatPercentage > 0) {
                    Double product_vat = Utility.round(((invoiceLine.getINVOICE_QTY() * Double.parseDouble(invoiceLine.getINVOICE_PRICE().trim()) - Double.parseDouble(invoiceLine.getINVOICE_DISCOUNT())) / 100) * vatPercentage, decimalPlace);
                    totalVat = totalVat + product_vat;
                }
            }
        }
        return totalVat;
    }

    /**
     * Uploads the opened invoice and the pending related data to the backup endpoint in the
     * background. autoBackupOn is off while it runs, and onPostExecute turns it back on whatever
     * the outcome.
     */
    class BackUpThree extends AsyncTask<String, Void, JSONObject> {

        private JSONObject jObj;

        private String
                encodedInvoiceBucket,
                encodePayment,
                encodeSplitPayment,
                encodeCompositeSale,
                encodeInvoiceAddons, encodeLoyaltyPoint,
                encodeCashTransDelete, encodeComboSales, encodeCreditNote;

        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing the flag on the UI thread before the upload starts is what keeps
            // autoBackupOn off while this task runs.
            MainActivity.autoBackupOn = false;
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            try {
                // Every part is built and URL-encoded first. The loyalty points part is built only
                // when a loyalty mode is on and is otherwise sent as null.
                encodedInvoiceBucket = URLEncoder.encode(makeInvoiceJsonObject().toString());
                encodePayment = URLEncoder.encode(makePaymentMethodJsonObject().toString());
                encodeSplitPayment = URLEncoder.encode(makeSplitPaymentJsonObject().toString());
                encodeCompositeSale = URLEncoder.encode(makeCompositeJsonObject().toString());
                encodeInvoiceAddons = URLEncoder.encode(invoiceAddonsJsonObject().toString());
                encodeCashTransDelete = URLEncoder.encode(makeCashTransDeleteJsonObject().toString());
                encodeComboSales = URLEncoder.encode(makeComboJsonObject().toString());
                encodeCreditNote = URLEncoder.encode(makeCreditNoteJsonObject().toString());
                if (loyaltiMode == 1 || credit_based_loyalty == 1) {
                    encodeLoyaltyPoint = URLEncoder.encode(makeCustomerPointJsonObject().toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            int versionCode = 0;
            try {
                PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // The numeric version code goes with the request, 0 when the lookup fails.
                versionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            try {
                String baseURL = UserFunction.backupInvoiceURL;

                // Parts this task does not fill (credit settlements, cash transactions, other tax,
                // KOT transactions) are sent as empty strings.
                HashMap<String, String> hashMap = new HashMap<>();

                hashMap.put("action", "backup3");
                hashMap.put("key", appKey);
                hashMap.put("backup_id", "AUTO");
                hashMap.put("location_id", device_location_id);
                hashMap.put("invoice", encodedInvoiceBucket.toString());
                hashMap.put("credit_settlements", "");
                hashMap.put("payment", encodePayment);
                hashMap.put("credit_note", encodeCreditNote);
                hashMap.put("cash_transaction", "");
                hashMap.put("other_tax", "");
                hashMap.put("kot_transactions", "");
                hashMap.put("app_version", String.valueOf(versionCode));
                hashMap.put("app_type", UserFunction.app_type);
                hashMap.put("split_payment", encodeSplitPayment);
                hashMap.put("loyalty_points", encodeLoyaltyPoint);
                hashMap.put("composite_sale", encodeCompositeSale);
                hashMap.put("invoice_addons", encodeInvoiceAddons);
                hashMap.put("cash_transaction_delete", encodeCashTransDelete);
                hashMap.put("combo_sale", encodeComboSales);

                System.out.println("ttttttaaaaa report history "+hashMap.keySet());

                ServiceHandler1 jsonParser = new ServiceHandler1(context);
                // 2 = POST
                String json = jsonParser.makeHttpRequest(baseURL, 2, hashMap);
                // Any failure, including a null or malformed reply, leaves jObj null, which
                // onPostExecute treats as a sync problem.
                jObj = new JSONObject(json);
                Log.e("JSON Parser", "parsing data " + jObj.toString());
            } catch (Exception e) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
                System.out.println("tttttt invoice upload "+e.getMessage());
            }
            return jObj;
        }

        protected void onPostExecute(JSONObject logJsonResult) {
            System.out.println("tttt invoice " + logJsonResult);
            if (logJsonResult != null) {
                try {
                    JSONObject jObject = logJsonResult.getJSONObject("result");
                    // On Status 1, the ids the server accepted are URL-decoded and flagged as
                    // uploaded in their tables. A non-empty invoice id list also logs an INVOICE
                    // download. Stock changes and customers are then uploaded.
                    if (Integer.parseInt(jObject.getString("Status")) == 1) {
                        try {
                            String invoice_ids = URLDecoder.decode(jObject.getString("success_invoice_ids"), "UTF-8");
                            String payment_method_ids = URLDecoder.decode(jObject.getString("success_payment_ids"), "UTF-8");
                            String invoice_addons_ids = URLDecoder.decode(jObject.getString("success_invoice_addon_ids"), "UTF-8");

                            dataBase.updateInvoiceUploadFlag(invoice_ids);
                            dataBase.updateBackupFlag("PaymentMethod", payment_method_ids, 1);

                            String composite_sale_ids = URLDecoder.decode(jObject.getString("success_composite_sale_ids"), "UTF-8");
                            String credit_note_ids = URLDecoder.decode(jObject.getString("success_credit_note_ids"), "UTF-8");

                            dataBase.updateBackupFlag("CreditNote", credit_note_ids, 1);
                            dataBase.updateBackupFlag("CompositeItemSale", composite_sale_ids, 1);

                            dataBase.updateBackupFlag("InvoiceItemAddons", invoice_addons_ids, 1);

                            if (invoice_ids.length() > 0) {
                                dataBase.addDownloadLog("INVOICE");
                            }
                            MainActivity.autoBackupOn = true;
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            MainActivity.autoBackupOn = true;
                        }
                        new UploadShopStockChanges(context, device_location_id, appKey) {
                            @Override
                            public void finishUpload(int num_updates) {
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        new UploadCustomer(appKey, dataBase, context, device_location_id
                        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        // Any other Status shows the sync-problem toast and turns autoBackupOn
                        // back on.
                        showToast(getString(R.string.toast_sync_problem_si));
                        MainActivity.autoBackupOn = true;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    MainActivity.autoBackupOn = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    MainActivity.autoBackupOn = true;
                }
            } else {
                showToast(getString(R.string.toast_sync_problem_si));
                MainActivity.autoBackupOn = true;
            }
        }
    }
}
