/*
 * Shows a shopping cart as an Android LinearLayout, driven by a CartViewModel scoped to the host
 * Activity: a list of receipt items, an order-type spinner, and rows for subtotal, discount, tax
 * and total. Each constructor inflates the layout, unwraps the context to the Activity, gets the
 * view model and binds one of two view sets. It then wires the product adapter, the view-model
 * callbacks and the spinner before drawing the first summary. When displayCount is 2 the summary
 * goes to this view's own "2" fields and the spinner is disabled; otherwise it goes through views
 * registered on the view model. Choosing an order type, or clearing the cart, stores the type in
 * ReceiptDynamicData, runs DataBase2 steps with two syncs and then notifies the order-type
 * listener.
 */
package com.norvenex.customViews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.adapter.CartProductAdapter;
import com.norvenex.database.ProductsDB;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.observers.OrderTypeObserver;
import com.norvenex.observers.OrderTypeObserverCallBack;
import com.norvenex.socket.WifiCustomerDisplay;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;
import com.norvenex.util.ProfileData;
import com.norvenex.util.ReceiptDynamicData;
import com.norvenex.util.Utility;
import com.norvenex.viewmodels.CartViewModel;

import java.util.ArrayList;
import java.util.List;

import dranetia.shreyans.R;

/**
 * Needs its context to unwrap to an Activity that is both a ViewModelStoreOwner and a
 * LifecycleOwner, because setup casts the unwrapped context to both; any other context makes
 * construction fail with ClassCastException.
 */
public class DraneTiaCart extends LinearLayout {
    private static final String TAG = "DraneTiaCart";

    /**
     * Gets item clicks from the cart adapter, and the first-item and empty events that the view
     * model reports through CartProductsListener; each call is skipped while no listener is set.
     */
    public interface ReceiptListener {
        void onItemClicked(ReceiptItem1 receiptItem1);

        void onFirstItemAdded();

        void onItemsEmpty();
    }

    /**
     * cartQTYChange is called after the summary rows are refreshed; productRemove is called only
     * after CartViewModel.removeProduct reports a removal.
     */
    public interface ProductListener {
        void cartQTYChange(int qty);

        void productRemove(ReceiptItem1 receiptItem);
    }

    public static final int ADD_NEW_PRODUCT = 1;
    public static final int UPDATE_EXISTING_PRODUCT = 0;

    public static int STATUS_RECEIPT_NONE = 0;
    public static int STATUS_RECEIPT_EMPTY = 1;
    public static int STATUS_RECEIPT_NORMAL = 2;
    public static int STATUS_RECEIPT_NORMAL_UPDATE = 3;
    public static int STATUS_RECEIPT_CUSTOMER_ORDER = 4;
    public static int STATUS_RECEIPT_CUSTOMER_ORDER_UPDATE = 5;
    public static int STATUS_RECEIPT_RESERVATION = 6;
    public static int STATUS_RECEIPT_RESERVATION_UPDATE = 7;

    /**
     * STATUS_CART_DISABLE, value 2, makes the attribute constructor bind the second view set; the
     * summary and show/hide methods test displayCount against the literal 2, which equals it.
     */
    public static int STATUS_CART_ENABLE = 1;
    public static int STATUS_CART_DISABLE = 2;

    private RecyclerView productsRecyclerView;
    private Spinner spinner;
    private Spinner orderTypesSpinner;
    private View orderTypesSeparatorView;
    private TextView subTotalTextView;
    private TextView discountTextView;
    private TextView taxTextView;
    private TextView totalTextView;
    private View subTotalSeparatorView, totalSeparatorView, taxSeparatorView, discountSeparatorView;
    private LinearLayout subTotalLinearLayout, discountLinearLayout, taxLinearLayout, totalLinearLayout;
    private TextView includedTextView;

    /**
     * Picks which view set the summary methods write to; stays 0 with the single-argument
     * constructor and comes from the first styled attribute otherwise.
     */
    private int displayCount = 0;

    private TextView subTotalTextView2;
    private TextView discountTextView2;
    private TextView taxTextView2;
    private TextView totalTextView2;
    private View subTotalSeparatorView2, totalSeparatorView2, taxSeparatorView2, discountSeparatorView2;
    private LinearLayout subTotalLinearLayout2, discountLinearLayout2, taxLinearLayout2, totalLinearLayout2;
    private TextView includedTextView2;

    /**
     * Obtained through ViewModelProvider for the Activity, so every cart in the same Activity gets
     * the same instance, along with the views and listeners registered on it.
     */
    private CartViewModel cartViewModel;
    private ProductListener productListener;
    private ReceiptListener receiptListener;
    private OrderTypeChangeListener orderTypeChangeListener;

    /**
     * Holds the unwrapped context, used for the spinner adapter and for the lifecycle and
     * view-model casts.
     */
    private Context context;

    /**
     * Always binds the first view set, since displayCount stays 0. initCartViewModel has to run
     * before initViews, which registers views on the view model, and initViewsDefault before
     * initData, which uses the list and spinners.
     */
    public DraneTiaCart(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.dranetia_cart_layout, this);
        this.context = unwrap(context);


        initCartViewModel(this.context);

        initViewsDefault();
        initViews();
        initData(this.context);
        setReceiptSummeryData();
    }

    /**
     * Recomputes the receipt in the view model, then, only when ProfileData lists customer
     * displays, sends the receipt to them on AsyncTask's thread pool, so the send does not run on
     * the calling thread.
     */
    public void sync() {
        cartViewModel.syncReceipt();
        if (ProfileData.getInstance().getSpCustomerDisplays().size() > 0) {
            new WifiCustomerDisplay(cartViewModel.getReceipt(), 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Peels ContextWrapper layers, such as a theme wrapper added during inflation, until it
     * reaches an Activity or a context that is not a wrapper, and returns that context as is.
     */
    public Context unwrap(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /**
     * Reads displayCount before getting the view model, so setDisplayCount receives the attribute
     * value. A value of 2 binds the second view set and any other value binds the
     * view-model-registered set; the finally block recycles the TypedArray even if setup throws.
     */
    public DraneTiaCart(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.dranetia_cart_layout, this);
        this.context = unwrap(context);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.draneTiaCart, 0, 0);
        initViewsDefault();
        try {
            // Index 0 is the first attribute declared in the draneTiaCart styleable; when it is
            // not set the result is 0.
            displayCount = typedArray.getInteger(0, 0);
            initCartViewModel(this.context);
            if (displayCount == STATUS_CART_DISABLE) {
                initViews2();
            } else {
                initViews();
            }
            initData(this.context);
            setReceiptSummeryData();
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * The factory runs only when the Activity's store holds no CartViewModel yet; otherwise the
     * existing instance is returned, gets this cart's display count and is published again on
     * ProfileData.
     */
    private void initCartViewModel(Context context) {
        DataBase dataBase = new DataBase(context);
        cartViewModel = new ViewModelProvider((ViewModelStoreOwner) context, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new CartViewModel(context, dataBase);
            }
        }).get(CartViewModel.class);
        cartViewModel.setDisplayCount(displayCount);
        ProfileData.getInstance().setCartViewModel(cartViewModel);
    }

    /**
     * Wires the product list, view-model callbacks and order-type spinner, then copies the product
     * and receipt listeners back from the view model before drawing the summary.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initData(Context context) {
        // The generic spinner is hidden in both modes; only the order-type spinner is used.
        spinner.setVisibility(GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        productsRecyclerView.setLayoutManager(linearLayoutManager);
        CartProductAdapter cartProductAdapter = new CartProductAdapter(cartViewModel) {
            @Override
            public void onProductRemove(ReceiptItem1 receiptItem) {
                // A remove request changes nothing while no ProductListener is set; with one set,
                // the listener hears only about removals the view model confirms.
                if (productListener != null) {
                    boolean isRemove = cartViewModel.removeProduct(receiptItem);
                    if (isRemove) {
                        productListener.productRemove(receiptItem);
                    }
                }
            }

            @Override
            public void itemClicked(ReceiptItem1 receiptItem) {
                Log.d("cartItemClicked", "receiptListener : " + receiptListener != null && " receiptItem : " + receiptItem != null ? "" : "null");
                if (receiptListener != null && receiptItem != null) {
                    // In-hand quantity is looked up in ProductsDB by product code at click time,
                    // so the listener gets the value current at that moment.
                    receiptItem.setInHandQty(ProductsDB.getInHandQty(receiptItem.getProductCode()));
                    receiptListener.onItemClicked(receiptItem);
                }
            }
        };
        productsRecyclerView.setAdapter(cartProductAdapter);

        // The adapter receives each new product list from the view model's LiveData, observed for
        // the Activity's lifecycle.
        cartViewModel.getViewModel().observe((LifecycleOwner) context, cartProductAdapter::setProducts);

        cartViewModel.setCartProductsListener(new CartViewModel.CartProductsListener() {
            @Override
            public void onQTYChange(int qty) {
                // Summary rows are refreshed before the listener runs, so it sees the updated
                // totals text.
                setReceiptSummeryData();
                if (productListener != null) {
                    productListener.cartQTYChange(qty);
                }
            }

            @Override
            public void onFirstItemAdded() {
                if (receiptListener != null) {
                    receiptListener.onFirstItemAdded();
                }
            }

            @Override
            public void onItemsEmpty() {
                if (receiptListener != null) {
                    receiptListener.onItemsEmpty();
                }
            }

            @Override
            public void onSync() {
                setReceiptSummeryData();
            }
        });

        // When the order-type observer reports an update, the types are reloaded from the database
        // and the spinner adapter is rebuilt, which also resets the touch flag.
        OrderTypeObserver.getOrderTypeObserver().setOrderTypeObserverCallback(new OrderTypeObserverCallBack() {
            @Override
            public void onOrderTypeUpdate() {
                cartViewModel.setOrderTypesFromDB();
                initAdapterOrderType();
            }
        });

        // Built here once before the listeners are copied, and again on each observer update or
        // setReceipt call.
        initAdapterOrderType();
        productListener = cartViewModel.getProductListener();
        receiptListener = cartViewModel.getReceiptListener();
        setReceiptSummeryData();
    }

    /**
     * Aligns the default position with the receipt's order type when that type is in the list;
     * otherwise the earlier default is kept. Example: types [A, B, C] and receipt type C give
     * position 2, which the spinner then selects.
     */
    private void initAdapterOrderType() {
        ArrayList<String> orderTypesList = cartViewModel.getOrderTypes();

        if (orderTypesList.contains(getReceipt().getOrderType())) {
            Log.d(TAG, "_initAdapterOrderType_ " + getReceipt().getOrderType());

            cartViewModel.setDefaultOrderTypePosition(orderTypesList.indexOf(getReceipt().getOrderType()));
        }

        // An empty list hides the spinner and its separator, and getSelectedOrderType then returns
        // an empty string.
        if (orderTypesList.isEmpty()) {
            orderTypesSpinner.setVisibility(GONE);
            orderTypesSeparatorView.setVisibility(GONE);
        } else {
            orderTypesSpinner.setVisibility(VISIBLE);
            orderTypesSeparatorView.setVisibility(VISIBLE);

            OrderTypesAdapter adapter = new OrderTypesAdapter(context, orderTypesList);
            orderTypesSpinner.setAdapter(adapter);
            orderTypesSpinner.setSelection(cartViewModel.getDefaultOrderTypePosition());

            Log.d(TAG, "_initAdapterOrderType_isSelected_ 1: " + orderTypesSpinner.isSelected());
            // Spinner fires onItemSelected for setSelection and for its first layout too, so
            // selections are saved only after an ACTION_DOWN on the spinner. The flag stays true
            // until this method builds a new listener.
            boolean[] spinnerTouched = {false}; // Use an array to allow modification inside the listener

            Log.d(TAG, "_initAdapterOrderType_ 1: " + spinnerTouched[0]);

            orderTypesSpinner.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        spinnerTouched[0] = true; // Mark the touch event
                    }
                    // Returning false leaves the touch to the spinner, so it still opens its
                    // dropdown.
                    return false;
                }
            });

            orderTypesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    Log.d(TAG, "_initAdapterOrderType_ 2: " + spinnerTouched[0]);
                    // Only react to selections made by the user
                    if (spinnerTouched[0]) {
                        // The position is stored on the view model before saving, because
                        // saveOrderTypeData reads the type through getSelectedOrderType.
                        cartViewModel.setDefaultOrderTypePosition(position);
                        saveOrderTypeData();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // Do nothing
                }
            });

            // The spinner is still filled, but made non-editable when the view model's display
            // count is 2.
            if (cartViewModel.getDisplayCount() == 2) {
                orderTypesSpinner.setEnabled(false);
            }
        }
    }

    /**
     * Stores the selected type in ReceiptDynamicData before the DataBase2 steps. It then syncs
     * once after the tax-temp and fixed-charge steps and again after the order-type tax step; when
     * customer displays are configured, each sync also sends the receipt. The change listener
     * fires last, after both syncs.
     */
    private void saveOrderTypeData() {
        Log.d(TAG, "_saveOrderTypeData_ " + getSelectedOrderType());
        ReceiptDynamicData.getInstance().setOrderType(getSelectedOrderType());

        DataBase2.addTaxTemp();
        DataBase2.addFixedCharge();
        sync();
        DataBase2.addTaxOrderTypeChange();
        sync();

        if (orderTypeChangeListener != null) {
            orderTypeChangeListener.onItemsChange();
        }
    }

    /**
     * Reads every figure from the receipt wrapper. Rows are hidden when their figure is exactly
     * 0.0, and the total row's visibility is left as it is.
     */
    @SuppressLint("SetTextI18n")
    private void setReceiptSummeryData() {
        double subTotalData = cartViewModel.getReceipt().getReceiptWrapper().getReceiptTaxableSubtotal();
        // Discount shown is the sum of line discounts and receipt-level discount.
        double discountData = cartViewModel.getReceipt().getReceiptWrapper().getTotalLineDiscount() + cartViewModel.getReceipt().getReceiptWrapper().getTotalReceiptDiscount();
        double taxData = cartViewModel.getReceipt().getReceiptWrapper().getTotalItemsTax();
        double taxInclude = cartViewModel.getReceipt().getReceiptWrapper().getTotalIncludeInPriceTax();
        double taxAddOn = cartViewModel.getReceipt().getReceiptWrapper().getTotalAddedToThePriceTax();
        double taxAfterTotal = cartViewModel.getReceipt().getReceiptWrapper().getAfterTaxTotal();
        double fixedChargeTotal = cartViewModel.getReceipt().getReceiptWrapper().getTotalFixedCharge();

        // Example: added-on tax 2.00, after-tax total 0 and fixed charge 0.50 show 2.50 in the tax
        // row; included-in-price tax never enters this sum.
        double taxTotalToDisplay = taxAddOn + taxAfterTotal + fixedChargeTotal;

        if (subTotalData == 0) {
            hideSubtotal();
        } else {
            showSubtotal();
        }
        if (discountData == 0) {
            hideDiscount();
        } else {
            showDiscount();
        }
        // The tax row's visibility follows getTotalItemsTax, not the displayed sum.
        if (taxData == 0) {
            hideTax();
        } else {
            showTax();
        }

        // Mode 2 writes to this view's own fields; any other value writes to the views held by the
        // shared view model, that is, the ones the latest initViews call registered.
        if (displayCount == 2) {
            subTotalTextView2.setText(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), subTotalData));
            discountTextView2.setText(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), discountData));
            totalTextView2.setText(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), cartViewModel.getReceipt().getReceiptWrapper().getReceiptGrandTotal()));
            // When included tax is positive and the other three parts are all zero, for example
            // included 1.50 with nothing added, the included label shows and the tax text is
            // blank. Otherwise the label is INVISIBLE, which keeps its space, and the sum is
            // shown.
            if (taxInclude > 0 && taxAddOn == 0 && fixedChargeTotal == 0 && taxAfterTotal == 0) {

                includedTextView2.setVisibility(VISIBLE);
                taxTextView2.setText("");

            } else {
                includedTextView2.setVisibility(INVISIBLE);
                taxTextView2.setText(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), taxTotalToDisplay));
            }
        } else {
            cartViewModel.getSubTotalTextView().setText(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), subTotalData));
            cartViewModel.getDiscountTextView().setText(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), discountData));
            cartViewModel.getTotalTextView().setText(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), cartViewModel.getReceipt().getReceiptWrapper().getReceiptGrandTotal()));
            if (taxInclude > 0 && taxAddOn == 0 && fixedChargeTotal == 0 && taxAfterTotal == 0) {

                cartViewModel.getIncludedTextView().setVisibility(VISIBLE);
                cartViewModel.getTaxTextView().setText("");

            } else {
                cartViewModel.getIncludedTextView().setVisibility(INVISIBLE);
                cartViewModel.getTaxTextView().setText(Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), taxTotalToDisplay));
            }
        }


    }

    public OpenBillReceipt getReceipt() {
        return cartViewModel.getReceipt();
    }

    /**
     * Replaces the receipt in the view model and rebuilds the spinner, so its selection follows
     * the new receipt's order type.
     */
    public void setReceipt(OpenBillReceipt openBillReceipt) {
        cartViewModel.setNewReceipt(openBillReceipt);
        initAdapterOrderType();
    }

    public void setProduct(ReceiptItem1 receiptItem) {
        cartViewModel.addProduct(receiptItem);
    }

    public int getCartProductsQTY() {
        return cartViewModel.getCartProductsQTY();
    }

    /**
     * Requires the default position to be a valid index into the current order-type list; an empty
     * list gives an empty string instead.
     */
    public String getSelectedOrderType() {
        if (cartViewModel.getOrderTypes().isEmpty()) {
            return "";
        } else {
            return cartViewModel.getOrderTypes().get(cartViewModel.getDefaultOrderTypePosition());
        }
    }

    /**
     * Each listener setter stores the listener both here and on the view model, so a cart later
     * built for the same Activity picks it up again in initData.
     */
    public void setProductListener(ProductListener productListener) {
        this.productListener = productListener;
        cartViewModel.setProductListener(productListener);
    }

    public void setReceiptListener(ReceiptListener receiptListener) {
        this.receiptListener = receiptListener;
        cartViewModel.setReceiptListener(receiptListener);
    }

    public void setOrderTypeChangeListener(OrderTypeChangeListener orderTypeChangeListener) {
        this.orderTypeChangeListener = orderTypeChangeListener;
        cartViewModel.setOrderTypeChangeListener(orderTypeChangeListener);
    }

    public interface OrderTypeChangeListener {
        void onItemsChange();
    }

    /**
     * After the view model clears, the spinner returns to the default position and that type is
     * saved directly, without the touch check. So on every clear, ReceiptDynamicData, the
     * DataBase2 steps, both syncs and the change listener all run before the summary is redrawn.
     */
    public void clear() {
        cartViewModel.clear();
        orderTypesSpinner.setSelection(cartViewModel.getDefaultOrderTypePosition());
        saveOrderTypeData();
        setReceiptSummeryData();
    }

    public void setProductState(int productState) {
        cartViewModel.setProductState(productState);
    }

    /**
     * The spinner is disabled only for STATUS_CART_DISABLE. The view set bound in the constructor
     * stays as it is, and the "2" fields used when this value is 2 are filled only by initViews2.
     */
    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
        cartViewModel.setDisplayCount(displayCount);

        orderTypesSpinner.setEnabled(displayCount != STATUS_CART_DISABLE);
        ProfileData.getInstance().setCartViewModel(cartViewModel);
    }

    public int getReceiptStatus() {
        return cartViewModel.getReceiptStatus();
    }

    public void setReceiptStatus(int receiptStatus) {
        cartViewModel.setReceiptStatus(receiptStatus);
    }

    /**
     * Each hide and show helper uses the "2" fields in mode 2 and the view-model-held views
     * otherwise, switching a row and its separator together; GONE also frees the row's space.
     */
    private void hideSubtotal() {
        if (displayCount == 2) {
            subTotalLinearLayout2.setVisibility(View.GONE);
            subTotalSeparatorView2.setVisibility(View.GONE);
        } else {
            cartViewModel.getSubTotalLinearLayout().setVisibility(View.GONE);
            cartViewModel.getSubTotalSeparatorView().setVisibility(View.GONE);
        }
    }

    private void hideDiscount() {
        if (displayCount == 2) {
            discountLinearLayout2.setVisibility(View.GONE);
            discountSeparatorView2.setVisibility(View.GONE);
        } else {
            cartViewModel.getDiscountLinearLayout().setVisibility(View.GONE);
            cartViewModel.getDiscountSeparatorView().setVisibility(View.GONE);
        }
    }

    private void hideTax() {
        if (displayCount == 2) {
            taxLinearLayout2.setVisibility(View.GONE);
            taxSeparatorView2.setVisibility(View.GONE);
        } else {
            cartViewModel.getTaxLinearLayout().setVisibility(View.GONE);
            cartViewModel.getTaxSeparatorView().setVisibility(View.GONE);
        }
    }

    private void hideTotal() {
        if (displayCount == 2) {
            totalLinearLayout2.setVisibility(View.GONE);
            totalSeparatorView2.setVisibility(View.GONE);
        } else {
            cartViewModel.getTotalLinearLayout().setVisibility(View.GONE);
            cartViewModel.getTotalSeparatorView().setVisibility(View.GONE);
        }
    }

    private void showSubtotal() {
        if (displayCount == 2) {
            subTotalLinearLayout2.setVisibility(View.VISIBLE);
            subTotalSeparatorView2.setVisibility(View.VISIBLE);
        } else {
            cartViewModel.getSubTotalLinearLayout().setVisibility(View.VISIBLE);
            cartViewModel.getTotalSeparatorView().setVisibility(View.VISIBLE);
            cartViewModel.getSubTotalSeparatorView().setVisibility(View.VISIBLE);
        }
    }

    private void showDiscount() {
        if (displayCount == 2) {
            discountLinearLayout2.setVisibility(View.VISIBLE);
            discountSeparatorView2.setVisibility(View.VISIBLE);
        } else {
            cartViewModel.getDiscountLinearLayout().setVisibility(View.VISIBLE);
            cartViewModel.getDiscountSeparatorView().setVisibility(View.VISIBLE);
        }
    }

    private void showTax() {
        if (displayCount == 2) {
            taxLinearLayout2.setVisibility(View.VISIBLE);
            taxSeparatorView2.setVisibility(View.VISIBLE);
        } else {
            cartViewModel.getTaxLinearLayout().setVisibility(View.VISIBLE);
            cartViewModel.getTaxSeparatorView().setVisibility(View.VISIBLE);
        }
    }

    private void showTotal() {
        if (displayCount == 2) {
            totalLinearLayout2.setVisibility(View.VISIBLE);
            totalSeparatorView2.setVisibility(View.VISIBLE);
        } else {
            cartViewModel.getTotalLinearLayout().setVisibility(View.VISIBLE);
            cartViewModel.getTotalSeparatorView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Serves the order-type strings to the spinner, using the position as the item id and
     * inflating spinner_item_layout only when no recycled view is passed in.
     */
    class OrderTypesAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<String> orderTypes;

        public OrderTypesAdapter(Context context, List<String> orderTypes) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.orderTypes = orderTypes;
        }

        @Override
        public int getCount() {
            return orderTypes.size();
        }

        @Override
        public String getItem(int position) {
            return orderTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            TextView titleTextView;
            View tableNamesWrapper;

            if (view == null) {
                view = inflater.inflate(R.layout.spinner_item_layout, parent, false);
            }
            // The title id comes from the com.hbb20 R class, while the wrapper and tables ids come
            // from the app's R class; the row layout must contain both, or the calls that follow
            // fail on null.
            titleTextView = view.findViewById(com.hbb20.R.id.title);
            tableNamesWrapper = view.findViewById(R.id.table_names_wrapper);

            String item = getItem(position);
            titleTextView.setText(item);
            // For the row whose text equals the spinner's selected item, updateOrderTypes
            // refreshes the spinner's selected view with table names; this row's own wrapper is
            // then hidden.
            if (orderTypesSpinner.getSelectedItem().equals(item)) {
                updateOrderTypes();
            }
            tableNamesWrapper.setVisibility(GONE);

            return view;
        }
    }

    /**
     * Reads the selected reservation from ReceiptDynamicData at call time, so calling it again
     * picks up whatever is stored there now. Returns early while the spinner has no selected view.
     */
    public void updateOrderTypes() {

        View view = orderTypesSpinner.getSelectedView();
        if (view == null) {
            return;
        }
        String tableNames = CommonMethod.getTableNamesFromCodes(ReceiptDynamicData.getInstance().getSelectedReservation());
        // With table names, the wrapper is shown and the names are set under the order type; with
        // none, the wrapper is hidden and only the order-type title is set.
        if (!tableNames.isEmpty()) {
            view.findViewById(R.id.table_names_wrapper).setVisibility(VISIBLE);
            ((TextView) view.findViewById(com.hbb20.R.id.title)).setText(orderTypesSpinner.getSelectedItem() + "");
            ((TextView) view.findViewById(R.id.title_tables)).setText(tableNames);
        } else {
            view.findViewById(R.id.table_names_wrapper).setVisibility(GONE);
            ((TextView) view.findViewById(com.hbb20.R.id.title)).setText(orderTypesSpinner.getSelectedItem() + "");
        }
    }

    /**
     * Binds the views both modes use; it must run before initData and initAdapterOrderType, which
     * use the list and the spinners.
     */
    private void initViewsDefault() {
        productsRecyclerView = findViewById(R.id.product_list);
        orderTypesSpinner = findViewById(R.id.spinnerOrderTypes);
        orderTypesSeparatorView = findViewById(R.id.order_types_separator);
        spinner = findViewById(R.id.spinner);
    }

    /**
     * Binds the summary views and registers each one on the view model, whose getters the summary
     * and show/hide methods use outside mode 2. A later cart in the same Activity that calls this
     * replaces the registered views.
     */
    private void initViews() {
        subTotalSeparatorView = findViewById(R.id.subtotal_separator);
        discountSeparatorView = findViewById(R.id.discount_separator);
        taxSeparatorView = findViewById(R.id.tax_separator);
        totalSeparatorView = findViewById(R.id.total_separator);


        subTotalTextView = findViewById(R.id.subtotal);
        discountTextView = findViewById(R.id.discount);
        taxTextView = findViewById(R.id.tax);

        includedTextView = findViewById(R.id.included_text);
        totalTextView = findViewById(R.id.total);

        subTotalLinearLayout = findViewById(R.id.subtotal_layout);
        discountLinearLayout = findViewById(R.id.discount_layout);
        taxLinearLayout = findViewById(R.id.tax_layout);
        totalLinearLayout = findViewById(R.id.total_layout);

        cartViewModel.setSubTotalSeparatorView(subTotalSeparatorView);
        cartViewModel.setDiscountSeparatorView(discountSeparatorView);
        cartViewModel.setTaxSeparatorView(taxSeparatorView);
        cartViewModel.setTotalSeparatorView(totalSeparatorView);

        cartViewModel.setSubTotalTextView(subTotalTextView);
        cartViewModel.setDiscountTextView(discountTextView);
        cartViewModel.setTaxTextView(taxTextView);
        cartViewModel.setIncludedTextView(includedTextView);
        cartViewModel.setTotalTextView(totalTextView);

        cartViewModel.setSubTotalLinearLayout(subTotalLinearLayout);
        cartViewModel.setDiscountLinearLayout(discountLinearLayout);
        cartViewModel.setTaxLinearLayout(taxLinearLayout);
        cartViewModel.setTotalLinearLayout(totalLinearLayout);
        
    }


    /**
     * Binds the same ids as initViews into the "2" fields without registering them, so the view
     * model keeps whatever views were registered before.
     */
    private void initViews2() {
        subTotalSeparatorView2 = findViewById(R.id.subtotal_separator);
        discountSeparatorView2 = findViewById(R.id.discount_separator);
        taxSeparatorView2 = findViewById(R.id.tax_separator);
        totalSeparatorView2 = findViewById(R.id.total_separator);

        subTotalTextView2 = findViewById(R.id.subtotal);
        discountTextView2 = findViewById(R.id.discount);
        taxTextView2 = findViewById(R.id.tax);

        includedTextView2 = findViewById(R.id.included_text);
        totalTextView2 = findViewById(R.id.total);

        subTotalLinearLayout2 = findViewById(R.id.subtotal_layout);
        discountLinearLayout2 = findViewById(R.id.discount_layout);
        taxLinearLayout2 = findViewById(R.id.tax_layout);
        totalLinearLayout2 = findViewById(R.id.total_layout);
    }
}
