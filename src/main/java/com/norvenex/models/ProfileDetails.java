/*
 * Holds one profile row as plain fields in a single process-wide instance. initProfileDetails
 * copies the columns it names from the first row of a Profile cursor, and a few setters change
 * values in memory afterwards. businessType is not among the columns read; only setBusinessType
 * writes it. String fields start as empty strings and int fields as zero until a read or a setter
 * changes them. Readers call getInstance and then the getters, so they see whatever the last init
 * or setter wrote.
 */
package com.norvenex.models;

import android.database.Cursor;

/**
 * One row of the Profile table, with the business type from SoftwareSettings. A single shared
 * instance is filled by initProfileDetails and setBusinessType.
 */
public class ProfileDetails {
    /**
     * Created lazily by getInstance and never replaced, so every caller shares one object and a
     * second initProfileDetails overwrites it in place.
     */
    private static ProfileDetails INSTANCE;

    /**
     * Strings start empty rather than null. After initProfileDetails they hold what
     * Cursor.getString returned, which is null for a NULL column.
     */
    private String address = "";
    private String alertEmail = "";
    private String alertType = "";
    /**
     * Int fields are filled with Cursor.getInt. No conversion happens here, and the getters return
     * the stored number unchanged.
     */
    private int autoPrint;
    private int autoPrintPreBill;
    private int averiBarcode;
    private int blockExpierStock;
    private int blockNegativeStock;
    private String businessEndTime = "";
    private String businessStartTime = "";
    /**
     * initProfileDetails does not touch this field, so it keeps whatever setBusinessType last
     * wrote, even across a re-read of the profile.
     */
    private String businessType = "";
    private int campaign;
    private int cashDrawer;
    private int cashierMode;
    private String city = "";
    private String companyname = "";
    private String country = "";
    private int creaditBaseLoyalty;
    private String createUser = "";
    private String currency = "";
    private String customerDisplayBgLogo = "";
    private String customerDisplayImageBaseUrl = "";
    private String customerDisplayLogo = "";
    private String customerDisplayPort = "";
    private String customerDisplayQR = "";
    private int customerFeedback;
    private String customizeTime = "";
    private int dayEnd;
    /**
     * Read as an int column; the class applies it nowhere itself and only hands it out through
     * getDecimalPlace.
     */
    private int decimalPlace;
    private String decimalSeparator = "";
    private int deleteFreeBill;
    private String discountType = "";
    private String dsmrPrintBy = "";
    private int dualDisplay;
    private String email = "";
    private int emailBill;
    private int externalBarcode;
    private int fakeReport;
    private int fakeReportPresentage;
    private String headerImgPath = "";
    private int headerImgStatus;
    private String headerImgUrl = "";
    private String headerLine1 = "";
    private String headerLine2 = "";
    private int hideOpenBillPopup;
    private int hotelMode;
    private int id;
    private String imgId = "";
    private String invInputMode = "";
    private int invItemNo;
    private int invoiceDuplicatePrint;
    private int isBackup;
    private String isCustomerDisplaySetting = "";
    private int isCustomerMandatory;
    private int isImgUpload;
    private int isTableLayoutHomeEnable;
    private String job = "";
    private int kot;
    private int kotStylePrinter;
    private String language = "";
    private int loyalityModule;
    private int measurement;
    private int multipleOrderType;
    private String name = "";
    private String notes = "";
    private String numFormat = "";
    private int openingBalanceMandatory;
    private int orientation;
    private String personalEmail = "";
    private String personalPhone = "";
    private String phone = "";
    private String portalUrl = "";
    private String portalUsername = "";
    private int qrDataType;
    private String qrDataValue = "";
    private int qrEnable;
    private int qtyAutoChange;
    private int receiptComment;
    private int receiptSequence;
    private int receiptStyleHeader;
    private int receiptSummary;
    private int recipeOn;
    private String secAnswer = "";
    private String secQuestion = "";
    private String secondDisplayHeader = "";
    /**
     * Kept as text, unlike serviceChargeStatus, so any caller that needs a number must parse it.
     */
    private String serviceCharge = "";
    private int serviceChargeStatus;
    private int setFlag;
    private String setPassword = "";
    private int signature;
    private String smsAlertNumber = "";
    private int smsBill;
    private int stExpireDate;
    private int stockControl;
    private String stockMovementReport = "";
    private String taxMod = "";
    private int terminalId;
    private String terminalName = "";
    private String thousandSeparator = "";
    private int eSignature;

    /**
     * synchronized so two threads calling at first use can't each create an instance. Later calls
     * only return the existing object.
     */
    public static synchronized ProfileDetails getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ProfileDetails();
        }
        return INSTANCE;
    }

    /**
     * Reads the first row of a Profile cursor.
     */
    public void initProfileDetails(Cursor cursor) {
        // The moveToFirst result is ignored, so callers must pass a cursor with at least one row;
        // every read below assumes a current row. Extra rows are never read.
        cursor.moveToFirst();
        // Each read uses getColumnIndexOrThrow, so a missing column throws
        // IllegalArgumentException partway through. Fields already read keep their new values, and
        // later ones keep their old values.
        address = cursor.getString(cursor.getColumnIndexOrThrow("address"));
        alertEmail = cursor.getString(cursor.getColumnIndexOrThrow("alert_email"));
        alertType = cursor.getString(cursor.getColumnIndexOrThrow("alert_type"));
        autoPrint = cursor.getInt(cursor.getColumnIndexOrThrow("auto_print"));
        autoPrintPreBill = cursor.getInt(cursor.getColumnIndexOrThrow("auto_print_pre_bill"));
        averiBarcode = cursor.getInt(cursor.getColumnIndexOrThrow("averi_barcode"));
        blockExpierStock = cursor.getInt(cursor.getColumnIndexOrThrow("block_expier_stock"));
        blockNegativeStock = cursor.getInt(cursor.getColumnIndexOrThrow("block_negative_stock"));
        businessEndTime = cursor.getString(cursor.getColumnIndexOrThrow("business_end_time"));
        businessStartTime = cursor.getString(cursor.getColumnIndexOrThrow("business_start_time"));
        campaign = cursor.getInt(cursor.getColumnIndexOrThrow("campaign"));
        cashDrawer = cursor.getInt(cursor.getColumnIndexOrThrow("cash_drawer"));
        cashierMode = cursor.getInt(cursor.getColumnIndexOrThrow("cashier_mode"));
        city = cursor.getString(cursor.getColumnIndexOrThrow("city"));
        companyname = cursor.getString(cursor.getColumnIndexOrThrow("companyname"));
        country = cursor.getString(cursor.getColumnIndexOrThrow("country"));
        creaditBaseLoyalty = cursor.getInt(cursor.getColumnIndexOrThrow("creadit_base_loyalty"));
        createUser = cursor.getString(cursor.getColumnIndexOrThrow("create_user"));
        currency = cursor.getString(cursor.getColumnIndexOrThrow("currency"));
        customerDisplayBgLogo = cursor.getString(cursor.getColumnIndexOrThrow("customer_display_bg_logo"));
        customerDisplayImageBaseUrl = cursor.getString(cursor.getColumnIndexOrThrow("customer_display_image_base_url"));
        customerDisplayLogo = cursor.getString(cursor.getColumnIndexOrThrow("customer_display_logo"));
        customerDisplayPort = cursor.getString(cursor.getColumnIndexOrThrow("customer_display_port"));
        // customerDisplayQR is read from customer_display_image_qr_url, a column not named after
        // the field.
        customerDisplayQR = cursor.getString(cursor.getColumnIndexOrThrow("customer_display_image_qr_url"));
        // The column name is written customer_feedBack with a capital B; it must match the table's
        // column.
        customerFeedback = cursor.getInt(cursor.getColumnIndexOrThrow("customer_feedBack"));
        // Some columns use camelCase names (customizeTime, decimalPlace, discountType, imgId,
        // isBackup, numFormat, serviceCharge) instead of snake_case, and each string must match
        // exactly.
        customizeTime = cursor.getString(cursor.getColumnIndexOrThrow("customizeTime"));
        dayEnd = cursor.getInt(cursor.getColumnIndexOrThrow("day_end"));
        decimalPlace = cursor.getInt(cursor.getColumnIndexOrThrow("decimalPlace"));
        decimalSeparator = cursor.getString(cursor.getColumnIndexOrThrow("decimal_separator"));
        deleteFreeBill = cursor.getInt(cursor.getColumnIndexOrThrow("delete_free_bill"));
        discountType = cursor.getString(cursor.getColumnIndexOrThrow("discountType"));
        dsmrPrintBy = cursor.getString(cursor.getColumnIndexOrThrow("dsmr_print_by"));
        dualDisplay = cursor.getInt(cursor.getColumnIndexOrThrow("dual_display"));
        email = cursor.getString(cursor.getColumnIndexOrThrow("email"));
        emailBill = cursor.getInt(cursor.getColumnIndexOrThrow("email_bill"));
        externalBarcode = cursor.getInt(cursor.getColumnIndexOrThrow("external_barcode"));
        fakeReport = cursor.getInt(cursor.getColumnIndexOrThrow("fake_report"));
        fakeReportPresentage = cursor.getInt(cursor.getColumnIndexOrThrow("fake_report_presentage"));
        headerImgPath = cursor.getString(cursor.getColumnIndexOrThrow("header_img_path"));
        headerImgStatus = cursor.getInt(cursor.getColumnIndexOrThrow("header_img_status"));
        headerImgUrl = cursor.getString(cursor.getColumnIndexOrThrow("header_img_url"));
        headerLine1 = cursor.getString(cursor.getColumnIndexOrThrow("header_line1"));
        headerLine2 = cursor.getString(cursor.getColumnIndexOrThrow("header_line2"));
        // hideOpenBillPopup is copied straight from open_bill_popup, with no inversion; the getter
        // returns the column's value as stored.
        hideOpenBillPopup = cursor.getInt(cursor.getColumnIndexOrThrow("open_bill_popup"));
        hotelMode = cursor.getInt(cursor.getColumnIndexOrThrow("hotel_mode"));
        id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
        imgId = cursor.getString(cursor.getColumnIndexOrThrow("imgId"));
        invInputMode = cursor.getString(cursor.getColumnIndexOrThrow("inv_input_mode"));
        invItemNo = cursor.getInt(cursor.getColumnIndexOrThrow("inv_item_no"));
        invoiceDuplicatePrint = cursor.getInt(cursor.getColumnIndexOrThrow("invoice_duplicate_print"));
        isBackup = cursor.getInt(cursor.getColumnIndexOrThrow("isBackup"));
        isCustomerMandatory = cursor.getInt(cursor.getColumnIndexOrThrow("is_customer_mandatory"));
        isImgUpload = cursor.getInt(cursor.getColumnIndexOrThrow("isImgUpload"));
        // isTableLayoutHomeEnable is read from table_layout_as_default.
        isTableLayoutHomeEnable = cursor.getInt(cursor.getColumnIndexOrThrow("table_layout_as_default"));
        job = cursor.getString(cursor.getColumnIndexOrThrow("job"));
        kot = cursor.getInt(cursor.getColumnIndexOrThrow("kot"));
        kotStylePrinter = cursor.getInt(cursor.getColumnIndexOrThrow("kot_style_printer"));
        language = cursor.getString(cursor.getColumnIndexOrThrow("language"));
        loyalityModule = cursor.getInt(cursor.getColumnIndexOrThrow("loyality_module"));
        measurement = cursor.getInt(cursor.getColumnIndexOrThrow("measurement"));
        multipleOrderType = cursor.getInt(cursor.getColumnIndexOrThrow("multiple_order_type"));
        name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        notes = cursor.getString(cursor.getColumnIndexOrThrow("notes"));
        numFormat = cursor.getString(cursor.getColumnIndexOrThrow("numFormat"));
        openingBalanceMandatory = cursor.getInt(cursor.getColumnIndexOrThrow("opening_balance_mandatory"));
        orientation = cursor.getInt(cursor.getColumnIndexOrThrow("orientation"));
        personalEmail = cursor.getString(cursor.getColumnIndexOrThrow("personal_email"));
        personalPhone = cursor.getString(cursor.getColumnIndexOrThrow("personal_phone"));
        phone = cursor.getString(cursor.getColumnIndexOrThrow("phone"));
        portalUrl = cursor.getString(cursor.getColumnIndexOrThrow("portal_url"));
        portalUsername = cursor.getString(cursor.getColumnIndexOrThrow("portal_username"));
        qrDataType = cursor.getInt(cursor.getColumnIndexOrThrow("qr_data_type"));
        qrDataValue = cursor.getString(cursor.getColumnIndexOrThrow("qr_data_value"));
        qrEnable = cursor.getInt(cursor.getColumnIndexOrThrow("qr_enable"));
        qtyAutoChange = cursor.getInt(cursor.getColumnIndexOrThrow("qty_auto_change"));
        receiptComment = cursor.getInt(cursor.getColumnIndexOrThrow("receipt_comment"));
        receiptSequence = cursor.getInt(cursor.getColumnIndexOrThrow("receipt_sequence"));
        receiptStyleHeader = cursor.getInt(cursor.getColumnIndexOrThrow("receipt_style_header"));
        receiptSummary = cursor.getInt(cursor.getColumnIndexOrThrow("receipt_summary"));
        recipeOn = cursor.getInt(cursor.getColumnIndexOrThrow("recipe_on"));
        secAnswer = cursor.getString(cursor.getColumnIndexOrThrow("sec_answer"));
        secQuestion = cursor.getString(cursor.getColumnIndexOrThrow("sec_question"));
        // secondDisplayHeader is read from customer_display_header, the same prefix used by the
        // other customer display columns.
        secondDisplayHeader = cursor.getString(cursor.getColumnIndexOrThrow("customer_display_header"));
        serviceCharge = cursor.getString(cursor.getColumnIndexOrThrow("serviceCharge"));
        serviceChargeStatus = cursor.getInt(cursor.getColumnIndexOrThrow("serviceChargeStatus"));
        setFlag = cursor.getInt(cursor.getColumnIndexOrThrow("set_flag"));
        setPassword = cursor.getString(cursor.getColumnIndexOrThrow("set_password"));
        signature = cursor.getInt(cursor.getColumnIndexOrThrow("signature"));
        smsAlertNumber = cursor.getString(cursor.getColumnIndexOrThrow("sms_alert_number"));
        smsBill = cursor.getInt(cursor.getColumnIndexOrThrow("sms_bill"));
        stExpireDate = cursor.getInt(cursor.getColumnIndexOrThrow("st_expire_date"));
        stockControl = cursor.getInt(cursor.getColumnIndexOrThrow("stock_control"));
        stockMovementReport = cursor.getString(cursor.getColumnIndexOrThrow("stock_movement_report"));
        taxMod = cursor.getString(cursor.getColumnIndexOrThrow("tax_mod"));
        terminalId = cursor.getInt(cursor.getColumnIndexOrThrow("terminal_id"));
        terminalName = cursor.getString(cursor.getColumnIndexOrThrow("terminal_name"));
        thousandSeparator = cursor.getString(cursor.getColumnIndexOrThrow("thousand_separator"));
        // eSignature comes from is_signature. It is a separate value from signature, which is read
        // from the signature column above.
        eSignature = cursor.getInt(cursor.getColumnIndexOrThrow("is_signature"));
    }

    /**
     * Returns the value last stored by initProfileDetails, or an empty string before the first
     * init.
     */
    public String getAddress() {
        return address;
    }

    public String getAlertEmail() {
        return alertEmail;
    }

    public String getAlertType() {
        return alertType;
    }

    /**
     * Int getters like this one return the raw column value; 0 is both the starting value and what
     * a NULL column reads as.
     */
    public int getAutoPrint() {
        return autoPrint;
    }

    public int getAutoPrintPreBill() {
        return autoPrintPreBill;
    }

    /**
     * Changes only the in-memory value. Nothing here writes it back to the Profile table, and the
     * next initProfileDetails replaces it with the column value.
     */
    public void setAutoPrintPreBill(int autoPrintPreBill) {
        this.autoPrintPreBill = autoPrintPreBill;
    }

    public int getAveriBarcode() {
        return averiBarcode;
    }

    public int getBlockExpierStock() {
        return blockExpierStock;
    }

    public int getBlockNegativeStock() {
        return blockNegativeStock;
    }

    public String getBusinessEndTime() {
        return businessEndTime;
    }

    public String getBusinessStartTime() {
        return businessStartTime;
    }

    /**
     * Returns an empty string until setBusinessType has been called, since the cursor read never
     * sets it.
     */
    public String getBusinessType() {
        return businessType;
    }

    /**
     * The only writer of businessType. initProfileDetails leaves it alone, so the value survives
     * later profile reads.
     */
    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public int getCampaign() {
        return campaign;
    }

    public int getCashDrawer() {
        return cashDrawer;
    }

    public int getCashierMode() {
        return cashierMode;
    }

    public String getCity() {
        return city;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getCountry() {
        return country;
    }

    public int getCreaditBaseLoyalty() {
        return creaditBaseLoyalty;
    }

    /**
     * Like the other setters, this lasts only until the next initProfileDetails, which reloads
     * creadit_base_loyalty.
     */
    public void setCreaditBaseLoyalty(int creaditBaseLoyalty) {
        this.creaditBaseLoyalty = creaditBaseLoyalty;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCustomerDisplayBgLogo() {
        return customerDisplayBgLogo;
    }

    public String getCustomerDisplayImageBaseUrl() {
        return customerDisplayImageBaseUrl;
    }

    public String getCustomerDisplayLogo() {
        return customerDisplayLogo;
    }

    public String getCustomerDisplayPort() {
        return customerDisplayPort;
    }

    /**
     * Returns the value of customer_display_image_qr_url, despite the shorter getter name.
     */
    public String getCustomerDisplayQR() {
        return customerDisplayQR;
    }

    public int getCustomerFeedback() {
        return customerFeedback;
    }

    public String getCustomizeTime() {
        return customizeTime;
    }

    public int getDayEnd() {
        return dayEnd;
    }

    /**
     * Returned as read, with no clamping or default applied when the column held 0.
     */
    public int getDecimalPlace() {
        return decimalPlace;
    }

    public String getDecimalSeparator() {
        return decimalSeparator;
    }

    public int getDeleteFreeBill() {
        return deleteFreeBill;
    }

    public String getDiscountType() {
        return discountType;
    }

    public String getDsmrPrintBy() {
        return dsmrPrintBy;
    }

    public int getDualDisplay() {
        return dualDisplay;
    }

    /**
     * A change here is seen at once by every holder of the shared instance, because there is only
     * one object.
     */
    public void setDualDisplay(int dualDisplay) {
        this.dualDisplay = dualDisplay;
    }

    public String getEmail() {
        return email;
    }

    public int getEmailBill() {
        return emailBill;
    }

    public int getExternalBarcode() {
        return externalBarcode;
    }

    public int getFakeReport() {
        return fakeReport;
    }

    public int getFakeReportPresentage() {
        return fakeReportPresentage;
    }

    public String getHeaderImgPath() {
        return headerImgPath;
    }

    public int getHeaderImgStatus() {
        return headerImgStatus;
    }

    public String getHeaderImgUrl() {
        return headerImgUrl;
    }

    public String getHeaderLine1() {
        return headerLine1;
    }

    public String getHeaderLine2() {
        return headerLine2;
    }

    /**
     * Returns the open_bill_popup value unchanged.
     */
    public int getHideOpenBillPopup() {
        return hideOpenBillPopup;
    }

    public int getHotelMode() {
        return hotelMode;
    }

    public int getId() {
        return id;
    }

    public String getImgId() {
        return imgId;
    }

    public String getInvInputMode() {
        return invInputMode;
    }

    /**
     * invInputMode is text, so this setter stores any string given, including null.
     */
    public void setInvInputMode(String invInputMode) {
        this.invInputMode = invInputMode;
    }

    public int getInvItemNo() {
        return invItemNo;
    }

    public int getInvoiceDuplicatePrint() {
        return invoiceDuplicatePrint;
    }

    public int getIsBackup() {
        return isBackup;
    }

    /**
     * The initProfileDetails shown here reads no column for this field.
     */
    public String getIsCustomerDisplaySetting() {
        return isCustomerDisplaySetting;
    }

    public int getIsCustomerMandatory() {
        return isCustomerMandatory;
    }

    public int getIsImgUpload() {
        return isImgUpload;
    }

    /**
     * Returns the table_layout_as_default value, or whatever setIsTableLayoutHomeEnable stored
     * after the last init.
     */
    public int getIsTableLayoutHomeEnable() {
        return isTableLayoutHomeEnable;
    }

    /**
     * In memory only. The next initProfileDetails replaces it with table_layout_as_default.
     */
    public void setIsTableLayoutHomeEnable(int isTableLayoutHomeEnable) {
        this.isTableLayoutHomeEnable = isTableLayoutHomeEnable;
    }

    public String getJob() {
        return job;
    }

    public int getKot() {
        return kot;
    }

    public int getKotStylePrinter() {
        return kotStylePrinter;
    }

    public String getLanguage() {
        return language;
    }

    public int getLoyalityModule() {
        return loyalityModule;
    }

    public int getMeasurement() {
        return measurement;
    }

    public int getMultipleOrderType() {
        return multipleOrderType;
    }

    public String getName() {
        return name;
    }

    public String getNotes() {
        return notes;
    }

    public String getNumFormat() {
        return numFormat;
    }

    public int getOpeningBalanceMandatory() {
        return openingBalanceMandatory;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Stores any int without a range check; the next profile read replaces it with the orientation
     * column.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getPersonalEmail() {
        return personalEmail;
    }

    public String getPersonalPhone() {
        return personalPhone;
    }

    public String getPhone() {
        return phone;
    }

    public String getPortalUrl() {
        return portalUrl;
    }

    public String getPortalUsername() {
        return portalUsername;
    }

    public int getQrDataType() {
        return qrDataType;
    }

    public String getQrDataValue() {
        return qrDataValue;
    }

    public int getQrEnable() {
        return qrEnable;
    }

    public int getQtyAutoChange() {
        return qtyAutoChange;
    }

    public int getReceiptComment() {
        return receiptComment;
    }

    public int getReceiptSequence() {
        return receiptSequence;
    }

    public int getReceiptStyleHeader() {
        return receiptStyleHeader;
    }

    public int getReceiptSummary() {
        return receiptSummary;
    }

    /**
     * In memory only, like the other setters; receipt_summary wins again at the next
     * initProfileDetails.
     */
    public void setReceiptSummary(int receiptSummary) {
        this.receiptSummary = receiptSummary;
    }

    public int getRecipeOn() {
        return recipeOn;
    }

    public String getSecAnswer() {
        return secAnswer;
    }

    public String getSecQuestion() {
        return secQuestion;
    }

    /**
     * Returns the customer_display_header value.
     */
    public String getSecondDisplayHeader() {
        return secondDisplayHeader;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public int getServiceChargeStatus() {
        return serviceChargeStatus;
    }

    public int getSetFlag() {
        return setFlag;
    }

    public String getSetPassword() {
        return setPassword;
    }

    public int getSignature() {
        return signature;
    }

    public String getSmsAlertNumber() {
        return smsAlertNumber;
    }

    public int getSmsBill() {
        return smsBill;
    }

    public int getStExpireDate() {
        return stExpireDate;
    }

    public int getStockControl() {
        return stockControl;
    }

    public String getStockMovementReport() {
        return stockMovementReport;
    }

    public String getTaxMod() {
        return taxMod;
    }

    public int getTerminalId() {
        return terminalId;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public String getThousandSeparator() {
        return thousandSeparator;
    }

    /**
     * The getter name keeps the field's lower-case e, so callers use geteSignature. It returns
     * is_signature, not signature.
     */
    public int geteSignature() {
        return eSignature;
    }
}
