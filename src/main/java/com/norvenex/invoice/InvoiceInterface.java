/*
 * Declares the operations an invoice handler offers: adding and removing items, discounts and
 * customers, updating or deleting the invoice, and returning its InvoiceModel.
 */
package com.norvenex.invoice;

import com.norvenex.adapter.Product;

public interface InvoiceInterface {

    void addItemToInvoice(Product product);

    void addDiscountToInvoice(double discountValue, String discountMode);

    void removeItemFromInvoice();

    void removeDiscountFromInvoice();

    void addCustomerToInvoice();

    void removeCustomerFromInvoice();

    void updateInvoice();

    void deleteInvoice();

    InvoiceModel getInvoice();
}
