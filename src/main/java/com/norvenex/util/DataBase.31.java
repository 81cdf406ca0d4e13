package com.norvenex.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.norvenex.adapter.Employe;
import com.norvenex.adapter.EmployeeType;
import com.norvenex.adapter.GetStockData;
import com.norvenex.adapter.OrderType;
import com.norvenex.adapter.Recipe;
import com.norvenex.adapter.RecipeStock;
import java.util.ArrayList;

public class DataBase extends SQLiteOpenHelper {

	/**
	 * Deletes only recipe_item rows for this item; rows in recipe that use it are left unchanged.
	 */
	public void deleteRecipeItem(String itemCode) {
		SQLiteDatabase mydb = DatabaseManager.getInstance(DataBase.this)
				.openDatabase();
		mydb.delete(
				"recipe_item",
				"item_id=" + DatabaseUtils.sqlEscapeString(itemCode), null);
		DatabaseManager.getInstance(DataBase.this).closeDatabase();
	}

	/**
	 * Returns recipe rows not yet backed up (isBackup = 0). Every path closes the cursor and then
	 * releases the DatabaseManager handle.
	 */
	public ArrayList<Recipe> getRecipeForUpload() {
		ArrayList<Recipe> recipeList = new ArrayList<Recipe>();
		SQLiteDatabase dbConn = DatabaseManager.getInstance(DataBase.this)
				.openDatabase();
		String sql = "SELECT * FROM recipe WHERE isBackup = 0";

		Cursor recipeUbloadCursor = dbConn.rawQuery(sql, null);
		if (recipeUbloadCursor.getCount() > 0) {
			recipeUbloadCursor.moveToFirst();
			do {
				Recipe recipe = new Recipe();
				recipe.setId(recipeUbloadCursor.getInt(recipeUbloadCursor
						.getColumnIndex("id")));
				recipe.setQty(recipeUbloadCursor.getDouble(recipeUbloadCursor
						.getColumnIndex("qty")));
				recipe.setProductId(recipeUbloadCursor
						.getString(recipeUbloadCursor
								.getColumnIndex("product_id")));
				recipe.setItemId(recipeUbloadCursor.getString(recipeUbloadCursor
						.getColumnIndex("item_id")));
				// This stores the literal text "date_time" rather than the column's value. Recipes
				// read here carry that text as their create time.
				recipe.setCreateTime("date_time");

				recipeList.add(recipe);
			}

			while (recipeUbloadCursor.moveToNext());
			recipeUbloadCursor.close();

			DatabaseManager.getInstance(DataBase.this).closeDatabase();
		} else {
			recipeUbloadCursor.close();

			DatabaseManager.getInstance(DataBase.this).closeDatabase();
		}

		return recipeList;

	}

	/**
	 * Returns recipe_item rows with isBackup = 0. The measurement is read from the column spelled
	 * "mesurement".
	 */
	public ArrayList<Recipe> getRecipeItemForUpload() {
		ArrayList<Recipe> recipeitemList = new ArrayList<Recipe>();
		SQLiteDatabase dbConn = DatabaseManager.getInstance(DataBase.this)
				.openDatabase();
		String sql = "SELECT * FROM recipe_item WHERE isBackup = 0";

		Cursor recipeitemUbloadCursor = dbConn.rawQuery(sql, null);
		if (recipeitemUbloadCursor.getCount() > 0) {

			recipeitemUbloadCursor.moveToFirst();
			do {
				int id = recipeitemUbloadCursor.getInt(recipeitemUbloadCursor
						.getColumnIndex("id"));
				String itemId = recipeitemUbloadCursor
						.getString(recipeitemUbloadCursor
								.getColumnIndex("item_id"));
				String itemName = recipeitemUbloadCursor
						.getString(recipeitemUbloadCursor
								.getColumnIndex("item_name"));

				String measurement = recipeitemUbloadCursor
						.getString(recipeitemUbloadCursor
								.getColumnIndex("mesurement"));

				String dateTime = recipeitemUbloadCursor
						.getString(recipeitemUbloadCursor
								.getColumnIndex("date_time"));

				Recipe recipe = new Recipe(id, itemId, itemName, measurement,
						dateTime);
				recipeitemList.add(recipe);
			} while (recipeitemUbloadCursor.moveToNext());
			recipeitemUbloadCursor.close();

			DatabaseManager.getInstance(DataBase.this).closeDatabase();
		} else {
			recipeitemUbloadCursor.close();

			DatabaseManager.getInstance(DataBase.this).closeDatabase();
		}

		return recipeitemList;

	}

	/**
	 * Checks the recipe table by item_id; checkRecipeItemCode below checks recipe_item instead.
	 */
	public boolean checkRecipeItem(String itemID) {
		boolean isItemExist = false;
		SQLiteDatabase dbConn = DatabaseManager.getInstance(DataBase.this)
				.openDatabase();
		String selectItemQuery = "SELECT * FROM recipe WHERE item_id="
				+ DatabaseUtils.sqlEscapeString(itemID);
		Cursor c = dbConn.rawQuery(selectItemQuery, null);
		if (c.getCount() > 0) {
			isItemExist = true;

		}
		c.close();
		DatabaseManager.getInstance(DataBase.this).closeDatabase();
		return isItemExist;
	}

	public boolean checkRecipeItemCode(String itemID) {
		boolean isItemExist = false;
		SQLiteDatabase dbConn = DatabaseManager.getInstance(DataBase.this)
				.openDatabase();
		String selectItemQuery = "SELECT * FROM recipe_item WHERE item_id="
				+ DatabaseUtils.sqlEscapeString(itemID);
		Cursor c = dbConn.rawQuery(selectItemQuery, null);
		if (c.getCount() > 0) {
			isItemExist = true;

		}
		c.close();
		DatabaseManager.getInstance(DataBase.this).closeDatabase();
		return isItemExist;
	}

	public ArrayList<Recipe> getAllRcipes(String itemCode) {
		ArrayList<Recipe> recipeList = new ArrayList<Recipe>();
		SQLiteDatabase dbConn = DatabaseManager.getInstance(DataBase.this)
				.openDatabase();

		String sql = "SELECT * FROM recipe WHERE product_id="
				+ DatabaseUtils.sqlEscapeString(itemCode);

		Cursor recipeListCursor = dbConn.rawQuery(sql, null);
		if (recipeListCursor.getCount() > 0) {

			recipeListCursor.moveToFirst();
			do {
				Recipe recipe = new Recipe();
				recipe.setId(recipeListCursor.getInt(recipeListCursor
						.getColumnIndex("id")));
				recipe.setQty(recipeListCursor.getDouble(recipeListCursor
						.getColumnIndex("qty")));
				recipe.setProductId(recipeListCursor
						.getString(recipeListCursor
								.getColumnIndex("product_id")));
				recipe.setItemId(recipeListCursor.getString(recipeListCursor
						.getColumnIndex("item_id")));

				recipeList.add(recipe);
			}

			while (recipeListCursor.moveToNext());
			recipeListCursor.close();

			DatabaseManager.getInstance(DataBase.this).closeDatabase();
		} else {
			recipeListCursor.close();

			DatabaseManager.getInstance(DataBase.this).closeDatabase();
		}

		return recipeList;

	}

	/**
	 * Adds qty to the recipe_stock row for itemId, creating that row if none exists. isBackUp is
	 * written in both branches, so each call sets the upload flag.
	 */
	public void insertRecipeStock(String itemId, double qty, double cost,
								  String time, int isBackUp) {

		SQLiteDatabase dbConn = DatabaseManager.getInstance(DataBase.this)
				.openDatabase();

		ContentValues cv = new ContentValues();
		cv.put("item_id", itemId);
		cv.put("cost", cost);

		cv.put("date_time", time);
		String checkExist = "SELECT * FROM recipe_stock WHERE item_id = "
				+ DatabaseUtils.sqlEscapeString(String.valueOf(itemId));
		Cursor c = dbConn.rawQuery(checkExist, null);
		// When a row already exists, qty is added to both stock and inhand_stock, return_stock is
		// written back unchanged, and cost and date_time are overwritten with the new values. For
		// example, stock 10 and inhand 4 plus qty 5 give 15 and 9.
		if (c.getCount() > 0) {
			c.moveToFirst();
			Double inhandStock = qty
					+ c.getDouble(c.getColumnIndex("inhand_stock"));
			double Stock = qty + c.getDouble(c.getColumnIndex("stock"));
			Double returnStock = c.getDouble(c.getColumnIndex("return_stock"));

			cv.put("stock", Stock);
			cv.put("inhand_stock", inhandStock);
			cv.put("return_stock", returnStock);
			cv.put("isBackup", isBackUp);

			dbConn.update("recipe_stock", cv, "item_id = "
					+ DatabaseUtils.sqlEscapeString(String.valueOf(itemId)),
					null);
		} else {
			cv.put("isBackup", isBackUp);
			cv.put("inhand_stock", qty);
			cv.put("stock", qty);
			// This branch runs only when no row has this item_id, so CONFLICT_REPLACE only comes
			// into play through some other unique key on the table.
			dbConn.insertWithOnConflict("recipe_stock", null, cv,
					SQLiteDatabase.CONFLICT_REPLACE);

		}

		DatabaseManager.getInstance(DataBase.this).closeDatabase();
	}

	public ArrayList<RecipeStock> getRcipeStockForUpload() {
		ArrayList<RecipeStock> rcpStock = new ArrayList<RecipeStock>();
		SQLiteDatabase dbConn = DatabaseManager.getInstance(DataBase.this)
				.openDatabase();
		String sql = "SELECT * FROM recipe_stock WHERE isBackup=0";

		Cursor recipeStockCursor = dbConn.rawQuery(sql, null);
		if (recipeStockCursor.getCount() > 0) {

			recipeStockCursor.moveToFirst();
			do {
				RecipeStock stock = new RecipeStock();
				stock.setId(recipeStockCursor.getInt(recipeStockCursor
						.getColumnIndex("id")));
				stock.setItemId(recipeStockCursor.getString(recipeStockCursor
						.getColumnIndex("item_id")));
				stock.setCost(recipeStockCursor.getDouble(recipeStockCursor
						.getColumnIndex("cost")));
				stock.setStock(recipeStockCursor.getDouble(recipeStockCursor
						.getColumnIndex("stock")));

				stock.setTime(recipeStockCursor.getString(recipeStockCursor
						.getColumnIndex("date_time")));
				stock.setStockInhand(recipeStockCursor
						.getDouble(recipeStockCursor
								.getColumnIndex("inhand_stock")));
				stock.setReturnQty(recipeStockCursor
						.getDouble(recipeStockCursor
								.getColumnIndex("return_stock")));

				rcpStock.add(stock);

			}

			while (recipeStockCursor.moveToNext());
			recipeStockCursor.close();

			DatabaseManager.getInstance(DataBase.this).closeDatabase();
		} else {
			recipeStockCursor.close();

			DatabaseManager.getInstance(DataBase.this).closeDatabase();
		}

		return rcpStock;

	}

	public ArrayList<RecipeStock> getRcipeStock(String itemID) {
		ArrayList<RecipeStock> rcpStock = new ArrayList<RecipeStock>();
		SQLiteDatabase dbConn = DatabaseManager.getInstance(DataBase.this)
				.openDatabase();
		// The inner join keeps only stock rows whose item also exists in recipe_item, ordered by
		// id so that the oldest batch comes first.
		String sql = "SELECT S.* FROM recipe_stock  AS S INNER JOIN recipe_item AS R ON (R.item_id = S.item_id AND R.item_id ="
				+ DatabaseUtils.sqlEscapeString(itemID)
				+ " )  ORDER BY id ASC";
		Cursor c = dbConn.rawQuery(sql, null);
		if (c.getCount() > 0) {
			c.moveToFirst();
			do {
				RecipeStock stock = new RecipeStock();
				stock.setId(c.getInt(c.getColumnIndex("id")));
				stock.setItemId(c.getString(c.getColumnIndex("item_id")));
				stock.setCost(c.getDouble(c.getColumnIndex("cost")));
				stock.setStock(c.getDouble(c.getColumnIndex("stock")));

				stock.setTime(c.getString(c.getColumnIndex("date_time")));
				stock.setStockInhand(c.getDouble(c
						.getColumnIndex("inhand_stock")));
				stock.setReturnQty(c.getDouble(c
						.getColumnIndex("return_stock")));

				rcpStock.add(stock);

			}

			while (c.moveToNext());
			c.close();

			DatabaseManager.getInstance(DataBase.this).closeDatabase();
		} else {
			c.close();

			DatabaseManager.getInstance(DataBase.this).closeDatabase();
		}

		return rcpStock;

	}

	public void updateIngredientsStock(int id, Double inHandStock) {

		SQLiteDatabase dbConn = DatabaseManager.getInstance(DataBase.this)
				.openDatabase();

		ContentValues cv = new ContentValues();
		cv.put("inhand_stock", inHandStock);
		cv.put("isBackup", 0);

		// The id is quoted as text, and SQLite's type affinity still lets it match an integer
		// column. Setting isBackup to 0 queues the row for upload again.
		dbConn.update("recipe_stock", cv, "id ='" + id + "'", null);

		DatabaseManager.getInstance(DataBase.this).closeDatabase();

	}

	/**
	 * columName goes into ContentValues as a column name, so it must be an existing employe
	 * column. Only rows matching empId are changed.
	 */
	public void updateEmployeUploadFlag(String columName, int value,
			String empId) {
		SQLiteDatabase mydb = DatabaseManager.getInstance(DataBase.this)
				.openDatabase();
		ContentValues cv = new ContentValues();
		cv.put(columName, value);
		mydb.update("employe", cv, "emp_id ="
				+ DatabaseUtils.sqlEscapeString(String.valueOf(empId)), null);
		DatabaseManager.getInstance(DataBase.this).closeDatabase();

	}
	public void updateEmpTypeUploadFlag(String columName, int value,
			String id) {
		SQLiteDatabase mydb = DatabaseManager.getInstance(DataBase.this)
				.openDatabase();
		ContentValues cv = new ContentValues();
		cv.put(columName, value);
		mydb.update("employe_type", cv, "id ="
				+ DatabaseUtils.sqlEscapeString(String.valueOf(id)), null);
		DatabaseManager.getInstance(DataBase.this).closeDatabase();

	}
	/**
	 * This selects by is_backup, while getEmployeListForUpload below selects by flag_upload. The
	 * two lists follow separate flags.
	 */
	public ArrayList<Employe> getNotBukupEmployeList() {
		ArrayList<Employe> empList = new ArrayList<Employe>();
		SQLiteDatabase mydb = DatabaseManager.getInstance(DataBase.this)
				.openDatabase();
		String empListQuery = "SELECT * FROM employe WHERE is_backup=0";

		Cursor empCursor = mydb.rawQuery(empListQuery, null);
		if (empCursor.getCount() > 0) {
			empCursor.moveToFirst();
			do {
				Employe emp = new Employe();
				emp.setId(empCursor.getString(empCursor.getColumnIndex("emp_id")));
				emp.setName(empCursor.getString(empCursor.getColumnIndex("name")));
				emp.setContactNo(empCursor.getString(empCursor.getColumnIndex("contact")));
				emp.setType(empCursor.getString(empCursor.getColumnIndex("type")));
				emp.setDateTime(empCursor.getString(empCursor.getColumnIndex("customizeTime")));
				empList.add(emp);

			} while (empCursor.moveToNext());

		}
		empCursor.close();
		DatabaseManager.getInstance(DataBase.this).closeDatabase();
		return empList;

	}

	public ArrayList<EmployeeType> getNotBukupEmpTypList() {
		ArrayList<EmployeeType> empTypeList = new ArrayList<EmployeeType>();
		SQLiteDatabase mydb = DatabaseManager.getInstance(DataBase.this)
				.openDatabase();
		String empTypListQuery = "SELECT * FROM employe_type WHERE is_backup=0";

		Cursor empTypCursor = mydb.rawQuery(empTypListQuery, null);
		if (empTypCursor.getCount() > 0) {
			empTypCursor.moveToFirst();
			do {
				EmployeeType employeType = new EmployeeType();
				employeType.setId(empTypCursor.getString(empTypCursor.getColumnIndex("id")));
				employeType.setName(empTypCursor.getString(empTypCursor.getColumnIndex("name")));
				employeType.setTime(empTypCursor.getString(empTypCursor.getColumnIndex("customizeTime")));

				empTypeList.add(employeType);

			} while (empTypCursor.moveToNext());

		}
		empTypCursor.close();
		DatabaseManager.getInstance(DataBase.this).closeDatabase();
		return empTypeList;

	}

	public ArrayList<Employe> getEmployeListForUpload() {
		ArrayList<Employe> empList = new ArrayList<Employe>();
		SQLiteDatabase mydb = DatabaseManager.getInstance(DataBase.this)
				.openDatabase();
		String empListQuery = "SELECT * FROM employe WHERE flag_upload=0";

		Cursor empCursor = mydb.rawQuery(empListQuery, null);
		if (empCursor.getCount() > 0) {
			empCursor.moveToFirst();
			do {
				Employe emp = new Employe();
				emp.setId(empCursor.getString(empCursor.getColumnIndex("emp_id")));
				emp.setName(empCursor.getString(empCursor.getColumnIndex("name")));
				emp.setContactNo(empCursor.getString(empCursor.getColumnIndex("contact")));
				emp.setType(empCursor.getString(empCursor.getColumnIndex("type")));
				emp.setDateTime(empCursor.getString(empCursor.getColumnIndex("customizeTime")));
				empList.add(emp);

			} while (empCursor.moveToNext());

		}
		empCursor.close();
		DatabaseManager.getInstance(DataBase.this).closeDatabase();
		return empList;

	}

	public ArrayList<EmployeeType> getEmpTypeListForUpload() {
		ArrayList<EmployeeType> empTypeList = new ArrayList<EmployeeType>();
		SQLiteDatabase mydb = DatabaseManager.getInstance(DataBase.this)
				.openDatabase();
		String empTypListQuery = "SELECT * FROM employe_type WHERE flag_upload=0";

		Cursor empTypCursor = mydb.rawQuery(empTypListQuery, null);
		if (empTypCursor.getCount() > 0) {
			empTypCursor.moveToFirst();
			do {
				EmployeeType employeType = new EmployeeType();
				employeType.setId(empTypCursor.getString(empTypCursor.getColumnIndex("id")));
				employeType.setName(empTypCursor.getString(empTypCursor.getColumnIndex("name")));
				employeType.setTime(empTypCursor.getString(empTypCursor.getColumnIndex("customizeTime")));

				empTypeList.add(employeType);

			} while (empTypCursor.moveToNext());

		}
		empTypCursor.close();
		DatabaseManager.getInstance(DataBase.this).closeDatabase();
		return empTypeList;

	}
	// OrderType
	public void addOrderType(String order_type_name, String date_time,
			String craete_user, int enable, int is_default, int isBackup) {
		SQLiteDatabase dbConn = DatabaseManager.getInstance(DataBase.this).openDatabase();
		ContentValues cv = new ContentValues();
		cv.put("order_type_name", order_type_name);
		cv.put("date_time", date_time);
		cv.put("create_user", craete_user);
		cv.put("enable", enable);
		cv.put("is_default", is_default);
		cv.put("isBackup", isBackup);
		// replace() deletes any row that clashes on a unique key and inserts this one, so
		// repeating the call with the same key overwrites rather than duplicates.
		dbConn.replace("OrderType", null, cv);
		DatabaseManager.getInstance(DataBase.this).closeDatabase();

	}

	/**
	 * Returns the first enabled default order type's name, or "" when there is none.
	 */
	public String getDefaultOrderType() {
		String qurry = "SELECT * FROM OrderType WHERE is_default = 1 AND enable = 1";
		SQLiteDatabase dbConn = DatabaseManager.getInstance(DataBase.this)
				.openDatabase();
		Cursor c = dbConn.rawQuery(qurry, null);
		String orderType = "";
		if (c.getCount() > 0) {
			c.moveToFirst();
			orderType = c.getString(c.getColumnIndex("order_type_name"));
		}
		c.close();
		DatabaseManager.getInstance(DataBase.this).closeDatabase();

		return orderType;

	}
	public void addOrderCharges(String order_type_id, String charges_id,
			String date_time, String create_user) {
		// The insert goes ahead when either id is non-empty, so one of the two may still be null
		// or empty in the stored row.
		if ((order_type_id != null && !order_type_id.equals(""))
				|| (charges_id != null && !charges_id.equals(""))) {
			SQLiteDatabase dbConn = DatabaseManager.getInstance(DataBase.this)
					.openDatabase();
			ContentValues cv = new ContentValues();
			cv.put("order_type_id", order_type_id);
			cv.put("charges_id", charges_id);
			cv.put("date_time", date_time);
			cv.put("create_user", create_user);
			// CONFLICT_IGNORE leaves an existing row in place when a duplicate is added, and the
			// duplicate is dropped without an error.
			dbConn.insertWithOnConflict("OrderTypeCharges", null, cv,
					SQLiteDatabase.CONFLICT_IGNORE);
			DatabaseManager.getInstance(DataBase.this).closeDatabase();

		}

	}

	/**
	 * Returns the id of the order type whose name matches, ignoring case.
	 */
	public String getOrderTypeId(String order_type_name) {
		String id = "";
		// Both sides are upper-cased, so the name match ignores case. A null name throws here, and
		// the first matching row's id is returned, or "" when nothing matches.
		order_type_name = DatabaseUtils.sqlEscapeString(order_type_name
				.toUpperCase());
		String qurry = "SELECT * FROM OrderType WHERE UPPER(order_type_name) ="
				+ order_type_name;
		SQLiteDatabase dbConn = DatabaseManager.getInstance(DataBase.this)
				.openDatabase();
		Cursor c = dbConn.rawQuery(qurry, null);
		if (c.getCount() > 0) {
			c.moveToFirst();
			id = c.getString(c.getColumnIndex("id"));

		}
		c.close();
		DatabaseManager.getInstance(DataBase.this).closeDatabase();
		return id;
	}

	public void deleteOrderType(String order_type_name) {
		SQLiteDatabase mydb = DatabaseManager.getInstance(DataBase.this).openDatabase();
		mydb.delete("OrderType","order_type_name="+ DatabaseUtils.sqlEscapeString(order_type_name), null);
		DatabaseManager.getInstance(DataBase.this).closeDatabase();
	}
	// OrderTypeCharges
	public int deleteOrdercharge(String order_type_id, String charges_id) {
		SQLiteDatabase mydb = DatabaseManager.getInstance(DataBase.this)
				.openDatabase();
		// Returns the number of rows deleted, 0 when the pair does not exist. String.valueOf turns
		// a null id into the text "null" before escaping.
		int deleteOrderCharges = mydb.delete("OrderTypeCharges",
				"order_type_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(order_type_id))
						+ " AND charges_id="
						+ DatabaseUtils.sqlEscapeString(String.valueOf(charges_id)), null);
		DatabaseManager.getInstance(DataBase.this).closeDatabase();
		return deleteOrderCharges;
	}

	/**
	 * With no where clause, this removes every row in OrderTypeCharges.
	 */
	public void deleteOrderCharge() {

		SQLiteDatabase mydb = DatabaseManager.getInstance(DataBase.this)
				.openDatabase();
		mydb.delete("OrderTypeCharges", null, null);
		DatabaseManager.getInstance(DataBase.this).closeDatabase();

	}
	public ArrayList<OrderType> getOrderTypeForUpload() {
		ArrayList<OrderType> orderTypeList = new ArrayList<OrderType>();
		SQLiteDatabase dbConn = DatabaseManager.getInstance(DataBase.this).openDatabase();
		String qurry = "SELECT * FROM OrderType WHERE isBackup = 0";
		Cursor c = dbConn.rawQuery(qurry, null);
		if (c.getCount() > 0) {
			c.moveToFirst();
			do {
				String id = c.getString(c.getColumnIndex("id"));
				String order_type_name = c.getString(c.getColumnIndex("order_type_name"));
				int enable = c.getInt(c.getColumnIndex("enable"));
				String date_time = c.getString(c.getColumnIndex("date_time"));
				String create_user = c.getString(c.getColumnIndex("create_user"));
				int is_default = c.getInt(c.getColumnIndex("is_default"));

				OrderType orderType = new OrderType(id, order_type_name, enable, date_time, create_user, is_default);
				orderTypeList.add(orderType);

			} while (c.moveToNext());

		}
		c.close();
		DatabaseManager.getInstance(DataBase.this).closeDatabase();
		return orderTypeList;

	}
	/**
	 * Reads only the first row of selectQuery and returns null when it yields no rows. The query
	 * must alias its columns exactly as read below (getID, CATEGORY, INQTY, TaxValue and so on),
	 * because getColumnIndex gives -1 for a missing name and the getter then throws.
	 */
	private GetStockData getProductSimpleForCart(String selectQuery) {
		GetStockData stock=null;
		String id,category,code,cost,price,imagePath,dateTime,name,suppliers,suppliersID,barcode,IS_KOT_ITEM,measurement;
		Double inQTY,soldQTY,tax;
		int stckControl,isComposite,qty_change,price_change,is_variant;

		SQLiteDatabase dbConn = DatabaseManager.getInstance(DataBase.this)
				.openDatabase();
		Cursor c = dbConn.rawQuery(selectQuery, null);
		if (c.getCount() > 0) {
			c.moveToFirst();
			id = c.getString(c.getColumnIndex("getID"));
			category = c.getString(c.getColumnIndex("CATEGORY"));
			code = c.getString(c.getColumnIndex("CODE"));
			String variant_code =c.getString(c.getColumnIndex("variant_product_code"));
			// INQTY and SOLDQTY are read as text and divided by 1000, so a stored "2500" becomes
			// 2.5. Double.parseDouble throws NumberFormatException on null or non-numeric text, so
			// both columns must always hold a number.
			inQTY = Double.parseDouble((c.getString(c.getColumnIndex("INQTY"))))/1000;
			soldQTY = Double.parseDouble(c.getString(c.getColumnIndex("SOLDQTY")))/1000;
			cost = c.getString(c.getColumnIndex("COST"));
			price = c.getString(c.getColumnIndex("PRICE"));
			imagePath = c.getString(c.getColumnIndex("ImagePath"));
			dateTime = c.getString(c.getColumnIndex("DTIME"));
			name = c.getString(c.getColumnIndex("NAME"));
			suppliers = c.getString(c.getColumnIndex("SUPPLIER"));
			Log.i("tax", c.getString(c.getColumnIndex("TaxValue")));
			// TaxValue goes through the same parse, and Log.i above it throws on a null message,
			// so a null TaxValue fails before the parse is reached.
			tax = Double.parseDouble(c.getString(c.getColumnIndex("TaxValue")));
			suppliersID = c.getString(c.getColumnIndex("SupplierID"));
			barcode = c.getString(c.getColumnIndex("Barcode"));
			IS_KOT_ITEM= c.getString(c.getColumnIndex("IS_KOT_ITEM"));
			measurement =c.getString(c.getColumnIndex("measurement"));
			stckControl=c.getInt(c.getColumnIndex("stock_control"));
			isComposite=c.getInt(c.getColumnIndex("is_composite"));
			qty_change=c.getInt(c.getColumnIndex("qty_change"));
			price_change=c.getInt(c.getColumnIndex("price_change"));
			is_variant=c.getInt(c.getColumnIndex("is_variant"));
			// The literal 0.0 fills one constructor slot that this query never supplies; the
			// remaining fields are set on the object after construction.
			stock  = new GetStockData(id,category,code,inQTY,soldQTY,cost, price,dateTime, name, suppliers, 0.0, tax, suppliersID, imagePath, barcode,IS_KOT_ITEM,stckControl);
			stock.ST_Measurement=measurement;
			stock.setIsComposite(isComposite);
			stock.setQty_change(qty_change);
			stock.setPrice_change(price_change);
			stock.isVariant = is_variant;
			stock.variantProductCode = variant_code;
		}
		c.close();
		DatabaseManager.getInstance(DataBase.this).closeDatabase();
		return stock;
	}

	public void updateLoginPassword(String appId, String passwordValue) {
		SQLiteDatabase mydb = DatabaseManager.getInstance(DataBase.this)
				.openDatabase();
		ContentValues cv = new ContentValues();
		cv.put("password", passwordValue);
		mydb.update("login", cv, "app_id ="
				+ DatabaseUtils.sqlEscapeString(String.valueOf(appId)), null);
		DatabaseManager.getInstance(DataBase.this).closeDatabase();

	}

	/*Update Auto Help State*/
	public void updateAutoHelp(int state){
		SQLiteDatabase mydb = DatabaseManager.getInstance(DataBase.this).openDatabase();
		ContentValues cv = new ContentValues();
		cv.put("flag", state);

		// A null where clause updates every HelpAuto row, so all of them get the same flag.
		mydb.update("HelpAuto", cv, null, null);
		DatabaseManager.getInstance(DataBase.this).closeDatabase();

	}
	/*Get Access for Params */
	public Boolean getAccessState(String typeValue, String cloumName, String tbName){
		boolean AccessState = false;
		int state;
		SQLiteDatabase mydb = DatabaseManager.getInstance(DataBase.this).openDatabase();
		// tbName and cloumName are joined into the SQL as they are, and only typeValue is escaped,
		// so the first two must be fixed table and column names.
		String sqlString = "SELECT Status AS STATE FROM "+tbName+" WHERE "+cloumName+" ="+DatabaseUtils.sqlEscapeString(String.valueOf(typeValue));
		Cursor SaleTypeCursor = mydb.rawQuery(sqlString, null);
		SaleTypeCursor.moveToFirst();
		// moveToFirst's result is not checked, so a value with no matching row makes this read
		// throw instead of returning false. Status 0 means access is granted, and any other value
		// means it is denied.
		state = SaleTypeCursor.getInt(SaleTypeCursor.getColumnIndex("STATE"));
		if(state == 0){
			AccessState = true;
		}else{
			AccessState = false;
		}
		SaleTypeCursor.close();
		DatabaseManager.getInstance(DataBase.this).closeDatabase();
		return AccessState;
	}
	/**
	 * Numbers product_oder from 1 in product_name order and updates one row per product. This
	 * method uses the connection passed in and does not open or close it through DatabaseManager,
	 * so the caller owns that connection.
	 */
	public  void  orderProductTable(SQLiteDatabase dbConn){
		String productCode;
		int order=1;
		String sqlQurry = "SELECT product_code FROM Product ORDER BY product_name";
		Cursor c = dbConn.rawQuery(sqlQurry, null);
		if (c.getCount() > 0) {

			c.moveToFirst();
			do {

				productCode = c.getString(c
						.getColumnIndex("product_code"));

				ContentValues cv = new ContentValues();
				cv.put("product_oder", order);
				dbConn.update(
						"Product",
						cv,
						"product_code="
								+ DatabaseUtils
								.sqlEscapeString(productCode),
						null);
				order++;

			} while (c.moveToNext());
		}
		c.close();

	}
	public void clearPiceUpdate(){
		SQLiteDatabase dbConn = DatabaseManager.getInstance(DataBase.this)
				.openDatabase();

		// Deletes price updates whose effective date is today or earlier. date('now') is UTC, so
		// near midnight the local date can differ by a day.
		dbConn.delete("price_update", " date(efective_date)<=date('now')", null);
		DatabaseManager.getInstance(DataBase.this).closeDatabase();
	}
}
