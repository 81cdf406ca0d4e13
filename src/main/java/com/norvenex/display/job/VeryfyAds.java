/*
 * Sends a verifyAds request for one ad id on behalf of this terminal and reads the Status from the
 * reply. No callback follows, so callers get no result back from this task.
 */
package com.norvenex.display.job;

import android.content.Context;
import android.os.AsyncTask;

import com.norvenex.display.DisplayActivity;
import com.norvenex.util.DataBase;
import com.norvenex.util.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class VeryfyAds extends AsyncTask<String, Void, String> {

	/**
	 * Sent as ad_unique_id, the key that AdStopResume and AddInfoDownload read for each ad in
	 * their replies.
	 */
	String addId;
	Context context;

	public VeryfyAds(String addId,Context context) {
		this.addId = addId;
		this.context = context;
	}// end constructor

	@Override
	protected String doInBackground(String... params) {

		// api_url and terminal_code are read when the task runs on the worker thread, not at
		// construction.
		String url = DisplayActivity.api_url;

		List<NameValuePair> parameterArray = new ArrayList<NameValuePair>();
		parameterArray.add(new BasicNameValuePair("action", "verifyAds"));
		parameterArray.add(new BasicNameValuePair("login", "LOGIN_PLACEHOLDER"));
		parameterArray.add(new BasicNameValuePair("password", "PASSWORD_PLACEHOLDER"));
		parameterArray.add(new BasicNameValuePair("terminal_code",DisplayActivity.terminal_code));
		parameterArray.add(new BasicNameValuePair("ad_unique_id", addId));

		ServiceHandler sh = new ServiceHandler();
		return sh.makeServiceCall(url, ServiceHandler.POST, parameterArray,
				null);
	}// end method

	@Override
	protected void onPostExecute(String result) {
		DataBase dataBase = new DataBase(this.context);
		if (result != null) {
			try {
				JSONObject jo = new JSONObject(result);
				JSONObject jsonResult = jo.getJSONObject("result");

				// A non-numeric Status lands in the generic catch below, and a null reply skips
				// parsing altogether.
				int status = Integer.parseInt(jsonResult.getString("Status"));

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}// try catch end
		}// if end
	}// end method onPostExecute
}// end class
