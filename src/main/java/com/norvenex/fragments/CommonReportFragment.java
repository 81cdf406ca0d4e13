/*
 * Builds a menu of report screens and shows the chosen report in container_body while the menu
 * stays visible. Each entry is gated by report activation flags in the local database and by
 * permission codes from the host MainActivity. onAttach creates the database before onCreateView
 * reads profile, message and login details, picks a font by profile language, and wires the
 * drawer, back office and first-time notice buttons. The list position of the last opened report
 * is stored in the session and reopened the next time the view is created, unless the back arrow
 * layout is active. A back key press returns to HomeFragment, and a configuration change rebuilds
 * the whole fragment.
 */
package com.norvenex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvenex.adapter.CommonItem;
import com.norvenex.adapter.MenuList;
import com.norvenex.dialog.DialogMoreOptionMenu;
import com.norvenex.fragments.home.HomeFragment;
import com.norvenex.fragments.reports.CashierDailySalesReport;
import com.norvenex.fragments.reports.ReportCash;
import com.norvenex.fragments.reports.ReportCatergorySale;
import com.norvenex.fragments.reports.ReportDailySale;
import com.norvenex.fragments.reports.ReportRevenueFragment;
import com.norvenex.job.GenerateBackOfficeLoginUrl;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.SalesPay;
import com.norvenex.util.SessionManager;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

public class CommonReportFragment extends Fragment {
    private View rootView;
    private ListView listView;
    private List<CommonItem> list = new ArrayList<>();
    SessionManager session;
    private View layout;
    private TextView text;
    private DataBase database;
    private HashMap<String, String> ProfileData;
    private String software_type, business_type;
    private String appKey;
    private HashMap<String, String> LoginData;
    private HashMap<String, String> msg_data;
    private Typeface face;
    Context context;
    boolean isMenu = true;
    private List<MenuList> moreOptionList;
    private List<String>menuList;
    Activity activity;
    private LinearLayout wrapperList,emptyBar;
    private TextView title;
    /**
     * Last clicked enabled position; pos is the one the adapter styles as selected.
     */
    int selectedPos = -1;
    int pos=-1;
    private LinearLayout bottomLinearLayout;
    private Button backOfficeButton;
    private Button gotItButton;
    private String uname = "";
    /**
     * Location key under which the first-time notice state is stored for each user.
     */
    private static int location = Constant.LOCATION_REPORTS;

    /**
     * Uses the Activity overload of onAttach; the database must exist here because onCreateView
     * reads from it at once.
     */
    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        context = activity;
        database = new DataBase(context);
        this.activity = activity;
    }

    /**
     * getItem returns the Integer position, which onCreateView passes to findViewWithTag when it
     * simulates a click.
     */
    private BaseAdapter MenuItemAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.common_menu_item,null);
            ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
            TextView txt = (TextView) convertView.findViewById(R.id.txt);
            txt.setText(list.get(position).name);
            View more = (View) convertView.findViewById(R.id.more);
            icon.setImageResource(list.get(position).id);
            if (list.get(position).name.equals("More")) {
                icon.setVisibility(View.INVISIBLE);
                more.setVisibility(View.INVISIBLE);
            }
            // How the selected enabled row is marked depends on the layout: with the back arrow
            // shown it keeps a transparent background, otherwise its text takes the cat_select_bg
            // colour. Disabled rows get the disable background.
            if (list.get(position).isEnable){
                if (position == pos) {
                    if (Utility.showBackArrow(activity,context)) {
                        convertView.setBackgroundColor(getResources().getColor(R.color.transparent));
                    } else {
                        txt.setTextColor(ContextCompat.getColor(context, R.color.cat_select_bg));
                    }

                } else {
                    convertView.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }else {
                convertView.setBackgroundColor(getResources().getColor(R.color.disable));
            }
            return convertView;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Replaces this fragment with a new instance, so the layout and list are rebuilt for the new
     * configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_common_menu,
                container, false);
        ProfileData = database.getUserDetails();
        msg_data = database.getMSGDetails();
        // msg_data must hold APP_TYPE and ProfileData must hold PROFILE_LANGUAGE, otherwise
        // toString throws a NullPointerException.
        software_type = msg_data.get("APP_TYPE").toString();
        String language_name = ProfileData.get("PROFILE_LANGUAGE").toString();
        business_type = database.getBusinessType();
        LoginData =  database.getLoginDetails();
        appKey =  LoginData.get("APP_ID").toString().trim();
        session = new SessionManager(context);

        // English, Chinese and Sinhala each have their own bold font; any other language falls
        // back to the English file.
        if (language_name.equals("English"))
        {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        } else if (language_name.equals("Chinese")) {
            face     = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldChinese.ttf");
        }else if (language_name.equals("Sinhala")) {
            face     = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldSinhala.ttf");
        }
        else {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        }
        LayoutInflater inflater_toast = getActivity().getLayoutInflater();
        // Inflates a custom toast view with the chosen typeface and keeps both layout and text in
        // fields.
        layout = inflater_toast.inflate(R.layout.toast_layout,(ViewGroup) rootView.findViewById(R.id.toastText));
        text = (TextView) layout.findViewById(R.id.toastText);
        text.setTypeface(face);
        listView = (ListView)rootView.findViewById(R.id.menu_list);
        // createList needs listView, so listView is found first.
        createList(true);

        wrapperList = (LinearLayout)rootView.findViewById(R.id.wrapperList);
        emptyBar = (LinearLayout)rootView.findViewById(R.id.emptyBar);
        title = (TextView)rootView.findViewById(R.id.title);
        Button drawerOpen = (Button)rootView.findViewById(R.id.btn_drower_open);

        drawerOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)activity).getNavDrawer();
            }
        });

        bottomLinearLayout = (LinearLayout) rootView.findViewById(R.id.bottom_layout);

        // The user name keys the first-time notice; a missing or empty name falls back to "admin",
        // so the lookup always has a key.
        HashMap<String, String> user = session.getLoginDetails();
        if (user != null) {
            uname = user.get("username");
        }
        if (uname == null || uname.isEmpty()){
            uname = "admin";
        }

        // The bottom notice shows until this user presses the got-it button for the reports
        // location. That press is saved in the database, so the notice stays hidden on later
        // visits.
        if(database.isClickedFirstTimeNotification(uname,location)){
            bottomLinearLayout.setVisibility(View.GONE);
        }else {
            bottomLinearLayout.setVisibility(View.VISIBLE);
        }

        backOfficeButton =(Button)rootView.findViewById(R.id.go_to_back_office_button);
        gotItButton =(Button)rootView.findViewById(R.id.got_it_button);
        gotItButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                database.setFirstTimeNotificationClicked(uname,location);
                bottomLinearLayout.setVisibility(View.GONE);
            }
        });

        backOfficeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back office link is generated only when the auto help flag equals 2;
                // otherwise the button does nothing. The URL is built on the thread pool, and
                // getLink opens it in a browser through ACTION_VIEW.
                if (database.getAutoHelpFlag() == 2) {
                    GenerateBackOfficeLoginUrl generateBackOfficeLoginUrl = new GenerateBackOfficeLoginUrl(context, Constant.nav_drawer, uname) {
                        @Override
                        public void getLink(String link) {
                            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                            startActivity(launchBrowser);
                        }
                    };
                    generateBackOfficeLoginUrl.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // view can be null when performItemClick below triggers the click, since
                // findViewWithTag may find no row with that tag.
                if (view != null) {
                    view.setSelected(true);
                }
                // The search session is cleared on every click; an enabled report then starts a
                // new empty search session.
                session.clearSearchSession();
                // An entry named "More" rebuilds the list instead of opening a report.
                if(list.get(position).name.equals("More")){
                    createList(false);
                }else {
                    if (list.get(position).isEnable) {
                        session.createSearchSession("","","");
                        selectedPos = position;
                        Fragment fragment = list.get(position).fragment;
                        // An entry with no fragment opens the more-options dialog for Reports;
                        // choosing a category resets the saved position to 0 and rebuilds this
                        // fragment.
                        if(fragment == null){
                            new DialogMoreOptionMenu(activity,"Reports") {
                                @Override
                                public void getCategory(String cat) {
                                    session.createFragmentSession(0);
                                    refreshFragment();
                                }
                            }.show();
                            return;
                        }
                        // Clicking the report already on screen does nothing, because its fragment
                        // instance is already added.
                        if(fragment.isAdded()){
                            return;
                        }
                        try {
                            // Tells the report that it was opened from the report menu, and under
                            // which name. An exception from setArguments is printed and the screen
                            // is still replaced.
                            Bundle extras = new Bundle();
                            extras.putString("FragementType", SalesPay.REPORT);
                            extras.putString("Fragment", list.get(position).name);
                            fragment.setArguments(extras);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                        // The replace adds no back stack entry, so the back key handler below
                        // decides where back goes.
                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.container_body, fragment);
                        fragmentTransaction.commit();
                        // Saving the position lets the next onCreateView reopen this report. A
                        // saved 0 is later read the same as no saved position.
                        session.createFragmentSession(position);
                        Utility.hideKeyboad(getActivity());
                        // Setting pos and notifying the adapter restyles the rows so the new
                        // selection shows.
                        pos = position;
                        MenuItemAdapter.notifyDataSetChanged();
                        if (!Utility.showBackArrow(activity,context)){
                            if (list.get(position).enableActionBar) {
                                title.setText(list.get(position).name);
                                emptyBar.setVisibility(View.VISIBLE);
                            } else {
                                emptyBar.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
        isMenu = true;
        menuList = new ArrayList<>();
        // menuList holds the entry names in list order.
        for (int i =0; i < list.size(); i++){
            menuList.add(list.get(i).name);
        }

        // When the back arrow layout is off, a report opens at once through a simulated click. A
        // saved position of 0 falls back to getDefaultFragment, and any index not below
        // list.size() is reset to 0. For example, a saved 4 with showExtraReport now false leaves
        // one entry, so index 0 opens.
        if (!Utility.showBackArrow(activity,context)){
            int defFragment = session.getFragmentDetails();
            if(defFragment == 0) {
                int position = getDefaultFragment();
                int tpe = position;
                if(list.size() > position){
                    tpe = position;
                }else {
                    tpe = 0;
                }
                listView.performItemClick(listView.findViewWithTag(listView.getAdapter().getItem(tpe)), tpe, listView.getAdapter().getItemId(tpe));
            }else {
                if(list.size() > defFragment){
                    defFragment = defFragment;
                }else {
                    defFragment = 0;
                }

                listView.performItemClick(listView.findViewWithTag(listView.getAdapter().getItem(defFragment)), defFragment, listView.getAdapter().getItemId(defFragment));
            }
        }

        // The root view must be focusable and focused to receive key events for the listener
        // below.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if( keyCode == KeyEvent.KEYCODE_BACK ) {
                    // Only ACTION_DOWN of the back key is handled: it replaces container_body_main
                    // with a new HomeFragment and consumes the event. Other keys and ACTION_UP
                    // fall through.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        FragmentManager fragmentManager1 = getFragmentManager();
                        HomeFragment homeFragment = new HomeFragment();
                        FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
                        fragmentTransaction1.replace(R.id.container_body_main, homeFragment);
                        fragmentTransaction1.commit();
                        return true;
                    }
                }
                return false;
            }
        });
        return rootView;
    }

    /**
     * Rebuilds list in a fixed order. Revenue, item sales and category reports come first when
     * showExtraReport is true, cashier daily sales is always added, and the cash report follows
     * only when showExtraReport is true, so there are five entries or one.
     */
    public void createList(boolean isMenu){
        list = new ArrayList<>();
        if (database.showExtraReport()) {
            CommonItem new_revenue = new CommonItem();
            new_revenue.name = getResources().getString(R.string.common_report_daily_sales);
            new_revenue.id = R.drawable.revenue;
            new_revenue.fragment = new ReportRevenueFragment();
            new_revenue.printButton = true;
            // Revenue and item sales need both their activation flag and a nonzero permission
            // (1032 and 1031). The activation check runs first, so the permission is asked for
            // only when the report is active.
            if (!database.getAccessState("Revenue Report", "ReportActivation", "ReportName")) {
                new_revenue.isEnable = false;
            }else{
                int drs_permission = getUserAcess("1032");
                if (drs_permission == 0) {
                    new_revenue.isEnable = false;
                }
            }
            list.add(new_revenue);

            CommonItem dailyReport = new CommonItem();
            dailyReport.name = getResources().getString(R.string.common_report_item_sales);
            dailyReport.id = R.drawable.dailysale;
            dailyReport.fragment = new ReportDailySale();
            dailyReport.printButton = true;
            if (!database.getAccessState("Daily Sales Report", "ReportActivation", "ReportName")) {
                dailyReport.isEnable = false;
            }else{
                int drs_permission = getUserAcess("1031");
                if (drs_permission == 0) {
                    dailyReport.isEnable = false;
                }
            }
            list.add(dailyReport);

            CommonItem category_report = new CommonItem();
            category_report.name = getResources().getString(R.string.common_report_category_report);
            category_report.id = R.drawable.category_sales;
            category_report.fragment = new ReportCatergorySale();
            category_report.printButton = true;
            // The category report is gated only by permission 1045, with no activation flag.
            if (getUserAcess("1045") == 0) {
                category_report.isEnable = false;
            }
            list.add(category_report);
        }

        CommonItem cashier_daily_sales_report = new CommonItem();
        cashier_daily_sales_report.name = getResources().getString(R.string.common_report_cashier_daily_sales);
        cashier_daily_sales_report.id = R.drawable.cashier_daily;

        cashier_daily_sales_report.fragment = new CashierDailySalesReport();
        // Cashier daily sales is the only entry built with printButton false.
        cashier_daily_sales_report.printButton = false;
        if (!database.getAccessState("Cashier Daily Sales Report", "ReportActivation", "ReportName")) {
            cashier_daily_sales_report.isEnable = false;
        }else{
            int cashier_daily_permission = getUserAcess("1035");
            if (cashier_daily_permission == 0) {
                cashier_daily_sales_report.isEnable = false;
            }
        }
        list.add(cashier_daily_sales_report);

        if (database.showExtraReport()) {

            CommonItem cash_drawer_log_item = new CommonItem();
            cash_drawer_log_item.name = getResources().getString(R.string.common_report_report_cash);
            cash_drawer_log_item.id = R.drawable.cash_drawer_cash;
            cash_drawer_log_item.fragment = new ReportCash();
            cash_drawer_log_item.printButton = true;
            int reportPrm = getUserAcess("1034");
            if (reportPrm == 0) {
                cash_drawer_log_item.isEnable = false;
            }

            list.add(cash_drawer_log_item);
        }

        // Notified before and after setAdapter so the ListView picks up the new list.
        MenuItemAdapter.notifyDataSetChanged();
        listView.setAdapter(MenuItemAdapter);
        MenuItemAdapter.notifyDataSetChanged();
    }

    /**
     * Requires a MainActivity host; a result of 0 means the user has no access to that code.
     */
    public int getUserAcess(String accessoryCode) {
        return ((MainActivity) getActivity()).getUserEnable(accessoryCode);
    }

    /**
     * Returns the index, within the common_report_module_Report array, of the first entry whose
     * menu code has a nonzero permission, or 0 when none does. The index counts array entries, not
     * list entries, so the caller bounds it by list.size().
     */
    public int getDefaultFragment(){
        String [] fragments = getResources().getStringArray(R.array.common_report_module_Report);
        for (int i = 0 ; i < fragments.length ; i++){
            // the menu code sits between the first character and the first '-'
            String menuCode = fragments[i].substring(1,fragments[i].indexOf("-"));
            if(((MainActivity) getActivity()).getUserEnable(menuCode) > 0){
                return i;
            }
        }
        return 0;
    }
    /**
     * Swaps a new CommonReportFragment into container_body_main. Any exception from the
     * transaction is silently ignored.
     */
    public void refreshFragment(){
        try {
            Fragment fragment = new CommonReportFragment();
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container_body_main, fragment);
            fragmentTransaction.commit();
        }catch (Exception e){

        }

    }

    /**
     * Reloads the Reports menu data on every call and returns true if any entry's menu name equals
     * name exactly; an empty list gives false.
     */
    public boolean getAccess(String name){
        moreOptionList = database.getMenuListData("Reports", 0);
        for (MenuList mnuListName: moreOptionList){
            if(mnuListName.getMenuName().equals(name)){
                return true;
            }
        }
        return false;
    }
}
