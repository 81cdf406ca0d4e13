/*
 * Uploads locally queued stock transactions of the given types, then sorts the local rows by the
 * server's answer. Everything starts in the constructor: it loads the transactions through
 * DataUploadDB and, if none are found, reports Constant.API_STATUS_NOT_RECORD_FOUND straight away;
 * otherwise it builds an UploadStockChangesRequest and hands it to UploadStockChangesController
 * with this object as callback. Building the request also fills stockTransactionIds, a
 * comma-separated list of quoted ids that both callbacks read later. On success, ids the server
 * did not list are flagged UPLOAD_FAILED_RECORD and the listed ids go to deleteData; on failure,
 * every sent id is flagged.
 */
package com.norvenex.job;

import android.content.Context;
import android.util.Log;

import com.norvenex.api.callback.UploadStockChangesCallBack;
import com.norvenex.api.controller.uploadStockChanges.UploadStockChangesController;
import com.norvenex.api.model.request.UploadStockChangesRequest.StockTransactionItem;
import com.norvenex.api.model.request.UploadStockChangesRequest.UploadStockChangesRequest;
import com.norvenex.api.model.response.UploadShopStockChangesResponse.UploadStockChangesResponse;
import com.norvenex.models.DataSyncStatus;
import com.norvenex.models.StockTransaction;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataUploadDB;
import com.norvenex.util.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class UploadShopStockChanges implements UploadStockChangesCallBack {
    private Context context;
    private DataBase dataBase;
    private static final String TAG = "UploadShopStockChanges";
    private String action = "CHANGES_UPLOAD";
    private String key_id = "";
    private String location_id = "";
    private String stock_changes = "";
    private List<StockTransaction> stockTransactionList = new ArrayList<>();
    /**
     * Quoted, comma-separated table ids such as '7','9'; empty until makeStockChangesJsonArray
     * runs during setDataForRequest.
     */
    private StringBuilder stockTransactionIds;

    public UploadShopStockChanges(Context context, String location_id, String key_id, int[] transactionTypes) {
        this.context = context;
        this.location_id = location_id;
        this.key_id = key_id;
        dataBase = new DataBase(context);
        stockTransactionIds = new StringBuilder();
        // Replaces the empty list from the field initializer; transactionTypes chooses which
        // queued transactions are loaded.
        stockTransactionList = DataUploadDB.getAllStockTransactions(transactionTypes);
        Log.d(TAG, "_UploadShopStockChanges_ 1");
        // finishUpload may be called here, before a subclass's own constructor body or field
        // initializers have run, so an overriding method must not rely on them.
        if (stockTransactionList.size() > 0) {
            startAPI();
        }else {
            finishUpload(Constant.API_STATUS_NOT_RECORD_FOUND);
        }
    }

    private void startAPI(){
        UploadStockChangesRequest request = setDataForRequest();
        // Passing this makes the controller's result arrive through onSuccess or OnFailure.
        UploadStockChangesController controller = new UploadStockChangesController(this);
        controller.start(request);

    }

    private UploadStockChangesRequest setDataForRequest(){
        try {
            // This call also fills stockTransactionIds, so it has to happen before any callback
            // reads that list.
            stock_changes = URLEncoder.encode(makeStockChangesJsonArray().toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        UploadStockChangesRequest request = new UploadStockChangesRequest();
        request.setAction(action);
        request.setKeyID(key_id);
        request.setLocationID(location_id);
        request.setAppVersion("112.3");
        request.setStockChanges(stock_changes);
        return request;
    }

    /**
     * Maps each loaded StockTransaction to a request item, keeping list order; an empty list gives
     * an empty result.
     */
    private List<StockTransactionItem> addDataToListOfStockTransactionItem(){
        List<StockTransactionItem> stockTransactionItemList = new ArrayList<>();
        if (stockTransactionList.size() > 0) {
            int nStockTransactionLength = stockTransactionList.size();
            for (int i = 0; i < nStockTransactionLength; i++) {
                StockTransaction stockTransaction = stockTransactionList.get(i);
                StockTransactionItem stockTransactionItem = addDataToStockTransactionItem(stockTransaction);
                stockTransactionItemList.add(stockTransactionItem);
            }
        }
        return stockTransactionItemList;
    }

    private StockTransactionItem addDataToStockTransactionItem(StockTransaction stockTransaction){
        StockTransactionItem stockTransactionItem = new StockTransactionItem();

        stockTransactionItem.setTableId(stockTransaction.tableId);
        stockTransactionItem.setLocationId(stockTransaction.locationId);
        stockTransactionItem.setItemCode(stockTransaction.itemCode);
        stockTransactionItem.setQuantity(stockTransaction.quantity);
        stockTransactionItem.setType(stockTransaction.type);
        stockTransactionItem.setReference(stockTransaction.reference);
        stockTransactionItem.setDate(stockTransaction.date);
        stockTransactionItem.setUser(stockTransaction.user);
        stockTransactionItem.setAverageCost(stockTransaction.averageCost);
        return stockTransactionItem;
    }


    @Override
    public void onSuccess(UploadStockChangesResponse uploadStockChangesResponse) {
        // The server's comma-separated list of ids it accepted.
        String stock_changes_ids = uploadStockChangesResponse.getResult().getSuccessStockChangesIds();
        Log.d(TAG, "_UploadShopStockChanges_aa stockTransactionList: " + stock_changes_ids) ;
        // Gives Utility.getNotBelongsTo the sent ids and the accepted ids, and flags the ids it
        // returns as UPLOAD_FAILED_RECORD; this runs before the accepted ids are passed to
        // deleteData.
        dataBase.updateBackupFlag("StockTransaction", Utility.getNotBelongsTo(stockTransactionIds.toString(),stock_changes_ids),DataSyncStatus.UPLOAD_FAILED_RECORD);
        dataBase.deleteData("StockTransaction",stock_changes_ids);
        finishUpload(Constant.API_STATUS_SUCCESS);
    }

    @Override
    public void OnFailure(String msg, int errorCode) {
        Log.d(TAG, "_UploadShopStockChanges_aa stockTransactionList: " + msg) ;
        // Every id that was sent is flagged UPLOAD_FAILED_RECORD, whatever the message or error
        // code.
        dataBase.updateBackupFlag("StockTransaction", stockTransactionIds.toString(), DataSyncStatus.UPLOAD_FAILED_RECORD);
        finishUpload(Constant.API_STATUS_FAILED);
    }



    /**
     * Produces {"stock_changes":[...]} and, as a side effect, appends each transaction's quoted
     * tableId to stockTransactionIds. An empty list returns {}. Calling it a second time would
     * append the same ids to the builder again.
     */
    private JSONObject makeStockChangesJsonArray() {
        JSONArray jsonArr = new JSONArray();
        JSONObject rootJsonObject = new JSONObject();
        if (stockTransactionList.size() > 0) {
            int stockTransactionLength = stockTransactionList.size();
            for (int j = 0; j < stockTransactionLength; j++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    StockTransaction st = stockTransactionList.get(j);
                    // Puts a comma before every id except the first, so ids 7 then 9 give '7','9'.
                    if (j > 0) {
                        stockTransactionIds.append(",");
                    }
                    // The id is appended before the JSON puts, so a row whose put throws stays in
                    // the id list but is missing from the array.
                    stockTransactionIds.append("'").append(st.tableId).append("'");
                    jsonObject.put("table_id", st.tableId);
                    jsonObject.put("location_id", st.locationId);
                    jsonObject.put("product_code", st.itemCode);
                    jsonObject.put("transaction_qty", st.quantity);
                    jsonObject.put("transaction_type", st.type);
                    jsonObject.put("transaction_reference", st.reference);
                    jsonObject.put("transaction_date", st.date);
                    jsonObject.put("transaction_user", st.user);
                    // average_cost is left out when empty; averageCost must not be null, since
                    // equals is called on it.
                    if (!st.averageCost.equals("")) {
                        jsonObject.put("average_cost", st.averageCost);
                    }
                    jsonArr.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            try {
                rootJsonObject.put("stock_changes", jsonArr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return rootJsonObject;
    }


    /**
     * Receives one of Constant.API_STATUS_NOT_RECORD_FOUND, API_STATUS_SUCCESS or
     * API_STATUS_FAILED; the first is delivered from inside the constructor.
     */
    public abstract void finishUpload(int code);
}
