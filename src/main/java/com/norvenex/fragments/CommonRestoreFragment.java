/*
 * Builds a side menu with two entries, backup and restore, and opens the chosen entry's fragment
 * in the container_body pane. onCreateView reads app, login and profile settings from the local
 * DataBase, builds the list with createList, and then selects an entry by simulating a click: the
 * position saved in SessionManager, or the restore entry when the "load" argument asks for it.
 * Each click saves its position to the session, so a later recreation, such as the one
 * refreshFragment does on a configuration change, reopens the same entry. The back key swaps the
 * whole screen for HomeFragment in container_body_main.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvenex.adapter.CommonItem;
import com.norvenex.fragments.backup_restore.DataUploadFragment;
import com.norvenex.fragments.backup_restore.RestoretFragment;
import com.norvenex.fragments.home.HomeFragment;
import com.norvenex.util.DataBase;
import com.norvenex.util.SessionManager;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

public class CommonRestoreFragment extends Fragment {

    Activity activity;
    Context context;
    ListView listView;
    View rootView;
    /**
     * Index of the entry opened last; -1 means none, so no row gets the selected background until
     * a click sets it.
     */
    int pos = -1;
    boolean isMenu = true;
    /**
     * createList replaces this list wholesale; the adapter reads the field on every call, so it
     * always shows the newest list.
     */
    List<CommonItem> list = new ArrayList<>();
    private SessionManager session;
    private DataBase database;
    private HashMap<String, String> profileRetrieve, msg_data, LoginData;
    private LinearLayout emptyBar, wrapperList;
    private TextView text, title;
    private Typeface face;
    private View layout;
    private String currentDate;
    private Integer campaigns;
    private String software_type, appKey, device_type;
    /**
     * Compared with the "load" argument: LOAD_RESTORE (2) preselects the restore entry at index 1
     * when no saved selection exists.
     */
    int LOAD_CLEAR_RECODE = 1;
    int LOAD_RESTORE = 2;
    int load = 0;
    /**
     * Default only; onCreateView overwrites it from the message details.
     */
    private int online_standard_license_period = 45;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        this.context = activity;
        database = new DataBase(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_common_menu, container, false);
        System.out.println(UserFunction.currentFrag + " CommonRestoreFragment");
        Bundle bundle = getArguments();
        if(bundle != null){
            // A missing bundle or key gives 0, which matches neither constant and leads to the
            // default selection.
            load = bundle.getInt("load", 0);
        }else{
            load = 0;
        }
        session = new SessionManager(context);
        listView = (ListView) rootView.findViewById(R.id.menu_list);

        // Each value below is read with toString(), so a missing key throws NullPointerException,
        // and a non-numeric period or campaign throws NumberFormatException.
        msg_data = database.getMSGDetails();
        software_type = msg_data.get("APP_TYPE").toString();

        online_standard_license_period = Integer.parseInt(msg_data.get("ONLINE_STANDERD_LICENSE_PERIOD").toString().trim());

        LoginData = database.getLoginDetails();
        appKey = LoginData.get("APP_ID").toString().trim();

        device_type = LoginData.get("DEVICE_TYPE").toString();

        profileRetrieve = database.getUserDetails();
        campaigns = Integer.valueOf(profileRetrieve.get("CAMPAIGN").toString());

        String selectedLan = profileRetrieve.get("PROFILE_LANGUAGE").toString();
        // The font follows the profile language; any language other than English, Chinese or
        // Sinhala falls back to the English font.
        if (selectedLan.equals("English")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        } else if (selectedLan.equals("Chinese")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldChinese.ttf");
        } else if (selectedLan.equals("Sinhala")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldSinhala.ttf");
        } else {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        }

        // Inflates the toast layout once and applies the language font to its text view.
        layout = getActivity().getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) rootView.findViewById(R.id.toastText));
        text = layout.findViewById(R.id.toastText);
        text.setTypeface(face);

        // Locale.ENGLISH keeps the digits ASCII whatever the device locale, giving for example
        // "2024-03-07".
        currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());

        emptyBar = (LinearLayout) rootView.findViewById(R.id.emptyBar);
        title = (TextView) rootView.findViewById(com.hbb20.R.id.title);

        // Must run after listView is assigned, because createList sets the adapter on it, and
        // before the preselection below, which reads that adapter.
        createList(true);

        wrapperList = (LinearLayout) rootView.findViewById(R.id.wrapperList);

        Button btn_drawer_open = (Button) rootView.findViewById(R.id.btn_drower_open);

        btn_drawer_open.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                ((MainActivity) activity).getNavDrawer();
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (view != null) {
                    view.setSelected(true);
                }

                // A "More" entry rebuilds the list through createList instead of opening a
                // fragment.
                if (list.get(position).name.equals("More")) {
                    createList(false);
                } else if(list.get(position).isEnable){
                    Fragment fragment = null;
                    fragment = (Fragment) list.get(position).fragment;
                    // The entry's name is passed as the "Type" argument; any exception from
                    // setArguments is caught, so the replace below still runs.
                    try{
                        Bundle bundle = new Bundle();
                        bundle.putString("Type", list.get(position).name);
                        fragment.setArguments(bundle);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.container_body, fragment);
                    fragmentTransaction.commit();

                    // Saves the position so the next onCreateView reselects this entry.
                    session.createFragmentSession(position);

                    // In the back-arrow layout the menu list is hidden so the opened fragment
                    // takes the screen; otherwise the action bar is shown with the entry name only
                    // for entries that ask for it.
                    if (Utility.showBackArrow(activity, context)) {
                        wrapperList.setVisibility(View.GONE); // Hide list menu
                    } else {
                        if (list.get(position).enableActionBar) {
                            title.setText(list.get(position).name);
                            emptyBar.setVisibility(View.VISIBLE);
                        } else {
                            emptyBar.setVisibility(View.GONE);
                        }
                    }

                    Utility.hideKeyboad(getActivity());
                    // Setting pos before notifying makes getView repaint the highlight on the new
                    // row.
                    pos = position;
                    MenuItemAdapter.notifyDataSetChanged();
                }
            }
        });


        List<String> addedItem = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            addedItem.add(list.get(i).name);
        }

        if (Utility.showBackArrow(activity, context)) {

        } else {
            // A saved 0 means no saved choice: LOAD_RESTORE opens index 1, otherwise index 0. A
            // saved value that is out of range for the list falls back to 0; for example a saved 3
            // with two entries opens index 0.
            int lastSelectedItem = session.getFragmentDetails();
            if (lastSelectedItem == 0) {
                if(load == LOAD_RESTORE) {
                    // getItem returns the position, so the lookup is by that tag; the found view
                    // may be null, which the click listener checks before marking it selected.
                    View selectedItem = listView.findViewWithTag(listView.getAdapter().getItem(1));
                    int selectedPosition = 1;
                    long selectedId = listView.getAdapter().getItemId(selectedPosition);
                    // performItemClick runs the listener above as if the row were tapped, so
                    // preselection goes through the same fragment swap and session save.
                    listView.performItemClick(selectedItem, selectedPosition, selectedId);
                }else {
                    View selecteditem = listView.findViewWithTag(listView.getAdapter().getItem(0));
                    int position = 0;
                    long id = listView.getAdapter().getItemId(position);
                    listView.performItemClick(selecteditem, position, id);
                }
            }else{
                int index = 0;
                if(list.size() > lastSelectedItem){
                    index = lastSelectedItem;
                }
                View selecteditem = listView.findViewWithTag(listView.getAdapter().getItem(index));
                int position = index;
                long id = listView.getAdapter().getItemId(position);
                listView.performItemClick(selecteditem, position, id);
            }
        }

        // The root view must be focusable and focused, or the key listener never receives the back
        // key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one press does one replace; returning true stops
                // further handling of the back key.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    Fragment fragmentOne = new HomeFragment();
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.container_body_main, fragmentOne);
                    fragmentTransaction.commit();
                    return true;
                }
                return false;
            }
        });

        return rootView;
    }

    /**
     * Delegates to the host, so the cast fails with ClassCastException if the fragment is hosted
     * by anything other than MainActivity.
     */
    public int getUserAcess(String fragmentID) {
        return (((MainActivity) getActivity()).getUserEnable(fragmentID));
    }

    public void createList(boolean isMenu){
        list = new ArrayList<>();
        HashMap<String, String> msg_data = database.getMSGDetails();
        int isOnline =  UserFunction.online_app_customer;

        int is_online_customoer = 0;
        // A missing IS_ONLINE_CUSTOMER key leaves the value at 0 instead of failing.
        if(msg_data.get("IS_ONLINE_CUSTOMER") != null){
            is_online_customoer = Integer.parseInt(msg_data.get("IS_ONLINE_CUSTOMER").toString());
        }

        //set data
        CommonItem receivedOrder = new CommonItem();
        receivedOrder.name = getResources().getString(R.string.common_restore_frag_backup); // Backup Words ***
        receivedOrder.id = R.drawable.cloud;
        receivedOrder.fragment = new DataUploadFragment();
        // Only access level 2 enables backup; any other value leaves isEnable unchanged.
        if (getUserAcess("1104") == 2) {
            receivedOrder.isEnable = true;
        }
        list.add(receivedOrder);

        //set data
        CommonItem pendingOrder = new CommonItem();
        pendingOrder.name = getResources().getString(R.string.common_restore_frag_restore); // Restore Word ***
        pendingOrder.id = R.drawable.returnstock;
        pendingOrder.fragment = new RestoretFragment();
        // Only the restore entry turns on the action bar with its title when opened.
        pendingOrder.enableActionBar = true;
        list.add(pendingOrder);

        // setAdapter runs after the list is rebuilt so the ListView shows the new entries at once.
        MenuItemAdapter.notifyDataSetChanged();
        listView.setAdapter(MenuItemAdapter);
        MenuItemAdapter.notifyDataSetChanged();
    }

    /**
     * getItem and getItemId both return the position itself, not the CommonItem, so positions
     * serve as the ids.
     */
    private BaseAdapter MenuItemAdapter = new BaseAdapter() {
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on each call, ignoring convertView, so every row is built fresh
            // from the current list and pos.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_menu_item, null);
            ImageView icon = (ImageView) view.findViewById(com.hbb20.R.id.icon);
            TextView txt = (TextView) view.findViewById(R.id.txt);
            txt.setText(list.get(position).name);
            View moreView = view.findViewById(R.id.more);
            icon.setImageResource(list.get(position).id);

            // The null check guards name before the "More" comparison; for such an entry the icon
            // and arrow are hidden but keep their space.
            if (list.get(position).name != null && list.get(position).name.equals("More")) {
                icon.setVisibility(View.INVISIBLE);
                moreView.setVisibility(View.INVISIBLE);
            }

            // Disabled rows always get the disable color; in the back-arrow layout enabled rows
            // stay transparent, otherwise only the row at pos is highlighted.
            if(list.get(position).isEnable){
                if (Utility.showBackArrow(activity, context)) { //check orientation
                    view.setBackgroundColor(getResources().getColor(R.color.transparent));
                } else {
                    if (position == pos) {
                        view.setBackgroundColor(getResources().getColor(R.color.cat_select_bg));
                    } else {
                        view.setBackgroundColor(getResources().getColor(R.color.transparent));
                    }
                }
            }else{
                view.setBackgroundColor(getResources().getColor(R.color.disable));
            }

            return view;
        }
    };


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The fragment is replaced by a new instance so its layout is inflated again for the new
        // configuration; the saved session position restores the selection.
        refreshFragment();
    }

    public void refreshFragment() {
        // Any exception is ignored, for example when no fragment manager is available, leaving the
        // current screen in place.
        try {
            CommonRestoreFragment homeMenu = new CommonRestoreFragment();
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container_body_main, homeMenu);
            fragmentTransaction.commit();
        } catch (Exception e) {
        }
    }
}
