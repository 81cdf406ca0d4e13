/*
 * Lists the subcategories stored under one category, taken from the fragment's arguments, and lets
 * a user with full access add or delete them. onCreateView looks up the views, then initials loads
 * settings, profile and session data and sets the add button's visibility. It then wires the
 * buttons and fills the RecyclerView from the database. Deleting first checks the subcategory with
 * checkSubCategoryCode: when that returns true, a password dialog with two radio options decides
 * whether its products go too; otherwise a simple confirm dialog deletes it and records the
 * deletion. Back, by key or button, replaces this screen with a new CategoryListFragment.
 */
package com.norvenex.fragments.inventory;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norvenex.adapter.SubCategory;
import com.norvenex.adapter.SubCategoryAdapter;
import com.norvenex.dialog.DiologRequestPassword;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.SessionManager;
import com.norvenex.util.UserFunction;

import java.util.ArrayList;
import java.util.HashMap;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

public class SubCategoryListFragment extends Fragment {
    private View rootView;
    private FloatingActionButton add_sub_category;
    private Context context;
    private Typeface face, faceIcon;
    private DataBase database;
    private HashMap<String, String> MSGdata;
    /**
     * Trimmed APP_STOCK_MAINTAIN setting. The add button shows only when it equals "NORMAL".
     */
    private String stock_maintain;
    private HashMap<String, String> ProfileData;
    /**
     * Username recorded with deletions. It falls back to "admin" when the session gives none.
     */
    private String uname;
    private SubCategoryAdapter subCategoryAdapter;
    private RecyclerView rv_sub_category;
    private ArrayList<SubCategory> subCategoryList;
    private TextView not_subcategory;
    private TextView title;
    /**
     * Set in onCreate from the arguments and used for both loading and deleting subcategories.
     */
    private String category;
    private ImageView back;
    private int access;

    /**
     * The system recreates the fragment through this constructor; the category comes back from
     * the arguments.
     */
    public SubCategoryListFragment() {
    }

    /**
     * The category is kept in the fragment's arguments, so it survives when the system recreates
     * this fragment.
     */
    public SubCategoryListFragment(String category) {
        Bundle args = new Bundle();
        args.putString("category", category);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException if no arguments were set, which happens
        // when the no-argument constructor is used directly.
        category = requireArguments().getString("category");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.sub_catergory, container, false);
       System.out.println(UserFunction.currentFrag + " SubCategoryListFragment");
        findViews();
        initials();
        buttonClick();
        setSubCategoryList();
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // back() runs only on key up, so a single back key press calls it once.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        back();
                    }
                    // Consuming the down event as well keeps the activity from also acting on the
                    // same back key.
                    return true;
                }
                return false;
            }
        });
        return rootView;
    }

    private void initials() {
        // The database is created here rather than in onAttach, so initials must run before
        // setSubCategoryList and the delete callbacks use it.
        database = new DataBase(context);

        MSGdata = database.getMSGDetails();
        // The settings map must contain APP_STOCK_MAINTAIN, and the user details below must
        // contain PROFILE_LANGUAGE. A missing key makes toString throw NullPointerException.
        stock_maintain = MSGdata.get("APP_STOCK_MAINTAIN").toString().trim();
        ProfileData = database.getUserDetails();
        String LANGUAGE = ProfileData.get("PROFILE_LANGUAGE").toString();
        // English, Chinese and Sinhala each load their own bold font from assets, and any other
        // language falls back to the English font.
        if (LANGUAGE.equals("English")) {
            face = Typeface.createFromAsset(context.getAssets(),
                    "fonts/BhashitaComplexBoldEnglish.ttf");
        } else if (LANGUAGE.equals("Chinese")) {
            face = Typeface.createFromAsset(context.getAssets(),
                    "fonts/BhashitaComplexBoldChinese.ttf");
        } else if (LANGUAGE.equals("Sinhala")) {
            face = Typeface.createFromAsset(context.getAssets(),
                    "fonts/BhashitaComplexBoldSinhala.ttf");
        } else {
            face = Typeface.createFromAsset(context.getAssets(),
                    "fonts/BhashitaComplexBoldEnglish.ttf");
        }

        SessionManager session = new SessionManager(context);
        HashMap<String, String> user = session.getLoginDetails();

        if (user != null) {

            uname = user.get("username");
        }

        // Covers both a null session map and a missing or empty username.
        if (uname == null || uname.isEmpty()) {
            uname = "admin";
        }

        access  = ((MainActivity) getActivity()).getUserEnable("2014");

        // Both conditions are needed: for example, full access with a stock setting other than
        // "NORMAL" still hides the button.
        if (access == Constant.fullAccess && stock_maintain.equals("NORMAL")) {
            add_sub_category.setVisibility(View.VISIBLE);
        } else {
            add_sub_category.setVisibility(View.GONE);
        }
    }

    private void buttonClick() {
        add_sub_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AddSubCategoryListFragment ac = new AddSubCategoryListFragment(category);
                    FragmentManager fragmentManager1 = getFragmentManager();
                    FragmentTransaction fragmentTransaction1 = fragmentManager1
                            .beginTransaction();
                    // add, unlike replace, leaves this list in container_body underneath the new
                    // fragment.
                    fragmentTransaction1.add(R.id.container_body, ac);
                    fragmentTransaction1.commit();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    private void setSubCategoryList() {
        // The adapter's delete callback works on this same list by position, so removals there
        // also change what the adapter shows.
        subCategoryList = database.getAllSubCategoryListByCategory(category);

        // An empty result creates no adapter and shows the not_subcategory text instead of the
        // list.
        if (subCategoryList.size() > 0) {
            rv_sub_category.setVisibility(View.VISIBLE);
            not_subcategory.setVisibility(View.GONE);
            subCategoryAdapter = new SubCategoryAdapter(subCategoryList) {
                @Override
                public void delete(int posi, View v) {
                    // Deletion is gated by checkFullAccessStatus for "2014". When it returns
                    // false, nothing happens.
                    if (((MainActivity) getActivity()).checkFullAccessStatus("2014", true)) {
                        boolean is_exit = database.checkSubCategoryCode(
                                subCategoryList.get(posi)
                                        .getSub_category(), category);
                        v.setEnabled(true);
                        if (is_exit) {
                            DiologRequestPassword delDialog = new DiologRequestPassword(
                                    getActivity(), database) {

                                @Override
                                public void setPassword() {
                                }

                                @Override
                                public void cancleDialog() {
                                    v.setEnabled(true);
                                }

                                @Override
                                public void conform() {
                                    // A radio_button_selection of 2 first deletes the products
                                    // under this subcategory with uname, then the subcategory. Any
                                    // other value deletes only the subcategory, by category and
                                    // name.
                                    if (radio_button_selection == 2) {
                                        database.deleteProductsUnderSubCategory(
                                                subCategoryList.get(posi).getCategory(),
                                                subCategoryList.get(posi)
                                                        .getSub_category(), uname);
                                    }
                                    database.deleteSubCatergory(
                                            subCategoryList.get(posi).getCategory(),
                                            subCategoryList.get(posi).getSub_category());
                                    // Removes by position from the list the adapter holds, then
                                    // redraws everything. posi must still point at the same row
                                    // when the dialog is confirmed.
                                    subCategoryList.remove(posi);
                                    notifyDataSetChanged();
                                    v.setEnabled(true);
                                }
                            };
                            delDialog.setMsgBody(getResources().getString(
                                    R.string.sub_category_list_frag_sub_cat_in_used));
                            delDialog.setTitle(getResources().getString(
                                    R.string.sub_category_list_frag_alert_delete_sub_cat_title));
                            delDialog
                                    .visibelRadioButton(
                                            getResources()
                                                    .getString(
                                                            R.string.sub_category_list_frag_del_sub_category_move_product),
                                            getResources()
                                                    .getString(
                                                            R.string.sub_category_list_frag_del_sub_category_with_product));
                            delDialog.show();
                        } else {
                            new AlertDialog.Builder(context)
                                    .setTitle(
                                            getResources()
                                                    .getString(
                                                            R.string.sub_category_list_frag_alert_delete_sub_cat_title_new))
                                    .setMessage(
                                            context.getResources()
                                                    .getString(
                                                            R.string.sub_category_list_frag_alert_sub_cat_delete_msg_new))
                                    .setPositiveButton(
                                            context.getResources().getString(
                                                    R.string.sub_category_list_frag_delete),
                                            new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialog,
                                                                    int whichButton) {
                                                    // User clicked OK button
                                                    database.deleteSubCategory(subCategoryList
                                                            .get(posi).getId());
                                                    // This path deletes by id, then logs the deletion
                                                    // with addDeleteData under "SUB_CATEGORY" with the
                                                    // category, subcategory and username. The in-use
                                                    // path calls no such logging.
                                                    database.addDeleteData("SUB_CATEGORY",
                                                            subCategoryList.get(posi)
                                                                    .getCategory(),
                                                            subCategoryList.get(posi)
                                                                    .getSub_category(), uname);
                                                    v.setEnabled(true);
                                                    subCategoryList.remove(posi);
                                                    notifyDataSetChanged();
                                                }
                                            })
                                    .setNegativeButton(
                                            context.getResources().getString(
                                                    R.string.sub_category_list_frag_cancel),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int whichButton) {
                                                    // User clicked Cancel button
                                                    v.setEnabled(true);
                                                }
                                            }).show();
                        }
                    }
                }
            };
            rv_sub_category.setLayoutManager(new LinearLayoutManager(context));
            rv_sub_category.setAdapter(subCategoryAdapter);
        } else {
            rv_sub_category.setVisibility(View.GONE);
            not_subcategory.setVisibility(View.VISIBLE);
        }
    }

    public void back() {
        try {

            // A new CategoryListFragment replaces this one without a back stack entry. Any
            // exception, such as a missing fragment manager, is printed and otherwise ignored.
            CategoryListFragment categoryListFragment = new CategoryListFragment();
            FragmentManager fragmentManager1 = getFragmentManager();
            FragmentTransaction fragmentTransaction1 = fragmentManager1.beginTransaction();
            fragmentTransaction1.replace(R.id.container_body, categoryListFragment);
            fragmentTransaction1.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void findViews() {
        add_sub_category = (FloatingActionButton) rootView.findViewById(R.id.add_sub_category);
        rv_sub_category = (RecyclerView) rootView.findViewById(R.id.rv_sub_category);
        back = (ImageView) rootView.findViewById(R.id.back);
        title = (TextView) rootView.findViewById(com.hbb20.R.id.title);
        not_subcategory = (TextView) rootView.findViewById(R.id.not_subcategory);
    }
}
