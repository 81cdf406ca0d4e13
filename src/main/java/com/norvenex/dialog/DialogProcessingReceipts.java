package com.norvenex.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.zxing.integration.android.ActionItem;
import com.google.zxing.integration.android.QuickAction;
import com.norvenex.adapter.Employe;
import com.norvenex.adapter.PaymentAdapter;
import com.norvenex.adapter.openBills.OpenBillReceiptsAdapter;
import com.norvenex.adapter.openBills.QueueListAdapter;
import com.norvenex.adapter.openBills.RecyclerviewItemDecoratorOpenBills;
import com.norvenex.api.apiCaller.DownloadExternalChannelWiseOrders;
import com.norvenex.api.apiCaller.DownloadHoldReceiptCustomerOrderAPICaller;
import com.norvenex.api.apiCaller.UploadHoldReceiptCustomerOrderAPICaller;
import com.norvenex.fragments.home.HomeFragment;
import com.norvenex.fragments.modelClass.ManageQueue;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.invoice.MergeReceipts;
import com.norvenex.models.DataSyncStatus;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.OrderChannel;
import com.norvenex.observers.ECommerceCallBack;
import com.norvenex.observers.ECommerceObserver;
import com.norvenex.observers.HoldSyncAPICaller;
import com.norvenex.observers.HoldSyncCallBack;
import com.norvenex.observers.HoldSyncObserver;
import com.norvenex.printers.PrintReceipt;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;
import com.norvenex.util.ProfileData;
import com.norvenex.util.TimeUtility;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.List;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

public abstract class DialogProcessingReceipts extends BaseDialog implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, SearchView.OnCloseListener, SearchView.OnQueryTextListener,
        View.OnFocusChangeListener, DialogInterface.OnDismissListener, CompoundButton.OnCheckedChangeListener,
        ECommerceCallBack, HoldSyncCallBack, QuickAction.OnActionItemClickListener, QuickAction.OnDismissListener {

    private static final String TAG = "DialogProcessingReceipt";
    /**
     * Action ids for the two items of the filter popup built in onClick; onItemClick matches the
     * chosen item against them.
     */
    private static final int ALL_BILLS = 1;
    private static final int MY_OPEN_BILLS = 2;

    /**
     * Channel names used as tab tags and as naviStatus values. setNaviStatus maps each one to a
     * billTypeStatus, and isEcommerceTabSelected treats any name outside this set as an e-commerce
     * channel.
     */
    public static final String ADVANCE = "Advance";
    public static final String HOLD = "Hold";
    public static final String QUEUE = "Queue";
    public static final String TABLET_ORDERING = "Tablet Ordering";
    public static final String CUSTOMER_ORDERS = "Customer Order";
    public static final String WEB_CO_ORDERS = "Web Customer Order";
    public static final String NEW_ORDERS = "New Orders";
    public static final String RESERVATION = "Reservation";
    /**
     * Values billTypeStatus can take; validateMerge, validateSplit and validateAssignEmployee
     * compare against HOLD_BILL_TYPE and OTHER_BILL_TYPE to decide which action icons show.
     */
    public static final String HOLD_BILL_TYPE = "Hold";
    public static final String OTHER_BILL_TYPE = "other";
    public static final String NEW_ORDER_BILL_TYPE = NEW_ORDERS;
    public static final String CUSTOMER_ORDER_BILL_TYPE = CUSTOMER_ORDERS;
    public static final int SHOW_ACCEPTED_ORDERS = 2;
    public static final int SHOW_ECOMMERCE_ORDERS = 1;
    /**
     * Fixed index 0. It picks the first selected receipt for splitting and for merging table
     * receipts, and the first tab when naviStatus is still empty.
     */
    private final int selectPosition = 0;

    /**
     * Must be a MainActivity, because the permission checks cast it to one; any other Context
     * would make those casts throw ClassCastException.
     */
    private final Context context;

    //Views
    private SearchView searchBill;
    private TabLayout tabLayout; //Navigation Tab
    private CheckBox selectItemMenuSelectAllCheckbox; // Select All Checkbox
    private RecyclerView recyclerView; //Table Grid
    private LinearLayout selectItemMenuLinearLayout; // Select Item Menu
    private ImageView filterImageView; // To show quick action
    private LinearLayout syncLinearLayout;
    private ImageView syncIcon;
    private ImageView closeView;
    private ImageView selectItemMergeImageview;
    private ImageView selectItemMoveImageview;
    private ImageView selectItemAssignEmployeeImageview;
    private ImageView selectItemSplitImageview;
    private TextView mergeTableReceiptsTextView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SwipeRefreshLayout swipeRefreshLayoutNoReceipts;

    private OpenBillsItemDialog openBillsItemDialog;
    private DialogReservation dialogReservation;

    /**
     * Rows of the current non-queue tab. The same list instance is handed to the adapter and the
     * section decorator, so it is cleared and refilled in place rather than replaced.
     */
    private ArrayList<OpenBillReceipt> openBillReceipts = new ArrayList<>();
    /**
     * Copy of openBillReceipts given to the adapter for searching. It is refilled whenever the
     * rows or the user filter change.
     */
    private ArrayList<OpenBillReceipt> openBillReceiptsSearch = new ArrayList<>();
    /**
     * Receipts the user has ticked. Its size against the row count drives the select-all checkbox,
     * and its size alone drives the action icons. It is emptied on tab change, filter change,
     * merge, split and delete.
     */
    private ArrayList<OpenBillReceipt> openBillReceiptsSelected = new ArrayList<>();

    private ArrayList<PaymentAdapter> advancePaymentList = new ArrayList<>();
    private QueueListAdapter queueListAdapter;
    private OpenBillReceiptsAdapter pendingOpenBillReceiptsAdapter;

    /**
     * Rows of the Queue tab. getQueueList refills it in place and carries each entry's selected
     * flag over by queue id.
     */
    private ArrayList<ManageQueue> queueList = new ArrayList<>();

    private DataBase database;
    private HomeFragment homeFragment;

    private boolean isLocation = false;
    /**
     * True while the search box has focus. refreshList then skips reloading rows, and the tab bar
     * stays hidden.
     */
    private boolean whileSearch = false;
    /**
     * Chooses the filter icon drawn in the popup: the highlighted icon after "My open bills" was
     * picked, the plain one after "All".
     */
    private boolean isFiltered = false;
    /**
     * Set when an edit or payment is requested while SharedPref.editOpenBill is false. The next
     * onHoldSyncUpdate then runs the deferred edit on editOpenBillReceipt and clears the flag.
     */
    private boolean editClicked = false;
    private boolean editCalled = false;
    /**
     * Makes the automatic select-all in the hold and channel loaders happen once per dialog, on
     * the first load with a table name on order tab 2.
     */
    private boolean hasAllEcommerceOrdersSelectedOneTime = false;

    /**
     * Set once in onCreate and passed to both queue queries, so the Queue tab lists entries for
     * the day the dialog opened.
     */
    private String CurrentDate;
    /**
     * Name of the active tab, set only through setNaviStatus; the adapter, the selection logic and
     * the section decorator branch on it.
     */
    private String naviStatus = "";
    private String billTypeStatus = "";
    private String orderType = "";
    private String uname = "admin";
    private String searchText = "";
    /**
     * Either Constant.ALL_PROCESSING_RECEIPTS or a user name. It goes to the database loaders as
     * the user filter and to the adapter search.
     */
    private String filterReceiptsTypes = Constant.ALL_PROCESSING_RECEIPTS;
    private String title;


    /**
     * Created once by initMergeReceiptsDialogListener and reused by the assign, merge and move
     * dialogs.
     */
    private MergeReceiptsDialog.Listener mergeReceiptsListener;

    /**
     * Progress shown while an edit or payment waits for hold sync. onHoldSyncUpdate and onDismiss
     * close it.
     */
    private ProgressDialog pd;
    private Activity activity;
    private DraneTiaProgressDialog draneTiaProgressDialog;
    private OrderChannel orderChannel;
    private List<OrderChannel> tabList = new ArrayList<>();
    private List<OrderChannel> tabListSelected = new ArrayList<>();
    /**
     * Compared with 1 and 2 in refreshTabs and the loaders. Only value 2 enables the hold,
     * customer order, reservation, queue and channel tabs and the one-time select-all.
     */
    private int orderTab;
    /**
     * Empty when the dialog is not tied to a table. A non-empty name narrows the database queries,
     * hides the filter icon, shows the selection bar and switches merging to the merge-table text.
     */
    private String tableName;
    private OpenBillReceipt editOpenBillReceipt;

    /**
     * The dialog window is built on activity, while context is used for resources, preferences and
     * the database. Downloads start here, before show, so they can finish while the dialog opens.
     */
    public DialogProcessingReceipts(Context context, Activity activity, HomeFragment homeFragment, String tableName,
                             DialogReservation dialogReservation, int orderTab) {
        super(activity, R.style.AppTheme);
        this.context = context;
        this.activity = activity;
        this.homeFragment = homeFragment;
        this.tableName = tableName;
        this.orderTab = orderTab;
        this.dialogReservation = dialogReservation;
        database = new DataBase(context);
        // Replaces the "admin" default with the logged-in user. That name is compared with "admin"
        // in the permission checks and becomes the filter value for "My open bills".
        uname = SharedPref.getLoggedUser(context);
        draneTiaProgressDialog = new DraneTiaProgressDialog(context);
        // Each download runs only while its SharedPref flag marks it pending. The download
        // callbacks clear the flag once no further calls are reported.
        if (SharedPref.getFireBaseHoldSyncAPIStatus(context)) {
            Log.d(TAG, "_downloadHoldReceipts_method_call_ 1");
            downloadHoldReceipts();
        }
        if (SharedPref.getECommerceAPIStatus(context)) {
            downloadECommerceReceipts();
        }
    }

    /**
     * Turns off the two flags that onCreate turned on, after the window itself is dismissed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        SharedPref.setHoldSyncEnable(context, false);
        SharedPref.setECommerceEnable(context, false);
        Log.i("HoldSync", "Status changed DialogProcessingReceipts dismiss(): false");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.processing_recipts_dialog);
        Log.i("_currentFrag_", "DialogProcessingReceipts");
        // Semi-transparent background, stretched to full width and pinned to the top of the screen
        // by the lines that follow.
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.tra_black)));
        // The back key and outside touches cannot close the dialog; closeView goes through dismiss
        // and the subclass's cancel instead.
        setCancelable(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes((WindowManager.LayoutParams) params);
        getWindow().setGravity(Gravity.TOP);

        // Views must be bound before the adapters, listeners and the first refresh below use them.
        initViews();
        title = context.getResources().getString(R.string.processing_receipts_pending_receipts);
        pd = Utility.getDraneTiaProgressDialog(context);
        CurrentDate = TimeUtility.getCurrentDateTime();

        // Get user permission
        if (((MainActivity) context).getUserEnable("3013") == Constant.fullAccess && !uname.equals("admin")) {
            // Users who pass the full-access check for this permission code and are not admin
            // start filtered to their own receipts. The same test limits the filter popup and
            // hides the assign icon.
            filterReceiptsTypes = uname;
        } else {
            filterReceiptsTypes = Constant.ALL_PROCESSING_RECEIPTS;
        }

        //Recyclerview
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Both adapters share this vertical layout manager; the tab listener swaps the adapter
        // between them.
        recyclerView.setLayoutManager(layoutManager);

        // Marks hold sync and e-commerce updates as enabled while the dialog is open; dismiss
        // turns them off again.
        SharedPref.setHoldSyncEnable(context, true);
        SharedPref.setECommerceEnable(context, true);

        //Adapter
        queueListAdapter = new QueueListAdapter(queueList, context, database) {
            // Deleting or finishing a queue entry reloads tabs and rows, so a Queue tab that has
            // become empty disappears.
            @Override
            public void deleted() {
                refreshList();
            }

            @Override
            public void finished() {
                refreshList();
            }
        };

        // naviStatus and billTypeStatus are still empty here. updatePendingOpenBillAdapter pushes
        // their current values on every load.
        pendingOpenBillReceiptsAdapter = new OpenBillReceiptsAdapter(openBillReceipts, context,
                database, naviStatus, billTypeStatus, openBillReceiptsSearch) {
            @Override
            public void onItemClicked(OpenBillReceipt openBillReceipt, int position) {
                openItemDialog(openBillReceipt);
            }

            @Override
            public void print(OpenBillReceipt openBillReceipt, String accountType) {
                printHoldOnClick(openBillReceipt);
            }

            @Override
            public void edit(OpenBillReceipt openBillReceipt) {
                // The list row is replaced by the full record looked up by main invoice number:
                // the CO table for bill type "CO", the KOT table for anything else.
                OpenBillReceipt fullReceipt = openBillReceipt.getBillType().equals("CO") ? DataBase2.getCOByMainInvoiceNumber(openBillReceipt.getMainInvoiceNumber()) : DataBase2.getKOTByMainInvoiceNumber(openBillReceipt.getMainInvoiceNumber());
                btnEditOnClick(fullReceipt);
            }

            @Override
            public void select(OpenBillReceipt openBillReceipt) {
                // The select-all box turns checked when the counts match, for example on the third
                // pick among three rows.
                openBillReceiptsSelected.add(openBillReceipt);
                selectItemMenuSelectAllCheckbox.setChecked(openBillReceiptsSelected.size() == openBillReceipts.size());
                validateMergeSplitAssign();
            }

            @Override
            public void unSelect(OpenBillReceipt openBillReceipt) {

                // Matches by main invoice number rather than by object identity and removes only
                // the first match, then refreshes the checkbox.
                for (int i = 0; i < openBillReceiptsSelected.size(); i++) {
                    if (openBillReceiptsSelected.get(i).getMainInvoiceNumber().equals(openBillReceipt.getMainInvoiceNumber())) {
                        openBillReceiptsSelected.remove(i);
                        selectItemMenuSelectAllCheckbox.setChecked(openBillReceiptsSelected.size() == openBillReceipts.size());
                        break;
                    }
                }
                validateMergeSplitAssign();
            }

            @Override
            public void address(OpenBillReceipt openBillReceipt, int position) {
                openItemDialog(openBillReceipt);
            }
        };

        // Draws a date header above a row when it starts the list or its date differs from the row
        // before, ignoring case. For dates A, A, B, headers appear above rows 0 and 2. It reads
        // queueList on the Queue tab and openBillReceipts elsewhere.
        RecyclerviewItemDecoratorOpenBills recyclerviewItemDecoratorOpenBills = new RecyclerviewItemDecoratorOpenBills(context, context.getResources().getDimensionPixelSize(R.dimen.header_height), true, new RecyclerviewItemDecoratorOpenBills.SectionCallback() {
            @Override
            public boolean isSection(int position) {
                if(!naviStatus.equals(QUEUE)){
                    return position == 0 || !openBillReceipts.get(position).getDate().equalsIgnoreCase(openBillReceipts.get(position - 1).getDate());
                }else {
                    return position == 0 || !queueList.get(position).getDate().equalsIgnoreCase(queueList.get(position - 1).getDate());
                }
            }

            @Override
            public String getSectionHeaderName(int position) {
                if(!naviStatus.equals(QUEUE)){
                    return openBillReceipts.get(position).getDate();
                }else {
                    return queueList.get(position).getDate();
                }
            }
        });
        int recyclerViewItemDecorationCount = recyclerView.getItemDecorationCount();
        if (recyclerViewItemDecorationCount > 0) {
            for (int i = 0; i < recyclerViewItemDecorationCount; i++) {
                recyclerView.removeItemDecorationAt(i);
            }
        }
        recyclerView.addItemDecoration(recyclerviewItemDecoratorOpenBills);
        // The pending adapter is shown first; the Queue tab puts queueListAdapter in its place
        // when selected.
        recyclerView.setAdapter(pendingOpenBillReceiptsAdapter);

        //Listner
        selectItemMenuSelectAllCheckbox.setOnCheckedChangeListener(this);
        // Each click lands in onClick, which switches on the view id.
        filterImageView.setOnClickListener(this);
        syncLinearLayout.setOnClickListener(this);
        closeView.setOnClickListener(this);
        setOnDismissListener(this);
        searchBill.setOnQueryTextFocusChangeListener(this);
        searchBill.setOnQueryTextListener(this);
        searchBill.setOnCloseListener(this);
        selectItemMergeImageview.setOnClickListener(this);
        selectItemMoveImageview.setOnClickListener(this);
        selectItemAssignEmployeeImageview.setOnClickListener(this);
        selectItemSplitImageview.setOnClickListener(this);
        mergeTableReceiptsTextView.setOnClickListener(this);
        // Registers this dialog with both observer singletons, so onHoldSyncUpdate and
        // onECommerceUpdate arrive when they report changes.
        HoldSyncObserver.getHoldSyncObserver().setHolsSyncObserverCallback(this);
        ECommerceObserver.getECommerceObserver().setECommerceObserverCallback(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayoutNoReceipts.setOnRefreshListener(this);

        // Loads tabs and rows first, then applies the table-specific layout; searchTables needs
        // the adapter created above.
        refreshFullData();
        searchTables();
    }

    /**
     * Reloads the lists, then finishes an edit deferred by btnEditOnClick, editDialog or payment.
     * That path dismisses the reservation dialog, this dialog and the caller's view.
     */
    @Override
    public void onHoldSyncUpdate() {
        refreshList();
        if (editClicked) {
            edit(editOpenBillReceipt);
            dismissDialogReservation();
            dismiss();
            commonDismiss();
            editClicked = false;
        }
        // Closed even when no edit was waiting, since pd may have been shown before the sync
        // arrived.
        pd.dismiss();
    }

    @Override
    public void onECommerceUpdate() {
        // Logs the current e-commerce flag, then reloads tabs and rows.
        Log.d("updateECommerce", "_dialogpreceipt"+SharedPref.getECommerceEnable(context));
        refreshList();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // isPressed is true only for a user tap. Programmatic setChecked calls from refreshList,
        // select and unSelect therefore do not trigger select-all or unselect-all.
        if (selectItemMenuSelectAllCheckbox.isPressed()) {
            if (b)
                selectAll();
            else
                unSelectAll();
        }
    }

    /**
     * On the Queue tab only queue entries are flagged. On Hold and channel tabs the selection list
     * is filled with every row and the action icons are rechecked; on other tabs rows are only
     * flagged as selected for display.
     */
    private void selectAll() {
        if (naviStatus.equals(QUEUE)) {
            selectAllQueueAdapterItems();
            queueListAdapter.notifyDataSetChanged();
        } else {
            if(naviStatus.equals(HOLD) || isEcommerceTabSelected()){
                openBillReceiptsSelected.clear();
                openBillReceiptsSelected.addAll(openBillReceipts);
                validateMergeSplitAssign();
            }
            changeAllPendingAdapterItemsSelectedStatusToTrue();
            updatePendingOpenBillAdapter();
        }
    }

    /**
     * Mirrors selectAll. The selection list is emptied only on Hold and channel tabs, while row
     * flags are cleared on every non-queue tab.
     */
    private void unSelectAll() {
        if (naviStatus.equals(QUEUE)) {
            unselectAllQueueAdapterItems();
            queueListAdapter.notifyDataSetChanged();
        } else {
            if(naviStatus.equals(HOLD) || isEcommerceTabSelected()){
                openBillReceiptsSelected.clear();
                validateMergeSplitAssign();
            }
            unselectPendingAdapterItems(openBillReceipts);
            updatePendingOpenBillAdapter();
        }
    }

    /**
     * Dialog dismissal listener: closes any waiting progress and hands dismissal to the subclass.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        pd.dismiss();
        commonDismiss();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Focus gained starts a search. The box widens fully, the query resets, and tabs and the
        // selection bar hide until focus leaves.
        if (hasFocus) {
            searchBill.setMaxWidth(Integer.MAX_VALUE);
            searchBill.setQuery("", false);
            tabLayout.setVisibility(View.GONE);
            setSelectLayoutVisibility(false);
            whileSearch = true;
        } else {
            // Focus lost ends the search. The tabs return, the selection bar reappears on Hold and
            // channel tabs, and the table-specific layout is applied again.
            searchText = "";
            selectItemMenuSelectAllCheckbox.setChecked(openBillReceiptsSelected.size() == openBillReceipts.size());
            tabLayout.setVisibility(View.VISIBLE);
            if(naviStatus.equals(HOLD) || isEcommerceTabSelected()){
                setSelectLayoutVisibility(true);
            }
            whileSearch = false;
            searchTables();
        }
    }

    /**
     * Runs the same search as typing; returning false lets the SearchView keep its default submit
     * handling.
     */
    @Override
    public boolean onQueryTextSubmit(String newText) {
        onQueryTextChange(newText);
        return false;
    }

    /**
     * The receipt adapter searches with both text and user filter. The queue adapter's Filter
     * receives only the text, so filterType does not affect the Queue tab.
     */
    private void searchList(String newText, String filterType) {
        if (!naviStatus.equals(QUEUE)) {
            pendingOpenBillReceiptsAdapter.search(newText, filterType);
        } else {
            queueListAdapter.getFilter().filter(newText);
        }
    }

    /**
     * Every keystroke reruns the search and keeps the text, so a later filter change can reapply
     * it.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        searchText = newText;
        searchList(newText, filterReceiptsTypes);
        return true;
    }

    /**
     * Drops focus so onFocusChange restores the normal view; returning false lets the SearchView
     * clear and collapse itself.
     */
    @Override
    public boolean onClose() {
        clearSearchBar();
        return false;
    }

    /**
     * Swipe-to-refresh starts both downloads again. Their callbacks stop the spinners when they
     * finish or fail.
     */
    @Override
    public void onRefresh() {
        Log.d(TAG, "_downloadHoldReceipts_method_call_ 4");
        downloadHoldReceipts();
        downloadECommerceReceipts();
    }

    @Override
    public void onClick(final View v) {

        switch (v.getId()) {
            case R.id.filter:
                // Disabled until the popup is dismissed or an item is chosen, so a second tap
                // cannot open another popup.
                filterImageView.setEnabled(false);

                ActionItem act1 = new ActionItem(ALL_BILLS, context.getString(R.string.processing_receipts_all));
                ActionItem act2 = new ActionItem(MY_OPEN_BILLS, context.getString(R.string.processing_receipts_my_open_bills));
                act1.setSelected(true);
                act2.setSelected(true);
                // A filled filter icon marks that "My open bills" is the active filter.
                if (isFiltered)
                    act2.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_baseline_filter_selected_alt_24));
                else
                    act2.setIcon(ContextCompat.getDrawable(context, R.drawable.ic_baseline_filter_alt_24));

                //Layout_Design
                QuickAction qa = new QuickAction(context, QuickAction.VERTICAL);

                //Add_Bills
                if (((MainActivity) context).getUserEnable("3013") == Constant.fullAccess && !uname.equals("admin")) {
                    // Restricted users, by the same permission test as in onCreate, get only "My
                    // open bills"; everyone else also gets "All".
                    qa.addActionItem(act2, false);
                } else {
                    qa.addActionItem(act2, false);
                    qa.addActionItem(act1, false);
                }

                // The popup reports item choices to onItemClick and its dismissal to onDismiss().
                qa.show(v);
                qa.setAnimStyle(4);


                qa.setOnActionItemClickListener(this);
                qa.setOnDismissListener(this);
                break;

            case R.id.sync_layout:
                // Pending hold receipts are uploaded. This is the button shown while there are
                // items not yet backed up.
                syncLinearLayout.setEnabled(false);
                Log.d(TAG, "_uploadHoldReceipt_method_call_ 2");
                uploadHoldReceipt();
                break;

            //imageview_Close
            case R.id.closeView:
                // Closes the window, then calls the subclass's cancel.
                dismiss();
                cancel();
                break;

            case R.id.merge_table_receipts:
                // Only shown with a table name and two or more selected receipts. The first
                // selected receipt's KOT record goes to MergeReceipts along with the whole
                // selection.
                draneTiaProgressDialog.show();
                OpenBillReceipt openBillReceipt = DataBase2.getKOTByMainInvoiceNumber(openBillReceiptsSelected.get(selectPosition).getMainInvoiceNumber());
                new MergeReceipts(context, openBillReceiptsSelected, openBillReceipt, database) {
                    @Override
                    public void onMerged(boolean isSuccess, OpenBillReceipt newOpenBillReceipt) {
                        // The list and selection reset whatever the outcome. Only a successful
                        // merge notifies the subclass and opens the merged receipt, and the
                        // progress closes in both cases.
                        refreshAfterMergeSuccess();
                        if (isSuccess){
                            mergeSuccess();
                            openItemDialog(newOpenBillReceipt);
                        }
                        draneTiaProgressDialog.dismiss();
                    }
                }.merge();
                break;

            case R.id.select_item_assign_employee_imageview:
                // The selection is copied before the row flags are cleared, so the sub-dialog
                // still gets the receipts. Hold sync stays off while it works, and
                // refreshAfterMergeSuccess's upload callbacks turn it back on.
                ArrayList<Employe> otherStaffList = database.getOtherStaffList();
                ArrayList<Employe> employeeList = database.getEmployeeList();
                ArrayList<OpenBillReceipt> receiptsToAssign = new ArrayList<>();
                receiptsToAssign.addAll(openBillReceiptsSelected);
                unselectPendingAdapterItems(receiptsToAssign);
                SharedPref.setHoldSyncEnable(context, false);
                Log.i("HoldSync", "Status changed DialogProcessingReceipts MergeReceiptsDialog(): false");
                initMergeReceiptsDialogListener();
                MergeReceiptsDialog mergeReceiptsDialog = new MergeReceiptsDialog(context, receiptsToAssign, database, MergeReceiptsDialog.STATE_ASSIGN_EMPLOYEE);
                mergeReceiptsDialog.setOtherStaff(otherStaffList);
                mergeReceiptsDialog.setEmployees(employeeList);
                mergeReceiptsDialog.setListener(mergeReceiptsListener);
                mergeReceiptsDialog.show();
                break;
            case R.id.select_item_merge_imageview:
                // Same copy-then-unselect order as assign, with the merge state of
                // MergeReceiptsDialog.
                ArrayList<OpenBillReceipt> openBillReceiptArrayList = new ArrayList<>();
                openBillReceiptArrayList.addAll(openBillReceiptsSelected);
                unselectPendingAdapterItems(openBillReceiptArrayList);
                SharedPref.setHoldSyncEnable(context, false);
                Log.i("HoldSync", "Status changed DialogProcessingReceipts MergeReceiptsDialog(): false");
                initMergeReceiptsDialogListener();
                MergeReceiptsDialog mergeReceiptsDialogMerge = new MergeReceiptsDialog(context, openBillReceiptArrayList, database, MergeReceiptsDialog.STATE_MERGE);
                mergeReceiptsDialogMerge.setListener(mergeReceiptsListener);
                mergeReceiptsDialogMerge.show();
                break;

            case R.id.select_item_move_imageview:
                // The move dialog gets every row plus a copy of the selection. All row flags are
                // cleared first, so the list shows nothing selected behind it.
                ArrayList<OpenBillReceipt> notSelectedOpenBillReceiptList = new ArrayList<>();
                notSelectedOpenBillReceiptList.addAll(openBillReceiptsSelected);
                SharedPref.setHoldSyncEnable(context, false);
                Log.i("HoldSync", "Status changed DialogProcessingReceipts MergeReceiptsDialog(): false");
                unselectPendingAdapterItems(openBillReceipts);
                initMergeReceiptsDialogListener();
                MergeReceiptsDialog mergeReceiptsDialogMove = new MergeReceiptsDialog(context, openBillReceipts, notSelectedOpenBillReceiptList, database, MergeReceiptsDialog.STATE_MOVE);
                mergeReceiptsDialogMove.setListener(mergeReceiptsListener);
                mergeReceiptsDialogMove.show();
                break;

            case R.id.select_item_split_imageview:
                // Only a receipt whose main invoice number returns more than one KOT entry can be
                // split. With one entry a toast is shown instead and nothing changes.
                if (database.getKot(openBillReceiptsSelected.get(selectPosition).getMainInvoiceNumber(), false).size() > 1) {
                    SharedPref.setHoldSyncEnable(context, false);
                    Log.i("HoldSync", "Status changed DialogProcessingReceipts SplitReceiptsDialog(): false");
                    OpenBillReceipt kotByMainInvoiceNumber = DataBase2.getKOTByMainInvoiceNumber(openBillReceiptsSelected.get(selectPosition).getMainInvoiceNumber());
                    // splitFinished resets search and selection and reloads. The upload callbacks
                    // turn hold sync back on, and all but splitUploadFailed also start an invoice
                    // download.
                    SplitReceiptsDialog splitReceiptsDialog = new SplitReceiptsDialog(context, database, kotByMainInvoiceNumber) {
                        @Override
                        public void splitFinished() {
                            openBillReceiptsSelected.clear();
                            DialogProcessingReceipts.this.unselectPendingAdapterItems(openBillReceipts);
                            searchBill.setQuery("", false);
                            searchBill.clearFocus();
                            refreshList();
                            validateMergeSplitAssign();
                        }

                        @Override
                        public void splitUploadFinished() {
                            SharedPref.setHoldSyncEnable(context, true);
                            Log.i("HoldSync", "Status changed DialogProcessingReceipts SplitReceiptsDialog_splitFinished(): true");
                            HoldSyncAPICaller.getHoldSyncAPICaller().callInvoiceDownload();
                        }

                        @Override
                        public void splitUploadFailed() {
                            SharedPref.setHoldSyncEnable(context, true);
                        }

                        @Override
                        public void splitDismissMain() {
                            openBillReceiptsSelected.clear();
                            unselectPendingAdapterItems(openBillReceipts);
                            pendingOpenBillReceiptsAdapter.search("", filterReceiptsTypes);
                            searchBill.setQuery("", false);
                            searchBill.clearFocus();
                            refreshList();
                            validateMergeSplitAssign();
                            SharedPref.setHoldSyncEnable(context, true);
                            Log.i("HoldSync", "Status changed DialogProcessingReceipts splitDismissMain(): true");
                            HoldSyncAPICaller.getHoldSyncAPICaller().callInvoiceDownload();
                        }
                    };
                    splitReceiptsDialog.show();
                } else {
                    CommonMethod.showToast(context, context.getString(R.string.processing_receipts_cannot_split_toast));
                }
                break;
        }
    }

    @Override
    public void onDismiss() {
        filterImageView.setEnabled(true);
    }

    @Override
    public void onItemClick(View source, QuickAction qa, int pos, final int actionId) {
        filterImageView.setEnabled(true);
        if (actionId == ALL_BILLS) {
            isFiltered = false;
            filterImageView.setColorFilter(context.getResources().getColor(R.color.black));
            filterReceiptsTypes = Constant.ALL_PROCESSING_RECEIPTS;
            openBillReceiptsSelected.clear();
            unselectPendingAdapterItems(openBillReceipts);
            openBillReceiptsSearch.clear();
            openBillReceiptsSearch.addAll(openBillReceipts);
            if (searchText.isEmpty() && !whileSearch) {
                refreshList();
            } else {
                searchList(searchText, filterReceiptsTypes);
            }
            validateMergeSplitAssign();
        } else if (actionId == MY_OPEN_BILLS) {
            isFiltered = true;
            filterImageView.setColorFilter(context.getResources().getColor(R.color.blue));
            filterReceiptsTypes = uname;
            openBillReceiptsSelected.clear();
            unselectPendingAdapterItems(openBillReceipts);
            openBillReceiptsSearch.clear();
            openBillReceiptsSearch.addAll(openBillReceipts);
            if (searchText.isEmpty() && !whileSearch) {
                refreshList();
            } else {
                searchList(searchText, filterReceiptsTypes);
            }
            validateMergeSplitAssign();
        }
    }

    /**
     * Seeds tabListSelected with the fixed tabs from getTabList, but refreshList then rebuilds it
     * in refreshTabs from what the database holds.
     */
    private void refreshFullData() {
        tabList = getTabList();
        tabListSelected.clear();
        tabListSelected.addAll(tabList);
        addTabSelectListener();
        refreshList();
    }

    public void refreshList() {
        // Tab visibility checking
        refreshTabs();
        // While searching the rows are left as filtered. Only the checkbox and sync bar below are
        // updated.
        if (!whileSearch) {
            int tabPosition = tabLayout.getSelectedTabPosition();
            // getSelectedTabPosition returns -1 when no tab is selected; that case falls back to
            // the first tab.
            if (tabPosition < 0) {
                tabPosition = 0;
            }

            if (!tabListSelected.isEmpty()) {
                // The selected channel decides which loader runs and whether the selection bar
                // shows. Names not matched here are e-commerce channels loaded by channel code.
                orderChannel = tabListSelected.get(tabPosition);
                String channelName = orderChannel.getEComOrderChannelName();
                setNaviStatus(channelName);
                if (channelName.equals(QUEUE)) {
                    setSelectLayoutVisibility(false);
                    getQueueList(filterReceiptsTypes);
                } else if (channelName.equals(NEW_ORDERS)) {
                    setSelectLayoutVisibility(false);
                    getECommerceOrdersList();
                } else if (channelName.equals(HOLD)) {
                    setSelectLayoutVisibility(true);
                    getHoldReceiptAndKOTList(filterReceiptsTypes);
                } else if (channelName.equals(CUSTOMER_ORDERS)) {
                    setSelectLayoutVisibility(false);
                    getCustomerOrderList(filterReceiptsTypes);
                } else {
                    setSelectLayoutVisibility(true);
                    getEcommerceAcceptedOrders(orderChannel.geteComChannelChannelCode(), filterReceiptsTypes);
                }
            }
        }
        // Checked when the counts match. With no rows and nothing selected both are 0, so the box
        // shows checked.
        selectItemMenuSelectAllCheckbox.setChecked(openBillReceiptsSelected.size() == openBillReceipts.size());
        // The sync button appears only while DataBase2 reports local items not yet backed up.
        setSyncLayoutVisibility(DataBase2.HasNotBackedUpItems());
    }

    /**
     * Rebuilds the tab bar from scratch on every refresh. Each fixed tab is added only if its
     * query finds data, in the order New Orders, Hold, Customer Orders, Reservation, Queue,
     * followed by matching channels.
     */
    private void refreshTabs() {
        boolean isNewOrders;

        // Hold and reservation use the same KOT query and differ only in the boolean argument. All
        // four checks are false unless orderTab is 2.
        boolean isHoldHasReceipts = orderTab == 2 && database.getAllKotListHasData("", false, filterReceiptsTypes, tableName);
        boolean isCornerHasReceipts = orderTab == 2 && database.getAllCustomerOrderListHasData("pos", filterReceiptsTypes, tableName);
        boolean isReservationsHasReceipts = orderTab == 2 && database.getAllKotListHasData("", true, filterReceiptsTypes, tableName);
        boolean isQueueHasReceipts = orderTab == 2 && database.getQueueListHasData(2, 1, CurrentDate);

        // New Orders show without a table on order tab 2, or with a table on order tab 1.
        if ((orderTab == 2 && tableName.isEmpty() && DataBase2.hasEComReceipts(tableName)) || (orderTab == 1 && !tableName.isEmpty() && DataBase2.hasEComReceipts(tableName))) {
            // For example, orderTab 2 with an empty table name and e-commerce receipts present
            // gives the tab; orderTab 1 needs a non-empty table name instead.
            isNewOrders = true;
        } else {
            isNewOrders = false;
        }

        tabListSelected.clear();
        // Listeners are removed before tabs are removed and re-added, because TabLayout selects
        // the first tab added. That would otherwise fire onTabSelected and call refreshList from
        // inside itself.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.removeAllTabs();

        if (isNewOrders) {
            OrderChannel channel = new OrderChannel();
            channel.setEComOrderChannelName(NEW_ORDERS);
            tabListSelected.add(channel);
        }
        if (isHoldHasReceipts) {
            OrderChannel channel = new OrderChannel();
            channel.setEComOrderChannelName(HOLD);
            tabListSelected.add(channel);
        }
        if (isCornerHasReceipts) {
            OrderChannel channel = new OrderChannel();
            channel.setEComOrderChannelName(CUSTOMER_ORDERS);
            tabListSelected.add(channel);
        }
        if (isReservationsHasReceipts) {
            OrderChannel channel = new OrderChannel();
            channel.setEComOrderChannelName(RESERVATION);
            tabListSelected.add(channel);
        }
        if (isQueueHasReceipts) {
            OrderChannel channel = new OrderChannel();
            channel.setEComOrderChannelName(QUEUE);
            tabListSelected.add(channel);
        }

        //Web_CO_SALES Accounts
        if (orderTab == 2) {
            // Each e-commerce channel becomes a tab only when it has KOT receipts for the current
            // user filter and table name.
            List<OrderChannel> orderChannels = database.getECommerceChannelNames();
            for (OrderChannel orderChannel : orderChannels) {
                if(DataBase2.hasKOTReceipts(orderChannel.geteComChannelChannelCode(), filterReceiptsTypes, tableName)){
                    tabListSelected.add(orderChannel);
                }
            }
        }

        // On the first build naviStatus is empty, so the first available tab becomes the active
        // one.
        if (naviStatus.isEmpty() && !tabListSelected.isEmpty()) {
            setNaviStatus(tabListSelected.get(selectPosition).getEComOrderChannelName());
        }

        for (OrderChannel orderChannel : tabListSelected) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(orderChannel.getEComOrderChannelName());
            if (orderChannel.getEComOrderChannelName().equals(NEW_ORDERS)) {
                tab.setText(context.getResources().getString(R.string.processing_receipts_new_orders));
            } else if (orderChannel.getEComOrderChannelName().equals(HOLD)) {
                tab.setText(context.getResources().getString(R.string.processing_receipts_hold_b));
            } else if (orderChannel.getEComOrderChannelName().equals(QUEUE)) {
                tab.setText(context.getResources().getString(R.string.processing_receipts_queue_title));
            } else if (orderChannel.getEComOrderChannelName().equals(CUSTOMER_ORDERS)) {
                tab.setText(context.getResources().getString(R.string.processing_receipts_customer_order));
            } else if (orderChannel.getEComOrderChannelName().equals(RESERVATION)) {
                tab.setText(context.getResources().getString(R.string.processing_receipts_reservation));
            } else {
                tab.setText(orderChannel.getEComOrderChannelName());
            }
            tabLayout.addTab(tab);
            // Reselects the previously active tab after the rebuild. If that tab no longer exists,
            // TabLayout's automatic selection of the first tab stays in place.
            if (naviStatus.equals(orderChannel.getEComOrderChannelName())) {
                tabLayout.selectTab(tab);
            }
        }
        addTabSelectListener();
        // With no tabs the regular list hides and the empty-state refresh layout shows, so
        // swipe-to-refresh still works.
        if (tabListSelected.isEmpty()) {
            tabLayout.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.GONE);
            setSelectLayoutVisibility(false);
            swipeRefreshLayoutNoReceipts.setVisibility(View.VISIBLE);
        } else {
            if (!whileSearch) {
                // With a table name the selection bar shows on every tab, even where refreshList
                // would hide it; refreshList runs afterwards and can hide it again.
                if (!tableName.isEmpty()) {
                    setSelectLayoutVisibility(true);
                }
                tabLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayoutNoReceipts.setVisibility(View.GONE);
            } else {
                tabLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * True for e-commerce channel tabs, whose naviStatus is the channel's own name; every fixed
     * name, including the tablet and web ones, gives false.
     */
    boolean isEcommerceTabSelected(){
        boolean isEcommerceTabSelected;

        switch (naviStatus) {
            case CUSTOMER_ORDERS:
            case WEB_CO_ORDERS:
            case ADVANCE:
            case HOLD:
            case NEW_ORDERS:
            case QUEUE:
            case RESERVATION:
            case "Tablet Ordering":
                isEcommerceTabSelected = false;
                break;
            default:
                isEcommerceTabSelected = true;
                break;
        }
        return isEcommerceTabSelected;
    }

    private void addTabSelectListener(){
        // Every tab change clears both selections first. naviStatus still holds the previous tab
        // here, so leaving Queue puts the receipt adapter back before loading.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectItemMenuSelectAllCheckbox.setChecked(false);
                queueListAdapter.cancelSelectItems();
                openBillReceiptsSelected.clear();
                unselectPendingAdapterItems(openBillReceipts);
                if (naviStatus.equals(QUEUE)) {
                    recyclerView.setAdapter(pendingOpenBillReceiptsAdapter);
                }

                // Queue loads its rows through refreshList first, then attaches queueListAdapter;
                // the other branches keep the receipt adapter.
                if (tab.getTag().toString().equals(QUEUE)) {
                    setNaviStatus(QUEUE);
                    orderType = "";
                    clearSearchBar();
                    refreshList();
                    recyclerView.setAdapter(queueListAdapter);
                } else if (tab.getTag().toString().equals(NEW_ORDERS)) {
                    setNaviStatus(NEW_ORDERS);
                    orderType = "";
                    clearSearchBar();
                    refreshList();
                } else if (tab.getTag().toString().equals(HOLD)) {
                    setNaviStatus(HOLD);
                    orderType = "";
                    clearSearchBar();
                    refreshList();
                } else if (tab.getTag().toString().equals(CUSTOMER_ORDERS)) {
                    setNaviStatus(CUSTOMER_ORDERS);
                    // orderType is "pos", "tab" or "web" for the three order-style tabs and empty
                    // for the rest.
                    orderType = "pos";
                    clearSearchBar();
                    refreshList();
                } else if (tab.getTag().toString().equals("Tablet Ordering")) {
                    setNaviStatus("Tablet Ordering");
                    orderType = "tab";
                    clearSearchBar();
                    refreshList();
                } else if (tab.getTag().toString().equals("Web Customer Order")) {
                    setNaviStatus("Web Customer Order");
                    orderType = "web";
                    clearSearchBar();
                    refreshList();
                } else if (tab.getTag().toString().equals(ADVANCE)) {
                    setNaviStatus(ADVANCE);
                    orderType = "";
                    clearSearchBar();
                    refreshList();
                } else if (tab.getTag().toString().equals(RESERVATION)) {
                    setNaviStatus(RESERVATION);
                    orderType = "";
                    clearSearchBar();
                    refreshList();
                }  else {
                    setNaviStatus(tab.getTag().toString());
                    orderType = "";
                    clearSearchBar();
                    refreshList();
                }
                validateMergeSplitAssign();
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
     * Default fixed tabs in display order, used only to seed tabListSelected in refreshFullData.
     */
    private List<OrderChannel> getTabList() {
        List<OrderChannel> orderChannelList = new ArrayList<>();
        OrderChannel channelOrderNew = new OrderChannel();
        channelOrderNew.setEComOrderChannelName(NEW_ORDERS);
        OrderChannel channelHold = new OrderChannel();
        channelHold.setEComOrderChannelName(HOLD);
        OrderChannel channelQueue = new OrderChannel();
        channelQueue.setEComOrderChannelName(QUEUE);
        OrderChannel channelCustomerOrder = new OrderChannel();
        channelCustomerOrder.setEComOrderChannelName(CUSTOMER_ORDERS);
        OrderChannel channelReservation = new OrderChannel();
        channelReservation.setEComOrderChannelName(RESERVATION);

        // Tab Order
        orderChannelList.add(channelOrderNew);
        orderChannelList.add(channelHold);
        orderChannelList.add(channelQueue);
        orderChannelList.add(channelCustomerOrder);
        orderChannelList.add(channelReservation);

        return orderChannelList;
    }

    /**
     * Linear search of the visible tabs by channel code; returns null when none matches.
     */
    private OrderChannel getOrderChannel(String channelCode) {
        for (OrderChannel orderChannel :
                tabListSelected) {
            if (orderChannel.geteComChannelChannelCode().equals(channelCode)) {
                return orderChannel;
            }
        }
        return null;
    }

    private void getCustomerOrderList(String userName) {
        List<OpenBillReceipt> openBillReceiptList;
        String coType = "";
        if (userName.equals(Constant.ALL_PROCESSING_RECEIPTS)) {
            // The current list is passed into the query, so the result is computed before
            // openBillReceipts is cleared and refilled.
            openBillReceiptList = DataBase2.getAllCOList1(openBillReceipts, coType);
        } else {
            openBillReceiptList = DataBase2.getAllCOList1(openBillReceipts, coType);
        }
        openBillReceipts.clear();
        openBillReceipts.addAll(openBillReceiptList);
        updatePendingOpenBillAdapter();
    }

    private void getQueueList(String filterType) {
        // Loads fresh entries for the day and copies the selected flag from any old entry with the
        // same queue id. This compares every new entry with every old one.
        ArrayList<ManageQueue> queueList = new ArrayList<>();
        ArrayList<ManageQueue> queueListTemp = this.queueList;
        queueList.addAll(database.getQueueList(2, 1, CurrentDate));

        //Selected Bills
        for (ManageQueue b : queueList
        ) {
            for (ManageQueue c : queueListTemp) {
                if (b.getQueue_id() == c.getQueue_id()) {
                    if (c.getIsSelected()) {
                        b.setIsSelected(true);
                    }
                }
            }
        }

        this.queueList.clear();
        this.queueList.addAll(queueList);
        queueListAdapter.notifyDataSetChanged();
    }

    private void getHoldReceiptAndKOTList(String filterType) {
        List<OpenBillReceipt> kotListWithIsHoldTrue;
        if (filterType.equals(Constant.ALL_PROCESSING_RECEIPTS)) {
            // The all-receipts filter is sent as an empty user name; otherwise the user name
            // filters the KOT query for the hold tab.
            kotListWithIsHoldTrue = DataBase2.getAllKOTList1("", openBillReceipts, "", "", tableName);
        } else {
            kotListWithIsHoldTrue = DataBase2.getAllKOTList1("", openBillReceipts, filterType, "", tableName);
        }
        openBillReceipts.clear();
        openBillReceipts.addAll(kotListWithIsHoldTrue);
        // On order tab 2 with a table, the first load selects every row once, so the table's
        // receipts start ready for merging.
        if (orderTab == 2 && !tableName.isEmpty() && !hasAllEcommerceOrdersSelectedOneTime) {
            hasAllEcommerceOrdersSelectedOneTime = true;
            selectAll();
        }
        updatePendingOpenBillAdapter();
    }

    private void getECommerceOrdersList() {
        openBillReceipts.clear();
        // New e-commerce receipts for the table name, without the user filter.
        openBillReceipts.addAll(DataBase2.getAllEComReceipts1("", tableName));
        updatePendingOpenBillAdapter();
    }

    private void getEcommerceAcceptedOrders(String channel, String filterType) {
        List<OpenBillReceipt> openBillReceiptsLocal;
        if (filterType.equals(Constant.ALL_PROCESSING_RECEIPTS)) {
            // Same KOT query as the hold tab, narrowed to this channel's code.
            openBillReceiptsLocal = DataBase2.getAllKOTList1(channel, openBillReceipts, "", "", tableName);
        } else {
            openBillReceiptsLocal = DataBase2.getAllKOTList1(channel, openBillReceipts, filterType, "", tableName);
        }
        openBillReceipts.clear();
        openBillReceipts.addAll(openBillReceiptsLocal);
        if (orderTab == 2 && !tableName.isEmpty() && !hasAllEcommerceOrdersSelectedOneTime) {
            hasAllEcommerceOrdersSelectedOneTime = true;
            selectAll();
        }
        updatePendingOpenBillAdapter();
    }

    private void updatePendingOpenBillAdapter() {
        // Refreshes the search copy and passes the tab, bill type, user filter and channel to the
        // adapter before redrawing. Every loader except the queue one ends here.
        openBillReceiptsSearch.clear();
        openBillReceiptsSearch.addAll(openBillReceipts);
        pendingOpenBillReceiptsAdapter.setNaviStatus(naviStatus);
        pendingOpenBillReceiptsAdapter.setBillTypeStatus(billTypeStatus);
        pendingOpenBillReceiptsAdapter.setUser(filterReceiptsTypes);
        pendingOpenBillReceiptsAdapter.setOrderChannel(orderChannel);
        pendingOpenBillReceiptsAdapter.notifyDataSetChanged();
    }

    /**
     * Only sets the display flags; callers decide whether openBillReceiptsSelected changes too.
     */
    private void changeAllPendingAdapterItemsSelectedStatusToTrue() {
        for (OpenBillReceipt b :
                openBillReceipts) {
            b.getOpenBillReceiptWrapper().setSelected(true);
        }
    }

    private void selectAllQueueAdapterItems() {
        for (ManageQueue b :
                queueList) {
            b.setIsSelected(true);
        }
    }

    /**
     * Takes any list. Callers pass either all rows or a copy of the selection, so the flags clear
     * without touching openBillReceiptsSelected.
     */
    private void unselectPendingAdapterItems(ArrayList<OpenBillReceipt> openBillReceipts) {
        for (OpenBillReceipt b :
                openBillReceipts) {
            b.getOpenBillReceiptWrapper().setSelected(false);
        }
    }

    private void unselectAllQueueAdapterItems() {
        for (ManageQueue b :
                queueList) {
            b.setIsSelected(false);
        }
    }

    private void searchTables() {
        // With a table name the adapter gets the table, the user filter icon is hidden, and the
        // search box is aligned to the end of its parent.
        if (tableName.length() > 0) {
            pendingOpenBillReceiptsAdapter.setTableName(tableName);
            filterImageView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchBill.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            searchBill.setLayoutParams(layoutParams);
        }
    }


    private void initMergeReceiptsDialogListener() {
        // Built only on first use; later dialogs share the same listener.
        if (mergeReceiptsListener != null) return;
        mergeReceiptsListener = new MergeReceiptsDialog.Listener() {
            @Override
            public void onMerged(boolean isSuccess) {
                refreshAfterMergeSuccess();
            }
        };
    }

    private void refreshAfterMergeSuccess() {
        // After a merge, move, assign or table merge: clears selection and search, reloads, hides
        // the icons, unticks select-all, then uploads the changed hold receipts.
        openBillReceiptsSelected.clear();
        pendingOpenBillReceiptsAdapter.search("", filterReceiptsTypes);

        searchBill.setQuery("", false);
        unselectPendingAdapterItems(openBillReceipts);
        searchBill.clearFocus();
        refreshList();
        validateMergeSplitAssign();
        selectItemMenuSelectAllCheckbox.setChecked(false);
        uploadHoldReceipt();
    }

    private void validateMergeSplitAssign() {
        // Without a table, each action gets its own rule. With a table, only the merge-table text
        // can appear, and only for two or more selected receipts.
        if(tableName.isEmpty()) {
            validateMerge();
            validateSplit();
            validateAssignEmployee();
            mergeTableReceiptsTextView.setVisibility(View.GONE);
        } else {
            selectItemMergeImageview.setVisibility(View.GONE);
            selectItemSplitImageview.setVisibility(View.GONE);
            selectItemAssignEmployeeImageview.setVisibility(View.GONE);
            mergeTableReceiptsTextView.setVisibility(openBillReceiptsSelected.size() > 1 ? View.VISIBLE : View.GONE);
        }
    }

    private void validateMerge() {
        // Only Hold and other bill types offer merge or move. hasTables needs tables in the
        // database and the web-table feature off. Examples: 1 selected with tables shows move; 3
        // without tables show merge; 1 without tables or 0 selected shows neither.
        if (billTypeStatus.equals(HOLD_BILL_TYPE) || billTypeStatus.equals(OTHER_BILL_TYPE)) {
            boolean hasTables = database.hasTables() && !database.getFeature(Constant.featureWebTable);
            if (openBillReceiptsSelected.size() == 1 && hasTables) {
                selectItemMoveImageview.setVisibility(View.VISIBLE);
                selectItemMergeImageview.setVisibility(View.GONE);
            } else if (openBillReceiptsSelected.size() == 1) {
                selectItemMoveImageview.setVisibility(View.GONE);
                selectItemMergeImageview.setVisibility(View.GONE);
            } else if (openBillReceiptsSelected.size() > 1 && hasTables) {
                selectItemMergeImageview.setVisibility(View.GONE);
                selectItemMoveImageview.setVisibility(View.VISIBLE);
            } else if (openBillReceiptsSelected.size() > 1) {
                selectItemMergeImageview.setVisibility(View.VISIBLE);
                selectItemMoveImageview.setVisibility(View.GONE);
            } else {
                selectItemMergeImageview.setVisibility(View.GONE);
                selectItemMoveImageview.setVisibility(View.GONE);
            }
        } else {
            selectItemMergeImageview.setVisibility(View.GONE);
            selectItemMoveImageview.setVisibility(View.GONE);
        }
    }

    private void validateSplit() {
        // Split is offered only on the Hold tab and only when exactly one receipt is selected.
        if (billTypeStatus.equals(HOLD_BILL_TYPE)) {
            if (openBillReceiptsSelected.size() == 1)
                selectItemSplitImageview.setVisibility(View.VISIBLE);
            else
                selectItemSplitImageview.setVisibility(View.GONE);
        } else {
            selectItemSplitImageview.setVisibility(View.GONE);
        }
    }

    private void validateAssignEmployee() {
        if (billTypeStatus.equals(HOLD_BILL_TYPE) || billTypeStatus.equals(OTHER_BILL_TYPE)) {
            // Needs at least one selected receipt and employees for the current user. Users
            // restricted by the permission check still do not see the icon.
            if (openBillReceiptsSelected.size() > 0 && database.hasEmployees(uname)) {

                if (((MainActivity) context).getUserEnable("3013") == Constant.fullAccess && !uname.equals("admin")) {
                    selectItemAssignEmployeeImageview.setVisibility(View.GONE);
                } else {
                    selectItemAssignEmployeeImageview.setVisibility(View.VISIBLE);
                }
            } else {
                selectItemAssignEmployeeImageview.setVisibility(View.GONE);
            }
        } else {
            selectItemAssignEmployeeImageview.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the sync button only while refreshList finds items not backed up.
     */
    private void setSyncLayoutVisibility(boolean status) {
        if (status)
            syncLinearLayout.setVisibility(View.VISIBLE);
        else
            syncLinearLayout.setVisibility(View.GONE);
    }

    private void setSelectLayoutVisibility(boolean status) {
        if (status)
            selectItemMenuLinearLayout.setVisibility(View.VISIBLE);
        else
            selectItemMenuLinearLayout.setVisibility(View.GONE);
    }

    /**
     * Removing focus fires onFocusChange(false), which ends a running search and restores the
     * tabs.
     */
    public void clearSearchBar() {
        searchBill.clearFocus();
    }

    private void downloadHoldReceipts() {
        Log.d(TAG, "_DownloadHoldReceiptCustomerOrderAPICaller_API_call_ 1");
        // The callback reports how many calls remain. A positive count starts another download; at
        // zero the pending flag is cleared, the list reloads and both spinners stop.
        new DownloadHoldReceiptCustomerOrderAPICaller(context, database, "ALL") {
            @Override
            public void getNumberOfAPICallingCount(int count) {

                if (count > 0) {
                    Log.d(TAG, "_downloadHoldReceipts_method_call_ 5");
                    downloadHoldReceipts();
                } else {
                    SharedPref.setFireBaseHoldSyncAPIStatus(context, false);
                    refreshList();
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayoutNoReceipts.setRefreshing(false);
                }
            }

            @Override
            public void downloadFail() {
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayoutNoReceipts.setRefreshing(false);
            }
        };

    }

    private void downloadECommerceReceipts() {
        // Repeats while the call count is positive. At zero it clears the pending flag and stops
        // the spinners without reloading the list.
        new DownloadExternalChannelWiseOrders(context, database) {
            @Override
            public void downloadFinish(boolean isSuccess, int countDownloadAPICall) {
                if (countDownloadAPICall > 0) {
                    downloadECommerceReceipts();
                } else {
                    SharedPref.setECommerceAPIStatus(context, false);
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayoutNoReceipts.setRefreshing(false);
                }
            }
        };
    }

    private void uploadHoldReceipt() {
        // The sync icon spins until one of the three callbacks clears it. Only records marked new
        // or failed on a previous upload are sent.
        Animation rotate = AnimationUtils.loadAnimation(context, R.anim.rotate);
        syncIcon.startAnimation(rotate);
        new UploadHoldReceiptCustomerOrderAPICaller(context, database, new int[]{DataSyncStatus.NEW_RECORD, DataSyncStatus.UPLOAD_FAILED_RECORD}) {
            @Override
            public void success() {
                // Each outcome turns hold sync back on, since the merge, move, assign and split
                // paths turned it off. Success also pulls invoices and reloads.
                SharedPref.setHoldSyncEnable(context, true);
                HoldSyncAPICaller.getHoldSyncAPICaller().callInvoiceDownload();
                refreshList();
                syncLinearLayout.setEnabled(false);
                syncIcon.clearAnimation();
            }

            @Override
            public void fail() {
                SharedPref.setHoldSyncEnable(context, true);
                CommonMethod.showToast(context, R.string.processing_receipts_qpp_offline);
                syncLinearLayout.setEnabled(true);
                syncIcon.clearAnimation();
            }

            @Override
            public void noDataToUpload() {
                SharedPref.setHoldSyncEnable(context, true);
                syncLinearLayout.setEnabled(true);
                syncIcon.clearAnimation();
            }
        };
    }

    private void openItemDialog(OpenBillReceipt openBillReceipt) {
        // Ignores the tap while an item dialog is already on screen.
        if (openBillsItemDialog != null && openBillsItemDialog.isShowing())
            return;
        OpenBillReceipt openBillReceiptSelected;
        Log.d(TAG, "_openItemDialog_ " + openBillReceipt.getBillType());
        // Picks the record source: "CO" bill types come from customer orders, data table 0 from
        // e-commerce receipts by order reference, anything else from KOT.
        if (openBillReceipt.getBillType().equals("CO"))
            openBillReceiptSelected = DataBase2.getCOByMainInvoiceNumber(openBillReceipt.getMainInvoiceNumber());
        else if (openBillReceipt.getDataTable() == 0)
            openBillReceiptSelected = DataBase2.getEComReceiptByOrderReferenceNumber(context, openBillReceipt.getMainInvoiceNumber());
        else
            openBillReceiptSelected = DataBase2.getKOTByMainInvoiceNumber(openBillReceipt.getMainInvoiceNumber());
        // A previous item dialog that is no longer showing is dismissed before being replaced.
        if (openBillsItemDialog != null) {
            openBillsItemDialog.dismiss();
        }
        openBillsItemDialog = new OpenBillsItemDialog(homeFragment, context, database, openBillReceiptSelected, title) {

            @Override
            public void deleteDialogOnConform(OpenBillReceipt openBillReceiptSelected) {
                unselectPendingAdapterItems(openBillReceipts);
                openBillReceiptsSelected.clear();
                refreshList();
                validateMergeSplitAssign();
                dismissDialogReservation();
                delete(openBillReceiptSelected);
            }

            @Override
            public void deleteDialogOnCancel() {
                deleteCancel();
            }

            @Override
            public void completeDialog(OpenBillReceipt openBillReceiptSelected) {
                // Completing routes through payment below, passing the item dialog itself.
                payment(openBillReceiptSelected, this);
            }

            @Override
            public void preBillDialog(OpenBillReceipt openBillReceiptSelected) {
                printPreBill(openBillReceiptSelected);
            }

            @Override
            public String preBillStringDialog(OpenBillReceipt openBillReceiptSelected) {
                return CommonMethod.getPreBillString(context, openBillReceiptSelected);
            }

            @Override
            public void editDialog(OpenBillReceipt openBillReceiptSelected) {
                // Edits at once when SharedPref.editOpenBill allows; otherwise the edit waits for
                // the next hold sync update.
                if (SharedPref.editOpenBill(context)) {
                    edit(openBillReceiptSelected);
                    dismissDialogReservation();
                    DialogProcessingReceipts.this.dismiss();
                    commonDismiss();
                } else {
                    pd.show();
                    editClicked = true;
                    editOpenBillReceipt = openBillReceiptSelected;
                }
            }

            @Override
            public void payment(OpenBillReceipt openBillReceiptSelected, OpenBillsItemDialog openBillsItemDialog) {
                // Paying keeps this dialog open and passes it to pay, while the reservation dialog
                // and the caller's view close. The same deferral as editing applies.
                if (SharedPref.editOpenBill(context)) {
                    pay(openBillReceiptSelected, DialogProcessingReceipts.this, openBillsItemDialog);
                    dismissDialogReservation();
                    commonDismiss();
                } else {
                    pd.show();
                    editClicked = true;
                    editOpenBillReceipt = openBillReceiptSelected;
                }
            }

            @Override
            public void deleteDialog(OpenBillReceipt openBillReceiptSelected) {
                // Removes the originally clicked row from the local list by main invoice number
                // instead of reloading. Any exception is only printed.
                try {
                    delete(openBillReceiptSelected);
                    dismissDialogReservation();
                    for (int i = 0; i < openBillReceipts.size(); i++) {
                        if (openBillReceipts.get(i).getMainInvoiceNumber().equals(openBillReceipt.getMainInvoiceNumber())) {
                            openBillReceipts.remove(i);
                            break;
                        }
                    }
                    updatePendingOpenBillAdapter();
                    if (advancePaymentList != null)
                        advancePaymentList.clear();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void rejectedOrder() {
                // A rejected order triggers a fresh e-commerce download; an accepted one reloads
                // the tabs and rows.
                downloadECommerceReceipts();
            }

            @Override
            public void acceptedOrder() {
                refreshList();
            }

        };
        openBillsItemDialog.show();
    }

    private void dismissDialogReservation() {
        // Closes the reservation dialog, if any and still showing; any exception while dismissing
        // is ignored.
        try {
            if (dialogReservation != null && dialogReservation.isShowing())
                dialogReservation.dismiss();
        } catch (Exception ignored) {
        }
    }

    /**
     * The abstract hooks below are where subclasses act on the chosen receipt or react to this
     * dialog closing.
     */
    public abstract void edit(OpenBillReceipt openBillReceipt);

    public abstract void delete(OpenBillReceipt openBillReceipt);

    public abstract void pay(OpenBillReceipt openBillReceipt, DialogProcessingReceipts dialogProcessingReceipts, OpenBillsItemDialog openBillsItemDialog);

    @Override
    public abstract void cancel();

    public abstract void mergeSuccess();

    public abstract void commonDismiss();

    public abstract void deleteCancel();

    public abstract void complete(String account, String accountType, String invoice, String mainInvoice,
                                  final String i, final String orderRefNum, String table, String custName, String custMobile);

    private void setNaviStatus(String channelName){
        // Maps a channel name to naviStatus and billTypeStatus. Hold and the two order tabs keep
        // their own bill type; every other name, including unknown channel names, gets
        // OTHER_BILL_TYPE.
        switch (channelName) {
            case CUSTOMER_ORDERS:
                naviStatus = CUSTOMER_ORDERS;
                billTypeStatus = CUSTOMER_ORDER_BILL_TYPE;
                break;
            case HOLD:
                naviStatus = HOLD;
                billTypeStatus = HOLD_BILL_TYPE;
                break;
            case ADVANCE:
                naviStatus = ADVANCE;
                billTypeStatus = OTHER_BILL_TYPE;
                break;
            case QUEUE:
                naviStatus = QUEUE;
                billTypeStatus = OTHER_BILL_TYPE;
                break;
            case NEW_ORDERS:
                naviStatus = NEW_ORDERS;
                billTypeStatus = NEW_ORDER_BILL_TYPE;
                break;
            case RESERVATION:
                naviStatus = RESERVATION;
                billTypeStatus = OTHER_BILL_TYPE;
                break;
            case TABLET_ORDERING:
                naviStatus = TABLET_ORDERING;
                billTypeStatus = OTHER_BILL_TYPE;
                break;
            case WEB_CO_ORDERS:
                naviStatus = WEB_CO_ORDERS;
                billTypeStatus = OTHER_BILL_TYPE;
                break;
            default:
                naviStatus = channelName;
                billTypeStatus = OTHER_BILL_TYPE;
                break;
        }
    }

    private void printHoldOnClick(OpenBillReceipt openBillReceiptSelected) {
        printPreBill(openBillReceiptSelected);
    }

    private void printPreBill(OpenBillReceipt openBillReceiptSelected) {
        // The full record is reloaded before printing. Data table 0 is checked first and reads the
        // e-commerce receipt even for a "CO" bill type; each source sets its own printing type.
        if (openBillReceiptSelected.getDataTable() == 0) {
            openBillReceiptSelected = DataBase2.getEComReceiptByOrderReferenceNumber(context, openBillReceiptSelected.getMainInvoiceNumber());
            openBillReceiptSelected.setReceiptPrintingType(3);
        } else {
            if (openBillReceiptSelected.getBillType().equals("CO")) {
                openBillReceiptSelected = DataBase2.getCOByMainInvoiceNumber(openBillReceiptSelected.getMainInvoiceNumber());
                openBillReceiptSelected.setReceiptPrintingType(5);
            } else {
                openBillReceiptSelected = DataBase2.getKOTByMainInvoiceNumber(openBillReceiptSelected.getMainInvoiceNumber());
                openBillReceiptSelected.setReceiptPrintingType(3);
            }
        }
        PrintReceipt printReceipt = new PrintReceipt(context, openBillReceiptSelected);
        // Prints in the profile currency with a 1.0 rate, so the alternative amounts equal the
        // main ones.
        printReceipt.setAlternativeCurrency(ProfileData.getInstance().getCurrency());
        printReceipt.setAlternativeValue(1.0);
        printReceipt.printReceipt(true);
    }

    private void btnEditOnClick(OpenBillReceipt openBillReceipt) {
        // Used by the row's edit button. When editing is not yet allowed, pd shows and
        // onHoldSyncUpdate completes the edit later.
        if (SharedPref.editOpenBill(context)) {
            edit(openBillReceipt);
            dismissDialogReservation();
            dismiss();
            commonDismiss();
        } else {
            pd.show();
            editClicked = true;
            editOpenBillReceipt = openBillReceipt;
        }
    }

    public void enableChargeButtonInOpenBillDialog() {
        // Does nothing until an item dialog has been opened.
        if (openBillsItemDialog != null)
            openBillsItemDialog.enablePaymentButton();
    }


    /**
     * Binds every view. The action icons start hidden, and validateMergeSplitAssign reveals them
     * as receipts are selected.
     */
    private void initViews() {
        closeView = findViewById(R.id.closeView);
        searchBill = findViewById(R.id.search_bill);
        tabLayout = findViewById(R.id.tabLayout);
        selectItemMenuSelectAllCheckbox = findViewById(R.id.select_all_checkbox);
        recyclerView = findViewById(R.id.common_recyclerview);
        selectItemMenuLinearLayout = findViewById(R.id.item_select_linear_layout);
        filterImageView = findViewById(R.id.filter);
        syncLinearLayout = findViewById(R.id.sync_layout);
        syncIcon = findViewById(R.id.sync_icon);

        selectItemMergeImageview = findViewById(R.id.select_item_merge_imageview);
        selectItemMoveImageview = findViewById(R.id.select_item_move_imageview);
        selectItemAssignEmployeeImageview = findViewById(R.id.select_item_assign_employee_imageview);
        selectItemSplitImageview = findViewById(R.id.select_item_split_imageview);
        mergeTableReceiptsTextView = findViewById(R.id.merge_table_receipts);

        selectItemMergeImageview.setVisibility(View.GONE);
        selectItemSplitImageview.setVisibility(View.GONE);
        selectItemMoveImageview.setVisibility(View.GONE);
        mergeTableReceiptsTextView.setVisibility(View.GONE);
        selectItemAssignEmployeeImageview.setVisibility(View.GONE);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        swipeRefreshLayoutNoReceipts = findViewById(R.id.swipe_refresh_no_receipts);
    }

}
