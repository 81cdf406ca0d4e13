package com.norvenex.util;
import android.os.AsyncTask;
import android.util.Log;
import com.norvenex.adapter.CashTransactionAdapter;
import com.norvenex.adapter.CreditNoteAdapter;
import com.norvenex.adapter.CreditSettlementAdapter;
import com.norvenex.adapter.Employe;
import com.norvenex.adapter.EmployeeType;
import com.norvenex.adapter.GetCustomers;
import com.norvenex.adapter.GetInvoiceDataAdapter;
import com.norvenex.adapter.GetOtherTaxData;
import com.norvenex.adapter.GetReturnStock;
import com.norvenex.adapter.GetStockForBackup;
import com.norvenex.adapter.GetSupplierData;
import com.norvenex.adapter.GetUserAdapter;
import com.norvenex.adapter.GetUserLogAdapter;
import com.norvenex.adapter.GetUserLoginDataAdapter;
import com.norvenex.adapter.PaymentAdapter;
import com.norvenex.adapter.ProductIcon;
import com.norvenex.adapter.RecipeStock;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for the staged cloud backup. Each stage uploads one group of local tables, then its
 * BackUpFinish marks the rows the server accepted and picks the next stage. Stages run in the
 * order ACTIVATION, INVOICE, STOCK, CUSTOMER, OTHER and then FINISH, and any stage with nothing
 * pending is skipped.
 */
public abstract class CloudUpload {

    /**
     * Single-row results for the Profile and Activation tables. They are passed to
     * updateBackupFlag as plain ints, with no id list and no flag value.
     */
    public int success_profile;
    public int success_activation;
    /**
     * The success_*_ids strings carry the ids the server accepted for each table. BackUpFinish
     * passes each one straight to the database call for the current stage, so each must be set
     * before the stage's response arrives.
     */
    public String success_category_ids;
    public String success_sub_category_ids;
    public String success_product_ids;
    public String success_tax_ids;
    public String success_product_tax_ids;
    public String success_order_type_ids;
    public String success_order_charge_ids;
    public String success_table_ids;
    public String success_type_ids;
    public String success_emp_ids;
    public String success_external_printer_ids;
    public String success_alternative_ids;
    public String success_msg_ids;
    public String success_recipe_ids;
    public String success_recipe_item_ids;
    public String success_bundle_item_ids;
    private String success_measurement_ids;
    public String success_product_image_ids;
    public String success_kot_notes_ids;
    public String success_drawer_transaction_ids;
    public String success_kot_target_ids;
    public String success_payment_type_ids;
    public String success_system_user_ids;
    public String success_user_log_ids;
    public String success_customer_display_ids;
    public String success_payment_gateway_ids;
    public String success_product_addon_ids;
    public String success_invoice_ids;
    public String success_settlement_ids;
    public String success_credit_note_ids;
    public String success_payment_ids;
    public String success_other_tax_ids;
    public String success_customer_ids;
    public String success_supplier_ids;
    public String success_stock_ids;
    public String success_return_ids;
    public String success_kot_transaction_ids;
    public String success_cash_transaction_ids;
    public String success_user_role_ids;
    public String success_login_ids;
    public String success_advance_ids;
    public String success_split_payment_ids;
    public String success_composite_sale_ids;
    public String success_invoice_addon_ids;
    public String success_combo_sale_ids;
    public String success_cash_transaction_delete_ids;
    public String success_archive_data_table_ids;
    public String success_archive_stock_ids;
    public String success_recipe_stock_ids;
    public String success_recipe_stock_grn_ids;
    public String success_points_ids;
    public String success_invoice_tax_ids;
    public String success_invoice_wise_credit_ids;
    private String success_invoice_customer_signature_ids;
    private String success_stock_balance_ids;
    private String success_day_end_log_ids;
    private String success_day_end_cancel_log_ids;

    private String success_cash_return_ids;
    private String success_creditnoteid_ids;
    private String success_grnid_ids;
    private String success_invoiceid_ids;
    private String success_centralizedinvoiceid_ids;
    private String success_invoicelineno_ids;
    private String success_centralizedinvoice_sequence_ids;
    private String success_holdinvoice_ids;
    private String success_invoicediscount_ids;
    private String success_extra_devices_ids;
    private String success_kottemp_ids;
    private String success_prebilltemp_ids;
    private String success_stocktransferid_ids;
    private String success_stocktransferitem_ids;
    private String success_queuelist_ids;
    private String success_queuemanagement_ids;
    private String success_kot_numbers_ids;

    public String success_status_update_tab_order_ids;
    private String success_selectedadvancetempcomboitem_ids;
    private String success_tempcustomerorder_ids;
    private String success_tempCustomerorderkot_ids;
    private String success_customerorder_ids;
    private String success_shift_report_table_ids;
    private String success_insertqueryresult_ids;
    private String success_payment_gateway_log_ids;
    private String success_invoice_tip_transaction_ids;
    public String success_archive_system_user_ids;
    public String success_archive_employee_ids;
    private String success_archive_return_ids;
    private String success_selected_table_ids;
    private String success_archive_temp_data_table_ids;

    public String appKey;
    /**
     * Where the next image upload's progress range starts. The range is cast to int, so 37.8
     * becomes 37.
     */
    double currentProgress;
    /**
     * The Profile flag is only updated when this map is non-null and non-empty.
     */
    HashMap<String, String> Profiledata;
    ArrayList<GetCustomers> customerArrayList = new ArrayList<>();
    ArrayList<GetReturnStock> returnList = new ArrayList<>();
    ArrayList<GetSupplierData> supplierArrayList = new ArrayList<>();
    ArrayList<GetInvoiceDataAdapter> invoiceArrayList = new ArrayList<>();
    ArrayList<GetStockForBackup> stockArrayList = new ArrayList<>();
    ArrayList<GetOtherTaxData> otherChargesArrayList = new ArrayList<>();
    ArrayList<GetUserAdapter> UserArrayList = new ArrayList<>();
    ArrayList<GetUserLoginDataAdapter> LoginDataArrayList = new ArrayList<>();
    ArrayList<GetUserLogAdapter> LogDataArrayList = new ArrayList<>();
    ArrayList<PaymentAdapter> PaymentArrayList = new ArrayList<>();
    ArrayList<CreditNoteAdapter> CreditNoteArrayList = new ArrayList<>();
    ArrayList<CashTransactionAdapter> cashTransaction = new ArrayList<>();
    ArrayList<CreditSettlementAdapter> settlementList = new ArrayList<>();
    ArrayList<Employe> empList = new ArrayList<>();
    ArrayList<EmployeeType> list = new ArrayList<>();
    ArrayList<ProductIcon> customerImgList = new ArrayList<>();
    ArrayList<ProductIcon> iconDataList = new ArrayList<>();
    ArrayList<RecipeStock> recipeStocksList = new ArrayList<>();

    /**
     * A non-empty list here is enough on its own to route the run into the STOCK stage.
     */
    ArrayList<String> stockHoldList = new ArrayList<>();

    /**
     * Runs after each stage's upload. Because it overrides onPostExecute, the flag updates, the
     * stage choice and the start of the next task all happen on the main thread, one stage per
     * round trip.
     */
    class BackUpFinish extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            // A null response skips everything below and leaves backup_type unchanged. Unless the
            // type is FINISH, BackUpStart then runs the same stage again.
            if(jsonObject!=null) {
                try {
                    JSONObject result = jsonObject.getJSONObject("result");
                    // Status arrives as a string. A non-numeric value throws
                    // NumberFormatException, which is handled below like any other failure.
                    int Status = Integer.parseInt(result.getString("Status"));
                    // Rows are flagged as backed up only when Status is 1. Any other value reports
                    // failure but still moves on to the next stage.
                    if (Status == 1) {
                        result.getString("Description");
                        if (backup_type.equals("ACTIVATION")) {
                            //method for table query backup
                            database.updateCategoryBackupFlag("Category", success_category_ids, 1);
                            database.updateBackupFlag("sub_Category", success_sub_category_ids, 1);
                            database.updateBackupFlag("OrderDestination", success_table_ids, 1);
                            database.updateBackupFlag("Product", success_product_ids, 1);
                            database.updateBackupFlag("Tax", success_tax_ids, 1);
                            database.updateBackupFlag("ProductTax", success_product_tax_ids, 1);
                            database.updateBackupFlag("AppMSG", success_msg_ids,  1);
                            database.updateBackupFlag("Activation", success_activation);
                            database.updateBackupFlag("recipe", success_recipe_ids, 1);
                            database.updateBackupFlag("recipe_item", success_recipe_item_ids, 1);
                            database.updateBackupFlag("Packed_item", success_bundle_item_ids, 1);
                            database.updateBackupFlag("product_icon_changes", success_product_image_ids, 1);
                            database.updateBackupFlag("measurement", success_measurement_ids, 1);

                            // For DeleteData, the confirmed rows are removed rather than flagged.
                            database.deleteData("DeleteData",success_archive_data_table_ids);

                            database.updateBackupFlag("ExternalPrinter", success_external_printer_ids, 1);
                            database.updateBackupFlag("Kot_comment", success_kot_notes_ids, 1);
                            database.updateBackupFlag("Reason", success_drawer_transaction_ids, 1);
                            database.updateBackupFlag("OrderType", success_order_type_ids, 1);
                            database.updateBackupFlag("OrderTypeCharges", success_order_charge_ids, 1);
                            database.updateBackupFlag("AlternativeCurrency", success_alternative_ids, 1);
                            database.updateBackupFlag("payment_gateway", success_payment_gateway_ids, 1);
                            database.updateBackupFlag("Kot_target", success_kot_target_ids, 1);
                            // paymentOption is matched on its payCode column instead of the
                            // default key.
                            database.updateBackupFlag("paymentOption", "payCode", success_payment_type_ids, 1);
                            database.updateBackupFlag("CustomerDisplay", success_customer_display_ids, 1);
                            database.updateBackupFlag("Addons", success_product_addon_ids, 1);

                            //method for Profile backup
                            if (Profiledata != null && !Profiledata.isEmpty()) {
                                database.updateBackupFlag("Profile", success_profile);
                            }

                        } else if (backup_type.equals("CUSTOMER")) {
                            //method for table query backup
                            database.updateBackupFlag("Customer", success_customer_ids, 1);
                            database.updateBackupFlag("Supplier", success_supplier_ids, 1);
                            // Both employee tables take an explicit key column, id and emp_id.
                            database.updateBackupFlag("employe_type", "id", success_type_ids, 1);
                            database.updateBackupFlag("employe", "emp_id", success_emp_ids, 1);
                            database.updateBackupFlag("SystemUser", success_system_user_ids, 1);
                            database.updateBackupFlag("user_module", success_user_role_ids, 1);
                            // Confirmed user log rows are deleted rather than flagged, and so are
                            // the archive rows and the finished orders below.
                            database.deleteUserLog(success_user_log_ids);
                            database.updateBackupFlag("UserLogin", success_login_ids, 1);
                            database.deleteArchiveData("SystemUserArchive", success_archive_system_user_ids);
                            database.deleteArchiveData("EmployeeArchive", success_archive_employee_ids);
                            database.deleteFinishOrder(success_status_update_tab_order_ids);

                        }  else if (backup_type.equals("INVOICE")) {
                            // Invoices go through their own update method, unlike the other tables
                            // in this stage.
                            updateInvoiceUploadFlag(success_invoice_ids);
                            database.updateBackupFlag("CreditSettlement", success_settlement_ids, 1);
                            database.updateBackupFlag("CreditNote", success_credit_note_ids, 1);
                            database.updateBackupFlag("PaymentMethod", success_payment_ids, 1);
                            database.updateBackupFlag("OtherTax", success_other_tax_ids, 1);
                            database.updateBackupFlag("Cash", success_cash_transaction_ids, 1);
                            database.updateBackupFlag("KotItems", success_kot_transaction_ids, 1);
                            database.updateBackupFlag("AdvanceInvoice", success_advance_ids, 1);
                            database.updateBackupFlag("SplitPayment", success_split_payment_ids, 1);
                            database.updateBackupFlag("CompositeItemSale", success_composite_sale_ids, 1);
                            database.updateBackupFlag("InvoiceItemAddons", success_invoice_addon_ids, 1);
                            database.updateBackupFlag("SelectedComboItem", success_combo_sale_ids, 1);
                            // Cash_draw_delete uses updateBackupFlag2 instead of the shared
                            // method.
                            database.updateBackupFlag2("Cash_draw_delete", success_cash_transaction_delete_ids, 1);
                            database.updateBackupFlag("InvoicePoint", "id", success_points_ids, 1);
                            database.updateBackupFlag("InvoiceTax", success_invoice_tax_ids, 1);
                            // Confirmed InvoiceCredit rows are removed rather than flagged.
                            database.deleteData("InvoiceCredit", success_invoice_wise_credit_ids);
                            database.updateBackupFlag("invoice_signature", success_invoice_customer_signature_ids, 1);

                            // A download log entry is added only when at least one invoice id was
                            // confirmed. This throws if success_invoice_ids is null, and the
                            // exception is caught below.
                            if(success_invoice_ids.length()>0){
                                database.addDownloadLog("INVOICE");
                            }
                        } else if (backup_type.equals("STOCK")) {
                            database.updateBackupFlag("Stock", success_stock_ids, 1);
                            database.updateBackupFlag("Return", success_return_ids, 1);
                            database.updateBackupFlag("StockArchive", success_archive_stock_ids, 1);
                            database.updateBackupFlag("recipe_stock", success_recipe_stock_ids, 1);
                            database.updateBackupFlag("Recipe_stock_grn", success_recipe_stock_grn_ids, 1);
                            database.updateBackupFlag("DailyStockTransaction", success_stock_balance_ids, 1);
                            database.updateBackupFlag("DayEndLogs", success_day_end_log_ids, 1);
                            database.updateBackupFlag("DayEndCancelLogs", success_day_end_cancel_log_ids, 1);
                            // This call takes no table name, unlike the two-argument
                            // deleteArchiveData calls in the CUSTOMER stage.
                            database.deleteArchiveData(success_archive_return_ids);
                        }else if (backup_type.equals("OTHER")) {
                            database.updateBackupFlag("Cash_return", success_cash_return_ids, 1);
                            database.updateBackupFlag("CreditNoteId", success_creditnoteid_ids, 1);
                            database.updateBackupFlag("GRNId", success_grnid_ids, 1);
                            database.updateBackupFlag("InvoiceId", success_invoiceid_ids, 1);
                            database.updateBackupFlag("CentralizedInvoiceId", success_centralizedinvoiceid_ids, 1);
                            database.updateBackupFlag("InvoiceLineNo", success_invoicelineno_ids, 1);
                            // The sequence update runs only for a non-empty id string. A null
                            // value throws here and is caught by the generic handler.
                            if(!success_centralizedinvoice_sequence_ids.equals("")){
                                database.updateInvoiceSequenceId(success_centralizedinvoice_sequence_ids);
                            }
                            database.updateBackupFlag("HoldInvoice", success_holdinvoice_ids, 1);
                            database.updateBackupFlag("InvoiceDiscount", success_invoicediscount_ids, 1);
                            database.updateBackupFlag("KotTemp", success_kottemp_ids, 1);
                            database.updateBackupFlag("PreBillTemp", success_prebilltemp_ids, 1);
                            database.updateBackupFlag("Extra_devices", success_extra_devices_ids, 1);
                            database.updateBackupFlag("StockTransferId", success_stocktransferid_ids, 1);
                            database.updateBackupFlag("StockTransferItem", success_stocktransferitem_ids, 1);
                            database.updateBackupFlag("QueueList", success_queuelist_ids, 1);
                            database.updateBackupFlag("QueueManagement", success_queuemanagement_ids, 1);
                            database.updateBackupFlag("SelectedAdvanceTempComboItem", success_selectedadvancetempcomboitem_ids, 1);
                            database.updateBackupFlag("TempCustomerOrder", success_tempcustomerorder_ids, 1);
                            database.updateBackupFlag("TempCustomerOrderKOT", success_tempCustomerorderkot_ids, 1);
                            database.updateBackupFlag("customerOrder", success_customerorder_ids, 1);
                            database.updateBackupFlag("kot_numbers", success_kot_numbers_ids, 1);
                            database.updateBackupFlag("SelectedReservation", success_selected_table_ids, 1);
                            // Confirmed temporary delete rows and InsertQueryResult rows are
                            // removed rather than flagged.
                            database.deleteData("TempDeleteData",success_archive_temp_data_table_ids);

                            database.updateBackupFlag("ShiftEndReports",success_shift_report_table_ids,1);

                            database.deleteData("InsertQueryResult",success_insertqueryresult_ids);

                            database.updateBackupFlag("PaxTerminalLogs",success_payment_gateway_log_ids,1);
                            database.updateBackupFlag("TipTransaction",success_invoice_tip_transaction_ids,1);

                        }
                    } else {
                        // Failure is reported, but there is no return. The stage choice below
                        // still runs, so the next stage is attempted.
                        Log.d("CloudUpload", "_finalResult_ 31: ");
                        finalResult(false, backup_type);
                    }
                    // pick the next backup stage that still has data to upload
                    if (backup_type.equals("ACTIVATION")){
                        if (invoiceArrayList.size() > 0 || PaymentArrayList.size() > 0 || CreditNoteArrayList.size() > 0
                                || settlementList.size() > 0 || otherChargesArrayList.size() > 0 || cashTransaction.size() > 0
                                || cashDList.size() > 0 || advanceList.size() > 0 || comboSalesList.size() > 0) {
                            backup_type = "INVOICE";
                        } else if (stockArrayList.size() > 0 || returnList.size() > 0 || recipeStocksList.size() > 0 || recipeGrnList.size() > 0
                                || stockTransactionList.size() > 0 || dayEndLogList.size() > 0 || dayEndCancelLogList.size() > 0
                                || idList != null  || stockHoldList.size() > 0) {
                            backup_type = "STOCK";
                        } else if (customerArrayList.size() > 0 || supplierArrayList.size() > 0 || LoginDataArrayList.size() > 0|| LogDataArrayList.size() > 0
                                || UserArrayList.size() > 0 || empList.size() > 0 || list.size() > 0 || orderList.size() > 0
                                || archiveSystemUserList != null || archiveEmployeeList != null
                        || (archiveEmployeeTypeList != null && !archiveEmployeeTypeList.equals(""))) {
                            backup_type = "CUSTOMER";
                        } else if (CRArrayList.size() > 0|| CreditNoteIdList.size() > 0 || externalDevices.size() > 0
                                || grnIdList.size() > 0 || holdList.size() > 0 || kotList.size() > 0 || preBillArrayList.size() > 0
                                || qList.size() > 0 || qManagerList.size() > 0 || advanceComboItemlist.size() > 0
                        || tempCustomerOrderList.size() > 0 || tempCustomerOrderKotList.size() > 0 || customerOrderList.size() > 0
                        || kotIdList.size() > 0 || tableIdList.size() > 0 || invoiceDiscountList.size() > 0
                        || invoiceLineNoList.size() > 0 || transferIdList.size() > 0 || invoiceIdList.size() > 0
                        || centralizedInvoiceIdList.size() > 0 || transferItemList.size() > 0 || deleteTempDataList.size() > 0
                        || shiftReportList.size() > 0 || insertQueryResultList.size() > 0) {
                            backup_type = "OTHER";
                        } else {
                            // With no pending data in any later stage, the run goes straight to
                            // FINISH.
                            backup_type = "FINISH";
                        }
                    } else if (backup_type.equals("INVOICE")){
                        if (stockArrayList.size() > 0 || returnList.size() > 0 || recipeStocksList.size() > 0 || recipeGrnList.size() > 0
                                || stockTransactionList.size() > 0 || dayEndLogList.size() > 0 || dayEndCancelLogList.size() > 0
                                || idList != null || stockHoldList.size() > 0) {
                            backup_type = "STOCK";
                        } else if (customerArrayList.size() > 0 || supplierArrayList.size() > 0 || LoginDataArrayList.size() > 0
                                || LogDataArrayList.size() > 0
                                || UserArrayList.size() > 0 || empList.size() > 0 || list.size() > 0 || orderList.size() > 0
                                || archiveSystemUserList != null || archiveEmployeeList != null
                                || (archiveEmployeeTypeList != null && !archiveEmployeeTypeList.equals(""))) {
                            backup_type = "CUSTOMER";
                        } else if (CRArrayList.size() > 0|| CreditNoteIdList.size() > 0 || externalDevices.size() > 0
                                || grnIdList.size() > 0 || holdList.size() > 0 || kotList.size() > 0 || preBillArrayList.size() > 0
                                || qList.size() > 0 || qManagerList.size() > 0 || advanceComboItemlist.size() > 0
                                || tempCustomerOrderList.size() > 0 || tempCustomerOrderKotList.size() > 0 || customerOrderList.size() > 0
                                || kotIdList.size() > 0 || tableIdList.size() > 0 || invoiceDiscountList.size() > 0
                                || invoiceLineNoList.size() > 0 || transferIdList.size() > 0 || invoiceIdList.size() > 0
                                || centralizedInvoiceIdList.size() > 0 || transferItemList.size() > 0 || deleteTempDataList.size() > 0
                                || shiftReportList.size() > 0 || insertQueryResultList.size() > 0) {
                            backup_type = "OTHER";
                        }  else {
                            backup_type = "FINISH";
                        }
                    } else if (backup_type.equals("STOCK")){
                        if (customerArrayList.size() > 0 || supplierArrayList.size() > 0 || LoginDataArrayList.size() > 0|| LogDataArrayList.size() > 0
                                || UserArrayList.size() > 0 || empList.size() > 0 || list.size() > 0 || orderList.size() > 0
                                || archiveSystemUserList != null || archiveEmployeeList != null
                                || (archiveEmployeeTypeList != null && !archiveEmployeeTypeList.equals(""))) {
                            backup_type = "CUSTOMER";
                        } else if (CRArrayList.size() > 0|| CreditNoteIdList.size() > 0 || externalDevices.size() > 0
                                || grnIdList.size() > 0 || holdList.size() > 0 || kotList.size() > 0 || preBillArrayList.size() > 0
                                || qList.size() > 0 || qManagerList.size() > 0 || advanceComboItemlist.size() > 0
                                || tempCustomerOrderList.size() > 0 || tempCustomerOrderKotList.size() > 0 || customerOrderList.size() > 0
                                || kotIdList.size() > 0 || tableIdList.size() > 0 || invoiceDiscountList.size() > 0
                                || invoiceLineNoList.size() > 0 || transferIdList.size() > 0 || invoiceIdList.size() > 0
                                || centralizedInvoiceIdList.size() > 0 || transferItemList.size() > 0 || deleteTempDataList.size() > 0
                                || shiftReportList.size() > 0 || insertQueryResultList.size() > 0) {
                            backup_type = "OTHER";
                        } else {
                            backup_type = "FINISH";
                        }
                    } else if (backup_type.equals("CUSTOMER")){
                        if (CRArrayList.size() > 0|| CreditNoteIdList.size() > 0 || externalDevices.size() > 0
                                || grnIdList.size() > 0 || holdList.size() > 0 || kotList.size() > 0 || preBillArrayList.size() > 0
                                || qList.size() > 0 || qManagerList.size() > 0 || advanceComboItemlist.size() > 0
                                || tempCustomerOrderList.size() > 0 || tempCustomerOrderKotList.size() > 0 || customerOrderList.size() > 0
                                || kotIdList.size() > 0 || tableIdList.size() > 0 || invoiceDiscountList.size() > 0
                                || invoiceLineNoList.size() > 0 || transferIdList.size() > 0 || invoiceIdList.size() > 0
                                || centralizedInvoiceIdList.size() > 0 || transferItemList.size() > 0 || deleteTempDataList.size() > 0
                                || shiftReportList.size() > 0 || insertQueryResultList.size() > 0) {
                            backup_type = "OTHER";
                        } else {
                            backup_type = "FINISH";
                        }
                    } else if (backup_type.equals("OTHER")){
                        // OTHER is always the last data stage.
                        backup_type = "FINISH";
                    }
                } catch (NumberFormatException e) {
                    Log.d("CloudUpload", "_finalResult_ 32: "+e.toString());
                    finalResult(false, backup_type);
                }catch (JSONException e) {
                    Log.d("CloudUpload", "_finalResult_ 33: "+e.toString());
                    finalResult(false, backup_type);
                }  catch (Exception e) {
                    Log.d("CloudUpload", "_finalResult_ 34: "+e.toString());
                    finalResult(false, backup_type);
                }
            }else {
                Log.d("CloudUpload", "_finalResult_ 35: ");
                finalResult(false, backup_type);
            }

            // FINISH starts at most one image upload per call. The header image comes first, then
            // customer images, then product icons.
            if (backup_type.equals("FINISH")){
                String bkFlag = database.getHeaderImgForUpload();

                if (bkFlag != null && bkFlag.length() > 0) {
                    // A non-empty value from getHeaderImgForUpload marks a pending header image,
                    // and it is sent with mode 2.
                    ProductIcon productIcon = new ProductIcon("", bkFlag, "", 2);
                    ImageUpload imageUpload = new ImageUpload(context, productIcon, appKey, isAuto, 2);
                    imageUpload.setStart((int) currentProgress);
                    // Each image gets the progress span from currentProgress up to currentProgress
                    // plus imgUploadProgress.
                    imageUpload.setEnd((int) (currentProgress + imgUploadProgress));
                    imageUpload.setmProgress(mProgress);
                    imageUpload.setTv(tv);
                    imageUpload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }else if (customerImgList.size() > 0){
                    ImageUpload imageUpload = new ImageUpload(context, customerImgList.get(0), appKey, isAuto,1);
                    imageUpload.setStart((int) currentProgress);
                    imageUpload.setEnd((int) (currentProgress + imgUploadProgress));
                    imageUpload.setmProgress(mProgress);
                    imageUpload.setTv(tv);
                    imageUpload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    // The head of the list is removed only after its task has been started, so
                    // each image is queued just once. Any images left over are not uploaded from
                    // here.
                    customerImgList.remove(0);
                }else if (iconDataList.size() > 0){
                    ImageUpload imageUpload = new ImageUpload(context, iconDataList.get(0), appKey, isAuto,0);
                    imageUpload.setStart((int) currentProgress);
                    imageUpload.setEnd((int) (currentProgress + imgUploadProgress));
                    imageUpload.setmProgress(mProgress);
                    imageUpload.setTv(tv);
                    imageUpload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    iconDataList.remove(0);
                }
                // Both branches report success, so the invoice count does not change the outcome.
                if(database.getAllInvoices().size() == 0) {
                    finalResult(true, backup_type);
                }else{
                    finalResult(true, backup_type);
                }
            }else {
                // Any stage other than FINISH, including a repeat of the same stage after a
                // failure, starts a fresh BackUpStart on the thread pool.
                new BackUpStart().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                Log.d("CloudUpload", "_BackUpStart_ 3");
            }
        }
    }

}
