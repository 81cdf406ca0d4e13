/*
 * Runs a debtor-management screen with two lists: a searchable list of customers who have
 * outstanding balances, and a list of credit invoices split into an unpaid-credit tab and a
 * completed tab. onCreateView finds the views, loads session, profile and login state from the
 * local DataBase, builds the tabs, then starts downloadInvoice. downloadInvoice fetches credit
 * invoices through OtherInvoiceDownload and re-reads the list from the local database into
 * invoiceArrayList, which InvoiceHistoryAdapter draws for the tab chosen by invoiceType. A row can
 * flip an invoice between credit and complete locally. It can also start a settlement chain:
 * internet check, transaction id, invoice upload, upload of pending InvoiceCredit rows, then the
 * Credit_setlment screen. Those pending InvoiceCredit rows also decide whether the sync button is
 * shown.
 */
package com.norvenex.fragments.custormer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.norvenex.adapter.GetCustomers;
import com.norvenex.adapter.GetInvoiceDataAdapter;
import com.norvenex.adapter.InvoiceCreditAdapter;
import com.norvenex.adapter.OutStandingCustomersRecyclerAdapter;
import com.norvenex.dialog.ConformDiolog;
import com.norvenex.fragments.CommonSalesFragment;
import com.norvenex.fragments.CustomerAllCreditOutStandingFragment;
import com.norvenex.job.CheckInternet;
import com.norvenex.job.GenerateStockTransferId;
import com.norvenex.job.InvoiceUpload;
import com.norvenex.job.OtherInvoiceDownload;
import com.norvenex.job.UploadCustomerCreditInvoice;
import com.norvenex.observers.CustomerDownloadCallBack;
import com.norvenex.observers.CustomerDownloadObserver;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.SessionManager;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

public class CreditInvoiceFragment extends Fragment {
    private static final String TAG = "CreditInvoiceFragment";
    View rootView;
    HashMap<String, String> MSGdata;
    Activity activity;
    Context context;
    /**
     * The two values invoiceType can take. They are passed to getAllCreditInvoice to pick which
     * invoices are listed and to completeCreditInvoice to set an invoice's state. Tab position 0
     * maps to CREDIT and any other position to COMPLETE.
     */
    static int CREDIT = 0, COMPLETE = 1;
    /**
     * invoiceArrayList is the list InvoiceHistoryAdapter reads on every getCount and getView, so
     * replacing this field and notifying the adapter is enough to redraw. getFilter assigns
     * filterableArrayList back to it when the search text is empty.
     */
    ArrayList<GetInvoiceDataAdapter> invoiceArrayList, filterableArrayList;
    ArrayList<GetCustomers> customerArrayList;
    ListView InvoiceList;
    View layout;
    TextView text;
    SessionManager session;
    /**
     * hm comes from SessionManager and supplies the username. loginData comes from the local
     * database and supplies APP_ID and LOCATION_ID.
     */
    HashMap<String, String> hm, loginData;
    RadioButton radio_complete, radio_credit;
    private String uname;
    boolean needRefresh;
    Locale langFormat = Locale.ENGLISH;
    HashMap<String, String> profileData;
    /**
     * Starts at 2 and is overwritten from ProfileData in initObjects. Every amount shown in a row
     * is formatted to this many decimal places.
     */
    private int decimalP = 2;
    private ProfileData profileDataInstance;
    /**
     * Replaced in initObjects by an instance built on the attached context. All database work in
     * this class goes through the replacement.
     */
    DataBase database = new DataBase(context);
    /**
     * Read from CommonMethod.showReceiptNumber(0) in onCreateView. When false, the receipt text in
     * each row is made INVISIBLE rather than GONE, so rows keep the same height.
     */
    private boolean showReceiptNumber = true;
    /**
     * Customer filter taken from the "CusId" argument. It stays empty when no arguments are given,
     * and it is passed both to the download and to every getAllCreditInvoice query.
     */
    private String customer = "";
    String fragmentCatergory = "";
    String fragment = "";
    /**
     * Cashier filter passed to getAllCreditInvoice. It is never changed from "All" in this class.
     */
    private String cashier = "All";
    /**
     * invoiceType tracks the selected tab and starts as CREDIT. from comes from the "from"
     * argument. When from equals FROM_INVOICE (1), settlement screens replace container_body_main;
     * any other value uses container_body.
     */
    int invoiceType = 0, FROM_INVOICE = 1, from = 0;
    /**
     * Both dates are set to the same day in onCreateView, so the download and every query cover
     * only the current date.
     */
    private String startDate = "", endDate = "";
    /**
     * Read from the APP_STOCK_MAINTAIN message setting and handed unchanged to
     * OtherInvoiceDownload.
     */
    private String stock_maintain;
    private RecyclerView rvOutStandingCustomer;
    private List<GetCustomers> allOutstandingCustomer;
    private OutStandingCustomersRecyclerAdapter outStandingCustomersRecyclerAdapter;
    private EditText customerSearch;
    private Button searchClose;
    FragmentActivity fragmentActivity;
    private String device_location_id;
    /**
     * Null whenever no download chain is running. downloadInvoice creates a dialog only when this
     * is null, so repeated rounds share one dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Opened and closed again by each getAllCustomers call.
     */
    private SQLiteDatabase searchDB;
    private ImageView btn_back, sync_icon;
    /**
     * APP_ID from the stored login details. It is sent as terminal_key in the credit JSON and
     * passed to every upload and id job.
     */
    private String appKey;
    /**
     * Sync control. It is visible only while the InvoiceCredit table has rows waiting to be
     * uploaded.
     */
    private LinearLayout syncWrapper;
    private TabLayout tabLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        context = activity;
        fragmentActivity = (FragmentActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.credit_invoice_list, container, false);
        System.out.println(UserFunction.currentFrag + " CreditInvoiceFragment");
        findViews();
        initObjects();
        initListeners();
        LayoutInflater inflater1 = activity.getLayoutInflater();
        // One toast layout is inflated here and reused by every custom toast in this fragment.
        // Each toast sets this TextView's text just before it is shown.
        layout = inflater1.inflate(R.layout.toast_layout, (ViewGroup) rootView.findViewById(R.id.toastText));
        text = (TextView) layout.findViewById(R.id.toastText);
        needRefresh = false;
        btn_back = rootView.findViewById(R.id.btn_back);
        TextView title = rootView.findViewById(com.hbb20.R.id.title);
        radio_complete = rootView.findViewById(R.id.radio_complete);
        radio_credit = rootView.findViewById(R.id.radio_credit);
        tabLayout = rootView.findViewById(R.id.tabLayout);

        InvoiceList = rootView.findViewById(R.id.commonListView);

        showReceiptNumber = CommonMethod.showReceiptNumber(0);

        title.setText(R.string.credit_invoice_frag_debtor_management);
        // fragmentCatergory was already filled from the "FragementType" argument in initObjects.
        // The value "Invoice" forces the back arrow on, whatever Utility.showBackArrow returns.
        if (fragmentCatergory.equals("Invoice") || Utility.showBackArrow(activity, context)) {
            btn_back.setVisibility(View.VISIBLE);
        } else {
            btn_back.setVisibility(View.GONE);
        }
        // Locale.ENGLISH keeps the yyyy-MM-dd string in ASCII digits whatever the device language,
        // which the date-based queries rely on.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        startDate = endDate = sdf.format(new Date());
        // No tab listener runs for the initial selection. The first addTab selects tab 0 before
        // addOnTabSelectedListener is registered, so invoiceType stays CREDIT as set in
        // initObjects.
        tabSelections();
        // Starts the download chain for today's credit invoices. downloadInvoice also refreshes
        // the list at once from the local database, so stored invoices appear before any round
        // finishes.
        downloadInvoice(startDate, endDate, customer);
        btn_back.setOnClickListener(v -> {
            back();
        });
        // The root view must be focusable and focused, or the key listener below never receives
        // the hardware BACK key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener((v, keyCode, event) -> {
            // Only ACTION_DOWN triggers back(), so one press does not navigate twice. Returning
            // true consumes the event, so the default back handling does not also run.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                back();
                return true;
            } else {
                return false;
            }
        });

        return rootView;
    }

    /**
     * Sets up the database, session and profile state. getCustomerOutstandingList runs before
     * langFormat and decimalP are read here, so the first customer adapter is built with the field
     * defaults (Locale.ENGLISH and 2). It picks up the profile values only when onCustomerUpdate
     * rebuilds it.
     */
    private void initObjects() {
        database = new DataBase(context);
        getCustomerOutstandingList();
        langFormat = database.getLocaleCurrency();
        session = new SessionManager(context);
        invoiceArrayList = new ArrayList<>();
        filterableArrayList = new ArrayList<>();
        hm = session.getLoginDetails();
        if (hm != null) {
            uname = hm.get("username");
        }
        // Falls back to "admin" when the session holds no login details or an empty username.
        if (uname == null || uname.isEmpty()) {
            uname = "admin";
        }
        // Argument keys read: "FragementType", "Fragment", "CusId" and "from". Without arguments,
        // customer keeps its empty default, so the queries are not limited to one customer.
        if (getArguments() != null) {
            fragmentCatergory = getArguments().getString("FragementType", "");
            fragment = getArguments().getString("Fragment", "");
            customer = getArguments().getString("CusId", "");
            from = getArguments().getInt("from", 0);
        } else {
            fragmentCatergory = "";
            fragment = "";
            from = 0;
        }

        profileDataInstance = ProfileData.getInstance();
        decimalP = profileDataInstance.getDecimalPlaces();

        profileData = database.getUserDetails();
        loginData = database.getLoginDetails();
        MSGdata = database.getMSGDetails();
        invoiceType = 0;
        // APP_ID and, below, APP_STOCK_MAINTAIN are dereferenced with no null check, so both
        // entries must exist in the stored details. LOCATION_ID is optional and leaves
        // device_location_id null when absent.
        appKey = loginData.get("APP_ID").toString().trim();
        if (loginData.get("LOCATION_ID") != null) {
            device_location_id = loginData.get("LOCATION_ID").toString();
        }
        stock_maintain = MSGdata.get("APP_STOCK_MAINTAIN").toString().trim();

        // Shows the sync control only when pending InvoiceCredit rows exist. For example, two
        // unsent rows show it and an empty table hides it.
        if (database.getInvoiceCredit().size() > 0) {
            syncWrapper.setVisibility(View.VISIBLE);
        } else {
            syncWrapper.setVisibility(View.GONE);
        }
    }

    private void initListeners(){
        // Tapping the search box shows the close button and lets the field take focus. The close
        // handler below reverses both.
        customerSearch.setOnClickListener(v -> {
            searchClose.setVisibility(View.VISIBLE);
            customerSearch.setFocusableInTouchMode(true);
        });
        customerSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters the customer list through the adapter's Filter. The field
                // is read at call time, so an adapter rebuilt by onCustomerUpdate is the one
                // filtered.
                outStandingCustomersRecyclerAdapter.getFilter().filter(s);

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        searchClose.setOnClickListener(v -> {
            Utility.hideKeyboad(activity);
            // Clearing the text fires onTextChanged with an empty sequence, which resets the
            // customer filter before the field loses focus.
            customerSearch.getText().clear();
            customerSearch.setFocusable(false);
            searchClose.setVisibility(View.GONE);
        });

        syncWrapper.setOnClickListener(v -> {
            try {
                // Spins the sync icon while the pending credits upload. The value passed to result
                // is handed to deleteData for the InvoiceCredit table, and only then are the
                // control hidden and the spin stopped.
                sync_icon.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate));
                String jsonObject = URLEncoder.encode(makeInvoiceCreditJsonObject().toString());
                new UploadCustomerCreditInvoice(appKey, (Activity) context, device_location_id, jsonObject) {
                    @Override
                    public void result(String value) {
                        database.deleteData("InvoiceCredit", value);
                        syncWrapper.setVisibility(View.GONE);
                        sync_icon.clearAnimation();
                    }
                };
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });


        // Rebuilds the outstanding-customer list whenever a customer download reports an update,
        // so balances change without reopening the screen.
        CustomerDownloadObserver.getCustomerDownloadObserver().setCustomerDownloadObserverCallback(new CustomerDownloadCallBack() {
            @Override
            public void onCustomerUpdate() {
                getCustomerOutstandingList();
            }
        });
    }

    private void back() {
        // When Utility.showBackArrow is true, back goes to CommonSalesFragment through
        // MainActivity, which requires the host to be a MainActivity. Otherwise the activity's own
        // back handling runs.
        if (Utility.showBackArrow(activity,context)) {
            ((MainActivity) getActivity()).replaceFragment(new CommonSalesFragment());
        } else {
            activity.onBackPressed();
        }

    }


    /**
     * Looks up the local Customer rows for one id and replaces customerArrayList with them.
     * getView only uses the result to check whether the customer exists. An id with no row gives
     * an empty list, and the row's amount is then left unset. The database is opened and closed on
     * every call, once per row drawn.
     */
    public ArrayList<GetCustomers> getAllCustomers(String customerId) {
        customerArrayList = new ArrayList<>();
        String selectQuery = "SELECT * FROM Customer WHERE customer_id =?";
        searchDB = database.getWritableDatabase();
        // The id is bound as a query parameter. String.valueOf turns a null id into the text
        // "null", which is compared like any other id.
        Cursor c = searchDB.rawQuery(selectQuery, new String[]{String.valueOf(customerId)});
        // The count check is needed because the do-while runs its body once before testing
        // moveToNext, which would fail on an empty cursor.
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                // customerName and lastName both read customer_name, so the constructor gets the name twice.
                String rowCustomerId = c.getString(c.getColumnIndex("customer_id"));
                String customerName = c.getString(c.getColumnIndex("customer_name"));
                String lastName = c.getString(c.getColumnIndex("customer_name"));
                String jobTitle = c.getString(c.getColumnIndex("jobTitle"));
                String phone = c.getString(c.getColumnIndex("phone"));
                String email = c.getString(c.getColumnIndex("email"));
                String companyName = c.getString(c.getColumnIndex("company_name"));
                String address = c.getString(c.getColumnIndex("address"));
                String city = c.getString(c.getColumnIndex("city"));
                String region = c.getString(c.getColumnIndex("region"));
                String postalCode = c.getString(c.getColumnIndex("postalcode"));
                String country = c.getString(c.getColumnIndex("country"));
                String notes = c.getString(c.getColumnIndex("notes"));
                String customerType = c.getString(c.getColumnIndex("customer_type"));
                String loyaltyPoint = c.getString(c.getColumnIndex("loyalty_point"));
                String totalLoyaltyPoint = c.getString(c.getColumnIndex("total_loyalty_point"));
                Double outstanding = c.getDouble(c.getColumnIndex("customer_outstanding"));
                int loyaltyStatus = c.getInt(c.getColumnIndex("loyality_status"));
                String loyaltyProgram = c.getString(c.getColumnIndex("loyalty_program"));
                GetCustomers customer = new GetCustomers(rowCustomerId, customerName, lastName, jobTitle, phone,
                        email, companyName, address, city, region, postalCode, country, notes, customerType, loyaltyPoint,
                        totalLoyaltyPoint, outstanding, loyaltyStatus, loyaltyProgram);

                customerArrayList.add(customer);

            } while (c.moveToNext());
        }
        // Closing both the cursor and the database before returning keeps per-row calls from
        // leaving handles open.
        c.close();
        searchDB.close();
        return customerArrayList;
    }


    /**
     * Upper-cases and trims the query, then keeps the invoices whose main number contains it. It
     * filters the current invoiceArrayList, so a second query narrows the previous result further.
     * Numbers are not upper-cased, so "ab" becomes "AB" and matches "INV-AB1" but not "inv-ab1".
     */
    public void getFilter(CharSequence items) {
        String mSearchString = items.toString().toUpperCase().trim();

        if (mSearchString == null || mSearchString.length() == 0) {
            invoiceArrayList = filterableArrayList;
        } else {
            ArrayList<GetInvoiceDataAdapter> filteredList = new ArrayList<>();

            for (int i = 0; i < invoiceArrayList.size(); i++) {

                final String text = invoiceArrayList.get(i).getINVOICE_MAIN_NUMBER();
                if (text.contains(mSearchString)) {
                    filteredList.add(invoiceArrayList.get(i));
                }
            }
            invoiceArrayList = filteredList;
        }
        InvoiceHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Reads invoiceArrayList directly. getItem returns the position, not the invoice, and getView
     * inflates a new row on every call instead of reusing convertView.
     */
    private BaseAdapter InvoiceHistoryAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return invoiceArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = null;
            if (invoiceArrayList.size() != 0) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                row = inflater.inflate(R.layout.row_credit_invoice, null);

                TextView txt_invoice_number, txt_date, txt_time, txt_credit_amount;
                Button btn_view, btn_settle, btn_complete;
                LinearLayout setlement_invoice;
                txt_invoice_number = row.findViewById(R.id.tvi_no);
                txt_date = row.findViewById(R.id.tvi_date);
                txt_time = row.findViewById(R.id.tvi_time);
                txt_credit_amount = row.findViewById(R.id.txt_credit_amount);
                btn_view = row.findViewById(R.id.btnView);
                btn_settle = row.findViewById(R.id.btnSetle);
                btn_complete = row.findViewById(R.id.btnComplte);
                setlement_invoice = row.findViewById(R.id.settle_inv);
                // In the completed tab, the complete button is relabelled as paid and moves the
                // invoice back to credit, and settling is hidden. In the credit tab it completes
                // the invoice, and settling is offered.
                if (invoiceType == COMPLETE) {
                    btn_complete.setText(getString(R.string.credit_invoice_frag_btn_paid));
                    btn_settle.setVisibility(View.GONE);
                } else {
                    btn_complete.setText(getString(R.string.credit_invoice_frag_btn_complete));
                    btn_settle.setVisibility(View.VISIBLE);
                }

                // Invoices flagged with invoice_complete_disable == 1 hide both buttons even in
                // the credit tab. The whole settlement area becomes the tap target for the same
                // settlement flow. Other invoices keep both buttons and have the area disabled.
                if (invoiceArrayList.get(position).getInvoice_complete_disable() == 1) {
                    btn_complete.setVisibility(View.GONE);
                    btn_settle.setVisibility(View.GONE);
                    setlement_invoice.setEnabled(true);
                    setlement_invoice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each step of the settlement runs in the previous step's callback,
                            // which fixes the order. First the internet check, then a
                            // CREDIT_SETTLEMENT transaction id, then the invoice upload, then any
                            // pending credit upload, and only then navigation.
                            new CheckInternet(context) {
                                @Override
                                public void result(Boolean value) {
                                    if (value) {
                                        new GenerateStockTransferId(context, appKey, device_location_id, "CREDIT_SETTLEMENT", false) {
                                            @Override
                                            public void getTransactionId(String transactionId) {
                                                try {
                                                    new InvoiceUpload(appKey, database, context, device_location_id, true) {
                                                        @Override
                                                        public void response(boolean _status) {
                                                            // Pending InvoiceCredit rows are uploaded and
                                                            // deleted before the settlement screen opens. With
                                                            // none pending, the screen opens straight after the
                                                            // invoice upload.
                                                            if (database.getInvoiceCredit().size() > 0) {
                                                                try {
                                                                    String jsonObject = URLEncoder.encode(makeInvoiceCreditJsonObject().toString());
                                                                    new UploadCustomerCreditInvoice(appKey, activity, device_location_id, jsonObject) {
                                                                        @Override
                                                                        public void result(String value) {
                                                                            database.deleteData("InvoiceCredit", value);
                                                                            Fragment settlement_fragment = new Credit_setlment();
                                                                            Bundle args = new Bundle();
                                                                            Log.v("___CUSID___ ", invoiceArrayList.get(position).getINVOICE_CUSTOMER_ID());
                                                                            args.putString("CusId", invoiceArrayList.get(position).getINVOICE_CUSTOMER_ID());
                                                                            args.putInt("from", from);
                                                                            args.putString("setlementInvoiceNo", invoiceArrayList.get(position).getINVOICE_MAIN_NUMBER());
                                                                            // creditAmount and invoiceTotal arrive as strings
                                                                            // and are parsed here. For example, "150.50" becomes
                                                                            // 150.5, while any non-numeric text throws
                                                                            // NumberFormatException.
                                                                            args.putDouble("creditAmount", Double.parseDouble(invoiceArrayList.get(position).getCreditAmount()));
                                                                            args.putDouble("invoiceTotal", Double.parseDouble(invoiceArrayList.get(position).getINVOICE_TOTAL()));
                                                                            args.putString("invoiceDate", invoiceArrayList.get(position).getINVOICE_DATE());
                                                                            args.putString("transactionId", transactionId);
                                                                            // The original terminal key is looked up locally by
                                                                            // invoice number and passed on with the invoice
                                                                            // details.
                                                                            args.putString("originalTerminalKey", database.getInvoiceOriginalKey(invoiceArrayList.get(position).getINVOICE_MAIN_NUMBER()));
                                                                            // setArguments throws once a fragment's state has
                                                                            // been saved. The catch then merges the same values
                                                                            // into the fragment's existing bundle.
                                                                            try {
                                                                                settlement_fragment.setArguments(args);
                                                                            } catch (Exception e) {
                                                                                settlement_fragment.getArguments().putAll(args);
                                                                            }
                                                                            // This path gets the transaction from the stored
                                                                            // host activity's support fragment manager. The
                                                                            // other settlement paths use this fragment's
                                                                            // getFragmentManager().
                                                                            FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();

                                                                            // For example, from == 1 places Credit_setlment in
                                                                            // container_body_main, while the default 0 places it
                                                                            // in container_body.
                                                                            if (from == FROM_INVOICE) {
                                                                                transaction.replace(R.id.container_body_main, settlement_fragment);
                                                                            } else {
                                                                                transaction.replace(R.id.container_body, settlement_fragment);
                                                                            }

                                                                            transaction.commit();
                                                                        }
                                                                    };
                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }
                                                            } else {
                                                                Fragment settlement_fragment = new Credit_setlment();
                                                                Bundle args = new Bundle();
                                                                Log.v("___CUSID___ ", invoiceArrayList.get(position).getINVOICE_CUSTOMER_ID());
                                                                args.putString("CusId", invoiceArrayList.get(position).getINVOICE_CUSTOMER_ID());
                                                                args.putInt("from", from);
                                                                args.putString("setlementInvoiceNo", invoiceArrayList.get(position).getINVOICE_MAIN_NUMBER());
                                                                args.putDouble("creditAmount", Double.parseDouble(invoiceArrayList.get(position).getCreditAmount()));
                                                                args.putDouble("invoiceTotal", Double.parseDouble(invoiceArrayList.get(position).getINVOICE_TOTAL()));
                                                                args.putString("invoiceDate", invoiceArrayList.get(position).getINVOICE_DATE());
                                                                args.putString("transactionId", transactionId);
                                                                args.putString("originalTerminalKey", database.getInvoiceOriginalKey(invoiceArrayList.get(position).getINVOICE_MAIN_NUMBER()));
                                                                try {
                                                                    settlement_fragment.setArguments(args);
                                                                } catch (Exception e) {
                                                                    settlement_fragment.getArguments().putAll(args);
                                                                }
                                                                try {
                                                                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                                                    if (from == FROM_INVOICE) {
                                                                        transaction.replace(R.id.container_body_main, settlement_fragment);
                                                                    } else {
                                                                        transaction.replace(R.id.container_body, settlement_fragment);
                                                                    }

                                                                    transaction.commit();
                                                                } catch (Exception e) {
                                                                }
                                                            }
                                                        }
                                                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                                } catch (NumberFormatException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    } else {
                                        // Offline case. The shared toast layout gets the internet
                                        // alert text and is shown centred for a short duration.
                                        text.setText(context.getResources().getString(R.string.credit_invoice_frag_login_internet_alert_title));
                                        Toast toast = new Toast(context);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(layout);
                                        toast.show();
                                    }

                                }
                            }.execute();
                        }
                    });
                } else {
                    btn_complete.setVisibility(View.VISIBLE);
                    btn_settle.setVisibility(View.VISIBLE);
                    setlement_invoice.setEnabled(false);
                    // The confirm dialog decides the change; cancel does nothing. In the completed
                    // tab, confirming stores the invoice as CREDIT and checks radio_credit. In the
                    // credit tab, it stores COMPLETE and checks radio_complete.
                    btn_complete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (invoiceType == COMPLETE) {
                                ConformDiolog diolog = new ConformDiolog(activity) {
                                    @Override
                                    public void conform(String msg) {
                                        database.completeCreditInvoice(invoiceArrayList.get(position).getINVOICE_MAIN_NUMBER(), CREDIT);
                                        text.setText(getResources().getString(R.string.credit_invoice_frag_toast_unpaid_credit_inv));
                                        Toast toast = new Toast(context);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(layout);
                                        toast.show();
                                        radio_credit.setChecked(true);
                                    }

                                    @Override
                                    public void cancle() {

                                    }
                                };
                                // The dialog's body, title and confirm label must be set before
                                // show().
                                diolog.setMsgBody(getResources().getString(R.string.credit_invoice_frag_credit_invoice_unpaid));
                                diolog.setTitle(getResources().getString(R.string.credit_invoice_frag_credit_invoice_complte_title));
                                diolog.setBtnConformText(getResources().getString(R.string.credit_invoice_frag_btn_confirm));
                                diolog.show();
                            } else {
                                ConformDiolog diolog = new ConformDiolog(activity) {
                                    @Override
                                    public void conform(String msg) {
                                        database.completeCreditInvoice(invoiceArrayList.get(position).getINVOICE_MAIN_NUMBER(), COMPLETE);
                                        text.setText(getResources().getString(R.string.credit_invoice_frag_toast_complete_credit_inv));
                                        Toast toast = new Toast(context);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(layout);
                                        toast.show();
                                        radio_complete.setChecked(true);
                                    }

                                    @Override
                                    public void cancle() {

                                    }
                                };
                                diolog.setMsgBody(getResources().getString(R.string.credit_invoice_frag_credit_invoice_complte));
                                diolog.setTitle(getResources().getString(R.string.credit_invoice_frag_credit_invoice_complte_title));
                                diolog.setBtnConformText(getResources().getString(R.string.credit_invoice_frag_btn_confirm));
                                diolog.show();
                            }
                        }
                    });
                    // Same settlement chain as the tappable settlement area above. Here the
                    // parsing and navigation after the credit upload sit inside their own
                    // NumberFormatException catch.
                    btn_settle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new CheckInternet(context) {
                                @Override
                                public void result(Boolean value) {
                                    if (value) {
                                        new GenerateStockTransferId(context, appKey, device_location_id, "CREDIT_SETTLEMENT ", false) {
                                            @Override
                                            public void getTransactionId(String transactionId) {
                                                new InvoiceUpload(appKey, database, context, device_location_id, true) {
                                                    @Override
                                                    public void response(boolean _status) {
                                                        if (database.getInvoiceCredit().size() > 0) {
                                                            try {
                                                                String jsonObject = URLEncoder.encode(makeInvoiceCreditJsonObject().toString());
                                                                new UploadCustomerCreditInvoice(appKey, activity, device_location_id, jsonObject) {
                                                                    @Override
                                                                    public void result(String value) {
                                                                        database.deleteData("InvoiceCredit", value);
                                                                        try {
                                                                            Fragment settlement_fragment = new Credit_setlment();
                                                                            Bundle args = new Bundle();
                                                                            Log.v("___CUSID___ ", invoiceArrayList.get(position).getINVOICE_CUSTOMER_ID());
                                                                            args.putString("CusId", invoiceArrayList.get(position).getINVOICE_CUSTOMER_ID());
                                                                            args.putInt("from", from);
                                                                            args.putString("setlementInvoiceNo", invoiceArrayList.get(position).getINVOICE_MAIN_NUMBER());
                                                                            args.putDouble("creditAmount", Double.parseDouble(invoiceArrayList.get(position).getCreditAmount()));
                                                                            args.putDouble("invoiceTotal", Double.parseDouble(invoiceArrayList.get(position).getINVOICE_TOTAL()));
                                                                            args.putString("invoiceDate", invoiceArrayList.get(position).getINVOICE_DATE());
                                                                            args.putString("transactionId", transactionId);
                                                                            args.putString("originalTerminalKey", database.getInvoiceOriginalKey(invoiceArrayList.get(position).getINVOICE_MAIN_NUMBER()));
                                                                            try {
                                                                                settlement_fragment.setArguments(args);
                                                                            } catch (Exception e) {
                                                                                settlement_fragment.getArguments().putAll(args);
                                                                            }
                                                                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                                                            if (from == FROM_INVOICE) {
                                                                                transaction.replace(R.id.container_body_main, settlement_fragment);
                                                                            } else {
                                                                                transaction.replace(R.id.container_body, settlement_fragment);
                                                                            }

                                                                            transaction.commit();
                                                                        } catch (NumberFormatException e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }
                                                                };
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            }
                                                        } else {
                                                            Fragment settlement_fragment = new Credit_setlment();
                                                            Bundle args = new Bundle();
                                                            Log.v("___CUSID___ ", invoiceArrayList.get(position).getINVOICE_CUSTOMER_ID());
                                                            args.putString("CusId", invoiceArrayList.get(position).getINVOICE_CUSTOMER_ID());
                                                            args.putInt("from", from);
                                                            args.putString("setlementInvoiceNo", invoiceArrayList.get(position).getINVOICE_MAIN_NUMBER());
                                                            args.putDouble("creditAmount", Double.parseDouble(invoiceArrayList.get(position).getCreditAmount()));
                                                            args.putDouble("invoiceTotal", Double.parseDouble(invoiceArrayList.get(position).getINVOICE_TOTAL()));
                                                            args.putString("invoiceDate", invoiceArrayList.get(position).getINVOICE_DATE());
                                                            args.putString("transactionId", transactionId);
                                                            args.putString("originalTerminalKey", database.getInvoiceOriginalKey(invoiceArrayList.get(position).getINVOICE_MAIN_NUMBER()));
                                                            try {
                                                                settlement_fragment.setArguments(args);
                                                            } catch (Exception e) {
                                                                settlement_fragment.getArguments().putAll(args);
                                                            }
                                                            FragmentTransaction transaction = getFragmentManager().beginTransaction();

                                                            if (from == FROM_INVOICE) {
                                                                transaction.replace(R.id.container_body_main, settlement_fragment);
                                                            } else {
                                                                transaction.replace(R.id.container_body, settlement_fragment);
                                                            }

                                                            transaction.commit();
                                                        }
                                                    }
                                                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                            }
                                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    } else {
                                        text.setText(context.getResources().getString(R.string.credit_invoice_frag_login_internet_alert_title));
                                        Toast toast = new Toast(context);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(layout);
                                        toast.show();
                                    }
                                }
                            }.execute();
                        }
                    });
                }

                // Builds the receipt line. For example, number "1001" shows as the localized
                // receipt label followed by " : #1001".
                txt_invoice_number.setText(getString(R.string.credit_invoice_frag_receipt) + " : #" + invoiceArrayList.get(position).getINVOICE_MAIN_NUMBER());

                if (showReceiptNumber) {
                    txt_invoice_number.setVisibility(View.VISIBLE);
                } else {
                    txt_invoice_number.setVisibility(View.INVISIBLE);
                }

                // Stored dates use yyyy-MM-dd and times use "hh:mm a". Both are converted to the
                // formats chosen in ProfileData for display.
                txt_date.setText(getString(R.string.credit_invoice_frag_date) + " : " + Utility.formatDate("yyyy-MM-dd", ProfileData.getInstance().getDateFormat(), invoiceArrayList.get(position).getINVOICE_DATE()));
                txt_time.setText(Utility.formatDate("hh:mm a", ProfileData.getInstance().getTimeFormat(), invoiceArrayList.get(position).getINVOICE_TIME()));
                // The amount is shown only when the invoice's customer exists locally. The credit
                // tab shows the invoice's current credit amount. The completed tab shows the
                // initial credit amount read from the database by invoice number, not
                // getCreditAmount.
                getAllCustomers(invoiceArrayList.get(position).getINVOICE_CUSTOMER_ID());
                if (customerArrayList.size() > 0) {
                    if (invoiceType == CREDIT) {
                        Log.d(TAG, "_txt_credit_amount_ 1: " + invoiceArrayList.get(position).getCreditAmount());
                        txt_credit_amount.setText(Utility.getDecimalPlaceString(decimalP, Double.parseDouble(invoiceArrayList.get(position).getCreditAmount())));
                    } else {
                        double total = database.getInvoiceInvoiceInitialCreditAmount(invoiceArrayList.get(position).getINVOICE_MAIN_NUMBER());
                        Log.d(TAG, "_txt_credit_amount_ 2: " + invoiceArrayList.get(position).getCreditAmount());
                        txt_credit_amount.setText(Utility.getDecimalPlaceString(decimalP, total));
                    }
                }
            }
            return row;
        }
    };
    /**
     * what == 0 shows a printer-connected toast; every other message code is ignored.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    Toast.makeText(context, "Printer successfully conected", Toast.LENGTH_SHORT).show();

                default:
                    break;
            }
        }
    };

    /**
     * Loads all outstanding customers, passing null to getAllOutstandingCustomer, and binds a
     * fresh adapter to the RecyclerView. Tapping a customer replaces container_body with that
     * customer's credit-outstanding screen. from is passed to that screen, while the container
     * here is always container_body.
     */
    private void getCustomerOutstandingList() {

        allOutstandingCustomer = database.getAllOutstandingCustomer(null);
        outStandingCustomersRecyclerAdapter = new OutStandingCustomersRecyclerAdapter(allOutstandingCustomer, database, langFormat, decimalP) {
            @Override
            public void onClickItem(String customerId) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container_body, new CustomerAllCreditOutStandingFragment(customerId, appKey, device_location_id, from)).commit();
            }
        };

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvOutStandingCustomer.setLayoutManager(mLayoutManager);
        rvOutStandingCustomer.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        rvOutStandingCustomer.setItemAnimator(new DefaultItemAnimator());
        // Fixed size is declared so the RecyclerView does not re-measure itself when the adapter
        // contents change, for example on each filter.
        rvOutStandingCustomer.setHasFixedSize(true);
        rvOutStandingCustomer.setAdapter(outStandingCustomersRecyclerAdapter);
    }

    /**
     * Re-queries credit invoices for the current tab, date range, cashier and customer, then sets
     * the adapter again so InvoiceList redraws from the new list.
     */
    private void setCustomerOutstandingSummery() {
        invoiceArrayList = database.getAllCreditInvoice(invoiceType, startDate, endDate, cashier, customer, "");
        InvoiceList.setAdapter(InvoiceHistoryAdapter);
    }

    /**
     * Adds the past-credit tab at position 0 and the settled tab at position 1. Selecting either
     * re-queries with the matching invoiceType; reselecting the current tab does nothing.
     */
    private void tabSelections() {
        tabLayout.addTab(tabLayout.newTab().setText(context.getString(R.string.credit_invoice_frag_past_credit_receipt)));
        tabLayout.addTab(tabLayout.newTab().setText(context.getString(R.string.credit_invoice_frag_settled_credit_receipt)));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    invoiceType = CREDIT;
                } else {
                    invoiceType = COMPLETE;
                }
                // Only the field is replaced and the adapter notified. There is no setAdapter
                // call, because the adapter reads invoiceArrayList on every call.
                invoiceArrayList = database.getAllCreditInvoice(invoiceType, startDate, endDate, cashier, customer, "");
                System.out.println("____getAllCreditInvoice___ 5");
                InvoiceHistoryAdapter.notifyDataSetChanged();

                System.out.println("___getPosition_ " + tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Must run before initObjects and initListeners, since both use these views.
     */
    private void findViews() {
        rvOutStandingCustomer = rootView.findViewById(R.id.rvOutStandingCustomer);
        customerSearch = rootView.findViewById(R.id.item_search);
        searchClose = rootView.findViewById(R.id.search_close);
        syncWrapper = rootView.findViewById(R.id.sync_wrapper);
        sync_icon = rootView.findViewById(R.id.sync_icon);
    }

    /**
     * Builds {"invoice_wise_credits":[...]} with one object per pending InvoiceCredit row, each
     * carrying appKey as terminal_key. For example, two pending rows give a two-element array, and
     * a null or empty table gives an empty array. A failed put inside a row is caught, and the
     * partly filled object is still added.
     */
    public JSONObject makeInvoiceCreditJsonObject() throws JSONException {

        JSONArray jsonArray = new JSONArray();
        JSONObject jo;

        ArrayList<InvoiceCreditAdapter> invoiceCreditArray = database.getInvoiceCredit();
        if (invoiceCreditArray != null) {
            for (int i = 0; i < invoiceCreditArray.size(); i++) {
                jo = new JSONObject();

                try {
                    jo.put("data_confirm_id", invoiceCreditArray.get(i).getId());
                    jo.put("terminal_key", appKey);
                    jo.put("invoice_main_number", invoiceCreditArray.get(i).getMainInvoiceNumber());
                    jo.put("invoice_date", invoiceCreditArray.get(i).getDate_time());
                    jo.put("customer_id", invoiceCreditArray.get(i).getCustomerId());
                    jo.put("invoice_amount", invoiceCreditArray.get(i).getInvoice_total());
                    jo.put("credit_amount", invoiceCreditArray.get(i).getCredit_amount());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jo);
            }
        }
        JSONObject data = new JSONObject();
        data.put("invoice_wise_credits", jsonArray);
        return data;
    }

    /**
     * Each call starts one download round with the given dates and customer and shares the single
     * progress dialog. Rounds that return 20, then 5, then 0 invoices make three requests. They
     * give three immediate list refreshes plus one final refresh, and the dialog is dismissed
     * after the third round.
     */
    private void downloadInvoice(String startDate, String endDate, String customerId) {
        System.out.println("_downloadInvoice_ 1");
        // The null check stops later rounds of the chain from stacking extra dialogs over the
        // first.
        if (progressDialog == null) {
            progressDialog = Utility.showProgress(context);
        }

        new OtherInvoiceDownload(context, database, device_location_id, stock_maintain, appKey, "", customerId, startDate, endDate, 1, "CREDIT", "") {
            @Override
            public void downloadFinish(boolean valueMatched, int totalInvoiceDownloaded) {
                System.out.println("_downloadInvoice_ 3 " + valueMatched + " - " + totalInvoiceDownloaded);
                // keep downloading until a round returns no invoices
                if (totalInvoiceDownloaded > 0) {
                    downloadInvoice(startDate, endDate, customerId);
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    setCustomerOutstandingSummery();
                    // Cleared after dismissal so the next download chain creates a fresh dialog.
                    progressDialog = null;
                }
            }
        };
        // Refreshes from local data as soon as the round is created, so the list shows what is
        // stored while the download proceeds.
        setCustomerOutstandingSummery();
    }

}
