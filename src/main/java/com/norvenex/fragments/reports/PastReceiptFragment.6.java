package com.norvenex.fragments.reports;
import android.util.Log;
import androidx.fragment.app.Fragment;
import com.norvenex.adapter.Addons;
import com.norvenex.adapter.CashTransactionAdapter;
import com.norvenex.adapter.GetInvoiceDataAdapter;
import com.norvenex.adapter.GetSoldStockData;
import com.norvenex.adapter.PaymentAdapter;
import com.norvenex.adapter.SplitPaymentAdapter;
import com.norvenex.util.DataBase;
import com.norvenex.util.Utility;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each make method reads rows for the upload through dataBase and returns a one-key JSONObject
 * whose value is an array of row objects. dataBase, decimalPlace and stock_maintain must be set
 * before any of them runs. invoiceNumber must also be set for the methods that filter by it.
 */
public class PastReceiptFragment extends Fragment {

    private String action_type, appKey, stock_maintain;
    private DataBase dataBase;
    private String invoiceNumber;

    private int decimalPlace;

    /**
     * Builds the upload payload for every line of invoiceNumber, wrapped as {"Invoice": [...]}.
     * Each row's JSONException is caught and logged, and that row is left out because the array
     * put sits inside the try. The throws clause can only come from the final wrapper put. An
     * empty query result gives an empty array, never null.
     */
    public JSONObject makeInvoiceJsonObject() throws JSONException {

        JSONArray jsonArray_invoice = new JSONArray();
        ArrayList<GetInvoiceDataAdapter> invoice = dataBase.getInvoices(invoiceNumber, true);

        for (int i = 0; i < invoice.size(); i++) {

            // These defaults are what the payload carries when the matching parse or format below
            // fails.
            String invoicePrice = "";
            String invoiceItemCost = "";
            String invoiceTotal = "";
            String invoiceDiscount = "";
            String invoiceTotalDiscount = "";
            String invoiceChargeTotalTax = "";
            String invoiceFullInvoiceDiscount = "";
            String invoiceCustomerCash = "";
            String invoiceCustomerBalance = "";

            try {
                // Each money field is parsed, rounded to decimalPlace and printed with exactly
                // that many decimals. For example, "12.3" with decimalPlace 2 becomes "12.30".
                // Locale.ENGLISH keeps the separator a dot whatever the device locale. A null or
                // non-numeric source makes parseDouble throw, the catch swallows it, and the field
                // is sent as "" rather than aborting the row.
                invoicePrice = String.format(Locale.ENGLISH, "%." + decimalPlace + "f", Utility.round(Double.parseDouble(invoice.get(i).getINVOICE_PRICE()), decimalPlace));
            } catch (Exception ignored) {
            }

            try {
                invoiceItemCost = String.format(Locale.ENGLISH, "%." + decimalPlace + "f", Utility.round(Double.parseDouble(invoice.get(i).getINVOICE_ITEM_COST()), decimalPlace));
            } catch (Exception ignored) {
            }

            try {
                invoiceTotal = String.format(Locale.ENGLISH, "%." + decimalPlace + "f", Utility.round(Double.parseDouble(invoice.get(i).getINVOICE_TOTAL()), decimalPlace));
            } catch (Exception ignored) {
            }

            try {
                invoiceDiscount = String.format(Locale.ENGLISH, "%." + decimalPlace + "f", Utility.round(Double.parseDouble(invoice.get(i).getINVOICE_DISCOUNT()), decimalPlace));
            } catch (Exception ignored) {
            }

            try {
                invoiceTotalDiscount = String.format(Locale.ENGLISH, "%." + decimalPlace + "f", Utility.round(Double.parseDouble(invoice.get(i).getINVOICE_TOTAL_DISCOUNT()), decimalPlace));
            } catch (Exception ignored) {
            }

            try {
                invoiceChargeTotalTax = String.format(Locale.ENGLISH, "%." + decimalPlace + "f", Utility.round(Double.parseDouble(invoice.get(i).getINVOICE_CHARGE_TOTAL_TAX()), decimalPlace));
            } catch (Exception ignored) {
            }

            try {
                invoiceFullInvoiceDiscount = String.format(Locale.ENGLISH, "%." + decimalPlace + "f", Utility.round(Double.parseDouble(invoice.get(i).getINVOICE_FULL_INVOICE_DISCOUNT()), decimalPlace));
            } catch (Exception ignored) {
            }

            try {
                invoiceCustomerCash = String.format(Locale.ENGLISH, "%." + decimalPlace + "f", Utility.round(Double.parseDouble(invoice.get(i).getINVOICE_CUSTOMER_CASH()), decimalPlace));
            } catch (Exception ignored) {
            }

            try {
                invoiceCustomerBalance = String.format(Locale.ENGLISH, "%." + decimalPlace + "f", Utility.round(Double.parseDouble(invoice.get(i).getINVOICE_CUSTOMER_BALANCE()), decimalPlace));
            } catch (Exception ignored) {
            }

            JSONObject insideInvoiceObject = new JSONObject();
            try {

                // stock_maintain must be non-null here, or equals throws a NullPointerException
                // outside the catch. Only the CENTRALIZED mode adds the action, terminal and
                // centralised id keys.
                if (stock_maintain.equals("CENTRALIZED")) {
                    insideInvoiceObject.put("action_type", action_type);
                    insideInvoiceObject.put("terminal_key", appKey);
                    insideInvoiceObject.put("centralize_unique_id", invoice.get(i).getInvoice_centralise_id());
                }
                insideInvoiceObject.put("data_confirm_id", invoice.get(i).getINVOICE_ID());
                insideInvoiceObject.put("invoice_number", invoice.get(i).getINVOICE_NUMBER());
                insideInvoiceObject.put("invoice_itemcode", invoice.get(i).getINVOICE_ITEMCODE());
                insideInvoiceObject.put("invoice_qty", invoice.get(i).getINVOICE_QTY());
                insideInvoiceObject.put("invoice_price", invoicePrice);
                insideInvoiceObject.put("invoice_item_cost", invoiceItemCost);
                insideInvoiceObject.put("invoice_total", invoiceTotal);
                insideInvoiceObject.put("invoice_discount", invoiceDiscount);
                insideInvoiceObject.put("invoice_customer_id", invoice.get(i).getINVOICE_CUSTOMER_ID());
                insideInvoiceObject.put("invoice_payment_method", invoice.get(i).getINVOICE_PAYMENT_METHOD());
                insideInvoiceObject.put("invoice_total_discount", invoiceTotalDiscount);
                insideInvoiceObject.put("invoice_payment_cheque_no", invoice.get(i).getINVOICE_PAYMENT_CHEQUE_NO());
                insideInvoiceObject.put("invoice_payment_card_no", invoice.get(i).getINVOICE_PAYMENT_CARD_NO());
                insideInvoiceObject.put("invoice_payment_credit_days", invoice.get(i).getINVOICE_PAYMENT_CREDIT_DAYS());
                insideInvoiceObject.put("invoice_supplier_id", invoice.get(i).getINVOICE_SUPPLIER_ID());
                insideInvoiceObject.put("invoice_main_number", invoice.get(i).getINVOICE_MAIN_NUMBER());
                insideInvoiceObject.put("invoice_delete_flag", invoice.get(i).getINVOICE_DELETE_FLAG());
                insideInvoiceObject.put("invoice_date", invoice.get(i).getINVOICE_DATE());
                insideInvoiceObject.put("invoice_time", invoice.get(i).getINVOICE_TIME());
                // This value is rounded but not formatted, so it goes out as a JSON number. The
                // money fields above go out as fixed-decimal strings.
                insideInvoiceObject.put("invoice_tax_value", Utility.round(invoice.get(i).getINVOICE_TAX_VALUE(), decimalPlace));
                insideInvoiceObject.put("invoice_stock_id", invoice.get(i).getINVOICE_STOCK_ID());
                insideInvoiceObject.put("invoice_itemtype_number", invoice.get(i).getINVOICE_ITEMTYPE_NUMBER());
                insideInvoiceObject.put("invoice_value_type", invoice.get(i).getINVOICE_VALUE_TYPE());
                insideInvoiceObject.put("invoice_charge_total_tax", invoiceChargeTotalTax);
                insideInvoiceObject.put("invoice_charge_total_charge", invoice.get(i).getINVOICE_CHARGE_TOTAL_CHARGE());
                insideInvoiceObject.put("invoice_full_discount", invoiceFullInvoiceDiscount);
                insideInvoiceObject.put("invoice_line_no", invoice.get(i).getINVOICE_LINE_NO());
                insideInvoiceObject.put("invoice_ref_value", invoice.get(i).getINVOICE_REF_VALUE());
                insideInvoiceObject.put("invoice_customer_cash", invoiceCustomerCash);
                insideInvoiceObject.put("invoice_customer_balance", invoiceCustomerBalance);
                insideInvoiceObject.put("cashier", invoice.get(i).getINVOICE_CASHIER());
                insideInvoiceObject.put("stock_control_mode", invoice.get(i).getINVOICE_ST_CONTROL());
                insideInvoiceObject.put("credit_note", invoice.get(i).getINVOICE_CREDIT_NOTE());
                insideInvoiceObject.put("credit_note_qty", invoice.get(i).getINVOICE_CREDIT_NOTE_QTY());
                insideInvoiceObject.put("crnId", invoice.get(i).getINVOICE_CREDIT_NOTE_ID());
                insideInvoiceObject.put("tax_mode", invoice.get(i).getINVOICE_TAX_MODE());
                insideInvoiceObject.put("credit_note_value", invoice.get(i).getINVOICE_CREDIT_NOTE_VALUE());
                insideInvoiceObject.put("crnItem", invoice.get(i).getINVOICE_CREDIT_NOTE_ITEM());

                insideInvoiceObject.put("emp_id", invoice.get(i).getEmpId());
                insideInvoiceObject.put("payment_credit_note_id", invoice.get(i).getCrnId());

                insideInvoiceObject.put("table", invoice.get(i).getINVOICE_TABLE_CODE());
                insideInvoiceObject.put("order_type", invoice.get(i).getINVOICE_ORDER_TYPE());
                insideInvoiceObject.put("credit_balance", invoice.get(i).getCreditAmount());
                insideInvoiceObject.put("is_composite", invoice.get(i).getIsComposite());
                insideInvoiceObject.put("invoice_addons", invoice.get(i).getAddons());
                insideInvoiceObject.put("product_tax", invoice.get(i).getINVOICE_PRODUCT_TAX());
                insideInvoiceObject.put("is_combo", invoice.get(i).getIs_combo());
                insideInvoiceObject.put("kot_number", invoice.get(i).getKot_number());
                insideInvoiceObject.put("kot_target", invoice.get(i).getKot_target());
                insideInvoiceObject.put("item_addons", invoice.get(i).getAddons());
                insideInvoiceObject.put("item_remark", invoice.get(i).getItem_remark());
                insideInvoiceObject.put("credit_complete", invoice.get(i).getCredit_compelete());
                insideInvoiceObject.put("pickup_details", invoice.get(i).getPickup_details());
                insideInvoiceObject.put("channel", invoice.get(i).getChannelId());
                insideInvoiceObject.put("invoice_order_no", invoice.get(i).getOrder_number());
                insideInvoiceObject.put("invoice_note", invoice.get(i).getBill_note());
                insideInvoiceObject.put("start_date_time", invoice.get(i).getStart_date_time());
                insideInvoiceObject.put("invoice_complete_disable", invoice.get(i).getInvoice_complete_disable());
                insideInvoiceObject.put("invoice_last_action", invoice.get(i).getLast_action());
                insideInvoiceObject.put("start_time", invoice.get(i).getStart_time());
                insideInvoiceObject.put("end_time", invoice.get(i).getEnd_time());
                // "invoice_id" carries the centralised unique id, not the local row id. The local
                // id is sent as data_confirm_id.
                insideInvoiceObject.put("invoice_id", invoice.get(i).getCentrelized_unique_id());
                // JSONObject.put replaces an existing key. In CENTRALIZED mode this row's terminal
                // id therefore overwrites the appKey written above.
                insideInvoiceObject.put("terminal_key", invoice.get(i).getTerminal_id());
                jsonArray_invoice.put(insideInvoiceObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject wholeInvoiceJsonObject = new JSONObject();
        wholeInvoiceJsonObject.put("Invoice", jsonArray_invoice);

        return wholeInvoiceJsonObject;
    }

    /**
     * Builds {"payment": [...]} for invoiceNumber. A null list from the query yields an empty
     * array. The array put sits after the catch, so a row whose put failed part-way is still sent
     * with the keys written before the failure.
     */
    public JSONObject makePaymentMethodJsonObject() throws JSONException {

        JSONArray jsonArray_addPayment = new JSONArray();
        ArrayList<PaymentAdapter> addPayment = dataBase.getPaymentData(invoiceNumber);

        if (addPayment != null) {
            for (int i = 0; i < addPayment.size(); i++) {

                JSONObject insideAddPaymentObject = new JSONObject();
                try {
                    insideAddPaymentObject.put("id", addPayment.get(i).getCentralized_unique_id());
                    insideAddPaymentObject.put("data_confirm_id", addPayment.get(i).getId());
                    insideAddPaymentObject.put("Type", addPayment.get(i).getType());
                    insideAddPaymentObject.put("amount", addPayment.get(i).getAmount());
                    // invoiceNumber must be non-null here. The value comes from the field rather
                    // than from the row, so every entry carries the invoice being built.
                    insideAddPaymentObject.put("InvoiceNumber", invoiceNumber.toString());
                    insideAddPaymentObject.put("dateTime", addPayment.get(i).getDateTime());
                    insideAddPaymentObject.put("deleteflag", addPayment.get(i).getDeleteflag());
                    insideAddPaymentObject.put("referance", addPayment.get(i).getReferance());
                    insideAddPaymentObject.put("user", addPayment.get(i).getUser());
                    insideAddPaymentObject.put("is_advance", addPayment.get(i).getIs_advance());
                    insideAddPaymentObject.put("terminal_key", addPayment.get(i).getTerminal_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray_addPayment.put(insideAddPaymentObject);
            }
        }

        JSONObject wholeAddPaymentJsonObject = new JSONObject();
        wholeAddPaymentJsonObject.put("payment", jsonArray_addPayment);

        return wholeAddPaymentJsonObject;
    }

    /**
     * Builds {"split_payment": [...]} for invoiceNumber. There is no null check, so
     * getSplitPayment must return a list, possibly empty. A row that fails is dropped, because the
     * array put is inside the try.
     */
    public JSONObject makeSplitPaymentJsonObject() throws JSONException {

        JSONArray jsonArray_splitPayment = new JSONArray();
        ArrayList<SplitPaymentAdapter> splitPayment = dataBase.getSplitPayment(invoiceNumber.toString());

        for (int i = 0; i < splitPayment.size(); i++) {

            JSONObject insideSplitPaymentObject = new JSONObject();
            try {

                insideSplitPaymentObject.put("id", splitPayment.get(i).getCentralizes_unique_id());
                insideSplitPaymentObject.put("payment_type", splitPayment.get(i).getPay_method());
                // The reference is always sent empty for split payments.
                insideSplitPaymentObject.put("payment_reference", "");
                insideSplitPaymentObject.put("payment_amount", splitPayment.get(i).getAmount());
                insideSplitPaymentObject.put("invoice_number", splitPayment.get(i).getInvoice_number());
                insideSplitPaymentObject.put("create_datetime", splitPayment.get(i).getDate_time());
                insideSplitPaymentObject.put("invoice_delete_flag", splitPayment.get(i).getDelete_flag());
                insideSplitPaymentObject.put("cashier", splitPayment.get(i).getUser());
                insideSplitPaymentObject.put("data_confirm_id", splitPayment.get(i).getId());
                insideSplitPaymentObject.put("terminal_key", splitPayment.get(i).getTerminal_id());
                jsonArray_splitPayment.put(insideSplitPaymentObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject wholeSplitPaymentJsonObject = new JSONObject();
        wholeSplitPaymentJsonObject.put("split_payment", jsonArray_splitPayment);

        return wholeSplitPaymentJsonObject;
    }

    /**
     * Builds {"composite_sale": [...]}. The query takes no invoice number, so the array holds
     * every row getComposteSaleForUpload returns, whichever invoice they belong to. A null list
     * gives an empty array. A partly filled row is still added after a caught failure.
     */
    public JSONObject makeCompositeJsonObject() throws JSONException {

        JSONArray jsonArray_composite = new JSONArray();
        ArrayList<GetSoldStockData> composite = dataBase.getComposteSaleForUpload();

        if (composite != null) {
            for (int i = 0; i < composite.size(); i++) {

                JSONObject insideCompositeObject = new JSONObject();
                try {
                    insideCompositeObject.put("id", composite.get(i).getCentralized_unique_id());
                    insideCompositeObject.put("mainInvoiceNumber", composite.get(i).getInvoice_number());
                    insideCompositeObject.put("lineId", composite.get(i).getLineNo());
                    insideCompositeObject.put("item_code", composite.get(i).getST_Code());
                    insideCompositeObject.put("stock_id", composite.get(i).getST_ID());
                    // Stored quantities are divided by 1000 for upload. For example, a stored 2500
                    // goes out as 2.5, and 750 goes out as 0.75. The d suffix forces
                    // floating-point division so fractions are kept.
                    insideCompositeObject.put("item_qty", (composite.get(i).getST_SOLD_QTY()) / 1000d);
                    insideCompositeObject.put("crn_qty", (composite.get(i).getCrn_qty()) / 1000d);
                    insideCompositeObject.put("invoice_delete_flag", composite.get(i).getDelete_flag());
                    insideCompositeObject.put("data_confirm_id", composite.get(i).getId());
                    insideCompositeObject.put("terminal_key", composite.get(i).getTerminal_id());
                    insideCompositeObject.put("seperate_item_qty", composite.get(i).getSeperate_item_qty());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray_composite.put(insideCompositeObject);
            }
        }

        JSONObject wholeCompositeObject = new JSONObject();
        wholeCompositeObject.put("composite_sale", jsonArray_composite);

        return wholeCompositeObject;
    }

    /**
     * Builds {"invoice_addons": [...]} from getInvoiceAddons. This call is not filtered by
     * invoiceNumber either. A null list gives an empty array, and partly filled rows are still
     * added.
     */
    public JSONObject invoiceAddonsJsonObject() throws JSONException {

        JSONArray jsonArray_addons = new JSONArray();
        ArrayList<Addons> addons = dataBase.getInvoiceAddons();

        if (addons != null) {
            for (int i = 0; i < addons.size(); i++) {

                JSONObject insideAddonsObject = new JSONObject();
                try {
                    insideAddonsObject.put("id", addons.get(i).getCentralized_unique_id());
                    insideAddonsObject.put("addon_code", addons.get(i).getCode());
                    insideAddonsObject.put("mainInvoiceNumber", addons.get(i).getInvoiceNumber());
                    insideAddonsObject.put("invoice_line_no", addons.get(i).getLineNo());
                    insideAddonsObject.put("addon_price", addons.get(i).getPrice());
                    insideAddonsObject.put("addon_cost", addons.get(i).getCost());
                    insideAddonsObject.put("create_datetime", addons.get(i).getDateTime());
                    // The same status value is sent under both invoice_delete_flag and status.
                    insideAddonsObject.put("invoice_delete_flag", addons.get(i).getStatus());
                    insideAddonsObject.put("invoice_cashier_name", addons.get(i).getUser());
                    insideAddonsObject.put("qty", addons.get(i).getAddon_qty());
                    insideAddonsObject.put("status", addons.get(i).getStatus());
                    insideAddonsObject.put("data_confirm_id", addons.get(i).getId());
                    insideAddonsObject.put("terminal_key", addons.get(i).getTerminal_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray_addons.put(insideAddonsObject);
            }
        }

        JSONObject wholeAddonsObject = new JSONObject();
        wholeAddonsObject.put("invoice_addons", jsonArray_addons);

        return wholeAddonsObject;
    }

    /**
     * Builds {"cash_transaction_delete": [...]}. The enhanced for loop throws a
     * NullPointerException if getCashTransDeleteList returns null, so that method must return a
     * list. A row whose put fails is skipped, because the array put is inside the try.
     */
    public JSONObject makeCashTransDeleteJsonObject() throws JSONException {

        JSONArray cashdrawerArraay = new JSONArray();

        for (CashTransactionAdapter getCatList : dataBase.getCashTransDeleteList()) {

            JSONObject cashObject = new JSONObject();
            try {

                // table_id carries the local id and transaction_id carries the drawer id.
                cashObject.put("table_id", getCatList.getId());
                cashObject.put("transaction_id", getCatList.getDrawerId());
                cashObject.put("type", getCatList.getType());
                cashObject.put("reason", getCatList.getReason());
                cashObject.put("description", getCatList.getDescription());
                cashObject.put("amount", getCatList.getAmount());
                cashObject.put("cashier", getCatList.getCashier());
                cashObject.put("datetime", getCatList.getDateTime());
                cashObject.put("deleted_date", getCatList.getDeleted_date());
                cashObject.put("deleted_by", getCatList.getDeleted_by());

                cashdrawerArraay.put(cashObject);

                // This is a debug log line per row. It has no effect on the payload.
                Log.d("CashDrawerDeleteApi", "CashDrawerDeleteApi --respon:---" + getCatList.getId() + "transaction_id " + getCatList.getId() + "amount" + getCatList.getAmount() + "type" + getCatList.getType());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject cashdrawerObj = new JSONObject();
        cashdrawerObj.put("cash_transaction_delete", cashdrawerArraay);

        return cashdrawerObj;
    }

    /**
     * Builds {"combo_sale": [...]} from getComboSaleForUpload, without filtering by invoice. A
     * null list gives an empty array, and partly filled rows are still added after a caught
     * failure.
     */
    public JSONObject makeComboJsonObject() throws JSONException {

        JSONArray jsonArray_combo = new JSONArray();
        ArrayList<GetSoldStockData> combo = dataBase.getComboSaleForUpload();

        if (combo != null) {
            for (int i = 0; i < combo.size(); i++) {

                JSONObject insideComboObject = new JSONObject();
                try {
                    // Unlike the composite payload, "id" here is the local row id, not a
                    // centralised unique id.
                    insideComboObject.put("id", combo.get(i).getId());
                    insideComboObject.put("mainInvoiceNumber", combo.get(i).getInvoice_number());
                    insideComboObject.put("lineId", combo.get(i).getLineNo());
                    // comboCode and poolId are read as fields directly. The same pool id is also
                    // sent as pool_id through its getter further down.
                    insideComboObject.put("combo_code", combo.get(i).comboCode);
                    insideComboObject.put("combo_set_id", combo.get(i).poolId);
                    insideComboObject.put("item_code", combo.get(i).getST_Code());
                    insideComboObject.put("stock_id", combo.get(i).getST_ID());
                    // Quantities are sent as stored, without the division by 1000 applied in the
                    // composite payload.
                    insideComboObject.put("item_qty", combo.get(i).getST_SOLD_QTY());
                    insideComboObject.put("crn_qty", combo.get(i).getCrn_qty());
                    insideComboObject.put("item_addons", combo.get(i).getItem_addons());
                    insideComboObject.put("date_time", combo.get(i).getDateTime());
                    insideComboObject.put("pool_id", combo.get(i).getPoolId());
                    insideComboObject.put("seperate_item_qty", combo.get(i).getSeperate_item_qty());
                    insideComboObject.put("terminal_key", combo.get(i).getTerminal_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray_combo.put(insideComboObject);
            }
        }

        JSONObject wholeComboObject = new JSONObject();
        wholeComboObject.put("combo_sale", jsonArray_combo);

        return wholeComboObject;
    }
}
