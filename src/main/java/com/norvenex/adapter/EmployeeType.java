/*
 * Holds an employee type's name, id and time as three Strings, each starting empty rather than
 * null and exposed through plain getters and setters.
 */
package com.norvenex.adapter;

public class EmployeeType {
    private String name = "";
    private String id = "";
    private String time = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
