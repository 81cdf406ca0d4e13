package com.norvenex.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.norvenex.adapter.Agent;
import com.norvenex.adapter.AlternativeCurrencyAdapter;
import com.norvenex.adapter.MeasurementAdapter;
import com.norvenex.adapter.QueryResultAdapter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class DataBase extends SQLiteOpenHelper {

    private final Context context;

    private SQLiteDatabase dbOnCreate;
    private SQLiteDatabase dbOnUpgrade;

    
    /**
     * Returns an empty list when no currency is enabled.
     */
    public ArrayList<AlternativeCurrencyAdapter> getEnabledAlternativeCurrency () {
        ArrayList<AlternativeCurrencyAdapter> arr_currency = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String query = "SELECT * FROM AlternativeCurrency WHERE isEnable = 1";
        Cursor c = db.rawQuery(query, null);
        if(c.getCount()>0){
            c.moveToFirst();
            do{
                String id = c.getString(c.getColumnIndex("id"));
                String code = c.getString(c.getColumnIndex("code"));
                Double value = c.getDouble(c.getColumnIndex("value"));
                int isEnable = c.getInt(c.getColumnIndex("isEnable"));
                AlternativeCurrencyAdapter currencyAdapter = new AlternativeCurrencyAdapter(id,code,value,isEnable);
                arr_currency.add(currencyAdapter);
            }while (c.moveToNext());
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return arr_currency;
    }
    
    /**
     * CONFLICT_REPLACE deletes any row that clashes on a unique constraint before inserting. If
     * key is that constraint, each key keeps only its latest value.
     */
    public void addDraneTiaData (int key,String value) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("key",key);
        values.put("value",value);
        db.insertWithOnConflict("salesplaydata",null,values, SQLiteDatabase.CONFLICT_REPLACE);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Returns an empty string when the key has no row. With several rows, only the first row's
     * value is used.
     */
    public String getDraneTiaData (int key) {
        String value = "";
        String query = "select * FROM  salesplaydata where key="+key;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Cursor cur = db.rawQuery(query, null);
        if(cur.getCount()>0){
            cur.moveToFirst();
            value = cur.getString(cur.getColumnIndex("value"));
        }
        cur.close();
        DatabaseManager.getInstance().closeDatabase();
        return  value;
    }
    
    //add query details
    public void addQueryResult(String queryId,String error,long rowsEffect,String executeTime) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("query_id", queryId);
        values.put("error", error);
        values.put("effected_count", rowsEffect);
        values.put("execute_time", executeTime);
        db.insertWithOnConflict("QueryResult", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    //return all results in qurery  table
    public ArrayList<QueryResultAdapter> getQueryResultsList() {
        ArrayList<QueryResultAdapter> arr_query = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String query = "SELECT * FROM QueryResult";
        Cursor c = db.rawQuery(query, null);
        if(c.getCount()>0){
            c.moveToFirst();
            do{
                String id = c.getString(c.getColumnIndex("query_id"));
                String error = c.getString(c.getColumnIndex("error"));
                long rowseffect = c.getLong(c.getColumnIndex("effected_count"));
                String executeTime = c.getString(c.getColumnIndex("execute_time"));
                QueryResultAdapter queryResultAdapter = new QueryResultAdapter(id,error,rowseffect,executeTime);
                arr_query.add(queryResultAdapter);
            }while (c.moveToNext());
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return arr_query;
    }
    
    //delete the query details whose ids are in the given comma separated list
    public  void deleteQueryData(String id){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String query="DELETE FROM QueryResult WHERE query_id IN("+id+")";
        db.execSQL(query);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    //------------- start sent email flow -------------
    public void addCustomerEmail (String id,String email){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("mainInvoiceNumber",id);
        values.put("email_address",email);
        db.insert("CustomerEmail", null,values);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void deleteCustomerEmail (String mainInvoiceNumber) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("CustomerEmail","mainInvoiceNumber=?",new String[]{String.valueOf(mainInvoiceNumber)});
        DatabaseManager.getInstance(this).closeDatabase();
    }
    
    /** this update device type and device name of the login table */
    public void updateDeviceType(String type, String device_name) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("device_type", type);
        values.put("device_name", device_name);
        db.update("login", values,null ,null);
        DatabaseManager.getInstance(this).closeDatabase();
    }
    
    //add business type to the SoftwareSettings table
    public void addBusinessType(String b_type) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("business_type", b_type);
        // Inserting Row
        db.insert("SoftwareSettings", null, values);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    //get business type, "Restaurant" when none is stored
    public String getBusinessType() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String bType = "Restaurant";
        if (db == null)
            db = dbOnCreate;
        if (db == null)
            db = dbOnUpgrade;
        if (db == null)
            db = new DataBase(context).getReadableDatabase();

        final String selectquery1 = "SELECT business_type FROM SoftwareSettings";
        Cursor cursor = db.rawQuery(selectquery1, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            bType = cursor.getString(cursor.getColumnIndex("business_type"));
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        DatabaseManager.getInstance(this).closeDatabase();
        return bType;
    }
    
    public boolean isEmptySoftwareSettings() {
        boolean isEmpty = true;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        final String selectquery = "SELECT * FROM SoftwareSettings";
        Cursor cursor = db.rawQuery(selectquery, null);

        if (cursor.getCount() > 0) {
            isEmpty = false;
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return isEmpty;
    }
    
    /**
     * Uses the handle it is given and never opens or closes the managed one, so it can run while
     * that handle is already in use. It adds the "Restaurant" row only when SoftwareSettings is
     * empty, so repeated calls leave at most one default row.
     */
    public void addBusinessType(SQLiteDatabase db) {
        final String selectquery = "SELECT * FROM SoftwareSettings";
        Cursor cursor = db.rawQuery(selectquery, null);
        if (cursor.getCount() <= 0) {
            ContentValues values = new ContentValues();
            values.put("business_type", "Restaurant");
            // Inserting Row
            db.insert("SoftwareSettings", null, values);
        }
        cursor.close();
    }
    
    /**
     * With no where clause, every SoftwareSettings row gets the new type.
     */
    public void updateBusinessType(String type) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("business_type", type);
        db.update("SoftwareSettings", values,null, null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Reads flag from the first HelpAuto row, or returns 0 when the table is empty.
     */
    public int getAutoHelpFlag () {
        int flag = 0;

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        String helpSql = "SELECT * FROM HelpAuto";
        Cursor helpCursor = db.rawQuery(helpSql,null);

        if (null != helpCursor && helpCursor.getCount() > 0){
            helpCursor.moveToFirst();
            flag = helpCursor.getInt(helpCursor.getColumnIndex("flag"));
        }

        if (null != helpCursor){
            helpCursor.close();
        }
        DatabaseManager.getInstance(this).closeDatabase();
        return flag;
    }
    
    //get all the messurement to the backup
    public ArrayList<MeasurementAdapter> getAllMessurementForUpload(){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ArrayList<MeasurementAdapter> arr_messurement = new ArrayList<>();
        String query = "SELECT * FROM measurement WHERE isBackup = 0";
        Cursor mCursor = db.rawQuery(query, null);

        if(mCursor.getCount()>0){
            mCursor.moveToFirst();
            do{
                String mId = mCursor.getString(mCursor.getColumnIndex("id"));
                String mName = mCursor.getString(mCursor.getColumnIndex("name"));
                int mStatus = mCursor.getInt(mCursor.getColumnIndex("measurement_status"));
                String dateTime = mCursor.getString(mCursor.getColumnIndex("date_time"));
                String user = mCursor.getString(mCursor.getColumnIndex("create_user"));
                MeasurementAdapter measurementAdapter = new MeasurementAdapter(mId,mName,mStatus,dateTime,user);
                arr_messurement.add(measurementAdapter);
            }while(mCursor.moveToNext());
        }
        mCursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return arr_messurement;
    }
    
    /**
     * When isAdd is true, "Each" goes first in the list, ahead of the stored names. It is not
     * stored in the table.
     */
    public ArrayList<String> getAllMessurement(boolean isAdd) {
        ArrayList<String> list_messurement = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String query = "SELECT * FROM measurement";
        Cursor mCursor = db.rawQuery(query, null);

        if(isAdd){
            list_messurement.add("Each");
        }

        if(mCursor.getCount()>0){
            mCursor.moveToFirst();
            do{
                list_messurement.add(mCursor.getString(mCursor.getColumnIndex("name")));
            }while(mCursor.moveToNext());
        }
        mCursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list_messurement;
    }

    public void insertMeasurement(String name,int mStatus,String date,String cUser,int isBackup) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues values = new ContentValues();
        values.put("name",name);
        values.put("measurement_status",mStatus);
        values.put("date_time",date);
        values.put("create_user",cUser);
        values.put("isBackup",isBackup);
        // With CONFLICT_IGNORE, a clashing measurement is skipped without an error, and the stored
        // row keeps its old values.
        db.insertWithOnConflict("measurement",null,values,SQLiteDatabase.CONFLICT_IGNORE);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * This is a soft delete: the row stays and is only flagged, so getAgentId stops returning it.
     */
    public void updateDeleteFlag (String invoiceNumber) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("delete_flag",1);
        db.update("Agent_invoice",values,"MainInvoiceNumber=? ",new String[]{String.valueOf(invoiceNumber)});
    }

    /**
     * Rows with delete_flag set are ignored, so a deleted invoice yields an empty string.
     */
    public String getAgentId(String mainInvoiceNumber){
        String agentNic = "";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String query = "SELECT agent_nic FROM Agent_invoice WHERE MainInvoiceNumber=? AND delete_flag = 0";
        Cursor cur = db.rawQuery(query, new String[]{String.valueOf(mainInvoiceNumber)});
        if(cur.getCount()>0){
            cur.moveToFirst();
            agentNic = cur.getString(cur.getColumnIndex("agent_nic"));
        }
        cur.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return agentNic;
    }

    // add new agent to the Agent table
    public int addAgent(final int id, final String nic,final String name,String mobile,String commissionRate,String totalCommission,int isEnable,int isBackup) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("agent_nic", nic);
        values.put("name", name);
        values.put("contact", mobile);
        values.put("commission_rate", commissionRate);
        values.put("total_commission", totalCommission);
        values.put("is_enable",isEnable);
        values.put("isBackup",isBackup);
        db.replace("Agent", null, values);
        DatabaseManager.getInstance(this).closeDatabase();
        return id;
    }

    // get agent data
    public Agent getAgentDetails(String nic) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        Agent agent = null;
        String query = "SELECT * FROM Agent WHERE agent_nic = ?";
        Cursor mCursor = db.rawQuery(query, new String[]{String.valueOf(nic)});
        if(mCursor.getCount()>0){
            mCursor.moveToFirst();
            int id = mCursor.getInt(mCursor.getColumnIndex("id"));
            mCursor.getString(mCursor.getColumnIndex("agent_nic"));
            String name = mCursor.getString(mCursor.getColumnIndex("name"));
            String contact = mCursor.getString(mCursor.getColumnIndex("contact"));
            Double commission = mCursor.getDouble(mCursor.getColumnIndex("total_commission"));
            Double rate = mCursor.getDouble(mCursor.getColumnIndex("commission_rate"));
            agent = new Agent(id,nic,name,contact,commission,rate);
        }
        mCursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return agent;
    }

    //get agent list
    public ArrayList<Agent> getAgentList(){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ArrayList<Agent> arr_agent = new ArrayList<>();
        String query = "SELECT * FROM Agent";
        Cursor c = db.rawQuery(query, null);
        if(c.getCount()>0){
            c.moveToFirst();
            do{
                int id = c.getInt(c.getColumnIndex("id"));
                String nic = c.getString(c.getColumnIndex("agent_nic"));
                String name = c.getString(c.getColumnIndex("name"));
                String contact = c.getString(c.getColumnIndex("contact"));
                Double total = c.getDouble(c.getColumnIndex("total_commission"));
                Double commission = c.getDouble(c.getColumnIndex("commission_rate"));
                Agent agent = new Agent(id,nic,name,contact,total,commission);
                arr_agent.add(agent);
            }while(c.moveToNext());
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return arr_agent;
    }

    // update agent details
    public void udateAgentPoints(String nic, Double total) {

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues values = new ContentValues();
        values.put("total_commission", total);
        values.put("flag_upload", 0);
        // sqlEscapeString wraps nic in quotes and doubles any quote inside it, so the value can
        // sit directly in the where clause.
        String qry = "agent_nic=" + DatabaseUtils.sqlEscapeString(nic) + " ";

        db.update("Agent", values,qry, null);
    }
    
    //delete agent
    public void deleteAgent(String nic){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("Agent","agent_nic = ?",new String[]{String.valueOf(nic)});
        DatabaseManager.getInstance(this).closeDatabase();
    }

    //method for add commission for each agent
    public void addCommission(Double commission, String agentNic)  {

        //get existing data for selected agent
        Agent agent = getAgentDetails(agentNic);

        //commission for selected user from database
        Double existing_commission = agent.getCommission();

        //new commission after adding existing
        Double new_commission = existing_commission + commission;

        udateAgentPoints(agentNic,new_commission);

    }

     //--------- start auth key falow ---------
    
    public void addAuthKey (String authKey) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

        ContentValues values = new ContentValues();
        values.put("app_key",authKey.toUpperCase());
        db.insert("AuthKey",null,values);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Returns only the first stored key, or an empty string when the table has no rows.
     */
    public String getAuthKey () {
        String authKey = "";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String query = "SELECT * FROM AuthKey";
        Cursor c = db.rawQuery(query,null);
        if(c != null && c.getCount() > 0) {
            c.moveToFirst();
            authKey = c.getString(c.getColumnIndex("app_key")).toUpperCase();
        }
        if(c != null) {
            c.close();
        }
        DatabaseManager.getInstance(this).closeDatabase();
        return authKey;
    }

    /**
     * With no where clause, every stored key is replaced. If the table is empty, nothing is
     * written, so addAuthKey must run first.
     */
    public void updateAuthKey (String authKey) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("app_key",authKey.toUpperCase());
        db.update("AuthKey",values,null,null);
        DatabaseManager.getInstance(this).closeDatabase();
    }
    
    /**
     * status is written to the id column. replace overwrites any row that clashes on a unique key
     * instead of adding a second one. The logged value is the new row id, or -1 on failure.
     */
    public void addAppKeyData(String status, String firstLoginDate, String appKey, String expireDate) {
        Log.d("DataBase","_addAppKeyData_ "+status+" - "+firstLoginDate+" - "+expireDate);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("id",status);
        values.put("firstLoginDate",firstLoginDate);
        values.put("app_key",appKey);
        values.put("expireDate",expireDate);
        Log.d("DataBase","_addAppKeyData_ "+db.replace("AppData",null,values));
        DatabaseManager.getInstance(this).closeDatabase();
    }
    
    /**
     * Clears all AppData rows, so the date and terminal lookups return empty strings afterwards.
     */
    public void resetAppKeyData(){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("AppData",null,null);
        DatabaseManager.getInstance(this).closeDatabase();
    }
    
    public void resetAuthKeyData(){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("AuthKey",null,null);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    //get app first login date
    public String getFirstLoginDate () {
        String date = "";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String query = "SELECT * FROM AppData";
        Cursor c = db.rawQuery(query,null);
        if(c.getCount()>0){
            c.moveToFirst();
            date = c.getString(c.getColumnIndex("firstLoginDate"));
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return date;
    }

    //get teminal unique id
    public String getTerminalId () {
        String appKey = "";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String query = "SELECT * FROM AppData";
        Cursor c = db.rawQuery(query,null);
        if(c.getCount()>0){
            c.moveToFirst();
            appKey = c.getString(c.getColumnIndex("app_key"));
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return appKey;
    }

    /**
     * Returns the expiry date for the key, matched in upper case, or an empty string when no row
     * matches.
     */
    public String getExpireDate (String appKey) {
        String date = "";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String query = "SELECT * FROM AppData WHERE app_key = ?";
        Cursor c = db.rawQuery(query,new String[]{appKey.toUpperCase()});
        if(c.getCount()>0){
            c.moveToFirst();
            date = c.getString(c.getColumnIndex("expireDate"));
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return date;
    }

    /**
     * Returns true unless a row for this key has an expiry date on or after currentDate. The
     * expiry day itself still counts as valid. The dates are compared as text, so currentDate and
     * expireDate must share one sortable format such as "yyyy-MM-dd". No matching row at all also
     * counts as expired.
     */
    public boolean localCustomerAppExpire (String appKey, String currentDate) {
        boolean isExpire = true;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        // The second placeholder is the current date, so the test reads "currentDate <=
        // expireDate". Keys are stored upper-cased, which is why appKey is upper-cased before
        // binding.
        String query = "SELECT * FROM AppData WHERE app_key = ? AND ? <= expireDate";
        System.out.println("__localCustomerAppExpire__ "+query);
        Cursor c = db.rawQuery(query,new String[]{appKey.toUpperCase(), String.valueOf(currentDate)});
        Log.d("DataBase","_localCustomerAppExpire_ "+"count "+c.getCount());
        if(c.getCount()>0){
            isExpire = false;
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return isExpire;
    }

    /**
     * True only when a row for this key exists and date falls between firstLoginDate and
     * expireDate, both ends included. The comparison is textual, so all three values must share
     * one sortable date format. Unlike the expiry lookups, id is bound exactly as given.
     */
    public boolean isKeyValied(String id, String date) {
        boolean isValied = false;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String query = "SELECT * FROM AppData WHERE app_key = ? AND ? BETWEEN firstLoginDate AND expireDate";
        Cursor c = db.rawQuery(query,new String[]{String.valueOf(id), String.valueOf(date)});
        if(c.getCount()>0){
            c.moveToFirst();
            isValied = true;
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return isValied;
    }

    public void updateLoginFlag (String app_id) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("status",1);
        db.update("login",values,"app_id =?",new String[]{String.valueOf(app_id)});
        DatabaseManager.getInstance().closeDatabase();
    }

    //get the highest id of the UserLogin table
    public int getLastid() {
        int id = 0;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String query = "SELECT MAX(id) AS id FROM UserLogin";
        Cursor c = db.rawQuery(query,null);
        if(c.getCount()>0){
            c.moveToFirst();
            id = c.getInt(c.getColumnIndex("id"));
        }
        c.close();
        DatabaseManager.getInstance().closeDatabase();
        return id;
    }

    /**
     * Clears every row from login.
     */
    public void resetUser(){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        db.delete("login", null, null);
        Log.d("FIRR", "dd resetUser ");
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * Stores one settlement row, stamped with the local time, then copies the new row id into
     * unique_id. For example, when the insert returns row id 42, unique_id becomes "42".
     */
    public void addCreditSttlement (String pid, String po, String rp, String cnno, String cmno, String ctime, String method, String mid,String invoice,String lid, String orginalKey) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH);
        String formattedDate = df.format(c.getTime());

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("customer_id",pid);
        values.put("previous_outstanding",po);
        values.put("settlement_amount",rp);
        values.put("settlement_method",cnno);
        values.put("settlement_reference",cmno);
        values.put("cheque_date",ctime);
        values.put("trsnsaction_type",method);
        values.put("trsnsaction_date",mid);
        values.put("MainInvoiceNumber",invoice);
        values.put("license_key",lid);
        values.put("date_time",formattedDate);
        values.put("original_key",orginalKey);
        // insert returns the new row id, or -1 when the insert fails. In that case the update
        // below matches no row.
        long l = db.insert("CreditSettlement",null,values);
        Log.d("DataBase","_addCreditSttlement_ = "+l);
        ContentValues values_update = new ContentValues();
        values_update.put("unique_id", String.valueOf(l));
        // This must run after the insert because the row id only exists once the row is written.
        db.update("CreditSettlement",values_update,"id ='"+l+"'",null);
        DatabaseManager.getInstance(this).closeDatabase();
    }


    /**
     * This is a soft cancel: the row stays, isCancel is set, and isBackup is reset to 0 so the
     * change is picked up again as not yet backed up.
     */
    public void deleteCreditSettlement (int id){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        int flag = 1;
        values.put("isCancel", flag);
        values.put("isBackup", 0);
        db.update("CreditSettlement",values,"id ='"+id+"'",null);
        DatabaseManager.getInstance(this).closeDatabase();
    }
    
    /**
     * Cancels every settlement of this invoice and marks each one as not yet backed up.
     */
    public void updateIsCancelCreditSettlement(String mainInvoice){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        int flag = 1;
        values.put("isCancel", flag);
        values.put("isBackup", 0);
        db.update("CreditSettlement",values,"MainInvoiceNumber=?",new String[]{String.valueOf(mainInvoice)});
        DatabaseManager.getInstance(this).closeDatabase();
    }

    /**
     * replace overwrites the program with the same id if it exists, or adds it otherwise.
     */
    public void addLoyaltyProgram(String id, String code, String name, String value, String point, int isEnable){
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("id",id);
        values.put("program_code",code);
        values.put("programe_name",name);
        values.put("is_enable",isEnable);
        values.put("bill_value",value);
        values.put("purchasing_value",point);
        db.replace("LoyaltyPrograms",null,values);
        DatabaseManager.getInstance(this).closeDatabase();
    }

} // End of Db handler
