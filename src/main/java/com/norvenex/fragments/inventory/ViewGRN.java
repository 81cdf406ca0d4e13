/*
 * Shows one saved goods-received note read-only and lets the user print it or go back. When the
 * view is created, it loads the note's items from the local database by the note's id, fills the
 * header fields and a recycler list, and sums each item's total cost into the displayed total. The
 * back key and the back icon both swap this fragment for ViewAllGRN and pass the access value
 * through. The print icon builds a fixed-width text receipt sized for 58mm or wider paper and
 * hands it to PrintString, as a bitmap when the external printer is a graphic one. onAttach must
 * run before onCreateView, because the database and the text lookups use the stored context.
 */
package com.norvenex.fragments.inventory;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.adapter.GRNSaveListAdapter;
import com.norvenex.models.GRN;
import com.norvenex.models.GRNItem;
import com.norvenex.printers.print_string_utils.GraphicPrinterBuild;
import com.norvenex.util.DataBase;
import com.norvenex.util.PrintString;
import com.norvenex.util.ProfileData;
import com.norvenex.util.StringAlignUtils;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

/**
 * Acts as its own click listener; onClick tells the back and print icons apart by comparing the
 * clicked view with the stored references.
 */
public class ViewGRN extends Fragment implements View.OnClickListener {
    private String TAG = "ViewGRN";
    private View rootView;
    private Context context;
    private DataBase dataBase;
    private HashMap<String, String> loginData;
    private HashMap<String, String> profileData;
    private GRNSaveListAdapter grnSaveListAdapter;
    private String device_type;
    private Activity activity;
    private ExternalPrinterAdapter ext_printer;
    /**
     * Both constructors overwrite this value.
     */
    private GRN grn = new GRN();
    private ImageView print, back;
    private TextView txt_supplier_name_text, txt_supplier_name, txt_date_text, txt_date, txt_created_by_text, txt_created_by, txt_payment_type_text, txt_payment_type;
    private TextView list_product_name,list_grn_qty, list_cost, list_amount;
    private String grnId;
    private int decimalPlace;
    private List<GRNItem> grnItemList = new ArrayList<>();
    private Locale langFormat = Locale.ENGLISH;
    private RecyclerView rv_grn_save_item;
    private TextView txt_total_cost;
    private final int PRINTIT = 1;
    private final int ENABLE_BUTTON = 2;
    private boolean stop = false;
    /**
     * Used only to rebuild ViewAllGRN on back navigation; the no-argument constructor leaves it at
     * 0.
     */
    private int access;
    private TextView title;

    /**
     * Takes the note to display and the access value to hand back to the list screen.
     */
    public ViewGRN(GRN pInGrn, int access) {
        this.grn = pInGrn;
        this.access = access;
    }

    /**
     * Android recreates fragments through this constructor, so a recreated instance shows an empty
     * GRN rather than the note passed earlier.
     */
    public ViewGRN() {
        this.grn = new GRN();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.view_grn, container, false);
        Log.i("_currentFrag_", "ViewGRN");
        // Relies on context having been set in onAttach.
        dataBase = new DataBase(context);

        // findViews must come first because the next two calls use the views; initials must
        // precede setGrnListData because the adapter reads langFormat and decimalPlace.
        findViews();
        initials();
        setGrnListData();

        // The root view must hold focus, or the key listener never receives the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View pView, int keyCode, KeyEvent keyEvent) {
                // Acting only on ACTION_DOWN stops one press and its release from navigating
                // twice; returning true consumes the event.
                if (keyCode == android.view.KeyEvent.KEYCODE_BACK
                        && keyEvent.getAction() == android.view.KeyEvent.ACTION_DOWN) {
                    back();
                    return true;
                }
                return false;
            }
        });
        return rootView;
    }

    @Override
    public void onAttach(Context pContext) {
        super.onAttach(pContext);
        this.context = pContext;
        // The cast assumes the host is an Activity and throws ClassCastException otherwise.
        activity = (Activity) context;
    }

    private void initials() {
        this.profileData = this.dataBase.getUserDetails();
        this.langFormat = this.dataBase.getLocaleCurrency();
        // Throws NumberFormatException if DECI_PLACE is missing or not an integer string.
        this.decimalPlace = Integer.parseInt(this.profileData.get("DECI_PLACE"));
        this.ext_printer = ProfileData.getInstance().getExternalPrinter();
        this.loginData = this.dataBase.getLoginDetails();
        // The value "NA" is checked in onClick to mean there is no built-in printer.
        this.device_type = loginData.get("DEVICE_TYPE").toString();
    }

    private void setGrnListData() {
        // The same list is reused later by getPrintString, so the printout matches what is shown.
        grnItemList = dataBase.getGRNItemsByGRNID(grn.grnId);
        // The callbacks are left empty, so taps, long presses and deletes do nothing on this
        // screen.
        grnSaveListAdapter = new GRNSaveListAdapter(grnItemList, context, langFormat, decimalPlace) {
            @Override
            public void clickItem(int id, View pView) {

            }

            @Override
            public void longClickItem(List<Long> pIdList) {

            }

            @Override
            public void deleteItems(List<Long> pIdList) {

            }
        };
        rv_grn_save_item.setAdapter(grnSaveListAdapter);
        rv_grn_save_item.setLayoutManager(new LinearLayoutManager(context));

        txt_supplier_name.setText(" : " + grn.supplierName);
        // Converts the stored yyyy-MM-dd date into the date format from the user's profile.
        String dateFormat = Utility.formatDate("yyyy-MM-dd", ProfileData.getInstance().getDateFormat(), grn.grnDate);
        txt_date.setText(" : " + dateFormat);
        txt_payment_type.setText(" : " + grn.paymentMethod);
        txt_created_by.setText(" : " + grn.createUser);
        // For example, items with totals 120.50 and 79.50 give 200.0, which is then formatted to
        // decimalPlace digits.
        double total = 0.00;
        for (GRNItem grnItem : grnItemList) {
            total = total + grnItem.totalUnitCost;
        }
        txt_total_cost.setText(Utility.getDecimalPlaceString(decimalPlace, total));
        String titleStr = context.getString(R.string.view_grn_view_grn) + " (" + grn.grnNumber + ")";;
        title.setText(titleStr);
    }

    /**
     * Replaces the content of container_body without adding to the back stack.
     */
    public void back() {
        FragmentManager fragmentManager = getFragmentManager();
        Fragment newFragment = new ViewAllGRN(access);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container_body, newFragment);
        transaction.commit();
    }

    @Override
    public void onClick(View pView) {
        if (back == pView) {
            back();
        } else if (print == pView) {
            // Three cases: device "NA" with no external printer shows a toast; a connected
            // external printer is addressed by its model name; otherwise the device type names the
            // built-in printer.
            if (device_type.equals("NA") && this.ext_printer == null) {
                Toast.makeText(context, getString(R.string.view_grn_toast_printer_connection), Toast.LENGTH_LONG).show();
            } else {
                if (ext_printer == null) {
                    sendDataToPrint(getPrintString(device_type));
                } else {
                    sendDataToPrint(getPrintString(ext_printer.getPrinterModel()));
                }
            }
        }
    }

    private void sendDataToPrint(ArrayList<String> pPrintingData) {
        PrintString print = new PrintString(context, pPrintingData) {
            @Override
            public void endPrinting() {
                // Only a print that reports "finish" resets the flag, and only the SPLH10B device
                // has its printer closed afterwards.
                if (this.getPrintFinish().equals("finish")) {
                    stop = false;
                    if (device_type.equals("SPLH10B")) {
                        getPrint().getPrinter().PRN_Close();
                    }

                }
            }
        };

        // A bitmap is rendered only when an external printer exists and its textOrGraphic flag is
        // 1; otherwise the text lines go to the printer as they are.
        if (ProfileData.getInstance().getExternalPrinter() != null) {
            if (ProfileData.getInstance().getExternalPrinter().textOrGraphic == 1) {
                Bitmap fullBill = new GraphicPrinterBuild(ProfileData.getInstance().getExternalPrinter(), context, pPrintingData).getFullBillBitMap();
                print.setReceiptBitMap(fullBill);
            }
        }
        print.configPrinter();
    }

    public ArrayList<String> getPrintString(String pPrinterName) {
        ArrayList<String> printingData = new ArrayList<>();
        // A width code of 1 selects the 58mm layout; any other code keeps the wider defaults.
        int width = Utility.getPrintPaperSize(pPrinterName, ext_printer);
        boolean is_58mm = false;
        if (width == 1) {
            is_58mm = true;
        }

        String breakLine = "\n-----------------------------------------------\n";
        // On wide paper each row fills 47 columns: label 24 + value 23, and item 8 + qty 8 + cost
        // 13 + amount 18.
        int defaultCharCount = 47;
        int leftLabelWordCount = 24;
        int rightValueWordCount = 23;

        // Not changed for 58mm, so product names are always padded to 30 characters on their own
        // line.
        int itemCharCount = 30;
        int itemCount = 8;
        int qtyCount = 8;
        int costCount = 13;
        int amountCount = 18;

        int labelWordCount = 27;
        int valueWordCount = 20;

        // On 58mm paper rows fill 30 columns: label 16 + value 14 and item 6 + qty 6 + cost 8 +
        // amount 10.
        if (is_58mm) {
            defaultCharCount = 30;
            leftLabelWordCount = 16;
            rightValueWordCount = 14;
            breakLine = "\n------------------------------\n";

            itemCount = 6;
            qtyCount = 6;
            costCount = 8;
            amountCount = 10;

            // Here 10 + 30 exceeds the 30-column width, which is why a newline is inserted between
            // the print-date label and its value below.
            labelWordCount = 10;
            valueWordCount = 30;
        }
        StringBuffer printBuff = new StringBuffer();

        StringAlignUtils sAUtilsHeader = new StringAlignUtils(defaultCharCount, StringAlignUtils.Alignment.CENTER);
        StringAlignUtils sAUtilsLabel = new StringAlignUtils(leftLabelWordCount, StringAlignUtils.Alignment.LEFT);
        StringAlignUtils sAUtilsValue = new StringAlignUtils(rightValueWordCount, StringAlignUtils.Alignment.RIGHT);
        StringAlignUtils sAUtilsItem = new StringAlignUtils(itemCharCount, StringAlignUtils.Alignment.LEFT);
        StringAlignUtils sAUtilsItemN = new StringAlignUtils(itemCount, StringAlignUtils.Alignment.LEFT);
        StringAlignUtils sAUtilsQty = new StringAlignUtils(qtyCount, StringAlignUtils.Alignment.RIGHT);
        StringAlignUtils signature = new StringAlignUtils(defaultCharCount, StringAlignUtils.Alignment.CENTER);
        StringAlignUtils sAUtilsCost = new StringAlignUtils(costCount, StringAlignUtils.Alignment.RIGHT);
        StringAlignUtils sAUtilsAmount = new StringAlignUtils(amountCount, StringAlignUtils.Alignment.RIGHT);
        StringAlignUtils sAUtilsHeaderItems = new StringAlignUtils(labelWordCount, StringAlignUtils.Alignment.LEFT);
        StringAlignUtils sAUtilsHeaderValues = new StringAlignUtils(valueWordCount, StringAlignUtils.Alignment.RIGHT);

        // The receipt is built in order: centered title, header fields, column headings, items,
        // total, signature lines, then print time.
        printBuff.append("\n\n" + sAUtilsHeader.format(context.getString(R.string.view_grn_print_grn)) + "\n");
        printBuff.append(" \n");
        printBuff.append(sAUtilsLabel.format(getString(R.string.view_grn_grn_number)) + sAUtilsValue.format(grn.grnNumber) + "\n");
        String dateFormat = Utility.formatDate("yyyy-MM-dd", ProfileData.getInstance().getDateFormat(), grn.grnDate);
        printBuff.append(sAUtilsLabel.format(getString(R.string.view_grn_grn_date)) + sAUtilsValue.format(dateFormat) + "\n");
        printBuff.append(sAUtilsLabel.format(getString(R.string.view_grn_location)) + sAUtilsValue.format(grn.locationName) + "\n");
        printBuff.append(sAUtilsLabel.format(getString(R.string.view_grn_supplier)) + sAUtilsValue.format(grn.supplierName) + "\n");
        printBuff.append(sAUtilsLabel.format(getString(R.string.view_grn_created_by)) + sAUtilsValue.format(grn.createUser) + "\n");
        printBuff.append(breakLine.concat("\n"));
        printBuff.append(sAUtilsItemN.format(getString(R.string.view_grn_in_item)));
        printBuff.append(sAUtilsQty.format(getString(R.string.view_grn_in_qty)));
        printBuff.append(sAUtilsCost.format(getString(R.string.view_grn_cost)));
        printBuff.append(sAUtilsAmount.format(getString(R.string.view_grn_amount)) + "\n");
        printBuff.append(" \n");

        for (GRNItem grnItem : this.grnItemList) {
            // Each item takes two lines: the name alone, then a blank item column followed by
            // quantity, unit cost and line total.
            printBuff.append("\n" + sAUtilsItem.format(grnItem.productName));
            printBuff.append("\n" + sAUtilsItemN.format(" ") + sAUtilsQty.format(grnItem.quantity) + sAUtilsCost.format(Utility.getDecimalPlaceString(decimalPlace, grnItem.unitCost)) + sAUtilsAmount.format(Utility.getDecimalPlaceString(decimalPlace, grnItem.totalUnitCost)));
        }
        printBuff.append(" \n \n");
        // The total is read from txt_total_cost, so the receipt depends on setGrnListData having
        // filled that view.
        printBuff.append("\n" + sAUtilsLabel.format(getString(R.string.view_grn_grn_total_amount)) + sAUtilsValue.format(txt_total_cost.getText().toString()) + "\n");
        printBuff.append(breakLine);

        // The signature dots are shortened from 26 to 16 on 58mm so each centered line still fits.
        String lines = "..........................";
        if (is_58mm) {
            lines = "................";
        }

        printBuff.append(" \n");
        printBuff.append(signature.format(getString(R.string.view_grn_prepared_by) + lines) + "\n");
        printBuff.append(" \n");
        printBuff.append(signature.format(getString(R.string.view_grn_approved_by) + lines) + "\n");
        printBuff.append(" \n");
        printBuff.append(signature.format(getString(R.string.view_grn_reveived_by) + lines) + "\n");
        printBuff.append(" \n");

        printBuff.append(sAUtilsHeaderItems.format(getString(R.string.view_grn_print_date)));
        if (is_58mm) {
            printBuff.append("\n");
        }
        Date c = new Date();
        // Date.toString yields the EEE MMM dd HH:mm:ss zzz yyyy pattern, which is parsed and
        // reformatted to the profile's date-time format.
        dateFormat = Utility.formatDate("EEE MMM dd HH:mm:ss zzz yyyy", ProfileData.getInstance().getDateTimeFormat(), c.toString());
        printBuff.append(sAUtilsHeaderValues.format(dateFormat));

        printBuff.append("\n \n");
        // The whole receipt is returned as one string in the list, after the locale-specific
        // clean-up of non-breaking spaces.
        printingData.add(Utility.removeNonBreakableSpace(printBuff.toString(), langFormat));
        return printingData;
    }

    /**
     * Only the back and print icons get click listeners; the other views only display data.
     */
    private void findViews() {
        back = (ImageView) rootView.findViewById(R.id.back);
        back.setOnClickListener(this);
        txt_supplier_name_text = (TextView) rootView.findViewById(R.id.txt_supplier_name_text);
        txt_supplier_name = (TextView) rootView.findViewById(R.id.txt_supplier_name);
        txt_date_text = (TextView) rootView.findViewById(R.id.txt_date_text);
        txt_date = (TextView) rootView.findViewById(R.id.txt_date);
        txt_created_by_text = (TextView) rootView.findViewById(R.id.txt_created_by_text);
        txt_created_by = (TextView) rootView.findViewById(R.id.txt_created_by);
        txt_payment_type_text = (TextView) rootView.findViewById(R.id.txt_payment_type_text);
        txt_payment_type = (TextView) rootView.findViewById(R.id.txt_payment_type);
        list_product_name = (TextView) rootView.findViewById(R.id.list_product_name);
        list_grn_qty = (TextView) rootView.findViewById(R.id.list_grn_qty);
        list_cost = (TextView) rootView.findViewById(R.id.list_cost);
        list_amount = (TextView) rootView.findViewById(R.id.list_amount);
        rv_grn_save_item = (RecyclerView) rootView.findViewById(R.id.rv_grn_save_item);
        txt_total_cost = (TextView) rootView.findViewById(R.id.txt_total_cost);
        // This id is taken from the com.hbb20 resource class rather than from the app's own R.
        title = (TextView) rootView.findViewById(com.hbb20.R.id.title);
        print = (ImageView) rootView.findViewById(R.id.print);
        print.setOnClickListener(this);
    }
}
