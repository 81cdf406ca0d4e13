/*
 * Supplies spinner rows from either a String array or a String list, drawing each as the text of a
 * bottom-line layout. When an array is set it takes precedence in both getCount and getView.
 * Otherwise the list is used, and status 1 centers the text of the last row.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import dranetia.shreyans.R;

public class CustomSpinnerAdapterB extends BaseAdapter {

    Context context;
    List<String> spinnerList;
    LayoutInflater inflter;
    /**
     * Only the list constructor sets this; with the array constructor it stays 0.
     */
    int status = 0;
    String[] mStringArray;

    public CustomSpinnerAdapterB(Context applicationContext, List<String> spinnerList, int status) {
        this.context = applicationContext;
        this.spinnerList = spinnerList;
        inflter = (LayoutInflater.from(applicationContext));
        this.status = status;
    }

    public CustomSpinnerAdapterB(Context applicationContext, String[] mStringArray) {
        this.context = applicationContext;
        this.mStringArray = mStringArray;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        if (mStringArray != null) {
            return mStringArray.length;
        }
        // Reached only when no array was given, so this path needs the list constructor with a
        // non-null list.
        return spinnerList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so the selected text has to be looked up by index in
        // the caller's own data.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a fresh view on each call, so centering applied to one row never leaks into
        // another.
        view = inflter.inflate(R.layout.custom_spinner_adaper_bottom_line, null);

        TextView tv = (TextView) view.findViewById(R.id.textView);

        if (mStringArray != null) {
            tv.setText(mStringArray[i]);
        } else {
            if (status == 1) {
                // With 4 items and status 1, only index 3 is centered; the other rows keep the
                // layout's gravity.
                if (i == getCount() - 1) {
                    tv.setGravity(Gravity.CENTER);
                }
            }
            tv.setText(spinnerList.get(i));
        }
        return view;
    }
}
