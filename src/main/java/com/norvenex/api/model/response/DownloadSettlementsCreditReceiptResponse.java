/*
 * Holds an invoice credit balance and a list of settlement adapters, both filled through setters.
 * Neither field has a SerializedName, so any Gson mapping uses the Java field names. Until they
 * are set, the balance is 0.0 and the list is null.
 */
package com.norvenex.api.model.response;

import com.norvenex.adapter.CreditSettlementAdapter;

import java.util.ArrayList;

public class DownloadSettlementsCreditReceiptResponse {

    private double invoiceCreditBalance;
    private ArrayList<CreditSettlementAdapter> creditSettlementAdapterList;

    public double getInvoiceCreditBalance() {
        return invoiceCreditBalance;
    }

    public void setInvoiceCreditBalance(double invoiceCreditBalance) {
        this.invoiceCreditBalance = invoiceCreditBalance;
    }

    /**
     * Returns the stored list itself, so any edits made by a caller show up in this object too.
     */
    public ArrayList<CreditSettlementAdapter> getCreditSettlementAdapterList() {
        return creditSettlementAdapterList;
    }

    public void setCreditSettlementAdapterList(ArrayList<CreditSettlementAdapter> creditSettlementAdapterList) {
        this.creditSettlementAdapterList = creditSettlementAdapterList;
    }
}
