/*
 * Shows a quantity either as one button or, once that button is tapped, as minus and plus buttons
 * around an editable field. Taps and typed text update qty and check it against optional min and
 * max limits, where zero means no limit. Each new value, or a breached limit, is reported to a
 * QTYChangeListener. Writing the field from code fires its TextWatcher, so isClicked and
 * isQTYChangeFromOutSide mark those writes and the watcher skips them. ViewChangeListener hears
 * which mode is shown.
 */
package com.norvenex.customViews;

import android.animation.LayoutTransition;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import java.text.DecimalFormat;

import dranetia.shreyans.R;

public class DraneTiaQTYDisplayChangeCardView extends CardView {

    public static final int QTY_DISPLAY_VIEW = 0;
    public static final int QTY_CHANGE_VIEW = 1;

    private int currentView;

    private ImageButton removeButton;
    private ImageButton addButton;
    private Button qtyShowButton;
    private EditText qtyEditText;
    private LinearLayout linearLayout;

    private double qty = 0;
    private double maxQTYLimit;
    private double minQTYLimit;

    /**
     * Set just before a programmatic write to the field so the next afterTextChanged returns
     * early; the watcher clears it.
     */
    private boolean isClicked = false;
    private boolean isQTYChangeFromOutSide = false;

    private QTYChangeListener qtyChangeListener;
    private ViewChangeListener viewChangeListener;

    private DecimalFormat decimalFormat;

    private Context context;

    public DraneTiaQTYDisplayChangeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.dranetia_qty_display_change_card_view_layout, this);
        initViews();
        initClickListeners();
        showQTYDisplayView();
    }

    private void initClickListeners() {

        // getLayoutTransition is non-null only if the inflated layout gives this container one;
        // enabling CHANGING animates its size as buttons show or hide.
        linearLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        // A minimum of 0 means no lower bound, so qty can drop below zero. With min 1 and qty 1,
        // qty becomes 0, fails the check, onMinQTYExceed fires and qty returns to 1. isClicked is
        // cleared because no text write follows to consume it.
        removeButton.setOnClickListener(v -> {
            isClicked = true;
            qty--;

            if (minQTYLimit == 0 || qty >= minQTYLimit) {
                setQtyInEdit();
                if (qtyChangeListener != null) {
                    qtyChangeListener.onQTYChange(qty);
                }
            } else {
                isClicked = false;
                if (qtyChangeListener != null) {
                    qtyChangeListener.onMinQTYExceed();
                    qty++;
                }
            }
        });

        // Mirror of remove: with max 5 and qty 5, qty becomes 6, onMaxQTYExceed fires and qty goes
        // back to 5, leaving the field unchanged.
        addButton.setOnClickListener(v -> {
            isClicked = true;
            qty++;

            if (maxQTYLimit == 0 || qty <= maxQTYLimit) {
                setQtyInEdit();
                if (qtyChangeListener != null) {
                    qtyChangeListener.onQTYChange(qty);
                }
            } else {
                isClicked = false;
                if (qtyChangeListener != null) {
                    qtyChangeListener.onMaxQTYExceed();
                    qty--;
                }
            }
        });

        qtyShowButton.setOnClickListener(v -> showQTYChangeView());

        qtyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Skips writes made by the buttons, showQTYChangeView or setQty, clearing both
                // flags so the next real edit is handled.
                if (isClicked || isQTYChangeFromOutSide) {
                    isClicked = false;
                    isQTYChangeFromOutSide = false;
                    return;
                }
                double qty;
                String q = editable.toString();
                // An emptied field counts as 0, so with no minimum, clearing it sets qty to 0.
                q = q.isEmpty() ? "0" : q;
                try {
                    qty = Double.parseDouble(q);
                } catch (NumberFormatException e) {
                    // incomplete input such as "." or "-"
                    return;
                }
                // The field is rewritten with the current qty without setting isClicked. That
                // rewrite comes back through this watcher as a valid value and fires onQTYChange.
                // For example, with max 5 and qty 3, typing 9 gives onMaxQTYExceed, then
                // onQTYChange(3).
                if (maxQTYLimit != 0 && qty > maxQTYLimit) {
                    if (qtyChangeListener != null) {
                        qtyChangeListener.onMaxQTYExceed();
                    }
                    setQtyInEdit();
                } else if (minQTYLimit != 0 && qty < minQTYLimit) {
                    if (qtyChangeListener != null) {
                        qtyChangeListener.onMinQTYExceed();
                    }
                    // This rewrite is flagged, so restoring the old value reports nothing more.
                    isClicked = true;
                    setQtyInEdit();
                } else {
                    // The local qty shadows the field, hence the qualified assignment.
                    DraneTiaQTYDisplayChangeCardView.this.qty = qty;
                    if (qtyChangeListener != null) {
                        qtyChangeListener.onQTYChange(DraneTiaQTYDisplayChangeCardView.this.qty);
                    }
                }
            }
        });
    }

    private void initViews() {
        linearLayout = findViewById(R.id.QTYDisplayChangeCardView_layout_draneTia);
        removeButton = findViewById(R.id.QTYDisplayChangeCardView_remove_draneTia);
        qtyShowButton = findViewById(R.id.QTYDisplayChangeCardView_show_draneTia);
        addButton = findViewById(R.id.QTYDisplayChangeCardView_add_draneTia);
        qtyEditText = findViewById(R.id.QTYDisplayChangeCardView_edit_draneTia);
    }

    private void setQtyInEdit() {
        // With no DecimalFormat the double prints as-is, so 2 shows as "2.0"; a format of "#"
        // shows "2".
        qtyEditText.setText(String.valueOf(decimalFormat != null ? decimalFormat.format(qty) : qty));
    }

    private void setQtyInDisplay() {
        qtyShowButton.setText(String.valueOf(decimalFormat != null ? decimalFormat.format(qty) : qty));
    }

    /**
     * Only blocks typing; the plus and minus buttons still change qty.
     */
    public void disableKeyboard() {
        qtyEditText.setEnabled(false);
    }

    public void showQTYChangeView() {
        currentView = QTY_CHANGE_VIEW;
        qtyShowButton.setVisibility(GONE);
        addButton.setVisibility(VISIBLE);
        qtyEditText.setVisibility(VISIBLE);
        removeButton.setVisibility(VISIBLE);
        // Flags the fill-in write so the watcher does not treat it as a user edit.
        isClicked = true;
        setQtyInEdit();
        if (viewChangeListener != null) {
            viewChangeListener.onQTYChangeViewDisplayed();
        }
    }

    /**
     * The button text is refreshed only here and in setQty, so typed changes appear on it once
     * this mode returns.
     */
    public void showQTYDisplayView() {
        currentView = QTY_DISPLAY_VIEW;
        addButton.setVisibility(GONE);
        qtyEditText.setVisibility(GONE);
        removeButton.setVisibility(GONE);
        qtyShowButton.setVisibility(VISIBLE);
        setQtyInDisplay();
        if (viewChangeListener != null) {
            viewChangeListener.onQTYViewDisplayed();
        }
    }

    public void setQtyChangeListener(QTYChangeListener qtyChangeListener) {
        this.qtyChangeListener = qtyChangeListener;
    }

    public void setViewChangeListener(ViewChangeListener viewChangeListener) {
        this.viewChangeListener = viewChangeListener;
    }

    public double getQty() {
        return qty;
    }

    /**
     * Updates both views without checking limits or notifying qtyChangeListener; the flag is
     * consumed by the watcher run that setQtyInEdit triggers.
     */
    public void setQty(double qty) {
        isQTYChangeFromOutSide = true;
        this.qty = qty;
        setQtyInDisplay();
        setQtyInEdit();
    }

    public double getMaxQTYLimit() {
        return maxQTYLimit;
    }

    public void setMaxQTYLimit(double maxQTYLimit) {
        this.maxQTYLimit = maxQTYLimit;
    }

    public double getMinQTYLimit() {
        return minQTYLimit;
    }

    public void setMinQTYLimit(double minQTYLimit) {
        this.minQTYLimit = minQTYLimit;
    }

    public DecimalFormat getDecimalFormat() {
        return decimalFormat;
    }

    public void setDecimalFormat(DecimalFormat decimalFormat) {
        this.decimalFormat = decimalFormat;
    }

    public int getCurrentView() {
        return currentView;
    }

    public interface QTYChangeListener {
        void onQTYChange(double qty);

        void onMaxQTYExceed();

        void onMinQTYExceed();
    }

    public interface ViewChangeListener {
        void onQTYChangeViewDisplayed();

        void onQTYViewDisplayed();
    }
}
