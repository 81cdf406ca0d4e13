/*
 * verifyNFC must run first: it stores the adapter, and enableDispatch and disableDispatch do
 * nothing while the adapter is null.
 */
package com.norvenex.NFC;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;

/**
 * Checks the device's NFC reader and routes tags to the activity while it is in the foreground.
 */
public class NFCManager {

    private final Activity activity;
    private NfcAdapter nfcAdapter;

    public static class NFCNotSupported extends Exception {
        public NFCNotSupported() {
            super();
        }
    }

    public static class NFCNotEnabled extends Exception {
        public NFCNotEnabled() {
            super();
        }
    }

    public NFCManager(Activity activity) {
        this.activity = activity;
    }

    public void verifyNFC() throws NFCNotSupported, NFCNotEnabled {
        nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        if (nfcAdapter == null) throw new NFCNotSupported();
        if (!nfcAdapter.isEnabled()) throw new NFCNotEnabled();
    }

    public void enableDispatch() {
        if (nfcAdapter == null) return;
        // SINGLE_TOP sends each tag intent to the running activity's onNewIntent instead of
        // starting a new copy of the activity.
        Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The intent must be mutable because the system adds the tag extras to it when it fires.
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // Null filters and tech lists route every discovered tag here, and the platform requires
        // this call while the activity is resumed.
        nfcAdapter.enableForegroundDispatch(activity, pendingIntent, null, null);
    }

    public void disableDispatch() {
        if (nfcAdapter != null) nfcAdapter.disableForegroundDispatch(activity);
    }
}
