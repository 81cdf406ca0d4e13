/*
 * Fetches pending online-shop orders from a server and mirrors them into the local customer-order,
 * KOT, charge and payment tables. doInBackground posts a DOWNLOAD_ORDERS request and returns the
 * raw JSON text. onPostExecute runs on the main thread and does the rest. It first collects every
 * order line from the response, then walks each order header, which either cancels the local order
 * or rebuilds it from its lines, reversing stock where an invoice exists. It then notifies the KOT
 * and customer-order observers and posts the collected header, line, charge and payment ids back
 * in a CONFIRM_ORDERS request.
 */
package com.norvenex.job;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.norvenex.adapter.GetInvoiceTempData;
import com.norvenex.adapter.GetSoldStockData;
import com.norvenex.adapter.KotDataAdapter;
import com.norvenex.adapter.POSupload;
import com.norvenex.adapter.Recipe;
import com.norvenex.adapter.RecipeStock;
import com.norvenex.observers.CustomerOrderObserver;
import com.norvenex.observers.KOTObserver;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The network call runs on a background thread and its raw response string is handed to
 * onPostExecute on the main thread; the String arguments given to execute are not read.
 */
public class DownloadOrder extends AsyncTask<String, String, String> {
    public List<NameValuePair> params;
    /**
     * Comma-separated ids of downloaded order lines and order headers, sent back in the
     * confirmation request; they start empty for each task instance, and an AsyncTask instance can
     * only be executed once.
     */
    String upload_order_item = "",upload_header_item = "";
    DataBase database;

    Context context;
    /**
     * When this is 1, every stock rollback also returns recipe ingredient quantities through
     * updateIngredientsStockRoleBack.
     */
    private int recipeMangement = 0;
    String appKey;
    /**
     * Prefixed to the counter value when a new KOT number is built, so terminal id A and counter 7
     * give the KOT number A7.
     */
    private String terminalid;

    public DownloadOrder(String appKey, DataBase database, Context context, int recipeMangement,String terminalid) {
        this.appKey = appKey;
        this.database = database;
        this.context = context;
        this.recipeMangement = recipeMangement;
        this.terminalid = terminalid;
    }

    @Override
    protected String doInBackground(String... strings) {

        // Sends action DOWNLOAD_ORDERS with the app key; whatever makeHttpRequest returns,
        // including null, becomes the argument of onPostExecute, which skips all work on null.
        ServiceHandler1 sh = new ServiceHandler1(context);
        HashMap<String,String> param = new HashMap<>();
        param.put("action", "DOWNLOAD_ORDERS");
        param.put("key_id", appKey);

        String url = UserFunction.download_order_from_ecommerce;
        String json_str =  sh.makeHttpRequest( url, 2, param);

        return json_str;
    }
    /**
     * Comma-separated ids of charges and payments gathered across all orders of this response,
     * confirmed to the server together with the header and line ids.
     */
    private String chargesList_item="",paymentList_item="";
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        System.out.println("ttttttt order download" + s);
        if (s != null) {


            try {
                JSONObject json = new JSONObject(s);
                JSONObject result_j = json.getJSONObject("result");
                // Status arrives as text and is parsed to an int; only the value 1 leads to any
                // processing.
                int status = Integer.parseInt(result_j.getString("Status"));
                if (status == 1) {

                    // The loops below run to these counts rather than to the array lengths, so a
                    // count larger than its array makes getJSONObject throw JSONException.
                    int orders_count = result_j.getInt("order_count");
                    int items_count = result_j.getInt("order_items_count");
                    ArrayList<POSupload> posUploads = new ArrayList<>();

                    // Lines of every order go into one shared list; each header later picks out
                    // its own lines by comparing uniqueId.
                    if(items_count > 0) {
                        JSONArray order_items = result_j.getJSONArray("order_items");
                        for (int i = 0; i < items_count; i++) {
                            // Each getString or getInt needs its key to be present, so one missing
                            // field in any line aborts the whole handler.
                            JSONObject order_items_each = order_items.getJSONObject(i);
                            String bucket_table_id = order_items_each.getString("bucket_table_id");
                            String rowId = order_items_each.getString("rowId");
                            String uniqueId = order_items_each.getString("uniqueId");
                            String Qty = order_items_each.getString("Qty");
                            String pCode = order_items_each.getString("pCode");
                            String price = order_items_each.getString("price");
                            String product_name = order_items_each.getString("product_name");
                            String strDiscountType = order_items_each.getString("strDiscountType");
                            String discountValue = order_items_each.getString("discountValue");
                            String totalRawval = order_items_each.getString("totalRawval");
                            int newItem = order_items_each.getInt("newItem");
                            int cancelItem = order_items_each.getInt("cancelItem");
                            String addOnPrice = order_items_each.getString("addOnPrice");
                            String addons = order_items_each.getString("addons");
                            int listOrder = order_items_each.getInt("listOrder");
                            int discountType = order_items_each.getInt("discountType");
                            int isKOT = order_items_each.getInt("isKOT");
                            String kotNote = order_items_each.getString("kotNote");
                            String kotTarget = order_items_each.getString("kotTarget");
                            String kot_no = order_items_each.getString("kot_no");

                            // Only the fields that later steps use are kept in the POSupload;
                            // bucket_table_id goes to the confirmation list instead.
                            POSupload posUpload = new POSupload(uniqueId,pCode,Qty,price,newItem, cancelItem,addons,strDiscountType,
                                    discountValue, kotNote,kotTarget,isKOT, product_name);

                            posUploads.add(posUpload);
                            // Builds the id list without a leading comma, so ids 5 then 9 give
                            // "5,9".
                            if(upload_order_item.length() > 0){
                                upload_order_item = upload_order_item+","+bucket_table_id;
                            }else {
                                upload_order_item = bucket_table_id;
                            }
                        }
                    }

                    if(orders_count > 0){
                        JSONArray orders_json = result_j.getJSONArray("orders");
                        for(int m=0;m<orders_count;m++){
                            // For each header the local state decides the path: a cancel flag
                            // removes the order, while any other order is either added fresh or
                            // rebuilt from the downloaded lines.
                            JSONObject order_each_json = orders_json.getJSONObject(m);
                            String header_table_id = order_each_json.getString("header_table_id");
                            int cancel_order = order_each_json.getInt("cancel_order");
                            String uniqueId = order_each_json.getString("uniqueId");
                            String orderId = order_each_json.getString("oderId");
                            String date_time = order_each_json.getString("date_time");
                            String device_ip = order_each_json.getString("device_ip");
                            String discription = order_each_json.getString("discription");
                            String customer = order_each_json.getString("customer");
                            String tabKey = order_each_json.getString("tabKey");
                            String user = order_each_json.getString("user");
                            String vaiter = order_each_json.getString("vaiter");
                            String orderTable = order_each_json.getString("orderTable");
                            String order_type = order_each_json.getString("order_type");
                            String total_orderwise_discount_type = order_each_json.getString("total_orderwise_discount_type");
                            String total_orderwise_discount = order_each_json.getString("total_orderwise_discount");
                            String total_orderwise_discount_reference = order_each_json.getString("total_orderwise_discount_reference");
                            String total_order_value = order_each_json.getString("total_order_value");
                            String order_from = order_each_json.getString("order_from");

                            JSONObject delivery_details = order_each_json.getJSONObject("delivery_details");
                            String full_name = delivery_details.getString("full_name");
                            String phone_number = delivery_details.getString("phone_number");
                            String address_line1 = delivery_details.getString("address_line1");
                            String address_line2 = delivery_details.getString("address_line2");
                            String city_town = delivery_details.getString("city_town");
                            String state_province_region = delivery_details.getString("state_province_region");

                            int isEditOrder = order_each_json.getInt("isEditOrder");

                            int order_payment_count = order_each_json.getInt("order_payment_count");
                            int order_charges_count = order_each_json.getInt("order_charges_count");

                            // The header id is recorded before branching, so headers are confirmed
                            // whether they were cancelled or updated.
                            if(upload_header_item.length() > 0){
                                upload_header_item = upload_header_item+","+header_table_id;
                            }else {
                                upload_header_item = header_table_id;
                            }

                            if(cancel_order == 1){
                                //cancel order
                                String order_common_id =database.getCustomerOrderInvoiceNumber(uniqueId,0);
                                database.getAllTempCustomerOrderKotList();
                                // If kotIsSend reports the KOT as already sent, the temp KOT rows
                                // are updated by type instead of being removed.
                                if(database.kotIsSend(uniqueId)){
                                    database.updateTempKotType(uniqueId);
                                }else{
                                    database.removeTempOrderKot(uniqueId,"CUSTOMER_ORDER",order_common_id);
                                }
                                // With an invoice, stock is returned for every line whose
                                // INVOICE_ST_CONTROL is "1". This happens before the order and its
                                // table selection are deleted.
                                if(!order_common_id.equals("")){
                                    ArrayList<KotDataAdapter> list= database.getCustomerOrder(order_common_id,false);
                                    list.get(0).getOrder_kot_no();
                                    for (int i = 0; i < list.size(); i++) {
                                        if (list.get(i).getINVOICE_ST_CONTROL().equals("1")) {

                                            updateStockSoldInvoiceCO(list.get(i).getOriginalLineNo(),order_common_id);
                                        }
                                    }
                                    database.deleteCustomerOrder(order_common_id,Constant.HOLD_TYPE_CUSTOMER_ORDER);
                                    database.deleteSelectedTable(order_common_id,Constant.HOLD_TYPE_CUSTOMER_ORDER);

                                }else{
                                    database.getKotByTempOrder(uniqueId);
                                    database.removeTempOrder(uniqueId,"CUSTOMER_ORDER",order_common_id);
                                }

                                // Starts a stock upload with an empty callback; the thread-pool
                                // executor lets it run alongside other tasks instead of queueing
                                // behind them on the default serial executor.
                                new UploadStock(appKey, database, context, true) {
                                    @Override
                                    public String apiSucess() {
                                        return null;
                                    }
                                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }else{
                                //update order
                                String order_common_id =database.getCustomerOrderInvoiceNumber(uniqueId,0);
                                // Stays empty unless a new KOT number is drawn below, so lines
                                // without a KOT are stored with an empty KOT number.
                                String kotNo = "";
                                System.out.println("customer order>>orderTable " + orderTable+" and MainInvoiceNumber "+order_common_id);
                                // The delivery address is saved under the server orderId on this
                                // path whether the order turns out to be new or existing.
                                database.addOrderLocations(orderId, full_name, phone_number, address_line1, address_line2,
                                        city_town, state_province_region, "", "");
                                // The order is added fresh only when checkOrder(uniqueId) is true
                                // and no invoice exists; every other case takes the rebuild
                                // branch.
                                if(database.checkOrder(uniqueId) && order_common_id.equals("")){

                                    // A KOT number is drawn only if some downloaded line has isKOT
                                    // above zero; kotIsEmpty checks the lines of all orders, not
                                    // just this one. For example, counter 7 on terminal A gives
                                    // A7, and addkotNo records 7.
                                    if(!kotIsEmpty(posUploads)){
                                        int kotNo_int = database.getKotNo();
                                        kotNo = terminalid +kotNo_int;
                                        database.addkotNo(kotNo_int, 0);
                                    }
                                    for (POSupload posUpload : posUploads){
                                        // Every line of an order carries the order's uniqueId, so
                                        // originalLineNo below holds the same value for all lines
                                        // of that order.
                                        if (posUpload.uniqueId.equals(uniqueId)) {

                                            String pCode = posUpload.pCode;
                                            Double Qty = Utility.getNumuricString(posUpload.Qty);
                                            String note = posUpload.kotNote;
                                            int isKOT = posUpload.isKOT;
                                            String terminal = posUpload.kotTarget;
                                            int newItem = posUpload.newItem;
                                            int cancelItem = posUpload.cancelItem;
                                            String originalLineNo = posUpload.uniqueId;
                                            String addons = posUpload.addons;
                                            String price = posUpload.price;
                                            String discountValue = posUpload.discountValue;
                                            String discountType = posUpload.strDiscountType;
                                            int isKot_ch = 0;
                                            // KOT change code: 2 for a cancelled line, 1 for a new
                                            // line, 0 otherwise; a cancelled line gets 2 even when
                                            // its newItem is also 1.
                                            if (cancelItem == 1) {
                                                isKot_ch = 2;
                                            } else {
                                                if (newItem == 1) {
                                                    isKot_ch = 1;
                                                }
                                            }
                                            // Item lines pass 1 in the row-type position, whereas
                                            // the charge rows written further down pass 2.
                                            database.addTempCustomerOrder(orderId, orderTable, date_time, order_type, user, discription, pCode, Qty, note,
                                                    terminal, isKOT, kotNo, originalLineNo, "", addons, price, discountValue, discountType, order_from, total_orderwise_discount,
                                                    total_orderwise_discount_type, customer, "", 1, total_order_value, "ecommerce", "", "","","","","");

                                            // Only lines with a nonzero isKOT get a KOT row; the
                                            // others are written to the order alone.
                                            if(isKOT != 0) {
                                                database.addTempCustomerOrderKOT(orderId, orderTable, date_time, order_type, user,
                                                        discription, pCode, Qty, note, terminal, isKOT, kotNo, originalLineNo, device_ip, isKot_ch,0,  posUpload.product_name,addons);

                                            }
                                        }
                                    }
                                    // The KOT observer is told once, after all lines are written,
                                    // and only when the response had any lines at all.
                                    if (posUploads.size() > 0) {

                                        onUpdateTempKOTTable();
                                    }
                                }else {
                                    // order already exists: rebuild it from the downloaded lines
                                    database.removeTempOrder(uniqueId,"CUSTOMER_ORDER",order_common_id);
                                    if(order_common_id.equals("")){
                                        // Rebuilt lines keep the existing KOT number: from the
                                        // temp order when there is no invoice, otherwise from the
                                        // first invoice row.
                                        kotNo = database.getKotByTempOrder(uniqueId);
                                    }else{
                                        ArrayList<KotDataAdapter> list= database.getCustomerOrder(order_common_id,false);
                                        kotNo = list.get(0).getOrder_kot_no();
                                        for (int i = 0; i < list.size(); i++) {
                                            // Stock for stock-controlled lines is returned before
                                            // the invoice's customer order is deleted, and the
                                            // lines are then written again from the download.
                                            if (list.get(i).getINVOICE_ST_CONTROL().equals("1")) {

                                                updateStockSoldInvoiceCO(list.get(i).getOriginalLineNo(),order_common_id);
                                            }
                                        }
                                        database.deleteCustomerOrder(order_common_id,"CUSTOMER_ORDER");
                                    }

                                    ArrayList<GetInvoiceTempData> getKotData = new ArrayList<>();
                                    ArrayList<GetInvoiceTempData> getKotCancelData = new ArrayList<>();
                                    boolean kotsent = false;
                                    // The sent state is read before removeTempOrderKot runs, so it
                                    // describes the KOT as it stood before the rebuild.
                                    kotsent = database.kotIsSend(uniqueId);
                                    database.removeTempOrderKot(uniqueId,"CUSTOMER_ORDER",order_common_id);
                                    for (POSupload posUpload : posUploads){
                                        if (posUpload.uniqueId.equals(uniqueId)) {
                                            String pCode = posUpload.pCode;
                                            Double Qty = Utility.getNumuricString(posUpload.Qty);
                                            String note = posUpload.kotNote;
                                            int isKOT = posUpload.isKOT;
                                            String terminal = posUpload.kotTarget;
                                            int newItem = posUpload.newItem;
                                            int cancelItem = posUpload.cancelItem;
                                            String originalLineNo = posUpload.uniqueId;
                                            String addons = posUpload.addons;
                                            String price = posUpload.price;
                                            String discountValue = posUpload.discountValue;
                                            String discountType = posUpload.strDiscountType;
                                            String product_name = posUpload.product_name;

                                            int isKot_ch = 0;
                                            // Unlike the new-order branch, both flags are tested
                                            // in turn, so cancelItem 1 overrides an earlier code
                                            // of 1 with 2.
                                            if(newItem == 1){
                                                isKot_ch = 1;
                                                    GetInvoiceTempData getKotData_i = new GetInvoiceTempData(pCode,Qty,product_name,isKOT,note,terminal);
                                                    getKotData.add(getKotData_i);
                                            }
                                            // Cancelled lines are not written back into the temp
                                            // customer order, so the rebuilt order drops them;
                                            // they can appear only as KOT rows.
                                            if(cancelItem == 1){
                                                isKot_ch = 2;
                                                    GetInvoiceTempData getKotVoidData = new GetInvoiceTempData(pCode,Qty,product_name,isKOT,note,terminal);
                                                    getKotCancelData.add(getKotVoidData);
                                            }else{
                                                database.addTempCustomerOrder(orderId, orderTable, date_time, order_type, user,
                                                       discription, pCode, Qty, note, terminal,isKOT, kotNo, originalLineNo, "", addons, price, discountValue, discountType, order_from,
                                                        total_orderwise_discount, total_orderwise_discount_type, customer, "", 1, total_order_value, "ecommerce",
                                                        "", "","","","","");
                                            }
                                            if(isKOT != 0) {
                                                // Both calls are identical except for the argument
                                                // after isKot_ch, which is 1 when the KOT had
                                                // already been sent and 0 otherwise.
                                                if(kotsent){
                                                    database.addTempCustomerOrderKOT(orderId, orderTable, date_time, order_type, user,
                                                           discription, pCode, Qty, note, terminal, isKOT,kotNo, originalLineNo, device_ip,isKot_ch,1,product_name,addons);
                                                }else{
                                                    database.addTempCustomerOrderKOT(orderId, orderTable, date_time, order_type, user,
                                                           discription, pCode, Qty, note, terminal, isKOT,kotNo,originalLineNo, device_ip,isKot_ch,0,product_name,addons);
                                                }
                                            }
                                        }
                                    }
                                    if (posUploads.size() > 0) {
                                       onUpdateTempKOTTable();
                                    }
                                }

                                // Charges and payments are handled on both the new and the rebuild
                                // paths, but never for cancelled orders.
                                if(order_charges_count > 0 ){
                                    JSONArray charges = order_each_json.getJSONArray("order_charges");
                                    for(int j=0;j<order_charges_count;j++){
                                        JSONObject order_charges_each = charges.getJSONObject(j);
                                        String charge_table_id = order_charges_each.getString("charge_table_id");
                                        String chargeName = order_charges_each.getString("charge_name");
                                        String charge_amount = order_charges_each.getString("charge_amount");
                                        String charge_type = order_charges_each.getString("charge_type");
                                        String charge_value = order_charges_each.getString("charge_value");

                                        // Each charge becomes a temp order row with type 2, the
                                        // charge name where an item code goes, quantity 0.00 and
                                        // the order uniqueId as its line number.
                                        database.addTempCustomerOrder(orderId, "", "", "", "", "", chargeName, 0.00, "", "", 0, "", uniqueId, "", "", charge_amount, charge_value, "", order_from,
                                                total_orderwise_discount, total_orderwise_discount_type, "", "", 2, total_order_value, "ecommerce","0.00",charge_type,"","","","");
                                        if (chargesList_item.length() > 0) {
                                            chargesList_item = chargesList_item + "," + charge_table_id;
                                        } else {
                                            chargesList_item = charge_table_id;
                                        }
                                    }
                                }
                                if(order_payment_count > 0 ) {
                                    // One device timestamp in yyyy-MM-dd HH:mm:ss form, taken at
                                    // download time, is shared by every payment of this order.
                                    String posDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
                                    JSONArray payments = order_each_json.getJSONArray("order_payments");
                                    for(int k=0;k<order_payment_count;k++){
                                        JSONObject order_payments_each = payments.getJSONObject(k);
                                        String payment_table_id = order_payments_each.getString("payment_table_id");
                                        String payment_type = order_payments_each.getString("payment_type");
                                        String payment_amount = order_payments_each.getString("payment_amount");

                                        // The amount is parsed with Double.parseDouble, which
                                        // throws NumberFormatException, not JSONException, when
                                        // the text is not numeric.
                                        database.addPaymentData(uniqueId, uniqueId, payment_type, Double.parseDouble(payment_amount), 0.00, "",
                                                posDate, "Admin", 0, appKey, uniqueId, Constant.BILL_TYPE_CUSTOMER_ORDER);
                                        if (paymentList_item.length() > 0) {
                                            paymentList_item = paymentList_item + "," + payment_table_id;
                                        } else {
                                            paymentList_item = payment_table_id;
                                        }
                                    }
                                }
                                // As on the cancel path, each updated order starts its own stock
                                // upload.
                                new UploadStock(appKey, database, context, true) {
                                    @Override
                                    public String apiSucess() {
                                        return null;
                                    }
                                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }

                        }

                        Log.i("OberverCalls","DownloadOrder");
                        // The customer-order observer is notified once, after every header has
                        // been processed.
                        onUpdateTempCustomerOrderTable();

                        // Confirmation goes out only when the response held at least one header.
                        // Any list that collected nothing is sent as an empty string, and the
                        // server's reply is ignored.
                        if(orders_count > 0){
                            String url = UserFunction.download_order_from_ecommerce;
                            HashMap<String, String> param = new HashMap<>();
                            param.put("action", "CONFIRM_ORDERS");
                            param.put("key_id", appKey);
                            param.put("confirm_header_ids", upload_header_item);
                            param.put("confirm_bucket_ids", upload_order_item);
                            param.put("confirm_payment_ids", paymentList_item);
                            param.put("confirm_charges_ids", chargesList_item);

                            CommonJob commonJob = new CommonJob(context, url, param, 2, false, false) {
                                @Override
                                public void response(String response) {

                                }
                            };
                            commonJob.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }



    }

    /**
     * Locks on this task instance; because onPostExecute runs on the main thread, the lock only
     * matters for callers on other threads.
     */
    private void onUpdateTempKOTTable() {
        synchronized (this) {
            KOTObserver.getKotObserver().updateKOT();
        }
    }
    /**
     * Shared by both branches of updateStockSoldInvoiceCO. It is opened through DatabaseManager at
     * the start of a branch and closed once on every path.
     */
    private SQLiteDatabase searchDB;
    /**
     * Returns sold stock for one line of an invoice. If composite-sale rows exist, each adds its
     * sold quantity to inQTY, takes it from bundleQTY, and then deletes its composite record.
     * Otherwise the quantity of each matching customerOrder row goes back to inQTY and comes off
     * soldQTY. For example, inQTY 10 with 3 sold becomes 13. Both branches clear finish and
     * isBackup and, when recipe management is 1, roll back ingredients too.
     */
    public void updateStockSoldInvoiceCO(String originalLineNo, String invoiceNum) {
        ArrayList<GetSoldStockData> list = database.getCompositeSale(invoiceNum, originalLineNo);
        if (list.size() > 0) {
            searchDB = DatabaseManager.getInstance().openDatabase();
            for (GetSoldStockData soldStockData : list) {

                // The quantity is joined into the SQL text, while the stock id is bound as a
                // parameter.
                String QTY = "UPDATE Stock SET inQTY = inQTY+" + soldStockData.getST_SOLD_QTY() + "," +
                        "bundleQTY =bundleQTY - " + soldStockData.getST_SOLD_QTY() + ",finish = 0,isBackup = 0  WHERE id = ?";

                searchDB.execSQL(QTY, new Object[]{soldStockData.getST_ID()});
                database.deleteCompositSale(soldStockData.getId());

                if(recipeMangement == 1){

                    updateIngredientsStockRoleBack(soldStockData.getST_Code(), soldStockData.getST_SOLD_QTY());
                }
            }
            DatabaseManager.getInstance().closeDatabase();
        } else {
            // Matches the customerOrder rows of this invoice with that originalLineNo.
            String QTY = "SELECT * FROM customerOrder WHERE MainInvoiceNumber = ? AND originalLineNo = ?";
            searchDB = DatabaseManager.getInstance().openDatabase();
            Cursor searchResalts = searchDB.rawQuery(QTY, new String[]{invoiceNum, originalLineNo});
            // When no customerOrder rows match, nothing is changed, but the database handle is
            // still closed.
            if (searchResalts.getCount() > 0) {
                searchResalts.moveToFirst();
                do {

                    String stockID = searchResalts.getString(searchResalts.getColumnIndex("stockID"));
                    Double qty = searchResalts.getDouble(searchResalts.getColumnIndex("qty"));
                    String itemcode =searchResalts.getString(searchResalts.getColumnIndex("itemcode"));

                    String savetoDB_QTY = "UPDATE stock SET inQTY = inQTY+" + qty + ",soldQTY =soldQTY - " + qty + ",finish = 0,isBackup = 0" +
                            "  WHERE id = ?";

                    searchDB.execSQL(savetoDB_QTY, new Object[]{stockID});

                    if(recipeMangement == 1){
                        updateIngredientsStockRoleBack(itemcode,qty);
                    }
                } while (searchResalts.moveToNext());
                DatabaseManager.getInstance().closeDatabase();
            }else{
                DatabaseManager.getInstance().closeDatabase();
            }
        }
    }

    /**
     * For each recipe of the item, adds recipe quantity times sold quantity divided by 1000 to the
     * ingredient's stock. For example, 250 times 2 gives 500, so 0.5 is added and an in-hand of 4
     * becomes 4.5. An ingredient with no stock entry is left as it is.
     */
    public void updateIngredientsStockRoleBack(String itemcode, Double qty) {
        ArrayList<Recipe> list = database.getAllRcipes(itemcode);
        for (Recipe recipe : list) {
            int id = 0;
            Double inHand = 0.00;
            ArrayList<RecipeStock> list_s = database.getRcipeStock(recipe.getItemId());
            Double total_qty = recipe.getQty() * qty;
            total_qty = total_qty / 1000;
            Double nQty;
            // only the first stock entry of each ingredient is updated
            for (RecipeStock recipeStock : list_s) {
                id = recipeStock.getId();
                inHand = recipeStock.getStockInhand();
                nQty = inHand + total_qty;
                database.updateIngredientsStock(id, nQty);
                break;
            }

        }
    }

    /**
     * Returns true when no line has isKOT above zero, which includes an empty list; it stops at
     * the first KOT line it finds.
     */
    public boolean kotIsEmpty( List<POSupload> posUpload_list){
        boolean flag = true;
        for (int i = 0; i < posUpload_list.size(); i++) {

            if(posUpload_list.get(i).getIsKOT() > 0){
                flag = false;
                break;
            }
        }
        return flag;
    }
    /**
     * Locks on this instance in the same way as onUpdateTempKOTTable before telling the
     * customer-order observer to refresh.
     */
    private void onUpdateTempCustomerOrderTable() {
        synchronized (this) {
            CustomerOrderObserver.getCustomerOrderObserver().updateCustomerOrder();
        }
    }

}
