/*
 * Registers the device with an activation code and, on success, publishes the terminal code the
 * server assigns. doInBackground posts the registration request. onPostExecute runs on the UI
 * thread and either stores terminal_code in DisplayActivity for the other jobs or shows a toast
 * when Status is not 1 or the reply cannot be parsed.
 */
package com.norvenex.display.job;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.norvenex.display.DisplayActivity;
import com.norvenex.util.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviseRegister extends AsyncTask<String, Void, String> {
	String activation_code;
	/**
	 * Stays null until a successful reply is handled.
	 */
	String terminal_code;
	Context context;
	
	public DeviseRegister(String activation_code,Context context) {
		this.activation_code = activation_code;
		this.context = context;
    }//end constructor
	
	@Override
	protected void onPostExecute(String result) {
		// A null reply shows nothing and leaves DisplayActivity.terminal_code unchanged.
		if(result!=null){
			try {
				JSONObject jo = new JSONObject(result);
				JSONObject jsonResult = jo.getJSONObject("result");

				int status=Integer.parseInt(jsonResult.getString("Status"));
				
				if(status==1){
					
					// Stored in this instance's field and in the shared DisplayActivity value.
					terminal_code = jsonResult.getString("terminal_code");
					DisplayActivity.terminal_code = terminal_code;
					
				}else{
					// Any Status other than 1, such as 0 or 2, takes this branch.
					Toast.makeText(context.getApplicationContext(),"Registation unsuccessful!", Toast.LENGTH_LONG).show();
				}//inner if end

			} catch (JSONException | NumberFormatException e) {
				// JSON errors and a non-numeric Status are reported the same way.
				Toast.makeText(context.getApplicationContext(),"errr!"+e.getMessage(), Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected String doInBackground(String... params) {
		List<NameValuePair> parameterArray = new ArrayList<NameValuePair>();
		parameterArray.add(new BasicNameValuePair("action", "registration"));
		parameterArray.add(new BasicNameValuePair("login", "LOGIN_PLACEHOLDER"));
		parameterArray.add(new BasicNameValuePair("password", "PASSWORD_PLACEHOLDER"));
		// The activation code given to the constructor is sent as is.
		parameterArray.add(new BasicNameValuePair("activation_code", activation_code));

		ServiceHandler sh = new ServiceHandler();
		return sh.makeServiceCall(DisplayActivity.device_reg_url, 2,
				parameterArray, null);
	}
}//end class
