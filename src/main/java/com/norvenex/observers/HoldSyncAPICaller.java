/*
 * Shared relay that forwards callInvoiceDownload to the single registered
 * HoldSyncAPICallerCallBack. Callers reach the implementer only through the shared instance.
 */
package com.norvenex.observers;

public class HoldSyncAPICaller {
    private static HoldSyncAPICaller INSTANCE = null;
    private HoldSyncAPICallerCallBack holdSyncAPICallerCallBack;

    /**
     * Lazily creates one instance, and the re-check under the lock guards against racing first
     * calls.
     */
    public static HoldSyncAPICaller getHoldSyncAPICaller() {
        if (HoldSyncAPICaller.INSTANCE == null) {
            synchronized (HoldSyncAPICaller.class) {
                if (HoldSyncAPICaller.INSTANCE == null) {
                    HoldSyncAPICaller.INSTANCE = new HoldSyncAPICaller();
                }
            }
        }
        return HoldSyncAPICaller.INSTANCE;
    }

    /**
     * Overwrites the stored listener.
     */
    public void setHolsSyncAPICallerCallback(HoldSyncAPICallerCallBack holdSyncAPICallerCallBack) {
        this.holdSyncAPICallerCallBack = holdSyncAPICallerCallBack;
    }

    /**
     * Does nothing when no listener has been registered.
     */
    public void callInvoiceDownload() {
        if (holdSyncAPICallerCallBack != null) {
            holdSyncAPICallerCallBack.callInvoiceDownload();
        }
    }
}
