/*
 * Holds one user log entry. Its id, user name, action type and creation time are all Strings set
 * by the constructor and changeable through setters.
 */
package com.norvenex.adapter;

public class GetUserLogAdapter {
    String id;
    String UserName;
    String ActionType;
    /**
     * CreateTime is a plain String with no format enforced here, so callers that sort or parse it
     * must agree on its layout.
     */
    String CreateTime;
    public GetUserLogAdapter(String id, String UserName, String ActionType, String CreateTime) {
        this.id = id;
        this.UserName = UserName;
        this.ActionType = ActionType;
        this.CreateTime = CreateTime;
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

    public String getActionType() {
        return ActionType;
    }

    public void setActionType(String ActionType) {
        this.ActionType = ActionType;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

}
