package com.norvenex.util;

import android.util.Log;
import com.norvenex.adapter.CashTransactionAdapter;
import com.norvenex.adapter.CreditNoteAdapter;
import com.norvenex.adapter.DayEndLogAdapter;
import com.norvenex.adapter.GetActivationData;
import com.norvenex.adapter.GetAppMSG;
import com.norvenex.adapter.GetCategoryData;
import com.norvenex.adapter.GetOtherTaxData;
import com.norvenex.adapter.GetTaxData;
import com.norvenex.adapter.PaymentOption;
import com.norvenex.adapter.ProductTaxesAdapter;
import com.norvenex.adapter.SplitPaymentAdapter;
import com.norvenex.adapter.StockTransactionAdapter;
import com.norvenex.adapter.SubCategory;
import com.norvenex.models.OrderDestination;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the rows to send for each table and turns each list into a JSON object keyed by one
 * wrapper name. The lists are package-private and are only read here, never cleared. Whoever fills
 * them decides what gets sent, and calling a builder twice sends the same rows again.
 */
public abstract class CloudUpload {

    /**
     * Only makeCreditNoteJsonObject reads this field. The other builders work without it.
     */
    DataBase database;

    ArrayList<GetCategoryData> categoryArrayList = new ArrayList<>();
    ArrayList<GetActivationData> activationArrayList = new ArrayList<>();
    ArrayList<GetTaxData> taxArrayList = new ArrayList<>();
    ArrayList<GetAppMSG> appmsgArrayList = new ArrayList<>();
    ArrayList<GetOtherTaxData> otherChargesArrayList = new ArrayList<>();
    ArrayList<CreditNoteAdapter> CreditNoteArrayList = new ArrayList<>();
    ArrayList<CashTransactionAdapter> cashTransaction = new ArrayList<>();
    ArrayList<SubCategory> subCategoryList = new ArrayList<>();
    ArrayList<OrderDestination> tableList = new ArrayList<>();
    List<PaymentOption> payOptList = new ArrayList<>();
    ArrayList<StockTransactionAdapter> stockTransactionList = new ArrayList<>();
    ArrayList<DayEndLogAdapter> dayEndLogList = new ArrayList<>();
    ArrayList<DayEndLogAdapter> dayEndCancelLogList = new ArrayList<>();
    ArrayList<SplitPaymentAdapter> splitPaymentList = new ArrayList<>();
    ArrayList<ProductTaxesAdapter> productTaxes = new ArrayList<>();

    //New JSON Obj for send all split payments to cloud at once.
    public JSONObject makeSplitPaymentJsonObject() throws JSONException {
        // Every element maps one SplitPaymentAdapter to a flat object. With org.json, a null
        // getter value removes the key instead of writing null, so the receiver must tolerate
        // absent keys. An empty list still yields {"split_payment": []}.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < splitPaymentList.size(); i++) {
            JSONObject jsonOb = new JSONObject();
            try {
                jsonOb.put("id", splitPaymentList.get(i).getCentralizes_unique_id());
                jsonOb.put("payment_type", splitPaymentList.get(i).getPay_method());
                // The reference is always sent as an empty string, whatever the adapter holds.
                jsonOb.put("payment_reference", "");
                jsonOb.put("payment_amount", splitPaymentList.get(i).getAmount());
                jsonOb.put("invoice_number", splitPaymentList.get(i).getInvoice_number());
                jsonOb.put("create_datetime", splitPaymentList.get(i).getDate_time());
                jsonOb.put("invoice_delete_flag", splitPaymentList.get(i).getDelete_flag());
                jsonOb.put("cashier", splitPaymentList.get(i).getUser());
                // data_confirm_id carries the local row id, while "id" carries the centralized
                // unique id. Both are needed to pair a reply with a local row.
                jsonOb.put("data_confirm_id", splitPaymentList.get(i).getId());
                jsonOb.put("terminal_key", splitPaymentList.get(i).getTerminal_id());
                jsonOb.put("customer_email", splitPaymentList.get(i).getEmail());
                jsonOb.put("status", splitPaymentList.get(i).getStatus());
                jsonOb.put("is_restructuring", splitPaymentList.get(i).getIsRestructuring());
                jsonOb.put("version_code", splitPaymentList.get(i).getVersionCode());

                // The entry is added inside the try, so an entry whose put fails is left out of
                // the array entirely rather than sent half-filled.
                jsonArray.put(jsonOb);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject mainObj = new JSONObject();
        // This put sits outside the try, so a JSONException here reaches the caller. The inner
        // catches only absorb per-entry failures. org.json throws on a put only for a null key or
        // a non-finite double, so an entry value of NaN or infinity triggers the catch.
        mainObj.put("split_payment", jsonArray);
        return mainObj;
    }

    //New JSON Obj for send all product_taxes to cloud at once.
    public JSONObject productTaxJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < productTaxes.size(); i++) {
            JSONObject jsonOb = new JSONObject();
            try {
                // This array is built from productTaxes. Each element keeps only id, product code
                // and tax code; the two create fields are always sent as empty strings.
                jsonOb.put("id", productTaxes.get(i).getId());
                jsonOb.put("product_code", productTaxes.get(i).getProduct());
                jsonOb.put("tax_code", productTaxes.get(i).getTax_code());
                jsonOb.put("create_datetime", "");
                jsonOb.put("create_user", "");

                // As with split payments, the add sits inside the try, so a failed entry is
                // dropped instead of sent partial.
                jsonArray.put(jsonOb);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject mainObj = new JSONObject();
        mainObj.put("product_tax", jsonArray);
        return mainObj;
    }

    //New JSON Obj for send all credit notes to cloud at once.
    public JSONObject makeCreditNoteJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < CreditNoteArrayList.size(); i++) {
            JSONObject jsonOb = new JSONObject();
            try {
                jsonOb.put("id", CreditNoteArrayList.get(i).getCentralized_unique_id());
                jsonOb.put("cnId", CreditNoteArrayList.get(i).getCnId());
                jsonOb.put("InvoiceNumber", CreditNoteArrayList.get(i).getInvoiceNumber());
                jsonOb.put("itemcode", CreditNoteArrayList.get(i).getItemcode());
                jsonOb.put("qty", CreditNoteArrayList.get(i).getQty());
                jsonOb.put("itemprice", CreditNoteArrayList.get(i).getItemprice());
                jsonOb.put("cnPrice", CreditNoteArrayList.get(i).getCnPrice());
                jsonOb.put("user", CreditNoteArrayList.get(i).getUser());
                jsonOb.put("date", CreditNoteArrayList.get(i).getDate());
                jsonOb.put("comment", CreditNoteArrayList.get(i).getComment());
                jsonOb.put("isfinish", CreditNoteArrayList.get(i).getIsfinish());
                jsonOb.put("crnTotal", CreditNoteArrayList.get(i).getCrnTotal());
                jsonOb.put("flag_delete", CreditNoteArrayList.get(i).getFlag_delete());
                jsonOb.put("type", CreditNoteArrayList.get(i).getType());
                jsonOb.put("invoice_id", CreditNoteArrayList.get(i).getPayment_invoice());
                jsonOb.put("data_confirm_id", CreditNoteArrayList.get(i).getId());
                jsonOb.put("terminal_key", CreditNoteArrayList.get(i).getTerminal_id());
                // This calls the database once per credit note, so the database field must be set
                // before this method runs. The key is looked up from the invoice number of the
                // same entry.
                jsonOb.put("original_key", database.getInvoiceAppKey(CreditNoteArrayList.get(i).getInvoiceNumber()));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Unlike the split payment and product tax builders, the add sits after the catch. An
            // entry whose put failed is still sent, carrying whatever keys were set before the
            // failure.
            jsonArray.put(jsonOb);
        }
        JSONObject mainObj = new JSONObject();
        mainObj.put("credit_note", jsonArray);
        return mainObj;
    }

    //New JSON Obj for send all cash Transactions to cloud at once.
    public JSONObject makeCashTransactionObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < cashTransaction.size(); i++) {
            JSONObject jsonOb = new JSONObject();
            try {
                // Here "id" is the local id. Cash transactions send no separate data_confirm_id.
                jsonOb.put("id", cashTransaction.get(i).getId());
                jsonOb.put("type", cashTransaction.get(i).getType());
                jsonOb.put("reason", cashTransaction.get(i).getReason());
                jsonOb.put("description", cashTransaction.get(i).getDescription());
                jsonOb.put("amount", cashTransaction.get(i).getAmount());
                jsonOb.put("cashier", cashTransaction.get(i).getCashier());
                jsonOb.put("datetime", cashTransaction.get(i).getDateTime());
                jsonOb.put("day_end_id", cashTransaction.get(i).getDay_end_id());
                jsonOb.put("is_delete", cashTransaction.get(i).getIs_delete());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonOb);
        }
        JSONObject mainObj = new JSONObject();
        mainObj.put("cash_transaction", jsonArray);
        // This prints the whole payload to standard output on every call.
        System.out.println("cash_transaction >>" + jsonArray);
        return mainObj;
    }

    //New JSON Obj for send all stock Transactions to cloud at once.
    public JSONObject makeStockTransactionObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < stockTransactionList.size(); i++) {
            JSONObject jsonOb = new JSONObject();
            try {
                // The stock, day end, and payment type payloads name their row key "table_id"
                // rather than "id".
                jsonOb.put("table_id", stockTransactionList.get(i).getId());
                jsonOb.put("product_code", stockTransactionList.get(i).getItemCode());
                jsonOb.put("product_name", stockTransactionList.get(i).getItemName());
                jsonOb.put("opening_balance", stockTransactionList.get(i).getOpeningBal());
                jsonOb.put("grn_qty", stockTransactionList.get(i).getGrn());
                jsonOb.put("sold_qty", stockTransactionList.get(i).getSale());
                jsonOb.put("return_qty", stockTransactionList.get(i).getReturnStock());
                jsonOb.put("transfer_in", stockTransactionList.get(i).getTransferIn());
                jsonOb.put("transfer_out", stockTransactionList.get(i).getTransferOut());
                jsonOb.put("closing_balance", stockTransactionList.get(i).getClosingBal());
                jsonOb.put("transaction_date", stockTransactionList.get(i).getDate());
                jsonOb.put("action_time", stockTransactionList.get(i).getTime());
                jsonOb.put("action_by", stockTransactionList.get(i).getUname());
                jsonOb.put("product_category", stockTransactionList.get(i).getCategory());
                jsonOb.put("product_sub_category", stockTransactionList.get(i).getSubCategory());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonOb);
        }
        JSONObject mainObj = new JSONObject();
        // The wrapper key is "stock_balance", not a name based on stock transactions.
        mainObj.put("stock_balance", jsonArray);
        return mainObj;
    }

    //New JSON Obj for send all day end logs to cloud at once.
    public JSONObject makeDayEndJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < dayEndLogList.size(); i++) {
            JSONObject jsonOb = new JSONObject();
            try {
                jsonOb.put("table_id", dayEndLogList.get(i).getTable_id());
                jsonOb.put("transaction_date", dayEndLogList.get(i).getTransaction_date());
                jsonOb.put("run_date", dayEndLogList.get(i).getRun_date());
                jsonOb.put("run_by", dayEndLogList.get(i).getRun_by());
                jsonOb.put("cash_difference", dayEndLogList.get(i).getCash_difference());
                jsonOb.put("actual_cash_amount", dayEndLogList.get(i).getActual_cash_amount());
                jsonOb.put("is_shift_open", dayEndLogList.get(i).getIs_shift_open());
                jsonOb.put("shift_open_time", dayEndLogList.get(i).getShift_open_time());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonOb);
        }
        JSONObject mainObj = new JSONObject();
        mainObj.put("day_end_logs", jsonArray);
        // This prints the whole day end payload on every call.
        System.out.println("tttttt day_end_logs " + jsonArray);
        return mainObj;
    }

    //New JSON Obj for send all day end Cancel logs to cloud at once.
    public JSONObject makeDayEndCancelJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < dayEndCancelLogList.size(); i++) {
            JSONObject jsonOb = new JSONObject();
            try {
                // This uses the same adapter type as the day end logs, but reads its own list. It
                // sends only the run and cancel fields.
                jsonOb.put("table_id", dayEndCancelLogList.get(i).getTable_id());
                jsonOb.put("transaction_date", dayEndCancelLogList.get(i).getTransaction_date());
                jsonOb.put("run_date", dayEndCancelLogList.get(i).getRun_date());
                jsonOb.put("run_by", dayEndCancelLogList.get(i).getRun_by());
                jsonOb.put("cancel_date", dayEndCancelLogList.get(i).getCancel_date());
                jsonOb.put("cancel_by", dayEndCancelLogList.get(i).getCancel_by());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonOb);
        }
        JSONObject mainObj = new JSONObject();
        mainObj.put("day_end_cancel_logs", jsonArray);
        return mainObj;
    }

    //New JSON Obj for send all categories to cloud at once.
    public JSONObject makeCategoryJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < categoryArrayList.size(); i++) {
            JSONObject jsonOb = new JSONObject();
            try {
                jsonOb.put("category_id", categoryArrayList.get(i).getcategoryID());
                jsonOb.put("category_name", categoryArrayList.get(i).getcategoryName());
                jsonOb.put("category_status", categoryArrayList.get(i).getCategoryStatus());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonOb);
        }

        JSONObject mainObj = new JSONObject();
        // The wrapper key "Category" is capitalised. Wrapper keys are matched exactly, so the
        // casing must stay as it is.
        mainObj.put("Category", jsonArray);
        return mainObj;
    }

    //New JSON Obj for send all Sub-categories to cloud at once.
    public JSONObject makeSubCategoryJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < subCategoryList.size(); i++) {
            JSONObject jsonOb = new JSONObject();
            try {
                jsonOb.put("sub_category_id", subCategoryList.get(i).getId());
                jsonOb.put("sub_category_name", subCategoryList.get(i).getSub_category());
                jsonOb.put("category_name", subCategoryList.get(i).getCategory());
                jsonOb.put("create_date", subCategoryList.get(i).getCreateDate());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonOb);
        }
        JSONObject mainObj = new JSONObject();
        mainObj.put("sub_category", jsonArray);
        return mainObj;
    }

    //New JSON Obj for send all payment options to cloud at once.
    public JSONObject makePaymentOptJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < payOptList.size(); i++) {
            JSONObject jsonOb = new JSONObject();
            try {
                // The pay code is sent under "table_id", so this key holds the pay code rather
                // than a row number.
                jsonOb.put("table_id", payOptList.get(i).getPayCode());
                jsonOb.put("payment_type", payOptList.get(i).getPaymentName());
                jsonOb.put("payment_type_status", payOptList.get(i).getStatus());
                jsonOb.put("delete_flag", payOptList.get(i).getIsDelete());
                jsonOb.put("create_datetime", payOptList.get(i).getDate_time());
                jsonOb.put("create_user", payOptList.get(i).getUser());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonOb);
        }
        JSONObject mainObj = new JSONObject();
        mainObj.put("payment_types", jsonArray);
        // This logs the full payload at debug level on every call.
        Log.d("CloudUpload", "_makePaymentOptJsonObject_ " + mainObj.toString());
        return mainObj;
    }

    //New JSON Obj for send all tables to cloud at once.
    public JSONObject makeTableJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < tableList.size(); i++) {
            JSONObject jsonOb = new JSONObject();
            try {
                jsonOb.put("id", tableList.get(i).getId());
                // The table code is sent as "table_name" and the description as "table_desc".
                jsonOb.put("table_name", tableList.get(i).getCode());
                jsonOb.put("table_desc", tableList.get(i).getDescription());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonOb);
        }
        JSONObject mainObj = new JSONObject();
        mainObj.put("dining_tables", jsonArray);
        return mainObj;
    }

    //New JSON Obj for send all Activation to cloud at once.
    public JSONObject makeActivationJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < activationArrayList.size(); i++) {
            JSONObject jsonOb = new JSONObject();
            try {
                jsonOb.put("activation_name", activationArrayList.get(i).getFunctionName());
                jsonOb.put("activation_state", activationArrayList.get(i).getStatus());
                jsonOb.put("key_id", activationArrayList.get(i).getID());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonOb);
        }
        JSONObject mainObj = new JSONObject();
        // The wrapper key "Activation" is capitalised, and keys are matched exactly.
        mainObj.put("Activation", jsonArray);
        return mainObj;
    }

    //New JSON Obj for send all Other Tax to cloud at once.
    public JSONObject makeOtherChargesJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < otherChargesArrayList.size(); i++) {
            JSONObject jsonOb = new JSONObject();
            try {
                jsonOb.put("id", otherChargesArrayList.get(i).getCH_id());
                jsonOb.put("other_tax_name", otherChargesArrayList.get(i).getCH_Name());
                jsonOb.put("other_tax_type", otherChargesArrayList.get(i).getCH_Type());
                // The key spelling "defualt" is part of the payload, so a receiver that reads it
                // depends on it as written.
                jsonOb.put("other_tax_defualt_value", otherChargesArrayList.get(i).getCH_Value());
                jsonOb.put("other_tax_invoice_enable", otherChargesArrayList.get(i).getCH_Status());
                jsonOb.put("other_tax_category", otherChargesArrayList.get(i).getCH_Category());
                jsonOb.put("other_tax_delete", otherChargesArrayList.get(i).getCH_IsDelete());
                jsonOb.put("other_tax_flag", otherChargesArrayList.get(i).getCH_Flag());
                jsonOb.put("other_tax_status", otherChargesArrayList.get(i).getIsEnable());
                // The value comes from getIsReguar and is sent as "is_regular". Only the key name
                // is fixed by this code.
                jsonOb.put("is_regular", otherChargesArrayList.get(i).getIsReguar());
                jsonOb.put("vat_receipt", otherChargesArrayList.get(i).getVat_receipt());
                jsonOb.put("vat_registration_no", otherChargesArrayList.get(i).getVat_registration_no());
                jsonOb.put("company_registration_no", otherChargesArrayList.get(i).getCompany_registration_no());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonOb);
        }
        JSONObject mainObj = new JSONObject();
        mainObj.put("other_tax", jsonArray);
        // This prints the full other tax payload on every call.
        System.out.println("other_tax >> " + mainObj);
        return mainObj;
    }

    //New JSON Obj for send all Tax to cloud at once.
    public JSONObject makeTaxJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < taxArrayList.size(); i++) {
            JSONObject jsonOb = new JSONObject();
            try {
                jsonOb.put("id", taxArrayList.get(i).gettaxID());
                jsonOb.put("tax_code", taxArrayList.get(i).gettaxCode());
                jsonOb.put("tax_value", taxArrayList.get(i).gettaxValue());
                jsonOb.put("tax_status", taxArrayList.get(i).gettaxStatus());
                jsonOb.put("vat_receipt", taxArrayList.get(i).getVat_receipt());
                jsonOb.put("vat_registration_no", taxArrayList.get(i).getVat_registration_no());
                jsonOb.put("company_registration_no", taxArrayList.get(i).getCompany_registration_no());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonOb);
        }
        JSONObject mainObj = new JSONObject();
        mainObj.put("tax", jsonArray);
        // This prints the full tax payload on every call.
        System.out.println("tttttt taxobject " + mainObj);
        return mainObj;
    }

    //New JSON Obj for send all app messages to cloud at once.
    public JSONObject makeAppMsgJsonObject() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < appmsgArrayList.size(); i++) {
            JSONObject jsonOb = new JSONObject();
            try {
                jsonOb.put("id", appmsgArrayList.get(i).getID());
                jsonOb.put("app_msg_code", appmsgArrayList.get(i).getCODE());
                jsonOb.put("app_msg_title", appmsgArrayList.get(i).getmsgTitle());
                jsonOb.put("app_msg_body", appmsgArrayList.get(i).getmsg());
                jsonOb.put("app_msg_readflag", appmsgArrayList.get(i).getreadFlag());
                jsonOb.put("app_msg_deleteflag", appmsgArrayList.get(i).getdeleteFlag());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonOb);
        }
        JSONObject mainObj = new JSONObject();
        // The wrapper key for app messages is simply "msg".
        mainObj.put("msg", jsonArray);
        return mainObj;
    }
}
