package com.norvenex.util;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.norvenex.models.CustomerOrderModel;
import com.norvenex.models.KOTTempModel;
import com.norvenex.models.ProductAddonModel;
import com.norvenex.models.ProductDiscountPlanDaysModel;
import com.norvenex.models.ProductDiscountPlanItemsModel;
import com.norvenex.models.ProductPrice;
import com.norvenex.models.ProductVariantRecyclerviewItemModel;
import java.util.ArrayList;
import java.util.List;

public class DataBase extends SQLiteOpenHelper {

    /**
     * This is the Product column that groups variants; it is used by name in the variant query.
     */
    String VARIANT_PRODUCT_CODE = "variant_product_code";

    /**
     * Writes all discount plan days in one multi-row REPLACE statement and returns the boolean
     * result of backupTable. The list must not be empty, because the VALUES clause is built only
     * from its entries.
     */
    public boolean saveProductDiscountPlanDays(List<ProductDiscountPlanDaysModel> productDiscountPlanDaysArrayList) {
        StringBuilder values = new StringBuilder();
        String prefix = "";
        for (ProductDiscountPlanDaysModel productDiscountPlanDaysModel : productDiscountPlanDaysArrayList) {
            // The prefix is empty for the first row and a comma after that, so rows come out as
            // "(...),(...)" with no leading or trailing comma.
            values.append(prefix);
            prefix = ",";
            values.append("(");
            values.append(productDiscountPlanDaysModel.getTableId()).append(",");
            values.append(DatabaseUtils.sqlEscapeString(productDiscountPlanDaysModel.getPlanId()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(productDiscountPlanDaysModel.getDayId()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(productDiscountPlanDaysModel.getDayName()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(productDiscountPlanDaysModel.getStartTime()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(productDiscountPlanDaysModel.getEndTime()));
            values.append(",");
            // Integer flags are appended unquoted; text fields go through sqlEscapeString so that
            // quotes inside them cannot end the literal early.
            values.append(productDiscountPlanDaysModel.getIsEnable());
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(productDiscountPlanDaysModel.getCreateDate()));
            values.append(")");
        }
        // REPLACE deletes any existing row with a conflicting key and inserts the new one. Any
        // column not listed in the statement therefore goes back to its default value, not its old
        // one.
        String query = "REPLACE INTO Discount_plan_days (id,plan_id,day_id,day_name,start_time,end_time,is_enable,create_date) VALUES " + values.toString();
        return backupTable(query, "");
    }

    /**
     * Same multi-row REPLACE pattern, applied to the plan-to-product links. The list must be
     * non-empty here as well.
     */
    public boolean saveProductDiscountPlanItems(List<ProductDiscountPlanItemsModel> productDiscountPlanItemsArrayList) {
        StringBuilder values = new StringBuilder();
        String prefix = "";
        for (ProductDiscountPlanItemsModel productDiscountPlanItemsModel : productDiscountPlanItemsArrayList) {
            values.append(prefix);
            prefix = ",";
            values.append("(");
            values.append(productDiscountPlanItemsModel.getTableId()).append(",");
            values.append(DatabaseUtils.sqlEscapeString(productDiscountPlanItemsModel.getPlanId()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(productDiscountPlanItemsModel.getProductCode()));
            values.append(",");
            values.append(productDiscountPlanItemsModel.getIsEnable());
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(productDiscountPlanItemsModel.getCreateDate()));
            values.append(")");
        }
        // The column list must stay in the same order as the values appended in the loop, because
        // SQL matches them by position.
        String query = "REPLACE INTO Discount_plan_product (id,plan_id,product_code,is_enable,create_date) VALUES " + values.toString();
        return backupTable(query, "");
    }

    /**
     * Stores addon definitions with the same single REPLACE pattern. Price and cost are passed as
     * escaped strings rather than raw numbers.
     */
    public boolean saveProductAddon(List<ProductAddonModel> productAddonModelArrayList) {
        StringBuilder values = new StringBuilder();
        String prefix = "";
        for (ProductAddonModel productAddonModel : productAddonModelArrayList) {
            values.append(prefix);
            prefix = ",";
            values.append("(");
            values.append(productAddonModel.getTableId()).append(",");
            values.append(DatabaseUtils.sqlEscapeString(productAddonModel.getAddonCode()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(productAddonModel.getAddonName()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(productAddonModel.getAddonPrice()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(productAddonModel.getAddonCost()));
            values.append(",");
            values.append(productAddonModel.getIsEnable());
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(productAddonModel.getImageName()));
            values.append(",");
            values.append(productAddonModel.getIsBackup());
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(productAddonModel.getDateTime()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(productAddonModel.getCreateUser()));
            values.append(",");
            values.append(productAddonModel.getIsUniversal());
            values.append(")");
        }
        // Each appended value lines up by position with this column list, so id through
        // is_universal must match the loop order exactly.
        String query = "REPLACE INTO Addons (id,code,name,price,cost,status,imagePath,isBackup,date_time,create_user,is_universal) VALUES " + values.toString();
        return backupTable(query, "");
    }

    /**
     * Sets new prices for many products in a single UPDATE statement. The list must not be empty,
     * or the CASE expression and the IN list would both be left with nothing in them.
     */
    public boolean updateProductPrice(List<ProductPrice> productPriceList) {
        StringBuilder values = new StringBuilder("(CASE");
        StringBuilder productCodeList = new StringBuilder("(");
        String prefix = "";
        for (ProductPrice productPrice : productPriceList) {
            values.append(" WHEN product_code = ");
            values.append(DatabaseUtils.sqlEscapeString(productPrice.getProductCode()));
            values.append(" THEN ");
            // The price is appended as a raw SQL literal, not a quoted string, so it must render
            // as a number.
            values.append(productPrice.getPrice());

            productCodeList.append(prefix);
            prefix = ",";
            productCodeList.append(DatabaseUtils.sqlEscapeString(productPrice.getProductCode()));
        }
        values.append(" END)");
        productCodeList.append(")");
        // The WHERE clause limits the update to listed products. Without it, every other row would
        // match no WHEN branch and its price would become NULL. Example: A at 10 and B at 12 build
        // "SET price = (CASE WHEN product_code = 'A' THEN 10 WHEN product_code = 'B' THEN 12 END)
        // WHERE product_code IN ('A','B')". If a code appears twice, the first WHEN branch wins in
        // the CASE.
        String query = "UPDATE Product SET price = " + values.toString() + " WHERE product_code IN " + productCodeList.toString();
        return backupTable(query, "");
    }

    /**
     * Builds the variant picker list for one variant group. Only active products (status 1) are
     * listed, each joined with its cost and stock figures from ShopStock.
     */
    public ArrayList<ProductVariantRecyclerviewItemModel> getProductVariantRecyclerviewData(String variantProductCode, String selectedProductCode) {
        ArrayList<ProductVariantRecyclerviewItemModel> productVariantRecyclerviewDataList = new ArrayList<>();
        String getVariantList = "SELECT  P.*,S.average_cost,S.inhand_qty FROM Product P "
                + "LEFT JOIN ShopStock S ON P.product_code = S.product_code "
                + "WHERE P."+VARIANT_PRODUCT_CODE+" = "+DatabaseUtils.sqlEscapeString(variantProductCode)+" "
                + "AND P."+VARIANT_PRODUCT_CODE+" != ''"
                + " AND P.status = 1";
        // The full SQL statement is written to the debug log.
        Log.d("DataBase", "_getProductVariantRecyclerviewData_ "+getVariantList);
        Cursor variantCursor = DatabaseManager.getInstance(DataBase.this).openDatabase().rawQuery(getVariantList, null);
        // The count check must come before the do/while loop, because the loop reads the current
        // row before it ever calls moveToNext. With an empty result, moveToFirst would leave no
        // valid row to read.
        if (variantCursor.getCount() > 0) {
            variantCursor.moveToFirst();
            do {
                ProductVariantRecyclerviewItemModel productVariantRecyclerviewItemModel = new ProductVariantRecyclerviewItemModel();
                productVariantRecyclerviewItemModel.setProductName(variantCursor.getString(variantCursor.getColumnIndex("product_name")));
                productVariantRecyclerviewItemModel.setProductPrice(variantCursor.getString(variantCursor.getColumnIndex("price")));
                productVariantRecyclerviewItemModel.setProductCode(variantCursor.getString(variantCursor.getColumnIndex("product_code")));
                // inhand_qty is stored in thousandths and divided down here, so a stored 2500
                // gives 2.5. The LEFT JOIN keeps products that have no ShopStock row, and those
                // rows have NULL in both stock columns.
                productVariantRecyclerviewItemModel.setInHandQty(variantCursor.getDouble(variantCursor.getColumnIndex("inhand_qty"))/1000);
                productVariantRecyclerviewItemModel.setStockControl(variantCursor.getInt(variantCursor.getColumnIndex("stock_control")));
                // selectedProductCode must not be null; an empty string means no variant is
                // preselected. At most the rows whose code equals it are marked as already
                // selected.
                if(!selectedProductCode.isEmpty()) {
                    if (productVariantRecyclerviewItemModel.getProductCode().equals(selectedProductCode)) {
                        productVariantRecyclerviewItemModel.setAlreadySelect(true);
                    }
                }
                productVariantRecyclerviewDataList.add(productVariantRecyclerviewItemModel);
            } while (variantCursor.moveToNext());
        }
        // The cursor is closed before the shared connection is released through DatabaseManager.
        // Every openDatabase call here is paired with exactly one closeDatabase call.
        variantCursor.close();
        DatabaseManager.getInstance(DataBase.this).closeDatabase();

        // If nothing was preselected, the first variant becomes the default selection. This runs
        // only after the cursor has been drained and closed, and does nothing when the list is
        // empty.
        if(selectedProductCode.isEmpty() && productVariantRecyclerviewDataList.size()>0){
            productVariantRecyclerviewDataList.get(0).setSelect(true);
        }
        return productVariantRecyclerviewDataList;
    }

    /**
     * Writes KOT lines in one REPLACE statement. value is written into the isBackup column for
     * every row, and the list must not be empty.
     */
    public boolean saveKOTTemp(List<KOTTempModel> kotTempModelArrayList, int value) {

        StringBuilder values = new StringBuilder();
        String prefix = "";
        for (KOTTempModel kotTempModel : kotTempModelArrayList) {
            values.append(prefix);
            prefix = ",";
            values.append("(");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getKotNumber()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getInvoiceNumber()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getItemCode()));
            values.append(",");
            values.append(kotTempModel.getQty());
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getItemPrice()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getItemCost()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getInvoiceTotal()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getDiscount()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getInvoiceDate()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getInvoiceTime()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getCustomerID()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getSupplierID()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getPayMethod()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getTotalDiscount()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getTaxValue()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getStockID()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getMainInvoiceNumber()));
            values.append(",");
            values.append(kotTempModel.getTypeNumber());
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getValueType()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getChargeTotalTax()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getChargeTotalCharge()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getFinalTotalDiscount()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getReference()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getCashierName()));
            values.append(",");

            values.append(kotTempModel.getStControlMode());
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getTaxMode()));
            values.append(",");

            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getTableCode()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getOrderType()));
            values.append(",");
            values.append(kotTempModel.getStatus());
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getComment()));
            values.append(",");
            values.append(kotTempModel.getItemStatus());

            values.append(",");
            values.append(kotTempModel.getIsKot());
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getEmpID()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getKotNote()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getItemAddons()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getItemRemark()));
            values.append(",");
            values.append(kotTempModel.getIsCombo());
            values.append(",");
            // This is the isBackup column; the caller's value is applied to every row.
            values.append(value);
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getStartTime()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getEndTime()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getBillType()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getLicenseKey()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getUniqueID()));
            values.append(",");

            values.append(kotTempModel.getIsCompleteInvoice());
            values.append(",");
            values.append(kotTempModel.getHoldInvoiceDeleteFlag());
            values.append(",");
            values.append(kotTempModel.getIsNewHoldReceipt());
            values.append(",");

            // Merge, split, receipt and edit fields that are null are stored as empty strings
            // rather than NULL.
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getMergePosKey() == null ? "" : kotTempModel.getMergePosKey()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getMergeInvoiceNumber() == null ? "" : kotTempModel.getMergeInvoiceNumber()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getReceiptName() == null ? "" : kotTempModel.getReceiptName()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getOriginalReceiptNumber() == null ? "" : kotTempModel.getOriginalReceiptNumber()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getSplitPOSKey() == null ? "" : kotTempModel.getSplitPOSKey()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getSplitInvoiceNumber() == null ? "" : kotTempModel.getSplitInvoiceNumber()));
            values.append(",");
            // Location is taken from the current profile, not from the model, so every row gets
            // the device's present location.
            values.append(DatabaseUtils.sqlEscapeString(ProfileData.getInstance().getLocationID() == null ? "" : ProfileData.getInstance().getLocationID()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getOriginalLineNo() == null ? "" : kotTempModel.getOriginalLineNo()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getLastEditPOSKey() == null ? "" : kotTempModel.getLastEditPOSKey()));
            values.append(",");
            values.append(kotTempModel.getIsEditBill());
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getDateTime()));
            values.append(",");

            values.append(kotTempModel.getIsRestructuring());
            values.append(",");
            values.append(kotTempModel.getVersionCode());
            values.append(",");
            // data_saved_from is always set to the cloud marker for rows written through this
            // method.
            values.append(Constant.DATA_SAVED_FROM_CLOUD);
            values.append(",");

            values.append(kotTempModel.getIsChannelWiseOrder());
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getOrderChannel()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getSystemUniqueID()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getChannelOrderReferenceNumber()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(kotTempModel.getChannelOrderReferenceID()));
            values.append(",");
            values.append(kotTempModel.getSubTotal());
            values.append(")");

        }
        // There are 66 columns here, and their order must match the appends in the loop one for
        // one. Adding a field means changing both places together.
        String query = "REPLACE INTO KotTemp (KotNumber,InvoiceNumber,itemcode,qty,ItemPrice,ItemCost,InvoiceTotal,Discount,InvoiceDate,InvoiceTime,CustomerID,SupplierID,PayMethod,TotalDiscount,taxValue,stockID,MainInvoiceNumber,TypeNumber,ValueType,ChargeTotalTax,ChargeTotalCharge,FinalTotalDiscount,Reference,cashierName,stControlMode,tax_mode,table_code,order_type,status,comment,item_status,is_kot,emp_id,kot_note,item_addons,item_remark,is_combo,isBackup,start_time,end_time,bill_type,license_key,unique_id,is_complete_invoice,hold_invoice_delete_flag,is_new_hold_receipt, merge_pos_key, merge_invoice_number, receipt_name, original_receipt_number, split_pos_key, split_invoice_number, location_id, originalLineNo,last_edit_pos_key, is_edit_bill, date_time,is_restructuring,version_code,data_saved_from, is_channelwise_order,order_channel,system_unique_id,order_reference_number,order_reference_id,subtotal) VALUES " + values.toString();
        return backupTable(query, "");
    }

    /**
     * Writes customer order lines in one REPLACE statement. value is written into isBackup for
     * every row, and the list must not be empty.
     */
    public boolean saveCustomerOrder(List<CustomerOrderModel> customerOrderModelArrayList, int value) {
        StringBuilder values = new StringBuilder();
        String prefix = "";
        for (CustomerOrderModel customerOrderModel : customerOrderModelArrayList) {
            values.append(prefix);
            prefix = ",";
            values.append("(");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getOrderNumber()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getInvoiceNumber()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getItemCode()));
            values.append(",");
            values.append(customerOrderModel.getQty());
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getItemPrice()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getItemCost()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getInvoiceTotal()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getDiscount()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getInvoiceDate()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getInvoiceTime()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getCustomerID()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getSupplierID()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getPayMethod()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getTotalDiscount()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getTaxValue()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getStockID()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getMainInvoiceNumber()));
            values.append(",");
            values.append(customerOrderModel.getTypeNumber());
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getValueType()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getChargeTotalTax()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getChargeTotalCharge()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getFinalTotalDiscount()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getReference()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getCashierName()));
            values.append(",");

            values.append(customerOrderModel.getStControlMode());
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getTaxMode()));
            values.append(",");

            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getTableCode()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getOrderType()));
            values.append(",");
            values.append(customerOrderModel.getStatus());
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getComment()));
            values.append(",");
            values.append(customerOrderModel.getItemStatus());

            values.append(",");
            values.append(customerOrderModel.getIsKot());
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getEmpID()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getKotNo()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getUniqueID()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getKotNote()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getDeviceIP()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getKotTarget()));

            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getItemAddons()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getCreateBy()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getItemRemark()));

            values.append(",");
            values.append(customerOrderModel.getIsCombo());
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getDueDateTime()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getAppointmentDuration()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getEndDateTime()));

            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getHourList()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getChannel()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getPickupDetails()));
            values.append(",");

            values.append(customerOrderModel.getIsFinish());
            values.append(",");
            // This is the isBackup column, filled from the caller's value.
            values.append(value);
            values.append(",");

            values.append(customerOrderModel.getCustomerOrderType());
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getLicenseKey()));
            values.append(",");

            values.append(customerOrderModel.getIsCustomerOrderComplete());
            values.append(",");
            values.append(customerOrderModel.getOrderDeleteFlag());
            values.append(",");
            values.append(customerOrderModel.getIsNewCustomerOrder());
            values.append(",");
            // The location is taken from the current profile and appended without quoting, so it
            // is inserted as a raw SQL literal.
            values.append(ProfileData.getInstance().getLocationID());
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getOriginalLineNo()));
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getLastEditPOSKey()));
            values.append(",");
            values.append(customerOrderModel.getIsEditBill());
            values.append(",");
            values.append(DatabaseUtils.sqlEscapeString(customerOrderModel.getDateTime()));
            values.append(",");
            values.append(customerOrderModel.getIsRestructuring());
            values.append(",");
            values.append(customerOrderModel.getVersionCode());
            values.append(",");
            values.append(customerOrderModel.getSubTotal());

            values.append(")");

        }
        // The column order must match the appends one for one. The appoiment_duration spelling is
        // the column's real name and has to stay as written.
        String query = "REPLACE INTO customerOrder ( orderNumber, InvoiceNumber, itemcode, qty, ItemPrice, ItemCost, InvoiceTotal,Discount, InvoiceDate, InvoiceTime, CustomerID, SupplierID, PayMethod, TotalDiscount, taxValue, stockID, MainInvoiceNumber,TypeNumber, ValueType, ChargeTotalTax, ChargeTotalCharge, FinalTotalDiscount, Reference, cashierName, stControlMode,tax_mode, table_code, order_type, status, comment, item_status, is_kot, emp_id, kot_no, unique_id, kot_note, device_ip, kot_target,item_addons, create_by, item_remark, is_combo, due_date_time, appoiment_duration, end_date_time, hour_list, channel, pickup_details,isFinish, isBackup, customer_order_type, license_key, is_customer_order_complete, customer_order_delete_flag, is_new_customer_order, location_id, originalLineNo, last_edit_pos_key, is_edit_bill, date_time,is_restructuring, version_code,subtotal) VALUES " + values.toString();
        return backupTable(query, "");
    }
}
