/*
 * Builds a one-item vertical quick-action menu for an open order that offers deletion.
 * setOpenOrderOptions creates the menu and wires both dismissal and the delete click to the
 * listener. It must run before showOpenOrdersExtraOptions, which only displays the menu at an
 * anchor view.
 */
package com.norvenex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.google.zxing.integration.android.ActionItem;
import com.google.zxing.integration.android.QuickAction;

import dranetia.shreyans.R;

public class OpenOrderMoreOptions {
    private QuickAction quickAction;
    private static final int DELETE_ORDER = 8;
    private Context context;
    public OpenOrderMoreOptions(Context context) {
        this.context = context;
    }

    /**
     * Each call creates a new menu and replaces any earlier one.
     */
    @SuppressLint("ResourceType")
    public void setOpenOrderOptions(OptionListener optionListener) {
        ActionItem deleteOrder = new ActionItem(DELETE_ORDER, context.getString(R.string.open_order_more_options_delete));

        quickAction = new QuickAction(context, QuickAction.VERTICAL);

        quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
            @Override
            public void onDismiss() {
                optionListener.onDismissView();
            }
        });

        quickAction.addActionItem(deleteOrder, false);

        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(View source, QuickAction quickAction, int pos, int actionId) {
                // Only the delete id is handled; what deletion actually does is left to the
                // listener.
                if (actionId == DELETE_ORDER) {
                    optionListener.onOrderDelete();
                }
            }
        });
    }

    /**
     * Relies on setOpenOrderOptions having built the menu first.
     */
    public void showOpenOrdersExtraOptions(View anchor) {
        quickAction.show(anchor);
    }

    public interface OptionListener {
        void onDismissView();

        void onOrderDelete();
    }
}
