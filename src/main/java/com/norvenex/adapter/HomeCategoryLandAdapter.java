/*
 * Feeds an ExpandableListView with categories as groups and each category's sub-category list as
 * children, inflating rows from layouts and reusing any view passed in. Both row builders check
 * the screen orientation on each call, and in landscape they force a fixed row height and change
 * the left padding, so one adapter serves both orientations. Group headers whose names match the
 * two special category constants are replaced with localized strings, while other names and all
 * child labels are shown as they are.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.norvenex.models.Category;
import com.norvenex.util.Constant;

import java.util.List;

import dranetia.shreyans.R;

/**
 * <h>HomeCategoryLandAdapter</h>
 *<p>Shows categories and their sub categories on the home screen in an Expandable List View</p>
 */
public class HomeCategoryLandAdapter extends BaseExpandableListAdapter {

    private Context context;
    private int textColor;
    private List<Category> categoryList;

    public HomeCategoryLandAdapter(Context context, List<Category> item)
    {
        this.textColor = R.color.text_color_dark;
        this.context = context;
        this.categoryList = item;
    }

    public void setTextColor(int color)
    {
        this.textColor = color;
    }

    @Override
    public int getGroupCount() {
        return this.categoryList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A category whose sub-category list is null counts as having no children, so its group
        // shows with nothing to expand.
        if(this.categoryList.get(groupPosition).getSubCategory() != null)
            return this.categoryList.get(groupPosition).getSubCategory().size();
        else
            return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.categoryList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
       return this.categoryList.get(groupPosition).getSubCategory().get(childPosititon);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are simply positions, so the same child id repeats under every category; for
        // example, child id 0 exists in each group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle =this.categoryList.get(groupPosition).getCategoryName();
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.group_item_home, null);
        }

        // AbsListView.LayoutParams takes pixels, so landscape group rows get a fixed height of 80
        // px whatever the screen density, replacing the layout's own height.
        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    80
            );
            convertView.setLayoutParams(params);
        }


        TextView lblListHeader = (TextView) convertView.findViewById(R.id.name);

        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Only landscape sets this 10 px left padding on the header label; portrait keeps the
            // layout's own padding.
            lblListHeader.setPadding(10, 0, 0, 0);
        }
        // Names equal to Constant.ALL_PRODUCTS_CATEGORY or Constant.FAVOURITE_PRODUCTS_CATEGORY
        // are swapped for labels from the string resources, so they follow the device language.
        if(headerTitle.equals(Constant.ALL_PRODUCTS_CATEGORY)){
            headerTitle = context.getString(R.string.home_category_land_adapter_all);
            lblListHeader.setText(headerTitle);
        }else if(headerTitle.equals(Constant.FAVOURITE_PRODUCTS_CATEGORY)){
            headerTitle = context.getString(R.string.home_category_land_adapter_favourite);
            lblListHeader.setText(headerTitle);
        }else {
            lblListHeader.setText(headerTitle);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The label is whatever the sub-category object's toString() returns, so changing that
        // method changes what the list shows.
        final String childText = getChild(groupPosition, childPosition).toString();

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.child_item_home, null);
        }

        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    80
            );
            convertView.setLayoutParams(params);
        }

        TextView txtListChild = (TextView) convertView.findViewById(R.id.name);
        // Padding goes on the whole child row, 30 px in landscape and 10 px in portrait, which in
        // landscape indents children past their group header's 10 px.
        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            convertView.setPadding(30,0,0,0);
        }else {
            convertView.setPadding(10,0,0,0);
        }
        txtListChild.setText(childText);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on sub-category rows reach the list's child click callbacks.
        return true;
    }

}
