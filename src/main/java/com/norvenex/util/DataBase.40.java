package com.norvenex.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.norvenex.adapter.GetInvoiceTempData;
import com.norvenex.adapter.KotTarget;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.models.KOTGroup;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLite helper for sales, KOT and stock data. Each public method opens the shared connection
 * through DatabaseManager and closes it again before returning, so every open must be matched by
 * one close or the count kept by the manager drifts.
 */
public class DataBase extends SQLiteOpenHelper {

    /**
     * Wipes every transactional table and zeroes ShopStock.inhand_qty while keeping the ShopStock
     * rows. A new DayEndLogs row is then written so the log is never empty after a reset. The
     * deletes run without a transaction, so a failure part way leaves some tables cleared and
     * others not.
     */
    public void resetTransactionTable(Context context) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Log.d("invoiceLineno","resetTransactionTable()");
        db.delete("Stock",null,null);
        db.delete("Invoice",null,null);
        db.delete("Return",null,null);
        db.delete("InvoiceLineNo",null,null);
        db.delete("CreditNote",null,null);
        db.delete("Cash_return",null,null);
        db.delete("PaymentMethod",null,null);
        db.delete("InvoiceId",null,null);
        db.delete("Cash",null,null);
        db.delete("KotTemp",null,null);
        db.delete("kot_numbers",null,null);
        db.delete("HoldInvoice",null,null);
        db.delete("customerOrder",null,null);
        db.delete("Agent_invoice",null,null);
        db.delete("CustomerEmail",null,null);
        db.delete("KotItems",null,null);
        db.delete("Recipe_stock_grn",null,null);
        db.delete("DailyStockTransaction",null,null);
        db.delete("StockTransferItem",null,null);
        db.delete("DayEndLogs",null,null);
        db.delete("DayEndCancelLogs",null,null);
        db.delete("AdvanceInvoice",null,null);
        db.delete("SplitPayment",null,null);
        db.delete("InvoicePoint",null,null);
        db.delete("CompositeItemSale",null,null);
        db.delete("TempCustomerOrder",null,null);
        db.delete("Stock_adjustment",null,null);
        db.delete("QueueManagement",null,null);
        db.delete("TempCustomerOrderKOT",null,null);
        db.delete("InvoiceItemAddons",null,null);
        db.delete("QueueList",null,null);
        db.delete("Cash_draw_delete",null,null);
        db.delete("orderNumTable",null,null);
        db.delete("FinishOrder",null,null);
        db.delete("stockTranferWebTemp",null,null);
        db.delete("OrderLog",null,null);
        db.delete("selected_table",null,null);
        db.delete("SelectedReservation",null,null);
        db.delete("OrderDeliveryAddress",null,null);
        db.delete("SelectedComboItem",null,null);
        db.delete("InvoiceDiscount",null,null);
        db.delete("InvoiceOther",null,null);
        db.delete("PaymentMethodOther",null,null);
        db.delete("CreditNoteOther",null,null);
        db.delete("CreditSettlementOther",null,null);
        db.delete("SplitPaymentOther",null,null);
        db.delete("InvoiceItemAddonsOther",null,null);
        db.delete("AdvanceInvoiceOther",null,null);
        db.delete("CompositeItemSaleOther",null,null);
        db.delete("KotItemsOther",null,null);
        db.delete("ComboItemOther",null,null);
        db.delete("ShiftEndReports",null,null);
        db.delete("StockTransaction",null,null);
        // ShopStock rows are kept and only their quantity is set to 0, so product stock entries
        // survive the reset.
        ContentValues kv = new ContentValues();
        kv.put("inhand_qty",0);
        db.update("ShopStock",kv,null,null);
        db.delete("Grn_header",null,null);
        db.delete("Grn_items",null,null);

        db.delete("CentralizedInvoiceId",null,null);
        db.delete("stock_adjustment_header",null,null);
        db.delete("stock_adjustment_items",null,null);
        db.delete("stock_transfer_header",null,null);
        db.delete("shop_stock_transfer_items",null,null);
        db.delete("InvoiceCredit",null,null);
        db.delete("CustomerLocationCredit",null,null);
        db.delete("CreditSettlement",null,null);
        db.delete("CreditNoteId",null,null);
        db.delete("SelectedAdvanceTempComboItem",null,null);
        db.delete("KOT_group_device",null,null);
        db.delete("kot_print_text",null,null);
        db.delete("employee_timecards",null,null);
        db.delete("centralized_invoice_sequence",null,null);
        db.delete("TempDeleteData",null,null);
        db.delete("ECommerceKotTemp",null,null);
        db.delete("ECommerceInvoiceDiscount",null,null);
        db.delete("ECommerceInvoiceTax",null,null);
        db.delete("ECommerceInvoiceAddonsItems",null,null);
        db.delete("ECommerceCompositeItemSale",null,null);
        db.delete("ECommerceOrderStatus",null,null);


        // This insert has to come after the DayEndLogs delete above, or it would be wiped along
        // with the old logs. Both dates take the same timestamp.
        String dateAndTime = Utility.getDateTime();

        ContentValues cv=new ContentValues();
        cv.put("transaction_date",dateAndTime);
        cv.put("run_date",dateAndTime);
        // The user is read from the passed context, so context must not be null here.
        cv.put("run_by", SharedPref.getLoggedUser(context));
        cv.put("isBackup",0);
        cv.put("actual_cash_amount",0);
        cv.put("cash_difference",0);
        cv.put("is_shift_open",0);
        db.insert("DayEndLogs", null, cv);
        DynamicData.getInstance().setShowEcommerceOrderNotification();
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Inserts or overwrites a KOT target. Only a row with isBackup == 1 carries its own id, so a
     * restored target replaces the row with that id, while a new target gets a fresh id from
     * SQLite.
     */
    public void addKotTarget(KotTarget kotTarget) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues kv = new ContentValues();
        kv.put("name", kotTarget.name);
        kv.put("type", kotTarget.type); // 1 = printer, 2 = display
        kv.put("printer_type", kotTarget.printer_type);
        kv.put("device_id", kotTarget.deviceId);
        kv.put("printer_ip", kotTarget.ip);
        kv.put("customizeTime", getTime());
        kv.put("isBackup", kotTarget.isBackup);
        kv.put("paper_size", kotTarget.paperSize);
        kv.put("status", kotTarget.status);
        kv.put("text_graphic", kotTarget.textOrGraphic);
        kv.put("printing_technology", kotTarget.printingMethod);
        kv.put("data_sending_method", kotTarget.stringArrayPrint);

        // restored targets keep their original id
        if (kotTarget.isBackup == 1){
            kv.put("id", kotTarget.id);
        }

        // replace() deletes any row with the same key and inserts again, so restoring the same
        // backup twice leaves one row, not two.
        db.replace("Kot_target", null, kv);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Returns only targets with status=1. An empty list is returned when none match, never null.
     */
    public ArrayList<KotTarget> getKotTargetList() {
        ArrayList<KotTarget> kotTargets = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cr = db.rawQuery("SELECT * FROM Kot_target WHERE status=1", null);

        if (cr.getCount() > 0) {
            cr.moveToFirst();
            do {
                KotTarget kotTarget = new KotTarget();
                kotTarget.id = cr.getInt(cr.getColumnIndex("id"));
                kotTarget.name = cr.getString(cr.getColumnIndex("name"));
                kotTarget.type = cr.getInt(cr.getColumnIndex("type"));
                kotTarget.ip = cr.getString(cr.getColumnIndex("printer_ip"));
                kotTarget.deviceId = cr.getString(cr.getColumnIndex("device_id"));
                kotTarget.printer_type = cr.getInt(cr.getColumnIndex("printer_type"));
                kotTarget.status = cr.getInt(cr.getColumnIndex("status"));
                kotTarget.paperSize = cr.getInt(cr.getColumnIndex("paper_size"));
                kotTarget.textOrGraphic = cr.getInt(cr.getColumnIndex("text_graphic"));
                kotTarget.printingMethod = cr.getInt(cr.getColumnIndex("printing_technology"));
                kotTarget.stringArrayPrint = cr.getInt(cr.getColumnIndex("data_sending_method"));
                kotTargets.add(kotTarget);
            } while (cr.moveToNext());
        }
        cr.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return kotTargets;
    }

    /**
     * A null or empty id skips both deletes but still closes the connection, which keeps open and
     * close balanced.
     */
    public void deleteKotTarget(String id) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        if (id != null && !id.equals("")) {
            db.delete("Kot_target", "id= ?", new String[]{id});
            // ExternalPrinter rows linked to the target are removed along with it, so no printer
            // points to a missing target.
            db.delete("ExternalPrinter", "kot_target_id= ?", new String[]{id});
        }
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Products whose is_kot equals this group id are moved back to is_kot=0, so is_kot holds a KOT
     * group id here rather than a plain flag.
     */
    public void deleteKotGroup(String groupId) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String[] args = new String[]{String.valueOf(groupId)};
        db.delete("KOT_group", "KOT_group_id= ?", args);
        db.delete("KOT_group_device", "KOT_group_id= ?", args);

        // The same args array is used for the Product update, so it must hold exactly one value.
        db.execSQL("UPDATE Product SET is_kot=0 WHERE is_kot = ?", args);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void deleteTip(String code){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("table_tip_percentage", "tip_code= ?", new String[]{String.valueOf(code)});
        DatabaseManager.getInstance(this).closeDatabase();
    }
    /**
     * Deletes only when both keys are non-empty, so a blank value can never widen the delete.
     */
    public void deletePaymentTypePg(String paymentType,String pgCode){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        if (paymentType != null && !paymentType.equals("") && pgCode != null && !pgCode.equals(""))
            db.delete("paymentTypesPgData", "payment_type= ? AND pg_code=?", new String[]{paymentType, pgCode});
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void updateKotTarget(String printerIp, int id, String deviceId) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("printer_ip", printerIp);
        cv.put("device_id", deviceId);
        // The int id is concatenated into the where clause. That is only possible because it is
        // numeric.
        db.update("Kot_target", cv, "id=" + id, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Returns InvoiceTemp lines that still need a KOT ticket: lines with no KotTemp row for this
     * invoice, or whose addons or note changed since they were sent. Only lines with qty>0 and
     * is_kot>0 are included. kotName is not used.
     */
    public ArrayList<GetInvoiceTempData> getNewKotItem(String mainInvoiceNumber, String kotName) {
        ArrayList<GetInvoiceTempData> arrayList = new ArrayList<GetInvoiceTempData>();
        // The KotTemp match sits in the ON clause, not the WHERE clause. This keeps the LEFT JOIN
        // from dropping lines that have no KOT row yet, so they show up with K.id NULL. Note that
        // != is never true when either side is NULL, so a NULL note or addon does not count as a
        // change.
        String query = "SELECT IT.itemcode AS INVOICE_TEMP_ITEMCODE,IT.qty AS INVOICE_TEMP_QTY,IT.kot_note AS NOTE,IT.is_kot AS IS_KOT,IT.item_remark AS item_remark, P.product_name AS NAME,IT.item_addons AS item_addons,IT.originalLineNo AS originalLineNo " +
                "FROM InvoiceTemp AS IT LEFT JOIN KotTemp AS K ON (IT.kot_item_id=K.id AND K.MainInvoiceNumber=?) INNER JOIN Product P ON (IT.itemcode = P.product_code) " +
                "WHERE (K.id IS NULL OR K.item_addons != IT.item_addons OR K.kot_note != IT.kot_note) AND IT.qty>0 AND IT.is_kot > 0 ORDER BY IT.item_order";

        System.out.println("_____getNewKotItem______ 1 " + query);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cr = db.rawQuery(query, new String[]{String.valueOf(mainInvoiceNumber)});

        if (cr.getCount() > 0) {
            cr.moveToFirst();
            do {
                String item_code = cr.getString(cr.getColumnIndex("INVOICE_TEMP_ITEMCODE"));
                // Quantities are stored multiplied by 1000. For example, a stored 2500 is read as
                // 2.5.
                Double qty = cr.getDouble(cr.getColumnIndex("INVOICE_TEMP_QTY")) / 1000;
                int is_kot = cr.getInt(cr.getColumnIndex("IS_KOT"));
                String item_name = cr.getString(cr.getColumnIndex("NAME"));
                String note = cr.getString(cr.getColumnIndex("NOTE"));
                String addons = cr.getString(cr.getColumnIndex("item_addons"));
                String originalLineNo = cr.getString(cr.getColumnIndex("originalLineNo"));
                String itemModify = cr.getString(cr.getColumnIndex("item_remark"));

                GetInvoiceTempData getInvoiceTempData = new GetInvoiceTempData(item_code, qty, item_name, is_kot);
                getInvoiceTempData.setKotNote(note);
                getInvoiceTempData.setAddons(addons);
                getInvoiceTempData.newItem = 1;
                getInvoiceTempData.setOriginalLineNo(originalLineNo);
                getInvoiceTempData.itemRemark = itemModify;
                arrayList.add(getInvoiceTempData);
            } while (cr.moveToNext());
        }
        cr.close();
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
        return arrayList;
    }

    /**
     * Returns KOT lines sent for this invoice (TypeNumber=1) whose InvoiceTemp line no longer
     * exists, meaning items that need a cancel ticket. kotName is not used.
     */
    public ArrayList<GetInvoiceTempData> getCancelKotItem(String mainInvoiceNumber, String kotName) {
        ArrayList<GetInvoiceTempData> arrayList = new ArrayList<GetInvoiceTempData>();
        // IT columns are always NULL here because of the IS NULL filter, so both item_addons and
        // the IT.item_order sort come out NULL. The row order is therefore not defined by that
        // sort.
        String query =
                "SELECT K.itemcode AS KOT_ITEMCODE,K.qty AS KOT_QTY,K.is_kot AS KOT_ITEM_IS_KOT,K.originalLineNo AS originalLineNo,K.kot_note AS KOT_NOTES,P.product_name AS NAME,IT.item_addons AS item_addons " +
                        "FROM KotTemp AS K LEFT JOIN InvoiceTemp AS IT ON (K.id=IT.kot_item_id) INNER JOIN Product P ON (K.itemcode = P.product_code) " +
                        "WHERE IT.kot_item_id IS NULL AND K.MainInvoiceNumber=? AND K.TypeNumber=1 AND K.is_kot > 0 ORDER BY IT.item_order";

        System.out.println("_____getCancelKotItem______ 1 " + query);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cr = db.rawQuery(query, new String[]{String.valueOf(mainInvoiceNumber)});

        if (cr.getCount() > 0) {
            cr.moveToFirst();
            do {
                String item_code = cr.getString(cr.getColumnIndex("KOT_ITEMCODE"));
                Double qty = cr.getDouble(cr.getColumnIndex("KOT_QTY")) / 1000;
                int is_kot = cr.getInt(cr.getColumnIndex("KOT_ITEM_IS_KOT"));
                String item_name = cr.getString(cr.getColumnIndex("NAME"));
                String addons = cr.getString(cr.getColumnIndex("item_addons"));
                String originalLineNo = cr.getString(cr.getColumnIndex("originalLineNo"));
                String note = cr.getString(cr.getColumnIndex("KOT_NOTES"));

                GetInvoiceTempData getInvoiceTempData = new GetInvoiceTempData(item_code, qty, item_name, is_kot);
                getInvoiceTempData.setKotNote(note);
                getInvoiceTempData.setAddons(addons);
                getInvoiceTempData.setOriginalLineNo(originalLineNo);
                getInvoiceTempData.cancelItem = 1;
                arrayList.add(getInvoiceTempData);
            } while (cr.moveToNext());
        }
        cr.close();
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
        return arrayList;
    }

    /**
     * Returns KOT lines for this invoice whose InvoiceTemp line is unchanged: same addons, note
     * and qty. These are lines already sent and still valid. kotName is not used.
     */
    public ArrayList<GetInvoiceTempData> getOtherKotItem(String mainInvoiceNumber, String kotName) {
        ArrayList<GetInvoiceTempData> arrayList = new ArrayList<GetInvoiceTempData>();
        String query =
        "SELECT K.itemcode AS KOT_ITEMCODE,IT.originalLineNo AS originalLineNo,IT.kot_note AS KOT_NOTE,K.qty AS KOT_QTY,K.is_kot AS KOT_ITEM_IS_KOT,P.product_name AS NAME,IT.kot_target AS KOT_TARGET,IT.item_addons AS item_addons " +
        "FROM KotTemp AS K INNER JOIN InvoiceTemp AS IT ON (K.id=IT.kot_item_id AND K.item_addons = IT.item_addons AND K.kot_note = IT.kot_note AND K.qty = IT.qty) INNER JOIN Product P ON (K.itemcode = P.product_code) " +
        "WHERE K.MainInvoiceNumber=? AND K.TypeNumber=1 AND K.is_kot > 0 ORDER BY IT.item_order";

        System.out.println("_____getOtherKotItem______ " + query);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cr = db.rawQuery(query, new String[]{String.valueOf(mainInvoiceNumber)});

        if (cr.getCount() > 0) {
            cr.moveToFirst();

            do {
                String item_code = cr.getString(cr.getColumnIndex("KOT_ITEMCODE"));
                Double qty = cr.getDouble(cr.getColumnIndex("KOT_QTY")) / 1000;
                int is_kot = cr.getInt(cr.getColumnIndex("KOT_ITEM_IS_KOT"));
                String item_name = cr.getString(cr.getColumnIndex("NAME"));
                String note = cr.getString(cr.getColumnIndex("KOT_NOTE"));
                String kot_target = cr.getString(cr.getColumnIndex("KOT_TARGET"));
                String addons = cr.getString(cr.getColumnIndex("item_addons"));

                GetInvoiceTempData getInvoiceTempData = new GetInvoiceTempData(item_code, qty, item_name, is_kot, note, kot_target);
                getInvoiceTempData.setOriginalLineNo(cr.getString(cr.getColumnIndex("originalLineNo")));
                getInvoiceTempData.setAddons(addons);

                arrayList.add(getInvoiceTempData);
            } while (cr.moveToNext());
        }
        cr.close();
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
        return arrayList;
    }

    /**
     * Schema upgrade step. It takes the db from the caller and does not open or close the
     * connection itself. It reads CommonData codes 21, 22 and 23 as 0/1 settings and seeds
     * Kot_target with a default printer and/or display.
     */
    public void updateVerssion51(SQLiteDatabase db) {
        int openCashDrawer = 0, priner = 0, display = 0;

        // If several rows share a code, the last one read wins.
        Cursor cr = db.rawQuery("SELECT * FROM CommonData", null);
        if (cr.getCount() > 0) {
            cr.moveToFirst();
            do {
                if (cr.getInt(cr.getColumnIndex("code")) == 23) {
                    openCashDrawer = cr.getInt(cr.getColumnIndex("value"));
                } else if (cr.getInt(cr.getColumnIndex("code")) == 21) {
                    priner = cr.getInt(cr.getColumnIndex("value"));
                } else if (cr.getInt(cr.getColumnIndex("code")) == 22) {
                    display = cr.getInt(cr.getColumnIndex("value"));
                }
            } while (cr.moveToNext());

        }
        cr.close();

        // Stays "" when salesplaydata has no key=1 row, and that empty value is then stored as the
        // printer IP.
        String printerIp = "";
        Cursor crr = db.rawQuery("select * FROM  salesplaydata where key=1", null);
        if (crr.getCount() > 0) {
            crr.moveToFirst();
            printerIp = crr.getString(crr.getColumnIndex("value"));
        }
        crr.close();

        // The printer type is 2 with the stored IP only when the code 23 setting is also 1.
        // Otherwise it is 1 with an empty IP.
        if (priner == 1) {
            if (openCashDrawer == 1) {
                db.execSQL("INSERT INTO Kot_target (name,type,printer_type,printer_ip) VALUES('Printer1',1,2,?)", new Object[]{String.valueOf(printerIp)});
            } else {
                db.execSQL("INSERT INTO Kot_target (name,type,printer_type,printer_ip) VALUES('Printer1',1,1,'')");
            }
        }

        if (display == 1) {
            db.execSQL("INSERT INTO Kot_target (name,type,printer_type,printer_ip) VALUES('Display1',2,0,'')");
        }
    }


    /**
     * Returns the highest InvoiceId.id, or 0 when the table is empty. Unlike the other methods, it
     * does not call closeDatabase.
     */
    public int getInvoiceCountForDemo() {
        int count = 0;

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cr = db.rawQuery("SELECT id FROM InvoiceId ORDER BY id DESC LIMIT 1", null);
        if (cr.getCount() > 0) {
            cr.moveToFirst();
            count = cr.getInt(cr.getColumnIndex("id"));
        }
        cr.close();
        return count;

    }

    /**
     * The user name is quoted with sqlEscapeString rather than bound as an argument, so quotes
     * inside the name are escaped.
     */
    public void updateUserEnable(String userName, int isEnable) {
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("Is_Enable", isEnable);
        db.update("SystemUser", cv, "Username="+ DatabaseUtils.sqlEscapeString(userName), null);
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    public void deleteUser(String userName) {
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();

        db.delete("SystemUser","Username="+DatabaseUtils.sqlEscapeString(userName), null);

        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    public List<KOTGroup> getAllKOTGroups() {
        String query = "SELECT * FROM KOT_group WHERE status = 1";
        Log.d("DataBase", "_getAllKOTGroups_ " + query);
        return getKOTGroupListSimple(query);
    }

    /**
     * Returns groups that have at least one device row and at least one product whose is_kot
     * equals the group id. GROUP BY collapses the join to one row per group.
     */
    public List<KOTGroup> getAllAttachedKOTGroups() {
        String query = "SELECT KOT_group.* FROM KOT_group INNER JOIN KOT_group_device "
                + "ON KOT_group.KOT_group_id = KOT_group_device.KOT_group_id "
                + "INNER JOIN Product "
                + "ON KOT_group.KOT_group_id = Product.is_kot "
                + "GROUP BY KOT_group.KOT_group_id";
        Log.d("DataBase", "_getAllKOTGroups_ " + query);
        return getKOTGroupListSimple(query);
    }

    private List<KOTGroup> getKOTGroupListSimple(String query) {
        List<KOTGroup> kotGroups = new ArrayList<>();

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cr = db.rawQuery(query, null);

        if (cr.getCount() > 0) {
            cr.moveToFirst();
            do {
                KOTGroup kotGroup = getKOTGroupSimple(cr);

                kotGroups.add(kotGroup);
            } while (cr.moveToNext());
        }
        cr.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return kotGroups;
    }

    /**
     * Returns an empty KOTGroup, never null, when no row matches. String.valueOf turns a null id
     * into the text "null".
     */
    public KOTGroup getKOTGroupByGroupId(String groupId) {
        return getKOTGroupSimple("SELECT * FROM KOT_group WHERE KOT_group_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(groupId)));
    }

    private KOTGroup getKOTGroupSimple(String query) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cr = db.rawQuery(query, null);
        KOTGroup kotGroup = new KOTGroup();

        if (cr.getCount() > 0) {
            cr.moveToFirst();
            kotGroup = getKOTGroupSimple(cr);
        }
        cr.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return kotGroup;
    }

    /**
     * Reads only the id and name. status is left at the KOTGroup default.
     */
    private KOTGroup getKOTGroupSimple(Cursor cr) {
        KOTGroup kotGroup = new KOTGroup();
        kotGroup.groupId = cr.getString(cr.getColumnIndex("KOT_group_id"));
        kotGroup.groupName = cr.getString(cr.getColumnIndex("KOT_group_name"));

        return kotGroup;
    }

    /**
     * Returns false when there is no row, and true only when status is exactly 1. If several rows
     * match, only the first is checked.
     */
    public boolean isSelectKOTGroup(String deviceId, String kotgroupId) {
        String query = "SELECT status FROM KOT_group_device WHERE device_id = ? AND KOT_group_id = ?";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cr = db.rawQuery(query, new String[]{String.valueOf(deviceId), String.valueOf(kotgroupId)});
        boolean isSelected = false;
        if (cr.getCount() > 0) {
            cr.moveToFirst();

            if (cr.getInt(cr.getColumnIndex("status")) == 1) {
                isSelected = true;
            }
        }

        cr.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return isSelected;
    }

    /**
     * Builds one multi-row REPLACE, with each group as (id,name,status) separated by commas. For
     * two groups this gives "('a','A',1),('b','B',0)". An empty list yields "VALUES " with nothing
     * after it, which is not valid SQL.
     */
    public boolean addKOTGroups(List<KOTGroup> kotGroups) {
        StringBuilder valueString = new StringBuilder();

        String comma = "";
        for (KOTGroup kotGroup: kotGroups) {
            valueString
                    .append(comma)
                    .append("(")
                    .append(DatabaseUtils.sqlEscapeString(kotGroup.groupId))
                    .append(",")
                    .append(DatabaseUtils.sqlEscapeString(kotGroup.groupName))
                    .append(",")
                    .append(kotGroup.status)
                    .append(")");

            // The comma is only set after the first tuple, so the list never starts with a comma.
            comma = ",";
        }
        return backupTable("REPLACE INTO KOT_group("
                + "KOT_group_id,KOT_group_name,status) VALUES "
                + valueString.toString(), "");
    }
}
