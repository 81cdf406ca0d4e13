/*
 * Keeps one current selection per list for receipts, tables, employees and other staff, and clears
 * the old row when a new item is chosen. Each getter builds its AdapterListener once and returns
 * that same listener afterwards. Adapters call onSelect with the item and the row's holder, and
 * the connector stores both so it can later call unSelectPrevious on that holder. Receipt and
 * table selections exclude each other, so choosing one clears the other, while employee and
 * other-staff choices are independent. The ConnectorListener is told first on every onSelect,
 * before any state changes.
 */
package com.norvenex.adapter.openBills;

import com.norvenex.adapter.Employe;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.OrderDestination;

public class OpenBillsTablesAdaptorConnector {
    private AdapterListener<OpenBillReceipt> receiptsAdapterListener;
    private AdapterListener<OrderDestination> tablesAdapterListener;
    private AdapterListener<Employe> employeesAdapterListener;

    private AdapterListener<Employe> otherStaffAdapterListener;

    /**
     * Each holder field pairs with the selected item below. When an item is set, its holder is set
     * with it, and both are nulled together when a receipt or table is cleared by the other list.
     */
    private ViewHolderListener<OpenBillReceipt> receiptsSelectedViewHolderListener;
    private ViewHolderListener<OrderDestination> tablesSelectedViewHolderListener;
    private ViewHolderListener<Employe> employeesSelectedViewHolderListener;
    private ViewHolderListener<Employe> otherStaffSelectedViewHolderListener;

    private OpenBillReceipt selectedOpenBillReceipt;
    private OrderDestination selectedTable;
    private Employe selectedEmployee;
    private Employe selectedOtherStaff;

    private ConnectorListener connectorListener;

    public void setListener(ConnectorListener connectorListener) {
        this.connectorListener = connectorListener;
    }

    public AdapterListener<OpenBillReceipt> getReceiptsAdapterListener() {
        if (receiptsAdapterListener == null)
            receiptsAdapterListener = new AdapterListener<OpenBillReceipt>() {
                @Override
                public void onSelect(OpenBillReceipt o,
                                     ViewHolderListener<OpenBillReceipt> receiptsSelectedViewHolderListener) {

                    if (connectorListener != null) connectorListener.onSelect();
                    // Receipts are matched by main invoice number; choosing the same receipt again
                    // changes nothing and keeps the holder stored first.
                    if (selectedOpenBillReceipt == null) {
                        selectedOpenBillReceipt = o;
                        // The parameter shadows this field, so the field is reached through the
                        // outer instance reference.
                        OpenBillsTablesAdaptorConnector.this.receiptsSelectedViewHolderListener = receiptsSelectedViewHolderListener;
                    } else if (!selectedOpenBillReceipt.getMainInvoiceNumber().equals(o.getMainInvoiceNumber())) {
                        // The old row is cleared through its stored holder before the old
                        // receipt's flag is reset and the new pair replaces it.
                        OpenBillsTablesAdaptorConnector.this.receiptsSelectedViewHolderListener.unSelectPrevious(selectedOpenBillReceipt);
                        selectedOpenBillReceipt.getOpenBillReceiptWrapper().setSelected(false);
                        selectedOpenBillReceipt = o;
                        OpenBillsTablesAdaptorConnector.this.receiptsSelectedViewHolderListener = receiptsSelectedViewHolderListener;
                    }
                    // A receipt pick drops any table pick: the table's flag goes back to 0, its
                    // row is unselected, and both table fields are nulled so the next table
                    // onSelect starts from the empty case.
                    if (selectedTable != null) {
                        selectedTable.setTableSelect(0);
                        tablesSelectedViewHolderListener.unSelectPrevious(selectedTable);
                        selectedTable = null;
                        tablesSelectedViewHolderListener = null;
                    }
                }
            };
        return receiptsAdapterListener;
    }

    public AdapterListener<OrderDestination> getTableAdapterListener() {
        if (tablesAdapterListener == null)
            tablesAdapterListener = new AdapterListener<OrderDestination>() {
                @Override
                public void onSelect(OrderDestination o,
                                     ViewHolderListener<OrderDestination> tablesSelectedViewHolderListener) {

                    if (connectorListener != null) connectorListener.onSelect();
                    if (selectedTable == null) {
                        selectedTable = o;
                        OpenBillsTablesAdaptorConnector.this.tablesSelectedViewHolderListener = tablesSelectedViewHolderListener;
                    } else if (!selectedTable.getCode().equals(o.getCode())) {
                        OpenBillsTablesAdaptorConnector.this.tablesSelectedViewHolderListener.unSelectPrevious(selectedTable);
                        selectedTable.setTableSelect(0);
                        selectedTable = o;
                        OpenBillsTablesAdaptorConnector.this.tablesSelectedViewHolderListener = tablesSelectedViewHolderListener;
                    }
                    // Mirrors the receipt case: a table pick unselects the chosen receipt's
                    // wrapper and row and nulls both receipt fields.
                    if (selectedOpenBillReceipt != null) {
                        selectedOpenBillReceipt.getOpenBillReceiptWrapper().setSelected(false);
                        receiptsSelectedViewHolderListener.unSelectPrevious(selectedOpenBillReceipt);
                        selectedOpenBillReceipt = null;
                        receiptsSelectedViewHolderListener = null;
                    }
                }
            };
        return tablesAdapterListener;
    }

    public AdapterListener<Employe> getEmployeeAdapterListener() {
        if (employeesAdapterListener == null)
            employeesAdapterListener = new AdapterListener<Employe>() {
                @Override
                public void onSelect(Employe o, ViewHolderListener<Employe> viewHolderListener) {

                    if (connectorListener != null) connectorListener.onSelect();
                    if (selectedEmployee == null) {
                        selectedEmployee = o;
                        employeesSelectedViewHolderListener = viewHolderListener;
                    } else if (!selectedEmployee.getId().equals(o.getId())) {
                        employeesSelectedViewHolderListener.unSelectPrevious(selectedEmployee);
                        selectedEmployee.setIsSelect(0);
                        selectedEmployee = o;
                        employeesSelectedViewHolderListener = viewHolderListener;
                    }
                }
            };
        return employeesAdapterListener;
    }

    public AdapterListener<Employe> getOtherStaffAdapterListener() {
        if (otherStaffAdapterListener == null)
            otherStaffAdapterListener = new AdapterListener<Employe>() {
                @Override
                public void onSelect(Employe o, ViewHolderListener<Employe> otherStaffSelectedViewHolderListener) {

                    // Other staff keep a selection separate from employees even though both hold
                    // Employe items, so one person can be picked in each list.
                    if (connectorListener != null) connectorListener.onSelect();
                    if (selectedOtherStaff == null) {
                        selectedOtherStaff = o;
                        OpenBillsTablesAdaptorConnector.this.otherStaffSelectedViewHolderListener = otherStaffSelectedViewHolderListener;
                    } else if (!selectedOtherStaff.getId().equals(o.getId())) {
                        OpenBillsTablesAdaptorConnector.this.otherStaffSelectedViewHolderListener.unSelectPrevious(selectedOtherStaff);
                        selectedOtherStaff.setIsSelect(0);
                        selectedOtherStaff = o;
                        OpenBillsTablesAdaptorConnector.this.otherStaffSelectedViewHolderListener = otherStaffSelectedViewHolderListener;
                    }
                }
            };
        return otherStaffAdapterListener;
    }

    /**
     * Returns the current receipt, or null when none is chosen or a table pick has cleared it.
     */
    public OpenBillReceipt getSelectedReceipt() {
        return selectedOpenBillReceipt;
    }

    public OrderDestination getSelectedTable() {
        return selectedTable;
    }

    public Employe getSelectedEmployee() {
        return selectedEmployee;
    }

    public Employe getSelectedOtherStaff() {
        return selectedOtherStaff;
    }

    /**
     * Lets a screen react to any selection in the four lists. It carries no item, so the screen
     * reads the getters to find what was chosen.
     */
    public interface ConnectorListener {
        void onSelect();
    }


}
