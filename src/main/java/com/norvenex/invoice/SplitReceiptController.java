/*
 * Splits an open bill by editing one list of receipts in place; the list is shared with the
 * caller, which can then hand it to SaveSplit. The constructor stamps each item with its receipt's
 * main invoice number, so an item's receipt can be read from the item itself. createReceipt copies
 * the header of receipt 0 under a fresh temp number and appends it to the list. moveItems
 * reassigns items and keeps that stamp in step.
 */
package com.norvenex.invoice;

import android.content.Context;

import com.norvenex.models.MainInvoiceId;
import com.norvenex.models.OpenBillReceipt;
import com.norvenex.models.ReceiptItem1;
import com.norvenex.util.DataBase;
import com.norvenex.util.DataBase2;
import com.norvenex.util.ProfileData;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits an open bill: creates further receipts (new temp main invoice numbers, same table, order
 * type, customer and cashier as the first one), at most one per item of the bill, and moves the
 * selected items between them. An item belongs to the receipt whose main invoice number it holds.
 */
public class SplitReceiptController {

    /**
     * This is the caller's own list object, so receipts added and items moved here are visible to
     * the caller.
     */
    private final ArrayList<OpenBillReceipt> splitReceipts;
    private final ArrayList<ReceiptItem1> selectedItems;

    /**
     * The context and dataBase are not kept by this class.
     */
    public SplitReceiptController(Context context, DataBase dataBase, ArrayList<OpenBillReceipt> splitReceipts, ArrayList<ReceiptItem1> selectedItems) {
        this.splitReceipts = splitReceipts;
        this.selectedItems = selectedItems;
        // Stamping every existing item here sets up the rule that each item carries its receipt's
        // number before any move happens.
        for (OpenBillReceipt receipt : splitReceipts)
            for (ReceiptItem1 item : receipt.getReceiptItemList()) item.setMainInvoiceNumber(receipt.getMainInvoiceNumber());
    }

    /**
     * Returns null once there are as many receipts as items, since every receipt kept needs an item.
     */
    public OpenBillReceipt createReceipt() {
        // Items are counted across all receipts, so moving items never changes the limit; only
        // creating receipts approaches it.
        int items = 0;
        for (OpenBillReceipt receipt : splitReceipts) items += receipt.getReceiptItemList().size();
        // For example, one receipt with 3 items gives 1 < 3, so a receipt is created; once there
        // are three receipts, 3 >= 3 returns null. An empty list returns null here too (0 >= 0),
        // so get(0) below always has a receipt to read.
        if (splitReceipts.size() >= items) return null;
        OpenBillReceipt first = splitReceipts.get(0);
        // the number is taken at once, so the next receipt (or the next sale) gets another one
        MainInvoiceId mainInvoiceId = DataBase2.makeTempInvoiceNumber();
        DataBase2.addTempInvoiceId(mainInvoiceId);
        OpenBillReceipt receipt = new OpenBillReceipt();
        receipt.setMainInvoiceNumber(mainInvoiceId.getMainInvoiceNumber());
        receipt.setInvoiceNumber(mainInvoiceId.getInvoiceId());
        // The suffix is the new list size, so the second receipt of bill "T1" is named "T1 - 2".
        receipt.setReceiptName(first.getReceiptName() + " - " + (splitReceipts.size() + 1));
        receipt.setKotNumber(first.getKotNumber());
        receipt.setDate(first.getDate());
        receipt.setTime(first.getTime());
        receipt.setCustomer(first.getCustomer());
        receipt.setOriginalLicenseKey(first.getOriginalLicenseKey());
        // The split key is this device's app key, and the split invoice number points back to the
        // first receipt's main number.
        receipt.setSplitPOSKey(ProfileData.getInstance().getAppKey());
        receipt.setSplitInvoiceNumber(first.getMainInvoiceNumber());
        receipt.setTableCodes(first.getTableCodes());
        receipt.setTableNames(first.getTableNames());
        receipt.setOrderType(first.getOrderType());
        receipt.setCashier(first.getCashier());
        receipt.setAssignEmployee(first.getAssignEmployee());
        receipt.setBillType(first.getBillType());
        receipt.seteComChannelChannelCode(first.geteComChannelChannelCode());
        receipt.setEComSystemUniqueId(first.getEComSystemUniqueId());
        receipt.setEComReferenceNumber(first.getEComReferenceNumber());
        receipt.setEComReferenceId(first.getEComReferenceId());
        // The "CREATE" action marks the receipt as new, unlike the original, which SaveSplit saves
        // as an edit.
        receipt.setInvoiceLastAction("CREATE");
        // The new receipt starts empty, so SaveSplit skips it until items are moved in.
        receipt.setReceiptItemList(new ArrayList<>());
        splitReceipts.add(receipt);
        return receipt;
    }

    /**
     * Moves the items into target (they take its main invoice number and are no longer ticked) and
     * works out every receipt's totals again.
     */
    public void moveItems(List<ReceiptItem1> items, OpenBillReceipt target) {
        // Iterating over a copy means the loop is not disturbed when items is itself one of the
        // receipt lists being changed below.
        for (ReceiptItem1 item : new ArrayList<>(items)) {
            // The item is removed from every receipt, including target, so moving an item that is
            // already in target does not duplicate it.
            for (OpenBillReceipt receipt : splitReceipts) receipt.getReceiptItemList().remove(item);
            item.setMainInvoiceNumber(target.getMainInvoiceNumber());
            item.getReceiptItemWrapper().setSelected(false);
            target.getReceiptItemList().add(item);
        }
        // Every receipt is recalculated, because both the source and the target totals change and
        // items may come from several receipts.
        for (OpenBillReceipt receipt : splitReceipts) receipt.getReceiptWrapper().calculateAll();
    }
}
