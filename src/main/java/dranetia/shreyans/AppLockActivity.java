/*
 * Shows a lock screen when the app may not continue. It fixes the screen orientation, then fills
 * its labels from the local DataBase and from the AppKey and isExpire intent extras. With isExpire
 * 3 it shows a key-change message. Otherwise, if isExpire is nonzero and a connection is present,
 * it builds a SalesInfoAPI whose callback can reopen MainActivity. The login button hands off to
 * LoginNewActivity, and the reuse button wipes app data and restarts from SplashScreen.
 */
package dranetia.shreyans;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvenex.adapter.AppProduct;
import com.norvenex.job.SalesInfoAPI;
import com.norvenex.util.ConnectionDetector;
import com.norvenex.util.DataBase;
import com.norvenex.util.DotsProgressBar;
import com.norvenex.util.UserFunction;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class AppLockActivity extends Activity {
	private static final String TAG = "AppLockActivity";
	private View layout;
	private Typeface face;
	private TextView text, tvsubTotal, tvMasterKey, tvPartnerContact, tvPartnerContactDetails;
	private SQLiteDatabase searchDB;
	private Button buy, reuse;
	Context context = this;
	DataBase database = new DataBase(context);
	private HashMap<String, String> ProfileData, LoginData;
	private String Licence;
	private DotsProgressBar progressBar;
	static JSONObject jObj = null;
	static String json = "";
	private int isExpire;
	private String getAppID = "";
	public String appKey;
	ConnectionDetector cd;
	Boolean isInternetPresent = false;
	private int online_app_customer;
	private String device_id = "";
	private LinearLayout bLogIn;
	HashMap<String, String> MSGdata;
	public String deviceName;

	public static ArrayList<AppProduct> productList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		System.out.println(UserFunction.currentFrag + " AppLockActivity");

		// An empty profile map means no stored profile, so orientation follows the current
		// configuration instead; a stored ORIENTATION of 1 locks portrait and any other number
		// locks landscape.
		ProfileData = database.getUserDetails();
		if (!ProfileData.isEmpty()) {
			int orientation = Integer.parseInt(ProfileData.get("ORIENTATION"));

			if (orientation == 1) {
				((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		} else {
			Configuration config = getResources().getConfiguration();
			if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
				((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}

		setContentView(R.layout.app_lock_layout);
		LayoutInflater inflater = getLayoutInflater();
		layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toastText));
		text = (TextView) layout.findViewById(R.id.toastText);
		tvsubTotal = (TextView) findViewById(R.id.tvsubTotal);
		tvMasterKey = (TextView) findViewById(R.id.tvMasterKey);
		tvPartnerContact = (TextView) findViewById(R.id.tvPartnerContact);
		tvPartnerContactDetails = (TextView) findViewById(R.id.contact_details);

		bLogIn = (LinearLayout) findViewById(R.id.bLogIn);

		cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();

		face = Typeface.createFromAsset(getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");

		HashMap<String, String> msgDetails = database.getMSGDetails();
		// Starts from the static UserFunction value and is overridden by IS_ONLINE_CUSTOMER from
		// the stored message details when present; the login button reads it to choose Local or
		// Online extras.
		online_app_customer = UserFunction.online_app_customer;

		if (msgDetails.get("IS_ONLINE_CUSTOMER") != null) {
			online_app_customer = Integer.parseInt(msgDetails.get("IS_ONLINE_CUSTOMER").toString());
		}

		buy = (Button) findViewById(R.id.bSubmit);
		reuse = (Button) findViewById(R.id.reuse);
		reuse.setTypeface(face);
		buy.setVisibility(View.GONE);

		tvPartnerContact.setText(context.getResources().getString(R.string.app_lock_contact_service_provider));
		tvPartnerContactDetails.setText(database.getPartnerContactDetails());

		progressBar = (DotsProgressBar) findViewById(R.id.dotsProgressBar);
		// The dots progress bar is set to draw six dots.
		progressBar.setDotsCount(6);

		Intent i = getIntent();
		appKey = i.getStringExtra("AppKey");
		// isExpire defaults to 0 when the extra is absent; 0 hides the subtotal label, 3 selects
		// the key-moved view, and any other value allows the online check.
		isExpire = i.getIntExtra("isExpire", 0);

		LoginData = database.getLoginDetails();
		// A stored licence shows the login button, and an empty AppKey extra is replaced by the
		// stored APP_ID so the master key label and the API call both use it.
		if (LoginData.get("LOGIN_LICENCE") != null) {
			Licence = LoginData.get("LOGIN_LICENCE").toString();
			getAppID = LoginData.get("APP_ID").toString();
			deviceName = LoginData.get("DEVICE_NAME");

			bLogIn.setVisibility(View.VISIBLE);

			if (appKey.equals("")) {
				appKey = getAppID;
			}
		}
		// device_id stays empty when no IMEI is stored; it is passed to SalesInfoAPI.
		if (LoginData.get("LOGIN_IMEI") != null) {
			device_id = LoginData.get("LOGIN_IMEI").toString();
		}

		if (isExpire == 3) {
			appKeyMoved();

		} else {

			// With white labelling enabled, both action buttons are hidden and the service
			// provider's contact details are shown instead.
			if (UserFunction.white_label_enable.equals("1")) {
				buy.setVisibility(View.GONE);
				bLogIn.setVisibility(View.GONE);
				tvPartnerContact.setVisibility(View.VISIBLE);
				tvPartnerContactDetails.setVisibility(View.VISIBLE);
			}

			System.out.print("___isExpire___ " + isExpire);

			if (isExpire != 0) {
				if (isInternetPresent) {
					// The anonymous SalesInfoAPI is built with appKey, device_id and the argument
					// 6. Without a connection nothing is built and the lock screen simply stays.
					new SalesInfoAPI(appKey, database, context, device_id, 6) {

						@Override
						public void afterSavedToDataBase(int isDemo, int invoiceLimit, String trial_expired,
								String app_lock, String max_counter_cashier, String max_counter_waiter, int maxItems,
								String sales_date, String pay_handling_fee, String max_counter_unlimited,
								String max_counter_final_bill, int onlineCustomer) {

							Log.d(TAG, "_afterSavedToDataBase_ isExpire=" + AppLockActivity.this.isExpire);
							Log.d(TAG, "_afterSavedToDataBase_ isDemo=" + isDemo);
							Log.d(TAG, "_afterSavedToDataBase_ trial_expired=" + trial_expired);
							Log.d(TAG, "_afterSavedToDataBase_ app_lock=" + app_lock);

							// Only isExpire 1 can unlock. For example, a demo with invoiceLimit 50
							// and 49 demo invoices reopens MainActivity, while 50 invoices keeps
							// the lock. A non-demo account unlocks only when app_lock is "1".
							if (AppLockActivity.this.isExpire == 1) {

								// Check for Trial Version
								if (isDemo == 1) {

									int DemoInvoiceCount = AppLockActivity.this.database.getInvoiceCountForDemo();

									if (DemoInvoiceCount < invoiceLimit) {
										// Start Main Activity
										Intent intent = new Intent(AppLockActivity.this, MainActivity.class);
										AppLockActivity.this.startActivity(intent);
										// finish drops the lock screen so Back from MainActivity
										// does not return here.
										AppLockActivity.this.finish();
									}

								} else if (app_lock.equals("1")) {
									// Start Main Activity
									Intent intent = new Intent(AppLockActivity.this, MainActivity.class);
									AppLockActivity.this.startActivity(intent);
									AppLockActivity.this.finish();
								}
							}
						}

						@Override
						public void downloadFinished(boolean state) {
						}

					};
					Log.d("SalesRes", "----ee------");
				}
			} else {
				tvsubTotal.setVisibility(View.GONE);
			}

			tvMasterKey.setVisibility(View.VISIBLE);
			tvMasterKey.setText(getResources().getString(R.string.app_lock_master_key_is) + " " + appKey);

		}
		// reuse is hidden on every path through onCreate, after the branches above have run.
		reuse.setVisibility(View.GONE);

		bLogIn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent i = new Intent(getApplicationContext(), LoginNewActivity.class);

				// A value of 0 sends an empty AppKey with msg "Local"; any other value sends the
				// current appKey with "Online". Here isExpire is sent as a boolean, while this
				// activity reads it as an int.
				if (online_app_customer == 0) {
					i.putExtra("AppKey", "");
					i.putExtra("msg", "Local");
				} else {
					i.putExtra("AppKey", appKey);
					i.putExtra("msg", "Online");
				}
				i.putExtra("isExpire", true);
				startActivity(i);
				// finish keeps the lock screen from staying beneath the login screen.
				finish();
			}
		});

		reuse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Clear Data and Restart App
				database.resetAppData();

				Intent intent = new Intent(context, SplashScreen.class);
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * Used for isExpire 3: puts the key-change message in the subtotal label and hides both
	 * buttons and the master key label, whose text is still set to appKey.
	 */
	private void appKeyMoved() {

		buy.setVisibility(View.GONE);
		bLogIn.setVisibility(View.GONE);

		tvsubTotal.setText(context.getString(R.string.app_lock_key_change_msg));
		tvsubTotal.setVisibility(View.VISIBLE);
		tvMasterKey.setText(appKey);
		tvMasterKey.setVisibility(View.GONE);

	}

	/**
	 * Keeps the default behaviour, which finishes this activity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
