/*
 * Sends the app's stored profile settings to a central server in one background POST, then records
 * a successful upload in the local database. doInBackground reads the installed version name and
 * copies each ProfileDetails getter into a string form map. It adds the commonData map, serialized
 * by makeCommonDataObject and URL-encoded, and hands the map to ServiceHandler1. AsyncTask then
 * passes the response text to onPostExecute on the main thread, which parses it and calls
 * updateProfileBackupFlag only when result.Status is 1. commonData is read twice: once for the
 * single emp_wise_invoice entry under key "18", and once in full for profile_common_data.
 */
package com.norvenex.job;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.norvenex.models.ProfileDetails;
import com.norvenex.util.DataBase;
import com.norvenex.util.ServiceHandler1;
import com.norvenex.util.UserFunction;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs once per instance, like any AsyncTask; the varargs given to execute are not read by
 * doInBackground.
 */
public class UploadProfileData extends AsyncTask<String, String, String> {
    private static final String TAG = "UploadProfileData";
    private final Context context;
    private final DataBase dataBase;
    private final String appKey;
    /**
     * Written as create_user on every entry that makeCommonDataObject builds.
     */
    private final String uname;
    /**
     * Setting codes mapped to integer values, keyed by strings such as "18"; it feeds both
     * emp_wise_invoice and the whole profile_common_data payload.
     */
    private final HashMap<String,Integer> commonData;
    private final ProfileDetails profileDetails;

    /**
     * Only stores references, with no copies, so profileDetails and commonData are read when
     * doInBackground runs, not when the task is created.
     */
    public UploadProfileData(Context context, DataBase dataBase, String appKey, String uname, HashMap<String,Integer> commonData,ProfileDetails profileDetails) {
        this.context = context;
        this.dataBase = dataBase;
        this.uname = uname;
        this.appKey = appKey;
        this.commonData = commonData;
        this.profileDetails = profileDetails;
    }

    @Override
    protected String doInBackground(String... params) {
        // Defaults kept if the package lookup below throws; app_version is then posted as an empty
        // string.
        int app_code = 0 ;
        String app_name = "";
        try {
            // Looks up this app's own package with flags 0; only versionName is sent, as
            // app_version.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            app_code = pInfo.versionCode;
            app_name = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Every value is a string: String.valueOf turns a primitive getter into decimal text (for
        // example 2 becomes "2") and a null object into the text "null", while getters passed
        // directly already return String.
        HashMap<String, String> _params = new HashMap<>();
        _params.put("action", "PROFILE_DATA_UPDATE");
        _params.put("key", appKey);
        _params.put("profile_company_name", profileDetails.getCompanyname());
        _params.put("profile_name", profileDetails.getName());
        _params.put("profile_job", profileDetails.getJob());
        _params.put("profile_address", profileDetails.getAddress());
        _params.put("profile_city", profileDetails.getCity());
        _params.put("profile_country", profileDetails.getCountry());
        _params.put("profile_phone", profileDetails.getPhone());
        _params.put("profile_email", profileDetails.getEmail());
        _params.put("profile_notes", profileDetails.getNotes());
        _params.put("profile_currency", profileDetails.getCurrency());
        _params.put("profile_discount_type", profileDetails.getDiscountType());
        _params.put("profile_terminal_id", String.valueOf(profileDetails.getTerminalId()));
        _params.put("app_version", app_name);
        _params.put("app_type", "COMMON");
        _params.put("stock_control", String.valueOf(profileDetails.getStockControl()));
        _params.put("tax_mode", profileDetails.getTaxMod());
        _params.put("inv_input_mode", profileDetails.getInvInputMode());
        _params.put("cus_signature", String.valueOf(profileDetails.getSignature()));
        _params.put("sms_alert_number", profileDetails.getSmsAlertNumber());
        _params.put("cash_drawer", String.valueOf(profileDetails.getCashDrawer()));
        _params.put("stock_movement_report", profileDetails.getStockMovementReport());
        _params.put("alert_type", profileDetails.getAlertType());
        _params.put("alert_email", profileDetails.getAlertEmail());
        _params.put("multiple_order_type", String.valueOf(profileDetails.getMultipleOrderType()));
        _params.put("customer_feedBack", String.valueOf(profileDetails.getCustomerFeedback()));
        _params.put("kot", String.valueOf(profileDetails.getKot()));
        _params.put("st_expire_date", String.valueOf(profileDetails.getStExpireDate()));
        _params.put("block_expier_stock", String.valueOf(profileDetails.getBlockExpierStock()));
        _params.put("loyalty_enable", String.valueOf(profileDetails.getLoyalityModule()));
        // Comes from commonData rather than profileDetails; if key "18" is absent, get returns
        // null and String.valueOf sends the text "null".
        _params.put("emp_wise_invoice",String.valueOf(commonData.get("18")));
        _params.put("language", profileDetails.getLanguage());
        _params.put("casher_mode", String.valueOf(profileDetails.getCashierMode()));
        _params.put("set_pwd", profileDetails.getSetPassword());
        _params.put("sec_ques", profileDetails.getSecQuestion());
        _params.put("sec_ans", profileDetails.getSecAnswer());
        _params.put("setFlag", String.valueOf(profileDetails.getSetFlag()));
        _params.put("invItemNo", String.valueOf(profileDetails.getInvItemNo()));
        _params.put("dsmrPrintBy", profileDetails.getDsmrPrintBy());
        _params.put("exBarcode", String.valueOf(profileDetails.getExternalBarcode()));
        _params.put("duplicatePrint", String.valueOf(profileDetails.getInvoiceDuplicatePrint()));
        _params.put("hotel_mode", String.valueOf(profileDetails.getHotelMode()));
        _params.put("deleteFreeBill", String.valueOf(profileDetails.getDeleteFreeBill()));
        _params.put("recipeOn", String.valueOf(profileDetails.getRecipeOn()));
        _params.put("averi_barcode", String.valueOf(profileDetails.getAveriBarcode()));
        _params.put("personalPhone",profileDetails.getPersonalPhone());
        _params.put("personalEmail",profileDetails.getPersonalEmail());
        _params.put("unitOn",String.valueOf(profileDetails.getMeasurement()));
        _params.put("port_name",profileDetails.getCustomerDisplayPort());
        _params.put("emailBill",String.valueOf(profileDetails.getEmailBill()));
        _params.put("smsBill",String.valueOf(profileDetails.getSmsBill()));
        _params.put("campaigns",String.valueOf(profileDetails.getCampaign()));
        _params.put("business_type",profileDetails.getBusinessType());
        _params.put("receipt_summary", String.valueOf(profileDetails.getReceiptSummary()));
        _params.put("decimal_place", String.valueOf(profileDetails.getDecimalPlace()));
        _params.put("qty_auto_change", String.valueOf(profileDetails.getQtyAutoChange()));
        _params.put("credit_based_loyalty",String.valueOf(profileDetails.getCreaditBaseLoyalty()));
        _params.put("business_start_time",profileDetails.getBusinessStartTime());
        _params.put("business_end_time",profileDetails.getBusinessEndTime());

        _params.put("opening_balance_mandatory", String.valueOf(profileDetails.getOpeningBalanceMandatory()));
        _params.put("day_end", String.valueOf(profileDetails.getDayEnd()));
        _params.put("receipt_comment", String.valueOf(profileDetails.getReceiptComment()));
        _params.put("e_signature", String.valueOf(profileDetails.geteSignature()));
        _params.put("thousand_separator", profileDetails.getThousandSeparator());
        _params.put("currency_separator", profileDetails.getDecimalSeparator());
        _params.put("kot_print_style",String.valueOf(profileDetails.getKotStylePrinter()));
        _params.put("style_header",String.valueOf(profileDetails.getReceiptStyleHeader()));
        _params.put("qr_enable",String.valueOf(profileDetails.getQrEnable()));
        _params.put("qr_data_type",String.valueOf(profileDetails.getQrDataType()));
        _params.put("qr_data_value",profileDetails.getQrDataValue());
        _params.put("is_customer_mandatory",String.valueOf(profileDetails.getIsCustomerMandatory()));
        _params.put("table_layout_as_default",String.valueOf(profileDetails.getIsTableLayoutHomeEnable()));
        // If building the JSON fails, commonDataJson stays empty and an empty encoded string is sent under
        // profile_common_data.
        String commonDataJson = "";

        try {
            // Yields text of the form
            // {"profile_common_data":[{"code":"18","value":1,"create_date":...,"create_user":...}]},
            // one element per map entry.
            commonDataJson = makeCommonDataObject(commonData).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The single-argument URLEncoder.encode uses the platform default charset, so characters
        // such as braces and quotes travel percent-encoded inside one form field.
        _params.put("profile_common_data",URLEncoder.encode(commonDataJson));
        // Logs only the key names, so the profile values themselves are not written to the log.
        Log.d(TAG,"_params_ "+_params.keySet());
        ServiceHandler1 sh = new ServiceHandler1(context);
        // Blocks the worker thread until the request returns; the returned text becomes the
        // argument of onPostExecute.
        return sh.makeHttpRequest(UserFunction.centralizeSoftwareDataUpdate, ServiceHandler1.POST, _params);

    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        int status = 0;
        try {
            // A null or non-JSON response makes this constructor throw, and the empty catch below
            // ignores it, so the database is not touched.
            JSONObject object = new JSONObject(s);
            // Expected shape is {"result":{"Status":...},"error":...}; a missing result object
            // throws before any update.
            JSONObject result = object.getJSONObject("result");
            // the response must carry an "error" field, otherwise it is treated as failed
            String error = object.getString("error");
            // org.json's getInt also accepts a numeric string, so both 1 and "1" count as success.
            status = result.getInt("Status");
            if (status == 1){
                // Only Status 1 reaches the database; any other value, for example 0, leaves the
                // stored flag as it was, so the upload can be tried again later.
                dataBase.updateProfileBackupFlag("", 1);
            }
        } catch (Exception e) {
        }


    }

    /**
     * Builds one JSON object per map entry inside a profile_common_data array, all entries sharing
     * a single timestamp taken once at the start. Array order follows HashMap iteration, which is
     * not sorted, and an empty map yields {"profile_common_data":[]}. The code comes from the key,
     * the value from the map, and create_user from the uname field rather than from a parameter.
     */
    public JSONObject makeCommonDataObject(HashMap<String,Integer> commonData) throws JSONException {
        Calendar calendar = Calendar.getInstance();
        // Locale.ENGLISH keeps the digits in ASCII whatever the device language;
        // Calendar.getInstance uses the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String date = dateFormat.format(calendar.getTime());
        JSONArray commonDataArray = new JSONArray();
        for (String key : commonData.keySet()) {
            JSONObject jsonObject = new JSONObject();
            // A failing put drops only this entry; the loop carries on with the remaining keys.
            try {
                jsonObject.put("code",key);
                jsonObject.put("value",commonData.get(key));
                jsonObject.put("create_date",date);
                jsonObject.put("create_user",uname);
                commonDataArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject finalJson = new JSONObject();
        finalJson.put("profile_common_data",commonDataArray);
        return finalJson;
    }
}
