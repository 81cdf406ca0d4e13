/*
 * Data holder for a payment gateway's name, key pair, currency, creation details and enable flag.
 */
package com.norvenex.adapter;

public class PaymentGateway {
    public int id;
    public String publishKey;
    public String secretKey;
    public String name;
    public String createTime;
    public String createUser;
    public int isEnable;
    public String Currency;
}
