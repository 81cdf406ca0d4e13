/*
 * Pairs an employee id with an order count, starting as an empty string and zero.
 */
package com.norvenex.adapter;

public class EmloyeIdCount {
    public String empId = "";
    public int orderCount=0;
}
