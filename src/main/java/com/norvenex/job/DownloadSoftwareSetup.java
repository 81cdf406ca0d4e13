/*
 * Downloads a device's profile settings from the server and writes them into the local database
 * and the ProfileData singleton. Constructing a subclass immediately sends a PROFILE_DATA_DOWNLOAD
 * request through the controller, which reports back to onSuccess or OnFailure on the same object.
 * onSuccess parses the response and updates the business type, alert settings, invoice logo,
 * header lines, the main profile row, common-data flags and date-time formats. It also starts
 * background downloads for the invoice logo and second-display images. Subclasses receive the
 * outcome through five abstract hooks that onSuccess calls while it parses.
 */
package com.norvenex.job;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.norvenex.DTOs.DownloadSoftwareSetupDTO;
import com.norvenex.adapter.AlertSettingsAdapter;
import com.norvenex.api.callback.DownloadSoftwareSetupCallBack;
import com.norvenex.api.controller.softwareSetup.DownloadSoftwareSetupController;
import com.norvenex.api.model.request.DownloadSoftwareSetupRequest;
import com.norvenex.observers.DualDisplayImageObserver;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;
import com.norvenex.util.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for a one-shot profile download, where the subclass supplies the follow-up actions through
 * the abstract hooks at the end. The instance acts as its own response callback, so the fields set
 * in the constructor are shared with onSuccess and with the anonymous download callbacks it
 * creates.
 */
public abstract class DownloadSoftwareSetup implements DownloadSoftwareSetupCallBack {

    /**
     * Fixed action name placed in every request built by setDataForRequest.
     */
    private String action = "PROFILE_DATA_DOWNLOAD";
    private String key;
    private ProfileData profileDataInstance;
    /**
     * Local file path of the invoice logo, first read from the ProfileData singleton. onSuccess
     * writes it into the profile row, clears it when the server sends no logo name, and the logo
     * download callback overwrites it later.
     */
    private String hImgPath;
    /**
     * Full logo URL last known to this device. onSuccess compares it with the server's URL to
     * decide whether the stored logo URL must be replaced.
     */
    private String headerImgURL;
    private DownloadSoftwareSetupDTO downloadSoftwareSetupDTO;
    /**
     * Table id taken from the server's date-time block. It stays empty, or keeps an earlier value,
     * when the response has no such block, and it is passed to callAPI either way.
     */
    private String auto_date_time_format_table_ids ="";
    private Context context;
    /**
     * The request starts inside this constructor, before any subclass constructor body runs.
     * Fields a subclass sets in its own constructor are therefore not yet assigned when startAPI
     * fires. The logo path and URL are taken from the singleton at construction time, not re-read
     * later.
     */
    public DownloadSoftwareSetup(Context context, String key, DownloadSoftwareSetupDTO downloadSoftwareSetupDTO){
        this.key=key;
        this.downloadSoftwareSetupDTO=downloadSoftwareSetupDTO;
        this.context=context;
        profileDataInstance = ProfileData.getInstance();
        hImgPath = profileDataInstance.getLogoImgPath();
        headerImgURL = profileDataInstance.getHeaderImgURL();
        startAPI();
    }

    /**
     * Hands this object to the controller as the callback, so the response arrives at onSuccess or
     * OnFailure below.
     */
    private void startAPI(){
        DownloadSoftwareSetupController downloadSoftwareSetupController = new DownloadSoftwareSetupController(this);
        downloadSoftwareSetupController.start(setDataForRequest());
    }

    /**
     * The request carries only three values: the fixed action, the key given to the constructor
     * and the Android app type constant.
     */
    private DownloadSoftwareSetupRequest setDataForRequest(){
        DownloadSoftwareSetupRequest downloadSoftwareSetupRequest = new DownloadSoftwareSetupRequest();
        downloadSoftwareSetupRequest.setAction(action);
        downloadSoftwareSetupRequest.setKey(key);
        downloadSoftwareSetupRequest.setAppType(Constant.ANDROID_APP_TYPE);
        return downloadSoftwareSetupRequest;
    }

    @Override
    public void onSuccess(String responceString) {
            try {
                if (responceString != null) {
                    System.out.println("profile : " + responceString);
                    JSONObject jsonObject = new JSONObject(responceString);

                    JSONObject responce = jsonObject.getJSONObject("result");

                    // The value is discarded, but getString throws JSONException when "error" is
                    // absent, and that ends processing at the catch below.
                    jsonObject.getString("error");
                    if (responce.getInt("Status") == 1) {
                        int profile_update = responce.getInt("profile_update");
                        if (profile_update == 1) {//profile update flag

                            // The profile id comes from the DTO, not from the response. A
                            // non-numeric value throws NumberFormatException, which the
                            // JSONException catch below does not handle.
                            int profile_id = Integer.parseInt(downloadSoftwareSetupDTO.getProfileID());

                            // The profile fields sit under the key "0" inside "result". Every
                            // getString or getInt below throws when its key is missing, so all of
                            // these keys are required. A missing key up to receipt_comment aborts
                            // before any database write.
                            JSONObject profileObject = responce.getJSONObject("0");
                            Log.d("ConstraintLayoutStates", "_profileTable_ " + profileObject.toString());
                            String profileID = profileObject.getString("profile_id");
                            String strcName = profileObject.getString("profile_company_name");
                            String strsName = profileObject.getString("profile_name");
                            String strdesi = profileObject.getString("profile_job");
                            String straddress = profileObject.getString("profile_address");
                            String strcity = profileObject.getString("profile_city");
                            String strcountry = profileObject.getString("profile_country");
                            String strmobile = profileObject.getString("profile_phone");
                            String stremail = profileObject.getString("profile_email");
                            String strnote = profileObject.getString("profile_notes");
                            String thousandSeparator = profileObject.getString("thousand_separator");
                            String currencySeparator = profileObject.getString("currency_separator");
                            String strCurrency = profileObject.getString("profile_currency").trim();
                            String strDiscountType = profileObject.getString("profile_discount_type");
                            String strTerminalId = profileObject.getString("profile_terminal_id");
                            int strStockContMode = profileObject.getInt("profile_stock_control_mode");
                            String strtaxMode = profileObject.getString("profile_tax_mode");
                            String strInvInputMode = profileObject.getString("profile_inv_input_mode");

                            System.out.println("___profile_inv_input_mode____ " + strInvInputMode);
                            int strCustSign = profileObject.getInt("customer_signature");
                            int strLoyaltyEnable = profileObject.getInt("loyalty_enable");
                            String strAlertType = profileObject.getString("alert_type");
                            String strAlertNumber = profileObject.getString("alert_sms_number");
                            String strAlertEmail = profileObject.getString("alert_email");
                            int strMultiOrderType = profileObject.getInt("multiple_order_type");
                            int strKOTEnable = profileObject.getInt("kot_enable");
                            int strStkExpEnable = profileObject.getInt("stock_expire_date_enable");
                            int strValidateStock = profileObject.getInt("block_expire_stock_validate");

                            // The cash drawer flag is taken from the DTO, not from the server, and
                            // is passed to updateProfileData in the server values' place.
                            int strSEMEnable = downloadSoftwareSetupDTO.getCashDrawer();

                            int strCusFBEnable = profileObject.getInt("customer_feedBack_enable");
                            String strStockMovEnable = profileObject.getString("stock_movement_report_enable");
                            int strUserwisePrint = profileObject.getInt("emp_wise_invoice");
                            // Read only so that a response without kot_source fails here. The
                            // value itself is not used.
                            profileObject.getString("kot_source");
                            String strLanguage = profileObject.getString("language");
                            Log.d("ConstraintLayoutStates", "_language_ "+strLanguage);
                            int strCasherMode = profileObject.getInt("casher_mode");
                            String strSetPwd = profileObject.getString("set_pwd");
                            String strSecQ = profileObject.getString("sec_ques");
                            String strAns = profileObject.getString("sec_ans");
                            int invItemNo = profileObject.getInt("invItemNo");
                            int setFlag = profileObject.getInt("setFlag");
                            String dsmrPrintBy = profileObject.getString("dsmrPrintBy");
                            int exBrCode = profileObject.getInt("exBarcode");
                            int strDupPrint = profileObject.getInt("duplicatePrint");
                            int hotelMode = profileObject.getInt("hotel_mode");
                            int deleteFreeBill = profileObject.getInt("deleteFreeBill");
                            int recipeOn = profileObject.getInt("recipeOn");
                            int averiBarcode = profileObject.getInt("averi_barcode");
                            String strPersonalPhone = profileObject.getString("personalPhone");
                            String strPersonalEmail = profileObject.getString("personalEmail");
                            String portName = profileObject.getString("port_name");
                            int unitOn = profileObject.getInt("unitOn");
                            int emailOn = profileObject.getInt("emailBill");
                            int smsOn = profileObject.getInt("smsBill");
                            int promo = profileObject.getInt("campaigns");
                            int dayend = profileObject.getInt("day_end");

                            int receipt_summary = profileObject.getInt("receipt_summary");
                            int auto_print = profileObject.getInt("auto_print");
                            int decimal_place = profileObject.getInt("decimal_place");
                            int qty_auto_change = profileObject.getInt("qty_auto_change");
                            int kot_print_style = profileObject.getInt("kot_print_style");
                            int e_signature = profileObject.getInt("e_signature");
                            int style_header = profileObject.getInt("style_header");
                            int qr_enable = profileObject.getInt("qr_enable");
                            int qr_data_type = profileObject.getInt("qr_data_type");
                            String qr_data_value = profileObject.getString("qr_data_value");
                            int is_customer_mandatory = profileObject.getInt("is_customer_mandatory");
                            int receipt_sequence = profileObject.getInt("receipt_sequence");

                            String customer_display_header = profileObject.getString("customer_display_header");
                            String customer_display_logo = profileObject.getString("customer_display_logo");
                            String customer_display_bg_logo = profileObject.getString("customer_display_bg_logo");
                            String customer_display_logo_download_url = profileObject.getString("customer_display_logo_download_url");
                            String customer_display_qr = profileObject.getString("customer_display_qr");

                            int blockNegativeStock = profileObject.getInt("block_negative_stock");
                            int hideOpenBillPopup = profileObject.getInt("hide_open_bill_popup");
                            // Like kot_source, only checked for presence; the value is not used.
                            profileObject.getInt("table_layout_as_default");

                            Log.d("ConstraintLayoutStates", "_customer_display_logo_ "+customer_display_logo_download_url+customer_display_logo);
                            Log.d("ConstraintLayoutStates", "_customer_display_bg_logo_ "+customer_display_logo_download_url+customer_display_bg_logo);
                            Log.d("ConstraintLayoutStates", "_blockNegativeStock_ "+blockNegativeStock);
                            Log.d("ConstraintLayoutStates", "_hideOpenBillPopup_ "+hideOpenBillPopup);

                            // These four values go into the DTO first, because later steps,
                            // updateProfileData and resultValues read them back from it.
                            downloadSoftwareSetupDTO.setCreditBasedLoyalty(profileObject.getInt("credit_based_loyalty"));
                            downloadSoftwareSetupDTO.setBusinessStartTime(profileObject.getString("business_start_time"));
                            downloadSoftwareSetupDTO.setBusinessEndTime(profileObject.getString("business_end_time"));
                            downloadSoftwareSetupDTO.setBusinessType(profileObject.getString("business_type"));
                            int receipt_comment = profileObject.getInt("receipt_comment");

                            // Inserts the business type when the software settings table is empty
                            // and updates it otherwise, so the first download creates the row that
                            // later downloads update.
                            if(downloadSoftwareSetupDTO.getDataBase().isEmptySoftwareSettings()) {
                                downloadSoftwareSetupDTO.getDataBase().addBusinessType(downloadSoftwareSetupDTO.getBusinessType());
                            }else {
                                downloadSoftwareSetupDTO.getDataBase().updateBusinessType(downloadSoftwareSetupDTO.getBusinessType());
                            }

                            downloadSoftwareSetupDTO.setOpeningBalanceMandatory(profileObject.getInt("opening_balance_mandatory"));


                            // The alert rows are read before the new values are applied. The code
                            // below uses rows 0, 1 and 2 as the daily summary, log-in and log-out
                            // alerts, so at least three rows must exist in that order.
                            ArrayList<AlertSettingsAdapter> alertSettingsAdapters = downloadSoftwareSetupDTO.getDataBase().getAlertSettingsData();
                            int daily_sales_summary = profileObject.getInt("daily_sales_summary");
                            int log_in_alert = profileObject.getInt("log_in_alert");
                            int log_out_alert = profileObject.getInt("log_out_alert");
                            String daily_sales_summary_time = profileObject.getString("daily_sales_summary_time");

                            // The loyalty hook runs here, before the alert updates, and only when
                            // the server's credit_based_loyalty is 1.
                            if (downloadSoftwareSetupDTO.getCreditBasedLoyalty() == 1) {
                                nfcOnResumeAPIMethod();
                            }

                            AlertSettingsAdapter alertSettingsAdapter=alertSettingsAdapters.get(0);
                            // Only the daily summary alert takes a time from the server. The
                            // log-in and log-out rows below keep their stored time and change only
                            // their on or off value.
                            downloadSoftwareSetupDTO.getDataBase().updateAlertSettingsData(alertSettingsAdapter.getID(), daily_sales_summary, daily_sales_summary_time);
                            AlertSettingsAdapter alertSettingsAdapter1=alertSettingsAdapters.get(1);
                            downloadSoftwareSetupDTO.getDataBase().updateAlertSettingsData(alertSettingsAdapter1.getID(), log_in_alert, alertSettingsAdapter1.getTime());
                            AlertSettingsAdapter alertSettingsAdapter2=alertSettingsAdapters.get(2);
                            downloadSoftwareSetupDTO.getDataBase().updateAlertSettingsData(alertSettingsAdapter2.getID(), log_out_alert, alertSettingsAdapter2.getTime());

                            // The report is scheduled when the server time is non-empty and either
                            // no alert time is held in the DTO or it differs. For example, stored
                            // "20:00", server "21:00" and type "EMAIL" calls triggerDSSRAPIMethod
                            // with the alert email. The comparison is exact, so an unchanged time
                            // triggers nothing.
                            if (daily_sales_summary_time != null && !daily_sales_summary_time.equals("")) {
                                if (downloadSoftwareSetupDTO.getAlertTime() != null) {
                                    if (!downloadSoftwareSetupDTO.getAlertTime().equals(daily_sales_summary_time)) {
                                        // Only the exact, case-sensitive value "SMS" selects the
                                        // phone number. Any other alert type sends the email
                                        // address.
                                        if (strAlertType.equals("SMS")) {
                                            triggerDSSRAPIMethod(daily_sales_summary_time, strAlertNumber, strAlertType);
                                        } else {
                                            triggerDSSRAPIMethod(daily_sales_summary_time, strAlertEmail, strAlertType);
                                        }
                                    }
                                } else {
                                    if (strAlertType.equals("SMS")) {
                                        triggerDSSRAPIMethod(daily_sales_summary_time, strAlertNumber, strAlertType);
                                    } else {
                                        triggerDSSRAPIMethod(daily_sales_summary_time, strAlertEmail, strAlertType);
                                    }
                                }
                            }


                            String strInvoiceLogoPath = profileObject.getString("invoice_logo_name");
                            // The full logo URL is the server's base URL with the logo file name
                            // appended. An empty name leaves just the base URL.
                            String strInvoiceLogoDownload = profileObject.getString("invoice_logo_download_url") + strInvoiceLogoPath;

                            System.out.println("tttttt invoice_logo_download_url " + strInvoiceLogoDownload + " - " + headerImgURL);

                            // Nothing is done when the URL is unchanged and a local file already
                            // exists. Otherwise the new URL is stored and cached, which is meant
                            // to queue the logo for the pending-download query below.
                            if (strInvoiceLogoDownload.equals(headerImgURL) && hImgPath != null && !hImgPath.equals("")) {

                            } else {
                                downloadSoftwareSetupDTO.getDataBase().updateInvoiceLogo(strInvoiceLogoDownload);
                                headerImgURL = strInvoiceLogoDownload;
                            }

                            // The database decides which logos still need downloading. The
                            // download runs only when that list is non-empty, and it starts
                            // without waiting for anything below.
                            List imageList = downloadSoftwareSetupDTO.getDataBase().getDownloadPedingIvoiceLogo();
                            if (imageList.size() > 0) {
                                // Copy held for the anonymous task, which can only use effectively
                                // final locals. It is only logged there.
                                String strStaticLangCode = strLanguage;
                                FileDownloadTask fileDownloadTask = new FileDownloadTask(downloadSoftwareSetupDTO.getContext(), imageList) {
                                    @Override
                                    public void update() {
                                        // After the download, the first file's path becomes the
                                        // logo path, is saved, and the singleton is reloaded. This
                                        // can happen after updateProfileData below has already
                                        // written the older path.
                                        hImgPath = fileList.get(0).path;
                                        downloadSoftwareSetupDTO.getDataBase().updateInvoiceLogoPath(hImgPath);
                                        Log.d("ConstraintLayoutStates", "_setProfileData_image 2 "+hImgPath);
                                        profileDataInstance.setProfileData(downloadSoftwareSetupDTO.getDataBase());

                                        Log.d("ConstraintLayoutStates", "setProfileData_language 1:"+strStaticLangCode);
                                    }
                                };

                                fileDownloadTask.execute();
                            }

                            String strHeader1 = profileObject.getString("header_line1");
                            String strHeader2 = profileObject.getString("header_line2");
                            downloadSoftwareSetupDTO.getDataBase().updateHeaderMsg(strHeader1, strHeader2);

                            // 1 when the device is in portrait orientation, otherwise 0
                            int orientation_1_1 = 0;
                            if (downloadSoftwareSetupDTO.getContext().getResources().getConfiguration().orientation == 1)
                                orientation_1_1 = 1;
                            // Stores the emp_wise_invoice flag under common-data code "18", apart
                            // from the bulk common-data update further down.
                            downloadSoftwareSetupDTO.getDataBase().updateCommonData("18",strUserwisePrint);

                            // An empty logo name clears the local path, so the profile row written
                            // next records that this device has no logo.
                            if (strInvoiceLogoPath.equals("")) {
                                hImgPath = "";
                            }

                            Log.d("ConstraintLayoutStates", "_setProfileData_image 3 "+hImgPath+" - "+ strInvoiceLogoPath);

                            // One call writes the main profile row. The arguments are positional,
                            // so their order must match updateProfileData exactly. Portal user
                            // name, portal URL, cash drawer and the four business values come from
                            // the DTO rather than the response.
                            downloadSoftwareSetupDTO.getDataBase().updateProfileData(profile_id, strcName, strsName, strdesi, straddress, strcity, strcountry, strmobile, stremail, strnote, strCurrency,
                                    strDiscountType, strLanguage, strCasherMode, hImgPath, strTerminalId, strSetPwd, strSecQ, strAns, setFlag, invItemNo, dsmrPrintBy, exBrCode, strStockContMode,
                                    strtaxMode, strInvInputMode, strDupPrint, hotelMode, strCustSign, strAlertNumber, strSEMEnable, strStockMovEnable, strAlertType, strAlertEmail, strMultiOrderType, strCusFBEnable, strKOTEnable, strStkExpEnable, strValidateStock, deleteFreeBill, strLoyaltyEnable,
                                    recipeOn, averiBarcode, downloadSoftwareSetupDTO.getPortalUserName(), downloadSoftwareSetupDTO.getPortalURL(), strPersonalPhone, strPersonalEmail, unitOn, portName,
                                    emailOn, smsOn, promo, dayend, orientation_1_1, receipt_summary, auto_print, decimal_place, qty_auto_change, downloadSoftwareSetupDTO.getCreditBasedLoyalty(), downloadSoftwareSetupDTO.getBusinessStartTime(), downloadSoftwareSetupDTO.getBusinessEndTime(), downloadSoftwareSetupDTO.getOpeningBalanceMandatory(), receipt_comment, thousandSeparator, currencySeparator, kot_print_style, e_signature, style_header, qr_enable, qr_data_type, qr_data_value, is_customer_mandatory, receipt_sequence, customer_display_header, customer_display_logo, customer_display_bg_logo, customer_display_logo_download_url, customer_display_qr, blockNegativeStock, hideOpenBillPopup);

                            // The second display image list comes from the database just after the
                            // profile row is written, and image downloads start only when it is
                            // non-empty.
                            List dualDisplayImageList =downloadSoftwareSetupDTO.getDataBase().getSecondDisplayImageList();

                            Log.d("ConstraintLayoutStates", "_dualDisplay_ image 1 dualDisplayImageList="+dualDisplayImageList.size()+" "+context);

                            if(dualDisplayImageList.size()>0)
                            {
                                // A null directory means no folder to save into, so the image
                                // downloads are skipped and only a log line is written.
                                File SPLITE_IMAGE_DIR = Utility.CreateAppImageDIR(context);
                                if(SPLITE_IMAGE_DIR!=null)
                                {
                                    // Uses the constructor's context, not the DTO's, both for the
                                    // folder and for the UI-thread hop below.
                                    FileDownload fileDownload=new FileDownload(context,dualDisplayImageList,SPLITE_IMAGE_DIR.getAbsolutePath()) {
                                        @Override
                                        public void downloadSuccess(final String image) {
                                            ((Activity) (DownloadSoftwareSetup.this.context)).runOnUiThread(new Runnable() {
                                                public synchronized void run() {
                                                    Log.d("ConstraintLayoutStates", "_dualDisplay_ image 3 "+image);
                                                    Log.d("ConstraintLayoutStates", "_onDualDisplayImageUpdate_ 1");
                                                    profileDataInstance.setProfileData(downloadSoftwareSetupDTO.getDataBase());
                                                    DualDisplayImageObserver.getDualDisplayImageObserver().updateDualDisplayImage(image);
                                                }
                                            });
                                        }

                                        @Override
                                        public void downloadSuccessAll() {

                                        }
                                    };

                                    fileDownload.execute();
                                }else {
                                    Log.d("ConstraintLayoutStates", "_dualDisplay_ image 1 path null");
                                }
                            }

                            // This count and the blocks below are read from the top level of the
                            // response, not from "result". A missing key ends processing here,
                            // after the profile row has already been saved.
                            int commonCount = jsonObject.getInt("profile_common_data_count");

                            Log.d("ConstraintLayoutStates", "_profile_common_data_ count "+commonCount);

                            if (commonCount > 0) {
                                JSONArray profile_common_data = jsonObject.getJSONArray("profile_common_data");
                                Log.d("ConstraintLayoutStates", "_profile_common_data_ " + profile_common_data);

                                HashMap<String, Integer> commonDataMap = new HashMap<String, Integer>();

                                // The loop trusts the count rather than the array length, so the
                                // array must hold at least that many entries. With a duplicate
                                // code, the later entry's value wins in the map.
                                for (int i = 0; i < commonCount; i++) {
                                    JSONObject commonDataItem = profile_common_data.getJSONObject(i);
                                    commonDataMap.put(commonDataItem.getString("code"), commonDataItem.getInt("value"));
                                }

                                // All codes are written in one call. The singleton then reloads
                                // them, and the subclass is told to refresh common data.
                                downloadSoftwareSetupDTO.getDataBase().updateCommonData(commonDataMap);

                                profileDataInstance.setCommonData(downloadSoftwareSetupDTO.getDataBase());
                                String refreshCommonData = Constant.refreshCommonData;
                                featureChangeAPIMethod(refreshCommonData);

                            }

                            int avFlag = jsonObject.getInt("profile_date_time_available");

                            // When the server sends a format, it is saved and the singleton
                            // reloads it. The table id is kept in the field for callAPI.
                            if (avFlag > 0) {
                                JSONObject dateTimeData = jsonObject.getJSONObject("profile_date_time_data");
                                String table_id = dateTimeData.getString("table_id");
                                String date_format_def = dateTimeData.getString("date_format");
                                String time_format_def = dateTimeData.getString("time_format");
                                auto_date_time_format_table_ids = table_id;
                                DataBase dateTimeDataBase = downloadSoftwareSetupDTO.getDataBase();
                                dateTimeDataBase.saveDateTimeFormat(date_format_def, time_format_def);
                                ProfileData.getInstance().setDateTimeFormat(dateTimeDataBase);
                            }

                            // The hooks run in this order: the follow-up call, the final values,
                            // the profile refresh notice, and then a last singleton reload that
                            // picks up every write above. Alert time, current date, phone, SMS
                            // body and alert email passed to resultValues come from the DTO, not
                            // the response.
                            callAPI(profileID,auto_date_time_format_table_ids);
                            resultValues(downloadSoftwareSetupDTO.getCreditBasedLoyalty(),downloadSoftwareSetupDTO.getBusinessStartTime(),downloadSoftwareSetupDTO.getBusinessEndTime(),downloadSoftwareSetupDTO.getBusinessType(),downloadSoftwareSetupDTO.getOpeningBalanceMandatory(),downloadSoftwareSetupDTO.getPortalUserName(),downloadSoftwareSetupDTO.getPortalURL(),downloadSoftwareSetupDTO.getAlertTime(),downloadSoftwareSetupDTO.getCurrentDate(),downloadSoftwareSetupDTO.getPhone(),downloadSoftwareSetupDTO.getStrSMSBody(),downloadSoftwareSetupDTO.getAlertEmail());

                            String refreshProfileData = Constant.refreshProfileData;
                            featureChangeAPIMethod(refreshProfileData);
                            profileDataInstance.setProfileData(downloadSoftwareSetupDTO.getDataBase());

                            Log.d("ConstraintLayoutStates", "setProfileData_language 2:"+strLanguage);

                        }
                    }
                }
            } catch (JSONException e) {
                // Only logs the error. Writes already made before the failing key stay in the
                // database, and the remaining hooks are not called.
                e.printStackTrace();
            }

    }

    /**
     * A failed request changes no state and calls none of the abstract hooks.
     */
    @Override
    public void OnFailure(String message, int responceCode) {

    }

    /**
     * Called once per successful update, with the server's profile id and the date-time table id,
     * which may be empty.
     */
    public abstract void callAPI(String profileID,String auto_date_time_format_table_ids);
    /**
     * Receives the DTO's values after the profile has been saved. The first five were refreshed
     * from this response.
     */
    public abstract void resultValues(int creditBasedLoyalty,String businessStartTime,String businessEndTime,String businessType,int openingBalanceMandatory,String portalUserName,String portalURL,String AlertTime,String CurrentDate,String Phone,String smsBody,String AlertEmail);
    /**
     * Called with the refresh-common-data constant after common data changes, and again with the
     * refresh-profile-data constant at the end, despite the parameter name.
     */
    public abstract void featureChangeAPIMethod(String refreshCommonData);
    /**
     * Called only when the server reports credit-based loyalty as 1.
     */
    public  abstract void nfcOnResumeAPIMethod();
    /**
     * The second argument holds the SMS number when the alert type is "SMS" and the alert email
     * otherwise.
     */
    public  abstract void triggerDSSRAPIMethod(String daily_sales_summary_time,String strAlertNumber,String strAlertType);

    }
