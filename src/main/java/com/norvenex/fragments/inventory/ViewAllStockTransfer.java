/*
 * Shows a list of stock transfer records read from the local database, filtered by a date range,
 * an optional shop and an in/out direction. The filter fields startDate, endDate, selectedShop and
 * showIn are shared state: the calendar, spinner, radio group, broadcast receiver and download
 * callback all change them or react to them, and then call setData to re-query and push the result
 * into the adapter. onAttach must run before onCreateView, because it sets the context and access
 * those later steps use. In onCreateView, views are bound first, then the login data and dates are
 * loaded, then the adapter is built, and only then are the search listeners attached. A background
 * download is started on open and after each date change, and it reloads the list when it
 * finishes.
 */
package com.norvenex.fragments.inventory;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.adapter.TOGListAdapter;
import com.norvenex.adapter.pastreceipt.RecyclerItemDecoration;
import com.norvenex.dialog.DialogSelectDate;
import com.norvenex.fragments.CommonInventoryFragment2;
import com.norvenex.job.CheckInternet;
import com.norvenex.job.DownloadStockTransfer;
import com.norvenex.models.Location;
import com.norvenex.models.StockTransfer;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

public class ViewAllStockTransfer extends Fragment implements View.OnClickListener {

    private String TAG = "ViewAllStockTransfer";

    private View rootView;

    private Button create_st;
    private TextView title, txt_subtitle;
    private ImageView calender, print, back;
    private SearchView search_sa;
    private Spinner select_shop;
    private RadioGroup rg;

    private Context context;
    private Activity activity;

    /**
     * Permission-style value read back from the arguments in onAttach, and handed unchanged to the
     * detail and create screens.
     */
    private int access;
    private int decimalPlace;
    private RecyclerView rv_transfer;
    private TOGListAdapter togListAdapter;
    private ProfileData profileData;
    private DataBase dataBase;
    /**
     * Placeholder until initials replaces it with the database's currency locale; passed to the
     * adapter for formatting.
     */
    private Locale langFormat = Locale.ENGLISH;
    /**
     * Replaced wholesale by every query. The section-header callback reads this field, so it must
     * always be the same list the adapter was last given.
     */
    private List<StockTransfer> stockTransferList = new ArrayList<>();
    /**
     * Empty until initials copies LOCATION_ID and APP_ID from the stored login details.
     */
    private String device_location_id = "", appKey = "";
    private HashMap<String, String> loginData;
    /**
     * Both are yyyy-MM-dd strings; initials sets both to today, and the calendar dialog overwrites
     * them.
     */
    private String startDate = "", endDate = "";
    private DateFormat dateFormatDate;
    /**
     * True while the "in" radio button is selected, false for "out"; it starts as true.
     */
    private boolean showIn = true;
    /**
     * Location id of the chosen shop, or an empty string while the spinner's placeholder entry is
     * selected.
     */
    private String selectedShop = "";

    /**
     * Registered in onStart and unregistered in onStop, so it only reloads the list while the
     * fragment is started. It reloads only when the broadcast's refresh point equals
     * refreshTOGList.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Extract data included in the Intent
            String refreshPoint = intent.getExtras().getString(Constant.broadcasterFireBaseRefreshPoint);
            System.out.println("___refreshPoint___ " + refreshPoint);
            if (refreshPoint.equals(Constant.refreshTOGList)) {
                setData();
            }
        }
    };
    private View search_space;

    /**
     * The system recreates the fragment through this constructor; access comes back from the
     * arguments.
     */
    public ViewAllStockTransfer() {
        // Built here so the one-argument constructor also gets it through this().
        dateFormatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    }

    /**
     * Access goes into the arguments bundle rather than straight into the field, so that a
     * fragment the system rebuilds with the no-argument constructor still reads the same value in
     * onAttach.
     */
    public ViewAllStockTransfer(int access) {
        this();
        Bundle args = new Bundle();
        args.putInt("access", access);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.view_all_stock_transfers, container, false);
        Log.i("_currentFrag_", "ViewAllStockTransfer");

        // Uses the context saved in onAttach; initials, selectShops and showSTList all need this
        // database.
        dataBase = new DataBase(context);

        // Must come first, because initials changes the back view's visibility and later steps
        // attach listeners to the bound views.
        findViews();

        // Has to run before showSTList, since the first query uses the dates and the device
        // location id set here.
        initials();
        selectShops();

        // Creates togListAdapter, which the search listener dereferences, so it must precede
        // search().
        showSTList();
        search();

        TOGInOut();

        Log.d(TAG, UserFunction.currentFrag + " " + TAG);
        // The root view must hold focus for its key listener to receive the hardware back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_DOWN makes one press call back() once rather than again
                // on key up; returning true consumes the event.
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
    public void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver, new IntentFilter(Constant.broadcasterFireBaseAction));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Assumes the host context is an Activity; the same object is later used to show the
        // progress dialog and to handle back presses.
        this.activity = (Activity) context;
        // requireArguments throws IllegalStateException if the fragment was created without an
        // arguments bundle.
        access = requireArguments().getInt("access");
    }

    private void initials() {

        profileData = ProfileData.getInstance();
        langFormat = dataBase.getLocaleCurrency();
        decimalPlace = profileData.getDecimalPlaces();
        loginData = dataBase.getLoginDetails();
        device_location_id = loginData.get("LOCATION_ID");
        appKey = loginData.get("APP_ID");

        // Both ends of the range are today, so the first list covers only transfers from the
        // current day.
        Date d = new Date();
        startDate = dateFormatDate.format(d);
        endDate = dateFormatDate.format(d);

        // The same Utility check also decides in back() whether to replace the fragment or defer
        // to the activity.
        if (Utility.showBackArrow(activity, context)) {
            back.setVisibility(View.VISIBLE);
        } else {
            back.setVisibility(View.GONE);
        }
    }

    private void openCalender() {
        // When a range is picked, the local list is reloaded at once, and a download for the new
        // range is started; its finishDownload reloads the list again.
        DialogSelectDate calender = new DialogSelectDate((Activity) context, null, 0, Constant.NOT_REPORTS) {
            @Override
            public String selectedDate(String start_date, String end_date, String st1, String st2, String st3) {
                startDate = start_date;
                endDate = end_date;

                setData();
                downloadTOG();

                return null;
            }
        };
        calender.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        calender.setShowSelectTerminal(false);
        calender.show();
    }

    private void selectShops() {

        List<String> select_location = new ArrayList<>();
        // The placeholder occupies index 0, so spinner positions are one ahead of locationList
        // indexes.
        select_location.add(getString(R.string.view_tog_select_location));
        List<Location> locationList = dataBase.getAllLocationList();

        for (Location loc : locationList) {
            select_location.add(loc.locationName);
        }

        ArrayAdapter<String> locations_adapter = new ArrayAdapter<>(context, R.layout.custom_spinner_item, select_location);
        locations_adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);

        select_shop.setAdapter(locations_adapter);
        select_shop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // For example, position 2 maps to locationList.get(1), while position 0 clears the
                // shop filter.
                if (position > 0) {
                    selectedShop = locationList.get(position - 1).locationId;
                } else {
                    selectedShop = "";
                }

                setData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });
    }

    private void search() {

        search_sa.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Search results are queried with only the typed text, so while searching the list
                // ignores the date, shop and direction filters.
                stockTransferList = dataBase.getAllSearchTOGs(newText);
                togListAdapter.setStockTransferList(stockTransferList);
                togListAdapter.notifyDataSetChanged();

                // An emptied query restores the filtered list. Posting defers the focus clear and
                // the reload until after this callback returns.
                if (newText.length() == 0) {
                    search_sa.post(new Runnable() {
                        @Override
                        public void run() {
                            search_sa.clearFocus();
                            setData();
                        }
                    });
                }
                return false;
            }
        });

        search_sa.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Frees header space for the expanded search field; onClose restores everything
                // except print.
                if (hasFocus) {
                    System.out.println("__hasFocus___ 1");
                    calender.setVisibility(View.GONE);
                    print.setVisibility(View.GONE);
                    txt_subtitle.setVisibility(View.GONE);
                    search_space.setVisibility(View.GONE);
                }
            }
        });

        search_sa.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                Log.i(TAG, "mSearchView on close ");
                calender.setVisibility(View.VISIBLE);
                // Print stays hidden here, matching the state findViews leaves it in.
                print.setVisibility(View.GONE);
                txt_subtitle.setVisibility(View.VISIBLE);
                search_space.setVisibility(View.VISIBLE);
                return false;
            }
        });
        // Lifts the default width cap so the expanded search field can fill the header.
        search_sa.setMaxWidth(Integer.MAX_VALUE);
    }

    private void TOGInOut() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id changes nothing.
                switch (checkedId) {
                    case R.id.radio_in:
                        System.out.println("___TOGInOut___1");
                        showIn = true;
                        setData();
                        break;
                    case R.id.radio_out:
                        System.out.println("___TOGInOut___2");
                        showIn = false;
                        setData();
                        break;
                }
            }
        });
    }

    /**
     * Re-queries with all four current filters. The adapter update is skipped while togListAdapter
     * has not yet been created by showSTList.
     */
    private void setData() {
        stockTransferList = dataBase.getAllTOGByDateAndShop(startDate, endDate, selectedShop, showIn, device_location_id);

        if (togListAdapter != null) {
            togListAdapter.setStockTransferList(stockTransferList);
            togListAdapter.notifyDataSetChanged();
        }
    }

    private void showSTList() {
        stockTransferList = dataBase.getAllTOGByDateAndShop(startDate, endDate, selectedShop, showIn, device_location_id);
        // Tapping a row swaps container_body to the detail screen for that transfer, passing the
        // same access value.
        togListAdapter = new TOGListAdapter(stockTransferList, context, langFormat, decimalPlace) {
            @Override
            public void openTOG(StockTransfer stockTransfer) {
                ViewStockTransfer viewStockTransfer = new ViewStockTransfer(stockTransfer, access);
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container_body, viewStockTransfer);
                fragmentTransaction.commit();
            }
        };

        // Draws a header above the first row of each calendar day. For example, two transfers
        // created at different times on the same day share one header, and the next row from a
        // different day starts a new one.
        RecyclerItemDecoration itemDecoration = new RecyclerItemDecoration(context, getResources().getDimensionPixelSize(R.dimen.header_height), true,
                new RecyclerItemDecoration.SectionCallback() {
                    @Override
                    public boolean isSection(int position) {
                        // Compares only the date parts produced by parseDateStr, so the time of
                        // day never starts a new section.
                        return position == 0 || (!parseDateStr(stockTransferList.get(position).createDate).equalsIgnoreCase(parseDateStr(stockTransferList.get(position - 1).createDate)));
                    }

                    @Override
                    public String getSectionHeaderName(int position) {
                        StockTransfer stockTransfer = stockTransferList.get(position);
                        return parseDateStr(stockTransfer.createDate);
                    }
                });

        int decorations = rv_transfer.getItemDecorationCount();
        if (decorations > 0) {
            for (int k = 0; k < decorations; k++) {
                rv_transfer.removeItemDecorationAt(k);
            }
        }
        // Added before the adapter is attached, so headers are drawn from the first layout.
        rv_transfer.addItemDecoration(itemDecoration);

        rv_transfer.setAdapter(togListAdapter);
        rv_transfer.setLayoutManager(new LinearLayoutManager(context));

        // The locally stored list is shown first; the download refreshes it when it completes.
        downloadTOG();
    }

    /**
     * Cuts a "yyyy-MM-dd HH:mm:ss" timestamp down to its "yyyy-MM-dd" part. Text in any other form
     * raises IllegalArgumentException carrying the bad string.
     */
    private String parseDateStr(String str) {
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");

        Date date = null;
        try {
            date = inputFormat.parse(str);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Couldn't parse date-string: " + str);
        }

        return outputFormat.format(date);
    }

    /**
     * Public, so both the back key listener and the back icon use the same rule.
     */
    public void back() {
        if (Utility.showBackArrow(activity, context)) {
            ((MainActivity) getActivity()).replaceFragment(new CommonInventoryFragment2());
        } else {
            activity.onBackPressed();
        }
    }

    private void downloadTOG() {
        System.out.println("____downloadGRN___ ");
        // Uses the thread-pool executor, so this download runs in parallel rather than queued
        // behind the app's other serially executed AsyncTasks. The range sent is the current
        // startDate to endDate.
        new SubStockTransferDownload(context, appKey, device_location_id, 1, startDate, endDate).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Inner (non-static) class, so finishDownload can call the enclosing fragment's setData to
     * re-read the database after the download.
     */
    class SubStockTransferDownload extends DownloadStockTransfer {

        public SubStockTransferDownload(Context context, String appId, String locationId, int isActive, String startDate, String endDate) {
            super(context, appId, locationId, isActive, startDate, endDate);

        }

        @Override
        public void finishDownload() {
            setData();
        }
    }

    private void findViews() {
        title = (TextView) rootView.findViewById(R.id.title);
        create_st = (Button) rootView.findViewById(R.id.create_st);
        create_st.setOnClickListener(this);
        txt_subtitle = (TextView) rootView.findViewById(R.id.txt_subtitle);
        search_sa = (SearchView) rootView.findViewById(R.id.search_sa);
        calender = (ImageView) rootView.findViewById(R.id.calender);
        calender.setOnClickListener(this);
        print = (ImageView) rootView.findViewById(R.id.print);
        print.setOnClickListener(this);
        // Print starts hidden, and none of the search listeners ever show it.
        print.setVisibility(View.GONE);
        select_shop = (Spinner) rootView.findViewById(R.id.select_shop);
        rv_transfer = (RecyclerView) rootView.findViewById(R.id.rv_transfer);
        back = (ImageView) rootView.findViewById(R.id.back);
        back.setOnClickListener(this);
        search_space = (View) rootView.findViewById(R.id.search_space);
        rg = (RadioGroup) rootView.findViewById(R.id.rg_in_out);
    }

    @Override
    public void onClick(View v) {
        if (v == create_st) {
            // The button is disabled and a progress dialog is shown until the connectivity check
            // answers; both branches of the result re-enable the button and dismiss the dialog.
            create_st.setEnabled(false);
            ProgressDialog mDialog = Utility.showProgress(context);
            mDialog.show();

            new CheckInternet(context) {
                @Override
                public void result(Boolean network_available) {

                    if (network_available) {
                        // The create screen opens only when the network is available; otherwise a
                        // short offline toast is shown and the list stays.
                        CreateTOG createStockTransfer = new CreateTOG(access);
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.container_body, createStockTransfer);
                        fragmentTransaction.commit();
                    } else {
                        Toast.makeText(context, context.getString(R.string.view_tog_qpp_offline), Toast.LENGTH_SHORT).show();
                    }
                    create_st.setEnabled(true);
                    mDialog.dismiss();
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            System.out.println("__create_st__");

        } else if (v == back) {
            back();
        } else if (v == calender) {
            openCalender();
        }
    }
}
