/*
 * Presents reservations as a grid of order destinations, filterable by group through a spinner or
 * by typed text. From the grid the user can pick tables, open hold receipts and pull to refresh
 * from remote sources. Construction clears completed reservations and may start a hold-receipt
 * download. onCreate then finds views, registers observers, loads the groups and the list, and
 * wires the controls, in that order because each step uses what the previous one set up. Receipt
 * actions (delete, edit, print, pay) and table selection are handed to abstract methods that a
 * subclass supplies, and the chosen table codes are written to the shared receipt objects as a
 * comma-separated string.
 */
package com.norvenex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Spinner;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norvenex.adapter.ReservationMoreOptionAdapter;
import com.norvenex.adapter.TablesAdapter;
import com.norvenex.api.apiCaller.DownloadExternalChannelWiseOrders;
import com.norvenex.api.apiCaller.DownloadHoldReceiptCustomerOrderAPICaller;
import com.norvenex.fragments.home.HomeFragment;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.helpers.OpenBillsItemDialogHelper;
import com.norvenex.job.UploadProfileData;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.OrderDestination;
import com.norvenex.models.SingletonReceipt;
import com.norvenex.observers.ECommerceCallBack;
import com.norvenex.observers.ECommerceObserver;
import com.norvenex.observers.HoldSyncCallBack;
import com.norvenex.observers.HoldSyncObserver;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.CustomSpinner;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;
import com.norvenex.util.ProfileData;
import com.norvenex.util.ReceiptDynamicData;
import com.norvenex.util.SessionManager;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dranetia.shreyans.R;

public abstract class DialogReservation extends BaseDialog
        implements OpenBillsItemDialogHelper, ECommerceCallBack {
    private static final String TAG = "DialogReservation";

    /**
     * Used as a set of table codes: every put in this class stores 0, and only the keys are read
     * when saving.
     */
    private HashMap<String, Integer> selectedTable;
    private List<String> reservationGroups;

    /**
     * The current group filter; it is empty when the first ("all") spinner entry is chosen.
     */
    private String groupName;
    private String searchTest;
    private Spinner groupSpinner;
    private SearchView searchView;
    private ImageView back;
    private RelativeLayout spinner_wrapper;
    private TablesAdapter tablesAdapter;
    private List<OrderDestination> orderDestinationList;
    private SwipeRefreshLayout swipe_refresh;
    private RecyclerView table_rv;
    private Context context;
    private DataBase dataBase;
    private CustomSpinner customSpinner;
    private ImageView imgViewExtra;
    private Spinner spinnerMore;
    private HomeFragment homeFragment;
    /**
     * The most recent item dialog, kept so a second one is not opened while it is showing and so
     * its payment button can be enabled later.
     */
    private OpenBillsItemDialog openBillsItemDialog;

    public DialogReservation(Context context, HomeFragment homeFragment) {
        super(context, R.style.AppTheme);
        selectedTable = new HashMap<>();
        reservationGroups = new ArrayList<>();
        groupName = "";
        searchTest = "";
        this.context = context;
        dataBase = new DataBase(context);
        this.homeFragment = homeFragment;

        // Deletion failures are swallowed so the dialog can still open.
        try {
            dataBase.deleteCompletedReservations();
        } catch (Exception e) {
        }

        SharedPref.setHoldSyncEnable(context,true);

        // The constructor runs before onCreate, so this call passes false; that path never touches
        // tablesAdapter, which does not exist yet.
        if (SharedPref.getFireBaseHoldSyncAPIStatus(context)){
            downloadHoldReceiptsPushedNotification(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(
                new ColorDrawable(context.getResources().getColor(R.color.tra_black)));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.reservation_dialog);
        setCancelable(true);

        // Order matters. findViews supplies the views that the later steps use. init loads
        // reservationGroups before setSpinnerData builds the spinner from them, and
        // setReservationList creates the tablesAdapter that the callbacks refresh.
        findViews();
        init();
        setSpinnerData();
        setReservationList();
        buttonClick();
    }

    /**
     * Observer callback that reloads the grid using the current group and search filters.
     */
    @Override
    public void onECommerceUpdate() {
        refresh();
    }

    private void init(){
        reservationGroups = DataBase2.getReservationGroupName();
        SharedPref.setECommerceEnable(context,true);
        HoldSyncObserver.getHoldSyncObserver().setHolsSyncObserverCallback(new HoldSyncCallBack() {
            @Override
            public void onHoldSyncUpdate() {
                // Hold-sync updates reload the list with the same group and search filters as
                // refresh.
                orderDestinationList = DataBase2.getReservationList(groupName, searchTest);
                tablesAdapter.setOrderDestinationList(orderDestinationList);
            }
        });
        ECommerceObserver.getECommerceObserver().setECommerceObserverCallback(this);

        // The download starts only when the stored status flag is set.
        if (SharedPref.getECommerceAPIStatus(context)){
            downloadECommerceReceipts();
        }

        // Restores a previous selection; for example, a stored "T1,T2" puts keys T1 and T2 in the
        // map.
        List<String> tables = Utility.commaSeparatedStringToList(ReceiptDynamicData.getInstance().getSelectedReservation());
        for (String tableCode:tables){
            selectedTable.put(tableCode,0);
        }
        initReservationMoreOptionInfoAdapter();
    }

    /**
     * Builds the overflow dropdown, whose switch controls the table-layout-on-home setting.
     */
    private void initReservationMoreOptionInfoAdapter(){
        String[] strings = context.getResources().getStringArray(R.array.dialog_reservation_more);
        ReservationMoreOptionAdapter adapter = new ReservationMoreOptionAdapter(context,strings, ProfileData.getInstance().isTableLayoutHomeEnable()) {
            @Override
            public void onChecked(boolean isChecked) {
                // Persists the flag, mirrors it in the ProfileData singleton, then uploads the
                // profile so all three agree.
                dataBase.updateTableLayoutEnable(isChecked);
                ProfileData.getInstance().setTableLayoutHomeEnable(isChecked);

                uploadProfileData();
            }
        };

        spinnerMore.setAdapter(adapter);
        // Places the dropdown 45dp below its anchor and shifts it 120dp to the left.
        spinnerMore.setDropDownVerticalOffset(Utility.dpToPx(context, 45));
        spinnerMore.setDropDownHorizontalOffset(Utility.dpToPx(context, -120));
    }


    /**
     * Falls back to "admin" when there are no login details or the stored username is null or
     * empty.
     */
    private void uploadProfileData() {
        SessionManager sessionManager = new SessionManager(context);
        HashMap<String, String> loginDetails = sessionManager.getLoginDetails();

        String loginUser;

        if (loginDetails != null) {
            loginUser = loginDetails.get("username");
        } else {
            loginUser = "admin";
        }

        if (loginUser == null || loginUser.equals("")) {
            loginUser = "admin";
        }


        UploadProfileData uploadData = new UploadProfileData(context, dataBase,
                ProfileData.getInstance().getAppKey(),
                loginUser,
                ProfileData.getInstance().getCommonData(),
                ProfileData.getInstance().getProfileDetails()){};

        // Runs on the shared thread pool instead of the default serial executor.
        uploadData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    private void setSpinnerData() {
        // The "all" label sits at position 0, so group names start at position 1.
        List<String> typeList = new ArrayList<>();
        typeList.add(context.getString(R.string.dialog_reservation_all));
        typeList.addAll(reservationGroups);
        ArrayAdapter adapter = new ArrayAdapter(
                context, R.layout.custom_spinner_item, typeList);
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);

        groupSpinner.setAdapter(adapter);
        groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 maps to the empty group name, the same value the initial load uses;
                // position 2, for example, picks the second group name.
                if (position == 0) {
                    groupName = "";
                } else {
                    groupName = typeList.get(position);
                }
                // A group selection queries with empty search text.
                orderDestinationList = DataBase2.getReservationList(groupName,"");
                tablesAdapter.setOrderDestinationList(orderDestinationList);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    private void setReservationList() {

        orderDestinationList = DataBase2.getReservationList("","");
        // The adapter's callbacks route taps back to this dialog's abstract handlers.
        tablesAdapter = new TablesAdapter(this,context,dataBase, orderDestinationList) {
            @Override
            public void openDialogProcessingReceipt(OrderDestination orderDestination, int orderStatus) {
                DialogReservation.this.openDialogProcessingReceipt(orderDestination, DialogReservation.this, orderStatus);
            }

            @Override
            public void edit(OpenBillReceipt openBillReceipt) {
                DialogReservation.this.dismiss();
                DialogReservation.this.edit(openBillReceipt);
            }

            @Override
            public void onItemClick() {
                // Dismisses first, then stores the selection on the shared receipt before the
                // subclass handles it in selectTable.
                DialogReservation.this.dismiss();
                saveSelectedTable();
                selectTable();
            }

            @Override
            public void refreshDataList() {

            }
        };
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(context, Utility.calculateSpanCount(context, 285));
        table_rv.setLayoutManager(gridLayoutManager);
        table_rv.setAdapter(tablesAdapter);
    }

    @Override
    public void openItemDialog(OpenBillReceipt openBillReceipt) {
        openItemDialogImpl(openBillReceipt);
    }

    @Override
    public void printHoldOnClickListener(OpenBillReceipt openBillReceipt) {
        print(openBillReceipt);
    }

    private void openItemDialogImpl(OpenBillReceipt openBillReceipt){
        String headerTitle = context.getResources().getString(R.string.dialog_reservation_hold_receipts);
        // Returns early if an item dialog is already showing, so repeated taps open at most one.
        if (openBillsItemDialog != null && openBillsItemDialog.isShowing()){
            return;
        }
        openBillsItemDialog =
                new OpenBillsItemDialog(
                        homeFragment,
                        context,
                        new DataBase(context),
                        openBillReceipt,
                        headerTitle
                ) {
                    @Override
                    public void deleteDialogOnConform(OpenBillReceipt openBillReceipt) {
                        DialogReservation.this.delete(openBillReceipt);
                    }

                    @Override
                    public void completeDialog(OpenBillReceipt openBillReceipt) {
                        // Completing goes through the reservation's pay handler without payment.
                        DialogReservation.this.pay(openBillReceipt, false, DialogReservation.this, this);
                    }

                    @Override
                    public void preBillDialog(OpenBillReceipt openBillReceipt) {
                        DialogReservation.this.print(openBillReceipt);
                    }

                    @Override
                    public String preBillStringDialog(OpenBillReceipt openBillReceipt) {
                        return CommonMethod.getPreBillString(DialogReservation.this.context,openBillReceipt);
                    }

                    @Override
                    public void editDialog(OpenBillReceipt openBillReceipt) {
                        DialogReservation.this.dismiss();
                        DialogReservation.this.edit(openBillReceipt);
                    }

                    @Override
                    public void deleteDialog(OpenBillReceipt openBillReceipt) {

                    }

                    @Override
                    public void deleteDialogOnCancel() {

                    }

                    @Override
                    public void payment(OpenBillReceipt openBillReceipt, OpenBillsItemDialog openBillsDialog) {
                        // The payment path passes true, whereas completing a receipt passes false.
                        pay(openBillReceipt, true, DialogReservation.this,openBillsDialog);
                    }

                    @Override
                    public void acceptedOrder() {

                    }

                    @Override
                    public void rejectedOrder() {

                    }
                };
        openBillsItemDialog.show();
    }

    private void buttonClick() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Pull-to-refresh downloads hold receipts with isSwipe true, so the callbacks reload the
        // grid and stop the spinner.
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downloadHoldReceiptsPushedNotification(true);
            }
        });

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View arg0, boolean hasFocus) {

                // A focused search box widens to full width and hides the group spinner; losing
                // focus collapses it and shows the spinner again.
                if (hasFocus) {
                    searchView.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                    spinner_wrapper.setVisibility(View.GONE);
                } else {
                    searchView.setIconified(true);
                    searchView.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    spinner_wrapper.setVisibility(View.VISIBLE);
                }

            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typed text searches across all groups, ignoring the group currently selected in
                // the spinner.
                orderDestinationList = DataBase2.getReservationList("",newText);
                tablesAdapter.setOrderDestinationList(orderDestinationList);
                // Returning false leaves the default handling to SearchView.
                return false;
            }
        });

        imgViewExtra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image is the visible trigger for the overflow spinner's dropdown.
                spinnerMore.performClick();
            }
        });
    }

    /**
     * Starts another download round whenever the last one reported entries; for example, a
     * downloadCount of 5 repeats and 0 ends it. The final round clears the status flag, stops the
     * refresh indicator and reloads the grid.
     */
    private void downloadECommerceReceipts(){
        new DownloadExternalChannelWiseOrders(context,dataBase){
            @Override
            public void downloadFinish(boolean isSuccess, int downloadCount) {
                if (downloadCount > 0){
                    downloadECommerceReceipts();
                }else{
                    SharedPref.setECommerceAPIStatus(DialogReservation.this.context,false);
                    swipe_refresh.setRefreshing(false);
                    refresh();
                }
            }
        };
    }

    /**
     * On failure, only the swipe indicator is reset. On a count callback, the grid is reloaded
     * only for swipe calls, while the sync status flag is cleared in both cases.
     */
    private void downloadHoldReceiptsPushedNotification(boolean isSwipe){
        Log.d(TAG, "_DownloadHoldReceiptCustomerOrderAPICaller_API_call_ 2");
        new DownloadHoldReceiptCustomerOrderAPICaller(context, dataBase,"ALL"){
            @Override
            public void downloadFail() {
                if (isSwipe){
                    swipe_refresh.setRefreshing(false);
                }
            }

            @Override
            public void getNumberOfAPICallingCount(int count) {
                if (isSwipe){
                    orderDestinationList = DataBase2.getReservationList(groupName, searchTest);
                    tablesAdapter.setOrderDestinationList(orderDestinationList);
                    swipe_refresh.setRefreshing(false);
                }
                SharedPref.setFireBaseHoldSyncAPIStatus(DialogReservation.this.context, false);

            }
        };
    }

    /**
     * Reloads with the current group and search filters; tablesAdapter must already exist, so this
     * can only be called after onCreate.
     */
    public void refresh() {
        orderDestinationList = DataBase2.getReservationList(groupName, searchTest);
        tablesAdapter.setOrderDestinationList(orderDestinationList);

    }

    public abstract void delete(OpenBillReceipt openBillReceipt);

    public abstract void edit(OpenBillReceipt openBillReceipt);

    public abstract void print(OpenBillReceipt openBillReceipt);

    public abstract void openDialogProcessingReceipt(OrderDestination orderDestination,
            DialogReservation dialogReservation, int orderStatus);

    /**
     * isPay is true for payment and false when completing a hold receipt from the item dialog.
     */
    protected abstract void pay(OpenBillReceipt openBillReceipt, boolean isPay, Dialog dialog,OpenBillsItemDialog dialogItem);

    public abstract void selectTable();

    /**
     * Joins the map keys with commas and no leading comma. Keys T1 and T2 give "T1,T2" or "T2,T1",
     * since HashMap order is unspecified; an empty map gives an empty string.
     */
    public void saveSelectedTable() {
        StringBuilder stringBuilder = new StringBuilder();
        String prefix = "";
        for (Map.Entry<String, Integer> table : selectedTable.entrySet()) {
            stringBuilder.append(prefix);
            prefix = ",";
            stringBuilder.append(table.getKey());
        }
        // Written to both receipt holders, so the current receipt carries the tables and the next
        // dialog restores them in init.
        SingletonReceipt.getInstance().getReceipt().setTableCodes(stringBuilder.toString());
        ReceiptDynamicData.getInstance().setSelectedReservation(stringBuilder.toString());
    }

    public void findViews() {
        customSpinner = new CustomSpinner(findViewById(R.id.type_spinner), context, R.color.transparent);
        customSpinner.setHintVisibility(View.GONE);
        groupSpinner = customSpinner.getSpinner();
        searchView = (SearchView) findViewById(R.id.searchView);
        spinner_wrapper = findViewById(R.id.spinner_wrapper);
        // Looks up the platform's search plate view by name so its background can be set to white.
        int searchPlateId = context.getResources()
                .getIdentifier("android:id/search_plate", null, null);
        View searchPlate = searchView.findViewById(searchPlateId);
        searchPlate.setBackgroundColor(Color.parseColor("#ffffff"));
        back = findViewById(R.id.back);
        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        table_rv = (RecyclerView) findViewById(R.id.table_rv);
        imgViewExtra = findViewById(R.id.img_view_extra);
        spinnerMore = findViewById(R.id.spinner_more);
    }

    /**
     * Does nothing until an item dialog has been opened.
     */
    public void enableChargeButtonInOpenBillDialog() {
        if (openBillsItemDialog != null) {
            openBillsItemDialog.enablePaymentButton();
        }
    }

    /**
     * Returns the live map, so a caller's changes affect what saveSelectedTable writes.
     */
    public HashMap<String, Integer> getSelectedTable() {
        return selectedTable;
    }

    /**
     * Adding a code that is already present leaves the set unchanged.
     */
    public void setSelectedTable(String code) {
        selectedTable.put(code, 0);
    }
}
