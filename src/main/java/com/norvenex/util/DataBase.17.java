package com.norvenex.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.norvenex.adapter.Addons;
import com.norvenex.adapter.FinishOrder;
import com.norvenex.adapter.GetTaxData;
import com.norvenex.adapter.InvoiceDiscount;
import com.norvenex.adapter.ModifierGroup;
import com.norvenex.adapter.UpdatedStock;
import com.norvenex.dialog.ItemCustomizeDialog1;
import com.norvenex.models.CustomerDiscountPlan;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Data access for the local sales database. Each public method that opens a connection through
 * DatabaseManager closes it again before returning, so every open is matched by one close.
 */
public class DataBase extends SQLiteOpenHelper{

	/**
	 * Groups the query rows by addon_group_id so that each group id gets exactly one
	 * ModifierGroup. The first row seen for an id sets the group name. The result list follows
	 * HashMap order, not the query's ORDER BY. The query must return addon_group_id,
	 * addon_group_name, price, name and code.
	 */
	public List<ModifierGroup> getAddonGroups(String sql, ItemCustomizeDialog1.SelectedList selectedList){
		System.out.println("_____getAddonGroups____ "+sql);
		HashMap<String,ModifierGroup> modifierGroupMap = new HashMap<>();

		// With no selection holder this is an empty list, so the selection loop below never runs
		// and no addon is marked.
		List<Addons> selectedAddons = (selectedList != null)? selectedList.getPreviousSelectedList():new ArrayList<Addons>();

		Addons addon;
		ArrayList<Addons> addonsArrayList = new ArrayList<Addons>();
		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				String addonsGroupID = cursor.getString(cursor.getColumnIndex("addon_group_id"));
				String addonsGroupName = cursor.getString(cursor.getColumnIndex("addon_group_name"));
				double price = cursor.getDouble(cursor.getColumnIndex("price"));
				String addonName = cursor.getString(cursor.getColumnIndex("name"));
				String addonCode = cursor.getString(cursor.getColumnIndex("code"));

				// Rows that share a group id reuse the group already in the map instead of
				// creating a second one.
				ModifierGroup groupModifier = modifierGroupMap.get(addonsGroupID);
				if (groupModifier == null) {
					groupModifier=new ModifierGroup();
					groupModifier.groupName = addonsGroupName;
					modifierGroupMap.put(addonsGroupID,groupModifier);
				}
				addon = new Addons();
				addon.setPrice(price);
				addon.setName(addonName);
				addon.setCode(addonCode);
				// Every addon built here gets the same list instance, so a change made through one
				// wrapper is seen by all of them.
				addon.getAddonsWrapper().setSelectedAddons(addonsArrayList);
				// mark the addon as selected when it was chosen before
				for (Addons selectedAddon:selectedAddons){
					// Previous selections are matched by code only. Name and price play no part,
					// so an addon whose price changed is still shown as selected.
					if(selectedAddon.getCode().equals(addon.getCode())){
						addon.getAddonsWrapper().setSelected(true);
						break;
					}
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
		DatabaseManager.getInstance(this).closeDatabase();
		// Gives the holder the same shared list instance the addon wrappers point at.
		if(selectedList != null) selectedList.setSelectedList(addonsArrayList);


		return new ArrayList<>(modifierGroupMap.values());
	}

	/**
	 * Runs any query whose rows contain code, name, price and cost, and maps each row through
	 * getAddon(Cursor). No rows gives an empty list, never null.
	 */
	public List<Addons> getAllAddons(String queryString) {
		System.out.println("____getAllAddons_____ "+queryString);
		List<Addons> addons = new ArrayList<>();
		String selectQuery = queryString;

		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				addons.add(getAddon(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		DatabaseManager.getInstance(this).closeDatabase();

		return addons;
	}

	/**
	 * Only the first row is used. When the query matches nothing, this returns a blank Addons
	 * object instead of null, so callers cannot test for null to detect a missing addon.
	 */
	public Addons getAddon(String selectQuery){
		Addons addon = new Addons();

		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			addon = getAddon(cursor);
		}
		cursor.close();

		DatabaseManager.getInstance(this).closeDatabase();
		return addon;
	}

	/**
	 * Reads the row the cursor is on now and never moves it. The caller positions the cursor and
	 * closes it.
	 */
	public Addons getAddon(Cursor cursor){
		Addons addon = new Addons();
		addon.setCode(cursor.getString(cursor.getColumnIndex("code")));
		addon.setName(cursor.getString(cursor.getColumnIndex("name")));
		addon.setPrice(cursor.getDouble(cursor.getColumnIndex("price")));
		addon.setCost(cursor.getString(cursor.getColumnIndex("cost")));
		return addon;
	}

	/**
	 * addonCodes is a comma-separated list of codes. Quotes are doubled first and then each comma
	 * becomes a quote-comma-quote boundary, so "A1,B2" becomes IN('A1','B2'). A comma inside a
	 * code therefore splits it into two codes. Only rows with status 1 are returned.
	 */
	public List<Addons> getAddonsList(String addonCodes, SQLiteDatabase database) {
		List<Addons> addonsList = new ArrayList<>();
		String selectQuery = "SELECT * FROM Addons WHERE status= 1 AND code IN('"+ addonCodes.replace("'","''").replace(",","','") +"')";

		// Uses the connection the caller passes in and does not open or close one through
		// DatabaseManager. The caller owns that connection's lifecycle.
		Cursor cursor = database.rawQuery(selectQuery, null);

		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				Addons addon = new Addons(
						cursor.getInt(cursor.getColumnIndex("id")),
						cursor.getString(cursor.getColumnIndex("code")),
						cursor.getString(cursor.getColumnIndex("name")),
						cursor.getDouble(cursor.getColumnIndex("price")),
						cursor.getString(cursor.getColumnIndex("cost")),
						cursor.getInt(cursor.getColumnIndex("status")),
						cursor.getString(cursor.getColumnIndex("imagePath")),
						cursor.getString(cursor.getColumnIndex("date_time")),
						cursor.getString(cursor.getColumnIndex("create_user"))
				);
				addonsList.add(addon);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return addonsList;
	}

	/**
	 * Collects invoice tax rows not yet backed up (isBackup=0) for upload. Unlike the discount
	 * upload query, this one has no row limit.
	 */
	public ArrayList<GetTaxData> getInvoiceTaxForUpload(){

		ArrayList<GetTaxData> list = new ArrayList<GetTaxData>();
		String selectQuery = "SELECT  * FROM InvoiceTax WHERE isBackup=0";

		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				String tax_code = cursor.getString(cursor.getColumnIndex("tax_code"));
				String product_code = cursor.getString(cursor.getColumnIndex("product_code"));
				String invoice_number = cursor.getString(cursor.getColumnIndex("invoice_number"));
				String tax_precentage = cursor.getString(cursor.getColumnIndex("tax_percentage"));
				int tax_mode = cursor.getInt(cursor.getColumnIndex("tax_mode"));
				int is_vat = cursor.getInt(cursor.getColumnIndex("is_vat"));
				String lineno = cursor.getString(cursor.getColumnIndex("originalLineNo"));
				String invoiceDate = cursor.getString(cursor.getColumnIndex("InvoiceDate"));
				double itemTotalTax = cursor.getDouble(cursor.getColumnIndex("itemTaxTotal"));
				String licence = cursor.getString(cursor.getColumnIndex("license_key"));
				int isCharge = cursor.getInt(cursor.getColumnIndex("is_charge"));

				GetTaxData tax = new GetTaxData(id, tax_code, product_code, tax_precentage, tax_mode, invoice_number,is_vat);

				tax.itemTotalTax = itemTotalTax;
				tax.setInvoiceDate(invoiceDate);
				tax.locationID = cursor.getString(cursor.getColumnIndex("location_id"));
				tax.billType = cursor.getInt(cursor.getColumnIndex("bill_type"));
				tax.setOriginalLineNo(lineno);
				tax.setOriginalLicenseKey(licence);
				tax.setIsRestructuring(cursor.getInt(cursor.getColumnIndex("is_restructuring")));
				tax.setVersionCode(cursor.getInt(cursor.getColumnIndex("version_code")));
				tax.setInvoiceDateTime(cursor.getString(cursor.getColumnIndex("invoice_date_time")));
				tax.setInvoiceDeleteFlag(cursor.getInt(cursor.getColumnIndex("invoice_delete_flag")));
				tax.setTaxName(cursor.getString(cursor.getColumnIndex("tax_name")));
				tax.setTaxValueType(cursor.getString(cursor.getColumnIndex("tax_value_type")));
				tax.applyTaxAfterOtherTaxes = cursor.getInt(cursor.getColumnIndex("tax_after_add_other_tax"));
				tax.setIsChargeORTax(isCharge);
				list.add(tax);
			} while (cursor.moveToNext());
		}

		cursor.close();
		DatabaseManager.getInstance(this).closeDatabase();
		return list;
	}

	/**
	 * Fills only the fields shown below, fewer than getInvoiceTaxForUpload. Location, bill type,
	 * tax name and the other upload fields stay at their defaults.
	 */
	public ArrayList<GetTaxData> getInvoiceTaxByLineId(String invoiceNumber, String lineId){

		ArrayList<GetTaxData> list = new ArrayList<GetTaxData>();
		String selectQuery = "SELECT  * FROM InvoiceTax WHERE invoice_number = ? AND originalLineNo = ?";

		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(invoiceNumber), String.valueOf(lineId)});

		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				String tax_code = cursor.getString(cursor.getColumnIndex("tax_code"));
				String product_code = cursor.getString(cursor.getColumnIndex("product_code"));
				String invoice_no = cursor.getString(cursor.getColumnIndex("invoice_number"));
				String tax_precentage = cursor.getString(cursor.getColumnIndex("tax_percentage"));
				int tax_mode = cursor.getInt(cursor.getColumnIndex("tax_mode"));
				int is_vat = cursor.getInt(cursor.getColumnIndex("is_vat"));
				String invoice_date = cursor.getString(cursor.getColumnIndex("InvoiceDate"));
				String licence = cursor.getString(cursor.getColumnIndex("license_key"));
				String lineno = cursor.getString(cursor.getColumnIndex("originalLineNo"));

				GetTaxData tax = new GetTaxData(id, tax_code, product_code, tax_precentage, tax_mode, invoice_no,is_vat);

				tax.itemTotalTax = cursor.getDouble(cursor.getColumnIndex("itemTaxTotal"));
				tax.setInvoiceDate(invoice_date);
				tax.setOriginalLineNo(lineno);
				tax.setOriginalLicenseKey(licence);
				list.add(tax);
			} while (cursor.moveToNext());
		}

		cursor.close();
		DatabaseManager.getInstance(this).closeDatabase();
		return list;
	}

	public void addPartnerData(String id, String business_name, String email, String contact_number, String support_phone_international) {
		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("business_name", business_name);
		values.put("email", email);
		values.put("contact_number", contact_number);
		values.put("support_phone_international", support_phone_international);
		// replace inserts the row, or overwrites a row that conflicts on a unique key, so saving
		// the same partner again does not add a duplicate.
		db.replace("Partner", null, values);
		DatabaseManager.getInstance(this).closeDatabase();
	}

	/**
	 * Builds text from the first Partner row only, or returns "" when the table is empty. The
	 * business name is added only when an email is present. Without an email the text starts with
	 * the phone line, for example "\nTel. : 123".
	 */
	public String getPartnerContactDetails() {
		String partnerContactDetails = "";
		String selectQuery = "SELECT  * FROM Partner";

		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			String business_name = cursor.getString(cursor.getColumnIndex("business_name"));
			String email = cursor.getString(cursor.getColumnIndex("email"));
			String contact_number = cursor.getString(cursor.getColumnIndex("contact_number"));
			String support_phone_international = cursor.getString(cursor.getColumnIndex("support_phone_international"));
			if(email != null && !email.equals("")) partnerContactDetails = business_name + "\nEmail : "+email;
			if(contact_number!= null && !contact_number.equals("")) partnerContactDetails = partnerContactDetails + "\nTel. : "+contact_number;
			if(support_phone_international != null && !support_phone_international.equals("")) partnerContactDetails = partnerContactDetails + "\nInternational : "+support_phone_international;
		}

		cursor.close();
		DatabaseManager.getInstance(this).closeDatabase();
		return partnerContactDetails;
	}

	/**
	 * Returns every Stock_update row without filtering. An empty table gives an empty list.
	 */
	public ArrayList<UpdatedStock> getUpdatedStock(){
		ArrayList<UpdatedStock> stockList = new ArrayList<UpdatedStock>();
		String selectQuery = "SELECT  * FROM Stock_update";

		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				String terminal_key = cursor.getString(cursor.getColumnIndex("terminal_key"));
				String action_type = cursor.getString(cursor.getColumnIndex("action_type"));
				String invoice_reference_number = cursor.getString(cursor.getColumnIndex("invoice_reference_number"));
				String product_code = cursor.getString(cursor.getColumnIndex("product_code"));
				String invoice_qty = cursor.getString(cursor.getColumnIndex("invoice_qty"));
				String app_stock_id = cursor.getString(cursor.getColumnIndex("app_stock_id"));
				String invoice_username = cursor.getString(cursor.getColumnIndex("invoice_username"));
				String data_type = cursor.getString(cursor.getColumnIndex("data_type"));

				UpdatedStock stock = new UpdatedStock(id, terminal_key, action_type, invoice_reference_number, product_code, invoice_qty, app_stock_id,invoice_username,data_type);
				stockList.add(stock);
			} while (cursor.moveToNext());
		}

		cursor.close();
		DatabaseManager.getInstance(this).closeDatabase();
		return stockList;
	}

	/**
	 * Writes all plans in one multi-row REPLACE statement, so every row gets the same create_date.
	 * Each value goes through sqlEscapeString, which quotes it and doubles any embedded quotes.
	 */
	public boolean addCustomerDiscount(List<CustomerDiscountPlan> customerDiscountList) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		String createDate = formatter.format(new Date());
		StringBuilder updateString = new StringBuilder("REPLACE INTO Discount_plan_customer (plan_id,customer_id,create_date) VALUES ");
		String separator = "";
		// separator is empty for the first tuple and "," after it, giving "(a,b,c),(d,e,f)".
		for (CustomerDiscountPlan customerDiscountPlan:customerDiscountList) {
			updateString.append(separator);
			separator = ",";
			updateString.append("(");
			updateString.append(DatabaseUtils.sqlEscapeString(customerDiscountPlan.planId));
			updateString.append(",");
			updateString.append(DatabaseUtils.sqlEscapeString(customerDiscountPlan.customerId));
			updateString.append(",");
			updateString.append(DatabaseUtils.sqlEscapeString(createDate));
			updateString.append(")");
		}
		return backupTable(updateString.toString(), "");
	}

	/**
	 * An empty originalLineNo marks an invoice-level discount, so this only finds discounts
	 * applied to the whole invoice with the given plan id.
	 */
	public Boolean isDiscountAddTemp(String invoiceNo, String discountRef){

		Boolean result = false;
		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		String stmt = "SELECT  * FROM InvoiceDiscountTemp WHERE invoiceNumber = ? AND originalLineNo = '' AND plan_id = ?";
		Cursor cursor = db.rawQuery(stmt,new String[]{String.valueOf(invoiceNo), String.valueOf(discountRef)});
		if (cursor.getCount() > 0) {
			result = true;
		}
		cursor.close();
		DatabaseManager.getInstance(this).closeDatabase();

		return result;
	}

	public void addInvoiceDiscount(InvoiceDiscount invoiceDiscount, int billType, String licenceKey) {

		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		ContentValues val = new ContentValues();
		val.put("invoiceNumber", invoiceDiscount.getInvoice_number());
		val.put("originalLineNo", invoiceDiscount.getOriginalLineNumber());
		val.put("discount_type", invoiceDiscount.getDiscount_type());
		val.put("discount_value", invoiceDiscount.getDiscount_value());
		val.put("discount_ref", invoiceDiscount.getDiscount_ref());
		val.put("plan_id", invoiceDiscount.getPlan_id());
		val.put("plan_name", invoiceDiscount.getPlan_name());
		val.put("apply_to_invoice", invoiceDiscount.getApply_to_invoice());
		val.put("customer_on", invoiceDiscount.getCustomer_on());
		// isBackup 0 queues the row for getInvoiceDiscountListForUpload. The location is taken
		// from the current profile, not from the discount object.
		val.put("isBackup", 0);
		val.put("location_id", ProfileData.getInstance().getLocationID());
		val.put("bill_type", billType);
		val.put("license_key",licenceKey);

		// A row that conflicts on a unique key is overwritten instead of duplicated.
		db.replace("InvoiceDiscount", null, val);
		DatabaseManager.getInstance(this).closeDatabase();
	}

	/**
	 * Deletes every discount row of the invoice, not only those for lineId. lineId is used only
	 * for the delete log entry, and that entry is written only when the data comes from the POS.
	 */
	public void deleteInvoiceDiscount(String invoiceNumber, String lineId,int dataSource) {
		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		db.delete("InvoiceDiscount", "invoiceNumber = ?", new String[]{String.valueOf(invoiceNumber)});
		if(dataSource ==Constant.DATA_FROM_POS) addDeleteTempTable("InvoiceDiscount","invoiceNumber",invoiceNumber,lineId,invoiceNumber);
		DatabaseManager.getInstance(this).closeDatabase();
	}

	public ArrayList<InvoiceDiscount> getLineDiscountByInvoiceNumberLineNumber(String invoiceNumber,String lineId){

		// Both values are quoted with sqlEscapeString. String.valueOf turns a null argument into
		// the text "null" rather than a SQL NULL.
		String stmt = "SELECT  * FROM InvoiceDiscount WHERE invoiceNumber = "+DatabaseUtils.sqlEscapeString(String.valueOf(invoiceNumber))+" AND originalLineNo = "+DatabaseUtils.sqlEscapeString(String.valueOf(lineId));
		return getInvoiceDiscountListSimple(stmt);
	}

	public InvoiceDiscount getInvoiceDiscountByInvoiceNumberAndLineNumber(String invoiceNumber,String lingNumber){
		String stmt = "SELECT  * FROM InvoiceDiscount WHERE invoiceNumber = "+DatabaseUtils.sqlEscapeString(String.valueOf(invoiceNumber))+" AND originalLineNo = "+DatabaseUtils.sqlEscapeString(String.valueOf(lingNumber));
		return getInvoiceDiscountSimple(stmt);
	}

	public ArrayList<InvoiceDiscount> getInvoiceDiscountListForUpload(){
		// Uploads run in batches of at most 1000 unsent rows.
		String stmt = "SELECT  * FROM InvoiceDiscount WHERE isBackup = 0 Limit 1000";
		return getInvoiceDiscountListSimple(stmt);
	}

	/**
	 * Runs an already built statement with no bind arguments. An empty result gives an empty list.
	 */
	public ArrayList<InvoiceDiscount> getInvoiceDiscountListSimple(String statement){

		ArrayList<InvoiceDiscount> list = new ArrayList<InvoiceDiscount>();
		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		Cursor cursor = db.rawQuery(statement,null);

		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				InvoiceDiscount discount = getInvoiceDiscountObjectSimple(cursor);
				list.add(discount);
			} while (cursor.moveToNext());
		}
		cursor.close();
		DatabaseManager.getInstance(this).closeDatabase();
		return list;
	}

	/**
	 * Returns null when nothing matches. When several rows match, only the first is used.
	 */
	public InvoiceDiscount getInvoiceDiscountSimple(String statement){

		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		InvoiceDiscount discount = null;

		Cursor cursor = db.rawQuery(statement,null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			discount = getInvoiceDiscountObjectSimple(cursor);
		}
		cursor.close();
		DatabaseManager.getInstance(this).closeDatabase();
		return discount;
	}

	/**
	 * The caller must have moved the cursor onto a row. The table must contain every column read
	 * here, or getColumnIndex returns -1.
	 */
	private InvoiceDiscount getInvoiceDiscountObjectSimple(Cursor cursor){
		int id =cursor.getInt(cursor.getColumnIndex("id"));
		String invoice_number =cursor.getString(cursor.getColumnIndex("invoiceNumber"));
		String discount_type =cursor.getString(cursor.getColumnIndex("discount_type"));
		String discount_value =cursor.getString(cursor.getColumnIndex("discount_value"));
		String discount_ref =cursor.getString(cursor.getColumnIndex("discount_ref"));
		String plan_id = cursor.getString(cursor.getColumnIndex("plan_id"));
		String plan_name =cursor.getString(cursor.getColumnIndex("plan_name"));
		int apply_to_invoice = cursor.getInt(cursor.getColumnIndex("apply_to_invoice"));
		int customer_on = cursor.getInt(cursor.getColumnIndex("customer_on"));
		String locationId = cursor.getString(cursor.getColumnIndex("location_id"));
		String lineNo = cursor.getString(cursor.getColumnIndex("originalLineNo"));
		int billType = cursor.getInt(cursor.getColumnIndex("bill_type"));
		String originalLicenceKey = cursor.getString(cursor.getColumnIndex("license_key"));
		int isRestructuring = cursor.getInt(cursor.getColumnIndex("is_restructuring"));
		int verCode = cursor.getInt(cursor.getColumnIndex("version_code"));
		String dateTime = cursor.getString(cursor.getColumnIndex("invoice_date_time"));
		int invoiceDeleteFlag = cursor.getInt(cursor.getColumnIndex("invoice_delete_flag"));

		InvoiceDiscount invoiceDiscount=new InvoiceDiscount(id,invoice_number,lineNo,discount_type,discount_value,discount_ref,plan_id,plan_name,apply_to_invoice,customer_on);
		invoiceDiscount.locationID = locationId;
		invoiceDiscount.billType = billType;
		invoiceDiscount.originalLicenseKey = originalLicenceKey;
		invoiceDiscount.setDiscountRecordType(cursor.getInt(cursor.getColumnIndex("discount_record_type")));

		invoiceDiscount.setIsRestructuring(isRestructuring);
		invoiceDiscount.setVersionCode(verCode);

		invoiceDiscount.setInvoiceDateTime(dateTime);
		invoiceDiscount.setInvoiceDeleteFlag(invoiceDeleteFlag);
		return invoiceDiscount;
	}

	public void deleteDiscountPlan(String planId){
		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		db.delete("Discount_plan", "plan_id = ?", new String[]{String.valueOf(planId)});
		DatabaseManager.getInstance(this).closeDatabase();
	}
	public void updateDiscountPlan(String planId,String value) {
		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		ContentValues values = new ContentValues();

		values.put("is_enable" , value);
		db.update("Discount_plan", values, "plan_id = ?", new String[]{String.valueOf(planId)});
		DatabaseManager.getInstance(this).closeDatabase();
	}
	public void deleteDiscountDays(String planId,String idDel){
		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		// An empty idDel deletes every day row of the plan. Otherwise only the row with that id is
		// deleted and planId is ignored.
		if(idDel.equals("")) db.delete("Discount_plan_days", "plan_id = ?", new String[]{String.valueOf(planId)});
		else db.delete("Discount_plan_days", "id = ?", new String[]{idDel});
		DatabaseManager.getInstance(this).closeDatabase();
	}
	public void deleteProductDiscount(String planId,String idDel){
		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		// The same rule applies here: an empty idDel clears all product rows of the plan, and
		// otherwise only the row with that id is deleted.
		if(idDel.equals("")) db.delete("Discount_plan_product", "plan_id = ?", new String[]{String.valueOf(planId)});
		else db.delete("Discount_plan_product", "id = ?", new String[]{idDel});
		DatabaseManager.getInstance(this).closeDatabase();
	}

	public ArrayList<FinishOrder> getFinishOrderForUpload() {
		ArrayList<FinishOrder> finishOrderList = new ArrayList<>();
		// Only rows with isSend = 1 are picked up for upload.
		String selectQuery = "SELECT * FROM FinishOrder WHERE isSend = 1";
		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				FinishOrder finishOrder = new FinishOrder();
				finishOrder.id = cursor.getInt(cursor.getColumnIndex("id"));
				finishOrder.kotNumber = cursor.getString(cursor.getColumnIndex("kot_no"));
				finishOrder.uniqueId = cursor.getString(cursor.getColumnIndex("unique_id"));
				finishOrder.targetIp = cursor.getString(cursor.getColumnIndex("tab_ip"));
				finishOrder.isFinished = cursor.getInt(cursor.getColumnIndex("status"));
				finishOrderList.add(finishOrder);
			} while (cursor.moveToNext());
		}
		cursor.close();
		DatabaseManager.getInstance(this).closeDatabase();
		return finishOrderList;
	}

	/**
	 * Expects a ready comma-separated id list such as "3,7", which is placed inside IN(...) as it
	 * stands. An empty string produces IN(), which SQLite accepts and which deletes nothing.
	 */
	public void deleteFinishOrder(String uploadedFinishOrderIDList){
		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		db.execSQL("DELETE FROM FinishOrder WHERE id IN("+uploadedFinishOrderIDList+")");
		DatabaseManager.getInstance(this).closeDatabase();
	}

	/**
	 * Copies each addon row's own id into its unique_id for every addon of the invoice. The update
	 * is issued once per row while the cursor is still open on the same connection.
	 */
	public void updateAddonsUniqueID(String mainInvoice){
		SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
		String query = "SELECT id from InvoiceItemAddons  WHERE  mainInvoiceNumber = ?";
		Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(mainInvoice)});
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				String id = cursor.getString(cursor.getColumnIndex("id"));
				db.execSQL("UPDATE InvoiceItemAddons SET unique_id = '"+id+"' WHERE id = '"+id+"'");
			} while (cursor.moveToNext());
		}
		cursor.close();
		DatabaseManager.getInstance(this).closeDatabase();
	}


}
