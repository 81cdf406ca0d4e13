/*
 * Holds no state: each call to getSelectedKotNotes builds an AlertDialog listing CheckBox rows for
 * the notes from ProductsDB.getComments(selectedKOTNotes). It calls kotNotesSelected when Done is
 * pressed. Ticking a row writes straight into that KOTNote's wrapper flag, so the checked state
 * lives on the note objects, not in the adapter.
 */
package com.norvenex.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.norvenex.database.ProductsDB;
import com.norvenex.models.KOTNote;
import com.norvenex.util.DataBase;

import java.util.ArrayList;
import java.util.List;

import dranetia.shreyans.R;

/**
 * Lets the cashier tick KOT notes for an item. The ticked notes stay in the caller's selected
 * list; kotNotesSelected gets them joined by ", ".
 */
public abstract class KOTNotesDialog {

    public void getSelectedKotNotes(LayoutInflater inflater, Context context, DataBase dataBase, final List<KOTNote> selectedKOTNotes) {
        // The caller's list is passed in, and the returned notes, in their order, become the rows.
        final ArrayList<KOTNote> notes = ProductsDB.getComments(selectedKOTNotes);
        View view = inflater.inflate(R.layout.kote_notes_dialog_layout, null);
        ListView listView = view.findViewById(R.id.kot_notes_list);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return notes.size();
            }

            @Override
            public Object getItem(int position) {
                return notes.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A fresh row is inflated on every call instead of reusing convertView, so no
                // listener from a recycled row stays attached to another note.
                View row = inflater.inflate(R.layout.kot_note_adapter_item, parent, false);
                CheckBox checkBox = row.findViewById(R.id.kot_note_check);
                final KOTNote kotNote = notes.get(position);
                checkBox.setText(kotNote.getNote());
                // setChecked runs before the listener is attached, so restoring the flag does not
                // fire the listener.
                checkBox.setChecked(kotNote.getKotNoteWrapper().isSelected());
                // Captures this row's note in a final local, so a toggle changes only that note's
                // flag.
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> kotNote.getKotNoteWrapper().setSelected(isChecked));
                return row;
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.item_customize_dialog_select_kot_notes);
        builder.setView(view);
        builder.setPositiveButton(R.string.kot_notes_dialog_done, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Joins the notes of selectedKOTNotes in list order with ", ". For example, "No
                // onion" and "Extra spicy" give "No onion, Extra spicy", and an empty list gives
                // "".
                StringBuilder text = new StringBuilder();
                for (KOTNote note : selectedKOTNotes) {
                    if (text.length() > 0) text.append(", ");
                    text.append(note.getNote());
                }
                kotNotesSelected(text.toString());
            }
        });
        // No negative button is set; closing the dialog any other way calls nothing.
        builder.show();
    }

    public abstract void kotNotesSelected(String selectedKotNotesString);
}
