/*
 * Posts a checkAds request with Apache HttpClient, reads the raw body into a JSONObject, walks the
 * listed ad entries and then calls downloadMedia. doInBackground does its own HTTP and parsing
 * instead of using ServiceHandler, and it returns null whenever the request, the read or the parse
 * fails. onPostExecute calls downloadMedia after the parsing block whatever the outcome, including
 * a null result, so the subclass must cope with nothing having been read.
 */
package com.norvenex.display.job;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.norvenex.display.DisplayActivity;
import com.norvenex.util.DataBase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AddInfoDownload extends AsyncTask<String, Void, JSONObject> {
	
	DataBase database;
	/**
	 * Holds the parsed reply. It stays null when the body cannot be read or parsed, and that null
	 * is what doInBackground returns.
	 */
	JSONObject jObj = null;
    /**
     * Holds the raw body text. If reading fails it keeps its initial value, parsing that value
     * throws JSONException, and jObj stays null.
     */
    String json = "";
	
	public AddInfoDownload(Context context)
    {
		database = new DataBase(context);
    }
	
	@Override
	protected void onPreExecute()
	{
	    	super.onPreExecute();
	}//end method
	
	@Override
	protected JSONObject doInBackground(String... args) 
	{
    	InputStream is = null;

	    try 
        {          
	    		String url=DisplayActivity.api_url;
	    		
	    		List<NameValuePair> params = new ArrayList<NameValuePair>();
	    		
	    		params.add(new BasicNameValuePair("action","checkAds"));
	    		params.add(new BasicNameValuePair("login","LOGIN_PLACEHOLDER"));
	    		params.add(new BasicNameValuePair("password","PASSWORD_PLACEHOLDER"));
	    		params.add(new BasicNameValuePair("terminal_code",DisplayActivity.terminal_code));
	    		
	    		DefaultHttpClient httpClient = new DefaultHttpClient();
	            HttpPost httpPost = new HttpPost(url);
	            httpPost.setEntity(new UrlEncodedFormEntity(params));
	            HttpResponse httpResponse = httpClient.execute(httpPost);
	            HttpEntity httpEntity = httpResponse.getEntity();
	            is = httpEntity.getContent();  
        } 
        catch (UnsupportedEncodingException e) 
        {
            e.printStackTrace();
        }
        catch (ClientProtocolException e) 
        {
            e.printStackTrace();
        } 
        catch (IllegalStateException e) 
        {
            e.printStackTrace();
        }
        catch (IOException e) 
        {
            e.printStackTrace();
        }
        // If the request failed above, is is still null. Building the reader then throws, and the
        // catch below logs it instead of letting it escape.
        try 
        {
            // The body is decoded as ISO-8859-1 through an 8-character buffer, so each byte
            // becomes one character. Multibyte UTF-8 text therefore arrives split into separate
            // Latin-1 characters.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) 
            {
                // readLine strips line endings, so a newline is appended after each line. The last
                // line gains one even if the body had none.
                sb.append(line + "\n");
            }
            is.close();
            json = sb.toString();
        } 
        catch (Exception e) 
        {
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }
        try 
        {
            jObj = new JSONObject(json);
            Log.e("JSON Parser", "parsing data " + jObj.toString());
        } 
        catch (JSONException e) 
        {
            Log.e("JSON Parser", "Error parsing data " + e.toString());
        }
        return jObj;
    }//end method
	
	
	@Override
	protected void onPostExecute(JSONObject jsonResult) 
	{		
	    if(jsonResult!=null){
	    String status,qty;
	    try{
	        jsonResult=jsonResult.getJSONObject("result");
		    
		    status=jsonResult.getString("Status").toString();
		    qty=jsonResult.getString("qty").toString();
		    
		    int statusInt=Integer.parseInt(status);
		    int qtyInt=Integer.parseInt(qty);
		    
		    // Entries are read only when Status is 1 and qty is at least 1. For example, qty 3
		    // reads the keys "0", "1" and "2".
		    if(statusInt==1 && qtyInt>0){
			JSONObject jsonAdd;
			
			for(int i=0;i<qtyInt;i++){
			    
			    // A missing entry or field throws JSONException and ends the loop early. The error
			    // is printed, and downloadMedia still runs.
			    jsonAdd=jsonResult.getJSONObject(i+"");
			    
			    String id,ad_category,ad_type,addName,start_hour,end_hour,priority,start_date,end_date,templete_code,frame_id;
			    int duration,number_of_media;
			    
			    id=jsonAdd.getString("ad_unique_id");
			    addName=jsonAdd.getString("ad_name");
			    ad_category=jsonAdd.getString("ad_category");
			    ad_type=jsonAdd.getString("ad_type");
			    duration=jsonAdd.getInt("duration");
			    number_of_media=jsonAdd.getInt("number_of_media");
			    start_date=jsonAdd.getString("start_date");
			    end_date=jsonAdd.getString("end_date");
			    start_hour=jsonAdd.getString("start_hour");
			    end_hour=jsonAdd.getString("end_hour");
			    priority=jsonAdd.getString("priority");
			    templete_code=jsonAdd.getString("template_code");
			    frame_id=jsonAdd.getString("frame_id");
			   
			}//end for loop
	        }
            }catch (NumberFormatException e) {
		e.printStackTrace();
	    }
    	   catch (JSONException e) {
		   e.printStackTrace();
	   }     //jObj try catch end
        }
        // Runs on the UI thread after every response, whether or not parsing succeeded.
        downloadMedia();
   }//end method
	
	public abstract void downloadMedia();
}//end class
