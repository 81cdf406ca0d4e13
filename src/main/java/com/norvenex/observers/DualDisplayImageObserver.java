/*
 * Shared relay that passes dual-display image notifications to the single DualDisplayImageCallBack
 * registered through setDualDisplayImageCallBack. Code that holds no reference to the listener
 * reaches it by calling updateDualDisplayImage on the shared instance.
 */
package com.norvenex.observers;

import java.util.ArrayList;

public class DualDisplayImageObserver {
    private static DualDisplayImageObserver INSTANCE = null;
    private DualDisplayImageCallBack dualDisplayImageCallBack;
    private ArrayList<DualDisplayImageCallBack> kotObserverCallBackArrayList = new ArrayList<>();

    /**
     * Builds the shared instance on first use. The second null check inside the lock keeps
     * concurrent first calls from creating two.
     */
    public static DualDisplayImageObserver getDualDisplayImageObserver() {
        if (DualDisplayImageObserver.INSTANCE == null) {
            synchronized (DualDisplayImageObserver.class) {
                if (DualDisplayImageObserver.INSTANCE == null) {
                    DualDisplayImageObserver.INSTANCE = new DualDisplayImageObserver();
                }
            }
        }
        return DualDisplayImageObserver.INSTANCE;
    }

    /**
     * Only the most recently set listener is kept.
     */
    public void setDualDisplayImageCallBack(DualDisplayImageCallBack dualDisplayImageCallBack) {
        this.dualDisplayImageCallBack = dualDisplayImageCallBack;
    }

    /**
     * Does nothing until a listener is registered.
     */
    public void updateDualDisplayImage(String imagePath) {
        if (dualDisplayImageCallBack != null) {
            dualDisplayImageCallBack.onDualDisplayImageUpdate();
        }
    }
}
