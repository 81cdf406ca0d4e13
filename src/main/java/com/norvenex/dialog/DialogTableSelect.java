/*
 * Builds a single-choice ListView in code: a "-" entry followed by the codes from
 * DataBase.getOrderDestination. It pre-checks the current table and reports a tap through
 * selectedTable. The two reservation times are handed back unchanged.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norvenex.models.OrderDestination;
import com.norvenex.util.DataBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the table of the current invoice from the order destinations; the first row clears the
 * table. selectedTable gets the choice with the reservation times passed in.
 */
public abstract class DialogTableSelect extends Dialog {

    private final Activity activity;
    private final String table;
    private final String pickDateTime;
    private final String endTime;

    public DialogTableSelect(Activity activity, TextView tableNameView, String table, String invoiceNumber, String pickDateTime, String endTime) {
        super(activity);
        this.activity = activity;
        this.table = table;
        this.pickDateTime = pickDateTime;
        this.endTime = endTime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ListView listView = new ListView(activity);
        setContentView(listView);
        final List<String> tables = new ArrayList<>();
        // Row 0 is the "-" entry and maps to an empty table string, so destination codes start at
        // position 1.
        tables.add("-");
        for (OrderDestination destination : new DataBase(activity).getOrderDestination()) {
            tables.add(destination.getCode());
        }
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, tables));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // indexOf gives -1 for a null or unknown table, and Math.max turns that into 0, checking
        // "-". For example, a table whose code sits third among the destinations is at index 3 and
        // checks row 3.
        listView.setItemChecked(Math.max(0, tables.indexOf(table)), true);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Dismissed before the callback, so the subclass can open another dialog straight
            // away.
            dismiss();
            selectedTable(position == 0 ? "" : tables.get(position), pickDateTime, endTime);
        });
    }

    public abstract void openOrder(String orderNumber, String orderType);

    public abstract void selectedTable(String table, String pickDateTime, String endTime);
}
