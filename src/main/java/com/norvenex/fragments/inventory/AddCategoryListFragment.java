/*
 * Lets the user type a new inventory category name, saves it into the local Category table if no
 * row already has that exact name, and then leaves the screen. onAttach creates the DataBase
 * helper, and onCreateView reads the profile, message and login details from it, so onAttach must
 * run first. The "from" argument picks the exit route. "Product" hands the name back to the target
 * fragment and pops the back stack; any other value shows a toast and swaps in
 * CategoryListFragment. After a successful insert, a background internet check starts an upload
 * with the app key when the device is online.
 */
package com.norvenex.fragments.inventory;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputLayout;
import com.norvenex.adapter.GetCategoryData;
import com.norvenex.fragments.CommonInventoryFragment;
import com.norvenex.job.CheckInternet;
import com.norvenex.job.UploadProduct;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.SessionManager;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import dranetia.shreyans.R;

public class AddCategoryListFragment extends Fragment {

    private View rootView;
    Context context;

    /**
     * Stored by setParentFragment.
     */
    private CommonInventoryFragment parentFragment;

    private EditText edtCategory;
    private Button save;
    private ImageView back;

    /**
     * Rebuilt from scratch on every getCategoryList call, so the list never keeps entries from an
     * earlier query.
     */
    ArrayList<GetCategoryData> categoryList;

    Typeface face;

    private SQLiteDatabase searchDB;

    Dialog dia;
    int acess;

    private TextInputLayout edt_category_wrapper;

    private HashMap<String, String> loginData;
    private String appKey;

    private View layout;

    /**
     * Only the value "Product" changes behaviour: save and back then report to the target fragment
     * instead of opening the category list. Defaults to empty so the equals checks never see null.
     */
    private String from = "";

    private static final int REQUEST_OK = 1007;
    /**
     * A private code rather than Activity.RESULT_OK, so the target fragment receives 1006 as its
     * resultCode and must compare against this value.
     */
    private static final int RESULT_OK = 1006;

    // UserDetails
    HashMap<String, String> ProfileData;

    DataBase database;

    private String stock_maintain;

    TextView text;

    private String uname;

    Activity activity;


    /**
     * Keeps the activity as context and creates the DataBase helper here, before onCreateView
     * queries it.
     */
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
        rootView = inflater.inflate(R.layout.add_product_catergory, container, false);
        System.out.println(UserFunction.currentFrag + " " + "AddCategoryListFragment");

        // A missing bundle or a missing key both leave from empty, which selects the category-list
        // route.
        Bundle args = getArguments();
        if (args != null) {
            from = args.getString("from", "");
        } else {
            from = "";
        }

        findView();

        // These calls expect the keys PROFILE_LANGUAGE, APP_STOCK_MAINTAIN and APP_ID to be
        // present; a missing one makes toString throw NullPointerException and view creation
        // fails.
        ProfileData = database.getUserDetails();
        HashMap<String, String> MSGData = database.getMSGDetails();
        loginData = database.getLoginDetails();
        String language = ProfileData.get("PROFILE_LANGUAGE").toString();
        stock_maintain = MSGData.get("APP_STOCK_MAINTAIN").toString().trim();
        appKey = loginData.get("APP_ID").toString().trim();

        // Any language other than the three named ones falls back to the English font.
        if (language.equals("English")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        } else if (language.equals("Chinese")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldChinese.ttf");
        } else if (language.equals("Sinhala")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldSinhala.ttf");
        } else {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        }


        SessionManager session = new SessionManager(context);
        HashMap<String, String> userDetails = session.getLoginDetails();
        if (userDetails != null) {
            uname = userDetails.get("username");
        }

        // A missing session, a missing username or an empty one all end up as "admin".
        if (uname == null || uname.isEmpty()) {
            uname = "admin";
        }

        // The custom toast view is inflated once and reused; each toast only changes the text and
        // typeface of its TextView.
        LayoutInflater inflater1 = getActivity().getLayoutInflater();
        layout = inflater1.inflate(R.layout.toast_layout, (ViewGroup) rootView.findViewById(R.id.toastText));
        text = (TextView) layout.findViewById(R.id.toastText);

        // Utility.showBackArrow decides whether the back arrow is shown; when hidden, only the
        // BACK key calls onBackPressed.
        if (Utility.showBackArrow(activity, context)) {
            back.setVisibility(View.VISIBLE);
        } else
            back.setVisibility(View.GONE);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String name = edtCategory.getText().toString().trim();
                // The input is already trimmed, so whitespace-only input also shows the error, and
                // nothing is saved or navigated.
                if (name.trim().equals("")) {
                    edt_category_wrapper.setError(getString(R.string.add_category_list_validate_new_cat_msg));

                } else {
                    // The category is written before any navigation, so both exit routes see the
                    // new row. msg holds either the success text or the duplicate text.
                    String msg = CategoryAddtoDB(name).toString();

                    try {
                        if (from.equals("Product")) {
                            FragmentManager fragmentManag = getFragmentManager();
                            // The Intent only carries the "category" extra to the target's
                            // onActivityResult. The caller must have set a target fragment; if
                            // none is set, the call throws, the catch below prints it, and the
                            // screen stays open.
                            Intent intent = new Intent(context, AddCategoryListFragment.class);
                            // The typed name is sent whether CategoryAddtoDB inserted it or found
                            // it already present.
                            intent.putExtra("category", name);
                            getTargetFragment().onActivityResult(getTargetRequestCode(), RESULT_OK, intent);
                            fragmentManag.popBackStack();

                        } else {
                            text.setText(msg);
                            text.setTypeface(face);

                            Toast toast = new Toast(context);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setView(layout);
                            toast.show();
                            CategoryListFragment fragment = new CategoryListFragment();
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            transaction.replace(R.id.container_body, fragment);
                            transaction.commit();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The keyboard is hidden after either route, and after a caught exception too.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edtCategory.getWindowToken(), 0);

                }
            }
        });

        errorManagement();

        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        // Fires for both key down and key up of BACK; onBackPressed runs only on key up.
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        onBackPressed();
                    }
                    return true;
                }
                return false;
            }
        });


        return rootView;
    }

    private void errorManagement() {
        edtCategory.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                // Any non-empty text clears the error, including spaces that the save check later
                // trims away.
                if (!charSequence.toString().equals(""))
                    edt_category_wrapper.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Handles both the back arrow and the BACK key. It takes the same two routes as save, but on
     * the Product route the target receives an empty "category" extra.
     */
    private void onBackPressed() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtCategory.getWindowToken(), 0);

        try {
            if (from.equals("Product")) {
                FragmentManager fragmentManag = getFragmentManager();
                Intent intent = new Intent(context, AddCategoryListFragment.class);
                intent.putExtra("category", "");
                getTargetFragment().onActivityResult(getTargetRequestCode(), RESULT_OK, intent);
                fragmentManag.popBackStack();

            } else {
                CategoryListFragment fragment = new CategoryListFragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.container_body, fragment);
                transaction.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the categories with status 0, sorted by name. When none are found it returns an
     * empty list and shows the "no category" toast.
     */
    public ArrayList<GetCategoryData> getCategoryList() {
        categoryList = new ArrayList<GetCategoryData>();
        searchDB = DatabaseManager.getInstance().openDatabase();

        Cursor cur = searchDB.rawQuery("SELECT * FROM Category WHERE status = 0 ORDER BY category_name ASC", null);
        // Rows are read only when the first column of the first row is greater than zero.
        // Otherwise the else branch runs, even if rows exist.
        if (cur != null && cur.moveToFirst() && cur.getInt(0) > 0) {
            cur.moveToFirst();
            do {
                String id = cur.getString(cur.getColumnIndex("category_id"));
                String categoryname = cur.getString(cur.getColumnIndex("category_name"));
                GetCategoryData categoryData = new GetCategoryData(id, categoryname, "");
                categoryList.add(categoryData);

            } while (cur.moveToNext());

            cur.close();
            DatabaseManager.getInstance().closeDatabase();

        } else {
            cur.close();
            DatabaseManager.getInstance().closeDatabase();
            // Reuses the same toast view and typeface as the save path.
            String msg = getResources().getString(R.string.add_category_list_no_cat_found);
            text.setText(msg);
            text.setTypeface(face);

            Toast toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
        }
        return categoryList;
    }

    /**
     * Checks the typed name against every category_name in Category, whatever its status, and
     * inserts it only if no row matches.
     */
    private String CategoryAddtoDB(String s) {
        searchDB = DatabaseManager.getInstance().openDatabase();
        String msg;
        Cursor cur = searchDB.rawQuery("SELECT category_name FROM Category ;", null);
        boolean found = false;
        // The loop stops at the first match, so a table with thousands of names ends early when
        // the duplicate comes first.
        while (cur.moveToNext() && !found) {
            String categoryName = cur.getString(cur.getColumnIndex("category_name"));
            // The comparison is exact and case-sensitive: with "Drinks" stored, "drinks" counts as
            // new and is inserted.
            if (categoryName.equals(s)) {
                found = true;
            }
        }
        if (!found) {
            // Only category_name is set, so the other columns get the table's defaults.
            ContentValues contentValues = new ContentValues();
            contentValues.put("category_name", s);
            searchDB.insert("Category", null, contentValues);
            DatabaseManager.getInstance().closeDatabase();

            msg = getResources().getString(R.string.add_category_list_toast_category_save_success);
            // Runs on the thread pool so the save click returns at once. UploadProduct is created
            // only when the check reports a connection.
            new CheckInternet(context) {

                @Override
                public void result(Boolean isNet) {
                    if (isNet) {
                        new UploadProduct(appKey, database, context);
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);

        } else {
            msg = getResources().getString(R.string.add_category_list_toast_category_error);
        }

        // The cursor stays open through the scan and the insert and is closed here on both
        // branches.
        cur.close();
        DatabaseManager.getInstance().closeDatabase();
        return msg;
    }

    public void setParentFragment(CommonInventoryFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    /**
     * Must run before any listener setup in onCreateView, which uses these fields.
     */
    private void findView() {
        back = (ImageView) rootView.findViewById(R.id.back);
        save = (Button) rootView.findViewById(R.id.save);
        edtCategory = (EditText) rootView.findViewById(R.id.edt_category);
        edt_category_wrapper = (TextInputLayout) rootView.findViewById(R.id.edt_category_wrapper);
    }

}
