package com.norvenex.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.norvenex.adapter.GetActivationData;
import com.norvenex.adapter.GetAppMSG;
import com.norvenex.adapter.GetCategoryData;
import com.norvenex.adapter.GetProductAdapter;
import com.norvenex.adapter.GetTaxData;
import com.norvenex.adapter.ProductIcon;
import com.norvenex.adapter.SubCategory;
import com.norvenex.models.OrderDestination;
import java.util.ArrayList;
import java.util.List;

public class DataBase extends SQLiteOpenHelper {

    String IS_VARIANT = "is_variant";

    public List<ProductIcon> getIconList(int allStatus, int anInt) {
        List<ProductIcon> iconList = new ArrayList<>();
        // Both values are ints, so concatenating them into the SQL cannot inject text.
        String selectQuery = "SELECT * FROM icons WHERE status="+allStatus+" AND icon_type= "+anInt+" ORDER BY id desc";
        try {
            // Each open is paired with a closeDatabase on the same manager, which appears to count
            // opens so other callers can keep using the database.
            SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
            Cursor cursor = db.rawQuery(selectQuery,null);
            if (cursor.getCount()>0){ // Cursor# start
                cursor.moveToFirst();
                do {
                    ProductIcon productIcon = new ProductIcon();
                    productIcon.path = cursor.getString(cursor.getColumnIndex("path"));
                    productIcon.url = cursor.getString(cursor.getColumnIndex("url"));
                    productIcon.iconId = cursor.getString(cursor.getColumnIndex("icon_id"));
                    productIcon.type = cursor.getInt(cursor.getColumnIndex("type"));
                    iconList.add(productIcon);

                }while (cursor.moveToNext()); // Cursor: Move to next
            } //cursor
            // On an exception before this point the cursor and the open count are not released;
            // the error is only printed and whatever was collected so far is returned.
            cursor.close();
            DatabaseManager.getInstance(DataBase.this).closeDatabase();
        } catch (Exception e){
            e.printStackTrace();
        } // try-Catch

        // Returns an empty list when nothing matches or the query fails.
        return iconList;
    }

    public ArrayList<ProductIcon> getProductImage() {
        ArrayList<ProductIcon> imageFullData = new ArrayList<>();
        // group_concat joins the codes of every product sharing one icon, giving one row per icon
        // with a comma-separated CODE such as "P1,P2". Only type 1 product icons (icon_type 0) not
        // yet backed up are included.
        String productImgQ = "SELECT  PI.icon_id AS ICON_ID,PI.path AS PATH,group_concat(P.product_code) AS CODE FROM icons AS PI INNER JOIN Product AS P ON (PI.icon_id = P.imagePath) WHERE PI.type = 1 and PI.icon_type = 0 and PI.isBackup=0 GROUP BY PI.icon_id";

        //for product
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor cursor = db.rawQuery(productImgQ,null);

        if (cursor.getCount()>0){ //Cursor: start

            //Add to Arraylist
            cursor.moveToFirst();
            do {
                String ICON_ID = cursor.getString(cursor.getColumnIndex("ICON_ID"));
                String PATH = cursor.getString(cursor.getColumnIndex("PATH"));
                String CODE = cursor.getString(cursor.getColumnIndex("CODE"));
                // The trailing 0 marks this entry as a product icon; getCustomerImage passes 1.
                imageFullData.add(new ProductIcon(ICON_ID,PATH,CODE,0));
            }while (cursor.moveToNext()); //Move To next
            cursor.close();
            DatabaseManager.getInstance(DataBase.this).closeDatabase();
        } else { //cursor, else
            cursor.close();
            DatabaseManager.getInstance(DataBase.this).closeDatabase();
        } //Cursor end


        return imageFullData;
    }

    public ArrayList<ProductIcon> getCustomerImage() {
        ArrayList<ProductIcon> cusIcon = new ArrayList<>();
        // Same shape as getProductImage but for customer icons (icon_type 1). customer_id is not
        // aggregated, so when several customers share an icon, SQLite picks one of them for CODE.
        String productImgQ = "SELECT  PI.icon_id AS ICON_ID,PI.path AS PATH,P.customer_id AS CODE FROM icons AS PI INNER JOIN Customer AS P ON (PI.icon_id = P.img) WHERE PI.type = 1 and PI.icon_type = 1 and PI.isBackup=0 GROUP BY PI.icon_id";

    //for customer
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor cursor = db.rawQuery(productImgQ,null);
        if (cursor.getCount()>0) { // Cursor Start
            // Add to arraylist
            cursor.moveToFirst();
            do {
                String icon_id = cursor.getString(cursor.getColumnIndex("ICON_ID"));
                String path = cursor.getString(cursor.getColumnIndex("PATH"));
                String customer_id = cursor.getString(cursor.getColumnIndex("CODE"));
                cusIcon.add(new ProductIcon(icon_id,path,customer_id,1));

            }  while (cursor.moveToNext()); //Move to next
            cursor.close();
            DatabaseManager.getInstance(DataBase.this).closeDatabase();
        } else { // cursor else
            cursor.close();
            DatabaseManager.getInstance(DataBase.this).closeDatabase();
        } // cursor end
        return cusIcon;
    }

    public void updateProductIcon(String rootIconId, String newIconId, String iconUrl) {
        //Local Variable
        String isBackup = "isBackup";
        String iconID = "icon_id";


        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();


        ContentValues cvIcon = new ContentValues();
        cvIcon.put(isBackup,1);
        cvIcon.put(iconID,newIconId);
        cvIcon.put("url",iconUrl);
        // The icon row is marked as backed up and renamed to the new id before Product is
        // repointed, so both tables end up on newIconId; if only one update ran, products would
        // reference an id no icon row has.
        db.update("icons",cvIcon,iconID+"=?",new String[]{String.valueOf(rootIconId)});

        //Update icon id to Product Table
        ContentValues cvProductUpdate = new ContentValues();
        cvProductUpdate.put("imagePath",newIconId);
        // Products are matched on the old id stored in imagePath, so this must use rootIconId, not
        // newIconId.
        db.update("Product",cvProductUpdate,"imagePath =?",new String[]{String.valueOf(rootIconId)});

        ContentValues values1 = new ContentValues();
        values1.put(isBackup,0);
        values1.put(iconID,newIconId);
        // The change log keeps isBackup at 0 while the icons row gets 1, so the change record
        // stays pending even after the icon itself is marked backed up.
        db.update("product_icon_changes",values1,iconID+" =?",new String[]{String.valueOf(rootIconId)});

        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    public void updateCustomerIcon(String rootIconId, String newIconId, String iconUrl) {
        //Local Variable
        String isBackup = "isBackup";
        String icon_id = "icon_id";


        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();


        ContentValues cvIcon = new ContentValues();
        cvIcon.put(isBackup, 1);
        cvIcon.put(icon_id, newIconId);
        cvIcon.put("url", iconUrl);
        db.update("icons", cvIcon, icon_id + "=?", new String[]{String.valueOf(rootIconId)});

        //Update icon id to Customer Table
        ContentValues cvProductUpdate = new ContentValues();
        cvProductUpdate.put("img", newIconId);
        // Customers hold their icon id in img; they are repointed from the old id to the new one
        // just as Product is in updateProductIcon, but no change-log row is updated here.
        db.update("Customer", cvProductUpdate, "img =?", new String[]{String.valueOf(rootIconId)});
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    public ProductIcon getIcon(String iconId) {
        // Returns an empty ProductIcon with unset fields, not null, when no active icon matches,
        // so callers must check the fields.
        ProductIcon productIcon = new ProductIcon();
        String selectQuery = "SELECT * FROM icons WHERE status=1 AND icon_id=?";
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        // Only icons with status 1 are returned.
        Cursor cursor = db.rawQuery(selectQuery,new String[]{String.valueOf(iconId)});
        if (cursor.getCount()>0){
            cursor.moveToFirst();
            productIcon.path = cursor.getString(cursor.getColumnIndex("path"));
            productIcon.url = cursor.getString(cursor.getColumnIndex("url"));
            productIcon.iconId = cursor.getString(cursor.getColumnIndex("icon_id"));
            productIcon.type = cursor.getInt(cursor.getColumnIndex("type"));
        }
        cursor.close();
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
        return productIcon;
    }

    public void AddIcon(ProductIcon icon) {
            SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();

            ContentValues values = new ContentValues();
            values.put("icon_id",icon.iconId);
            values.put("path",icon.path);
            values.put("url",icon.url);
            values.put("type",icon.type);
            values.put("status",icon.status);
            values.put("icon_type",icon.icon_type);
            values.put(IS_VARIANT,icon.isVariant);

            // CONFLICT_IGNORE means a row that clashes on a unique key is silently kept as it was,
            // and the new path, url and status are dropped.
            db.insertWithOnConflict("icons",null,values,SQLiteDatabase.CONFLICT_IGNORE);
            DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    /**
     * Uses the caller's open database and does not open or close it, so it can run inside the
     * caller's batch; unlike the single-argument overload it does not write is_variant.
     */
    public void AddIcon(ProductIcon icon, SQLiteDatabase db) {

        ContentValues values = new ContentValues();
        values.put("icon_id",icon.iconId);
        values.put("path",icon.path);
        values.put("url",icon.url);
        values.put("type",icon.type);
        values.put("status",icon.status);
        values.put("icon_type",icon.icon_type);

        // The column is left to its table default when inserted through this overload.
        db.insertWithOnConflict("icons",null,values,SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void ubdateIconStatus(String iconId, int status, String s) {
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("path",s);
        cv.put("status",status);
        // Overwrites path together with status for every row carrying this icon id.
        db.update("icons",cv,"icon_id=?",new String[]{String.valueOf(iconId)});
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    public void addMSG(String trialMsg, String limitedMsg, String activationMsg, String salesEmail,
                       String salesLand, String salesPhone, String salesWeb, String trialExpired,
                       String activeMsg, String premiumMsg, String footerLine1, String footerLine2,
                       String footerMobile, String lock, String autoUpdateTime, String hidePercentage,
                       String reportHide, String appBackupPath, String stockMaintain,
                       String autoDbUploadTime, String softwareType,String iconUrl,
                       int onlineStandardLicensePeriod,String helpCenterUrl,String privacyPolicyUrl,String paymentPlanUrl,
                       String stripeCurrency,String stripeCurrencyUrl,String licenseName,int isOnlineCustomer,
                       int isDemo,int demoInvoiceCount,int isCentralise,int isNewPrinterModel,String receiptUrl,
                       int isAppRemove, String webTableUrl, int isDistributorCustomer, int distributorCodeStatus) {
                        // Field names map one to one onto MSG columns; updateMSG writes the same
                        // set, so a new column must be added in both places.
                        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();

                ContentValues values = new ContentValues();
                values.put("trial_msg",trialMsg);
                values.put("limited_msg",limitedMsg);
                values.put("activation_msg",activationMsg);
                values.put("sales_email",salesEmail);
                values.put("sales_land",salesLand);
                values.put("sales_phone",salesPhone);
                values.put("sales_web",salesWeb);
                values.put("trial_expired",trialExpired);
                values.put("active_msg",activeMsg);
                values.put("premium_msg",premiumMsg);
                values.put("footer_line1",footerLine1);
                values.put("footer_line2",footerLine2);
                values.put("footer_mobile",footerMobile);
                values.put("lock",lock);
                values.put("auto_update_time",autoUpdateTime);
                values.put("hide_percentage",hidePercentage);
                values.put("report_hide",reportHide);
                values.put("app_backup_path",appBackupPath);
                values.put("stock_maintain",stockMaintain);
                values.put("auto_db_upload_time",autoDbUploadTime);
                values.put("software_type",softwareType);
                values.put("icon_url",iconUrl);

                values.put("online_standard_license_period",onlineStandardLicensePeriod);
                values.put("help_center_url",helpCenterUrl);
                values.put("privacy_policy_url",privacyPolicyUrl);
                values.put("payment_plan_url",paymentPlanUrl);
                values.put("stripe_currency",stripeCurrency);
                values.put("stripe_currency_url",stripeCurrencyUrl);
                values.put("license_name",licenseName);
                values.put("is_online_customer",isOnlineCustomer);
                values.put("isDemo",isDemo);
                values.put("demo_invoice_count",demoInvoiceCount);
                values.put("is_centralise",isCentralise);
                values.put("is_new_printer_model",isNewPrinterModel);
                values.put("receipt_url",receiptUrl);
                values.put("is_app_remove",isAppRemove);
                values.put("web_table_url",webTableUrl);
               values.put("is_distributor_customer",isDistributorCustomer);
            values.put("distributor_code_status",distributorCodeStatus);
        // Prints and logs settings values each time they are stored; Log.d throws if trialMsg is
        // null.
        System.out.println("_is_new_printer_model_ B:" +isNewPrinterModel);


        Log.d("MSG_TRIAL",trialMsg);
                // A plain insert, so calling this twice leaves two MSG rows, and updateMSG would
                // then overwrite both.
                db.insert("MSG",null,values);
                DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    public void updateMSG(String trialMsg, String limitedMsg, String activationMsg, String salesEmail, String salesLand, String salesPhone, String salesWeb, String trialExpired, String activeMsg, String premiumMsg, String footerLine1, String footerLine2, String footerMobile, String lock, String autoUpdateTime, String hidePercentage, String reportHide, String appBackupPath, String stockMaintain, String autoDbUploadTime, String softwareType,String iconUrl,
                          int onlineStandardLicensePeriod,String helpCenterUrl,String privacyPolicyUrl,String paymentPlanUrl,
                          String stripeCurrency,String stripeCurrencyUrl,String licenseName,int isOnlineCustomer,
                          int isDemo, int demoInvoiceCount,int isCentralise, int isNewPrinterModel, String receiptUrl,
                          int isAppRemove, String webTableUrl, int isDistributorCustomer, int distributorCodeStatus) {

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();

                ContentValues values = new ContentValues();
                values.put("trial_msg",trialMsg);
                values.put("limited_msg",limitedMsg);
                values.put("activation_msg",activationMsg);
                values.put("sales_email",salesEmail);
                values.put("sales_land",salesLand);
                values.put("sales_phone",salesPhone);
                values.put("sales_web",salesWeb);
                values.put("trial_expired",trialExpired);
                values.put("active_msg",activeMsg);
                values.put("premium_msg",premiumMsg);
                values.put("footer_line1",footerLine1);
                values.put("footer_line2",footerLine2);
                values.put("footer_mobile",footerMobile);
                values.put("lock",lock);
                values.put("auto_update_time",autoUpdateTime);
                values.put("hide_percentage",hidePercentage);
                values.put("report_hide", reportHide);
                values.put("app_backup_path", appBackupPath);
                values.put("stock_maintain", stockMaintain);
                values.put("auto_db_upload_time", autoDbUploadTime);
                values.put("software_type", softwareType);

                values.put("icon_url",iconUrl);
                values.put("online_standard_license_period",onlineStandardLicensePeriod);
                values.put("help_center_url",helpCenterUrl);
                values.put("privacy_policy_url",privacyPolicyUrl);
                values.put("payment_plan_url",paymentPlanUrl);
                values.put("stripe_currency",stripeCurrency);
                values.put("stripe_currency_url",stripeCurrencyUrl);
                values.put("license_name",licenseName);
                values.put("is_online_customer",isOnlineCustomer);
                values.put("isDemo",isDemo);
                values.put("demo_invoice_count",demoInvoiceCount);
                values.put("is_centralise", isCentralise);
                values.put("is_new_printer_model", isNewPrinterModel);
                values.put("receipt_url", receiptUrl);
                values.put("is_app_remove", isAppRemove);
                values.put("web_table_url", webTableUrl);
            values.put("is_distributor_customer",isDistributorCustomer);
            values.put("distributor_code_status",distributorCodeStatus);

        System.out.println("_is_new_printer_model_ C:" +isNewPrinterModel);


        Log.d("MSG_TRIAL",trialMsg);
                // No where clause: every row in MSG is overwritten, which assumes the table holds
                // a single settings row created by addMSG.
                db.update("MSG",values,null,null);
                DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    public void updateLicenceName(String licence_name) {
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("license_name",licence_name);
        // Rewrites the licence name on every MSG row for the same reason.
        db.update("MSG",cv,null,null);
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }


    /**
     * The amount is a boxed Double; ContentValues stores it as given, and a null amount is written
     * as NULL.
     */
    public void addCashReturn(String desc, Double amount, String date, String invoice, String casher, String cnId) {
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        ContentValues values = new ContentValues();
        values.put("amount",amount);
        values.put("description",desc);
        values.put("invoice",invoice);
        values.put("return_date",date);
        values.put("cashier",casher);
        values.put("cnId",cnId);

        db.insert("Cash_return",null,values);

        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }
    public void updateProductImg(String code, String pathName,int backup){

        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("imagePath",pathName);
        cv.put("isBackup",backup);
        // The code is escaped and quoted by sqlEscapeString instead of bound as an argument;
        // isBackup is set from the caller, so passing 0 puts the product back into the backup
        // query.
        db.update("Product",cv,"product_code ="+ DatabaseUtils.sqlEscapeString(code),null);
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
    }

    public List<GetProductAdapter> getProductDataForBackup() {
        // Row mapping is left to getAllProductSimple, so this returns exactly what that method
        // builds from every product not yet backed up.
        String getAllProductListQ = "SELECT  * FROM Product WHERE isBackup = 0";

        return getAllProductSimple(getAllProductListQ);
    }


    public ArrayList<GetCategoryData> getCategoryListForBackup() {
        ArrayList<GetCategoryData> catList = new ArrayList<>();
        String selectQueryCategory = "SELECT * FROM Category WHERE isBackup = 0";
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor cCategory = db.rawQuery(selectQueryCategory, null);
        if (cCategory.getCount()>0){ //Cursor: start
            cCategory.moveToFirst();
            do {
                // Reads by position, so these depend on the Category column order: id, name, then
                // code.
                String catId = cCategory.getString(0);
                String catName = cCategory.getString(1);
                String catCode = cCategory.getString(2);
                catList.add(new GetCategoryData(catId,catName,catCode));

            } while (cCategory.moveToNext()); // Move to next
            cCategory.close();
            DatabaseManager.getInstance(DataBase.this).closeDatabase();
        } else { //Cursor: else
            cCategory.close();
            DatabaseManager.getInstance(DataBase.this).closeDatabase();
        } // cursor end
        return catList;
    }
    public ArrayList<GetAppMSG> getMSGDataForBackup(){
        ArrayList<GetAppMSG> appMsgList = new ArrayList<>();
        // Only messages already read and not yet backed up are returned.
        String selectForAppData = "SELECT  * FROM AppMSG WHERE read = 1 AND isBackup = 0";
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor cAppMSg = db.rawQuery(selectForAppData, null);
        if (cAppMSg.getCount()>0){ //Cursor: start
            // get table data
            cAppMSg.moveToFirst();
            do {
                // Positional reads depend on the AppMSG column order; index 6 is skipped and
                // isBackup is read from index 7.
                int id = cAppMSg.getInt(0);
                String sTitle = cAppMSg.getString(1);
                String msg = cAppMSg.getString(2);
                String dateTime = cAppMSg.getString(3);
                int read = cAppMSg.getInt(4);
                int msgNo = cAppMSg.getInt(5);
                int isBackup = cAppMSg.getInt(7);
                appMsgList.add(new GetAppMSG(id,sTitle,msg,dateTime,read,msgNo,isBackup));
            }while (cAppMSg.moveToNext()); // move to next
            cAppMSg.close();
            DatabaseManager.getInstance(DataBase.this).closeDatabase();
        } else { //Cursor: else
            cAppMSg.close();
            DatabaseManager.getInstance(DataBase.this).closeDatabase();
        } // cursor end

        return appMsgList;
    }

    public ArrayList<SubCategory> getAllSubCategoryListForBackup() {
        ArrayList<SubCategory> subCategoryList = new ArrayList<>();
        String selectQuery = "SELECT * FROM sub_Category WHERE isBackup = 0";
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.getCount() > 0) {//cursor start
            c.moveToFirst();
            do {
                String id = c.getString(c.getColumnIndex("id"));
                String subCategory = c.getString(c.getColumnIndex("sub_category_name"));
                String categoryName = c.getString(c.getColumnIndex("category_name"));
                String createDate = c.getString(c.getColumnIndex("customizeTime"));
                // customizeTime is passed on as the create date of the sub-category.
                SubCategory subCategory1 = new SubCategory(id, subCategory, categoryName);
                subCategory1.setCreateDate(createDate);
                subCategoryList.add(subCategory1);

            } while (c.moveToNext());
            c.close();
            DatabaseManager.getInstance(DataBase.this).closeDatabase();
        } else {
            c.close();
            DatabaseManager.getInstance(DataBase.this).closeDatabase();
        } // else end
        return subCategoryList;
    }

    public ArrayList<OrderDestination> getOrderDestinationForBackup() {
        ArrayList<OrderDestination> orderDestinationArrayList = new ArrayList<>();
        String query = "SELECT * FROM OrderDestination WHERE isBackup = 0";
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor c = db.rawQuery(query, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                int id = c.getInt(c.getColumnIndex("id"));
                String code = c.getString(c.getColumnIndex("code"));
                String des = c.getString(c.getColumnIndex("description"));
                orderDestinationArrayList.add(new OrderDestination(id, code, des));
            } while (c.moveToNext());
        }
        // The cursor and connection are closed on one path after the loop, whatever the row count.
        c.close();
        DatabaseManager.getInstance(DataBase.this).closeDatabase();
        return orderDestinationArrayList;
    }

    public ArrayList<GetTaxData> getTaxListForBackup(){
        ArrayList<GetTaxData> getTaxData = new ArrayList<>();
        // Rows whose code is the literal 'SELECT' are left out of the backup.
        String selectQuery = "SELECT * FROM Tax where taxCode <> 'SELECT' AND isBackup = 0";
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor c = db.rawQuery(selectQuery,null);
        // moveToFirst already positions the cursor, so the moveToFirst inside the do block below
        // is redundant; an empty result falls to the else branch and returns an empty list.
        if (c != null && c.moveToFirst()) {
            // This tests the first column of the first row, not the row count, so a first tax row
            // whose id column reads as 0 makes the whole result come back empty even when more
            // rows exist.
            if (c.getInt(0)>0){ // Cursor#start
                c.moveToFirst();
                do {
                    String taxId = c.getString(0);
                    String taxCode = c.getString(1);
                    String taxDescription = c.getString(2);
                    String taxValue = c.getString(3);
                    int vatReceipt = c.getInt(c.getColumnIndex("vat_receipt"));
                    String vatRegistrationNo = c.getString(c.getColumnIndex("vat_registration_no"));
                    String companyRegistrationNo = c.getString(c.getColumnIndex("company_registration_no"));
                    int taxMode = c.getInt(c.getColumnIndex("tax_mode"));
                    getTaxData.add(new GetTaxData(taxId, taxCode, taxDescription, taxValue, vatReceipt, vatRegistrationNo, companyRegistrationNo, taxMode));

                }while (c.moveToNext()); // Move to next

                c.close();
                DatabaseManager.getInstance(DataBase.this).closeDatabase();
            } else {
                c.close();
                DatabaseManager.getInstance(DataBase.this).closeDatabase();
            } //Cursor:if-else end
        } else { // Cursor -back
            if (c != null) { c.close();}
            DatabaseManager.getInstance(DataBase.this).closeDatabase();
        } // Cursor end

        return getTaxData;
    }

    public ArrayList<GetActivationData> getActivationDataForBackup(){
        ArrayList<GetActivationData> getActivationData = new ArrayList<>();

        String activation = "SELECT  * FROM Activation WHERE isBackup = 0";


        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor activationCursor = db.rawQuery(activation,null);
        if (activationCursor.getCount()>0) { //Cursor: start
            activationCursor.moveToFirst();
            do {
                // Positional reads depend on the Activation column order: id, code, then the
                // activate flag.
                int id = activationCursor.getInt(0);
                String code = activationCursor.getString(1);
                int activate = activationCursor.getInt(2);

                getActivationData.add(new GetActivationData(id,code,activate));
            } while (activationCursor.moveToNext());
            activationCursor.close();
            DatabaseManager.getInstance(DataBase.this).closeDatabase();
        } else { //Cursor: else
            activationCursor.close();
            DatabaseManager.getInstance(DataBase.this).closeDatabase();
        } //  Cursor: end

        return getActivationData;
    }

    public String getArchiveData(String tableName) {
        String archiveId = "";
        // The table name is spliced into the SQL inside single quotes, which SQLite accepts as an
        // identifier here; it cannot be bound as a parameter. group_concat over zero rows still
        // yields one row with NULL, so the getCount check always passes and the method can return
        // null rather than the empty string.
        String selectQuery = "SELECT group_concat(recode_id, ',') AS ids FROM '" + tableName + "'";
        SQLiteDatabase db = DatabaseManager.getInstance(DataBase.this).openDatabase();
        Cursor c = db.rawQuery(selectQuery,null);
        if (c.getCount()>0){ //Cursor: start
            c.moveToFirst();
            archiveId = c.getString(c.getColumnIndex("ids"));
        } //cursor: end

        c.close();
        DatabaseManager.getInstance(DataBase.this).closeDatabase();


        return archiveId;
    }
}
