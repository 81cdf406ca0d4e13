/*
 * Runs one stock adjustment against the server, from the availability check to applying the
 * adjusted quantities locally. onPostExecute records the request and shows a blocking dialog.
 * confrimStockAfterUploadStock uploads local stock and confirms the upload, then
 * checkStockAdjustmentStatus polls the server. When the status is 2 or 3, downloadStock writes the
 * adjusted quantities into the local stock table. confrimDownloadStock then confirms those record
 * ids, deletes rows at stage 5 and uploads stock again. requestId, uniqueId, appKey and the dialog
 * are instance state that these asynchronous callbacks share, so one instance should drive one
 * adjustment at a time.
 */
package com.norvenex.job;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.norvenex.observers.ProductSyncObserver;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.R;

public class StockAdjustmentDownload extends AsyncTask<String, Void, JSONObject> {
    DataBase database;
    JSONObject jObj;
    String json;
    /**
     * Rows read from the local adjustment table in doInBackground; the loop looks at each row's
     * stage through getConfirm.
     */
    private List<StockAdjustmentConfirm> getAdjustmentStage;
    private SQLiteDatabase updateDB;
    public static final String TAG_SA="StockAdjustmentDownload";
    Context context;
    private Activity activity;
    /**
     * Set from the server's CHECK_STOCK_ADJUSTMENT reply in onPostExecute and read later by
     * confrimStockAfterUploadStock and downloadStock, so those calls must run after onPostExecute
     * has stored them.
     */
    int requestId, uniqueId;
    String upload_id_list = "", appKey;
    /**
     * Blocking progress dialog shown when an adjustment starts; each terminal success or failure
     * path in the callbacks dismisses it.
     */
    Dialog dia;
    String CurrentDate;
    ProgressBar mProgress;

    /**
     * The context must be an Activity, because it is cast here and later checked with isFinishing
     * before the dialog is shown.
     */
    public StockAdjustmentDownload(Context context, DataBase database) {
        this.context = context;
        this.activity = (Activity) context;
        this.upload_id_list = "";
        this.database = database;
        // Reads the app key once and sends it as the key parameter of every request this class
        // makes.
        appKey = this.database.getLoginDetails().get("APP_ID").toString();
        CurrentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        dia = new Dialog(context, R.style.Theme_Dialog);
        dia.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dia.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dia.setContentView(R.layout.stock_adjustment_alert_dialog);
        // Made non-cancelable so the user cannot leave the screen mid-adjustment; only code paths
        // close it.
        dia.setCancelable(false);
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        getAdjustmentStage = database.getStackAdjustmentStatus();
        // With more than one stored row, it retries confirmation of rows already at stage 4 and
        // skips the server check, so jObj stays unset and onPostExecute does nothing. With zero or
        // exactly one row, it asks the server whether an adjustment is waiting.
        if (getAdjustmentStage.size() > 1) {
            for (StockAdjustmentConfirm stockAdjustmentConfirm : getAdjustmentStage) {
                Integer requset_id = stockAdjustmentConfirm.getRequest_id();
                Integer uniqueid = stockAdjustmentConfirm.getUnique_id();
                Integer stage = stockAdjustmentConfirm.getConfirm();
                String confrimIDList = stockAdjustmentConfirm.getConfrimIDList();
                // Stage 4 is the value downloadStock writes after applying quantities, so these
                // rows have local changes that the server has not yet confirmed. Rows with request
                // id 0 are skipped.
                if (stage == 4) {
                    if (requset_id != 0) {
                        confrimDownloadStock(confrimIDList, 2, requset_id, uniqueid);
                    }
                }
            }
        } else {
            // Both catch blocks only log, so jObj stays null on a network or parse failure and
            // onPostExecute skips all work.
            String url = UserFunction.downloadStockAdjustment;
            try {
                HashMap<String, String> requestParams = new HashMap<>();
                requestParams.put("action", "CHECK_STOCK_ADJUSTMENT");
                requestParams.put("key", appKey);
                ServiceHandler1 sh = new ServiceHandler1(context);
                json = sh.makeHttpRequest(url, ServiceHandler1.POST, requestParams);
                jObj = new JSONObject(json);
            } catch (JSONException e) {
                Log.e("JSON Parser",
                        "Error parsing data StockAdjustmentDownload" + e.toString());
            } catch (Exception e) {
                Log.e("JSON Parser",
                        "Error parsing data StockAdjustmentDownload" + e.toString());
            }
        }

        return jObj;
    }

    @Override
    protected void onPostExecute(JSONObject obj) {
        if (obj != null) {
            try {
                JSONObject obj_result = obj.getJSONObject("result");
                String status = obj_result.getString("Status");
                // stock_adjustment_available comes as a string and is parsed. Only the value 1
                // starts the flow; a non-numeric value throws NumberFormatException, which the
                // JSONException catch does not handle.
                int check_status = Integer.parseInt(obj_result.getString("stock_adjustment_available"));
                if (check_status == 1) {
                    requestId = obj_result.getInt("request_id");
                    uniqueId = obj_result.getInt("unique_id");
                    // Inserts the local tracking row before any network step, so a later restart
                    // can find it by request id.
                    database.insertStockAdjustment(requestId, uniqueId, check_status, "");
                    // Showing a dialog on a finishing Activity fails, so it is shown only while
                    // the Activity is alive; the flow continues either way.
                    if (!activity.isFinishing()) {
                        if (dia != null) {
                            dia.show();
                        }
                    }
                    // Starts the chain: upload local stock, then CONFIRM_STOCK_UPLOAD, then status
                    // polling.
                    confrimStockAfterUploadStock();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    public int stockAdjustmentStage() {
        return 0;
    }

//===========================================///< Services >//================================================= //
    public void checkStockAdjustmentStatus(final Integer request_id, final Integer uniqueId) {
        // Asks the server where the adjustment stands and records the answer in the local row with
        // stage 3. The second argument of updateStockAdjustment is the server status and the third
        // is the local stage.
        String url = UserFunction.downloadStockAdjustment;
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("action", "CHECK_STATUS");
        requestParams.put("key", appKey);
        requestParams.put("request_id", String.valueOf(request_id));
        // Runs on the thread pool, so several status checks and downloads can be in flight at
        // once.
        new CommonJob(context, url, requestParams, ServiceHandler1.POST, false, false) {
            @Override
            public void response(String resultJSONStr) {
                if (resultJSONStr != null) {
                    try {
                        Log.d(TAG_SA, "json_object API 76 " + resultJSONStr.toString());
                        JSONObject responseJson = new JSONObject(resultJSONStr);
                        if (responseJson.getString("status").equals("SUCCESS")) {
                            JSONObject json_result = responseJson.getJSONObject("result");
                            int requestId = json_result.getInt("request_id");
                            int current_status = json_result.getInt("current_status");
                            // Status 0 and 4 only record the value and stop polling, leaving the
                            // dialog open.
                            if (current_status == 0) {
                                database.updateStockAdjustment(requestId, 0, 3, "");
                            } else if (current_status == 1) {
                                // Status 1 means still pending: a new check is sent right away,
                                // with no delay between requests, and repeats until another status
                                // comes back. The field uniqueId is used, not the parameter.
                                checkStockAdjustmentStatus(requestId, StockAdjustmentDownload.this.uniqueId);
                                database.updateStockAdjustment(requestId, 1, 3, "");
                            } else if (current_status == 2) {
                                database.updateStockAdjustment(requestId, 2, 3, "");
                                // Statuses 2 and 3 both trigger the download with statusOfAdjust
                                // 2, which confrimDownloadStock later stores.
                                downloadStock(requestId, 2);
                            } else if (current_status == 3) {
                                database.updateStockAdjustment(requestId, 3, 3, "");
                                downloadStock(requestId, 2);
                            } else if (current_status == 4) {
                                database.updateStockAdjustment(requestId, 4, 3, "");
                            } else if (current_status == 5) {
                                // Status 5 stores stage 5 and ends the flow by closing the dialog.
                                database.updateStockAdjustment(requestId, 5, 5, "");
                                dia.dismiss();
                            } else {
                                Log.d(TAG_SA, "API 76: Status else :" + String.valueOf(current_status));
                            }
                        } else
                            dia.dismiss();
                    } catch (Exception e) {
                        Log.e(TAG_SA,"3 --------------error -----------------", e);
                    }
                } else {
                    Toast.makeText(context, " Internet connection Error", Toast.LENGTH_SHORT).show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fetches the adjusted stock lines for a request and applies them to the local stock table.
     * Each line's record_id is collected for the confirmation call.
     */
    public void downloadStock(int requset_id, final Integer statusOfAdjust) {
        String url = UserFunction.downloadStockAdjustment;
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("action", "DOWNLOAD_ADJUST_STOCK");
        requestParams.put("key", appKey);
        requestParams.put("request_id", String.valueOf(requset_id));
        // Sends the uniqueId field, not a parameter, so onPostExecute must already have set it.
        requestParams.put("unique_id", String.valueOf(uniqueId));
        new CommonJob(context, url, requestParams, ServiceHandler1.POST, false, false) {
            @Override
            public void response(String resultJSONStr) {
                try {
                    JSONObject responseJson = new JSONObject(resultJSONStr);
                    if (responseJson.getString("status").equals("SUCCESS")) {
                        JSONObject json_result = responseJson.getJSONObject("result");
                        int status = json_result.getInt("Status");
                        int requestId = json_result.getInt("request_id");

                        int adjust_stock_count = json_result.getInt("adjust_stock_count");
                        if (adjust_stock_count > 0) {
                            JSONArray syncArray = json_result.getJSONArray("adjust_stock_list");
                            StringBuilder confirmRecordString = null;
                            // Loops adjust_stock_count times, not over the array length, so a
                            // count above the array size throws. The catch then dismisses the
                            // dialog and shows the failure toast.
                            for (int i = 0; i < adjust_stock_count; i++) {
                                JSONObject productArray = syncArray.getJSONObject(i);
                                Double id = productArray.getDouble("stock_id");
                                String record_id = productArray.getString("record_id");
                                Double newInHandQty = productArray.getDouble("new_inhand_qty");
                                Double newAdjustQty = productArray.getDouble("new_adjust_qty");
                                Integer isFinsh = productArray.getInt("is_finish");
                                // Builds a comma list of record ids; for record ids 7 and 9 it
                                // gives "7,9", which is sent as confirm_record_ids.
                                if (confirmRecordString == null) {
                                    confirmRecordString = new StringBuilder().append(record_id);
                                } else
                                    confirmRecordString.append("," + record_id);
                                // inQTY is stored times 1000 and overwritten, while adjustedQty is
                                // added to the current value. For new_inhand_qty 2.5 and
                                // new_adjust_qty 0.5, inQTY becomes 2500.0 and adjustedQty grows
                                // by 0.5. The id is a Double, so 12 is matched as '12.0'.
                                String queryUpdate = "UPDATE stock SET inQTY = " + newInHandQty * 1000 + ",adjustedQty =adjustedQty + " + newAdjustQty + ",finish = " + isFinsh + ",isBackup = 0 WHERE id = '" + id + "'";
                                updateDB = DatabaseManager.getInstance().openDatabase();
                                updateDB.execSQL(queryUpdate);
                            }
                            // Only reached when the count is above zero, so the builder is not
                            // null here.
                            String confrimIDList = confirmRecordString.toString();
                            confrimDownloadStock(confrimIDList, statusOfAdjust, requestId, uniqueId);
                            // Stage 4 plus the id list lets doInBackground resend the confirmation
                            // later if it does not finish.
                            database.updateStockAdjustment(requestId, status, 4, confrimIDList);
                            Toast.makeText(context, "Sock Adjustment successfully completed ", Toast.LENGTH_SHORT).show();
                        }
                        // With a count of zero, the loop never opened the database, but
                        // closeDatabase is still called.
                        DatabaseManager.getInstance().closeDatabase();
                    } else
                        dia.dismiss();
                } catch (Exception e) {

                    Log.e(TAG_SA,"1 --------------error -----------------StockAdjustmentDownload", e);
                    dia.dismiss();
                    Toast.makeText(context, "Sock Adjustment Fail,Check Internet Connection ", Toast.LENGTH_SHORT).show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Tells the server which adjusted records were applied. On success it marks the request stage
     * 5, deletes finished rows and uploads stock again. On failure it closes the dialog. The
     * unique id and request id come from the parameters, so the retry path in doInBackground can
     * pass stored values.
     */
    public void confrimDownloadStock(final String confirmIdList, final Integer statusOfAdjust, final Integer request_id, final Integer uniqueId) {
        String url = UserFunction.downloadStockAdjustment;
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("action", "CONFIRM_ADJUST_STOCK");
        requestParams.put("key", appKey);
        requestParams.put("request_id", String.valueOf(request_id));
        requestParams.put("unique_id", String.valueOf(uniqueId));
        requestParams.put("confirm_record_ids", confirmIdList);
        new CommonJob(context, url, requestParams, ServiceHandler1.POST, false, false) {
            @Override
            public void response(String resultJSONStr) {
                try {
                    JSONObject responseJson = new JSONObject(resultJSONStr);
                    if (responseJson.getString("status").equals("SUCCESS")) {
                        JSONObject json_result = responseJson.getJSONObject("result");
                        int status = json_result.getInt("Status");
                        // The server's Status value is read but not stored; statusOfAdjust from
                        // the caller is written with stage 5.
                        database.updateStockAdjustment(request_id, statusOfAdjust, 5, confirmIdList);
                        Toast.makeText(context, "Sock Adjustment successfully completed ", Toast.LENGTH_SHORT).show();
                        // Deletes the row just marked stage 5, so a completed adjustment leaves no
                        // tracking row.
                        deleteCompltedStockAdjMent();
                        // The dialog stays open until the follow-up stock upload reports success
                        // through apiSucess.
                        new UploadStock(appKey, database, context, true) {
                            @Override
                            public String apiSucess() {
                                dia.dismiss();
                                return null;
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        Toast.makeText(context, "Sock Adjustment Confirm Failed", Toast.LENGTH_SHORT).show();
                        dia.dismiss();
                    }
                } catch (Exception e) {

                    Log.e(TAG_SA,"1 --------------error -----------------StockAdjustmentDownload", e);
                    dia.dismiss();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Uploads local stock first, and only after that upload succeeds tells the server the stock is
     * uploaded. The server then sees the device's stock before it computes the adjustment.
     */
    public void confrimStockAfterUploadStock() {
        new UploadStock(appKey, database, context, true) {
            @Override
            public String apiSucess() {
                // Uses the requestId field set in onPostExecute; calling this before onPostExecute
                // would send 0.
                String url = UserFunction.downloadStockAdjustment;
                HashMap<String, String> requestParams = new HashMap<>();
                requestParams.put("action", "CONFIRM_STOCK_UPLOAD");
                requestParams.put("key", appKey);
                requestParams.put("request_id", String.valueOf(requestId));
                new CommonJob(context, url, requestParams, ServiceHandler1.POST, false, false) {
                    @Override
                    public void response(String resultJSONStr) {
                        if (resultJSONStr != null) {
                            try {
                                JSONObject responseJson = new JSONObject(resultJSONStr);
                                if (responseJson.getString("status").equals("SUCCESS")) {
                                    Log.d(TAG_SA, " API 75 success-------------------------------\n ");
                                    JSONObject json_result = responseJson.getJSONObject("result");
                                    int status = json_result.getInt("Status");
                                    int request_id = json_result.getInt("request_id");
                                    // Records the server status with stage 2, the stage between
                                    // the upload confirmation and status polling.
                                    database.updateStockAdjustment(request_id, status, 2, "");
                                    // Starts polling, which leads to the download and confirmation
                                    // steps; product observers are told right away that products
                                    // changed.
                                    checkStockAdjustmentStatus(request_id, uniqueId);
                                    ProductSyncObserver.getProductSyncObserver().updateProducts();
                                } else {
                                    Toast.makeText(context, " CONFIRM_STOCK_UPLOAD Error", Toast.LENGTH_SHORT).show();
                                    dia.dismiss();
                                }
                            } catch (Exception e) {
                                Toast.makeText(context, " API 76 Error ", Toast.LENGTH_SHORT).show();
                                Log.e(TAG_SA,"2 --------------error -----------------StockAdjustmentDownload", e);
                                dia.dismiss();
                            }
                        } else {
                            Toast.makeText(context, " Internet connection Error", Toast.LENGTH_SHORT).show();
                            dia.dismiss();
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Removes every adjustment row at stage 5, not just the current request's.
     */
    public void deleteCompltedStockAdjMent(){
        updateDB = DatabaseManager.getInstance().openDatabase();
        updateDB.execSQL("DELETE FROM Stock_adjustment WHERE confirm=5");
    }
}
