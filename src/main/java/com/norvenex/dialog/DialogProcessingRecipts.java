/*
 * Shows a full-width dialog listing pending receipts from the local DataBase, grouped into tabs.
 * The sources are hold or KOT bills, pos, tab and WEB customer orders, advance invoices,
 * reservations and a daily queue. tabSelection adds one tab per non-empty source and sets
 * naviStatus and orderType. getAllProcessingRecipts then appends the matching rows to invHoldList,
 * which PendingInvoiceAdapter draws and ValueFilter narrows for the search box. Tapping a row
 * fills a detail pane and stores select_posision, so the pane's buttons act on that row through
 * abstract callbacks the subclass implements. The queue tab instead writes queue status to the
 * database itself.
 */
package com.norvenex.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.tabs.TabLayout;
import com.norvenex.adapter.AdvanceAdapter;
import com.norvenex.adapter.Customer;
import com.norvenex.adapter.GetCustomers;
import com.norvenex.adapter.GetInvoiceDataAdapter;
import com.norvenex.adapter.KotDataAdapter;
import com.norvenex.adapter.PaymentAdapter;
import com.norvenex.fragments.modelClass.ManageQueue;
import com.norvenex.job.QueueUploadConfirmAuto;
import com.norvenex.util.DataBase;
import com.norvenex.util.StringAlignUtils;
import com.norvenex.util.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import dranetia.shreyans.R;

/**
 * Abstract dialog: subclasses supply the nine callbacks below. This class reads from the database
 * for display and for the temp-item check before payment. It writes only from the queue tab's
 * confirm and cancel actions.
 */
public abstract class DialogProcessingRecipts extends Dialog {
    /**
     * Created in the constructor from the activity. Every list load, detail lookup, customer
     * lookup and queue status update in this class goes through this one instance.
     */
    private DataBase database;
    /**
     * Locale passed to every String.format amount call together with decimalP. With decimalP 2, an
     * amount of 1234.5 formats through "%,.2f" to "1,234.50" in a locale that groups with commas
     * and uses a dot for decimals.
     */
    private final Locale langFormat;
    /**
     * User profile map read once in the constructor. Only its DECI_PLACE entry is read in this
     * class.
     */
    private final HashMap<String, String> ProfileData;
    /**
     * Decimal places used to build the "%,.Nf" pattern for every amount shown. The constructor
     * parses it from the profile's DECI_PLACE value with Integer.valueOf, so that entry must be
     * present and hold an integer string, or construction fails.
     */
    private final Integer decimalP;
    private View layout;
    private TextView text;
    private TabLayout tabLayout;
    /**
     * Rows that PendingInvoiceAdapter draws and that the detail-pane buttons index with
     * select_posision. getAllProcessingRecipts only appends to it, so callers clear it first.
     * publishResults in the search filter reassigns this field to the filtered list, so after a
     * search it may no longer be the list the adapter was constructed with.
     */
    ArrayList<GetInvoiceDataAdapter> invHoldList = new ArrayList<>();
    /**
     * list shows either pending receipt rows or queue entries, depending on which adapter the tab
     * code has set. bucket shows the item lines of the receipt opened in the detail pane.
     */
    private ListView list, bucket;
    private SQLiteDatabase searchDB;
    private Button delete, btnEdit, btnPayment, btn_reject, btn_confirm, btn_print_hold;
    private TextView tvTotal, cancel, closeView, tv_discount, tv_tax_charges, kotView, holdView, advanceView, preView, cusOrderView, no_item, checkIn, checkOut, Title;
    private LinearLayout kotLV, holedLV, advaceLV, preBillLV, cutOrderLV, layout_location, wrapperCheckIn, wrapperCheckOut, other_wrapper, advance_wrapper, advance_list_wrapper, order_confirm_wrapper, wrapperDelivery;
    private CardView total_wrapper;
    private RelativeLayout wrapper_view;
    TextView tvName, tvEmail, tvPhone, txt_advance, txt_due_amount, address;
    TextView city, state;
    private Space spaceKot, spaceHold, spaceAdvance, spacePreBill;
    /**
     * Single adapter instance for pending rows. It is set on list in onCreate and set back
     * whenever a tab is chosen while the queue adapter was showing.
     */
    PendingInvoiceAdapter pendingInvoiceAdapter;
    private String CurrentDate;
    private String order_title, order_number;
    /**
     * True while the detail pane is open. closeView then returns to the list instead of dismissing
     * the dialog, and every path that closes the pane sets it back to false.
     */
    private boolean isLocation = false;
    private ListView advance_list;
    private final Typeface faceIcon;
    /**
     * Main invoice number of the row last opened in the detail pane. The pane uses it to look up
     * advance payments for that receipt.
     */
    private String main_invoice_number;
    private final Activity activity;
    /**
     * Today's queue entries, reloaded by tabSelection and by getAllProcessingRecipts with
     * CurrentDate. queueListAdapter reads and removes from this list.
     */
    private List<ManageQueue> queueList;
    private SearchView searchBill;
    private Double inHand;
    private String regular_price;
    private String currency;
    private final Context context;
    /**
     * Item lines of the receipt opened in the detail pane, replaced on every row tap.
     * itemBucketAdapter reads whatever list this field holds when it draws. The totals card and
     * due amount read invoice-level totals from its first element.
     */
    private ArrayList<KotDataAdapter> itemBucket = new ArrayList<>();
    /**
     * naviStatus names the data set being shown; tabSelection and the tab listener set it to
     * "hold", "queue", "cusOrder", "advance" or "reservation". The loaders and filter also test
     * "kot", "pre" and "all". orderType picks which customer-order source ("pos", "tab" or "web")
     * feeds the "cusOrder" rows. Both start empty, and with both empty getAllProcessingRecipts
     * adds nothing.
     */
    String naviStatus = "", orderType = "", business_type = "";
    /**
     * Set false when the search box gains or loses focus. refreshList reloads only while this is
     * true, so a reload does not wipe filtered results. clearSearchBar and each tab switch set it
     * back to true.
     */
    boolean whileSearch = true;
    /**
     * Tracks whether advance_wrapper is collapsed. It starts true because onCreate collapses that
     * view before attaching the toggle listener.
     */
    private boolean advancCollaps = true;
    /**
     * Advance payments for the receipt opened in the detail pane. advancePaymentAdapter counts and
     * draws from it; closing the pane clears it, and opening an eligible row reloads it.
     */
    private ArrayList<PaymentAdapter> advancePaymentList = new ArrayList<>();
    /**
     * Index in invHoldList of the row opened in the detail pane. btnEdit, btnPayment,
     * btn_print_hold, btn_confirm, btn_reject and delete all read invHoldList at this index, so
     * the list must still hold that row when they are pressed.
     */
    private int select_posision = 0;
    /**
     * User name passed to getTempCustomerOrderItem. The constructor always overwrites this initial
     * value.
     */
    String uname = "admin";

    /**
     * Invoked by a row's ready button (completeBtn) with that row's main invoice number, category,
     * order number and unique number.
     */
    public abstract void ready(String main_invoice_number, String category, String order_number, String invoice_number);

    /**
     * Invoked by btn_confirm for the selected row. The dialog then clears invHoldList and reloads
     * it from the database.
     */
    public abstract void confirm(String main_invoice_number, String category, String order_number, String invoice_number);

    /**
     * Invoked by a payment button when the row is not a customer order with temp items. The dialog
     * then dismisses itself and calls commonDismiss.
     */
    public abstract void payment(String main_invoice_number, String category, String order_number, String invoice_number);

    /**
     * Invoked only after the user accepts the stock alert shown for a customer order that has temp
     * items. The second argument receives the row's invoice number, followed by the order, unique,
     * table, employee, customer, due-date and channel values.
     */
    public abstract void complete(String main_invoice_number, String category, String order_number, String invoice_number, String tableCode, String empId, String cusId, String due_date, String channel);

    /**
     * Re-declared abstract, so closeView and the cancel icon call the subclass's version right
     * after dismiss().
     */
    @Override
    public abstract void cancel();

    /**
     * Invoked by the edit buttons with the row's main number, category and unique number. The
     * dialog then dismisses itself and calls commonDismiss.
     */
    public abstract void edit(String main_invoice_number, String category, String invoice_number);

    /**
     * Invoked by both the delete and reject buttons for the selected row. Afterwards that row is
     * removed from invHoldList at select_posision and the list view is shown again.
     */
    public abstract void delete(String main_invoice_number, String category, String order_number, String invoice_number);

    /**
     * Invoked by the print buttons in the detail pane and on each row, with the main invoice
     * number and category.
     */
    public abstract void preBill(String main_invoice_number, String category);

    /**
     * Called after payment or edit hands off to the subclass, right after this dialog's dismiss().
     */
    public abstract void commonDismiss();

    /**
     * Formatters for the totals card: util2, built with width 15, formats each label, and util3,
     * built with width 10, formats each amount. Both use RIGHT alignment.
     */
    StringAlignUtils util2 = new StringAlignUtils(15, StringAlignUtils.Alignment.RIGHT);
    StringAlignUtils util3 = new StringAlignUtils(10, StringAlignUtils.Alignment.RIGHT);

    /**
     * Reads the locale, profile and decimal places from a new DataBase before onCreate runs, so
     * the amount formats are ready when the first row is drawn. business_type and uname are kept
     * for the wording switch in onCreate and the temp-item lookups.
     */
    public DialogProcessingRecipts (Activity activity, String business_type, String uname) {
        super(activity, R.style.AppTheme);
        context = activity;
        this.activity = activity;
        this.business_type = business_type;
        // Loads the icon font from the app assets. Every icon button and label that shows an fa_
        // string resource is given this typeface.
        faceIcon = Typeface.createFromAsset(activity.getAssets(), "Font-Awesome-5-Free-Solid-900.otf");
        database = new DataBase(activity);
        langFormat = database.getLocaleCurrency();
        ProfileData = database.getUserDetails();
        decimalP = Integer.valueOf(ProfileData.get("DECI_PLACE").toString());
        this.uname = uname;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Log.d("DNew", "------3333333444----");
    }
    /**
     * Builds the whole dialog. It finds the views, picks wording for the business type and
     * computes today's date. It then builds tabs and rows through tabSelection and
     * getAllProcessingRecipts, and wires every button. The tab and row code uses views that must
     * already be found, so the order of these steps matters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.processing_recipts_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.tra_black)));
        // Back presses and outside touches cannot close the dialog; only closeView and the cancel
        // icon can.
        setCancelable(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        String order_name = context.getResources().getString(R.string.orders_b);
        order_title = context.getResources().getString(R.string.customer_order_si);
        order_number = context.getResources().getString(R.string.order_no);
        // For this exact business type string, the tab heading, order title and order-number label
        // switch to the appointment wording. order_title and order_number are read later by
        // changeImage and by the row renderer.
        if(business_type.equals("Salon and personal care")){
            order_name = context.getResources().getString(R.string.appointment_b);
            order_title = context.getResources().getString(R.string.customer_appointment);
            order_number = context.getResources().getString(R.string.appointment_no);
        }

        Title = (TextView) findViewById(R.id.textTitle);
        // Default heading; tabSelection replaces it when any source has rows.
        Title.setText(" " + context.getResources().getString(R.string.pending_receipts) + " ");
        closeView = (TextView) findViewById(R.id.closeView);
        cancel = (TextView) findViewById(R.id.cancel);
        searchBill = (SearchView) findViewById(R.id.search_bill);

        closeView.setTypeface(faceIcon);
        cancel.setTypeface(faceIcon);

        closeView.setText(context.getString(R.string.fa_close));
        cancel.setText(context.getString(R.string.fa_close));

        tvName = (TextView) findViewById(R.id.tvName);
        tvEmail = (TextView) findViewById(R.id.tvEmail);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        address = (TextView) findViewById(R.id.tvNote);
        city = (TextView) findViewById(R.id.city);
        state = (TextView) findViewById(R.id.state);
        TextView tvCity = (TextView) findViewById(R.id.tvCity);
        TextView tvState = (TextView) findViewById(R.id.tvState);

        TextView txt_order = (TextView) findViewById(R.id.txt_order);
        no_item = (TextView) findViewById(R.id.no_item);
        total_wrapper = (CardView) findViewById(R.id.total_wrapper);
        wrapperCheckIn = (LinearLayout) findViewById(R.id.wrapperCheckIn);
        wrapperCheckOut = (LinearLayout) findViewById(R.id.wrapperCheckOut);
        checkOut = (TextView) findViewById(R.id.checkOut);
        TextView tvCheckOut = (TextView) findViewById(R.id.tvCheckOut);
        checkIn = (TextView) findViewById(R.id.checkIn);
        TextView tvCheckIn = (TextView) findViewById(R.id.tvCheckIn);

        kotLV = (LinearLayout) findViewById(R.id.listV_kot);
        holedLV = (LinearLayout) findViewById(R.id.listV_hold);
        advaceLV = (LinearLayout) findViewById(R.id.listV_advance);
        preBillLV = (LinearLayout) findViewById(R.id.listV_preBill);
        cutOrderLV = (LinearLayout) findViewById(R.id.listV_cusOrder);

        spaceKot = (Space) findViewById(R.id.spaceKot);
        spaceHold = (Space) findViewById(R.id.spaceHold);
        spaceAdvance = (Space) findViewById(R.id.spaceAdvance);
        spacePreBill = (Space) findViewById(R.id.spacePreBill);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        kotView = (TextView) findViewById(R.id.btn_kot);
        holdView = (TextView) findViewById(R.id.btn_hold);
        advanceView = (TextView) findViewById(R.id.btn_advance);
        preView = (TextView) findViewById(R.id.btn_preBill);
        cusOrderView = (TextView) findViewById(R.id.btn_cusOrder);
        advance_list = (ListView) findViewById(R.id.advance_list);
        txt_advance = (TextView) findViewById(R.id.txt_advance);
        txt_due_amount = (TextView) findViewById(R.id.txt_due_amount);
        advance_wrapper = (LinearLayout) findViewById(R.id.advance_wrapper);
        advance_list_wrapper = (LinearLayout) findViewById(R.id.advance_list_wrapper);

        kotView.setText(context.getResources().getString(R.string.fa_kot));
        holdView.setText(context.getResources().getString(R.string.fa_hold));
        advanceView.setText(context.getResources().getString(R.string.fa_advance));
        preView.setText(context.getResources().getString(R.string.fa_printer));
        cusOrderView.setText(context.getResources().getString(R.string.fa_cus_order));
        txt_order.setText(order_name);


        Date date = new Date();
        // Today's date as yyyy-MM-dd. getQueueList receives it so the queue tab lists only today's
        // entries.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        CurrentDate = simpleDateFormat.format(date);

        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.tra_black)));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Stretches the dialog to the screen width and pins it to the top.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes((WindowManager.LayoutParams) params);
        getWindow().setGravity(Gravity.TOP);

        LayoutInflater inflater = getLayoutInflater();
        layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toastText));
        text = (TextView) layout.findViewById(R.id.toastText);

        list = (ListView) findViewById(R.id.commonListView);
        bucket = (ListView) findViewById(R.id.bucket);

        // The adapter is bound to invHoldList before any rows exist. Rows appended later appear
        // once notifyDataSetChanged runs or the list is next laid out.
        pendingInvoiceAdapter = new PendingInvoiceAdapter(invHoldList);
        list.setAdapter(pendingInvoiceAdapter);

        // tabSelection must run first: it sets naviStatus and orderType. While both are empty,
        // getAllProcessingRecipts matches no source and adds no rows. It also uses no_item, list,
        // tabLayout and Title, which are found above.
        tabSelection();
        getAllProcessingRecipts();

        wrapper_view = (RelativeLayout) findViewById(R.id.wrapper_view);
        other_wrapper = (LinearLayout) findViewById(R.id.other_wrapper);
        order_confirm_wrapper = (LinearLayout) findViewById(R.id.order_confirm_wrapper);
        wrapperDelivery = (LinearLayout) findViewById(R.id.wrapperDelivery);
        layout_location = (LinearLayout) findViewById(R.id.layout_location);

        tv_tax_charges = (TextView) findViewById(R.id.tv_tax_charges);
        tv_discount = (TextView) findViewById(R.id.tv_discount);
        tvTotal = (TextView) findViewById(R.id.tv_order_total);

        delete = (Button) findViewById(R.id.delete);
        delete.setTypeface(faceIcon);
        btnEdit = (Button) findViewById(R.id.btnEdit);
        btnEdit.setTypeface(faceIcon);
        btn_print_hold = (Button) findViewById(R.id.btn_print_hold);
        btn_print_hold.setTypeface(faceIcon);
        btnPayment = (Button) findViewById(R.id.btnPayment);
        btn_reject = (Button) findViewById(R.id.btn_reject);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);

        delete.setText(context.getResources().getString(R.string.fa_delete));

        // Starts the advance details collapsed, which is why advancCollaps starts true.
        Utility.collapse(advance_wrapper);
        // Tapping the advance label toggles advance_wrapper between expanded and collapsed, then
        // flips the flag so the next tap does the opposite.
        txt_advance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (advancCollaps) {
                    Utility.expand(advance_wrapper);
                } else {
                    Utility.collapse(advance_wrapper);
                }
                advancCollaps = !advancCollaps;
            }
        });
        // Reject runs the same steps as delete. It hands the selected row to delete(...), removes
        // that row locally, closes the detail pane and shows the list and search box again. Any
        // exception, such as a stale select_posision, is printed and leaves the pane as it was.
        btn_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    delete(invHoldList.get(select_posision).getINVOICE_MAIN_NUMBER(), invHoldList.get(select_posision).getData_category(), invHoldList.get(select_posision).getOrder_number(), invHoldList.get(select_posision).getUnique_number());
                    invHoldList.remove(select_posision);
                    pendingInvoiceAdapter.notifyDataSetChanged();
                    wrapper_view.setVisibility(View.GONE);
                    advance_list_wrapper.setVisibility(View.GONE);
                    if (advancePaymentList != null) {
                        advancePaymentList.clear();
                    }
                    list.setVisibility(View.VISIBLE);
                    closeView.setText(context.getString(R.string.fa_close));
                    isLocation = false;
                    cancel.setVisibility(View.GONE);
                    searchBill.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Confirm hands the selected row to confirm(...). It then clears invHoldList and reloads
        // every row from the database instead of removing just the one row, and closes the detail
        // pane. This path has no try/catch.
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm(invHoldList.get(select_posision).getINVOICE_MAIN_NUMBER(), invHoldList.get(select_posision).getData_category(), invHoldList.get(select_posision).getOrder_number(), invHoldList.get(select_posision).getUnique_number());
                invHoldList.clear();
                getAllProcessingRecipts();
                pendingInvoiceAdapter.notifyDataSetChanged();
                wrapper_view.setVisibility(View.GONE);
                advance_list_wrapper.setVisibility(View.GONE);
                if (advancePaymentList != null) {
                    advancePaymentList.clear();
                }
                list.setVisibility(View.VISIBLE);
                closeView.setText(context.getString(R.string.fa_close));
                isLocation = false;
                cancel.setVisibility(View.GONE);
                searchBill.setVisibility(View.VISIBLE);
            }
        });

        // Edit hands the selected row to edit(...) and then closes this dialog. commonDismiss runs
        // last so the subclass sees the dialog already dismissed.
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit(invHoldList.get(select_posision).getINVOICE_MAIN_NUMBER(), invHoldList.get(select_posision).getData_category(), invHoldList.get(select_posision).getUnique_number());
                dismiss();
                commonDismiss();
            }
        });

        // Print hands the selected row's main number and category to preBill; the detail pane
        // stays open.
        btn_print_hold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preBill(invHoldList.get(select_posision).getINVOICE_MAIN_NUMBER(), invHoldList.get(select_posision).getData_category());
            }
        });

        // Payment first checks whether a customer order has temp items. If it does, an alert asks
        // before complete(...) runs, and this dialog stays open. Otherwise payment(...) runs and
        // the dialog closes at once.
        btnPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The temp-item lookup is keyed by the row's unique number, invoice number as a
                // string, main invoice number and uname. Any returned row sends the flow to the
                // alert.
                if (invHoldList.get(select_posision).getData_category().equals("CO") && database.getTempCustomerOrderItem(invHoldList.get(select_posision).getUnique_number(), String.valueOf(invHoldList.get(select_posision).getINVOICE_NUMBER()), invHoldList.get(select_posision).getINVOICE_MAIN_NUMBER(),uname).size() > 0) {
                    new AlertDialog.Builder(context)
                            .setTitle(R.string.minus_stock_title)
                            .setMessage(String.format(context.getResources().getString(R.string.minus_stock_body), invHoldList.get(select_posision).getINVOICE_PRODUCT_NAME()))
                            .setPositiveButton(context.getResources().getString(R.string.continue_si), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Runs only on the alert's positive button. It reads the row
                                    // at select_posision at that moment, not when the alert was
                                    // built.
                                    complete(invHoldList.get(select_posision).getINVOICE_MAIN_NUMBER(), invHoldList.get(select_posision).getINVOICE_NUMBER(), invHoldList.get(select_posision).getOrder_number(), invHoldList.get(select_posision).getUnique_number(), invHoldList.get(select_posision).getINVOICE_TABLE_CODE(), invHoldList.get(select_posision).getEmpId(), invHoldList.get(select_posision).getINVOICE_CUSTOMER_ID(), invHoldList.get(select_posision).getDueDate(), invHoldList.get(select_posision).getChannelId());
                                }
                            })
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                } else {
                    // Non-customer-order rows, and customer orders with no temp items, go straight
                    // to payment and close this dialog.
                    payment(invHoldList.get(select_posision).getINVOICE_MAIN_NUMBER(), invHoldList.get(select_posision).getData_category(), invHoldList.get(select_posision).getOrder_number(), invHoldList.get(select_posision).getUnique_number());
                    dismiss();
                    commonDismiss();
                }
            }
        });

        // Delete hands the selected row to delete(...) and removes it from invHoldList by index,
        // so the list redraws without a database reload. It then closes the detail pane.
        // Exceptions are printed and the pane stays open.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    delete(invHoldList.get(select_posision).getINVOICE_MAIN_NUMBER(), invHoldList.get(select_posision).getData_category(), invHoldList.get(select_posision).getOrder_number(), invHoldList.get(select_posision).getUnique_number());
                    invHoldList.remove(select_posision);
                    pendingInvoiceAdapter.notifyDataSetChanged();
                    wrapper_view.setVisibility(View.GONE);
                    advance_list_wrapper.setVisibility(View.GONE);
                    if (advancePaymentList != null) {
                        advancePaymentList.clear();
                    }
                    list.setVisibility(View.VISIBLE);
                    closeView.setText(context.getString(R.string.fa_close));
                    isLocation = false;
                    cancel.setVisibility(View.GONE);
                    searchBill.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Acts as a back button while the detail pane is open. It hides the pane and advance list,
        // clears the advance payments, restores the close icon and shows the list and search box.
        // With no pane open it closes the dialog.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLocation) {
                    wrapper_view.setVisibility(View.GONE);
                    advance_list_wrapper.setVisibility(View.GONE);
                    if (advancePaymentList != null) {
                        advancePaymentList.clear();
                    }
                    list.setVisibility(View.VISIBLE);
                    closeView.setText(context.getString(R.string.fa_close));
                    isLocation = false;
                    cancel.setVisibility(View.GONE);
                    searchBill.setVisibility(View.VISIBLE);
                } else {
                    dismiss();
                    cancel();
                }
            }
        });
        // The cancel icon always closes the dialog, even while the detail pane is open.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                cancel();
            }
        });

        // Rows respond through the layout_4 and view-button listeners set in
        // PendingInvoiceAdapter.getView; this item listener does nothing.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // Fires on both gaining and losing focus. In both cases it widens the search box to full
        // width, hides the title and sets whileSearch false, which blocks refreshList until
        // clearSearchBar runs.
        searchBill.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean queryTextFocused) {
                searchBill.setMaxWidth(Integer.MAX_VALUE);
                Title.setVisibility(View.GONE);
                whileSearch = false;
                Log.d("SSView", "search focus  ");
            }
        });
        searchBill.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.d("SSView", "search query  " + query);
                // Submitting applies the same filter as typing. Returning false lets SearchView
                // run its default submit handling.
                onQueryTextChange(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.d("SSView", "search query changed to: " + newText);
                // Filtering runs asynchronously through ValueFilter. The list changes only when
                // publishResults swaps invHoldList on the UI thread.
                pendingInvoiceAdapter.getFilter().filter(newText);
                return true;
            }
        });
        // Closing the search box restores the title and whileSearch. Returning false lets
        // SearchView also clear and collapse itself.
        searchBill.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                clearSearchBar();
                Log.d("SSView", "close   ");
                return false;
            }
        });
        kotLV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        holedLV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        advaceLV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        preBillLV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        cutOrderLV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Appends the rows for the current naviStatus and orderType to invHoldList without clearing
     * it, so callers clear first to avoid duplicates. All six database sources are read on every
     * call. For example, naviStatus "cusOrder" with orderType "tab" adds only the tablet customer
     * orders. It also reloads queueList for today.
     */
    public void getAllProcessingRecipts() {

        ArrayList<KotDataAdapter> kotList = database.getAllKotList(false);
        ArrayList<KotDataAdapter> posCusOrderList = database.getAllCustomerOrderList("pos");
        ArrayList<KotDataAdapter> tabCusOrderList = database.getAllCustomerOrderList("tab");
        ArrayList<KotDataAdapter> webCusOrderList = database.getAllCustomerOrderList("WEB");
        ArrayList<AdvanceAdapter> advList = database.getAdvanceInvoice();
        ArrayList<KotDataAdapter> reservationData = database.getAllKotList(true);

        // The KOT section and its spacer are hidden each time rows are loaded.
        kotLV.setVisibility(View.GONE);
        spaceKot.setVisibility(View.GONE);
        queueList = new ArrayList<>();
        // The fresh ArrayList on the line above is replaced straight away by the database result.
        queueList = database.getQueueList(2, 1, CurrentDate);

        // KOT list rows are added under "kot", "hold" or "all". "kot" is tested in a separate if,
        // so under any one status each row is added at most once. Each row's category comes from
        // the KOT row's bill type.
        for (KotDataAdapter i : kotList) {
            GetInvoiceDataAdapter billData = new GetInvoiceDataAdapter(i.getINVOICE_MAIN_NUMBER(), "", i.getKOT_NUMBER(), "", i.getINVOICE_DATE(), i.getINVOICE_TIME(), i.getINVOICE_TABLE_CODE(), i.getINVOICE_CUSTOMER_ID(), i.getINVOICE_TOTAL(), 0D, "pos", i.getBill_type());
            if (naviStatus.equals("kot")) {
                invHoldList.add(billData);
            }
            if (naviStatus.equals("hold")) {
                invHoldList.add(billData);
            } else if (naviStatus.equals("all")) {
                invHoldList.add(billData);
            }
        }
        // Customer orders are added only for the source orderType names. Each row is labelled "CO"
        // and carries the order's unique id and finish state, which the row renderer and the
        // detail pane read.
        if (orderType.equals("tab")) {
            for (KotDataAdapter i : tabCusOrderList) {
                GetInvoiceDataAdapter billData = new GetInvoiceDataAdapter(i.getINVOICE_MAIN_NUMBER(), i.getKOT_NUMBER(), i.getOrder_kot_no(), "", i.getINVOICE_DATE(), i.getINVOICE_TIME(), i.getINVOICE_TABLE_CODE(), i.getINVOICE_CUSTOMER_ID(), i.getINVOICE_TOTAL(), 0D, i.getCreatedBy(), "CO", i.getDueDate(), i.getChannelId());
                billData.setUnique_number(i.getOrder_unique_id());
                billData.setIsFinish(i.getIsFinish());
                invHoldList.add(billData);
            }
        }
        if (orderType.equals("pos")) {
            for (KotDataAdapter i : posCusOrderList) {
                GetInvoiceDataAdapter billData = new GetInvoiceDataAdapter(i.getINVOICE_MAIN_NUMBER(), i.getKOT_NUMBER(), i.getOrder_kot_no(), "", i.getINVOICE_DATE(), i.getINVOICE_TIME(), i.getINVOICE_TABLE_CODE(), i.getINVOICE_CUSTOMER_ID(), i.getINVOICE_TOTAL(), 0D, i.getCreatedBy(), "CO", i.getDueDate(), i.getChannelId());
                billData.setUnique_number(i.getOrder_unique_id());
                billData.setIsFinish(i.getIsFinish());
                invHoldList.add(billData);
            }
        }
        // orderType "web" selects the list that was queried with the source key "WEB".
        if (orderType.equals("web")) {
            for (KotDataAdapter i : webCusOrderList) {
                GetInvoiceDataAdapter billData = new GetInvoiceDataAdapter(i.getINVOICE_MAIN_NUMBER(), i.getKOT_NUMBER(), i.getOrder_kot_no(), "", i.getINVOICE_DATE(), i.getINVOICE_TIME(), i.getINVOICE_TABLE_CODE(), i.getINVOICE_CUSTOMER_ID(), i.getINVOICE_TOTAL(), 0D, i.getCreatedBy(), "CO", i.getDueDate(), i.getChannelId());
                billData.setUnique_number(i.getOrder_unique_id());
                billData.setIsFinish(i.getIsFinish());
                invHoldList.add(billData);
            }
        }
        // Advance invoices become "ADVANCE" rows whose main number is the advance number. They
        // appear under "advance" or "all".
        for (AdvanceAdapter i : advList) {
            GetInvoiceDataAdapter billData = new GetInvoiceDataAdapter(String.valueOf(i.advanceNo), "", "", String.valueOf(i.advanceNo), i.invoice_date, i.invoice_time, i.table_code, i.invoice_customer_id, String.valueOf(i.total), Double.valueOf(i.amount), "pos", "ADVANCE");
            if (naviStatus.equals("advance")) {
                invHoldList.add(billData);
            } else if (naviStatus.equals("all")) {
                invHoldList.add(billData);
            }
        }

        // Reservations become rows labelled "HOLD" that keep start and end times for the detail
        // pane's check-in and check-out lines. They appear under "reservation" or "all".
        for (KotDataAdapter i : reservationData) {
            GetInvoiceDataAdapter billData = new GetInvoiceDataAdapter(i.getINVOICE_MAIN_NUMBER(), "", "", "", i.getINVOICE_DATE(), i.getINVOICE_TIME(), i.getINVOICE_TABLE_CODE(), i.getINVOICE_CUSTOMER_ID(), i.getINVOICE_TOTAL(), 0D, "pos", "HOLD");
            billData.setStart_time(i.getStart_time());
            billData.setEnd_time(i.getEnd_time());
            if (naviStatus.equals("reservation")) {
                invHoldList.add(billData);
            } else if (naviStatus.equals("all")) {
                invHoldList.add(billData);
            }
        }

    }

    /**
     * Reloads the list from the database unless a search is active. While whileSearch is false it
     * does nothing, so the filtered rows stay on screen.
     */
    public void refreshList() {
        if (whileSearch) {
            invHoldList.clear();
            getAllProcessingRecipts();
            pendingInvoiceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns quantity × price minus the discount as a flat amount. For example, qty "2", price
     * "15.50" and discount "3" give 2 × 15.5 − 3 = 28.0. Price and discount go through
     * Utility.getNumuricString.
     */
    public double getLineTotal(String qtyText, String priceText, String discountText, String selectedValueType) {
        double price;
        double qty;

        // Double.parseDouble throws NumberFormatException for a non-numeric quantity and
        // NullPointerException for null.
        qty = Double.parseDouble(qtyText);
        price = Utility.getNumuricString(priceText);
        double discountValue = Utility.getNumuricString(discountText);

        return (qty * price - discountValue);
    }

    /**
     * Sets the heading for a view key and gives that key's icon the round button background, while
     * the other four icons get category_select_bg. For example, "advance" highlights advanceView.
     * A key that matches none of the five leaves everything unchanged.
     */
    public void changeImage(String data) {
        if (data.equals("kot")) {
            Title.setText(context.getResources().getString(R.string.kot_receipts));
            kotView.setBackgroundResource(R.drawable.btn_bg_round);
            holdView.setBackgroundResource(R.color.category_select_bg);
            preView.setBackgroundResource(R.color.category_select_bg);
            advanceView.setBackgroundResource(R.color.category_select_bg);
            cusOrderView.setBackgroundResource(R.color.category_select_bg);
        }
        if (data.equals("hold")) {
            Title.setText(context.getResources().getString(R.string.hold_receipts));
            holdView.setBackgroundResource(R.drawable.btn_bg_round);
            kotView.setBackgroundResource(R.color.category_select_bg);
            preView.setBackgroundResource(R.color.category_select_bg);
            advanceView.setBackgroundResource(R.color.category_select_bg);
            cusOrderView.setBackgroundResource(R.color.category_select_bg);
        }
        if (data.equals("pre")) {
            Title.setText(context.getResources().getString(R.string.pro_pre_bill_si) + " " + context.getResources().getString(R.string.receipt_invoice_si));
            preView.setBackgroundResource(R.drawable.btn_bg_round);
            holdView.setBackgroundResource(R.color.category_select_bg);
            kotView.setBackgroundResource(R.color.category_select_bg);
            advanceView.setBackgroundResource(R.color.category_select_bg);
            cusOrderView.setBackgroundResource(R.color.category_select_bg);
        }
        if (data.equals("advance")) {
            Title.setText(context.getResources().getString(R.string.advance_receipts));
            advanceView.setBackgroundResource(R.drawable.btn_bg_round);
            holdView.setBackgroundResource(R.color.category_select_bg);
            kotView.setBackgroundResource(R.color.category_select_bg);
            preView.setBackgroundResource(R.color.category_select_bg);
            cusOrderView.setBackgroundResource(R.color.category_select_bg);
        }
        if (data.equals("cusOrder")) {
            // Uses order_title, which onCreate may have switched to the appointment wording.
            Title.setText(order_title + " " + context.getResources().getString(R.string.receipt_invoice_si));
            cusOrderView.setBackgroundResource(R.drawable.btn_bg_round);
            holdView.setBackgroundResource(R.color.category_select_bg);
            kotView.setBackgroundResource(R.color.category_select_bg);
            preView.setBackgroundResource(R.color.category_select_bg);
            advanceView.setBackgroundResource(R.color.category_select_bg);
        }
    }

    /**
     * Builds one tab for each non-empty source and picks the starting view from the first source
     * with rows. The order is: hold, queue, pos orders, tablet orders, ecommerce orders, advances,
     * reservations. For example, with only tablet orders and advances there are two tabs,
     * naviStatus "cusOrder" and orderType "tab". Then it attaches the tab listener.
     */
    private void tabSelection() {

        ArrayList<KotDataAdapter> kotList = database.getAllKotList(false);
        ArrayList<KotDataAdapter> posCusOrderList = database.getAllCustomerOrderList("pos");
        ArrayList<KotDataAdapter> tabCusOrderList = database.getAllCustomerOrderList("tab");
        ArrayList<KotDataAdapter> webCusOrderList = database.getAllCustomerOrderList("WEB");
        ArrayList<AdvanceAdapter> advList = database.getAdvanceInvoice();
        ArrayList<KotDataAdapter> reservationData = database.getAllKotList(true);

        queueList = new ArrayList<>();
        // Queue entries for today, also used by the non-empty check and the queue tab.
        queueList = database.getQueueList(2, 1, CurrentDate);

        kotLV.setVisibility(View.GONE);
        spaceKot.setVisibility(View.GONE);
        // Any non-empty source, advance invoices included, shows the list; otherwise the empty
        // message shows and the list is hidden.
        if (kotList.size() > 0 || queueList.size() > 0 || posCusOrderList.size() > 0 || tabCusOrderList.size() > 0 || webCusOrderList.size() > 0 || advList.size() > 0 || reservationData.size() > 0) {
            no_item.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
        } else {
            no_item.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
        }
        // The hold tab is checked first while naviStatus is still empty, so it always becomes the
        // starting view when KOT rows exist. Later blocks change the state only while it is still
        // "".
        if (kotList.size() > 0) {
            tabLayout.addTab(tabLayout.newTab().setText(context.getString(R.string.hold_b)));
            naviStatus = "hold";
            Title.setText(context.getResources().getString(R.string.hold_receipts));
        }
        if (queueList.size() > 0) {
            tabLayout.addTab(tabLayout.newTab().setText(context.getString(R.string.queue_title_si)));
            if (naviStatus.equals("")) {
                naviStatus = "queue";
                // When the queue is the first non-empty source, list switches to queueListAdapter
                // at once.
                list.setAdapter(queueListAdapter);
                Title.setText(context.getResources().getString(R.string.pending_queue));
            }
        }
        if (posCusOrderList.size() > 0) {
            tabLayout.addTab(tabLayout.newTab().setText(context.getString(R.string.customer_order_si)));
            if (naviStatus.equals("")) {
                naviStatus = "cusOrder";
                orderType = "pos";
                Title.setText(context.getResources().getString(R.string.pending_customer_orders));
            }
        }
        if (tabCusOrderList.size() > 0) {
            tabLayout.addTab(tabLayout.newTab().setText(context.getString(R.string.tablet_order)));
            if (naviStatus.equals("")) {
                naviStatus = "cusOrder";
                orderType = "tab";
                Title.setText(context.getResources().getString(R.string.pending_tablet_orders));
            }
        }
        if (webCusOrderList.size() > 0) {
            tabLayout.addTab(tabLayout.newTab().setText(context.getString(R.string.ecommerce_order)));
            if (naviStatus.equals("")) {
                naviStatus = "cusOrder";
                orderType = "web";
                Title.setText(context.getResources().getString(R.string.pending_ecommerce_orders));
            }
        }
        if (advList.size() > 0) {
            tabLayout.addTab(tabLayout.newTab().setText(context.getString(R.string.advance_b)));
            if (naviStatus.equals("")) {
                naviStatus = "advance";
                Title.setText(context.getResources().getString(R.string.advance_receipts));
            }
        }
        if (reservationData.size() > 0) {
            tabLayout.addTab(tabLayout.newTab().setText(context.getString(R.string.reservation)));
            if (naviStatus.equals("")) {
                naviStatus = "reservation";
                Title.setText(context.getResources().getString(R.string.reservation_title));
            }
        }
        // Attached after the tabs are added. TabLayout selects the first added tab without calling
        // this listener, so the blocks above set the starting state by hand.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are told apart by their visible text compared with the same string
                // resources used to create them. Renaming a resource keeps both sides in step.
                if (tab.getText().equals(context.getString(R.string.queue_title_si))) {
                    naviStatus = "queue";
                    orderType = "";
                    clearSearchBar();
                    getAllProcessingRecipts();
                    whileSearch = true;
                    // The queue tab swaps in queueListAdapter and hides the totals and tax cards.
                    // The rows that getAllProcessingRecipts appended stay in invHoldList behind
                    // it.
                    list.setAdapter(queueListAdapter);
                    total_wrapper.setVisibility(View.GONE);
                    other_wrapper.setVisibility(View.GONE);
                    Title.setText(" " + context.getResources().getString(R.string.pending_queue) + " ");
                } else if (tab.getText().equals(context.getString(R.string.hold_b))) {
                    // Leaving the queue tab must put pendingInvoiceAdapter back, since list may
                    // still show queue entries.
                    if (naviStatus.equals("queue")) {
                        list.setAdapter(pendingInvoiceAdapter);
                    }
                    naviStatus = "hold";
                    orderType = "";
                    clearSearchBar();
                    // whileSearch is set true before refreshList, so refreshList clears the rows
                    // just appended and loads them again. The list ends up with one copy of each
                    // row.
                    getAllProcessingRecipts();
                    whileSearch = true;
                    refreshList();
                    total_wrapper.setVisibility(View.VISIBLE);
                    other_wrapper.setVisibility(View.VISIBLE);
                    Title.setText(context.getResources().getString(R.string.hold_receipts));
                } else if (tab.getText().equals(context.getString(R.string.customer_order_si))) {
                    if (naviStatus.equals("queue")) {
                        list.setAdapter(pendingInvoiceAdapter);
                    }
                    naviStatus = "cusOrder";
                    orderType = "pos";
                    clearSearchBar();
                    getAllProcessingRecipts();
                    whileSearch = true;
                    refreshList();
                    total_wrapper.setVisibility(View.VISIBLE);
                    other_wrapper.setVisibility(View.VISIBLE);
                    Title.setText(context.getResources().getString(R.string.pending_customer_orders));
                } else if (tab.getText().equals(context.getString(R.string.tablet_order))) {
                    if (naviStatus.equals("queue")) {
                        list.setAdapter(pendingInvoiceAdapter);
                    }
                    naviStatus = "cusOrder";
                    orderType = "tab";
                    clearSearchBar();
                    getAllProcessingRecipts();
                    whileSearch = true;
                    refreshList();
                    total_wrapper.setVisibility(View.VISIBLE);
                    other_wrapper.setVisibility(View.VISIBLE);
                    Title.setText(context.getResources().getString(R.string.pending_tablet_orders));
                } else if (tab.getText().equals(context.getString(R.string.ecommerce_order))) {
                    if (naviStatus.equals("queue")) {
                        list.setAdapter(pendingInvoiceAdapter);
                    }
                    naviStatus = "cusOrder";
                    orderType = "web";
                    clearSearchBar();
                    getAllProcessingRecipts();
                    whileSearch = true;
                    refreshList();
                    total_wrapper.setVisibility(View.VISIBLE);
                    other_wrapper.setVisibility(View.VISIBLE);
                    Title.setText(context.getResources().getString(R.string.pending_ecommerce_orders));
                } else if (tab.getText().equals(context.getString(R.string.advance_b))) {
                    if (naviStatus.equals("queue")) {
                        list.setAdapter(pendingInvoiceAdapter);
                    }
                    naviStatus = "advance";
                    orderType = "";
                    clearSearchBar();
                    getAllProcessingRecipts();
                    whileSearch = true;
                    refreshList();
                    total_wrapper.setVisibility(View.VISIBLE);
                    other_wrapper.setVisibility(View.VISIBLE);
                    Title.setText(context.getResources().getString(R.string.advance_receipts));
                } else if (tab.getText().equals(context.getString(R.string.reservation))) {
                    if (naviStatus.equals("queue")) {
                        list.setAdapter(pendingInvoiceAdapter);
                    }
                    naviStatus = "reservation";
                    orderType = "";
                    clearSearchBar();
                    getAllProcessingRecipts();
                    whileSearch = true;
                    refreshList();
                    total_wrapper.setVisibility(View.VISIBLE);
                    other_wrapper.setVisibility(View.VISIBLE);
                    // The reservation tab sets the hold receipts heading, while tabSelection sets
                    // reservation_title when reservations are the starting view.
                    Title.setText(context.getResources().getString(R.string.hold_receipts));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Draws the opened receipt's item lines in bucket, one freshly inflated row per item. Each row
     * shows the product name trimmed to 18 characters with its quantity, add-ons and line total.
     */
    private BaseAdapter itemBucketAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return itemBucket.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View listItem = null;
            // getView returns null only when itemBucket is empty, and getCount is then 0, so the
            // list never asks for a view.
            if (itemBucket.size() != 0) {

                LayoutInflater inflater = LayoutInflater.from(parent.getContext());

                listItem = inflater.inflate(R.layout.invoice_list_item_new, null);
                TextView Name = listItem.findViewById(R.id.Name);
                TextView txtPriceNew = listItem.findViewById(R.id.etTotal);
                TextView addons = listItem.findViewById(R.id.addons);

                // Add-ons are shown with commas replaced by slashes, so "cheese,olives" displays
                // as "cheese/olives". A null or empty value hides the line.
                if (itemBucket.get(position).getAddons() != null && !itemBucket.get(position).getAddons().equals("")) {
                    addons.setText(itemBucket.get(position).getAddons().replace(",", "/"));
                    addons.setVisibility(View.VISIBLE);
                } else {
                    addons.setVisibility(View.GONE);
                }

                // Items with getFromTemp() equal to 1, which includes those added from the temp
                // customer-order lookup, are drawn in red.
                if (itemBucket.get(position).getFromTemp() == 1) {
                    Name.setTextColor(context.getResources().getColor(R.color.red));
                    txtPriceNew.setTextColor(context.getResources().getColor(R.color.red));
                } else {
                    Name.setTextColor(context.getResources().getColor(R.color.def_text_color));
                    txtPriceNew.setTextColor(context.getResources().getColor(R.color.def_text_color));
                }

                // The name is looked up by item code on every draw and cut to its first 18
                // characters.
                String productName = database.getProductName(itemBucket.get(position).getINVOICE_ITEMCODE());

                if (productName.length() > 18) {
                    Name.setText(productName.substring(0, 18));
                } else {
                    Name.setText(productName);
                }

                // Whole quantities print without decimals: 2.0 rounds to 2, the difference is 0,
                // and the row shows " x 2". A quantity of 1.5 rounds to 2, the difference is −0.5,
                // and the row shows " x 1.5".
                int qty = (int) Math.round(itemBucket.get(position).getINVOICE_QTY().doubleValue());
                if ((itemBucket.get(position).getINVOICE_QTY() - qty) == 0) {
                    Name.setText(Name.getText() + " x " + qty);
                } else {
                    Name.setText(Name.getText() + " x " + itemBucket.get(position).getINVOICE_QTY());
                }
                Double total;
                // Line total comes from getLineTotal. The value-type argument is passed along, but
                // the total is computed the same way whatever it holds.
                total = getLineTotal(itemBucket.get(position).getINVOICE_QTY().toString(), itemBucket.get(position).getINVOICE_PRICE().trim(), itemBucket.get(position).getINVOICE_DISCOUNT(), itemBucket.get(position).getINVOICE_VALUE_TYPE());
                txtPriceNew.setText(String.format(langFormat, "%,." + String.valueOf(decimalP) + "f", total));

            }
            return listItem;
        }
    };

    /**
     * Draws pending receipt rows and provides the search filter. Counts and rows come from the
     * outer invHoldList field, not from invList. After a filter publishes, the adapter draws the
     * filtered list while searches still scan the list it was built with.
     */
    public class PendingInvoiceAdapter extends BaseAdapter implements Filterable {
        /**
         * The list passed in at construction: the first invHoldList. ValueFilter always searches
         * this list, and an empty query publishes it back.
         */
        ArrayList<GetInvoiceDataAdapter> invList;

        public PendingInvoiceAdapter(ArrayList<GetInvoiceDataAdapter> detail) {
            invList = detail;
        }

        @Override
        public int getCount() {
            // Reads the outer field so that a list swapped in by publishResults is counted.
            return invHoldList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {

            View listItem = null;
            if (invHoldList.size() != 0) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());

                listItem = inflater.inflate(R.layout.pending_list_item, null);

                final TextView tv_ref_no = listItem.findViewById(R.id.tv_ref_no);
                TextView tv_table = listItem.findViewById(R.id.tv_table);
                TextView tv_create_date = listItem.findViewById(R.id.tv_create_date);
                TextView tv_due_date = listItem.findViewById(R.id.tv_due_date);
                TextView tv_cust_name = listItem.findViewById(R.id.tv_cust_name);
                TextView tv_cust_tel = listItem.findViewById(R.id.tv_cust_tel);
                TextView tv_channel = listItem.findViewById(R.id.tv_channel);
                TextView tv_delivery_add = listItem.findViewById(R.id.tv_delivery_add);

                // The row's ready button is hidden by default. The ecommerce channel checks below
                // show it.
                final Button completeBtn = listItem.findViewById(R.id.closeView);
                Button payment = listItem.findViewById(R.id.btnPayment);
                Button edit = listItem.findViewById(R.id.btnEdit);
                Button print = listItem.findViewById(R.id.btn_print_hold);
                Button viewData = listItem.findViewById(R.id.btnAddress);
                ImageView icon = listItem.findViewById(com.hbb20.R.id.icon);
                LinearLayout layout_4 = listItem.findViewById(R.id.layout_4);

                completeBtn.setVisibility(View.GONE);
                tv_create_date.setVisibility(View.VISIBLE);
                print.setTypeface(faceIcon);
                print.setText(context.getString(R.string.fa_printer));
                completeBtn.setTypeface(faceIcon);
                completeBtn.setText(context.getString(R.string.fa_ready));
                edit.setTypeface(faceIcon);
                edit.setText(context.getString(R.string.fa_edit));
                payment.setTypeface(faceIcon);
                viewData.setTypeface(faceIcon);
                payment.setText(context.getString(R.string.fa_money));
                viewData.setText(context.getString(R.string.fa_view));

                // The eye button that opens the detail pane is made visible only on layouts whose
                // isTablet resource is true.
                if (context.getResources().getBoolean(R.bool.isTablet)) {
                    viewData.setVisibility(View.VISIBLE);
                }

                // Customer name and phone are looked up for every customer id except the literal
                // "COM1". A missing customer record leaves those lines hidden.
                if (!invHoldList.get(pos).getINVOICE_CUSTOMER_ID().equals("COM1")) {
                    tv_cust_name.setVisibility(View.VISIBLE);
                    GetCustomers getCustomers = database.getCustomer(invHoldList.get(pos).getINVOICE_CUSTOMER_ID());
                    if (getCustomers != null) {

                        if (getCustomers.getCname() != null) {
                            tv_cust_name.setText(context.getResources().getString(R.string.customer_si) + " " + getCustomers.getCname() + " " + getCustomers.getLastName());
                        }
                        if (!getCustomers.getphone().equals("")) {
                            tv_cust_tel.setVisibility(View.VISIBLE);
                            tv_cust_tel.setText(context.getResources().getString(R.string.v_pro_phone_si) + " : " + getCustomers.getphone());
                        }
                    }
                }

                // Customer-order rows show a due date and channel when those fields are non-empty.
                if (invHoldList.get(pos).getData_category().equals("CO")) {

                    if (invHoldList.get(pos).getDueDate() != null && !invHoldList.get(pos).getDueDate().equals("")) {

                        String date_ = "";
                        String time_ = "";
                        try {
                            // Due date is parsed as "yyyy-MM-dd HH:mm". On a parse failure date_
                            // and time_ stay empty and the line still shows, with only the label
                            // and separator.
                            Date date4 = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(invHoldList.get(pos).getDueDate());
                            SimpleDateFormat dt1 = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat dtTime = new SimpleDateFormat("hh:mm a");
                            date_ = dt1.format(date4).toString();
                            time_ = dtTime.format(date4).toString();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        tv_due_date.setVisibility(View.VISIBLE);
                        tv_due_date.setText(context.getResources().getString(R.string.print_due_date_si) + " :" + date_ + " | " + time_);
                    } else {
                        tv_due_date.setVisibility(View.GONE);
                    }

                    // A channel hides the delivery-address line and shows "Channel : " plus its
                    // id.
                    if (invHoldList.get(pos).getChannelId() != null && !invHoldList.get(pos).getChannelId().equals("")) {
                        tv_channel.setText("Channel : " + invHoldList.get(pos).getChannelId());
                        tv_channel.setVisibility(View.VISIBLE);
                        tv_delivery_add.setVisibility(View.GONE);

                        // order_confirm_wrapper and delete belong to the detail pane, not this
                        // row, so drawing an ecommerce row also changes them. APP orders with
                        // finish state 0 show the confirm/reject bar and hide delete. APP orders
                        // with another state show delete, plus the ready button only at state 5.
                        // WEB orders at state 0 show ready and delete.
                        if (invHoldList.get(pos).getChannelId().equals("ecommerce")) {
                            if (invHoldList.get(pos).getCreated_by().equals("APP") && invHoldList.get(pos).getIsFinish() == 0) {
                                order_confirm_wrapper.setVisibility(View.VISIBLE);
                                delete.setVisibility(View.GONE);
                            } else if (invHoldList.get(pos).getCreated_by().equals("APP") && invHoldList.get(pos).getIsFinish() != 0) {
                                order_confirm_wrapper.setVisibility(View.GONE);
                                delete.setVisibility(View.VISIBLE);
                                if (invHoldList.get(pos).getIsFinish() == 5) {
                                    completeBtn.setVisibility(View.VISIBLE);
                                } else {
                                    completeBtn.setVisibility(View.GONE);
                                }
                            } else if (invHoldList.get(pos).getCreated_by().equals("WEB") && invHoldList.get(pos).getIsFinish() == 0) {
                                completeBtn.setVisibility(View.VISIBLE);
                                delete.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                // A customer order with an empty invoice time is expected to carry the time inside
                // its date string, parsed with "yyyy-MM-dd hh:mm". If parsing fails, the raw date
                // string is shown.
                if (invHoldList.get(pos).getData_category().equals("CO") && invHoldList.get(pos).getINVOICE_TIME().equals("")) {
                    try {
                        Date date4 = new SimpleDateFormat("yyyy-MM-dd hh:mm").parse(invHoldList.get(pos).getINVOICE_DATE());
                        SimpleDateFormat dt1 = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat dtTime = new SimpleDateFormat("hh:mm a");
                        String date_ = dt1.format(date4).toString();
                        String time_ = dtTime.format(date4).toString();
                        tv_create_date.setText("Date :" + date_ + " | " + time_);
                    } catch (ParseException e) {
                        tv_create_date.setText("Date :" + invHoldList.get(pos).getINVOICE_DATE());
                    }
                } else {
                    tv_create_date.setText("Date :" + invHoldList.get(pos).getINVOICE_DATE() + " | " + invHoldList.get(pos).getINVOICE_TIME());
                }
                // Default reference line; customer orders and advances overwrite it below.
                tv_table.setText(context.getResources().getString(R.string.rep_invoice_number_si) + invHoldList.get(pos).getINVOICE_MAIN_NUMBER());

                // Category decides the icon and which row buttons are hidden. pos customer orders
                // hide payment, WEB and other sources hide edit. PRE_BILL hides edit and print,
                // ADVANCE hides edit, and KOT and HOLD hide payment. Reservation rows under the
                // "reservation" status get the timetable icon.
                if (invHoldList.get(pos).getData_category().equals("CO")) {
                    if (invHoldList.get(pos).getCreated_by().equalsIgnoreCase("pos")) {
                        payment.setVisibility(View.GONE);
                        icon.setImageResource(R.drawable.ic_customer_order);
                    } else if (invHoldList.get(pos).getCreated_by().equalsIgnoreCase("web")) {
                        edit.setVisibility(View.GONE);
                        icon.setImageResource(R.drawable.ic_ecommers_order);
                    } else {
                        edit.setVisibility(View.GONE);
                        icon.setImageResource(R.drawable.ic_tablet_order);
                    }
                    tv_table.setText(order_number + " " + invHoldList.get(pos).getOrder_number());
                } else if (invHoldList.get(pos).getData_category().equals("PRE_BILL")) {
                    edit.setVisibility(View.GONE);
                    print.setVisibility(View.GONE);
                    icon.setImageResource(R.drawable.ic_free_bill);
                } else if (invHoldList.get(pos).getData_category().equals("ADVANCE")) {
                    tv_table.setText("Advance #:" + invHoldList.get(pos).getINVOICE_MAIN_NUMBER());
                    edit.setVisibility(View.GONE);
                    icon.setImageResource(R.drawable.ic_free_bill);
                } else if (invHoldList.get(pos).getData_category().equals("KOT")) {
                    icon.setImageResource(R.drawable.ic_kot_bill);
                    payment.setVisibility(View.GONE);
                    if (invHoldList.get(pos).getKOT_ID() != null && !invHoldList.get(pos).getKOT_ID().equals("")) {
                        tv_cust_name.setVisibility(View.VISIBLE);
                        tv_cust_name.setText("Kot No #: " + invHoldList.get(pos).getKOT_ID());
                    }
                } else if (invHoldList.get(pos).getData_category().equals("HOLD")) {
                    payment.setVisibility(View.GONE);
                    if (naviStatus.equals("reservation")) {
                        icon.setImageResource(R.drawable.ic_timetable);
                    } else {
                        icon.setImageResource(R.drawable.ic_hold_bill);
                    }
                }
                // An empty table code hides the table line; the N/A text set first is never
                // visible.
                if (invHoldList.get(pos).getINVOICE_TABLE_CODE().equals("")) {
                    tv_ref_no.setText(context.getResources().getString(R.string.select_table) + " : N/A");
                    tv_ref_no.setVisibility(View.GONE);
                } else {
                    tv_ref_no.setText(context.getResources().getString(R.string.select_table) + " :" + invHoldList.get(pos).getINVOICE_TABLE_CODE());
                }

                // Tapping the row body opens the detail pane for this row. Any exception in here is
                // swallowed and the pane stays partly filled.
                layout_4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            wrapper_view.setVisibility(View.VISIBLE);
                            wrapperDelivery.setVisibility(View.VISIBLE);
                            order_confirm_wrapper.setVisibility(View.GONE);
                            wrapperCheckIn.setVisibility(View.GONE);
                            wrapperCheckOut.setVisibility(View.GONE);
                            list.setVisibility(View.GONE);
                            searchBill.setVisibility(View.GONE);
                            clearSearchBar();
                            closeView.setText(context.getString(R.string.icon_back_new));
                            isLocation = true;
                            // Storing the index lets the detail-pane buttons act on this row
                            // later. main_invoice_number is set here so the advance lookups below
                            // can use it.
                            select_posision = pos;
                            main_invoice_number = invHoldList.get(pos).getINVOICE_MAIN_NUMBER();
                            // HOLD rows load their lines with getKot(..., false). Only a non-empty
                            // start time shows the check-in and check-out lines, and an empty end
                            // time shows not_define.
                            if (invHoldList.get(pos).getData_category().equals("HOLD")) {
                                btnPayment.setVisibility(View.GONE);
                                btnEdit.setVisibility(View.VISIBLE);
                                btn_print_hold.setVisibility(View.VISIBLE);
                                delete.setVisibility(View.VISIBLE);
                                itemBucket = database.getKot(invHoldList.get(pos).getINVOICE_MAIN_NUMBER(), false);
                                if (!invHoldList.get(pos).getStart_time().equals("")) {
                                    checkIn.setText(invHoldList.get(pos).getStart_time());
                                    wrapperCheckIn.setVisibility(View.VISIBLE);
                                    wrapperCheckOut.setVisibility(View.VISIBLE);
                                    if (!invHoldList.get(pos).getEnd_time().equals("")) {
                                        checkOut.setText(invHoldList.get(pos).getEnd_time());
                                    } else {
                                        checkOut.setText(context.getResources().getString(R.string.not_define));
                                    }
                                }
                                if (main_invoice_number != null && !main_invoice_number.equals("")) {
                                    // Balance due = first bucket row's invoice total − sum of
                                    // advances, e.g. 100 − (30 + 20) = 50; an empty bucket counts
                                    // as a total of 0.
                                    advancePaymentList = database.getAdvancePaymentDataByMainInvoiceNumber(main_invoice_number);
                                    if (advancePaymentList != null && advancePaymentList.size() > 0) {
                                        advance_list_wrapper.setVisibility(View.VISIBLE);
                                        Double bal = 0.0;
                                        for (PaymentAdapter i : advancePaymentList) {
                                            bal += i.getAmount();
                                        }
                                        Double due_amount = (itemBucket.size() > 0 ? Utility.getNumuricString(itemBucket.get(0).getINVOICE_TOTAL()) : 0.0) - bal;
                                        txt_due_amount.setText(context.getResources().getString(R.string.due_amount) + " : " + String.format(langFormat, "%,." + String.valueOf(decimalP) + "f", due_amount));
                                        advance_list.setAdapter(advancePaymentAdapter);
                                    }
                                }
                            } else if (invHoldList.get(pos).getData_category().equals("KOT")) {
                                btnPayment.setVisibility(View.GONE);
                                btnEdit.setVisibility(View.VISIBLE);
                                btn_print_hold.setVisibility(View.VISIBLE);
                                delete.setVisibility(View.VISIBLE);
                                itemBucket = database.getKot(invHoldList.get(pos).getINVOICE_MAIN_NUMBER(), false);
                            } else if (invHoldList.get(pos).getData_category().equals("CO")) {
                                btn_print_hold.setVisibility(View.VISIBLE);
                                if (invHoldList.get(pos).getCreated_by().equalsIgnoreCase("pos")) {
                                    btnPayment.setVisibility(View.GONE);
                                    btnEdit.setVisibility(View.VISIBLE);
                                } else if (invHoldList.get(pos).getCreated_by().equalsIgnoreCase("web")) {
                                    btnPayment.setVisibility(View.VISIBLE);
                                    btnEdit.setVisibility(View.GONE);
                                } else {
                                    btnPayment.setVisibility(View.VISIBLE);
                                    btnEdit.setVisibility(View.GONE);
                                }
                                itemBucket = database.getCustomerOrder(invHoldList.get(pos).getINVOICE_MAIN_NUMBER(), true);
                                if (itemBucket.size() > 0) {
                                    ArrayList<KotDataAdapter> tempData = database.getTempCustomerOrderItem(invHoldList.get(pos).getUnique_number(), String.valueOf(invHoldList.get(pos).getINVOICE_NUMBER()), invHoldList.get(pos).getINVOICE_MAIN_NUMBER(),uname);
                                    if (tempData.size() > 0) {
                                        itemBucket.addAll(tempData);
                                    }
                                } else {
                                    itemBucket = database.getTempCustomerOrderItem(invHoldList.get(pos).getUnique_number(), String.valueOf(invHoldList.get(pos).getINVOICE_NUMBER()), invHoldList.get(pos).getINVOICE_MAIN_NUMBER(),uname);
                                }

                                if (main_invoice_number != null && !main_invoice_number.equals("")) {
                                    advancePaymentList = database.getAdvancePaymentDataByMainInvoiceNumber(main_invoice_number);
                                    if (advancePaymentList != null && advancePaymentList.size() > 0) {
                                        advance_list_wrapper.setVisibility(View.VISIBLE);
                                        Double bal = 0.0;
                                        for (PaymentAdapter i : advancePaymentList) {
                                            bal += i.getAmount();
                                        }
                                        Double due_amount = (itemBucket.size() > 0 ? Utility.getNumuricString(itemBucket.get(0).getINVOICE_TOTAL()) : 0.0) - bal;
                                        txt_due_amount.setText(context.getResources().getString(R.string.due_amount) + " : " + String.format(langFormat, "%,." + String.valueOf(decimalP) + "f", due_amount));
                                        advance_list.setAdapter(advancePaymentAdapter);
                                    }
                                }

                                // Same ecommerce state checks as the row renderer. completeBtn is
                                // the ready button of the row that was tapped.
                                if (invHoldList.get(pos).getChannelId() != null && !invHoldList.get(pos).getChannelId().equals("")) {
                                    if (invHoldList.get(pos).getChannelId().equals("ecommerce")) {
                                        if (invHoldList.get(pos).getCreated_by().equals("APP") && invHoldList.get(pos).getIsFinish() == 0) {
                                            order_confirm_wrapper.setVisibility(View.VISIBLE);
                                            delete.setVisibility(View.GONE);
                                        } else if (invHoldList.get(pos).getCreated_by().equals("APP") && invHoldList.get(pos).getIsFinish() == 5) {
                                            order_confirm_wrapper.setVisibility(View.GONE);
                                            delete.setVisibility(View.VISIBLE);
                                            completeBtn.setVisibility(View.VISIBLE);
                                        } else if (invHoldList.get(pos).getCreated_by().equals("WEB") && invHoldList.get(pos).getIsFinish() == 0) {
                                            completeBtn.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            } else if (invHoldList.get(pos).getData_category().equals("PRE_BILL")) {
                                btnEdit.setVisibility(View.GONE);
                                btn_print_hold.setVisibility(View.GONE);
                                btnPayment.setVisibility(View.VISIBLE);
                                delete.setVisibility(View.VISIBLE);
                                itemBucket = database.getKot(invHoldList.get(pos).getINVOICE_MAIN_NUMBER(), false);
                            } else if (invHoldList.get(pos).getData_category().equals("ADVANCE")) {
                                btnEdit.setVisibility(View.GONE);
                                btn_print_hold.setVisibility(View.VISIBLE);
                                btnPayment.setVisibility(View.VISIBLE);
                                delete.setVisibility(View.VISIBLE);
                                itemBucket = database.getAdvanceInvoice(invHoldList.get(pos).getINVOICE_MAIN_NUMBER());

                                if (main_invoice_number != null && !main_invoice_number.equals("")) {
                                    advancePaymentList = database.getAdvancePaymentDataByMainInvoiceNumber(main_invoice_number);
                                    if (advancePaymentList != null && advancePaymentList.size() > 0) {
                                        advance_list_wrapper.setVisibility(View.VISIBLE);
                                        Double bal = 0.0;
                                        for (PaymentAdapter i : advancePaymentList) {
                                            bal += i.getAmount();
                                        }
                                        Double due_amount = (itemBucket.size() > 0 ? Utility.getNumuricString(itemBucket.get(0).getINVOICE_TOTAL()) : 0.0) - bal;
                                        txt_due_amount.setText(context.getResources().getString(R.string.due_amount) + " : " + String.format(langFormat, "%,." + String.valueOf(decimalP) + "f", due_amount));
                                        advance_list.setAdapter(advancePaymentAdapter);
                                    }
                                }
                            }

                            // Totals come from the first item line, which carries the
                            // invoice-level total, charges, tax and discount. Tax and charges are
                            // summed: charge 5 and tax 12.5 show as 17.50 with decimalP 2. The
                            // tax/discount card shows only when either sum is above zero.
                            if (itemBucket.size() > 0) {
                                tvTotal.setVisibility(View.VISIBLE);
                                tvTotal.setText(util2.format(context.getResources().getString(R.string.print_total) + " : ") + util3.format(String.format(langFormat, "%,." + String.valueOf(decimalP) + "f", Utility.getNumuricString(itemBucket.get(0).getINVOICE_TOTAL()))));
                                Double totTax = Utility.getNumuricString(itemBucket.get(0).getINVOICE_CHARGE_TOTAL_CHARGE()) + Utility.getNumuricString(itemBucket.get(0).getINVOICE_CHARGE_TOTAL_TAX());
                                Double totDis = Utility.getNumuricString(itemBucket.get(0).getINVOICE_FULL_INVOICE_DISCOUNT());
                                if (naviStatus.equals("kot")) {
                                    other_wrapper.setVisibility(View.GONE);
                                } else {
                                    if (totTax > 0 || totDis > 0) {
                                        other_wrapper.setVisibility(View.VISIBLE);
                                    } else {
                                        other_wrapper.setVisibility(View.GONE);
                                    }
                                    if (totTax > 0) {
                                        tv_tax_charges.setVisibility(View.VISIBLE);
                                        tv_tax_charges.setText(util2.format(context.getResources().getString(R.string.tax_and_charges) + " : ") + util3.format(String.format(langFormat, "%,." + String.valueOf(decimalP) + "f", totTax)));
                                    } else {
                                        tv_tax_charges.setVisibility(View.GONE);
                                    }
                                    if (totDis > 0) {
                                        tv_discount.setVisibility(View.VISIBLE);
                                        tv_discount.setText(util2.format(context.getResources().getString(R.string.in_discount_si) + " : ") + util3.format(String.format(langFormat, "%,." + String.valueOf(decimalP) + "f", totDis)));
                                    } else {
                                        tv_discount.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                other_wrapper.setVisibility(View.GONE);
                                // tvTotal is hidden for an empty receipt and shown again above
                                // for the next receipt that has items.
                                tvTotal.setVisibility(View.GONE);
                            }
                            // Customer details use the same "COM1" rule as the row. A missing
                            // record or the "COM1" id falls back to the placeholder name, phone
                            // and email, and clears the address.
                            if (!invHoldList.get(pos).getINVOICE_CUSTOMER_ID().equals("COM1")) {
                                tvName.setVisibility(View.VISIBLE);
                                GetCustomers getCustomers = database.getCustomer(invHoldList.get(pos).getINVOICE_CUSTOMER_ID());
                                if (getCustomers != null) {
                                    if (getCustomers.getCname() != null) {
                                        tvName.setText(getCustomers.getCname() + " " + getCustomers.getLastName());
                                    }
                                    if (!getCustomers.getphone().equals("")) {
                                        tvPhone.setText(getCustomers.getphone());
                                    } else {
                                        tvPhone.setText("");
                                    }
                                    if (!getCustomers.getemail().equals("")) {
                                        tvEmail.setText(getCustomers.getemail());
                                    } else {
                                        tvEmail.setText("");
                                    }
                                } else {
                                    tvName.setText(R.string.cust_name);
                                    tvPhone.setText("xxxx-xxxxxxx");
                                    tvEmail.setText("customer@mail.com");
                                    address.setText("");
                                }
                            } else {
                                tvName.setText(R.string.cust_name);
                                tvPhone.setText("xxxx-xxxxxxx");
                                tvEmail.setText("customer@mail.com");
                                address.setText("");
                            }

                            // Rows with a channel show the location block. Its name and phone
                            // replace the customer details just set, looked up by order number.
                            if (invHoldList.get(pos).getChannelId() != null && !invHoldList.get(pos).getChannelId().equals("")) {
                                layout_location.setVisibility(View.VISIBLE);
                                Customer customer = database.getOrderLocation(invHoldList.get(pos).getOrder_number());
                                tvName.setText(customer.billing_name);
                                tvPhone.setText(customer.phone_number);
                                address.setText(customer.address);
                            } else {
                                layout_location.setVisibility(View.GONE);
                            }

                            if (naviStatus.equals("kot")) {
                                btnPayment.setVisibility(View.GONE);
                                btnEdit.setVisibility(View.GONE);
                            }
                            // Resetting the adapter makes bucket redraw from the itemBucket list
                            // just loaded.
                            bucket.setAdapter(itemBucketAdapter);
                            cancel.setVisibility(View.VISIBLE);
                        } catch (Exception e) {

                        }
                    }
                });

                // Under naviStatus "kot" the ready, payment and edit buttons stay hidden,
                // overriding the category rules above.
                if (naviStatus.equals("kot")) {
                    completeBtn.setVisibility(View.GONE);
                    payment.setVisibility(View.GONE);
                    edit.setVisibility(View.GONE);
                }

                // Row-level print acts on this row directly, without opening the detail pane.
                print.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        preBill(invHoldList.get(pos).getINVOICE_MAIN_NUMBER(), invHoldList.get(pos).getData_category());
                    }
                });
                completeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ready(invHoldList.get(pos).getINVOICE_MAIN_NUMBER(), invHoldList.get(pos).getData_category(), invHoldList.get(pos).getOrder_number(), invHoldList.get(pos).getUnique_number());
                    }
                });
                // Same flow as the detail pane's payment button, keyed by this row's captured
                // position instead of select_posision.
                payment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (invHoldList.get(pos).getData_category().equals("CO") && database.getTempCustomerOrderItem(invHoldList.get(pos).getUnique_number(), String.valueOf(invHoldList.get(pos).getINVOICE_NUMBER()), invHoldList.get(pos).getINVOICE_MAIN_NUMBER(),uname).size() > 0) {
                            new AlertDialog.Builder(context)
                                    .setTitle(R.string.minus_stock_title)
                                    .setMessage(String.format(context.getResources().getString(R.string.minus_stock_body), invHoldList.get(pos).getINVOICE_PRODUCT_NAME()))
                                    .setPositiveButton(context.getResources().getString(R.string.continue_si), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            complete(invHoldList.get(pos).getINVOICE_MAIN_NUMBER(), invHoldList.get(pos).getINVOICE_NUMBER(), invHoldList.get(pos).getOrder_number(), invHoldList.get(pos).getUnique_number(), invHoldList.get(pos).getINVOICE_TABLE_CODE(), invHoldList.get(pos).getEmpId(), invHoldList.get(pos).getINVOICE_CUSTOMER_ID(), invHoldList.get(pos).getDueDate(), invHoldList.get(pos).getChannelId());
                                        }
                                    })
                                    .setNegativeButton(R.string.cancel, null)
                                    .show();
                        } else {
                            payment(invHoldList.get(pos).getINVOICE_MAIN_NUMBER(), invHoldList.get(pos).getData_category(), invHoldList.get(pos).getOrder_number(), invHoldList.get(pos).getUnique_number());
                            dismiss();
                            commonDismiss();
                        }
                    }
                });
                // Row-level edit hands off and closes the dialog, like btnEdit.
                edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        edit(invHoldList.get(pos).getINVOICE_MAIN_NUMBER(), invHoldList.get(pos).getData_category(), invHoldList.get(pos).getUnique_number());
                        dismiss();
                        commonDismiss();
                    }
                });
                // Opens the detail pane with the same steps as tapping the row body, but without a
                // try/catch, so an exception here reaches the caller. KOT rows under "kot" load
                // their lines with getKot(..., true); other KOT rows pass false.
                viewData.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        wrapper_view.setVisibility(View.VISIBLE);
                        wrapperDelivery.setVisibility(View.VISIBLE);
                        order_confirm_wrapper.setVisibility(View.GONE);
                        wrapperCheckIn.setVisibility(View.GONE);
                        wrapperCheckOut.setVisibility(View.GONE);
                        list.setVisibility(View.GONE);
                        searchBill.setVisibility(View.GONE);
                        clearSearchBar();
                        closeView.setText(context.getString(R.string.icon_back_new));
                        isLocation = true;
                        select_posision = pos;
                        main_invoice_number = invHoldList.get(pos).getINVOICE_MAIN_NUMBER();
                        if (invHoldList.get(pos).getData_category().equals("HOLD")) {
                            btnPayment.setVisibility(View.GONE);
                            btnEdit.setVisibility(View.VISIBLE);
                            btn_print_hold.setVisibility(View.VISIBLE);
                            delete.setVisibility(View.VISIBLE);
                            itemBucket = database.getKot(invHoldList.get(pos).getINVOICE_MAIN_NUMBER(), false);
                            if (!invHoldList.get(pos).getStart_time().equals("")) {
                                checkIn.setText(invHoldList.get(pos).getStart_time());
                                wrapperCheckIn.setVisibility(View.VISIBLE);
                                wrapperCheckOut.setVisibility(View.VISIBLE);
                                if (!invHoldList.get(pos).getEnd_time().equals("")) {
                                    checkOut.setText(invHoldList.get(pos).getEnd_time());
                                } else {
                                    checkOut.setText(context.getResources().getString(R.string.not_define));
                                }
                            }
                            if (main_invoice_number != null && !main_invoice_number.equals("")) {
                                advancePaymentList = database.getAdvancePaymentDataByMainInvoiceNumber(main_invoice_number);
                                if (advancePaymentList != null && advancePaymentList.size() > 0) {
                                    advance_list_wrapper.setVisibility(View.VISIBLE);
                                    Double bal = 0.0;
                                    for (PaymentAdapter i : advancePaymentList) {
                                        bal += i.getAmount();
                                    }
                                    Double due_amount = (itemBucket.size() > 0 ? Utility.getNumuricString(itemBucket.get(0).getINVOICE_TOTAL()) : 0.0) - bal;
                                    txt_due_amount.setText(context.getResources().getString(R.string.due_amount) + " : " + String.format(langFormat, "%,." + String.valueOf(decimalP) + "f", due_amount));
                                    advance_list.setAdapter(advancePaymentAdapter);
                                }
                            }
                        } else if (invHoldList.get(pos).getData_category().equals("KOT")) {
                            btnPayment.setVisibility(View.GONE);
                            btnEdit.setVisibility(View.VISIBLE);
                            btn_print_hold.setVisibility(View.VISIBLE);
                            delete.setVisibility(View.VISIBLE);
                            if (naviStatus.equals("kot")) {
                                itemBucket = database.getKot(invHoldList.get(pos).getINVOICE_MAIN_NUMBER(), true);
                            } else {
                                itemBucket = database.getKot(invHoldList.get(pos).getINVOICE_MAIN_NUMBER(), false);
                            }
                        } else if (invHoldList.get(pos).getData_category().equals("CO")) {
                            btn_print_hold.setVisibility(View.VISIBLE);
                            if (invHoldList.get(pos).getCreated_by().equalsIgnoreCase("pos")) {
                                btnPayment.setVisibility(View.GONE);
                                btnEdit.setVisibility(View.VISIBLE);
                            } else if (invHoldList.get(pos).getCreated_by().equalsIgnoreCase("web")) {
                                btnEdit.setVisibility(View.GONE);
                                btnPayment.setVisibility(View.VISIBLE);
                            } else {
                                btnEdit.setVisibility(View.GONE);
                                btnPayment.setVisibility(View.VISIBLE);
                            }
                            itemBucket = database.getCustomerOrder(invHoldList.get(pos).getINVOICE_MAIN_NUMBER(), true);
                            if (itemBucket.size() > 0) {
                                ArrayList<KotDataAdapter> tempData = database.getTempCustomerOrderItem(invHoldList.get(pos).getUnique_number(), String.valueOf(invHoldList.get(pos).getINVOICE_NUMBER()), invHoldList.get(pos).getINVOICE_MAIN_NUMBER(),uname);
                                if (tempData.size() > 0) {
                                    itemBucket.addAll(tempData);
                                }
                            } else {
                                itemBucket = database.getTempCustomerOrderItem(invHoldList.get(pos).getUnique_number(), String.valueOf(invHoldList.get(pos).getINVOICE_NUMBER()), invHoldList.get(pos).getINVOICE_MAIN_NUMBER(),uname);
                            }

                            if (main_invoice_number != null && !main_invoice_number.equals("")) {
                                advancePaymentList = database.getAdvancePaymentDataByMainInvoiceNumber(main_invoice_number);
                                if (advancePaymentList != null && advancePaymentList.size() > 0) {
                                    advance_list_wrapper.setVisibility(View.VISIBLE);
                                    Double bal = 0.0;
                                    for (PaymentAdapter i : advancePaymentList) {
                                        bal += i.getAmount();
                                    }
                                    Double due_amount = (itemBucket.size() > 0 ? Utility.getNumuricString(itemBucket.get(0).getINVOICE_TOTAL()) : 0.0) - bal;
                                    txt_due_amount.setText(context.getResources().getString(R.string.due_amount) + " : " + String.format(langFormat, "%,." + String.valueOf(decimalP) + "f", due_amount));
                                    advance_list.setAdapter(advancePaymentAdapter);
                                }
                            }

                            if (invHoldList.get(pos).getChannelId() != null && !invHoldList.get(pos).getChannelId().equals("")) {
                                if (invHoldList.get(pos).getChannelId().equals("ecommerce")) {
                                    if (invHoldList.get(pos).getCreated_by().equals("APP") && invHoldList.get(pos).getIsFinish() == 0) {
                                        order_confirm_wrapper.setVisibility(View.VISIBLE);
                                        delete.setVisibility(View.GONE);
                                    } else if (invHoldList.get(pos).getCreated_by().equals("APP") && invHoldList.get(pos).getIsFinish() == 5) {
                                        order_confirm_wrapper.setVisibility(View.GONE);
                                        delete.setVisibility(View.VISIBLE);
                                        completeBtn.setVisibility(View.VISIBLE);
                                    } else if (invHoldList.get(pos).getCreated_by().equals("WEB") && invHoldList.get(pos).getIsFinish() == 0) {
                                        completeBtn.setVisibility(View.VISIBLE);
                                        // Unlike the row-tap path, a WEB order at state 0 also
                                        // hides the confirm bar here.
                                        order_confirm_wrapper.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else if (invHoldList.get(pos).getData_category().equals("PRE_BILL")) {
                            btnEdit.setVisibility(View.GONE);
                            btn_print_hold.setVisibility(View.GONE);
                            btnPayment.setVisibility(View.VISIBLE);
                            delete.setVisibility(View.VISIBLE);
                            itemBucket = database.getKot(invHoldList.get(pos).getINVOICE_MAIN_NUMBER(), false);
                        } else if (invHoldList.get(pos).getData_category().equals("ADVANCE")) {
                            btnEdit.setVisibility(View.GONE);
                            btn_print_hold.setVisibility(View.VISIBLE);
                            btnPayment.setVisibility(View.VISIBLE);
                            delete.setVisibility(View.VISIBLE);
                            itemBucket = database.getAdvanceInvoice(invHoldList.get(pos).getINVOICE_MAIN_NUMBER());


                            if (main_invoice_number != null && !main_invoice_number.equals("")) {
                                advancePaymentList = database.getAdvancePaymentDataByMainInvoiceNumber(main_invoice_number);
                                if (advancePaymentList != null && advancePaymentList.size() > 0) {
                                    advance_list_wrapper.setVisibility(View.VISIBLE);
                                    Double bal = 0.0;
                                    for (PaymentAdapter i : advancePaymentList) {
                                        bal += i.getAmount();
                                    }
                                    Double due_amount = (itemBucket.size() > 0 ? Utility.getNumuricString(itemBucket.get(0).getINVOICE_TOTAL()) : 0.0) - bal;
                                    // This path formats the due amount through the util2 and util3
                                    // column formatters. The other due-amount lines use plain
                                    // concatenation.
                                    txt_due_amount.setText(util2.format(context.getResources().getString(R.string.due_amount) + " : ") + util3.format(String.format(langFormat, "%,." + String.valueOf(decimalP) + "f", due_amount)));
                                    advance_list.setAdapter(advancePaymentAdapter);
                                }
                            }

                        }

                        if (itemBucket.size() > 0) {
                            tvTotal.setVisibility(View.VISIBLE);
                            tvTotal.setText(util2.format(context.getResources().getString(R.string.print_total) + " : ") + util3.format(String.format(langFormat, "%,." + String.valueOf(decimalP) + "f", Utility.getNumuricString(itemBucket.get(0).getINVOICE_TOTAL()))));
                            Double totTax = Utility.getNumuricString(itemBucket.get(0).getINVOICE_CHARGE_TOTAL_CHARGE()) + Utility.getNumuricString(itemBucket.get(0).getINVOICE_CHARGE_TOTAL_TAX());
                            Double totDis = Utility.getNumuricString(itemBucket.get(0).getINVOICE_FULL_INVOICE_DISCOUNT());
                            if (naviStatus.equals("kot")) {
                                other_wrapper.setVisibility(View.GONE);
                            } else {
                                if (totTax > 0 || totDis > 0) {
                                    other_wrapper.setVisibility(View.VISIBLE);
                                } else {
                                    other_wrapper.setVisibility(View.GONE);
                                }
                                if (totTax > 0) {
                                    tv_tax_charges.setVisibility(View.VISIBLE);
                                    tv_tax_charges.setText(util2.format(context.getResources().getString(R.string.tax_and_charges) + " : ") + util3.format(String.format(langFormat, "%,." + String.valueOf(decimalP) + "f", totTax)));
                                } else {
                                    tv_tax_charges.setVisibility(View.GONE);
                                }
                                if (totDis > 0) {
                                    tv_discount.setVisibility(View.VISIBLE);
                                    tv_discount.setText(util2.format(context.getResources().getString(R.string.in_discount_si) + " : ") + util3.format(String.format(langFormat, "%,." + String.valueOf(decimalP) + "f", totDis)));
                                } else {
                                    tv_discount.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            other_wrapper.setVisibility(View.GONE);
                            tvTotal.setVisibility(View.GONE);
                        }
                        if (!invHoldList.get(pos).getINVOICE_CUSTOMER_ID().equals("COM1")) {
                            tvName.setVisibility(View.VISIBLE);
                            GetCustomers getCustomers = database.getCustomer(invHoldList.get(pos).getINVOICE_CUSTOMER_ID());
                            if (getCustomers != null) {
                                if (getCustomers.getCname() != null) {
                                    tvName.setText(getCustomers.getCname() + " " + getCustomers.getLastName());
                                }
                                if (!getCustomers.getphone().equals("")) {
                                    tvPhone.setText(getCustomers.getphone());
                                } else {
                                    tvPhone.setText("");
                                }
                                if (!getCustomers.getemail().equals("")) {
                                    tvEmail.setText(getCustomers.getemail());
                                } else {
                                    tvEmail.setText("");
                                }
                            } else {
                                tvName.setText(R.string.cust_name);
                                tvPhone.setText("xxxx-xxxxxxx");
                                tvEmail.setText("customer@mail.com");
                                address.setText("");
                            }
                        } else {
                            tvName.setText(R.string.cust_name);
                            tvPhone.setText("xxxx-xxxxxxx");
                            tvEmail.setText("customer@mail.com");
                            address.setText("");
                        }

                        if (invHoldList.get(pos).getChannelId() != null && !invHoldList.get(pos).getChannelId().equals("")) {
                            layout_location.setVisibility(View.VISIBLE);
                            Customer customer = database.getOrderLocation(invHoldList.get(pos).getOrder_number());
                            tvName.setText(customer.billing_name);
                            tvPhone.setText(customer.phone_number);
                            address.setText(customer.address);
                        } else {
                            layout_location.setVisibility(View.GONE);
                        }

                        if (naviStatus.equals("kot")) {
                            btnPayment.setVisibility(View.GONE);
                            btnEdit.setVisibility(View.GONE);
                        }
                        bucket.setAdapter(itemBucketAdapter);
                        cancel.setVisibility(View.VISIBLE);
                    }
                });

            }
            return listItem;
        }

        /**
         * Returns a new ValueFilter on each call. The filter keeps no state of its own between
         * searches.
         */
        @Override
        public Filter getFilter() {
            Filter filter = new ValueFilter();
            return filter;
        }

        /**
         * Matches rows whose main number, order number or KOT id contains the query, ignoring
         * case. Each match is rebuilt as a new row shaped by naviStatus. For example, query "a12"
         * matches a main number containing "A12".
         */
        private class ValueFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (constraint != null && constraint.length() > 0) {
                    ArrayList<GetInvoiceDataAdapter> filterList = new ArrayList<>();
                    for (int i = 0; i < invList.size(); i++) {
                        // The main number, order number and KOT id are each uppercased, so all
                        // three must be non-null for any row scanned.
                        if ((invList.get(i).getINVOICE_MAIN_NUMBER().toUpperCase()).contains(constraint.toString().toUpperCase()) || (invList.get(i).getOrder_number().toUpperCase()).contains(constraint.toString().toUpperCase()) || (invList.get(i).getKOT_ID().toUpperCase()).contains(constraint.toString().toUpperCase())) {
                            // Under "hold", only HOLD, KOT and PRE_BILL matches are kept. They are
                            // rebuilt with the fields listed here; fields not passed, such as
                            // unique number and times, are not carried over.
                            if (naviStatus.equals("hold")) {
                                if (invList.get(i).getData_category().equals("HOLD")) {
                                    GetInvoiceDataAdapter data1 = new GetInvoiceDataAdapter(invList.get(i).getINVOICE_MAIN_NUMBER(), "", "", "", invList.get(i).getINVOICE_DATE(), invList.get(i).getINVOICE_TIME(), invList.get(i).getINVOICE_TABLE_CODE(), invList.get(i).getINVOICE_CUSTOMER_ID(), invList.get(i).getINVOICE_TOTAL(), 0D, "pos", "HOLD");
                                    filterList.add(data1);
                                } else if (invList.get(i).getData_category().equals("KOT")) {
                                    GetInvoiceDataAdapter data2 = new GetInvoiceDataAdapter(invList.get(i).getINVOICE_MAIN_NUMBER(), "", invList.get(i).getKOT_ID(), "", invList.get(i).getINVOICE_DATE(), invList.get(i).getINVOICE_TIME(), invList.get(i).getINVOICE_TABLE_CODE(), invList.get(i).getINVOICE_CUSTOMER_ID(), invList.get(i).getINVOICE_TOTAL(), 0D, "pos", "KOT");
                                    filterList.add(data2);
                                } else if (invList.get(i).getData_category().equals("PRE_BILL")) {
                                    GetInvoiceDataAdapter data3 = new GetInvoiceDataAdapter(invList.get(i).getINVOICE_MAIN_NUMBER(), "", "", "", invList.get(i).getINVOICE_DATE(), invList.get(i).getINVOICE_TIME(), invList.get(i).getINVOICE_TABLE_CODE(), invList.get(i).getINVOICE_CUSTOMER_ID(), invList.get(i).getINVOICE_TOTAL(), 0D, "pos", "PRE_BILL");
                                    filterList.add(data3);
                                }
                            }
                            if (naviStatus.equals("kot")) {
                                GetInvoiceDataAdapter data4 = new GetInvoiceDataAdapter(invList.get(i).getINVOICE_MAIN_NUMBER(), "", invList.get(i).getKOT_ID(), "", invList.get(i).getINVOICE_DATE(), invList.get(i).getINVOICE_TIME(), invList.get(i).getINVOICE_TABLE_CODE(), invList.get(i).getINVOICE_CUSTOMER_ID(), invList.get(i).getINVOICE_TOTAL(), 0D, "pos", "KOT");
                                filterList.add(data4);
                            }
                            // Customer-order matches keep the order number, created-by, due date,
                            // channel, unique number and finish state. The detail pane needs all
                            // of these for its ecommerce and temp-item checks.
                            if (naviStatus.equals("cusOrder")) {
                                GetInvoiceDataAdapter dataCo = new GetInvoiceDataAdapter(invList.get(i).getINVOICE_MAIN_NUMBER(), invList.get(i).getOrder_number(), invList.get(i).getKOT_ID(), "", invList.get(i).getINVOICE_DATE(), invList.get(i).getINVOICE_TIME(), invList.get(i).getINVOICE_TABLE_CODE(), invList.get(i).getINVOICE_CUSTOMER_ID(), invList.get(i).getINVOICE_TOTAL(), 0D, invList.get(i).getCreated_by(), "CO", invList.get(i).getDueDate(), invList.get(i).getChannelId());
                                dataCo.setUnique_number(invList.get(i).getUnique_number());
                                dataCo.setIsFinish(invList.get(i).getIsFinish());
                                filterList.add(dataCo);
                            }
                            if (naviStatus.equals("pre")) {
                                GetInvoiceDataAdapter data5 = new GetInvoiceDataAdapter(invList.get(i).getINVOICE_MAIN_NUMBER(), "", "", "", invList.get(i).getINVOICE_DATE(), invList.get(i).getINVOICE_TIME(), invList.get(i).getINVOICE_TABLE_CODE(), invList.get(i).getINVOICE_CUSTOMER_ID(), invList.get(i).getINVOICE_TOTAL(), 0D, "pos", "PRE_BILL");
                                filterList.add(data5);
                            }
                            // Advance matches rebuild the total as a string and the paid amount
                            // through Double.valueOf.
                            if (naviStatus.equals("advance")) {
                                GetInvoiceDataAdapter data6 = new GetInvoiceDataAdapter(invList.get(i).getINVOICE_MAIN_NUMBER(), "", "", String.valueOf(invList.get(i).getADVANCE_ID()), invList.get(i).getINVOICE_DATE(), invList.get(i).getINVOICE_TIME(), invList.get(i).getINVOICE_TABLE_CODE(), invList.get(i).getINVOICE_CUSTOMER_ID(), String.valueOf(invList.get(i).getINVOICE_TOTAL()), Double.valueOf(invList.get(i).getPay_amount()), "pos", "ADVANCE");
                                filterList.add(data6);
                            }
                            // Under "all", a match is rebuilt according to its own category, so
                            // mixed lists keep each row's label.
                            if (naviStatus.equals("all")) {
                                if (invList.get(i).getData_category().equals("HOLD")) {
                                    GetInvoiceDataAdapter data1 = new GetInvoiceDataAdapter(invList.get(i).getINVOICE_MAIN_NUMBER(), "", "", "", invList.get(i).getINVOICE_DATE(), invList.get(i).getINVOICE_TIME(), invList.get(i).getINVOICE_TABLE_CODE(), invList.get(i).getINVOICE_CUSTOMER_ID(), invList.get(i).getINVOICE_TOTAL(), 0D, "pos", "HOLD");
                                    filterList.add(data1);
                                } else if (invList.get(i).getData_category().equals("KOT")) {
                                    GetInvoiceDataAdapter data2 = new GetInvoiceDataAdapter(invList.get(i).getINVOICE_MAIN_NUMBER(), "", invList.get(i).getKOT_ID(), "", invList.get(i).getINVOICE_DATE(), invList.get(i).getINVOICE_TIME(), invList.get(i).getINVOICE_TABLE_CODE(), invList.get(i).getINVOICE_CUSTOMER_ID(), invList.get(i).getINVOICE_TOTAL(), 0D, "pos", "KOT");
                                    filterList.add(data2);
                                } else if (invList.get(i).getData_category().equals("CO")) {
                                    GetInvoiceDataAdapter data2 = new GetInvoiceDataAdapter(invList.get(i).getINVOICE_MAIN_NUMBER(), invList.get(i).getOrder_number(), invList.get(i).getADVANCE_ID(), "", invList.get(i).getINVOICE_DATE(), invList.get(i).getINVOICE_TIME(), invList.get(i).getINVOICE_TABLE_CODE(), invList.get(i).getINVOICE_CUSTOMER_ID(), invList.get(i).getINVOICE_TOTAL(), 0D, invList.get(i).getCreated_by(), "CO", invList.get(i).getDueDate(), invList.get(i).getChannelId());
                                    filterList.add(data2);
                                } else if (invList.get(i).getData_category().equals("PRE_BILL")) {
                                    GetInvoiceDataAdapter data3 = new GetInvoiceDataAdapter(invList.get(i).getINVOICE_MAIN_NUMBER(), "", "", "", invList.get(i).getINVOICE_DATE(), invList.get(i).getINVOICE_TIME(), invList.get(i).getINVOICE_TABLE_CODE(), invList.get(i).getINVOICE_CUSTOMER_ID(), invList.get(i).getINVOICE_TOTAL(), 0D, "pos", "PRE_BILL");
                                    filterList.add(data3);
                                } else if (invList.get(i).getData_category().equals("ADVANCE")) {
                                    GetInvoiceDataAdapter data6 = new GetInvoiceDataAdapter(invList.get(i).getINVOICE_MAIN_NUMBER(), "", "", String.valueOf(invList.get(i).getADVANCE_ID()), invList.get(i).getINVOICE_DATE(), invList.get(i).getINVOICE_TIME(), invList.get(i).getINVOICE_TABLE_CODE(), invList.get(i).getINVOICE_CUSTOMER_ID(), String.valueOf(invList.get(i).getINVOICE_TOTAL()), Double.valueOf(invList.get(i).getPay_amount()), "pos", "ADVANCE");
                                    filterList.add(data6);
                                }
                            }
                        }
                    }
                    // No branch adds rows under "reservation" or "queue", so a non-empty query
                    // there publishes an empty list.
                    results.count = filterList.size();
                    results.values = filterList;
                } else {
                    results.count = invList.size();
                    results.values = invList;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the rows the adapter draws and the ones that select_posision indexes. A
                // later invHoldList.clear() then clears whichever list this assigned.
                invHoldList = (ArrayList<GetInvoiceDataAdapter>) results.values;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Draws the opened receipt's advance payments in advance_list: date and time on the left,
     * amount on the right.
     */
    private BaseAdapter advancePaymentAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return advancePaymentList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View listItem = null;
            if (advancePaymentList.size() != 0) {

                LayoutInflater inflater = LayoutInflater.from(parent.getContext());

                listItem = inflater.inflate(R.layout.invoice_list_item_new, null);
                TextView Name = listItem.findViewById(R.id.Name);
                TextView txtPriceNew = listItem.findViewById(R.id.etTotal);

                try {
                    // Parses "yyyy-MM-dd hh:mm" and reprints it with an AM/PM marker. If parsing
                    // fails, the Name view keeps the layout's default text.
                    Date date = new SimpleDateFormat("yyyy-MM-dd hh:mm").parse(advancePaymentList.get(position).getDateTime());
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
                    Name.setText(sdf.format(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Double total;
                total = advancePaymentList.get(position).getAmount();
                txtPriceNew.setText(String.format(langFormat, "%,." + String.valueOf(decimalP) + "f", total));
            }
            return listItem;
        }
    };

    /**
     * Draws today's queue entries and handles done and cancel for each one. Each action asks for
     * confirmation in an alert_two dialog, then updates the entry's status in the database and
     * removes it from queueList.
     */
    private BaseAdapter queueListAdapter = new BaseAdapter() {
        // Holds the confirmation dialog most recently opened from any queue row. Each button press
        // creates a new one and overwrites this reference.
        private Dialog dia2;

        @Override
        public int getCount() {
            return queueList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            View listItem = inflater.inflate(R.layout.invoice_queue_listitem, null);
            TextView queueNo = listItem.findViewById(R.id.name_column1);
            TextView invoiceNo = listItem.findViewById(R.id.name_column2);
            TextView date = listItem.findViewById(R.id.date_time);
            RelativeLayout wrapperCheck = listItem.findViewById(R.id.wrapperCheck);
            final Button payment = listItem.findViewById(R.id.chargesCheck);
            final TextView cancle = listItem.findViewById(R.id.closeBtn_imgV);
            ImageView icon = listItem.findViewById(com.hbb20.R.id.icon);

            cancle.setTypeface(faceIcon);
            payment.setTypeface(faceIcon);

            // Each row shows the queue order id, the invoice number and the entry's date.
            queueNo.setText(context.getResources().getString(R.string.print_queue_no_si) + " :" + queueList.get(pos).getOrderId());
            invoiceNo.setText(context.getResources().getString(R.string.rep_invoice_number_si) + queueList.get(pos).getInvoiceNo());
            date.setText(context.getResources().getString(R.string.price_colum_date) + " :" + queueList.get(pos).getDate());

            payment.setText(context.getResources().getString(R.string.icon_done));
            cancle.setText(context.getResources().getString(R.string.fa_delete));
            icon.setImageResource(R.drawable.ic_line_up);

            // Done confirmation: entries at status 1 move to 5 and all others to 3. The entry's
            // id, queue id, a timestamp and its invoice number are then passed to a new
            // QueueUploadConfirmAuto.
            payment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dia2 = new Dialog(activity);
                    dia2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dia2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dia2.setContentView(R.layout.alert_two);
                    dia2.setCancelable(false);
                    TextView msg = (TextView) dia2.findViewById(R.id.tvTitle);
                    msg.setText(context.getResources().getString(R.string.queue_title_si) + "-" + String.valueOf(queueList.get(pos).getOrderId()));
                    TextView tvBody = (TextView) dia2.findViewById(R.id.tvBody);
                    tvBody.setText(context.getResources().getString(R.string.queue_body_si));
                    Button closePopOver = (Button) dia2.findViewById(R.id.btnReturn33);
                    closePopOver.setText(context.getResources().getString(R.string.btn_cancel_si));
                    closePopOver.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            payment.setEnabled(true);
                            dia2.cancel();
                        }
                    });
                    Button btnConfirm = (Button) dia2.findViewById(R.id.btnConfirm);
                    btnConfirm.setText(context.getResources().getString(R.string.btn_yes_si));
                    btnConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            int queueNoF1 = queueList.get(pos).getQueue_id();
                            int orderId = queueList.get(pos).getId();
                            Log.d("QueueOrderUpload2", "\ninvoice Frag  queue_number " + String.valueOf(queueNoF1));
                            if (queueList.get(pos).getStatus() == 1) {
                                database.updateQueueManagement(queueList.get(pos).getId(), queueList.get(pos).getQueue_id(), 5);
                            } else {
                                database.updateQueueManagement(queueList.get(pos).getId(), queueList.get(pos).getQueue_id(), 3);
                            }

                            // Timestamp uses 24-hour time with seconds, for example 14:05:09.
                            String managedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

                            new QueueUploadConfirmAuto(context, database, orderId, queueNoF1, managedDate, queueList.get(pos).getInvoiceNo());

                            // Removes the first element equal to this entry, and
                            // notifyDataSetChanged redraws the rows so their captured positions
                            // match the shortened list.
                            queueList.remove(queueList.get(pos));
                            queueListAdapter.notifyDataSetChanged();
                            dia2.dismiss();
                            payment.setEnabled(true);
                        }
                    });
                    dia2.show();
                }
            });

            // Cancel confirmation: entries at status 1 move to 9 and nothing is handed to
            // QueueUploadConfirmAuto. Other entries move to 3 and are handed on with the final
            // argument 2, but only when the list's first entry is not at status 9.
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dia2 = new Dialog(activity);
                    dia2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dia2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dia2.setContentView(R.layout.alert_two);
                    dia2.setCancelable(false);
                    TextView msg = (TextView) dia2.findViewById(R.id.tvTitle);
                    msg.setText(context.getResources().getString(R.string.queue_title_si) + "-" + String.valueOf(queueList.get(pos).getOrderId()));
                    TextView tvBody = (TextView) dia2.findViewById(R.id.tvBody);
                    tvBody.setText(context.getResources().getString(R.string.queue_body_cancel));
                    Button closePopOver = (Button) dia2.findViewById(R.id.btnReturn33);
                    closePopOver.setText(context.getResources().getString(R.string.btn_cancel_si));
                    closePopOver.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancle.setEnabled(true);
                            dia2.cancel();
                        }
                    });
                    Button btnConfirm = (Button) dia2.findViewById(R.id.btnConfirm);
                    btnConfirm.setText(context.getResources().getString(R.string.btn_yes_si));
                    btnConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            int queueNoF1 = queueList.get(pos).getQueue_id();
                            int orderId = queueList.get(pos).getId();
                            Log.d("QueueOrderUpload2", "\ninvoice Frag  queue_number " + String.valueOf(queueNoF1));
                            if (queueList.get(pos).getStatus() == 1) {
                                database.updateQueueManagement(queueList.get(pos).getId(), queueList.get(pos).getQueue_id(), 9);

                            } else {
                                database.updateQueueManagement(queueList.get(pos).getId(), queueList.get(pos).getQueue_id(), 3);

                                String managedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                                // The check reads index 0, the first queue entry, not the entry at
                                // pos.
                                if (queueList.get(0).getStatus()!=9){
                                    new QueueUploadConfirmAuto(context, database, queueList.get(pos).getInvoiceNo(), orderId, queueNoF1, managedDate, 2);

                                }

                            }
                            queueList.remove(queueList.get(pos));
                            queueListAdapter.notifyDataSetChanged();
                            dia2.dismiss();
                            cancle.setEnabled(true);
                        }
                    });
                    dia2.show();
                }
            });
            return listItem;
        }
    };

    /**
     * Ends a search session: drops the box's focus, shows the title again and re-enables
     * refreshList. Tab switches and opening the detail pane call it too.
     */
    public void clearSearchBar() {
        searchBill.clearFocus();
        Title.setVisibility(View.VISIBLE);
        whileSearch = true;
    }
}
