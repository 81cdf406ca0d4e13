/*
 * Adds the product for a scanned barcode to an invoice draft, then closes without waiting for user
 * input. onCreate loads profile flags and today's date and passes the trimmed barcode to
 * getCodeList, which fills stockArrayListFromBarcode. Only the first match is used. A
 * stock-controlled product goes through InsertInvoiceTempQTY, which picks the oldest open stock
 * batch. Any other product goes straight to updateInvoiceTemp. Quantities in the Stock and
 * InvoiceTemp tables are stored multiplied by 1000 and divided by 1000 when read, so 2500 stored
 * means 2.5 units.
 */
package com.norvenex.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvenex.adapter.GetInvoiceTempData;
import com.norvenex.adapter.GetStockData;
import com.norvenex.util.DataBase;
import com.norvenex.util.UserFunction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import dranetia.shreyans.R;

public class InvoiceBarcodeActivity extends Activity {

	LinearLayout Header;
	LinearLayout Layout1, LayoutClose;
	ListView ProductList;
	Context context = this;
	DataBase database = new DataBase(context);
	HashMap<String, String> ProfileData;
	Typeface face;
	Button Close;
	private SQLiteDatabase searchDB;
	/**
	 * Read from the STOCK_CONTROL profile value: 0 looks up products alone, and any other value
	 * also joins open stock batches.
	 */
	private int stControl;
	ArrayList<GetStockData> stockArrayListFromBarcode;
	ArrayList<GetInvoiceTempData> listQTY;
	int InvoiceNumber = 0;
	String Barcode = "0";
	/**
	 * Stays 0.0 when it is compared with the available quantity, so that check only asks whether
	 * anything is left.
	 */
	Double quantity = 0.0;
	private String StockQuery;
	private String CurrentDate;
	private int st_expire_mode = 0;
	/**
	 * When 1, batches whose product tracks expiry and whose expire_date is before today are left
	 * out of both lookups.
	 */
	private int block_expire_stock = 0;
	/**
	 * Each row shows code, name, supplier, price and available quantity, which is summed batch
	 * quantity minus what InvoiceTemp already holds for that code.
	 */
	private BaseAdapter productAdapter = new BaseAdapter() {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String st_Code = stockArrayListFromBarcode.get(position).getST_Code();
			String st_ProductName = stockArrayListFromBarcode.get(position).getST_ProductName();
			String st_SupplierName = stockArrayListFromBarcode.get(position).getST_SupplierName();
			Double st_INQTY = stockArrayListFromBarcode.get(position).getST_INQTY();
			String st_ItemPrice = stockArrayListFromBarcode.get(position).getST_ItemPrice();
			Double idqty = getIDQTY(stockArrayListFromBarcode.get(position).getST_Code());
			// For example, 5.0 in stock with 2.0 already on invoice lines shows 3.0.
			Double TotalQTY = st_INQTY - idqty;
			View listSession = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, null);
			TextView lblListItem1 = (TextView) listSession.findViewById(R.id.lblListItem1);
			TextView lblListItem2 = (TextView) listSession.findViewById(R.id.lblListItem2);
			TextView lblListItem3 = (TextView) listSession.findViewById(R.id.lblListItem3);
			TextView lblListItem4 = (TextView) listSession.findViewById(R.id.lblListItem4);
			TextView lblListItem5 = (TextView) listSession.findViewById(R.id.lblListItem5);
			lblListItem1.setText(st_Code);
			lblListItem2.setText(st_ProductName);
			lblListItem3.setText(st_SupplierName);
			lblListItem4.setText("" + Double.parseDouble(st_ItemPrice));
			lblListItem5.setText("" + TotalQTY);

			return listSession;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public int getCount() {
			return stockArrayListFromBarcode.size();
		}
	};
	View layout;
	TextView text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.access_list_layout);

		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setFinishOnTouchOutside(false);

		System.out.println(UserFunction.currentFrag + " InvoiceBarcodeActivity");
		ProfileData = database.getUserDetails();
		// Integer.parseInt throws NumberFormatException if any of these profile values is missing
		// a number, so the profile must hold numeric strings.
		stControl = Integer.parseInt(ProfileData.get("STOCK_CONTROL").toString());
		st_expire_mode = Integer.parseInt(ProfileData.get("ST_EXPIRE_MODE"));
		block_expire_stock = Integer.parseInt(ProfileData.get("BLOCK_EXPIRE_STOCK"));
		String Language = ProfileData.get("PROFILE_LANGUAGE").toString();

		// Any language other than the three listed falls back to the English font.
		if (Language.equals("English")) {
			face = Typeface.createFromAsset(getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
		} else if (Language.equals("Chinese")) {
			face = Typeface.createFromAsset(getAssets(), "fonts/BhashitaComplexBoldChinese.ttf");
		} else if (Language.equals("Sinhala")) {
			face = Typeface.createFromAsset(getAssets(), "fonts/BhashitaComplexBoldSinhala.ttf");
		} else {
			face = Typeface.createFromAsset(getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
		}

		// Creating custom toast

		layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toastText));
		text = (TextView) layout.findViewById(R.id.toastText);
		// Must be set before getCodeList and InsertInvoiceTempQTY run, because their expiry
		// filters compare it against expire_date. The yyyy-MM-dd form makes text comparison match
		// date order.
		SimpleDateFormat dateFormatter_day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		Date Current = new Date();
		CurrentDate = dateFormatter_day.format(Current);

		Initiation();

		Intent intent = getIntent();
		InvoiceNumber = intent.getIntExtra("InvoiceID", 0);
		// The caller must supply scanContent, since trim() is called on it directly.
		Barcode = intent.getStringExtra("scanContent").trim();

		getCodeList(Barcode);
		System.out.println("ccccccBarcode" + Barcode);
		// Only index 0 is acted on even if the barcode matches several products. An empty result
		// shows the "no stock found" toast instead.
		if (!stockArrayListFromBarcode.isEmpty()) {
			Double idqty = getIDQTY(stockArrayListFromBarcode.get(0).getST_Code());
			quantity = 0.0;
			Double inqty = stockArrayListFromBarcode.get(0).getST_INQTY();
			// Worked case: 3.0 in stock and 3.0 already on invoice lines gives 0.0, which makes
			// the check below true and shows "no stock".
			Double inninqty = inqty - idqty;
			System.out.println("Final Total  " + inninqty);
			int stockcontrol = stockArrayListFromBarcode.get(0).getStock_control();
			if (stockcontrol == 1) {
				// With quantity at 0.0, this is true when the available amount is zero or
				// negative.
				if (quantity >= inninqty) {
					text.setText(getResources().getString(R.string.invoice_barcode_activity_inv_barcode_no_stock));
					text.setTypeface(face);
					Toast toast = new Toast(getApplicationContext());
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.setDuration(Toast.LENGTH_SHORT);
					toast.setView(layout);
					toast.show();
					finish();
				} else {
					String ProductCode = stockArrayListFromBarcode.get(0).getST_Code();
					String ProductSupplierID = stockArrayListFromBarcode.get(0).getST_SupplierID();
					String ProductID = stockArrayListFromBarcode.get(0).getST_ID();
					String ProductPrice = stockArrayListFromBarcode.get(0).getST_ItemPrice();
					String ProductCost = stockArrayListFromBarcode.get(0).getST_Cost();
					Double ProductTax = stockArrayListFromBarcode.get(0).getST_TaxValue();
					// Tracked items go through batch selection so the line carries a real stockID.
					// Other items get a line of 1 unit with supplier "N/A" and stockID "0".
					if (stockcontrol == 1) {
						InsertInvoiceTempQTY(InvoiceNumber, ProductCode, ProductPrice, ProductTax);
					} else {
						updateInvoiceTemp(InvoiceNumber, ProductCode, 1.0, "N/A", "0", ProductPrice, "0.00", ProductTax, 0);
					}
					System.out.println("Stock id " + stockArrayListFromBarcode.get(0).getST_ID());
					finish();
				}
			} else {
				// Untracked products skip the availability check entirely.
				String ProductCode = stockArrayListFromBarcode.get(0).getST_Code();
				String ProductSupplierID = stockArrayListFromBarcode.get(0).getST_SupplierID();
				String ProductID = stockArrayListFromBarcode.get(0).getST_ID();
				String ProductPrice = stockArrayListFromBarcode.get(0).getST_ItemPrice();
				String ProductCost = stockArrayListFromBarcode.get(0).getST_Cost();
				Double ProductTax = stockArrayListFromBarcode.get(0).getST_TaxValue();
				if (stockcontrol == 1) {
					InsertInvoiceTempQTY(InvoiceNumber, ProductCode, ProductPrice, ProductTax);
				} else {
					updateInvoiceTemp(InvoiceNumber, ProductCode, 1.0, "N/A", "0", ProductPrice, "0.00", ProductTax, 0);
				}
				System.out.println("Stock id " + stockArrayListFromBarcode.get(0).getST_ID());
				finish();
			}

		} else {
			text.setText(getResources().getString(R.string.invoice_barcode_activity_inv_barcode_no_stock_found));
			text.setTypeface(face);
			Toast toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layout);
			toast.show();
			finish();
		}
		// finish() only asks the activity to close, so onCreate still runs on and these listeners
		// are still attached.
		Close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ProductList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			}
		});

	}

	/**
	 * Shows the header and close area, hides layout_03, and binds the Close button used at the end
	 * of onCreate.
	 */
	private void Initiation() {
		Header = (LinearLayout) findViewById(R.id.wrapper1);
		ProductList = (ListView) findViewById(R.id.access_list);
		LayoutClose = (LinearLayout) findViewById(R.id.layout_04);
		Layout1 = (LinearLayout) findViewById(R.id.layout_03);
		Close = (Button) findViewById(R.id.btnClose);

		Header.setVisibility(LinearLayout.VISIBLE);
		LayoutClose.setVisibility(LinearLayout.VISIBLE);
		Layout1.setVisibility(LinearLayout.GONE);
	}

	public void openInvoice() {
	}

	/**
	 * Adds one invoice line from the first stock batch of the item, in ascending id order, that
	 * has no InvoiceTemp line marked stockFinish=1. Batches with no remaining quantity or marked
	 * finish are excluded by the query.
	 */
	public void InsertInvoiceTempQTY(int inv, String ProductCode, String ProductPrice, double ProductTax) {

		// skip expired stock batches when expiry blocking is on
		String new_query = "SELECT * FROM Stock WHERE stockItemCode = ? AND finish=0 AND inQTY > 0 ORDER BY id ASC";
		String batchQuery = new_query;
		String[] batchQueryArgs = new String[]{ProductCode};

		// The expiry version keeps a batch if its product does not track expiry, or if the batch
		// expires today or later.
		if (block_expire_stock == 1) {
			String new_query1 = "SELECT S.* FROM Stock AS S INNER JOIN Product AS P ON(S.stockItemCode = P.product_code) WHERE S.stockItemCode = ? AND (P.stock_expire = 0 OR S.expire_date > ? OR S.expire_date = ?) AND S.finish=0 AND S.inQTY > 0 ORDER BY S.id ASC";
			batchQuery = new_query1;
			batchQueryArgs = new String[]{ProductCode, CurrentDate, CurrentDate};
		}

		searchDB = database.getReadableDatabase();
		Cursor cursorCode = searchDB.rawQuery(batchQuery, batchQueryArgs);

		if (cursorCode.getCount() > 0) {
			cursorCode.moveToFirst();
			do {
				String StockID = cursorCode.getString(cursorCode.getColumnIndex("id"));
				String SuppId = cursorCode.getString(cursorCode.getColumnIndex("supplierID"));
				String Cost = cursorCode.getString(cursorCode.getColumnIndex("itemCost"));

				// Stored batch quantity is scaled down, so 2500 becomes 2.5 units.
				double GetQTY = (Double.parseDouble(cursorCode.getString(cursorCode.getColumnIndex("inQTY")))) / 1000;

				String stockQ = "SELECT * FROM InvoiceTemp WHERE stockID = ? AND stockFinish=1";
				searchDB = database.getReadableDatabase();

				// Units of this batch already placed on invoice lines are no longer available.
				Cursor cursorTaken = searchDB.rawQuery("SELECT SUM(qty) FROM InvoiceTemp WHERE stockID = ?", new String[]{StockID});
				if (cursorTaken.moveToFirst()) {
					GetQTY = GetQTY - (cursorTaken.getDouble(0) / 1000);
				}
				cursorTaken.close();

				Cursor cursorQ = searchDB.rawQuery(stockQ, new String[]{StockID});
				cursorQ.moveToFirst();
				// A batch that already has a line marked stockFinish=1 was taken to its end, so
				// the loop moves on to the next batch.
				if (cursorQ.getCount() == 0) {
					// Worked case: 2.5 in the batch minus 1.0 taken leaves 1.5, so a 1-unit line
					// is added with stockFinish 0. If 0.75 is left, a 0.75 line is added with
					// stockFinish 1. Exactly 1.0 also takes that second path.
					if (GetQTY > 1) {
						updateInvoiceTemp(inv, ProductCode, 1.0, SuppId, StockID, ProductPrice, Cost, ProductTax, 0);
					} else {
						updateInvoiceTemp(inv, ProductCode, GetQTY, SuppId, StockID, ProductPrice, Cost, ProductTax, 1);
					}

					// Only one line is added per scan, so the loop stops at the first usable
					// batch.
					break;
				}
				cursorQ.close();
				searchDB.close();

			} while (cursorCode.moveToNext());

			cursorCode.close();

		} else {
			cursorCode.close();
			searchDB.close();
			Log.i("updatetemp", "inside update");
		}
	}

	/**
	 * Rebuilds stockArrayListFromBarcode from scratch on every call and returns it. The list is
	 * empty when no row matches.
	 */
	public ArrayList<GetStockData> getCodeList(String Barcode) {
		stockArrayListFromBarcode = new ArrayList<GetStockData>();
		String[] queryArgs;
		// Profile-level stock control off: every active product with this barcode is treated as
		// untracked, with zero stock and placeholder supplier and cost.
		if (stControl == 0) {
			StockQuery = "SELECT '0' AS getID," + " P.product_name AS NAME," + " P.price AS PRICE, " + "P.category AS CATEGORY,"
					+ " P.barcode AS Barcode,"
					+ " P.imagePath AS ImagePath,"
					+ "P.is_kot AS IS_KOT_ITEM,"
					+ "0 AS stock_control,"
					+ " P.product_code AS CODE, "
					+ "0 AS INQTY,"
					+ " 'N/A' AS SUPPLIER,"
					+ " P.taxvalue AS TaxValue,"
					+ " 0 AS SOLDQTY,"
					+ " '0.00' AS COST,"
					+ " 'N/A' AS SupplierID,"
					+ " 'N/A' AS DTIME"
					+ " FROM Product P"
					+ " WHERE P.status = 1 AND P.barcode=?" + " Group by P.product_code "
					+ "ORDER BY product_oder asc";
			queryArgs = new String[]{Barcode};

		} else {
			// One row per tracked item code, summing inQTY and soldQTY over its open batches. The
			// lowest batch id is reported as getID.
			String stockQuary = "SELECT MIN(S.id) AS getID," + " P.product_name AS NAME," + " P.price AS PRICE, " + "P.category AS CATEGORY,"
					+ "P.product_oder AS product_oder,"
					+ " P.barcode AS Barcode,"
					+ " P.imagePath AS ImagePath,"
					+ "P.is_kot AS IS_KOT_ITEM,"
					+ " S.stockItemCode AS CODE,"
					+ " SUM(S.inQTY) AS INQTY,"
					+ "P.stock_control AS stock_control,"
					+ " SP.Supplier_name AS SUPPLIER,"
					+ " P.taxvalue AS TaxValue,"
					+ " SUM(S.soldQTY) AS SOLDQTY,"
					+ " S.itemCost AS COST,"
					+ " S.supplierID AS SupplierID,"
					+ " S.customizeTime AS DTIME"
					+ " FROM Stock S"
					+ " INNER JOIN Product P ON (S.stockItemCode = P.product_code AND P.status = 1 AND P.stock_control = 1 AND S.finish =0 AND S.inQTY>0 AND P.barcode=?)"
					+ " INNER JOIN Supplier SP ON (S.supplierID = SP.Supplier_id)" + " Group by s.stockItemCode";

			// Must list the same columns in the same order as the tracked query, because UNION ALL
			// pairs columns by position and takes their names from the first query.
			String untrackStockQuary = "SELECT '0' AS getID,"
					+ " P.product_name AS NAME,"
					+ " P.price AS PRICE, "
					+ "P.category AS CATEGORY,"
					+ "P.product_oder AS product_oder,"
					+ " P.barcode AS Barcode,"
					+ " P.imagePath AS ImagePath,"
					+ "P.is_kot AS IS_KOT_ITEM,"
					+ " P.product_code AS CODE,"
					+ " 0 AS INQTY,"
					+ "P.stock_control AS stock_control,"
					+ " 'N/A' AS SUPPLIER,"
					+ " P.taxvalue AS TaxValue,"
					+ " 0 AS SOLDQTY,"
					+ " '0.00' AS COST,"
					+ " 'N/A' AS SupplierID,"
					+ " 'N/A' AS DTIME"
					+ " FROM Product P"
					+ " WHERE P.status = 1 AND P.stock_control = 0 AND P.barcode=?" + " Group by P.product_code"
			;
			if (block_expire_stock == 1) {
				// Same as stockQuary plus the expiry condition. The date is placed in the SQL as a
				// literal, so only the two barcode placeholders need arguments.
				StockQuery = "SELECT * FROM " + "(SELECT * FROM (" + "SELECT MIN(S.id) AS getID," + " P.product_name AS NAME," + " P.price AS PRICE, " + "P.category AS CATEGORY,"
						+ "P.product_oder AS product_oder,"
						+ " P.barcode AS Barcode,"
						+ " P.imagePath AS ImagePath,"
						+ "P.is_kot AS IS_KOT_ITEM,"
						+ " S.stockItemCode AS CODE,"
						+ " SUM(S.inQTY) AS INQTY,"
						+ "P.stock_control AS stock_control,"
						+ " SP.Supplier_name AS SUPPLIER,"
						+ " P.taxvalue AS TaxValue,"
						+ " SUM(S.soldQTY) AS SOLDQTY,"
						+ " S.itemCost AS COST,"
						+ " S.supplierID AS SupplierID,"
						+ " S.customizeTime AS DTIME"
						+ " FROM Stock S"
						+ " INNER JOIN Product P ON (S.stockItemCode = P.product_code AND P.status = 1 AND P.stock_control = 1 AND S.finish =0 AND S.inQTY>0 AND (P.stock_expire = 0 OR S.expire_date > '" + CurrentDate + "' OR S.expire_date = '" + CurrentDate + "') AND P.barcode=?)"
						+ " INNER JOIN Supplier SP ON (S.supplierID = SP.Supplier_id)" + " Group by s.stockItemCode" + ")" + " AS p" + " UNION ALL" + " SELECT * FROM (" + untrackStockQuary + ") AS q" + ")" + " ORDER BY product_oder asc";
			} else {
				StockQuery = "SELECT * FROM " + "(SELECT * FROM (" + stockQuary + ")" + " AS p" + " UNION ALL" + " SELECT * FROM (" + untrackStockQuary + ") AS q" + ")" + " ORDER BY product_oder asc";
			}
			// Two arguments in order: the first fills the tracked join and the second fills the
			// untracked WHERE clause.
			queryArgs = new String[]{Barcode, Barcode};
		}

		searchDB = database.getReadableDatabase();
		Cursor cursor = searchDB.rawQuery(StockQuery, queryArgs);
		System.out.println("count" + cursor.getCount());
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				String GetID = cursor.getString(cursor.getColumnIndex("getID"));
				String GetCatergory = cursor.getString(cursor.getColumnIndex("CATEGORY"));
				String GetCode = cursor.getString(cursor.getColumnIndex("CODE"));
				// Untracked rows carry 0 here, which parses to 0.0.
				Double GetINQTY = (Double.parseDouble(cursor.getString(cursor.getColumnIndex("INQTY")))) / 1000;
				Double GetSoldQTY = (Double.parseDouble(cursor.getString(cursor.getColumnIndex("SOLDQTY")))) / 1000;
				String GetCost = cursor.getString(cursor.getColumnIndex("COST"));
				String GetPrice = cursor.getString(cursor.getColumnIndex("PRICE"));
				String GetDTIME = cursor.getString(cursor.getColumnIndex("DTIME"));
				String GetName = cursor.getString(cursor.getColumnIndex("NAME"));
				String GetSuppName = cursor.getString(cursor.getColumnIndex("SUPPLIER"));
				Double GetTaxValue = Double.parseDouble(cursor.getString(cursor.getColumnIndex("TaxValue")));
				String GetSupplierID = cursor.getString(cursor.getColumnIndex("SupplierID"));
				String GetBarcode = cursor.getString(cursor.getColumnIndex("Barcode"));
				String GetIS_KOT_ITEM = cursor.getString(cursor.getColumnIndex("IS_KOT_ITEM"));
				int getStockControl = cursor.getInt(cursor.getColumnIndex("stock_control"));

				// Discount is fixed at 0.00 and the empty string fills the slot after the supplier
				// id.
				GetStockData getStockData = new GetStockData(GetID, GetCatergory, GetCode, GetINQTY, GetSoldQTY, GetCost, GetPrice, GetDTIME, GetName, GetSuppName, 0.00, GetTaxValue,
						GetSupplierID, "", GetBarcode, GetIS_KOT_ITEM, getStockControl);
				stockArrayListFromBarcode.add(getStockData);
			} while (cursor.moveToNext());
			cursor.close();
			searchDB.close();
		}
		return stockArrayListFromBarcode;
	}

	/**
	 * The argument is placed inside IN (...) as given, so it must be a comma-separated list of
	 * Stock ids.
	 */
	public void updateInvoiceFlag(String arrayListStock) {
		searchDB = database.getReadableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("invoice_flag", 1);

		searchDB.update("Stock", cv, "id IN (" + arrayListStock + ")", null);
		searchDB.close();
	}

	/**
	 * Despite the parameter name, callers pass a product code. The total covers every InvoiceTemp
	 * line with that itemcode, whatever its InvoiceNumber, scaled down by 1000.
	 */
	public Double getIDQTY(String Barcode) {
		Double newQTY = 0.0;
		String stockQuery = "SELECT qty AS QTY FROM InvoiceTemp WHERE itemcode = ?";
		searchDB = database.getWritableDatabase();
		Cursor cursor = searchDB.rawQuery(stockQuery, new String[]{Barcode});
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				Double GetQTY1 = Double.parseDouble(cursor.getString(cursor.getColumnIndex("QTY"))) / 1000;
				newQTY = newQTY + GetQTY1;

			} while (cursor.moveToNext());
		}

		return newQTY;
	}

	/**
	 * Looks for an existing line with the same itemcode and Supplier. If one is found, every line
	 * matching both has its qty replaced rather than added to. Otherwise a new line is inserted.
	 */
	public void updateInvoiceTempwww(int InvoiceNumber, String itemcode, Double Qty, String Supplier) {
		String StockQuery = "SELECT itemcode AS ICODE,"
				+ " Supplier AS SUPPLIER"
				+ " FROM InvoiceTemp";

		searchDB = database.getWritableDatabase();
		Cursor cursor = searchDB.rawQuery(StockQuery, null);

		Boolean Start = false;

		while (cursor.moveToNext()) {
			String strCKI = cursor.getString(cursor.getColumnIndex("ICODE"));
			String strSup = cursor.getString(cursor.getColumnIndex("SUPPLIER"));
			if (strCKI.equals(itemcode) && strSup.equals(Supplier)) {
				Start = true;
				// update in the table
				ContentValues newValues123 = new ContentValues();
				newValues123.put("InvoiceNumber", InvoiceNumber);
				newValues123.put("itemcode", itemcode);
				newValues123.put("qty", (Qty * 1000));
				newValues123.put("Supplier", Supplier);
				searchDB.update("InvoiceTemp", newValues123, "itemcode = ? AND Supplier = ?", new String[]{itemcode, Supplier});
				break;
			}
		}

		// Reached when no row matched, including when InvoiceTemp is empty.
		if (!Start) {
			ContentValues initialValues = new ContentValues();
			initialValues.put("InvoiceNumber", InvoiceNumber);
			initialValues.put("itemcode", itemcode);
			initialValues.put("qty", (Qty * 1000));
			initialValues.put("Supplier", Supplier);
			searchDB.insert("InvoiceTemp", null, initialValues);
		}
		searchDB.close();
	}

	/**
	 * Inserts a new InvoiceTemp row on every call. Earlier lines for the same item are left as
	 * they are.
	 */
	public void updateInvoiceTemp(int InvoiceNumber, String itemcode, Double Qty, String stockSID, String stockID, String itemprice, String itemcost, Double taxVal, int stockFinish) {
		String tmpLineNumber = database.getLineNo();
		searchDB = database.getWritableDatabase();

		ContentValues newValues123 = new ContentValues();
		newValues123.put("InvoiceNumber", InvoiceNumber);
		newValues123.put("itemcode", itemcode);
		// Stored in thousandths, so 1.0 becomes 1000 and 0.75 becomes 750.
		newValues123.put("qty", (Qty * 1000));
		newValues123.put("SupplierID", stockSID);
		newValues123.put("stockID", stockID);
		newValues123.put("itemprice", itemprice);
		newValues123.put("itemcost", itemcost);
		newValues123.put("itemtax", taxVal);
		newValues123.put("itemtax", taxVal);
		newValues123.put("originalLineNo", tmpLineNumber);
		newValues123.put("stockFinish", stockFinish); // 1 when this line takes the rest of the stock batch

		searchDB.insert("InvoiceTemp", null, newValues123);
		searchDB.close();
	}

	/**
	 * Back closes the screen without adding anything.
	 */
	public void onBackPressed() {
		finish();
	}
}
