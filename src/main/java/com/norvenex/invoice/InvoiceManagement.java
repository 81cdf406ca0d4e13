/*
 * Implements InvoiceInterface around an InvoiceModel supplied by the caller. It also adds
 * chargeInvoice, which the interface does not declare, so it is reachable only through this
 * concrete type.
 */
package com.norvenex.invoice;

import com.norvenex.adapter.Product;
import com.norvenex.util.DataBase;

public class InvoiceManagement implements InvoiceInterface {

    private DataBase dataBase;
    InvoiceModel invoiceModel = new InvoiceModel();
    
    /**
     * The argument replaces the model built by the field initializer, so the instance holds the
     * caller's object, or null if null is passed.
     */
    public InvoiceManagement(InvoiceModel invoiceModel) {
        this.invoiceModel = invoiceModel;
    }

    @Override
    public void addItemToInvoice(Product product) {

    }

    @Override
    public void addDiscountToInvoice(double discountValue, String discountMode) {

    }

    @Override
    public void removeItemFromInvoice() {

    }

    @Override
    public void removeDiscountFromInvoice() {

    }

    @Override
    public void addCustomerToInvoice() {

    }

    @Override
    public void removeCustomerFromInvoice() {

    }

    @Override
    public void updateInvoice() {

    }

    @Override
    public void deleteInvoice() {

    }

    @Override
    public InvoiceModel getInvoice() {
        return null;
    }

    public void chargeInvoice(){

    }
}
