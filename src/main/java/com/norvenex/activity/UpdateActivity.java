/*
 * Presents an update screen with a store link, a tutorial link and an update button, and reports
 * device status in the background. On creation it reads the login details, and if APP_ID is
 * non-empty it sends one device-status request through BackGroundFirstLoginJson and starts a
 * repeating timer. Every 60 ticks, the timer's handler checks connectivity and, while no upload is
 * in progress, starts a cloud upload and then exports the database. The autoBackupOn flag stops
 * uploads from overlapping, and onDestroy stops the timer. UpdateAppTask can download an APK to
 * the Downloads folder and hand it to the package installer.
 */
package com.norvenex.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.format.Formatter;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norvenex.job.CheckInternet;
import com.norvenex.util.CloudUpload;
import com.norvenex.util.DataBase;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.R;

public class UpdateActivity extends AppCompatActivity {
    Typeface face;
    public ProgressDialog pDialog;
    private String api = "";
    private String appKey;

    Context context = this;
    DataBase database = new DataBase(context);

    /**
     * Static, so one timer is shared by every instance; stoptimertask is called before startTimer
     * so a timer left by an earlier instance is cancelled and not duplicated.
     */
    protected static Timer timer;
    protected TimerTask timerTask;
    protected final Handler handler = new Handler();
    /**
     * The period in seconds between timer ticks, multiplied by 1000 when the timer is scheduled.
     */
    protected static int REFRESH_TIME = 1;
    /**
     * Counts timer ticks on the main thread; the upload check runs when it reaches 60.
     */
    int count = 0;

    private int online_app_customer;
    /**
     * Set to false while a cloud upload runs and back to true in its callback, so ticks that
     * arrive during an upload do not start another one.
     */
    boolean autoBackupOn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        System.out.println(UserFunction.currentFrag + " UpdateActivity");


        Intent i = getIntent();
        api = i.getStringExtra("api_path");
        i.getStringExtra("AppKey");

        Button notNow = findViewById(R.id.notNow);
       final Button update = findViewById(R.id.update);
        TextView expire = findViewById(R.id.tvExpire);

        TextView tvGuide = findViewById(R.id.tvGuide);

        notNow.setVisibility(View.GONE);

        HashMap<String, String> msgDetails = database.getMSGDetails();
        // Starts from the value held in UserFunction and is overridden by the stored
        // IS_ONLINE_CUSTOMER entry when that entry exists.
        online_app_customer = UserFunction.online_app_customer;
        if (msgDetails.get("IS_ONLINE_CUSTOMER") != null) {
            online_app_customer = Integer.parseInt(msgDetails.get("IS_ONLINE_CUSTOMER").toString());
        }

        HashMap<String, String> lDetails = database.getLoginDetails();

        try {
            // An empty APP_ID skips both the status request and the timer; any exception, for
            // example a missing entry, is only logged, and the timer is not started.
            appKey = lDetails.get("APP_ID").toString().trim();
            if (!appKey.equals("")) {
                BackGroundFirstLoginJson backGroundFirstLoginJson = new BackGroundFirstLoginJson();
                backGroundFirstLoginJson.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                stoptimertask();
                startTimer();
            }

        } catch (Exception e) {

            Log.e("JSON Parser", "Error parsing data " + e.toString());
        }

        notNow.setTypeface(face);
        update.setTypeface(face);
        expire.setTypeface(face);

        SpannableStringBuilder spanTxt = new SpannableStringBuilder(
                "Install the DraneTia POS now");
        spanTxt.setSpan(new ClickableSpan() {
            public void onClick(View view) {

              // Connectivity is checked first; with no connection a toast is shown and the screen
              // stays open.
              new CheckInternet(context) {

                  @Override
                  public void result(Boolean aBoolean) {

                      if(aBoolean){
                          Intent intent;
                          try {
                              // The store app's market scheme is tried first, and if no activity
                              // can handle it the same listing opens as an https web page.
                              intent = new Intent(Intent.ACTION_VIEW,

                                      Uri.parse("market://details?id=dranetia.norvenex"));
                              startActivity(intent);
                          } catch (ActivityNotFoundException activityNotFound) {
                              intent = new Intent(Intent.ACTION_VIEW,
                                      Uri.parse("https://play.google.com/store/apps/details?id=dranetia.norvenex"));
                              startActivity(intent);

                          }
                          // Finishing here closes the update screen once the store page has been
                          // launched.
                          finish();
                      }else{
                          Toast.makeText(context,getResources().getString(R.string.buy_now_no_internet), Toast.LENGTH_SHORT).show();
                      }
                  }
              }.execute();

            }
        }, 0, spanTxt.length(), 33);
        spanTxt.setSpan(new UnderlineSpan(), 0, 29, 0);
        spanTxt.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, 0);
        expire.setText(spanTxt);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        expire.setMovementMethod(LinkMovementMethod.getInstance());


        SpannableStringBuilder spanGuide = new SpannableStringBuilder(
                "Let's see how it works");
        spanGuide.setSpan(new ClickableSpan() {
            public void onClick(View view) {

              new CheckInternet(context) {

                  @Override
                  public void result(Boolean aBoolean) {
                      if(aBoolean){
                          Intent i;

                          i = new Intent(Intent.ACTION_VIEW,
                                  Uri.parse("https://www.youtube.com/watch?v=OBcfeKC3-To"));
                          startActivity(i);
                      }else{
                          Toast.makeText(context,getResources().getString(R.string.buy_now_no_internet), Toast.LENGTH_SHORT).show();
                      }
                  }
              }.execute();
            }
        }, 0, spanGuide.length(), 33);
        // 22 is the full length of the guide text, so the whole phrase is underlined.
        spanGuide.setSpan(new UnderlineSpan(), 0, 22, 0);
        tvGuide.setText(spanGuide);
        tvGuide.setMovementMethod(LinkMovementMethod.getInstance());

        notNow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store page for this app's own package opens only when online_app_customer is
                // 1 and white labelling is "0"; otherwise the button does nothing.
                if (online_app_customer == 1 && UserFunction.white_label_enable.equals("0")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                    }
                }
            }
        });

    }


    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            public void run() {

                handler.post(new Runnable() {
                    public void run() {
                        // With a 20-second start delay and a 1-second period, the first tick sees
                        // 0, so 60 is first seen on the 61st tick at about 80 s. The reset to 0
                        // followed by count++ leaves 1, so later checks come every 60 ticks, at
                        // about 140 s, 200 s and so on.
                        if(count == 60){
                            Log.d("DEVICE_STATUS", "----------------" + count);
                            count = 0;

                             new CheckInternet(context) {

                      @Override
                      public void result(Boolean aBoolean) {

                          // The flag is read when the connectivity result arrives, so an upload
                          // already in progress makes this tick do nothing.
                          if(autoBackupOn){

                              uploadDataForClear();
                          }
                      }
                  }.execute();

                        }
                        count++;

                    }
                });
            }
        };
    }

    public void startTimer() {

        timer = new Timer();

        initializeTimerTask();

        // The task is rebuilt for each new Timer because a TimerTask cannot be scheduled again
        // once its timer is cancelled.
        timer.schedule(timerTask, 20000, REFRESH_TIME * 1000);
    }

    public void stoptimertask() {

        // Nulling the field after cancel lets startTimer create a fresh timer later.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

    @Override
    public void onDestroy() {
        // The timer is stopped before the activity goes away so its handler stops posting work
        // that uses this context.
        stoptimertask();
        database.updateLockFlag();
        super.onDestroy();

    }

    public void uploadDataForClear() {
      new CheckInternet(context) {

          @Override
          public void result(Boolean aBoolean) {


              if (aBoolean) {

                  // Cleared before the upload starts so that timer ticks during the upload skip
                  // it.
                  autoBackupOn = false;

                  new CloudUpload(context, "", true,false,null,null,0.0) {

                      @Override
                      public void finalResult(boolean hasError, String result) {
                          // In finalResult the flag is restored whether or not hasError is set,
                          // and the database is then exported to my_db_backup.db.
                          autoBackupOn = true;
                          Utility.exportDB(context, "my_db_backup.db");
                      }
                  };
              } else {

                  // With no connection, the flag is restored so the next 60-tick check can try
                  // again.
                  autoBackupOn = true;
              }
          }
      }.execute();

    }

    /**
     * Downloads the file at the given URL on a background thread while a non-cancelable dialog is
     * shown, then opens it with the package installer.
     */
    public class UpdateAppTask extends AsyncTask<Void, Integer, String> {
        String uUrl;

        public UpdateAppTask(String url) {
            this.uUrl = url;
        }

        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(UpdateActivity.this);
            pDialog.setMessage("Checking for updates...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... param) {
            String strFolderPath = "null";
            try {
                // The file always goes to dranetia.apk in the public Downloads folder, overwriting
                // any earlier download.
                File fi = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "dranetia.apk");
                strFolderPath = fi.getPath();

                URL ur = new URL(uUrl);
                URLConnection conexion = ur.openConnection();
                conexion.connect();
                int lenghtOfFile = conexion.getContentLength();
                InputStream input = new BufferedInputStream(ur.openStream());
                OutputStream outpur = new FileOutputStream(strFolderPath);
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {

                    total += count;
                    // The percentage is bytes read so far over the reported content length, for
                    // example 512000 of 1024000 bytes gives 50.
                    publishProgress((int) (total * 100 / lenghtOfFile));
                    outpur.write(data, 0, count);

                }
                outpur.flush();
                outpur.close();
                input.close();
            } catch (Exception e) {
                Log.e("YourApp", "Well that didn't work out so well...");
                Log.e("YourApp", e.getMessage());
            }

            // The path is returned even if the download threw, so onPostExecute still tries to
            // open whatever file is at that path.
            return strFolderPath;
        }

        protected void onPostExecute(String strFolderPath) {
            Intent i = new Intent();
            i.setAction(android.content.Intent.ACTION_VIEW);
            // The APK MIME type makes the system route this view intent to the package installer.
            i.setDataAndType(Uri.fromFile(new File(strFolderPath)), "application/vnd.android.package-archive");
            Log.d("Lofting", "About to install new .apk");
            startActivity(i);
            pDialog.dismiss();
        }
    }


    /**
     * Sends a single device-status request built from the login details, the stored FCM token, the
     * app version, the device time and the Wi-Fi IP address, and returns the parsed JSON reply.
     */
    class BackGroundFirstLoginJson extends AsyncTask<String, Void, JSONObject> {


        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected JSONObject doInBackground(String... params) {
            Log.e("DEVICE_STATUS", "==========999999");
            new UserFunction();
            ServiceHandler1 jParser = new ServiceHandler1(context);

            String url = "";

            HashMap<String, String> lDetails = database.getLoginDetails();

            SharedPreferences sharedPreferences = context.getSharedPreferences("FCM_TOKEN", MODE_PRIVATE);
            // "No" is sent as the token when none has been stored.
            String fcm_token = sharedPreferences.getString("fcm_token", "No");


            String log_date;

            String log_time;
            String app_v_name = "";

            // Without a stored login date, the date and time fall back to zero placeholders, so
            // first_login becomes "00/00/0000 00:00:00".
            if (lDetails.get("LOGIN_DATE") == null) {
                log_date = "00/00/0000";
                log_time = "00:00";
            } else {
                log_date = lDetails.get("LOGIN_DATE").toString();
                log_time = lDetails.get("LOGIN_TIME").toString();
            }

            Date date = new Date();
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String device_time = timeStampFormat.format(date);
            JSONObject jErrorCode = null;
            try {
                int app_v_code = 0;
                String ip_address = "";
                try {
                    PackageInfo pinfo = getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    app_v_code = pinfo.versionCode;
                    app_v_name = pinfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                WifiManager wm = (WifiManager) context.getSystemService(WIFI_SERVICE);
                // Formatter.formatIpAddress turns the integer address from the Wi-Fi connection
                // info into dotted IPv4 text.
                ip_address = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());


                try {
                    url = UserFunction.deviceStatusURL;

                    HashMap<String, String> params1 = new HashMap<>();
                    params1.put("action", "device_status");
                    params1.put("key", appKey);
                    // The stored login time has no seconds, so ":00" is appended to complete the
                    // time.
                    params1.put("first_login", log_date + " " + log_time + ":00");
                    params1.put("app_version", app_v_name);
                    params1.put("device_time", device_time);
                    params1.put("local_ip_address", ip_address);
                    params1.put("fcm_token", fcm_token);

                    // A reply that is not valid JSON is logged and leaves jErrorCode null; other
                    // exceptions are caught by the outer block.
                    String json_error = jParser.makeHttpRequest(url, 2, params1);
                    jErrorCode = new JSONObject(json_error);

                } catch (JSONException e) {
                    Log.e("DEVICE_STATUS", "Error parsing  1 " + e.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return jErrorCode;
        }

        /**
         * The reply is not used; the request is sent only for its effect on the server.
         */
        protected void onPostExecute(JSONObject json) {

        }
    }


}
