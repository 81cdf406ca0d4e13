package com.norvenex.fragments.reports;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.adapter.GetInvoiceDataAdapter;
import com.norvenex.dialog.DialogSelectDate;
import com.norvenex.fragments.CommonSalesFragment;
import com.norvenex.fragments.modelClass.ManageQueue;
import com.norvenex.job.QueueUploadConfirmAuto;
import com.norvenex.models.CashRefundCreditNote;
import com.norvenex.models.Receipt;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.PrintString;
import com.norvenex.util.Utility;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

public class PastReceiptFragment extends Fragment {

    private ExternalPrinterAdapter ext_printer;
    private CardView             receipt_list_wrapper,receipt_wrapper;
    private String               device_type;
    private TextView             text;
    private Context              context;
    private Activity             activity;
    private String               startDate, endDate,selectedCashier;
    private View                 layout;
    private String               uname,layoutTag;
    private DataBase    dataBase;
    private PrintString textPrinter;
    private TextView                    refund;
    private List<Receipt>              receiptList;
    private List<CashRefundCreditNote>  cashRefundCreditNoteList;
    private String taxList,invoiceNumber;
    private ArrayList<GetInvoiceDataAdapter> invoiceChargeArrayList, invoiceArrayList;
    private ImageView            back, calender, more, print;
    private TextView             invoice_number, txt_subtitle;
    private String               co_number;
    private SearchView           search_report;
    private Space                search_space;
    private Spinner              spinner_title;

    /**
     * Message 1 starts printing; message 2 closes the built-in printer, but only on the two listed
     * handheld models and only after the print job reports "finish".
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    textPrinter.print();
                    break;
                case 2:
                    if(textPrinter.getPrintFinish().equals("finish")){
                        if(device_type.equals("SPLH10B") || device_type.equals("SPLH15A")){
                            textPrinter.getPrint().getPrinter().PRN_Close();
                        }
                    }
                    break;
            }
        }
    }

    private void showReceiptList(){
        // In portrait only one panel fits at a time, so the list and the receipt swap visibility
        // along with the toolbar icons; in landscape both panels stay visible.
        if(layoutTag.equals("portrait")){
            receipt_list_wrapper.setVisibility(View.VISIBLE);
            receipt_wrapper.setVisibility(View.GONE);
            spinner_title.setEnabled(true);
            calender.setVisibility(View.VISIBLE);
            print.setVisibility(View.VISIBLE);
            spinner_title.setVisibility(View.VISIBLE);
            invoice_number.setVisibility(View.GONE);
            refund.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
        }else{
            receipt_list_wrapper.setVisibility(View.VISIBLE);
            receipt_wrapper.setVisibility(View.VISIBLE);
        }
    }

    private void showReceipt(){
        if(layoutTag.equals("portrait")){
            receipt_list_wrapper.setVisibility(View.GONE);
            receipt_wrapper.setVisibility(View.VISIBLE);
            calender.setVisibility(View.GONE);
            print.setVisibility(View.GONE);
            spinner_title.setEnabled(false);
            spinner_title.setVisibility(View.GONE);
            invoice_number.setVisibility(View.VISIBLE);
            refund.setVisibility(View.VISIBLE);
            more.setVisibility(View.VISIBLE);
        }else{
            receipt_list_wrapper.setVisibility(View.VISIBLE);
            receipt_wrapper.setVisibility(View.VISIBLE);
        }
    }

    private void back(){
        Log.d("PastReceiptFragment","__back__");
        // When a single receipt is showing, back first returns to the list; it only leaves the
        // screen when the list is already in front.
        if(receipt_wrapper.getVisibility()==View.VISIBLE){
            showReceiptList();
        }else {
            if(Utility.showBackArrow(activity,context)){
                ((MainActivity) getActivity()).replaceFragment(new CommonSalesFragment());
            }else{
                activity.onBackPressed();
            }
        }
    }

    private void refreshFragment(){
        // Rebuilds the screen by replacing it with a new instance opened as if from the menu,
        // which drops the current date and cashier filters.
        Fragment updateFragment = new PastReceiptFragment(Constant.OPEN_PAST_RECEIPT_FROM_MENU);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_body, updateFragment);
        fragmentTransaction.commit();
    }

    /**
     * Adds up (unit price plus addon total for the line) times quantity for each sale line and
     * skips CR and CRN return entries. For example, price 10 with addons 2 and quantity 1.5 gives
     * 18.
     */
    private double getSubTotal(String invoiceNumber){
        double subTotal = 0;
        for (GetInvoiceDataAdapter invoice : invoiceArrayList) {
            if (!invoice.getINVOICE_CRITEM().equals("CR") && !invoice.getINVOICE_CRITEM().equals("CRN")){
                subTotal+=((Utility.getNumuricString(invoice.getINVOICE_PRICE())+dataBase.getLineAddonsTotal(invoiceNumber,invoice.getINVOICE_LINE_NO()))* invoice.getINVOICE_QTY());
            }
        }
        return subTotal;
    }

    public void datePick(){
        ArrayList<String> cashiers = new ArrayList<>();
        cashiers.add("Select Cashier");
        // With the required login type or full access, the cashier picker lists every cashier plus
        // "All"; otherwise it offers only the logged-in user.
        if(dataBase.checkLoginType() || checkFullAccess()){
            cashiers.add("All");
            for (String cashier : dataBase.getCashiers()) {
                cashiers.add(cashier);
            }
        }else {
            cashiers.add(uname);
        }
        // When a date range and cashier are chosen, they are stored and the report is reloaded for
        // the current report type.
        DialogSelectDate fDate = new DialogSelectDate(activity, cashiers, 1) {
            @Override
            public String selectedDate(String fDate, String sDate, String casher,String Type) {
                    selectedCashier = casher;
                    startDate = fDate;
                    endDate = sDate;
                    reportTypeSelection();
                return null;
            }
        };
        fDate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fDate.setShowSelectTerminal(false);
        fDate.show();
    }

    private void search(){
        search_report.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                filterReportBySearch(query);
                // Clearing the search text reloads the unfiltered report. It is posted so it runs
                // after the current text-change callback has returned.
                if (query.length()==0) {
                    search_report.post(new Runnable() {
                        @Override
                        public void run() {
                            search_report.clearFocus();
                            reportTypeSelection();
                        }
                    });
                }
                return false;
            }
        });

        search_report.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Hides the subtitle and spacer while search has focus so the field can use the
                // width; in landscape the calendar and print icons are hidden as well.
                if (b) {
                    if (layoutTag.equals("landscape")) {
                        calender.setVisibility(View.GONE);
                        print.setVisibility(View.GONE);
                    }

                    search_space.setVisibility(View.GONE);
                    txt_subtitle.setVisibility(View.GONE);
                }
            }
        });

        search_report.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                calender.setVisibility(View.VISIBLE);
                print.setVisibility(View.VISIBLE);
                txt_subtitle.setVisibility(View.VISIBLE);
                search_space.setVisibility(View.VISIBLE);

                return false;
            }
        });
        // Without this the SearchView keeps its default maximum width and will not fill the
        // toolbar.
        search_report.setMaxWidth(Integer.MAX_VALUE);
    }

    public boolean checkFullAccess(){
        return ((MainActivity)getActivity()).checkFullAccessStatus("2050", false);
    }

    private void showToast(String msg){
        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
    }

    public void printPastReceipts(){
        if(receiptList.size()>0){
            // "NA" means there is no built-in printer; printing then needs an external printer,
            // otherwise only a connection message is shown.
            if(device_type.equals("NA") && ext_printer==null){
                showToast(getString(R.string.toast_printer_connection_si));
            }else {
                // An external printer, when set, takes priority over the built-in device, and the
                // receipt text is formatted for that printer's name.
                if(ext_printer==null){
                    textPrinter = new PrintString(context, text, layout, new MyHandler(), device_type, 1, getReceiptPrintString(device_type));
                }else {
                    textPrinter = new PrintString(context, text, layout, new MyHandler(), ext_printer.getPrinter_name(), 1, getReceiptPrintString(ext_printer.getPrinter_name()));
                }
                textPrinter.configPrinter();
            }
        }else {
            showToast(getString(R.string.toast_no_records_found_si));
        }
    }

    private void printCashRefundReceipts(){
        // Does the same as the past-receipt print, but for the refund and credit-note list.
        if(cashRefundCreditNoteList.size()>0){
            if(device_type.equals("NA") && ext_printer==null){
                showToast(getString(R.string.toast_printer_connection_si));
            }else {
                if(ext_printer==null){
                    textPrinter = new PrintString(context, text, layout, new MyHandler(), device_type, 1, getCnCrPrintString(device_type));
                }else {
                    textPrinter = new PrintString(context, text, layout, new MyHandler(), ext_printer.getPrinter_name(), 1, getCnCrPrintString(ext_printer.getPrinter_name()));
                }
                textPrinter.configPrinter();
            }
        }else {
            showToast(getString(R.string.toast_no_records_found_si));
        }
    }

    private void getAllInvoicesItem(String co_inv){
        invoiceArrayList = new ArrayList<>();
        invoiceChargeArrayList = new ArrayList<>();
        String selectQuery = "SELECT "
                + "I.id AS ID, "
                + "I.itemcode AS CODE, "
                + "SUM(I.qty) AS QTY, "
                + "I.InvoiceNumber AS InvoiceNumber , "
                + "I.item_remark AS item_remark ,"
                + "I.emp_id, "
                + "I.ItemPrice AS PRICE, "
                + "I.InvoiceTotal AS TOTAL, "
                + "I.Discount AS ItemDiscount, "
                + "I.stockID AS StockID, "
                + "I.crnItem AS crnItem, "
                + "I.credit_note_qty AS credit_note_qty, "
                + "I.tax_mode AS tax_mode,"
                + "I.stControlMode AS stControlMode,"
                + "P.is_composite AS is_composite,"
                + "I.item_addons AS item_addons, "
                + "I.bill_note AS bill_note,"
                + "I.product_tax AS product_tax,"
                + "I.license_key AS license_key,"
                + "I.unique_id AS unique_id, "
                + "I.PayMethod AS PMETHOD, " + "I.TypeNumber AS TypeNumber, "
                + "I.ValueType AS ValueType, "
                + "I.ChargeTotalTax AS ChargeTotalTax, "
                + "I.ChargeTotalCharge AS ChargeTotalCharge, "
                + "I.FinalTotalDiscount AS FinalTotalDiscount," + "I.lineNo AS lineNo,"
                + "I.Reference AS Reference,"
                + "I.cashierName AS cashierName, "
                + "I.CustomerID AS CustomerID, "
                + "I.InvoiceDate AS InvoiceDate, "
                + "I.InvoiceTime AS InvoiceTime, "
                + "I.ItemCost AS ItemCost, "
                + "SUM(I.taxValue) AS TaxValue, "
                + "I.SupplierID AS SupplierID, "
                + "P.product_name AS ProductName, "
                + "I.ChequeNo AS ChequeNo, "
                + "I.cardNo AS CardNo, "
                + "I.creditDays AS CreditDays, "
                + "I.TotalDiscount AS TotalDisccount,"
                + "I.customerCash AS customerCash,"
                + "I.customerBalance AS customerBalance,"
                + "I.table_code AS table_code,"
                + "I.order_type AS order_type,"
                + "I.order_number AS order_number,"
                + "P.measurement AS measurement,"
                + "P.is_combo AS is_combo,"
                + "P.vat_product AS vat_product"
                + " FROM Invoice I "
                + "LEFT JOIN Product P ON "
                + "I.itemcode = P.product_code"
                + " WHERE "
                + " I.flag_delete = 0"
                + " AND I.MainInvoiceNumber = ?"
                + " Group by I.lineNo,I.itemcode ORDER BY I.TypeNumber";

        System.out.println("___selectQuery___ " + selectQuery);
        final SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        // One query returns sale lines, credit-note lines and charge/tax rows alike; each row is
        // routed below by TypeNumber and crnItem, so a row can land in more than one list.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(co_inv)});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String id = cursor.getString(cursor.getColumnIndex("ID"));
                String invoiceNumber = cursor.getString(cursor.getColumnIndex("InvoiceNumber"));
                String itemCode = cursor.getString(cursor.getColumnIndex("CODE"));
                // Quantities are stored scaled by 1000, so a stored 2500 reads as 2.5 units;
                // credit_note_qty uses the same scale.
                double quentity = cursor.getDouble(cursor.getColumnIndex("QTY")) / 1000;
                String itemPrice = cursor.getString(cursor.getColumnIndex("PRICE"));
                String itemCost = cursor.getString(cursor.getColumnIndex("ItemCost"));
                String total = cursor.getString(cursor.getColumnIndex("TOTAL"));
                String itemDiscount = cursor.getString(cursor.getColumnIndex("ItemDiscount"));
                String pay_method = cursor.getString(cursor.getColumnIndex("PMETHOD"));
                String totalDiscount = cursor.getString(cursor.getColumnIndex("TotalDisccount"));
                String itemName = cursor.getString(cursor.getColumnIndex("ProductName"));
                String chequeNo = cursor.getString(cursor.getColumnIndex("ChequeNo"));
                String cardNo = cursor.getString(cursor.getColumnIndex("CardNo"));
                String creditDays = cursor.getString(cursor.getColumnIndex("CreditDays"));
                double taxValue = cursor.getDouble(cursor.getColumnIndex("TaxValue"));
                String supplierID = cursor.getString(cursor.getColumnIndex("SupplierID"));
                String stockID = cursor.getString(cursor.getColumnIndex("StockID"));
                String valueType = cursor.getString(cursor.getColumnIndex("ValueType"));
                String chargeTotalTax = cursor.getString(cursor.getColumnIndex("ChargeTotalTax"));
                String chargeTotalCharge = cursor.getString(cursor.getColumnIndex("ChargeTotalCharge"));
                String finalTotalDiscount = cursor.getString(cursor.getColumnIndex("FinalTotalDiscount"));
                int typeNumber = cursor.getInt(cursor.getColumnIndex("TypeNumber"));
                String lineNo = cursor.getString(cursor.getColumnIndex("lineNo"));
                String reference = cursor.getString(cursor.getColumnIndex("Reference"));
                String customerCash = cursor.getString(cursor.getColumnIndex("customerCash"));
                String customerBalance = cursor.getString(cursor.getColumnIndex("customerBalance"));
                String cashierName = cursor.getString(cursor.getColumnIndex("cashierName"));
                String crn_item = cursor.getString(cursor.getColumnIndex("crnItem"));
                double credit_note_qty = cursor.getDouble(cursor.getColumnIndex("credit_note_qty")) / 1000;
                String customerId = cursor.getString(cursor.getColumnIndex("CustomerID"));
                String inv_date = cursor.getString(cursor.getColumnIndex("InvoiceDate"));
                String inv_time = cursor.getString(cursor.getColumnIndex("InvoiceTime"));
                String tax_mode = cursor.getString(cursor.getColumnIndex("tax_mode"));
                String tableCode = cursor.getString(cursor.getColumnIndex("table_code"));
                String order_type = cursor.getString(cursor.getColumnIndex("order_type"));
                String emp_id = cursor.getString(cursor.getColumnIndex("emp_id"));
                String measurement = cursor.getString(cursor.getColumnIndex("measurement"));
                String stContorlMode = cursor.getString(cursor.getColumnIndex("stControlMode"));
                int is_composite = cursor.getInt(cursor.getColumnIndex("is_composite"));
                String item_addons = cursor.getString(cursor.getColumnIndex("item_addons"));
                String order_number = cursor.getString(cursor.getColumnIndex("order_number"));
                String bill_note = cursor.getString(cursor.getColumnIndex("bill_note"));
                String product_tax = cursor.getString(cursor.getColumnIndex("product_tax"));
                String license_key = cursor.getString(cursor.getColumnIndex("license_key"));
                int vat_product = cursor.getInt(cursor.getColumnIndex("vat_product"));
                int is_combo = cursor.getInt(cursor.getColumnIndex("is_combo"));
                String cud_id = cursor.getString(cursor.getColumnIndex("unique_id"));
                String item_remark = cursor.getString(cursor.getColumnIndex("item_remark"));

                // Overwritten on every row, so it ends up holding the order number of the last row
                // read.
                co_number = order_number;

                // Looks up each line's employee name with its own query while the outer cursor
                // stays open; if there is no match the name stays empty.
                Cursor empcursor = db.rawQuery("select name from employe where emp_id=?", new String[]{String.valueOf(emp_id)});
                String empName = "";
                if (empcursor.getCount() > 0) {
                    empcursor.moveToFirst();
                    empName = empcursor.getString(empcursor.getColumnIndex("name"));
                }
                empcursor.close();

                // Fills one reference field from the first non-empty, non-"0" value among cheque
                // number, card number and credit days; if all three are empty or "0", it becomes
                // "0".
                if (chequeNo.isEmpty() || chequeNo.equals("0")) {
                    if (cardNo.isEmpty() || cardNo.equals("0")) {
                        if (creditDays.isEmpty() || creditDays.equals("0")) {
                            chequeNo = "0";
                        } else {
                            chequeNo = creditDays;
                        }
                    } else {
                        chequeNo = cardNo;
                    }
                }

                // TypeNumber 1 rows are the sold item lines and carry the original quantity,
                // discount and tax.
                if (typeNumber == 1){
                    GetInvoiceDataAdapter getInvoiceDataAdapter = new GetInvoiceDataAdapter(
                            id, invoiceNumber,itemCode, quentity, itemPrice,
                            itemCost, total, itemDiscount,"","","",
                            pay_method, totalDiscount, chequeNo, "", creditDays, "",
                            itemName, String.valueOf(co_inv), "",
                            taxValue,supplierID,stockID,typeNumber,valueType,chargeTotalTax,chargeTotalCharge,finalTotalDiscount,lineNo,reference, customerCash,customerBalance,
                            cashierName, crn_item,tax_mode,tableCode,order_type,empName,measurement,stContorlMode);

                    getInvoiceDataAdapter.setINVOICE_CREDIT_NOTE_QTY(credit_note_qty);
                    getInvoiceDataAdapter.setIsComposite(is_composite);
                    getInvoiceDataAdapter.setAddons(item_addons);
                    getInvoiceDataAdapter.setOrder_number(order_number);
                    getInvoiceDataAdapter.setVat_product(vat_product);
                    getInvoiceDataAdapter.setIs_combo(is_combo);
                    getInvoiceDataAdapter.setBill_note(bill_note);
                    getInvoiceDataAdapter.setINVOICE_PRODUCT_TAX(product_tax);
                    getInvoiceDataAdapter.setTerminal_id(license_key);
                    getInvoiceDataAdapter.setCentrelized_unique_id(cud_id);
                    getInvoiceDataAdapter.setINVOICE_CUSTOMER_ID(customerId);
                    getInvoiceDataAdapter.setINVOICE_DATE(inv_date);
                    getInvoiceDataAdapter.setINVOICE_TIME(inv_time);
                    getInvoiceDataAdapter.setItem_remark(item_remark);
                    invoiceArrayList.add(getInvoiceDataAdapter);
                }

                // A line that is credited or refunded also gets a second entry tagged "CR" or
                // "CRN", using the credited quantity and zero discount and tax, so the receipt
                // shows the return next to the sale.
                if(crn_item.equals(""+Constant.CR) || crn_item.equals(""+Constant.CN)){
                    crn_item = crn_item.equals(""+Constant.CR)?"CR" : "CRN";
                    GetInvoiceDataAdapter getInvoiceDataAdapter = new GetInvoiceDataAdapter(
                            id, invoiceNumber,itemCode, credit_note_qty, itemPrice,
                            itemCost, total, "0.00","","","",
                            pay_method, totalDiscount, chequeNo, "", creditDays, "",
                            itemName, String.valueOf(co_inv), "",
                            0.00,supplierID,stockID,typeNumber,valueType,chargeTotalTax,chargeTotalCharge,finalTotalDiscount,lineNo,"0.00/0.00", customerCash,customerBalance,
                            cashierName, crn_item,tax_mode,tableCode,order_type,empName,measurement,stContorlMode);

                    getInvoiceDataAdapter.setINVOICE_CREDIT_NOTE_QTY(0.0);
                    getInvoiceDataAdapter.setAddons(item_addons);
                    getInvoiceDataAdapter.setOrder_number(order_number);
                    getInvoiceDataAdapter.setBill_note(bill_note);
                    getInvoiceDataAdapter.setVat_product(vat_product);
                    getInvoiceDataAdapter.setTerminal_id(license_key);
                    invoiceArrayList.add(getInvoiceDataAdapter);
                }

                // TypeNumber 2 and 4 rows are charges; they go into the charge list, not the item
                // list, so getSubTotal never counts them.
                if (typeNumber == 2 || typeNumber == 4){

                    GetInvoiceDataAdapter getInvoiceDataAdapter = new GetInvoiceDataAdapter(
                            "", "",itemCode, 0.0, itemPrice,
                            "", "", "","","","",
                            pay_method, "", "", "", "", "",
                            "", "", "",
                            0.00,"","",typeNumber,valueType,chargeTotalTax,chargeTotalCharge,finalTotalDiscount,"",reference, customerCash,customerBalance,
                            "", "","","","",empName,"",stContorlMode);
                    getInvoiceDataAdapter.setTerminal_id(license_key);
                    // Only TypeNumber 4 charge codes are added to the tax list.
                    if(typeNumber == 4){
                        if(taxList.equals("")){
                            taxList = itemCode;
                        }else {
                            taxList = taxList + "," + itemCode;
                        }
                    }

                    invoiceChargeArrayList.add(getInvoiceDataAdapter);
                }
            } while (cursor.moveToNext());
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();

            // Adds the invoice's own tax codes after the codes gathered from the charge rows;
            // taxList must be non-null before this method runs, or the equals call throws.
            if(taxList.equals("")){
                taxList = dataBase.getInvTaxList(String.valueOf(co_inv));
            }else {
                taxList = taxList + "," + dataBase.getInvTaxList(String.valueOf(co_inv));
            }

            // Splits on commas with any spaces around them and removes duplicates through a set,
            // so "A, B,A" becomes two codes; the order after joining is not kept.
            if(taxList!=null && !taxList.equals("")){
                List<String> taxItemsCodesList = Arrays.asList(taxList.split("\\s*,\\s*"));
                Set<String> uniqueTaxes = new HashSet<>(taxItemsCodesList);
                ArrayList<String> unique_taxes = new ArrayList<>();
                unique_taxes.addAll(uniqueTaxes);
                taxList = TextUtils.join(",", unique_taxes);
            }
        }else {
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    public void deleteFromQueue(){
        invoiceNumber = String.valueOf(invoiceNumber);
        // If the invoice is still queued, its removal is confirmed to the queue job with the
        // current timestamp and mode 2.
        ManageQueue manageQueue = dataBase.getQueueData(invoiceNumber);
        if (manageQueue != null) {
            String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            new QueueUploadConfirmAuto(context, dataBase, invoiceNumber, manageQueue.getId(), manageQueue.getQueue_id(), timeStamp,2);
        }

        String kot_no = dataBase.getKotNumber(invoiceNumber);
        // A kitchen order ticket is cancelled only when the invoice has a non-empty ticket number.
        if(!kot_no.equals("")){
            ArrayList<Integer> targets = dataBase.getTargetList(invoiceNumber,2);
            sendCancelKot(targets,kot_no,invoiceNumber);
        }
    }
}
