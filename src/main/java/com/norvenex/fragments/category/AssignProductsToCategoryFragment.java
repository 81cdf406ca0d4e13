/*
 * Shows a screen where the user picks products to put into a category and an optional
 * sub-category, using a searchable checkbox list built from AssignProductAdapter. The category and
 * sub-category come from the constructor, though arguments may overwrite the category, and they
 * are echoed in header text views. Checked codes collect in selectedProductList through the
 * adapter's addProduct and removeProduct callbacks. Save writes them to DataBase and then returns
 * to CategoryFragment, while the back key and the back icon return without saving. Both exits pass
 * category, subCategory and isSubCategoryVisible on to CategoryFragment.
 */
package com.norvenex.fragments.category;

import android.app.Activity;
import android.content.Context;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.norvenex.adapter.GetProductAdapter;
import com.norvenex.job.UploadProduct;
import com.norvenex.util.DataBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dranetia.shreyans.R;

/**
 * Implements OnKeyListener so the search field can register this; its onKey, like the listeners on
 * the root view and the list, turns a back-key press into back().
 */
public class AssignProductsToCategoryFragment extends Fragment implements View.OnKeyListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    Context context;
    Activity activity;
    View rootView;
    DataBase dataBase;
    private RecyclerView productRecyclerView;
    private Button saveButton;
    private ImageView backImageView;
    private TextView categoryTextView, subCategoryTextView, subCategoryTextTextView;
    private EditText searchView;
    private TextInputLayout search_wrapper;
    private ImageButton closeSearchImageButton;
    private LinearLayout subCategoryLayout;

    private List<GetProductAdapter> productList;

    private AssignProductAdapter assignProductAdapter;
    /**
     * Product codes currently checked, in the order they were checked; filled only through the
     * adapter callbacks set up in showProductList and read by the save button.
     */
    private List<String> selectedProductList = new ArrayList<>();

    private HashMap<String, String> loginData;

    private String mParam1;
    private String mParam2, category, keyId, subCategory;
    /**
     * Unboxed when written into the bundle for CategoryFragment; a null here makes that step
     * throw, and the inner catch then lets the CategoryFragment open without arguments.
     */
    private Boolean isSubCategoryVisible;

    public AssignProductsToCategoryFragment() {
        // Required empty public constructor
    }

    /**
     * category, subCategory and isSubCategoryVisible come from this constructor; onCreate can
     * override category from arguments but subCategory has no other source, and init checks it
     * with TextUtils.isEmpty.
     */
    public AssignProductsToCategoryFragment(String category, String subCategory, Boolean isSubCategoryVisible) {
        this.category = category;
        this.subCategory = subCategory;
        this.isSubCategoryVisible = isSubCategoryVisible;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AssignProductsToCategoryFragment.
     */
    public static AssignProductsToCategoryFragment newInstance(String param1, String param2) {
        AssignProductsToCategoryFragment fragment = new AssignProductsToCategoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host context must be an Activity, otherwise this cast throws during attach.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("__CurrentFrag__", "AssignProductsToCategoryFragment");
        // Only the "category" key is read; when any arguments exist it replaces the constructor's
        // value, with null if that key is absent.
        if (getArguments() != null) {
            category = getArguments().getString("category");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_assign_products_to_category, container, false);
        init();

        // The root view takes focus so that its key listener receives the back key while no child
        // holds focus.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    back();
                    return true;
                } else
                    return false;
            }
        });
        return rootView;
    }

    private void init() {

        dataBase = new DataBase(context);
        loginData = dataBase.getLoginDetails();
        // keyId is the APP_ID from the stored login details; it is later handed to UploadProduct
        // on save.
        keyId = loginData.get("APP_ID");

        productRecyclerView = rootView.findViewById(R.id.product_list);
        // Back-key presses that arrive while the list holds focus go to back() here, as they do
        // for the root view and the search field.
        productRecyclerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    back();
                    return true;
                } else
                    return false;
            }
        });
        saveButton = rootView.findViewById(R.id.save);

        backImageView = rootView.findViewById(R.id.back);
        subCategoryTextTextView = rootView.findViewById(R.id.sub_category_text);
        categoryTextView = rootView.findViewById(R.id.category);
        subCategoryTextView = rootView.findViewById(R.id.sub_category);
        search_wrapper = rootView.findViewById(R.id.search_wrapper);
        closeSearchImageButton = rootView.findViewById(R.id.close_search);
        searchView = rootView.findViewById(R.id.search);
        subCategoryLayout = rootView.findViewById(R.id.sub_category_layout);


        categoryTextView.setText(" " + category);

        // The sub-category row and its label are hidden when subCategory is null or empty; the
        // text below is set either way.
        if (TextUtils.isEmpty(subCategory)) {
            subCategoryLayout.setVisibility(View.GONE);
            subCategoryTextTextView.setVisibility(View.GONE);
        } else {
            subCategoryLayout.setVisibility(View.VISIBLE);
            subCategoryTextTextView.setVisibility(View.VISIBLE);
        }

        subCategoryTextView.setText(" " + subCategory);

        // Must run before the listeners below, which use assignProductAdapter.
        showProductList();

        searchView.setOnKeyListener(this);

        // On gaining focus the close button turns red while the wrapper shows an error and blue
        // otherwise; losing focus leaves the tint unchanged.
        searchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (search_wrapper.getError() != null) {
                        closeSearchImageButton.setColorFilter(Color.RED);
                    } else {
                        closeSearchImageButton.setColorFilter(Color.BLUE);
                    }
                }
            }
        });

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit clears the error and filters again: empty text sends null so the
                // adapter restores the full list, and any other text filters by name or code.
                search_wrapper.setError("");
                closeSearchImageButton.setColorFilter(Color.BLUE);
                String text = editable.toString();
                if (TextUtils.isEmpty(text)) {
                    assignProductAdapter.getFilter().filter(null);
                } else {
                    assignProductAdapter.getFilter().filter(text);
                }
            }
        });

        closeSearchImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged, which restores the full list.
                searchView.setText("");
            }
        });

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, saving shows an error under the search box and turns the
                // close button red instead of writing anything.
                if (!selectedProductList.isEmpty()) {
                    search_wrapper.setError("");
                    String products = "";
                    // Builds a comma-separated list of SQL string literals; for the codes A1 and
                    // B'2 the result is 'A1','B''2', since sqlEscapeString quotes each value and
                    // doubles any embedded single quote.
                    for (int i = 0; i < selectedProductList.size(); i++) {
                        if (i == selectedProductList.size() - 1) {
                            products += DatabaseUtils.sqlEscapeString(selectedProductList.get(i));
                        } else {
                            products += DatabaseUtils.sqlEscapeString(selectedProductList.get(i)) + ",";
                        }
                    }

                    // subCategory may be null or empty here, matching the case where the
                    // sub-category row is hidden.
                    dataBase.addMultipleProductsToCategory(products, category, subCategory);
                    Toast.makeText(context, getString(R.string.assign_product_to_category_frag_multiple_products_added_to_category), Toast.LENGTH_SHORT).show();

                    // The keyboard is hidden before the screen is replaced.
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                    UploadProduct us = new UploadProduct(keyId, dataBase, context);
                    try {
                        // Same navigation as back(), reached only after the products have been
                        // stored.
                        Fragment fragment = new CategoryFragment();

                        try {
                            Bundle b = new Bundle();
                            b.putString("from", "AssignProductsToCategoryFragment");
                            b.putString("category", category);
                            b.putString("subCategory", subCategory);
                            b.putBoolean("isSubCategoryVisible", isSubCategoryVisible);
                            fragment.setArguments(b);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.container_body, fragment);
                        fragmentTransaction.commit();
                    } catch (Exception e) {
                        e.fillInStackTrace();
                    }
                } else {
                    search_wrapper.setError(getString(R.string.assign_product_to_category_frag_select_products));
                    closeSearchImageButton.setColorFilter(Color.RED);
                }
            }
        });
    }

    /**
     * Hides the keyboard, then replaces container_body with a new CategoryFragment carrying
     * "from", category, subCategory and isSubCategoryVisible; the transaction is not added to the
     * back stack.
     */
    private void back() {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        try {
            Fragment fragment = new CategoryFragment();

            try {
                Bundle b = new Bundle();
                b.putString("from", "AssignProductsToCategoryFragment");
                b.putString("category", category);
                b.putString("subCategory", subCategory);
                b.putBoolean("isSubCategoryVisible", isSubCategoryVisible);
                fragment.setArguments(b);
            } catch (Exception e) {
                e.printStackTrace();
            }
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container_body, fragment);
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    private void showProductList() {

        // The adapter loads the products again in its own constructor and shows and filters those,
        // not this list.
        productList = dataBase.getAllProductForProduct();
        // The anonymous subclass wires the adapter's checkbox callbacks to this fragment's
        // selectedProductList; remove drops the first matching code.
        assignProductAdapter = new AssignProductAdapter(context, search_wrapper, closeSearchImageButton, searchView) {
            @Override
            public void addProduct(String code) {
                selectedProductList.add(code);
            }

            @Override
            public void removeProduct(String code) {
                selectedProductList.remove(code);
            }
        };
        productRecyclerView.setAdapter(assignProductAdapter);
        productRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Handles the search field's keys: a back press leaves through back() and consumes the
        // event, and every other key is passed on so typing still works.
        if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            back();
            return true;
        } else
            return false;
    }
}
