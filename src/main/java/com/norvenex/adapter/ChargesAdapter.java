/*
 * Shows tax or charge entries in a dialog list, each row with a name label, an editable numeric
 * value and a checkbox. Locale, decimal places and currency are read from ProfileData once at
 * construction and reused for every row. Value-type charges show the currency after the name, and
 * other types show a percent sign. The checkbox state comes from the entry's fixed, status and
 * sales flags.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.norvenex.util.CurrencyWatcherNew;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

public class ChargesAdapter extends ArrayAdapter {

    private LayoutInflater layoutInflater;

    /**
     * Starts as an empty list and is replaced only by a non-null constructor argument.
     */
    private List<GetOtherTaxData> chargesArrayList = new ArrayList<GetOtherTaxData>();
    private DataBase dataBase;
    private Locale langFormat;
    private int decimalP;
    private String currency;
    public ChargesAdapter(Context context, DataBase dataBase, List<GetOtherTaxData> chargesArrayList) {
        super(context, R.layout.charges_dialog_list_item_layout, chargesArrayList);
        if (chargesArrayList != null) {
            this.chargesArrayList = chargesArrayList;
        }
        this.dataBase = dataBase;
        this.langFormat = ProfileData.getInstance().getLangFormat(dataBase);
        decimalP = ProfileData.getInstance().getDecimalPlaces();
        currency = ProfileData.getInstance().getCurrency();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (null == v) {
            final LayoutInflater li = LayoutInflater.from(parent.getContext());
            v = li.inflate(R.layout.charges_dialog_list_item_layout, null);
        }
        // The widgets are looked up again on each call, since rows are recycled without a holder.
        final GetOtherTaxData getOtherTaxData = chargesArrayList.get(position);
        final TextView chargesName = v.findViewById(R.id.chargesName);
        final EditText chargesValue = v.findViewById(R.id.chargesValue);
        final CheckBox ChargesCheckBox = v.findViewById(R.id.chargesCheck);
        // Opens a numeric keyboard that allows a decimal point. The zero default set next is
        // replaced by the entry's value in both branches below.
        chargesValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        chargesValue.setText(Utility.getDecimalPlaceString(decimalP,0.0));

        // Anything other than exactly "Value", including other casing, is labeled as a percentage.
        if (getOtherTaxData.getCH_Type().equals("Value")){
            chargesName.setText(getOtherTaxData.getCH_Name()+"("+currency+")");
            chargesValue.setText(""+getOtherTaxData.getCH_Value());
        } else {
            chargesName.setText(getOtherTaxData.getCH_Name()+" (%)");
            chargesValue.setText(""+getOtherTaxData.getCH_Value());
        }

        int isFixed = getOtherTaxData.getCH_Flag();
        int isAvailable = getOtherTaxData.getCH_Status();
        int isSales = getOtherTaxData.getIsEnable();

        // Fixed charges active in sales get no checkbox, since they cannot be toggled. It is
        // shown again first, so a recycled row does not keep it hidden.
        ChargesCheckBox.setVisibility(View.VISIBLE);
        // Each flag is compared with 1. For example, fixed 0, status 1 and sales 1 give a checked
        // box, while fixed 1 with sales 0 falls through to unchecked.
        if (isFixed == 1 && isSales == 1) {
            ChargesCheckBox.setVisibility(View.GONE);
        } else if (isAvailable == 1 && isSales == 1) {
            ChargesCheckBox.setChecked(true);
        } else {
            ChargesCheckBox.setChecked(false);
        }

        // Input formatting is left to CurrencyWatcherNew with the profile's decimal places; the
        // overridden callbacks add nothing.
        chargesValue.addTextChangedListener(new CurrencyWatcherNew(chargesValue, decimalP, "Values") {
            @Override
            public void beforeTextChange(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChange(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChange(Editable s) {

            }
        });
        ChargesCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ChargesCheckBox.isPressed();
            }
        });

        return v;
    }
}
