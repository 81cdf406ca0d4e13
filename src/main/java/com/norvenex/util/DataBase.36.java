package com.norvenex.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.norvenex.adapter.GetCustomers;
import com.norvenex.adapter.GetInvoiceDataAdapter;
import com.norvenex.adapter.ProductIcon;
import java.util.ArrayList;
import java.util.List;

/**
 * Interface to the database
 */
public class DataBase extends SQLiteOpenHelper {

    /**
     * Returns average_cost from the first ShopStock row for the code. If there is no row, it
     * returns 0.0, so callers cannot tell "no stock row" apart from a zero cost.
     */
    public Double getStockAVGUnitCostByCode(String ProductCode) {
        String SqlQuery = "SELECT * FROM ShopStock WHERE product_code=" + DatabaseUtils.sqlEscapeString(ProductCode);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Double AVGUnitCost = 0.0;

        Cursor c = db.rawQuery(SqlQuery, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            AVGUnitCost = c.getDouble(c.getColumnIndex("average_cost"));
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return AVGUnitCost;
    }

    /**
     * Only the TypeNumber 1 rows of the main invoice are updated. isBackup is reset to 0 along
     * with the status change.
     */
    public void completeCreditInvoice(String mainInvoiceNumber, int invoice_complete_status) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues values = new ContentValues();
        values.put("credit_compelete", invoice_complete_status);
        values.put("isBackup", 0);
        db.update("Invoice", values, "MainInvoiceNumber =" + DatabaseUtils.sqlEscapeString(String.valueOf(mainInvoiceNumber)) +
                " AND TypeNumber = 1", null);

        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Works on the database handle the caller passes in and does not close it, so it can run
     * inside the caller's open session. Each customer with a non-empty img gets a local,
     * already-downloaded icon. The customer row is then pointed at that icon.
     */
    public void moveImageToIconTable(SQLiteDatabase db) {
        String q = "SELECT * FROM Customer WHERE img != ''";
        Cursor cursor = db.rawQuery(q, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String img = cursor.getString(cursor.getColumnIndex("img"));
                String c_id = cursor.getString(cursor.getColumnIndex("customer_id"));
                // The guard is needed because a path made only of slashes splits into an empty
                // array. For example, "/data/pics/a.png" gives the icon id "a.png".
                String[] split_img = img.split("/");
                if(split_img.length>0){
                    // the last path segment becomes the icon id
                    String imgId = split_img[split_img.length - 1];
                    ProductIcon productIcon = new ProductIcon();
                    productIcon.iconId = imgId;
                    productIcon.url = "";
                    productIcon.path = img;
                    productIcon.type = SalesPay.ICON_LOCAL;
                    productIcon.status = SalesPay.ICON_DOWNLOADED;
                    productIcon.icon_type = 1;
                    AddIcon(productIcon, db);
                    updateCustomerImg(c_id, 0, imgId, db);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * There is no where clause, so every row in icons gets the new status.
     */
    public void ubdateIconStatus(int state) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("status", state);
        db.update("icons", values,
                null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Records that a product's icon changed, with the current time.
     */
    public void addProductIconChange(String product_code, String icon_id) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String datetime = getTime();
        ContentValues values = new ContentValues();
        values.put("product_code", product_code);
        values.put("icon_id", icon_id);
        values.put("date_time", datetime);

        // If any local icon is still not backed up, the change row is stored with isBackup 2
        // instead of the column default.
        String icon_q = "SELECT * FROM icons WHERE isBackup=0 and type=" + SalesPay.ICON_LOCAL;
        Cursor local_icons_c = db.rawQuery(icon_q, null);
        if (local_icons_c.getCount() > 0) {
            values.put("isBackup", 2);
        }

        db.insert("product_icon_changes", null, values);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Returns true if any pending payment row uses rounding method 2.
     */
    public boolean checkManualRoundApply() {
        boolean isAvailable = false;
        String q = "SELECT id FROM PaymentTemp WHERE rounding_method = 2";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor c = db.rawQuery(q, null);
        if (c.getCount() > 0) {
            isAvailable = true;
        }
        DatabaseManager.getInstance(this).closeDatabase();
        return isAvailable;
    }

    /**
     * Removes only the rounding rows that use method 1.
     */
    public void deletePaymentTempAutoCashRoundData() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("PaymentTemp", "is_rounding = 1 AND rounding_method = 1", null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Removes every rounding row, whatever its method.
     */
    public void deletePaymentTempManualCashRoundData() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("PaymentTemp", "is_rounding = 1", null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Deletes every pending payment of the given type name.
     */
    public void deletePaymentTempDataByName(String cash) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("PaymentTemp", "paymentType =" + DatabaseUtils.sqlEscapeString(String.valueOf(cash)), null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Keeps the rows marked as advance payments and removes all others.
     */
    public void deletePaymentTempDataWithoutAdvance() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("PaymentTemp", "is_advance = 0", null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void deletePaymentById(String id) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("PaymentTemp", "id =" + DatabaseUtils.sqlEscapeString(String.valueOf(id)), null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Reads the Amount of the first row linked to the initial payment type before deleting all
     * rows linked to it. The order matters because the amount cannot be read after the delete.
     * Returns 0 when no row is linked.
     */
    public double deleteSurchargePayment(String initialPaymentTypeId) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        double surchargeAmount = 0;
        Cursor c = db.rawQuery("SELECT Amount FROM PaymentTemp WHERE initial_payment_type_id = " + DatabaseUtils.sqlEscapeString(initialPaymentTypeId), null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            surchargeAmount = c.getDouble(c.getColumnIndex("Amount"));
        }

        db.delete("PaymentTemp", "initial_payment_type_id =" + DatabaseUtils.sqlEscapeString(initialPaymentTypeId), null);
        DatabaseManager.getInstance(this).closeDatabase();
        return surchargeAmount;
    }


    /**
     * Sums the advance payments recorded against the invoice number.
     */
    public double getAdvancePaymentTotal(String mainInvoiceNo) {

        double OutStandingAmount = 0.00;
        String selectQuery = "SELECT SUM(Amount) AS amount FROM PaymentMethod WHERE "
                + "is_advance=1 AND InvoiceNumber=" + DatabaseUtils.sqlEscapeString(String.valueOf(mainInvoiceNo));
        Log.d("DataBase", "_getAdvancePaymentAmount_ " + selectQuery);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        // An aggregate query always returns one row, so this check passes even when no payment
        // matches.
        if (c.getCount() > 0) {
            c.moveToFirst();

            OutStandingAmount = c.getDouble(c.getColumnIndex("amount"));
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return OutStandingAmount;
    }

    /**
     * Returns crnTotal only for a credit note of type 'CN' that is neither finished nor deleted.
     * Otherwise it returns 0.0.
     */
    public double getCreditNoteValue(String CN_id) {

        double OutStandingAmount = 0.00;
        String selectQuery = "SELECT * FROM CreditNote WHERE type = 'CN' AND cnId = " + DatabaseUtils.sqlEscapeString(String.valueOf(CN_id)) + " AND isfinish = 0 AND flag_delete=0 ";
        Log.d("DataBase", "_getCreditNoteValue_ " + selectQuery);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.getCount() > 0) {
            c.moveToFirst();

            OutStandingAmount = c.getDouble(c.getColumnIndex("crnTotal"));
        }

        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return OutStandingAmount;
    }

    /**
     * Builds the credit-invoice list for one screen. Each later condition replaces the query built
     * before it, so the filters take priority in this order: search text first, then cashier
     * "All", then an empty customer id, then the plain cashier-and-customer query.
     */
    public ArrayList<GetInvoiceDataAdapter> getAllCreditInvoice(int pay_method, String from, String to, String cashier, String customerId, String query) {
        ArrayList<GetInvoiceDataAdapter> creditInvioceList = new ArrayList<GetInvoiceDataAdapter>();
        String selectQuery;
        // When pay_method is 1, invoices are not filtered on credit_amount > 0. Every other value
        // adds that filter. pay_method is also matched directly against credit_compelete.
        if (pay_method == 1) {
            selectQuery = "SELECT credit_amount,  InvoiceNumber AS INVno, MainInvoiceNumber AS MINumber,InvoiceTotal AS InvoiceTotal,TotalDiscount AS TotalDiscount,FinalTotalDiscount AS FinalTotalDiscount,PayMethod AS PayMethod, " +
                    "InvoiceDate AS INVdate,originalLineNo AS originalLineNo,InvoiceTime AS INVtim, CustomerID AS CusID, invoice_complete_disable FROM  Invoice where flag_delete = 0 AND TypeNumber = 1 AND  cashierName = " +
                    DatabaseUtils.sqlEscapeString(cashier) + " AND CustomerID=" + DatabaseUtils.sqlEscapeString(customerId) + "and credit_compelete=" + pay_method + "  GROUP BY MainInvoiceNumber ORDER BY MainInvoiceNumber DESC";
            System.out.println("___Q__ 1");


            // An empty customer id swaps the customer filter for an InvoiceDate range. The range
            // uses BETWEEN, so both the from and to dates are included.
            if (customerId.length() == 0) {
                selectQuery = "SELECT credit_amount,  InvoiceNumber AS INVno, MainInvoiceNumber AS MINumber,InvoiceTotal AS InvoiceTotal,TotalDiscount AS TotalDiscount,FinalTotalDiscount AS FinalTotalDiscount,PayMethod AS PayMethod, " +
                        "InvoiceDate AS INVdate,originalLineNo AS originalLineNo,InvoiceTime AS INVtim, CustomerID AS CusID,invoice_complete_disable FROM  Invoice where flag_delete = 0 AND TypeNumber = 1 AND  cashierName = " +
                        DatabaseUtils.sqlEscapeString(cashier) + " AND InvoiceDate BETWEEN " + DatabaseUtils.sqlEscapeString(String.valueOf(from)) + " AND " + DatabaseUtils.sqlEscapeString(String.valueOf(to)) + " and credit_compelete=" + pay_method + "  GROUP BY MainInvoiceNumber ORDER BY MainInvoiceNumber DESC";

                System.out.println("___Q__ 2");
            }
            // The literal "All" drops the cashier filter. The nested check then applies the same
            // customer-or-date-range choice as above.
            if (cashier.equals("All")) {
                selectQuery = "SELECT credit_amount, InvoiceNumber AS INVno, MainInvoiceNumber AS MINumber,InvoiceTotal AS InvoiceTotal,TotalDiscount AS TotalDiscount,FinalTotalDiscount AS FinalTotalDiscount,PayMethod AS PayMethod, " +
                        "InvoiceDate AS INVdate,originalLineNo AS originalLineNo,InvoiceTime AS INVtim, CustomerID AS CusID,invoice_complete_disable FROM  Invoice where flag_delete = 0 AND TypeNumber = 1 AND CustomerID=" +
                        DatabaseUtils.sqlEscapeString(customerId) + " and credit_compelete=" + pay_method + " GROUP BY MainInvoiceNumber ORDER BY MainInvoiceNumber DESC";
                System.out.println("___Q__ 3");

                if (customerId.length() == 0) {
                    selectQuery = "SELECT credit_amount, InvoiceNumber AS INVno, MainInvoiceNumber AS MINumber,InvoiceTotal AS InvoiceTotal,TotalDiscount AS TotalDiscount,FinalTotalDiscount AS FinalTotalDiscount,PayMethod AS PayMethod, " +
                            "InvoiceDate AS INVdate,originalLineNo AS originalLineNo,InvoiceTime AS INVtim, CustomerID AS CusID,invoice_complete_disable FROM  Invoice where flag_delete = 0 AND TypeNumber = 1 AND InvoiceDate BETWEEN "
                            + DatabaseUtils.sqlEscapeString(String.valueOf(from)) + " AND " + DatabaseUtils.sqlEscapeString(String.valueOf(to)) + " and credit_compelete=" + pay_method + " GROUP BY MainInvoiceNumber ORDER BY MainInvoiceNumber DESC";
                    System.out.println("___Q__ 4");

                }
            }
            // A non-empty search text overrides cashier, customer and date. It matches any
            // MainInvoiceNumber that contains the text.
            if (query.length() > 0) {
                selectQuery = "SELECT credit_amount, InvoiceNumber AS INVno, MainInvoiceNumber AS MINumber,InvoiceTotal AS InvoiceTotal,TotalDiscount AS TotalDiscount,FinalTotalDiscount AS FinalTotalDiscount,PayMethod AS PayMethod, " +
                        "InvoiceDate AS INVdate,originalLineNo AS originalLineNo,InvoiceTime AS INVtim, CustomerID AS CusID,invoice_complete_disable FROM  Invoice where flag_delete = 0 AND TypeNumber = 1 and credit_compelete=" + pay_method +
                        " AND MainInvoiceNumber Like " + DatabaseUtils.sqlEscapeString("%" + query + "%") + " GROUP BY MainInvoiceNumber ORDER BY MainInvoiceNumber DESC";
            }
        } else {
            selectQuery = "SELECT credit_amount,  InvoiceNumber AS INVno, MainInvoiceNumber AS MINumber,InvoiceTotal AS InvoiceTotal,TotalDiscount AS TotalDiscount,FinalTotalDiscount AS FinalTotalDiscount,PayMethod AS PayMethod, " +
                    "InvoiceDate AS INVdate,originalLineNo AS originalLineNo,InvoiceTime AS INVtim, CustomerID AS CusID ,invoice_complete_disable FROM  Invoice where credit_amount>0 and flag_delete = 0 AND TypeNumber = 1 AND  " +
                    "cashierName = " + DatabaseUtils.sqlEscapeString(cashier) + " AND CustomerID=" + DatabaseUtils.sqlEscapeString(customerId) + "and credit_compelete=" +
                    pay_method + "  GROUP BY MainInvoiceNumber ORDER BY MainInvoiceNumber DESC";
            System.out.println("___Q__ 5");

            if (customerId.length() == 0) {
                selectQuery = "SELECT credit_amount,  InvoiceNumber AS INVno, MainInvoiceNumber AS MINumber,InvoiceTotal AS InvoiceTotal,TotalDiscount AS TotalDiscount,FinalTotalDiscount AS FinalTotalDiscount,PayMethod AS PayMethod, " +
                        "InvoiceDate AS INVdate,originalLineNo AS originalLineNo,InvoiceTime AS INVtim, CustomerID AS CusID ,invoice_complete_disable FROM  Invoice where credit_amount>0 and flag_delete = 0 AND TypeNumber = 1 AND  " +
                        "cashierName = " + DatabaseUtils.sqlEscapeString(cashier) + " AND InvoiceDate BETWEEN " + DatabaseUtils.sqlEscapeString(String.valueOf(from)) + " AND " + DatabaseUtils.sqlEscapeString(String.valueOf(to)) + " and credit_compelete=" + pay_method + "  GROUP BY MainInvoiceNumber ORDER BY MainInvoiceNumber DESC";
                System.out.println("___Q__ 6");

            }
            if (cashier.equals("All")) {
                selectQuery = "SELECT credit_amount, InvoiceNumber AS INVno, MainInvoiceNumber AS MINumber,InvoiceTotal AS InvoiceTotal,TotalDiscount AS TotalDiscount,FinalTotalDiscount AS FinalTotalDiscount,PayMethod AS PayMethod, " +
                        "InvoiceDate AS INVdate,originalLineNo AS originalLineNo,InvoiceTime AS INVtim, CustomerID AS CusID ,invoice_complete_disable FROM  Invoice where credit_amount>0 and flag_delete = 0 AND TypeNumber = 1 AND CustomerID" +
                        "=" + DatabaseUtils.sqlEscapeString(customerId) + " and credit_compelete=" + pay_method + " GROUP BY MainInvoiceNumber ORDER BY MainInvoiceNumber DESC";
                System.out.println("___Q__ 7");

                if (customerId.length() == 0) {
                    selectQuery = "SELECT credit_amount, InvoiceNumber AS INVno, MainInvoiceNumber AS MINumber,InvoiceTotal AS InvoiceTotal,TotalDiscount AS TotalDiscount,FinalTotalDiscount AS FinalTotalDiscount,PayMethod AS PayMethod, " +
                            "InvoiceDate AS INVdate,originalLineNo AS originalLineNo,InvoiceTime AS INVtim, CustomerID AS CusID ,invoice_complete_disable FROM  Invoice where credit_amount>0 and flag_delete = 0 AND TypeNumber = 1 AND InvoiceDate BETWEEN " +
                            DatabaseUtils.sqlEscapeString(String.valueOf(from)) + " AND " + DatabaseUtils.sqlEscapeString(String.valueOf(to)) + " and credit_compelete=" + pay_method + " GROUP BY MainInvoiceNumber ORDER BY MainInvoiceNumber DESC";
                    System.out.println("___Q__ 8");

                }
            }
            // This is the same search override as in the pay_method 1 branch, but it keeps the
            // credit_amount > 0 filter.
            if (query.length() > 0) {
                selectQuery = "SELECT credit_amount, InvoiceNumber AS INVno, MainInvoiceNumber AS MINumber,InvoiceTotal AS InvoiceTotal,TotalDiscount AS TotalDiscount,FinalTotalDiscount AS FinalTotalDiscount,PayMethod AS PayMethod, " +
                        "InvoiceDate AS INVdate,originalLineNo AS originalLineNo,InvoiceTime AS INVtim, CustomerID AS CusID ,invoice_complete_disable FROM  Invoice where credit_amount>0 and flag_delete = 0 AND TypeNumber = 1 AND " +
                        "MainInvoiceNumber Like " + DatabaseUtils.sqlEscapeString("%" + query + "%") + " and credit_compelete=" + pay_method + " GROUP BY MainInvoiceNumber ORDER BY MainInvoiceNumber DESC";
            }
        }

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        System.out.println("_getAllCreditInvoice_ " + selectQuery);
        // GROUP BY MainInvoiceNumber gives one row per main invoice, newest number first. The
        // other columns in that row come from whichever row SQLite picks within the group.
        if (c.getCount() > 0) {
            c.moveToFirst();
            System.out.println("invoice count " + c.getCount());
            do {
                String INVno = c.getString(c.getColumnIndex("INVno"));
                String INVdate = c.getString(c.getColumnIndex("INVdate"));
                String INVtim = c.getString(c.getColumnIndex("INVtim"));
                String CusID = c.getString(c.getColumnIndex("CusID"));
                String mainINVno = c.getString(c.getColumnIndex("MINumber"));
                String ORIGINAL_LINE_NUMBER = c.getString(c.getColumnIndex("originalLineNo"));
                String paytab_amt = c.getString(c.getColumnIndex("InvoiceTotal"));
                String TotalDiscount = c.getString(c.getColumnIndex("TotalDiscount"));
                String FinalTotalDiscount = c.getString(c.getColumnIndex("FinalTotalDiscount"));
                String payMethod = c.getString(c.getColumnIndex("PayMethod"));
                // credit_amount is read as a double and turned into text. A stored 50 therefore
                // reaches the adapter as "50.0".
                String creditAmount = String.valueOf(c.getDouble(c.getColumnIndex("credit_amount")));
                int invoice_complete_disable = c.getInt(c.getColumnIndex("invoice_complete_disable"));
                GetInvoiceDataAdapter invList = new GetInvoiceDataAdapter("", INVno, "", 0.0, "", "", paytab_amt, "", INVdate, INVtim, CusID, payMethod, TotalDiscount, "", "", "",
                        "", "", mainINVno, "", 0.00, "", "", 0, "", "", "", FinalTotalDiscount, "", "", "", "", "", "", "",
                        "", "", "", "");
                invList.setCreditAmount(creditAmount);
                invList.setORIGINAL_LINE_NUMBER(ORIGINAL_LINE_NUMBER);
                invList.setInvoice_complete_disable(invoice_complete_disable);
                creditInvioceList.add(invList);
            } while (c.moveToNext());
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return creditInvioceList;
    }

    /**
     * Returns active customers that have a CustomerLocationCredit row, excluding 'COM1'. Results
     * are ordered by first name without regard to case.
     */
    public List<GetCustomers> getAllOutstandingCustomer(String query) {
        List<GetCustomers> customerList = new ArrayList<GetCustomers>();
        String selectQuery;
        // With no search text, the list is capped at 500 rows. A search returns every match.
        if (query == null) {
            selectQuery = "SELECT * FROM CustomerLocationCredit AS L INNER JOIN Customer AS C ON (L.customer_id = C.customer_id) WHERE C.status=1 " +
                    "AND C.customer_id != 'COM1' ORDER BY LOWER(C.customer_name) ASC LIMIT 500";
        } else {
            // Single quotes are stripped because the search text is placed straight inside the
            // quoted LIKE literals. For example, "O'Neil" is searched as "ONeil".
            query = query.replace("'", "");
            // The search matches first name, last name, phone, email, code, or "first last" joined
            // with one space. For example, "Ann Lee" matches a customer whose first name is Ann
            // and last name is Lee.
            selectQuery = "SELECT * FROM CustomerLocationCredit AS L INNER JOIN Customer AS C ON (L.customer_id = C.customer_id) WHERE C.status=1 " +
                    "AND C.customer_id != 'COM1' AND C.status = 1 AND (" +
                    "C.customer_name LIKE '%" + query + "%' OR C.customer_lname LIKE '%" + query + "%' OR C.phone LIKE '%" + query +
                    "%' OR C.email LIKE '%" + query + "%' OR C.customer_code LIKE '%" + query + "%' OR C.customer_name || ' ' || C.customer_lname LIKE '%" + query + "%') " +
                    "ORDER BY LOWER(C.customer_name) ASC";
        }
        Log.d("DataBase", "_getAllOutstandingCustomer_ 1");
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.d("DataBase", "_getAllOutstandingCustomer_ 2");

        if (cursor.getCount() > 0) {
            Log.d("DataBase", "_getAllOutstandingCustomer_ 3");
            // looping through all rows and adding to list
            cursor.moveToFirst();
            Log.d("DataBase", "_getAllOutstandingCustomer_ 4");
            do {
                String customer_id = cursor.getString(cursor.getColumnIndex("customer_id"));
                String customer_name = cursor.getString(cursor.getColumnIndex("customer_name"));
                String last_name = cursor.getString(cursor.getColumnIndex("customer_lname"));
                String title = cursor.getString(cursor.getColumnIndex("jobTitle"));
                String mobile = cursor.getString(cursor.getColumnIndex("phone"));
                String c_email = cursor.getString(cursor.getColumnIndex("email"));
                String c_companyName = cursor.getString(cursor.getColumnIndex("company_name"));
                String addrs = cursor.getString(cursor.getColumnIndex("address"));
                String c_city_nm = cursor.getString(cursor.getColumnIndex("city"));
                String c_robync = cursor.getString(cursor.getColumnIndex("region"));
                String postalcde = cursor.getString(cursor.getColumnIndex("postalcode"));
                String cutry = cursor.getString(cursor.getColumnIndex("country"));
                String note = cursor.getString(cursor.getColumnIndex("notes"));
                String cusOutstanding = cursor.getString(cursor.getColumnIndex("customer_outstanding"));
                boolean hasCusOutstanding = false;
                // Outstanding text that is not a number counts as no outstanding credit. Only a
                // value above zero sets the flag, so 0 and negative values stay false.
                try {
                    if (Double.parseDouble(cusOutstanding) > 0) {
                        hasCusOutstanding = true;
                    }
                } catch (NumberFormatException ignored) {
                }
                String custype = cursor.getString(cursor.getColumnIndex("customer_type"));
                String point_enable = cursor.getString(cursor.getColumnIndex("loyalty_point"));
                String total_point = cursor.getString(cursor.getColumnIndex("total_loyalty_point"));
                // The same column is read a second time as a double and passed to the constructor
                // separately from the flag.
                Double cus_outstanding = cursor.getDouble(cursor.getColumnIndex("customer_outstanding"));
                int loyality_status = cursor.getInt(cursor.getColumnIndex("loyality_status"));
                String loyalty_program = cursor.getString(cursor.getColumnIndex("loyalty_program"));
                String credit_limit = cursor.getString(cursor.getColumnIndex("credit_limit"));
                String c_business_name = cursor.getString(cursor.getColumnIndex("customer_business_name"));
                String c_birthday = cursor.getString(cursor.getColumnIndex("customer_birthday"));
                int attach_to_shop = cursor.getInt(cursor.getColumnIndex("customer_attach_to_shop"));
                String customer_code = cursor.getString(cursor.getColumnIndex("customer_code"));
                String img = cursor.getString(cursor.getColumnIndex("img"));

                GetCustomers cus = new GetCustomers(customer_id, customer_name, last_name, title, mobile, c_email, c_companyName, addrs, c_city_nm, c_robync, postalcde,
                        cutry, note, custype, point_enable, total_point, cus_outstanding, loyality_status, loyalty_program, customer_code);
                cus.creditLimit = credit_limit;
                cus.customerBusinessName = c_business_name;
                cus.customerBirthday = c_birthday;
                cus.attachToShop = attach_to_shop;
                cus.setHasCreditOutStanding(hasCusOutstanding);
                // A stored relative image path is prefixed with the profile's customer image base
                // URL. An empty or null path gives an empty URL.
                cus.setImageURL(img != null && !img.isEmpty() ? ProfileData.getInstance().getCustomerImageBaseURL() + img : "");
                customerList.add(cus);

            } while (cursor.moveToNext());
            Log.d("DataBase", "_getCustomerData_ 5");
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();

        return customerList;
    }

    /**
     * is_rounding is written as 0, so neither rounding-cleanup delete removes this row. is_advance
     * decides whether the cleanup that keeps advance rows keeps it.
     */
    public void addAdvancePaymentTemp(String type, Double amount, Double balance, String paymentReference, int isAdvance) {
        System.out.println("PayMethod insert >>>" + type + " " + amount + " " + balance + " " + isAdvance);

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("paymentType", type);
        values.put("Amount", amount);
        values.put("Balance", balance);
        values.put("PaymentReference", paymentReference);
        values.put("is_advance", isAdvance);
        values.put("is_rounding", 0);

        db.insert("PaymentTemp", null, values);

        DatabaseManager.getInstance(this).closeDatabase();
    }
}
