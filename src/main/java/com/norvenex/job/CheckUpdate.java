/*
 * Runs as an AsyncTask. It shows an optional progress dialog, sends the caller's url, params and
 * method through ServiceHandler1 in the background, and parses the reply on the main thread.
 */
package com.norvenex.job;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.Utility;

import java.util.HashMap;

import org.json.JSONObject;

import dranetia.shreyans.BuildConfig;

/*
    asks the back office for the newest app version; getVersion() gets its name and, when it is
    newer than this build, mandatory() gets the download url and whether the update is forced
* */
public abstract class CheckUpdate extends AsyncTask<String, String, String> {

    private ProgressDialog pDialog;
    private String url;
    private HashMap<String, String> params;
    private int method;
    private Context context;
    private boolean isProgress;

    public CheckUpdate(String url, HashMap<String, String> params, int method, Context context) {
        this.url = url;
        this.params = params;
        this.method = method;
        this.context = context;
    }

    /**
     * This must be called before execute(), because onPreExecute reads the flag to decide whether
     * to show the dialog.
     */
    public void setIsprogress(boolean isProgress) {
        this.isProgress = isProgress;
    }

    @Override
    protected void onPreExecute() {
        if (isProgress) {
            pDialog = Utility.showProgress(context);
        }
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        return new ServiceHandler1(context).makeHttpRequest(url, method, params);
    }

    @Override
    protected void onPostExecute(String json) {
        super.onPostExecute(json);
        if (pDialog != null) {
            pDialog.dismiss();
        }
        try {
            JSONObject result = new JSONObject(json).getJSONObject("result");
            // When Status is anything other than 1, neither callback runs.
            if (result.getInt("Status") == 1) {
                getVersion(result.getString("version_name"));
                // The decision uses the integer version_code, not the name. For example, server
                // code 42 against build 41 calls mandatory(); equal codes call only getVersion().
                if (result.getInt("version_code") > BuildConfig.VERSION_CODE) {
                    mandatory(result.getString("download_url"), result.getInt("version_update_forced"));
                }
            }
        } catch (Exception e) {
            // A null or malformed reply ends here silently, with no callback.
            System.out.println("___CheckUpdate___ " + e);
        }
    }

    public abstract void getVersion(String versionOfNew);

    public abstract void mandatory(String url, int forced);
}
