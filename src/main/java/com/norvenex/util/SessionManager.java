/*
 * Stores login, customer, employee, search, location and UI flag values as string, int and boolean
 * entries in one private SharedPreferences file, and reads them back as HashMaps or single values.
 * Most writers go through one Editor made in the constructor and commit at once. Readers query the
 * preferences directly and get null, 0 or false for entries never written. A second preferences
 * file holds invoice data, which this class only clears. Some key constants share the same stored
 * string, so writers for different records can overwrite each other's values.
 */
package com.norvenex.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManager {

    /**
     * Main file "spl"; every getter reads from it.
     */
    SharedPreferences pref;
    /**
     * Separate "InvoicePrefs" file, used here only by clearInvoice.
     */
    SharedPreferences invoicepreferences;
    /**
     * Shared by the create and put methods; each of them commits, so no edit stays pending between
     * calls.
     */
    SharedPreferences.Editor editor;

    private static SessionManager INSTANCE;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Shared preferences file name
    private static final String PREF_NAME = "spl";
    /**
     * Set to true by every create method except createFragmentSession, the three-argument
     * createSearchSession and createDopenSession; no method here sets it back to false.
     */
    private static final String IS_LOGIN = "IsLoggedIn";
    public static final String KEY_SEARCH = "search";
    public static final String KEY_FRAGMENT_POSITION = "position";

    public static final String IS_OPEN = "is_open";

    public static final String KEY_SEARCH_CASHIER = "search_cashier";
    public static final String KEY_SEARCH_DATE = "search_date";
    public static final String KEY_SEARCH_DATE2 = "search_date2";
    /**
     * KEY_CID and KEY_ID are both "id", and KEY_CNAME and KEY_UNAME are both "name". So the
     * customer id and name are the same entries that getUserDetails returns as the user's id and
     * name.
     */
    public static final String KEY_CID = "id";
    public static final String KEY_CNAME = "name";
    public static final String KEY_COMPANY = "company";
    public static final String KEY_CITY = "city";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_EMP_PHONE = "trip_phone";
    public static final String KEY_EMP_TYPE = "trip_type";

    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "username";
    public static final String Key_PASSWORD = "password";
    public static final String KEY_EMAIL = "email";

    public static final String KEY_EMP_ID = "trip_id";
    public static final String KEY_EMP_NAME = "trip_name";
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_LOCATION_NAME = "location_name";
    public static final String KEY_LOCATION_ID = "location_id";
    public static final String KEY_LOCATION_DATE = "location_date";
    public static final String KEY_LOCATION_TIME = "location_time";
    public static final String KEY_LOCATION_TRIP_ID = "loc_trip_id";
    /**
     * Int flag kept in the main file, apart from the invoice file that clearInvoice empties.
     */
    public static final String KEY_CLEAR_INVOICE = "clear_invoice";

    public static final String KEY_UNAME = "name";


    // Constructor
    public SessionManager(Context context) {
        this._context = context;
        // PRIVATE_MODE 0 is the value of Context.MODE_PRIVATE, so both files are readable only by
        // this app.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        invoicepreferences = _context.getSharedPreferences("InvoicePrefs", PRIVATE_MODE);
        editor = pref.edit();
    }

    //login data
    public void createLoginSession(String name) {
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_NAME, name);
        // commit writes synchronously and returns a success flag, which is ignored here as in the
        // other writers.
        editor.commit();
    }

    public void createFragmentSession(int position) {
        editor.putInt(KEY_FRAGMENT_POSITION, position);
        editor.commit();
    }

    //search store data
    public void createSearchSession(String name) {
        // Stores the search text and also sets the login flag.
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_SEARCH, name);
        editor.commit();
    }

    //customer store data
    public void createCustomerSession(String id, String cname, String city, String company, String address) {
        // Overwrites the "id" and "name" entries that getUserDetails also reads.
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_CID, id);
        editor.putString(KEY_CNAME, cname);
        editor.putString(KEY_COMPANY, company);
        editor.putString(KEY_CITY, city);
        editor.putString(KEY_ADDRESS, address);
        editor.commit();
    }

    //emp store data
    public void createEmployeeSession(String id, String name) {
        // Leaves any phone and type stored by createEmployeeDataSession in place, so
        // getEmployeeDetails can then pair the new id and name with the old phone and type.
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_EMP_ID, id);
        editor.putString(KEY_EMP_NAME, name);
        editor.commit();
    }

    //emp store data
    public void createEmployeeDataSession(String id, String name, String phone, String type) {
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_EMP_ID, id);
        editor.putString(KEY_EMP_NAME, name);
        editor.putString(KEY_EMP_PHONE, phone);
        editor.putString(KEY_EMP_TYPE, type);
        editor.commit();
    }

    //search store data
    public void createSearchSession(String cname, String date, String date2) {
        // Leaves the login flag alone, unlike the one-argument overload.
        editor.putString(KEY_SEARCH_CASHIER, cname);
        editor.putString(KEY_SEARCH_DATE, date);
        editor.putString(KEY_SEARCH_DATE2, date2);
        editor.commit();
    }

    public void clearSearchSession() {
        //clear search data
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(KEY_SEARCH_CASHIER, "");
        edit.putString(KEY_SEARCH_DATE, "");
        edit.commit();
    }

    public HashMap<String, String> getSearchDetails() {
        // Each value is null if that entry was never written.
        HashMap<String, String> user = new HashMap<>();
        // user cashier
        user.put(KEY_SEARCH_CASHIER, pref.getString(KEY_SEARCH_CASHIER, null));
        // user date
        user.put(KEY_SEARCH_DATE, pref.getString(KEY_SEARCH_DATE, null));
        // user date
        user.put(KEY_SEARCH_DATE2, pref.getString(KEY_SEARCH_DATE2, null));

        return user;
    }

    //location store data
    public void createLocationSession(String id, String name, String lati, String longi,
                                      String loca_date, String loca_time, String trip_id) {
        // All seven location fields are stored as strings, so latitude and longitude come back as
        // text for the caller to parse.
        editor.putBoolean(IS_LOGIN, true);

        editor.putString(KEY_LOCATION_ID, id);
        editor.putString(KEY_LOCATION_NAME, name);
        editor.putString(KEY_LATITUDE, lati);
        editor.putString(KEY_LONGITUDE, longi);
        editor.putString(KEY_LOCATION_DATE, loca_date);
        editor.putString(KEY_LOCATION_TIME, loca_time);
        editor.putString(KEY_LOCATION_TRIP_ID, trip_id);
        editor.commit();
    }

    //login
    public HashMap<String, String> getLoginDetails() {
        // Holds only the "username" entry written by createLoginSession.
        HashMap<String, String> user = new HashMap<String, String>();
        // user name
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));


        return user;
    }

    //fragment position
    public int getFragmentDetails() {
        // Returns 0 when no position has been stored.
        return pref.getInt(KEY_FRAGMENT_POSITION, 0);
    }

    //user details
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        // user name
        user.put(KEY_ID, pref.getString(KEY_ID, null));
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        user.put(KEY_UNAME, pref.getString(KEY_UNAME, null));
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        return user;
    }

    //customer details
    public HashMap<String, String> getCustomer() {
        HashMap<String, String> customer = new HashMap<String, String>();
        // customer id
        customer.put(KEY_ID, pref.getString(KEY_CID, null));
        customer.put(KEY_CNAME, pref.getString(KEY_CNAME, null));
        customer.put(KEY_COMPANY, pref.getString(KEY_COMPANY, null));
        customer.put(KEY_CITY, pref.getString(KEY_CITY, null));
        customer.put(KEY_ADDRESS, pref.getString(KEY_ADDRESS, null));

        return customer;
    }

    //employee details
    public HashMap<String, String> getEmpDetails() {
        HashMap<String, String> employee = new HashMap<String, String>();
        // employee id
        employee.put(KEY_EMP_ID, pref.getString(KEY_EMP_ID, null));
        employee.put(KEY_EMP_NAME, pref.getString(KEY_EMP_NAME, null));


        return employee;
    }

    //employee details
    public HashMap<String, String> getEmployeeDetails() {
        HashMap<String, String> employee = new HashMap<String, String>();
        // employee id
        employee.put(KEY_EMP_ID, pref.getString(KEY_EMP_ID, null));
        employee.put(KEY_EMP_NAME, pref.getString(KEY_EMP_NAME, null));
        employee.put(KEY_EMP_PHONE, pref.getString(KEY_EMP_PHONE, null));
        employee.put(KEY_EMP_TYPE, pref.getString(KEY_EMP_TYPE, null));

        return employee;
    }

    //location store data
    public HashMap<String, String> getLocationDetails() {
        HashMap<String, String> location = new HashMap<String, String>();
        // location id
        location.put(KEY_LOCATION_ID, pref.getString(KEY_LOCATION_ID, null));

        location.put(KEY_LOCATION_NAME, pref.getString(KEY_LOCATION_NAME, null));

        location.put(KEY_LATITUDE, pref.getString(KEY_LATITUDE, null));

        location.put(KEY_LONGITUDE, pref.getString(KEY_LONGITUDE, null));

        location.put(KEY_LOCATION_DATE, pref.getString(KEY_LOCATION_DATE, null));

        location.put(KEY_LOCATION_TIME, pref.getString(KEY_LOCATION_TIME, null));
        location.put(KEY_LOCATION_TRIP_ID, pref.getString(KEY_LOCATION_TRIP_ID, null));

        return location;
    }

    public HashMap<String, String> getSearchData() {
        HashMap<String, String> user = new HashMap<String, String>();
        // search text
        user.put(KEY_SEARCH, pref.getString(KEY_SEARCH, null));


        return user;
    }

    //check user login or not
    public boolean isLoggedIn() {
        // Returns false until one of the flag-setting writers has run.
        return pref.getBoolean(IS_LOGIN, false);
    }

    //clear customer data
    public void clearCustermer() {
        // Blanks name and id with "" rather than removing them, so getCustomer and getUserDetails
        // return "" for those while company, city and address stay.
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(KEY_CNAME, "");
        edit.putString(KEY_CID, "");
        edit.commit();
    }

    //clear stored invoice data
    public void clearInvoice() {
        SharedPreferences.Editor invoiceEditor = invoicepreferences.edit();
        // clear empties the whole invoice file; the main file, including KEY_CLEAR_INVOICE, is
        // untouched.
        invoiceEditor.clear();
        invoiceEditor.commit();
    }

    public void putClearInvoiceFlag(int flag) {
        editor.putInt(KEY_CLEAR_INVOICE, flag);
        editor.commit();
    }

    public int getInvoiceClearFlag() {
        // Returns 0 if putClearInvoiceFlag was never called.
        return pref.getInt(KEY_CLEAR_INVOICE, 0);
    }

    public void createDopenSession(boolean is_open) {
        editor.putBoolean(IS_OPEN, is_open);
        editor.commit();
    }

    public boolean isDopen() {
        // Returns false until createDopenSession stores a value.
        return pref.getBoolean(IS_OPEN, false);
    }

}
