package com.norvenex.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.norvenex.adapter.Addons;
import com.norvenex.adapter.POSupload;
import com.norvenex.adapter.PackedItemAdapter;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.models.SPCustomerDisplay;
import java.util.ArrayList;
import java.util.List;

public class DataBase extends SQLiteOpenHelper {

    /**
     * The whole temp addon table is read with no filter. An empty table gives an empty list.
     */
    public ArrayList<Addons> getInvoiceAddonsTemp() {
        ArrayList<Addons> list = new ArrayList<>();
        String selectQuery = "SELECT * FROM InvoiceItemAddonsTemp";
        // Every open through DatabaseManager is paired with closeDatabase after the cursor is
        // closed. Keep that pairing on any new return path.
        SQLiteDatabase preData = DatabaseManager.getInstance(this).openDatabase();
        Cursor dataQueue1 = preData.rawQuery(selectQuery, null);
        if (dataQueue1.getCount() > 0) {
            dataQueue1.moveToFirst();
            do {
                int id1 = dataQueue1.getInt(dataQueue1.getColumnIndex("id"));
                String code = dataQueue1.getString(dataQueue1.getColumnIndex("code"));
                String mainInvoiceNumber = dataQueue1.getString(dataQueue1.getColumnIndex("MainInvoiceNumber"));
                Double price = dataQueue1.getDouble(dataQueue1.getColumnIndex("price"));
                String originalLineNo = dataQueue1.getString(dataQueue1.getColumnIndex("originalLineNo"));
                String cost = dataQueue1.getString(dataQueue1.getColumnIndex("cost"));
                Double addonQty = dataQueue1.getDouble(dataQueue1.getColumnIndex("qty"));
                String date = dataQueue1.getString(dataQueue1.getColumnIndex("date_time"));
                String addonGroupId = dataQueue1.getString(dataQueue1.getColumnIndex("addon_group_id"));

                Addons _addons = new Addons(id1, code, price, cost, mainInvoiceNumber, originalLineNo, date, addonQty, addonGroupId);

                list.add(_addons);

            } while (dataQueue1.moveToNext());
        }
        dataQueue1.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    public ArrayList<Addons> getInvoiceLineAddons(String line_no, String mainInvoiceNumber) {
        ArrayList<Addons> list = new ArrayList<>();
        // The inner join drops any addon line whose code has no matching Addons row, so deleted
        // addons vanish from this result. Both values are escaped as SQL string literals before
        // being added to the query.
        String query = "SELECT T.*,A.name FROM InvoiceItemAddons AS T INNER JOIN Addons AS A ON(T.code = A.code) "
                + "WHERE originalLineNo = " + DatabaseUtils.sqlEscapeString(String.valueOf(line_no))
                + " AND MainInvoiceNumber = " + DatabaseUtils.sqlEscapeString(String.valueOf(mainInvoiceNumber));
        Log.d("DataBase", "_getInvoiceLineAddons_ "+query);
        SQLiteDatabase preData = DatabaseManager.getInstance(this).openDatabase();
        Cursor dataQueue1 = preData.rawQuery(query, null);
        if (dataQueue1.getCount() > 0) {
            dataQueue1.moveToFirst();
            do {
                int id = dataQueue1.getInt(dataQueue1.getColumnIndex("id"));
                String code = dataQueue1.getString(dataQueue1.getColumnIndex("code"));
                String name = dataQueue1.getString(dataQueue1.getColumnIndex("name"));
                String mainInvoiceNumberTemp = dataQueue1.getString(dataQueue1.getColumnIndex("MainInvoiceNumber"));
                Double price = dataQueue1.getDouble(dataQueue1.getColumnIndex("price"));
                String cost = dataQueue1.getString(dataQueue1.getColumnIndex("cost"));
                Double addonQty = dataQueue1.getDouble(dataQueue1.getColumnIndex("qty"));
                String date = dataQueue1.getString(dataQueue1.getColumnIndex("date_time"));

                String user = dataQueue1.getString(dataQueue1.getColumnIndex("create_user"));
                int status = dataQueue1.getInt(dataQueue1.getColumnIndex("status"));
                int is_backup = dataQueue1.getInt(dataQueue1.getColumnIndex("isBackup"));
                String licenseKey = dataQueue1.getString(dataQueue1.getColumnIndex("license_key"));
                String uniqueID = dataQueue1.getString(dataQueue1.getColumnIndex("unique_id"));

                String originalLineNo = dataQueue1.getString(dataQueue1.getColumnIndex("originalLineNo"));

                Addons _addons = new Addons(id, code, name, price, cost, mainInvoiceNumberTemp, originalLineNo, date, addonQty);

                _addons.setUser(user);
                _addons.setStatus(status);
                _addons.setIsBackup(is_backup);
                _addons.setLicenseKey(licenseKey);
                _addons.setCentralized_unique_id(uniqueID);

                list.add(_addons);

            } while (dataQueue1.moveToNext());
        }
        dataQueue1.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    public boolean showPinPad(Context context) {
        boolean showPad;
        String selectQuery;

        // The admin login never gets the pad, and both queries below are skipped for it. The name
        // is compared ignoring case.
        if (SharedPref.getLoggedUser(context).equalsIgnoreCase("admin")) {
            showPad = false;
        } else {
            SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
            selectQuery = "SELECT id FROM 'SystemUser' WHERE pin == '' AND Username = 'admin'";
            Cursor cursor = database.rawQuery(selectQuery, null);
            // A row means the admin user exists with an empty pin. No row is read as "PIN set", so
            // a database with no admin row at all also counts as having a PIN.
            boolean adminPinSet = cursor.getCount() <= 0;
            cursor.close();

            selectQuery = "SELECT SystemUser.id FROM SystemUser INNER JOIN user_module ON SystemUser.User_type = user_module.role"
                    + " WHERE SystemUser.UserName = " + DatabaseUtils.sqlEscapeString(SharedPref.getLoggedUser(context))
                    + " AND user_module.main_module = '3011' AND user_module.value != 0";
            cursor = database.rawQuery(selectQuery, null);
            boolean noModuleAccess = cursor.getCount() <= 0;
            cursor.close();

            DatabaseManager.getInstance(this).closeDatabase();

            // The pad is shown only when the admin PIN is set and the user lacks access to module 3011
            showPad = noModuleAccess && adminPinSet;
        }
        return showPad;
    }

    public boolean pinAvailable() {
        boolean showpad;
        String selectQuery = "SELECT id FROM 'SystemUser' WHERE pin == '' AND Username = 'admin'";
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        // This is the same check as in showPinPad: true when no admin row with an empty pin
        // exists, which includes the case of no admin row at all.
        showpad = cursor.getCount() <= 0;
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return showpad;
    }

    public boolean pinChecker(String password, String module) {
        boolean verify;
        // An empty password is rejected before any query runs. Without this check it could match
        // an admin row whose pin is ''.
        if (password.isEmpty()) {
            verify = false;
        } else {
            // GROUP BY Username LIMIT 1 caps this branch at a single row, however many roles or
            // module rows match.
            String selectQuery1 = "SELECT SystemUser.id"
                    + " FROM SystemUser"
                    + " INNER JOIN user_module ON SystemUser.User_type = user_module.role"
                    + " WHERE user_module.value != 0"
                    + " AND user_module.main_module = " + DatabaseUtils.sqlEscapeString(String.valueOf(module))
                    + " AND SystemUser.pin = " + DatabaseUtils.sqlEscapeString(password)
                    + " AND SystemUser.Is_Enable = 1 GROUP BY Username LIMIT 1";

            String selectQuery2 = "SELECT SystemUser.id"
                    + " FROM SystemUser"
                    + " WHERE Username = 'admin' AND pin = " + DatabaseUtils.sqlEscapeString(password);

            // A PIN passes if either branch returns a row. The first needs an enabled user whose
            // role grants the module; the second accepts the admin PIN for any module without
            // checking Is_Enable. UNION ALL keeps duplicates, but only a count above zero is
            // tested.
            String selectQuery = "SELECT * FROM (SELECT * FROM (" + selectQuery1 + ") UNION ALL SELECT * FROM (" + selectQuery2 + "))";

            SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
            Cursor cursor = database.rawQuery(selectQuery, null);
            verify = cursor.getCount() > 0;
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
        }
        return verify;
    }

    public boolean hasUserAccess(String name, String module) {
        // Access needs an enabled user whose role has a non-zero value for the module. The result
        // is true when at least one such row exists.
        String selectQuery = "SELECT SystemUser.id"
                + " FROM SystemUser"
                + " INNER JOIN user_module ON SystemUser.User_type = user_module.role"
                + " WHERE SystemUser.Username = " + DatabaseUtils.sqlEscapeString(String.valueOf(name))
                + " AND user_module.value != 0"
                + " AND user_module.main_module = " + DatabaseUtils.sqlEscapeString(String.valueOf(module))
                + " AND SystemUser.Is_Enable = 1 GROUP BY Username LIMIT 1";

        Log.d("DataBase", "_hasAccess_ " + selectQuery);

        SQLiteDatabase preData = DatabaseManager.getInstance(this).openDatabase();
        Cursor dataQueue1 = preData.rawQuery(selectQuery, null);

        boolean access = dataQueue1.getCount() > 0;
        dataQueue1.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return access;
    }

    public ArrayList<Addons> getInvoiceAddons() {
        ArrayList<Addons> list = new ArrayList<>();
        // Only rows with isBackup = 0 are returned. This includes rows reset to 0 by
        // updateInvoiceAddonDelete.
        String selectQuery = "SELECT * FROM InvoiceItemAddons WHERE isBackup = 0";
        SQLiteDatabase preData = DatabaseManager.getInstance(this).openDatabase();
        Cursor dataQueue1 = preData.rawQuery(selectQuery, null);
        if (dataQueue1.getCount() > 0) {
            dataQueue1.moveToFirst();
            do {
                int id1 = dataQueue1.getInt(dataQueue1.getColumnIndex("id"));
                String code = dataQueue1.getString(dataQueue1.getColumnIndex("code"));
                String mainInvoiceNumber = dataQueue1.getString(dataQueue1.getColumnIndex("MainInvoiceNumber"));
                Double price = dataQueue1.getDouble(dataQueue1.getColumnIndex("price"));
                String originalLineNo = dataQueue1.getString(dataQueue1.getColumnIndex("originalLineNo"));
                Double qty = dataQueue1.getDouble(dataQueue1.getColumnIndex("qty"));
                String cost = dataQueue1.getString(dataQueue1.getColumnIndex("cost"));
                String date = dataQueue1.getString(dataQueue1.getColumnIndex("date_time"));

                String user = dataQueue1.getString(dataQueue1.getColumnIndex("create_user"));
                int status = dataQueue1.getInt(dataQueue1.getColumnIndex("status"));

                String licenseKey = dataQueue1.getString(dataQueue1.getColumnIndex("license_key"));
                String uniqueID = dataQueue1.getString(dataQueue1.getColumnIndex("unique_id"));

                int is_restructuring = dataQueue1.getInt(dataQueue1.getColumnIndex("is_restructuring"));
                int version_code = dataQueue1.getInt(dataQueue1.getColumnIndex("version_code"));

                Addons _addons = new Addons(id1, code, price, cost, mainInvoiceNumber, originalLineNo, date, status, user, qty);

                _addons.setCentralized_unique_id(uniqueID);
                _addons.setTerminal_id(licenseKey);
                _addons.locationID = dataQueue1.getString(dataQueue1.getColumnIndex("location_id"));
                _addons.billType = dataQueue1.getInt(dataQueue1.getColumnIndex("bill_type"));
                _addons.setIsRestructuring(is_restructuring);
                _addons.setVersionCode(version_code);
                // getColumnIndexOrThrow fails loudly if item_qty is absent, unlike the
                // getColumnIndex calls above.
                _addons.setItemQty(dataQueue1.getDouble(dataQueue1.getColumnIndexOrThrow("item_qty")));
                list.add(_addons);
            } while (dataQueue1.moveToNext());
        }
        dataQueue1.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    public void updateInvoiceAddonDelete(String invoiceNum, boolean preBill) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("status", 0);
        // Only pre-bill deletions reset isBackup to 0. Otherwise just the status changes to 0 and
        // the backup flag is left as it was.
        if (preBill) values.put("isBackup", 0);
        // Every addon row of the invoice is updated, whatever its line number.
        db.update("InvoiceItemAddons", values, "MainInvoiceNumber = " + DatabaseUtils.sqlEscapeString(String.valueOf(invoiceNum)), null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void addProductAddon(String addCode, String proCode,
                                int isEnable, String create) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("code", addCode);
        values.put("product_code", proCode);
        values.put("isEnable", isEnable);
        values.put("create_date", create);

        // replace() inserts, or on a conflict with an existing key removes that row and inserts
        // this one. Calling it again for the same pair acts as an update of isEnable and
        // create_date.
        db.replace("ProductAddons", null, values);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void deleteProductAddon(String addCode, String proCode) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("ProductAddons", "code=" + DatabaseUtils.sqlEscapeString(String.valueOf(addCode)) + " AND "
                + "product_code = " + DatabaseUtils.sqlEscapeString(String.valueOf(proCode)), null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * This overload removes the addon from every product that references it.
     */
    public void deleteProductAddon(String addCode) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("ProductAddons", "code=" + DatabaseUtils.sqlEscapeString(String.valueOf(addCode)), null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void deleteAddon(String pid) {
        String _PID = DatabaseUtils.sqlEscapeString(pid);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        // An addon still referenced by any invoice or order is only marked as deleted
        String query = "SELECT itemcode FROM Invoice"
                + " where item_addons = " + _PID
                + " UNION SELECT id FROM KotTemp"
                + " where item_addons = " + _PID
                + " UNION SELECT id FROM PreBillTemp"
                + " where item_addons = " + _PID
                + " UNION SELECT id FROM HoldInvoice"
                + " where item_addons = " + _PID
                + " UNION SELECT id FROM AdvanceInvoice"
                + " where item_addons = " + _PID
                + " UNION SELECT id FROM InvoiceTemp"
                + " where itemcode = " + _PID
                + " ;";

        Cursor dataQueue = db.rawQuery(query, null);

        // A referenced addon keeps its row with status 2 and isBackup reset to 0, so it is picked
        // up again by the isBackup = 0 queries. An unreferenced addon is removed from Addons for
        // good.
        if (dataQueue.getCount() > 0) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("status", 2);
            contentValues.put("isBackup", 0);
            Log.d("ADDON_D", "d 1 " + dataQueue.getCount() + "pid " + _PID);
            db.update("Addons", contentValues, "code =" + _PID, null);

        } else {
            Log.d("ADDON_D", "d 2" + _PID);
            db.delete("Addons", "code =" + _PID, null);

        }
        dataQueue.close();
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public ArrayList<Addons> getAddons() {
        ArrayList<Addons> list = new ArrayList<>();
        String selectQuery = "SELECT * FROM Addons";
        SQLiteDatabase preData = DatabaseManager.getInstance(this).openDatabase();
        Cursor dataQueue1 = preData.rawQuery(selectQuery, null);
        if (dataQueue1.getCount() > 0) {
            dataQueue1.moveToFirst();
            do {
                int id1 = dataQueue1.getInt(dataQueue1.getColumnIndex("id"));
                String code = dataQueue1.getString(dataQueue1.getColumnIndex("code"));
                String name = dataQueue1.getString(dataQueue1.getColumnIndex("name"));
                Double price = dataQueue1.getDouble(dataQueue1.getColumnIndex("price"));
                int status = dataQueue1.getInt(dataQueue1.getColumnIndex("status"));
                String imagePath = dataQueue1.getString(dataQueue1.getColumnIndex("imagePath"));
                String cost = dataQueue1.getString(dataQueue1.getColumnIndex("cost"));

                Addons _addons = new Addons(id1, code, name, price, cost, imagePath);

                list.add(_addons);

            } while (dataQueue1.moveToNext());
        }
        dataQueue1.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    /**
     * The lookup is by code, not by name. When no row matches, the argument is returned unchanged;
     * when a row matches, its stored code is returned.
     */
    public String getAddonCodeByName(String name) {
        String selectQuery = "SELECT * FROM Addons WHERE code =" + DatabaseUtils.sqlEscapeString(name);
        SQLiteDatabase preData = DatabaseManager.getInstance(this).openDatabase();
        Cursor dataQueue1 = preData.rawQuery(selectQuery, null);
        if (dataQueue1.getCount() > 0) {
            dataQueue1.moveToFirst();
            name = dataQueue1.getString(dataQueue1.getColumnIndex("code"));
        }
        dataQueue1.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return name;
    }

    /**
     * An empty string is returned when no addon has this code.
     */
    public String getAddonNameByCode(String code) {
        String name = "";
        String selectQuery = "SELECT * FROM Addons WHERE code =" + DatabaseUtils.sqlEscapeString(code);
        SQLiteDatabase preData = DatabaseManager.getInstance(this).openDatabase();
        Cursor dataQueue1 = preData.rawQuery(selectQuery, null);
        if (dataQueue1.getCount() > 0) {
            dataQueue1.moveToFirst();
            name = dataQueue1.getString(dataQueue1.getColumnIndex("name"));
        }
        dataQueue1.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return name;
    }

    public ArrayList<Addons> getAddonsList() {
        ArrayList<Addons> list = new ArrayList<>();
        // Only addons with isBackup = 0 are listed, which includes addons soft-deleted with status
        // 2.
        String selectQuery = "SELECT * FROM Addons WHERE isBackup= 0";
        SQLiteDatabase preData = DatabaseManager.getInstance(this).openDatabase();
        Cursor dataQueue1 = preData.rawQuery(selectQuery, null);
        if (dataQueue1.getCount() > 0) {
            dataQueue1.moveToFirst();
            do {
                int id = dataQueue1.getInt(dataQueue1.getColumnIndex("id"));
                String code = dataQueue1.getString(dataQueue1.getColumnIndex("code"));
                String name = dataQueue1.getString(dataQueue1.getColumnIndex("name"));
                Double price = dataQueue1.getDouble(dataQueue1.getColumnIndex("price"));
                String cost = dataQueue1.getString(dataQueue1.getColumnIndex("cost"));
                int status = dataQueue1.getInt(dataQueue1.getColumnIndex("status"));
                String imagePath = dataQueue1.getString(dataQueue1.getColumnIndex("imagePath"));
                String date = dataQueue1.getString(dataQueue1.getColumnIndex("date_time"));
                String user = dataQueue1.getString(dataQueue1.getColumnIndex("create_user"));

                Addons _addons = new Addons(id, code, name, price, cost, status, imagePath, date, user);

                list.add(_addons);
            } while (dataQueue1.moveToNext());
        }
        dataQueue1.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    public void addCustomerDisplay(int id, String name, String ip, String key, int isEnable) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("display_ip", ip);
        values.put("name", name);
        values.put("display_key", key);
        values.put("isEnable", isEnable);
        values.put("isBackup", 1);

        // Rows written here always carry isBackup = 1, and any existing row with the same id is
        // replaced.
        db.replace("CustomerDisplay", null, values);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void updateCustomerDisplay(String name, String ip, int id, String key) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        // An empty name or key leaves the stored value as it is. The ip is always written, even
        // when it is empty. A null name or key throws here.
        if (!name.equals(""))
            values.put("name", name); // name
        if (!key.equals(""))
            values.put("display_key", key); // key
        values.put("display_ip", ip); // ip

        db.update("CustomerDisplay", values, "id=" + id,
                null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void deleteCusDisplayByKey(int key) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        // The int key is put into the clause without quotes, so it only matches rows where
        // display_key compares equal to that number.
        db.delete("CustomerDisplay", "display_key=" + key, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public List<SPCustomerDisplay> getCustomerDisplayList() {
        List<SPCustomerDisplay> list = new ArrayList<>();

        // Only enabled displays are returned, and each entry carries just the name and ip.
        String selectQuery = "SELECT * FROM CustomerDisplay WHERE isEnable = 1";

        SQLiteDatabase preData = DatabaseManager.getInstance(this).openDatabase();
        Cursor dataQueue1 = preData.rawQuery(selectQuery, null);

        if (dataQueue1.getCount() > 0) {
            dataQueue1.moveToFirst();
            do {
                SPCustomerDisplay _cd = new SPCustomerDisplay();
                _cd.setName(dataQueue1.getString(dataQueue1.getColumnIndex("name")));
                _cd.setIp(dataQueue1.getString(dataQueue1.getColumnIndex("display_ip")));
                list.add(_cd);
            } while (dataQueue1.moveToNext());
        }
        dataQueue1.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    public Double getTempCustomerOderQty(String itemCode) {
        double totalQty = 0;
        // SUM over zero rows returns a single NULL row, and getDouble reads that NULL as 0. This
        // gives 0.0 when no open order (status 0) exists for the item.
        String selectQuery = "SELECT SUM(qty) AS Qty FROM TempCustomerOrder WHERE itemcode = " + DatabaseUtils.sqlEscapeString(itemCode) + " AND status = 0";
        Log.d("DataBase", "_getTempCustomerOderQty_ "+selectQuery);
        SQLiteDatabase preData = DatabaseManager.getInstance(this).openDatabase();
        Cursor dataQueue1 = preData.rawQuery(selectQuery, null);
        if (dataQueue1.getCount() > 0) {
            dataQueue1.moveToFirst();
            totalQty = dataQueue1.getDouble(dataQueue1.getColumnIndex("Qty"));
        }
        dataQueue1.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return totalQty;
    }

    public Double getTempQty(String itemCode) {
        double qty = 0;
        // Every InvoiceTemp row is read, not only the requested code, because the item can also
        // appear inside another line's packed items. Matching is therefore done in Java rather
        // than in the WHERE clause.
        String selectQuery = "SELECT qty,itemcode FROM InvoiceTemp";
        SQLiteDatabase preData = DatabaseManager.getInstance(this).openDatabase();
        Cursor dataQueue1 = preData.rawQuery(selectQuery, null);
        Log.d("DataBase", "_getTempQty_ "+selectQuery);
        if (dataQueue1.getCount() > 0) {
            dataQueue1.moveToFirst();
            do {
                // Quantities are stored multiplied by 1000
                double lineQty = dataQueue1.getDouble(dataQueue1.getColumnIndex("qty")) / 1000;
                String code = dataQueue1.getString(dataQueue1.getColumnIndex("itemcode"));
                // The comparison is an exact, case-sensitive String.equals. A null itemcode in a
                // row would throw here.
                if (code.equals(itemCode)) {
                    qty += lineQty;
                } else {
                    // When a line's code is not the requested item, its packed items are searched
                    // instead. This runs one extra lookup per line while this cursor is still
                    // open, so the cost grows with the size of InvoiceTemp.
                    for (PackedItemAdapter i : getPackedItem(code)) {
                        String ICode = i.getItem_id();
                        if (ICode.equals(itemCode)) {
                            double iQty = i.getQty();
                            qty += iQty * lineQty;
                        }
                    }
                }
            } while (dataQueue1.moveToNext());
        }
        dataQueue1.close();
        DatabaseManager.getInstance(this).closeDatabase();
        // The result is the direct and packed quantity from InvoiceTemp plus whatever getChangeQty
        // reports for the same code. When InvoiceTemp is empty, only that second value is
        // returned.
        return qty + getChangeQty(itemCode);
    }

    public ArrayList<POSupload> getTempCustomerOrder(String unique) {
        ArrayList<POSupload> posUploads = new ArrayList<>();

        // Only open rows (status 0) of this unique number are loaded. The requested unique number
        // is copied onto every result, not read back from the row.
        String selectQuery = "SELECT * FROM TempCustomerOrder WHERE unique_number=" + DatabaseUtils.sqlEscapeString(String.valueOf(unique)) + " and status = 0";
        SQLiteDatabase preData = DatabaseManager.getInstance(this).openDatabase();
        Cursor dataQueue1 = preData.rawQuery(selectQuery, null);
        if (dataQueue1.getCount() > 0) {
            dataQueue1.moveToFirst();
            do {
                String orderNo = dataQueue1.getString(dataQueue1.getColumnIndex("orderNumber"));
                String itemCode = dataQueue1.getString(dataQueue1.getColumnIndex("itemcode"));
                String tableCode = dataQueue1.getString(dataQueue1.getColumnIndex("table_code"));
                Double qty = dataQueue1.getDouble(dataQueue1.getColumnIndex("qty"));
                String orderType = dataQueue1.getString(dataQueue1.getColumnIndex("order_type"));
                String comment = dataQueue1.getString(dataQueue1.getColumnIndex("comment"));
                int isKot = dataQueue1.getInt(dataQueue1.getColumnIndex("is_kot"));
                String kotNote = dataQueue1.getString(dataQueue1.getColumnIndex("kot_note"));
                String user = dataQueue1.getString(dataQueue1.getColumnIndex("user"));
                String kotTArget = dataQueue1.getString(dataQueue1.getColumnIndex("kot_target"));
                String dateTime = dataQueue1.getString(dataQueue1.getColumnIndex("date_time"));
                String kotNumber = dataQueue1.getString(dataQueue1.getColumnIndex("kot_number"));
                String deviceIP = dataQueue1.getString(dataQueue1.getColumnIndex("device_ip"));
                String itemAddons = dataQueue1.getString(dataQueue1.getColumnIndex("item_addons"));
                String discountValue = dataQueue1.getString(dataQueue1.getColumnIndex("discountValue"));
                String discountType = dataQueue1.getString(dataQueue1.getColumnIndex("discountType"));
                String totalDiscountValue = dataQueue1.getString(dataQueue1.getColumnIndex("totalDiscountValue"));
                String totalDiscountType = dataQueue1.getString(dataQueue1.getColumnIndex("totalDiscountType"));
                String customer = dataQueue1.getString(dataQueue1.getColumnIndex("customer"));
                String mainInvoiceNumber = dataQueue1.getString(dataQueue1.getColumnIndex("mainInvoiceNumber"));

                // The qty is handed over as Double.toString, so a stored 3 arrives as the text
                // "3.0".
                POSupload posUpload = new POSupload(orderNo, tableCode, dateTime, orderType, user, comment, itemCode, qty.toString(), kotNote, kotTArget, isKot, kotNumber);

                posUpload.setUniqueId(unique);
                posUpload.setDevice_ip(deviceIP);
                posUpload.setAddons(itemAddons);

                posUpload.setDiscountType(discountType);
                posUpload.setDiscountValue(discountValue);
                posUpload.setTotalDiscountValue(totalDiscountValue);
                posUpload.setTotalDiscountType(totalDiscountType);
                posUpload.setCustomer(customer);
                posUpload.setMain_invoice_number(mainInvoiceNumber);

                posUploads.add(posUpload);

            } while (dataQueue1.moveToNext());
        }
        dataQueue1.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return posUploads;
    }

}
