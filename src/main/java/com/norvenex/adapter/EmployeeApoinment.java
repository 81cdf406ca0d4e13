/*
 * Pairs an employee id with an appointment count, both public and starting as empty and 0.
 */
package com.norvenex.adapter;

/**
 * One employee's appointment count, a cell of GenericModelAdapter's grid.
 */
public class EmployeeApoinment {
    public String id = "";
    public int apoinment_count = 0;

    public int getApoinment_count() {
        return apoinment_count;
    }
}
