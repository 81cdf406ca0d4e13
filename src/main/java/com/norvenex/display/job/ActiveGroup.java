/*
 * Asks the template server whether a group is active for this terminal. When the reply names one,
 * it updates the shared group id in DisplayActivity and hands off to the subclass through
 * changeTemplateGroup. The request runs on the worker thread in doInBackground, and the reply is
 * parsed on the UI thread in onPostExecute, so the subclass hook also runs on the UI thread.
 */
package com.norvenex.display.job;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.norvenex.display.DisplayActivity;
import com.norvenex.util.DataBase;
import com.norvenex.util.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Subclasses supply changeTemplateGroup. Each check needs a new instance because an AsyncTask can
 * only be executed once.
 */
public abstract class ActiveGroup extends AsyncTask<String, Void, String> {
	
	Context context;
	
	
	public ActiveGroup(Context context) {
		this.context=context;
    }//end constructor

	@Override
	protected String doInBackground(String... params) {
		
		List<NameValuePair> parameterArray = new ArrayList<NameValuePair>();
		parameterArray.add(new BasicNameValuePair("action", "active_groups"));
		parameterArray.add(new BasicNameValuePair("login", "LOGIN_PLACEHOLDER"));
		parameterArray.add(new BasicNameValuePair("password", "PASSWORD_PLACEHOLDER"));
		parameterArray.add(new BasicNameValuePair("template_code", "T1"));
		// terminal_code is read when the task runs, so it must already be set, for example by a
		// successful DeviseRegister.
		parameterArray.add(new BasicNameValuePair("terminal_code",DisplayActivity.terminal_code));
		
		
		ServiceHandler sh = new ServiceHandler();
		return sh.makeServiceCall(DisplayActivity.templateDownlod_url, ServiceHandler.POST,parameterArray, null);
	}//end method doInBackground
	
	@Override
	protected void onPostExecute(String result) {
		DataBase dataBase=new DataBase(this.context);
		if(result!=null){
			Log.i("active", result);
			try {
				JSONObject jo = new JSONObject(result);
				JSONObject jsonResult = jo.getJSONObject("result");
				
				// Status arrives as text. A non-numeric value throws NumberFormatException, which
				// the broad catch below absorbs, so the hook is not called.
				int status=Integer.parseInt(jsonResult.getString("Status"));
				
				if(status==1){
					String groupId = jsonResult.getString("group");
					System.out.println("vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv"+groupId);
					String currentGroupId = DisplayActivity.groupId;
					// A group value that reads as the text "null" means nothing is active, and the
					// hook is skipped.
					if(!groupId.equals("null")){
						// The shared id is replaced only when one is already set, but the hook
						// runs either way. With DisplayActivity.groupId null, the hook still runs
						// and the id stays null.
						if(currentGroupId!=null){
							DisplayActivity.groupId = groupId;
						}
						changeTemplateGroup();
					}
					
				}//status if end
				
				
			}catch(Exception e){
				e.printStackTrace();
			}//try catch end
		}//if end
		super.onPostExecute(result);
	}//end method onPostExecute
	
	/*
	 * called when the server reports an active group
	 */
	public abstract void changeTemplateGroup();

}//end class
