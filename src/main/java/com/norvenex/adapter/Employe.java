/*
 * Holds one employee record: name, contact number, id, type, date-time string, email and three int
 * flags. Every String starts empty rather than null, and every int starts at 0. All fields have a
 * getter and a setter, and name and contactNo are also public, so they can be written directly
 * without the setters.
 */
package com.norvenex.adapter;

public class Employe {
    public String name = "";
    public String contactNo = "";
    private String id = "";
    private String type = "";
    private String dateTime = "";
    /**
     * delete_flag, isBackup and isSelect are ints, not booleans, so callers compare them with
     * numbers rather than true and false.
     */
    private int delete_flag;
    private int isBackup;
    private int isSelect;
    private String email = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public int getDelete_flag() {
        return delete_flag;
    }

    public void setDelete_flag(int delete_flag) {
        this.delete_flag = delete_flag;
    }

    public int getIsBackup() {
        return isBackup;
    }

    public void setIsBackup(int isBackup) {
        this.isBackup = isBackup;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
