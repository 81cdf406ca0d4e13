/*
 * Lists discount plans with an on/off switch for each. The switch state is read from the plan, and
 * flipping it writes back into the plan and then hands the whole list to the subclass through
 * switchStateChange. The category given at construction decides which plan flags count as on.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.norvenex.models.DiscountPlan;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.util.List;

import dranetia.shreyans.R;

public abstract class DiscountAdapterItemCuz extends ArrayAdapter<DiscountPlan> {

    /**
     * Category codes compared with discountCategory in getView; only ITEM_DISCOUNT is tested, so
     * any other value, RECEIPT_DISCOUNT included, takes the receipt branch.
     */
    public static int ITEM_DISCOUNT = 2;
    public static int RECEIPT_DISCOUNT = 1;
    private static final String TAG = "DiscountAdapter1";
    private List<DiscountPlan> discounts;
    private Context context;
    private String lineNumber = "";
    private int discountCategory;

    public DiscountAdapterItemCuz(Context context, List<DiscountPlan> discountPlans, int discountCategory) {
        super(context, R.layout.discount_list_adapter_item, discountPlans);
        this.discounts = discountPlans;
        this.context = context;
        this.discountCategory = discountCategory;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.discount_list_adapter_item, parent, false);
        }

        TextView name = convertView.findViewById(R.id.qty);
        SwitchCompat switchBtn = convertView.findViewById(R.id.discount_switch);
        DiscountPlan discountPlan = getItem(position);
        // The listener is cleared before setChecked so that a recycled row's earlier listener does
        // not fire and rewrite another plan while the new state loads.
        switchBtn.setOnCheckedChangeListener(null);

        if (discountCategory == ITEM_DISCOUNT) {
            if (discountPlan.getTempTableId() == 1) {
                switchBtn.setChecked(true);
            } else {
                switchBtn.setChecked(false);
            }
        } else {
            Log.d(TAG, "_discountPlan_ getTempTableId = " + discountPlan.getTempTableId());
            Log.d(TAG, "_discountPlan_ getApplyToInvoice = " + discountPlan.getApplyToInvoice());
            // For receipt discounts a plan also shows as on when applyToInvoice is 1, even if
            // tempTableId is 0.
            if (discountPlan.getTempTableId() == 1 || discountPlan.getApplyToInvoice() == 1) {
                switchBtn.setChecked(true);
            } else {
                switchBtn.setChecked(false);
            }
        }

        // Builds "name, amount": a Value plan uses the profile's decimal places with no suffix,
        // while any other type goes through getDecimalPlacePercentage and gains "%", as in "Staff,
        // 15%".
        name.setText(discountPlan.getPlanName() + ", " + (discountPlan.getDiscountType().equals("Value") ?
                Utility.getDecimalPlaceString(ProfileData.getInstance().getDecimalPlaces(), discountPlan.getDiscountValue()) :
                Utility.getDecimalPlacePercentage(discountPlan.getDiscountValue())) +
                (discountPlan.getDiscountType().equals("Value") ? "" : "%"));

        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling sets only tempTableId to 1 or 0; applyToInvoice is not changed here.
                if (isChecked) {
                    discountPlan.setTempTableId(1);
                } else {
                    discountPlan.setTempTableId(0);
                }
                switchStateChange(discounts);

                Log.d(TAG, "_onCheckedChanged_ " + isChecked);

            }
        });

        return convertView;
    }

    /**
     * Called after every toggle with the full backing list rather than the single changed plan, so
     * implementers can read every tempTableId.
     */
    public abstract void switchStateChange(List<DiscountPlan> discountPlans);

    public void setLineNumber(String lineNumber) {
        this.lineNumber = lineNumber;
    }
}
