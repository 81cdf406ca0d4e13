/*
 * Downloads the template group for this terminal and parses each template and its frames from the
 * reply. doInBackground posts a download_groups request. onPostExecute, on the UI thread, walks
 * the template array and builds a Template for each entry and a Frame for each frame entry. It
 * tags each template with the group id and each frame with its template code.
 */
package com.norvenex.display.job;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.norvenex.display.DisplayActivity;
import com.norvenex.display.model.Frame;
import com.norvenex.display.model.Template;
import com.norvenex.util.DataBase;
import com.norvenex.util.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadTemplate extends AsyncTask<String, Void, String> {
	
	Context context;
	
	
	public DownloadTemplate(Context context) {
		this.context = context;
    }//end constructor
	
	@Override
	protected void onPreExecute() 
	{
	    	super.onPreExecute();
	}//end method

	@Override
	protected String doInBackground(String... params) {

		List<NameValuePair> parameterArray = new ArrayList<NameValuePair>();
		parameterArray.add(new BasicNameValuePair("action", "download_groups"));
		parameterArray.add(new BasicNameValuePair("login", "LOGIN_PLACEHOLDER"));
		parameterArray.add(new BasicNameValuePair("password", "PASSWORD_PLACEHOLDER"));
		parameterArray.add(new BasicNameValuePair("terminal_code", DisplayActivity.terminal_code));

		ServiceHandler sh = new ServiceHandler();
		return sh.makeServiceCall(DisplayActivity.templateDownlod_url, ServiceHandler.POST,
				parameterArray, null);
	}
	
	@Override
	protected void onPostExecute(String result) {
		DataBase dataBase=new DataBase(this.context);
		
		if(result!=null){
			Log.i("Download tmp", result);
			try {
				JSONObject jo = new JSONObject(result);
				JSONObject jsonResult = jo.getJSONObject("result");

				int status=Integer.parseInt(jsonResult.getString("Status"));
				
				if(status==1){
					
					// getJSONArray throws when "template" is missing, which ends parsing through
					// the catch below.
					JSONArray jTemplate=jsonResult.getJSONArray("template");
					
					if(jTemplate!=null){//Template
						for (int h = 0; h < jTemplate.length(); h++) {
							JSONObject jInstemplate = (JSONObject) jTemplate.get(h);

							JSONArray jframes = jInstemplate.getJSONArray("frames");

							// group_id sits on the outer result, not on the template, so every
							// template in one reply gets the same group.
							String group_id = jsonResult.getString("group_id");

							String templateCode = jInstemplate.getString("template_code");
							// duration must be numeric. getInt also accepts numeric text such as
							// "30".
							int template_duration = jInstemplate.getInt("duration");

							Template tmp = new Template(templateCode, template_duration);
							tmp.setGroupId(group_id);

							for (int j = 0; j < jframes.length(); j++) {
								JSONObject jInsframe = jframes.getJSONObject(j);

								String frameId = jInsframe.getString("frame_id");

								int width = jInsframe.getInt("width");

								int height = jInsframe.getInt("height");

								String type = jInsframe.getString("type");

								String animation = jInsframe.getString("animation");
								// get position

								String fPosition = jInsframe.getString("position");

								// position is "x,y" text, so "120,40" gives x 120 and y 40. A
								// space, as in "120, 40", makes Integer.valueOf throw, and text
								// without a comma throws an index error. Either one stops all
								// remaining parsing through the generic catch.
								String[] frame_Position = fPosition.split(",");

								int x = Integer.valueOf(frame_Position[0]);

								int y = Integer.valueOf(frame_Position[1]);

		
								Frame frame = new Frame(frameId, width, height, x, y);
								frame.setFrameType(type);
								frame.setAnimation(animation);
								//update template id
								frame.setTemplateId(templateCode);

							}//Frame loop end
						}//Template loop end
					}//Template if end
					
				}//inner if end

			} catch (JSONException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}//end if
		super.onPostExecute(result);
	}//end method onPostExecute

}//end class
