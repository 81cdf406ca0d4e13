/*
 * Holds one payment entry's data on top of the inherited payment-option settings: amounts,
 * reference, cashier, location and three int flags, each read and written through plain getters
 * and setters with no checks. It extends PaymentOptionModel, so a single object carries both the
 * option configuration and the per-payment values, and the implicit super() call gives the
 * inherited fields their own defaults. The public static strings give fixed text labels for
 * payment kinds.
 */
package com.norvenex.models;

public class PaymentMethod extends PaymentOptionModel {

    /**
     * These defaults make a new object report 0, 0.0 or the empty string rather than null until a
     * setter is called; passing null to a String setter stores null as given.
     */
    private int id = 0;
    private String mainInvoiceNumber = "";
    private String initialPaymentType = "";
    /**
     * payAmount and balance are independent fields; neither setter recomputes the other, so a
     * caller that changes one must set the other itself.
     */
    private double payAmount = 0.0;
    private double balance = 0.0;

    /**
     * Separate from the inherited surchargeValue: setting one leaves the other unchanged.
     */
    private double defaultSurchargeValue = 0.0;
    private String paymentReference = "";

    private String cashier = "";
    private String licenseKey = "";
    private String uniqueId = "";
    private String locationId = "";
    private String pgCode = "";
    /**
     * Kept as int rather than boolean, so any integer is accepted; the default is 0.
     */
    private int isAdvance = 0;
    private int isRounding = 0;
    private int isSurcharge = 0;

    /**
     * These labels are static but not final, so an assignment anywhere changes the value seen by
     * all readers in the process.
     */
    public static String cashPayment = "Cash";
    public static String cardPayment = "Card";
    public static String chequePayment = "Cheque";
    public static String staffPayment = "Staff";
    public static String paypalPayment = "Paypal";
    public static String multiPayment = "Multi";
    public static String pointsPayment = "Points";
    public static String creditNotePayment = "Credit Note";
    public static String cashBenefit = "Cash benefit";
    public static String creditCardPayment = "Credit Card";
    public static String creditPayment = "Credit";


    public PaymentMethod() {

    }


    public String getMainInvoiceNumber() {
        return mainInvoiceNumber;
    }

    public void setMainInvoiceNumber(String mainInvoiceNumber) {
        this.mainInvoiceNumber = mainInvoiceNumber;
    }

    public String getInitialPaymentType() {
        return initialPaymentType;
    }

    public void setInitialPaymentType(String initialPaymentType) {
        this.initialPaymentType = initialPaymentType;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getDefaultSurchargeValue() {
        return defaultSurchargeValue;
    }

    public void setDefaultSurchargeValue(double defaultSurchargeValue) {
        this.defaultSurchargeValue = defaultSurchargeValue;
    }

    public String getPaymentReference() {
        return paymentReference;
    }

    public void setPaymentReference(String paymentReference) {
        this.paymentReference = paymentReference;
    }

    public String getCashier() {
        return cashier;
    }

    public void setCashier(String cashier) {
        this.cashier = cashier;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getPgCode() {
        return pgCode;
    }

    public void setPgCode(String pgCode) {
        this.pgCode = pgCode;
    }

    public int getIsAdvance() {
        return isAdvance;
    }

    public void setIsAdvance(int isAdvance) {
        this.isAdvance = isAdvance;
    }

    public int getIsRounding() {
        return isRounding;
    }

    public void setIsRounding(int isRounding) {
        this.isRounding = isRounding;
    }

    public int getIsSurcharge() {
        return isSurcharge;
    }

    public void setIsSurcharge(int isSurcharge) {
        this.isSurcharge = isSurcharge;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


}
