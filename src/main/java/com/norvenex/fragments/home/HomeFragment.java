/*
 * Runs the sales home screen: it picks a layout by orientation and fragmentMode, binds the
 * matching views, and then initData wires up the product grid, the category tree, a debounced
 * search, barcode input, the cart and the action buttons. Items reach the cart by tap, by barcode,
 * or through the customize and combo dialogs. Each item passes ProductCartValidator and is stored
 * in the receipt held by SingletonReceipt, which the cart, charge label, item badge and dual
 * display all read. Hold, CO and paid receipts are written by background executors, and each
 * returns a key-to-boolean map that decides between the success steps and a retry dialog. Success
 * paths clear the cart, may print, send KOT and start upload callers that call themselves again
 * while new records remain; views must be bound before initData, and most action handlers first
 * require ShiftStarted from Validator.
 */
package com.norvenex.fragments.home;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import com.norvenex.api.apiCaller.DownloadExternalChannelWiseOrders;
import com.norvenex.api.apiCaller.DownloadHoldReceiptCustomerOrderAPICaller;
import com.norvenex.api.apiCaller.ECommerceChannelOrderStatusAPICaller;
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
import com.norvenex.dialog.OpenBillsItemDialog;
import com.norvenex.dialog.PaymentDialog;
import com.norvenex.dialog.PaymentSuccess;
import com.norvenex.dialog.PinValidationDialog;
import com.norvenex.dialog.ProductInformationDialog;
import com.norvenex.dialog.ReceiptNameChangeDialog;
import com.norvenex.dialog.ReservedInformationDialog;
import com.norvenex.dialog.TableReserveWebViewDialog;
import com.norvenex.dialog.TimeReservationDialog;
import com.norvenex.dualDisplay.DualDisplayManager;
import com.norvenex.flavours.FlavourValidator;
import com.norvenex.fragments.BaseFragment;
import com.norvenex.fragments.PastReceiptFragment1;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.fragments.product.AddProduct;
import com.norvenex.job.DraneTiaServerAvailabilityChecker;
import com.norvenex.job.UploadShopStockChanges;
import com.norvenex.models.Category;
import com.norvenex.models.ComboItem;
import com.norvenex.models.Customer1;
import com.norvenex.models.DataSyncStatus;
import com.norvenex.models.EComOrderStatus;
import com.norvenex.models.InvoiceSignatureModel;
import com.norvenex.models.MainInvoiceId;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.OrderDestination;
import com.norvenex.models.ProductNew;
import com.norvenex.models.Receipt1;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.models.SingletonReceipt;
import com.norvenex.observers.ECommerceAPICaller;
import com.norvenex.observers.ECommerceAPICallerCallBack;
import com.norvenex.observers.FeatureObserver;
import com.norvenex.observers.FeatureObserverCallBack;
import com.norvenex.observers.FirebasePushObserver;
import com.norvenex.observers.FirebasePushObserverCallBack;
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
import com.norvenex.util.DataUploadDB;
import com.norvenex.util.DynamicData;
import com.norvenex.util.KOTDynamicData;
import com.norvenex.util.ProfileData;
import com.norvenex.util.ReceiptDynamicData;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

/**
 * Also serves as the click listener for the charge button only: initViews registers this on
 * chargeButton, and onClick ignores any other view. View fields stay null when the inflated layout
 * lacks them, which is why several uses are null-guarded.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onAttach and used for resources, dialogs and database calls throughout, so most
     * methods need the fragment to be attached.
     */
    private Context context;
    /**
     * The host, cast to MainActivity in onAttach. It supplies the shift dialogs, user permission
     * codes, dual display, network state and cash drawer calls.
     */
    private MainActivity activity;
    /**
     * Argument key read by getBundle: a true boolean under this key clears the cart when the view
     * is created.
     */
    public static final String CALL_CLEAR_CART = "CALL_CLEAR_CART";
    private static final String TAG = "HomeFragment";

    /**
     * Mode passed to the customize and combo dialogs. Their save callbacks send ADD_NEW_ITEM lines
     * through saveProduct and any other mode through updateSavedProduct.
     */
    public static int ADD_NEW_ITEM = 1;
    public static int UPDATE_EXISTING_ITEM = 2;

    /**
     * Layout modes compared in onCreateView; only landscape orientation looks at them.
     */
    private static final int RESTAURANT_MODE = 1;
    private static final int RETAIL_MODE = 2;
    private static final int RETAIL_WITHOUT_CATEGORY_MODE = 3;

    private ProductRecyclerViewAdapter productRecyclerViewAdapter;
    private RecyclerView productsRecyclerView;
    /**
     * Stays null when productsRecyclerView is absent, because initData creates it only inside that
     * check.
     */
    private ProductViewModel productViewModel;

    /**
     * Current search text. Both search inputs write it before the debounced query runs, the scroll
     * listener pages only while it is empty, and filterProductsByCategories resets it to empty.
     */
    private String searchText = "";
    /**
     * Focus target handed to BarcodeValidator. barcodeFocus requests focus on it after scans,
     * dialogs and cart clears.
     */
    private View barcode_focus;
    private LinearLayout addProductOpenShiftLinearLayout;
    private RelativeLayout searchLandscapeLinearLayout;
    private LinearLayout createReservationButtonLayout;
    private LinearLayout createCustomerOrderButtonLayout;
    private RelativeLayout searchPortraitLayout;
    private LinearLayout categoryNameDisplayLayoutPortrait;
    private View searchHomeBackgroundSeparatorViewLandscape;
    private Button saveButton;
    private Button openBillButton;
    private ImageView discountImageView;
    private ImageView customerImageView;
    private ImageView offlineImageViewLandscape;
    private ImageView offlineImageViewPortrait;
    private ImageView reserveTablesLandscapeImageView;
    private ImageView backImageView;
    private ImageView searchCloseImageviewLandscape;
    private EditText productSearchEditText;
    private DraneTiaCart draneTiaCart;
    private RelativeLayout wrapperCart;
    private ExpandableListView categoryExpandableListView;
    private Button chargeButton;
    private TextView noProductYTextView;
    private TextView createReservationTextViewButton;
    private TextView createCustomerOrderTextViewButton;
    private ImageView createCustomerOrderButtonLayoutCloseImageView;
    private ImageView createReservationButtonLayoutCloseImageView;

    private ImageView optionsImageView;
    HomeOptions homeOptions;
    /**
     * Device type from ProfileData, read by getGridLayoutColumnCount. It stays "NA" until initData
     * loads it.
     */
    private String device_type = "NA";
    private TextView cartProductsQTYTextView;
    private ImageButton drawerImageButton;
    private SearchView productsSearchViewPortrait;
    private TextView categoryTextViewPortrait;
    /**
     * Tracks whether the portrait category list is open, so the category header click can toggle
     * it. The view-switching methods reset it to false.
     */
    private boolean categoryVisibilityPortrait = false;
    private TextView categoryInfoTextViewPortrait;

    private DraneTiaKeyPad keyPad;

    private DraneTiaBarcodeScanner draneTiaBarcodeScanner;
    private ImageButton barcodeImageButton;
    /**
     * Last group row and last child row highlighted in the category list. The click handlers
     * repaint them in the dark text colour when another row is chosen.
     */
    private View expandableCategoryListPreviousSelectedGroupView;
    private View expandableCategoryListPreviousSelectedChildView;
    /**
     * Category name chosen in the list, or the ALL constant for group 0. The product info dialog
     * reads it to refresh the favourites filter.
     */
    private String selectedCategory;
    /**
     * Mirrors the last state set by enableChargeButton. toggleMainButtons calls
     * enableChargeButton(true) only while this is false.
     */
    private boolean chargeEnable = true;

    /**
     * Only assigned here. With RESTAURANT_MODE, onCreateView inflates fragment_home in both
     * orientations.
     */
    private int fragmentMode = RESTAURANT_MODE;
    //--------dialogs------------
    private CustomerOrderDialog customerOrderDialog;
    /**
     * Dialog references kept so click handlers can check isShowing and avoid opening a second
     * copy. Most are replaced by a new instance each time they open.
     */
    private EmployeeReservationDialog employeeReservationDialog;
    private ItemCustomizeDialog1 itemCustomizeDialog1;
    private ProductInformationDialog productInformationDialog;
    private ComboDialog1 comboDialog;
    private DialogProcessingReceipts dialogProcessingReceipts;
    private DialogSelectCustomer customerDialog;
    /**
     * Current payment dialog, replaced by showPaymentInterface on every call; dismissPaymentDialog
     * acts on it.
     */
    private CreatePayment createPayment;
    private PaymentSuccess paymentSuccess;
    /**
     * Web table dialog. A non-null value means one is open, since its dismiss listener sets the
     * field back to null.
     */
    private TableReserveWebViewDialog tableReserveWebViewDialog;
    //--------dialogs------------
    private BarcodeValidator barcodeValidator;
    /**
     * Created in initData. Shift state, permissions and receipt lookups go through it, so handlers
     * must not run before initData.
     */
    private DataBase dataBase;

    private TextView shopEmptyTextView;
    private TextView openShiftTextView;
    private Button startShiftButton;
    private Button addProductButton;
    private ImageView clockImageView;

    /**
     * Set when saveReceipt completes an edited open bill. PrintReceipt's print-end callback and
     * the no-print path then upload hold and CO records. Each of the three uploadHoldCoReceipt
     * outcomes clears it.
     */
    boolean callOrderUpload = false;
    /**
     * Records which placeholder panel is showing. showStartShiftView and showAddProductView set
     * these flags and showProductsView clears them; clearCart and the product sync callback read
     * them.
     */
    private boolean startShiftVisible = false;
    private boolean addProductVisible = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast happens here, so a host that is not MainActivity fails at attach time rather
        // than later.
        this.activity = (MainActivity) context;
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout and binds views, then initialises the data. In landscape, fragmentMode
     * picks the retail, retail-without-categories or restaurant layout; portrait always uses
     * fragment_home with initViews.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: 1");
        View rootView;

        // The retail binders leave productsRecyclerView and chargeButton unset, so only the
        // restaurant path yields the full product grid and charge wiring.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (fragmentMode == RETAIL_MODE) {
                rootView = inflater.inflate(R.layout.fragment_home_retail, container, false);
                initRetailViews(rootView);
            } else if (fragmentMode == RETAIL_WITHOUT_CATEGORY_MODE) {
                rootView = inflater.inflate(R.layout.fragment_home_retail_without_categories, container, false);
                initRetailViewsWithoutCategory(rootView);
            } else { //fragmentMode == RESTAURANT_MODE
                rootView = inflater.inflate(R.layout.fragment_home, container, false);
                initViews(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            initViews(rootView);
        }

        // Order matters. initData dereferences the bound views. getBundle's clearCart relies on
        // objects that initData creates. initBarcodeValidator needs barcode_focus to be bound
        // already. The last two calls refresh the badge and the charge label from the shared
        // receipt.
        initData();
        getBundle();
        initBarcodeValidator();
        displayCartProductsQTY();
        setChargeButtonTotal();
        return rootView;
    }

    /**
     * Wires the screen once views are bound. It shares the cart receipt, sets visibility from
     * profile and shift state, builds the product list and paging when the grid exists, and
     * attaches the listeners, observers and the debounced search.
     */
    private void initData() {
        Log.d(TAG, "_initData_asasas");
        dataBase = new DataBase(context);
        // From here on SingletonReceipt returns the cart's receipt. The charge label, item badge,
        // dialogs and save paths all read it.
        SingletonReceipt.getInstance().setReceipt(draneTiaCart.getReceipt());
        showDualDisplayReceipt();

        device_type = ProfileData.getInstance().getDeviceType();
        // Shows the barcode button only when the profile setting allows it; see showBarcodeImage.
        showBarcodeImage(true);
        toggleTableLandscapeView();

        // Re-checks the table icon whenever the web table feature changes; the callback holds a
        // reference to this fragment.
        FeatureObserver.getFeatureObserver().setFeatureObserverCallback(new FeatureObserverCallBack() {
            @Override
            public void onFeatureUpdate(String feature) {
                if (feature.equals(Constant.featureWebTable)) {
                    toggleTableLandscapeView();
                }
            }
        });

        // The landscape close icon stays hidden until the search field gains focus.
        if (searchCloseImageviewLandscape != null) {
            searchCloseImageviewLandscape.setVisibility(View.GONE);
        }

        setChargeButtonTotal();
        toggleMainButtons();

        // toggleCustomerSelectView calls equals on this id, so the receipt needs a customer with a
        // non-null id at this point.
        String customerId = SingletonReceipt.getInstance().getReceipt().getCustomer().getCustomerId();
        toggleCustomerSelectView(customerId);

        // May be null; toggleReservationTableSelectView treats null like an empty id.
        String reservationId = ReceiptDynamicData.getInstance().getSelectedReservation();
        toggleReservationTableSelectView(reservationId);

        //------------------------------------------------discount------------------------------------------------------------------
        checkAutoDiscountForReceipt();

        // This only turns the offline icon on; nothing in initData turns it off.
        if (!activity.isNetworkAvailable) {
            showOffline(true, activity);
        }

        // Only the POS_APP mode shows the charge button. Other modes rely on the save and
        // open-bill buttons that toggleMainButtons chooses.
        if (ProfileData.getInstance().getConvertToTabOrder() == Constant.POS_APP) {
            showChargeButton(true);
        } else {
            showChargeButton(false);
        }

        // Only initViews binds productsRecyclerView, so the view model, adapter and paging below
        // exist only for that layout.
        if (productsRecyclerView != null) {
            //products list
            ProductViewModel.ProductListener listener = new ProductViewModel.ProductListener() {
                @Override
                public void onProductsEmpty() {
                    showAddProductView();
                }

                @Override
                public void onSearchProductsEmpty(boolean isEmpty) {
                    //check search category (not list) form no products avialble
                    if (noProductYTextView != null) {
                        if (isEmpty && addProductOpenShiftLinearLayout.getVisibility() == View.GONE) {
                            noProductYTextView.setVisibility(View.VISIBLE);
                        } else {
                            noProductYTextView.setVisibility(View.GONE);
                        }
                    }
                }
            };
            // The factory runs only when this fragment's ViewModelStore has no ProductViewModel
            // yet. A later view reuses the stored instance, together with the listener captured
            // when it was first created.
            productViewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
                @NonNull
                @Override
                public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                    // Unchecked cast; it is valid because get asks for ProductViewModel.
                    return (T) new ProductViewModel(listener);
                }
            }).get(ProductViewModel.class);

            // Layout comes from the inventory input mode: "Img_Menu" gives ImageGridLayout,
            // "Img_List" gives LinearLayout, and anything else keeps GridLayout.
            int productsRecyclerViewLayout = ProductRecyclerViewAdapter.GridLayout;
            if (ProfileData.getInstance().getInvInputMode().equals("Img_Menu")) {
                productsRecyclerViewLayout = ProductRecyclerViewAdapter.ImageGridLayout;
            } else if (ProfileData.getInstance().getInvInputMode().equals("Img_List")) {
                productsRecyclerViewLayout = ProductRecyclerViewAdapter.LinearLayout;
            }

            // Adapter subclass that opens product info only for TABLE_PRODUCT rows, and not while
            // an info dialog is already showing.
            productRecyclerViewAdapter = new ProductRecyclerViewAdapter(context, dataBase, productsRecyclerViewLayout) {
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
            // Tapped rows are reloaded from ProductsDB by product code, using the variant table
            // for non-product rows. The cart therefore gets a ReceiptItem1 read from the database
            // rather than the list row.
            productRecyclerViewAdapter.setProductListener(new ProductRecyclerViewAdapter.ProductClickListener() {
                @Override
                public void selectProduct(ProductNew productNew) {

                    Log.d("productList", "onProductSelect qty set product : " + productNew.getProductName());

                    ReceiptItem1 product;
                    if (productNew.getDataTable() == ProductNew.TABLE_PRODUCT) {
                        product = ProductsDB.getProductByProductCode(context, productNew.getProductCode());
                    } else { // (productNew.getDataTable() == ProductNew.TABLE_PRODUCT_VARIANT)
                        product = ProductsDB.getVariantProductByProductCode(context, productNew.getProductCode());
                    }
                    addProductToCart(product);
                }
            });

            // Uses a linear manager for the list layout, otherwise a vertical grid whose column
            // count comes from getGridLayoutColumnCount.
            RecyclerView.LayoutManager linearLayoutManager;
            if (productsRecyclerViewLayout == ProductRecyclerViewAdapter.LinearLayout) {
                linearLayoutManager = new WrapContentLinearLayoutManager(context);
                productsRecyclerView.setLayoutManager(linearLayoutManager);
            } else {
                linearLayoutManager = new WrapContentGridLayoutManager(context, getGridLayoutColumnCount(), GridLayoutManager.VERTICAL, false);
                productsRecyclerView.setLayoutManager(linearLayoutManager);
            }

            productsRecyclerView.setAdapter(productRecyclerViewAdapter);

            // Effectively final copies, so the observer's Runnable can use them.
            int finalProductsRecyclerViewLayout = productsRecyclerViewLayout;
            RecyclerView.LayoutManager finalLayoutManager = linearLayoutManager;
            // Each emission is posted to the RecyclerView's queue, so the adapter update and the
            // scroll restore run on the main thread after pending layout work.
            productViewModel.getProductsLiveData().observe(getViewLifecycleOwner(), productNew -> productsRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    productRecyclerViewAdapter.setProducts(productNew);
                    productRecyclerViewAdapter.notifyDataSetChanged();

                    // Scroll position is restored only when a full page came back; a shorter list
                    // is left where it is.
                    final int pageSize = productViewModel.getPageSize();

                    if (pageSize <= productNew.size()) {
                        int currentPage = productViewModel.getCurrentPage();
                        int lastAction = productViewModel.getLastAction();

                        // After a forward fetch beyond page 2, position pageSize is scrolled so
                        // its top sits offset pixels from the top, just above the bottom edge.
                        // Example: height 1200 with bottom padding 40 gives offset 1160.
                        if (currentPage > 2) {
                            final int offset = productsRecyclerView.getHeight() - productsRecyclerView.getPaddingBottom();
                            if (lastAction == ProductViewModel.FETCH_NEXT) {
                                if (finalProductsRecyclerViewLayout == ProductRecyclerViewAdapter.LinearLayout) {
                                    ((WrapContentLinearLayoutManager) finalLayoutManager).scrollToPositionWithOffset(pageSize, offset);
                                } else {
                                    ((WrapContentGridLayoutManager) finalLayoutManager).scrollToPositionWithOffset(pageSize, offset);
                                }
                            }
                        }

                        // After a backward fetch, position pageSize is placed at the top edge.
                        // Unlike the forward case, this does not check currentPage.
                        if (lastAction == ProductViewModel.FETCH_PREVIOUS) {
                            if (finalProductsRecyclerViewLayout == ProductRecyclerViewAdapter.LinearLayout) {
                                ((WrapContentLinearLayoutManager) finalLayoutManager).scrollToPositionWithOffset(pageSize, 0);
                            } else {
                                ((WrapContentGridLayoutManager) finalLayoutManager).scrollToPositionWithOffset(pageSize, 0);
                            }
                        }
                    }
                }
            }));
            // Called after observe is registered, so the first page reaches the adapter.
            productViewModel.loadInitialData();

            // After a product sync, the categories and the list reload. If the add-product panel
            // was showing, showProductsView replaces it once products exist.
            ProductSyncObserver.getProductSyncObserver().setProductSyncObserverCallback(new ProductSyncObserverCallBack() {
                @Override
                public void onProductSync() {
                    initializeCategory();
                    productViewModel.syncProducts();
                    if (addProductVisible) {
                        showProductsView();
                    }
                }
            });

            // Endless paging, active only while searchText is empty. Forward: the last visible
            // child reaches the item count, the first position is valid, and at least one full
            // page is loaded. Backward: the top row is visible and more than two pages have been
            // fetched.
            productsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // This cast requires the layout manager set above to be a LinearLayoutManager;
                    // GridLayoutManager is a subclass of it.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int currentPage = productViewModel.getCurrentPage();

                    if (searchText.isEmpty()) {
                        // Example: 8 visible items, first visible position 12, 20 items and a page
                        // size of 20 give 8 + 12 >= 20 and 20 <= 20, so the next page is
                        // requested.
                        if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                                && firstVisibleItemPosition >= 0
                                && productViewModel.getPageSize() <= totalItemCount) {
                            Log.i("positions", "Next visibleItemCount : " + visibleItemCount + " firstVisibleItemPosition : " + firstVisibleItemPosition
                                    + " totalItemCount : " + totalItemCount + " currentPage : " + currentPage);
                            productViewModel.fetchNextPage();
                        } else if (firstVisibleItemPosition == 0 && currentPage > 2) {
                            Log.i("positions", "Previous visibleItemCount : " + visibleItemCount + " firstVisibleItemPosition : " + firstVisibleItemPosition
                                    + " totalItemCount : " + totalItemCount + " currentPage : " + currentPage);
                            productViewModel.fetchPreviousPage();
                        }
                    }
                }
            });
        }

        // Runs whether or not the product grid exists, because the category list is null-guarded
        // inside.
        initializeCategory();

        // The start-shift panel takes priority; only with a started shift does the table-layout
        // home setting open the reservation dialog.
        if (Validator.getInstance().getShiftState(dataBase) instanceof ShiftEnded) {
            showStartShiftView();
        } else if (ProfileData.getInstance().isTableLayoutHomeEnable()) {
            showTableReservationDialog();
        }

        // showProductsView repeats the shift and product checks, so the panel chosen above is kept
        // while those checks still apply.
        showProductsView();

        // The keypad exists only in the retail layouts, and both of its callbacks do nothing.
        if (keyPad != null) {
            keyPad.setOnKeyPressListener(new DraneTiaKeyPadOnClickListener() {
                @Override
                public void OnNumberPress(String num) {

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

        // One handler and one runnable serve both search inputs, so typing in either input cancels
        // the other's pending query. new Handler() binds to this thread's looper, which is the
        // main one here.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Searches all categories: empty category and subcategory with the latest
                // searchText.
                productViewModel.fetchSearchPage("", "", searchText);
                Log.d("text_change", "holder : " + searchText);
            }
        };

        productSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Skips empty events while the text is already empty. Example: typing c, co and
                // cok within 500 ms removes the two earlier posts, so only cok is queried, 500 ms
                // after the last key.
                if (searchText.isEmpty() && charSequence.toString().isEmpty()) {
                    //don't requery if nothing has changed
                } else {
                    searchText = charSequence.toString();
                    handler.removeCallbacks(runnable);
                    //search with a delay while typing
                    handler.postDelayed(runnable, 500);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Focus only shows the close icon; the close icon's handler hides it again.
        productSearchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b && searchCloseImageviewLandscape != null) {
                    searchCloseImageviewLandscape.setVisibility(View.VISIBLE);
                }
            }
        });

        // Closing the portrait search returns focus to the barcode target and narrows the search
        // view; returning false lets SearchView run its own close handling.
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
            public void onClick(View view) {
                showSearchPortrait(true);
            }
        });

        // Same debounce as the landscape field. Returning true marks the change as handled; submit
        // returns false, so SearchView keeps its default behaviour.
        productsSearchViewPortrait.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                if (searchText.isEmpty() && newText.isEmpty()) {
                    //don't requery if nothing has changed
                } else {
                    searchText = newText;
                    handler.removeCallbacks(runnable);
                    //search with a delay while typing
                    handler.postDelayed(runnable, 500);
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });

        // Removing a line from the cart clears that product's selected state in the list. Any
        // quantity change refreshes the charge total and the badge.
        draneTiaCart.setProductListener(new DraneTiaCart.ProductListener() {
            @Override
            public void productRemove(ReceiptItem1 receiptItem1) {
                productViewModel.unSelectProductByProductCode(receiptItem1.getProductCode());
            }

            @Override
            public void cartQTYChange(int count) {
                setChargeButtonTotal();
                displayCartProductsQTY();
            }
        });

        // When the cart empties, the total and buttons refresh. In portrait, the products view
        // replaces the cart if the cart is open.
        draneTiaCart.setReceiptListener(new DraneTiaCart.ReceiptListener() {
            @Override
            public void onItemsEmpty() {
                setChargeButtonTotal();
                toggleMainButtons();
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && draneTiaCart.getVisibility() == View.VISIBLE) {
                    showProductsViewFromCart();
                }
            }

            @Override
            public void onItemClicked(ReceiptItem1 item) {
                Log.d(TAG, "_onItemClicked_InsertUpdate_ " + item.getInsertUpdate());
                // Lines marked ITEM_DELETE_ONLY can only be removed after confirmation; other
                // lines reopen the customize dialog in update mode.
                if (item.getInsertUpdate() == ReceiptItem1.ITEM_DELETE_ONLY) {
                    askOpenBillItemDelete(item);
                } else {
                    showItemCustomizeDialog(UPDATE_EXISTING_ITEM, item);
                }
            }

            @Override
            public void onFirstItemAdded() {
            }
        });

        // An order type change can change the total, so only the charge label is refreshed.
        draneTiaCart.setOrderTypeChangeListener(new DraneTiaCart.OrderTypeChangeListener() {
            @Override
            public void onItemsChange() {
                setChargeButtonTotal();
            }
        });

        // Tapping the cart bar switches between cart and products, as the back icon does.
        wrapperCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCartViewBackButton();
            }
        });

        // Options need a started shift and at least one product. With a started shift and no
        // products, the tap does nothing.
        optionsImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideKeyboad(activity);
                if (Validator.getInstance().getShiftState(dataBase) instanceof ShiftStarted) {
                    if (ProductsDB.hasProducts()) { //check is there is any product
                        showHomeOptions(v);
                    }
                } else {
                    activity.showShiftCloseDialog();
                }
            }
        });

        // Opens discounts unless the custom discount dialog is already showing.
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

        // Opens the customer picker with type 0, unless one is already showing.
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

        // Disabled at once to block repeat taps. It is enabled again when the cart is empty, when
        // the name dialog is dismissed, after a successful save, or when the failure dialog is
        // cancelled.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Validator.getInstance().getShiftState(dataBase) instanceof ShiftStarted) {
                    saveButton.setEnabled(false);
                    if (SingletonReceipt.getInstance().getReceipt().getNumberOfItem() == 0) {
                        CommonMethod.showToast(context, R.string.home_fragment_toast_inv_bucket_empty_chk);
                        saveButton.setEnabled(true); //when cart is empty, enable save button again
                    } else {
                        saveHoldReceipt();
                    }
                } else {
                    activity.showShiftCloseDialog();
                }
            }
        });

        // Opens the open-bill list in mode 2, with no table and no reservation dialog.
        openBillButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Validator.getInstance().getShiftState(dataBase) instanceof ShiftStarted) {
                    if (dialogProcessingReceipts != null) {
                        if (!dialogProcessingReceipts.isShowing()) {
                            showHoldReceipts("", null, 2);
                        }
                    } else {
                        showHoldReceipts("", null, 2);
                    }
                } else {
                    activity.showShiftCloseDialog();
                }
            }
        });

        // Builds a CO from the cart. The button stays disabled until the dialog is dismissed;
        // executeCOSave's success path and its failure-cancel path also re-enable it.
        createCustomerOrderTextViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Validator.getInstance().getShiftState(dataBase) instanceof ShiftStarted) {
                    createCustomerOrderTextViewButton.setEnabled(false);
                    // A one-element array lets the anonymous dialog change the flag:
                    // AdvancePaymentCheck writes it and save reads it.
                    final boolean[] isAdvance = {false};
                    customerOrderDialog = new CustomerOrderDialog(context, draneTiaCart.getReceipt()) {
                        @Override
                        public void save(String note) {
                            // With advance payment, save goes through payment type 9, whose
                            // finishReceipt calls executeCOSave with advance enabled. Otherwise
                            // the CO is saved now without advance and the dialog closes.
                            if (isAdvance[0]) {
                                showPaymentInterface(SingletonReceipt.getInstance().getReceipt().getMainInvoiceNumber(), 9, null, null);
                            } else {
                                executeCOSave(SingletonReceipt.getInstance().getReceipt(), false, false);
                                dismiss();
                            }
                        }

                        @Override
                        public void updateTotal() {

                        }

                        @Override
                        public void selectCustomer(String customerId, double redeemPoint) {

                        }

                        @Override
                        public void AdvancePaymentCheck(boolean enable) {
                            isAdvance[0] = enable;
                        }
                    };
                    customerOrderDialog.show();
                    customerOrderDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            createCustomerOrderTextViewButton.setEnabled(true);
                        }
                    });
                } else {
                    activity.showShiftCloseDialog();
                }
            }
        });

        // Reservation flow. The employee dialog either saves CO data directly and clears the cart,
        // or collects times and opens a TimeReservationDialog to confirm.
        createReservationTextViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Validator.getInstance().getShiftState(dataBase) instanceof ShiftStarted) {
                    employeeReservationDialog = new EmployeeReservationDialog(context, draneTiaCart.getReceipt()) {
                        @Override
                        public void save() {
                            DataBase2.saveCOData(context, draneTiaCart.getReceipt());
                            clearCart();
                            dismiss();
                        }

                        @Override
                        public void selectCustomer(String customerId, double redeemPoint) {

                        }

                        @Override
                        public void addEmployee(COTimeDTO coTimeDTO) {
                            // All four time fields at zero are read as a whole day, so the end
                            // becomes 23:59. Example: 0:00-0:00 is stored as 0:00-23:59.
                            if (coTimeDTO.getStartHour() == 0 && coTimeDTO.getStartMinute() == 0 && coTimeDTO.getEndHour() == 0 && coTimeDTO.getEndMinute() == 0) {
                                coTimeDTO.setEndHour(23);
                                coTimeDTO.setEndMinute(59);
                            }
                            draneTiaCart.getReceipt().setCoTimeDTO(coTimeDTO);

                            // Opened for saving only. Its confirm assigns the employee found under
                            // the tableCode argument, sets the chosen times and due and end dates,
                            // then saves as a CO with createReservation set.
                            new TimeReservationDialog(context, SingletonReceipt.getInstance().getReceipt(), TimeReservationDialog.FOR_SAVE_ONLY) {
                                @Override
                                public String selectCustomer(TextView vCustomerName, TextView vCustomerTelephone) {
                                    // Returns a fixed name; the dialog's customer fields are not
                                    // read.
                                    return "CusName";
                                }

                                @Override
                                public void passValue(String invoice, String name, String telephone, String tableCode, String noOfSeat) {

                                }

                                @Override
                                public void confirm(String tableCode, COTimeDTO coTimeDTO, String note, String selectedCustomerId) {
                                    OpenBillReceipt receipt = draneTiaCart.getReceipt();
                                    receipt.setEmployeeAssigned(dataBase.getEmploye(tableCode));
                                    receipt.setCoTimeDTO(coTimeDTO);
                                    receipt.setDueDateTime(coTimeDTO.getStartDate());
                                    receipt.setEndDateTime(coTimeDTO.getEndDate());
                                    // executeCOSave returns true as soon as the save is queued, so
                                    // both dialogs close before the background result arrives. A
                                    // failure then shows up in DataSavedFailedDialog.
                                    if (executeCOSave(receipt, false, true)) {
                                        dismiss();
                                        employeeReservationDialog.dismiss();
                                    }
                                }

                                @Override
                                public void edit(String tableCode, String customerName, String customerTelephone, String persons, String note) {
                                    dismiss();
                                }

                                @Override
                                public void delete(OpenBillReceipt DTO) {
                                    Log.d(TAG, "_dialogProcessingRecipts_ delete called");
                                    deleteHoldReceipts(DTO);
                                    dismiss();
                                }

                                @Override
                                public void preBill(String invoice, String name, String persons) {

                                }

                                @Override
                                public void onConfirmDismiss() {
                                    dismiss();
                                }
                            }.show();
                        }
                    };
                    employeeReservationDialog.show();
                } else {
                    activity.showShiftCloseDialog();
                }
            }
        });

        // Leaving CO mode resets the cart status to normal, and toggleMainButtons restores the
        // normal buttons.
        createCustomerOrderButtonLayoutCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                draneTiaCart.setReceiptStatus(DraneTiaCart.STATUS_RECEIPT_NORMAL);
                toggleMainButtons();
            }
        });

        // Same reset for reservation mode.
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
                public void onClick(View view) {
                    toggleCartViewBackButton();
                }
            });
        }

        // Opens AddProduct in place of this fragment only when getUserEnable("2011") returns 2. A
        // newly added product then triggers a product resync through the listener.
        if (addProductButton != null) {
            addProductButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resize mode, so the window shrinks when the soft keyboard opens over the
                    // product form.
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    Bundle data = new Bundle();
                    data.putString("FragementType", "Invoice");

                    int type = activity.getUserEnable("2011");
                    if (type == 2) {

                        AddProduct addProductFragment = new AddProduct(false, "", type, Constant.fromInvoiceFragment);
                        addProductFragment.setAddProductListener(new AddProduct.AddProductListener() {
                            @Override
                            public void onProductAdded() {
                                productViewModel.syncProducts();
                            }
                        });

                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.container_body_main, addProductFragment);
                        transaction.commit();
                    } else {
                        CommonMethod.showToast(context, R.string.home_fragment_access_denied);
                    }
                }
            });
        }

        // Disabled while the open-shift dialog runs with an opening amount of 0.00; its dismiss
        // listener re-enables the button.
        if (startShiftButton != null) {
            startShiftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startShiftButton.setEnabled(false);
                    ((MainActivity) getActivity()).openShift(0.00, true, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            startShiftButton.setEnabled(true);
                        }
                    });
                }
            });
        }

        // Both offline icons only explain the state through a toast.
        if (offlineImageViewPortrait != null) {
            offlineImageViewPortrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonMethod.showToast(context, R.string.home_fragment_login_internet_alert_title);
                }
            });
        }

        if (offlineImageViewLandscape != null) {
            offlineImageViewLandscape.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonMethod.showToast(context, R.string.home_fragment_login_internet_alert_title);
                }
            });
        }

        // The table picker needs a started shift.
        if (reserveTablesLandscapeImageView != null) {
            reserveTablesLandscapeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Validator.getInstance().getShiftState(dataBase) instanceof ShiftStarted) {
                        showTableReservationDialog();
                    } else {
                        activity.showShiftCloseDialog();
                    }
                }
            });
        }

        // Clearing the text fires onTextChanged. Because searchText was not empty, that schedules
        // a debounced search for the empty string; the close icon then stays hidden until the next
        // focus.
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

        // Camera scans go to the same validator as typed input, with the fixed second argument 1.
        draneTiaBarcodeScanner.setBarcodeListener(new DraneTiaBarcodeScanner.BarcodeListener() {
            @Override
            public void onBarcodeDetect(String barcode) {
                Log.d(TAG, "barcode : " + barcode);
                barcodeValidator.setBarcode(barcode, 1);
            }
        });

        // Without camera permission, it requests it and registers a callback that opens the
        // scanner once granted. With permission, it toggles the scanner directly.
        barcodeImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Validator.getInstance().getShiftState(dataBase) instanceof ShiftStarted) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                        Permissions permissions = new Permissions(activity);
                        permissions.requestCameraPermission();
                        PermissionObserver.getPermissionObserver().setPermissionObserverCallback(new PermissionObserverCallBack() {
                            @Override
                            public void permissionGranted() {
                                toggleBarcode();
                            }

                            @Override
                            public void permissionDenied() {
                                CommonMethod.showToast(context, context.getString(R.string.home_fragment_permission_denied));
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

        // Push triggers: hold sync downloads open bills, e-commerce downloads channel orders, and
        // a Firebase push refreshes the open-bill indicator.
        HoldSyncAPICaller.getHoldSyncAPICaller().setHolsSyncAPICallerCallback(new HoldSyncAPICallerCallBack() {
            @Override
            public void callInvoiceDownload() {
                syncHoldInvoices(true);
            }
        });

        ECommerceAPICaller.getECommerceAPICaller().setECommerceAPICallerCallback(new ECommerceAPICallerCallBack() {
            @Override
            public void callECommerceDownload() {
                syncECommerceInvoices(true);
            }
        });

        FirebasePushObserver.getFirebasePushObserver().setFirebasePushObserverCallback(new FirebasePushObserverCallBack() {
            @Override
            public void onFirebaseRequest() {
                //view call back listener when firebase push
                showEcommerceIndicator();
            }
        });

        //focus the barcode input once the view has loaded
        Handler handlerBarcode = new Handler(Looper.getMainLooper());
        handlerBarcode.postDelayed(new Runnable() {
            @Override
            public void run() {
                barcodeFocus();
            }
        }, 1000);

        // Updates the stored notification state before the indicator reads it through
        // isShowEcommerceOrderNotification.
        DynamicData.getInstance().setShowEcommerceOrderNotification();
        showEcommerceIndicator();
    }

    /**
     * Draws a red dot on the right of the open-bill button while DynamicData reports an e-commerce
     * notification, and removes it otherwise. It goes through runOnUiThread because the Firebase
     * callback also calls it.
     */
    private void showEcommerceIndicator() {
        //set e-commerce order notification indicator
        activity.runOnUiThread(new Runnable() {
            @Override
            public synchronized void run() {
                if (DynamicData.isShowEcommerceOrderNotification(context)) {
                    if (context != null) {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.indicator_circle_red_10);
                        openBillButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    }
                } else {
                    openBillButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        });
    }

    /**
     * Table icon rule: the user must have code "3006" at 2, and either order destinations exist or
     * the web table feature is on. Because && binds before ||, no destinations with the feature on
     * and code 2 gives visible, while destinations with code 1 gives hidden.
     */
    private void toggleTableLandscapeView() {
        if (reserveTablesLandscapeImageView != null) {
            int userEnable = activity.getUserEnable("3006");
            if (dataBase.getOrderDestination().size() > 0 && userEnable == 2 || dataBase.getFeature(Constant.featureWebTable) && userEnable == 2) {
                reserveTablesLandscapeImageView.setVisibility(View.VISIBLE);
            } else {
                reserveTablesLandscapeImageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //stop barcode scanner when pause home fragment
        draneTiaBarcodeScanner.pauseCamera();
    }

    //--------------------category section-------------------
    private void initializeCategory() {
        // Rebuilds the category adapter from ProductsDB and rebinds both click handlers. Group 0
        // is treated as All, and other group positions index categoryList directly, so the
        // adapter's groups must follow the list order.
        if (categoryExpandableListView != null) {
            final List<Category> categoryList = ProductsDB.getAllCategories();
            final HomeCategoryLandAdapter homeCategories = new HomeCategoryLandAdapter(context, categoryList);
            categoryExpandableListView.setAdapter(homeCategories);
            // Group tap: highlight this row, unhighlight the previous group and child, filter by
            // the category, and toggle expansion. In portrait it also updates the header and
            // closes the list. Returning true stops the list's own expand handling.
            categoryExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                    TextView textView = v.findViewById(R.id.name);
                    textView.setTextColor(context.getResources().getColor(R.color.colorAccent));

                    if (expandableCategoryListPreviousSelectedGroupView != null && expandableCategoryListPreviousSelectedGroupView != v) {
                        TextView textView1 = expandableCategoryListPreviousSelectedGroupView.findViewById(R.id.name);
                        textView1.setTextColor(context.getResources().getColor(R.color.text_color_dark));
                    }
                    if (expandableCategoryListPreviousSelectedChildView != null && expandableCategoryListPreviousSelectedChildView != v) {
                        TextView textView1 = expandableCategoryListPreviousSelectedChildView.findViewById(R.id.name);
                        textView1.setTextColor(context.getResources().getColor(R.color.text_color_dark));
                    }

                    expandableCategoryListPreviousSelectedGroupView = v;
                    selectedCategory = "";

                    if (groupPosition == 0) { // is ALL
                        selectedCategory = Constant.ALL_PRODUCTS_CATEGORY;
                    } else {
                        Category category = categoryList.get(groupPosition);
                        selectedCategory = category.getCategoryName();
                    }

                    filterProductsByCategories(selectedCategory, "");

                    if (parent.isGroupExpanded(groupPosition)) {
                        parent.collapseGroup(groupPosition);
                    } else {
                        parent.expandGroup(groupPosition);
                    }

                    // The portrait header shows the localized All or Favourite label for those
                    // constants, and the raw category name otherwise.
                    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (selectedCategory.equals(Constant.ALL_PRODUCTS_CATEGORY)) {
                            categoryInfoTextViewPortrait.setText(context.getString(R.string.home_fragment_all));
                        } else if (selectedCategory.equals(Constant.FAVOURITE_PRODUCTS_CATEGORY)) {
                            categoryInfoTextViewPortrait.setText(context.getString(R.string.home_fragment_favourite));
                        } else {
                            categoryInfoTextViewPortrait.setText(selectedCategory);
                        }

                        categoryVisibilityPortrait = false;
                        showCategoriesOnPortrait(false);
                    }

                    return true;
                }
            });
            // Child tap: same highlighting, then filters by the parent category plus the child's
            // text. In portrait it shows the subcategory and closes the list.
            categoryExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                    TextView textView = v.findViewById(R.id.name);
                    textView.setTextColor(context.getResources().getColor(R.color.colorAccent));

                    if (expandableCategoryListPreviousSelectedChildView != null && expandableCategoryListPreviousSelectedChildView != v) {
                        TextView textView1 = expandableCategoryListPreviousSelectedChildView.findViewById(R.id.name);
                        textView1.setTextColor(context.getResources().getColor(R.color.text_color_dark));
                    }
                    if (expandableCategoryListPreviousSelectedGroupView != null && expandableCategoryListPreviousSelectedGroupView != v) {
                        TextView textView1 = expandableCategoryListPreviousSelectedGroupView.findViewById(R.id.name);
                        textView1.setTextColor(context.getResources().getColor(R.color.text_color_dark));
                    }

                    expandableCategoryListPreviousSelectedChildView = v;
                    selectedCategory = "";
                    if (groupPosition == 0) { // is ALL
                        selectedCategory = Constant.ALL_PRODUCTS_CATEGORY;
                    } else {
                        Category category = categoryList.get(groupPosition);
                        selectedCategory = category.getCategoryName();
                    }
                    // The subcategory filter value is the adapter child's toString.
                    String subCategory = homeCategories.getChild(groupPosition, childPosition).toString();

                    filterProductsByCategories(groupPosition == 0 ? Constant.ALL_PRODUCTS_CATEGORY : selectedCategory, subCategory);

                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        categoryInfoTextViewPortrait.setText(subCategory);

                        categoryVisibilityPortrait = false;
                        showCategoriesOnPortrait(false);
                    }

                    return true;
                }
            });
        }
    }
    //--------------------category section-------------------

    private void getBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Only a true CALL_CLEAR_CART argument clears the cart; a missing or false value keeps
            // it.
            if (bundle.getBoolean(HomeFragment.CALL_CLEAR_CART)) {
                clearCart();
            }
        }
    }

    private void initBarcodeValidator() {
        // Barcode lookups: an unknown code shows a not-found toast, while a known product takes
        // the scanned quantity and goes through addProductToCart. Focus returns to the barcode
        // target in both cases.
        this.barcodeValidator = new BarcodeValidator(context, barcode_focus, new BarcodeValidator.CatchProductListener() {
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

    public BarcodeValidator getBarcodeValidator() {
        return barcodeValidator;
    }

    /**
     * Prepares the shared receipt for a hold save. It stamps KOT and invoice numbers, order type
     * and time, and chooses the lines to send; then it either asks for a name first or saves
     * straight away through executeHoldSave.
     */
    private void saveHoldReceipt() {
        // Read before the receipt changes; it decides both whether the name dialog shows and which
        // default name is used.
        boolean isKOTAvailable = DataBase2.checkKOTItemAvailable();

        Date currentDate = new Date();
        // Three stamps from one Date: a yyyy-MM-dd date, a 12-hour time with AM/PM, and a 24-hour
        // date-time. Example: 14:05:09 gives the time 02:05 PM and a date-time ending in 14:05:09.
        // Locale.ENGLISH keeps AM/PM and digits in English.
        String orderDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(currentDate);
        String orderTime = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(currentDate);
        String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(currentDate);

        OpenBillReceipt receipt = SingletonReceipt.getInstance().getReceipt();
        receipt.setKotNumber(ReceiptDynamicData.getInstance().getKotNumber());
        receipt.setMainInvoiceNumber(ReceiptDynamicData.getInstance().getTempMainInvoiceNumber());
        receipt.setBillType(ReceiptDynamicData.getInstance().getBillType());
        // Editing an existing bill sends only the KOT lines the database returns for it; a new
        // bill sends all its lines.
        if (ReceiptDynamicData.getInstance().isEditReceipt()) {
            List<ReceiptItem1> kotReceipt = DataBase2.getKOTReceiptToSendKOTTarget(receipt.getMainInvoiceNumber());
            KOTDynamicData.getInstance().setKotReceipt(kotReceipt);
        } else {
            KOTDynamicData.getInstance().setKotReceipt(receipt.getReceiptItemList());
        }
        receipt.setOrderType(draneTiaCart.getSelectedOrderType());
        receipt.setDate(orderDate);
        receipt.setTime(orderTime);
        receipt.setDateTime(dateTime);

        Log.d(TAG, "_saveHoldReceipt_ " + ReceiptDynamicData.getInstance().getBillType());

        // The name dialog shows when the profile asks for it or any KOT item exists. Default name:
        // the saved name when editing, the order label with the formatted current time when KOT
        // items exist, and otherwise the order label with the main invoice number.
        if (ProfileData.getInstance().getHideOpenBillPopup() == Constant.SHOW_RECEIPT_NAME_CHANGE_DIALOG || isKOTAvailable) {
            String receiptName;
            if (ReceiptDynamicData.getInstance().isEditReceipt()) {
                receiptName = receipt.getReceiptName();
            } else if (isKOTAvailable) {
                String date = Utility.getCurrentDateTime();
                String formatDate = ProfileData.getInstance().getTimeFormat();
                date = Utility.formatDate("yyyy-MM-dd HH:mm:ss", formatDate, date);
                receiptName = getString(R.string.order) + " - " + date;
            } else {
                receiptName = getString(R.string.order) + " - " + receipt.getMainInvoiceNumber();
            }
            // Saving in the dialog stores the name and bill note on the receipt, then continues to
            // executeHoldSave.
            ReceiptNameChangeDialog dialog = new ReceiptNameChangeDialog(context, dataBase, receiptName, receipt) {

                @Override
                public void onSave(String receiptName, String billNote) {
                    receipt.setReceiptName(receiptName);
                    receipt.setBillNote(billNote);
                    executeHoldSave(receipt);
                }
            };
            dialog.show();
            // Re-enables save whether the dialog saved or was cancelled.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    Log.d(TAG, "_ReceiptNameChangeDialog_ onDismiss 1");
                    enableSaveButton(true);
                }
            });

        } else {
            // Without the dialog, the existing name is kept.
            receipt.setReceiptName(receipt.getReceiptName());
            executeHoldSave(receipt);
        }
    }

    private void executeHoldSave(OpenBillReceipt receipt) {
        // Proceeds only when editAllowedHoldReceipt accepts the invoice. The else branch shows an
        // alert and clears the cart instead of saving.
        if (dataBase.editAllowedHoldReceipt(receipt.getMainInvoiceNumber())) {
            Log.d(TAG, "_executeKOTSave_ " + draneTiaCart.getSelectedOrderType());
            // Captured before the background save; the backup step and sendKOT use this value.
            boolean isNewOrder = !ReceiptDynamicData.getInstance().isEditReceipt();

            CreateKOTExecutor executor = new CreateKOTExecutor(context);
            // Copies the current ids, assigned employee, edit flag and table names onto the
            // receipt before the executor writes it.
            receipt.setOriginalLicenseKey(ReceiptDynamicData.getInstance().getOriginalLicenseKey());
            receipt.setInvoiceNumber(ReceiptDynamicData.getInstance().getInvoiceNumber());
            receipt.setAssignEmployee(ReceiptDynamicData.getInstance().getEmployeeId());
            receipt.setIsEditReceipt(ReceiptDynamicData.getInstance().isEditReceipt() ? 1 : 0);
            receipt.setTableNames(CommonMethod.getTableNamesFromCodes(receipt.getTableCodes()));

            // The callback receives one boolean per query, and any FALSE value marks failure.
            // Example: {a=true, b=false} gives isSuccess false. falseNotified only keeps the flag
            // from being set twice.
            executor.executeQueryInBackground(receipt, new ReceiptFinishExecutor.QueryResultCallback() {
                @Override
                public void onQueryResult(HashMap<String, Boolean> results) {

                    boolean isSuccess = true;
                    boolean falseNotified = false;

                    for (Map.Entry<String, Boolean> entry : results.entrySet()) {
                        String key = entry.getKey();
                        Boolean value = entry.getValue();
                        Log.d(TAG, "_finishReceipt_  key = " + key + " Value = " + value);

                        if (Boolean.FALSE.equals(results.get(key)) && !falseNotified) {
                            falseNotified = true;
                            isSuccess = false;
                        }
                    }

                    // On success: mark a new hold receipt, back up temp-deleted data for an edited
                    // bill, record the KOT and temp invoice ids, and clear the cart. It then sends
                    // KOT, uploads new and failed hold and CO records, prints the pre-bill,
                    // re-enables save, and reopens tables when that is the home view.
                    if (isSuccess) {
                        SharedPref.setNewHoldReceiptCreateStatus(context, true);
                        if (!isNewOrder) {
                            DataBase2.updateTempDeleteDataIsBackup(receipt.getMainInvoiceNumber());
                        }
                        DataBase2.addKOTNo(ReceiptDynamicData.getInstance().getKotId());
                        DataBase2.addTempInvoiceId(ReceiptDynamicData.getInstance().getMainInvoiceId());
                        clearCart();
                        sendKOT(receipt, isNewOrder);

                        uploadHoldCoReceipt(new int[]{DataSyncStatus.NEW_RECORD, DataSyncStatus.UPLOAD_FAILED_RECORD});

                        printHoldReceipt(receipt);
                        saveButton.setEnabled(true);
                        if (ProfileData.getInstance().isTableLayoutHomeEnable()) {
                            showTableReservationDialog();
                        }
                    } else {
                        // On failure, retry resyncs the cart and reruns saveHoldReceipt from the
                        // start, including the name dialog; cancel only re-enables save.
                        DataSavedFailedDialog failedDialog = new DataSavedFailedDialog(results, context) {
                            @Override
                            public void retry() {
                                draneTiaCart.sync();
                                saveHoldReceipt();
                            }

                            @Override
                            public void cancel() {
                                enableSaveButton(true);
                            }
                        };
                        failedDialog.showAlertDialog();
                    }
                }
            });
        } else {
            // Shown when editAllowedHoldReceipt refuses the invoice; the cart is cleared after the
            // alert is shown.
            CommonMethod.showAlertDialog(
                    context,
                    "Receipt couldn't be saved (" + receipt.getMainInvoiceNumber() + ")",
                    "Likely completed or canceled by another terminal. Apologies for any inconvenience caused.",
                    "Ok",
                    null,
                    null
            );
            clearCart();
        }
    }

    /**
     * Prints a pre-bill only when auto pre-bill is 1 and a receipt printer is available. It uses
     * the saved copy from the database with printing type 3, no KOT, and the profile currency at
     * rate 1.0.
     */
    public void printHoldReceipt(OpenBillReceipt holdReceipt) {
        if (ProfileData.getInstance().getAutoPrintPreBill() == 1) {
            if (PrinterCommonMethods.isReceiptPrinterAvailable()) {
                OpenBillReceipt receiptData = DataBase2.getKOTByMainInvoiceNumber(holdReceipt.getMainInvoiceNumber());
                receiptData.setReceiptPrintingType(3);
                PrintReceipt receiptPrint = new PrintReceipt(receiptData, true, false, false);
                receiptPrint.setAlternativeCurrency(ProfileData.getInstance().getCurrency());
                receiptPrint.setAlternativeValue(1.0);
                receiptPrint.printReceipt(true);
            }
        }
    }

    /**
     * Turns a held bill that has just been paid into a completed one. It stamps date and time,
     * marks the bill complete and edited, keys it by its temp invoice number with the paid invoice
     * as the original, renumbers combo and modifier rows, then writes it with CreateKOTExecutor.
     */
    private void saveFinishKOT(OpenBillReceipt receipt, String mainInvoiceNumber) {
        Date currentDate = new Date();
        String orderDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(currentDate);
        String orderTime = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(currentDate);

        receipt.setDate(orderDate);
        receipt.setTime(orderTime);
        receipt.setIsCompleteInvoice(1);
        receipt.setMainInvoiceNumber(receipt.getTempInvoiceNumber());
        receipt.setOriginalLicenseKey(ReceiptDynamicData.getInstance().getOriginalLicenseKey());
        receipt.setInvoiceNumber(ReceiptDynamicData.getInstance().getInvoiceNumber());
        receipt.setAssignEmployee(ReceiptDynamicData.getInstance().getEmployeeId());
        receipt.setOriginalLicenseKey(ReceiptDynamicData.getInstance().getOriginalLicenseKey());
        receipt.setIsEditReceipt(1);
        receipt.setOriginalMainInvoiceNumber(mainInvoiceNumber);

        // Starting from the last used ids, each line's combo and modifier rows are renumbered.
        // Each call returns the id to carry into the next line, and the final values are stored as
        // the new maximums.
        int comboTableId = DataBase2.getLastComboTableId();
        int modifierTableId = DataBase2.getLastModifierTableId();

        for (ReceiptItem1 receiptItem : receipt.getReceiptItemList()) {
            comboTableId = CommonMethod.setComboData(receiptItem, receiptItem.getOriginalLineNo(), receipt.getTempInvoiceNumber(), comboTableId);
            modifierTableId = CommonMethod.changeModifiersData(receiptItem, receiptItem.getOriginalLineNo(), receipt.getTempInvoiceNumber(), modifierTableId);
        }

        HashMap<String, Integer> data = new HashMap<>();
        data.put("SelectedTempComboItem", comboTableId);
        data.put("InvoiceItemAddonsTemp", modifierTableId);
        DataBase2.updateTempTableMaxId(data);

        CreateKOTExecutor executor = new CreateKOTExecutor(context);
        // The result map is not checked: the KOT printer text is marked finished and the cart is
        // cleared in all cases.
        executor.executeQueryInBackground(receipt, new ReceiptFinishExecutor.QueryResultCallback() {
            @Override
            public void onQueryResult(HashMap<String, Boolean> results) {
                DataBase2.updateKOTPrinterTextFinish(receipt.getTempInvoiceNumber());
                clearCart();
            }
        });
    }

    //-----------------------------------------------CO------------------------------------------------------------------
    private boolean executeCOSave(OpenBillReceipt receipt, boolean isAdvancePaymentEnable, boolean createReservation) {
        // Stamps the receipt as a CO with the current order, temp main and invoice numbers, then
        // saves it in the background. It returns true right away, before the result arrives, so
        // callers cannot learn the outcome from it.
        receipt.setBillType(OpenBillReceipt.BILL_TYPE_CO);
        receipt.setOrderNumber(ReceiptDynamicData.getInstance().getOrderNumber());
        receipt.setMainInvoiceNumber(ReceiptDynamicData.getInstance().getTempMainInvoiceNumber());
        receipt.setInvoiceNumber(ReceiptDynamicData.getInstance().getInvoiceNumber());

        Log.d(TAG, "_executeCOSave_ " + receipt.getMainInvoiceNumber());

        CreateCOExecutor executor = new CreateCOExecutor(context);
        executor.executeQueryInBackground(receipt, new ReceiptFinishExecutor.QueryResultCallback() {
            @Override
            public void onQueryResult(HashMap<String, Boolean> results) {

                // Any FALSE in the result map means failure, as in executeHoldSave.
                boolean isSuccess = true;
                boolean falseNotified = false;

                for (Map.Entry<String, Boolean> entry : results.entrySet()) {
                    String key = entry.getKey();
                    Boolean value = entry.getValue();
                    Log.d(TAG, "_finishReceipt_  key = " + key + " Value = " + value);

                    if (Boolean.FALSE.equals(results.get(key)) && !falseNotified) {
                        falseNotified = true;
                        isSuccess = false;
                    }
                }
                if (isSuccess) {
                    // On success, records the invoice and CO ids, closes the CO dialog, then
                    // reloads the receipt from the database for printing.
                    DataBase2.addTempInvoiceId(ReceiptDynamicData.getInstance().getMainInvoiceId());
                    DataBase2.addCOOrderNumber(ReceiptDynamicData.getInstance().getCoId());
                    if (customerOrderDialog != null) {
                        if (customerOrderDialog.isShowing()) {
                            customerOrderDialog.dismiss();
                        }
                    }
                    OpenBillReceipt receipt1 = DataBase2.getCOByMainInvoiceNumber(receipt.getMainInvoiceNumber());
                    receipt1.setReceiptType(Constant.BILL_TYPE_CUSTOMER_ORDER);
                    // Advance payment: printing type 6 and the payment-success flow, which clears
                    // the cart. Plain CO: type 5 and an immediate clear.
                    if (isAdvancePaymentEnable) {
                        receipt1.setReceiptPrintingType(6);
                        showPaymentSuccess(receipt1);
                    } else {
                        receipt1.setReceiptPrintingType(5);
                        clearCart();
                    }

                    // Advance payments print regardless of the auto pre-bill setting; in both
                    // cases a receipt printer must be available.
                    if (isAdvancePaymentEnable || ProfileData.getInstance().getAutoPrintPreBill() == 1) {
                        if (PrinterCommonMethods.isReceiptPrinterAvailable()) {
                            PrintReceipt receiptPrint = new PrintReceipt(receipt1, true, isAdvancePaymentEnable, false);
                            receiptPrint.setAlternativeCurrency(ProfileData.getInstance().getCurrency());
                            receiptPrint.setAlternativeValue(1.0);
                            receiptPrint.printReceipt(true);
                        }
                    }
                    // The reservation info dialog gets the receipt that was passed in, not the
                    // reloaded copy.
                    if (createReservation) {
                        openReservedInformationDialog(context, receipt);
                    }

                    // New and failed hold and CO records are uploaded on every successful CO save.
                    uploadHoldCoReceipt(new int[]{DataSyncStatus.NEW_RECORD, DataSyncStatus.UPLOAD_FAILED_RECORD});
                    createCustomerOrderTextViewButton.setEnabled(true);
                } else {

                    // Retry reruns executeCOSave with the same receipt and flags; cancel
                    // re-enables the charge and create-order buttons.
                    DataSavedFailedDialog failedDialog = new DataSavedFailedDialog(results, context) {
                        @Override
                        public void retry() {
                            executeCOSave(receipt, isAdvancePaymentEnable, createReservation);
                        }

                        @Override
                        public void cancel() {
                            chargeButton.setEnabled(true);
                            createCustomerOrderTextViewButton.setEnabled(true);
                        }
                    };
                    failedDialog.showAlertDialog();
                }
            }
        });
        return true;
    }

    /**
     * Shows the stored reservation details; its onDismiss does nothing.
     */
    public void openReservedInformationDialog(Context context, OpenBillReceipt billReceipt) {
        ReservedInformationDialog informationDialog = new ReservedInformationDialog(context, billReceipt) {
            @Override
            public void onDismiss() {

            }
        };
        informationDialog.show();
    }
    //-----------------------------------------------CO------------------------------------------------------------------

    private void filterProductsByCategories(String selectedCategory, String subCategory) {
        // Clears both search inputs before querying. searchText is emptied first, so the text
        // watchers see an empty-to-empty change and skip their delayed search; only the explicit
        // fetch below runs.
        searchText = "";

        if (productSearchEditText != null) {
            productSearchEditText.setText("");
        }

        if (productsSearchViewPortrait != null) {
            productsSearchViewPortrait.setQuery(searchText, false);
        }

        productViewModel.fetchSearchPage(selectedCategory, subCategory, searchText);
    }

    /**
     * Custom discount dialog; only the discount click handler checks it for isShowing.
     */
    DiscountDialog discountDialog;

    /**
     * Stores the hold sync flag, then downloads hold receipts.
     */
    private void syncHoldInvoices(boolean isEnable) {
        SharedPref.setHoldSyncEnable(context, isEnable);
        downloadHoldReceipts();
    }

    private void syncECommerceInvoices(boolean isEnable) {
        // Downloads e-commerce channel orders.
        downloadECommerceReceipts();
    }

    private void downloadHoldReceipts() {
        Log.d(TAG, "_DownloadHoldReceiptCustomerOrderAPICaller_API_call_ 3");
        // The caller is constructed and not kept. While a round reports more than zero calls, this
        // method runs again, so downloads continue until a round reports zero; downloadFail ends
        // the chain.
        new DownloadHoldReceiptCustomerOrderAPICaller(context, dataBase, "ALL") {
            @Override
            public void getNumberOfAPICallingCount(int count) {
                if (count > 0) {
                    downloadHoldReceipts();
                }
            }

            @Override
            public void downloadFail() {

            }
        };
    }

    private void downloadECommerceReceipts() {
        // Same chain for channel orders: it repeats while countAPI is above zero, and once it is
        // zero it clears the e-commerce API status flag.
        new DownloadExternalChannelWiseOrders(context, dataBase) {
            @Override
            public void downloadFinish(boolean isDownload, int countAPI) {
                if (countAPI > 0) {
                    downloadECommerceReceipts();
                } else {
                    SharedPref.setECommerceAPIStatus(context, false);
                }
            }
        };
    }

    /**
     * Resets the sale. It empties the cart; resets the badge, list selection, charge label,
     * buttons, and the table, discount and customer icons; shows all products; rebuilds the
     * categories; and refocuses the barcode target. Many save paths call it, so it also runs with
     * an empty cart.
     */
    public void clearCart() {
        draneTiaCart.setDisplayCount(DraneTiaCart.STATUS_CART_ENABLE);

        cartProductsQTYTextView.setText("0");
        draneTiaCart.clear();

        // Null when the product grid was not created.
        if (productViewModel != null) {
            productViewModel.syncProducts();
        }

        setChargeButtonTotal();
        toggleMainButtons();
        toggleReservationTableSelectView("");
        displayCartProductsQTY();
        discountImageView.setImageResource(R.drawable.bottom_icon_discount);
        customerImageView.setImageResource(R.drawable.bottom_icon_add_customer);

        // In portrait, a placeholder panel that is showing stays and only the category list
        // closes; otherwise the products view replaces the cart. The header returns to All.
        if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            if (startShiftVisible || addProductVisible) {
                categoryExpandableListViewShowHide(View.GONE);
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(categoryTextViewPortrait, null, null, AppCompatResources.getDrawable(context, R.drawable.ic_baseline_arrow_drop_down_24), null);
            } else {
                showCartPortrait(false);
            }
            categoryInfoTextViewPortrait.setText(context.getString(R.string.home_fragment_all));
        }
        // Resets the search and the product filter to all products.
        filterProductsByCategories(Constant.ALL_PRODUCTS_CATEGORY, "");
        if (categoryExpandableListView != null) {
            categoryExpandableListView.setSelectedGroup(0);
        }
        initializeCategory();
        barcodeFocus();
    }

    private int getGridLayoutColumnCount() {

        // Columns: device "NA" gives 3 when Utility.showBackArrow is true and 4 otherwise; "Z91"
        // gives 3; any other type gives 4.
        if (device_type.equals("NA")) {
            if (Utility.showBackArrow(activity, context)) {
                return 3;
            } else {
                return 4;
            }
        } else if (device_type.equals("Z91")) {
            return 3;
        } else {
            return 4;
        }
    }

    private void toggleMainButtons() {
        // Chooses the button bar from three inputs: whether Validator denies more orders, whether
        // the cart is empty, and the cart's receipt status. The show* helpers also set the charge
        // button, so the later call wins. Example: in POS_APP mode with an empty cart and
        // NORMAL_UPDATE status, showUpdateButton enables charge and enableChargeButton(false) then
        // disables it.
        boolean maxOfflineOrderLimitReached = Validator.getInstance().checkOrderPermission(activity, dataBase) instanceof PermissionDenied;
        //---------maxOfflineOrderLimitReached-----------
        if (maxOfflineOrderLimitReached) {
            // Order limit reached: no open-bill button. POS_APP mode only adjusts charge; other
            // modes show save, disabled while the cart is empty.
            hideOpenBillButton();
            if ((int) SingletonReceipt.getInstance().getReceipt().getNumberOfItem() == 0) {
                //cart is empty
                if (ProfileData.getInstance().getConvertToTabOrder() == Constant.POS_APP) {
                    enableChargeButton(false);
                } else {
                    showSaveButton();
                    enableSaveButton(false);
                }
            } else {
                //when cart is not empty
                if (ProfileData.getInstance().getConvertToTabOrder() == Constant.POS_APP) {
                    if (!chargeEnable) {
                        enableChargeButton(true);
                    }
                } else {
                    enableSaveButton(true);
                    showSaveButton();
                }
            }

        } else {
            //---------maxOfflineOrderLimitReached-----------
            if ((int) SingletonReceipt.getInstance().getReceipt().getNumberOfItem() == 0) {
                //cart is empty
                if (draneTiaCart.getReceiptStatus() == DraneTiaCart.STATUS_RECEIPT_NORMAL_UPDATE) {
                    // Empty cart: the update button while editing a normal bill, otherwise the
                    // open-bill button.
                    showUpdateButton();
                } else {
                    showOpenBillButton();
                }
                if (ProfileData.getInstance().getConvertToTabOrder() == Constant.POS_APP) {
                    enableChargeButton(false);
                } else {
                    showSaveButton();
                    enableSaveButton(false);
                }
            } else {
                //when cart is not empty
                if (ProfileData.getInstance().getConvertToTabOrder() == Constant.POS_APP) {
                    if (!chargeEnable) {
                        enableChargeButton(true);
                    }
                } else {
                    enableSaveButton(true);
                }
                // Non-empty cart: one button per status. NORMAL, EMPTY and NONE show save. CO and
                // reservation show their create buttons, which disable charge. The update statuses
                // show the matching update button with charge enabled.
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
     * The cart's visibility decides the direction.
     */
    private void toggleCartViewBackButton() {
        if (draneTiaCart.getVisibility() == View.GONE) {
            showCartViewFromProducts();
        } else {
            showProductsViewFromCart();
        }
    }

    /**
     * The cart replaces products: categories, grid, search bar and drawer button hide, the back
     * icon shows, and the scanner hides with its camera paused.
     */
    private void showCartViewFromProducts() {
        if (categoryExpandableListView != null) {
            if (categoryExpandableListView.getVisibility() == View.VISIBLE) {
                categoryExpandableListView.setVisibility(View.GONE);
            }
        }
        productsRecyclerView.setVisibility(View.GONE);
        draneTiaCart.setVisibility(View.VISIBLE);
        searchPortraitLayout.setVisibility(View.GONE);

        if (backImageView != null) {
            backImageView.setVisibility(View.VISIBLE);
        }

        drawerImageButton.setVisibility(View.GONE);
        draneTiaBarcodeScanner.setVisibility(View.GONE);
        draneTiaBarcodeScanner.pauseCamera();
    }

    /**
     * Returns to products through showProductsView, which may show a placeholder panel instead.
     * The cart hides, and the search bar and drawer come back.
     */
    private void showProductsViewFromCart() {
        showProductsView();
        draneTiaCart.setVisibility(View.GONE);
        searchPortraitLayout.setVisibility(View.VISIBLE);

        if (backImageView != null) {
            backImageView.setVisibility(View.GONE);
        }

        drawerImageButton.setVisibility(View.VISIBLE);
    }

    /**
     * A line of an open bill that was already sent can only be deleted: after a confirm, or after
     * a supervisor PIN when PINs are set up.
     */
    private void askOpenBillItemDelete(ReceiptItem1 item) {
        String title = context.getString(R.string.popup_hold_inv_si_new);
        String headerDescription = context.getString(R.string.hold_edit_disable_body_new) + "\n\n" + context.getString(R.string.hold_edit_disable_body_new_sub);
        // With no PIN set up, a plain confirm dialog deletes the line. With a PIN, only a verified
        // PIN deletes it, and closing dismisses the PIN dialog.
        if (!dataBase.pinAvailable()) {
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(headerDescription)
                    .setCancelable(false)
                    .setPositiveButton(context.getString(R.string.delete), (dialog, which) -> deleteOpenBillItem(item))
                    .setNegativeButton(context.getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                    .show();
        } else {
            new PinValidationDialog(dataBase, context, title, headerDescription) {
                @Override
                public void onResult(String pin, boolean isVerified) {
                    if (isVerified) {
                        deleteOpenBillItem(item);
                    }
                }

                @Override
                public void onClose() {
                    dismissDialog();
                }
            };
        }
    }

    /**
     * Deletes the line by its original line number in the database, then resyncs the cart and list
     * and refreshes the badge and total.
     */
    private void deleteOpenBillItem(ReceiptItem1 item) {
        DataBase2.deleteItem(item.getOriginalLineNo());
        draneTiaCart.sync();
        productViewModel.syncProducts();
        displayCartProductsQTY();
        setChargeButtonTotal();
    }

    private void displayCartProductsQTY() {
        // Badge text: a total quantity over 99 shows 99+; otherwise it shows the larger of the
        // truncated quantity and the line count. Example: a quantity of 2 with 3 lines formats
        // max(2, 3) = 3, and a quantity of 150 gives 99+.
        double itemsWihtTotalQTY = SingletonReceipt.getInstance().getReceipt().getNumberOfQty();
        double items = SingletonReceipt.getInstance().getReceipt().getNumberOfItem();

        cartProductsQTYTextView.setText((int) itemsWihtTotalQTY > 99 ? "99+" : Utility.getDecimalPlaceQty(Math.max((int) itemsWihtTotalQTY, (int) items)));

        //hide cart bar in portrait
        if ((int) items > 0) {
            // Portrait only: the cart bar is visible when there are items and INVISIBLE when
            // empty, so it keeps its space in the layout.
            if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                wrapperCart.setVisibility(View.VISIBLE);
            }
        } else {
            if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                wrapperCart.setVisibility(View.INVISIBLE);
            }
        }
        // Refreshes the buttons, because the count may have crossed zero.
        toggleMainButtons();
    }

    private void setChargeButtonTotal() {
        // The label is the charge text, a newline, and the receipt grand total with the profile's
        // decimal places. The charge string is used as the MessageFormat pattern, so a quote or
        // brace in it is read as pattern syntax.
        chargeButton.setText(MessageFormat.format(context.getString(R.string.home_fragment_charge) + "\n{0}", Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), SingletonReceipt.getInstance().getReceipt().getReceiptWrapper().getReceiptGrandTotal())));
        showDualDisplayReceipt();
    }

    //---------- dual display receipt----------

    private void showDualDisplayReceipt() {
        // Does nothing when the activity has no dual display manager.
        DualDisplayManager dualDisplayManager = activity.getDualDisplayManager();
        if (dualDisplayManager != null) {
            dualDisplayManager.setReceipt(SingletonReceipt.getInstance().getReceipt());
        }
    }
    //---------- dual display receipt----------

    //---------payment successs
    private void showDualDisplayPaymentSuccess(Receipt1 receipt) {
        DualDisplayManager dualDisplayManager = activity.getDualDisplayManager();
        if (dualDisplayManager != null) {
            dualDisplayManager.showPaymentSuccess(receipt);
        }
    }

    private void showChargeButton(boolean isVisible) {
        if (isVisible) {
            chargeButton.setVisibility(View.VISIBLE);
        } else {
            chargeButton.setVisibility(View.GONE);
        }
    }

    private void addProductToCart(ReceiptItem1 product) {
        // Routes a product: combo first, then the customize pop-up flag, then variants to the
        // customize dialog, and otherwise straight to saveProduct. Example: a variant that is also
        // a combo opens the combo dialog.
        Log.d(TAG, "_selectProduct_ " + product.getPopUpItemCustomizeDialog() + " getIsVatProduct=" + product.getIsVatProduct() + " getDataTable=" + product.getDataTable());
        if (product.getIsCombo() == 1) {
            showComboDialog(ADD_NEW_ITEM, product);
        } else if (product.getPopUpItemCustomizeDialog() == Constant.POPUP_ITEM_CUSTOMIZE_DIALOG) {
            showItemCustomizeDialog(ADD_NEW_ITEM, product);
        } else if (product.getDataTable() == ProductNew.TABLE_PRODUCT_VARIANT) {
            showItemCustomizeDialog(ADD_NEW_ITEM, product);
        } else {
            product.setSelectedQuantity(product.getSelectedQuantity());
            // Marks the line as coming from the product list before it is saved.
            product.setItemWriteFrom(ReceiptItem1.PRODUCT_LIST);
            saveProduct(product);
            setChargeButtonTotal();
        }
    }

    private void saveProduct(ReceiptItem1 receiptItem) {
        // Validation decides whether the line enters the cart. On success, saveSelectProduct
        // stores it; if that works, the cart, list quantity, badge and discount icon update, and
        // if not, the quantity reverts to the stored previous value. On validation failure, both
        // list and cart resync.
        ProductCartValidator productCartValidator = new ProductCartValidator(context);
        productCartValidator.setValidateListener(new ProductCartValidator.validateListener() {
            @Override
            public void onSuccess() {
                boolean success = productViewModel.saveSelectProduct(receiptItem);

                if (success) {
                    ReceiptItem1 item = receiptItem;
                    draneTiaCart.setProduct(item);
                    Log.d("productList_select", "onProductSelect product noooo listner ");
                    productRecyclerViewAdapter.addProductQTY(item);
                    displayCartProductsQTY();

                    //------------------------------------------------discount------------------------------------------------------------------
                    checkAutoDiscountForReceipt();
                } else {
                    ReceiptItem1 item = receiptItem;
                    item.setSelectedQuantity(item.getReceiptItemWrapper().getPreviousSelectedQTY());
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
     * Update path for a line already in the cart. After validation the database row is updated and
     * the list, cart, badge and total refresh; a failure resyncs the list and cart.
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

    private void showDiscountDialog() {
        // Checks in order: the user's discount permission, then a non-empty cart. It then offers
        // discount plans if any exist, and otherwise the custom discount dialog.
        if (ProfileData.getInstance().getUser(context).getDiscountEnable() == 0) {
            CommonMethod.showToast(context, R.string.home_fragment_inv_discount_not_allow);
        } else if (SingletonReceipt.getInstance().getReceipt().getNumberOfItem() == 0) {    //----------check is there is any product
            CommonMethod.showToast(context, R.string.home_fragment_toast_inv_bucket_empty_chk);
        } else {
            if (DataBase2.getReceiptDiscountList().size() > 0) {
                // Each plan change flips the discount icon and resyncs the cart and total; the
                // custom option chains to the custom dialog.
                DialogDiscountPlan1 discountPlan = new DialogDiscountPlan1(context) {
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
                discountPlan.show();
            } else {
                showCustomDiscountDialog();
            }
        }
    }

    private void showCustomDiscountDialog() {
        // Custom discount on the cart receipt. The added and removed callbacks update the icon,
        // cart and total, as the plan dialog does.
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

    //--------------------show categories on portrait---------------------------
    private void showCategoriesOnPortrait(boolean isVisible) {
        // Opening hides the grid and the scanner and flips the arrow up. Closing shows products
        // when a shift is started, and otherwise the start-shift panel.
        if (isVisible) {
            productsRecyclerView.setVisibility(View.GONE);
            categoryExpandableListViewShowHide(View.VISIBLE);
            showBarcodeScanner(false);
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(categoryTextViewPortrait, null, null, AppCompatResources.getDrawable(context, R.drawable.ic_baseline_arrow_drop_up_24), null);
        } else {
            if (Validator.getInstance().getShiftState(dataBase) instanceof ShiftStarted) {
                showProductsView();
            } else {
                showStartShiftView();
            }
        }
    }

    //--------------customer dialog---------------
    private void showCustomerDialog(int type) {
        // Customer picker. A choice updates the receipt, icon, redeem points and customer discount
        // through setSelectedCustomer; purchase history replaces the main container with past
        // receipts for that customer.
        customerDialog = new DialogSelectCustomer(context, draneTiaCart.getReceipt(), type) {
            @Override
            public void selectedCustomer(String customerId, double redeemPoint) {
                setSelectedCustomer(customerId, redeemPoint);
                ReceiptDynamicData.getInstance().setCustomerId(customerId);
            }

            @Override
            public void enableCustomerButton() {

            }

            @Override
            public void showPurchaseHistory(String customerId) {
                PastReceiptFragment1 pastReceiptFragment1 = new PastReceiptFragment1(Constant.OPEN_PAST_RECEIPT_FROM_VIEW_PURCHASE_HISTORY, "", customerId, Constant.CONTAINER_BODY_MAIN);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.container_body_main, pastReceiptFragment1);
                transaction.commit();
            }
        };
        customerDialog.setShowPurchaseHistory(1);
        customerDialog.show();
        // Re-enables charge only when the cart has items. The charge click disables the button
        // before opening this dialog.
        customerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                chargeButton.setEnabled(SingletonReceipt.getInstance().getReceipt().getNumberOfItem() != 0);
            }
        });
    }

    //--------------customer dialog---------------

    private void showHomeOptions(View v) {
        // Only one options pop-up exists at a time: homeOptions is null until built, and
        // onDismissView sets it back to null.
        if (homeOptions == null) {
            homeOptions = new HomeOptions(context, dataBase);
            homeOptions.setHomeOptions(draneTiaCart.getReceipt(), new HomeOptions.OptionListener() {
                @Override
                public void onCartClear() {
                    // Clearing the cart asks for confirmation first.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                    alertDialog.setTitle(context.getResources().getString(R.string.home_fragment_Invoice_title_si_cart));
                    alertDialog.setMessage(context.getResources().getString(R.string.home_fragment_invoice_body_si_cart));
                    alertDialog.setPositiveButton(context.getResources().getString(R.string.home_fragment_btn_clear), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            clearCart();
                        }
                    }).setNegativeButton(context.getResources().getString(R.string.home_fragment_cancel), null).show();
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
                public void openDrawer() {
                    // Any failure to open the drawer is ignored.
                    try {
                        ((MainActivity) getActivity()).openCashDrawer(true);
                    } catch (Exception ex) {

                    }
                }

                @Override
                public void assignAgent() {

                }

                @Override
                public void assignEmployees() {
                    // The employee picker preselects the current assignee; choosing no employee
                    // stores "NA".
                    String employeeId = ReceiptDynamicData.getInstance().getEmployeeId();
                    Employe employe = dataBase.getEmploye(employeeId);
                    new DialogSelectEmployee(activity, dataBase, employe) {
                        @Override
                        protected void assignEmployee(Employe employe) {
                            if (employe != null) {
                                ReceiptDynamicData.getInstance().setEmployeeId(employe.getId());
                                SingletonReceipt.getInstance().getReceipt().setEmployeeAssigned(employe);
                            } else {
                                ReceiptDynamicData.getInstance().setEmployeeId("NA");
                            }
                        }
                    }.show();
                }

                @Override
                public void reserveTables() {
                    showTableReservationDialog();
                }

                @Override
                public void viewReservation() {
                    // View-only reservation dialog. edit loads the CO found under the tableCode
                    // argument into the cart, and delete cancels through deleteHoldReceipts.
                    new TimeReservationDialog(context, draneTiaCart.getReceipt(), TimeReservationDialog.FOR_VIEW_ONLY) {
                        @Override
                        public String selectCustomer(TextView vCustomerName, TextView vCustomerTelephone) {
                            return vCustomerName.getText().toString();
                        }

                        @Override
                        public void passValue(String invoice, String name, String telephone, String tableCode, String noOfSeat) {

                        }

                        @Override
                        public void confirm(String tableCode, COTimeDTO coTimeDTO, String note, String selectedCustomerId) {

                        }

                        @Override
                        public void edit(String tableCode, String customerName, String customerTelephone, String persons, String note) {
                            OpenBillReceipt billReceipt = DataBase2.getCOByMainInvoiceNumber(tableCode);
                            editBill(billReceipt, false, null, null);
                        }

                        @Override
                        public void delete(OpenBillReceipt DTO) {
                            Log.d(TAG, "_dialogProcessingRecipts_ delete called");
                            deleteHoldReceipts(DTO);
                        }

                        @Override
                        public void preBill(String invoice, String name, String persons) {

                        }

                        @Override
                        public void onConfirmDismiss() {
                            dismiss();
                        }
                    }.show();
                }

                @Override
                public void createOrder() {
                    // Switching the cart into CO or reservation mode shows the matching create
                    // button and disables charge.
                    draneTiaCart.setReceiptStatus(DraneTiaCart.STATUS_RECEIPT_CUSTOMER_ORDER);
                    showCreateCustomerOrderButton();
                }

                @Override
                public void reserve() {
                    draneTiaCart.setReceiptStatus(DraneTiaCart.STATUS_RECEIPT_RESERVATION);
                    showCreateReservationButton();
                }

                @Override
                public void sync() {


                }

                @Override
                public void onDismissView() {
                    homeOptions = null;
                }
            });
            homeOptions.showHomeOptions(v);
        }
    }

    private void toggleReservationTableSelectView(String reservationId) {
        // Table icon: selected when an id is present, not selected for null or empty.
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

    private void checkAutoDiscountForReceipt() {
        // Any discount on the receipt, automatic or manual, marks the discount icon as selected.
        boolean isAutoDiscountActive = SingletonReceipt.getInstance().getReceipt().getDiscountList().size() > 0;
        toggleDiscountSelectView(isAutoDiscountActive);
    }

    private void toggleDiscountSelectView(boolean enable) {
        if (enable) {
            discountImageView.setImageResource(R.drawable.bottom_icon_discount_selected);
        } else {
            discountImageView.setImageResource(R.drawable.bottom_icon_discount);
        }
    }

    private void toggleCustomerSelectView(String customerId) {
        // The default customer type or an empty id shows the add icon. The id must be non-null,
        // because equals is called on it.
        if (customerId.equals(Constant.DEFAULT_CUSTOMER_TYPE) || customerId.isEmpty()) {
            customerImageView.setImageResource(R.drawable.bottom_icon_add_customer);
        } else {
            customerImageView.setImageResource(R.drawable.bottom_icon_selected_customer);
        }
    }

    private void showItemCustomizeDialog(int openItemCustomizeDialogFrom, ReceiptItem1 receiptItem1) {
        // Builds a new dialog each time it opens; when one is already showing, the request is
        // ignored.
        if (itemCustomizeDialog1 != null) {
            if (!itemCustomizeDialog1.isShowing()) {
                createItemCustomizeDialog(openItemCustomizeDialogFrom, receiptItem1);
                itemCustomizeDialog1.show();
            }
        } else {
            createItemCustomizeDialog(openItemCustomizeDialogFrom, receiptItem1);
            itemCustomizeDialog1.show();
        }
    }

    private void createItemCustomizeDialog(int openItemCustomizeDialogFrom, ReceiptItem1 receiptItem1) {
        Log.d(TAG, "_inhand_qty_ 1: " + receiptItem1.getInHandQty());
        // save tags the line as coming from the customize dialog and picks add or update by mode;
        // delete removes the line the same way deleteOpenBillItem does.
        itemCustomizeDialog1 = new ItemCustomizeDialog1(context, dataBase, receiptItem1, openItemCustomizeDialogFrom) {
            @Override
            public void save(ReceiptItem1 receiptItem) {
                Log.d(TAG, "_inhand_qty_ " + receiptItem.getInHandQty());
                receiptItem.setItemWriteFrom(ReceiptItem1.ITEM_CUSTOMIZE_DIALOG);
                if (openItemCustomizeDialogFrom == ADD_NEW_ITEM) {
                    saveProduct(receiptItem);
                } else {
                    updateSavedProduct(receiptItem);
                }
            }

            @Override
            public void delete(ReceiptItem1 receiptItem1) {
                DataBase2.deleteItem(receiptItem1.getOriginalLineNo());
                draneTiaCart.sync();
                productViewModel.syncProducts();
                displayCartProductsQTY();
                setChargeButtonTotal();
            }
        };

        // Closing refocuses the barcode target and hides the keyboard; context is cast to Activity
        // for that.
        itemCustomizeDialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                barcodeFocus();
                Utility.hideKeyboad((Activity) context);
            }
        });
    }

    private void showProductInformationDialog(final ProductNew productNew) {
        // Favourite changes refresh the list only while the favourites category is selected. Edit
        // opens AddProduct for this product when getUserEnable("2011") is 2, then calls
        // onBackPressed.
        productInformationDialog = new ProductInformationDialog(context, productNew) {
            @Override
            public void refreshFavouriteProduct() {
                if (selectedCategory != null) {
                    if (selectedCategory.equals(Constant.FAVOURITE_PRODUCTS_CATEGORY)) {
                        filterProductsByCategories(selectedCategory, "");
                    }
                }
            }

            @Override
            public void navigateToEdit() {
                int type = activity.getUserEnable("2011");
                if (type == 2) {

                    AddProduct addProductFragment = new AddProduct(true, productNew.getProductCode(), type, Constant.fromInvoiceFragment);
                    addProductFragment.setAddProductListener(new AddProduct.AddProductListener() {
                        @Override
                        public void onProductAdded() {
                            productViewModel.syncProducts();
                        }
                    });

                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.container_body_main, addProductFragment);
                    transaction.commit();

                    onBackPressed();
                } else {
                    CommonMethod.showToast(context, R.string.home_fragment_access_denied);
                }
            }
        };
        // Makes the window background transparent, so only the dialog's own layout is drawn.
        productInformationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        productInformationDialog.show();
    }

    private void showComboDialog(int openComboDialogFrom, ReceiptItem1 receiptItem1) {
        // Same single-dialog guard as the customize dialog.
        if (comboDialog != null) {
            if (!comboDialog.isShowing()) {
                createComboDialog(openComboDialogFrom, receiptItem1);
                comboDialog.show();
            }
        } else {
            createComboDialog(openComboDialogFrom, receiptItem1);
            comboDialog.show();
        }
    }

    private void createComboDialog(int openFrom, ReceiptItem1 receiptItem) {

        // New combos start with an empty selection; updates keep their current one.
        if (openFrom == ADD_NEW_ITEM) {
            receiptItem.setSelectedComboReceiptItems(new ArrayList<>());
        }

        comboDialog = new ComboDialog1(context, activity, receiptItem) {
            @Override
            public void saved(List<ComboItem> poolItems) {

                for (ComboItem m : poolItems) {
                    Log.d(TAG, "_saved_poolItems_ " + m.getItemQty() + " - " + m.getPoolId() + " - " + m.getProductCode() + " - " + m.getSeparateItemQty());
                }

                //Save Selected Combo
                double quantity = 1;
                // Each saved combo is fixed at a quantity of 1, with the chosen pool items as its
                // contents.
                receiptItem.setSelectedQuantity(quantity);
                receiptItem.setComboItemList(poolItems);
                //mark the item as written from the combo dialog
                receiptItem.setItemWriteFrom(ReceiptItem1.COMBO_DIALOG);
                //a combo is always added as a new line
                receiptItem.setInsertUpdate(ReceiptItem1.ITEM_INSERT_NEW_LINE);

                saveProduct(receiptItem);
            }
        };
    }

    private void showHoldReceipts(String tableName, DialogReservation dialogReservation, int mode) {
        // Open-bill list. pay and edit load the bill through editBill, with pay also opening
        // payment. delete cancels the bill, closing refreshes the e-commerce dot, and a merge
        // refreshes the reservation dialog when one opened this list.
        dialogProcessingReceipts = new DialogProcessingReceipts(context, activity, this, tableName, dialogReservation, mode) {
            @Override
            public void cancel() {

            }

            @Override
            public void pay(OpenBillReceipt DTO, DialogProcessingReceipts dialog, OpenBillsItemDialog itemDialog) {
                editBill(DTO, true, dialog, itemDialog);
            }

            @Override
            public void edit(OpenBillReceipt DTO) {
                editBill(DTO, false, null, null);
            }

            @Override
            public void deleteCancel() {
                Log.d(TAG, "_dialogProcessingRecipts_ delete deleteCancel");
            }

            @Override
            public void delete(OpenBillReceipt DTO) {
                Log.d(TAG, "_dialogProcessingRecipts_ delete called");
                deleteHoldReceipts(DTO);
            }

            @Override
            public void commonDismiss() {
                showEcommerceIndicator();
            }

            @Override
            public void complete(String tableName, String customerName, String QRCode, String tableId, String customerId, String userMobile, String captainName, String date, String time) {

            }

            @Override
            public void mergeSuccess() {
                if (dialogReservation != null) {
                    dialogReservation.refresh();
                }
            }
        };
        dialogProcessingReceipts.show();
    }

    private void editBill(OpenBillReceipt receiptItem, boolean isPay, Dialog customerDialog, OpenBillsItemDialog openBillsItemDialog) {
        // Loads a saved bill into the cart; a null bill is ignored. The cart is cleared first, so
        // the bill's lines are not mixed with current ones.
        if (receiptItem != null) {
            clearCart();

            // A bill is treated as a CO when it is neither a KOT nor a HOLD bill type and not a
            // channel order. A CO with an end date-time becomes a reservation update, otherwise a
            // CO update. Everything else is edited as KOT with the normal update status.
            boolean isCOOrder = !receiptItem.getBillType().equals(OpenBillReceipt.BILL_TYPE_KOT) && !receiptItem.getBillType().equals(OpenBillReceipt.BILL_TYPE_HOLD) && receiptItem.getEComChannelWiseOrder() != 1;
            if (isCOOrder) {
                DataBase2.editCO(context, receiptItem.getMainInvoiceNumber());
                if (receiptItem.getEndDateTime() != null && !receiptItem.getEndDateTime().isEmpty()) {
                    draneTiaCart.setReceiptStatus(DraneTiaCart.STATUS_RECEIPT_RESERVATION_UPDATE);
                } else {
                    draneTiaCart.setReceiptStatus(DraneTiaCart.STATUS_RECEIPT_CUSTOMER_ORDER_UPDATE);
                }
            } else {
                DataBase2.editKOT(context, receiptItem.getMainInvoiceNumber());
                draneTiaCart.setReceiptStatus(DraneTiaCart.STATUS_RECEIPT_NORMAL_UPDATE);
            }

            // Payment opens with type 1 before the receipt is set on the cart; the rest of this
            // method still runs afterwards.
            if (isPay) {
                showPaymentInterface(receiptItem.getMainInvoiceNumber(), 1, customerDialog, openBillsItemDialog);
            }

            draneTiaCart.setReceipt(receiptItem);

            if (receiptItem.getCustomer() != null) {
                toggleCustomerSelectView(receiptItem.getCustomer().getCustomerId());
            }
            productViewModel.syncProducts();
            displayCartProductsQTY();
            setChargeButtonTotal();

            // The bill's table codes become the selected reservation and set the table icon.
            String reservationId = receiptItem.getTableCodes();
            ReceiptDynamicData.getInstance().setSelectedReservation(reservationId);
            toggleReservationTableSelectView(ReceiptDynamicData.getInstance().getSelectedReservation());

            //------------------------------------------------discount------------------------------------------------------------------
            checkAutoDiscountForReceipt();
        }
    }

    public void showTableReservationDialog() {

        // With the web table feature, one web dialog at a time opens, and only after the server
        // check passes; its dismiss clears the field. Otherwise a native reservation dialog opens,
        // and its dismiss turns the e-commerce enable flag off.
        boolean featureWebTable = dataBase.getFeature(Constant.featureWebTable);
        if (featureWebTable) {
            if (tableReserveWebViewDialog == null) {
                DraneTiaServerAvailabilityChecker serverAvailabilityChecker = new DraneTiaServerAvailabilityChecker(context);
                // If the server check fails, nothing is shown.
                if (serverAvailabilityChecker.check()) {
                    tableReserveWebViewDialog = new TableReserveWebViewDialog(context, dataBase) {

                        @Override
                        public void selectTable() {
                            draneTiaCart.updateOrderTypes();
                            toggleReservationTableSelectView(ReceiptDynamicData.getInstance().getSelectedReservation());
                        }

                        @Override
                        public void edit(OpenBillReceipt receiptItem) {
                            editBill(receiptItem, false, null, null);
                            dismiss();
                        }

                        @Override
                        public void pay(OpenBillReceipt receiptItem, boolean isPay, Dialog customerDialog, OpenBillsItemDialog openBillsItemDialog) {
                            editBill(receiptItem, true, customerDialog, openBillsItemDialog);
                            tableReserveWebViewDialog.dismiss();
                        }

                        @Override
                        public void delete(OpenBillReceipt receiptItem) {
                            deleteHoldReceipts(receiptItem);
                        }
                    };
                    tableReserveWebViewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            tableReserveWebViewDialog = null;
                        }
                    });
                    tableReserveWebViewDialog.show();
                }
            }
        } else {
            DialogReservation dialogReservation = new DialogReservation(context, this) {
                @Override
                public void openDialogProcessingReceipt(OrderDestination orderDestination, DialogReservation dialogReservation, int mode) {
                    // A null destination opens the open-bill list with an empty table name.
                    showHoldReceipts(orderDestination == null ? "" : orderDestination.getTableName(), dialogReservation, mode);
                }

                @Override
                protected void pay(OpenBillReceipt DTO, boolean isPay, Dialog customerDialog, OpenBillsItemDialog openBillsItemDialog) {
                    editBill(DTO, true, customerDialog, openBillsItemDialog);
                }

                @Override
                public void edit(OpenBillReceipt DTO) {
                    editBill(DTO, false, null, null);
                }

                @Override
                public void print(OpenBillReceipt DTO) {
                    // Printing from the reservation list uses type 3 and needs a printer; without
                    // one, a connection-failed toast shows.
                    if (PrinterCommonMethods.isReceiptPrinterAvailable()) {
                        DTO.setReceiptPrintingType(3);
                        PrintReceipt receiptPrint = new PrintReceipt(DTO, true, false, false);
                        receiptPrint.setAlternativeCurrency(ProfileData.getInstance().getCurrency());
                        receiptPrint.setAlternativeValue(1.0);
                        receiptPrint.printReceipt(true);
                    } else {
                        CommonMethod.showToast(context, R.string.home_fragment_printer_con_fail);
                    }
                }

                @Override
                public void delete(OpenBillReceipt DTO) {
                    deleteHoldReceipts(DTO);
                }

                @Override
                public void selectTable() {
                    draneTiaCart.updateOrderTypes();
                    toggleReservationTableSelectView(ReceiptDynamicData.getInstance().getSelectedReservation());
                }
            };
            dialogReservation.show();
            dialogReservation.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    SharedPref.setECommerceEnable(context, false);
                }
            });
        }
    }

    private void deleteHoldReceipts(OpenBillReceipt DTO) {
        // Cancels a bill by receipt type. HOLD bills first cancel the KOT when the bill type is
        // KOT, then mark the KOT record cancelled; CO bills are marked CO-cancelled. Other types
        // change nothing, but the list refresh and upload below still run.
        Log.d(TAG, "_deleteHoldReceipts_ getReceiptType: " + DTO.getReceiptType());

        if (DTO.getReceiptType() == Constant.BILL_TYPE_HOLD) {
            if (DTO.getBillType().equals(OpenBillReceipt.BILL_TYPE_KOT)) {
                MakeKOTReceipt.cancelKOT(context, dataBase, DTO);
            }

            DataBase2.updateKotCancel(DTO.getMainInvoiceNumber(), context);

        } else if (DTO.getReceiptType() == Constant.BILL_TYPE_CUSTOMER_ORDER) {
            DataBase2.updateCOCancel(DTO.getMainInvoiceNumber(), context);
        }

        // Refreshes the open-bill list if it is on screen, then uploads the change.
        if (dialogProcessingReceipts != null && dialogProcessingReceipts.isShowing()) {
            Log.d(TAG, "_aaaarefreshList_ **");
            dialogProcessingReceipts.refreshList();
        }
        uploadHoldCoReceipt(new int[]{DataSyncStatus.NEW_RECORD, DataSyncStatus.UPLOAD_FAILED_RECORD});
    }

    private void showPaymentInterface(String mainInvoiceNumber, int receiptPaymentProcessingType, Dialog customerDialog, OpenBillsItemDialog openBillsItemDialog) {
        // Creates a new payment dialog on each call and keeps it in createPayment for
        // dismissPaymentDialog. Type 1 is used for charging and paying bills, and type 9 for CO
        // advance payment.
        createPayment = new CreatePayment(context, mainInvoiceNumber, receiptPaymentProcessingType, customerDialog, openBillsItemDialog);
        createPayment.show();
    }

    /**
     * Payment dialog bound to this fragment. It keeps the open bill's main invoice number and any
     * dialogs to close, and turns payment results into CO saves, receipt saves or split prints.
     */
    public class CreatePayment extends PaymentDialog {
        private String openBillMainInvoiceNumber;
        private int receiptPaymentProcessingType;
        private Dialog customerDialog;
        private OpenBillsItemDialog openBillsItemDialog;

        public CreatePayment(Context context, String mainInvoiceNumber, int receiptPaymentProcessingType, Dialog customerDialog, OpenBillsItemDialog openBillsItemDialog) {
            // Selecting a customer inside payment applies it as the customer dialog does, with
            // zero redeem points.
            super(context, receiptPaymentProcessingType, HomeFragment.this);
            this.receiptPaymentProcessingType = receiptPaymentProcessingType;
            this.customerDialog = customerDialog;
            this.openBillsItemDialog = openBillsItemDialog;
            this.openBillMainInvoiceNumber = mainInvoiceNumber;

            setPaymentDialogListener(new PaymentDialogListener() {
                @Override
                public void onCustomerSelect(String customerId) {
                    setSelectedCustomer(customerId, 0);
                }
            });
        }

        @Override
        public void back() {
            chargeButton.setEnabled(true);
            draneTiaCart.setDisplayCount(DraneTiaCart.STATUS_CART_ENABLE);

            if (HomeFragment.this.context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                showCartPortrait(false);
            }
        }

        @Override
        public void onWindowAttached() {
            showBarcodeScanner(false);
            showProductsView();
        }

        @Override
        public void printSplitPayment(MainInvoiceId mainInvoiceId) {
            Log.d(TAG, "_printSplitPayment_ getSplitPayAmount = " + getSplitPayAmount());
            Log.d(TAG, "_printSplitPayment_ getSplitBalance = " + getSplitBalance());
            Log.d(TAG, "_printSplitPayment_ getIsSplitPayment = " + getIsSplitPayment());
            Log.d(TAG, "_printSplitPayment_ getIsSplit = " + getIsSplit());

            if (PrinterCommonMethods.isReceiptPrinterAvailable() && PrinterCommonMethods.autoPrintEnable()) {

                SingletonReceipt.getInstance().getReceipt().setMainInvoiceNumber(mainInvoiceId.getMainInvoiceNumber());
                SingletonReceipt.getInstance().getReceipt().setDateTime(Utility.getDateTime());
                SingletonReceipt.getInstance().getReceipt().setSplit(true);
                SingletonReceipt.getInstance().getReceipt().setReceiptPrintingType(2);

                PrintReceipt receiptPrint = new PrintReceipt(SingletonReceipt.getInstance().getReceipt(), false, false, false);
                receiptPrint.setAlternativeCurrency(getAlternativeCurrency());
                receiptPrint.setAlternativeValue(getAlternativeValue());
                receiptPrint.setBalance(getSplitBalance());
                receiptPrint.setSplitPaymentAmount(getSplitPayAmount());
                receiptPrint.printReceipt(true);
            }
        }

        @Override
        public void dismissPayment() {
            toggleMainButtons();
            dismiss();
        }

        @Override
        public void setCustomer(String customerId) {
            ReceiptDynamicData.getInstance().setCustomerId(customerId);
            DataBase2.getOnGoingReceipt(HomeFragment.this.context);
        }

        @Override
        public void finishReceipt(MainInvoiceId mainInvoiceId) {
            if (receiptPaymentProcessingType == 9) {
                Log.d(TAG, "_PaymentDialog_receiptProcessingType l:" + receiptProcessingType);
                SingletonReceipt.getInstance().getReceipt().setInvoiceNumber(mainInvoiceId.getInvoiceId());
                SingletonReceipt.getInstance().getReceipt().setMainInvoiceNumber(mainInvoiceId.getMainInvoiceNumber());
                SingletonReceipt.getInstance().getReceipt().setReceiptPaymentProcessingType(9);

                executeCOSave(SingletonReceipt.getInstance().getReceipt(), true, false);
            } else {
                // The signature needs both the profile flag and the database setting; the comment
                // needs only its profile flag.
                boolean isSignatureEnable = ProfileData.getInstance().getIsSignature() == 1 && HomeFragment.this.dataBase.isShowSignature();
                boolean isReceiptCommentEnable = ProfileData.getInstance().getReceiptComment() == 1;
                if (isSignatureEnable || isReceiptCommentEnable) {
                    ESignatureDialog eSignature = new ESignatureDialog(HomeFragment.this.context, SingletonReceipt.getInstance().getReceipt(), mainInvoiceId, isSignatureEnable) {
                        @Override
                        public void conform(String note, InvoiceSignatureModel invoiceSignatureModel, ImageUploadRequest imageUploadRequest) {
                            SingletonReceipt.getInstance().getReceipt().setBillNote(note);
                            HomeFragment.this.saveReceipt(CreatePayment.this.openBillMainInvoiceNumber, mainInvoiceId, CreatePayment.this.getAlternativeCurrency(), CreatePayment.this.getAlternativeValue());
                        }

                        @Override
                        public void cancel() {
                            HomeFragment.this.saveReceipt(CreatePayment.this.openBillMainInvoiceNumber, mainInvoiceId, CreatePayment.this.getAlternativeCurrency(), CreatePayment.this.getAlternativeValue());
                        }
                    };
                    eSignature.show();
                } else {
                    saveReceipt(openBillMainInvoiceNumber, mainInvoiceId, getAlternativeCurrency(), getAlternativeValue());
                }
            }
            try {
                if (customerDialog != null && customerDialog.isShowing()) {
                    customerDialog.dismiss();
                }
                if (openBillsItemDialog != null && openBillsItemDialog.isShowing()) {
                    openBillsItemDialog.dismiss();
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void save() {
        }
    }

    private void setSelectedCustomer(String customerId, double redeemPoint) {
        // Loads the customer from the database, updates the icon and ids, stores redeem points,
        // adds the customer discount, then resyncs the cart and total.
        draneTiaCart.getReceipt().setCustomer(DataBase2.getCustomerByCode(customerId));
        toggleCustomerSelectView(customerId);
        ReceiptDynamicData.getInstance().setCustomerId(customerId);

        ReceiptDynamicData.getInstance().setRedeemPint(redeemPoint);
        DataBase2.addCustomerDiscount();
        draneTiaCart.sync();
        setChargeButtonTotal();
    }

    public void setCustomerFromNfc(String customerCode) {
        // An unknown code and the default customer type both give a not-found toast.
        Log.d(TAG, "_setCustomerFromNfc_ : " + customerCode);
        Customer1 customer = DataBase2.getCustomerByCode(customerCode);
        if (customer != null) {
            if (!customer.getCustomerId().equals(Constant.DEFAULT_CUSTOMER_TYPE)) {
                setSelectedCustomer(customerCode, 0);
            } else {
                CommonMethod.showToast(context, R.string.home_fragment_not_found);
                Log.d(TAG, "_setCustomerFromNfc_ not found 1: " + customerCode);
            }
        } else {
            CommonMethod.showToast(context, R.string.home_fragment_not_found);
            Log.d(TAG, "_setCustomerFromNfc_ not found 2: " + customerCode);
        }
    }

    private void saveReceipt(String openBillMainInvoiceNumber, MainInvoiceId mainInvoiceId, String alternativeCurrency, double alternativeValue) {

        boolean isNewOrder = !ReceiptDynamicData.getInstance().isEditReceipt();
        SingletonReceipt.getInstance().getReceipt().setKotNumber(ReceiptDynamicData.getInstance().getKotNumber());
        SingletonReceipt.getInstance().getReceipt().setOrderType(draneTiaCart.getSelectedOrderType());
        SingletonReceipt.getInstance().getReceipt().setReceiptPaymentProcessingType(1);

        // Edits keep their temp invoice number; new sales use an empty one.
        if (ReceiptDynamicData.getInstance().isEditReceipt()) {
            SingletonReceipt.getInstance().getReceipt().setTempInvoiceNumber(ReceiptDynamicData.getInstance().getTempMainInvoiceNumber());
        } else {
            SingletonReceipt.getInstance().getReceipt().setTempInvoiceNumber("");
        }

        if (ReceiptDynamicData.getInstance().isEditReceipt()) {
            Log.d(TAG, "_finishReceipt_isNewOrder 1");
            List<ReceiptItem1> kotReceipt = DataBase2.getKOTReceiptToSendKOTTarget(ReceiptDynamicData.getInstance().getTempMainInvoiceNumber());
            KOTDynamicData.getInstance().setKotReceipt(kotReceipt);
        } else {
            Log.d(TAG, "_finishReceipt_isNewOrder 2");
            List<ReceiptItem1> kotReceipt = SingletonReceipt.getInstance().getReceipt().getReceiptItemList();
            KOTDynamicData.getInstance().setKotReceipt(kotReceipt);
        }

        Log.d(TAG, "_finishReceipt_isNewOrder " + isNewOrder);

        ReceiptFinishExecutor executor = new ReceiptFinishExecutor(mainInvoiceId);
        executor.executeQueryInBackground(new ReceiptFinishExecutor.QueryResultCallback() {
            @Override
            public void onQueryResult(HashMap<String, Boolean> results) {
                boolean isSuccess = true;
                boolean falseNotified = false;

                for (Map.Entry<String, Boolean> entry : results.entrySet()) {
                    String key = entry.getKey();
                    Boolean value = entry.getValue();
                    Log.d(TAG, "_finishReceipt_  key = " + key + " Value = " + value);

                    // On the first FALSE, the unsuccessful item rows for this invoice are deleted.
                    // falseNotified takes that call's result, so if the deletion returns false it
                    // is tried again on the next FALSE.
                    if (Boolean.FALSE.equals(results.get(key)) && !falseNotified) {
                        falseNotified = DataBase2.deleteUnSuccessReceiptItemRecord(SingletonReceipt.getInstance().getReceipt().getMainInvoiceNumber());
                        isSuccess = false;
                    }
                }

                // A null mainInvoiceId also counts as failure.
                if (isSuccess && mainInvoiceId != null) {
                    // Completing an edited bill: its reservation is deleted, a HOLD bill is
                    // finished through saveFinishKOT and a CO through completeCO, and the hold and
                    // CO upload is flagged.
                    if (ReceiptDynamicData.getInstance().isEditReceipt()) {
                        SingletonReceipt.getInstance().getReceipt().setTempInvoiceNumber(ReceiptDynamicData.getInstance().getTempMainInvoiceNumber());
                        DataBase2.deleteSelectedReservation(context, ReceiptDynamicData.getInstance().getTempMainInvoiceNumber(), Constant.HOLD_TYPE_OPEN_BILL);

                        if (ReceiptDynamicData.getInstance().getReceiptType() == Constant.BILL_TYPE_HOLD) {
                            saveFinishKOT(SingletonReceipt.getInstance().getReceipt(), mainInvoiceId.getMainInvoiceNumber());
                        } else if (ReceiptDynamicData.getInstance().getReceiptType() == Constant.BILL_TYPE_CUSTOMER_ORDER) {
                            DataBase2.completeCO(ReceiptDynamicData.getInstance().getTempMainInvoiceNumber(), mainInvoiceId.getMainInvoiceNumber());
                        }
                        callOrderUpload = true;
                    }
                    // Records the central invoice id, the sequence id and the KOT number.
                    DataBase2.addCentralizedInvoiceId(mainInvoiceId);
                    DataBase2.addInvoiceSequenceId(mainInvoiceId);
                    DataBase2.addKOTNo(ReceiptDynamicData.getInstance().getKotId());

                    // The copy shown and printed is reloaded from the database, with printing type
                    // 1 and the receipt type set.
                    OpenBillReceipt receipt1 = DataBase2.getReceiptByMainInvoiceNumber(mainInvoiceId.getMainInvoiceNumber());
                    receipt1.setReceiptPrintingType(1);
                    receipt1.setReceiptType(Constant.BILL_TYPE_RECEIPT);

                    // Clears the cart and may dismiss payment; see showPaymentSuccess.
                    showPaymentSuccess(receipt1);

                    // With auto print, PrintReceipt prints with printKOT set, and its end callback
                    // sends KOT and uploads. Without it, the drawer opens if the receipt asks for
                    // it and a printer exists, then KOT is sent and data uploaded here.
                    if (PrinterCommonMethods.isReceiptPrinterAvailable() && PrinterCommonMethods.autoPrintEnable()) {
                        PrintReceipt receiptPrint = new PrintReceipt(receipt1, isNewOrder, false, true);
                        receiptPrint.setAlternativeCurrency(alternativeCurrency);
                        receiptPrint.setAlternativeValue(alternativeValue);
                        receiptPrint.printReceipt(true);
                    } else {
                        if (PrinterCommonMethods.isReceiptPrinterAvailable() && receipt1.getOpenCashDrawer()) {
                            activity.openCashDrawer(true);
                        }
                        OpenBillReceipt receipt = DataBase2.getReceiptByMainInvoiceNumber(mainInvoiceId.getMainInvoiceNumber());
                        sendKOT(receipt, isNewOrder);

                        uploadReceiptDataToCloud();

                        if (callOrderUpload) {
                            uploadHoldCoReceipt(new int[]{DataSyncStatus.NEW_RECORD, DataSyncStatus.UPLOAD_FAILED_RECORD});
                        }
                    }

                    // Channel orders get status 2 recorded with their ids, channel and the
                    // profile's app key; merged statuses are saved, then the status upload caller
                    // starts.
                    if (receipt1.getEComChannelWiseOrder() == 1) {
                        EComOrderStatus eComOrderStatus = new EComOrderStatus();
                        eComOrderStatus.setStatus(2);
                        eComOrderStatus.setSystemUniqueId(receipt1.getEComSystemUniqueId());
                        eComOrderStatus.setOrderReferenceNumber(receipt1.getMainInvoiceNumber());
                        eComOrderStatus.setChannel(receipt1.geteComChannelChannelCode());
                        eComOrderStatus.setDateTime(Utility.getDateTime());
                        eComOrderStatus.setLicenseKey(ProfileData.getInstance().getAppKey());
                        eComOrderStatus.setName(DataBase2.getEComOrderStatus(2).getName());
                        DataBase2.checkMergeStatusAndSaveMergedEComOrderStatus(openBillMainInvoiceNumber);
                        DataBase2.addEComOrderStatus(eComOrderStatus);
                        new ECommerceChannelOrderStatusAPICaller(context, dataBase);
                    }
                } else {
                    // Failure closes payment. Retry resyncs the cart and reopens payment as type
                    // 1, without the earlier dialogs.
                    dismissPaymentDialog();
                    DataSavedFailedDialog failedDialog = new DataSavedFailedDialog(results, context) {
                        @Override
                        public void retry() {
                            draneTiaCart.sync();
                            showPaymentInterface(openBillMainInvoiceNumber, 1, null, null);
                        }

                        @Override
                        public void cancel() {

                        }
                    };
                    failedDialog.showAlertDialog();
                }
            }
        });
    }

    private void showPaymentSuccess(OpenBillReceipt receipt) {
        // Clears the cart before anything else. With receipt summary 1, the success dialog shows,
        // closes payment once attached, and mirrors to the dual display; its dismiss reopens
        // tables when that setting is on and enables the cart count. Otherwise those steps run at
        // once.
        clearCart();
        int receiptSummary = ProfileData.getInstance().getReceiptSummary();
        if (receiptSummary == 1) {
            paymentSuccess = new PaymentSuccess(context, receipt) {
                @Override
                public void sendEmail(String customerMail) {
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
                    if (ProfileData.getInstance().isTableLayoutHomeEnable()) {
                        showTableReservationDialog();
                    }
                    draneTiaCart.setDisplayCount(DraneTiaCart.STATUS_CART_ENABLE);
                }
            });

            showDualDisplayPaymentSuccess(receipt);

        } else {
            dismissPaymentDialog();
            if (ProfileData.getInstance().isTableLayoutHomeEnable()) {
                showTableReservationDialog();
            }
            draneTiaCart.setDisplayCount(DraneTiaCart.STATUS_CART_ENABLE);
        }
    }

    private void dismissPaymentDialog() {
        // Acts only when the payment dialog exists and is showing; dismissPayment also refreshes
        // the buttons.
        if (createPayment != null && createPayment.isShowing()) {
            createPayment.dismissPayment();
        }
    }

    /**
     * Print job that follows up when printing ends. Non-split receipts of type 1 upload receipt
     * data, plus hold and CO records when flagged; other non-split types upload hold and CO
     * records. printKOT then sends KOT.
     */
    public class PrintReceipt extends ReceiptStringUtils {
        private OpenBillReceipt receipt;
        private boolean isNewOrder;
        private boolean isAdvance;
        private boolean printKOT;

        public PrintReceipt(OpenBillReceipt receipt, boolean isNewOrder, boolean isAdvance, boolean printKOT) {
            super(HomeFragment.this.context, receipt);
            this.receipt = receipt;
            this.isNewOrder = isNewOrder;
            this.isAdvance = isAdvance;
            this.printKOT = printKOT;
        }

        @Override
        public void receiptStringUtilsPrintingEnd(String msg) {
            if (!isSplit()) { //receipt or customer order
                if (receipt.getReceiptType() == 1) {
                    uploadReceiptDataToCloud();
                    if (callOrderUpload) {
                        uploadHoldCoReceipt(new int[]{DataSyncStatus.NEW_RECORD, DataSyncStatus.UPLOAD_FAILED_RECORD});
                    }
                } else {
                    uploadHoldCoReceipt(new int[]{DataSyncStatus.NEW_RECORD, DataSyncStatus.UPLOAD_FAILED_RECORD});
                }
            }
            if (printKOT) {
                sendKOT(receipt, isNewOrder);
            }
        }
    }

    public void uploadHoldCoReceipt(int[] status) {
        // Uploads hold and CO records with the given statuses. Success notifies HoldSyncObserver.
        // Success and failure both clear callOrderUpload and upload again with NEW_RECORD only
        // while new records remain; no data just clears the flag.
        new UploadHoldReceiptCustomerOrderAPICaller(context, dataBase, status) {
            @Override
            public void success() {
                HoldSyncObserver.getHoldSyncObserver().updateHoldSync();
                callOrderUpload = false;
                Log.d(TAG, "_hold_sync_missing_issue_find_ 4");
                if (DataUploadDB.checkHoldCoNewRecordAvailable()) {
                    Log.d(TAG, "_hold_sync_missing_issue_find_ 5");
                    uploadHoldCoReceipt(new int[]{DataSyncStatus.NEW_RECORD});
                }
            }

            @Override
            public void fail() {
                callOrderUpload = false;
                Log.d(TAG, "_hold_sync_missing_issue_find_ 6");
                if (DataUploadDB.checkHoldCoNewRecordAvailable()) {
                    uploadHoldCoReceipt(new int[]{DataSyncStatus.NEW_RECORD});
                }
            }

            @Override
            public void noDataToUpload() {
                callOrderUpload = false;
            }
        };
    }

    private void uploadStockChanges(int[] status) {
        // Uploads stock changes and repeats with NEW_RECORD only until the finish status is
        // API_STATUS_NOT_RECORD_FOUND.
        new UploadShopStockChanges(context, ProfileData.getInstance().getLocationID(), ProfileData.getInstance().getAppKey(), status) {
            @Override
            public void finishUpload(int status) {
                if (status != Constant.API_STATUS_NOT_RECORD_FOUND) {
                    uploadStockChanges(new int[]{DataSyncStatus.NEW_RECORD});
                }
            }
        };
    }

    private void uploadReceiptDataToCloud() {
        // The stock change upload follows the receipt upload whether or not that succeeded.
        new CloudUpload(context, "", true, false, null, null, 0.0) {
            @Override
            public void finalResult(boolean isSuccess, String message) {
                uploadStockChanges(new int[]{DataSyncStatus.NEW_RECORD, DataSyncStatus.UPLOAD_FAILED_RECORD});
            }
        };
    }

    public void sendKOT(OpenBillReceipt myReceipt, boolean isNewOrder) {
        // Sends the receipt to KOT; the print-finish callback does nothing.
        new MakeKOTReceipt(context, myReceipt, isNewOrder) {
            @Override
            public void printFinish() {

            }
        }.sendKOT();
    }

    private void barcodeFocus() {
        // Errors are ignored, for example when barcode_focus is null.
        try {
            barcode_focus.requestFocus();
        } catch (Exception ignored) {
        }
    }

    public View getEdtBarcode() {
        return barcode_focus;
    }

    private void showSearchPortrait(boolean isExtend) {
        // The expanded search takes the full width and hides the category label and the barcode
        // button; collapsing restores them.
        if (isExtend) {
            categoryNameDisplayLayoutPortrait.setVisibility(View.GONE);
            productsSearchViewPortrait.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            categoryNameDisplayLayoutPortrait.setVisibility(View.VISIBLE);
            productsSearchViewPortrait.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        showBarcodeImage(!isExtend);
    }

    private void initViews(View rootView) {
        // Binds the restaurant layout. Only this binder sets the product grid, the charge button
        // and its listener, the placeholder panel and the search layouts.
        productsRecyclerView = rootView.findViewById(R.id.home_product_recycler);
        productSearchEditText = rootView.findViewById(R.id.search_edittext);
        barcode_focus = rootView.findViewById(R.id.barcode_focus);
        draneTiaCart = rootView.findViewById(R.id.cart_view);
        wrapperCart = rootView.findViewById(R.id.wrapperCart);
        optionsImageView = rootView.findViewById(R.id.extra_imageview);
        cartProductsQTYTextView = rootView.findViewById(R.id.cart_item_number_text);
        categoryExpandableListView = rootView.findViewById(R.id.expandable_listView);
        drawerImageButton = rootView.findViewById(R.id.drawer_open_image_button);
        discountImageView = rootView.findViewById(R.id.add_discount_imageview);
        customerImageView = rootView.findViewById(R.id.add_customer_imageview);
        categoryTextViewPortrait = rootView.findViewById(R.id.category);
        productsSearchViewPortrait = rootView.findViewById(R.id.search_image);
        openBillButton = rootView.findViewById(R.id.open_bill_button);
        saveButton = rootView.findViewById(R.id.save_button);
        chargeButton = rootView.findViewById(R.id.charge_button);
        chargeButton.setOnClickListener(this);
        createReservationButtonLayout = rootView.findViewById(R.id.reservation_button);
        createReservationTextViewButton = rootView.findViewById(R.id.create_reservation_text);
        createCustomerOrderButtonLayout = rootView.findViewById(R.id.customer_order_button);
        createCustomerOrderTextViewButton = rootView.findViewById(R.id.create_customer_order_text);
        createCustomerOrderButtonLayoutCloseImageView = rootView.findViewById(R.id.close_customer_order);
        createReservationButtonLayoutCloseImageView = rootView.findViewById(R.id.close_reservation);
        backImageView = rootView.findViewById(R.id.back_imageview);
        searchLandscapeLinearLayout = rootView.findViewById(R.id.search_landscape_layout);
        searchHomeBackgroundSeparatorViewLandscape = rootView.findViewById(R.id.search_home_bg_separator);
        addProductOpenShiftLinearLayout = rootView.findViewById(R.id.add_product_open_shift_layout);
        clockImageView = rootView.findViewById(R.id.img_clock);
        shopEmptyTextView = rootView.findViewById(R.id.shop_empty_text);
        openShiftTextView = rootView.findViewById(R.id.open_shift_text);
        addProductButton = rootView.findViewById(R.id.add_product_button);
        startShiftButton = rootView.findViewById(R.id.start_shift_button);
        offlineImageViewLandscape = rootView.findViewById(R.id.icon_offline_landscape);
        offlineImageViewPortrait = rootView.findViewById(R.id.icon_offline);
        searchPortraitLayout = rootView.findViewById(R.id.search_bar_portrait_layout);
        reserveTablesLandscapeImageView = rootView.findViewById(R.id.add_table_button);
        // Bound to the same R.id.category view as categoryTextViewPortrait, so setting its text
        // changes that header.
        categoryInfoTextViewPortrait = rootView.findViewById(R.id.category);
        searchCloseImageviewLandscape = rootView.findViewById(R.id.search_close_imageview);
        barcodeImageButton = rootView.findViewById(R.id.bar_code_open_image_button);
        draneTiaBarcodeScanner = rootView.findViewById(R.id.barcode_scanner);
        categoryNameDisplayLayoutPortrait = rootView.findViewById(R.id.category_name_display_layout_portrait);
        noProductYTextView = rootView.findViewById(R.id.no_product_text_view);
    }

    private void initRetailViews(View rootView) {
        // Retail binder: no product grid, charge button, placeholder panel or category info label;
        // it adds the keypad.
        productSearchEditText = rootView.findViewById(R.id.search_edittext);
        barcode_focus = rootView.findViewById(R.id.barcode_focus);
        draneTiaCart = rootView.findViewById(R.id.cart_view);
        wrapperCart = rootView.findViewById(R.id.wrapperCart);
        optionsImageView = rootView.findViewById(R.id.extra_imageview);
        cartProductsQTYTextView = rootView.findViewById(R.id.cart_item_number_text);
        categoryExpandableListView = rootView.findViewById(R.id.expandable_listView);
        drawerImageButton = rootView.findViewById(R.id.drawer_open_image_button);
        discountImageView = rootView.findViewById(R.id.add_discount_imageview);
        customerImageView = rootView.findViewById(R.id.add_customer_imageview);
        categoryTextViewPortrait = rootView.findViewById(R.id.category);
        productsSearchViewPortrait = rootView.findViewById(R.id.search_image);
        openBillButton = rootView.findViewById(R.id.open_bill_button);
        saveButton = rootView.findViewById(R.id.save_button);
        keyPad = rootView.findViewById(R.id.keypad_view);
        createReservationButtonLayout = rootView.findViewById(R.id.reservation_button);
        createReservationTextViewButton = rootView.findViewById(R.id.create_reservation_text);
        createCustomerOrderButtonLayout = rootView.findViewById(R.id.customer_order_button);
        createCustomerOrderTextViewButton = rootView.findViewById(R.id.create_customer_order_text);
        createCustomerOrderButtonLayoutCloseImageView = rootView.findViewById(R.id.close_customer_order);
        createReservationButtonLayoutCloseImageView = rootView.findViewById(R.id.close_reservation);
        backImageView = rootView.findViewById(R.id.back_imageview);
        offlineImageViewLandscape = rootView.findViewById(R.id.icon_offline_landscape);
        offlineImageViewPortrait = rootView.findViewById(R.id.icon_offline);
        reserveTablesLandscapeImageView = rootView.findViewById(R.id.add_table_button);
        barcodeImageButton = rootView.findViewById(R.id.bar_code_open_image_button);
        draneTiaBarcodeScanner = rootView.findViewById(R.id.barcode_scanner);
    }

    private void initRetailViewsWithoutCategory(View rootView) {
        // Same as the retail binder, but without the category list.
        productSearchEditText = rootView.findViewById(R.id.search_edittext);
        barcode_focus = rootView.findViewById(R.id.barcode_focus);
        draneTiaCart = rootView.findViewById(R.id.cart_view);
        wrapperCart = rootView.findViewById(R.id.wrapperCart);
        optionsImageView = rootView.findViewById(R.id.extra_imageview);
        cartProductsQTYTextView = rootView.findViewById(R.id.cart_item_number_text);
        drawerImageButton = rootView.findViewById(R.id.drawer_open_image_button);
        discountImageView = rootView.findViewById(R.id.add_discount_imageview);
        customerImageView = rootView.findViewById(R.id.add_customer_imageview);
        categoryTextViewPortrait = rootView.findViewById(R.id.category);
        productsSearchViewPortrait = rootView.findViewById(R.id.search_image);
        openBillButton = rootView.findViewById(R.id.open_bill_button);
        saveButton = rootView.findViewById(R.id.save_button);
        keyPad = rootView.findViewById(R.id.keypad_view);
        createReservationButtonLayout = rootView.findViewById(R.id.reservation_button);
        createReservationTextViewButton = rootView.findViewById(R.id.create_reservation_text);
        createCustomerOrderButtonLayout = rootView.findViewById(R.id.customer_order_button);
        createCustomerOrderTextViewButton = rootView.findViewById(R.id.create_customer_order_text);
        createCustomerOrderButtonLayoutCloseImageView = rootView.findViewById(R.id.close_customer_order);
        createReservationButtonLayoutCloseImageView = rootView.findViewById(R.id.close_reservation);
        backImageView = rootView.findViewById(R.id.back_imageview);
        offlineImageViewLandscape = rootView.findViewById(R.id.icon_offline_landscape);
        offlineImageViewPortrait = rootView.findViewById(R.id.icon_offline);
        reserveTablesLandscapeImageView = rootView.findViewById(R.id.add_table_button);
        barcodeImageButton = rootView.findViewById(R.id.bar_code_open_image_button);
        draneTiaBarcodeScanner = rootView.findViewById(R.id.barcode_scanner);
    }

    private void toggleBarcode() {
        // Hides the placeholder panel and the portrait category list, then switches between the
        // scanner and the product grid. The camera resumes before the scanner shows and pauses
        // after it hides.
        addProductOpenShiftLinearLayout.setVisibility(View.GONE);

        if (context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            categoryExpandableListViewShowHide(View.GONE);
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(categoryTextViewPortrait, null, null, AppCompatResources.getDrawable(context, R.drawable.ic_baseline_arrow_drop_down_24), null);
        }

        if (draneTiaBarcodeScanner.getVisibility() == View.GONE) {
            draneTiaBarcodeScanner.resumeCamera();
            productsRecyclerView.setVisibility(View.GONE);
            draneTiaBarcodeScanner.setVisibility(View.VISIBLE);
            productsSearchViewPortrait.setVisibility(View.GONE);
        } else {
            showProductsView();
            draneTiaBarcodeScanner.setVisibility(View.GONE);
            productsSearchViewPortrait.setVisibility(View.VISIBLE);
            draneTiaBarcodeScanner.pauseCamera();
        }
    }

    private void showBarcodeScanner(boolean isVisible) {
        // Also swaps the portrait search view with the scanner.
        if (isVisible) {
            draneTiaBarcodeScanner.setVisibility(View.VISIBLE);
            productsSearchViewPortrait.setVisibility(View.GONE);
            draneTiaBarcodeScanner.resumeCamera();
        } else {
            draneTiaBarcodeScanner.setVisibility(View.GONE);
            productsSearchViewPortrait.setVisibility(View.VISIBLE);
            draneTiaBarcodeScanner.pauseCamera();
        }
    }

    private void showBarcodeImage(boolean show) {
        if (barcodeImageButton != null) {
            // Shows the barcode button only when common setting "5" is 1 and the caller allows it.
            boolean enable = ProfileData.getInstance().getCommonData("5") == 1;
            if (enable && show) {
                barcodeImageButton.setVisibility(View.VISIBLE);
            } else {
                barcodeImageButton.setVisibility(View.GONE);
            }
        }
    }

    private void showAddProductView() {
        // When the shift has ended, the start-shift panel shows instead. Otherwise the add-product
        // panel replaces the grid and hides search or the category list, depending on orientation.
        if (Validator.getInstance().getShiftState(dataBase) instanceof ShiftEnded) {
            showStartShiftView();
        } else {
            addProductOpenShiftLinearLayout.setVisibility(View.VISIBLE);
            productsRecyclerView.setVisibility(View.GONE);
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                searchLandscapeLinearLayoutShowHide(View.GONE);
                searchHomeBackgroundSeparatorViewLandscapeShowHide(View.GONE);
            } else {
                categoryExpandableListViewShowHide(View.GONE);
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(categoryTextViewPortrait, null, null, AppCompatResources.getDrawable(context, R.drawable.ic_baseline_arrow_drop_down_24), null);
            }

            clockImageView.setVisibility(View.GONE);
            shopEmptyTextView.setVisibility(View.VISIBLE);
            openShiftTextView.setVisibility(View.GONE);
            addProductButton.setVisibility(View.VISIBLE);
            startShiftButton.setVisibility(View.GONE);

            addProductVisible = true;
            startShiftVisible = false;
        }
    }

    private void searchHomeBackgroundSeparatorViewLandscapeShowHide(int visibility) {
        if (searchHomeBackgroundSeparatorViewLandscape != null) {
            searchHomeBackgroundSeparatorViewLandscape.setVisibility(visibility);
        }
    }

    private void searchLandscapeLinearLayoutShowHide(int visibility) {
        if (searchLandscapeLinearLayout != null) {
            searchLandscapeLinearLayout.setVisibility(visibility);
        }
    }

    private void categoryExpandableListViewShowHide(int visibility) {
        if (categoryExpandableListView != null) {
            categoryExpandableListView.setVisibility(visibility);
        }
    }

    private void showStartShiftView() {
        // Start-shift panel: hides the grid and search or categories, shows the clock, message and
        // start button, and marks the panel as showing.
        addProductOpenShiftLinearLayout.setVisibility(View.VISIBLE);
        productsRecyclerView.setVisibility(View.GONE);
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            searchLandscapeLinearLayoutShowHide(View.GONE);
            searchHomeBackgroundSeparatorViewLandscapeShowHide(View.GONE);
        } else {
            categoryVisibilityPortrait = false;
            categoryExpandableListViewShowHide(View.GONE);
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(categoryTextViewPortrait, null, null, AppCompatResources.getDrawable(context, R.drawable.ic_baseline_arrow_drop_down_24), null);
        }

        clockImageView.setVisibility(View.VISIBLE);
        shopEmptyTextView.setVisibility(View.GONE);
        openShiftTextView.setVisibility(View.VISIBLE);
        addProductButton.setVisibility(View.GONE);
        startShiftButton.setVisibility(View.VISIBLE);

        startShiftVisible = true;
        addProductVisible = false;
    }

    public void showProductsView() {
        // With products and a started shift, the grid shows and the panel hides; in portrait the
        // cart view is also left and categories close. Without products, the start-shift panel
        // shows if the shift has ended, otherwise the add-product panel.
        if (ProductsDB.hasProducts()) { //check is there is any product
            if (Validator.getInstance().getShiftState(dataBase) instanceof ShiftEnded) {
                showStartShiftView();
            } else {
                startShiftVisible = false;
                addProductVisible = false;
                addProductOpenShiftLinearLayout.setVisibility(View.GONE);
                productsRecyclerView.setVisibility(View.VISIBLE);
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    searchLandscapeLinearLayoutShowHide(View.VISIBLE);
                    searchHomeBackgroundSeparatorViewLandscapeShowHide(View.VISIBLE);
                } else {
                    if (draneTiaCart.getVisibility() == View.VISIBLE) {
                        draneTiaCart.setVisibility(View.GONE);
                        searchPortraitLayout.setVisibility(View.VISIBLE);

                        if (backImageView != null) {
                            backImageView.setVisibility(View.GONE);
                        }

                        drawerImageButton.setVisibility(View.VISIBLE);
                    }
                    categoryVisibilityPortrait = false;
                    categoryExpandableListViewShowHide(View.GONE);
                    TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(categoryTextViewPortrait, null, null, AppCompatResources.getDrawable(context, R.drawable.ic_baseline_arrow_drop_down_24), null);
                }
            }
        } else { //show no products view
            //products and close shift both available, so priority given to close shift message
            if (Validator.getInstance().getShiftState(dataBase) instanceof ShiftEnded) {
                showStartShiftView();
            } else {
                showAddProductView();
            }
        }
    }

    public void showOffline(boolean isVisible, Activity activity) {
        // Public; the icon change runs on the UI thread. Landscape hides the icon with GONE,
        // portrait with INVISIBLE so the bar keeps its layout.
        Log.d("showOffline", "show offline");
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (offlineImageViewLandscape != null) {
                            offlineImageViewLandscape.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                        }
                    } else {
                        if (offlineImageViewPortrait != null) {
                            offlineImageViewPortrait.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
                        }
                    }
                    Log.d("showOffline", isVisible ? "View.VISIBLE" : "View.GONE");
                }
            });
        } catch (Exception e) {
            Log.d("showOffline", "error : " + e);
        }
    }

    private void enableChargeButton(boolean status) {
        // Sets the enabled state, colour and chargeEnable together, so toggleMainButtons can read
        // the state back.
        chargeButton.setEnabled(status);
        if (status) {
            chargeEnable = true;
            chargeButton.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            chargeEnable = false;
            chargeButton.setTextColor(context.getResources().getColor(R.color.charge_btn_disable));
        }
    }

    private void enableSaveButton(boolean status) {
        // Disabling also makes the open-bill button visible. Colours differ by orientation: white
        // or accent when enabled, disabled grey or black when not.
        if (status) {
            saveButton.setEnabled(true);
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                saveButton.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                saveButton.setTextColor(context.getResources().getColor(R.color.colorAccent));
            }
        } else {
            openBillButton.setVisibility(View.VISIBLE);
            saveButton.setEnabled(false);
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                saveButton.setTextColor(context.getResources().getColor(R.color.charge_btn_disable));
            } else {
                saveButton.setTextColor(context.getResources().getColor(R.color.black));
            }
        }
    }

    private void showOpenBillButton() {
        // Each button helper sets the whole bar, so the last one called decides. Here charge is
        // disabled and only the open-bill button is visible.
        enableChargeButton(false);
        createReservationButtonLayout.setVisibility(View.GONE);
        createCustomerOrderButtonLayout.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        openBillButton.setVisibility(View.VISIBLE);
    }

    private void hideOpenBillButton() {
        // Hides every button in the bar and disables charge.
        enableChargeButton(false);
        openBillButton.setVisibility(View.GONE);
        createReservationButtonLayout.setVisibility(View.GONE);
        createCustomerOrderButtonLayout.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
    }

    private void showSaveButton() {
        enableChargeButton(true);
        createReservationButtonLayout.setVisibility(View.GONE);
        createCustomerOrderButtonLayout.setVisibility(View.GONE);
        saveButton.setVisibility(View.VISIBLE);
        openBillButton.setVisibility(View.GONE);
        saveButton.setText(R.string.home_fragment_btn_save);
    }

    private void showUpdateButton() {
        // Save relabelled as update, with charge enabled.
        enableChargeButton(true);
        openBillButton.setVisibility(View.GONE);
        createReservationButtonLayout.setVisibility(View.GONE);
        createCustomerOrderButtonLayout.setVisibility(View.GONE);
        saveButton.setVisibility(View.VISIBLE);
        openBillButton.setVisibility(View.GONE);
        saveButton.setText(R.string.home_fragment_update);
    }

    private void showCreateReservationButton() {
        // Reservation create button with its close icon; charge stays disabled until the button is
        // used or closed.
        enableChargeButton(false);
        openBillButton.setVisibility(View.GONE);
        createReservationButtonLayout.setVisibility(View.VISIBLE);
        createCustomerOrderButtonLayout.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        openBillButton.setVisibility(View.GONE);
        createReservationButtonLayoutCloseImageView.setVisibility(View.VISIBLE);
        createReservationTextViewButton.setText(R.string.home_fragment_create_reservation);
    }

    private void showCreateCustomerOrderButton() {
        // CO create button with its close icon; charge is disabled as for reservations.
        enableChargeButton(false);
        openBillButton.setVisibility(View.GONE);
        createReservationButtonLayout.setVisibility(View.GONE);
        createCustomerOrderButtonLayout.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.GONE);
        openBillButton.setVisibility(View.GONE);
        createCustomerOrderTextViewButton.setText(R.string.home_fragment_create_order);
        createCustomerOrderButtonLayoutCloseImageView.setVisibility(View.VISIBLE);
    }

    private void showCreateCustomerOrderUpdateButton() {
        // The update variants hide the close icon and keep charge enabled.
        enableChargeButton(true);
        openBillButton.setVisibility(View.GONE);
        createReservationButtonLayout.setVisibility(View.GONE);
        createCustomerOrderButtonLayout.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.GONE);
        openBillButton.setVisibility(View.GONE);
        createCustomerOrderTextViewButton.setText(R.string.home_fragment_update_order);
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
        createReservationTextViewButton.setText(R.string.home_fragment_update_reservation);
    }

    private void showCartPortrait(boolean isShow) {
        // Always closes the category list first. Showing puts the cart in place of the grid and
        // search. Hiding shows the grid, or the start-shift panel if the shift has ended, and
        // brings back search and the drawer.
        categoryExpandableListViewShowHide(View.GONE);
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(categoryTextViewPortrait, null, null, AppCompatResources.getDrawable(context, R.drawable.ic_baseline_arrow_drop_down_24), null);
        if (isShow) {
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

    @Override
    public void onClick(View v) {
        // Charge is disabled at once. If the flavour requires a customer, a toast and the customer
        // dialog come first (type 2 when the check returns 2, otherwise 0), and its dismiss
        // re-enables charge; otherwise payment opens as type 1.
        if (v == chargeButton) {
            if (Validator.getInstance().getShiftState(dataBase) instanceof ShiftStarted) {
                chargeButton.setEnabled(false);
                if (FlavourValidator.checkCustomerDialogPopUp() != 0) {
                    CommonMethod.showToast(context, R.string.home_fragment_customer_invoice_select);
                    if (FlavourValidator.checkCustomerDialogPopUp() == 2) {
                        showCustomerDialog(2);
                    } else {
                        showCustomerDialog(0);
                    }
                } else {
                    showPaymentInterface(SingletonReceipt.getInstance().getReceipt().getMainInvoiceNumber(), 1, null, null);
                }
            } else {
                activity.showShiftCloseDialog();
            }
        }
    }
}
