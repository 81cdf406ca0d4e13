/*
 * Shows one stock transfer's header and item list, lets a user at the destination receive a
 * scheduled transfer, and builds a text receipt for printing. onAttach keeps the context and reads
 * the access value; onCreateView then finds the views, loads profile and login data from DataBase,
 * fills the item list and quantity total, writes the header texts and wires the click handlers.
 * The item list and location data loaded there are read again later by getPrintString. The back
 * arrow and the hardware back key both replace this screen with ViewAllStockTransfer. The print
 * button picks a printer layout and passes the receipt lines to PrintString.
 */
package com.norvenex.fragments.inventory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.adapter.TOGItemListAdapter;
import com.norvenex.job.TOGReceiveNow;
import com.norvenex.models.StockTransfer;
import com.norvenex.models.TOGItem;
import com.norvenex.printers.print_string_utils.GraphicPrinterBuild;
import com.norvenex.util.DataBase;
import com.norvenex.util.PrintString;
import com.norvenex.util.ProfileData;
import com.norvenex.util.StringAlignUtils;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

public class ViewStockTransfer extends Fragment {
    private View rootView;
    private ImageView back;
    private TextView title;
    private Button receive_now;
    private TextView txt_from_shop;
    private TextView txt_date;
    private TextView txt_user;
    private LinearLayout schedule_wrapper;
    private TextView txt_schedule;
    private TextView list_product_name;
    private TextView list_current_stock;
    private TextView list_transfer_qty;
    private TextView qty;
    private RecyclerView rv_tog_save_item;
    private TextView txt_total_cost;
    private TextView txt_to_shop;
    /**
     * Filled by showTOGItemList and read again by getPrintString, so printing works only after
     * onCreateView has run.
     */
    private List<TOGItem> togItemList;
    private TOGItemListAdapter togItemListAdapter;
    private Activity activity;
    private Context context;
    /**
     * English until initials replaces it with the locale DataBase reports for currency.
     */
    private Locale langFormat = Locale.ENGLISH;
    private int decimalPlace;
    private HashMap<String, String> profileData;
    private StockTransfer stockTransfer;
    /**
     * The logged-in location, compared with the transfer's destination to label the printed
     * receipt IN or OUT.
     */
    private String locationId;
    private HashMap<String, String> loginData;
    private DataBase dataBase;
    /**
     * Read from the arguments in onAttach and passed unchanged to ViewAllStockTransfer when going
     * back.
     */
    private int access;
    private ImageView print;
    /**
     * Null means no external printer is configured; the print handler then falls back to
     * device_type.
     */
    private ExternalPrinterAdapter ext_printer;
    private String device_type;

    /**
     * Only access goes into the arguments bundle; the transfer is held in the field.
     */
    public ViewStockTransfer(StockTransfer stockTransfer, int access) {
        this.stockTransfer = stockTransfer;
        Bundle args = new Bundle();
        args.putInt("access", access);
        setArguments(args);
    }

    /**
     * The system recreates the fragment through this constructor; access comes back from the
     * arguments, the transfer starts empty.
     */
    public ViewStockTransfer() {
        this.stockTransfer = new StockTransfer();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.view_tog, container, false);
        Log.i("_currentFrag_", "ViewStockTransfer");
        // context is set in onAttach, which the framework runs before onCreateView, so the
        // database gets a live context here.
        dataBase = new DataBase(context);

        System.out.println(UserFunction.currentFrag + " CreateTOG");

        // findViews must run first because every later step writes to the views, and initials must
        // run before showTOGItemList because the adapter and the total use langFormat and
        // decimalPlace.
        findViews();
        initials();
        showTOGItemList();
        setTextData();
        clickAction();
        // The root view needs focus for the key listener below to receive the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Navigation happens on the key-down event only; the matching up event falls
                    // through and returns false.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        back();
                        return true;
                    }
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
        // The host context is cast to Activity; a host that is not an Activity throws
        // ClassCastException here.
        activity = (Activity) context;
        access = requireArguments().getInt("access");
    }

    private void initials() {
        profileData = dataBase.getUserDetails();
        langFormat = dataBase.getLocaleCurrency();
        // Integer.parseInt throws NumberFormatException if the profile has no numeric DECI_PLACE
        // value.
        decimalPlace = Integer.parseInt(profileData.get("DECI_PLACE"));
        ext_printer = ProfileData.getInstance().getExternalPrinter();

        loginData = dataBase.getLoginDetails();
        locationId = loginData.get("LOCATION_ID");
        device_type = loginData.get("DEVICE_TYPE");
    }

    private void setTextData() {
        txt_from_shop.setText(" : " + stockTransfer.fromLocationName);
        txt_to_shop.setText(" : " + stockTransfer.toLocationName);
        txt_schedule.setText(" : " + (stockTransfer.scheduleDate));

        // A transfer that is scheduled and still has status 1 shows the scheduled label instead of
        // a date. The receive button appears only when the current location ID equals the
        // destination: for a transfer from A to B, a user at B sees it and a user at A does not.
        if(stockTransfer.isSchedule == 1 && stockTransfer.transferStatus == 1) {
            txt_date.setText(" : " + (context.getString(R.string.view_tog_scheduled)));

            if(ProfileData.getInstance().getLocationID().equals(stockTransfer.toLocationId)){
                receive_now.setVisibility(View.VISIBLE);
            }else{
                receive_now.setVisibility(View.GONE);
            }
        }else{
            // transferDate is parsed as yyyy-MM-dd and rewritten in the profile's date format.
            txt_date.setText(" : " + Utility.formatDate("yyyy-MM-dd", ProfileData.getInstance().getDateFormat(), stockTransfer.transferDate));
            receive_now.setVisibility(View.GONE);
        }

        txt_user.setText(" : " + stockTransfer.createUser);

        // The schedule row uses the same scheduled-and-status-1 test as the date and button above.
        if(stockTransfer.isSchedule == 1 && stockTransfer.transferStatus == 1) {
            schedule_wrapper.setVisibility(View.VISIBLE);
        }else{
            schedule_wrapper.setVisibility(View.GONE);
        }

        title.setText(context.getString(R.string.view_tog_view_tog) + " (" + stockTransfer.TOGNumber + ")");
    }

    private void clickAction() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });

        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPrintString("1");
                // Three cases: device type NA with no external printer only shows a toast; no
                // external printer builds the receipt for the device type; otherwise the external
                // printer's model decides the layout.
                if((device_type.equals("NA")) && (ext_printer == null)){
                    Toast.makeText(context, getString(R.string.view_tog_toast_printer_connection_si), Toast.LENGTH_LONG).show();
                } else if(ext_printer == null) {
                    sendDataToPrint(getPrintString(device_type));
                } else {
                    sendDataToPrint(getPrintString(ext_printer.getPrinterModel()));
                }
            }
        });

        receive_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context).setMessage(R.string.view_tog_are_you_sure_want_to_receivenow)
                        .setPositiveButton(R.string.view_tog_btn_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The receive job is started just by constructing TOGReceiveNow
                                // with the transfer ID; when it reports success, only the button
                                // is hidden and nothing else on screen is reloaded.
                                new TOGReceiveNow(stockTransfer.TOGId, context){
                                    @Override
                                    public void STDownloadSuccess(){
                                        receive_now.setVisibility(View.GONE);
                                    }
                                };
                            }
                        }).setNegativeButton(R.string.view_tog_btn_no, new DialogInterface.OnClickListener() {
                    // Choosing No does nothing beyond the dialog closing.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }
        });
    }

    /**
     * Sends the receipt lines to PrintString; when printing reports finish on an SPLH10B device,
     * the printer is closed in endPrinting.
     */
    private void sendDataToPrint(ArrayList<String> data) {
        PrintString printString = new PrintString(context, data){
            @Override
            public void endPrinting(){
                if(getPrintFinish().equals("finish")){
                    if(device_type.equals("SPLH10B")){
                        getPrint().getPrinter().PRN_Close();
                    }
                }
            }
        };

        // An external printer in graphic mode (textOrGraphic 1) gets a bitmap drawn from the same
        // lines instead of plain text.
        if(ProfileData.getInstance().getExternalPrinter() != null){
            if(ProfileData.getInstance().getExternalPrinter().textOrGraphic == 1){
                printString.setReceiptBitMap(new GraphicPrinterBuild(ProfileData.getInstance().getExternalPrinter(), context, data).getFullBillBitMap());
            }
        }
        // Printing begins only after the optional bitmap has been attached.
        printString.configPrinter();
    }

    public void back() {
        // The list screen gets the same access value; replace without addToBackStack means this
        // screen cannot be returned to with back.
        ViewAllStockTransfer viewAllTOGFrag = new ViewAllStockTransfer(access);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_body, viewAllTOGFrag);
        fragmentTransaction.commit();
    }

    private void showTOGItemList() {
        // Items are loaded by the transfer's ID; the adapter callbacks below are empty, so the
        // list cannot be edited.
        togItemList = dataBase.getTOGItemBySAId(stockTransfer.TOGId);
        togItemListAdapter = new TOGItemListAdapter(togItemList, context, langFormat, decimalPlace) {
            @Override
            public void deleteItems(List<Long> selectedItemId) {

            }

            @Override
            public void longClickItem(List<Long> selectedItemIds) {

            }

            @Override
            public void clickItem(int position, View view) {
            }
        };
        rv_tog_save_item.setAdapter(togItemListAdapter);
        rv_tog_save_item.setLayoutManager(new LinearLayoutManager(context));
        // Sums transfer quantities, not costs: items of 2.5 and 1.5 give 4.0, which is then
        // formatted with decimalPlace.
        double total_qty = 0.0;
        for (TOGItem item : togItemList) {
            total_qty = total_qty + item.transferQty;
        }
        txt_total_cost.setText(Utility.getDecimalPlaceString(decimalPlace, total_qty));
    }

    /**
     * Returns a one-element list holding the whole receipt as a single string, laid out in
     * fixed-width columns.
     */
    public ArrayList<String> getPrintString(String deviceType) {
        ArrayList<String> printData = new ArrayList<String>();
        // Utility returns 1 for the narrow 76 mm paper; the defaults below are for the wider
        // layout.
        boolean is76mm = Utility.getPrintPaperSize(deviceType, ext_printer) == 1;

        int separatorLength = 47;
        int rightAlignLength = 23;
        int leftAlignLength = 24;
        int txt_in_item_length = 16;
        int txt_in_hand_length = 15;
        int txt_transfer_length = 16;
        int dateFmtlength = 27;
        int timeFmtlength = 20;

        String seperator = "\n-----------------------------------------------\n";

        // Column widths are sized to fill the separator: key and value rows are 24 + 23 = 47
        // characters wide, or 14 + 16 = 30 on narrow paper; item rows are 16 + 15 + 16 = 47, or 6
        // + 10 + 14 = 30.
        if (is76mm) {
            separatorLength = 30;
            rightAlignLength = 16;
            leftAlignLength = 14;
            txt_in_item_length = 6;
            txt_in_hand_length = 10;
            txt_transfer_length = 14;
            dateFmtlength = 10;
            timeFmtlength = 30;
            seperator = "\n------------------------------\n";
        }

        StringBuffer stringBuffer = new StringBuffer();
        StringAlignUtils stringAlignCenter = new StringAlignUtils(separatorLength, StringAlignUtils.Alignment.CENTER);
        StringAlignUtils stringAlignleft = new StringAlignUtils(leftAlignLength, StringAlignUtils.Alignment.LEFT);
        StringAlignUtils stringAlignRight = new StringAlignUtils(rightAlignLength, StringAlignUtils.Alignment.RIGHT);
        // The product name column is 30 characters wide at both paper sizes and sits on its own
        // line above the quantities.
        StringAlignUtils stringItemLeft = new StringAlignUtils(30, StringAlignUtils.Alignment.LEFT);
        StringAlignUtils stringItemCenterLength = new StringAlignUtils(txt_in_item_length, StringAlignUtils.Alignment.LEFT);
        StringAlignUtils stringItemRightLength = new StringAlignUtils(txt_in_hand_length, StringAlignUtils.Alignment.RIGHT);
        StringAlignUtils stringTransferLength = new StringAlignUtils(txt_transfer_length, StringAlignUtils.Alignment.RIGHT);
        StringAlignUtils stringSignCenterLength = new StringAlignUtils(separatorLength, StringAlignUtils.Alignment.CENTER);
        StringAlignUtils stringDateLeftLength = new StringAlignUtils(dateFmtlength, StringAlignUtils.Alignment.LEFT);
        StringAlignUtils stringTimeRightLength = new StringAlignUtils(timeFmtlength, StringAlignUtils.Alignment.RIGHT);

        stringBuffer.append("\n" + stringAlignCenter.format(getString(R.string.view_tog_transfer_of_goods)) + "\n");

        stringBuffer.append(" \n");

        String transferType = "";
        // IN when the transfer's destination is the logged-in location, OUT otherwise.
        if (stockTransfer.toLocationId.equals(locationId))
            transferType = getString(R.string.view_tog_in);
        else
            transferType = getString(R.string.view_tog_out);
        stringBuffer.append(stringAlignleft.format(getString(R.string.view_tog_transfer_type)) + stringAlignRight.format(transferType) + "\n");
        stringBuffer.append(stringAlignleft.format(getString(R.string.view_tog_tog_number)) + stringAlignRight.format(stockTransfer.TOGNumber) + "\n");

        stringBuffer.append(stringAlignleft.format(getString(R.string.view_tog_tog_date)));
        // Uses the same scheduled-and-status-1 test as the screen, so the receipt shows the
        // scheduled label or the formatted transfer date to match.
        if(stockTransfer.isSchedule == 1 && stockTransfer.transferStatus == 1) {
            stringBuffer.append(stringAlignRight.format((context.getString(R.string.view_tog_scheduled))) + "\n");
        }else{
            stringBuffer.append(stringAlignRight.format(Utility.formatDate("yyyy-MM-dd", ProfileData.getInstance().getDateFormat(), stockTransfer.transferDate)) + "\n");
        }

        stringBuffer.append(stringAlignleft.format(getString(R.string.view_tog_from_location)) + stringAlignRight.format(stockTransfer.fromLocationName) + "\n");
        stringBuffer.append(stringAlignleft.format(getString(R.string.view_tog_to_location)) + stringAlignRight.format(stockTransfer.toLocationName) + "\n");

        stringBuffer.append(stringAlignleft.format(getString(R.string.view_tog_created_by)) + stringAlignRight.format(stockTransfer.createUser) + "\n");

        stringBuffer.append(seperator.concat("\n"));

        // Narrow paper splits the column headers over two lines, with the qty word under the
        // second and third columns; wide paper joins each header and qty word on one line.
        if (is76mm) {
            stringBuffer.append(stringItemCenterLength.format(getString(R.string.view_tog_in_item)));
            stringBuffer.append(stringItemRightLength.format(getString(R.string.view_tog_in_hand)));
            stringBuffer.append(stringTransferLength.format(getString(R.string.view_tog_transferred)) + "\n");

            stringBuffer.append(stringItemCenterLength.format(" "));
            stringBuffer.append(stringItemRightLength.format(getString(R.string.view_tog_in_qty)));
            stringBuffer.append(stringTransferLength.format(getString(R.string.view_tog_in_qty)) + "\n");
        } else {
            stringBuffer.append(stringItemCenterLength.format(getString(R.string.view_tog_in_item)));
            stringBuffer.append(stringItemRightLength.format(getString(R.string.view_tog_in_hand) + " " + getString(R.string.view_tog_in_qty)));
            stringBuffer.append(stringTransferLength.format(getString(R.string.view_tog_transferred) + " " + getString(R.string.view_tog_in_qty)) + "\n");
        }

        stringBuffer.append(" \n");

        for (TOGItem item : togItemList) {
            stringBuffer.append("\n" + stringItemLeft.format(item.productName));
            // The first column is left blank so quantities line up under the headers. Stock in
            // hand from the database is divided by 1000 before printing, so a stored 12500 prints
            // as 12.5.
            stringBuffer.append("\n" + stringItemCenterLength.format(" ") + stringItemRightLength.format(String.valueOf(dataBase.getStockInHandByCode(item.productCode).doubleValue() / 1000.0)) + stringTransferLength.format(item.transferQty));
        }

        stringBuffer.append(seperator);

        // The signature lines use a shorter dotted run on narrow paper so the centred text fits 30
        // characters.
        String dottedSpace = "..........................";
        if (is76mm) {
            dottedSpace = "................";
        }

        stringBuffer.append(" \n");

        stringBuffer.append(stringSignCenterLength.format(getString(R.string.view_tog_prepared_by) + dottedSpace) + "\n");
        stringBuffer.append(" \n");

        stringBuffer.append(stringSignCenterLength.format(getString(R.string.view_tog_approved_by) + dottedSpace) + "\n");
        stringBuffer.append(" \n");

        stringBuffer.append(stringSignCenterLength.format(getString(R.string.view_tog_reveived_by) + dottedSpace) + "\n");

        stringBuffer.append(" \n");
        stringBuffer.append(stringDateLeftLength.format(getString(R.string.view_tog_print_date)));
        // On narrow paper the time goes on its own line, because the 10- and 30-character columns
        // together exceed the 30-character width.
        if(is76mm){
            stringBuffer.append("\n");
        }

        // Date.toString gives the EEE MMM dd HH:mm:ss zzz yyyy pattern, which is parsed and
        // rewritten in the profile's date-time format.
        stringBuffer.append(stringTimeRightLength.format(Utility.formatDate("EEE MMM dd HH:mm:ss zzz yyyy", ProfileData.getInstance().getDateTimeFormat(), (new Date()).toString())) + "\n");

        stringBuffer.append(" \n \n \n");

        System.out.println("__new_print__ " + stringBuffer.toString());
        Log.i("TOG_Print", stringBuffer.toString());

        // Non-breaking spaces are removed, using langFormat, before the text is returned.
        printData.add(Utility.removeNonBreakableSpace(stringBuffer.toString(), langFormat));
        return printData;
    }

    /**
     * Each cast must match the view type declared in view_tog; a mismatch throws
     * ClassCastException when the screen is built.
     */
    private void findViews() {
        back = (ImageView) rootView.findViewById(R.id.back);
        receive_now = (Button) rootView.findViewById(R.id.receive_now);
        title = (TextView) rootView.findViewById(R.id.title);
        txt_from_shop = (TextView) rootView.findViewById(R.id.txt_from_shop);
        txt_date = (TextView) rootView.findViewById(R.id.txt_date);
        txt_user = (TextView) rootView.findViewById(R.id.txt_user);
        schedule_wrapper = (LinearLayout) rootView.findViewById(R.id.schedule_wrapper);
        txt_schedule = (TextView) rootView.findViewById(R.id.txt_schedule);
        list_product_name = (TextView) rootView.findViewById(R.id.list_product_name);
        list_current_stock = (TextView) rootView.findViewById(R.id.list_current_stock);
        list_transfer_qty = (TextView) rootView.findViewById(R.id.list_transfer_qty);
        qty = (TextView) rootView.findViewById(R.id.qty);
        rv_tog_save_item = (RecyclerView) rootView.findViewById(R.id.rv_tog_save_item);
        txt_total_cost = (TextView) rootView.findViewById(R.id.txt_total_cost);
        txt_to_shop = (TextView) rootView.findViewById(R.id.txt_to_shop);
        print = (ImageView) rootView.findViewById(R.id.print);
    }
}
