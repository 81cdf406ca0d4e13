/*
 * Decides whether a cart line may be added given stock levels, and reports the outcome through a
 * validateListener. validate skips the check unless the item is stock-controlled or composite.
 * checkStock then compares quantities; for composites it uses getComponentItemStocksAvailable,
 * which sums component needs from the database and the invoice temp table. Under the
 * block-negative-stock profile setting, a shortfall shows a dialog that ends in onFailed.
 * Otherwise it shows a warning where the user can continue (onSuccess) or cancel (onFailed).
 */
package com.norvenex.validator;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.util.Log;

import com.norvenex.models.CompositeItem;
import com.norvenex.models.ProductNew;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase2;
import com.norvenex.util.ProfileData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dranetia.shreyans.R;

public class ProductCartValidator {

    private static final String TAG = "ProductCartValidator";
    private Context context;
    private validateListener validateListener;

    public ProductCartValidator(Context context) {
        this.context = context;
    }

    public void setValidateListener(validateListener validateListener) {
        this.validateListener = validateListener;
    }

    /**
     * Items with neither stock control nor the composite flag pass at once; validateListener must
     * already be set, because this branch calls it unguarded.
     */
    public void validate(ReceiptItem1 receiptItem) {
        if (receiptItem.getStockControl() == 1 || receiptItem.getIsComposite() == 1) {
            checkStock(receiptItem);
        } else {
            validateListener.onSuccess();
        }
    }

    /**
     * When a dialog is shown, the listener is called only after the user taps a button, so callers
     * must not assume a decision has been made when this returns.
     */
    public void checkStock(ReceiptItem1 receiptItem) {
        boolean negativeStockC1 = false;
        boolean negativeStockC2 = false;

        // C1 is true when stock on hand is zero or more, that is, the item was not already
        // negative before this change.
        if (receiptItem.getInHandQty() >= 0) {
            negativeStockC1 = true;
        }
        Log.d(TAG, "_checkStock_ " + receiptItem.getInHandQty() + " - " + receiptItem.getQty());

        // C2 is true when the net change would take stock below zero; only the increase over the
        // previously committed quantity counts. Example: in hand 5, selected 8, previous 2 gives 5
        // - (8 - 2) = -1, so C2 is true; with selected 7 the result is 0 and C2 stays false.
        if ((receiptItem.getInHandQty() - (receiptItem.getSelectedQuantity() - receiptItem.getPreviousQty())) < 0) {
            negativeStockC2 = true;
        }
        Log.d(TAG, "_negativeStockC2_ getInHandQty = " + receiptItem.getInHandQty());
        Log.d(TAG, "_negativeStockC2_ getSelectedQuantity = " + receiptItem.getSelectedQuantity());
        Log.d(TAG, "_negativeStockC2_ getPreviousQty = " + receiptItem.getPreviousQty());

        Log.d(TAG, "_checkStock_111_ negativeStockC1 = " + negativeStockC1);
        Log.d(TAG, "_checkStock_111_ negativeStockC2 = " + negativeStockC2);

        /*
        getIsComposite
        0 - prod not composite
        1 - composite
         */
        if (receiptItem.getIsComposite() == 1) {
            // Composite lines ignore C1 and C2 and instead check every component against the
            // selected quantity.
            boolean isStocksAvailable = getComponentItemStocksAvailable(receiptItem.getProductCode(), receiptItem.getSelectedQuantity());
            // Blocking mode: a component shortfall can only be acknowledged, and the OK button
            // reports failure.
            if (ProfileData.getInstance().getBlockNegativeStock() == Constant.BLOCK_NEGATIVE_STOCK && !isStocksAvailable) {
                Log.d(TAG, "_checkStock_ 1: ");
                new AlertDialog.Builder(context)
                        .setTitle(R.string.product_cart_validator_stock_block_title)
                        .setMessage(R.string.product_cart_validator_stock_block_body)
                        .setPositiveButton(context.getResources().getString(R.string.product_cart_validator_btn_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                ProductCartValidator.this.validateListener.onFailed();
                            }
                        }).show();
            } else if (!isStocksAvailable) {
                // Warning mode: the user may sell into negative component stock or back out; the
                // dialog is not cancelable, so one of the two buttons always fires.
                Log.d(TAG, "_checkStock_ 2: ");
                new AlertDialog.Builder(context)
                        .setTitle(R.string.product_cart_validator_minus_stock_title)
                        .setMessage(String.format(context.getString(R.string.product_cart_validator_minus_stock_body), receiptItem.getProductName()))
                        .setPositiveButton(context.getResources().getString(R.string.product_cart_validator_continue), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                if (validateListener != null) {
                                    validateListener.onSuccess();
                                }
                            }
                        })
                        .setNegativeButton(R.string.product_cart_validator_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ProductCartValidator.this.validateListener.onFailed();
                            }
                        })
                        .setCancelable(false)
                        .show();
            } else {
                if (validateListener != null) {
                    validateListener.onSuccess();
                }
            }
        } else {
            // Blocking mode for plain items depends only on C2, so an item whose stock is already
            // negative is refused for any change that leaves it below zero.
            if (ProfileData.getInstance().getBlockNegativeStock() == Constant.BLOCK_NEGATIVE_STOCK && negativeStockC2) {
                Log.d(TAG, "_checkStock_ 3: ");
                new AlertDialog.Builder(context)
                        .setTitle(R.string.product_cart_validator_stock_block_title)
                        .setMessage(R.string.product_cart_validator_stock_block_body)
                        .setPositiveButton(context.getResources().getString(R.string.product_cart_validator_btn_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                ProductCartValidator.this.validateListener.onFailed();
                            }
                        }).show();
            } else if (negativeStockC1 && negativeStockC2) {
                // The warning needs both flags: stock was zero or more and would go negative.
                // Example: in hand 2 and adding 3 more shows the warning; in hand -1 skips the
                // dialog and succeeds, because C1 is false.
                Log.d(TAG, "_checkStock_ 4: ");
                new AlertDialog.Builder(context)
                        .setTitle(R.string.product_cart_validator_minus_stock_title)
                        .setMessage(String.format(context.getString(R.string.product_cart_validator_minus_stock_body), receiptItem.getProductName()))
                        .setPositiveButton(context.getResources().getString(R.string.product_cart_validator_continue), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                if (validateListener != null) {
                                    validateListener.onSuccess();
                                }
                            }
                        })
                        .setNegativeButton(R.string.product_cart_validator_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ProductCartValidator.this.validateListener.onFailed();
                            }
                        })
                        .setCancelable(false)
                        .show();
            } else {
                if (validateListener != null) {
                    validateListener.onSuccess();
                }
            }
        }
    }

    /**
     * Returns false as soon as one component with non-negative stock has less on hand than the
     * total needed; components already below zero are not compared, and no dialog is shown here.
     */
    public boolean getComponentItemStocksAvailable(String code, double qty) {
        Log.d(TAG, "getComponentItemStocksAvailable: " + qty);

        List<CompositeItem> existingItems = DataBase2.getCompositeItemList(code, qty);
        // Components already taken by lines in the invoice temp table count against the same
        // stock.
        List<CompositeItem> addingItems = DataBase2.getCompositeItemListInInvoiceTemp();

        Log.d(TAG, "getComponentItemStocksAvailable size " + existingItems.size() + " - " + addingItems.size());

        List<CompositeItem> cartItems = new ArrayList<>();
        cartItems.addAll(existingItems);
        cartItems.addAll(addingItems);

        HashMap<String, Double> hashMapData = new HashMap<>();

        // Totals the needed quantity per component item id across both lists. Example: component A
        // needs 2 for this product and 3 for lines already in the invoice, so the map holds A ->
        // 5.
        for (CompositeItem cItem : cartItems) {
            if (cItem != null) {
                double accumulatedQty = 0.00;
                if (cItem.getItemId() != null) {
                    if (hashMapData.get(cItem.getItemId()) != null) {
                        accumulatedQty = hashMapData.get(cItem.getItemId());
                    }
                }
                hashMapData.put(cItem.getItemId(), accumulatedQty + cItem.getQty());
                Log.d(TAG, "_getComponentItemStocksAvailable_ ItemId = " + cItem.getItemId() + " - Qty = " + cItem.getQty());
            }
        }

        StringBuilder csKeyStr = new StringBuilder();
        String appended = "";
        for (Map.Entry<String, Double> cItem : hashMapData.entrySet()) {
            String key = cItem.getKey();
            double componentQty = cItem.getValue();
            // Builds a comma-separated list of quoted, SQL-escaped ids, such as 'A','B', for the
            // stock query.
            csKeyStr.append(appended).append(DatabaseUtils.sqlEscapeString(key));
            Log.d(TAG, "_getComponentItemStocksAvailable_f key = " + key + " - qty = " + componentQty);
            appended = ",";
        }

        List<ProductNew> productList = DataBase2.getCompositeItemStockList(csKeyStr.toString());
        for (ProductNew pItem : productList) {
            if (pItem.getInHandQty() >= 0) {
                // With A -> 5 and 4 in hand this returns false; the lookup relies on
                // getProductCode matching the item ids used as map keys.
                if (pItem.getInHandQty() < hashMapData.get(pItem.getProductCode())) {
                    Log.d(TAG, "getComponentItemStocksAvailable_boolean true " + pItem.getProductCode());
                    return false;
                }
            }
        }

        // Reached when every checked component has enough stock, including when the stock query
        // returns no rows.
        return true;
    }


    /**
     * Receives the outcome of validate; one call yields at most one of the two callbacks, and none
     * if the blocking dialog is dismissed without its OK button.
     */
    public interface validateListener {
        void onSuccess();

        void onFailed();
    }
}
