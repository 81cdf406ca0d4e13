/*
 * Keeps the home-screen cart: the current receipt, its item list published through LiveData, and a
 * running total of item quantities reported to a CartProductsListener. Adding or removing a
 * product edits the published list; syncReceipt then reloads the receipt from ReceiptRepository
 * and republishes its items, and the quantity total is adjusted afterwards. The two-argument
 * constructor loads order types, the default order type and the stored receipt.
 * setCartProductsListener must run before any add, remove or setNewReceipt, since syncReceipt
 * calls the listener unguarded.
 */
package com.norvenex.viewmodels;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.norvenex.customViews.DraneTiaCart;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.repositories.ReceiptRepository;
import com.norvenex.socket.WifiCustomerDisplay;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;

import java.util.ArrayList;
import java.util.List;

public class CartViewModel extends ViewModel {
    private Context context;
    private DataBase dataBase;
    private OpenBillReceipt receipt;
    private ReceiptRepository receiptRepository;
    /**
     * Holds the cart lines; addProduct and removeProduct change this list in place before
     * syncReceipt replaces it with the repository's list.
     */
    private final MutableLiveData<List<ReceiptItem1>> receiptItemsListMutableLiveData = new MutableLiveData<>();
    private ArrayList<String> orderTypes;
    /**
     * Sum of selected quantities with each line truncated to int; for example, lines of 1.5 and 2
     * give 3.
     */
    private int productsQTY;
    private int defaultOrderTypePosition = 0;
    private CartProductsListener cartProductsListener;
    private DraneTiaCart.ProductListener productListener;
    private DraneTiaCart.ReceiptListener receiptListener;
    private DraneTiaCart.OrderTypeChangeListener orderTypeChangeListener;
    private int receiptStatus;
    /**
     * A value of 1 makes addProduct always append a new line; any other value merges into an
     * existing line with the same product code.
     */
    private int receiptItemsState = 1;
    private TextView subTotalTextView, discountTextView, taxTextView, includedTextView, totalTextView;
    private View subTotalSeparatorView, discountSeparatorView, taxSeparatorView, totalSeparatorView;
    private LinearLayout subTotalLinearLayout, discountLinearLayout, taxLinearLayout, totalLinearLayout;

    private int displayCount = 0;

    public CartViewModel(Context context, DataBase dataBase) {
        this.context = context;
        this.dataBase = dataBase;
        loadInitialData();
    }

    /**
     * Leaves context, dataBase and the repository unset, so loadInitialData and the cart methods
     * need the two-argument constructor.
     */
    public CartViewModel() {

    }

    public LiveData<List<ReceiptItem1>> getViewModel() {
        return receiptItemsListMutableLiveData;
    }

    public void loadInitialData() {
        receiptRepository = new ReceiptRepository(dataBase, context);
        orderTypes = dataBase.getEnableOrderType();
        // Must follow the orderTypes load, because the position is an index into that list.
        defaultOrderTypePosition = getOrderTypeDefaultPosition();

        createNewReceipt();
    }

    /**
     * Recomputes the total from scratch rather than adjusting it, and sets the status from whether
     * the receipt has lines. LiveData.setValue requires the main thread, so this and every method
     * that publishes must run there.
     */
    public void createNewReceipt() {
        receipt = receiptRepository.getHomeCartReceipt();
        Log.d("", "createNewReceipt: " + receipt.getMainInvoiceNumber());
        productsQTY = 0;
        for (ReceiptItem1 item : receipt.getReceiptItemList()) {
            productsQTY += (int) item.getSelectedQuantity();
        }
        if (receipt.getReceiptItemList().isEmpty()) {
            receiptStatus = DraneTiaCart.STATUS_RECEIPT_EMPTY;
        } else {
            receiptStatus = DraneTiaCart.STATUS_RECEIPT_NORMAL;
        }
        receiptItemsListMutableLiveData.setValue(receipt.getReceiptItemList());
    }

    /**
     * The passed receipt is replaced at once by the repository's copy in syncReceipt, and
     * productsQTY is not recomputed.
     */
    public void setNewReceipt(OpenBillReceipt receipt) {
        Log.d("", "setNewReceipt: " + receipt.getMainInvoiceNumber());
        this.receipt = receipt;
        syncReceipt();
    }

    public void addProduct(ReceiptItem1 newProduct) {
        List<ReceiptItem1> receiptItemList = receiptItemsListMutableLiveData.getValue();

        // Example with a state other than 1: a line of code X at quantity 2 plus an added X of
        // quantity 1 becomes one line of 3; an empty list always takes the new line.
        if (receiptItemsState == 1) {
            addNewProduct(newProduct, receiptItemList);
        } else if (receiptItemList.isEmpty()) {
            addNewProduct(newProduct, receiptItemList);
        } else {
            updateExistingProduct(newProduct, receiptItemList);
        }
        // The customer-display update runs on the shared thread pool with the current receipt, so
        // it does not block the UI thread.
        if (ProfileData.getInstance().getSpCustomerDisplays().size() > 0) {
            new WifiCustomerDisplay(receipt, 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public void addNewProduct(ReceiptItem1 newProduct, List<ReceiptItem1> receiptItemList) {
        receiptItemList.add(newProduct);
        receiptItemsListMutableLiveData.setValue(receiptItemList);
        // onFirstItemAdded fires only when the total was 0 before this add; in both branches the
        // sync happens before the total changes.
        if (productsQTY == 0) {
            syncReceipt();
            increaseCartQTY(newProduct);
            if (cartProductsListener != null) {
                cartProductsListener.onFirstItemAdded();
            }
        } else {
            syncReceipt();
            increaseCartQTY(newProduct);
        }
    }

    /**
     * Adds the new quantity to the first line with the same product code; if no line matches, the
     * list is left unchanged and nothing is synced.
     */
    public void updateExistingProduct(ReceiptItem1 newProduct, List<ReceiptItem1> receiptItemList) {
        for (ReceiptItem1 receiptItem : receiptItemList) {
            if (receiptItem.getProductCode().equals(newProduct.getProductCode())) {
                receiptItem.setSelectedQuantity(receiptItem.getSelectedQuantity() + newProduct.getSelectedQuantity());
                receiptItemsListMutableLiveData.setValue(receiptItemList);
                syncReceipt();
                increaseCartQTY(newProduct);
                break;
            }
        }
    }

    /**
     * Replaces the receipt and the published list with the repository's current state, then
     * notifies onSync, and also onItemsEmpty when the receipt has no lines.
     */
    public void syncReceipt() {
        receipt = receiptRepository.syncReceipt();
        receiptItemsListMutableLiveData.setValue(receipt.getReceiptItemList());
        cartProductsListener.onSync();
        if (receipt.getReceiptItemList().isEmpty()) {
            cartProductsListener.onItemsEmpty();
        }
    }

    public boolean removeProduct(ReceiptItem1 deleteProduct) {
        // The total drops by the line's truncated quantity before any line is searched for, even
        // if no line has that code.
        decreaseCartQTY((int) deleteProduct.getSelectedQuantity());

        // Removes only the first line with a matching code from the published list, in place, and
        // then syncs.
        for (int i = 0; i < receiptItemsListMutableLiveData.getValue().size(); i++) {
            if (receiptItemsListMutableLiveData.getValue().get(i).getProductCode().equals(deleteProduct.getProductCode())) {
                receiptItemsListMutableLiveData.getValue().remove(i);
                syncReceipt();
                break;
            }
        }

        // The repository removal runs after the sync, and its result is what the caller gets.
        return receiptRepository.removeHomeCartItem(deleteProduct);
    }

    //    increase product quantity exclude the previous quantity
    private void increaseCartQTY(ReceiptItem1 newProduct) {
        // Counts only the change for this line: with a total of 5, a line whose previous quantity
        // was 2 and is now 3 gives 5 - 2 + 3 = 6.
        productsQTY = productsQTY - (int) newProduct.getReceiptItemWrapper().getPreviousSelectedQTY() + (int) newProduct.getSelectedQuantity();
        if (cartProductsListener != null) {
            cartProductsListener.onQTYChange(productsQTY);
        }
    }

    private void decreaseCartQTY(int removeQTY) {
        productsQTY -= removeQTY;
        if (cartProductsListener != null) {
            cartProductsListener.onQTYChange(productsQTY);
            // Reaching exactly 0 also reports an empty cart; nothing is reported when no listener
            // is set.
            if (productsQTY == 0) {
                cartProductsListener.onItemsEmpty();
            }
        }
    }

    public int getCartProductsQTY() {
        return productsQTY;
    }

    public void setCartProductsListener(CartProductsListener cartProductsListener) {
        this.cartProductsListener = cartProductsListener;
    }

    public interface CartProductsListener {
        void onQTYChange(int qty);

        void onFirstItemAdded();

        void onItemsEmpty();

        void onSync();
    }

    public DraneTiaCart.ProductListener getProductListener() {
        return productListener;
    }

    public void setProductListener(DraneTiaCart.ProductListener productListener) {
        this.productListener = productListener;
    }

    public DraneTiaCart.ReceiptListener getReceiptListener() {
        return receiptListener;
    }

    public void setReceiptListener(DraneTiaCart.ReceiptListener receiptListener) {
        this.receiptListener = receiptListener;
    }

    public DraneTiaCart.OrderTypeChangeListener getOrderTypeChangeListener() {
        return orderTypeChangeListener;
    }

    public void setOrderTypeChangeListener(DraneTiaCart.OrderTypeChangeListener orderTypeChangeListener) {
        this.orderTypeChangeListener = orderTypeChangeListener;
    }

    public OpenBillReceipt getReceipt() {
        return receipt;
    }

    /**
     * Clears the stored home cart and reloads it; the reload counts the reloaded receipt's items.
     */
    public void clear() {
        receiptRepository.clearHomeCartData();
        createNewReceipt();
        defaultOrderTypePosition = getOrderTypeDefaultPosition(); //setting default order type again
    }

    public ArrayList<String> getOrderTypes() {
        return orderTypes;
    }

    /**
     * Reloads only the list; defaultOrderTypePosition keeps its earlier index.
     */
    public void setOrderTypesFromDB() {
        this.orderTypes = dataBase.getEnableOrderType();
    }

    public int getDefaultOrderTypePosition() {
        return defaultOrderTypePosition;
    }

    public void setDefaultOrderTypePosition(int defaultOrderTypePosition) {
        this.defaultOrderTypePosition = defaultOrderTypePosition;
    }

    /**
     * Returns the index of the first enabled order type equal to the stored default, or 0 when the
     * default is empty or not enabled; for types [A, B] and default B it returns 1.
     */
    private int getOrderTypeDefaultPosition() {
        String orderTypeDefault = dataBase.getDefaultOrderType();
        if (!orderTypeDefault.isEmpty()) {
            if (!orderTypes.isEmpty()) {
                for (int i = 0; i < orderTypes.size(); i++) {
                    if (orderTypes.get(i).equals(orderTypeDefault)) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    //----------------------------TextViews----------------------------------------
    public TextView getSubTotalTextView() {
        return subTotalTextView;
    }

    public void setSubTotalTextView(TextView subTotalTextView) {
        this.subTotalTextView = subTotalTextView;
    }

    public TextView getDiscountTextView() {
        return discountTextView;
    }

    public void setDiscountTextView(TextView discountTextView) {
        this.discountTextView = discountTextView;
    }

    public TextView getTaxTextView() {
        return taxTextView;
    }

    public void setTaxTextView(TextView taxTextView) {
        this.taxTextView = taxTextView;
    }

    public TextView getIncludedTextView() {
        return includedTextView;
    }

    public void setIncludedTextView(TextView includedTextView) {
        this.includedTextView = includedTextView;
    }

    public TextView getTotalTextView() {
        return totalTextView;
    }

    public void setTotalTextView(TextView totalTextView) {
        this.totalTextView = totalTextView;
    }

    //-----------------------------------------Views-----------------------------------
    public View getSubTotalSeparatorView() {
        return subTotalSeparatorView;
    }

    public void setSubTotalSeparatorView(View subTotalSeparatorView) {
        this.subTotalSeparatorView = subTotalSeparatorView;
    }

    public View getDiscountSeparatorView() {
        return discountSeparatorView;
    }

    public void setDiscountSeparatorView(View discountSeparatorView) {
        this.discountSeparatorView = discountSeparatorView;
    }

    public View getTaxSeparatorView() {
        return taxSeparatorView;
    }

    public void setTaxSeparatorView(View taxSeparatorView) {
        this.taxSeparatorView = taxSeparatorView;
    }

    public View getTotalSeparatorView() {
        return totalSeparatorView;
    }

    public void setTotalSeparatorView(View totalSeparatorView) {
        this.totalSeparatorView = totalSeparatorView;
    }

    //-----------------------------------------LinearLayout-----------------------------------
    public LinearLayout getSubTotalLinearLayout() {
        return subTotalLinearLayout;
    }

    public void setSubTotalLinearLayout(LinearLayout subTotalLinearLayout) {
        this.subTotalLinearLayout = subTotalLinearLayout;
    }

    public LinearLayout getDiscountLinearLayout() {
        return discountLinearLayout;
    }

    public void setDiscountLinearLayout(LinearLayout discountLinearLayout) {
        this.discountLinearLayout = discountLinearLayout;
    }

    public LinearLayout getTaxLinearLayout() {
        return taxLinearLayout;
    }

    public void setTaxLinearLayout(LinearLayout taxLinearLayout) {
        this.taxLinearLayout = taxLinearLayout;
    }

    public LinearLayout getTotalLinearLayout() {
        return totalLinearLayout;
    }

    public void setTotalLinearLayout(LinearLayout totalLinearLayout) {
        this.totalLinearLayout = totalLinearLayout;
    }

    public void setProductState(int receiptItemsState) {
        this.receiptItemsState = receiptItemsState;
    }

    public int getDisplayCount() {
        return displayCount;
    }

    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    public int getReceiptStatus() {
        return receiptStatus;
    }

    public void setReceiptStatus(int receiptStatus) {
        this.receiptStatus = receiptStatus;
    }
}
