/*
 * Shared relay that turns a boolean into one of two calls on the single registered
 * PermissionObserverCallBack. Code reporting a permission result calls updatePermission, and the
 * listener set through setPermissionObserverCallback receives the matching callback.
 */
package com.norvenex.observers;

import java.util.ArrayList;

public class PermissionObserver {
    private static PermissionObserver INSTANCE = null;
    private PermissionObserverCallBack permissionObserverCallback;
    private ArrayList<PermissionObserverCallBack> permissionObserverCallBackArrayList = new ArrayList<>();

    /**
     * Created once on first call, with a locked re-check against racing threads.
     */
    public static PermissionObserver getPermissionObserver() {
        if (PermissionObserver.INSTANCE == null) {
            synchronized (PermissionObserver.class) {
                if (PermissionObserver.INSTANCE == null) {
                    PermissionObserver.INSTANCE = new PermissionObserver();
                }
            }
        }
        return PermissionObserver.INSTANCE;
    }

    /**
     * Replaces the stored listener, and null stops delivery.
     */
    public void setPermissionObserverCallback(PermissionObserverCallBack permissionObserverCallback) {
        this.permissionObserverCallback = permissionObserverCallback;
    }

    /**
     * With a listener set, each call triggers exactly one of the two methods. For example,
     * updatePermission(true) calls permissionGranted and updatePermission(false) calls
     * permissionDenied. With no listener, neither is called.
     */
    public void updatePermission(boolean isEnable) {
        if (permissionObserverCallback != null) {
            if (isEnable) {
                permissionObserverCallback.permissionGranted();
            } else {
                permissionObserverCallback.permissionDenied();
            }

        }
    }
}
