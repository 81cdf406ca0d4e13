/*
 * Builds a fixed menu of eight settings screens, each a fragment instance created once per view in
 * createList, and opens the chosen one through openItem. openItem gives the fragment its
 * arguments, swaps it into container_body, then records the position both in the session and in
 * pos. It then redraws the menu so the highlight follows pos. Utility.showBackArrow picks between
 * two layouts. When it is true, the menu is hidden while a screen shows. Otherwise menu and screen
 * sit side by side with a title bar, and the last opened entry reopens on start. The back key
 * always swaps HomeFragment into container_body_main.
 */
package com.norvenex.fragments;

import android.app.Activity;
import android.content.Context;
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
import com.norvenex.fragments.extra.BillFragment;
import com.norvenex.fragments.extra.ClearRecordFragment;
import com.norvenex.fragments.extra.CustomerDisplayConfigFragment;
import com.norvenex.fragments.extra.KotSetup;
import com.norvenex.fragments.extra.PaymentGatewayFragment;
import com.norvenex.fragments.extra.PrinterConfigurationFragment;
import com.norvenex.fragments.home.HomeFragment;
import com.norvenex.util.SalesPay;
import com.norvenex.util.SessionManager;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.List;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

/**
 * Settings hub (drawer nav_extra): lists the settings screens and opens the chosen one in
 * container_body, the way CommonSalesFragment opens its entries. Argument "load" 1 opens Clear
 * Records.
 */
public class ExtraItemFragment extends Fragment {

    private Context context;
    private Activity activity;
    private View rootView;
    private ListView listView;
    private LinearLayout wrapperList;
    private FrameLayout container_body;
    private LinearLayout emptyBar;
    private TextView title;
    private SessionManager session;
    /**
     * Rebuilt on every createList call, so the fragment objects live as long as this view.
     * openItem relies on that to spot a screen that is already attached.
     */
    private List<CommonItem> list = new ArrayList<>();
    /**
     * -1 until openItem first succeeds, so no row is highlighted before then.
     */
    private int pos = -1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        this.context = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_common_menu, container, false);
        session = new SessionManager(context);
        listView = rootView.findViewById(R.id.menu_list);
        wrapperList = rootView.findViewById(R.id.wrapperList);
        container_body = rootView.findViewById(R.id.container_body);
        emptyBar = rootView.findViewById(R.id.emptyBar);
        title = rootView.findViewById(R.id.title);
        // The cast assumes the host activity is MainActivity.
        Button btnDrowerOpen = rootView.findViewById(R.id.btn_drower_open);
        btnDrowerOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) activity).getNavDrawer();
            }
        });
        // Must run before the start-up selection below, because openItem indexes into list.
        createList();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openItem(position);
            }
        });

        // A missing argument bundle or key counts as 0, meaning no forced entry.
        int load = getArguments() != null ? getArguments().getInt("load", 0) : 0;
        if (load == 1) {
            // Depends on Clear Records being the last entry added in createList; reordering the
            // entries changes what load 1 opens.
            openItem(list.size() - 1);
        } else if (!Utility.showBackArrow(activity, context)) {
            // The saved index is checked against the current size, so a stale value falls back to
            // the first entry. For example, saved 9 with 8 entries opens 0. In the back-arrow
            // layout this branch is skipped, so the menu shows until a tap.
            int saved = session.getFragmentDetails();
            openItem(saved < list.size() ? saved : 0);
        }

        // The root must be focusable and hold focus, otherwise the key listener below never
        // receives the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of the press acts, so one press replaces once. Returning
                // true keeps the activity's own back handling from also running.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.container_body_main, new HomeFragment());
                    ft.commit();
                    return true;
                }
                return false;
            }
        });
        return rootView;
    }

    /**
     * The drawable resource goes into the item's id field, and every entry gets enableActionBar
     * set to true.
     */
    private void addItem(int name, int icon, Fragment fragment) {
        CommonItem commonItem = new CommonItem();
        commonItem.name = context.getResources().getString(name);
        commonItem.id = icon;
        commonItem.fragment = fragment;
        commonItem.enableActionBar = true;
        list.add(commonItem);
    }

    private void createList() {
        // Starting from a new list keeps repeated view creation from duplicating entries. The
        // adapter is attached only after all entries exist.
        list = new ArrayList<>();
        addItem(R.string.extra_item_settings, R.drawable.ic_settings2, new ProfileAddFragment());
        addItem(R.string.extra_item_business_profile, R.drawable.ic_profile, new UserProfile());
        addItem(R.string.extra_item_bill_setup, R.drawable.free_bill, new BillFragment());
        addItem(R.string.extra_item_printer_configuration, R.drawable.ic_printer, new PrinterConfigurationFragment());
        addItem(R.string.extra_item_kot_setup, R.drawable.ic_kot_setup, new KotSetup());
        addItem(R.string.extra_item_payment_gateway, R.drawable.ic_payment_gateway, new PaymentGatewayFragment());
        addItem(R.string.extra_item_customer_display, R.drawable.ic_card, new CustomerDisplayConfigFragment());
        addItem(R.string.extra_item_clear_records, R.drawable.ic_delete, new ClearRecordFragment());
        listView.setAdapter(menuItemAdapter);
    }

    private void openItem(int position) {
        Fragment fragment = list.get(position).fragment;
        // A screen that is already attached is left as it is, with no new arguments, transaction,
        // session write or redraw.
        if (fragment.isAdded()) return;
        try {
            // Screens that have an add action show the main add button again themselves.
            ((MainActivity) activity).visibleFab(false);
            // Every screen gets the same two keys: FragementType set to SalesPay.EXTRA, and
            // Fragment set to the entry's display name.
            Bundle args = new Bundle();
            args.putString("FragementType", SalesPay.EXTRA);
            args.putString("Fragment", list.get(position).name);
            fragment.setArguments(args);
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.container_body, fragment);
            ft.commit();
            // In the back-arrow layout the menu gives way to the screen. Otherwise the menu stays
            // and the title bar names the open entry.
            if (Utility.showBackArrow(activity, context)) {
                wrapperList.setVisibility(View.GONE);
                container_body.setVisibility(View.VISIBLE);
            } else {
                title.setText(list.get(position).name);
                emptyBar.setVisibility(View.VISIBLE);
            }
            // The position is recorded only after the commit, so it is kept only when no earlier
            // step threw. The side-by-side start-up reads it back to reopen this entry.
            session.createFragmentSession(position);
            pos = position;
            // Redraws the rows so the row at the new pos takes the highlight colour.
            menuItemAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created with the fragment, before createList attaches it. It reads list at draw time, so it
     * always sees the current entries.
     */
    private final BaseAdapter menuItemAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the CommonItem.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call, ignoring convertView. The null parent means
            // layout_ attributes on the row's root are not applied.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_menu_item, null);
            ImageView imageView = v.findViewById(R.id.icon);
            TextView txt = v.findViewById(R.id.txt);
            txt.setText(list.get(position).name);
            imageView.setImageResource(list.get(position).id);
            // The open entry is marked only in the side-by-side layout, by text colour. Every
            // other row is given a transparent background.
            if (position == pos && !Utility.showBackArrow(activity, context)) {
                txt.setTextColor(ContextCompat.getColor(context, R.color.cat_select_bg));
            } else {
                v.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }
            return v;
        }
    };
}
