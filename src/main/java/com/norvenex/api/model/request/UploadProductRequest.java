/*
 * Holds a product-catalogue upload, with categories, products, image ids, taxes and archive data
 * each as one String under its JSON key, together with the action, key, app type, backup id and
 * app version. Only getAction and getKey turn null into ""; the other getters return the stored
 * value, null included.
 */
package com.norvenex.api.model.request;

import com.google.gson.annotations.SerializedName;

public class UploadProductRequest {

    @SerializedName("action")
    private String action;

    /**
     * Key "key" as in UploadInvoiceRequest, not "key_id".
     */
    @SerializedName("key")
    private String key;

    @SerializedName("app_type")
    private String appType;

    @SerializedName("backup_id")
    private String backupId;

    @SerializedName("category")
    private String category;

    @SerializedName("sub_category")
    private String subCategory;

    @SerializedName("product")
    private String product;

    /**
     * A single String, so several image ids, if sent, must be joined into it by the caller.
     */
    @SerializedName("product_image_ids")
    private String productImageIds;

    @SerializedName("tax")
    private String tax;

    /**
     * Separate from "tax" above; the two keys are filled and sent independently.
     */
    @SerializedName("product_tax")
    private String productTax;

    /**
     * Same "archive_data" key the hold-receipt upload uses, there held in encodeArchiveTempData.
     */
    @SerializedName("archive_data")
    private String archiveData;

    @SerializedName("app_version")
    private String appVersion;

    public UploadProductRequest() {
    }

    public String getAction() {
        // The fallback applies only to this getter's callers; Gson writes the field, so an unset
        // action is still absent from the JSON.
        if (action == null) {
            return "";
        }
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getKey() {
        if (key == null) {
            return "";
        }
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getBackupId() {
        return backupId;
    }

    public void setBackupId(String backupId) {
        this.backupId = backupId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getProductImageIds() {
        return productImageIds;
    }

    public void setProductImageIds(String productImageIds) {
        this.productImageIds = productImageIds;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getProductTax() {
        return productTax;
    }

    public void setProductTax(String productTax) {
        this.productTax = productTax;
    }

    public String getArchiveData() {
        return archiveData;
    }

    public void setArchiveData(String archiveData) {
        this.archiveData = archiveData;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
