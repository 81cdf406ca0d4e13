/*
 * Receives the string given to FeatureObserver.updateFeature, unchanged.
 */
package com.norvenex.observers;

public interface FeatureObserverCallBack {
    void onFeatureUpdate(String featureModel);
}
