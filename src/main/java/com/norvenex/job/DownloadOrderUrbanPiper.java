/*
 * Pulls online orders for one location from the order service in the background, then writes them
 * into the local database on the UI thread in a fixed order: item lines first, then order headers,
 * then payments. Item lines are only buffered in a list; each header then picks its lines back out
 * of that list by uniqueId. A header either cancels the order, which returns stock and removes
 * local rows, or writes or rebuilds temporary customer-order rows, KOT lines and summary rows. The
 * ids of every received item line, header and payment are collected in three comma-separated
 * fields, which UrbanPiperConfirm sends back to the service once the whole response is processed.
 * Stock upload tasks and KOT and customer-order observers are triggered along the way.
 */
package com.norvenex.job;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.norvenex.adapter.EcomCharge;
import com.norvenex.adapter.EcomTax;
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
 * Single-use AsyncTask: doInBackground returns the raw response text and onPostExecute does all
 * parsing and database work on the main thread. Its confirm-id fields are appended to throughout
 * one run, so each download needs a new instance.
 */
public class DownloadOrderUrbanPiper extends AsyncTask<String, String, String> {
    String appKey;
    Context context;
    String order_type;
    public List<NameValuePair> params;
    public static final String TAG_z = "Zomoto";
    /**
     * Comma-separated bucket_table_id values of every item line received, sent back as
     * confirm_bucket_ids; it starts empty, and an empty string is what gets sent when no lines
     * arrived.
     */
    String upload_order_item = "";
    /**
     * Comma-separated header_table_id values of every order header received, including cancelled
     * ones, sent back as confirm_header_ids.
     */
    String upload_header_item = "";
    /**
     * Comma-separated payment_table_id values of every payment stored, sent back as
     * confirm_payment_ids.
     */
    String paymentList_item = "";
    DataBase database;
    /**
     * When 1, reversing sold stock also puts recipe ingredients back through
     * updateIngredientsStockRoleBack; any other value leaves ingredient stock unchanged.
     */
    private int recipeMangement = 0;
    private String location_id;
    private String terminalid;
    /**
     * Handle taken from DatabaseManager at the start of each stock reversal and released through
     * closeDatabase at its end; it is only valid between those two calls.
     */
    private SQLiteDatabase searchDB;

    /**
     * The location id is sent with the download request, while the terminal id becomes the prefix
     * of KOT numbers allocated for new orders.
     */
    public DownloadOrderUrbanPiper(String appKey, DataBase database, Context context, int recipeMangement, String terminalid, String location_id) {
        this.appKey = appKey;
        this.database = database;
        this.context = context;
        this.recipeMangement = recipeMangement;
        this.terminalid = terminalid;
        this.location_id = location_id;
        Log.d(TAG_z, "constru------loctation----" + location_id);
    }

    @Override
    protected String doInBackground(String... args) {
        // Sends action DOWNLOAD_ORDERS with the app key and location id. Whatever string
        // makeHttpRequest returns is passed unchanged to onPostExecute, where a null result means
        // nothing is processed.
        ServiceHandler1 serviceHandler = new ServiceHandler1(context);
        HashMap<String, String> valuesPlus = new HashMap<String, String>();
        valuesPlus.put("action", "DOWNLOAD_ORDERS");
        valuesPlus.put("key_id", appKey);
        valuesPlus.put("location_id", location_id);
        String jsonStrLoto = serviceHandler.makeHttpRequest(UserFunction.download_order_Urban_piper, 2, valuesPlus);
        return jsonStrLoto;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Log.d(TAG_z, "----------" + result);
        // A null response skips all processing, and no confirm is sent.
        if (result != null) {
            try {
                JSONObject jsnobject_result = new JSONObject(result);
                JSONObject myobj_result = jsnobject_result.getJSONObject("result");

                // Status is parsed from a string, so a non-numeric value throws
                // NumberFormatException, which the JSONException handler below does not catch. Any
                // status other than 1 ends processing without touching the database.
                int success = Integer.parseInt(myobj_result.getString("Status"));
                if (success == 1) {

                    // The three sections are handled in this order because headers look up their
                    // lines in itm; if headers were handled first, every order would be written
                    // without item rows.
                    int order_items_count = myobj_result.getInt("order_items_count");
                    List<POSupload> itm = new ArrayList<POSupload>();

                    if (order_items_count > 0) {

                        JSONArray orders_ltem = myobj_result.getJSONArray("order_items");
                        Log.d(TAG_z, "-------------orders_ltem----------//////--------------\n" + orders_ltem.toString());
                        // Entries are read by index up to order_items_count, not up to the array's
                        // length. A count larger than the array makes getJSONObject throw
                        // JSONException, and the catch at the end abandons the rest of the
                        // response, including the confirm.
                        for (int i = 0; i < order_items_count; i++) {
                            JSONObject myjobj = orders_ltem.getJSONObject(i);

                            String bucket_table_id = myjobj.getString("bucket_table_id");
                            String rowId = myjobj.getString("rowId");
                            String uniqueId = myjobj.getString("uniqueId");
                            String Qty = myjobj.getString("Qty");

                            String pCode = myjobj.getString("pCode");
                            String price = myjobj.getString("price");
                            String product_name = myjobj.getString("product_name");
                            String strDiscountType = myjobj.getString("strDiscountType");
                            String dvalue = myjobj.getString("discountValue");
                            String totalRawval = myjobj.getString("totalRawval");
                            int newItem = myjobj.getInt("newItem");
                            int cancelItem = myjobj.getInt("cancelItem");
                            int cancelOrder = myjobj.getInt("cancel_order");
                            String addOnPrice = myjobj.getString("addOnPrice");
                            String addons = myjobj.getString("addons");
                            int listOrder = myjobj.getInt("listOrder");
                            int discountType = myjobj.getInt("discountType");
                            int isEditOrder = myjobj.getInt("isEditOrder");
                            int isKOT = myjobj.getInt("isKOT");
                            String kotNote = myjobj.getString("kotNote");
                            String kotTarget = myjobj.getString("kotTarget");
                            String kot_no = myjobj.getString("kot_no");


                            ArrayList<EcomCharge> arrch = new ArrayList<EcomCharge>();
                            ArrayList<EcomTax> arrTx = new ArrayList<EcomTax>();

                            // Missing required keys such as title or value throw JSONException and
                            // end the whole run, while a missing rate is tolerated by the inner
                            // try.
                            JSONArray taxes_list = myjobj.getJSONArray("taxes");
                            for (int i2 = 0; i2 < taxes_list.length(); i2++) {
                                JSONObject myobj2 = taxes_list.getJSONObject(i2);
                                String title = myobj2.getString("title");
                                String value = myobj2.getString("value");
                                String rate = "";
                                try {
                                    // org.json getString throws when the key is absent, leaving
                                    // rate as the empty string. For example,
                                    // {"title":"CGST","value":"9.00","rate":"2.5"} becomes a
                                    // Percentage entry with rate "2.5", while
                                    // {"title":"Packing","value":"20.00"} becomes a Value entry
                                    // with rate "0.00".
                                    rate = myobj2.getString("rate");
                                } catch (Exception e) {

                                }
                                String type = "";
                                if (rate.equals("")) {
                                    type = "Value";
                                    rate = "0.00";
                                } else {
                                    type = "Percentage";
                                }
                                // EcomTax takes the rate first and the value third, while
                                // EcomCharge below takes the value first and the rate third;
                                // swapping them would store amounts as rates.
                                arrTx.add(new EcomTax(rate, title, value, type));
                                Log.d(TAG_z, "----------ppp-2------tax----item-----------" + rate + "---" + title + "--" + value);

                            }

                            JSONArray charges_list = myjobj.getJSONArray("charges");
                            for (int i2 = 0; i2 < charges_list.length(); i2++) {
                                JSONObject myobj2 = charges_list.getJSONObject(i2);
                                String title = myobj2.getString("title");
                                String value = myobj2.getString("value");
                                String rate = "";
                                try {
                                    rate = myobj2.getString("rate");
                                } catch (Exception e) {

                                }
                                String type = "";
                                if (rate.equals("")) {
                                    type = "Value";
                                    rate = "0.00";
                                } else {
                                    type = "Percentage";
                                }
                                // Charges follow the same rate rule as taxes: no rate means a
                                // fixed Value charge with rate "0.00", and a present rate means a
                                // Percentage charge.
                                arrch.add(new EcomCharge(value, title, rate, type));
                                Log.d(TAG_z, "----------ppp-2----chag----item-----------" + value + "---" + title);
                            }


                            // The line keeps its order's uniqueId, which is the only link back to
                            // its header; item-level discount, addon and KOT details travel inside
                            // POSupload.
                            itm.add(new POSupload(uniqueId, pCode, Qty, price, newItem, cancelItem, addons, strDiscountType, dvalue, kotNote, kotTarget, isKOT, product_name));
                            // Builds the confirm list without a leading comma. Ids 12, 15 and 18
                            // in turn give "12", then "12,15", then "12,15,18".
                            if (upload_order_item.length() > 0) {
                                upload_order_item += "," + bucket_table_id;
                            } else {
                                upload_order_item = bucket_table_id;
                            }

                        }
                    }


                    int order_count = myobj_result.getInt("order_count");


                    if (order_count > 0) {
                        JSONArray orders = myobj_result.getJSONArray("orders");
                        Log.d(TAG_z, "-------------orders----------//////--------------\n" + orders.toString());
                        // As with items, exactly order_count headers are read by index, so the
                        // count must not exceed the length of the orders array.
                        for (int i = 0; i < order_count; i++) {
                            JSONObject myjobj = orders.getJSONObject(i);

                            String header_table_id = myjobj.getString("header_table_id");
                            String uniqueId = myjobj.getString("uniqueId");
                            String oderId = myjobj.getString("oderId");
                            String location_id = myjobj.getString("location_id");
                            String date_time = myjobj.getString("date_time");
                            String customer = myjobj.getString("customer");
                            // An empty customer is replaced by the code COM1 before any row is
                            // written.
                            if (customer.equals("")) {
                                customer = "COM1";
                            }
                            String user = myjobj.getString("user");
                            String discription = myjobj.getString("discription");
                            String orderTable = myjobj.getString("orderTable");
                            order_type = myjobj.getString("order_type");

                            int cancel_order = myjobj.getInt("cancel_order");
                            String delivery_datetime = myjobj.getString("delivery_datetime");
                            int isEditOrder = myjobj.getInt("isEditOrder");
                            String total_orderwise_discount_type = myjobj.getString("total_orderwise_discount_type");
                            String total_orderwise_discount = myjobj.getString("total_orderwise_discount");
                            String total_order_value = myjobj.getString("total_order_value");
                            JSONObject delivery_details = myjobj.getJSONObject("delivery_details");
                            String full_name = delivery_details.getString("full_name");
                            String phone_number = delivery_details.getString("phone_number");
                            String address_line1 = delivery_details.getString("address_line1");
                            String address_line2 = delivery_details.getString("address_line2");
                            String city_town = delivery_details.getString("city_town");
                            String state_province_region = delivery_details.getString("state_province_region");
                            String zip_postal = delivery_details.getString("zip_postal");
                            String country = delivery_details.getString("country");

                            order_type = myjobj.getString("order_type");
                            String channel = myjobj.getString("channel");
                            String total_taxes = myjobj.getString("total_taxes");


                            // These are the order-level charges and taxes; they later become the
                            // summary rows of type 2 and type 4 for this order.
                            ArrayList<EcomCharge> arrch = new ArrayList<EcomCharge>();
                            ArrayList<EcomTax> arrTx = new ArrayList<EcomTax>();
                            JSONArray taxes_list = myjobj.getJSONArray("taxes");
                            for (int i2 = 0; i2 < taxes_list.length(); i2++) {
                                JSONObject myobj = taxes_list.getJSONObject(i2);
                                String title = myobj.getString("title");
                                String value = myobj.getString("value");
                                String rate = "";
                                try {
                                    rate = myobj.getString("rate");
                                } catch (Exception e) {

                                }
                                String type = "";
                                if (rate.equals("")) {
                                    type = "Value";
                                    rate = "0.00";
                                } else {
                                    type = "Percentage";
                                }
                                arrTx.add(new EcomTax(rate, title, value, type));
                                Log.d(TAG_z, "----------ppp-2------tax--Head-----------" + rate + "---" + title + "--" + value);

                            }
                            JSONArray charges_list = myjobj.getJSONArray("charges");

                            for (int i2 = 0; i2 < charges_list.length(); i2++) {
                                JSONObject myobj = charges_list.getJSONObject(i2);
                                String title = myobj.getString("title");
                                String value = myobj.getString("value");
                                String rate = "";
                                String type = "";
                                try {
                                    rate = myobj.getString("rate");
                                } catch (Exception e) {

                                }
                                if (rate.equals("")) {
                                    type = "Value";
                                    rate = "0.00";
                                } else {
                                    type = "Percentage";
                                }

                                arrch.add(new EcomCharge(value, title, rate, type));
                                Log.d(TAG_z, "----------ppp-2----charge---Head------------" + value + "---" + title);
                            }
                            String total_charges = myjobj.getString("total_charges");
                            String order_level_total_taxes = myjobj.getString("order_level_total_taxes");
                            String order_subtotal = myjobj.getString("order_subtotal");

                            // The header id is recorded before the cancel or update branch, so
                            // cancelled orders are confirmed as well.
                            if (upload_header_item.length() > 0) {
                                upload_header_item += "," + header_table_id;
                            } else {
                                upload_header_item = header_table_id;
                            }

                            if (cancel_order == 1) {
                                Log.d(TAG_z, "----------ppp-2----Cancel order-----------");
                                // An empty invoice number means the order has not been invoiced
                                // locally, and the two branches below split on that.
                                String Invice_no = database.getCustomerOrderInvoiceNumber(uniqueId, 0);
                                database.getAllTempCustomerOrderKotList();

                                // If the order's KOT was already sent, its KOT rows are kept and
                                // only their type is updated; if it was not sent, the KOT rows are
                                // removed outright.
                                boolean kot_isSend = database.kotIsSend(uniqueId);
                                if (kot_isSend) {
                                    database.updateTempKotType(uniqueId);
                                } else {
                                    database.removeTempOrderKot(uniqueId, "CUSTOMER_ORDER", Invice_no);
                                }

                                if (!Invice_no.equals("")) {
                                    // Only rows whose INVOICE_ST_CONTROL is "1" have their sold
                                    // quantity put back in stock. The invoice must have at least
                                    // one row, because the first row is read unconditionally.
                                    ArrayList<KotDataAdapter> co_data = database.getCustomerOrder(Invice_no, false);
                                    String kot_no = co_data.get(0).getOrder_kot_no();
                                    for (int j = 0; j < co_data.size(); j++) {
                                        if (co_data.get(j).getINVOICE_ST_CONTROL().equals("1")) {
                                            updateStockSoldInvoiceCO(co_data.get(j).getOriginalLineNo(), Invice_no);
                                        }
                                    }

                                    // Once stock is reversed, the invoiced customer order and its
                                    // selected-table entry are both deleted under the
                                    // customer-order hold type.
                                    database.deleteCustomerOrder(Invice_no, Constant.HOLD_TYPE_CUSTOMER_ORDER);
                                    database.deleteSelectedTable(Invice_no, Constant.HOLD_TYPE_CUSTOMER_ORDER);
                                } else {
                                    String kot_no = database.getKotByTempOrder(uniqueId);
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                                    String currentDateandTime = sdf.format(new Date());
                                    // An order that was never invoiced has no stock to reverse, so
                                    // only its temporary order rows are removed.
                                    database.removeTempOrder(uniqueId, "CUSTOMER_ORDER", Invice_no);
                                }
                                // Stock upload is started here for the cancelled order, and the
                                // continue that follows skips the shared upload launch at the end
                                // of the loop, so each header starts exactly one UploadStock.
                                new UploadStock(appKey, database, context, true) {
                                    @Override
                                    public String apiSucess() {
                                        return null;
                                    }
                                }.executeOnExecutor(THREAD_POOL_EXECUTOR);
                                continue;

                            } else {
                                String Invice_no = database.getCustomerOrderInvoiceNumber(uniqueId, 0);

                                Log.d("ADDCUS", "-orders----cus========n==" +  full_name + "--p--" + phone_number + "-ad1-" + address_line1 + "--ad2-" + address_line2);

                                // The delivery address is stored under oderId for every order that
                                // is not cancelled, whether it is written new or rebuilt below.
                                database.addOrderLocations(oderId, full_name, phone_number, address_line1, address_line2, city_town, state_province_region, country, zip_postal);

                                // new order that has not been invoiced yet
                                if (database.checkOrder(uniqueId) && Invice_no.equals("")) {

                                    // New-order path: the order passes checkOrder and has no
                                    // invoice number, so rows are written fresh with a newly
                                    // allocated KOT number.
                                    Log.d(TAG_z, "orders-----==================mmmmm================");
                                    String posKot = "";
                                    // kotIsEmpty looks at every downloaded line, not only this
                                    // order's, so a KOT number is allocated whenever any line in
                                    // the response needs a KOT. For example, terminal id "T1" and
                                    // KOT number 57 give posKot "T157"; when no line needs a KOT,
                                    // posKot stays empty.
                                    if (!kotIsEmpty(itm)) {
                                        int kotNo = database.getKotNo();
                                        posKot = terminalid + String.valueOf(kotNo);
                                        database.addkotNo(kotNo, 0);
                                    }


                                    for (POSupload pocupload : itm) {
                                        // Lines belonging to other orders in the same response are
                                        // skipped by the uniqueId match.
                                        if (pocupload.uniqueId.equals(uniqueId)) {
                                            String pCode = pocupload.pCode;
                                            // The quantity string is converted through
                                            // Utility.getNumuricString before it is stored as a
                                            // Double.
                                            Double Qty = Utility.getNumuricString(pocupload.Qty);
                                            String kotNote = pocupload.kotNote;
                                            int isKOT = pocupload.isKOT;
                                            String kotTarget = pocupload.kotTarget;
                                            int newItem = pocupload.newItem;
                                            int cancelItem = pocupload.cancelItem;
                                            String itemUniqueId = pocupload.uniqueId;
                                            String addons = pocupload.addons;
                                            String price = pocupload.price;
                                            String discountValue = pocupload.discountValue;
                                            String strDiscountType = pocupload.strDiscountType;
                                            String total_raw = total_order_value;

                                            // Cancelled lines take KOT type 2 ahead of new lines,
                                            // which take type 1; all other lines take type 0. A
                                            // line flagged both new and cancelled therefore gets
                                            // 2.
                                            int kot_type = 0;
                                            if (cancelItem == 1) {
                                                kot_type = 2;
                                            } else if (newItem == 1) {
                                                kot_type = 1;
                                            }

                                            Log.d(TAG_z, "orders-----=======add Temp cus db===========mmmmm================");

                                            // Item rows are written with type code 1 and carry the
                                            // order totals, so each line row repeats the
                                            // order-level subtotal, tax and charge figures.
                                            database.addTempCustomerOrder(oderId, orderTable, date_time, order_type, user, discription, pCode, Qty, kotNote, kotTarget, isKOT, posKot, itemUniqueId, "",
                                                    addons, price, discountValue, strDiscountType, "web", total_orderwise_discount, total_orderwise_discount_type, customer, location_id, 1, total_raw, channel, total_taxes, "", total_charges, order_level_total_taxes, order_subtotal, delivery_datetime);


                                            // A KOT line is added only for lines with a non-zero
                                            // isKOT, with sent flag 0 and source value "1".
                                            if (isKOT != 0) {
                                                database.addTempCustomerOrderKOT(oderId, orderTable, date_time, order_type, user, discription, pCode, Qty, kotNote, kotTarget, isKOT, posKot, itemUniqueId, "", kot_type, 0,
                                                        pocupload.product_name, addons, location_id, "1", total_raw, "");
                                            }
                                        }

                                    }

                                    // This checks all downloaded lines, not only this order's,
                                    // before notifying KOT observers.
                                    if (itm.size() > 0) {
                                        onUpdateTempKOTTable();
                                    }
                                    // One TotalDiscount summary row per order follows the item
                                    // rows, with type code 3, zero quantity and the order-wise
                                    // discount as its value.
                                    database.addTempCustomerOrder(oderId, "", "", "", "", "", "TotalDiscount", (double) 0, "", "", 0, posKot, uniqueId, "", "", total_orderwise_discount, "0.00"
                                            , ""
                                            , "web", total_orderwise_discount, total_orderwise_discount_type, "", "", 3, total_order_value, channel, total_taxes, "", total_charges, order_level_total_taxes, order_subtotal, "");


                                    // Each order-level charge becomes its own row, with type code
                                    // 2, the charge title as the item code, and the charge's rate
                                    // and type.
                                    for (int c_i = 0; c_i < arrch.size(); c_i++) {
                                        database.addTempCustomerOrder(oderId, "", "", "", "", "",
                                                arrch.get(c_i).getChg_title(), (double) 0, "", "", 0, posKot, uniqueId, "", "", arrch.get(c_i).getChg_value()
                                                , arrch.get(c_i).getRate(), "", "web", total_orderwise_discount, total_orderwise_discount_type, "", "", 2, total_order_value, channel, total_taxes, arrch.get(c_i).getChg_type(), total_charges, order_level_total_taxes, order_subtotal, "");

                                    }
                                    Log.d(TAG_z, "orders------- taxList.size()---//////----" + arrTx.size());
                                    // Each order-level tax becomes its own row, with type code 4.
                                    // Its value and rate come from the EcomTax built above.
                                    for (int c_i = 0; c_i < arrTx.size(); c_i++) {


                                        database.addTempCustomerOrder(oderId, "", "", "", "", "", arrTx.get(c_i).getTax_title(), (double) 0, "", "", 0, posKot, uniqueId, "", "", arrTx.get(c_i).getTax_value()
                                                , arrTx.get(c_i).getTax_rate(), "", "web", total_orderwise_discount, total_orderwise_discount_type, "", "", 4, total_order_value, channel, total_taxes, arrTx.get(c_i).getTax_type(), total_charges, order_level_total_taxes, order_subtotal, "");
                                    }

                                } else {
                                    // existing or invoiced order: rebuild it from the downloaded items
                                    Log.d(TAG_z, "orders-----==================nnn");

                                    // Rebuild path: every temporary row of the order is removed
                                    // first, then written again from the lines in this response,
                                    // so lines the service no longer lists disappear.
                                    database.removeTempOrder(uniqueId, "CUSTOMER_ORDER", Invice_no);
                                    String kot_no = "";

                                    // The existing KOT number is reused instead of allocating a
                                    // new one, so rebuilt lines stay under the KOT they were first
                                    // printed on.
                                    if (Invice_no.equals("")) {
                                        kot_no = database.getKotByTempOrder(uniqueId);
                                    } else {
                                        // For an invoiced order, stock is reversed and the
                                        // invoiced rows are deleted, so the order returns to the
                                        // temporary tables at its current quantities.
                                        ArrayList<KotDataAdapter> co_data = database.getCustomerOrder(Invice_no, false);
                                        kot_no = co_data.get(0).getOrder_kot_no();
                                        for (int j = 0; j < co_data.size(); j++) {
                                            if (co_data.get(j).getINVOICE_ST_CONTROL().equals("1")) {
                                                updateStockSoldInvoiceCO(co_data.get(j).getOriginalLineNo(), Invice_no);
                                            }
                                        }

                                        database.deleteCustomerOrder(Invice_no, "CUSTOMER_ORDER");
                                    }

                                    ArrayList<GetInvoiceTempData> al = new ArrayList<GetInvoiceTempData>();
                                    ArrayList<GetInvoiceTempData> al_del = new ArrayList<GetInvoiceTempData>();

                                    // The sent state is read before removeTempOrderKot runs. Its
                                    // value sets the flag (1 or 0) on every KOT line added again
                                    // below.
                                    boolean kot_isSend = database.kotIsSend(uniqueId);
                                    database.removeTempOrderKot(uniqueId, "CUSTOMER_ORDER", Invice_no);
                                    for (POSupload pocupload : itm) {
                                        if (pocupload.uniqueId.equals(uniqueId)) {
                                            String pCode = pocupload.pCode;
                                            Double Qty = Utility.getNumuricString(pocupload.Qty);
                                            String kotNote = pocupload.kotNote;
                                            int isKOT = pocupload.isKOT;
                                            String kotTarget = pocupload.kotTarget;
                                            int newItem = pocupload.newItem;
                                            int cancelItem = pocupload.cancelItem;
                                            String itemUniqueId = pocupload.uniqueId;
                                            String addons = pocupload.addons;
                                            String price = pocupload.price;
                                            String discountValue = pocupload.discountValue;
                                            String strDiscountType = pocupload.strDiscountType;
                                            String product_name = pocupload.product_name;
                                            String total_raw = total_order_value;

                                            // Unlike the new-order path, cancellation overrides a
                                            // new flag after the fact: kot_type becomes 1 for a
                                            // new line, then 2 if the line is also cancelled.
                                            int kot_type = 0;
                                            if (newItem == 1) {
                                                al.add(new GetInvoiceTempData(pCode, Qty, product_name, isKOT, kotNote, kotTarget));
                                                kot_type = 1;

                                            }
                                            // Cancelled lines get no customer-order row, which
                                            // drops them from the rebuilt order; they can still
                                            // produce a KOT line of type 2 below.
                                            if (cancelItem == 1) {
                                                al_del.add(new GetInvoiceTempData(pCode, Qty, product_name, isKOT, kotNote, kotTarget));
                                                kot_type = 2;
                                            } else {
                                                database.addTempCustomerOrder(oderId, orderTable, date_time, order_type, user, discription, pCode, Qty, kotNote, kotTarget, isKOT, kot_no, itemUniqueId, "",
                                                        addons, price, discountValue, strDiscountType, "web", total_orderwise_discount, total_orderwise_discount_type, customer, location_id, 1, total_raw, channel, total_taxes, "", total_charges, order_level_total_taxes, order_subtotal, delivery_datetime);
                                            }

                                            // KOT lines written here carry the source value
                                            // "Zomoto" and reuse the order's existing KOT number.
                                            if (isKOT != 0) {
                                                if (kot_isSend) {
                                                    database.addTempCustomerOrderKOT(oderId, orderTable, date_time, order_type, user, discription, pCode, Qty, kotNote, kotTarget, isKOT, kot_no, itemUniqueId, "", kot_type, 1,
                                                            product_name, addons, location_id, "Zomoto", total_raw, "");

                                                } else {
                                                    database.addTempCustomerOrderKOT(oderId, orderTable, date_time, order_type, user, discription, pCode, Qty, kotNote, kotTarget, isKOT, kot_no, itemUniqueId, "", kot_type, 0,
                                                            product_name, addons, location_id, "Zomoto", total_raw, "");
                                                }
                                            }

                                        }
                                    }

                                    if (itm.size() > 0) {
                                        onUpdateTempKOTTable();
                                    }
                                    // The summary rows are rebuilt with the reused KOT number,
                                    // using the same 3, 2 and 4 type codes as the new-order path.
                                    database.addTempCustomerOrder(oderId, "", "", "", "", "", "TotalDiscount", (double) 0, "", "", 0, kot_no, uniqueId, "", "", total_orderwise_discount, "0.00"
                                            , ""
                                            , "web", total_orderwise_discount, total_orderwise_discount_type, "", "", 3, total_order_value, channel, total_taxes, "", total_charges, order_level_total_taxes, order_subtotal, "");


                                    for (int c_i = 0; c_i < arrch.size(); c_i++) {
                                        database.addTempCustomerOrder(oderId, "", "", "", "", "",
                                                arrch.get(c_i).getChg_title(), (double) 0, "", "", 0, kot_no, uniqueId, "", "", arrch.get(c_i).getChg_value()
                                                , arrch.get(c_i).getRate(), "", "web", total_orderwise_discount, total_orderwise_discount_type, "", "", 2, total_order_value, channel, total_taxes, arrch.get(c_i).getChg_type(), total_charges, order_level_total_taxes, order_subtotal, "");

                                    }

                                    for (int c_i = 0; c_i < arrTx.size(); c_i++) {


                                        database.addTempCustomerOrder(oderId, "", "", "", "", "", arrTx.get(c_i).getTax_title(), (double) 0, "", "", 0, kot_no, uniqueId, "", "", arrTx.get(c_i).getTax_value()
                                                , arrTx.get(c_i).getTax_rate(), "", "web", total_orderwise_discount, total_orderwise_discount_type, "", "", 4, total_order_value, channel, total_taxes, arrTx.get(c_i).getTax_type(), total_charges, order_level_total_taxes, order_subtotal, "");
                                    }
                                }
                            }
                            // Starts one stock upload per non-cancelled header on the thread pool;
                            // these uploads run in parallel with the rest of this method.
                            new UploadStock(appKey, database, context, true) {
                                @Override
                                public String apiSucess() {
                                    return null;
                                }
                            }.executeOnExecutor(THREAD_POOL_EXECUTOR);
                        }

                        Log.i("OberverCalls", "DownloadOrderUrbanPiper");
                        // Customer-order observers are notified once after all headers are
                        // handled, not once per order.
                        onUpdateTempCustomerOrderTable();
                    }


                    int order_payment_count = myobj_result.getInt("order_payment_count");

                    Log.d(TAG_z, "-------------payment_count----------//////--------------\n" + order_count);
                    if (order_payment_count > 0) {
                        // One timestamp is taken for the whole batch, so every payment in this
                        // response gets the same date.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                        String currentDateandTime = sdf.format(new Date());
                        JSONArray orders_payment = myobj_result.getJSONArray("order_payments");
                        Log.d(TAG_z, "-------------order_payment_count----------//////--------------\n" + orders_payment.toString());
                        for (int i = 0; i < order_payment_count; i++) {
                            JSONObject myjobj = orders_payment.getJSONObject(i);
                            String payment_table_id = myjobj.getString("payment_table_id");
                            String uniqueId = myjobj.getString("uniqueId");
                            String payment_type = myjobj.getString("payment_type");

                            String payment_amount = myjobj.getString("payment_amount");

                            // The order's uniqueId is passed in three positions.
                            // Double.parseDouble throws NumberFormatException for a non-numeric
                            // amount, which escapes the JSONException handler.
                            database.addPaymentData(uniqueId, uniqueId, payment_type, Double.parseDouble(payment_amount), 0.00, "",
                                    currentDateandTime, "Admin", 0, appKey, uniqueId,
                                    Constant.BILL_TYPE_CUSTOMER_ORDER);

                            if (paymentList_item.length() > 0) {
                                paymentList_item += "," + payment_table_id;
                            } else {
                                paymentList_item = payment_table_id;
                            }

                        }
                    }
                    // The confirm goes out when item lines or payments arrived. Headers received
                    // without any lines or payments stay unconfirmed and come back on the next
                    // download.
                    if (order_items_count > 0 || order_payment_count > 0) {
                        // By this point all three id lists are complete, because the confirm is
                        // sent only after every section has been written.
                        UrbanPiperConfirm();
                    }

                }

            } catch (JSONException e) {
                // Any JSONException stops processing at the entry where it was thrown. Rows
                // written before that point remain, and the confirm is not sent, so the same
                // records come back on the next download.
                Log.d(TAG_z, "-------------eror------------\n" + e.toString());
            }
        }
    }

    /**
     * Notifies the shared KOT observer. The lock is on this task instance, which serialises calls
     * made through this object only.
     */
    private void onUpdateTempKOTTable() {
        synchronized ((Object) this) {
            KOTObserver.getKotObserver().updateKOT();
        }
    }

    /**
     * Puts sold quantity back into stock for one invoiced line. Composite sales are reversed from
     * their own records, which are then deleted. Otherwise the invoice's customerOrder rows with
     * that original line number are reversed. Each restored row is also marked unfinished and not
     * backed up, so it is uploaded again.
     */
    public void updateStockSoldInvoiceCO(String original_bill_no, String Invoice_no) {

        // Composite-sale records take precedence: when the invoice line has any, customerOrder
        // rows are not used for the reversal.
        ArrayList<GetSoldStockData> comp_data = database.getCompositeSale(Invoice_no, original_bill_no);
        if (comp_data.size() > 0) {
            searchDB = DatabaseManager.getInstance().openDatabase();

            for (GetSoldStockData get_pro : comp_data) {
                // Quantity moves back from bundle to available stock. For example, inQTY 10 and
                // bundleQTY 5 with a sold quantity of 3 become 13 and 2; finish and isBackup are
                // reset to 0, so the row is uploaded again.
                String query = "UPDATE Stock SET inQTY = inQTY+?,bundleQTY =bundleQTY - ?,finish = 0,isBackup = 0  WHERE id = ?";
                searchDB.execSQL(query, new Object[]{get_pro.getST_SOLD_QTY(), get_pro.getST_SOLD_QTY(), String.valueOf(get_pro.getST_ID())});

                // Each composite record is deleted as soon as it is reversed, so the same sale
                // cannot be put back twice.
                database.deleteCompositSale(get_pro.getId());
                if (recipeMangement == 1) {
                    updateIngredientsStockRoleBack(get_pro.getST_Code(), get_pro.getST_SOLD_QTY());
                }
            }
            // Each openDatabase is paired with exactly one closeDatabase on every path, including
            // the path where no rows are found.
            DatabaseManager.getInstance().closeDatabase();
        } else {

            String query2 = "SELECT * FROM customerOrder WHERE MainInvoiceNumber = ? AND originalLineNo = ?";
            searchDB = DatabaseManager.getInstance().openDatabase();
            Cursor res = searchDB.rawQuery(query2, new String[]{String.valueOf(Invoice_no), String.valueOf(original_bill_no)});

            if (res.getCount() > 0) {
                res.moveToFirst();
                do {

                    String stockID = res.getString(res.getColumnIndex("stockID"));
                    Double qty = res.getDouble(res.getColumnIndex("qty"));
                    String pro_ID = res.getString(res.getColumnIndex("itemcode"));

                    // SQLite table names are case-insensitive, so "stock" here names the same
                    // table as "Stock" above. The sold quantity comes from soldQTY rather than
                    // bundleQTY.
                    String query = "UPDATE stock SET inQTY = inQTY+?,soldQTY =soldQTY - ?,finish = 0,isBackup = 0  WHERE id = ?";
                    searchDB.execSQL(query, new Object[]{qty, qty, String.valueOf(stockID)});
                    if (recipeMangement == 1) {
                        // Ingredient rollback uses the line's item code and quantity only when
                        // recipe management is on.
                        updateIngredientsStockRoleBack(pro_ID, qty);
                    }
                } while (res.moveToNext());
                DatabaseManager.getInstance().closeDatabase();
            } else {
                DatabaseManager.getInstance().closeDatabase();
            }
        }

    }

    /**
     * For each recipe of the product, adds back the ingredient quantity consumed by the sold
     * amount; a product without recipes changes nothing.
     */
    public void updateIngredientsStockRoleBack(String pro_id, Double qty) {
        ArrayList<Recipe> rc_list = database.getAllRcipes(pro_id);
        for (Recipe itm : rc_list) {

            ArrayList<RecipeStock> rc_stock_list = database.getRcipeStock(itm.getItemId());
            // The recipe quantity is scaled by the sold quantity and divided by 1000. For example,
            // a recipe quantity of 250 with 2 sold gives 500 / 1000 = 0.5 added to stock in hand.
            Double value = (itm.getQty() * qty) / 1000;

            // only the first stock entry of the ingredient is restored
            for (RecipeStock stock : rc_stock_list) {
                Double stockInhand = stock.getStockInhand() + value;
                database.updateIngredientsStock(stock.getId(), stockInhand);
                break;
            }

        }

    }

    /**
     * Returns false as soon as one line has isKOT above 0. It returns true for an empty list or
     * when every line has isKOT of 0 or less.
     */
    public boolean kotIsEmpty(List<POSupload> itm) {
        boolean status = true;
        for (int i = 0; i < itm.size(); i++) {
            int isKOT = itm.get(i).getIsKOT();
            if (isKOT > 0) {
                status = false;
                break;
            }
        }
        return status;
    }

    /**
     * Sends the three comma-separated id lists with action CONFIRM_ORDERS. An empty list is sent
     * as an empty string, and the empty response override means the result is not checked.
     */
    public void UrbanPiperConfirm() {
        String url = UserFunction.download_order_Urban_piper;
        HashMap<String, String> valuesto = new HashMap<String, String>();
        valuesto.put("action", "CONFIRM_ORDERS");
        valuesto.put("key_id", appKey);
        valuesto.put("confirm_header_ids", upload_header_item);
        valuesto.put("confirm_bucket_ids", upload_order_item);
        valuesto.put("confirm_payment_ids", paymentList_item);
        Log.d(TAG_z, "orders--head-----1---//////----" + upload_header_item);
        Log.d(TAG_z, "orders--buck---2-----//////----" + upload_order_item);
        Log.d(TAG_z, "orders--pay---3-----//////----" + paymentList_item);
        new CommonJob(context, url, valuesto, 2, false, false) {
            @Override
            public void response(String task_status_response) {
            }
        }.executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    /**
     * Notifies the shared customer-order observer, using the same instance lock as
     * onUpdateTempKOTTable.
     */
    private void onUpdateTempCustomerOrderTable() {
        synchronized ((Object) this) {
            CustomerOrderObserver.getCustomerOrderObserver().updateCustomerOrder();
        }
    }
}
