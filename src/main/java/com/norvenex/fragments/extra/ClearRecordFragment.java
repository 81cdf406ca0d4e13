/*
 * Lets the user wipe locally stored invoice, stock and inventory records. The scope (everything,
 * records older than one month, or only sample records) comes from a spinner, and the categories
 * come from four checkboxes. Pressing OK builds a confirmation dialog whose confirm button takes
 * one of two paths: it uploads pending data through CloudUpload and clears once the upload reports
 * completion, or it exports the database, clears at once and plays a timed progress animation. The
 * clearing routines read the checkbox states and the type field directly, so the boxes must still
 * be ticked while they run and are reset only afterwards. The dialog's status label, progress bar
 * and message views are kept in fields so the upload callback and the animation thread update
 * whichever dialog was built last.
 */
package com.norvenex.fragments.extra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.SpannableString;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvenex.adapter.GetStockForBackup;
import com.norvenex.dialog.AdminPasswordDiolog;
import com.norvenex.fragments.ExtraItemFragment;
import com.norvenex.fragments.home.HomeFragment;
import com.norvenex.job.UploadProduct;
import com.norvenex.job.UploadStock;
import com.norvenex.util.CloudUpload;
import com.norvenex.util.ConnectionDetector;
import com.norvenex.util.DataBase;
import com.norvenex.util.SessionManager;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

/**
 * Fragment that owns the whole clear flow. Most state lives in fields rather than locals because
 * the anonymous listeners, the upload callback and the progress thread all reach it after
 * onCreateView returns.
 */
public class ClearRecordFragment extends Fragment {


    /**
     * User name written into log and delete-history entries. It starts as "admin", and
     * onCreateView keeps that value whenever the session has no name or an empty one.
     */
    private String uname = "admin";
    /**
     * Writable handle opened from database just before each group of deletes and closed right
     * after; it holds nothing between calls.
     */
    private SQLiteDatabase searchDB;
    private SessionManager session;
    /**
     * Replaced in onCreateView by the database login row, from which APP_ID becomes app_key.
     */
    HashMap<String, String> login_data = new HashMap<String, String>();
    /**
     * layout is the custom toast view, inflated once and reused by every toast; layout_01 is the
     * dialog's input section, hidden when the progress view is shown.
     */
    View layout, layout_01;
    TextView text;
    /**
     * Current confirmation dialog. A new one is built on every OK press, and the handlers read
     * this field, so they act on the newest dialog.
     */
    Dialog dia;
    DataBase database;
    /**
     * Clearing scope, one of "All", "Clear B6M" or "Test Records". The spinner listener rewrites
     * it, and the confirm handlers and clearing methods branch on it by string comparison.
     */
    private String type = "Clear B6M";
    /**
     * Timestamps captured once in onCreateView. currentDateandTime tags archived return and
     * recipe-stock rows; CurrentDate (date only, with a trailing space from its pattern) tags
     * archived stock rows.
     */
    private String currentDateandTime;
    private String CurrentDate;
    HashMap<String, String> ProfileData;
    Typeface faceIcon;
    Typeface face;
    private TextView closeBtn;
    Context context;
    Activity activity;
    /**
     * tv shows the percentage during progress and then "OK" or "Fail". Its click handler compares
     * against those exact strings, so the text doubles as the dialog's finish state; tvMsg1
     * receives the final success or failure message.
     */
    TextView tv, tvMsg1;
    /**
     * Set from Utility.exportDB's return value on the no-upload path.
     */
    boolean upload = false;
    /**
     * Per-step share of the progress bar handed to CloudUpload, recomputed from the invoice line
     * count just before each upload starts.
     */
    int jobProgress = 50;
    /**
     * Animation counter from 0 to 100, written by the background thread and read by runnables
     * posted to the main thread.
     */
    int progress = 0;
    ProgressBar mProgress;
    View wrapper_progress;
    private String app_key;
    /**
     * Category choices. check_all is kept in step with the other three by the listeners in
     * onCreateView, and clearAllRecords and clearBefor1MonthRecords read all four while they run.
     */
    CheckBox check_all, check_inventory, check_invoice, check_stock;
    private View rootView;
    private HashMap<String, String> hm;
    private LinearLayout layout_4;
    private LinearLayout layout_3;
    private LinearLayout layout_2;
    private LinearLayout layout_1;
    private TextView btn_back;
    private ArrayAdapter<String> typeAdapter;
    /**
     * Read from the fragment arguments. The value "Invoice" always shows the back arrow and makes
     * the dialog's status label open HomeFragment when tapped.
     */
    private String FragementType = "";

    /**
     * Keeps the host activity as both activity and context and creates the DataBase helper.
     * onCreateView uses that helper straight away, and the framework calls onAttach first, so
     * database is set by then.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        this.context = activity;
        database = new DataBase(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the screen: reads session, profile and login data, picks fonts, wires the checkbox
     * and spinner listeners, and installs the OK flow and back handling. The returned root view
     * takes focus so its key listener receives the back key.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.clear_recods_layout, container, false);
        System.out.println(UserFunction.currentFrag + " ClearRecordFragment");

        session = new SessionManager(context);
        hm = session.getLoginDetails();

        // A missing session map, or a missing or empty username, leaves uname as "admin", so log
        // entries always carry some user name.
        if (hm != null) {
            uname = hm.get("username");
        }
        if (uname == null || uname.isEmpty()) {
            uname = "admin";
        }

        // Without arguments the type is the empty string, which turns off every Invoice-specific
        // behaviour below.
        Bundle bundle = getArguments();
        if (bundle != null) {
            FragementType = bundle.getString("FragementType");
        } else {
            FragementType = "";
        }
        ProfileData = database.getUserDetails();
        login_data = database.getLoginDetails();
        app_key = login_data.get("APP_ID");
        // The stored profile language selects the text font; any value other than the three listed
        // gets the English font.
        String language = ProfileData.get("PROFILE_LANGUAGE").toString();
        if (language.equals("English")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        } else if (language.equals("Chinese")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldChinese.ttf");
        } else if (language.equals("Sinhala")) {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldSinhala.ttf");
        } else {
            face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
        }
        // Icon font used for the back arrow and the dialog's close glyph.
        faceIcon = Typeface.createFromAsset(context.getAssets(), "Font-Awesome-5-Free-Solid-900.otf");

        // Both strings come from the same Date, so date and timestamp agree. They are not
        // refreshed later, so a screen left open past midnight keeps tagging archives with the
        // earlier day.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd ", Locale.ENGLISH);
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date cureentDtaePre1 = new Date();
        CurrentDate = formatter.format(cureentDtaePre1);
        currentDateandTime = formatter1.format(cureentDtaePre1);

        check_all = rootView.findViewById(R.id.check_all);
        check_inventory = rootView.findViewById(R.id.check_inventory);
        check_invoice = (CheckBox) rootView.findViewById(R.id.check_invoice);
        check_stock = (CheckBox) rootView.findViewById(R.id.check_stock);
        layout_4 = (LinearLayout) rootView.findViewById(R.id.layout_4);
        layout_3 = (LinearLayout) rootView.findViewById(R.id.layout_3);
        layout_2 = (LinearLayout) rootView.findViewById(R.id.layout_2);
        layout_1 = (LinearLayout) rootView.findViewById(R.id.layout_1);
        TextView tv1 = (TextView) rootView.findViewById(R.id.tv1);
        TextView tv2 = (TextView) rootView.findViewById(R.id.tv2);
        TextView tv3 = (TextView) rootView.findViewById(R.id.tv3);
        TextView tv4 = (TextView) rootView.findViewById(R.id.tv4);
        TextView tvTitleOne = (TextView) rootView.findViewById(R.id.tvTitleOne);
        TextView tvNote2 = (TextView) rootView.findViewById(R.id.tvNote2);
        btn_back = rootView.findViewById(R.id.btn_back);
        btn_back.setTypeface(faceIcon);
        btn_back.setText(getResources().getString(R.string.icon_back_new));
        // Invoice callers always get a back arrow. Otherwise Utility.showBackArrow decides, the
        // same test back() uses to choose where to go.
        if (FragementType.equals("Invoice")) {
            btn_back.setVisibility(View.VISIBLE);
        } else {
            if (Utility.showBackArrow(activity, context)) {
                btn_back.setVisibility(View.VISIBLE);
            } else {
                btn_back.setVisibility(View.GONE);
            }
        }

        tvTitleOne.setTypeface(face);
        tv1.setTypeface(face);
        tv2.setTypeface(face);
        tv3.setTypeface(face);
        tv4.setTypeface(face);

        // The toast view is inflated once; each toast below rewrites its text and font before
        // showing it.
        LayoutInflater inflater1 = getActivity().getLayoutInflater();
        layout = inflater1.inflate(R.layout.toast_layout,
                (ViewGroup) rootView.findViewById(R.id.toastText));
        text = (TextView) layout.findViewById(R.id.toastText);
        Button buttonOk = (Button) rootView.findViewById(R.id.buttonOk);
        Spinner spinnerPeriod = (Spinner) rootView.findViewById(R.id.st_spinnerPeriod);
        // The spinner is hidden but still gets an adapter and a selection listener, which is the
        // only place type and the row visibility change.
        spinnerPeriod.setVisibility(View.GONE);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();

            }
        });


        // Ticking check_all ticks invoice and stock, and inventory only when type is "All".
        // Unticking it clears the others only if all three are ticked. So when a child is unticked
        // and its listener clears check_all, the remaining boxes stay ticked: unticking invoice
        // with every box ticked leaves stock and inventory ticked and check_all clear.
        check_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (type.equals("All")) {
                        check_inventory.setChecked(true);
                    }
                    check_invoice.setChecked(true);
                    check_stock.setChecked(true);
                } else {
                    if (check_inventory.isChecked() && check_invoice.isChecked() && check_stock.isChecked()) {
                        check_inventory.setChecked(false);
                        check_invoice.setChecked(false);
                        check_stock.setChecked(false);
                    }
                }
            }
        });
        // Unticking any child box also unticks check_all; the three child listeners are identical.
        check_invoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    check_all.setChecked(false);
                }
            }
        });
        check_stock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    check_all.setChecked(false);
                }
            }
        });
        check_inventory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    check_all.setChecked(false);
                }

            }
        });

        // When sample products exist, "Only sample records" is put first, ahead of the entries of
        // R.array.clearType. With a two-entry array the spinner then lists three items, with the
        // sample option at position 0.
        if (database.getDemoProductCount()>0){
            int i = 0;
            String[] data = getResources().getStringArray(R.array.clearType);
            String[] data1 = new String[data.length + 1];
            data1[i++] = "Only sample records";
            for (String string : data) {
                data1[i++] = string;
            }
            typeAdapter = new ArrayAdapter<String>(context, R.layout.custom_spinner_dropdown_item, data1);
        }else{
            typeAdapter = new ArrayAdapter<String>(context, R.layout.custom_spinner_dropdown_item, getResources().getStringArray(R.array.clearType));
        }

        spinnerPeriod.setAdapter(typeAdapter);
        spinnerPeriod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Items are matched by their display text; any other entry leaves type and the
                // rows unchanged. Each branch resets all four boxes, which also runs the checkbox
                // listeners above.
                if (spinnerPeriod.getItemAtPosition(position).toString().equals("Lifetime")) {
                    type = "All";
                    tv1.setText(getResources().getString(R.string.clear_all));
                    layout_3.setVisibility(View.VISIBLE);
                    layout_2.setVisibility(View.VISIBLE);
                    layout_4.setVisibility(View.VISIBLE);
                    layout_1.setVisibility(View.VISIBLE);
                    tvNote2.setVisibility(View.VISIBLE);
                    check_all.setChecked(false);
                    check_inventory.setChecked(false);
                    check_invoice.setChecked(false);
                    check_stock.setChecked(false);

                } else if (spinnerPeriod.getItemAtPosition(position).toString().equals("Older than 1 month")) {
                    // "Older than 1 month" selects the "Clear B6M" scope, hides layout_3 and
                    // layout_1, and leaves layout_2 and layout_4 visible.
                    type = "Clear B6M";
                    layout_3.setVisibility(View.GONE);
                    layout_2.setVisibility(View.VISIBLE);
                    layout_4.setVisibility(View.VISIBLE);
                    layout_1.setVisibility(View.GONE);
                    tvNote2.setVisibility(View.VISIBLE);
                    check_all.setChecked(false);
                    check_inventory.setChecked(false);
                    check_invoice.setChecked(false);
                    check_stock.setChecked(false);
                }else if (spinnerPeriod.getItemAtPosition(position).toString().equals("Only sample records")) {
                    // Sample mode switches tv1 to the sample-records wording, shows only layout_1
                    // and hides the note.
                    tv1.setText(getResources().getString(R.string.clear_all_test_records_si));
                    type = "Test Records";
                    layout_3.setVisibility(View.GONE);
                    layout_2.setVisibility(View.GONE);
                    layout_4.setVisibility(View.GONE);
                    layout_1.setVisibility(View.VISIBLE);
                    tvNote2.setVisibility(View.GONE);
                    check_all.setChecked(false);
                    check_inventory.setChecked(false);
                    check_invoice.setChecked(false);
                    check_stock.setChecked(false);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });


        buttonOk.setTypeface(face);
        buttonOk.setText(getResources().getString(R.string.clear_records_si));

        // With products present, the dialog asks for the stored login password; with none, it
        // hides the password row and confirms without it. Either way the dialog is shown only when
        // at least one box is ticked, a check made after it is built.
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (database.getProductCount() > 0) {

                    // Read before the dialog is built; an empty stored password keeps the
                    // set-password prompt visible further down.
                    String getPassword = database.getLoginDetails().get("LOGIN_PASSWORD").toString();

                    // Disabled while the dialog is open so a second tap cannot stack dialogs.
                    // Close, cancel, set-password, confirm and the no-selection toast each turn it
                    // back on.
                    buttonOk.setEnabled(false);

                    // A fresh dialog each time. The fields assigned below are overwritten, so
                    // uploadDsataForClear's callback and the progress thread update this newest
                    // dialog's views.
                    dia = new Dialog(context);
                    dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dia.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    dia.setContentView(R.layout.clear_record_dialog);
                    mProgress = (ProgressBar) dia.findViewById(R.id.circularProgressbar);
                    tv = (TextView) dia.findViewById(R.id.tv);
                    tvMsg1 = (TextView) dia.findViewById(R.id.tvMsg1);
                    wrapper_progress = dia.findViewById(R.id.wrapper_progress);
                    layout_01 = dia.findViewById(R.id.layout_01);

                    // Not cancelable, so the back key and outside taps do not close it; only the
                    // close, cancel, set-password and status-label handlers do.
                    dia.setCancelable(false);

                    EditText editText = (EditText) dia.findViewById(R.id.etValue);
                    editText.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                    editText.setTypeface(face);
                    editText.setTransformationMethod(new PasswordTransformationMethod());
                    editText.setHint(context.getResources().getString(R.string.pro_provide_password_si));

                    Drawable drawable = getResources().getDrawable(R.drawable.progress_pracentage);

                    mProgress = (ProgressBar) dia.findViewById(R.id.circularProgressbar);
                    // Range 0..100 with the secondary track full, the same scale the animation
                    // below counts through.
                    mProgress.setProgress(0);   // Main Progress
                    mProgress.setSecondaryProgress(100); // Secondary Progress
                    mProgress.setMax(100); // Maximum Progress
                    mProgress.setProgressDrawable(drawable);

                    TextView tvTitle = (TextView) dia.findViewById(R.id.tvTitle);
                    tvTitle.setTypeface(face);
                    tvTitle.setText(context.getResources().getString(R.string.pro_clear_appication_data_si));

                    // The close control is a text view showing an icon glyph from faceIcon.
                    closeBtn = (TextView) dia.findViewById(R.id.close_btn);
                    closeBtn.setText(R.string.fa_close);
                    closeBtn.setTypeface(faceIcon);

                    TextView t1Msg = (TextView) dia.findViewById(R.id.tvMsg);
                    TextView t2Msg = (TextView) dia.findViewById(R.id.tvSet);
                    TextView tvBody = (TextView) dia.findViewById(R.id.tvBody);
                    View wapperMsg = dia.findViewById(R.id.wapper_msg);
                    final CheckBox uploadData = dia.findViewById(R.id.uploadData);
                    tvBody.setTypeface(face);
                    uploadData.setTypeface(face);
                    uploadData.setText(context.getResources().getString(R.string.clear_records_dialog_check_si));
                    // The body text and the upload default depend on scope. For "All" and "Clear
                    // B6M" the upload box is shown and ticked. With check_all ticked in sample
                    // mode, the box is hidden and unticked, so confirming clears locally without
                    // uploading. With check_all unticked, the box is shown and ticked, and the
                    // sample scope gets no body text.
                    if (check_all.isChecked()) {
                        if (type.equals("Clear B6M")) {
                            tvBody.setText(getResources().getString(R.string.pro_message_6m_si));
                            uploadData.setVisibility(View.VISIBLE);
                            uploadData.setChecked(true);
                        } else {
                            if (type.equals("All")) {
                                tvBody.setText(getResources().getString(R.string.pro_message_si));
                                uploadData.setVisibility(View.VISIBLE);
                                uploadData.setChecked(true);
                            }else if (type.equals("Test Records")) {
                                tvBody.setText(getResources().getString(R.string.all_test_rec_clear_si));
                                uploadData.setVisibility(View.GONE);
                                uploadData.setChecked(false);
                            }
                        }
                    } else {
                        uploadData.setVisibility(View.VISIBLE);
                        uploadData.setChecked(true);
                        if (type.equals("Clear B6M")) {

                            tvBody.setText(getResources().getString(R.string.pro_message_6m_selected));
                        } else if (type.equals("All")) {
                            tvBody.setText(getResources().getString(R.string.pro_message_selected));
                        }
                    }
                    // The status label serves as the finish button. "OK" closes the dialog and,
                    // for Invoice callers, replaces the main container with HomeFragment; "Fail"
                    // only closes it. While it shows a percentage, taps do nothing.
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (tv.getText().toString().equals("OK")) {
                                if (FragementType.equals("Invoice")) {
                                    dia.dismiss();
                                    try {
                                        HomeFragment fragment = new HomeFragment();
                                        FragmentManager manager = getFragmentManager();
                                        FragmentTransaction transaction = manager.beginTransaction();
                                        transaction.replace(R.id.container_body_main, fragment);
                                        transaction.commit();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    dia.dismiss();
                                }
                            } else if (tv.getText().toString().equals("Fail")) {
                                dia.dismiss();
                            }
                        }
                    });

                    Button btnCancel = (Button) dia.findViewById(R.id.btnCancel);
                    btnCancel.setTypeface(face);
                    t2Msg.setTypeface(face);
                    t1Msg.setTypeface(face);
                    tvMsg1.setTypeface(face);
                    btnCancel.setText(getResources().getString(R.string.btn_cancel_si));

                    // The set-password link text is underlined across its whole length.
                    SpannableString content = new SpannableString(getResources().getString(R.string.set_pwrd_set_it));
                    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                    t2Msg.setText(content);

                    // A stored password exists, so the prompt to set one is hidden.
                    if (getPassword.length() > 0) {
                        wapperMsg.setVisibility(View.GONE);
                    }

                    closeBtn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            buttonOk.setEnabled(true);
                            dia.dismiss();
                        }
                    });

                    // Opens the admin password dialog in place of this one and re-enables OK, so
                    // the user can come back after setting a password.
                    t2Msg.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Log.d("AdminPassword", "pw rrrrrrrrrrrrrr");
                            buttonOk.setEnabled(true);
                            new AdminPasswordDiolog(activity).show();
                            dia.cancel();
                        }
                    });

                    // Hides the keyboard before cancelling so it does not stay up over the
                    // fragment.
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                            buttonOk.setEnabled(true);
                            dia.cancel();
                        }
                    });

                    Button btnConfirm = (Button) dia.findViewById(R.id.btnConfirm);
                    btnConfirm.setTypeface(face);
                    btnConfirm.setText(getResources().getString(R.string.btn_ok_si));
                    btnConfirm.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            buttonOk.setEnabled(true);
                            // Proceeds when the scope is sample records, upload is ticked, or
                            // Utility.checkFilePemision(activity) returns true. Otherwise the tap
                            // only re-enables OK.
                            if (type.equals("Test Records") || uploadData.isChecked() || Utility.checkFilePemision(activity)) {
                                String getValue = editText.getText().toString();

                                // An empty entry and a wrong password each show their own toast
                                // and leave the dialog open for another try. The comparison is an
                                // exact string match against LOGIN_PASSWORD.
                                if (getValue.isEmpty() || getValue.equals("")) {
                                    text.setText(getResources().getString(R.string.pro_provide_password_si));
                                    text.setTypeface(face);
                                    Toast toast = new Toast(context);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.setDuration(Toast.LENGTH_SHORT);
                                    toast.setView(layout);
                                    toast.show();
                                } else if (!getValue.equals(getPassword)) {
                                    text.setText(getResources().getString(R.string.login_error_pwd_si));
                                    text.setTypeface(face);
                                    Toast toast = new Toast(context);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.setDuration(Toast.LENGTH_SHORT);
                                    toast.setView(layout);
                                    toast.show();
                                } else {

                                    // Upload path: ConnectivityManager must report an active
                                    // network that is connected or connecting. Without one, a
                                    // toast appears and the dialog stays at the input step.
                                    if (uploadData.isChecked()) {

                                        ConnectivityManager check = (ConnectivityManager) context
                                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                                        NetworkInfo activeNetworkInfo = check.getActiveNetworkInfo();

                                        if (activeNetworkInfo != null
                                                && activeNetworkInfo.isConnectedOrConnecting()) {

                                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

                                            // half of the progress bar is shared across the upload batches
                                            int count1 = database.getInvoiceLineCount();
                                            // Each batch of 2000 invoice lines gets four steps,
                                            // and together they share 50 percent with integer
                                            // division. 4500 lines give 4500/2000+1 = 3 batches
                                            // and 50/(3*4) = 4 per step; zero lines give 1 batch
                                            // and 12 per step; from 24000 lines on, the share per
                                            // step rounds down to 0.
                                            int count = (count1 / 2000) + 1;
                                            jobProgress = 50 / (count * 4);
                                            // Only starts the upload. Clearing happens later in
                                            // uploadDsataForClear's callback once no invoices
                                            // remain, so nothing is deleted here.
                                            uploadDsataForClear();

                                            // Swaps the dialog from the password form to the
                                            // progress view.
                                            layout_01.setVisibility(View.GONE);
                                            wrapper_progress.setVisibility(View.VISIBLE);
                                            buttonOk.setEnabled(true);

                                        } else {

                                            text.setText(getResources().getString(R.string.login_internet_chk_si));
                                            text.setTypeface(face);
                                            Toast toast = new Toast(context);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            toast.setDuration(Toast.LENGTH_SHORT);
                                            toast.setView(layout);
                                            toast.show();
                                        }

                                    } else {
                                        // Local path: everything below runs on the main thread
                                        // before the animation starts, so the clearing is already
                                        // done when the bar begins to move.
                                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                        layout_01.setVisibility(View.GONE);
                                        wrapper_progress.setVisibility(View.VISIBLE);
                                        // Scopes other than sample records export the database
                                        // through Utility.exportDB first; the sample scope instead
                                        // records a "SAMPLE_RECORDS_CLEAR" delete entry under
                                        // uname.
                                        if (!type.equals("Test Records")) {
                                            upload = Utility.exportDB(context, app_key);
                                        } else {
                                            database.addDeleteData("SAMPLE_RECORDS_CLEAR", "ALL", "", uname);
                                        }

                                        Date d = new Date();
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                                        String ctime = sdf.format(d);

                                        // Each scope writes its own log entry with the current
                                        // timestamp, then runs its clear. The sample scope calls
                                        // clearTestData and, when online, creates an UploadProduct
                                        // with the app key.
                                        if (type.equals("Clear B6M")) {
                                            database.insertLogData(uname, "CLEAR RECORDS", ctime);
                                            clearBefor1MonthRecords();
                                        } else if (type.equals("All")) {
                                            database.insertLogData(uname, "CLEAR ALL RECORDS", ctime);
                                            clearAllRecords();
                                        }else if (type.equals("Test Records")) {
                                            database.insertLogData(uname, "CLEAR TEST RECORDS", ctime);
                                            database.clearTestData();
                                            ConnectionDetector cd = new ConnectionDetector(context);
                                            if (cd.isConnectingToInternet()) {
                                                new UploadProduct(app_key, database, context);
                                            }
                                        }

                                        // Reset only after clearing, because clearAllRecords and
                                        // clearBefor1MonthRecords read these boxes while they run.
                                        check_all.setChecked(false);
                                        check_inventory.setChecked(false);
                                        check_invoice.setChecked(false);
                                        check_stock.setChecked(false);

                                        buttonOk.setEnabled(true);
                                        // A purely timed animation. The worker thread steps
                                        // progress from 1 to 100 with 16 ms sleeps, about 1.6
                                        // seconds in all, and posts each update through a Handler
                                        // built here on the main thread. Each posted runnable
                                        // reads the shared field when it runs; the one that sees
                                        // 100 shows "OK", the close button and the success
                                        // message.
                                        progress = 0;
                                        final Handler handler = new Handler();
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                while (progress < 100) {
                                                    progress++;
                                                    handler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (progress == 100) {
                                                                tv.setText("OK");
                                                                closeBtn.setVisibility(View.VISIBLE);
                                                                tvMsg1.setText(getResources().getString(R.string.pro_records_clear_msg_si));
                                                            } else {

                                                                tv.setText(progress + "%");
                                                            }
                                                            mProgress.setProgress(progress);
                                                        }
                                                    });
                                                    try {
                                                        Thread.sleep(16);
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }).start();
                                    }
                                }
                            }
                        }
                    });

                } else {

                    // No products: the same dialog, built with the dialog theme, but the password
                    // row is hidden and the confirm handler checks no password.
                    buttonOk.setEnabled(false);
                    dia = new Dialog(context, R.style.Theme_Dialog);
                    dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dia.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    dia.setContentView(R.layout.clear_record_dialog);
                    mProgress = (ProgressBar) dia.findViewById(R.id.circularProgressbar);
                    tv = (TextView) dia.findViewById(R.id.tv);
                    tvMsg1 = (TextView) dia.findViewById(R.id.tvMsg1);
                    wrapper_progress = dia.findViewById(R.id.wrapper_progress);
                    layout_01 = dia.findViewById(R.id.layout_01);

                    dia.setCancelable(false);

                    EditText editText = (EditText) dia.findViewById(R.id.etValue);
                    LinearLayout wrapperValue = (LinearLayout) dia.findViewById(R.id.wrapper2);
                    wrapperValue.setVisibility(View.GONE);
                    editText.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                    editText.setTypeface(face);
                    editText.setTransformationMethod(new PasswordTransformationMethod());
                    editText.setHint(getResources().getString(R.string.pro_provide_password_si));

                    Drawable drawable = getResources().getDrawable(R.drawable.progress_pracentage);

                    mProgress = (ProgressBar) dia.findViewById(R.id.circularProgressbar);
                    mProgress.setProgress(0);   // Main Progress
                    mProgress.setSecondaryProgress(100); // Secondary Progress
                    mProgress.setMax(100); // Maximum Progress
                    mProgress.setProgressDrawable(drawable);

                    TextView tvTitle = (TextView) dia.findViewById(R.id.tvTitle);
                    tvTitle.setTypeface(face);
                    tvTitle.setText(getResources().getString(R.string.pro_clear_appication_data_si));

                    closeBtn = (TextView) dia.findViewById(R.id.close_btn);
                    closeBtn.setText(R.string.fa_close);
                    closeBtn.setTypeface(faceIcon);

                    TextView t1Msg = (TextView) dia.findViewById(R.id.tvMsg);
                    TextView t2Msg = (TextView) dia.findViewById(R.id.tvSet);
                    TextView tvBody = (TextView) dia.findViewById(R.id.tvBody);
                    View wapperMsg = dia.findViewById(R.id.wapper_msg);
                    final CheckBox uploadData = dia.findViewById(R.id.uploadData);
                    // Shown here up front; the scope checks below hide it again for sample records
                    // when check_all is ticked.
                    uploadData.setVisibility(View.VISIBLE);
                    tvBody.setTypeface(face);


                    if (check_all.isChecked()) {
                        if (type.equals("Clear B6M")) {
                            tvBody.setText(getResources().getString(R.string.pro_message_6m_si));
                            uploadData.setVisibility(View.VISIBLE);
                            uploadData.setChecked(true);
                        } else {
                            if (type.equals("All")) {
                                tvBody.setText(getResources().getString(R.string.pro_message_si));
                                uploadData.setVisibility(View.VISIBLE);
                                uploadData.setChecked(true);
                            }else if (type.equals("Test Records")) {
                                tvBody.setText(getResources().getString(R.string.all_test_rec_clear_si));
                                uploadData.setVisibility(View.GONE);
                                uploadData.setChecked(false);
                            }
                        }
                    } else {
                        // With check_all unticked, every scope other than "Clear B6M" gets the
                        // "selected" message, including sample records.
                        uploadData.setVisibility(View.VISIBLE);
                        uploadData.setChecked(true);
                        if (type.equals("Clear B6M")) {
                            tvBody.setText(getResources().getString(R.string.pro_message_6m_selected));
                        } else {
                            tvBody.setText(getResources().getString(R.string.pro_message_selected));
                        }
                    }
                    // Here Invoice callers go to HomeFragment on any tap, even while the label
                    // still shows a percentage. Other callers close only on "OK" or "Fail".
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (FragementType.equals("Invoice")) {
                                dia.dismiss();
                                try {
                                    HomeFragment fragment = new HomeFragment();
                                    FragmentManager manager = getFragmentManager();
                                    FragmentTransaction transaction = manager.beginTransaction();
                                    transaction.replace(R.id.container_body_main, fragment);
                                    transaction.commit();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {

                                if (tv.getText().toString().equals("OK")) {
                                    dia.dismiss();
                                } else if (tv.getText().toString().equals("Fail")) {
                                    dia.dismiss();
                                }
                            }

                        }
                    });

                    Button btnCancel = (Button) dia.findViewById(R.id.btnCancel);
                    btnCancel.setTypeface(face);
                    t2Msg.setTypeface(face);
                    t1Msg.setTypeface(face);
                    tvMsg1.setTypeface(face);
                    btnCancel.setText(getResources().getString(R.string.btn_cancel_si));

                    SpannableString content = new SpannableString(getResources().getString(R.string.set_pwrd_set_it));
                    content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                    t2Msg.setText(content);

                    // This branch checks no password, so the set-password prompt is always hidden.
                    wapperMsg.setVisibility(View.GONE);

                    closeBtn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            buttonOk.setEnabled(true);
                            dia.dismiss();
                        }
                    });

                    t2Msg.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {


                            buttonOk.setEnabled(true);
                            new AdminPasswordDiolog(activity).show();
                            dia.cancel();
                        }
                    });

                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                            buttonOk.setEnabled(true);
                            dia.cancel();
                        }
                    });

                    Button btnConfirm = (Button) dia.findViewById(R.id.btnConfirm);
                    btnConfirm.setTypeface(face);
                    btnConfirm.setText(getResources().getString(R.string.btn_ok_si));
                    btnConfirm.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            buttonOk.setEnabled(true);
                            // Same gate and the same upload or local paths as the password branch,
                            // minus the password comparison.
                            if (type.equals("Test Records") || uploadData.isChecked() || Utility.checkFilePemision(activity)) {

                                if (uploadData.isChecked()) {

                                    ConnectivityManager check = (ConnectivityManager) context
                                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                                    NetworkInfo activeNetworkInfo = check.getActiveNetworkInfo();

                                    if (activeNetworkInfo != null
                                            && activeNetworkInfo.isConnectedOrConnecting()) {

                                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

                                        // half of the progress bar is shared across the upload batches
                                        int count1 = database.getInvoiceLineCount();
                                        // Same batch arithmetic as the password branch: one batch
                                        // per 2000 invoice lines plus one, with four steps per
                                        // batch sharing 50 percent.
                                        int count = (count1 / 2000) + 1;
                                        jobProgress = 50 / (count * 4);
                                        uploadDsataForClear();

                                        layout_01.setVisibility(View.GONE);
                                        wrapper_progress.setVisibility(View.VISIBLE);
                                        buttonOk.setEnabled(true);
                                    } else {

                                        text.setText(getResources().getString(R.string.login_internet_chk_si));
                                        text.setTypeface(face);
                                        Toast toast = new Toast(context);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        toast.setView(layout);
                                        toast.show();
                                    }

                                } else {
                                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                    layout_01.setVisibility(View.GONE);
                                    wrapper_progress.setVisibility(View.VISIBLE);
                                    // As in the password branch: export or sample delete entry,
                                    // then log, clear, reset the boxes, and run the timed
                                    // animation.
                                    if (!type.equals("Test Records")) {
                                        upload = Utility.exportDB(context, app_key);
                                    }else{
                                        database.addDeleteData("SAMPLE_RECORDS_CLEAR", "ALL", "", uname);

                                    }
                                    Date d = new Date();
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                                    String ctime = sdf.format(d);

                                    if (type.equals("Clear B6M")) {
                                        database.insertLogData(uname, "CLEAR RECORDS", ctime);
                                        clearBefor1MonthRecords();
                                    } else if (type.equals("All")) {
                                        database.insertLogData(uname, "CLEAR ALL RECORDS", ctime);

                                        clearAllRecords();
                                    }else if (type.equals("Test Records")) {
                                        database.insertLogData(uname, "CLEAR TEST RECORDS", ctime);
                                        database.clearTestData();
                                        ConnectionDetector cd = new ConnectionDetector(context);
                                        if (cd.isConnectingToInternet()) {
                                            new UploadProduct(app_key, database, context);
                                        }
                                    }

                                    check_all.setChecked(false);
                                    check_inventory.setChecked(false);
                                    check_invoice.setChecked(false);
                                    check_stock.setChecked(false);

                                    buttonOk.setEnabled(true);
                                    progress = 0;
                                    final Handler handler = new Handler();
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            while (progress < 100) {
                                                progress++;
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (progress == 100) {
                                                            tv.setText("OK");
                                                            closeBtn.setVisibility(View.VISIBLE);
                                                            tvMsg1.setText(context.getResources().getString(R.string.pro_records_clear_msg_si));
                                                        } else {

                                                            tv.setText(progress + "%");
                                                        }
                                                        mProgress.setProgress(progress);
                                                    }
                                                });
                                                try {
                                                    Thread.sleep(16);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }).start();
                                }
                            }

                        }
                    });
                }
                // Shows the dialog only when some box is ticked. Otherwise the built dialog is
                // dropped, a toast asks for a selection, and OK is re-enabled.
                if (check_all.isChecked() || check_invoice.isChecked() || check_inventory.isChecked() || check_stock.isChecked()) {
                    dia.show();
                } else {
                    text.setText(getResources().getString(R.string.pro_msg_select));
                    text.setTypeface(face);
                    Toast toast = new Toast(context);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layout);
                    toast.show();
                    buttonOk.setEnabled(true);
                }

            }
        });
        // Giving the root view focus lets its key listener catch the back key-down and route it
        // through back(), consuming the event.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    back();
                    return true;
                }
                return false;
            }
        });

        return rootView;
    }

    /**
     * Clears with no date limit. With check_all ticked, it archives returns, stock and recipe
     * stock, starts a stock upload when online, then resets the tables and deletes the customer
     * icon directory. Otherwise each ticked box runs its own archive and delete block, in the
     * order invoice, inventory, stock. Connectivity is sampled once at the start.
     */
    public void clearAllRecords() {
        ConnectionDetector cd = new ConnectionDetector(context);
        boolean isInternetConnected = cd.isConnectingToInternet();

        if (check_all.isChecked()) {
            // The archive copies come before any delete because they read the rows the reset
            // removes. Both archive queries get true here, unlike the false in the monthly
            // check_all path.
            List<String> returnItemList = database.getReturnListForArchive(true);
            for (String returnItem : returnItemList) {
                database.addArchiveData(returnItem, "Return", currentDateandTime);
            }
            List<GetStockForBackup> StockItemList = database.getStockDataFroArchive(true);
            for (GetStockForBackup backup : StockItemList) {
                // ST_ID and GRN_NO are converted with Integer.parseInt, so a non-numeric value
                // throws NumberFormatException out of this method. Stock archives are tagged with
                // CurrentDate, the others with currentDateandTime.
                database.addStockArchive(Integer.parseInt(backup.getST_ID()), backup.getST_Code(), backup.getST_PURCHASED_QTY(), backup.getST_Cost().toString(), backup.getST_TimeDate(), backup.getST_SUPPLIER_ID(), backup.getST_ADD_USER(), CurrentDate, Integer.parseInt(backup.getST_GRN_NO()));
            }
            List<String> resipeStockList = database.getResipeStockListForArchive();
            for (String recipeStock : resipeStockList) {
                database.addArchiveData(recipeStock, "recipe_stock", currentDateandTime);
            }
            if (isInternetConnected) {
                // An anonymous UploadStock whose apiSucess returns null, run on
                // AsyncTask.THREAD_POOL_EXECUTOR so it runs alongside other tasks rather than
                // queuing on the serial executor. It is started before resetTables runs.
                new UploadStock(app_key, database, context, true) {
                    @Override
                    public String apiSucess() {
                        return null;
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            database.resetTables();
            Utility.Create_CUSTOMER_ICON_DIR(context).delete();
        } else {

            // Invoice only: a null where clause empties each table, covering invoices, their
            // lines, credit notes, cash, payment entries and advance invoices. Stock and products
            // stay.
            if (check_invoice.isChecked()) {
                searchDB = database.getWritableDatabase();
                searchDB.delete("Invoice", null, null);
                searchDB.delete("InvoiceLineNo", null, null);
                searchDB.delete("CreditNote", null, null);
                searchDB.delete("CreditNoteId", null, null);
                searchDB.delete("Cash", null, null);
                searchDB.delete("PaymentMethod", null, null);
                searchDB.delete("Cash_return", null, null);
                searchDB.delete("AdvanceInvoice", null, null);
                searchDB.close();
            }
            // Inventory is the widest single choice. After archiving, it empties products,
            // categories, stock, recipes, suppliers, and every invoice and temporary billing
            // table.
            if (check_inventory.isChecked()) {
                List<String> returnItemList = database.getReturnListForArchive(true);
                for (String returnItem : returnItemList) {
                    database.addArchiveData(returnItem, "Return", currentDateandTime);
                }
                List<GetStockForBackup> StockItemList = database.getStockDataFroArchive(true);
                for (GetStockForBackup backup : StockItemList) {
                    database.addStockArchive(Integer.parseInt(backup.getST_ID()), backup.getST_Code(), backup.getST_PURCHASED_QTY(), backup.getST_Cost().toString(), backup.getST_TimeDate(), backup.getST_SUPPLIER_ID(), backup.getST_ADD_USER(), CurrentDate, Integer.parseInt(backup.getST_GRN_NO()));
                }
                List<String> resipeStockList = database.getResipeStockListForArchive();
                for (String recipeStock : resipeStockList) {
                    database.addArchiveData(recipeStock, "recipe_stock", currentDateandTime);
                }
                searchDB = database.getWritableDatabase();
                searchDB.delete("Stock", null, null);
                searchDB.delete("ShopStock", null, null);
                searchDB.delete("recipe_stock", null, null);
                searchDB.delete("Return", null, null);
                searchDB.delete("Product", null, null);
                searchDB.delete("recipe_item", null, null);
                searchDB.delete("sub_Category", null, null);
                searchDB.delete("Addons", null, null);
                searchDB.delete("Category", null, null);
                searchDB.delete("Invoice", null, null);
                searchDB.delete("InvoiceLineNo", null, null);
                searchDB.delete("CreditNote", null, null);
                searchDB.delete("CreditNoteId", null, null);
                searchDB.delete("PaymentMethod", null, null);
                searchDB.delete("KotTemp", null, null);
                searchDB.delete("PreBillTemp", null, null);
                searchDB.delete("HoldInvoice", null, null);
                searchDB.delete("AdvanceInvoice", null, null);
                searchDB.delete("InvoiceTemp", null, null);
                searchDB.delete("Cash_return", null, null);
                searchDB.delete("recipe", null, null);
                // Every supplier except the one with id 'COM1' is deleted, and that row is then
                // marked isBackup=0.
                searchDB.delete("Supplier", "Supplier_id!='COM1'", null);
                searchDB.delete("PoolTable", null, null);
                searchDB.delete("PoolItemTable", null, null);
                searchDB.delete("SelectedComboItem", null, null);
                searchDB.delete("SelectedTempComboItem", null, null);
                searchDB.delete("SelectedAdvanceTempComboItem", null, null);
                searchDB.execSQL("UPDATE Supplier SET isBackup=0 WHERE Supplier_id='COM1'");
                searchDB.close();
                if (isInternetConnected) {
                    new UploadStock(app_key, database, context, true) {
                        @Override
                        public String apiSucess() {
                            return null;
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
            // Stock only: archives, then empties Stock, recipe_stock and Return, leaving products
            // and invoices in place.
            if (check_stock.isChecked()) {
                List<String> returnItemList = database.getReturnListForArchive(true);
                for (String returnItem : returnItemList) {
                    database.addArchiveData(returnItem, "Return", currentDateandTime);
                }
                List<GetStockForBackup> StockItemList = database.getStockDataFroArchive(true);
                for (GetStockForBackup backup : StockItemList) {
                    database.addStockArchive(Integer.parseInt(backup.getST_ID()), backup.getST_Code(), backup.getST_PURCHASED_QTY(), backup.getST_Cost().toString(), backup.getST_TimeDate(), backup.getST_SUPPLIER_ID(), backup.getST_ADD_USER(), CurrentDate, Integer.parseInt(backup.getST_GRN_NO()));
                }
                List<String> resipeStockList = database.getResipeStockListForArchive();
                for (String recipeStock : resipeStockList) {
                    database.addArchiveData(recipeStock, "recipe_stock", currentDateandTime);
                }
                searchDB = database.getWritableDatabase();
                searchDB.delete("Stock", null, null);
                searchDB.delete("recipe_stock", null, null);
                searchDB.delete("Return", null, null);
                searchDB.close();
                if (isInternetConnected) {
                    new UploadStock(app_key, database, context, true) {
                        @Override
                        public String apiSucess() {
                            return null;
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }


        }
    }

    /**
     * Clears rows older than one month. Ticking check_all also ticks invoice and stock through the
     * listeners, so in that case all three blocks run. Connectivity is checked once at the start.
     */
    public void clearBefor1MonthRecords() {
        ConnectionDetector cd = new ConnectionDetector(context);
        boolean isInternetConnected = cd.isConnectingToInternet();

        if (check_invoice.isChecked()) {
            searchDB = database.getWritableDatabase();
            // SQLite's datetime('now','-1 month') is in UTC and yields 'YYYY-MM-DD HH:MM:SS' text,
            // which these deletes compare against the date columns. A row stamped 40 days ago is
            // removed; one stamped 20 days ago is kept.
            searchDB.delete("Invoice", "InvoiceDate <= datetime('now','-1 month')", null);
            searchDB.delete("CreditNote", "date <= datetime('now','-1 month')", null);
            searchDB.delete("Cash", "datetime <= datetime('now','-1 month')", null);
            searchDB.delete("PaymentMethod", "DateTime <= datetime('now','-1 month')", null);
            // Advance invoices are removed only when they are older and their status is 0.
            searchDB.delete("AdvanceInvoice", "InvoiceDate <= datetime('now','-1 month') and status = 0", null);
            searchDB.close();
        }
        if (check_stock.isChecked()) {
            List<String> returnItemList = database.getReturnListForArchive(true);
            for (String returnItem : returnItemList) {
                database.addArchiveData(returnItem, "Return", currentDateandTime);
            }
            List<GetStockForBackup> StockItemList = database.getStockDataFroArchive(true);
            for (GetStockForBackup backup : StockItemList) {
                database.addStockArchive(Integer.parseInt(backup.getST_ID()), backup.getST_Code(), backup.getST_PURCHASED_QTY(), backup.getST_Cost().toString(), backup.getST_TimeDate(), backup.getST_SUPPLIER_ID(), backup.getST_ADD_USER(), CurrentDate, Integer.parseInt(backup.getST_GRN_NO()));
            }
            searchDB = database.getWritableDatabase();
            // Stock rows go only when older than a month and finish is 1; return rows go by age
            // alone.
            searchDB.delete("Stock", "stock_datetime <= datetime('now','-1 month') and finish =1", null);
            searchDB.delete("Return", "ReturnDate <= datetime('now','-1 month')", null);
            searchDB.close();
            if (isInternetConnected) {
                new UploadStock(app_key, database, context, true) {
                    @Override
                    public String apiSucess() {
                        return null;
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
        // check_all archives with false passed to both archive queries and leaves the dated
        // deletion to database.DeleteDataBefore1Month.
        if (check_all.isChecked()) {
            List<String> returnItemList = database.getReturnListForArchive(false);
            for (String returnItem : returnItemList) {
                database.addArchiveData(returnItem, "Return", currentDateandTime);
            }
            List<GetStockForBackup> StockItemList = database.getStockDataFroArchive(false);
            for (GetStockForBackup backup : StockItemList) {
                database.addStockArchive(Integer.parseInt(backup.getST_ID()), backup.getST_Code(), backup.getST_PURCHASED_QTY(), backup.getST_Cost().toString(), backup.getST_TimeDate(), backup.getST_SUPPLIER_ID(), backup.getST_ADD_USER(), CurrentDate, Integer.parseInt(backup.getST_GRN_NO()));
            }
            database.DeleteDataBefore1Month();
            if (isInternetConnected) {
                new UploadStock(app_key, database, context, true) {
                    @Override
                    public String apiSucess() {
                        return null;
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * Runs the cloud upload one round at a time. Each CloudUpload gets the progress bar, the
     * status label and jobProgress, and its finalResult decides what follows. Success with
     * invoices still present starts another round. Success with none left completes the bar, logs
     * and clears by scope, and shows "OK". Failure shows the fail message and "Fail".
     * CloudUpload.isRunning is set here and cleared in both final branches.
     */
    public void uploadDsataForClear() {
        CloudUpload.isRunning = true;
        new CloudUpload(context, uname, false, true, mProgress, tv, jobProgress) {
            @Override
            public void finalResult(boolean status, String result) {

                if (status) {

                    // getAllInvoices is re-read after each round, so the loop ends only when it
                    // returns an empty list.
                    if (ClearRecordFragment.this.database.getAllInvoices().size() > 0) {
                        ClearRecordFragment.this.uploadDsataForClear();

                    } else {

                        ClearRecordFragment.this.mProgress.setProgress(100);
                        Date d = new Date();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                        String ctime = sdf.format(d);

                        // This path makes no export and writes no sample delete entry; the scope
                        // only picks the log message and the clear.
                        if (ClearRecordFragment.this.type.equals("Clear B6M")) {
                            ClearRecordFragment.this.database.insertLogData(ClearRecordFragment.this.uname, "CLEAR RECORDS", ctime);
                            ClearRecordFragment.this.clearBefor1MonthRecords();
                        } else if (ClearRecordFragment.this.type.equals("All")) {
                            ClearRecordFragment.this.database.insertLogData(ClearRecordFragment.this.uname, "CLEAR ALL RECORDS", ctime);

                            ClearRecordFragment.this.clearAllRecords();
                        } else if (ClearRecordFragment.this.type.equals("Test Records")) {
                            ClearRecordFragment.this.database.insertLogData(ClearRecordFragment.this.uname, "CLEAR TEST RECORDS", ctime);
                            ClearRecordFragment.this.database.clearTestData();
                        }
                        // Setting tv to "OK" lets its click handler close the dialog.
                        ClearRecordFragment.this.tv.setText("OK");
                        ClearRecordFragment.this.closeBtn.setVisibility(View.VISIBLE);
                        ClearRecordFragment.this.tvMsg1.setText(ClearRecordFragment.this.context.getResources().getString(R.string.pro_records_clear_msg_si));
                        CloudUpload.isRunning = false;

                    }


                } else {

                    // "Fail" makes the status label's handler close the dialog. Nothing was
                    // cleared, because clearing runs only on the success branch.
                    ClearRecordFragment.this.tvMsg1.setText(ClearRecordFragment.this.context.getResources().getString(R.string.msg_clear_data_fail));
                    ClearRecordFragment.this.tv.setText("Fail");
                    ClearRecordFragment.this.closeBtn.setVisibility(View.VISIBLE);
                    CloudUpload.isRunning = false;

                }

            }

        };

    }

    /**
     * Clears the shared CloudUpload flag when this screen is destroyed, including in the middle of
     * an upload.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CloudUpload.isRunning = false;
    }

    /**
     * With the back arrow shown, the host MainActivity swaps in ExtraItemFragment; otherwise the
     * activity's normal back handling runs. Both the arrow and the hardware back key come here.
     */
    public void back() {
        if (Utility.showBackArrow(activity, context)) {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.replaceFragment(new ExtraItemFragment());
        } else {
            activity.onBackPressed();
        }
    }

}
