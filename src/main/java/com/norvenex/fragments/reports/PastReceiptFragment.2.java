package com.norvenex.fragments.reports;

import android.content.Context;
import android.database.DatabaseUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cruxlab.sectionedrecyclerview.lib.SectionDataManager;
import com.cruxlab.sectionedrecyclerview.lib.SectionHeaderLayout;
import com.norvenex.adapter.CashRefundCreditNoteAdapter;
import com.norvenex.adapter.CreditNoteAdapter;
import com.norvenex.adapter.CreditNoteCashRefundItemAdapter;
import com.norvenex.adapter.Employe;
import com.norvenex.adapter.GetCustomers;
import com.norvenex.adapter.GetInvoiceDataAdapter;
import com.norvenex.adapter.PastReceiptAdapter;
import com.norvenex.adapter.PaymentAdapter;
import com.norvenex.models.CashRefundCreditNote;
import com.norvenex.models.Receipt;
import com.norvenex.models.ReceiptItem;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.Utility;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import dranetia.shreyans.R;

/**
 * Lists past receipts, cash refunds or credit notes by date section. selectedReportType is the
 * spinner position: 0 is receipts, 1 is cash refunds and 2 is credit notes.
 */
public class PastReceiptFragment extends Fragment {
    private DataBase dataBase;

    private RecyclerView rv_past_receipts;
    private NestedScrollView receipt_inner_wrapper;
    private LinearLayout no_item_wrapper;
    private TextView no_item_record;

    private View layout;
    private Spinner spinner_title;
    private TextView txt_subtitle;

    private TextView invoice_number, cashier, invoice_total, date, sub_total, tax, payment_type_text, discount, charge, grand_total,txt_currency, refund, payment_value,
            txtCustomer, grand_total_text, employee, order_type, include_tax_text, include_tax, credit_note_id;
    private SectionHeaderLayout section_header_layout;
    private ArrayList<PaymentAdapter> pay;

    private List<Receipt> receiptList;
    private List<CashRefundCreditNote> cashRefundCreditNoteList;
    private Locale langFormat;

    private String invoiceNumber, payMethods, currency, selectedCashier, layoutTag;
    private int decimalPlace;

    private ArrayList<GetInvoiceDataAdapter> invoiceArrayList;
    private GetCustomers customer;
    private StringBuilder invoiceNumberList;
    private String startDate, endDate;
    private String customerId, cusName, cusLastName;
    private String loyalty_level;
    private double outstanding, alternativeValue;
    private LinearLayout discount_wrapper, payment_type_wrapper, tax_wrapper, sub_total_wrapper, charge_wrapper, include_tax_wrapper;
    private View grand_total_div;
    private int loyaltiMode;
    private String cnCrId, crType;
    private int selectedReportType;

    private List<CreditNoteAdapter> creditNoteCashRefundItemList;
    private RecyclerView rv_past_receipt_items;
    private String invoice_terminal_id;

    private Context context;
    private int FROM;
    private boolean isCreditNote;


    private void setReceiptTypeSpinner() {

        List<String> reportList = new ArrayList<>();
        reportList.add(getString(R.string.past_resipts));
        reportList.add(getString(R.string.cash_refund_si));
        // The credit note entry exists only when the feature is on, so spinner position 2 is
        // present only in that case.
        if (dataBase.getFeature(Constant.featureCreditNote)) {
            reportList.add(getString(R.string.credit_note));
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, R.layout.custom_spinner_item_transparent, reportList);
        dataAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinner_title.setAdapter(dataAdapter);
        // The spinner also calls this listener after setAdapter and setSelection, so the list
        // reloads for the chosen report type without a tap.
        spinner_title.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedReportType = i;
                reportTypeSelection();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        System.out.println("___isCreditNote___ "+isCreditNote);

        // When opened from creating a credit note or cash refund, the matching report type is
        // selected first, so the detail pane and the reloaded list agree.
        if (FROM == Constant.OPEN_PAST_RECEIPT_FROM_CREATE_CN_CR) {
            if (isCreditNote) {
                // Position 2 exists only when the credit note feature added the third entry.
                spinner_title.setSelection(2);
                selectedReportType = 2;
            } else {
                spinner_title.setSelection(1);
                selectedReportType = 1;
            }
            openCreditNoteCashRefund();

        } else if (FROM == Constant.OPEN_PAST_RECEIPT_FROM_BACK_CN_CR) {
            openReceipt();
        }

    }


    private void reportTypeSelection() {

        if (selectedReportType == 0) {
            // Clears any credit note or cash refund id so a receipt view does not keep a stale
            // one.
            cnCrId = "";
            receiptList = dataBase.getReceiptListByDatePicker(startDate, endDate, selectedCashier);
            showAllPastReceipts();

            txt_subtitle.setText(getString(R.string.search_past_resipts));

        } else if (selectedReportType == 1) {

            // "CR" selects cash refunds and "CN" selects credit notes. The date range and cashier
            // filters are the same as for receipts.
            cashRefundCreditNoteList = dataBase.getAllCreditNoteCashRefundListByDatePicker("CR",startDate, endDate, selectedCashier);
            showAllCreditCashRefundNotes();
            txt_subtitle.setText(getString(R.string.search_cash_refund_si));

        } else if (selectedReportType == 2) {

            cashRefundCreditNoteList = dataBase.getAllCreditNoteCashRefundListByDatePicker("CN",startDate, endDate, selectedCashier);
            showAllCreditCashRefundNotes();
            txt_subtitle.setText(getString(R.string.search_credit_note));

        }

    }

    /**
     * Search replaces the date filter for the current report type. The subtitle changes to the
     * plain report name to show the list is a search result.
     */
    private void filterReportBySearch(String search) {

        if (selectedReportType == 0) {
            receiptList = dataBase.getReceiptListBySearch(search);
            showAllPastReceipts();
            txt_subtitle.setText(getString(R.string.past_resipts));
        } else if (selectedReportType == 1) {
            cashRefundCreditNoteList = dataBase.getAllCreditNoteCashRefundListBySearch("CR", search);
            showAllCreditCashRefundNotes();
            txt_subtitle.setText(getString(R.string.cash_refund_si));

        } else if (selectedReportType == 2) {
            cashRefundCreditNoteList = dataBase.getAllCreditNoteCashRefundListBySearch("CN", search);
            showAllCreditCashRefundNotes();
            txt_subtitle.setText(getString(R.string.credit_note));
        }

    }


    /**
     * The item count changes with each reload, so a fixed size is not declared.
     */
    private void listInitialization() {

        LinearLayoutManager category = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rv_past_receipts.setLayoutManager(category);
        rv_past_receipts.setHasFixedSize(false);

    }


    /**
     * Groups receipts into one section per distinct date string. Each section is a
     * PastReceiptAdapter, and tapping a row opens that receipt.
     */
    private void showAllPastReceipts() {

        List<PastReceiptAdapter> sections = new ArrayList<>();

        List<String> dateList = new ArrayList<>();
        String glue = "";
        for (Receipt data : receiptList) {
            dateList.add(data.date);
            Log.d("PastReceiptFragment", "___date___ 1 " + data.date);
            // sqlEscapeString wraps each number in single quotes and doubles any quote inside it.
            // For example, A1 and A2 become 'A1','A2', ready for an SQL IN list.
            invoiceNumberList.append(glue).append(DatabaseUtils.sqlEscapeString(data.invoiceNumber));
            glue = ",";
        }
        Log.d("PastReceiptFragment", "___invoiceNumberList___ " + invoiceNumberList.toString());
        // Removing duplicates leaves one entry per date. Reversing flips the query order, so the
        // section order depends on how the query sorts.
        Utility.removeDuplicateItemFromArrayList(dateList);
        Collections.reverse(dateList);


        for (String value : dateList) {

            Log.d("PastReceiptFragment", "___date___ 2 " + value);

            List<Receipt> list = new ArrayList<>();

            for (Receipt data : receiptList) {

                // Dates are matched by exact string equality, so two spellings of the same day
                // make two sections.
                if (data.date.equals(value)) {
                    list.add(data);
                }
            }
            PastReceiptAdapter adapter = new PastReceiptAdapter(true, true, list, value, decimalPlace, langFormat, context, layoutTag) {

                @Override
                public void openInvoice(String invoiceNumber) {
                    PastReceiptFragment.this.invoiceNumber = invoiceNumber;
                    PastReceiptFragment.this.openReceipt();
                }
            };
            sections.add(adapter);

        }

        SectionDataManager sectionDataManager = new SectionDataManager();

        for (PastReceiptAdapter header : sections) {
            // Every section is added with header type 1, so all sections share one header style.
            sectionDataManager.addSection(header, (short) 1);
        }

        RecyclerView.Adapter sectionBasedAdapter = sectionDataManager.getAdapter();

        rv_past_receipts.setAdapter(sectionBasedAdapter);
        // Attaches after setAdapter so the section header layout follows the new data manager.
        section_header_layout.attachTo(rv_past_receipts, sectionDataManager);

        // Only landscape shows list and detail side by side. It opens the first receipt, or shows
        // the empty message when nothing matched.
        if (layoutTag.equals("landscape") && (selectedReportType == 0)) {
            if (receiptList.size() > 0) {

                invoiceNumber = receiptList.get(0).invoiceNumber;
                openReceipt();

            } else {
                no_item_record.setText(getString(R.string.no_receipt_found));
                receipt_inner_wrapper.setVisibility(View.GONE);
                no_item_wrapper.setVisibility(View.VISIBLE);
            }
            Log.d("PastReceiptFragment", "___run___ layoutTag.equals(landscape) && receiptList.size()>0");
        }

    }

    /**
     * Builds date sections the same way as for receipts, but for cash refunds or credit notes.
     * Tapping a row opens it by its id.
     */
    private void showAllCreditCashRefundNotes() {

        List<CashRefundCreditNoteAdapter> sections = new ArrayList<>();

        List<String> dateList = new ArrayList<>();

        System.out.println("___cashRefundCreditNoteList____ " + cashRefundCreditNoteList.size());
        for (CashRefundCreditNote data : cashRefundCreditNoteList) {
            dateList.add(data.date);
        }
        Utility.removeDuplicateItemFromArrayList(dateList);
        Collections.reverse(dateList);

        System.out.println("___cashRefundCreditNoteList____ dates " + dateList.size());
        for (String value : dateList) {

            List<CashRefundCreditNote> list = new ArrayList<>();

            for (CashRefundCreditNote data : cashRefundCreditNoteList) {
                if (data.date.equals(value)) {
                    list.add(data);
                }
            }
            CashRefundCreditNoteAdapter adapter = new CashRefundCreditNoteAdapter(true, true, value, list, decimalPlace, langFormat) {
                @Override
                public void openCashRefundCreditNote(String id) {
                    PastReceiptFragment.this.cnCrId = id;
                    PastReceiptFragment.this.openCreditNoteCashRefund();
                }
            };
            sections.add(adapter);

        }

        SectionDataManager sectionDataManager = new SectionDataManager();

        for (CashRefundCreditNoteAdapter header : sections) {
            sectionDataManager.addSection(header, (short) 1);
        }

        RecyclerView.Adapter sectionBasedAdapter = sectionDataManager.getAdapter();

        rv_past_receipts.setAdapter(sectionBasedAdapter);
        section_header_layout.attachTo(rv_past_receipts, sectionDataManager);

        // In landscape the first entry opens automatically. An empty list shows a message that
        // matches the report type.
        if (layoutTag.equals("landscape")) {
            if (selectedReportType == 2 || selectedReportType == 1) {
                if (cashRefundCreditNoteList.size() > 0) {
                    cnCrId = cashRefundCreditNoteList.get(0).CN_CRId;
                    openCreditNoteCashRefund();
                } else {
                    if (selectedReportType == 1) {
                        no_item_record.setText(getString(R.string.no_cash_found));
                    } else if (selectedReportType == 2) {
                        no_item_record.setText(getString(R.string.no_credit_note_found));
                    }
                    receipt_inner_wrapper.setVisibility(View.GONE);
                    no_item_wrapper.setVisibility(View.VISIBLE);
                }
                Log.d("PastReceiptFragment", "___run___ layoutTag.equals(landscape) && cashRefundCreditNoteList.size()>0");

            }
        }
    }


    /**
     * Fills the detail pane for invoiceNumber. Nothing changes when the invoice has no rows.
     */
    private void openReceipt() {
        showReceipt();

        getAllInvoicesItem(invoiceNumber);

        if (invoiceArrayList.size() > 0) {

            customer = dataBase.getCustomer(invoiceArrayList.get(0).getINVOICE_CUSTOMER_ID());
            // Only one reduction is applied. The cash return value is read only when the credit
            // note value is exactly zero.
            double creditNote = dataBase.getCreditNoteValue(invoiceNumber);

            if (creditNote == 0) {
                creditNote = dataBase.getCreditReturnValue(invoiceNumber, Constant.CR);
            }

            // For example, an invoice total of 100 with a credit note of 20 shows 80. parseDouble
            // throws if the stored total is not numeric.
            double grandTotal = Double.parseDouble(invoiceArrayList.get(0).getINVOICE_TOTAL()) - creditNote;

            double invoiceDiscount = Double.parseDouble(invoiceArrayList.get(0).getINVOICE_FULL_INVOICE_DISCOUNT());
            double totalDiscount = Double.parseDouble(invoiceArrayList.get(0).getINVOICE_TOTAL_DISCOUNT());

            invoice_number.setText("#" + invoiceNumber);

            sub_total.setText(Utility.getDecimalPlaceString(langFormat, decimalPlace, getSubTotal(invoiceNumber)));
            invoice_total.setText(Utility.getDecimalPlaceString(langFormat, decimalPlace, grandTotal));
            grand_total.setText(Utility.getDecimalPlaceString(langFormat, decimalPlace, grandTotal));

            // The displayed discount is the invoice-level discount plus the total discount. For
            // example, 5 plus 3 shows 8.
            discount.setText(Utility.getDecimalPlaceString(langFormat, decimalPlace, invoiceDiscount + totalDiscount));
            txt_currency.setText(currency);
            tax.setText(Utility.getDecimalPlaceString(langFormat, decimalPlace, Utility.getNumuricString(invoiceArrayList.get(0).getINVOICE_CHARGE_TOTAL_TAX())));
            charge.setText(Utility.getDecimalPlaceString(langFormat, decimalPlace, Utility.getNumuricString(invoiceArrayList.get(0).getINVOICE_CHARGE_TOTAL_CHARGE())));

            cashier.setText(getString(R.string.inv_cashier) + ": " + invoiceArrayList.get(0).getINVOICE_CASHIER());
            invoice_terminal_id = invoiceArrayList.get(0).getTerminal_id();

            Log.d("PastReceiptFragment", "__invoice_terminal_id__ " + invoice_terminal_id);

            if (customer == null) {
                // With no customer record, the id falls back to "COM1" and the name is hidden.
                customerId = "COM1";
                txtCustomer.setVisibility(View.GONE);
                cusName = "N/A";
            } else {
                // A customer named "N/A" is treated as no customer for display, but the loyalty
                // and outstanding values are still read.
                if (customer.getCname().equals("N/A")) {
                    txtCustomer.setVisibility(View.GONE);
                    cusName = "N/A";
                } else {
                    txtCustomer.setVisibility(View.VISIBLE);
                    txtCustomer.setText(getString(R.string.cust_name) + ": " + customer.getCname());
                    cusName = customer.getCname();
                    cusLastName = customer.getLastName();

                }

                loyaltiMode = customer.getLoyalityStatus();
                loyalty_level = customer.getCustomer_type();
                customerId = customer.getCid();
                outstanding = customer.getOutstanding();
            }


            String orderType = invoiceArrayList.get(0).getINVOICE_ORDER_TYPE();
            // The order type is hidden when null, empty, "NA" or "N/A".
            if (orderType == null) {
                order_type.setVisibility(View.GONE);
            } else if (orderType.equals("") || orderType.equals("NA") || orderType.equals("N/A")) {
                order_type.setVisibility(View.GONE);
            } else {
                order_type.setVisibility(View.VISIBLE);
                order_type.setText(getString(R.string.inv_order_type_si) + ": " + orderType);
            }
            date.setText(getString(R.string.date) + ": " + invoiceArrayList.get(0).getINVOICE_DATE() + " " + invoiceArrayList.get(0).getINVOICE_TIME());

            // Re-shows the sections that the credit note and cash refund view hides, because both
            // views share one layout.
            discount_wrapper.setVisibility(View.VISIBLE);
            tax_wrapper.setVisibility(View.VISIBLE);
            sub_total_wrapper.setVisibility(View.VISIBLE);
            grand_total_div.setVisibility(View.VISIBLE);
            grand_total_text.setText(getString(R.string.inv_total_si));
            refund.setVisibility(View.VISIBLE);
            credit_note_id.setVisibility(View.GONE);
            charge_wrapper.setVisibility(View.VISIBLE);

            receipt_inner_wrapper.setVisibility(View.VISIBLE);
            no_item_wrapper.setVisibility(View.GONE);

            showPastReceiptItemList();

            String emplyeName = invoiceArrayList.get(0).getINVOICE_EMP();
            if (emplyeName.equals("")) {
                employee.setVisibility(View.GONE);
            } else {
                employee.setVisibility(View.VISIBLE);
                employee.setText(getString(R.string.employee_name) + " " + emplyeName);
            }

            // With multiple payments, each method gets its own line in two parallel columns.
            // "Credit Card" is shortened to "Card".
            if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals(Constant.multiPayment)) {

                payMethods = dataBase.getPayMethod(invoiceNumber);
                pay = dataBase.getPaymentData(invoiceNumber);
                StringBuilder payMethodTxt = new StringBuilder();
                StringBuilder payMethodValue = new StringBuilder();

                for (PaymentAdapter method : pay) {

                    if (method.getType().equals("Credit Card")) {
                        payMethodTxt.append("Card");
                    } else {
                        payMethodTxt.append(method.getType());
                    }

                    payMethodTxt.append("\n");
                    payMethodValue.append(Utility.getDecimalPlaceString(langFormat, decimalPlace, method.getAmount().doubleValue()));
                    payMethodValue.append("\n");

                }

                payment_type_text.setText(payMethodTxt.toString());
                payment_value.setText(payMethodValue.toString());

            } else {
                String payMethod = invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD();
                if (payMethod.equals("Credit Card")) {
                    payMethod = "Card";
                }

                payment_type_text.setText(payMethod);
                // A single payment method is shown as paying the full reduced grand total.
                payment_value.setText(Utility.getDecimalPlaceString(langFormat, decimalPlace, grandTotal));
            }

            //tax Breakdown
            HashMap<String, Double> taxBreakDownMap = dataBase.getTaxMap(invoiceNumber);

            // Names and values are appended in the same loop, so their lines stay aligned. HashMap
            // gives no fixed order for the tax lines.
            if (!taxBreakDownMap.isEmpty()) {
                StringBuilder taxNameTxt = new StringBuilder();
                StringBuilder taxValue = new StringBuilder();

                for (Map.Entry<String, Double> taxBreakDownData : taxBreakDownMap.entrySet()) {
                    taxNameTxt.append(taxBreakDownData.getKey());
                    taxNameTxt.append("\n");
                    // Each tax amount is divided by alternativeValue before it is formatted.
                    taxValue.append(Utility.getDecimalPlaceString(langFormat, decimalPlace, taxBreakDownData.getValue() / alternativeValue));
                    taxValue.append("\n");
                }

                include_tax_text.setText(taxNameTxt.toString());
                include_tax.setText(taxValue.toString());

                include_tax_wrapper.setVisibility(View.VISIBLE);
            } else {
                include_tax_wrapper.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows a credit note or cash refund in the receipt pane. The header fields come from the
     * first item, and nothing changes when cnCrId has no items.
     */
    private void openCreditNoteCashRefund() {

        showReceipt();
        creditNoteCashRefundItemList = dataBase.getAllCreditItem(cnCrId);
        if (creditNoteCashRefundItemList.size() > 0) {

            CreditNoteCashRefundItemAdapter adapter = new CreditNoteCashRefundItemAdapter(creditNoteCashRefundItemList, langFormat, decimalPlace);

            // The customer, order type and employee come from the original invoice, not from the
            // refund items.
            ReceiptItem invoice = dataBase.getReceiptItemByMainInvoiceNumber(creditNoteCashRefundItemList.get(0).InvoiceNumber);
            customer = dataBase.getCustomer(invoice.customerId);

            crType = creditNoteCashRefundItemList.get(0).type;
            rv_past_receipt_items.setLayoutManager(new LinearLayoutManager(context));
            rv_past_receipt_items.setAdapter(adapter);

            invoice_total.setText(Utility.getDecimalPlaceString(langFormat, decimalPlace, Utility.getNumuricString(creditNoteCashRefundItemList.get(0).crnTotal)));
            grand_total.setText(Utility.getDecimalPlaceString(langFormat, decimalPlace, Utility.getNumuricString(creditNoteCashRefundItemList.get(0).crnTotal)));
            txt_currency.setText(currency);



            cashier.setText(getString(R.string.inv_cashier) + ": " + creditNoteCashRefundItemList.get(0).user);

            if (customer == null) {
                txtCustomer.setVisibility(View.GONE);
            } else if (customer.getCname().equals("N/A")) {
                txtCustomer.setVisibility(View.GONE);
            } else {
                txtCustomer.setVisibility(View.VISIBLE);
                txtCustomer.setText(getString(R.string.cust_name) + ": " + customer.getCname());
            }


            String order_Type = invoice.orderType;


            if (order_Type == null) {
                order_type.setVisibility(View.GONE);
            } else if (order_Type.equals("") || order_Type.equals("NA") || order_Type.equals("N/A")) {
                order_type.setVisibility(View.GONE);
            } else {
                order_type.setVisibility(View.VISIBLE);
                order_type.setText(getString(R.string.inv_order_type_si) + ": " + order_Type);
            }

            // The stored 24-hour timestamp is re-formatted as a 12-hour time with am/pm.
            date.setText(getString(R.string.date) + ": " + Utility.formatDate("yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd hh:mm a", creditNoteCashRefundItemList.get(0).date));


            // Portrait and landscape swap which view holds the refund id and which holds the
            // original invoice number.
            if (layoutTag.equals("portrait")) {
                invoice_number.setText(getString(R.string.refund_id) + cnCrId);
                credit_note_id.setText("#" + creditNoteCashRefundItemList.get(0).InvoiceNumber);
            } else {
                credit_note_id.setText(getString(R.string.refund_id) + cnCrId);
                invoice_number.setText("#" + creditNoteCashRefundItemList.get(0).InvoiceNumber);
            }

            // invoiceNumber and invoice_terminal_id now point at the original invoice of the
            // opened refund.
            invoiceNumber = creditNoteCashRefundItemList.get(0).InvoiceNumber;
            invoice_terminal_id = creditNoteCashRefundItemList.get(0).getTerminal_id();


            System.out.println("__delete_param__ "+ invoiceNumber +" - "+invoice_terminal_id);

            Employe emp = dataBase.getEmploye(invoice.empId);
            if (emp == null) {
                employee.setVisibility(View.GONE);
            } else if (emp.getName() == null) {
                employee.setVisibility(View.GONE);
            } else if (emp.getName().equals("") || emp.getName().equals("N/A") || emp.getName().equals("NA")) {
                employee.setVisibility(View.GONE);
            } else {
                employee.setText(emp.getName());
            }

            // Only "CR" is labelled as a cash refund. Any other type gets the credit note label.
            if (creditNoteCashRefundItemList.get(0).type.equals("CR")){
                grand_total_text.setText(getString(R.string.cash_refund_amount));
            }else {
                grand_total_text.setText(getString(R.string.credit_note_amount));
            }

            // Hides the invoice-only sections. openReceipt turns most of them back on.
            discount_wrapper.setVisibility(View.GONE);
            tax_wrapper.setVisibility(View.GONE);
            sub_total_wrapper.setVisibility(View.GONE);
            grand_total_div.setVisibility(View.GONE);

            refund.setVisibility(View.GONE);
            credit_note_id.setVisibility(View.VISIBLE);
            payment_type_wrapper.setVisibility(View.GONE);
            tax_wrapper.setVisibility(View.GONE);
            charge_wrapper.setVisibility(View.GONE);
            include_tax_wrapper.setVisibility(View.GONE);
            receipt_inner_wrapper.setVisibility(View.VISIBLE);
            no_item_wrapper.setVisibility(View.GONE);

        }
    }

}
