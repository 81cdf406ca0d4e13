/*
 * Public-field holder for one receipt line's values: name, code, price, quantity, total, remark,
 * measurement, add-ons, discounts, tax codes and line number. Strings start empty and numbers
 * start at zero.
 */
package com.norvenex.models;

import com.norvenex.adapter.Addons;
import com.norvenex.adapter.InvoiceDiscount;

import java.util.ArrayList;

public class ReceiptItemField {
    public String itemName = "";
    public String itemCode = "";
    public double itemPrice = 0.0;
    public double itemQty = 0.0;
    public double itemTotalPrice = 0.0;
    public String itemRemark = "";
    public String measurement ="";
    public ArrayList<Addons> addonsList = new ArrayList<>();
    public ArrayList<InvoiceDiscount> itemDiscountList = new ArrayList<>();
    /**
     * Starts at 1; no other value is set here.
     */
    public int vatProduct = 1;
    public String taxCodes = "";
    public String lineNumber = "";
}
