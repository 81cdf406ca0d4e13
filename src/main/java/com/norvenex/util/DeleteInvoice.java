/*
 * Deletes an invoice from the local database and reverses its side effects. All of the work runs
 * inside the constructor. The constructor logs the action, then InvoiceDeletion marks invoice and
 * payment rows as deleted, cancels credit settlement and reverses agent commission. It then
 * detaches credit notes, updates the KOT status and confirms removal from the queue. The outcome
 * goes to the abstract downloadFinish, based on the row count that InvoiceDeletion stores in a
 * shared field. sendCancelKot and uploadKotCancel are called separately and use the KOT targets
 * that the constructor loads.
 */
package com.norvenex.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.norvenex.adapter.Agent;
import com.norvenex.adapter.BucketItem;
import com.norvenex.adapter.GetCustomers;
import com.norvenex.adapter.GetInvoiceDataAdapter;
import com.norvenex.adapter.KotDataAdapter;
import com.norvenex.adapter.KotTarget;
import com.norvenex.adapter.LoyaltyProgramsAdapter;
import com.norvenex.adapter.PaymentAdapter;
import com.norvenex.adapter.Recipe;
import com.norvenex.adapter.RecipeStock;
import com.norvenex.fragments.modelClass.ManageQueue;
import com.norvenex.job.QueueUploadConfirmAuto;
import com.norvenex.job.UploadKot;
import com.norvenex.socket.WifiKOTDisplay;
import com.norvenex.socket.WifiPrinter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import dranetia.shreyans.R;

/**
 * Subclasses implement downloadFinish, which runs from this constructor before the subclass's own
 * constructor body or field initializers have run.
 */
public abstract class DeleteInvoice {
    Context context;
    DataBase database;
    String mainInvoiceNumber;
    private String uname;
    /**
     * Loyalty values: the two point values start at 1.00 and are replaced by the first loyalty
     * programme found for the invoice's customer.
     */
    private Integer credit_based_loyalty = 0;
    private Double pointBuyingValue1 = 1.00;
    private Double pointPurchasingValue = 1.00;
    /**
     * Read after deletion to decide whether a STOCK download log entry is added.
     */
    private boolean isStockChange = false;
    private Integer recipeMangement;
    /**
     * Number of Invoice rows flagged as deleted, or 1 when the invoice exists nowhere locally; the
     * constructor turns this into the downloadFinish result.
     */
    private int effected_row_count = 0;
    private final String appKey;
    private String device_location_id = "";

    private ArrayList<KotDataAdapter> kotItemList;
    private final ArrayList<KotTarget> kotTargetList;
    private String CurrentDate;
    private String CurrentTime;
    private SQLiteDatabase searchDB;
    /**
     * Both are set to 1 when at least one KOT target exists, otherwise they stay 0.
     */
    int kot_type;
    int kot;

    public DeleteInvoice(DataBase database, String invoiceNumber, String cashierName, String paymentType , Context context) {
        this.context = context;
        this.database = database;
        mainInvoiceNumber = invoiceNumber;
        uname = cashierName;

        HashMap<String, String> localUserData = database.getUserDetails();
        HashMap<String, String> localLoginData = database.getLoginDetails();

        // Integer.valueOf throws NumberFormatException if either key is missing or not numeric,
        // which aborts the whole deletion.
        credit_based_loyalty = Integer.valueOf(localUserData.get("CREADIT_BASE_LOYALTY"));
        recipeMangement = Integer.valueOf(localUserData.get("RECIPE"));

        // LOCATION_ID and APP_ID must be present in the login data, since toString on a missing
        // value throws.
        this.device_location_id = localLoginData.get("LOCATION_ID").toString().trim();
        this.appKey = localLoginData.get("APP_ID").toString().trim();

        this.kotTargetList = database.getKotTargetList();
        if (kotTargetList.size() > 0) {
            kot_type = 1;
            kot = 1;
        }

        // The log entry is written before any row changes, so it is recorded even if a later step
        // throws.
        database.insertLogData(cashierName, "Delete invoice " + invoiceNumber, paymentType);

        // InvoiceDeletion must run first because it sets effected_row_count, which is checked
        // below.
        InvoiceDeletion(invoiceNumber);

        cancelCreditNotePayments();

        database.updateKotStatus(2, invoiceNumber);

        deleteFromQueue(invoiceNumber);

        // For example, a main number that flags two Invoice rows gives a count of 2 and a result
        // of true; an invoice found only among other invoices gives a count of 0 and a result of
        // false.
        if (effected_row_count > 0) {
            downloadFinish(true);
        } else {
            downloadFinish(false);
        }
    }

    public void deleteFromQueue(String invoiceNumber) {
        // Nothing is sent when the invoice has no queue entry.
        ManageQueue manageQueue = database.getQueueData(invoiceNumber);
        if (manageQueue != null) {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            Date date = new Date();
            String currentDateTime = dateFormat.format(date);

            // The callback body is empty, so this method does not wait for the confirmation or
            // react to it.
            new QueueUploadConfirmAuto(context, database, invoiceNumber, manageQueue.getId(), manageQueue.getQueue_id(), currentDateTime, 2) {
                @Override
                public void databaseUpdated() {

                }
            };
        }
    }

    /**
     * @param kotId ids of the KOT targets that receive the cancellation
     */
    public void sendCancelKot(ArrayList<Integer> kotId, String originalKot, String invoiceNumber) {
        // Builds a plain-text cancellation slip and routes it to each KOT target whose id is in
        // kotId. Targets not listed are skipped.
        Log.d("TabOrdering", "DeleteInvoice - sendCancelKot");

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
        Date date = new Date();
        CurrentDate = dateFormat.format(date);
        CurrentTime = timeFormat.format(date);
        kotItemList = database.getKot(invoiceNumber, false);
        boolean cloud_kot = false;

        StringBuffer printBuffer = new StringBuffer(" \n\n KOT CANCEL \n");
        printBuffer.append(" " + CurrentDate + " " + CurrentTime + " \n");
        printBuffer.append(" " + context.getResources().getString(R.string.delete_invoice_print_inv_history_no) + " :" + invoiceNumber + "\n");

        // originalKot must not be null; an empty string leaves the KOT number line off the slip.
        if (!originalKot.equals("")) {
            printBuffer.append(" " + context.getResources().getString(R.string.delete_invoice_kot_number) + originalKot + " \n");
        }

        printBuffer.append(" " + context.getResources().getString(R.string.delete_invoice_print_cashier_name) + ":" + uname + " \n");
        printBuffer.append("\n\n\n");



        // Routing by target: type 1 sends the text to a network printer synchronously. Type 2 with
        // printer_type 1 sends JSON to a KOT tablet on port 53400. Any other type 2 target is left
        // to the cloud upload after the loop. For example, kotId [3] with target 3 of type 2 and
        // printer_type 0 only sets cloud_kot.
        for (int i = 0; i < kotTargetList.size(); i++) {

            if (kotTargetList.get(i).type == 1 && kotId.contains(kotTargetList.get(i).id)) {
                kotTargetList.get(i).body = printBuffer.toString();
                WifiPrinter wifiPrinter = new WifiPrinter(kotTargetList.get(i).ip, printBuffer.toString());
                wifiPrinter.print();

                // The status is set only on success, so a failed print keeps whatever status the
                // target already had.
                if (wifiPrinter.isSend) {
                    kotTargetList.get(i).printingStatus = "Success";
                }
            }else if(kotTargetList.get(i).type == 2 && kotId.contains(kotTargetList.get(i).id)) {
                if(kotTargetList.get(i).printer_type == 1){
                    // send to KOT Tablet
                    ArrayList<BucketItem> orderItemList = new ArrayList<>();
                    // The tablet receives a one-element JSON array holding a single item that
                    // carries the cancel flag and the KOT number.
                    BucketItem bucketItem = new BucketItem();
                    bucketItem.setCancel_order(1);
                    bucketItem.setKotNumber(originalKot);
                    orderItemList.add(bucketItem);
                    Gson gsonItems = new Gson();
                    String jsondata = gsonItems.toJson(orderItemList);
                    // The current target is copied to a local variable so the anonymous callback
                    // can capture it; the loop index changes, so it cannot be used there.
                    KotTarget kotDisplay = kotTargetList.get(i);

                    new WifiKOTDisplay(kotTargetList.get(i).ip, jsondata, 53400) {
                        @Override
                        public void isSuccess(boolean isSend) {
                            if (isSend) {
                                kotDisplay.printingStatus = "Success";
                            } else {
                                kotDisplay.printingStatus = "Unsuccess";
                            }
                        }
                    }.send();
                }else{
                    // Only a flag is set, so several cloud targets still cause just one upload.
                    cloud_kot = true;
                }
            }

        }

        if (cloud_kot) {
            uploadKotCancel(invoiceNumber);
        }
    }

    public abstract void downloadFinish(boolean result);

    public void uploadKotCancel(String mainInvoice) {

        // Posts a kot_remove request identified by this device's app key and the main invoice
        // number; the result callback ignores the outcome.
        String SERVER_URL = UserFunction.deviceKotOrderUploadURL;
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "kot_remove");
        params.put("device_key", appKey);
        params.put("invoice_number", mainInvoice);
        new UploadKot(SERVER_URL, params, 2, context) {

            @Override
            public void result(boolean status) {

            }
        }.execute();

    }

    private void InvoiceDeletion(String invoiceNumber) {
        ArrayList<GetInvoiceDataAdapter> allDataInv = database.getAllInvoices(invoiceNumber, false);
        // When the invoice is not found here, it counts as one affected row only if it is also
        // absent from the other invoice records.
        if (allDataInv.size() > 0) {

            // get customer Data
            GetCustomers customer = database.getCustomer(allDataInv.get(0).getINVOICE_CUSTOMER_ID());

            // Any failure while loading the programme is caught, and the 1.00 defaults remain.
            if (customer.getLoyalty_programme() != null && !customer.getLoyalty_programme().equals("")) {

                try {
                    ArrayList<LoyaltyProgramsAdapter> loyaltyProgramsAdapters = database.getLoyaltyPrograms(customer.getLoyalty_programme());
                    if (loyaltyProgramsAdapters.size() > 0) {
                        pointBuyingValue1 = loyaltyProgramsAdapters.get(0).getBill_value();
                        pointPurchasingValue = loyaltyProgramsAdapters.get(0).getPurchasing_value();
                        System.out.println("seling" + pointBuyingValue1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            Date cc = new Date();

            database.updateInvoiceAddonDelete(invoiceNumber.toString(), false);

            // This count can be above 1 because every Invoice row sharing the main number is
            // flagged.
            effected_row_count = updateInvoiceDeleteFlag(invoiceNumber);


            updatePaymentMethodDeleteFlag(invoiceNumber);

            database.deleteInvoiceDiscount(invoiceNumber.toString(), "", Constant.DATA_FROM_BACKEND);

            if (isStockChange) {
                database.addDownloadLog("STOCK");
            }

            // For multi-payment invoices, credit settlement is cancelled once for each Credit
            // payment row; a single Credit method cancels it directly.
            if (allDataInv.get(0).getINVOICE_PAYMENT_METHOD().equals("Multi")) {
                ArrayList<PaymentAdapter> allPaymentDataByMainInvoiceNumber = database.getAllPaymentDataByMainInvoiceNumber(invoiceNumber);
                Double delete_bill_point = 0.00;
                for (PaymentAdapter adapter : allPaymentDataByMainInvoiceNumber) {
                    if (adapter.getType().equals("Credit")) {
                        database.updateIsCancelCreditSettlement(invoiceNumber);
                    }
                }

            } else if (allDataInv.get(0).getINVOICE_PAYMENT_METHOD().equals("Credit")) {
                database.updateIsCancelCreditSettlement(invoiceNumber);
            }
            String agent_id = database.getAgentId(String.valueOf(invoiceNumber));
            if (!agent_id.equals("")) {

                Agent agent_data = database.getAgentDetails(agent_id);
                // Reverses the commission as a negative amount. For example, a total of 500 at a
                // 5% rate gives -500 * 5 / 100 = -25. The invoice total must parse as a number or
                // this throws.
                Double commsion_value = -1 * Double.parseDouble(allDataInv.get(0).getINVOICE_TOTAL()) * agent_data.getCommission_rate() / 100;
                database.addCommission(commsion_value, agent_id);

                database.updateDeleteFlag(String.valueOf(invoiceNumber));
            }

        } else {
            if (!database.getOtherInvoiceByInvoiceNo(invoiceNumber)) {
                effected_row_count = 1;
            }
        }
    }

    /**
     * Detaches every credit note that was used to pay this invoice and marks it unfinished and not
     * uploaded, so it can be spent and synced again.
     */
    public void cancelCreditNotePayments() {
        searchDB = DatabaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        values.put("isfinish", 0);
        values.put("flag_upload", 0);
        values.put("payment_invoice", "");
        System.out.println("cccccc" + mainInvoiceNumber);
        searchDB.update("CreditNote", values, "payment_invoice = ?", new String[]{String.valueOf(mainInvoiceNumber)});
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Adds back the ingredients used by the invoice's recipes. For example, a recipe quantity of
     * 0.2 with qty 3 adds 0.6 to that ingredient's stock on hand.
     */
    public void updateIngredientsStockRoleBack(String mainInvNumber, Double qty) {

        ArrayList<Recipe> all_rcipes = database.getAllRcipes(mainInvNumber);
        for (Recipe recipe : all_rcipes) {
            ArrayList<RecipeStock> rcipe_stock = database.getRcipeStock(recipe.getItemId());
            Double updateQty = recipe.getQty() * qty;

            // only the first stock entry of the ingredient is rolled back
            Iterator<RecipeStock> stockIterator = rcipe_stock.iterator();
            if (stockIterator.hasNext()) {
                RecipeStock recipeStock = stockIterator.next();
                Double stock_inhand = recipeStock.getStockInhand() + updateQty;
                database.updateIngredientsStock(recipeStock.getId(), stock_inhand);
            }
        }
    }

    /**
     * Soft delete: the rows stay in the table, marked deleted with DELETE as their last action.
     * The return value is the number of rows changed.
     */
    public int updateInvoiceDeleteFlag(String invoiceNumber) {
        searchDB = DatabaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        values.put("flag_delete", 1);
        values.put("invoice_last_action", "DELETE");

        int updatedRows = searchDB.update("Invoice", values, "MainInvoiceNumber = ?", new String[]{String.valueOf(invoiceNumber)});
        DatabaseManager.getInstance().closeDatabase();
        return updatedRows;
    }

    /**
     * The subquery below still finds the temp numbers because the Invoice rows were only flagged,
     * not removed.
     */
    public void updatePaymentMethodDeleteFlag(String invoiceNumber) {
        searchDB = DatabaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        values.put("flag_delete", 1);
        // Payment rows may be keyed by the main number or by the invoice's temp number, so both
        // are flagged. The subquery matches every distinct temp number found on the invoice's
        // Invoice rows.
        searchDB.update("PaymentMethod", values, "InvoiceNumber = ?", new String[]{String.valueOf(invoiceNumber)});
        searchDB.update("PaymentMethod", values, " InvoiceNumber IN (select temp_invoice_number from Invoice where MainInvoiceNumber = ? group by temp_invoice_number)", new String[]{String.valueOf(invoiceNumber)});
        DatabaseManager.getInstance().closeDatabase();
    }

}
