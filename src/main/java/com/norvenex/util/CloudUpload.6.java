package com.norvenex.util;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvenex.adapter.Addons;
import com.norvenex.adapter.AdvanceAdapter;
import com.norvenex.adapter.CashTransactionAdapter;
import com.norvenex.adapter.CustomerDisplayAdapter;
import com.norvenex.adapter.KotTarget;
import com.norvenex.adapter.UserModuleAdapter;
import com.norvenex.models.KOTGroup;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CloudUpload {

    String cname, name, job_title, address, city, country,
            phone, profile_email, note = " ", currency, discount_type,
            terminal_id, stock_control, tax_mode, inv_input_mode, cash_drawer,
            cus_signature, sms_alert_number, stock_movement_report, alert_type,
            alert_email, multiple_order_type, customer_feedBack, kot,
            st_expire_date, block_expier_stock, loyalty_enable, language;

    private int casher_mode;

    // user activation data
    private String set_pwd, sec_ques, sec_ans;

    // profile setting general setting
    private int setFlag, invItemNo;

    ArrayList<UserModuleAdapter> moduleList = new ArrayList<>();
    ArrayList<AdvanceAdapter> advanceList = new ArrayList<>();
    ArrayList<KotTarget> kotTargetlist = new ArrayList<>();
    ArrayList<CustomerDisplayAdapter> cusDisplayList = new ArrayList<>();
    ArrayList<Addons> addonsList = new ArrayList<>();
    ArrayList<CashTransactionAdapter> cashDList = new ArrayList<>();

    private String hPath = "";

    double currentProgress;

    double jobProgress;
    String LOGIN_PASSWORD;
    String LOGIN_NAME;
    String LOGIN_IMEI;
    String APP_ID;
    String LOGIN_EMAIL;
    String LOGIN_STATUS;
    String LOGIN_LICENCE;
    String LOGIN_LICENCE_QTY;
    String LOGIN_EXP_DATE;

    private SQLiteDatabase searchDB;

    Context context;
    DataBase database;
    HashMap<String, String> Profiledata;

    public static boolean isRunning;

    ProgressBar mProgress;

    TextView tv;

    /**
     * This builds {"Profile":[{...}]} with a single profile object. With no stored profile it
     * returns {"Profile":""}, a string rather than an array, so readers must accept both shapes.
     */
    public JSONObject makeProfileJsonObject() throws JSONException {

        Profiledata = database.getUserDetailsForUpload();
        if (Profiledata != null && !Profiledata.isEmpty()) {

            cname = Profiledata.get("PROFILE_COMPANY_NAME").toString();
            name = Profiledata.get("PROFILE_NAME").toString();
            job_title = Profiledata.get("PROFILE_JOB").toString();
            address = Profiledata.get("PROFILE_ADDRESS").toString();
            city = Profiledata.get("PROFILE_CITY").toString();
            country = Profiledata.get("PROFILE_COUNTRY").toString();
            phone = Profiledata.get("PROFILE_PHONE").toString();
            profile_email = Profiledata.get("PROFILE_EMAIL").toString();
            note = Profiledata.get("PROFILE_NOTES").toString();
            discount_type = Profiledata.get("PROFILE_DISCOUNT_TYPE").toString();
            currency = Profiledata.get("PROFILE_CURRENCY").toString();
            // Values taken without toString() may be null. JSONObject.put with a null value
            // removes or omits that key instead of failing.
            terminal_id = Profiledata.get("TERMINAL_ID");
            stock_control = Profiledata.get("STOCK_CONTROL");
            tax_mode = Profiledata.get("TAX_MODE");
            inv_input_mode = Profiledata.get("INV_INPUT_MODE");
            cus_signature = Profiledata.get("SIGNATURE");
            sms_alert_number = Profiledata.get("ALERT");
            cash_drawer = Profiledata.get("CASH_DRAWER");
            stock_movement_report = Profiledata.get("STOCK_MOVEMENT_REPORT");
            alert_type = Profiledata.get("ALERT_TYPE");
            alert_email = Profiledata.get("ALERT_EMAIL");
            multiple_order_type = Profiledata.get("MULTI_ORDER_TYPE");
            customer_feedBack = Profiledata.get("CUSTOMER_FEEDBACK");
            kot = Profiledata.get("KOT");
            st_expire_date = Profiledata.get("ST_EXPIRE_MODE");
            block_expier_stock = Profiledata.get("BLOCK_EXPIRE_STOCK");
            loyalty_enable = Profiledata.get("LOYALITY_MODULE");
            language = Profiledata.get("PROFILE_LANGUAGE").toString();
            // Each value read with toString() or parsed to int must be present in the map, and the
            // parsed ones must be numeric. A missing key throws NullPointerException and a
            // non-numeric value throws NumberFormatException, so the upload object is never built.
            casher_mode = Integer.parseInt(Profiledata.get("CASHIER_MODE"));

            setFlag = Integer.parseInt(Profiledata.get("SET_FLAG").toString());

            invItemNo = Integer.parseInt(Profiledata.get("INV_ITEM_NO").toString());

            String dsmr_barcode = Profiledata.get("DSMR_PRINT_BY").toString();

            int externalBarcode = Integer.parseInt(Profiledata.get("EXTERNAL_BARCODE").toString());

            int hotel_mode = Integer.parseInt(Profiledata.get("HOTEL_MODE").toString());

            int duplicate_print = Integer.parseInt(Profiledata.get("DUPLICATE_PRINT").toString());

            int delete_free_bill = Integer.parseInt(Profiledata.get("DELETE_FREE_BILL").toString());

            int recipe = Integer.valueOf(Profiledata.get("RECIPE").toString());

            // The personal phone and email are optional and default to empty strings, so their
            // keys are always present in the payload.
            String restaurant_phone = "";
            if (Profiledata.get("PERSONAL_PHONE") != null) {
                restaurant_phone = Profiledata.get("PERSONAL_PHONE").toString();
            }

            String restaurant_email = "";
            if (Profiledata.get("PERSONAL_EMAIL") != null) {
                restaurant_email = Profiledata.get("PERSONAL_EMAIL").toString();
            }

            int avery_barcode = Integer.parseInt(Profiledata.get("AVERI_BARCODE").toString());

            int measurement = Integer.parseInt(Profiledata.get("MEASUREMENT").toString());

            String customerDisplayPort = Profiledata.get("CUSTOMER_DISPLAY_PORT").toString();

            int email_bill = Integer.valueOf(Profiledata.get("EMAIL_BILL").toString());

            int sms_bill = Integer.valueOf(Profiledata.get("SMS_BILL").toString());

            int campaing = Integer.valueOf(Profiledata.get("CAMPAIGN").toString());

            int receipt_comment = Integer.parseInt(Profiledata.get("RECEIPT_COMMENT").toString());

            // When SET_PWD is absent, these fields keep whatever values they already had from an
            // earlier call, or null. SEC_QUES and SEC_ANSWER are assumed present whenever SET_PWD
            // is.
            if (Profiledata.get("SET_PWD") != null) {
                set_pwd = Profiledata.get("SET_PWD").toString();
                sec_ques = Profiledata.get("SEC_QUES").toString();
                sec_ans = Profiledata.get("SEC_ANSWER").toString();
            }

            // The value stored under common-data key "18" is cast straight to Integer. A missing
            // entry makes the next line throw, and a value of another type throws
            // ClassCastException.
            Integer emp_wise_invoice = (Integer) database.getAllCommonData().get("18");

            String val = emp_wise_invoice.toString();

            String ver_name = "";
            int verCode = 0;
            try {
                // The version name falls back to "" if the package cannot be found. verCode is
                // read but never sent.
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                ver_name = pInfo.versionName;
                verCode = pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            JSONArray JAObject = new JSONArray();
            JSONObject JOBJava = new JSONObject();
            // hPath is only overwritten when a header image path exists, so an earlier path
            // remains when the current profile has none.
            if (Profiledata.get("HEADER_IMG_PATH") != null) {
                String profileLogoName = Profiledata.get("HEADER_IMG_PATH").toString();
                hPath = profileLogoName;
            }

            try {
                JOBJava.put("profile_company_name", cname);
                JOBJava.put("profile_name", name);
                JOBJava.put("profile_job", job_title);
                JOBJava.put("profile_address", address);
                JOBJava.put("profile_city", city);
                JOBJava.put("profile_country", country);
                JOBJava.put("profile_phone", phone);
                JOBJava.put("profile_email", profile_email);
                JOBJava.put("profile_notes", note);
                JOBJava.put("profile_currency", currency);
                JOBJava.put("profile_discount_type", discount_type);

                JOBJava.put("profile_terminal_id", terminal_id);
                JOBJava.put("app_version", ver_name);
                JOBJava.put("app_type", UserFunction.app_type);

                //feature controllers
                JOBJava.put("stock_control", stock_control);
                JOBJava.put("tax_mode", tax_mode);
                JOBJava.put("inv_input_mode", inv_input_mode);
                JOBJava.put("cus_signature", cus_signature);
                JOBJava.put("sms_alert_number", sms_alert_number);
                JOBJava.put("cash_drawer", cash_drawer);
                JOBJava.put("stock_movement_report", stock_movement_report);
                JOBJava.put("alert_type", alert_type);
                JOBJava.put("alert_email", alert_email);
                JOBJava.put("multiple_order_type", multiple_order_type);
                JOBJava.put("customer_feedBack", customer_feedBack);
                JOBJava.put("kot", kot);
                JOBJava.put("st_expire_date", st_expire_date);
                JOBJava.put("block_expier_stock", block_expier_stock);
                JOBJava.put("loyalty_enable", loyalty_enable);
                JOBJava.put("emp_wise_invoice", val);
                JOBJava.put("language", language);
                JOBJava.put("casher_mode", casher_mode);

                // user activation data
                JOBJava.put("set_pwd", set_pwd);
                JOBJava.put("sec_ques", sec_ques);
                JOBJava.put("sec_ans", sec_ans);

                // profile setting general setting

                JOBJava.put("setFlag", setFlag);
                JOBJava.put("invItemNo", invItemNo);


                // Profile information

                JOBJava.put("dsmrPrintBy", dsmr_barcode);
                JOBJava.put("exBarcode", externalBarcode);
                JOBJava.put("duplicatePrint", duplicate_print);
                JOBJava.put("hotel_mode", hotel_mode);
                JOBJava.put("deleteFreeBill", delete_free_bill);
                JOBJava.put("recipeOn", recipe);
                JOBJava.put("averi_barcode", avery_barcode);
                JOBJava.put("personalPhone", restaurant_phone);
                JOBJava.put("personalEmail", restaurant_email);
                JOBJava.put("unitOn", measurement);
                JOBJava.put("port_name", customerDisplayPort);
                JOBJava.put("emailBill", email_bill);
                JOBJava.put("smsBill", sms_bill);
                JOBJava.put("campaigns", campaing);

                // Receipt comment
                JOBJava.put("receipt_comment", receipt_comment);


            } catch (JSONException e) {
                e.printStackTrace();
            }

            JAObject.put(JOBJava);

            JSONObject finalObject = new JSONObject();
            finalObject.put("Profile", JAObject);

            return finalObject;
        } else {
            JSONObject finalObject = new JSONObject();
            finalObject.put("Profile", "");
            return finalObject;
        }

    }

    /**
     * The login fields are sent as they currently stand. Fields never assigned are null and are
     * left out of the object.
     */
    public JSONObject makeLoginJsonObject() throws JSONException {

        JSONArray JAObject = new JSONArray();
        JSONObject JOBependData = new JSONObject();

        try {
            JOBependData.put("login_password", LOGIN_PASSWORD);
            JOBependData.put("login_name", LOGIN_NAME);
            JOBependData.put("login_imei", LOGIN_IMEI);
            JOBependData.put("app_id", APP_ID);
            JOBependData.put("login_email", LOGIN_EMAIL);
            JOBependData.put("login_status", LOGIN_STATUS);
            JOBependData.put("login_licence", LOGIN_LICENCE);
            JOBependData.put("login_licence_qty", LOGIN_LICENCE_QTY);
            JOBependData.put("login_exp_date", LOGIN_EXP_DATE);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        JAObject.put(JOBependData);

        JSONObject finalObject = new JSONObject();
        finalObject.put("login", JAObject);

        return finalObject;
    }


    /**
     * The database opened here is closed on both branches, which keeps the open/close pairs with
     * DatabaseManager balanced even for empty input.
     */
    public void updateInvoiceUploadFlag(String invoiceNo) {
        searchDB = DatabaseManager.getInstance().openDatabase();
        if (invoiceNo != null && !invoiceNo.isEmpty()) {
            String[] ids = invoiceNo.split(",");
            StringBuilder placeholders = new StringBuilder();
            for (int i = 0; i < ids.length; i++) {
                ids[i] = ids[i].trim();
                placeholders.append(i == 0 ? "?" : ",?");
            }
            // Each comma-separated id is trimmed and bound to its own "?" placeholder, so "12, 15"
            // updates ids 12 and 15 without splicing text into the SQL. A trailing comma yields no
            // extra id, because split drops trailing empty strings.
            searchDB.execSQL("UPDATE Invoice SET isBackup='1' WHERE id IN(" + placeholders + ")", ids);
            DatabaseManager.getInstance().closeDatabase();
            System.out.println("Done");
        } else {
            DatabaseManager.getInstance().closeDatabase();
            System.out.println("Zero value");
        }
    }

    public void updateStockUploadFlag(String stockId) {
        searchDB = DatabaseManager.getInstance().openDatabase();
        if (stockId != null && !stockId.isEmpty()) {
            // Only one id is matched here, unlike the invoice update, so a comma-separated list
            // would match no row.
            searchDB.execSQL("UPDATE Stock SET isBackup='1' WHERE id=?", new Object[]{stockId});
            DatabaseManager.getInstance().closeDatabase();
            System.out.println("Done");
        } else {
            DatabaseManager.getInstance().closeDatabase();
            System.out.println("Zero value");
        }
    }

    public void updateStockArchiveFlag(String stockArchiveId) {
        searchDB = DatabaseManager.getInstance().openDatabase();
        if (stockArchiveId != null && !stockArchiveId.isEmpty()) {
            // The argument is only checked for null or empty and is not used in the statement.
            // Every StockArchive row still at isBackup=0 is marked, not just the row the id names.
            searchDB.execSQL("UPDATE StockArchive SET isBackup= 1 WHERE id IN (SELECT `id` FROM StockArchive WHERE isBackup=0)");
            DatabaseManager.getInstance().closeDatabase();
            System.out.println("Done");
        } else {
            DatabaseManager.getInstance().closeDatabase();
            System.out.println("Zero value");
        }
    }

    /**
     * Each builder wraps its list under one fixed key. An empty list still produces that key with
     * an empty array.
     */
    public JSONObject makeUserModuleJsonObject() throws JSONException {
        JSONArray userModuleArray = new JSONArray();

        for (int i = 0; i < moduleList.size(); i++) {
            JSONObject userModuleObject = new JSONObject();
            try {

                userModuleObject.put("id", moduleList.get(i).getId());
                userModuleObject.put("user_role", moduleList.get(i).getRole());
                userModuleObject.put("module_name", moduleList.get(i).getModule_name());
                userModuleObject.put("module_value", moduleList.get(i).getModule_value());

                userModuleArray.put(userModuleObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject finalObject = new JSONObject();
        finalObject.put("UserModule", userModuleArray);

        return finalObject;
    }

    /**
     * Each call adds jobProgress to the running total, e.g. a step of 7.5 from 0 gives 7.5, 15,
     * 22.5 and so on, but only while the static isRunning flag is set. That flag is shared by
     * every instance.
     */
    public void updateProgress() {
        if (isRunning) {
            currentProgress += jobProgress;
            // Progress is held at 1 or more while running, so a zero step still shows the bar as
            // started. It is capped at 70 here, so these steps never report past 70%.
            if (currentProgress == 0) {
                currentProgress = 1;
            }
            if (currentProgress > 70) {
                currentProgress = 70;
            }
            if (mProgress != null) {
                mProgress.setProgress((int) currentProgress);
                // tv is used only when mProgress is set, so the two views must be assigned
                // together. Otherwise this line throws. The text shows the double unrounded, e.g.
                // 35.5 prints as "35.5%" while the bar gets 35.
                tv.setText(currentProgress + "%");
            }

            System.out.println("pppppppt " + currentProgress);
        }
    }

    public JSONObject makeAdvanceJsonObject() throws JSONException {
        JSONArray advanceArray = new JSONArray();

        for (int i = 0; i < advanceList.size(); i++) {
            JSONObject advanceObject = new JSONObject();
            try {

                // One JSON object is emitted per advanceList entry, in list order. A failing entry
                // is logged and skipped rather than aborting the whole array.
                advanceObject.put("table_id", advanceList.get(i).id);
                advanceObject.put("InvoiceNumber", advanceList.get(i).invoice_number);
                advanceObject.put("itemcode", advanceList.get(i).invoice_itemcode);
                advanceObject.put("qty", advanceList.get(i).invoice_qty);
                advanceObject.put("ItemPrice", advanceList.get(i).invoice_price);
                // "payment_ref" and "status" are put again further down. The later put replaces
                // the earlier value with the same field, so the output is unchanged.
                advanceObject.put("payment_ref", advanceList.get(i).payment_ref);
                advanceObject.put("InvoiceTotal", advanceList.get(i).invoice_total);
                advanceObject.put("Discount", advanceList.get(i).invoice_discount);
                advanceObject.put("InvoiceDate", advanceList.get(i).invoice_date);
                advanceObject.put("InvoiceTime", advanceList.get(i).invoice_time);
                advanceObject.put("CustomerID", advanceList.get(i).invoice_customer_id);
                advanceObject.put("PayMethod", advanceList.get(i).invoice_payment_method);
                advanceObject.put("TotalDiscount", advanceList.get(i).invoice_total_discount);
                advanceObject.put("taxValue", advanceList.get(i).invoice_tax_value);
                advanceObject.put("TempInvoiceNumber", advanceList.get(i).advanceNo);
                advanceObject.put("TypeNumber", advanceList.get(i).ItemTypeNumber);
                advanceObject.put("ValueType", advanceList.get(i).invoice_value_type);
                advanceObject.put("ChargeTotalTax", advanceList.get(i).invoice_charge_total_tax);
                advanceObject.put("ChargeTotalCharge", advanceList.get(i).invoice_charge_total_charge);
                advanceObject.put("FinalTotalDiscount", advanceList.get(i).invoice_full_invoice_discount);
                advanceObject.put("Reference", advanceList.get(i).reference);
                advanceObject.put("cashierName", advanceList.get(i).cashier);
                advanceObject.put("stControlMode", advanceList.get(i).stControlMode);
                advanceObject.put("tax_mode", advanceList.get(i).tax_mode);
                advanceObject.put("table_code", advanceList.get(i).table_code);
                advanceObject.put("order_type", advanceList.get(i).order_type);
                advanceObject.put("status", advanceList.get(i).status);


                advanceObject.put("emp_id", advanceList.get(i).empId);
                advanceObject.put("item_status", advanceList.get(i).item_status);
                advanceObject.put("amount", advanceList.get(i).amount);
                advanceObject.put("bind_invoice_no", advanceList.get(i).bind_invoice_no);
                advanceObject.put("invoice_addons", advanceList.get(i).addons);
                advanceObject.put("line_no", advanceList.get(i).originalLineNumber);
                advanceObject.put("payment_ref", advanceList.get(i).payment_ref);
                advanceObject.put("status", advanceList.get(i).status);


                advanceArray.put(advanceObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject finalObject = new JSONObject();
        finalObject.put("advance_invoice", advanceArray);

        return finalObject;
    }

    public JSONObject makeKotTargetJsonObject() throws JSONException {
        JSONArray kotTargetArray = new JSONArray();

        for (KotTarget advanceList : kotTargetlist) {
            JSONObject kotTargetObject = new JSONObject();
            try {
                kotTargetObject.put("target_id", advanceList.id);
                kotTargetObject.put("target_name", advanceList.name);
                kotTargetObject.put("target_type", advanceList.type);
                kotTargetObject.put("printer_type", advanceList.printer_type);
                kotTargetObject.put("printer_ip", advanceList.ip);
                kotTargetObject.put("device_id", advanceList.deviceId);
                // Every target is sent with is_new_kot_target fixed at 1, whatever its stored
                // state.
                kotTargetObject.put("is_new_kot_target", 1);
                kotTargetObject.put("is_enable", advanceList.status);
                kotTargetObject.put("paper_size", advanceList.paperSize);
                kotTargetArray.put(kotTargetObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject finalObject = new JSONObject();
        finalObject.put("kot_targets", kotTargetArray);

        return finalObject;
    }

    public JSONObject makeCusDisplayJsonObject() throws JSONException {
        JSONArray customerDisplayArray = new JSONArray();

        for (CustomerDisplayAdapter dList : cusDisplayList) {
            JSONObject customerDisplayObject = new JSONObject();
            try {
                customerDisplayObject.put("display_id", dList.id);
                customerDisplayObject.put("display_name", dList.name);
                customerDisplayObject.put("network_ip", dList.ip);
                customerDisplayObject.put("is_enable", dList.is_enable);
                // The creation time is sent empty and the creator fixed as "admin" for every
                // customer display.
                customerDisplayObject.put("create_datetime", "");
                customerDisplayObject.put("create_user", "admin");
                customerDisplayArray.put(customerDisplayObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject finalObject = new JSONObject();
        finalObject.put("customer_displays", customerDisplayArray);

        return finalObject;
    }

    public JSONObject makeKOTGroupJsonObject() throws JSONException {
        JSONArray KotTargetArray = new JSONArray();

        // Unlike the other builders, the KOT groups are read fresh from the database on each call
        // instead of from a prepared list field.
        for (KOTGroup kotGroup : database.getKOTGroupDeviceForUpload()) {
            JSONObject KOTGroupObject = new JSONObject();
            try {
                KOTGroupObject.put("table_id", kotGroup.id);
                KOTGroupObject.put("kot_group_id", kotGroup.groupId);
                KOTGroupObject.put("target_table_id", kotGroup.deviceId);
                KOTGroupObject.put("is_enable", kotGroup.status);
                KotTargetArray.put(KOTGroupObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject finalObject = new JSONObject();
        finalObject.put("kot_target_groups", KotTargetArray);

        Log.d("CloudUpload", "_makeKOTGroupJsonObject_ " + finalObject.toString());

        return finalObject;
    }

    public JSONObject makeAddonsJsonObject() throws JSONException {
        JSONArray addonsArray = new JSONArray();

        for (Addons aList : addonsList) {
            JSONObject addonsObject = new JSONObject();
            try {
                addonsObject.put("table_id", aList.getId());
                addonsObject.put("addon_code", aList.getCode());
                addonsObject.put("addon_name", aList.getName());
                addonsObject.put("addon_price", aList.getPrice());
                addonsObject.put("addon_cost", aList.getCost());
                addonsObject.put("is_enable", aList.getStatus());
                addonsObject.put("image_name", aList.getImg_path());
                addonsObject.put("create_datetime", aList.getDateTime());
                addonsObject.put("create_user", aList.getUser());
                addonsArray.put(addonsObject);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject finalObject = new JSONObject();
        finalObject.put("product_addons", addonsArray);

        return finalObject;
    }

    public JSONObject makeCashTransDeleteJsonObject() throws JSONException {
        JSONArray cashDArray = new JSONArray();
        for (CashTransactionAdapter cashList : cashDList) {
            JSONObject CashDObject = new JSONObject();
            try {
                CashDObject.put("table_id",
                        cashList.getId());
                CashDObject.put("transaction_id",
                        cashList.getDrawerId());
                CashDObject.put("type",
                        cashList.getType());
                CashDObject.put("reason",
                        cashList.getReason());
                CashDObject.put("description",
                        cashList.getDescription());
                CashDObject.put("amount",
                        cashList.getAmount());
                CashDObject.put("cashier",
                        cashList.getCashier());
                CashDObject.put("datetime",
                        cashList.getDateTime());
                CashDObject.put("deleted_date",
                        cashList.getDeleted_date());
                CashDObject.put("deleted_by",
                        cashList.getDeleted_by());

                cashDArray.put(CashDObject);
                // The log prints getId() twice, with the second one labelled transaction_id, while
                // the payload sends getDrawerId() as transaction_id.
                Log.d("CashDrawerDeleteApi", "CashDrawerDeleteApi --respon:---" + cashList.getId() + "transaction_id " + cashList.getId() + "amount" + cashList.getAmount() + "type" + cashList.getType());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject finalObject = new JSONObject();
        finalObject.put("cash_transaction_delete", cashDArray);

        return finalObject;
    }

}
