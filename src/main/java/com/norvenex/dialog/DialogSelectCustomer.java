/*
 * An abstract full-screen dialog used to pick the customer for the current receipt and to view,
 * create and edit customer records kept in the local DataBase. Four panels share one window: the
 * searchable list, a read-only profile, the add/edit form, and a camera barcode scanner that takes
 * the place of the other three. The int field UI_TYPE records which panel is active, and back(),
 * the confirm button and the scan callback all branch on it. The chosen customer reaches the owner
 * through the abstract selectedCustomer, along with a loyalty-point amount picked in
 * NumberInputDialog when the customer has points. Saving runs a chain of async steps that ends in
 * afterSaveUIChange: an optional online uniqueness check, an optional image upload, an id fetch
 * for new customers, a local insert or update, and then a server upload.
 */
package com.norvenex.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.hbb20.CountryCodePicker;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.journeyapps.barcodescanner.camera.CameraSettings;
import com.norvenex.ActivityResultCallbackCamera;
import com.norvenex.ActivityResultCallbackGallery;
import com.norvenex.ActivityResultLauncherMain;
import com.norvenex.adapter.DialogSelectCustomerRecyclerAdapter;
import com.norvenex.adapter.GetCustomers;
import com.norvenex.api.apiCaller.DownloadCreditReceiptAPICaller;
import com.norvenex.api.apiCaller.DownloadCustomerHistoryAPICaller;
import com.norvenex.api.model.request.ImageUploadRequest;
import com.norvenex.api.model.response.DownloadCustomerHistoryRecord;
import com.norvenex.helpers.DialogSelectCustomerHelper;
import com.norvenex.job.CheckInternet;
import com.norvenex.job.FormValidation;
import com.norvenex.job.GetNextId;
import com.norvenex.job.ImageUploadAPI;
import com.norvenex.job.UploadCustomer;
import com.norvenex.models.FormField;
import com.norvenex.models.Receipt1;
import com.norvenex.models.WrapperCustomerCreditOutStandingDTO;
import com.norvenex.observers.PermissionObserver;
import com.norvenex.observers.PermissionObserverCallBack;
import com.norvenex.permissions.Permissions;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.GraphicsUtils;
import com.norvenex.util.ProfileData;
import com.norvenex.util.ReceiptDynamicData;
import com.norvenex.util.Utility;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

/**
 * Subclasses must supply enableCustomerButton, selectedCustomer and showPurchaseHistory.
 * onItemClickResponse, required by DialogSelectCustomerHelper, is implemented here; the list
 * adapter calls it with the customer that was tapped.
 */
public abstract class DialogSelectCustomer extends Dialog implements DialogSelectCustomerHelper {
    private final String TAG = "DialogSelectCustomer";
    /**
     * The constructor accepts only these four public panel codes. The private codes 4 to 6 further
     * down are used only while the scanner panel is open, and back() turns them back into one of
     * these four.
     */
    public final static int VIEW_CUSTOMER_LIST = 0;
    public final static int VIEW_CUSTOMER = 1;
    public final static int EDIT_CUSTOMER = 2;
    public final static int ADD_CUSTOMER = 3;
    /**
     * Holds the active panel code. openCustomer, editCustomer, back, afterSaveUIChange and both
     * scan buttons reassign it. Every click handler reads it, so any change to panel visibility
     * must be made together with a change to this field.
     */
    private int UI_TYPE = 0;
    /**
     * Filled from database.getUserDetails() in init. Its CREADIT_BASE_LOYALTY entry controls the
     * NFC button, and TERMINAL_ID, when present, goes into terminalid.
     */
    private HashMap<String, String> userDetails;
    private int credit_based_loyalty = 0;
    private RecyclerView list_alert;
    private EditText searchItems;
    private LinearLayout wrapperList;
    private ScrollView wrapperForm, wrapper_view;
    private ImageView closeView, back, customerImageView, customerInfoImageView;
    private ArrayList<GetCustomers> customerData;
    private TextView point, title, no_search_result, tvName, tvEmail, tvPhone, tvNote, credit_limit, birth_day, tvPoint, tvFirstReceiptDate, tvLastReceiptDate, tvNoOfReceipt;
    private Button redeem, view_purchase_history, write_nfc;
    private Button doneLayer, edit_btn, search_close, buttonADDNew, btnCustomerMoreInfo, buttonReScanBarCode;
    private ImageButton barCodeScanner, cusCodeBarCodeScanner;
    private EditText name, lastNameEditText, email, phone, customer_id, customer_birthday, note;
    private TextInputLayout name_wrapper, email_wrapper, phone_wrapper, customer_id_wrapper;
    private EditText edtPostalCode, edtRegion, edtCity, edtAddress;
    private DialogSelectCustomerRecyclerAdapter dialogSelectCustomerRecyclerAdapter;
    private DataBase database;
    /**
     * Read in init from the common-data entry keyed "5". A value of 1 shows both scan buttons, and
     * search_close and buttonADDNew check it again when restoring those buttons.
     */
    private int internal_barcode;
    /**
     * Picks the confirm-button label in the profile panel: 0 gives the add-to-receipt text, and
     * any other value gives the appointment or order text, depending on business_type. The
     * constructor sets it to 0.
     */
    private int txtChange = 0;
    /**
     * Static, so every instance shares this one field. The NFC button replaces it with a new
     * prompt each time it is pressed.
     */
    public static ProgressDialog dialog;
    private Locale locale;
    private int showPurchaseHistory = 0;
    /**
     * Toggle for the hardware-scanner key listener in externalBarcode. Only the callbacks that
     * find it at 1 are processed, and each callback flips it.
     */
    private int count = 1;
    /**
     * After init this refers to the same list object as customerData, not to a copy.
     */
    private ArrayList<GetCustomers> filtarable_StockData = new ArrayList<>();
    private LinearLayout customerMoreInfoWrapper, customerLayoutWrapper;
    private CountryCodePicker ccp;
    /**
     * Id of the customer in focus. It starts as the receipt's customer id and is then replaced by
     * openCustomer, by a scan match and by the server id fetch. It is set to "COM1" when a new
     * customer form opens and when the confirm button removes the receipt's customer.
     */
    private String customerId = "";
    private String appKey, locationId, business_type = "";
    private int decimalPlace;
    /**
     * Snapshot of the form, taken when the confirm button passes local validation. The async save
     * steps and afterSaveUIChange read these fields, not the live EditTexts, so edits made while
     * the save is running do not change what is stored.
     */
    private String customerBirthday = "", terminalid = "", firstName = "", lastName = "", customerEmail = "", customerPhoneNumber = "", customerNote = "", customerName = "", customerLastName = "";
    private String address = "", city = "", region = "", postalCode = "", country = "", customerCode = "";
    /**
     * Points balance of the customer in focus. It is passed to NumberInputDialog by selectPoint,
     * and a value above 0 is what makes a selection go through that dialog.
     */
    private double customerPoint = 0;
    private Calendar myCalendar = Calendar.getInstance();
    private GetCustomers customer;
    /**
     * Set by the outstanding-settlement dialog once every item has been selected.
     */
    private boolean hasSettledAllOutStanding = false;
    private View barcodeLayout;
    private final ComponentActivity activity;
    private final Context context;
    private EditText etBarcode;
    private boolean isFlashOn, isCameraFront;
    private DecoratedBarcodeView decoratedBarcodeView;
    private ImageButton buttonToggleFlash, buttonToggleCamera;
    /**
     * These scanner-only panel codes sit above the public range 0 to 3, so they cannot be confused
     * with a constructor argument. The callback and back() tell search scans apart from
     * customer-code scans by these values.
     */
    private final int CUSTOMER_SEARCH_BY_SCANNER = 4;
    private final int CUSTOMER_CODE_BY_SCANNER = 5;
    private final int CUSTOMER_CODE_EDIT_BY_SCANNER = 6;
    private ActivityResultLauncher<String> mGetContent;
    /**
     * Content Uri that the camera writes to. openCamera creates it and setCameraImage decodes from
     * it.
     */
    private Uri photoURI;
    /**
     * productImagePath is the file name sent as FilName in upload requests. fileAbsolutePath is
     * the local file it was stored to. The camera and gallery handlers set both.
     */
    private String productImagePath = "", fileAbsolutePath = "";
    private final int CAMERA_INTENT_STATE = 20, GALLERY_INTENT_STATE = 40;
    private ActivityResultLauncherMain activityResultLauncherMain;
    /**
     * True once a camera or gallery picture has been stored locally. The save chain uploads the
     * picture only while it is true, and resetCusImageState, editCustomer and failed decodes clear
     * it.
     */
    private boolean hasProfileImage = false;
    private DraneTiaProgressDialog draneTiaProgressDialog;
    private TextView tvAddress, tvCustomerCode, tvTotalOutstanding, tvTotalSpending;
    private Button settleOutstandingButton;
    private LinearLayout wrapperTVEmail, wrapperTVPhone, wrapperTVAddress, wrapperTVNote, wrapperCustomerCode;

    /**
     * The context must be a ComponentActivity, because it is cast directly. The receipt must carry
     * a customer object, since its id is read here. ProfileData must already be loaded, because
     * the app key, location id and decimal places are taken from it.
     */
    public DialogSelectCustomer(Context context, Receipt1 receipt, int UI_TYPE) {
        super(context, R.style.AppTheme);
        this.context = context;
        this.UI_TYPE = UI_TYPE;
        Log.d(TAG, "_DialogSelectCustomer_ UI_TYPE = "+UI_TYPE);
        activity = (ComponentActivity) context;
        database = new DataBase(context);
        customerId = receipt.getCustomer().getCustomerId();
        txtChange = 0;
        appKey = ProfileData.getInstance().getAppKey();
        locationId = ProfileData.getInstance().getLocationID();
        decimalPlace = ProfileData.getInstance().getDecimalPlaces();
        locale = database.getLocaleCurrency();
        draneTiaProgressDialog = new DraneTiaProgressDialog(context);
    }

    /**
     * Every close path runs through here, including close, selection, quick add, the
     * purchase-history button and back() on the list. enableCustomerButton therefore runs once for
     * each dismiss, after the window is gone.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        enableCustomerButton();
    }

    public abstract void enableCustomerButton();

    /**
     * The dialog is made non-cancelable in onCreate, so the super call does not close it. back()
     * decides whether to step back one panel or to dismiss.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting one after content
        // has been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
        setContentView(R.layout.customer_dialog);
        getWindow().setBackgroundDrawable(new
                ColorDrawable(context.getResources().getColor(R.color.tra_black)));
        // With cancel turned off, neither an outside touch nor the back key can close the dialog
        // without going through back() or an explicit dismiss.
        setCancelable(false);
        // findViews must come first, because every later step reads the view fields. init loads
        // customerData before initAdapters builds the adapter on it.
        findViews();
        init();
        ctrlBackArrows(true);
        initAdapters();
        errorManagement();
        clickAction();
        // Hardware scanner input is wired last, after the list and listeners exist, so a code that
        // arrives early can already open the point dialog or select a customer.
        externalBarcode();
        Log.i("_currentFrag_", "DialogSelectCustomer");
    }

    /**
     * Supports scanners that act as a keyboard. The field has no input type, so no soft keyboard
     * appears, and it keeps focus so the scanned characters collect in it. An Enter or Tab
     * key-down ends the code, and the text is looked up as a customer code.
     */
    private void externalBarcode() {
        etBarcode.setInputType(InputType.TYPE_NULL);
        etBarcode.requestFocus();
        etBarcode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                System.out.println("___keyCode___ " + keyCode + " - " + event.getAction());
                // Example: with count at 1, a key-down sets count to 0 and is examined, and the
                // matching key-up finds 0, sets it back to 1 and is ignored. A non-terminator
                // returns false, so the EditText still handles the key and adds the character.
                if (count == 1) {
                    count = 0;
                    if (event.getAction() == KeyEvent.ACTION_DOWN && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_TAB)) {
                        Log.d(TAG, "_onKey_ "+etBarcode.getText().toString().trim());
                        // The text is trimmed, so a code followed by whitespace still matches. A
                        // null result means no customer has this code.
                        GetCustomers customer = database.getCustomerByCode(etBarcode.getText().toString().trim());
                        if (customer == null) {
                            count = 0;
                            // The field is cleared so the next scan does not append to the failed
                            // code.
                            etBarcode.setText("");
                            // Focus is asked for again 10 ms later, after the text change has been
                            // handled, so the next scan still lands in this field.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (etBarcode != null) {
                                        etBarcode.requestFocus();
                                    }
                                }
                            }, 10);
                            CommonMethod.showToast(context, R.string.select_customer_invalid_barcode_number);
                        } else {
                            // A customer with a positive balance goes through the point dialog,
                            // which then selects and closes. With 0 points the customer is
                            // selected at once with 0, and the dialog closes.
                            customerPoint = Utility.getNumuricString(customer.getLoyalty_point());
                            customerId = customer.getCid();
                            if (customerPoint > 0) {
                                selectPoint();
                            } else {
                                selectedCustomer(customerId, 0);
                                dismiss();
                            }
                        }
                        // The Enter or Tab key-down is consumed, so it does not move focus or
                        // reach the EditText.
                        return true;
                    } else {
                        etBarcode.requestFocus();
                    }
                } else {
                    count = 1;
                    etBarcode.requestFocus();
                }
                return false;
            }
        });
    }

    /**
     * Binds every view field. Apart from hiding the no-result label, it only looks views up;
     * visibility and text are set by init and the panel methods.
     */
    private void findViews() {
        wrapperList = findViewById(R.id.wrapperList);
        wrapperForm = findViewById(R.id.wrapperForm);
        wrapper_view = findViewById(R.id.wrapper_view);
        list_alert = findViewById(R.id.commonListView);
        title = findViewById(R.id.item_name);
        tvName = findViewById(R.id.tvName);
        tvEmail = findViewById(R.id.tvEmail);
        tvPhone = findViewById(R.id.tvPhone);
        tvNote = findViewById(R.id.tvNote);
        credit_limit = findViewById(R.id.credit_limit);
        birth_day = findViewById(R.id.birth_day_text);
        tvPoint = findViewById(R.id.tvPoint);
        point = findViewById(R.id.point);
        searchItems = findViewById(R.id.item_search);
        no_search_result = findViewById(R.id.no_search_result);
        no_search_result.setVisibility(View.GONE);
        name = findViewById(R.id.name);
        lastNameEditText = findViewById(R.id.last_name);
        email = findViewById(R.id.email);
        phone = findViewById(R.id.etPhone);
        note = findViewById(R.id.note);
        ccp = findViewById(R.id.ccp);
        edtPostalCode = findViewById(R.id.postal_code);
        edtRegion = findViewById(R.id.region);
        edtCity = findViewById(R.id.city);
        edtAddress = findViewById(R.id.address);
        name_wrapper = findViewById(R.id.name_wrapper);
        email_wrapper = findViewById(R.id.email_wrapper);
        phone_wrapper = findViewById(R.id.wrapper_phone);
        customer_id = findViewById(R.id.customer_id);
        customer_id_wrapper = findViewById(R.id.customer_id_wrapper);
        customerImageView = findViewById(R.id.profile_image_form);
        customerInfoImageView = findViewById(R.id.profile_image);
        customer_birthday = findViewById(R.id.customer_birthday);
        search_close = findViewById(R.id.search_close);
        edit_btn = findViewById(R.id.edit_btn);
        settleOutstandingButton = findViewById(R.id.outstanding_btn);
        redeem = findViewById(R.id.redem);
        view_purchase_history = findViewById(R.id.view_purchase_history);
        write_nfc = findViewById(R.id.write_nfc);
        doneLayer = findViewById(R.id.confirm);
        buttonADDNew = findViewById(R.id.buttonADDNew);
        closeView = findViewById(R.id.close);
        back = findViewById(R.id.back);

        barcodeLayout = findViewById(R.id.barcodeLayout);
        customerLayoutWrapper = findViewById(R.id.customerLayoutWrapper);
        barCodeScanner = findViewById(R.id.barCodeScanner);
        decoratedBarcodeView = findViewById(R.id.barcode_scanner);
        buttonToggleCamera = findViewById(R.id.barCodeToggleCamera);
        buttonToggleFlash = findViewById(R.id.barCodeToggleFlash);
        buttonReScanBarCode = findViewById(R.id.barCodeReScan);
        cusCodeBarCodeScanner = findViewById(R.id.cusCodeBarCodeScanner);
        etBarcode = findViewById(R.id.etBarcode);

        btnCustomerMoreInfo = (Button) findViewById(R.id.btn_more_info);
        customerMoreInfoWrapper = findViewById(R.id.wrapper_customer_more_info);
        tvFirstReceiptDate = findViewById(R.id.tv_first_receipt_date_value);
        tvLastReceiptDate = findViewById(R.id.tv_last_receipt_date_value);
        tvNoOfReceipt = findViewById(R.id.tv_no_of_receipts_value);

        tvCustomerCode = findViewById(R.id.tvCustomerCode);
        tvAddress = findViewById(R.id.tvAddress);
        wrapperTVEmail = findViewById(R.id.wrapper_tv_email);
        wrapperTVPhone = findViewById(R.id.wrapper_tv_phone);
        wrapperTVAddress = findViewById(R.id.wrapper_tv_address);
        wrapperTVNote = findViewById(R.id.wrapper_tv_note);
        wrapperCustomerCode = findViewById(R.id.wrapper_customer_code);
        tvTotalOutstanding = findViewById(R.id.tv_total_outstanding_value);
        tvTotalSpending = findViewById(R.id.tv_total_spending_value);
    }

    /**
     * The second argument is 0, or the number the user entered in selectPoint's NumberInputDialog.
     */
    abstract public void selectedCustomer(String customerId, double percentage);

    /**
     * Steps back one panel. The profile, add form and search scanner go to the list. Edit goes to
     * the profile. A code scan returns to the form it came from. The list, plus any other value,
     * dismisses. Example: editing, then tapping the code-scan button, sets
     * CUSTOMER_CODE_EDIT_BY_SCANNER, and back() then restores EDIT_CUSTOMER.
     */
    private void back() {
        if (UI_TYPE == VIEW_CUSTOMER || UI_TYPE == ADD_CUSTOMER || UI_TYPE == CUSTOMER_SEARCH_BY_SCANNER) {
            if (barcodeLayout.getVisibility() == View.VISIBLE) {
                barcodeLayout.setVisibility(View.GONE);
                customerLayoutWrapper.setVisibility(View.VISIBLE);
                // Pausing stops the camera and decoding while the scanner panel is hidden; the
                // scan buttons resume it later.
                decoratedBarcodeView.pause();
            }
            customerMoreInfoWrapper.setVisibility(View.GONE);
            wrapperList.setVisibility(View.VISIBLE);
            wrapperForm.setVisibility(View.GONE);
            wrapper_view.setVisibility(View.GONE);
            // Back on the list, doneLayer is hidden and close replaces the back arrow.
            UI_TYPE = VIEW_CUSTOMER_LIST;
            ctrlBackArrows(true);
            title.setText(context.getResources().getString(R.string.select_customer_popup_select_customer));
            doneLayer.setVisibility(View.GONE);
            InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden using the list's window token, so a keyboard opened by the
            // form does not stay over the list.
            m.hideSoftInputFromWindow(wrapperList.getWindowToken(), 0);
        } else if (UI_TYPE == EDIT_CUSTOMER) {
            // Reloading from the database replaces the in-memory object, so image fields cleared
            // on it by resetCusImageState do not carry over. The profile labels keep whatever they
            // were showing.
            customer = database.getCustomer(customerId);
            wrapperForm.setVisibility(View.GONE);
            wrapper_view.setVisibility(View.VISIBLE);
            UI_TYPE = VIEW_CUSTOMER;
            title.setText(context.getResources().getString(R.string.select_customer_customer_profile));
            ctrlBackArrows(false);
            if (txtChange == 0) {
                doneLayer.setText(context.getResources().getString(R.string.select_customer_add_to_receipt));
            } else {
                // The business type must match this exact string to get the appointment label; any
                // other value gets the order label.
                if (business_type.equals("Salon and personal care")) {
                    doneLayer.setText(context.getResources().getString(R.string.select_customer_add_to_apoinment));
                } else {
                    doneLayer.setText(context.getResources().getString(R.string.select_customer_add_to_order));
                }
            }
            InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            m.hideSoftInputFromWindow(wrapper_view.getWindowToken(), 0);
        } else if (UI_TYPE == CUSTOMER_CODE_BY_SCANNER || UI_TYPE == CUSTOMER_CODE_EDIT_BY_SCANNER) {
            if (barcodeLayout.getVisibility() == View.VISIBLE) {
                barcodeLayout.setVisibility(View.GONE);
                customerLayoutWrapper.setVisibility(View.VISIBLE);
                decoratedBarcodeView.pause();
            }
            wrapperList.setVisibility(View.GONE);
            wrapperForm.setVisibility(View.VISIBLE);
            // The form is shown again with its save label and the create title. The title reads
            // create even when the form came from edit.
            ctrlBackArrows(false);
            doneLayer.setVisibility(View.VISIBLE);
            doneLayer.setText(context.getResources().getString(R.string.select_customer_cap_save));
            title.setText(context.getResources().getString(R.string.select_customer_create_customer));
            // The scan code tells which form mode to restore: the edit variant gives
            // EDIT_CUSTOMER, and the add variant gives ADD_CUSTOMER.
            UI_TYPE =  UI_TYPE == CUSTOMER_CODE_EDIT_BY_SCANNER ? EDIT_CUSTOMER : ADD_CUSTOMER;
        } else {
            // VIEW_CUSTOMER_LIST lands here, so back from the list closes the dialog.
            dismiss();
        }
    }

    /**
     * enable disable buttons
     */
    private void buttonControll() {
        if (customer != null) {
            if (Utility.convertToDouble(customer.getLoyalty_point()) > 0) {
                redeem.setVisibility(View.VISIBLE);
            } else {
                redeem.setVisibility(View.GONE);
            }
        } else {
            redeem.setVisibility(View.GONE);
        }

        if (customer != null) {
            if (customer.attachToShop == 0) {
                edit_btn.setVisibility(View.VISIBLE);
            } else {
                edit_btn.setVisibility(View.GONE);
            }
        } else {
            edit_btn.setVisibility(View.GONE);
        }
    }

    /**
     * Used only for new customers. GetNextId asks the server for the next customer id. With a
     * picked picture, the image is uploaded under that id and uploadImage saves the customer.
     * Otherwise the customer is saved directly with the given image name. If the id fetch fails,
     * the progress dialog closes, a connection toast is shown, and nothing is stored locally.
     */
    private void getCustomerIDAndSaveToDBAndUpload(String imageName) {
        GetNextId getNextId = new GetNextId(context, "GENERATE", appKey, locationId, "CUSTOMER", false) {
            @Override
            public void getId(String id) {
                customerId = id;
                // The image upload needs the customer id, so for a new customer it can only start
                // here, once the id has arrived.
                if (hasProfileImage) {
                    uploadImage(customerId);
                } else {
                    saveCustomerToDBAndUpload(imageName);
                }
                System.out.println("___customer_id____ A " + customerId);
            }

            @Override
            public void error() {
                draneTiaProgressDialog.dismiss();
                Toast.makeText(context, context.getString(R.string.select_customer_login_internet_chk), Toast.LENGTH_SHORT).show();
            }
        };
        // Using the thread-pool executor lets this task run alongside other AsyncTasks instead of
        // queueing behind them on the default serial executor.
        getNextId.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Gives live hints while typing. Each keystroke clears a field's error and sets it again only
     * if the local database reports a duplicate. The confirm button repeats the checks, and
     * onlineValidation checks against the server.
     */
    private void errorManagement() {
        //Customer Code
        customer_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A duplicate customer code is flagged only in ADD_CUSTOMER mode. When the dialog
                // is adding, customerId is "COM1" and is passed along with the typed code.
                if (s.toString().equals("")) {
                    customer_id_wrapper.setErrorEnabled(false);
                } else {
                    customer_id_wrapper.setErrorEnabled(false);
                    if (UI_TYPE == ADD_CUSTOMER) {
                        if (database.checkCustomerCodeUniqueness(customerId, s.toString())) {
                            customer_id_wrapper.setError(context.getString(R.string.select_customer_cus_code_already_exist));
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //####################################Default Error Management
        name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                System.out.println("__email_focus__ " + b);
                // Losing focus with an empty first name flags it; typing any character clears the
                // flag in the watcher below.
                if (!b) {
                    if (name.getText().toString().equals("")) {
                        name_wrapper.setError(context.getString(R.string.select_customer_this_field_cannot_blank));
                    }
                }
            }
        });
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!name.getText().toString().equals("")) {
                    name_wrapper.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //####################################Default Error Management
        email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                System.out.println("__email_focus__ " + b);
                if (!b) {
                    // The email field is optional. Its format is checked only when something has
                    // been typed, and only when the field loses focus.
                    if (!email.getText().toString().equals("")) {
                        if (!Utility.validateEmail(email.getText().toString())) {
                            email_wrapper.setError(context.getString(R.string.select_customer_email_invalid));
                        }
                    }
                }
            }
        });
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (email.getText().toString().equals("")) {
                    email_wrapper.setErrorEnabled(false);
                } else {
                    email_wrapper.setErrorEnabled(false);
                    // Edit mode passes the edited customer's id and add mode an empty id. The
                    // phone watcher and the confirm button make the same split.
                    if (UI_TYPE == EDIT_CUSTOMER) {
                        if (database.checkCustomerEmail(customerId, email.getText().toString())) {
                            email_wrapper.setError(context.getString(R.string.select_customer_email_already_exist));
                        }
                    } else {
                        if (database.checkCustomerEmail("", email.getText().toString())) {
                            email_wrapper.setError(context.getString(R.string.select_customer_email_already_exist));
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //####################################Default Error Management
        phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                System.out.println("__email_focus__ " + b);
                if (!b) {
                    // The phone is optional. Leaving the field empty clears any duplicate error
                    // left from earlier text.
                    if (phone.getText().toString().equals("")) {
                        phone_wrapper.setErrorEnabled(false);
                    }
                }
            }
        });
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (phone.getText().toString().equals("")) {
                    phone_wrapper.setErrorEnabled(false);
                } else {
                    phone_wrapper.setErrorEnabled(false);
                    if (UI_TYPE == EDIT_CUSTOMER) {
                        if (database.checkCustomerPhoneNumber(customerId, phone.getText().toString())) {
                            phone_wrapper.setError(context.getString(R.string.select_customer_phone_number_already_exist));
                        }
                    } else {
                        if (database.checkCustomerPhoneNumber("", phone.getText().toString())) {
                            phone_wrapper.setError(context.getString(R.string.select_customer_phone_number_already_exist));
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public abstract void showPurchaseHistory(String id);

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    /**
     * Reads settings from the database, loads the customer list, presets the country from the
     * network, and opens the starting panel chosen by UI_TYPE. It then registers the camera and
     * gallery result callbacks and the profile and more-info click handlers, and finally wires the
     * scanner buttons.
     */
    private void init() {
        // parseInt throws if the entry is not an integer string, so this setting must be stored as
        // a number.
        internal_barcode = Integer.parseInt(database.getAllCommonData().get("5").toString());
        if (internal_barcode == 1) {
            barCodeScanner.setVisibility(View.VISIBLE);
            cusCodeBarCodeScanner.setVisibility(View.VISIBLE);
        } else {
            barCodeScanner.setVisibility(View.GONE);
            cusCodeBarCodeScanner.setVisibility(View.GONE);
        }
        // #######################################  Customer default Values
        search_close.setVisibility(View.GONE);
        customer_birthday.setRawInputType(InputType.TYPE_CLASS_TEXT);
        customer_birthday.setTextIsSelectable(true);
        business_type = database.getBusinessType();
        // The image base URL is loaded from the database only while ProfileData holds an empty
        // value, so later dialogs reuse the cached one.
        if (ProfileData.getInstance().getCustomerImageBaseURL().isEmpty()) {
            ProfileData.getInstance().setCustomerImageBaseURL(database);
        }
        customerData = database.getCustomerData();
        // Both fields point to the same ArrayList, so updateCustomersList refilling customerData
        // also changes this one.
        filtarable_StockData = customerData;
        userDetails = database.getUserDetails();
        // Integer.valueOf throws a NumberFormatException when the entry is missing or not numeric.
        // A value of 1 shows the NFC button.
        credit_based_loyalty = Integer.valueOf(userDetails.get("CREADIT_BASE_LOYALTY"));
        if (userDetails.get("TERMINAL_ID") != null) {
            terminalid = userDetails.get("TERMINAL_ID").toString();
        }

        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The ISO code of the current network's country is used as the picker default and as the
        // saved country until the user picks another. It can be empty when there is no network.
        country = manager.getNetworkCountryIso();
        ccp.setCountryForNameCode(country);

        if (credit_based_loyalty == 1) {
            write_nfc.setVisibility(View.VISIBLE);
        } else {
            write_nfc.setVisibility(View.GONE);
        }
        doneLayer.setVisibility(View.GONE);
        buttonADDNew.setText(context.getResources().getString(R.string.select_customer_add_new_customer));
        edit_btn.setText(context.getResources().getString(R.string.select_customer_edit_profile));
        redeem.setText(context.getResources().getString(R.string.select_customer_redeem_point));
        title.setText(context.getResources().getString(R.string.select_customer_popup_select_customer));
        // VIEW_CUSTOMER and the fallback branch both open the profile, and EDIT_CUSTOMER opens the
        // form. An empty id or "COM1" leaves the list panel showing.
        if (UI_TYPE == VIEW_CUSTOMER) {
            if (customerId != null) {
                if (!customerId.equals("") && !customerId.equals("COM1")) {
                    customer = database.getCustomer(customerId);
                    openCustomer(customer);
                }
            }
        } else if (UI_TYPE == EDIT_CUSTOMER) {
            if (customerId != null) {
                if (!customerId.equals("") && !customerId.equals("COM1")) {
                    editCustomer();
                }
            }
        } else {
            if (customerId != null) {
                if (!customerId.equals("") && !customerId.equals("COM1")) {
                    customer = database.getCustomer(customerId);
                    openCustomer(customer);
                }
            }
        }
        // The flag is read once here, during onCreate, so setShowPurchaseHistory has to be called
        // before the dialog is first shown for it to affect the button.
        if (showPurchaseHistory == 0) {
            view_purchase_history.setVisibility(View.GONE);
        } else {
            view_purchase_history.setVisibility(View.VISIBLE);
        }

        ///////////// Image handling
        activityResultLauncherMain = ActivityResultLauncherMain.getActivityResultLauncherMain();
        activityResultLauncherMain.setActivityResultCallbackCamera(new ActivityResultCallbackCamera() {
            @Override
            public void onResultSuccess(Boolean resultStatus) {
                // A false result from the camera leaves the previous picture and hasProfileImage
                // unchanged.
                if (resultStatus){
                    setCameraImage();
                }
            }
        });
        activityResultLauncherMain.setActivityResultCallbackGallery(new ActivityResultCallbackGallery() {
            @Override
            public void onResultSuccess(Intent data) {
                setGalleryImage(data);
            }

            @Override
            public void onResultFailed() {

            }
        });
        customerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View window) {
                openImageOptionBottomSheet();
            }
        });
        customerInfoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View window) {
                // Opens a separate dialog for the customer currently in focus.
                CustomerProfileImageDialog customerProfileImageDialog = new CustomerProfileImageDialog(context, customer);
                customerProfileImageDialog.show();
            }
        });

        btnCustomerMoreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the panel first resets the dates, count and total to "-", so stale
                // values from another customer are not shown while the download runs; the panel
                // only becomes visible when the download succeeds.
                if (customerMoreInfoWrapper.getVisibility() == View.GONE) {

                    tvFirstReceiptDate.setText("-");
                    tvLastReceiptDate.setText("-");
                    tvNoOfReceipt.setText("-");
                    tvTotalSpending.setText("-");

                    // The history is requested for customerId, which openCustomer set for the
                    // profile on screen.
                    DownloadCustomerHistoryAPICaller downloadCustomerHistoryAPICaller = new DownloadCustomerHistoryAPICaller(context, "DOWNLOAD_CUSTOMER_HISTORY", customerId) {
                        @Override
                        public void success(List<DownloadCustomerHistoryRecord> result) {
                            customerMoreInfoWrapper.setVisibility(View.VISIBLE);
                            // No record (no receipts yet) keeps the placeholders.
                            if (result.isEmpty()) {
                                return;
                            }
                            // Only the first record is used, and each value replaces its "-"
                            // placeholder only when the server sent a non-empty string.
                            if (!result.get(0).getFirstReceiptDate().isEmpty()) {
                                tvFirstReceiptDate.setText(result.get(0).getFirstReceiptDate());
                            }
                            if (!result.get(0).getLastReceiptDate().isEmpty()) {
                                tvLastReceiptDate.setText(result.get(0).getLastReceiptDate());
                            }
                            if (!result.get(0).getNoOfReceipts().isEmpty()) {
                                tvNoOfReceipt.setText(result.get(0).getNoOfReceipts());
                            }
                            if (!result.get(0).getTotalSpending().isEmpty()) {
                                tvTotalSpending.setText(result.get(0).getTotalSpending());
                            }
                        }

                        @Override
                        public void failed() {
                            // The caller has closed its progress and the panel stays closed.
                        }
                    };
                    downloadCustomerHistoryAPICaller.startDownload();
                } else {
                    customerMoreInfoWrapper.setVisibility(View.GONE);
                }
            }
        });
        //#######################################BarCode QR Initialization
        initQRFunc();
    }

    /**
     * Initialize BarCodeQR
     */
    private void initQRFunc() {
        barCodeScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customerLayoutWrapper.setVisibility(View.GONE);
                barcodeLayout.setVisibility(View.VISIBLE);
                closeView.setVisibility(View.GONE);
                back.setVisibility(View.VISIBLE);
                // With this code the callback looks the scan up as a customer code, and back()
                // returns to the list.
                UI_TYPE = CUSTOMER_SEARCH_BY_SCANNER;
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                    Permissions permissions = new Permissions(activity);
                    permissions.requestCameraPermission();
                    // The permission observer holds one callback, replaced on each press. If
                    // permission is denied, the scanner panel stays open without a running camera,
                    // and a toast is shown.
                    PermissionObserver.getPermissionObserver().setPermissionObserverCallback(new PermissionObserverCallBack() {
                        @Override
                        public void permissionGranted() {
                            initQrBarCode();
                        }
                        @Override
                        public void permissionDenied() {
                            CommonMethod.showToast(context, context.getString(R.string.select_customer_permission_denied));
                        }
                    });
                } else {
                    initQrBarCode();
                }
            }
        });

        cusCodeBarCodeScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customerLayoutWrapper.setVisibility(View.GONE);
                barcodeLayout.setVisibility(View.VISIBLE);
                closeView.setVisibility(View.GONE);
                back.setVisibility(View.VISIBLE);
                doneLayer.setVisibility(View.GONE);
                title.setText(context.getResources().getString(R.string.select_customer_customer_code_by_scan));
                // Remembering whether the form was in edit or add mode lets back() restore that
                // mode after the scanned code is written.
                UI_TYPE = UI_TYPE == EDIT_CUSTOMER ? CUSTOMER_CODE_EDIT_BY_SCANNER : CUSTOMER_CODE_BY_SCANNER;

                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                    Permissions permissions = new Permissions(activity);
                    permissions.requestCameraPermission();
                    PermissionObserver.getPermissionObserver().setPermissionObserverCallback(new PermissionObserverCallBack() {
                        @Override
                        public void permissionGranted() {
                            initQrBarCode();
                        }
                        @Override
                        public void permissionDenied() {
                            CommonMethod.showToast(context, context.getString(R.string.select_customer_permission_denied));
                        }
                    });
                } else {
                    initQrBarCode();
                }
            }
        });

        buttonReScanBarCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback pauses the view after each result, so the rescan button resumes it
                // to allow another scan.
                decoratedBarcodeView.resume();
            }
        });

        // On devices without the flash feature the toggle is hidden, but its listener is still
        // attached below.
        if (!hasFlash()) {
            buttonToggleFlash.setVisibility(View.GONE);
        }
        buttonToggleFlash.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                switchFlashlight();
            }
        });
        // The camera toggle gets a listener only when a front-facing camera exists; otherwise it
        // is hidden.
        if (hasFrontCamera() == false) {
            buttonToggleCamera.setVisibility(View.GONE);
        } else {
            buttonToggleCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchCamera();
                }
            });
        }
    }

    /**
     * The adapter is built on the shared customerData list, with this dialog as its helper for row
     * taps. quickAdd selects a customer with 0 points and closes without opening the profile.
     */
    private void initAdapters() {
        dialogSelectCustomerRecyclerAdapter = new DialogSelectCustomerRecyclerAdapter(customerData, this, database) {
            @Override
            public void quickAdd(String id) {
                selectedCustomer(id, 0);
                dismiss();
            }
        };
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        list_alert.setLayoutManager(layoutManager);
        list_alert.setItemAnimator(new DefaultItemAnimator());
        // A fixed size tells the RecyclerView that content changes do not change its own size, so
        // filtering does not trigger a full layout of the view.
        list_alert.setHasFixedSize(true);
        list_alert.setAdapter(dialogSelectCustomerRecyclerAdapter);
        dialogSelectCustomerRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one FormField per value that must be unique on the server. The customer code is
     * always included, while phone and email are included only when not empty. Each is marked
     * UPDATE in edit mode and NEW otherwise, with customerId as uniqueValue. The server returns
     * the fields that clash. An empty list saves, and example one customer_phone entry flags the
     * phone, closes the progress dialog and stops.
     */
    private void onlineValidation() {
        final List<FormField> formFieldList = new ArrayList<>();
        FormField addPFormFiled = new FormField();
        addPFormFiled.dataType = "CUSTOMER";
        addPFormFiled.filedName = "customer_code";
        addPFormFiled.fieldValue = customer_id.getText().toString().trim();
        addPFormFiled.uniqueValue = customerId;
        if (UI_TYPE == EDIT_CUSTOMER) {
            addPFormFiled.actionType = "UPDATE";
            formFieldList.add(addPFormFiled);
        } else {
            addPFormFiled.actionType = "NEW";
            formFieldList.add(addPFormFiled);
        }

        if (!phone.getText().toString().equals("")) {
            FormField phoneNUmber = new FormField();
            phoneNUmber.filedName = "customer_phone";
            phoneNUmber.fieldValue = phone.getText().toString();
            phoneNUmber.dataType = addPFormFiled.dataType;
            phoneNUmber.actionType = addPFormFiled.actionType;
            phoneNUmber.uniqueValue = customerId;
            formFieldList.add(phoneNUmber);
        }

        if (!email.getText().toString().equals("")) {
            FormField emailFromField = new FormField();
            emailFromField.filedName = "customer_email";
            emailFromField.fieldValue = email.getText().toString();
            emailFromField.dataType = addPFormFiled.dataType;
            emailFromField.actionType = addPFormFiled.actionType;
            emailFromField.uniqueValue = customerId;
            formFieldList.add(emailFromField);
        }

        FormValidation formValidation = new FormValidation(context, appKey, locationId, formFieldList) {
            @Override
            public void error() {
                // A failed request closes the progress dialog and stops, so nothing is saved
                // without the online check when terminals exist.
                draneTiaProgressDialog.dismiss();
                Toast.makeText(context, context.getString(R.string.select_customer_internet_required), Toast.LENGTH_LONG).show();
            }

            @Override
            public void getFormFiled(List<FormField> formFieldList1) {

                boolean isCustomerCodeError = false;
                boolean isPhoneNumberError = false;
                boolean isEmailError = false;
                for (int i = 0; i < formFieldList1.size(); i++) {
                    // A customer-code clash also raises a modal alert, while phone and email
                    // clashes only mark their fields.
                    if (formFieldList1.get(i).filedName.equals("customer_code")) {
                        customer_id_wrapper.setError(context.getString(R.string.select_customer_cus_code_already_exist));
                        showCustomerAlreadyExist();
                        isCustomerCodeError = true;
                    }
                    if (formFieldList1.get(i).filedName.equals("customer_phone")) {
                        phone_wrapper.setError(context.getString(R.string.select_customer_phone_number_already_exist));
                        isPhoneNumberError = true;
                    }
                    if (formFieldList1.get(i).filedName.equals("customer_email")) {
                        email_wrapper.setError(context.getString(R.string.select_customer_email_already_exist));
                        isEmailError = true;
                    }
                }
                // Any single clash blocks the save, and the progress dialog is closed so the user
                // can correct the form.
                if (!isCustomerCodeError && !isPhoneNumberError && !isEmailError) {
                    save();
                } else {
                    draneTiaProgressDialog.dismiss();
                }
                System.out.println("___getFormFiled___ " + formFieldList1.size());
            }
        };
        formValidation.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Show Customer alreay exist UI
     */
    private void showCustomerAlreadyExist() {
        new AlertDialog.Builder(context)
                .setMessage(R.string.select_customer_customer_with_code_already_exist)
                .setPositiveButton(context.getResources().getString(R.string.select_customer_btn_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                })
                .show();
    }

    /**
     * With a new picture, the image is uploaded first and the customer is saved with the name the
     * server returns (a new customer's picture only once its id is fetched, see uploadImage); if
     * the upload fails the customer is saved with an empty image name and a toast is shown.
     */
    private void save() {
        System.out.println("____customerId____ " + customerId);
        if (hasProfileImage && UI_TYPE == EDIT_CUSTOMER) {
            ImageUploadRequest imageUploadRequest = new ImageUploadRequest();
            imageUploadRequest.setUniqueID(customerId);
            imageUploadRequest.setUniqueID2("");
            imageUploadRequest.setFilName(productImagePath);
            imageUploadRequest.setImageFile(fileAbsolutePath);
            imageUploadRequest.setAction("UPLOAD_FILES");
            imageUploadRequest.setDataType("CUSTOMER_IMAGE");
            imageUploadRequest.setKey(ProfileData.getInstance().getAppKey());
            new ImageUploadAPI(imageUploadRequest) {
                @Override
                public void onSuccess(String imageName, String maxID) {
                    saveCustomer(imageName);
                }

                @Override
                public void onFailure() {
                    saveCustomer("");
                    CommonMethod.showToast(context, "Customer Image upload Failed");
                }
            };
        } else {
            // With no new picture the stored image name is kept. After Add New, resetCusImageState
            // has already cleared the loaded customer's image name, so "" is passed for a new
            // record.
            String imageName = "";
            if (customer != null) {
                imageName = customer.getImageName();
            }
            saveCustomer(imageName);
        }
    }

    /**
     * Edit mode saves straight away under the existing id, while add mode first fetches a new id
     * from the server.
     */
    private void saveCustomer(String imageName) {
        if (UI_TYPE == EDIT_CUSTOMER) {
            saveCustomerToDBAndUpload(imageName);
        } else {
            getCustomerIDAndSaveToDBAndUpload(imageName);
        }
    }

    /**
     * Builds the same upload request as save() but for a new customer's freshly fetched id. Either
     * outcome stores the customer: success uses the image name the server returns, and failure
     * uses "" and shows a toast.
     */
    private void uploadImage(String customerId) {
        ImageUploadRequest imageUploadRequest = new ImageUploadRequest();
        imageUploadRequest.setUniqueID(customerId);
        imageUploadRequest.setUniqueID2("");
        imageUploadRequest.setFilName(productImagePath);
        imageUploadRequest.setImageFile(fileAbsolutePath);
        imageUploadRequest.setAction("UPLOAD_FILES");
        imageUploadRequest.setDataType("CUSTOMER_IMAGE");
        imageUploadRequest.setKey(ProfileData.getInstance().getAppKey());
        new ImageUploadAPI(imageUploadRequest) {
            @Override
            public void onSuccess(String imageName, String newUrl) {
                saveCustomerToDBAndUpload(imageName);
            }

            @Override
            public void onFailure() {
                saveCustomerToDBAndUpload("");
                CommonMethod.showToast(context, "Customer Image upload Failed");
            }
        };
    }

    /**
     * Stores the snapshot fields taken on confirm, not the live form. Edit updates the row for
     * customerId, and add inserts a new row carrying the current loyalty program's code. Both
     * paths then push to the server.
     */
    private void saveCustomerToDBAndUpload(String imageName) {
        if (UI_TYPE == EDIT_CUSTOMER) {
            database.updateCustomerData(customerId, firstName, lastName, customerEmail, customerPhoneNumber, customerNote, address, city, region, postalCode, country, customerBirthday, customerCode, imageName);
        } else {
            // Only new customers get the loyalty program code; updates leave it as stored.
            String loyaltyCode = database.getLoyaltyProgram().loyalty_code;
            database.addCustomerData(customerId, firstName, lastName, customerEmail, customerPhoneNumber, customerNote, loyaltyCode, address, city, region, postalCode, country, customerBirthday, customerCode, imageName);
        }
        uploadCustomer();
    }

    /**
     * Both success and failure continue to afterSaveUIChange, so the local save stands and the
     * profile opens even when the upload to the server fails.
     */
    private void uploadCustomer() {
        UploadCustomer uploadCustomer = new UploadCustomer(appKey, database, context,locationId) {
            @Override
            public void success() {
                afterSaveUIChange();
            }

            @Override
            public void failed() {
                afterSaveUIChange();
            }
        };
        uploadCustomer.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reloads the saved customer by customerId, refreshes the list, and switches to the profile
     * panel. Labels are filled from the snapshot fields, and visibility from the reloaded record.
     * This is where the progress dialog opened by the confirm button is closed on the success
     * path.
     */
    private void afterSaveUIChange() {
        // getCustomer must find the row just written, because its getters are called right after.
        customer = database.getCustomer(customerId);
        setCustomerImage(customerInfoImageView, customer.getImageURL());
        setVisibilitySettledAllOutstandingButton();
        updateCustomersList();
        title.setText(context.getResources().getString(R.string.select_customer_customer_profile));
        ctrlBackArrows(false);
        if (txtChange == 0) {
            doneLayer.setText(context.getResources().getString(R.string.select_customer_add_to_receipt));
        } else {
            if (business_type.equals("Salon and personal care")) {
                doneLayer.setText(context.getResources().getString(R.string.select_customer_add_to_apoinment));
            } else {
                doneLayer.setText(context.getResources().getString(R.string.select_customer_add_to_order));
            }
        }
        wrapperForm.setVisibility(View.GONE);
        wrapper_view.setVisibility(View.VISIBLE);
        UI_TYPE = VIEW_CUSTOMER;
        // Value set in customer details view
        if (!customerLastName.isEmpty()) {
            tvName.setText(customerName + " " + customerLastName);
        } else {
            tvName.setText(customerName);
        }
        if (customer.getemail().isEmpty()) {
            wrapperTVEmail.setVisibility(View.GONE);
        } else {
            wrapperTVEmail.setVisibility(View.VISIBLE);
        }
        if (customer.getphone().isEmpty()) {
            wrapperTVPhone.setVisibility(View.GONE);
        } else {
            wrapperTVPhone.setVisibility(View.VISIBLE);
        }
        if (customer.getaddress().isEmpty()) {
            wrapperTVAddress.setVisibility(View.GONE);
        } else {
            wrapperTVAddress.setVisibility(View.VISIBLE);
        }
        if (customer.getnote().isEmpty()) {
            wrapperTVNote.setVisibility(View.GONE);
        } else {
            wrapperTVNote.setVisibility(View.VISIBLE);
        }

        if (customer.getCustomerCode().isEmpty()) {
            wrapperCustomerCode.setVisibility(View.GONE);
        } else {
            wrapperCustomerCode.setVisibility(View.VISIBLE);
        }
        tvEmail.setText(customerEmail);
        tvPhone.setText(customerPhoneNumber);

        // The birthday is stored as yyyy-MM-dd and converted back to the profile format for
        // display. For example, with a dd/MM/yyyy profile format, 2020-03-15 displays as
        // 15/03/2020.
        birth_day.setText(Utility.formatDate("yyyy-MM-dd", ProfileData.getInstance().getDateFormat(), customerBirthday));
        tvNote.setText(customerNote);
        // The form's address fields are also reset to the saved values, so a later edit starts
        // from what was stored.
        edtAddress.setText(address);
        edtCity.setText(city);
        edtPostalCode.setText(postalCode);
        edtRegion.setText(region);
        tvAddress.setText(address);
        tvCustomerCode.setText(customer.getCustomerCode());
        tvTotalOutstanding.setText(Utility.getDecimalPlaceString(decimalPlace, customer.getOutstanding().doubleValue()));

        buttonControll();
        draneTiaProgressDialog.dismiss();
    }

    /**
     * Refills the list in place instead of assigning a new one, because the adapter and
     * filtarable_StockData keep references to this same ArrayList.
     */
    private void updateCustomersList() {
        customerData.clear();
        customerData.addAll(database.getCustomerData());
        dialogSelectCustomerRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * back and close arrows control functionality
     */
    private void ctrlBackArrows(boolean isListLaySelected) {
        if (isListLaySelected) {
            back.setVisibility(View.GONE);
            closeView.setVisibility(View.VISIBLE);
        } else {
            back.setVisibility(View.VISIBLE);
            closeView.setVisibility(View.GONE);
        }
    }

    /**
     * Points select function
     */
    private void selectPoint() {
        NumberInputDialog dialog = new NumberInputDialog(context, customerPoint) {
            @Override
            public void clickDone(double number) {
                selectedCustomer(customerId, number);
                dismiss();
                DialogSelectCustomer.this.dismiss();
            }
        };
        dialog.setTitle(context.getString(R.string.select_customer_redeem_point));
        dialog.setTxtDescription(context.getString(R.string.select_customer_value));
        dialog.show();
    }

    /**
     * Customer profile view click action
     */
    private void clickAction() {

        view_purchase_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The owner receives the customer id first, and then this dialog closes.
                showPurchaseHistory(customerId);
                dismiss();
            }
        });

        redeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPoint();
            }
        });
        // The picked date is written in the profile's display format. The confirm button converts
        // it back to yyyy-MM-dd before saving.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                customer_birthday.setText(Utility.formatDateWithDateType(ProfileData.getInstance().getDateFormat(), myCalendar.getTime()));
            }
        };

        customer_birthday.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d(TAG, "_customer_birthday_ onTouch "+event.getAction());
                // The calendar is reset to now on every touch event, so the picker always opens at
                // today instead of at the previously chosen date.
                myCalendar = Calendar.getInstance();
                // The picker opens only on ACTION_UP, so one tap gives one picker. Returning false
                // lets the EditText still handle the touch.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    DatePickerDialog datePickerDialog = new DatePickerDialog(context, date, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH));
                    // Setting the maximum date to the current time keeps future birthdays from
                    // being picked.
                    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                    datePickerDialog.show();
                }
                return false;
            }
        });


        write_nfc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new ProgressDialog(context);
                dialog.setMessage(context.getString(R.string.select_customer_please_tap_nfc_tag));
                dialog.show();
                // The activity must be a MainActivity here, or the cast throws. The writeNfc flag
                // is left for the activity to act on when a tag is tapped.
                MainActivity mainActivity = ((MainActivity) activity);
                mainActivity.writeNfc = true;
            }
        });

        edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editCustomer();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                // Only a user pick changes the saved country; the network default from init stands
                // otherwise.
                country = ccp.getSelectedCountryNameCode();
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The first touch on the search box shows the clear button, makes the field focusable and
        // hides the scan button. Returning false lets the touch still place the cursor.
        searchItems.setOnTouchListener((v, event) -> {
            search_close.setVisibility(View.VISIBLE);
            searchItems.setFocusableInTouchMode(true);
            barCodeScanner.setVisibility(View.GONE);
            return false;
        });

        searchItems.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String searchTerm = searchItems.getText().toString();
                // Filter.filter runs its filtering asynchronously. The visibility decision below
                // reads customerData's size at the moment of the keystroke.
                dialogSelectCustomerRecyclerAdapter.getFilter().filter(s);
                if (customerData.size() > 0) {
                    list_alert.setVisibility(View.VISIBLE);
                    no_search_result.setVisibility(View.GONE);
                } else {
                    list_alert.setVisibility(View.GONE);
                    no_search_result.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        search_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text runs the filter with an empty term. The field is then made
                // unfocusable until the next touch, and the scan button comes back only when
                // scanning is enabled.
                Utility.hideKeyboad(DialogSelectCustomer.this, activity);
                searchItems.getText().clear();
                searchItems.setFocusable(false);
                search_close.setVisibility(View.GONE);
                if (internal_barcode == 1) {
                    barCodeScanner.setVisibility(View.VISIBLE);
                }
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        });

        // One button with several roles, chosen by UI_TYPE: on the profile it adds or removes the
        // receipt's customer, and on the form it validates and saves. The progress dialog opens
        // first, and every branch either closes it or hands it to the async save chain, which
        // closes it.
        doneLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("UI_TYPE => " + UI_TYPE);
                draneTiaProgressDialog.show();
                // With at least one terminal, saving needs an online uniqueness check and
                // therefore internet. With none, save() runs on the local checks alone.
                int tcount = database.getAllTerminalList().size();
                Utility.hideKeyboad(DialogSelectCustomer.this, activity);
                if (UI_TYPE == VIEW_CUSTOMER) {
                    // The receipt's current customer decides the action. If it is "COM1", the
                    // profiled customer is attached. Otherwise the button reads remove, and "COM1"
                    // is selected in its place.
                    String id = ReceiptDynamicData.getInstance().getCustomerId();
                    if (id.equals("COM1")) {
                        draneTiaProgressDialog.dismiss();
                        selectedCustomer(customerId, 0);
                        dismiss();
                    } else {
                        customerId = "COM1";
                        selectedCustomer(customerId, 0);
                        System.out.println("customerID " + customerId);
                        draneTiaProgressDialog.dismiss();
                        dismiss();
                    }

                } else if (UI_TYPE == EDIT_CUSTOMER || UI_TYPE == ADD_CUSTOMER) {
                    // Local checks: the name is required, a non-empty email must be well formed,
                    // and phone and email must not match another customer in the database. Any
                    // failure keeps the form open with errors shown.
                    boolean isNameEmptyError = false, isEmailError = false, isPhoneError = false;

                    if (name.getText().toString().equals("")) {
                        isNameEmptyError = true;
                        name_wrapper.setError(context.getString(R.string.select_customer_this_field_req));
                    }

                    if (!email.getText().toString().equals("")) {
                        if (!Utility.validateEmail(email.getText().toString())) {
                            isEmailError = true;
                            email_wrapper.setError(context.getString(R.string.select_customer_email_invalid));
                        }
                    }
                    if (UI_TYPE == EDIT_CUSTOMER) {
                        if (database.checkCustomerPhoneNumber(customerId, phone.getText().toString())) {
                            isPhoneError = true;
                            phone_wrapper.setError(context.getString(R.string.select_customer_phone_number_already_exist));
                        }
                        if (database.checkCustomerEmail(customerId, email.getText().toString())) {
                            isEmailError = true;
                            email_wrapper.setError(context.getString(R.string.select_customer_email_already_exist));
                        }
                    } else {
                        if (database.checkCustomerPhoneNumber("", phone.getText().toString())) {
                            isPhoneError = true;
                            phone_wrapper.setError(context.getString(R.string.select_customer_phone_number_already_exist));
                        }
                        if (database.checkCustomerEmail("", email.getText().toString())) {
                            isEmailError = true;
                            email_wrapper.setError(context.getString(R.string.select_customer_email_already_exist));
                        }
                    }
                    if (isNameEmptyError || isEmailError || isPhoneError) {
                        draneTiaProgressDialog.dismiss();
                        return;
                    }

                    // The form is copied into the snapshot fields before any async step starts;
                    // the save chain stores these copies.
                    customerName = name.getText().toString();
                    customerLastName = lastNameEditText.getText().toString().trim();
                    customerEmail = email.getText().toString();
                    customerPhoneNumber = phone.getText().toString();
                    customerNote = note.getText().toString();
                    address = edtAddress.getText().toString();
                    city = edtCity.getText().toString();
                    region = edtRegion.getText().toString();
                    postalCode = edtPostalCode.getText().toString();
                    customerCode = customer_id.getText().toString().trim();
                    // The birthday is converted from the display format to yyyy-MM-dd, the stored
                    // form that openCustomer and afterSaveUIChange parse back.
                    customerBirthday = Utility.formatDate(ProfileData.getInstance().getDateFormat(), "yyyy-MM-dd" , customer_birthday.getText().toString());

                    firstName = customerName;
                    lastName = customerLastName;
                    if (tcount >= 1) {
                        try {
                            CheckInternet checkInternet = new CheckInternet(context) {

                                @Override
                                public void result(final Boolean net_status) {
                                    // With no connection the save is refused outright instead of
                                    // skipping the online check.
                                    if (net_status) {
                                        onlineValidation();
                                    } else {
                                        draneTiaProgressDialog.dismiss();
                                        Toast.makeText(context, context.getString(R.string.select_customer_internet_required), Toast.LENGTH_LONG).show();
                                    }
                                }
                            };
                            checkInternet.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        save();
                    }
                }
            }
        });
        // Needs full access on permission "3009"; otherwise only a toast is shown. It clears the
        // form, resets any picked picture and sets customerId to "COM1". The phone field is
        // prefilled with a numeric search term: searching 0771234567 fills the phone field, while
        // searching Anna leaves it empty.
        buttonADDNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code field is enabled again for a new customer, and the code-scan button is
                // restored when scanning is on.
                customer_id.setEnabled(true);
                resetCusImageState();
                if (internal_barcode == 1) {
                    cusCodeBarCodeScanner.setVisibility(View.VISIBLE);
                }

                database.getAllTerminalList().size();
                MainActivity mainActivity = ((MainActivity) activity);
                if (mainActivity.getUserEnable("3009") == Constant.fullAccess) {
                    String searchKey = searchItems.getText().toString();
                    if (Utility.isNumber(searchKey)) {
                        phone.setText(searchKey);
                    } else {
                        phone.setText("");
                    }
                    customerId = "COM1";
                    name.setText("");
                    lastNameEditText.setText("");
                    email.setText("");
                    note.setText("");
                    customer_id.setText("");
                    edtAddress.setText("");
                    edtCity.setText("");
                    edtRegion.setText("");
                    edtPostalCode.setText("");
                    customer_birthday.setText("");
                    if (customerId == null || customerId.equals("") || customerId.equals("COM1")) {
                        setCustomerImage(customerImageView, "");
                        name.requestFocus();
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        wrapperList.setVisibility(View.GONE);
                        wrapperForm.setVisibility(View.VISIBLE);
                        ctrlBackArrows(false);
                        doneLayer.setVisibility(View.VISIBLE);
                        doneLayer.setText(context.getResources().getString(R.string.select_customer_cap_save));
                        title.setText(context.getResources().getString(R.string.select_customer_create_customer));
                        // ADD_CUSTOMER makes the code watcher check uniqueness and makes confirm
                        // run the add path.
                        UI_TYPE = ADD_CUSTOMER;
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.select_customer_permission_denied), Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Downloads this customer's credit receipts and opens the settlement dialog. Selecting
        // every item there hides this button and records that all items were settled. A failed
        // download shows nothing further.
        settleOutstandingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadCreditReceiptAPICaller downloadCreditReceiptAPICaller = new DownloadCreditReceiptAPICaller(context, "DOWNLOAD_CREDITS_RECEIPTS", 1, true) {
                    @Override
                    public void success(ArrayList<WrapperCustomerCreditOutStandingDTO> wrapperCustomerCreditOutStandingDTOArrayList, String customerName, double totalOutStandingPayable) {
                        CustomerAllCreditOutStandingDialog customerAllCreditOutStandingDialog = new CustomerAllCreditOutStandingDialog(context, wrapperCustomerCreditOutStandingDTOArrayList, customerName, totalOutStandingPayable) {
                            @Override
                            public void allSelected() {
                                settleOutstandingButton.setVisibility(View.GONE);
                                hasSettledAllOutStanding = true;
                            }
                        };
                        customerAllCreditOutStandingDialog.show();
                    }

                    @Override
                    public void failed() {

                    }
                };
                downloadCreditReceiptAPICaller.setCustomerID(customerId);
                downloadCreditReceiptAPICaller.startDownload();
            }
        });
    }

    /**
     * Called by the list adapter when a row is tapped, so a tap opens that customer's profile.
     */
    @Override
    public void onItemClickResponse(GetCustomers customersObj) {
        openCustomer(customersObj);
    }

    /**
     * function call when customer name click at list
     *
     * @param customerdata - customer object
     */
    private void openCustomer(GetCustomers customerdata) {
        this.customer = customerdata;
        setCustomerImage(customerInfoImageView, customer.getImageURL());
        if (customerdata.getemail().isEmpty()) {
            wrapperTVEmail.setVisibility(View.GONE);
        } else {
            wrapperTVEmail.setVisibility(View.VISIBLE);
        }
        if (customerdata.getphone().isEmpty()) {
            wrapperTVPhone.setVisibility(View.GONE);
        } else {
            wrapperTVPhone.setVisibility(View.VISIBLE);
        }
        if (customerdata.getaddress().isEmpty()) {
            wrapperTVAddress.setVisibility(View.GONE);
        } else {
            wrapperTVAddress.setVisibility(View.VISIBLE);
        }
        if (customerdata.getnote().isEmpty()) {
            wrapperTVNote.setVisibility(View.GONE);
        } else {
            wrapperTVNote.setVisibility(View.VISIBLE);
        }

        if (customerdata.getCustomerCode().isEmpty()) {
            wrapperCustomerCode.setVisibility(View.GONE);
        } else {
            wrapperCustomerCode.setVisibility(View.VISIBLE);
        }

        customerId = customerdata.getCid();
        customer_id.setText(customerdata.getCustomerCode());
        // The two names are always joined with a space, so an empty last name leaves a trailing
        // space.
        tvName.setText(customerdata.getCname() + " " + customerdata.getLastName());
        tvEmail.setText(customerdata.getemail());
        tvPhone.setText(customerdata.getphone());
        tvNote.setText(customerdata.getnote());
        point.setText(Utility.getDecimalPlaceString(decimalPlace, Utility.convertToDouble(customerdata.getLoyalty_point())));
        tvCustomerCode.setText(customerdata.getCustomerCode());
        tvAddress.setText(customerdata.getaddress());
        tvTotalOutstanding.setText(Utility.getDecimalPlaceString(decimalPlace, customerdata.getOutstanding().doubleValue()));
        setVisibilitySettledAllOutstandingButton();

        // A null or empty credit limit shows the not-available text instead of a number.
        if (customerdata.creditLimit != null && !customerdata.creditLimit.equals("")) {
            credit_limit.setText(Utility.getDecimalPlaceString(decimalPlace, Utility.getNumuricString(customerdata.creditLimit)));
        } else {
            credit_limit.setText(context.getString(R.string.select_customer_extra_na));
        }
        // The balance is kept for selectPoint, which the redeem button opens from this panel.
        customerPoint = Utility.getNumuricString(customerdata.getLoyalty_point());
        Log.d(TAG, "_customerPoint_"+customerPoint);
        // An empty birthday clears the previous customer's.
        if (!customerdata.customerBirthday.isEmpty()) {
            birth_day.setText(Utility.formatDate("yyyy-MM-dd", ProfileData.getInstance().getDateFormat(), customerdata.customerBirthday));
        } else {
            birth_day.setText("");
        }
        System.out.println("loyaltyPoint  " + customerdata.getLoyalty_point());
        // From here back() returns to the list and confirm acts as add or remove.
        UI_TYPE = VIEW_CUSTOMER;
        if (barcodeLayout.getVisibility() == View.VISIBLE) {
            barcodeLayout.setVisibility(View.GONE);
            customerLayoutWrapper.setVisibility(View.VISIBLE);
        }
        wrapperList.setVisibility(View.GONE);
        wrapper_view.setVisibility(View.VISIBLE);
        wrapperForm.setVisibility(View.GONE);
        title.setText(context.getResources().getString(R.string.select_customer_customer_profile));
        ctrlBackArrows(false);
        if (txtChange == 0) {
            doneLayer.setText(context.getResources().getString(R.string.select_customer_add_to_receipt));
        } else {
            if (business_type.equals("Salon and personal care")) {
                doneLayer.setText(context.getResources().getString(R.string.select_customer_add_to_apoinment));
            } else {
                doneLayer.setText(context.getResources().getString(R.string.select_customer_add_to_order));
            }
        }
        doneLayer.setVisibility(View.VISIBLE);
        try {
            InputMethodManager m = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            m.hideSoftInputFromWindow(searchItems.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ReceiptDynamicData data = ReceiptDynamicData.getInstance();
        // Both branches show the button, and only a receipt whose customer is not "COM1" switches
        // the label to remove.
        if (data.getCustomerId().equals("COM1")) {
            doneLayer.setVisibility(View.VISIBLE);
        } else {
            doneLayer.setVisibility(View.VISIBLE);
            doneLayer.setText(context.getResources().getString(R.string.select_customer_remove_customer));
        }
        buttonControll();
    }

    /**
     * edit customer function
     */
    private void editCustomer() {
        customer = database.getCustomer(customerId);
        setCustomerImage(customerImageView, customer.getImageURL());
        // The form shows this customer's picture, so a picture chosen before is not saved with it.
        hasProfileImage = false;
        UI_TYPE = EDIT_CUSTOMER;
        wrapperForm.setVisibility(View.VISIBLE);
        wrapper_view.setVisibility(View.GONE);
        wrapperList.setVisibility(View.GONE);
        name.setText(tvName.getText().toString());
        email.setText(tvEmail.getText().toString());
        phone.setText(tvPhone.getText().toString());
        note.setText(tvNote.getText().toString());
        customer_id.setText(customer.getCustomerCode());
        if (customer != null) {
            if (customer.getLastName() != null) {
                tvName.setText(customer.getCname() + " " + customer.getLastName());
            } else {
                tvName.setText(customer.getCname());
            }
            email.setText(customer.getemail());
            phone.setText(customer.getphone());
            name.setText(customer.getCname());
            lastNameEditText.setText(customer.getLastName());
            note.setText(customer.getnote());
            edtAddress.setText(customer.getaddress());
            edtRegion.setText(customer.getregion());
            edtCity.setText(customer.getcity());
            edtPostalCode.setText(customer.getpostalCode());
            // The stored yyyy-MM-dd birthday is shown in the profile's date format, the same
            // format the date picker writes.
            customer_birthday.setText(Utility.formatDate("yyyy-MM-dd", ProfileData.getInstance().getDateFormat(), customer.customerBirthday));
            ccp.setCountryForNameCode(customer.getcountry());
        }

        doneLayer.setText(context.getResources().getString(R.string.select_customer_cap_save));
        doneLayer.setVisibility(View.VISIBLE);
        title.setText(context.getResources().getString(R.string.select_customer_edit_customer));
    }

    /**
     * Hides the settle-outstanding button in every case. openCustomer and afterSaveUIChange both
     * call it, so opening or saving a profile leaves the button hidden.
     */
    private void setVisibilitySettledAllOutstandingButton() {
        settleOutstandingButton.setVisibility(View.GONE);
    }

    //========================= Cus Image feature =================================================//

    @SuppressLint("CustomDialogUsage")
    private void openImageOptionBottomSheet() {
        CustomerImageOptionBottomSheetDialog customerImageOptionBottomSheetDialog = new CustomerImageOptionBottomSheetDialog(context) {
            @Override
            public void openCameraBottomSheet() {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                    Permissions permissions = new Permissions(activity);
                    permissions.requestCameraPermission();
                    PermissionObserver.getPermissionObserver().setPermissionObserverCallback(new PermissionObserverCallBack() {
                        @Override
                        public void permissionGranted() {
                            openCamera();
                        }

                        @Override
                        public void permissionDenied() {
                            CommonMethod.showToast(context, context.getString(R.string.select_customer_permission_denied));
                        }
                    });
                } else {
                    openCamera();
                }
                dismiss();
            }

            @Override
            public void openGalleryBottomSheet() {
                Intent galIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activityResultLauncherMain.getActivityResultLauncherGallery().launch(galIntent);
                dismiss();
            }

            @Override
            public void removePhotoBottomSheet() {
                resetCusImageState();
                dismiss();
            }
        };
        customerImageOptionBottomSheetDialog.show();
    }

    /**
     * Drops a picked picture and clears the image name and URL on the loaded customer object, so
     * save() passes "" for the image, and shows the default icon.
     */
    private void resetCusImageState() {
        productImagePath = "";
        hasProfileImage = false;
        if (customer != null){
            customer.setImageName("");
            customer.setImageURL("");
        }
        customerImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_customer));
    }

    /**
     * A non-empty argument only chooses the branch. The picture loaded is customer.getImageURL(),
     * which equals the argument at every call in this class. An empty value loads the default
     * icon, which is also the placeholder and the error image.
     */
    private void setCustomerImage(ImageView customerImageView, String customerImageUrl) {
        if (!customerImageUrl.isEmpty()) {
            Picasso.get()
                    .load(customer.getImageURL())
                    .placeholder(R.drawable.ic_customer)
                    .error(R.drawable.ic_customer)
                    .into(customerImageView);
        } else {
            Picasso.get()
                    .load(R.drawable.ic_customer)
                    .placeholder(R.drawable.ic_customer)
                    .error(R.drawable.ic_customer)
                    .into(customerImageView);
        }
    }

    /**
     * Creates an empty file, wraps it in a content Uri through the FileProvider authority named
     * after the package plus .provider, and starts the camera on it. If the file cannot be
     * created, nothing is launched and no message is shown.
     */
    private void openCamera() {
        File imageStorePath = null;
        try {
            imageStorePath = createImageFile();
        } catch (IOException ex) {

        }
        if (imageStorePath != null) {
            photoURI = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".provider",
                    imageStorePath);
            activityResultLauncherMain.getActivityResultLauncherCamera().launch(photoURI);
        }
    }

    /**
     * Replaces the file name set by createImageFile with a fresh timestamp name ending in .png.
     * The photo is decoded with sampling and rotation, shrunk, stored in the icon directory and
     * shown. An IOException clears hasProfileImage, so the save does not upload a picture.
     */
    private void setCameraImage() {
        productImagePath = System.currentTimeMillis() + ".png";
        hasProfileImage = true;
        try {
            Bitmap bitmap = GraphicsUtils.handleSamplingAndRotationBitmap(context, photoURI);
            bitmap = GraphicsUtils.reduceBitmapSize(bitmap, 160000);  /* 160000 = 400x400 */
            fileAbsolutePath = Utility.storeCustomerImage(bitmap, Utility.Create_ICON_DIR(context), productImagePath);
            customerImageView.setImageBitmap(bitmap);
        } catch (IOException e) {
            hasProfileImage = false;
            e.printStackTrace();
        }
    }

    /**
     * Same steps as setCameraImage for a picked gallery Uri. Any exception clears hasProfileImage
     * and restores the default icon.
     */
    private void setGalleryImage(Intent data) {
        Uri selectedImage = data.getData();
        productImagePath = System.currentTimeMillis() + ".png";

        hasProfileImage = true;
        try {
            Bitmap bitmap = GraphicsUtils.handleSamplingAndRotationBitmap(context, selectedImage);
            bitmap = GraphicsUtils.reduceBitmapSize(bitmap, 160000);  /* 160000 = 400x400 */
            fileAbsolutePath = Utility.storeCustomerImage(bitmap, Utility.Create_ICON_DIR(context), productImagePath);
            customerImageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            hasProfileImage = false;
            customerImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_customer));
        }
    }

    /**
     * File.createTempFile adds random characters between the prefix and the .png suffix, so names
     * do not collide. The file goes in the app's external Pictures directory.
     */
    private File createImageFile() throws IOException {
        String imageFileName = System.currentTimeMillis() + "";
        productImagePath = imageFileName;
        File image = File.createTempFile(imageFileName, ".png", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        return image;
    }

    //==================================== QR Barcode =============================================//

    public void setShowPurchaseHistory(int showPurchaseHistory) {
        this.showPurchaseHistory = showPurchaseHistory;
    }

    /**
     * Resumes the camera and limits decoding to the listed formats. Settings are read from the
     * activity's intent, and continuous decoding is started. The callback pauses the view after
     * each result, so each resume or rescan yields one scan.
     */
    public void initQrBarCode() {
        decoratedBarcodeView.resume();
        List<BarcodeFormat> decodeFormats = Arrays.asList(BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.QR_CODE,
                BarcodeFormat.UPC_EAN_EXTENSION, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED,
                BarcodeFormat.AZTEC, BarcodeFormat.CODABAR, BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_8, BarcodeFormat.EAN_13,
                BarcodeFormat.ITF, BarcodeFormat.MAXICODE, BarcodeFormat.PDF_417);
        decoratedBarcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(decodeFormats));
        decoratedBarcodeView.initializeFromIntent(activity.getIntent());
        decoratedBarcodeView.decodeContinuous(callback);
    }

    /**
     * Each decoded result plays a beep and then branches on UI_TYPE. A code scan fills the form;
     * any other code looks the text up as a customer, as the hardware scanner path does.
     */
    @SuppressLint("MissingPermission")
    private final BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            // A new player is created for each beep and released when it completes.
            MediaPlayer scannerBeep = MediaPlayer.create(context, R.raw.scanner_beep);
            scannerBeep.setOnCompletionListener(player -> player.release());
            scannerBeep.start();
            if (UI_TYPE == CUSTOMER_CODE_BY_SCANNER || UI_TYPE == CUSTOMER_CODE_EDIT_BY_SCANNER) {
                // The text is set while UI_TYPE is still a scan code, so the code watcher's
                // ADD_CUSTOMER uniqueness check does not run for this value. back() then restores
                // the form mode.
                customer_id.setText(result.getText().trim());
                back();
            } else {
                GetCustomers customer = database.getCustomerByCode(result.getText().trim()); // if not found return null value
                if (customer != null) {
                    customerId = customer.getCid();
                    customerPoint = Utility.getNumuricString(customer.getLoyalty_point());
                    if (customerPoint > 0) {
                        selectPoint();
                    } else {
                        selectedCustomer(customerId, 0);
                        dismiss();
                    }
                } else {
                    // An unknown code leaves the scanner panel open; the rescan button can resume
                    // it.
                    Toast.makeText(context, context.getResources().getString(R.string.select_customer_unknown_cus_code), Toast.LENGTH_SHORT).show();
                }
            }
            // Pausing after every result stops repeated callbacks for the same code.
            decoratedBarcodeView.pause();
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    private boolean hasFlash() {
        return getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * isFlashOn starts false, so the first press turns the torch on. The icon follows the new
     * state.
     */
    public void switchFlashlight() {
        if (isFlashOn) {
            isFlashOn = false;
            decoratedBarcodeView.setTorchOff();
            buttonToggleFlash.setImageResource(R.drawable.flash_off);
        } else {
            isFlashOn = true;
            decoratedBarcodeView.setTorchOn();
            buttonToggleFlash.setImageResource(R.drawable.flash_on);
        }
    }

    /**
     * Checks each camera the device reports and returns true on the first front-facing one. With
     * no cameras it returns false.
     */
    private boolean hasFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }

    /**
     * isCameraFront starts false, so the first press asks for camera id 1. pauseAndWait closes the
     * camera before new settings are applied, and resume opens it with them. A failure is only
     * logged, leaving the view paused.
     */
    public void switchCamera() {
        if (isCameraFront) {
            isCameraFront = false;
            decoratedBarcodeView.pauseAndWait();
            CameraSettings cameraSettings = new CameraSettings();
            try {
                cameraSettings.setRequestedCameraId(0);
                decoratedBarcodeView.getBarcodeView().setCameraSettings(cameraSettings);
                decoratedBarcodeView.resume();
            } catch (Exception e) {
                Log.i("TAG", "onClick: " + e.getMessage());
            }
        } else {
            isCameraFront = true;
            decoratedBarcodeView.pauseAndWait();
            CameraSettings cameraSettings = new CameraSettings();
            try {
                // 1 - front camera, 0 - back camera
                cameraSettings.setRequestedCameraId(1);
                decoratedBarcodeView.getBarcodeView().setCameraSettings(cameraSettings);
                decoratedBarcodeView.resume();
            } catch (Exception e) {
                Log.i("TAG", "onClick: " + e.getMessage());
            }
        }
    }
}
