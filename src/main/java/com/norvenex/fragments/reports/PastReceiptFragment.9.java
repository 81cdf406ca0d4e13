package com.norvenex.fragments.reports;
import android.content.Context;
import android.util.Log;
import androidx.fragment.app.Fragment;
import com.norvenex.adapter.Addons;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.adapter.GetInvoiceDataAdapter;
import com.norvenex.adapter.GetTaxData;
import com.norvenex.adapter.PaymentAdapter;
import com.norvenex.adapter.PoolItem;
import com.norvenex.util.DataBase;
import com.norvenex.util.StringAlignUtils;
import com.norvenex.util.Utility;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import dranetia.shreyans.R;

public class PastReceiptFragment extends Fragment {

    private ArrayList<GetInvoiceDataAdapter> invoiceArrayList;
    private ArrayList<GetInvoiceDataAdapter> invoiceChargeArrayList;
    private ArrayList<PaymentAdapter> pay;
    private DataBase dataBase;
    private Context context;

    private String currency;
    private String alternativeCurrency;
    private double alternativeValue;
    private String co_number;
    private String invoiceNumber;
    private Locale langFormat;
    private int decimalPlace;
    private String payMethods;

    private String companyName;
    private String address;
    private String phone;
    private String taxRegNo;
    private String footerMsg;
    private String hPath;
    private String HEADER1, HEADER2;
    private String MSG_FOOTER1, MSG_FOOTER2, MSG_FOOTER_MOBILE;
    private int inv_print_by_code;
    private int inv_print_by_name;
    private int inv_print_name;
    private int inv_print_address;
    private int inv_print_phone;
    private int signature;

    private int inv_item_no;
    private String cusLastName;
    private String cusName;
    private String cusCity;
    private String taxList;
    private ExternalPrinterAdapter ext_printer;
    private double outstanding;


    /**
     * Builds the printable text of a reprinted past receipt for invoiceNumber. The result always
     * holds exactly one string. A paper size of 1 gives a 30-column layout, and any other value
     * gives a 47-column layout. Every field this reads must already be loaded, and
     * invoiceArrayList must hold at least one line, because header values are read from element 0.
     */
    private ArrayList<String> getReceiptItemPrint(String type) {

        String discountType = dataBase.getDiscountType(invoiceNumber);

        String date = invoiceArrayList.get(0).getINVOICE_DATE();
        String time = invoiceArrayList.get(0).getINVOICE_TIME();

        HashMap<String, Double> tax_map = dataBase.getTaxMap(String.valueOf(invoiceNumber));

        double totalVat = 0.00;

        StringBuffer buffer;
        ArrayList<String> invoice = new ArrayList<>();
        int paper_size = Utility.getPrintPaperSize(type,ext_printer);
        String invoiceItemName = "";
        if (paper_size == 1) {

            buffer = new StringBuffer();

            StringAlignUtils centeralign = new StringAlignUtils(30, StringAlignUtils.Alignment.CENTER);
            StringAlignUtils leftalign = new StringAlignUtils(20, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils rightalign = new StringAlignUtils(10, StringAlignUtils.Alignment.RIGHT);
            StringAlignUtils addressAlign = new StringAlignUtils(30, StringAlignUtils.Alignment.LEFT);


            // The address is printed one stored line at a time, with each line trimmed and its
            // tabs removed before centring.
            String[] address_array = address.split("\n");
            // With no header path set, the company name, address and phone are always printed.
            // Otherwise each one depends on its setting flag, and the extra header lines print
            // only when they are non-empty.
            if (hPath.equals("")) {
                buffer.append(centeralign.format(companyName) + "\n");

                for (String s: address_array) {
                    buffer.append(centeralign.format(s.trim().replace("\t",""))+ "\n");
                }

                buffer.append(centeralign.format(phone) + "\n");

            } else {

                if (inv_print_name == 1) {
                    buffer.append(centeralign.format(companyName) + "\n");
                }

                if (inv_print_address == 1) {
                    for (String s: address_array) {
                        buffer.append(centeralign.format(s.trim().replace("\t",""))+ "\n");
                    }

                }

                if (inv_print_phone == 1) {
                    buffer.append(centeralign.format(phone)+ "\n");
                }

                if (!HEADER1.equals("")) {
                    buffer.append(centeralign.format(HEADER1)+ "\n");
                }

                if (!HEADER2.equals("")) {
                    buffer.append(centeralign.format(HEADER2)+ "\n");
                }

            }

            if (!taxRegNo.equals("")) {
                buffer.append(centeralign.format(context.getResources().getString(R.string.tax_reg_no) + taxRegNo)+ "\n");
            }
            buffer.append("------------------------------" + "\n");

            buffer.append(context.getResources().getString(R.string.print_inv_history_no_si) + " :" + invoiceNumber + " (" + context.getResources().getString(R.string.print_inv_dup_name_si) + ")" + "\n");

            if (!co_number.equals("")) {
                buffer.append(context.getResources().getString(R.string.create_co_ref_no) + " :" + co_number + "\n");
            }

            Log.d("PastReceiptFragment", "getReceiptItemPrint:cusLastName 1 " + cusLastName +" - " + cusName);

            // A customer name of "N/A" skips the whole customer block, including the city and the
            // outstanding balance. The last name is appended only when it is non-null.
            if (!cusName.equals("N/A")) {
                if(cusLastName!=null){
                    buffer.append(context.getResources().getString(R.string.print_inv_dup_cust_si)+ " :" + cusName + " " + cusLastName + "\n");
                }else{
                    buffer.append(context.getResources().getString(R.string.print_inv_dup_cust_si)+ " :" + cusName + "\n");
                }
                if (!(cusCity==null || cusCity.equals(""))) {
                    buffer.append(context.getResources().getString(R.string.print_inv_dup_address_si) + " :" + cusCity + "\n");
                }

                if( outstanding > 0) {
                    // The outstanding amount prints only when it is positive, converted by
                    // alternativeValue.
                    buffer.append(context.getResources().getString(R.string.new_outstanding_si) + "("+ alternativeCurrency +") : " + String.format(langFormat, "%,."+ decimalPlace +"f",outstanding / alternativeValue) + " \n");
                }

            }

            // A table code that is empty or "N/A" is left off. Order type uses "NA" as its empty
            // marker.
            if (!(invoiceArrayList.get(0).getINVOICE_TABLE_CODE().equals("") || invoiceArrayList.get(0).getINVOICE_TABLE_CODE().equals("N/A"))) {
                buffer.append(context.getResources().getString(R.string.print_inv_dup_table_si)+ " :" + invoiceArrayList.get(0).getINVOICE_TABLE_CODE() + "\n");
            }

            if (!(invoiceArrayList.get(0).getINVOICE_ORDER_TYPE().equals("")||invoiceArrayList.get(0).getINVOICE_ORDER_TYPE().equals("NA"))) {
                buffer.append(context.getResources().getString(R.string.print_inv_order_type_si) + " :" + invoiceArrayList.get(0).getINVOICE_ORDER_TYPE() + "\n");
                Log.d("orderP", "---------111----");
            }

            // The stored cashier "admin" is printed as "Admin". Any other value is printed as
            // stored.
            if (invoiceArrayList.get(0).getINVOICE_CASHIER().equals("admin")) {
                buffer.append(context.getResources().getString(R.string.inv_cashier) + " :" + "Admin" + " "+"\n");
            } else {
                buffer.append(context.getResources().getString(R.string.inv_cashier) + " :"+ invoiceArrayList.get(0).getINVOICE_CASHIER() + " \n");
            }

            if (!invoiceArrayList.get(0).getINVOICE_EMP().equals("")) {
                buffer.append(context.getResources().getString(R.string.pro_emp_name) + " :" + invoiceArrayList.get(0).getINVOICE_EMP() + "\n");
            }

            buffer.append(context.getResources().getString(R.string.print_inv_dup_date_si) + " :" + invoiceArrayList.get(0).getINVOICE_DATE() + " " + invoiceArrayList.get(0).getINVOICE_TIME() + "\n");

            // "Multi" prints the combined payMethods text. "Card" and "Credit Card" are given
            // fixed labels, and any other method prints as stored.
            if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Multi")) {
                buffer.append(context.getResources().getString(R.string.print_inv_dup_pay_si) + " :" + payMethods + "\n");
            } else if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Card")) {
                buffer.append(context.getResources().getString(R.string.print_inv_dup_pay_si) + " :Card Payment" + "\n");
            }else if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Credit Card")) {
                buffer.append(context.getResources().getString(R.string.print_inv_dup_pay_si) + " :Card" + "\n");
            } else {
                buffer.append(context.getResources().getString(R.string.print_inv_dup_pay_si) + " :" + invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD() + "\n");
            }

            if (!taxRegNo.equals("")) {
                buffer.append(centeralign.format(context.getResources().getString(R.string.tax_invoice))+ "\n");
            }
            buffer.append("------------------------------" + "\n");

            // The header widths 13 + 6 + 10 line up with the item rows below.
            String price = padString(context.getResources().getString(R.string.print_inv_dup_price_si), 13);
            String qty = padString(context.getResources().getString(R.string.print_inv_dup_qty_si),6);

            String total_i = context.getResources().getString(R.string.print_inv_dup_total_si)+"("+alternativeCurrency+")";
            buffer.append( price + "" + qty + "" + rightalign.format(total_i) + "\n");
            buffer.append("------------------------------" + "\n");


            // Invoices with 25 or fewer lines are printed in a single pass with no paging.
            if (!(invoiceArrayList.size() > 25)) {
                for (int i = 0; i < invoiceArrayList.size(); i++) {

                    String priceX = invoiceArrayList.get(i).getINVOICE_PRICE().trim();
                    // Credit-note lines take their unit price from the credit-note record for this
                    // item code instead of the stored line price.
                    if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CRN") || invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CR")) {

                        priceX = dataBase.getCreditNoteItemPrice(String.valueOf(invoiceNumber), invoiceArrayList.get(i).getINVOICE_ITEMCODE());
                    }

                    Double qty1 = invoiceArrayList.get(i).getINVOICE_QTY();
                    double unitPrice = Double.parseDouble(priceX);

                    double addonTotal = dataBase.getLineAddonsTotal(invoiceNumber, invoiceArrayList.get(i).getINVOICE_LINE_NO());
                    // The printed line total is quantity times the unit price plus the per-unit
                    // addon total. For example, qty 2, price 100 and addons 15 give 230. The line
                    // discount is printed separately and is not taken off this figure.
                    Double Total = qty1 * (unitPrice +addonTotal);
                    Double.valueOf(Total - Double.parseDouble(invoiceArrayList.get(i).getINVOICE_DISCOUNT()));

                    // Only tax that is not already included in the price adds to totalVat. Each
                    // line's tax is rounded to decimalPlace before it is summed, so the total can
                    // differ from rounding the sum once.
                    if (!invoiceArrayList.get(i).getINVOICE_TAX_MODE().equals("Include Tax")) {
                        totalVat = totalVat + Utility.round(invoiceArrayList.get(i).getINVOICE_TAX_VALUE(),decimalPlace);
                    }

                    if (inv_print_by_name == 1 && inv_print_by_code == 1) {
                        if (inv_item_no == 1) {
                            if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CRN")) {
                                invoiceItemName = invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME();
                                buffer.append(addressAlign.format( (i + 1) + ". " + invoiceItemName + "-" + invoiceArrayList.get(i).getINVOICE_ITEMCODE() + " (CR)") + "\n");
                            } else if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CR")){
                                buffer.append(addressAlign.format((i + 1) + ". " + invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(i).getINVOICE_ITEMCODE() + " (CR)") + "\n");
                            } else {
                                buffer.append(addressAlign.format((i + 1) + ". " + invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(i).getINVOICE_ITEMCODE()) + "\n");
                            }
                        } else {
                            if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CRN")) {
                                buffer.append(addressAlign.format(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(i).getINVOICE_ITEMCODE() + " (CN)") + "\n");
                            } else if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CR")){
                                buffer.append(addressAlign.format(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(i).getINVOICE_ITEMCODE() + " (CR)") + "\n");
                            } else {
                                buffer.append(addressAlign.format(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(i).getINVOICE_ITEMCODE()) + "\n");
                            }
                        }
                    } else if (inv_print_by_name == 0 && inv_print_by_code == 1) {
                        if (inv_item_no == 1) {
                            if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CRN")) {
                                buffer.append( (i + 1) + ". " +  padString(invoiceArrayList.get(i).getINVOICE_ITEMCODE(), 15) + "(CN) \n" );
                            } else if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CR")) {
                                buffer.append( (i + 1) + ". " +  padString(invoiceArrayList.get(i).getINVOICE_ITEMCODE(), 15) + "(CR) \n" );
                            } else {
                                buffer.append( (i + 1) + ". " +  padString(invoiceArrayList.get(i).getINVOICE_ITEMCODE(), 15) + " \n" );
                            }
                        } else if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CRN")) {
                            buffer.append( padString(invoiceArrayList.get(i).getINVOICE_ITEMCODE(), 15) + "(CN) \n" );
                        } else if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CR")) {
                            buffer.append( padString(invoiceArrayList.get(i).getINVOICE_ITEMCODE(), 15) + "(CR) \n" );
                        } else {
                            buffer.append( padString(invoiceArrayList.get(i).getINVOICE_ITEMCODE(),15) +  " \n" );
                        }
                    } else {
                        if (inv_item_no == 1) {
                            if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CRN")) {
                                buffer.append( addressAlign.format( (i + 1) + ". " +  padString(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME(), 24 )+ " (CN)")+ " \n");
                            } else if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CR")) {
                                buffer.append( addressAlign.format( (i + 1) + ". " +  padString(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME(),24)+ " (CR)")+ " \n");
                            } else {
                                buffer.append( addressAlign.format( (i + 1) + ". " +  padString(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME(),24) )+ " \n");
                            }
                        } else {
                            if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CRN")) {
                                buffer.append( addressAlign.format(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME()+"(CN)")+ " \n" );
                            } else if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CR")) {
                                buffer.append( addressAlign.format(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME()+"(CR)")+ " \n" );
                            } else{
                                buffer.append( addressAlign.format(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME())+ " \n" );
                            }
                        }
                    }

                    // The price, quantity and total columns are 2 + 11 + 6 + 10 = 29 characters
                    // wide, which fits the 30-column paper. Amounts are divided by
                    // alternativeValue to show them in alternativeCurrency. For example, 1500 with
                    // an alternativeValue of 3 prints as 500.
                    String p = padString(String.valueOf(String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(priceX) / alternativeValue)),11);
                    String q = padString(Utility.showWholeNumber(invoiceArrayList.get(i).getINVOICE_QTY().toString())+invoiceArrayList.get(i).getMeasurement(),6);
                    String t = padString(String.valueOf(String.format(langFormat,"%,." + decimalPlace + "f",Total / alternativeValue)),10);

                    buffer.append( "  " + p + q + t+ "\n");

                    ArrayList<PoolItem> list = dataBase.getComboItemFromSelectedCombo(Integer.parseInt(invoiceArrayList.get(i).getINVOICE_LINE_NO()));
                    for (PoolItem item : list) {
                        // Combo item quantities are stored scaled by 1000, so a stored 500 prints
                        // as 0.5.
                        buffer.append(addressAlign.format(" - " + item.name + " (" + Utility.showWholeNumber(String.valueOf(Double.parseDouble(item.qty) / 1000)) + ")") + " \n");
                    }

                    //Addon
                    ArrayList<Addons> invoiceLineAddons = dataBase.getInvoiceLineAddons(invoiceArrayList.get(i).getINVOICE_LINE_NO(), invoiceArrayList.get(i).getINVOICE_MAIN_NUMBER());

                    for (Addons addon : invoiceLineAddons) {
                        Double cost = addon.getPrice() * invoiceArrayList.get(i).getINVOICE_QTY();
                        // Addon cost is the addon price times the line quantity. It is printed
                        // without dividing by alternativeValue.
                        buffer.append(addressAlign.format(" +" + addon.getName() + " x " + addon.getAddon_qty() + " (" + String.format(langFormat,"%,." + decimalPlace + "f", cost) + ")")+ " \n");
                    }

                    buffer.append( "   " + invoiceArrayList.get(i).getItem_remark() + "\n");

                    // The reference value is expected as two parts split by "/", with the
                    // percentage in the second part. The percent line prints only when there are
                    // exactly two parts and the discount is above zero.
                    String[] disVal = invoiceArrayList.get(i).getINVOICE_REF_VALUE().split("/");

                    if (invoiceArrayList.get(i).getINVOICE_VALUE_TYPE().equalsIgnoreCase("Percentage")) {
                        if (Double.parseDouble(invoiceArrayList.get(i).getINVOICE_DISCOUNT()) > 0 && disVal.length == 2) {
                            buffer.append( "  " + context.getResources().getString(R.string.print_inv_line_discount_si) + "(" + Utility.showWholeNumber(disVal[1]) + "%)(" + currency + "): " + String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceArrayList.get(i).getINVOICE_DISCOUNT())) + " \n");
                        }
                    } else {
                        // Non-percentage discounts print even when they are zero. They are shown
                        // in currency, not alternativeCurrency.
                        buffer.append( "  " + context.getResources().getString(R.string.print_inv_line_discount_si) + "(" + currency + "): " + String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceArrayList.get(i).getINVOICE_DISCOUNT())) + " \n");
                    }
                }

            } else if (invoiceArrayList.size() > 25) {
                // Each page holds 25 item lines, with a partial last page rounded up. For example,
                // 53 lines give 53 / 25 = 2 with 3 left over, so 3 pages; 50 lines give exactly 2
                // pages.
                int pageNo;

                if (invoiceArrayList.size() % 25 != 0) {
                    pageNo = (invoiceArrayList.size() / 25) + 1;
                } else {
                    pageNo = (invoiceArrayList.size() / 25);
                }

                int j = 0;
                for (int i = 0; i < pageNo; i++) {
                    // The last page, when it is partial, walks the remaining lines with the
                    // running index j. Full pages instead compute the index as k + i * 25.
                    if (i == pageNo - 1 && invoiceArrayList.size() % 25 != 0) {
                        for (int k = 0; k < invoiceArrayList.size() % 25; k++) {

                            String priceX = invoiceArrayList.get(j).getINVOICE_PRICE().trim();

                            if (invoiceArrayList.get(j).getINVOICE_CRITEM().equals("CRN") || invoiceArrayList.get(j).getINVOICE_CRITEM().equals("CR")) {

                                priceX = dataBase.getCreditNoteItemPrice(String.valueOf(invoiceNumber), invoiceArrayList.get(j).getINVOICE_ITEMCODE());
                            }
                            Double qty1 = invoiceArrayList.get(j).getINVOICE_QTY();
                            double unitPrice = Double.parseDouble(priceX);

                            double addonTotal = dataBase.getLineAddonsTotal(invoiceNumber, invoiceArrayList.get(j).getINVOICE_LINE_NO());
                            Double Total = qty1 * (unitPrice + addonTotal);

                            Double.valueOf(Total - Double.parseDouble(invoiceArrayList.get(j).getINVOICE_DISCOUNT()));



                            if (!invoiceArrayList.get(j).getINVOICE_TAX_MODE().equals("Include Tax")) {

                                Double tax = invoiceArrayList.get(j).getINVOICE_TAX_VALUE();
                                totalVat = totalVat + Utility.round(tax,decimalPlace);
                            }

                            if (inv_print_by_name == 1 && inv_print_by_code == 1) {
                                if (inv_item_no == 1) {
                                    if (invoiceArrayList.get(j).getINVOICE_CRITEM().equals("CRN")) {
                                        invoiceItemName = invoiceArrayList.get(j).getINVOICE_PRODUCT_NAME();
                                        buffer.append(addressAlign.format((j + 1) + ". " + invoiceItemName + "-" + invoiceArrayList.get(j).getINVOICE_ITEMCODE() + " (CN)") + "\n");
                                    } else if (invoiceArrayList.get(j).getINVOICE_CRITEM().equals("CR")){
                                        buffer.append(addressAlign.format((j + 1) + ". " + invoiceArrayList.get(j).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(j).getINVOICE_ITEMCODE() + " (CR)") + "\n");
                                    } else {
                                        buffer.append(addressAlign.format((j + 1) + ". " + invoiceArrayList.get(j).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(j).getINVOICE_ITEMCODE()) + "\n");
                                    }
                                } else {
                                    if (invoiceArrayList.get(j).getINVOICE_CRITEM().equals("CRN")) {
                                        buffer.append(addressAlign.format(invoiceArrayList.get(j).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(j).getINVOICE_ITEMCODE() + " (CN)") + "\n");
                                    } else if (invoiceArrayList.get(j).getINVOICE_CRITEM().equals("CR")){
                                        buffer.append(addressAlign.format(invoiceArrayList.get(j).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(j).getINVOICE_ITEMCODE() + " (CR)") + "\n");
                                    } else {
                                        buffer.append(addressAlign.format(invoiceArrayList.get(j).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(j).getINVOICE_ITEMCODE()) + "\n");
                                    }
                                }
                            } else if (inv_print_by_name == 0 && inv_print_by_code == 1) {
                                if (inv_item_no == 1) {
                                    if (invoiceArrayList.get(j).getINVOICE_CRITEM().equals("CRN")) {
                                        buffer.append((j + 1) + ". " + padString(invoiceArrayList.get(j).getINVOICE_ITEMCODE(), 15) + "(CN) \n");

                                    } else if (invoiceArrayList.get(j).getINVOICE_CRITEM().equals("CR")) {
                                        buffer.append((j + 1) + ". " + padString(invoiceArrayList.get(j).getINVOICE_ITEMCODE(), 15) + "(CR) \n");

                                    } else {
                                        buffer.append((j + 1) + ". " + padString(invoiceArrayList.get(j).getINVOICE_ITEMCODE(), 15) + " \n");

                                    }
                                } else {
                                    if (invoiceArrayList.get(k + (i * 25)).getINVOICE_CRITEM().equals("CRN")) {
                                        buffer.append(padString(invoiceArrayList.get(j).getINVOICE_ITEMCODE(), 15) + "(CN) \n");
                                    } else if (invoiceArrayList.get(k + (i * 25)).getINVOICE_CRITEM().equals("CR")) {
                                        buffer.append(padString(invoiceArrayList.get(j).getINVOICE_ITEMCODE(), 15) + "(CR) \n");
                                    } else {
                                        buffer.append(padString(invoiceArrayList.get(j).getINVOICE_ITEMCODE(), 15) + " \n");
                                    }
                                }
                            } else {
                                if (inv_item_no == 1) {
                                    if (invoiceArrayList.get(j).getINVOICE_CRITEM().equals("CRN")) {
                                        buffer.append(addressAlign.format((j + 1) + ". " + padString(invoiceArrayList.get(j).getINVOICE_PRODUCT_NAME(), 24) + " (CN)") + "\n");
                                    } else if (invoiceArrayList.get(j).getINVOICE_CRITEM().equals("CR")){
                                        buffer.append(addressAlign.format((j + 1) + ". " + padString(invoiceArrayList.get(j).getINVOICE_PRODUCT_NAME(), 24) + " (CR)") + "\n");
                                    } else {
                                        buffer.append(addressAlign.format((j + 1) + ". " + padString(invoiceArrayList.get(j).getINVOICE_PRODUCT_NAME(), 24)) + "\n");
                                    }
                                } else {
                                    if (invoiceArrayList.get(j).getINVOICE_CRITEM().equals("CRN")) {
                                        buffer.append(addressAlign.format(invoiceArrayList.get(j).getINVOICE_PRODUCT_NAME() +" (CN)" ) + "\n");
                                    } else if (invoiceArrayList.get(j).getINVOICE_CRITEM().equals("CR")){
                                        buffer.append(addressAlign.format(invoiceArrayList.get(j).getINVOICE_PRODUCT_NAME() +" (CR)" ) + "\n");
                                    } else {
                                        buffer.append(addressAlign.format(invoiceArrayList.get(j).getINVOICE_PRODUCT_NAME()) + "\n");
                                    }
                                }
                            }

                            String p = padString(String.valueOf(String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(priceX) / alternativeValue)),11);
                            String q = padString(Utility.showWholeNumber(invoiceArrayList.get(j).getINVOICE_QTY().toString())+invoiceArrayList.get(j).getMeasurement(),5);
                            String t = padString(String.valueOf(String.format(langFormat,"%,." + decimalPlace + "f",Total / alternativeValue)),10);

                            buffer.append("  " + p + q + t + "\n");

                            ArrayList<PoolItem> list = dataBase.getComboItemFromSelectedCombo(Integer.parseInt(invoiceArrayList.get(j).getINVOICE_LINE_NO()));
                            for (PoolItem item : list) {
                                buffer.append(addressAlign.format(" - " + item.name + " (" + Utility.showWholeNumber(String.valueOf(Double.parseDouble(item.qty) / 1000)) + ")") + " \n");
                            }


                            //Addon
                            ArrayList<Addons> invoiceLineAddons = dataBase.getInvoiceLineAddons(invoiceArrayList.get(j).getINVOICE_LINE_NO(), invoiceArrayList.get(j).getINVOICE_MAIN_NUMBER());

                            for (Addons addon : invoiceLineAddons) {
                                Double cost = addon.getPrice() * invoiceArrayList.get(j).getINVOICE_QTY();
                                buffer.append(addressAlign.format(" +" + addon.getName() + " x " + addon.getAddon_qty() + " (" + String.format(langFormat,"%,." + decimalPlace + "f", cost) + ")") + " \n");
                            }

                            buffer.append( "   " + invoiceArrayList.get(j).getItem_remark() + "\n");

                            String[] disVal = invoiceArrayList.get(j).getINVOICE_REF_VALUE().split("/");

                            if (invoiceArrayList.get(j).getINVOICE_VALUE_TYPE().equalsIgnoreCase("Percentage")) {
                                if (Double.parseDouble(invoiceArrayList.get(j).getINVOICE_DISCOUNT()) > 0 && disVal.length == 2) {
                                    buffer.append( "  " + context.getResources().getString(R.string.print_inv_line_discount_si) + "(" + Utility.showWholeNumber(disVal[1]) + "%)(" + currency + "): " + String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceArrayList.get(j).getINVOICE_DISCOUNT())) + " \n");
                                }
                            } else {
                                buffer.append( "  " + context.getResources().getString(R.string.print_inv_line_discount_si) + "(" + currency + "): " + String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceArrayList.get(j).getINVOICE_DISCOUNT())) + " \n");
                            }

                            j = j + 1;
                        }
                    } else {
                        // A full page of 25 lines. On page i = 1, k = 0 reads list index 25, and
                        // that line is numbered 26 on the receipt.
                        for (int k = 0; k < 25; k++) {
                            String priceX = invoiceArrayList.get(k + (i * 25)).getINVOICE_PRICE().trim();
                            if (invoiceArrayList.get(k + (i * 25)).getINVOICE_CRITEM().equals("CRN") || invoiceArrayList.get(k + (i * 25)).getINVOICE_CRITEM().equals("CR")) {

                                priceX = dataBase.getCreditNoteItemPrice(String.valueOf(invoiceNumber), invoiceArrayList.get(k + (i * 25)).getINVOICE_ITEMCODE());
                            }
                            Double qty1 = invoiceArrayList.get(k +(i*25)).getINVOICE_QTY();
                            double unitPrice = Double.parseDouble(priceX);

                            double addonTotal = dataBase.getLineAddonsTotal(invoiceNumber, invoiceArrayList.get(k +(i*25)).getINVOICE_LINE_NO());
                            Double Total = qty1 * (unitPrice + addonTotal);
                            Double.valueOf(Total - Double.parseDouble(invoiceArrayList.get(k +(i*25)).getINVOICE_DISCOUNT()));

                            if (!invoiceArrayList.get(k +(i*25)).getINVOICE_TAX_MODE().equals("Include Tax")) {
                                Double tax = invoiceArrayList.get(k +(i*25)).getINVOICE_TAX_VALUE();
                                totalVat = totalVat + Utility.round(tax,decimalPlace);
                            }

                            if (inv_print_by_name == 1 && inv_print_by_code == 1) {
                                if (inv_item_no == 1) {
                                    if (invoiceArrayList.get(k + (i * 25)).getINVOICE_CRITEM().equals("CRN")) {
                                        invoiceItemName = invoiceArrayList.get(k + (i * 25)).getINVOICE_PRODUCT_NAME();
                                        buffer.append(addressAlign.format( ((k + 1) + (i * 25)) + ". " + invoiceItemName + "-" + invoiceArrayList.get(k + (i * 25)).getINVOICE_ITEMCODE() + " (CN)") + "\n");
                                    } else if (invoiceArrayList.get(k + (i * 25)).getINVOICE_CRITEM().equals("CR")){
                                        buffer.append(addressAlign.format( ((k + 1) + (i * 25)) + ". " + invoiceArrayList.get(k + (i * 25)).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(k + (i * 25)).getINVOICE_ITEMCODE() + " (CR)") + "\n");
                                    } else {
                                        buffer.append(addressAlign.format( ((k + 1) + (i * 25)) + ". " + invoiceArrayList.get(k + (i * 25)).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(k + (i * 25)).getINVOICE_ITEMCODE()) + "\n");
                                    }
                                } else {
                                    if (invoiceArrayList.get(k + (i * 25)).getINVOICE_CRITEM().equals("CRN")) {
                                        buffer.append(addressAlign.format(invoiceArrayList.get(k + (i * 25)).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(k + (i * 25)).getINVOICE_ITEMCODE() + " (CN)") + "\n");
                                    } else if (invoiceArrayList.get(k + (i * 25)).getINVOICE_CRITEM().equals("CR")){
                                        buffer.append(addressAlign.format(invoiceArrayList.get(k + (i * 25)).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(k + (i * 25)).getINVOICE_ITEMCODE() + " (CR)") + "\n");
                                    } else {
                                        buffer.append(addressAlign.format(invoiceArrayList.get(k + (i * 25)).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(k + (i * 25)).getINVOICE_ITEMCODE()) + "\n");
                                    }
                                }
                            } else if (inv_print_by_name == 0 && inv_print_by_code == 1) {
                                if (inv_item_no == 1) {
                                    if (invoiceArrayList.get(k + (i * 25)).getINVOICE_CRITEM().equals("CRN")) {
                                        buffer.append(((k + 1) + (i * 25)) + ". " + padString(invoiceArrayList.get(k + (i * 25)).getINVOICE_ITEMCODE(), 15) +"(CN)\n");

                                    } else if (invoiceArrayList.get(k + (i * 25)).getINVOICE_CRITEM().equals("CR")) {
                                        buffer.append(((k + 1) + (i * 25)) + ". " + padString(invoiceArrayList.get(k + (i * 25)).getINVOICE_ITEMCODE(), 15) + "(CR)\n");

                                    } else {
                                        buffer.append(((k + 1) + (i * 25)) + ". " + padString(invoiceArrayList.get(k + (i * 25)).getINVOICE_ITEMCODE(), 15) + "\n");
                                    }
                                } else {
                                    if (invoiceArrayList.get(k + (i * 25)).getINVOICE_CRITEM().equals("CRN")) {
                                        buffer.append(padString(invoiceArrayList.get(k + (i * 25)).getINVOICE_ITEMCODE(), 15) + "(CN)\n");
                                    } else if (invoiceArrayList.get(k + (i * 25)).getINVOICE_CRITEM().equals("CR")) {
                                        buffer.append(padString(invoiceArrayList.get(k + (i * 25)).getINVOICE_ITEMCODE(), 15) + "(CR)\n");
                                    } else {
                                        buffer.append(padString(invoiceArrayList.get(k + (i * 25)).getINVOICE_ITEMCODE(), 15) + "\n");
                                    }
                                }
                            } else {
                                if (inv_item_no == 1) {
                                    if (invoiceArrayList.get(k + (i * 25)).getINVOICE_CRITEM().equals("CRN")) {
                                        buffer.append(addressAlign.format(((k + 1) + (i * 25)) + ". " + padString(invoiceArrayList.get(k + (i * 25)).getINVOICE_PRODUCT_NAME(),24) + " (CN)") + "\n");
                                    } else if (invoiceArrayList.get(k + (i * 25)).getINVOICE_CRITEM().equals("CR")) {
                                        buffer.append(addressAlign.format(((k + 1) + (i * 25)) + ". " + padString(invoiceArrayList.get(k + (i * 25)).getINVOICE_PRODUCT_NAME(),24) + " (CR)") + "\n");
                                    } else {
                                        buffer.append(addressAlign.format(((k + 1) + (i * 25)) + ". " + padString(invoiceArrayList.get(k + (i * 25)).getINVOICE_PRODUCT_NAME(),24)) + "\n");
                                    }
                                } else {
                                    if (invoiceArrayList.get(k + (i * 25)).getINVOICE_CRITEM().equals("CRN")) {
                                        buffer.append(addressAlign.format(invoiceArrayList.get(k + (i * 25)).getINVOICE_PRODUCT_NAME()+" (CN)") + "\n");
                                    } else if (invoiceArrayList.get(k + (i * 25)).getINVOICE_CRITEM().equals("CR")){
                                        buffer.append(addressAlign.format(invoiceArrayList.get(k + (i * 25)).getINVOICE_PRODUCT_NAME()+" (CR)") + "\n");
                                    } else {
                                        buffer.append(addressAlign.format(invoiceArrayList.get(k + (i * 25)).getINVOICE_PRODUCT_NAME()) + "\n");
                                    }
                                }
                            }

                            String p = padString(String.valueOf(String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(priceX) / alternativeValue)),11);
                            String q = padString(Utility.showWholeNumber(invoiceArrayList.get(k + (i * 25)).getINVOICE_QTY().toString()) + invoiceArrayList.get(k + (i * 25)).getMeasurement(),6);
                            String t = padString(String.valueOf(String.format(langFormat,"%,." + decimalPlace + "f",Total / alternativeValue)),10);

                            buffer.append("  " + p + q + t+ "\n");


                            ArrayList<PoolItem> list = dataBase.getComboItemFromSelectedCombo(Integer.parseInt(invoiceArrayList.get(k + (i * 25)).getINVOICE_LINE_NO()));
                            for (PoolItem item : list) {
                                buffer.append(addressAlign.format(" - " + item.name + " (" + Utility.showWholeNumber(String.valueOf(Double.parseDouble(item.qty) / 1000)) + ")") + " \n");
                            }

                            //Addon
                            ArrayList<Addons> invoiceLineAddons = dataBase.getInvoiceLineAddons(invoiceArrayList.get(k + (i * 25)).getINVOICE_LINE_NO(), invoiceArrayList.get(k + (i * 25)).getINVOICE_MAIN_NUMBER());

                            for (Addons addon : invoiceLineAddons) {
                                Double cost = addon.getPrice() * invoiceArrayList.get(k + (i * 25)).getINVOICE_QTY();
                                buffer.append(addressAlign.format(" +" + addon.getName() + " x " + addon.getAddon_qty() + " (" + String.format(langFormat,"%,." + decimalPlace + "f", cost) + ")") + " \n");
                            }

                            buffer.append( "   " + invoiceArrayList.get(k + (i * 25)).getItem_remark() + "\n");

                            String[] disVal = invoiceArrayList.get(k + (i * 25)).getINVOICE_REF_VALUE().split("/");

                            if (invoiceArrayList.get(k + (i * 25)).getINVOICE_VALUE_TYPE().equalsIgnoreCase("Percentage")) {
                                if (Double.parseDouble(invoiceArrayList.get(k + (i * 25)).getINVOICE_DISCOUNT()) > 0 && disVal.length == 2) {
                                    buffer.append( "  " + context.getResources().getString(R.string.print_inv_line_discount_si) + "(" + Utility.showWholeNumber(disVal[1]) + "%)(" + currency + "): " + String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceArrayList.get(k + (i * 25)).getINVOICE_DISCOUNT())) + " \n");
                                }
                            } else {
                                buffer.append( "  " + context.getResources().getString(R.string.print_inv_line_discount_si) + "(" + currency + "): " + String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceArrayList.get(k + (i * 25)).getINVOICE_DISCOUNT())) + " \n");
                            }
                        }
                    }
                }

            }
            buffer.append("------------------------------" + "\n");
            String sub_tot = context.getResources().getString(R.string.print_inv_SUB_tota_si)+ "("+alternativeCurrency+")";
            // The subtotal is taken from getSubTotal, not from the line totals added up above.
            buffer.append(leftalign.format(sub_tot) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",getSubTotal(invoiceNumber) / alternativeValue)) + "\n");

            // Invoice-level discounts are stored on every line, and they are read from the first
            // line only.
            double totalCusDiscount = Double.parseDouble(invoiceArrayList.get(0).getINVOICE_TOTAL_DISCOUNT());

            Double totalLineDiscount = Double.parseDouble(invoiceArrayList.get(0).getINVOICE_FULL_INVOICE_DISCOUNT());

            if (totalCusDiscount > 0) {
                String total = context.getResources().getString(R.string.print_inv_short_line_total_discount_si) + "("+alternativeCurrency+")";
                buffer.append(leftalign.format(total) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",totalCusDiscount / alternativeValue)) + "\n");
            }

            // Charges are printed in a first pass and taxes in a second pass, so charges always
            // come first whatever order the list has. Value-type entries show the currency. Other
            // types show the percentage taken from the reference value, while the amount still
            // comes from the price field.
            if (invoiceChargeArrayList.size() > 0) {
                for (int i = 0; i < invoiceChargeArrayList.size(); i++) {
                    String valueType = invoiceChargeArrayList.get(i).getINVOICE_VALUE_TYPE();
                    if (invoiceChargeArrayList.get(i).getINVOICE_PAYMENT_METHOD().equals("Charges")) {
                        if (valueType.equals("Value")) {
                            String charge = invoiceChargeArrayList.get(i).getINVOICE_ITEMCODE() + "("+alternativeCurrency+")";
                            buffer.append(leftalign.format(charge) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceChargeArrayList.get(i).getINVOICE_PRICE()) / alternativeValue)) + "\n");

                        } else {
                            Double value = Double.parseDouble(invoiceChargeArrayList.get(i).getINVOICE_REF_VALUE());
                            String charge = invoiceChargeArrayList.get(i).getINVOICE_ITEMCODE() + "("+ Utility.showWholeNumber(value.toString()) +"%)";
                            buffer.append(leftalign.format(charge) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceChargeArrayList.get(i).getINVOICE_PRICE()) / alternativeValue)) + "\n");
                        }
                    }
                }
            }

            if (invoiceChargeArrayList.size() > 0) {
                for (int i = 0; i < invoiceChargeArrayList.size(); i++) {
                    String valueType = invoiceChargeArrayList.get(i).getINVOICE_VALUE_TYPE();
                    if (invoiceChargeArrayList.get(i).getINVOICE_PAYMENT_METHOD().equals("Tax")) {
                        if (valueType.equals("Value")) {
                            String charge = invoiceChargeArrayList.get(i).getINVOICE_ITEMCODE() +"("+alternativeCurrency+")";
                            buffer.append(leftalign.format(charge) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceChargeArrayList.get(i).getINVOICE_PRICE()) / alternativeValue)) + "\n");

                        } else {
                            Double value = Double.parseDouble(invoiceChargeArrayList.get(i).getINVOICE_REF_VALUE());
                            String charge = invoiceChargeArrayList.get(i).getINVOICE_ITEMCODE() + "(" + Utility.showWholeNumber(value.toString()) + "%)";
                            buffer.append(leftalign.format(charge) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceChargeArrayList.get(i).getINVOICE_PRICE()) / alternativeValue)) + "\n");
                        }
                    }
                }
            }

            // Only exclusive tax summed from the lines is shown, and only when it is above zero.
            if (totalVat > 0) {
                String m = context.getResources().getString(R.string.print_inv_dup_total_tax_si) + "("+ taxList +")("+alternativeCurrency+")";
                buffer.append(leftalign.format(m) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",totalVat / alternativeValue)) + "\n");
            }

            Double discount = Double.parseDouble(dataBase.getDiscount(invoiceNumber));

            // A percentage discount labels its rate, but the printed amount is totalLineDiscount.
            // With a null or non-percentage type, the line prints only when totalLineDiscount is
            // positive.
            if (discountType != null) {
                if (discountType.equals("Percentage")) {
                    if (discount > 0) {
                        String sub_tota = context.getResources().getString(R.string.print_inv_short_dup_total_discount_si) + "(" + Utility.showWholeNumber(discount.toString()) + "%)("+alternativeCurrency+")";
                        buffer.append(leftalign.format(sub_tota) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",totalLineDiscount /alternativeValue)) + "\n");
                    }

                } else {
                    if (totalLineDiscount > 0) {
                        String sub_tota = context.getResources().getString(R.string.print_inv_short_dup_total_discount_si) + "("+alternativeCurrency+")";
                        buffer.append(leftalign.format(sub_tota) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",totalLineDiscount /alternativeValue)) + "\n");
                    }
                }
            } else {
                if (totalLineDiscount > 0) {
                    String sub_tota = context.getResources().getString(R.string.print_inv_short_dup_total_discount_si) + "("+alternativeCurrency+")";
                    buffer.append(leftalign.format(sub_tota) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",totalLineDiscount /alternativeValue)) + "\n");
                }
            }

            buffer.append("------------------------------" + "\n");

            String total_g = context.getResources().getString(R.string.print_inv_dup_total_grand_si) + "("+alternativeCurrency+")";
            buffer.append(leftalign.format(total_g) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceArrayList.get(0).getINVOICE_TOTAL()) / alternativeValue)) + "\n");

            // The per-tax totals come from a HashMap, so their print order is not fixed.
            if (!tax_map.isEmpty()) {
                for (Map.Entry<String, Double> entry : tax_map.entrySet()) {
                    buffer.append(entry.getKey()+"("+alternativeCurrency+") " + String.format(langFormat,"%,." + decimalPlace + "f",entry.getValue() / alternativeValue) + "\n");
                    Log.d("PastReceiptFragment", "__TAX_MAP__ " + entry.getKey() + " - " + entry.getValue());

                }
            }

            double balance = 0;

            // For a single payment method, the tendered cash row and the stored balance are used
            // only when the cash is non-zero. Otherwise the balance stays at 0.
            if (!invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Multi") && Double.parseDouble(invoiceArrayList.get(0).getINVOICE_CUSTOMER_CASH()) != 0) {
                buffer.append(leftalign.format(invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD()+"("+alternativeCurrency+")") + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceArrayList.get(0).getINVOICE_CUSTOMER_CASH()) / alternativeValue)) + "\n");
                balance = Double.parseDouble(invoiceArrayList.get(0).getINVOICE_CUSTOMER_BALANCE());
            }
            // For "Multi", each payment row adds its own balance. Advance payments are tagged with
            // the advance label. A null pay list prints no rows, and the balance stays at 0.
            if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Multi") && pay != null) {

                for (int i = 0; i < pay.size(); i++) {
                    if (pay.get(i).getIs_advance()==0) {
                        if (pay.get(i).getType().equals("Credit Card")) {
                            buffer.append(leftalign.format("Card(" +alternativeCurrency+")") + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",pay.get(i).getAmount() / alternativeValue)) + "\n");
                        } else {
                            buffer.append(leftalign.format(pay.get(i).getType()+"("+alternativeCurrency+")") + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",pay.get(i).getAmount()/alternativeValue)) + "\n");
                        }

                    }else {
                        if (pay.get(i).getType().equals("Credit Card")) {

                            buffer.append(leftalign.format("Card(" +alternativeCurrency+")") + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",pay.get(i).getAmount() / alternativeValue)+"("+context.getResources().getString(R.string.advance_b)+")") + "\n");

                        } else {
                            buffer.append(leftalign.format(pay.get(i).getType()+"("+alternativeCurrency+")") + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",pay.get(i).getAmount() / alternativeValue)+"("+context.getResources().getString(R.string.advance_b)+")") + "\n");
                        }
                    }
                    balance = balance + pay.get(i).getBalance();
                }
            }

            String in = context.getResources().getString(R.string.in_balance_si) + "("+alternativeCurrency+")";
            buffer.append(leftalign.format(in) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",balance / alternativeValue)) + "\n");

            if (!taxRegNo.equals("")) {
                buffer.append("-------------------------------" + "\n");
                // The tax summary block appears only when a tax registration number is set.
                Double taxAble = getTotalForVat();

                if (taxAble > 0) {

                    GetTaxData data = dataBase.getVatData(invoiceNumber);
                    Double taxValue = 0.0;
                    Double taxTotal = 0.0;

                    // When no VAT data exists for this invoice, the general VAT rate is applied to
                    // the taxable total. For example, a taxable total of 1000 at 15 gives 150.
                    // With no VAT data at all, the row is omitted.
                    if (data == null) {
                        data = dataBase.getVatData();
                        if (data != null) {
                            taxValue = Double.parseDouble(data.gettaxValue());
                            taxTotal = Utility.round((taxAble / 100) * taxValue, decimalPlace);
                        }
                    } else {
                        taxValue = Double.parseDouble(data.gettaxValue());
                        taxTotal = getTotalVat();
                    }

                    if (data != null) {
                        buffer.append(data.gettaxCode() + "  " + Utility.showWholeNumber(taxValue.toString()) + "%" + "  " + String.format(langFormat,"%,." + decimalPlace + "f",taxTotal / alternativeValue) + "  " + String.format(langFormat,"%,." + decimalPlace + "f",taxAble / alternativeValue) + "\n");
                    }
                } else {
                    for (GetInvoiceDataAdapter adapter : invoiceChargeArrayList) {
                        if (adapter != null && adapter.getVat_product() == 1) {
                            Double tax_value = Double.parseDouble(adapter.getINVOICE_REF_VALUE());
                            Double cost = Utility.getNumuricString(adapter.getINVOICE_PRICE());
                            Double taxAmount = 0.00 - cost;

                            buffer.append( adapter.getINVOICE_ITEMCODE()+"  "+ tax_value  +"%" +"  "+ String.format(langFormat,"%,." + decimalPlace + "f", cost/alternativeValue)  +"  "+ String.format(langFormat,"%,." + decimalPlace + "f",taxAmount/alternativeValue) + "\n");
                        }
                    }
                }
                buffer.append("-------------------------------" + "\n");
            }

            // The signature line is printed only when signature is 1.
            if (signature == 1) {
                buffer.append("\nSignature:");
                buffer.append("\n          ----------------------");
            }
            // Footer text is printed one line at a time, trimmed, with tabs removed.
            if (!footerMsg.isEmpty()) {
                String[] footer = footerMsg.split("\n");
                buffer.append("--------------------------------\n");
                for (String s: footer) {
                    buffer.append(centeralign.format(s.trim().replace("\t","")) + "\n");
                }

            }
            if (!invoiceArrayList.get(0).getBill_note().equals("")) {
                buffer.append(centeralign.format(invoiceArrayList.get(0).getBill_note()) + "\n");
            }

            buffer.append(centeralign.format(context.getResources().getString(R.string.print_thanks_si)) + "\n");
            buffer.append(centeralign.format(MSG_FOOTER1) + "\n");
            buffer.append(centeralign.format(MSG_FOOTER2) + "\n");
            // The receipt ends with blank lines after the mobile footer.
            buffer.append(leftalign.format(MSG_FOOTER_MOBILE) + "\n \n \n \n");

            String invoice1 = buffer.toString();
            invoice.add(invoice1);
            Log.d("PastReceiptFragment", "PaperSize1" + buffer.toString());

        } else {
            buffer = new StringBuffer();
            // The wide layout uses 47 columns. Left and right totals split them into 30 + 17.
            StringAlignUtils centeralign = new StringAlignUtils(47, StringAlignUtils.Alignment.CENTER);
            StringAlignUtils leftalign = new StringAlignUtils(30, StringAlignUtils.Alignment.LEFT);
            StringAlignUtils rightalign = new StringAlignUtils(17, StringAlignUtils.Alignment.RIGHT);
            StringAlignUtils rightalign1 = new StringAlignUtils(14, StringAlignUtils.Alignment.RIGHT);
            StringAlignUtils addressAlign = new StringAlignUtils(47, StringAlignUtils.Alignment.LEFT);

            String[] address_array = address.split("\n");
            if (hPath.equals("")) {
                buffer.append(centeralign.format(companyName) + "\n");

                for (String s: address_array) {
                    buffer.append(centeralign.format(s.trim().replace("\t",""))+ "\n");
                }


                buffer.append(centeralign.format(phone) + "\n");

            } else {

                if (inv_print_name == 1) {
                    buffer.append(centeralign.format(companyName) + "\n");
                }

                if (inv_print_address == 1) {
                    for (String s: address_array) {
                        buffer.append(centeralign.format(s.trim().replace("\t",""))+ "\n");
                    }

                }

                if (inv_print_phone == 1) {
                    buffer.append(centeralign.format(phone) + "\n");
                }

                if (!HEADER1.equals("")) {
                    buffer.append(centeralign.format(HEADER1) + "\n");
                }

                if (!HEADER2.equals("")) {
                    buffer.append(centeralign.format(HEADER2) + "\n");
                }

            }

            if (!taxRegNo.equals("")) {
                buffer.append(centeralign.format(context.getResources().getString(R.string.tax_reg_no)+ taxRegNo) + "\n");
            }
            buffer.append("-----------------------------------------------" + "\n");

            buffer.append(context.getResources().getString(R.string.print_inv_history_no_si) + " :" + invoiceNumber + "(" + context.getResources().getString(R.string.print_inv_dup_name_si) + ")" + "\n");
            if (!co_number.equals("")) {
                buffer.append(context.getResources().getString(R.string.create_co_ref_no) + " :" + co_number + "\n");
            }

            // An employee name is also printed here when it is non-null and non-empty. This check
            // guards against null, while the later one does not.
            if (invoiceArrayList.get(0).getINVOICE_EMP() != null && !invoiceArrayList.get(0).getINVOICE_EMP().equals("")) {
                buffer.append(context.getResources().getString(R.string.employee_name) + invoiceArrayList.get(0).getINVOICE_EMP() + "\n");
            }

            Log.d("PastReceiptFragment", "getReceiptItemPrint:cusLastName 2 " + cusLastName +" - " + cusName);
            if (!cusName.equals("N/A")) {
                if(cusLastName!=null){
                    buffer.append(context.getResources().getString(R.string.print_inv_dup_cust_si) + " :" + cusName + " " + cusLastName + "\n");
                }else{
                    buffer.append(context.getResources().getString(R.string.print_inv_dup_cust_si) + " :" + cusName + "\n");
                }

                if (!(cusCity == null || cusCity.equals(""))) {
                    buffer.append(context.getResources().getString(R.string.print_inv_dup_address_si) + " :" +cusCity + "\n");
                }

                if( outstanding > 0) {
                    buffer.append(context.getResources().getString(R.string.new_outstanding_si) + "("+ alternativeCurrency +") : " + String.format(langFormat, "%,."+ decimalPlace +"f",outstanding / alternativeValue) + " \n");
                }
            }

            if (!(invoiceArrayList.get(0).getINVOICE_TABLE_CODE().equals("") || invoiceArrayList.get(0).getINVOICE_TABLE_CODE().equals("N/A"))) {
                buffer.append(context.getResources().getString(R.string.print_inv_dup_table_si) + " :" + invoiceArrayList.get(0).getINVOICE_TABLE_CODE() + "\n");
            }

            if (!(invoiceArrayList.get(0).getINVOICE_ORDER_TYPE().equals("") || invoiceArrayList.get(0).getINVOICE_ORDER_TYPE().equals("NA"))) {
                buffer.append(context.getResources().getString(R.string.print_inv_order_type_si) + " :" + invoiceArrayList.get(0).getINVOICE_ORDER_TYPE() + "\n");
            }

            if (invoiceArrayList.get(0).getINVOICE_CASHIER().equals("admin")) {
                buffer.append(context.getResources().getString(R.string.inv_cashier) + " :" + "Admin" + " "+"\n");

            } else {
                buffer.append(context.getResources().getString(R.string.inv_cashier) + " :" + invoiceArrayList.get(0).getINVOICE_CASHIER() + " "+"\n");
            }

            if (!invoiceArrayList.get(0).getINVOICE_EMP().equals("")) {
                buffer.append(context.getResources().getString(R.string.pro_emp_name) + " :" + invoiceArrayList.get(0).getINVOICE_EMP() + "\n");
            }

            buffer.append(context.getResources().getString(R.string.print_inv_dup_date_si) + " :" + date + " " + time + "\n");

            if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Multi")) {
                buffer.append(context.getResources().getString(R.string.print_inv_dup_pay_si) + " :" + payMethods + "\n");
            } else if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Card")) {
                buffer.append(context.getResources().getString(R.string.print_inv_dup_pay_si) + " :Card Payment"  + "\n");
            }else {
                buffer.append(context.getResources().getString(R.string.print_inv_dup_pay_si) + " :" +  invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD() + "\n");
            }

            if (!taxRegNo.equals("")) {
                buffer.append(centeralign.format(context.getResources().getString(R.string.tax_invoice)) + "\n");
            }

            buffer.append("-----------------------------------------------" + "\n");

            // The taxable total decides whether the item table gets an extra tax column.
            Double taxAble = getTotalForVat();

            // The tax column appears only when a tax registration number is set and the taxable
            // total is non-zero. The row layout below must follow the same condition so the
            // columns line up.
            if (!taxRegNo.equals("") && taxAble != 0) {

                String p2 = padString(context.getResources().getString(R.string.print_inv_dup_price_si),11);
                String qty = padString(context.getResources().getString(R.string.print_inv_dup_qty_si),8);
                String temp1 = padString( context.getResources().getString(R.string.v_prod_tax_si) +"("+alternativeCurrency+")",7);
                String temp = context.getResources().getString(R.string.print_inv_dup_total_si)+"("+alternativeCurrency+")";
                buffer.append(p2 + qty +temp1+rightalign1.format(temp) +  "\n");
            } else {
                String price_v = padString(context.getResources().getString(R.string.print_inv_dup_price_si),21);
                String qty_v = padString(context.getResources().getString(R.string.print_inv_dup_qty_si),8);
                String temp_v = context.getResources().getString(R.string.print_inv_dup_total_si)+"("+alternativeCurrency+")";
                buffer.append( price_v + qty_v + rightalign1.format(temp_v) +  "\n");
            }

            buffer.append("-----------------------------------------------" + "\n");

            for (int i = 0; i < invoiceArrayList.size(); i++) {
                String price = invoiceArrayList.get(i).getINVOICE_PRICE().trim();
                if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CRN") || invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CR")) {

                    price = dataBase.getCreditNoteItemPrice(invoiceNumber, invoiceArrayList.get(i).getINVOICE_ITEMCODE());
                }
                Double qty1 = invoiceArrayList.get(i).getINVOICE_QTY();
                double unitPrice = Double.parseDouble(price);

                double addonTotal = dataBase.getLineAddonsTotal(invoiceNumber, invoiceArrayList.get(i).getINVOICE_LINE_NO());
                Double Total = qty1 * (unitPrice + addonTotal);
                Double.valueOf(Total - Double.parseDouble(invoiceArrayList.get(i).getINVOICE_DISCOUNT()));

                if (!invoiceArrayList.get(i).getINVOICE_TAX_MODE().equals("Include Tax")) {
                    Double tax = invoiceArrayList.get(i).getINVOICE_TAX_VALUE();
                    totalVat = totalVat + Utility.round(tax,decimalPlace);
                }

                if (inv_print_by_name == 1 && inv_print_by_code == 1) {
                    if (inv_item_no == 1) {
                        if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CRN")) {
                            invoiceItemName = invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME();

                            buffer.append(addressAlign.format( (i + 1) + ". " + padString(invoiceItemName + "-" + invoiceArrayList.get(i).getINVOICE_ITEMCODE(),24) + " (CN)") + " \n");
                        } else if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CR")){
                            buffer.append(addressAlign.format( (i + 1) + ". " + padString(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(i).getINVOICE_ITEMCODE(),24) + " (CR)") + " \n");
                        } else {
                            buffer.append(addressAlign.format( (i + 1) + ". " + padString(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(i).getINVOICE_ITEMCODE(),24)) + " \n");
                        }
                    } else {
                        if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CRN")) {
                            buffer.append(addressAlign.format(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(i).getINVOICE_ITEMCODE() + " (CN)") + " \n");
                        } else if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CR")){
                            buffer.append(addressAlign.format(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(i).getINVOICE_ITEMCODE() + " (CR)") + " \n");
                        } else {
                            buffer.append(addressAlign.format(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME() + "-" + invoiceArrayList.get(i).getINVOICE_ITEMCODE()) + " \n");
                        }
                    }
                } else if (inv_print_by_name == 0 && inv_print_by_code == 1) {
                    if (inv_item_no == 1) {
                        if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CRN")) {
                            buffer.append((i + 1) + ". " + padString(invoiceArrayList.get(i).getINVOICE_ITEMCODE(), 24) + "(CN) \n");
                        } else if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CR")) {
                            buffer.append((i + 1) + ". " + padString(invoiceArrayList.get(i).getINVOICE_ITEMCODE(), 24) + "(CR) \n");
                        } else {
                            buffer.append((i + 1) + ". " + padString(invoiceArrayList.get(i).getINVOICE_ITEMCODE(), 24) + " \n");
                        }
                    } else {
                        if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CRN")) {
                            buffer.append(padString(invoiceArrayList.get(i).getINVOICE_ITEMCODE(), 24) + "(CN) \n");
                        } else if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CR")) {
                            buffer.append(padString(invoiceArrayList.get(i).getINVOICE_ITEMCODE(), 24) + "(CR) \n");
                        } else {
                            buffer.append(padString(invoiceArrayList.get(i).getINVOICE_ITEMCODE(),24) + " \n");
                        }
                    }
                } else {
                    if (inv_item_no == 1) {
                        if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CRN")) {
                            buffer.append(addressAlign.format((i + 1) + ". " + padString(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME(),24) +" (CN)") + " \n");
                        } else if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CR")){
                            buffer.append(addressAlign.format((i + 1) + ". " + padString(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME(),24) +" (CR)") + " \n");
                        } else {
                            buffer.append(addressAlign.format((i + 1) + ". " + padString(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME(),24)) + " \n");
                        }
                    } else {
                        if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CRN")) {
                            buffer.append(addressAlign.format(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME()+" (CN)") + " \n");
                        } else if (invoiceArrayList.get(i).getINVOICE_CRITEM().equals("CR")){
                            buffer.append(addressAlign.format(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME()+" (CR)") + " \n");
                        } else {
                            buffer.append(addressAlign.format(invoiceArrayList.get(i).getINVOICE_PRODUCT_NAME()) + " \n");
                        }
                    }
                }

                // Rows without the tax column use widths of 4 + 19 + 8 + 19.
                if (taxRegNo.equals("") || taxAble == 0) {
                    String p2 = padString(String.valueOf(String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(price) / alternativeValue)),19);
                    String q = padString(Utility.showWholeNumber(invoiceArrayList.get(i).getINVOICE_QTY().toString())+invoiceArrayList.get(i).getMeasurement(),8);
                    String t = padString(rightalign1.format(String.valueOf(String.format(langFormat,"%,." + decimalPlace + "f",Total / alternativeValue))),19);

                    buffer.append("    "+p2+q+  t+ "\n");

                } else {
                    double vatTotal;
                    Double tax_value;
                    // Only VAT products get a per-line tax. All other lines show 0.
                    if (invoiceArrayList.get(i).getVat_product() == 1) {
                        tax_value = dataBase.getProductVatDataByInvoiceLine(String.valueOf(invoiceNumber), invoiceArrayList.get(i).getINVOICE_LINE_NO());

                        if (tax_value > 0) {
                            // Line VAT is (qty × price − discount) / 100 × rate, rounded. For
                            // example, 2 × 50 − 10 = 90, and at a rate of 10 that gives 9.
                            vatTotal = Utility.round((((invoiceArrayList.get(i).getINVOICE_QTY() * Double.parseDouble(price)) - Double.parseDouble(invoiceArrayList.get(i).getINVOICE_DISCOUNT())) / 100) * tax_value,decimalPlace);

                        } else {
                            // When the product has no rate of its own, the general VAT rate is
                            // used, or 0 when none is defined.
                            GetTaxData data = dataBase.getVatData();
                            if (data != null) {
                                tax_value = Double.parseDouble(data.gettaxValue());
                                vatTotal = Utility.round((((invoiceArrayList.get(i).getINVOICE_QTY() * Double.parseDouble(price)) - Double.parseDouble(invoiceArrayList.get(i).getINVOICE_DISCOUNT())) / 100) * tax_value,decimalPlace);
                            } else {
                                vatTotal = 0.0;
                            }
                        }
                    } else {
                        vatTotal = 0.0;
                    }
                    String p = padString(String.valueOf(String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(price) / alternativeValue)),11);
                    String q = padString(Utility.showWholeNumber(invoiceArrayList.get(i).getINVOICE_QTY().toString())+invoiceArrayList.get(i).getMeasurement(),8);
                    String t = padString(String.valueOf(String.format(this.langFormat,"%,." + decimalPlace + "f",vatTotal / alternativeValue)),7);
                    String lite = String.valueOf(String.format(langFormat,"%,." + decimalPlace + "f",Total / alternativeValue));
                    buffer.append("    "+p+q+  t+ padString(rightalign1.format(lite), 13)+ "\n");

                }

                ArrayList<PoolItem> list = dataBase.getComboItemFromSelectedCombo(Integer.parseInt(invoiceArrayList.get(i).getINVOICE_LINE_NO()));
                for (PoolItem item : list) {
                    buffer.append(addressAlign.format(" - " + item.name + " (" + Utility.showWholeNumber(String.valueOf(Double.parseDouble(item.qty) / 1000)) + ")") + " \n");
                }


                //Addon
                ArrayList<Addons> invoiceLineAddons = dataBase.getInvoiceLineAddons(invoiceArrayList.get(i).getINVOICE_LINE_NO(), invoiceArrayList.get(i).getINVOICE_MAIN_NUMBER());

                for (Addons addon : invoiceLineAddons) {
                    Double cost = addon.getPrice() * invoiceArrayList.get(i).getINVOICE_QTY();
                    buffer.append(addressAlign.format(" +" + addon.getName() + " x " + addon.getAddon_qty() + " (" + String.format(langFormat,"%,." + decimalPlace + "f",cost) + ")") + " \n");
                }
                buffer.append( "   " + invoiceArrayList.get(i).getItem_remark() + "\n");

                String[] disVal = invoiceArrayList.get(i).getINVOICE_REF_VALUE().split("/");

                if (invoiceArrayList.get(i).getINVOICE_VALUE_TYPE().equalsIgnoreCase("Percentage")) {
                    if (Double.parseDouble(invoiceArrayList.get(i).getINVOICE_DISCOUNT()) > 0 && disVal.length == 2) {
                        buffer.append( "  " + context.getResources().getString(R.string.print_inv_line_discount_si) + "(" + Utility.showWholeNumber(disVal[1]) + "%)(" + currency + "): " + String.format(this.langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceArrayList.get(i).getINVOICE_DISCOUNT())) + " \n");
                    }
                } else {
                    buffer.append( "  " + context.getResources().getString(R.string.print_inv_line_discount_si) + "(" + this.currency + "): " + String.format(this.langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceArrayList.get(i).getINVOICE_DISCOUNT())) + " \n");
                }
            }

            buffer.append("-----------------------------------------------" + "\n");
            String sub_tot = context.getResources().getString(R.string.print_inv_SUB_tota_si)+ "("+alternativeCurrency+")";
            buffer.append( leftalign.format(sub_tot) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",getSubTotal(invoiceNumber) / alternativeValue)) + "\n");

            double totalCusDiscount = Double.parseDouble(invoiceArrayList.get(0).getINVOICE_TOTAL_DISCOUNT());

            Double totalLineDiscount = Double.parseDouble(invoiceArrayList.get(0).getINVOICE_FULL_INVOICE_DISCOUNT());

            if (totalCusDiscount > 0) {
                buffer.append( leftalign.format(context.getResources().getString(R.string.print_inv_line_total_discount_si) + "("+alternativeCurrency+")") + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",totalCusDiscount / alternativeValue)) + "\n");
            }

            if (invoiceChargeArrayList.size() > 0) {
                for (int i = 0; i < invoiceChargeArrayList.size(); i++) {
                    String valueType = invoiceChargeArrayList.get(i).getINVOICE_VALUE_TYPE();
                    if (invoiceChargeArrayList.get(i).getINVOICE_PAYMENT_METHOD().equals("Charges")) {
                        if (valueType.equals("Value")) {
                            String charge = leftalign.format(invoiceChargeArrayList.get(i).getINVOICE_ITEMCODE() +"("+alternativeCurrency+")");
                            buffer.append( charge + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceChargeArrayList.get(i).getINVOICE_PRICE()) / alternativeValue)) + "\n");

                        } else {
                            Double value = Double.parseDouble(invoiceChargeArrayList.get(i).getINVOICE_REF_VALUE());
                            String charge = leftalign.format(invoiceChargeArrayList.get(i).getINVOICE_ITEMCODE() + "(" + Utility.showWholeNumber(value.toString()) + "%)");
                            buffer.append( charge + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceChargeArrayList.get(i).getINVOICE_PRICE()) / alternativeValue)) + "\n");
                        }
                    }
                }
            }

            if (invoiceChargeArrayList.size() > 0) {
                for (int i = 0; i < invoiceChargeArrayList.size(); i++) {
                    String valueType = invoiceChargeArrayList.get(i).getINVOICE_VALUE_TYPE();
                    if (invoiceChargeArrayList.get(i).getINVOICE_PAYMENT_METHOD().equals("Tax")) {
                        if (valueType.equals("Value")) {
                            String charge = leftalign.format(invoiceChargeArrayList.get(i).getINVOICE_ITEMCODE() +"("+alternativeCurrency+")");
                            buffer.append(charge + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceChargeArrayList.get(i).getINVOICE_PRICE()) / alternativeValue)) + "\n");

                        } else {
                            Double value = Double.parseDouble(invoiceChargeArrayList.get(i).getINVOICE_REF_VALUE());
                            String charge = leftalign.format(invoiceChargeArrayList.get(i).getINVOICE_ITEMCODE() + "(" + Utility.showWholeNumber(value.toString()) + "%)");
                            buffer.append(charge + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceChargeArrayList.get(i).getINVOICE_PRICE()) / alternativeValue)) + "\n");
                        }
                    }
                }
            }
            if (totalVat > 0) {
                buffer.append( leftalign.format(context.getResources().getString(R.string.print_inv_dup_total_tax_si) + "("+taxList+")("+alternativeCurrency+")") + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",totalVat / alternativeValue)) + "\n");
            }

            invoiceArrayList.get(0).getINVOICE_MAIN_NUMBER();

            Double discount = Double.parseDouble(dataBase.getDiscount(invoiceNumber));

            if (discountType != null) {
                if (discountType.equals("Percentage")) {
                    if (discount > 0) {
                        buffer.append( leftalign.format(context.getResources().getString(R.string.print_inv_dup_total_discount_si) + "(" + Utility.showWholeNumber(discount.toString()) + "%)("+alternativeCurrency+")") + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",totalLineDiscount /alternativeValue)) + "\n");
                    }

                } else {
                    if (totalLineDiscount > 0) {
                        buffer.append( leftalign.format(context.getResources().getString(R.string.print_inv_dup_total_discount_si) + "("+alternativeCurrency+")") + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",totalLineDiscount /alternativeValue)) + "\n");
                    }
                }
            } else {
                if (totalLineDiscount > 0) {
                    buffer.append( leftalign.format(context.getResources().getString(R.string.print_inv_dup_total_discount_si) + "("+alternativeCurrency+")") + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",totalLineDiscount /alternativeValue)) + "\n");
                }
            }
            buffer.append("-----------------------------------------------" + "\n");
            buffer.append(leftalign.format(context.getResources().getString(R.string.print_inv_dup_total_grand_si) + "("+alternativeCurrency+")") + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceArrayList.get(0).getINVOICE_TOTAL()) / alternativeValue)) + "\n");

            if (!tax_map.isEmpty()) {
                for (Map.Entry<String, Double> entry : tax_map.entrySet()) {
                    buffer.append(entry.getKey()+"("+alternativeCurrency+") " + String.format(langFormat,"%,." + decimalPlace + "f",entry.getValue() / alternativeValue) + "\n");
                    Log.d("PastReceiptFragment", "__TAX_MAP__ " + entry.getKey() + " - " + entry.getValue());

                }
            }

            double balance = 0;

            if (!invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Multi") && Double.parseDouble(invoiceArrayList.get(0).getINVOICE_CUSTOMER_CASH()) != 0) {
                // The payment label is padded to 22 characters before the 30-column left alignment
                // is applied.
                buffer.append( leftalign.format("" + padString(invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD()+"("+alternativeCurrency+")",22)) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",Double.parseDouble(invoiceArrayList.get(0).getINVOICE_CUSTOMER_CASH()) / alternativeValue)) + "\n");
                balance = Double.parseDouble(invoiceArrayList.get(0).getINVOICE_CUSTOMER_BALANCE());
            }
            if (invoiceArrayList.get(0).getINVOICE_PAYMENT_METHOD().equals("Multi") && pay != null) {

                for (int i = 0; i < pay.size(); i++) {
                    if (pay.get(i).getIs_advance()==0) {
                        if (pay.get(i).getType().equals("Credit Card")) {
                            buffer.append( leftalign.format("" + padString("Card(" +alternativeCurrency+")",22)) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",pay.get(i).getAmount() / alternativeValue)) + "\n");

                        } else {
                            buffer.append(leftalign.format("" + padString(pay.get(i).getType()+"("+alternativeCurrency+")",22)) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",pay.get(i).getAmount() / alternativeValue)) + "\n");

                        }
                    }else {
                        if (pay.get(i).getType().equals("Credit Card")) {
                            buffer.append(leftalign.format("" + padString("Card(" +alternativeCurrency+")",22)) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",pay.get(i).getAmount() / alternativeValue)+"("+context.getResources().getString(R.string.advance_b)+")") + "\n");

                        } else {
                            buffer.append(leftalign.format("" + padString(pay.get(i).getType()+"("+alternativeCurrency+")",22)) + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",pay.get(i).getAmount() / alternativeValue)+"("+context.getResources().getString(R.string.advance_b)+")") + "\n");
                        }
                    }
                    balance = balance + pay.get(i).getBalance();
                }

            }

            buffer.append(leftalign.format(context.getResources().getString(R.string.in_balance_si) + "("+alternativeCurrency+")") + rightalign.format(String.format(langFormat,"%,." + decimalPlace + "f",balance /alternativeValue)) + "\n");

            if (signature == 1) {
                buffer.append("\nSignature:");
                buffer.append("\n          --------------------------");
            }
            if (!footerMsg.isEmpty()) {
                String[] footer = footerMsg.split("\n");
                buffer.append("\n-----------------------------------------------\n");
                for (String s: footer) {
                    buffer.append(centeralign.format(s.trim().replace("\t","")) + "\n");
                }

            }
            if (!invoiceArrayList.get(0).getBill_note().equals("")) {
                buffer.append(centeralign.format(invoiceArrayList.get(0).getBill_note()) + "\n");
            }
            buffer.append("\n"+centeralign.format(context.getResources().getString(R.string.print_thanks_si)) + "\n");
            buffer.append(centeralign.format(MSG_FOOTER1) + "\n");
            buffer.append(centeralign.format(MSG_FOOTER2) + "\n");
            buffer.append(centeralign.format(MSG_FOOTER_MOBILE) + "\n \n \n \n");
            Log.d("PastReceiptFragment", "PaperSize2" + buffer.toString());
            String invoice1 = buffer.toString();
            invoice.add(invoice1);
        }
        return invoice;
    }

}
