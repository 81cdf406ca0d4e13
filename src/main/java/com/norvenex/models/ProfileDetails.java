package com.norvenex.models;

public class ProfileDetails {
    private String decimalPlace = "";
    private String terminalId = "";
    private String terminalName = "";
    private int dualDisplay;
    private String qtyAutoChange = "";
    private String headerImgPath = "";
    private String headerImgUrl = "";
    private int receiptSummary;
    private String receiptComment = "";
    private String stockControl = "";
    private String invItemNo = "";
    private String thousandSeparator = "";
    private String decimalSeparator = "";
    private String eSignature = "";
    private String companyname = "";
    private String name = "";
    private String job = "";
    private String address = "";
    private String city = "";
    private String country = "";
    private String email = "";
    private String phone = "";
    private String notes = "";
    private String currency = "";
    private String cashierMode = "";
    private String setPassword = "";
    private String secQuestion = "";
    private String secAnswer = "";
    private String setFlag = "";
    private String dsmrPrintBy = "";
    private String externalBarcode = "";
    private String taxMod = "";
    private String invInputMode = "";
    private String invoiceDuplicatePrint = "";
    private String hotelMode = "";
    private String signature = "";
    private String smsAlertNumber = "";
    private String stockMovementReport = "";
    private String alertType = "";
    private String alertEmail = "";
    private String multipleOrderType = "";
    private String customerFeedback = "";
    private String kot = "";
    private String stExpireDate = "";
    private String blockExpierStock = "";
    private String deleteFreeBill = "";
    private String loyalityModule = "";
    private String recipeOn = "";
    private String averiBarcode = "";
    private String portalUsername = "";
    private String portalUrl = "";
    private String personalPhone = "";
    private String personalEmail = "";
    private String measurement = "";
    private String customerDisplayPort = "";
    private String emailBill = "";
    private String smsBill = "";
    private String campaign = "";
    private String dayEnd = "";
    private int orientation;
    private int creaditBaseLoyalty;
    private String businessStartTime = "";
    private String businessEndTime = "";
    private String openingBalanceMandatory = "";
    private String qrEnable = "";
    private String qrDataType = "";
    private String qrDataValue = "";
    private String serviceCharge = "";
    private String serviceChargeStatus = "";
    private String customizeTime = "";
    private String fakeReport = "";
    private String fakeReportPresentage = "";
    private String headerLine1 = "";
    private String headerLine2 = "";
    private String isBackup = "";
    private String isImgUpload = "";
    private String imgId = "";
    private String headerImgStatus = "";
    private String createUser = "";
    private String numFormat = "";
    private String id = "";
    private String isCustomerMandatory = "";
    private String receiptSequence = "";
    private String isCustomerDisplaySetting = "";
    private String customerDisplayLogo = "";
    private String customerDisplayQR = "";
    private String customerDisplayBgLogo = "";
    private String customerDisplayImageBaseUrl = "";
    private String secondDisplayHeader = "";
    private int autoPrintPreBill;
    private String blockNegativeStock = "";
    private String hideOpenBillPopup = "";
    private int isTableLayoutHomeEnable;
    private String discountType = "";
    private String cashDrawer = "";
    private String language = "";
    private String businessType = "";
    private String kotStylePrinter = "";
    private String receiptStyleHeader = "";
    private String instance = "";
    private String autoPrint = "";

    public String getDecimalPlace() {
        return decimalPlace;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public int getDualDisplay() {
        return dualDisplay;
    }

    public void setDualDisplay(int dualDisplay) {
        this.dualDisplay = dualDisplay;
    }

    public String getQtyAutoChange() {
        return qtyAutoChange;
    }

    public String getHeaderImgPath() {
        return headerImgPath;
    }

    public String getHeaderImgUrl() {
        return headerImgUrl;
    }

    public int getReceiptSummary() {
        return receiptSummary;
    }

    public void setReceiptSummary(int receiptSummary) {
        this.receiptSummary = receiptSummary;
    }

    public String getReceiptComment() {
        return receiptComment;
    }

    public String getStockControl() {
        return stockControl;
    }

    public String getInvItemNo() {
        return invItemNo;
    }

    public String getThousandSeparator() {
        return thousandSeparator;
    }

    public String getDecimalSeparator() {
        return decimalSeparator;
    }

    public String geteSignature() {
        return eSignature;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getName() {
        return name;
    }

    public String getJob() {
        return job;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getNotes() {
        return notes;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCashierMode() {
        return cashierMode;
    }

    public String getSetPassword() {
        return setPassword;
    }

    public String getSecQuestion() {
        return secQuestion;
    }

    public String getSecAnswer() {
        return secAnswer;
    }

    public String getSetFlag() {
        return setFlag;
    }

    public String getDsmrPrintBy() {
        return dsmrPrintBy;
    }

    public String getExternalBarcode() {
        return externalBarcode;
    }

    public String getTaxMod() {
        return taxMod;
    }

    public String getInvInputMode() {
        return invInputMode;
    }

    public void setInvInputMode(String invInputMode) {
        this.invInputMode = invInputMode;
    }

    public String getInvoiceDuplicatePrint() {
        return invoiceDuplicatePrint;
    }

    public String getHotelMode() {
        return hotelMode;
    }

    public String getSignature() {
        return signature;
    }

    public String getSmsAlertNumber() {
        return smsAlertNumber;
    }

    public String getStockMovementReport() {
        return stockMovementReport;
    }

    public String getAlertType() {
        return alertType;
    }

    public String getAlertEmail() {
        return alertEmail;
    }

    public String getMultipleOrderType() {
        return multipleOrderType;
    }

    public String getCustomerFeedback() {
        return customerFeedback;
    }

    public String getKot() {
        return kot;
    }

    public String getStExpireDate() {
        return stExpireDate;
    }

    public String getBlockExpierStock() {
        return blockExpierStock;
    }

    public String getDeleteFreeBill() {
        return deleteFreeBill;
    }

    public String getLoyalityModule() {
        return loyalityModule;
    }

    public String getRecipeOn() {
        return recipeOn;
    }

    public String getAveriBarcode() {
        return averiBarcode;
    }

    public String getPortalUsername() {
        return portalUsername;
    }

    public String getPortalUrl() {
        return portalUrl;
    }

    public String getPersonalPhone() {
        return personalPhone;
    }

    public String getPersonalEmail() {
        return personalEmail;
    }

    public String getMeasurement() {
        return measurement;
    }

    public String getCustomerDisplayPort() {
        return customerDisplayPort;
    }

    public String getEmailBill() {
        return emailBill;
    }

    public String getSmsBill() {
        return smsBill;
    }

    public String getCampaign() {
        return campaign;
    }

    public String getDayEnd() {
        return dayEnd;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getCreaditBaseLoyalty() {
        return creaditBaseLoyalty;
    }

    public void setCreaditBaseLoyalty(int creaditBaseLoyalty) {
        this.creaditBaseLoyalty = creaditBaseLoyalty;
    }

    public String getBusinessStartTime() {
        return businessStartTime;
    }

    public String getBusinessEndTime() {
        return businessEndTime;
    }

    public String getOpeningBalanceMandatory() {
        return openingBalanceMandatory;
    }

    public String getQrEnable() {
        return qrEnable;
    }

    public String getQrDataType() {
        return qrDataType;
    }

    public String getQrDataValue() {
        return qrDataValue;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public String getServiceChargeStatus() {
        return serviceChargeStatus;
    }

    public String getCustomizeTime() {
        return customizeTime;
    }

    public String getFakeReport() {
        return fakeReport;
    }

    public String getFakeReportPresentage() {
        return fakeReportPresentage;
    }

    public String getHeaderLine1() {
        return headerLine1;
    }

    public String getHeaderLine2() {
        return headerLine2;
    }

    public String getIsBackup() {
        return isBackup;
    }

    public String getIsImgUpload() {
        return isImgUpload;
    }

    public String getImgId() {
        return imgId;
    }

    public String getHeaderImgStatus() {
        return headerImgStatus;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getNumFormat() {
        return numFormat;
    }

    public String getId() {
        return id;
    }

    public String getIsCustomerMandatory() {
        return isCustomerMandatory;
    }

    public String getReceiptSequence() {
        return receiptSequence;
    }

    public String getIsCustomerDisplaySetting() {
        return isCustomerDisplaySetting;
    }

    public String getCustomerDisplayLogo() {
        return customerDisplayLogo;
    }

    public String getCustomerDisplayQR() {
        return customerDisplayQR;
    }

    public String getCustomerDisplayBgLogo() {
        return customerDisplayBgLogo;
    }

    public String getCustomerDisplayImageBaseUrl() {
        return customerDisplayImageBaseUrl;
    }

    public String getSecondDisplayHeader() {
        return secondDisplayHeader;
    }

    public int getAutoPrintPreBill() {
        return autoPrintPreBill;
    }

    public void setAutoPrintPreBill(int autoPrintPreBill) {
        this.autoPrintPreBill = autoPrintPreBill;
    }

    public String getBlockNegativeStock() {
        return blockNegativeStock;
    }

    public String getHideOpenBillPopup() {
        return hideOpenBillPopup;
    }

    public int getIsTableLayoutHomeEnable() {
        return isTableLayoutHomeEnable;
    }

    public void setIsTableLayoutHomeEnable(int isTableLayoutHomeEnable) {
        this.isTableLayoutHomeEnable = isTableLayoutHomeEnable;
    }

    public String getDiscountType() {
        return discountType;
    }

    public String getCashDrawer() {
        return cashDrawer;
    }

    public String getLanguage() {
        return language;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getKotStylePrinter() {
        return kotStylePrinter;
    }

    public String getReceiptStyleHeader() {
        return receiptStyleHeader;
    }

    public String getInstance() {
        return instance;
    }

    public String getAutoPrint() {
        return autoPrint;
    }
}
