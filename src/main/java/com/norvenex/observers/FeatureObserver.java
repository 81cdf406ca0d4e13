/*
 * Shared relay that passes a string to the one registered FeatureObserverCallBack. Each
 * updateFeature call invokes that listener directly with the value it received.
 */
package com.norvenex.observers;

import java.util.ArrayList;

public class FeatureObserver {
    private static FeatureObserver INSTANCE = null;
    private FeatureObserverCallBack featureObserverCallBack;
    private ArrayList<FeatureObserverCallBack> featureObserverCallBacks = new ArrayList<>();

    /**
     * Lazy shared instance. The re-check under the lock prevents duplicates when threads race on
     * first use.
     */
    public static FeatureObserver getFeatureObserver() {
        if (FeatureObserver.INSTANCE == null) {
            synchronized (FeatureObserver.class) {
                if (FeatureObserver.INSTANCE == null) {
                    FeatureObserver.INSTANCE = new FeatureObserver();
                }
            }
        }
        return FeatureObserver.INSTANCE;
    }

    /**
     * Keeps only the latest listener.
     */
    public void setFeatureObserverCallback(FeatureObserverCallBack featureObserverCallBack) {
        this.featureObserverCallBack = featureObserverCallBack;
    }

    /**
     * The argument is passed on unchanged, so updateFeature("x") calls onFeatureUpdate("x"), and a
     * null value also reaches the listener as null. Without a listener the call does nothing.
     */
    public void updateFeature(String featureModel) {
        if (featureObserverCallBack != null) {
            featureObserverCallBack.onFeatureUpdate(featureModel);
        }
    }
}
