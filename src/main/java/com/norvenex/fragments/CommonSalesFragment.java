/*
 * Builds the Sales menu screen: a list of entries for past invoices, customer credit settlement
 * and cash management, each holding the fragment it opens and greyed out when the user's access
 * code for it returns 0. onCreateView reads settings from the local DataBase, fills the list
 * through createList, wires the click handler, and then auto-selects an entry through
 * performItemClick. The selected index is kept both in the pos field, which the adapter reads to
 * colour the current row, and in the session, so a recreated screen reopens the same entry. The
 * Back key and configuration changes replace the whole screen in container_body_main.
 */
package com.norvenex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvenex.adapter.CommonItem;
import com.norvenex.adapter.MenuList;
import com.norvenex.dialog.DialogMoreOptionMenu;
import com.norvenex.fragments.custormer.CreditInvoiceFragment;
import com.norvenex.fragments.home.HomeFragment;
import com.norvenex.fragments.sales.CashManagement;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.SalesPay;
import com.norvenex.util.SessionManager;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

public class CommonSalesFragment extends Fragment {

    Typeface face;
    Context context;
    View rootView;
    private View layout;
    private TextView text;
    DataBase database;
    ListView listView;
    private String appKey;
    private TextView title;
    private String business_type;
    private String device_location_id;
    HashMap<String, String> msg_data;
    private HashMap<String, String> LoginData;
    private FrameLayout container_body;
    private List<MenuList> moreOptionList;
    LinearLayout wrapperList;
    private LinearLayout emptyBar;

    ImageView img_menu;
    /**
     * Index of the entry last opened, -1 until the first selection; the adapter compares row
     * positions against it and the click handler only calls closeMenu once it is above -1.
     */
    int pos = -1;
    /**
     * True while the list counts as shown; closeMenu turns it false once and nothing here sets it
     * back.
     */
    boolean isMenu = true;
    /**
     * Rebuilt by createList; the adapter and the click handler both index into whatever list is
     * current, so positions must match between them.
     */
    List<CommonItem> list = new ArrayList();
    List<String> menuList;
    int selectedPos = -1;
    private Activity activity;
    SessionManager session;
    private String software_type;

    /**
     * Sets context and opens DataBase here because onCreateView reads both before anything else.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        database = new DataBase(context);
        this.activity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_common_menu, container, false);
        System.out.println(UserFunction.currentFrag + " CommonSalesFragment");

        face = Typeface.createFromAsset(context.getAssets(),
                "fonts/BhashitaComplexBoldEnglish.ttf");
        business_type = database.getBusinessType();
        msg_data = database.getMSGDetails();
        // APP_TYPE and APP_ID are read without a null check, so a missing key throws here;
        // LOCATION_ID below is optional and leaves device_location_id null.
        software_type = msg_data.get("APP_TYPE").toString();
        LoginData = database.getLoginDetails();
        appKey = LoginData.get("APP_ID").toString().trim();
        if (LoginData.get("LOCATION_ID") != null) {
            device_location_id = LoginData.get("LOCATION_ID")
                    .toString();
        }

        layout = getActivity().getLayoutInflater().inflate(R.layout.toast_layout,
                (ViewGroup) rootView.findViewById(R.id.toastText));

        text = (TextView) layout.findViewById(R.id.toastText);
        text.setTypeface(face);


        listView = (ListView) rootView.findViewById(R.id.menu_list);
        wrapperList = (LinearLayout) rootView.findViewById(R.id.wrapperList);
        // Needs listView from above because createList sets its adapter; it must run before the
        // auto-selection further down, which reads the list size and adapter.
        createList(true);

        session = new SessionManager(context);


        container_body = (FrameLayout) rootView.findViewById(R.id.container_body);
        emptyBar = (LinearLayout) rootView.findViewById(R.id.emptyBar);

        title = (TextView) rootView.findViewById(R.id.title);

        Button btnDrowerOpen = (Button) rootView.findViewById(R.id.btn_drower_open);

        btnDrowerOpen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ((MainActivity) activity).getNavDrawer();
            }

        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                // An entry named More rebuilds the list with false, an argument createList does
                // not read.
                if (list.get(pos).name.equals("More")) {

                    createList(false);
                } else if (list.get(pos).isEnable) {
                    if (view != null) view.setSelected(true);
                    session.clearSearchSession();
                    selectedPos = pos;
                    Fragment fragment = list.get(pos).fragment;
                    // An entry without a fragment opens the option dialog instead; picking a
                    // category resets the stored index to 0 and recreates this screen.
                    if (fragment == null) {
                        new DialogMoreOptionMenu(activity, "Sales") {

                            @Override
                            public void getCategory(String catId) {
                                session.createFragmentSession(0);
                                refreshFragment();
                            }

                        }.show();
                        return;
                    }
                    // Returning here keeps the same fragment instance from being added twice when
                    // its entry is tapped again.
                    if (fragment.isAdded()) return;
                    try {
                        Bundle args = new Bundle();
                        // The target fragment learns from these arguments that it was opened from
                        // Sales and through which entry name.
                        args.putString("FragementType", SalesPay.SALES);
                        args.putString("Fragment", list.get(pos).name);
                        fragment.setArguments(args);

                        FragmentManager fragmentManager = getFragmentManager();
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.replace(R.id.container_body, fragment);

                        ft.commit();
                        System.out.println("__container_body__ ");

                        // When Utility.showBackArrow is true the list is hidden and only the
                        // content shows; otherwise the list stays and the title bar appears only
                        // for entries with enableActionBar set, which cash management clears.
                        if (Utility.showBackArrow(activity, context)) {
                            wrapperList.setVisibility(View.GONE);
                            container_body.setVisibility(View.VISIBLE);
                        } else {
                            if (list.get(pos).enableActionBar) {
                                title.setText(list.get(pos).name);
                                emptyBar.setVisibility(View.VISIBLE);
                            } else emptyBar.setVisibility(View.GONE);

                        }

                        // Saving the index lets refreshFragment or a rotation reopen the same
                        // entry.
                        session.createFragmentSession(pos);

                        if (CommonSalesFragment.this.pos > -1) {
                            closeMenu();
                        }
                        CommonSalesFragment.this.pos = pos;
                        // Redraws rows so the highlight moves to the new pos.
                        MenuItemAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        menuList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            menuList.add(list.get(i).name);
        }
        // Auto-selection only happens when showBackArrow is false; a stored index of 0 is treated
        // as nothing saved, so the default from getDefaultFragment is used instead.
        if (!Utility.showBackArrow(activity, context)) {

            int id = session.getFragmentDetails();
            if (id == 0) {
                int defaultFragment = getDefaultFragment();
                // Example: a default of 2 with only two entries (debtor management off) falls back
                // to index 0.
                if (list.size() > defaultFragment) id = defaultFragment;
                else id = 0;
                // getItem returns the position, so the tag lookup searches for that Integer tag;
                // if no view matches, the handler copes with a null view.
                listView.performItemClick(
                        listView.findViewWithTag(listView.getAdapter().getItem(id)), id, listView.getAdapter().getItemId(id));
            } else {
                // A stored index past the current list end, say 3 when only two entries exist,
                // resets to 0.
                if (list.size() > id) id = id;
                else id = 0;
                listView.performItemClick(
                        listView.findViewWithTag(listView.getAdapter().getItem(id)), id, listView.getAdapter().getItemId(id));
            }
        }

        // The root view needs focus so its key listener receives the Back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View arg0, int keyCode, KeyEvent event) {
                // Only the key-down of Back is consumed; it swaps in a new HomeFragment in the
                // main container, and every other key falls through with false.
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        && event.getAction() == KeyEvent.ACTION_DOWN) {

                    HomeFragment homeFragment = new HomeFragment();
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager
                            .beginTransaction();
                    fragmentTransaction.replace(R.id.container_body_main,
                            homeFragment);
                    fragmentTransaction.commit();
                    return true;
                }
                return false;
            }
        });
        return rootView;
    }

    /**
     * Each call makes fresh fragment instances in a fixed order; credit settlement is added only
     * when debtor management is on, while entries with access 0 stay listed but disabled.
     */
    public void createList(boolean isNavSuper) {
        list = new ArrayList();

        CommonItem commonItem = new CommonItem();
        commonItem.name = context.getResources().getString(R.string.common_sales_past_invoices);
        commonItem.id = R.drawable.category;
        commonItem.fragment = new PastReceiptFragment1(Constant.OPEN_PAST_RECEIPT_FROM_MENU,
                Constant.CONTAINER_BODY);
        if (getUserAcess("2050") == 0)
            commonItem.isEnable = false;
        commonItem.printButton = false;
        list.add(commonItem);

        commonItem = new CommonItem();
        commonItem.name = context.getResources().getString(R.string.common_sales_customer_credit_setl);
        commonItem.id = R.drawable.ic_credit_settlement;
        commonItem.fragment = new CreditInvoiceFragment();
        if (getUserAcess("1062") == 0)
            commonItem.isEnable = false;
        if (database.isShowDebtorManagement()) {
            list.add(commonItem);
        }

        commonItem = new CommonItem();
        commonItem.name = context.getResources().getString(R.string.common_sales_cash_management);
        commonItem.id = R.drawable.ic_cash_flow;
        commonItem.fragment = new CashManagement();
        commonItem.enableActionBar = false;
        if (getUserAcess("1093") == 0)
            commonItem.isEnable = false;
        list.add(commonItem);


        // The adapter is attached after the list is built so getCount sees the new entries.
        MenuItemAdapter.notifyDataSetChanged();
        listView.setAdapter(MenuItemAdapter);
        MenuItemAdapter.notifyDataSetChanged();
    }

    /**
     * Inflates a new row on every call instead of reusing convertView; getItem and getItemId both
     * return the position.
     */
    private BaseAdapter MenuItemAdapter = new BaseAdapter() {

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_menu_item, null);
            ImageView imageView = (ImageView) v.findViewById(R.id.icon);
            TextView txt = (TextView) v.findViewById(R.id.txt);
            txt.setText(list.get(pos).name);
            View more = v.findViewById(R.id.more);
            imageView.setImageResource(list.get(pos).id);

            // A More row hides its icon and arrow; an Order Type row shows the localized label
            // instead of its stored name.
            if (list.get(pos).name.equals("More")) {
                imageView.setVisibility(View.INVISIBLE);
                more.setVisibility(View.INVISIBLE);
            } else if (list.get(pos).name.equals("Order Type"))
                txt.setText(context.getResources().getString(R.string.common_sales_order_types));

            // Disabled rows get the disable colour; enabled rows are transparent except, outside
            // showBackArrow mode, the row at pos, whose text takes the selection colour.
            if (list.get(pos).isEnable) {
                if (Utility.showBackArrow(activity, context)) {
                    v.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                } else {
                    if (pos == CommonSalesFragment.this.pos) {
                        txt.setTextColor(ContextCompat.getColor(context, R.color.cat_select_bg));
                    } else v.setBackgroundColor(context.getResources().getColor(R.color.transparent));

                }
            } else {
                v.setBackgroundColor(context.getResources().getColor(R.color.disable));
            }
            return v;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    };

    /**
     * Does nothing until img_menu is set; otherwise hides the list and swaps the icon to back,
     * once.
     */
    public void closeMenu() {

        if (img_menu != null) {
            if (isMenu) {
                listView.setVisibility(View.GONE);
                img_menu.setImageResource(R.drawable.back);
                isMenu = false;
            }
        }
    }

    /**
     * Casts the host to MainActivity; callers treat a result of 0 as no access.
     */
    public int getUserAcess(String MenuCode) {
        MainActivity mainActivity = (MainActivity) getActivity();
        return mainActivity.getUserEnable(MenuCode);
    }

    /**
     * Skips element 0, takes each entry's code from index 1 up to its first dash, and returns i -
     * 1 for the first code with a positive access value, so if element 1 is denied and element 2
     * allowed the result is 1.
     */
    public int getDefaultFragment() {
        try {
            String[] arr = context.getResources().getStringArray(R.array.common_sales_module_Sales);

            for (int i = 1; i < arr.length; i++) {
                int id = arr[i].indexOf("-");
                String code = arr[i].substring(1, id);

                MainActivity mainActivity = (MainActivity) getActivity();
                int mId = mainActivity.getUserEnable(code);

                if (mId > 0) return i - 1;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recreates the screen so the new configuration's layout is inflated; the saved session
        // index brings back the open entry.
        refreshFragment();

    }
     /**
      * Replaces this screen with a fresh instance in container_body_main; a failing transaction is
      * only printed.
      */
     public void refreshFragment() {
        try {
            Fragment fragment = new CommonSalesFragment();
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.container_body_main, fragment);
            ft.commit();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Reloads the Sales menu rows from DataBase on every call and returns true only on an exact,
     * case-sensitive name match.
     */
    public boolean getAccess(String menuName) {
        moreOptionList = database.getMenuListData("Sales", 0);
        for (MenuList menuList : moreOptionList) {
            if (menuList.getMenuName().equals(menuName)) {
                return true;
            }
        }
        return false;
    }
}
