/*
 * Plain holder for one activation record: an integer ID, a function name and an integer status.
 * The constructor sets them, and matching getters and setters read or replace them without checks.
 */
package com.norvenex.adapter;

public class GetActivationData {

    int ID,Status;
    String FunctionName;



    public GetActivationData(int ID, String FunctionName, int Status) {
        this.ID = ID;
        this.FunctionName = FunctionName;
        this.Status = Status;
    }
    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getFunctionName() {
        return FunctionName;
    }

    public void setFunctionName(String FunctionName) {
        this.FunctionName = FunctionName;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }
}
