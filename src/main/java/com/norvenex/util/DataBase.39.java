package com.norvenex.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.norvenex.adapter.AdvanceAdapter;
import com.norvenex.adapter.DownlodFile;
import com.norvenex.adapter.GetOtherTaxData;
import com.norvenex.adapter.GetProductAdapter;
import com.norvenex.adapter.PaymentGateway1;
import com.norvenex.adapter.ProductTaxesAdapter;
import com.norvenex.models.ItemTax;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Local store for catalogue, tax, profile and sync data. Every method opens the database through
 * DatabaseManager and calls closeDatabase before each return, so the open and close calls stay
 * paired. Keep that pairing when adding early returns.
 */
public class DataBase extends SQLiteOpenHelper {
	String IS_VARIANT = "is_variant";
	String VARIANT_PRODUCT_CODE = "variant_product_code";
	String VARIANT_OPTION_1 = "variant_option_1";
	String VARIANT_OPTION_2 = "variant_option_2";
	String VARIANT_OPTION_3 = "variant_option_3";

	public boolean addProductData(GetProductAdapter productAdapter) {
		SQLiteDatabase database = DatabaseManager.getInstance(this)
				.openDatabase();
		ContentValues values = new ContentValues();
		values.put("product_code", productAdapter.pCode);
		values.put("product_name", productAdapter.pName);
		values.put("category", productAdapter.pCategory);
		values.put("price", productAdapter.pPrice);
		values.put("status", productAdapter.pState);
		values.put("notes", productAdapter.pNote);
		values.put("taxcode", productAdapter.pTaxCode);
		values.put("taxvalue", productAdapter.pTaxValue);
		values.put("barcode", productAdapter.pBarcode);
		values.put("imagePath", productAdapter.pImagePath);
		values.put("safty_stock_level", productAdapter.safty_level);
		values.put("price_change", productAdapter.priceChange);
		values.put("invoice_stock", productAdapter.quickStock);
		values.put("max_qty", productAdapter.maxQty);
		values.put("is_kot", productAdapter.is_kot);
		values.put("sub_category_name", productAdapter.subCotergory);
		values.put("measurement", productAdapter.measurement);
		values.put("stock_control", productAdapter.stock_control);
		values.put("stock_expire", productAdapter.expireMode);
		values.put("default_cost", productAdapter.cost);
		values.put("create_by", productAdapter.createBy);
		values.put("is_demo", productAdapter.isDemo);
		values.put("isBackup", productAdapter.isBackup);
		values.put("is_favorite", productAdapter.isfavoriteList);
		values.put("is_composite", productAdapter.is_composite);
		values.put("vat_product",productAdapter.vat_product);
		values.put("qty_change",productAdapter.qty_change);
		values.put("is_combo",productAdapter.is_combo);
		values.put("is_ingredient",productAdapter.is_ingredient);
		values.put("is_production",productAdapter.isProduction);
		values.put(IS_VARIANT,productAdapter.isVariant);
		values.put(VARIANT_OPTION_1,productAdapter.variantOption1);
		values.put(VARIANT_OPTION_2,productAdapter.variantOption2);
		values.put(VARIANT_OPTION_3,productAdapter.variantOption3);
		values.put(VARIANT_PRODUCT_CODE,productAdapter.variantProductCode);

		// replace() deletes any row that clashes on a unique key and inserts this one, so a
		// repeated product code overwrites the old product. It returns -1 on failure, which makes
		// this method report false.
		long _primaryRowID = database.replace("Product", null, values);
		if (_primaryRowID > 0) {
			DatabaseManager.getInstance(this).closeDatabase();
			return true;
		}

		DatabaseManager.getInstance(this).closeDatabase();
		return false;

	}

	public void addCategory(int CategoryId, String CategoryName, int Status,int isBackup) {
		SQLiteDatabase database = DatabaseManager.getInstance(this)
				.openDatabase();
		ContentValues values = new ContentValues();
		values.put("category_id", CategoryId);
		values.put("category_name", CategoryName);
		values.put("status", Status);
		values.put("isBackup",isBackup);

		database.replace("Category", null, values);
		DatabaseManager.getInstance(this).closeDatabase();
	}

	public long insertSubCatergory(String category, String subCategoryName,int isBackup) {
		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		ContentValues cv = new ContentValues();
		cv.put("category_name", category);
		cv.put("sub_category_name", subCategoryName);
		cv.put("customizeTime",getTime());
		cv.put("isBackup",isBackup);

		// With CONFLICT_IGNORE a duplicate row is skipped and -1 comes back instead of a row id,
		// so callers can tell "already there" from a new insert.
		long id = db.insertWithOnConflict("sub_Category", null, cv,
				SQLiteDatabase.CONFLICT_IGNORE);
		DatabaseManager.getInstance(this).closeDatabase();
		return id;
	}

	public void addProductTaxes(String item_code, String tax_code) {
		SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
		ContentValues values = new ContentValues();
		values.put("product_code", item_code);
		values.put("Product_tax_code", tax_code);

		// The 1 written here marks the row as already synced, so getProductTaxesForUpload never
		// returns taxes added through this method.
		values.put("isBackup",1);

		database.replace("ProductTax", null, values);
		DatabaseManager.getInstance(this).closeDatabase();
	}

	public ArrayList<ProductTaxesAdapter> getProductTaxesForUpload() {
		ArrayList<ProductTaxesAdapter> taxArrayList = new ArrayList<>();
		SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
		// The isBackup = 0 rows are the ones still waiting for upload.
		Cursor cursor = database.rawQuery("SELECT * FROM ProductTax WHERE isBackup = 0", null);
		// Checking the count before moveToFirst keeps the do-while from reading a row on an empty
		// cursor. The same pattern is used in the other readers below.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				String productCode = cursor.getString(cursor.getColumnIndex("product_code"));
				String taxCode = cursor.getString(cursor.getColumnIndex("Product_tax_code"));

				ProductTaxesAdapter productTaxesAdapter = new ProductTaxesAdapter(id,productCode,taxCode);

				taxArrayList.add(productTaxesAdapter);
			} while (cursor.moveToNext());
		}
		cursor.close();

		DatabaseManager.getInstance(this).closeDatabase();
		return taxArrayList;
	}

	public long insertSubCatergory(int id, String category,
			String subCategoryName,int status, int backup) {
		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		ContentValues cv = new ContentValues();
		cv.put("id", id);
		cv.put("category_name", category);
		cv.put("sub_category_name", subCategoryName);
		cv.put("isBackup",backup);

		 System.out.println("tttsub_Category");
		// replace() with an explicit id overwrites the sub-category that has this id instead of
		// adding a second row.
		long idOfRow = db
				.replace("sub_Category", null, cv);
		DatabaseManager.getInstance(this).closeDatabase();
		return idOfRow;
	}

	public void addProductToFavourite(String itemCode) {
		SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();

		ContentValues cv = new ContentValues();
		cv.put("product_code", itemCode);

		// This is a plain insert with no conflict mode. Whether a second call adds a duplicate row
		// depends on the table's constraints.
		database.insert("FavoriteProducts", null, cv);

		DatabaseManager.getInstance(this).closeDatabase();
	}

	public boolean isFavouriteProduct(String itemCode){
		// sqlEscapeString wraps the code in single quotes and doubles any quote inside it. For
		// example, O'Neil becomes 'O''Neil', so the value cannot end the SQL literal early.
		String sql = "SELECT id FROM FavoriteProducts "+"WHERE product_code = "+DatabaseUtils.sqlEscapeString(itemCode);
		SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();

		Cursor cursor = database.rawQuery(sql, null);
		// Any matching row counts, so one row or several both mean the product is a favourite.
		boolean isFavourite = cursor.getCount() > 0;
		cursor.close();
		DatabaseManager.getInstance(this).closeDatabase();
		return isFavourite;
	}

	public void removeProductFromFavourite(String itemCode){
		SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();

		// This removes every FavoriteProducts row with this code, not just one.
		database.delete("FavoriteProducts","product_code"+"="+DatabaseUtils.sqlEscapeString(itemCode),null);
		DatabaseManager.getInstance(this).closeDatabase();
	}

	public void addTax(ItemTax tax) {
		SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
		ContentValues values = new ContentValues();
		values.put("id", tax.getTaxMapTableId());
		values.put("taxCode", tax.getTaxCode());
		values.put("tax_name", tax.getTaxName());
		values.put("taxValue", tax.getTaxValue());
		values.put("status", tax.getIsEnable());
		values.put("isBackup", 1);
		values.put("vat_receipt", tax.getIsVat());
		values.put("vat_registration_no", tax.getVatRegistrationNumber());
		values.put("company_registration_no", tax.getCompanyRegistrationNumber());
		values.put("tax_mode", tax.getTaxMode());
		values.put("tax_value_type", tax.getTaxValueType());
		values.put("tax_after_add_other_tax", tax.getTaxApplyTime());
		values.put("is_charge", tax.getIsChargeORTax());
		values.put("is_tax_price_change", tax.getIsTaxPriceChange());
		values.put("apply_automatically_products", tax.getApplyAutomaticallyProducts());

		// replace() keyed on the tax map id overwrites an existing Tax row with the same id.
		database.replace("Tax", null, values);
		// add the tax code to TaxTemp if it is not there yet
		String sq = "SELECT id"
				+ " FROM TaxTemp "
				+ "WHERE taxCode = "
				+ DatabaseUtils.sqlEscapeString(tax.getTaxCode());
		Cursor c = database.rawQuery(sq, null);
		// A TaxTemp row is created only the first time a tax code is seen. A later call leaves the
		// existing row and its status unchanged.
		if (c.getCount() == 0) {
			ContentValues value = new ContentValues();
			value.put("status", 1);
			value.put("taxCode", tax.getTaxCode());
			database.replace("TaxTemp", null, value);
		}
		c.close();
		DatabaseManager.getInstance(this).closeDatabase();
	}

	public void addOtherTax(int id, String name, String salesAccount,
			String type, Double value, int Enable, int isDelete, int backup,
			int isActivet, int isRegular, int isGSTvat,
			String vat_registration_no, String company_no,int ordertype,int other_tax_method) {
		SQLiteDatabase database = DatabaseManager.getInstance(this)
				.openDatabase();
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("name", name);
		values.put("category", salesAccount);
		values.put("defualt_value", value);
		values.put("status", Enable);
		values.put("type", type);
		values.put("deleteRecord", isDelete);
		values.put("isBackup", backup);
		values.put("isEnable", isActivet);
		values.put("isRegular", isRegular);
		values.put("vat_receipt", isGSTvat);
		values.put("vat_registration_no", vat_registration_no);
		values.put("company_registration_no", company_no);
		values.put("tax_mode", ordertype);
		values.put("other_tax_method", other_tax_method);
		// replace() on id overwrites the whole row. Any column not put above reverts to its
		// default.
		database.replace("OtherTax", null, values);

		DatabaseManager.getInstance(this).closeDatabase();
	}

	public boolean checkPaymentGatewayCurrency(String sys_current, String gateway_current){
		SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
		String query = "SELECT * FROM currency_map WHERE system_currency=" + DatabaseUtils.sqlEscapeString(sys_current) + " AND stripe_currency=" + DatabaseUtils.sqlEscapeString(gateway_current);
		Cursor c1 = database.rawQuery(query, null);
		boolean isMatch = false;
		// The result is true when at least one mapping row pairs this system currency with this
		// gateway currency.
		if(c1.getCount()>0){
			isMatch = true;
		}
		c1.close();
		DatabaseManager.getInstance(this).closeDatabase();
		return isMatch;
	}

	public ArrayList<AdvanceAdapter> getAdvanceInvoiceForBackup() {
		ArrayList<AdvanceAdapter> advArray = new ArrayList<AdvanceAdapter>();
		SQLiteDatabase database = DatabaseManager.getInstance(this)
				.openDatabase();
		// Only the first 1000 rows still waiting for backup are returned, so a larger backlog
		// needs repeated calls.
		String sql = "SELECT * FROM AdvanceInvoice"
				+ " WHERE  isBackup=0 Limit 1000";
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();

			do {
				AdvanceAdapter adapter = new AdvanceAdapter();
				adapter.invoice_number = cursor.getString(cursor
						.getColumnIndex("InvoiceNumber"));
				adapter.advanceNo = cursor.getLong(cursor
						.getColumnIndex("TempInvoiceNumber"));
				adapter.invoice_total = cursor.getDouble(cursor
						.getColumnIndex("InvoiceTotal"));
				adapter.payment_ref = cursor.getString(cursor
						.getColumnIndex("payment_ref"));
				adapter.invoice_date = cursor.getString(cursor
						.getColumnIndex("InvoiceDate"));
				adapter.invoice_time = cursor.getString(cursor
						.getColumnIndex("InvoiceTime"));
				adapter.invoice_customer_id = cursor.getString(cursor
						.getColumnIndex("CustomerID"));
				adapter.invoice_payment_method = cursor.getString(cursor
						.getColumnIndex("PayMethod"));
				adapter.invoice_total_discount = cursor.getDouble(cursor
						.getColumnIndex("TotalDiscount"));
				adapter.invoice_value_type = cursor.getString(cursor
						.getColumnIndex("ValueType"));
				adapter.invoice_charge_total_tax = cursor.getDouble(cursor
						.getColumnIndex("ChargeTotalTax"));
				adapter.invoice_charge_total_charge = cursor.getDouble(cursor
						.getColumnIndex("ChargeTotalCharge"));
				adapter.invoice_full_invoice_discount = cursor.getDouble(cursor
						.getColumnIndex("FinalTotalDiscount"));
				adapter.reference = cursor.getString(cursor
						.getColumnIndex("Reference"));
				adapter.cashier = cursor.getString(cursor
						.getColumnIndex("cashierName"));
				adapter.tax_mode = cursor.getString(cursor
						.getColumnIndex("tax_mode"));
				adapter.table_code = cursor.getString(cursor
						.getColumnIndex("table_code"));
				adapter.order_type = cursor.getString(cursor
						.getColumnIndex("order_type"));
				adapter.empId = cursor.getString(cursor
						.getColumnIndex("emp_id"));
				adapter.amount = cursor.getDouble(cursor
						.getColumnIndex("amount"));

				adapter.id = cursor.getString(cursor
						.getColumnIndex("id"));
				adapter.invoice_itemcode = cursor.getString(cursor
						.getColumnIndex("itemcode"));
				adapter.invoice_qty = cursor.getDouble(cursor
						.getColumnIndex("qty"));
				adapter.invoice_price = cursor.getDouble(cursor
						.getColumnIndex("ItemPrice"));
				adapter.invoice_discount = cursor.getDouble(cursor
						.getColumnIndex("Discount"));
				adapter.invoice_tax_value = cursor.getDouble(cursor
						.getColumnIndex("taxValue"));
				adapter.stControlMode = cursor.getString(cursor
						.getColumnIndex("stControlMode"));
				adapter.item_status = cursor.getInt(cursor
						.getColumnIndex("status"));

				// Both payment_ref and status are read a second time here. The values match the
				// earlier reads, since they come from the same column.
				adapter.addons = cursor.getString(cursor.getColumnIndex("item_addons"));
				adapter.payment_ref = cursor.getString(cursor.getColumnIndex("payment_ref"));
				adapter.status = cursor.getInt(cursor.getColumnIndex("status"));
				adapter.originalLineNumber = cursor.getString(cursor.getColumnIndex("originalLineNo"));
				advArray.add(adapter);
			} while (cursor.moveToNext());
		}

		cursor.close();

		DatabaseManager.getInstance(this).closeDatabase();
		return advArray;
	}

	public ArrayList<GetOtherTaxData> getOrderChargesForUpload1() {
		ArrayList<GetOtherTaxData> orderTypeChargesDetail = new ArrayList<>();

		SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();

		// Both joins are INNER joins, so a charge whose order type or OtherTax row is missing
		// never appears in the upload list. The isBackup filter in the ON clause acts like a WHERE
		// filter here.
		String query = "SELECT OTC.*,OT.order_type_name"
				+ " AS order_type_name," + "OC.name"
				+ " as charge_name FROM OrderTypeCharges"
				+ " OTC INNER JOIN OrderType OT  ON("
				+ "OT.ID=OTC.order_type_id"
				+ " AND OTC.isBackup = 0) "
				+ " INNER JOIN OtherTax OC ON(OC.id=OTC.charges_id)";

		Cursor cursor = database.rawQuery(query, null);

		if (cursor.getCount() > 0) {
			cursor.moveToFirst();

			do {
				int id = cursor.getInt(cursor
						.getColumnIndex("id"));
				String orderTypeName = cursor.getString(cursor
						.getColumnIndex("order_type_name"));
				String chargeName = cursor.getString(cursor
						.getColumnIndex("charge_name"));
				String dateTime = cursor.getString(cursor
						.getColumnIndex("date_time"));
				String createUser = cursor.getString(cursor
						.getColumnIndex("create_user"));

				GetOtherTaxData getOtherTaxData = new GetOtherTaxData(id, orderTypeName, chargeName, dateTime,createUser);

				orderTypeChargesDetail.add(getOtherTaxData);
			} while (cursor.moveToNext());

		}

		cursor.close();
		DatabaseManager.getInstance(this).closeDatabase();
		return orderTypeChargesDetail;
	}

	public ArrayList<PaymentGateway1> getPaymentGatewaysForBackup(){

		ArrayList<PaymentGateway1> paymentGateway1ArrayList = new ArrayList<>();

		SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();

		// Only gateways with isBackup = 0, meaning not yet sent, are returned.
		Cursor cursor = database.rawQuery("SELECT * FROM payment_gateway WHERE isBackup = 0", null);

		if (cursor.getCount() > 0) {
			cursor.moveToFirst();

			do {
				PaymentGateway1 paymentGateway1 = new PaymentGateway1();
				paymentGateway1.id = cursor.getInt(cursor.getColumnIndex("id"));
				paymentGateway1.name = cursor.getString(cursor.getColumnIndex("name"));
				paymentGateway1.publishKey = cursor.getString(cursor.getColumnIndex("publish_key"));
				paymentGateway1.secretKey = cursor.getString(cursor.getColumnIndex("secret_key"));
				paymentGateway1.Currency = cursor.getString(cursor.getColumnIndex("currency"));
				paymentGateway1.isEnable = cursor.getInt(cursor.getColumnIndex("enable"));
				paymentGateway1.createTime = cursor.getString(cursor.getColumnIndex("customizeTime"));
				paymentGateway1.createUser = cursor.getString(cursor.getColumnIndex("create_user"));
				paymentGateway1ArrayList.add(paymentGateway1);
			} while (cursor.moveToNext());

		}

		cursor.close();
		DatabaseManager.getInstance(this).closeDatabase();

		return paymentGateway1ArrayList;

	}

	public void updateInvoiceLogo(String url) {
		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		ContentValues cv = new ContentValues();
		cv.put("header_img_url", url);
		// Status 0 marks the logo as waiting for download. getDownloadPedingIvoiceLogo selects
		// exactly these rows.
		cv.put("header_img_status", 0);
		cv.put("isImgUpload", 1);
		// The update has no where clause, so it is applied to every Profile row.
		db.update("Profile", cv, null, null);
		DatabaseManager.getInstance(this).closeDatabase();
	}

	public void updateInvoiceLogoPath(String path) {
		Log.d("DataBase", "_setProfileData_image " + 4 + " " + path);
		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		ContentValues cv = new ContentValues();
		cv.put("header_img_path", path);
		// Status 1 marks the logo as already stored locally at this path, which takes it out of
		// the pending-download query.
		cv.put("header_img_status", 1);
		cv.put("isImgUpload", 1);
		db.update("Profile", cv, null, null);
		DatabaseManager.getInstance(this).closeDatabase();
	}

	public ArrayList<DownlodFile> getDownloadPedingIvoiceLogo() {
		SQLiteDatabase database = DatabaseManager.getInstance(this)
				.openDatabase();
		ArrayList<DownlodFile> uploadPedingPhotoList = new ArrayList<>();
		// This selects a profile whose logo URL is set but not yet downloaded. An empty URL is
		// skipped.
		Cursor cursor = database.rawQuery(
				"SELECT * FROM Profile"
						+ " WHERE header_img_status = 0 AND "
						+ "HEADER_IMG_URL!=''", null);
		if (cursor.getCount() > 0) {
			// Only the first matching Profile row is turned into a download, so the list holds
			// zero or one entry.
			cursor.moveToFirst();
			DownlodFile downlodFile = new DownlodFile();
			downlodFile.url = cursor.getString(cursor
					.getColumnIndex("header_img_url"));
			downlodFile.file_name = "profile_img_download.jpg";

			// The file extension is copied from the text after the last dot. For example, a URL
			// ending in logo.png gives profile_img_download.png. If the URL has no dot, or only a
			// leading one, the .jpg default stays.
			int index = downlodFile.url.lastIndexOf(".");
			if (index > 0) {
				downlodFile.file_name = "profile_img_download"
						+ "."
						+ downlodFile.url.substring(index + 1);
			}
			uploadPedingPhotoList.add(downlodFile);
		}

		cursor.close();
		DatabaseManager.getInstance(this).closeDatabase();
		return uploadPedingPhotoList;

	}

	public void updateProfileBackupFlag(String createUser, int backup) {
		SQLiteDatabase database = DatabaseManager.getInstance(this)
				.openDatabase();
		ContentValues values = new ContentValues();
		// The user and the time are stamped only when the profile is marked as pending backup (0).
		// Marking it as done (1) leaves them unchanged.
		if(backup==0){
			values.put("create_user",createUser);
			values.put("customizeTime",getTime());
		}
		values.put("isBackup", backup);

		// With no where clause, every Profile row gets this flag.
		database.update("Profile", values, null, null);

		DatabaseManager.getInstance(this).closeDatabase();
	}

	/**
	 * Takes a comma-separated list of reset codes, for example "2, 6". Code 2 clears transactions,
	 * master data and the customer icon directory. Code 6 clears transactions only. Other codes
	 * are ignored, and a repeated code runs its reset again.
	 */
	public void clearAllRecords(String types, Context context) {
		// The pattern also absorbs spaces around the commas, so "2 , 6" gives ["2", "6"]. An empty
		// string gives [""], which matches no code.
		List<String> typeList = Arrays.asList(types.split("\\s*,\\s*"));
		for(String type: typeList){
			if(type.equals("2")){
				resetTransactionTable(context);
				// Transactions are cleared before master data in this branch.
				resetMasterDataTables();
				File file = Utility.Create_CUSTOMER_ICON_DIR(context);
				file.delete();
			}else if(type.equals("6")){
				resetTransactionTable(context);
			}
		}
	}

	public void resetMasterDataTables(){
		SQLiteDatabase database = DatabaseManager.getInstance(this).openDatabase();
		database.delete("Product", null, null);
		// The COM1 customer is kept so that the default customer survives a reset. The COM1
		// supplier below is kept in the same way.
		database.delete("Customer", "customer_id != 'COM1'", null);
		database.delete("Category", null, null);
		database.delete("Supplier", "Supplier_id != 'COM1'", null);
		database.delete("Tax", null, null);
		database.delete("OtherTax", null, null);
		database.delete("ProductTemp", null, null);
		database.delete("OrderDestination", null, null);
		database.delete("employe_type", null, null);
		database.delete("employe", null, null);
		database.delete("recipe", null, null);
		database.delete("recipe_item", null, null);
		database.delete("sub_Category", null, null);
		database.delete("OrderType", null, null);
		database.delete("OrderTypeCharges", null, null);
		database.delete("Agent", null, null);
		// The built-in units kg, l, m and lb survive the reset, and only the other units are
		// deleted.
		database.delete("measurement", "name NOT IN ('kg','l','m','lb')", null);
		database.delete("QueryResult", null, null);
		database.delete("Packed_item", null, null);
		database.delete("ExternalPrinter", null, null);
		database.delete("product_icon_changes", null, null);
		database.delete("TransferLocation", null, null);
		database.delete("LoyaltyPrograms", null, null);
		database.delete("CustomerLevels", null, null);
		database.delete("Kot_target", null, null);
		// Tables are emptied one by one with no transaction, so a failure partway leaves the
		// earlier tables already empty.
		database.delete("ProductTax", null, null);
		database.delete("Addons", null, null);
		database.delete("AddonGroup", null, null);
		database.delete("AddonGroupAddon", null, null);
		database.delete("AddonGroupProduct", null, null);
		database.delete("PoolTable", null, null);
		database.delete("Pricing_plane",null,null);
		database.delete("Product_pricing",null,null);
		database.delete("Discount_plan",null,null);
		database.delete("Discount_plan_days",null,null);
		database.delete("Discount_plan_product",null,null);
		database.delete("Discount_plan_customer",null,null);
		database.delete("ProductAddons",null,null);
		database.delete("stock_adjustment_types",null,null);
		database.delete("stock_adjustment_reasons",null,null);
		database.delete("stock_transfer_types",null,null);
		database.delete("Location",null,null);
		database.delete("LocationTerminal",null,null);
		database.delete("product_variant",null,null);
		database.delete("product_variant_option",null,null);
		database.delete("KOT_group",null,null);
		database.delete("TempDeleteData",null,null);
		DatabaseManager.getInstance(this).closeDatabase();
	}
}
