/*
 * Holds one process-wide set of message texts, contact details, URLs and settings read from a
 * database row. getInstance lazily creates the single shared object, and setMSGData copies the
 * first row of a Cursor into its fields by column name. The rest of the app then reads the values
 * through getters, and most fields can also be overwritten one at a time through setters. Because
 * the instance is never replaced, every caller sees the same values, and each later setMSGData
 * call overwrites the earlier ones.
 */
package com.norvenex.models;

import android.database.Cursor;

public class MSG {


    /**
     * Each field holds the value of one column of the settings row; on a fresh instance ints are 0
     * and strings null until setMSGData or a setter writes them.
     */
    private int id;
    private String trialMsg;
    private String limitedMsg;
    private String activeMsg;
    private String premiumMsg;
    private String activationMsg;
    private String salesEmail;
    private String salesLand;
    private String salesPhone;
    private String salesWeb;
    private String trialExpired;
    private String footerLine1;
    private String footerLine2;
    private String footerMobile;
    /**
     * customizeTime, recordDate and autoDbUploadTime stay raw strings from their columns; nothing
     * here parses them, so callers get whatever text the row held.
     */
    private String customizeTime;
    private String recordDate;
    private int autoUpdateTime;
    private int isNewPrinterModel;
    private String receiptUrl;
    private String webTableUrl;

    /**
     * Shared instance created on the first getInstance call; nothing in this class resets it, so
     * its values last as long as the class stays loaded.
     */
    private static MSG INSTANCE = null;
    /**
     * Flag-like settings are kept as plain ints from their columns; this class checks no range and
     * gives the numbers no meaning of its own.
     */
    private int lock;
    private int hidePercentage;
    private int reportHide;
    private String iconUrl;
    private String appBackupPath;
    private int onlineStandardLicencePeriod;
    private String helpCenterUrl;
    private String stockMaintain;
    private String autoDbUploadTime;
    private String softwareType;
    private String privacyPolicyUrl;
    private String paymentPlanUrl;
    private String stripeCurrency;
    private String stripeCurrencyUrl;
    private String licenseName;
    private int isOnlineCustomer;
    private int isDemo;
    private int demoInvoiceCount;
    private int isCentralise;
    private int isDistributorCustomer;
    private int distributorCodeStatus;

    /**
     * The first null check lets calls skip the lock once the instance exists; the second check,
     * inside the lock, stops two threads that both saw null from each creating an object, so all
     * callers end up with the same one.
     */
    public static MSG getInstance() {
        if (INSTANCE == null) {
            synchronized (MSG.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MSG();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Only the first row is read and any further rows are ignored. The cursor is neither closed
     * nor moved back, so the caller still owns it and finds it on the first row afterwards.
     */
    public void setMSGData(Cursor data) {
        // An empty cursor skips all assignments, so every field keeps its previous value, which on
        // a fresh instance means 0 or null.
        if (data.getCount() > 0) {
            data.moveToFirst();
            // Fields are filled in order, so if a column is missing, getColumnIndexOrThrow throws
            // IllegalArgumentException at that line: fields assigned above it hold the new row and
            // fields below keep their old values. Adding a name here therefore needs the row to
            // have that column, or every field after it stops loading.
            try {
                id = data.getInt(data.getColumnIndexOrThrow("id"));
                trialMsg = data.getString(data.getColumnIndexOrThrow("trial_msg"));
                limitedMsg = data.getString(data.getColumnIndexOrThrow("limited_msg"));
                activationMsg = data.getString(data.getColumnIndexOrThrow("activation_msg"));
                salesEmail = data.getString(data.getColumnIndexOrThrow("sales_email"));
                salesLand = data.getString(data.getColumnIndexOrThrow("sales_land"));
                salesPhone = data.getString(data.getColumnIndexOrThrow("sales_phone"));
                salesWeb = data.getString(data.getColumnIndexOrThrow("sales_web"));
                trialExpired = data.getString(data.getColumnIndexOrThrow("trial_expired"));
                activeMsg = data.getString(data.getColumnIndexOrThrow("active_msg"));
                premiumMsg = data.getString(data.getColumnIndexOrThrow("premium_msg"));
                footerLine1 = data.getString(data.getColumnIndexOrThrow("footer_line1"));
                footerLine2 = data.getString(data.getColumnIndexOrThrow("footer_line2"));
                footerMobile = data.getString(data.getColumnIndexOrThrow("footer_mobile"));
                lock = data.getInt(data.getColumnIndexOrThrow("lock"));
                customizeTime = data.getString(data.getColumnIndexOrThrow("customizeTime"));
                // Column names are matched as written in these literals, mixed case included, as
                // here and for customizeTime and isDemo; they are independent of the field names,
                // so renaming a field needs no change to them.
                recordDate = data.getString(data.getColumnIndexOrThrow("RecordDate"));
                autoUpdateTime = data.getInt(data.getColumnIndexOrThrow("auto_update_time"));
                hidePercentage = data.getInt(data.getColumnIndexOrThrow("hide_percentage"));
                reportHide = data.getInt(data.getColumnIndexOrThrow("report_hide"));
                iconUrl = data.getString(data.getColumnIndexOrThrow("icon_url"));
                appBackupPath = data.getString(data.getColumnIndexOrThrow("app_backup_path"));
                // The column is spelled license while the field uses Licence; the string literal
                // is what has to match the cursor's column.
                onlineStandardLicencePeriod = data.getInt(data.getColumnIndexOrThrow("online_standard_license_period"));
                helpCenterUrl = data.getString(data.getColumnIndexOrThrow("help_center_url"));
                stockMaintain = data.getString(data.getColumnIndexOrThrow("stock_maintain"));
                autoDbUploadTime = data.getString(data.getColumnIndexOrThrow("auto_db_upload_time"));
                softwareType = data.getString(data.getColumnIndexOrThrow("software_type"));
                privacyPolicyUrl = data.getString(data.getColumnIndexOrThrow("privacy_policy_url"));
                paymentPlanUrl = data.getString(data.getColumnIndexOrThrow("payment_plan_url"));
                stripeCurrency = data.getString(data.getColumnIndexOrThrow("stripe_currency"));
                stripeCurrencyUrl = data.getString(data.getColumnIndexOrThrow("stripe_currency_url"));
                licenseName = data.getString(data.getColumnIndexOrThrow("license_name"));
                isOnlineCustomer = data.getInt(data.getColumnIndexOrThrow("is_online_customer"));
                isDemo = data.getInt(data.getColumnIndexOrThrow("isDemo"));
                demoInvoiceCount = data.getInt(data.getColumnIndexOrThrow("demo_invoice_count"));
                isCentralise = data.getInt(data.getColumnIndexOrThrow("is_centralise"));
                // isNewPrinterModel is declared near the top but read here, after isCentralise;
                // the order of these reads, not the field order, decides which values survive a
                // missing column.
                isNewPrinterModel = data.getInt(data.getColumnIndexOrThrow("is_new_printer_model"));


                receiptUrl = data.getString(data.getColumnIndexOrThrow("receipt_url"));

                webTableUrl = data.getString(data.getColumnIndexOrThrow("web_table_url"));
                isDistributorCustomer = data.getInt(data.getColumnIndexOrThrow("is_distributor_customer"));
                distributorCodeStatus = data.getInt(data.getColumnIndexOrThrow("distributor_code_status"));

            } catch (Exception ex) {
                // The exception is only printed, so the caller gets no signal that loading stopped
                // partway and the instance may mix new and old values.
                ex.printStackTrace();
            }
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTrialMsg() {
        return trialMsg;
    }

    /**
     * Setters like this one change a single value on the shared instance, so every caller of
     * getInstance sees the change until the next setMSGData call overwrites it.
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

    public String getTrialExpired() {
        return trialExpired;
    }

    public void setTrialExpired(String trialExpired) {
        this.trialExpired = trialExpired;
    }

    public String getActiveMsg() {
        return activeMsg;
    }

    public void setActiveMsg(String activeMsg) {
        this.activeMsg = activeMsg;
    }

    public String getPremiumMsg() {
        return premiumMsg;
    }

    public void setPremiumMsg(String premiumMsg) {
        this.premiumMsg = premiumMsg;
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

    public int getLock() {
        return lock;
    }

    /**
     * Writing lock here does not touch the database row; a later setMSGData with a non-empty
     * cursor replaces it with the column value.
     */
    public void setLock(int lock) {
        this.lock = lock;
    }

    public String getCustomizeTime() {
        return customizeTime;
    }

    public void setCustomizeTime(String customizeTime) {
        this.customizeTime = customizeTime;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    /**
     * Returned exactly as read from auto_update_time; this class applies no conversion.
     */
    public int getAutoUpdateTime() {
        return autoUpdateTime;
    }

    public void setAutoUpdateTime(int autoUpdateTime) {
        this.autoUpdateTime = autoUpdateTime;
    }

    public int getHidePercentage() {
        return hidePercentage;
    }

    public void setHidePercentage(int hidePercentage) {
        this.hidePercentage = hidePercentage;
    }

    public int getReportHide() {
        return reportHide;
    }

    public void setReportHide(int reportHide) {
        this.reportHide = reportHide;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAppBackupPath() {
        return appBackupPath;
    }

    public void setAppBackupPath(String appBackupPath) {
        this.appBackupPath = appBackupPath;
    }

    /**
     * Mirrors the online_standard_license_period column despite the different spelling of the
     * field.
     */
    public int getOnlineStandardLicencePeriod() {
        return onlineStandardLicencePeriod;
    }

    public void setOnlineStandardLicencePeriod(int onlineStandardLicencePeriod) {
        this.onlineStandardLicencePeriod = onlineStandardLicencePeriod;
    }

    public String getHelpCenterUrl() {
        return helpCenterUrl;
    }

    public void setHelpCenterUrl(String helpCenterUrl) {
        this.helpCenterUrl = helpCenterUrl;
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

    public String getSoftwareType() {
        return softwareType;
    }

    public void setSoftwareType(String softwareType) {
        this.softwareType = softwareType;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public String getPaymentPlanUrl() {
        return paymentPlanUrl;
    }

    public void setPaymentPlanUrl(String paymentPlanUrl) {
        this.paymentPlanUrl = paymentPlanUrl;
    }

    public String getStripeCurrency() {
        return stripeCurrency;
    }

    public void setStripeCurrency(String stripeCurrency) {
        this.stripeCurrency = stripeCurrency;
    }

    public String getStripeCurrencyUrl() {
        return stripeCurrencyUrl;
    }

    public void setStripeCurrencyUrl(String stripeCurrencyUrl) {
        this.stripeCurrencyUrl = stripeCurrencyUrl;
    }

    public String getLicenseName() {
        return licenseName;
    }

    public void setLicenseName(String licenseName) {
        this.licenseName = licenseName;
    }

    /**
     * Returned as stored; 0 both when the column held 0 and when no row has been loaded yet.
     */
    public int getIsOnlineCustomer() {
        return isOnlineCustomer;
    }

    public void setIsOnlineCustomer(int isOnlineCustomer) {
        this.isOnlineCustomer = isOnlineCustomer;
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

    public int getIsCentralise() {
        return isCentralise;
    }

    public void setIsCentralise(int isCentralise) {
        this.isCentralise = isCentralise;
    }

    public int getIsNewPrinterModel() {
        return isNewPrinterModel;
    }

    public void setIsNewPrinterModel(int isNewPrinterModel) {
        this.isNewPrinterModel = isNewPrinterModel;
    }

    public String getReceiptUrl() {
        return receiptUrl;
    }

    public void setReceiptUrl(String receiptUrl) {
        this.receiptUrl = receiptUrl;
    }

    public String getWebTableUrl() {
        return webTableUrl;
    }

    public void setWebTableUrl(String webTableUrl) {
        this.webTableUrl = webTableUrl;
    }

    /**
     * Read-only from outside: this one and distributorCodeStatus have no setters, so only
     * setMSGData can change them.
     */
    public int getIsDistributorCustomer() {
        return isDistributorCustomer;
    }

    public int getDistributorCodeStatus() {
        return distributorCodeStatus;
    }
}
