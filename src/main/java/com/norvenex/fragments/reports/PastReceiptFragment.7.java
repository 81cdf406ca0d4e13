package com.norvenex.fragments.reports;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.cruxlab.sectionedrecyclerview.lib.SectionHeaderLayout;
import com.norvenex.adapter.AlternativeCurrencyAdapter;
import com.norvenex.adapter.CreditNoteAdapter;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.adapter.GetInvoiceDataAdapter;
import com.norvenex.adapter.PaymentAdapter;
import com.norvenex.util.DataBase;
import com.norvenex.util.Print;
import com.norvenex.util.PrintString;
import com.norvenex.util.Utility;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import dranetia.shreyans.R;

public class PastReceiptFragment extends Fragment {

    private Context context;
    private View rootView;
    private DataBase dataBase;
    private CardView receipt_list_wrapper, receipt_wrapper;
    private TextView txt_subtitle, invoice_total, txt_currency, invoice_number, cashier, txtCustomer, order_type, date,
            sub_total, discount, tax, grand_total, sub_total_text, grand_total_text, credit_note_id, refund,
            payment_type_text, payment_value, charge, include_tax, employee, no_item_record, include_tax_text;
    private View grand_total_div;
    private RecyclerView rv_past_receipts, rv_past_receipt_items;
    private SectionHeaderLayout section_header_layout;
    private Space search_space;
    private SearchView search_report;
    private ImageView back, print, calender, more;
    private NestedScrollView receipt_inner_wrapper;
    private Spinner spinner_title;
    private ArrayList<GetInvoiceDataAdapter> invoiceArrayList;

    private String loyalty_level, customerId, invoiceNumber, device_type, alternativeCurrency, hPath, currency;

    private ArrayList<PaymentAdapter> pay;
    private boolean isDelete, isCriditNote;
    private LinearLayout tax_wrapper, discount_wrapper, sub_total_wrapper, payment_type_wrapper, parent_layout,
            charge_wrapper, include_tax_wrapper, no_item_wrapper;
    private PrintString textPrinter;
    private TextView text;
    private Print receiptItemPrint;
    private View layout;
    private ExternalPrinterAdapter ext_printer;
    private int loyaltiMode, decimalPlace, credit_based_loyalty;
    private double pointBuyingValue1, alternativeValue, pointPurchasingValue;

    // Message 1 starts printing; message 2 closes the built-in printer once printing has finished.
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    textPrinter.print();
                    break;
                case 2:
                    // Only the device types SPLH10B and SPLH15A have a built-in printer handle
                    // that must be closed, and only after getPrintFinish reports "finish".
                    if (textPrinter.getPrintFinish().equals("finish")) {

                        if (device_type.equals("SPLH10B") || device_type.equals("SPLH15A")) {
                            textPrinter.getPrint().getPrinter().PRN_Close();
                        }

                    }
                    break;


            }
        }
    }

    /**
     * Builds the "credit_note" payload from every row getCreditNoteDataForManualBackup returns. An
     * empty list still yields an object holding an empty array.
     */
    public JSONObject makeCreditNoteJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        ArrayList<CreditNoteAdapter> creditNoteDataList = dataBase.getCreditNoteDataForManualBackup();

        for (int i = 0; i < creditNoteDataList.size(); i++) {
            JSONObject creditNoteData = new JSONObject();

            // A failed put is only logged and the partly filled object is still added, so one bad
            // field never drops the row or aborts the whole payload.
            try {
                creditNoteData.put("id", creditNoteDataList.get(i).getCentralized_unique_id());
                creditNoteData.put("cnId", creditNoteDataList.get(i).getCnId());
                creditNoteData.put("InvoiceNumber", creditNoteDataList.get(i).getInvoiceNumber());
                creditNoteData.put("itemcode", creditNoteDataList.get(i).getItemcode());
                creditNoteData.put("qty", creditNoteDataList.get(i).getQty());
                creditNoteData.put("itemprice", creditNoteDataList.get(i).getItemprice());
                creditNoteData.put("cnPrice", creditNoteDataList.get(i).getCnPrice());
                creditNoteData.put("user", creditNoteDataList.get(i).getUser());
                creditNoteData.put("date", creditNoteDataList.get(i).getDate());
                creditNoteData.put("comment", creditNoteDataList.get(i).getComment());
                creditNoteData.put("isfinish", creditNoteDataList.get(i).getIsfinish());
                creditNoteData.put("crnTotal", creditNoteDataList.get(i).getCrnTotal());
                creditNoteData.put("flag_delete", creditNoteDataList.get(i).getFlag_delete());
                creditNoteData.put("type", creditNoteDataList.get(i).getType());
                creditNoteData.put("invoice_id", creditNoteDataList.get(i).getPayment_invoice());
                creditNoteData.put("data_confirm_id", creditNoteDataList.get(i).getId());
                creditNoteData.put("terminal_key", creditNoteDataList.get(i).getTerminal_id());
                // original_key costs one extra database lookup per credit note, keyed by that
                // note's invoice number.
                creditNoteData.put("original_key", dataBase.getInvoiceAppKey(creditNoteDataList.get(i).getInvoiceNumber()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(creditNoteData);
        }

        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("credit_note", jsonArray);
        return jsonObject1;
    }

    /**
     * Computes the loyalty point change for the current receipt and wraps it in a one-element
     * "loyalty_points" array. Positive values add points and negative values take them back.
     * Requires invoiceArrayList to hold at least one invoice, because element 0 is read below even
     * when no points are computed.
     */
    public JSONObject makeCustomerPointJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        double loyaltyPoint = 0;
        // Points are computed only when loyaltiMode or credit_based_loyalty is 1; otherwise
        // loyalty_point is sent as 0.
        if (loyaltiMode == 1 || credit_based_loyalty == 1) {

            // Deleting an invoice reverses its effect on points. Points spent are returned and
            // points earned from Cash, Cheque or Credit Card are taken back.
            if (isDelete) {
                if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Multi")) {
                    // In a Multi payment each part is reversed on its own. Points spent are
                    // divided by pointPurchasingValue, and earnings are taken back only in
                    // loyaltiMode 1. With pointBuyingValue1 = 10, a 50 cash part removes 5 points.
                    // A zero divisor gives Infinity or NaN, not an exception.
                    for (PaymentAdapter adapter : pay) {
                        if (adapter.getType().equals("Points")) {
                            loyaltyPoint += (adapter.getAmount() / pointPurchasingValue);
                        } else {
                            if (loyaltiMode == 1) {
                                if (adapter.getType().equals("Cash") || adapter.getType().equals("Cheque") || adapter.getType().equals("Credit Card")) {
                                    loyaltyPoint -= adapter.getAmount() / pointBuyingValue1;
                                }
                            }
                        }
                    }
                    System.out.println("loyaly point multi >>>" + loyaltyPoint);
                } else if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Points")) {
                    // A Points-only invoice returns its total divided by pointBuyingValue1, not by
                    // pointPurchasingValue as the Multi branch does.
                    loyaltyPoint = (Utility.getNumuricString(invoiceArrayList.get(0).getINVOICE_TOTAL()) / pointBuyingValue1);
                } else {
                    if (loyaltiMode == 1) {
                        if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Cash") ||
                                invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Cheque") ||
                                invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Credit Card")) {
                            // For Cash, Cheque or Credit Card, all points earned are taken back. A
                            // total of 200 with pointBuyingValue1 = 20 gives -10.
                            loyaltyPoint = (Utility.getNumuricString(invoiceArrayList.get(0).getINVOICE_TOTAL()) / pointBuyingValue1) * -1;
                        }
                    }
                }
            } else {
                // When the invoice is not deleted and isCriditNote is false, only points earned on
                // the credit-returned value are removed.
                if (!isCriditNote) {
                    if (loyaltiMode == 1) {
                        if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Cash") ||
                                invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Cheque") ||
                                invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Credit Card")) {
                            // The returned value from getCreditReturnValue is turned into negative
                            // points. A return of 30 at pointBuyingValue1 = 10 gives -3.
                            loyaltyPoint = (dataBase.getCreditReturnValue(invoiceNumber) / pointBuyingValue1) * -1;
                        } else if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Multi")) {
                            // Only the Cash, Cheque and Credit Card parts of a Multi payment
                            // count. grTotal sums their amounts to compare with the credit return
                            // value.
                            Double grTotal = 0.0;
                            for (PaymentAdapter adapter : pay) {
                                if (loyaltiMode == 1) {
                                    if (adapter.getType().equals("Cash") || adapter.getType().equals("Cheque") || adapter.getType().equals("Credit Card")) {
                                        loyaltyPoint += adapter.getAmount() / pointBuyingValue1;
                                        grTotal += adapter.getAmount();
                                    }
                                }
                            }

                            if (loyaltiMode == 1) {
                                // When the earning parts total less than the returned value, only
                                // the points they earned are removed. Otherwise the removal is
                                // capped at returnValue / pointBuyingValue1. For example, parts of
                                // 40 and a return of 60 at rate 10 give -4. A return of 30 gives
                                // -3.
                                if (grTotal < dataBase.getCreditReturnValue(invoiceNumber)) {
                                    if (loyaltyPoint > 0.0) {
                                        loyaltyPoint = loyaltyPoint * -1;
                                    }
                                } else {
                                    loyaltyPoint = (dataBase.getCreditReturnValue(invoiceNumber) / pointBuyingValue1) * -1;
                                }
                            }
                        }
                    }
                }
            }
        }

        JSONObject creditNoteData = new JSONObject();

        try {
            creditNoteData.put("invoice_main_number", invoiceNumber);
            creditNoteData.put("invoice_date", invoiceArrayList.get(0).getINVOICE_DATE());
            creditNoteData.put("customer_id", customerId);
            // invoice_amount is always sent as 0; only the point change is carried.
            creditNoteData.put("invoice_amount", 0);
            // Rounded to decimalPlace just before sending, so the sums above stay at full
            // precision.
            creditNoteData.put("loyalty_point", Utility.round(loyaltyPoint, decimalPlace));
            creditNoteData.put("loyalty_level", loyalty_level);
            jsonArray.put(creditNoteData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("loyalty_points", jsonArray);
        return jsonObject1;
    }

    private void findViews() {
        back = (ImageView) rootView.findViewById(R.id.back);
        spinner_title = (Spinner) rootView.findViewById(R.id.spinner_title);
        receipt_list_wrapper = (CardView) rootView.findViewById(R.id.receipt_list_wrapper);
        txt_subtitle = (TextView) rootView.findViewById(R.id.txt_subtitle);
        search_space = (Space) rootView.findViewById(R.id.search_space);
        search_report = (SearchView) rootView.findViewById(R.id.search_grn);
        calender = (ImageView) rootView.findViewById(R.id.calender);
        print = (ImageView) rootView.findViewById(R.id.print);
        section_header_layout = (SectionHeaderLayout) rootView.findViewById(R.id.section_header_layout);
        rv_past_receipts = (RecyclerView) rootView.findViewById(R.id.rv_past_receipts);
        receipt_wrapper = (CardView) rootView.findViewById(R.id.receipt_wrapper);
        invoice_number = (TextView) rootView.findViewById(R.id.invoice_number);
        refund = (TextView) rootView.findViewById(R.id.refund);
        invoice_total = (TextView) rootView.findViewById(R.id.invoice_total);
        txt_currency = (TextView) rootView.findViewById(R.id.currency);
        cashier = (TextView) rootView.findViewById(R.id.cashier);
        txtCustomer = (TextView) rootView.findViewById(R.id.customer);
        order_type = (TextView) rootView.findViewById(R.id.order_type);
        date = (TextView) rootView.findViewById(R.id.date);
        rv_past_receipt_items = (RecyclerView) rootView.findViewById(R.id.rv_past_receipt_items);
        sub_total = (TextView) rootView.findViewById(R.id.sub_total);
        discount_wrapper = (LinearLayout) rootView.findViewById(R.id.discount_wrapper);
        discount = (TextView) rootView.findViewById(R.id.discount);
        tax_wrapper = (LinearLayout) rootView.findViewById(R.id.tax_wrapper);
        tax = (TextView) rootView.findViewById(R.id.tax);
        grand_total = (TextView) rootView.findViewById(R.id.grand_total);
        grand_total_text = (TextView) rootView.findViewById(R.id.grand_total_text);
        sub_total_text = (TextView) rootView.findViewById(R.id.sub_total_text);
        sub_total_wrapper = (LinearLayout) rootView.findViewById(R.id.sub_total_wrapper);
        grand_total_div = rootView.findViewById(R.id.grand_total_div);
        credit_note_id = (TextView) rootView.findViewById(R.id.credit_note_id);
        payment_type_wrapper = (LinearLayout) rootView.findViewById(R.id.payment_type_wrapper);
        payment_type_text = (TextView) rootView.findViewById(R.id.payment_type_text);
        payment_value = (TextView) rootView.findViewById(R.id.payment_value);
        parent_layout = (LinearLayout) rootView.findViewById(R.id.parent_layout);
        more = (ImageView) rootView.findViewById(R.id.more);
        charge_wrapper = (LinearLayout) rootView.findViewById(R.id.charge_wrapper);
        charge = (TextView) rootView.findViewById(R.id.charge);
        include_tax_wrapper = (LinearLayout) rootView.findViewById(R.id.include_tax_wrapper);
        include_tax_text = (TextView) rootView.findViewById(R.id.include_tax_text);
        include_tax = (TextView) rootView.findViewById(R.id.include_tax);
        employee = (TextView) rootView.findViewById(R.id.employee);
        no_item_wrapper = (LinearLayout) rootView.findViewById(R.id.no_item_wrapper);
        receipt_inner_wrapper = (NestedScrollView) rootView.findViewById(R.id.receipt_inner_wrapper);
        no_item_record = (TextView) rootView.findViewById(R.id.no_item_record);
    }

    //------------------------------------printer part -----------------------------------------------------------------------------------------------------------

    public void receiptItemPrint() {
        final ArrayList<AlternativeCurrencyAdapter> currencyList = dataBase.getEnabledAlternativeCurrency();
        if (currencyList.size() > 0) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.alert_spinner);
            dialog.setCancelable(false);
            TextView tvTitle = dialog.findViewById(R.id.tvTitle);
            tvTitle.setText(context.getResources().getString(R.string.msg_title_alternative_currency_si));
            TextView tvBody = dialog.findViewById(R.id.tvBody);
            tvBody.setText(context.getResources().getString(R.string.msg_alternative_currency_si));
            Button btnReturn = dialog.findViewById(R.id.btnReturn33);
            btnReturn.setText(context.getResources().getString(R.string.btn_cancel_si));
            btnReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            Spinner spinner = (Spinner) dialog.findViewById(R.id.spinner);
            // Position 0 is always the base currency, so the enabled currencies start at 1. The
            // selection listener offsets by one to match.
            List<String> list = new ArrayList<String>();
            list.add(currency);
            for (int i = 0; i < currencyList.size(); i++) {
                list.add(currencyList.get(i).getCode());
            }
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
                    R.layout.custom_spinner_dropdown_item, list);
            spinner.setAdapter(dataAdapter);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The base currency prints at a rate of 1.0.
                    if (i == 0) {
                        alternativeCurrency = currency;
                        alternativeValue = 1.0;
                    } else {
                        alternativeCurrency = currencyList.get(i - 1).getCode();
                        alternativeValue = currencyList.get(i - 1).getValue();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            Button btnConfirm = dialog.findViewById(R.id.btnConfirm);
            btnConfirm.setText(context.getResources().getString(R.string.btn_confirm_si));
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A device_type of "NA" means there is no built-in printer, so an external
                    // printer must be connected before anything can be printed.
                    if (device_type.equals("NA") && ext_printer == null) {
                        showToast(getString(R.string.toast_printer_connection_si));
                    } else {
                        // An external printer takes precedence over the device's built-in printer.
                        // Its name also picks the receipt format.
                        if (ext_printer == null) {
                            // MyHandler receives the print-start and print-finished messages from
                            // PrintString. The printer is only set up here; the print itself
                            // starts when message 1 arrives.
                            textPrinter = new PrintString(context, text, layout, new MyHandler(), device_type, 1, getReceiptItemPrint(device_type));
                        } else {
                            textPrinter = new PrintString(context, text, layout, new MyHandler(), ext_printer.getPrinter_name(), 1, getReceiptItemPrint(ext_printer.getPrinter_name()));
                        }
                        textPrinter.sethPath(hPath);
                        textPrinter.configPrinter();
                    }
                    // Closes the dialog after Confirm whether or not printing could start.
                    dialog.cancel();
                }
            });

            dialog.show();
        } else {
            // This is the same printer selection as in the dialog's Confirm handler. The two
            // copies need to stay in step.
            if (device_type.equals("NA") && ext_printer == null) {
                showToast(getString(R.string.toast_printer_connection_si));
            } else {
                if (ext_printer == null) {
                    textPrinter = new PrintString(context, text, layout, new MyHandler(), device_type, 1, getReceiptItemPrint(device_type));
                } else {
                    textPrinter = new PrintString(context, text, layout, new MyHandler(), ext_printer.getPrinter_name(), 1, getReceiptItemPrint(ext_printer.getPrinter_name()));
                }
                textPrinter.sethPath(hPath);
                textPrinter.configPrinter();
            }
        }
    }

}
