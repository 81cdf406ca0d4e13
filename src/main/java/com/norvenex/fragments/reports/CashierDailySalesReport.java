/*
 * Builds and shows a cashier's sales summary for a date range, and prints it. On creation it reads
 * the profile, login and message settings, fills the cashier spinner according to the user's
 * access, and calls getAllInvoices. getAllInvoices runs three SQLite queries and folds their
 * results into one CashierDailySaleAdapter entry held in SoldStockArrayList, which stockAdapter
 * renders. The search dialog reloads local data at once and, when online, downloads invoices for
 * the range and reloads again after each batch. The printer icon turns the same entry into
 * fixed-width text through getPrintString and hands it to sendDataToPrint; both rendering paths
 * read the payment-method names that getAllInvoices leaves in the shared list field.
 */
package com.norvenex.fragments.reports;

import a1088sdk.PrnDspA1088Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.wintec.wtandroidjar.ComIO;
import cn.wintec.wtandroidjar.Printer;

import com.hdx.lib.printer.SerialPrinter;
import com.norvenex.adapter.CashierDailySaleAdapter;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.dialog.DialogSelectDate;
import com.norvenex.fragments.CommonReportFragment;
import com.norvenex.job.CheckInternet;
import com.norvenex.job.OtherInvoiceDownload;
import com.norvenex.models.PaymentMethod;
import com.norvenex.printers.print_string_utils.GraphicPrinterBuild;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.Print;
import com.norvenex.util.PrintString;
import com.norvenex.util.ProfileData;
import com.norvenex.util.SessionManager;
import com.norvenex.util.StringAlignUtils;
import com.norvenex.util.UserFunction;
import com.norvenex.util.Utility;
import com.zj.usbsdk.UsbController;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dranetia.shreyans.MainActivity;
import dranetia.shreyans.R;

public class CashierDailySalesReport extends Fragment {
	private static final String TAG = "PrinterTest";
	/**
	 * Defaults to 2 but is replaced by DECI_PLACE in onCreateView; every amount shown on screen or
	 * printed is formatted with it.
	 */
	private int decimalP=2;
	private Typeface face,faceIcon;
	Activity activity;
	Context context;
	private int year, month, day;
	Locale langFormat = Locale.ENGLISH;
	/**
	 * Built before the fragment is attached, so context is still null here; onCreateView replaces
	 * it with an instance built from the attached activity before any query runs.
	 */
	DataBase database = new DataBase(context);
	DecimalFormat REAL_FORMATTER = new DecimalFormat("0.###");
	private String CurrentDate;
	SessionManager session;
	private HashMap<String, String> hm;
	private ProgressDialog progressDialog;
	private int[][] u_infor;
	private SpinnerAdapter adapterUser;
	private HashMap<String, String> MSGdata;
	String MSG_FOOTER1, MSG_FOOTER2, MSG_FOOTER_MOBILE;
	/**
	 * Backs stockAdapter and getPrintString. getAllInvoices replaces it with a new list holding
	 * one summary entry; the spinner listener and pickerListener empty it so stale figures
	 * disappear.
	 */
	ArrayList<CashierDailySaleAdapter> SoldStockArrayList;
	TextView text;
	private String getDate;
	private SQLiteDatabase searchDB;
	EditText GetSearchDate;
	Date enterDate = null;

	private final int PRINTIT=1,ENABLE_BUTTON=2;
	/**
	 * Lets the spinner listener skip the first selection callback, which fires when the adapter is
	 * attached and would otherwise wipe the figures just loaded.
	 */
	private boolean stop = false, needRefresh;
	PowerManager.WakeLock lock;
	String PrintFinish="notfinish";
	ComIO.Baudrate baudrate;
	ExecutorService pool = Executors.newSingleThreadExecutor();
	SerialPrinter mSerialPrinter = SerialPrinter.GetSerialPrinter();

	/**
	 * The value "All" is treated by getAllInvoices and getAllCashReturn as no cashier filter; any
	 * other value is matched against the cashier column.
	 */
	private String cashier = "All", Currency;
	private HashMap<String, String> loginData;
	SimpleDateFormat dateFormatDate;
	private HashMap<String, String> profileData;
	private int noformat = 0, report_hide;
	private double hide_percentage;
	/**
	 * Payment-method names from the database. getAllInvoices and each stockAdapter.getView reload
	 * it; getPrintString reads it without reloading, so it depends on a prior load.
	 */
	private List<String> list;
	private Spinner selectCashier;
	private String device_type ="" ;
	private ExternalPrinterAdapter ext_printer;
	private String uname="Admin";
	private Print print;
	Printer printer = null;
	UsbController usbCtrl = null;
	UsbDevice dev = null;
	PrnDspA1088Activity printActivity = new PrnDspA1088Activity();

	LinearLayout SearchLayout;
	ImageView PrintConnect, Search;
	ListView StocSoldkList;
	View rootView,layout;

	/**
	 * Shows a connection toast only for message code 0; other codes are ignored.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				Toast.makeText(context, "Printer successfully connected", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Keeps the activity as both activity and context; the database, toast, inflater and asset
	 * calls in this class all use these fields, so they need the fragment to be attached first.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		this.context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		rootView = inflater.inflate(R.layout.fragment_cashier_daily_sales_report, container, false);

		System.out.println(UserFunction.currentFrag+" CashierDailySalesReport" );
		database = new DataBase(context);
		// This locale is later passed to removeNonBreakableSpace when the print text is finished.
		langFormat = database.getLocaleCurrency();

		needRefresh = false;

		session = new SessionManager(context);
		hm = session.getLoginDetails();
		// The session may return no login map; uname then keeps its field default, and a null or
		// empty username from the map falls back to "admin".
		if (hm != null)
			uname = hm.get("username");

		if (uname == null || uname.equals(""))
			uname="admin";

		profileData = database.getUserDetails();
		// The profile row must hold DECI_PLACE as an integer string; a missing key or non-numeric
		// value throws here and the view is never built.
		decimalP = Integer.valueOf(profileData.get("DECI_PLACE").toString());
		loginData = database.getLoginDetails();
		// DEVICE_TYPE names the built-in printer model; the value "NA" is the case the print
		// button treats as having no built-in printer.
		device_type = loginData.get("DEVICE_TYPE").toString();
		//get the external printer
		ext_printer = ProfileData.getInstance().getExternalPrinter();
		String language = profileData.get("PROFILE_LANGUAGE").toString();
		// The profile language picks the font asset; any language other than the three listed
		// falls back to the English font.
		if (language.equals("English")) {
			face = Typeface
					.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
		} else if (language.equals("Chinese")) {
			face = Typeface
					.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldChinese.ttf");
		} else if (language.equals("Sinhala")) {
			face = Typeface
					.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldSinhala.ttf");
		} else { face = Typeface
				.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");}
		dateFormatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		Date now3 = new Date();

		// Both start as today in yyyy-MM-dd, the same form the queries compare InvoiceDate and
		// DATE(DateTime) against; SQLite compares these as strings, and this fixed-width
		// year-month-day order makes string order match date order.
		getDate=CurrentDate=dateFormatDate.format(now3);
		SearchLayout = (LinearLayout) rootView.findViewById(R.id.layoutSearchDate);
		GetSearchDate = (EditText) rootView.findViewById(R.id.searchDate);
		selectCashier = (Spinner) rootView.findViewById(R.id.selectCashier);
		Search = (ImageView) rootView.findViewById(R.id.buttonSearchs);
		StocSoldkList = (ListView) rootView.findViewById(R.id.commonListView);
		ImageView backBtn = (ImageView) rootView.findViewById(R.id.tvBackBtn);
		// The same showBackArrow check decides in back() whether to open the report list or
		// perform a normal back press, so the arrow and the key behave alike.
		if (Utility.showBackArrow(activity, context)) {
			backBtn.setVisibility(View.VISIBLE);
		} else {
			backBtn.setVisibility(View.GONE);
		}

		TextView headerTitle = (TextView) rootView.findViewById(R.id.title);
		profileData = database.getUserDetails();
		Currency = profileData.get("PROFILE_CURRENCY").toString();
		GetSearchDate.setText(CurrentDate);
		// Turning off state saving stops Android restoring the old text and spinner position after
		// recreation, so the field always shows today and the spinner starts at its first entry.
		GetSearchDate.setSaveEnabled(false);
		selectCashier.setSaveEnabled(false);
		SoldStockArrayList = new ArrayList<CashierDailySaleAdapter>();
		headerTitle.setText(getResources().getString(R.string.cashier_daily_report_cashier_daily_sales));
		PrintConnect = (ImageView) rootView.findViewById(R.id.printer);
		PrintConnect.setVisibility(View.VISIBLE);

		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				back();
			}
		});


		PrintConnect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Three cases: no built-in printer and no external one gives a toast; no external
				// printer prints on the built-in model; an external printer takes priority
				// whatever device_type holds. Printing uses whatever SoldStockArrayList holds at
				// that moment.
				if (device_type.equals("NA") && ext_printer == null) {
					Toast.makeText(context, context.getResources()
									.getString(R.string.cashier_daily_report_toast_printer_connection),
							Toast.LENGTH_LONG).show();
				} else if (ext_printer == null) {
					sendDataToPrint(getPrintString(device_type));
				}else{
					sendDataToPrint(getPrintString(ext_printer.getPrinterModel()));
				}
			}
		});

		MSGdata = database.getMSGDetails();
		// REPORT_HIDE must parse as an integer; the percentage is read only when the flag equals
		// 1, otherwise hide_percentage stays 0.
		report_hide = Integer.parseInt(MSGdata.get("REPORT_HIDE").toString().trim());
		if (report_hide == 1) {
			hide_percentage = Double.parseDouble(MSGdata.get("REPORT_HIDE_PERCENTAGE").toString().trim());
		}

		final ArrayList<String> userList = new ArrayList<>();

		//SET CASHIER DETAILS
		if (database.checkLoginType() || ((MainActivity) getActivity()).getUserEnable("1035") == Constant.fullAccess) {
			userList.add("All");
			List<String> cashierList = database.getCashiers();
			for (String name : cashierList) {
				userList.add(name);
			}
			getAllInvoices(CurrentDate, CurrentDate, "All");
		}else{
			userList.add(uname);
			getAllInvoices(CurrentDate, CurrentDate, uname);
		}

		adapterUser = new SpinnerAdapter(context, android.R.layout.simple_spinner_item,
				userList);
		selectCashier.setAdapter(adapterUser);
		// Matches the spinner's initial selection, so the first load and the label in each row
		// refer to the same cashier.
		cashier = userList.get(0);
		selectCashier.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
									   long id) {
				// Picking another cashier only clears the shown figures; new figures are loaded
				// only through the search dialog, which passes its own cashier choice.
				cashier = selectCashier.getItemAtPosition(position).toString();
				if(needRefresh){
					SoldStockArrayList.clear();
					stockAdapter.notifyDataSetChanged();
				}else{
					needRefresh = true;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		// Seeds the date fields with today; pickerListener overwrites them when a date is picked.
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		Search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog offers the same cashier list as the spinner; selectedDate receives
				// the chosen range and cashier when the user confirms.
				DialogSelectDate dialog = new DialogSelectDate(activity, userList, 1,Constant.REPORTS) {
					@Override
					public String selectedDate(final String firstDate, final String lastDate, String cashier,String customer_name,String credit_status) {
						// Only the first date of the range is shown and stored in getDate, so the
						// printed header carries the start date while the queries cover the whole
						// range.
						GetSearchDate.setText(firstDate);
						CashierDailySalesReport.this.cashier = cashier;
						Log.d(TAG, "selectedDate: "+firstDate+" - "+lastDate);
						getDate = GetSearchDate.getText().toString().trim();
						if (!getDate.isEmpty() && getDate != null) {
							dateFormatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
							try {
								enterDate = dateFormatDate.parse(getDate);
							} catch (ParseException e) {
								e.printStackTrace();
							}

							// The connectivity check runs asynchronously; when online,
							// downloadInvoice reloads the figures again after its download, while
							// the getAllInvoices call below shows local data straight away.
							new CheckInternet(context) {
								@Override
								public void result(Boolean isConnected) {
									if (isConnected) {
										downloadInvoice(firstDate,lastDate);
									} else {
										CommonMethod.showToast(context,R.string.cashier_daily_report_no_internet);
									}
								}
							}.execute();
							getAllInvoices(firstDate, lastDate, CashierDailySalesReport.this.cashier);
							// getAllInvoices replaced SoldStockArrayList with a new list; setting
							// the adapter again makes the ListView re-read the count and rows from
							// it.
							StocSoldkList.setAdapter(stockAdapter);
						}
						return null;
					}
				};
				// A transparent window background leaves only the dialog's own layout visible.
				dialog.getWindow().setBackgroundDrawable(new
						ColorDrawable(android.graphics.Color.TRANSPARENT));
				dialog.show();
			}
		});

		getAllInvoices(CurrentDate, CurrentDate, cashier);
		StocSoldkList.setAdapter(stockAdapter);

		// The root view must be focusable and focused to receive key events; the listener sends
		// the hardware back key to back() on key-down and returns true so the default back
		// handling does not also run.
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
	 * Shows a progress dialog, then builds an OtherInvoiceDownload for the range with the app id,
	 * stock-maintain flag and location; the object is only constructed here, and its
	 * downloadFinish callback closes the dialog and reloads the local figures.
	 */
	private void downloadInvoice(String firstDate, String lastDate) {
		try {
			progressDialog = Utility.showProgress(context);
		} catch (Exception e) {
			Log.e(TAG, "downloadInvoice: "+e.toString() );
		}
		String appId = loginData.get("APP_ID");
		String MSData = MSGdata.get("APP_STOCK_MAINTAIN").toString().trim();
		// A login record without LOCATION_ID sends an empty location instead of null.
		String location = (loginData.get("LOCATION_ID") != null) ? loginData.get("LOCATION_ID") : "";
		new OtherInvoiceDownload(context,database, location, MSData, appId, "", "",
				firstDate, lastDate,1,"","") {
			@Override
			public void downloadFinish(boolean status,int count) {
				try {
					if (progressDialog != null)
						progressDialog.dismiss();
				} catch (Exception e) {
					Log.e("OtherInvoiceDownload", "downloadInvoice: "+e.toString() );
				}
				// A non-zero count starts another download for the same range, so downloads repeat
				// until a batch returns nothing; with batch counts 50, 50 and 0 there are three
				// downloads, three progress dialogs and three local reloads.
				if (count > 0) {
					downloadInvoice(firstDate,lastDate);
				}
				getAllInvoices(firstDate, lastDate, cashier);
				StocSoldkList.setAdapter(stockAdapter);
			}
		};
	}

	/**
	 * getItem returns the position itself, not the entry; rows read SoldStockArrayList directly by
	 * position.
	 */
	private BaseAdapter stockAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return SoldStockArrayList.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {

			// A fresh row is inflated on every call instead of reusing convertView, so the payment
			// TextViews added to layout_ch below never pile up on a recycled row.
			convertView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.row_chashier_daily_sales, null);
			TextView tvTotalSales = (TextView) convertView.findViewById(R.id.tv_solld_product_name);
			TextView tvSoldQty = (TextView) convertView.findViewById(R.id.tv_solld_TPrice);
			TextView tvInCash = (TextView) convertView.findViewById(R.id.tv_solld_TCost);
			TextView tv_solld_code = (TextView) convertView.findViewById(R.id.tv_solld_code);
			TextView tvCreditSale = (TextView) convertView.findViewById(R.id.tv_solld_QTY);
			TextView tvReturns = (TextView) convertView.findViewById(R.id.tv_solld_revenue);
			TextView tvReturnsSale = (TextView) convertView.findViewById(R.id.tv_solld_Tax);
			TextView tvCardPayMethod = (TextView) convertView.findViewById(R.id.tv_paymethod);
			TextView tvpastInvoices = (TextView) convertView.findViewById(R.id.tv_reference);
			TextView tvStaffTypes = (TextView) convertView.findViewById(R.id.tv_staff);
			TextView tvcrnCardPayMethod = (TextView) convertView.findViewById(R.id.tv_cn_cr);
			TextView tvAdvancePayment = (TextView) convertView.findViewById(R.id.tv_advance);
			TextView tvPaypalPayment = (TextView) convertView.findViewById(R.id.tv_paypal);
			TextView tvPointPayment = (TextView) convertView.findViewById(R.id.tv_point);

			// The fixed cash, credit, cheque, card and similar fields start hidden; per-method
			// amounts are shown instead by the loop below, and the advance, PayPal and point
			// fields are shown only when their amount is positive.
			tvInCash.setVisibility(View.GONE);
			tvReturns.setVisibility(View.GONE);
			tvReturnsSale.setVisibility(View.GONE);
			tvCardPayMethod.setVisibility(View.GONE);
			tvpastInvoices.setVisibility(View.GONE);
			tvStaffTypes.setVisibility(View.GONE);
			tvPaypalPayment.setVisibility(View.GONE);
			tvPointPayment.setVisibility(View.GONE);

			if (SoldStockArrayList.get(position).getAdvance_payment() > 0) {
				tvAdvancePayment.setVisibility(View.VISIBLE);
			} else {
				tvAdvancePayment.setVisibility(View.GONE);
			}

			// Adds one TextView per payment method whose amount is above zero. Every name in the
			// list must be a key in ptypes, which holds when getAllInvoices built the map from the
			// same method list, since each name was put there with 0.00.
			list = database.getPaymentMethodsList();
			HashMap<String, Double> ptypes = SoldStockArrayList.get(position).getpTypes();
			LinearLayout llayout = (LinearLayout) convertView.findViewById(R.id.layout_ch);
			for (String pitem : list) {
				if (ptypes.get(pitem) > 0) {
					TextView tv = new TextView(context);
					llayout.addView(tv);
					float scale = getResources().getDisplayMetrics().density;
					int _10dp = (int) getResources().getDimension(R.dimen.def_margin_small);
					LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					lparams.setMargins(0, 0, 0, 0);
					tv.setLayoutParams(lparams);
					// The credit-card method is labelled with the card-payment name rather than
					// its own.
					if (pitem.equals(PaymentMethod.creditCardPayment)) {
						tv.setText(" " + PaymentMethod.cardPayment + " : " + Utility.getDecimalPlaceString(decimalP, ptypes.get(pitem)));
					} else {
						tv.setText(" " + pitem + " : " + Utility.getDecimalPlaceString(decimalP, ptypes.get(pitem)));
					}
				}
			}
			// INVISIBLE rather than GONE keeps the code field's space in the row layout.
			tv_solld_code.setVisibility(View.INVISIBLE);

			if (SoldStockArrayList.get(position).getPaypal_sale() > 0) {
				tvPaypalPayment.setVisibility(View.VISIBLE);
			} else {
				tvPaypalPayment.setVisibility(View.GONE);
			}

			if (SoldStockArrayList.get(position).getPoint_sales() > 0) {
				tvPointPayment.setVisibility(View.VISIBLE);
			} else {
				tvPointPayment.setVisibility(View.GONE);
			}

			// Labels follow the text set, not the variable names: tvSoldQty shows total sales,
			// tvTotalSales the selected cashier and tvCreditSale the quantity.
			tvSoldQty.setText(" " + getResources().getString(R.string.cashier_daily_report_rep_total_sales) + " : " +
					Utility.getDecimalPlaceString(decimalP, SoldStockArrayList.get(position).getTotal_sales()));
			tvcrnCardPayMethod.setText(" " + getResources().getString(R.string.cashier_daily_report_in_cn_cr) + " " +
					Utility.getDecimalPlaceString(decimalP, SoldStockArrayList.get(position).getCredit_note_value()));
			tvAdvancePayment.setText(" " + getResources().getString(R.string.cashier_daily_report_inv_advance_amount) + " " +
					Utility.getDecimalPlaceString(decimalP, SoldStockArrayList.get(position).getAdvance_payment()));
			tvInCash.setText(" " + getResources().getString(R.string.cashier_daily_report_in_cash) + " : " +
					Utility.getDecimalPlaceString(decimalP, SoldStockArrayList.get(position).getCash_sales()));
			tvTotalSales.setText(" " + getResources().getString(R.string.cashier_daily_report_cashier_name) + " : " + cashier);
			tvReturns.setText(" " + getResources().getString(R.string.cashier_daily_report_rep_credit) + " : " +
					Utility.getDecimalPlaceString(decimalP, SoldStockArrayList.get(position).getCredit_sale()));
			tvReturnsSale.setText(" " + getResources().getString(R.string.cashier_daily_report_rep_check) + " : " +
					Utility.getDecimalPlaceString(decimalP, SoldStockArrayList.get(position).getCheque_sale()));
			tvCreditSale.setText(" " + Utility.getDecimalPlaceQty(SoldStockArrayList.get(position).getQty()));
			tvCardPayMethod.setText(" " + getResources().getString(R.string.cashier_daily_report_rep_card) + " : " +
					Utility.getDecimalPlaceString(decimalP, SoldStockArrayList.get(position).getCredit_card_sale()));
			tvpastInvoices.setText(" " + getResources().getString(R.string.cashier_daily_report_past_inv_crn) + " : " +
					Utility.getDecimalPlaceString(decimalP, SoldStockArrayList.get(position).getCredit_note_sale()));
			tvStaffTypes.setText(" " + getResources().getString(R.string.cashier_daily_report_print_inv_staff) + " : " +
					Utility.getDecimalPlaceString(decimalP, SoldStockArrayList.get(position).getStaff()));
			tvPaypalPayment.setText(" " + getResources().getString(R.string.cashier_daily_report_print_inv_paypal) + " : " +
					Utility.getDecimalPlaceString(decimalP, SoldStockArrayList.get(position).getPaypal_sale()));
			tvPointPayment.setText(" " + getResources().getString(R.string.cashier_daily_report_print_inv_point) + " : " +
					Utility.getDecimalPlaceString(decimalP, SoldStockArrayList.get(position).getPoint_sales()));
			return convertView;

		}
	};

	/**
	 * Opens the report list fragment when the back arrow is shown, otherwise falls back to the
	 * activity's own back handling.
	 */
	private void back() {
		if (Utility.showBackArrow(activity,context)) {
			((MainActivity) getActivity()).replaceFragment(new CommonReportFragment());
		} else {
			activity.onBackPressed();
		}
	}

	/**
	 * Builds yyyy-MM-dd from the picked date. Calendar months start at 0, so 1 is added; for month
	 * 0 and day 7 the formatter gives "01" and "07". The old figures are cleared since they belong
	 * to the previous date.
	 */
	private android.app.DatePickerDialog.OnDateSetListener pickerListener = new android.app.DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			DecimalFormat inputCountFormat = new DecimalFormat("00");

			String month_name = inputCountFormat.format(month + 1);
			String day_name = inputCountFormat.format(day);

			GetSearchDate.setText(new StringBuilder().append(year).append("-").append(month_name).append("-").append(day_name));
			SoldStockArrayList.clear();
			stockAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * Reads the three footer messages from the message settings; each key must exist, as toString
	 * is called on its value.
	 */
	private void LoadMSGData() {
		MSGdata = database.getMSGDetails();
		MSG_FOOTER1 = MSGdata.get("MSG_FOOTER1").toString().trim();
		MSG_FOOTER2 = MSGdata.get("MSG_FOOTER2").toString().trim();
		MSG_FOOTER_MOBILE = MSGdata.get("MSG_FOOTER_MOBILE").toString().trim();
	}

	/**
	 * Appends a space for each index from the current length up to and including length; "ab" with
	 * length 5 loops for 2 to 5 and returns six characters. A source longer than length is
	 * returned unchanged.
	 */
	public static String padString(String source, int length) {
		for (int i = source.length(); i <= length; i++) {
			source = source + " ";
		}
		return source;
	}


	/**
	 * Runs the invoice, payment and advance queries for the range and cashier and stores one
	 * summary entry in a new SoldStockArrayList. Returns that list, or null with a toast when both
	 * the invoice and advance cursors are empty.
	 */
	public ArrayList<CashierDailySaleAdapter> getAllInvoices(String start_date, String end_date, String cashier) {
		String query, query_2, query_3;
		list = database.getPaymentMethodsList();
		String sum_query = "";

		HashMap<String, Double> dataMap = new HashMap<>();
		for (String item : list) {
			// Adds one column per payment method: InvoiceTotal when the invoice's PayMethod equals
			// that method, else NULL. The alias is the name lowercased with spaces as underscores
			// plus "_sale", so "Credit Card" becomes credit_card_sale; the cursor loop looks
			// columns up by the same rule. Every method starts at 0.00 in dataMap.
			sum_query += "(CASE WHEN PayMethod =" + DatabaseUtils.sqlEscapeString(item) + " THEN InvoiceTotal END) AS " + DatabaseUtils.sqlEscapeString(item.replaceAll(" ", "_").toLowerCase() + "_sale") + ",";
			dataMap.put(item, 0.00);
		}

		double credit_note_sale = 0.0, credit_note_value, total_qty = 0.0;
		double advance_payment = 0.0;
		SoldStockArrayList = new ArrayList<>();
		// The inner query groups Invoice lines by originalLineNo and computes net sold quantity as
		// qty minus credit_note_qty; the outer one groups by MainInvoiceNumber, one row per
		// invoice. An invoice of 100 whose lines carry credit notes of 10 and 5 gives total_sales
		// 85 and credit_note_total 15. BETWEEN includes both end dates.
		query = "SELECT (InvoiceTotal-SUM(credit_note_value)) AS total_sales," +
				"SUM(credit_note_value) AS credit_note_total," + sum_query +
				"SUM(line_sold_qty) AS Sold_qty FROM (SELECT *,SUM(qty-credit_note_qty) AS line_sold_qty FROM " +
				"Invoice WHERE cashierName = " + DatabaseUtils.sqlEscapeString(cashier) +
				" AND InvoiceDate BETWEEN '" + start_date + "' AND '" + end_date + "' AND TypeNumber =1 AND flag_delete = 0" +
				" GROUP BY originalLineNo) GROUP BY MainInvoiceNumber";

		// Sums PaymentMethod amounts per PaymentType; DATE() drops the time part of DateTime so it
		// compares with the yyyy-MM-dd bounds.
		query_2 = "SELECT SUM(Amount) AS Amount,PaymentType AS PaymentType FROM PaymentMethod WHERE Cashier=" + DatabaseUtils.sqlEscapeString(cashier) +
				" AND DATE(DateTime) BETWEEN '" + start_date + "'AND '" + end_date + "' AND flag_delete = 0 GROUP BY PaymentType";

		// Totals only payment rows flagged is_advance = 1 within the range.
		query_3 = "Select sum(Amount) AS advance from PaymentMethod Where Cashier=" + DatabaseUtils.sqlEscapeString(cashier) +
				" AND DATE(DateTime) BETWEEN '" + start_date + "' AND '" + end_date + "' AND flag_delete = 0 AND is_advance = 1";

		// For "All" the three queries are rebuilt without the cashier condition; the date, type
		// and deletion filters stay the same.
		if (cashier.equals("All")) {
			query = "SELECT (InvoiceTotal-SUM(credit_note_value)) AS total_sales," +
					"SUM(credit_note_value) AS credit_note_total, " +
					sum_query +
					"SUM(line_sold_qty) AS Sold_qty FROM (SELECT *,SUM(qty-credit_note_qty) AS " +
					"line_sold_qty FROM " +
					"Invoice WHERE InvoiceDate BETWEEN '" + start_date + "' AND '" + end_date + "' AND TypeNumber =1 AND flag_delete = 0 " +
					"GROUP BY originalLineNo) GROUP BY MainInvoiceNumber";

			query_2 = "SELECT SUM(Amount) AS Amount,PaymentType AS PaymentType FROM PaymentMethod " +
					"WHERE DATE(DateTime) BETWEEN '" + start_date + "' AND '" + end_date + "' AND flag_delete = 0 GROUP BY PaymentType";

			query_3 = "Select sum(Amount) AS advance from PaymentMethod Where " +
					"DATE(DateTime) BETWEEN '" + start_date + "' AND '" + end_date + "' AND flag_delete = 0 AND is_advance = 1";
		}
		Double total_qtyArray;
		Double sum_staff = 0.00, sum_cn = 0.00, sum = 0.00, sum_cc = 0.00, sumCustCredit = 0.00, tot_credIncash = 0.00, sum_paypal = 0.00, sum_point = 0.00;

		searchDB = database.getReadableDatabase();
		Cursor cursor_search = searchDB.rawQuery(query, null);
		// Each invoice row adds its net total and sold quantity to the running sums and its
		// matching method column to dataMap; a NULL method column adds nothing.
		if (cursor_search.getCount() > 0) {
			cursor_search.moveToFirst();
			do {
				Double row_tota = cursor_search.getDouble(cursor_search.getColumnIndex("total_sales"));
				total_qtyArray = cursor_search.getDouble(cursor_search.getColumnIndex("Sold_qty"));
				sum += row_tota;
				total_qty += total_qtyArray;

				for (String item : list) {
					if (cursor_search.getString(cursor_search.getColumnIndex(item.replaceAll(" ", "_").toLowerCase() + "_sale")) == null) {
						dataMap.put(item, dataMap.get(item) + 0.00);
					} else {
						double methodSale = cursor_search.getDouble(cursor_search.getColumnIndex(item.replaceAll(" ", "_").toLowerCase() + "_sale"));
						dataMap.put(item, dataMap.get(item) + methodSale);
					}
				}


				// The credit-note total is read as a string first so a NULL sum is detected and
				// adds nothing.
				String credit_note_total = cursor_search.getString(cursor_search.getColumnIndex("credit_note_total"));
				if (credit_note_total == null) {
					credit_note_sale += 0.00;
				} else {
					credit_note_value = cursor_search.getDouble(cursor_search.getColumnIndex("credit_note_total"));
					credit_note_sale += credit_note_value;
				}
			} while (cursor_search.moveToNext());
			cursor_search.close();
			searchDB.close();

			// The print button is enabled only when invoice rows were found.
			PrintConnect.setEnabled(true);
			PrintConnect.setClickable(true);

			// PaymentMethod amounts are added only when invoice rows exist, so in a range with no
			// invoices the per-method amounts stay zero.
			searchDB = database.getReadableDatabase();
			Cursor cursor_search2 = searchDB.rawQuery(query_2, null);

			if (cursor_search2.getCount() > 0) {
				cursor_search2.moveToFirst();
				do {
					Double roww_tota = cursor_search2.getDouble(cursor_search2.getColumnIndex("Amount"));
					for (String ptype : list) {
						// PaymentType must equal a method name exactly; types not in the method
						// list add nothing.
						if (cursor_search2.getString(cursor_search2.getColumnIndex("PaymentType")).equals(ptype)) {
							dataMap.put(ptype, dataMap.get(ptype) + roww_tota);
						}
					}
				} while (cursor_search2.moveToNext());
				cursor_search2.close();
				searchDB.close();
			} else {
				cursor_search2.close();
				searchDB.close();
			}
		}

		// The advance query runs whether or not invoices were found, so advance payments appear
		// even without sales.
		searchDB = database.getReadableDatabase();
		Cursor cursor_advance = searchDB.rawQuery(query_3, null);
		if (cursor_advance.getCount() > 0) {
			cursor_advance.moveToFirst();
			advance_payment = cursor_advance.getDouble(cursor_advance.getColumnIndex("advance"));
		}
		cursor_advance.close();
		searchDB.close();

		// The summed quantity is divided by 1000 before display; a total of 2500 is shown as 2.5.
		Double noOfKg = total_qty / 1000;
		// All results fold into a single entry, so the list and the print loop each handle one row
		// per load.
		CashierDailySaleAdapter Ca = new CashierDailySaleAdapter(sum, noOfKg, dataMap);
		Ca.setCredit_note_value(credit_note_sale);
		Ca.setAdvance_payment(advance_payment);
		SoldStockArrayList.add(Ca);

		// When neither query returned rows the toast is shown and null returned, but
		// SoldStockArrayList already holds the zero entry, so a row of zeros is still displayed.
		if (cursor_search.getCount() <= 0 && cursor_advance.getCount() <= 0) {
			cursor_search.close();
			searchDB.close();
			Toast.makeText(context, getResources().getString(R.string.cashier_daily_report_toast_no_records_found), Toast.LENGTH_LONG).show();
			return null;
		}
		return SoldStockArrayList;
	}


	/**
	 * Sums credit_note_value of lines with crnItem = 2 for one exact date; "All" swaps in the
	 * query without the cashier condition.
	 */
	public double getAllCashReturn(String start_date, String cashier) {
		double credit_note_value = 0, credit_note_sale = 0;
		String query, query_2;
		query = "SELECT sum(credit_note_value) as total  from Invoice WHERE TypeNumber =1 AND flag_delete = 0 " +
				"AND crnItem=2 AND InvoiceDate ='" + start_date + "' AND cashierName = " + DatabaseUtils.sqlEscapeString(cashier);

		query_2 = "SELECT sum(credit_note_value) as total  from Invoice WHERE TypeNumber =1 AND flag_delete = 0 " +
				"AND crnItem=2 AND InvoiceDate ='" + start_date + "'";

		if (cashier.equals("All")) {
			query = query_2;
		}

		searchDB = database.getReadableDatabase();
		Cursor cursor_search = searchDB.rawQuery(query, null);
		if (cursor_search.getCount() > 0) {
			cursor_search.moveToFirst();
			do {
				credit_note_value = cursor_search.getDouble(cursor_search.getColumnIndex("total"));
				credit_note_sale += credit_note_value;
			} while (cursor_search.moveToNext());
		}
		return credit_note_sale;
	}

	/**
	 * Looks up a product name by code; with several matching rows the name from the last row is
	 * returned.
	 */
	public String productName(String pCode) {
		String pro_name, query_3;
		query_3 = "SELECT product_name AS PRODUCT FROM Product WHERE product_code =" + DatabaseUtils.sqlEscapeString(pCode);
		database = new DataBase(context);
		searchDB = database.getReadableDatabase();
		Cursor cursor1 = searchDB.rawQuery(query_3, null);
		cursor1.moveToFirst();
		do {
			pro_name = cursor1.getString(cursor1.getColumnIndex("PRODUCT"));
		} while (cursor1.moveToNext());

		return pro_name;
	}



	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	/**
	 * Builds the receipt as fixed-width text. Paper size 1 uses 18-character labels and
	 * 12-character values, 30 characters in all, matching its 30-dash separator; other sizes use
	 * 30 plus 17, making 47, matching the 47-dash separator.
	 */
	public ArrayList<String> getPrintString(String device_type) {
		int newLen = 0, leftlen = 0, rightlen = 0;
		String da;
		String line;
		StringBuffer stringBuffer;
		ArrayList<String> printStrings = new ArrayList<>();

		int printPaperSize = Utility.getPrintPaperSize(device_type,ext_printer);
		if (printPaperSize == 1){
			newLen = 18;
			leftlen = 12;
			rightlen = 30;
			da = "\n";
			line = "\n------------------------------\n";
		}else {
			newLen = 30;
			leftlen = 17;
			rightlen = 47;
			da = "\n";
			line = "\n-----------------------------------------------\n";
		}
		StringAlignUtils center = new StringAlignUtils(rightlen, StringAlignUtils.Alignment.CENTER);
		StringAlignUtils left = new StringAlignUtils(newLen, StringAlignUtils.Alignment.LEFT);
		StringAlignUtils right = new StringAlignUtils(leftlen, StringAlignUtils.Alignment.RIGHT);

		stringBuffer = new StringBuffer();

		stringBuffer.append(center.format(context.getString(R.string.cashier_daily_report_cashier_daily_sales_report)));
		stringBuffer.append(da);
		stringBuffer.append(left.format(context.getString(R.string.cashier_daily_report_pro_uname)));
		Log.d(TAG, "getPrintString: "+uname);
		stringBuffer.append(right.format(uname));
		stringBuffer.append(da);
		stringBuffer.append(left.format(context.getString(R.string.cashier_daily_report_date)));
		// The header date is getDate, the start of the searched range, converted from yyyy-MM-dd
		// to the profile's date format.
		stringBuffer.append(right.format(Utility.formatDate("yyyy-MM-dd", ProfileData.getInstance().getDateFormat(), getDate)));
		stringBuffer.append(line);

		// Prints the summary entries and per-method amounts above zero; it iterates the shared
		// list, so getAllInvoices must have loaded the method names before printing.
		for (int i = 0; i < SoldStockArrayList.size(); i++) {
			stringBuffer.append(left.format(getString(R.string.cashier_daily_report_print_total_sales)));
			stringBuffer.append(right.format(Utility.getDecimalPlaceString(decimalP, SoldStockArrayList.get(i).getTotal_sales())));
			stringBuffer.append(da);

			stringBuffer.append(left.format(getString(R.string.cashier_daily_report_sold_qty)));
			stringBuffer.append(right.format(Utility.getDecimalPlaceQty(SoldStockArrayList.get(i).getQty())));
			stringBuffer.append(da);

			stringBuffer.append(left.format(getString(R.string.cashier_daily_report_advance_payments)));
			stringBuffer.append(right.format(Utility.getDecimalPlaceString(decimalP, SoldStockArrayList.get(i).getAdvance_payment())));
			stringBuffer.append(da);

			stringBuffer.append(left.format(getString(R.string.cashier_daily_report_in_cn_cr)));
			stringBuffer.append(right.format(Utility.getDecimalPlaceString(decimalP, SoldStockArrayList.get(i).getCredit_note_value())));
			stringBuffer.append(da);

			HashMap<String, Double> ptypes = SoldStockArrayList.get(i).getpTypes();

			for (String item : list) {
				if (ptypes.get(item) > 0) {
					// Here the credit-card method is matched by the literal "Credit Card" and
					// printed as "Card Payment".
					if (item.equals("Credit Card")) {
						stringBuffer.append(left.format("Card Payment"));
						stringBuffer.append(right.format(Utility.getDecimalPlaceString(decimalP, ptypes.get(item))));
						stringBuffer.append(da);
					} else {
						stringBuffer.append(left.format(item));
						stringBuffer.append(right.format(Utility.getDecimalPlaceString(decimalP, ptypes.get(item))));
						stringBuffer.append(da);
					}
				}
			}
		}


		stringBuffer.append(" \n \n \n");

		// The whole receipt is passed on as one string in a one-element list, with the locale from
		// the database used to strip non-breaking spaces.
		printStrings.add(Utility.removeNonBreakableSpace(stringBuffer.toString(),langFormat));
		return printStrings;
	}

	/**
	 * When printing reports "finish", the SPLH10B printer is closed in endPrinting. An external
	 * printer set to graphic mode gets the receipt rendered as a bitmap, attached before
	 * configPrinter is called so it is in place when printing is set up.
	 */
	private void sendDataToPrint(ArrayList<String> printStrings) {

		PrintString printString = new PrintString(context,printStrings) {
			@Override
			public void endPrinting() {
				if (getPrintFinish().equals("finish")){
					if (device_type.equals("SPLH10B")){
						getPrint().getPrinter().PRN_Close();
					}
				}
			}
		};
		//check is graphic printing enabled
		if (ProfileData.getInstance().getExternalPrinter()!=null && ProfileData.getInstance().
				getExternalPrinter().textOrGraphic==1){
			GraphicPrinterBuild graphicPrinterBuild = new GraphicPrinterBuild(
					ProfileData.getInstance().getExternalPrinter(),context,printStrings);
			//set graphic printing bit-map
			printString.setReceiptBitMap(graphicPrinterBuild.getFullBillBitMap());
		}
		printString.configPrinter();

	}


	// adapter for spinner
	private class SpinnerAdapter extends ArrayAdapter<String> {
		/**
		 * Holds the same list object passed to the superclass, so both views read the names that
		 * ArrayAdapter holds.
		 */
		ArrayList<String> items = new ArrayList<String>();

		public SpinnerAdapter(Context context, int textViewResourceId, ArrayList<String> list) {
			super(context, textViewResourceId, list);
			this.items = list;
			// Sets the adapter's own context field declared below, not the fragment's.
			this.context = context;
		}
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			// Both the dropdown and the closed spinner use the same row layout, and reuse a
			// recycled view when one is given.
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.custom_spinner_dropdown_item, parent,false);
			}
			TextView textView = (TextView)convertView.findViewById(android.R.id.text1);
			textView.setText(items.get(position));
			return  convertView;
		}
		Context context;
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.custom_spinner_dropdown_item, parent,false);
			}
			TextView textView = (TextView)convertView.findViewById(android.R.id.text1);
			textView.setText(items.get(position));
			return  convertView;
		}
	}

}
