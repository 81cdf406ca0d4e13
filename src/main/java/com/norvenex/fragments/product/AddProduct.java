/*
 * Shows a form for creating a new product or editing a stored one, and keeps both modes in the
 * same fields: `product`, `productCode`, `stockControl`, `priceChange`, `productImagePath` and the
 * two tax-code lists are changed by listeners and read when saving. `onAttach` reads the mode,
 * code, access level and origin screen from the arguments, and `onCreateView` binds the views,
 * fills the spinners from `DataBase`, loads the record in edit mode and then attaches live field
 * checks. Saving runs in order: the save button (online only), `fieldValidation` (local checks,
 * then the form is copied into `product`), `onlineValidation` (server uniqueness through
 * `FormValidation`), and `save` (local writes, `UploadProduct`, an optional stock transaction),
 * ending in `back()`. `back()` chooses the next fragment from the origin code and from whether a
 * save finished.
 */
package com.norvenex.fragments.product;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.norvenex.ActivityResultCallbackGallery;
import com.norvenex.ActivityResultLauncherMain;
import com.norvenex.adapter.GetProductAdapter;
import com.norvenex.adapter.ProductIcon;
import com.norvenex.adapter.product.ProductTaxesRecyclerAdapter;
import com.norvenex.barcode_zwing.ZXingScannerView;
import com.norvenex.customViews.DraneTiaBarcodeScanner;
import com.norvenex.dbThread.DeleteProductExecutor;
import com.norvenex.dialog.PinValidationDialog;
import com.norvenex.dialog.DraneTiaProgressDialog;
import com.norvenex.fragments.category.CategoryFragment;
import com.norvenex.fragments.home.HomeFragment;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.job.CheckInternet;
import com.norvenex.job.DownLoadShopStock;
import com.norvenex.job.FormValidation;
import com.norvenex.job.GetNextId;
import com.norvenex.job.UploadProduct;
import com.norvenex.job.UploadShopStockChanges;
import com.norvenex.models.DataSyncStatus;
import com.norvenex.models.FormField;
import com.norvenex.models.StockTransaction;
import com.norvenex.observers.PermissionObserver;
import com.norvenex.observers.PermissionObserverCallBack;
import com.norvenex.permissions.Permissions;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.CurrencyWatcherNew;
import com.norvenex.util.CustomSpinner;
import com.norvenex.util.DataBase;
import com.norvenex.util.DecimalDigitsInputFilter;
import com.norvenex.util.GraphicsUtils;
import com.norvenex.util.NetworkUtility;
import com.norvenex.util.ProfileData;
import com.norvenex.util.SessionManager;
import com.norvenex.util.Utility;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

/**
 * The class is also the ZXing result handler: `zxingScannerView` is given `this` in `initials`, so
 * decoded barcodes arrive in `handleResult`.
 */
public class AddProduct extends Fragment implements ZXingScannerView.ResultHandler {

    //==============================================================================================
    // constants
    private static final String TAG = "AddProduct";
    private static final int OPEN_EDITOR = 1001;
    /**
     * Request code that `performCrop` passes to `startActivityForResult`.
     */
    private static final int SET_CROPPED_IMAGE = 1002;
    private static final int CAMERA_REQUEST_CODE_PRODUCT_IMAGE = 1000;
    private static final int CAMERA_REQUEST_CODE_BARCODE = 1003;
    private static final int CHOOSE_FROM_GALLERY = 1004;
    private static final int TAKE_CAMERA_PHOTO = 1005;
    /**
     * Request code that `onActivityResult` matches before taking a category name from the returned
     * Intent.
     */
    private static final int FRAGMENT_CODE = 1007;
    private static final int RESULT_OK = 1006;

    //==============================================================================================
    // views
    private Button save, delete;
    private ImageView back, product_image, read_barcode;
    private RecyclerView rvProductTaxList;
    private TextView title, cost_hint;
    private CardView product_information, price_information, inventory_information, product_image_wrapper, deleteCardView, productTaxWrapper;
    /**
     * Each `CustomSpinner` wraps a layout view and supplies the `Spinner` stored in `sold_by`,
     * `category` or `sub_category`; its hint is set after the adapter is attached.
     */
    private CustomSpinner customSoldBySpinner,  customCategorySpinner, customSubCategorySpinner;
    private EditText product_name, product_code, barcode, unit_price, unit_cost, stock_qty;
    private TextInputLayout product_name_wrapper, product_code_wrapper, barcode_wrapper, unit_price_wrapper, unit_cost_wrapper, stock_qty_wrapper;
    private Switch track_stock, available_to_sale;
    /**
     * Built in `initials` rather than found in the layout; `onPause` and `showForm` stop its
     * camera, and `handleResult` resumes its preview.
     */
    private ZXingScannerView zxingScannerView;
    private Spinner sold_by, category, sub_category;
    private RadioGroup price_change;
    private LinearLayout choose_photo, take_photo, sub_category_wrapper, stock_qty_wrapper_parent, remove_photo;
    private ScrollView form_wrapper;
    private ViewGroup contentFrame;
    /**
     * Scanner panel that takes the place of the save button while it is visible; its listener
     * writes the detected text into `barcode`, and `back()` closes it before any navigation.
     */
    private DraneTiaBarcodeScanner draneTiaBarcodeScanner;

    //==============================================================================================
    // objects
    private ArrayList<String> categoryArrayList = new ArrayList<>();
    /**
     * Category name saved as `pCategory`; `onActivityResult` also falls back to it when the
     * category screen returns an empty name.
     */
    private String selectedCategory = "";
    private ArrayList<String> subCategoryArrayList = new ArrayList<>();
    /**
     * Empty when the hint row at index 0 is chosen; in edit mode `setData` fills it from the
     * record so `selectSubCategory` can preselect the matching row.
     */
    private String selectedSubCategory = "";
    /**
     * Empty when index 0 of the sold-by spinner is chosen, otherwise the measurement text at that
     * index; saved as `product.measurement`.
     */
    private String selectedMeasurement = "";
    private DataBase dataBase;
    /**
     * Single record object shared by the save path: `setData` replaces it with the stored product
     * in edit mode, `fieldValidation` copies the form into it, and `save` writes it.
     */
    private GetProductAdapter product = new GetProductAdapter();
    private DraneTiaProgressDialog draneTiaProgressDialog;
    private ProfileData profileData;
    /**
     * Login row read in `initials`; `LOCATION_ID` and `APP_ID` from it key the id request, the
     * form validation and the stock uploads.
     */
    private HashMap<String, String> loginData;
    private Locale langFormat = Locale.ENGLISH;
    private String locationId;
    private String key_id;
    /**
     * Ends up as the session username, or `admin` when the session returns no details or an empty
     * name; written as the creator and as the stock-transaction user.
     */
    private String userName = "admin";
    /**
     * Shared launcher holder; camera and gallery intents both go through its gallery launcher, so
     * `intentState` tells the one callback which kind of result has arrived.
     */
    private ActivityResultLauncherMain activityResultLauncherMain;
    private AddProductListener addProductListener;

    //==============================================================================================
    // states
    private boolean isEdit = false;
    /**
     * Copied from the arguments in `back()` and passed on to `CategoryFragment` so that screen can
     * restore its sub-category view.
     */
    private boolean isSubCategoryVisible;
    private boolean removeImage = false;
    /**
     * Set to true by every text watcher and by the spinner listeners when a value changes;
     * `setData` resets it after loading a record so loaded values are not counted.
     */
    private boolean notSaveData = false;
    /**
     * Compared with the save button's tag: with `landscape` the sub-category row becomes INVISIBLE
     * and keeps its space, otherwise it becomes GONE.
     */
    private final String landscape = "landscape";
    private final String portrait = "portrait";

    //==============================================================================================
    // activityResultLauncher states
    private int intentState;
    /**
     * Values for `intentState`; the shared result callback sends a camera result to
     * `setCameraImage` and a gallery result to `setGalleryImage`.
     */
    private final int CAMERA_INTENT_STATE = 20;
    private final int GALLERY_INTENT_STATE = 40;

    //==============================================================================================
    //variables
    private int priceChange = 0;
    /**
     * These flags and the defaults below keep their initial values in this class;
     * `fieldValidation` copies them only into a new product, so an edited record keeps its stored
     * values.
     */
    private int kotProduct = 0;
    private int expireMode = 0;
    private int isDemo = 0;
    private int isFavorite = 0;
    private int isComposite = 0;
    private int isCombo = 0;
    private int isIngredient = 0;
    private int qtyChange = 0;
    private int vatProduct = 0;
    /**
     * 1 while `track_stock` is on; `save` uses it, with the value stored before saving, to decide
     * which stock transaction to record.
     */
    private int stockControl = 0;
    private int quickStock = 0;
    /**
     * Decimal places from the profile; used to format price and cost, by the currency watchers,
     * and when parsing the typed amounts.
     */
    private int decimalPlace;
    /**
     * Origin screen code read from the `fromScreen` argument; compared with `Constant` values to
     * pick the container for `CategoryFragment` and the destination in `back()`.
     */
    private int from;
    /**
     * Only `Constant.fullAccess` lets `fieldValidation` proceed; any other value shows a
     * no-permission toast.
     */
    private int access;

    /**
     * Text of the save button's tag, so every layout for this screen must tag that button;
     * compared with `landscape` when hiding the sub-category row.
     */
    private String layout;
    private String productNote = "";
    private String productTaxCode = "";
    /**
     * Icon id saved as `pImagePath`: a new picture gets the current milliseconds plus `.png`, and
     * `remove_photo` clears it to an empty string.
     */
    private String productImagePath = "";
    private String productCode = "";
    private String OLD_PRODUCT_NAME = "";
    /**
     * Icon id loaded in edit mode; `save` records an icon change only when `productImagePath` no
     * longer equals it, and in add mode both start empty.
     */
    private String OLD_IMAGE_PATH = "";
    private int OLD_PRICE_CHANGE = 0;
    private int OLD_PRODUCT_STATUS = 1;
    /**
     * 1 while `available_to_sale` is on and 0 when off; saved as the string `pState`.
     */
    private int productStatus = 1;

    private double productTaxValue = 0;
    private double productSafetyLevel = 0;
    private double productMaxQty = 0;
    /**
     * Price parsed from the stored record; `fieldValidation` keeps the radio's `priceChange` only
     * when the typed price still equals it.
     */
    private double previousPrice;

    /**
     * File written by `Utility.storeImage` for the latest picture; `save` links it to the icon id
     * when the image changed.
     */
    private String fileAbsolutePath = "";
    /**
     * Timestamp format for stock transactions, fixed to an English locale so the digits do not
     * follow the device language.
     */
    private DateFormat dateFormatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private View rootView;
    private Context context;
    private Activity activity;

    /**
     * Tax codes switched on for this product: loaded from the product's taxes in edit mode, or
     * from `getTaxCodeListByTax` once `getProductCode` returns; `save` replaces the product's tax
     * rows with it.
     */
    private List<String> enableTaxCodesList;
    /**
     * Codes switched off during this visit; `save` passes them to `addDeleteData` under
     * `PRODUCTWISE_TAX` when any exist.
     */
    private final List<String> disableTaxCodesList = new ArrayList<>();

    //==============================================================================================
    // constructor
    /**
     * The system recreates the fragment through this constructor; the values come back from the
     * arguments.
     */
    public AddProduct() {
    }

    /**
     * The values are kept in the arguments, under keys apart from the category screens' "from", so
     * they survive when the system recreates this fragment.
     */
    public AddProduct(boolean isEdit, String productCode, int access, int from) {
        Bundle args = new Bundle();
        args.putBoolean("isEdit", isEdit);
        args.putString("productCode", productCode);
        args.putInt("access", access);
        args.putInt("fromScreen", from);
        setArguments(args);
    }

    /** The category screens set their own arguments after construction; the form's values are kept among them. */
    @Override
    public void setArguments(Bundle args) {
        // `putAll` runs on the new bundle last, so a key present in both bundles keeps the value
        // already stored here.
        if (args != null && getArguments() != null) args.putAll(getArguments());
        super.setArguments(args);
    }

    //==============================================================================================
    // methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: `initials` needs the views and `dataBase`, `setData` needs the spinner
        // adapters built before it, and `errorManagement` comes last so text set while loading
        // does not fire the field checks.
        rootView = inflater.inflate(R.layout.add_product, container, false);
        // Created before the other setup steps because `initials`, `selectCategory`,
        // `selectSoldBy` and `setData` all query it.
        dataBase = new DataBase(context);
        findViews();
        initials();
        // Builds the category spinner with `Constant.DEFAULT_CATEGORY` selected; a category passed
        // in the arguments can override it inside `selectCategory`.
        selectCategory(Constant.DEFAULT_CATEGORY);
        selectSoldBy();
        buttonClick();
        setData();
        errorManagement();

        // The root view must be focusable in touch mode to receive key events, so the hardware
        // back key reaches `back()`, which also closes an open scanner.
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one press calls `back()` once; other keys return
                // false and pass on.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // handle the back key
                    back();
                    return true;
                }
                return false;
            }
        });

        // Starts with no error on the name field, then focuses it and forces the soft keyboard up.
        product_name_wrapper.setErrorEnabled(false);
        product_name.requestFocus();
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = (Activity) context;
        // `requireArguments` throws when no bundle was set, so the fragment must be created
        // through the four-value constructor or given these keys another way.
        isEdit = requireArguments().getBoolean("isEdit");
        productCode = requireArguments().getString("productCode");
        access = requireArguments().getInt("access");
        from = requireArguments().getInt("fromScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the ZXing camera whenever the fragment leaves the foreground.
        zxingScannerView.stopCamera();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A category screen started with `FRAGMENT_CODE` returns its choice under `category`; an
        // empty name keeps the current selection, and the spinner is rebuilt either way so a newly
        // created category appears.
        if (requestCode == FRAGMENT_CODE && data != null) {
            String categoryName = data.getStringExtra("category");
            if (categoryName.equals("")) {
                categoryName = selectedCategory;
            }
            selectCategory(categoryName);
        }
    }

    /**
     * Reads profile and login values, sets the starting field state and registers the image and
     * barcode callbacks; runs on each view creation, after `findViews`.
     */
    private void initials() {
        profileData = ProfileData.getInstance();
        draneTiaProgressDialog = new DraneTiaProgressDialog(context);
        langFormat = dataBase.getLocaleCurrency();

        decimalPlace = profileData.getDecimalPlaces();
        loginData = dataBase.getLoginDetails();
        locationId = loginData.get("LOCATION_ID");
        key_id = loginData.get("APP_ID");
        // `handleResult` receives this view's decoded barcodes.
        zxingScannerView = new ZXingScannerView(context);
        zxingScannerView.setResultHandler(this);

        SessionManager manager = new SessionManager(context);
        HashMap<String, String> userDetails = manager.getLoginDetails();
        // Covers a missing details map, a missing name and an empty name; for example an empty
        // username still saves `admin` as the creator.
        if (userDetails != null) {
            userName = userDetails.get("username");
        }
        if (userName != null && userName.equals("")) {
            userName = "admin";
        } else if (userName == null) {
            userName = "admin";
        }

        // A new product needs a generated code; the request is asynchronous and fills
        // `product_code` and the default tax list when it answers.
        if (!isEdit) {
            getProductCode();
        }

        // Without a camera feature the scan and take-photo buttons are hidden, so neither camera
        // path can start.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            read_barcode.setVisibility(View.VISIBLE);
            take_photo.setVisibility(View.VISIBLE);
        } else {
            read_barcode.setVisibility(View.GONE);
            take_photo.setVisibility(View.GONE);
        }

        // Quantity starts hidden and accepts three decimals, matching the factor of 1000 used when
        // storing stock: 2.5 is stored as 2500.
        stock_qty_wrapper_parent.setVisibility(View.GONE);
        stock_qty.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3)});
        cost_hint.setVisibility(View.GONE);

        // Reads the tag, so a save button without one would throw here.
        layout = save.getTag().toString();
        if (isEdit) {
            title.setText(R.string.create_product_edit_product);
        } else {
            title.setText(R.string.create_product_add_product);
        }

        // Both amounts start at zero formatted with `decimalPlace` decimals.
        unit_price.setText(Utility.getDecimalPlaceString(decimalPlace, 0.00));
        unit_cost.setText(Utility.getDecimalPlaceString(decimalPlace, 0.00));

        activityResultLauncherMain = ActivityResultLauncherMain.getActivityResultLauncherMain();
        // One callback serves both sources: `intentState`, set right before each launch, picks the
        // branch, and the gallery branch re-enables `choose_photo`, which its click handler
        // disabled at launch.
        activityResultLauncherMain.setActivityResultCallbackGallery(new ActivityResultCallbackGallery() {
            @Override
            public void onResultSuccess(Intent intent) {
                if (intentState == CAMERA_INTENT_STATE) {
                    setCameraImage(intent);
                } else if (intentState == GALLERY_INTENT_STATE) {
                    if (intent != null) {
                        setGalleryImage(intent);
                    }
                    choose_photo.setEnabled(true);
                }
            }

            @Override
            public void onResultFailed() {
                // A failed or cancelled result re-enables the gallery button too; the camera path
                // has no button to restore.
                choose_photo.setEnabled(true);
            }
        });

        // A detected barcode fills the field, which runs the barcode checks, then the form is
        // shown again and the scanner camera paused.
        draneTiaBarcodeScanner.setBarcodeListener(new DraneTiaBarcodeScanner.BarcodeListener() {
            @Override
            public void onBarcodeDetect(String barcodeText) {
                Log.d(TAG, "barcode : " + barcodeText);
                barcode.setText(barcodeText);
                showForm();
                draneTiaBarcodeScanner.pauseCamera();
            }
        });

        initTaxAdapters();
    }

    /**
     * Shows the taxes from `getTaxProductTaxes` as a switch list; the wrapper card is hidden when
     * there are none, and landscape uses a two-column grid, which the linear manager variable can
     * hold because the grid manager extends it.
     */
    private void initTaxAdapters() {
        List taxProductTaxes = dataBase.getTaxProductTaxes();
        if (taxProductTaxes.isEmpty()) {
            productTaxWrapper.setVisibility(View.GONE);
        }
        LinearLayoutManager linearLayoutManager = context.getResources().getConfiguration()
                .orientation == Configuration.ORIENTATION_LANDSCAPE ?
                new GridLayoutManager(context, 2) : new LinearLayoutManager(context);
        rvProductTaxList.setLayoutManager(linearLayoutManager);
        // A switch change moves its code between the two lists, so `save` knows which tax rows to
        // write and which to log as deleted. For example, switching tax A off removes it from the
        // enabled list and adds it to the disabled list; switching it on again reverses both. A
        // repeated event for the same state reaches the log branch and changes nothing.
        ProductTaxesRecyclerAdapter productTaxesRecyclerAdapter = new ProductTaxesRecyclerAdapter(isEdit, productCode, taxProductTaxes) {
            @Override
            public void onSwitch(boolean isChecked, String taxCode) {
                if (isChecked && !enableTaxCodesList.contains(taxCode)) {
                    enableTaxCodesList.add(taxCode);
                    disableTaxCodesList.remove(taxCode);
                } else if (!isChecked && enableTaxCodesList.contains(taxCode)) {
                    enableTaxCodesList.remove(taxCode);
                    disableTaxCodesList.add(taxCode);
                } else {
                    Log.d(TAG, "");
                }
            }
        };
        rvProductTaxList.setAdapter(productTaxesRecyclerAdapter);
    }

    /**
     * Attaches the live field checks; every watcher's `beforeTextChanged` sets `notSaveData`, so
     * any edit counts as a change.
     */
    private void errorManagement() {
        product_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Leaving the name field empty shows the blank error; any typed text clears it
                // again.
                if (!hasFocus && (product_name.getText().toString().equals(""))) {
                    product_name_wrapper.setError(context.getResources().getString(R.string.create_product_this_field_cannot_blank));
                }
            }
        });

        product_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                notSaveData = true;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals("")) {
                    product_name_wrapper.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        product_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus && (product_code.getText().toString().equals(""))) {
                    // Leaving the code field empty shows the blank error; the watcher below clears
                    // it once a free, valid code is typed.
                    product_code_wrapper.setError(context.getResources().getString(R.string.create_product_this_field_cannot_blank));
                }
            }
        });
        product_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                notSaveData = true;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // These checks run only for a new product, since the code field is disabled in
                // edit mode. Recipe items and products share codes: a code used by either counts
                // as taken.
                if (!isEdit) {
                    boolean isRecipeItemExists = dataBase.checkRecipeItemCode(product_code.getText().toString());

                    boolean isProductOrRecipeExists = isRecipeItemExists || dataBase.checkProductCode(product_code.getText().toString());
                    boolean isSpecialCharacter = Utility.checkSpecialCharacter(product_code.getText().toString());

                    // `checkSpecialCharacter` returning false marks the text as containing a
                    // disallowed character; that error takes priority over the duplicate error,
                    // and an empty field leaves any earlier error in place.
                    if (!isSpecialCharacter) {
                        product_code_wrapper.setError(context.getString(R.string.create_product_special_characters_not_allowed));
                    } else if (isProductOrRecipeExists) {
                        product_code_wrapper.setError(context.getString(R.string.create_product_validate_existing_p_code));
                    } else if (!product_code.getText().toString().equals("")) {
                        product_code_wrapper.setErrorEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        barcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                notSaveData = true;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs in both modes, passing `productCode` along with the typed barcode; the
                // order of the errors matches the code field: character error first, then
                // duplicate, and clearing only for non-empty text.
                boolean isDuplicate = dataBase.checkProductBarCode(productCode, barcode.getText().toString());
                boolean isSpecialCharacter = Utility.checkSpecialCharacter(barcode.getText().toString());

                if (!isSpecialCharacter) {
                    barcode_wrapper.setError(context.getString(R.string.create_product_special_characters_not_allowed));
                } else if (isDuplicate) {
                    barcode_wrapper.setError(context.getString(R.string.create_product_toast_validate_duplicate_barcode));
                } else if (!barcode.getText().toString().equals("")) {
                    barcode_wrapper.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The watcher receives the field and `decimalPlace` for formatting; these overrides only
        // mark the change.
        unit_price.addTextChangedListener(new CurrencyWatcherNew(unit_price, decimalPlace, "Value") {
            @Override
            public void beforeTextChange(CharSequence s, int start, int count, int after) {
                notSaveData = true;
            }

            @Override
            public void afterTextChange(Editable s) {
            }

            @Override
            public void onTextChange(CharSequence s, int start, int before, int count) {
            }
        });
        
        // Same as the price watcher: formatting comes from `CurrencyWatcherNew`, and the overrides
        // only mark the change.
        unit_cost.addTextChangedListener(new CurrencyWatcherNew(unit_cost, decimalPlace, "Value") {
            @Override
            public void beforeTextChange(CharSequence s, int start, int count, int after) {
                notSaveData = true;
            }

            @Override
            public void afterTextChange(Editable s) {
            }

            @Override
            public void onTextChange(CharSequence s, int start, int before, int count) {
            }
        });
        
    }

    /**
     * In edit mode loads the record and copies it into the form; in add mode only restores values
     * handed back from the category screen. Runs after the spinner adapters exist so that the
     * selections can find their rows.
     */
    private void setData() {
        if (isEdit) {
            product = dataBase.getProductByCode(productCode);
            enableTaxCodesList = dataBase.getTaxCodeListByProductTax(productCode);
            stockControl = product.stock_control;
            product_name.setText(product.pName);

            // The category screen returns the name typed before leaving under `product` and the
            // sold-by index under `soldBy`; a missing index reads as 0, the hint row. The later
            // selection from `product.measurement` then replaces this one.
            if (getArguments() != null) {
                String productCode = getArguments().getString("product");
                int selectedIndex = getArguments().getInt("soldBy");
                if (productCode != null) {
                    product_name.setText(productCode);
                }
                sold_by.setSelection(selectedIndex);
            }

            product_code.setText(product.pCode);
            // The code stays read-only in edit mode, and the code watcher also skips edit mode.
            product_code.setEnabled(false);
            category.setSelection(Utility.getIndex(category, product.pCategory));
            // Set before the category selection takes effect: that selection calls
            // `selectSubCategory`, which preselects this value.
            selectedSubCategory = product.subCotergory;
            sold_by.setSelection(Utility.getIndex(sold_by, product.measurement));

            // The stored price string is parsed and reformatted; `previousPrice` keeps the parsed
            // number for the price-change rule in `fieldValidation`.
            unit_price.setText(Utility.getDecimalPlaceString(decimalPlace, Utility.getNumuricString(product.pPrice)));
            previousPrice = Utility.getNumuricString(product.pPrice);

            // With stock tracking on, the cost field shows the average unit cost and `cost_hint`
            // is shown; otherwise it shows the plain cost.
            if (stockControl == 1) {
                unit_cost.setText(Utility.getDecimalPlaceString(decimalPlace, product.averageUnitCost));
                cost_hint.setVisibility(View.VISIBLE);
            } else {
                unit_cost.setText(Utility.getDecimalPlaceString(decimalPlace, product.cost));
                cost_hint.setVisibility(View.GONE);
            }
            productImagePath = product.pImagePath;
            OLD_IMAGE_PATH = product.pImagePath;
            barcode.setText(product.pBarcode);
            // Stock in hand is kept in thousandths, so 2500 is shown as 2.5.
            stock_qty.setText(String.valueOf(dataBase.getStockInHandByCode(productCode).doubleValue() / 1000.0));

            priceChange = product.priceChange;
            // `pState` must be a whole-number string, since `Integer.parseInt` throws on anything
            // else.
            productStatus = Integer.parseInt(product.pState);

            if (priceChange == 1) {
                price_change.check(R.id.enable);
            } else {
                price_change.check(R.id.disable);
            }

            if (productStatus == 1) {
                available_to_sale.setChecked(true);
            } else {
                available_to_sale.setChecked(false);
            }

            if (stockControl == 1) {
                track_stock.setChecked(true);
            } else {
                track_stock.setChecked(false);
            }

            // `pImagePath` holds an icon id, and the file path comes from the icon table; a lookup
            // failure leaves `path` empty, the decode returns null, and the empty drawable is
            // shown.
            String path = "";
            String iconId = product.getpImagePath();
            try {
                path = dataBase.getIcon(iconId).path;
            } catch (Exception e) {
                e.printStackTrace();
            }

            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                product_image.setImageBitmap(bitmap);
            } else {
                product_image.setImageDrawable(context.getResources().getDrawable(R.drawable.empty));
            }

            delete.setVisibility(View.VISIBLE);
            deleteCardView.setVisibility(View.VISIBLE);

            // Combo and composite products are view-only here: the editing controls and delete are
            // disabled, and `fieldValidation` refuses to save them with a back-office message.
            if (product.is_combo == 1 || product.is_composite == 1) {
                product_name.setEnabled(false);
                category.setEnabled(false);
                sub_category.setEnabled(false);
                sold_by.setEnabled(false);
                unit_price.setEnabled(false);
                unit_cost.setEnabled(false);
                barcode.setEnabled(false);
                price_change.setEnabled(false);
                available_to_sale.setEnabled(false);
                track_stock.setEnabled(false);
                choose_photo.setEnabled(false);
                take_photo.setEnabled(false);
                remove_photo.setEnabled(false);
                delete.setEnabled(false);
            }
            // The values just loaded are not counted as unsaved changes.
            notSaveData = false;

        } else {

            // A new product only gets back the name and sold-by index from the category screen, if
            // it was there; its code comes from `getProductCode`.
            if (getArguments() != null) {
                String productCode = getArguments().getString("product");
                int selectedIndex = getArguments().getInt("soldBy");
                if (productCode != null) {
                    product_name.setText(productCode);
                }
                sold_by.setSelection(selectedIndex);
            }

            product_code.setText(product.pCode);
            // A new product has nothing to delete, so the delete button and its card are hidden.
            delete.setVisibility(View.GONE);
            deleteCardView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the sold-by spinner from the stored measurements; choosing index 0 stores no
     * measurement, any other index stores its text.
     */
    private void selectSoldBy() {
        List<String> measurements = dataBase.getAllMessurement(true);
        ArrayAdapter<String> measurementAdapter = new ArrayAdapter<>(context, R.layout.custom_spinner_item, measurements);
        measurementAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        sold_by.setAdapter(measurementAdapter);
        sold_by.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    selectedMeasurement = "";
                } else {
                    selectedMeasurement = measurements.get(position);
                }
                notSaveData = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        customSoldBySpinner.setHint(context.getString(R.string.create_product_sold_by));
    }

    /**
     * Rebuilds the category list and adapter on each call, selects `categoryName`, then lets a
     * category from the arguments win when the form came from the category, product-list or
     * invoice add screens.
     */
    private void selectCategory(String categoryName) {

        createCategoryList();

        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(context, R.layout.custom_spinner_item, categoryArrayList);
        categoryAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        category.setAdapter(categoryAdapter);

        category.setSelection(Utility.getIndex(category, categoryName));

        if (from == Constant.fromCategoryFragment || from == Constant.fromAddProductCategoryFragment
                || from == Constant.fromAddProductInvoiceFragment || from == Constant.fromViewProductsFragment) {
            if (getArguments() != null) {
                String categoryNameArg = getArguments().getString("category");
                if (categoryNameArg != null) {
                    category.setSelection(Utility.getIndex(category, categoryNameArg));
                }
            }
        }

        // In add mode index 1 is the create-category entry inserted by `createCategoryList`:
        // choosing it passes the typed name and sold-by index to `CategoryFragment` and replaces
        // this form. Any other index becomes `selectedCategory` and reloads the sub-categories.
        category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 1 && !isEdit) {
                    Fragment fragment = new CategoryFragment();
                    try {
                        Bundle data = new Bundle();
                        // The `from` text tells `CategoryFragment` where it was opened from:
                        // AddProductCategory, AddProductViewProduct, or AddProductInvoice for
                        // every other origin.
                        if (from == Constant.fromCategoryFragment) {
                            data.putString("from", "AddProductCategory");
                            data.putString("product", product_name.getText().toString().trim());
                            data.putInt("soldBy", sold_by.getSelectedItemPosition());
                        } else if (from == Constant.fromViewProductsFragment) {
                            data.putString("from", "AddProductViewProduct");
                            data.putString("product", product_name.getText().toString().trim());
                            data.putInt("soldBy", sold_by.getSelectedItemPosition());
                        } else {
                            data.putString("from", "AddProductInvoice");
                            data.putString("product", product_name.getText().toString().trim());
                            data.putInt("soldBy", sold_by.getSelectedItemPosition());
                        }
                        fragment.setArguments(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    // Only the invoice origin hosts the category screen in the main container; all
                    // other origins use `container_body`.
                    if (from == Constant.fromInvoiceFragment) {
                        transaction.replace(R.id.container_body_main, fragment);
                    } else {
                        transaction.replace(R.id.container_body, fragment);
                    }
                    transaction.commit();

                    // The sub-category row is hidden while leaving, using the same landscape or
                    // portrait rule as `selectSubCategory`.
                    if (layout.equals(landscape)) {
                        sub_category_wrapper.setVisibility(View.INVISIBLE);
                    } else {
                        sub_category_wrapper.setVisibility(View.GONE);
                    }
                } else {
                    selectedCategory = categoryArrayList.get(position);
                    selectSubCategory();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        customCategorySpinner.setHint(context.getString(R.string.create_product_category));
    }

    /**
     * Index 0 is always the hint row, followed by the sub-categories stored for
     * `selectedCategory`; the row is shown only when that category has at least one.
     */
    private void selectSubCategory() {
        subCategoryArrayList.clear();
        subCategoryArrayList.add(context.getString(R.string.create_product_pro_sub_category));

        List<String> localArrayList = dataBase.getAllSubCategoryByCategory(selectedCategory);
        if (localArrayList.size() > 0) {
            sub_category_wrapper.setVisibility(View.VISIBLE);
        } else if (layout.equals(landscape)) {
            sub_category_wrapper.setVisibility(View.INVISIBLE);
        } else {
            sub_category_wrapper.setVisibility(View.GONE);
        }

        subCategoryArrayList.addAll(localArrayList);

        final ArrayAdapter<String> subCategoryAdapter = new ArrayAdapter<>(context, R.layout.custom_spinner_item, subCategoryArrayList);
        subCategoryAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        sub_category.setAdapter(subCategoryAdapter);
        // Preselects the remembered sub-category, which is empty for a new form and the stored
        // value in edit mode.
        sub_category.setSelection(Utility.getIndex(sub_category, selectedSubCategory));

        // Coming from the category screen, its non-empty `subCategory` argument replaces that
        // selection.
        if (from == Constant.fromCategoryFragment) {
            if (getArguments() != null) {
                String selectedSubCategory = getArguments().getString("subCategory");
                if (selectedSubCategory != null && !selectedSubCategory.isEmpty()) {
                    sub_category.setSelection(subCategoryArrayList.indexOf(selectedSubCategory));
                }
            }
        }

        sub_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing index 0 clears the sub-category; any other row stores its name and
                // marks the form changed.
                if (position > 0) {
                    selectedSubCategory = subCategoryArrayList.get(position);
                    notSaveData = true;
                } else {
                    selectedSubCategory = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        customSubCategorySpinner.setHint(context.getString(R.string.create_product_pro_sub_category));
    }

    /**
     * Resumes the scanner camera and shows the scanner, hiding save until `showForm` runs.
     */
    private void showBarcode() {
        draneTiaBarcodeScanner.resumeCamera();
        save.setVisibility(View.GONE);
        draneTiaBarcodeScanner.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses `showBarcode` and also stops the ZXing camera; called after a scan and from
     * `back()` while the scanner is visible.
     */
    private void showForm() {
        zxingScannerView.stopCamera();
        form_wrapper.setVisibility(View.VISIBLE);
        draneTiaBarcodeScanner.setVisibility(View.GONE);
        save.setVisibility(View.VISIBLE);
    }

    /**
     * Wires every button, radio group and switch; the switches and radio group write the state
     * fields that `fieldValidation` and `save` read later.
     */
    private void buttonClick() {

        take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Without camera permission it asks for it and registers an observer callback
                    // that opens the camera when granted or shows a toast when denied; with
                    // permission the camera opens at once.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                        // Requesting the permission
                        new Permissions(activity).requestCameraPermission();

                        PermissionObserver.getPermissionObserver().setPermissionObserverCallback(new PermissionObserverCallBack() {
                            @Override
                            public void permissionGranted() {
                                openCamera();
                            }

                            @Override
                            public void permissionDenied() {
                                CommonMethod.showToast(context, context.getString(R.string.create_product_permission_denied));
                            }
                        });
                    } else {
                        openCamera();
                    }
                } catch (Exception ex) {
                }
            }
        });

        choose_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `intentState` is set before the launch so the shared callback sends the picked
                // image to `setGalleryImage`; the button stays disabled until a result or a
                // failure arrives.
                intentState = GALLERY_INTENT_STATE;
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activityResultLauncherMain.getActivityResultLauncherGallery().launch(intent);
                choose_photo.setEnabled(false);

            }
        });

        price_change.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two known radio ids change `priceChange`; any other id leaves it as it
                // was.
                if (checkedId == R.id.disable) {
                    System.out.println("___TOGInOut___2");
                    priceChange = 0;
                } else if (checkedId == R.id.enable) {
                    System.out.println("___TOGInOut___1");
                    priceChange = 1;
                }
            }
        });

        track_stock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning tracking on reveals the quantity field and cost hint, and turning it off
                // collapses them; `stockControl` then decides which stock transaction `save`
                // writes.
                if (isChecked) {
                    stockControl = 1;
                    Log.d(TAG, "_stockControl_ 1:" + stockControl);
                    Utility.expand(stock_qty_wrapper_parent);
                    cost_hint.setVisibility(View.VISIBLE);
                } else {
                    stockControl = 0;
                    Log.d(TAG, "_stockControl_ 2:" + stockControl);
                    Utility.collapse(stock_qty_wrapper_parent);
                    cost_hint.setVisibility(View.GONE);
                }
            }
        });

        available_to_sale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    productStatus = 1;
                } else {
                    productStatus = 0;
                }
            }
        });

        read_barcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same permission pattern as taking a photo, but a granted permission opens the
                // scanner instead of the camera.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                    // Requesting the permission
                    new Permissions(activity).requestCameraPermission();

                    PermissionObserver.getPermissionObserver().setPermissionObserverCallback(new PermissionObserverCallBack() {
                        @Override
                        public void permissionGranted() {
                            showBarcode();
                        }

                        @Override
                        public void permissionDenied() {
                            CommonMethod.showToast(context, context.getString(R.string.create_product_permission_denied));
                        }
                    });
                } else {
                    showBarcode();
                }
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs the device online because uniqueness is confirmed by the server in
                // `onlineValidation`; offline it only shows a toast.
                if (NetworkUtility.isDeviceOnline(context)) {
                    fieldValidation();
                } else {
                    CommonMethod.showToast(context, R.string.create_product_internet_required);
                }
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled while the dialog is open; with a PIN set,
                // `PinValidationDialog` collects it and its close re-enables the button, otherwise
                // a plain confirm deletes with an empty PIN.
                v.setEnabled(false);
                String dialogTitle = context.getString(R.string.create_product_prod_edit_dialog_title) + " " + "(" + product.pName + ")";
                String dialogBody = context.getString(R.string.create_product_prod_edit_dialog_boady_msg2);
                String ok = context.getResources().getString(R.string.create_product_delete);
                String cancel = context.getResources().getString(R.string.create_product_cancel);
                if (dataBase.pinAvailable()) {
                    new PinValidationDialog(dataBase, context, dialogTitle, dialogBody, ok, cancel) {
                        @Override
                        public void onResult(String pin, boolean result) {
                            deleteProduct(pin, result);
                        }

                        @Override
                        public void onClose() {
                            v.setEnabled(true);
                            dismissDialog();
                        }
                    };
                } else {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                    builder1.setCancelable(false);
                    builder1.setTitle(dialogTitle);
                    builder1.setMessage(dialogBody);
                    builder1.setPositiveButton(ok, (dialog, which) -> deleteProduct("", true));
                    builder1.setNegativeButton(cancel, (dialog, which) -> dialog.dismiss());
                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        remove_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the id makes it differ from `OLD_IMAGE_PATH` in edit mode, so `save`
                // records the removal as an icon change.
                productImagePath = "";
                product_image.setImageDrawable(context.getResources().getDrawable(R.drawable.empty));
            }
        });
    }

    /**
     * Only a true result deletes: it starts the background delete and an upload check, then leaves
     * through `back()` without waiting for either.
     */
    private void deleteProduct(String pin, boolean result) {
        if (result) {
            performOperationsInBackground(context, pin);
            new CheckInternet(context) {
                @Override
                public void result(Boolean value) {
                    if (value) {
                        new UploadProduct(key_id, dataBase, context);
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            back();
        }
    }

    /**
     * Deletes `productCode` through `DeleteProductExecutor` with the PIN, passed as the key of a
     * map whose value is empty, and uploads products again after the task completes if a
     * connection exists. This upload takes its key from the profile, while the one in
     * `deleteProduct` uses `key_id`.
     */
    public void performOperationsInBackground(Context context, String pin) {
        HashMap<String, String> productCodes = new HashMap<>();
        productCodes.put(productCode, "");
        new DeleteProductExecutor(dataBase, context, productCodes, pin) {
            @Override
            public void onTaskComplete() {
                new CheckInternet(context) {
                    @Override
                    public void result(Boolean value) {
                        if (value) {
                            new UploadProduct(ProfileData.getInstance().getAppKey(), dataBase, context);
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Asks the server through `FormValidation` whether the code and barcode are free, repeats the
     * local checks on the answer, and calls `save` only if every check passes; `fieldValidation`
     * must fill `product` before this runs.
     */
    private void onlineValidation() {

        draneTiaProgressDialog.show();

        List<FormField> formFields = new ArrayList<>();

        FormField product_code_field = new FormField();
        product_code_field.dataType = "PRODUCT";
        product_code_field.filedName = "product_code";
        product_code_field.fieldValue = product_code.getText().toString();
        product_code_field.uniqueValue = product_code.getText().toString();

        // An edit sends no code field, since its code already exists; a barcode field is still
        // sent, carrying action type UPDATE.
        if (isEdit) {
            product_code_field.actionType = "UPDATE";
        } else {
            product_code_field.actionType = "NEW";
            formFields.add(product_code_field);
        }

        // An empty barcode is not sent; both fields use the product code as their unique value.
        if (!barcode.getText().toString().equals("")) {
            FormField product_barcode_field = new FormField();
            product_barcode_field.dataType = product_code_field.dataType;
            product_barcode_field.filedName = "product_barcode";
            product_barcode_field.fieldValue = barcode.getText().toString();
            product_barcode_field.actionType = product_code_field.actionType;
            product_barcode_field.uniqueValue = product_code_field.uniqueValue;
            formFields.add(product_barcode_field);
        }

        Utility.hideKeyboad((Activity) context);

        new FormValidation(context, key_id, loginData.get("LOCATION_ID"), formFields) {
            @Override
            public void error() {
                draneTiaProgressDialog.dismiss();
                CommonMethod.showToast(context, R.string.create_product_internet_required);
            }

            @Override
            public void getFormFiled(List<FormField> rejectedFields) {
                // Each rejected field from the server marks its input with the duplicate message.
                int rejectedProductCount = 0;
                int rejectedBarcodeCount = 0;
                for (int a = 0; a < rejectedFields.size(); a++) {
                    if (rejectedFields.get(a).filedName.equals("product_code")) {
                        product_code_wrapper.setError(context.getString(R.string.create_product_validate_existing_p_code));
                        rejectedProductCount = 1;
                    }
                    if (rejectedFields.get(a).filedName.equals("product_barcode")) {
                        barcode_wrapper.setError(context.getString(R.string.create_product_toast_validate_duplicate_barcode));
                        rejectedBarcodeCount = 1;
                    }
                }

                // The local checks run again on the current texts, with the `productCode` field
                // that `fieldValidation` took from the code input.
                boolean isDuplicate = dataBase.checkProductBarCode(productCode, barcode.getText().toString());
                boolean checkProductCode = dataBase.checkProductCode(productCode);
                boolean isSpecialCharacter = Utility.checkSpecialCharacter(product_code.getText().toString());
                boolean isSpecialCharacterInBarcode = Utility.checkSpecialCharacter(barcode.getText().toString());

                if (isDuplicate) {
                    barcode_wrapper.setError(context.getString(R.string.create_product_toast_validate_duplicate_barcode));
                }

                // From here `productCode` names this int flag rather than the field; it is 1 when
                // the code already exists for a new product.
                int productCode = 0;
                if (checkProductCode && !isEdit) {
                    product_code_wrapper.setError(context.getString(R.string.create_product_validate_existing_p_code));
                    productCode = 1;
                }

                if (!isSpecialCharacter) {
                    product_code_wrapper.setError(context.getString(R.string.create_product_special_characters_not_allowed));
                }
                if (!isSpecialCharacterInBarcode) {
                    barcode_wrapper.setError(context.getString(R.string.create_product_special_characters_not_allowed));
                }

                // Any failure only closes the dialog and leaves the messages on the fields;
                // otherwise `save` runs first and the dialog closes after it.
                if (rejectedProductCount != 0 || rejectedBarcodeCount != 0 || isDuplicate || productCode != 0
                        || !isSpecialCharacter || !isSpecialCharacterInBarcode) {
                    draneTiaProgressDialog.dismiss();
                } else {
                    save();
                    draneTiaProgressDialog.dismiss();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Only full access may save, and combo or composite products are sent to the back office with
     * a toast. The method checks code, name and barcode locally, copies the form into `product`,
     * and then hands over to `onlineValidation`.
     */
    private void fieldValidation() {
        if (access == Constant.fullAccess) {
            if (product.is_combo == 1 || product.is_composite == 1) {
                CommonMethod.showToast(context, R.string.create_product_use_back_office);
            } else {
                // `productCode` takes the typed text here, so every later save step uses the code
                // as it appears in the field.
                productCode = product_code.getText().toString();
                String product_barcode = barcode.getText().toString();
                String productName = product_name.getText().toString();
                // A code used by a recipe item or by another product counts as taken, the same
                // rule the code watcher applies.
                int checkRecipeItemCode = dataBase.checkRecipeItemCode(productCode) ? 1 : 0;
                // the product table is only checked when no recipe item uses the code
                int checkProductCode = checkRecipeItemCode == 0 && dataBase.checkProductCode(productCode) ? 1 : 0;
                boolean isDuplicate = dataBase.checkProductBarCode(productCode, product_barcode);

                int error = 0;

                // Duplicate results are ignored in edit mode, where the code belongs to the record
                // being edited.
                if (checkRecipeItemCode == 1 || checkProductCode == 1) {
                    if (!isEdit) {
                        error = 1;
                    }
                }

                if (isDuplicate && !isEdit) {
                    error = 1;
                }

                int rejectedProductCount = 0;
                int rejectedProductNameCount = 0;
                int rejectedBarcodeCount = 0;

                // Blank codes and codes with spaces fail in both modes; a later message replaces
                // an earlier one on the same field, so in add mode a taken code containing a space
                // shows the duplicate message.
                if (productCode.equals("")) {
                    product_code_wrapper.setError(context.getString(R.string.create_product_this_field_cannot_blank));
                    rejectedProductCount = 1;
                }
                if (productCode.contains(" ")) {
                    product_code_wrapper.setError(context.getString(R.string.create_product_space_not_allow));
                    rejectedProductCount = 1;
                }
                if (checkRecipeItemCode == 1 || checkProductCode == 1) {
                    if (!isEdit) {
                        product_code_wrapper.setError(context.getString(R.string.create_product_validate_existing_p_code));
                        rejectedProductCount = 1;
                    }
                }
                if (productName.equals("")) {
                    product_name_wrapper.setError(context.getString(R.string.create_product_this_field_cannot_blank));
                    rejectedProductNameCount = 1;
                }
                if (product_barcode.contains(" ")) {
                    barcode_wrapper.setError(context.getString(R.string.create_product_space_not_allow));
                    rejectedBarcodeCount = 1;
                }
                if (isDuplicate && !isEdit) {
                    barcode_wrapper.setError(context.getString(R.string.create_product_toast_validate_duplicate_barcode));
                    rejectedBarcodeCount = 1;
                }

                // Price and cost text are parsed with `decimalPlace` before the price-change rule
                // and before being copied into the record.
                double productPrice = Utility.convertLocaleDouble(unit_price.getText().toString(), decimalPlace);
                double productCost = Utility.convertLocaleDouble(unit_cost.getText().toString(), decimalPlace);
                // Any of the three counters sets `error`, which the duplicate checks above may
                // already have set.
                if (rejectedProductCount != 0) {
                    error = 1;
                } else if (rejectedProductNameCount != 0) {
                    error = 1;
                } else if (rejectedBarcodeCount != 0) {
                    error = 1;
                }

                if (error == 0) {
                    // In edit mode an unchanged price keeps the radio choice, a new price of zero
                    // forces 1, and any other new price forces 0; for example changing 10.00 to
                    // 12.50 saves 0 even with enable checked. A new product gets 1 for a zero
                    // price and the radio choice otherwise.
                    if (isEdit) {
                        if (productPrice == previousPrice) {
                            product.priceChange = priceChange;
                        } else if (productPrice == 0.00) {
                            product.priceChange = 1;
                        } else {
                            product.priceChange = 0;
                        }
                    } else {
                        // A new record takes the class defaults; an edited record keeps the values
                        // loaded in `setData`.
                        product.pNote = productNote;
                        product.pTaxCode = productTaxCode;
                        product.pTaxValue = String.valueOf(productTaxValue);
                        product.safty_level = productSafetyLevel;
                        product.quickStock = quickStock;
                        product.maxQty = productMaxQty;
                        product.is_kot = kotProduct;
                        product.expireMode = expireMode;
                        product.createBy = userName;
                        product.isDemo = isDemo;
                        product.isfavoriteList = isFavorite;
                        product.is_composite = isComposite;
                        product.vat_product = vatProduct;
                        product.qty_change = qtyChange;
                        product.is_combo = isCombo;
                        product.is_ingredient = isIngredient;

                        if (productPrice == 0.00) {
                            product.priceChange = 1;
                        } else {
                            product.priceChange = priceChange;
                        }
                    }
                    // These values are copied in both modes, and `isBackup` is reset to 0 on every
                    // save.
                    product.pState = String.valueOf(productStatus);
                    product.pCode = productCode;
                    product.pName = productName;
                    product.pCategory = selectedCategory;
                    product.pPrice = String.valueOf(productPrice);
                    product.cost = productCost;
                    product.pBarcode = product_barcode;
                    product.pImagePath = productImagePath;
                    product.subCotergory = selectedSubCategory;
                    product.measurement = selectedMeasurement;
                    product.stock_control = stockControl;
                    product.isBackup = 0;

                    onlineValidation();
                }
            }
        } else {
            CommonMethod.showToast(context, R.string.create_product_no_permission);
        }
    }

    /**
     * Writes the record, the icon and the tax rows locally, starts `UploadProduct`, and then
     * records the stock movement; `back()` follows either at once or after the stock upload
     * finishes.
     */
    @SuppressWarnings("deprecation")
    private void save() {
        Utility.hideKeyboad((Activity) context);

        // The stored stock setting must be read before `addProductData` writes the new one, or
        // switching tracking off could not be detected.
        int preStockControl = 0;
        if (dataBase.getProductStockControl(productCode) == 1) {
            preStockControl = 1;
        }

        dataBase.addProductData(product);

        // A changed image adds an icon-change entry and an icon row linking the id to
        // `fileAbsolutePath`; after `remove_photo` the id is empty.
        if (!OLD_IMAGE_PATH.equals(productImagePath)) {
            dataBase.addProductIconChange(productCode, productImagePath);
            ProductIcon icon = new ProductIcon();
            icon.iconId = productImagePath;
            icon.path = fileAbsolutePath;
            dataBase.AddIcon(icon);
        }
        // The enabled codes replace the product's tax rows; codes switched off are also logged for
        // deletion under `PRODUCTWISE_TAX`.
        dataBase.replaceProductTax(productCode, enableTaxCodesList);
        if (!disableTaxCodesList.isEmpty()) {
            dataBase.addDeleteData("PRODUCTWISE_TAX", productCode, disableTaxCodesList, userName);
        }
        CommonMethod.showToast(context, R.string.create_product_toast_infor_save_success);
        new UploadProduct(key_id, dataBase, context);

        StockTransaction stockTransaction = new StockTransaction();
        stockTransaction.user = userName;
        stockTransaction.locationId = locationId;
        stockTransaction.itemCode = productCode;
        stockTransaction.reference = "";
        stockTransaction.date = dateFormatDate.format(new Date());
        stockTransaction.averageCost = String.valueOf(product.cost);

        // At most one transaction is written here: `STOCK_CONTROL_OFF` needs tracking stored as on
        // and now off, while the next block needs tracking on now.
        if (isEdit) {
            if (preStockControl != 0) {
                if (stockControl == 0) {
                    stockTransaction.quantity = 0;
                    stockTransaction.type = "STOCK_CONTROL_OFF";
                    uploadStockTransaction(stockTransaction);
                }
            }
        }

        if (stockControl == 1) {
            // The quantity is stored in thousandths, so typing 2.5 writes 2500.0, labelled
            // `EDIT_PRODUCT` or `CREATE_PRODUCT` by mode.
            stockTransaction.quantity = Utility.getNumuricString(stock_qty.getText().toString()) * 1000.0;
            if (isEdit) {
                stockTransaction.type = "EDIT_PRODUCT";
            } else {
                stockTransaction.type = "CREATE_PRODUCT";
            }
            uploadStockTransaction(stockTransaction);
        } else {
            // Without tracking the listener is told and the form closes at once; `onProductAdded`
            // is called only on this branch.
            isSaved = true;
            if (addProductListener != null) {
                addProductListener.onProductAdded();
            }
            back();
        }
    }

    /**
     * Set once a save completes; `back()` uses it to open the product list instead of returning to
     * the category screen.
     */
    private boolean isSaved;

    /**
     * Stores the transaction, shows a progress dialog and uploads stock records marked new or
     * failed on an earlier upload. If the stored stock API flag is on, stock is downloaded again
     * first; either way the dialog closes, `isSaved` is set and `back()` runs.
     */
    private void uploadStockTransaction(StockTransaction stockTransaction) {
        dataBase.addStockTransaction(stockTransaction);
        final ProgressDialog progressDialog = Utility.showProgress(context);
        new UploadShopStockChanges(context, locationId, key_id, new int[]{DataSyncStatus.NEW_RECORD, DataSyncStatus.UPLOAD_FAILED_RECORD}) {
            @Override
            public void finishUpload(int uploadCount) {
                if (SharedPref.getStockApiStatus(context)) {
                    new DownLoadShopStock(context, locationId, key_id) {
                        @Override
                        public void downloadFinish(boolean stockStatus, int totalCount, int newCount) {
                            progressDialog.dismiss();
                            isSaved = true;
                            back();
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    progressDialog.dismiss();
                    isSaved = true;
                    back();
                }
            }
        };
    }

    /**
     * Requests the next PRODUCT id for this location and fills the code field, which runs the code
     * checks. On error it uses the local product count as the code, so 42 stored products give
     * code 42, and warns that no connection exists. Both paths load the default tax codes.
     */
    private void getProductCode() {
        new GetNextId(context, "GENERATE", key_id, loginData.get("LOCATION_ID"), "PRODUCT", false) {
            @Override
            public void getId(String id) {
                productCode = id;
                product_code.setText(productCode);
                enableTaxCodesList = dataBase.getTaxCodeListByTax();
                System.out.println("______productCode_____ 1 -" + productCode + "-");
            }

            @Override
            public void error() {
                productCode = String.valueOf(dataBase.getProductCount());
                product_code.setText(productCode);
                enableTaxCodesList = dataBase.getTaxCodeListByTax();
                CommonMethod.showToast(context, R.string.create_product_add_product_not_internet);
                System.out.println("______productCode_____ 2 -" + productCode + "-");
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //==============================================================================================
    // product image handling

    private void setCameraImage(Intent intent) {
        // The camera returns its thumbnail as a Bitmap under `data`; the view shows that thumbnail
        // while a 200×200 center crop is stored under a new timestamp name.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            if (photo != null) {
                product_image.setImageBitmap(photo);
                productImagePath = System.currentTimeMillis() + ".png";
                photo = GraphicsUtils.scaleCenterCrop(photo, 200, 200);
                fileAbsolutePath = Utility.storeImage(photo, Utility.Create_ICON_DIR(context), productImagePath);
            }
        }
    }

    /**
     * Samples and rotates the picked image, crops it to 200×200, stores it and shows it. On any
     * failure the empty drawable is stored under the same new name instead, so `productImagePath`
     * still changes; that drawable must be a bitmap drawable for the cast.
     */
    private void setGalleryImage(Intent intent) {
        Uri selectedImage = intent.getData();
        productImagePath = System.currentTimeMillis() + ".png";

        Bitmap bitmap = null;
        try {
            bitmap = GraphicsUtils.handleSamplingAndRotationBitmap(context, selectedImage);
            bitmap = GraphicsUtils.scaleCenterCrop(bitmap, 200, 200);
            fileAbsolutePath = Utility.storeImage(bitmap, Utility.Create_ICON_DIR(context), productImagePath);
            product_image.setImageBitmap(bitmap);
        } catch (Exception e) {
            product_image.setImageDrawable(context.getResources().getDrawable(R.drawable.empty));
            bitmap = GraphicsUtils.scaleCenterCrop(((BitmapDrawable) product_image.getDrawable()).getBitmap(), 200, 200);
            fileAbsolutePath = Utility.storeImage(bitmap, Utility.Create_ICON_DIR(context), productImagePath);
        }
    }

    //==============================================================================================
    // methods used to cut the image

    private void performCrop(Uri picUri) {
        // Requests a square 280×280 crop returned in the result Intent; devices with no crop
        // activity get a toast.
        try {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            // indicate image type and Uri
            cropIntent.setDataAndType(picUri, "image/*");
            // set crop properties
            cropIntent.putExtra("crop", "true");
            // indicate aspect of desired crop
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            // indicate output X and Y
            cropIntent.putExtra("outputX", 280);
            cropIntent.putExtra("outputY", 280);
            // retrieve data on return
            cropIntent.putExtra("return-data", true);
            startActivityForResult(cropIntent, SET_CROPPED_IMAGE);
        } catch (ActivityNotFoundException anfe) {
            CommonMethod.showToast(context, "your device doesn't support the crop action!");
        }
    }

    private void openCamera() {
        // Goes through the same launcher as the gallery, so `intentState` is set first to route
        // the result to `setCameraImage`.
        intentState = CAMERA_INTENT_STATE;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        activityResultLauncherMain.getActivityResultLauncherGallery().launch(intent);
    }

    public void setAddProductListener(AddProductListener listener) {
        // The listener is called only by a save without stock tracking.
        this.addProductListener = listener;
    }

    //==============================================================================================
    // callback
    public interface AddProductListener {
        /**
         * Called after a save that does not track stock.
         */
        void onProductAdded();
    }

    /**
     * Closes the scanner if it is showing; otherwise replaces this fragment by origin. Invoice
     * origins go to `HomeFragment` in the main container, category origins open `ViewProducts`
     * after a save or return to `CategoryFragment`, and all other origins open `ViewProducts`. Any
     * exception during the switch is caught and logged.
     */
    public void back() {
        Utility.hideKeyboad(activity);
            if (draneTiaBarcodeScanner.getVisibility() == View.VISIBLE) {
                draneTiaBarcodeScanner.pauseCamera();
                showForm();
            } else {
                try {
                    if (from == Constant.fromInvoiceFragment) {
                        Fragment fragment = new HomeFragment();
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.container_body_main, fragment);
                        transaction.commit();
                    } else {
                        if (from == Constant.fromCategoryFragment) {
                            if (isSaved) {
                                Fragment fragment = new ViewProducts(access);
                                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                transaction.replace(R.id.container_body, fragment);
                                transaction.commit();
                            } else {
                                // The category screen's arguments are read back here; missing keys
                                // give null names and false, and the names are passed to
                                // `CategoryFragment` with `from` set to AddProduct.
                                String categoryName = "", subCategoryName = "";
                                if (getArguments() != null) {
                                    categoryName = getArguments().getString("category");
                                    subCategoryName = getArguments().getString("subCategory");
                                    isSubCategoryVisible = getArguments().getBoolean("isSubCategoryVisible");
                                }
                                Fragment fragment = new CategoryFragment();
                                try {
                                    Bundle data = new Bundle();
                                    data.putString("from", "AddProduct");
                                    data.putString("category", categoryName);
                                    data.putString("subCategory", subCategoryName);
                                    data.putBoolean("isSubCategoryVisible", isSubCategoryVisible);
                                    fragment.setArguments(data);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                transaction.replace(R.id.container_body, fragment);
                                transaction.commit();
                            }
                        } else if (from == Constant.fromAddProductInvoiceFragment) {
                            Fragment fragment = new HomeFragment();
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            transaction.replace(R.id.container_body_main, fragment);
                            transaction.commit();
                        } else if (from == Constant.fromAddProductCategoryFragment) {
                            if (isSaved) {
                                Fragment fragment = new ViewProducts(access);
                                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                transaction.replace(R.id.container_body, fragment);
                                transaction.commit();
                            } else {
                                // Same return to the category screen as the `fromCategoryFragment`
                                // branch.
                                String categoryName = "", subCategoryName = "";
                                if (getArguments() != null) {
                                    categoryName = getArguments().getString("category");
                                    subCategoryName = getArguments().getString("subCategory");
                                    isSubCategoryVisible = getArguments().getBoolean("isSubCategoryVisible");
                                }
                                Fragment fragment = new CategoryFragment();
                                try {
                                    Bundle data = new Bundle();
                                    data.putString("from", "AddProduct");
                                    data.putString("category", categoryName);
                                    data.putString("subCategory", subCategoryName);
                                    data.putBoolean("isSubCategoryVisible", isSubCategoryVisible);
                                    fragment.setArguments(data);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                transaction.replace(R.id.container_body, fragment);
                                transaction.commit();
                            }
                        } else if (from == Constant.fromViewProductsFragment) {
                            Fragment fragment = new ViewProducts(access);
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            transaction.replace(R.id.container_body, fragment);
                            transaction.commit();
                        } else {
                            Fragment fragment = new ViewProducts(access);
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            transaction.replace(R.id.container_body, fragment);
                            transaction.commit();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }

    /**
     * Binds the views from `rootView` and must run before `initials`; the three spinners come from
     * their `CustomSpinner` wrappers rather than from direct lookups.
     */
    private void findViews() {
        back = (ImageView) rootView.findViewById(R.id.back);

        title = (TextView) rootView.findViewById(R.id.title);

        save = (Button) rootView.findViewById(R.id.save);

        //Cards
        product_information = (CardView) rootView.findViewById(R.id.product_information);
        product_name_wrapper = (TextInputLayout) rootView.findViewById(R.id.product_name_wrapper);
        product_name = (EditText) rootView.findViewById(R.id.product_name);

        customSoldBySpinner = new CustomSpinner(rootView.findViewById(R.id.sold_by), context, R.color.input_under_line);
        sold_by = customSoldBySpinner.getSpinner();
        customCategorySpinner = new CustomSpinner(rootView.findViewById(R.id.category), context, R.color.input_under_line);
        category = customCategorySpinner.getSpinner();
        customSubCategorySpinner = new CustomSpinner(rootView.findViewById(R.id.sub_category), context, R.color.input_under_line);
        sub_category = customSubCategorySpinner.getSpinner();

        product_code_wrapper = (TextInputLayout) rootView.findViewById(R.id.product_code_wrapper);
        product_code = (EditText) rootView.findViewById(R.id.product_code);
        barcode_wrapper = (TextInputLayout) rootView.findViewById(R.id.barcode_wrapper);
        barcode = (EditText) rootView.findViewById(R.id.barcode);

        price_information = (CardView) rootView.findViewById(R.id.price_information);

        unit_price_wrapper = (TextInputLayout) rootView.findViewById(R.id.unit_price_wrapper);
        sub_category_wrapper = (LinearLayout) rootView.findViewById(R.id.sub_category_wrapper);

        unit_price = (EditText) rootView.findViewById(R.id.unit_price);

        unit_cost_wrapper = (TextInputLayout) rootView.findViewById(R.id.unit_cost_wrapper);
        unit_cost = (EditText) rootView.findViewById(R.id.unit_cost);
        cost_hint = (TextView) rootView.findViewById(R.id.cost_hint);

        inventory_information = (CardView) rootView.findViewById(R.id.inventory_information);

        track_stock = (Switch) rootView.findViewById(R.id.track_stock);
        stock_qty_wrapper = (TextInputLayout) rootView.findViewById(R.id.stock_qty_wrapper);
        stock_qty = (EditText) rootView.findViewById(R.id.stock_qty);

        product_image_wrapper = (CardView) rootView.findViewById(R.id.product_image_wrapper);
        product_image = (ImageView) rootView.findViewById(R.id.product_image);
        take_photo = (LinearLayout) rootView.findViewById(R.id.take_photo);
        choose_photo = (LinearLayout) rootView.findViewById(R.id.choose_photo);
        remove_photo = (LinearLayout) rootView.findViewById(R.id.remove_photo);

        price_change = (RadioGroup) rootView.findViewById(R.id.price_change);

        delete = (Button) rootView.findViewById(R.id.delete_text);
        deleteCardView = (CardView) rootView.findViewById(R.id.delete);
        available_to_sale = (Switch) rootView.findViewById(R.id.available_to_sale);
        read_barcode = (ImageView) rootView.findViewById(R.id.read_barcode);

        form_wrapper = (ScrollView) rootView.findViewById(R.id.form_wrapper);

        draneTiaBarcodeScanner = (DraneTiaBarcodeScanner) rootView.findViewById(R.id.barcode_layout);

        contentFrame = (ViewGroup) rootView.findViewById(R.id.content_frame);

        stock_qty_wrapper_parent = (LinearLayout) rootView.findViewById(R.id.stock_qty_wrapper_parent);

        rvProductTaxList = rootView.findViewById(R.id.rv_product_tax_list);
        productTaxWrapper = rootView.findViewById(R.id.product_tax_wrapper);
    }

    /**
     * Called by `zxingScannerView` with a decoded result: fills the barcode field and, after 1500
     * ms, resumes the preview and shows the form again.
     */
    @Override
    public void handleResult(final com.google.zxing.Result rawResult) {
        System.out.println("___rawResult___ " + rawResult.getText());
        CommonMethod.showToast(context, "Barcode " + rawResult.getText());
        barcode.setText(rawResult.getText());

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                zxingScannerView.resumeCameraPreview(AddProduct.this);
                showForm();
            }
        }, 1500);
    }

    /**
     * Copies the stored categories and, in add mode, inserts the create-category entry at index 1,
     * the index `selectCategory` checks. For example [A, B, C] becomes [A, create, B, C] and [A]
     * becomes [A, create]; an empty list gets no entry, and edit mode copies the list unchanged.
     */
    public void createCategoryList() {
        categoryArrayList.clear();
        ArrayList<String> categoryArrayList1 = dataBase.getAllCategoryList(true);
        int counter = 0;
        for (String localProductCategory : categoryArrayList1) {
            if (counter == 1 && !isEdit) {
                categoryArrayList.add(context.getString(R.string.create_product_create_category));
            }
            categoryArrayList.add(localProductCategory);
            counter++;
        }

        if (categoryArrayList1.size() == 1 && !isEdit) {
            categoryArrayList.add(context.getString(R.string.create_product_create_category));
        }
    }
}
