/*
 * Relays dismissal events between open dialogs. addDialog keeps the latest reservation, payment
 * and processing-receipts dialogs by type. onDialogDismiss uses those references to re-enable
 * charge buttons, and to refresh the reservation dialog when a receipts or open-bills dialog
 * closes.
 */
package com.norvenex.dialog;

import android.app.Dialog;

public class DialogConnector  implements DialogsConnectorInterface {

    DialogReservation dialogReservation;
    PaymentDialog paymentDialog;
    DialogProcessingReceipts dialogProcessingReceipts;

    @Override
    public void onDialogDismiss(Dialog dialog) {
        if (dialog instanceof PaymentDialog) {
            if (dialogReservation != null) {
                dialogReservation.enableChargeButtonInOpenBillDialog();
            }

            if (dialogProcessingReceipts != null) {
                dialogProcessingReceipts.enableChargeButtonInOpenBillDialog();
            }
        }

        // The null checks cover dialogs that were never registered through addDialog.
        if (dialog instanceof DialogProcessingReceipts || dialog instanceof OpenBillsItemDialog) {
            if (dialogReservation != null) {
                dialogReservation.enableChargeButtonInOpenBillDialog();
                dialogReservation.refresh();
            }
        }
    }

    @Override
    public void addDialog(Dialog dialog) {
        // Each type keeps only its most recently registered instance; dialogs of any other type
        // are ignored.
        if (dialog instanceof DialogReservation) {
            dialogReservation = (DialogReservation) dialog;
        } else if (dialog instanceof PaymentDialog) {
            paymentDialog = (PaymentDialog) dialog;
        } else if (dialog instanceof DialogProcessingReceipts) {
            dialogProcessingReceipts = (DialogProcessingReceipts) dialog;
        }
    }
}
