/*
 * Plain holder for one app message: a numeric ID, a code, a title, body text, integer read and
 * delete flags and a message type. The constructor fills them, and getters and setters store
 * values exactly as given.
 */
package com.norvenex.adapter;

public class GetAppMSG {

    int ID,readFlag,deleteFlag, msg_type;
    String msg,msgTitle,CODE;

    /**
     * The argument order differs from the field declaration order: id, code, title, body,
     * readFlag, deleteFlag, then type. Callers must pass them in this order.
     */
    public GetAppMSG(int id, String code, String msgTitle, String msg, int readFlag, int deleteFlag, int msg_type) {
        this.ID = id;
        this.CODE = code;
        this.msgTitle = msgTitle;
        this.msg = msg;
        this.readFlag = readFlag;
        this.deleteFlag = deleteFlag;
        this.msg_type = msg_type;

    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getmsgTitle() {
        return msgTitle;
    }

    public void setmsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getmsg() {
        return msg;
    }

    public void setmsg(String msg) {
        this.msg = msg;
    }

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public int getreadFlag() {
        return readFlag;
    }

    public void setreadFlag(int readFlag) {
        this.readFlag = readFlag;
    }

    public int getdeleteFlag() {
        return deleteFlag;
    }

    public void setdeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }
}
