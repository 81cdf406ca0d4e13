/*
 * Builds and sends an invoice receipt email request for a split payment, using the sale lines and
 * extra charges held in the temporary invoice tables. The constructor stores the payment values,
 * opens the local DataBase helper and immediately calls setDataForRequest. That method loads the
 * business profile and the temp line items, fills a CustomerReceiptEmailRequest, serialises items
 * and charges as URL-encoded JSON, and starts a CustomerReceiptEmailController with this object as
 * its callback. When the server answers, onSuccess updates the stored customer-email record for
 * the invoice according to is_auto and the reported send status.
 */
package com.norvenex.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norvenex.adapter.GetInvoiceTempData;
import com.norvenex.adapter.GetOtherTaxData;
import com.norvenex.api.callback.CustomerReceiptEmailCallBack;
import com.norvenex.api.controller.customerReceiptEmail.CustomerReceiptEmailController;
import com.norvenex.api.model.request.CustomerReceiptEmailRequest;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendInvoiceSplitEmail implements CustomerReceiptEmailCallBack {

    private final String TAG = "SendInvoiceSplitEmail";
    private String CompanyName, Address, Phone, Name;
    /**
     * Replaced with a new list by getQTYList, then read by setDataForRequest for its emptiness
     * check and by makeInvoiceBucketJsonObject for the item JSON.
     */
    private ArrayList<GetInvoiceTempData> listQTY;
    Context context;
    /**
     * Reassigned on every query method call from the shared DatabaseManager instance rather than
     * held open between calls.
     */
    private SQLiteDatabase searchDB;
    private String Currency;
    private String email;
    private String appKey;
    private String table;
    private String orderType;
    private double InvoiceTotalDiscount;
    private String discount_val;
    private String pay_value = "";
    String mainInvoiceNumber;
    private String current_date;
    private String time;
    private double total;
    private String payment;
    private String payMethod;
    private String cashier;
    private String customer_email;
    private HashMap<String, String> profileData;
    Double amount;
    /**
     * Starts empty and is replaced in setDataForRequest from the temp other-tax data, so
     * makeOtherChargesJsonObject sees whatever that table holds at construction time.
     */
    ArrayList<GetOtherTaxData> chargesArrayList = new ArrayList<>();
    Double balance = 0.0D;
    DataBase database;
    /**
     * Chooses which outcome in onSuccess touches the customer-email table: auto sends only delete
     * on success, manual sends only add on failure.
     */
    boolean is_auto;

    /**
     * All work, including the network request, is started before the constructor returns. The
     * database helper must be initialised first because setDataForRequest reads profile and temp
     * data through it. total and TotalDiscount are unboxed into double fields, so passing null for
     * either throws NullPointerException here.
     */
    public SendInvoiceSplitEmail(Context context, String mainInvoiceNumber, String current_date, String time, Double total, String payment, Double amount, Double balance, Double TotalDiscount, String discount_val, String payMethod, String cashier, String appKey, String table, String email, boolean is_auto, String orderType) {
        this.context = context;
        database = new DataBase(this.context);
        database.intialDbManager();

        this.mainInvoiceNumber = mainInvoiceNumber;
        this.is_auto = is_auto;
        this.current_date = current_date;
        this.time = time;
        this.total = total;
        this.payMethod = payMethod;
        this.cashier = cashier;
        this.payment = payment;
        this.email = email;
        this.appKey = appKey;
        this.table = table;
        this.orderType = orderType;
        this.InvoiceTotalDiscount = TotalDiscount;
        this.discount_val = discount_val;
        this.amount = amount;
        this.balance = balance;
        setDataForRequest();
    }

    /**
     * Order matters: LoadProfileData sets the business name, address, phone and currency copied
     * into the request, and getQTYList must fill listQTY before the size check. When the temp
     * table yields no lines, no request is built or sent.
     */
    private void setDataForRequest() {
        LoadProfileData();
        getQTYList();
        chargesArrayList = database.getTempOtherTaxData();
        String email = UserFunction.customer_receipt_email;
        SessionManager manager = new SessionManager(context);
        HashMap<String, String> empDeatail = manager.getEmpDetails();
        // Falls back to an empty employee name only when the session returns no detail map; a map
        // without the key gives null.
        String occupation = empDeatail != null ? empDeatail.get("trip_name") : "";
        if (listQTY.size() > 0) {

            String dateTime = current_date;
            String nowTime = time;
            Double totalWithTax = total;
            database.getCustomer("COM1");
            String payments = payMethod;
            String cashiers = cashier;
            pay_value = payment;
            customer_email = this.email;
            SimpleDateFormat dateFormat;
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            String date = dateFormat.format(new Date());

            String invoiceBucketJsonObject = "", otherChargesJsonObject = "";

            CustomerReceiptEmailRequest request = new CustomerReceiptEmailRequest();
            request.setAction("EMAIL_INVOICE");
            request.setAppKey(this.appKey);
            request.setInvoiceNumber(mainInvoiceNumber);
            request.setCustomerName("");
            request.setCustomerBillingName("");
            request.setCustomerBillingAddress("");
            request.setCustomerBusinessName("");
            request.setCustomerNotes("");
            request.setCustomerEmail(customer_email);
            request.setBusinessName(CompanyName);
            request.setBusinessAddress(Address);
            request.setBusinessTelNumber(Phone);
            request.setInvoiceDate(dateTime);
            request.setInvoiceItems(nowTime);
            request.setInvoiceAmount(totalWithTax.toString());
            request.setCurrencyCode(Currency);
            request.setInvoiceCashierName(cashiers);
            request.setPayValue(pay_value);
            request.setBalance(balance.toString());
            request.setTableName(this.table);
            request.setSplitPaymentDueAmount(amount.toString());
            request.setOrderType(orderType);
            request.setEmployeeName(occupation);
            request.setTotalDiscount(String.valueOf(InvoiceTotalDiscount));
            request.setTotalDiscountPercentage(discount_val);

            // If either builder throws JSONException, its string stays empty and the empty string
            // is what gets encoded and sent. A non-numeric price or discount throws
            // NumberFormatException inside the item builder, which is not caught here and escapes
            // the constructor.
            try {
                invoiceBucketJsonObject = makeInvoiceBucketJsonObject().toString();
                otherChargesJsonObject = makeOtherChargesJsonObject().toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            request.setPaymentMethods(payments);
            // Replaces the time string set earlier with the encoded item JSON. For no items the
            // encoder turns {"invoice_items":[]} into %7B%22invoice_items%22%3A%5B%5D%7D, using
            // the platform default charset.
            request.setInvoiceItems(URLEncoder.encode(invoiceBucketJsonObject));
            request.setInvoiceOtherCharges(URLEncoder.encode(otherChargesJsonObject));
            request.setInvoiceMultiPayments(URLEncoder.encode(""));
            request.setProductNamePrintEnable(ProfileData.getInstance().getCommonData("1"));
            request.setProductCodePrintEnable(ProfileData.getInstance().getCommonData("2"));

            startAPI(request);

        }
    }

    /**
     * The controller receives this object as its callback, so the reply arrives in onSuccess or
     * OnFailure.
     */
    private void startAPI(CustomerReceiptEmailRequest request) {
        CustomerReceiptEmailController controller = new CustomerReceiptEmailController(this);
        controller.start(request);
    }


    @Override
    public void onSuccess(String response) {
        // A null response is ignored, which leaves the customer-email table unchanged.
        if (response != null) {
            try {
                JSONObject result = new JSONObject(response).getJSONObject("result");

                // Both flags must equal 1; for example Status 1 with email_send 0 counts as a
                // failure. A missing result object or a missing flag throws JSONException, which
                // is caught, and nothing is stored.
                boolean status = result.getInt("Status") == 1 && result.getInt("email_send") == 1;
                if (status) {
                    // An automatic send that succeeded removes the stored customer-email record
                    // for this invoice.
                    if (is_auto) database.deleteCustomerEmail(mainInvoiceNumber);
                } else {
                    // A manual send that failed stores the invoice number with the address used. A
                    // failed automatic send changes nothing, so any existing record stays in
                    // place.
                    if (!is_auto) database.addCustomerEmail(mainInvoiceNumber, customer_email);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Transport or HTTP failures take no action and leave the database as it was.
     */
    @Override
    public void OnFailure(String error, int responseCode) {
    }

    /**
     * Builds {"invoice_items":[...]} with one object per entry in listQTY. item_total is quantity
     * times price minus the line discount, before tax: qty 2.5, price "4.00" and discount "1.0"
     * give 10.0 - 1.0 = 9.0. item_price is sent as the original string.
     */
    public JSONObject makeInvoiceBucketJsonObject() throws JSONException {
        JSONArray array = new JSONArray();
        for (int i = 0; i < listQTY.size(); i++) {
            JSONObject object = new JSONObject();
            try {

                String itemName = listQTY.get(i).getTemp_ProductName();
                String itemCode = listQTY.get(i).getTemp_ItemCode();
                Double itemQty = listQTY.get(i).getTemp_ItemQTY();
                Double itemTax = listQTY.get(i).getTemp_TaxValue();
                double productDiscount = Double.parseDouble(listQTY.get(i).getTemp_ItemDiscount());
                String itemPrice = listQTY.get(i).getTemp_ItemPrice();
                double totalWithoutTax = (itemQty * Double.parseDouble(itemPrice)) - productDiscount;

                object.put("product_name", itemName);
                object.put("product_code", itemCode);
                object.put("product_qty", itemQty);
                object.put("item_tax", itemTax);
                object.put("item_discount", productDiscount);
                object.put("item_total", totalWithoutTax);
                object.put("item_price", itemPrice);
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject object = new JSONObject();
        object.put("invoice_items", array);
        return object;
    }

    /**
     * Builds {"invoice_other_charges":[...]} from chargesArrayList, writing the charge value under
     * both charge_value and value. An empty list yields an empty array rather than an omitted key.
     */
    public JSONObject makeOtherChargesJsonObject() throws JSONException {
        JSONArray array = new JSONArray();
        if (chargesArrayList.size() > 0) {

            for (int i = 0; i < chargesArrayList.size(); i++) {
                JSONObject object = new JSONObject();
                try {
                    object.put("charge_name", chargesArrayList.get(i).getCH_Name());
                    object.put("charge_value", chargesArrayList.get(i).getCH_Value());
                    object.put("value_type", chargesArrayList.get(i).getCH_Type());
                    object.put("value", chargesArrayList.get(i).getCH_Value());
                    array.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
        JSONObject object = new JSONObject();
        object.put("invoice_other_charges", array);
        Log.d(TAG, "makeOtherChargesJsonObject: " + object.toString());
        return object;
    }

    /**
     * Returns the Reference column of the first Invoice row for the given main invoice number
     * whose itemcode is 'TotalDiscount', or null when there is none. The moveToFirst result is not
     * checked, but the column read is guarded by the count.
     */
    public String getDiscount(String invoiceNum) {
        String q = "SELECT Reference AS Reference,ValueType AS ValueType FROM Invoice WHERE MainInvoiceNumber=? AND itemcode = 'TotalDiscount'";

        searchDB = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = searchDB.rawQuery(q, new String[]{String.valueOf(invoiceNum)});
        cursor.moveToFirst();
        String TotalDiscount = null;
        if (cursor.getCount() > 0) {
            TotalDiscount = cursor.getString(cursor.getColumnIndex("Reference"));
        }
        cursor.close();
        // Runs after the cursor is closed on both the found and not-found paths, so every
        // openDatabase call in this method is matched by one closeDatabase.
        DatabaseManager.getInstance().closeDatabase();
        return TotalDiscount;
    }

    /**
     * Runs the same query as getDiscount but returns the ValueType column, so fetching both values
     * costs two queries.
     */
    public String getDiscountType(String invoiceNum) {
        String q = "SELECT Reference AS Reference,ValueType AS ValueType FROM Invoice WHERE MainInvoiceNumber=? AND itemcode = 'TotalDiscount'";

        searchDB = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = searchDB.rawQuery(q, new String[]{String.valueOf(invoiceNum)});
        cursor.moveToFirst();
        String ValueType = null;
        if (cursor.getCount() > 0) {
            ValueType = cursor.getString(cursor.getColumnIndex("ValueType"));
        }

        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return ValueType;
    }

    /**
     * Reads every InvoiceTemp row, not only one invoice, joined to Product by item code, so temp
     * lines without a matching product are dropped. Rows are grouped by original line and item
     * code with their quantities summed, so a summed stored quantity of 2500 becomes 2.5. Columns
     * outside the SUM come from one row of each group, as SQLite chooses. Each call builds a fresh
     * list, stores it in listQTY and returns it.
     */
    public ArrayList<GetInvoiceTempData> getQTYList() {
        String id, invoiceNumber, itemCode, discount, supllierID, stockID, price, cost, name, code, originalLineNumber, discountType, kotItemId;
        Double qty, tax;
        int isItemPriceChange, isKot, stockControl, isCombo;
        listQTY = new ArrayList<GetInvoiceTempData>();
        String kotNote;

        String q = "SELECT TE.id AS ID, TE.stockID AS STOCKID,TE.originalLineNo AS originalLineNo,TE.kot_note, P.product_name AS NAME, TE.itemprice AS PRICE, TE.itemcode AS CODE, SUM(TE.qty) AS QTY, TE.discount_type AS discount_type, TE.SupplierID AS SUPPLIERID, TE.itemtax AS TaxValue, P.taxcode AS TaxCode, TE.itemcost AS COST, TE.InvoiceNumber AS INVOICENOMBER, TE.Discount AS DISCOUNT, P.price_change AS price_change,TE.is_kot AS isKot,TE.kot_item_id AS kot_item_id,P.measurement AS measurement,P.is_combo AS is_combo,P.stock_control AS stock_control " +
                " FROM InvoiceTemp TE INNER JOIN Product P ON TE.itemcode = P.product_code GROUP BY TE.originalLineNo,TE.itemcode";
        searchDB = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = searchDB.rawQuery(q, null);
        GetInvoiceTempData tempData;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {

                id = cursor.getString(cursor.getColumnIndex("ID"));
                invoiceNumber = cursor.getString(cursor.getColumnIndex("INVOICENOMBER"));
                itemCode = cursor.getString(cursor.getColumnIndex("CODE"));
                // quantities are stored scaled by 1000
                qty = Double.parseDouble(cursor.getString(cursor.getColumnIndex("QTY"))) / 1000;
                discount = cursor.getString(cursor.getColumnIndex("DISCOUNT"));
                supllierID = cursor.getString(cursor.getColumnIndex("SUPPLIERID"));
                stockID = cursor.getString(cursor.getColumnIndex("STOCKID"));
                price = cursor.getString(cursor.getColumnIndex("PRICE"));
                cost = cursor.getString(cursor.getColumnIndex("COST"));
                // Tax is parsed from text, so a null or non-numeric TaxValue throws and stops the
                // loop.
                tax = Double.parseDouble(cursor.getString(cursor.getColumnIndex("TaxValue")));
                name = cursor.getString(cursor.getColumnIndex("NAME"));
                originalLineNumber = cursor.getString(cursor.getColumnIndex("originalLineNo"));
                code = cursor.getString(cursor.getColumnIndex("TaxCode"));
                isItemPriceChange = cursor.getInt(cursor.getColumnIndex("price_change"));
                isKot = cursor.getInt(cursor.getColumnIndex("isKot"));
                discountType = cursor.getString(cursor.getColumnIndex("discount_type"));
                kotItemId = cursor.getString(cursor.getColumnIndex("kot_item_id"));
                String measure = cursor.getString(cursor.getColumnIndex("measurement"));
                stockControl = cursor.getInt(cursor.getColumnIndex("stock_control"));
                kotNote = cursor.getString(cursor.getColumnIndex("kot_note"));
                isCombo = cursor.getInt(cursor.getColumnIndex("is_combo"));

                tempData = new GetInvoiceTempData(id, invoiceNumber, itemCode, qty, discount, supllierID, stockID, price, cost, tax, name, originalLineNumber, code, isItemPriceChange, isKot, discountType, kotItemId, measure, stockControl, "", isCombo);
                // The kitchen note is not a constructor argument and is set separately on each
                // entry.
                tempData.setKotNote(kotNote);
                listQTY.add(tempData);
            } while (cursor.moveToNext());
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();

        } else {
            cursor.close();
            DatabaseManager.getInstance().closeDatabase();
        }
        return listQTY;
    }

    /**
     * Copies five profile entries into fields. toString on a key missing from the map throws
     * NullPointerException, which escapes the constructor through setDataForRequest.
     */
    private void LoadProfileData() {
        profileData = database.getUserDetails();
        CompanyName = profileData.get("PROFILE_COMPANY_NAME").toString();
        Address = profileData.get("PROFILE_ADDRESS").toString();
        Phone = profileData.get("PROFILE_PHONE").toString();
        Name = profileData.get("PROFILE_NAME").toString();
        Currency = profileData.get("PROFILE_CURRENCY").toString();
    }

}
