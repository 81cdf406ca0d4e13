package com.norvenex.util;

import android.util.Log;
import com.norvenex.adapter.Employe;
import com.norvenex.adapter.EmployeeType;
import com.norvenex.adapter.GetInvoiceDataAdapter;
import com.norvenex.adapter.GetStockForBackup;
import com.norvenex.adapter.GetSupplierData;
import com.norvenex.adapter.RecipeStock;
import com.norvenex.models.InvoiceSignatureModel;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CloudUpload {

    DataBase database;
    String APP_ID;

    /**
     * Number of decimal places for the formatted invoice money fields; it is also passed to
     * Utility.round so rounding and formatting agree.
     */
    private int decimalP = 2;
    ArrayList<GetSupplierData> supplierArrayList = new ArrayList<>();
    ArrayList<GetInvoiceDataAdapter> invoiceArrayList = new ArrayList<>();
    ArrayList<GetStockForBackup> stockArrayList = new ArrayList<>();
    ArrayList<Employe> empList = new ArrayList<>();
    ArrayList<EmployeeType> list = new ArrayList<>();
    ArrayList<RecipeStock> recipeStocksList = new ArrayList<>();
    ArrayList<RecipeStock> recipeGrnList = new ArrayList<>();
    private ArrayList<InvoiceSignatureModel> signatureArrayList = new ArrayList<>();

    private String stock_maintain;

    /**
     * Builds {"Stock": [...]} from stockArrayList, one object per stock row, with two database
     * lookups per row for the held quantity. A row that throws JSONException is skipped and the
     * rest are still sent.
     */
    public JSONObject makeStockJsonObject() throws JSONException {

        JSONArray stocksJsonArray = new JSONArray();

        for (int i=0; i<stockArrayList.size(); i++) {

            JSONObject job = new JSONObject();

            try {

                // quantity held in temporary customer orders and temporary sales
                Double holderStockQty = database.getTempCustomerOderQty(stockArrayList.get(i).getST_Code()) +
                        database.getTempQty(stockArrayList.get(i).getST_Code());

                job.put("stock_id", stockArrayList.get(i).getST_ID());
                job.put("stock_item_code", stockArrayList.get(i).getST_Code());
                job.put("stock_in_qty", stockArrayList.get(i).getST_InHand_QTY());
                job.put("stock_sold_qty", stockArrayList.get(i).getST_Sold_QTY());
                job.put("stock_cost", stockArrayList.get(i).getST_Cost());
                job.put("stock_finish", stockArrayList.get(i).getST_STATE());
                job.put("stock_supplier_id", stockArrayList.get(i).getST_SUPPLIER_ID());
                job.put("stock_return_qty", stockArrayList.get(i).getST_Return_QTY());
                job.put("stock_datetime", stockArrayList.get(i).getST_TimeDate());
                // The invoice flag is always sent as 0 for every stock row.
                job.put("stock_invoice_flag", 0);
                job.put("stock_grn_no", stockArrayList.get(i).getST_GRN_NO());
                job.put("stock_purch_qty", stockArrayList.get(i).getST_PURCHASED_QTY());
                job.put("stock_add_type", stockArrayList.get(i).getST_ADD_TYPE());
                job.put("stock_add_user", stockArrayList.get(i).getST_ADD_USER());
                job.put("stock_is_return_item", stockArrayList.get(i).getST_IS_RETURN());
                job.put("stock_expire_date", stockArrayList.get(i).getST_Ex_Date());
                job.put("transfer_from", stockArrayList.get(i).getST_Transfer_location());
                job.put("transfer_no", stockArrayList.get(i).getST_Transfer_id());
                job.put("unit_price", stockArrayList.get(i).getUnit_price());
                job.put("stock_variance", stockArrayList.get(i).getST_Variance());
                job.put("hold_qty", holderStockQty);
                job.put("stock_adjust_qty", stockArrayList.get(i).getStockAdjustQty());
                job.put("composite_sold_qty", stockArrayList.get(i).getBundleQTY());
                job.put("stock_confirm", stockArrayList.get(i).getAdjustment_confirm());

                stocksJsonArray.put(job);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject finalStockObject = new JSONObject();
        finalStockObject.put("Stock", stocksJsonArray);

        return finalStockObject;
    }

    /**
     * Builds {"recipe_stock": [...]} from recipeStocksList. Unlike the GRN payload, each row also
     * carries in-hand and return quantities.
     */
    public JSONObject makeRecipeStockJsonObject() throws JSONException {

        JSONArray recipeStockJsonArray = new JSONArray();

        Log.d("RecepeS", "recipeStocksList  "+recipeStocksList.size());

        for (int i=0; i<recipeStocksList.size(); i++) {

            JSONObject job = new JSONObject();

            try {

                job.put("stock_id", recipeStocksList.get(i).getId());
                job.put("item_code", recipeStocksList.get(i).getItemId());
                job.put("grn_qty", recipeStocksList.get(i).getStock());
                job.put("grn_datetime", recipeStocksList.get(i).getTime());
                job.put("unit_cost", recipeStocksList.get(i).getCost());

                job.put("inhand_qty", recipeStocksList.get(i).getStockInhand());
                job.put("return_qty", recipeStocksList.get(i).getReturnQty());

                Log.d("RecepeS", "inhand_qty  "+recipeStocksList.get(i).getStockInhand());

                recipeStockJsonArray.put(job);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject finalStockObject = new JSONObject();
        finalStockObject.put("recipe_stock", recipeStockJsonArray);

        return finalStockObject;
    }

    /**
     * Builds {"recipe_stock_grn": [...]} from recipeGrnList with only the GRN fields: id, item
     * code, quantity, time and cost.
     */
    public JSONObject makeRecipeGrnJsonObject() throws JSONException {

        JSONArray recipeStockJsonArray = new JSONArray();

        Log.d("RecepeS", "recipeGrnList  "+recipeGrnList.size());

        for (int i=0; i<recipeGrnList.size(); i++) {

            JSONObject job = new JSONObject();

            try {

                job.put("stock_id", recipeGrnList.get(i).getId());
                job.put("item_code", recipeGrnList.get(i).getItemId());
                job.put("grn_qty", recipeGrnList.get(i).getStock());
                job.put("grn_datetime", recipeGrnList.get(i).getTime());
                job.put("unit_cost", recipeGrnList.get(i).getCost());

                recipeStockJsonArray.put(job);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject finalStockObject = new JSONObject();
        finalStockObject.put("recipe_stock_grn", recipeStockJsonArray);

        return finalStockObject;
    }

    /**
     * Builds {"employees": [...]} from empList; emp_type_id links each employee to an entry in the
     * employee types payload.
     */
    public JSONObject makeEmpJsonObject() throws JSONException {

        JSONArray jsonArray = new JSONArray();
        System.out.println("ttttt emp size"+empList.size());

        for(int i=0; i<empList.size(); i++){

            JSONObject job = new JSONObject();
            try {
                job.put("emp_id", empList.get(i).getId());
                job.put("emp_name", empList.get(i).getName());
                job.put("emp_mobile", empList.get(i).getContactNo());
                job.put("emp_type_id", empList.get(i).getType());
                job.put("create_date_time", empList.get(i).getDateTime());
                jsonArray.put(job);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject finalObject = new JSONObject();
        finalObject.put("employees", jsonArray);

        return finalObject;
    }

    /**
     * Builds {"employee_types": [...]} from list. An empty list still produces the key with an
     * empty array.
     */
    public JSONObject makeEmpTypeJsonObject() throws JSONException {

        JSONArray jsonArray = new JSONArray();
        System.out.println("ttttt emp size"+list.size());

        for(int i=0; i<list.size(); i++){

            JSONObject job = new JSONObject();
            try {
                job.put("emp_type_id", list.get(i).getId());
                job.put("emp_type_name", list.get(i).getName());
                job.put("create_date_time", list.get(i).getTime());
                jsonArray.put(job);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject finalObject = new JSONObject();
        finalObject.put("employee_types", jsonArray);

        return finalObject;
    }

    /**
     * Builds {"Invoice": [...]} with one object per invoice line in invoiceArrayList; an empty
     * list gives an empty array. Money fields are sent as strings with decimalP decimal places.
     */
    public JSONObject makeInvoiceJsonObject() throws JSONException {

        JSONArray invoiceJsonArray = new JSONArray();

        for (int i=0; i<invoiceArrayList.size(); i++) {

            String invoice_price = "";
            String invoice_item_cost = "";

            try {
                // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale
                // is; with decimalP 2, a price of "12.345" becomes "12.35" or "12.34" depending on
                // Utility.round, and "5" becomes "5.00".
                invoice_price = String.format(Locale.ENGLISH, "%." + decimalP + "f",
                        Utility.round(Double.parseDouble(invoiceArrayList.get(i).getINVOICE_PRICE()), decimalP));
            } catch (Exception e) { }

            try {
                invoice_item_cost = String.format(Locale.ENGLISH, "%." + decimalP + "f",
                        Utility.round(Double.parseDouble(invoiceArrayList.get(i).getINVOICE_ITEM_COST()), decimalP));
            } catch (Exception e) { }

            String invoice_total_val = "";
            try {
                invoice_total_val = String.format(Locale.ENGLISH, "%." + decimalP + "f",
                        Utility.round(Double.parseDouble(invoiceArrayList.get(i).getINVOICE_TOTAL()), decimalP));
            } catch (Exception e) { }

            String invoice_discount = "";
            try {
                invoice_discount = String.format(Locale.ENGLISH, "%." + decimalP + "f",
                        Utility.round(Double.parseDouble(invoiceArrayList.get(i).getINVOICE_DISCOUNT()), decimalP));
            } catch (Exception e) { }

            String invoice_total_discount = "";
            try {
                invoice_total_discount = String.format(Locale.ENGLISH, "%." + decimalP + "f",
                        Utility.round(Double.parseDouble(invoiceArrayList.get(i).getINVOICE_TOTAL_DISCOUNT()), decimalP));
            } catch (Exception e) { }

            String invoice_charge_total_tax = "";
            try {
                invoice_charge_total_tax = String.format(Locale.ENGLISH, "%." + decimalP + "f",
                        Utility.round(Double.parseDouble(invoiceArrayList.get(i).getINVOICE_CHARGE_TOTAL_TAX()), decimalP));
            } catch (Exception e) { }

            String invoice_full_invoice_discount = "";
            try {
                invoice_full_invoice_discount = String.format(Locale.ENGLISH, "%." + decimalP + "f",
                        Utility.round(Double.parseDouble(invoiceArrayList.get(i).getINVOICE_FULL_INVOICE_DISCOUNT()), decimalP));
            } catch (Exception e) { }

            String customer_cash = "";
            try {
                customer_cash = String.format(Locale.ENGLISH, "%." + decimalP + "f",
                        Utility.round(Double.parseDouble(invoiceArrayList.get(i).getINVOICE_CUSTOMER_CASH()), decimalP));
            } catch (Exception e) { }


            String customer_balance = "";
            try {
                customer_balance = String.format(Locale.ENGLISH, "%." + decimalP + "f",
                        Utility.round(Double.parseDouble(invoiceArrayList.get(i).getINVOICE_CUSTOMER_BALANCE()), decimalP));
            } catch (Exception e) { }


            JSONObject job = new JSONObject();

            // A JSONException on one row skips only that row; the invoice array then has fewer
            // entries than invoiceArrayList.
            try {

                // stock_maintain has no default, so it must be set before this method runs or the
                // call throws a NullPointerException that no catch here handles. The comparison is
                // case-sensitive: only the exact string "CENTRALIZED" adds the three extra fields.
                if(stock_maintain.equals("CENTRALIZED")){
                    // The same last action is sent again below as invoice_last_action, so in
                    // centralized mode it appears under two keys.
                    job.put("action_type", invoiceArrayList.get(i).getLast_action());
                    // This terminal_key from APP_ID is overwritten further down by the row's own
                    // terminal id, because JSONObject.put replaces an existing key.
                    job.put("terminal_key",  APP_ID);
                    job.put("centralize_unique_id",  invoiceArrayList.get(i).getInvoice_centralise_id());
                }

                job.put("data_confirm_id", invoiceArrayList.get(i).getINVOICE_ID());
                job.put("invoice_number", invoiceArrayList.get(i).getINVOICE_NUMBER());
                job.put("invoice_itemcode", invoiceArrayList.get(i).getINVOICE_ITEMCODE());
                job.put("invoice_qty", invoiceArrayList.get(i).getINVOICE_QTY());
                job.put("invoice_price", invoice_price);
                job.put("invoice_item_cost", invoice_item_cost);
                job.put("invoice_total", invoice_total_val);
                job.put("invoice_discount", invoice_discount);
                job.put("invoice_customer_id", invoiceArrayList.get(i).getINVOICE_CUSTOMER_ID());
                job.put("invoice_payment_method", invoiceArrayList.get(i).getINVOICE_PAYMENT_METHOD());
                job.put("invoice_total_discount", invoice_total_discount);
                job.put("invoice_payment_cheque_no", invoiceArrayList.get(i).getINVOICE_PAYMENT_CHEQUE_NO());
                job.put("invoice_payment_card_no", invoiceArrayList.get(i).getINVOICE_PAYMENT_CARD_NO());
                job.put("invoice_payment_credit_days", invoiceArrayList.get(i).getINVOICE_PAYMENT_CREDIT_DAYS());
                job.put("invoice_supplier_id", invoiceArrayList.get(i).getINVOICE_SUPPLIER_ID());
                job.put("invoice_main_number", invoiceArrayList.get(i).getINVOICE_MAIN_NUMBER());
                job.put("invoice_delete_flag", invoiceArrayList.get(i).getINVOICE_DELETE_FLAG());
                job.put("invoice_date", invoiceArrayList.get(i).getINVOICE_DATE());
                job.put("invoice_time", invoiceArrayList.get(i).getINVOICE_TIME());
                // The tax value is rounded but not formatted, so it goes out as a number rather
                // than a fixed-decimal string like the other money fields.
                job.put("invoice_tax_value", Utility.round(invoiceArrayList.get(i).getINVOICE_TAX_VALUE(), decimalP));
                job.put("invoice_stock_id", invoiceArrayList.get(i).getINVOICE_STOCK_ID());
                job.put("invoice_itemtype_number", invoiceArrayList.get(i).getINVOICE_ITEMTYPE_NUMBER());
                job.put("invoice_value_type", invoiceArrayList.get(i).getINVOICE_VALUE_TYPE());
                job.put("invoice_charge_total_tax", invoice_charge_total_tax);
                job.put("invoice_charge_total_charge", invoiceArrayList.get(i).getINVOICE_CHARGE_TOTAL_CHARGE());
                job.put("invoice_full_discount", invoice_full_invoice_discount);
                job.put("invoice_line_no", invoiceArrayList.get(i).getORIGINAL_LINE_NUMBER());
                job.put("invoice_ref_value", invoiceArrayList.get(i).getINVOICE_REF_VALUE());
                job.put("invoice_customer_cash", customer_cash);
                job.put("invoice_customer_balance", customer_balance);
                job.put("cashier", invoiceArrayList.get(i).getINVOICE_CASHIER());
                job.put("stock_control_mode", invoiceArrayList.get(i).getINVOICE_ST_CONTROL());
                job.put("credit_note", invoiceArrayList.get(i).getINVOICE_CREDIT_NOTE());
                job.put("credit_note_qty", invoiceArrayList.get(i).getINVOICE_CREDIT_NOTE_QTY());
                job.put("crnId", invoiceArrayList.get(i).getINVOICE_CREDIT_NOTE_ID());
                job.put("tax_mode", invoiceArrayList.get(i).getINVOICE_TAX_MODE());
                job.put("credit_note_value", invoiceArrayList.get(i).getINVOICE_CREDIT_NOTE_VALUE());
                job.put("crnItem", invoiceArrayList.get(i).getINVOICE_CREDIT_NOTE_ITEM());
                job.put("emp_id", invoiceArrayList.get(i).getEmpId());
                job.put("payment_credit_note_id", invoiceArrayList.get(i).getCrnId());
                job.put("table", invoiceArrayList.get(i).getINVOICE_TABLE_CODE());
                job.put("order_type", invoiceArrayList.get(i).getINVOICE_ORDER_TYPE());
                job.put("credit_balance", invoiceArrayList.get(i).getCreditAmount());
                Log.d("CloudUpload", "_credit_balance_ C "+invoiceArrayList.get(i).getCreditAmount());
                job.put("is_composite", invoiceArrayList.get(i).getIsComposite());
                job.put("is_production", invoiceArrayList.get(i).isProduction);

                System.out.println("invoice_addons >>> "+invoiceArrayList.get(i).getAddons());

                // The same addons value is sent under both invoice_addons and item_addons.
                job.put("invoice_addons", invoiceArrayList.get(i).getAddons());

                job.put("product_tax", invoiceArrayList.get(i).getINVOICE_PRODUCT_TAX());

                job.put("is_combo", invoiceArrayList.get(i).getIs_combo());
                job.put("kot_number", invoiceArrayList.get(i).getKot_number());
                job.put("kot_target", invoiceArrayList.get(i).getKot_target());
                job.put("item_addons", invoiceArrayList.get(i).getAddons());
                job.put("item_remark", invoiceArrayList.get(i).getItem_remark());

                job.put("credit_complete", invoiceArrayList.get(i).getCredit_compelete());
                job.put("pickup_details", invoiceArrayList.get(i).getPickup_details());

                job.put("channel", invoiceArrayList.get(i).getChannelId());
                job.put("invoice_order_no", invoiceArrayList.get(i).getOrder_number());
                job.put("invoice_note", invoiceArrayList.get(i).getBill_note());

                job.put("start_date_time", invoiceArrayList.get(i).getStart_date_time());
                job.put("invoice_complete_disable", invoiceArrayList.get(i).getInvoice_complete_disable());
                job.put("invoice_last_action", invoiceArrayList.get(i).getLast_action());
                job.put("start_time", invoiceArrayList.get(i).getStart_time());
                job.put("end_time", invoiceArrayList.get(i).getEnd_time());
                job.put("invoice_id", invoiceArrayList.get(i).getCentrelized_unique_id());
                job.put("terminal_key", invoiceArrayList.get(i).getTerminal_id());

                job.put("invoice_date_time", invoiceArrayList.get(i).getINVOICE_DATETIME());
                job.put("invoice_number_reference", invoiceArrayList.get(i).invoiceNumberReference);
                job.put("is_new_sync_enable", invoiceArrayList.get(i).getIsNewSyncEnable());
                job.put("temp_invoice_number", invoiceArrayList.get(i).tempInvoiceNumber);
                job.put("is_restructuring", invoiceArrayList.get(i).getIsRestructuring());
                job.put("version_code", invoiceArrayList.get(i).getVersionCode());
                job.put("is_channelwise_order", invoiceArrayList.get(i).getIsChannelWiseOrder());
                job.put("order_channel", invoiceArrayList.get(i).getOrderChannel());
                job.put("system_unique_id", invoiceArrayList.get(i).getSystemUniqueID());
                job.put("channel_order_reference_number", invoiceArrayList.get(i).getChannelOrderReferenceNumber());
                job.put("channel_order_reference_id", invoiceArrayList.get(i).getChannelOrderReferenceID());
                job.put("invoice_subtotal", invoiceArrayList.get(i).getSubTotal());

                invoiceJsonArray.put(job);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject finaStockObject = new JSONObject();
        finaStockObject.put("Invoice", invoiceJsonArray);

        // Logs the whole payload, which grows with the number of invoice lines.
        Log.d("CloudUpload", "_makeInvoiceJsonObject_ "+finaStockObject.toString());

        return finaStockObject;
    }

    /**
     * Builds {"invoice_customer_signatures": [...]} from signatureArrayList. There is no per-row
     * catch here, so one JSONException aborts the whole payload and propagates to the caller.
     */
    public JSONObject makeSignatureJsonObject() throws JSONException {

        JSONArray invoiceJsonArray = new JSONArray();

        for (int i=0; i<signatureArrayList.size(); i++) {

            InvoiceSignatureModel signatureModel = signatureArrayList.get(i);


            JSONObject job = new JSONObject();

            job.put("data_confirm_id", signatureModel.getID());
            job.put("terminal_key", signatureModel.getAppKey());
            job.put("invoice_main_number", signatureModel.getInvoiceNumber());
            job.put("customer_id", signatureModel.getCustomerID());
            job.put("customer_name", signatureModel.getCustomerName());
            job.put("img_name", signatureModel.getBackendImageName());
            job.put("invoice_datetime", signatureModel.getDateTime());
            job.put("invoice_delete_flag", signatureModel.getInvoiceDeleteFlag());
            job.put("invoice_cashier_name", signatureModel.getInvoiceCashierName());

            job.put("is_restructuring", signatureModel.getIsRestructuring());
            job.put("version_code", signatureModel.getVersionCode());

            // Log.d with a null message throws, so a signature without a date time stops the build
            // here.
            Log.d("signature_upload_date", signatureModel.getDateTime());

            invoiceJsonArray.put(job);
        }

        JSONObject finaStockObject = new JSONObject();
        finaStockObject.put("invoice_customer_signatures", invoiceJsonArray);

        return finaStockObject;
    }

    /**
     * Builds {"Supplier": [...]} from supplierArrayList. id is the row id and supplier_id is the
     * supplier's own code, so both are sent.
     */
    public JSONObject makeSupplierJsonObject() throws JSONException {

        JSONArray supplierJsonArray = new JSONArray();

        for (int i=0; i<supplierArrayList.size(); i++) {

            JSONObject job = new JSONObject();

            try {

                job.put("id", supplierArrayList.get(i).getId());
                job.put("supplier_id", supplierArrayList.get(i).getsupplierID());
                job.put("supplier_name", supplierArrayList.get(i).getsupplierName());
                job.put("supplier_phone", supplierArrayList.get(i).getsupplierPhone());
                job.put("supplier_address", supplierArrayList.get(i).getsupplierAddress());
                job.put("supplier_email", supplierArrayList.get(i).getsupplierEmail());
                job.put("supplier_notes", supplierArrayList.get(i).getsupplierNote());
                job.put("supplier_type", supplierArrayList.get(i).getSupplier_type());

                supplierJsonArray.put(job);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject finaSupplierObject = new JSONObject();
        finaSupplierObject.put("Supplier", supplierJsonArray);

        return finaSupplierObject;
    }

}
