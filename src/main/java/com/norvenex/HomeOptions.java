/*
 * Builds a vertical quick-action menu of home-screen actions. Each item appears only if the user's
 * permission code, read through MainActivity.getUserEnable, equals Constant.fullAccess, and/or if
 * stored data or feature flags from DataBase allow it. setHomeOptions creates the menu and must
 * run before showHomeOptions, which only displays it at an anchor view. Items appear in the order
 * they are added. Clicks are routed by action id. Most go to the OptionListener, sync goes
 * straight to MainActivity, and the agent and kitchen-log items open dialogs directly.
 */
package com.norvenex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.google.zxing.integration.android.ActionItem;
import com.google.zxing.integration.android.QuickAction;
import com.norvenex.dialog.AgentDialog;
import com.norvenex.dialog.PrinterLogDialog;
import com.norvenex.models.Receipt1;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

public class HomeOptions {
    private static final String TAG = "HomeOptions";
    private QuickAction quickAction;
    private Context context;
    private DataBase dataBase;

    /**
     * Action ids tell the click handler which item was chosen, so every id here must differ from
     * the others.
     */
    private static final int CLEAR_CART = 1;
    private static final int SYNC = 2;
    private static final int OPEN_DRAWER = 3;
    private static final int PRINT_PRE_BILL = 4;
    private static final int COMMON_TAX = 5;
    private static final int ASSIGN_EMPLOYEE = 16;
    private static final int ASSIGN_AGENT = 19;
    private static final int NEW_RECEIPT = 28;
    private static final int CANCEL_BILL = 31;
    private static final int VIEW_RESERVATION = 32;
    private static final int CREATE_CUSTOMER_ORDER = 33;
    private static final int CREATE_CUSTOMER_RESERVATION = 34;

    /**
     * These two ids share the same space as those above and must not collide with them.
     */
    private static final int OPEN_KOT_LOG = 7;
    private static final int SELECT_TABLE = 8;

    /**
     * The context must be a MainActivity, since setHomeOptions casts it to one.
     */
    public HomeOptions(Context context, DataBase dataBase) {
        this.context = context;
        this.dataBase = dataBase;
    }

    /**
     * Shows the menu built by the most recent setHomeOptions call; without that call there is no
     * menu to show.
     */
    public void showHomeOptions(View anchor) {
        quickAction.show(anchor);
    }

    /**
     * Each call builds a new menu and replaces the previous one. Changes in permissions or data
     * take effect only when this method runs again.
     */
    @SuppressLint("ResourceType")
    public void setHomeOptions(Receipt1 receipt1, OptionListener optionListener) {
        Activity activity = (Activity) context;

        // Every item is created up front, but only those passing the checks below are added to the
        // menu.
        ActionItem selectTable = new ActionItem(SELECT_TABLE, context.getResources().getString(R.string.home_options_reservations), context.getResources().getDrawable(R.drawable.select_table));

        ActionItem assignEmployee = new ActionItem(ASSIGN_EMPLOYEE, context.getResources().getString(R.string.home_options_popup_assign_employee_inv), context.getResources().getDrawable(R.drawable.ic_employee));
        ActionItem assignAgent = new ActionItem(ASSIGN_AGENT, context.getResources().getString(R.string.home_options_popup_assign_agent_inv), context.getResources().getDrawable(R.drawable.ic_agent));
        ActionItem createNewReceipt = new ActionItem(NEW_RECEIPT, context.getResources().getString(R.string.home_options_create_receipts_si), context.getResources().getDrawable(R.drawable.ic_invoice));

        ActionItem viewReservation = new ActionItem(VIEW_RESERVATION, context.getResources().getString(R.string.home_options_view_reservation), context.getResources().getDrawable(R.drawable.ic_pending_orders));

        ActionItem createOrder = new ActionItem(CREATE_CUSTOMER_ORDER, context.getResources().getString(R.string.home_options_create_order), context.getResources().getDrawable(R.drawable.ic_customer_order));
        ActionItem createReservation = new ActionItem(CREATE_CUSTOMER_RESERVATION, context.getString(R.string.home_options_create_co_reservation), context.getResources().getDrawable(R.drawable.ic_timetable));

        ActionItem clearCart = new ActionItem(CLEAR_CART, context.getString(R.string.home_options_clear_cart), context.getResources().getDrawable(R.drawable.ic_delete));
        ActionItem sync = new ActionItem(SYNC, context.getString(R.string.home_options_sync), context.getResources().getDrawable(R.drawable.ic_sync));
        ActionItem openDrawer = new ActionItem(OPEN_DRAWER, context.getString(R.string.home_options_drawer_open), context.getResources().getDrawable(R.drawable.ic_padlock));

        ActionItem kotLog = new ActionItem(OPEN_KOT_LOG, context.getString(R.string.home_options_kot_log), context.getResources().getDrawable(R.drawable.ic_padlock));

        ActionItem commonTax = new ActionItem(COMMON_TAX, context.getString(R.string.home_options_item_add_tax), context.getResources().getDrawable(R.drawable.ic_other_charges));

        quickAction = new QuickAction(context, QuickAction.VERTICAL);

        // Dismissal of the menu is always reported to the listener.
        quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
            @Override
            public void onDismiss() {
                optionListener.onDismissView();
            }
        });

        MainActivity mainActivity = (MainActivity) activity;

        // Each lookup takes a permission code, and an item is added only when the result equals
        // Constant.fullAccess.
        int clearBillEnable = mainActivity.getUserEnable("3000");
        if (clearBillEnable == Constant.fullAccess) {
            quickAction.addActionItem(clearCart, false);
        }

        int openOrderEnable = mainActivity.getUserEnable("3005");
        // The staff count is reused by the assign-employee, create-reservation and
        // view-reservation checks; with no other staff, none of those three items appear.
        int otherStaffSize = dataBase.getOtherStaffList().size();
        if((otherStaffSize > 0) && openOrderEnable == Constant.fullAccess) {
            quickAction.addActionItem(assignEmployee, false);
        }

        // Agent assignment needs only at least one stored agent; it has no permission check.
        int agentList = dataBase.getAgentList().size();
        if (agentList > 0){
            quickAction.addActionItem(assignAgent, false);
        }

        int createNewReceiptEnable = mainActivity.getUserEnable("3001");

        // Creating an order needs the open-receipts feature and full access on code 3001.
        if (dataBase.getFeature(Constant.featureOpenReceipts) && createNewReceiptEnable == Constant.fullAccess) {
            quickAction.addActionItem(createOrder, false);
        }

        int createReservationEnable = mainActivity.getUserEnable("3002");

        // Creating a reservation additionally needs other staff and full access on code 3002.
        if (dataBase.getFeature(Constant.featureOpenReceipts) && (otherStaffSize > 0) && createReservationEnable == Constant.fullAccess) {
            quickAction.addActionItem(createReservation, false);
        }

        int viewReservationEnable = mainActivity.getUserEnable("3003");

        if (otherStaffSize > 0 && dataBase.getFeature(Constant.featureOpenReceipts) && viewReservationEnable == Constant.fullAccess) {
            quickAction.addActionItem(viewReservation, false);
        }

        int selectTableEnable = mainActivity.getUserEnable("3006");
        // Table selection needs full access on code 3006 plus either stored order destinations or
        // the web-table feature, and is hidden in landscape. For example, with full access and two
        // destinations, the item still does not appear when the device is in landscape.
        if ((dataBase.getOrderDestination().size() > 0 && selectTableEnable == Constant.fullAccess) || (dataBase.getFeature(Constant.featureWebTable) && selectTableEnable == Constant.fullAccess)) {
            if((context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)) {
                quickAction.addActionItem(selectTable, false);
            }
        }

        // The kitchen printer log item depends only on there being kitchen printers, not on a
        // permission.
        int kitchenPrinterList = dataBase.getAllKOTPrinterListForLog().size();

        if (kitchenPrinterList > 0) {
            quickAction.addActionItem(kotLog, false);
        }

        int commonTaxEnable = mainActivity.getUserEnable("3004");

        // Common tax needs both full access on code 3004 and the flag read from DataBase2.
        if (commonTaxEnable == Constant.fullAccess && DataBase2.isCommonTaxPopUp()) {
            quickAction.addActionItem(commonTax, false);
        }

        int syncEnable = mainActivity.getUserEnable("3007");
        if (syncEnable == Constant.fullAccess) {
            quickAction.addActionItem(sync, false);
        }

        int drawerOpenReasonEnable = mainActivity.getUserEnable("3008");
        // The drawer item needs the drawer-reason feature and full access on code 3008.
        if (dataBase.getFeature(Constant.featureDrawerReason) && drawerOpenReasonEnable == Constant.fullAccess) {
            quickAction.addActionItem(openDrawer, false);
        }

        // Ids are compared in turn, and an id with no matching branch does nothing.
        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(View source, QuickAction quickAction, int pos, int actionId) {
                if (actionId == CLEAR_CART) {
                    optionListener.onCartClear();
                } else if (actionId == SYNC) {
                    ((MainActivity) activity).sync();
                } else if (actionId == OPEN_DRAWER) {
                    optionListener.openDrawer();
                } else if (actionId == SELECT_TABLE) {
                    optionListener.reserveTables();
                } else if (actionId == COMMON_TAX) {
                    optionListener.addCommonTax();
                } else if (actionId == ASSIGN_EMPLOYEE) {
                    optionListener.assignEmployees();
                } else if (actionId == CREATE_CUSTOMER_ORDER) {
                    optionListener.createOrder();
                } else if (actionId == CREATE_CUSTOMER_RESERVATION) {
                    optionListener.reserve();
                } else if (actionId == VIEW_RESERVATION) {
                    optionListener.viewReservation();
                } else if (actionId == ASSIGN_AGENT) {
                    // Agent assignment opens its dialog here rather than going through the
                    // listener.
                    new AgentDialog(context).show();
                } else if (actionId == NEW_RECEIPT) {
                    // New receipt has no action here.
                } else if (actionId == OPEN_KOT_LOG) {
                    // Opens the printer log in its view-all mode.
                    new PrinterLogDialog(context, Constant.VIEW_ALL_PRINTER_LOG).show();
                }
            }
        });


    }

    /**
     * Callbacks implemented by the menu's host; setHomeOptions calls every one of them except sync
     * and assignAgent.
     */
    public interface OptionListener {
        void reserveTables();

        void onDismissView();

        void onCartClear();

        void sync();

        void openDrawer();

        void createOrder();

        void viewReservation();

        void reserve();

        void addCommonTax();

        void assignEmployees();

        void assignAgent();
    }
}
