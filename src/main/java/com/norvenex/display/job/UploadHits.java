/*
 * Posts a caller-built parameter list to a caller-given URL and passes the ids the server lists as
 * successful to respond. The reply's success_list is URL-decoded and then split on commas. respond
 * runs on the UI thread, and only when the reply parses.
 */
package com.norvenex.display.job;

import android.os.AsyncTask;
import android.util.Log;

import com.norvenex.util.ServiceHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class UploadHits extends AsyncTask<String, Void, String> {
	
	/**
	 * Supplied whole by the caller. No action, credentials or terminal code are added here.
	 */
	List<NameValuePair> parameter;
	String url;
	
	public UploadHits(String url,List<NameValuePair> parameter){
		this.parameter=parameter;
		this.url=url;
	}//end constructer
	
	@Override
	protected String doInBackground(String... args) {
	  
	    ServiceHandler sh = new ServiceHandler();

	    return sh.makeServiceCall(url, ServiceHandler.POST, parameter,null);

	}//end method

	@Override
	protected void onPostExecute(String result) 
	{		
	    if(result!=null){
		    try{
		    	//get success list(id)
		    	JSONObject jo = new JSONObject(result);
				JSONObject jsonResult = jo.getJSONObject("result");
			    
			    String idlist=URLDecoder.decode(jsonResult.getString("success_list"), "UTF-8");
				
				// Commas with any surrounding spaces separate ids, so "12, 15 ,18" gives 12, 15
				// and 18. An empty list gives one empty string, so respond still receives a
				// one-element list.
				String[] split = idlist.split("\\s*,\\s*");
				
				ArrayList<String> sendIds = new ArrayList<>();
				
				for(int i=0;i<(split.length);i++){
					sendIds.add(split[i]);
				}//end loop
				
				Log.i("idList", sendIds+"");
				
				respond(sendIds);
		   
		    }catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
	    }
        super.onPostExecute(result);
    }//end method
	
	/*
	 * receives the ids from the server's success list
	 */			
	public abstract void respond(ArrayList<String> iList);//idList
	
}//end class
