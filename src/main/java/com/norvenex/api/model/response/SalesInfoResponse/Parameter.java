/*
 * Settings block that Gson reads from a sales-info response. Each field is filled from the JSON
 * key named in its SerializedName, and the Expose marks keep every field in play even when Gson is
 * built to skip unmarked fields. Messages, contact details, footer text, license data and most
 * flags arrive as Strings, while six values are ints. Only getters and setters follow, with no
 * checks: an absent key leaves a String field null and an int field 0.
 */
package com.norvenex.api.model.response.SalesInfoResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Parameter {

    @SerializedName("trial_msg")
    @Expose
    private String trialMsg;
    @SerializedName("limited_msg")
    @Expose
    private String limitedMsg;
    @SerializedName("activation_msg")
    @Expose
    private String activationMsg;
    @SerializedName("sales_email")
    @Expose
    private String salesEmail;
    @SerializedName("sales_land")
    @Expose
    private String salesLand;
    @SerializedName("sales_phone")
    @Expose
    private String salesPhone;
    @SerializedName("sales_web")
    @Expose
    private String salesWeb;
    /**
     * The key is matched literally as acive_msg, so a response that spells it any other way leaves
     * this field null.
     */
    @SerializedName("acive_msg")
    @Expose
    private String aciveMsg;
    @SerializedName("premium_msg")
    @Expose
    private String premiumMsg;
    @SerializedName("trial_expired")
    @Expose
    private String trialExpired;
    /**
     * This flag is a String, unlike the int flags further down, so it has to be compared as text
     * or parsed before it can be treated as a number.
     */
    @SerializedName("is_active")
    @Expose
    private String isActive;
    /**
     * This key is camelCase, unlike its neighbours, and is read as an int. A non-numeric JSON
     * value makes Gson fail the whole parse, not just this field.
     */
    @SerializedName("isDemo")
    @Expose
    private int isDemo;
    /**
     * Defaults to 0 when the key is absent, which cannot be told apart from a real count of zero.
     */
    @SerializedName("demo_invoice_count")
    @Expose
    private int demoInvoiceCount;
    @SerializedName("auto_backup")
    @Expose
    private String autoBackup;
    @SerializedName("hide_percentage")
    @Expose
    private String hidePercentage;
    /**
     * The hide and licence values are kept as raw Strings, so whatever encoding the server uses
     * for them is passed through untouched.
     */
    @SerializedName("report_hide")
    @Expose
    private String reportHide;
    @SerializedName("licence")
    @Expose
    private String licence;
    /**
     * The footer lines and mobile number are plain text, stored as received and never trimmed or
     * validated here.
     */
    @SerializedName("footer_line1")
    @Expose
    private String footerLine1;
    @SerializedName("footer_line2")
    @Expose
    private String footerLine2;
    @SerializedName("footer_mobile")
    @Expose
    private String footerMobile;
    /**
     * These three flags are ints, so a missing key reads as 0, exactly like an explicit 0 from the
     * server.
     */
    @SerializedName("is_centralise")
    @Expose
    private int isCentralise;
    @SerializedName("is_app_remove")
    @Expose
    private int isAppRemove;
    @SerializedName("is_online_customer")
    @Expose
    private int isOnlineCustomer;
    /**
     * This is a String, so any on/off meaning it carries must be decided by comparing text.
     */
    @SerializedName("stock_maintain")
    @Expose
    private String stockMaintain;
    /**
     * The upload time stays an unparsed String, and whatever reads it must handle null and its own
     * time format.
     */
    @SerializedName("auto_db_upload_time")
    @Expose
    private String autoDbUploadTime;
    /**
     * The backup path is stored exactly as sent, with no check that it exists or is well formed.
     */
    @SerializedName("app_backup_path")
    @Expose
    private String appBackupPath;
    @SerializedName("software_type")
    @Expose
    private String softwareType;
    @SerializedName("license_name")
    @Expose
    private String licenseName;

    @SerializedName("online_standard_license_period ")
    @Expose
    private int onlineStandardLicensePeriod;

    /**
     * The standard period above is an int while this full-service period is a String, so the two
     * cannot be compared or added without parsing this one first.
     */
    @SerializedName("online_full_service_license_period")
    @Expose
    private String onlineFullServiceLicensePeriod;

    /**
     * This is a String switch, so, as with the other text flags, it must be compared as text.
     */
    @SerializedName("online_buying_option_enable")
    @Expose
    private String onlineBuyingOptionEnable;

    /**
     * The URL is kept as the raw string from the response and is never parsed or validated here.
     */
    @SerializedName("stripe_currency_page_url")
    @Expose
    private String stripeCurrencyPageUrl;

    public String getTrialMsg() {
        return trialMsg;
    }

    /**
     * Setters store the value exactly as given, with no validation, which lets other code build or
     * adjust a Parameter without going through Gson.
     */
    public void setTrialMsg(String trialMsg) {
        this.trialMsg = trialMsg;
    }

    public String getLimitedMsg() {
        return limitedMsg;
    }

    public void setLimitedMsg(String limitedMsg) {
        this.limitedMsg = limitedMsg;
    }

    public String getActivationMsg() {
        return activationMsg;
    }

    public void setActivationMsg(String activationMsg) {
        this.activationMsg = activationMsg;
    }

    public String getSalesEmail() {
        return salesEmail;
    }

    public void setSalesEmail(String salesEmail) {
        this.salesEmail = salesEmail;
    }

    public String getSalesLand() {
        return salesLand;
    }

    public void setSalesLand(String salesLand) {
        this.salesLand = salesLand;
    }

    public String getSalesPhone() {
        return salesPhone;
    }

    public void setSalesPhone(String salesPhone) {
        this.salesPhone = salesPhone;
    }

    public String getSalesWeb() {
        return salesWeb;
    }

    public void setSalesWeb(String salesWeb) {
        this.salesWeb = salesWeb;
    }

    public String getAciveMsg() {
        return aciveMsg;
    }

    public void setAciveMsg(String aciveMsg) {
        this.aciveMsg = aciveMsg;
    }

    public String getPremiumMsg() {
        return premiumMsg;
    }

    public void setPremiumMsg(String premiumMsg) {
        this.premiumMsg = premiumMsg;
    }

    public String getTrialExpired() {
        return trialExpired;
    }

    public void setTrialExpired(String trialExpired) {
        this.trialExpired = trialExpired;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public int getIsDemo() {
        return isDemo;
    }

    public void setIsDemo(int isDemo) {
        this.isDemo = isDemo;
    }

    public int getDemoInvoiceCount() {
        return demoInvoiceCount;
    }

    public void setDemoInvoiceCount(int demoInvoiceCount) {
        this.demoInvoiceCount = demoInvoiceCount;
    }

    public String getAutoBackup() {
        return autoBackup;
    }

    public void setAutoBackup(String autoBackup) {
        this.autoBackup = autoBackup;
    }

    public String getHidePercentage() {
        return hidePercentage;
    }

    public void setHidePercentage(String hidePercentage) {
        this.hidePercentage = hidePercentage;
    }

    public String getReportHide() {
        return reportHide;
    }

    public void setReportHide(String reportHide) {
        this.reportHide = reportHide;
    }

    public String getLicence() {
        return licence;
    }

    public void setLicence(String licence) {
        this.licence = licence;
    }

    public String getFooterLine1() {
        return footerLine1;
    }

    public void setFooterLine1(String footerLine1) {
        this.footerLine1 = footerLine1;
    }

    public String getFooterLine2() {
        return footerLine2;
    }

    public void setFooterLine2(String footerLine2) {
        this.footerLine2 = footerLine2;
    }

    public String getFooterMobile() {
        return footerMobile;
    }

    public void setFooterMobile(String footerMobile) {
        this.footerMobile = footerMobile;
    }

    public int getIsCentralise() {
        return isCentralise;
    }

    public void setIsCentralise(int isCentralise) {
        this.isCentralise = isCentralise;
    }

    public int getIsAppRemove() {
        return isAppRemove;
    }

    public void setIsAppRemove(int isAppRemove) {
        this.isAppRemove = isAppRemove;
    }

    public int getIsOnlineCustomer() {
        return isOnlineCustomer;
    }

    public void setIsOnlineCustomer(int isOnlineCustomer) {
        this.isOnlineCustomer = isOnlineCustomer;
    }

    public String getStockMaintain() {
        return stockMaintain;
    }

    public void setStockMaintain(String stockMaintain) {
        this.stockMaintain = stockMaintain;
    }

    public String getAutoDbUploadTime() {
        return autoDbUploadTime;
    }

    public void setAutoDbUploadTime(String autoDbUploadTime) {
        this.autoDbUploadTime = autoDbUploadTime;
    }

    public String getAppBackupPath() {
        return appBackupPath;
    }

    public void setAppBackupPath(String appBackupPath) {
        this.appBackupPath = appBackupPath;
    }

    public String getSoftwareType() {
        return softwareType;
    }

    public void setSoftwareType(String softwareType) {
        this.softwareType = softwareType;
    }

    public String getLicenseName() {
        return licenseName;
    }

    public void setLicenseName(String licenseName) {
        this.licenseName = licenseName;
    }

    /**
     * Returns 0 when the response did not fill the matching key, so a zero period may mean the
     * value was missing rather than a real zero.
     */
    public int getOnlineStandardLicensePeriod() {
        return onlineStandardLicensePeriod;
    }

    public void setOnlineStandardLicensePeriod(int onlineStandardLicensePeriod) {
        this.onlineStandardLicensePeriod = onlineStandardLicensePeriod;
    }

    public String getOnlineFullServiceLicensePeriod() {
        return onlineFullServiceLicensePeriod;
    }

    public void setOnlineFullServiceLicensePeriod(String onlineFullServiceLicensePeriod) {
        this.onlineFullServiceLicensePeriod = onlineFullServiceLicensePeriod;
    }

    public String getOnlineBuyingOptionEnable() {
        return onlineBuyingOptionEnable;
    }

    public void setOnlineBuyingOptionEnable(String onlineBuyingOptionEnable) {
        this.onlineBuyingOptionEnable = onlineBuyingOptionEnable;
    }

    public String getStripeCurrencyPageUrl() {
        return stripeCurrencyPageUrl;
    }

    public void setStripeCurrencyPageUrl(String stripeCurrencyPageUrl) {
        this.stripeCurrencyPageUrl = stripeCurrencyPageUrl;
    }
}
