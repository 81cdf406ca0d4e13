/*
 * A full-screen, non-cancelable picker for receipt-level discounts. initData splits the current
 * receipt's discounts into the custom discount, shown on its own card, and the rest, which seed
 * selectedDiscounts. The plan list loaded from DataBase2 then rebuilds that selection each time
 * its switches change. Done deletes the stored plan receipt discounts, re-adds each selected
 * discount as a raw invoice discount, and reports through onDiscountAdded or onDiscountRemoved.
 * Tapping the custom card dismisses and hands off to customDiscount. findViews must run before
 * initData and showDiscountList, which write into those views.
 */
package com.norvenex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvenex.adapter.DiscountAdapterItemCuz;
import com.norvenex.models.Discount1;
import com.norvenex.models.DiscountPlan;
import com.norvenex.models.SingletonReceipt;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase2;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.List;

import dranetia.shreyans.R;

public abstract class DialogDiscountPlan1 extends Dialog {
    private static final String TAG = "DialogDiscountPlan1";

    private final Context context;

    private ListView discount_list;
    private ImageView close;
    private TextView done;
    private TextView custom_discount;
    private CardView custom_discount_wrapper;
    private TextView discountPlansHeaderTextView;

    /**
     * Discounts written back on Done. initData fills it from the receipt, and the adapter's switch
     * callback replaces it.
     */
    private List<Discount1> selectedDiscounts = new ArrayList<>();

    public DialogDiscountPlan1(Context context) {
        super(context, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receipt_discount_list_layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.tra_black)));
        setCancelable(false);

        findViews();
        initData();
        showDiscountList();
        buttonClick();
    }

    private void initData() {
        selectedDiscounts.clear();
        final List<Discount1> discountList = SingletonReceipt.getInstance().getReceipt().getDiscountList();
        Log.d(TAG, "_initData_ discountList_size = " + discountList.size());
        Discount1 customDiscount1 = null;
        for (Discount1 discount : discountList) {
            // The custom discount is recognized by an empty plan id, the plan name "Custom" and
            // the raw-invoice record type. If several match, only the last is shown, and none of
            // them enter selectedDiscounts.
            if (discount.getPlanId().equals("") && discount.getPlanName().equals("Custom")
                    && discount.getDiscountRecordType() == Constant.DISCOUNT_RECORD_TYPE_RAW_INVOICE_DISCOUNT) {
                customDiscount1 = discount;
            } else {
                selectedDiscounts.add(discount);
            }
        }

        if (customDiscount1 == null) {
            custom_discount.setText(R.string.dialog_discount_plan_create_custom_discount);
        } else {
            // Percentage discounts get a trailing "%"; fixed amounts are shown without a unit,
            // both formatted to the profile's decimal places.
            if (customDiscount1.getDiscountType().equals(Discount1.DISCOUNT_TYPE_PERCENTAGE)) {
                custom_discount.setText(context.getString(R.string.dialog_discount_plan_custom_discount) + " : " + Utility
                    .getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), customDiscount1.getDiscountValue()) + "%");
            } else {
                custom_discount.setText(context.getString(R.string.dialog_discount_plan_custom_discount) + " : " + Utility
                    .getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), customDiscount1.getDiscountValue()));
            }

            // Highlights the card so the user can see a custom discount is already applied.
            custom_discount_wrapper.setBackground(context.getDrawable(R.drawable.item_cuz_dialog_modifiers_bg_selected));
        }
    }

    private void showDiscountList() {
        final List<DiscountPlan> receiptDiscountList = DataBase2.getReceiptDiscountList();

        // With no plans, the header and list are hidden, and selectedDiscounts keeps what initData
        // took from the receipt.
        if (receiptDiscountList.isEmpty()) {
            discountPlansHeaderTextView.setVisibility(View.GONE);
            discount_list.setVisibility(View.GONE);
        } else {
            final DiscountAdapterItemCuz discountAdapterItemCuz = new DiscountAdapterItemCuz(context,
                receiptDiscountList, DiscountAdapterItemCuz.RECEIPT_DISCOUNT) {
                @Override
                public void switchStateChange(List<DiscountPlan> discountPlanList) {
                    selectedDiscounts.clear();
                    for (DiscountPlan discountPlan : discountPlanList) {
                        // Only plans with a positive temp table id are kept. Each one is cast to
                        // Discount1, so any other DiscountPlan subtype here would throw
                        // ClassCastException.
                        if(discountPlan.getTempTableId()>0){
                            selectedDiscounts.add((Discount1) discountPlan);
                        }
                    }
                }
            };
            discount_list.setAdapter(discountAdapterItemCuz);
            Utility.justifyListViewHeightBasedOnChildren(discount_list);
        }
    }

    public abstract void onDiscountAdded();

    public abstract void onDiscountRemoved();

    private void buttonClick() {
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored plan discounts are deleted before the loop, so Done replaces the
                // saved set instead of appending to it.
                DataBase2.deletePlanReceiptDiscount();

                for (Discount1 discount1 : selectedDiscounts) {
                    Log.d(TAG, "_setDiscountRecordType_ 1");
                    // Each saved discount is stamped with the raw-invoice record type, whatever
                    // type it had before.
                    discount1.setDiscountRecordType(Constant.DISCOUNT_RECORD_TYPE_RAW_INVOICE_DISCOUNT);
                    DataBase2.addAutoReceiptDiscount(discount1);
                }

                // An empty selection reports a removal, even if nothing had been applied before.
                if (selectedDiscounts.isEmpty()) {
                    onDiscountRemoved();
                } else {
                    onDiscountAdded();
                }

                dismiss();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        custom_discount_wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the custom-discount flow starts after this dialog has
                // closed.
                dismiss();
                customDiscount();
            }
        });
    }

    public abstract void customDiscount();

    private void findViews() {
        discount_list = (ListView) findViewById(R.id.discount_list);
        close = (ImageView) findViewById(R.id.close);
        done = (TextView) findViewById(R.id.done);
        custom_discount = (TextView) findViewById(R.id.custom_discount);
        custom_discount_wrapper = (CardView) findViewById(R.id.custom_discount_wrapper);
        discountPlansHeaderTextView = (TextView) findViewById(R.id.discount_plans_header_textView);
    }
}
