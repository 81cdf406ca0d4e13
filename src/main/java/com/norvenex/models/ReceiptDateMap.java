/*
 * Groups a list of receipts under one date string, with both starting empty.
 */
package com.norvenex.models;

import java.util.ArrayList;
import java.util.List;

public class ReceiptDateMap {

    public String date = "";
    public List<Receipt> receiptList = new ArrayList<>();
}
