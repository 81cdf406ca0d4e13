/*
 * Holds one credit settlement paid against a customer invoice, with getters and setters. Its
 * fields are package-private, so classes in this package can also read them directly. The first
 * constructor builds a record with outstanding balance, reference, cheque date and transaction
 * type. The second carries terminal and key identifiers plus the other-settlement-option marker,
 * and copies date into date_time as well. Amounts and balances are kept as text;
 * CreditSettlementHistoryRecyclerAdapter parses amount when it draws a row.
 */
package com.norvenex.adapter;

/**
 * Getter and Setter class for Invoice Settlement and its Cancellation
 */
public class CreditSettlementAdapter {

    /**
     * Set only by the first constructor or setId; records built with the second constructor keep
     * 0.
     */
    int id;
    String cusId;
    String amount;
    String date;
    String outstanding;
    String payMethod;
    String ref;
    String cheqeDate;
    String transactionType;
    String mainInvoiceNumber;
    /**
     * Neither constructor sets this, so it stays empty until setCusName is called.
     */
    String cusName = "";
    /**
     * Starts at 0 and only setIs_cancel changes it.
     */
    int is_cancel = 0;

    /**
     * Empty unless the second constructor copies date into it or setDate_time is called. setDate
     * does not touch it, so date and date_time can differ after construction.
     */
    String date_time = "";
    String terminal_id;
    String unique_id;
    String original_key;

    /**
     * Public with no accessors; CreditSettlementHistoryRecyclerAdapter reads it directly, showing
     * a delete icon for 0 and a CN label for any other value.
     */
    public int isOtherSettlementOption = 0;
    public String otherOptionType = "";
    /**
     * No constructor parameter feeds this, so it stays empty unless assigned directly.
     */
    public String otherOptionReference = "";

    /**
     * Takes outstanding before amount, the reverse of the field order, so positional arguments
     * must follow this signature, not the field list.
     */
    public CreditSettlementAdapter(int id, String cusId, String outstanding, String amount, String payMethod, String ref, String cheqeDate, String transactionType, String date, String mainInvoiceNumber) {
        this.id = id;
        this.cusId = cusId;
        this.amount = amount;
        this.date = date;
        this.outstanding = outstanding;
        this.payMethod = payMethod;
        this.ref = ref;
        this.cheqeDate = cheqeDate;
        this.transactionType = transactionType;
        this.mainInvoiceNumber = mainInvoiceNumber;

    }

    /**
     * Leaves id at 0 and outstanding, ref, cheqeDate and transactionType null.
     */
    public CreditSettlementAdapter(String cusId, String amount, String date, String payMethod, String terminal_id, String original_key, String unique_id, String mainInvoiceNumber, int isOtherSettlementOption, String otherOptionType) {
        this.cusId = cusId;
        this.amount = amount;
        this.date = date;
        // Gives date_time the same value as date, so both getters agree right after construction.
        this.date_time = date;
        this.payMethod = payMethod;
        this.terminal_id = terminal_id;
        this.original_key = original_key;
        this.unique_id = unique_id;
        this.mainInvoiceNumber = mainInvoiceNumber;
        this.isOtherSettlementOption = isOtherSettlementOption;
        this.otherOptionType = otherOptionType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCusId() {
        return cusId;
    }

    public void setCusId(String cusId) {
        this.cusId = cusId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOutstanding() {
        return outstanding;
    }

    public void setOutstanding(String outstanding) {
        this.outstanding = outstanding;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getCheqeDate() {
        return cheqeDate;
    }

    public void setCheqeDate(String cheqeDate) {
        this.cheqeDate = cheqeDate;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getMainInvoiceNumber() {
        return mainInvoiceNumber;
    }

    public void setMainInvoiceNumber(String mainInvoiceNumber) {
        this.mainInvoiceNumber = mainInvoiceNumber;
    }

    public String getCusName() {
        return cusName;
    }

    public void setCusName(String cusName) {
        this.cusName = cusName;
    }

    public int getIs_cancel() {
        return is_cancel;
    }

    public void setIs_cancel(int is_cancel) {
        this.is_cancel = is_cancel;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getTerminal_id() {
        return terminal_id;
    }

    public void setTerminal_id(String terminal_id) {
        this.terminal_id = terminal_id;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public String getOriginal_key() {
        return original_key;
    }

    public void setOriginal_key(String original_key) {
        this.original_key = original_key;
    }

}
