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
 * Abstract job that downloads the profile and software setup for a key, writes it into the local
 * database and ProfileData, then reports back through the abstract hooks below. Subclasses supply
 * the hooks; the request starts as soon as the object is constructed.
 */
public abstract class DownloadSoftwareSetup implements DownloadSoftwareSetupCallBack {

    private String action = "PROFILE_DATA_DOWNLOAD";
    private String key;
    private ProfileData profileDataInstance;
    private String hImgPath;
    private String headerImgURL;
    private DownloadSoftwareSetupDTO downloadSoftwareSetupDTO;
    private String auto_date_time_format_table_ids ="";
    private Context context;
    public DownloadSoftwareSetup(Context context, String key, DownloadSoftwareSetupDTO downloadSoftwareSetupDTO){
        this.key=key;
        this.downloadSoftwareSetupDTO=downloadSoftwareSetupDTO;
        this.context=context;
        profileDataInstance = ProfileData.getInstance();
        // Cached logo path and URL, taken before the response arrives. onSuccess compares the
        // downloaded logo URL against them to decide whether the logo needs fetching again.
        hImgPath = profileDataInstance.getLogoImgPath();
        headerImgURL = profileDataInstance.getHeaderImgURL();
        // Fires the request from inside the constructor, so a subclass's own fields are not yet
        // initialised when the controller is started. Any callback that arrives synchronously
        // would see those fields unset.
        startAPI();
    }

    private void startAPI(){
        DownloadSoftwareSetupController downloadSoftwareSetupController = new DownloadSoftwareSetupController(this);
        downloadSoftwareSetupController.start(setDataForRequest());
    }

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

                    // Reads "error" only so that a response without that key throws JSONException
                    // and the whole update is skipped. Its value is not used.
                    jsonObject.getString("error");
                    // Nothing is written unless Status is 1 and profile_update is 1. Any other
                    // value leaves local settings untouched and calls none of the hooks.
                    if (responce.getInt("Status") == 1) {
                        int profile_update = responce.getInt("profile_update");
                        if (profile_update == 1) {//profile update flag

                            // Takes the profile id from the DTO, not from the response. A
                            // non-numeric id throws NumberFormatException, which the JSONException
                            // catch below does not handle.
                            int profile_id = Integer.parseInt(downloadSoftwareSetupDTO.getProfileID());

                            JSONObject jSOBobject_profile = responce.getJSONObject("0");
                            Log.d("ConstraintLayoutStates", "_profileTable_ " + jSOBobject_profile.toString());
                            String profileID = jSOBobject_profile.getString("profile_id");
                            String strcName = jSOBobject_profile.getString("profile_company_name");
                            String strsName = jSOBobject_profile.getString("profile_name");
                            String strdesi = jSOBobject_profile.getString("profile_job");
                            String straddress = jSOBobject_profile.getString("profile_address");
                            String strcity = jSOBobject_profile.getString("profile_city");
                            String strcountry = jSOBobject_profile.getString("profile_country");
                            String strmobile = jSOBobject_profile.getString("profile_phone");
                            String stremail = jSOBobject_profile.getString("profile_email");
                            String strnote = jSOBobject_profile.getString("profile_notes");
                            String strLogo = jSOBobject_profile.getString("thousand_separator");
                            String strLogo1 = jSOBobject_profile.getString("currency_separator");
                            String strCurrency = jSOBobject_profile.getString("profile_currency").trim();
                            String strDiscountType = jSOBobject_profile.getString("profile_discount_type");
                            String strTerminalId = jSOBobject_profile.getString("profile_terminal_id");
                            // Every getInt/getString here throws JSONException when its key is
                            // missing. One absent field aborts the rest of the update, including
                            // writes that have not run yet. Writes made earlier in this method are
                            // not rolled back.
                            int strStockContMode = jSOBobject_profile.getInt("profile_stock_control_mode");
                            String strtaxMode = jSOBobject_profile.getString("profile_tax_mode");
                            String strInvInputMode = jSOBobject_profile.getString("profile_inv_input_mode");

                            System.out.println("___profile_inv_input_mode____ " + strInvInputMode);
                            int strCustSign = jSOBobject_profile.getInt("customer_signature");
                            int strLoyaltyEnable = jSOBobject_profile.getInt("loyalty_enable");
                            String strAlertType = jSOBobject_profile.getString("alert_type");
                            String strAlertNumber = jSOBobject_profile.getString("alert_sms_number");
                            String strAlertEmail = jSOBobject_profile.getString("alert_email");
                            int strMultiOrderType = jSOBobject_profile.getInt("multiple_order_type");
                            int strKOTEnable = jSOBobject_profile.getInt("kot_enable");
                            int strStkExpEnable = jSOBobject_profile.getInt("stock_expire_date_enable");
                            int strValidateStock = jSOBobject_profile.getInt("block_expire_stock_validate");

                            // The cash drawer setting comes from the DTO, not from the server
                            // response, so the downloaded profile never changes it.
                            int strSEMEnable = downloadSoftwareSetupDTO.getCashDrawer();

                            int strCusFBEnable = jSOBobject_profile.getInt("customer_feedBack_enable");
                            String strStockMovEnable = jSOBobject_profile.getString("stock_movement_report_enable");
                            int strUserwisePrint = jSOBobject_profile.getInt("emp_wise_invoice");
                            // Read without storing the result. Its only effect is to require the
                            // key to be present, or the update aborts.
                            jSOBobject_profile.getString("kot_source");
                            String strLanguage = jSOBobject_profile.getString("language");
                            Log.d("ConstraintLayoutStates", "_language_ "+strLanguage);
                            int strCasherMode = jSOBobject_profile.getInt("casher_mode");
                            String strSetPwd = jSOBobject_profile.getString("set_pwd");
                            String strSecQ = jSOBobject_profile.getString("sec_ques");
                            String strAns = jSOBobject_profile.getString("sec_ans");
                            int invItemNo = jSOBobject_profile.getInt("invItemNo");
                            int setFlag = jSOBobject_profile.getInt("setFlag");
                            String dsmrPrintBy = jSOBobject_profile.getString("dsmrPrintBy");
                            int exBrCode = jSOBobject_profile.getInt("exBarcode");
                            int strDupPrint = jSOBobject_profile.getInt("duplicatePrint");
                            int hotelMode = jSOBobject_profile.getInt("hotel_mode");
                            int deleteFreeBill = jSOBobject_profile.getInt("deleteFreeBill");
                            int recipeOn = jSOBobject_profile.getInt("recipeOn");
                            int averiBarcode = jSOBobject_profile.getInt("averi_barcode");
                            String strPersonalPhone = jSOBobject_profile.getString("personalPhone");
                            String strPersonalEmail = jSOBobject_profile.getString("personalEmail");
                            String portName = jSOBobject_profile.getString("port_name");
                            int unitOn = jSOBobject_profile.getInt("unitOn");
                            int emailOn = jSOBobject_profile.getInt("emailBill");
                            int smsOn = jSOBobject_profile.getInt("smsBill");
                            int promo = jSOBobject_profile.getInt("campaigns");
                            int dayend = jSOBobject_profile.getInt("day_end");

                            int receipt_summary = jSOBobject_profile.getInt("receipt_summary");
                            int auto_print = jSOBobject_profile.getInt("auto_print");
                            int decimal_place = jSOBobject_profile.getInt("decimal_place");
                            int qty_auto_change = jSOBobject_profile.getInt("qty_auto_change");
                            int kot_print_style = jSOBobject_profile.getInt("kot_print_style");
                            int e_signature = jSOBobject_profile.getInt("e_signature");
                            int style_header = jSOBobject_profile.getInt("style_header");
                            int qr_enable = jSOBobject_profile.getInt("qr_enable");
                            int qr_data_type = jSOBobject_profile.getInt("qr_data_type");
                            String qr_data_value = jSOBobject_profile.getString("qr_data_value");
                            int is_customer_mandatory = jSOBobject_profile.getInt("is_customer_mandatory");
                            int receipt_sequence = jSOBobject_profile.getInt("receipt_sequence");

                            String customer_display_header = jSOBobject_profile.getString("customer_display_header");
                            String customer_display_logo = jSOBobject_profile.getString("customer_display_logo");
                            String customer_display_bg_logo = jSOBobject_profile.getString("customer_display_bg_logo");
                            String customer_display_logo_download_url = jSOBobject_profile.getString("customer_display_logo_download_url");
                            String customer_display_qr = jSOBobject_profile.getString("customer_display_qr");

                            int blockNegativeStock = jSOBobject_profile.getInt("block_negative_stock");
                            int hideOpenBillPopup = jSOBobject_profile.getInt("hide_open_bill_popup");
                            // Same as above: this key must exist but its value is discarded.
                            jSOBobject_profile.getInt("table_layout_as_default");

                            Log.d("ConstraintLayoutStates", "_customer_display_logo_ "+customer_display_logo_download_url+customer_display_logo);
                            Log.d("ConstraintLayoutStates", "_customer_display_bg_logo_ "+customer_display_logo_download_url+customer_display_bg_logo);
                            Log.d("ConstraintLayoutStates", "_blockNegativeStock_ "+blockNegativeStock);
                            Log.d("ConstraintLayoutStates", "_hideOpenBillPopup_ "+hideOpenBillPopup);

                            // The DTO setters run before the database writes because
                            // updateProfileData and resultValues read these values back from the
                            // DTO.
                            downloadSoftwareSetupDTO.setCreditBasedLoyalty(jSOBobject_profile.getInt("credit_based_loyalty"));
                            downloadSoftwareSetupDTO.setBusinessStartTime(jSOBobject_profile.getString("business_start_time"));
                            downloadSoftwareSetupDTO.setBusinessEndTime(jSOBobject_profile.getString("business_end_time"));
                            downloadSoftwareSetupDTO.setBusinessType(jSOBobject_profile.getString("business_type"));
                            int receipt_comment = jSOBobject_profile.getInt("receipt_comment");

                            // The business type is inserted when the settings table is empty and
                            // updated otherwise, so exactly one row is kept.
                            if(downloadSoftwareSetupDTO.getDataBase().isEmptySoftwareSettings()) {
                                downloadSoftwareSetupDTO.getDataBase().addBusinessType(downloadSoftwareSetupDTO.getBusinessType());
                            }else {
                                downloadSoftwareSetupDTO.getDataBase().updateBusinessType(downloadSoftwareSetupDTO.getBusinessType());
                            }

                            downloadSoftwareSetupDTO.setOpeningBalanceMandatory(jSOBobject_profile.getInt("opening_balance_mandatory"));


                            // Alert settings rows are used by position: 0 is the daily sales
                            // summary, 1 is login and 2 is logout. Fewer than three rows throws
                            // IndexOutOfBoundsException.
                            ArrayList<AlertSettingsAdapter> alertSettingsAdapters = downloadSoftwareSetupDTO.getDataBase().getAlertSettingsData();
                            int daily_sales_summary = jSOBobject_profile.getInt("daily_sales_summary");
                            int log_in_alert = jSOBobject_profile.getInt("log_in_alert");
                            int log_out_alert = jSOBobject_profile.getInt("log_out_alert");
                            String daily_sales_summary_time = jSOBobject_profile.getString("daily_sales_summary_time");

                            // The NFC hook runs before the remaining writes, while the profile
                            // table still holds the old values.
                            if (downloadSoftwareSetupDTO.getCreditBasedLoyalty() == 1) {
                                nfcOnResumeAPIMethod();
                            }

                            AlertSettingsAdapter alertSettingsAdapter=alertSettingsAdapters.get(0);
                            // Only the daily summary row takes a new time from the server. The
                            // login and logout rows keep their stored times and only change their
                            // enabled flag.
                            downloadSoftwareSetupDTO.getDataBase().updateAlertSettingsData(alertSettingsAdapter.getID(), daily_sales_summary, daily_sales_summary_time);
                            AlertSettingsAdapter alertSettingsAdapter1=alertSettingsAdapters.get(1);
                            downloadSoftwareSetupDTO.getDataBase().updateAlertSettingsData(alertSettingsAdapter1.getID(), log_in_alert, alertSettingsAdapter1.getTime());
                            AlertSettingsAdapter alertSettingsAdapter2=alertSettingsAdapters.get(2);
                            downloadSoftwareSetupDTO.getDataBase().updateAlertSettingsData(alertSettingsAdapter2.getID(), log_out_alert, alertSettingsAdapter2.getTime());

                            // The summary report is rescheduled only when the server sends a
                            // non-empty time. It is then sent when no alert time is known, or when
                            // the time differs from the DTO's. For example, a stored "20:00" with
                            // a received "21:00" triggers it, and "21:00" with "21:00" does not.
                            // Any alert type other than "SMS" is sent with the email address.
                            if (daily_sales_summary_time != null && !daily_sales_summary_time.equals("")) {
                                if (downloadSoftwareSetupDTO.getAlertTime() != null) {
                                    if (!downloadSoftwareSetupDTO.getAlertTime().equals(daily_sales_summary_time)) {
                                        // This throws NullPointerException if alert_type is JSON
                                        // null, since getString then returns a non-null string and
                                        // only a missing key throws.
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


                            String strInvoiceLogoPath = jSOBobject_profile.getString("invoice_logo_name");
                            // The full logo URL is the download base plus the file name. With an
                            // empty name it is just the base URL.
                            String strInvoiceLogoDownload = jSOBobject_profile.getString("invoice_logo_download_url") + strInvoiceLogoPath;

                            System.out.println("tttttt invoice_logo_download_url " + strInvoiceLogoDownload + " - " + headerImgURL);

                            // Skips the logo update only when the URL is unchanged and a local
                            // file path is already stored. Otherwise the new URL is saved so that
                            // the pending-download list picks it up.
                            if (strInvoiceLogoDownload.equals(headerImgURL) && hImgPath != null && !hImgPath.equals("")) {

                            } else {
                                downloadSoftwareSetupDTO.getDataBase().updateInvoiceLogo(strInvoiceLogoDownload);
                                headerImgURL = strInvoiceLogoDownload;
                            }

                            List imageList = downloadSoftwareSetupDTO.getDataBase().getDownloadPedingIvoiceLogo();
                            if (imageList.size() > 0) {
                                String strStaticLangCode = strLanguage;
                                // The download runs asynchronously. update() may therefore finish
                                // after updateProfileData below, and it then writes its own path
                                // and reloads ProfileData.
                                FileDownloadTask fileDownloadTask = new FileDownloadTask(downloadSoftwareSetupDTO.getContext(), imageList) {
                                    @Override
                                    public void update() {
                                        // Only the first downloaded file is used as the invoice
                                        // logo.
                                        hImgPath = fileList.get(0).path;
                                        downloadSoftwareSetupDTO.getDataBase().updateInvoiceLogoPath(hImgPath);
                                        Log.d("ConstraintLayoutStates", "_setProfileData_image 2 "+hImgPath);
                                        profileDataInstance.setProfileData(downloadSoftwareSetupDTO.getDataBase());

                                        Log.d("ConstraintLayoutStates", "setProfileData_language 1:"+strStaticLangCode);
                                    }
                                };

                                fileDownloadTask.execute();
                            }

                            String strHeader1 = jSOBobject_profile.getString("header_line1");
                            String strHeader2 = jSOBobject_profile.getString("header_line2");
                            downloadSoftwareSetupDTO.getDataBase().updateHeaderMsg(strHeader1, strHeader2);

                            // 1 when the device is in portrait orientation, otherwise 0
                            int orientation_1_1 = 0;
                            // A value of 1 is Configuration.ORIENTATION_PORTRAIT.
                            if (downloadSoftwareSetupDTO.getContext().getResources().getConfiguration().orientation == 1)
                                orientation_1_1 = 1;
                            // Common-data code "18" stores the employee-wise invoice print flag
                            // from emp_wise_invoice.
                            downloadSoftwareSetupDTO.getDataBase().updateCommonData("18",strUserwisePrint);

                            // An empty logo name from the server clears the stored path, so no
                            // stale logo is kept.
                            if (strInvoiceLogoPath.equals("")) {
                                hImgPath = "";
                            }

                            Log.d("ConstraintLayoutStates", "_setProfileData_image 3 "+hImgPath+" - "+ strInvoiceLogoPath);

                            // Positional call with many arguments. Keep the order exactly matched
                            // to updateProfileData, because neighbouring ints or Strings can be
                            // swapped without any compile error.
                            downloadSoftwareSetupDTO.getDataBase().updateProfileData(profile_id, strcName, strsName, strdesi, straddress, strcity, strcountry, strmobile, stremail, strnote, strCurrency,
                                    strDiscountType, strLanguage, strCasherMode, hImgPath, strTerminalId, strSetPwd, strSecQ, strAns, setFlag, invItemNo, dsmrPrintBy, exBrCode, strStockContMode,
                                    strtaxMode, strInvInputMode, strDupPrint, hotelMode, strCustSign, strAlertNumber, strSEMEnable, strStockMovEnable, strAlertType, strAlertEmail, strMultiOrderType, strCusFBEnable, strKOTEnable, strStkExpEnable, strValidateStock, deleteFreeBill, strLoyaltyEnable,
                                    recipeOn, averiBarcode, downloadSoftwareSetupDTO.getPortalUserName(), downloadSoftwareSetupDTO.getPortalURL(), strPersonalPhone, strPersonalEmail, unitOn, portName,
                                    emailOn, smsOn, promo, dayend, orientation_1_1, receipt_summary, auto_print, decimal_place, qty_auto_change, downloadSoftwareSetupDTO.getCreditBasedLoyalty(), downloadSoftwareSetupDTO.getBusinessStartTime(), downloadSoftwareSetupDTO.getBusinessEndTime(), downloadSoftwareSetupDTO.getOpeningBalanceMandatory(), receipt_comment, strLogo, strLogo1, kot_print_style, e_signature, style_header, qr_enable, qr_data_type, qr_data_value, is_customer_mandatory, receipt_sequence, customer_display_header, customer_display_logo, customer_display_bg_logo, customer_display_logo_download_url, customer_display_qr, blockNegativeStock, hideOpenBillPopup);

                            List dualDisplayImageList =downloadSoftwareSetupDTO.getDataBase().getSecondDisplayImageList();

                            // The list comes from the database, so it reflects the images that
                            // updateProfileData has just recorded.
                            Log.d("ConstraintLayoutStates", "_dualDisplay_ image 1 dualDisplayImageList="+dualDisplayImageList.size()+" "+context);

                            if(dualDisplayImageList.size()>0)
                            {
                                // With no image directory, the dual display images are skipped and
                                // only a log line is written.
                                File SPLITE_IMAGE_DIR = Utility.CreateAppImageDIR(context);
                                if(SPLITE_IMAGE_DIR!=null)
                                {
                                    FileDownload fileDownload=new FileDownload(context,dualDisplayImageList,SPLITE_IMAGE_DIR.getAbsolutePath()) {
                                        @Override
                                        public void downloadSuccess(final String image) {
                                            ((Activity) (DownloadSoftwareSetup.this.context)).runOnUiThread(new Runnable() {
                                                // Reloads ProfileData and notifies the observer once
                                                // per downloaded image, on the UI thread.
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

                            // The common-data and date-time sections are read from the top-level
                            // object, not from "result".
                            int commonCount = jsonObject.getInt("profile_common_data_count");

                            Log.d("ConstraintLayoutStates", "_profile_common_data_ count "+commonCount);

                            if (commonCount > 0) {
                                JSONArray profile_common_data = jsonObject.getJSONArray("profile_common_data");
                                Log.d("ConstraintLayoutStates", "_profile_common_data_ " + profile_common_data);

                                HashMap<String, Integer> commonDataMap = new HashMap<String, Integer>();

                                // Loops over the server-given count, not over the array length. A
                                // count larger than the array throws JSONException. Codes that
                                // repeat keep the last value.
                                for (int i = 0; i < commonCount; i++) {
                                    JSONObject jSOBobject_profile2 = profile_common_data.getJSONObject(i);
                                    commonDataMap.put(jSOBobject_profile2.getString("code"), jSOBobject_profile2.getInt("value"));
                                }

                                downloadSoftwareSetupDTO.getDataBase().updateCommonData(commonDataMap);

                                profileDataInstance.setCommonData(downloadSoftwareSetupDTO.getDataBase());
                                String refreshCommonData = Constant.refreshCommonData;
                                // The common-data refresh hook fires only when at least one entry
                                // arrived.
                                featureChangeAPIMethod(refreshCommonData);

                            }

                            int avFlag = jsonObject.getInt("profile_date_time_available");

                            // Without date-time data, the table ids stay at their previous value,
                            // which is "" on a new instance, and that value is passed to callAPI.
                            if (avFlag > 0) {
                                JSONObject jSOBobject_profile2 = jsonObject.getJSONObject("profile_date_time_data");
                                String table_id = jSOBobject_profile2.getString("table_id");
                                String date_format_def = jSOBobject_profile2.getString("date_format");
                                String time_format_def = jSOBobject_profile2.getString("time_format");
                                auto_date_time_format_table_ids = table_id;
                                DataBase dateTimeDataBase = downloadSoftwareSetupDTO.getDataBase();
                                dateTimeDataBase.saveDateTimeFormat(date_format_def, time_format_def);
                                ProfileData.getInstance().setDateTimeFormat(dateTimeDataBase);
                            }

                            // The hooks run after every database write, in this order: callAPI,
                            // then resultValues, then the profile refresh. ProfileData is reloaded
                            // last so that it reflects the final database state.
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
                // Parse errors are only printed. No hook signals the failure, and updates made
                // before the error remain.
                e.printStackTrace();
            }

    }

    /**
     * Failures are ignored: no retry and no hook.
     */
    @Override
    public void OnFailure(String message, int responceCode) {

    }

    public abstract void callAPI(String profileID,String auto_date_time_format_table_ids);
    public abstract void resultValues(int creditBasedLoyalty,String businessStartTime,String businessEndTime,String businessType,int openingBalanceMandatory,String portalUserName,String portalURL,String AlertTime,String CurrentDate,String Phone,String smsBody,String AlertEmail);
    public abstract void featureChangeAPIMethod(String refreshCommonData);
    public  abstract void nfcOnResumeAPIMethod();
    public  abstract void triggerDSSRAPIMethod(String daily_sales_summary_time,String strAlertNumber,String strAlertType);

    }
