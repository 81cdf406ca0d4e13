/*
 * Full-screen, non-cancelable dialog that shows the details of a reserved open bill: customer,
 * employee, contact, start and end dates, the ordered items and the invoice total. The constructor
 * copies the IDs, dates and invoice number from the receipt. init then loads the customer,
 * employee, profile settings and order lines from the local DataBase and fills the views. An inner
 * adapter renders each order line with its name, quantity, add-ons, remark and line total. The
 * close icon calls the abstract onDismiss hook and then dismisses.
 */
package com.norvenex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norvenex.adapter.Employe;
import com.norvenex.adapter.GetCustomers;
import com.norvenex.adapter.KotDataAdapter;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.StringAlignUtils;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import dranetia.shreyans.R;

public abstract class ReservedInformationDialog extends Dialog {

    // Creating Views -----------------------------------------------------------------------------
    private ListView productsListView;
    // --------------------------------------------------------------------------------------------

    // Creating Variables -------------------------------------------------------------------------
    private Context context;
    /**
     * Lookup keys and raw date strings from the receipt, read in init.
     */
    private String empID;
    private String cusID;
    private String startDate;
    private String endDate;

    private String mainInvoiceNumber;

    /**
     * Replaced in init by the database order lines. The adapter reads this field on each call, so
     * it always sees the loaded list.
     */
    private ArrayList<KotDataAdapter> itemBucket = new ArrayList<>();
    // --------------------------------------------------------------------------------------------

    // Creating Obejects --------------------------------------------------------------------------
    private Locale langFormat;
    private HashMap<String, String> ProfileData_2;
    private DataBase dataBase;
    private Integer decimalP;
    private Employe employe;
    private GetCustomers customer;
    private ImageView closeImageView;
    private TextView customerNameTextView;
    private TextView employeeNameTextView;
    private TextView emailTextView;
    private TextView phoneTextView;
    private TextView startDateTextView;
    private TextView endDateTextView;
    private TextView totalTextView;
    private LinearLayout total_wrapper;
    /**
     * util3 is configured with width 10 and right alignment and formats the total text.
     */
    private StringAlignUtils util2 = new StringAlignUtils(15, StringAlignUtils.Alignment.RIGHT);
    private StringAlignUtils util3 = new StringAlignUtils(10, StringAlignUtils.Alignment.RIGHT);
    // --------------------------------------------------------------------------------------------

    public ReservedInformationDialog(Context context, OpenBillReceipt openBillReceipt) {
        // The receipt must have an assigned employee and a customer, since both are dereferenced
        // here.
        super(context, R.style.AppTheme);

        this.context = context;
        this.empID = openBillReceipt.getEmployeeAssigned().getId();
        this.cusID = openBillReceipt.getCustomer().getCustomerId();
        this.startDate = openBillReceipt.getDueDateTime();
        this.endDate = openBillReceipt.getEndDateTime();
        this.mainInvoiceNumber = openBillReceipt.getMainInvoiceNumber();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up its views.
        setContentView(R.layout.reserved_information_dialog_layout);
        setCancelable(false);
        init();
    }

    private void init() {
        // Initializing Views ---------------------------------
        customerNameTextView = (TextView) findViewById(R.id.customer_name);
        employeeNameTextView = (TextView) findViewById(R.id.employee_name);
        emailTextView = (TextView) findViewById(R.id.email);
        phoneTextView = (TextView) findViewById(R.id.phone);
        startDateTextView = (TextView) findViewById(R.id.start_date);
        endDateTextView = (TextView) findViewById(R.id.end_date);
        totalTextView = (TextView) findViewById(R.id.total);
        productsListView = findViewById(R.id.product_list);
        closeImageView = (ImageView) findViewById(R.id.close);
        total_wrapper = findViewById(R.id.total_wrapper);
        // ----------------------------------------------------

        // Initializing Objects -------------------------------
        dataBase = new DataBase(context);
        ProfileData_2 = dataBase.getUserDetails();
        langFormat = dataBase.getLocaleCurrency();
        // The profile must hold a numeric DECI_PLACE entry. A missing entry throws
        // NullPointerException, and non-numeric text throws NumberFormatException.
        decimalP = Integer.valueOf(ProfileData_2.get("DECI_PLACE").toString());
        itemBucket = dataBase.getCustomerOrder(mainInvoiceNumber, true);
        productsListView.setAdapter(itemBucketAdapter);
        // Neither lookup is null-checked before its getters are called below, so both must return
        // an object.
        employe = dataBase.getEmploye(empID);
        customer = dataBase.getCustomer(cusID);
        // ----------------------------------------------------

        // Filling Views with Data ----------------------------
        if (customer.getCname() != null && !customer.getCname().isEmpty() && !customer.getCname().equals("N/A")) {

            String lastName = customer.getLastName() != null && !customer.getLastName().isEmpty() && !customer.getLastName().equals("null") ? " " + customer.getLastName() : "";
            customerNameTextView.setText(customer.getCname() + lastName);

        }

        if (employe.getName() != null && !employe.getName().isEmpty()) {
            employeeNameTextView.setText(employe.getName());
        }

        if (customer.getemail() != null && !customer.getemail().isEmpty()) {
            emailTextView.setText(customer.getemail());
        }

        if (customer.getphone() != null && !customer.getphone().isEmpty()) {
            phoneTextView.setText(customer.getphone());
        }

        // The stored dates are parsed as yyyy-MM-dd HH:mm:ss and re-rendered in the profile's
        // date-time format.
        startDateTextView.setText(Utility.formatDate("yyyy-MM-dd HH:mm:ss", ProfileData.getInstance().getDateTimeFormat(), startDate));
        endDateTextView.setText(Utility.formatDate("yyyy-MM-dd HH:mm:ss", ProfileData.getInstance().getDateTimeFormat(), endDate));
        // The invoice total is read from the first order line, so an empty order leaves it unset.
        if (!itemBucket.isEmpty()) {
            totalTextView.setText(util3.format(Utility.getDecimalPlaceString(decimalP, Utility.getNumuricString(itemBucket.get(0).getINVOICE_TOTAL()))));
        }


        // ----------------------------------------------------


        // Setting Onclick Listeners --------------------------
        closeImageView.setOnClickListener(v -> {
            // onDismiss runs while the dialog is still showing, before dismiss.
            onDismiss();
            dismiss();
        });
        // ----------------------------------------------------
    }

    private BaseAdapter itemBucketAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return itemBucket.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the order line.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = null;
            if (itemBucket.size() != 0) {
                // A fresh row is inflated on every call and convertView is not reused.
                vi = LayoutInflater.from(parent.getContext()).inflate(R.layout.hold_receipt_bucket_item, null);

                TextView invoicQty = (TextView) vi.findViewById(R.id.Name);
                TextView etTotal = (TextView) vi.findViewById(R.id.etTotal);
                TextView addonsTF = (TextView) vi.findViewById(R.id.addons);
                TextView remarkTF = (TextView) vi.findViewById(R.id.remark);
                TextView tcount = (TextView) vi.findViewById(R.id.quantity);
                tcount.setVisibility(View.GONE);

                // A zero-quantity line blanks its row and hides the dialog-wide total_wrapper. Any
                // other line shows it. Because each rendered row sets this, the last row drawn
                // decides whether the total is visible.
                if (itemBucket.get(position).getINVOICE_QTY() == 0) {
                    invoicQty.setText("");
                    etTotal.setText("");
                    addonsTF.setText("");
                    remarkTF.setText("");
                    total_wrapper.setVisibility(View.GONE);
                } else {
                    total_wrapper.setVisibility(View.VISIBLE);
                    if (itemBucket.get(position).getAddons() != null && !itemBucket.get(position).getAddons().equals("")) {
                        // Commas in the add-ons become slashes, so "cheese,bacon" shows as
                        // "cheese/bacon".
                        addonsTF.setText(itemBucket.get(position).getAddons().replace(",", "/"));
                        addonsTF.setVisibility(View.VISIBLE);
                    } else {
                        addonsTF.setVisibility(View.GONE);
                    }

                    if (itemBucket.get(position).getItem_remark() == null) {
                        remarkTF.setVisibility(View.GONE);
                    } else if (itemBucket.get(position).getItem_remark().equals("")) {
                        remarkTF.setVisibility(View.GONE);
                    } else {
                        remarkTF.setVisibility(View.VISIBLE);
                        remarkTF.setText(itemBucket.get(position).getItem_remark());
                    }

                    // Lines whose fromTemp equals 1 are drawn in red; all others use the default
                    // text colour.
                    if (itemBucket.get(position).getFromTemp() == 1) {
                        invoicQty.setTextColor(context.getResources().getColor(R.color.red));
                        etTotal.setTextColor(context.getResources().getColor(R.color.red));
                    } else {
                        invoicQty.setTextColor(context.getResources().getColor(R.color.def_text_color));
                        etTotal.setTextColor(context.getResources().getColor(R.color.def_text_color));
                    }

                    String prdName = dataBase.getProductName(itemBucket.get(position).getINVOICE_ITEMCODE());

                    // Product names longer than 18 characters are cut to their first 18.
                    if (prdName.length() > 18) {
                        prdName = prdName.substring(0, 18);
                        invoicQty.setText(prdName);
                    } else {
                        invoicQty.setText(prdName);
                    }

                    // The name is followed by " x " and the quantity as formatted by
                    // getDecimalPlaceQty.
                    invoicQty.setText(invoicQty.getText() + " x " + Utility.getDecimalPlaceQty(itemBucket.get(position).getINVOICE_QTY()));
                    double total = getLineTotal(itemBucket.get(position).getINVOICE_QTY(), itemBucket.get(position).getINVOICE_PRICE().trim(), itemBucket.get(position).getINVOICE_DISCOUNT(), itemBucket.get(position).getINVOICE_VALUE_TYPE());
                    etTotal.setText("" + Utility.getDecimalPlaceString(decimalP, total));

                }
            }
            return vi;
        }
    };

    /**
     * Computes price × quantity minus discount, with the discount taken as a flat amount whatever
     * discType holds. For price "12.50", quantity 2 and discount "5", the result is 25.0 - 5 =
     * 20.0.
     */
    public double getLineTotal(double qty, String price, String discAmount, String discType) {
        double discount;
        discount = Utility.getNumuricString(discAmount);
        return (Utility.getNumuricString(price) * qty) - discount;
    }

    /**
     * Called when the close icon is tapped, before the dialog dismisses itself.
     */
    public abstract void onDismiss();
}
