/*
 * Spinner adapter whose closed view uses the plain spinner item layout, while its drop-down rows
 * are checkable. Row 0 shows as plain text with no check mark. Every other row shows the one
 * shared checked flag, so they all display the same state, and a tap on any of them toggles that
 * flag and reports it through onChecked.
 */
package com.norvenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;

/**
 * "More" drop-down of the table reservation dialog: the option rows are check items (the table
 * layout on the home screen); ticking one calls onChecked.
 */
public abstract class ReservationMoreOptionAdapter extends ArrayAdapter<String> {

    private boolean checked;

    public ReservationMoreOptionAdapter(Context context, String[] options, boolean checked) {
        super(context, android.R.layout.simple_spinner_item, options);
        this.checked = checked;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) LayoutInflater.from(getContext())
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        view.setText(getItem(position));
        if (position == 0) {
            view.setCheckMarkDrawable(null);
            return view;
        }
        // A toggle redraws only the tapped view; other open rows show the new state only after
        // they are redrawn.
        view.setChecked(checked);
        view.setOnClickListener(v -> {
            checked = !checked;
            view.setChecked(checked);
            onChecked(checked);
        });
        return view;
    }

    public abstract void onChecked(boolean isChecked);
}
