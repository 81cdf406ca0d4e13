package com.norvenex.invoice;

import android.content.Context;

import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits an open bill: creates further receipts (new temp main invoice numbers, same table, order
 * type and cashier as the first one) and moves selected items between them.
 */
public class SplitReceiptController {

    private final ArrayList<OpenBillReceipt> splitReceipts;

    public SplitReceiptController(Context context, DataBase dataBase, ArrayList<OpenBillReceipt> splitReceipts, ArrayList<ReceiptItem1> selectedItems) {
        this.splitReceipts = splitReceipts;
    }

    public OpenBillReceipt createReceipt() {
        OpenBillReceipt first = splitReceipts.get(0);
        OpenBillReceipt receipt = new OpenBillReceipt();
        receipt.setMainInvoiceNumber(DataBase2.makeTempInvoiceNumber().getMainInvoiceNumber());
        receipt.setReceiptName(first.getReceiptName() + " - " + (splitReceipts.size() + 1));
        receipt.setTableCodes(first.getTableCodes());
        receipt.setTableNames(first.getTableNames());
        receipt.setOrderType(first.getOrderType());
        receipt.setCashier(first.getCashier());
        receipt.setBillType(first.getBillType());
        receipt.setInvoiceLastAction("CREATE");
        receipt.setReceiptItemList(new ArrayList<>());
        splitReceipts.add(receipt);
        return receipt;
    }

    public void moveItems(List<ReceiptItem1> items, OpenBillReceipt target) {
        for (OpenBillReceipt receipt : splitReceipts) {
            if (receipt != target) receipt.getReceiptItemList().removeAll(items);
        }
        for (ReceiptItem1 item : items) {
            if (target.getReceiptItemList().contains(item)) continue;
            item.setMainInvoiceNumber(target.getMainInvoiceNumber());
            target.getReceiptItemList().add(item);
        }
    }
}
