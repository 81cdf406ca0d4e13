package com.google.zxing.integration.android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the QuickAction popup library: a popup list of ActionItems shown under an anchor
 * view. A tap on an item calls the OnActionItemClickListener with the item's position and action
 * id and closes the popup (unless the item was added as sticky); closing calls OnDismissListener.
 */
public class QuickAction implements PopupWindow.OnDismissListener {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final Context context;
    private final PopupWindow window;
    private final LinearLayout track;
    private final List<ActionItem> actionItems = new ArrayList<>();
    private OnActionItemClickListener itemClickListener;
    private OnDismissListener dismissListener;
    private int animStyle;

    public QuickAction(Context context, int orientation) {
        this.context = context;
        track = new LinearLayout(context);
        track.setOrientation(orientation == HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        track.setBackgroundColor(Color.WHITE);
        window = new PopupWindow(track, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setOutsideTouchable(true);
        window.setElevation(dp(8));
        window.setOnDismissListener(this);
    }

    public void addActionItem(ActionItem action, boolean sticky) {
        actionItems.add(action);
        final int pos = actionItems.size() - 1;
        final int actionId = action.getActionId();
        TextView item = new TextView(context);
        item.setText(action.getTitle());
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.setTextColor(Color.BLACK);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setPadding(dp(16), dp(12), dp(24), dp(12));
        item.setCompoundDrawablePadding(dp(12));
        if (action.getIcon() != null) {
            item.setCompoundDrawablesWithIntrinsicBounds(action.getIcon(), null, null, null);
        }
        if (action.isSelected()) {
            item.setTypeface(Typeface.DEFAULT_BOLD);
        }
        item.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, QuickAction.this, pos, actionId);
            }
            if (!sticky) {
                window.dismiss();
            }
        });
        track.addView(item);
    }

    /** Records the animation style number (the stand-in shows the popup with the platform's default animation). */
    public void setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    public void show(View anchor) {
        window.showAsDropDown(anchor);
    }

    @Override
    public void onDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    public interface OnActionItemClickListener {
        void onItemClick(View source, QuickAction quickAction, int pos, int actionId);
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
