/*
 * Shared relay that holds one LogObserverCallBack and invokes its onLogUpdate whenever updateLog
 * is called. The call runs directly on the caller's thread.
 */
package com.norvenex.observers;

import java.util.ArrayList;

public class LogObserver {
    private static LogObserver INSTANCE = null;
    private LogObserverCallBack logObserverCallBack;
    private ArrayList<LogObserverCallBack> logObserverCallBackArrayList = new ArrayList<>();

    /**
     * Creates the instance on first call. The re-check inside the lock prevents a duplicate.
     */
    public static LogObserver getLogObserver() {
        if (LogObserver.INSTANCE == null) {
            synchronized (LogObserver.class) {
                if (LogObserver.INSTANCE == null) {
                    LogObserver.INSTANCE = new LogObserver();
                }
            }
        }
        return LogObserver.INSTANCE;
    }

    /**
     * Only the last listener set is kept.
     */
    public void setLogObserverCallback(LogObserverCallBack logObserverCallBack) {
        this.logObserverCallBack = logObserverCallBack;
    }

    /**
     * Returns without doing anything if no listener exists.
     */
    public void updateLog() {
        if (logObserverCallBack != null) {
            logObserverCallBack.onLogUpdate();
        }
    }
}
