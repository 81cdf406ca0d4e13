package com.norvenex.util;

import android.util.Log;
import com.norvenex.adapter.CreditNoteAdapter;
import com.norvenex.adapter.ExternalDevice;
import com.norvenex.adapter.FinishOrder;
import com.norvenex.adapter.GetInvoiceDataAdapter;
import com.norvenex.adapter.InvHoldItemAdapter;
import com.norvenex.adapter.InvoicePointAdapter;
import com.norvenex.adapter.OrderAdapter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Builds JSON payloads from the locally kept lists and the database, for upload to the cloud.
public abstract class CloudUpload {
    /**
     * The database is used only by the loyalty point and stock hold payloads. It must be set
     * before either is called.
     */
    DataBase database;
    /**
     * Each list below feeds one payload method. Each is read as it stands at call time and never
     * changed here.
     */
    ArrayList<String> stockHoldList = new ArrayList<>();
    ArrayList<FinishOrder> orderList = new ArrayList<>();
    private ArrayList<CreditNoteAdapter> CRArrayList = new ArrayList<>();
    ArrayList<CreditNoteAdapter> CreditNoteIdList = new ArrayList<>();
    List<ExternalDevice> externalDevices = new ArrayList<>();
    ArrayList<String> grnIdList = new ArrayList<>();
    ArrayList<InvHoldItemAdapter> holdList = new ArrayList<>();
    ArrayList<GetInvoiceDataAdapter> preBillArrayList = new ArrayList<>();
    ArrayList<OrderAdapter> tempCustomerOrderList = new ArrayList<>();
    ArrayList<OrderAdapter> tempCustomerOrderKotList = new ArrayList<>();

    /**
     * Builds the "loyalty_points" payload from all invoice point rows in the database. With no
     * rows, the result is {"loyalty_points":[]}.
     */
    public JSONObject makeCustomerPointJsonObject() throws JSONException {

        JSONArray jsonArrayPoints = new JSONArray();
        ArrayList<InvoicePointAdapter> pointArrayList = database.getInvoicePoint();
        for (InvoicePointAdapter invoicePointAdapter : pointArrayList) {

            JSONObject loyaltyPoints = new JSONObject();

            try {
                // An org.json put with a null value removes the key, so absent getter values drop
                // keys instead of sending null.
                loyaltyPoints.put("table_id", invoicePointAdapter.getId());
                loyaltyPoints.put("invoice_main_number", invoicePointAdapter.getMainInvoiceNumber());
                loyaltyPoints.put("invoice_date", invoicePointAdapter.getDate());
                loyaltyPoints.put("customer_id", invoicePointAdapter.getCusId());
                loyaltyPoints.put("invoice_amount", invoicePointAdapter.getInvoiceValue());
                loyaltyPoints.put("loyalty_point", invoicePointAdapter.getPoint());
                loyaltyPoints.put("loyalty_level", invoicePointAdapter.getLevel());
                loyaltyPoints.put("invoice_earn_point", invoicePointAdapter.getEranPoint());
                loyaltyPoints.put("invoice_redeem_point", invoicePointAdapter.getRedeemPoint());

                // Only fully built entries reach the array. If any put fails, the whole point
                // record is left out and the loop continues.
                jsonArrayPoints.put(loyaltyPoints);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject jsonObjectFinal = new JSONObject();
        // This put is outside any try, so a failure here reaches the caller through the declared
        // JSONException.
        jsonObjectFinal.put("loyalty_points", jsonArrayPoints);
        // This logs the full payload, including customer ids and amounts, on every call.
        Log.d("CloudUpload", "_makeCustomerPointJsonObject_ " + jsonObjectFinal.toString());
        return jsonObjectFinal;

    }

    /**
     * Builds the "stock_hold" payload from item codes in stockHoldList. The quantities are read
     * from the database at call time, not from the list.
     */
    public JSONObject makeStockHoldJsonObject() throws JSONException {

        JSONArray jsonArray_stock = new JSONArray();
        for(int i=0;i<stockHoldList.size();i++){
            String itemCode = stockHoldList.get(i);
            // The pending quantity is the item's quantity in temporary customer orders plus its
            // temporary quantity. For example, 2.0 and 1.5 give 3.5. Both lookups run once per
            // listed code, so a code listed twice produces two identical entries.
            Double finalHoldQty = database.getTempCustomerOderQty(itemCode) + database.getTempQty(itemCode);

            JSONObject jsonObject_stock = new JSONObject();
            try {
                jsonObject_stock.put("stock_item_code", itemCode);
                jsonObject_stock.put("pending_invoice_qty", finalHoldQty);

                // If a put fails, this item is left out and the next code is still processed.
                jsonArray_stock.put(jsonObject_stock);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject jsonObject2_stock = new JSONObject();
        jsonObject2_stock.put("stock_hold", jsonArray_stock);
        return jsonObject2_stock;
    }

    /**
     * Builds the "status_update_tab_orders" payload. It has one entry per FinishOrder, in list
     * order.
     */
    public JSONObject makeOrderStatusJsonObject() throws JSONException {

        JSONArray jsonArray_order = new JSONArray();
        for(int i=0;i<orderList.size();i++){
            FinishOrder finishOrder = orderList.get(i);
            String tabID = "";
            // Empty uniqueId leaves tab_id as the empty string. Otherwise the text before the
            // first dash is used: "3-17" gives "3", and an id with no dash is sent whole. uniqueId
            // must not be null, because equals is called on it.
            if(!finishOrder.uniqueId.equals("")){
                String[] sArray = finishOrder.uniqueId.split("-");
                tabID = sArray[0];
            }

            JSONObject jsonObject_order = new JSONObject();
            try {
                jsonObject_order.put("table_id", finishOrder.id);
                jsonObject_order.put("tab_id", tabID);
                jsonObject_order.put("order_unique_id", finishOrder.uniqueId);
                // The finished flag goes out as whatever type isFinished holds, with no
                // conversion.
                jsonObject_order.put("order_status", finishOrder.isFinished);

                // If a put fails, this order is left out rather than sent half-filled.
                jsonArray_order.put(jsonObject_order);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject jsonObject2_order = new JSONObject();
        jsonObject2_order.put("status_update_tab_orders", jsonArray_order);
        return jsonObject2_order;
    }

    /**
     * Builds the "cash_return" payload from CRArrayList. A null or empty list yields an empty
     * array, never a missing key.
     */
    public JSONObject cashRefundJsonObject() throws JSONException {

        JSONArray jsonArray = new JSONArray();

        if (CRArrayList != null) {
            for (int i = 0; i < CRArrayList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", CRArrayList.get(i).getId());
                    jsonObject.put("return_date", CRArrayList.get(i).getDate());
                    jsonObject.put("amount", CRArrayList.get(i).getCrnTotal());
                    jsonObject.put("invoice", CRArrayList.get(i).getInvoiceNumber());
                    jsonObject.put("description", CRArrayList.get(i).getComment());
                    jsonObject.put("cashier", CRArrayList.get(i).getUser());
                    jsonObject.put("is_delete", CRArrayList.get(i).getIs_delete());
                    // The key here is "cnId" in camel case, unlike the snake case keys above. The
                    // receiving side reads these exact names.
                    jsonObject.put("cnId", CRArrayList.get(i).getCnId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This sits outside the try. If a put fails, the partly filled object is still
                // added, carrying only the keys set before the failure.
                jsonArray.put(jsonObject);
            }
        }

        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("cash_return", jsonArray);
        return jsonObject2;
    }

    /**
     * Builds the "creditnoteid" payload, which holds only the id and cnId of each credit note.
     */
    public JSONObject cashRefundIdJsonObject() throws JSONException {

        JSONArray jsonArray = new JSONArray();

        if (CreditNoteIdList != null) {
            for (int i = 0; i < CreditNoteIdList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", CreditNoteIdList.get(i).getId());
                    jsonObject.put("cnId", CreditNoteIdList.get(i).getCnId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // As in the cash refund payload, an object is added even when a put failed, so the
                // array length always matches the list size.
                jsonArray.put(jsonObject);
            }
        }

        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("creditnoteid", jsonArray);
        return jsonObject2;
    }

    /**
     * Builds the "extra_device" payload, one object per external device.
     */
    public JSONObject externalDeviceJsonObject() throws JSONException {

        JSONArray jsonArray = new JSONArray();

        if (externalDevices != null) {
            for (int i = 0; i < externalDevices.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", externalDevices.get(i).id);
                    jsonObject.put("device_id", externalDevices.get(i).deviceId);
                    jsonObject.put("device_type", externalDevices.get(i).deviceType);
                    jsonObject.put("connection_type", externalDevices.get(i).connectionType);
                    // The key "isEnable" is camel case, while its neighbours are snake case. Keep
                    // the spelling the server expects.
                    jsonObject.put("isEnable", externalDevices.get(i).isEnable);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This is added even after a failed put, so each device in the list yields exactly
                // one entry.
                jsonArray.put(jsonObject);
            }
        }

        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("extra_device", jsonArray);
        return jsonObject2;
    }

    /**
     * Builds the "grn_id" payload, wrapping each id string in its own object under "id".
     */
    public JSONObject grnIdJsonObject() throws JSONException {

        JSONArray jsonArray = new JSONArray();

        if (grnIdList != null) {
            for (int i = 0; i < grnIdList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", grnIdList.get(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // One entry per stored GRN id, in list order. Duplicates in the list are sent as
                // duplicates.
                jsonArray.put(jsonObject);
            }
        }

        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("grn_id", jsonArray);
        return jsonObject2;
    }

    /**
     * Builds the "holdinvoice" payload. It has one object per held invoice line, and many lines
     * can share an InvoiceNumber.
     */
    public JSONObject holdInvoiceJsonObject() throws JSONException {

        JSONArray jsonArray = new JSONArray();

        if (holdList != null) {
            for (int i = 0; i < holdList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", holdList.get(i).getINVOICE_ID());
                    jsonObject.put("InvoiceNumber", holdList.get(i).getINVOICE_NUMBER());
                    jsonObject.put("itemcode", holdList.get(i).getINVOICE_ITEMCODE());
                    jsonObject.put("qty", holdList.get(i).getINVOICE_QTY());
                    jsonObject.put("ItemPrice", holdList.get(i).getINVOICE_PRICE());
                    jsonObject.put("ItemCost", holdList.get(i).getINVOICE_ITEM_COST());
                    jsonObject.put("InvoiceTotal", holdList.get(i).getINVOICE_TOTAL());
                    jsonObject.put("Discount", holdList.get(i).getINVOICE_DISCOUNT());
                    jsonObject.put("InvoiceDate", holdList.get(i).getINVOICE_DATE());
                    jsonObject.put("InvoiceTime", holdList.get(i).getINVOICE_TIME());
                    jsonObject.put("CustomerID", holdList.get(i).getINVOICE_CUSTOMER_ID());
                    jsonObject.put("SupplierID", holdList.get(i).getINVOICE_SUPPLIER_ID());
                    jsonObject.put("PayMethod", holdList.get(i).getINVOICE_PAYMENT_METHOD());
                    jsonObject.put("TotalDiscount", holdList.get(i).getINVOICE_TOTAL_DISCOUNT());
                    jsonObject.put("taxValue", holdList.get(i).getINVOICE_TAX_VALUE());
                    jsonObject.put("stockID", holdList.get(i).getINVOICE_STOCK_ID());
                    jsonObject.put("MainInvoiceNumber", holdList.get(i).getINVOICE_MAIN_NUMBER());
                    jsonObject.put("TypeNumber", holdList.get(i).getINVOICE_ITEMTYPE_NUMBER());
                    jsonObject.put("ValueType", holdList.get(i).getINVOICE_VALUE_TYPE());
                    jsonObject.put("ChargeTotalTax", holdList.get(i).getINVOICE_CHARGE_TOTAL_TAX());
                    jsonObject.put("ChargeTotalCharge", holdList.get(i).getINVOICE_CHARGE_TOTAL_CHARGE());
                    jsonObject.put("FinalTotalDiscount", holdList.get(i).getINVOICE_FULL_INVOICE_DISCOUNT());
                    // The lineNo key takes the line number held on the adapter, not the loop
                    // index.
                    jsonObject.put("lineNo", holdList.get(i).getOriginalLineNo());
                    jsonObject.put("Reference", holdList.get(i).getINVOICE_REF_VALUE());
                    jsonObject.put("cashierName", holdList.get(i).getINVOICE_CASHIER());
                    jsonObject.put("stControlMode", holdList.get(i).getINVOICE_ST_CONTROL());
                    jsonObject.put("tax_mode", holdList.get(i).getINVOICE_TAX_MODE());
                    jsonObject.put("table_code", holdList.get(i).getINVOICE_TABLE_CODE());
                    jsonObject.put("order_type", holdList.get(i).getINVOICE_ORDER_TYPE());
                    // Hold lines send item_status. Pre-bill lines send is_kot in its place, so the
                    // two payloads are not interchangeable.
                    jsonObject.put("item_status", holdList.get(i).getKOT_ITEM_STATUS());
                    jsonObject.put("emp_id", holdList.get(i).getEmployeId());
                    jsonObject.put("item_addons", holdList.get(i).getAddons());
                    jsonObject.put("item_remark", holdList.get(i).getItem_remark());
                    jsonObject.put("is_combo", holdList.get(i).getIs_combo());
                    jsonObject.put("status", holdList.get(i).getStatus());
                    // Only hold lines carry status, start_time and end_time. The pre-bill payload
                    // has no such keys.
                    jsonObject.put("start_time", holdList.get(i).getStart_time());
                    jsonObject.put("end_time", holdList.get(i).getEnd_time());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This is added after the catch, so a hold line with a failing field is still sent
                // with the fields before it.
                jsonArray.put(jsonObject);
            }
        }

        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("holdinvoice", jsonArray);
        return jsonObject2;
    }

    /**
     * Builds the "prebilltemp" payload. Its keys mirror holdInvoiceJsonObject, apart from is_kot
     * and the absence of the status and time fields.
     */
    public JSONObject preBillJsonObject() throws JSONException {

        JSONArray jsonArray = new JSONArray();

        if (preBillArrayList != null) {
            for (int i = 0; i < preBillArrayList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", preBillArrayList.get(i).getINVOICE_ID());
                    jsonObject.put("InvoiceNumber", preBillArrayList.get(i).getINVOICE_NUMBER());
                    jsonObject.put("itemcode", preBillArrayList.get(i).getINVOICE_ITEMCODE());
                    jsonObject.put("qty", preBillArrayList.get(i).getINVOICE_QTY());
                    jsonObject.put("ItemPrice", preBillArrayList.get(i).getINVOICE_PRICE());
                    jsonObject.put("ItemCost", preBillArrayList.get(i).getINVOICE_ITEM_COST());
                    jsonObject.put("InvoiceTotal", preBillArrayList.get(i).getINVOICE_TOTAL());
                    jsonObject.put("Discount", preBillArrayList.get(i).getINVOICE_DISCOUNT());
                    jsonObject.put("InvoiceDate", preBillArrayList.get(i).getINVOICE_DATE());
                    jsonObject.put("InvoiceTime", preBillArrayList.get(i).getINVOICE_TIME());
                    jsonObject.put("CustomerID", preBillArrayList.get(i).getINVOICE_CUSTOMER_ID());
                    jsonObject.put("SupplierID", preBillArrayList.get(i).getINVOICE_SUPPLIER_ID());
                    jsonObject.put("PayMethod", preBillArrayList.get(i).getINVOICE_PAYMENT_METHOD());
                    jsonObject.put("TotalDiscount", preBillArrayList.get(i).getINVOICE_TOTAL_DISCOUNT());
                    jsonObject.put("taxValue", preBillArrayList.get(i).getINVOICE_TAX_VALUE());
                    jsonObject.put("stockID", preBillArrayList.get(i).getINVOICE_STOCK_ID());
                    jsonObject.put("MainInvoiceNumber", preBillArrayList.get(i).getINVOICE_MAIN_NUMBER());
                    jsonObject.put("TypeNumber", preBillArrayList.get(i).getINVOICE_ITEMTYPE_NUMBER());
                    jsonObject.put("ValueType", preBillArrayList.get(i).getINVOICE_VALUE_TYPE());
                    jsonObject.put("ChargeTotalTax", preBillArrayList.get(i).getINVOICE_CHARGE_TOTAL_TAX());
                    jsonObject.put("ChargeTotalCharge", preBillArrayList.get(i).getINVOICE_CHARGE_TOTAL_CHARGE());
                    jsonObject.put("FinalTotalDiscount", preBillArrayList.get(i).getINVOICE_FULL_INVOICE_DISCOUNT());
                    jsonObject.put("lineNo", preBillArrayList.get(i).getORIGINAL_LINE_NUMBER());
                    jsonObject.put("Reference", preBillArrayList.get(i).getINVOICE_REF_VALUE());
                    jsonObject.put("cashierName", preBillArrayList.get(i).getINVOICE_CASHIER());
                    jsonObject.put("stControlMode", preBillArrayList.get(i).getINVOICE_ST_CONTROL());
                    jsonObject.put("tax_mode", preBillArrayList.get(i).getINVOICE_TAX_MODE());
                    jsonObject.put("table_code", preBillArrayList.get(i).getINVOICE_TABLE_CODE());
                    jsonObject.put("order_type", preBillArrayList.get(i).getINVOICE_ORDER_TYPE());
                    jsonObject.put("is_kot", preBillArrayList.get(i).getIS_KOT_ITEM());
                    jsonObject.put("emp_id", preBillArrayList.get(i).getEmpId());
                    jsonObject.put("item_addons", preBillArrayList.get(i).getAddons());
                    jsonObject.put("item_remark", preBillArrayList.get(i).getItem_remark());
                    jsonObject.put("is_combo", preBillArrayList.get(i).getIs_combo());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // As with hold invoices, a failing field truncates this entry instead of dropping
                // it.
                jsonArray.put(jsonObject);
            }
        }

        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("prebilltemp", jsonArray);
        // This prints the full array to standard output, so its cost grows with list size.
        System.out.println("prebillTemp " + jsonArray);
        return jsonObject2;
    }

    /**
     * Builds the "tempcustomerorder" payload. Each object is one order line, carrying both
     * order-level totals and line-level fields.
     */
    public JSONObject customerOrderTempJsonObject() throws JSONException {

        JSONArray jsonArray = new JSONArray();

        if (tempCustomerOrderList != null) {
            for (int i = 0; i < tempCustomerOrderList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", tempCustomerOrderList.get(i).getId());
                    jsonObject.put("orderNumber", tempCustomerOrderList.get(i).getOrder_number());
                    jsonObject.put("itemcode", tempCustomerOrderList.get(i).getItem_code());
                    jsonObject.put("table_code", tempCustomerOrderList.get(i).getTable());
                    jsonObject.put("qty", tempCustomerOrderList.get(i).getInvoice_qty());
                    jsonObject.put("order_type", tempCustomerOrderList.get(i).getOrder_type());
                    jsonObject.put("comment", tempCustomerOrderList.get(i).getOrder_comment());
                    jsonObject.put("is_kot", tempCustomerOrderList.get(i).getIs_kot());
                    jsonObject.put("kot_note", tempCustomerOrderList.get(i).getKot_note());
                    jsonObject.put("user", tempCustomerOrderList.get(i).getUser());
                    jsonObject.put("kot_target", tempCustomerOrderList.get(i).getKot_target());
                    jsonObject.put("date_time", tempCustomerOrderList.get(i).getDate_time());
                    jsonObject.put("kot_number", tempCustomerOrderList.get(i).getKot_no());
                    jsonObject.put("unique_number", tempCustomerOrderList.get(i).getUnique_id());
                    jsonObject.put("device_ip", tempCustomerOrderList.get(i).getDevice_ip());
                    jsonObject.put("item_addons", tempCustomerOrderList.get(i).getAddons());
                    jsonObject.put("item_price", tempCustomerOrderList.get(i).getPrice());
                    jsonObject.put("discountValue", tempCustomerOrderList.get(i).getItem_discount());
                    jsonObject.put("discountType", tempCustomerOrderList.get(i).getItem_discount_type());
                    jsonObject.put("totalDiscountValue", tempCustomerOrderList.get(i).getTotal_discount());
                    jsonObject.put("totalDiscountType", tempCustomerOrderList.get(i).getTotal_discount_type());
                    jsonObject.put("customer", tempCustomerOrderList.get(i).getCustomer());
                    jsonObject.put("MainInvoiceNumber", tempCustomerOrderList.get(i).getMainInvoiceNumber());
                    jsonObject.put("create_by", tempCustomerOrderList.get(i).getCreateBy());
                    jsonObject.put("isFinish", tempCustomerOrderList.get(i).getIsFinished());
                    jsonObject.put("pickup_details", tempCustomerOrderList.get(i).getPickup_data());
                    jsonObject.put("item_remark", tempCustomerOrderList.get(i).getItem_remark());
                    jsonObject.put("due_date_time", tempCustomerOrderList.get(i).getDue_date_time());
                    // The key "appoiment_duration" is spelled exactly as the getter. Changing it
                    // changes the wire name.
                    jsonObject.put("appoiment_duration", tempCustomerOrderList.get(i).getAppoiment_duration());
                    jsonObject.put("end_date_time", tempCustomerOrderList.get(i).getEnd_date_time());
                    jsonObject.put("hour_list", tempCustomerOrderList.get(i).getHour_list());
                    jsonObject.put("location_id", tempCustomerOrderList.get(i).getLocation_id());

                    // These order-level totals repeat on every line of the same order.
                    jsonObject.put("total_order_value", tempCustomerOrderList.get(i).getTotal_order_value());
                    jsonObject.put("channel", tempCustomerOrderList.get(i).getChannel());
                    jsonObject.put("total_taxes", tempCustomerOrderList.get(i).getTotal_taxes());
                    jsonObject.put("tax_charge_type", tempCustomerOrderList.get(i).getTax_charge_type());
                    jsonObject.put("total_charges", tempCustomerOrderList.get(i).getTotal_charges());
                    jsonObject.put("order_subtotal", tempCustomerOrderList.get(i).getOrder_subtotal());
                    jsonObject.put("o_level_total_taxes", tempCustomerOrderList.get(i).getO_level_total_taxes());
                    jsonObject.put("InvoiceNumber", tempCustomerOrderList.get(i).getInvoice_number());
                    // lineNo comes from the stored line number, so deleting lines leaves gaps
                    // rather than renumbering.
                    jsonObject.put("lineNo", tempCustomerOrderList.get(i).getOriginalLineNo());
                    jsonObject.put("orderTypeStatus", tempCustomerOrderList.get(i).getOrder_type_status());
                    jsonObject.put("status", tempCustomerOrderList.get(i).getStatus());
                    jsonObject.put("is_combo", tempCustomerOrderList.get(i).getIs_combo());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Every temp order line yields an entry, even if one of its puts throws partway
                // through.
                jsonArray.put(jsonObject);
            }
        }

        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("tempcustomerorder", jsonArray);
        // Prints the whole array on every call.
        System.out.println("TempCustomerOrder " + jsonArray);
        return jsonObject2;
    }

    /**
     * Builds the "tempCustomerorderkot" payload, one object per kitchen order ticket line.
     */
    public JSONObject customerOrderKotTempJsonObject() throws JSONException {

        JSONArray jsonArray = new JSONArray();

        if (tempCustomerOrderKotList != null) {
            for (int i = 0; i < tempCustomerOrderKotList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", tempCustomerOrderKotList.get(i).getId());
                    jsonObject.put("orderNumber", tempCustomerOrderKotList.get(i).getOrder_number());
                    jsonObject.put("itemcode", tempCustomerOrderKotList.get(i).getItem_code());
                    jsonObject.put("table_code", tempCustomerOrderKotList.get(i).getTable());
                    jsonObject.put("qty", tempCustomerOrderKotList.get(i).getInvoice_qty());
                    jsonObject.put("order_type", tempCustomerOrderKotList.get(i).getOrder_type());
                    jsonObject.put("comment", tempCustomerOrderKotList.get(i).getOrder_comment());
                    jsonObject.put("is_kot", tempCustomerOrderKotList.get(i).getIs_kot());
                    jsonObject.put("kot_note", tempCustomerOrderKotList.get(i).getKot_note());
                    jsonObject.put("user", tempCustomerOrderKotList.get(i).getUser());
                    jsonObject.put("kot_target", tempCustomerOrderKotList.get(i).getKot_target());
                    jsonObject.put("date_time", tempCustomerOrderKotList.get(i).getDate_time());
                    jsonObject.put("kot_number", tempCustomerOrderKotList.get(i).getKot_no());
                    jsonObject.put("unique_number", tempCustomerOrderKotList.get(i).getUnique_id());
                    jsonObject.put("device_ip", tempCustomerOrderKotList.get(i).getDevice_ip());
                    // The ticket kind goes under "type", not "kot_type".
                    jsonObject.put("type", tempCustomerOrderKotList.get(i).getKot_type());
                    jsonObject.put("item_status", tempCustomerOrderKotList.get(i).getItem_status());
                    jsonObject.put("status", tempCustomerOrderKotList.get(i).getStatus());
                    jsonObject.put("is_send", tempCustomerOrderKotList.get(i).getIs_send());
                    jsonObject.put("is_combo", tempCustomerOrderKotList.get(i).getIs_combo());
                    jsonObject.put("orderTypeStatus", tempCustomerOrderKotList.get(i).getOrder_type_status());
                    jsonObject.put("item_name", tempCustomerOrderKotList.get(i).getItem_name());
                    jsonObject.put("item_addons", tempCustomerOrderKotList.get(i).getAddons());
                    jsonObject.put("item_remark", tempCustomerOrderKotList.get(i).getItem_remark());
                    jsonObject.put("location_id", tempCustomerOrderKotList.get(i).getLocation_id());

                    jsonObject.put("total_order_value", tempCustomerOrderKotList.get(i).getTotal_order_value());
                    jsonObject.put("tax_charge_type", tempCustomerOrderKotList.get(i).getTax_charge_type());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Every KOT line yields an entry, even if one of its puts throws partway through.
                jsonArray.put(jsonObject);
            }
        }

        JSONObject jsonObject2 = new JSONObject();
        // The outer key mixes case, with a capital C. The receiving side reads this exact name.
        jsonObject2.put("tempCustomerorderkot", jsonArray);
        // Prints the whole array on every call.
        System.out.println("TempCustomerOrderKOT " + jsonArray);
        return jsonObject2;
    }
}
