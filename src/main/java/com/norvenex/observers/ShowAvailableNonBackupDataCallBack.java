/*
 * Single-method listener that ShowAvailableNonBackupDataObserver calls on each notification.
 */
package com.norvenex.observers;

public interface ShowAvailableNonBackupDataCallBack {
    void onNonBackupDataUpdate();
}
