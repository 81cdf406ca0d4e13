/*
 * Shows a fixed list of three companion apps in a RecyclerView, under a header whose typeface is
 * chosen from the language in the stored profile. onAttach keeps the host activity and creates the
 * DataBase helper, and onCreateView reads profile and login details through it, so onAttach must
 * run first. onCreateView wires the back button to show HomeFragment, binds an adapter to appsList
 * and then fills that list through prepareAppData. A configuration change replaces this fragment
 * with a fresh instance in the same container, which rebuilds the whole view.
 */
package com.norvenex.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.adapter.GetCashierData;
import com.norvenex.fragments.home.HomeFragment;
import com.norvenex.fragments.modelClass.RecylerviewMyAdapter;
import com.norvenex.fragments.modelClass.SalesApps;
import com.norvenex.util.ConnectionDetector;
import com.norvenex.util.DataBase;
import com.norvenex.util.UserFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

public class OtherApps extends Fragment {

    private View rootView;
    private HashMap<String, String> loginData;
    private HashMap<String, String> ProfileData;
    private ConnectionDetector cd;
    private Typeface face;
    private ImageView btn_back;
    Context context;
    Activity activity;
    Dialog dia;
    private RecyclerView recyclerView;
    private TextView text;
    TextView header1;
    private RecylerviewMyAdapter mAdapter;
    /**
     * This list is handed to the adapter in onCreateView and filled afterwards by prepareAppData,
     * which then notifies the adapter of the new entries.
     */
    private List<SalesApps> appsList = new ArrayList<>();

    String fragment;
    private String appKey;
    String terminalName = "";
    DataBase dataBase;

    String uname;
    SQLiteDatabase searchDB;
    HashMap<String, String> MSGdata;
    GetCashierData user;

    public OtherApps() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        this.activity = activity;
        // Created here rather than in onCreateView because onCreateView reads the profile and
        // login maps from it straight away.
        dataBase = new DataBase(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.activity_saleplay_apps,
                container, false);

        System.out.println(UserFunction.currentFrag + " OtherApps");
        ProfileData = dataBase.getUserDetails();
        // The PROFILE_LANGUAGE and TERMINAL_NAME keys must be in the stored profile, and APP_ID
        // must be in the login details: a missing key makes get return null, and toString then
        // throws NullPointerException.
        String pLang = ProfileData.get("PROFILE_LANGUAGE").toString();
        loginData = dataBase.getLoginDetails();

        terminalName = ProfileData.get("TERMINAL_NAME").toString();
        // The host activity must be a MainActivity, or this cast throws ClassCastException.
        uname = ((MainActivity) activity).getUname();
        appKey = loginData.get("APP_ID").toString().trim();

        // The match is exact and case-sensitive, so a stored value of "english" or "Tamil" skips
        // every branch and gets the English font from the final else.
        if (pLang.equals("English")) {
            face = Typeface.createFromAsset(context.getAssets(),
                    "fonts/BhashitaComplexBoldEnglish.ttf");
        } else if (pLang.equals("Chinese")) {
            face = Typeface.createFromAsset(context.getAssets(),
                    "fonts/BhashitaComplexBoldChinese.ttf");
        } else if (pLang.equals("Sinhala")) {
            face = Typeface.createFromAsset(context.getAssets(),
                    "fonts/BhashitaComplexBoldSinhala.ttf");
        } else {
            face = Typeface.createFromAsset(context.getAssets(),
                    "fonts/BhashitaComplexBoldEnglish.ttf");
        }


        btn_back = (ImageView) rootView.findViewById(R.id.btn_back);

        header1 = (TextView) rootView.findViewById(R.id.header1);
        header1.setTypeface(face);

        // The back button replaces whatever fragment is in container_body_main with a new
        // HomeFragment; nothing is added to the back stack, so the system back key will not return
        // to this screen.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeFragment fragment1 = new HomeFragment();
                FragmentManager fragmentManager1 = getFragmentManager();
                FragmentTransaction fragmentTransaction1 = fragmentManager1
                        .beginTransaction();
                fragmentTransaction1
                        .replace(R.id.container_body_main, fragment1);
                fragmentTransaction1.commit();
            }
        });

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyView_app);

        // The adapter is attached before prepareAppData runs, so its notifyDataSetChanged call
        // reaches the view that is already on screen.
        mAdapter = new RecylerviewMyAdapter(appsList, context);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);

        prepareAppData();
        return rootView;

    }

    /**
     * Builds three SalesApps entries in display order, each with a title and body from string
     * resources, a store link and an image file name, then notifies the adapter once after all
     * three are added.
     */
    private void prepareAppData() {

        SalesApps app2 = new SalesApps(getString(R.string.other_apps_sals_play_pos_dashboard), getString(R.string.other_apps_dranetia_dashboard_body),
                "https://play.google.com/store/apps/details?id=com.dranetia.dashboard.basic&hl=en&gl=US", "sp_dashoard.jpg");
        appsList.add(app2);

        SalesApps app5 = new SalesApps(getString(R.string.other_apps_dranetia_kot_ddisplay), getString(R.string.other_apps_dranetia_pos_kot_display_body),
                "https://play.google.com/store/apps/details?id=com.dranetia.kotdisplay", "sp_kitchen_display.jpg");
        appsList.add(app5);

        SalesApps app6 = new SalesApps(getString(R.string.other_apps_dranetia_pos_customer_display), getString(R.string.other_apps_dranetia_pos_customer_display_body),
                "https://play.google.com/store/apps/details?id=com.dranetia.customerdisplay", "sp_customer_display.jpg");
        appsList.add(app6);
        mAdapter.notifyDataSetChanged();


    }





    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Instead of adapting the current view, the fragment is recreated so that layout and
        // resources are reloaded for the new configuration.
        refreshFragment();
    }

    /**
     * Swaps a new OtherApps into container_body_main; the new instance starts with an empty list
     * and fills it again in its own onCreateView. Any exception is swallowed, for example a null
     * fragment manager once detached or an IllegalStateException when committing after the state
     * was saved.
     */
    public void refreshFragment() {

        try {
            OtherApps frag = new OtherApps();

            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager
                    .beginTransaction();

            fragmentTransaction.replace(R.id.container_body_main, frag);
            fragmentTransaction.commit();
        } catch (Exception e) {
        }

    }

}
