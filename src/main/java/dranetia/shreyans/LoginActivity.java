/*
 * Runs the login screen. It reads the locally stored profile, login and settings rows to pick the
 * screen orientation and typeface and to fill the username spinner. On a button press it checks
 * the typed password against the chosen system user's stored password, or against the login row's
 * password when there are no system users. A successful login can send an SMS or email alert,
 * clears the login flag, starts a session and opens MainActivity. Meanwhile a background task
 * posts the device key and Android ID to the sales-info service and replaces the stored settings
 * row with the reply. While the screen is visible, a local broadcast receiver refreshes the user
 * list and PIN button.
 */
package dranetia.shreyans;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norvenex.activity.ActivityInsertPin;
import com.norvenex.dialog.DiologRequestPassword;
import com.norvenex.job.EmailAlert;
import com.norvenex.util.AlertDialogManager;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.SalesPay;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.SessionManager;
import com.norvenex.util.UserFunction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are filled in onCreate and then read by the click handlers, loginSuccess and the
 * background task, so they only hold meaningful values after onCreate has run.
 */
public class LoginActivity extends Activity {

	Context context = this;
	/**
	 * This handle is shared by updateLoginFlag, checkCashierMode, getUserPassword and
	 * deleteSystemUser; each of them opens it and closes it again before returning.
	 */
	private SQLiteDatabase searchDB;
	EditText UserPassword, AppKey;
	Button btnLogin;
	String user_name = "admin";
	/**
	 * Set from the login row's APP_ID in onCreate, again in the background task and on each login
	 * click; it goes into the SMS text and the email request.
	 */
	public String appKey;
	String device_name;
	String regId;
	public String password;
	public String imei, ip, mobile, u_name;
	public static final String REG_ID = "regId";
	TextView loginErrorMsg, tvResetPassword, termsCondition, text, tvAppKey,
			tvResetPasswordLink;
	String MSG_TRIAL, MSG_LAND, MSG_EMAIL, MSG_WEB, MSG_PHONE;
	private String alert_type;
	LinearLayout keyLayout;
	/**
	 * Holds the last parsed sales-info reply. doInBackground returns it even when its own request
	 * or parse throws, so in that case the caller gets the earlier reply or null.
	 */
	static JSONObject jObj;
	private String phone, alert_email;
	private String terminalName;
	private int online_app_customer;
	static String json = "";
	private ProgressDialog pDialog;
	private static String KEY_SUCCESS = "status";
	/**
	 * onPostExecute reads this key first; if the reply lacks it, a JSONException skips the whole
	 * settings update.
	 */
	private static String KEY_ERROR = "error";
	SessionManager session;
	UserFunction userFunction;

	protected String currentDate, currentDateandTime, currentTime;
	String CurrentDate, device_type;

	AlertDialog.Builder alert2;
	Dialog dia;
	Typeface face;
	View layout;

	/**
	 * The icon depends on status, and pressing OK closes this activity rather than just the
	 * dialog.
	 */
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setIcon((status) ? R.drawable.success : R.drawable.addon_sample);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});

		alertDialog.show();
	}
	/**
	 * sendMessage uses this action for the sent PendingIntent and onCreate uses it for the
	 * receiver filter, so both must keep the same string.
	 */
	public final static String ACTION_SMS_SENT = "com.shreyans.android.apis.os.SMS_SENT_ACTION";
	/**
	 * Field initializers run in declaration order, so context (declared above as this) is already
	 * set when this DataBase is built.
	 */
	DataBase database = new DataBase(context);
	AlertDialogManager alert = new AlertDialogManager();
	/**
	 * Starts as "admin" and is replaced by the spinner choice on login or reset; checkLoginAtempt
	 * and the SMS-sent receiver read whichever value was set last.
	 */
	protected String uname = "admin";
	/**
	 * The click handler only goes past the empty-password check when this stays "NORMAL"; onCreate
	 * may overwrite it from APP_STOCK_MAINTAIN.
	 */
	private String stock_maintain = "NORMAL";

	private LinearLayout unameLayout;
	private Spinner username;
	HashMap<String, String> LoginData;
	HashMap<String, String> MSGdata;
	HashMap<String, String> ProfileData;
	private TextView tvAutoLaunch;
	private String date_time;
	String device_key, LoginStatus, Licence, ExpireDate;
	SimpleDateFormat sdfDate;

	Button pinUserBtn;

	/**
	 * Setup order matters: profile data decides orientation and font before the views are styled,
	 * the login row must be read before the background task and the click handler use appKey and
	 * the passwords, and the user list is filled before the handler reads the spinner.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println(UserFunction.currentFrag+" LoginActivity");
		// An empty map means no profile exists yet, so device orientation and the English font are
		// used instead of stored preferences.
		ProfileData = database.getUserDetails();
		sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		if (!ProfileData.isEmpty()) {
			// A stored value of 1 forces portrait and any other number forces landscape; a missing
			// or non-numeric value makes parseInt throw.
			if (Integer.parseInt(ProfileData.get("ORIENTATION")) == 1) {
				((Activity) context)
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				((Activity) context)
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		} else {
			// check device orientation
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				((Activity) context)
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			} else {
				((Activity) context)
						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			}
		}
		setContentView(R.layout.login_layout);
		session = new SessionManager(getApplicationContext());

		// Unknown languages fall back to the English font, the same as having no profile.
		if (ProfileData.isEmpty()) {
			face = Typeface.createFromAsset(getAssets(),
					"fonts/BhashitaComplexBoldEnglish.ttf");
		}
		else {
			String language = ProfileData.get("PROFILE_LANGUAGE").toString();

			phone = ProfileData.get("ALERT").toString();
			alert_email = ProfileData.get("ALERT_EMAIL").toString();
			alert_type = ProfileData.get("ALERT_TYPE").toString();

			if (language.equals("English")) {
				face = Typeface.createFromAsset(getAssets(),
						"fonts/BhashitaComplexBoldEnglish.ttf");
			}
			else if (language.equals("Chinese")) {
				face = Typeface.createFromAsset(getAssets(),
						"fonts/BhashitaComplexBoldChinese.ttf");
			}
			else if (language.equals("Sinhala")) {
				face = Typeface.createFromAsset(getAssets(),
						"fonts/BhashitaComplexBoldSinhala.ttf");
			}
			else if (language.equals("Arabic")) {
				face = Typeface.createFromAsset(context.getAssets(),
						"fonts/BhashitaComplexBoldArabic.ttf");
			}
			else {
				face = Typeface.createFromAsset(getAssets(),"fonts/BhashitaComplexBoldEnglish.ttf");
			}
		}

		LayoutInflater inflater = getLayoutInflater();
		// The toast layout is inflated once and its text view is reused, so every custom toast
		// below sets text and typeface on it before showing.
		layout = inflater.inflate(R.layout.toast_layout,
				(ViewGroup) findViewById(R.id.toastText));
		text = (TextView) layout.findViewById(R.id.toastText);

		// Lifts all StrictMode thread checks for the UI thread, so the database and network work
		// done on it is not reported or stopped.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// With an empty profile both lookups return null and the string becomes "null-null".
		device_name = (String) ProfileData.get("PROFILE_COMPANY_NAME") + "-"
				+ (String) ProfileData.get("PROFILE_CITY");

		LoginData = database.getLoginDetails();

		// A missing TERMINAL_NAME makes toString throw, and the empty name is then what the email
		// alert sends.
		try{
			terminalName=ProfileData.get("TERMINAL_NAME").toString();
		}
		catch (Exception e){
			terminalName="";
		}

		HashMap<String, String> ad_data = database.getMSGDetails();
		// The value from UserFunction is the default; a stored IS_ONLINE_CUSTOMER replaces it. A
		// value of 1 turns on the subscription check for cashiers.
		online_app_customer = UserFunction.online_app_customer;
		if (ad_data.get("IS_ONLINE_CUSTOMER") != null) {
			online_app_customer = Integer.parseInt(ad_data.get(
					"IS_ONLINE_CUSTOMER").toString());
		}
		SimpleDateFormat sdfDateTime = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        // CurrentDate holds only the day, while date_time holds the full 24-hour timestamp taken
        // from the same instant.
        CurrentDate = sdfDate.format(now);


        date_time = sdfDateTime.format(now);

		unameLayout = (LinearLayout) findViewById(R.id.unameLayout);
		username = (Spinner) findViewById(R.id.etUN);
		UserPassword = (EditText) findViewById(R.id.etPW);
		tvAppKey = (TextView) findViewById(R.id.tvAppKey);
		UserPassword.setTypeface(face);
		UserPassword.setHint(getResources().getString(
				R.string.toast_login_pwd_error_msg_si));
		UserPassword.requestFocus();
		btnLogin = (Button) findViewById(R.id.bLogin);
		btnLogin.setTypeface(face);
		btnLogin.setText(getResources().getString(R.string.login_si));

		loginErrorMsg = (TextView) findViewById(R.id.tvError);
		tvResetPassword = (TextView) findViewById(R.id.tvResetPassword);
		tvResetPasswordLink = (TextView) findViewById(R.id.tvResetPasswordLink);
		tvResetPasswordLink.setVisibility(View.GONE);
        loginErrorMsg.setTypeface(face);
		tvResetPassword.setTypeface(face);
		tvResetPasswordLink.setTypeface(face);
		tvAppKey.setTypeface(face);

		pinUserBtn=(Button)findViewById(R.id.pin_user_btn);
		// The PIN button appears only when a PIN user exists; pressing it opens the PIN screen and
		// closes this one.
		showPinIcon();
		pinUserBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(LoginActivity.this,ActivityInsertPin.class);
				startActivity(intent);
				finish();
			}
		});


		// Only when a login row exists are licence, device type, key and IMEI read; otherwise only
		// LoginStatus gets the default "1".
		if (LoginData.get("LOGIN_STATUS") != null) {
			LoginStatus = LoginData.get("LOGIN_STATUS").toString().trim();
			Licence = LoginData.get("LOGIN_LICENCE").toString().trim();
			device_type = LoginData.get("DEVICE_TYPE").toString();
			appKey = LoginData.get("APP_ID").toString();
			device_id=LoginData.get("LOGIN_IMEI").toString();
		} else {
			LoginStatus = "1";
		}

        // onPostExecute runs on the UI thread after onCreate returns, so the settings read later
        // in this method always come from the previous stored row, not from this reply.
        new salesInfoActivate().execute();

		tvAppKey.setText(getResources().getString(R.string.master_key) + " : "
				+ appKey);
		String authKey = database.getAuthKey();
		// The expiry date is looked up only when an auth key is stored.
		if (!authKey.equals("")) {
			ExpireDate = database.getExpireDate(authKey);
		}



		tvAutoLaunch = (TextView) findViewById(R.id.tvAutoLaunch);
		tvAutoLaunch.setTypeface(face);

		String msgTurnOn = getResources().getString(R.string.msg_auto_launch);
		String msgTurnOff = getResources().getString(R.string.msg_turn_off);
		// The two strings are joined with one space; only the second part is made clickable below.
		String msgAutoLaunch = msgTurnOn + " " + msgTurnOff;
		SpannableString ss = new SpannableString(msgAutoLaunch);

		String checkAutoLaunch = database
				.getDraneTiaData(SalesPay.AUTO_LUANCH);
		// The auto-launch notice is shown only when the stored flag is exactly "1".
		if (checkAutoLaunch.equals("1")) {
			tvAutoLaunch.setVisibility(View.VISIBLE);
		} else {
			tvAutoLaunch.setVisibility(View.GONE);
		}

		username.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int arg2, long arg3) {

				// Changing the user clears the password so it isn't carried over to another
				// account.
				UserPassword.setText("");
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		SpannableString content = new SpannableString(
				getResources().getString(R.string.login_reset_admin_pw));
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		tvResetPasswordLink.setText(content);
		tvResetPasswordLink.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				uname = username.getSelectedItem().toString();
				// "Select Username" counts as no choice, so a toast is shown instead of opening
				// the reset screen.
				if (uname.equals("Select Username")) {
					text.setText(getResources().getString(
							R.string.toast_login_uname_error_msg_si));
					text.setTypeface(face);
					Toast toast = new Toast(getApplicationContext());
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.setDuration(Toast.LENGTH_SHORT);
					toast.setView(layout);
					toast.show();
				} else {
					Intent process = new Intent(LoginActivity.this,
							ResetPassword.class);
					process.putExtra("uname", uname);
					startActivity(process);
				}
			}
		});

		// ok Clickable Part
		ClickableSpan clickableSpan = new ClickableSpan() {

			@Override
			public void onClick(View view) {

				// The password-request dialog guards turning auto-launch off; only its conform
				// callback changes anything.
				DiologRequestPassword rp = new DiologRequestPassword(
						LoginActivity.this, database, "") {

					@Override
					public void cancleDialog() {

					}

					@Override
					public void conform() {

						// Clearing the flag makes the check in onCreate hide the notice next time;
						// the schedule option goes to "0" and the time is emptied.
						database.addDraneTiaData(SalesPay.AUTO_LUANCH, "");
						database.addDraneTiaData(
								SalesPay.AUTO_LUANCH_SHEDULE_OPTION, "0");
						database.addDraneTiaData(
								SalesPay.AUTO_LUANCH_SHEDULE_TIME, "");

						text.setText(getResources().getString(
								R.string.msg_auto_launch_turn_off));
						text.setTypeface(face);
						Toast toast = new Toast(context);
						toast.setGravity(Gravity.CENTER, 0,
								0);
						toast.setDuration(Toast.LENGTH_SHORT);
						toast.setView(layout);
						toast.show();
						tvAutoLaunch.setVisibility(View.GONE);
					}

					@Override
					public void setPassword() {

					}
				};

				// set dialog message
				rp.setTitle(getResources().getString(
						R.string.msg_title_auto_launch));
				rp.setMsgBody(getResources().getString(
						R.string.msg_body_auto_launch));
				rp.show();

			}
		};

		String checkDay = getResources().getString(R.string.msg_auto_launch);
		String autoLaunch = getResources().getString(R.string.msg_turn_off);
		// The span starts one character after the first string so it skips the joining space; for
		// example, lengths 10 and 8 give the range 11 to 19, covering only the turn-off text.
		ss.setSpan(clickableSpan, checkDay.length() + 1, autoLaunch.length()
				+ checkDay.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		ss.setSpan(new UnderlineSpan(), checkDay.length() + 1,
				autoLaunch.length() + checkDay.length() + 1, 0);

		ss.setSpan(
				new ForegroundColorSpan(getResources()
						.getColor(R.color.blue)), checkDay.length() + 1,
				autoLaunch.length() + checkDay.length() + 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		tvAutoLaunch.setText(ss);
		// LinkMovementMethod is needed for the ClickableSpan to receive taps.
		tvAutoLaunch.setMovementMethod(LinkMovementMethod.getInstance());

		setUserNameList();
		MSGdata = database.getMSGDetails();
		if (MSGdata.get("APP_STOCK_MAINTAIN") != null) {
			stock_maintain = MSGdata.get("APP_STOCK_MAINTAIN").toString()
					.trim();
		}

		// Overrides the default of 45 with the stored period; a non-numeric value makes parseInt
		// throw.
		if (MSGdata.get("ONLINE_STANDERD_LICENSE_PERIOD") != null) {
			online_standard_license_period = Integer.parseInt(MSGdata.get(
					"ONLINE_STANDERD_LICENSE_PERIOD").toString().trim());
		}


		// The login listener is attached only for non-TRIAL licences with LoginStatus "1"; in
		// other cases the button has no click handler.
		if (!Licence.equals("TRIAL")) {
			if (LoginStatus.equals("1")) {

				// These values are taken once when the listener is created; later changes to the
				// login row are not seen by it.
				final String getPassword = LoginData.get("LOGIN_PASSWORD");
				final String getAppID = LoginData.get("APP_ID");

				btnLogin.setOnClickListener(new OnClickListener() {

					@SuppressLint("SimpleDateFormat")
					public void onClick(View view) {

						// Refreshed on each click so the subscription check and email alert use
						// the current day.
						currentDate = sdfDate.format(new Date());

						password = UserPassword.getText().toString().trim();

						if (password.isEmpty()) {
							text.setText(getResources().getString(R.string.toast_login_pwd_error_msg_si));
							text.setTypeface(face);
							Toast toast = new Toast(getApplicationContext());
							toast.setGravity(Gravity.CENTER, 0,
									0);
							toast.setDuration(Toast.LENGTH_SHORT);
							toast.setView(layout);
							toast.show();
						}
						else {
							hideKeyboard();
							appKey = LoginData.get("APP_ID").toString().trim();

							if (stock_maintain.equals("NORMAL")) {
								// Cashier mode (any system users stored) checks per-user
								// passwords; otherwise only the login row's admin password is
								// accepted.
								if (checkCashierMode()) {

									uname = username.getSelectedItem()
											.toString();
									if (uname.equals("Select Username")) {
										text.setText(getResources().getString(
												R.string.toast_login_uname_error_msg_si));
										text.setTypeface(face);
										Toast toast = new Toast(
												getApplicationContext());
										toast.setGravity(
												Gravity.CENTER, 0, 0);
										toast.setDuration(Toast.LENGTH_SHORT);
										toast.setView(layout);
										toast.show();
									}
									else {
										// A non-admin user of a non-white-label online customer
										// with no active subscription for today is stopped here,
										// before the password is compared.
										if (!uname.equals("admin")
												&& UserFunction.white_label_enable
														.equals("0")
												&& online_app_customer == 1
												&& !database
														.isActiveSubscription(
																currentDate,
																uname, 1)) {
											Toast.makeText(
													context,
													context.getString(R.string.subscription_period_has_been_expired),
													Toast.LENGTH_LONG).show();
											return;
										}
										// Looks up the stored password for the selected username;
										// a failed comparison clears the field and counts an
										// attempt.
										String getUserPassword = getUserPassword(uname);
										if (getUserPassword.equals(password)) {
											String name = database
													.getName(uname);
											loginSuccess(uname, getAppID, name);
										} else {
											UserPassword.setText("");
											text.setText(getResources()
													.getString(
															R.string.toast_login_pwd_inccorect_si));
											text.setTypeface(face);
											Toast toast = new Toast(
													getApplicationContext());
											toast.setGravity(
													Gravity.CENTER,
													0, 0);
											toast.setDuration(Toast.LENGTH_SHORT);
											toast.setView(layout);
											toast.show();
											checkLoginAtempt();
										}
									}
								} else {
									// The null check means that if the login row has no password,
									// every attempt fails.
									if (getPassword != null
											&& getPassword.equals(password)) {
										loginSuccess("admin", getAppID, "admin");
									} else {
										UserPassword.setText("");
										text.setText(getResources().getString(
												R.string.toast_login_pwd_inccorect_si));
										text.setTypeface(face);
										Toast toast = new Toast(
												getApplicationContext());
										toast.setGravity(
												Gravity.CENTER, 0, 0);
										toast.setDuration(Toast.LENGTH_SHORT);
										toast.setView(layout);
										toast.show();
										checkLoginAtempt();
									}
								}
							}
						}
					}
				});
			}
		}

		// SMS status
		context.registerReceiver(new BroadcastReceiver() {

			@Override
			public void onReceive(Context arg0, Intent arg1) {

				// The result code is the SmsManager outcome for the sent PendingIntent; only
				// RESULT_OK records a LOGIN alert, using uname and the time set in loginSuccess.
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					// SMS Sent Successfully
					database.addAlert(uname, "LOGIN", currentDateandTime, "",
							"SMS", 1);

					break;
				default:
					break;
				}
			}

		}, new IntentFilter(ACTION_SMS_SENT));
	}

	/**
	 * In cashier mode the spinner shows the stored system users; otherwise it holds only "admin".
	 * Either way the username row stays visible.
	 */
	private void setUserNameList() {
		if (checkCashierMode()) {
			unameLayout.setVisibility(View.VISIBLE);
			ArrayList<String> spinnerArray = database.getSystemUsers();

			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
					this, R.layout.custom_spinner_dropdown_item, spinnerArray);
			username.setAdapter(spinnerArrayAdapter);
			// With exactly two entries, index 1 is preselected so the user needn't pick; the
			// handlers treat "Select Username" as no choice.
			if (spinnerArray.size() == 2) {
				username.setSelection(1);
			}
		}
		else {
			unameLayout.setVisibility(View.VISIBLE);
			ArrayList<String> spinnerArray = new ArrayList<String>();
			spinnerArray.add("admin");

			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
					this, R.layout.custom_spinner_dropdown_item, spinnerArray);
			username.setAdapter(spinnerArrayAdapter);
		}
	}

	private void showPinIcon(){
		if (database.userPinAvailable()) {
			pinUserBtn.setVisibility(View.VISIBLE);
		}else{
			pinUserBtn.setVisibility(View.GONE);
		}
	}
	/**
	 * refreshUserList rebuilds the spinner and rechecks the PIN button, while packageUserDelete
	 * only rebuilds the spinner.
	 */
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			String refreshUser = bundle
					.getString(Constant.broadcasterFireBaseRefreshPoint);
			System.out.println("___refreshUser___ " + refreshUser);
			if (refreshUser.equals(Constant.refreshUserList) || refreshUser.equals(Constant.packageUserDelete)) {
				setUserNameList();
			}
			if (refreshUser.equals(Constant.refreshUserList)) {
				showPinIcon();
			}
		}
	};

	/**
	 * Registered in onStart and removed in onStop, so user-list refreshes are only handled while
	 * the screen is visible.
	 */
	@Override
	public void onStart() {
		super.onStart();
		LocalBroadcastManager.getInstance(context).registerReceiver(
				mMessageReceiver,
				new IntentFilter(Constant.broadcasterFireBaseAction));
	}

	@Override
	public void onStop() {
		super.onStop();
		LocalBroadcastManager.getInstance(context).unregisterReceiver(
				mMessageReceiver);
	}

	/**
	 * Times use a 12-hour clock with AM/PM, such as "03:07 PM". The alert is sent only if "Log in
	 * Alert" is enabled: by SMS when alert_type is "SMS", otherwise by email. The flag update,
	 * session and navigation then always follow.
	 */
	private void loginSuccess(final String name_tmp, String getAppID,
			String display_name) {
		SimpleDateFormat sdfDateTime = new SimpleDateFormat(
				"yyyy-MM-dd hh:mm a");
		SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm a");
        Date now = new Date();
        currentDateandTime = sdfDateTime.format(now);
        currentTime = sdfTime.format(now);

		boolean get_login_status = database.getSMSStatus("Log in Alert");
		if (get_login_status) {
			if (alert_type.equals("SMS")) {
				if (name_tmp.equals("admin")) {
					String msg = "";
					msg = CreateAlert(name_tmp, currentDateandTime);
					sendMessage(msg, "", "Log in", phone);
				}
				else {
					String msg = "";
					msg = CreateAlert(name_tmp, currentDateandTime);
					sendMessage(msg, name_tmp, "Log in", phone);
				}
			}
			else {
				// The email request carries the device key, terminal name, today's date, the
				// display name and the login time to the stored alert address.
				String email_url = UserFunction.emailAlertURL;
				HashMap<String, String> email_inputs = new HashMap<String, String>();
				email_inputs.put("action", "alert_email");
				email_inputs.put("device_key", appKey);
				email_inputs.put("device_name", terminalName);
				email_inputs.put("transaction_date", currentDate);
				email_inputs.put("notification_type", "1");
				email_inputs.put("notification_name", "Login Alert");
				email_inputs.put("user_name", display_name);
				email_inputs.put("login_time", currentTime);
				email_inputs.put("customer_email", alert_email);
				EmailAlert emailAlert = new EmailAlert(email_url,
						email_inputs, 2, context) {

					@Override
					public void response(String responce) {
						// The reply is only parsed; any parse error is printed and ignored, and
						// the login goes ahead either way.
						if (responce != null) {
							try {
								JSONObject result = null;
								result = new JSONObject(responce);
								JSONObject main_jsonobj = result
										.getJSONObject("result");
								String error = result.getString("error");
								int status = main_jsonobj.getInt("Status");
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				};
				// Runs asynchronously, so the activity moves on to MainActivity without waiting
				// for the email result.
				emailAlert.execute();
			}
		}
		updateLoginFlag(getAppID);
		session.createLoginSession(name_tmp);

		Intent process = new Intent(LoginActivity.this, MainActivity.class);
		startActivity(process);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Builds a four-line SMS body: device key, cashier name, date and the event "Log in".
	 */
	public String CreateAlert(String name_tmp, String currentDateandTime2) {

		StringBuffer s = new StringBuffer();
		s.append("Device:" + appKey + " \n");
		s.append("Cashier:" + name_tmp + "\n");
		s.append("Date : " + currentDateandTime2 + "\n");
		s.append("Event : Log in \n");

		return s.toString();
	}

	/**
	 * Sets status to 0 on the login row whose app_id matches. A null id becomes the text "null"
	 * through String.valueOf and matches no row.
	 */
	public void updateLoginFlag(String getAppID) {
		searchDB = database.getReadableDatabase();
		ContentValues values = new ContentValues();
		values.put("status", 0);

		searchDB.update("login", values, "app_id = ?",
				new String[] { String.valueOf(getAppID) });
		searchDB.close();
	}

	/**
	 * Used until the stored settings give ONLINE_STANDERD_LICENSE_PERIOD.
	 */
	private int online_standard_license_period = 45;

	/**
	 * The result depends only on whether the stored system-user list is non-empty.
	 */
	private boolean checkCashierMode() {
		if(database.getSystemUsers().size()>0 ){
			searchDB = DatabaseManager.getInstance().openDatabase();
			Cursor c = searchDB.rawQuery("SELECT * FROM Profile WHERE cashier_mode =1", null);
			c.close();
			DatabaseManager.getInstance().closeDatabase();
			return true;
		}else{
			return false;
		}

	}

	/**
	 * divideMessage splits long text into SMS-sized parts, and each part is sent with its own sent
	 * PendingIntent. If one part throws, the error is printed and the loop keeps sending the rest.
	 */
	public void sendMessage(String msg, String cashier, final String title,
			String phone_no) {
		SmsManager smsManager = SmsManager.getDefault();

		List<String> texts = smsManager.divideMessage(msg);
		for (String text : texts) {
			try {
				smsManager
						.sendTextMessage(
								phone_no,
								null,
								text,
								PendingIntent
										.getBroadcast(
												context,
												0,
												new Intent(ACTION_SMS_SENT), 0),
								null);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Returns null when no SystemUser row has that username; the cursor and database are closed on
	 * both paths.
	 */
	private String getUserPassword(String uname2) {
		String password = null;
		searchDB = database.getReadableDatabase();
		String sql = "SELECT Password AS Password FROM SystemUser WHERE Username=?";
		Cursor c = searchDB.rawQuery(sql, new String[] { String.valueOf(uname2) });
		if (c.getCount() > 0) {
			c.moveToFirst();
			password = c.getString(c.getColumnIndex("Password"));
			c.close();
			searchDB.close();
		} else {
			c.close();
			searchDB.close();
		}
		return password;
	}

	/**
	 * For "admin" every system user is deleted and all login passwords are blanked; for anyone
	 * else only that user's row is removed.
	 */
	public void deleteSystemUser(String uname2) {
		DataBase db = database;
		searchDB = db.getReadableDatabase();
		if (uname2.equals("admin")) {
			searchDB.delete("SystemUser", null, null);
			searchDB.execSQL("UPDATE login SET password=''");
		} else {
			searchDB.delete("SystemUser", "Username=?", new String[] { uname2 });
		}
		searchDB.close();
	}

	/**
	 * The reset hint appears from the fifth failure (the count goes past 4), worded for admin or
	 * cashier by the current uname. The counter is not reset here.
	 */
	public void checkLoginAtempt() {
		login_attempt++;
		if (login_attempt > 4) {
			tvResetPassword.setVisibility(View.VISIBLE);
			if (uname.equals("admin")) {
				tvResetPassword.setText(getResources().getString(
						R.string.login_reset_pw));
			} else {
				tvResetPassword.setText(getResources().getString(
						R.string.login_reset_pw_cashier));
			}
			tvResetPassword.setFocusable(true);
			tvResetPassword.requestFocus();
		}
	}

	int login_attempt = 0;

	/**
	 * Any failure while hiding the keyboard is ignored so the login flow isn't interrupted.
	 */
	public void hideKeyboard() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(UserPassword.getWindowToken(), 0);
		} catch (Exception e) {
		}
	}
	/**
	 * Filled from LOGIN_IMEI when a login row exists and sent as device_id in the sales-info
	 * request; otherwise it stays empty.
	 */
	private String device_id="";

    /**
     * Fetches the account's sales and settings data for this device key in the background and
     * stores it for later screens.
     */
    class salesInfoActivate extends AsyncTask<String, Void, JSONObject> {

        public salesInfoActivate() {
            super();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected JSONObject doInBackground(String... params) {

            // Without a stored APP_ID there is nothing to query, so null is returned and
            // onPostExecute does nothing.
            if (LoginData.get("APP_ID") == null) {
                return null;
            }
            appKey = LoginData.get("APP_ID").toString().trim();

            // get device id
            String androidId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // White-label builds add "-" plus the partner id, and other non-POS categories add
            // "-n"; an id "abc" would become "abc-n".
            if(UserFunction.white_label_enable.equals("1")) {
                androidId = androidId + "-" + UserFunction.white_label_partner_id;
            }else if(!UserFunction.app_category_code.equals("POS")) {
                androidId = androidId + "-n";
            }


            try {
                String link = UserFunction.salesInfoURL;
                ServiceHandler1 jsonParser = new ServiceHandler1(context);
                HashMap<String, String> inputs = new HashMap<String, String>();
                inputs.put("action", "sales");
                inputs.put("key", appKey);
                inputs.put("android_id", androidId);
                inputs.put("device_id",device_id);
                inputs.put("white_label_enable",
                        UserFunction.white_label_enable);
                inputs.put("white_label_partner_id",
                        UserFunction.white_label_partner_id);

                String json = jsonParser.makeHttpRequest(link,
                        2, inputs);

                // Parsing replaces the static reply only on success; a failed request leaves the
                // earlier value in place.
                jObj = new JSONObject(json);

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return jObj;

        }

        @Override
        protected void onPostExecute(JSONObject json) {

            if (json != null) {

                try {
                    String error = json.getString(KEY_ERROR);
                    JSONObject result = json.getJSONObject("result");
                    Log.d("SalesRes" ,"----8------" + result.toString());

                    // Status arrives as a string; only 1 leads to a settings update, any other
                    // value leaves stored data as it was.
                    int status = Integer.parseInt(result.getString("Status"));
                    if (status == 1) {
                        JSONObject parameter = result.getJSONObject("parameter");
                        String trial_msg = parameter.getString("trial_msg");
                        String limited_msg = parameter.getString("limited_msg");
                        String activation_msg = parameter
                                .getString("activation_msg");
                        String sales_email = parameter.getString("sales_email");
                        String sales_land = parameter.getString("sales_land");
                        String sales_phone = parameter.getString("sales_phone");
                        String sales_web = parameter.getString("sales_web");
                        String trial_expired = parameter
                                .getString("trial_expired");
                        String acive_msg = parameter.getString("acive_msg");
                        String premium_msg = parameter
                                .getString("premium_msg");
                        String footer_line1 = parameter
                                .getString("footer_line1");
                        String footer_line2 = parameter
                                .getString("footer_line2");
                        String footer_mobile = parameter
                                .getString("footer_mobile");
                        String active = parameter.getString("is_active");
                        int is_centralise = parameter.getInt("is_centralise");
                        int is_online_customer = parameter.getInt("is_online_customer");
                        int is_demo = parameter.getInt("isDemo");
                        int demo_count = parameter.getInt("demo_invoice_count");
                        String auto_backup = parameter.getString("auto_backup");
                        String hide_percentage = parameter.getString("hide_percentage");
                        String report_hide = parameter.getString("report_hide");
                        String app_backup_path = parameter.getString("app_backup_path");
                        String app_stock_maintain = parameter.getString("stock_maintain");
                        String master_auto_db_upload_time = parameter.getString("auto_db_upload_time");
                        String software_type = parameter.getString("software_type");
                        String license_name = parameter.getString("license_name");
                        String product_image_library_url = result.getString("product_image_library_url");
                        // This local value is what gets saved; the activity field with the same
                        // name keeps the value read in onCreate.
                        int online_standard_license_period = parameter.getInt("online_standard_license_period");
                        String help_center_url = result.getString("help_center_url");
                        String privacy_policy_url = result.getString("privacy_policy_url");
                        String payment_plan_url = result.getString("payment_plan_url");
                        String stripe_currency_page_url = parameter.getString("stripe_currency_page_url");

                        JSONArray stripe_currency_list_array = result.getJSONArray("stripe_currency_list");
                        int stripe_currency_list_count = result.getInt("stripe_currency_count");

                        String stripe_currency_list="";

                        // Joins the first count currency codes with commas; for example, three
                        // entries give "USD,EUR,LKR". A count larger than the array makes
                        // getJSONObject throw, which skips the update.
                        if(stripe_currency_list_count > 0)
                        {
                            stripe_currency_list = stripe_currency_list_array.getJSONObject(0).getString("currency_code");

                            for(int n=1;n<stripe_currency_list_count;n++)
                            {
                                stripe_currency_list = stripe_currency_list + "," + stripe_currency_list_array.getJSONObject(n).getString("currency_code");
                            }
                        }
                        System.out.println("trial_msg " + trial_msg
                                + " limited_msg " + limited_msg
                                + " activation_msg " + activation_msg
                                + " sales_email " + sales_email
                                + " sales_land " + sales_land
                                + " sales_phone " + sales_phone + " sales_web "
                                + sales_web + " app_lock"
                                + active);

                        // Updated statically so other screens see the new online-customer value
                        // without reading the database.
                        UserFunction.online_app_customer = is_online_customer;
                        DataBase db = new DataBase(getApplicationContext());
                        // All fields are read before resetMSG, so a reply missing a key throws
                        // first and leaves the stored row untouched. The trailing literals are
                        // written as fixed values.
                        db.resetMSG();
                        db.addMSG(trial_msg, limited_msg, activation_msg,
                                sales_email, sales_land, sales_phone, sales_web,
                                trial_expired, acive_msg, premium_msg,
                                footer_line1, footer_line2, footer_mobile,
                                active, auto_backup, hide_percentage,
                                report_hide, app_backup_path,
                                app_stock_maintain,
                                master_auto_db_upload_time, software_type, product_image_library_url, online_standard_license_period, help_center_url, privacy_policy_url, payment_plan_url, stripe_currency_list, stripe_currency_page_url, license_name, is_online_customer, is_demo, demo_count, is_centralise, 0, "", 0, "", 0, 0);

                        // Partner details are read after the settings row is replaced, so a
                        // missing partner_details object still leaves the new settings saved.
                        if (UserFunction.white_label_enable.equals("1")) {
                            JSONObject partner_obj = result
                                    .getJSONObject("partner_details");
                            String partner_name = partner_obj
                                    .getString("business_name");
                            String partner_email = partner_obj
                                    .getString("support_email");
                            String partner_number = partner_obj
                                    .getString("support_phone");

                            database.addPartnerData(
                                    UserFunction.white_label_partner_id,
                                    partner_name, partner_email, partner_number, "");
                        }

                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
