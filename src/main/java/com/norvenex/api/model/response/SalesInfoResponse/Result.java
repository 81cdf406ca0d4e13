/*
 * Holds the result section of a sales-info response as Gson decodes it. Each field is filled from
 * the JSON key named in its @SerializedName, which need not match the Java name, and nested
 * objects and lists are decoded into the sibling model types. There is no logic: callers read
 * values through the getters after deserialization, and the setters let code build or change an
 * instance by hand. Absent keys leave reference fields null and int fields 0, so callers must
 * check Integer, String, list and nested-object values before use.
 */
package com.norvenex.api.model.response.SalesInfoResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A plain mutable holder with no validation. Each field holds exactly what was decoded or last
 * set, and nothing keeps related fields consistent with each other.
 */
public class Result {

    /**
     * Boxed Integer, so a missing Status key gives null rather than 0. Unboxing it into an int
     * without a null check throws NullPointerException.
     */
    @SerializedName("Status")
    @Expose
    private Integer status;
    /**
     * Primitive int: a missing key leaves 0, which cannot be told apart from a 0 the server
     * actually sent.
     */
    @SerializedName("firebase_status")
    @Expose
    private int firebaseStatus;
    @SerializedName("device_id")
    @Expose
    private String deviceID;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("parameter")
    @Expose
    private Parameter parameter;
    @SerializedName("device_location_id")
    @Expose
    private String deviceLocationId;
    @SerializedName("urban_piper_location_id")
    @Expose
    private String urbanPiperLocationId;
    /**
     * The count comes from its own JSON key and is never derived from activationKeys, so the two
     * can disagree. For example, a count of 2 with the list key missing still gives null from
     * getActivationKeys.
     */
    @SerializedName("activation_key_count")
    @Expose
    private Integer activationKeyCount;
    /**
     * The null initializer means a response without this key yields null, not an empty list, so
     * iterating without a check throws.
     */
    @SerializedName("activation_keys")
    @Expose
    private List<ActivationKey> activationKeys = null;
    @SerializedName("online_packages_count")
    @Expose
    private Integer onlinePackagesCount;
    @SerializedName("online_packages")
    @Expose
    private List<OnlinePackage> onlinePackages = null;
    @SerializedName("other_device_count")
    @Expose
    private Integer otherDeviceCount;
    @SerializedName("other_devices")
    @Expose
    private List<OtherDevice> otherDevices = null;
    @SerializedName("user_details")
    @Expose
    private UserDetails userDetails;
    @SerializedName("product_image_library_url")
    @Expose
    private String productImageLibraryUrl;
    @SerializedName("help_center_url")
    @Expose
    private String helpCenterUrl;
    /**
     * The Java name differs from the JSON key pos_receipt_view_url. Renaming the field is harmless
     * because the annotation drives the mapping, but editing the annotation string stops the value
     * from being decoded.
     */
    @SerializedName("pos_receipt_view_url")
    @Expose
    private String receiptURL;
    @SerializedName("privacy_policy_url")
    @Expose
    private String privacyPolicyUrl;
    @SerializedName("payment_plan_url")
    @Expose
    private String paymentPlanUrl;
    /**
     * Unlike the Integer counts, this is a primitive int, so an absent key reads as 0 rather than
     * null.
     */
    @SerializedName("stripe_currency_count")
    @Expose
    private int stripeCurrencyCount;
    @SerializedName("stripe_currency_list")
    @Expose
    private List<StripeCurrency> stripeCurrencyList = null;
    @SerializedName("subscription_subscribe_count")
    @Expose
    private Integer subscriptionSubscribeCount;
    @SerializedName("subscription_subscribe")
    @Expose
    private List<SubscriptionSubscribe> subscriptionSubscribe = null;
    @SerializedName("subscription_subscribe_activations_count")
    @Expose
    private Integer subscriptionSubscribeActivationsCount;
    @SerializedName("subscription_subscribe_activations")
    @Expose
    private List<SubscriptionSubscribeActivation> subscriptionSubscribeActivations = null;
    @SerializedName("subscription_subscribe_packages_count")
    @Expose
    private Integer subscriptionSubscribePackagesCount;
    @SerializedName("subscription_subscribe_packages")
    @Expose
    private List<SubscriptionSubscribePackage> subscriptionSubscribePackages = null;
    @SerializedName("partner_details")
    @Expose
    private PartnerDetails partnerDetails;
    /**
     * The field keeps the JSON's snake case, and its accessors follow it as
     * getIs_new_printer_model and setIs_new_printer_model; code calling them depends on those
     * exact names.
     */
    @SerializedName("is_new_printer_model")
    @Expose
    private int is_new_printer_model;
    @SerializedName("is_tablet_conversion")
    @Expose
    private int isTabletConversion;
    /**
     * Decoded from customized_table_layout_url, not from a key named after the field.
     */
    @SerializedName("customized_table_layout_url")
    @Expose
    private String webTableUrl;
    @SerializedName("is_distributor_customer")
    @Expose
    private int isDistributorCustomer;
    /**
     * A raw integer passed through unchanged; this class gives no meaning to any of its values.
     */
    @SerializedName("distributor_code_status")
    @Expose
    private int distributorCodeStatus;

    /**
     * May return null when the Status key was missing; see the field.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public int getFirebaseStatus() {
        return firebaseStatus;
    }

    public void setFirebaseStatus(int firebaseStatus) {
        this.firebaseStatus = firebaseStatus;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Parameter getParameter() {
        return parameter;
    }

    public void setParameter(Parameter parameter) {
        this.parameter = parameter;
    }

    public String getDeviceLocationId() {
        return deviceLocationId;
    }

    public void setDeviceLocationId(String deviceLocationId) {
        this.deviceLocationId = deviceLocationId;
    }

    public String getUrbanPiperLocationId() {
        return urbanPiperLocationId;
    }

    public void setUrbanPiperLocationId(String urbanPiperLocationId) {
        this.urbanPiperLocationId = urbanPiperLocationId;
    }

    public Integer getActivationKeyCount() {
        return activationKeyCount;
    }

    public void setActivationKeyCount(Integer activationKeyCount) {
        this.activationKeyCount = activationKeyCount;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it is seen through this
     * Result.
     */
    public List<ActivationKey> getActivationKeys() {
        return activationKeys;
    }

    /**
     * Stores the given reference as is, so later changes to the caller's list show through here.
     * Passing null is accepted.
     */
    public void setActivationKeys(List<ActivationKey> activationKeys) {
        this.activationKeys = activationKeys;
    }

    public Integer getOnlinePackagesCount() {
        return onlinePackagesCount;
    }

    public void setOnlinePackagesCount(Integer onlinePackagesCount) {
        this.onlinePackagesCount = onlinePackagesCount;
    }

    public List<OnlinePackage> getOnlinePackages() {
        return onlinePackages;
    }

    public void setOnlinePackages(List<OnlinePackage> onlinePackages) {
        this.onlinePackages = onlinePackages;
    }

    public Integer getOtherDeviceCount() {
        return otherDeviceCount;
    }

    public void setOtherDeviceCount(Integer otherDeviceCount) {
        this.otherDeviceCount = otherDeviceCount;
    }

    public List<OtherDevice> getOtherDevices() {
        return otherDevices;
    }

    public void setOtherDevices(List<OtherDevice> otherDevices) {
        this.otherDevices = otherDevices;
    }

    public UserDetails getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(UserDetails userDetails) {
        this.userDetails = userDetails;
    }

    public String getProductImageLibraryUrl() {
        return productImageLibraryUrl;
    }

    public void setProductImageLibraryUrl(String productImageLibraryUrl) {
        this.productImageLibraryUrl = productImageLibraryUrl;
    }

    public String getHelpCenterUrl() {
        return helpCenterUrl;
    }

    public void setHelpCenterUrl(String helpCenterUrl) {
        this.helpCenterUrl = helpCenterUrl;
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

    public int getStripeCurrencyCount() {
        return stripeCurrencyCount;
    }

    public void setStripeCurrencyCount(int stripeCurrencyCount) {
        this.stripeCurrencyCount = stripeCurrencyCount;
    }

    public List<StripeCurrency> getStripeCurrencyList() {
        return stripeCurrencyList;
    }

    public void setStripeCurrencyList(List<StripeCurrency> stripeCurrencyList) {
        this.stripeCurrencyList = stripeCurrencyList;
    }

    public Integer getSubscriptionSubscribeCount() {
        return subscriptionSubscribeCount;
    }

    public void setSubscriptionSubscribeCount(Integer subscriptionSubscribeCount) {
        this.subscriptionSubscribeCount = subscriptionSubscribeCount;
    }

    public List<SubscriptionSubscribe> getSubscriptionSubscribe() {
        return subscriptionSubscribe;
    }

    public void setSubscriptionSubscribe(List<SubscriptionSubscribe> subscriptionSubscribe) {
        this.subscriptionSubscribe = subscriptionSubscribe;
    }

    public Integer getSubscriptionSubscribeActivationsCount() {
        return subscriptionSubscribeActivationsCount;
    }

    public void setSubscriptionSubscribeActivationsCount(Integer subscriptionSubscribeActivationsCount) {
        this.subscriptionSubscribeActivationsCount = subscriptionSubscribeActivationsCount;
    }

    public List<SubscriptionSubscribeActivation> getSubscriptionSubscribeActivations() {
        return subscriptionSubscribeActivations;
    }

    public void setSubscriptionSubscribeActivations(List<SubscriptionSubscribeActivation> subscriptionSubscribeActivations) {
        this.subscriptionSubscribeActivations = subscriptionSubscribeActivations;
    }

    public Integer getSubscriptionSubscribePackagesCount() {
        return subscriptionSubscribePackagesCount;
    }

    public void setSubscriptionSubscribePackagesCount(Integer subscriptionSubscribePackagesCount) {
        this.subscriptionSubscribePackagesCount = subscriptionSubscribePackagesCount;
    }

    public List<SubscriptionSubscribePackage> getSubscriptionSubscribePackages() {
        return subscriptionSubscribePackages;
    }

    public void setSubscriptionSubscribePackages(List<SubscriptionSubscribePackage> subscriptionSubscribePackages) {
        this.subscriptionSubscribePackages = subscriptionSubscribePackages;
    }

    public PartnerDetails getPartnerDetails() {
        return partnerDetails;
    }

    public void setPartnerDetails(PartnerDetails partnerDetails) {
        this.partnerDetails = partnerDetails;
    }

    /**
     * Reads the field named with the JSON's snake case; the getter name matches it rather than the
     * camel case used elsewhere.
     */
    public int getIs_new_printer_model() {
        return is_new_printer_model;
    }

    public void setIs_new_printer_model(int is_new_printer_model) {
        this.is_new_printer_model = is_new_printer_model;
    }

    /**
     * Returns the value decoded from pos_receipt_view_url, or null if that key was absent.
     */
    public String getReceiptURL() {
        return receiptURL;
    }

    public void setReceiptURL(String receiptURL) {
        this.receiptURL = receiptURL;
    }

    public int getIsTabletConversion() {
        return isTabletConversion;
    }

    public void setIsTabletConversion(int isTabletConversion) {
        this.isTabletConversion = isTabletConversion;
    }

    /**
     * Returns the value decoded from customized_table_layout_url, or null if that key was absent.
     */
    public String getWebTableUrl() {
        return webTableUrl;
    }

    public void setWebTableUrl(String webTableUrl) {
        this.webTableUrl = webTableUrl;
    }

    public int getIsDistributorCustomer() {
        return isDistributorCustomer;
    }

    public void setIsDistributorCustomer(int isDistributorCustomer) {
        this.isDistributorCustomer = isDistributorCustomer;
    }

    public int getDistributorCodeStatus() {
        return distributorCodeStatus;
    }

    /**
     * Like every setter here, it overwrites without checks and accepts any int.
     */
    public void setDistributorCodeStatus(int distributorCodeStatus) {
        this.distributorCodeStatus = distributorCodeStatus;
    }
}
