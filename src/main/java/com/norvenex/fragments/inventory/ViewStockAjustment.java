/*
 * Shows one stock adjustment read-only and prints it as a text receipt. The Android lifecycle
 * drives the flow: onAttach stores the context and the access value, and onCreateView opens the
 * database, binds the views, loads profile and printer settings, and fills the item list and
 * header fields. The print icon picks a printer model from the external printer or the device
 * type. getPrintString then lays the adjustment out in fixed-width columns for 3-inch or wider
 * paper, and sendDataToPrint hands the result to PrintString. The back icon and the hardware back
 * key both replace this screen with ViewAllStockAjustement.
 */
package com.norvenex.fragments.inventory;

import android.app.Activity;
import android.content.Context;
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
import com.norvenex.adapter.SAItemListAdapter;
import com.norvenex.models.StockAdjustment;
import com.norvenex.models.StockAdjustmentItem;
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
 * The fragment listens for clicks itself; findViews registers it on the back and print icons.
 */
public class ViewStockAjustment extends Fragment implements View.OnClickListener {

    private String TAG = "ViewStockAjustment";
    private View rootView;
    private Context context;
    private Activity activity;
    private ImageView back;
    private TextView title;
    private TextView txt_type_text;
    private TextView txt_type;
    private TextView txt_date_text;
    private TextView txt_date;
    private TextView txt_created_by_text;
    private TextView txt_created_by;
    private TextView txt_reason_text;
    private TextView txt_reason;
    private RecyclerView rv_sa_item;
    private TextView txt_adjust_qty;
    private DataBase dataBase;
    private ExternalPrinterAdapter ext_printer;
    private ImageView print;
    /**
     * The user-details map comes from initials; only its DECI_PLACE entry is read here.
     */
    private HashMap<String, String> profileData;
    private int decimalPlace;
    /**
     * English is only the starting value; initials replaces it with the database's currency locale
     * before the list adapter or the receipt uses it.
     */
    private Locale langFormat = Locale.ENGLISH;
    private SAItemListAdapter saItemListAdapter;
    private HashMap<String, String> loginData;

    /**
     * Starts empty and is replaced by the database query in setStockAdjustmentList; getPrintString
     * prints whatever this list holds.
     */
    private List<StockAdjustmentItem> stockAdjustmentItemList = new ArrayList<>();


    private StockAdjustment sa;
    /**
     * Read from the arguments in onAttach and passed on unchanged to the list screen when going
     * back.
     */
    private int access;
    /**
     * Taken from the login details, this selects the print path: "NA" with no external printer
     * blocks printing, "SPLH10B" closes the printer after a finished job, and any other value is
     * used as the printer model.
     */
    private String device_type;
    private TextView list_product_name;
    private TextView list_current_stock;
    private TextView list_new_stock;
    private TextView qty;
    private final int PRINTIT = 1;
    private final int ENABLE_BUTTON = 2;
    /**
     * Cleared when a print job reports it has finished.
     */
    private boolean stop = false;

    /**
     * Only access goes into the arguments bundle, because onAttach reads it from there; the
     * adjustment itself is kept in a field only.
     */
    public ViewStockAjustment(StockAdjustment sa, int access) {
        this.sa = sa;
        Bundle args = new Bundle();
        args.putInt("access", access);
        setArguments(args);
    }

    /**
     * The system recreates the fragment through this constructor; access comes back from the
     * arguments, the adjustment starts empty.
     */
    public ViewStockAjustment() {
        this.sa = new StockAdjustment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order of the steps below matters. The database needs the context that onAttach
        // stored before this method runs. initials must run before setStockAdjustmentList, because
        // the adapter takes the locale and decimal places it loads.
        rootView = inflater.inflate(R.layout.view_sa, container, false);
        Log.i("_currentFrag_", TAG);
        dataBase = new DataBase(context);
        findViews();
        initials();
        setStockAdjustmentList();
        setTextData();
        // The root view has to be focusable and hold focus, or the key listener never receives the
        // back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event is handled, so one press navigates once instead of
                // twice.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    back();
                    return true;
                }
                return false;
            }
        });
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = (Activity) context;
        // requireArguments throws IllegalStateException when no arguments bundle is present.
        access = requireArguments().getInt("access");
    }

    private void initials() {
        profileData = dataBase.getUserDetails();
        langFormat = dataBase.getLocaleCurrency();
        // A missing or non-numeric DECI_PLACE makes parseInt throw NumberFormatException.
        decimalPlace = Integer.parseInt(profileData.get("DECI_PLACE"));
        ext_printer = ProfileData.getInstance().getExternalPrinter();
        loginData = dataBase.getLoginDetails();
        // If the login details lack DEVICE_TYPE, the toString call throws NullPointerException.
        device_type = loginData.get("DEVICE_TYPE").toString();
    }

    private void setTextData() {
        txt_type.setText(" : " + sa.typeName);
        // The stored date is in yyyy-MM-dd form and is reshown in the profile's date format, the
        // same conversion the receipt uses.
        txt_date.setText(" : " + Utility.formatDate("yyyy-MM-dd", ProfileData.getInstance().getDateFormat(), sa.date));
        txt_created_by.setText(" : " + sa.createUser);
        txt_reason.setText(" : " + sa.reasonName);
        title.setText(context.getString(R.string.view_sa_view_sa) + " (" + sa.saNumber + ")");
    }

    /**
     * This loads the items of this adjustment by its id, binds them to the list, and shows the
     * sum of their adjusted quantities to three places. An empty list shows zero. The adapter's
     * click, delete and long-click hooks are left empty, so the list is read only.
     */
    private void setStockAdjustmentList() {
        stockAdjustmentItemList = dataBase.getSAItemBySAId(sa.stockAdjustmentId);
        saItemListAdapter = new SAItemListAdapter(stockAdjustmentItemList, context, langFormat, decimalPlace) {
            @Override
            public void clickItem(int position, View view) {

            }

            @Override
            public void deleteItems(List<Long> items_id) {

            }

            @Override
            public void longClickItem(List<Long> longClickedItems) {

            }
        };
        rv_sa_item.setAdapter(saItemListAdapter);
        rv_sa_item.setLayoutManager(new LinearLayoutManager(context));
        // Example: items with adjusted quantities 2.5 and -1 add up to 1.5 before formatting.
        double totalAdjustQty = 0;
        for (StockAdjustmentItem item : stockAdjustmentItemList){
            totalAdjustQty += item.adjustQty;
        }
        txt_adjust_qty.setText(Utility.getDecimalPlaceString(3,totalAdjustQty));
    }

    private void back() {
        // replace swaps out whatever is in container_body, and the transaction is not added to the
        // back stack.
        ViewAllStockAjustement viewAllStockAjustement = new ViewAllStockAjustement(access);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_body, viewAllStockAjustement);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View view) {
        if (view == back) {
            back();
        } else if (view == print) {
            getPrintString("1");
            // Three cases: device type "NA" with no external printer only shows a toast; with no
            // external printer the device type serves as the model; otherwise the external
            // printer's own model decides the layout.
            if (device_type.equals("NA") && ext_printer == null) {
                Toast.makeText(context, getString(R.string.view_sa_toast_printer_connection), Toast.LENGTH_LONG).show();
            } else if (ext_printer == null) {
                sendDataToPrint(getPrintString(device_type));
            } else {
                sendDataToPrint(getPrintString(ext_printer.getPrinterModel()));
            }
        }
    }

    private void sendDataToPrint(ArrayList<String> dataToPrint) {
        // endPrinting runs when the job ends. Only a "finish" status clears the stop flag, and
        // only on an SPLH10B device does it also close the printer.
        PrintString printString = new PrintString(context, dataToPrint) {
            @Override
            public void endPrinting() {
                if (getPrintFinish().equals("finish")) {
                    ViewStockAjustment.this.stop = false;
                    if (ViewStockAjustment.this.device_type.equals("SPLH10B")) {
                        getPrint().getPrinter().PRN_Close();
                    }
                }
            }
        };
        // In graphic mode (textOrGraphic == 1) the same text lines are drawn into one receipt
        // bitmap, which is attached before configPrinter starts the job.
        if (ProfileData.getInstance().getExternalPrinter() != null) {
            if (ProfileData.getInstance().getExternalPrinter().textOrGraphic == 1) {
                GraphicPrinterBuild graphicPrinterBuild = new GraphicPrinterBuild(ProfileData.getInstance().getExternalPrinter(), context, dataToPrint);
                printString.setReceiptBitMap(graphicPrinterBuild.getFullBillBitMap());
            }
        }
        printString.configPrinter();
    }

    /**
     * Builds the whole receipt as one string and returns it as the only element of the list.
     */
    public ArrayList<String> getPrintString(String printerModel) {
        ArrayList<String> printer = new ArrayList<>();
        // A paper-size result of 1 means 3-inch paper with a 30-column layout; any other result
        // uses a 47-column layout.
        boolean paperSize3Inch = Utility.getPrintPaperSize(printerModel, ext_printer) == 1;
        int nameLength;
        int qtyLength;
        int stockLength;
        int itemLength;
        String singleLine;
        int labelLength;
        int valueLength;
        int receiptLineCount;
        int signUsableMainLength;
        int dateLabelLength;
        int dataValueLength;

        // The widths pair up to fill a row. On 3-inch paper, label 12 + value 18 = 30, and the
        // three item columns are 10 each = 30. On wide paper, 24 + 23 = 47 and 16 + 15 + 16 = 47.
        // The print-date label and value (10 + 30) do not fit in 30 columns, so that pair is split
        // onto two lines further down.
        if (paperSize3Inch) {
            nameLength = 30;
            qtyLength = 10;
            stockLength = 10;
            itemLength = 10;
            singleLine = "\n------------------------------\n";
            labelLength = 12;
            valueLength = 18;
            receiptLineCount = 30;
            signUsableMainLength = 30;
            dateLabelLength = 10;
            dataValueLength = 30;
        } else {
            nameLength = 30;
            qtyLength = 15;
            stockLength = 16;
            singleLine = "\n-----------------------------------------------\n";
            itemLength = 16;
            labelLength = 24;
            valueLength = 23;
            receiptLineCount = 47;
            signUsableMainLength = 47;
            dateLabelLength = 27;
            dataValueLength = 20;
        }
        StringBuffer sb = new StringBuffer();
        StringAlignUtils header = new StringAlignUtils(receiptLineCount, StringAlignUtils.Alignment.CENTER);
        StringAlignUtils lable = new StringAlignUtils(labelLength, StringAlignUtils.Alignment.LEFT);
        StringAlignUtils value = new StringAlignUtils(valueLength, StringAlignUtils.Alignment.RIGHT);
        StringAlignUtils productName = new StringAlignUtils(nameLength, StringAlignUtils.Alignment.LEFT);
        StringAlignUtils quantity = new StringAlignUtils(qtyLength, StringAlignUtils.Alignment.RIGHT);
        StringAlignUtils quantity_value = new StringAlignUtils(stockLength, StringAlignUtils.Alignment.LEFT);
        StringAlignUtils stock_value = new StringAlignUtils(itemLength, StringAlignUtils.Alignment.RIGHT);
        StringAlignUtils sign_pace = new StringAlignUtils(signUsableMainLength, StringAlignUtils.Alignment.CENTER);
        StringAlignUtils dateLabel = new StringAlignUtils(dateLabelLength, StringAlignUtils.Alignment.LEFT);
        StringAlignUtils dateValue = new StringAlignUtils(dataValueLength, StringAlignUtils.Alignment.RIGHT);

        sb.append("\n\n" + header.format(getString(R.string.view_sa_print_stock_ajustment)) + "\n");
        sb.append(" \n");
        sb.append(lable.format(getString(R.string.view_sa_sa_number)) + value.format(sa.saNumber) + "\n");
        sb.append(lable.format(getString(R.string.view_sa_sa_date)) + value.format(Utility.formatDate("yyyy-MM-dd", ProfileData.getInstance().getDateFormat(), sa.date)) + "\n");
        sb.append(lable.format(getString(R.string.view_sa_location)) + value.format(sa.locationName) + "\n");
        sb.append(lable.format(getString(R.string.view_sa_adjustment_type)) + value.format(sa.typeName) + "\n");
        sb.append(lable.format(getString(R.string.view_sa_adjustment_reason)) + value.format(sa.reasonName) + "\n");
        sb.append(lable.format(getString(R.string.view_sa_created_by)) + value.format(sa.createUser) + "\n");
        sb.append(singleLine.concat("\n"));
        // The 10-column headings on narrow paper are split over two rows. On wide paper each
        // heading fits its words on one row.
        if (paperSize3Inch) {
            sb.append(quantity_value.format(getString(R.string.view_sa_in_item)));
            sb.append(quantity.format(getString(R.string.view_sa_adjust)));
            sb.append(stock_value.format(getString(R.string.view_sa_after)) + "\n");
            sb.append(quantity_value.format(" "));
            sb.append(quantity.format(getString(R.string.view_sa_in_qty)));
            sb.append(stock_value.format(getString(R.string.view_sa_stock)) + "\n");
        } else {
            sb.append(quantity_value.format(getString(R.string.view_sa_in_item)));
            sb.append(quantity.format(getString(R.string.view_sa_adjust) + " " + getString(R.string.view_sa_in_qty)));
            sb.append(stock_value.format(getString(R.string.view_sa_after) + " " + getString(R.string.view_sa_stock)) + "\n");
        }
        sb.append(" \n");
        // Each item takes two rows: the name, then a blank first column followed by the adjusted
        // quantity and the new in-hand quantity.
        for (StockAdjustmentItem sai : stockAdjustmentItemList) {
            sb.append("\n" + productName.format(sai.productName));
            sb.append("\n" + quantity_value.format(" ") + quantity.format(sai.adjustQty) + stock_value.format(sai.newInHandQty));
        }
        sb.append(singleLine);
        // The signature dotted line is shortened on 3-inch paper so it fits the 30-column centered
        // field with its label.
        String sign_space = "..........................";
        if (paperSize3Inch) {
            sign_space = "................";
        }
        sb.append(" \n");
        sb.append(sign_pace.format(getString(R.string.view_sa_prepared_by) + sign_space) + "\n");
        sb.append(" \n");
        sb.append(sign_pace.format(getString(R.string.view_sa_approved_by) + sign_space) + "\n");
        sb.append(" \n");
        sb.append(sign_pace.format(getString(R.string.view_sa_reveived_by) + sign_space) + "\n");
        sb.append(" \n");
        sb.append(dateLabel.format(getString(R.string.view_sa_print_date)));
        if (paperSize3Inch) {
            sb.append("\n");
        }
        // Date.toString yields the "EEE MMM dd HH:mm:ss zzz yyyy" pattern, so the current time is
        // parsed with that pattern and reshown in the profile's date-time format.
        sb.append(dateValue.format(Utility.formatDate("EEE MMM dd HH:mm:ss zzz yyyy", ProfileData.getInstance().getDateTimeFormat(), new Date().toString())) + "\n");
        sb.append(" \n \n \n");


        System.out.println("__new_print__ " + sb.toString());
        Log.i("SA_Print", sb.toString());
        // The text passes through removeNonBreakableSpace with the locale before it is stored as
        // the list's single element.
        printer.add(Utility.removeNonBreakableSpace(sb.toString(), langFormat));
        return printer;
    }

    /**
     * Only the back and print icons get a click listener; the other views are just looked up.
     */
    private void findViews() {
        back = (ImageView) rootView.findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) rootView.findViewById(R.id.title);
        txt_type_text = (TextView) rootView.findViewById(R.id.txt_type_text);
        txt_type = (TextView) rootView.findViewById(R.id.txt_type);
        txt_date_text = (TextView) rootView.findViewById(R.id.txt_date_text);
        txt_date = (TextView) rootView.findViewById(R.id.txt_date);
        txt_created_by_text = (TextView) rootView.findViewById(R.id.txt_created_by_text);
        txt_created_by = (TextView) rootView.findViewById(R.id.txt_created_by);
        txt_reason_text = (TextView) rootView.findViewById(R.id.txt_reason_text);
        txt_reason = (TextView) rootView.findViewById(R.id.txt_reason);
        list_product_name = (TextView) rootView.findViewById(R.id.list_product_name);
        list_current_stock = (TextView) rootView.findViewById(R.id.list_current_stock);
        list_new_stock = (TextView) rootView.findViewById(R.id.list_new_stock);
        qty = (TextView) rootView.findViewById(R.id.qty);
        rv_sa_item = (RecyclerView) rootView.findViewById(R.id.rv_sa_item);
        txt_adjust_qty = (TextView) rootView.findViewById(R.id.txt_adjust_qty);

        print = (ImageView) rootView.findViewById(R.id.print);
        print.setOnClickListener(this);
    }
}
