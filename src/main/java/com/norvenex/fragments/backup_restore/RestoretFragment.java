/*
 * Lists the backups the server holds for this install, downloads the one the user picks and copies
 * it over the app's SQLite database file. onCreateView first reads the profile, login and message
 * rows from the current database, then starts RestoreInfo. RestoreInfo fills backupList, which the
 * list adapter shows. When a row's password dialog is confirmed, backupPath and file_extension are
 * set and BackupDownload starts. Its onPostExecute calls importDB and, on success,
 * setPreviousPassword. That method writes the password, licence, message settings and profile
 * flags captured before the copy back into the restored file. Those values must be read before
 * importDB runs, because the copy replaces the rows they came from.
 */
package com.norvenex.fragments.backup_restore;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.norvenex.dialog.DiologRequestPassword;
import com.norvenex.fragments.CommonInventoryFragment;
import com.norvenex.fragments.ExtraItemFragment;
import com.norvenex.fragments.home.HomeFragment;
import com.norvenex.util.ConnectionDetector;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.SessionManager;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import ir.mahdi.mzip.zip.ZipArchive;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

/**
 * Shows three panels in turn: the backup list, the download progress and an error panel with a
 * retry button. onAttach must run before onCreateView, because the database and context it uses
 * are set there.
 */
public class RestoretFragment extends Fragment {

    Dialog dia;
    View layout;
    TextView text;
    Context context;
    DataBase database;
    Typeface face,faceIcon;

    /**
     * Snapshots taken in onCreateView, before any restore. MSGdata is later replayed into the
     * restored database by updateMsgTable.
     */
    HashMap<String, String> ProfileData, LoginData,MSGdata;
    String Software_type;
    public String appKey;
    /**
     * Written by RestoreInfo on its background thread. If parsing fails, jObj keeps what it held
     * before, which is null on the first run.
     */
    public JSONObject jObj;
    public String json;
    private ProgressDialog pDialog;
    ListView listview;
    int pStatus = 0;
    Button btnRetry;
    TextView tvError;
    TextView btn_back;
    TextView tv,tvMsg;
    View wrapperProgress,wrapperList,wrapperError;

    Activity activity;

    ProgressBar mProgress;
    private Handler handler = new Handler();

    /**
     * Copied from the chosen row's url in the dialog's conform callback and read by BackupDownload
     * on its background thread.
     */
    private String backupPath = "";
    String downloadPath = "";
    /**
     * Public Downloads directory. Zip backups are extracted here, and importDB looks for the
     * database file in it afterwards.
     */
    String restorePath = "";
    ArrayList<BackupItem> backupList;
    /**
     * Set when the server reports zero backups. The retry button then opens DataUploadFragment
     * instead of fetching the list again.
     */
    private boolean create_restore = false;
    /**
     * Reset at the start of importDB and set only after the file copy completes.
     * BackupDownload.onPostExecute reads it to pick the success or failure path.
     */
    private boolean importSucceeded = false;
    /**
     * Replaced by the chosen row's file_type. It names the downloaded file through downloadTarget
     * and decides whether importDB unzips first.
     */
    String file_extension = "db";
    CommonInventoryFragment parentFragment;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // context and database are needed by onCreateView and both AsyncTasks, so everything else
        // depends on this attach step.
        context = activity;
        database = new DataBase(context);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.restore, container, false);

        System.out.println(UserFunction.currentFrag + " RestoretFragment");
        // getOldPassword, name, licence and MSGdata hold the pre-restore values that
        // setPreviousPassword later writes into the restored database. HashMap.get returns null
        // for a missing key, so any absent key makes toString throw here.
        ProfileData = database.getUserDetails();
        LoginData = database.getLoginDetails();
        session = new SessionManager(context);
        String language = (String) ProfileData.get("PROFILE_LANGUAGE").toString();
        getOldPassword = (String) LoginData.get("LOGIN_PASSWORD").toString();
        name = (String) ProfileData.get("PROFILE_NAME").toString();
        licence = (String) LoginData.get("LOGIN_LICENCE").toString();
        MSGdata = database.getMSGDetails();
        // The profile language picks the text font. Any language other than the three listed falls
        // back to the English font.
        if (language.equals("English")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        } else if (language.equals("Chinese")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldChinese.ttf");
        } else if (language.equals("Sinhala")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldSinhala.ttf");
        } else {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        }
        faceIcon = Typeface.createFromAsset(context.getAssets(), "Font-Awesome-5-Free-Solid-900.otf");
        // The file extension of the chosen backup is appended when downloading
        downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/draneTia.";
        restorePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        LayoutInflater inflater1 = getActivity().getLayoutInflater();
        layout = inflater1.inflate(R.layout.toast_layout, (ViewGroup) rootView.findViewById(R.id.toastText));
        text = (TextView) layout.findViewById(R.id.toastText);
        listview = (ListView) rootView.findViewById(R.id.listview);
        btnRetry = (Button) rootView.findViewById(R.id.btnRetry);
        tvError = (TextView) rootView.findViewById(R.id.tvError);
        btn_back = (TextView) rootView.findViewById(R.id.btn_back);

        Drawable draw = getResources().getDrawable(R.drawable.progress_pracentage);

        mProgress = (ProgressBar) rootView.findViewById(R.id.circularProgressbar);
        // The progress bar runs from 0 to 100, matching the percentages published by
        // BackupDownload.
        mProgress.setProgress(0);   // Main Progress
        mProgress.setSecondaryProgress(100); // Secondary Progress
        mProgress.setMax(100);
        mProgress.setProgressDrawable(draw);
        tv = (TextView) rootView.findViewById(R.id.tv);
        tvMsg = (TextView) rootView.findViewById(R.id.tvMsg);
        wrapperProgress = rootView.findViewById(R.id.wrapperProgress);
        wrapperList = rootView.findViewById(R.id.wrapperList);
        wrapperError = rootView.findViewById(R.id.wrapperError);

        // The progress panel stays hidden until a restore is confirmed in a row's dialog.
        wrapperProgress.setVisibility(View.GONE);

        tvMsg.setTypeface(face);
        tv.setTypeface(face);
        tvError.setTypeface(face);
        btnRetry.setTypeface(face);
        btn_back.setTypeface(faceIcon);



        // One list is shared by the adapter and RestoreInfo, which appends one entry per backup
        // reported by the server.
        backupList = new ArrayList<RestoretFragment.BackupItem>();
        // The backup list is fetched only when a connection is reported. Otherwise the error panel
        // shows the no-internet text, and the retry button can fetch later.
        if(new ConnectionDetector(context).isConnectingToInternet()) {
            new RestoreInfo().execute();
        }else{
            wrapperError.setVisibility(View.VISIBLE);
            tvError.setText(getResources().getString(R.string.restore_fragment_buy_now_no_internet));
        }
        btnRetry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The retry button has two roles. After an empty backup list it opens the
                // backup-upload screen; otherwise it fetches the list again.
                if(create_restore){
                    Fragment fragment_backup = new DataUploadFragment();
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("Type", getResources().getString(R.string.restore_fragment_backup));
                        fragment_backup.setArguments(bundle);
                    }catch (Exception e){}
                    FragmentTransaction fragmentTransaction = (FragmentTransaction) RestoretFragment.this.getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.container_body, fragment_backup);
                    fragmentTransaction.commit();
                    session.createFragmentSession(0);
                }else {

                    // A retry with a connection hides the error panel while the fetch runs.
                    // RestoreInfo shows the panel again if the result is null or empty.
                    if (new ConnectionDetector(context).isConnectingToInternet()) {
                        new RestoreInfo().execute();
                        wrapperError.setVisibility(View.GONE);
                    } else {
                        wrapperError.setVisibility(View.VISIBLE);
                        tvError.setText(getResources().getString(R.string.restore_fragment_buy_now_no_internet));
                    }
                }
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Utility.showBackArrow decides between opening ExtraItemFragment and popping the
                // back stack. In both cases the list panel is restored and the progress panel
                // hidden.
                if (Utility.showBackArrow(activity, context)) {
                    Fragment fragment_list = new ExtraItemFragment();
                    ((MainActivity) getActivity()).replaceFragment(fragment_list);
                } else {
                    activity.onBackPressed();
                    btn_back.setVisibility(View.GONE);
                }

                wrapperList.setVisibility(View.VISIBLE);
                wrapperProgress.setVisibility(View.GONE);
            }
        });

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv shows the download percentage and later doubles as a button. It reads "OK"
                // only after a successful restore, so taps during a download do nothing.
                if (tv.getText().toString().equals("OK")) {
                    HomeFragment fragment_extraItem = new HomeFragment();
                    FragmentTransaction fragmentTransaction = (FragmentTransaction) getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.container_body_main, fragment_extraItem);
                    fragmentTransaction.commit();

                }
            }
        });

        return rootView;
    }

    /**
     * Builds one row per BackupItem with its time and a restore button. getItem returns the
     * position rather than the item, and each row is inflated fresh without reusing convertView.
     */
    private BaseAdapter BackupAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return backupList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View curView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_restore, null);
            TextView tvTime = (TextView) curView.findViewById(R.id.tvTime);
            final Button btnRestore = (Button) curView.findViewById(R.id.btnRestore);

            tvTime.setTypeface(face);
            btnRestore.setTypeface(face);

            tvTime.setText(backupList.get(position).backup_time);
            btnRestore.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // When Utility.checkFilePemision returns false, this tap ends here without a
                    // dialog.
                    if(!Utility.checkFilePemision(activity)){
                        return;
                    }

                    // The button stays disabled while the password dialog is open. Each dialog
                    // outcome (conform, cancleDialog, setPassword) enables it again.
                    btnRestore.setEnabled(false);
                    DiologRequestPassword dialogRequestManagerPassword = new DiologRequestPassword(getActivity(), database) {

                        @Override
                        public void conform() {
                            btnRestore.setEnabled(true);
                            // The row's url and extension must be stored before the task starts,
                            // because BackupDownload reads these fields. The text resets below run
                            // on the UI thread in the same callback, so they come before any
                            // onProgressUpdate.
                            backupPath = backupList.get(position).url;
                            file_extension = backupList.get(position).file_extension;
                            wrapperList.setVisibility(View.GONE);
                            wrapperProgress.setVisibility(View.VISIBLE);
                            new BackupDownload().execute();
                            mProgress.setProgress(0);
                            tv.setText("0%");
                            tvMsg.setText(getResources().getString(R.string.restore_fragment_msg_restore_processing));
                        }

                        @Override
                        public void cancleDialog() {
                            btnRestore.setEnabled(true);
                        }

                        @Override
                        public void setPassword() {
                            btnRestore.setEnabled(true);
                        }
                    };
                    dialogRequestManagerPassword.setTitle(getResources().getString(R.string.restore_fragment_msg_title_restore));
                    dialogRequestManagerPassword.setFrom(2);
                    dialogRequestManagerPassword.setMsgBody(getResources().getString(R.string.restore_fragment_msg_restore) + " " + backupList.get(position).backup_time +"?");
                    dialogRequestManagerPassword.setWarningMsg(getResources().getString(R.string.restore_fragment_resore_warning_msg), 1);
                    dialogRequestManagerPassword.show();
                }

            });
            return curView;
        }
    };

    /**
     * One backup from the server response: the time shown in the row, the URL-decoded download
     * address and the file type used as extension.
     */
    class BackupItem {
        String backup_time;
        String url;
        String file_extension;
    }

    /**
     * Posts action APP_DB with the app key to UserFunction.backupInfo while a non-cancelable
     * progress dialog blocks the screen.
     */
    class RestoreInfo extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LayoutInflater inflater = LayoutInflater.from(context);
            View convertView = inflater.inflate(R.layout.progress, null);
            // The dialog's window background is made transparent and its content replaced with the
            // inflated progress layout.
            pDialog = new ProgressDialog(context);
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
            pDialog.setContentView(convertView);
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            // Building Parameters
            appKey = LoginData.get("APP_ID").toString().trim();

            try {
                String url = UserFunction.backupInfo;
                HashMap<String, String> params = new HashMap<String, String>();

                params.put("action", "APP_DB");
                params.put("key", appKey);
                ServiceHandler1 jsonParser = new ServiceHandler1(context);
                // Getting JSON Object
                json = jsonParser.makeHttpRequest(url, ServiceHandler1.POST, params);
                // Only a JSON parse failure is caught here. In that case the task returns whatever
                // jObj already held.
                jObj = new JSONObject(json);
                Log.e("JSON Parser", "parsing data " + jObj.toString());

            } catch (JSONException e) {
                Log.e("JSON Parser", "Error parsing data " + e.toString());
            }

            return jObj;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            // The progress dialog is dismissed before the result is handled, so it never stays up
            // after the fetch.
            pDialog.dismiss();
            System.out.println("tttt backup info " + result);
            if(result != null){
                try{
                    // The expected shape is result with Status, no_of_backups and one object per
                    // backup keyed by its index as a string. For example, no_of_backups 2 reads
                    // keys "0" and "1".
                    JSONObject js = result.getJSONObject("result");
                    // Status arrives as a string. Any value other than 1 leaves the list unset and
                    // shows no error panel.
                    if(Integer.parseInt(js.getString("Status"))==1){
                        int no_of_backups= js.getInt("no_of_backups");
                        for(int i=0;i<no_of_backups;i++){
                            JSONObject js_backup = js.getJSONObject(i+"");
                            BackupItem item = new BackupItem();
                            item.backup_time = js_backup.getString("backup_time");
                            item.file_extension = js_backup.getString("file_type");
                            // download_url is stored after UTF-8 URL decoding, so BackupDownload
                            // opens the decoded address.
                            item.url = URLDecoder.decode(js_backup.getString("download_url"), "UTF-8");
                            backupList.add(item);

                        }
                        // The adapter is attached only after every entry parses. An exception in
                        // the loop skips this step and is only printed.
                        listview.setAdapter(BackupAdapter);
                        // Zero backups turns the error panel into a prompt to create a restore
                        // point, and the retry button switches to that role through
                        // create_restore.
                        if(no_of_backups > 0){
                            wrapperError.setVisibility(View.GONE);
                        }else {
                            wrapperError.setVisibility(View.VISIBLE);
                            btnRetry.setText(getResources().getString(R.string.restore_fragment_create_restore_point));
                            tvError.setText(getResources().getString(R.string.restore_fragment_restore_not_found));
                            create_restore = true;
                        }
                    }
                }catch (Exception e){
                    System.out.println("tttt backup info " + e.getMessage());
                }
            }else{
                // A null result shows the not-found text. create_restore stays false, so retry
                // fetches again.
                wrapperError.setVisibility(View.VISIBLE);
                tvError.setText(getResources().getString(R.string.restore_fragment_restore_not_found));
            }
        }
    }


    /**
     * Streams the chosen backup to external storage in 1024-byte chunks and reports progress. The
     * database swap then happens on the UI thread in onPostExecute.
     */
    class BackupDownload extends AsyncTask<String, Integer, Void> {
        /**
         * Set by any exception during the download. onPostExecute then skips importDB entirely.
         */
        private boolean downloadFailed = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... args) {
            Utility.Create_MY_IMAGES_DIR2();
            try {
                URL url = new URL(backupPath);
                // This connection is used only to read the content length. The data itself comes
                // from a second stream opened by url.openStream().
                URLConnection conection = url.openConnection();
                conection.connect();

                // getContentLength returns -1 when the server does not send a length. Progress is
                // then never published and the bar stays at 0.
                int lenghtOfFile = conection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream());
                // downloadTarget throws IOException for an extension that would leave the storage
                // root, which ends the download as a failure.
                OutputStream output = new FileOutputStream(downloadTarget());

                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    output.write(data, 0, count);
                    // total is a long, so total * 100 is computed in long arithmetic. For example,
                    // 512000 of 1024000 bytes gives 51200000 / 1024000 = 50 percent.
                    if (lenghtOfFile > 0)
                        publishProgress((int) (total * 100 / lenghtOfFile));
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                downloadFailed = true;
                Log.i("App errer", "Internet down");
                Log.e("YourApp", "Well that didn't work out so well...");
                Log.e("YourApp", e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // On failure, only the message and back button change. The existing database file is
            // not touched.
            if (downloadFailed) {
                tvMsg.setText(getResources().getString(R.string.restore_fragment_restore_msg_fail));
                btn_back.setVisibility(View.VISIBLE);
                return;
            }
            // importDB sets tvMsg itself and records its outcome in importSucceeded, which is
            // checked next.
            importDB(context);
            if (!importSucceeded) {
                btn_back.setVisibility(View.VISIBLE);
                return;
            }
            tvMsg.setText(getResources().getString(R.string.restore_fragment_restore_msg_success));
            btn_back.setVisibility(View.VISIBLE);
            try {
                tv.setText("OK");
                // After the copy, the icon status is reset and the saved credentials and settings
                // are written back. A SQLiteDatabaseCorruptException from these writes replaces
                // the success text with a try-again message.
                database.ubdateIconStatus(0);
                setPreviousPassword();
            } catch (SQLiteDatabaseCorruptException e) {
                e.printStackTrace();
                tvMsg.setText(getResources().getString(R.string.restore_fragment_toast_try_agin));
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Values run from 0 to 100, as computed in doInBackground.
            mProgress.setProgress(progress[0]);
            tv.setText(progress[0] + "%");
        }
    }

    /**
     * Overwrites the app's database file with the downloaded backup. For a zip backup, the archive
     * is extracted first and the extracted file is used instead. It runs on the UI thread, so the
     * file copy blocks it.
     */
    public void importDB(Context context) {
        importSucceeded = false;
        try {
            File sd = Environment.getExternalStorageDirectory();

            // Nothing is copied unless the external storage root reports it is writable. Otherwise
            // the failure text is shown and importSucceeded stays false.
            if (sd.canWrite()) {
                String backupDBPath = "NorveNexDB";
                // The same fixed name locates the live database file and the file expected inside
                // a zip backup.
                File currentDB = context.getApplicationContext().getDatabasePath(backupDBPath);
                String currentDBPath = currentDB.getAbsolutePath();
                File currentDB1 = new File(currentDBPath);
                File backupDB = downloadTarget();
                // A zip backup is extracted into restorePath, and the copy then reads the
                // extracted file named like the database instead of the archive.
                if(file_extension.equals("zip")){
                    ZipArchive zipArchive = new ZipArchive();
                    zipArchive.unzip(backupDB.getPath(),restorePath,"");
                    backupDB = new File(restorePath+"/"+backupDBPath);
                }
                // Byte-level copy into the database path. FileOutputStream truncates the existing
                // file before transferFrom writes the backup's bytes from offset 0.
                FileChannel src = new FileInputStream(backupDB).getChannel();
                FileChannel dst = new FileOutputStream(currentDB1).getChannel();
                dst.transferFrom(src, 0, src.size());
                src.close();

                dst.close();
                // The flag is set only after both channels are closed without an exception.
                importSucceeded = true;
                tvMsg.setText(this.context.getResources().getString(R.string.restore_fragment_restore_msg_success));
            } else {
                tvMsg.setText(this.context.getResources().getString(R.string.restore_fragment_restore_msg_fail));
            }
        } catch (Exception e) {
            tvMsg.setText(this.context.getResources().getString(R.string.restore_fragment_restore_msg_fail));
        }

    }

    /**
     * Resolves the download file from downloadPath plus file_extension, both canonicalised.
     * BackupDownload and importDB both call it, so they agree on the file as long as
     * file_extension does not change in between.
     */
    private File downloadTarget() throws IOException {
        File base = Environment.getExternalStorageDirectory().getCanonicalFile();
        File target = new File(downloadPath + file_extension).getCanonicalFile();
        // The file's parent must be the storage root itself. For example, "db" resolves to
        // root/draneTia.db and passes, while "/sub/a" resolves under root/draneTia./sub and is
        // rejected.
        if (!base.equals(target.getParentFile())) {
            throw new IOException("Invalid backup file type: " + file_extension);
        }
        return target;
    }

    /**
     * getOldPassword, licence and name are captured in onCreateView from the pre-restore rows.
     * CompanyKey is read from the restored login row in setPreviousPassword.
     */
    String CompanyKey, getOldPassword, licence, name;
    private SessionManager session;

    public void setPreviousPassword() {

        // The writable handle is closed before the login details are read again, so the read that
        // follows is made on a newly opened handle.
        database.getWritableDatabase().close();
        LoginData = database.getLoginDetails();
        // CompanyKey comes from the restored data and becomes the app_id filter in
        // updateLoginPassword.
        CompanyKey = LoginData.get("APP_ID").toString();

        // An empty restored password means no admin credentials, so an admin SystemUser is
        // inserted first. Otherwise the existing admin user's password is updated.
        if (LoginData.get("LOGIN_PASSWORD").toString().length() == 0) {
            AddUser(getOldPassword);
            updateLoginPassword(getOldPassword);
        } else {
            updateLoginPassword(getOldPassword);
            database.updateSystemUser(getOldPassword, "admin", 1);
        }

        // Message settings, licence and profile flags are applied after the password, all from the
        // values captured before the restore.
        updateMsgTable();
        database.updateLicenceType(licence);

        update();



    }

    /**
     * Updates only login rows whose app_id equals CompanyKey. If none match, nothing changes and
     * no row is inserted.
     */
    public void updateLoginPassword(String getPassword) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        values.put("password", getPassword);
        db.update("login", values, "app_id = ?", new String[]{CompanyKey});
        DatabaseManager.getInstance().closeDatabase();

    }

    /**
     * Inserts an admin SystemUser with the given password and the profile name captured before the
     * restore.
     */
    protected void AddUser(String get) {

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        values.put("Name", name);
        values.put("Username", "admin");
        values.put("User_type", "admin");
        values.put("Password", get);
        db.insert("SystemUser", null, values);
        DatabaseManager.getInstance().closeDatabase();


    }

    /**
     * Every value is read into locals before resetMSG is called, so a missing key throws
     * NullPointerException while the message table is still unchanged.
     */
    public void updateMsgTable() {
        String MSG_TRIAL = (String) MSGdata.get("MSG_TRIAL").toString();
        String MSG_LIMITED = (String) MSGdata.get("MSG_LIMITED").toString();

        String MSG_ACTIVATION = (String) MSGdata.get("MSG_ACTIVATION").toString();
        String MSG_EMAIL = (String) MSGdata.get("MSG_EMAIL").toString();
        String MSG_LAND = (String) MSGdata.get("MSG_LAND").toString();
        String MSG_PHONE = (String) MSGdata.get("MSG_PHONE").toString();
        String MSG_WEB = (String) MSGdata.get("MSG_WEB").toString();
        String MSG_PREMIUM = (String) MSGdata.get("MSG_PREMIUM").toString();
        String MSG_EXPIERD = (String) MSGdata.get("MSG_EXPIERD").toString();
        String MSG_ACTIVATED = (String) MSGdata.get("MSG_ACTIVATED").toString();
        String MSG_FOOTER1 = (String) MSGdata.get("MSG_FOOTER1").toString();
        String MSG_FOOTER2 = (String) MSGdata.get("MSG_FOOTER2").toString();
        String MSG_FOOTER_MOBILE = (String) MSGdata.get("MSG_FOOTER_MOBILE").toString();
        String MSG_APP_LOCK = (String) MSGdata.get("MSG_APP_LOCK").toString();
        String AUTO_BACKUP_TIME = (String) MSGdata.get("AUTO_BACKUP_TIME").toString();
        String REPORT_HIDE = (String) MSGdata.get("REPORT_HIDE").toString();
        String REPORT_HIDE_PERCENTAGE = (String) MSGdata.get("REPORT_HIDE_PERCENTAGE").toString();
        String APP_BACKUP_PATH = (String) MSGdata.get("APP_BACKUP_PATH").toString();
        String APP_STOCK_MAINTAIN = (String) MSGdata.get("APP_STOCK_MAINTAIN").toString();
        String APP_AUTO_DB_UPLOAD_TIME = (String) MSGdata.get("APP_AUTO_DB_UPLOAD_TIME").toString();
        String APP_TYPE = (String) MSGdata.get("APP_TYPE").toString();
        String ICON_BASE_URL = (String) MSGdata.get("ICON_BASE_URL").toString();
        String ONLINE_STANDERD_LICENSE_PERIOD = (String) MSGdata.get("ONLINE_STANDERD_LICENSE_PERIOD").toString();
        String POLICY_URL = (String) MSGdata.get("POLICY_URL").toString();
        String HELP_CENTER_URL = (String) MSGdata.get("HELP_CENTER_URL").toString();
        String PAYMENT_PLAN_URL = (String) MSGdata.get("PAYMENT_PLAN_URL").toString();
        String MSG_STRIPE_CURRENCY = (String) MSGdata.get("MSG_STRIPE_CURRENCY").toString();
        String MSG_STRIPE_CURRENCY_URL = (String) MSGdata.get("MSG_STRIPE_CURRENCY_URL").toString();
        String LICENSE_NAME = (String) MSGdata.get("LICENSE_NAME").toString();
        int IS_ONLINE_CUSTOMER = Integer.parseInt((String) MSGdata.get("IS_ONLINE_CUSTOMER").toString());
        int IS_DEMO = Integer.parseInt((String) MSGdata.get("IS_DEMO").toString());
        int DEMO_INVOICE_COUNT = Integer.parseInt((String) MSGdata.get("DEMO_INVOICE_COUNT").toString());
        int IS_CENTRALISE = Integer.parseInt((String) MSGdata.get("IS_CENTRALISE").toString());
        int IS_NEW_PRINTER_MODEL = Integer.parseInt((String) MSGdata.get("IS_NEW_PRINTER_MODEL").toString());
        String RECEIPT_URL = (String) MSGdata.get("RECEIPT_URL").toString();
        int IS_APP_REMOVE = Integer.parseInt((String) MSGdata.get("IS_APP_REMOVE").toString());
        String WEB_TABLE_URL = (String) MSGdata.get("WEB_TABLE_URL").toString();
        int IS_DISTRIBUTOR_CUSTOMER = Integer.parseInt((String) MSGdata.get("IS_DISTRIBUTOR_CUSTOMER").toString());
        int DISTRIBUTOR_CODE_STATUS = Integer.parseInt((String) MSGdata.get("DISTRIBUTOR_CODE_STATUS").toString());

        // The arguments follow addMSG's parameter order, not the order of the reads above. For
        // example, MSG_EXPIERD comes before MSG_PREMIUM and REPORT_HIDE_PERCENTAGE before
        // REPORT_HIDE.
        database.resetMSG();
        database.addMSG(MSG_TRIAL, MSG_LIMITED, MSG_ACTIVATION, MSG_EMAIL, MSG_LAND, MSG_PHONE, MSG_WEB, MSG_EXPIERD,
                MSG_ACTIVATED, MSG_PREMIUM, MSG_FOOTER1, MSG_FOOTER2, MSG_FOOTER_MOBILE, MSG_APP_LOCK, AUTO_BACKUP_TIME,
                REPORT_HIDE_PERCENTAGE, REPORT_HIDE, APP_BACKUP_PATH, APP_STOCK_MAINTAIN, APP_AUTO_DB_UPLOAD_TIME, APP_TYPE,
                ICON_BASE_URL, Integer.parseInt(ONLINE_STANDERD_LICENSE_PERIOD), HELP_CENTER_URL, POLICY_URL, PAYMENT_PLAN_URL, MSG_STRIPE_CURRENCY, MSG_STRIPE_CURRENCY_URL, LICENSE_NAME,
                IS_ONLINE_CUSTOMER, IS_DEMO, DEMO_INVOICE_COUNT, IS_CENTRALISE, IS_NEW_PRINTER_MODEL, RECEIPT_URL, IS_APP_REMOVE, WEB_TABLE_URL, IS_DISTRIBUTOR_CUSTOMER, DISTRIBUTOR_CODE_STATUS);

    }

    /**
     * The null where clause applies the update to every Profile row: stock_control becomes "1",
     * header_img_path empty and header_img_status 0.
     */
    public void update() {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        String path = "";
        values.put("stock_control", "1");
        values.put("header_img_path", path);
        values.put("header_img_status", 0);
        db.update("Profile", values, null, null);
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Stores the hosting CommonInventoryFragment in parentFragment.
     */
    public void setParentFragment(CommonInventoryFragment pf) {
        this.parentFragment = pf;
    }
}
