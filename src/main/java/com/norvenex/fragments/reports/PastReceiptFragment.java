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

/**
 * Shows past receipts, cash refunds and credit notes in one screen; selectedReportType, matched
 * against the POS_ constants, decides which list the print, delete and more buttons act on.
 */
public class PastReceiptFragment extends Fragment {

    private final String TAG = "PastReceiptFragment";
    /**
     * These values are spinner positions, so they must follow the order of the items the receipt
     * type spinner shows.
     */
    private final int POS_PAST_RECEIPTS = 0;
    private final int POS_CASH_REFUND = 1;
    private final int POS_CREDIT_NOTE = 2;

    private final int OPTION_DELETE = 1;
    private final int OPTION_PRINT = 2;
    public static final String landscape = "landscape";
    public static final String portrait = "portrait";

    private Context context;
    private Activity activity;
    private String currency;
    private DataBase dataBase;
    private Locale langFormat = Locale.ENGLISH;
    private ArrayList<GetInvoiceDataAdapter> invoiceArrayList;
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
    private HashMap<String, String> MSGdata, loginData, profileData;
    private TextView txt_currency, txt_subtitle;
    private MyHandler handler;
    private int decimalPlace;
    private Spinner spinner_title;
    private NestedScrollView receipt_inner_wrapper;
    private Space search_space;
    private ArrayList<PaymentAdapter> pay;
    private Print receiptItemPrint;
    private List<ReceiptDateMap> receiptDateMaps;
    private List<Receipt> receiptList;
    private List<CashRefundCreditNote> cashRefundCreditNoteList;
    private int selectedReportType, signature;
    private TextView date;
    private RecyclerView rv_past_receipt_items;
    private String device_type, device_location_id;
    private String co_number, layoutTag;
    private String taxList = "", cnCrId = "", invoiceNumber = "";
    private String selectedCashier = "All";
    private String startDate, endDate, stock_maintain, HEADER1, HEADER2, MSG_FOOTER1, MSG_FOOTER2, MSG_FOOTER_MOBILE, profileName, companyName, address, phone, city, hPath, footerMsg, taxRegNo;

    private int inv_print_by_code, inv_print_by_name, inv_item_no, kot, recipeMangement;
    private String uname;
    private String appKey;
    private StringBuilder invoiceNumberList;
    private List<CreditNoteAdapter> creditNoteCashRefundItemList;
    private SectionHeaderLayout section_header_layout;
    private PrintString textPrinter;
    private ExternalPrinterAdapter ext_printer;
    private TextView text;
    private final int PRINTIT = 1, ENABLE_BUTTON = 2;
    private int kot_type, inv_print_name=0, inv_print_address=0, inv_print_phone = 0, kot_wifiPrinter=0;
    private String alternativeCurrency;
    private double alternativeValue = 1.0;
    private String cusName = "", cusCity = "", cusLastName = "";
    private LinearLayout parent_layout;
    private String action_type = "";
    private int FROM;
    private String customerId = "";
    private double outstanding = 0;
    private String crType = "";
    private String invoice_terminal_id;
    private int from = 0;

    private int credit_based_loyalty;
    private boolean isDelete = false, isAuto = false;
    private int loyaltiMode = 1;
    private double pointPurchasingValue = 1.00;
    private boolean isCriditNote = false;
    private boolean isCreditNote;
    private GetCustomers customer;
    private boolean stop = false;
    private final int CANCELKOT = 7;

    private final int BUKETSIZE = 25;

    private String payMethods;
    private double pointBuyingValue1;
    private String loyalty_level;

    public PastReceiptFragment() {
    }

    /**
     * FROM is only stored here; the opening path is taken from it elsewhere, so the no-argument
     * constructor leaves it at 0.
     */
    public PastReceiptFragment(int FROM) {
        this.FROM = FROM;
    }

    public PastReceiptFragment(int FROM, String invoiceNumber) {
        this.FROM = FROM;
        this.invoiceNumber = invoiceNumber;
    }

    /**
     * cnCrId and isCreditNote pick a credit note or cash refund to open, and invoiceNumber is the
     * invoice it belongs to.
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

        // findViews must run before initials, because initials reads parent_layout's tag and
        // changes the back button's visibility.
        findViews();
        initials();
        showReceiptList();
        listInitialization();
        setReceiptTypeSpinner();
        buttonClick();
        search();

        // The root view has to be focusable and focused, or the key listener below never sees the
        // back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one press runs back() once instead of once for
                // the down event and once for the up event.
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
        // The host context is cast straight to Activity, so attaching to a non-Activity context
        // throws ClassCastException.
        activity = (Activity) context;
    }

    //Initialize the all requirements
    private void initials() {
        // Each Integer.parseInt below throws if its profile or setting value is missing or not
        // numeric, so these keys must be stored before this screen opens.
        dataBase = new DataBase(context);
        // The download log is reset every time the screen is built.
        dataBase.resetDownloadLog();
        langFormat = dataBase.getLocaleCurrency();
        profileData = dataBase.getUserDetails();
        credit_based_loyalty = Integer.parseInt(profileData.get("CREADIT_BASE_LOYALTY"));
        loginData = dataBase.getLoginDetails();
        decimalPlace = Integer.parseInt(profileData.get("DECI_PLACE"));
        MSGdata = dataBase.getMSGDetails();
        device_type = loginData.get("DEVICE_TYPE");
        // A missing message key makes toString throw NullPointerException, unlike the header and
        // image fields below, which fall back to an empty string.
        stock_maintain = MSGdata.get("APP_STOCK_MAINTAIN").toString().trim();
        MSG_FOOTER1 = MSGdata.get("MSG_FOOTER1").toString().trim();
        MSG_FOOTER2 = MSGdata.get("MSG_FOOTER2").toString().trim();
        MSG_FOOTER_MOBILE = MSGdata.get("MSG_FOOTER_MOBILE").toString().trim();
        inv_item_no = Integer.parseInt(profileData.get("INV_ITEM_NO"));
        recipeMangement = Integer.parseInt(profileData.get("RECIPE"));
        profileName = profileData.get("PROFILE_NAME").toString();
        // A missing header image path becomes an empty string, so the printer is never handed null
        // through sethPath.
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
        HEADER1 = (HEADER1 == null) ? "" : HEADER1;
        HEADER2 = (HEADER2 == null) ? "" : HEADER2;
        // Settings come back as Integers keyed by numeric strings; each one is turned into text
        // and parsed back to an int.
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
        taxRegNo = dataBase.getVatRegNo();
        signature = Integer.parseInt(profileData.get("SIGNATURE"));
        appKey = loginData.get("APP_ID");
        // When no location is stored, device_location_id keeps its old value, which is null on
        // first use, and that value is passed on to ProductDownload.
        if (loginData.get("LOCATION_ID") != null) {
            device_location_id = loginData.get("LOCATION_ID");
        }
        ext_printer = dataBase.getExternalPrinter(true);
        currency = profileData.get("PROFILE_CURRENCY");
        // The alternative currency starts equal to the profile currency, with alternativeValue at
        // 1.0 as its rate.
        alternativeCurrency = currency;
        kotTargetList = dataBase.getKotTargetList();
        // KOT is switched on as soon as any KOT target exists; with an empty list kot and kot_type
        // stay 0.
        if (kotTargetList.size() > 0) {
            kot_type = 1;
            kot = 1;
        }

        HashMap<String, String> userFromSession = new SessionManager(context).getLoginDetails();
        if (userFromSession != null) {
            uname = userFromSession.get("username");
        }
        // An empty or missing session username falls back to "admin", so uname is never null after
        // this step.
        if (uname == null || uname.equals("")) {
            uname = "admin";
        }

        invoiceNumberList = new StringBuilder();
        SimpleDateFormat currentDate = new SimpleDateFormat("yyyy-MM-dd");
        // Start and end dates both begin as today in yyyy-MM-dd form, so the first list shows only
        // today's receipts.
        startDate = endDate = currentDate.format(new Date());

        // The layout tag marks portrait or landscape; only portrait shows the back button. A
        // layout without a tag makes toString throw here.
        layoutTag = parent_layout.getTag().toString();
        if (layoutTag.equals(portrait)) {
            back.setVisibility(View.VISIBLE);
        } else {
            back.setVisibility(View.GONE);
        }
        // The toast view is inflated once and reused by the printer calls as well as by showToast.
        layout = activity.getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) rootView.findViewById(R.id.toastText));
        text = layout.findViewById(R.id.toastText);
        // The product download starts whatever result the internet check reports, and its
        // completion is ignored.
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
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DayEndAdapter dayEnd = dataBase.getDayEndData();
                // With the shift closed and the drawer reason feature on, the shift close dialog
                // is shown instead of a refund being created.
                if (dayEnd != null && dayEnd.isShiftOpen == 0 && dataBase.getFeature(Constant.featureDrawerReason)) {
                    ((MainActivity) getActivity()).showShiftCloseDialog();
                } else {
                    // Whether a credit note may be made is checked per invoice; when it is not
                    // allowed, a toast is shown and no screen opens.
                    boolean shouldEnable = dataBase.isEnableCreditNote(invoiceNumber);
                    if (shouldEnable) {
                        // The refund screen gets the invoice list currently loaded here and
                        // replaces this fragment in container_body.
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

        calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePick();
            }
        });

        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any type other than past receipts, whether cash refund or credit note, goes to
                // the refund print path.
                if (selectedReportType == POS_PAST_RECEIPTS) {
                    printPastReceipts();
                } else {
                    printCashRefundReceipts();
                }
            }
        });

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DayEndAdapter dayEnd = dataBase.getDayEndData();
                // Delete and print are offered only after the same closed-shift check as the
                // refund button.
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
                            if (actionId == OPTION_DELETE) {
                                if (selectedReportType == POS_PAST_RECEIPTS) {
                                    deletePastReceipt();
                                } else {
                                    deleteCreditNote();
                                }
                            } else if (actionId == OPTION_PRINT) {
                                if (selectedReportType == POS_PAST_RECEIPTS) {
                                    // A device type of "NA" with no external printer has no way to
                                    // print, so the user is told to connect a printer.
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
                                        // A configured external printer wins over the built-in
                                        // one, and its name takes the place of the device type,
                                        // both for the printer and for the print text layout.
                                        if (ext_printer == null) {
                                            textPrinter = new PrintString(context, text, layout, new MyHandler(), device_type, 1, getCNItemPrintString(device_type));
                                        } else {
                                            textPrinter = new PrintString(context, text, layout, new MyHandler(), ext_printer.getPrinter_name(), 1, getCNItemPrintString(ext_printer.getPrinter_name()));
                                        }
                                        // The header image path and configPrinter are set up
                                        // first; the print itself runs later, when the handler
                                        // gets PRINTIT.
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
     * Gets print events from PrintString. PRINTIT starts printing on the configured textPrinter,
     * and ENABLE_BUTTON comes after a print job.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PRINTIT:
                    textPrinter.print();
                    break;
                case ENABLE_BUTTON:
                    // Only the SPLH10B and SPLH15A devices have their printer closed, and only
                    // once the print reports "finish".
                    if(textPrinter.getPrintFinish().equals("finish") && (device_type.equals("SPLH10B") || device_type.equals("SPLH15A"))){
                        textPrinter.getPrint().getPrinter().PRN_Close();
                    }
                    break;
            }
        }
    }
}
