package com.norvenex.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.norvenex.adapter.CustomerTypeAdapter;
import com.norvenex.adapter.GetProductAdapter;
import com.norvenex.adapter.PaymentAdapter;
import com.norvenex.adapter.ReasonAdapter;
import com.norvenex.models.DraneTiaLog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBase extends SQLiteOpenHelper {

	public void mergedKotTempItemStatusChange(String invoiceNo, String mergePosKey, String mergeInvoiceNumber) {
		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		db.execSQL("UPDATE KotTemp SET is_complete_invoice =  2 , merge_pos_key = " + DatabaseUtils.sqlEscapeString(String.valueOf(mergePosKey)) + " , merge_invoice_number = " + DatabaseUtils.sqlEscapeString(String.valueOf(mergeInvoiceNumber)) + " , isBackup = 0  WHERE MainInvoiceNumber = " + DatabaseUtils.sqlEscapeString(String.valueOf(invoiceNo)) + " ");
		DatabaseManager.getInstance(this).closeDatabase();
		Log.d("DataBase", "_hold_merge_ 2");
	}

	public void updateKotStatus(int status, String invoiceNo) {

		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		ContentValues values = new ContentValues();
		values.put("status", status);
		db.update("KotItems", values, "MainInvoiceNumber =" + DatabaseUtils.sqlEscapeString(String.valueOf(invoiceNo)), null);
		DatabaseManager.getInstance(this).closeDatabase();

	}


	public void addComment(int id, String comment, String dateTime, String createUser, int isEnable, int isBackup) {
		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

		ContentValues value = new ContentValues();

		value.put("id", id);
		value.put("comment", comment);
		value.put("date_time", dateTime);
		value.put("create_user", createUser);
		value.put("isEnable", isEnable);
		value.put("isBackup", isBackup);
		db.replace("Kot_comment", null, value);
		DatabaseManager.getInstance(this).closeDatabase();
	}

	public void deleteComment(String comment) {

		DatabaseManager.getInstance(this).openDatabase().delete("Kot_comment", "comment" + "=" + DatabaseUtils.sqlEscapeString(comment), null);
		DatabaseManager.getInstance(this).closeDatabase();

	}

	public ArrayList<ReasonAdapter> getCommentsForUpload() {
		ReasonAdapter table_row;
		ArrayList<ReasonAdapter> reason_list = new ArrayList<>();

        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		String QRY = "SELECT * FROM Kot_comment WHERE isBackup = 0";
		Cursor cursor = db.rawQuery(QRY, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				String comment = cursor.getString(cursor.getColumnIndex("comment"));
				String date_time = cursor.getString(cursor.getColumnIndex("date_time"));
				String create_user = cursor.getString(cursor.getColumnIndex("create_user"));


				table_row = new ReasonAdapter(id, comment, date_time, create_user);
				reason_list.add(table_row);

			} while (cursor.moveToNext());
		}
		cursor.close();
		DatabaseManager.getInstance(this).closeDatabase();

		return reason_list;


	}

	//for KOT numbers
	public int getKotNo() {
		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

		String QRY = "SELECT MAX(id) AS max_id FROM kot_numbers";
		Cursor cursor = db.rawQuery(QRY, null);
		int count = 0;
		cursor.moveToFirst();

		if (cursor.getCount() > 0) {
			count = cursor.getInt(cursor.getColumnIndex("max_id"));


		}
		cursor.close();
		DatabaseManager.getInstance(this).closeDatabase();

		return count + 1;

	}

	public void addkotNo(int id, int isBackup) {
		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		ContentValues value = new ContentValues();
		value.put("id", id);
		value.put("isBackup", isBackup);
		value.put("location_id", ProfileData.getInstance().getLocationID());
		db.replace("kot_numbers", null, value);
		DatabaseManager.getInstance(this).closeDatabase();

	}








	public void insertLog(DraneTiaLog log) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();

		ContentValues values = new ContentValues();
		values.put("key_1", log.getKey1());
		values.put("key_2", log.getKey2());
		values.put("uname", log.getUser());
		values.put("date_time", log.getDateTime());
		values.put("type", log.getType());
		values.put("log", log.getLog());
		db.replace("log", null, values);
		DatabaseManager.getInstance(this).closeDatabase();
	}

	//for customer detail
	public HashMap<String, String> getCustomerDetails(String customerId) {
		HashMap<String, String> resultArray = new HashMap<>();
		String selectQuery = "SELECT  * FROM Customer WHERE "
				+ "customer_id =" + DatabaseUtils.sqlEscapeString(customerId);
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			resultArray.put("customer_name", cursor.getString(2));
			resultArray.put("customer_phone", cursor.getString(4));
			resultArray.put("customer_email", cursor.getString(5));
			resultArray.put("customer_org_name", cursor.getString(6));
			resultArray.put("customer_address", cursor.getString(7));
			resultArray.put("customer_city", cursor.getString(8));
			resultArray.put("CUSTOMER_TYPE", cursor.getString(cursor.getColumnIndex("customer_type")));
			resultArray.put("CUSTOMER_LOYALTY_POINT", cursor.getString(cursor.getColumnIndex("loyalty_point")));
			resultArray.put("CUSTOMER_TOTAL_LOYALTY_POINT", cursor.getString(cursor.getColumnIndex("total_loyalty_point")));
			resultArray.put("CUSTOMER_OUTSTANDING", cursor.getString(cursor.getColumnIndex("customer_outstanding")));
			resultArray.put("CUSTOMER__LOYALITY_STATUS", cursor.getString(cursor.getColumnIndex("loyality_status")));


		}
		cursor.close();
		DatabaseManager.getInstance(this).closeDatabase();
		Log.d("array print ", resultArray.toString());
		return resultArray;
	}


	public void addPoint(Double loyaltyPointMultiply, String customerId) {
		Double loyaltyPoint;
		Double totalPoint = 0.0;
		String oldPoint = getCustomerDetails(customerId).get("CUSTOMER_LOYALTY_POINT");
		String oldTotalPoint = getCustomerDetails(customerId).get("CUSTOMER_TOTAL_LOYALTY_POINT");
		if (loyaltyPointMultiply != 0.0) {
			loyaltyPoint = loyaltyPointMultiply + Utility.getNumuricString(oldPoint);
			// only a positive balance adds to the lifetime total
			if (loyaltyPoint > 0.0) {
				totalPoint = Utility.getNumuricString(oldTotalPoint) + loyaltyPoint;
			} else {
				totalPoint = Utility.getNumuricString(oldTotalPoint);
			}
			SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
			ContentValues values = new ContentValues();
			values.put("loyalty_point", "" + Utility.round(loyaltyPoint, 2));
			values.put("total_loyalty_point", "" + Utility.round(totalPoint, 2));
			values.put("isBackup", 1);
			Log.d("DataBase", "addPoint_is_backup_ 1");


			int raw = db.update("Customer", values, "customer_id =" + DatabaseUtils.sqlEscapeString(customerId), null);
			if (raw > 0) {
				System.out.println(customerId + ":vvvvvv You got " + loyaltyPoint + " points");
			}
			DatabaseManager.getInstance(this).closeDatabase();

			List<CustomerTypeAdapter> customerTypeAdapterList = getCustomerLevels();

			// pick the highest level whose minimum the total reaches
			Double keep_point = 0.0;
			for (int i = 0; i < customerTypeAdapterList.size(); i++) {
				Double minPoint = customerTypeAdapterList.get(i).getMinimum_points();
				if (totalPoint >= minPoint) {
					if (keep_point < minPoint) {
						updateCustomerLoyaltyType(customerId, customerTypeAdapterList.get(i).getLevel_id());
						keep_point = minPoint;
					}

				}

			}


		}
	}





	public boolean isShowDebtorManagement() {
		boolean result = false;
		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		String query = "SELECT payCode FROM paymentOption WHERE delete_flag = 0 AND isEnable = 1 AND invoicing_enable = 1 AND paymentMethod = " + DatabaseUtils.sqlEscapeString("Credit");
		Log.d("DataBase", "_isShowDebtorManagement_ " + query);
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.getCount() > 0) {
			result = true;
		}
		cursor.close();
		DatabaseManager.getInstance(this).closeDatabase();
		return result;
	}

	public boolean isShowSignature() {
		boolean result = false;
		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		Log.d("DataBase", "_isShowSignature_ SELECT PO.is_signature FROM PaymentTemp INNER JOIN (SELECT CASE WHEN paymentMethod ='Card' THEN 'Credit Card' ELSE paymentMethod END AS paymentMethodCorrect, * FROM paymentOption) AS PO ON " +
				"PaymentTemp.paymentType = PO.paymentMethodCorrect WHERE PO.is_signature = 1 GROUP BY PO.paymentMethod");

		String query = "SELECT PO.is_signature FROM PaymentTemp INNER JOIN (SELECT CASE WHEN paymentMethod ='Card' THEN 'Credit Card' ELSE paymentMethod END AS paymentMethodCorrect, * FROM paymentOption) AS PO ON " +
				"PaymentTemp.paymentType = PO.paymentMethodCorrect WHERE PO.is_signature = 1 GROUP BY PO.paymentMethod";
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.getCount() > 0) {
			result = true;
		}
		cursor.close();
		DatabaseManager.getInstance(this).closeDatabase();
		return result;
	}

	//payment related
	public ArrayList<PaymentAdapter> getAllPaymentDataForUpload() {
		return getPaymentListSimple("SELECT * FROM PaymentMethod WHERE isBackup = 0");
	}

	public ArrayList<PaymentAdapter> getAllPaymentDataByMainInvoiceNumberToPrint(String invoiceNumber) {
		return getPaymentListSimple("SELECT id,initial_payment_type AS PaymentType," +
				"SUM(Amount) AS Amount, Balance, InvoiceNumber,DateTime,flag_delete,PaymentReference," +
				"Cashier,is_advance,license_key,unique_id,is_rounding,location_id,bill_type," +
				"pg_code,is_surcharge,default_surcharge_value,initial_payment_type,is_restructuring,version_code FROM PaymentMethod" +
				"  WHERE InvoiceNumber=" + DatabaseUtils.sqlEscapeString(String.valueOf(invoiceNumber)) + " GROUP BY initial_payment_type");
	}

	public ArrayList<PaymentAdapter> getAllPaymentDataByMainInvoiceNumber(String invoiceNumber) {
		return getPaymentListSimple("SELECT * FROM PaymentMethod  WHERE InvoiceNumber=" + DatabaseUtils.sqlEscapeString(String.valueOf(invoiceNumber)));
	}

	//get advance payment details
	public ArrayList<PaymentAdapter> getAdvancePaymentDataByMainInvoiceNumber(String invoiceNumber) {
		String query = "SELECT PM.*,IFNULL(PO.loyalty_enable,'0') AS loyalty_enable, " +
				"IFNULL(PO.cash_drawer_enable,'0') AS cash_drawer_enable FROM PaymentMethod AS PM " +
				"LEFT JOIN (SELECT CASE WHEN paymentMethod ='Card' THEN 'Credit Card' ELSE paymentMethod END AS paymentMethodCorrect, * FROM paymentOption) AS PO" +
				" ON(PM.paymentType = PO.paymentMethodCorrect) " +
				"WHERE PM.is_advance=1 and PM.InvoiceNumber=" + DatabaseUtils.sqlEscapeString(String.valueOf(invoiceNumber)) + " ORDER BY PM.DateTime DESC";
		Log.d("DataBase", "_getAdvancePaymentDataByMainInvoiceNumber_ " + query);
		return getPaymentListSimple(query);
	}

	public ArrayList<PaymentAdapter> getPaymentListSimple(String query) {
		ArrayList<PaymentAdapter> PaymentList = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				PaymentAdapter selectPayment = getPaymentObjectSimple(cursor);
				PaymentList.add(selectPayment);
			} while (cursor.moveToNext());
		}
		return PaymentList;
	}

	public PaymentAdapter getPaymentObjectSimple(Cursor cursor) {
		PaymentAdapter selectPayment = new PaymentAdapter();
		selectPayment.id = cursor.getString(cursor.getColumnIndex("id"));
		selectPayment.type = cursor.getString(cursor.getColumnIndex("PaymentType"));
		selectPayment.amount = cursor.getDouble(cursor.getColumnIndex("Amount"));
		selectPayment.balance = cursor.getDouble(cursor.getColumnIndex("Balance"));
		selectPayment.InvoiceNumber = cursor.getString(cursor.getColumnIndex("InvoiceNumber"));
		selectPayment.dateTime = cursor.getString(cursor.getColumnIndex("DateTime"));
		selectPayment.deleteflag = cursor.getString(cursor.getColumnIndex("flag_delete"));
		selectPayment.referance = cursor.getString(cursor.getColumnIndex("PaymentReference"));
		selectPayment.user = cursor.getString(cursor.getColumnIndex("Cashier"));
		selectPayment.is_advance = cursor.getInt(cursor.getColumnIndex("is_advance"));
		selectPayment.terminal_id = cursor.getString(cursor.getColumnIndex("license_key"));
		selectPayment.centralized_unique_id = cursor.getString(cursor.getColumnIndex("unique_id"));
		selectPayment.isRounding = cursor.getInt(cursor.getColumnIndex("is_rounding"));
		selectPayment.locationID = cursor.getString(cursor.getColumnIndex("location_id"));
		selectPayment.billType = cursor.getInt(cursor.getColumnIndex("bill_type"));
		selectPayment.pgCode = cursor.getString(cursor.getColumnIndex("pg_code"));
		selectPayment.defaultSurchargeValue = cursor.getDouble(cursor.getColumnIndex("default_surcharge_value"));
		selectPayment.isSurcharge = cursor.getInt(cursor.getColumnIndex("is_surcharge"));
		selectPayment.initialPaymentType = cursor.getString(cursor.getColumnIndex("initial_payment_type"));
		selectPayment.setIsRestructuring(cursor.getInt(cursor.getColumnIndex("is_restructuring")));
		selectPayment.setVersionCode(cursor.getInt(cursor.getColumnIndex("version_code")));


		return selectPayment;
	}

	public String getPGMethod(String invoiceNumber, String pgMethodName) {
		String pgMethod = "";
		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		String selectQuery = "SELECT id FROM PaymentMethod WHERE "
				+ "InvoiceNumber = " + DatabaseUtils.sqlEscapeString(invoiceNumber)
				+ " AND pg_code = " + DatabaseUtils.sqlEscapeString(pgMethodName);
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.getCount() > 0) {
			pgMethod = pgMethodName;
		}
		cursor.close();
		DatabaseManager.getInstance(this).closeDatabase();
		return pgMethod;
	}

	//product
	public List<GetProductAdapter> getAllProductsForPrint() {
		System.out.println("___getAllProductsForPrint___ 2 " + "SELECT " + " P.*," + "S." + "average_cost," + "S." + "inhand_qty " + "FROM " + "Product" + " P" + " LEFT JOIN " + "ShopStock S" + " ON " + "P.product_code = S.product_code" + " WHERE " + "P.status = 1" + " AND " + "P.stock_control = 1" + " ORDER BY " + "P.product_name" + " ASC");
		return getAllProductSimple("SELECT " + " P.*," + "S." + "average_cost," + "S." + "inhand_qty " + "FROM " +
				"Product" + " P" + " LEFT JOIN " + "ShopStock S" + " ON " + "P.product_code = S.product_code" + " WHERE " + "P.status = 1" + " AND " + "P.stock_control = 1" + " ORDER BY " + "P.product_name" + " ASC");
	}

	public GetProductAdapter getProductByCode(String product_code) {
		String sql = "SELECT " +
				" P.*," +
				"S." + "average_cost," +
				"S." + "inhand_qty " +
				"FROM " + "Product" + " P" +
				" LEFT JOIN " + "ShopStock S" + " ON " + "P." + "product_code" + " = S.product_code" +
				" WHERE " + "P."+"product_code" + " = " + DatabaseUtils.sqlEscapeString(product_code);
		System.out.println("__getProductByCode__ " + sql);
		return getProductSimple(sql);

	}

	//  barcode
	public GetProductAdapter getProductByBarCode(String barcode) {
		String sql = "SELECT " +
				" P.*," +
				"S." + "average_cost," +
				"S." + "inhand_qty " +
				"FROM " + "Product" + " P" +
				" LEFT JOIN " + "ShopStock S" + " ON " + "P.product_code" + " = S.product_code" +
				" WHERE " + "P.barcode" + " = " + DatabaseUtils.sqlEscapeString(barcode);
		System.out.println("__getProductByCode__ " + sql);
		return getProductSimple(sql);

	}

	public List<GetProductAdapter> getAllSearchProductForProduct(String keyword) {
		keyword = keyword.replace("'", "");

		String sql = "SELECT " + "P.*," + "S." + "average_cost," + "S." + "inhand_qty " + "FROM " + "Product" + " P" + " LEFT JOIN " +
				"ShopStock S" +
				" ON " + "P." + "product_code" + " = S." + "product_code" + " WHERE " + "P." + "status" +
				" = 1 AND (" + "P." + "product_name" + " LIKE '%" + keyword + "%'" + " OR " +
				"P." + "category" + " LIKE '%" + keyword + "%'" + " OR " + "P." + "product_code" + " LIKE '%" + keyword + "%'" + " OR " + "P." + "barcode" + " LIKE '%" + keyword + "%' ) ORDER BY " + "P." + "product_name" + " ASC";
		System.out.println("___Products_ForStock___ 2 " + sql);
		return getAllProductSimple(sql);

	}

	public List<GetProductAdapter> getAllProductForProduct() {
		System.out.println("___Products_ForStock___ 3 " + "SELECT " + " P.*," + "S." + "average_cost," + "S." + "inhand_qty " + "FROM " + "Product" + " P" + " LEFT JOIN " + "ShopStock S" + " ON " + "P.product_code = S.product_code" + " WHERE " + "P.status = 1 AND P.is_ingredient= 0 ORDER BY " + "P.product_name" + " ASC");
		return getAllProductSimple("SELECT " + " P.*," + "S." + "average_cost," + "S." + "inhand_qty " + "FROM " + "Product" + " P" + " LEFT JOIN " + "ShopStock S" + " ON " + "P.product_code = S.product_code" + " WHERE " + "P.status = 1 AND P.is_ingredient= 0 ORDER BY " + "P.product_name" + " ASC");

	}

	//category for stock
	public List<GetProductAdapter> getProductsByCategoryForStock(String category, String string_product_code) {

		String sql = "SELECT " + " P.*," + "S." + "average_cost," + "S." + "inhand_qty " + "FROM " + "Product" + " P" + " LEFT JOIN " + "ShopStock S" + " ON " + "P." + "product_code" + " = " + "S." + "product_code" + " WHERE " + "P." + "status" + " = 1 AND " + "UPPER(" + "P." + "category" + ")" + "=" + DatabaseUtils.sqlEscapeString(category).toUpperCase() + " AND " + "P." + "stock_control" + " = 1" + " AND P.product_code NOT IN (" + string_product_code + ") ORDER BY " + "P." + "product_name" + " ASC";
		System.out.println("___Products_ForStock___ 1 " + sql);
		return getAllProductSimple(sql);
	}

	public List<GetProductAdapter> getAllProductsForStock(String string_product_code) {

		String sql = "SELECT " + " P.*," + "S." + "average_cost," + "S." + "inhand_qty " + "FROM " + "Product" + " P" + " LEFT JOIN " + "ShopStock S" + " ON " + "P." + "product_code" + " = " + "S." + "product_code" + " WHERE " + "P." + "status" + " = 1" + " AND " + "P." + "stock_control" + " = 1" + " AND P.product_code NOT IN (" + string_product_code + ") ORDER BY " + "P." + "product_name" + " ASC";
		System.out.println("___Products_ForStock___ 2 " + sql);
		return getAllProductSimple(sql);
	}

	public GetProductAdapter getAllProductsForStockBarcode(String string_product_code, String barcode) {

		String sql = "SELECT " + " P.*," + "S." + "average_cost," + "S." + "inhand_qty " + "FROM " + "Product" + " P" + " LEFT JOIN " + "ShopStock S" + " ON " + "P." + "product_code" + " = " + "S." + "product_code" + " WHERE " + "P." + "status" + " = 1" + " AND " + "P." + "stock_control" + " = 1" + " AND " + "P." + "barcode" + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(barcode)) + " AND P.product_code NOT IN (" + string_product_code + ")";
		System.out.println("___Products_ForStock___ 4 " + sql);
		return getProductSimple(sql);
	}

	//simple all product
	private List<GetProductAdapter> getAllProductSimple(String query) {
		List<GetProductAdapter> ProductList = new ArrayList<GetProductAdapter>();
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				GetProductAdapter selectProduct = getProduct(cursor);
				ProductList.add(selectProduct);
			} while (cursor.moveToNext());
		}
		return ProductList;
	}

	//simple product
	private GetProductAdapter getProductSimple(String query) {
		GetProductAdapter selectProduct = new GetProductAdapter();
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			selectProduct = getProduct(cursor);
		}
		return selectProduct;
	}


}
