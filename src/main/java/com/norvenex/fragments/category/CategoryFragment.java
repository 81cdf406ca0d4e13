/*
 * Lets the user name a category, optionally attach or create sub categories through a spinner, and
 * then save the category, assign products to it, or start creating a product in it. onCreate reads
 * the arguments, and onCreateView calls findViews and then initial, which sets up the spinner list
 * and every listener. CategoryAddtoDB and createSubCategory write to the database and set the
 * shared imeiPresent flag; the button handlers read that flag right after the call to choose
 * between showing an error and moving on. A second panel lists the sub categories of the chosen
 * category with multi-select deletion, guarded by a PIN or a confirmation dialog and run on a
 * background executor. back() either returns from that panel to the category panel or leaves the
 * screen by replacing or adding a fragment, depending on the "from" argument.
 */
package com.norvenex.fragments.category;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.norvenex.dbThread.DeleteSubCategoryExecutor;
import com.norvenex.dialog.PinValidationDialog;
import com.norvenex.fragments.inventory.CategoryListFragment;
import com.norvenex.fragments.product.AddProduct;
import com.norvenex.job.CheckInternet;
import com.norvenex.job.UploadProduct;
import com.norvenex.util.Constant;
import com.norvenex.util.CustomSpinner;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.UserFunction;

import java.util.ArrayList;
import java.util.HashMap;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

public class CategoryFragment extends Fragment {

    private Context context;
    /**
     * categoryLinearLayout and subCategoryLinearLayout are the two panels; the code keeps exactly
     * one of them visible, and several handlers test subCategoryLinearLayout's visibility to know
     * which panel the user is in.
     */
    private LinearLayout categoryLinearLayout, subCategoryCheckBoxLayout, subCategoryLinearLayout;
    private TextView titleTextView, categoryInSubCategory;
    private ImageView backImageView, closeBtn, deleteBtn;
    private ImageButton addSubCategoryImageButton;
    private RecyclerView subCategoryRecyclerView;
    private TextInputLayout categoryWrapper, subCategoryWrapper;
    private EditText categoryEditText, subCategoryEditText;
    private CheckBox showSubCategoryCheckBox;
    private Spinner subCategory;
    /**
     * Wraps the spinner found in the layout; subCategory below is the Spinner taken from this
     * wrapper in findViews.
     */
    private CustomSpinner customSubCategorySpinner;
    private Button saveButton, assignProductButton, createProductButton;
    private DataBase dataBase;
    private View rootView;
    /**
     * Backed by subCategoryArrayList itself, so every change to that list must be followed by
     * notifyDataSetChanged for the spinner to show it.
     */
    private ArrayAdapter<String> spinnerArrayAdapter;
    /**
     * Rebuilt from scratch each time the sub category panel is opened or a sub category is added;
     * it stays null until one of those paths runs.
     */
    private SubCategoryAdapter subCategoryAdapter;

    /**
     * Compared with equals in initial and back, so the arguments must supply a "from" string
     * before the view is created.
     */
    private String from;
    /**
     * The category name that sub category inserts, duplicate checks, list refreshes and outgoing
     * bundles all use; it is overwritten with the typed name whenever a button or the "create"
     * spinner entry is used.
     */
    private String selectedCategory = "";
    /**
     * Empty means no sub category is chosen; otherwise it holds one of the real names from
     * subCategoryArrayList.
     */
    private String selectedSubCategory = "";
    /**
     * The category passed in; a non-empty value puts the screen in edit mode for an existing
     * category, with the name field locked.
     */
    private String category = "";

    /**
     * Set to true by CategoryAddtoDB or createSubCategory when the name already exists
     * (case-insensitive), and to false otherwise; callers read it immediately after those calls,
     * so its value only describes the most recent check.
     */
    private boolean imeiPresent = false;
    /**
     * True while an add-button click in the sub category panel is being handled, so a successful
     * insert leaves the panel open; createSubCategory resets it after a successful insert.
     */
    private boolean isFromCreateSubCategoryLayout = false;
    /**
     * Mirrors the show-sub-category checkbox and is forwarded in every outgoing bundle.
     */
    private boolean isSubCategoryVisible = false;
    /**
     * Set when a sub category is inserted and consumed by back(), which then selects the newest
     * spinner entry.
     */
    private boolean isSubCategoryCreated = false;

    /**
     * Spinner contents: index 0 is the "select" placeholder, index 1 the "create" entry, and real
     * sub category names start at index 2.
     */
    private ArrayList<String> subCategoryArrayList = new ArrayList<>();
    /**
     * Holds the trimmed name from the last createSubCategory call; the asynchronous connectivity
     * callback reads it after the insert.
     */
    private String subCategoryName;
    /**
     * Becomes true once the user has left the sub category panel or saved in it; the handlers then
     * accept a category name that already exists, since this screen itself stored it before
     * opening the panel.
     */
    private boolean backFromSubCategory = false;

    /**
     * Filled from the login details on each CategoryAddtoDB call and handed to UploadProduct.
     */
    private String appKey;
    /**
     * Kept so the navigation methods can cast it to MainActivity and query getUserEnable.
     */
    private Activity activity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("__CurrentFrag__", "CategoryFragment");
        // Reads the keys "from", "category", "subCategory" and "isSubCategoryVisible"; when there
        // are no arguments the fields keep their initial values.
        if (getArguments() != null) {
            from = getArguments().getString("from");
            category = getArguments().getString("category");
            selectedCategory = getArguments().getString("category");
            selectedSubCategory = getArguments().getString("subCategory");
            isSubCategoryVisible = getArguments().getBoolean("isSubCategoryVisible");

            // Missing string keys come back as null, so the three names are normalised to "" and
            // later isEmpty and contains calls never see null.
            if (category == null) {
                category = "";
            }

            if (selectedCategory == null) {
                selectedCategory = "";
            }

            if (selectedSubCategory == null) {
                selectedSubCategory = "";
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = (Activity) context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_category, container, false);
        System.out.println(UserFunction.currentFrag + " CategoryFragment");

        // findViews must run first, because initial dereferences every view field it fills.
        findViews();
        initial();

        // Puts the cursor in the category name field and forces the soft keyboard open when the
        // screen appears.
        categoryEditText.requestFocus();
        InputMethodManager input = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        input.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        // Focusable in touch mode so the root view can receive key events; returning true for the
        // back key consumes it, so back() replaces the default back handling here.
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    back();
                    return true;
                }
                return false;
            }
        });

        return rootView;

    }


    /**
     * Builds the spinner list, applies visibility rules from the arguments and the "from" value,
     * and wires every listener.
     */
    private void initial() {
        // dataBase is only created here, so every method that touches it relies on initial having
        // run.
        dataBase = new DataBase(context);

        // The two fixed entries go in first so positions 0 and 1 mean "select" and "create".
        // Example: category "Drinks" with "Juice" and "Soda" stored gives [select, create, Juice,
        // Soda], size 4.
        subCategoryArrayList.add(getString(R.string.create_category_select_sub_category));
        subCategoryArrayList.add(getString(R.string.create_category_create_sub_category));
        // Existing sub categories are loaded only when a category was passed in; a new category
        // starts with just the two fixed entries.
        if (!category.isEmpty()) {
            if (category != null) {
                selectedCategory = category;
                subCategoryArrayList.addAll(dataBase.getAllSubCategoryByCategory(category));
            }
        }

        // The focused EditText receives key events before the root view, so it needs its own
        // back-key listener to reach back().
        categoryEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    back();
                    return true;
                }
                return false;
            }
        });

        // Edit mode for an existing category: the name is shown read-only and the save button is
        // hidden, leaving the assign and create-product buttons.
        if (category != null) {
            if (!category.isEmpty()) {
                saveButton.setVisibility(View.GONE);
                selectedCategory = category;
                categoryEditText.setText(category);
                categoryEditText.setEnabled(false);
            }
        }

        // The spinner is shown when the arguments ask for it or when the category already has at
        // least one sub category (size above 2); otherwise it is hidden and reset to the
        // placeholder.
        if (isSubCategoryVisible) {
            subCategory.setVisibility(View.VISIBLE);
            showSubCategoryCheckBox.setChecked(true);
        } else {
            if (subCategoryArrayList.size() > 2) {
                subCategory.setVisibility(View.VISIBLE);
                showSubCategoryCheckBox.setChecked(true);
            } else {
                subCategory.setVisibility(View.GONE);
                showSubCategoryCheckBox.setChecked(false);
                selectedSubCategory = "";
                subCategory.setSelection(0);
            }
        }

        // Unchecking hides the spinner, clears selectedSubCategory and moves the spinner back to
        // position 0, so a hidden selection is never carried forward.
        showSubCategoryCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    subCategory.setVisibility(View.VISIBLE);
                    isSubCategoryVisible = true;
                } else {
                    subCategory.setVisibility(View.GONE);
                    isSubCategoryVisible = false;
                    selectedSubCategory = "";
                    subCategory.setSelection(0);
                }
            }
        });

        // Visibility depends on the caller. "AssignProductsToCategoryFragment" and "AddProduct"
        // lock the name and hide save, while the three "AddProduct..." variants hide the assign
        // and create buttons and all sub category controls, leaving save as the only action. Any
        // other value keeps the layout defaults.
        if (from.equals("AssignProductsToCategoryFragment")) {
            categoryEditText.setEnabled(false);
            saveButton.setVisibility(View.GONE);

        } else if (from.equals("AddProduct")) {
            categoryEditText.setEnabled(false);
            saveButton.setVisibility(View.GONE);

        } else if (from.equals("AddProductCategory")) {
            assignProductButton.setVisibility(View.GONE);
            createProductButton.setVisibility(View.GONE);
            subCategory.setVisibility(View.GONE);
            subCategoryCheckBoxLayout.setVisibility(View.GONE);

        } else if (from.equals("AddProductInvoice")) {
            assignProductButton.setVisibility(View.GONE);
            createProductButton.setVisibility(View.GONE);
            subCategory.setVisibility(View.GONE);
            subCategoryCheckBoxLayout.setVisibility(View.GONE);

        } else if (from.equals("AddProductViewProduct")) {
            assignProductButton.setVisibility(View.GONE);
            createProductButton.setVisibility(View.GONE);
            subCategory.setVisibility(View.GONE);
            subCategoryCheckBoxLayout.setVisibility(View.GONE);

        }

        // Same back-key handling as the category field, for when the sub category field has focus.
        subCategoryEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    back();
                    return true;
                }
                return false;
            }
        });

        // On focus, the add button turns red if the field still shows an error and blue otherwise.
        subCategoryEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (subCategoryWrapper.getError() != null) {
                        addSubCategoryImageButton.setColorFilter(Color.RED);
                    } else {
                        addSubCategoryImageButton.setColorFilter(Color.BLUE);
                    }
                }
            }
        });

        subCategoryRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Built after the list is filled and after the visibility rules, so the first binding
        // already shows the loaded names.
        spinnerArrayAdapter = new ArrayAdapter<String>(context, R.layout.custom_spinner_item, subCategoryArrayList);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        subCategory.setAdapter(spinnerArrayAdapter);

        // Restores a sub category passed in the arguments only if it is still in the list;
        // otherwise the spinner stays on the placeholder.
        if (!selectedSubCategory.isEmpty() && subCategoryArrayList.contains(selectedSubCategory)) {
            subCategory.setSelection(subCategoryArrayList.indexOf(selectedSubCategory));
        }

        categoryEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only non-blank text clears the error, so typing spaces keeps a "name required"
                // error visible.
                if (!editable.toString().trim().isEmpty()) {
                    categoryWrapper.setError("");
                }
            }
        });

        subCategoryEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // nothing to do
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit resets the add button to blue and clears the error shown by a failed
                // create or a duplicate name.
                addSubCategoryImageButton.setColorFilter(Color.BLUE);
                subCategoryWrapper.setError("");
            }
        });

        subCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 is the "create" entry. Choosing it first stores the typed category
                // through CategoryAddtoDB, then opens the sub category panel for that name; a
                // blank name or the favourites constant is refused.
                String categoryNameText = categoryEditText.getText().toString().trim();
                if (position == 1) {
                    if (!categoryNameText.isEmpty() && !categoryNameText.equals(Constant.FAVOURITE_PRODUCTS_CATEGORY)) {
                        CategoryAddtoDB(categoryNameText);
                        selectedCategory = categoryNameText;
                        String cat;
                        // cat is null only when arguments exist but carry no "category" key, which
                        // is the new-category case. With no arguments cat is "", which takes the
                        // else branch below.
                        if (getArguments() != null) {
                            cat = getArguments().getString("category");
                        } else {
                            cat = "";
                        }

                        if (cat == null) {
                            // The name already existed before this call. The panel opens only if
                            // the user has already been in the sub category panel; otherwise the
                            // duplicate-name error is shown and the spinner stays on "create".
                            if (imeiPresent) {

                                // Reloads the spinner with the stored sub categories of the
                                // existing category before the panel opens.
                                updateSubCategoryList(categoryNameText);

                                if (backFromSubCategory) {
                                    // The adapter callbacks route both row selection and
                                    // single-row removal back here: onSelected updates the
                                    // toolbar, and subCategoryRemoved wraps the one name in a map
                                    // so it goes through the same confirmation as multi-delete.
                                    subCategoryAdapter = new SubCategoryAdapter(context, dataBase, categoryNameText, subCategoryEditText, subCategoryWrapper, addSubCategoryImageButton) {
                                        @Override
                                        public void onSelected() {
                                            showHideMultipleDelete();
                                        }

                                        @Override
                                        public void subCategoryRemoved(String subCategoryName) {
                                            HashMap<String, String> map = new HashMap<>();
                                            map.put(subCategoryName, "");
                                            deleteSubCategories(map);
                                        }
                                    };
                                    subCategoryRecyclerView.setAdapter(subCategoryAdapter);
                                    // The leading space separates the label in the layout from the
                                    // category name.
                                    categoryInSubCategory.setText(" " + selectedCategory);
                                    saveButton.setVisibility(View.GONE);
                                    titleTextView.setText(getString(R.string.create_category_create_sub_category));
                                    // Switching panels: hides the category panel and shows the sub
                                    // category panel, which later back() reverses.
                                    categoryLinearLayout.setVisibility(View.GONE);
                                    subCategoryLinearLayout.setVisibility(View.VISIBLE);
                                    categoryWrapper.setError("");
                                } else {
                                    categoryWrapper.setError(getString(R.string.create_category_toast_category_error));
                                }

                            } else {

                                // The category was just inserted, so the panel opens at once for
                                // the new name.
                                subCategoryAdapter = new SubCategoryAdapter(context, dataBase, categoryNameText, subCategoryEditText, subCategoryWrapper, addSubCategoryImageButton) {
                                    @Override
                                    public void onSelected() {
                                        showHideMultipleDelete();
                                    }

                                    @Override
                                    public void subCategoryRemoved(String subCategoryName) {
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put(subCategoryName, "");
                                        deleteSubCategories(map);
                                    }
                                };
                                subCategoryRecyclerView.setAdapter(subCategoryAdapter);
                                categoryInSubCategory.setText(" " + selectedCategory);
                                saveButton.setVisibility(View.GONE);
                                titleTextView.setText(getString(R.string.create_category_create_sub_category));
                                categoryLinearLayout.setVisibility(View.GONE);
                                subCategoryLinearLayout.setVisibility(View.VISIBLE);
                                categoryWrapper.setError("");

                            }
                        } else {
                            // Edit mode, or no arguments at all: the panel opens whatever
                            // CategoryAddtoDB found, since the category is expected to exist
                            // already.
                            subCategoryAdapter = new SubCategoryAdapter(context, dataBase, categoryNameText, subCategoryEditText, subCategoryWrapper, addSubCategoryImageButton) {
                                @Override
                                public void onSelected() {
                                    showHideMultipleDelete();
                                }

                                @Override
                                public void subCategoryRemoved(String subCategoryName) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put(subCategoryName, "");
                                    deleteSubCategories(map);
                                }
                            };
                            subCategoryRecyclerView.setAdapter(subCategoryAdapter);
                            categoryInSubCategory.setText(" " + selectedCategory);
                            saveButton.setVisibility(View.GONE);
                            titleTextView.setText(getString(R.string.create_category_create_sub_category));
                            categoryLinearLayout.setVisibility(View.GONE);
                            subCategoryLinearLayout.setVisibility(View.VISIBLE);
                            categoryWrapper.setError("");
                        }
                    } else {
                        // Moving back to position 0 keeps the spinner off "create" when the name
                        // is missing, so choosing it again fires the listener again.
                        subCategory.setSelection(0);
                        categoryWrapper.setError(getString(R.string.create_category_category_name_required));
                    }

                } else if (position > 1) {
                    // Positions from 2 up are real names; position 0 clears the choice.
                    selectedSubCategory = subCategoryArrayList.get(position);
                } else {
                    selectedSubCategory = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        assignProductButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same store-then-check sequence as the "create" spinner entry, but ends
                // by opening the assign-products screen instead of the panel.
                String categoryNameText = categoryEditText.getText().toString().trim();
                if (!categoryNameText.isEmpty() && !categoryNameText.equals(Constant.FAVOURITE_PRODUCTS_CATEGORY)) {
                    categoryWrapper.setError("");
                    CategoryAddtoDB(categoryNameText);
                    selectedCategory = categoryNameText;
                    String cat;
                    if (getArguments() != null) {
                        cat = getArguments().getString("category");
                    } else {
                        cat = "";
                    }

                    if (cat == null) {
                        if (imeiPresent) {

                            // Coming from the assign-products screen, an existing name is accepted
                            // and the flow continues.
                            if (from.equals("AssignProductsToCategoryFragment")) {
                                navigateToAssignProducts(v);
                            } else {
                                if (backFromSubCategory) {
                                    navigateToAssignProducts(v);
                                } else {
                                    categoryWrapper.setError(getString(R.string.create_category_toast_category_error));
                                }
                            }
                        } else {
                            navigateToAssignProducts(v);
                        }
                    } else {
                        navigateToAssignProducts(v);
                    }

                } else {
                    categoryWrapper.setError(getString(R.string.create_category_category_name_required));
                }
            }
        });

        createProductButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // selectedCategory is taken from the field before validation, so it changes even
                // when the click ends in an error.
                String categoryNameText = categoryEditText.getText().toString().trim();
                selectedCategory = categoryNameText;
                if (!categoryNameText.isEmpty() && !categoryNameText.equals(Constant.FAVOURITE_PRODUCTS_CATEGORY)) {
                    CategoryAddtoDB(categoryNameText);
                    String cat;
                    if (getArguments() != null) {
                        cat = getArguments().getString("category");
                    } else {
                        cat = "";
                    }

                    if (cat == null) {
                        if (imeiPresent) {
                            // Coming from AddProduct, an existing name is accepted, mirroring the
                            // assign-products case above.
                            if (from.equals("AddProduct")) {
                                navigateToCreateProducts();
                            } else {
                                if (backFromSubCategory) {
                                    navigateToCreateProducts();
                                } else {
                                    categoryWrapper.setError(getString(R.string.create_category_toast_category_error));

                                }
                            }
                        } else {
                            navigateToCreateProducts();
                        }
                    } else {
                        navigateToCreateProducts();
                    }
                } else {
                    categoryWrapper.setError(getString(R.string.create_category_category_name_required));
                }

            }
        });

        addSubCategoryImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Set before createSubCategory so that a successful insert leaves the sub category
                // panel open instead of returning to the category panel.
                isFromCreateSubCategoryLayout = true;

                createSubCategory();
                // createSubCategory inserts synchronously before its connectivity callback runs,
                // so this new adapter, built from the database, already includes a name that was
                // inserted.
                subCategoryAdapter = new SubCategoryAdapter(context, dataBase, selectedCategory, subCategoryEditText, subCategoryWrapper, addSubCategoryImageButton) {
                    @Override
                    public void onSelected() {
                        showHideMultipleDelete();
                    }

                    @Override
                    public void subCategoryRemoved(String subCategoryName) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put(subCategoryName, "");
                        deleteSubCategories(map);
                    }
                };
                subCategoryRecyclerView.setAdapter(subCategoryAdapter);
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving multi-select mode: clears selections, then refreshes the sub category
                // list.
                clearSelectedSubCategories();
                updateSubCategoryList(selectedCategory);
                showHideMultipleDelete();
            }
        });

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends every row selected in the adapter through the same confirmation dialog as
                // a single removal.
                deleteSubCategories(subCategoryAdapter.getSelectedSubCategories());
            }
        });

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the sub category panel, save stores the typed sub category; since
                // isFromCreateSubCategoryLayout is false on this path, a successful insert
                // switches back to the category panel.
                if (subCategoryLinearLayout.getVisibility() == View.VISIBLE) {
                    backFromSubCategory = true;
                    createSubCategory();
                } else {
                    String categoryNameText = categoryEditText.getText().toString().trim();

                    // Checks run in order: blank name, then the favourites constant, then the
                    // database duplicate check that CategoryAddtoDB reports through imeiPresent.
                    if (categoryNameText.trim().equals("")) {
                        categoryWrapper.setError(getString(R.string.create_category_category_name_required));
                    } else {

                        if (categoryNameText.trim().equals(Constant.FAVOURITE_PRODUCTS_CATEGORY)) {
                            categoryWrapper.setError(getString(R.string.create_category_toast_category_error));
                        } else {
                            CategoryAddtoDB(categoryNameText);
                            // The category already existed, so nothing was inserted and the error
                            // stays on screen; only a new insert leaves through back().
                            if (imeiPresent) {
                                categoryWrapper.setError(getString(R.string.create_category_toast_category_error));
                            } else {
                                selectedCategory = categoryNameText;
                                categoryWrapper.setError("");
                                back();
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * The map keys are the sub category names to delete; a single removal uses a one-entry map
     * with an empty value. With a PIN configured, deletion runs only when onResult reports a
     * validated PIN; otherwise a dialog asks for confirmation.
     */
    private void deleteSubCategories(HashMap<String, String> hashMap) {
        if (dataBase.pinAvailable()) {
            new PinValidationDialog(dataBase, context, getResources().getString(R.string.category_fragment_delete_category_delete_alert_heading),
                    getResources().getString(R.string.category_fragment_delete_alert_message), getResources().getString(R.string.category_fragment_delete_delete_btn), getResources().getString(R.string.category_fragment_delete_cancel_btn)) {
                @Override
                public void onResult(String pin, boolean isValidated) {
                    if (isValidated) {
                        performBackgroundDeletion(hashMap);
                    }
                }

                @Override
                public void onClose() {
                    // Closing the PIN dialog only dismisses it; nothing is deleted.
                    dismissDialog();
                }
            };
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Not cancelable, so the dialog can only be left through the delete or cancel button.
            builder.setCancelable(false);
            builder.setTitle(context.getString(R.string.category_fragment_delete_category_delete_alert_heading));
            builder.setMessage(context.getString(R.string.category_fragment_delete_alert_message));
            builder.setPositiveButton(context.getString(R.string.category_fragment_delete_delete_btn), (dialogInterface, i) -> {
                performBackgroundDeletion(hashMap);
            });
            builder.setNegativeButton(context.getString(R.string.category_fragment_delete_cancel_btn), (dialogInterface, i) -> dialogInterface.dismiss());
            AlertDialog loadingError = builder.create();
            loadingError.show();
        }
    }

    /**
     * Runs the deletion with the category field from the arguments and refreshes once
     * onTaskComplete fires. executeOnExecutor with THREAD_POOL_EXECUTOR lets the task run in
     * parallel rather than queued behind other AsyncTasks.
     */
    private void performBackgroundDeletion(HashMap<String, String> hashMap) {
        new DeleteSubCategoryExecutor(context, dataBase, "", category, hashMap) {
            @Override
            public void onTaskComplete() {
                // Order matters: the selection is cleared before the lists are reloaded and the
                // toolbar is updated, so showHideMultipleDelete sees an empty selection and leaves
                // multi-select mode.
                clearSelectedSubCategories();
                updateSubCategoryList(selectedCategory);
                // The spinner list and the panel's rows come from two separate queries, so both
                // are refreshed after a delete.
                subCategoryAdapter.setCategoryList(dataBase.getAllSubCategoryListByCategory(selectedCategory));
                // Starts an upload after every completed deletion, without the connectivity check
                // used by the insert paths.
                new UploadProduct(appKey, dataBase, context);
                showHideMultipleDelete();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void clearSelectedSubCategories() {
        // Relies on subCategoryAdapter having been created by one of the panel-opening paths.
        subCategoryAdapter.clearSelectedItems();
    }

    private void updateSubCategoryList(String categoryName) {
        // Rebuilds the list in place, because spinnerArrayAdapter holds this same object; the two
        // fixed entries go back first so positions 0 and 1 keep their meaning. Example: for
        // "Drinks" with "Juice" stored, the list becomes [select, create, Juice].
        subCategoryArrayList.clear();
        subCategoryArrayList.add(getString(R.string.create_category_select_sub_category));
        subCategoryArrayList.add(getString(R.string.create_category_create_sub_category));
        subCategoryArrayList.addAll(dataBase.getAllSubCategoryByCategory(categoryName));
        spinnerArrayAdapter.notifyDataSetChanged();
    }

    private void createSubCategory() {
        // A blank or whitespace-only name turns the add button red, shows the required error and
        // stops before any database access.
        subCategoryName = subCategoryEditText.getText().toString().trim();
        if (subCategoryName.trim().equals("")) {
            addSubCategoryImageButton.setColorFilter(Color.RED);
            subCategoryWrapper.setError(getString(R.string.create_category_sub_category_name_required));

        } else {

            addSubCategoryImageButton.setColorFilter(Color.BLUE);
            subCategoryWrapper.setError("");

            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
            // Reset before the query so a duplicate found on an earlier call cannot block this
            // insert.
            imeiPresent = false;
            // The duplicate check matches case-insensitively against selectedCategory, the same
            // category the insert below uses.
            Cursor cursor = database.rawQuery("SELECT sub_Category_name FROM sub_Category WHERE UPPER(sub_category_name) = " + DatabaseUtils.sqlEscapeString(subCategoryName.toUpperCase()) + "  AND UPPER(category_name) = " + DatabaseUtils.sqlEscapeString(selectedCategory.toUpperCase()), null);
            // Any matching row marks a duplicate. Example: an existing "juice" under "drinks"
            // blocks "Juice" under "Drinks", since both sides compare as "JUICE" and "DRINKS".
            if (cursor.getCount() > 0) {
                imeiPresent = true;
            }
            cursor.close();

            if (!imeiPresent) {
                // The last argument is passed as 0; a result of 0 or less is reported with the
                // same "already exists" error as a duplicate.
                long res = dataBase.insertSubCatergory(selectedCategory, subCategoryName, 0);

                if (res > 0) {
                    // The spinner update, the panel switch and the toast all run in this
                    // asynchronous callback, after the row is already stored.
                    new CheckInternet(context) {
                        @Override
                        public void result(Boolean connected) {

                            // The upload only starts when the connectivity check reports a
                            // connection; the screen is updated either way.
                            if (connected) {
                                new UploadProduct(appKey, dataBase, context);
                            }

                                // Appends instead of reloading, so the new name lands last.
                                // Example: [select, create, Juice, Soda] plus "Water" puts "Water"
                                // at index 4.
                                subCategoryArrayList.add(subCategoryName);
                                spinnerArrayAdapter.notifyDataSetChanged();
                                // The newly added name is the last entry, after the two fixed
                                // placeholder items ("select" and "create") and any existing ones.
                                subCategory.setSelection(subCategoryArrayList.size() - 1);
                                selectedSubCategory = subCategoryName;
                                isSubCategoryCreated = true;

                                // Only the save-button path gets here with the flag false; it
                                // returns to the category panel and keeps save hidden.
                                if (!isFromCreateSubCategoryLayout) {
                                    titleTextView.setText(getString(R.string.create_category_create_category));
                                    categoryLinearLayout.setVisibility(View.VISIBLE);
                                    subCategoryLinearLayout.setVisibility(View.GONE);
                                    saveButton.setVisibility(View.GONE);
                                }

                                isFromCreateSubCategoryLayout = false;

                                addSubCategoryImageButton.setColorFilter(Color.BLUE);
                                subCategoryWrapper.setError("");
                                // Clears the field so the next name can be typed straight away;
                                // the text watcher then resets the color and error again.
                                subCategoryEditText.setText("");
                                Toast.makeText(context, getResources().getString(R.string.create_category_msg_sub_cat_sucess), Toast.LENGTH_LONG).show();
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    addSubCategoryImageButton.setColorFilter(Color.RED);
                    subCategoryWrapper.setError(getString(R.string.create_category_subcategory_already_exists));
                }
            } else {
                addSubCategoryImageButton.setColorFilter(Color.RED);
                subCategoryWrapper.setError(getString(R.string.create_category_subcategory_already_exists));
            }
        }
    }


    private String CategoryAddtoDB(String categoryCode) {
        // appKey is refreshed from the APP_ID login detail here, before anything else, so the
        // uploads started by this method and by later calls use it.
        appKey = dataBase.getLoginDetails().get("APP_ID").toString().trim();
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        imeiPresent = false;

        // Every category row is compared in Java after lowercasing both sides, so "Drinks" and
        // "drinks" count as the same name; the loop stops at the first match.
        Cursor cursor = database.rawQuery("SELECT category_name FROM Category ;", null);
        while (cursor.moveToNext()) {
            // getColumnIndexOrThrow throws IllegalArgumentException if the query result has no
            // category_name column.
            if (cursor.getString(cursor.getColumnIndexOrThrow("category_name")).toLowerCase().equals(categoryCode.toLowerCase())) {
                imeiPresent = true;
                break;
            }
        }

        String msg;
        // Only a new name is inserted, and only then is an upload started after a connectivity
        // check.
        if (!imeiPresent) {
            ContentValues values = new ContentValues();
            values.put("category_name", categoryCode);
            // closeDatabase is called once after the cursor is closed, matching the open above.
            database.insert("Category", null, values);

            msg = getResources().getString(R.string.create_category_toast_category_save_success);
            new CheckInternet(context) {
                @Override
                public void result(Boolean connected) {
                    if (connected) {
                        new UploadProduct(appKey, dataBase, context);
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else {
            msg = getResources().getString(R.string.create_category_toast_category_error);
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        // Callers ignore the returned message and read imeiPresent instead.
        return msg;
    }

    /**
     * Replaces the container content with a CategoryListFragment that gets no arguments; any
     * exception from building or committing the transaction is caught here.
     */
    private void navigateToCategoryList() {

        try {
            Fragment fragment = new CategoryListFragment();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.container_body, fragment);
            fragment.setTargetFragment(CategoryFragment.this, 1);
            ft.commit();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    private void navigateToCreateProducts() {

        // The value MainActivity returns for "2011" is passed unchanged to the AddProduct
        // constructor.
        int access = ((MainActivity) activity).getUserEnable("2011");

        try {
            // Carries the current category, sub category and checkbox state in a bundle with
            // "from" set to "Category", so AddProduct can return here with the same choices.
            Fragment fragment = new AddProduct(false, "", access, Constant.fromCategoryFragment);
            try {
                Bundle bundleVal = new Bundle();
                bundleVal.putString("from", "Category");
                bundleVal.putString("category", selectedCategory);
                bundleVal.putString("subCategory", selectedSubCategory);
                bundleVal.putBoolean("isSubCategoryVisible", isSubCategoryVisible);
                fragment.setArguments(bundleVal);
            } catch (Exception e) {
                e.printStackTrace();
            }
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            // add, not replace, so this fragment stays in the container under AddProduct.
            ft.add(R.id.container_body, fragment);
            fragment.setTargetFragment(CategoryFragment.this, 1);
            ft.commit();
        } catch (Exception e) {
            e.fillInStackTrace();
        }

    }

    private void navigateToAssignProducts(View v) {

        // Hides the keyboard using the clicked button's window token before leaving.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

        // The same three values go both to the constructor and into the bundle.
        Fragment fragment = new AssignProductsToCategoryFragment(selectedCategory, selectedSubCategory, isSubCategoryVisible);
        try {
            Bundle bundleVal = new Bundle();
            bundleVal.putString("from", "Category");
            bundleVal.putString("category", selectedCategory);
            bundleVal.putString("subCategory", selectedSubCategory);
            bundleVal.putBoolean("isSubCategoryVisible", isSubCategoryVisible);
            fragment.setArguments(bundleVal);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Also uses add, leaving this fragment in place underneath.
        ft.add(R.id.container_body, fragment);
        fragment.setTargetFragment(CategoryFragment.this, 1);
        ft.commit();

    }

    private void back() {
        InputMethodManager imm;
        // Two modes. Inside the sub category panel, back returns to the category panel and records
        // backFromSubCategory; otherwise the screen is left according to "from".
        if (subCategoryLinearLayout.getVisibility() == View.VISIBLE) {
            imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);

            backFromSubCategory = true;
            titleTextView.setText(getString(R.string.create_category_create_category));
            saveButton.setVisibility(View.GONE);
            categoryLinearLayout.setVisibility(View.VISIBLE);
            subCategoryLinearLayout.setVisibility(View.GONE);
            // Resets the add button to its neutral grey, tinting with SRC_IN.
            addSubCategoryImageButton.setColorFilter(Color.parseColor("#7C7C7C"), PorterDuff.Mode.SRC_IN);
            subCategoryWrapper.setError("");
            // After a sub category was created, the spinner and selectedSubCategory both take the
            // last list entry, the newly created one.
            if (isSubCategoryCreated && subCategoryArrayList.size() > 2) {
                isSubCategoryCreated = false;
                int lastEle = subCategoryArrayList.size() - 1;
                subCategory.setSelection(lastEle);
                selectedSubCategory = subCategoryArrayList.get(lastEle);
            } else {
                // With no new sub category, the spinner returns to the placeholder, which also
                // clears selectedSubCategory through the selection listener when the position
                // changes.
                subCategory.setSelection(0);
            }

        } else {
            // The category field's own window token is used when it has focus, otherwise the root
            // view's; both close the soft keyboard.
            if (categoryEditText.hasFocus()) {
                imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(categoryEditText.getWindowToken(), 0);

            } else {
                imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            }

            // Each of the three "AddProduct..." callers gets a new AddProduct that replaces this
            // fragment, with the category and sub category chosen here plus the product and soldBy
            // values forwarded from this screen's arguments.
            if (from.equals("AddProductViewProduct")) {

                int access = ((MainActivity) activity).getUserEnable("2011");
                Fragment fragment = new AddProduct(false, "", access, Constant.fromViewProductsFragment);
                try {
                    Bundle bundleVal = new Bundle();
                    bundleVal.putString("from", "AddProductViewProduct");
                    bundleVal.putString("category", selectedCategory);
                    bundleVal.putString("subCategory", selectedSubCategory);
                    try {
                        if (getArguments() != null) {
                            String product = getArguments().getString("product");
                            // Bundle.getInt returns 0 when "soldBy" is absent, and that 0 is
                            // forwarded unchanged.
                            int soldBy = getArguments().getInt("soldBy");
                            if (product != null) {
                                bundleVal.putString("product", product);
                            }
                            bundleVal.putInt("soldBy", soldBy);
                        }
                        fragment.setArguments(bundleVal);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.container_body, fragment);
                    fragment.setTargetFragment(CategoryFragment.this, 1);
                    ft.commit();
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            } else if (from.equals("AddProductInvoice")) {

                int access = ((MainActivity) activity).getUserEnable("2011");

                try {
                    // Same as the view-product branch, but with the invoice constant and "from"
                    // set to "AddProductInvoice".
                    Fragment fragment = new AddProduct(false, "", access, Constant.fromAddProductInvoiceFragment);
                    try {
                        Bundle bundleVal = new Bundle();
                        bundleVal.putString("from", "AddProductInvoice");
                        bundleVal.putString("category", selectedCategory);
                        bundleVal.putString("subCategory", selectedSubCategory);
                        try {
                            if (getArguments() != null) {
                                String product = getArguments().getString("product");
                                int soldBy = getArguments().getInt("soldBy");
                                if (product != null) {
                                    bundleVal.putString("product", product);
                                }
                                bundleVal.putInt("soldBy", soldBy);
                            }
                            fragment.setArguments(bundleVal);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        fragment.setArguments(bundleVal);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.container_body, fragment);
                    fragment.setTargetFragment(CategoryFragment.this, 1);
                    ft.commit();
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
                System.out.println("_back_ 2");

            } else if (from.equals("AddProductCategory")) {

                int access = ((MainActivity) activity).getUserEnable("2011");
                try {
                    // Same again, with the category constant and "from" set to
                    // "AddProductCategory".
                    Fragment fragment = new AddProduct(false, "", access, Constant.fromAddProductCategoryFragment);
                    try {
                        Bundle bundleVal = new Bundle();
                        bundleVal.putString("from", "AddProductCategory");
                        bundleVal.putString("category", selectedCategory);
                        bundleVal.putString("subCategory", selectedSubCategory);
                        try {
                            if (getArguments() != null) {
                                String product = getArguments().getString("product");
                                int soldBy = getArguments().getInt("soldBy");
                                if (product != null) {
                                    bundleVal.putString("product", product);
                                }
                                bundleVal.putInt("soldBy", soldBy);
                            }
                            fragment.setArguments(bundleVal);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        fragment.setArguments(bundleVal);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.container_body, fragment);
                    fragment.setTargetFragment(CategoryFragment.this, 1);
                    ft.commit();
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            } else {
                // Any other caller gets the category list added on top, with "from" set to
                // "Category"; this fragment remains in the container below it.
                Fragment fragment = new CategoryListFragment();
                try {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("from", "Category");
                    fragment.setArguments(bundle1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.add(R.id.container_body, fragment);
                fragment.setTargetFragment(CategoryFragment.this, 1);
                ft.commit();
            }
        }
    }

    /**
     * With an adapter and no selected rows, the toolbar shows the back arrow and the title of the
     * visible panel. Otherwise it shows close and delete, and the title becomes the selection
     * count, for example "3" when three rows are selected.
     */
    private void showHideMultipleDelete() {

        if (subCategoryAdapter != null && subCategoryAdapter.getSelectedSubCategories().isEmpty()) {
            backImageView.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.GONE);
            closeBtn.setVisibility(View.GONE);
            if (subCategoryLinearLayout.getVisibility() == View.VISIBLE) {
                titleTextView.setText(getString(R.string.create_category_create_sub_category));
            } else {
                titleTextView.setText(getString(R.string.create_category_create_category));
            }
        } else {
            closeBtn.setVisibility(View.VISIBLE);
            backImageView.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.VISIBLE);
            titleTextView.setText(String.valueOf(subCategoryAdapter.getSelectedSubCategories().size()));
        }
    }

    private void findViews() {
        // CustomSpinner wraps the layout view with the underline color, and its Spinner becomes
        // subCategory.
        customSubCategorySpinner = new CustomSpinner(rootView.findViewById(R.id.category_sub_category_list), context, R.color.input_under_line);
        subCategory = customSubCategorySpinner.getSpinner();
        // Hidden here; initial decides whether to show it from the arguments and the loaded list.
        subCategory.setVisibility(View.GONE);
        assignProductButton = rootView.findViewById(R.id.category_assign_products);
        createProductButton = rootView.findViewById(R.id.category_create_products);
        categoryLinearLayout = rootView.findViewById(R.id.category_layout);
        showSubCategoryCheckBox = rootView.findViewById(R.id.show_sub_category_check_box);
        subCategoryLinearLayout = rootView.findViewById(R.id.create_sub_category_layout);
        categoryWrapper = rootView.findViewById(R.id.category_wrapper);
        subCategoryWrapper = rootView.findViewById(R.id.sub_category_wrapper);
        categoryEditText = rootView.findViewById(R.id.category_category);
        saveButton = rootView.findViewById(R.id.save);
        subCategoryCheckBoxLayout = rootView.findViewById(R.id.subcategory_check_box_layout);
        categoryInSubCategory = rootView.findViewById(R.id.category_in_sub_category);
        addSubCategoryImageButton = rootView.findViewById(R.id.add_sub_category);
        subCategoryEditText = rootView.findViewById(R.id.createCategory_sub_category);
        backImageView = rootView.findViewById(R.id.back);
        titleTextView = rootView.findViewById(R.id.title);
        subCategoryRecyclerView = rootView.findViewById(R.id.createCategory_sub_category_list_recycler);
        closeBtn = rootView.findViewById(R.id.close_btn);
        deleteBtn = rootView.findViewById(R.id.deleteBtn);
    }
}
