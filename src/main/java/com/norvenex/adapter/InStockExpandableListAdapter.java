/*
 * Builds the rows of an in-stock report, with one row for each entry in the supplied list. Each
 * row shows the product name, the purchased, sold, in-hand and returned quantities, the cost in
 * the given currency, and a date. On every getView call the adapter opens the app database and
 * reads the user profile to get the number of decimal places used for money values. Quantities use
 * a fixed pattern of up to three decimals. The viewBy mode decides whether the date line is
 * hidden, and the one supplied typeface is applied to every label in the row.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvenex.util.DataBase;
import com.norvenex.util.Utility;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import dranetia.shreyans.R;

public class InStockExpandableListAdapter extends BaseAdapter {

	private Context _context;
	String viewBy;
	Typeface face;
	String currency;
	ArrayList<GetInStockMainData> _listDataChild;
	HashMap<String, String> ProfileData;
	private DataBase database;
	Locale langFormat = Locale.ENGLISH;
	/**
	 * Defaults to two decimal places and is replaced on each getView by the profile's DECI_PLACE
	 * value.
	 */
	private int decimalP = 2;


	/**
	 * Shows up to three decimals and drops trailing zeros: 3.0 prints as 3, 2.5 as 2.5 and 1.23456
	 * as 1.235.
	 */
	DecimalFormat REAL_FORMATTER = new DecimalFormat("0.###");

	public InStockExpandableListAdapter(Context context,
                                        ArrayList<GetInStockMainData> listChildData,
                                        String viewBy,
                                        Typeface face, String currency) {
		this._context = context;
		this._listDataChild = listChildData;
		this.viewBy=viewBy;

		this.face = face;
		this.currency=currency;

	}

	@Override
	public int getCount() {
		return this._listDataChild.size();
	}


	@Override
	public Object getItem(int i) {
		// Returns the position itself, not the report entry, so callers who want the data must
		// index the list they passed in.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}



	@Override
	public View getView(int groupPosition, View convertView, ViewGroup parent) {
		database = new DataBase(this._context);
		ProfileData = database.getUserDetails();
		// DECI_PLACE must be present and hold an integer string because Integer.valueOf parses it;
		// the profile is re-read for each row, so a changed setting shows on the next bind.
		decimalP = Integer.valueOf(ProfileData.get("DECI_PLACE").toString());


		String ST_ProductNameC = _listDataChild.get(groupPosition).ST_ProductName;
		Double ST_QTYC = _listDataChild.get(groupPosition).ST_QTY;
		String ST_ItemPriceC = _listDataChild.get(groupPosition).ST_ItemPrice;
		Double ST_CostC = _listDataChild.get(groupPosition).ST_Cost;
		String ST_STATEC = _listDataChild.get(groupPosition).ST_STATE;
		Double ST_InHand_QTYC = _listDataChild.get(groupPosition).ST_InHand_QTY;
		Double ST_Sold_QTYC = _listDataChild.get(groupPosition).ST_Sold_QTY;
		Double ST_Return_QTYC = _listDataChild.get(groupPosition).ST_Return_QTY;
		String ST_TimeDateC = _listDataChild.get(groupPosition).ST_TimeDate;

		String ST_TypeC = _listDataChild.get(groupPosition).getType();
		_listDataChild.get(groupPosition).getBundleQTY();

		View v = convertView;

		if (v == null) {
			LayoutInflater vi = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.report_in_stock_listitem, null);
		}

		TextView itemName = (TextView) v.findViewById(R.id.lblListItem1);
		TextView itemQTY = (TextView) v.findViewById(R.id.lblListItem2);
		TextView itemSoldQTY = (TextView) v.findViewById(R.id.lblListItem3);
		TextView itemInHandQTY = (TextView) v.findViewById(R.id.lblListItem4);
		TextView itemPrice = (TextView) v.findViewById(R.id.lblListItem5);
		TextView itemCost = (TextView) v.findViewById(R.id.lblListItem6);
		TextView itemReturnQTY = (TextView) v.findViewById(R.id.lblListItem7);
		TextView itemDateTime = (TextView) v.findViewById(R.id.lblListItem8);

		TextView itemState = (TextView) v.findViewById(R.id.lblListItem9);
		TextView tvInHand = (TextView) v.findViewById(R.id.tv_inhand);
		TextView tvSold = (TextView) v.findViewById(R.id.tv_solld);

		itemName.setTypeface(face);
		itemQTY.setTypeface(face);
		itemSoldQTY.setTypeface(face);
		itemInHandQTY.setTypeface(face);
		itemPrice.setTypeface(face);
		itemCost.setTypeface(face);
		itemReturnQTY.setTypeface(face);
		itemDateTime.setTypeface(face);
		tvInHand.setTypeface(face);
		tvSold.setTypeface(face);
		itemState.setTypeface(face);

		// Only the "qty" view mode hides the date line.
		if (viewBy.equals("qty")){
			itemDateTime.setVisibility(View.GONE);
		}

		// A non-empty type is appended after a hyphen, so a product Tea with type Large reads
		// Tea-Large.
		if (ST_TypeC.length() > 0) {
			itemName.setText(ST_ProductNameC + "-" + ST_TypeC);
		} else{
			itemName.setText(ST_ProductNameC);
		}

		tvSold.setText(_context.getResources().getString(R.string.instcock_expand_list_sold_qty));
		tvInHand.setText(_context.getResources().getString(R.string.instcock_expand_list_in_hand_qty));

		// Utility.convertLocaleDouble turns the stored price text into a number, which is then
		// rendered to decimalP places behind the price label and the currency.
		itemPrice.setText(_context.getResources().getString(R.string.instcock_expand_list_print_inv_dup_price) + " : "
                + currency + " "
                + Utility.getDecimalPlaceString(decimalP,
                Utility.convertLocaleDouble(ST_ItemPriceC, decimalP).doubleValue()));
		itemPrice.setVisibility(View.GONE);

		itemSoldQTY.setText("" + REAL_FORMATTER.format(ST_Sold_QTYC));
		itemInHandQTY.setText("" + REAL_FORMATTER.format(ST_InHand_QTYC));

		itemQTY.setText(_context.getResources().getString(R.string.instcock_expand_list_rep_purchased_qty) + " : "+
                REAL_FORMATTER.format(ST_QTYC));

		// Cost is formatted to the profile's decimal places, unlike the quantities, which go
		// through REAL_FORMATTER.
		itemCost.setText(_context.getResources().getString(R.string.instcock_expand_list_print_item_cost) + " : "+currency+" "
                + Utility.getDecimalPlaceString(decimalP, ST_CostC.doubleValue()));

		itemReturnQTY.setText(_context.getResources().getString(R.string.instcock_expand_list_return_qty) + " : "+
                REAL_FORMATTER.format(ST_Return_QTYC));

		itemState.setVisibility(View.GONE);

		// The stored timestamp must match yyyy-MM-dd HH:mm:ss; only its date part is shown, after
		// the GRN date label.
		SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		try {
			Date parsedDate = inputFormat.parse(ST_TimeDateC);

			SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

			String formattedDate = outputFormat.format(parsedDate);
			itemDateTime.setText(_context.getResources().getString(R.string.instcock_expand_list_grn_date) + " : "+formattedDate);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return v;
	}

}
