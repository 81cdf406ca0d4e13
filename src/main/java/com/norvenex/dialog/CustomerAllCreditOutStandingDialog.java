/*
 * A full-screen dialog lists a customer's outstanding credit receipts, grouped under date headers,
 * and lets the user pick some, choose a payment method, settle them and print a settlement slip.
 * Each receipt wrapper gets one shared calculator in the constructor, and that calculator pushes
 * the running selected total and the select-all state back into the dialog. Selection is read from
 * the unfiltered copy of the list, so receipts hidden by the search filter still count. After a
 * successful settlement the subclass hook runs if everything was selected, the dialog closes, and
 * printing goes through either the text printer alone or a rendered bitmap as well.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.adapter.CustomerOutStandingAdapter;
import com.norvenex.adapter.GetCustomers;
import com.norvenex.adapter.pastreceipt.RecyclerItemDecoration;
import com.norvenex.creditSettlement.OutstandingCalculator;
import com.norvenex.creditSettlement.SettleCredits;
import com.norvenex.models.CustomerCreditOutStandingDTO;
import com.norvenex.models.WrapperCustomerCreditOutStandingDTO;
import com.norvenex.printers.print_string_utils.CreditSettlementPrint;
import com.norvenex.printers.print_string_utils.GraphicPrinterBuild;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.DataBase;
import com.norvenex.util.PrintString;
import com.norvenex.util.ProfileData;
import com.norvenex.util.SessionManager;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

/**
 * Subclasses supply allSelected(), which is called only after a successful settlement made with
 * the select-all box checked.
 */
public abstract class CustomerAllCreditOutStandingDialog extends Dialog {
    private Context context;
    private Activity activity;
    private Dialog thisDialog;
    private DataBase dataBase;
    /**
     * The list handed to the adapter and read by the date-header decoration by position.
     */
    private ArrayList<WrapperCustomerCreditOutStandingDTO> receiptList;
    /**
     * Holds the same wrapper objects as receiptList. Selection, select-all and the printed receipt
     * list all read from it, so they ignore the search filter.
     */
    private ArrayList<WrapperCustomerCreditOutStandingDTO> receiptListOriginal = new ArrayList<>();
    private Locale langFormat;
    /**
     * paymentType is filled in only when settlement is confirmed, and is read later by print().
     */
    private String customerID, paymentType;
    private PrintString textPrinter;
    private TextView totalOutStandingTextView;
    /**
     * receiptsListSize is fixed at construction and is the count that the select-all checkbox
     * compares against.
     */
    private int decimalPlace, receiptsListSize;
    private CheckBox selectAllCheckBox;
    /**
     * totalOutstanding is the customer total passed in by the caller. selectedTotal is the latest
     * value reported by the calculator, which is 0 until something is selected.
     */
    private double totalOutstanding, selectedTotal = 0;

    public CustomerAllCreditOutStandingDialog(Context context, ArrayList<WrapperCustomerCreditOutStandingDTO> receiptList, String customerID, double totalOutstanding) {
        super(context, R.style.AppTheme);
        this.context = context;
        activity = (Activity) context;
        dataBase = new DataBase(context);
        this.customerID = customerID;

        this.receiptList = receiptList;
        // The calculator must be attached before the copy below is taken. Its callbacks touch
        // views that exist only after init(), so no selection may change before onCreate runs.
        setCalculator(receiptList);
        receiptListOriginal.addAll(receiptList);

        thisDialog = this;
        langFormat = dataBase.getLocaleCurrency();
        decimalPlace = ProfileData.getInstance().getDecimalPlaces();
        receiptsListSize = receiptList.size();
        this.totalOutstanding = totalOutstanding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_all_credit_outstanding_layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.tra_black)));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        init();
    }

    private void init() {
        RecyclerView receiptsRecyclerView = findViewById(R.id.outstanding_receipts_recyclerview);
        Button settleAll = findViewById(R.id.settle_all_button);
        Spinner paymentTypeSpinner = findViewById(R.id.payment_type_spinner);
        EditText searchReceipts = findViewById(R.id.search_receipts);
        Button searchClose = findViewById(R.id.search_close);
        ImageView back = findViewById(R.id.back);
        totalOutStandingTextView = findViewById(R.id.total_outstanding_textview);
        selectAllCheckBox = findViewById(R.id.select_all_checkbox);

        // Starts the label at zero, because the calculator reports a total only when the selection
        // changes.
        setTotalOutstanding("0.0");

        CustomerOutStandingAdapter adapter = new CustomerOutStandingAdapter(receiptList, receiptListOriginal, langFormat);

        receiptsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        RecyclerView.ItemDecoration headerItemDecoration = new RecyclerItemDecoration(context,
                context.getResources().getDimensionPixelSize(R.dimen.header_height),
                true, new RecyclerItemDecoration.SectionCallback() {
            @Override
            public boolean isSection(int pos) {
                if (pos == 0) {
                    return true;
                } else {
                    return !receiptList.get(pos).getReceipt().getDate()
                            .equalsIgnoreCase(receiptList.get(pos - 1).getReceipt().getDate());
                }
            }

            @Override
            public String getSectionHeaderName(int pos) {
                return receiptList.get(pos).getReceipt().getDate();
            }
        });

        int itemDecorationCount = receiptsRecyclerView.getItemDecorationCount();
        if (itemDecorationCount > 0) {
            for (int i = 0; i < itemDecorationCount; i++) {
                receiptsRecyclerView.removeItemDecorationAt(i);
            }
        }

        receiptsRecyclerView.addItemDecoration(headerItemDecoration);

        receiptsRecyclerView.setAdapter(adapter);
        // The spinner offers only the methods the database returns for the settlement_enable flag.
        List<String> paymentMethods = dataBase.getPaymentMethods("settlement_enable");
        ArrayAdapter<String> paymentMethodsAdapter = new ArrayAdapter<String>(context, R.layout.custom_spinner_dropdown_item, paymentMethods);
        paymentTypeSpinner.setAdapter(paymentMethodsAdapter);


        selectAllCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // isPressed is true only for a real tap. When setSelectAllCheckBoxStatus changes the
            // box from code, the per-item selection is left alone, though the list is still
            // redrawn.
            if (selectAllCheckBox.isPressed()) {
                if (isChecked) {
                    selectAll();
                } else {
                    unSelectAll();
                }
            }
            adapter.notifyDataSetChanged();
        });

        settleAll.setOnClickListener(v -> {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.customer_credit_outstanding_dialog_popup_credit_settlement) //set the confirm dialog title and body
                    .setMessage(R.string.customer_credit_outstanding_dialog_confirm_cash_dialog_body)
                    .setPositiveButton(R.string.customer_credit_outstanding_dialog_continue, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ArrayList<CustomerCreditOutStandingDTO> selectedList = getSelectedList();
                            // Both checks run after the user confirms. A failing check shows a
                            // toast and leaves the dialog open without settling.
                            if (selectedList.isEmpty()) {
                                CommonMethod.showToast(context, "Please select receipts to settle");
                                return;
                            }
                            if (paymentTypeSpinner.getSelectedItem() == null) {
                                CommonMethod.showToast(context, "Please select a payment method");
                                return;
                            }
                            paymentType = paymentTypeSpinner.getSelectedItem().toString();
                            new SettleCredits(context, dataBase, paymentType, customerID, selectedList) {
                                @Override
                                public void settlementSuccess() {
                                    // This must run before dismiss and print, and print() still
                                    // reads selectedTotal and the selected flags after the dialog
                                    // closes.
                                    if (selectAllCheckBox.isChecked()) allSelected();

                                    thisDialog.dismiss();
                                    print();
                                }

                                @Override
                                public void settlementFailed() {
                                    // On failure the dialog closes with nothing printed and no
                                    // subclass hook called.
                                    thisDialog.dismiss();
                                }
                            }.settle();

                        }
                    })
                    .setNegativeButton(context.getString(R.string.customer_credit_outstanding_dialog_btn_cancel), null).show();
        });

        searchReceipts.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                searchClose.setVisibility(View.VISIBLE);

                // Returning false lets the EditText handle the touch as usual, so the cursor and
                // keyboard still appear once focus is turned back on.
                searchReceipts.setFocusableInTouchMode(true);
                return false;
            }
        });

        searchReceipts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("creditReceipt", "filter string : " + s);
                adapter.getFilter().filter(s);
            }
        });

        searchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.hideKeyboad(thisDialog, activity);
                // Clearing the text fires afterTextChanged, so the adapter filter runs again with
                // an empty string.
                searchReceipts.getText().clear();
                // The field stays unfocusable until the next touch, which turns focus back on and
                // shows the close button again.
                searchReceipts.setFocusable(false);
                searchClose.setVisibility(View.GONE);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public abstract void allSelected();

    /**
     * Gathers the underlying receipts flagged as selected, in the order of the unfiltered list.
     * The result is empty when nothing is selected.
     */
    private ArrayList<CustomerCreditOutStandingDTO> getSelectedList() {
        ArrayList<CustomerCreditOutStandingDTO> list = new ArrayList<>();
        for (WrapperCustomerCreditOutStandingDTO rec : receiptListOriginal) {
            if (rec.isSelected()) {
                list.add(rec.getReceipt());
            }
        }
        return list;
    }

    private void selectAll() {
        for (WrapperCustomerCreditOutStandingDTO rec : receiptListOriginal) {
            rec.setSelected(true);
        }
    }

    private void unSelectAll() {
        for (WrapperCustomerCreditOutStandingDTO rec : receiptListOriginal) {
            rec.setSelected(false);
        }
    }

    private void setCalculator(ArrayList<WrapperCustomerCreditOutStandingDTO> receiptList) {
        // A single calculator instance is shared by every wrapper, so the counts and total it
        // reports cover the whole list.
        OutstandingCalculator calculator = new OutstandingCalculator() {
            @Override
            public void totalChanged(double total) {
                selectedTotal = total;
                setTotalOutstanding(String.valueOf(total));
            }

            @Override
            public void selectedItemCountIncreased(int count) {
                // The box is checked only when the count reaches the full size. For example, with
                // 5 receipts the fifth selection checks it.
                if (receiptsListSize == count) {
                    setSelectAllCheckBoxStatus(true);
                }
            }

            @Override
            public void selectedItemCountDecreased(int count) {
                // The box is unchecked only when the count drops from full to one below it. With 5
                // receipts, a drop from 5 to 4 unchecks it, while lower counts leave it as it is.
                if (receiptsListSize - 1 == count) {
                    setSelectAllCheckBoxStatus(false);
                }
            }
        };

        for (WrapperCustomerCreditOutStandingDTO rec : receiptList) {
            rec.setOutstandingCalculator(calculator);
        }
    }

    /**
     * The given number string is parsed as numeric and formatted to the profile's decimal places.
     * The label shows the selected total, not the customer total.
     */
    private void setTotalOutstanding(String total) {

        totalOutStandingTextView.setText(Utility.getDecimalPlaceString(decimalPlace, Utility.getNumuricString(total)));
    }

    private void setSelectAllCheckBoxStatus(boolean isSelected) {
        // setChecked is called only when the state really differs, which avoids firing the
        // checkbox listener again for no change.
        if (selectAllCheckBox.isChecked() != isSelected) {
            selectAllCheckBox.setChecked(isSelected);
        }
    }

    private void print() {

        String userName = "";
        HashMap<String, String> user = new SessionManager(context).getLoginDetails();
        if (user != null) {
            userName = user.get("username");
        }

        // When the session has no login details or an empty username, "admin" is printed instead.
        if (userName == null || userName.isEmpty()) {
            userName = "admin";
        }

        GetCustomers customer = dataBase.getCustomer(customerID);

        String deviceType = dataBase.getLoginDetails().get("DEVICE_TYPE").toString();

        CreditSettlementPrint.AllCreditSettlementPrintDTO printDTO = new CreditSettlementPrint.AllCreditSettlementPrintDTO();
        printDTO.setCustomerName(customer.getCname());
        printDTO.setCustomerID(customerID);
        printDTO.setUserName(userName);
        printDTO.setPaymentType(paymentType);
        printDTO.setTotalCreditReceipt(totalOutstanding);
        printDTO.setPayedAmount(selectedTotal);

        // The remaining balance is the customer total minus what was just paid. For example, 1000
        // outstanding with 250 settled prints 750.
        printDTO.setCustomerTotalOutstanding(totalOutstanding - selectedTotal);
        printDTO.setCustomerCreditOutStandingDTOS(getSelectedList());
        CreditSettlementPrint creditSettlementPrint = new CreditSettlementPrint(context, langFormat);
        ArrayList<String> printData = creditSettlementPrint.getAllCreditSettlement(deviceType, printDTO);

        sendDataToPrint(printData);

    }

    private void sendDataToPrint(ArrayList<String> printData) {
        // textPrinter is assigned before printing starts, so endPrinting can refer to it.
        textPrinter = new PrintString(context, printData) {

            @Override
            public void endPrinting() {
                textPrinter.getPrintFinish();
            }
        };
        if (ProfileData.getInstance().getExternalPrinter() != null) {
            // Only an external printer whose textOrGraphic is 1 gets a rendered bitmap of the
            // bill. Any other setup, or no external printer at all, prints the text lines alone.
            if (ProfileData.getInstance().getExternalPrinter().textOrGraphic == 1 ) {
                GraphicPrinterBuild graphicPrinterBuild = new GraphicPrinterBuild(ProfileData.getInstance().getExternalPrinter(), context, printData);
                textPrinter.setReceiptBitMap(graphicPrinterBuild.getFullBillBitMap());
            }
        }

        textPrinter.configPrinter();
    }

}
