/*
 * A process-wide singleton that caches the device's business profile, login details, terminal,
 * printer, barcode and display settings, all read from DataBase. Each set… method pulls one group
 * of values from DataBase (or a Context) into plain fields, and the getters hand them out, some
 * with fallbacks for null or empty values. Until its loader has run, each field keeps its declared
 * default. Some loaders depend on others: setLoginDetails must run before setLocationData, which
 * reads locationID, and setProfileData must load a profile before setTableLayoutHomeEnable, which
 * writes into it.
 */
package com.norvenex.util;

import android.content.Context;
import android.util.Log;

import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.fragments.modelClass.SharedPref;
import com.norvenex.models.Location;
import com.norvenex.models.PaxTerminal;
import com.norvenex.models.PaymentOptionModel;
import com.norvenex.models.ProfileDetails;
import com.norvenex.models.SPCustomerDisplay;
import com.norvenex.models.User;
import com.norvenex.models.WalleeTerminal;
import com.norvenex.models.WeightBarCode;
import com.norvenex.viewmodels.CartViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("All")
public class ProfileData {
    /**
     * Log tag used by setDefaultSurchargeValue; setWeightBarcodeData logs under its own tag
     * instead.
     */
    private static final String TAG = "ProfileData";
    /**
     * Held only for other code to share; it stays null until setCartViewModel is called and
     * nothing here loads it.
     */
    private CartViewModel cartViewModel;

    /**
     * The single shared instance, created lazily by getInstance.
     */
    private static ProfileData INSTANCE;
    /**
     * Stays 2 until setProfileData loads a non-null profile and copies its decimal place count.
     */
    private int decimalPlaces = 2;
    private int dualDisplay = 0;
    private int qtyAutoChange = 0;
    private int receiptSummary = 0;
    private int receiptComment = 0;
    private int invoiceItemNumber = 0;
    private int stockControl = 0;
    private int qrEnable = 0;
    private int isCustomerMandatory = 0;
    private int receiptSequence = 0;
    private String terminalId = "";
    private String terminalName = "";
    /**
     * Empty until a profile is loaded; getDecimalSeparator and getThousandSeparator turn null or
     * empty into "." and "," so callers never see an empty separator.
     */
    private String decimalSeparator = "";
    private String thousandSeparator = "";
    private int autoPrintPreBill = 0;
    private int autoPrint = 0;
    private String language = "English";
    /* External Barcode scanner - Weight barcode data */
    private int numberOfDigitsForPrefix = 0;
    /**
     * Weight-barcode digit counts stay 0 until setWeightBarcodeData copies them from the stored
     * WeightBarCode; barcodeType starts at 1 instead.
     */
    private int numberOfDigitsForProductCode = 0;
    private int numberOfDigitsForPLU = 0;
    private int numberOfDigitsForWeight = 0;
    private int numberOfDecimalForWeight = 0;
    private int numberOfDigitsForChecksum = 0;
    private int barcodeType = 1;

    //KOT setting start
    private int kotNumberSize = 0;
    /**
     * The KOT layout fields stay 0 until setProfileData, which assigns each of them a fixed value.
     */
    private int kotNumberWeight = 0;
    private int kotNumberAlignment = 0;
    private int kotProductNameSize = 0;
    private int kotProductNameStyle = 0;
    private int kotProductAlignment = 0;
    private int kotTitleSize = 0;
    private int kotTitleWeight = 0;
    private int kotTitleAlignment = 0;
    private int kotReceiptNumberSize = 0;
    private int kotReceiptNumberWeight = 0;
    private int kotReceiptNumberAlignment = 0;
    private int kotDateSize = 0;
    private int kotDateWeight = 0;
    private int kotDateAlignment = 0;
    private int kotCashierNameSize = 0;
    private int kotCashierNameWeight = 0;
    private int kotCashierNameAlignment = 0;
    private int kotTargetNameSize = 0;
    private int kotTargetNameWeight = 0;
    private int kotTargetNameAlignment = 0;
    private int kotTableNameSize = 0;
    private int kotTableNameWeight = 0;
    private int kotTableNameAlignment = 0;
    private int kotOrderTypeSize = 0;
    private int kotOrderTypeWeight = 0;
    private int kotOrderTypeAlignment = 0;
    private int kotOrderItemNameQtyTitleSize = 0;
    private int kotOrderItemNameQtyTitleWeight = 0;
    private int kotOrderItemNameQtySize = 0;
    private int kotOrderItemNameQtyWeight = 0;
    private int kotAddonNameSize = 0;
    private int kotAddonNameWeight = 0;
    //KOT setting end

    // receipt payment type settings start
    private int receiptPaymentTypeSize = 0;
    /**
     * Zero until setProfileData assigns fixed values, as with the KOT fields.
     */
    private int receiptPaymentTypeWeight = 0;
    private int receiptPaymentTypeAlignment = 0;
    // receipt payment type settings end

    private String tempPDFFileNameForSharing = "test";
    private String tempPDFFileSharingURL = "";
    private String logoImgPath = "";
    private String headerImgURL = "";
    private int isSignature = 0;
    private String businessType = "";
    /**
     * Null means no receipt printer is set; getReceiptPrinterPlainOrStyle then falls back to 1.
     */
    private ExternalPrinterAdapter externalPrinter = null;
    private String appKey = "";
    private String deviceName = "";
    private String deviceType = "";
    private String urbanPiperLocationId = "";
    private String appVersion = "";
    private String appType = "";
    /**
     * These profile strings stay null until setProfileData runs with a non-null ProfileDetails, so
     * their getters can return null before then.
     */
    private String companyname, name, job, address, city, country, email, phone, notes,
            currency, setPassword, secQuestion, secAnswer, dsmrPrintBy, taxMod, invInputMode,
            smsAlertNumber, stockMovementReport, alertType, alertEmail, portalUsername, portalUrl,
            personalPhone, personalEmail, customerDisplayPort, businessStartTime, businessEndTime,
            qrDataValue, serviceCharge, customizeTime, headerLine1, headerLine2, imgId, createUser,
            numFormat;
    /**
     * These profile flags stay 0 until setProfileData copies them from a non-null ProfileDetails.
     */
    private int cashierMode, setFlag, externalBarcode, invoiceDuplicatePrint, hotelMode, signature,
            multipleOrderType, customerFeedback, kot, stExpireDate, blockExpierStock,
            deleteFreeBill, loyalityModule, recipeOn, averiBarcode, measurement, emailBill, smsBill,
            campaign, dayEnd, orientation, creditBaseLoyalty, openingBalanceMandatory, qrDataType,
            serviceChargeStatus, fakeReport, fakeReportPresentage, isBackup, isImgUpload,
            headerImgStatus, profileDetailsId;
    /**
     * Set from the LOCATION_ID login entry by setLoginDetails, then used as the key in
     * setLocationData.
     */
    private String locationID = "";
    private String adminPassword = "";
    private String adminUserName = "";
    /**
     * Starts as an empty Location; setLocationData may replace it with null, which getLocation
     * turns back into an empty one.
     */
    private Location location = new Location();
    /**
     * The raw login map last read by setLoginDetails; the separate fields below are copied from
     * it.
     */
    private HashMap<String, String> loginData;
    private HashMap<String, String> MSGData;
    private String dateFormat = "yyyy-MM-dd";
    private String timeFormat = "HH:mm:ss";
    /**
     * The surcharge of the first stored default payment option, or 0 when there is none; see
     * setDefaultSurchargeValue.
     */
    private double defaultSurchargeValue = 0d;
    /**
     * Null until setProfileData or getLangFormat(DataBase) loads it; the two getLangFormat
     * overloads handle null differently.
     */
    private Locale langFormat;
    private String productImageBaseURL;
    private String customerImageBaseURL;
    private String isCustomerDisplaySetting = "";
    private String customerDisplayLogo = "";
    private String customerDisplayBgLogo = "";
    private String customerDisplayImageBaseUrl = "";
    private String secondDisplayHeader = "";
    private String customerDisplayQR = "";
    /**
     * Defaults come from Constant and are replaced by the profile's values in setProfileData.
     */
    private int blockNegativeStock = Constant.ALLOW_NEGATIVE_STOCK;
    private int hideOpenBillPopup = Constant.SHOW_RECEIPT_NAME_CHANGE_DIALOG;
    /**
     * Null until setCommonData runs; getCommonData(String) returns 0 for every key while it is
     * null or empty.
     */
    private HashMap<String, Integer> commonData;
    /**
     * Starts as an empty object, but setWalleeTerminal and setPAXTerminal store whatever DataBase
     * returns, possibly null, so the terminal getters check for null.
     */
    private WalleeTerminal walleeTerminal = new WalleeTerminal();
    private PaxTerminal paxTerminal = new PaxTerminal();
    /**
     * The logged-in user, loaded on demand by getUser or set by setLoggedUser.
     */
    private User user = null;
    /**
     * True only when the profile's table-layout flag equals 1; setTableLayoutHomeEnable keeps this
     * and the profile model in step.
     */
    private boolean isTableLayoutHomeEnable; //visibility
    /**
     * Starts true and has only a getter here.
     */
    private boolean tableReserveWebViewEnable = true;
    /**
     * SWIPE BUTTON PARAM
     */
    private int swipeDeleteButtonSize;
    /**
     * Pixel sizes for the swipe-to-delete button; 0 until setSwipeButtonParam converts the dp
     * values for the current screen density.
     */
    private int deleteIconHorizontalMargin, deleteIconVerticalMargin;
    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private ProfileData() {
    }

    // getter for singleton pattern
    public static ProfileData getInstance() {
        // The first null check avoids taking the lock once the instance exists.
        if (INSTANCE == null) {
            synchronized (ProfileData.class) {
                // Checked again under the class lock so that two threads that both saw null cannot
                // each create an instance.
                if (INSTANCE == null) {
                    INSTANCE = new ProfileData();
                }
            }
        }
        return INSTANCE;
    }
    /**
     * Defaults to TAB_ORDERING_APP until setLoginDetails reads IS_TABLET_CONVERSION, which falls
     * back to POS_APP when that value cannot be parsed.
     */
    private int convertToTabOrder = Constant.TAB_ORDERING_APP;
    /**
     * Zero until setMSGDetails parses IS_ONLINE_CUSTOMER.
     */
    private int onlineAppCustomer;
    /**
     * Starts as an empty list; setCustomerDisplay replaces it with whatever list DataBase returns.
     */
    private List<SPCustomerDisplay> spCustomerDisplays = new ArrayList<>();

    public CartViewModel getCartViewModel() {
        return cartViewModel;
    }

    public void setCartViewModel(CartViewModel cartViewModel) {
        this.cartViewModel = cartViewModel;
    }

    /**
     * Set get data and assign the data to variable
     *
     * @param dataBase - DataBase object
     */
    public void setProfileData(DataBase dataBase) {
        // These four lookups run before the null check, so the business type, image base URLs and
        // locale refresh even when no profile row exists.
        businessType = dataBase.getBusinessType();
        // Kept in the profileDetails field as well, so getProfileDetails and
        // setTableLayoutHomeEnable work on this same model object.
        profileDetails = dataBase.getUserDetailsByModel();
        customerImageBaseURL = dataBase.getBaseURL(Constant.CUSTOMER_IMAGE_BASE_URL_CODE);
        productImageBaseURL = dataBase.getBaseURL(Constant.PRODUCT_IMAGE_BASE_URL_CODE);
        langFormat = dataBase.getLocaleCurrency();
        // With no profile the copies below are skipped, and every profile field keeps its value
        // from an earlier call or its declared default.
        if (profileDetails != null) {
            decimalPlaces = profileDetails.getDecimalPlace();
            // The profile's terminal id is stored as text; getTerminalId returns this string.
            terminalId = String.valueOf(profileDetails.getTerminalId());
            terminalName = profileDetails.getTerminalName();
            dualDisplay = profileDetails.getDualDisplay();
            qtyAutoChange = profileDetails.getQtyAutoChange();
            logoImgPath = profileDetails.getHeaderImgPath();
            headerImgURL = profileDetails.getHeaderImgUrl();
            receiptSummary = profileDetails.getReceiptSummary();
            receiptComment = profileDetails.getReceiptComment();
            stockControl = profileDetails.getStockControl();
            invoiceItemNumber = profileDetails.getInvItemNo();
            thousandSeparator = profileDetails.getThousandSeparator();
            decimalSeparator = profileDetails.getDecimalSeparator();
            isSignature = profileDetails.geteSignature();

            companyname = profileDetails.getCompanyname();
            name = profileDetails.getName();
            job = profileDetails.getJob();
            address = profileDetails.getAddress();
            city = profileDetails.getCity();
            country = profileDetails.getCountry();
            email = profileDetails.getEmail();
            phone = profileDetails.getPhone();
            notes = profileDetails.getNotes();
            currency = profileDetails.getCurrency();
            cashierMode = profileDetails.getCashierMode();
            setPassword = profileDetails.getSetPassword();
            secQuestion = profileDetails.getSecQuestion();
            secAnswer = profileDetails.getSecAnswer();
            setFlag = profileDetails.getSetFlag();
            dsmrPrintBy = profileDetails.getDsmrPrintBy();
            externalBarcode = profileDetails.getExternalBarcode();
            taxMod = profileDetails.getTaxMod();
            invInputMode = profileDetails.getInvInputMode();
            invoiceDuplicatePrint = profileDetails.getInvoiceDuplicatePrint();
            hotelMode = profileDetails.getHotelMode();
            signature = profileDetails.getSignature();
            smsAlertNumber = profileDetails.getSmsAlertNumber();
            stockMovementReport = profileDetails.getStockMovementReport();
            alertType = profileDetails.getAlertType();
            alertEmail = profileDetails.getAlertEmail();
            multipleOrderType = profileDetails.getMultipleOrderType();
            customerFeedback = profileDetails.getCustomerFeedback();
            kot = profileDetails.getKot();
            stExpireDate = profileDetails.getStExpireDate();
            blockExpierStock = profileDetails.getBlockExpierStock();
            deleteFreeBill = profileDetails.getDeleteFreeBill();
            loyalityModule = profileDetails.getLoyalityModule();
            recipeOn = profileDetails.getRecipeOn();
            averiBarcode = profileDetails.getAveriBarcode();
            portalUsername = profileDetails.getPortalUsername();
            portalUrl = profileDetails.getPortalUrl();
            personalPhone = profileDetails.getPersonalPhone();
            personalEmail = profileDetails.getPersonalEmail();
            measurement = profileDetails.getMeasurement();
            customerDisplayPort = profileDetails.getCustomerDisplayPort();
            emailBill = profileDetails.getEmailBill();
            smsBill = profileDetails.getSmsBill();
            campaign = profileDetails.getCampaign();
            dayEnd = profileDetails.getDayEnd();
            orientation = profileDetails.getOrientation();
            creditBaseLoyalty = profileDetails.getCreaditBaseLoyalty();
            businessStartTime = profileDetails.getBusinessStartTime();
            businessEndTime = profileDetails.getBusinessEndTime();
            openingBalanceMandatory = profileDetails.getOpeningBalanceMandatory();
            qrEnable = profileDetails.getQrEnable();
            qrDataType = profileDetails.getQrDataType();
            qrDataValue = profileDetails.getQrDataValue();
            serviceCharge = profileDetails.getServiceCharge();
            serviceChargeStatus = profileDetails.getServiceChargeStatus();
            customizeTime = profileDetails.getCustomizeTime();
            fakeReport = profileDetails.getFakeReport();
            fakeReportPresentage = profileDetails.getFakeReportPresentage();
            headerLine1 = profileDetails.getHeaderLine1();
            headerLine2 = profileDetails.getHeaderLine2();
            isBackup = profileDetails.getIsBackup();
            isImgUpload = profileDetails.getIsImgUpload();
            imgId = profileDetails.getImgId();
            headerImgStatus = profileDetails.getHeaderImgStatus();
            createUser = profileDetails.getCreateUser();
            numFormat = profileDetails.getNumFormat();
            profileDetailsId = profileDetails.getId();
            isCustomerMandatory = profileDetails.getIsCustomerMandatory();
            receiptSequence = profileDetails.getReceiptSequence();
            isCustomerDisplaySetting = profileDetails.getIsCustomerDisplaySetting();
            customerDisplayLogo = profileDetails.getCustomerDisplayLogo();
            customerDisplayQR = profileDetails.getCustomerDisplayQR();
            customerDisplayBgLogo = profileDetails.getCustomerDisplayBgLogo();
            customerDisplayImageBaseUrl = profileDetails.getCustomerDisplayImageBaseUrl();
            secondDisplayHeader = profileDetails.getSecondDisplayHeader();
            autoPrintPreBill = profileDetails.getAutoPrintPreBill();
            autoPrint = profileDetails.getAutoPrint();
            language = profileDetails.getLanguage();
            blockNegativeStock = profileDetails.getBlockNegativeStock();
            hideOpenBillPopup = profileDetails.getHideOpenBillPopup();
            // Any value other than 1, for example 0 or 2, leaves table layout off.
            isTableLayoutHomeEnable = profileDetails.getIsTableLayoutHomeEnable() == 1;
        }
        // set kot settings
        kotTitleSize = 3;
        // The KOT and receipt payment type values are fixed constants set on every call, whether
        // or not a profile was found. None of them is read from ProfileDetails, so changing the
        // stored profile does not change them.
        kotTitleAlignment = 1;
        kotTitleWeight = 1;
        kotNumberAlignment = 1;
        kotNumberSize = 3;
        kotNumberWeight = 1;
        kotReceiptNumberSize = 0;
        kotReceiptNumberAlignment = 0;
        kotReceiptNumberWeight = 0;
        kotDateSize = 0;
        kotDateAlignment = 0;
        kotDateWeight = 0;
        kotCashierNameSize = 0;
        kotCashierNameAlignment = 0;
        kotCashierNameWeight = 0;
        kotTableNameSize = 0;
        kotTableNameAlignment = 0;
        kotTableNameWeight = 0;
        kotTargetNameSize = 0;
        kotTargetNameAlignment = 0;
        kotTargetNameWeight = 0;
        kotOrderTypeSize = 3;
        kotOrderTypeAlignment = 1;
        kotOrderTypeWeight = 1;
        kotProductNameSize = 0;
        kotProductNameStyle = 0;
        kotProductAlignment = 0;
        kotOrderItemNameQtyTitleSize = 0;
        kotOrderItemNameQtyTitleWeight = 0;
        kotOrderItemNameQtySize = 3;
        kotOrderItemNameQtyWeight = 1;
        kotAddonNameSize = 0;
        kotAddonNameWeight = 1;
        // set receipt payment type settings
        receiptPaymentTypeSize = 3; // size
        receiptPaymentTypeWeight = 1; // width
        receiptPaymentTypeAlignment = 1; // alignment
    }

    public void setCustomerDisplay(DataBase dataBase) {
        // Stores the returned list as is; getSpCustomerDisplays hands back this same list.
        spCustomerDisplays = dataBase.getCustomerDisplayList();
    }

    public List<SPCustomerDisplay> getSpCustomerDisplays() {
        return spCustomerDisplays;
    }

    public void setLoggedUser(Context context) {
        // Looks the user up by the name SharedPref holds; a null result leaves user null, so the
        // next getUser tries the lookup again.
        user = DataBase2.getUserByUserName(SharedPref.getLoggedUser(context));
    }

    public User getUser(Context context) {
        // With no cached user, the user whose name SharedPref holds as logged in is loaded; that
        // name reads "admin" only until a login has stored one.
        if (user == null) {
            ProfileData.getInstance().setLoggedUser(context);
            // Repeats the lookup that setLoggedUser just did. The result is the same user chosen
            // by the stored name.
            user = DataBase2.getUserByUserName(SharedPref.getLoggedUser(context));
        }
        // Once cached, the user is not reloaded here; after the stored login name changes,
        // setLoggedUser must be called to pick up the new user.
        return user;
    }

    public void setDefaultSurchargeValue(DataBase dataBase) {
        // The list is read without a null check, so DataBase must return a list, possibly empty.
        List<?> surchargeValueList = dataBase.getDefaultSurchargeValues();
        // Only the first entry counts, and it must be a PaymentOptionModel for the cast to
        // succeed; with none stored the value resets to 0.
        if (surchargeValueList.size() > 0) {
            Log.d(TAG, "_setDefaultSurchargeValue_ " + ((PaymentOptionModel) surchargeValueList.get(0)).getSurchargeValue());
            this.defaultSurchargeValue = ((PaymentOptionModel) surchargeValueList.get(0)).getSurchargeValue();
        } else {
            this.defaultSurchargeValue = 0d;
        }
    }

    public double getDefaultSurchargeValue() {
        return defaultSurchargeValue;
    }

    public void setCommonData(DataBase dataBase) {
        // Replaces the whole map; keys missing from the new map read as 0 through
        // getCommonData(String).
        commonData = dataBase.getAllCommonData();
    }

    public HashMap<String, Integer> getCommonData() {
        return commonData;
    }

    /**
     * common data get data from database
     *
     * @param key data key
     * @return value
     */
    public int getCommonData(String key) {
        // Result for a null or empty map and for a missing key.
        int commonDataVal = 0;
        if (commonData != null && !commonData.isEmpty()) {
            try {
                // For a missing key get returns null, and unboxing it to int throws a
                // NullPointerException; the catch turns that into 0. For example, with the map
                // {"A"=5}, key "A" gives 5 and key "B" gives 0.
                commonDataVal = commonData.get(key);
            } catch (Exception e) {
                commonDataVal = 0;
            }
        }
        return commonDataVal;
    }

    public void setWalleeTerminal(DataBase dataBase) {
        // May store null, which makes getWalleeTerminalIp return "" and getWalleeTerminalPort
        // return 0.
        walleeTerminal = dataBase.getWalleeTerminal();
    }

    public String getWalleeTerminalIp() {
        String ip = "";
        if (walleeTerminal != null)
            ip = walleeTerminal.ipAddress;

        return ip;
    }

    public int getWalleeTerminalPort() {
        int port = 0;
        if (walleeTerminal != null)
            port = walleeTerminal.port;

        return port;
    }

    public void setPAXTerminal(DataBase dataBase) {
        // May store null; the PAX getters then return "" and 0.
        paxTerminal = dataBase.getPaxTerminal();
    }

    public String getPAXTerminalBatchCloseTime() {
        String batchCloseTime = "";
        if (paxTerminal != null)
            batchCloseTime = paxTerminal.batchCloseTime;

        return batchCloseTime;
    }

    public int getPAXTerminalAutoBatchStatus() {
        int batchClose = 0;
        if (paxTerminal != null)
            batchClose = paxTerminal.batchCloseStatus;

        return batchClose;
    }

    public void setWeightBarcodeData(DataBase dataBase) {
        // The result is used without a null check, so DataBase must always return a WeightBarCode,
        // even one with zero counts.
        WeightBarCode weightBarCode = dataBase.getWeightBarCode();
        numberOfDigitsForPrefix = weightBarCode.numberOfDigitsForPrefix;
        numberOfDigitsForProductCode = weightBarCode.numberOfDigitsForProductCode;
        numberOfDigitsForPLU = weightBarCode.numberOfDigitsForPLU;
        numberOfDigitsForWeight = weightBarCode.numberOfDigitsForWeight;
        numberOfDecimalForWeight = weightBarCode.numberOfDecimalForWeight;
        numberOfDigitsForChecksum = weightBarCode.numberOfDigitsForChecksum;
        barcodeType = weightBarCode.barcodeType;
        Log.d("a", "setWeightBarcodeData: " + numberOfDigitsForPrefix + " - " + numberOfDigitsForProductCode + " - " + numberOfDigitsForPLU + " - " + numberOfDigitsForWeight + " - " + numberOfDecimalForWeight + " - " + numberOfDigitsForChecksum);
    }

    /**
     * Set date and time format data
     *
     * @param dataBase - DataBase object
     */
    public void setDateTimeFormat(DataBase dataBase) {
        // Replaces the declared defaults "yyyy-MM-dd" and "HH:mm:ss" with whatever DataBase
        // returns.
        dateFormat = dataBase.getDateFormat();
        timeFormat = dataBase.getTimeFormat();
    }

    public void setExternalPrinter(DataBase dataBase) {
        // Loads the enabled receipt printer; a null result means receipts print plain, through
        // getReceiptPrinterPlainOrStyle.
        externalPrinter = dataBase.getEnabledReceiptPrinter();
    }

    public void setExternalPrinter(ExternalPrinterAdapter externalPrinter) {
        // Sets the printer directly instead of reading it from the database; passing null clears
        // it.
        this.externalPrinter = externalPrinter;
    }

    public ExternalPrinterAdapter getExternalPrinter() {
        return this.externalPrinter;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    /**
     * Get date time format and combine two string
     *
     * @return String - Return combined string
     */
    public String getDateTimeFormat() {
        // With the defaults this yields "yyyy-MM-dd HH:mm:ss", a single space joining the date and
        // time patterns.
        return dateFormat + " " + timeFormat;
    }

    /**
     * Get LoginDetails and assign the data to variable
     *
     * @param dataBase - DataBase object
     */
    public void setLoginDetails(DataBase dataBase) {
        // The map is always replaced, but the fields below change only when it is non-null and
        // non-empty; otherwise appKey, locationID and the others keep their earlier values.
        loginData = dataBase.getLoginDetails();
        if (loginData != null && !loginData.isEmpty()) {
            // APP_ID and LOCATION_ID are trimmed through toString, so both keys must be present;
            // the other entries may be null and are stored untrimmed.
            appKey = loginData.get("APP_ID").toString().trim();
            locationID = loginData.get("LOCATION_ID").toString().trim();
            deviceName = loginData.get("DEVICE_NAME");
            deviceType = loginData.get("DEVICE_TYPE");
            adminPassword = loginData.get("LOGIN_PASSWORD");
            adminUserName = loginData.get("LOGIN_NAME");
            urbanPiperLocationId = loginData.get("Urban_Piper_LOCATION_ID");
            try {
                // "1" parses to 1; a missing key makes parseInt(null) throw NumberFormatException,
                // and a value such as "yes" throws the same, so both cases fall back to POS_APP.
                convertToTabOrder = Integer.parseInt(loginData.get("IS_TABLET_CONVERSION"));
            } catch (Exception e) {
                convertToTabOrder = Constant.POS_APP;
            }
        }
    }

    /**
     * Get MSG Details and assign the data to variable
     *
     * @param dataBase - DataBase object
     */
    public void setMSGDetails(DataBase dataBase) {
        MSGData = dataBase.getMSGDetails();
        // When the map is null or empty, onlineAppCustomer keeps its earlier value.
        if (MSGData != null && !MSGData.isEmpty()) {
            // The value must parse as an integer; unlike IS_TABLET_CONVERSION, a parse failure
            // here is not caught and reaches the caller.
            onlineAppCustomer = Integer.parseInt(MSGData.get("IS_ONLINE_CUSTOMER"));
        }
    }

    /**
     * Set SWIPE DELETE BUTTON PARAMS into variable
     *
     * @param context - Context of application
     */
    public void setSwipeButtonParam(Context context) {
        // At density 2.0 the button is 90 px and the margins are 16 px and 14 px; at density 1.5
        // they round to 68, 12 and 11 px.
        swipeDeleteButtonSize = dpToPx(context, 45f);
        deleteIconHorizontalMargin = dpToPx(context, 8f);
        deleteIconVerticalMargin = dpToPx(context, 7f);
    }

    /**
     * Convert DP to PIXEL
     *
     * @param context - Context of application
     * @param dp-     DP value
     * @return int - Pixel value
     */
    private int dpToPx(Context context, float dp) {
        // Density is the display's scale factor from dp to px, for example 1.0, 1.5 or 2.0.
        float density = context.getResources().getDisplayMetrics().density;
        // Math.round rounds halves up, so 7 dp at density 1.5 (10.5) becomes 11.
        return Math.round(dp * density);
    }

    public ProfileDetails getProfileDetails() {
        // Returns the live model, not a copy, so changes made through setTableLayoutHomeEnable
        // show up in it; null until setProfileData finds a profile.
        return profileDetails;
    }

    /**
     * Declared after its first use in setProfileData, which Java allows for fields.
     */
    private ProfileDetails profileDetails;

    public void setLocationData(DataBase dbHelper) {
        // Uses the locationID that setLoginDetails stored, so with no login loaded the lookup runs
        // with "".
        location = dbHelper.getLocationById(locationID);
    }

    public int getQrEnable() {
        return qrEnable;
    }

    public int getIsCustomerMandatory() {
        return isCustomerMandatory;
    }

    public String getLogoImgPath() {
        return logoImgPath;
    }

    public String getHeaderImgURL() {
        return headerImgURL;
    }

    public int getKotNumberSize() {
        return kotNumberSize;
    }

    public int getKotNumberWeight() {
        return kotNumberWeight;
    }

    public int getKotNumberAlignment() {
        return kotNumberAlignment;
    }

    public int getKotProductNameSize() {
        return kotProductNameSize;
    }

    public int getKotProductNameStyle() {
        return kotProductNameStyle;
    }

    public int getKotProductAlignment() {
        return kotProductAlignment;
    }

    public int getKotTitleSize() {
        return kotTitleSize;
    }

    public int getKotTitleWeight() {
        return kotTitleWeight;
    }

    public int getKotTitleAlignment() {
        return kotTitleAlignment;
    }

    public int getKotReceiptNumberSize() {
        return kotReceiptNumberSize;
    }

    public int getKotReceiptNumberWeight() {
        return kotReceiptNumberWeight;
    }

    public int getKotReceiptNumberAlignment() {
        return kotReceiptNumberAlignment;
    }

    public int getKotDateSize() {
        return kotDateSize;
    }

    public int getKotDateWeight() {
        return kotDateWeight;
    }

    public int getKotDateAlignment() {
        return kotDateAlignment;
    }

    public int getKotCashierNameSize() {
        return kotCashierNameSize;
    }

    public int getKotCashierNameWeight() {
        return kotCashierNameWeight;
    }

    public int getKotCashierNameAlignment() {
        return kotCashierNameAlignment;
    }

    public int getKotOrderTypeSize() {
        return kotOrderTypeSize;
    }

    public int getKotOrderTypeWeight() {
        return kotOrderTypeWeight;
    }

    public int getKotOrderTypeAlignment() {
        return kotOrderTypeAlignment;
    }

    public int getKotOrderItemNameQtyTitleSize() {
        return kotOrderItemNameQtyTitleSize;
    }

    public int getKotOrderItemNameQtyTitleWeight() {
        return kotOrderItemNameQtyTitleWeight;
    }

    public int getKotOrderItemNameQtySize() {
        return kotOrderItemNameQtySize;
    }

    public int getKotOrderItemNameQtyWeight() {
        return kotOrderItemNameQtyWeight;
    }

    public int getKotAddonNameSize() {
        return kotAddonNameSize;
    }

    public int getKotAddonNameWeight() {
        return kotAddonNameWeight;
    }

    public int getKotTableNameSize() {
        return kotTableNameSize;
    }

    public int getKotTableNameWeight() {
        return kotTableNameWeight;
    }

    public int getKotTableNameAlignment() {
        return kotTableNameAlignment;
    }

    public int getKotTargetNameSize() {
        return kotTargetNameSize;
    }

    public int getKotTargetNameWeight() {
        return kotTargetNameWeight;
    }

    public int getKotTargetNameAlignment() {
        return kotTargetNameAlignment;
    }

    public int getDecimalPlaces() {
        return decimalPlaces;
    }

    /* External Barcode scanner - Weight barcode data */
    public int getNumberOfDigitsForPrefix() {
        return numberOfDigitsForPrefix;
    }

    public int getNumberOfDigitsForProductCode() {
        return numberOfDigitsForProductCode;
    }

    public int getNumberOfDigitsForPLU() {
        return numberOfDigitsForPLU;
    }

    public int getNumberOfDigitsForWeight() {
        return numberOfDigitsForWeight;
    }

    public int getNumberOfDecimalForWeight() {
        return numberOfDecimalForWeight;
    }

    public int getBarcodeType() {
        return barcodeType;
    }

    public int getNumberOfDigitsForChecksum() {
        return numberOfDigitsForChecksum;
    }

    public String getAdminPassword() {
        return adminPassword;
    }

    public String getAdminUserName() {
        return adminUserName;
    }

    public String getDecimalSeparator() {
        // Null or empty falls back to ".", so a profile with no separator still formats 1234.5
        // with a dot.
        return (decimalSeparator == null || decimalSeparator.isEmpty()) ? "." : decimalSeparator;
    }

    public String getThousandSeparator() {
        // Null or empty falls back to ",".
        return (thousandSeparator == null || thousandSeparator.isEmpty()) ? "," : thousandSeparator;
    }

    public String getTempPDFFileNameForSharing() {
        return tempPDFFileNameForSharing;
    }

    public void setTempPDFFileNameForSharing(String tempPDFFileNameForSharing) {
        this.tempPDFFileNameForSharing = tempPDFFileNameForSharing;
    }

    public String getTempPDFFileSharingURL() {
        return tempPDFFileSharingURL;
    }

    public void setTempPDFFileSharingURL(String tempPDFFileSharingURL) {
        this.tempPDFFileSharingURL = tempPDFFileSharingURL;
    }

    public int getIsSignature() {
        return isSignature;
    }

    public int getReceiptPaymentTypeSize() {
        return receiptPaymentTypeSize;
    }

    public int getReceiptPaymentTypeWeight() {
        return receiptPaymentTypeWeight;
    }

    public int getReceiptPaymentTypeAlignment() {
        return receiptPaymentTypeAlignment;
    }

    public int getDualDisplay() {
        return dualDisplay;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppType() {
        return appType;
    }

    public String getLocationID() {
        return locationID;
    }

    public Location getLocation() {
        // Replaces a null result from setLocationData with an empty Location and keeps it, so
        // callers never receive null.
        if (location == null)
            location = new Location();

        return location;
    }

    public int getQtyAutoChange() {
        return qtyAutoChange;
    }

    public int getReceiptSummary() {
        return receiptSummary;
    }

    public int getReceiptComment() {
        return receiptComment;
    }

    public int getInvoiceItemNumber() {
        return invoiceItemNumber;
    }

    public int getStockControl() {
        return stockControl;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public String getAppVersion() {
        return appVersion;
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

    public int getCashierMode() {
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

    public int getSetFlag() {
        return setFlag;
    }

    public String getDsmrPrintBy() {
        return dsmrPrintBy;
    }

    public int getExternalBarcode() {
        return externalBarcode;
    }

    public String getTaxMod() {
        return taxMod;
    }

    public String getInvInputMode() {
        return invInputMode;
    }

    public int getInvoiceDuplicatePrint() {
        return invoiceDuplicatePrint;
    }

    public int getHotelMode() {
        return hotelMode;
    }

    public int getSignature() {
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

    public int getMultipleOrderType() {
        return multipleOrderType;
    }

    public int getCustomerFeedback() {
        return customerFeedback;
    }

    public int getKot() {
        return kot;
    }

    public int getStExpireDate() {
        return stExpireDate;
    }

    public int getBlockExpierStock() {
        return blockExpierStock;
    }

    public int getDeleteFreeBill() {
        return deleteFreeBill;
    }

    public int getLoyalityModule() {
        return loyalityModule;
    }

    public int getRecipeOn() {
        return recipeOn;
    }

    public int getAveriBarcode() {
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

    public int getMeasurement() {
        return measurement;
    }

    public String getCustomerDisplayPort() {
        return customerDisplayPort;
    }

    public int getEmailBill() {
        return emailBill;
    }

    public int getSmsBill() {
        return smsBill;
    }

    public int getCampaign() {
        return campaign;
    }

    public int getDayEnd() {
        return dayEnd;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getCreditBaseLoyalty() {
        return creditBaseLoyalty;
    }

    public String getBusinessStartTime() {
        return businessStartTime;
    }

    public String getBusinessEndTime() {
        return businessEndTime;
    }

    public int getOpeningBalanceMandatory() {
        return openingBalanceMandatory;
    }

    public int getQrDataType() {
        return qrDataType;
    }

    public String getQrDataValue() {
        return qrDataValue;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public int getServiceChargeStatus() {
        return serviceChargeStatus;
    }

    public String getCustomizeTime() {
        return customizeTime;
    }

    public int getFakeReport() {
        return fakeReport;
    }

    public int getFakeReportPresentage() {
        return fakeReportPresentage;
    }

    public String getHeaderLine1() {
        return headerLine1;
    }

    public String getHeaderLine2() {
        return headerLine2;
    }

    public int getIsBackup() {
        return isBackup;
    }

    public int getIsImgUpload() {
        return isImgUpload;
    }

    public String getImgId() {
        return imgId;
    }

    public int getHeaderImgStatus() {
        return headerImgStatus;
    }

    public int getConvertToTabOrder() {
        return convertToTabOrder;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getNumFormat() {
        return numFormat;
    }

    public int getProfileDetailsId() {
        return profileDetailsId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getUrbanPiperLocationId() {
        return urbanPiperLocationId;
    }

    public int getOnlineAppCustomer() {
        return onlineAppCustomer;
    }

    public int getReceiptSequence() {
        return receiptSequence;
    }

    public String getSecondDisplayHeader() {
        return secondDisplayHeader;
    }

    public void setSecondDisplayHeader(String secondDisplayHeader) {
        this.secondDisplayHeader = secondDisplayHeader;
    }

    public String getIsCustomerDisplaySetting() {
        return isCustomerDisplaySetting;
    }

    public void setIsCustomerDisplaySetting(String isCustomerDisplaySetting) {
        this.isCustomerDisplaySetting = isCustomerDisplaySetting;
    }

    public String getCustomerDisplayQR() {
        return customerDisplayQR;
    }

    /**
     * Set Customer Display QR Image path
     *
     * @param customerDisplayQR - string
     */
    public void setCustomerDisplayQR(String customerDisplayQR) {
        this.customerDisplayQR = customerDisplayQR;
    }

    /**
     * Get customer display logo url from database
     *
     * @return string
     */
    public String getCustomerDisplayLogo() {
        return customerDisplayLogo;
    }

    public String getCustomerDisplayBgLogo() {
        return customerDisplayBgLogo;
    }

    public void setCustomerDisplayBgLogo(String customerDisplayBgLogo) {
        this.customerDisplayBgLogo = customerDisplayBgLogo;
    }

    public String getCustomerDisplayImageBaseUrl() {
        return customerDisplayImageBaseUrl;
    }

    public void setCustomerDisplayImageBaseUrl(String customerDisplayImageBaseUrl) {
        this.customerDisplayImageBaseUrl = customerDisplayImageBaseUrl;
    }

    public int getAutoPrintPreBill() {
        return autoPrintPreBill;
    }

    public int getAutoPrint() {
        return autoPrint;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * 1 when receipts print as plain text, 2 when styled: the receipt printer's styled-header
     * setting, 1 without an external printer.
     */
    public int getReceiptPrinterPlainOrStyle() {
        return getExternalPrinter() != null ? getExternalPrinter().getIsStyledHeaderReceiptEnable() : 1;
    }

    public int getSwipeDeleteButtonSize() {
        return swipeDeleteButtonSize;
    }

    public int getDeleteIconHorizontalMargin() {
        return deleteIconHorizontalMargin;
    }

    public int getDeleteIconVerticalMargin() {
        return deleteIconVerticalMargin;
    }

    public int getBlockNegativeStock() {
        return blockNegativeStock;
    }

    public int getHideOpenBillPopup() {
        return hideOpenBillPopup;
    }

    public String getCustomerImageBaseURL() {
        // Null, for example before any load, reads as "" so callers can prefix paths without a
        // null check.
        return customerImageBaseURL == null ? "" : customerImageBaseURL;
    }

    public void setCustomerImageBaseURL(DataBase dbHelper) {
        // Refreshes only this URL; setProfileData sets it along with the other profile values.
        this.customerImageBaseURL = dbHelper.getBaseURL(Constant.CUSTOMER_IMAGE_BASE_URL_CODE);
    }

    public String getProductImageBaseURL() {
        // Null reads as "".
        return productImageBaseURL == null ? "" : productImageBaseURL;
    }

    public void setProductImageBaseURL(DataBase dbHelper) {
        this.productImageBaseURL = dbHelper.getBaseURL(Constant.PRODUCT_IMAGE_BASE_URL_CODE);
    }

    public Locale getLangFormat(DataBase dbHelper) {
        // Loads the locale from the database only when none is cached, then caches it.
        if (langFormat == null)
            langFormat = dbHelper.getLocaleCurrency();

        return langFormat;
    }

    public Locale getLangFormat() {
        // Falls back to Locale.ENGLISH without caching it, so a later setProfileData or
        // getLangFormat(DataBase) can still supply the real locale.
        return langFormat == null ? Locale.ENGLISH : langFormat;
    }

    public boolean isTableReserveWebViewEnable() {
        return tableReserveWebViewEnable;
    }

    public boolean isTableLayoutHomeEnable() {
        return isTableLayoutHomeEnable;
    }

    public void setTableLayoutHomeEnable(boolean tableLayoutHomeEnable) {
        // Updates the cached flag and the loaded profile model together so the two stay in step.
        isTableLayoutHomeEnable = tableLayoutHomeEnable;
        // Writes 1 for true and 0 for false, matching how setProfileData reads the flag; it needs
        // a profile already loaded by setProfileData, since profileDetails is used without a null
        // check.
        profileDetails.setIsTableLayoutHomeEnable(tableLayoutHomeEnable ? 1 : 0);
    }
}
