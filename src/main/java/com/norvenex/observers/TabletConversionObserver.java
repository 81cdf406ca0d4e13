/*
 * Shared relay that passes an integer position to the single registered TabletConversionCallBack.
 * Calling convertToTabOrdering on the shared instance invokes the listener directly with that
 * value.
 */
package com.norvenex.observers;

public class TabletConversionObserver {
    private static TabletConversionObserver INSTANCE = null;
    private TabletConversionCallBack tabletConversionCallBack;

    /**
     * Lazy singleton. The locked second null check keeps concurrent first calls from creating two
     * instances.
     */
    public static TabletConversionObserver getTabletConversionObserver() {
        if (TabletConversionObserver.INSTANCE == null) {
            synchronized (TabletConversionObserver.class) {
                if (TabletConversionObserver.INSTANCE == null) {
                    TabletConversionObserver.INSTANCE = new TabletConversionObserver();
                }
            }
        }
        return TabletConversionObserver.INSTANCE;
    }

    /**
     * Overwrites the stored listener.
     */
    public void setTabletConversionCallBack(TabletConversionCallBack tabletConversionCallBack) {
        this.tabletConversionCallBack = tabletConversionCallBack;
    }

    /**
     * The position is forwarded unchanged, so convertToTabOrdering(3) calls onTabletConversion(3).
     * The call is skipped when no listener is set.
     */
    public void convertToTabOrdering(int position) {
        if (tabletConversionCallBack != null) {
            tabletConversionCallBack.onTabletConversion(position);
        }
    }
}
