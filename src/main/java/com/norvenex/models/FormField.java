/*
 * Public string fields for one form field and its value; each starts empty, never null, until
 * reassigned.
 */
package com.norvenex.models;

public class FormField {

    public String actionType,dataType, filedName, fieldValue, uniqueValue;

    public FormField() {
        this.actionType = "";
        this.dataType = "";
        this.filedName = "";
        this.fieldValue = "";
        this.uniqueValue = "";
    }
}
