/*
 * Asks a sales server for licence, profile, key and subscription details for one app key and
 * device, then writes the answer into the local database and reports the outcome to two abstract
 * hooks. Each constructor stores its inputs, reads the stored message row for the currency string
 * and the online-customer flag, and then calls startAPI, so creating an instance starts the
 * request. startAPI builds a SalesInfoRequest and passes it to a SalesInfoController with this
 * object as the callback, which answers through onSuccess or OnFailure. In onSuccess the FROM code
 * decides which stored rows are reset or overwritten, and whether the caller's ...Temp values
 * replace server values. It then calls afterSavedToDataBase and finally downloadFinished(true),
 * while OnFailure calls only downloadFinished(false).
 */
package com.norvenex.job;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.util.Log;

import com.norvenex.api.callback.SalesInfoCallBack;
import com.norvenex.api.controller.sales.SalesInfoController;
import com.norvenex.api.model.request.SalesInfoRequest;
import com.norvenex.api.model.response.SalesInfoResponse.ActivationKey;
import com.norvenex.api.model.response.SalesInfoResponse.OnlinePackage;
import com.norvenex.api.model.response.SalesInfoResponse.OtherDevice;
import com.norvenex.api.model.response.SalesInfoResponse.PartnerDetails;
import com.norvenex.api.model.response.SalesInfoResponse.SalesInfoResponse;
import com.norvenex.api.model.response.SalesInfoResponse.StripeCurrency;
import com.norvenex.api.model.response.SalesInfoResponse.SubscriptionSubscribe;
import com.norvenex.api.model.response.SalesInfoResponse.SubscriptionSubscribeActivation;
import com.norvenex.api.model.response.SalesInfoResponse.SubscriptionSubscribePackage;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.models.Subscribe;
import com.norvenex.models.SubscribeActivation;
import com.norvenex.models.SubscribePackages;
import com.norvenex.observers.TabletConversionObserver;
import com.norvenex.util.CommonMethod;
import com.norvenex.util.Constant;
import com.norvenex.util.DataBase;
import com.norvenex.util.UserFunction;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Job that downloads the sales info (licence, profile, key and subscription details) and stores it in the database.
 */
public abstract class SalesInfoAPI implements SalesInfoCallBack {
    private static final String TAG = "SalesInfoAPI";
    String json = "";
    JSONObject jObj = null;
    /**
     * device_id goes into the request unchanged; appKey is sent as the request key and, for FROM
     * 2, 8 and 3, is also saved as the auth key once activation keys arrive.
     */
    String device_id,appKey;
    DataBase database;
    /**
     * Used to read the Android ID, the screen orientation and the SharedPref tablet flag, so it
     * must stay valid until the callback has run.
     */
    Context context;
    /**
     * Starts as UserFunction.online_app_customer and is replaced by the stored IS_ONLINE_CUSTOMER
     * value when one exists. onSuccess writes the server's flag to UserFunction but keeps reading
     * this field, so for FROM 7, 1 and 23 the auth-key step uses the value captured at
     * construction.
     */
    int online_app_customer;
    /**
     * An empty string means no currency list is stored yet, and startAPI then asks the server to
     * include the list by sending "1".
     */
    String strip_currency = "";
    /**
     * Caller code that picks branches in onSuccess; the values tested are 1 to 8, 22 and 23, and
     * any other value stores no activation keys.
     */
    private int FROM;
    /**
     * An empty string means "use the server's value". app_backup_pathTemp is used only when FROM
     * is not 2, 8, 4, 3, 6 or 5; the profile strings only when FROM is not 2, 8 or 3;
     * item_display_mode_billing_interfaceTemp only when a new profile is created.
     */
    String app_backup_pathTemp = "",profile_company_nameTemp = "",profile_nameTemp = "", profile_addressTemp = "",
            profile_phoneTemp = "", profile_emailTemp = "",currencyTemp = "",item_display_mode_billing_interfaceTemp = "";
    /**
     * Zero means "take the decimal place from the server"; any other number replaces it for every
     * FROM value.
     */
    int decimalPlaceTemp = 0;
    /**
     * Read only when a new profile row is created; if it is empty the profile gets "en".
     */
    String localeCountryCodeTemp= "";

    /**
     * Leaves every ...Temp field at "" or 0, so onSuccess uses server values for the backup path,
     * profile, currency symbol and decimal place.
     */
    public SalesInfoAPI(String appKey, DataBase database, Context context,String device_id,int FROM) {
       this.appKey = appKey;
       this.device_id = device_id;
       this.database = database;
       this.context = context;
       this.FROM = FROM;
       // The message row holds the last saved server settings; it is read here, after database is
       // assigned, to restore the currency list and online flag.
       HashMap<String,String> msg = database.getMSGDetails();
        online_app_customer = UserFunction.online_app_customer;

       if(msg.get("MSG_STRIPE_CURRENCY")!=null){
           strip_currency = msg.get("MSG_STRIPE_CURRENCY").toString();
       }
        if(msg.get("IS_ONLINE_CUSTOMER")!=null){
            // If the stored value is not an integer, parseInt throws NumberFormatException out of
            // the constructor and no request is sent.
            online_app_customer = Integer.parseInt(msg.get("IS_ONLINE_CUSTOMER").toString());
        }
        System.out.println("_strip_currency_ 3:" + strip_currency);
       // Called last so that every field startAPI and onSuccess read is already set; the request
       // is started before the constructor returns.
       startAPI();
    }

    /**
     * Takes the profile overrides, currency symbol and decimal place, but leaves the backup path,
     * display mode and locale code empty, so those still come from the server or fixed defaults.
     */
    public SalesInfoAPI(String appKey, DataBase database, Context context,String device_id, String profile_company_nameTemp,String profile_nameTemp,
                        String profile_addressTemp,String profile_phoneTemp,String profile_emailTemp,String currencyTemp,int decimalPlaceTemp,int FROM) {
        this.appKey = appKey;
        this.device_id = device_id;
        this.database = database;
        this.context = context;
        this.FROM = FROM;
        this.profile_company_nameTemp = profile_company_nameTemp;
        this.profile_nameTemp = profile_nameTemp;
        this.profile_addressTemp = profile_addressTemp;
        this.profile_phoneTemp = profile_phoneTemp;
        this.profile_emailTemp = profile_emailTemp;
        this.currencyTemp = currencyTemp;
        this.decimalPlaceTemp = decimalPlaceTemp;
        // Same message-row lookup as in the first constructor; see the notes there on the currency
        // string and the parseInt of the online flag.
        HashMap<String,String> msg = database.getMSGDetails();
        online_app_customer = UserFunction.online_app_customer;
        if(msg.get("MSG_STRIPE_CURRENCY")!=null){
            strip_currency = msg.get("MSG_STRIPE_CURRENCY").toString();
        }
        if(msg.get("IS_ONLINE_CUSTOMER")!=null){
            online_app_customer = Integer.parseInt(msg.get("IS_ONLINE_CUSTOMER").toString());
        }
        System.out.println("_strip_currency_ 1:" + strip_currency);
        startAPI();
    }

    /**
     * Takes every override the class supports, including the backup path, billing display mode and
     * locale code, which only this constructor sets.
     */
    public SalesInfoAPI(String appKey, DataBase database, Context context,String device_id, String app_backup_pathTemp,String profile_company_nameTemp,
                        String profile_nameTemp,String profile_addressTemp,String profile_phoneTemp,String profile_emailTemp,
                        String currencyTemp,String item_display_mode_billing_interfaceTemp,int decimalPlaceTemp,String localeCountryCodeTemp,int FROM) {
        this.appKey = appKey;
        this.device_id = device_id;
        this.database = database;
        this.context = context;
        this.FROM = FROM;
        this.app_backup_pathTemp = app_backup_pathTemp;
        this.profile_company_nameTemp = profile_company_nameTemp;
        this.profile_nameTemp = profile_nameTemp;
        this.profile_addressTemp = profile_addressTemp;
        this.profile_phoneTemp = profile_phoneTemp;
        this.profile_emailTemp = profile_emailTemp;
        this.currencyTemp = currencyTemp;
        this.item_display_mode_billing_interfaceTemp = item_display_mode_billing_interfaceTemp;
        this.decimalPlaceTemp = decimalPlaceTemp;
        this.localeCountryCodeTemp = localeCountryCodeTemp;
        // Same message-row lookup as the other constructors, done after all override fields are
        // stored.
        HashMap<String,String> msg = database.getMSGDetails();
        online_app_customer = UserFunction.online_app_customer;
        if(msg.get("MSG_STRIPE_CURRENCY")!=null){
            strip_currency = msg.get("MSG_STRIPE_CURRENCY").toString();
        }
        if(msg.get("IS_ONLINE_CUSTOMER")!=null){
            online_app_customer = Integer.parseInt(msg.get("IS_ONLINE_CUSTOMER").toString());
        }

        System.out.println("_strip_currency_ 2:" + strip_currency);
        startAPI();
    }

    /**
     * Builds the request from the constructor values and UserFunction statics and starts the
     * controller, which calls back into onSuccess or OnFailure.
     */
    private void startAPI() {
        Log.d(TAG, "_startAPI_ sales_info");
        System.out.println("_salesinfor_ 3");
        SalesInfoRequest request = new SalesInfoRequest();
        // The id sent is the device's ANDROID_ID with a suffix. A white-label build appends "-"
        // plus the partner id, so id "abc" with partner "p1" becomes "abc-p1". Other builds whose
        // category is not "POS" append "-n", and a POS build sends the id unchanged.
        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (UserFunction.white_label_enable.equals("1")) {
            android_id += "-" + UserFunction.white_label_partner_id;
        } else if(!UserFunction.app_category_code.equals("POS")) {
            android_id += "-n";
        }

        request.setAction("sales");
        request.setKey(appKey);
        request.setAndroid_id(android_id);
        request.setDevice_id(device_id);
        request.setWhite_label_enable(UserFunction.white_label_enable);
        request.setWhite_label_partner_id(UserFunction.white_label_partner_id);
        request.setAppRemoveCheck("1");

        // The partner-customer update flag is set only for white-label builds that have no partner
        // contact saved yet; once onSuccess stores partner data, later requests leave the flag
        // unset.
        if (UserFunction.white_label_enable.equals("1")) {
            String contact = database.getPartnerContactDetails();
            if(contact.equals("")){
                request.setPartner_customer_android_id_update("1");
            }
        }

        System.out.println("_strip_currency_ " + strip_currency);
        // The flag is "1" only while no currency list has been saved. After the first success
        // stores one, the next instance built from the message row sends "0".
        if (strip_currency.equals("")) {
            request.setStripe_currency_download_enable("1");
        } else {
            request.setStripe_currency_download_enable("0");
        }

        // The controller is given this instance as its SalesInfoCallBack; the database writes
        // below happen inside that callback, not here.
        SalesInfoController contraller = new SalesInfoController(this);
        contraller.start(request);
    }


    @Override
    public void onSuccess(SalesInfoResponse result) {
        // Every value is read from the response first, and the database writes follow in a fixed
        // order: message row, profile, keys, packages, devices, partner, subscriptions.
        String trialMsg = result.getResult().getParameter().getTrialMsg();
        String limitedMsg = result.getResult().getParameter().getLimitedMsg();
        String activationMsg = result.getResult().getParameter().getActivationMsg();
        String salesEmail = result.getResult().getParameter().getSalesEmail();
        String salesLand = result.getResult().getParameter().getSalesLand();
        String salesPhone = result.getResult().getParameter().getSalesPhone();
        String salesWeb = result.getResult().getParameter().getSalesWeb();
        String trialExpired = result.getResult().getParameter().getTrialExpired();
        String aciveMsg = result.getResult().getParameter().getAciveMsg();
        String premiumMsg = result.getResult().getParameter().getPremiumMsg();
        String footerLine1 = result.getResult().getParameter().getFooterLine1();
        String footerLine2 = result.getResult().getParameter().getFooterLine2();
        String footerMobile = result.getResult().getParameter().getFooterMobile();
        String isActive = result.getResult().getParameter().getIsActive();
        int isCentralise = result.getResult().getParameter().getIsCentralise();
        int isOnlineCustomer = result.getResult().getParameter().getIsOnlineCustomer();
        int isDemo = result.getResult().getParameter().getIsDemo();
        int demoInvoiceCount = result.getResult().getParameter().getDemoInvoiceCount();
        String autoBackup = result.getResult().getParameter().getAutoBackup();
        String hidePercentage = result.getResult().getParameter().getHidePercentage();
        String reportHide = result.getResult().getParameter().getReportHide();
        int is_new_printer_model = result.getResult().getIs_new_printer_model();
        String appBackupPath = "";
            // For FROM 2, 8, 4, 3, 6 and 5 the server's backup path is always used. Otherwise a
            // non-empty app_backup_pathTemp wins: FROM 1 with "" stores the server path, and FROM
            // 1 with a non-empty path stores that path.
            if(FROM == 2 || FROM == 8 || FROM == 4 || FROM == 3 || FROM == 6 || FROM == 5){
                appBackupPath = result.getResult().getParameter().getAppBackupPath();
            } else{
                appBackupPath = (app_backup_pathTemp.isEmpty()) ? result.getResult().getParameter().getAppBackupPath() : app_backup_pathTemp;
            }
        String licence = result.getResult().getParameter().getLicence();
        String stockMaintain = result.getResult().getParameter().getStockMaintain();
        String autoDbUploadTime = result.getResult().getParameter().getAutoDbUploadTime();
        String softwareType = result.getResult().getParameter().getSoftwareType();
        String licenseName = result.getResult().getParameter().getLicenseName();
        int onlineStandardLicensePeriod = result.getResult().getParameter().getOnlineStandardLicensePeriod();
        String productImageLibraryUrl = result.getResult().getProductImageLibraryUrl();
        String helpCenterUrl = result.getResult().getHelpCenterUrl();
        String privacyPolicyUrl = result.getResult().getPrivacyPolicyUrl();
        String paymentPlanUrl = result.getResult().getPaymentPlanUrl();
        result.getResult().getFirebaseStatus();
        String deviceId = result.getResult().getDeviceID();
        int isTabletConversion = result.getResult().getIsTabletConversion();
        String stripCurrencyPageUrl;
        String strCurrencyList;
        int isAppRemove = result.getResult().getParameter().getIsAppRemove();

        String webTableUrl = result.getResult().getWebTableUrl();

        // The database always gets the server value, but the SharedPref flag and the observer
        // change only when the value differs. A stored 0 and a server 1 set the flag to 1 and call
        // convertToTabOrdering(1) once; the same answer again notifies nothing.
        database.updateTabOrderingStatus(isTabletConversion);
        if(SharedPref.getTabletConversionStatus(context) != isTabletConversion)   {
            SharedPref.setTabletConversionStatus(context, isTabletConversion);
            TabletConversionObserver.getTabletConversionObserver().convertToTabOrdering(isTabletConversion);
        }

        // Joins the currency codes into one comma-separated string, looping to the response's
        // count rather than the list size. A count of 3 with codes USD, EUR and GBP gives
        // "USD,EUR,GBP"; a count of 0 gives "", and a list shorter than the count makes get throw
        // IndexOutOfBoundsException.
        List<StripeCurrency> stripeCurrencyList = result.getResult().getStripeCurrencyList();
        int stripCurCount = result.getResult().getStripeCurrencyCount();
        if (stripCurCount > 0) {
            strCurrencyList = stripeCurrencyList.get(0).getCurrencyCode();
            for (int j = 1; j < stripCurCount; j++) {
                StripeCurrency stripeCurrency = stripeCurrencyList.get(j);
                strCurrencyList += "," + stripeCurrency.getCurrencyCode();
            }
        } else {
            strCurrencyList = "";
        }

        stripCurrencyPageUrl = result.getResult().getParameter().getStripeCurrencyPageUrl();

        String receipt_url = result.getResult().getReceiptURL();
        int isDistributor = result.getResult().getIsDistributorCustomer();
        int distributor_code_status = result.getResult().getDistributorCodeStatus();

        // Only the static value is updated; the online_app_customer field used by the
        // activation-key branch keeps the value read in the constructor.
        UserFunction.online_app_customer = isOnlineCustomer;

        // An empty device id from the server leaves the stored device id unchanged.
        if(!result.getResult().getDeviceID().equals("")) {
            database.updateDevicelId(deviceId);
        }

        System.out.println("_FROM_ " + FROM);

        // Inserts the message row on the first success and updates it afterwards. Both calls pass
        // the same positional arguments, so a new setting must be added to both in the same
        // position.
        if (database.isMSGEmpty()) {
            database.addMSG(trialMsg, limitedMsg, activationMsg, salesEmail, salesLand, salesPhone, salesWeb,
                    trialExpired, aciveMsg, premiumMsg, footerLine1, footerLine2, footerMobile, isActive,
                    autoBackup, hidePercentage, reportHide, appBackupPath, stockMaintain, autoDbUploadTime, softwareType, productImageLibraryUrl, onlineStandardLicensePeriod, helpCenterUrl, privacyPolicyUrl, paymentPlanUrl,strCurrencyList,stripCurrencyPageUrl,licenseName,isOnlineCustomer,isDemo,demoInvoiceCount,isCentralise,is_new_printer_model,
                    receipt_url,isAppRemove,webTableUrl, isDistributor, distributor_code_status);
        } else {
            database.updateMSG(trialMsg, limitedMsg, activationMsg, salesEmail, salesLand, salesPhone, salesWeb,
                    trialExpired, aciveMsg, premiumMsg, footerLine1, footerLine2, footerMobile, isActive,
                    autoBackup, hidePercentage, reportHide, appBackupPath, stockMaintain, autoDbUploadTime, softwareType, productImageLibraryUrl, onlineStandardLicensePeriod, helpCenterUrl, privacyPolicyUrl, paymentPlanUrl,strCurrencyList,stripCurrencyPageUrl,licenseName,isOnlineCustomer,isDemo,demoInvoiceCount,isCentralise,is_new_printer_model,
                    receipt_url,isAppRemove,webTableUrl, isDistributor, distributor_code_status);
        }

        String businessName;
        String customerName;
        String customerAddress;
        String customerEmail;
        String customerPhone;
        // For FROM 2, 8 and 3 the customer details come from the server only. For every other FROM
        // the licence type is also saved, and each non-empty profile override replaces its server
        // field one by one.
        if(FROM == 2 || FROM == 8 || FROM == 3){
            businessName = result.getResult().getUserDetails().getBusinessName();
            customerName = result.getResult().getUserDetails().getCustomerName();
            customerAddress = result.getResult().getUserDetails().getCustomerAddres();
            customerEmail = result.getResult().getUserDetails().getCustomerEmail();
            customerPhone = result.getResult().getUserDetails().getCustomerPhone();
        } else{
            database.updateLicenceType(licence);
            businessName = (profile_company_nameTemp.isEmpty()) ? result.getResult().getUserDetails().getBusinessName() : profile_company_nameTemp;
            customerName = (profile_nameTemp.isEmpty()) ? result.getResult().getUserDetails().getCustomerName() : profile_nameTemp;
            customerAddress = (profile_addressTemp.isEmpty()) ? result.getResult().getUserDetails().getCustomerAddres() : profile_addressTemp;
            customerEmail = (profile_emailTemp.isEmpty()) ? result.getResult().getUserDetails().getCustomerEmail() : profile_emailTemp;
            customerPhone = (profile_phoneTemp.isEmpty()) ? result.getResult().getUserDetails().getCustomerPhone() : profile_phoneTemp;
        }

        String portalUsername = result.getResult().getUserDetails().getPortalUsername();
        String portalUrl = result.getResult().getUserDetails().getPortalUrl();
        String country = result.getResult().getUserDetails().getCountry();
        String terminalNumber = result.getResult().getUserDetails().getTerminalNumber();
        String terminalName = result.getResult().getUserDetails().getTerminalName();
        // Zero stands for "no override", so a caller can't force 0 decimal places; a 0 always
        // falls back to the server's decimal place.
        int decimalPlaceData = (decimalPlaceTemp == 0) ? result.getResult().getUserDetails().getDecimalPlace() : decimalPlaceTemp;
        // Looks for an available locale whose display country equals the server's country name and
        // takes that locale's currency symbol, starting from "$". Display names come in the
        // device's default language, so a name in another language matches nothing and "$" stays.
        // When several locales match, the last one wins, and a locale without a currency throws
        // inside the try, leaving cur unchanged.
        final Locale[] loc ;
        loc = Locale.getAvailableLocales();
        String cur = "$";
        for (Locale inloc : loc) {
            if (inloc.getDisplayCountry().equals(country)) {
                try {
                    Currency currency = Currency.getInstance(inloc);
                    currency.getCurrencyCode();
                    cur = currency.getSymbol(inloc);

                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        }

        // A non-empty currencyTemp replaces whatever the locale search found, even when no locale
        // matched.
        if(!currencyTemp.isEmpty()){
            cur = currencyTemp;
        }


        // A new profile is created only when none exists; an existing profile gets only portal,
        // terminal and auto-help updates in the else branch, so the customer details and currency
        // symbol worked out above are not written there.
        if (database.isProfileEmpty()) {
            String item_display_mode_billing_interface;
            int is_auto_bill_print ;
            // device orientation
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                item_display_mode_billing_interface = "Img_List";
                 is_auto_bill_print = 1;
            }
            else {
                item_display_mode_billing_interface = "Img_Menu";
                is_auto_bill_print = 0;
                 // landscape
            }
            if(!item_display_mode_billing_interfaceTemp.isEmpty()){
                item_display_mode_billing_interface = item_display_mode_billing_interfaceTemp;
            }

            String localeCountryCode = "en";
            if(!localeCountryCodeTemp.isEmpty()){
                localeCountryCode = localeCountryCodeTemp;
            }

            // New profiles always start with this fixed printer address; no constructor argument
            // changes it.
            String printerAddress = "/dev/ttyS4";
            // FROM 3 skips the reset and adds straight into the empty profile table; every other
            // FROM resets first.
            if (FROM != 3) {
                database.resetProfile();
            }
            // A long positional call: the server or override values are business and customer
            // name, address, country, phone, email, currency symbol, device language, terminal
            // number and name, portal username and URL, decimal place and locale code. The printer
            // address, display mode and auto-print flag come from above, and every other argument
            // is a fixed default, so the order must match addProfileData exactly.
            database.addProfileData(businessName, customerName, "",
                    customerAddress, "",
                    country, customerPhone,
                    customerEmail, "",
                    cur, "Both",
                    CommonMethod.LanguageUtils.getDeviceLanguage(),
                    1, "", terminalNumber,
                    "", "", "", 0,
                    1, "Item Code", 1,
                    1, "Exclude Tax",
                    item_display_mode_billing_interface, 0,
                    0, 0, "",
                    1, "date", "E-MAIL",
                    "", 1, 0, 1,
                    0, 1,
                    1, 1, 1, 0, portalUsername,
                    portalUrl, "",
                    "", 1, printerAddress, 1,
                    1, 0, 0, is_auto_bill_print, terminalName, 1,
                    1, decimalPlaceData, localeCountryCode, 0,
                    0, "", "", 0,
                    0, ",", ".",
                    1, 0, 1, 0, 0,Constant.ALLOW_NEGATIVE_STOCK,Constant.SHOW_RECEIPT_NAME_CHANGE_DIALOG);

            // A new profile created for FROM 2 or 8 gets auto-help level 2 only when the server
            // sent a portal username.
            if(FROM == 2 || FROM == 8){
                if(portalUsername.length() != 0){
                    database.updateAutoHelp(2);
                }
            }

        } else {
            // FROM 3 leaves an existing profile untouched. Other callers refresh the portal
            // fields, change the terminal only when the server sends a non-empty number, and set
            // auto-help 2 when a portal username is present.
            if (FROM != 3) {
                database.updatePortal(portalUrl, portalUsername);
                if(!terminalNumber.equals("")) {
                    database.updateTerminalId(terminalNumber, terminalName);
                }

                if(!portalUsername.equals("")){
                    database.updateAutoHelp(2);
                }
            }
        }

        String deviceLocationId = result.getResult().getDeviceLocationId();
        String urbanPiperLocationId = result.getResult().getUrbanPiperLocationId();

        String keyId, startDate, appKeyPackages, endDate;
        // Every branch below works only when the count is above 0, so a count of 0 keeps the
        // stored keys. As in the joined currency list, the loops go up to this count rather than
        // the list size.
        int activation_key_count = result.getResult().getActivationKeyCount();

        Log.d(TAG, "_FROM_activation_key A:" + FROM+" count: " + activation_key_count);

        // FROM 2, 8 and 3 clear both the key table and the auth key, store every key, and then
        // save the constructor's appKey as the auth key, not any key from the list.
        if (FROM == 2) {
            if (activation_key_count > 0) {
                List<ActivationKey> activationKeyList = result.getResult().getActivationKeys();

                // Clearing before adding makes the table hold exactly this response's keys;
                // without it, keys the server no longer returns would stay.
                database.resetAppKeyData();
                database.resetAuthKeyData();

                for (int i = 0; i < activation_key_count; i++) {
                    ActivationKey activationKey = activationKeyList.get(i);
                    keyId = activationKey.getKeyId();
                    appKeyPackages = activationKey.getAppKey();
                    startDate = activationKey.getStartDate();
                    endDate = activationKey.getEndDate();

                    database.addAppKeyData(keyId, startDate, appKeyPackages, endDate);
                }
                database.addAuthKey(appKey);
                Log.d(TAG, "_FROM_activation_key addAuthKey 1");
                System.out.println("_addAuthKey_ 2 "+appKey);
            }
        } else if (FROM == 22){
            if (activation_key_count > 0) {
                List<ActivationKey> activationKeyList = result.getResult().getActivationKeys();

                for (int i = 0; i < activation_key_count; i++) {
                    ActivationKey activationKey = activationKeyList.get(i);
                    keyId = activationKey.getKeyId();
                    appKeyPackages = activationKey.getAppKey();
                    startDate = activationKey.getStartDate();
                    endDate = activationKey.getEndDate();

                    database.addAppKeyData(keyId, startDate, appKeyPackages, endDate);
                }
            }
        }else if(FROM == 8){
            if (activation_key_count > 0) {
                List<ActivationKey> activationKeyList = result.getResult().getActivationKeys();

                database.resetAppKeyData();
                database.resetAuthKeyData();

                for (int i = 0; i < activation_key_count; i++) {
                    ActivationKey activationKey = activationKeyList.get(i);
                    keyId = activationKey.getKeyId();
                    appKeyPackages = activationKey.getAppKey();
                    startDate = activationKey.getStartDate();
                    endDate = activationKey.getEndDate();

                    database.addAppKeyData(keyId, startDate, appKeyPackages, endDate);
                }
                 database.addAuthKey(appKey);
                 Log.d(TAG, "_FROM_activation_key addAuthKey 2");
                 System.out.println("_addAuthKey_ 3 "+appKey);
            }
        } else if (FROM == 6) {
            if (activation_key_count > 0) {
                List<ActivationKey> activationKeyList = result.getResult().getActivationKeys();

                database.resetAppKeyData();

                for (int i = 0; i < activation_key_count; i++) {
                    ActivationKey activationKey = activationKeyList.get(i);
                    keyId = activationKey.getKeyId();
                    appKeyPackages = activationKey.getAppKey();
                    startDate = activationKey.getStartDate();
                    endDate = activationKey.getEndDate();

                    database.addAppKeyData(keyId, startDate, appKeyPackages, endDate);
                }
            }
        } else if(FROM == 4){
            // activation keys are not stored for this caller
        } else if(FROM == 3){
            if (activation_key_count > 0) {
                List<ActivationKey> activationKeyList = result.getResult().getActivationKeys();

                database.resetAppKeyData();
                database.resetAuthKeyData();

                for (int i = 0; i < activation_key_count; i++) {
                    ActivationKey activationKey = activationKeyList.get(i);
                    keyId = activationKey.getKeyId();
                    appKeyPackages = activationKey.getAppKey();
                    startDate = activationKey.getStartDate();
                    endDate = activationKey.getEndDate();

                    database.addAppKeyData(keyId, startDate, appKeyPackages, endDate);
                }
                database.addAuthKey(appKey);
                Log.d(TAG, "_FROM_activation_key addAuthKey 3");
                System.out.println("_addAuthKey_ 4 "+appKey);
            }
        }else if(FROM == 7 || FROM == 1 || FROM == 23){
            if (activation_key_count > 0) {
                List<ActivationKey> activationKeyList = result.getResult().getActivationKeys();

                database.resetAppKeyData();

                for (int i = 0; i < activation_key_count; i++) {
                    ActivationKey activationKey = activationKeyList.get(i);
                    keyId = activationKey.getKeyId();
                    appKeyPackages = activationKey.getAppKey();
                    startDate = activationKey.getStartDate();
                    endDate = activationKey.getEndDate();

                    database.addAppKeyData(keyId, startDate, appKeyPackages, endDate);

                    Log.d(TAG, "_FROM_activation_key addAuthKey 4-"+"online_app_customer="+online_app_customer
                            +":i="+i+":activation_key_count="+activation_key_count);

                    if (online_app_customer == 0 && i == (activation_key_count - 1)) {
                        if(database.getAuthKey().equals("")){
                            database.addAuthKey(appKeyPackages);
                        } else {
                            database.updateAuthKey(appKeyPackages);
                        }

                        System.out.println("_addAuthKey_ 10 " + appKeyPackages);
                    }
                }
            }
        } else if(FROM == 5){
            if (activation_key_count > 0) {
                List<ActivationKey> activationKeyList = result.getResult().getActivationKeys();

                database.resetAppKeyData();

                for (int i = 0; i < activation_key_count; i++) {
                    ActivationKey activationKey = activationKeyList.get(i);
                    keyId = activationKey.getKeyId();
                    appKeyPackages = activationKey.getAppKey();
                    startDate = activationKey.getStartDate();
                    endDate = activationKey.getEndDate();

                    database.addAppKeyData(keyId, startDate, appKeyPackages, endDate);

                    if (i == (activation_key_count - 1)) {
                        if (database.getAuthKey().equals("")) {
                            database.addAuthKey(appKeyPackages);
                        } else {
                            database.updateAuthKey(appKeyPackages);
                        }
                    }
                    System.out.println("_addAuthKey_ 5 " + appKeyPackages);
                }
            }
        }

        // For FROM 3 the device and the second location id are not saved.
        if(FROM != 3) {
            database.updateDeviceLocation(deviceLocationId, urbanPiperLocationId);
        }

        String softwareTypePackages;

        // Packages are added one by one with no delete in this method, so any clearing of older
        // package rows happens elsewhere in the database class.
        int onlinePckCount = result.getResult().getOnlinePackagesCount();
        if (onlinePckCount > 0) {
            List<OnlinePackage> onlinePackageList = result.getResult().getOnlinePackages();

            for (int i = 0; i < onlinePckCount; i++) {
                OnlinePackage onlinePackage = onlinePackageList.get(i);
                keyId = onlinePackage.getKeyId();
                appKeyPackages = onlinePackage.getAppKey();
                softwareTypePackages = onlinePackage.getSoftwareType();
                startDate = onlinePackage.getStartDate();
                endDate = onlinePackage.getEndDate();

                database.addPackageData(appKeyPackages, softwareTypePackages, startDate, endDate);
            }
        }

        int otherDeviceCount = result.getResult().getOtherDeviceCount();
        String deviceName, deviceKey, deviceLocation;
        // The transfer list is cleared on every success, even when the count is 0, so a response
        // with no other devices leaves the list empty.
        database.resetTransferLocation();
        if(otherDeviceCount > 0){
            List<OtherDevice> otherDeviceList = result.getResult().getOtherDevices();

            for(int i = 0; i < otherDeviceCount; i++){
                OtherDevice otherDevice = otherDeviceList.get(i);
                deviceKey = otherDevice.getDeviceKey();
                deviceName = otherDevice.getDeviceName();
                deviceLocation = otherDevice.getDeviceLocationId();
                database.addTransferLocation(deviceKey, deviceName, deviceLocation);
            }
        }

        // Partner details are read and saved only for white-label builds; each time they are added
        // under the current partner id.
        if(UserFunction.white_label_enable.equals("1")){
            PartnerDetails partnerDetails = result.getResult().getPartnerDetails();
            String partner_business_name = partnerDetails.getBusinessName();
            String partner_support_email = partnerDetails.getSupportEmail();
            String partner_support_phone = partnerDetails.getSupportPhone();
            String partner_support_phone_international = partnerDetails.getSupportPhoneInternational();

            database.addPartnerData(UserFunction.white_label_partner_id,partner_business_name,
                    partner_support_email,partner_support_phone,partner_support_phone_international);
        }

        // Subscription rows are added one at a time with no delete here, unlike the activations
        // and packages below.
        int subscribe_count = result.getResult().getSubscriptionSubscribeCount();
        if(subscribe_count > 0){
            List<SubscriptionSubscribe> subscriptionSubscribeList = result.getResult().getSubscriptionSubscribe();

            for(int i = 0; i < subscribe_count; i++){
                SubscriptionSubscribe subscriptionSubscribe = subscriptionSubscribeList.get(i);
                Subscribe subscribe = new Subscribe();
                subscribe.subscriptionType = subscriptionSubscribe.getSubscriptionType();
                subscribe.subscribeDate = subscriptionSubscribe.getSubscribeDate();
                subscribe.trialStartDate = subscriptionSubscribe.getTrialStartDate();
                subscribe.trialEndDate = subscriptionSubscribe.getTrialEndDate();
                subscribe.unsubscribeDate = subscriptionSubscribe.getUnsubscribeDate();
                subscribe.isSubscribe = subscriptionSubscribe.getIsSubscribe();
                subscribe.activationStatus = subscriptionSubscribe.getActivationStatus();
                subscribe.lastSubscribeDate = subscriptionSubscribe.getLastSubscribeDate();
                subscribe.isEnable = subscriptionSubscribe.getIsEnable();
                database.addSubscribe(subscribe);
            }
        }

        // Activations are first mapped into model objects and then swapped in with a delete
        // followed by a bulk insert. Both happen only when the count is above 0, so an empty
        // answer keeps the old rows.
        int subscribe_activation_count = result.getResult().getSubscriptionSubscribeActivationsCount();
        if(subscribe_activation_count > 0){
            List<SubscriptionSubscribeActivation> subscriptionSubscribeActivationList = result.getResult().getSubscriptionSubscribeActivations();
            List<SubscribeActivation> subscribeActivationList = new ArrayList<>();

            for(int i = 0; i < subscribe_activation_count; i++){
                SubscriptionSubscribeActivation subscriptionSubscribeActivation = subscriptionSubscribeActivationList.get(i);
                SubscribeActivation subscribeActivation = new SubscribeActivation();
                subscribeActivation.subscriptionType = subscriptionSubscribeActivation.getSubscriptionType();
                subscribeActivation.activateValue = subscriptionSubscribeActivation.getActivateValue();
                subscribeActivation.activationKey = subscriptionSubscribeActivation.getActivationKey();
                subscribeActivation.startDate = subscriptionSubscribeActivation.getStartDate();
                subscribeActivation.endDate = subscriptionSubscribeActivation.getEndDate();
                subscribeActivation.isEnable = subscriptionSubscribeActivation.getIsEnable();
                subscribeActivationList.add(subscribeActivation);
            }
            database.deleteSubscribeActivation();
            database.addBulkSubscribeActivation(subscribeActivationList);
        }

        int subscribe_packages_count = result.getResult().getSubscriptionSubscribePackagesCount();
        if(subscribe_packages_count > 0){
            List<SubscriptionSubscribePackage> subscriptionSubscribePackageList = result.getResult().getSubscriptionSubscribePackages();
            // The package table is cleared only when the server sends at least one package, then
            // refilled row by row.
            database.deleteSubscribePackages();
            for(int i = 0; i < subscribe_packages_count; i++){
                SubscriptionSubscribePackage subscriptionSubscribePackage = subscriptionSubscribePackageList.get(i);
                SubscribePackages subscribePackages = new SubscribePackages();
                subscribePackages.packageType = subscriptionSubscribePackage.getPackageType();
                subscribePackages.activationKey = subscriptionSubscribePackage.getActivationKey();
                subscribePackages.startDate = subscriptionSubscribePackage.getStartDate();
                subscribePackages.endDate = subscriptionSubscribePackage.getEndDate();
                subscribePackages.isEnable = subscriptionSubscribePackage.getIsEnable();
                database.addSubscribePackages(subscribePackages);
            }
        }

        // Runs after every write above, so the hook can read fresh database values. isActive is
        // passed both as isActive and as active_status.
        afterSavedToDataBase(isDemo, demoInvoiceCount, trialExpired, isActive, stockMaintain, isActive, isCentralise, licence, licenseName, softwareType,terminalName,isAppRemove);

        // Called last, after the hook, so the caller is only told of success once the data and the
        // hook's work are done.
        downloadFinished(true);

    }


    /**
     * A failed request writes nothing and skips afterSavedToDataBase; the caller gets only
     * downloadFinished(false).
     */
    @Override
    public void OnFailure(String message, int responseCode) {
        Log.d(TAG, "_salesInfo_ " + message + " - " + responseCode);
        downloadFinished(false);
    }

    /**
     * Receives true only at the end of onSuccess and false only from OnFailure.
     */
    public abstract void downloadFinished(boolean isComplete);

    /**
     * Gets the licence, demo, stock, centralised-mode, terminal and app-removal values from the
     * current response after they have been stored.
     */
    public abstract void afterSavedToDataBase(int isDemo, int demoInvoiceCount, String trialExpired, String isActive, String stockMaintain, String active_status, int isCentralise, String licence, String licenceName, String softwareType, String terminalName, int isAppRemove);
}
