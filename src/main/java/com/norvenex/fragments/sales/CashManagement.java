/*
 * Shows the cash-management screen: a summary of the current shift, plus entry points to drawer
 * transactions, day end, printing, past shift reports and the back office. onAttach stores the
 * context and activity that onCreateView needs to build the DataBase. findViews must bind the
 * views before the permission check, which sets the visibility of print and the past-reports icon.
 * dayEnd then overrides that visibility from the drawer-reason feature flag. summery reads the
 * permission flag, so it runs after both. The back arrow and the hardware BACK key both go through
 * back().
 */
package com.norvenex.fragments.sales;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvenex.adapter.DayEndAdapter;
import com.norvenex.customViews.DraneTiaShiftReportDetailView;
import com.norvenex.dialog.PastShiftEndReportsDialog;
import com.norvenex.fragments.CommonSalesFragment;
import com.norvenex.fragments.extra.DayEndFragment;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.job.GenerateBackOfficeLoginUrl;
import com.norvenex.models.CashManagementReport;
import com.norvenex.printers.print_string_utils.CashManagementReportPrint;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.SalesPay;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

public class CashManagement extends Fragment {
    private static final String TAG = "CashManagement";
    private Context context;
    private Activity activity;
    private View rootView;
    /**
     * Set by dayEnd to the drawer-reason feature flag.
     */
    private boolean day_end = false;
    private ImageView btn_back, print;
    private Button goto_backoffice, btn_open_drawer_transaction;
    private Button btn_open_day_end;
    private LinearLayout wrapperStoreEmpty, DetailLayout;
    private DataBase dataBase;
    /**
     * Created on the first tap of the past-reports icon and reused after that.
     */
    private PastShiftEndReportsDialog pastShiftEndReportsDialog;
    /**
     * Replaced in onCreateView by the logged-in user, who is passed to the back-office URL job.
     */
    private String userName = "admin";
    private ImageView pastShiftReportsImageView;
    private DraneTiaShiftReportDetailView draneTiaShiftReportDetailView;
    /**
     * True only when permission "3014" returns 2. Set before dayEnd and summery read it.
     */
    private boolean hasAccessViewShiftReportDetails;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.cash_mannagment, container,
                false);
        android.util.Log.i(UserFunction.currentFrag, "CashManagement");


        // Relies on context having been set in onAttach, which runs before onCreateView.
        dataBase = new DataBase(context);

        userName = SharedPref.getLoggedUser(context);

        findViews();

        showViewsAccordingToUserPermission();

        dayEnd();

        if (Utility.showBackArrow(activity, context)) {
            btn_back.setVisibility(View.VISIBLE);
        } else {
            btn_back.setVisibility(View.GONE);
        }

        summery();


        btn_open_drawer_transaction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Navigation is blocked and MainActivity's shift-close dialog shown instead only
                // when day-end data exists, isShiftOpen is 0 and the drawer-reason feature is on.
                // A null dayEndData always navigates.
                DayEndAdapter dayEndData = dataBase.getDayEndData();
                if (dayEndData != null && dayEndData.isShiftOpen == 0 && dataBase.getFeature(Constant.featureDrawerReason)) {
                    ((MainActivity) getActivity()).showShiftCloseDialog();
                } else {
                    System.out.println("___btn_open_drawer_transaction___ ");
                    Fragment mainFragment = new CashTransaction();
                    try {
                        // The bundle carries the sales fragment type and a localized title for the
                        // target fragment.
                        Bundle bundle = new Bundle();
                        bundle.putString("FragementType", SalesPay.SALES);
                        bundle.putString("Fragment", CashManagement.this.context.getString(R.string.cash_management_title_cash));
                        mainFragment.setArguments(bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    FragmentManager fragmentmanager = getFragmentManager();
                    FragmentTransaction fragmenttransaction = fragmentmanager
                            .beginTransaction();
                    // The transaction replaces the container without addToBackStack, so the system
                    // back stack does not return here. Leaving goes through back().
                    fragmenttransaction.replace(R.id.container_body, mainFragment);
                    fragmenttransaction.commit();
                }
            }
        });

        btn_open_day_end.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DayEndAdapter dayEndData = dataBase.getDayEndData();
                // Uses the same shift-closed guard as the drawer-transaction button.
                if (dayEndData != null && dayEndData.isShiftOpen == 0 && dataBase.getFeature(Constant.featureDrawerReason)) {
                    ((MainActivity) getActivity()).showShiftCloseDialog();
                } else {
                    Fragment mainFragment = new DayEndFragment();
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("FragementType", SalesPay.SALES);
                        bundle.putString("Fragment", CashManagement.this.context.getString(R.string.cash_management_day_end));
                        mainFragment.setArguments(bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    FragmentManager fragmentmanager = getFragmentManager();
                    FragmentTransaction fragmenttransaction = fragmentmanager
                            .beginTransaction();
                    fragmenttransaction.replace(R.id.container_body, mainFragment);
                    fragmenttransaction.commit();
                }

            }
        });

        print.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new report is built on each tap, so the printout reflects the database at the
                // time of the tap.
                CashManagementReport cashManagementReport = new CashManagementReport(dataBase, false);
                String shopName = dataBase.getShopName(ProfileData.getInstance().getLocationID());
                cashManagementReport.setShopName(shopName);

                CashManagementReportPrint cashManagementReportPrint3 = new CashManagementReportPrint(cashManagementReport, context);
                cashManagementReportPrint3.print();
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                back();
            }
        });

        pastShiftReportsImageView.setOnClickListener(view -> {
            // Checking isShowing before show() keeps repeated taps from calling show() on a dialog
            // that is already visible.
            if (pastShiftEndReportsDialog == null) {
                pastShiftEndReportsDialog = new PastShiftEndReportsDialog(context, dataBase);
                pastShiftEndReportsDialog.show();
            } else if (!pastShiftEndReportsDialog.isShowing()) {
                pastShiftEndReportsDialog.show();
            }
        });

        // The root view must be focused in touch mode, or its key listener never receives the BACK
        // key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        rootView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Reacting only to ACTION_DOWN runs back() once per press instead of again on
                // ACTION_UP. Returning true consumes the event.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    back();
                    return true;
                } else {
                    return false;
                }
            }
        });

        return rootView;
    }

    /**
     * Any value other than 2 hides both the past-reports icon and the print button.
     */
    private void showViewsAccordingToUserPermission() {
        // Permission 3014 controls access to the shift report details
        int userEnable = ((MainActivity) activity).getUserEnable("3014");
        hasAccessViewShiftReportDetails = userEnable == 2;
        if (hasAccessViewShiftReportDetails) {
            pastShiftReportsImageView.setVisibility(View.VISIBLE);
            print.setVisibility(View.VISIBLE);
        } else {
            pastShiftReportsImageView.setVisibility(View.GONE);
            print.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = (Activity) context;
    }

    private void dayEnd() {
        // The assignment stores the feature flag in day_end and tests it in one step.
        if (day_end = dataBase.getFeature(Constant.featureDrawerReason)) {
            wrapperStoreEmpty.setVisibility(View.GONE);
            // Print returns only with permission. The past-reports icon keeps whatever visibility
            // the permission check gave it.
            if (hasAccessViewShiftReportDetails) {
                print.setVisibility(View.VISIBLE);
            }
            DetailLayout.setVisibility(View.VISIBLE);
        } else {
            // Without the feature, the detail, print and past-reports views are hidden whatever
            // the permission.
            DetailLayout.setVisibility(View.GONE);
            print.setVisibility(View.GONE);
            wrapperStoreEmpty.setVisibility(View.VISIBLE);
            pastShiftReportsImageView.setVisibility(View.GONE);
        }

        // The back-office listener is attached in both branches.
        goto_backoffice.setOnClickListener(view -> {

            // The anonymous subclass opens the generated link with ACTION_VIEW. Running on
            // THREAD_POOL_EXECUTOR lets it proceed alongside other AsyncTasks instead of queuing
            // behind them on the serial default.
            GenerateBackOfficeLoginUrl generateBackOfficeLoginUrl = new GenerateBackOfficeLoginUrl(context, Constant.features, userName) {

                @Override
                public void getLink(String link) {
                    System.out.println("___link___ " + link);
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    context.startActivity(i);
                }
            };

            generateBackOfficeLoginUrl.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        });
    }

    /**
     * Passes the live report, the day-end row (possibly null) and the permission flag to the
     * detail view, which decides what to show.
     */
    private void summery() {
        CashManagementReport cashManagementReport = new CashManagementReport(dataBase, false);
        DayEndAdapter dayEndData = dataBase.getDayEndData();
        draneTiaShiftReportDetailView.setData(cashManagementReport, dayEndData, hasAccessViewShiftReportDetails);
    }

    /**
     * With the back arrow shown, this returns to CommonSalesFragment through MainActivity.
     * Otherwise it defers to the activity's own back handling.
     */
    public void back() {
        if (Utility.showBackArrow(activity, context)) {
            ((MainActivity) getActivity()).replaceFragment(new CommonSalesFragment());
        } else {
            activity.onBackPressed();
        }
    }

    private void findViews() {
        btn_back = rootView.findViewById(R.id.btn_back);
        print = rootView.findViewById(R.id.print);
        btn_open_drawer_transaction = rootView
                .findViewById(R.id.btn_open_drawer_transaction);
        btn_open_day_end = rootView.findViewById(R.id.btn_open_day_end);
        goto_backoffice = rootView.findViewById(R.id.goto_backoffice);
        wrapperStoreEmpty = rootView
                .findViewById(R.id.wrapperStoreEmpty);
        DetailLayout = rootView
                .findViewById(R.id.detail_layout);
        // The view with id calender is the past-shift-reports icon.
        pastShiftReportsImageView = rootView.findViewById(R.id.calender);
        draneTiaShiftReportDetailView = rootView.findViewById(R.id.shift_report_detail_view);
    }
}
