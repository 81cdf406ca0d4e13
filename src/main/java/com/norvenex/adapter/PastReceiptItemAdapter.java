/*
 * Binds each invoice line from a list to a receipt card row showing the product name, quantity
 * times unit price, a line total that includes add-ons, a discount label, the add-on lines, a
 * credit marker, a tax label and a remark. Credit lines, whose credit item code is "CRN" or "CR",
 * take their unit price from the database instead of the line, hide their add-ons and turn their
 * text red. The DataBase created in the constructor is queried on every bind for the credit price,
 * the add-on total, the add-on list and the tax percentage. The line's reference value is split on
 * "/"; its second part feeds the discount percentage and its first part is the fallback tax
 * percentage.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.util.DataBase;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

public class PastReceiptItemAdapter extends RecyclerView.Adapter<PastReceiptItemAdapter.MyViewHolder> {

    /**
     * Tag used for the Log.d calls in onBindViewHolder.
     */
    private final String TAG = "PastReceiptItemAdapter";
    private List<GetInvoiceDataAdapter> invoiceArrayList;
    private DataBase dataBase;

    private Context context;
    private Locale langFormat;
    private int decimalPlace;

    /**
     * The adapter keeps the caller's list object itself, so later changes to that list appear on
     * the next bind.
     */
    public PastReceiptItemAdapter(List<GetInvoiceDataAdapter> invoiceArrayList, Context context, Locale langFormat, int decimalPlace) {
        this.invoiceArrayList = invoiceArrayList;
        this.context = context;
        this.langFormat = langFormat;
        this.decimalPlace = decimalPlace;
        // One DataBase instance is built from the context here and reused by every bind for its
        // lookups.
        this.dataBase = new DataBase(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.past_receipt_item_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        GetInvoiceDataAdapter invoiceData = invoiceArrayList.get(position);

        holder.item_name.setText(invoiceData.getINVOICE_PRODUCT_NAME());
        String formatQty = Utility.showWholeNumber(invoiceData.getINVOICE_QTY().toString());
        String formatPrice = Utility.getDecimalPlaceString(this.langFormat, this.decimalPlace, Utility.getNumuricString(invoiceData.getINVOICE_PRICE().trim()));

        // Starts from the price stored on the line; credit lines replace it with the price looked
        // up by main invoice number and item code.
        double nPrice = Utility.getNumuricString(invoiceArrayList.get(position).getINVOICE_PRICE().trim());
        if(invoiceArrayList.get(position).getINVOICE_CRITEM().equals("CRN") || invoiceArrayList.get(position).getINVOICE_CRITEM().equals("CR")){
            nPrice = Utility.getNumuricString(dataBase.getCreditNoteItemPrice(invoiceData.getINVOICE_MAIN_NUMBER(),invoiceArrayList.get(position).getINVOICE_ITEMCODE()));
        }
        // This formatted price is the one shown, so credit lines display the looked-up price.
        formatPrice = Utility.getDecimalPlaceString(this.langFormat, this.decimalPlace, nPrice);

        holder.qty_price.setText(formatQty + " * " + formatPrice);

        // The add-on total is added per unit before multiplying by quantity; for example qty 2,
        // price 5.00 and add-ons 1.50 give 2 * 6.50 = 13.00. Discount and tax are not taken off
        // here.
        double lineTot = invoiceData.getINVOICE_QTY() * (nPrice + dataBase.getLineAddonsTotal(invoiceData.getINVOICE_MAIN_NUMBER(),invoiceData.getORIGINAL_LINE_NUMBER()));
        String formatLineTotal = Utility.getDecimalPlaceString(this.langFormat, this.decimalPlace, lineTot);

        holder.line_total.setText(formatLineTotal);

        String refVal = invoiceArrayList.get(position).getINVOICE_REF_VALUE();
        Log.d(TAG, "__ref_val__" + refVal);
        // With a value such as "5/10", refArr[0] is "5" (used as the fallback tax percent) and
        // refArr[1] is "10" (shown as the discount percent); a value with no "/" gives a
        // one-element array holding the whole string.
        String[] refArr = refVal.split("/");

        // Three discount label forms: a "Percentage" line whose reference has exactly two parts
        // shows the percent and the amount, any other "Percentage" line shows only the amount
        // after a colon, and other value types show the amount after a space. Each branch sets
        // visibility, so a recycled row never keeps an earlier row's label.
        if (invoiceArrayList.get(position).getINVOICE_VALUE_TYPE().equalsIgnoreCase("Percentage")) {
            if (Utility.getNumuricString(invoiceArrayList.get(position).getINVOICE_DISCOUNT()) > 0 && refArr.length == 2) {
                double discountValue = Utility.getNumuricString(invoiceArrayList.get(position).getINVOICE_DISCOUNT());
                if (discountValue > 0) {
                    holder.discount.setVisibility(View.VISIBLE);
                    holder.discount.setText("- " + context.getString(R.string.in_discount_si) + "(" + Utility.showWholeNumber(refArr[1]) + "%) :(" + Utility.getDecimalPlaceString(this.langFormat, this.decimalPlace, discountValue) + ")");
                } else {
                    holder.discount.setVisibility(View.GONE);
                }
            } else {
                double discountValue = Utility.getNumuricString(invoiceArrayList.get(position).getINVOICE_DISCOUNT());
                if (discountValue > 0) {
                    holder.discount.setVisibility(View.VISIBLE);
                    holder.discount.setText("- " + context.getString(R.string.in_discount_si) + ":(" + Utility.getDecimalPlaceString(this.langFormat, this.decimalPlace, discountValue) + ")");
                } else {
                    holder.discount.setVisibility(View.GONE);
                }
            }
        } else {
            double discountValue = Utility.getNumuricString(invoiceArrayList.get(position).getINVOICE_DISCOUNT());
            if (discountValue > 0) {
                holder.discount.setVisibility(View.VISIBLE);
                holder.discount.setText("- " + context.getString(R.string.in_discount_si) + " (" + Utility.getDecimalPlaceString(this.langFormat, this.decimalPlace, discountValue) + ")");
            } else {
                holder.discount.setVisibility(View.GONE);
            }
        }


        // Add-ons are looked up by the original line number within the invoice, the same key used
        // for the add-on total above.
        ArrayList<Addons> originalAddonList = dataBase.getInvoiceLineAddons(invoiceArrayList.get(position).getORIGINAL_LINE_NUMBER(), invoiceData.getINVOICE_MAIN_NUMBER());

        // The add-on list is shown only for non-credit lines that have at least one add-on;
        // otherwise it is hidden.
        if(originalAddonList.size() != 0 && !invoiceData.getINVOICE_CRITEM().equals("CRN") && !invoiceArrayList.get(position).getINVOICE_CRITEM().equals("CR")){
            holder.modifiers.setVisibility(View.VISIBLE);
            String addonString = "";
            // Each add-on becomes "+ name (price * qty)", and later entries are joined with a
            // newline, so two add-ons give "+ A (1.00 * 2)\n+ B (0.50 * 1)".
            for(Addons addon : originalAddonList) {
                if(!addonString.equals("")){
                    addonString = addonString + "\n+ "+addon.getName() +" ("+ Utility.getDecimalPlaceString(this.langFormat, this.decimalPlace, addon.price)+ " * "+Utility.showWholeNumber(addon.getAddon_qty().toString())+")";
                }else{
                    addonString = "+ "+addon.getName() +" ("+ Utility.getDecimalPlaceString(this.langFormat, this.decimalPlace, addon.price) + " * "+Utility.showWholeNumber(addon.getAddon_qty().toString())+")";
                }
            }

            holder.modifiers.setText(addonString);
            Log.d(TAG, "_addon_list_ "+addonString + " - "+originalAddonList.size());
        }else{
            holder.modifiers.setVisibility(View.GONE);
        }

        // Credit rows show "CN" or "CR" and colour their text red. The normal branch restores the
        // default colour on every view, which is needed because holders are reused across rows of
        // both kinds.
        if (invoiceData.getINVOICE_CRITEM().equals("CRN")) {
            holder.cn_cr.setVisibility(View.VISIBLE);
            holder.cn_cr.setText("CN");
            holder.item_name.setTextColor(ContextCompat.getColor(context, R.color.red));
            holder.qty_price.setTextColor(ContextCompat.getColor(context, R.color.red));
            holder.line_total.setTextColor(ContextCompat.getColor(context, R.color.red));
            holder.discount.setTextColor(ContextCompat.getColor(context, R.color.red));
        }else if (invoiceArrayList.get(position).getINVOICE_CRITEM().equals("CR")) {
            holder.cn_cr.setVisibility(View.VISIBLE);
            holder.cn_cr.setText("CR");
            holder.item_name.setTextColor(ContextCompat.getColor(context, R.color.red));
            holder.qty_price.setTextColor(ContextCompat.getColor(context, R.color.red));
            holder.line_total.setTextColor(ContextCompat.getColor(context, R.color.red));
            holder.discount.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else {
            holder.cn_cr.setVisibility(View.GONE);
            holder.item_name.setTextColor(ContextCompat.getColor(context, R.color.text_color));
            holder.qty_price.setTextColor(ContextCompat.getColor(context, R.color.text_color));
            holder.modifiers.setTextColor(ContextCompat.getColor(context, R.color.text_color));
            holder.line_total.setTextColor(ContextCompat.getColor(context, R.color.text_color));
            holder.discount.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        }

        // The tax percentage is looked up per invoice and original line number and decides which
        // tax label form is used below.
        double taxPer = dataBase.getProductTaxDataByLineNo(invoiceArrayList.get(position).getINVOICE_MAIN_NUMBER(), invoiceArrayList.get(position).getORIGINAL_LINE_NUMBER());

        // Tax label priority: a positive database percentage is shown with the tax amount; failing
        // that, a positive refArr[0] is shown as the percent if the tax amount is positive;
        // failing that, only a positive amount is shown. The amount uses grouping and decimalPlace
        // digits, so 1234.5 with two places in Locale.US reads "1,234.50".
        if (taxPer > 0) {
            holder.tax.setVisibility(View.VISIBLE);
            holder.tax.setText("+" + context.getResources().getString(R.string.pro_tax_si) + " " + Utility.showWholeNumber(String.valueOf(taxPer)) + "% (" + String.format(this.langFormat, "%,." + this.decimalPlace + "f", invoiceArrayList.get(position).getINVOICE_TAX_VALUE()) + ")");
        } else if (Utility.getNumuricString(refArr[0]) > 0) {
            if (invoiceArrayList.get(position).getINVOICE_TAX_VALUE() > 0) {
                holder.tax.setVisibility(View.VISIBLE);
                holder.tax.setText("+" + context.getResources().getString(R.string.pro_tax_si) + " " + Utility.showWholeNumber(refArr[0]) + "% (" + String.format(this.langFormat, "%,." + this.decimalPlace + "f", invoiceArrayList.get(position).getINVOICE_TAX_VALUE()) + ")");
            } else {
                holder.tax.setVisibility(View.GONE);
            }
        } else {
            if (invoiceArrayList.get(position).getINVOICE_TAX_VALUE() > 0) {
                holder.tax.setText("+" + context.getResources().getString(R.string.pro_tax_si) + " " + String.format(this.langFormat, "%,." + this.decimalPlace + "f", invoiceArrayList.get(position).getINVOICE_TAX_VALUE()));
                holder.tax.setVisibility(View.VISIBLE);
            } else {
                holder.tax.setVisibility(View.GONE);
            }
        }

        // The remark is shown only when it is neither null nor empty, and hidden in both other
        // cases so that reused rows are cleared.
        if (invoiceData.item_remark != null) {
            if (!invoiceData.item_remark.equals("")) {
                holder.remark.setVisibility(View.VISIBLE);
                holder.remark.setText(invoiceData.item_remark);
            } else {
                holder.remark.setVisibility(View.GONE);
            }
        } else {
            holder.remark.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return invoiceArrayList.size();
    }

    /**
     * Caches the eight TextViews of a card so that binding does not repeat the findViewById
     * lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView qty_price, line_total, item_name, discount, modifiers, cn_cr, tax, remark;

        public MyViewHolder(View view) {
            super(view);
            qty_price = (TextView) view.findViewById(R.id.qty_price);
            line_total = (TextView) view.findViewById(R.id.line_total);
            item_name = (TextView) view.findViewById(R.id.item_name);
            discount = (TextView) view.findViewById(R.id.discount);
            modifiers = (TextView) view.findViewById(R.id.modifiers);
            cn_cr = (TextView) view.findViewById(R.id.cn_cr);
            tax = (TextView) view.findViewById(R.id.tax);
            remark  = (TextView) view.findViewById(R.id.remark);

        }
    }
}
