/*
 * Drives an expandable list of category names, where the groups are header titles and the children
 * are plain strings. onGroupExpanded keeps at most one group open: it collapses the group recorded
 * in lastExpandedGroupPosition, records the new one, and marks it checked on the
 * ExpandableListView passed to the constructor. The constructor reads the stock-control flag from
 * the user profile and loads three typefaces from assets, and group headers use the medium one.
 * Child rows show their string in the same itemCode view id that headers use.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.norvenex.util.DataBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dranetia.shreyans.R;

public class ItemCategoryExpListAdapter extends BaseExpandableListAdapter {
	private SQLiteDatabase searchDB;
	private Context _context;
	DataBase database;
	private List<String> _listDataHeader; // header titles
	/**
	 * Keyed by group title, with each list holding that group's child labels.
	 */
	private HashMap<String, ArrayList<String>> _listDataChild;
	private HashMap<String, String> ProfileData;
	private int stControl;
	ExpandableListView expCatListView;
	Typeface helveticaLight, helveticaLt, helveticaMedium;

	/**
	 * Starts at 0, so group 0 counts as the last expanded one before any group has been opened.
	 */
	int lastExpandedGroupPosition = 0;

	public ItemCategoryExpListAdapter(Context context, List<String> groupList,
												   HashMap<String, ArrayList<String>> childData, ExpandableListView listView) {
		this._context = context;
		database = new DataBase(_context);
		this._listDataHeader = groupList;
		this._listDataChild = childData;
		this.expCatListView = listView;
		ProfileData = database.getUserDetails();
		// STOCK_CONTROL must be present and hold integer text, or the constructor throws.
		this.stControl = Integer.parseInt(this.ProfileData.get("STOCK_CONTROL").toString());
		// Each font file must exist under assets/fonts, because Typeface.createFromAsset throws a
		// RuntimeException for a missing asset.
		helveticaLight = Typeface.createFromAsset(_context.getAssets(), "fonts/HelveticaNeueLight.ttf");
		helveticaLt = Typeface.createFromAsset(_context.getAssets(), "fonts/HelveticaNeueLt.ttf");
		helveticaMedium = Typeface.createFromAsset(_context.getAssets(), "fonts/HelveticaNeueMedium.ttf");
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
				.get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.category_item, null);
		}

		convertView.getRootView();

		// The child string itself is displayed. No further lookup is done.
		final String code = _listDataChild.get(_listDataHeader.get(groupPosition)).get(childPosition);

		TextView textview = (TextView) convertView.findViewById(R.id.itemCode);
		textview.setText(code);

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns 0 instead of throwing when the header has no entry in the child map or the group
		// position is out of range.
		try {
			return this._listDataChild.get(this._listDataHeader.get(groupPosition))
					.size();
		}catch (Exception e){
			return 0;
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		// Example: with group 2 open, expanding group 5 collapses 2, records 5 and checks 5.
		// Re-expanding the recorded group skips the collapse.
		if (groupPosition != lastExpandedGroupPosition) {
			expCatListView.collapseGroup(lastExpandedGroupPosition);
		}
		super.onGroupExpanded(groupPosition);
		lastExpandedGroupPosition = groupPosition;
		expCatListView.setItemChecked(groupPosition, true); // highlight the expanded group
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {
		String headerTitle = (String) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.expand_cat_item, null);
		}

		convertView.getRootView();

		TextView lblListHeader = (TextView) convertView.findViewById(R.id.itemCode);
		// Headers use the medium typeface, while child rows keep the font from the category_item
		// layout.
		lblListHeader.setTypeface(helveticaMedium);
		lblListHeader.setText(headerTitle);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
