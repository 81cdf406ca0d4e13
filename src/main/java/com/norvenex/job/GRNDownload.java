/*
 * Fetches goods received note data for one location from the server, copies it into the local
 * database, then confirms the copied records back to the server. doInBackground posts action
 * DOWNLOAD_GRN with the key, location, today's device date and the date filter bounds. On the UI
 * thread, onPostExecute handles three reply sections in turn: headers, items and extra costs. Each
 * section becomes one multi-row SQL values list, appended to the text from dataBase.getColumnNames
 * and passed to dataBase.backupTable. The server ids of each section stored this way are sent in a
 * CONFIRM request, and finishDownload tells the subclass the pass is over.
 */
package com.norvenex.job;

import android.content.Context;
import android.database.DatabaseUtils;
import android.os.AsyncTask;

import com.norvenex.models.GRN;
import com.norvenex.models.GRNItem;
import com.norvenex.util.DataBase;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class GRNDownload extends AsyncTask<String ,Void ,String> {

    private Context context;
    private String appKey,locationId,startDate,endDate;
    private int dateFilter;
    private DataBase dataBase;
    /**
     * Each holds the comma-separated server ids of one section. They are set only when that
     * section's backupTable call returns true, and otherwise stay "" and are sent as "" in the
     * confirmation.
     */
    private String auto_grn_records_id = "",auto_grn_items_records_id = "",auto_grn_extra_costs_records_id = "";

    public GRNDownload(Context context, String appKey, String locationId, int dateFilter, String startDate, String endDate){

        this.context =  context;
        this.appKey = appKey;
        this.locationId = locationId;
        this.dateFilter = dateFilter;
        this.startDate = startDate;
        this.endDate = endDate;
        // A DataBase helper is created per task from the given context and reused for all three
        // sections.
        this.dataBase = new DataBase(context);
    }

    @Override
    protected String doInBackground(String... params) {

        // Locale.ENGLISH keeps the formatted date as Western digits in the yyyy-MM-dd pattern,
        // whatever locale the device uses.
        DateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        HashMap<String, String> nameValuePairs = new HashMap<>();
        nameValuePairs.put("action", "DOWNLOAD_GRN");
        nameValuePairs.put("key_id", appKey);
        nameValuePairs.put("location_id", locationId);
        // The device's current date is sent alongside the filter bounds and is formatted at the
        // moment the request is built.
        nameValuePairs.put("current_device_date", date.format(new Date()));

        // dateFilter is sent as decimal text, so 2 becomes "2". start_date and end_date are passed
        // through unchanged, null included.
        nameValuePairs.put("date_filter",String.valueOf(dateFilter));
        nameValuePairs.put("start_date",startDate);
        nameValuePairs.put("end_date",endDate);

        System.out.println("___GRNDownload___ params "+locationId+" - "+ appKey);

        ServiceHandler1 serviceHandler1 = new ServiceHandler1(context);
        // Returns the raw response text. A null response makes onPostExecute skip all database
        // work.
        return serviceHandler1.makeHttpRequest(UserFunction.shop_stock_grn_download, ServiceHandler1.POST, nameValuePairs);
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        // Nothing is inserted or confirmed unless the response exists and its result object has
        // Status 1.
        if (response != null){
            System.out.println("___GRNDownload___ result" + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject resultJSONObject = jsonObject.getJSONObject("result");
                // The three sections are independent: a count of 0 skips only that section, and
                // the others are still processed.
                if (resultJSONObject.getInt("Status") == 1){

                    int grn_records_count   = resultJSONObject.getInt("grn_records_count");
                    if(grn_records_count > 0){

                        JSONArray grn_records = resultJSONObject.getJSONArray("grn_records");

                        StringBuilder sb = new StringBuilder();
                        String grnPre = "";
                        String grnRecordIds = "";

                        // Iterates by the server's count; if it exceeds the array length the
                        // exception aborts the rest of the response.
                        for(int i = 0; i < grn_records_count; i++){

                            JSONObject  grn_records_json = grn_records.getJSONObject(i);

                            // For server ids 5 and 7, grnRecordIds goes from "5" to "5,7". These
                            // row ids are only collected for the confirmation; grn_id is what goes
                            // into the table.
                            if(grnRecordIds.length() > 0)
                                grnRecordIds += "," + grn_records_json.getString("id");
                            else
                                grnRecordIds = grn_records_json.getString("id");

                            // grnPre is "" before the first tuple and "," afterwards, so two
                            // records give "(...),(...)" with no leading or trailing comma.
                            sb.append(grnPre);
                            grnPre = ",";
                            sb.append("(");

                            // The GRN object only stages values on their way into sb and is
                            // dropped after each iteration.
                            GRN  grn = new GRN();
                            grn.grnId = grn_records_json.getString("grn_id");
                            // sqlEscapeString wraps each value in single quotes and doubles any
                            // quote inside it, so it's becomes 'it''s'.
                            sb.append(DatabaseUtils.sqlEscapeString(grn.grnId));
                            sb.append(",");

                            grn.locationId = grn_records_json.getString("location_id");
                            sb.append(DatabaseUtils.sqlEscapeString(grn.locationId));
                            sb.append(",");

                            grn.grnNumber = grn_records_json.getString("grn_number");
                            sb.append(DatabaseUtils.sqlEscapeString(grn.grnNumber));
                            sb.append(",");

                            // Numbers are converted to text and quoted as well: an amount of 12.5
                            // is appended as '12.5', and a grn_status of 1 as '1'.
                            grn.grnAmount = grn_records_json.getDouble("grn_amount");
                            sb.append(DatabaseUtils.sqlEscapeString(String.valueOf(grn.grnAmount)));
                            sb.append(",");

                            grn.grnDate = grn_records_json.getString("grn_date");
                            sb.append(DatabaseUtils.sqlEscapeString(grn.grnDate));
                            sb.append(",");

                            grn.paymentMethod = grn_records_json.getString("payment_method");
                            sb.append(DatabaseUtils.sqlEscapeString(grn.paymentMethod));
                            sb.append(",");

                            grn.grnStatus = grn_records_json.getInt("grn_status");
                            sb.append(DatabaseUtils.sqlEscapeString(String.valueOf(grn.grnStatus)));
                            sb.append(",");

                            grn.supplierInvoiceNumber = grn_records_json.getString("supplier_invoice_no");
                            sb.append(DatabaseUtils.sqlEscapeString(grn.supplierInvoiceNumber));
                            sb.append(",");

                            grn.getGrnComment = grn_records_json.getString("grn_comment");
                            sb.append(DatabaseUtils.sqlEscapeString(grn.getGrnComment));
                            sb.append(",");

                            grn.masterUserName = grn_records_json.getString("master_username");
                            sb.append(DatabaseUtils.sqlEscapeString(grn.masterUserName));
                            sb.append(",");

                            grn.supplierId = grn_records_json.getString("supplier_id");
                            sb.append(DatabaseUtils.sqlEscapeString(grn.supplierId));
                            sb.append(",");

                            grn.supplierName = grn_records_json.getString("supplier_name");
                            sb.append(DatabaseUtils.sqlEscapeString(grn.supplierName));
                            sb.append(",");

                            grn.supplierEmail = grn_records_json.getString("supplier_email");
                            sb.append(DatabaseUtils.sqlEscapeString(grn.supplierEmail));
                            sb.append(",");

                            grn.supplierPhoneNumber = grn_records_json.getString("supplier_phone");
                            sb.append(DatabaseUtils.sqlEscapeString(grn.supplierPhoneNumber));
                            sb.append(",");

                            grn.supplierAddress = grn_records_json.getString("supplier_address");
                            sb.append(DatabaseUtils.sqlEscapeString(grn.supplierAddress));
                            sb.append(",");

                            grn.locationName = grn_records_json.getString("location_name");
                            sb.append(DatabaseUtils.sqlEscapeString(grn.locationName));
                            sb.append(",");

                            grn.locationAddress = grn_records_json.getString("location_address");
                            sb.append(DatabaseUtils.sqlEscapeString(grn.locationAddress));
                            sb.append(",");

                            grn.grnType = grn_records_json.getString("grn_type");
                            sb.append(DatabaseUtils.sqlEscapeString(grn.grnType));
                            sb.append(",");

                            grn.poId = grn_records_json.getString("po_id");
                            sb.append(DatabaseUtils.sqlEscapeString(grn.poId));
                            sb.append(",");

                            grn.poNumber = grn_records_json.getString("po_number");
                            sb.append(DatabaseUtils.sqlEscapeString(grn.poNumber));
                            sb.append(",");

                            grn.createDate = grn_records_json.getString("create_date");
                            sb.append(DatabaseUtils.sqlEscapeString(grn.createDate));
                            sb.append(",");

                            grn.createUser = grn_records_json.getString("create_user");
                            sb.append(DatabaseUtils.sqlEscapeString(grn.createUser));
                            sb.append(",");

                            grn.lastUpdate = grn_records_json.getString("last_update");
                            sb.append(DatabaseUtils.sqlEscapeString(grn.lastUpdate));
                            sb.append(",");

                            grn.grnFrom = grn_records_json.getString("grn_from");
                            // The last value has no trailing comma. Each header tuple holds 24
                            // values in the order appended above, from grn_id through grn_from.
                            sb.append(DatabaseUtils.sqlEscapeString(grn.grnFrom));

                            sb.append(")");


                        }

                        // The tuples are concatenated directly after the text that getColumnNames
                        // returns for Grn_header. Adding, dropping or moving a field above changes
                        // which part of that text each value follows.
                        String header = dataBase.getColumnNames("Grn_header");
                        header += sb.toString();

                        System.out.println("___sb__ "+header);

                        // backupTable receives the whole statement text. Only a true result
                        // records the ids for confirmation, so rows from a failed insert are not
                        // confirmed.
                        boolean ret = dataBase.backupTable(header,"");
                        if (ret)
                            auto_grn_records_id = grnRecordIds;

                        System.out.println("__insert__ "+ret);
                    }

                    // Items are read whether or not the header section had records or its insert
                    // succeeded.
                    int grn_items_records_count = resultJSONObject.getInt("grn_items_records_count");
                    if (grn_items_records_count > 0){

                        JSONArray grn_items_record = resultJSONObject.getJSONArray("grn_items_records");

                        StringBuilder sb = new StringBuilder();
                        String grnPre = "";
                        String grnItemIds = "";

                        for (int i =0; i < grn_items_records_count; i++){

                            // Items follow the header loop's pattern. An item count above the
                            // array length throws and ends the whole pass in the catch.
                            JSONObject itemObject = grn_items_record.getJSONObject(i);

                            if (grnItemIds.length() > 0)
                                grnItemIds += "," + itemObject.getString("id");
                            else
                                grnItemIds = itemObject.getString("id");

                            sb.append(grnPre);
                            grnPre = ",";
                            sb.append("(");

                            GRNItem grnItem = new GRNItem();

                            // Each item tuple holds 12 values, starting with location_id then
                            // grn_id. The item's server id goes only into grnItemIds.
                            grnItem.locationId = itemObject.getString("location_id");
                            sb.append(DatabaseUtils.sqlEscapeString(grnItem.locationId));
                            sb.append(",");

                            grnItem.grnId = itemObject.getString("grn_id");
                            sb.append(DatabaseUtils.sqlEscapeString(grnItem.grnId));
                            sb.append(",");

                            grnItem.productCode = itemObject.getString("product_code");
                            sb.append(DatabaseUtils.sqlEscapeString(grnItem.productCode));
                            sb.append(",");

                            grnItem.productName = itemObject.getString("product_name");
                            sb.append(DatabaseUtils.sqlEscapeString(grnItem.productName));
                            sb.append(",");

                            // Doubles are formatted with String.valueOf, so a quantity of 3 read
                            // through getDouble is written as '3.0'.
                            grnItem.unitCost = itemObject.getDouble("unit_cost");
                            sb.append(DatabaseUtils.sqlEscapeString(String.valueOf(grnItem.unitCost)));
                            sb.append(",");

                            grnItem.quantity = itemObject.getDouble("grn_qty");
                            sb.append(DatabaseUtils.sqlEscapeString(String.valueOf(grnItem.quantity)));
                            sb.append(",");

                            grnItem.totalUnitCost = itemObject.getDouble("total_unit_cost");
                            sb.append(DatabaseUtils.sqlEscapeString(String.valueOf(grnItem.totalUnitCost)));
                            sb.append(",");

                            grnItem.averageCost = itemObject.getDouble("average_cost");
                            sb.append(DatabaseUtils.sqlEscapeString(String.valueOf(grnItem.averageCost)));
                            sb.append(",");

                            grnItem.expireMode = itemObject.getString("expire_mode");
                            sb.append(DatabaseUtils.sqlEscapeString(grnItem.expireMode));
                            sb.append(",");

                            grnItem.expireDate = itemObject.getString("expire_date");
                            sb.append(DatabaseUtils.sqlEscapeString(grnItem.expireDate));
                            sb.append(",");

                            grnItem.createDate = itemObject.getString("create_date");
                            sb.append(DatabaseUtils.sqlEscapeString(grnItem.createDate));
                            sb.append(",");

                            grnItem.lastUpdate = itemObject.getString("last_update");
                            sb.append(DatabaseUtils.sqlEscapeString(grnItem.lastUpdate));

                            sb.append(")");

                        }

                        // Item tuples are joined to the Grn_items column text, so the 12 values
                        // above are tied to it.
                        String header = dataBase.getColumnNames("Grn_items");
                        System.out.println("___sb_grn_item_ "+header);
                        header += sb.toString();

                        boolean ret = dataBase.backupTable(header,"");
                        if (ret)
                            auto_grn_items_records_id = grnItemIds;

                        System.out.println("___insert_grn_items___ "+ret);
                    }

                    // A missing count key throws here, even when the earlier sections were already
                    // inserted.
                    int grn_extra_costs_records_count = resultJSONObject.getInt("grn_extra_costs_records_count");
                    if (grn_extra_costs_records_count > 0){

                        JSONArray grn_extra_costs_record = resultJSONObject.getJSONArray("grn_extra_costs_records");

                        StringBuilder sb = new StringBuilder();
                        String grnPre = "";
                        String extraCostIds = "";

                        for (int i = 0; i < grn_extra_costs_records_count; i++) {

                            JSONObject extraCostObject = grn_extra_costs_record.getJSONObject(i);

                            if(extraCostIds.length() > 0)
                                extraCostIds += "," + extraCostObject.getString("id");
                            else
                                extraCostIds = extraCostObject.getString("id");

                            sb.append(grnPre);
                            grnPre = ",";
                            sb.append("(");
                            // Unlike the other two sections, the server id is written into the
                            // table as the first of six values and is also collected for
                            // confirmation.
                            sb.append(DatabaseUtils.sqlEscapeString(extraCostObject.getString("id")));
                            sb.append(",");

                            sb.append(DatabaseUtils.sqlEscapeString(extraCostObject.getString("grn_id")));
                            sb.append(",");

                            sb.append(DatabaseUtils.sqlEscapeString(extraCostObject.getString("cost_name")));
                            sb.append(",");

                            // cost_amount is read with getString rather than getDouble, so it is
                            // not reformatted the way the header and item amounts are.
                            sb.append(DatabaseUtils.sqlEscapeString(extraCostObject.getString("cost_amount")));
                            sb.append(",");

                            sb.append(DatabaseUtils.sqlEscapeString(extraCostObject.getString("create_date")));
                            sb.append(",");

                            sb.append(DatabaseUtils.sqlEscapeString(extraCostObject.getString("last_update")));

                            sb.append(")");

                        }

                        // Extra-cost tuples are joined to the GRNExtraCost column text.
                        String header = dataBase.getColumnNames("GRNExtraCost");
                        System.out.println("___sb_grn_item_ "+header);
                        header += sb.toString();

                        // As in the other sections, only a true insert result makes these ids
                        // eligible for confirmation.
                        boolean ret = dataBase.backupTable(header,"");
                        if (ret)
                            auto_grn_extra_costs_records_id = extraCostIds;

                    }


                    // The confirmation is sent if any section had records, even when some inserts
                    // failed. Those sections send "" as their ids.
                    if (grn_extra_costs_records_count > 0 || grn_items_records_count > 0 || grn_records_count > 0)
                    {
                        String confirm = UserFunction.downloadConform;
                        HashMap<String, String> nameValuePairs = new HashMap<>();
                        nameValuePairs.put("action", "CONFIRM");
                        // This request names the key parameter "key", whereas the download request
                        // used "key_id".
                        nameValuePairs.put("key", appKey);
                        nameValuePairs.put("upload_list_type", "AUTO");
                        nameValuePairs.put("auto_grn_records_id",auto_grn_records_id);
                        nameValuePairs.put("auto_grn_items_records_id",auto_grn_items_records_id);
                        nameValuePairs.put("auto_grn_extra_costs_records_id",auto_grn_extra_costs_records_id);

                        System.out.println("___GRNDownload___ confirm params " + auto_grn_records_id +" - "+auto_grn_items_records_id+" - "+auto_grn_extra_costs_records_id);
                        // The anonymous CommonJob only logs the confirmation reply, so its result
                        // is never passed on to the subclass.
                        CommonJob createEJ = new CommonJob(context, confirm, nameValuePairs, ServiceHandler1.POST, false,false) {
                            @Override
                            public void response(String response) {
                                System.out.println("___GRNDownload___ confirm" + response.toString());
                            }
                        };
                        // Running on THREAD_POOL_EXECUTOR keeps the confirmation from queueing
                        // behind other AsyncTasks on the default serial executor.
                        createEJ.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                    // Reached here when Status is 1; an exception calls finishDownload from the
                    // catch, while a null response or another status never calls it.
                    finishDownload();

                }

            }catch (Exception e){
                // If parsing fails part way, sections already inserted stay in the database, but
                // the confirmation step is skipped, so their ids are never sent.
                e.printStackTrace();
                System.out.println("___GRNDownload___ error"+e.toString());
                finishDownload();
            }
        }
    }

    /**
     * Runs on the UI thread right after the confirmation request is started, without waiting for
     * its reply.
     */
    public abstract void finishDownload();

}
