/*
 * Two-method callback interface; each method hands an OpenBillReceipt to the implementer.
 */
package com.norvenex.helpers;

import com.norvenex.models.OpenBillReceipt;

public interface OpenBillsItemDialogHelper {
    void openItemDialog(OpenBillReceipt openBillReceipt);
    void printHoldOnClickListener(OpenBillReceipt openBillReceipt);
}
