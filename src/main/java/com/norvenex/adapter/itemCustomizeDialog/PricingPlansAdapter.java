/*
 * Shows pricing plans as a list and highlights the plan whose ID matches the selected ID, handing
 * selection changes to a subclass through onPricingPlanSelect and onPricingPlanRemove. The
 * selected ID and the holder last recorded as showing it are shared by every row. onBind paints
 * each row from that ID. A tap either clears the ID (on the selected row) or moves it to the
 * tapped plan and resets the old row's background at once, then rebinds the tapped row.
 */
package com.norvenex.adapter.itemCustomizeDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.models.PricingPlan;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

public abstract class PricingPlansAdapter extends RecyclerView.Adapter<PricingPlansAdapter.PricingViewHolder> {
    private static final String TAG = "PricingPlanGroupAdapter";
    private Context context;

    private List<PricingPlan> pricingPlans;

    /**
     * Must be non-null, since onBind and each click call equals on it; a tap on the selected row
     * resets it to an empty string.
     */
    private String selectedPlanID;

    /**
     * Holder recorded by onBind or by a tap as showing the selected plan; its background is
     * switched back to the default drawable when another plan is tapped.
     */
    private PricingViewHolder previousViewHolder;

    /**
     * Read once from ProfileData when the adapter is built, so price text uses the decimal-place
     * count in effect at that moment.
     */
    private int decimalPlace=ProfileData.getInstance().getDecimalPlaces();;

    private Locale langFormat=ProfileData.getInstance().getLangFormat();

    public PricingPlansAdapter(Context context, List<PricingPlan> pricingPlans,String selectedPlanID) {
        this.pricingPlans = pricingPlans;
        this.context = context;
        this.selectedPlanID=selectedPlanID;
    }

    public abstract void onPricingPlanSelect(PricingPlan pricingPlan);
    public abstract void onPricingPlanRemove();

    class PricingViewHolder extends RecyclerView.ViewHolder{
        private TextView pricingName;
        private TextView pricingValue;
        private LinearLayout linearLayout;
        /**
         * Self-reference that onBind and the click listener store into previousViewHolder.
         */
        private PricingViewHolder viewHolder;

        public PricingViewHolder(@NonNull View itemView) {
            super(itemView);
            pricingName=itemView.findViewById(R.id.name);
            pricingValue=itemView.findViewById(R.id.price);

            linearLayout=itemView.findViewById(R.id.layout_view);
            viewHolder=this;
        }

        public void onBind(PricingPlan pricingPlan, int position) {
            pricingName.setText(pricingPlan.getPlanName());
            pricingValue.setText(Utility.getDecimalPlaceString(decimalPlace,pricingPlan.getPrice()));

            // The background is set in both branches because holders are recycled and may still
            // carry another row's highlight.
            if(selectedPlanID.equals(pricingPlan.getPlanID())){
                previousViewHolder=viewHolder;
                linearLayout.setBackground(context.getResources().getDrawable(R.drawable.item_cuz_dialog_modifiers_bg_selected));
            }else {
                linearLayout.setBackground(context.getResources().getDrawable(R.drawable.item_cuz_dialog_modifiers_bg));
            }

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   // With plan A selected, tapping A clears the ID and calls onPricingPlanRemove,
                   // while tapping B resets A's row to the default background, records B's holder
                   // and calls onPricingPlanSelect with B.
                   if(selectedPlanID.equals(pricingPlan.getPlanID())){
                       selectedPlanID="";
                       onPricingPlanRemove();
                   }else{
                       selectedPlanID=pricingPlan.getPlanID();

                       if(previousViewHolder!=null) {
                           previousViewHolder.linearLayout.setBackground(context.getResources().getDrawable(R.drawable.item_cuz_dialog_modifiers_bg));
                       }
                       previousViewHolder=viewHolder;
                       onPricingPlanSelect(pricingPlan);
                   }
                   // Rebinding this row lets onBind apply the selected or default background for
                   // the updated ID.
                   notifyItemChanged(position);
                }
            });
        }
    }

    @NonNull
    @Override
    public PricingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_customization_item_layout,parent,false);
        return new PricingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PricingViewHolder holder, int position) {
        holder.onBind(pricingPlans.get(position),position);
    }

    @Override
    public int getItemCount() {
        return pricingPlans.size();
    }
}
