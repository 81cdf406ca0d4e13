/*
 * Fetches a batch of database queries from a server in the background, runs each one on the local
 * DataBase and records each outcome with a timestamp. The constructor stores the request settings
 * and opens the DataBase. doInBackground sends url, method and params through ServiceHandler1, and
 * onPostExecute parses the reply on the main thread. Subclasses supply enableTask, which is called
 * first in onPostExecute, and result, which receives a success flag and the two upload request
 * flags from the reply.
 */
package com.norvenex.job;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norvenex.adapter.QueryResultAdapter;
import com.norvenex.util.DataBase;
import com.norvenex.util.ServiceHandler1;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract  class OnlineQueryExecution extends AsyncTask<String, String, String>{


    String url ;

    int method ;
    Context context ;

    public HashMap<String, String> params;

    DataBase database ;

    private ProgressDialog pDialog;
    public OnlineQueryExecution(String url, HashMap<String, String> params , int method , Context context) {
        super();
        System.out.println("pointssss");
        this.params=params;
        this.method = method ;
        this.url = url;
        this.context=context ;

         this.database = new DataBase(context);
        System.out.println("url>>"+url);
    }




    /**
     * These defaults go to result when a reply parses but its Status is not 1, or when parsing
     * stops before these keys are read: 1 for db backup and 0 for logcat.
     */
    int db_backup_upload_request =1 , logcat_upload_request = 0 ;
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected String doInBackground(String... param) {
        ServiceHandler1 sh;
       String json = "";
        sh = new ServiceHandler1(context);

        json = sh.makeHttpRequest(url, method, params);

        return json;


    }

    protected void onPostExecute(String json) {
        JSONObject data =null;

            enableTask();
        int QTY = 0 ;
        JSONArray query_list;
        // Only a null reply reports failure, with both flags 0. Any reply that is not null ends in
        // result(true, ...), even one that fails to parse, because every exception is caught
        // inside.
        if(null!=json){

            try {
                data = new JSONObject(json);
                data = data.getJSONObject("result");
                System.out.println("QTY " + data);
               int  status = Integer.parseInt(data.getString("Status"));
                if( status == 1) {
                    String qty_s = data.getString("query_count");
                    db_backup_upload_request = data.getInt("db_backup_upload_request");
                    logcat_upload_request = data.getInt("logcat_upload_request");
                    QTY = Integer.parseInt(qty_s);

                    System.out.println("QTY " +qty_s);
                    if(QTY > 0){
                        query_list = data.getJSONArray("query_list");

                         // The loop runs query_count times rather than over the array length. A
                         // count larger than the array makes getJSONObject throw, which ends the
                         // loop, and results already stored for earlier queries remain.
                         for(int i = 0 ; i < QTY ;i++){
                             JSONObject inr_data  = query_list.getJSONObject(i);
                             String quuery_id = inr_data.getString("query_id");
                             String quuery = inr_data.getString("query");
                             // Each query arrives URL-encoded, so it is decoded as UTF-8 before it
                             // runs. The result's id, error and affected count are then stored
                             // with the current local time in yyyy-MM-dd HH:mm:ss form.
                             quuery = URLDecoder.decode(quuery,"UTF-8");
                             QueryResultAdapter result = database.queryExecute(quuery_id , quuery);
                             SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                             String currentDateandTime = sdf.format(new Date());
                             database.addQueryResult(result.getId() , result.getError() , result.getEffected_count() , currentDateandTime);
                         }
                    }
                }


            } catch (JSONException ex) {
                ex.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception ex){
            }

        result(true,db_backup_upload_request,logcat_upload_request);
        }
        else
            result(false,0,0);



    }

    public abstract void result(boolean success, int db_backup_upload_request, int logcat_upload_request);

    public abstract void enableTask();

}
