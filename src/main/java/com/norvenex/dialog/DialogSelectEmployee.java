/*
 * Presents a full-screen employee picker: staff from the database are listed with a search box,
 * and tapping one opens a detail panel whose button hands that employee to the abstract
 * assignEmployee. onCreate finds the views, builds the list adapter, fills the detail panel for an
 * already assigned employee, and then wires the search, back and clear controls, in that order.
 * When a named employee is already assigned, the dialog opens on the detail panel, and its button
 * passes null to assignEmployee to remove the assignment. The quick-add action in the list assigns
 * without opening the detail panel.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.adapter.Employe;
import com.norvenex.adapter.EmployeeRecyclerAdapter;
import com.norvenex.util.DataBase;
import com.norvenex.util.SessionManager;
import com.norvenex.util.Utility;

import java.util.List;
import java.util.Objects;

import dranetia.shreyans.R;

public abstract class DialogSelectEmployee extends Dialog {
    /**
     * Points to the same list object as empList, not a copy.
     */
    List<Employe> empListTemp;
    private TextView Title;
    private LinearLayout wrapperViewEmployeeList;
    private ScrollView wrapperViewEmployee;
    private RecyclerView rvEmployeeItemList;
    private EmployeeRecyclerAdapter employeeRecyclerAdapter;
    private ImageButton closeView;
    private EditText itemSearch;
    private Button searchClose;
    private RelativeLayout wrapper4;
    private DataBase dataBase;
    private Activity activity;
    private String empName;
    private List<Employe> empList;
    /**
     * The employee already assigned when the dialog opened, or null. Besides the start-up view, it
     * decides whether the back arrow returns to the list or closes the dialog.
     */
    private Employe selectedEmployee;

    private TextView employeeNameTitleTextView;
    private TextView tvEmployeeId;
    private TextView tvPhoneEmp;
    private TextView tvEmpType;
    private Button btnAssignEmp;
    private ImageView backEmployeeView;
    private SessionManager session;
    private TextView noSearchResult;

    public DialogSelectEmployee(Activity activity, DataBase dataBase, Employe selectedEmployee) {
        super(activity, R.style.AppTheme);
        this.activity = activity;
        this.dataBase = dataBase;
        this.selectedEmployee = selectedEmployee;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.employee_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.tra_black)));
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setCancelable(false);
        Log.i("_currentFrag_", "DialogSelectEmployee");
        initViews();
        initObjects();
        initLoadData();
        initListeners();
    }

    private void initViews() {
        wrapper4 = (RelativeLayout) findViewById(R.id.wrapper4);
        wrapper4.setVisibility(View.VISIBLE);
        rvEmployeeItemList = (RecyclerView) findViewById(R.id.commonListView);
        Title = (TextView) findViewById(R.id.textTitle);
        findViewById(R.id.divider_above_list);
        closeView = (ImageButton) findViewById(R.id.closeView);
        itemSearch = (EditText) findViewById(R.id.item_search);
        noSearchResult = (TextView) findViewById(R.id.no_search_result);
        searchClose = (Button) findViewById(R.id.search_close);
        wrapperViewEmployee = (ScrollView) findViewById(R.id.wrapper_view_employee);
        wrapperViewEmployeeList = (LinearLayout) findViewById(R.id.wrapper_view_employee_list);
        backEmployeeView = (ImageView) findViewById(R.id.back);

        tvEmployeeId = (TextView) findViewById(R.id.tvEmployeeId);
        btnAssignEmp = (Button) findViewById(R.id.btnAssignEmp);
        tvPhoneEmp = (TextView) findViewById(R.id.tvPhoneEmp);
        tvEmpType = (TextView) findViewById(R.id.tvEmpType);
        employeeNameTitleTextView = (TextView) findViewById(R.id.tvName);
    }

    private void initLoadData() {
        Title.setText(" " + activity.getResources().getString(R.string.dialog_select_emploee_popup_title_inv_employee_assign) + " ");
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // empName is assigned inside the condition. The detail panel opens only for a non-null
        // employee whose name is neither empty nor "NA"; otherwise the list stays in view.
        if (selectedEmployee != null && !Objects.equals(empName = selectedEmployee.getName(), "") && !Objects.equals(empName, "NA")) {
            employeeNameTitleTextView.setText(selectedEmployee.getName());
            tvEmployeeId.setText(selectedEmployee.getId());
            tvPhoneEmp.setText(selectedEmployee.getContactNo());
            tvEmpType.setText(selectedEmployee.getType());
            btnAssignEmp.setText(R.string.dialog_select_emploee_remove_from_receipt);
            btnAssignEmp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing null tells the implementer to remove the current assignment.
                    assignEmployee(null);
                    dismiss();
                }
            });
            wrapperViewEmployeeList.setVisibility(View.GONE);
            wrapperViewEmployee.setVisibility(View.VISIBLE);
        }
    }

    private void initObjects() {
        // When the database returns no staff, the wrapper4 container is hidden. initViews had made
        // it visible, and this step overrides that.
        empList = dataBase.getOtherStaffList();
        if (empList.size() > 0) {
            wrapper4.setVisibility(View.VISIBLE);
        } else {
            wrapper4.setVisibility(View.GONE);
        }
        employeeRecyclerAdapter = new EmployeeRecyclerAdapter(empList,dataBase){
            @Override
            public void onItemClick(final Employe item) {
                employeeNameTitleTextView.setText(item.getName());
                tvEmployeeId.setText(item.getId());
                tvPhoneEmp.setText(item.getContactNo());
                tvEmpType.setText(item.getType());
                btnAssignEmp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        assignEmployee(item);
                        dismiss();
                    }
                });
                wrapperViewEmployeeList.setVisibility(View.GONE);
                wrapperViewEmployee.setVisibility(View.VISIBLE);
            }

            @Override
            public void quickAdd(Employe employe) {
                assignEmployee(employe);
                dismiss();
            }
        };

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvEmployeeItemList.setLayoutManager(mLayoutManager);
        rvEmployeeItemList.setItemAnimator(new DefaultItemAnimator());
        rvEmployeeItemList.setHasFixedSize(true);
        rvEmployeeItemList.setAdapter(employeeRecyclerAdapter);
        employeeRecyclerAdapter.notifyDataSetChanged();
        empListTemp = empList;
    }

    private void initListeners() {

        itemSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the EditText still handle the touch, so it takes focus
                // after focusable-in-touch-mode is enabled here.
                searchClose.setVisibility(View.VISIBLE);
                itemSearch.setFocusableInTouchMode(true);
                return false;
            }
        });

        itemSearch.addTextChangedListener(new TextWatcher() {
          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
              // Each keystroke passes the whole current text to the adapter's filter. The
              // visibility switch below tests empList's size.
              employeeRecyclerAdapter.getFilter().filter(s);
              if(empList.size()>0){
                  rvEmployeeItemList.setVisibility(View.VISIBLE);
                  noSearchResult.setVisibility(View.GONE);
              }else {
                  rvEmployeeItemList.setVisibility(View.GONE);
                  noSearchResult.setVisibility(View.VISIBLE);
              }
          }
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {

          }
          @Override
          public void afterTextChanged(Editable s) {
          }
        });

        backEmployeeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no employee assigned at open, back returns from the detail panel to the
                // list; with one assigned, the detail panel was the starting view, so back closes
                // the dialog.
                if (selectedEmployee == null) {
                    wrapperViewEmployee.setVisibility(View.GONE);
                    wrapperViewEmployeeList.setVisibility(View.VISIBLE);
                } else {
                    dismiss();
                }
            }
        });

        searchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideKeyboad(DialogSelectEmployee.this, activity);
                // Clearing the text fires onTextChanged with an empty string, which re-runs the
                // filter. Making the field non-focusable means the next touch must pass through
                // the touch listener to re-enable typing.
                itemSearch.getText().clear();
                itemSearch.setFocusable(false);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        });

    }

    /**
     * Receives the chosen employee, or null when the current assignment is removed. Every path
     * that calls it then closes the dialog.
     */
    protected abstract void assignEmployee(Employe item);

}
