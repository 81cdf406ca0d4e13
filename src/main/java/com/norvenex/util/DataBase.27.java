package com.norvenex.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.norvenex.adapter.CreditNoteAdapter;
import com.norvenex.adapter.GetCustomers;
import com.norvenex.adapter.GetProductAdapter;
import com.norvenex.adapter.GetStockForBackup;
import com.norvenex.models.EComOrderStatus;
import com.norvenex.models.OrderChannel;
import com.norvenex.models.ReservationOrder;
import com.norvenex.models.TipPercentage;
import java.util.ArrayList;
import java.util.List;

public class DataBase extends SQLiteOpenHelper {
	// column names for variant products
	String IS_VARIANT = "is_variant";
	String VARIANT_PRODUCT_CODE = "variant_product_code";
	String VARIANT_OPTION_1 = "variant_option_1";
	String VARIANT_OPTION_2 = "variant_option_2";
	String VARIANT_OPTION_3 = "variant_option_3";

	/**
	 * Maps the current cursor row to a product. The cursor must already be on a row. Every column
	 * read outside the two try blocks must be in the result set, or that read fails.
	 */
	private GetProductAdapter getProduct(Cursor cur) {
		GetProductAdapter p = new GetProductAdapter();
		p.id = cur.getString(cur.getColumnIndex("id"));
		p.pCode = cur.getString(cur.getColumnIndex("product_code"));
		p.pName = cur.getString(cur.getColumnIndex("product_name"));
		p.pCategory = cur.getString(cur.getColumnIndex("category"));
		p.pPrice = cur.getString(cur.getColumnIndex("price"));
		p.pState = cur.getString(cur.getColumnIndex("status"));
		p.pNote = cur.getString(cur.getColumnIndex("notes"));
		p.pTaxCode = cur.getString(cur.getColumnIndex("taxcode"));
		p.pTaxValue = cur.getString(cur.getColumnIndex("taxvalue"));
		p.pBarcode = cur.getString(cur.getColumnIndex("barcode"));
		p.pImagePath = cur.getString(cur.getColumnIndex("imagePath"));
		p.invoiceOrder = cur.getString(cur.getColumnIndex("invoiceOrder"));
		p.safty_level = cur.getDouble(cur.getColumnIndex("safty_stock_level"));
		p.priceChange = cur.getInt(cur.getColumnIndex("price_change"));
		p.invoiceStock = cur.getInt(cur.getColumnIndex("invoice_stock"));
		p.maxQty = cur.getDouble(cur.getColumnIndex("max_qty"));
		p.is_kot = cur.getInt(cur.getColumnIndex("is_kot"));
		p.subCotergory = cur.getString(cur.getColumnIndex("sub_category_name"));
		p.measurement = cur.getString(cur.getColumnIndex("measurement"));
		p.stock_control = cur.getInt(cur.getColumnIndex("stock_control"));
		p.expireMode = cur.getInt(cur.getColumnIndex("stock_expire"));
		p.cost = cur.getDouble(cur.getColumnIndex("default_cost"));
		p.isfavoriteList = cur.getInt(cur.getColumnIndex("is_favorite"));

		// quickStock and invoiceStock are both read from the invoice_stock column, so they always
		// hold the same value.
		p.quickStock = cur.getInt(cur.getColumnIndex("invoice_stock"));
		p.createBy = cur.getString(cur.getColumnIndex("create_by"));
		p.isDemo = cur.getInt(cur.getColumnIndex("is_demo"));
		p.isBackup = cur.getInt(cur.getColumnIndex("isBackup"));
		p.is_composite = cur.getInt(cur.getColumnIndex("is_composite"));
		p.vat_product = cur.getInt(cur.getColumnIndex("vat_product"));
		p.qty_change = cur.getInt(cur.getColumnIndex("qty_change"));


		p.is_combo = cur.getInt(cur.getColumnIndex("is_combo"));
		p.is_ingredient = cur.getInt(cur.getColumnIndex("is_ingredient"));
		p.isProduction = cur.getInt(cur.getColumnIndex("is_production"));
		p.isVariant = cur.getInt(cur.getColumnIndex(IS_VARIANT));
		p.variantOption1 = cur.getString(cur.getColumnIndex(VARIANT_OPTION_1));
		p.variantOption2 = cur.getString(cur.getColumnIndex(VARIANT_OPTION_2));
		p.variantOption3 = cur.getString(cur.getColumnIndex(VARIANT_OPTION_3));
		p.variantProductCode = cur.getString(cur.getColumnIndex(VARIANT_PRODUCT_CODE));

		// getColumnIndex returns -1 for a column absent from the query, and reading index -1
		// throws. The catch leaves averageUnitCost at its default, so queries without average_cost
		// still produce a product.
		try {
			p.averageUnitCost = cur.getDouble(cur.getColumnIndex("average_cost"));
		} catch (Exception ex) {
			System.out.println("__getProduct__ average_cost not found");
		}

		// Same fallback for inhand_qty. A query that omits it still yields a product, with
		// inHandQty left at its default.
		try {
			p.inHandQty = cur.getInt(cur.getColumnIndex("inhand_qty"));
		} catch (Exception ex) {
			System.out.println("__getProduct__ inhand_qty not found");
		}

		return p;
	}

	/**
	 * Checks whether the invoice has more than one credit note
	 * @param invoiceNumber
	 * @return
	 */
	public boolean hasInvoiceMultipleCnCr(String invoiceNumber){
		// One credit note can span several rows (one per item), so GROUP BY cnId turns the row
		// count into a count of distinct notes. For example, three rows under cnId A plus one
		// under cnId B give 2 groups and return true. Three rows all under A give 1 and return
		// false.
		String sql = "SELECT id FROM CreditNote WHERE InvoiceNumber = ? AND flag_delete = 0 GROUP BY cnId";
		// Each openDatabase is paired with exactly one closeDatabase on every return path, so the
		// manager's open count stays balanced.
		SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
		Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(invoiceNumber)});
		int count = cursor.getCount();
		boolean res = count > 1;
		cursor.close();
		DatabaseManager.getInstance(this).closeDatabase();
		return res;
	}

	public ArrayList<CreditNoteAdapter> getCreditNoteDataForManualBackup() {
		ArrayList<CreditNoteAdapter> creditAdapterList2 = new ArrayList<>();
		String sql = "SELECT  * FROM CreditNote WHERE isBackup = 0";

		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		Cursor cursor = db.rawQuery(sql, null);

		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				String id = cursor.getString(cursor.getColumnIndex("id"));
				String cnNo = cursor.getString(cursor.getColumnIndex("cnId"));
				String invoiceNo = cursor.getString(cursor.getColumnIndex("InvoiceNumber"));
				String itemCode = cursor.getString(cursor.getColumnIndex("itemcode"));
				// Quantities are stored multiplied by 1000. A stored 2500 becomes 2.5 here.
				Double qty = cursor.getDouble(cursor.getColumnIndex("qty")) / 1000.0;
				String itemprice = cursor.getString(cursor.getColumnIndex("itemprice"));
				String cnPrice = cursor.getString(cursor.getColumnIndex("cnPrice"));
				String user = cursor.getString(cursor.getColumnIndex("user"));
				String cndate = cursor.getString(cursor.getColumnIndex("date"));
				String comment = cursor.getString(cursor.getColumnIndex("comment"));
				String isFinish = cursor.getString(cursor.getColumnIndex("isfinish"));
				String crnTotal = cursor.getString(cursor.getColumnIndex("crnTotal"));
				String flagDelete = cursor.getString(cursor.getColumnIndex("flag_delete"));
				String cnType = cursor.getString(cursor.getColumnIndex("type"));
				String payment_invoice = cursor.getString(cursor.getColumnIndex("payment_invoice"));
				String terminal_id = cursor.getString(cursor.getColumnIndex("license_key"));
				String centralized_unique_id = cursor.getString(cursor.getColumnIndex("unique_id"));

				CreditNoteAdapter creditNoteData = new CreditNoteAdapter(id, cnNo, invoiceNo, itemCode, qty, itemprice,
						cnPrice, user, cndate, comment, isFinish, crnTotal, flagDelete, cnType);
				creditNoteData.setPayment_invoice(payment_invoice);
				creditNoteData.setCentralized_unique_id(centralized_unique_id);
				creditNoteData.setTerminal_id(terminal_id);
				creditAdapterList2.add(creditNoteData);

			} while (cursor.moveToNext());

			if (cursor != null) {
				cursor.close();
			}
			DatabaseManager.getInstance(this).closeDatabase();
		} else {
			if (cursor != null) {
				cursor.close();
			}
			DatabaseManager.getInstance(this).closeDatabase();
		}
		return creditAdapterList2;
	}

	public ArrayList<GetCustomers> getCustomerData() {
		ArrayList<GetCustomers> customers = new ArrayList<>();

		// The walk-in entry 'COM1' is never listed. Sorting on LOWER makes the order ignore case.
		// LIMIT 200 caps the list, so customers past the first 200 by name are not returned.
		String sql = "SELECT  * FROM Customer where status=1 AND customer_id != 'COM1' ORDER BY LOWER(customer_name) ASC LIMIT 200";

		Log.d("DataBase", "_getCustomerData_ 1");

		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		Cursor cursor = db.rawQuery(sql, null);

		Log.d("DataBase", "_getCustomerData_ 2");
		if (cursor.getCount() > 0) {

			Log.d("DataBase", "_getCustomerData_ 3");

			cursor.moveToFirst();
			Log.d("DataBase", "_getCustomerData_ 4");

			do {
				String customerId = cursor.getString(cursor.getColumnIndex("customer_id"));
				String customerName = cursor.getString(cursor.getColumnIndex("customer_name"));
				String customerLastName = cursor.getString(cursor.getColumnIndex("customer_lname"));
				String jobTitle = cursor.getString(cursor.getColumnIndex("jobTitle"));
				String phone = cursor.getString(cursor.getColumnIndex("phone"));
				String email = cursor.getString(cursor.getColumnIndex("email"));
				String company = cursor.getString(cursor.getColumnIndex("company_name"));
				String address = cursor.getString(cursor.getColumnIndex("address"));
				String city = cursor.getString(cursor.getColumnIndex("city"));
				String region = cursor.getString(cursor.getColumnIndex("region"));
				String postalCode = cursor.getString(cursor.getColumnIndex("postalcode"));
				String country = cursor.getString(cursor.getColumnIndex("country"));
				String notes = cursor.getString(cursor.getColumnIndex("notes"));
				String outstandingBal = cursor.getString(cursor.getColumnIndex("customer_outstanding"));
				// Check customer has credit outstanding
				boolean hasCreditOutStanding = false;
				// Text in customer_outstanding that does not parse as a number leaves
				// hasCreditOutStanding false instead of failing the whole load. Only a strictly
				// positive balance counts, so 0 or a negative value is false.
				try{
					if(Double.parseDouble(outstandingBal) > 0){
						hasCreditOutStanding = true;
					}
				}catch (NumberFormatException e) {

				}

				String custType = cursor.getString(cursor.getColumnIndex("customer_type"));
				String loyaltyPoint = cursor.getString(cursor.getColumnIndex("loyalty_point"));
				String totalLoyaltyPoint = cursor.getString(cursor.getColumnIndex("total_loyalty_point"));
				Double customerOutstanding = cursor.getDouble(cursor.getColumnIndex("customer_outstanding"));

				int loyalityUsed = cursor.getInt(cursor.getColumnIndex("loyality_status"));
				String loyalityCode = cursor.getString(cursor.getColumnIndex("loyalty_program"));
				String creditLimit = cursor.getString(cursor.getColumnIndex("credit_limit"));
				String customerBusinessName = cursor.getString(cursor.getColumnIndex("customer_business_name"));
				String customerBirthday = cursor.getString(cursor.getColumnIndex("customer_birthday"));

				int attachToShop = cursor.getInt(cursor.getColumnIndex("customer_attach_to_shop"));

				String customer_code = cursor.getString(cursor.getColumnIndex("customer_code"));

				String profileImg = cursor.getString(cursor.getColumnIndex("img"));

				GetCustomers getCustomer = new GetCustomers(customerId, customerName, customerLastName, jobTitle, phone,
						email, company, address, city, region, postalCode, country, notes, custType, loyaltyPoint,
						totalLoyaltyPoint, customerOutstanding, loyalityUsed, loyalityCode,
						customer_code);
				getCustomer.creditLimit = creditLimit;
				getCustomer.customerBusinessName = customerBusinessName;
				getCustomer.customerBirthday = customerBirthday;
				getCustomer.attachToShop = attachToShop;
				getCustomer.setHasCreditOutStanding(hasCreditOutStanding);
				String imageUrl = "";
				// A null or empty img gives an empty URL, never the bare base URL.
				if(profileImg != null && !profileImg.isEmpty()){
					imageUrl = ProfileData.getInstance().getCustomerImageBaseURL() + profileImg;
				}
				getCustomer.setImageURL(imageUrl);
				customers.add(getCustomer);


			} while (cursor.moveToNext());
			Log.d("DataBase", "_getCustomerData_ 5");

		}
		if (cursor != null) {
			cursor.close();
		}
		DatabaseManager.getInstance(this).closeDatabase();

		return customers;
	}

	public ArrayList<GetStockForBackup> getStockData() {
		ArrayList<GetStockForBackup> list = new ArrayList<>();
		String limitStr = " Limit 2500";
		// Only rows not yet backed up are read, at most 2500 per call. Callers needing everything
		// must call again after marking rows as backed up.
		String sql = "SELECT * FROM Stock WHERE isBackup = 0" + limitStr;

		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		Cursor cursor = db.rawQuery(sql, null);

		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				// Indices 0–9 are positional and rely on the Stock table's column order. Index 6
				// is not read. Adding or reordering columns ahead of index 9 shifts these values.
				String id = cursor.getString(0);
				String productId = cursor.getString(1);
				// qty, altQty, price, purchQty and bundleQTY are stored times 1000 and scaled back
				// here. For example, 1500 becomes 1.5. safetyLevel is used as stored.
				Double qty = (cursor.getDouble(2)) / 1000.0;
				Double altQty = (cursor.getDouble(3)) / 1000.0;
				Double safetyLevel = (cursor.getDouble(4));
				String supplier = cursor.getString(5);
				String description = cursor.getString(7);
				String measurement = cursor.getString(8);
				Double price = (cursor.getDouble(9)) / 1000.0;
				String grnNo = cursor.getString(cursor.getColumnIndex("grnNo"));
				Double purchQty = (cursor.getDouble(cursor.getColumnIndex("purchQTY"))) / 1000.0;
				String stockAddType = cursor.getString(cursor.getColumnIndex("stockAddType"));
				String username = cursor.getString(cursor.getColumnIndex("user"));
				int isReturnItem = cursor.getInt(cursor.getColumnIndex("isReturnItem"));
				String expFlag = cursor.getString(cursor.getColumnIndex("expire_date"));
				String transferId = cursor.getString(cursor.getColumnIndex("transferId"));
				String resourceLocation = cursor.getString(cursor.getColumnIndex("transferLocation"));
				String stock_unit_price = cursor.getString(cursor.getColumnIndex("stock_unit_price"));
				Double stock_variance = cursor.getDouble(cursor.getColumnIndex("stock_variance"));
				Double adjusted_qty = cursor.getDouble(cursor.getColumnIndex("adjustedQty"));
				Double adjustment_confirm = cursor.getDouble(cursor.getColumnIndex("stock_confirm"));
				Double bundle_qty = (cursor.getDouble(cursor.getColumnIndex("bundleQTY"))) / 1000.0;

				GetStockForBackup StockAdapter = new GetStockForBackup(id, productId, qty, altQty, safetyLevel, supplier,
						description, measurement, price, grnNo, purchQty, stockAddType, username, isReturnItem, expFlag, transferId,
						resourceLocation, stock_unit_price, stock_variance, adjusted_qty);
				StockAdapter.setBundleQTY(bundle_qty);
				StockAdapter.setAdjustment_confirm(adjustment_confirm);

				list.add(StockAdapter);
			} while (cursor.moveToNext());

			if (cursor != null) {
				cursor.close();
			}
			DatabaseManager.getInstance(this).closeDatabase();
		} else {
			if (cursor != null) {
				cursor.close();
			}
			DatabaseManager.getInstance(this).closeDatabase();
		}
		return list;
	}

	public double getPaymentTempTotal(){
		// SUM over an empty table still returns one row, whose value is NULL. Android's getDouble
		// reads NULL as 0, so an empty bucket gives 0.
		String SQL = "SELECT SUM(Amount) AS amount FROM PaymentTemp";

		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		Cursor cur = db.rawQuery(SQL, null);

		double amount = 0;

		if(cur.getCount() > 0){
			cur.moveToFirst();
			amount = cur.getDouble(cur.getColumnIndex("amount"));
		}

		Log.d("DataBase", "_getPaymentBucketTotal_ " + amount);

		if (cur != null) {
			cur.close();
		}

		DatabaseManager.getInstance(this).closeDatabase();

		return amount;
	}

	public double getCashRoundValue() {
		// Only the first rounding row is read. If several rows have is_rounding = 1, the rest are
		// ignored.
		String SQL = "SELECT Amount FROM PaymentTemp WHERE is_rounding = 1";

		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		Cursor cur = db.rawQuery(SQL, null);

		double amount = 0;

		if (cur.getCount() > 0) {
			cur.moveToFirst();
			amount = cur.getDouble(cur.getColumnIndex("Amount"));
		}

		Log.d("DataBase", "_getPaymentBucketTotal_ " + amount);

		if (cur != null) {
			cur.close();
		}

		DatabaseManager.getInstance(this).closeDatabase();

		return amount;
	}

	public boolean checkPaymentGatewayPaymentEnable() {
		// Comparing NULL with != is not true in SQL, so rows with a NULL pg_code are not counted.
		// Only rows with a non-empty code make this return true.
		String SQL = "SELECT id FROM PaymentTemp WHERE pg_code != ''";

		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		Cursor cur = db.rawQuery(SQL, null);


		if (cur.getCount() > 0) {
			if (cur != null) {
				cur.close();
			}
			DatabaseManager.getInstance(this).closeDatabase();
			return true;
		} else {
			if (cur != null) {
				cur.close();
			}
			DatabaseManager.getInstance(this).closeDatabase();
			return false;
		}
	}

	public String addPayment(String paymentType, double amount, double balance, String reference, int isRounding, int isSurcharge, int is_advance, String pgCode, double surchargeValue,
							 String initialPaymentMethodName, String initialPaymentMethodCode, int roundingMethod) {
		System.out.println("PayMethod insert >>>" + paymentType+" "+amount+" "+balance +" "+surchargeValue);

		SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
		ContentValues values = new ContentValues();

		values.put("paymentType", paymentType);
		values.put("Amount", amount);
		values.put("Balance", balance);
		values.put("PaymentReference", reference);
		values.put("is_rounding", isRounding);
		values.put("is_surcharge", isSurcharge);
		values.put("pg_code", pgCode);
		values.put("default_surcharge_value", surchargeValue);
		values.put("initial_payment_type", initialPaymentMethodName);
		values.put("initial_payment_type_id", initialPaymentMethodCode);
		values.put("is_advance", is_advance);
		values.put("rounding_method", roundingMethod);

		// insert returns -1 when the row cannot be written, so callers receive "-1" in that case.
		// Otherwise they receive the new row id as text.
		long rowId = database.insert("PaymentTemp", null, values);
		Log.d("DataBase", "_addPayment_ " + rowId);

		DatabaseManager.getInstance(this).closeDatabase();

		return String.valueOf(rowId);
	}


	/**
	 * Writes all tips in one REPLACE statement. A row whose unique key matches an existing row
	 * replaces it instead of adding a duplicate.
	 */
	public boolean addTipPercentage(List<TipPercentage> tipPercentageList) {
		StringBuilder batchInsertQuery = new StringBuilder(
				"REPLACE INTO table_tip_percentage(tip_code,tip_name,tip_percentage,isEnable) VALUES ");
		String separator = "";

		for (TipPercentage item : tipPercentageList) {
			// The separator is empty for the first tuple and a comma afterwards. For example, two
			// items give "VALUES (...),(...)".
			batchInsertQuery.append(separator);
			batchInsertQuery.append("(");
			// sqlEscapeString wraps the value in quotes and doubles embedded quotes. The numeric
			// fields below are appended unquoted, so they must render as valid SQL literals.
			batchInsertQuery.append(DatabaseUtils.sqlEscapeString(item.getTipCode()));
			separator = ",";
			batchInsertQuery.append(",");
			batchInsertQuery.append(DatabaseUtils.sqlEscapeString(item.getTipName()));
			batchInsertQuery.append(",");
			batchInsertQuery.append(item.getTipPercentage());
			batchInsertQuery.append(",");
			batchInsertQuery.append(item.getIsEnable());
			batchInsertQuery.append(")");
		}

		return backupTable(batchInsertQuery.toString(), "");
	}

	public List<TipPercentage> getTipPercentage() {
		List<TipPercentage> tipPercentageList = new ArrayList<>();

		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		// Non-zero tips are loaded first in ascending order. The 0% entries are then appended by a
		// second query, so they always come last in the list.
		Cursor cursor = db.rawQuery("SELECT * FROM table_tip_percentage WHERE isEnable =1 AND tip_percentage != 0" +
						" ORDER BY tip_percentage ASC",
				null);

		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				TipPercentage tipPercentage = new TipPercentage();
				tipPercentage.setTipCode(cursor.getString(cursor.getColumnIndex("tip_code")));
				tipPercentage.setTipName(cursor.getString(cursor.getColumnIndex("tip_name")));
				tipPercentage.setTipPercentage(cursor.getDouble(cursor.getColumnIndex("tip_percentage")));
				tipPercentageList.add(tipPercentage);
			} while (cursor.moveToNext());
		}
		// The first cursor is closed before the variable is reused for the second query. The
		// database stays open until both queries are done.
		cursor.close();
		//get 0% item. should display at last
		cursor = db.rawQuery("SELECT * FROM table_tip_percentage WHERE isEnable =1 AND tip_percentage == 0",
				null);

		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				TipPercentage tipPercentage = new TipPercentage();
				tipPercentage.setTipCode(cursor.getString(cursor.getColumnIndex("tip_code")));
				tipPercentage.setTipName(cursor.getString(cursor.getColumnIndex("tip_name")));
				tipPercentage.setTipPercentage(cursor.getDouble(cursor.getColumnIndex("tip_percentage")));
				tipPercentageList.add(tipPercentage);
			} while (cursor.moveToNext());
		}
		cursor.close();

		DatabaseManager.getInstance(this).closeDatabase();
		return tipPercentageList;
	}


	/**
	 * Same single-statement REPLACE pattern. Both values are quoted strings, and a matching key
	 * replaces that group's stored order.
	 */
	public boolean addReservationOrder(List<ReservationOrder> reservationOrders) {
		StringBuilder batchInsertQuery = new StringBuilder(
				"REPLACE INTO ReservationOrder(table_group_code,reservation_order) VALUES ");
		String separator = "";

		for (ReservationOrder item : reservationOrders) {
			batchInsertQuery.append(separator);
			batchInsertQuery.append("(");
			batchInsertQuery.append(DatabaseUtils.sqlEscapeString(item.getTableType()));
			separator = ",";
			batchInsertQuery.append(",");
			batchInsertQuery.append(DatabaseUtils.sqlEscapeString(item.getTableOrder()));
			batchInsertQuery.append(")");
		}

		return backupTable(batchInsertQuery.toString(), "");
	}

	/**
	 * Channel code, name and prefix are quoted. isEnable is appended as a raw number.
	 */
	public boolean addOrderChannels(List<OrderChannel> eComOrderChannels) {
		StringBuilder batchInsertQuery = new StringBuilder(
				"REPLACE INTO ECommerceOrderingChannels(channel_code,channel_name,channel_prefix,isEnable) VALUES ");
		String separator = "";

		for (OrderChannel order : eComOrderChannels) {
			batchInsertQuery.append(separator);
			batchInsertQuery.append("(");
			batchInsertQuery.append(DatabaseUtils.sqlEscapeString(order.geteComChannelChannelCode()));
			separator = ",";
			batchInsertQuery.append(",");
			batchInsertQuery.append(DatabaseUtils.sqlEscapeString(order.getEComOrderChannelName()));
			batchInsertQuery.append(",");
			batchInsertQuery.append(DatabaseUtils.sqlEscapeString(order.geteComChannelChannelPrefix()));
			batchInsertQuery.append(",");
			batchInsertQuery.append(order.geteComChannelChanneIsEnable());
			batchInsertQuery.append(")");
		}

		return backupTable(batchInsertQuery.toString(), "");
	}

	/**
	 * Status id is quoted as a string here even though the other tables' enable flags go in as
	 * numbers. The column affinity in the table decides how it is stored.
	 */
	public boolean addOrderChannelsStatus(List<EComOrderStatus> eComOrderStatusList) {
		StringBuilder batchInsertQuery = new StringBuilder(
				"REPLACE INTO OrderingChannelsStatus(status_id,status_name,status_desc,isEnable) VALUES ");
		String separator = "";

		for (EComOrderStatus order : eComOrderStatusList) {
			batchInsertQuery.append(separator);
			batchInsertQuery.append("(");
			batchInsertQuery.append(DatabaseUtils.sqlEscapeString(order.getId()));
			separator = ",";
			batchInsertQuery.append(",");
			batchInsertQuery.append(DatabaseUtils.sqlEscapeString(order.getName()));
			batchInsertQuery.append(",");
			batchInsertQuery.append(DatabaseUtils.sqlEscapeString(order.getStatusDesc()));
			batchInsertQuery.append(",");
			batchInsertQuery.append(order.getIsEnable());
			batchInsertQuery.append(")");
		}

		return backupTable(batchInsertQuery.toString(), "");
	}

	public void addCustomerData(String customerId, String customerName, String lastName, String email, String phonenum,
							String notes, String loyaltyPgCode, String address, String city, String region, String postCode,
							String country, String customerBirthday, String customerCode, String img) {

		SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();

		Log.d("DataBase", "_addCustomerData_ customerBirthday:" + customerBirthday);

		// loyality_status is always set to 1 for customers saved through this method.
		ContentValues cusValues = new ContentValues();
		cusValues.put("customer_id", customerId);
		cusValues.put("customer_name", customerName);
		cusValues.put("customer_lname", lastName);
		cusValues.put("phone", phonenum);
		cusValues.put("email", email);
		cusValues.put("notes", notes);
		cusValues.put("loyalty_program", loyaltyPgCode);
		cusValues.put("loyality_status", 1);
		cusValues.put("address", address);
		cusValues.put("city", city);
		cusValues.put("region", region);
		cusValues.put("postalcode", postCode);
		cusValues.put("country", country);
		cusValues.put("customer_birthday", customerBirthday);
		cusValues.put("customer_code", customerCode);
		cusValues.put("img", img);
		// replace deletes any row that conflicts on a unique key and inserts this one. Columns not
		// set here, such as the outstanding balance or customer type, take their defaults instead
		// of keeping the old values.
		database.replace("Customer", null, cusValues);
		DatabaseManager.getInstance(this).closeDatabase();
	}

}
