package com.norvenex.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.norvenex.adapter.CreditSettlementAdapter;
import com.norvenex.adapter.Customer;
import com.norvenex.adapter.GetInvoiceDataAdapter;
import java.util.ArrayList;
import java.util.List;

/**
 * Local store for customers, suppliers, credit settlements and invoice lines. Each public method
 * here that opens the database through DatabaseManager calls closeDatabase before returning, so
 * opens and closes stay paired.
 */
public class DataBase extends SQLiteOpenHelper {

    /**
     * Overwrites the editable profile fields of one customer and sets isBackup to 0. Fields such
     * as loyalty points, outstanding amounts and status are left as they are. An id with no
     * matching row changes nothing.
     */
    public void updateCustomerData(String customerId, String customerfName, String customerlName, String customerEmail, String customerPhone, String customerNote, String customerAddress,
                                  String customerCity, String customerRegion, String customerPostalCode, String customerCountry, String customerBirthday, String customerCode, String custImage) {
      SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
      ContentValues values = new ContentValues();
      values.put("customer_name", customerfName);
      values.put("customer_lname", customerlName);
      values.put("phone", customerPhone);
      values.put("email", customerEmail);
      values.put("notes", customerNote);
      values.put("isBackup",0);
      values.put("address", customerAddress);
      values.put("city", customerCity);
      values.put("region", customerRegion);
      values.put("postalcode", customerPostalCode);
      values.put("country", customerCountry);
      values.put("customer_birthday", customerBirthday);
      values.put("customer_code", customerCode);
      values.put("img", custImage);
      // The id is escaped into the WHERE clause, so quotes inside it cannot break the statement.
      db.update("Customer", values, "customer_id" + "=" + DatabaseUtils.sqlEscapeString(customerId), null) ;
      DatabaseManager.getInstance(this).closeDatabase();
   }

    /**
     * Fills empty customer codes with the customer id ("NA" when the id is empty).
     */
    public boolean updateCustomerCode(SQLiteDatabase db) {
        boolean successful = false;
        StringBuilder cusCodeList = new StringBuilder("(CASE");
        StringBuilder cusIdList = new StringBuilder("(");
        // At most 1000 rows are fixed per call. Once rows get a code they no longer match '', so
        // calling this again picks up the next batch. Rows whose code is NULL never match this
        // filter.
        String queryString = "SELECT  * FROM Customer WHERE customer_code = '' LIMIT 1000";
        Cursor cursor = db.rawQuery(queryString, null);
        // With no matching rows no SQL is built. This matters because an empty "(CASE" / "()" pair
        // would not be valid SQL.
        if (cursor.getCount() > 0) {

            cursor.moveToFirst();

            String comma = "";
            do {
                String customerID = cursor.getString(cursor.getColumnIndex("customer_id"));

                // Builds one CASE expression so the whole batch is set in a single UPDATE. For ids
                // A1 and B2 it becomes (CASE WHEN customer_id = 'A1' THEN 'A1' WHEN customer_id =
                // 'B2' THEN 'B2' END).
                cusCodeList.append(" WHEN customer_id = ");
                cusCodeList.append(DatabaseUtils.sqlEscapeString(customerID));
                cusCodeList.append(" THEN ");
                // A row with an empty id gets the code 'NA'. A row with a NULL id never matches
                // "customer_id = NULL" in SQL, so it stays unchanged.
                if (customerID == null || customerID.equals("")) {
                    cusCodeList.append(DatabaseUtils.sqlEscapeString("NA"));
                } else {
                    cusCodeList.append(DatabaseUtils.sqlEscapeString(customerID));
                }

                // The comma is left empty before the first id, so the list reads ('A1','B2') with
                // no leading separator.
                cusIdList.append(comma);
                cusIdList.append(DatabaseUtils.sqlEscapeString(customerID));
                comma = ",";

            } while (cursor.moveToNext());

            cusIdList.append(")");
            cusCodeList.append(" END)");

            String updateValue = "UPDATE Customer SET customer_code = " + cusCodeList.toString();
            // The IN list limits the update to the rows that were read. Without it, CASE would
            // give NULL to every other customer's code. The tableName argument is unused here.
            backupTableOnUpgradeDB(updateValue + " WHERE customer_id IN " + cusIdList.toString(), "", db);
            successful = true;
        }

        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return successful;
    }
    /**
     * Runs one raw statement on the given handle. Any SQLException is logged and turned into
     * false, so callers only see success or failure. The handle is not opened here, but
     * closeDatabase is called whether the statement fails or not.
     */
    public boolean backupTableOnUpgradeDB(String query, String tableName, SQLiteDatabase db) {
        boolean successful = false;
        try {

            db.execSQL(query);

            System.out.println("___backupTable__ "+query);
            successful = true;
        }
        catch (SQLException e) {
            System.out.println("___backupTable__ "+e.toString());
            Log.e("___backupTable__", e.toString());
            successful = false;
        }
        DatabaseManager.getInstance(this).closeDatabase();
        return successful;
    }

        /**
         * Writes every customer in the list with a single multi-row REPLACE. An existing row with
         * the same key is replaced entirely, so columns not listed here go back to their defaults.
         * An empty list leaves "VALUES " with nothing after it, which is not valid SQL.
         */
        public boolean  addCustomerData(List<Customer> customerObjList) {
        // The order of these columns must match the append order below value for value. Adding a
        // column means adding it in both places at the same position.
        StringBuilder queryBuffer = new StringBuilder("REPLACE INTO Customer(customer_id,customer_name,customer_lname,jobTitle,phone,email,company_name,address,city,region,postalcode,country,notes,customer_type,loyalty_point,total_loyalty_point,customer_outstanding ,loyality_status,isBackup,billing,img,duration,start,end,status,loyalty_program,qr_status,credit_limit,customer_business_name,customer_birthday,customer_attach_to_shop, customer_code) VALUES ");
        String comma="";
        for(Customer obj:customerObjList)
        {
            queryBuffer.append(comma);
            queryBuffer.append("(");
            queryBuffer.append(DatabaseUtils.sqlEscapeString(obj.customerId));
            comma=",";
            queryBuffer.append(",");
            queryBuffer.append(DatabaseUtils.sqlEscapeString(obj.firstName));
            queryBuffer.append(",");
            queryBuffer.append(DatabaseUtils.sqlEscapeString(obj.lastName));
            queryBuffer.append(",");
            queryBuffer.append(DatabaseUtils.sqlEscapeString(obj.title));
            queryBuffer.append(",");
            queryBuffer.append(DatabaseUtils.sqlEscapeString(obj.phoneNumber));
            queryBuffer.append(",");
            queryBuffer.append(DatabaseUtils.sqlEscapeString(obj.email));
            queryBuffer.append(",");
            queryBuffer.append(DatabaseUtils.sqlEscapeString(obj.orgName));
            queryBuffer.append(",");
            queryBuffer.append(DatabaseUtils.sqlEscapeString(obj.address));
            queryBuffer.append(",");
            queryBuffer.append(DatabaseUtils.sqlEscapeString(obj.city));
            queryBuffer.append(",");
            queryBuffer.append(DatabaseUtils.sqlEscapeString(obj.region));
            queryBuffer.append(",");
            queryBuffer.append(DatabaseUtils.sqlEscapeString(obj.postal_code));
            queryBuffer.append(",");
            queryBuffer.append(DatabaseUtils.sqlEscapeString(obj.country));
            queryBuffer.append(",");
            queryBuffer.append(DatabaseUtils.sqlEscapeString(obj.note));
            // company_name's value is followed by a literal '' for customer_type. Each row
            // therefore always stores an empty customer type, whatever the Customer object holds.
            queryBuffer.append(","+"'"+"',");
            // Numeric fields are appended raw, without quoting. They must already be valid SQL
            // literals; a null would be written as the word null, which SQL reads as NULL.
            queryBuffer.append(obj.availablePoints);
            queryBuffer.append(",");
            queryBuffer.append(obj.totalPoint);
            queryBuffer.append(",");
            queryBuffer.append(obj.customerTotalOutstanding);
            queryBuffer.append(",");
            queryBuffer.append(obj.loyalty_type);
            // isBackup is fixed at 1 for rows written here, unlike updateCustomerData, which sets
            // it to 0.
            queryBuffer.append(",1,");
            queryBuffer.append(obj.bill_enable);
            queryBuffer.append(",");
            queryBuffer.append(DatabaseUtils.sqlEscapeString(obj.image_path));
            queryBuffer.append(",");
            queryBuffer.append(DatabaseUtils.sqlEscapeString(obj.duration));
            queryBuffer.append(",");
            queryBuffer.append(DatabaseUtils.sqlEscapeString(obj.start_date));
            queryBuffer.append(",");
            queryBuffer.append(DatabaseUtils.sqlEscapeString(obj.end_date));
            queryBuffer.append(",");
            queryBuffer.append(obj.customer_status);
            queryBuffer.append(",");
            queryBuffer.append(DatabaseUtils.sqlEscapeString(obj.loyalty_program));
            queryBuffer.append(",");
            queryBuffer.append(obj.printQRCode);
            queryBuffer.append(",");
            // creditLimit is quoted, so it is stored as a string literal.
            queryBuffer.append(DatabaseUtils.sqlEscapeString(obj.creditLimit));
            queryBuffer.append(",");
            queryBuffer.append(DatabaseUtils.sqlEscapeString(obj.customerBusinessName));
            queryBuffer.append(",");
            queryBuffer.append(DatabaseUtils.sqlEscapeString(obj.customerBirthday));
            queryBuffer.append(",");
            queryBuffer.append(obj.attachToShop);
            queryBuffer.append(",");
            queryBuffer.append(DatabaseUtils.sqlEscapeString(obj.customerCode));

            queryBuffer.append(")");
        }
        boolean isSuccessful=backupTable(queryBuffer.toString(), "");
        return isSuccessful;
    }

    /**
     * Sets loyalty_point, total_loyalty_point and customer_type for many customers in one UPDATE.
     * It uses three parallel CASE expressions keyed on the same ids. The IN list keeps customers
     * outside the batch from getting NULL. An empty list produces "(CASE END)" and "()", which
     * SQLite rejects.
     */
    public boolean updateCustomerPoint(List<Customer> customerPointList){
        StringBuilder query = new StringBuilder("(CASE");
        StringBuilder totalPointquery = new StringBuilder("(CASE");
        StringBuilder totalcustomertypequery = new StringBuilder("(CASE");
        StringBuilder whereQuery = new StringBuilder("(");
        String comma="";
        for(Customer customerPointObj : customerPointList){
            query.append(" WHEN customer_id = ");
            totalPointquery.append(" WHEN customer_id = ");
            totalcustomertypequery.append(" WHEN customer_id = ");
            query.append(DatabaseUtils.sqlEscapeString(customerPointObj.customerId));
            totalPointquery.append(DatabaseUtils.sqlEscapeString(customerPointObj.customerId));
            totalcustomertypequery.append(DatabaseUtils.sqlEscapeString(customerPointObj.customerId));
            query.append(" THEN ");
            totalPointquery.append(" THEN ");
            totalcustomertypequery.append(" THEN ");
            // availablePoints and totalPoint are appended without quotes and must be numeric
            // literals. customerType is escaped as a string.
            query.append(customerPointObj.availablePoints);
            totalPointquery.append(customerPointObj.totalPoint);
            totalcustomertypequery.append(DatabaseUtils.sqlEscapeString(customerPointObj.customerType));

            whereQuery.append(comma);
            whereQuery.append(DatabaseUtils.sqlEscapeString(customerPointObj.customerId));
            comma=",";
        }
        whereQuery.append(")");
        query.append(" END)");
        totalPointquery.append(" END)");
        totalcustomertypequery.append(" END)");

        String updateCustomerQuery = "UPDATE Customer SET loyalty_point = " + query.toString() + ",total_loyalty_point = " + totalPointquery.toString() + ",customer_type = "+ totalcustomertypequery.toString()+" WHERE customer_id IN " + whereQuery.toString();
        boolean isSuccessful=backupTable(updateCustomerQuery, "");
        return isSuccessful;
    }
  /**
   * Inserts the supplier, or replaces it if one already exists with the same key, and marks the
   * row isBackup = 1.
   */
  public void addSupplierData(String supID, String supName, String supNumber, String supEmail, String supAddress, String supNote, String supType) {
      SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
      ContentValues values = new ContentValues();
      values.put("Supplier_id", supID);
      values.put("Supplier_name", supName);
      values.put("Supplier_address", supAddress);
      values.put("Supplier_phone", supNumber);
      values.put("Supplier_email", supEmail);
      values.put("Supplier_notes", supNote);
      values.put("supplier_type", supType);
      values.put("isBackup", 1);
      db.replace("Supplier", null, values);
      DatabaseManager.getInstance(this).closeDatabase();
  }

  /**
   * Lists the live settlements (type SETTLEMENT, not cancelled) of one main invoice, newest id
   * first. An empty customerID drops the customer filter, so every customer's settlements for that
   * invoice are returned. customerID must not be null, because length() is called on it.
   */
  public ArrayList<CreditSettlementAdapter> getAllSettlements(String customerID, String mainInvoiceNumber) {
      ArrayList<CreditSettlementAdapter> settlementsList = new ArrayList<>();
      // When a settlement used an other-option type, the reported payment method is that type.
      // CLEAR_OUTSTANDING is the exception and falls back to settlement_method.
      String selectQuery = "SELECT CS.*,CASE WHEN is_other_settlement_option ='1' and other_option_type<>'CLEAR_OUTSTANDING'" +
              "       THEN other_option_type" +
              "       ELSE settlement_method" +
              "       END AS settlementPaymentMethod,C.customer_id as customer_id,C.customer_name as customer_name FROM CreditSettlement CS " +
              " INNER JOIN Customer c on(c.customer_id=CS.customer_id and CS.customer_id=" + DatabaseUtils.sqlEscapeString(customerID) + ")" +
              " WHERE CS.trsnsaction_type = 'SETTLEMENT' AND CS.isCancel = 0 AND CS.MainInvoiceNumber = " + DatabaseUtils.sqlEscapeString(String.valueOf(mainInvoiceNumber)) + " ORDER BY id DESC";
      // This second query differs only in the join: it has no customer_id filter.
      if(customerID.length()==0)
          selectQuery = "SELECT CS.*,CASE WHEN is_other_settlement_option ='1' and other_option_type<>'CLEAR_OUTSTANDING'" +
                  "       THEN other_option_type" +
                  "       ELSE settlement_method" +
                  "       END AS settlementPaymentMethod,C.customer_id as customer_id,C.customer_name as customer_name FROM CreditSettlement CS " +
                  " INNER JOIN Customer c on(c.customer_id=CS.customer_id) WHERE CS.trsnsaction_type = 'SETTLEMENT' AND CS.isCancel = 0 AND CS.MainInvoiceNumber = " + DatabaseUtils.sqlEscapeString(String.valueOf(mainInvoiceNumber)) + " ORDER BY id DESC";
      SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

      Cursor cursor = db.rawQuery(selectQuery, null);
      // moveToFirst on an empty cursor just returns false. The count check below guards the
      // do/while loop.
      cursor.moveToFirst();
      System.out.println("Query "+selectQuery);

      if (cursor.getCount() > 0) {
          System.out.println("invoice count " + cursor.getCount());
          do {
              CreditSettlementAdapter creditSettlementObj;

              int id = cursor.getInt(cursor.getColumnIndex("id"));
              String customerId = cursor.getString(cursor.getColumnIndex("customer_id"));

              String customerName = cursor.getString(cursor.getColumnIndex("customer_name"));
              String previousOutstanding = cursor.getString(cursor.getColumnIndex("previous_outstanding"));
              String settlementAmount = cursor.getString(cursor.getColumnIndex("settlement_amount"));
              String paymentMethod = cursor.getString(cursor.getColumnIndex("settlementPaymentMethod"));
              // CREDIT_NOTE is shortened to CN. A null method is left as null.
              if(paymentMethod!=null&&paymentMethod.equals("CREDIT_NOTE"))
                  paymentMethod="CN";
              String settlementReference = cursor.getString(cursor.getColumnIndex("settlement_reference"));
              String chequeDate = cursor.getString(cursor.getColumnIndex("cheque_date"));
              String transactionType = cursor.getString(cursor.getColumnIndex("trsnsaction_type"));
              String transactionDate = cursor.getString(cursor.getColumnIndex("trsnsaction_date"));

              String invoiceNumber = cursor.getString(cursor.getColumnIndex("MainInvoiceNumber"));
              String dateTime = cursor.getString(cursor.getColumnIndex("date_time"));
              String uniqueKey = cursor.getString(cursor.getColumnIndex("unique_id"));
              String licenceKey = cursor.getString(cursor.getColumnIndex("license_key"));
              String originalKey = cursor.getString(cursor.getColumnIndex("original_key"));
              int isOtherPaymentMethod=cursor.getInt(cursor.getColumnIndex("is_other_settlement_option"));
              String otherOptionType =cursor.getString(cursor.getColumnIndex("other_option_type"));
              String otherOptionReference =cursor.getString(cursor.getColumnIndex("other_option_reference"));

              creditSettlementObj = new CreditSettlementAdapter(id, customerId, previousOutstanding, settlementAmount, paymentMethod, settlementReference, chequeDate, transactionType, transactionDate, invoiceNumber);
              creditSettlementObj.setDate_time(dateTime);
              creditSettlementObj.setCusName(customerName);
              creditSettlementObj.setTerminal_id(licenceKey);
              creditSettlementObj.setOriginal_key(originalKey);
              creditSettlementObj.setUnique_id(uniqueKey);
              creditSettlementObj.isOtherSettlementOption=isOtherPaymentMethod;
              creditSettlementObj.otherOptionType=otherOptionType;
              creditSettlementObj.otherOptionReference=otherOptionReference;
              settlementsList.add(creditSettlementObj);

          } while (cursor.moveToNext());
      }
      cursor.close();
      DatabaseManager.getInstance(this).closeDatabase();
      return settlementsList;
  }

    /*****
     * @return : invoice lines not yet backed up, at most 2000
     */
    public ArrayList<GetInvoiceDataAdapter> getAllInvoices() {
         ArrayList<GetInvoiceDataAdapter> invoiceList = new ArrayList<>();
        String query = "SELECT I.*,CN.cnId AS payed_credit_note FROM " +
                "Invoice AS I LEFT JOIN CreditNote AS CN ON(I.MainInvoiceNumber = CN.payment_invoice)" +
                " WHERE I.isBackup=0 Limit 2000";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        android.util.Log.d("DataBase","_getAllInvoices_ "+query);
        Cursor cursor = db.rawQuery(query, null);
        android.util.Log.d("DataBase","_getAllInvoices_ count:"+cursor.getCount());
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                GetInvoiceDataAdapter invoiceObj;

                String invID = cursor.getString(cursor.getColumnIndex("id"));
                String invNumber = cursor.getString(cursor.getColumnIndex("InvoiceNumber"));
                String invItemCode = cursor.getString(cursor.getColumnIndex("itemcode"));
                // quantities are stored multiplied by 1000
                Double invQty = cursor.getDouble(cursor.getColumnIndex("qty"))/1000;
                String invPrice = cursor.getString(cursor.getColumnIndex("ItemPrice"));
                String invItemCost = cursor.getString(cursor.getColumnIndex("ItemCost"));
                String invTotal = cursor.getString(cursor.getColumnIndex("InvoiceTotal"));
                String invDiscount = cursor.getString(cursor.getColumnIndex("Discount"));
                String invDate = cursor.getString(cursor.getColumnIndex("InvoiceDate"));
                String invTime = cursor.getString(cursor.getColumnIndex("InvoiceTime"));
                String customerID = cursor.getString(cursor.getColumnIndex("CustomerID"));
                String supplierID = cursor.getString(cursor.getColumnIndex("SupplierID"));
                // SupplierID is read twice. The same value fills both the tax-code argument and
                // the supplier argument of the constructor.
                String supplierIDTaxCode = cursor.getString(cursor.getColumnIndex("SupplierID"));
                String payMethod = cursor.getString(cursor.getColumnIndex("PayMethod"));
                String totalDiscount = cursor.getString(cursor.getColumnIndex("TotalDiscount"));
                String chequeNo = cursor.getString(cursor.getColumnIndex("ChequeNo"));
                String cardNo = cursor.getString(cursor.getColumnIndex("cardNo"));
                String creditDays = cursor.getString(cursor.getColumnIndex("creditDays"));
                String flagDelete = cursor.getString(cursor.getColumnIndex("flag_delete"));
                Double taxValue = cursor.getDouble(cursor.getColumnIndex("taxValue"));
                String stockID = cursor.getString(cursor.getColumnIndex("stockID"));
                String time = cursor.getString(cursor.getColumnIndex("customizeTime"));
                String mInvoiceNumber = cursor.getString(cursor.getColumnIndex("MainInvoiceNumber"));
                int typeNumber = cursor.getInt(cursor.getColumnIndex("TypeNumber"));
                String valueType = cursor.getString(cursor.getColumnIndex("ValueType"));
                String chargeTotalTax = cursor.getString(cursor.getColumnIndex("ChargeTotalTax"));
                String chargeTotalCharge = cursor.getString(cursor.getColumnIndex("ChargeTotalCharge"));
                String finalTotalDiscount = cursor.getString(cursor.getColumnIndex("FinalTotalDiscount"));
                String reference = cursor.getString(cursor.getColumnIndex("Reference"));
                String customerCash = cursor.getString(cursor.getColumnIndex("customerCash"));
                String customerBalance = cursor.getString(cursor.getColumnIndex("customerBalance"));
                String cashierName = cursor.getString(cursor.getColumnIndex("cashierName"));
                String stControlMode = cursor.getString(cursor.getColumnIndex("stControlMode"));
                String creditNote = cursor.getString(cursor.getColumnIndex("credit_note"));
                // Credit-note quantities use the same ×1000 storage: a stored 1000 becomes 1.0.
                Double creditNoteQty = cursor.getDouble(cursor.getColumnIndex("credit_note_qty"))/1000;
                String taxMode = cursor.getString(cursor.getColumnIndex("tax_mode"));
                String creditNoteValue = cursor.getString(cursor.getColumnIndex("credit_note_value"));
                String crnID = cursor.getString(cursor.getColumnIndex("crnId"));
                String crnItem = cursor.getString(cursor.getColumnIndex("crnItem"));

                String empId = cursor.getString(cursor.getColumnIndex("emp_id"));
                // This is the joined cnId and is null when no credit note paid this invoice.
                String isCreditNotePayed = cursor.getString(cursor.getColumnIndex("payed_credit_note"));
                double credit_amount = cursor.getDouble(cursor.getColumnIndex("credit_amount"));
                android.util.Log.d("DataBase","_credit_amount_ db:"+credit_amount);
               String orderType=cursor.getString(cursor.getColumnIndex("order_type"));
               int isComposite=cursor.getInt(cursor.getColumnIndex("is_composite"));
               int isProdution=cursor.getInt(cursor.getColumnIndex("is_production"));
               String invoiceAddons=cursor.getString(cursor.getColumnIndex("item_addons"));
               String invoiceTax=cursor.getString(cursor.getColumnIndex("product_tax"));
               String invoiceRemark=cursor.getString(cursor.getColumnIndex("item_remark"));
               int isCombo=cursor.getInt(cursor.getColumnIndex("is_combo"));
                String invoice_centralise_id = cursor.getString(cursor.getColumnIndex("invoice_centralise_id"));
                String invoice_last_action = cursor.getString(cursor.getColumnIndex("invoice_last_action"));
                String kot_number = cursor.getString(cursor.getColumnIndex("kot_number"));
                String order_numer = cursor.getString(cursor.getColumnIndex("order_number"));
                int kot_target = cursor.getInt(cursor.getColumnIndex("kot_target"));
               String cCompelete=cursor.getString(cursor.getColumnIndex("credit_compelete"));
               String pickup_details=cursor.getString(cursor.getColumnIndex("pickup_details"));
               String channelId=cursor.getString(cursor.getColumnIndex("channel"));
               String bill_note=cursor.getString(cursor.getColumnIndex("bill_note"));
                String table_code=cursor.getString(cursor.getColumnIndex("table_code"));
                String start_date_time=cursor.getString(cursor.getColumnIndex("start_date_time"));
                int invoiceCompleteDisable = cursor.getInt(cursor.getColumnIndex("invoice_complete_disable"));
                String start_time = cursor.getString(cursor.getColumnIndex("start_time"));
                String end_time = cursor.getString(cursor.getColumnIndex("end_time"));
                String licence_key = cursor.getString(cursor.getColumnIndex("license_key"));
                String unique_id = cursor.getString(cursor.getColumnIndex("unique_id"));
                String invoice_number_reference = cursor.getString(cursor.getColumnIndex("invoice_number_reference"));
                String originalLineNo = cursor.getString(cursor.getColumnIndex("originalLineNo"));
                int isNewSyncEnable = cursor.getInt(cursor.getColumnIndex("is_new_sync_enable"));
                String temp_invoice_number = cursor.getString(cursor.getColumnIndex("temp_invoice_number"));
                int is_restructuring = cursor.getInt(cursor.getColumnIndex("is_restructuring"));
                int versionCode = cursor.getInt(cursor.getColumnIndex("version_code"));
                // getColumnIndexOrThrow fails with IllegalArgumentException if these columns are
                // missing, for example before the schema adds them. The getColumnIndex calls above
                // return -1 instead.
                String isChannelWiseOrder = cursor.getString(cursor.getColumnIndexOrThrow("is_channelwise_order"));
                String orderChannel = cursor.getString(cursor.getColumnIndexOrThrow("order_channel"));
                String systemUniqueId = cursor.getString(cursor.getColumnIndexOrThrow("system_unique_id"));
                String channelOrderReferenceNumber = cursor.getString(cursor.getColumnIndexOrThrow("order_reference_number"));
                String channelOrderReferenceID = cursor.getString(cursor.getColumnIndexOrThrow("order_reference_id"));
                double subTotal = cursor.getDouble(cursor.getColumnIndexOrThrow("subtotal"));

               // The constructor is positional, so the order of arguments must match its
               // parameters. The empty string fills one slot with no column behind it.
               invoiceObj = new GetInvoiceDataAdapter(invID, invNumber, invItemCode, invQty, invPrice, invItemCost, invTotal, invDiscount, invDate, invTime, customerID, payMethod, totalDiscount, chequeNo, cardNo
                        , creditDays, time, supplierIDTaxCode, mInvoiceNumber, flagDelete, taxValue, supplierID, stockID, typeNumber, valueType, chargeTotalTax, chargeTotalCharge, finalTotalDiscount, reference, customerCash, customerBalance, cashierName, ""
                        , stControlMode, creditNote, creditNoteQty, taxMode, creditNoteValue, crnID, crnItem,empId, isCreditNotePayed,invoiceAddons,kot_number,kot_target,cCompelete);
                // credit_amount is a double turned to text, so 5 becomes "5.0".
                invoiceObj.setCreditAmount(String.valueOf(credit_amount));
                invoiceObj.setINVOICE_ORDER_TYPE(orderType);
                invoiceObj.setIsComposite(isComposite);
                invoiceObj.setINVOICE_PRODUCT_TAX(invoiceTax);
                invoiceObj.setItem_remark(invoiceRemark);
                invoiceObj.setIs_combo(isCombo);
                invoiceObj.setInvoice_centralise_id(invoice_centralise_id);
                invoiceObj.setLast_action(invoice_last_action);
                invoiceObj.setPickup_details(pickup_details);
                invoiceObj.setChannelId(channelId);
                invoiceObj.setOrder_number(order_numer);
                invoiceObj.setBill_note(bill_note);
                invoiceObj.setStart_date_time(start_date_time);
                invoiceObj.setInvoice_complete_disable(invoiceCompleteDisable);
                invoiceObj.setINVOICE_TABLE_CODE(table_code);
                invoiceObj.setStart_time(start_time);
                invoiceObj.setEnd_time(end_time);
                invoiceObj.setTerminal_id(licence_key);
                invoiceObj.setCentrelized_unique_id(unique_id);
                invoiceObj.isProduction=isProdution;
                invoiceObj.invoiceNumberReference=invoice_number_reference;
                invoiceObj.setORIGINAL_LINE_NUMBER(originalLineNo);
                invoiceObj.setIsNewSyncEnable(isNewSyncEnable);
                invoiceObj.tempInvoiceNumber=temp_invoice_number;
                invoiceObj.setIsRestructuring(is_restructuring);
                invoiceObj.setVersionCode(versionCode);
                invoiceObj.setIsChannelWiseOrder(isChannelWiseOrder);
                invoiceObj.setOrderChannel(orderChannel);
                invoiceObj.setSystemUniqueID(systemUniqueId);
                invoiceObj.setChannelOrderReferenceNumber(channelOrderReferenceNumber);
                invoiceObj.setChannelOrderReferenceID(channelOrderReferenceID);
                invoiceObj.setSubTotal(subTotal);

                invoiceList.add(invoiceObj);
            } while (cursor.moveToNext());
            // The cursor is closed and the database released on both branches, so an empty result
            // still frees the handle.
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();

        } else {
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();

        }
        return invoiceList;
    }

}
