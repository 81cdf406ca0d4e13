/*
 * Pairs an invoice's main number with its customer's email address, with getters and setters for
 * both and for an id. The constructor leaves id null, so it has to be set separately.
 */
package com.norvenex.adapter;

public class CustomerEmail {


    String id;
    String mainInvoiceNumber;
    String customerEmail;

    public CustomerEmail(String mainInvoiceNumber, String customerEmail){
        this.mainInvoiceNumber = mainInvoiceNumber;
        this.customerEmail = customerEmail;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMainInvoiceNumber() {
        return mainInvoiceNumber;
    }

    public void setMainInvoiceNumber(String mainInvoiceNumber) {
        this.mainInvoiceNumber = mainInvoiceNumber;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }
}
