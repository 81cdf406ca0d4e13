/*
 * Abstract dialog whose subclass supplies saved. The constructor loads the combo's pools from
 * DataBase by the receipt item's product code. onCreate resets each pool's counter, loads the
 * pool's items from ProductsDB, zeroes their quantities, and builds one header plus one row per
 * item. Tap and long-press handlers move an item's qty and its pool's allReadySelected together,
 * and showRow refreshes the row and rechecks Done after every change.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvenex.adapter.Pool;
import com.norvenex.database.ProductsDB;
import com.norvenex.models.ComboItem;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.util.DataBase;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.List;

import dranetia.shreyans.R;

/**
 * Picks the items of a combo product: for each pool of the combo, tap a product to add one unit
 * (up to the pool's selectable quantity), long-press to take one off. Done appears when every pool
 * is full and hands the choice to saved.
 */
public abstract class ComboDialog1 extends Dialog {

    private final Context context;
    private final ReceiptItem1 receiptItem;
    private final List<Pool> pools;
    /**
     * Parallel to pools: entry i holds the items shown for pools.get(i), which is how Done maps
     * each item back to its pool id.
     */
    private final List<List<ReceiptItem1>> poolItems = new ArrayList<>();
    private TextView done;

    public ComboDialog1(Context context, Activity activity, ReceiptItem1 receiptItem) {
        super(context, android.R.style.Theme_Holo_Light_NoActionBar);
        this.context = context;
        this.receiptItem = receiptItem;
        this.pools = new DataBase(context).getAllPoolsByComboId(receiptItem.getProductCode());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.combo_dialog1);
        // Not cancelable, so back presses and outside taps do nothing; close is the only way out
        // without saving.
        setCancelable(false);
        TextView title = findViewById(R.id.title);
        TextView close = findViewById(R.id.close);
        done = findViewById(R.id.done);
        LinearLayout poolLayout = findViewById(R.id.pool_layout);
        title.setText(receiptItem.getProductName());

        for (Pool pool : pools) {
            // Counting starts from zero every time onCreate builds the rows, whatever the pool
            // held before.
            pool.allReadySelected = 0;
            TextView header = new TextView(context);
            header.setText(pool.poolName + " (" + Utility.getDecimalPlaceQty(pool.maxSelectableQty) + ")");
            poolLayout.addView(header);
            List<ReceiptItem1> items = ProductsDB.getAllItemsInPoolByPoolId(pool.poolId, pool.comboCode);
            poolItems.add(items);
            for (final ReceiptItem1 item : items) {
                item.setQty(0);
                final TextView row = new TextView(context);
                row.setPadding(24, 16, 24, 16);
                row.setText(item.getProductName());
                row.setOnClickListener(v -> {
                    // Taps beyond the pool's maximum are ignored: with a maximum of 2 and two
                    // units already chosen, a third tap changes nothing.
                    if (pool.allReadySelected < pool.maxSelectableQty) {
                        item.setQty(item.getQty() + 1);
                        pool.allReadySelected++;
                        showRow(row, item);
                    }
                });
                row.setOnLongClickListener(v -> {
                    // A long-press only takes back what taps added; at qty 0 it does nothing, so
                    // the pool counter never drops below zero.
                    if (item.getQty() > 0) {
                        item.setQty(item.getQty() - 1);
                        pool.allReadySelected--;
                        showRow(row, item);
                    }
                    // Returning true consumes the long-press so it does not also fire a click.
                    return true;
                });
                poolLayout.addView(row);
            }
        }
        updateDone();

        close.setOnClickListener(v -> dismiss());
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ComboItem> comboItems = new ArrayList<>();
                List<ReceiptItem1> selected = new ArrayList<>();
                for (int i = 0; i < pools.size(); i++) {
                    for (ReceiptItem1 item : poolItems.get(i)) {
                        // Items left at 0 are skipped, so only chosen products become ComboItems.
                        if (item.getQty() <= 0) continue;
                        ComboItem comboItem = new ComboItem();
                        comboItem.setComboCode(receiptItem.getProductCode());
                        comboItem.setComboName(receiptItem.getProductName());
                        comboItem.setPoolId(pools.get(i).poolId);
                        comboItem.setProductCode(item.getProductCode());
                        comboItem.setItemQty(item.getQty());
                        comboItem.setSeparateItemQty(item.getQty());
                        comboItem.setIsComposite(item.getIsComposite());
                        comboItem.setIsProduction(item.getIsProduction());
                        comboItems.add(comboItem);
                        selected.add(item);
                    }
                }
                // The chosen ReceiptItem1 objects are also stored on the receipt item, in the same
                // order as comboItems.
                receiptItem.setSelectedComboReceiptItems(selected);
                // The dialog is dismissed before saved runs.
                dismiss();
                saved(comboItems);
            }
        });
    }

    private void showRow(TextView row, ReceiptItem1 item) {
        // A chosen item reads like "Name  x 2"; back at 0, the plain name returns.
        row.setText(item.getQty() > 0 ? item.getProductName() + "  x " + Utility.getDecimalPlaceQty(item.getQty()) : item.getProductName());
        updateDone();
    }

    private void updateDone() {
        // Starting from !isEmpty means a combo with no pools never shows Done.
        boolean full = !pools.isEmpty();
        for (Pool pool : pools) {
            // Done needs every pool filled to its maximum, not just any selection; for example,
            // pools with maximums 1 and 2 need three units in total.
            if (pool.allReadySelected < pool.maxSelectableQty) full = false;
        }
        done.setVisibility(full ? View.VISIBLE : View.GONE);
    }

    public abstract void saved(List<ComboItem> comboItems);
}
