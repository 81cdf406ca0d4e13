/*
 * Holds one customer's profile, contact, loyalty and credit details as public fields with no
 * methods. Every text field starts as empty text and every number at zero, so a new Customer has
 * no null fields until one is assigned. creditLimit is kept as text, while the outstanding total
 * and the points are doubles.
 */
package com.norvenex.adapter;

public class Customer {


    public String table="";
    public String customerId="";
    public String unique_reference="";
    public String firstName="";
    public String lastName="";
    public String email="";
    public String phoneNumber="";
    public String title="";
    public String billing_name="";
    public String address="";
    public String orgName="";
    public String city="";
    public String region="";
    public String postal_code="";
    public String country="";
    public int printQRCode=0;
    public String discription="";
    public String image_path="";
    public String note="";
    public String duration="";
    public String start_date="";
    public String end_date="";
    public int    customer_status=0;
    public String loyalty_program="";
    public int    loyalty_type=0;
    public double customerTotalOutstanding=0;
    public String job="";
    public String customerType="";
    public int bill_enable=0;
    public String creditLimit="";
    public String customerBusinessName="";
    public String customerBirthday="";
    public int attachToShop=0;
    public double availablePoints=0;
    public double totalPoint=0;
    public String customerCode="";
}
