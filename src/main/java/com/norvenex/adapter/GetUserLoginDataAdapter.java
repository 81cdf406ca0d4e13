/*
 * Holds one record of a user's login and logout times. All four fields are Strings filled by the
 * constructor and changeable through setters, with no checks.
 */
package com.norvenex.adapter;

public class GetUserLoginDataAdapter {
    String id;
    String UserName;
    String LoginTime;
    /**
     * LogoutTime is stored as given, null included. Nothing here checks that it comes after
     * LoginTime.
     */
    String LogoutTime;
    public GetUserLoginDataAdapter(String id, String UserName, String LoginTime, String LogoutTime) {
        this.id = id;
        this.UserName = UserName;
        this.LoginTime = LoginTime;
        this.LogoutTime = LogoutTime;
    }

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getLoginTime() {
        return LoginTime;
    }

    public void setLoginTime(String LoginTime) {
        this.LoginTime = LoginTime;
    }

    public String getLogoutTime() {
        return LogoutTime;
    }

    public void setLogoutTime(String LogoutTime) {
        this.LogoutTime = LogoutTime;
    }

}
