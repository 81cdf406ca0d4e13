package com.norvenex.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.norvenex.adapter.GetInvoiceDataAdapter;
import com.norvenex.adapter.GetSupplierData;
import com.norvenex.adapter.GetUserAdapter;
import com.norvenex.adapter.GetUserLogAdapter;
import com.norvenex.adapter.GetUserLoginDataAdapter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * SQLite data access for invoices, suppliers, users and logs. Each method opens the shared
 * connection through DatabaseManager and closes it again on every path, so every openDatabase call
 * must be paired with exactly one closeDatabase before returning.
 */
public class DataBase extends SQLiteOpenHelper {

    /**
     * True when the invoice still has at least one line with TypeNumber 1 whose quantity exceeds
     * what has already been credited, so a further credit note could be raised against it. Both
     * qty and credit_note_qty are compared as stored, in thousandths.
     */
    public boolean isEnableCreditNote(String invoiceNumber){
        // This open has no matching close in this method, so the connection is opened twice and
        // closed only once on each return path.
        DatabaseManager.getInstance(this).openDatabase();
        // The invoice number is quoted through sqlEscapeString, so embedded apostrophes cannot end
        // the literal.
        String selectQuery ="SELECT qty FROM Invoice"+
                " WHERE MainInvoiceNumber = "+DatabaseUtils.sqlEscapeString(String.valueOf(invoiceNumber))+" AND TypeNumber = 1" +
                " AND (qty - credit_note_qty) > 0";

        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {

            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
            return true;
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return false;
    }

    /**
     * Returns every line row of one invoice, capped at 2000 rows. When justNotBackup is true only
     * rows with isBackup=0 are returned. An unknown invoice yields an empty list, never null.
     */
    public  ArrayList<GetInvoiceDataAdapter> getInvoices(String invoiceNumber, boolean justNotBackup){

        ArrayList<GetInvoiceDataAdapter> invoiceList = new ArrayList<>();
        // The left join keeps invoice lines that have no matching CreditNote. For those,
        // payed_credit_note is null; otherwise it holds the cnId of the credit note paid with this
        // invoice number.
        String selectQuery ="SELECT I."+ "*," +
                "CN.cnId AS payed_credit_note FROM Invoice AS I "+
                "LEFT JOIN "+ "CreditNote AS CN ON(I.MainInvoiceNumber"+
                " = CN.payment_invoice) WHERE "+ "I.MainInvoiceNumber = "+DatabaseUtils.sqlEscapeString(String.valueOf(invoiceNumber));

        // LIMIT must come last in the statement, so the backup filter is appended before it in one
        // branch and the limit alone in the other.
        if(justNotBackup){
            selectQuery = selectQuery + " AND "+ "I.isBackup=0 Limit 2000";
        } else {
            selectQuery = selectQuery+" Limit 2000";
        }
        System.out.println("_____getInvoices____ "+selectQuery);

        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // getColumnIndex returns -1 for a column missing from the result, and reading
                // index -1 throws. Every column named here must therefore exist in Invoice or the
                // join.
                String idD = cursor.getString(cursor.getColumnIndex("id"));
                String invoice_number = cursor.getString(cursor.getColumnIndex("InvoiceNumber"));
                String item_code = cursor.getString(cursor.getColumnIndex("itemcode"));
                // quantities are stored in thousandths
                Double qty = cursor.getDouble(cursor.getColumnIndex("qty"))/1000;
                String item_price = cursor.getString(cursor.getColumnIndex("ItemPrice"));
                String item_cost = cursor.getString(cursor.getColumnIndex("ItemCost"));
                String invoice_total = cursor.getString(cursor.getColumnIndex("InvoiceTotal"));
                String invoice_discount = cursor.getString(cursor.getColumnIndex("Discount"));
                String invoice_date = cursor.getString(cursor.getColumnIndex("InvoiceDate"));
                String invoice_time = cursor.getString(cursor.getColumnIndex("InvoiceTime"));
                String customer_id = cursor.getString(cursor.getColumnIndex("CustomerID"));
                String supplier_id = cursor.getString(cursor.getColumnIndex("SupplierID"));
                // The same supplier value is passed twice to the constructor, in two different
                // argument positions.
                String supplier_id1 = supplier_id;
                String payMethod = cursor.getString(cursor.getColumnIndex("PayMethod"));
                String total_discount = cursor.getString(cursor.getColumnIndex("TotalDiscount"));
                String chequeNo = cursor.getString(cursor.getColumnIndex("ChequeNo"));
                String cardNo = cursor.getString(cursor.getColumnIndex("cardNo"));
                String creditDays = cursor.getString(cursor.getColumnIndex("creditDays"));
                String flagDelete = cursor.getString(cursor.getColumnIndex("flag_delete"));
                Double taxValue = cursor.getDouble(cursor.getColumnIndex("taxValue"));
                String stockId = cursor.getString(cursor.getColumnIndex("stockID"));
                String customizeTime = cursor.getString(cursor.getColumnIndex("customizeTime"));

                String invoiceNumberDelete = cursor.getString(cursor.getColumnIndex("MainInvoiceNumber"));
                int typeNumber = cursor.getInt(cursor.getColumnIndex("TypeNumber"));
                String valueType = cursor.getString(cursor.getColumnIndex("ValueType"));
                String chargeTotalTax = cursor.getString(cursor.getColumnIndex("ChargeTotalTax"));
                String chargeTotalCharge = cursor.getString(cursor.getColumnIndex("ChargeTotalCharge"));
                String finalTotalDiscount = cursor.getString(cursor.getColumnIndex("FinalTotalDiscount"));
                String lineNumber = cursor.getString(cursor.getColumnIndex("originalLineNo"));
                String invoiceReference = cursor.getString(cursor.getColumnIndex("Reference"));
                String cash = cursor.getString(cursor.getColumnIndex("customerCash"));
                String balance = cursor.getString(cursor.getColumnIndex("customerBalance"));
                String cashier = cursor.getString(cursor.getColumnIndex("cashierName"));
                String stControlMode = cursor.getString(cursor.getColumnIndex("stControlMode"));

                String creditNoteStatus = cursor.getString(cursor.getColumnIndex("credit_note"));
                // Credit note quantity uses the same thousandths scale as qty: a stored 2500 reads
                // back as 2.5.
                Double creditNoteQty = cursor.getDouble(cursor.getColumnIndex("credit_note_qty"))/1000;
                String creditNoteId = cursor.getString(cursor.getColumnIndex("crnId"));
                String creditNoteTaxMode = cursor.getString(cursor.getColumnIndex("tax_mode"));
                String creditNoteValue = cursor.getString(cursor.getColumnIndex("credit_note_value"));
                String creditNoteItem = cursor.getString(cursor.getColumnIndex("crnItem"));
                String empId = cursor.getString(cursor.getColumnIndex("emp_id"));
                String payedCreditNote = cursor.getString(cursor.getColumnIndex("payed_credit_note"));
                double getCreditAmount = cursor.getDouble(cursor.getColumnIndex("credit_amount"));
                String orderType = cursor.getString(cursor.getColumnIndex("order_type"));
                String itemAddons = cursor.getString(cursor.getColumnIndex("item_addons"));
                String orderNumber = cursor.getString(cursor.getColumnIndex("order_number"));
                int is_combo = cursor.getInt(cursor.getColumnIndex("is_combo"));
                int isComposite = cursor.getInt(cursor.getColumnIndex("is_composite"));
                int isProduction = cursor.getInt(cursor.getColumnIndex("is_production"));
                String productTax = cursor.getString(cursor.getColumnIndex("product_tax"));
                String item_remark = cursor.getString(cursor.getColumnIndex("item_remark"));
                String invoiceCentralizedId = cursor.getString(cursor.getColumnIndex("invoice_centralise_id"));
                String pickupDetails = cursor.getString(cursor.getColumnIndex("pickup_details"));
                String channel = cursor.getString(cursor.getColumnIndex("channel"));
                String billNote = cursor.getString(cursor.getColumnIndex("bill_note"));
                String kotNumber = cursor.getString(cursor.getColumnIndex("kot_number"));
                int kotTarget = cursor.getInt(cursor.getColumnIndex("kot_target"));
                String crediCompelete = cursor.getString(cursor.getColumnIndex("credit_compelete"));
                String tableCode = cursor.getString(cursor.getColumnIndex("table_code"));
                String start_date_time = cursor.getString(cursor.getColumnIndex("start_date_time"));
                int invoiceCompeleteDisable = cursor.getInt(cursor.getColumnIndex("invoice_complete_disable"));
                String invice_last_action = cursor.getString(cursor.getColumnIndex("invoice_last_action"));
                String invice_start_time = cursor.getString(cursor.getColumnIndex("start_time"));
                String invice_end_time = cursor.getString(cursor.getColumnIndex("end_time"));
                String invoice_unique_id = cursor.getString(cursor.getColumnIndex("unique_id"));
                String invoice_terminal_id = cursor.getString(cursor.getColumnIndex("license_key"));
                String invoice_number_reference = cursor.getString(cursor.getColumnIndex("invoice_number_reference"));
                int is_new_sync_enable = cursor.getInt(cursor.getColumnIndex("is_new_sync_enable"));

                // Constructor arguments are positional, so their order must match
                // GetInvoiceDataAdapter exactly. The empty string stands in one fixed slot.
                GetInvoiceDataAdapter invoice = new GetInvoiceDataAdapter(idD,invoice_number,item_code,qty,item_price,item_cost,invoice_total,invoice_discount,
                        invoice_date,invoice_time,customer_id,payMethod,total_discount,chequeNo,cardNo,creditDays,customizeTime,supplier_id
                        ,invoiceNumberDelete,flagDelete,taxValue,supplier_id1,stockId,typeNumber,
                        valueType, chargeTotalTax, chargeTotalCharge, finalTotalDiscount, invoiceReference,
                        cash, balance,cashier,"",stControlMode,creditNoteStatus,creditNoteQty,creditNoteTaxMode,
                        creditNoteValue,creditNoteId,creditNoteItem,empId,payedCreditNote,orderType,itemAddons);
                invoice.setCreditAmount(String.valueOf(getCreditAmount));
                invoice.setIsComposite(isComposite);
                invoice.setINVOICE_PRODUCT_TAX(productTax);
                invoice.setInvoice_centralise_id(invoiceCentralizedId);
                invoice.setPickup_details(pickupDetails);
                invoice.setChannelId(channel);
                invoice.setOrder_number(orderNumber);
                invoice.setItem_remark(item_remark);
                invoice.setBill_note(billNote);
                invoice.setKot_number(kotNumber);
                invoice.setKot_target(kotTarget);
                invoice.setINVOICE_TABLE_CODE(tableCode);
                invoice.setCredit_compelete(crediCompelete);
                invoice.setStart_date_time(start_date_time);
                invoice.setInvoice_complete_disable(invoiceCompeleteDisable);
                invoice.setIs_combo(is_combo);
                invoice.setStart_time(invice_start_time);
                invoice.setEnd_time(invice_end_time);
                invoice.setLast_action(invice_last_action);
                invoice.setCentrelized_unique_id(invoice_unique_id);
                invoice.setTerminal_id(invoice_terminal_id);
                invoice.isProduction = isProduction;
                invoice.invoiceNumberReference = invoice_number_reference;
                invoice.setORIGINAL_LINE_NUMBER(lineNumber);
                invoice.setIsNewSyncEnable(is_new_sync_enable);

                invoiceList.add(invoice);
            } while (cursor.moveToNext());
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
        }else {
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
        }
        return invoiceList;
    }

    /**
     * Records an invoice number together with its numeric id, date and creating user. Nothing is
     * set for isBackup here, so whatever the table default is applies.
     */
    public void addInvoiceId(int id,String date,String invoiceNumber,String createUser) {

        SQLiteDatabase db =DatabaseManager.getInstance(this).openDatabase();

        ContentValues values = new ContentValues();

        values.put("InvoiceId", id);
        values.put("MainInvoiceNumber", invoiceNumber);
        values.put("Date", date);
        values.put("CreateUser", createUser);

        db.insert("InvoiceId",null, values);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Same as the other overload but marks the row isBackup=1. The invoice_arhive_id argument is
     * not written.
     */
    public void addInvoiceId(int invoice_arhive_id,int id,String date,String invoiceNumber,String createUser) {

        SQLiteDatabase db =DatabaseManager.getInstance(this).openDatabase();

        ContentValues values = new ContentValues();

        values.put("InvoiceId", id);
        values.put("MainInvoiceNumber", invoiceNumber);
        values.put("Date", date);
        values.put("CreateUser", createUser);
        values.put("isBackup", 1);

        db.insert("InvoiceId",null, values);
        DatabaseManager.getInstance(this).closeDatabase();
    }


    /**
     * Returns all suppliers. Columns 1 to 6 are read by position, so they depend on the Supplier
     * column order in the table definition; supplier_type is read by name.
     */
    public ArrayList<GetSupplierData> getAllSuppliers(){
        ArrayList<GetSupplierData> supplierList = new ArrayList<GetSupplierData>();
        String selectQuery = "SELECT * FROM Supplier";

        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            // looping through all rows and adding to list
            cursor.moveToFirst();
            do {
                String supplier_code = cursor.getString(1);
                String supplier_name = cursor.getString(2);
                String supplier_phone = cursor.getString(3);
                String supplier_mail = cursor.getString(4);
                String supplier_address = cursor.getString(5);
                String supplier_description = cursor.getString(6);
                String supplier_type = cursor.getString(cursor.getColumnIndex("supplier_type"));

                GetSupplierData supplier = new GetSupplierData(supplier_code, supplier_name, supplier_phone, supplier_mail, supplier_address, supplier_description,supplier_type);
                // Adding supplier to list
                supplierList.add(supplier);
            } while (cursor.moveToNext());

            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
        } else {
            // The connection is closed before the default supplier is added and before the
            // recursive call, because each of those opens its own connection.
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
            // add "N/A" if no supplier exist
            addSupplierData("COM1", "N/A", "xxxx-xxxxxxx", "supplier@mail.com", "", "This is a default profile","N/A");
            // Recursion ends after one step once the inserted row is visible. If the insert fails
            // silently, this recurses again each time and never returns.
            supplierList = getAllSuppliers();
        }

        return supplierList;
    }

    /**
     * Returns ids of not-yet-backed-up archive rows as one comma-separated string, e.g. "3,7,9".
     * An aggregate query always yields one row, so when nothing matches the value is null rather
     * than the row being absent.
     */
    public String getStockArchiveIdList(){
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        String ids = "SELECT GROUP_CONCAT(`id`) as f FROM StockArchive WHERE isBackup=0";
        String archiveIdList = null;
        Cursor archiveId = database.rawQuery(ids, null);
        if (archiveId.getCount() > 0) {
            archiveId.moveToFirst();
            archiveIdList = archiveId
                    .getString(archiveId
                            .getColumnIndex("f"));
            archiveId.close();
            DatabaseManager.getInstance(this).closeDatabase();
        } else {
            archiveId.close();
            DatabaseManager.getInstance(this).closeDatabase();
        }
        return archiveIdList;
    }

    /**
     * Usernames of enabled users only. getCashiers, by contrast, includes disabled users.
     */
    public ArrayList<String> getSystemUsers(){
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        String getSystemUsers = "SELECT Username AS Username FROM "+
                "SystemUser WHERE Is_Enable=1";

        Cursor systemUserCursor = database.rawQuery(getSystemUsers,null);
        ArrayList<String> users = new ArrayList<>();
        if(systemUserCursor.getCount()>0){
            systemUserCursor.moveToFirst();
            do{
                users.add(systemUserCursor.getString(
                        systemUserCursor.getColumnIndex("Username"))
                );
            }while(systemUserCursor.moveToNext());
            systemUserCursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
        }else {
            systemUserCursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
        }
        return users;
    }

    /**
     * True when the name belongs to an enabled user. It is also true when there are no enabled
     * users at all, so on an empty user table every name is reported as existing.
     */
    public boolean checkUserNameExist(String userName){
        boolean exist = false;
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        String selectQuery = "SELECT Username FROM SystemUser"+
                " WHERE Is_Enable=1"+" AND Username = "+
                DatabaseUtils.sqlEscapeString(userName);
        String selectQuery2 = "SELECT Username FROM SystemUser WHERE Is_Enable=1";
        Cursor cursor = database.rawQuery(selectQuery, null);
        Cursor cursor2 = database.rawQuery(selectQuery2, null);
        // with no enabled user at all, any name counts as existing
        if (cursor.getCount() > 0 || cursor2.getCount() == 0) {

            exist = true;
        }
        cursor.close();
        cursor2.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return exist;
    }


    /**
     * Stores a GRN id already marked as backed up (isBackup=1).
     */
    public void addGrnId(int id){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();

        values.put("id", id);
        values.put("isBackup", 1);

        db.insert("GRNId", null, values);

        DatabaseManager.getInstance(this).closeDatabase(); // Closing database connection
    }

    /**
     * Stores a credit note id pair, marked as backed up.
     */
    public void addCreditNoteId(int id, int crn_id){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();


        values.put("id", id);
        values.put("cnId", crn_id);
        values.put("isBackup", 1);

        db.insert("CreditNoteId", null, values);

        DatabaseManager.getInstance(this).closeDatabase(); // Closing database connection
    }

    /**
     * All usernames, regardless of Is_Enable.
     */
    public ArrayList<String> getCashiers(){
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        String selectQuery = "SELECT Username AS Username"+
                " FROM SystemUser";

        Cursor cursor = database.rawQuery(selectQuery, null);
        ArrayList<String> cashiers = new ArrayList<>();
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                cashiers.add(cursor.getString(
                        cursor.getColumnIndex("Username"))
                );
            } while (cursor.moveToNext());
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
        }else{
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
        }
        return cashiers;
    }

    /**
     * Display name for a username, or null when the user is not found. A blank name on the "admin"
     * account is shown as "Admin".
     */
    public String getName(String userName){
        String name = null;
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        String selectQuery = "SELECT Name AS Name"+
                " FROM SystemUser"+
                " WHERE Username="+
                DatabaseUtils.sqlEscapeString(userName);

        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            name = cursor.getString(
                    cursor.getColumnIndex("Name")
            );

            if (name != null) {
                if (name.equals("") && userName.equals("admin")) {
                    name = "Admin";
                }
            }
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
        }else{
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
        }
        return name;
    }

    /**
     * True when the item appears on a line flagged crnItem = 1 with an InvoiceDate inside the
     * range, both ends inclusive. Dates are formatted yyyy-MM-dd, so the string BETWEEN orders
     * correctly only if InvoiceDate is stored in that same format.
     */
    public boolean checkCrItem(Date startDate, Date endDate,String itemCode){

        // Locale.ENGLISH keeps the digits ASCII, so the formatted dates compare correctly against
        // the stored text.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String from = simpleDateFormat.format(startDate);
        String to = simpleDateFormat.format(endDate);

        String selectQuery = "SELECT * from Invoice WHERE itemcode="+
                DatabaseUtils.sqlEscapeString(itemCode)+" AND "+
                "crnItem = 1 AND "
                +"InvoiceDate BETWEEN '"+from+"' AND '"+to+"'";

        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();

        Cursor cursor = database.rawQuery(selectQuery,null);

        if (cursor.getCount() > 0){

            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
            return true;
        }else {
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
            return false;
        }

    }

    /**
     * Same check as above, but across all items.
     */
    public boolean checkCrItem(Date startDate, Date endDate){

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String from = simpleDateFormat.format(startDate);
        String to = simpleDateFormat.format(endDate);

        String selectQuery = "SELECT * from Invoice WHERE "+
                "crnItem = 1 AND "
                +"InvoiceDate BETWEEN '"+from+"' AND '"+to+"'";

        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();

        Cursor cursor = database.rawQuery(selectQuery,null);

        if (cursor.getCount() > 0){
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
            return true;
        }else {
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
            return false;
        }

    }

    /**
     * True when the most recent login, taken as the highest UserLogin id, belongs to an admin-type
     * user. It is also true when there is no login on record. A null User_type would throw on the
     * equals call.
     */
    public boolean checkLoginType(){
        String selectLoginQuery = "SELECT SU.User_type AS User_type FROM UserLogin UL INNER JOIN SystemUser SU ON UL.Username=SU.Username"+
                " ORDER BY UL.id DESC LIMIT 1";

        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        Cursor login = database.rawQuery(selectLoginQuery,null);


        if (login.getCount() > 0) {
            login.moveToFirst();
            String type = login.getString(login.getColumnIndex("User_type"));
            if (type.equals("admin")) {
                login.close();
                DatabaseManager.getInstance(this).closeDatabase();
                return true;
            } else {
                login.close();
                DatabaseManager.getInstance(this).closeDatabase();
                return false;
            }
        } else {
            login.close();
            DatabaseManager.getInstance(this).closeDatabase();
            return true;
        }
    }

    /**
     * Product name for a code, or an empty string when no product has that code.
     */
    public String getProductName(String productCode){
        String productCodeInsert = DatabaseUtils.sqlEscapeString(productCode);
        String productName = "";
        String selectName = "SELECT product_name As product_name FROM Product"
                + " WHERE product_code="+productCodeInsert;
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = database.rawQuery(selectName,null);

        if (cursor.getCount() >0){
            cursor.moveToFirst();
            productName = cursor.getString(cursor.getColumnIndex("product_name"));

            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
        }else {
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
        }
        return productName;
    }

    /**
     * Users not yet backed up (isBackup = 0), including their stored password and pin.
     */
    public ArrayList<GetUserAdapter> getUserlist(){
        ArrayList<GetUserAdapter> list = new ArrayList<>();
        String sql = "SELECT * FROM SystemUser WHERE isBackup = 0";
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = database.rawQuery(sql,null);
        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            do {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String user = cursor.getString(cursor.getColumnIndex("Username"));
                String name = cursor.getString(cursor.getColumnIndex("Name"));
                String type = cursor.getString(cursor.getColumnIndex("User_type"));
                String password = cursor.getString(cursor.getColumnIndex("Password"));
                int is_enable = cursor.getInt(cursor.getColumnIndex("Is_Enable"));
                int discount = cursor.getInt(cursor.getColumnIndex("Discount"));
                String max_value = cursor.getString(cursor.getColumnIndex("max_value"));
                String max_percentage = cursor.getString(cursor.getColumnIndex("max_percentage"));
                String email = cursor.getString(cursor.getColumnIndex("email"));
                String pin = cursor.getString(cursor.getColumnIndex("pin"));

                GetUserAdapter userData = new GetUserAdapter(id,user,name,type,password,is_enable,discount,max_value,max_percentage,email);
                userData.setPin(pin);

                list.add(userData);

            }while (cursor.moveToNext());
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
        }else{
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
        }

        return  list;
    }


    /**
     * Only finished sessions that are not yet backed up. A row with a null Logout_time fails the
     * != '' test and is left out as well.
     */
    public ArrayList<GetUserLoginDataAdapter> getUserLoginDatalist() {
        ArrayList<GetUserLoginDataAdapter> list = new ArrayList<>();

        String sql = "SELECT * FROM UserLogin WHERE Logout_time != '' and isBackup = 0";
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = database.rawQuery(sql,null);
        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            do {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String user = cursor.getString(cursor.getColumnIndex("Username"));
                String login_time = cursor.getString(cursor.getColumnIndex("Login_time"));
                String logout_time = cursor.getString(cursor.getColumnIndex("Logout_time"));

                GetUserLoginDataAdapter userLoginData = new GetUserLoginDataAdapter(id,user,login_time,logout_time);

                list.add(userLoginData);

            }while (cursor.moveToNext());
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
        }else{
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
        }

        return list;
    }

    /**
     * The whole user action log, in whatever order the table returns it.
     */
    public ArrayList<GetUserLogAdapter> getUserLoglist(){
        ArrayList<GetUserLogAdapter> list = new ArrayList<>();
        String sql = "SELECT * FROM UserLog";
        SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = database.rawQuery(sql,null);
        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            do {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String user = cursor.getString(cursor.getColumnIndex("Username"));
                String action_type = cursor.getString(cursor.getColumnIndex("Action_type"));
                String action_time = cursor.getString(cursor.getColumnIndex("Create_time"));

                GetUserLogAdapter userLogData = new GetUserLogAdapter(id,user,action_type,action_time);

                list.add(userLogData);

            }while (cursor.moveToNext());
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
        }else{
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
        }

        return  list;
    }
}
