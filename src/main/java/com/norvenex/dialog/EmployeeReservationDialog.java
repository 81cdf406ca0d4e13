/*
 * Shows a full-screen panel for an open bill where the user can change its customer, ask to assign
 * other staff and save. init binds the views, shows the bill's current customer and fills a
 * two-item spinner whose second item triggers addEmployee. Choosing a customer goes through
 * DialogSelectCustomer, whose result updates the bill, the shared ReceiptDynamicData and the
 * header before reaching selectCustomer. Saving, staff assignment and customer handling are left
 * to the subclass through three abstract callbacks.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvenex.DTOs.COTimeDTO;
import com.norvenex.models.Customer1;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.util.CustomSpinner;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;
import com.norvenex.util.ReceiptDynamicData;

import java.util.ArrayList;

import dranetia.shreyans.R;

public abstract class EmployeeReservationDialog extends Dialog {

    private TextView customerNameTextView;
    private ImageView addCustomerImageView, backImageView;
    private CardView bottomCardView;
    private Button saveButton;
    private CustomSpinner customReservationSpinner;
    private Spinner reservationSpinner;
    private LinearLayout bottomLinearLayout;

    private Context context;
    private Activity activity;
    private boolean isExpanded = false;
    private DataBase dataBase;
    private OpenBillReceipt openBillReceipt;
    private ArrayList<String> reservationArrayList = new ArrayList<>();


    public EmployeeReservationDialog(Context context, OpenBillReceipt openBillReceipt) {
        super(context, R.style.AppTheme);
        this.context = context;
        // The context must be an Activity, since it is cast here and passed on to the customer
        // picker.
        activity = (Activity) context;
        this.openBillReceipt = openBillReceipt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//To disable title bar
        setContentView(R.layout.employee_reservation_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.tra_black)));
        // With cancel disabled, back would do nothing on its own, so onBackPressed below dismisses
        // explicitly.
        setCancelable(false);

        init();
    }

    private void init() {
        dataBase = new DataBase(context);

        customerNameTextView = findViewById(R.id.customer_name);
        addCustomerImageView = findViewById(R.id.add_customer);
        backImageView = findViewById(R.id.back);
        bottomCardView = findViewById(R.id.cardView_bottom);
        saveButton = findViewById(R.id.save);
        bottomLinearLayout = findViewById(R.id.bottom_layout);

        customReservationSpinner = new CustomSpinner(findViewById(R.id.category), context, R.color.input_under_line);
        reservationSpinner = customReservationSpinner.getSpinner();

        //add customer
        addCustomer(openBillReceipt.getCustomer());

        // Index 0 is the prompt and index 1 is the assign-other-staff action checked in the
        // listener below.
        reservationArrayList.add(context.getString(R.string.employee_reservation_dialog_select_sa_type));
        reservationArrayList.add(context.getString(R.string.employee_reservation_dialog_assign_other_staff));
        ArrayAdapter<String> reservationAdapter = new ArrayAdapter<> (context, R.layout.custom_spinner_item, reservationArrayList);
        reservationAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        reservationSpinner.setAdapter(reservationAdapter);
        reservationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener () {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int possession, long id) {

                if (possession == 1){ // when other staff selected, reset the spinner and assign staff
                    // Going back to the prompt lets the same item be picked again, since a spinner
                    // reports no new selection when the current item is chosen.
                    reservationSpinner.setSelection(0);

                    //call to assign staff dialog
                    addEmployee(openBillReceipt.getCoTimeDTO());

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Checked once when the dialog is built: with no other staff in the database, the staff
        // section is hidden.
        if (dataBase.getOtherStaffList().isEmpty()) bottomLinearLayout.setVisibility(View.GONE);


        //for save the order
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        addCustomerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCustomerOrder();
            }
        });

        backImageView.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                onBackPressed ();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed ();
        dismiss ();
    }

    private void selectCustomerOrder() {

        DialogSelectCustomer dialogSelectCustomer = new DialogSelectCustomer(activity, openBillReceipt, 0) {
            @Override
            public void selectedCustomer(String customerId, double discount) {
                // The customer is looked up and stored on the bill and in ReceiptDynamicData
                // before the subclass is told, so both hold the new customer when selectCustomer
                // runs.
                Customer1 customer1 = DataBase2.getCustomerByCode(customerId);
                openBillReceipt.setCustomer (customer1);
                ReceiptDynamicData.getInstance().setCustomerId(customerId);
                EmployeeReservationDialog.this.selectCustomer(customerId, discount);

                // An empty id or "COM1" shows N/A with the add icon; only other ids read the
                // looked-up customer's names.
                if (customerId.isEmpty() || customerId.equals("COM1")) {
                    addCustomerImageView.setImageResource(R.drawable.bottom_icon_add_customer);
                    customerNameTextView.setText(" N/A");

                } else {
                    addCustomerImageView.setImageResource(R.drawable.bottom_icon_selected_customer);

                    customerNameTextView.setText(String.format(" %s %s", customer1.getCustomerFirstName(), customer1.getCustomerLastName ()));

                }
            }

            @Override
            public void enableCustomerButton() {

            }

            @Override
            public void showPurchaseHistory(String customerId) {

            }
        };
        dialogSelectCustomer.show();
    }

    private void addCustomer(Customer1 customer1) {

        // Uses the same display rule as after a selection, except that an empty id is not treated
        // as no customer here.
        if (customer1.getCustomerId ().equals ("COM1")) {
            customerNameTextView.setText(" N/A");
            addCustomerImageView.setImageResource(R.drawable.bottom_icon_add_customer);
        } else {
            addCustomerImageView.setImageResource(R.drawable.bottom_icon_selected_customer);

            customerNameTextView.setText(String.format(" %s %s", customer1.getCustomerFirstName (), customer1.getCustomerLastName ()));
        }
    }


    public abstract void selectCustomer(String customerId, double discount);

    /**
     * Receives the bill's time data when the assign-other-staff item is chosen.
     */
    public abstract void addEmployee(COTimeDTO coTimeDTO);

    public abstract void save();


}
