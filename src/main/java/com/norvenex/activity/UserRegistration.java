/*
 * Drives device registration and terminal sign-in for the point-of-sale app. New businesses fill a
 * form that is checked locally and sent to a registration service. Existing accounts are signed
 * in, and their shops and terminals are fetched so one terminal can be added or replaced. Three
 * chains do the work: TrialCustomerRegistration then LoadAJson; PartnerAddNewTerminal; or signIn's
 * device-replace request. Each chain ends by seeding the local database through SalesInfoAPI and
 * then calling submit(). submit() stores the admin credentials, restores or downloads data, and
 * opens the PIN screen or the main screen. The chains share the activity's fields, including
 * registration_method, the selected shop and terminal, AppKey and the progress dialog.
 */
package com.norvenex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.jaredrummler.android.device.DeviceName;
import com.norvenex.DTOs.DownloadSoftwareSetupDTO;
import com.norvenex.adapter.Terminal;
import com.norvenex.dialog.DataRestoreDialog;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.job.BackupUpload;
import com.norvenex.job.CheckInternet;
import com.norvenex.job.CommonJob;
import com.norvenex.job.DownloadSoftwareSetup;
import com.norvenex.job.DownloadTerminalForRestore;
import com.norvenex.job.DownloadUserJob;
import com.norvenex.job.GenerateBackOfficeLoginUrl;
import com.norvenex.job.GenerateRegistrationId;
import com.norvenex.job.PartnerAddNewTerminal;
import com.norvenex.job.ProductDownload;
import com.norvenex.job.SalesInfoAPI;
import com.norvenex.models.Location;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.CustomSpinner;
import com.norvenex.util.DataBase;
import com.norvenex.util.DatabaseManager;
import com.norvenex.util.ProfileData;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

/**
 * Holds every piece of registration state in its fields, so the async callbacks and button
 * handlers read and write the same values. registration_method starts from the launching intent
 * and changes to ADD_NEW_TERMINAL or REPLACE_TERMINAL once a terminal is chosen. In the checks
 * below, "1" marks the path where a new business is registered.
 */
public class UserRegistration extends Activity {
	/**
	 * Wrappers that draw hint and error text around the plain Spinners. The Spinner taken from
	 * each wrapper is stored in its own field, and listeners are attached to that Spinner.
	 */
	private CustomSpinner customSpinnerSelectShop;
	private CustomSpinner customSpinnerSelectBusinessType;
	private CustomSpinner customSpinnerRegisteredTerminal;

	private static final String TAG = "UserRegistration";
	private static String KEY_ERROR = "error";

	private Spinner businessType;
	private EditText business_name;
	private TextInputLayout business_name_wrapper;
	private TextInputLayout email_wrapper, password_wrapper;
	private Button submit, upload, btn_back;
	private EditText email;
	private EditText etName;
	private TextView text, tbTitle;
	private AlertDialog alertDialog;
	private TextView etPwd;
	private View spinnerShopWrapper, wrapperTC, wrapper10, spinnerTerminalWrapper;
	/**
	 * masterEmail is filled only by the getMasterEmail callback of DownloadTerminalForRestore.
	 * bEmail is the trimmed email the user typed, copied when the form is submitted.
	 */
	private String masterEmail = "", bEmail = "", terminalName = "", bName = "", name = "", business_type = "";

	private Spinner spinnerTerminal, spinnerShop;
	private View layout, wrapper_web;
	private String error_text;
	private ImageView app_logo;
	private String device_id;
	private String privacy_policy_url, terms_condition_url;
	/**
	 * web_registration comes from the server response and picks the submit() branch. decimalPlace
	 * starts at 2 and may be overwritten by the server's decimal_place value or by the profile
	 * data.
	 */
	private int web_registration = 0, decimalPlace = 2;

	private LinearLayout wrapperTerminal, wrapper_reg;

	private String profile_company_name = "", profile_name = "", profile_address = "", profile_phone = "", profile_email = "";
	private String device_type = "NA", device_name = "PHONE/TAB";
	private String item_display_mode_billing_interface;
	private String country;
	private boolean isSuccess;
	private ProgressDialog pDialog;
	private View progressView;
	private String AppKey;
	private HashMap<String, String> profileDetails;
	private ProfileData profileDataInstance;

	/**
	 * registration_method holds "1", ADD_NEW_TERMINAL or REPLACE_TERMINAL. Its value decides which
	 * validation rules apply, which request is sent and where submit() navigates.
	 */
	private String time_zone, mobile, selectedTerminalId = "", password, country_code, currency, terminal_number = "", registration_method, appKey, transactionId = "";
	private String selectedLocationId = "";
	private String selectedCountry = "United Kingdom", localeCountryCode = "en";
	/**
	 * Kept index-aligned with locationList: entry i is the id of location i. The shop spinner
	 * reads both lists at position - 1 because row 0 of the spinner is a placeholder.
	 */
	private ArrayList<String> locationIdList = new ArrayList<>();
	/**
	 * Rebuilt on each call to setRegisteredTerminalSpinnerData and aligned with the filtered
	 * terminal list shown in the spinner, again offset by one for the placeholder row.
	 */
	private ArrayList<String> registeredTerminalIdList = new ArrayList<>();
	private List<Terminal> terminalList = new ArrayList<>();
	private List<Location> locationList = new ArrayList<>();

	private DataBase database;
	private Context context;
	/**
	 * These values are compared with registration_method strings. The intent may also pass "1",
	 * which these constants do not cover.
	 */
	private static final String ADD_NEW_TERMINAL = "2";
	private static final String REPLACE_TERMINAL = "3";
	private final int returnFromAddNewTerminal = 1;
	private CountryCodePicker ccp;

	/**
	 * Set to 1 when the user follows the add-terminal link in askAddTerminal. onRestart checks it
	 * to fetch the terminal list again when the user comes back to this screen.
	 */
	private int restartStatus = 0;
	private Terminal selectedTerminal = null;

	/**
	 * Numeric form of the selected terminal's app version. signIn compares it with 99.1 and 100 to
	 * decide whether a replace is allowed and which replace_type to send.
	 */
	private double terminal_version = 0;
	private String app_backup_path = "";
	private TextView tcText;
	private CheckBox tc;

	private String resetUrl = "";
	private LinearLayout wrapperBt;

	private CardView wrapper_parent;
	private ImageView backPayment;
	/**
	 * Holds the parsed response of the latest TrialCustomerRegistration or LoadAJson request. Each
	 * task assigns it inside its try block and then tests it for null.
	 */
	private static JSONObject jObj = null;
	private static String json = "";

	/**
	 * Runs before onCreate, so only work that needs no view or window is done here. The DataBase
	 * helper is built on this activity instance as its context.
	 */
	public UserRegistration() {
		profileDataInstance = ProfileData.getInstance();
		context = UserRegistration.this;
		database = new DataBase(context);
	}

	@SuppressLint("SetTextI18n")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(UserFunction.currentFrag, " UserRegistration");
		setContentView(R.layout.activity_user_regitration);
		Log.i(UserFunction.currentFrag, " UserRegistration");
		LayoutInflater inflater = getLayoutInflater();
		layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toastText));
		text = layout.findViewById(R.id.toastText);
		// Orientation value 1 is Configuration.ORIENTATION_PORTRAIT. Portrait picks a list layout
		// for the billing screen and any other orientation picks a menu layout. The value is later
		// sent to the server and saved in the profile.
		if (getResources().getConfiguration().orientation == 1) {
			item_display_mode_billing_interface = "Img_List";
		} else {
			item_display_mode_billing_interface = "Img_Menu";
		}

		// The launching intent must supply registration_method: the next lines log it and call
		// equals on it, and both would fail on a missing extra. The other extras are passed on to
		// requests and links as they are.
		Intent i = getIntent();
		currency = i.getStringExtra("currency");
		country_code = i.getStringExtra("country_code");
		time_zone = i.getStringExtra("time_zone");
		registration_method = i.getStringExtra("registration_method");
		Log.i("__registration_method__", registration_method);
		privacy_policy_url = i.getStringExtra("privacy_policy_url");
		terms_condition_url = i.getStringExtra("terms_condition_url");
		transactionId = i.getStringExtra("transactionId");
		wrapper_parent = findViewById(R.id.wrapper_parent);
		email = findViewById(R.id.etEmail);
		etName = findViewById(R.id.etName);
		submit = findViewById(R.id.bSubmit);
		btn_back = findViewById(R.id.btn_back);
		app_logo = findViewById(R.id.app_logo);
		wrapper_web = findViewById(R.id.wrapper_web);
		wrapper_reg = findViewById(R.id.wrapper_reg);
		spinnerTerminalWrapper = findViewById(R.id.spinnerRegisteredTerminal);
		// Each CustomSpinner wraps an included layout, and getSpinner returns the Spinner inside
		// it. spinnerShop is set to its first row, which after an adapter is attached is always
		// the "select shop" placeholder.
		CustomSpinner spinnerRegisteredTerminal = new CustomSpinner(spinnerTerminalWrapper, context, R.color.text_color);
		customSpinnerRegisteredTerminal = spinnerRegisteredTerminal;
		spinnerTerminal = spinnerRegisteredTerminal.getSpinner();
		spinnerShopWrapper = findViewById(R.id.spinnerShops);
		CustomSpinner spinnerSelectShop = new CustomSpinner(spinnerShopWrapper, context, R.color.text_color);
		customSpinnerSelectShop = spinnerSelectShop;
		spinnerShop = spinnerSelectShop.getSpinner();
		spinnerShop.setSelection(0);
		CustomSpinner spinnerSelectBusinessType = new CustomSpinner(findViewById(R.id.business_type), context, R.color.text_color);
		customSpinnerSelectBusinessType = spinnerSelectBusinessType;
		businessType = spinnerSelectBusinessType.getSpinner();
		wrapperTerminal = findViewById(R.id.wrapperTerminal);
		etPwd = findViewById(R.id.etPwd);
		wrapperBt = findViewById(R.id.wrapperBt);
		tbTitle = findViewById(R.id.tbTitle);
		backPayment = findViewById(R.id.back_payment);
		tcText = findViewById(R.id.tcText);
		tc = findViewById(R.id.tc);
		wrapper10 = findViewById(R.id.wrapper10);
		wrapperTC = findViewById(R.id.wrapperTC);
		email_wrapper = findViewById(R.id.email_wrapper);
		password_wrapper = findViewById(R.id.password_wrapper);
		business_name = findViewById(R.id.business_name);
		business_name_wrapper = findViewById(R.id.business_name_wrapper);

		// When white-label mode is on, the terms-and-conditions block is hidden, so its links
		// never show for partner builds.
		if (UserFunction.white_label_enable.equals("1")) {
			wrapperTC.setVisibility(View.GONE);
		}

		upload = findViewById(R.id.upload);

		// terminalName and bEmail are still empty strings at this point, so these calls clear the
		// two fields rather than fill them.
		etName.setText(terminalName);
		email.setText(bEmail);
		etName.setHint(getResources().getString(R.string.user_registration_tarminal_name_hint));
		tbTitle.setText(getResources().getString(R.string.user_registration_registration));
		app_logo.setVisibility(View.GONE);
		// countryList() assigns ccp, so it has to run before the country-change listener is
		// attached below. If the order is swapped, that line calls a method on a null field.
		countryList();

		// The sign-in mode hides the terms block, shows the logo, retitles the screen and changes
		// the email field's input type. The same form is then used to log in to an existing
		// account.
		if (registration_method.equals(ADD_NEW_TERMINAL)) {
			wrapperBt.setVisibility(View.GONE);
			tcText.setVisibility(View.GONE);
			tc.setVisibility(View.GONE);
			wrapper10.setVisibility(View.GONE);
			tbTitle.setText(getResources().getString(R.string.user_registration_sign_in));
			email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			app_logo.setVisibility(View.VISIBLE);
		}

		SpannableString have_key = new SpannableString(getResources().getString(R.string.user_registration_have_key));
		have_key.setSpan(new UnderlineSpan(), 0, have_key.length(), 0);

		// Entry 0 of the business types resource is shown as the placeholder. The listener below
		// treats position 0 as "no type chosen" and leaves business_type empty.
		final List<String> businessTypesList = Arrays.asList(getResources().getStringArray(R.array.user_registration_business_types));
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.custom_spinner_item, businessTypesList);
		adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
		businessType.setAdapter(adapter);

		String input = getString(R.string.user_registration_terms_condition);
		String term_use = getString(R.string.user_registration_terms_use);
		String and = getString(R.string.user_registration_and);
		String privacy_policy = getString(R.string.user_registration_privacy_policy);
		// Builds the text "<terms intro> <terms of use> <and> <privacy policy>". Only the two
		// linked phrases carry a click span and a blue colour span.
		SpannableStringBuilder builder = new SpannableStringBuilder(input);
		SpannableStringBuilder builder_term_use = new SpannableStringBuilder(term_use);

		SpannableStringBuilder builder_privacy_policy = new SpannableStringBuilder(privacy_policy);

		ClickableSpan clickableSpanTandC = new ClickableSpan() {
			@Override
			public void onClick(View widget) {

				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(terms_condition_url));
				startActivity(browserIntent);
			}
		};

		ClickableSpan clickableSpanPrivacyPolicy = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacy_policy_url));
				startActivity(browserIntent);
			}
		};

		// Each span covers the whole phrase, from 0 to its length, before it is appended. That
		// keeps the link aligned however long the translated text is.
		builder_term_use.setSpan(clickableSpanTandC, 0, term_use.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder_term_use.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), 0, term_use.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		builder_privacy_policy.setSpan(clickableSpanPrivacyPolicy, 0, privacy_policy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder_privacy_policy.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), 0, privacy_policy.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		builder.append(" ");
		builder.append(builder_term_use);
		builder.append(" ");
		builder.append(and);
		builder.append(" ");
		builder.append(builder_privacy_policy);
		tcText.setText(builder);
		// Without LinkMovementMethod the TextView does not pass touches to ClickableSpans, so the
		// terms and privacy links would not open the browser.
		tcText.setMovementMethod(LinkMovementMethod.getInstance());
		backPayment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Keeps selectedCountry in step with the picker. The name is sent as "country" in the
		// registration request and saved in the profile.
		ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
			@Override
			public void onCountrySelected() {
				selectedCountry = ccp.getSelectedCountryName();
			}
		});

		customSpinnerSelectBusinessType.setHint("");
		// business_type is empty whenever the placeholder row is chosen, and the submit validation
		// reads that as a missing field. A real choice clears any error and restores the floating
		// hint.
		businessType.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position > 0) {
					business_type = businessTypesList.get(position);
					customSpinnerSelectBusinessType.hideError();
					customSpinnerSelectBusinessType.setHint(context.getString(R.string.user_registration_select_business_type));
				} else {
					business_type = "";
					customSpinnerSelectBusinessType.hideHint();
					customSpinnerSelectBusinessType.setHint("");
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// The shop list comes from getDownloadTerminalForRestore. Choosing a shop filters the
		// terminal spinner down to that shop's terminals.
		spinnerShop.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position > 0) {

					// Only a shop whose locationStatus is 1 can be used. For any other shop the
					// terminal spinner is emptied to its placeholder and disabled, and
					// selectedLocationId is cleared, so the upload checks reject the choice.
					if (locationList.get(position - 1).locationStatus == 1) {
						selectedLocationId = locationIdList.get(position - 1);
						setRegisteredTerminalSpinnerData(selectedLocationId);
						spinnerTerminal.setEnabled(true);
					} else {
						CommonMethod.showToast(context, R.string.user_registration_enable_your_shop_to_add_new_terminal);
						setRegisteredTerminalSpinnerData("");
						spinnerTerminal.setEnabled(false);
						selectedLocationId = "";
					}

					Log.i("__localeCountryCode__1", "" + locationList.get(position - 1).countryCode);
					// An empty country code on the location leaves the current localeCountryCode
					// in place. Otherwise the shop's code replaces the value taken from the
					// country picker, and registerNewTerminal later passes it to the currency
					// formatter.
					if (!locationList.get(position - 1).countryCode.equals("")) {
						localeCountryCode = locationList.get(position - 1).countryCode;
					}
					Log.i("__localeCountryCode__2", "" + localeCountryCode);

				} else {
					spinnerTerminal.setEnabled(false);
					setRegisteredTerminalSpinnerData("");
					selectedLocationId = "";
				}

				// After every selection, an empty selectedLocationId hides the floating hint, and
				// a valid one clears the error and shows the hint.
				if (selectedLocationId.equals("")) {
					customSpinnerSelectShop.hideHint();
				} else {
					customSpinnerSelectShop.hideError();
					customSpinnerSelectShop.setHint(context.getString(R.string.user_registration_select_shop));
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Confirms the chosen terminal. REPLACE_TERMINAL asks for confirmation first and then
		// calls signIn(). Any other method needs both a shop and a terminal, and then calls
		// registerNewTerminal().
		upload.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Disabling the button first stops a second tap from starting a duplicate request.
				// Every exit path that does not start a request enables it again: Cancel, a failed
				// validation or a failed response.
				upload.setEnabled(false);
				if (registration_method.equals(REPLACE_TERMINAL)) {
					AlertDialog.Builder dlgAlert = new AlertDialog.Builder(context);
					View v1 = getLayoutInflater().inflate(R.layout.alert_box_sub_message_textview, null);
					dlgAlert.setView(v1);
					dlgAlert.setTitle(R.string.user_registration_replace_confirm_title);
					TextView message = v1.findViewById(R.id.message);
					TextView sub_message = v1.findViewById(R.id.sub_message);
					message.setText(getString(R.string.user_registration_replace_confirm_msg));
					sub_message.setText(getString(R.string.user_registration_replace_confirm_des));

					dlgAlert.setNegativeButton(R.string.user_registration_btn_cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							upload.setEnabled(true);
							submit.setEnabled(true);
						}
					});
					dlgAlert.setPositiveButton(R.string.user_registration_btn_login, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							signIn();
						}
					});
					AlertDialog dlg = dlgAlert.create();
					dlg.setCancelable(false);
					dlg.show();
				} else {
					Log.d(TAG, "onClick: addNewTerminal ");

					// Both checks run, so the shop error and the terminal error can appear
					// together before the single return below.
					if (selectedLocationId.equals("")) {
						customSpinnerSelectShop.setError(context.getString(R.string.user_registration_shop_not_selected));
						submit.setEnabled(true);
					}
					if (selectedTerminalId.equals("")) {
						customSpinnerRegisteredTerminal.setError(getString(R.string.user_registration_terminal_not_selecting));
						submit.setEnabled(true);
					}
					if (selectedTerminalId.equals("") || selectedLocationId.equals("")) {
						upload.setEnabled(true);
						submit.setEnabled(true);
						return;
					} else {
						registerNewTerminal();
					}
				}
			}
		});

		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				wrapper_web.setVisibility(View.GONE);
			}
		});

		// Validates the form and then, if the device is online, either fetches the account's
		// terminals (sign-in mode) or starts TrialCustomerRegistration in REGISTER mode. The
		// button is disabled at once and enabled again on every failed branch.
		submit.setOnClickListener(new OnClickListener() {
			@SuppressLint("DefaultLocale")
			public void onClick(View v) {
				// One flag per field, set to 1 when that field fails. The flags pick which field
				// gets focus and which request path may start.
				int e = 0, p = 0;
				int btype = 0, bname = 0;
				submit.setEnabled(false);
				Utility.hideKeyboad(UserRegistration.this);
				if (Utility.checkEditableEmpty(email.getEditableText())) {
					email_wrapper.setError(UserRegistration.this.getString(R.string.user_registration_this_field_cannot_blank));
					e = 1;
				} else {

					// Email format and the minimum password length of 8 are enforced only when
					// registration_method is "1". The other methods only require that the fields
					// are not blank.
					if (registration_method.equals("1")) {
						if (!Utility.validateEmail(email.getText().toString().trim())) {
							email_wrapper.setError(getString(R.string.user_registration_email_invalid));
							e = 1;
						}
					}
				}

				if (Utility.checkEditableEmpty(etPwd.getEditableText())) {
					password_wrapper.setError(getString(R.string.user_registration_this_field_cannot_blank));
					p = 1;
				} else if (etPwd.length() < 8  && registration_method.equals("1")) {
					password_wrapper.setError(context.getResources().getString(R.string.user_registration_validate_password_length));
					p = 1;
				}

				Log.i("__business_type__", business_type);
				// business_type is filled only by the business-type listener when a row above the
				// placeholder is chosen.
				if (business_type.equals("")) {
					Log.i("_business_type__2", "_business_type__2");
					customSpinnerSelectBusinessType.setError(getString(R.string.user_registration_select_business_type));
					btype = 1;
				}

				if (Utility.checkEditableEmpty(business_name.getEditableText())) {
					business_name_wrapper.setError(getString(R.string.user_registration_this_field_cannot_blank));
					bname = 1;
				}

				// Focus goes to the first failing field in this order: email (including when both
				// email and password fail), password, business type, business name. The field
				// errors stay visible either way.
				if (p != 0 && e != 0)
					email.requestFocus();
				else if (p != 0)
					etPwd.requestFocus();
				else if (e != 0)
					email.requestFocus();
				else if (btype != 0)
					businessType.requestFocus();
				else if (bname != 0)
					business_name.requestFocus();

				// Only email and password decide whether the request path is entered. Business
				// type and name are checked further in, and only for registration_method "1".
				if (p == 0 && e == 0) {

					// A new registration also needs a business type, a business name and the
					// ticked terms box. A missing box shows a toast and enables the button again.
					if (registration_method.equals("1")) {
						if(btype == 0 && bname == 0){
							if (!tc.isChecked()) {
								submit.setEnabled(true);
								CommonMethod.showToast(context,R.string.user_registration_toast_login_tc_apply);
							} else {
								bEmail = email.getText().toString().trim();
								password = etPwd.getText().toString();
								// CheckInternet calls result() once the connectivity check
								// finishes. The email and password are copied into fields first
								// because the async tasks read them from there.
								new CheckInternet(context) {
									public void result(Boolean isInternet) {
										if (isInternet) {
											// In this branch registration_method is known to be
											// "1", so only the REGISTER request can start from
											// here.
											if (registration_method.equals(ADD_NEW_TERMINAL)) {
												getDownloadTerminalForRestore();
												Log.d(TAG, "_terminal_restore_ 1");
											} else {
												new TrialCustomerRegistration(TrialCustomerRegistration.REGISTER).execute();
												Log.d(TAG, "_terminal_restore_ 3");
												// This line runs after the task has been started.
												// The task reads localeCountryCode on a background
												// thread, which may happen before or after this
												// assignment, while the currency formatter always
												// gets the picker's code.
												localeCountryCode = ccp.getSelectedCountryNameCode();
												Log.i("__localeCountryCode__1", localeCountryCode + " - " + selectedCountry);
												database.updateCurrencyFormatter(localeCountryCode);
											}
											Log.d("CCC", "save locale '''' ---" + localeCountryCode);
										} else {
											submit.setEnabled(true);
											text.setText("No Internet Connection");
											Toast toast = new Toast(context.getApplicationContext());
											toast.setGravity(Gravity.CENTER, 0, 0);
											toast.setDuration(Toast.LENGTH_SHORT);
											toast.setView(layout);
											toast.show();
										}
									}
								}.execute();
							}
						}else{
							submit.setEnabled(true);
						}

					} else {
						// For methods other than "1", the business type, business name and terms
						// box are not checked. The email and password are stored and the internet
						// check runs straight away.
						bEmail = email.getText().toString().trim();
						password = etPwd.getText().toString();
						new CheckInternet(context) {
							public void result(Boolean isInternet) {
								if (isInternet) {
									// Sign-in mode first fetches the account's shops and
									// terminals. Any other method registers straight away with
									// TrialCustomerRegistration in REGISTER mode.
									if (registration_method.equals(ADD_NEW_TERMINAL)) {
										getDownloadTerminalForRestore();
										Log.d(TAG, "_terminal_restore_ 1");
									} else {
										new TrialCustomerRegistration(TrialCustomerRegistration.REGISTER).execute();
										Log.d(TAG, "_terminal_restore_ 3");
										localeCountryCode = ccp.getSelectedCountryNameCode();
										Log.i("__localeCountryCode__1", localeCountryCode + " - " + selectedCountry);
										database.updateCurrencyFormatter(localeCountryCode);
									}
									Log.d("CCC", "save locale '''' ---" + localeCountryCode);
								} else {
									submit.setEnabled(true);
									text.setText("No Internet Connection");
									Toast toast = new Toast(context.getApplicationContext());
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.setDuration(Toast.LENGTH_SHORT);
									toast.setView(layout);
									toast.show();
								}
							}
						}.execute();
					}

				} else {
					submit.setEnabled(true);
				}
			}

		});

		// This dialog is created once here, but TrialCustomerRegistration.onPreExecute replaces
		// the field with a new dialog. Later dismiss calls act on whichever dialog the field holds
		// at that moment.
		pDialog = new ProgressDialog(context);
		pDialog.setIndeterminate(false);
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);
		LayoutInflater inflater1 = LayoutInflater.from(context);
		progressView = inflater1.inflate(R.layout.progress, null);
		pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// The message ends with " reset or close". The span range regMsg2.length()+1 to +6 covers
		// the five letters of "reset". For example, a 20-character message gives span 21 to 26.
		String regMsg2 = context.getResources().getString(R.string.user_registration_reg_msg2);
		String regMsg2_ = regMsg2 + " " + "reset" + " " + "or" + " " + "close";
		SpannableString regMsg2_sS = new SpannableString(regMsg2_);
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View textView) {
				// The link does nothing while resetUrl is empty. When it is set and the device is
				// online, the progress dialog is shown with the shared progress view.
				if (resetUrl.length() > 0) {
					new CheckInternet(context) {
						public void result(Boolean isInternet) {
							if (isInternet) {
								pDialog.show();
								pDialog.setContentView(progressView);

							} else {
								text.setText(context.getResources().getString(R.string.user_registration_login_internet_chk));
								Toast toast = new Toast(context.getApplicationContext());
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.setDuration(Toast.LENGTH_SHORT);
								toast.setView(layout);
								toast.show();
							}
						}
					}.execute();
				}
			}
		};
		regMsg2_sS.setSpan(clickableSpan, regMsg2.length() + 1, regMsg2.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		regMsg2_sS.setSpan(new UnderlineSpan(), regMsg2.length() + 1, regMsg2.length() + 6, 0);
		regMsg2_sS.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), regMsg2.length() + 1, regMsg2.length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Hides any soft keyboard opened for the email field when the screen first appears.
		InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(email.getWindowToken(), 0);

		// Sizes the form card for the screen class. errorManagement() then attaches the live
		// validation listeners to the email, password and business name fields.
		manageCardWidth();

		errorManagement();
	}

	/**
	 * Adds the selected terminal to this device. In white-label mode this goes through
	 * PartnerAddNewTerminal. Otherwise it runs TrialCustomerRegistration in SIGN_IN mode, which
	 * sends masterEmail as customer_email. The currency formatter is updated in both cases without
	 * waiting for the request.
	 */
	private void registerNewTerminal() {
		if (UserFunction.white_label_enable.equals("1")) {

			// The device id sent to the server is the Android ID. In this branch it always gets
			// "-" and the white-label partner id appended, because the inner check repeats the
			// outer one.
			String imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			if (UserFunction.white_label_enable.equals("1")) {
				imei = imei + '-' + UserFunction.white_label_partner_id;
			} else {
				String app_category_code = UserFunction.app_category_code;
				if (!app_category_code.equals("POS")) {
					imei = imei + "-n";
				}
			}
			// openMainActivity is the job's success hook. It resets the device restructuring
			// conversion status to 0 and then leaves this screen.
			new PartnerAddNewTerminal(selectedTerminalId, imei, context, database, String.valueOf(UserFunction.online_app_customer)) {
				public void openMainActivity() {
					SharedPref.setDeviceRestructuringConversionStatus(context, 0);
					Log.d(TAG, "_partnerAddNewTerminal_ ");
					// More than one system user means a PIN has to pick who logs in. Otherwise the
					// app opens straight to the main screen.
					if (database.getSystemUsers().size() > 1) {
						navigateToPIN();
					} else {
						navigateToMainActivity();
					}
				}
			}.callAPI();
		} else {
			new TrialCustomerRegistration(TrialCustomerRegistration.SIGN_IN).execute();
		}
		Log.d(TAG, "_terminal_restore_ 4");
		Log.i("___localeCountryCode__1", localeCountryCode + " - " + selectedCountry);
		// This runs right after the request is started, not after it succeeds, so the formatter
		// takes whatever localeCountryCode holds now: the picker's code, or the shop's code if one
		// was chosen.
		database.updateCurrencyFormatter(localeCountryCode);
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK with CLEAR_TASK removes this registration screen and everything under
	 * it from the back stack. The extra "key" = 1 is passed to MainActivity.
	 */
	private void navigateToMainActivity() {
		Intent intent = new Intent(UserRegistration.this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		Bundle bundle = new Bundle();
		bundle.putInt("key", 1);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	/**
	 * Uses the same task-clearing flags and "key" extra as navigateToMainActivity, but opens the
	 * PIN entry screen for devices with several system users.
	 */
	private void navigateToPIN() {
		Intent intent = new Intent(UserRegistration.this, ActivityInsertPin.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		Bundle bundle = new Bundle();
		bundle.putInt("key", 1);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	/**
	 * Creates a DownloadUserJob for the new app key with an empty finish hook. submit() calls it
	 * just before the restore dialog opens.
	 */
	private void downloadSystemUsers(final String app_key) {

		new DownloadUserJob(app_key, context, database) {
			@Override
			public void finishUserDownload() {
			}
		};
	}

	/**
	 * Replaces an existing registered terminal with this device. It needs a shop, a terminal, a
	 * terminal version of at least 99.1, and masterEmail from a previous
	 * getDownloadTerminalForRestore. On success it seeds the local sequence counters from the
	 * server, recreates the admin login and chains into SalesInfoAPI and then submit().
	 */
	private void signIn() {

		// Both errors can show at once. Either missing value falls through to the final else,
		// which enables the two buttons again.
		if (selectedTerminalId.equals("")) {
			customSpinnerRegisteredTerminal.setError(getString(R.string.user_registration_terminal_not_selecting));
		}
		if (selectedLocationId.equals(""))
			customSpinnerSelectShop.setError(context.getString(R.string.user_registration_shop_not_selected));

		if (!selectedTerminalId.equals("") && !selectedLocationId.equals("")) {
			// A terminal whose parsed version is below 99.1 cannot be replaced. A long toast asks
			// for an update, and both buttons are enabled so the user can pick again.
			if (terminal_version < 99.1) {
				text.setText(getResources().getString(R.string.user_registration_update_terminal));
				Toast toast = new Toast(context);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setView(layout);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.show();
				upload.setEnabled(true);
				submit.setEnabled(true);
				return;
			}

			final String url = UserFunction.replace_device_data_migration;
			HashMap<String, String> params = new HashMap<>();
			// The FCM token is read from its own preferences file. An empty string is sent when
			// none has been stored.
			SharedPreferences pref = context.getSharedPreferences("FCM_TOKEN", 0); // 0 - for private mode
			String fcm_token = pref.getString("fcm_token", "");
			// The device time is formatted with Locale.ENGLISH so the digits stay ASCII whatever
			// the device language.
			String cur_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
			String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			// Same device id scheme as the registration request: the partner id is appended in
			// white-label builds, and "-n" is appended when the app category is not "POS".
			if (UserFunction.white_label_enable.equals("1")) {
				android_id = android_id + '-' + UserFunction.white_label_partner_id;
			} else {
				String app_category_code = UserFunction.app_category_code;
				if (!app_category_code.equals("POS")) {
					android_id = android_id + "-n";
				}
			}
			String androidOS = Build.VERSION.RELEASE;
			String device = Build.DEVICE;
			String model = Build.MODEL;
			String brand = Build.BRAND;
			params.put("action", "NEW_DEVICE_REPLACE");
			params.put("login_email", masterEmail);
			params.put("select_replace_app_key", selectedTerminalId);
			params.put("fcm_token", fcm_token);
			params.put("app_version", Utility.getVersion(context));
			params.put("os_version", androidOS);
			params.put("product_model", model);
			params.put("product_brand", brand);
			params.put("product_name", device);
			params.put("screen_size", String.valueOf(Utility.getDisplaSize(UserRegistration.this)));

			String deviceName = DeviceName.getDeviceName();
			params.put("device_name", deviceName);
			params.put("device_imei", android_id);
			params.put("device_date_time", cur_date);
			params.put("white_label_enable", UserFunction.white_label_enable);
			params.put("white_label_partner_id", UserFunction.white_label_partner_id);
			params.put("transaction_id", transactionId);
			params.put("action_by", bEmail);
			// Only versions of 99.1 and above reach here. A parsed version of 100 or more sends
			// replace_type "2", and anything from 99.1 up to below 100 sends "1". For example,
			// 99.5 gives "1" and 101 gives "2".
			if (terminal_version >= 100) {
				params.put("replace_type", "2");
			} else {
				params.put("replace_type", "1");
			}

			Log.d(TAG, UserFunction.callingAPI + " replace_device_data_migration");

			// The request runs on the shared thread pool. response() gets the raw body, or null
			// when no body came back. In the null case the buttons are enabled and nothing else
			// happens.
			new CommonJob(context, url, params, 2, true, true) {
				@SuppressLint("SetTextI18n")
				@Override
				public void response(String result) {
					if (result != null) {
						try {
							// the response carries the admin password, so only its size is logged
							Log.i("profile update", "" + result.length());
							// A missing "result" object or "error" key throws JSONException, which
							// the outer catch turns into the "try again" toast.
							JSONObject jsonObj = new JSONObject(result);
							JSONObject json_result = jsonObj.getJSONObject("result");
							final String error_message = jsonObj.getString("error");

							// Status 1 carries the new terminal key, the admin password, the
							// device id and the counters needed to continue the old terminal's
							// numbering.
							if (json_result.getInt("Status") == 1) {
								String licence = json_result.getString("licence");
								String licence_qty = "";
								String exp_date = "";
								web_registration = json_result.getInt("web_registration");
								AppKey = json_result.getString("new_terminal_key");
								String admin_password = json_result.getString("admin_password");
								device_id = json_result.getString("device_id");
								 // The server sends an empty string for a counter it has no value
								 // for. Each block therefore checks getString against "" before
								 // reading the field as an object or int.
								 if (!json_result.getString("InvoiceId").equals("")) {
									 JSONObject jsonObject1= json_result.getJSONObject("InvoiceId");
									 int table_id = jsonObject1.getInt("table_id");
									 int InvoiceId = jsonObject1.getInt("InvoiceId");
									 String MainInvoiceNumber = jsonObject1.getString("MainInvoiceNumber");
									 String Date = jsonObject1.getString("Date");
									 database.addInvoiceId(table_id,InvoiceId,Date,MainInvoiceNumber,"WEB");
								 }
								 if (!json_result.getString("CentralizedInvoiceId").equals("")) {
									 JSONObject j= json_result.getJSONObject("CentralizedInvoiceId");
									 int InvoiceId = j.getInt("InvoiceId");
									 String MainInvoiceNumber = j.getString("MainInvoiceNumber");
									 String Date = j.getString("Date");
									 database.addCentralizedInvoiceId(InvoiceId,Date,MainInvoiceNumber,"WEB");
								 }
								// Only this block has its own catch, so a malformed order-number
								// object is skipped while the other counters are still restored.
								if (!json_result.getString("order_number_table").equals("")) {
									try {
										JSONObject j= json_result.getJSONObject("order_number_table");
										int CONLUMN_NO = j.getInt("custorderno");
										String CONLUMN_DATE = j.getString("date");
										database.insertCusOrderNu(CONLUMN_NO,CONLUMN_DATE,1);
									} catch (Exception e) {
									}
								}
								if (!json_result.getString("InvoiceLineNo").equals("")) {
									 int InvoiceLineNo = json_result.getInt("InvoiceLineNo");
									 Log.d(TAG, "_InvoiceLineNo_ "+InvoiceLineNo);
									 database.addInvoiceLineNo(InvoiceLineNo);
								 }
								 if (!json_result.getString("CreditNoteId").equals("")) {
									 JSONObject j= json_result.getJSONObject("CreditNoteId");
									 int table_id = j.getInt("table_id");
									 int cnId = j.getInt("cnId");
									 database.addCreditNoteId(table_id,cnId);
								 }


								if (!json_result.getString("GRNId").equals("")) {
									int GRNId = json_result.getInt("GRNId");
									database.addGrnId(GRNId);
								}
								if (!json_result.getString("StockTransferId").equals("")) {
									int StockTransferId = json_result.getInt("StockTransferId");
									database.addStockTransferId(StockTransferId);
								}
								if (!json_result.getString("kot_numbers").equals("")) {
									int KOT = json_result.getInt("kot_numbers");
									database.addkotNo(KOT,1);
								}
								// These three start at 0, so a missing field leaves that counter
								// at 0 in the max taken below.
								int maxInvoiceId = 0;
								int maxKotTempId = 0;
								int maxCustomerOrderId = 0;
								 if (!json_result.getString("max_Invoice_id").equals("")) {
									 maxInvoiceId = json_result.getInt("max_Invoice_id");
									 database.addId(maxInvoiceId, "Invoice");

								 }
								 if (!json_result.getString("max_kottemp_id").equals("")) {
									 maxKotTempId = json_result.getInt("max_kottemp_id");
									 database.addId(maxKotTempId, "KotTemp");
								 }
								 if (!json_result.getString("max_customerorder_id").equals("")) {
									 maxCustomerOrderId = json_result.getInt("max_customerorder_id");
									 database.addId(maxCustomerOrderId, "customerOrder");
								 }
								 int maxInvoiceNoBillNoKotNo = 0;
								 // The shared invoice, bill and KOT counter continues from the
								 // largest of the three maxima. For example, 120, 95 and 0 give
								 // 120, which is written to both the max-invoice record and
								 // InvoiceTemp. If all three are 0, nothing is written.
								 maxInvoiceNoBillNoKotNo = Math.max(maxInvoiceId, maxKotTempId);
								 maxInvoiceNoBillNoKotNo = Math.max(maxInvoiceNoBillNoKotNo, maxCustomerOrderId);
								 if(maxInvoiceNoBillNoKotNo > 0){
									 database.addMaxInvoiceId(maxInvoiceNoBillNoKotNo);
									 database.addMaxTempId("InvoiceTemp",maxInvoiceNoBillNoKotNo);
								 }
								 // Several tables keep a main id, a temp id and a max id. Each one
								 // is seeded with the same server value so new rows continue after
								 // the old terminal's rows.
								 if (!json_result.getString("max_invoicediscount_id").equals("")) {
									 int max_invoicediscount_id = json_result.getInt("max_invoicediscount_id");
									 database.addId(max_invoicediscount_id, "InvoiceDiscount");
									 database.addMaxTempId("InvoiceDiscountTemp",max_invoicediscount_id);
									 database.addMaxId("MaxDiscount",max_invoicediscount_id);
								 }
								 if (!json_result.getString("max_PaymentMethod_id").equals("")) {
									 int max_paymentmethod_id = json_result.getInt("max_PaymentMethod_id");
									 database.addId(max_paymentmethod_id, "PaymentMethod");
									 database.addMaxTempId("PaymentTemp",max_paymentmethod_id);
									 database.addMaxId("MaxPaymentMethod",max_paymentmethod_id);
								 }
								 if (!json_result.getString("max_SplitPayment_id").equals("")) {
									 int max_SplitPayment = json_result.getInt("max_SplitPayment_id");
									 database.addId(max_SplitPayment, "SplitPayment");
								 }
								 if (!json_result.getString("max_CompositeItemSale_id").equals("")) {
									 int max_CompositeItemSale_id = json_result.getInt("max_CompositeItemSale_id");
									 database.addId(max_CompositeItemSale_id, "CompositeItemSale");
									 database.addMaxId("MaxCompositeId",max_CompositeItemSale_id);
								 }

								 if (!json_result.getString("max_InvoiceItemAddons_id").equals("")) {
									 int max_InvoiceItemAddons_id = json_result.getInt("max_InvoiceItemAddons_id");
									 database.addId(max_InvoiceItemAddons_id, "InvoiceItemAddons");
									 database.addMaxTempId("InvoiceItemAddonsTemp",max_InvoiceItemAddons_id);
									 database.addMaxId("MaxInvoiceAddonId",max_InvoiceItemAddons_id);
								 }
								 if (!json_result.getString("max_CreditNote_id").equals("")) {
									 int max_CreditNote_id = json_result.getInt("max_CreditNote_id");
									 database.addId(max_CreditNote_id, "CreditNote");
								 }
								 if (!json_result.getString("max_CreditSettlement_id").equals("")) {
									 int max_CreditSettlement_id = json_result.getInt("max_CreditSettlement_id");
									 database.addId(max_CreditSettlement_id, "CreditSettlement");
								 }
								 if (!json_result.getString("max_SelectedComboItem_id").equals("")) {
									 int max_SelectedComboItem_id = json_result.getInt("max_SelectedComboItem_id");
									 database.addId(max_SelectedComboItem_id, "SelectedComboItem");
									 database.addMaxTempId("SelectedTempComboItem",max_SelectedComboItem_id);
									 database.addMaxId("MaxComboItemId",max_SelectedComboItem_id);
								 }
								 if (!json_result.getString("max_kot_target_groups_id").equals("")) {
									 int max_kot_target_groups_id = json_result.getInt("max_kot_target_groups_id");
									 database.addId(max_kot_target_groups_id, "KOT_group_device");
								 }
								 // The centralised invoice sequence is updated through a separate
								 // call rather than stored with addId.
								 if (!json_result.getString("CentralizedInvoice_Sequence_Id").equals("")) {
									 int centralizedInvoice_Sequence_Id = json_result.getInt("CentralizedInvoice_Sequence_Id");
									 database.updateInvoiceSequenceId(centralizedInvoice_Sequence_Id);
								 }
								 if (!json_result.getString("max_stock_changes_id").equals("")) {
									 int max_stock_changes_id = json_result.getInt("max_stock_changes_id");
									 database.addId(max_stock_changes_id, "StockTransaction");
								 }
								 if (!json_result.getString("max_time_cards_logs_id").equals("")) {
									 int max_time_cards_logs_id = json_result.getInt("max_time_cards_logs_id");
									 database.addId(max_time_cards_logs_id, "employee_timecards");
								 }
								 if (!json_result.getString("max_cash_transactions_id").equals("")) {
									 int max_cash_transactions_id = json_result.getInt("max_cash_transactions_id");
									 database.addId(max_cash_transactions_id, "Cash");
								 }
								 if (!json_result.getString("max_cash_transactions_delete_id").equals("")) {
									 int max_cash_transactions_delete_id = json_result.getInt("max_cash_transactions_delete_id");
									 database.addId(max_cash_transactions_delete_id, "Cash_draw_delete");
								 }
								 if (!json_result.getString("max_day_end_logs_id").equals("")) {
									 int max_day_end_logs_id = json_result.getInt("max_day_end_logs_id");
									 database.addId(max_day_end_logs_id, "DayEndLogs");
								 }
								 if (!json_result.getString("max_day_end_cancel_logs_id").equals("")) {
									 int max_day_end_cancel_logs_id = json_result.getInt("max_day_end_cancel_logs_id");
									 database.addId(max_day_end_cancel_logs_id, "DayEndCancelLogs");
								 }
								 if (!json_result.getString("max_shift_report_id").equals("")) {
									 int max_shift_report_id = json_result.getInt("max_shift_report_id");
									 database.addId(max_shift_report_id, "ShiftEndReports");
								 }
								 if (!json_result.getString("max_payment_gateway_logs_id").equals("")) {
									 int max_payment_gateway_logs_id = json_result.getInt("max_payment_gateway_logs_id");
									 database.addId(max_payment_gateway_logs_id, "PaxTerminalLogs");
								 }
								 if (!json_result.getString("max_invoice_tip_transactions_id").equals("")) {
									 int max_invoice_tip_transactions_id = json_result.getInt("max_invoice_tip_transactions_id");
									 database.addId(max_invoice_tip_transactions_id, "TipTransaction");
								 }
								 if (!json_result.getString("max_open_bill_data_archive_id").equals("")) {
									 int max_open_bill_data_archive_id = json_result.getInt("max_open_bill_data_archive_id");
									 database.addId(max_open_bill_data_archive_id, "TempDeleteData");
								 }

								String imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
								if (UserFunction.white_label_enable.equals("1")) {
									imei = imei + '-' + UserFunction.white_label_partner_id;
								} else {
									String app_category_code = UserFunction.app_category_code;
									if (!app_category_code.equals("POS")) {
										imei = imei + "-n";
									}
								}

								// resetUser runs before addUser, so the login table ends up
								// holding only the replacement device's admin row with the
								// server-issued password.
								DataBase db = new DataBase(getApplicationContext());
								db.resetUser();
								db.addUser("admin", admin_password, device_id, AppKey, "", licence, licence_qty, exp_date, device_type, device_name);
								isSuccess = true;
								// The 8 and the profile fields are passed to SalesInfoAPI as they
								// are. The profile fields are still their default empty strings on
								// this path. downloadFinished reports failure, and
								// afterSavedToDataBase continues the flow.
								new SalesInfoAPI(AppKey, database, context, device_id, app_backup_path, profile_company_name, profile_name, profile_address, profile_phone, profile_email, currency, item_display_mode_billing_interface, decimalPlace, localeCountryCode, 8) {
									public void downloadFinished(boolean isSuccess) {
										UserRegistration.this.isSuccess = isSuccess;
										error_text = getResources().getString(R.string.user_registration_toast_login_internet_problem);
										if (!UserRegistration.this.isSuccess) {
											if (!isFinishing() && pDialog != null) {
												pDialog.dismiss();
											}
											CommonMethod.showToast(context, error_text);

										}
									}

									// Sets a fixed set of common-data flags to 1. Flag "20"
									// follows UserFunction.online_app_customer. Then submit()
									// writes the login credentials and restores or downloads the
									// terminal's data.
									public void afterSavedToDataBase(int element1, int element2, String element3, String element4, String element5, String element6, int element7, String element8, String element9, String element10, String element11, int element12) {
										HashMap<String, String> param = new HashMap<>();
										param.put("action", "loyalty");
										param.put("key", AppKey);
										database.updateCommonData("12", 1);
										database.updateCommonData("13", 1);
										database.updateCommonData("15", 1);
										database.updateCommonData("17", 1);
										database.updateCommonData("14", 1);
										database.updateCommonData("24", 1);
										if (UserFunction.online_app_customer == 1) {
											database.updateCommonData("20", 1);
										} else {
											database.updateCommonData("20", 0);
										}

										submit();
									}
								};

								// Seeds the profile row with the selected country, currency,
								// terminal number, display mode, decimal places and locale code.
								// Every other column gets the fixed defaults listed here.
								database.addProfileData(profile_company_name, profile_name, "", profile_address, "", selectedCountry, profile_phone, profile_email, "", currency, "Both",
										CommonMethod.LanguageUtils.getDeviceLanguage(), 1, "", terminal_number, "", "", "", 0, 1, "Item Code", 1, 1,
										"Exclude Tax", item_display_mode_billing_interface, 0, 0, 0, "", 1, "date", "E-MAIL", "", 1, 0, 1, 0, 1, 1, 1, 1, 0, "", "", "",
										"", 1, "/dev/ttyS4", 1, 1, 0, 0, 0, "", 1, 1, decimalPlace, localeCountryCode,
										0, 0, "", "", 0, 0, ",", ".", 1, 0, 1, 0, 0, Constant.ALLOW_NEGATIVE_STOCK, Constant.SHOW_RECEIPT_NAME_CHANGE_DIALOG);
								// The profile just written supplies PROFILE_ID for the
								// software-setup download, so addProfileData has to run before
								// this line.
								profileDetails = database.getUserDetails();
								DownloadSoftwareSetupDTO softwareSetupDTOS = new DownloadSoftwareSetupDTO();
								softwareSetupDTOS.setBusinessType(business_type);
								softwareSetupDTOS.setContext(context);
								softwareSetupDTOS.setDataBase(database);
								softwareSetupDTOS.setProfileID(profileDetails.get("PROFILE_ID"));
								softwareSetupDTOS.setProfileData(profileDataInstance);
								// Every callback of this job is empty, so nothing on this screen
								// waits for it or reacts to its result.
								new DownloadSoftwareSetup(context, AppKey, softwareSetupDTOS) {
									@Override
									public void resultValues(int modeType, String gTimeStamp, String fTimeStamp, String modeList, int availableLocation, String locationGetTimeStamp, String locationSettingsGetTimeStamp, String restaurantSettingsGetTimeStamp, String ImageDownloadGetTimeStamp, String posPrinterSettings, String kotPrinterSettings, String loyaltyModuleStatus) {

									}

									@Override
									public void callAPI(String getTimeStamp, String getModesList) {

									}

									@Override
									public void triggerDSSRAPIMethod(String getTimeStamp, String getVersion, String getModesList) {
									}

									@Override
									public void featureChangeAPIMethod(String getTimeStamp) {

									}

									@Override
									public void nfcOnResumeAPIMethod() {

									}

								};
							} else {
								// Any status other than 1 shows the server's error text and
								// enables both buttons, so the user can pick another terminal or
								// try again.
								isSuccess = false;
								text.setText(error_message);
								CommonMethod.showToast(context, error_message);
								upload.setEnabled(true);
								submit.setEnabled(true);
							}
						} catch (Exception e) {
							// Covers malformed JSON and failed database writes alike with a
							// generic "try again" toast.
							isSuccess = false;
							CommonMethod.showToast(context, R.string.user_registration_toast_try_agin);
							upload.setEnabled(true);
							submit.setEnabled(true);
						}
					} else {
						upload.setEnabled(true);
						submit.setEnabled(true);
					}
				}
			}.executeOnExecutor(CommonJob.THREAD_POOL_EXECUTOR);
		} else {

			// Reached when the shop or terminal is missing. The field errors are already showing,
			// and the buttons are enabled again.
			upload.setEnabled(true);
			submit.setEnabled(true);
		}
	}

	/**
	 * Runs when the user comes back from the browser that askAddTerminal opened. If the
	 * add-terminal link set restartStatus, the terminal list is fetched again. The flag is then
	 * reset so later restarts do not fetch again.
	 */
	@Override
	protected void onRestart() {
		Log.d(TAG, "onRestart: called");
		super.onRestart();
		if (restartStatus == 1) {
			getDownloadTerminalForRestore();
			Log.d(TAG, "_terminal_restore_ 5");
		}
		restartStatus = 0;
	}

	/**
	 * Rebuilds the terminal spinner for one location. Row 0 is the "select terminal" placeholder,
	 * and registeredTerminalIdList is rebuilt in step with the filtered terminals.
	 */
	private void setRegisteredTerminalSpinnerData(String locationId) {

		registeredTerminalIdList.clear();
		List<String> terminalNameList = new ArrayList<>();
		terminalNameList.add(getString(R.string.user_registration_select_terminal));

		final List<Terminal> filteredTerminalList = getFilteredTerminalList(locationId, terminalList);
		for (Terminal t : filteredTerminalList) {
			String terminal_id = t.getTerminal_id();
			String terminal_name = t.getTerminal_name();

			// Builds each row's label. A terminal with no name shows its id, and a registered one
			// adds "(active)". For example, a terminal named "Till 1" with id "K42" that is
			// registered shows "Till 1(active) - K42".
			if (terminal_name.equals("")) {
				if (t.appRegistered == 1) {
					terminalNameList.add(terminal_id + "(active)");
				} else {
					terminalNameList.add(terminal_id);
				}
			} else {
				if (t.appRegistered == 1) {
					terminalNameList.add(terminal_name + "(active)" + " - " + terminal_id);
				} else {
					terminalNameList.add(terminal_name + " - " + terminal_id);
				}
			}
			registeredTerminalIdList.add(terminal_id);
		}
		Log.i("__terminal_name_list__", "" + terminalNameList.size());
		ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.custom_spinner_item, terminalNameList);
		adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
		spinnerTerminal.setAdapter(adapter);
		// A new listener is attached on each rebuild. It captures this call's filtered list, so
		// positions always match the adapter built just above.
		spinnerTerminal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				if (position > 0) {
					// Position minus one skips the placeholder row. The version string is turned
					// into a number here so signIn can check it.
					selectedTerminal = filteredTerminalList.get(position - 1);
					selectedTerminalId = registeredTerminalIdList.get(position - 1);
					terminal_version = Utility.getNumuricString(filteredTerminalList.get(position - 1).getCurrent_app_version());
					customSpinnerRegisteredTerminal.hideError();
					customSpinnerRegisteredTerminal.setHint(context.getString(R.string.user_registration_terminal_name));
					String selectedTerminalName = registeredTerminalIdList.get(position - 1);
					// A terminal already registered to an app is replaced, and any other terminal
					// is added new. This choice decides what the upload button does.
					if (selectedTerminal.appRegistered == 1) {
						registration_method = REPLACE_TERMINAL;
					} else {
						registration_method = ADD_NEW_TERMINAL;
					}
				} else {
					// Choosing the placeholder clears the selection, so the upload checks report
					// that no terminal is selected.
					selectedTerminalId = "";
					selectedTerminal = null;
					customSpinnerRegisteredTerminal.hideHint();
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	/**
	 * Returns a new list with the terminals whose locationId exactly equals the given id. An empty
	 * id matches only terminals with an empty location id, which is how callers reset the spinner.
	 */
	private List<Terminal> getFilteredTerminalList(String locationId, List<Terminal> terminalList) {
		List<Terminal> availableTerminalList = new ArrayList<>();

		for (Terminal item : terminalList) {
			if (item.locationId.equals(locationId)) {
				availableTerminalList.add(item);
			}
		}
		return availableTerminalList;
	}

	/**
	 * Attaches live validation to the form fields. It complements the checks in the submit
	 * handler: errors appear when a field loses focus and are cleared while the user types.
	 */
	private void errorManagement() {
		email.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				Log.i("__email_focus__ ", "" + hasFocus);
				if (!hasFocus) {
					if (Utility.checkEditableEmpty(email.getEditableText())) {
						email_wrapper.setError(getString(R.string.user_registration_this_field_cannot_blank));
					} else {
						boolean validationStatus = Utility.validateEmail(email.getText().toString().trim());
						if (!validationStatus) {
							email_wrapper.setError(getString(R.string.user_registration_email_invalid));
						}
					}
				}
			}
		});

		// Typing only clears the email error once the address is valid. An invalid address keeps
		// whatever error is already showing.
		email.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Log.i("__validate_email__", "" + Utility.validateEmail(s.toString()));
				if (Utility.validateEmail(email.getText().toString().trim())) {
					email_wrapper.setErrorEnabled(false);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		// On losing focus, the password gets the blank error, or the length error when
		// registration_method is "1" and it has fewer than 8 characters.
		etPwd.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				Log.i("__pw_focus__ ", "" + hasFocus);
				if (!hasFocus) {
					if (Utility.checkEditableEmpty(etPwd.getEditableText())) {
						password_wrapper.setError(context.getResources().getString(R.string.user_registration_this_field_cannot_blank));
					} else if (etPwd.length() < 8  && registration_method.equals("1")) {
						password_wrapper.setError(context.getResources().getString(R.string.user_registration_validate_password_length));
					}
				}
			}
		});

		// Rules are checked in order: empty, too short (method "1" only), contains a space,
		// otherwise clear. For example, "abc def" under method "2" passes the length rule and
		// shows the space error.
		etPwd.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (etPwd.getText().toString().equals("")) {
					password_wrapper.setError(context.getResources().getString(R.string.user_registration_this_field_cannot_blank));

				} else if (etPwd.getText().length() < 8  && registration_method.equals("1")) {
					password_wrapper.setError(context.getResources().getString(R.string.user_registration_validate_password_length));

				} else if (etPwd.getText().toString().contains(" ")) {

					password_wrapper.setError(context.getResources().getString(R.string.user_registration_pwd_validate));

				} else {
					password_wrapper.setErrorEnabled(false);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		// Losing focus marks an empty business name as required. Any text clears the error.
		business_name.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				Log.i("_terminal_name_focus_", "" + hasFocus);
				if (!hasFocus) {
					if (Utility.checkEditableEmpty(business_name.getEditableText())) {
						business_name_wrapper.setError(context.getResources().getString(R.string.user_registration_this_field_cannot_blank));
					} else {
						business_name_wrapper.setErrorEnabled(false);
					}
				}
			}
		});

		business_name.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!s.toString().equals(""))
					business_name_wrapper.setErrorEnabled(false);
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * The async tasks call this from doInBackground. Views may only be changed on the main thread,
	 * so the change is posted with runOnUiThread.
	 */
	private void enableSubmitButtonOnMainThread() {
		UserRegistration.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				submit.setEnabled(true);
			}
		});
	}

	private void enableUploadButtonOnMainThread() {
		UserRegistration.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				upload.setEnabled(true);
			}
		});
	}

	/**
	 * Enables or disables the submit button and the email and terminal-name fields together while
	 * a request is running.
	 */
	public void form(boolean status) {
		submit.setEnabled(status);
		email.setEnabled(status);
		etName.setEnabled(status);
	}

	/**
	 * Scans the whole printers array and returns the last index whose entry contains the given
	 * text. It returns -1 when no entry matches.
	 */
	private int getPrinterIndex(String item) {
		int index = -1;
		String[] arr_print_data2 = context.getResources().getStringArray(R.array.user_registration_printers_online);
		for (int j = 0; j < arr_print_data2.length; j++) {
			if (arr_print_data2[j].contains(item)) {
				index = j;
			}
		}
		return index;
	}

	/**
	 * Sends the registration request and, on success, starts LoadAJson. state is SIGN_IN (1) or
	 * REGISTER (2), and only the customer_email value depends on it. Success and failure are
	 * reported through the activity fields isSuccess and error_text, which onPostExecute reads.
	 */
	class TrialCustomerRegistration extends AsyncTask<String, Void, JSONObject> {

		public final static int SIGN_IN = 1, REGISTER = 2;
		private int state;

		public TrialCustomerRegistration(int state) {
			this.state = state;
			Log.d("", "");
		}

		/**
		 * Puts a fresh progress dialog in pDialog and locks the form, unless the activity is
		 * finishing. Later dismiss calls act on this dialog instance.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!UserRegistration.this.isFinishing()) {
				LayoutInflater inflater = LayoutInflater.from(context);
				View progressView = inflater.inflate(R.layout.progress, null);
				TextView textView = progressView.findViewById(R.id.text);
				textView.setText(context.getResources().getString(R.string.user_registration_loading));
				pDialog = new ProgressDialog(context);
				pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(false);
				pDialog.show();
				pDialog.setContentView(progressView);
				form(false);
			}

		}

		/**
		 * Runs on a worker thread. Every UI change in here is posted to the main thread.
		 */
		@Override
		protected JSONObject doInBackground(String... args) {

			String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			if (UserFunction.white_label_enable.equals("1")) {
				android_id = android_id + '-' + UserFunction.white_label_partner_id;
			} else {
				String app_category_code = UserFunction.app_category_code;
				if (!app_category_code.equals("POS")) {
					android_id = android_id + "-n";
				}
			}
			String current_date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
			Log.i("imei", android_id);
			try {
				SharedPreferences pref = context.getSharedPreferences("FCM_TOKEN", 0); // 0 - for private mode
				String fcmToken = pref.getString("fcm_token", "");
				Log.d(TAG, UserFunction.callingAPI + " trial_customer_registration");

				String URL = UserFunction.trialCustomerRegistrationURL;
				HashMap<String, String> params = new HashMap<>();
				params.put("action", "register");
				params.put("device_imei", android_id);
				params.put("business_name", business_name.getText().toString());
				// SIGN_IN sends the account owner's masterEmail, and REGISTER sends the email the
				// user typed.
				params.put("customer_email", state == 1 ? masterEmail : bEmail);
				params.put("country", selectedCountry);
				params.put("currency", currency);
				params.put("country_code", localeCountryCode);
				params.put("time_zone", time_zone);
				params.put("app_version", Utility.getVersion(context));
				params.put("login_password", password);
				params.put("registration_method", registration_method);
				params.put("business_type", business_type);
				params.put("device_time", current_date_time);
				params.put("white_label_enable", UserFunction.white_label_enable);
				params.put("white_label_partner_id", UserFunction.white_label_partner_id);
				params.put("fcm_token", fcmToken);
				params.put("app_type", "1");
				params.put("selected_terminal_key", selectedTerminalId);
				params.put("location_id", selectedLocationId);
				params.put("transaction_id", transactionId);
				params.put("item_display_mode_billing_interface", item_display_mode_billing_interface);
				params.put("customer_language", CommonMethod.LanguageUtils.getDeviceLanguage());
				params.put("action_by", bEmail);
				// password_check_skip becomes "1" only when a master email is known and differs
				// from the typed one. For example, master A and typed B give "1", while master A
				// and typed A, or no master email at all, give "0".
				String skip = "0";
				if(!masterEmail.isEmpty()) {
					if (!bEmail.equals(masterEmail)) {
						skip = "1";
					}
				}
				params.put("password_check_skip", skip);

				// credentials are left out of the logged parameters
				HashMap<String, String> loggedParams = new HashMap<>(params);
				loggedParams.remove("login_password");
				loggedParams.remove("fcm_token");
				Log.i("__TrialCusReg_params__", "" + loggedParams.toString());

				// The request's JSON body is parsed into the shared jObj. Any failure enables the
				// buttons again, and the null check below then decides how to continue.
				ServiceHandler1 serviceHandler1 = new ServiceHandler1(UserRegistration.this.context);
				String json = serviceHandler1.makeHttpRequest(URL, 2, params);
				jObj = new JSONObject(json);
			} catch (IllegalStateException e) {
				enableUploadButtonOnMainThread();
				enableSubmitButtonOnMainThread();
				e.printStackTrace();
			} catch (JSONException e) {
				enableUploadButtonOnMainThread();
				enableSubmitButtonOnMainThread();
				e.printStackTrace();
			} catch (Exception e) {
				enableUploadButtonOnMainThread();
				enableSubmitButtonOnMainThread();
				e.printStackTrace();
			}

			// Reading the "error" and "result" keys throws JSONException when either is missing,
			// and that lands in the generic "try again" error.
			if (jObj != null) {
				try {
					String error = jObj.getString(KEY_ERROR);
					JSONObject result = jObj.getJSONObject("result");
					String status = result.getString("Status");
					Log.i("Registration details", result.toString());
					// Status is sent as a string and parsed with parseInt. A non-numeric value
					// goes to the NumberFormatException branch.
					if (Integer.parseInt(status) == 1) {
						SharedPref.setDeviceRestructuringConversionStatus(context, 0);
						Log.d("json_user", "json_user: " + result);
						AppKey = result.getString("new_key");
						String licence = result.getString("license_type");
						web_registration = result.getInt("web_registration");
						business_type = result.getString("business_type");
						currency = result.getString("currency");
						device_id = result.getString("device_id");
						decimalPlace = result.getInt("decimal_place");
						// AsyncTask.execute has to be called on the main thread, so LoadAJson is
						// started from runOnUiThread. It reuses the AppKey and device id just
						// stored.
						UserRegistration.this.runOnUiThread(new Runnable() {
							public void run() {
								new LoadAJson().execute();
							}
						});
						enableSubmitButtonOnMainThread();
						UserRegistration.this.isSuccess = true;
					} else {
						// A failed new registration asks for a fresh transaction id. The next
						// submit then sends a new transaction_id, and the button is enabled once
						// the id arrives.
						if (registration_method.equals("1")) {
							UserRegistration.this.runOnUiThread(new Runnable() {
								public void run() {
									new CheckInternet(context) {
										public void result(Boolean isInternet) {
											if (isInternet) {
												new GenerateRegistrationId(context, "REGISTRATION", false) {

													public void getTransactionId(String id) {
														transactionId = id;
														submit.setEnabled(true);
													}
												}.executeOnExecutor(GenerateRegistrationId.THREAD_POOL_EXECUTOR);
											} else {
												submit.setEnabled(true);
												text.setText(context.getResources().getString(R.string.user_registration_login_internet_chk));
												Toast toast = new Toast(context.getApplicationContext());
												toast.setGravity(Gravity.CENTER, 0, 0);
												toast.setDuration(Toast.LENGTH_SHORT);
												toast.setView(layout);
												toast.show();
											}
										}
									}.execute();
								}
							});
						}
						enableSubmitButtonOnMainThread();
						isSuccess = false;
						error_text = error;
					}
				} catch (NumberFormatException e) {
					// A non-numeric Status, or a missing or mistyped field, gives the same generic
					// message and enables both buttons again.
					isSuccess = false;
					error_text = "Something went wrong,try again";
					e.printStackTrace();
					enableUploadButtonOnMainThread();
					enableSubmitButtonOnMainThread();
				} catch (JSONException e) {
					isSuccess = false;
					error_text = "Something went wrong,try again";
					e.printStackTrace();
					enableUploadButtonOnMainThread();
					enableSubmitButtonOnMainThread();
				}
			} else {
				// A null jObj here means no response could be parsed. The error becomes the
				// internet-problem text.
				enableUploadButtonOnMainThread();
				enableSubmitButtonOnMainThread();
				isSuccess = false;
				error_text = getResources().getString(R.string.user_registration_toast_login_internet_problem);
			}

			return jObj;
		}

		/**
		 * Always unlocks the form. On failure it also dismisses the progress dialog, if the
		 * activity is still alive, and shows error_text in the custom toast. On success the dialog
		 * stays up for LoadAJson.
		 */
		@Override
		protected void onPostExecute(final JSONObject json) {
			form(true);
			submit.setEnabled(true);
			if (!isSuccess) {
				try {
					if (!UserRegistration.this.isFinishing()) {
						if (pDialog != null) {
							pDialog.dismiss();
						}
					}
				} catch (Exception e) {
				}
				form(true);
				text.setText(error_text);
				Toast toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
			}

		}
	}

	/**
	 * Authenticates with the app key from the registration response. It then stores the licence
	 * and admin user, and chains into SalesInfoAPI and submit() the same way signIn does.
	 */
	class LoadAJson extends AsyncTask<String, Void, JSONObject> {
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected JSONObject doInBackground(String... params) {
			// Builds the same device id as the registration request, so the server can match this
			// login to that registration.
			String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			if (UserFunction.white_label_enable.equals("1")) {
				android_id = android_id + '-' + UserFunction.white_label_partner_id;
			} else {
				String app_category_code = UserFunction.app_category_code;
				if (!app_category_code.equals("POS")) {
					android_id = android_id + "-n";
				}
			}
			String cur_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
			// The "Z" formatter uses the JVM default time zone, not the Calendar's GMT zone.
			// gmt_time is therefore the device's local offset, such as "+0530".
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
			Date currentLocalTime = cal.getTime();
			DateFormat date = new SimpleDateFormat("Z", Locale.ENGLISH);
			String localTime = date.format(currentLocalTime);
			String androidOS = Build.VERSION.RELEASE;
			String device = Build.DEVICE;
			String model = Build.MODEL;
			String brand = Build.BRAND;

			try {
				// The app key is sent both as "imei" and as "key". Name and password are sent
				// empty because the key identifies the terminal.
				String URL = UserFunction.loginURL;
				HashMap<String, String> params1 = new HashMap<>();
				params1.put("action", "authentication");
				params1.put("name", "");
				params1.put("password", "");
				params1.put("imei", AppKey);
				params1.put("device_imei", android_id);
				params1.put("key", AppKey);
				params1.put("email", bEmail);
				params1.put("date", cur_date);
				params1.put("os_version", androidOS);
				params1.put("product_model", model);
				params1.put("product_brand", brand);
				params1.put("product_name", device);
				params1.put("gmt_time", localTime);
				params1.put("screen_size", String.valueOf(Utility.getDisplaSize(UserRegistration.this)));
				String deviceName = DeviceName.getDeviceName();
				Log.i("deviceName", deviceName);
				params1.put("device_name", deviceName);
				params1.put("app_version", Utility.getVersion(context));
				params1.put("white_label_enable", UserFunction.white_label_enable);
				params1.put("white_label_partner_id", UserFunction.white_label_partner_id);
				params1.put("app_type", "1");

				ServiceHandler1 serviceHandler1 = new ServiceHandler1(UserRegistration.this.context);
				String json = serviceHandler1.makeHttpRequest(URL, 2, params1);
				jObj = new JSONObject(json);
			} catch (Exception e) {
				e.printStackTrace();
				enableUploadButtonOnMainThread();
				enableSubmitButtonOnMainThread();
			}

			// The same error handling as TrialCustomerRegistration: any failure sets isSuccess
			// false, fills error_text and enables both buttons.
			if (jObj != null) {
				try {
					String error = jObj.getString(KEY_ERROR);
					JSONObject result = jObj.getJSONObject("result");
					if (Integer.parseInt(result.getString("Status")) == 1) {
						String licence = result.getString("licence");
						String licence_qty = "";
						String exp_date = "";
						// The licence decides which extra field is read: TRIAL reads exp_date,
						// LIMITED reads licence_qty, and any other licence leaves both empty.
						if (licence.equals("TRIAL")) {
							exp_date = result.getString("exp_date");
						} else if (licence.equals("LIMITED")) {
							licence_qty = result.getString("licence_qty");
						}
						int profile_data = result.getInt("profile_data_available");

						// When profile data is available, only its first element is read. It
						// overrides the currency and decimal places taken from the registration
						// response.
						if (profile_data == 1) {
							JSONArray json_result = result.getJSONArray("profile_data");
							JSONObject c = json_result.getJSONObject(0);
							Log.d("json_result", "json_result: " + c.toString());
							profile_company_name = c.getString("profile_company_name");
							profile_name = c.getString("profile_name");
							profile_address = c.getString("profile_address");
							profile_phone = c.getString("profile_phone");
							profile_email = c.getString("profile_email");
							currency = c.getString("profile_currency").trim();
							decimalPlace = c.getInt("decimal_place");
						}
						// The admin user is stored with an empty password here. submit() later
						// writes the typed password into the login row that matches AppKey.
						DataBase db = new DataBase(getApplicationContext());
						db.addUser("admin", "", device_id, AppKey, "", licence, licence_qty, exp_date, device_type, device_name);
						db.addPopUp("1", "MainPopUp");
						isSuccess = true;
						// The shared profile and locale fields are passed in. downloadFinished
						// reports failure, and afterSavedToDataBase sets the common-data flags and
						// calls submit().
						new SalesInfoAPI(AppKey, database, context, device_id, app_backup_path, profile_company_name, profile_name, profile_address, profile_phone, profile_email, currency, item_display_mode_billing_interface, decimalPlace, localeCountryCode, 8) {
							public void downloadFinished(boolean isSuccess) {
								UserRegistration.this.isSuccess = isSuccess;
								error_text = getResources().getString(R.string.user_registration_toast_login_internet_problem);
								if (!UserRegistration.this.isSuccess) {
									if (!isFinishing() && pDialog != null) {
										pDialog.dismiss();
									}
									CommonMethod.showToast(context, error_text);
								}
							}

							public void afterSavedToDataBase(int element1, int element2, String element3, String element4, String element5, String element6, int element7, String element8, String element9, String element10, String element11, int element12) {

								HashMap<String, String> param = new HashMap<>();
								param.put("action", "loyalty");
								param.put("key", AppKey);
								database.updateCommonData("12", 1);
								database.updateCommonData("13", 1);
								database.updateCommonData("15", 1);
								database.updateCommonData("17", 1);
								database.updateCommonData("14", 1);
								database.updateCommonData("24", 1);
								if (UserFunction.online_app_customer == 1) {
									database.updateCommonData("20", 1);
								} else {
									database.updateCommonData("20", 0);
								}
								submit();

							}
						};

						// profileDetails has to provide PROFILE_ID for the software-setup request.
						// All the setup job's callbacks are empty.
						profileDetails = database.getUserDetails();
						DownloadSoftwareSetupDTO softwareSetupDTOS = new DownloadSoftwareSetupDTO();
						softwareSetupDTOS.setBusinessType(business_type);
						softwareSetupDTOS.setContext(context);
						softwareSetupDTOS.setDataBase(database);
						softwareSetupDTOS.setProfileID(profileDetails.get("PROFILE_ID"));
						softwareSetupDTOS.setProfileData(profileDataInstance);
						new DownloadSoftwareSetup(context, AppKey, softwareSetupDTOS) {
							@Override
							public void resultValues(int modeType, String gTimeStamp, String fTimeStamp, String modeList, int availableLocation, String locationGetTimeStamp, String locationSettingsGetTimeStamp, String restaurantSettingsGetTimeStamp, String ImageDownloadGetTimeStamp, String posPrinterSettings, String kotPrinterSettings, String loyaltyModuleStatus) {

							}

							@Override
							public void callAPI(String getTimeStamp, String getModesList) {

							}

							@Override
							public void triggerDSSRAPIMethod(String getTimeStamp, String getVersion, String getModesList) {
							}

							@Override
							public void featureChangeAPIMethod(String getTimeStamp) {

							}

							@Override
							public void nfcOnResumeAPIMethod() {

							}

						};
						Log.d("SalesRes", "----rr------");
					} else {
						// A status other than 1 shows the server's own error text through
						// onPostExecute.
						isSuccess = false;
						error_text = error;
						enableUploadButtonOnMainThread();
						enableSubmitButtonOnMainThread();
					}
				} catch (NumberFormatException e) {
					isSuccess = false;
					e.printStackTrace();
					error_text = "Something went wrong,try again";
					enableUploadButtonOnMainThread();
					enableSubmitButtonOnMainThread();
				} catch (JSONException e) {
					isSuccess = false;
					e.printStackTrace();
					error_text = "Something went wrong,try again";
					enableUploadButtonOnMainThread();
					enableSubmitButtonOnMainThread();
				}
			} else {
				isSuccess = false;
				error_text = getResources().getString(R.string.user_registration_toast_login_internet_problem);
				enableUploadButtonOnMainThread();
				enableSubmitButtonOnMainThread();
			}
			return jObj;
		}

		/**
		 * Acts only on failure. On success the progress dialog is left up and submit() decides
		 * when to move on.
		 */
		@Override
		protected void onPostExecute(final JSONObject json) {
			if (!isSuccess) {
				if (!isFinishing() && pDialog != null) {
					pDialog.dismiss();
				}
				text.setText(error_text);
				Toast toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
			}
		}
	}

	/**
	 * Final step of every successful chain. It writes the login password and admin user, then
	 * restores data for a replaced terminal or downloads products. It ends on the success dialog,
	 * the PIN screen or the main screen.
	 */
	@SuppressLint("ResourceType")
	public void submit() {
		// Must run after the AppKey is stored, because updateLoginPassword matches the login row
		// by app_id = AppKey.
		updateLoginPassword();
		AddUser();
		// A web_registration of 0 combined with REPLACE_TERMINAL restores the old terminal's data
		// through DataRestoreDialog. Every other case downloads products.
		if (web_registration == 0) {
			if (registration_method.equals(REPLACE_TERMINAL)) {
				// The data-restore popup flag is stored and the cached login details are refreshed
				// before the restore starts.
				database.addPopUp("2", "Data Restore");
				profileDataInstance.setLoginDetails(database);

				if (!isFinishing()) {
					downloadSystemUsers(AppKey);
					// The restore runs inside this dialog for the chosen location. downloadSuccess
					// reports whether it finished.
					DataRestoreDialog restoreDialog = new DataRestoreDialog(context,AppKey,database,selectedLocationId) {
						public void downloadSuccess(boolean status,final String errorMessage) {
							// After a successful restore, a tip setting and a default supplier are
							// written. The dialog is closed, ignoring any error from dismissing
							// it, and the user is routed the same way as after adding a terminal.
							if (status) {
								database.updateTip(1,2);
								database.addSupplierData("COM1", "N/A", "xxxx-xxxxxxx", "supplier@mail.com", "", "This is a default profile", "N/A");
								try{
                                    dismiss();
                                } catch (Exception e){

                                    }
									if (database.getSystemUsers().size() > 1) {
										navigateToPIN();
									} else {
										navigateToMainActivity();
									}
								} else {
									// After a failed restore, the error is reported to the server
									// and nothing is done with the reply. The device log is then
									// uploaded when a backup path exists, the screen closes, and a
									// "try again" toast is shown.
									String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
									final String error_url = UserFunction.replace_device_data_migration_error_upload;
									HashMap<String, String> params = new HashMap<>();
									params.put("action", "ERROR_UPLOAD");
									params.put("key_id",AppKey);
									params.put("error_api", errorMessage);
									params.put("error_desc", errorMessage);
									params.put("device_date_time", timestamp);
									params.put("app_version", Utility.getVersion(context));
									Log.d(TAG, UserFunction.callingAPI + " replace_device_data_migration_error_upload");
									new CommonJob(context,error_url, params, 2, false,false) {
										@SuppressLint("SetTextI18n")
										@Override
										public void response(String result) {

										}
									}.executeOnExecutor(CommonJob.THREAD_POOL_EXECUTOR);
									// app_backup_path is passed into SalesInfoAPI and is not set
									// in this class, so this branch depends on what that field
									// holds.
									if (app_backup_path != null && !app_backup_path.equals("")) {
										try {
											// The upload name is the app key plus "_logcat", the
											// date as yyyyMMdd, and ".txt". The file is sent as a
											// query parameter of the backup path.
											String path = app_backup_path + "?filename=";
											String date_time = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
											String filename = AppKey + "_logcat" + date_time + ".txt";
											File file = Utility.Create_LOG_DIR(context);
									 // Upload the log only when the log directory exists. Every
									 // path ends the same way: close the dialog, close the
									 // activity and show the toast.
									 if (file.exists()) {
											String logPath = file.getAbsolutePath() + "/Logcat.txt";
											new BackupUpload(path, context, logPath, filename,true) {
												@Override
												public void result(boolean isSuccess) {
													dismiss();
													finish();
													text.setText(context.getResources().getString(R.string.user_registration_toast_try_agin));
													Toast toast = new Toast(getApplicationContext());
													toast.setGravity(Gravity.CENTER, 0, 0);
													toast.setDuration(Toast.LENGTH_SHORT);
													toast.setView(layout);
													toast.show();
												}
											}.executeOnExecutor(BackupUpload.THREAD_POOL_EXECUTOR);
										} else {
											dismiss();
											finish();
											text.setText(context.getResources().getString(R.string.user_registration_toast_try_agin));
											Toast toast = new Toast(getApplicationContext());
											toast.setGravity(Gravity.CENTER, 0, 0);
											toast.setDuration(Toast.LENGTH_SHORT);
											toast.setView(layout);
											toast.show();
										}
									} catch (Exception e) {
										dismiss();
										finish();
										text.setText(context.getResources().getString(R.string.user_registration_toast_try_agin));
										Toast toast = new Toast(getApplicationContext());
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.setDuration(Toast.LENGTH_SHORT);
										toast.setView(layout);
										toast.show();
									}
								} else {
									dismiss();
									finish();
									text.setText(context.getResources().getString(R.string.user_registration_toast_try_agin));
									Toast toast = new Toast(getApplicationContext());
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.setDuration(Toast.LENGTH_SHORT);
									toast.setView(layout);
									toast.show();
								}
							}
                        }
                    };
                    restoreDialog.show();
                }
			} else {
				// Downloads products for the location held in the profile data. downloadFinish
				// routes the user: a new registration ("1") gets the thank-you dialog, and other
				// methods go to PIN or main depending on how many system users exist.
				new ProductDownload(AppKey, database, true, context, "NORMAL", profileDataInstance.getLocationID()) {
					@Override
					public void downloadFinish(boolean GoToHome, int type) {
						try {
							if (registration_method.equals("1")) {
								if (!isFinishing() && pDialog != null) {
									pDialog.dismiss();
								}
								registrationSuccessDialog();
							} else if (database.getSystemUsers().size() > 1) {
								navigateToPIN();
							} else {
								navigateToMainActivity();
							}
						} catch (Exception e) {
							e.getStackTrace();
						}
					}
				};

			}
		} else {
			// The web_registration branch runs the same download and routing as the non-replace
			// case above.
			new ProductDownload(AppKey, database, true, context, "NORMAL", profileDataInstance.getLocationID()) {
				@Override
				public void downloadFinish(boolean GoToHome, int type) {
					try {
						if (registration_method.equals("1")) {
							if (!isFinishing() && pDialog != null) {
								pDialog.dismiss();
							}
							registrationSuccessDialog();
						} else if (database.getSystemUsers().size() > 1) {
							navigateToPIN();
						} else {
							navigateToMainActivity();
						}
					} catch (Exception e) {
						e.getStackTrace();
					}
				}
			};

		}

	}

	/**
	 * Closes this screen. With the back stack as it is, the user returns to the previous activity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Writes the typed password into the login row whose app_id equals AppKey. The shared
	 * DatabaseManager connection is opened and closed around the update.
	 */
	public void updateLoginPassword() {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		ContentValues cv = new ContentValues();
		cv.put("password", password);
		db.update("login", cv, "app_id = ?", new String[]{String.valueOf(AppKey)});
		DatabaseManager.getInstance().closeDatabase();
	}

	/**
	 * Inserts, or replaces on a conflict, the "admin" SystemUser row with the typed password, so
	 * the PIN or login screen can match it.
	 */
	protected void AddUser() {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		ContentValues cv = new ContentValues();
		cv.put("Name", name);
		cv.put("Username", "admin");
		cv.put("User_type", "admin");
		cv.put("Password", password);
		db.replace("SystemUser", null, cv);
		DatabaseManager.getInstance().closeDatabase();
	}

	/**
	 * Sets the picker from the intent's country_code. localeCountryCode and selectedCountry start
	 * from the picker's choice. The device locale is only logged.
	 */
	public void countryList() {
		ccp = findViewById(R.id.ccp);
		Locale defaultlocale = Locale.getDefault();
		String deviceCountry = defaultlocale.getCountry();
		ccp.setCountryForNameCode(country_code);
		String name = ccp.getSelectedCountryName();
		localeCountryCode = ccp.getSelectedCountryNameCode();

		selectedCountry = ccp.getSelectedCountryName();
		Log.i("___localeCountryCode__1", localeCountryCode + " - " + selectedCountry);

		Log.d("CCC", "device locale  ---" + deviceCountry);
		Log.d("CCC", "country  " + ccp.getSelectedCountryName() + " country locale " + ccp.getSelectedCountryNameCode());
	}

	/**
	 * Sets the form card's width for the screen class. 500 or 600 dp is converted to pixels by
	 * multiplying by the density and rounding. For example, 500 dp at density 2.0 gives 1000 px.
	 */
	private void manageCardWidth() {
		final float scale = context.getResources().getDisplayMetrics().density;
		int pixels = -1;
		int layout = context.getResources().getInteger(R.integer.loading_layout);
		if (layout == UserFunction.LAYOUT_NORMAL) {
			Log.i("__layoutType__ ", UserFunction.layout_normal);
		} else if (layout == UserFunction.LAYOUT_LAND) {
			pixels = (int) (500 * scale + 0.5f);
			Log.i("__layoutType__ ", UserFunction.layout_land);
		} else if (layout == UserFunction.LAYOUT_SW450_LAND) {
			pixels = (int) (500 * scale + 0.5f);
			Log.i("__layoutType__ ", UserFunction.layout_sw450dp_land);
		} else if (layout == UserFunction.LAYOUT_SW600) {
			pixels = (int) (500 * scale + 0.5f);
			Log.i("__layoutType__ sw600", "__layoutType__ sw600");
		} else if (layout == UserFunction.LAYOUT_SW600_LAND) {
			pixels = (int) (600 * scale + 0.5f);
			Log.i("__layoutType__ sw600-ld", "__layoutType__ sw600-land");
		} else if (layout == UserFunction.LAYOUT_W820) {
			pixels = (int) (600 * scale + 0.5f);
			Log.i("__layoutType__ w820", "__layoutType__ w820");
		} else {
			Log.i("__layoutType__ else", "__layoutType__ else");
		}
		// A width of -1 is ViewGroup.LayoutParams.MATCH_PARENT. That applies to the normal layout
		// and to unknown layouts, where the card fills the width.
		LinearLayout.LayoutParams wrapperParam = new LinearLayout.LayoutParams(pixels, ViewGroup.LayoutParams.WRAP_CONTENT, 0.0f);
		wrapper_parent.setLayoutParams(wrapperParam);
	}

	/**
	 * Fetches the account's shops, terminals and master email using the typed email and password.
	 * The terminal callback then auto-selects a single terminal or shows the selection view.
	 * signIn relies on the master email this call supplies.
	 */
	private void getDownloadTerminalForRestore() {
		String current_date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
		new DownloadTerminalForRestore(context, bEmail, password, Utility.getVersion(context), current_date_time) {
			@Override
			public void getLocationList(List<Location> locationList) {
				// locationIdList is rebuilt in the same order as locationList, so the shop spinner
				// can map position - 1 to an id.
				if (locationList != null) {
					locationIdList.clear();
					UserRegistration.this.locationList = locationList;
					for (Location l : UserRegistration.this.locationList) {
						Log.i("___response__ ", l.locationName);
						locationIdList.add(l.locationId);
					}
				}
			}

			@Override
			public void getRegisteredTerminalList(List<Terminal> terminalList, List<Terminal> checkedTerminalList) {

				// The terminal spinner stays disabled until a shop with locationStatus 1 is
				// chosen.
				spinnerTerminal.setEnabled(false);
				// No terminals to check and no terminals at all means the account has none. The
				// dialog offers a link to add a terminal.
				if (checkedTerminalList != null && checkedTerminalList.size() == 0) {
					if (terminalList == null || terminalList.isEmpty()) {
						askAddTerminal();
						submit.setEnabled(true);
					}
				}
				if (terminalList != null) {
					UserRegistration.this.terminalList = terminalList;
					// With exactly one terminal, the selection UI is skipped: the terminal, its
					// shop and the registration method are set directly.
					if (UserRegistration.this.terminalList.size() == 1) {
						Terminal terminal = UserRegistration.this.terminalList.get(0);
						selectedTerminal = terminal;
						selectedTerminalId = terminal.getTerminal_id();
						terminal_version = Utility.getNumuricString(terminal.getCurrent_app_version());

						if (selectedTerminal.appRegistered == 1) {
							registration_method = REPLACE_TERMINAL;
						} else {
							registration_method = ADD_NEW_TERMINAL;
						}
						selectedLocationId = terminal.locationId;
						upload.setEnabled(false);
						// An empty or missing checked list leads to the replace request. Otherwise
						// the terminal is added as a new one.
						if (checkedTerminalList == null || checkedTerminalList.isEmpty()) {
							signIn();
						} else {

							registerNewTerminal();
						}
					} else {
						// Several terminals require the user to choose a shop and a terminal in
						// the selection view.
						submit.setEnabled(true);
						showTerminalsSelectionView();
					}
				} else {
					submit.setEnabled(true);
				}
			}

			// Stores the account owner's email. It is sent as login_email when replacing and as
			// customer_email in SIGN_IN mode.
			@Override
			public void getMasterEmail(String email) {
				masterEmail = email;
			}
		}.execute();
	}

	/**
	 * Switches the screen from the login form to the shop and terminal pickers. Shops with no name
	 * are shown by their id. Row 0 is the placeholder.
	 */
	private void showTerminalsSelectionView() {
		List<String> locationNameList = new ArrayList<>();
		locationNameList.add(context.getString(R.string.user_registration_select_shop));

		for (Location l : locationList) {
			if (l.locationName.equals("")) {
				locationNameList.add(l.locationId);
			} else {
				locationNameList.add(l.locationName);
			}
		}

		Log.i("location_name_lstSize", "" + locationNameList.size());
		ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.custom_spinner_item, locationNameList);
		adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
		spinnerShop.setAdapter(adapter);

		tbTitle.setText(context.getString(R.string.user_registration_terminal_informations));

		app_logo.setVisibility(View.GONE);

		setRegisteredTerminalSpinnerData("");

		// With a single shop, row 1 is selected for the user. That fires the shop listener, which
		// checks the shop's status and fills the terminal list.
		if (locationList.size() == 1) {
			spinnerShop.setSelection(1);
		}

		// Hides the registration form and shows the terminal picker on the same screen.
		wrapper_reg.setVisibility(View.GONE);
		wrapperTerminal.setVisibility(View.VISIBLE);
	}

	/**
	 * Tells the user the account has no terminals. The result is stored in alertDialog so the
	 * link's click handler can close it.
	 */
	private void askAddTerminal() {
		final AlertDialog.Builder dlgAlert = new AlertDialog.Builder(context);
		View v1 = getLayoutInflater().inflate(R.layout.alert_box_sub_message_textview, null);
		dlgAlert.setView(v1);
		dlgAlert.setTitle(R.string.user_registration_no_terminal_title);

		// Asks the server for a back-office login link, opens it in the browser and sets
		// restartStatus, so onRestart fetches the terminals again when the user comes back.
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View textView) {

				new GenerateBackOfficeLoginUrl(context, Constant.add_terminal, bEmail) {

					@Override
					public void getLink(String url) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
						restartStatus = 1;
					}
				}.executeOnExecutor(GenerateBackOfficeLoginUrl.THREAD_POOL_EXECUTOR);
				alertDialog.dismiss();
			}
		};

		// The link spans fixed character positions 31 to 41 of the message string, so the resource
		// text has to keep that layout. Partner builds show plain text with no link.
		SpannableString ss;
		if (UserFunction.white_label_enable.equals("0")) {
			ss = new SpannableString(getString(R.string.user_registration_no_terminal_msg));
			ss.setSpan(clickableSpan, 31, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new UnderlineSpan(), 31, 41, 0);
			ss.setSpan(new StyleSpan(Typeface.BOLD), 31, 41, 0);
		} else {
			ss = new SpannableString(getString(R.string.user_registration_no_terminal_msg_partner));
		}

		TextView message = v1.findViewById(R.id.message);
		TextView sub_message = v1.findViewById(R.id.sub_message);
		sub_message.setVisibility(View.GONE);
		message.setText(ss);
		message.setMovementMethod(LinkMovementMethod.getInstance());
		// OK only closes the dialog. The user stays on this screen with the submit button enabled.
		dlgAlert.setPositiveButton(R.string.user_registration_btn_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

			}
		});
		alertDialog = dlgAlert.create();
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	/**
	 * Shown after a new registration finishes. It names the address the confirmation email went to
	 * and cannot be dismissed by tapping outside or by back.
	 */
	private void registrationSuccessDialog() {
		final AlertDialog.Builder dlgAlert = new AlertDialog.Builder(context);
		View v1 = getLayoutInflater().inflate(R.layout.alert_box_sub_message_textview, null);
		dlgAlert.setView(v1);
		dlgAlert.setTitle(R.string.user_registration_thank_you_for_register);

		TextView message = v1.findViewById(R.id.message);
		TextView sub_message = v1.findViewById(R.id.sub_message);

		String msg1 = getString(R.string.user_registration_email_confirm_body) + " " + bEmail;
		String msg2 = context.getString(R.string.user_registration_email_confirm_sub_body);

		message.setText(msg1);
		sub_message.setText(msg2);
		// OK is the only way out. It opens the main screen and clears this task.
		dlgAlert.setPositiveButton(R.string.user_registration_btn_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				navigateToMainActivity();
			}
		});
		AlertDialog dlg = dlgAlert.create();
		dlg.setCanceledOnTouchOutside(false);
		dlg.setCancelable(false);
		dlg.show();
	}

}
