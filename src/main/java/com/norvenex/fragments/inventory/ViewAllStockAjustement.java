/*
 * Lists stock adjustments for a date range, grouped under one header per day, and lets the user
 * narrow them by type or search text, open one, or start a new one. Every list shown is read from
 * the local DataBase; a background download for the current range and a local broadcast both
 * finish by reloading it through setData. The start and end dates, today by default, are fields
 * shared by the first load, the type spinner, the calendar dialog and the download, so each of
 * these queries whatever range is current when it runs. The access level read from the arguments
 * gates creation and is handed on to the detail and create screens.
 */
package com.norvenex.fragments.inventory;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.adapter.SAListAdapter;
import com.norvenex.adapter.pastreceipt.RecyclerItemDecoration;
import com.norvenex.dialog.DialogSelectDate;
import com.norvenex.fragments.CommonInventoryFragment2;
import com.norvenex.job.CheckInternet;
import com.norvenex.job.DownloadShopStockAdjustment;
import com.norvenex.models.SAType;
import com.norvenex.models.StockAdjustment;
import com.norvenex.util.CommonMethod;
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

public class ViewAllStockAjustement extends Fragment implements View.OnClickListener {
    private View rootView;
    private String TAG = "ViewAllStockAjustement";
    private Context context;
    private Activity activity;
    private ImageView calender, print, back;
    private Button create_sa;
    private TextView title, txt_subtitle;
    private Space search_space;
    private SearchView search_sa;
    private Spinner ajustement_type;
    private RecyclerView ajustement_list;
    private ProfileData profileData;
    private DataBase dataBase;
    private Locale langFormat = Locale.ENGLISH;
    private int decimalPlace;
    private HashMap<String, String> loginData;
    private List<StockAdjustment> stockAdjustmentList = new ArrayList<>();
    private SAListAdapter saListAdapter;
    /**
     * Both hold yyyy-MM-dd strings produced by dateFormatDate; they stay empty until initials sets
     * them, so no query may run before that.
     */
    private String startDate = "", endDate = "";
    private String device_location_id = "";
    private String appKey = "";
    private DateFormat dateFormatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Filled by setTypes; entry i here matches spinner position i + 1, because position 0 holds
     * the prompt text.
     */
    private List<SAType> saTypeList;
    private int access;

    /**
     * The system recreates the fragment through this constructor; access comes back from the
     * arguments.
     */
    public ViewAllStockAjustement() {
    }

    /**
     * Stores access in the arguments bundle rather than a field, so onAttach can read it back
     * after the system rebuilds the fragment through the empty constructor.
     */
    public ViewAllStockAjustement(int access) {
        Bundle args = new Bundle();
        args.putInt("access", access);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.view_all_stock_ajustement, container, false);
        Log.d("_currentFrag_", "ViewAllStockAjustement");
        // Order matters: the DataBase must exist before initials reads locale, login data and
        // decimal places; findViews must run before initials touches the back arrow; and
        // showSAList creates saListAdapter, which the search and spinner listeners later update.
        dataBase = new DataBase(context);
        findViews();
        initials();
        showSAList();
        search();
        setTypes();

        // The root view must hold focus for its key listener to see the hardware back key, which
        // is consumed on key-down and sent to back(), so the key and the arrow behave alike.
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
        // Registered only between onStart and onStop, so refresh broadcasts sent while the
        // fragment is stopped are not handled here.
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver,
                new IntentFilter(Constant.broadcasterFireBaseAction));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle data = intent.getExtras();
            String refreshPoint = data.getString(Constant.broadcasterFireBaseRefreshPoint);
            System.out.println("___refreshPoint___ " + refreshPoint);
            // Only the refreshSAList point triggers a reload; other refresh points sent with the
            // same action are ignored.
            if (refreshPoint.equals(Constant.refreshSAList)) {
                setData();
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast requires the host context to be an Activity.
        activity = (Activity) context;
        // requireArguments throws when no arguments bundle was set, so an instance must be created
        // through the access constructor.
        access = requireArguments().getInt("access");
    }

    private void initials() {
        profileData = ProfileData.getInstance();
        langFormat = dataBase.getLocaleCurrency();
        decimalPlace = profileData.getDecimalPlaces();
        loginData = dataBase.getLoginDetails();
        // The location and app ids from the login record are the values later passed to every
        // download.
        device_location_id = loginData.get("LOCATION_ID");
        appKey = loginData.get("APP_ID");
        Date date = new Date();
        // Both ends default to today, so the first load and first download cover only the current
        // day.
        startDate = endDate = dateFormatDate.format(date);

        // back() applies the same check, so the arrow's visibility and the back action always
        // agree.
        if (Utility.showBackArrow((Activity) context, context)) {
            back.setVisibility(View.VISIBLE);
        } else {
            back.setVisibility(View.GONE);
        }
    }

    private void setTypes() {
        saTypeList = dataBase.getSATypeList();
        List<String> typesStr = new ArrayList<>();
        // The prompt takes position 0, which shifts every type one place down in the spinner.
        typesStr.add(getString(R.string.stock_adjustment_select_sa_type));
        for (SAType item : saTypeList) {
            typesStr.add(item.name);
        }
        ArrayAdapter<String> adapterTerminal = new ArrayAdapter<String>(context,
                R.layout.custom_spinner_item, typesStr);
        adapterTerminal.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        ajustement_type.setAdapter(adapterTerminal);
        ajustement_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // For example, picking position 3 queries saTypeList.get(2) within the current
                // range; position 0, the prompt, shows every adjustment in the range.
                if (pos > 0) {
                    stockAdjustmentList = dataBase.getAllSAByType(startDate, endDate, saTypeList.get(pos-1).id);
                } else {
                    stockAdjustmentList = dataBase.getAllSAByDate(startDate, endDate);
                }
                saListAdapter.setStockAdjustmentList(stockAdjustmentList);
                saListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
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
                // The search passes only the text, so its results are not limited to the selected
                // date range or type.
                stockAdjustmentList = dataBase.getAllSearchSAs(newText);
                saListAdapter.setStockAdjustmentList(stockAdjustmentList);
                saListAdapter.notifyDataSetChanged();
                // When the text is cleared, the focus drop and the reload by date are posted to
                // the view's queue rather than run inside this callback.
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
            public void onFocusChange(View view, boolean b) {
                // Gaining focus hides the calendar, print icon, subtitle and spacer to give the
                // field room; they come back only in onClose, not when focus is lost.
                if (b) {
                    System.out.println("__hasFocus___ " + 1);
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
                // The print icon stays hidden on close, matching its state from findViews.
                print.setVisibility(View.GONE);
                txt_subtitle.setVisibility(View.VISIBLE);
                search_space.setVisibility(View.VISIBLE);
                return false;
            }
        });

        // Without this the expanded SearchView keeps its default maximum width instead of spanning
        // the row.
        search_sa.setMaxWidth(Integer.MAX_VALUE);
    }

    private void showSAList() {
        stockAdjustmentList = dataBase.getAllSAByDate(startDate, endDate);
        saListAdapter = new SAListAdapter(stockAdjustmentList, context, langFormat, decimalPlace) {
            @Override
            public void openSA(StockAdjustment stockAdjustment) {
                // The detail screen replaces this list in container_body and receives the same
                // access level.
                ViewStockAjustment viewStockAjustment = new ViewStockAjustment(stockAdjustment, ViewAllStockAjustement.this.access);
                FragmentTransaction fragmentTransaction = ViewAllStockAjustement.this.getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container_body, viewStockAjustment);
                fragmentTransaction.commit();
            }
        };

        RecyclerItemDecoration itemDecoration = new RecyclerItemDecoration(context, getResources()
                .getDimensionPixelSize(R.dimen.header_height), true,
                new RecyclerItemDecoration.SectionCallback() {
                    @Override
                    public boolean isSection(int position) {
                        // Position 0 always starts a section; a later row starts one only when its
                        // day, the yyyy-MM-dd part of createDate, differs from the previous row's.
                        // Two rows stamped on the same day at different times therefore share one
                        // header, and each day gets a single header only if its rows are adjacent
                        // in the list.
                        boolean isSection = true;
                        if (position != 0) {
                            // These callbacks read the stockAdjustmentList field, not a captured
                            // list, so headers follow whichever list setData, the spinner or the
                            // search last installed.
                            String formatted = parseDateStr(stockAdjustmentList.get(position).createDate);
                            isSection = !formatted.equalsIgnoreCase(parseDateStr(stockAdjustmentList.get(position - 1).createDate));
                        }
                        return isSection;
                    }

                    @Override
                    public String getSectionHeaderName(int position) {
                        StockAdjustment stockAdjustment = stockAdjustmentList.get(position);
                        return parseDateStr(stockAdjustment.createDate);
                    }
                });

        // Existing decorations are removed first so that headers are not drawn twice over the
        // list.
        int itemDecorationCount = ajustement_list.getItemDecorationCount();
        if (itemDecorationCount > 0) {
            for (int i = 0; i < itemDecorationCount; i++) {
                ajustement_list.removeItemDecorationAt(i);
            }
        }

        ajustement_list.addItemDecoration(itemDecoration);
        ajustement_list.setAdapter(saListAdapter);
        ajustement_list.setLayoutManager(new LinearLayoutManager(context));
        // The local rows are shown first; the download for the same range then refreshes them
        // through finishDownload.
        downloadSA();
    }

    /**
     * Keeps only the day part of a createDate in yyyy-MM-dd HH:mm:ss form; a string that does not
     * parse raises IllegalArgumentException instead of returning the empty default, and that
     * exception propagates out of the header callbacks.
     */
    private String parseDateStr(String createDate) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
        String formatted = "";
        try {
            Date date = inputFormat.parse(createDate);
            formatted = outputFormat.format(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException(
                    "Couldn't parse date-string: " + createDate);
        }
        return formatted;
    }

    /**
     * When the back arrow is shown, the fragment goes to CommonInventoryFragment2 through
     * MainActivity, which requires that host type; otherwise the activity's own back handling
     * runs.
     */
    public void back() {
        if (Utility.showBackArrow(activity, context)) {
            ((MainActivity) getActivity()).replaceFragment(new CommonInventoryFragment2());
        } else {
            activity.onBackPressed();
        }
    }

    private void openCalender() {
        DialogSelectDate dialog = new DialogSelectDate((Activity) context, null, 0, Constant.NOT_REPORTS) {
            @Override
            public String selectedDate(String start, String end, String start1, String end1, String type) {
                // The new range is stored before setData and downloadSA run, because both read the
                // fields rather than taking parameters.
                ViewAllStockAjustement.this.startDate = start;
                ViewAllStockAjustement.this.endDate = end;
                ViewAllStockAjustement.this.setData();
                ViewAllStockAjustement.this.downloadSA();
                return null;
            }
        };
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The dialog is used only for a date range here, so its terminal picker is hidden.
        dialog.setShowSelectTerminal(false);
        dialog.show();
    }

    private void downloadSA() {
        // The download covers the whole selected range, from the start date to the end date
        new SubDownloadSA(context, appKey, device_location_id, 1, startDate, endDate).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * finishDownload reloads with the range current when the download ends, which may differ from
     * the range the download was started with if the calendar changed in between.
     */
    class SubDownloadSA extends DownloadShopStockAdjustment {
        public SubDownloadSA(Context context, String AppID, String deviceLocationId,
                             int LogType, String fromDate, String toDate) {
            super(context, AppID, deviceLocationId, LogType, fromDate, toDate);
        }

        @Override
        public void finishDownload() {
            ViewAllStockAjustement.this.setData();
        }
    }

    /**
     * Reloads by date range alone, without the spinner's type or the search text, and pushes the
     * new list into the adapter; the broadcast, the cleared search, the calendar and the end of
     * each download all come here.
     */
    private void setData() {
        stockAdjustmentList = dataBase.getAllSAByDate(startDate, endDate);
        saListAdapter.setStockAdjustmentList(stockAdjustmentList);
        saListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v == create_sa) {
            // Creating an adjustment needs full access; any other level only shows a toast.
            if(access != Constant.fullAccess) {
                CommonMethod.showToast(context, R.string.stock_adjustment_no_permission);
                return;
            }
            // The button stays disabled while the connectivity check runs, so repeated taps cannot
            // start several checks; both outcomes enable it again and close the progress dialog.
            create_sa.setEnabled(false);
            final ProgressDialog progress = Utility.showProgress(context);
            progress.show();
            new CheckInternet(context) {
                @Override
                public void result(Boolean isSuccess) {
                    // The create screen opens only when the check succeeds; offline, the user
                    // stays on the list with a message.
                    if (isSuccess) {
                        CreateSA createSA = new CreateSA(ViewAllStockAjustement.this.access);
                        FragmentTransaction fragmentTransaction = ViewAllStockAjustement.this.getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.container_body, createSA);
                        fragmentTransaction.commit();
                    } else {
                        CommonMethod.showToast(ViewAllStockAjustement.this.context, R.string.stock_adjustment_qpp_offline);
                    }
                    ViewAllStockAjustement.this.create_sa.setEnabled(true);
                    progress.dismiss();
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (v == back) {
            back();
        } else if (v == calender) {
            openCalender();
        }
    }

    private void findViews() {
        title = rootView.findViewById(com.hbb20.R.id.title);
        create_sa = rootView.findViewById(R.id.create_sa);
        create_sa.setOnClickListener(this);
        txt_subtitle = rootView.findViewById(R.id.txt_subtitle);
        search_sa = rootView.findViewById(R.id.search_sa);
        calender = rootView.findViewById(R.id.calender);
        calender.setOnClickListener(this);
        print = rootView.findViewById(R.id.print);
        print.setOnClickListener(this);
        // The print icon starts hidden, and no path in this fragment makes it visible again.
        print.setVisibility(View.GONE);
        ajustement_type = rootView.findViewById(R.id.ajustement_type);
        ajustement_list = rootView.findViewById(R.id.ajustement_list);
        back = rootView.findViewById(R.id.back);
        back.setOnClickListener(this);
        search_space = rootView.findViewById(R.id.search_space);
    }
}
