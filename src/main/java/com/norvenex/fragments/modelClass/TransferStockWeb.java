/*
 * Holds one record of string identifiers and codes, an expiry date kept as text, and a double
 * quantity, in a plain mutable object with one getter and setter per field. Nothing is validated
 * or converted, so each value comes back exactly as it was given.
 */
package com.norvenex.fragments.modelClass;

public class TransferStockWeb {
    /**
     * Every field except qty is a String, and any of them may be null, since neither the
     * constructor nor the setters check input.
     */
    private String record_id, product_code,supplier_code,expire_date,tranferId,uniqueId,requestId,cancleIds,successIds;
    private double qty;

    /**
     * The parameter order differs from the field order: requestId comes first, qty sits between
     * supplier_code and expire_date, and successIds comes before cancleIds. Swapping those last
     * two still compiles, because both are Strings.
     */
    public TransferStockWeb(String requestId, String record_id, String product_code, String supplier_code, double qty, String expire_date, String tranferId, String uniqueId,String successIds, String cancleIds) {
        this.requestId = requestId;
        this.record_id = record_id;
        this.product_code = product_code;
        this.supplier_code = supplier_code;
        this.qty = qty;
        this.expire_date = expire_date;
        this.tranferId = tranferId;
        this.uniqueId = uniqueId;
        this.cancleIds = cancleIds;
        this.successIds = successIds;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getSupplier_code() {
        return supplier_code;
    }

    public void setSupplier_code(String supplier_code) {
        this.supplier_code = supplier_code;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }

    public String getTranferId() {
        return tranferId;
    }

    public void setTranferId(String tranferId) {
        this.tranferId = tranferId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getSuccessIds() {
        return successIds;
    }

    public void setSuccessIds(String successIds) {
        this.successIds = successIds;
    }

    public String getCancleIds() {
        return cancleIds;
    }

    public void setCancleIds(String cancleIds) {
        this.cancleIds = cancleIds;
    }
}
