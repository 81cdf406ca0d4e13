/*
 * Public code and name pair; a new instance has both empty.
 */
package com.norvenex.models;

public class PaymentGateway {
    public String pgCode;
    public String pgName;

    public PaymentGateway() {
        this.pgCode = "";
        this.pgName = "";
    }
}
