/*
 * Runs the main point-of-sale screen. It shows a product list that ProductViewModel loads in
 * pages, lets the user narrow it by debounced search text, category taps or scanned barcodes, and
 * adds picked items to the DraneTiaCart. The cart's receipt is published through SingletonReceipt,
 * so dialogs, the dual display and every save path work on that same receipt object. After each
 * cart change, setChargeButtonTotal, displayCartProductsQTY and toggleMainButtons recompute the
 * total, the badge and the visible button set. Holding, customer orders and paid sales run through
 * background executors, and a DataSavedFailedDialog offers a retry when any query fails.
 */
package com.norvenex.home;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.DTOs.COTimeDTO;
import com.norvenex.HomeOptions;
import com.norvenex.adapter.Employe;
import com.norvenex.adapter.HomeCategoryLandAdapter;
import com.norvenex.adapter.ProductRecyclerViewAdapter;
import com.norvenex.adapter.Terminal;
import com.norvenex.api.apiCaller.DownloadHoldReceiptCustomerOrderAPICaller;
import com.norvenex.api.apiCaller.UploadHoldReceiptCustomerOrderAPICaller;
import com.norvenex.api.model.request.ImageUploadRequest;
import com.norvenex.customViews.DraneTiaBarcodeScanner;
import com.norvenex.customViews.DraneTiaCart;
import com.norvenex.customViews.DraneTiaKeyPad;
import com.norvenex.customViews.DraneTiaKeyPadOnClickListener;
import com.norvenex.customViews.WrapContentGridLayoutManager;
import com.norvenex.customViews.WrapContentLinearLayoutManager;
import com.norvenex.database.ProductsDB;
import com.norvenex.dbThread.CreateCOExecutor;
import com.norvenex.dbThread.CreateKOTExecutor;
import com.norvenex.dbThread.ReceiptFinishExecutor;
import com.norvenex.dialog.ComboDialog1;
import com.norvenex.dialog.CommonTaxDialog;
import com.norvenex.dialog.CustomerOrderDialog;
import com.norvenex.dialog.DataSavedFailedDialog;
import com.norvenex.dialog.DialogDiscountPlan1;
import com.norvenex.dialog.DialogProcessingReceipts;
import com.norvenex.dialog.DialogReservation;
import com.norvenex.dialog.DialogSelectCustomer;
import com.norvenex.dialog.DialogSelectEmployee;
import com.norvenex.dialog.DiscountDialog;
import com.norvenex.dialog.ESignatureDialog;
import com.norvenex.dialog.EmployeeReservationDialog;
import com.norvenex.dialog.ItemCustomizeDialog1;
import com.norvenex.dialog.NumberInputDialog;
import com.norvenex.dialog.PaymentDialog;
import com.norvenex.dialog.PaymentSuccess;
import com.norvenex.dialog.PinValidationDialog;
import com.norvenex.dialog.ProductInformationDialog;
import com.norvenex.dialog.ReceiptNameChangeDialog;
import com.norvenex.dialog.ReservedInformationDialog;
import com.norvenex.dialog.TimeReservationDialog;
import com.norvenex.dualDisplay.DualDisplayManager;
import com.norvenex.flavours.FlavourValidator;
import com.norvenex.fragments.PastReceiptFragment1;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.fragments.product.AddProduct;
import com.norvenex.job.UploadShopStockChanges;
import com.norvenex.models.ComboItem;
import com.norvenex.models.Customer1;
import com.norvenex.models.InvoiceSignatureModel;
import com.norvenex.models.MainInvoiceId;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.ProductNew;
import com.norvenex.models.Receipt1;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.models.SingletonReceipt;
import com.norvenex.observers.HoldSyncAPICaller;
import com.norvenex.observers.HoldSyncAPICallerCallBack;
import com.norvenex.observers.HoldSyncObserver;
import com.norvenex.observers.PermissionObserver;
import com.norvenex.observers.PermissionObserverCallBack;
import com.norvenex.observers.ProductSyncObserver;
import com.norvenex.observers.ProductSyncObserverCallBack;
import com.norvenex.openBills.MakeKOTReceipt;
import com.norvenex.permissions.Permissions;
import com.norvenex.printers.dantsu_printer.common.PrinterCommonMethods;
import com.norvenex.printers.print_string_utils.ReceiptStringUtils;
import com.norvenex.util.BarcodeValidator;
import com.norvenex.util.CloudUpload;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;
import com.norvenex.util.KOTDynamicData;
import com.norvenex.util.ProfileData;
import com.norvenex.util.ReceiptDynamicData;
import com.norvenex.util.TimeUtility;
import com.norvenex.util.Utility;
import com.norvenex.validator.PermissionDenied;
import com.norvenex.validator.ProductCartValidator;
import com.norvenex.validator.ShiftEnded;
import com.norvenex.validator.ShiftStarted;
import com.norvenex.validator.Validator;
import com.norvenex.viewmodels.ProductViewModel;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

public class HomeFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "HomeFragment";
    /**
     * Bundle key read by getBundle. When the fragment's arguments hold true under this key, the
     * cart is cleared while the view is being created.
     */
    public static final String CALL_CLEAR_CART = "CALL_CLEAR_CART";
    /**
     * saveButton is disabled as soon as it is tapped. The dismiss, success, cancel and not-allowed
     * paths in saveHoldReceipt and executeHoldSave enable it again, which blocks a second tap from
     * starting a parallel hold save.
     */
    private Button saveButton, openBillButton, chargeButton,
            addProductButton, startShiftButton;
    private TextView createReservationTextViewButton, createCustomerOrderTextViewButton;
    private DataBase dataBase;
    private ImageView discountImageView, customerImageView, createCustomerOrderButtonLayoutCloseImageView, createReservationButtonLayoutCloseImageView,
            backImageView, optionsImageView, offlineImageViewLandscape, offlineImageViewPortrait
            ,clockImageView, searchCloseImageviewLandscape;
    private TextView cartProductsQTYTextView, categoryTextViewPortrait,shopEmptyTextView,openShiftTextView;
    private ImageButton drawerImageButton;
    private DraneTiaCart draneTiaCart;
    /**
     * barcode_focus is the view that barcodeFocus hands focus back to after most actions, and it
     * is also given to BarcodeValidator. The two remembered list views are the last tapped
     * category group and child rows, kept so their text colour can be reset on the next tap.
     */
    private View barcode_focus, searchHomeBackgroundSeparatorViewLandscape, expandableCategoryListPreviousSelectedGroupView, expandableCategoryListPreviousSelectedChildView;
    RecyclerView productsRecyclerView;
    ProductViewModel productViewModel;
    ProductRecyclerViewAdapter productRecyclerViewAdapter;
    private SearchView productsSearchViewPortrait;
    private EditText productSearchEditText;
    private RelativeLayout wrapperCart, searchLandscapeLinearLayout, searchPortraitLayout;
    private LinearLayout addProductOpenShiftLinearLayout,categoryNameDisplayLayoutPortrait, createReservationButtonLayout, createCustomerOrderButtonLayout;
    /**
     * Current search query, shared by the landscape edit text, the portrait SearchView, the
     * debounced search runnable and the scroll listener. Scroll paging runs only while it is
     * empty, and a category tap resets it to empty before filtering.
     */
    private String searchText = "";
    private ExpandableListView categoryExpandableListView;
    private DraneTiaKeyPad keyPad;
    /**
     * Stays "NA" until initData reads the device type from the profile. getGridLayoutColumnCount
     * branches on this value, so initData reads it before the product grid is built.
     */
    private String device_type = "NA";
    private DialogProcessingReceipts dialogProcessingReceipts;
    private DialogSelectCustomer customerDialog;
    /**
     * Whether the portrait category list is open. The category label flips it, and every path that
     * closes the list (a category pick, showProductsView, showStartShiftView) sets it back to
     * false.
     */
    private boolean categoryVisibilityPortrait = false;
    private ComboDialog1 comboDialog;
    private ItemCustomizeDialog1 itemCustomizeDialog1;
    private ProductInformationDialog productInformationDialog;
    private EmployeeReservationDialog employeeReservationDialog;
    private MainActivity activity;
    private PaymentSuccess paymentSuccess;
    private CustomerOrderDialog customerOrderDialog;

    /**
     * Mirrors the last value passed to enableChargeButton. toggleMainButtons reads it so it only
     * calls enableChargeButton(true) when the button is currently disabled.
     */
    private boolean chargeEnable = true;
    /**
     * Layout modes checked in onCreateView. Only landscape looks at them; portrait always inflates
     * fragment_home, and fragmentMode starts as RESTAURANT_MODE, which also uses fragment_home.
     */
    private static int RESTAURANT_MODE = 1, RETAIL_MODE = 2, RETAIL_WITHOUT_CATEGORY_MODE = 3;
    private int fragmentMode = RESTAURANT_MODE;

    /**
     * Passed to the item customize and combo dialogs. ADD_NEW_ITEM makes a dialog save through
     * saveProduct and resets a combo's selected items; UPDATE_EXISTING_ITEM makes the customize
     * dialog save through updateSavedProduct.
     */
    public static int ADD_NEW_ITEM = 1;
    public static int UPDATE_EXISTING_ITEM = 2;
    private TextView categoryInfoTextViewPortrait;
    private ImageView reserveTablesLandscapeImageView;
    private ImageButton barcodeImageButton;
    private DraneTiaBarcodeScanner draneTiaBarcodeScanner;
    private BarcodeValidator barcodeValidator;
    private Context context;
    private TextView noProductYTextView;
    /**
     * Set to true by saveReceipt when an edited hold or customer order has just been finished. It
     * makes the hold and customer-order upload run after the sale upload; each callback in
     * uploadHoldCoReceipt sets it back to false.
     */
    boolean callOrderUpload = false;
    /**
     * Most recent payment dialog from showPaymentInterface. dismissPaymentDialog closes it only
     * while it is still showing.
     */
    private CreatePayment createPayment;
    DiscountDialog discountDialog;

    /**
     * Keeps the host as MainActivity and as a Context for the rest of the fragment. The cast
     * throws ClassCastException if the host is any other activity, and every later call through
     * activity relies on it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainActivity) context;
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Picks the layout by orientation and fragmentMode, binds its views, and only then runs
     * initData, because initData dereferences those views. The retail binders bind no product
     * RecyclerView, so initData skips the product list setup for them. The last two calls refresh
     * the badge and the charge label from the receipt that initData has just published.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: 1");
        View view;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (fragmentMode == RETAIL_MODE) {
                view = inflater.inflate(R.layout.fragment_home_retail, container, false);
                initRetailViews(view);
            } else if (fragmentMode == RETAIL_WITHOUT_CATEGORY_MODE) {
                view = inflater.inflate(R.layout.fragment_home_retail_without_categories, container, false);
                initRetailViewsWithoutCategory(view);
            } else {
                view = inflater.inflate(R.layout.fragment_home, container, false);
                initViews(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_home, container, false);
            initViews(view);
        }
        // Order matters here. initData publishes the cart receipt to SingletonReceipt before
        // getBundle may clear the cart, and initBarcodeValidator needs barcode_focus, which is
        // bound by the layout binder above.
        initData();
        getBundle();
        initBarcodeValidator();
        displayCartProductsQTY();
        setChargeButtonTotal();
        return view;
    }


    /**
     * Connects data and listeners once the views are bound. It publishes the cart receipt and sets
     * the first icon, button and view states. It then builds the product view model, list and
     * paging, installs the debounced search, the cart and button handlers, the scanner and the
     * hold-sync callback, and last schedules focus onto barcode_focus. Many blocks check for null
     * because the retail layouts do not bind every view.
     */
    private void initData() {
        dataBase = new DataBase(context);

        // From here on, the cart's receipt is the shared instance that every total, count,
        // discount and save path reads through SingletonReceipt. It must be set before any of the
        // refresh calls below.
        SingletonReceipt.getInstance().setReceipt(draneTiaCart.getReceipt());
        showDualDisplayReceipt();

        // Read before the product grid is created, because getGridLayoutColumnCount depends on it.
        device_type = ProfileData.getInstance().getDeviceType();

        showBarcodeImage(true);

        // The table reservation icon appears only when the database has at least one order
        // destination; with none it is removed from the layout.
        if (reserveTablesLandscapeImageView != null) {
            if (dataBase.getOrderDestination().size() > 0) {
                reserveTablesLandscapeImageView.setVisibility(View.VISIBLE);
            } else {
                reserveTablesLandscapeImageView.setVisibility(View.GONE);
            }
        }

        if (searchCloseImageviewLandscape != null) {
            searchCloseImageviewLandscape.setVisibility(View.GONE);
        }

        setChargeButtonTotal();
        toggleMainButtons();

        // The customer icon and the table icon start from whatever the shared receipt and
        // ReceiptDynamicData already hold when the view is built.
        toggleCustomerSelectView(SingletonReceipt.getInstance().getReceipt().getCustomer().getCustomerId());
        toggleReservationTableSelectView(ReceiptDynamicData.getInstance().getSelectedReservation());

        checkAutoDiscountForReceipt();


        // With the shift ended, the start-shift panel replaces the product area. showProductsView
        // below checks the shift state again and keeps that panel.
        if (Validator.getInstance().getShiftState(dataBase) instanceof ShiftEnded) {
            showStartShiftView();
        }

        showProductsView();

        if (!activity.isNetworkAvailable) {
            showOffline(true, activity);
        }

        // The charge button is visible only when the profile's conversion setting equals
        // Constant.POS_APP; otherwise it is removed.
        showChargeButton(ProfileData.getInstance().getConvertToTabOrder() == Constant.POS_APP);

        // The product list, its view model and paging exist only when the layout has a product
        // RecyclerView. The retail layouts skip this whole block.
        if (productsRecyclerView != null) {
            // onProductsEmpty switches to the add-product or start-shift panel, and
            // onSearchProductsEmpty shows the no-product text only while a search result is empty.
            ProductViewModel.ProductListener productListener = new ProductViewModel.ProductListener() {
                @Override
                public void onProductsEmpty() {
                    showAddProductView();
                }

                @Override
                public void onSearchProductsEmpty(boolean isEmpty) {
                    if (noProductYTextView != null) {
                        noProductYTextView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                    }
                }
            };

            // A custom factory is needed because ProductViewModel takes the database and this
            // listener as constructor arguments. ViewModelProvider returns an instance already
            // stored for this fragment, so the factory runs only when none exists yet.
            productViewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
                @NonNull
                @Override
                public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                    return (T) new ProductViewModel(dataBase, productListener);
                }
            }).get(ProductViewModel.class);

            // The grid is the default. The profile input mode "Img_Menu" selects the image grid,
            // "Img_List" selects the linear list, and any other value keeps the grid.
            int recyclerLayout = ProductRecyclerViewAdapter.GridLayout;

            if (ProfileData.getInstance().getInvInputMode().equals("Img_Menu")) {
                recyclerLayout = ProductRecyclerViewAdapter.ImageGridLayout;
            } else if (ProfileData.getInstance().getInvInputMode().equals("Img_List")) {
                recyclerLayout = ProductRecyclerViewAdapter.LinearLayout;
            }

            // Info requests from a row open ProductInformationDialog only for rows from
            // TABLE_PRODUCT. Variant rows are ignored, and no second dialog opens while one is
            // already showing.
            productRecyclerViewAdapter = new ProductRecyclerViewAdapter(context, dataBase, recyclerLayout) {
                @Override
                public void showProductInfoDialog(ProductNew product) {
                    if (product.getDataTable() == ProductNew.TABLE_PRODUCT) {
                        if (productInformationDialog != null) {
                            if (!productInformationDialog.isShowing()) {
                                showProductInformationDialog(product);
                            }
                        } else {
                            showProductInformationDialog(product);
                        }
                    }
                }
            };

            // A tapped row is reloaded from ProductsDB as a ReceiptItem1, from the variant table
            // when the row is a variant. It carries the row's select listener so saveProduct can
            // update that row's quantity badge later.
            productRecyclerViewAdapter.setProductListener(new ProductRecyclerViewAdapter.ProductClickListener() {
                @Override
                public void selectProduct(ProductNew product, ProductNew.ProductSelectListener productSelectListener) {
                    Log.d("productList", "onProductSelect qty set product : " + product.getProductName());
                    product.setProductSelectListener(productSelectListener);

                    ReceiptItem1 clickedIds;
                    if(product.getDataTable() == ProductNew.TABLE_PRODUCT) {
                        clickedIds = ProductsDB.getProductByProductCode(context, product.getProductCode());
                    } else {
                        clickedIds = ProductsDB.getVariantProductByProductCode(context, product.getProductCode());
                    }
                    clickedIds.setProductSelectListener(product.getProductSelectListener());

                    addProductToCart(clickedIds);

                }
            });

            // The wrap-content layout managers are used for both list styles. The grid gets 3 or 4
            // columns from getGridLayoutColumnCount.
            RecyclerView.LayoutManager layoutManager = null;
            int finalRecyclerLayout = recyclerLayout;
            if (recyclerLayout == ProductRecyclerViewAdapter.LinearLayout) {
                layoutManager = new WrapContentLinearLayoutManager(context);
                productsRecyclerView.setLayoutManager(layoutManager);
            } else {
                layoutManager = new WrapContentGridLayoutManager(context, getGridLayoutColumnCount(), GridLayoutManager.VERTICAL, false);
                productsRecyclerView.setLayoutManager(layoutManager);
            }

            productsRecyclerView.setAdapter(productRecyclerViewAdapter);
            RecyclerView.LayoutManager finalLayoutManager = layoutManager;
            // Each emitted page replaces the adapter's data. The grid rows currently on screen are
            // then rebound after layout, inside post, so their quantity badges match the cart. The
            // cast to LinearLayoutManager holds because GridLayoutManager extends it. For example,
            // first visible 4 and last visible 15 gives notifyItemRangeChanged(4, 12).
            productViewModel.getProductsLiveData().observe(getViewLifecycleOwner(), products -> {
                productRecyclerViewAdapter.setProducts(products);
                productsRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!products.isEmpty()) {
                            if (finalRecyclerLayout != ProductRecyclerViewAdapter.LinearLayout) { // Refresh only if it's a grid layout
                                int firstVisiblePosition = ((LinearLayoutManager) finalLayoutManager).findFirstVisibleItemPosition();
                                int lastVisiblePosition = ((LinearLayoutManager) finalLayoutManager).findLastVisibleItemPosition();
                                if (firstVisiblePosition != RecyclerView.NO_POSITION && lastVisiblePosition != RecyclerView.NO_POSITION) {
                                    productRecyclerViewAdapter.notifyItemRangeChanged(firstVisiblePosition, lastVisiblePosition - firstVisiblePosition + 1);
                                }
                            }
                        }
                    }
                });
            });
            // Starts loading the first page. The observer above is registered first, so that page
            // reaches the adapter.
            productViewModel.loadInitialData();

            // When a product sync is reported, the categories are rebuilt, the view model reloads
            // its products, and the screen chooses again between the products, add-product and
            // start-shift views.
            ProductSyncObserver.getProductSyncObserver().setProductSyncObserverCallback(new ProductSyncObserverCallBack() {
                @Override
                public void onProductSync() {
                    initializeCategory();
                    productViewModel.syncProducts();
                    showProductsView();
                }
            });

            // Paging follows the scroll position only while no search text is active. A search
            // result is not extended or trimmed here.
            productsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int currentPage = productViewModel.getCurrentPage();
                    if (searchText.isEmpty()) {
                        // Next page when the end is reached and at least a full page is loaded.
                        // Example: 12 visible, first position 38, total 50 and page size 50 gives
                        // 12 + 38 >= 50 and 50 <= 50, so fetchNextPage runs. A total of 30 below a
                        // page size of 50 never fetches more.
                        if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0 && productViewModel.getPageSize() <= totalItemCount) {
                            Log.i("positions", "Next visibleItemCount : " + visibleItemCount +
                                    " firstVisibleItemPosition : " + firstVisibleItemPosition +
                                    " totalItemCount : " + totalItemCount +
                                    " currentPage : " + currentPage);
                            productViewModel.fetchNextPage();
                        } else if (firstVisibleItemPosition == 0 && currentPage > 2) {
                            Log.i("positions", "Previous visibleItemCount : " + visibleItemCount +
                                    " firstVisibleItemPosition : " + firstVisibleItemPosition +
                                    " totalItemCount : " + totalItemCount +
                                    " currentPage : " + currentPage);

                            productViewModel.fetchPreviousPage();
                        }
                    }
                }
            });

        }


        initializeCategory();


        // The keypad is bound only by the two retail layouts, so this is skipped for the standard
        // layout.
        if (keyPad != null) {
            keyPad.setOnKeyPressListener(new DraneTiaKeyPadOnClickListener() {
                @Override
                public void OnNumberPress(String qty) {

                }

                @Override
                public void OnClear() {

                }
            });
        }

        if (drawerImageButton != null) {
            drawerImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.getNavDrawer();
                }
            });
        }


        // Search debounce. Each change removes the pending runnable and posts it again 500 ms
        // later, so only the text standing after a 500 ms pause reaches fetchSearchPage, with
        // empty group and child filters.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                productViewModel.fetchSearchPage("", "", searchText);
                Log.d("text_change", "holder : " + searchText);
            }
        };

        productSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Skipped when both the stored text and the new text are empty.
                // filterProductsByCategories empties searchText before it calls setText(""), so
                // that call posts no search that could override the category filter just applied.
                if (!(searchText.isEmpty() && s.toString().isEmpty())) {
                    searchText = s.toString();
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 500);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Gaining focus shows the landscape close icon; its click handler hides the icon again.
        // Portrait layouts without the icon are unaffected.
        productSearchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (searchCloseImageviewLandscape != null) {
                        searchCloseImageviewLandscape.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Closing the portrait SearchView returns focus to barcode_focus and shrinks the view.
        // Returning false lets SearchView also run its own default close handling.
        productsSearchViewPortrait.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                barcodeFocus();
                showSearchPortrait(false);
                return false;
            }
        });

        productsSearchViewPortrait.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchPortrait(true);
            }
        });

        // Portrait query changes use the same debounce and empty-to-empty guard as the landscape
        // edit text. Submit returns false, so the SearchView's default submit handling still
        // applies.
        productsSearchViewPortrait.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (!(searchText.isEmpty() && newText.isEmpty())) {
                    searchText = newText;
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 500);
                }

                return true;
            }
        });

        // A removed cart line clears that product's selection mark in the list. A quantity change
        // refreshes the total and the badge.
        draneTiaCart.setProductListener(new DraneTiaCart.ProductListener() {
            @Override
            public void productRemove(ReceiptItem1 product) {
                productViewModel.unSelectProductByProductCode(product.getProductCode());
            }

            @Override
            public void cartQTYChange(int qty) {
                setChargeButtonTotal();
                displayCartProductsQTY();
            }
        });

        // An emptied cart refreshes the total and the buttons. A tapped line flagged
        // ITEM_DELETE_ONLY goes to askOpenBillItemDelete; any other line reopens the customize
        // dialog in update mode for that line.
        draneTiaCart.setReceiptListener(new DraneTiaCart.ReceiptListener() {
            @Override
            public void onItemsEmpty() {
                setChargeButtonTotal();
                toggleMainButtons();
            }

            @Override
            public void onItemClicked(ReceiptItem1 item) {
                Log.d(TAG, "_onItemClicked_InsertUpdate_ " + item.getInsertUpdate());
                if(item.getInsertUpdate() == ReceiptItem1.ITEM_DELETE_ONLY) {
                    askOpenBillItemDelete(item);
                } else {
                    showItemCustomizeDialog(UPDATE_EXISTING_ITEM, item);
                }
            }

            @Override
            public void onFirstItemAdded() {

            }
        });

        draneTiaCart.setOrderTypeChangeListener(new DraneTiaCart.OrderTypeChangeListener() {
            @Override
            public void onItemsChange() {
                setChargeButtonTotal();
            }
        });


        // Tapping the floating cart wrapper switches between the product list and the cart panel,
        // the same toggle as the back icon.
        wrapperCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCartViewBackButton();
            }
        });

        // With a started shift, the options popup opens only when at least one product exists;
        // with no shift, the shift-close dialog appears instead. The keyboard is hidden first in
        // both cases.
        optionsImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideKeyboad(activity);
                if (Validator.getInstance().getShiftState(dataBase) instanceof ShiftStarted) {
                    if (ProductsDB.hasProducts()) {
                        showHomeOptions(v);
                    }
                } else {
                    activity.showShiftCloseDialog();
                }

            }
        });


        // Guarded by shift state, and a second DiscountDialog is not created while the last one is
        // still showing. The customer, open-bill and product-info handlers use the same guard.
        discountImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Validator.getInstance().getShiftState(dataBase) instanceof ShiftStarted) {
                    if (discountDialog != null) {
                        if (!discountDialog.isShowing()) {
                            showDiscountDialog();
                        }
                    } else {
                        showDiscountDialog();
                    }
                } else {
                    activity.showShiftCloseDialog();
                }


            }
        });

        customerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Validator.getInstance().getShiftState(dataBase) instanceof ShiftStarted) {
                    if (customerDialog != null) {
                        if (!customerDialog.isShowing()) {
                            showCustomerDialog(0);
                        }
                    } else {
                        showCustomerDialog(0);
                    }
                } else {
                    activity.showShiftCloseDialog();
                }


            }
        });


        // Flips categoryVisibilityPortrait and opens or closes the portrait category list to
        // match.
        categoryTextViewPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (categoryVisibilityPortrait) {
                    categoryVisibilityPortrait = false;
                    showCategoriesOnPortrait(false);
                } else {
                    categoryVisibilityPortrait = true;
                    showCategoriesOnPortrait(true);
                }

            }
        });


        // Disabled before saving so a double tap cannot start two hold saves. The paths in
        // saveHoldReceipt and executeHoldSave enable it again.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveButton.setEnabled(false);
                saveHoldReceipt();

            }
        });

        // Opens the list of held receipts only during a started shift, and never while a previous
        // instance of that dialog is still showing.
        openBillButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Validator.getInstance().getShiftState(dataBase) instanceof ShiftStarted) {
                    if (dialogProcessingReceipts != null) {
                        if (!dialogProcessingReceipts.isShowing()) {
                            showHoldReceipts();
                        }
                    } else {
                        showHoldReceipts();
                    }
                } else {
                    activity.showShiftCloseDialog();
                }

            }
        });

        // Disabled while CustomerOrderDialog is open; its dismiss listener enables it again. On
        // save, a ticked advance payment opens the payment dialog with type 9, which finishReceipt
        // routes to executeCOSave. Without it, the order is saved at once with no advance and no
        // reservation.
        createCustomerOrderTextViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createCustomerOrderTextViewButton.setEnabled(false);
                // A one-element array so the anonymous dialog can change the flag. Locals captured
                // by inner classes must be effectively final.
                final boolean[] isAdvance = {false};
                customerOrderDialog = new CustomerOrderDialog(context, draneTiaCart.getReceipt()) {
                    @Override
                    public void save(String customerName) {
                        if (isAdvance[0]) {
                            showPaymentInterface(9);
                        } else {
                            executeCOSave(SingletonReceipt.getInstance().getReceipt(), false, false);
                            dismiss();
                        }
                    }

                    @Override
                    public void AdvancePaymentCheck(boolean isPayment) {
                        isAdvance[0] = isPayment;
                    }

                    @Override
                    public void selectCustomer(String customerName, double balance) {

                    }

                    @Override
                    public void updateTotal() {

                    }
                };
                customerOrderDialog.show();
                customerOrderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        createCustomerOrderTextViewButton.setEnabled(true);
                    }
                });


            }
        });

        // Reservation flow. EmployeeReservationDialog either saves the cart directly as
        // customer-order data and clears it, or, through addEmployee, opens TimeReservationDialog
        // to choose staff and a time. Confirm there assigns the employee and start and end times
        // and saves through executeCOSave as a reservation.
        createReservationTextViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                employeeReservationDialog = new EmployeeReservationDialog(context, draneTiaCart.getReceipt()) {
                    @Override
                    public void save() {
                        DataBase2.saveCOData(draneTiaCart.getReceipt());
                        clearCart();
                        dismiss();
                    }

                    @Override
                    public void addEmployee(COTimeDTO coTimeDTO) {

                        // A range where both start and end are 00:00 is widened so it ends at
                        // 23:59 and covers the whole day.
                        if ((coTimeDTO.getStartHour() == 0 && coTimeDTO.getStartMinute() == 0) && (coTimeDTO.getEndHour() == 0 && coTimeDTO.getEndMinute() == 0)) {
                            coTimeDTO.setEndHour(23);
                            coTimeDTO.setEndMinute(59);
                        }

                        draneTiaCart.getReceipt().setCoTimeDTO(coTimeDTO);
                        TimeReservationDialog timeReservationDialog = new TimeReservationDialog(HomeFragment.this.context, SingletonReceipt.getInstance().getReceipt(), TimeReservationDialog.FOR_SAVE_ONLY) {
                            @Override
                            public void confirm(String employeeId, COTimeDTO coTimeDTO, String extraData, String extraDataTwp) {
                                OpenBillReceipt receipt = draneTiaCart.getReceipt();
                                receipt.setEmployeeAssigned(HomeFragment.this.dataBase.getEmploye(employeeId));
                                receipt.setCoTimeDTO(coTimeDTO);
                                receipt.setDueDateTime(coTimeDTO.getStartDate());
                                receipt.setEndDateTime(coTimeDTO.getEndDate());
                                // executeCOSave returns true as soon as the save is queued, so
                                // both dialogs close before the background result arrives. A
                                // failure then appears as DataSavedFailedDialog.
                                boolean finish = executeCOSave(receipt, false, true);
                                if (finish) {
                                    dismiss();
                                    employeeReservationDialog.dismiss();
                                }
                            }

                            @Override
                            public void onConfirmDismiss() {
                                dismiss();
                            }

                            @Override
                            public void edit(String mainInvoiceNumber, String employeeId, String startDate, String startTime, String notes) {
                                dismiss();
                            }

                            @Override
                            public void delete(OpenBillReceipt receipt) {
                                Log.d(TAG, "_dialogProcessingRecipts_ delete called");
                                deleteHoldReceipts(receipt);
                                dismiss();
                            }

                            @Override
                            public void passValue(String cusCode, String cusName, String cusID, String invoiceName, String balance) {

                            }


                            @Override
                            public void preBill(String invoiceNumber, String invoiceName, String imageUri) {

                            }

                            @Override
                            public String selectCustomer(TextView customerNameTextView, TextView customerIdTextView) {
                                return "CusName";
                            }
                        };
                        timeReservationDialog.show();
                    }

                    @Override
                    public void selectCustomer(String customerName, double balance) {

                    }
                };

                employeeReservationDialog.show();
            }
        });

        // Cancels the customer-order mode chosen in the options popup. The receipt status goes
        // back to normal and toggleMainButtons redraws the normal button set; the reservation
        // close icon below does the same for reservation mode.
        createCustomerOrderButtonLayoutCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                draneTiaCart.setReceiptStatus(DraneTiaCart.STATUS_RECEIPT_NORMAL);
                toggleMainButtons();
            }
        });

        createReservationButtonLayoutCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                draneTiaCart.setReceiptStatus(DraneTiaCart.STATUS_RECEIPT_NORMAL);
                toggleMainButtons();
            }
        });

        if (backImageView != null) {
            backImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleCartViewBackButton();
                }
            });
        }

        // Opens the add-product form in place of this screen. getUserEnable("2011") must return 2;
        // any other result shows an access-denied toast. After a product is added, the form's
        // listener resyncs the product list.
        if (addProductButton != null) {
            addProductButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The window is set to resize for the soft keyboard before the form replaces
                    // this screen.
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    activity.visibleBill(false);
                    Bundle addProductBundle = new Bundle();
                    addProductBundle.putString("FragementType", "Invoice");
                    int result = activity.getUserEnable("2011");
                    if (result == 2) {
                        AddProduct addProduct = new AddProduct(false, "", result, Constant.fromInvoiceFragment);
                        addProduct.setAddProductListener(new AddProduct.AddProductListener() {
                            @Override
                            public void onProductAdded() {
                                productViewModel.syncProducts();
                            }
                        });
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        ft.replace(R.id.container_body_main, addProduct);
                        ft.commit();
                    } else {
                        CommonMethod.showToast(context, R.string.access_denied_si);
                    }
                }
            });
        }

        if (startShiftButton != null) {
            startShiftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) getActivity()).openShift(0, true);
                }
            });
        }

        if (offlineImageViewPortrait != null) {
            offlineImageViewPortrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonMethod.showToast(context, R.string.login_internet_alert_title_si);
                }
            });
        }

        if (offlineImageViewLandscape != null) {
            offlineImageViewLandscape.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonMethod.showToast(context, R.string.login_internet_alert_title_si);
                }
            });
        }


        if (reserveTablesLandscapeImageView != null) {
            reserveTablesLandscapeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Validator.getInstance().getShiftState(dataBase) instanceof ShiftStarted) {
                        showTableReservationDialog();
                    } else {
                        activity.showShiftCloseDialog();
                    }
                }
            });
        }

        if (searchCloseImageviewLandscape != null) {
            searchCloseImageviewLandscape.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Utility.hideKeyboad(activity);
                    barcodeFocus();
                    productSearchEditText.setText("");
                    searchCloseImageviewLandscape.setVisibility(View.GONE);
                }
            });
        }


        // Decoded scanner text goes to barcodeValidator. Its CatchProductListener, set in
        // initBarcodeValidator, adds the matching product to the cart.
        draneTiaBarcodeScanner.setBarcodeListener(new DraneTiaBarcodeScanner.BarcodeListener() {
            @Override
            public void onBarcodeDetect(String code) {
                Log.d(TAG, "barcode : " + code);
                barcodeValidator.setBarcode(code, 1);
            }
        });

        // During a started shift, a missing camera permission is requested first. The grant
        // arrives later through PermissionObserver, which resumes the camera and then toggles the
        // scanner into view; a denial shows a toast. With permission already held, the scanner
        // toggles at once.
        barcodeImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Validator.getInstance().getShiftState(dataBase) instanceof ShiftStarted) {
                    int result = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
                    if (result == PackageManager.PERMISSION_DENIED) {
                        Permissions permissions = new Permissions(activity);
                        permissions.requestCameraPermission();
                        // The observer callback is registered right after the request and handles
                        // its later result.
                        PermissionObserver.getPermissionObserver().setPermissionObserverCallback(new PermissionObserverCallBack() {
                            @Override
                            public void permissionGranted() {
                                draneTiaBarcodeScanner.resumeCamera();
                                toggleBarcode();
                            }

                            @Override
                            public void permissionDenied() {
                                CommonMethod.showToast(context, context.getString(R.string.permission_denied));
                            }
                        });

                    } else {
                        toggleBarcode();
                    }
                } else {
                    activity.showShiftCloseDialog();
                }
            }
        });


        // When a hold sync is requested, held invoices are downloaded with the progress flag set
        // to true.
        HoldSyncAPICaller.getHoldSyncAPICaller().setHolsSyncAPICallerCallback(new HoldSyncAPICallerCallBack() {
            @Override
            public void callInvoiceDownload() {
                syncHoldInvoices(true);
            }
        });


        // Posted on the main looper with a one-second delay so that barcode_focus takes focus once
        // the new view is in place.
        Handler focus_cursor = new Handler(Looper.getMainLooper());
        focus_cursor.postDelayed(new Runnable() {
            @Override
            public void run() {
                barcodeFocus();
            }
        }, 1000);

    }

    /**
     * Rebuilds the category list from ProductsDB. Group names are sorted and used both by the
     * adapter and to map a tapped groupPosition back to its name, so both must stay on the same
     * sorted OptionsList. Layouts without an ExpandableListView do nothing here.
     */
    private void initializeCategory() {
        if (categoryExpandableListView != null) {

            HashMap<String, List<String>> groupCategoryChildList = ProductsDB.getAllCategories(context);
            String[] OptionsList = groupCategoryChildList.keySet().toArray(new String[0]);
            // Natural String order, which is case-sensitive: {"Drinks", "Bakery", "apple"} becomes
            // {"Bakery", "Drinks", "apple"}.
            Arrays.sort(OptionsList);
            HomeCategoryLandAdapter homeCategoryLandAdapter =
                    new HomeCategoryLandAdapter(context, OptionsList, groupCategoryChildList);


            categoryExpandableListView.setAdapter(homeCategoryLandAdapter);

            // A group tap highlights its row, resets the previously highlighted group and child
            // rows, and filters by the group alone. Returning true marks the click as handled, so
            // the list does not expand or collapse on its own, and the manual toggle below is the
            // only one.
            categoryExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView expandableListView, View v, int groupPosition
                        , long id) {
                    TextView groupNameTextView = ((TextView) v.findViewById(R.id.name));
                    groupNameTextView.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    // Comparing with v skips the reset when the same row is tapped again, so it
                    // keeps the accent colour.
                    if (expandableCategoryListPreviousSelectedGroupView != null && expandableCategoryListPreviousSelectedGroupView != v) {
                        TextView previousSelectedGroupTextView = ((TextView) expandableCategoryListPreviousSelectedGroupView.findViewById(R.id.name));
                        previousSelectedGroupTextView.setTextColor(context.getResources().getColor(R.color.text_color_dark));
                    }

                    if (expandableCategoryListPreviousSelectedChildView != null && expandableCategoryListPreviousSelectedChildView != v) {
                        TextView previousSelectedChildTextView = ((TextView) expandableCategoryListPreviousSelectedChildView.findViewById(R.id.name));
                        previousSelectedChildTextView.setTextColor(context.getResources().getColor(R.color.text_color_dark));
                    }
                    expandableCategoryListPreviousSelectedGroupView = v;
                    String group = OptionsList[groupPosition];
                    filterProductsByCategories(group, "");


                    if (expandableListView.isGroupExpanded(groupPosition)) {
                        expandableListView.collapseGroup(groupPosition);
                    } else {
                        expandableListView.expandGroup(groupPosition);
                    }
                    // In portrait the chosen group's name goes on the category label and the list
                    // closes, returning to the products.
                    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        categoryInfoTextViewPortrait.setText(group);

                        categoryVisibilityPortrait = false;
                        showCategoriesOnPortrait(false);
                    }
                    return true;
                }
            });

            // A child tap filters by both group and child name, highlights the child, and resets
            // the previous group and child highlights. In portrait it closes the list the same way
            // as a group tap.
            categoryExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v
                        , int groupPosition, int childPosition, long id) {


                    TextView nameTextView = ((TextView) v.findViewById(R.id.name));
                    nameTextView.setTextColor(context.getResources().getColor(R.color.colorAccent));

                    if (expandableCategoryListPreviousSelectedChildView != null && expandableCategoryListPreviousSelectedChildView != v) {
                        TextView previousSelectedChildTextView = ((TextView) expandableCategoryListPreviousSelectedChildView.findViewById(R.id.name));
                        previousSelectedChildTextView.setTextColor(context.getResources().getColor(R.color.text_color_dark));
                    }

                    if (expandableCategoryListPreviousSelectedGroupView != null && expandableCategoryListPreviousSelectedGroupView != v) {
                        TextView previousSelectedGroupTextView = ((TextView) expandableCategoryListPreviousSelectedGroupView.findViewById(R.id.name));
                        previousSelectedGroupTextView.setTextColor(context.getResources().getColor(R.color.text_color_dark));
                    }
                    expandableCategoryListPreviousSelectedChildView = v;
                    String groupName = OptionsList[groupPosition];
                    String childName = homeCategoryLandAdapter.getChild(groupPosition, childPosition).toString();
                    filterProductsByCategories(groupName, childName);

                    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

                        categoryInfoTextViewPortrait.setText(childName);
                        categoryVisibilityPortrait = false;
                        showCategoriesOnPortrait(false);
                    }
                    return true;
                }
            });

        }
    }

    /**
     * Missing arguments or a missing key count as false, so the cart is kept.
     */
    private void getBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getBoolean(CALL_CLEAR_CART)) {
                clearCart();
            }
        }
    }

    /**
     * The validator resolves scanned or typed codes. catchProduct looks the code up by barcode and
     * shows a not-found toast when there is no match; otherwise it applies the reported quantity
     * and takes the normal add path. Either way focus returns to barcode_focus so the next scan is
     * captured.
     */
    private void initBarcodeValidator() {
        barcodeValidator = new BarcodeValidator(context, barcode_focus, new BarcodeValidator.CatchProductListener() {
            @Override
            public void catchProduct(String productCode, double qty) {
                ReceiptItem1 product = ProductsDB.getProductByBarCode(context, productCode);
                if (product == null) {
                    CommonMethod.showToast(context, R.string.home_fragment_not_found);
                    barcodeFocus();
                    return;
                }
                product.setSelectedQuantity(qty);
                addProductToCart(product);

                Log.d(TAG, "_catchProduct_ productCode = " + productCode + " - qty = " + qty);

                barcodeFocus();
            }
        });
    }

    /**
     * Null until onCreateView has run initBarcodeValidator.
     */
    public BarcodeValidator getBarcodeValidator() {
        return barcodeValidator;
    }

    /**
     * Prepares the shared receipt for holding. It stamps the KOT number, temporary main invoice
     * number, bill type, order type and the current date and time, and puts in KOTDynamicData the
     * items meant for the KOT. It then either asks for a receipt name and note first, or saves
     * directly.
     */
    private void saveHoldReceipt() {

        boolean isKOTItemAvailable = DataBase2.checkKOTItemAvailable();
        Date currentTime = new Date();
        // Three formats of the same instant. For 14:05:09, the time format gives "02:05 PM" and
        // the date-time format ends in "14:05:09". Locale.ENGLISH keeps the digits and the AM/PM
        // marker independent of the device locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String date = dateFormat.format(currentTime);
        SimpleDateFormat dateFormatTime = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        String time = dateFormatTime.format(currentTime);
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String dateTime = dateTimeFormat.format(currentTime);

        OpenBillReceipt openBillReceipt = SingletonReceipt.getInstance().getReceipt();
        openBillReceipt.setKotNumber(ReceiptDynamicData.getInstance().getKotNumber());
        openBillReceipt.setMainInvoiceNumber(ReceiptDynamicData.getInstance().getTempMainInvoiceNumber());
        openBillReceipt.setBillType(ReceiptDynamicData.getInstance().getBillType());
        List<ReceiptItem1> items;
        // An edited receipt takes its KOT items from the stored order by main invoice number; a
        // new one uses the cart's items as they are.
        if (ReceiptDynamicData.getInstance().isEditReceipt()) {
            items = DataBase2.getKOTReceiptToSendKOTTarget(openBillReceipt.getMainInvoiceNumber());
        } else {
            items = openBillReceipt.getReceiptItemList();
        }
        KOTDynamicData.getInstance().setKotReceipt(items);
        openBillReceipt.setOrderType(draneTiaCart.getSelectedOrderType());
        openBillReceipt.setDate(date);
        openBillReceipt.setTime(time);
        openBillReceipt.setDateTime(dateTime);

        Log.d(TAG, "_saveHoldReceipt_ " + ReceiptDynamicData.getInstance().getBillType());
        // The name dialog appears when the profile asks for it, or whenever a KOT item is
        // available, even if the profile hides the popup.
        if (ProfileData.getInstance().getHideOpenBillPopup() == Constant.SHOW_RECEIPT_NAME_CHANGE_DIALOG || isKOTItemAvailable) {
            String hint;
            if (ReceiptDynamicData.getInstance().isEditReceipt()) {
                hint = openBillReceipt.getReceiptName();
            } else {
                // A new receipt suggests "#" followed by its main invoice number, for example
                // "#1045"; an edited receipt suggests its current name.
                hint = "#" + openBillReceipt.getMainInvoiceNumber();
            }
            ReceiptNameChangeDialog receiptNameChangeDialog = new ReceiptNameChangeDialog(context, hint) {
                @Override
                public void onSave(String customName, String Note) {
                    openBillReceipt.setReceiptName(customName);
                    openBillReceipt.setBillNote(Note);
                    executeHoldSave(openBillReceipt);
                }
            };
            receiptNameChangeDialog.show();
            // Runs on save and on cancel alike, so the save button is enabled again once the
            // dialog closes.
            receiptNameChangeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Log.d(TAG, "_ReceiptNameChangeDialog_ onDismiss 1");
                    saveButton.setEnabled(true);
                }
            });
        } else {
            openBillReceipt.setReceiptName(openBillReceipt.getReceiptName());
            executeHoldSave(openBillReceipt);
        }
    }

    /**
     * Checks in the database that the held receipt may still be edited. If it may not, an alert
     * names the receipt, the cart is cleared and save is enabled again. Otherwise licence key,
     * invoice number, employee and edit flag are copied from ReceiptDynamicData and
     * CreateKOTExecutor writes the receipt in the background.
     */
    private void executeHoldSave(OpenBillReceipt openBillReceipt) {
        boolean isEditAllowed = dataBase.editAllowedHoldReceipt(openBillReceipt.getMainInvoiceNumber());
        if (isEditAllowed) {
            Log.d(TAG, "_executeKOTSave_ " + draneTiaCart.getSelectedOrderType());
            // Kept in a final local so the callback, which runs later, sees the edit state from
            // the moment the save began.
            final boolean isNewKOTOrder = !ReceiptDynamicData.getInstance().isEditReceipt();


            CreateKOTExecutor executor = new CreateKOTExecutor(context, dataBase);
            openBillReceipt.setOriginalLicenseKey(ReceiptDynamicData.getInstance().getOriginalLicenseKey());
            openBillReceipt.setInvoiceNumber(ReceiptDynamicData.getInstance().getInvoiceNumber());
            openBillReceipt.setAssignEmployee(ReceiptDynamicData.getInstance().getEmployeeId());
            openBillReceipt.setIsEditReceipt(ReceiptDynamicData.getInstance().isEditReceipt() ? 1 : 0);
            executor.executeQueryInBackground(openBillReceipt, new ReceiptFinishExecutor.QueryResultCallback() {
                @Override
                public void onQueryResult(HashMap<String, Boolean> result) {
                    boolean queryFailed = false;
                    // The result maps each query to its success flag, and one false entry marks
                    // the whole save as failed. For example, three entries with one false fails
                    // the save.
                    for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                        String key = entry.getKey();
                        Boolean success = entry.getValue(); // This is the success status
                        Log.d(TAG, "_finishReceipt_  key = " + key + " Value = " + success);
                        if (Boolean.FALSE.equals(result.get(key)) && !queryFailed) {
                            queryFailed = true;

                        }
                    }
                    if (!queryFailed) {

                        // Only an edited order marks its temporary delete records as backed up.
                        if (!isNewKOTOrder) {
                            DataBase2.updateTempDeleteDataIsBackup(openBillReceipt.getMainInvoiceNumber());
                        }

                        // The KOT number and temporary invoice id are recorded only after success.
                        // The cart is then cleared before the KOT is sent and the upload is
                        // prepared, so the next order starts empty.
                        DataBase2.addKOTNo(ReceiptDynamicData.getInstance().getKotId());
                        DataBase2.addTempInvoiceId(ReceiptDynamicData.getInstance().getMainInvoiceId());
                        clearCart();
                        sendKOT(openBillReceipt, isNewKOTOrder);
                        uploadHoldCoReceipt();
                        // With auto pre-bill on and a receipt printer available, the stored copy
                        // of the hold is printed with printing type 3, as a new order, no advance
                        // and no KOT, in the profile currency at rate 1.0.
                        if (ProfileData.getInstance().getAutoPrintPreBill() == 1) {
                            if (PrinterCommonMethods.isReceiptPrinterAvailable()) {
                                OpenBillReceipt receipt = DataBase2.getKOTByMainInvoiceNumber(openBillReceipt.getMainInvoiceNumber());
                                receipt.setReceiptPrintingType(3);
                                PrintReceipt printReceipt = new PrintReceipt(receipt, true, false, false);
                                printReceipt.setAlternativeCurrency(ProfileData.getInstance().getCurrency());
                                printReceipt.setAlternativeValue(1.0);
                                printReceipt.printReceipt(true);
                            }
                        }
                        saveButton.setEnabled(true);

                    } else {
                        // On failure, retry resyncs the cart and starts over from saveHoldReceipt,
                        // so the name dialog can appear again; cancel only enables save.
                        DataSavedFailedDialog  dataSavedFailedDialog = new DataSavedFailedDialog(result, context) {
                            @Override
                            public void retry() {
                                draneTiaCart.sync();
                                saveHoldReceipt();
                            }

                            @Override
                            public void cancel() {
                                saveButton.setEnabled(true);
                            }
                        };
                        dataSavedFailedDialog.showAlertDialog();
                    }
                }
            });
        } else {
            // Reached when the database no longer allows editing this receipt. The cart is cleared
            // so the stale bill is not kept on screen.
            CommonMethod.showAlertDialog(context,
                    "Receipt couldn't be saved (" + openBillReceipt.getMainInvoiceNumber() + ")",
                    "Likely completed or canceled by another terminal. Apologies for any inconvenience caused.",
                    "Ok", null, null);
            clearCart();
            saveButton.setEnabled(true);
        }
    }

    /**
     * Closes a held order after its sale has been paid. It marks the hold complete, replaces its
     * main invoice number with the temp invoice number set in saveReceipt, links it to the
     * finished receipt through originalMainInvoiceNumber, and writes it through CreateKOTExecutor.
     * The cart is cleared whatever the result map holds.
     */
    private void saveFinishKOT(OpenBillReceipt openBillReceipt, String originalMainInvoiceNumber) {
        Date currentTime = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String date = dateFormat.format(currentTime);
        SimpleDateFormat dateFormatTime = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        String time = dateFormatTime.format(currentTime);
        openBillReceipt.setDate(date);
        openBillReceipt.setTime(time);
        openBillReceipt.setIsCompleteInvoice(1);
        // saveReceipt has already set the temp invoice number to ReceiptDynamicData's temporary
        // main invoice number, so this points the record back at the held order's own number.
        openBillReceipt.setMainInvoiceNumber(openBillReceipt.getTempInvoiceNumber());
        openBillReceipt.setOriginalLicenseKey(ReceiptDynamicData.getInstance().getOriginalLicenseKey());
        openBillReceipt.setInvoiceNumber(ReceiptDynamicData.getInstance().getInvoiceNumber());
        openBillReceipt.setAssignEmployee(ReceiptDynamicData.getInstance().getEmployeeId());
        openBillReceipt.setOriginalLicenseKey(ReceiptDynamicData.getInstance().getOriginalLicenseKey());
        openBillReceipt.setIsEditReceipt(1);
        openBillReceipt.setOriginalMainInvoiceNumber(originalMainInvoiceNumber);
        CreateKOTExecutor executor = new CreateKOTExecutor(context, dataBase);
        executor.executeQueryInBackground(openBillReceipt, new ReceiptFinishExecutor.QueryResultCallback() {
            @Override
            public void onQueryResult(HashMap<String, Boolean> result) {
                clearCart();
            }
        });
    }

    /**
     * Saves the receipt as a customer order (BILL_TYPE_CO) with order and invoice numbers from
     * ReceiptDynamicData, through CreateCOExecutor in the background. On success it records the
     * ids, reloads the stored order, and then shows payment success (advance, printing type 6) or
     * clears the cart (printing type 5). The returned true only means the save was queued; success
     * and failure are handled in the callback.
     */
    private boolean executeCOSave(OpenBillReceipt openBillReceipt, boolean isAdvancePayment, boolean isReservation) {
        openBillReceipt.setBillType(OpenBillReceipt.BILL_TYPE_CO);
        openBillReceipt.setOrderNumber(ReceiptDynamicData.getInstance().getOrderNumber());
        openBillReceipt.setMainInvoiceNumber(ReceiptDynamicData.getInstance().getTempMainInvoiceNumber());
        openBillReceipt.setInvoiceNumber(ReceiptDynamicData.getInstance().getInvoiceNumber());
        Log.d(TAG, "_executeCOSave_ " + openBillReceipt.getMainInvoiceNumber());
        CreateCOExecutor executor = new CreateCOExecutor(context);
        executor.executeQueryInBackground(openBillReceipt, new ReceiptFinishExecutor.QueryResultCallback() {
            @Override
            public void onQueryResult(HashMap<String, Boolean> result) {
                boolean queryFailed = false;
                for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                    String key = entry.getKey();
                    Boolean success = entry.getValue(); // This is the success status
                    Log.d(TAG, "_finishReceipt_  key = " + key + " Value = " + success);
                    if (Boolean.FALSE.equals(result.get(key)) && !queryFailed) {
                        queryFailed = true;
                    }
                }
                if (!queryFailed) {
                    DataBase2.addTempInvoiceId(ReceiptDynamicData.getInstance().getMainInvoiceId());
                    DataBase2.addCOOrderNumber(ReceiptDynamicData.getInstance().getCoId());
                    if (customerOrderDialog != null && customerOrderDialog.isShowing()) {
                        customerOrderDialog.dismiss();
                    }

                    OpenBillReceipt receipt = DataBase2.getCOByMainInvoiceNumber(openBillReceipt.getMainInvoiceNumber());
                    receipt.setReceiptType(Constant.BILL_TYPE_CUSTOMER_ORDER);

                    if (isAdvancePayment) {
                        receipt.setReceiptPrintingType(6);
                        showPaymentSuccess(receipt);
                    } else {
                        receipt.setReceiptPrintingType(5);
                        clearCart();
                    }

                    // Printed for every advance payment, and for ordinary orders only when auto
                    // pre-bill is on; both also need an available receipt printer.
                    if (isAdvancePayment || ProfileData.getInstance().getAutoPrintPreBill() == 1) {
                        if (PrinterCommonMethods.isReceiptPrinterAvailable()) {
                            PrintReceipt printReceipt = new PrintReceipt(receipt, true, isAdvancePayment, false);
                            printReceipt.setAlternativeCurrency(ProfileData.getInstance().getCurrency());
                            printReceipt.setAlternativeValue(1.0);
                            printReceipt.printReceipt(true);
                        }
                    }

                    // The reservation summary uses the receipt that was passed in, not the copy
                    // reloaded from the database.
                    if (isReservation) {
                        openReservedInformationDialog(context, openBillReceipt);
                    }

                    uploadHoldCoReceipt();
                    chargeButton.setEnabled(true);
                    createCustomerOrderTextViewButton.setEnabled(true);

                } else {
                    // Retry runs the same save again with the same flags. Cancel enables both the
                    // charge and the create-order controls that the flows above had disabled.
                    DataSavedFailedDialog dataSavedFailedDialog = new DataSavedFailedDialog(result, context) {
                        @Override
                        public void retry() {
                            executeCOSave(openBillReceipt, isAdvancePayment, isReservation);
                        }

                        @Override
                        public void cancel() {
                            chargeButton.setEnabled(true);
                            createCustomerOrderTextViewButton.setEnabled(true);
                        }
                    };
                    dataSavedFailedDialog.showAlertDialog();
                }
            }
        });
        return true;
    }

    public void openReservedInformationDialog(Context context, OpenBillReceipt openBillReceipt) {
        ReservedInformationDialog reservedInformationDialog = new ReservedInformationDialog(context, openBillReceipt) {
            @Override
            public void onDismiss() {

            }
        };
        reservedInformationDialog.show();
    }

    /**
     * Clears the search before filtering. Emptying searchText first makes the text watchers see
     * empty-to-empty and post no search of their own. Tapping group "Drinks" then calls
     * fetchSearchPage("Drinks", "", "").
     */
    private void filterProductsByCategories(String group, String child) {
        searchText = "";
        if (productSearchEditText != null) {
            productSearchEditText.setText("");
        }
        if (productsSearchViewPortrait != null) {
            productsSearchViewPortrait.setQuery(searchText, false);
        }
        productViewModel.fetchSearchPage(group, child, "");
    }

    /**
     * Stores whether progress should be shown in SharedPref before the download begins.
     */
    private void syncHoldInvoices(boolean showProgress) {

        SharedPref.setHoldSyncEnable(context, showProgress);
        downloadHoldReceipts();

    }

    /**
     * Builds a download caller for "ALL". Whenever it reports a count of API calls above 0, this
     * method runs again; a count of 0 or less ends the loop.
     */
    private void downloadHoldReceipts() {
        DownloadHoldReceiptCustomerOrderAPICaller
                downloadHoldReceiptCustomerOrderAPICaller = new DownloadHoldReceiptCustomerOrderAPICaller(context, dataBase, "ALL") {
                    @Override
                    public void getNumberOfAPICallingCount(int numOfAPICall) {
                        if (numOfAPICall > 0) {
                            downloadHoldReceipts();
                        }
                    }

                    @Override
                    public void downloadFail() {

                    }
                };
    }


    /**
     * Resets the cart and every view derived from it. The cart count is enabled again, the items
     * cleared, product badges resynced, and total, buttons, table icon, badge and icons
     * recomputed. In portrait the cart panel is closed, and focus returns to barcode_focus for the
     * next scan.
     */
    private void clearCart() {
        draneTiaCart.setDisplayCount(DraneTiaCart.STATUS_CART_ENABLE);
        cartProductsQTYTextView.setText("0");
        draneTiaCart.clear();
        if (productViewModel != null) {
            productViewModel.syncProducts();
        }
        setChargeButtonTotal();
        toggleMainButtons();
        toggleReservationTableSelectView("");
        displayCartProductsQTY();
        discountImageView.setImageResource(R.drawable.bottom_icon_discount);
        customerImageView.setImageResource(R.drawable.bottom_icon_add_customer);
        if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            showCartPortrait(false);
        }
        barcodeFocus();
    }

    /**
     * Column count for the product grid. With device type "NA", it is 3 when Utility.showBackArrow
     * returns true and 4 otherwise; "Z91" gets 3; any other device type gets 4.
     */
    private int getGridLayoutColumnCount() {
        if (device_type.equals("NA")) {
            if (Utility.showBackArrow(activity, context)) {
                return 3;
            } else {
                return 4;
            }

        } else {
            if (device_type.equals("Z91")) {
                return 3;

            } else {
                return 4;
            }
        }

    }


    /**
     * Chooses the bottom button set. Without order permission, the hold and order controls are
     * hidden and only charge follows whether the cart has lines. With permission, an empty cart
     * shows open bill and disables charge; otherwise the receipt status selects save, update,
     * create or update order, or create or update reservation. Example: two lines under
     * STATUS_RECEIPT_CUSTOMER_ORDER_UPDATE shows the update-order button with charge enabled.
     */
    private void toggleMainButtons() {
        if (Validator.getInstance().checkOrderPermission(activity, dataBase) instanceof PermissionDenied) {
            hideOpenBillButton();
            if ((int) SingletonReceipt.getInstance().getReceipt().getNumberOfItem() == 0) {
                enableChargeButton(false);
            } else {
                // hideOpenBillButton has just disabled charge and cleared chargeEnable, so a
                // non-empty cart always enables charge again here.
                if (!chargeEnable) {
                    enableChargeButton(true);
                }
            }
        } else {
            if ((int) SingletonReceipt.getInstance().getReceipt().getNumberOfItem() == 0) {
                showOpenBillButton();
                enableChargeButton(false);
            } else {
                if (!chargeEnable) {
                    enableChargeButton(true);
                }
                // Normal, empty and none statuses all lead to the plain save button. The show
                // methods below then set the final charge state for their mode.
                if (draneTiaCart.getReceiptStatus() == DraneTiaCart.STATUS_RECEIPT_NORMAL || draneTiaCart.getReceiptStatus() == DraneTiaCart.STATUS_RECEIPT_EMPTY || draneTiaCart.getReceiptStatus() == DraneTiaCart.STATUS_RECEIPT_NONE) {
                    showSaveButton();
                } else if (draneTiaCart.getReceiptStatus() == DraneTiaCart.STATUS_RECEIPT_CUSTOMER_ORDER) {
                    showCreateCustomerOrderButton();
                } else if (draneTiaCart.getReceiptStatus() == DraneTiaCart.STATUS_RECEIPT_RESERVATION) {
                    showCreateReservationButton();
                } else if (draneTiaCart.getReceiptStatus() == DraneTiaCart.STATUS_RECEIPT_NORMAL_UPDATE) {
                    showUpdateButton();
                } else if (draneTiaCart.getReceiptStatus() == DraneTiaCart.STATUS_RECEIPT_RESERVATION_UPDATE) {
                    showCreateReservationUpdateButton();
                } else if (draneTiaCart.getReceiptStatus() == DraneTiaCart.STATUS_RECEIPT_CUSTOMER_ORDER_UPDATE) {
                    showCreateCustomerOrderUpdateButton();
                }
            }
        }


    }


    /**
     * Switches between the product list and the cart panel. Opening the cart hides search, drawer
     * button and scanner and shows the back icon; closing brings back the list, search and drawer
     * button but leaves the scanner hidden.
     */
    private void toggleCartViewBackButton() {
        if (draneTiaCart.getVisibility() == View.GONE) {
            productsRecyclerView.setVisibility(View.GONE);
            draneTiaCart.setVisibility(View.VISIBLE);
            searchPortraitLayout.setVisibility(View.GONE);
            if (backImageView != null) {
                backImageView.setVisibility(View.VISIBLE);
            }
            drawerImageButton.setVisibility(View.GONE);
            draneTiaBarcodeScanner.setVisibility(View.GONE);


        } else {
            productsRecyclerView.setVisibility(View.VISIBLE);
            draneTiaCart.setVisibility(View.GONE);
            searchPortraitLayout.setVisibility(View.VISIBLE);
            if (backImageView != null) {
                backImageView.setVisibility(View.GONE);
            }
            drawerImageButton.setVisibility(View.VISIBLE);

        }
    }

    /**
     * The badge shows the larger of the whole-number quantity and the number of lines, and reads
     * "99+" once the quantity passes 99. For example, 2.5 units over 3 lines shows max(2, 3) = 3,
     * and 120 units shows "99+". In portrait the floating cart appears only while there is a line.
     * The call ends with toggleMainButtons, so callers also get the buttons refreshed.
     */
    private void displayCartProductsQTY() {
        double qty = SingletonReceipt.getInstance().getReceipt().getNumberOfQty();
        int product = (int) SingletonReceipt.getInstance().getReceipt().getNumberOfItem();

        // The int cast drops the fraction before the comparison, so 99.9 still counts as 99 and is
        // shown as a number.
        String qtyText = (int) qty > 99 ? "99+" : Utility.getDecimalString(Math.max(((int) qty), product));
        cartProductsQTYTextView.setText(qtyText);

        if (product > 0) {
            if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                wrapperCart.setVisibility(View.VISIBLE);
            }
        } else {
            if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                wrapperCart.setVisibility(View.GONE);
            }
        }

        toggleMainButtons();
    }


    /**
     * Label is the localized charge text, a newline, and the grand total formatted to the
     * profile's decimal places. It also pushes the receipt to the dual display, so the customer
     * screen follows every total change.
     */
    private void setChargeButtonTotal() {
        chargeButton.setText(MessageFormat.format(context.getString(R.string.charge) + "\n{0}",
                Utility.getDecimalPlaceString(null, ProfileData.getInstance().getDecimalPlaces(),
                SingletonReceipt.getInstance().getReceipt().getReceiptWrapper().getReceiptGrandTotal())));

        showDualDisplayReceipt();

    }

    /**
     * Does nothing when the activity has no dual display manager.
     */
    private void showDualDisplayReceipt() {
        DualDisplayManager dualDisplayManager = activity.getDualDisplayManager();
        if (dualDisplayManager != null) {
            dualDisplayManager.setReceipt(SingletonReceipt.getInstance().getReceipt());
        }
    }

    private void showDualDisplayPaymentSuccess(Receipt1 receipt1) {
        DualDisplayManager dualDisplayManager = activity.getDualDisplayManager();
        if (dualDisplayManager != null) {
            dualDisplayManager.showPaymentSuccess(receipt1);
        }
    }

    private void showChargeButton(boolean visible) {
        chargeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only chargeButton is registered with this listener, in initViews. The button is disabled
     * first; the customer dialog's dismiss, the payment dialog's back and dismissPayment enable it
     * again.
     */
    @Override
    public void onClick(View view) {
        if (view == chargeButton) {
            chargeButton.setEnabled(false);
            // When the flavour requires a customer (a non-zero result), a toast asks for one and
            // the customer dialog opens in mode 2, or in mode 0 for any other non-zero value.
            // Otherwise the payment dialog opens with type 1.
            if (FlavourValidator.checkCustomerDialogPopUp() != 0) {
                CommonMethod.showToast(context, R.string.report_customer_invoice_select);
                if (FlavourValidator.checkCustomerDialogPopUp() == 2) {
                    showCustomerDialog(2);
                } else {
                    showCustomerDialog(0);
                }
            } else {
                showPaymentInterface(1);
            }
        }
    }

    /**
     * Routes a picked item. A combo opens the combo dialog; an item flagged for the customize
     * popup is set to quantity 1 and opens that dialog; a variant opens the dialog with its
     * current quantity; anything else goes straight to saveProduct, marked as written from the
     * product list. The dialog paths add the item later, from the dialog's save callback.
     */
    private void addProductToCart(ReceiptItem1 item) {

        Log.d(TAG, "_selectProduct_ " + item.getPopUpItemCustomizeDialog() + " getIsVatProduct=" + item.getIsVatProduct() + " getDataTable=" + item.getDataTable());

        if (item.getIsCombo() == 1) {

            showComboDialog(ADD_NEW_ITEM, item);

        } else if (item.getPopUpItemCustomizeDialog() == Constant.POPUP_ITEM_CUSTOMIZE_DIALOG) {
            item.setSelectedQuantity(1);
            showItemCustomizeDialog(ADD_NEW_ITEM, item);
        } else if (item.getDataTable() == ProductNew.TABLE_PRODUCT_VARIANT) {
            showItemCustomizeDialog(ADD_NEW_ITEM, item);
        } else {
            item.setSelectedQuantity(item.getSelectedQuantity());
            item.setItemWriteFrom(ReceiptItem1.PRODUCT_LIST);
            saveProduct(item);
            setChargeButtonTotal();
        }
    }

    /**
     * Validates the item through ProductCartValidator, and on success the view model must also
     * accept the selection before the line reaches the cart. If the view model refuses, the
     * selected quantity rolls back to the value saved in the item's wrapper. A failed validation
     * resyncs list and cart.
     */
    private void saveProduct(ReceiptItem1 receiptItem) {
        ProductCartValidator productCartValidator = new ProductCartValidator(context);
        productCartValidator.setValidateListener(new ProductCartValidator.validateListener() {
            @Override
            public void onSuccess() {
                // The row badge is updated through the row's own select listener when the item
                // carries one, and through the adapter otherwise, as for barcode or dialog items
                // without a listener.
                if (productViewModel.saveSelectProduct(receiptItem)) {
                    draneTiaCart.setProduct(receiptItem);

                    if (receiptItem.getProductSelectListener() != null) {
                        Log.d("productList_select", "onProductSelect product listner : select qty :" + receiptItem.getSelectedQuantity() + " QTY : " + receiptItem.getQty());
                        // The badge gets selected plus existing quantity, cast to int. For
                        // example, 1 selected plus 2 already in the cart gives 3, and 1.5 plus 2
                        // gives 3.
                        receiptItem.getProductSelectListener().onProductSelect((int) (receiptItem.getSelectedQuantity() + receiptItem.getQty()));
                    } else {
                        Log.d("productList_select", "onProductSelect product noooo listner ");
                        productRecyclerViewAdapter.addProductQTY(receiptItem);
                    }
                    displayCartProductsQTY();
                    checkAutoDiscountForReceipt();
                } else {
                    // The previous quantity is restored and the wrapper's saved copy cleared, so a
                    // later rollback cannot reuse a stale value.
                    receiptItem.setSelectedQuantity(receiptItem.getReceiptItemWrapper().getPreviousSelectedQTY());
                    receiptItem.getReceiptItemWrapper().clearPreviousSelectedQTY();
                }
            }

            @Override
            public void onFailed() {
                productViewModel.syncProducts();
                draneTiaCart.sync();
            }
        });
        Log.d(TAG, "_validate_product_ 1: " + receiptItem.getInHandQty());
        productCartValidator.validate(receiptItem);

    }

    /**
     * Path for an existing cart line. After validation the line is written with
     * DataBase2.updateItem, then badge, cart, count and total refresh in that order. On failure,
     * list and cart are resynced to show the stored state again.
     */
    private void updateSavedProduct(ReceiptItem1 receiptItem) {
        ProductCartValidator productCartValidator = new ProductCartValidator(context);
        productCartValidator.setValidateListener(new ProductCartValidator.validateListener() {
            @Override
            public void onSuccess() {
                DataBase2.updateItem(receiptItem);
                productRecyclerViewAdapter.addProductQTY(receiptItem);
                draneTiaCart.sync();
                displayCartProductsQTY();
                setChargeButtonTotal();
                Log.d(TAG, "_ProductCartValidator_ onSuccess");
            }

            @Override
            public void onFailed() {
                Log.d(TAG, "_ProductCartValidator_ onFailed");
                productViewModel.syncProducts();
                draneTiaCart.sync();
            }
        });
        Log.d(TAG, "_validate_product_ 2: " + receiptItem.getInHandQty());
        productCartValidator.validate(receiptItem);

    }


    /**
     * Refuses with a toast when the user's discount flag is 0 or the cart has no lines. When
     * receipt discount plans exist, the plan picker appears and its custom option leads to the
     * free-form dialog; without plans the free-form dialog opens directly. Each add and remove
     * path sets the icon, resyncs the cart and refreshes the total.
     */
    private void showDiscountDialog() {


        if (ProfileData.getInstance().getUser(context).getDiscountEnable() == 0) {
            CommonMethod.showToast(context, R.string.inv_discount_not_allow);
        } else if (SingletonReceipt.getInstance().getReceipt().getNumberOfItem() == 0) {
            CommonMethod.showToast(context, R.string.toast_inv_bucket_empty_chk_si);

        } else {
            if (DataBase2.getReceiptDiscountList().size() > 0) {
                DialogDiscountPlan1 dialogDiscountPlan = new DialogDiscountPlan1(context) {
                    @Override
                    public void onDiscountAdded() {
                        toggleDiscountSelectView(true);
                        draneTiaCart.sync();
                        setChargeButtonTotal();
                    }

                    @Override
                    public void onDiscountRemoved() {
                        toggleDiscountSelectView(false);
                        draneTiaCart.sync();
                        setChargeButtonTotal();
                    }

                    @Override
                    public void customDiscount() {
                        showCustomDiscountDialog();
                    }
                };
                dialogDiscountPlan.show();
            } else {
                showCustomDiscountDialog();
            }
        }
    }

    /**
     * Kept in discountDialog so the discount button can tell that it is still showing.
     */
    private void showCustomDiscountDialog() {
        discountDialog = new DiscountDialog(context, dataBase, draneTiaCart.getReceipt()) {
            @Override
            public void discountAdded() {
                toggleDiscountSelectView(true);
                draneTiaCart.sync();
                setChargeButtonTotal();
            }

            @Override
            public void discountRemoved() {
                toggleDiscountSelectView(false);
                draneTiaCart.sync();
                setChargeButtonTotal();
            }
        };
        discountDialog.show();
    }


    /**
     * Opening hides the products and the scanner, shows the categories and turns the arrow up.
     * Closing hands over to showProductsView or showStartShiftView by shift state; in portrait
     * both hide the list and turn the arrow down.
     */
    private void showCategoriesOnPortrait(boolean state) {


        if (state) {

            productsRecyclerView.setVisibility(View.GONE);
            categoryExpandableListView.setVisibility(View.VISIBLE);
            showBarcodeScanner(false);
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(categoryTextViewPortrait, null, null,
                    AppCompatResources.getDrawable(context, R.drawable.ic_baseline_arrow_drop_up_24), null);

        } else {
            if (Validator.getInstance().getShiftState(dataBase) instanceof ShiftStarted) {
                showProductsView();
            } else {
                showStartShiftView();
            }
        }
    }


    /**
     * The mode is passed to DialogSelectCustomer: 0 from the customer icon, 2 or 0 from the charge
     * flow. A chosen customer is applied through setSelectedCustomer. Purchase history replaces
     * this screen with the past receipts of that customer.
     */
    private void showCustomerDialog(int mode) {
        customerDialog = new DialogSelectCustomer(context, draneTiaCart.getReceipt(), mode) {
            @Override
            public void selectedCustomer(String customerId, double balance) {
                setSelectedCustomer(customerId, balance);
                ReceiptDynamicData.getInstance().setCustomerId(customerId);
            }

            @Override
            public void showPurchaseHistory(String customerId) {
                PastReceiptFragment1 pastReceiptFragment = new PastReceiptFragment1(Constant.OPEN_PAST_RECEIPT_FROM_VIEW_PURCHASE_HISTORY, "", customerId, Constant.CONTAINER_BODY_MAIN);
                FragmentTransaction ft = HomeFragment.this.getFragmentManager().beginTransaction();
                ft.replace(R.id.container_body_main, pastReceiptFragment);
                ft.commit();
            }

            @Override
            public void enableCustomerButton() {

            }
        };
        customerDialog.setShowPurchaseHistory(1);

        customerDialog.show();

        // Enables charge on any dismissal, which pairs with the disable in onClick when the charge
        // flow opened this dialog.
        customerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                chargeButton.setEnabled(true);
            }
        });
    }

    /**
     * Builds the options popup for the current receipt and wires each action to this screen. Cart
     * clearing, tax change, table reservation, employee assignment, viewing reservations,
     * switching to order or reservation mode, pre-bill printing and the cash drawer are handled
     * here.
     */
    private void showHomeOptions(View view) {
        HomeOptions homeOptions = HomeOptions.getHomeOptions(context, dataBase, draneTiaCart.getReceipt(), new HomeOptions.OptionListener() {
            @Override
            public void onCartClear() {
                // Clearing asks for confirmation first; only the positive button clears the cart.
                new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.i_Invoice_title_si_cart)).setMessage(context.getResources().getString(R.string.i_invoice_body_si_cart)).setPositiveButton(context.getResources().getString(R.string.btn_clear_si), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearCart();
                    }
                }).setNegativeButton(context.getResources().getString(R.string.cancel), null).show();
            }

            @Override
            public void addCommonTax() {

                new CommonTaxDialog(context) {
                    @Override
                    public void changeTax() {
                        draneTiaCart.sync();
                        setChargeButtonTotal();
                    }
                }.show();

            }

            @Override
            public void reserveTables() {
                showTableReservationDialog();
            }

            // Starts from the employee already assigned. A choice sets both ReceiptDynamicData and
            // the receipt, while choosing none stores "NA" as the id and leaves the receipt's
            // assigned employee unchanged.
            @Override
            public void assignEmployees() {
                String employeeId = ReceiptDynamicData.getInstance().getEmployeeId();
                Employe employe = dataBase.getEmploye(employeeId);

                new DialogSelectEmployee(activity, dataBase, employe) {
                    @Override
                    protected void assignEmployee(Employe dto) {
                        if (dto != null) {
                            ReceiptDynamicData.getInstance().setEmployeeId(dto.getId());
                            SingletonReceipt.getInstance().getReceipt().setEmployeeAssigned(dto);

                        } else {
                            // Only the id is reset here; the employee object on the receipt keeps
                            // its earlier value.
                            ReceiptDynamicData.getInstance().setEmployeeId("NA");
                        }
                    }
                }.show();
            }

            // View-only reservation list. Edit loads the chosen customer order into the cart
            // through editBill, delete cancels it, and confirm does nothing.
            @Override
            public void viewReservation() {
                TimeReservationDialog timeReservationDialog = new TimeReservationDialog(context, draneTiaCart.getReceipt(), TimeReservationDialog.FOR_VIEW_ONLY) {
                    @Override
                    public void confirm(String employeeId, COTimeDTO coTimeDTO, String extraData, String extraDataTwp) {

                    }

                    @Override
                    public void onConfirmDismiss() {
                        dismiss();
                    }

                    @Override
                    public void edit(String mainInvoiceNumber, String employeeId, String startDate, String startTime, String notes) {
                        OpenBillReceipt receipt = DataBase2.getCOByMainInvoiceNumber(mainInvoiceNumber);
                        editBill(receipt);
                    }

                    @Override
                    public void delete(OpenBillReceipt receipt) {
                        Log.d(TAG, "_dialogProcessingRecipts_ delete called");
                        deleteHoldReceipts(receipt);
                    }

                    @Override
                    public void passValue(String cusCode, String cusName, String cusID, String invoiceName, String balance) {

                    }

                    @Override
                    public void preBill(String invoiceNumber, String invoiceName, String imageUri) {

                    }

                    @Override
                    public String selectCustomer(TextView customerNameTextView, TextView customerIdTextView) {
                        String customerName = customerNameTextView.getText().toString();

                        return customerName;
                    }
                };
                timeReservationDialog.show();
            }

            // Switches the receipt status so that later calls to toggleMainButtons keep showing
            // the create-order button; reserve below does the same for reservations.
            @Override
            public void createOrder() {
                draneTiaCart.setReceiptStatus(DraneTiaCart.STATUS_RECEIPT_CUSTOMER_ORDER);
                showCreateCustomerOrderButton();
            }

            @Override
            public void reserve() {
                draneTiaCart.setReceiptStatus(DraneTiaCart.STATUS_RECEIPT_RESERVATION);
                showCreateReservationButton();
            }

            // Needs an available receipt printer. The shared receipt is stamped with the current
            // time, the terminal name and printing type 4 before it is printed.
            @Override
            public void printPreBill() {
                if (PrinterCommonMethods.isReceiptPrinterAvailable()) {

                    SingletonReceipt.getInstance().getReceipt().setDateTime(TimeUtility.getCurrentDateTime());
                    Terminal terminal = new Terminal();
                    terminal.setTerminal_name(ProfileData.getInstance().getTerminalName());
                    SingletonReceipt.getInstance().getReceipt().setTerminal(terminal);
                    SingletonReceipt.getInstance().getReceipt().setReceiptPrintingType(4);
                    PrintReceipt printReceipt = new PrintReceipt(SingletonReceipt.getInstance().getReceipt(), true, false, false);
                    printReceipt.setAlternativeCurrency(ProfileData.getInstance().getCurrency());
                    printReceipt.setAlternativeValue(1.0);
                    printReceipt.printReceipt(true);
                }
            }

            // Any exception from the cast or the drawer call is caught and ignored, so this action
            // cannot end the screen.
            @Override
            public void openDrawer() {
                try {
                    ((MainActivity) HomeFragment.this.getActivity()).openCashDrawer(true);
                } catch (Exception e) {
                }
            }

            @Override
            public void assignAgent() {

            }

            @Override
            public void sync() {

            }
        });

        homeOptions.show(view);
    }

    /**
     * A null or empty reservation id shows the not-selected table icon, and any other id the
     * selected one. Layouts without the icon are skipped.
     */
    private void toggleReservationTableSelectView(String reservationId) {
        if (reserveTablesLandscapeImageView != null) {
            if (reservationId != null) {
                if (reservationId.isEmpty()) {
                    reserveTablesLandscapeImageView.setImageResource(R.drawable.ic_table_not_select);
                } else {
                    reserveTablesLandscapeImageView.setImageResource(R.drawable.ic_table_select);
                }
            } else {
                reserveTablesLandscapeImageView.setImageResource(R.drawable.ic_table_not_select);
            }
        }
    }

    /**
     * The discount icon counts as selected when the receipt holds at least one discount of any
     * kind.
     */
    private void checkAutoDiscountForReceipt() {
        boolean availableDiscount = SingletonReceipt.getInstance().getReceipt().getDiscountList().size() > 0;
        toggleDiscountSelectView(availableDiscount);
    }

    private void toggleDiscountSelectView(boolean select) {
        if (select) {
            discountImageView.setImageResource(R.drawable.bottom_icon_discount_selected);
        } else {
            discountImageView.setImageResource(R.drawable.bottom_icon_discount);
        }
    }

    /**
     * The default customer id or an empty id shows the add-customer icon; any other id shows the
     * selected icon.
     */
    private void toggleCustomerSelectView(String customerId) {
        if (!(customerId.equals(Constant.DEFAULT_CUSTOMER_TYPE) || customerId.isEmpty())) {
            customerImageView.setImageResource(R.drawable.bottom_icon_selected_customer);
        } else {
            customerImageView.setImageResource(R.drawable.bottom_icon_add_customer);
        }
    }

    /**
     * A new dialog is built only when none is showing, so a quick second tap does not stack two
     * customize dialogs.
     */
    private void showItemCustomizeDialog(int openItemCustomizeDialogFrom, ReceiptItem1 item) {
        if (itemCustomizeDialog1 != null) {
            if (!itemCustomizeDialog1.isShowing()) {
                createItemCustomizeDialog(openItemCustomizeDialogFrom, item);
                itemCustomizeDialog1.show();
            }
        } else {
            createItemCustomizeDialog(openItemCustomizeDialogFrom, item);
            itemCustomizeDialog1.show();
        }
    }

    /**
     * Save marks the line as written from the customize dialog and routes it by the mode fixed at
     * creation. Delete refreshes cart, badge and total after the dialog has removed the line.
     */
    private void createItemCustomizeDialog(int openItemCustomizeDialogFrom, ReceiptItem1 receiptItem) {
        itemCustomizeDialog1 = new ItemCustomizeDialog1(context, dataBase, receiptItem, openItemCustomizeDialogFrom) {
            @Override
            public void save(ReceiptItem1 item) {
                item.setItemWriteFrom(ReceiptItem1.ITEM_CUSTOMIZE_DIALOG);
                if (openItemCustomizeDialogFrom == ADD_NEW_ITEM) {
                    saveProduct(item);
                } else {
                    updateSavedProduct(item);
                }
            }

            @Override
            public void delete(ReceiptItem1 item) {
                draneTiaCart.sync();
                productRecyclerViewAdapter.removeProductQTY(item);
                displayCartProductsQTY();
                setChargeButtonTotal();
            }

        };

        // Every close returns focus to barcode_focus and hides the keyboard.
        itemCustomizeDialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                barcodeFocus();
                Utility.hideKeyboad((Activity) context);
            }
        });
    }

    /**
     * Edit opens AddProduct in edit mode for this product code only when getUserEnable("2011")
     * returns 2; otherwise it shows an access-denied toast. After the transaction is committed,
     * onBackPressed is called on the dialog.
     */
    private void showProductInformationDialog(ProductNew product) {
        productInformationDialog = new ProductInformationDialog(context, product) {
            @Override
            public void navigateToEdit() {
                int result = HomeFragment.this.activity.getUserEnable("2011");
                if (result == 2) {
                    AddProduct addProduct = new AddProduct(true, product.getProductCode(), result, Constant.fromInvoiceFragment);
                    addProduct.setAddProductListener(new AddProduct.AddProductListener() {
                        @Override
                        public void onProductAdded() {
                            productViewModel.syncProducts();
                        }
                    });
                    FragmentTransaction ft = HomeFragment.this.getFragmentManager().beginTransaction();
                    ft.replace(R.id.container_body_main, addProduct);
                    ft.commit();
                    onBackPressed();
                } else {
                    CommonMethod.showToast(HomeFragment.this.context, R.string.access_denied_si);
                }

            }
        };
        // Clears the window background so only the dialog's own layout is drawn.
        productInformationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        productInformationDialog.show();
    }

    /**
     * Same guard as the customize dialog: no new combo dialog while one is showing.
     */
    private void showComboDialog(int mode, ReceiptItem1 receiptItem) {
        if (comboDialog != null) {
            if (!comboDialog.isShowing()) {
                createComboDialog(mode, receiptItem);
                comboDialog.show();
            }
        } else {
            createComboDialog(mode, receiptItem);
            comboDialog.show();
        }
    }

    /**
     * A new combo starts with an empty list of chosen items. On save it is given quantity 1 and
     * the chosen pool items, marked as written from the combo dialog, and sent to saveProduct.
     */
    private void createComboDialog(int mode, ReceiptItem1 receiptItem) {
        if (mode == ADD_NEW_ITEM) {
            receiptItem.setSelectedComboReceiptItems(new ArrayList<>());
        }

        comboDialog = new ComboDialog1(context, activity, receiptItem) {
            @Override
            public void saved(List<ComboItem> poolItems) {
                for (ComboItem item : poolItems) {
                    Log.d(TAG, "_saved_poolItems_ " + item.getItemQty() + " - " + item.getPoolId() + " - " + item.getProductCode() + " - " + item.getSeparateItemQty());
                }
                receiptItem.setSelectedQuantity(1);
                receiptItem.setComboItemList(poolItems);

                receiptItem.setItemWriteFrom(ReceiptItem1.COMBO_DIALOG);
                // Flagged to be inserted as a new line rather than merged into an existing one.
                receiptItem.setInsertUpdate(ReceiptItem1.ITEM_INSERT_NEW_LINE);
                saveProduct(receiptItem);

            }
        };
    }

    /**
     * Of the dialog's callbacks, only edit and delete act on the screen; edit loads the bill into
     * the cart through editBill.
     */
    private void showHoldReceipts() {
        dialogProcessingReceipts = new DialogProcessingReceipts(context, activity) {
            @Override
            public void edit(OpenBillReceipt openBillReceipt) {
                editBill(openBillReceipt);
            }

            @Override
            public void delete(OpenBillReceipt openBillReceipt) {
                Log.d(TAG, "_dialogProcessingRecipts_ delete called");
                deleteHoldReceipts(openBillReceipt);
            }

            @Override
            public void deleteCancel() {
                Log.d(TAG, "_dialogProcessingRecipts_ delete deleteCancel");
            }

            @Override
            public void ready(OpenBillReceipt openBillReceipt) {

            }

            @Override
            public void complete(String status, String paymentType, String billingAmount, String invoiceName, String customName, String employeeId, String orderDateTime, String orderNumber, String receiptListItems) {

            }

            @Override
            public void cancel() {

            }

            @Override
            public void commonDismiss() {

            }
        };
        dialogProcessingReceipts.show();
    }


    /**
     * Loads a held bill into the cart. KOT and hold bills go through editKOT with status
     * NORMAL_UPDATE; any other bill is treated as a customer order loaded through editCO. The
     * receipt then replaces the cart's, and customer icon, badge, total, table selection and
     * discount icon are refreshed from it. Null input does nothing.
     */
    private void editBill(OpenBillReceipt openBillReceipt) {
        if (openBillReceipt != null) {
            if (openBillReceipt.getBillType().equals(OpenBillReceipt.BILL_TYPE_KOT) || openBillReceipt.getBillType().equals(OpenBillReceipt.BILL_TYPE_HOLD)) {
                DataBase2.editKOT(context, openBillReceipt.getMainInvoiceNumber());
                draneTiaCart.setReceiptStatus(DraneTiaCart.STATUS_RECEIPT_NORMAL_UPDATE);
            } else {
                DataBase2.editCO(context, openBillReceipt.getMainInvoiceNumber());
                // A customer order with a non-empty end time reopens as a reservation update;
                // without one it reopens as a customer-order update.
                if (openBillReceipt.getEndDateTime() != null && !openBillReceipt.getEndDateTime().isEmpty()) {
                    draneTiaCart.setReceiptStatus(DraneTiaCart.STATUS_RECEIPT_RESERVATION_UPDATE);
                } else {
                    draneTiaCart.setReceiptStatus(DraneTiaCart.STATUS_RECEIPT_CUSTOMER_ORDER_UPDATE);
                }
            }

            // Set after the database load above, so the cart shows the loaded bill. The view model
            // resync then marks its products in the list.
            draneTiaCart.setReceipt(openBillReceipt);
            if (openBillReceipt.getCustomer() != null) {
                toggleCustomerSelectView(openBillReceipt.getCustomer().getCustomerId());
            }
            productViewModel.syncProducts();
            displayCartProductsQTY();
            setChargeButtonTotal();
            ReceiptDynamicData.getInstance().setSelectedReservation(openBillReceipt.getTableCodes());
            toggleReservationTableSelectView(ReceiptDynamicData.getInstance().getSelectedReservation());
            checkAutoDiscountForReceipt();
        }
    }

    /**
     * Table reservation dialog. Edit loads the bill into the cart, print uses printing type 3 when
     * a printer is available, delete cancels the bill, and picking a table refreshes the table
     * icon.
     */
    private void showTableReservationDialog() {
        DialogReservation dialogReservation = new DialogReservation(context) {
            @Override
            public void edit(OpenBillReceipt openBillReceipt) {
                editBill(openBillReceipt);
            }

            @Override
            public void print(OpenBillReceipt openBillReceipt) {
                if (PrinterCommonMethods.isReceiptPrinterAvailable()) {
                    openBillReceipt.setReceiptPrintingType(3);
                    PrintReceipt printReceipt = new PrintReceipt(openBillReceipt, true, false, false);
                    printReceipt.setAlternativeCurrency(ProfileData.getInstance().getCurrency());
                    printReceipt.setAlternativeValue(1.0);
                    printReceipt.printReceipt(true);
                }
            }

            @Override
            public void delete(OpenBillReceipt openBillReceipt) {
                deleteHoldReceipts(openBillReceipt);
            }

            @Override
            public void selectTable() {
                toggleReservationTableSelectView(ReceiptDynamicData.getInstance().getSelectedReservation());
            }
        };
        dialogReservation.show();
    }

    /**
     * A hold receipt that is a KOT bill first gets a cancel KOT, and every hold receipt is then
     * marked cancelled. A customer order is marked cancelled. Other receipt types change nothing.
     * The open-bill dialog refreshes if one exists, and the hold and order upload is prepared.
     */
    private void deleteHoldReceipts(OpenBillReceipt openBillReceipt) {

        Log.d(TAG, "_deleteHoldReceipts_ getReceiptType: " + openBillReceipt.getReceiptType());
        if (openBillReceipt.getReceiptType() == Constant.BILL_TYPE_HOLD) {
            if (openBillReceipt.getBillType().equals(OpenBillReceipt.BILL_TYPE_KOT)) {
                MakeKOTReceipt.cancelKOT(context, dataBase, openBillReceipt);
            }
            DataBase2.updateKotCancel(openBillReceipt.getMainInvoiceNumber(), context);
        } else if (openBillReceipt.getReceiptType() == Constant.BILL_TYPE_CUSTOMER_ORDER) {
            DataBase2.updateCOCancel(openBillReceipt.getMainInvoiceNumber(), context);
        }

        if (dialogProcessingReceipts != null) {
            dialogProcessingReceipts.refreshList();
        }
        uploadHoldCoReceipt();

    }

    /**
     * The type decides the route in CreatePayment.finishReceipt: 1 from the charge button, 9 from
     * the customer-order dialog. Kept in createPayment so dismissPaymentDialog can close it.
     */
    private void showPaymentInterface(int type) {
        createPayment = new CreatePayment(context, type);
        createPayment.show();
    }

    /**
     * Loads the customer onto the cart receipt, stores the id and the points to redeem, adds the
     * customer discount, then resyncs the cart and the total so the discount shows.
     */
    private void setSelectedCustomer(String customerId, double balance) {
        draneTiaCart.getReceipt().setCustomer(DataBase2.getCustomerByCode(customerId));
        toggleCustomerSelectView(customerId);
        ReceiptDynamicData.getInstance().setCustomerId(customerId);
        ReceiptDynamicData.getInstance().setRedeemPint(balance);
        DataBase2.addCustomerDiscount();
        draneTiaCart.sync();
        setChargeButtonTotal();
    }

    /**
     * Looks the NFC value up as a customer code. A customer with a positive loyalty balance is
     * first asked how many points to redeem, through NumberInputDialog given that balance; one
     * with no points is applied at once with 0.
     */
    public void setCustomerFromNfc(String objValue) {
        Log.d(TAG, "_setCustomerFromNfc_ : " + objValue);
        Customer1 customer = DataBase2.getCustomerByCode(objValue);
        if (customer != null) {
            // The NFC flow continues only when the customer's id is not the default customer id.
            // The default customer, or no match at all, shows "not found".
            if (!customer.getCustomerId().equals(Constant.DEFAULT_CUSTOMER_TYPE)) {
                // A balance of exactly 0 or less skips the redeem dialog.
                if (customer.getLoyaltyPoint() > 0) {
                    NumberInputDialog numberInputDialog = new NumberInputDialog(context, customer.getLoyaltyPoint()) {
                        @Override
                        public void clickDone(double amount) {
                            setSelectedCustomer(objValue, (float) amount);
                            dismiss();
                        }
                    };
                    numberInputDialog.setTitle(context.getString(R.string.redeem_point));
                    numberInputDialog.setTxtDescription(context.getString(R.string.value));
                    numberInputDialog.show();

                } else {
                    setSelectedCustomer(objValue, 0);
                }
            } else {
                CommonMethod.showToast(context, R.string.toast_costomer_not_found_si);
                Log.d(TAG, "_setCustomerFromNfc_ not found 1: " + objValue);
            }

        } else {
            CommonMethod.showToast(context, R.string.toast_costomer_not_found_si);
            Log.d(TAG, "_setCustomerFromNfc_ not found 2: " + objValue);
        }
    }


    /**
     * Payment dialog for this screen. The processing type given at creation decides what
     * finishReceipt does, and a customer chosen inside the dialog goes through setSelectedCustomer
     * with no redeemed points.
     */
    public class CreatePayment extends PaymentDialog {

        private int receiptPaymentProcessingType = 1;

        public CreatePayment(Context context, int receiptPaymentProcessingType) {
            super(context, receiptPaymentProcessingType);
            this.receiptPaymentProcessingType = receiptPaymentProcessingType;
            setPaymentDialogListener(new PaymentDialogListener() {
                @Override
                public void onCustomerSelect(String customerId) {
                    setSelectedCustomer(customerId, 0);
                }
            });
        }

        /**
         * Going back from payment enables charge and the cart count again, and in portrait closes
         * the cart panel.
         */
        @Override
        public void back() {
            chargeButton.setEnabled(true);
            draneTiaCart.setDisplayCount(DraneTiaCart.STATUS_CART_ENABLE);
            if (HomeFragment.this.context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                showCartPortrait(false);
            }
        }

        /**
         * Once the payment window is attached, the scanner is hidden and the products view is
         * shown behind it.
         */
        @Override
        public void onWindowAttached() {
            showBarcodeScanner(false);
            showProductsView();
        }

        /**
         * Type 9 copies the invoice and main invoice numbers from the payment id onto the shared
         * receipt and saves it as a customer order with advance. Any other type completes a normal
         * sale through saveReceipt.
         */
        @Override
        public void finishReceipt(MainInvoiceId id) {

            // 9 = advance payment for a customer order
            if (receiptPaymentProcessingType == 9) {
                Log.d(TAG, "_PaymentDialog_receiptProcessingType l:" + receiptProcessingType);
                SingletonReceipt.getInstance().getReceipt().setInvoiceNumber(id.getInvoiceId());
                SingletonReceipt.getInstance().getReceipt().setMainInvoiceNumber(id.getMainInvoiceNumber());
                SingletonReceipt.getInstance().getReceipt().setReceiptPaymentProcessingType(9);
                HomeFragment.this.executeCOSave(SingletonReceipt.getInstance().getReceipt(), true, false);
            } else {
                // Signature is asked only when the profile enables it and the database also allows
                // it; a note is asked when receipt comments are on. With either enabled,
                // ESignatureDialog shows first.
                boolean isSignatureEnable = false;
                if (ProfileData.getInstance().getIsSignature() == 1) {
                    if (HomeFragment.this.dataBase.isShowSignature()) {
                        isSignatureEnable = true;
                    }
                }

                boolean isNoteEnable = false;
                if (ProfileData.getInstance().getReceiptComment() == 1) {
                    isNoteEnable = true;
                }

                // Confirm stores the note before saving, and cancel saves without it. Both use the
                // payment dialog's alternative currency and rate.
                if (isSignatureEnable || isNoteEnable) {
                    ESignatureDialog eSignatureDialog = new ESignatureDialog(HomeFragment.this.context, SingletonReceipt.getInstance().getReceipt(), id, isSignatureEnable) {
                        @Override
                        public void conform(String note, InvoiceSignatureModel signatureModel, ImageUploadRequest completeSignature) {
                            SingletonReceipt.getInstance().getReceipt().setBillNote(note);
                            HomeFragment.this.saveReceipt(id, CreatePayment.this.getAlternativeCurrency(), CreatePayment.this.getAlternativeValue());
                        }

                        @Override
                        public void cancel() {
                            HomeFragment.this.saveReceipt(id, CreatePayment.this.getAlternativeCurrency(), CreatePayment.this.getAlternativeValue());

                        }
                    };

                    eSignatureDialog.show();
                } else {
                    HomeFragment.this.saveReceipt(id, getAlternativeCurrency(), getAlternativeValue());
                }
            }
        }


        /**
         * Runs only with a receipt printer and auto print on. The shared receipt is marked split
         * with printing type 2 and printed with the split amount and remaining balance.
         * PrintReceipt skips its uploads for split receipts.
         */
        @Override
        public void printSplitPayment(MainInvoiceId id) {
            Log.d(TAG, "_printSplitPayment_ getSplitPayAmount = " + getSplitPayAmount());
            Log.d(TAG, "_printSplitPayment_ getSplitBalance = " + getSplitBalance());
            Log.d(TAG, "_printSplitPayment_ getIsSplitPayment = " + getIsSplitPayment());
            Log.d(TAG, "_printSplitPayment_ getIsSplit = " + getIsSplit());
            if (PrinterCommonMethods.isReceiptPrinterAvailable()) {
                if (ProfileData.getInstance().getAutoPrint() == 1) {

                    SingletonReceipt.getInstance().getReceipt().setMainInvoiceNumber(id.getMainInvoiceNumber());
                    SingletonReceipt.getInstance().getReceipt().setDateTime(Utility.getDateTime());
                    SingletonReceipt.getInstance().getReceipt().setSplit(true);
                    // Printing type 2 and isNewOrder false set this print apart from the final
                    // receipt, which saveReceipt prints with type 1.
                    SingletonReceipt.getInstance().getReceipt().setReceiptPrintingType(2);
                    PrintReceipt printReceipt = new PrintReceipt(SingletonReceipt.getInstance().getReceipt(), false, false, false);
                    printReceipt.setAlternativeCurrency(getAlternativeCurrency());
                    printReceipt.setAlternativeValue(getAlternativeValue());
                    printReceipt.setBalance(getSplitBalance());
                    printReceipt.setSplitPaymentAmount(getSplitPayAmount());
                    printReceipt.printReceipt(true);
                }
            }
        }

        @Override
        public void save() {
        }

        /**
         * Enables charge before closing, so dismissPaymentDialog also restores the charge button.
         */
        @Override
        public void dismissPayment() {
            chargeButton.setEnabled(true);
            dismiss();
        }

        /**
         * Records the chosen customer id, then reloads the ongoing receipt from the database.
         */
        @Override
        public void setCustomer(String customerId) {
            ReceiptDynamicData.getInstance().setCustomerId(customerId);
            DataBase2.getOnGoingReceipt(HomeFragment.this.context);
        }
    }


    /**
     * Printing wrapper that acts once printing ends. The flags are fixed at construction:
     * isNewOrder is passed on to the KOT, and printKOT decides whether a KOT follows the print.
     */
    public class PrintReceipt extends ReceiptStringUtils {

        private OpenBillReceipt receipt;
        private boolean isNewOrder, isAdvance, printKOT;

        public PrintReceipt(OpenBillReceipt receipt, boolean isNewOrder, boolean isAdvance, boolean printKOT) {
            super(HomeFragment.this.context, receipt);
            this.receipt = receipt;
            this.isNewOrder = isNewOrder;
            this.isAdvance = isAdvance;
            this.printKOT = printKOT;
        }

        @Override
        public void receiptStringUtilsPrintingEnd(String message) {
            // Split receipts trigger no upload. A receipt of type 1 uploads the sale, and also the
            // hold and order data when callOrderUpload is set; any other type uploads only the
            // hold and order data.
            if (!isSplit()) {
                if (receipt.getReceiptType() == 1) {
                    HomeFragment.this.uploadReceiptDataToCloud();
                    if (HomeFragment.this.callOrderUpload) {
                        HomeFragment.this.uploadHoldCoReceipt();
                    }
                } else {
                    HomeFragment.this.uploadHoldCoReceipt();
                }
            }

            // The KOT is sent after the print finishes, so printing and the KOT do not overlap.
            if (printKOT) {
                HomeFragment.this.sendKOT(receipt, isNewOrder);
            }
        }
    }

    /**
     * Clears the cart first, so the next sale starts while the summary is on screen.
     */
    private void showPaymentSuccess(OpenBillReceipt receipt) {
        clearCart();
        // With the receipt summary on, PaymentSuccess opens; it closes the payment dialog once
        // attached and enables the cart count again when dismissed, and the dual display shows the
        // same result. Otherwise the payment dialog closes and the cart count is enabled at once.
        if (ProfileData.getInstance().getReceiptSummary() == 1) {
            paymentSuccess = new PaymentSuccess(context, receipt) {
                @Override
                public void sendEmail(String email) {

                }

                @Override
                public void nextSale() {
                    dismiss();
                }

                @Override
                public void onWindowAttached() {
                    dismissPaymentDialog();
                }
            };
            paymentSuccess.show();

            paymentSuccess.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    draneTiaCart.setDisplayCount(DraneTiaCart.STATUS_CART_ENABLE);
                }
            });

            showDualDisplayPaymentSuccess(receipt);

        } else {
            dismissPaymentDialog();
            draneTiaCart.setDisplayCount(DraneTiaCart.STATUS_CART_ENABLE);
        }

    }

    /**
     * Finalises a paid sale through ReceiptFinishExecutor, keyed by the payment id. On success it
     * finishes any edited source bill, records the invoice ids and KOT number, reloads the stored
     * receipt as printing type 1 and shows payment success. With no printer or no auto print, the
     * KOT and uploads run now; otherwise PrintReceipt runs them when printing ends.
     */
    private void saveReceipt(MainInvoiceId id, String currency, double value) {

        // Captured before the background work so the KOT later uses the edit state of this sale.
        final boolean isNewOrder = !ReceiptDynamicData.getInstance().isEditReceipt();
        SingletonReceipt.getInstance().getReceipt().setKotNumber(ReceiptDynamicData.getInstance().getKotNumber());
        SingletonReceipt.getInstance().getReceipt().setOrderType(draneTiaCart.getSelectedOrderType());
        SingletonReceipt.getInstance().getReceipt().setReceiptPaymentProcessingType(1);
        // An edited receipt carries its held order's number as temp invoice number; a new sale
        // gets an empty one.
        if (ReceiptDynamicData.getInstance().isEditReceipt()) {
            SingletonReceipt.getInstance().getReceipt().setTempInvoiceNumber(ReceiptDynamicData.getInstance().getTempMainInvoiceNumber());
        } else {
            SingletonReceipt.getInstance().getReceipt().setTempInvoiceNumber("");
        }

        List<ReceiptItem1> receiptItems;
        if (ReceiptDynamicData.getInstance().isEditReceipt()) {
            Log.d(TAG, "_finishReceipt_isNewOrder 1");
            receiptItems = DataBase2.getKOTReceiptToSendKOTTarget(ReceiptDynamicData.getInstance().getTempMainInvoiceNumber());
            KOTDynamicData.getInstance().setKotReceipt(receiptItems);
        } else {
            Log.d(TAG, "_finishReceipt_isNewOrder 2");
            receiptItems = SingletonReceipt.getInstance().getReceipt().getReceiptItemList();
            KOTDynamicData.getInstance().setKotReceipt(receiptItems);
        }

        Log.d(TAG, "_finishReceipt_isNewOrder " + isNewOrder);
        // Runs in the background; every step below happens in the result callback.
        ReceiptFinishExecutor executor = new ReceiptFinishExecutor(id);

        executor.executeQueryInBackground(new ReceiptFinishExecutor.QueryResultCallback() {
            @Override
            public void onQueryResult(HashMap<String, Boolean> result) {
                boolean queryFailed = false;
                boolean deleted = false;
                for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                    String key = entry.getKey();
                    Boolean success = entry.getValue(); // This is the success status
                    Log.d(TAG, "_finishReceipt_  key = " + key + " Value = " + success);
                    // On a false entry, the partly written receipt items are deleted. Once a
                    // delete reports true it is not repeated; for example, two false entries with
                    // a first delete returning true make one delete call. Each false entry still
                    // marks the save as failed.
                    if (Boolean.FALSE.equals(result.get(key)) && !deleted) {
                        deleted = DataBase2.deleteUnSuccessReceiptItemRecord(SingletonReceipt.getInstance().getReceipt().getMainInvoiceNumber());
                        queryFailed = true;
                    }
                }
                // A null id takes the failure path even when every query succeeded.
                if (!queryFailed && id != null) {
                    if (ReceiptDynamicData.getInstance().isEditReceipt()) {
                        SingletonReceipt.getInstance().getReceipt().setTempInvoiceNumber(ReceiptDynamicData.getInstance().getTempMainInvoiceNumber());
                        DataBase2.deleteSelectedReservation(context, ReceiptDynamicData.getInstance().getTempMainInvoiceNumber(), Constant.HOLD_TYPE_OPEN_BILL);
                        if (ReceiptDynamicData.getInstance().getReceiptType() == Constant.BILL_TYPE_HOLD) {
                            saveFinishKOT(SingletonReceipt.getInstance().getReceipt(), id.getMainInvoiceNumber());
                        } else if (ReceiptDynamicData.getInstance().getReceiptType() == Constant.BILL_TYPE_CUSTOMER_ORDER) {
                            DataBase2.completeCO(ReceiptDynamicData.getInstance().getTempMainInvoiceNumber(), id.getMainInvoiceNumber());
                        }
                        // Set so the hold and order upload runs after the sale upload, directly
                        // below or in PrintReceipt.
                        callOrderUpload = true;
                    }
                    DataBase2.addCentralizedInvoiceId(id);
                    DataBase2.addInvoiceSequenceId(id);
                    DataBase2.addKOTNo(ReceiptDynamicData.getInstance().getKotId());
                    OpenBillReceipt receipt = DataBase2.getReceiptByMainInvoiceNumber(id.getMainInvoiceNumber());
                    receipt.setReceiptPrintingType(1);
                    receipt.setReceiptType(Constant.BILL_TYPE_RECEIPT);
                    showPaymentSuccess(receipt);

                    // With a printer and auto print on, the else branch prints first and leaves
                    // the KOT and uploads to PrintReceipt; otherwise they run here straight away.
                    if (!PrinterCommonMethods.isReceiptPrinterAvailable() || ProfileData.getInstance().getAutoPrint() != 1) {
                        sendKOT(DataBase2.getReceiptByMainInvoiceNumber(id.getMainInvoiceNumber()), isNewOrder);
                        uploadReceiptDataToCloud();
                        if (callOrderUpload) {
                            uploadHoldCoReceipt();
                        }
                    } else {
                        PrintReceipt printReceipt = new PrintReceipt(receipt, isNewOrder, false, true);
                        printReceipt.setAlternativeCurrency(currency);
                        printReceipt.setAlternativeValue(value);
                        printReceipt.printReceipt(true);
                    }
                } else {
                    // The payment dialog closes first. Retry resyncs the cart and opens a fresh
                    // type 1 payment dialog; cancel leaves the cart as it is.
                    dismissPaymentDialog();
                    DataSavedFailedDialog dataSavedFailedDialog = new DataSavedFailedDialog(result, context) {
                        @Override
                        public void retry() {
                            draneTiaCart.sync();
                            showPaymentInterface(1);

                        }

                        @Override
                        public void cancel() {
                        }
                    };
                    dataSavedFailedDialog.showAlertDialog();
                }
            }
        });


    }

    /**
     * Goes through dismissPayment so the charge button is enabled again.
     */
    private void dismissPaymentDialog() {
        if (createPayment != null) {
            if (createPayment.isShowing()) {
                createPayment.dismissPayment();
            }
        }
    }


    /**
     * Deletes a line already saved in an open bill by its original line number, then resyncs cart
     * and products and refreshes badge and total.
     */
    private void askOpenBillItemDelete(ReceiptItem1 item) {
        String title = context.getString(R.string.popup_hold_inv_si_new);
        String headerDescription = context.getString(R.string.hold_edit_disable_body_new) + "\n\n" + context.getString(R.string.hold_edit_disable_body_new_sub);

        // Without a configured PIN, a confirmation that cannot be cancelled by touching outside
        // does the delete. With a PIN, PinValidationDialog deletes only when pinChecker accepts
        // the PIN for code "3011"; a wrong PIN keeps the line and shows a toast.
        if (!dataBase.pinAvailable()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

            alertDialogBuilder.setTitle(title);
            alertDialogBuilder.setMessage(headerDescription);
            alertDialogBuilder.setCancelable(false);

            alertDialogBuilder.setPositiveButton(context.getString(R.string.delete), (dialog, which) -> {
                DataBase2.deleteItem(item.getOriginalLineNo());
                draneTiaCart.sync();
                productViewModel.syncProducts();
                displayCartProductsQTY();
                setChargeButtonTotal();
            });

            alertDialogBuilder.setNegativeButton(context.getString(R.string.cancel), (dialog, which) -> {
                dialog.dismiss();
            });

            AlertDialog popupDialog = alertDialogBuilder.create();

            popupDialog.show();
        } else {
            PinValidationDialog pinValidationDialog = new PinValidationDialog(context, title, headerDescription) {
                @Override
                public void onResult(String pin) {

                    if (HomeFragment.this.dataBase.pinChecker(pin, "3011")) {
                        DataBase2.deleteItem(item.getOriginalLineNo());
                        draneTiaCart.sync();
                        productViewModel.syncProducts();
                        displayCartProductsQTY();
                        setChargeButtonTotal();
                        dismissDialog();
                    } else {
                        wrongPassword();
                        CommonMethod.showToast(HomeFragment.this.context, R.string.invald_pin);
                    }
                }

                @Override
                public void onClose() {
                    dismissDialog();
                }
            };
        }


    }

    //button handle

    private void showOpenBillButton() {
        // Each button method hides the other controls before showing its own, so only one set of
        // buttons is ever visible. Open bill is the empty-cart state, with charge disabled.
        enableChargeButton(false);
        openBillButton.setVisibility(View.GONE);
        createReservationButtonLayout.setVisibility(View.GONE);
        createCustomerOrderButtonLayout.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        openBillButton.setVisibility(View.VISIBLE);
    }

    /**
     * Used when order permission is missing. Every hold and order control is hidden and charge is
     * disabled; toggleMainButtons enables charge again right after when the cart has lines.
     */
    private void hideOpenBillButton() {
        enableChargeButton(false);
        openBillButton.setVisibility(View.GONE);
        createReservationButtonLayout.setVisibility(View.GONE);
        createCustomerOrderButtonLayout.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
    }


    /**
     * Normal holding: the save button labelled save, with charge enabled. showUpdateButton below
     * is the same for an edited hold, labelled update.
     */
    private void showSaveButton() {
        enableChargeButton(true);
        openBillButton.setVisibility(View.GONE);
        createReservationButtonLayout.setVisibility(View.GONE);
        createCustomerOrderButtonLayout.setVisibility(View.GONE);
        saveButton.setVisibility(View.VISIBLE);
        openBillButton.setVisibility(View.GONE);
        saveButton.setText(R.string.btn_save);
    }

    private void showUpdateButton() {
        enableChargeButton(true);
        openBillButton.setVisibility(View.GONE);
        createReservationButtonLayout.setVisibility(View.GONE);
        createCustomerOrderButtonLayout.setVisibility(View.GONE);
        saveButton.setVisibility(View.VISIBLE);
        openBillButton.setVisibility(View.GONE);
        saveButton.setText(R.string.update);
    }

    /**
     * Create modes disable charge and show the close icon that cancels the mode.
     * showCreateCustomerOrderButton below works the same way for orders.
     */
    private void showCreateReservationButton() {
        enableChargeButton(false);
        openBillButton.setVisibility(View.GONE);
        createReservationButtonLayout.setVisibility(View.VISIBLE);
        createCustomerOrderButtonLayout.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        openBillButton.setVisibility(View.GONE);
        createReservationButtonLayoutCloseImageView.setVisibility(View.VISIBLE);
        createReservationTextViewButton.setText(R.string.create_reservation);
    }

    private void showCreateCustomerOrderButton() {
        enableChargeButton(false);
        openBillButton.setVisibility(View.GONE);
        createReservationButtonLayout.setVisibility(View.GONE);
        createCustomerOrderButtonLayout.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.GONE);
        openBillButton.setVisibility(View.GONE);
        createCustomerOrderTextViewButton.setText(R.string.create_order);
        createCustomerOrderButtonLayoutCloseImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Update modes enable charge and hide the close icon, so an edited order or reservation can be
     * paid but not switched back to a normal receipt. showCreateReservationUpdateButton below does
     * the same for reservations.
     */
    private void showCreateCustomerOrderUpdateButton() {
        enableChargeButton(true);
        openBillButton.setVisibility(View.GONE);
        createReservationButtonLayout.setVisibility(View.GONE);
        createCustomerOrderButtonLayout.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.GONE);
        openBillButton.setVisibility(View.GONE);
        createCustomerOrderTextViewButton.setText(R.string.update_order);
        createCustomerOrderButtonLayoutCloseImageView.setVisibility(View.GONE);
    }

    private void showCreateReservationUpdateButton() {
        enableChargeButton(true);
        openBillButton.setVisibility(View.GONE);
        createReservationButtonLayout.setVisibility(View.VISIBLE);
        createCustomerOrderButtonLayout.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        openBillButton.setVisibility(View.GONE);
        createReservationButtonLayoutCloseImageView.setVisibility(View.GONE);
        createReservationTextViewButton.setText(R.string.update_reservation);
    }


    /**
     * The category list always closes and its arrow points down. Showing the cart hides products
     * and search; hiding it brings back the products, or the start-shift panel when the shift has
     * ended.
     */
    private void showCartPortrait(boolean show) {
        categoryExpandableListView.setVisibility(View.GONE);
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(categoryTextViewPortrait, null, null,
                AppCompatResources.getDrawable(context, R.drawable.ic_baseline_arrow_drop_down_24), null);
        if (show) {

            productsRecyclerView.setVisibility(View.GONE);
            draneTiaCart.setVisibility(View.VISIBLE);
            searchPortraitLayout.setVisibility(View.GONE);
            if (backImageView != null) {
                backImageView.setVisibility(View.VISIBLE);
            }
            drawerImageButton.setVisibility(View.GONE);
        } else {
            if (Validator.getInstance().getShiftState(dataBase) instanceof ShiftEnded) {
                showStartShiftView();
            } else {
                productsRecyclerView.setVisibility(View.VISIBLE);
            }
            draneTiaCart.setVisibility(View.GONE);
            searchPortraitLayout.setVisibility(View.VISIBLE);
            if (backImageView != null) {
                backImageView.setVisibility(View.GONE);
            }
            drawerImageButton.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Expanding widens the portrait SearchView to full width and hides the category label and
     * barcode button; collapsing restores the wrap-content width and both views.
     */
    private void showSearchPortrait(boolean expand) {
        if (expand) {
            categoryNameDisplayLayoutPortrait.setVisibility(View.GONE);
            productsSearchViewPortrait.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            categoryNameDisplayLayoutPortrait.setVisibility(View.VISIBLE);
            productsSearchViewPortrait.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        showBarcodeImage(!expand);
    }

    /**
     * The barcode button is visible only when show is true and the profile's common data entry "5"
     * equals 1.
     */
    private void showBarcodeImage(boolean show) {
        if (barcodeImageButton != null) {
            if (ProfileData.getInstance().getCommonData("5") == 1 && show) {
                barcodeImageButton.setVisibility(View.VISIBLE);
            } else {
                barcodeImageButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Any add-product or start-shift panel is hidden first. In portrait the category list is also
     * closed.
     */
    private void toggleBarcode() {
        addProductOpenShiftLinearLayout.setVisibility(View.GONE);

        if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            categoryExpandableListView.setVisibility(View.GONE);
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(categoryTextViewPortrait, null, null,
                    AppCompatResources.getDrawable(context, R.drawable.ic_baseline_arrow_drop_down_24), null);
        }

        // Shows the scanner in place of the product list; a second call restores the products view
        // and hides the scanner.
        if (draneTiaBarcodeScanner.getVisibility() == View.GONE) {
            productsRecyclerView.setVisibility(View.GONE);
            draneTiaBarcodeScanner.setVisibility(View.VISIBLE);
        } else {
            showProductsView();
            draneTiaBarcodeScanner.setVisibility(View.GONE);
        }
    }

    private void showBarcodeScanner(boolean barcode) {
        if (barcode) {
            draneTiaBarcodeScanner.setVisibility(View.VISIBLE);
        } else {
            draneTiaBarcodeScanner.setVisibility(View.GONE);
        }
    }

    /**
     * Empty-shop state with the shift open: the add-product prompt replaces the list and the
     * search area. With the shift ended, the start-shift panel is shown instead.
     */
    private void showAddProductView() {
        if (Validator.getInstance().getShiftState(dataBase) instanceof ShiftEnded) {
            showStartShiftView();
        } else {
            addProductOpenShiftLinearLayout.setVisibility(View.VISIBLE);
            productsRecyclerView.setVisibility(View.GONE);
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                searchLandscapeLinearLayout.setVisibility(View.GONE);
                searchHomeBackgroundSeparatorViewLandscape.setVisibility(View.GONE);
            } else {
                categoryExpandableListView.setVisibility(View.GONE);
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(categoryTextViewPortrait, null, null,
                        AppCompatResources.getDrawable(context, R.drawable.ic_baseline_arrow_drop_down_24), null);
            }
            clockImageView.setVisibility(View.GONE);
            shopEmptyTextView.setVisibility(View.VISIBLE);
            openShiftTextView.setVisibility(View.GONE);
            addProductButton.setVisibility(View.VISIBLE);
            startShiftButton.setVisibility(View.GONE);
        }

    }


    /**
     * Start-shift state: the clock, the open-shift text and the start-shift button replace the
     * product list and, in landscape, the search area.
     */
    private void showStartShiftView() {

        addProductOpenShiftLinearLayout.setVisibility(View.VISIBLE);
        productsRecyclerView.setVisibility(View.GONE);
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            searchLandscapeLinearLayout.setVisibility(View.GONE);
            searchHomeBackgroundSeparatorViewLandscape.setVisibility(View.GONE);
        } else {
            categoryVisibilityPortrait = false;
            categoryExpandableListView.setVisibility(View.GONE);
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(categoryTextViewPortrait, null, null,
                    AppCompatResources.getDrawable(context, R.drawable.ic_baseline_arrow_drop_down_24), null);
        }

        clockImageView.setVisibility(View.VISIBLE);
        shopEmptyTextView.setVisibility(View.GONE);
        openShiftTextView.setVisibility(View.VISIBLE);
        addProductButton.setVisibility(View.GONE);
        startShiftButton.setVisibility(View.VISIBLE);
    }

    /**
     * With products and an open shift, the list and search are shown; with products and an ended
     * shift, the start-shift panel. Without products, an open shift gets the add-product panel and
     * an ended one the start-shift panel.
     */
    public void showProductsView() {
        if (ProductsDB.hasProducts()) {
            if (Validator.getInstance().getShiftState(dataBase) instanceof ShiftEnded) {
                showStartShiftView();
            } else {
                addProductOpenShiftLinearLayout.setVisibility(View.GONE);
                productsRecyclerView.setVisibility(View.VISIBLE);
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    searchLandscapeLinearLayout.setVisibility(View.VISIBLE);
                    searchHomeBackgroundSeparatorViewLandscape.setVisibility(View.VISIBLE);
                } else {
                    categoryVisibilityPortrait = false;
                    categoryExpandableListView.setVisibility(View.GONE);
                    TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(categoryTextViewPortrait, null, null,
                            AppCompatResources.getDrawable(context, R.drawable.ic_baseline_arrow_drop_down_24), null);
                }
            }
        } else {
            if (Validator.getInstance().getShiftState(dataBase) instanceof ShiftEnded) {
                showStartShiftView();
            } else {
                showAddProductView();
            }
        }
    }

    /**
     * Posted with runOnUiThread so it can be called from any thread. Only the icon for the current
     * orientation is changed.
     */
    public void showOffline(boolean show, Activity activity) {
        Log.d("showOffline", "show offline");
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        offlineImageViewLandscape.setVisibility(show ? View.VISIBLE : View.GONE);
                    } else {
                        offlineImageViewPortrait.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                    Log.d("showOffline", show ? "View.VISIBLE" : "View.GONE");
                }
            });
        } catch (IllegalStateException ex) {
            Log.d("showOffline", "error : " + ex);
        }
    }

    /**
     * Besides enabling the button, this stores the state in chargeEnable and switches the text
     * colour between white and the disabled charge colour.
     */
    private void enableChargeButton(boolean enable) {
        chargeButton.setEnabled(enable);

        if (enable) {
            chargeEnable = true;
            chargeButton.setTextColor(context.getResources().getColor(R.color.white));

        } else {
            chargeEnable = false;
            chargeButton.setTextColor(context.getResources().getColor(R.color.charge_btn_disable));
        }

    }

    /**
     * Builds the upload caller for hold receipts and customer orders. Success notifies
     * HoldSyncObserver; success, failure and no data each reset callOrderUpload.
     */
    private void uploadHoldCoReceipt() {

        UploadHoldReceiptCustomerOrderAPICaller uploadHoldReceiptCustomerOrderAPICaller =
                new UploadHoldReceiptCustomerOrderAPICaller(context, dataBase) {
                    @Override
                    public void success() {
                        HoldSyncObserver.getHoldSyncObserver().updateHoldSync();
                        callOrderUpload = false;
                    }

                    @Override
                    public void fail() {
                        callOrderUpload = false;
                    }

                    @Override
                    public void noDataToUpload() {
                        callOrderUpload = false;
                    }
                };

    }

    /**
     * Stock changes are sent for the profile's location and app key.
     */
    private void uploadStockChanges() {
        UploadShopStockChanges uploadShopStockChanges = new UploadShopStockChanges(context, ProfileData.getInstance().getLocationID(),
                ProfileData.getInstance().getAppKey()) {
            @Override
            public void finishUpload(int count) {
            }
        };
    }

    /**
     * When the cloud upload reports its result, the stock upload follows, whether the upload
     * succeeded or not.
     */
    private void uploadReceiptDataToCloud() {
        CloudUpload cloudUpload = new CloudUpload(context, "", true, false, null, null, 0) {
            @Override
            public void finalResult(boolean success, String errorMessage) {
                uploadStockChanges();

            }
        };
    }

    /**
     * Builds the KOT for the given bill and sends it, with isNewOrder passed through to
     * MakeKOTReceipt.
     */
    private void sendKOT(OpenBillReceipt openBillReceipt, boolean isNewOrder) {
        MakeKOTReceipt makeKOTReceipt = new MakeKOTReceipt(context, openBillReceipt, isNewOrder) {
            @Override
            public void printFinish() {

            }
        };
        makeKOTReceipt.sendKOT();
    }

    /**
     * Any exception from requestFocus is ignored, for example when barcode_focus is null before
     * the views are bound.
     */
    private void barcodeFocus() {
        try {
            barcode_focus.requestFocus();
        } catch (Exception ex) {
        }
    }

    /**
     * Null until a layout binder has run.
     */
    public View getEdtBarcode() {
        return barcode_focus;
    }

    /**
     * Binds the full layout. The charge button registers this fragment as its click listener,
     * which is how onClick receives it.
     */
    private void initViews(View view) {
        productsRecyclerView = (RecyclerView) view.findViewById(R.id.home_product_recycler);
        productSearchEditText = (EditText) view.findViewById(R.id.search_edittext);
        barcode_focus = view.findViewById(R.id.barcode_focus);
        draneTiaCart = (DraneTiaCart) view.findViewById(R.id.cart_view);
        wrapperCart = (RelativeLayout) view.findViewById(R.id.wrapperCart);
        optionsImageView = (ImageView) view.findViewById(R.id.extra_imageview);
        cartProductsQTYTextView = (TextView) view.findViewById(R.id.cart_item_number_text);
        categoryExpandableListView = (ExpandableListView) view.findViewById(R.id.expandable_listView);
        drawerImageButton = (ImageButton) view.findViewById(R.id.drawer_open_image_button);
        discountImageView = (ImageView) view.findViewById(R.id.add_discount_imageview);
        customerImageView = (ImageView) view.findViewById(R.id.add_customer_imageview);
        categoryTextViewPortrait = (TextView) view.findViewById(R.id.category);
        productsSearchViewPortrait = (SearchView) view.findViewById(R.id.search_image);
        openBillButton = (Button) view.findViewById(R.id.open_bill_button);
        saveButton = (Button) view.findViewById(R.id.save_button);
        chargeButton = (Button) view.findViewById(R.id.charge_button);
        chargeButton.setOnClickListener(this);
        createReservationButtonLayout = (LinearLayout) view.findViewById(R.id.reservation_button);
        createReservationTextViewButton = (TextView) view.findViewById(R.id.create_reservation_text);
        createCustomerOrderButtonLayout = (LinearLayout) view.findViewById(R.id.customer_order_button);
        createCustomerOrderTextViewButton = (TextView) view.findViewById(R.id.create_customer_order_text);
        createCustomerOrderButtonLayoutCloseImageView = (ImageView) view.findViewById(R.id.close_customer_order);
        createReservationButtonLayoutCloseImageView = (ImageView) view.findViewById(R.id.close_reservation);
        backImageView = (ImageView) view.findViewById(R.id.back_imageview);
        searchLandscapeLinearLayout = (RelativeLayout) view.findViewById(R.id.search_landscape_layout);
        searchHomeBackgroundSeparatorViewLandscape = (View) view.findViewById(R.id.search_home_bg_separator);
        addProductOpenShiftLinearLayout = (LinearLayout) view.findViewById(R.id.add_product_open_shift_layout);
        clockImageView = (ImageView) view.findViewById(R.id.img_clock);
        shopEmptyTextView = (TextView) view.findViewById(R.id.shop_empty_text);
        openShiftTextView = (TextView) view.findViewById(R.id.open_shift_text);
        addProductButton = (Button) view.findViewById(R.id.add_product_button);
        startShiftButton = (Button) view.findViewById(R.id.start_shift_button);
        offlineImageViewLandscape = (ImageView) view.findViewById(R.id.icon_offline_landscape);
        offlineImageViewPortrait = (ImageView) view.findViewById(R.id.icon_offline);
        searchPortraitLayout = (RelativeLayout) view.findViewById(R.id.search_bar_portrait_layout);
        reserveTablesLandscapeImageView = (ImageView) view.findViewById(R.id.add_table_button);
        // Looks up the same id as categoryTextViewPortrait, so the label that opens the category
        // list also shows the chosen category's name.
        categoryInfoTextViewPortrait = (TextView) view.findViewById(R.id.category);
        searchCloseImageviewLandscape = (ImageView) view.findViewById(R.id.search_close_imageview);
        barcodeImageButton = (ImageButton) view.findViewById(R.id.bar_code_open_image_button);
        draneTiaBarcodeScanner = (DraneTiaBarcodeScanner) view.findViewById(R.id.barcode_scanner);
        categoryNameDisplayLayoutPortrait = (LinearLayout) view.findViewById(R.id.category_name_display_layout_portrait);
        noProductYTextView = (TextView) view.findViewById(R.id.no_product_text_view);
    }


    /**
     * Retail layout binder. It binds the keypad but no product RecyclerView, so initData skips the
     * product list setup.
     */
    private void initRetailViews(View view) {
        productSearchEditText = (EditText) view.findViewById(R.id.search_edittext);
        barcode_focus = view.findViewById(R.id.barcode_focus);
        draneTiaCart = (DraneTiaCart) view.findViewById(R.id.cart_view);
        wrapperCart = (RelativeLayout) view.findViewById(R.id.wrapperCart);
        optionsImageView = (ImageView) view.findViewById(R.id.extra_imageview);
        cartProductsQTYTextView = (TextView) view.findViewById(R.id.cart_item_number_text);
        categoryExpandableListView = (ExpandableListView) view.findViewById(R.id.expandable_listView);
        drawerImageButton = (ImageButton) view.findViewById(R.id.drawer_open_image_button);
        discountImageView = (ImageView) view.findViewById(R.id.add_discount_imageview);
        customerImageView = (ImageView) view.findViewById(R.id.add_customer_imageview);
        categoryTextViewPortrait = (TextView) view.findViewById(R.id.category);
        productsSearchViewPortrait = (SearchView) view.findViewById(R.id.search_image);
        openBillButton = (Button) view.findViewById(R.id.open_bill_button);
        saveButton = (Button) view.findViewById(R.id.save_button);
        keyPad = (DraneTiaKeyPad) view.findViewById(R.id.keypad_view);

        createReservationButtonLayout = (LinearLayout) view.findViewById(R.id.reservation_button);
        createReservationTextViewButton = (TextView) view.findViewById(R.id.create_reservation_text);
        createCustomerOrderButtonLayout = (LinearLayout) view.findViewById(R.id.customer_order_button);
        createCustomerOrderTextViewButton = (TextView) view.findViewById(R.id.create_customer_order_text);
        createCustomerOrderButtonLayoutCloseImageView = (ImageView) view.findViewById(R.id.close_customer_order);
        createReservationButtonLayoutCloseImageView = (ImageView) view.findViewById(R.id.close_reservation);
        backImageView = (ImageView) view.findViewById(R.id.back_imageview);

        offlineImageViewLandscape = (ImageView) view.findViewById(R.id.icon_offline_landscape);
        offlineImageViewPortrait = (ImageView) view.findViewById(R.id.icon_offline);
        reserveTablesLandscapeImageView = (ImageView) view.findViewById(R.id.add_table_button);
        barcodeImageButton = (ImageButton) view.findViewById(R.id.bar_code_open_image_button);
        draneTiaBarcodeScanner = (DraneTiaBarcodeScanner) view.findViewById(R.id.barcode_scanner);
    }

    /**
     * Same as the retail binder but without the expandable category list, so initializeCategory
     * does nothing for this layout.
     */
    private void initRetailViewsWithoutCategory(View view) {
        productSearchEditText = (EditText) view.findViewById(R.id.search_edittext);
        barcode_focus = view.findViewById(R.id.barcode_focus);
        draneTiaCart = (DraneTiaCart) view.findViewById(R.id.cart_view);
        wrapperCart = (RelativeLayout) view.findViewById(R.id.wrapperCart);
        optionsImageView = (ImageView) view.findViewById(R.id.extra_imageview);
        cartProductsQTYTextView = (TextView) view.findViewById(R.id.cart_item_number_text);
        drawerImageButton = (ImageButton) view.findViewById(R.id.drawer_open_image_button);
        discountImageView = (ImageView) view.findViewById(R.id.add_discount_imageview);
        customerImageView = (ImageView) view.findViewById(R.id.add_customer_imageview);
        categoryTextViewPortrait = (TextView) view.findViewById(R.id.category);
        productsSearchViewPortrait = (SearchView) view.findViewById(R.id.search_image);
        openBillButton = (Button) view.findViewById(R.id.open_bill_button);
        saveButton = (Button) view.findViewById(R.id.save_button);
        keyPad = (DraneTiaKeyPad) view.findViewById(R.id.keypad_view);

        createReservationButtonLayout = (LinearLayout) view.findViewById(R.id.reservation_button);
        createReservationTextViewButton = (TextView) view.findViewById(R.id.create_reservation_text);
        createCustomerOrderButtonLayout = (LinearLayout) view.findViewById(R.id.customer_order_button);
        createCustomerOrderTextViewButton = (TextView) view.findViewById(R.id.create_customer_order_text);
        createCustomerOrderButtonLayoutCloseImageView = (ImageView) view.findViewById(R.id.close_customer_order);
        createReservationButtonLayoutCloseImageView = (ImageView) view.findViewById(R.id.close_reservation);
        backImageView = (ImageView) view.findViewById(R.id.back_imageview);
        offlineImageViewLandscape = (ImageView) view.findViewById(R.id.icon_offline_landscape);
        offlineImageViewPortrait = (ImageView) view.findViewById(R.id.icon_offline);
        reserveTablesLandscapeImageView = (ImageView) view.findViewById(R.id.add_table_button);
        barcodeImageButton = (ImageButton) view.findViewById(R.id.bar_code_open_image_button);
        draneTiaBarcodeScanner = (DraneTiaBarcodeScanner) view.findViewById(R.id.barcode_scanner);
    }
}
