/*
 * Sends a stop-ads or resume-ads request for this terminal and passes the returned ad ids to
 * respond. The constructor fixes the whole request and doInBackground posts it. onPostExecute
 * builds the id list only when Status is 1 and qty is positive, and otherwise returns without
 * calling respond.
 */
package com.norvenex.display.job;

import android.os.AsyncTask;
import android.util.Log;

import com.norvenex.display.DisplayActivity;
import com.norvenex.util.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdStopResume extends AsyncTask<String, Void, String> {
	/**
	 * Read when the instance is created, not when it runs, so a later change to api_url does not
	 * reach a task that is already built.
	 */
	String url = DisplayActivity.api_url;
	
	List<NameValuePair> params = new ArrayList<NameValuePair>();
	
	public AdStopResume(String type)
    {
		// Only the exact text "stop" selects stopAds. Any other value, including "Stop", sends
		// resumeAds, and a null type throws here.
		if(type.equals("stop")){
			this.params.add(new BasicNameValuePair("action","stopAds"));
		}else{
			this.params.add(new BasicNameValuePair("action","resumeAds"));
		}
		this.params.add(new BasicNameValuePair("login","LOGIN_PLACEHOLDER"));
		this.params.add(new BasicNameValuePair("password","PASSWORD_PLACEHOLDER"));
		this.params.add(new BasicNameValuePair("terminal_code",DisplayActivity.terminal_code));
    }//end constructer
	
	@Override
	protected void onPreExecute()
	{
	    	super.onPreExecute();
	}//end method
	
	@Override
	protected String doInBackground(String... args) 
	{
	
        ServiceHandler sh = new ServiceHandler();

        return sh.makeServiceCall(url, ServiceHandler.POST, params,null);

    }//end method
	
	
	@Override
	protected void onPostExecute(String result) 
	{		
	    if(result!=null){
	    try{
	        JSONObject jo = new JSONObject(result);
			JSONObject jsonResult = jo.getJSONObject("result");

			String status = jsonResult.getString("Status").toString();
			String qty = jsonResult.getString("qty").toString();
		    
			if(Integer.parseInt(status) == 1 && Integer.parseInt(qty) > 0){
				
				int qtyInt = Integer.parseInt(qty);
					
				ArrayList<String> stopIdList = new ArrayList<>();
					
				for(int i=0;i<qtyInt;i++){
					// Entries are keyed by their index as text inside the result object, so qty 2
					// reads keys "0" and "1". A missing key throws JSONException, and respond is
					// not called.
					JSONObject jsonGroup = jsonResult.getJSONObject(i+"");
					String stopId = jsonGroup.getString("ad_unique_id").toString();
					stopIdList.add(stopId);
				}//end for loop
					
				Log.i("Stop Ad List", stopIdList+"");
				
				respond(stopIdList);
				
			}
	    }catch (JSONException | NumberFormatException e) {
		e.printStackTrace();
	    }
			
	    }
        super.onPostExecute(result);
    }//end method
	
	public abstract void respond(ArrayList<String> stopAdList);
}//end class
