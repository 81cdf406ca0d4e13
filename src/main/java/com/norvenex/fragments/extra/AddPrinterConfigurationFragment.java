/*
 * Edits one ExternalPrinterAdapter through a form and stores it. The record is loaded by printerId
 * when arguments are present, otherwise a blank one is used; an id above zero marks an edit when
 * filling the form. Model, connection and paper spinners map to fixed arrays by position, so
 * values are converted to indexes on load and back on save. On save, the same object is filled
 * from the widgets and written, and the shared groups list is linked to it. Then ProfileData's
 * printer list is reloaded and the printer list is shown again.
 */
package com.norvenex.fragments.extra;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.adapter.KOTGroupsAdapter;
import com.norvenex.models.KOTGroup;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;

import java.util.Arrays;
import java.util.List;

import dranetia.shreyans.R;

/**
 * Adds a receipt printer, or edits the one with the given id (the printer list's card tap passes
 * it) when the printer list opens it with arguments. A printer that prints orders lists the KOT
 * groups to print. Saves through DataBase.addExternalPrinter, links the chosen groups through
 * DataBase.addKOtGroupPrinter and returns to the printer list.
 */
public class AddPrinterConfigurationFragment extends Fragment {

    /**
     * Order matters: a stored model is mapped back to a spinner index with indexOf. A stored value
     * not in this array shows the first entry.
     */
    private static final String[] PRINTER_MODELS = {"OTHER MODEL", "SUNMI", "EPSON - TM-U220", "TM-T20II", "SPR-350IIOBE",
            "Star mPOP", "ZEBRA ZQ110", "CK710-UB71", "IssyzonePOS", "OTHER1"};
    /**
     * Same rule as the models: position in this array is the spinner index, and an unknown stored
     * method shows Network.
     */
    private static final String[] CONNECTION_METHODS = {"Network", "Bluetooth", "USB"};

    /**
     * 0 means a new printer. The id is saved in the instance state, because on recreation the
     * system calls the no-argument constructor, which starts at 0.
     */
    private int printerId;
    private Context context;
    private DataBase database;

    public AddPrinterConfigurationFragment() {
        this(0);
    }

    public AddPrinterConfigurationFragment(int printerId) {
        this.printerId = printerId;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("printerId", printerId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        database = new DataBase(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The saved id replaces the constructor value before it is used to load the record.
        if (savedInstanceState != null) {
            printerId = savedInstanceState.getInt("printerId", printerId);
        }
        View rootView = inflater.inflate(R.layout.add_fragment_printer_configuration, container, false);
        TextView title = rootView.findViewById(R.id.tvTitle);
        final EditText displayName = rootView.findViewById(R.id.et_display_name);
        final Spinner model = rootView.findViewById(R.id.sp_printer_model);
        final Spinner connection = rootView.findViewById(R.id.sp_connection);
        final EditText address = rootView.findViewById(R.id.et_device_address);
        final Spinner paper = rootView.findViewById(R.id.sp_paper);
        final CheckBox printReceipts = rootView.findViewById(R.id.cb_print_receipts);
        final CheckBox printOrders = rootView.findViewById(R.id.cb_print_orders);
        final CheckBox cashDrawer = rootView.findViewById(R.id.cb_cash_drawer);
        final CheckBox autoPrint = rootView.findViewById(R.id.cb_auto_print);
        final RecyclerView kotGroups = rootView.findViewById(R.id.rv_kot_groups);
        Button save = rootView.findViewById(R.id.btnSave);
        TextView back = rootView.findViewById(R.id.tvBack);

        model.setAdapter(spinnerAdapter(PRINTER_MODELS));
        connection.setAdapter(spinnerAdapter(CONNECTION_METHODS));
        paper.setAdapter(spinnerAdapter(getResources().getStringArray(R.array.paper_size_array)));

        // Whether a record is loaded depends on the argument bundle being present, not on
        // printerId. The lookup key is printerId turned into a string.
        final ExternalPrinterAdapter printer = getArguments() != null
                ? database.getReceiptPrinterById(String.valueOf(printerId)) : new ExternalPrinterAdapter();
        // A record whose id is 0 or below, including the blank one, leaves text fields and
        // spinners at their defaults. The check boxes below are still set from it.
        if (printer.id > 0) {
            title.setText(printer.printerDisplayName);
            displayName.setText(printer.printerDisplayName);
            // indexOf gives -1 for an unknown or null value, and Math.max turns that into position
            // 0.
            model.setSelection(Math.max(0, Arrays.asList(PRINTER_MODELS).indexOf(printer.printerModel)));
            connection.setSelection(Math.max(0, Arrays.asList(CONNECTION_METHODS).indexOf(printer.printerConnectionMethod)));
            address.setText(printer.deviceAddress);
            // paperSize is stored 1-based against the 0-based spinner. For example, stored 2
            // selects the second size, and 0 or below selects the first.
            paper.setSelection(Math.max(0, printer.paperSize - 1));
        }
        printReceipts.setChecked(printer.printReceipts == 1);
        printOrders.setChecked(printer.printOrders == 1);
        cashDrawer.setChecked(printer.isCashDrawerEnable == 1);
        autoPrint.setChecked(printer.autoPrint == 1);
        final List<KOTGroup> groups = database.getAllKOTGroups();
        kotGroups.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives the printer id as a string, which is "0" for a new printer,
        // together with the groups list. Its selection callback does nothing; save passes this
        // same groups list to the database.
        kotGroups.setAdapter(new KOTGroupsAdapter(database, groups, String.valueOf(printer.id)) {
            @Override
            public void getSelectedGroupList(List<KOTGroup> KOTGroups) {

            }
        });
        // The starting visibility must match the check box, because the listener only reacts to
        // later changes.
        kotGroups.setVisibility(printOrders.isChecked() ? View.VISIBLE : View.GONE);
        printOrders.setOnCheckedChangeListener((button, checked) -> kotGroups.setVisibility(checked ? View.VISIBLE : View.GONE));

        save.setOnClickListener(v -> {
            String name = displayName.getText().toString().trim();
            // A blank name only shows an error on the field; nothing is changed or saved.
            if (name.isEmpty()) {
                displayName.setError(getString(R.string.add_printer_configuration_name_required));
                return;
            }
            printer.printerDisplayName = name;
            // Spinner positions index straight into the arrays the adapters were built from, so
            // positions and arrays must stay aligned.
            printer.printerModel = PRINTER_MODELS[model.getSelectedItemPosition()];
            printer.printerConnectionMethod = CONNECTION_METHODS[connection.getSelectedItemPosition()];
            printer.deviceAddress = address.getText().toString().trim();
            // Converts back to 1-based, so spinner position 0 is stored as 1.
            printer.paperSize = paper.getSelectedItemPosition() + 1;
            printer.printReceipts = printReceipts.isChecked() ? 1 : 0;
            printer.printOrders = printOrders.isChecked() ? 1 : 0;
            printer.isCashDrawerEnable = cashDrawer.isChecked() ? 1 : 0;
            printer.autoPrint = autoPrint.isChecked() ? 1 : 0;
            // The logged-in user is stored with the printer, and the returned id identifies the
            // row for a new printer.
            long id = database.addExternalPrinter(printer, SharedPref.getLoggedUser(context));
            // An edit links groups to its existing id; a new printer uses the id returned by the
            // insert. For example, a new row 7 is linked as "7".
            database.addKOtGroupPrinter(groups, String.valueOf(printer.id > 0 ? printer.id : id));
            // Reloads the shared printer list so other screens see the change.
            ProfileData.getInstance().setExternalPrinter(database);
            back();
        });
        back.setOnClickListener(v -> back());
        return rootView;
    }

    private ArrayAdapter<String> spinnerAdapter(String[] items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.custom_spinner_item, items);
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        return adapter;
    }

    /**
     * Replaces instead of popping, so the printer list is rebuilt fresh and this form is not kept
     * on the back stack.
     */
    private void back() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.container_body, new PrinterConfigurationFragment());
        transaction.commit();
    }
}
