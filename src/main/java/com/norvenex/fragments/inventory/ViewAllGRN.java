/*
 * Lists goods-received notes (GRNs) from the local database and lets the user narrow them by a
 * date range, a supplier, or search text. onAttach reads the access level from the fragment
 * arguments. onCreateView then binds the views and loads login and locale data, shows today's GRNs
 * grouped under date headers, and starts a server download. setData is the shared reload path:
 * download completion, a matching local broadcast and the calendar dialog all call it directly,
 * and clearing the search queues it. grnList is cleared and refilled in place, and the adapter is
 * notified after each refill.
 */
package com.norvenex.fragments.inventory;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.adapter.GRNListAdapter;
import com.norvenex.adapter.pastreceipt.RecyclerItemDecoration;
import com.norvenex.dialog.DialogSelectDate;
import com.norvenex.fragments.CommonInventoryFragment2;
import com.norvenex.job.CheckInternet;
import com.norvenex.job.GRNDownload;
import com.norvenex.models.GRN;
import com.norvenex.models.Supplier;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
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

public class ViewAllGRN extends Fragment {

    private String TAG = "ViewAllGRN";
    private View rootView;
    private Context context;
    private Activity activity;
    private DataBase dataBase;
    private Typeface typeface;
    private Locale langFormat = Locale.ENGLISH;
    /**
     * Default only; initials replaces it with the profile's decimal places before the adapter is
     * built.
     */
    private int decimalPlace = 2;
    private ProfileData profileData;
    private List<GRN> grnList;
    private List<Supplier> supplierList;
    private GRNListAdapter grnListAdapter;
    /**
     * Set only when a real supplier is picked. Choosing the placeholder again leaves it unchanged,
     * but setData checks the spinner position rather than this field, so the stale id is not used.
     */
    private String supplierId = "";
    private String device_location_id = "";
    private String appKey = "";
    /**
     * Both hold "yyyy-MM-dd" strings. initials sets both to today, and only the calendar dialog
     * changes them afterwards.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Read back from the arguments in onAttach. The create button compares it with
     * Constant.fullAccess, and it is passed on to the GRN detail and creation fragments.
     */
    private int access;
    private HashMap<String, String> loginData;
    /**
     * The English locale keeps the formatted digits and separators fixed whatever the device
     * locale is.
     */
    private DateFormat dateFormatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    //binding
    private TextView title, txt_subtitle;
    private SearchView search_grn;
    private ImageView calender, print;
    private Spinner supplier_select;
    private RecyclerView grn_list;
    private Button createGrn;
    private ImageView back;
    private Space search_space;

    /**
     * Receives broadcasts only while the fragment is started, because it is registered in onStart
     * and unregistered in onStop. Only a refresh point equal to Constant.refreshGRNList triggers a
     * reload.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast on this action is expected to carry the refresh-point extra; the
            // code reads it without a null check.
            String refreshPoint = intent.getExtras().getString(Constant.broadcasterFireBaseRefreshPoint);
            System.out.println("___refreshPoint___ " + refreshPoint);
            if (refreshPoint.equals(Constant.refreshGRNList)) {
                setData();
            }
        }
    };

    /**
     * The system recreates the fragment through this constructor; access comes back from the
     * arguments.
     */
    public ViewAllGRN() {
    }

    /**
     * Access goes into the arguments bundle rather than a field, so a fragment rebuilt through the
     * no-argument constructor still finds it in onAttach.
     */
    public ViewAllGRN(int access) {
        Bundle args = new Bundle();
        args.putInt("access", access);
        setArguments(args);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        rootView = layoutInflater.inflate(R.layout.view_all_grn, viewGroup, false);
        Log.i("_currentFrag_", "ViewAllGRN");

        // The database must exist before initials, showGrnList and selectSupplier, since all three
        // query it.
        dataBase = new DataBase(context);
        // Order matters here. findViews binds the back arrow that initials toggles. initials sets
        // the dates and keys that showGrnList uses to query and download. showGrnList creates
        // grnList and the adapter that the spinner and search listeners refill.
        findViews();
        initials();
        showGrnList();
        selectSupplier();
        search();
        clickAction();

        // The root view must be focusable and hold focus for the key listener below to receive the
        // hardware back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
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
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver,
                new IntentFilter(Constant.broadcasterFireBaseAction));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onAttach(@NonNull Context c) {
        super.onAttach(c);
        context = c;
        activity = (Activity) context;
        // requireArguments throws IllegalStateException when no arguments were set, so instances
        // need the access-taking constructor.
        access = requireArguments().getInt("access");
    }

    private void initials() {
        profileData = ProfileData.getInstance();
        langFormat = dataBase.getLocaleCurrency();
        decimalPlace = profileData.getDecimalPlaces();
        loginData = dataBase.getLoginDetails();
        // The location id and app key from the stored login are what downloadGRN sends with each
        // request.
        device_location_id = loginData.get("LOCATION_ID");
        appKey = loginData.get("APP_ID");

        Date currentDate = new Date();
        // Using the same day for both ends makes the first list cover only the current date.
        startDate = endDate = dateFormatDate.format(currentDate);

        // The same showBackArrow check decides in back() whether to return to the inventory menu
        // or fall through to the default back behavior.
        if (Utility.showBackArrow((Activity) context, context)) {
            back.setVisibility(View.VISIBLE);
        } else {
            back.setVisibility(View.GONE);
        }
    }

    private void search() {

        // Search button value change listener on Search View
        search_grn.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Every keystroke re-queries the database. Only the text is passed, so the date
                // range and the chosen supplier do not limit the search results.
                grnList.clear();
                grnList.addAll(dataBase.getAllSearchGRNs(newText));
                grnListAdapter.notifyDataSetChanged();

                // An empty query means the search was cleared, so the date-range list (or the
                // chosen supplier's) is restored.
                // Posting defers the focus change and reload until after the SearchView finishes
                // handling this text change. The search results loaded just above are then
                // overwritten by setData.
                if (newText.length() == 0){
                    search_grn.post(new Runnable() {
                        @Override
                        public void run() {
                            search_grn.clearFocus();
                            setData();
                        }
                    });
                }
                return false;
            }
        });

        //Search button focus change listener on Search View
        search_grn.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the search hides the calendar, print icon, subtitle and spacer to give
                // the field room. Losing focus alone does not restore them; onClose does.
                if (hasFocus) {
                    System.out.println("__hasFocus___ " + 1);
                    calender.setVisibility(View.GONE);
                    print.setVisibility(View.GONE);
                    txt_subtitle.setVisibility(View.GONE);
                    search_space.setVisibility(View.GONE);
                }
            }
        });

        //Click action of cross mark on Search View
        search_grn.setOnCloseListener(new androidx.appcompat.widget.SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                Log.i(TAG, "mSearchView on close ");
                // The calendar, subtitle and spacer come back, but print stays hidden, matching
                // findViews.
                calender.setVisibility(View.VISIBLE);
                print.setVisibility(View.GONE);
                txt_subtitle.setVisibility(View.VISIBLE);
                search_space.setVisibility(View.VISIBLE);
                return false;
            }
        });
        // Removing the width cap lets the expanded search field take all the horizontal space
        // available.
        search_grn.setMaxWidth(Integer.MAX_VALUE);
    }

    private void selectSupplier() {

        // Entry 0 of the spinner list is a placeholder, so spinner position p maps to supplierList
        // index p - 1. For example, position 3 selects supplierList.get(2).
        supplierList = dataBase.getAllSuppliers2();

        final List<String> list = new ArrayList<>();
        list.add(context.getString(R.string.view_all_grn_select_supplier));
        for (int j = 0; j < supplierList.size(); j++) {
            list.add(supplierList.get(j).supplierName);
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, R.layout.custom_spinner_item, list);
        dataAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        supplier_select.setAdapter(dataAdapter);
        supplier_select.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                // position 0 is the "select supplier" placeholder
                if (position > 0) {
                    // Only the supplier id is passed, so this list ignores the current date range.
                    supplierId = supplierList.get(position - 1).supplierID;
                    grnList.clear();
                    grnList.addAll(dataBase.getGRNsBySupplier(supplierList.get(position - 1).supplierID));
                } else {
                    grnList.clear();
                    // Returning to the placeholder restores the date-range list.
                    grnList.addAll(dataBase.getAllGRNs(startDate, endDate));
                }
                grnListAdapter.notifyDataSetChanged();

                Log.d(TAG, "__SupplierId__ " + supplierId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    private void showGrnList() {

        // This is where grnList is first created. The adapter is built on it, and every later
        // reload clears and refills it.
        grnList = dataBase.getAllGRNs(startDate, endDate);
        grnListAdapter = new GRNListAdapter(context, langFormat, decimalPlace, grnList) {
            @Override
            public void openGRN(GRN getCurrentGrn) {
                // Tapping a GRN replaces the whole container with its detail view and passes the
                // same access level along.
                ViewGRN openGRN = new ViewGRN(getCurrentGrn, access);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.container_body, openGRN);
                transaction.commit();
            }
        };
        //Set section-item decoration
        RecyclerItemDecoration recyclerItemDecoration = new RecyclerItemDecoration(context,
                getResources().getDimensionPixelSize(R.dimen.header_height),
                true, new RecyclerItemDecoration.SectionCallback() {

            @Override
            public boolean isSection(int position) {
                // A row gets a header when it is the first row or when its calendar day differs
                // from the row above. For days A, A, B, headers appear at positions 0 and 2.
                return position == 0
                        ||
                        !parseDateStr(grnList.get(position).createDate)
                                .equalsIgnoreCase(parseDateStr(grnList.get(position - 1).createDate));

            }

            @Override
            public String getSectionHeaderName(int position) {
                GRN getCurrentGrn = grnList.get(position);
                return parseDateStr(getCurrentGrn.createDate);
            }
        });

        // The decoration count is read once before removals begin.
        int count = grn_list.getItemDecorationCount();
        if (count > 0) {
            for (int j = 0; j < count; j++) {
                grn_list.removeItemDecorationAt(j);
            }
        }

        grn_list.addItemDecoration(recyclerItemDecoration);
        grn_list.setAdapter(grnListAdapter);
        // Each time the list is shown it queries the local database first, then starts a server
        // download. When the download finishes, setData reloads the same range (or the chosen
        // supplier's GRNs) from the database.
        grn_list.setLayoutManager(new LinearLayoutManager(context));
        // The list shows local data immediately, and the download refreshes it through setData
        // when it finishes.
        downloadGRN();
    }

    private String parseDateStr(final String date) {
        // Expects "yyyy-MM-dd HH:mm:ss" input and keeps only the day part. Unparseable text raises
        // IllegalArgumentException, which would surface from the header callbacks while the list
        // draws.
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");

        String str = "";
        try {
            str = fmt.format(parser.parse(date));
        } catch (ParseException e) {
            throw new IllegalArgumentException("Couldn't parse date-string: " + date);
        }
        return str;
    }

    private void openCreateGRN() {
        // Creation happens in a fragment that replaces this one. It is reached only after the
        // connectivity check in clickAction succeeds.
        CreateGRN openCreateGRN = new CreateGRN(access);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.container_body, openCreateGRN);
        transaction.commit();
    }

    public void back() {
        // When the back arrow is shown, the inventory menu replaces this fragment; otherwise the
        // activity's own back handling runs.
        if (Utility.showBackArrow(activity, context)) {
            ((MainActivity) getActivity()).replaceFragment(new CommonInventoryFragment2());
        } else {
            activity.onBackPressed();
        }
    }

    private void openCalender() {
        // Passing Constant.NOT_REPORTS and hiding terminal selection limits the dialog to a plain
        // date range. Only the first two callback values are used.
        DialogSelectDate selectDate = new DialogSelectDate((Activity) context, null, 0, Constant.NOT_REPORTS) {
            @Override
            public String selectedDate(String startDt, String endDt, String terminal, String extra, String extra2) {

                ViewAllGRN.this.startDate = startDt;
                ViewAllGRN.this.endDate = endDt;
                // The local database is reloaded for the new range right away, then a download for
                // that range is started and triggers another reload when it finishes.
                setData();
                downloadGRN();
                return null;
            }
        };
        // A transparent window background lets the dialog layout's own shape show.
        selectDate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        selectDate.setShowSelectTerminal(false);
        selectDate.show();
    }

    private void print() {

    }

    private void downloadGRN() {
        System.out.println("____downloadGRN___ ");
        // Every call sends the current start and end dates, so the server range always matches the
        // range on screen.
        SubGRNDownload grnDownload = new SubGRNDownload(context, appKey,
                device_location_id, 1, startDate, endDate);
        // THREAD_POOL_EXECUTOR lets this download run alongside other AsyncTasks instead of
        // queuing behind them on the default serial executor.
        grnDownload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Being an inner class, it can call the enclosing fragment's setData when the download
     * completes.
     */
    class SubGRNDownload extends GRNDownload {

        public SubGRNDownload(Context context, String appKey, String locationId, int type, String dateFrom, String dateTo) {
            super(context, appKey, locationId, type, dateFrom, dateTo);
        }

        @Override
        public void finishDownload() {
            setData();
        }
    }

    /**
     * Reloads from the database using whichever filter the screen currently shows.
     */
    private void setData() {
        // The adapter is null until showGrnList runs. This guard lets broadcasts or download
        // callbacks arrive early without crashing. A supplier chosen in the spinner keeps the
        // list to that supplier's GRNs, as its selection shows them.
        if (grnListAdapter != null) {
            grnList.clear();
            // The spinner position is checked, not supplierId, so the placeholder always means the
            // date-range list.
            if (supplier_select.getSelectedItemPosition() > 0) {
                grnList.addAll(dataBase.getGRNsBySupplier(supplierId));
            } else {
                grnList.addAll(dataBase.getAllGRNs(startDate, endDate));
            }
            grnListAdapter.notifyDataSetChanged();
        }
    }

    private void findViews() {
        // This id comes from the R class of the com.hbb20 package, not from the app's own R.
        title = rootView.findViewById(com.hbb20.R.id.title);
        txt_subtitle =  rootView.findViewById(R.id.txt_subtitle);
        search_grn =  rootView.findViewById(R.id.search_grn);
        calender =  rootView.findViewById(R.id.calender);
        print =  rootView.findViewById(R.id.print);
        // Print starts hidden, and no handler in this class ever makes it visible.
        print.setVisibility(View.GONE);
        supplier_select =  rootView.findViewById(R.id.supplier_select);
        grn_list =  rootView.findViewById(R.id.grn_list);
        createGrn =  rootView.findViewById(R.id.create_grn);
        back =  rootView.findViewById(R.id.back);
        search_space =  rootView.findViewById(R.id.search_space);
    }

    private void clickAction() {
        calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCalender();
            }
        });
        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                print();
            }
        });
        createGrn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only full access may create a GRN. The button is disabled and a progress dialog
                // is shown while connectivity is checked, which blocks repeated taps. Both
                // outcomes re-enable the button and dismiss the progress dialog.
                if (access == Constant.fullAccess) {
                    createGrn.setEnabled(false);
                    ProgressDialog progress = Utility.showProgress(context);
                    progress.show();
                    CheckInternet checkInternet = new CheckInternet(context) {
                        @Override
                        public void result(Boolean isOnline) {
                            if (isOnline) {
                                // Creation opens only when the device is online; offline, a toast
                                // explains why.
                                openCreateGRN();
                            } else {
                                Toast.makeText(ViewAllGRN.this.context,
                                        ViewAllGRN.this.context.getString(R.string.view_all_grn_qpp_offline),
                                        Toast.LENGTH_SHORT).show();
                            }
                            createGrn.setEnabled(true);
                            progress.dismiss();
                        }
                    };
                    checkInternet.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                } else {
                    // Any access level other than full access only gets a no-permission message.
                    Toast.makeText(context, getString(R.string.view_all_grn_no_permission), Toast.LENGTH_SHORT).show();
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
    }
}
