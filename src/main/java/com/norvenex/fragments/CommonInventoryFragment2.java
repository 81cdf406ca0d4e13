/*
 * Shows a side menu of three inventory screens (goods received notes, stock adjustments and
 * transfer of goods) and swaps the chosen screen into the container_body area. onAttach must run
 * first, because onCreateView builds the database and session helpers from the stored context.
 * onCreateView then finds the views, builds the menu and installs the click handler, in that
 * order, since createList and selectItem both need the ListView found by findView. Each entry's
 * permission value comes from the host MainActivity, and a value of 0 disables the entry. When
 * Utility.showBackArrow is false, the first screen opens straight away.
 */
package com.norvenex.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvenex.adapter.CommonItem;
import com.norvenex.fragments.inventory.ViewAllGRN;
import com.norvenex.fragments.inventory.ViewAllStockAjustement;
import com.norvenex.fragments.inventory.ViewAllStockTransfer;
import com.norvenex.util.DataBase;
import com.norvenex.util.SessionManager;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

public class CommonInventoryFragment2 extends Fragment implements View.OnClickListener {
    private View rootView;
    private ListView listView;
    private List<CommonItem> list = new ArrayList<>();
    private Button drawerOpen;
    private Activity activity;
    private Context context;
    private LinearLayout wrapperList,emptyBar;
    private SessionManager session;
    private HashMap<String, String> LoginData;
    private HashMap<String, String>msg_data;
    private DataBase dataBase;
    private String software_type;
    private String appKey;
    private Typeface face;
    /**
     * Index of the row drawn with the selected background; -1 matches no row.
     */
    private int pos = -1;
    private TextView title;

    /**
     * Adapter over list; getItem and getItemId both return the position itself rather than the
     * CommonItem.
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
            // A fresh row is inflated on every call and convertView is discarded, so no styling
            // carries over from a recycled row.
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.common_menu_item,null);
            ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
            TextView txt = (TextView) convertView.findViewById(R.id.txt);
            View more = (View) convertView.findViewById(R.id.more);
            txt.setText(list.get(position).name);
            icon.setImageResource(list.get(position).id);
            // A row named "More" keeps its text but hides both its icon and the more indicator.
            if (list.get(position).name.equals("More")) {
                icon.setVisibility(View.INVISIBLE);
                more.setVisibility(View.INVISIBLE);
            }

            // Disabled rows always get the disable colour whatever pos is; enabled rows are
            // highlighted only when their position equals pos.
            if (list.get(position).isEnable){
                if (position == pos) {
                    convertView.setBackgroundColor(getResources().getColor(R.color.cat_select_bg));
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView =  inflater.inflate(R.layout.fragment_common_menu,container,false);
        session = new SessionManager(context);
        dataBase = new DataBase(context);
        LoginData =dataBase.getLoginDetails();
        msg_data = dataBase.getMSGDetails();

        software_type = msg_data.get("APP_TYPE");
        // LoginData must hold APP_ID, otherwise trim throws a NullPointerException.
        appKey =  LoginData.get("APP_ID").trim();
        findView();
        createList();
        selectItem();
        // Without the back arrow the menu and content sit side by side, so the goods received
        // notes screen is loaded as the default, using the same 1017 permission as its menu entry.
        if (Utility.showBackArrow(activity,context)){
            System.out.println("___showBackArrow___ 1");
        }else {
            System.out.println("___showBackArrow___ 2");
            replaceFragment(new ViewAllGRN(getUserAccess("1017")));
        }

        drawerOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity)activity).getNavDrawer();

            }
        });

        return  rootView;
    }

    /**
     * Keeps the context for onCreateView; the cast requires the host to be an Activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = (Activity) context;
    }

    /**
     * Rebuilds list from scratch, so a second call replaces the old entries and their fragment
     * instances. Each screen is constructed up front with its permission value, and its entry is
     * disabled when that value is 0.
     */
    public void createList(){
        list = new ArrayList<>();

        //GRN
        CommonItem grn = new CommonItem();
        grn.name = getString(R.string.common_inv_frag2_good_receive_notes);
        grn.id = R.drawable.ic_grn;
        grn.enableActionBar = false;
        int grn_permission = getUserAccess("1017");
        if (grn_permission == 0){
            grn.isEnable = false;
        }
        grn.fragment = new ViewAllGRN(grn_permission);
        list.add(grn);

        //***** SSA ****
        CommonItem visiable_ssa_report = new CommonItem();
        visiable_ssa_report.name = getString(R.string.common_inv_frag2_stock_adjustments);
        visiable_ssa_report.id = R.drawable.ic_ssa;
        visiable_ssa_report.enableActionBar = false;
        int ssa_permission = getUserAccess("2020");
        if (ssa_permission == 0){
            visiable_ssa_report.isEnable = false;
        }
        visiable_ssa_report.fragment = new ViewAllStockAjustement(ssa_permission);
        list.add(visiable_ssa_report);

        // *******  STOCK TRANS ***************
        int tog_permission = getUserAccess("2023");
        CommonItem visiable_sst_report = new CommonItem();
        visiable_sst_report.name = getString(R.string.common_inv_frag2_transfer_of_goods_tog);
        visiable_sst_report.id = R.drawable.ic_tog;
        visiable_sst_report.fragment = new ViewAllStockTransfer(tog_permission);
        visiable_sst_report.enableActionBar = false;
        if (tog_permission == 0) {
            visiable_sst_report.isEnable = false;
        }
        list.add(visiable_sst_report);


        // The adapter is notified both before and after being attached, so the ListView draws the
        // new list.
        MenuItemAdapter.notifyDataSetChanged();
        listView.setAdapter(MenuItemAdapter);
        MenuItemAdapter.notifyDataSetChanged();

    }

    /**
     * A disabled entry only shows a no-permission toast. An enabled entry replaces the content.
     * With the back arrow shown, the menu column wrapperList is hidden so the screen gets the
     * space; otherwise emptyBar shows the entry name only when enableActionBar is set, and every
     * entry built here sets it to false.
     */
    private void selectItem() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list.get(position).isEnable) {
                    replaceFragment(list.get(position).fragment);
                    if (Utility.showBackArrow(activity,context)) {
                        wrapperList.setVisibility(View.GONE);
                    } else {
                        if (list.get(position).enableActionBar) {
                            title.setText(list.get(position).name);
                            emptyBar.setVisibility(View.VISIBLE);
                        } else {
                            emptyBar.setVisibility(View.GONE);
                        }
                    }
                } else {
                    Toast.makeText(context, getString(R.string.common_inv_frag2_no_permission), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Pops the whole back stack (null name with POP_BACK_STACK_INCLUSIVE) before replacing
     * container_body, so screens never pile up. An exception while popping is printed and the
     * replace still runs.
     */
    private void replaceFragment(Fragment fragment){
        FragmentManager fragmentManager = getFragmentManager();
        try {
            fragmentManager.popBackStack (null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_body, fragment, "fragment_tag");
        fragmentTransaction.commit();
    }

    /**
     * Returns MainActivity's permission value for a code; callers treat 0 as no access. The host
     * must be MainActivity or the cast fails.
     */
    public int getUserAccess(String accessoryCode) {
        return ((MainActivity) getActivity()).getUserEnable(accessoryCode);

    }
    private void findView()
    {
        listView = (ListView) rootView.findViewById(R.id.menu_list);
        drawerOpen = (Button)rootView.findViewById(R.id.btn_drower_open);
        wrapperList = (LinearLayout) rootView.findViewById(R.id.wrapperList);
        title = (TextView) rootView.findViewById(R.id.title);
        emptyBar = (LinearLayout) rootView.findViewById(R.id.emptyBar);
        // The title bar stays hidden until a selected entry asks for it.
        emptyBar.setVisibility(View.GONE);
    }

    /**
     * Opens the navigation drawer only when the clicked view is the drawer button; other views are
     * ignored.
     */
    @Override
    public void onClick(View view) {
        if (view==drawerOpen){
            ((MainActivity)activity).getNavDrawer();
        }
    }
}
