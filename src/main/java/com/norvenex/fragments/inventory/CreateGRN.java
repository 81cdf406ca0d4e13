/*
 * Builds a GRN: the user sets supplier, date and payment type once, then adds product lines with
 * quantity, unit cost and, where the product needs it, an expiry date. Products come from a
 * searchable list, from a hardware scanner typing into the barcode field, or from the camera.
 * Lines live in grnItemList, which drives the running total, the product exclusion list sent to
 * database queries, the review list and the submission. Setup in onCreateView runs in a fixed
 * order. Submitting needs a transaction id fetched in the background; the saved note is then
 * downloaded and opened.
 */
package com.norvenex.fragments.inventory;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.norvenex.adapter.GRNSaveListAdapter;
import com.norvenex.adapter.GetProductAdapter;
import com.norvenex.customViews.DraneTiaBarcodeScanner;
import com.norvenex.job.AddShopStock;
import com.norvenex.job.GRNDownload;
import com.norvenex.job.GenerateStockTransferId;
import com.norvenex.job.StockDownload;
import com.norvenex.models.GRN;
import com.norvenex.models.GRNItem;
import com.norvenex.models.Supplier;
import com.norvenex.observers.PermissionObserver;
import com.norvenex.observers.PermissionObserverCallBack;
import com.norvenex.permissions.Permissions;
import com.norvenex.util.BarcodeValidator;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.CurrencyWatcherNew;
import com.norvenex.util.CustomSearchSpinner;
import com.norvenex.util.CustomSpinner;
import com.norvenex.util.DataBase;
import com.norvenex.util.DecimalDigitsInputFilter;
import com.norvenex.util.ProfileData;
import com.norvenex.util.SessionManager;
import com.norvenex.util.Utility;
import com.norvenex.validator.ShiftStarted;
import com.norvenex.validator.Validator;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

/**
 * Implements View.OnClickListener, so each button wired in findViews goes through the single
 * onClick dispatcher, which tells buttons apart by reference. The screen switches among the entry
 * form, the review list and the camera scanner through showGRNForm, showSaveList and
 * toggleBarcode.
 */
public class CreateGRN extends Fragment implements View.OnClickListener{

    private String TAG = "CreateGRN";
    private Context context;
    private ImageView back;
    private TextView title;
    private EditText add_date;
    private Spinner payment_type;
    private Spinner category;
    private Spinner sub_category;

    private EditText quantity, cost;
    private TextInputLayout quantity_wrapper, cost_wrapper;

    private TextInputLayout expire_date_wrapper;
    private EditText expire_date;

    private TextInputLayout date_wrapper;
    private RecyclerView rv_grn_save_item;
    private Button txt_delete, btn_view_list, clear_all, save, btn_add_to_list;
    private TextView txt_supplier_name_text, txt_supplier_name, txt_payment_type_text, txt_payment_type, txt_date_text, txt_date, txt_total_cost, txt_amount;
    private ArrayList<String> categoryArrayList = new ArrayList<>();
    private ArrayList<String> subCategoryArrayList = new ArrayList<>();
    /**
     * Products offered for the current category, without the codes already on the note. The
     * product spinner's search filter always reads this full set, while productsList holds what
     * the spinner currently shows.
     */
    private List<GetProductAdapter> productArrayList = new ArrayList<>();
    private String selectedCategory = "";
    private String selectedPaymentType = "";
    private String selectedSubCategory = "";
    private GetProductAdapter selectedProduct = null;
    private int access;


    private DataBase dataBase;
    /**
     * Null until a real supplier row is picked. addToList refuses to add lines while it is null,
     * and the review header shows N/A for it.
     */
    private Supplier supplier = null;
    private List<Supplier> supplierList = new ArrayList<>();

    /**
     * Lines of the note, in the order they were added. Its size gates clear_all and the review
     * list. Its codes feed buildSelectedPCode, and its saveTime values identify lines for
     * deletion.
     */
    private List<GRNItem> grnItemList = new ArrayList<>();
    /**
     * Replaced in initials by the currency locale from the database, and handed to the review list
     * adapter.
     */
    private Locale langFormat = Locale.ENGLISH;
    private LinearLayout grn_info_wrapper, save_date_wrapper, payment_type_wrapper, supplier_wrapper ;
    private CustomSearchSpinner customProductSpinner;
    private SearchableSpinner<GetProductAdapter> spinnerProduct;
    private GRNSaveListAdapter grnSaveListAdapter;
    /**
     * Decimal places from the profile, used for every cost and amount shown and for all rounding
     * of line and note totals.
     */
    private int decimalPlace;
    private Spinner spinnerSupplier;
    private CustomSpinner customCategorySpinner;
    private CustomSpinner customPaymentTypeSpinner;
    private CustomSpinner customSupplierSpinner;
    private EditText barcode;
    private BarcodeValidator barcodeValidator;
    private ImageButton barcodeImageView;
    private DraneTiaBarcodeScanner draneTiaBarcodeScanner;
    private ProgressDialog progressDialog;
    private ProfileData profileData;
    private View rootView;
    private ImageView moving_image;
    private LinearLayout animated_wrapper;
    private CardView update_button_wrapper, add_button_wrapper;
    private Button btn_update_to_list, btn_cancel_edit;
    /**
     * Header object passed to AddShopStock on submit. The spinner listeners fill supplier and
     * paymentMethod, and addToList fills grnDate and grnAmount.
     */
    private GRN grn;
    private ArrayList<GetProductAdapter> productsList;
    private String key_id;
    private HashMap<String, String> loginData;
    private Activity activity;
    /**
     * saveTime values of the lines currently checked in the review list, as handed over by the
     * adapter callbacks. The delete confirmation removes matching lines and then clears it.
     */
    private List<Long> saveTimeList = new ArrayList<>();
    private String userName = "admin";
    /**
     * True while a line from the review list is loaded into the form. addToList then replaces the
     * line at editItemPosition instead of appending, and onProductSelected keeps the loaded unit
     * cost.
     */
    private boolean editItem = false;
    private int editItemPosition = 0;
    private TextInputLayout test_input_wrapper;
    /**
     * Filled asynchronously by getTransactionId. An empty value blocks submission and triggers
     * another request.
     */
    private String transactionId = "";
    private String locationId = "";
    private ScrollView add_grn_form;
    private LinearLayout save_list_wrapper;
    /**
     * Code of the line under edit. It is left out of the exclusion list so that product stays
     * selectable in the spinner, and it is reset to empty when the edit finishes or is cancelled.
     */
    private String alreadySelectProductCode = "";
    /**
     * The system recreates the fragment through this constructor; access comes back from the
     * arguments.
     */
    public CreateGRN() {
    }
    /**
     * The access value, kept in the arguments, is never checked inside this fragment; it is passed
     * on to every fragment that replaces this one.
     */
    public CreateGRN(int access) {
        Bundle args = new Bundle();
        args.putInt("access", access);
        setArguments(args);
    }
    /**
     * Toggle for the barcode key listener. It starts at 1, so the first key event is handled.
     */
    private int count = 1;
    /**
     * Last computed note total, copied rounded into grn.grnAmount.
     */
    private double grn_total;
    /**
     * Formats today's date as yyyy-MM-dd for both the from and to bounds of the download after a
     * submit.
     */
    private DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    /**
     * Views must be found before initials and the spinner setup touch them, and dataBase must
     * exist first because initials and every spinner query use it. Context is already set, because
     * onAttach runs before onCreateView. selectProduct runs here on the full product list; the
     * category listener rebuilds it again when the category spinner reports a selection.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.create_grn, container, false);
        dataBase = new DataBase(context);
        // Loads all stock products with the same argument buildSelectedPCode returns when the note
        // has no lines.
        productArrayList = dataBase.getAllProductsForStock("");
        Log.i("_currentFrag_","CreateGRN");
        findViews();
        manageLayoutSizes();
        initials();
        selectCategory();
        selectPaymentType();
        selectSupplier();
        setStockAddDate();
        setExpireDate();
        selectProduct();
        showGRNForm();
        errorManagement();
        manageEditGRN();
        getTransactionId();
        barcodeReader();
        return rootView;
    }

    /**
     * Keeps the host both as context and as Activity, for dialogs, toasts, the keyboard and the
     * shift dialog. requireArguments throws when the fragment has no arguments, so access must
     * arrive through the one-argument constructor's bundle.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        activity  = (Activity) context;
        access = requireArguments().getInt("access");
    }

    /**
     * Reads locale, decimal places and login identifiers from the database, then sets up the cost
     * watcher and both barcode paths and starts the background stock download. key_id and
     * locationId come from the database login record. The user name comes from SessionManager,
     * read into a local variable of the same name.
     */
    private void initials() {
        profileData = ProfileData.getInstance();
        langFormat = dataBase.getLocaleCurrency();
        decimalPlace = profileData.getDecimalPlaces();
        loginData = dataBase.getLoginDetails();
        key_id = loginData.get("APP_ID");
        locationId = loginData.get("LOCATION_ID");
        grn = new GRN();
        SessionManager sessionManager = new SessionManager(context);
        // This local loginData shadows the field, so the field keeps the database values read
        // above.
        HashMap<String, String> loginData = sessionManager.getLoginDetails();
        if (loginData != null){
            userName = loginData.get("username");
        }
        // Falls back to admin when the session has no user name, a null one or an empty one, so
        // AddShopStock always receives a non-empty name.
        if (userName != null && userName.equals("")){
            userName = "admin";
        }else if (userName == null){
            userName = "admin";
        }

        // The expiry field stays hidden until onProductSelected sees a product with expire mode 1.
        expire_date_wrapper.setVisibility(View.GONE);
        txt_amount.setText(Utility.getDecimalPlaceString(decimalPlace, 0.00));
        downloadSupplier();
        // Only quantity gets this input filter; the cost text is handled by the watcher below.
        quantity.setFilters(new InputFilter[]{new DecimalDigitsInputFilter( 3 )});
        System.out.println("__decimalPlace___ " + decimalPlace);
        cost.setText(Utility.getDecimalPlaceString(decimalPlace, 0.00));
        // onTextChange recomputes the line amount as unit cost times quantity; for example, cost
        // 2.50 and quantity 4 give 10, formatted to decimalPlace places. A blank cost leaves the
        // previous amount on screen.
        cost.addTextChangedListener(new CurrencyWatcherNew(cost, decimalPlace, "Value") {
            @Override
            public void onTextChange(CharSequence s, int start, int before, int count){
                if (!cost.getText().toString().equals("")){
                    cost_wrapper.setErrorEnabled(false);
                    double _cost =  Utility.convertLocaleDouble(s.toString(), decimalPlace) * Utility.getNumuricString(quantity.getText().toString());
                    txt_amount.setText(Utility.getDecimalPlaceString(decimalPlace, _cost));
                }
            }

            @Override
            public void beforeTextChange(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChange(Editable s) {

            }
        });
        // The camera scanner hands each detected code to barcodeValidator with a quantity of 1.
        // The field is read when a code arrives, and by then the assignment below has run.
        draneTiaBarcodeScanner.setBarcodeListener(new DraneTiaBarcodeScanner.BarcodeListener() {
            @Override
            public void onBarcodeDetect(String productCode) {
                Log.d(TAG,"barcode : "+productCode);
                barcodeValidator.setBarcode(productCode,1);
            }
        });
        barcodeImageView.setOnClickListener(this);
        // Codes from the camera end in catchProduct. It refuses a product already on the note or
        // already chosen in the spinner; otherwise it selects the product, applies its defaults
        // and calls toggleBarcode, which flips between the scanner and the form.
        barcodeValidator = new BarcodeValidator(context,barcode, new BarcodeValidator.CatchProductListener() {
            @Override
            public void catchProduct(String productCode, double quantity) {
                GetProductAdapter product = dataBase.getProductByBarCode(productCode);
                for(GRNItem grnItem : grnItemList){
                    if(grnItem.productCode.equals(product.getpCode())){
                        CommonMethod.showToast(context, getString(R.string.create_grn_this_product_has_already_been_added_to_the_list));
                        return;
                    }
                }
                Log.d(TAG, "_catchProduct_ productCode = " + product.getpCode() + " - qty = " + quantity);
                GetProductAdapter selection = (GetProductAdapter) spinnerProduct.getSelectedItem();
                // Scanning the product that is already chosen in the spinner is reported as an
                // invalid barcode rather than selected again.
                if(selection !=null && selection.pCode.equals(product.getpCode()))
                {
                    CommonMethod.showToast(context, getString(R.string.create_grn_invalid_barcode));
                    return;
                }

                selectedProduct = product;
                // onProductSelected is called directly, so the expiry field and default cost
                // follow the scanned product.
                spinnerProduct.setSelection(getSpinnerIndex(product.pCode));
                onProductSelected();
                barcode.requestFocus();
                toggleBarcode();
            }
        });

    }

    /**
     * Linear, case-insensitive search of the spinner's current items by product code. It returns
     * 0, the first position, when no item matches, for example while the spinner is filtered.
     */
    private int getSpinnerIndex(String productCode) {
        for (int i = 0; i < spinnerProduct.getCount(); i++) {
            if (((GetProductAdapter) spinnerProduct.getItemAtPosition(i)).getpCode().equalsIgnoreCase(productCode)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The choice depends on whether the form is visible. Showing the scanner resumes the camera
     * and hides save and delete. Leaving it pauses the camera before showGRNForm restores the
     * form.
     */
    private void toggleBarcode() {
        if(add_grn_form.getVisibility() == View.VISIBLE) {
            add_grn_form.setVisibility(View.GONE);
            save_list_wrapper.setVisibility(View.GONE);
            title.setText(context.getString(R.string.create_grn_scan_the_product));
            save.setVisibility(View.GONE);
            txt_delete.setVisibility(View.GONE);
            draneTiaBarcodeScanner.setVisibility(View.VISIBLE);
            draneTiaBarcodeScanner.resumeCamera();
            barcode.requestFocus();
        }else{
            draneTiaBarcodeScanner.pauseCamera();
            showGRNForm();
        }
    }
    /**
     * Handles a hardware scanner that types into the barcode field. TAB or ENTER on a handled
     * key-down looks up the typed code, rejects products already on the note and selects a known
     * product in the spinner. The back key is caught here too, because the form keeps moving focus
     * back to this field.
     */
    private void barcodeReader() {
        barcode.setInputType(InputType.TYPE_NULL);
        barcode.requestFocus();
        barcode.setOnKeyListener(new View.OnKeyListener(){
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                System.out.println("___keyCode___ " + keyCode + " - " + event.getAction());
                // Back from the review list returns to the form; from the form it goes through
                // back(), which may ask before leaving. The count toggle is not changed on this
                // path.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
                    if (save_list_wrapper.getVisibility() == View.VISIBLE){
                        showGRNForm();
                    }else {
                        back();
                    }
                    return true;
                }else if (count == 1) {
                    // only every other key event is handled
                    count = 0;
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {


                        if(event.getKeyCode() == KeyEvent.KEYCODE_TAB ||
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {


                            // The first lookup excludes the codes already on the note, so it finds
                            // nothing for those. The second looks up the barcode without
                            // exclusions, so a duplicate can be told apart from an unknown code.
                            GetProductAdapter _scanProduct = dataBase.getAllProductsForStockBarcode(buildSelectedPCode(), barcode.getText().toString().trim());
                            Log.i("external_barcode", barcode.getText().toString().trim());

                            String productCode = dataBase.getProductByBarCode(barcode.getText().toString().trim()).pCode;

                            boolean alreadySelected = false;
                            // A barcode that maps to no product code becomes an empty string, so
                            // the equality check below runs on a non-null value.
                            if (productCode == null) {
                                productCode = "";
                            }
                            alreadySelected = alreadySelectedPCode(productCode);

                            if (alreadySelected) {
                                CommonMethod.showToast(context, getString(R.string.create_grn_this_product_has_already_been_added_to_the_list));
                            } else if (_scanProduct != null && _scanProduct.pCode != null) {
                                spinnerProduct.setSelection(getSpinnerIndex(_scanProduct.getpCode()));
                            } else {
                                CommonMethod.showToast(context, getString(R.string.create_grn_invalid_barcode));
                            }

                            count = 0;
                            // Clears the field for the next scan. Focus is requested again 10 ms
                            // later through a Handler on the current thread, after this key event
                            // has been consumed.
                            barcode.setText("");
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    if(barcode != null) {
                                        barcode.requestFocus();
                                    }
                                }
                            }, 10);
                            return true;
                        }
                    }
                    barcode.requestFocus();
                }else{
                    count = 1;
                    barcode.requestFocus();
                }
                // Keys not handled above return false, so the view's default handling still runs.
                return false;
            }
        });
    }

    /**
     * Starts a background StockDownload. Whenever a run succeeds with at least one record, it
     * starts another, so downloading repeats until a run fails or returns nothing. Each repetition
     * is a new task on the thread pool, and nothing here waits for it.
     */
    private void downloadSupplier() {
        new StockDownload(key_id, dataBase, false, context, "NORMAL"){
            @Override
            public void downloadFinish(boolean state, int downloadCount, int page) {
                if (state){
                    if (downloadCount > 0){
                        downloadSupplier();
                    }
                }
            }


        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Shows the update and cancel buttons while a line is being edited and the add button
     * otherwise. It must be called after every change to editItem.
     */
    private void manageEditGRN() {
        if (editItem){
            update_button_wrapper.setVisibility(View.VISIBLE);
            add_button_wrapper.setVisibility(View.GONE);
        }else{
            update_button_wrapper.setVisibility(View.GONE);
            add_button_wrapper.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns to the entry form from the list or the scanner. It hides the scanner view but does
     * not pause the camera, so callers coming from the scanner pause it first. It also clears list
     * check marks once an adapter exists and resets the quantity and cost error states.
     */
    private void showGRNForm() {
        add_grn_form.setVisibility(View.VISIBLE);
        save_list_wrapper.setVisibility(View.GONE);
        draneTiaBarcodeScanner.setVisibility(View.GONE);
        title.setText(context.getString(R.string.create_grn_create_grn));
        save.setVisibility(View.GONE);
        txt_delete.setVisibility(View.GONE);
        if (grnItemList.size() > 0){
            clear_all.setVisibility(View.VISIBLE);
        }else{
            clear_all.setVisibility(View.GONE);
        }
        System.out.println("___grn_itemListSize___ " + grnItemList.size());
        if (grnSaveListAdapter != null){
            grnSaveListAdapter.uncheckAll();
        }
        barcode.requestFocus();
        cost_wrapper.setErrorEnabled(false);
        quantity_wrapper.setErrorEnabled(false);
    }

    /**
     * An empty note only shows a toast. Otherwise the list replaces the form, and setSaveGrnData
     * rebuilds the adapter and header from the current state.
     */
    private void showSaveList() {
        if (grnItemList.size() == 0){
            Toast.makeText(context, context.getString(R.string.create_grn_you_have_not_added_any_product), Toast.LENGTH_SHORT).show();
            return;
        }
        add_grn_form.setVisibility(View.GONE);
        save_list_wrapper.setVisibility(View.VISIBLE);
        title.setText(this.context.getString(R.string.create_grn_grn_item_list));
        save.setVisibility(View.VISIBLE);
        clear_all.setVisibility(View.GONE);
        setSaveGrnData();
        System.out.println("___grn_itemListSize___ " + grnItemList.size());
    }

    /**
     * Expiry dates are written straight into the field as yyyy-MM-dd, and addToList copies them
     * into each line unchanged.
     */
    private void setExpireDate() {
        // last picked date, reused when the picker is opened again
        final int[] year = new int[1];
        final int[] month = new int[1];
        final int[] day = new int[1];
        final DatePickerDialog.OnDateSetListener pickerListener =  new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int selectedYear, int monthOfYear, int dayOfMonth) {
                year[0] = selectedYear;
                month[0] = monthOfYear;
                day[0] = dayOfMonth;
                modifyDateLayout(expire_date, year[0], month[0], day[0]);
            }
            void modifyDateLayout(EditText date, int year, int monthOfYear, int dayOfMonth){

                //add a zero (0) if monthOfYear or dayOfMonth is less than 10
                DecimalFormat mFormat = new DecimalFormat("00");
                // DatePicker months start at 0, hence the +1; month 2 and day 5 become "03" and
                // "05".
                String monthOfYearString = mFormat.format(monthOfYear + 1);
                String dayOfMonthString = mFormat.format(dayOfMonth);

                date.setText( year + "-" + (monthOfYearString) + "-" +( dayOfMonthString)  );
                expire_date_wrapper.setErrorEnabled(false);
            }
        };
        expire_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dpd = new DatePickerDialog(context, pickerListener, year[0], month[0], day[0]);
                // Days before today cannot be picked. The stored date parts stay zero until the
                // first pick.
                dpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dpd.show();
            }
        });
    }

    /**
     * Pre-fills today's date in the profile's date format and lets the user pick another day from
     * today on. addToList converts this text back to yyyy-MM-dd for grn.grnDate, so the field must
     * stay in the profile format.
     */
    private void setStockAddDate() {
        Date d = new Date();

        // Date.toString produces the pattern given as the source format, so the current time is
        // parsed back and reformatted into the profile's pattern.
        String __date = Utility.formatDate("EEE MMM dd HH:mm:ss zzzz yyyy", ProfileData.getInstance().getDateFormat(), d.toString());

        add_date.setText(__date);
        // last picked date, reused when the picker is opened again
        final int[] year = new int[1];
        final int[] month = new int[1];
        final int[] day = new int[1];
        final DatePickerDialog.OnDateSetListener pickerListener =  new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int selectedYear, int monthOfYear, int dayOfMonth) {
                year[0] = selectedYear;
                month[0] = monthOfYear;
                day[0] = dayOfMonth;
                modifyDateLayout(year[0], month[0], day[0]);
            }
            void modifyDateLayout(int year, int monthOfYear, int dayOfMonth){

                //add a zero (0) if monthOfYear or dayOfMonth is less than 10
                DecimalFormat mFormat = new DecimalFormat("00");
                String monthOfYearString = mFormat.format(monthOfYear + 1);
                String dayOfMonthString = mFormat.format(dayOfMonth);
                // The picked parts are assembled as yyyy-MM-dd and converted to the profile format
                // for display.
                add_date.setText(Utility.formatDate("yyyy-MM-dd", ProfileData.getInstance().getDateFormat(), year + "-" + (monthOfYearString) + "-" +( dayOfMonthString)));
            }
        };
        add_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dpd = new DatePickerDialog(context, pickerListener, year[0], month[0], day[0]);
                dpd.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dpd.show();
            }
        });

    }

    /**
     * Attaches validation and key handling to quantity and cost. A blank field on focus loss shows
     * an error, a zero quantity shows a greater-than-zero error, and a valid quantity recomputes
     * the line amount. Both fields also catch the back key the same way the barcode field does.
     */
    private void errorManagement() {
        quantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                System.out.println("__email_focus__ " + hasFocus);
                if (!hasFocus){
                    if (quantity.getText().toString().equals("")) {
                        quantity_wrapper.setError(getString(R.string.create_grn_this_field_cannot_blank));
                    }
                }
            }
        });
        quantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!quantity.getText().toString().equals("")) {
                    if (Utility.getNumuricString(quantity.getText().toString()) == 0){
                        quantity_wrapper.setErrorEnabled(true);
                        quantity_wrapper.setError(getString(R.string.create_grn_this_field_should_be_greater_zero));
                    }else {
                        quantity_wrapper.setErrorEnabled(false);
                        // The amount is quantity times the current unit cost; quantity 3 and cost
                        // 2.50 give 7.5, formatted to decimalPlace places.
                        txt_amount.setText(Utility.getDecimalPlaceString(decimalPlace, Utility.getNumuricString(s.toString()) * Utility.convertLocaleDouble(cost.getText().toString(), decimalPlace)));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });

        // Back while typing in quantity leaves the list for the form, or goes through back() from
        // the form, and consumes the event.
        quantity.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK){
                    if (save_list_wrapper.getVisibility() == View.VISIBLE){
                        showGRNForm();
                    }else {
                        back();
                    }
                    return true;
                }
                return false;
            }
        });

        // Same back handling as quantity, for the cost field.
        cost.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK){
                    if (save_list_wrapper.getVisibility() == View.VISIBLE){
                        showGRNForm();
                    }else {
                        back();
                    }
                    return true;
                }
                return false;
            }
        });
        cost.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                System.out.println("__pw_focus__ " + hasFocus);
                if (!hasFocus){


                    if (cost.getText().toString().equals("")) {
                        cost_wrapper.setError(context.getResources().getString(R.string.create_grn_this_field_cannot_blank));
                    }
                }
            }
        });
    }

    /**
     * Position 0 is the prompt and stands for all categories. Each selection reloads
     * productArrayList for that category without the codes on the note, then rebuilds the
     * sub-category spinner and the product spinner. It must run only once, because
     * categoryArrayList is appended to without clearing.
     */
    private void selectCategory() {
        categoryArrayList.add(context.getString(R.string.create_grn_filter_by_category));
        categoryArrayList.addAll(dataBase.getAllCategoryList(true));
        ArrayAdapter<String> commonFilter = new ArrayAdapter<String>(context, R.layout.custom_spinner_item, categoryArrayList);
        commonFilter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        category.setAdapter(commonFilter);
        category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0){
                    selectedCategory = categoryArrayList.get(i);
                    productArrayList = dataBase.getProductsByCategoryForStock(selectedCategory, buildSelectedPCode());
                    customCategorySpinner.setHint(context.getString(R.string.create_grn_filter_by_category));
                }else {
                    selectedCategory = "";
                    productArrayList = dataBase.getAllProductsForStock(buildSelectedPCode());
                    customCategorySpinner.hideHint();
                }


                Log.d(TAG, "__selectedCategory__ " + selectedCategory);
                selectSubCategory();
                Log.d(TAG, "__selectedCategory__ 2 ");
                selectProduct();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Rebuilds the sub-category spinner for selectedCategory with a prompt at position 0. A new
     * listener records the choice in selectedSubCategory, which stays empty for the prompt.
     */
    private void selectSubCategory() {
        Log.d(TAG, "__selectSubCategory__ 1 " + selectedCategory);
        subCategoryArrayList.clear();
        subCategoryArrayList.add(context.getString(R.string.create_grn_pro_sub_category));
        subCategoryArrayList.addAll(dataBase.getSubCategoryList(selectedCategory));
        Log.d(TAG, "__selectSubCategory__ size " + subCategoryArrayList.size());
        ArrayAdapter<String> commonFilter2 = new ArrayAdapter<String>(context, R.layout.custom_spinner_item, subCategoryArrayList);
        commonFilter2.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        sub_category.setAdapter(commonFilter2);
        sub_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(i > 0){
                    selectedSubCategory = subCategoryArrayList.get(i);
                }else{
                    selectedSubCategory = "";
                }
                Log.d(TAG, "__selectSubCategory__ 2 " + selectedSubCategory);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Rebuilds the searchable product spinner from productArrayList each time that list changes.
     * productsList is a fresh copy that backs the adapter. The filter matches the typed text
     * case-insensitively as a substring of any product's code, barcode or name; for example, "ab"
     * keeps a product named Tablet and one with code XAB1. The matches are then swapped into
     * productsList.
     */
    private void selectProduct() {
        Log.d(TAG, "__selectSubCategory__ 1 " + selectedCategory);
        productsList = new ArrayList<>();
        productsList.addAll(productArrayList);
        Log.d(TAG, "__selectSubCategory__ size " + productsList.size());
        ArrayAdapter<GetProductAdapter> spinnerArrayAdapter = new ArrayAdapter<GetProductAdapter>(context, R.layout.custom_spinner_dropdown_item, productsList){
            // Same list object as productsList, so the rows reflect filtered contents after
            // publishResults.
            final ArrayList<GetProductAdapter> productNameArrayListTemp = productsList;
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                GetProductAdapter productAdapter = (GetProductAdapter) productNameArrayListTemp.get(position);

                if (convertView == null) {
                    convertView = LayoutInflater.from(context).
                            inflate(R.layout.custom_spinner_dropdown_item, parent, false);
                }
                TextView itemLabel = (TextView)convertView.findViewById(android.R.id.text1);
                // Rows read "name - code", or only the name when the code is null.
                itemLabel.setText(productAdapter.getpName() + (productAdapter.getpCode() == null ? "" : (" - " + productAdapter.getpCode() )));

                return convertView;
            }
        };
        spinnerArrayAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinnerProduct.setHint(context.getString(R.string.create_grn_select_product_hint));
        spinnerProduct.setAdapter(spinnerArrayAdapter);
        spinnerProduct.setListener(new SearchableSpinner.Listener<GetProductAdapter>() {
            @Override
            public String getItemName(GetProductAdapter item) {
                return item.pName;
            }
        });
        spinnerProduct.setFilter(new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<GetProductAdapter> tempList = new ArrayList<>();
                //constraint is the result from text you want to filter against.
                for (int i = 0; i < productArrayList.size(); i++){

                    // A null code, barcode or name is treated as empty, so contains never runs on
                    // null.
                    String _pCode = productArrayList.get(i).getpCode(), _pBarCode, _pName;
                    if (productArrayList.get(i).getpCode() == null){
                        _pCode = "";
                    }
                    _pBarCode = productArrayList.get(i).getpBarcode();
                    if (productArrayList.get(i).getpBarcode() == null){
                        _pBarCode = "";
                    }
                    _pName = "";
                    if (productArrayList.get(i).getpName() != null){
                        _pName = productArrayList.get(i).getpName();
                    }
                    if (_pCode.toUpperCase().contains(constraint.toString().toUpperCase())
                            || _pBarCode.toUpperCase().contains(constraint.toString().toUpperCase())
                            || _pName.toUpperCase().contains(constraint.toString().toUpperCase())) {
                        tempList.add(productArrayList.get(i));
                    }
                }
                results.count = tempList.size();
                results.values = tempList;

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {


                // An empty search restores the full product list.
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
                selectedProduct = (GetProductAdapter) item;
                onProductSelected();
            }
        });
    }

    /**
     * Clears the product error and shows the expiry field only for expire mode 1. It presets the
     * unit cost from the product's average unit cost unless a line is being edited; in that case
     * the line's own cost, loaded by clickItem, stays.
     */
    private void onProductSelected() {
        customProductSpinner.hideError();
        if (selectedProduct.getExpireMode() == 1){
            expire_date_wrapper.setVisibility(View.VISIBLE);
        }else{
            expire_date_wrapper.setVisibility(View.GONE);
        }
        customProductSpinner.setHint(context.getString(R.string.create_grn_select_product_hint));
        Log.d(TAG, "__selectProduct__ " + selectedProduct.getId() + " - " + selectedProduct.getpName() + " - " + editItem + " - " + selectedProduct.averageUnitCost);
        if (!editItem){
            cost.setText(Utility.getDecimalPlaceString(decimalPlace, selectedProduct.averageUnitCost));
        }
    }

    /**
     * Lists payment methods from the database with a prompt at position 0. It preselects the first
     * real method when one exists, so the listener fills selectedPaymentType and grn.paymentMethod
     * without user action.
     */
    private void selectPaymentType() {
        final List<String> paymentTypeList = new ArrayList<>();
        paymentTypeList.add(context.getString(R.string.create_grn_in_payment_type));
        paymentTypeList.addAll(dataBase.getPaymentMethods("inventory_enable"));
        ArrayAdapter<String> commonFilter1 = new ArrayAdapter<String>(context, R.layout.custom_spinner_item, paymentTypeList);
        commonFilter1.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        payment_type.setAdapter(commonFilter1);
        payment_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0){
                    selectedPaymentType = paymentTypeList.get(i);
                    grn.paymentMethod = selectedPaymentType;
                    customPaymentTypeSpinner.setHint(context.getString(R.string.create_grn_in_payment_type));
                    customPaymentTypeSpinner.hideError();
                }else{
                    selectedPaymentType = "";
                    customPaymentTypeSpinner.hideHint();
                }
                Log.d(TAG, "__selectPaymentType__ " + selectedPaymentType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        if (paymentTypeList.size() >= 2){
            payment_type.setSelection(1);
        }
    }

    /**
     * Supplier names follow a prompt, so spinner position i maps to supplierList index i - 1;
     * position 3 selects index 2. The entry whose text is N/A is preselected through
     * Utility.getIndex.
     */
    private void selectSupplier() {
        supplierList = dataBase.getAllSuppliers2();
        List<String> supplierStringList = new ArrayList<>();
        supplierStringList.add(context.getString(R.string.create_grn_supplier));
        for (int i = 0; i < supplierList.size(); i++){
            supplierStringList.add(supplierList.get(i).supplierName);
        }
        Log.d(TAG, "__selectSupplier__ size " + supplierStringList.size());
        ArrayAdapter<String> commonFilter = new ArrayAdapter<String>(context, R.layout.custom_spinner_item, supplierStringList);
        commonFilter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinnerSupplier.setAdapter(commonFilter);
        spinnerSupplier.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i > 0){
                    supplier = supplierList.get(i-1);
                    grn.supplier = supplier;
                    Log.d(TAG, "__selectSupplier__ 2 " + supplier.supplierID);
                    customSupplierSpinner.hideError();
                    customSupplierSpinner.setHint(context.getString(R.string.create_grn_supplier));
                }else{
                    supplier = null;
                    customSupplierSpinner.hideHint();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinnerSupplier.setSelection(Utility.getIndex(spinnerSupplier, "N/A"));
    }

    /**
     * Requests a GRN transaction id for this location in the background, and the callback stores
     * it for the save dialog. It runs on creation and again whenever save finds the id empty.
     */
    private void getTransactionId(){
        new GenerateStockTransferId(context, key_id, locationId, "GRN", true){
            @Override
            public void getTransactionId(String _transactionId) {
                transactionId = _transactionId;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Creates a new adapter over grnItemList itself, so removals show after notifyDataSetChanged.
     * It also fills the review header from the current supplier, date text, payment type and
     * total. The callbacks start an edit, enter delete mode and track checked lines.
     */
    private void setSaveGrnData() {

        grnSaveListAdapter = new GRNSaveListAdapter(grnItemList, context, langFormat, decimalPlace){
            @Override
            public void clickItem(int pos, View view) {
                view.setEnabled(true);
                new AlertDialog.Builder(context)
                        .setTitle(getResources().getString(R.string.create_grn_title_edit_grn_item_new))
                        .setMessage(context.getResources().getString(R.string.create_grn_body_edit_grn_item_new))
                        .setPositiveButton(context.getResources().getString(R.string.create_grn_edit), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                GRNItem grnItem = grnItemList.get(pos);

                                editItem = true;
                                alreadySelectProductCode = grnItem.productCode;
                                // alreadySelectProductCode is set first, so buildSelectedPCode
                                // leaves this product out of the exclusion list.
                                productArrayList = dataBase.getAllProductsForStock(buildSelectedPCode());
                                selectProduct();
                                spinnerProduct.setEnabled(false);
                                category.setEnabled(false);

                                selectedProduct = dataBase.getProductByCode(grnItem.productCode);
                                quantity.setText(String.valueOf(grnItem.quantity));
                                cost.setText(Utility.getDecimalPlaceString(decimalPlace, grnItem.unitCost));
                                spinnerProduct.setSelection(getSpinnerIndex(selectedProduct.getpCode()));
                                if (selectedProduct.getExpireMode() == 1){
                                    expire_date.setText(grnItem.expireDate);
                                    expire_date_wrapper.setVisibility(View.VISIBLE);
                                }else{
                                    expire_date_wrapper.setVisibility(View.GONE);
                                }
                                showGRNForm();
                                // editItemPosition is set here and read by addToList. A delete
                                // before the update keeps it on the same line.
                                editItemPosition = pos;
                                manageEditGRN();
                            }
                        }).setNegativeButton(context.getResources().getString(R.string.create_grn_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        view.setEnabled(true);
                    }
                }).show();
            }

            // A long press enters delete mode: the delete button replaces save, and the adapter's
            // list of checked saveTime values is kept.
            @Override
            public void longClickItem(List<Long> list) {
                txt_delete.setVisibility(View.VISIBLE);
                save.setVisibility(View.GONE);
                txt_delete.setText(context.getString(R.string.create_grn_delete1));
                saveTimeList = list;
            }

            // Called as checks change. The button shows the count, and when no line is checked,
            // delete mode ends and save returns.
            @Override
            public void deleteItems(List<Long> list) {
                saveTimeList = list;
                txt_delete.setText(context.getString(R.string.create_grn_delete_) + "(" + saveTimeList.size() + ")");
                if (saveTimeList.size() == 0){
                    grnSaveListAdapter.uncheckAll();
                    txt_delete.setVisibility(View.GONE);
                    save.setVisibility(View.VISIBLE);
                }
            }
        };
        rv_grn_save_item.setAdapter(grnSaveListAdapter);
        rv_grn_save_item.setLayoutManager(new LinearLayoutManager(context));
        if (supplier == null){
            txt_supplier_name.setText(" : N/A");
        }else {
            txt_supplier_name.setText(" : " + supplier.supplierName);
        }
        txt_date.setText(" : " + add_date.getText().toString());
        txt_payment_type.setText(" : " + selectedPaymentType);

        txt_total_cost.setText(Utility.getDecimalPlaceString(decimalPlace, getGRNTotal()));
    }

    /**
     * Builds the exclusion list passed to product queries. Each line's code is quoted with
     * DatabaseUtils.sqlEscapeString and joined with commas, and the code under edit is skipped.
     * Lines A1 and B2 give 'A1','B2'; while B2 is being edited, the result is 'A1'.
     */
    private String buildSelectedPCode() {
        String pCode = "";
        for (GRNItem grnItem : grnItemList){
            System.out.println("___buildSelectedPCode___ 1 -" + grnItem.productCode + "-" + alreadySelectProductCode + "-");
            if(!alreadySelectProductCode.equals(grnItem.productCode)) {
                if (pCode.length() > 0) {
                    pCode += "," + DatabaseUtils.sqlEscapeString(grnItem.productCode);
                } else {
                    pCode = DatabaseUtils.sqlEscapeString(grnItem.productCode);
                }
            }
        }
        System.out.println("___buildSelectedPCode___ 2 -" + pCode);
        return pCode;
    }

    /**
     * Exact, case-sensitive match against the codes of lines already on the note.
     */
    private boolean alreadySelectedPCode(String productCode) {
        for (GRNItem grnItem : grnItemList){
            if(productCode.equals(grnItem.productCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Leaving goes to ViewAllGRN. From the scanner, it only returns to the form. When the note has
     * lines, a dialog must be confirmed first, because unsaved lines are dropped with this
     * fragment.
     */
    public void back() {
        if (draneTiaBarcodeScanner.getVisibility() == View.VISIBLE){
            draneTiaBarcodeScanner.pauseCamera();
            showGRNForm();
        }else if (grnItemList.size() > 0) {
            back.setEnabled(true);
            new AlertDialog.Builder(context)
                    .setTitle(R.string.create_grn_in_unsaved_changes_title)
                    .setMessage(R.string.create_grn_in_in_unsaved_changes_body_new)
                    .setPositiveButton(context.getResources().getString(R.string.create_grn_continue), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            viewAllGRN();
                            back.setEnabled(true);
                        }
                    }).setNegativeButton(R.string.create_grn_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    back.setEnabled(true);
                }
            }).show();
        }else {
            viewAllGRN();
        }
    }

    /**
     * Replaces this fragment in container_body with the list of all notes and passes access on.
     */
    private void viewAllGRN() {
        ViewAllGRN viewAllGRN = new ViewAllGRN(access);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.container_body, viewAllGRN);
        transaction.commit();
    }

    /**
     * Clear all: a fresh CreateGRN replaces this one, so every line, selection and lock is
     * dropped.
     */
    private void refreshFragment() {
        CreateGRN createGRN = new CreateGRN(access);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.container_body, createGRN);
        transaction.commit();
    }

    /**
     * Portrait stacks the date, payment type and supplier blocks vertically with a bottom gap.
     * Landscape puts them side by side with equal weight, aligned start, center and end.
     */
    private void manageLayoutSizes() {
        Configuration config = getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            grn_info_wrapper.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.between_two_views));
            save_date_wrapper.setLayoutParams(params);
            payment_type_wrapper.setLayoutParams(params);
            supplier_wrapper.setLayoutParams(params);

            supplier_wrapper.setGravity(Gravity.START);
            payment_type_wrapper.setGravity(Gravity.START);
            save_date_wrapper.setGravity(Gravity.START);
        }else{
            grn_info_wrapper.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            save_date_wrapper.setLayoutParams(params);
            payment_type_wrapper.setLayoutParams(params);
            supplier_wrapper.setLayoutParams(params);

            supplier_wrapper.setGravity(Gravity.START);
            payment_type_wrapper.setGravity(Gravity.CENTER);
            save_date_wrapper.setGravity(Gravity.END);
        }
    }

    /**
     * clear_all shows only when the note has lines and the form is visible. The view-list label
     * carries the line count, for example " (3)" for three lines.
     */
    private void setGrnItemCount() {
        if (grnItemList.size() > 0  && add_grn_form.getVisibility() == View.VISIBLE){
            clear_all.setVisibility(View.VISIBLE);
        }else {
            clear_all.setVisibility(View.GONE);
        }
        btn_view_list.setText(context.getString(R.string.create_grn_view_list) + " (" + grnItemList.size() + ")");
    }

    /**
     * Each missing or invalid input gets its own error first, so the user sees all problems at
     * once; the line is added only when the combined check passes. A new line is appended with an
     * animation, while an edit replaces the line at editItemPosition. After a line is added, date,
     * supplier and payment type are locked so every line shares them, and the form resets for the
     * next product.
     */
    private void addToList() {
        if (supplier == null){
            customSupplierSpinner.setError(context.getString(R.string.create_grn_supplier_is_not_selected));
        }
        if (add_date.getText().toString().length() == 0){
            date_wrapper.setError(context.getString(R.string.create_grn_grn_date_filed_empty));
        }
        if (selectedProduct == null){
            customProductSpinner.setError(context.getString(R.string.create_grn_product_not_selected));
        }
        if (quantity.getText().toString().length() == 0){
            quantity_wrapper.setError(context.getString(R.string.create_grn_quantity_filed_empty));
        }else{
            if (Utility.getNumuricString(quantity.getText().toString()) == 0){
                quantity_wrapper.setErrorEnabled(true);
                quantity_wrapper.setError(getString(R.string.create_grn_this_field_should_be_greater_zero));
            }
        }
        if (selectedPaymentType.equals("")){
            customPaymentTypeSpinner.setError(context.getString(R.string.create_grn_payment_type_not_selected));
        }
        if (selectedProduct != null && selectedProduct.getExpireMode() == 1 && expire_date.getText().toString().length() == 0){
            expire_date_wrapper.setError(context.getString(R.string.create_grn_exp_date_not_selected));
        }
        if (cost.getText().toString().length() == 0){
            cost_wrapper.setError(context.getString(R.string.create_grn_cost_filed_empty));
        }
        // Requires a supplier, a date, a product, a non-empty and non-zero quantity, a payment
        // type, a cost, and an expiry date when the product's expire mode is 1.
        if (supplier != null && add_date.getText().toString().length() != 0 && selectedProduct != null && quantity.getText().toString().length() != 0 && !selectedPaymentType.equals("")  && (selectedProduct == null || (selectedProduct.getExpireMode() != 1 || (selectedProduct != null && selectedProduct.getExpireMode() == 1 && expire_date.getText().toString().length() != 0)))  && cost.getText().toString().length() != 0 && Utility.getNumuricString(quantity.getText().toString()) != 0){

            // The displayed date is converted from the profile format back to yyyy-MM-dd for the
            // header.
            grn.grnDate = Utility.formatDate(ProfileData.getInstance().getDateFormat(), "yyyy-MM-dd", add_date.getText().toString());

            GRNItem grnItem = new GRNItem();
            // The creation time identifies the line when it is deleted from the review list.
            grnItem.saveTime = System.currentTimeMillis();
            grnItem.productName = selectedProduct.getpName();
            grnItem.productCode = selectedProduct.getpCode();
            grnItem.expireMode = String.valueOf(selectedProduct.getExpireMode());
            grnItem.expireDate = expire_date.getText().toString();
            grnItem.unitCost = Utility.round(Utility.convertLocaleDouble(cost.getText().toString(), decimalPlace), decimalPlace);
            grnItem.quantity = Utility.getNumuricString(quantity.getText().toString());
            // The line total is rounded to decimalPlace places after multiplying cost by quantity,
            // and getGRNTotal sums these rounded totals.
            grnItem.totalUnitCost = Utility.round(Utility.convertLocaleDouble(cost.getText().toString(), decimalPlace) * Utility.getNumuricString(quantity.getText().toString()), decimalPlace);
            if (editItem){
                grnItemList.set(editItemPosition, grnItem);
            }else{
                grnItemList.add(grnItem);
                Utility.applyAnimation((Activity) context, animated_wrapper, btn_view_list, 500L, moving_image);
            }
            editItem = false;
            alreadySelectProductCode = "";
            spinnerProduct.setEnabled(true);
            category.setEnabled(true);
            manageEditGRN();
            add_date.setEnabled(false);
            spinnerSupplier.setEnabled(false);
            payment_type.setEnabled(false);
            // The header amount is the sum of the line totals, rounded to decimalPlace places.
            grn_total = getGRNTotal();
            grn.grnAmount = Utility.round(grn_total, decimalPlace);
            setGrnItemCount();
            // The product list is rebuilt without the codes now on the note, so the spinner cannot
            // offer the same product twice.
            productArrayList = dataBase.getAllProductsForStock(buildSelectedPCode());
            selectedProduct = null;
            selectProduct();
            category.setSelection(0);
            sub_category.setSelection(0);
            spinnerProduct.setDefaultSelection();
            quantity.setText("");
            cost.setText(Utility.getDecimalPlaceString(decimalPlace, 0.00));
            expire_date.setText("");
            txt_amount.setText(Utility.getDecimalPlaceString(decimalPlace, 0.00));
            Utility.hideKeyboad((Activity) context);
            barcode.requestFocus();
            quantity_wrapper.setErrorEnabled(false);
            cost_wrapper.setErrorEnabled(false);
        }

    }

    /**
     * Leaves edit mode without changing the line and resets the form the same way addToList does
     * after a successful add. The product list is rebuilt with the edited product excluded again.
     * The header fields stay locked, since an edit only starts from an existing line.
     */
    private void cancelEdit() {
        editItem = false;
        alreadySelectProductCode = "";
        spinnerProduct.setEnabled(true);
        category.setEnabled(true);
        manageEditGRN();
        add_date.setEnabled(false);
        spinnerSupplier.setEnabled(false);
        payment_type.setEnabled(false);
        grn_total = getGRNTotal();
        grn.grnAmount = Utility.round(grn_total, decimalPlace);
        setGrnItemCount();
        category.setSelection(0);
        sub_category.setSelection(0);
        spinnerProduct.setDefaultSelection();
        quantity.setText("");
        cost.setText(Utility.getDecimalPlaceString(decimalPlace, 0.00));
        expire_date.setText("");
        txt_amount.setText(Utility.getDecimalPlaceString(decimalPlace, 0.00));
        productArrayList = dataBase.getAllProductsForStock(buildSelectedPCode());
        selectProduct();
        barcode.requestFocus();
        quantity_wrapper.setErrorEnabled(false);
        cost_wrapper.setErrorEnabled(false);
    }

    /**
     * Dispatches by view reference for the buttons registered in findViews and the camera button
     * registered in initials. Add and update both call addToList, which checks editItem.
     */
    @Override
    public void onClick(View v) {
        if (v == btn_view_list){
            showSaveList();
        }else if (v == btn_add_to_list){
            addToList();
        }else if (v == btn_update_to_list){
            addToList();
        }else if (v == btn_cancel_edit){
            cancelEdit();
        }else if (v == back){
            if (save_list_wrapper.getVisibility() == View.VISIBLE){
                showGRNForm();
            }else {
                back();
            }

        }else if (v == save){
            save.setEnabled(true);
            new AlertDialog.Builder(context)
                    .setTitle(R.string.create_grn_title_sumbit_grn_dialog_new)
                    .setMessage(R.string.create_grn_body_grn_submit_dialog_new)
                    .setPositiveButton(R.string.create_grn_Submit, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Without a transaction id, the submit is refused and a new id is
                            // requested; the user submits again once it has arrived.
                            if (transactionId.equals("")){
                                getTransactionId();
                                CommonMethod.showToast(context, R.string.create_grn_transaction_id_empty);
                            }else {
                                // AddShopStock sends the lines and header in the background. On
                                // success, the returned id is used to fetch the saved note.
                                new AddShopStock(context, locationId, grnItemList, grn, key_id, userName, transactionId) {
                                    @Override
                                    public void success(String message, String grnID) {
                                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                        downloadGRN(grnID);
                                    }
                                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        }
                    }).setNegativeButton(R.string.create_grn_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    save.setEnabled(true);
                }
            }).show();
        }else if (v == txt_delete){
            new AlertDialog.Builder(context)
                    .setTitle(R.string.create_grn_clear_form)
                    .setMessage(R.string.create_grn_clear_form_body)
                    .setPositiveButton(R.string.create_grn_clear, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // For each checked saveTime, the inner loop walks the lines backwards,
                            // so removing one does not shift the lines still to be checked.
                            for (int j = 0; j < saveTimeList.size(); j++) {
                                for (int i = grnItemList.size() - 1; i >= 0; i--) {
                                    System.out.println("___delete__ " + grnItemList.get(i).saveTime + " - " + String.valueOf(saveTimeList.get(j)));
                                    if (grnItemList.get(i).saveTime == saveTimeList.get(j)) {
                                        grnItemList.remove(i);
                                        // A line being edited moves up with the lines removed
                                        // above it; when it is removed itself, the edit ends.
                                        if (editItem && i < editItemPosition) {
                                            editItemPosition--;
                                        } else if (editItem && i == editItemPosition) {
                                            editItemPosition = -1;
                                        }
                                    }
                                }
                            }
                            if (editItem && editItemPosition < 0) {
                                cancelEdit();
                            }

                            grnSaveListAdapter.notifyDataSetChanged();

                            // With no lines left, the form is reset and the date, supplier and
                            // payment type are unlocked for a fresh note. Otherwise the list stays
                            // open with the new total.
                            if (grnItemList.size() == 0){
                                showGRNForm();
                                txt_amount.setText(Utility.getDecimalPlaceString(decimalPlace, 0.00));
                                productArrayList = dataBase.getAllProductsForStock(buildSelectedPCode());
                                selectProduct();
                                category.setSelection(0);
                                sub_category.setSelection(0);
                                spinnerProduct.setDefaultSelection();
                                quantity.setText("");
                                cost.setText(Utility.getDecimalPlaceString(decimalPlace, 0.00));
                                expire_date.setText("");


                                spinnerSupplier.setEnabled(true);
                                add_date.setEnabled(true);
                                payment_type.setEnabled(true);
                            }else{
                                showSaveList();
                                txt_total_cost.setText(Utility.getDecimalPlaceString(decimalPlace, getGRNTotal()));
                            }
                            saveTimeList.clear();
                            setGrnItemCount();
                            txt_delete.setText("Delete(" + saveTimeList.size() + ")");
                            txt_delete.setVisibility(View.GONE);
                            grnSaveListAdapter.uncheckAll();
                            // The product list is rebuilt so deleted products can be chosen again.
                            productArrayList = dataBase.getAllProductsForStock(buildSelectedPCode());
                            selectProduct();
                            barcode.requestFocus();
                        }
                    }).setNegativeButton(R.string.create_grn_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    save.setEnabled(true);
                }
            }).show();
        }else if (v == clear_all){
            new AlertDialog.Builder(context)
                    .setTitle(R.string.create_grn_clear_form)
                    .setMessage(R.string.create_grn_clear_form_body)
                    .setPositiveButton(R.string.create_grn_clear, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            refreshFragment();
                        }
                    }).setNegativeButton(R.string.create_grn_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    save.setEnabled(true);
                }
            }).show();
        }else if(v == barcodeImageView){

            // The camera scanner opens only during a started shift; otherwise the main activity's
            // shift dialog is shown. Without camera permission, a request is made, and the
            // observer callback opens the scanner once permission is granted.
            if(Validator.getInstance().getShiftState(dataBase) instanceof ShiftStarted){
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED)  {
                    new Permissions(activity).requestCameraPermission();
                    PermissionObserver.getPermissionObserver().setPermissionObserverCallback(new PermissionObserverCallBack() {
                        @Override
                        public void permissionGranted() {
                            draneTiaBarcodeScanner.resumeCamera();
                            toggleBarcode();
                        }

                        @Override
                        public void permissionDenied() {
                            CommonMethod.showToast(context, context.getString(R.string.create_grn_permission_denied));
                        }
                    });

                }else{
                    toggleBarcode();
                }

            }else{
                MainActivity mainActivity = (MainActivity) activity;
                mainActivity.showShiftCloseDialog();
            }


        }
    }

    /**
     * Sums each line's already-rounded total; lines of 21.00 and 12.00 give 33.00. The sum itself
     * is not rounded here.
     */
    public double getGRNTotal() {

        double total = 0;
        for (GRNItem grnItem : grnItemList){
            total += grnItem.totalUnitCost;
        }
        return total;
    }

    /**
     * Shows a progress dialog and downloads page 1 of notes dated today, with from and to both set
     * to today as yyyy-MM-dd. finishDownload then looks up the new note locally by its id.
     */
    private void downloadGRN(String grnID) {
        System.out.println("____downloadGRN___ ");
        progressDialog = Utility.showProgress(context);
        (new SubGRNDownload(grnID, context, key_id, locationId, 1, simpleDateFormat.format(new Date()), simpleDateFormat.format(new Date()))).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


    }
    /**
     * Runs the GRN download with the id of the note just saved. When the download finishes, it
     * dismisses the progress dialog and opens that note from the local database in ViewGRN, or the
     * full list when the id is not found.
     */
    class SubGRNDownload extends GRNDownload{

        String grnID;
        public SubGRNDownload(String grnID, Context context, String appID, String locationID, int page, String fromD, String toD) {
            super(context, appID, locationID, page, fromD, toD);
            this.grnID = grnID;
        }

        @Override
        public void finishDownload() {
            if (progressDialog != null){
                progressDialog.dismiss();
            }

            GRN grn = dataBase.getGRNById(grnID);
            if (grn != null) {
                ViewGRN grnView = new ViewGRN(grn, access);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.container_body, grnView);
                transaction.commit();

            }else{
                viewAllGRN();
            }

        }
    }

    /**
     * Binds every view from rootView and registers this fragment as click listener. The payment,
     * category, supplier and product spinners are wrapped in custom views that show hints and
     * errors, and the plain spinners used elsewhere come from those wrappers.
     */
    private void findViews() {
        title = rootView.findViewById(R.id.title);
        add_grn_form = rootView.findViewById(R.id.add_grn_form);
        save_list_wrapper = rootView.findViewById(R.id.save_list_wrapper);
        add_date = rootView.findViewById(R.id.date);
        customPaymentTypeSpinner = new CustomSpinner(rootView.findViewById(R.id.payment_type),context, R.color.input_under_line);
        payment_type = customPaymentTypeSpinner.getSpinner();
        customCategorySpinner = new CustomSpinner(rootView.findViewById(R.id.category),context, R.color.input_under_line);
        category = customCategorySpinner.getSpinner();
        sub_category = rootView.findViewById(R.id.sub_category);
        quantity = rootView.findViewById(R.id.quantity);
        cost = rootView.findViewById(R.id.cost);
        expire_date = rootView.findViewById(R.id.expire_date);
        btn_view_list = rootView.findViewById(R.id.btn_view_list);
        // The label starts at a count of zero, and setGrnItemCount keeps it current.
        btn_view_list.setText(context.getString(R.string.create_grn_view_list) + " (0)");
        btn_view_list.setOnClickListener(this);
        btn_add_to_list = rootView.findViewById(R.id.btn_add_to_list);
        btn_add_to_list.setOnClickListener(this);
        date_wrapper = rootView.findViewById(R.id.date_wrapper);
        quantity_wrapper = rootView.findViewById(R.id.quantity_wrapper);
        cost_wrapper = rootView.findViewById(R.id.cost_wrapper);
        expire_date_wrapper = rootView.findViewById(R.id.expire_date_wrapper);
        back = rootView.findViewById(R.id.back);
        back.setOnClickListener(this);
        rv_grn_save_item = rootView.findViewById(R.id.rv_grn_save_item);
        txt_supplier_name_text = rootView.findViewById(R.id.txt_supplier_name_text);
        txt_supplier_name = rootView.findViewById(R.id.txt_supplier_name);
        txt_payment_type_text = rootView.findViewById(R.id.txt_payment_type_text);
        txt_payment_type = rootView.findViewById(R.id.txt_payment_type);
        txt_date_text = rootView.findViewById(R.id.txt_date_text);
        txt_date = rootView.findViewById(R.id.txt_date);
        save = rootView.findViewById(R.id.save);
        save.setOnClickListener(this);
        clear_all = rootView.findViewById(R.id.clear_all);
        clear_all.setOnClickListener(this);
        grn_info_wrapper = rootView.findViewById(R.id.grn_info_wrapper);
        save_date_wrapper = rootView.findViewById(R.id.save_date_wrapper);
        payment_type_wrapper = rootView.findViewById(R.id.payment_type_wrapper);
        supplier_wrapper = rootView.findViewById(R.id.supplier_wrapper);
        customProductSpinner = new CustomSearchSpinner(rootView.findViewById(R.id.product), context, context.getString(R.string.create_grn_select_product_hint));
        spinnerProduct = customProductSpinner.getSpinner();
        barcodeImageView = rootView.findViewById(R.id.bar_code_open_image_button);
        draneTiaBarcodeScanner = rootView.findViewById(R.id.barcode_scanner);
        customSupplierSpinner = new CustomSpinner(rootView.findViewById(R.id.supplier),context, R.color.input_under_line);
        spinnerSupplier = customSupplierSpinner.getSpinner();
        txt_delete = rootView.findViewById(R.id.txt_delete);
        txt_delete.setOnClickListener(this);
        moving_image = rootView.findViewById(R.id.moving_image);
        animated_wrapper = rootView.findViewById(R.id.animated_wrapper);
        txt_total_cost = rootView.findViewById(R.id.txt_total_cost);
        txt_amount = rootView.findViewById(R.id.txt_amount);
        update_button_wrapper = rootView.findViewById(R.id.update_button_wrapper);
        add_button_wrapper = rootView.findViewById(R.id.add_button_wrapper);
        btn_cancel_edit = rootView.findViewById(R.id.btn_cancel_edit);
        btn_cancel_edit.setOnClickListener(this);
        btn_update_to_list = rootView.findViewById(R.id.btn_update_to_list);
        btn_update_to_list.setOnClickListener(this);
        barcode = rootView.findViewById(R.id.barcode);
    }
}
