package com.norvenex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.norvenex.DTOs.COTimeDTO;
import com.norvenex.adapter.Employe;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.Receipt1;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

/**
 * Time reservation of a receipt. FOR_SAVE_ONLY: pick the staff member for the receipt's time
 * range, add a note and a customer, then confirm. FOR_VIEW_ONLY: show the reservation of the
 * receipt with edit and delete.
 */
public abstract class TimeReservationDialog extends Dialog {

    public static final int FOR_SAVE_ONLY = 1;
    public static final int FOR_VIEW_ONLY = 2;
    public static final SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    private final Context context;
    private final Receipt1 receipt;
    private final int mode;
    private String selectedCustomerId = "";

    public TimeReservationDialog(Context context, Receipt1 receipt, int mode) {
        super(context);
        this.context = context;
        this.receipt = receipt;
        this.mode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.time_reservation_dialog_layout);
        TextView timeRange = findViewById(R.id.time_range);
        final TextView customerName = findViewById(R.id.customer_name);
        final TextView customerTelephone = findViewById(R.id.customer_telephone);
        final EditText note = findViewById(R.id.note);
        final Spinner employeeSpinner = findViewById(R.id.employee_spinner);
        LinearLayout saveLayout = findViewById(R.id.save_layout);
        LinearLayout viewLayout = findViewById(R.id.view_layout);
        Button confirm = findViewById(R.id.confirm);
        Button edit = findViewById(R.id.edit);
        Button delete = findViewById(R.id.delete);
        Button close = findViewById(R.id.close);

        final COTimeDTO coTimeDTO = mode == FOR_VIEW_ONLY
                ? DataBase2.getReservationDataByMainInvoiceNumber(receipt.getMainInvoiceNumber())
                : receipt.getCoTimeDTO();
        if (coTimeDTO != null) {
            timeRange.setText(coTimeDTO.getStartDate() + " - " + coTimeDTO.getEndDate());
        }
        if (receipt.getCustomer() != null) {
            customerName.setText(receipt.getCustomer().getCustomerFirstName());
            customerTelephone.setText(receipt.getCustomer().getPhone());
        }
        note.setText(receipt.getBillNote());
        customerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedCustomerId = selectCustomer(customerName, customerTelephone);
            }
        });

        final List<Employe> employees = new ArrayList<>();
        if (mode == FOR_SAVE_ONLY) {
            viewLayout.setVisibility(View.GONE);
            employees.addAll(new DataBase(context).getEmployeeList());
            List<String> names = new ArrayList<>();
            for (Employe employe : employees) names.add(employe.getName());
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.custom_spinner_item, names);
            adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
            employeeSpinner.setAdapter(adapter);
        } else {
            saveLayout.setVisibility(View.GONE);
            note.setEnabled(false);
        }

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = employeeSpinner.getSelectedItemPosition();
                if (pos < 0 || pos >= employees.size()) return;
                confirm(employees.get(pos).getId(), coTimeDTO, note.getText().toString(), selectedCustomerId);
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                edit(receipt.getMainInvoiceNumber(), customerName.getText().toString(), customerTelephone.getText().toString(), "", note.getText().toString());
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (receipt instanceof OpenBillReceipt) delete((OpenBillReceipt) receipt);
                dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmDismiss();
            }
        });
    }

    public abstract String selectCustomer(TextView customerName, TextView customerTelephone);

    public abstract void passValue(String invoice, String name, String telephone, String tableCode, String noOfSeat);

    public abstract void confirm(String employeeId, COTimeDTO coTimeDTO, String note, String selectedCustomerId);

    public abstract void edit(String mainInvoiceNumber, String customerName, String customerTelephone, String persons, String note);

    public abstract void delete(OpenBillReceipt receipt);

    public abstract void preBill(String invoice, String name, String persons);

    public abstract void onConfirmDismiss();
}
