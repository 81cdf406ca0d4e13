/*
 * Links a plan id to a customer id; both default to empty text.
 */
package com.norvenex.models;

public class CustomerDiscountPlan {
    public String planId = "";
    public String customerId = "";
}
