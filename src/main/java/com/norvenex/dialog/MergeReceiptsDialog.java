/*
 * Full-screen dialog with three modes picked by state: merging selected open-bill receipts into
 * one chosen receipt, moving receipts to a table, or assigning an employee and other staff to
 * receipts. onCreate binds the layout's widgets to mode-specific fields and creates an
 * OpenBillsTablesAdaptorConnector. Every list adapter reports selections to that connector, and
 * the action button is enabled on the first selection. The button reads the connector's
 * selections. Move and assign write to the database on a worker thread and report back on the UI
 * thread; merge delegates to MergeReceipts. setListener, and setEmployees/setOtherStaff in assign
 * mode, must be called before the dialog is shown.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.adapter.Employe;
import com.norvenex.adapter.openBills.AdapterSearchListener;
import com.norvenex.adapter.openBills.EmployeeAdapter;
import com.norvenex.adapter.openBills.MergeReceiptsAdapter;
import com.norvenex.adapter.openBills.MergeTablesAdapter;
import com.norvenex.adapter.openBills.OpenBillsTablesAdaptorConnector;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.invoice.MergeReceipts;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.OrderDestination;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import dranetia.shreyans.R;

public class MergeReceiptsDialog extends Dialog implements View.OnClickListener, View.OnFocusChangeListener,
        SearchView.OnQueryTextListener, SearchView.OnCloseListener {
 public static final int STATE_ASSIGN_EMPLOYEE = 3;
 public static final int STATE_MERGE = 2;
 /**
  * onCreate treats any state other than STATE_MERGE and STATE_ASSIGN_EMPLOYEE as move.
  */
 public static final int STATE_MOVE = 1;
 private ImageView backImageView;
 private DataBase dataBase;
 private EmployeeAdapter employeeAdapter;
 private RecyclerView employeeRecyclerview;
 private ArrayList<Employe> employees;
 private TextView employeesTextView;
 private Listener listener;
 private Button mergeButton;
 private MergeReceiptsAdapter mergeReceiptsAdapter;
 private MergeTablesAdapter mergeReceiptsTablesAdapter;
 private RecyclerView mergeRecyclerview;
 /**
  * Maps a module code to the user's access level; loaded in init and read by getUserEnable.
  */
 private HashMap<String, Integer> moduleData;
 private OpenBillsTablesAdaptorConnector openBillsTablesAdaptorConnector;
 private ArrayList<Employe> otherStaff;
 private EmployeeAdapter otherStaffAdapter;
 private RecyclerView otherStaffRecyclerView;
 private TextView otherStaffTextView;
 private TextView pendingOrdersTextView;
 private SearchView receiptsSearchView;
 private DraneTiaProgressDialog draneTiaProgressDialog;
 private RecyclerView tableRecyclerview;
 private TextView tablesTextView;
 private TextView titleTextView;
 private String uname;
 private ArrayList<OpenBillReceipt> selectedOpenBillReceipts;

 private Context context;
 private int state;
 /**
  * Only the five-argument constructor sets this list, and move mode reads it in several places, so
  * move mode needs that constructor.
  */
 private ArrayList<OpenBillReceipt> AllOpenBillReceipts;

 public MergeReceiptsDialog(Context context, ArrayList<OpenBillReceipt> selectedOpenBillReceipts, DataBase dataBase, int state) {
  super(context, R.style.AppTheme);
  this.selectedOpenBillReceipts = selectedOpenBillReceipts;
  this.context = context;
  this.dataBase = dataBase;
  this.state = state;
 }

 public MergeReceiptsDialog(Context context, ArrayList<OpenBillReceipt> allOpenBillReceipts, ArrayList<OpenBillReceipt> selectedOpenBillReceipts, DataBase dataBase, int state) {
  super(context, R.style.AppTheme);
  this.AllOpenBillReceipts = allOpenBillReceipts;
  this.context = context;
  this.dataBase = dataBase;
  this.state = state;
  this.selectedOpenBillReceipts = selectedOpenBillReceipts;
 }

 public void setEmployees(ArrayList<Employe> employees) {
  this.employees = employees;
 }

 public void setOtherStaff(ArrayList<Employe> otherStaffList) {
  this.otherStaff = otherStaffList;
 }

 public void setListener(Listener listener) {
  this.listener = listener;
 }

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  // FEATURE_NO_TITLE must be requested before setContentView.
  requestWindowFeature(Window.FEATURE_NO_TITLE);
  setContentView(R.layout.merge_receipts_dialog_layout);
  // init must run first: it binds views by mode and loads permissions. The connector must exist
  // before any adapter, because the adapters take their listeners from it.
  init();
  initiateAdapterConnector();
  if (this.state == STATE_MERGE) {
   hideTableViews();
   initiateReceiptsAdapter();
  } else if (this.state == STATE_ASSIGN_EMPLOYEE) {
   changeUIEmployee();
   initiateEmployeeAdapters();
  } else {
   // Runs before initiateReceiptsAdapter so a single moved receipt is not offered as its own
   // target.
   editSelectedReceiptsList();
   setTitleMove();
   initiateTablesAdapter();
   initiateReceiptsAdapter();
  }
  initiateClickListeners();
 }

 @Override
 public void onClick(View v) {
  switch (v.getId()) {
   case R.id.merge_back:
    dismiss();
    // The back path reports false; the listener must already be set or this call throws.
    this.listener.onMerged(false);
    return;
   case R.id.merge_button:
    // Each selection comes from the connector and may be null when the user picked nothing in that
    // list.
    final OrderDestination selectedTable = this.openBillsTablesAdaptorConnector.getSelectedTable();
    final Employe selectedEmployee = this.openBillsTablesAdaptorConnector.getSelectedEmployee();
    final Employe selectedOtherStaff = this.openBillsTablesAdaptorConnector.getSelectedOtherStaff();
    OpenBillReceipt selectedReceipt = this.openBillsTablesAdaptorConnector.getSelectedReceipt();
    // Move goes to the table path only when a table is picked. Otherwise a move with a receipt
    // picked, or any merge, falls through to mergeReceipts, which shows its own progress dialog.
    if (this.state == STATE_MOVE && selectedTable != null) {
     this.draneTiaProgressDialog.show();
     moveToTables(selectedTable);
     return;
    } else if (this.state == STATE_ASSIGN_EMPLOYEE) {
     this.draneTiaProgressDialog.show();
     assignEmployee(selectedEmployee, selectedOtherStaff);
     return;
    } else {
     mergeReceipts(selectedReceipt);
     return;
    }
   default:
    return;
  }
 }

    private void assignEmployee(final Employe selectedEmployee, final Employe selectedOtherStaff) {
        // Database writes run off the UI thread. Listener and dismiss calls are posted back
        // through runOnUiThread, which requires the context to be an Activity.
        new Thread(new Runnable() {
         public void run() {
          MergeReceiptsDialog.this.saveEmployee(selectedEmployee, selectedOtherStaff);
          // Clearing happens after saving, and it empties the caller's own lists because the
          // fields hold the same ArrayList objects.
          MergeReceiptsDialog.this.clearEmployeesData();
          ((Activity) MergeReceiptsDialog.this.context).runOnUiThread(new Runnable() {
           public void run() {
            MergeReceiptsDialog.this.listener.onMerged(true);
            MergeReceiptsDialog.this.draneTiaProgressDialog.dismiss();
            MergeReceiptsDialog.this.dismiss();
           }
          });
         }
        }).start();
    }

    private void moveToTables(final OrderDestination selectedTable) {
  new Thread(new Runnable() {
   public void run() {
    // Same thread handoff as assignEmployee: save, clear the shared lists, then notify and close
    // on the UI thread.
    MergeReceiptsDialog.this.saveTables(selectedTable);
    MergeReceiptsDialog.this.clearTablesData();
    ((Activity) MergeReceiptsDialog.this.context).runOnUiThread(new Runnable() {
     public void run() {
      MergeReceiptsDialog.this.listener.onMerged(true);
      MergeReceiptsDialog.this.draneTiaProgressDialog.dismiss();
      MergeReceiptsDialog.this.dismiss();
     }
    });
   }
  }).start();
 }

 @Override
 public boolean onQueryTextSubmit(String query) {
  return false;
 }

 @Override
 public boolean onQueryTextChange(String newText) {
  // Filters only the adapters that exist for the current mode. Receipt, table and other-staff
  // adapters are null when their list was empty or access was denied. employeeAdapter is always
  // created in assign mode.
  if (this.state == STATE_ASSIGN_EMPLOYEE) {
   this.employeeAdapter.getFilter().filter(newText);
   if (this.otherStaffAdapter != null) {
    this.otherStaffAdapter.getFilter().filter(newText);
   }
  } else {
   if (this.mergeReceiptsAdapter != null) {
    this.mergeReceiptsAdapter.getFilter().filter(newText);
   }
   if (this.mergeReceiptsTablesAdapter != null) {
    this.mergeReceiptsTablesAdapter.getFilter().filter(newText);
   }
  }
  // Returning false leaves the SearchView's default handling in place.
  return false;
 }

 @Override
 public void onFocusChange(View v, boolean hasFocus) {
 }

 @Override
 public boolean onClose() {
  return false;
 }

 private void initiateAdapterConnector() {
  // The button stays disabled until the connector's onSelect fires for the first selection in any
  // list.
  this.mergeButton.setEnabled(false);
  this.openBillsTablesAdaptorConnector = new OpenBillsTablesAdaptorConnector();
  this.openBillsTablesAdaptorConnector.setListener(new OpenBillsTablesAdaptorConnector.ConnectorListener() {
   @Override
   public void onSelect() {
    MergeReceiptsDialog.this.mergeButton.setEnabled(true);
   }
  });
 }

 private void hideTableViews() {
  // Merge mode shows no tables and also starts with the receipts heading hidden; the adapter's
  // search callback can show it again.
  this.pendingOrdersTextView.setVisibility(View.GONE);
  this.tablesTextView.setVisibility(View.GONE);
  this.tableRecyclerview.setVisibility(View.GONE);
 }

 private void initiateReceiptsAdapter() {
  // Move offers all open receipts as targets; merge offers only the selected ones as the receipt
  // to merge into.
  ArrayList<OpenBillReceipt> data = this.state == STATE_MOVE ? this.AllOpenBillReceipts : this.selectedOpenBillReceipts;
  // With no data the list and heading are hidden and mergeReceiptsAdapter stays null, which
  // onQueryTextChange tolerates.
  if (data.isEmpty()) {
   this.pendingOrdersTextView.setVisibility(View.GONE);
   this.mergeRecyclerview.setVisibility(View.GONE);
   return;
  }
  this.mergeReceiptsAdapter = new MergeReceiptsAdapter(this.context, data, this.dataBase, this.openBillsTablesAdaptorConnector.getReceiptsAdapterListener(), new AdapterSearchListener() {
   @Override
   public void onSearchDataEmpty(boolean isEmpty) {
    // The heading is hidden whenever the current filter leaves the list empty.
    MergeReceiptsDialog.this.pendingOrdersTextView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
   }
  });
  LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
  this.mergeRecyclerview.setLayoutManager(layoutManager);
  this.mergeRecyclerview.setAdapter(this.mergeReceiptsAdapter);
 }

 private void changeUIEmployee() {
  // In assign mode init bound the table and receipt widgets to the employee fields, so only labels
  // change here.
  this.titleTextView.setText(R.string.tugo_digital_assign_employee);
  this.mergeButton.setText(R.string.tugo_digital_assign);
  this.otherStaffTextView.setText(R.string.tugo_digital_other_staff);
  this.employeesTextView.setText(R.string.tugo_digital_employees);
 }

 private void initiateEmployeeAdapters() {
  this.employeeAdapter = new EmployeeAdapter(this.context, this.employees, this.openBillsTablesAdaptorConnector.getEmployeeAdapterListener(), new AdapterSearchListener() {
   @Override
   public void onSearchDataEmpty(boolean isEmpty) {
    MergeReceiptsDialog.this.employeesTextView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
   }
  });
  LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
  this.employeeRecyclerview.setLayoutManager(layoutManager);
  this.employeeRecyclerview.setAdapter(this.employeeAdapter);
  // Other staff are listed only when there are any and the user has full access to module "3005";
  // otherwise otherStaffAdapter stays null. otherStaff must have been set before this runs.
  if (this.otherStaff.isEmpty() || getUserEnable("3005") != Constant.fullAccess) {
   this.otherStaffRecyclerView.setVisibility(View.GONE);
   this.otherStaffTextView.setVisibility(View.GONE);
   return;
  }
  this.otherStaffAdapter = new EmployeeAdapter(this.context, this.otherStaff, this.openBillsTablesAdaptorConnector.getOtherStaffAdapterListener(), new AdapterSearchListener() {
   @Override
   public void onSearchDataEmpty(boolean isEmpty) {
    MergeReceiptsDialog.this.otherStaffTextView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
   }
  });
  LinearLayoutManager layoutManager2 = new LinearLayoutManager(this.context);
  this.otherStaffRecyclerView.setLayoutManager(layoutManager2);
  this.otherStaffRecyclerView.setAdapter(this.otherStaffAdapter);
 }

 private void saveEmployee(Employe selectedEmployee, Employe selectedOtherStaff) {
  Iterator<OpenBillReceipt> it = this.selectedOpenBillReceipts.iterator();
  while (it.hasNext()) {
   // Each selected receipt is updated by its main invoice number; either employee may be null if
   // it was not picked.
   this.dataBase.updateEmployeeInReceipt(selectedEmployee, selectedOtherStaff, it.next().getMainInvoiceNumber());
  }
 }

 private void clearEmployeesData() {
  this.selectedOpenBillReceipts.clear();
  this.employees.clear();
  this.otherStaff.clear();
 }

 private void editSelectedReceiptsList() {
  // Only a single selected receipt is filtered out, removing every entry with its main invoice
  // number. With several selected, the target list is left unchanged. This mutates the caller's
  // list.
  if (this.selectedOpenBillReceipts.size() == 1) {
   Iterator<OpenBillReceipt> it = this.AllOpenBillReceipts.listIterator();
   while (it.hasNext()) {
    if (it.next().getMainInvoiceNumber().equals(this.selectedOpenBillReceipts.get(0).getMainInvoiceNumber())) {
     // Removing through the iterator avoids a ConcurrentModificationException during the scan.
     it.remove();
    }
   }
  }
 }

 private void setTitleMove() {
  this.titleTextView.setText(R.string.tugo_digital_move_to);
  this.mergeButton.setText(R.string.tugo_digital_move);
 }

 private void initiateTablesAdapter() {
  // Copies the available reservation list so the adapter works on its own ArrayList.
  ArrayList<OrderDestination> tables = new ArrayList<>(DataBase2.getAvailableReservationList("", ""));
  // The tables list needs at least one table and full access to module "3006"; otherwise it is
  // hidden and its adapter stays null.
  if (tables.isEmpty() || getUserEnable("3006") != Constant.fullAccess) {
   this.tableRecyclerview.setVisibility(View.GONE);
   this.tablesTextView.setVisibility(View.GONE);
   return;
  }
  this.mergeReceiptsTablesAdapter = new MergeTablesAdapter(this.context, tables, this.openBillsTablesAdaptorConnector.getTableAdapterListener(), new AdapterSearchListener() {
   @Override
   public void onSearchDataEmpty(boolean isEmpty) {
    MergeReceiptsDialog.this.tablesTextView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
   }
  });
  LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
  this.tableRecyclerview.setLayoutManager(layoutManager);
  this.tableRecyclerview.setAdapter(this.mergeReceiptsTablesAdapter);
 }

 private void saveTables(OrderDestination selectedTable) {
  Iterator<OpenBillReceipt> it = this.selectedOpenBillReceipts.iterator();
  while (it.hasNext()) {
   OpenBillReceipt receipt = it.next();
   // For each receipt, the old open-bill table link is removed, the receipt's table code is set,
   // and a new link is added with the receipt's bill type.
   this.dataBase.deleteSelectedTable(receipt.getMainInvoiceNumber(), Constant.HOLD_TYPE_OPEN_BILL);
   this.dataBase.updateTableInReceipt(selectedTable.getCode(), receipt.getMainInvoiceNumber());
   this.dataBase.addSelectedTable(receipt.getMainInvoiceNumber(), selectedTable.getCode(), receipt.getBillType(), "", "");
  }
 }

 private void clearTablesData() {
  this.AllOpenBillReceipts.clear();
  this.selectedOpenBillReceipts.clear();
 }

 private void mergeReceipts(OpenBillReceipt openBillReceipt) {
  this.draneTiaProgressDialog.show();
  // The chosen target receipt is reloaded from the database by its main invoice number and passed
  // as the merge base.
  OpenBillReceipt baseReceipt = DataBase2.getKOTByMainInvoiceNumber(openBillReceipt.getMainInvoiceNumber());
  // Adds the target to the merge list unless a receipt with the same invoice number is already
  // there. Example: selected A and B with target C gives A, B, C; target B leaves A, B. A null
  // list skips the add.
  if (!(this.selectedOpenBillReceipts == null || hasSelectedReceipt(this.selectedOpenBillReceipts, openBillReceipt))) {
   this.selectedOpenBillReceipts.add(openBillReceipt);
  }
  MergeReceipts mergeReceipts = new MergeReceipts(this.context, this.selectedOpenBillReceipts, baseReceipt, this.dataBase) {
   @Override
   public void onMerged(boolean isSuccess, OpenBillReceipt openBillReceipt) {
    if (isSuccess) {
     // The selection is cleared only on success, so a failed merge leaves the caller's list
     // intact.
     MergeReceiptsDialog.this.selectedOpenBillReceipts.clear();
    }
    MergeReceiptsDialog.this.dismiss();
    MergeReceiptsDialog.this.listener.onMerged(isSuccess);
    MergeReceiptsDialog.this.draneTiaProgressDialog.dismiss();
   }
  };
  mergeReceipts.merge();
 }

 /**
  * Linear scan comparing main invoice numbers, not object identity.
  */
 private boolean hasSelectedReceipt(ArrayList<OpenBillReceipt> selectedBills, OpenBillReceipt openBillReceipt) {
  for (OpenBillReceipt model : selectedBills) {
   if (model.getMainInvoiceNumber().equals(openBillReceipt.getMainInvoiceNumber())) {
    return true;
   }
  }
  return false;
 }

 private int getUserEnable(String module) {
  // The "admin" user gets full access to every module; for others a module missing from moduleData
  // counts as no access.
  if (this.uname.equals("admin")) {
   return Constant.fullAccess;
  }
  if (this.moduleData.containsKey(module)) {
   return this.moduleData.get(module).intValue();
  }
  return Constant.noAccess;
 }

 private void initiateClickListeners() {
  this.backImageView.setOnClickListener(this);
  this.mergeButton.setOnClickListener(this);
  this.receiptsSearchView.setOnQueryTextFocusChangeListener(this);
  this.receiptsSearchView.setOnQueryTextListener(this);
  this.receiptsSearchView.setOnCloseListener(this);
 }

 private void init() {
  this.backImageView = (ImageView) findViewById(R.id.merge_back);
  this.mergeButton = (Button) findViewById(R.id.merge_button);
  this.receiptsSearchView = (SearchView) findViewById(R.id.search_receipt);
  this.titleTextView = (TextView) findViewById(R.id.textTitle);
  // The same layout ids serve both layouts of fields. In assign mode merge_recycler holds
  // employees and tables_recycler holds other staff. The fields of the other mode stay null.
  if (this.state == STATE_ASSIGN_EMPLOYEE) {
   this.otherStaffTextView = (TextView) findViewById(R.id.tables_text);
   this.otherStaffRecyclerView = (RecyclerView) findViewById(R.id.tables_recycler);
   this.employeeRecyclerview = (RecyclerView) findViewById(R.id.merge_recycler);
   this.employeesTextView = (TextView) findViewById(R.id.pending_orders_text);
  } else {
   this.mergeRecyclerview = (RecyclerView) findViewById(R.id.merge_recycler);
   this.tableRecyclerview = (RecyclerView) findViewById(R.id.tables_recycler);
   this.pendingOrdersTextView = (TextView) findViewById(R.id.pending_orders_text);
   this.tablesTextView = (TextView) findViewById(R.id.tables_text);
  }
  String loggedUser = SharedPref.getLoggedUser(this.context);
  this.uname = loggedUser;
  // Permissions come from the logged-in user's type; this runs before any adapter checks
  // getUserEnable.
  this.moduleData = this.dataBase.getModule(this.dataBase.getUser(loggedUser).getUser_type());
  this.draneTiaProgressDialog = new DraneTiaProgressDialog(this.context);
 }

 public interface Listener {
  /**
   * Receives true after a successful move, assignment or merge, and false after back or a failed
   * merge.
   */
  void onMerged(boolean merged);
 }
}
