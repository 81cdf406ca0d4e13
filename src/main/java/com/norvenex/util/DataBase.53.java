package com.norvenex.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.norvenex.adapter.DownlodFile;
import com.norvenex.models.Feature;
import com.norvenex.models.InvoiceSignatureModel;
import com.norvenex.models.ProductDiscountPlanModel;
import com.norvenex.models.ProductPricingModel;
import com.norvenex.models.ProductPricingPlanModel;
import com.norvenex.models.ProductVariantModel;
import com.norvenex.models.ProductVariantOptionModel;
import com.norvenex.models.SubscribeProductData;
import com.norvenex.models.WeightBarCode;
import java.util.ArrayList;
import java.util.List;

public class DataBase extends SQLiteOpenHelper {

    public void addWeightBarcodeData(List<WeightBarCode> barCodeList) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        StringBuilder sql = new StringBuilder("REPLACE INTO weight_barcode_settings(barcode_type_id,barcode_type_name,number_of_digits_for_prefix,number_of_digits_for_product_code,number_of_digits_for_PLU,number_of_digits_for_weight,number_of_decimal_for_weight,number_of_digits_for_checksum,barcode_type,isEnable) VALUES ");
        if (barCodeList.size() > 0) {
            String delimiter = "";
            for (WeightBarCode barcode : barCodeList) {
                sql.append(delimiter).append("(").append(barcode.barcodeTypeId).append(",").append(DatabaseUtils.sqlEscapeString(barcode.barcodeTypeName)).append(",").append(barcode.numberOfDigitsForPrefix).append(",").append(barcode.numberOfDigitsForProductCode).append(",").append(barcode.numberOfDigitsForPLU).append(",").append(barcode.numberOfDigitsForWeight).append(",").append(barcode.numberOfDecimalForWeight).append(",").append(barcode.numberOfDigitsForChecksum).append(",").append(barcode.barcodeType).append(",").append(barcode.isEnable).append(")");
                delimiter = ",";
            }
            db.execSQL(sql.toString());
            System.out.println("_addWeightBarcodeData_ " + sql.toString());
        }
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public WeightBarCode getWeightBarCode() {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        WeightBarCode barCode = new WeightBarCode();
        String sql = "SELECT * FROM weight_barcode_settings WHERE isEnable= 1";
        Log.d("DataBase", "_getWeightBarCode_ " + sql);
        Cursor c = db.rawQuery(sql, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                barCode.barcodeTypeId = c.getString(c.getColumnIndex("barcode_type_id"));
                barCode.barcodeTypeName = c.getString(c.getColumnIndex("barcode_type_name"));
                barCode.numberOfDigitsForPrefix = c.getInt(c.getColumnIndex("number_of_digits_for_prefix"));
                barCode.numberOfDigitsForProductCode = c.getInt(c.getColumnIndex("number_of_digits_for_product_code"));
                barCode.numberOfDigitsForPLU = c.getInt(c.getColumnIndex("number_of_digits_for_PLU"));
                barCode.numberOfDigitsForWeight = c.getInt(c.getColumnIndex("number_of_digits_for_weight"));
                barCode.numberOfDecimalForWeight = c.getInt(c.getColumnIndex("number_of_decimal_for_weight"));
                barCode.numberOfDigitsForChecksum = c.getInt(c.getColumnIndex("number_of_digits_for_checksum"));
                barCode.barcodeType = c.getInt(c.getColumnIndex("barcode_type"));
                barCode.isEnable = c.getInt(c.getColumnIndex("isEnable"));
            } while (false);
        }
        c.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return barCode;
    }

    public List<SubscribeProductData> getSubscribePackageData(int dataType) {
        List<SubscribeProductData> subscribeProductDataList = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String sql = "SELECT * FROM Subscribe_product_data WHERE data_type= " + dataType + " AND isEnable = 1 ORDER BY order_no ASC";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                SubscribeProductData subscribeProductData = new SubscribeProductData();
                subscribeProductData.titleName = cursor.getString(cursor.getColumnIndex("title_name"));
                subscribeProductData.titleDesc = cursor.getString(cursor.getColumnIndex("title_desc"));
                subscribeProductDataList.add(subscribeProductData);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return subscribeProductDataList;
    }

    public void addAppImage(List<String> imageNameList, String baseURL) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        StringBuilder sql = new StringBuilder("REPLACE INTO AppImage(image_name,image_url) VALUES ");
        if (imageNameList.size() > 0) {
            String delimiter = "";
            for (String fileName : imageNameList) {
                sql.append(delimiter).append("(").append(DatabaseUtils.sqlEscapeString(fileName)).append(",").append(DatabaseUtils.sqlEscapeString(baseURL + fileName)).append(")");
                delimiter = ",";
            }
            db.execSQL(sql.toString());
            System.out.println("_addAppImage_ " + sql.toString());
        }
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public List<DownlodFile> getSecondDisplayImageList() {
        List<DownlodFile> files = new ArrayList<>();
        DownlodFile file;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String q = "SELECT * FROM Profile WHERE customer_display_image_base_url!=''";
        Cursor cursor = db.rawQuery(q, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                file = new DownlodFile();
                file.url = cursor.getString(cursor.getColumnIndex("customer_display_image_base_url"));
                file.file_name = cursor.getString(cursor.getColumnIndex("customer_display_logo"));
                file.url = file.url + file.file_name;
                System.out.println("_getSecondDisplayImageList_ logoUrl = " + file.url);
                files.add(file);

                file = new DownlodFile();
                file.url = cursor.getString(cursor.getColumnIndex("customer_display_image_base_url"));
                file.file_name = cursor.getString(cursor.getColumnIndex("customer_display_bg_logo"));
                file.url = file.url + file.file_name;
                System.out.println("_getSecondDisplayImageList_ backgroundUrl = " + file.url);
                files.add(file);

                file = new DownlodFile();
                file.url = cursor.getString(cursor.getColumnIndex("customer_display_image_base_url"));
                file.file_name = cursor.getString(cursor.getColumnIndex("customer_display_image_qr_url"));
                file.url = file.url + file.file_name;
                System.out.println("_getSecondDisplayImageList_ qrUrl = " + file.url);
                files.add(file);

            } while (false);
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return files;
    }

    public List<DownlodFile> getAppImageList() {
        List<DownlodFile> list = new ArrayList<>();
        DownlodFile downlodFile;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String q = "SELECT * FROM AppImage WHERE status = 0 AND image_url!=''";
        Cursor cursor = db.rawQuery(q, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                downlodFile = new DownlodFile();
                downlodFile.url = cursor.getString(cursor.getColumnIndex("image_url"));
                System.out.println("___url____" + downlodFile.url);
                downlodFile.file_name = cursor.getString(cursor.getColumnIndex("image_name"));
                list.add(downlodFile);
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return list;
    }

    public void updateAppImage(String path) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("status", 1);
        long effectedRows = db.update("AppImage", cv, "image_name = " + DatabaseUtils.sqlEscapeString(path), null);
        System.out.println("__updateAppImage__ " + effectedRows);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void addMultipleProductsToCategory(String productCodes, String mainCat, String subCat) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("category", mainCat);
        cv.put("sub_category_name", subCat);
        cv.put("isBackup", 0);
        List<String> codes = splitProductCodes(productCodes);
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < codes.size(); i++) {
            placeholders.append(i == 0 ? "?" : ",?");
        }
        db.update("Product", cv, "product_code IN(" + placeholders + ")", codes.toArray(new String[0]));
        DatabaseManager.getInstance(this).closeDatabase();
    }

    private static List<String> splitProductCodes(String productCodes) {
        List<String> codes = new ArrayList<>();
        if (productCodes == null) {
            return codes;
        }
        for (String part : productCodes.split(",")) {
            String code = part.trim();
            if (code.length() >= 2 && ((code.startsWith("'") && code.endsWith("'")) || (code.startsWith("\"") && code.endsWith("\"")))) {
                char quote = code.charAt(0);
                code = code.substring(1, code.length() - 1).replace("" + quote + quote, "" + quote);
            } else if (code.isEmpty()) {
                continue;
            }
            codes.add(code);
        }
        return codes;
    }

    public boolean addFeatureData(Feature feature) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("featuresId", feature.featureId);
        cv.put("featureTitle", feature.title);
        cv.put("status", feature.status);
        long rowAffects = db.replace("FeaturesData", null, cv);
        DatabaseManager.getInstance(this).closeDatabase();
        return rowAffects > 0;
    }

    public boolean getFeature(String featureId) {
        boolean status = false;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String q = "SELECT * FROM FeaturesData WHERE status = 1 AND featuresId = " + DatabaseUtils.sqlEscapeString(String.valueOf(featureId));
        Cursor cursor = db.rawQuery(q, null);
        if (cursor.getCount() > 0) {
            status = true;
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return status;
    }

    public boolean isClickedFirstTimeNotification(String key, int location) {
        boolean isClicked = false;
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String q = "SELECT is_clicked FROM notification_first_time WHERE uname = " + DatabaseUtils.sqlEscapeString(key) + " AND location = " + location;
        Cursor cursor = db.rawQuery(q, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                if (cursor.getInt(cursor.getColumnIndex("is_clicked")) == 1) {
                    isClicked = true;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return isClicked;
    }

    public void setFirstTimeNotificationClicked(String key, int location) {
        String q = "REPLACE INTO notification_first_time (uname,location,is_clicked) VALUES(" + DatabaseUtils.sqlEscapeString(key) + ", " + location + ",1)";
        DatabaseManager.getInstance(this).openDatabase().execSQL(q);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public void syncSignatureData(InvoiceSignatureModel model) {
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("id", model.getID());
        cv.put("date_time", model.getDateTime());
        cv.put("customer_name", model.getCustomerName());
        cv.put("image_path", model.getImagePath());
        cv.put("image_url", model.getImageURL());
        cv.put("backend_image_name", model.getBackendImageName());
        cv.put("invoice_cashier_name", model.getInvoiceCashierName());
        cv.put("flag_delete", model.getInvoiceDeleteFlag());
        cv.put("isBackup", model.getIsBackUp());
        cv.put("MainInvoiceNumber", model.getInvoiceNumber());
        cv.put("app_key", model.getAppKey());
        cv.put("customer_id", model.getCustomerID());
        cv.put("is_restructuring", model.getIsRestructuring());
        cv.put("version_code", model.getVersionCode());
        db.replace("invoice_signature", null, cv);
        DatabaseManager.getInstance(this).closeDatabase();
    }

    public ArrayList<InvoiceSignatureModel> getAllSignatures() {
        ArrayList<InvoiceSignatureModel> list = new ArrayList<>();
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String q = "SELECT * FROM invoice_signature WHERE isBackup = 0 Limit 2000";
        Cursor cursor = db.rawQuery(q, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                InvoiceSignatureModel model = new InvoiceSignatureModel();
                model.setID(cursor.getInt(cursor.getColumnIndex("id")));
                model.setDateTime(cursor.getString(cursor.getColumnIndex("date_time")));
                model.setCustomerName(cursor.getString(cursor.getColumnIndex("customer_name")));
                model.setImagePath(cursor.getString(cursor.getColumnIndex("image_path")));
                model.setImageURL(cursor.getString(cursor.getColumnIndex("image_url")));
                model.setBackendImageName(cursor.getString(cursor.getColumnIndex("backend_image_name")));
                model.setInvoiceCashierName(cursor.getString(cursor.getColumnIndex("invoice_cashier_name")));
                model.setInvoiceDeleteFlag(cursor.getInt(cursor.getColumnIndex("flag_delete")));
                model.setIsBackUp(cursor.getInt(cursor.getColumnIndex("isBackup")));
                model.setInvoiceNumber(cursor.getString(cursor.getColumnIndex("MainInvoiceNumber")));
                model.setAppKey(cursor.getString(cursor.getColumnIndex("app_key")));
                model.setCustomerID(cursor.getString(cursor.getColumnIndex("customer_id")));
                model.setIsRestructuring(cursor.getInt(cursor.getColumnIndex("is_restructuring")));
                model.setVersionCode(cursor.getInt(cursor.getColumnIndex("version_code")));
                list.add(model);
            } while (cursor.moveToNext());
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
        } else {
            cursor.close();
            DatabaseManager.getInstance(this).closeDatabase();
        }
        return list;
    }

    public  String getSignatureImageName(String MainInvoiceNumber) {
          String imageName = "";
        SQLiteDatabase db = DatabaseManager.getInstance(this).openDatabase();
        String q = "SELECT * FROM invoice_signature WHERE MainInvoiceNumber = " + DatabaseUtils.sqlEscapeString(String.valueOf(MainInvoiceNumber)) + " ";
        Cursor cursor = db.rawQuery(q, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                imageName = cursor.getString(cursor.getColumnIndex("backend_image_name"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        DatabaseManager.getInstance(this).closeDatabase();
        return imageName;
    }

    public boolean saveProductVariants(List<ProductVariantModel> list, int isBackUp) {

        StringBuilder query = new StringBuilder();
        query.append("REPLACE INTO product_variant (")
                .append("product_code,")
                .append("product_name,")
                .append("category,")
                .append("sub_category_name,")
                .append("price,")
                .append("status,")
                .append("notes,")
                .append("taxcode,")
                .append("taxvalue,")
                .append("barcode,")
                .append("imagePath,")
                .append("safty_stock_level,")
                .append("price_change,")
                .append("is_kot,")
                .append("measurement,")
                .append("stock_control,")
                .append("stock_expire,")
                .append("default_cost,")
                .append("invoice_stock,")
                .append("max_qty,")
                .append("is_favorite,")
                .append("is_composite,")
                .append("vat_product,")
                .append("is_demo,")
                .append("qty_change,")
                .append("is_combo,")
                .append("is_ingredient,")
                .append("is_production,")
                .append("is_variant,")
                .append("variant_product_code,")
                .append("no_of_variants,")
                .append("isBackup) VALUES ");

        String delim = "";
        for (ProductVariantModel p : list) {
            query.append(delim);
            query.append("(")
                    .append(DatabaseUtils.sqlEscapeString(p.getProductCode())).append(",")
                    .append(DatabaseUtils.sqlEscapeString(p.getProductName())).append(",")
                    .append(DatabaseUtils.sqlEscapeString(p.getProductCategory())).append(",")
                    .append(DatabaseUtils.sqlEscapeString(p.getSubCategory())).append(",")
                    .append(DatabaseUtils.sqlEscapeString(p.getSellingPrice())).append(",")
                    .append(p.getStatus()).append(",")
                    .append(DatabaseUtils.sqlEscapeString(p.getNotes())).append(",")
                    .append(DatabaseUtils.sqlEscapeString(p.getTaxCode())).append(",")
                    .append(DatabaseUtils.sqlEscapeString(p.getTaxValue())).append(",")
                    .append(DatabaseUtils.sqlEscapeString(p.getBarcode())).append(",")
                    .append(DatabaseUtils.sqlEscapeString(p.getImagePath())).append(",")
                    .append(p.getSafetyLevel()).append(",")
                    .append(p.getPriceChange()).append(",")
                    .append(p.getKotItem()).append(",")
                    .append(DatabaseUtils.sqlEscapeString(p.getMeasurement())).append(",")
                    .append(p.getStockControl()).append(",")
                    .append(p.getExpireMode()).append(",")
                    .append(DatabaseUtils.sqlEscapeString(p.getDefaultCost())).append(",")
                    .append(p.getQuickStockAdd()).append(",")
                    .append(p.getMaxQty()).append(",")
                    .append(p.getIsFavourite()).append(",")
                    .append(p.getIsComposite()).append(",")
                    .append(p.getVatProduct()).append(",")
                    .append(p.getIsDemo()).append(",")
                    .append(p.getQtyChangeOption()).append(",")
                    .append(p.getIsCombo()).append(",")
                    .append(p.getIsIngredient()).append(",")
                    .append(p.getIsProduction()).append(",")
                    .append(p.getIsVariant()).append(",")
                    .append(DatabaseUtils.sqlEscapeString(p.getVariantProductCode())).append(",")
                    .append(p.getNumberOfVariants()).append(",")
                    .append(isBackUp).append(")");

            delim = ",";
        }

        return backupTable(query.toString(), "");
    }

    public boolean saveProductVariantOptions(List<ProductVariantOptionModel> options, int IsBackUpId) {
        StringBuilder query = new StringBuilder();
        query.append("REPLACE INTO product_variant_option (")
                .append("variant_product_code,")
                .append("option_name,")
                .append("option_values,")
                .append("option_order,")
                .append("isEnable,")
                .append("isBackup) VALUES ");

        String delim = "";

        for (ProductVariantOptionModel o : options) {
            query.append(delim);
            query.append("(")
                    .append(DatabaseUtils.sqlEscapeString(o.getVariantProductCode())).append(",")
                    .append(DatabaseUtils.sqlEscapeString(o.getOptionName())).append(",")
                    .append(DatabaseUtils.sqlEscapeString(o.getOptionValues())).append(",")
                    .append(o.getOptionOrder()).append(",")
                    .append(o.getIsEnable()).append(",")
                    .append(IsBackUpId).append(")");
            delim = ",";
        }
        return backupTable(query.toString(), "");
    }

    public boolean saveProductPricingPlans(List<ProductPricingPlanModel> pricingPlaneList) {
        StringBuilder query = new StringBuilder();
        query.append("REPLACE INTO Pricing_plane (")
                .append("plan_id,")
                .append("plan_name,")
                .append("start_date,")
                .append("end_date,")
                .append("create_date,")
                .append("isEnable) VALUES ");

        String delim = "";

        for (ProductPricingPlanModel p : pricingPlaneList) {
            query.append(delim);
            query.append("(")
                    .append(DatabaseUtils.sqlEscapeString(p.getPlanId())).append(",")
                    .append(DatabaseUtils.sqlEscapeString(p.getPlanName())).append(",")
                    .append(DatabaseUtils.sqlEscapeString(p.getStartDate())).append(",")
                    .append(DatabaseUtils.sqlEscapeString(p.getEndDate())).append(",")
                    .append(DatabaseUtils.sqlEscapeString(p.getCreateDate())).append(",")
                    .append(p.getIsEnable()).append(")");

            delim = ",";
        }

        return backupTable(query.toString(), "");
    }

    public boolean saveProductPricing(List<ProductPricingModel> pricingList) {
        StringBuilder query = new StringBuilder();
        query.append("REPLACE INTO Product_pricing (")
                .append("plan_id,")
                .append("product_code,")
                .append("product_price,")
                .append("create_date) VALUES ");

        String delim = "";

        for (ProductPricingModel p : pricingList) {
            query.append(delim);
            query.append("(")
                    .append(DatabaseUtils.sqlEscapeString(p.getPlanId())).append(",")
                    .append(DatabaseUtils.sqlEscapeString(p.getProductCode())).append(",")
                    .append(DatabaseUtils.sqlEscapeString(p.getProductPrice())).append(",")
                    .append(DatabaseUtils.sqlEscapeString(p.getCreateDate())).append(")");

            delim = ",";
        }

        return backupTable(query.toString(), "");
    }

    public boolean saveDiscountPlan(List<ProductDiscountPlanModel> discountPlanList) {
        StringBuilder query = new StringBuilder();
        query.append("REPLACE INTO Discount_plan (")
                .append("plan_id,")
                .append("plan_name,")
                .append("start_date,")
                .append("end_date,")
                .append("apply_to_invoice,")
                .append("plan_type,")
                .append("value_type,")
                .append("value,")
                .append("is_enable,")
                .append("create_date,")
                .append("customer_on) VALUES ");

        String delim = "";

        for (ProductDiscountPlanModel d : discountPlanList) {
            query.append(delim);
            query.append("(")
                    .append(DatabaseUtils.sqlEscapeString(d.getPlanId())).append(",")
                    .append(DatabaseUtils.sqlEscapeString(d.getPlanName())).append(",")
                    .append(DatabaseUtils.sqlEscapeString(d.getStartDate())).append(",")
                    .append(DatabaseUtils.sqlEscapeString(d.getEndDate())).append(",")
                    .append(d.getApplyToInvoice()).append(",")
                    .append(DatabaseUtils.sqlEscapeString(d.getPlanType())).append(",")
                    .append(DatabaseUtils.sqlEscapeString(d.getValueType())).append(",")
                    .append(DatabaseUtils.sqlEscapeString(d.getValue())).append(",")
                    .append(d.getIsEnable()).append(",")
                    .append(DatabaseUtils.sqlEscapeString(d.getCreateDate())).append(",")
                    .append(d.getCustomerApply()).append(")");

            delim = ",";
        }

        return backupTable(query.toString(), "");
    }
}
