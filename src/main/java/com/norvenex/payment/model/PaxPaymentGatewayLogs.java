/*
 * Carries one terminal request and response record as mutable fields, with no checks or logic.
 * Every String field starts as "" so an unset value is empty rather than null; a setter given null
 * replaces that. Numeric fields start at 0. Getters return exactly what was set, so the object can
 * be filled in several steps before it is stored.
 */
package com.norvenex.payment.model;

/**
 * One request to a card terminal and its answer, as kept in the PaxTerminalLogs table and sent
 * to the back office.
 */
public class PaxPaymentGatewayLogs {
    /**
     * Zero until setId is called; nothing in this class assigns it.
     */
    private long id;
    /**
     * The request text and its reply are kept as strings, each with its own time field; the time
     * format is whatever the caller stores.
     */
    private String paxRequest = "";
    private String requestTime = "";
    private String paxResponse = "";
    /**
     * Code and status are held apart from the full reply text; nothing here derives them from it.
     */
    private String paxResponseCode = "";
    private String paxResponseStatus = "";
    private String responseTime = "";
    /**
     * pgCode, paymentType and tenderType are free strings; no set of allowed values is checked
     * here.
     */
    private String pgCode = "";
    private String paymentType = "";
    private String serialNumber = "";
    /**
     * Network fields (ipAddress, port) and bruadRate sit together, so a record can carry either
     * kind of link setting; a field not set stays "" or 0.
     */
    private String ipAddress = "";
    private int port;
    private int bruadRate;
    /**
     * Links the record to an invoice number and a cashier name as plain text; no lookup is done.
     */
    private String tempInvoiceNumber = "";
    private String licenceKey = "";
    private String invoiceCashierName = "";
    /**
     * An int with no meaning assigned here; 0 until set.
     */
    private int batchCloseStatus;
    /**
     * Independent of id: id is a long set by setId, while this is text.
     */
    private String transactionId = "";
    private String tenderType = "";
    /**
     * Stored as given; nothing here masks or shortens it.
     */
    private String cardNumber = "";
    private String cardType = "";

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPaxRequest() {
        return paxRequest;
    }

    public void setPaxRequest(String paxRequest) {
        this.paxRequest = paxRequest;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public String getPaxResponse() {
        return paxResponse;
    }

    public void setPaxResponse(String paxResponse) {
        this.paxResponse = paxResponse;
    }

    public String getPaxResponseCode() {
        return paxResponseCode;
    }

    public void setPaxResponseCode(String paxResponseCode) {
        this.paxResponseCode = paxResponseCode;
    }

    public String getPaxResponseStatus() {
        return paxResponseStatus;
    }

    public void setPaxResponseStatus(String paxResponseStatus) {
        this.paxResponseStatus = paxResponseStatus;
    }

    public String getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }

    public String getPgCode() {
        return pgCode;
    }

    public void setPgCode(String pgCode) {
        this.pgCode = pgCode;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getBruadRate() {
        return bruadRate;
    }

    public void setBruadRate(int bruadRate) {
        this.bruadRate = bruadRate;
    }

    public String getTempInvoiceNumber() {
        return tempInvoiceNumber;
    }

    public void setTempInvoiceNumber(String tempInvoiceNumber) {
        this.tempInvoiceNumber = tempInvoiceNumber;
    }

    public String getLicenceKey() {
        return licenceKey;
    }

    public void setLicenceKey(String licenceKey) {
        this.licenceKey = licenceKey;
    }

    public String getInvoiceCashierName() {
        return invoiceCashierName;
    }

    public void setInvoiceCashierName(String invoiceCashierName) {
        this.invoiceCashierName = invoiceCashierName;
    }

    public int getBatchCloseStatus() {
        return batchCloseStatus;
    }

    public void setBatchCloseStatus(int batchCloseStatus) {
        this.batchCloseStatus = batchCloseStatus;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTenderType() {
        return tenderType;
    }

    public void setTenderType(String tenderType) {
        this.tenderType = tenderType;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
