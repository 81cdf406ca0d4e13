/*
 * Builds one stock adjustment on screen: the user picks a type and a reason, then adds products
 * with a quantity and a cost into an in-memory list, which is submitted in one upload. Product
 * picks come from a searchable spinner, an optional category filter, or Enter/Tab on the barcode
 * field; each pick loads that product's average cost and in-hand quantity from the local database.
 * The form view and the saved-list view share one layout and are swapped by visibility, and the
 * back key, the back button and the Delete/Clear actions all route through that swap. After the
 * first item is added the type and reason spinners are disabled, so every item shares one header.
 * A successful upload downloads the new adjustment and opens it, or falls back to the list of all
 * adjustments.
 */
package com.norvenex.fragments.inventory;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.norvenex.adapter.GetProductAdapter;
import com.norvenex.adapter.SAItemListAdapter;
import com.norvenex.job.DownloadShopStockAdjustment;
import com.norvenex.job.GenerateStockTransferId;
import com.norvenex.job.StockDownload;
import com.norvenex.job.UploadShopStockAdjustment;
import com.norvenex.models.SAReason;
import com.norvenex.models.SAType;
import com.norvenex.models.StockAdjustment;
import com.norvenex.models.StockAdjustmentItem;
import com.norvenex.models.Supplier;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.CurrencyWatcherNew;
import com.norvenex.util.CustomSearchSpinner;
import com.norvenex.util.CustomSpinner;
import com.norvenex.util.DataBase;
import com.norvenex.util.DecimalDigitsInputFilter;
import com.norvenex.util.ProfileData;
import com.norvenex.util.SessionManager;
import com.norvenex.util.Utility;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

/**
 * Fragment for creating a stock adjustment; it handles its own button clicks through onClick, so
 * every clickable view wired in findViews is told apart there by identity.
 */
public class CreateSA extends Fragment implements View.OnClickListener {

    private String TAG = "CreateSA";
    private View rootView;
    private Context context;
    private DataBase dataBase;
    private ScrollView add_sa_form;
    private EditText quantity;
    private Button save;
    private ImageView back;
    private TextView title, txt_date_text, txt_date, txt_supplier_name_text, txt_supplier_name, txt_payment_type_text,
            txt_payment_type, txt_type, grn_item_count, list_product_name, list_current_stock, list_new_stock, qty,
            txt_avg_cost, txt_in_hand_qty, txt_reason_text, txt_reason, txt_adjust_qty;
    private RecyclerView rv_sa_save_item;
    private LinearLayout save_list_wrapper, header_wrapper, header_wrapper_1, header_wrapper_2, type_wrapper, date_wrapper,
            supplier_wrapper, reason_wrapper, animated_wrapper;
    private Button btn_add_to_list, btn_view_list, txt_delete, clear_all, btn_cancel_edit, btn_update_to_list;
    private CardView add_button_wrapper, update_button_wrapper;
    private CustomSpinner customCategorySpinner, customSpinnerReason, customSpinnerType, customSupplierSpinner;
    private CustomSearchSpinner customSpinnerProduct;
    private Spinner category, sub_category, spinnerSupplier, spinner_reason, spinner_type;
    private SearchableSpinner spinnerProduct;
    /**
     * Spinner rows for the category filter, with the placeholder text at index 0 and database
     * categories after it.
     */
    private ArrayList<String> categoryArrayList = new ArrayList<>();
    private ArrayList<String> subCategoryArrayList = new ArrayList<>();
    /**
     * Rows currently shown by the product spinner; the search filter clears and refills this list
     * in place.
     */
    private ArrayList<GetProductAdapter> productsList;
    private ArrayList<String> reasonArrayList = new ArrayList<>();
    private HashMap<String, String> loginData;
    /**
     * Full product list for the current category and exclusion codes; the search filter always
     * reads from here, and selectProduct copies it into productsList.
     */
    private List<GetProductAdapter> productArrayList = new ArrayList<>();
    private TextInputLayout quantity_wrapper, cost_wrapper;
    private SAItemListAdapter saItemListAdapter;
    private EditText barcode, cost;
    private ImageView moving_image;

    private ProfileData profileData;
    /**
     * An empty string means no category or sub-category chosen; selectSubCategory passes
     * selectedCategory straight to the sub-category query.
     */
    private String selectedCategory = "", selectedPaymentType = "", selectedSubCategory = "";
    private SAType selectedType = null;
    private SAReason selectedReason = null;
    private GetProductAdapter selectedProduct = null;
    private Locale langFormat = Locale.ENGLISH;
    private int decimalPlace;
    /**
     * Items added so far, in the order added or edited; it is the single source for the saved
     * list, the item count, the total quantity and the upload.
     */
    private List<StockAdjustmentItem> stockAdjustmentItemList = new ArrayList<>();
    private List<SAReason> saReasonList;
    private List<SAType> saTypeList;
    private Supplier supplier = null;
    private ProgressDialog progressDialog;
    /**
     * True while a listed item is loaded back into the form; addToList then replaces the item at
     * editItemPosition instead of appending a new one.
     */
    private boolean editItem = false;
    private int editItemPosition = 0;
    /**
     * saveTime values of the rows checked in the saved list; the delete action removes every item
     * whose saveTime appears here.
     */
    private List<Long> saveTimeList = new ArrayList<>();
    private DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Header shared by all items; addToList rewrites its type, reason, date and total on every
     * add, so the last add decides the submitted values.
     */
    private StockAdjustment stockAdjustment;
    /**
     * transactionId stays empty until the background generator reports back, and the submit dialog
     * refuses to upload while it is empty.
     */
    private String userName, transactionId = "";
    /**
     * Figures for the product currently selected, refreshed on each product pick; addToList checks
     * reduce requests against currentInHandQty.
     */
    private double averageUnitCost = 0.00, currentInHandQty = 0.00;
    /**
     * alreadySelectProductCode holds the code of the item being edited, or an empty string
     * otherwise, and is left out of buildSelectedPCode.
     */
    private String key_id, alreadySelectProductCode = "", locationId = "";
    /**
     * count flips between 1 and 0 on each barcode key event so that only every second event is
     * examined; access is carried into the fragments opened from here.
     */
    private int count = 1, access;

    /**
     * The system recreates the fragment through this constructor; access comes back from the
     * arguments.
     */
    public CreateSA() {
    }

    /**
     * Stores access in the arguments bundle instead of a field, so onAttach can read it back the
     * same way after the system recreates the fragment.
     */
    public CreateSA(int access) {
        Bundle args = new Bundle();
        args.putInt("access", access);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order below matters: findViews must run before initials, which writes to the
        // quantity and cost fields, and initials must run before setReasons, which reads
        // saReasonList loaded there.
        rootView = inflater.inflate(R.layout.create_sa, container, false);
        dataBase = new DataBase(context);
        findViews();
        initials();
        setTypes();
        setReasons();
        selectSupplier();
        selectCategory();
        selectProduct();
        showSAForm();
        errorManagement();
        // With editItem still false this shows the Add button and hides the Update button.
        manageEditSA();
        // Requests the transaction id in the background now, so it is usually ready before the
        // user submits.
        getTransactionId();
        barcodeReader();
        // Starts a supplier download; the supplier spinner built just above is rebuilt when the
        // download reports new rows.
        downloadSupplier();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        access = requireArguments().getInt("access");
    }

    /**
     * Loads locale, decimal places, login data, the first product list and the reason list from
     * the local database, picks the user name, and sets up the quantity and cost inputs.
     */
    private void initials() {
        stockAdjustment = new StockAdjustment();
        profileData = ProfileData.getInstance();
        langFormat = dataBase.getLocaleCurrency();
        decimalPlace = profileData.getDecimalPlaces();
        loginData = dataBase.getLoginDetails();
        // An empty exclusion string is passed here because no item has been added yet.
        productArrayList = dataBase.getAllProductsForStock("");
        key_id = loginData.get("APP_ID");
        locationId = loginData.get("LOCATION_ID");

        SessionManager sessionManager = new SessionManager(context);
        HashMap<String, String> user = sessionManager.getLoginDetails();
        if (user != null) {
            userName = user.get("username");
        }

        // Both branches give the same result: a missing or empty user name from the session
        // becomes "admin" before it is sent with the upload.
        if (userName != null && userName.equals("")) {
            userName = "admin";
        } else if (userName == null) {
            userName = "admin";
        }

        saReasonList = dataBase.getAllSAReasonList();
        // Quantity input is limited by DecimalDigitsInputFilter built with an argument of 3, while
        // cost is shaped by CurrencyWatcherNew using the profile's decimal places.
        quantity.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3)});
        // Cost starts at zero formatted to decimalPlace places; addToList and cancelEdit reset it
        // to the same value.
        cost.setText(Utility.getDecimalPlaceString(decimalPlace, 0.00));
        cost.addTextChangedListener(new CurrencyWatcherNew(cost, decimalPlace, "Value") {
            @Override
            public void onTextChange(CharSequence s, int start, int before, int count) {
                // Any non-empty cost text removes the error that the focus listener or addToList
                // may have shown.
                if (!cost.getText().toString().equals("")) {
                    cost_wrapper.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChange(Editable editable) {

            }

            @Override
            public void beforeTextChange(CharSequence s, int start, int count, int after) {

            }
        });
    }

    /**
     * Turns the barcode field into a key-driven lookup: when Enter or Tab arrives, the typed text
     * is matched to a product and that product is selected in the product spinner.
     */
    private void barcodeReader() {
        // TYPE_NULL keeps the soft keyboard from opening for this field, so it takes hardware key
        // input while still holding focus.
        barcode.setInputType(InputType.TYPE_NULL);
        barcode.requestFocus();
        barcode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                System.out.println("___keyCode___ " + keyCode + " - " + event.getAction());

                // The back key is handled ahead of the count toggle: from the saved list it
                // returns to the form, otherwise it goes through back(), which may ask to discard
                // unsaved items.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (save_list_wrapper.getVisibility() == View.VISIBLE) {
                        showSAForm();
                    } else {
                        back();
                    }
                    return true;
                }

                // Trace: count is 1, so this event is examined and count becomes 0; the next event
                // sees 0, resets count to 1 and is passed on. With keys arriving as down/up pairs,
                // the down events are the ones reaching the Enter/Tab check.
                if (count == 1) {
                    count = 0;
                    if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                            ((event.getKeyCode() == KeyEvent.KEYCODE_TAB) || (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {

                        // Looks up the scanned text with the already-listed codes passed in, and
                        // separately reads the product code behind the barcode to test for a
                        // duplicate below.
                        GetProductAdapter barcode_item = dataBase.getAllProductsForStockBarcode(buildSelectedPCode(), barcode.getText().toString().trim());

                        Log.i("external_barcode", barcode.getText().toString().trim());

                        String pCode = dataBase.getProductByBarCode(barcode.getText().toString().trim()).pCode;

                        // A null code is compared as an empty string; the duplicate check comes
                        // first, so a product already in the list shows a toast instead of being
                        // selected again.
                        if (alreadySelectedPCode(pCode == null ? "" : pCode)) {
                            CommonMethod.showToast(context, getString(R.string.create_sa_this_product_has_already_been_added_to_the_list));
                        } else if (barcode_item != null && barcode_item.pCode != null) {
                            // Selecting the spinner row fires the product listener, which loads
                            // the cost and in-hand figures just as a manual pick would.
                            spinnerProduct.setSelection(getSpinnerIndex(barcode_item.getpCode()));
                        } else {
                            CommonMethod.showToast(context, getString(R.string.create_sa_invalid_barcode));
                        }

                        // After every Enter or Tab, valid or not, the field is cleared so the next
                        // scan starts from empty text.
                        count = 0;
                        barcode.setText("");
                        // Focus is requested again after a 10 ms delay so it comes back once this
                        // key event has finished; the null check covers a view that is already
                        // gone.
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (barcode != null) {
                                    barcode.requestFocus();
                                }
                            }
                        }, 10);

                        return true;
                    } else {
                        barcode.requestFocus();
                        return false;
                    }
                } else {
                    count = 1;
                    barcode.requestFocus();
                    return false;
                }
            }
        });
    }

    /**
     * Switches to the entry form: hides the saved list, Delete and Save, shows Clear All only when
     * items exist, unchecks any rows checked for deletion, and clears input errors.
     */
    private void showSAForm() {
        add_sa_form.setVisibility(View.VISIBLE);
        save_list_wrapper.setVisibility(View.GONE);
        title.setText(context.getString(R.string.create_sa_create_stock_ajustment));
        txt_delete.setVisibility(View.GONE);
        save.setVisibility(View.GONE);

        if (stockAdjustmentItemList.size() > 0) {
            clear_all.setVisibility(View.VISIBLE);
        } else {
            clear_all.setVisibility(View.GONE);
        }

        System.out.println("___grn_itemListSize___ " + stockAdjustmentItemList.size());

        if (saItemListAdapter != null)
            saItemListAdapter.uncheckAll();

        barcode.requestFocus();
        cost_wrapper.setErrorEnabled(false);
        quantity_wrapper.setErrorEnabled(false);
    }

    /**
     * Opens the saved list only when at least one item exists; it rebuilds the adapter each time,
     * so the list reflects every add, edit and delete.
     */
    private void showSaveList() {
        if (stockAdjustmentItemList.size() == 0) {
            Toast.makeText(context, context.getString(R.string.create_sa_you_have_not_added_any_product), Toast.LENGTH_SHORT).show();
        } else {
            add_sa_form.setVisibility(View.GONE);
            save_list_wrapper.setVisibility(View.VISIBLE);
            title.setText(context.getString(R.string.create_sa_stock_adjustment_item_list));
            clear_all.setVisibility(View.GONE);
            save.setVisibility(View.VISIBLE);
            setStockAjustmentList();
            setTextData();

            // Shows the total kept in the header, the sum of the entered quantities worked out by
            // getTotalAdjustQty.
            txt_adjust_qty.setText(String.valueOf(stockAdjustment.totalQty));
        }
    }

    /**
     * Creates a new list adapter over stockAdjustmentItemList; a tap offers to edit that item, and
     * a long press starts the delete selection, which deleteItems keeps in step with the checked
     * rows.
     */
    private void setStockAjustmentList() {
        saItemListAdapter = new SAItemListAdapter(stockAdjustmentItemList, context, langFormat, decimalPlace) {
            @Override
            public void clickItem(int pos, View view) {
                view.setEnabled(true);
                new AlertDialog.Builder(context)
                        .setTitle(getResources().getString(R.string.create_sa_title_edit_sa_item_new))
                        .setMessage(context.getResources().getString(R.string.create_sa_body_edit_sa_item_new))
                        .setPositiveButton(context.getResources().getString(R.string.create_sa_edit),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Loads the chosen item back into the form.
                                        // alreadySelectProductCode is set before
                                        // buildSelectedPCode so the edited product's code is left
                                        // out of the exclusion codes, and the product and category
                                        // spinners are locked so only quantity and cost can
                                        // change.
                                        StockAdjustmentItem item = stockAdjustmentItemList.get(pos);
                                        editItem = true;
                                        alreadySelectProductCode = item.productCode;
                                        productArrayList = dataBase.getAllProductsForStock(buildSelectedPCode());
                                        selectProduct();

                                        spinnerProduct.setEnabled(false);
                                        category.setEnabled(false);

                                        selectedProduct = dataBase.getProductByCode(item.productCode);
                                        // The form is refilled from the stored fields: the
                                        // quantity box from newUnitCost and the cost box from
                                        // adjustQty, which is where addToList put those two
                                        // inputs.
                                        quantity.setText(String.valueOf(item.newUnitCost));
                                        cost.setText(Utility.getDecimalPlaceString(decimalPlace, item.adjustQty));
                                        // Selecting the row fires the product listener; because
                                        // editItem is already true, it refreshes the stock figures
                                        // without overwriting the restored cost.
                                        spinnerProduct.setSelection(getSpinnerIndex(selectedProduct.getpCode()));

                                        showSAForm();

                                        // The position is kept so addToList can replace this exact
                                        // entry; manageEditSA then swaps the Add button for
                                        // Update.
                                        editItemPosition = pos;
                                        manageEditSA();
                                    }
                                }).setNegativeButton(context.getResources().getString(R.string.create_sa_cancel),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                view.setEnabled(true);
                                            }
                                        }).show();
            }

            @Override
            public void longClickItem(List<Long> name) {
                txt_delete.setVisibility(View.VISIBLE);
                save.setVisibility(View.GONE);
                txt_delete.setText(context.getString(R.string.create_sa_delete1));
                saveTimeList = name;
            }

            @Override
            public void deleteItems(List<Long> name) {
                saveTimeList = name;
                // The Delete label shows the number of checked rows; when it drops to zero the
                // screen leaves delete mode and Save comes back.
                txt_delete.setText(context.getString(R.string.create_sa_delete_) + "(" + saveTimeList.size() + ")");
                if (saveTimeList.size() == 0) {
                    saItemListAdapter.uncheckAll();
                    txt_delete.setVisibility(View.GONE);
                    save.setVisibility(View.VISIBLE);
                }
            }
        };

        rv_sa_save_item.setAdapter(saItemListAdapter);
        rv_sa_save_item.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Linear scan of the spinner rows by product code, ignoring case; when nothing matches it
     * returns 0, so an unknown code selects the first row.
     */
    private int getSpinnerIndex(String id) {
        for (int i = 0; i < spinnerProduct.getCount(); i++) {
            GetProductAdapter product = (GetProductAdapter) spinnerProduct.getItemAtPosition(i);
            if (product.getpCode().equalsIgnoreCase(id)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Builds the supplier spinner with a placeholder at position 0; a row at position p maps to
     * supplierList.get(p - 1), and the placeholder clears the chosen supplier.
     */
    private void selectSupplier() {
        final List<Supplier> supplierList = dataBase.getAllSuppliers2();

        final List<String> spinnerArray = new ArrayList<>();
        spinnerArray.add(context.getString(R.string.create_sa_supplier));

        for (int i = 0; i < supplierList.size(); i++) {
            spinnerArray.add(supplierList.get(i).supplierName);
        }

        Log.d(TAG, "__selectSupplier__ size " + spinnerArray.size());

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.custom_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinnerSupplier.setAdapter(adapter);
        spinnerSupplier.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    supplier = supplierList.get(position - 1);
                    // Only a real pick is copied into the header; choosing the placeholder again
                    // leaves the previous supplier in stockAdjustment.supplier.
                    stockAdjustment.supplier = supplier;
                    Log.d(TAG, "__selectSupplier__ 2 " + supplier.supplierID);
                    customSupplierSpinner.hideError();
                    customSupplierSpinner.setHint(context.getString(R.string.create_sa_supplier));
                } else {
                    supplier = null;
                    customSupplierSpinner.hideHint();
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Preselects the row that Utility.getIndex returns for the text "N/A".
        spinnerSupplier.setSelection(Utility.getIndex(spinnerSupplier, "N/A"));
    }

    /**
     * Rebuilds the reason spinner from saReasonList with a placeholder at index 0; position p maps
     * to saReasonList.get(p - 1).
     */
    private void setReasons() {
        final List<String> spinnerArray = new ArrayList<>();
        spinnerArray.add(getString(R.string.create_sa_select_sa_reason));

        for (SAReason reason : saReasonList) {
            spinnerArray.add(reason.name);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                R.layout.custom_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinner_reason.setAdapter(adapter);
        spinner_reason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    selectedReason = saReasonList.get(position - 1);
                    customSpinnerReason.hideError();
                    customSpinnerReason.setHint(getString(R.string.create_sa_select_sa_reason));
                } else {
                    selectedReason = null;
                    customSpinnerReason.hideHint();
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Builds the type spinner from the database type list; choosing a type reloads the reasons for
     * that type and rebuilds the reason spinner, and the reason spinner stays disabled until a
     * type is chosen.
     */
    private void setTypes() {
        saTypeList = dataBase.getSATypeList();
        final List<String> spinnerArray = new ArrayList<>();
        spinnerArray.add(getString(R.string.create_sa_select_sa_type));

        for (SAType type : saTypeList) {
            spinnerArray.add(type.name);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                R.layout.custom_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinner_type.setAdapter(adapter);
        spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    selectedType = saTypeList.get(position - 1);
                    customSpinnerType.hideError();

                    // saReasonList is replaced before setReasons, so the reason index mapping
                    // follows the filtered list; for example, with two reasons for the type,
                    // position 2 maps to the second.
                    saReasonList = dataBase.getSAReasonListByTypeId(selectedType.id);
                    setReasons();
                    spinner_reason.setEnabled(true);
                    customSpinnerType.setHint(getString(R.string.create_sa_select_sa_type));
                } else {
                    selectedType = null;
                    spinner_reason.setEnabled(false);
                    customSpinnerType.hideHint();
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Fills the category filter once; each pick reloads productArrayList for that category, or all
     * products for the placeholder, then rebuilds the sub-category and product spinners.
     */
    private void selectCategory() {
        categoryArrayList.add(context.getString(R.string.create_sa_filter_by_category));

        List<String> list = dataBase.getAllCategoryList(true);
        categoryArrayList.addAll(list);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                R.layout.custom_spinner_item, categoryArrayList);
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        category.setAdapter(adapter);
        category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    selectedCategory = categoryArrayList.get(position);
                    // The exclusion codes are passed to both queries, the same as after every add,
                    // edit or delete.
                    productArrayList = dataBase.getProductsByCategoryForStock(selectedCategory, buildSelectedPCode());
                    customCategorySpinner.setHint(context.getString(R.string.create_sa_filter_by_category));
                } else {
                    selectedCategory = "";
                    customCategorySpinner.hideHint();
                    productArrayList = dataBase.getAllProductsForStock(buildSelectedPCode());
                }

                Log.d(TAG, "__selectedCategory__ " + selectedCategory);

                selectSubCategory();
                Log.d(TAG, "__selectedCategory__ 2 ");

                selectProduct();
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Rebuilds the sub-category spinner from selectedCategory each time the category changes,
     * clearing the old rows first so they don't pile up.
     */
    private void selectSubCategory() {
        Log.d(TAG, "__selectSubCategory__ 1 " + selectedCategory);
        subCategoryArrayList.clear();
        subCategoryArrayList.add(context.getString(R.string.create_sa_pro_sub_category));

        List<String> list = dataBase.getSubCategoryList(selectedCategory);
        subCategoryArrayList.addAll(list);

        Log.d(TAG, "__selectSubCategory__ size " + subCategoryArrayList.size());

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                R.layout.custom_spinner_item, subCategoryArrayList);
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        sub_category.setAdapter(adapter);
        sub_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    selectedSubCategory = subCategoryArrayList.get(position);
                } else {
                    selectedSubCategory = "";
                }

                Log.d(TAG, "__selectSubCategory__ 2 " + selectedSubCategory);
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Rebuilds the product spinner from productArrayList and sets its search filter and pick
     * handler; callers must refresh productArrayList first, since this only copies it.
     */
    private void selectProduct() {
        Log.d(TAG, "__selectSubCategory__ 1 " + selectedCategory);

        productsList = new ArrayList<>();

        productsList.addAll(productArrayList);

        Log.d(TAG, "__selectSubCategory__ size " + productsList.size());

        final ArrayAdapter<GetProductAdapter> spinnerArrayAdapter = new ArrayAdapter<GetProductAdapter>(context, R.layout.custom_spinner_dropdown_item, productsList) {

            // The adapter keeps a reference to the same productsList the filter refills, so
            // notifyDataSetChanged shows the filtered rows.
            final ArrayList<GetProductAdapter> productNameArrayListTemp = productsList;

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                final GetProductAdapter getProductAdapter = productNameArrayListTemp.get(position);

                if (null == convertView) {
                    convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
                }

                TextView textView = convertView.findViewById(android.R.id.text1);
                // Each row reads "name - code", or just the name when the code is null.
                textView.setText(getProductAdapter.getpName() + (getProductAdapter.getpCode() == null ? "" : " - " + getProductAdapter.getpCode()));

                return convertView;
            }
        };

        spinnerArrayAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinnerProduct.setHint(context.getString(R.string.create_grn_select_product_hint));
        spinnerProduct.setAdapter(spinnerArrayAdapter);

        spinnerProduct.setListener(new SearchableSpinner.Listener<GetProductAdapter>() {
            @Override
            public String getItemName(GetProductAdapter object) {
                // return that name to be shown on searchList.
                return object.pName;
            }
        });

        spinnerProduct.setFilter(new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults filterResults = new FilterResults();
                List<GetProductAdapter> filteredList = new ArrayList<>();

                //This will be executed in background thread.
                //filtering data according to search query.
                for (int i = 0; i < productArrayList.size(); i++) {
                    GetProductAdapter product = productArrayList.get(i);
                    String pCode = product.getpCode() == null ? "" : product.getpCode();
                    String pBarcode = product.getpBarcode() == null ? "" : product.getpBarcode();
                    String pName = product.getpName() == null ? "" : product.getpName();
                    // Match rule: the query is upper-cased and tested as a substring of code,
                    // barcode and name, with null fields treated as empty; for example, "ab"
                    // matches a product named "Tab Cover".
                    if (pCode.toUpperCase().contains(constraint.toString().toUpperCase()) ||
                            pBarcode.toUpperCase().contains(constraint.toString().toUpperCase()) ||
                            pName.toUpperCase().contains(constraint.toString().toUpperCase())) {
                        filteredList.add(product);
                    }
                }

                filterResults.count = filteredList.size();
                filterResults.values = filteredList;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                //this will be executed in UI thread
                if (constraint != null && constraint.length() > 0) {
                    productsList.clear();
                    productsList.addAll((ArrayList<GetProductAdapter>) results.values);
                    spinnerArrayAdapter.notifyDataSetChanged();
                } else {
                    productsList.clear();
                    productsList.addAll(productArrayList);
                    spinnerArrayAdapter.notifyDataSetChanged();
                }
            }
        });

        spinnerProduct.setOnItemSelectedListener(new SearchableSpinner.ItemSelectListener<Object>() {

            @Override
            public void onItemSelected(Object item, int position) {
                // On a pick, the average cost and in-hand quantity are read from the database by
                // product code; the in-hand value is divided by 1000, so a stored 2500 shows as
                // 2.5.
                selectedProduct = (GetProductAdapter) item;
                customSpinnerProduct.hideError();
                Log.d(TAG, "__selectProduct__ " + selectedProduct.getpCode() + " - " + selectedProduct.getpName());
                averageUnitCost = dataBase.getStockAVGUnitCostByCode(selectedProduct.getpCode());
                txt_avg_cost.setVisibility(View.VISIBLE);
                txt_avg_cost.setText(getString(R.string.create_sa_current_average_cost) + ": " + Utility.getDecimalPlaceString(decimalPlace, averageUnitCost));

                txt_in_hand_qty.setVisibility(View.VISIBLE);
                currentInHandQty = dataBase.getStockInHandByCode(selectedProduct.getpCode()) / 1000.00;
                txt_in_hand_qty.setText(getString(R.string.create_sa_current_in_hand_qty) + ": " + currentInHandQty);
                customSpinnerProduct.setHint(context.getString(R.string.create_sa_select_product_hint));

                // Outside edit mode, cost is prefilled from the product row's own averageUnitCost;
                // in edit mode the cost restored from the item is kept.
                if(!editItem) {
                    cost.setText(Utility.getDecimalPlaceString(decimalPlace, selectedProduct.averageUnitCost));
                }
            }
        });
    }

    /**
     * Leaves for the list of all adjustments; when items are in the list it first asks, and
     * Continue drops them since nothing has been uploaded yet.
     */
    public void back() {
        if (stockAdjustmentItemList.size() > 0) {
            back.setEnabled(true);
            new android.app.AlertDialog.Builder(context)
                    .setTitle(R.string.create_sa_in_unsaved_changes_title)
                    .setMessage(R.string.create_sa_in_unsaved_changes_body_new)
                    .setPositiveButton(context.getResources().getString(R.string.create_sa_continue), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            viewAllSA();
                            back.setEnabled(true);
                        }
                    })
                    .setNegativeButton(R.string.create_sa_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            back.setEnabled(true);
                        }
                    })
                    .show();
        } else {
            viewAllSA();
        }
    }

    /**
     * Replaces this fragment in container_body with the adjustment list, passing access along.
     */
    private void viewAllSA() {
        ViewAllStockAjustement fragment = new ViewAllStockAjustement(access);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_body, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Runs StockDownload in the background; when it reports a download with a positive
     * supplierCount it starts another run, and any positive downloadCount rebuilds the supplier
     * spinner from the database.
     */
    private void downloadSupplier() {
        StockDownload stockDownload = new StockDownload(key_id, dataBase, false, context, "NORMAL") {
            @Override
            public void downloadFinish(boolean isDownload, int supplierCount, int downloadCount) {
                if (isDownload && supplierCount > 0) {
                    downloadSupplier();
                }

                if (downloadCount > 0) {
                    selectSupplier();
                }
            }
        };

        stockDownload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Portrait stacks the header rows vertically with a bottom margin under each wrapper;
     * landscape lays them side by side with equal weight 1.0.
     */
    private void manageLayoutSizes() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.d(TAG, "_manageLayoutSizes_ port");

            header_wrapper.setOrientation(LinearLayout.VERTICAL);
            header_wrapper_1.setOrientation(LinearLayout.VERTICAL);
            header_wrapper_2.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            layoutParams.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.between_two_views));

            type_wrapper.setLayoutParams(layoutParams);
            date_wrapper.setLayoutParams(layoutParams);
            reason_wrapper.setLayoutParams(layoutParams);
            supplier_wrapper.setLayoutParams(layoutParams);

            type_wrapper.setGravity(Gravity.START);
            date_wrapper.setGravity(Gravity.START);
            reason_wrapper.setGravity(Gravity.START);
            supplier_wrapper.setGravity(Gravity.START);
        } else {
            Log.d(TAG, "_manageLayoutSizes_ land");

            header_wrapper.setOrientation(LinearLayout.HORIZONTAL);
            header_wrapper_1.setOrientation(LinearLayout.HORIZONTAL);
            header_wrapper_2.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);

            type_wrapper.setLayoutParams(layoutParams);
            date_wrapper.setLayoutParams(layoutParams);
            reason_wrapper.setLayoutParams(layoutParams);
            supplier_wrapper.setLayoutParams(layoutParams);

            type_wrapper.setGravity(Gravity.START);
            reason_wrapper.setGravity(Gravity.START);
            supplier_wrapper.setGravity(Gravity.START);
            date_wrapper.setGravity(Gravity.START);
        }
    }

    /**
     * Flags quantity or cost as blank when either field loses focus while empty, and clears the
     * error once text is typed; the back key in either field behaves as it does in the barcode
     * field.
     */
    private void errorManagement() {
        quantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                System.out.println("__email_focus__ " + hasFocus);
                if (!hasFocus) {
                    if (quantity.getText().toString().equals("")) {
                        quantity_wrapper.setError(getString(R.string.create_sa_this_field_cannot_blank));
                    }
                }
            }
        });

        quantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!quantity.getText().toString().equals("")) {
                    quantity_wrapper.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        quantity.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        if (save_list_wrapper.getVisibility() == View.VISIBLE) {
                            showSAForm();
                        } else {
                            back();
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        cost.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        if (save_list_wrapper.getVisibility() == View.VISIBLE) {
                            showSAForm();
                        } else {
                            back();
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        cost.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                System.out.println("__pw_focus__ " + hasFocus);
                if (!hasFocus) {

                    if (cost.getText().toString().equals("")) {
                        cost_wrapper.setError(context.getResources().getString(R.string.create_sa_this_field_cannot_blank));
                    }
                }
            }
        });
    }

    /**
     * Leaves edit mode without changing the item: unlocks the product and category spinners,
     * resets the filters and inputs, and reloads products with no code excluded for editing.
     */
    private void cancelEdit() {
        editItem = false;
        alreadySelectProductCode = "";
        spinnerProduct.setEnabled(true);
        category.setEnabled(true);
        manageEditSA();

        // Both spinners are disabled here even when the list holds no items yet.
        spinner_reason.setEnabled(false);
        spinner_type.setEnabled(false);
        setSAItemCount();
        category.setSelection(0);
        sub_category.setSelection(0);
        spinnerProduct.setDefaultSelection();

        quantity.setText("");
        cost.setText(Utility.getDecimalPlaceString(decimalPlace, 0.00));

        productArrayList = dataBase.getAllProductsForStock(buildSelectedPCode());
        selectProduct();
        barcode.requestFocus();
        quantity_wrapper.setErrorEnabled(false);
        cost_wrapper.setErrorEnabled(false);
    }

    /**
     * Fills the saved-list header; the stored date is yyyy-MM-dd and is shown in the profile's
     * date format.
     */
    private void setTextData() {
        txt_type.setText(" : " + stockAdjustment.typeName);
        txt_date.setText(" : " + Utility.formatDate("yyyy-MM-dd", ProfileData.getInstance().getDateFormat(), stockAdjustment.date));
        txt_reason.setText(" : " + stockAdjustment.reasonName);
    }

    /**
     * Clear All shows only while the form is visible and the list is non-empty; the View List
     * button always shows the count, e.g. three items give "(3)".
     */
    private void setSAItemCount() {
        if (stockAdjustmentItemList.size() > 0 && add_sa_form.getVisibility() == View.VISIBLE) {
            clear_all.setVisibility(View.VISIBLE);
        } else {
            clear_all.setVisibility(View.GONE);
        }

        btn_view_list.setText(context.getString(R.string.create_sa_view_list) + " (" + stockAdjustmentItemList.size() + ")");
    }

    /**
     * Shows exactly one of the Update and Add buttons, driven by editItem.
     */
    private void manageEditSA() {
        if (editItem) {
            update_button_wrapper.setVisibility(View.VISIBLE);
            add_button_wrapper.setVisibility(View.GONE);
        } else {
            update_button_wrapper.setVisibility(View.GONE);
            add_button_wrapper.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Joins the codes of listed items, except the one being edited, as SQL-quoted values split by
     * commas; with items A, B, C and B in edit this returns 'A','C', and a code O'K becomes
     * 'O''K'. With no items it returns an empty string.
     */
    private String buildSelectedPCode() {
        String result = "";
        for (StockAdjustmentItem item : stockAdjustmentItemList) {
            if (!alreadySelectProductCode.equals(item.productCode)) {
                if (result.length() > 0) {
                    result += "," + DatabaseUtils.sqlEscapeString(item.productCode);
                } else {
                    result = DatabaseUtils.sqlEscapeString(item.productCode);
                }
            }
        }
        return result;
    }

    /**
     * Exact, case-sensitive match against the codes already listed; an empty list always returns
     * false.
     */
    private boolean alreadySelectedPCode(String pCode) {
        for (StockAdjustmentItem item : stockAdjustmentItemList) {
            if (pCode.equals(item.productCode)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Asks GenerateStockTransferId for a stock-adjustment transaction id in the background; the
     * callback stores it in the field that the submit dialog checks.
     */
    private void getTransactionId() {
        GenerateStockTransferId stockTransferId = new GenerateStockTransferId(context, key_id, locationId,
                "STOCK_ADJUSTMENT", true) {

            @Override
            public void getTransactionId(String transactionId) {
                CreateSA.this.transactionId = transactionId;
            }
        };

        stockTransferId.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Discards everything by replacing this fragment with a fresh one, which reloads data and
     * requests a new transaction id.
     */
    private void refreshFragment() {
        CreateSA fragment = new CreateSA(access);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_body, fragment);
        fragmentTransaction.commit();
    }

    /**
     * All missing inputs are flagged at once before returning, so the user sees every error
     * together. The early return on a missing type is needed because the reduce check reads
     * selectedType.id.
     */
    private void addToList() {
        if (selectedProduct == null) {
            customSpinnerProduct.setError(context.getString(R.string.create_sa_product_not_selected));
        }

        if (cost.getText().toString().length() == 0) {
            cost_wrapper.setError(context.getString(R.string.create_sa_cost_filed_empty));
        }

        if (quantity.getText().toString().length() == 0) {
            quantity_wrapper.setError(context.getString(R.string.create_sa_quantity_filed_empty));
        }

        if (selectedType == null) {
            customSpinnerType.setError(getString(R.string.create_sa_please_select_type));
        }

        if (selectedReason == null) {
            customSpinnerReason.setError(getString(R.string.create_sa_please_select_reason));
        }

        if (selectedType == null) {
            return;
        }

        // Only reduce requests are checked: with 2.5 in hand, asking to reduce by 4 flags the
        // quantity and blocks the add.
        boolean reduceError = selectedType.id.equals(Utility.stockReduce) && currentInHandQty < Utility.getNumuricString(quantity.getText().toString());

        if (reduceError) {
            quantity_wrapper.setError(getString(R.string.create_sa_reduce_qty_error));
        }

        if (selectedProduct != null && cost.getText().toString().length() != 0 && quantity.getText().toString().length() != 0 &&
                selectedType != null && selectedReason != null && !reduceError) {
            System.out.println("___totalQty___ a " + stockAdjustment.totalQty);
            final StockAdjustmentItem item = new StockAdjustmentItem();

            // saveTime is the key used by the delete selection to find this item again.
            item.saveTime = System.currentTimeMillis();
            // The quantity text is stored in newUnitCost and the cost text in adjustQty; the new
            // in-hand value is worked out from the quantity.
            item.newUnitCost = Utility.getNumuricString(quantity.getText().toString());
            item.currentInHandQty = currentInHandQty;

            // With 10 in hand and a quantity of 3: reduce gives 7, override gives 3, add gives 13.
            // Other type ids leave newInHandQty unset.
            if (selectedType.id.equals(Utility.stockReduce)) {
                item.newInHandQty = item.currentInHandQty - item.newUnitCost;
            } else if (selectedType.id.equals(Utility.stockOverride)) {
                item.newInHandQty = item.newUnitCost;
            } else if (selectedType.id.equals(Utility.stockAdd)) {
                item.newInHandQty = item.currentInHandQty + item.newUnitCost;
            }

            item.productName = selectedProduct.getpName();
            item.productCode = selectedProduct.getpCode();
            item.adjustQty = Utility.convertLocaleDouble(cost.getText().toString(), decimalPlace);
            item.averageUnitCost = Utility.round(averageUnitCost, decimalPlace);

            // An edit replaces the entry in place and keeps the list order; a new item is appended
            // and animated toward the View List button.
            if (editItem) {
                stockAdjustmentItemList.set(editItemPosition, item);
            } else {
                stockAdjustmentItemList.add(item);
                Utility.applyAnimation((Activity) context, animated_wrapper, btn_view_list, 500, moving_image);
            }

            editItem = false;
            alreadySelectProductCode = "";
            spinnerProduct.setEnabled(true);
            category.setEnabled(true);
            manageEditSA();

            // The header is rewritten from the current type and reason with today's date, and the
            // total is recomputed from every item after this change.
            stockAdjustment.reasonId = selectedReason.reasonId;
            stockAdjustment.reasonName = selectedReason.name;
            stockAdjustment.typeId = selectedType.id;
            stockAdjustment.typeName = selectedType.name;
            stockAdjustment.date = simpleDateFormat.format(new Date());
            stockAdjustment.totalQty = getTotalAdjustQty();

            // Product rows are reloaded with the new exclusion codes and selectedProduct is
            // cleared, so the next add needs a fresh pick.
            productArrayList = dataBase.getAllProductsForStock(buildSelectedPCode());
            selectedProduct = null;
            selectProduct();
            // Type and reason are locked after the first add; they are unlocked again only when
            // deletion empties the list or the fragment is refreshed.
            spinner_reason.setEnabled(false);
            spinner_type.setEnabled(false);
            category.setSelection(0);
            sub_category.setSelection(0);
            spinnerProduct.setDefaultSelection();

            quantity.setText("");
            cost.setText(Utility.getDecimalPlaceString(decimalPlace, 0.00));
            setSAItemCount();
            Utility.hideKeyboad((Activity) context);
            barcode.requestFocus();
            cost_wrapper.setErrorEnabled(false);
            quantity_wrapper.setErrorEnabled(false);
        }
    }

    /**
     * Sums the stored quantities of all items; for items of 3 and 1.5 it returns 4.5, and 0 for an
     * empty list.
     */
    private double getTotalAdjustQty() {
        double sum = 0;
        for (StockAdjustmentItem item : stockAdjustmentItemList)
            sum += item.newUnitCost;
        return sum;
    }

    /**
     * Shows a progress dialog and downloads adjustments for today's date only, so the
     * just-uploaded one can be looked up by its id when the download finishes.
     */
    private void downloadSA(String saId) {
        progressDialog = Utility.showProgress(context);
        SubDownloadSA saDownloadSA = new SubDownloadSA(saId, context, key_id, locationId, 1, simpleDateFormat.format(new Date()), simpleDateFormat.format(new Date()));
        saDownloadSA.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onClick(View v) {
        // Add and Update share addToList; editItem decides whether it appends or replaces.
        if (v == btn_view_list) {
            showSaveList();
        } else if (v == btn_add_to_list) {
            addToList();
        } else if (v == btn_update_to_list) {
            addToList();
        } else if (v == back) {
            if (save_list_wrapper.getVisibility() == View.VISIBLE) {
                showSAForm();
            } else {
                back();
            }
        } else if (v == save) {
            save.setEnabled(true);
            new android.app.AlertDialog.Builder(context)
                    .setTitle(R.string.create_sa_title_submit_sa_dialog_new)
                    .setMessage(R.string.create_sa_body_sa_submit_dialog_new)
                    .setPositiveButton(R.string.create_sa_submit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Without a transaction id the upload is not started: a new id is
                            // requested and the user must submit again.
                            if (transactionId.equals("")) {
                                getTransactionId();
                                CommonMethod.showToast(context, R.string.create_sa_transaction_id_empty);
                            } else {
                                // The upload takes the whole item list and header; on success, the
                                // returned id drives downloadSA, which opens the saved adjustment.
                                UploadShopStockAdjustment adjustment = new UploadShopStockAdjustment(context, locationId, stockAdjustmentItemList, stockAdjustment, key_id, userName, transactionId) {
                                    @Override
                                    public void success(String message, String saId) {
                                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                        downloadSA(saId);
                                    }
                                };

                                adjustment.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        }
                    })
                    .setNegativeButton(R.string.create_sa_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            save.setEnabled(true);
                        }
                    })
                    .show();
        } else if (v == btn_cancel_edit) {
            cancelEdit();
        } else if (v == txt_delete) {
            new android.app.AlertDialog.Builder(context)
                    .setTitle(R.string.create_sa_clear_form)
                    .setMessage(R.string.create_sa_clear_form_body)
                    .setPositiveButton(R.string.create_sa_clear, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // For each checked saveTime, the list is scanned from the end so that
                            // removing an entry doesn't shift the indexes still to be visited.
                            for (int j = 0; j < saveTimeList.size(); j++) {
                                for (int i = stockAdjustmentItemList.size() - 1; i >= 0; i--) {
                                    StockAdjustmentItem item = stockAdjustmentItemList.get(i);
                                    if (item.saveTime == saveTimeList.get(j)) {
                                        stockAdjustmentItemList.remove(i);
                                    }
                                }
                            }
                            saItemListAdapter.setSAItemList(stockAdjustmentItemList);
                            saItemListAdapter.notifyDataSetChanged();

                            // When nothing is left, the form returns and type selection opens
                            // again; otherwise the list stays open and the total is recomputed
                            // from what remains.
                            if (stockAdjustmentItemList.size() == 0) {
                                showSAForm();
                                spinner_reason.setEnabled(false);
                                spinner_type.setEnabled(true);
                            } else {
                                showSaveList();
                                stockAdjustment.totalQty = getTotalAdjustQty();
                                txt_adjust_qty.setText(String.valueOf(stockAdjustment.totalQty));
                            }
                            saveTimeList.clear();
                            setSAItemCount();
                            txt_delete.setText("Delete(" + saveTimeList.size() + ")");
                            txt_delete.setVisibility(View.GONE);
                            saItemListAdapter.uncheckAll();
                            // Products removed from the list are offered in the product spinner
                            // again through a reload with the new exclusion codes.
                            productArrayList = dataBase.getAllProductsForStock(buildSelectedPCode());
                            selectProduct();
                            barcode.requestFocus();
                            save.setEnabled(true);
                        }
                    })
                    .setNegativeButton(R.string.create_sa_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            save.setEnabled(true);
                        }
                    })
                    .show();

        } else if (v == clear_all) {
            new android.app.AlertDialog.Builder(context)
                    .setTitle(R.string.create_sa_clear_form)
                    .setMessage(R.string.create_sa_clear_form_body)
                    .setPositiveButton(R.string.create_sa_clear, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clearing everything goes through refreshFragment, which rebuilds all
                            // state instead of resetting fields one by one.
                            refreshFragment();
                            save.setEnabled(true);
                        }
                    })
                    .setNegativeButton(R.string.create_sa_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            save.setEnabled(true);
                        }
                    })
                    .show();

        }
    }

    /**
     * Binds every view from rootView and registers this fragment as click listener for the buttons
     * handled in onClick; the spinners are taken from CustomSpinner and CustomSearchSpinner
     * wrappers that show hints and errors.
     */
    private void findViews() {
        back = rootView.findViewById(R.id.back);
        back.setOnClickListener(this);
        title = rootView.findViewById(R.id.title);
        add_sa_form = rootView.findViewById(R.id.add_grn_form);
        customCategorySpinner = new CustomSpinner(rootView.findViewById(R.id.category), context, R.color.input_under_line);
        category = customCategorySpinner.getSpinner();
        sub_category = rootView.findViewById(R.id.sub_category);
        quantity_wrapper = rootView.findViewById(R.id.quantity_wrapper);
        quantity = rootView.findViewById(R.id.quantity);
        cost_wrapper = rootView.findViewById(R.id.cost_wrapper);
        cost = rootView.findViewById(R.id.cost);
        btn_view_list = rootView.findViewById(R.id.btn_view_list);
        btn_view_list.setText(context.getString(R.string.create_sa_view_list) + " (0)");
        btn_add_to_list = rootView.findViewById(R.id.btn_add_to_list);
        save_list_wrapper = rootView.findViewById(R.id.save_list_wrapper);
        txt_supplier_name_text = rootView.findViewById(R.id.txt_supplier_name_text);
        txt_supplier_name = rootView.findViewById(R.id.txt_supplier_name);
        txt_payment_type_text = rootView.findViewById(R.id.txt_payment_type_text);
        txt_payment_type = rootView.findViewById(R.id.txt_payment_type);
        txt_date_text = rootView.findViewById(R.id.txt_date_text);
        txt_date = rootView.findViewById(R.id.txt_date);
        txt_type = rootView.findViewById(R.id.txt_type);
        list_product_name = rootView.findViewById(R.id.list_product_name);
        list_current_stock = rootView.findViewById(R.id.list_current_stock);
        list_new_stock = rootView.findViewById(R.id.list_new_stock);
        qty = rootView.findViewById(R.id.qty);
        rv_sa_save_item = rootView.findViewById(R.id.rv_sa_save_item);
        save = rootView.findViewById(R.id.save);
        save.setOnClickListener(this);

        btn_view_list.setOnClickListener(this);
        btn_add_to_list.setOnClickListener(this);

        header_wrapper = rootView.findViewById(R.id.header_wrapper);
        header_wrapper_1 = rootView.findViewById(R.id.header_wrapper_1);
        header_wrapper_2 = rootView.findViewById(R.id.header_wrapper_2);
        type_wrapper = rootView.findViewById(R.id.type_wrapper);
        date_wrapper = rootView.findViewById(R.id.date_wrapper);
        supplier_wrapper = rootView.findViewById(R.id.supplier_wrapper);
        customSpinnerReason = new CustomSpinner(rootView.findViewById(R.id.spinner_reason), context, R.color.input_under_line);
        spinner_reason = customSpinnerReason.getSpinner();
        customSpinnerType = new CustomSpinner(rootView.findViewById(R.id.spinner_type), context, R.color.input_under_line);
        spinner_type = customSpinnerType.getSpinner();
        customSpinnerProduct = new CustomSearchSpinner(rootView.findViewById(R.id.product), context, context.getString(R.string.create_sa_select_product_hint));
        spinnerProduct = customSpinnerProduct.getSpinner();
        customSupplierSpinner = new CustomSpinner(rootView.findViewById(R.id.supplier), context, R.color.input_under_line);
        spinnerSupplier = customSupplierSpinner.getSpinner();
        add_button_wrapper = rootView.findViewById(R.id.add_button_wrapper);
        update_button_wrapper = rootView.findViewById(R.id.update_button_wrapper);
        txt_delete = rootView.findViewById(R.id.txt_delete);
        txt_delete.setOnClickListener(this);
        clear_all = rootView.findViewById(R.id.clear_all);
        clear_all.setOnClickListener(this);
        btn_cancel_edit = rootView.findViewById(R.id.btn_cancel_edit);
        btn_cancel_edit.setOnClickListener(this);
        btn_update_to_list = rootView.findViewById(R.id.btn_update_to_list);
        btn_update_to_list.setOnClickListener(this);
        animated_wrapper = rootView.findViewById(R.id.animated_wrapper);
        moving_image = rootView.findViewById(R.id.moving_image);
        txt_avg_cost = rootView.findViewById(R.id.txt_avg_cost);
        txt_in_hand_qty = rootView.findViewById(R.id.txt_in_hand_qty);
        txt_adjust_qty = rootView.findViewById(R.id.txt_adjust_qty);
        reason_wrapper = rootView.findViewById(R.id.reason_wrapper);
        txt_reason_text = rootView.findViewById(R.id.txt_reason_text);
        txt_reason = rootView.findViewById(R.id.txt_reason);
        barcode = rootView.findViewById(R.id.barcode);
    }

    /**
     * Download job bound to one saved adjustment id; when the download ends it opens that
     * adjustment, or the list of all adjustments when the id is not found locally.
     */
    class SubDownloadSA extends DownloadShopStockAdjustment {
        String saId;

        public SubDownloadSA(String saId, Context context, String key_id, String locationId,
                             int dType, String fromDate, String toDate) {
            super(context, key_id, locationId, dType, fromDate, toDate);
            this.saId = saId;
        }

        @Override
        public void finishDownload() {
            // The dialog is null if downloadSA never ran, hence the check before dismissing it.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            StockAdjustment adjustment = dataBase.getSABySaId(saId);

            if (adjustment != null) {
                ViewStockAjustment fragment = new ViewStockAjustment(adjustment, access);
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container_body, fragment);
                fragmentTransaction.commit();
            } else {
                viewAllSA();
            }
        }
    }
}
