/*
 * Shared relay that stores one ShowAvailableNonBackupDataCallBack and calls its
 * onNonBackupDataUpdate when updateShowAvailableNonBackupDataCallBack is invoked. Any code holding
 * the shared instance can trigger the listener, which runs synchronously on that caller's thread.
 */
package com.norvenex.observers;

import java.util.ArrayList;

public class ShowAvailableNonBackupDataObserver {
    private static ShowAvailableNonBackupDataObserver INSTANCE = null;
    private ShowAvailableNonBackupDataCallBack showAvailableNonBackupDataCallBack;
    private ArrayList<ShowAvailableNonBackupDataCallBack> showAvailableNonBackupDataCallBackList = new ArrayList<>();

    /**
     * Creates the instance on first call. The unlocked check avoids synchronizing afterwards, and
     * the locked re-check stops two racing threads from each building one.
     */
    public static ShowAvailableNonBackupDataObserver getShowAvailableNonBackupDataObserver() {
        if (ShowAvailableNonBackupDataObserver.INSTANCE == null) {
            synchronized (ShowAvailableNonBackupDataObserver.class) {
                if (ShowAvailableNonBackupDataObserver.INSTANCE == null) {
                    ShowAvailableNonBackupDataObserver.INSTANCE = new ShowAvailableNonBackupDataObserver();
                }
            }
        }
        return ShowAvailableNonBackupDataObserver.INSTANCE;
    }

    /**
     * Replaces any previously stored listener, and null clears it.
     */
    public void setShowAvailableNonBackupDataCallBack(ShowAvailableNonBackupDataCallBack showAvailableNonBackupDataCallBack) {
        this.showAvailableNonBackupDataCallBack = showAvailableNonBackupDataCallBack;
    }

    /**
     * Despite its name, this method notifies the stored listener and does not change it. It does
     * nothing when none is set.
     */
    public void updateShowAvailableNonBackupDataCallBack() {
        if (showAvailableNonBackupDataCallBack != null) {
            showAvailableNonBackupDataCallBack.onNonBackupDataUpdate();
        }
    }
}
