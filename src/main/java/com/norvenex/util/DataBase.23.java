package com.norvenex.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.norvenex.models.MSG;
import com.norvenex.models.ProfileDetails;
import java.util.HashMap;

public class DataBase extends SQLiteOpenHelper {

    /**
     * Builds a map from the first row of MSG. An empty table gives an empty map, never null, so
     * callers must handle absent keys.
     */
    public HashMap<String, String> getMSGDetails() {
        HashMap<String, String> msgDetails = new HashMap<String, String>();
        String selectQuery = "SELECT  * FROM MSG";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Only the first row is read. Any further rows in MSG are ignored.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // A missing column stops the reading; the values read so far are kept
            try {
                // The first fourteen values are read by position (index 1 to 13, then 0). A change
                // to the MSG column order silently moves values under the wrong keys without any
                // error.
                msgDetails.put("MSG_TRIAL", cursor.getString(1));
                msgDetails.put("MSG_LIMITED", cursor.getString(2));
                msgDetails.put("MSG_ACTIVATION", cursor.getString(3));
                msgDetails.put("MSG_EMAIL", cursor.getString(4));
                msgDetails.put("MSG_LAND", cursor.getString(5));
                msgDetails.put("MSG_PHONE", cursor.getString(6));
                msgDetails.put("MSG_WEB", cursor.getString(7));
                msgDetails.put("MSG_EXPIERD", cursor.getString(8));
                msgDetails.put("MSG_ACTIVATED", cursor.getString(9));
                msgDetails.put("MSG_PREMIUM", cursor.getString(10));
                msgDetails.put("MSG_FOOTER1", cursor.getString(11));
                msgDetails.put("MSG_FOOTER2", cursor.getString(12));
                msgDetails.put("MSG_FOOTER_MOBILE", cursor.getString(13));
                // The key id is read last, so a failure on an earlier positional column also
                // leaves KEY_ID out of the map.
                msgDetails.put("KEY_ID", cursor.getString(0));
                // From here on, columns are looked up by name. getColumnIndex returns -1 for an
                // unknown name, getString(-1) throws, and the catch below keeps only the keys
                // stored before it.
                msgDetails.put("MSG_APP_LOCK", cursor.getString(cursor.getColumnIndex("lock")));
                msgDetails.put("AUTO_BACKUP_TIME", cursor.getString(cursor.getColumnIndex("auto_update_time")));
                msgDetails.put("REPORT_HIDE", cursor.getString(cursor.getColumnIndex("report_hide")));
                msgDetails.put("REPORT_HIDE_PERCENTAGE", cursor.getString(cursor.getColumnIndex("hide_percentage")));
                msgDetails.put("APP_BACKUP_PATH", cursor.getString(cursor.getColumnIndex("app_backup_path")));
                msgDetails.put("APP_STOCK_MAINTAIN", cursor.getString(cursor.getColumnIndex("stock_maintain")));
                msgDetails.put("APP_AUTO_DB_UPLOAD_TIME", cursor.getString(cursor.getColumnIndex("auto_db_upload_time")));
                msgDetails.put("APP_TYPE", cursor.getString(cursor.getColumnIndex("software_type")));
                msgDetails.put("ICON_BASE_URL", cursor.getString(cursor.getColumnIndex("icon_url")));
                msgDetails.put("ONLINE_STANDERD_LICENSE_PERIOD", cursor.getString(cursor.getColumnIndex("online_standard_license_period")));

                msgDetails.put("HELP_CENTER_URL", cursor.getString(cursor.getColumnIndex("help_center_url")));
                msgDetails.put("POLICY_URL", cursor.getString(cursor.getColumnIndex("privacy_policy_url")));
                msgDetails.put("PAYMENT_PLAN_URL", cursor.getString(cursor.getColumnIndex("payment_plan_url")));
                msgDetails.put("MSG_STRIPE_CURRENCY", cursor.getString(cursor.getColumnIndex("stripe_currency")));
                msgDetails.put("MSG_STRIPE_CURRENCY_URL", cursor.getString(cursor.getColumnIndex("stripe_currency_url")));
                msgDetails.put("LICENSE_NAME", cursor.getString(cursor.getColumnIndex("license_name")));

                msgDetails.put("IS_ONLINE_CUSTOMER", cursor.getString(cursor.getColumnIndex("is_online_customer")));
                msgDetails.put("IS_DEMO", cursor.getString(cursor.getColumnIndex("isDemo")));
                msgDetails.put("DEMO_INVOICE_COUNT", cursor.getString(cursor.getColumnIndex("demo_invoice_count")));
                msgDetails.put("IS_CENTRALISE", cursor.getString(cursor.getColumnIndex("is_centralise")));
                msgDetails.put("IS_NEW_PRINTER_MODEL", cursor.getString(cursor.getColumnIndex("is_new_printer_model")));
                msgDetails.put("RECEIPT_URL", cursor.getString(cursor.getColumnIndex("receipt_url")));
                msgDetails.put("IS_APP_REMOVE", cursor.getString(cursor.getColumnIndex("is_app_remove")));
                msgDetails.put("WEB_TABLE_URL", cursor.getString(cursor.getColumnIndex("web_table_url")));
                // This key is stored with a trailing space inside the quotes. Lookups must use
                // exactly the same string, or they get null.
                msgDetails.put("IS_DISTRIBUTOR_CUSTOMER ", cursor.getString(cursor.getColumnIndex("is_distributor_customer")));
                msgDetails.put("DISTRIBUTOR_CODE_STATUS", cursor.getString(cursor.getColumnIndex("distributor_code_status")));

            } catch (Exception e) {
            }

        }
        // The cursor is closed before the shared connection is released, so the database is not
        // closed under an open cursor.
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        // The log prints every value read, including the URLs and flags.
        Log.d("array print ", msgDetails.toString());
        return msgDetails;
    }

    /**
     * Fills the instance returned by MSG.getInstance() from the raw MSG cursor instead of building
     * a map. Every caller therefore gets the same object, updated in place on each call.
     */
    public MSG getMSGDetailsByModel() {
        String selectQuery = "SELECT  * FROM MSG";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        MSG msg = MSG.getInstance();
        msg.setMSGData(cursor);
        // The cursor is closed right after setMSGData. Any reading from it must be finished inside
        // that call.
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return msg;
    }

    /**
     * The update has no WHERE clause, so is_app_remove is set to 1 on every row of MSG. The flag
     * is never reset here.
     */
    public void updateLockFlag() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("is_app_remove", 1);
        db.update("MSG", contentValues, null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }
    /**
     * Sets trial_expired to 1 on every row of MSG. Like the lock flag, this method only ever sets
     * it and never clears it.
     */
    public void updateExpiredFlag() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("trial_expired", 1);
        db.update("MSG", contentValues, null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Adds one row to the Return table per call. Nothing checks for duplicates, so calling twice
     * records the return twice. The result of insert is not checked, so a failed insert (-1) goes
     * unnoticed.
     */
    public void addReturnStock(String itemCode, Double qty, Double unitVAl, String sup_id, Double purchaseCost, String proName,
                               String returnDate, String returnType, String targetLocation, String transferId, String return_User,
                               String transfer_date_time, String targetLocationKey, String expireDate, String reason) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("ItemCode", itemCode);
        contentValues.put("QTY", qty);
        contentValues.put("UnitValue", unitVAl);
        contentValues.put("SupplierID", sup_id);
        contentValues.put("ItemCost", purchaseCost);
        contentValues.put("ProductName", proName);
        contentValues.put("ReturnDate", returnDate);
        contentValues.put("ReturnType", returnType);
        contentValues.put("TargetLocation", targetLocation);
        contentValues.put("TransferId", transferId);

        contentValues.put("Return_User", return_User);
        contentValues.put("transfer_date_time", transfer_date_time);
        contentValues.put("TargetLocationKey", targetLocationKey);
        contentValues.put("expire_date", expireDate);
        contentValues.put("reason", reason);

        db.insert("Return", null, contentValues);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Saves the whole profile in one write. If the Profile table is empty, a row is created.
     * Otherwise the first row returned is overwritten, so at most one row is ever added by this
     * method.
     */
    public void addProfileData(String companyname, String name, String job, String address, String city,
                               String country, String phone, String email, String notes, String currencyValue,
                               String discountType, String language, int cashiercode,
                               String headerpath,String terminalId, String setPassword,String securityQ,
                               String securityA,int activateSetPassword,int itemNo, String dsmrPrintBy,
                               int external_barcode, int stockControlOnOff, String tax_mode, String invoiceCartStyle,
                               int printInvoiceCount, int hotelmode, int signature, String smsNumber, int cashDrawer,
                               String stock_movement_report, String note_position, String stock_movement_email,
                               int multiple_order_type, int customer_feedBack, int kot_ischeck,
                               int st_expier_date, int cnf_block_expier_stock, int del_free_bill,
                               int loyality_module, int recipe_on, int averi_barcode, String portal_username,
                               String portal_url,String personal_phone, String personal_email, int measurement,
                               String customer_display_port, int emailBill, int smsBill, int campaign, int day_end,
                               int orientation, String terminal_code, int receipt_summary, int auto_print,
                               int decimal_place, String _currency_option, int qtyAutoChange, int credit_base_loyalty,
                               String business_start_time, String business_end_time, int businessDay_open_Mandate, int receipt_comment,
                               String thousand_separator, String decimal_separator, int kotStylePrinter, int eSignatureInActive,
                               int multiLangReceipt, int dualDisplayMode, int customerMandate, int cnf_block_expier_stock_extra,
                               int openBillPopupPosition) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("companyname", companyname);
        contentValues.put("name", name);
        contentValues.put("job", job);
        contentValues.put("address", address);
        contentValues.put("city", city);
        contentValues.put("country", country);
        contentValues.put("email", email);
        contentValues.put("phone", phone);
        contentValues.put("notes", notes);
        contentValues.put("currency", currencyValue);
        contentValues.put("discountType", discountType);
        contentValues.put("language", language);
        contentValues.put("cashier_mode", cashiercode);
        contentValues.put("header_img_path", headerpath);
        contentValues.put("terminal_id", terminalId);
        contentValues.put("set_password", setPassword);
        contentValues.put("sec_question", securityQ);
        contentValues.put("sec_answer", securityA);
        contentValues.put("set_flag", activateSetPassword);
        contentValues.put("inv_item_no", itemNo);
        contentValues.put("dsmr_print_by", dsmrPrintBy);
        contentValues.put("external_barcode", external_barcode);
        contentValues.put("stock_control", stockControlOnOff);

        contentValues.put("tax_mod", tax_mode);
        contentValues.put("inv_input_mode", invoiceCartStyle);
        contentValues.put("invoice_duplicate_print", printInvoiceCount);
        contentValues.put("hotel_mode", hotelmode);
        contentValues.put("signature", signature);
        contentValues.put("sms_alert_number", smsNumber);
        contentValues.put("cash_drawer", cashDrawer);
        contentValues.put("stock_movement_report", stock_movement_report);
        contentValues.put("alert_type", note_position);
        contentValues.put("alert_email", stock_movement_email);
        contentValues.put("multiple_order_type", multiple_order_type);
        contentValues.put("customer_feedBack", customer_feedBack);
        contentValues.put("kot", kot_ischeck);
        contentValues.put("st_expire_date", st_expier_date);
        // This value is replaced further down. ContentValues keeps only the last put for a key, so
        // block_expier_stock ends up holding cnf_block_expier_stock_extra.
        contentValues.put("block_expier_stock", cnf_block_expier_stock);
        contentValues.put("delete_free_bill", del_free_bill);
        contentValues.put("loyality_module", loyality_module);
        contentValues.put("recipe_on", recipe_on);
        contentValues.put("averi_barcode", averi_barcode);
        contentValues.put("portal_username", portal_username);
        contentValues.put("portal_url", portal_url);
        contentValues.put("personal_phone", personal_phone);
        contentValues.put("personal_email", personal_email);
        contentValues.put("measurement", measurement);
        contentValues.put("customer_display_port", customer_display_port);
        contentValues.put("email_bill", emailBill);
        contentValues.put("sms_bill", smsBill);
        contentValues.put("campaign", campaign);
        contentValues.put("day_end", day_end);
        contentValues.put("orientation", orientation);
        contentValues.put("terminal_name", terminal_code);
        contentValues.put("receipt_summary", receipt_summary);
        contentValues.put("auto_print", auto_print);
        contentValues.put("decimalPlace", decimal_place);
        contentValues.put("numFormat", _currency_option);
        contentValues.put("qty_auto_change", qtyAutoChange);
        contentValues.put("creadit_base_loyalty", credit_base_loyalty);
        contentValues.put("business_start_time", business_start_time);
        contentValues.put("business_end_time", business_end_time);
        contentValues.put("opening_balance_mandatory", businessDay_open_Mandate);
        contentValues.put("receipt_comment", receipt_comment);
        contentValues.put("thousand_separator", thousand_separator);
        contentValues.put("decimal_separator", decimal_separator);
        contentValues.put("kot_style_printer", kotStylePrinter);
        contentValues.put("is_signature", eSignatureInActive);

        contentValues.put("receipt_style_header", multiLangReceipt);
        contentValues.put("dual_display", dualDisplayMode);
        contentValues.put("is_customer_mandatory", customerMandate);
        // This overwrites the block_expier_stock value put earlier in this method. Only this
        // parameter reaches the database.
        contentValues.put("block_expier_stock", cnf_block_expier_stock_extra);
        contentValues.put("open_bill_popup", openBillPopupPosition);


        // Only one profile row is kept: insert it the first time, update it afterwards
        Cursor cursor = db.rawQuery("SELECT id FROM Profile", null);
        // The row count decides between insert and update. With two or more rows, only the first
        // returned row is updated.
        if (cursor.getCount() == 0) {
            db.insert("Profile", null, contentValues);
        } else {
            cursor.moveToFirst();
            // getColumnIndexOrThrow throws if the query had no id column. That cannot happen with
            // the SELECT above unless the table itself lacks id.
            int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
            // The id comes from the database as an int, so concatenating it into the WHERE clause
            // yields a plain number, for example "id =1".
            db.update("Profile", contentValues, "id =" + id, null);
        }
        cursor.close();

        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Overwrites the profile row with the given id. If no row has that id, nothing is written and
     * no row is inserted. The only sign is the count printed below, which is 0 in that case.
     */
    public void updateProfileData(int id, String companyname, String name, String job, String address, String city,
                                  String country, String phone, String email, String notes, String currencyValue,
                                  String discountType, String language, int cashiercode, String headerpath,
                                  String terminalId, String setPassword, String securityQ, String securityA,
                                  int activateSetPassword, int itemNo, String dsmrPrintBy, int external_barcode,
                                  int stockControlOnOff, String tax_mode, String invoiceCartStyle,
                                  int printInvoiceCount, int hotelmode, int signature, String smsNumber,
                                  int cashDrawer, String stock_movement_report, String note_position,
                                  String stock_movement_email, int multiple_order_type, int customer_feedBack,
                                  int kot_ischeck, int st_expier_date, int cnf_block_expier_stock, int del_free_bill,
                                  int loyality_module, int recipe_on, int averi_barcode, String portal_username,
                                  String portal_url, String personal_phone, String personal_email,
                                  int measurement, String customerDisplayPort, int cnf_email_bill_option,
                                  int cnf_sms_bill_option, int cnf_campaign, int cnf_day_end,
                                  int cnf_app_orientation, int bill_summary_option, int printer_auto_print,
                                  int cnf_decimal_place, int qtyAutoChange, int credit_base_loyalty,
                                  String business_start_time, String business_end_time, int businessDay_open_Mandate,
                                  int printer_comment, String thousand_separator, String decimal_separator,
                                  int kotStylePrinter, int eSignatureInActive, int multiLangReceipt,
                                  int receiptQrCode, int receiptQrDataType, String receiptQrData,
                                  int customerMandate, int receipt_sequence_number, String customerDisplayHeader,
                                  String customerDisplayLogo,String customerDisplayBGLogo, String customerDisplayImageBaseUrl,
                                  String customerDisplayImageQrUrl, int blockNegativeStock, int openBillPopupPosition) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("companyname", companyname);
        contentValues.put("name", name);
        contentValues.put("job", job);
        contentValues.put("address", address);
        contentValues.put("city", city);
        contentValues.put("country", country);
        contentValues.put("email", email);
        contentValues.put("phone", phone);
        contentValues.put("notes", notes);
        contentValues.put("currency", currencyValue);
        contentValues.put("discountType", discountType);
        contentValues.put("language", language);
        contentValues.put("cashier_mode", cashiercode);
        contentValues.put("header_img_path", headerpath);
        contentValues.put("terminal_id", terminalId);
        contentValues.put("set_password", setPassword);
        contentValues.put("sec_question", securityQ);
        contentValues.put("sec_answer", securityA);
        contentValues.put("set_flag", activateSetPassword);
        contentValues.put("inv_item_no", itemNo);
        contentValues.put("dsmr_print_by", dsmrPrintBy);
        contentValues.put("external_barcode", external_barcode);
        contentValues.put("stock_control", stockControlOnOff);

        contentValues.put("tax_mod", tax_mode);
        contentValues.put("inv_input_mode", invoiceCartStyle);
        contentValues.put("invoice_duplicate_print", printInvoiceCount);
        contentValues.put("hotel_mode", hotelmode);
        contentValues.put("signature", signature);
        contentValues.put("sms_alert_number", smsNumber);
        contentValues.put("cash_drawer", cashDrawer);
        contentValues.put("stock_movement_report", stock_movement_report);
        contentValues.put("alert_type", note_position);
        contentValues.put("alert_email", stock_movement_email);
        contentValues.put("multiple_order_type", multiple_order_type);
        contentValues.put("customer_feedBack", customer_feedBack);
        contentValues.put("kot", kot_ischeck);
        contentValues.put("st_expire_date", st_expier_date);
        contentValues.put("block_expier_stock", cnf_block_expier_stock);
        contentValues.put("delete_free_bill", del_free_bill);
        contentValues.put("loyality_module", loyality_module);
        contentValues.put("recipe_on", recipe_on);
        contentValues.put("averi_barcode", averi_barcode);
        contentValues.put("portal_username", portal_username);
        contentValues.put("portal_url", portal_url);
        contentValues.put("personal_phone", personal_phone);
        contentValues.put("personal_email", personal_email);
        contentValues.put("measurement", measurement);
        contentValues.put("customer_display_port", customerDisplayPort);
        contentValues.put("email_bill", cnf_email_bill_option);
        contentValues.put("sms_bill", cnf_sms_bill_option);
        contentValues.put("campaign", cnf_campaign);
        contentValues.put("day_end", cnf_day_end);
        contentValues.put("orientation", cnf_app_orientation);
        contentValues.put("receipt_summary", bill_summary_option);
        contentValues.put("auto_print", printer_auto_print);
        contentValues.put("decimalPlace", cnf_decimal_place);
        contentValues.put("qty_auto_change", qtyAutoChange);
        contentValues.put("creadit_base_loyalty", credit_base_loyalty);
        contentValues.put("business_start_time", business_start_time);
        contentValues.put("business_end_time", business_end_time);
        contentValues.put("opening_balance_mandatory", businessDay_open_Mandate);
        contentValues.put("receipt_comment", printer_comment);
        contentValues.put("thousand_separator", thousand_separator);
        contentValues.put("decimal_separator", decimal_separator);
        contentValues.put("kot_style_printer", kotStylePrinter);
        contentValues.put("is_signature", eSignatureInActive);

        contentValues.put("receipt_style_header", multiLangReceipt);
        contentValues.put("qr_enable", receiptQrCode);
        contentValues.put("qr_data_type", receiptQrDataType);
        contentValues.put("qr_data_value", receiptQrData);
        contentValues.put("is_customer_mandatory", customerMandate);
        contentValues.put("receipt_sequence", receipt_sequence_number);

        contentValues.put("customer_display_header", customerDisplayHeader);
        contentValues.put("customer_display_logo", customerDisplayLogo);
        contentValues.put("customer_display_bg_logo", customerDisplayBGLogo);
        // The background logo value goes to the debug log on every save.
        Log.d("DataBase", "_customer_display_bg_logo_ 1=" + customerDisplayBGLogo);
        contentValues.put("customer_display_image_base_url", customerDisplayImageBaseUrl);
        contentValues.put("customer_display_image_qr_url", customerDisplayImageQrUrl);
        contentValues.put("block_negative_stock", blockNegativeStock);
        contentValues.put("open_bill_popup", openBillPopupPosition);


        // update returns the number of rows changed. The value is printed only and not passed back
        // to the caller.
        long drop = db.update("Profile", contentValues, "id =" + id, null);
        System.out.println("__updateProfileData__" + drop+ " - "+id);
        DatabaseManager.getInstance(this).closeDatabase();
    }
    /**
     * Writes the profile from a ProfileDetails model to the row whose id is profile.getId(). If
     * that id matches no row, nothing is written.
     */
    public void updateProfileDataPassByModel(ProfileDetails profile) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        // This column set is wider than in the parameter-based methods. It includes service
        // charge, backup, header image and auto_print_pre_bill fields. It leaves out the customer
        // display, receipt sequence, block_negative_stock and open_bill_popup columns, which keep
        // their stored values.
        ContentValues contentValues = new ContentValues();
        contentValues.put("companyname", profile.getCompanyname());
        contentValues.put("name", profile.getName());
        contentValues.put("job", profile.getJob());
        contentValues.put("address", profile.getAddress());
        contentValues.put("city", profile.getCity());
        contentValues.put("country", profile.getCountry());
        contentValues.put("email", profile.getEmail());
        contentValues.put("phone", profile.getPhone());
        contentValues.put("serviceCharge", profile.getServiceCharge());
        contentValues.put("serviceChargeStatus", profile.getServiceChargeStatus());
        contentValues.put("notes", profile.getNotes());
        contentValues.put("customizeTime", profile.getCustomizeTime());
        contentValues.put("currency", profile.getCurrency());
        contentValues.put("discountType", profile.getDiscountType());
        contentValues.put("language", profile.getLanguage());
        contentValues.put("cashier_mode", profile.getCashierMode());
        contentValues.put("header_img_path", profile.getHeaderImgPath());
        contentValues.put("terminal_id",profile.getTerminalId());
        contentValues.put("set_password", profile.getSetPassword());
        contentValues.put("sec_question", profile.getSecQuestion());
        contentValues.put("sec_answer", profile.getSecAnswer());
        contentValues.put("set_flag", profile.getSetFlag());
        contentValues.put("inv_item_no", profile.getInvItemNo());
        contentValues.put("dsmr_print_by", profile.getDsmrPrintBy());
        contentValues.put("external_barcode", profile.getExternalBarcode());
        contentValues.put("stock_control", profile.getStockControl());
        contentValues.put("tax_mod", profile.getTaxMod());
        contentValues.put("inv_input_mode", profile.getInvInputMode());
        contentValues.put("fake_report", profile.getFakeReport());
        contentValues.put("fake_report_presentage", profile.getFakeReportPresentage());
        contentValues.put("invoice_duplicate_print", profile.getInvoiceDuplicatePrint());
        contentValues.put("hotel_mode", profile.getHotelMode());
        contentValues.put("signature", profile.getSignature());
        contentValues.put("sms_alert_number", profile.getSmsAlertNumber());
        contentValues.put("cash_drawer", profile.getCashDrawer());
        contentValues.put("stock_movement_report", profile.getStockMovementReport());
        contentValues.put("alert_type", profile.getAlertType());
        contentValues.put("alert_email", profile.getAlertEmail());
        contentValues.put("multiple_order_type", profile.getMultipleOrderType());
        contentValues.put("customer_feedBack", profile.getCustomerFeedback());
        contentValues.put("kot", profile.getKot());
        contentValues.put("st_expire_date", profile.getStExpireDate());
        contentValues.put("block_expier_stock", profile.getBlockExpierStock());
        contentValues.put("header_line1", profile.getHeaderLine1());
        contentValues.put("header_line2", profile.getHeaderLine2());
        contentValues.put("delete_free_bill", profile.getDeleteFreeBill());
        contentValues.put("loyality_module", profile.getLoyalityModule());
        contentValues.put("recipe_on", profile.getRecipeOn());
        contentValues.put("averi_barcode", profile.getAveriBarcode());
        contentValues.put("portal_username", profile.getPortalUsername());
        contentValues.put("portal_url", profile.getPortalUrl());
        contentValues.put("personal_phone", profile.getPersonalPhone());
        contentValues.put("personal_email", profile.getPersonalEmail());
        contentValues.put("measurement", profile.getMeasurement());
        contentValues.put("isBackup", profile.getIsBackup());
        contentValues.put("customer_display_port", profile.getCustomerDisplayPort());
        contentValues.put("email_bill", profile.getEmailBill());
        contentValues.put("sms_bill", profile.getSmsBill());
        contentValues.put("campaign", profile.getCampaign());
        contentValues.put("day_end", profile.getDayEnd());

        contentValues.put("isImgUpload", profile.getIsImgUpload());
        contentValues.put("imgId", profile.getImgId());
        contentValues.put("header_img_status", profile.getHeaderImgStatus());
        contentValues.put("header_img_url", profile.getHeaderImgUrl());
        contentValues.put("create_user", profile.getCreateUser());
        contentValues.put("terminal_name", profile.getTerminalName());
        contentValues.put("orientation", profile.getOrientation());

        contentValues.put("receipt_summary", profile.getReceiptSummary());
        contentValues.put("auto_print", profile.getAutoPrint());
        contentValues.put("decimalPlace", profile.getDecimalPlace());
        contentValues.put("numFormat", profile.getNumFormat());
        contentValues.put("qty_auto_change", profile.getQtyAutoChange());
        contentValues.put("creadit_base_loyalty", profile.getCreaditBaseLoyalty());
        contentValues.put("business_start_time", profile.getBusinessStartTime());
        contentValues.put("business_end_time", profile.getBusinessEndTime());
        contentValues.put("opening_balance_mandatory", profile.getOpeningBalanceMandatory());
        contentValues.put("receipt_comment", profile.getReceiptComment());
        contentValues.put("thousand_separator", profile.getThousandSeparator());
        contentValues.put("decimal_separator", profile.getDecimalSeparator());
        contentValues.put("kot_style_printer", profile.getKotStylePrinter());
        contentValues.put("is_signature", profile.geteSignature());

        contentValues.put("receipt_style_header", profile.getReceiptStyleHeader());
        contentValues.put("qr_enable", profile.getQrEnable());
        contentValues.put("qr_data_type", profile.getQrDataType());
        contentValues.put("qr_data_value", profile.getQrDataValue());
        contentValues.put("dual_display", profile.getDualDisplay());
        contentValues.put("is_customer_mandatory", profile.getIsCustomerMandatory());
        contentValues.put("auto_print_pre_bill", profile.getAutoPrintPreBill());


        // The variable holds the count of updated rows, not an insert id. A result of 0 means no
        // row had that id.
        long insert = db.update("Profile", contentValues, "id =" + profile.getId(), null);

        System.out.println("__updateProfileData__" + insert+ " - "+profile.getId()
                +" - "+profile.getLanguage());
        DatabaseManager.getInstance(this).closeDatabase();
    }

}
