/*
 * Presents a bottom sheet of staff read from the local database, lets the user filter them with a
 * search box and reports picks and removals to a subclass. The constructor copies the
 * already-chosen staff. init loads the full list and hands both lists to SelectEmployeeAdapter,
 * whose callbacks forward to employeeSelectedDialog and employeeRemovedDialog. Typing drives the
 * adapter's filter, and the close button clears the box, which refilters through the same watcher.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norvenex.adapter.Employe;
import com.norvenex.adapter.SelectEmployeeAdapter;
import com.norvenex.util.DataBase;

import java.util.ArrayList;
import java.util.List;

import dranetia.shreyans.R;

public abstract class EmployeeBottomSheetDialog extends BottomSheetDialog {

    private Context context;
    private Activity activity;

    //widgets
    private RecyclerView employeeRecyclerView;
    private EditText searchEditText;
    private ImageButton closeSearchImageButton;

    private DataBase dataBase;
    private ArrayList<Employe> employeeList = new ArrayList<>();
    private ArrayList<Employe> employeeSelectedList = new ArrayList<>();
    private SelectEmployeeAdapter selectEmployeeAdapter;


    /**
     * The passed list must not be null, since isEmpty is called on it. Its entries are copied into
     * this dialog's own list, so later changes to the caller's list are not seen.
     */
    public EmployeeBottomSheetDialog(@NonNull Context context, List<Employe> selectedEmployeeList) {
        super(context, R.style.BottomSheetDialogStyle);
        this.context = context;
        // The context must be an Activity, or this cast throws.
        activity = (Activity) context;
        if (!selectedEmployeeList.isEmpty()){
            employeeSelectedList.clear();
            employeeSelectedList.addAll(selectedEmployeeList);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.employee_bottom_sheet_dialog);
        init();
    }

    private void init() {
        dataBase = new DataBase(context);

        employeeRecyclerView = findViewById(R.id.employee_recycler);
        searchEditText = findViewById(R.id.search);
        closeSearchImageButton = findViewById(R.id.close_search);

        // Loaded on every onCreate, replacing the empty initial list before the adapter receives
        // it.
        employeeList = dataBase.getOtherStaffList();

        Button all_employee_switch = findViewById(R.id.all_employee_switch);

        all_employee_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The all-staff button reports null rather than a particular employee.
                employeeSelectedDialog(null);
            }
        });

        // The adapter gets the same list objects this dialog holds, the full staff list and the
        // selected list.
        selectEmployeeAdapter = new SelectEmployeeAdapter(employeeList, employeeSelectedList) {
            @Override
            public void employeeSelected(Employe selectedEmployee) {
                employeeSelectedDialog(selectedEmployee);
            }

            @Override
            public void employeeRemoved(Employe employe) {
                employeeRemovedDialog(employe);
            }
        };
        employeeRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        employeeRecyclerView.setAdapter(selectEmployeeAdapter);

        //set focus listener for change close search icon color
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View currentView, boolean hasFocus) {
                // The tint is applied on any focus change, whether focus is gained or lost, and is
                // never removed, so it stays once focus first changes.
                closeSearchImageButton.setColorFilter(Color.argb(100, 0, 88, 176));
            }
        });

        //keyboard text change Listener
        searchEditText.addTextChangedListener(new TextWatcher () {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Empty text filters with null instead of an empty string; any other text is
                // passed as typed.
                if (TextUtils.isEmpty(text)){
                    selectEmployeeAdapter.getFilter().filter(null);

                } else {
                    selectEmployeeAdapter.getFilter().filter(text);
                }
            }
        });

        closeSearchImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with an empty value, which resets the
                // filter.
                searchEditText.setText("");
            }
        });

    }

    // selectedEmployee is null when all employees are chosen
    public abstract void employeeSelectedDialog(Employe selectedEmployee);

    public abstract void employeeRemovedDialog(Employe employe);


}
