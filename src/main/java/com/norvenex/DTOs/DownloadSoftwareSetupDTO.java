/*
 * Bundles the business set-up values one step needs: alert email, phone, alert type and time with
 * an SMS body, business type with its start and end times, portal address and user name, a profile
 * id, and three integer switches. It also carries the Android Context, the DataBase handle and
 * ProfileData, so code that receives this one object can both read the settings and reach storage.
 * Every member stores or returns its value as given, and nothing is checked or converted.
 */
package com.norvenex.DTOs;

import android.content.Context;
import com.norvenex.util.DataBase;
import com.norvenex.util.ProfileData;

public class DownloadSoftwareSetupDTO {
    /**
     * Text settings start as empty strings, so getters return "" rather than null until they are
     * set.
     */
    private String alertEmail = "";
    private String phone = "";
    private String alertType = "";
    private String strSMSBody = "";
    private String alertTime = "";
    /**
     * openingBalanceMandatory, creditBasedLoyalty and cashDrawer default to 0 until set. They are
     * plain ints, so any value is accepted.
     */
    private int openingBalanceMandatory;
    private String businessType = "";
    /**
     * The business start and end times are text as given, and no time format is enforced here.
     */
    private String businessEndTime = "";
    private String businessStartTime = "";
    /**
     * Context and DataBase start null and are kept by reference, so this object holds on to them
     * for as long as it is itself referenced.
     */
    private Context context;
    private DataBase dataBase;
    private int creditBasedLoyalty;
    private int cashDrawer;
    /**
     * portalURL and portalUserName are plain text, and nothing here checks that the address is
     * well formed.
     */
    private String portalURL = "";
    private String portalUserName = "";
    private String profileID = "";
    private ProfileData profileData;
    private String currentDate = "";

    public String getAlertEmail() {
        return alertEmail;
    }

    public void setAlertEmail(String alertEmail) {
        this.alertEmail = alertEmail;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    public String getStrSMSBody() {
        return strSMSBody;
    }

    public void setStrSMSBody(String strSMSBody) {
        this.strSMSBody = strSMSBody;
    }

    public String getAlertTime() {
        return alertTime;
    }

    public void setAlertTime(String alertTime) {
        this.alertTime = alertTime;
    }

    public int getOpeningBalanceMandatory() {
        return openingBalanceMandatory;
    }

    public void setOpeningBalanceMandatory(int openingBalanceMandatory) {
        this.openingBalanceMandatory = openingBalanceMandatory;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getBusinessEndTime() {
        return businessEndTime;
    }

    public void setBusinessEndTime(String businessEndTime) {
        this.businessEndTime = businessEndTime;
    }

    public String getBusinessStartTime() {
        return businessStartTime;
    }

    public void setBusinessStartTime(String businessStartTime) {
        this.businessStartTime = businessStartTime;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public DataBase getDataBase() {
        return dataBase;
    }

    public void setDataBase(DataBase dataBase) {
        this.dataBase = dataBase;
    }

    public int getCreditBasedLoyalty() {
        return creditBasedLoyalty;
    }

    public void setCreditBasedLoyalty(int creditBasedLoyalty) {
        this.creditBasedLoyalty = creditBasedLoyalty;
    }

    public int getCashDrawer() {
        return cashDrawer;
    }

    public void setCashDrawer(int cashDrawer) {
        this.cashDrawer = cashDrawer;
    }

    public String getPortalURL() {
        return portalURL;
    }

    public void setPortalURL(String portalURL) {
        this.portalURL = portalURL;
    }

    public String getPortalUserName() {
        return portalUserName;
    }

    public void setPortalUserName(String portalUserName) {
        this.portalUserName = portalUserName;
    }

    public String getProfileID() {
        return profileID;
    }

    public void setProfileID(String profileID) {
        this.profileID = profileID;
    }

    public void setProfileData(ProfileData profileData) {
        this.profileData = profileData;
    }

    public String getCurrentDate() {
        return currentDate;
    }
}
