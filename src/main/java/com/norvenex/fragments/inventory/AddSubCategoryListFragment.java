/*
 * Adds a subcategory under one parent category and then shows that category's subcategory list.
 * The parent name travels in the fragment arguments, is read once in onCreate, and is used both
 * for the insert and to build the next SubCategoryListFragment. onCreateView finds the views,
 * loads the stored login and profile details, then wires the save button, the error-clearing text
 * watcher and the BACK key handler, in that order. A successful insert triggers a background
 * internet check that starts an upload when the device is online.
 */
package com.norvenex.fragments.inventory;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputLayout;
import com.norvenex.job.CheckInternet;
import com.norvenex.job.UploadProduct;
import com.norvenex.util.DataBase;
import com.norvenex.util.SessionManager;
import com.norvenex.util.UserFunction;

import java.util.HashMap;

import dranetia.shreyans.R;

/**
 * Screen for adding a subcategory under the category given to the constructor. The constructor
 * keeps it in the fragment's arguments, so it survives when the system recreates this fragment.
 */
public class AddSubCategoryListFragment extends Fragment {
    private Context context;
    private View rootView;

    private TextInputLayout edt_category_wrapper;
    private EditText edtSubCategory;
    private Button save;
    private HashMap<String, String> loginData;
    private String appKey;

    /**
     * Created in onAttach, which runs before onCreateView, where initials and the save click use
     * it.
     */
    private DataBase database;

    // UserDetails
    private HashMap<String, String> ProfileData;

    private HashMap<String, String> MSGdata;

    private Typeface face;
    private Typeface faceIcon;

    private String uname;

    /**
     * Parent category name, set in onCreate from the arguments and used for the insert and for
     * every return to the subcategory list.
     */
    private String category;
    private int acess;


    /**
     * The system recreates the fragment through this constructor; the category comes back from
     * the arguments.
     */
    public AddSubCategoryListFragment() {
    }

    /**
     * The category goes into the argument bundle instead of a field, so onCreate can read it again
     * after recreation.
     */
    public AddSubCategoryListFragment(String category) {
        Bundle args = new Bundle();
        args.putString("category", category);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        // Keeps the context and builds the DataBase helper before any view code needs them.
        super.onAttach(context);
        this.context = context;
        database = new DataBase(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException if no bundle was set, as when the
        // no-argument constructor is used directly without arguments.
        category = requireArguments().getString("category");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.add_sub_catergory, container, false);
        System.out.println(UserFunction.currentFrag + " " + "AddSubCategoryListFragment");


        // Views are looked up first; buttonClick and errorManagement attach listeners to them.
        findVies();

        initials();

        buttonClick();

        errorManagement();

        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        // A view holds one OnKeyListener, so this one is replaced by the next setOnKeyListener
        // call.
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


        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        // This is the listener that stays active. BACK returns to the subcategory list, on key
        // up only.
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

    /**
     * Loads the stored message, profile and login details, picks the font for the profile language
     * and resolves the user name.
     */
    private void initials() {
        MSGdata = database.getMSGDetails();
        ProfileData = database.getUserDetails();
        loginData = database.getLoginDetails();
        // APP_ID and PROFILE_LANGUAGE must be present; a missing key makes toString throw
        // NullPointerException.
        appKey = loginData.get("APP_ID").toString().trim();
        String language = ProfileData.get("PROFILE_LANGUAGE").toString();

        // Languages other than English, Chinese and Sinhala fall back to the English font.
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

        // A missing or empty username becomes "admin".
        if (uname == null || uname.isEmpty()) {
            uname = "admin";
        }
    }

    private void errorManagement() {
        edtSubCategory.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                // Any non-empty text, even spaces alone, hides the error again.
                if (!charSequence.toString().equals(""))
                    edt_category_wrapper.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    private void buttonClick() {
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = edtSubCategory.getText().toString().trim();
                // The name is trimmed first, so input of only spaces shows the validation error
                // and stays on this screen.
                if (name.trim().equals("")) {
                    edt_category_wrapper.setError(getString(R.string.add_sub_category_list_validate_new_cat_msg));

                } else {
                    // The returned id decides the message. A positive id counts as saved; any
                    // other value gets the duplicate message.
                    long id = database.insertSubCatergory(category, name, 0);
                    if (id > 0) {
                        Toast.makeText(context, getResources().getString(R.string.add_sub_category_list_msg_sub_cat_sucess), Toast.LENGTH_LONG).show();
                        // The internet check runs on the thread pool; UploadProduct is created
                        // only when it reports a connection.
                        new CheckInternet(context) {

                            @Override
                            public void result(Boolean isNet) {
                                if (isNet) {
                                    new UploadProduct(appKey, database, context);
                                }
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);

                    } else {
                        Toast.makeText(context, getResources().getString(R.string.add_sub_category_list_msg_sub_cat_dublicate), Toast.LENGTH_LONG).show();
                    }

                    // The keyboard is hidden whether the insert succeeded or not.
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edtSubCategory.getWindowToken(), 0);

                    try {
                        // The screen returns to the parent's subcategory list after both the
                        // success and the duplicate message.
                        SubCategoryListFragment fragment = new SubCategoryListFragment(category);
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.container_body, fragment);
                        transaction.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Hides the keyboard and goes back to the subcategory list of the same parent category.
     */
    private void onBackPressed() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtSubCategory.getWindowToken(), 0);

        try {
            SubCategoryListFragment fragment = new SubCategoryListFragment(category);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.container_body, fragment);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Goes to the top-level category list instead of this category's subcategory list; exceptions
     * from the transaction are only printed.
     */
    public void back() {
        try {

            CategoryListFragment fragment = new CategoryListFragment();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.container_body, fragment);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The subcategory field's wrapper uses the id edt_category_wrapper, the same id the category
     * screen uses.
     */
    private void findVies() {
        save = (Button) rootView.findViewById(R.id.save);
        edtSubCategory = (EditText) rootView.findViewById(R.id.sub_category);
        edt_category_wrapper = (TextInputLayout) rootView.findViewById(R.id.edt_category_wrapper);

    }

}
