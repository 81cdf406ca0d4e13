/*
 * Moves sales-related records between local SQLite tables and JSON in both directions. The
 * save/insert methods read a record count and a list from a received JSON message, turn every
 * entry into one row of a single multi-row REPLACE INTO statement with isBackup set to 1, hand it
 * to DataBase.backupTable, and report the comma-joined server ids of what was received, either as
 * a String or as a Result. The builder methods go the other way, turning model lists or DataBase
 * upload queries into JSON arrays wrapped under one key, mostly keeping only records whose
 * billType suits the invoiceFrom source. All members are static and share no state, so calls may
 * come in any order.
 */
package com.norvenex.util;

import android.database.DatabaseUtils;
import android.util.Log;

import com.norvenex.adapter.Addons;
import com.norvenex.adapter.DeleteData;
import com.norvenex.adapter.GetCustomers;
import com.norvenex.adapter.GetSoldStockData;
import com.norvenex.adapter.GetTaxData;
import com.norvenex.adapter.InvoiceDiscount;
import com.norvenex.adapter.InvoiceId;
import com.norvenex.adapter.PaymentAdapter;
import com.norvenex.adapter.PoolItem;
import com.norvenex.fragments.modelClass.ManageQueue;
import com.norvenex.models.OrderDestination;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless holder for the static methods; every download method takes the DataBase to write to,
 * and every builder returns a new JSONObject, so nothing persists between calls.
 */
public class CommonJson {

    /**
     * Outcome of a download method that returns more than an id string: whether the batched write
     * succeeded and which server ids were received. A fresh instance already reads as success with
     * no ids, which is what callers get back when the count is zero or when nothing reaches the
     * write step.
     */
    public static class Result {
        /**
         * Starts true, so it only turns false when a method passes the boolean from backupTable to
         * setSuccess.
         */
        private boolean isSuccess = true;
        /**
         * Comma-separated server ids from the message; an empty string means there is nothing to
         * confirm.
         */
        private String confirmId = "";

        public boolean isSuccess() {
            return isSuccess;
        }

        public void setSuccess(boolean success) {
            isSuccess = success;
        }

        public String getConfirmId() {
            return confirmId;
        }

        public void setConfirmId(String confirmId) {
            this.confirmId = confirmId;
        }
    }

    /**
     * Writes the payment records of a received message into PaymentMethod and returns the server
     * ids to confirm, as a String rather than a Result. An empty return means there were no
     * records, the batched write failed, or reading the JSON threw. The tag argument only picks
     * the log channel, and invoiceFrom is not read here.
     */
    public static String saveMultiPayment(DataBase dataBase, JSONObject _msgJson, String tag, int invoiceFrom) {
        String confirmId = "";

        try {

            StringBuilder quary;
            JSONObject _paymentJson;
            String id;

            int _index;
            JSONArray _jsonArray;

            // getInt throws JSONException when the key is missing or not numeric, which sends
            // control straight to the catch block, so no row is written and an empty string comes
            // back.
            int size = _msgJson.getInt("payment_record_count");
            Log.d(tag, "_payment_list_ count " + size);

            // A count of zero or less skips building a statement, since a REPLACE INTO with no
            // VALUES tuples would not be valid SQL.
            if (size > 0) {
                _jsonArray = _msgJson.getJSONArray("payment_list");

                // The column list fixes the order of the values below; a column added here needs a
                // value appended at the same position in every tuple, or SQLite rejects the
                // statement for a column/value count mismatch.
                quary = new StringBuilder().append("REPLACE INTO PaymentMethod (InvoiceNumber,PaymentType,Amount,PaymentReference,Cashier,DateTime,flag_delete,flag_upload,Balance,is_advance,is_rounding,isBackup,license_key,unique_id, location_id, bill_type,pg_code,is_surcharge,default_surcharge_value,initial_payment_type,is_restructuring,version_code) VALUES ");

                // False only before the first tuple, so tuples are joined as "(…),(…)" with no
                // leading comma after VALUES.
                boolean isCommaRequired = false;
                // The loop is bounded by the declared count, not by the array length, so the
                // message has to carry at least that many entries in payment_list.
                for (_index = 0; size > _index; ++_index) {
                    _paymentJson = _jsonArray.getJSONObject(_index);
                    Log.d(tag, "_payment_list_ " + _paymentJson.toString());

                    // The server-side row id is kept apart from the row itself; it is not written
                    // to the table and only feeds the confirmation list.
                    id = _paymentJson.getString("payment_table_id");
                    // Text fields go through DatabaseUtils.sqlEscapeString, which wraps them in
                    // single quotes and doubles any quote inside, so a reference of O'Neil becomes
                    // 'O''Neil'. Integer and double fields are appended bare. flag_upload is
                    // written as 0 and isBackup as 1 for every downloaded payment, while unique_id
                    // comes from payment_id.
                    quary
                            .append((isCommaRequired == false) ? "" : ",")
                            .append("(")
                            .append(DatabaseUtils.sqlEscapeString(_paymentJson.getString("invoice_main_number")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_paymentJson.getString("Type")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_paymentJson.getString("amount")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_paymentJson.getString("referance")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_paymentJson.getString("user")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_paymentJson.getString("dateTime")))
                            .append(",")
                            .append(_paymentJson.getInt("deleteflag"))
                            .append(",")
                            .append(0)
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_paymentJson.getString("balance")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_paymentJson.getString("is_advance")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_paymentJson.getString("is_rounding")))
                            .append(",")
                            .append(1)
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_paymentJson.getString("terminal_key")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_paymentJson.getString("payment_id")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_paymentJson.getString("location_id")))
                            .append(",")
                            .append(_paymentJson.getInt("bill_data_type"))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_paymentJson.getString("pg_code")))
                            .append(",")
                            .append(_paymentJson.getInt("is_surcharge"))
                            .append(",")
                            .append(_paymentJson.getDouble("default_surcharge_value"))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_paymentJson.getString("initial_payment_type")))
                            .append(",")
                            .append(_paymentJson.getInt("is_restructuring"))
                            .append(",")
                            .append(_paymentJson.getInt("version_code"))
                            .append(")");

                    // Ids join in arrival order: records with payment_table_id 7, then 9, then 12
                    // give "7,9,12".
                    if (confirmId.length() > 0) {
                        confirmId = confirmId + "," + id;
                    } else {
                        confirmId = id;
                    }

                    isCommaRequired = true;
                }
                // One call writes the whole batch. Because this is REPLACE INTO, a row that
                // collides with an existing one on a unique key replaces it rather than failing,
                // which lets the same message be applied more than once.
                boolean result = dataBase.backupTable(quary.toString(), "PaymentMethod");
                // On a failed write the ids are dropped, so the caller has nothing to confirm and
                // the records can be sent again.
                if (!result) {
                    confirmId = "";
                }
            }


        } catch (Exception e) {
            // Any exception while reading the JSON or building the statement is only logged, to a
            // fixed channel and to the caller's tag.
            Log.d("otherTableDonwn", "PaymentMethod :" + e.toString());
            Log.d(tag, "_payment_list_ " + e.toString());
        }
        return confirmId;
    }

    /**
     * Writes received invoice-discount records into InvoiceDiscount. Unlike the String-returning
     * methods, the ids are kept even when the write fails, so the caller has to check isSuccess
     * before confirming them.
     */
    public static Result saveInvoiceDiscount(DataBase dataBase, JSONObject _msgJson, String tag, int invoiceFrom) {
        Result result = new Result();
        try {

            StringBuilder quary;
            JSONObject _invoiceDiscountJson;
            String id;

            int _index;
            JSONArray _jsonArray;

            // The count only decides whether any work is done; the loop below walks the whole
            // array whatever number was declared.
            int size = _msgJson.getInt("invoicediscount_records_count");
            Log.d(tag, "_invoicediscount_records_ count " + size);

            if (size > 0) {
                // Eighteen columns, matched in order by the values appended for each record.
                quary = new StringBuilder().append("REPLACE INTO InvoiceDiscount(invoiceNumber,plan_id,plan_name,discount_type,discount_value,discount_ref,apply_to_invoice,customer_on,isBackup, location_id, bill_type, originalLineNo, license_key,discount_record_type,is_restructuring,version_code,invoice_date_time,invoice_delete_flag) VALUES ");

                _jsonArray = _msgJson.getJSONArray("invoicediscount_records");
                Log.d(tag, "_invoicediscount_records_ " + _jsonArray);
                String ids = "";
                boolean isCommaRequired = false;
                // Bounded by the array length, so a count larger than the array cannot make
                // getJSONObject fail here.
                for (_index = 0; _index < _jsonArray.length(); ++_index) {
                    _invoiceDiscountJson = _jsonArray.getJSONObject(_index);

                    // Server row id, used only for the confirmation list and not stored.
                    id = _invoiceDiscountJson.getString("table_id");

                    // Unlike the payment rows, is_restructuring and version_code are read with
                    // getString and quoted, while apply_to_invoice, customer_on, bill_data_type
                    // and invoice_delete_flag are appended as bare integers. getString also
                    // returns JSON numbers in their string form, so either JSON type is accepted
                    // for the quoted fields. line_number fills originalLineNo.
                    quary
                            .append((isCommaRequired == false) ? "" : ",")
                            .append("(")
                            .append(DatabaseUtils.sqlEscapeString(_invoiceDiscountJson.getString("invoiceNumber")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_invoiceDiscountJson.getString("plan_id")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_invoiceDiscountJson.getString("plan_name")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_invoiceDiscountJson.getString("discount_type")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_invoiceDiscountJson.getString("discount_value")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_invoiceDiscountJson.getString("discount_ref")))
                            .append(",")
                            .append(_invoiceDiscountJson.getInt("apply_to_invoice"))
                            .append(",")
                            .append(_invoiceDiscountJson.getInt("customer_on"))
                            .append(",")
                            .append(1)
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_invoiceDiscountJson.getString("location_id")))
                            .append(",")
                            .append(_invoiceDiscountJson.getInt("bill_data_type"))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_invoiceDiscountJson.getString("line_number")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_invoiceDiscountJson.getString("terminal_key")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_invoiceDiscountJson.getString("discount_record_type")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_invoiceDiscountJson.getString("is_restructuring")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_invoiceDiscountJson.getString("version_code")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_invoiceDiscountJson.getString("invoice_date_time")))
                            .append(",")
                            .append(_invoiceDiscountJson.getInt("invoice_delete_flag"))
                            .append(")");

                    // Ids join in list order, for example "4,5,6".
                    if (ids.length() > 0) {
                        ids = ids + "," + id;
                    } else {
                        ids = id;
                    }

                    isCommaRequired = true;
                }

                // Set before the write, so the ids stay on the Result even when backupTable
                // reports failure.
                result.setConfirmId(ids);

                // Its boolean becomes the Result's success flag, replacing the true it starts
                // with.
                boolean serverResult = dataBase.backupTable(quary.toString(), "");

                result.setSuccess(serverResult);

            }

        } catch (Exception e) {
            // An exception before setSuccess leaves the Result at its defaults, success true, with
            // whatever ids were already set.
            Log.d("otherTableDonwn", "InvoiceDiscount :" + e.toString());
            Log.d(tag, "_invoicediscount_records_ " + e.toString());
        }
        return result;
    }

    /**
     * Writes received invoice add-on lines into InvoiceItemAddons. The Result carries the
     * collected ids and the outcome of the batched write. If the JSON cannot be read, only the log
     * shows it.
     */
    public static Result insertInvoiceAddonData(DataBase dataBase, JSONObject _msgJson, String tag, int invoiceFrom) {
        Result result = new Result();
        try {

            StringBuilder _quary;
            JSONObject _invoiceAddonsJson;
            String id;
            int _index;
            JSONArray _jsonArray;

            // The count both gates the work and, below, sets how many entries are read from
            // invoice_addon_list.
            int size = _msgJson.getInt("invoice_addon_record_count");
            Log.d(tag, "_invoice_addon_list_ count " + size);
            if (size > 0) {
                _jsonArray = _msgJson.getJSONArray("invoice_addon_list");

                // unique_id is filled from addon_unique_id and originalLineNo from
                // invoice_line_no; every row is marked isBackup 1.
                _quary = new StringBuilder().append("REPLACE INTO InvoiceItemAddons (code,MainInvoiceNumber,cost,price,date_time,status,create_user,qty,item_qty,isBackup,license_key,unique_id, location_id, bill_type, originalLineNo,is_restructuring,version_code) VALUES ");
                boolean isCommaRequired = false;
                String ids = "";
                // Runs up to the declared count, so invoice_addon_list needs at least that many
                // entries.
                for (_index = 0; _index < size; ++_index) {
                    _invoiceAddonsJson = _jsonArray.getJSONObject(_index);
                    Log.d(tag, "_invoice_addon_list_ " + _invoiceAddonsJson.toString());

                    id = _invoiceAddonsJson.getString("addon_table_id");

                    // status, bill_data_type, is_restructuring and version_code are appended as
                    // integers. Cost, price and both quantities are read as strings and quoted, so
                    // they reach SQLite as text literals.
                    _quary
                            .append((isCommaRequired == false) ? "" : ",")
                            .append("(")
                            .append(DatabaseUtils.sqlEscapeString(_invoiceAddonsJson.getString("addon_code")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_invoiceAddonsJson.getString("invoice_main_number")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_invoiceAddonsJson.getString("addon_cost")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_invoiceAddonsJson.getString("addon_price")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_invoiceAddonsJson.getString("invoice_date")))
                            .append(",")
                            .append(_invoiceAddonsJson.getInt("status"))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_invoiceAddonsJson.getString("invoice_cashier_name")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_invoiceAddonsJson.getString("qty")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_invoiceAddonsJson.getString("item_qty")))
                            .append(",")
                            .append(1)
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_invoiceAddonsJson.getString("terminal_key")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_invoiceAddonsJson.getString("addon_unique_id")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_invoiceAddonsJson.getString("location_id")))
                            .append(",")
                            .append(_invoiceAddonsJson.getInt("bill_data_type"))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_invoiceAddonsJson.getString("invoice_line_no")))
                            .append(",")
                            .append(_invoiceAddonsJson.getInt("is_restructuring"))
                            .append(",")
                            .append(_invoiceAddonsJson.getInt("version_code"))
                            .append(")");

                    if (id.length() > 0) {
                        ids = id + "," + ids;
                    } else {
                        ids = id;
                    }
                    isCommaRequired = true;
                }

                // Stored before the write, so the ids stay available even if backupTable returns
                // false.
                result.setConfirmId(ids);

                // As elsewhere, the whole batch goes in one statement and its single boolean
                // result covers every add-on row.
                boolean invoiceAddonServerResult = dataBase.backupTable(_quary.toString(), "");
                result.setSuccess(invoiceAddonServerResult);


            }
        } catch (Exception e) {
            Log.d("otherTableDonwn", "InvoiceItemAddons :" + e.toString());
            Log.d(tag, "_invoice_addon_list_ " + e.toString());
        }
        return result;
    }

    /**
     * Writes received per-line tax records into InvoiceTax and returns a Result with the ids and
     * the write outcome. The uploaded shape comes from makeInvoiceTaxJsonObject, whose keys are
     * the same as the ones read here except server_table_id.
     */
    public static Result invoiceTaxData(DataBase dataBase, JSONObject _msgJson, String tag, int invoiceFrom) {
        Result result = new Result();
        try {

            JSONObject _taxDataJson;
            int _index;
            JSONArray _taxData;

            StringBuilder _quary;
            String id;
            int size = _msgJson.getInt("invoice_tax_record_count");
            Log.d(tag, "_invoice_tax_list_ count " + size);
            if (size > 0) {
                _taxData = _msgJson.getJSONArray("invoice_tax_list");
                Log.d(tag, "_invoice_tax_list_ " + _taxData.toString());

                // Twenty-one columns; tax_mode takes tax_type, itemTaxTotal takes item_tax and
                // tax_after_add_other_tax takes apply_tax_after_other_taxes.
                _quary = new StringBuilder().append("REPLACE INTO  InvoiceTax (tax_code,product_code,invoice_number,tax_mode,is_vat,tax_percentage,InvoiceDate,itemTaxTotal,isBackup, location_id, bill_type, originalLineNo, license_key,is_restructuring,version_code,invoice_date_time,invoice_delete_flag,tax_name,tax_value_type,tax_after_add_other_tax, is_charge) VALUES ");
                String ids = "";
                boolean isCommaRequired = false;
                // Bounded by invoice_tax_record_count, so invoice_tax_list needs at least that
                // many entries.
                for (_index = 0; _index < size; ++_index) {
                    _taxDataJson = _taxData.getJSONObject(_index);
                    Log.d(tag, "_invoice_tax_list_ " + _taxDataJson.toString());

                    // Server-side row id, used only for the confirmation list.
                    id = _taxDataJson.getString("server_table_id");

                    // Only bill_data_type and is_charge are appended as bare integers; every other
                    // value, numeric ones included, is quoted as text by sqlEscapeString.
                    _quary
                            .append((isCommaRequired == false) ? "" : ",")
                            .append("(")
                            .append(DatabaseUtils.sqlEscapeString(_taxDataJson.getString("tax_code")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_taxDataJson.getString("invoice_itemcode")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_taxDataJson.getString("invoice_main_number")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_taxDataJson.getString("tax_type")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_taxDataJson.getString("is_vat")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_taxDataJson.getString("tax_percentage")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_taxDataJson.getString("invoiceDate")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_taxDataJson.getString("item_tax")))
                            .append(",")
                            .append(1)
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_taxDataJson.getString("location_id")))
                            .append(",")
                            .append(_taxDataJson.getInt("bill_data_type"))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_taxDataJson.getString("invoice_line_no")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_taxDataJson.getString("terminal_key")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_taxDataJson.getString("is_restructuring")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_taxDataJson.getString("version_code")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_taxDataJson.getString("invoice_date_time")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_taxDataJson.getString("invoice_delete_flag")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_taxDataJson.getString("tax_name")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_taxDataJson.getString("tax_value_type")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_taxDataJson.getString("apply_tax_after_other_taxes")))
                            .append(",")
                            .append(_taxDataJson.getInt("is_charge"))
                            .append(")");

                    // Each id goes in front of the ones before it, so server ids 1, 2, 3 in list
                    // order give "3,2,1".
                    if (ids.length() > 0) {
                        ids = id + "," + ids;
                    } else {
                        ids = String.valueOf(id);
                    }

                    isCommaRequired = true;
                }

                result.setConfirmId(ids);

                // One statement covers all the tax rows, and its boolean becomes the Result's
                // success flag.
                boolean invoiceTaxServerResult = dataBase.backupTable(_quary.toString(), "");

                result.setSuccess(invoiceTaxServerResult);
            }
        } catch (Exception e) {
            Log.d("otherTableDonwn", "InvoiceTax :" + e.toString());
            Log.d(tag, "_invoice_tax_list_ " + e.toString());
        }
        return result;
    }

    /**
     * Writes received queue-list records into QueueList and returns their server ids, or an empty
     * string if nothing was written. The existing queue rows of each record's order are deleted
     * through DataBase.deleteQueueList before the batch is written.
     */
    public static String insertQueueList(DataBase dataBase, JSONObject _msgJson, String tag, int invoiceFrom) {
        String confirmId = "";

        try {

            StringBuilder quary;
            JSONObject _queueListJson;
            String id;

            int _index;
            JSONArray _jsonArray;

            int size = _msgJson.getInt("queuelist_records_count");
            Log.d(tag, "_queuelist_records_ count " + size);

            if (size > 0) {
                _jsonArray = _msgJson.getJSONArray("queuelist_records");
                quary = new StringBuilder().append("REPLACE INTO QueueList (orderId,kotNo,targetId,date_time,status,isBackup, location_id, bill_type) VALUES ");
                boolean isCommaRequired = false;

                // The array length bounds the loop, so the declared count only gates the work.
                for (_index = 0; _index < _jsonArray.length(); ++_index) {
                    _queueListJson = _jsonArray.getJSONObject(_index);
                    Log.d(tag, "_queuelist_records_ " + _queueListJson.toString());

                    id = _queueListJson.getString("table_id");

                    // Ids are collected before the record's fields are read, in list order, for
                    // example "3,8".
                    if (confirmId.length() == 0) {
                        confirmId = id;
                    } else {
                        confirmId = confirmId + "," + id;
                    }

                    // Only status and bill_data_type are bare integers; orderId, kotNo, targetId
                    // and date_time are quoted as text.
                    quary
                            .append((isCommaRequired == false) ? "" : ",")
                            .append("(")
                            .append(DatabaseUtils.sqlEscapeString(_queueListJson.getString("orderId")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_queueListJson.getString("kotNo")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_queueListJson.getString("targetId")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_queueListJson.getString("date_time")))
                            .append(",")
                            .append(_queueListJson.getInt("status"))
                            .append(",")
                            .append(1)
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_queueListJson.getString("location_id")))
                            .append(",")
                            .append(_queueListJson.getInt("bill_data_type"))
                            .append(")");

                    // orderId is read again, this time with getInt, so a value that is not numeric
                    // throws here and the whole method falls through to the catch without writing
                    // anything. The delete runs for each record inside the loop, before the
                    // batched REPLACE is executed.
                    dataBase.deleteQueueList(_queueListJson.getInt("orderId"));

                    isCommaRequired = true;
                }

                // A failed batch clears the ids, but the deletes above have already run by this
                // point.
                boolean result = dataBase.backupTable(quary.toString(), "");
                if (!result) {
                    confirmId = "";
                }
            }


        } catch (Exception e) {
            Log.d("otherTableDonwn", "QueueList :" + e.toString());
            Log.d(tag, "_queuelist_records_ " + e.toString());
        }
        return confirmId;
    }

    /**
     * Writes received queue-management records into QueueManagement and returns their server ids,
     * or an empty string on no records, a failed write or a JSON error. The keys read here are the
     * ones queueManagerListJsonObject writes, plus table_id.
     */
    public static String insertQueueManagement(DataBase dataBase, JSONObject _msgJson, String tag, int invoiceFrom) {
        String confirmId = "";

        try {

            StringBuilder quary;
            JSONObject _queueManagementJson;
            String id;

            int _index;
            JSONArray _jsonArray;

            int size = _msgJson.getInt("queuemanagement_records_count");
            Log.d(tag, "_queuemanagement_records_ count " + size);

            if (size > 0) {
                _jsonArray = _msgJson.getJSONArray("queuemanagement_records");
                quary = new StringBuilder().append("REPLACE INTO QueueManagement (seqNo,orderId,invoiceNo,queueId,date,type,status,isBackup, location_id, bill_type) VALUES ");
                boolean isCommaRequired = false;

                // Walks the whole array; the declared count only decides whether to start.
                for (_index = 0; _index < _jsonArray.length(); ++_index) {
                    _queueManagementJson = _jsonArray.getJSONObject(_index);
                    Log.d(tag, "_queuemanagement_records_ " + _queueManagementJson.toString());

                    // Server row id, joined in list order into the return value.
                    id = _queueManagementJson.getString("table_id");

                    if (confirmId.length() == 0) {
                        confirmId = id;
                    } else {
                        confirmId = confirmId + "," + id;
                    }

                    // seqNo, orderId, invoiceNo, queueId, date and type are quoted text; status
                    // and bill_data_type are bare integers; isBackup is always 1.
                    quary
                            .append((isCommaRequired == false) ? "" : ",")
                            .append("(")
                            .append(DatabaseUtils.sqlEscapeString(_queueManagementJson.getString("seqNo")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_queueManagementJson.getString("orderId")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_queueManagementJson.getString("invoiceNo")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_queueManagementJson.getString("queueId")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_queueManagementJson.getString("date")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_queueManagementJson.getString("type")))
                            .append(",")
                            .append(_queueManagementJson.getInt("status"))
                            .append(",")
                            .append(1)
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_queueManagementJson.getString("location_id")))
                            .append(",")
                            .append(_queueManagementJson.getInt("bill_data_type"))
                            .append(")");

                    isCommaRequired = true;
                }

                // Ids are only returned if the single batched write succeeds.
                boolean result = dataBase.backupTable(quary.toString(), "");
                if (!result) {
                    confirmId = "";
                }
            }


        } catch (Exception e) {
            Log.d("otherTableDonwn", "QueueManagement :" + e.toString());
            Log.d(tag, "_queuemanagement_records_ " + e.toString());
        }
        return confirmId;
    }

    /**
     * Writes received table reservations into SelectedReservation, but only for invoices that
     * DataBase.isKOTTempHasReservedTables reports true for. The Result keeps its defaults, success
     * true and no ids, when the count is zero or no record passes that check.
     */
    public static Result addSelectedReservation(DataBase dataBase, JSONObject _msgJson, String tag, int invoiceFrom) {
        Result result = new Result();
        try {

            StringBuilder quary;
            JSONObject _reserveTableJson;
            String id;

            int _index;
            JSONArray _jsonArray;

            int size = _msgJson.getInt("selected_table_records_count");
            Log.d(tag, "_selected_table_records_ count " + size);
            if (size > 0) {
                _jsonArray = _msgJson.getJSONArray("selected_table_records");
                Log.d(tag, "_selected_table_records_  " + _jsonArray);
                // The table_id column is filled from select_table_id; the record's own table_id
                // key is used only as the confirmation id.
                quary = new StringBuilder().append("REPLACE INTO SelectedReservation (inv_no,bill_type,table_id,start_time,end_time,isBackup, location_id, license_key, floor_id) VALUES ");
                boolean isCommaRequired = false;
                // Records whether at least one tuple was appended; without one the statement would
                // end at VALUES and is never sent.
                boolean isTableHave = false;
                String ids = "";
                for (_index = 0; _index < _jsonArray.length(); ++_index) {
                    _reserveTableJson = _jsonArray.getJSONObject(_index);
                    Log.d(tag, "_selected_table_records_ " + _reserveTableJson.toString());

                    // Ids are gathered for every record before the reservation check, so records
                    // skipped below still appear in the confirmation list. For example, three
                    // records where only the second passes give ids "a,b,c" but a single row.
                    id = _reserveTableJson.getString("table_id");
                    if (ids.length() == 0) {
                        ids = id;
                    } else {
                        ids = ids + "," + id;
                    }

                    // only reservations whose invoice still holds reserved tables in the KOT temp data are stored
                    boolean hasReservedTables = dataBase.isKOTTempHasReservedTables(_reserveTableJson.getString("inv_no"));
                    if (hasReservedTables) {
                        isTableHave = true;
                        // isCommaRequired only flips once a tuple is appended, so skipped records
                        // leave no stray commas between tuples.
                        quary
                                .append((isCommaRequired == false) ? "" : ",")
                                .append("(")
                                .append(DatabaseUtils.sqlEscapeString(_reserveTableJson.getString("inv_no")))
                                .append(",")
                                .append(DatabaseUtils.sqlEscapeString(_reserveTableJson.getString("bill_type")))
                                .append(",")
                                .append(DatabaseUtils.sqlEscapeString(_reserveTableJson.getString("select_table_id")))
                                .append(",")
                                .append(DatabaseUtils.sqlEscapeString(_reserveTableJson.getString("start_time")))
                                .append(",")
                                .append(DatabaseUtils.sqlEscapeString(_reserveTableJson.getString("end_time")))
                                .append(",")
                                .append(1)
                                .append(",")
                                .append(DatabaseUtils.sqlEscapeString(_reserveTableJson.getString("location_id")))
                                .append(",")
                                .append(DatabaseUtils.sqlEscapeString(_reserveTableJson.getString("terminal_key")))
                                .append(",")
                                .append(DatabaseUtils.sqlEscapeString(_reserveTableJson.getString("floor_id")))
                                .append(")");
                        isCommaRequired = true;
                        Log.i("reservedTable", "download addSelectedReservation() : inv no : " + _reserveTableJson.getString("inv_no"));
                    }
                }

                // Only when a row was built are the ids and the write result put on the Result.
                if (isTableHave) {
                    result.setConfirmId(ids);
                    boolean serverResult = dataBase.backupTable(quary.toString(), "");
                    result.setSuccess(serverResult);
                }
            }
        } catch (Exception e) {
            Log.d("otherTableDonwn", "SelectedReservation :" + e.toString());
            Log.d(tag, "_selected_table_records_ " + e.toString());
        }
        return result;
    }

    /**
     * Writes received combo-sale component lines into SelectedComboItem and returns a Result with
     * the ids and the write outcome. Two quantities are scaled to the local integer-like form on
     * the way in.
     */
    public static Result saveComboInvoiceItem(DataBase dataBase, JSONObject _msgJson, String tag, int invoiceFrom) {
        Result result = new Result();
        try {
            // The count gates the work and bounds the loop, so invoice_combo_list needs at least
            // this many entries.
            int size = _msgJson.getInt("invoice_combo_record_count");
            Log.d(tag, "_invoice_combo_list_ count" + size);

            if (size > 0) {
                JSONArray _jsonArray = _msgJson.getJSONArray("invoice_combo_list");
                JSONObject _comboItemJsonObject;
                String id;

                StringBuilder _quary = new StringBuilder().append("REPLACE INTO  SelectedComboItem (inv_no,combo_code,pool_id,date_time,product_code,crn_qty,seperate_item_qty,stock_id,item_qty,item_addons,isBackup,license_key,unique_id,is_composite,is_production, location_id, bill_type, originalLineNo,is_restructuring,version_code) VALUES ");
                String ids = "";
                boolean isCommaRequired = false;
                for (int _index = 0; _index < size; ++_index) {
                    // seperate_item_qty is scaled only when Utility.isNumeric accepts it,
                    // otherwise 0.0 is stored: "1.5" becomes 1500.0 and "x" becomes 0.0. sold_qty
                    // fills item_qty, so 2 becomes 2000.0. crn_qty is copied as text with no
                    // scaling.
                    _comboItemJsonObject = _jsonArray.getJSONObject(_index);
                    Log.d(tag, "_invoice_combo_list_ " + _comboItemJsonObject.toString());

                    // Server row id for the confirmation list.
                    id = _comboItemJsonObject.getString("combo_table_id");

                    if (_comboItemJsonObject.length() > 0) {
                        ids = id + "," + ids;
                    } else {
                        ids = id;
                    }

                    // quantities are stored locally multiplied by 1000
                    _quary
                            .append((isCommaRequired == false) ? "" : ",")
                            .append("(")
                            .append(DatabaseUtils.sqlEscapeString(_comboItemJsonObject.getString("invoice_main_number")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_comboItemJsonObject.getString("combo_code")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_comboItemJsonObject.getString("pool_id")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_comboItemJsonObject.getString("date_time")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_comboItemJsonObject.getString("product_code")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_comboItemJsonObject.getString("crn_qty")))
                            .append(",")
                            .append(Utility.isNumeric(_comboItemJsonObject.getString("seperate_item_qty"))
                                    ? (Double.parseDouble(_comboItemJsonObject.getString("seperate_item_qty")) * 1000)
                                    : 0D)
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_comboItemJsonObject.getString("stock_id")))
                            .append(",")
                            .append(((_comboItemJsonObject.getDouble("sold_qty")) * 1000))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_comboItemJsonObject.getString("item_addons")))
                            .append(",")
                            .append(1)
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_comboItemJsonObject.getString("terminal_key")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_comboItemJsonObject.getString("combo_unique_id")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_comboItemJsonObject.getString("is_composite")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_comboItemJsonObject.getString("is_production")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_comboItemJsonObject.getString("location_id")))
                            .append(",")
                            .append(_comboItemJsonObject.getInt("bill_data_type"))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_comboItemJsonObject.getString("invoice_line_no")))
                            .append(",")
                            .append(_comboItemJsonObject.getInt("is_restructuring"))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_comboItemJsonObject.getString("version_code")))
                            .append(")");

                    isCommaRequired = true;
                }

                // The ids are set whether or not the write below succeeds.
                result.setConfirmId(ids);

                boolean  comboItemSaleResult = dataBase.backupTable(_quary.toString(), "");
                result.setSuccess(comboItemSaleResult);

            }

        } catch (Exception e) {
            // Unlike most methods, the failure is logged only to the fixed channel, not to the
            // caller's tag.
            Log.d("otherTableDonwn", "SelectedComboItem :" + e.toString());
        }
        return result;
    }

    /**
     * Writes received composite-item sale lines into CompositeItemSale and returns the ids, or an
     * empty string when the write fails. Quantities come in as plain numbers and are stored
     * multiplied by 1000, the inverse of the division in makeCompositeJsonObject.
     */
    public static String insertCompositeSale(DataBase dataBase, JSONObject _msgJson, String tag, int invoiceFrom) {
        String id = "";
        String confirmId = "";
        try {
            int size = _msgJson.getInt("invoice_composite_record_count");
            Log.d(tag, "_invoice_composite_list_ count:" + size);
            if (size > 0) {
                StringBuilder quary = new StringBuilder();
                JSONArray _jsonArray = _msgJson.getJSONArray("invoice_composite_list");
                boolean isCommaRequired = false;
                // unique_id takes composite_unique_id and is_delete takes invoice_delete_flag.
                quary.append("REPLACE INTO  CompositeItemSale (mainInvoiceNumber,item_qty,item_code,crn_qty,stock_id,is_delete,isBackup,license_key,unique_id,seperate_item_qty, location_id, bill_type, originalLineNo,is_restructuring,version_code) VALUES ");
                // Bounded by the declared count, so invoice_composite_list needs at least that
                // many entries.
                for (int i = 0; i < size; ++i) {

                    JSONObject _compositeJson = _jsonArray.getJSONObject(i);
                    Log.d(tag, "_invoice_composite_list_ " + _compositeJson.toString());

                    id = _compositeJson.getString("composite_table_id");
                    String terminalKey = _compositeJson.getString("terminal_key");
                    String compositeItemCode = _compositeJson.getString("composite_unique_id");
                    String mainInvoiceNumber = _compositeJson.getString("invoice_main_number");
                    String itemCode = _compositeJson.getString("product_code");
                    String stockId = _compositeJson.getString("stock_id");
                    // Scaled to the stored form: a sold quantity of 2.5 becomes 2500.0. getDouble
                    // throws on a missing or non-numeric value, which aborts the whole batch.
                    double itemQty = (_compositeJson.getDouble("sold_qty")) * 1000;
                    // crn_qty is scaled the same way here, unlike the combo-item download, which
                    // stores it as text unchanged.
                    double itemCrnQty = (_compositeJson.getDouble("crn_qty")) * 1000;
                    int deleteFlag = _compositeJson.getInt("invoice_delete_flag");
                    // Kept as text and quoted, with no scaling, unlike the same field in
                    // saveComboInvoiceItem.
                    String seperateItemQty = _compositeJson.getString("seperate_item_qty");

                    String locationID = _compositeJson.getString("location_id");
                    String invoiceLineNo = _compositeJson.getString("invoice_line_no");
                    int billType = _compositeJson.getInt("bill_data_type");
                    int isRestructuring = _compositeJson.getInt("is_restructuring");
                    int versionCode = _compositeJson.getInt("version_code");

                    if (_compositeJson.length() > 0) {
                        confirmId = id + "," + confirmId;
                    } else {
                        confirmId = id;
                    }

                    // Only deleteFlag, billType, isRestructuring, versionCode and the fixed
                    // isBackup 1 are bare integers; the two scaled quantities are appended as
                    // double literals such as 2500.0.
                    quary
                            .append((isCommaRequired == false) ? "" : ",")
                            .append("(")
                            .append(DatabaseUtils.sqlEscapeString(mainInvoiceNumber))
                            .append(",")
                            .append(itemQty)
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(itemCode))
                            .append(",")
                            .append(itemCrnQty)
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(stockId))
                            .append(",")
                            .append(deleteFlag)
                            .append(",")
                            .append(1)
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(terminalKey))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(compositeItemCode))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(seperateItemQty))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(locationID))
                            .append(",")
                            .append(billType)
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(invoiceLineNo))
                            .append(",")
                            .append(isRestructuring)
                            .append(",")
                            .append(versionCode)
                            .append(")");

                    isCommaRequired = true;
                }

                // Passes the table name as the second argument, as saveMultiPayment does, where
                // the other methods pass an empty string.
                boolean compositeItemResult = dataBase.backupTable(quary.toString(), "CompositeItemSale");
                if (!compositeItemResult) {
                    confirmId = "";
                }
            }
        } catch (Exception e) {
            Log.d("otherTableDonwn", "CompositeItemSale :" + e.toString());
        }
        return confirmId;
    }

    /**
     * Writes received advance temp combo lines into SelectedAdvanceTempComboItem and returns the
     * ids, or an empty string if there were none, the write failed or the JSON was malformed.
     */
    public static String saveAdvanceComboItem(DataBase dataBase, JSONObject _msgJson, String tag, int invoiceFrom) {
        String confirmId = "";
        try {
            int size = _msgJson.getInt("selectedadvancetempcomboitem_records_count");
            Log.d(tag, "_selectedadvancetempcomboitem_records_ count: " + size);
            if (size > 0) {
                JSONArray _jsonArray = _msgJson.getJSONArray("selectedadvancetempcomboitem_records");
                JSONObject _comboItemJsonObject;
                String id;

                // originalLineNo takes lineNo and license_key takes terminal_key; item_qty and
                // crn_qty are stored as received, without the factor of 1000 used for combo and
                // composite sales.
                StringBuilder _quary = new StringBuilder().append("REPLACE INTO SelectedAdvanceTempComboItem (inv_no,date_time,combo_code,pool_id,product_code,crn_qty,item_qty,item_addons,is_composite,is_production,isBackup, location_id, bill_type, originalLineNo, license_key) VALUES ");
                boolean isCommaRequired = false;
                // Walks the whole array; the declared count only gates the work.
                for (int _index = 0; _index < _jsonArray.length(); ++_index) {
                    _comboItemJsonObject = _jsonArray.getJSONObject(_index);
                    Log.d(tag, "_selectedadvancetempcomboitem_records_ " + _comboItemJsonObject.toString());

                    id = _comboItemJsonObject.getString("table_id");

                    if (confirmId.length() > 0) {
                        confirmId = confirmId + "," + id;
                    } else {
                        confirmId = id;
                    }

                    // Every value except bill_data_type and the fixed isBackup 1 is quoted as
                    // text.
                    _quary
                            .append((isCommaRequired == false) ? "" : ",")
                            .append("(")
                            .append(DatabaseUtils.sqlEscapeString(_comboItemJsonObject.getString("inv_no")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_comboItemJsonObject.getString("date_time")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_comboItemJsonObject.getString("combo_code")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_comboItemJsonObject.getString("pool_id")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_comboItemJsonObject.getString("product_code")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_comboItemJsonObject.getString("crn_qty")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_comboItemJsonObject.getString("item_qty")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_comboItemJsonObject.getString("item_addons")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_comboItemJsonObject.getString("is_composite")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_comboItemJsonObject.getString("is_production")))
                            .append(",")
                            .append(1)
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_comboItemJsonObject.getString("location_id")))
                            .append(",")
                            .append(_comboItemJsonObject.getInt("bill_data_type"))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_comboItemJsonObject.getString("lineNo")))
                            .append(",")
                            .append(DatabaseUtils.sqlEscapeString(_comboItemJsonObject.getString("terminal_key")))
                            .append(")");

                    isCommaRequired = true;
                }

                // A failed write empties the returned ids so the caller confirms nothing.
                boolean  advanceComboItemResult= dataBase.backupTable(_quary.toString(), "");
                if (!advanceComboItemResult) {
                    confirmId = "";
                }

            }
        } catch (Exception e) {
            Log.d("otherTableDonwn", "SelectedAdvanceTempComboItem :" + e.toString());
        }
        return confirmId;
    }

    /**
     * Builds the upload payload for invoice discounts under the key "invoicediscount". Every key
     * saveInvoiceDiscount reads is written here except table_id, and "id" carries the local id. A
     * null list gives an empty array.
     */
    public static JSONObject createInvoiceDiscountJsonObject(List<InvoiceDiscount> invoiceDiscountList, String tag, int invoiceFrom) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (invoiceDiscountList != null) {
            for (int index = 0; index < invoiceDiscountList.size(); index++) {
                // && binds tighter than ||, so a record is kept when it is (billType 1 and source
                // CLOUD) or (source HOLD and billType not 1). billType 1 with HOLD, or billType 2
                // with CLOUD, is skipped, and any other invoiceFrom keeps nothing.
                if (invoiceDiscountList.get(index).billType == 1 && invoiceFrom == Constant.INVOICE_FROM_CLOUD ||
                        invoiceFrom == Constant.INVOICE_FROM_HOLD && invoiceDiscountList.get(index).billType != 1) {
                    JSONObject jsonObject = new JSONObject();
                    // A JSONException on one field is logged and the object is still added,
                    // holding whatever keys were put before the failure.
                    try {
                        jsonObject.put("id", invoiceDiscountList.get(index).getId());
                        jsonObject.put("invoiceNumber", invoiceDiscountList.get(index).getInvoice_number());
                        // The original line number is written twice, as line_number (the key the
                        // download side reads) and as originalLineNo.
                        jsonObject.put("line_number", invoiceDiscountList.get(index).getOriginalLineNumber());
                        jsonObject.put("discount_type", invoiceDiscountList.get(index).getDiscount_type());
                        jsonObject.put("discount_value", invoiceDiscountList.get(index).getDiscount_value());
                        jsonObject.put("discount_ref", invoiceDiscountList.get(index).getDiscount_ref());
                        jsonObject.put("plan_id", invoiceDiscountList.get(index).getPlan_id());
                        jsonObject.put("plan_name", invoiceDiscountList.get(index).getPlan_name());
                        jsonObject.put("apply_to_invoice", invoiceDiscountList.get(index).getApply_to_invoice());
                        jsonObject.put("customer_on", invoiceDiscountList.get(index).getCustomer_on());
                        jsonObject.put("location_id", invoiceDiscountList.get(index).locationID);
                        jsonObject.put("bill_data_type", invoiceDiscountList.get(index).billType);
                        jsonObject.put("originalLineNo", invoiceDiscountList.get(index).getOriginalLineNumber());
                        jsonObject.put("terminal_key", invoiceDiscountList.get(index).getOriginalLicenseKey());
                        jsonObject.put("discount_record_type", invoiceDiscountList.get(index).getDiscountRecordType());
                        jsonObject.put("is_restructuring", invoiceDiscountList.get(index).getIsRestructuring());
                        jsonObject.put("version_code", invoiceDiscountList.get(index).getVersionCode());
                        jsonObject.put("invoice_date_time", invoiceDiscountList.get(index).getInvoiceDateTime());
                        jsonObject.put("invoice_delete_flag", invoiceDiscountList.get(index).getInvoiceDeleteFlag());
                    } catch (JSONException e) {
                        Log.d(tag, "_createInvoiceDiscountJsonObject_ " + e);
                        e.printStackTrace();
                    }

                    jsonArray.put(jsonObject);
                }
            }
        }

        // The array is wrapped even when empty, so callers always get the "invoicediscount" key.
        JSONObject _jsonObject = new JSONObject();
        _jsonObject.put("invoicediscount", jsonArray);
        Log.d(tag, "_createInvoiceDiscountJsonObject_ " + _jsonObject.toString());
        return _jsonObject;
    }

    /**
     * Builds the upload payload for payments under the key "payment", using the same billType and
     * invoiceFrom filter as the other invoice builders. There is no null check, so a null
     * paymentDetails throws NullPointerException.
     */
    public static JSONObject createPaymentMethodJsonObject(ArrayList<PaymentAdapter> paymentDetails, String tag, int invoiceFrom) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int index = 0; index < paymentDetails.size(); index++) {
            if (paymentDetails.get(index).billType == 1 && invoiceFrom == Constant.INVOICE_FROM_CLOUD ||
                    invoiceFrom == Constant.INVOICE_FROM_HOLD && paymentDetails.get(index).billType != 1) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // "id" carries the centralized unique id and "data_confirm_id" the local row
                    // id; the other payment keys are named independently of the ones
                    // saveMultiPayment reads.
                    jsonObject.put("id", paymentDetails.get(index).getCentralized_unique_id());
                    jsonObject.put("data_confirm_id", paymentDetails.get(index).getId());
                    jsonObject.put("Type", paymentDetails.get(index).getType());
                    jsonObject.put("amount", paymentDetails.get(index).getAmount());
                    jsonObject.put("InvoiceNumber", paymentDetails.get(index).getInvoiceNumber());
                    jsonObject.put("dateTime", paymentDetails.get(index).getDateTime());
                    jsonObject.put("balance", paymentDetails.get(index).getBalance());
                    jsonObject.put("deleteflag", paymentDetails.get(index).getDeleteflag());
                    jsonObject.put("referance", paymentDetails.get(index).getReferance());
                    jsonObject.put("user", paymentDetails.get(index).getUser());
                    jsonObject.put("is_advance", paymentDetails.get(index).getIs_advance());
                    jsonObject.put("terminal_key", paymentDetails.get(index).getTerminal_id());
                    jsonObject.put("is_rounding", paymentDetails.get(index).getIsRounding());
                    jsonObject.put("location_id", paymentDetails.get(index).locationID);
                    jsonObject.put("bill_data_type", paymentDetails.get(index).billType);
                    jsonObject.put("pg_code", paymentDetails.get(index).pgCode);
                    jsonObject.put("default_surcharge_value", paymentDetails.get(index).defaultSurchargeValue);
                    jsonObject.put("is_surcharge", paymentDetails.get(index).isSurcharge);
                    jsonObject.put("initial_payment_type", paymentDetails.get(index).initialPaymentType);
                    jsonObject.put("is_restructuring", paymentDetails.get(index).getIsRestructuring());
                    jsonObject.put("version_code", paymentDetails.get(index).getVersionCode());

                } catch (JSONException e) {
                    // A failing field is logged and the partly filled object is still added to the
                    // array.
                    Log.d(tag, "_createPaymentMethodJsonObject_ " + e.toString());
                }

                jsonArray.put(jsonObject);
            }

        }


        // The array is wrapped under "payment" even when no record passed the filter.
        JSONObject _jsonObject = new JSONObject();
        _jsonObject.put("payment", jsonArray);
        Log.d(tag, "_makePaymentMethodJsonObject_ " + _jsonObject.toString());
        return _jsonObject;
    }

    /**
     * Wraps each KOT number string as {"id": value} under "kot_numbers", with no bill-type
     * filtering; a null list gives an empty array.
     */
    public static JSONObject kotNoJsonObject(ArrayList<String> kotNoList, String tag) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (kotNoList != null) {
            for (int index = 0; index < kotNoList.size(); index++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", kotNoList.get(index));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }
        }
        JSONObject _jsonObject = new JSONObject();
        _jsonObject.put("kot_numbers", jsonArray);
        Log.d(tag, "_kotNoJsonObject_ " + _jsonObject.toString());
        return _jsonObject;
    }

    /**
     * Builds the upload payload for invoice add-ons under "invoice_addons", keeping records by the
     * same CLOUD/HOLD billType rule as the other builders. "id" is the centralized unique id and
     * "data_confirm_id" the local id.
     */
    public static JSONObject invoiceAddonsJsonObject(List<Addons> mainAddonList, String tag, int invoiceFrom) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (mainAddonList != null) {
            for (int index = 0; index < mainAddonList.size(); index++) {
                if (mainAddonList.get(index).billType == 1 && invoiceFrom == Constant.INVOICE_FROM_CLOUD ||
                        invoiceFrom == Constant.INVOICE_FROM_HOLD && mainAddonList.get(index).billType != 1) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("id", mainAddonList.get(index).getCentralized_unique_id());
                        jsonObject.put("addon_code", mainAddonList.get(index).getCode());
                        jsonObject.put("mainInvoiceNumber", mainAddonList.get(index).getInvoiceNumber());
                        jsonObject.put("invoice_line_no", mainAddonList.get(index).getOriginalLineNo());
                        jsonObject.put("addon_price", mainAddonList.get(index).getPrice());
                        jsonObject.put("addon_cost", mainAddonList.get(index).getCost());
                        jsonObject.put("create_datetime", mainAddonList.get(index).getDateTime());
                        // The add-on status fills both invoice_delete_flag and status.
                        jsonObject.put("invoice_delete_flag", mainAddonList.get(index).getStatus());
                        jsonObject.put("invoice_cashier_name", mainAddonList.get(index).getUser());
                        jsonObject.put("qty", mainAddonList.get(index).getAddon_qty());
                        jsonObject.put("item_qty", mainAddonList.get(index).getItemQty());
                        jsonObject.put("status", mainAddonList.get(index).getStatus());
                        jsonObject.put("data_confirm_id", mainAddonList.get(index).getId());
                        jsonObject.put("terminal_key", mainAddonList.get(index).getTerminal_id());
                        jsonObject.put("location_id", mainAddonList.get(index).locationID);
                        jsonObject.put("bill_data_type", mainAddonList.get(index).billType);
                        jsonObject.put("originalLineNo", mainAddonList.get(index).getOriginalLineNo());
                        jsonObject.put("is_restructuring", mainAddonList.get(index).getIsRestructuring());
                        jsonObject.put("version_code", mainAddonList.get(index).getVersionCode());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArray.put(jsonObject);
                }
            }
        }
        JSONObject _jsonObject = new JSONObject();
        _jsonObject.put("invoice_addons", jsonArray);
        Log.d(tag, "_invoiceAddonsJsonObject_ " + _jsonObject.toString());
        return _jsonObject;
    }

    /**
     * Builds the upload payload for per-line taxes under "invoice_tax", filtered by billType and
     * invoiceFrom. Its keys are exactly those invoiceTaxData reads, apart from the server_table_id
     * the server adds.
     */
    public static JSONObject makeInvoiceTaxJsonObject(List<GetTaxData> invoiceTaxList, String tag, int invoiceFrom) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (invoiceTaxList != null) {
            for (int index = 0; index < invoiceTaxList.size(); index++) {
                if (invoiceTaxList.get(index).billType == 1 && invoiceFrom == Constant.INVOICE_FROM_CLOUD ||
                        invoiceFrom == Constant.INVOICE_FROM_HOLD && invoiceTaxList.get(index).billType != 1) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("id", invoiceTaxList.get(index).getId());
                        jsonObject.put("invoice_main_number", invoiceTaxList.get(index).getInvoice_number());
                        jsonObject.put("invoice_line_no", invoiceTaxList.get(index).getOriginalLineNo());
                        jsonObject.put("invoice_itemcode", invoiceTaxList.get(index).getpCode());
                        jsonObject.put("tax_code", invoiceTaxList.get(index).gettaxCode());
                        jsonObject.put("tax_percentage", invoiceTaxList.get(index).gettaxValue());
                        jsonObject.put("tax_type", invoiceTaxList.get(index).getTax_method());
                        jsonObject.put("is_vat", invoiceTaxList.get(index).getVat_receipt());
                        jsonObject.put("invoiceDate", invoiceTaxList.get(index).getInvoiceDate());
                        jsonObject.put("item_tax", invoiceTaxList.get(index).itemTotalTax);
                        jsonObject.put("location_id", invoiceTaxList.get(index).locationID);
                        jsonObject.put("bill_data_type", invoiceTaxList.get(index).billType);
                        jsonObject.put("originalLineNo", invoiceTaxList.get(index).getOriginalLineNo());
                        jsonObject.put("terminal_key", invoiceTaxList.get(index).getOriginalLicenseKey());
                        jsonObject.put("is_restructuring", invoiceTaxList.get(index).getIsRestructuring());
                        jsonObject.put("version_code", invoiceTaxList.get(index).getVersionCode());
                        jsonObject.put("invoice_date_time", invoiceTaxList.get(index).getInvoiceDateTime());
                        jsonObject.put("invoice_delete_flag", invoiceTaxList.get(index).getInvoiceDeleteFlag());
                        jsonObject.put("tax_name", invoiceTaxList.get(index).getTaxName());
                        jsonObject.put("tax_value_type", invoiceTaxList.get(index).getTaxValueType());
                        jsonObject.put("apply_tax_after_other_taxes", invoiceTaxList.get(index).applyTaxAfterOtherTaxes);
                        jsonObject.put("is_charge", invoiceTaxList.get(index).getIsChargeORTax());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArray.put(jsonObject);
                }
            }
        }

        JSONObject _jsonObject = new JSONObject();
        _jsonObject.put("invoice_tax", jsonArray);
        Log.d(tag, "_makeInvoiceTaxJsonObject_ " + _jsonObject.toString());
        return _jsonObject;
    }

    /**
     * Builds the queue-list payload under "queue_list" from every entry, with no billType
     * filtering; a null list gives an empty array.
     */
    public static JSONObject queueListJsonObject(List<ManageQueue> queueLists, String tag) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (queueLists != null) {
            for (int index = 0; index < queueLists.size(); index++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", queueLists.get(index).getId());
                    // An orderId of 0 is sent as an empty string rather than the number 0; any
                    // other value is sent as a number.
                    if (queueLists.get(index).getOrderId() == 0) {
                        jsonObject.put("orderId", "");
                    } else {
                        jsonObject.put("orderId", queueLists.get(index).getOrderId());
                    }
                    jsonObject.put("kotNo", queueLists.get(index).getKot_no());
                    jsonObject.put("targetId", queueLists.get(index).getTarget_id());
                    jsonObject.put("status", queueLists.get(index).getStatus());
                    jsonObject.put("date_time", queueLists.get(index).getDate());
                    jsonObject.put("location_id", queueLists.get(index).locationID);
                    jsonObject.put("bill_data_type", queueLists.get(index).billType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }
        }
        JSONObject _jsonObject = new JSONObject();
        _jsonObject.put("queue_list", jsonArray);
        Log.d(tag, "_queueListJsonObject_ " + _jsonObject.toString());
        return _jsonObject;
    }

    /**
     * Builds the queue-management payload under "queuemanagement", filtered by billType and
     * invoiceFrom. Its keys match the ones insertQueueManagement reads, apart from table_id.
     */
    public static JSONObject queueManagerListJsonObject(List<ManageQueue> queueList, String tag, int invoiceFrom) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (queueList != null) {
            for (int index = 0; index < queueList.size(); index++) {
                if (queueList.get(index).billType == 1 && invoiceFrom == Constant.INVOICE_FROM_CLOUD ||
                        invoiceFrom == Constant.INVOICE_FROM_HOLD && queueList.get(index).billType != 1) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("id", queueList.get(index).getId());
                        jsonObject.put("seqNo", queueList.get(index).getSeq_id());
                        jsonObject.put("orderId", queueList.get(index).getOrderId());
                        jsonObject.put("invoiceNo", queueList.get(index).getInvoiceNo());
                        jsonObject.put("queueId", queueList.get(index).getQueue_id());
                        jsonObject.put("date", queueList.get(index).getDate());
                        jsonObject.put("type", queueList.get(index).getType());
                        jsonObject.put("status", queueList.get(index).getStatus());

                        jsonObject.put("location_id", queueList.get(index).locationID);
                        jsonObject.put("bill_data_type", queueList.get(index).billType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArray.put(jsonObject);
                }
            }
        }
        JSONObject _jsonObject = new JSONObject();
        _jsonObject.put("queuemanagement", jsonArray);
        Log.d(tag, "_queueManagerListJsonObject_ " + _jsonObject.toString());
        return _jsonObject;
    }

    /**
     * Builds the combo-sale payload under "combo_sale", filtered by billType and invoiceFrom, with
     * "id" as the centralized unique id and "data_confirm_id" as the local id.
     */
    public static JSONObject makeComboJsonObject(List<GetSoldStockData> comboSaleList, String tag, int invoiceFrom) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (comboSaleList != null) {
            for (int index = 0; index < comboSaleList.size(); index++) {
                if (comboSaleList.get(index).billType == 1 && invoiceFrom == Constant.INVOICE_FROM_CLOUD ||
                        invoiceFrom == Constant.INVOICE_FROM_HOLD && comboSaleList.get(index).billType != 1) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("id", comboSaleList.get(index).getCentralized_unique_id());
                        jsonObject.put("mainInvoiceNumber", comboSaleList.get(index).getInvoice_number());
                        jsonObject.put("lineId", comboSaleList.get(index).getOriginalLineNo());
                        jsonObject.put("combo_code", comboSaleList.get(index).comboCode);
                        jsonObject.put("combo_set_id", comboSaleList.get(index).poolId);
                        jsonObject.put("item_code", comboSaleList.get(index).getST_Code());
                        jsonObject.put("stock_id", comboSaleList.get(index).getST_ID());
                        // Quantities are put as GetSoldStockData returns them, with no division by
                        // 1000 here.
                        jsonObject.put("item_qty", comboSaleList.get(index).getST_SOLD_QTY());
                        jsonObject.put("crn_qty", comboSaleList.get(index).getCrn_qty());
                        jsonObject.put("item_addons", comboSaleList.get(index).getItem_addons());
                        jsonObject.put("date_time", comboSaleList.get(index).getDateTime());
                        jsonObject.put("pool_id", comboSaleList.get(index).getPoolId());
                        jsonObject.put("seperate_item_qty", comboSaleList.get(index).getSeperate_item_qty());
                        jsonObject.put("terminal_key", comboSaleList.get(index).getTerminal_id());
                        jsonObject.put("data_confirm_id", comboSaleList.get(index).getId());
                        jsonObject.put("is_composite", comboSaleList.get(index).isComposite);
                        jsonObject.put("is_production", comboSaleList.get(index).isProduction);
                        jsonObject.put("location_id", comboSaleList.get(index).locationID);
                        jsonObject.put("bill_data_type", comboSaleList.get(index).billType);
                        jsonObject.put("originalLineNo", comboSaleList.get(index).getOriginalLineNo());
                        jsonObject.put("is_restructuring", comboSaleList.get(index).getIsRestructuring());
                        jsonObject.put("version_code", comboSaleList.get(index).getVersionCode());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArray.put(jsonObject);
                }
            }
        }
        JSONObject _jsonObject = new JSONObject();
        _jsonObject.put("combo_sale", jsonArray);
        Log.d(tag, "_makeComboJsonObject_ " + _jsonObject.toString());
        return _jsonObject;
    }

    /**
     * Builds the reserved-table payload under "selected_table". Here billType is a String compared
     * with "1", so the filter needs a non-null billType on each entry, or equals throws
     * NullPointerException.
     */
    public static JSONObject selectedTablesJsonObject(List<OrderDestination> selectedTableList, String tag, int invoiceFrom) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (selectedTableList != null) {
            for (int index = 0; index < selectedTableList.size(); index++) {
                if (selectedTableList.get(index).billType.equals("1") && invoiceFrom == Constant.INVOICE_FROM_CLOUD ||
                        invoiceFrom == Constant.INVOICE_FROM_HOLD && !selectedTableList.get(index).billType.equals("1")) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("id", selectedTableList.get(index).id);
                        // The destination's code is sent as table_id and its local id as "id".
                        jsonObject.put("table_id", selectedTableList.get(index).code);
                        jsonObject.put("inv_no", selectedTableList.get(index).invNo);
                        jsonObject.put("bill_type", selectedTableList.get(index).billType);
                        jsonObject.put("start_time", selectedTableList.get(index).start_time);
                        jsonObject.put("end_time", selectedTableList.get(index).end_time);
                        jsonObject.put("terminal_key", selectedTableList.get(index).originalLicenseKey);
                        jsonObject.put("location_id", selectedTableList.get(index).locationID);
                        jsonObject.put("floor_id", selectedTableList.get(index).floorID);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArray.put(jsonObject);
                }

            }
        }
        JSONObject _jsonObject = new JSONObject();
        _jsonObject.put("selected_table", jsonArray);
        Log.d(tag, "_selectedTablesJsonObject_ " + _jsonObject.toString());
        return _jsonObject;
    }

    /**
     * Wraps each invoice line number as {"id": value} under "invoicelineno", with no filtering; a
     * null list gives an empty array.
     */
    public static JSONObject invoiceLineNoJsonObject(ArrayList<String> invoiceLineNoList, String tag) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (invoiceLineNoList != null) {
            for (int index = 0; index < invoiceLineNoList.size(); index++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", invoiceLineNoList.get(index));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }
        }
        JSONObject _jsonObject = new JSONObject();
        _jsonObject.put("invoicelineno", jsonArray);
        Log.d(tag, "_invoiceLineNoJsonObject_ " + _jsonObject.toString());
        return _jsonObject;
    }

    /**
     * Wraps each sequence string as {"id": value} under "centralizedinvoice_sequence"; null gives
     * an empty array.
     */
    public static JSONObject centralizedInvoiceSequenceJsonObject(ArrayList<String> sequenceList, String tag) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (sequenceList != null) {
            for (int index = 0; index < sequenceList.size(); index++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", sequenceList.get(index));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }
        }
        JSONObject _jsonObject = new JSONObject();
        _jsonObject.put("centralizedinvoice_sequence", jsonArray);
        Log.d(tag, "_centralizedInvoiceSequenceJsonObject_ " + _jsonObject.toString());
        return _jsonObject;
    }

    /**
     * Builds the "invoiceid" payload with five fields per entry and no bill-type filter.
     */
    public static JSONObject invoiceIdJsonObject(List<InvoiceId> invoiceId, String tag) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (invoiceId != null) {
            for (int index = 0; index < invoiceId.size(); index++) {
                JSONObject jsonObject = new JSONObject();
                // These puts are not wrapped in a per-record try, so a JSONException leaves the
                // method instead of being logged and skipped.
                jsonObject.put("id", invoiceId.get(index).getId());
                jsonObject.put("InvoiceId", invoiceId.get(index).getInvoiceId());
                jsonObject.put("MainInvoiceNumber", invoiceId.get(index).getMainInvoiceNumber());
                jsonObject.put("Date", invoiceId.get(index).getDate());
                jsonObject.put("CreateUser", invoiceId.get(index).getCreateUser());
                jsonArray.put(jsonObject);
            }
        }
        JSONObject _jsonObject = new JSONObject();
        _jsonObject.put("invoiceid", jsonArray);
        Log.d(tag, "_invoiceIdJsonObject_ " + _jsonObject);
        return _jsonObject;
    }

    /**
     * Builds the composite-sale payload under "composite_sale" from
     * DataBase.getComposteSaleForUpload rather than from a passed list, filtered by billType and
     * invoiceFrom.
     */
    public static JSONObject makeCompositeJsonObject(DataBase db, String tag, int invoiceFrom) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        // The query runs on every call; a null result is treated as no records.
        ArrayList<GetSoldStockData> compositeSaleList = db.getComposteSaleForUpload();

        if (compositeSaleList != null) {
            for (int index = 0; index < compositeSaleList.size(); index++) {
                if (compositeSaleList.get(index).billType == 1 && invoiceFrom == Constant.INVOICE_FROM_CLOUD ||
                        invoiceFrom == Constant.INVOICE_FROM_HOLD && compositeSaleList.get(index).billType != 1) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("id", compositeSaleList.get(index).getCentralized_unique_id());
                        jsonObject.put("mainInvoiceNumber", compositeSaleList.get(index).getInvoice_number());
                        jsonObject.put("lineId", compositeSaleList.get(index).getOriginalLineNo());
                        jsonObject.put("item_code", compositeSaleList.get(index).getST_Code());
                        jsonObject.put("stock_id", compositeSaleList.get(index).getST_ID());
                        // Stored quantities are divided by 1000 on the way out, the reverse of
                        // insertCompositeSale: 2500 stored goes up as 2.5 and comes back down as
                        // 2500.0. doubleValue is called directly, so a null quantity throws
                        // NullPointerException, which the JSONException catch does not stop.
                        jsonObject.put("item_qty", compositeSaleList.get(index).getST_SOLD_QTY().doubleValue() / 1000.0);
                        jsonObject.put("crn_qty", compositeSaleList.get(index).getCrn_qty().doubleValue() / 1000.0);
                        jsonObject.put("invoice_delete_flag", compositeSaleList.get(index).getDelete_flag());

                        jsonObject.put("data_confirm_id", compositeSaleList.get(index).getId());
                        jsonObject.put("terminal_key", compositeSaleList.get(index).getTerminal_id());
                        jsonObject.put("seperate_item_qty", compositeSaleList.get(index).getSeperate_item_qty());
                        jsonObject.put("location_id", compositeSaleList.get(index).locationID);
                        jsonObject.put("bill_data_type", compositeSaleList.get(index).billType);
                        jsonObject.put("originalLineNo", compositeSaleList.get(index).getOriginalLineNo());
                        jsonObject.put("is_restructuring", compositeSaleList.get(index).getIsRestructuring());
                        jsonObject.put("version_code", compositeSaleList.get(index).getVersionCode());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArray.put(jsonObject);
                }
            }
        }

        JSONObject _jsonObject = new JSONObject();
        _jsonObject.put("composite_sale", jsonArray);
        Log.d(tag, "_makeCompositeJsonObject_ " + _jsonObject);
        return _jsonObject;
    }

    /**
     * Builds the advance temp combo payload under "selectedadvancetempcomboitem", filtered by
     * billType and invoiceFrom. It writes the keys saveAdvanceComboItem reads, except table_id,
     * with quantities as held in PoolItem.
     */
    public static JSONObject advanceComboItemListJsonObject(ArrayList<PoolItem> advanceItemList, String tag, int invoiceFrom) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (advanceItemList != null) {
            for (int index = 0; index < advanceItemList.size(); index++) {
                if (advanceItemList.get(index).billType == 1 && invoiceFrom == Constant.INVOICE_FROM_CLOUD ||
                        invoiceFrom == Constant.INVOICE_FROM_HOLD && advanceItemList.get(index).billType != 1) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("id", advanceItemList.get(index).id);
                        jsonObject.put("inv_no", advanceItemList.get(index).invoiceNumber);
                        jsonObject.put("lineNo", advanceItemList.get(index).originalLineNo);
                        jsonObject.put("date_time", advanceItemList.get(index).dateTiem);
                        jsonObject.put("combo_code", advanceItemList.get(index).comboCode);
                        jsonObject.put("pool_id", advanceItemList.get(index).poolId);
                        jsonObject.put("product_code", advanceItemList.get(index).productCode);
                        jsonObject.put("item_qty", advanceItemList.get(index).qty);

                        jsonObject.put("crn_qty", advanceItemList.get(index).crn_qty);
                        jsonObject.put("item_addons", advanceItemList.get(index).addons);
                        jsonObject.put("location_id", advanceItemList.get(index).locationID);
                        jsonObject.put("bill_data_type", advanceItemList.get(index).billType);
                        jsonObject.put("originalLineNo", advanceItemList.get(index).originalLineNo);
                        jsonObject.put("terminal_key", advanceItemList.get(index).originalLicenseKey);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArray.put(jsonObject);
                }
            }
        }
        JSONObject _jsonObject = new JSONObject();
        _jsonObject.put("selectedadvancetempcomboitem", jsonArray);
        Log.d(tag, "_advanceComboItemListJsonObject_ " + _jsonObject.toString());
        return _jsonObject;
    }

    /**
     * Builds the customer payload under "Customer" from DataBase.getCustomerDataForUpload, with no
     * filtering. The list is used without a null check.
     */
    public static JSONObject makeCustomerJsonObject(DataBase db, String tag) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        ArrayList<GetCustomers> customerList = db.getCustomerDataForUpload();
        // The size is taken once before the loop, so the list is read only up to that count.
        int _size = customerList.size();
        for (int _index = 0; _index < _size; ++_index) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", customerList.get(_index).getId());
                jsonObject.put("customer_id", customerList.get(_index).getCid());
                jsonObject.put("customer_name", customerList.get(_index).getCname());
                jsonObject.put("customer_last_name", customerList.get(_index).getLastName());
                jsonObject.put("customer_job", customerList.get(_index).getjobTitle());
                jsonObject.put("customer_phone", customerList.get(_index).getphone());
                jsonObject.put("customer_email", customerList.get(_index).getemail());
                jsonObject.put("customer_org_name", customerList.get(_index).getcompanyname());
                jsonObject.put("customer_address", customerList.get(_index).getaddress());
                jsonObject.put("customer_city", customerList.get(_index).getcity());
                jsonObject.put("customer_region", customerList.get(_index).getregion());
                jsonObject.put("customer_postal_code", customerList.get(_index).getpostalCode());
                jsonObject.put("customer_country", customerList.get(_index).getcountry());
                jsonObject.put("customer_notes", customerList.get(_index).getnote());
                jsonObject.put("customer_total_outstanding", customerList.get(_index).getOutstanding());
                jsonObject.put("customer_total_loyalty_points", customerList.get(_index).getTotal_loyalty_point());
                jsonObject.put("customer_available_points", customerList.get(_index).getLoyalty_point());
                jsonObject.put("customer_loyalty_type", customerList.get(_index).getLoyaltyStatus());
                jsonObject.put("start_date", customerList.get(_index).getStart());
                jsonObject.put("end_date", customerList.get(_index).getEnd());

                jsonObject.put("duration", customerList.get(_index).getDuration());
                jsonObject.put("bill_enable", customerList.get(_index).getBilling());
                jsonObject.put("loyalty_program", customerList.get(_index).getLoyalty_programme());
                jsonObject.put("customer_status", customerList.get(_index).getStatus());
                jsonObject.put("print_qr_code", customerList.get(_index).getQrStatus());
                jsonObject.put("credit_limit", customerList.get(_index).creditLimit);
                jsonObject.put("customer_birthday", customerList.get(_index).customerBirthday);
                jsonObject.put("customer_business_name", customerList.get(_index).customerBusinessName);
                jsonObject.put("attach_to_shop", customerList.get(_index).attachToShop);
                jsonObject.put("customer_code", customerList.get(_index).getCustomerCode());

                jsonObject.put("customer_image", customerList.get(_index).getImageURL());
                // Unlike the other builders, the array put sits inside the try, so a customer
                // whose fields throw JSONException is left out instead of being sent half-filled.
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject _jsonObject = new JSONObject();
        _jsonObject.put("Customer", jsonArray);
        Log.d(tag, "_makeCustomerJsonObject_ 2:" + _jsonObject.toString());
        return _jsonObject;

    }

    /**
     * Builds the archive payload under "archive_data" for one table type, from
     * DataBase.getTempDataDeleteForUpload; a null result gives an empty array.
     */
    public static JSONObject ArchiveDataTablesJsonObject(DataBase db, String tableType, String tag) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        // tableType is passed straight to the query and is not itself written into the JSON.
        ArrayList<DeleteData> dataDelete = db.getTempDataDeleteForUpload(tableType);

        if (dataDelete != null) {
            int _size = dataDelete.size();
            for (int _index = 0; _index < _size; ++_index) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("table_id", dataDelete.get(_index).id);
                    jsonObject.put("table_name", dataDelete.get(_index).table);
                    jsonObject.put("column_name", dataDelete.get(_index).column);
                    jsonObject.put("data_value", dataDelete.get(_index).value1);
                    jsonObject.put("archive_date", dataDelete.get(_index).create_date);
                    jsonObject.put("location_id", dataDelete.get(_index).locationID);
                    jsonObject.put("data_type", dataDelete.get(_index).invoiceType);
                    jsonObject.put("temp_invoice_number", dataDelete.get(_index).tempInvoiceNumber);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }
        }
        JSONObject _jsonObject = new JSONObject();
        _jsonObject.put("archive_data", jsonArray);
        Log.d(tag, "_ArchiveDataTablesJsonObject_ :" + _jsonObject.toString());
        // The array is printed to standard output as well as to the log.
        System.out.println("archive_data " + jsonArray);

        return _jsonObject;
    }

    /**
     * Same mapping and "archive_data" key as the query-based overload, but for a list the caller
     * already holds; null gives an empty array.
     */
    public static JSONObject ArchiveDataTablesJsonObject(List<DeleteData> dataDeletes, String tag) throws JSONException {
        JSONArray jsonArray = new JSONArray();

        if (dataDeletes != null) {
            for (int index = 0; index < dataDeletes.size(); index++) {

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("table_id", dataDeletes.get(index).id);
                    jsonObject.put("table_name", dataDeletes.get(index).table);
                    jsonObject.put("column_name", dataDeletes.get(index).column);
                    jsonObject.put("data_value", dataDeletes.get(index).value1);
                    jsonObject.put("archive_date", dataDeletes.get(index).create_date);
                    jsonObject.put("location_id", dataDeletes.get(index).locationID);
                    jsonObject.put("data_type", dataDeletes.get(index).invoiceType);
                    jsonObject.put("temp_invoice_number", dataDeletes.get(index).tempInvoiceNumber);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);

            }
        }
        JSONObject _jsonObject = new JSONObject();
        _jsonObject.put("archive_data", jsonArray);
        Log.d(tag, "_ArchiveDataTablesJsonObject_ :" + _jsonObject.toString());
        System.out.println("archive_data " + jsonArray);

        return _jsonObject;
    }
}
