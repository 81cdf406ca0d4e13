/*
 * Downloads pending e-commerce order status changes in the background, then applies each change to
 * the local database on the main thread. Status 3 and status 2 mark the order finished. Status 0
 * removes the order's KOT and held order, restores sold stock (and recipe ingredients when recipe
 * management is 1), and starts a stock upload. The ids of the processed change rows are collected
 * into a comma-separated list. The customer order observer is notified, and the list is posted
 * back as a confirmation.
 */
package com.norvenex.job;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.norvenex.adapter.GetSoldStockData;
import com.norvenex.adapter.KotDataAdapter;
import com.norvenex.adapter.POSupload;
import com.norvenex.adapter.Recipe;
import com.norvenex.adapter.RecipeStock;
import com.norvenex.observers.CustomerOrderObserver;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadEcommerceOrderStatus extends AsyncTask<String, String, String> {
    String appKey;
    DataBase database;
    Context context;
    /**
     * When this equals 1, each stock rollback also restores the ingredient stock of the item's
     * recipes.
     */
    private int recipeMangement =0;
    /**
     * Collects status_table_id values across all processed changes. The result is sent as
     * confirm_status_ids.
     */
    private String orderList_item = "";
    /**
     * Opened through DatabaseManager inside updateStockSoldInvoiceCO and closed again at the end
     * of each branch there.
     */
    private SQLiteDatabase searchDB;
    public DownloadEcommerceOrderStatus(String appKey, DataBase database,Context context,int recipeMangement){
        this.appKey = appKey;
        this.database = database;
        this.context = context;
        this.recipeMangement = recipeMangement;
    }

    @Override
    protected String doInBackground(String... strings) {
        ServiceHandler1 serviceHandler = new ServiceHandler1(context);
        HashMap<String, String> list = new HashMap<>();
        list.put("action", "DOWNLOAD_ORDER_STATUS");
        list.put("key_id", appKey);

        // The response string goes to onPostExecute, which skips all processing when it is null.
        return serviceHandler.makeHttpRequest(UserFunction.ecommerce_order_status_upload, 2, list);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        Log.d("DOWNLOAD_ORDER_STATUS", "----------" + s);

        if (s!=null){
            try {
                // Any JSON or number-parsing exception in this block is caught below with no
                // action. When that happens, no further changes are applied, the observer is not
                // notified and nothing is confirmed.
                JSONObject jobj = new JSONObject(s).getJSONObject("result");
                if (Integer.parseInt(jobj.getString("Status")) == 1) {
                   int d = jobj.getInt("order_status_changes_count");

                    if (d > 0) {
                        JSONArray arr=jobj.getJSONArray("order_status_changes");

                        // The loop bound comes from order_status_changes_count, not from the
                        // array's own length.
                        for(int i=0;i<d;i++) {
                            JSONObject obj=arr.getJSONObject(i);
                            String status_table_id = obj.getString("status_table_id");
                            String order_id = obj.getString("order_id");
                            int order_status = obj.getInt("order_status");
                            String change_details = obj.getJSONObject("change_details").toString();

                            // Status 3 stores flag 1 together with the change_details JSON, and
                            // status 2 stores flag 2 with empty details. Any status other than 3,
                            // 2 or 0 is only added to the confirmation list.
                            if(order_status == 3){
                                database.updateOrderFinished(order_id,1,change_details);
                            }else if(order_status == 2){
                                database.updateOrderFinished(order_id,2,"");
                            }
                            else if(order_status == 0){ // roll back stock and remove the held order
                                String hold_id= database.getCustomerOrderInvoiceNumber(order_id,0);

                                database.getAllTempCustomerOrderKotList();
                                // If the KOT was already sent, the temp KOT is retyped rather than
                                // removed.
                                boolean isKotDeleted = database.kotIsSend(order_id);

                                if(isKotDeleted){
                                    database.updateTempKotType(order_id);
                                }else{
                                    database.removeTempOrderKot(order_id,"CUSTOMER_ORDER",hold_id);
                                }

                                // The branch with a held invoice restores stock for each line
                                // whose INVOICE_ST_CONTROL is "1". It then deletes the customer
                                // order, the temp order and the table selection. get(0) requires
                                // the invoice to have at least one line.
                                if(!hold_id.equals("")){
                                    ArrayList<KotDataAdapter> invoiceOrders = database.getCustomerOrder(hold_id,false);
                                    String invoiceKotNumber = invoiceOrders.get(0).getOrder_kot_no();
                                    for (int x=0;x<invoiceOrders.size();x++) {
                                        String originalLingNumber=invoiceOrders.get(x).getOriginalLineNo();

                                        if (invoiceOrders.get(x).getINVOICE_ST_CONTROL().equals("1")){
                                            updateStockSoldInvoiceCO(originalLingNumber,hold_id);
                                        }
                                    }
                                    database.deleteCustomerOrder(hold_id,"CUSTOMER_ORDER");
                                    database.removeTempOrder(order_id, Constant.HOLD_TYPE_CUSTOMER_ORDER,hold_id);
                                    database.deleteSelectedTable(hold_id,Constant.HOLD_TYPE_CUSTOMER_ORDER);
                                }else{

                                    database.getKotByTempOrder(order_id);
                                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());

                                    database.removeTempOrder(order_id, "CUSTOMER_ORDER",hold_id);

                                }
                                // The stock upload runs on the thread pool, so it is not
                                // serialized with other AsyncTasks. Its apiSucess override returns
                                // null.
                                new UploadStock(appKey,database,context,true){
                                    @Override
                                    public String apiSucess() {
                                        return null;
                                    }
                                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }



                            // For example, ids 7 then 9 produce "7,9".
                            if(orderList_item.length() > 0){
                                orderList_item += ","+status_table_id;
                            }else{
                                orderList_item = status_table_id;
                            }
                        }
                        Log.i("OberverCalls", "DownloadEcommerceOrderStatus");
                        onUpdateTempCustomerOrderTable();

                        String  url=UserFunction.ecommerce_order_status_upload;
                        HashMap<String, String> list2 = new HashMap<>();
                        list2.put("action", "CONFIRM_ORDER_STATUS_CHANGES");
                        list2.put("key_id", appKey);
                        list2.put("confirm_status_ids", orderList_item);
                        // The confirmation request is sent once, after every change has been
                        // applied, and its response is ignored.
                        new CommonJob(context, url, list2, 2,false,false) {
                            @Override
                            public void response(String response) {

                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    }
                }
            }catch (Exception e){
            }
        }
    }
    /**
     * Returns the sold quantity of one invoice line to stock and resets finish and isBackup to 0.
     * If composite sale rows exist, each row's quantity comes off bundleQTY and the row is
     * deleted. Otherwise each matching customerOrder row's qty comes off soldQTY. For example, qty
     * 2 with inQTY 5 and soldQTY 8 gives inQTY 7 and soldQTY 6.
     */
    public void updateStockSoldInvoiceCO(String orginalLineNo,String invoiceNumber){
        String sql_quary;

        ArrayList<GetSoldStockData> list = database.getCompositeSale(invoiceNumber, orginalLineNo);
        if(list.size() > 0){
            searchDB = DatabaseManager.getInstance().openDatabase();
            for(GetSoldStockData item : list){
                sql_quary = "UPDATE Stock SET inQTY = inQTY+"+item.getST_SOLD_QTY()+"," +
                        "bundleQTY =bundleQTY - "+item.getST_SOLD_QTY()+",finish = 0,isBackup = 0  " +
                        "WHERE id = ?";
                searchDB.execSQL(sql_quary, new Object[]{String.valueOf(item.getST_ID())});
                database.deleteCompositSale(item.getId());
                if(recipeMangement == 1) {
                    updateIngredientsStockRoleBack(item.getST_Code(), item.getST_SOLD_QTY());
                }
            }
            DatabaseManager.getInstance().closeDatabase();
        }else{

            String getInvoiceDataSql = "SELECT * FROM customerOrder WHERE MainInvoiceNumber = ? AND originalLineNo = ?";
            searchDB = DatabaseManager.getInstance().openDatabase();
            Cursor c = searchDB.rawQuery(getInvoiceDataSql, new String[]{String.valueOf(invoiceNumber), String.valueOf(orginalLineNo)});
            if (c.getCount()>0){
                c.moveToFirst();
                do{
                    String stock_id=c.getString(c.getColumnIndex("stockID"));
                    Double stock_sold_qty_s=c.getDouble(c.getColumnIndex("qty"));
                    String code = c.getString(c.getColumnIndex("itemcode"));
                    sql_quary = "UPDATE stock SET inQTY = inQTY+"+stock_sold_qty_s+",soldQTY =soldQTY - "+stock_sold_qty_s+",finish = 0,isBackup = 0  WHERE id = ?";
                    searchDB.execSQL(sql_quary, new Object[]{String.valueOf(stock_id)});

                    if(recipeMangement == 1) {
                        updateIngredientsStockRoleBack(code, stock_sold_qty_s);
                    }
                }while (c.moveToNext());
                // Every openDatabase call here is matched by exactly one closeDatabase call,
                // including the path where the cursor is empty.
                DatabaseManager.getInstance().closeDatabase();
            }else {
                DatabaseManager.getInstance().closeDatabase();
            }
        }
    }
    /**
     * Each recipe of the item adds recipe qty times sold qty divided by 1000 to ingredient stock.
     * For example, a recipe qty of 250 with 2 sold adds 0.5 to the stock in hand.
     */
    public void updateIngredientsStockRoleBack(String code,Double stock_sold_qty_s){
        ArrayList<Recipe> recipeList = database.getAllRcipes(code);
        for(Recipe item:recipeList) {
            ArrayList<RecipeStock> recipeStockList = database.getRcipeStock(item.getItemId());
            Double swt = (item.getQty() *stock_sold_qty_s)/1000;
            Double itemQty = swt;
            // only the first stock entry of each recipe item is restored
            for(RecipeStock stock:recipeStockList) {
                Double new_stock = stock.getStockInhand()+ itemQty;
                database.updateIngredientsStock(stock.getId(), new_stock);
                break;
            }
        }
    }

    /**
     * Returns true for an empty list or when no entry has isKOT greater than 0. It returns false
     * at the first entry that has.
     */
    public boolean kotIsEmpty(List<POSupload> kotLis){
        boolean kotEmpty = true;
        for(int ss=0 ; ss < kotLis.size() ; ss++){
            if(kotLis.get(ss).getIsKOT() > 0){
                kotEmpty = false;
                return kotEmpty;
            }
        }
        return kotEmpty;
    }

    /**
     * Notifies the shared customer order observer singleton that customer order data has changed.
     */
    private synchronized void onUpdateTempCustomerOrderTable() {
            CustomerOrderObserver.getCustomerOrderObserver().updateCustomerOrder();
    }
}
